/*
 * Starts the application from src/main/webapp on an embedded Jetty server bound to a free local
 * port before the tests, gives its Spring context to SpringUtils, and stops the server afterwards.
 * Each test creates a fresh project and users with MessageTest's helpers and opens MessagePage
 * main pages through WebClients aimed at this server. It then calls MessageHelper directly and
 * checks both the stored row, via MessageTest.column, and the scripts pushed to each page, via
 * received.
 */
package com.meltavan.global.context.service.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.helper.MessageHelper;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.SpringUtils;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 发送消息：像程序的其他部分那样调用 MessageHelper，消息存入数据库，并立即推送到它所涉及的已登录用户的主页（DWR 反向 Ajax）。
 * MessageHelper 只能推送到同一进程中打开的页面，所以本测试在自己的进程中启动应用（src/main/webapp），在应用自己的 Spring 容器中调用它。
 */
public class MessageSendTest {

	private static final String RIGHT = "/global/users/query.action";
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the operating system choose a free port, read back below to form base.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// With parent loader priority, the webapp uses the test classpath's classes, so static
		// state such as SpringUtils is shared with the test.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// Code in the test that obtains beans through SpringUtils now reaches the running
		// application's context.
		SpringUtils.setApplicationContext(WebApplicationContextUtils.getRequiredWebApplicationContext(app.getServletContext()));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static MessagePage page(String username) throws Exception {
		return new MessagePage(new WebClient(base).login(username, "admin123"));
	}

	/** 发送一条系统消息，返回其标识 */
	private static String send(String projectid, String actionUrl) throws Exception {
		// A unique title is the only way the new row is found again.
		String title = "系统消息" + System.nanoTime();
		MessageHelper.sendSysMessage(projectid, actionUrl, "Contents/global/users/list.ftl", title, "请处理");
		return MessageTest.column("c_msgid", "c_title='" + title + "'");
	}

	@Test
	public void sentMessagesAreStoredAndShownOnTheMainPage() throws Exception {
		// The returned project id is also the user name of its SUPER user.
		String p = MessageTest.newProject("SUPER");
		MessagePage page = page(p);
		String sys = send(p, RIGHT);
		UserModel maker = new UserModel();
		maker.setProjectid(p);
		maker.setUserid(p);
		maker.setUsername(p);
		maker.setUserType(UserType.SUPER);
		MessageHelper.sendUserMessage(maker, null, null, "用户消息" + p, "你好");
		// concat_ws joins the columns with spaces: the system message has type 0, is unhandled,
		// and keeps its action URL.
		assertEquals(sys + " 0 0 " + RIGHT, MessageTest.column("concat_ws(' ', c_msgid, c_msgtype, c_ishandle, c_actionUrl)", "c_msgid='" + sys + "'"));
		String user = MessageTest.column("c_msgid", "c_title='用户消息" + p + "'");
		// The user message has type 1 and takes maker id, name and type from the UserModel.
		assertEquals("1 0 " + p + " " + p + " SUPER", MessageTest.column("concat_ws(' ', c_msgtype, c_ishandle, c_makerid, c_makername, c_makertype)", "c_msgid='" + user + "'"));

		String received = page.received();
		// The pushed script escapes the menu URL's slashes as \/.
		assertTrue(received, received.contains("showMessage({") && received.contains("msgid:\"" + sys + "\"")
				&& received.contains("menuUrl:\"Contents\\/global\\/users\\/list.ftl\"") && received.contains("msgid:\"" + user + "\""));
	}

	/** 消息到达本项目中的用户：有处理地址的，只到有其权限的用户 */
	@Test
	public void aMessageReachesTheUsersOfItsProjectWithItsRight() throws Exception {
		String p = MessageTest.newProject("SUPER"), q = MessageTest.newProject("SUPER");
		// Three pages: a SUPER and a USER in project p, and a SUPER in project q.
		MessagePage superPage = page(p), userPage = page(MessageTest.newUser(p, "u" + System.nanoTime(), "USER")), otherPage = page(q);
		String withRight = send(p, RIGHT), free = send(p, null);
		// Each page collects only after both messages are sent.
		String toSuper = superPage.received(), toUser = userPage.received(), toOther = otherPage.received();
		assertTrue(toSuper, toSuper.contains(withRight) && toSuper.contains(free));
		// The USER lacks RIGHT, so only the message without an action URL reaches it.
		assertTrue(toUser, toUser.contains(free) && !toUser.contains(withRight));
		assertFalse(toOther, toOther.contains(withRight) || toOther.contains(free));
	}

	/** 同一用户关闭了另一个页面，主页仍收到消息 */
	@Test
	public void anotherClosedPageLeavesTheMainPageItsMessages() throws Exception {
		String p = MessageTest.newProject("SUPER");
		MessagePage page = page(p);
		// Opening and closing a second page of the same user must leave the main page's script
		// session registered.
		page.openAndCloseAnotherPage();
		String sys = send(p, null);
		String received = page.received();
		assertTrue(received, received.contains(sys));
	}
}
