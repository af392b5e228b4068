/*
 * Drives employee management over HTTP as admin, working with the companies deptcompany1 and
 * deptcompany2 and the global_broker table. Departments and roles are created in each test through
 * their own add actions. Employees are created through a save helper that posts a default form
 * with overrides. Results are checked in the JSON or HTML replies and by reading columns back with
 * SQL. Later tests log in as the new employees to check their menus, toolbar buttons, refused
 * actions, and the rule that nobody can delete themselves.
 */
package com.meltavan.global.context.service.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * 员工管理：列表、查询、添加（公司的部门、角色）、修改、详细、删除、导出，及新员工登录后的菜单
 * （超级管理员 admin；公司为 data-dept.sql 的 deptcompany1、deptcompany2，部门与角色在测试中经其页面的 Action 添加）
 */
public class BrokerTest {

	/**
	 * Reply formats; %s takes the message.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";
	private static final String C1 = "deptcompany1", C2 = "deptcompany2";

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	private static String name(String prefix) {
		// The nanoTime suffix keeps names unique across tests and across runs against the same
		// database.
		return prefix + System.nanoTime();
	}

	/** 员工的一列，没有时为 null */
	private static String column(String column, String username) throws Exception {
		// The column name goes into the SQL as given.
		return WebClient.value("select " + column + " from global_broker where c_username='" + username + "'");
	}

	/** 在公司中添加一个部门，返回其标识 */
	private static String dept(WebClient web, String company, String deptname) throws Exception {
		// The reply is not checked; the id is read back by department name and company.
		web.post("/global/dept/add.action", "dept.CDeptname", deptname, "dept.globalCompany.CCompanyid", company);
		return WebClient.value("select c_deptid from global_dept where c_deptname='" + deptname + "' and c_companyid='" + company + "'");
	}

	/** 在公司 deptcompany1 中添加一个系统员工类型的角色，返回其标识 */
	private static String role(WebClient web, String authorities) throws Exception {
		String name = name("员工角色");
		// An enabled SUPERBROKER role in deptcompany1, with its authorities given as a JSON array
		// of codes; its unique name is then used to find its id.
		web.post("/global/roles/add.action", "roles.CRolename", name, "roles.CRoletype", "SUPERBROKER", "roles.CEnable", "Y",
				"roles.globalCompany.CCompanyid", C1, "roles.CAuthority", authorities);
		return WebClient.value("select c_roleid from global_roles where c_rolename='" + name + "'");
	}

	/** 添加（add）或修改（mod）员工：more 中同名的参数取代默认值（值为 null 时去掉），其余追加 */
	private static String save(WebClient web, String action, String username, String deptid, String... more) throws Exception {
		// Default employee: password secret12, type SUPERBROKER, an email built from the user
		// name, not locked, and no roles.
		List<String> all = new ArrayList<String>(Arrays.asList("broker.CUsername", username, "broker.CPassword", "secret12", "broker.CRealname", "测试员工",
				"broker.CUsertype", "SUPERBROKER", "broker.CJob", "职员", "broker.CEmail", username + "@example.com", "broker.CIslocked", "N",
				"broker.globalDept.CDeptid", deptid, "broker.CRolesid", "[]"));
		// A name not yet in the form is appended, an existing one gets its value replaced, and a
		// null value removes the pair, e.g. (broker.CPassword, null) leaves the password out of an
		// edit.
		for (int i = 0; i < more.length; i += 2) {
			int at = all.indexOf(more[i]);
			if (at < 0)
				all.addAll(Arrays.asList(more[i], more[i + 1]));
			else if (more[i + 1] != null)
				all.set(at + 1, more[i + 1]);
			else
				all.subList(at, at + 2).clear();
		}
		return web.post("/global/broker/" + action + ".action", all.toArray(new String[0])).body;
	}

	private static String query(String... nameValues) {
		StringBuilder q = new StringBuilder("[");
		// Each condition is one {name, value} object written as a JSON string inside the array, so
		// its quotes are escaped. Names and values are inserted unescaped, so they must not
		// contain quotes or backslashes.
		for (int i = 0; i < nameValues.length; i += 2)
			q.append(i == 0 ? "" : ",").append("\"{\\\"name\\\":\\\"").append(nameValues[i]).append("\\\",\\\"value\\\":\\\"").append(nameValues[i + 1]).append("\\\"}\"");
		return q.append("]").toString();
	}

