/*
 * Drives the department screens end to end as the admin user. Each test logs in, creates its own
 * departments under the two seeded companies through add, then checks either the reply body or the
 * stored row read back with column. Every department name comes from name(), so tests never depend
 * on each other's rows or on their order. Success replies are compared with OK and failures with
 * ERROR.
 */
package com.meltavan.global.context.service.dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.net.URLEncoder;

import org.junit.Test;

/**
 * 部门管理：列表、查询、添加、修改、详细、删除、导出（超级管理员 admin；公司为 data-dept.sql 的 deptcompany1、deptcompany2）
 */
public class DeptTest {

	/**
	 * Replies use status 200 with the message for success and status 500 for refusal; tests fill
	 * %s with the expected text through String.format.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";
	/**
	 * Company ids; column orders by company id, so where a name exists under both, the C1 row is
	 * read first.
	 */
	private static final String C1 = "deptcompany1", C2 = "deptcompany2";

	private WebClient admin() throws Exception {
		// A fresh login per call gives every test its own session.
		return new WebClient().login("admin", "admin123");
	}

	/** 添加部门，more 为追加的表单参数 */
	private String add(WebClient web, String name, String company, String... more) throws Exception {
		// Builds the flat name/value array WebClient.post takes: the name and company pairs first,
		// then the extra pairs appended. For example, more = {"dept.CZipcode", "123"} gives a
		// 6-element array.
		String[] all = new String[4 + more.length];
		all[0] = "dept.CDeptname";
		all[1] = name;
		all[2] = "dept.globalCompany.CCompanyid";
		all[3] = company;
		System.arraycopy(more, 0, all, 4, more.length);
		// Only the body is returned, so callers compare it directly with OK or ERROR.
		return web.post("/global/dept/add.action", all).body;
	}

	/** 按名称取部门的一列（同名时取 deptcompany1 的），没有时为 null */
	private static String column(String column, String name) throws Exception {
		// Returns the first row only. In addUnderAParentAndTheRules the parent name exists under
		// both companies, and this ordering makes parentId the deptcompany1 one.
		return WebClient.value("select " + column + " from global_dept where c_deptname='" + name + "' order by c_companyid");
	}

	private static String name(String prefix) {
		// The nanoTime suffix keeps names unique across tests and runs, which the duplicate-name
		// check requires. A 4-character prefix plus at most 19 digits stays within the
		// 35-character limit.
		return prefix + System.nanoTime();
	}

