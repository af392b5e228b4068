/*
 * Exercises the area-management web actions end to end as the admin user, reading back JSON or
 * HTML bodies and single database columns. Each test logs in through admin() and then posts to
 * list, query, tree, type, add, edit, detail, delete and export actions. Tests that create rows
 * first take a fresh code from code(), then post it through add(), then look up the generated id
 * by that code with column(). The add and edit tests leave their rows in the table. The
 * oversized-note export test removes its row in a finally block.
 */
package com.meltavan.global.context.service.cityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * 区域管理：树形列表、查询、所属区域的树、下级区域类型、添加、修改、详细、删除、导出（超级管理员 admin）
 */
public class CityAreaTest {

	/**
	 * Response envelopes that the actions return; String.format puts the expected message in, so
	 * each assertion compares the whole body exactly.
	 */
	private static final String OK = "{\"status\":\"200\",\"message\":\"%s\"}";
	private static final String ERROR = "{\"status\":\"500\",\"message\":\"%s\"}";
	/**
	 * Ids of seed rows that the tree, type and detail assertions depend on; these rows must
	 * already exist in the database.
	 */
	private static final String CHINA = "201612100000100000", GUANGDONG = "201612100000440000", GUANGZHOU = "201612100000440100";

	private WebClient admin() throws Exception {
		return new WebClient().login("admin", "admin123");
	}

	/**
	 * Added to the time in code() so two calls within the same microsecond still give different
	 * codes; it is static, so it is shared by all tests of the class.
	 */
	private static int codes;

	/** 不与初始数据重复的区划编码（9 开头） */
	private static String code() {
		// Takes microseconds plus the counter, keeps five digits and prefixes "9", giving six
		// characters: for example 123456789 microseconds with codes at 0 gives 56789, so the code
		// is "956789".
		return String.format("9%05d", (System.nanoTime() / 1000 + codes++) % 100000);
	}

	/** 在广东省下添加地级市：表单参数，more 中同名的参数取代默认值，其余追加 */
	private WebClient add(WebClient web, String code, String... more) throws Exception {
		// Defaults in key/value order are the code, a name built from the code, type 11 and
		// Guangdong as parent, so a plain add(web, code) is a valid prefecture-level city.
		List<String> all = new ArrayList<String>(Arrays.asList("cityArea.CAreacode", code, "cityArea.CAreaname", "测试市" + code,
				"cityArea.CAreatype", "11", "cityArea.globalCityarea.CAreaid", GUANGDONG));
		// more is read in pairs; a key already present has the element after it replaced,
		// otherwise the pair is appended, so one call can break exactly one field.
		for (int i = 0; i < more.length; i += 2) {
			int at = all.indexOf(more[i]);
			if (at >= 0)
				all.set(at + 1, more[i + 1]);
			else
				all.addAll(Arrays.asList(more[i], more[i + 1]));
		}
		// Returns the client itself, so callers read .body for the response.
		return web.post("/global/cityarea/add.action", all.toArray(new String[0]));
	}

	private static String column(String column, String code) throws Exception {
		// Builds the query by concatenation and returns one column of the row with that code; the
		// tests expect null when no such row exists.
		return WebClient.value("select " + column + " from global_cityarea where c_areacode='" + code + "'");
	}

	@Test
	public void treeGridOfProvincesThenChildrenById() throws Exception {
		WebClient web = admin();
		web.get("/Contents/global/cityarea/list.ftl");
		assertTrue(web.body, web.body.contains("$('#grid').treegrid(") && web.body.contains("{id:'btnadd',text:'添加',iconCls:'icon-add',handler:add}"));
		// 没有查询条件时列出中国的下级区域，有下级的结点为 closed
		web.post("/global/cityarea/query.action", "page", "1", "rows", "15", "sort", "CAreacode", "order", "asc");
		assertTrue(web.body, web.body.startsWith("{\"total\":") && web.body.contains("\"cAreaname\":\"广东省\""));
		assertTrue(web.body, web.body.contains("\"cAreaname\":\"北京市\"") && !web.body.contains("\"中国\"") && !web.body.contains("广州市"));
		// The lazy match looks for the first "state":"closed" after Guangdong's id, which marks
		// Guangdong's node as collapsible because it has children.
		assertTrue(web.body, web.body.matches(".*\"cAreaid\":\"" + GUANGDONG + "\".*?\"state\":\"closed\".*"));
		// With an id, the action returns a bare array of that node's children instead of the paged
		// {"total":...} object.
		web.post("/global/cityarea/query.action", "id", GUANGDONG);
		assertTrue(web.body, web.body.startsWith("[") && web.body.contains("\"cAreaname\":\"广州市\"") && web.body.contains("\"cAreaname\":\"深圳市\""));
	}

