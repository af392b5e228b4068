/*
 * Drives the company-management actions as the admin user and checks exact JSON messages, page
 * fragments and database values. Most tests make their own owner with owner() and unique names
 * with name(), and send forms through save() or saveSystem(). After each add they look up the
 * generated id by name with id(), so a parent must be added before a child can refer to it. Area
 * bindings and broker accounts are written directly with SQL, and brokers then log in with their
 * own WebClient to check the query scope.
 */
package com.meltavan.global.context.service.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * 公司管理：列表、查询、添加（所有者、上级公司、区域绑定）、修改、详细、删除、公司树、导出及员工的查询范围
 * （超级管理员 admin；所有者为测试新建的用户管理员）
 */
public class CompanyTest {

	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	/** 新建一个用户管理员作为所有者，返回其标识 */
	private static String owner() throws Exception {
		// Creates a user-admin account and returns its name, so the id is then looked up by
		// username.
		String name = WebClient.newUser("USER", "N");
		return WebClient.value("select c_uid from global_users where c_username='" + name + "'");
	}

	/** 添加或修改公司（action 为 add 或 mod）：所有者为用户管理员 owner，上级公司 parent，more 为追加的表单参数 */
	private String save(WebClient web, String action, String name, String owner, String parent, String... more) throws Exception {
		// An empty parent means a top-level company; owner is the c_uid of the user that owns the
		// company.
		List<String> all = new ArrayList<String>(Arrays.asList("company.CCompanyname", name, "ownerType", "USER",
				"company.globalUsers.CUid", owner, "parentid", parent));
		// Extra pairs are appended, never replaced, so repeated keys such as two areaid values are
		// all sent.
		all.addAll(Arrays.asList(more));
		// Returns the response body directly, unlike the area test helper that returns the client.
		return web.post("/global/company/" + action + ".action", all.toArray(new String[0])).body;
	}

	/** 添加或修改系统管理员 owner 所有的公司（无上级公司） */
	private String saveSystem(WebClient web, String action, String name, String owner, String... more) throws Exception {
		// Same form with owner type SUPER and an empty parent, so the company is always top-level.
		List<String> all = new ArrayList<String>(Arrays.asList("company.CCompanyname", name, "ownerType", "SUPER", "company.globalUsers.CUid", owner, "parentid", ""));
		all.addAll(Arrays.asList(more));
		return web.post("/global/company/" + action + ".action", all.toArray(new String[0])).body;
	}

	private static String id(String name) throws Exception {
		// Looks up by name; it returns null once the company is gone, which the delete test relies
		// on.
		return WebClient.value("select c_companyid from global_company where c_companyname='" + name + "'");
	}

	private static String name(String prefix) {
		// The nanosecond suffix keeps names from colliding across tests and runs.
		return prefix + System.nanoTime();
	}

