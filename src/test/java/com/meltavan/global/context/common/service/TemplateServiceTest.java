/*
 * Runs templateService and the DAO and session helpers behind it against the database, through a
 * Spring context loaded once per class. Two stored procedures are created beforehand if absent:
 * one selects a greeting and one updates a user's job. Each paging test gets a fresh handler on
 * page 1 with 100 rows. Results are compared with counts and values read directly from the
 * database.
 */
package com.meltavan.global.context.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.adapter.dao.FrameCallBackAdapter;
import com.meltavan.global.context.adapter.dao.FrameTemplateAdapter;
import com.meltavan.global.context.common.dao.NotesTransformer;
import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.model.PageModel;
import com.meltavan.global.context.common.utils.SpringUtils;
import com.meltavan.global.context.handler.CurrentHandler;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 通用服务 templateService：原生 SQL 的分页查询及其总数、存储过程的调用；以结果转换器查询（模板 DAO）；新开的会话
 */
public class TemplateServiceTest {

	private static ClassPathXmlApplicationContext context;
	private static TemplateService templateService;

	@BeforeClass
	public static void start() throws Exception {
		// "if not exists" keeps a rerun from failing when the procedures are still there from an
		// earlier run.
		WebClient.update("create procedure if not exists test_hello(in n varchar(50)) select concat('你好', n)",
				"create procedure if not exists test_job(in n varchar(50), in j varchar(50)) update global_users set c_job=j where c_username=n");
		context = new ClassPathXmlApplicationContext("classpath*:spring/applicationContext*.xml");
		SpringUtils.setApplicationContext(context);
		templateService = (TemplateService) SpringUtils.getBean("templateService");
	}

	@AfterClass
	public static void stop() {
		if (context != null)
			context.close();
	}

	/** 第一页，每页 100 行 */
	private static CurrentHandler handler() {
		PageModel page = new PageModel();
		page.setPage(1);
		page.setPageSize(100);
		CurrentHandler handler = new CurrentHandler();
		handler.setPageModel(page);
		return handler;
	}

	@Test
	public void sqlPageTotalWithUpperCaseFromOrAColumnNamedFrom() throws Exception {
		// The user count is read directly from the database, so that both the page size and the
		// total stored in the handler's page model can be checked.
		int users = Integer.parseInt(WebClient.value("select count(*) from global_users"));
		// Both an upper-case FROM and a column alias that begins with "from" must still yield the
		// correct total.
		for (String sql : new String[] { "SELECT c_username FROM global_users", "select c_username as fromname from global_users" }) {
			CurrentHandler handler = handler();
			// The page holds at most 100 rows, e.g. 250 users give 100 and 40 users give 40.
			assertEquals(sql, Math.min(users, 100), templateService.sqlFindByPage(sql, handler).size());
			// The total is the full count, not the size of the page.
			assertEquals(sql, users, handler.getPageModel().getTotal());
		}
	}

	@Test
	public void sqlPageTotalKeepsTheParameters() throws Exception {
		CurrentHandler handler = handler();
		// Array form: SQL with a ? placeholder and its parameters as a JSON array. The total can
		// only be 1 if the count query also binds 'admin'.
		List rows = templateService.sqlFindByPage(new String[] { "select c_username from global_users where c_username=?", "['admin']" }, handler);
		assertEquals("[admin]", rows.toString());
		assertEquals(1, handler.getPageModel().getTotal());
	}

	/** 广东省没有备注：结果中有 null 的列 */
	@Test
	public void notesTransformerTakesANullColumn() throws Exception {
		final TemplateDAO templateDAO = (TemplateDAO) SpringUtils.getBean("templateDAO");
		List rows = ((TransactionTemplate) SpringUtils.getBean("transactionTemplate")).execute(new TransactionCallback<List>() {
			public List doInTransaction(TransactionStatus status) {
				// This area id has no note, so the second column comes back null, and the
				// transformer must accept that.
				return templateDAO.execQuerySQL("select c_areaname, c_note from global_cityarea where c_areaid='201612100000440000'", new NotesTransformer(null));
			}
		});
		// Each row is an Object array of the two selected columns.
		assertEquals("[广东省, null]", Arrays.toString((Object[]) rows.get(0)));
	}

	@Test
	public void proceduresAreCalled() throws Exception {
		// callProc returns the rows the procedure selects, here the greeting joined with the
		// argument.
		assertEquals(Arrays.asList("你好a"), templateService.callProc("call test_hello(?)", "a"));
		String name = WebClient.newUser("USER", "N");
		// execProc returns nothing to check, so its effect is read back from global_users.
		templateService.execProc("call test_job(?, ?)", name, "经理");
		assertEquals("经理", WebClient.value("select c_job from global_users where c_username='" + name + "'"));
	}

	@Test
	public void theNewSessionIsClosedAfterItsWork() throws Exception {
		// A one-element array lets the anonymous callback hand the session it received out to the
		// test.
		final Session[] used = new Session[1];
		((FrameTemplateAdapter) SpringUtils.getBean("frameTemplateAdapter")).executeWithNewSession(new FrameCallBackAdapter<Object>() {
			@Override
			public Object callBack(Session session) {
				used[0] = session;
				return session.createSQLQuery("select 1").list();
			}
		});
		// After executeWithNewSession returns, the session that was passed to the callback must be
		// closed.
		assertFalse(used[0].isOpen());
	}
}
