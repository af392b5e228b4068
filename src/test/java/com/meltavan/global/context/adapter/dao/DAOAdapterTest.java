package com.meltavan.global.context.adapter.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.common.service.TemplateService;
import com.meltavan.global.context.common.utils.SpringUtils;

import java.util.Arrays;

import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 数据库存储过程的调用及新开的会话（在程序自己的 Spring 容器中）
 */
public class DAOAdapterTest {

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		WebClient.update("create procedure if not exists test_hello(in n varchar(50)) select concat('你好', n)",
				"create procedure if not exists test_job(in n varchar(50), in j varchar(50)) update global_users set c_job=j where c_username=n");
		context = new ClassPathXmlApplicationContext("classpath*:spring/applicationContext*.xml");
		SpringUtils.setApplicationContext(context);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void proceduresAreCalled() throws Exception {
		TemplateService templateService = (TemplateService) SpringUtils.getBean("templateService");
		assertEquals(Arrays.asList("你好a"), templateService.callProc("call test_hello(?)", "a"));
		String name = WebClient.newUser("USER", "N");
		templateService.execProc("call test_job(?, ?)", name, "经理");
		assertEquals("经理", WebClient.value("select c_job from global_users where c_username='" + name + "'"));
	}

	@Test
	public void theNewSessionIsClosedAfterItsWork() throws Exception {
		final Session[] used = new Session[1];
		((FrameTemplateAdapter) SpringUtils.getBean("frameTemplateAdapter")).executeWithNewSession(new FrameCallBackAdapter<Object>() {
			@Override
			public Object callBack(Session session) {
				used[0] = session;
				return session.createSQLQuery("select 1").list();
			}
		});
		assertFalse(used[0].isOpen());
	}
}
