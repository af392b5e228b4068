/*
 * Checks operation logs and their detail rows as admin. The tests create log entries by performing
 * user management actions through WebClient, then find them via the detail content, which holds
 * the user as JSON. They exercise the list, search, detail and delete actions against those rows
 * and verify deletion in the database. One test calls LogsServiceImpl directly with a proxy
 * LogsDAO that records its calls. Another shows a user without the right being refused and the
 * refusal being logged.
 */
package com.meltavan.global.context.service.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.common.model.PageModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalLogs;
import com.meltavan.global.context.service.logs.dao.LogsDAO;
import com.meltavan.global.context.service.logs.service.LogsServiceImpl;

import java.sql.ResultSet;
import java.lang.reflect.Proxy;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/**
 * 日志管理：操作日志及其明细的记录、列表、查询、详细、删除（级联删除明细）、导出（超级管理员 admin）
 */
public class LogsTest {

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	/** 在用户管理中添加用户（写一条日志及其明细），返回其用户名 */
	private String addUser(WebClient web) throws Exception {
		String name = "log" + System.nanoTime();
		// A unique user name makes the resulting detail row unique to this call.
		web.post("/global/users/add.action", "globalUsers.CUsername", name, "globalUsers.CRealname", "日志", "globalUsers.CUsertype", "USER",
				"globalUsers.CJob", "职员", "globalUsers.CEmail", name + "@example.com", "globalUsers.CIslocked", "N");
		return name;
	}

	/** 添加用户 name 的那条日志 */
	private static String logOf(String name) throws Exception {
		// Joins each detail row to its log and matches the add action plus the cUsername value
		// inside the JSON content, yielding that log's id.
		return WebClient.value("select d.c_logid from global_logsdetail d join global_logs l on l.c_lid=d.c_logid where l.c_action like '%用户添加%'"
				+ " and d.c_content like '%\"cUsername\":\"" + name + "\"%'");
	}

	@Test
	public void saveUpdateDeleteWriteLogDetails() throws Exception {
		WebClient web = admin();
		String name = addUser(web);
		String id = WebClient.value("select c_uid from global_users where c_username='" + name + "'");
		// The modification keeps the user name, so the modify and delete details still match the
		// same cUsername pattern.
		web.post("/global/users/mod.action", "globalUsers.CUid", id, "globalUsers.CUsername", name, "globalUsers.CRealname", "改过的",
				"globalUsers.CUsertype", "USER", "globalUsers.CJob", "经理", "globalUsers.CEmail", "m@example.com", "globalUsers.CIslocked", "N");
		web.post("/global/users/del.action", "delkey", id);
		// A TreeSet sorts and deduplicates the actions, so the string comparison does not depend
		// on row order or on how many detail rows each log has.
		TreeSet<String> actions = new TreeSet<String>();
		try (Statement st = WebClient.db().createStatement()) {
			ResultSet rs = st.executeQuery("select l.c_action from global_logs l join global_logsdetail d on l.c_lid=d.c_logid"
					+ " where d.c_content like '%\"cUsername\":\"" + name + "\"%'");
			while (rs.next())
				actions.add(rs.getString(1));
		}
		assertEquals("[用户admin成功执行了用户修改的操作！, 用户admin成功执行了用户删除的操作！, 用户admin成功执行了用户添加的操作！]", actions.toString());
	}

