/*
 * Drives the role-management pages over HTTP as admin and checks replies and global_roles rows.
 * save builds the add or mod form from fixed defaults merged with per-test pairs, and column looks
 * a role up by its name, which nanoTime keeps unique per run. The later tests add users holding a
 * new role, sign in as them and check the menus, toolbar buttons and actions that role opens or
 * refuses, including which role types and grants such a user may hand on.
 */
package com.meltavan.global.context.service.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * 角色管理：列表、查询、添加（授予权限）、修改、详细、删除、导出，及持有角色的用户登录后的菜单与权限
 */
public class RolesTest {

	/**
	 * Success template; %s is filled with the action's message through String.format, as with
	 * ERROR below.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	/**
	 * Shorthand for save with the add action.
	 */
	private WebClient add(WebClient web, String name, String... more) throws Exception {
		return save(web, "add", name, more);
	}

	/** 添加（add）或修改（mod）角色，所属公司为初始数据的平台公司：more 中同名的参数取代默认值，其余追加 */
	private WebClient save(WebClient web, String action, String name, String... more) throws Exception {
		// Defaults: type USER, enabled Y, company 1 and the grants ["2","20","201"]; each key is
		// followed by its value, so values sit at odd indexes.
		List<String> all = new ArrayList<String>(Arrays.asList("roles.CRolename", name, "roles.CRoletype", "USER",
				"roles.CEnable", "Y", "roles.globalCompany.CCompanyid", "1", "roles.CAuthority", "[\"2\",\"20\",\"201\"]"));
		// more is read as key/value pairs and must have even length, or more[i + 1] throws. For
		// more = {"roles.CEnable", "N"} indexOf finds the key at 4 and index 5 becomes N; for
		// {"roles.CRoleid", id} the key is absent and the pair is appended.
		for (int i = 0; i < more.length; i += 2) {
			int at = all.indexOf(more[i]);
			if (at >= 0)
				all.set(at + 1, more[i + 1]);
			else
				all.addAll(Arrays.asList(more[i], more[i + 1]));
		}
		// The action name picks the URL, e.g. mod posts to /global/roles/mod.action.
		return web.post("/global/roles/" + action + ".action", all.toArray(new String[0]));
	}

	private static String column(String column, String name) throws Exception {
		// Null when no role has this name, which the refusal tests check.
		return WebClient.value("select " + column + " from global_roles where c_rolename='" + name + "'");
	}

