/*
 * Covers the unhandled message list and message handling against the shared server and database.
 * Helpers insert projects, users and messages directly with SQL; tests then log in with WebClient,
 * read list.action or call mod.action, and check the stored columns and, through MessagePage, what
 * is pushed to other open main pages. newProject, newUser and column have package access so
 * MessageSendTest can reuse them. Every id carries a nanoTime suffix so runs do not clash.
 */
package com.meltavan.global.context.service.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.common.model.PageModel;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * 消息：列出未处理的消息、处理消息（处理后从其他用户打开的主页上去掉）
 */
public class MessageTest {

	private static final String LIST = "/global/message/serve/list.action";
	private static final String RIGHT = "/global/users/query.action"; // 超级管理员有、无角色的用户没有的权限

	/** 新的项目（同项目 1 的设置）及其中与项目同名的用户（密码 admin123），返回项目标识 */
	static String newProject(String usertype) throws Exception {
		// Copies project 1's names and log model settings into a new enabled project, then adds a
		// user whose name equals the project id.
		String id = "p" + System.nanoTime();
		WebClient.update("insert into global_projects (c_projectid, c_enname, c_cnname, c_logmodelname, c_logdetailmodelname, c_isenable) "
				+ "select '" + id + "', c_enname, c_cnname, c_logmodelname, c_logdetailmodelname, 'Y' from global_projects where c_projectid='1'");
		newUser(id, id, usertype);
		return id;
	}

	/** 项目中的新用户（密码 admin123） */
	static String newUser(String projectid, String name, String usertype) throws Exception {
		// The name also serves as c_uid, and admin's stored password is copied, so admin123 works.
		WebClient.update("insert into global_users (c_uid, c_username, c_password, c_realname, c_usertype, c_islocked, c_projectid) select '"
				+ name + "', '" + name + "', c_password, '" + name + "', '" + usertype + "', 'N', '" + projectid + "' from global_users where c_username='admin'");
		return name;
	}

	/** 数据库中的一列：global_message 中 where 条件的那一行 */
	static String column(String column, String where) throws Exception {
		String value = WebClient.value("select " + column + " from global_message where " + where);
		// A missing row shows as readable text in an assertion failure instead of null.
		return value == null ? "无此消息" : value;
	}

	/** 项目中的一条消息（标题为“标题”加标识），返回其标识 */
	private static String message(String projectid, String actionUrl, String ishandle) throws Exception {
		String id = "msg" + System.nanoTime();
		// A PreparedStatement stores a null actionUrl as SQL NULL; type is '0', and the menu URL
		// and text are fixed.
		try (Connection c = WebClient.db(); PreparedStatement st = c.prepareStatement("insert into global_message (c_msgid, c_projectid, c_msgtype, "
				+ "c_actionUrl, c_menuUrl, c_title, c_message, c_ishandle, dt_makedate) values (?, ?, '0', ?, 'Contents/global/users/list.ftl', ?, '请处理', ?, now())")) {
			st.setString(1, id);
			st.setString(2, projectid);
			st.setString(3, actionUrl);
			st.setString(4, "标题" + id);
			st.setString(5, ishandle);
			st.executeUpdate();
		}
		return id;
	}

	private static WebClient login(String name) throws Exception {
		return new WebClient().login(name, "admin123");
	}

	private static String handle(WebClient web, String id) throws Exception {
		// Handling is a GET with the message id, answered in the JSON status form.
		return web.get("/global/message/serve/mod.action?msgid=" + id).body;
	}

	@Test
	public void listShowsTheUnhandledMessages() throws Exception {
		String p = newProject("SUPER");
		String free = message(p, null, "0"), withRight = message(p, RIGHT, "0");
		WebClient web = login(p).get(LIST);
		// Each row links its title to the menu URL and shows the text, the maker column for a
		// message without a maker, and a handle link.
		for (String id : new String[] { free, withRight })
			assertTrue(web.body, web.body.contains("<tr id=\"msg_" + id + "\">\n\t\t\t<td><a href=\"/Contents/global/users/list.ftl\">标题" + id + "</a></td>\n\t\t\t<td>请处理</td>\n\t\t\t<td>系统生成</td>")
					&& web.body.contains("onclick=\"handle('" + id + "')\">处理</a>"));
		// The project is new, so its only two messages make the count 2.
		assertTrue(web.body.contains("共&nbsp;2&nbsp;条"));
	}

