/*
 * Checks the HQL that CurrentHandler builds for a list page from the authority row's c_hql and
 * c_authhql, the session user and the JSON query conditions. Handlers are assembled in memory with
 * user u1 of company c1, the model GlobalUsers and an optional authority. hql() returns the
 * statement at index 0 and its named parameters as JSON at index 1, and sizeHql() returns the
 * matching count query.
 */
package com.meltavan.global.context.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.model.PageModel;
import com.meltavan.global.context.common.model.ParamModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalAuthority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 列表HQL的生成：权限行的c_hql/c_authhql、会话用户及query参数
 */
public class CurrentHandlerTest {

	/**
	 * userid u1 and companyid c1 are what the [userid] and [companyid] placeholders in authority
	 * HQL resolve to.
	 */
	private CurrentHandler handler(UserType type, GlobalAuthority authority, String query) {
		UserModel user = new UserModel();
		user.setUserType(type);
		user.setUserid("u1");
		user.setCompanyid("c1");
		PageModel page = new PageModel();
		page.setModelName("GlobalUsers");
		page.setQuery(query);
		CurrentHandler handler = new CurrentHandler();
		handler.setPageModel(page);
		handler.setUserModel(user);
		handler.setCurrentAuthority(authority);
		return handler;
	}

	/**
	 * hql and authhql may each be null or a JSON map keyed by user type.
	 */
	private GlobalAuthority authority(String hql, String authhql) {
		GlobalAuthority g = new GlobalAuthority();
		g.setCModelName("GlobalUsers");
		g.setCHql(hql);
		g.setCAuthhql(authhql);
		return g;
	}

	@Test
	public void hqlByUserTypeWithRowFilter() throws Exception {
		// c_hql picks a statement per user type, with DEFAULT for the other types; c_authhql adds
		// a row filter only for the types it lists.
		GlobalAuthority g = authority("{\"SUPER\":\"from GlobalUsers t where t.CUsertype!='MEMBER'\",\"DEFAULT\":\"from GlobalUsers t where 1=1\"}",
				"{\"USER\":\" and t.globalCompany.CCompanyid='[companyid]'\"}");

		String superHql = handler(UserType.SUPER, g, null).hql()[0];
		// SUPER has its own statement, and there is no SUPER entry in the filter, so no company
		// condition is added.
		assertTrue(superHql, superHql.startsWith("from GlobalUsers t where ( t.CUsertype!='MEMBER'"));
		assertFalse(superHql, superHql.contains("CCompanyid"));

		String userHql = handler(UserType.USER, g, null).hql()[0];
		assertTrue(userHql, userHql.startsWith("from GlobalUsers t where ( 1=1"));
		// USER falls back to DEFAULT and gets the company filter, with [companyid] replaced by c1.
		assertTrue(userHql, userHql.endsWith(" and t.globalCompany.CCompanyid='c1'"));
	}

	@Test
	public void memberWithoutRowFilterGetsNoRows() throws Exception {
		// With no c_hql and no filter for MEMBER, the statement is built from the model name and
		// ends in (1=0), so it matches no rows.
		GlobalAuthority g = authority(null, "{\"USER\":\" and 1=1\"}");
		String hql = handler(UserType.MEMBER, g, null).hql()[0];
		assertTrue(hql, hql.startsWith(" from GlobalUsers where "));
		assertTrue(hql, hql.endsWith(" and (1=0) "));
	}

	@Test
	public void withoutAuthorityTheModelNameIsListed() throws Exception {
		CurrentHandler handler = handler(UserType.SUPER, null, null);
		// Without an authority row, the model name gives a statement whose conditions are all 1=1,
		// and the count query puts "select count(*)" in front of it. Spacing is compared exactly,
		// so any whitespace change in the builder breaks these asserts.
		assertEquals(" from GlobalUsers where ( 1=1 and (1=1) and (1=1) ) and (1=1)", handler.hql()[0]);
		assertEquals("select count(*)   from GlobalUsers where ( 1=1 and (1=1) and (1=1) ) and (1=1) ", handler.sizeHql()[0]);
	}

