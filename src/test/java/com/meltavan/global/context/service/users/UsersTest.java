/*
 * Drives user management as admin over HTTP and checks replies, global_users rows and later
 * logins. Before any test, area bindings the tests create are removed so the class can rerun; add
 * merges per-test form pairs into defaults and uid finds a user's id by login name. The tests
 * cover listing and search, add rules and the default password, editing another user and the
 * limits on editing oneself, details, deletion and the Excel export.
 */
package com.meltavan.global.context.service.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 用户管理：列表、查询、添加、修改、详细、删除、导出（超级管理员 admin）
 */
public class UsersTest {

	/**
	 * Reply templates whose %s String.format fills with the server's message.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";

	/** 测试绑定北京市、杭州市：先解除以前的绑定，测试可重复运行 */
	@BeforeClass
	public static void unbindAreas() throws Exception {
		// Runs once before the tests; both binding tables are cleared for the two area ids the
		// tests bind.
		for (String table : new String[] { "shop_user_bind_cityarea", "shop_company_bind_cityarea" })
			WebClient.update("delete from " + table + " where c_tbleid in ('201612100000110000', '201612100000330100')");
	}

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	/** 添加用户：表单参数，more 中同名的参数取代默认值，其余追加 */
	private WebClient add(WebClient web, String name, String... more) throws Exception {
		// Defaults: type USER, job 职员, unlocked, and an email derived from the name. Pairs in more
		// replace a default with the same key or are appended, the same merge RolesTest.save uses.
		List<String> all = new ArrayList<String>(Arrays.asList("globalUsers.CUsername", name, "globalUsers.CRealname", "测试用户",
				"globalUsers.CUsertype", "USER", "globalUsers.CJob", "职员", "globalUsers.CEmail", name + "@example.com", "globalUsers.CIslocked", "N"));
		for (int i = 0; i < more.length; i += 2) {
			int at = all.indexOf(more[i]);
			if (at >= 0)
				all.set(at + 1, more[i + 1]);
			else
				all.addAll(Arrays.asList(more[i], more[i + 1]));
		}
		return web.post("/global/users/add.action", all.toArray(new String[0]));
	}

	private static String uid(String name) throws Exception {
		// Null when no user has this login name.
		return WebClient.value("select c_uid from global_users where c_username='" + name + "'");
	}