	/** 分页栏可以再取一次（如列表上下各一个），自定的计数文字同样带着切换每页行数所用的链接 */
	@Test
	public void pagerTwiceAndWithACustomCountMessage() throws Exception {
		PageModel page = new PageModel();
		page.setPage(1);
		page.setPageSize(15);
		page.setTotal(2);
		String pager = page.showPage(LIST);
		assertTrue(pager, pager.contains("条！<a id='temp_link'/><td>"));
		// A second showPage call must return the same pager.
		assertEquals(pager, page.showPage(LIST));
		page.setCountMessage("共 {0} 条，显示 {1} - {2} 条");
		// With total 2 on page 1 of size 15, the placeholders become 2, 1 and 2, followed by the
		// same link anchor.
		assertEquals("共 2 条，显示 1 - 2 条<a id='temp_link'/>", page.getCountMessage());
		assertEquals(page.getCountMessage(), page.getCountMessage());
	}

	/** 只列出本项目中未处理、没有处理地址或用户有其权限的消息 */
	@Test
	public void listShowsWhatTheUserMayHandle() throws Exception {
		String p = newProject("SUPER"), user = newUser(p, "u" + System.nanoTime(), "USER");
		// Covers every excluded case: an action URL no one holds, an already handled message, and
		// another project's message.
		String free = message(p, null, "0"), withRight = message(p, RIGHT, "0"), noRight = message(p, "/global/none/none.action", "0"),
				handled = message(p, null, "1"), other = message("1", null, "0");
		String superList = login(p).get(LIST).body, userList = login(user).get(LIST).body;
		assertTrue(superList.contains(free) && superList.contains(withRight) && userList.contains(free));
		for (String id : new String[] { noRight, handled, other })
			assertFalse(id, superList.contains(id) || userList.contains(id));
		assertFalse(userList.contains(withRight));
	}

	@Test
	public void handleStoresItAndRemovesItFromTheOpenPages() throws Exception {
		String p = newProject("SUPER");
		// A second SUPER in the same project has a main page open before the message exists.
		MessagePage other = new MessagePage(login(newUser(p, "s" + System.nanoTime(), "SUPER")));
		String id = message(p, RIGHT, "0");
		WebClient web = login(p);
		assertEquals("{\"status\":\"200\",\"message\":\"消息成功处理！\"}", handle(web, id));
		// The handler fields come from the logged-in user, and the final 1 means a handling date
		// was stored.
		assertEquals("1 " + p + " " + p + " SUPER 1",
				column("concat_ws(' ', c_ishandle, c_handlerid, c_handlername, c_handlertype, dt_handledate is not null)", "c_msgid='" + id + "'"));
		// Handling pushes removeMessage to the other open page.
		assertTrue(other.received().contains("removeMessage({msgid:\"" + id + "\"});"));
		assertFalse(web.get(LIST).body.contains(id));
	}

	/** 有处理地址的消息只有本项目中有其权限的用户能处理；没有的，本项目的用户都能处理 */
	@Test
	public void handleNeedsTheProjectAndTheRight() throws Exception {
		String p = newProject("SUPER");
		MessagePage page = new MessagePage(login(p));
		WebClient user = login(newUser(p, "u" + System.nanoTime(), "USER"));
		String withRight = message(p, RIGHT, "0"), free = message(p, null, "0"), other = message("1", null, "0");
		// Both attempts are ignored: the USER lacks RIGHT, and the message in project 1 belongs to
		// another project.
		handle(user, withRight);
		handle(login(p), other);
		assertEquals("0", column("c_ishandle", "c_msgid='" + withRight + "'"));
		assertEquals("0", column("c_ishandle", "c_msgid='" + other + "'"));
		handle(user, free);
		// concat_ws skips NULL values, so "1" means the flag is set and c_handlerid holds no
		// value.
		assertEquals("1", column("concat_ws(' ', c_ishandle, c_handlerid)", "c_msgid='" + free + "'"));
		String received = page.received();
		assertTrue(received.contains("removeMessage({msgid:\"" + free + "\"});"));
		// Only the handled message is removed from the open page; the ignored ones produce no
		// script.
		assertFalse(received.contains(withRight) || received.contains(other));
	}
}