	@Test
	public void searchListsMatchingAreasOfAnyLevel() throws Exception {
		WebClient web = admin();
		web.get("/global/cityarea/bsearch.action");
		assertTrue(web.body, web.body.contains("name=\"CAreaname\""));
		// The query parameter is a JSON array whose items are JSON-encoded name/value strings; the
		// empty zip-code condition must not narrow the result.
		web.post("/global/cityarea/query.action", "page", "1", "rows", "15", "query",
				"[\"{\\\"name\\\":\\\"CAreaname\\\",\\\"value\\\":\\\"州市\\\"}\",\"{\\\"name\\\":\\\"CZipcode\\\",\\\"value\\\":\\\"\\\"}\"]");
		assertTrue(web.body, web.body.contains("\"cAreaname\":\"广州市\"") && web.body.contains("\"cAreaname\":\"杭州市\""));
		// The name condition matches cities in different provinces at any level, while names
		// lacking "州市", such as the province itself, stay out.
		assertFalse(web.body, web.body.contains("广东省") || web.body.contains("深圳市"));
	}

	@Test
	public void parentPickerLeavesOutTheEditedAreaAndOpensItsParent() throws Exception {
		WebClient web = admin();
		web.post("/global/cityarea/areaTree.action");
		// With no parameters only the root is returned, closed, so the picker loads lower levels
		// on demand.
		assertEquals("[{\"id\":\"" + CHINA + "\",\"text\":\"中国\",\"state\":\"closed\"}]", web.body);
		// 修改广州市：展开到其所属的广东省，广东省的下级中没有广州市
		web.post("/global/cityarea/areaTree.action", "bModCityAreaId", GUANGZHOU);
		assertTrue(web.body, web.body.startsWith("[{\"children\":[") && web.body.contains("{\"id\":\"" + GUANGDONG + "\",\"text\":\"广东省\",\"state\":\"closed\"}"));
		// Expanding Guangdong while editing Guangzhou omits Guangzhou, so an area cannot be chosen
		// as its own parent.
		web.post("/global/cityarea/areaTree.action", "id", GUANGDONG, "bModCityAreaId", GUANGZHOU);
		assertTrue(web.body, web.body.contains("深圳市") && !web.body.contains("广州市"));
	}

	@Test
	public void subAreaTypesFollowTheParentsType() throws Exception {
		WebClient web = admin();
		String[][] expected = { { CHINA, "[1, 2, 3, 4, 99]" }, { GUANGDONG, "[11, 12, 13, 14, 15, 99]" },
				{ GUANGZHOU, "[29, 22, 23, 24, 25, 26, 27, 28, 99]" }, { "201612100000820000", "[20, 99]" } };
		// insert ignore adds the Macau row only if it is missing, so the test can run more than
		// once and still check the type-4 case.
		WebClient.update("insert ignore into global_cityarea (c_areaid, c_areacode, c_areaname, c_areatype, c_parentid) "
				+ "values ('201612100000820000', '820000', '澳门特别行政区', '4', '" + CHINA + "')");
		for (String[] e : expected) {
			web.post("/global/cityarea/subAreaTypes.action", "parentCityId", e[0]);
			// Collapses each {"id":"N",...} object to N, drops the brackets and splits on commas,
			// then reformats; for example [{"id":"1",..},{"id":"2",..}] becomes "1,2" and then
			// "[1, 2]".
			assertEquals(web.body, e[1], Arrays.toString(web.body.replaceAll("\\{\"id\":\"(\\d+)\"[^}]*\\}", "$1").replaceAll("[\\[\\]]", "").split(",")));
		}
	}

	@Test
	public void addWithNewKeyAndTheValidatorsMessages() throws Exception {
		WebClient web = admin();
		web.get("/global/cityarea/badd.action");
		assertTrue(web.body, web.body.contains("name=\"cityArea.globalCityarea.CAreaid\"") && web.body.contains("areaTree.action"));
		String code = code();
		// Each row holds a field, a bad value and the expected message; add() swaps the bad value
		// into the valid form, so only one rule fails per post.
		String[][] mistakes = { { "cityArea.CAreacode", " ", "请输入区划编码！" }, { "cityArea.CAreacode", "12345", "区划编码长度为  6！" },
				{ "cityArea.CAreaname", "", "请输入区域名称！" }, { "cityArea.CAreaname", "市", "区域名称长度2~35！" },
				{ "cityArea.CAreatype", "", "请选择区域类型！" }, { "cityArea.globalCityarea.CAreaid", "", "请选择所属区域！" },
				{ "cityArea.CZipcode", "51a", "邮政编码必须是数字组成！" }, { "cityArea.CZonecode", "0-7", "区号必须是数字组成！" } };
		for (String[] m : mistakes)
			assertEquals(String.format(ERROR, m[2]), add(web, code, m[0], m[1]).body);
		// None of the rejected posts may have inserted a row.
		assertEquals(null, column("c_areaid", code));

		// Surrounding spaces on the zip code are accepted and the stored value is trimmed, as
		// checked below.
		assertEquals(String.format(OK, "添区域成功！"), add(web, code, "cityArea.CZipcode", " 515000 ").body);
		assertTrue(column("c_areaid", code), column("c_areaid", code).matches("\\d{18}"));
		assertEquals(GUANGDONG, column("c_parentid", code));
		assertEquals("515000", column("c_zipcode", code));
		// Reusing the code is refused even though the name is different.
		assertEquals(String.format(ERROR, "行政区划码已经被使用！"), add(web, code, "cityArea.CAreaname", "另一个").body);
	}