	@Test
	public void listAndSearch() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/roles/list.ftl");
		assertTrue(web.body, web.body.contains("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add}"));
		String name = "查询" + System.nanoTime();
		add(web, name);
		// The second role is disabled so that it alone matches the search below.
		add(web, name + "b", "roles.CEnable", "N");
		web.post("/global/roles/query.action", "page", "1", "rows", "1");
		// With rows=1, splitting on "cRoleid" giving two parts means exactly one row came back.
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.split("\"cRoleid\"").length == 2);
		web.get("/global/roles/bsearch.action");
		assertTrue(web.body, web.body.contains("<option value=\"USER\">用户管理员类型</option>"));
		// query is a JSON array of strings, each a JSON object with name and value, hence the
		// double escaping; both conditions apply.
		web.post("/global/roles/search.action", "page", "1", "rows", "10", "query", "[\"{\\\"name\\\":\\\"CRolename\\\",\\\"value\\\":\\\"" + name
				+ "\\\"}\",\"{\\\"name\\\":\\\"CEnable\\\",\\\"value\\\":\\\"N\\\"}\"]");
		// Only the disabled role with suffix b passes both conditions, so total is 1 and its
		// enable column reads 否.
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains(name + "b") && web.body.contains("\"enable\":\"否\""));
	}

	@Test
	public void addWithAuthoritiesFromTheTrees() throws Exception {
		WebClient web = admin();
		web.get("/global/roles/badd.action");
		assertTrue(web.body, web.body.contains("<option value=\"SUPERBROKER\" >系统员工类型</option>") && web.body.contains("id=\"leftTree\""));
		// Without an id the left tree lists grantable authorities, here including 201.
		assertTrue(web.get("/global/roles/leftTree.action").body.contains("\"id\":\"201\""));
		String name = "添加" + System.nanoTime();
		assertEquals(String.format(OK, "添加角色成功！"), add(web, name).body);
		String id = column("c_roleid", name);
		// The stored authority is not the posted JSON list but a string starting with H4sI.
		assertTrue(column("c_authority", name).startsWith("H4sI"));
		web.get("/global/roles/rightTree.action?id=" + id);
		// The right tree of the role holds what it was granted (201) and not what it lacks (202).
		assertTrue(web.body, web.body.startsWith("[{\"ename\":\"Organization\"") && web.body.contains("\"id\":\"201\"") && !web.body.contains("\"id\":\"202\""));
		web.get("/global/roles/leftTree.action?id=" + id);
		// With the role's id the left tree holds only the remaining authorities, the complement of
		// the right tree.
		assertTrue(web.body, web.body.contains("\"id\":\"202\"") && !web.body.contains("\"id\":\"201\""));
	}

	@Test
	public void validatorMessages() throws Exception {
		WebClient web = admin();
		String name = "校验" + System.nanoTime();
		// A lone space counts as no name; a single character is under the 2-to-50 length rule.
		assertEquals(String.format(ERROR, "请输入角色名称！"), add(web, " ").body);
		assertEquals(String.format(ERROR, "角色名称的长度应在2到50之间！"), add(web, "a").body);
		assertEquals(String.format(ERROR, "请选择角色类型！"), add(web, name, "roles.CRoletype", "").body);
		assertEquals(String.format(ERROR, "请选择角色是否启用！"), add(web, name, "roles.CEnable", "X").body);
		// Posted directly rather than through save so no company field is sent.
		assertEquals(String.format(ERROR, "请选择角色所属公司！"), web.post("/global/roles/add.action", "roles.CRolename", name,
				"roles.CRoletype", "USER", "roles.CEnable", "Y").body);
		// 101 NUL characters each replaced by 注 give a note one over the 100-character limit.
		assertEquals(String.format(ERROR, "备注的最大长度不应超过100个字符！"), add(web, name, "roles.CNote", new String(new char[101]).replace('\0', '注')).body);
		// None of the refused attempts stored a role.
		assertEquals(null, column("c_roleid", name));
	}

	@Test
	public void editAndViewWithoutChangingTheAdder() throws Exception {
		WebClient web = admin();
		String name = "修改" + System.nanoTime();
		add(web, name);
		String id = column("c_roleid", name);
		web.get("/global/roles/bmod.action?key=" + id);
		assertTrue(web.body, web.body.contains("value=\"" + name + "\"") && web.body.contains("<option value=\"USER\" selected>"));
		assertEquals(String.format(ERROR, "请输入角色名称！"), web.post("/global/roles/mod.action", "roles.CRoleid", id, "roles.CRolename", "").body);
		// Posts the defaults plus the role id and a replacement grant list 2, 21, 211.
		assertEquals(String.format(OK, "修改角色成功！"), save(web, "mod", name + "改", "roles.CRoleid", id, "roles.CNote", "改过",
				"roles.CAuthority", "[\"2\",\"21\",\"211\"]").body);
		web.get("/global/roles/detail.action?key=" + id);
		// The detail page resolves the adder to a name and type.
		assertTrue(web.body, web.body.contains("<td>" + name + "改</td>") && web.body.contains("系统管理员（系统管理员类型）") && web.body.contains("改过"));
		// 详细页面显示添加人的姓名，数据库中仍是其标识
		assertEquals("1", column("c_adduser", name + "改"));
		// The right tree now reflects the replacement grants.
		assertTrue(web.get("/global/roles/rightTree.action?id=" + id).body.contains("\"id\":\"211\""));
	}

	/** 业务会员类型的用户即使有角色修改的权限，也不能修改角色（与添加相同） */
	@Test
	public void memberCannotEditARole() throws Exception {
		// member is the login name of a new MEMBER-type user; the role inserted below reuses it as
		// both its id and its name.
		String name = "会员" + System.nanoTime(), member = WebClient.newUser("MEMBER", "N");
		add(admin(), name);
		WebClient.update("insert into global_roles (c_roleid, c_rolename, c_enable, c_authority) values ('" + member + "', '" + member + "', 'Y', '[\"1\",\"11\",\"113\"]')",
				"update global_users set c_rolesid='[\"" + member + "\"]' where c_username='" + member + "'");
		WebClient u = new WebClient().login(member, "admin123");
		// Refused with a role-specific message, and below no role with the new name exists.
		assertEquals(String.format(ERROR, "你没有角色相关操作权限！"), save(u, "mod", name + "改", "roles.CRoleid", column("c_roleid", name)).body);
		assertEquals(null, column("c_roleid", name + "改"));
	}

	@Test
	public void deleteRoles() throws Exception {
		WebClient web = admin();
		String name = "删除" + System.nanoTime();
		add(web, name);
		add(web, name + "b");
		// A delete with no delkey is refused.
		assertEquals(String.format(ERROR, "请选择一行进行删除操作！"), web.post("/global/roles/del.action").body);
		// delkey repeated once per role deletes both in one request.
		assertEquals(String.format(OK, "删除信息成功！"), web.post("/global/roles/del.action", "delkey", column("c_roleid", name),
				"delkey", column("c_roleid", name + "b")).body);
		assertEquals(null, column("c_roleid", name));
		assertEquals(null, column("c_roleid", name + "b"));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		// The download page links to the export action, which must answer with an Excel content
		// type.
		assertTrue(web.get("/global/roles/down.action").body.contains("href=\"/global/roles/downLoad.action\""));
		web.get("/global/roles/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
	}

	/** 用户管理员类型的用户（用户页面上给了角色）登录后只得到角色授予的权限，以及默认的角色管理、员工管理 */
	@Test
	public void userHoldingTheRoleGetsExactlyItsGrants() throws Exception {
		WebClient web = admin();
		String name = "菜单" + System.nanoTime(), user = "roleuser" + System.nanoTime();
		// The role grants 1, 10, 102; the user added below holds only this role.
		add(web, name, "roles.CAuthority", "[\"1\",\"10\",\"102\"]");
		assertEquals(String.format(OK, "添加用户成功！"), web.post("/global/users/add.action", "globalUsers.CUsername", user, "globalUsers.CRealname", "角色用户",
				"globalUsers.CUsertype", "USER", "globalUsers.CJob", "职员", "globalUsers.CEmail", user + "@example.com", "globalUsers.CIslocked", "N",
				"globalUsers.CRolesid", "[\"" + column("c_roleid", name) + "\"]").body);

		// A user added without a password signs in with 888888.
		WebClient u = new WebClient().login(user, "888888");
		assertEquals(302, u.status);
		u.get("/global/login/showMenu.action?code=1");
		// Menu code 1 shows user management from the grant and role management by default, but no
		// authority management.
		assertTrue(u.body, u.body.contains("\"name\":\"用户管理\"") && u.body.contains("\"name\":\"角色管理\"") && !u.body.contains("权限管理"));
		u.get("/global/login/showMenu.action?code=2");
		assertTrue(u.body, u.body.contains("\"name\":\"员工管理\"") && !u.body.contains("公司管理"));
		// 授予添加时一并得到同级的查询
		u.get("/Contents/global/users/list.ftl");
		// The toolbar holds exactly add and query: granting add brought the query beside it.
		assertTrue(u.body, u.body.contains("[{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add},{id:'btnquery',text:'查询',iconCls:'icon-search',handler:query}]"));
		assertTrue(u.post("/global/users/query.action", "page", "1", "rows", "1").body, u.body.startsWith("{\"total\":"));
		// Actions outside the grants are refused: a JSON error for the users delete, and a
		// plain-text message for the dept query.
		assertEquals(String.format(ERROR, "您没有操作此内容的权限！"), u.post("/global/users/del.action", "delkey", "1").body);
		assertEquals("您没有操作此内容的权限！", u.get("/global/dept/query.action").body);
	}

	/** 用户管理员只能添加用户员工、业务会员类型的角色，可授予的只是其角色的权限 */
	@Test
	public void typeRulesOfTheAddingUser() throws Exception {
		WebClient web = admin();
		String name = "类型" + System.nanoTime(), user = "typeuser" + System.nanoTime();
		// This time the role grants 101 instead of 102.
		add(web, name, "roles.CAuthority", "[\"1\",\"10\",\"101\"]");
		web.post("/global/users/add.action", "globalUsers.CUsername", user, "globalUsers.CRealname", "类型用户", "globalUsers.CUsertype", "USER",
				"globalUsers.CJob", "职员", "globalUsers.CEmail", user + "@example.com", "globalUsers.CIslocked", "N",
				"globalUsers.CRolesid", "[\"" + column("c_roleid", name) + "\"]");

		WebClient u = new WebClient().login(user, "888888");
		u.get("/global/roles/badd.action");
		// This user may offer USERBROKER but not its own USER type.
		assertTrue(u.body, u.body.contains("value=\"USERBROKER\"") && !u.body.contains("value=\"USER\""));
		u.get("/global/roles/leftTree.action");
		// The grantable tree is limited to the adding user's own grants.
		assertTrue(u.body, u.body.contains("\"id\":\"101\"") && !u.body.contains("\"id\":\"102\""));
		// The default type USER from save is refused for this user.
		assertEquals(String.format(ERROR, "请选择正确的角色类型！"), add(u, name + "b").body);
		assertEquals(String.format(OK, "添加角色成功！"), add(u, name + "b", "roles.CRoletype", "USERBROKER").body);
		// c_addusertype records the adding user's type, not the role's.
		assertEquals("USER", column("c_addusertype", name + "b"));
	}
}
