/*
 * Drives the authority management pages over HTTP as admin and checks both the JSON replies and
 * the global_authority rows. Each test creates its own rows, with names made unique by
 * System.nanoTime, by posting the add form through a helper. It then reads codes, parents,
 * projects and order back with SQL. Besides list, search, add, edit, order, detail, delete and
 * export, it checks that cached authorities change only after clean, and that the exported SQL
 * script restores the chosen rows.
 */
package com.meltavan.global.context.service.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * 权限管理：列表、查询、添加、修改、排序、详细、删除、导出、菜单树、清除缓存、导出 SQL（超级管理员 admin）
 */
public class AuthorityTest {

	/**
	 * Reply formats; %s takes the message.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";
	/**
	 * Page text returned when a request for an action is refused.
	 */
	private static final String DENIED = "您没有操作此内容的权限！";

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	/** 以表单添加权限（上级为权限管理 12，公共，动作类型 nothing：不成为工具栏按钮），more 中同名的参数取代默认值，其余追加 */
	private WebClient add(WebClient web, String name, String... more) throws Exception {
		// Defaults as name/value pairs in one flat list: parent code 12, common, enabled, shown,
		// and action type nothing.
		List<String> all = new ArrayList<String>(Arrays.asList("globalAuthority.CCname", name, "globalAuthority.CEname", "E" + name, "parendcode", "12",
				"common", "true", "globalAuthority.isenable", "Y", "globalAuthority.CIsshow", "Y", "globalAuthority.CActiontype", "nothing"));
		// For each pair in more, a name already in the list gets its value replaced in the
		// following slot, and a new name is appended, e.g. ("common", "false") replaces true.
		for (int i = 0; i < more.length; i += 2) {
			int at = all.indexOf(more[i]);
			if (at >= 0)
				all.set(at + 1, more[i + 1]);
			else
				all.addAll(Arrays.asList(more[i], more[i + 1]));
		}
		// The pairs are posted in list order as form parameters.
		return web.post("/global/authority/add.action", all.toArray(new String[0]));
	}

	private static String code(String name) throws Exception {
		// Finds the code by name; it returns null when no row has that name, which the delete test
		// relies on.
		return WebClient.value("select c_authcode from global_authority where c_cname='" + name + "'");
	}