	@Test
	public void editKeepsOrChangesTheCodeButNotToAUsedOne() throws Exception {
		WebClient web = admin();
		String code = code();
		add(web, code);
		String id = column("c_areaid", code);
		web.get("/global/cityarea/bmod.action?key=" + id);
		assertTrue(web.body, web.body.contains("value=\"" + code + "\"") && web.body.contains("bModCityAreaId : '" + id + "'")
				&& web.body.contains("<option value=\"11\">地级市</option>"));
		// Index 3 holds the code and index 5 the name; later steps overwrite these slots.
		String[] form = { "cityArea.CAreaid", id, "cityArea.CAreacode", "440100", "cityArea.CAreaname", "改过的市", "cityArea.CAreatype", "12",
				"cityArea.globalCityarea.CAreaid", GUANGDONG, "cityArea.CNote", "备注" };
		assertEquals(String.format(ERROR, "行政区划码已经被使用！"), web.post("/global/cityarea/mod.action", form).body);
		// Putting back the area's own code is allowed, so the uniqueness check skips the edited
		// row.
		form[3] = code;
		assertEquals(String.format(OK, "修改区域成功！"), web.post("/global/cityarea/mod.action", form).body);
		assertEquals("改过的市", column("c_areaname", code));
		assertEquals("12", column("c_areatype", code));
		assertEquals("1", column("c_edituser", code));
		// Blank name to confirm that the edit action runs the same validation as add.
		form[5] = "";
		assertEquals(String.format(ERROR, "请输入区域名称！"), web.post("/global/cityarea/mod.action", form).body);
	}

	@Test
	public void detailShowsTheAreaAndItsParents() throws Exception {
		WebClient web = admin();
		web.get("/global/cityarea/detail.action?key=" + GUANGZHOU);
		assertTrue(web.body, web.body.contains("<td>广州市</td>") && web.body.contains("<td>地级市</td>") && web.body.contains("<td>中国 / 广东省</td>"));
	}

	@Test
	public void deleteAreasButNotOneWithSubAreas() throws Exception {
		WebClient web = admin();
		String parent = code(), child = code();
		add(web, parent);
		// The child is placed under the first new area with type 22, so the parent then has a
		// sub-area.
		add(web, child, "cityArea.globalCityarea.CAreaid", column("c_areaid", parent), "cityArea.CAreatype", "22");
		// Posting without delkey gives the "select a row" error.
		assertEquals(String.format(ERROR, "请选择一行进行删除操作！"), web.post("/global/cityarea/del.action").body);
		assertEquals(String.format(ERROR, "删除信息出错，有可能是有基于它的相关数据仍未删除！"),
				web.post("/global/cityarea/del.action", "delkey", column("c_areaid", parent)).body);
		// Both keys go in one request with the child first, and that request succeeds.
		assertEquals(String.format(OK, "删除信息成功！"),
				web.post("/global/cityarea/del.action", "delkey", column("c_areaid", child), "delkey", column("c_areaid", parent)).body);
		assertEquals(null, column("c_areaid", parent));
		assertEquals(null, column("c_areaid", child));
	}

	@Test
	public void exportToExcel() throws Exception {
		WebClient web = admin();
		web.get("/global/cityarea/down.action");
		assertTrue(web.body, web.body.contains("href=\"/global/cityarea/downLoad.action\""));
		web.get("/global/cityarea/downLoad.action");
		assertEquals(200, web.status);
		assertEquals("application/vnd.ms-excel", web.contentType);
		// A length above 1000 is taken as a sign that a real spreadsheet came back and not an
		// error page.
		assertTrue(web.body.length() > 1000);
	}

	/** 一个区域的备注超过 Excel 单元格的 32767 个字符：导出失败，不交出缺了行的表格 */
	@Test
	public void exportFailsRatherThanLeavingRowsOut() throws Exception {
		WebClient web = admin();
		String code = code();
		StringBuilder note = new StringBuilder();
		// Appends until the note is longer than 32767 characters, so it cannot fit in one cell.
		while (note.length() <= 32767)
			note.append("Notes on the area. ");
		// The finally block deletes the row even on failure, because while it exists every export
		// in later tests would fail.
		try {
			assertEquals(String.format(OK, "添区域成功！"), add(web, code, "cityArea.CNote", note.toString()).body);
			web.get("/global/cityarea/downLoad.action");
			assertEquals(500, web.status);
		} finally {
			WebClient.update("delete from global_cityarea where c_areacode='" + code + "'");
		}
	}
}