	@Test
	public void listPageWithToolbarAndGrid() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/users/list.ftl");
		assertTrue(web.body, web.body.contains("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add}"));
		add(web, "list" + System.nanoTime());
		web.post("/global/users/query.action", "page", "1", "rows", "1");
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"page\":1"));
		// Splitting on "cUid" and subtracting one counts occurrences: the one-row page holds
		// exactly one user.
		assertEquals(1, web.body.split("\"cUid\"").length - 1);
	}

	@Test
	public void searchByConditions() throws Exception {
		WebClient web = admin();
		String name = "search" + System.nanoTime();
		add(web, name);
		web.get("/global/users/bsearch.action");
		assertTrue(web.body.contains("name=\"CUsername\""));
		// query is a JSON array of strings, each a JSON object with name and value.
		web.post("/global/users/search.action", "page", "1", "rows", "10", "query",
				"[\"{\\\"name\\\":\\\"CUsername\\\",\\\"value\\\":\\\"" + name + "\\\"}\"]");
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains(name));
	}

	@Test
	public void addWithDefaultPasswordAndItsRules() throws Exception {
		WebClient web = admin();
		String name = "add" + System.nanoTime();
		assertEquals(String.format(ERROR, "请输入电子邮箱（用于找回密码）！"), add(web, name, "globalUsers.CEmail", "").body);
		assertEquals(String.format(ERROR, "登陆名称的长度应在2到35之间！"), add(web, "a").body);
		// A job of only a space counts as not filled in.
		assertEquals(String.format(ERROR, "请填写职位！"), add(web, name, "globalUsers.CJob", " ").body);
		web.get("/global/users/badd.action");
		assertTrue(web.body, web.body.contains("<option value=\"USER\""));

		// The area id binds the new user to an area, so it must be free, which unbindAreas
		// ensures.
		assertEquals(String.format(OK, "添加用户成功！"), add(web, name, "areaid", "201612100000110000").body);
		assertEquals(String.format(ERROR, "登陆名称已经被使用，请重新选择一个登陆名称！"), add(web, name).body);
		// Another user cannot take an area already bound.
		assertEquals(String.format(ERROR, "北京市已被其他公司绑定！"), add(web, name + "b", "areaid", "201612100000110000").body);
		// 没有密码时为默认密码 888888
		assertEquals(302, new WebClient().login(name, "888888").status);
	}

	@Test
	public void editAnotherUserAndTheRulesOnOneself() throws Exception {
		WebClient web = admin();
		String name = "mod" + System.nanoTime();
		add(web, name);
		String id = uid(name);
		web.get("/global/users/bmod.action?key=" + id);
		assertTrue(web.body, web.body.contains("value=\"" + name + "\" readonly"));
		// Locks the user and sets a new password in one save.
		web.post("/global/users/mod.action", "globalUsers.CUid", id, "globalUsers.CUsername", name, "globalUsers.CRealname", "改过的",
				"globalUsers.CUsertype", "USER", "globalUsers.CJob", "经理", "globalUsers.CEmail", "m@example.com", "globalUsers.CIslocked", "Y",
				"globalUsers.CPassword", "newpass");
		assertEquals(String.format(OK, "修改用户成功！"), web.body);
		// With the new password the login now fails with the locked-account message.
		assertTrue(new WebClient().login(name, "newpass").body.contains("您的帐户已经被锁定"));

		// Values sit at odd indexes: 7 is the type and 13 the lock flag; CUid 1 is admin's own id.
		String[] self = { "globalUsers.CUid", "1", "globalUsers.CUsername", "admin", "globalUsers.CRealname", "系统管理员",
				"globalUsers.CUsertype", "SUPER", "globalUsers.CJob", "管理员", "globalUsers.CEmail", "admin@example.com", "globalUsers.CIslocked", "N" };
		self[7] = "USER";
		assertEquals(String.format(ERROR, "您不能修改自己的类型！"), web.post("/global/users/mod.action", self).body);
		self[7] = "SUPER";
		self[13] = "Y";
		assertEquals(String.format(ERROR, "您不能锁定自己！"), web.post("/global/users/mod.action", self).body);
		self[13] = "N";
		// Admin's own values unchanged are accepted.
		assertEquals(String.format(OK, "修改用户成功！"), web.post("/global/users/mod.action", self).body);
	}

	/** 有用户修改权限的用户管理员修改自己：不能把类型改为系统管理员，保持类型时可以修改 */
	@Test
	public void userCannotMakeHimselfSuper() throws Exception {
		String name = WebClient.newUser("USER", "N");
		// Role grants 1, 10, 103 and becomes the user's only role.
		WebClient.update("insert into global_roles (c_roleid, c_rolename, c_enable, c_authority) values ('" + name + "', '" + name + "', 'Y', '[\"1\",\"10\",\"103\"]')",
				"update global_users set c_rolesid='[\"" + name + "\"]' where c_username='" + name + "'");
		WebClient web = new WebClient().login(name, "admin123");
		// No realname is sent; index 5 holds the type, set to SUPER.
		String[] self = { "globalUsers.CUid", uid(name), "globalUsers.CUsername", name, "globalUsers.CUsertype", "SUPER", "globalUsers.CJob", "职员",
				"globalUsers.CEmail", "s@example.com", "globalUsers.CIslocked", "N" };
		assertEquals(String.format(ERROR, "您不能修改自己的类型！"), web.post("/global/users/mod.action", self).body);
		// The refused save left the type unchanged.
		assertEquals("USER", WebClient.value("select c_usertype from global_users where c_username='" + name + "'"));
		// With its own type the same save succeeds.
		self[5] = "USER";
		assertEquals(String.format(OK, "修改用户成功！"), web.post("/global/users/mod.action", self).body);
	}

	@Test
	public void detailShowsTheUser() throws Exception {
		WebClient web = admin();
		String name = "detail" + System.nanoTime();
		// Uses the second area id, which the detail page then shows by name.
		add(web, name, "areaid", "201612100000330100");
		web.get("/global/users/detail.action?key=" + uid(name));
		assertTrue(web.body, web.body.contains("<td>" + name + "</td>") && web.body.contains("杭州市"));
	}

	@Test
	public void deleteUsersButNotOneself() throws Exception {
		WebClient web = admin();
		String name = "del" + System.nanoTime();
		add(web, name);
		// Deleting id 1, admin itself, is refused with a status 200 reply.
		assertEquals(String.format(OK, "您不能删除自己！"), web.post("/global/users/del.action", "delkey", "1").body);
		assertEquals(String.format(ERROR, "请选择一行进行删除操作！"), web.post("/global/users/del.action").body);
		assertEquals(String.format(OK, "删除用户成功！"), web.post("/global/users/del.action", "delkey", uid(name)).body);
		// The deleted user's row is gone.
		assertEquals(null, uid(name));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		web.get("/global/users/down.action");
		assertTrue(web.body, web.body.contains("href=\"/global/users/downLoad.action\""));
		web.get("/global/users/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
		// A body over 1000 characters shows the export has content, not an empty file.
		assertTrue(web.body.length() > 1000);
	}
}