	@Test
	public void listPageWithToolbarAndGrid() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/company/list.ftl");
		assertTrue(web.body, web.body.contains("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add}") && web.body.contains("key : 'cCompanyid'"));
		String name = name("列表");
		save(web, "add", name, owner(), "");
		// 100 rows is enough for the new company to appear on the first page.
		web.post("/global/company/query.action", "page", "1", "rows", "100");
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"cCompanyname\":\"" + name + "\"") && web.body.contains("\"ownerType\":\"用户管理员类型\""));
	}

	@Test
	public void searchByNameAndOwnerPickedFromSearchUser() throws Exception {
		WebClient web = admin();
		String owner = owner(), name = name("查询");
		save(web, "add", name, owner, "");
		save(web, "add", name + "b", owner(), "");
		web.get("/global/company/bsearch.action");
		assertTrue(web.body, web.body.contains("<option value=\"USER\">用户管理员类型</option>") && web.body.contains("searchUser.action"));
		String user = "/global/company/searchUser.action", query = "[\"{\\\"name\\\":\\\"CUsername\\\",\\\"value\\\":\\\"%s\\\"}\"]";
		// The user search with the first owner's value returns exactly one row, while a newly made
		// SUPER user returns none.
		assertTrue(web.body, web.post(user, "page", "1", "rows", "10", "query", String.format(query, owner)).body.startsWith("{\"total\":1,"));
		assertTrue(web.body, web.post(user, "page", "1", "rows", "10", "query", String.format(query, WebClient.newUser("SUPER", "N"))).body.startsWith("{\"total\":0,"));
		// Two conditions, name and owner; the second company shares the name prefix but has
		// another owner, so a total of 1 shows that both conditions are applied.
		web.post("/global/company/search.action", "page", "1", "rows", "10", "query", "[\"{\\\"name\\\":\\\"CCompanyname\\\",\\\"value\\\":\\\"" + name
				+ "\\\"}\",\"{\\\"name\\\":\\\"globalUsers.CUid\\\",\\\"value\\\":\\\"" + owner + "\\\"}\"]");
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains(name));
	}

	@Test
	public void addWithOwnerUnderAParentAndTheRules() throws Exception {
		WebClient web = admin();
		String owner = owner(), parent = name("上级"), child = name("下级");
		assertTrue(web.get("/global/company/badd.action").body.contains("name=\"company.globalUsers.CUid\""));
		assertEquals("[{\"id\":\"SUPER\",\"text\":\"系统管理员\"},{\"id\":\"USER\",\"text\":\"用户管理员\"}]", web.get("/global/company/ownerTypeCombbox.action").body);
		assertTrue(web.body, web.get("/global/company/ownerTree.action?ownerType=USER").body.contains("{\"id\":\"" + owner + "\""));
		assertEquals(String.format(ERROR, "请输入公司名称！"), save(web, "add", "", owner, ""));
		assertEquals(String.format(ERROR, "公司名称的长度应在2到35之间！"), save(web, "add", "公", owner, ""));
		// Only the start is compared, because the phone message goes on with format text.
		assertTrue(save(web, "add", parent, owner, "", "company.CPhone", "12345").startsWith("{\"status\":\"500\",\"message\":\"请输入正确的电话号码格式"));
		assertEquals(String.format(ERROR, "邮编的最大长度不应超过8个字符！"), save(web, "add", parent, owner, "", "company.CZipcode", "123456789"));
		assertEquals(String.format(OK, "添加公司成功！"), save(web, "add", parent, owner, "", "company.CPhone", "021-12345678"));
		// The same name again at top level is refused as a sibling duplicate.
		assertEquals(String.format(ERROR, "同级目录下已经存在" + parent + "这个公司名称"), save(web, "add", parent, owner, ""));
		assertEquals(String.format(OK, "添加公司成功！"), save(web, "add", child, owner, id(parent), "company.CFaxnum", "0755-1234567"));
		// The duplicate-child message names the parent instead.
		assertEquals(String.format(ERROR, parent + "下已经存在这个子公司名称"), save(web, "add", child, owner, id(parent)));
		assertEquals(id(parent), WebClient.value("select c_parentid from global_company where c_companyname='" + child + "'"));
		assertEquals(owner, WebClient.value("select c_ownerid from global_company where c_companyname='" + child + "'"));
	}

	@Test
	public void phoneAndFaxWithAZeroInTheAreaCode() throws Exception {
		// Area codes starting with 0 pass the phone and fax format checks.
		assertEquals(String.format(OK, "添加公司成功！"), save(admin(), "add", name("北京"), owner(), "", "company.CPhone", "010-12345678", "company.CFaxnum", "010-1234567"));
	}

	/** 系统管理员所有的公司不绑定区域（杭州市） */
	@Test
	public void addOfASystemOwnedCompanyBindsNoArea() throws Exception {
		WebClient web = admin();
		String owner = WebClient.newUser("SUPER", "N"), name = name("系统");
		assertEquals(String.format(ERROR, "系统所属公司不绑定区域！"), saveSystem(web, "add", name, owner, "areaid", "201612100000330100"));
		// This add succeeds with the same name, which also shows that the refused add above
		// created no company.
		assertEquals(String.format(OK, "添加公司成功！"), saveSystem(web, "add", name, owner));
	}

	@Test
	public void editOfASystemOwnedCompanyBindsNoArea() throws Exception {
		WebClient web = admin();
		String owner = WebClient.newUser("SUPER", "N"), name = name("系统");
		saveSystem(web, "add", name, owner);
		assertEquals(String.format(ERROR, "系统所属公司不绑定区域！"), saveSystem(web, "mod", name, owner, "company.CCompanyid", id(name), "areaid", "201612100000330100"));
		// The refused edit left no area binding behind.
		assertEquals("0", WebClient.value("select count(*) from shop_company_bind_cityarea where c_companyid='" + id(name) + "'"));
	}

	@Test
	public void areasOfTheOwnerAndAreasBoundByAnotherCompanyRefused() throws Exception {
		WebClient web = admin();
		// Builds a province id from "9" plus the time, with city ids made by appending 1 and 2.
		String owner = owner(), area = "9" + System.nanoTime(), city1 = area + "1", city2 = area + "2";
		// Inserts the province under China with two cities below it, and binds only the province
		// to the owner.
		WebClient.update("insert into global_cityarea (c_areaid, c_areaname, c_parentid) values ('" + area + "', '省" + area + "', '201612100000100000'), ('"
				+ city1 + "', '市" + city1 + "', '" + area + "'), ('" + city2 + "', '市" + city2 + "', '" + area + "')",
				"insert into shop_user_bind_cityarea (c_bindid, c_userid, c_tbleid) values ('" + area + "', '" + owner + "', '" + area + "')");
		// The owner's picker shows just the bound province, closed.
		assertEquals("[{\"id\":\"" + area + "\",\"text\":\"省" + area + "\",\"state\":\"closed\"}]", web.get("/global/company/getglobalcityarea.action?ownerid=" + owner).body);
		assertTrue(web.body, web.post("/global/company/getglobalcityarea.action?ownerid=" + owner, "id", area).body.contains("{\"id\":\"" + city2 + "\""));
		// The edit variant returns the tree already expanded, so city1 appears without an id.
		assertTrue(web.body, web.get("/global/company/getglobalcityareamod.action?ownerid=" + owner).body.contains("\"id\":\"" + city1 + "\""));
		String a = name("区域"), b = name("区域");
		// The extra empty areaid is ignored and binds nothing, as the count of 1 at the end
		// confirms.
		assertEquals(String.format(OK, "添加公司成功！"), save(web, "add", a, owner, "", "areaid", city1, "areaid", ""));
		assertEquals(String.format(ERROR, "市" + city1 + "已被其他公司绑定！"), save(web, "add", b, owner, "", "areaid", city1));
		// The province is refused because one of its cities is already bound to another company.
		assertEquals(String.format(ERROR, "省" + area + "已被其他公司绑定！"), save(web, "add", b, owner, "", "areaid", area));
		assertEquals(String.format(OK, "添加公司成功！"), save(web, "add", b, owner, "", "areaid", city2));
		// Saving company a again with its own city1 is allowed.
		assertEquals(String.format(OK, "修改公司成功！"), save(web, "mod", a, owner, "", "company.CCompanyid", id(a), "areaid", city1));
		assertEquals(String.format(ERROR, "市" + city2 + "已被其他公司绑定！"), save(web, "mod", a, owner, "", "company.CCompanyid", id(a), "areaid", city2));
		// The edit form preselects the bound city.
		assertTrue(web.get("/global/company/bmod.action?key=" + id(a)).body.contains("setValues', ['" + city1 + "']"));
		// Exactly one binding row remains, so re-saving did not duplicate it.
		assertEquals("1", WebClient.value("select count(*) from shop_company_bind_cityarea where c_companyid='" + id(a) + "'"));
	}

	@Test
	public void editNotItsOwnParentNorUnderItsSubCompany() throws Exception {
		WebClient web = admin();
		String owner = owner(), name = name("修改"), sub = name("子公司"), top = name("顶级");
		save(web, "add", name, owner, "");
		save(web, "add", sub, owner, id(name));
		save(web, "add", top, owner, "");
		String id = id(name);
		// The edit form of the sub-company carries its parent id, owner type and the owner's
		// company-tree URL.
		web.get("/global/company/bmod.action?key=" + id(sub));
		assertTrue(web.body, web.body.contains("value=\"" + sub + "\"") && web.body.contains("name=\"parentid\" value=\"" + id + "\"")
				&& web.body.contains("name=\"ownerType\" value=\"USER\"") && web.body.contains("getCompanies.action?userid=" + owner));
		assertEquals(String.format(OK, "修改公司成功！"), save(web, "mod", name + "改", owner, id(top), "company.CCompanyid", id, "company.CNote", "改过"));
		assertEquals(id(top), WebClient.value("select c_parentid from global_company where c_companyid='" + id + "'"));
		// An empty parentid moves the company back to top level and stores null.
		assertEquals(String.format(OK, "修改公司成功！"), save(web, "mod", name, owner, "", "company.CCompanyid", id));
		assertEquals(null, WebClient.value("select c_parentid from global_company where c_companyid='" + id + "'"));
		// The note survives the second edit even though that post did not send it.
		assertEquals("改过", WebClient.value("select c_note from global_company where c_companyid='" + id + "'"));
		assertEquals(String.format(ERROR, "不能把自己设置为上级公司！"), save(web, "mod", name, owner, id, "company.CCompanyid", id));
		// A company's own sub-company cannot become its parent.
		assertEquals(String.format(ERROR, "不能修改已存在的子公司为自己的上级公司！"), save(web, "mod", name, owner, id(sub), "company.CCompanyid", id));
		// Renaming to the name of another top-level company is refused.
		assertEquals(String.format(ERROR, "同级目录下已经存在" + top + "这个公司名称"), save(web, "mod", top, owner, "", "company.CCompanyid", id));
		assertEquals(String.format(ERROR, "请输入公司名称！"), save(web, "mod", "", owner, "", "company.CCompanyid", id));
	}

	@Test
	public void detailShowsTheCompanyAndKeepsItsAddUser() throws Exception {
		WebClient web = admin();
		String owner = owner(), parent = name("详细上级"), name = name("详细");
		save(web, "add", parent, owner, "");
		save(web, "add", name, owner, id(parent), "company.CAddress", "广州市天河区");
		web.get("/global/company/detail.action?key=" + id(name));
		assertTrue(web.body, web.body.contains("<td>" + name + "</td>") && web.body.contains("<td>" + parent + "</td>") && web.body.contains("<td>用户管理员类型</td>")
				&& web.body.contains("<td>系统管理员（系统管理员类型）</td>") && web.body.contains("广州市天河区"));
		// The adding user is stored as "1" after the admin's add.
		assertEquals("1", WebClient.value("select c_adduser from global_company where c_companyname='" + name + "'"));
	}

	@Test
	public void deleteRefusedWithSubCompaniesOrDepartments() throws Exception {
		WebClient web = admin();
		String owner = owner(), parent = name("删除上级"), child = name("删除下级"), withDept = name("有部门");
		save(web, "add", parent, owner, "");
		save(web, "add", child, owner, id(parent));
		save(web, "add", withDept, owner, "");
		web.post("/global/dept/add.action", "dept.CDeptname", name("部门"), "dept.globalCompany.CCompanyid", id(withDept));
		// A refused delete still returns status 200, with the refusal only in the message.
		assertEquals(String.format(OK, "删除的公司中存在公司下面有子公司，请先删除子公司!"), web.post("/global/company/del.action", "delkey", id(parent)).body);
		assertEquals(String.format(OK, "删除的公司中存在公司下面有部门，请先删除这个公司下的部门!"), web.post("/global/company/del.action", "delkey", id(withDept)).body);
		// Both companies must still exist after the refusals.
		assertTrue(id(parent) != null && id(withDept) != null);
		assertEquals(String.format(OK, "删除公司成功！"), web.post("/global/company/del.action", "delkey", id(child)).body);
		// Once the child is deleted the parent can be deleted too.
		assertEquals(String.format(OK, "删除公司成功！"), web.post("/global/company/del.action", "delkey", id(parent)).body);
		assertEquals(null, id(parent));
	}

	@Test
	public void companyTreeOfAnOwner() throws Exception {
		WebClient web = admin();
		String owner = owner(), parent = name("树"), child = name("树枝");
		save(web, "add", parent, owner, "");
		save(web, "add", child, owner, id(parent));
		// The exact nested tree, with an empty children array on the leaf.
		assertEquals("[{\"children\":[{\"children\":[],\"id\":\"" + id(child) + "\",\"text\":\"" + child + "\"}],\"id\":\"" + id(parent) + "\",\"text\":\"" + parent + "\"}]",
				web.get("/global/company/getCompanies.action?userid=" + owner).body);
		// Without userid the tree holds seed company deptcompany1 and not this owner's companies.
		assertTrue(web.body, web.get("/global/company/getCompanies.action").body.contains("\"id\":\"deptcompany1\"") && !web.body.contains(parent));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		assertTrue(web.get("/global/company/down.action").body.contains("href=\"/global/company/downLoad.action\""));
		web.get("/global/company/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
		assertTrue(web.body.length() > 1000);
	}

	@Test
	public void brokersSeeOnlyTheCompaniesOfTheirScope() throws Exception {
		WebClient web = admin();
		String owner = owner(), group = name("集团"), branch = name("分公司"), other = name("其他"), role = name("角色"), dept = name("部门");
		save(web, "add", group, owner, "");
		save(web, "add", branch, owner, id(group));
		save(web, "add", other, owner, "");
		// A broker-type role whose authority list is a JSON array of ids.
		web.post("/global/roles/add.action", "roles.CRolename", role, "roles.CRoletype", "USERBROKER", "roles.CEnable", "Y",
				"roles.globalCompany.CCompanyid", "1", "roles.CAuthority", "[\"2\",\"20\",\"201\"]");
		web.post("/global/dept/add.action", "dept.CDeptname", dept, "dept.globalCompany.CCompanyid", id(group));
		// The same department name under both companies, so the lookups below must also filter by
		// company id.
		web.post("/global/dept/add.action", "dept.CDeptname", dept, "dept.globalCompany.CCompanyid", "deptcompany1");
		// The password column is copied from user 1, so both brokers can log in with admin123 as
		// the test then does.
		String roles = "'[\"" + WebClient.value("select c_roleid from global_roles where c_rolename='" + role + "'") + "\"]'", password = "(select c_password from global_users where c_uid='1')";
		// The "u" broker is a USERBROKER in the group's department and the "s" broker is a
		// SUPERBROKER in deptcompany1's department.
		WebClient.update("insert into global_broker (c_uid, c_deptid, c_username, c_password, c_usertype, c_rolesid, c_islocked) values ('" + dept + "u', '"
				+ WebClient.value("select c_deptid from global_dept where c_deptname='" + dept + "' and c_companyid='" + id(group) + "'") + "', '" + dept + "u', " + password + ", 'USERBROKER', " + roles + ", 'N'), ('"
				+ dept + "s', '" + WebClient.value("select c_deptid from global_dept where c_deptname='" + dept + "' and c_companyid='deptcompany1'") + "', '" + dept + "s', " + password + ", 'SUPERBROKER', " + roles + ", 'N')");
		WebClient broker = new WebClient().login(dept + "u", "admin123");
		broker.post("/global/company/query.action", "page", "1", "rows", "500");
		// The user broker sees exactly its company and the branch below it, a total of 2, and not
		// the unrelated company.
		assertTrue(broker.body, broker.body.startsWith("{\"total\":2,") && broker.body.contains(group) && broker.body.contains(branch));
		broker = new WebClient().login(dept + "s", "admin123");
		broker.post("/global/company/query.action", "page", "1", "rows", "500");
		// The super broker's result includes one seed company and the test's third company but
		// leaves out another seed company.
		assertTrue(broker.body, broker.body.contains("东方贸易有限公司") && !broker.body.contains("南方科技有限公司") && broker.body.contains(other));
	}
}