	@Test
	public void listPageAndQuery() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/logs/list.ftl");
		assertTrue(web.body, web.body.contains("{id:'btnquery',text:'查询',iconCls:'icon-search',handler:query},{id:'btndel'"));
		// The logs list offers query and delete but no add or edit buttons.
		assertFalse(web.body, web.body.contains("btnadd") || web.body.contains("btnedit"));
		web.post("/global/logs/query.action", "page", "1", "rows", "1");
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"operatortype\":\""));
		// Splitting on "cLid" gives one more piece than occurrences, so rows=1 yields exactly one
		// row.
		assertEquals(1, web.body.split("\"cLid\"").length - 1);
	}

	@Test
	public void searchByOperator() throws Exception {
		String name = WebClient.newUser("SUPER", "N");
		// Only logging in as the new user writes a log under its name, so the search finds exactly
		// one entry.
		new WebClient().login(name, "admin123");
		WebClient web = admin();
		web.get("/global/logs/bsearch.action");
		assertTrue(web.body.contains("name=\"COpname\""));
		web.post("/global/logs/search.action", "page", "1", "rows", "10", "query",
				"[\"{\\\"name\\\":\\\"COpname\\\",\\\"value\\\":\\\"" + name + "\\\"}\"]");
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains("\"cAction\":\"" + name + "用户进入了系统！\""));
	}

	@Test
	public void detailShowsTheLogAndItsDetails() throws Exception {
		WebClient web = admin();
		String log = logOf(addUser(web));
		web.get("/global/logs/detail.action?key=" + log);
		assertTrue(web.body, web.body.contains("用户admin成功执行了用户添加的操作！") && web.body.contains("cLogid : '" + log + "'"));
		web.post("/global/logs/detailList.action", "cLogid", log, "page", "1", "rows", "15");
		// The detail content is stored as a JSON string, so its quotes appear escaped in the
		// reply.
		assertTrue(web.body, web.body.startsWith("{\"total\":1,") && web.body.contains("\\\"cRealname\\\":\\\"日志\\\""));
	}

	@Test
	public void deleteLogsWithTheirDetails() throws Exception {
		WebClient web = admin();
		String a = logOf(addUser(web)), b = logOf(addUser(web));
		// With no delkey, the delete is refused.
		assertEquals("{\"status\":\"500\",\"message\":\"请选择一行进行删除操作！\"}", web.post("/global/logs/del.action").body);
		assertEquals("{\"status\":\"200\",\"message\":\"删除信息成功！\"}", web.post("/global/logs/del.action", "delkey", a, "delkey", b).body);
		String in = " in ('" + a + "', '" + b + "')";
		assertEquals("0", WebClient.value("select count(*) from global_logs where c_lid" + in));
		// Deleting the logs also removed their detail rows.
		assertEquals("0", WebClient.value("select count(*) from global_logsdetail where c_logid" + in));
	}

	/** 用户的日志模型名为空时，LogsServiceImpl.deleteByPage 按页面提交的模型名删除 */
	@Test
	public void deleteByPageWithoutTheUsersLogsModelName() throws Exception {
		// Maps the model name "GlobalLogs" to the class, which the recorded call shows by its
		// simple name.
		ModelUtils.setModelName("GlobalLogs", GlobalLogs.class.getName());
		final List<String> deleted = new ArrayList<String>();
		LogsServiceImpl service = new LogsServiceImpl();
		// The proxy records each DAO call as method name, simple name of the first argument's
		// class, and the second argument, and returns null for every call.
		service.setLogsDAO((LogsDAO) Proxy.newProxyInstance(LogsDAO.class.getClassLoader(), new Class[] { LogsDAO.class }, (proxy, method, args) -> {
			deleted.add(method.getName() + " " + ((Class) args[0]).getSimpleName() + " " + args[1]);
			return null;
		}));
		CurrentHandler handler = new CurrentHandler();
		// An empty UserModel leaves the user's logs model name unset, which is the case under
		// test.
		handler.setUserModel(new UserModel());
		handler.setPageModel(new PageModel());
		handler.getPageModel().setModelName("GlobalLogs");
		handler.getPageModel().setDelkey(new String[] { "a1" });
		service.deleteByPage(handler);
		// Exactly one call was made, using the page's model name and the single delete key.
		assertEquals("[deleteLogs GlobalLogs a1]", deleted.toString());
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		web.get("/global/logs/down.action");
		assertTrue(web.body, web.body.contains("href=\"/global/logs/downLoad.action\""));
		web.get("/global/logs/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
		assertTrue(web.body.length() > 1000);
	}

	@Test
	public void logsNeedTheirAuthority() throws Exception {
		String name = WebClient.newUser("USER", "N");
		WebClient web = new WebClient().login(name, "admin123");
		web.post("/global/logs/query.action", "page", "1", "rows", "10");
		assertEquals(500, web.status);
		// A refused query returns plain text with status 500; the JSON form follows for the other
		// actions.
		assertEquals("您没有操作此内容的权限！", web.body);
		String refused = "{\"status\":\"500\",\"message\":\"您没有操作此内容的权限！\"}";
		assertEquals(refused, web.post("/global/logs/detailList.action", "cLogid", "1", "page", "1", "rows", "10").body);
		assertEquals(refused, web.post("/global/logs/del.action", "delkey", "1").body);
		// The refused detail-list attempt is itself written to the log under the user's name.
		assertEquals("用户" + name + "想执行日志明细操作但没有权限!", WebClient.value("select c_action from global_logs where c_opname='" + name + "' and c_action like '%日志明细%'"));
	}
}