	@Test
	public void queryConditionsBecomeNamedParameters() throws Exception {
		GlobalAuthority g = authority("from GlobalUsers t where 1=1", null);
		// Five conditions: a plain field matched with like, a date range split on '#', a cond_
		// value that fills a placeholder, an ignore_ field, and a blank value. The last two must
		// leave no trace in the HQL.
		String query = "[{\"name\":\"t.CUsername\",\"value\":\"ad\"},"
				+ "{\"name\":\"date_t.dtAdddate\",\"value\":\"2020-01-01#2020-12-31\"},"
				+ "{\"name\":\"cond_type\",\"value\":\"'USER'\"},"
				+ "{\"name\":\"ignore_x\",\"value\":\"1\"},{\"name\":\"t.CRealname\",\"value\":\" \"}]";
		CurrentHandler handler = handler(UserType.SUPER, g, query);
		// [_type] takes the cond_type value, which brings its own quotes.
		handler.setConditionHql("and t.CUsertype='[_type]'");
		String[] hql = handler.hql();
		assertTrue(hql[0], hql[0].contains("t.CUsertype='USER'"));
		// Parameter names drop the dot, e.g. t.CUsername becomes :tCUsername, and the like value
		// is wrapped in %.
		assertTrue(hql[0], hql[0].contains("and cast(t.CUsername as string) like :tCUsername"));
		// A date range gives two parameters, named with the suffixes startdate and enddate.
		assertTrue(hql[0], hql[0].contains("and cast(t.dtAdddate as string) between :date_tdtAdddatestartdate and :date_tdtAdddateenddate"));
		assertFalse(hql[0], hql[0].contains("ignore_x") || hql[0].contains("CRealname"));
		Map params = JsonUtil.toFastJsonObject(hql[1], Map.class);
		assertEquals("%ad%", params.get("tCUsername"));
		assertEquals("2020-01-01", params.get("date_tdtAdddatestartdate"));
		assertEquals("2020-12-31", params.get("date_tdtAdddateenddate"));
		// The count query keeps the alias t taken from c_hql.
		assertTrue(handler.sizeHql()[0], handler.sizeHql()[0].startsWith("select count(*)  from GlobalUsers t where"));
	}

	@Test
	public void queryFieldNamesKeepTheirPathAndADateRangeMayLackItsEnd() throws Exception {
		GlobalAuthority g = authority("from GlobalUsers t where 1=1", null);
		// The quote in the field name must not reach the HQL, and a range with nothing after '#'
		// gets 9999 as its end.
		String query = "[{\"name\":\"t.CUsername'\",\"value\":\"ad\"},{\"name\":\"date_t.dtAdddate\",\"value\":\"2020-01-01#\"}]";
		String[] hql = handler(UserType.SUPER, g, query).hql();
		assertTrue(hql[0], hql[0].contains("and cast(t.CUsername as string) like :tCUsername ") && !hql[0].contains("'"));
		Map params = JsonUtil.toFastJsonObject(hql[1], Map.class);
		assertEquals("2020-01-01", params.get("date_tdtAdddatestartdate"));
		assertEquals("9999", params.get("date_tdtAdddateenddate"));
	}

	@Test
	public void onlyTheWhereKeywordOpensTheConditions() throws Exception {
		String query = "[{\"name\":\"t.CRealname\",\"value\":\"a\"}]";
		// A "where" inside a string literal must not be taken as the keyword; the real where after
		// the newline still opens the conditions.
		String hql = handler(UserType.SUPER, authority("from GlobalUsers t\nwhere t.CUsername like 'somewhere%'", null), query).hql()[0];
		assertTrue(hql, hql.startsWith("from GlobalUsers t\nwhere ( t.CUsername like 'somewhere%' and cast(t.CRealname as string) like :tCRealname and (1=1)"));
		// An alias named somewhere is not a where keyword, so a where clause is appended.
		hql = handler(UserType.SUPER, authority("from GlobalUsers somewhere", null), null).hql()[0];
		assertEquals("from GlobalUsers somewhere where ( 1=1 and (1=1) and (1=1) ) and (1=1)", hql);
	}

	/** 每个查询条件都是一个 ParamModel：保留的字符（日期间的 #、- 等）不随条件的个数增加 */
	@Test
	public void queryConditionsLeaveTheKeptCharactersAsTheyAre() throws Exception {
		String query = "[{\"name\":\"date_t.dtAdddate\",\"value\":\"2020-01-01#2020-12-31\"}]";
		// The first call runs once; the second must leave the static ParamModel.escape list
		// unchanged, so that repeated queries do not grow it.
		handler(UserType.SUPER, null, query).hql();
		List escape = new ArrayList(ParamModel.escape);
		String[] hql = handler(UserType.SUPER, null, query).hql();
		assertEquals(escape, ParamModel.escape);
		assertEquals("2020-12-31", JsonUtil.toFastJsonObject(hql[1], Map.class).get("date_tdtAdddateenddate"));
	}
}
