/*
 * Checks the login module as a browser would: the captcha image, logging in and the menus it
 * opens, logging out, error texts on the login page, refusals for users without a right, the
 * client config JSON, and the login log. Users other than admin are created directly in the
 * database with admin's password, so every test logs in with admin123.
 */
package com.meltavan.global.context.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * 登录、退出、验证码、菜单、客户端设置、未登录及无权限的访问、登录日志
 */
public class LoginTest {

	/**
	 * Takes the text from the first '>' after id="message" up to the next '<'; for example, <span
	 * id="message">X</span> yields X.
	 */
	private static String message(WebClient web) {
		int i = web.body.indexOf("id=\"message\"");
		return web.body.substring(web.body.indexOf('>', i) + 1, web.body.indexOf('<', i));
	}

	@Test
	public void captchaImage() throws Exception {
		WebClient web = new WebClient().get("/global/login/check.action");
		assertEquals(200, web.status);
		assertEquals("image/jpeg", web.contentType);
		assertTrue(web.body.length() > 100);
	}

	@Test
	public void loginShowsMenuAndLogoutEnds() throws Exception {
		WebClient web = new WebClient().login("admin", "admin123");
		// A successful login answers with a redirect to the index page.
		assertEquals(302, web.status);
		assertTrue(web.location, web.location.startsWith(WebClient.BASE + "/Contents/global/index/index.ftl"));
		web.get("/Contents/global/index/index.ftl");
		assertTrue(web.body, web.body.contains("title=\"系统管理\" data-code=\"1\"") && web.body.contains("组织管理"));
		// Menu group 2 holds the company management entry and its page URL.
		web.get("/global/login/showMenu.action?code=2");
		assertTrue(web.body, web.body.contains("\"name\":\"公司管理\"") && web.body.contains("\"URL\":\"Contents/global/company/list.ftl\""));

		web.get("/global/login/out.action");
		assertTrue(web.body.contains("name=\"username\""));
		web.get("/Contents/global/index/index.ftl");
		// After logout, the index page shows the expiry notice linking to out.action, and a .do
		// address is not served either.
		assertTrue(web.body, web.body.contains("out.action") && web.body.contains("您的网页已经过期"));
		web.get("/global/users/list.do");
		assertTrue(web.body, web.body.contains("out.action") && !web.body.contains("list.do"));
	}

	@Test
	public void loginMistakesGiveTheirMessage() throws Exception {
		WebClient web = new WebClient();
		assertEquals("请输入用户名！", message(web.login("", "admin123")));
		assertEquals("请输入登录密码！", message(web.login("admin", "")));
		assertEquals("请输入正确用户名和密码！", message(web.login("admin", "wrong")));
		// newUser gets 'Y' here where other tests pass 'N', and the expected reply is the
		// account-locked text.
		assertEquals("您的帐户已经被锁定，请与管理员联系！", message(web.login(WebClient.newUser("SUPER", "Y"), "admin123")));
	}

	@Test
	public void userWithAnApostropheInTheNameLogsIn() throws Exception {
		// The apostrophe is doubled only inside the SQL literal; the login uses the raw name.
		String name = "O'Neil" + System.nanoTime(), sql = name.replace("'", "''");
		// Copies admin's password and project, so admin123 works for the new user.
		WebClient.update("insert into global_users (c_uid, c_username, c_password, c_realname, c_usertype, c_islocked, c_projectid) select '" + System.nanoTime()
				+ "', '" + sql + "', c_password, '" + sql + "', 'SUPER', 'N', c_projectid from global_users where c_username='admin'");
		assertEquals(302, new WebClient().login(name, "admin123").status);
	}

	@Test
	public void actionWithoutAuthorityIsRefused() throws Exception {
		// A USER created this way still logs in, with a 302, but lacks the right used below.
		WebClient web = new WebClient().login(WebClient.newUser("USER", "N"), "admin123");
		assertEquals(302, web.status);
		web.get("/global/users/query.action");
		assertEquals(500, web.status);
		assertEquals("您没有操作此内容的权限！", web.body);
		// A refused GET returns plain text, while a refused POST returns the JSON status form.
		web.post("/global/users/add.action");
		assertEquals("{\"status\":\"500\",\"message\":\"您没有操作此内容的权限！\"}", web.body);
	}

	@Test
	public void clientConfigAsJson() throws Exception {
		// With a name, only that key is returned; without one, the full set is returned.
		assertEquals("{\"session_cookie_name\":\"JSESSIONID\"}",
				new WebClient().get("/global/common/config.action?name=session_cookie_name").body);
		assertTrue(new WebClient().get("/global/common/config.action").body.contains("\"session_rewrite_name\":\";jsessionid\""));
	}

	@Test
	public void loginAndLogoutAreLogged() throws Exception {
		String name = WebClient.newUser("SUPER", "N");
		new WebClient().login(name, "admin123").get("/global/login/out.action");
		try (Statement st = WebClient.db().createStatement()) {
			// Collects every action for the new user so both the login and logout entries can be
			// found regardless of their order.
			ResultSet rs = st.executeQuery("select c_action from global_logs where c_uid='" + name + "' order by dt_date, c_action");
			StringBuilder actions = new StringBuilder();
			while (rs.next())
				actions.append(rs.getString(1)).append(';');
			assertTrue(actions.toString(), actions.toString().contains(name + "用户进入了系统！") && actions.toString().contains(name + "用户退出了系统！"));
		}
	}
}