	@Test
	public void listPageWithToolbarAndGrid() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/dept/list.ftl");
		// The list page must offer the add button and reach deptSelect.action.
		assertTrue(web.body, web.body.contains("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add}") && web.body.contains("'deptSelect.action'"));
		String name = name("列表");
		add(web, name, C1);
		// The first 50 rows are requested; the assertion relies on the new department falling
		// within them.
		web.post("/global/dept/query.action", "page", "1", "rows", "50");
		// The row carries the name of its company joined from C1.
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"cDeptname\":\"" + name + "\",\"companyName\":\"东方贸易有限公司\""));
	}

	@Test
	public void searchByCompanyName() throws Exception {
		WebClient web = admin();
		String name = name("查询");
		add(web, name, C2);
		web.get("/global/dept/bsearch.action");
		assertTrue(web.body, web.body.contains("name=\"globalCompany.CCompanyname\"") && web.body.contains("deptCombboxSearch.action"));
		// The combobox lists departments by company name: the C2 department appears under its own
		// company's name and not under C1's.
		web.get("/global/dept/deptCombboxSearch.action?compname=" + URLEncoder.encode("南方科技有限公司", "UTF-8"));
		assertTrue(web.body, web.body.contains("{\"id\":\"" + name + "\",\"text\":\"" + name + "\"}"));
		assertTrue(!web.get("/global/dept/deptCombboxSearch.action?compname=" + URLEncoder.encode("东方贸易有限公司", "UTF-8")).body.contains(name));
		// query is a JSON array of JSON-encoded strings, each a name/value object. A partial
		// company name plus the unique department name match exactly one row, hence total 1.
		web.post("/global/dept/search.action", "page", "1", "rows", "10", "query", "[\"{\\\"name\\\":\\\"globalCompany.CCompanyname\\\",\\\"value\\\":\\\"南方\\\"}\","
				+ "\"{\\\"name\\\":\\\"CDeptname\\\",\\\"value\\\":\\\"" + name + "\\\"}\"]");
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains(name));
	}

	@Test
	public void addUnderAParentAndTheRules() throws Exception {
		WebClient web = admin();
		web.get("/global/dept/deptSelect.action");
		assertTrue(web.body, web.body.contains("name=\"dept.globalCompany.CCompanyid\"") && web.body.contains("deptSelectAjax.action"));
		String parent = name("上级"), child = name("下级");
		// A single space counts as no name at all.
		assertEquals(String.format(ERROR, "请输入部门名称！"), add(web, " ", C1));
		// One character is below the 2 to 35 length rule.
		assertEquals(String.format(ERROR, "部门名称的长度应在2到35之间！"), add(web, "部", C1));
		// Nine characters exceed the 8-character postcode limit.
		assertEquals(String.format(ERROR, "邮编的最大长度不应超过8个字符！"), add(web, parent, C1, "dept.CZipcode", "123456789"));
		// A blank parent id is accepted and stored as no parent, as the final assertion confirms.
		assertEquals(String.format(OK, "添加部门成功！"), add(web, parent, C1, "dept.globalDept.CDeptid", " "));
		// The same name in the same company is refused, but the next line shows it is allowed in
		// another company.
		assertEquals(String.format(ERROR, "这个部门名已经存在！"), add(web, parent, C1));
		assertEquals(String.format(OK, "添加部门成功！"), add(web, parent, C2));
		String parentId = column("c_deptid", parent);
		// Lists C1's departments as parent choices, which must include the new one.
		web.get("/global/dept/deptSelectAjax.action?id=" + C1);
		assertTrue(web.body, web.body.contains("\"cDeptid\":\"" + parentId + "\",\"cDeptname\":\"" + parent + "\""));
		// Passes the parent's id so the child is stored with c_parentid pointing at it.
		assertEquals(String.format(OK, "添加部门成功！"), add(web, child, C1, "dept.globalDept.CDeptid", parentId, "dept.CPhone", "021-1"));
		assertEquals(parentId, column("c_parentid", child));
		assertEquals(null, column("c_parentid", parent));
	}

	@Test
	public void editRenameMoveAndNotItsOwnParent() throws Exception {
		WebClient web = admin();
		String name = name("修改"), other = name("其他"), renamed = name("改名");
		add(web, name, C1);
		add(web, other, C1);
		String id = column("c_deptid", name), otherId = column("c_deptid", other);
		web.get("/global/dept/bmod.action?key=" + id);
		// The edit form offers other departments as parents but never the department itself.
		assertTrue(web.body, web.body.contains("value=\"" + name + "\"") && web.body.contains("<option value=\"" + otherId + "\" >" + other + "</option>")
				&& !web.body.contains("<option value=\"" + id + "\""));
		// Even indexes hold field names and odd indexes their values; form[3] is the name and
		// form[7] the parent id, changed in place below.
		String[] form = { "dept.CDeptid", id, "dept.CDeptname", renamed, "dept.globalCompany.CCompanyid", C1, "dept.globalDept.CDeptid", otherId };
		assertEquals(String.format(OK, "修改部门成功！"), web.post("/global/dept/mod.action", form).body);
		assertEquals(otherId, column("c_parentid", renamed));
		// A blank parent id clears the parent.
		form[7] = " ";
		assertEquals(String.format(OK, "修改部门成功！"), web.post("/global/dept/mod.action", form).body);
		assertEquals(null, column("c_parentid", renamed));
		// Choosing itself as parent is refused.
		form[7] = id;
		assertEquals(String.format(ERROR, "不能将自己添加为父部门"), web.post("/global/dept/mod.action", form).body);
		// Renaming to another department's name in the same company is refused.
		form[3] = other;
		assertEquals(String.format(ERROR, "这个部门名已经存在！"), web.post("/global/dept/mod.action", form).body);
		form[3] = "";
		assertEquals(String.format(ERROR, "请输入部门名称！"), web.post("/global/dept/mod.action", form).body);
	}

	@Test
	public void detailShowsTheDeptAndKeepsItsAddUser() throws Exception {
		WebClient web = admin();
		String parent = name("详细上级"), name = name("详细");
		add(web, parent, C2);
		// The parent's id is read before the child is posted, so the parent must be added first.
		add(web, name, C2, "dept.globalDept.CDeptid", column("c_deptid", parent), "dept.CAddress", "深圳市南山区");
		web.get("/global/dept/detail.action?key=" + column("c_deptid", name));
		// The detail page shows the company, the parent's name and the adder with its user type.
		assertTrue(web.body, web.body.contains("<td>" + name + "</td>") && web.body.contains("<td>南方科技有限公司</td>")
				&& web.body.contains("<td>" + parent + "</td>") && web.body.contains("<td>系统管理员（系统管理员类型）</td>") && web.body.contains("深圳市南山区"));
		// The adder is stored as user id 1 with type SUPER.
		assertEquals("1", column("c_adduser", name));
		assertEquals("SUPER", column("c_addusertype", name));
	}

	/** 添加人类型带空格（如导入的数据）时仍显示添加人 */
	@Test
	public void detailWithAnAddUserTypeThatHasASpace() throws Exception {
		WebClient web = admin();
		String name = name("类型");
		add(web, name, C1);
		// Adds a trailing space to the stored adder type, which the detail page must still
		// resolve.
		WebClient.update("update global_dept set c_addusertype='SUPER ' where c_deptname='" + name + "'");
		web.get("/global/dept/detail.action?key=" + column("c_deptid", name));
		assertTrue(web.body, web.body.contains("<td>" + name + "</td>") && web.body.contains("<td>系统管理员"));
	}

	@Test
	public void deleteRefusedWithEmployeesOrSubDepartments() throws Exception {
		WebClient web = admin();
		String parent = name("删除上级"), child = name("删除下级"), staffed = name("有员工");
		add(web, parent, C1);
		add(web, child, C1, "dept.globalDept.CDeptid", column("c_deptid", parent));
		add(web, staffed, C1);
		// Attaches an employee row directly to the staffed department.
		WebClient.update("insert into global_broker (c_uid, c_deptid, c_username, c_usertype) values ('" + staffed + "', '" + column("c_deptid", staffed) + "', '" + staffed + "', 'SUPERBROKER')");
		// A department with a child is refused.
		assertEquals(String.format(ERROR, "部门下存在子部门，无法删除，请先删除子部门"), web.post("/global/dept/del.action", "delkey", column("c_deptid", parent)).body);
		// Two keys are sent together; the staffed one fails the whole request, and the next line
		// shows the child was not deleted either.
		assertEquals(String.format(ERROR, "部门下有员工，无法删除，请先删除相关员工"), web.post("/global/dept/del.action", "delkey", column("c_deptid", child), "delkey", column("c_deptid", staffed)).body);
		assertTrue(column("c_deptid", child) != null);
		// The child must go first, since the parent is refused while a child exists.
		assertEquals(String.format(OK, "删除信息成功！"), web.post("/global/dept/del.action", "delkey", column("c_deptid", child)).body);
		assertEquals(String.format(OK, "删除信息成功！"), web.post("/global/dept/del.action", "delkey", column("c_deptid", parent)).body);
		assertEquals(null, column("c_deptid", parent));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		add(web, name("导出"), C1);
		web.get("/global/dept/down.action");
		assertTrue(web.body, web.body.contains("href=\"/global/dept/downLoad.action\""));
		web.get("/global/dept/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
		// More than 1000 characters serves only as a loose check that the spreadsheet has content.
		assertTrue(web.body.length() > 1000);
	}
}