	@Test
	public void listPageWithToolbarAndGrid() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/authority/list.ftl");
		// For admin, the toolbar buttons for edit, order, clean and SQL export are written into
		// the page's script.
		assertTrue(web.body, web.body.contains("{id:'btnedit',text:'修改',iconCls:'icon-edit',handler:mod}")
				&& web.body.contains("{id:'AuthorityManageOrdered',text:'排序',handler:ordered}")
				&& web.body.contains("{id:'AuthorityManageClean',text:'清除缓存',handler:clean}")
				&& web.body.contains("{id:'AuthorityManageSQL',text:'导出SQL',handler:sql}"));
		web.post("/global/authority/query.action", "page", "1", "rows", "2");
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"page\":1"));
		// Splitting on the field name gives one more piece than there are occurrences, so this
		// checks that exactly two rows come back for rows=2.
		assertEquals(2, web.body.split("\"cAuthcode\"").length - 1);
	}

	@Test
	public void searchByConditions() throws Exception {
		WebClient web = admin();
		String name = "s" + System.nanoTime();
		add(web, name);
		web.get("/global/authority/bsearch.action");
		assertTrue(web.body.contains("name=\"CCname\""));
		web.post("/global/authority/search.action", "page", "1", "rows", "10", "query",
				"[\"{\\\"name\\\":\\\"CCname\\\",\\\"value\\\":\\\"" + name + "\\\"}\"]");
		// The unique name matches exactly one row.
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains(name));
	}

	@Test
	public void addWithNewCodeAtTheEndAndItsRules() throws Exception {
		WebClient web = admin();
		web.get("/global/authority/badd.action");
		// The parent picker's tree data starts with a root node that has an empty id and no
		// children.
		assertTrue(web.body, web.body.contains("{\"children\":[],\"id\":\"\",\"text\":\"新建项目\"}") && web.body.contains("\"text\":\"权限管理\""));
		String name = "a" + System.nanoTime();
		// Validation order: an empty name, a name length outside 2 to 35, then a blank English
		// name. A one-letter name fails the length rule.
		assertEquals(String.format(ERROR, "请输入权限名称！"), add(web, "").body);
		assertEquals(String.format(ERROR, "权限名称的长度应在2到35个字符之间！"), add(web, "a").body);
		assertEquals(String.format(ERROR, "请输入英文名称！"), add(web, name, "globalAuthority.CEname", " ").body);

		// The new code is one more than the largest code, cast to unsigned so codes compare as
		// numbers, e.g. "99" and "100" give 101, where text order would pick 99.
		long next = Long.parseLong(WebClient.value("select max(cast(c_authcode as unsigned)) + 1 from global_authority"));
		// Common authorities have a null project and are ordered after the largest order among all
		// such rows.
		long shared = Long.parseLong(WebClient.value("select max(i_ordered) + 1 from global_authority where c_projectid is null"));
		assertEquals(String.format(OK, "添加权限成功！"), add(web, name).body);
		assertEquals(String.valueOf(next), code(name));
		// Stored as parent|project|order, with a null project spelled as 'null'.
		assertEquals("12|null|" + shared, WebClient.value("select concat_ws('|', c_parentcode, ifnull(c_projectid, 'null'), i_ordered) from global_authority where c_cname='" + name + "'"));
		// 本项目的权限：排在本项目的权限之后
		String own = WebClient.value("select ifnull(max(i_ordered), 0) + 1 from global_authority where c_projectid='1'");
		// A non-common authority gets project 1, and its order follows that project's last one, or
		// is 1 if the project has none.
		add(web, name + "p", "common", "false");
		assertEquals("1|" + own, WebClient.value("select concat_ws('|', c_projectid, i_ordered) from global_authority where c_cname='" + name + "p'"));
	}

	@Test
	public void editAndItsChecks() throws Exception {
		WebClient web = admin();
		String parent = "m" + System.nanoTime(), child = parent + "c";
		add(web, parent);
		// The child makes the parent an authority with children, which the disable check below
		// depends on.
		add(web, child, "parendcode", code(parent));
		String id = code(parent);
		web.get("/global/authority/bmod.action?key=" + id);
		assertTrue(web.body, web.body.contains("value=\"" + parent + "\"") && web.body.contains("name=\"parendcode\" value=\"12\""));
		assertEquals(String.format(ERROR, "获取该权限信息失败！"), web.get("/global/authority/bmod.action?key=none").body);

		String[] form = { "globalAuthority.CAuthcode", id, "globalAuthority.CCname", parent + "改", "globalAuthority.CEname", "E" + parent,
				"parendcode", "12", "common", "true", "globalAuthority.isenable", "N", "globalAuthority.CIsshow", "Y" };
		// Disabling an authority that has children is refused.
		assertEquals(String.format(ERROR, "请选择子权限进行禁用操作！"), web.post("/global/authority/mod.action", form).body);
		// Index 11 is the isenable value; switching it to Y lets the edit pass.
		form[11] = "Y";
		assertEquals(String.format(OK, "修改权限成功！"), web.post("/global/authority/mod.action", form).body);
		// Renaming keeps the authority code.
		assertEquals(id, code(parent + "改"));

		// 已禁用的权限只有超级管理员能修改：有修改权限的普通用户
		WebClient.update("update global_authority set isenable='N' where c_cname='" + child + "'");
		// A plain USER whose role grants authorities 12 and 123 and who logs in with the same
		// password as admin.
		String role = "r" + System.nanoTime(), user = WebClient.newUser("USER", "N");
		WebClient.update("insert into global_roles (c_roleid, c_rolename, c_roletype, c_enable, c_authority) values ('" + role + "', '" + role + "', 'USER', 'Y', '[\"12\",\"123\"]')");
		WebClient.update("update global_users set c_rolesid='[\"" + role + "\"]' where c_username='" + user + "'");
		WebClient other = new WebClient().login(user, "admin123");
		// The form is reused for the disabled child: a non-admin is refused even though every
		// field passes the checks.
		form[1] = code(child);
		form[3] = child;
		assertEquals(String.format(ERROR, "该权限已被禁用请联系超级管理员进行启用！"), other.post("/global/authority/mod.action", form).body);
	}

	@Test
	public void orderedSetsTheOrder() throws Exception {
		WebClient web = admin();
		String a = "o" + System.nanoTime(), b = a + "b";
		add(web, a);
		add(web, b);
		// The position in the submitted array becomes i_ordered, counted from 0, so b then a gives
		// 0 and 1.
		assertEquals(String.format(OK, "权限排序成功！"), web.post("/global/authority/ordered.action", "orderedAuthorityid", "[\"" + code(b) + "\",\"" + code(a) + "\"]").body);
		assertEquals("0", WebClient.value("select i_ordered from global_authority where c_cname='" + b + "'"));
		assertEquals("1", WebClient.value("select i_ordered from global_authority where c_cname='" + a + "'"));
		// Without orderedAuthorityid the ordering fails.
		assertEquals(String.format(ERROR, "权限排序失败！"), web.post("/global/authority/ordered.action").body);
	}

	/** 修改（如改名）保持排好的顺序 */
	@Test
	public void editKeepsTheOrder() throws Exception {
		WebClient web = admin();
		String name = "k" + System.nanoTime();
		add(web, name);
		String id = code(name);
		// The order is set to 0 first, so that the edit can be checked for keeping it.
		web.post("/global/authority/ordered.action", "orderedAuthorityid", "[\"" + id + "\"]");
		assertEquals(String.format(OK, "修改权限成功！"), web.post("/global/authority/mod.action", "globalAuthority.CAuthcode", id, "globalAuthority.CCname", name + "改",
				"globalAuthority.CEname", "E" + name, "parendcode", "12", "common", "true", "globalAuthority.isenable", "Y", "globalAuthority.CIsshow", "Y").body);
		assertEquals("0", WebClient.value("select i_ordered from global_authority where c_authcode='" + id + "'"));
	}

	@Test
	public void detailShowsTheAuthority() throws Exception {
		WebClient web = admin();
		String name = "d" + System.nanoTime();
		add(web, name, "globalAuthority.CAction", "/global/d.action");
		// The detail page shows the parent's name instead of its code 12, and the action URL as it
		// was entered.
		web.get("/global/authority/detail.action?key=" + code(name));
		assertTrue(web.body, web.body.contains("<td>" + name + "</td>") && web.body.contains("<td>/global/d.action</td>") && web.body.contains("<td>权限管理</td>"));
	}

	@Test
	public void deleteAuthorities() throws Exception {
		WebClient web = admin();
		String name = "x" + System.nanoTime();
		add(web, name);
		add(web, name + "b");
		// Delete without any delkey is refused; delkey may repeat to delete several rows in one
		// request.
		assertEquals(String.format(ERROR, "请选择一行进行删除操作！"), web.post("/global/authority/del.action").body);
		assertEquals(String.format(OK, "删除信息成功！"), web.post("/global/authority/del.action", "delkey", code(name), "delkey", code(name + "b")).body);
		assertEquals(null, code(name));
		assertEquals(null, code(name + "b"));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		// The export page links to the download action, which answers with an Excel content type;
		// a body of more than 1000 characters is taken to mean it has content.
		web.get("/global/authority/down.action");
		assertTrue(web.body, web.body.contains("href=\"/global/authority/downLoad.action\""));
		web.get("/global/authority/downLoad.action");
		assertEquals("application/vnd.ms-excel", web.contentType);
		assertTrue(web.body.length() > 1000);
	}

	@Test
	public void treeIsTheUsersMenu() throws Exception {
		// The menu tree JSON starts at authority code 1 and includes this management page with its
		// URL.
		WebClient web = admin().get("/global/authority/tree.action");
		assertTrue(web.body, web.body.startsWith("[{\"authcode\":\"1\"")
				&& web.body.contains("\"name\":\"权限管理\",\"URL\":\"Contents/global/authority/list.ftl\""));
	}

	/** 页面的修改在清除缓存后进入菜单及 AuthorityFilter 的判断（已登录的用户在重新登录后得到新的权限） */
	@Test
	public void cleanReloadsTheAuthorities() throws Exception {
		WebClient web = admin();
		String name = "c" + System.nanoTime(), action = "/global/authority/" + name + ".action";
		// A navigation item under code 1 with an action beneath it, so the action is both a menu
		// entry and an authority that requests are checked against.
		add(web, name, "parendcode", "1", "globalAuthority.CActiontype", "Navi", "globalAuthority.CUrl", "Contents/" + name + ".ftl");
		add(web, name + "a", "parendcode", code(name), "globalAuthority.CActiontype", "other", "globalAuthority.CAction", action);
		// Before clean, a fresh login's menu lacks the new item and the action is not refused.
		assertFalse(admin().get("/global/login/showMenu.action?code=1").body.contains(name));
		assertFalse(web.get(action).body.contains(DENIED));

		// After clean the old session is refused, while a new login gets both the menu entry and
		// access to the action.
		assertEquals(String.format(OK, "清除系统缓存成功！"), web.post("/global/authority/clean.action").body);
		assertTrue(web.get(action).body.contains(DENIED));
		WebClient again = admin();
		assertTrue(again.get("/global/login/showMenu.action?code=1").body.contains("\"name\":\"" + name + "\""));
		assertFalse(again.get(action).body.contains(DENIED));
	}

	@Test
	public void sqlScriptRestoresTheChosenRowsInMariaDB() throws Exception {
		WebClient web = admin();
		String name = "q" + System.nanoTime();
		// A note containing an apostrophe and a backslash, to test how the script escapes them.
		add(web, name, "globalAuthority.CNote", "it's a \\ note");
		// The second row is not common, so the script must also restore a project id.
		add(web, name + "b", "common", "false");
		String a = code(name), b = code(name + "b");
		// Snapshot of both rows, joined in code order, for comparison after the restore.
		String before = WebClient.value("select group_concat(concat_ws('|', c_authcode, c_cname, c_parentcode, c_note, c_projectid, i_ordered, dt_adddate) order by c_authcode) from global_authority where c_authcode in ('" + a + "','" + b + "')");
		web.get("/global/authority/sql.action?keys=" + a + "&keys=" + b);
		assertTrue(web.contentType, web.contentType.startsWith("text/plain"));

		// One row is deleted and the other changed, so that the script has something to restore.
		WebClient.update("delete from global_authority where c_authcode='" + b + "'");
		WebClient.update("update global_authority set c_cname='changed', c_note=null where c_authcode='" + a + "'");
		int statements = 0;
		try (Connection c = WebClient.db(); Statement st = c.createStatement()) {
			// Only lines that look like a complete delete, insert or update ending in ';' are run,
			// one at a time; all other lines are skipped.
			for (String line : web.body.split("\n"))
				if (line.matches("(?i)(delete|insert|update) .*;")) {
					st.execute(line);
					statements++;
				}
		}
		// The script for the two chosen keys must contain exactly six such statements.
		assertEquals(6, statements);
		// The restored rows must match the snapshot in every compared column, including the date
		// and the null project.
		assertEquals(before, WebClient.value("select group_concat(concat_ws('|', c_authcode, c_cname, c_parentcode, c_note, c_projectid, i_ordered, dt_adddate) order by c_authcode) from global_authority where c_authcode in ('" + a + "','" + b + "')"));
	}
}
