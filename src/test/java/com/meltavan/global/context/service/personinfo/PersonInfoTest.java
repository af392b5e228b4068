/*
 * Exercises the personal-info pages end to end: fixtures insert rows straight into the database, a
 * WebClient logs in and posts the form, and the assertions read the JSON reply, the query page,
 * table columns and later logins. role() builds a fresh role granting authorities 30 and 301, and
 * both newUser and newBroker attach it, so each fixture account can open and save its own profile.
 * The tests log in with admin123 and expect status 302 from a good sign-in and 200 from a refused
 * one.
 */
package com.meltavan.global.context.service.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;


import org.junit.Test;

/**
 * 个人信息：表单与 JSON、保存（校验、用户名被占用、空密码保留原密码、会话中的新资料），用户与员工
 */
public class PersonInfoTest {

	/**
	 * Reply expected for every accepted save; refusals use ERROR, whose %s String.format fills
	 * with the server's message.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"修改资料成功！\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";

	/** 以 admin 的密码新建一个系统员工（及其公司、部门，公司属于 admin），返回其用户名 */
	public static String newBroker(String email) throws Exception {
		// One nanoTime-based name serves as company id, dept id, uid and login name, so reruns do
		// not collide with rows left by earlier runs.
		String name = "broker" + System.nanoTime();
		// Rows go in company, dept, broker order because the dept row names the company id and the
		// broker row names the dept id. The broker copies admin's stored c_password, which is why
		// it signs in with admin123; with no admin row the select inserts no broker.
		WebClient.update("insert into global_company (c_companyid, c_companyname, c_ownerid) values ('" + name + "', '公司', '1')",
				"insert into global_dept (c_deptid, c_deptname, c_companyid) values ('" + name + "', '部门', '" + name + "')",
				"insert into global_broker (c_uid, c_deptid, c_username, c_password, c_realname, c_usertype, c_islocked, c_email, c_rolesid) "
						+ "select '" + name + "', '" + name + "', '" + name + "', c_password, '员工', 'SUPERBROKER', 'N', '" + email + "', '" + role() + "' "
						+ "from global_users where c_username='admin'");
		return name;
	}

	/** 有个人信息页面及其修改权限（30、301）的用户 */
	private static String newUser() throws Exception {
		return newUser("USER");
	}

	/** 有个人信息页面及其修改权限（30、301）的 type 类型的用户 */
	private static String newUser(String type) throws Exception {
		String name = WebClient.newUser(type, "N");
		// Replaces the roles WebClient.newUser gave with the single fresh role.
		WebClient.update("update global_users set c_rolesid='" + role() + "' where c_username='" + name + "'");
		return name;
	}

	/** 新建有权限 30、301 的角色，返回角色列表（JSON） */
	private static String role() throws Exception {
		String id = "role" + System.nanoTime();
		WebClient.update("insert into global_roles (c_roleid, c_rolename, c_enable, c_authority) values ('" + id + "', '个人信息', 'Y', '[\"30\",\"301\"]')");
		// Returned as a one-element JSON array such as ["role123"], the form c_rolesid holds.
		return "[\"" + id + "\"]";
	}

	/**
	 * Real name and phone are fixed values; passing an empty password is the case that must keep
	 * the stored one.
	 */
	private static WebClient save(WebClient web, String name, String email, String password) throws Exception {
		return web.post("/global/personinfo/mod.action", "personInfo.username", name, "personInfo.realname", "新名字",
				"personInfo.email", email, "personInfo.phone", "020-12345678", "personInfo.password", password);
	}

	private static String column(String table, String name, String column) throws Exception {
		// WebClient.value yields null where nothing is stored, which the refusal test relies on.
		return WebClient.value("select " + column + " from " + table + " where c_username='" + name + "'");
	}

	@Test
	public void userSeesAndSavesHisProfile() throws Exception {
		String name = newUser();
		WebClient web = new WebClient().login(name, "admin123");
		web.get("/global/personinfo/bmod.action");
		assertTrue(web.body, web.body.contains("handler:save}") && web.body.contains("name=\"personInfo.username\" value=\"" + name + "\" readonly"));

		assertEquals(OK, save(web, name, "new@example.com", "newpass").body);
		web.get("/global/personinfo/query.action");
		assertTrue(web.body, web.body.contains("\"realName\":\"新名字\"") && web.body.contains("\"email\":\"new@example.com\""));
		assertEquals("new@example.com", column("global_users", name, "c_email"));
		// c_edituser records who saved, here the user himself.
		assertEquals(name, column("global_users", name, "c_edituser"));
		// The password sent in the save must now be the one that works.
		assertEquals(302, new WebClient().login(name, "newpass").status);
	}

	@Test
	public void memberSavesHisProfile() throws Exception {
		String name = newUser("MEMBER");
		assertEquals(OK, save(new WebClient().login(name, "admin123"), name, "m@example.com", "").body);
		assertEquals("新名字|m@example.com", column("global_users", name, "concat_ws('|', c_realname, c_email)"));
	}

	@Test
	public void userChangesHisLoginName() throws Exception {
		// The new name drops the first four characters of the generated one and prefixes re, so it
		// differs from name yet stays derived from it.
		String name = newUser(), renamed = "re" + name.substring(4);
		WebClient web = new WebClient().login(name, "admin123");
		assertEquals(OK, save(web, renamed, "r@example.com", "").body);
		// The query page, read in the same session, must already show the new login name.
		assertTrue(web.get("/global/personinfo/query.action").body, web.body.contains("\"userName\":\"" + renamed + "\""));
		assertEquals(302, new WebClient().login(renamed, "admin123").status);
		// The old login name no longer signs in.
		assertEquals(200, new WebClient().login(name, "admin123").status);
	}

	@Test
	public void employeeSavesAndAnEmptyPasswordKeepsTheOldOne() throws Exception {
		String name = newBroker("b@example.com");
		WebClient web = new WebClient().login(name, "admin123");
		assertEquals(OK, save(web, name, "b2@example.com", "").body);
		assertEquals("新名字", column("global_broker", name, "c_realname"));
		// The empty password left the original one in place.
		assertEquals(302, new WebClient().login(name, "admin123").status);
	}

	@Test
	public void mistakesTakenNamesAndUsersWithoutTheRightAreRefused() throws Exception {
		String name = newUser();
		WebClient web = new WebClient().login(name, "admin123");
		assertEquals(String.format(ERROR, "请输入电子邮箱（用于找回密码）！"), save(web, name, "", "").body);
		assertEquals(String.format(ERROR, "登陆名称已经被使用，请重新选择一个登陆名称！"), save(web, "admin", "x@example.com", "").body);
		// Neither refused save stored an email.
		assertEquals(null, column("global_users", name, "c_email"));

		// A plain new user has not been given the role from role(), so its save, even of another
		// user's profile, is refused with the permission message.
		web = new WebClient().login(WebClient.newUser("USER", "N"), "admin123");
		assertEquals(String.format(ERROR, "您没有操作此内容的权限！"), save(web, name, "x@example.com", "").body);
	}
}