	@Test
	public void listAndSearchByCompanyAndDept() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/broker/list.ftl");
		assertTrue(web.body, web.body.contains("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add}") && web.body.contains("field : 'cDeptName'"));
		String d1 = name("列表部"), d2 = name("列表部"), user = name("list");
		// One employee in each company, to check listing and filtering by company and department.
		save(web, "add", user, dept(web, C1, d1));
		save(web, "add", user + "b", dept(web, C2, d2));
		web.post("/global/broker/query.action", "page", "1", "rows", "50");
		// List rows carry the name of the employee's company and of the department.
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"cCompanyName\":\"东方贸易有限公司\",\"cDeptName\":\"" + d1 + "\""));
		web.get("/global/broker/bsearch.action");
		assertTrue(web.body, web.body.contains("<option value=\"USERBROKER\">用户员工类型</option>") && web.body.contains("companyTreeSearch.action"));
		assertTrue(web.get("/global/broker/companyTreeSearch.action").body.contains("{\"id\":\"南方科技有限公司\",\"text\":\"南方科技有限公司\"}"));
		// The department combo is looked up by URL-encoded company name and lists only that
		// company's departments.
		web.get("/global/broker/deptCombboxSearch.action?compname=" + URLEncoder.encode("南方科技有限公司", "UTF-8"));
		assertTrue(web.body, web.body.contains("{\"id\":\"" + d2 + "\",\"text\":\"" + d2 + "\"}") && !web.body.contains(d1));
		// CUsername matches both employees through like, and the company-name condition keeps only
		// the one in the second company.
		web.post("/global/broker/search.action", "page", "1", "rows", "10", "query", query("globalDept.globalCompany.CCompanyname", "南方", "CUsername", user));
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains(user + "b"));
	}

	@Test
	public void addInADeptWithRoles() throws Exception {
		WebClient web = admin();
		web.get("/global/broker/badd.action");
		assertTrue(web.body, web.body.contains("<option value=\"SUPERBROKER\" >系统员工类型</option>") && web.body.contains("deptSelectAjax.action"));
		// The company tree for SUPERBROKER lists deptcompany1.
		assertTrue(web.body, web.get("/global/broker/companyTree.action?usertype=SUPERBROKER").body.contains("\"id\":\"" + C1 + "\""));
		String deptname = name("添加部"), deptid = dept(web, C1, deptname), roleid = role(web, "[\"2\",\"21\",\"211\"]"), user = name("add");
		assertTrue(web.body, web.get("/global/broker/deptSelectAjax.action?id=" + C1).body.contains("\"cDeptid\":\"" + deptid + "\",\"cDeptname\":\"" + deptname + "\""));
		// leftTree offers the chosen company's roles not yet granted; the new role belongs only to
		// deptcompany1.
		assertTrue(web.body, web.get("/global/broker/leftTree.action?type=SUPERBROKER&compid=" + C1).body.contains("\"id\":\"" + roleid + "\""));
		assertTrue(web.body, !web.get("/global/broker/leftTree.action?type=SUPERBROKER&compid=" + C2).body.contains(roleid));
		assertEquals(String.format(OK, "添加员工成功！"), save(web, "add", user, deptid, "broker.CRolesid", "[\"" + roleid + "\"]"));
		String uid = column("c_uid", user);
		assertEquals(deptid, column("c_deptid", user));
		// The password is stored as 32 upper-case hex digits, not as it was entered.
		assertTrue(column("c_password", user).matches("[0-9A-F]{32}"));
		// Once granted, the role appears in the employee's rightTree and is no longer offered in
		// leftTree for that employee's id.
		assertTrue(web.body, web.get("/global/broker/rightTree.action?id=" + uid).body.contains("\"id\":\"" + roleid + "\""));
		assertTrue(web.body, !web.get("/global/broker/leftTree.action?type=SUPERBROKER&compid=" + C1 + "&id=" + uid).body.contains(roleid));
	}

	/** 系统员工取未授予的角色时可不带员工类型 */
	@Test
	public void superBrokerGetsTheRolesLeftWithoutAType() throws Exception {
		WebClient web = admin();
		String user = name("tree"), roleid = role(web, "[\"2\",\"22\",\"221\"]");
		save(web, "add", user, dept(web, C1, name("角色树部")));
		WebClient b = new WebClient().login(user, "secret12");
		// Logged in as the new SUPERBROKER, leftTree without a type parameter still offers the
		// role.
		assertTrue(b.body, b.get("/global/broker/leftTree.action?compid=" + C1).body.contains("\"id\":\"" + roleid + "\""));
	}

	/** 校验的提示，及用户名已被用户或员工使用 */
	@Test
	public void validatorAndTakenNames() throws Exception {
		WebClient web = admin();
		String deptid = dept(web, C1, name("校验部")), user = name("valid");
		// Checks in order: blank user name, name length 2 to 35, blank department, password length
		// 6 to 25, missing or malformed email, empty job. Each call makes only one field invalid.
		assertEquals(String.format(ERROR, "请输入登陆名称！"), save(web, "add", " ", deptid));
		assertEquals(String.format(ERROR, "登陆名称的长度应在2到35之间！"), save(web, "add", "a", deptid));
		assertEquals(String.format(ERROR, "部门不能为空！"), save(web, "add", user, " "));
		assertEquals(String.format(ERROR, "密码的长度应在6到25之间！"), save(web, "add", user, deptid, "broker.CPassword", "12345"));
		assertEquals(String.format(ERROR, "请输入电子邮箱地址（用于找回密码等）！"), save(web, "add", user, deptid, "broker.CEmail", ""));
		assertEquals(String.format(ERROR, "请输入正确的电子邮箱格式！"), save(web, "add", user, deptid, "broker.CEmail", "mail"));
		assertEquals(String.format(ERROR, "请输担任的职位！"), save(web, "add", user, deptid, "broker.CJob", ""));
		// An empty post is refused before any field is checked.
		assertEquals(String.format(ERROR, "请输入员工相关信息！"), web.post("/global/broker/add.action").body);
		// None of the refused adds left a row behind.
		assertEquals(null, column("c_uid", user));
		// admin is already a user name, so an employee cannot take it: names are unique across
		// users and employees.
		assertEquals(String.format(ERROR, "这个用户名已经存在！"), save(web, "add", "admin", deptid));
		save(web, "add", user, deptid);
		// A second add with the same name is refused.
		assertEquals(String.format(ERROR, "这个用户名已经存在！"), save(web, "add", user, deptid));
	}

	/** 用户名带撇号（O'Neil）时也查得出已被使用 */
	@Test
	public void takenNameWithAnApostrophe() throws Exception {
		WebClient web = admin();
		// The name contains an apostrophe, and the email is overridden because the default one
		// would contain it too.
		String deptid = dept(web, C1, name("撇号部")), user = name("O'Neil");
		assertEquals(String.format(OK, "添加员工成功！"), save(web, "add", user, deptid, "broker.CEmail", "oneil@example.com"));
		// The duplicate check must find the stored name despite the apostrophe.
		assertEquals(String.format(ERROR, "这个用户名已经存在！"), save(web, "add", user, deptid, "broker.CEmail", "oneil@example.com"));
	}

	@Test
	public void employeeWithAnApostropheInTheNameLogsIn() throws Exception {
		WebClient web = admin();
		String user = name("O'Neil");
		save(web, "add", user, dept(web, C1, name("撇号部")), "broker.CEmail", "oneil@example.com");
		// 302 marks a successful login, while the deleted employee's login at the end answers 200.
		assertEquals(302, new WebClient().login(user, "secret12").status);
	}

	/** 查询页面的部门下拉框：公司名称带撇号 */
	@Test
	public void deptsOfACompanyWithAnApostropheInItsName() throws Exception {
		WebClient web = admin();
		String company = name("O'Neil贸易"), deptname = name("撇号部");
		// A company owned by a new user, with an apostrophe in its name.
		web.post("/global/company/add.action", "company.CCompanyname", company, "ownerType", "USER", "company.globalUsers.CUid", WebClient.newUser("USER", "N"), "parentid", "");
		// The apostrophe is doubled for the lookup SQL.
		dept(web, WebClient.value("select c_companyid from global_company where c_companyname='" + company.replace("'", "''") + "'"), deptname);
		web.get("/global/broker/deptCombboxSearch.action?compname=" + URLEncoder.encode(company, "UTF-8"));
		// The combo returns exactly the one department of that company.
		assertEquals("[{\"id\":\"" + deptname + "\",\"text\":\"" + deptname + "\"}]", web.body);
	}

	@Test
	public void editWithOptionalPasswordAndView() throws Exception {
		WebClient web = admin();
		// Two departments in company 1, and a second employee whose name the edit tries to take.
		String d1 = name("修改部"), d2 = name("修改部"), id1 = dept(web, C1, d1), id2 = dept(web, C1, d2), user = name("mod"), other = name("other");
		save(web, "add", user, id1);
		save(web, "add", other, id1);
		String uid = column("c_uid", user), password = column("c_password", user);
		web.get("/global/broker/bmod.action?key=" + uid);
		// The edit form selects the current department, lists the other one, and offers a separate
		// password field.
		assertTrue(web.body, web.body.contains("value=\"" + user + "\"") && web.body.contains("<option value=\"" + id1 + "\" selected>" + d1 + "</option>")
				&& web.body.contains("<option value=\"" + id2 + "\" >" + d2 + "</option>") && web.body.contains("name=\"password\""));
		// Overrides for mod: the employee's id is added and broker.CPassword is removed from the
		// form.
		String[] keep = { "broker.CUid", uid, "broker.CPassword", null };
		// Renaming to the other employee's name is refused.
		assertEquals(String.format(ERROR, "这个用户名已经存在！"), save(web, "mod", other, id1, keep));
		assertEquals(String.format(ERROR, "请输担任的职位！"), save(web, "mod", user, id1, "broker.CUid", uid, "broker.CPassword", null, "broker.CJob", ""));
		// Moving the employee to the second department without any password leaves c_password
		// unchanged.
		assertEquals(String.format(OK, "修改员工成功！"), save(web, "mod", user, id2, "broker.CUid", uid, "broker.CPassword", null, "broker.CRealname", "改过"));
		assertEquals(password, column("c_password", user));
		assertEquals(id2, column("c_deptid", user));
		// The separate password field sets a new password, which the login then accepts.
		assertEquals(String.format(OK, "修改员工成功！"), save(web, "mod", user, id2, "broker.CUid", uid, "broker.CPassword", null, "broker.CRealname", "改过", "password", "newpass1"));
		assertTrue(!password.equals(column("c_password", user)));
		assertEquals(302, new WebClient().login(user, "newpass1").status);
		web.get("/global/broker/detail.action?key=" + uid);
		// The detail page shows names instead of ids: the department, the company, and the label
		// of the user type.
		assertTrue(web.body, web.body.contains("<td>改过</td>") && web.body.contains("<td>" + d2 + "</td>") && web.body.contains("<td>东方贸易有限公司</td>")
				&& web.body.contains("<td>系统管理员（系统管理员类型）</td>"));
		// 详细页面显示添加人的姓名，数据库中仍是其标识
		assertEquals("1", column("c_adduser", user));
		// The type of the admin who added or edited the employee, kept as stored.
		assertEquals("SUPER", column("c_editusertype", user));
	}

	@Test
	public void deleteEmployees() throws Exception {
		WebClient web = admin();
		String deptid = dept(web, C2, name("删除部")), user = name("del");
		save(web, "add", user, deptid);
		save(web, "add", user + "b", deptid);
		// Two delkey values delete both employees in one request.
		assertEquals(String.format(OK, "删除信息成功！"), web.post("/global/broker/del.action", "delkey", column("c_uid", user), "delkey", column("c_uid", user + "b")).body);
		assertEquals(null, column("c_uid", user));
		assertEquals(null, column("c_uid", user + "b"));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		save(web, "add", name("exp"), dept(web, C1, name("导出部")));
		// The export page links to the download action, which must answer 200 with an Excel
		// content type and a body of more than 1000 characters.
		assertTrue(web.get("/global/broker/down.action").body.contains("href=\"/global/broker/downLoad.action\""));
		web.get("/global/broker/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
		assertTrue(web.body.length() > 1000);
	}

	/** 新员工登录后得到其角色的菜单与操作，删除时不能删除自己 */
	@Test
	public void newEmployeeLogsInWithTheMenuOfItsRolesAndCannotDeleteItself() throws Exception {
		WebClient web = admin();
		String deptid = dept(web, C1, name("登录部")), user = name("login"), other = name("login");
		// The role grants authorities 2, 22 and 224 at add time; the other employee gets no roles.
		save(web, "add", user, deptid, "broker.CRolesid", "[\"" + role(web, "[\"2\",\"22\",\"224\"]") + "\"]");
		save(web, "add", other, deptid);

		WebClient b = new WebClient().login(user, "secret12");
		assertEquals(302, b.status);
		b.get("/global/login/showMenu.action?code=2");
		// Menu code 2 shows employee management but not department management, and menu code 1
		// lacks user management.
		assertTrue(b.body, b.body.contains("\"name\":\"员工管理\"") && !b.body.contains("部门管理"));
		assertTrue(b.body, !b.get("/global/login/showMenu.action?code=1").body.contains("用户管理"));
		// 授予删除时一并得到同级的查询
		b.get("/Contents/global/broker/list.ftl");
		// The toolbar has query and delete but no add.
		assertTrue(b.body, b.body.contains("{id:'btnquery',text:'查询',iconCls:'icon-search',handler:query}")
				&& b.body.contains("{id:'btndel',text:'删除',iconCls:'icon-remove',handler:del}") && !b.body.contains("handler:add"));
		assertTrue(b.post("/global/broker/query.action", "page", "1", "rows", "1").body, b.body.startsWith("{\"total\":"));
		// The department query is refused with the plain-text message rather than JSON.
		assertEquals("您没有操作此内容的权限！", b.get("/global/dept/query.action").body);
		// A delete that includes the logged-in employee is refused as a whole, so the other
		// employee remains.
		assertEquals(String.format(ERROR, "不能把自己当作删除对象"), b.post("/global/broker/del.action", "delkey", column("c_uid", other), "delkey", column("c_uid", user)).body);
		assertTrue(column("c_uid", other) != null);
		// Deleting only the other employee succeeds, and that employee's login then answers 200
		// instead of 302.
		assertEquals(String.format(OK, "删除信息成功！"), b.post("/global/broker/del.action", "delkey", column("c_uid", other)).body);
		assertEquals(200, new WebClient().login(other, "secret12").status);
	}
}
