/*
 * Looks up Spring beans by name. A context set by hand is used first, as tests outside a web
 * container do; otherwise the web application's context is used.
 */
package com.meltavan.global.context.common.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoader;

/**
 * 描述: 取得Spring容器中的Bean
 */
public class SpringUtils {

	/** 手工设置的容器（非Web环境使用） */
	private static ApplicationContext applicationContext;

	/** 描述: 设置Spring容器 */
	public static void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	/** 描述: 取得当前Spring容器，优先使用手工设置的容器，否则使用Web应用的容器 */
	private static ApplicationContext getApplicationContext() {
		// A context set by hand wins even inside a web app; passing null to setApplicationContext
		// falls back to the web context.
		return applicationContext != null ? applicationContext : ContextLoader.getCurrentWebApplicationContext();
	}

	/** 描述: 按名称取得Bean */
	public static Object getBean(String name) {
		ApplicationContext context = getApplicationContext();
		// Before startup, or in plain unit code, neither context exists, so this fails with the
		// bean name rather than a NullPointerException.
		if (context == null)
			throw new IllegalStateException("Spring容器尚未初始化，无法取得Bean：" + name);
		return context.getBean(name);
	}
}
