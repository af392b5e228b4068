/*
 * Listens for servlet container events. It keeps a global registry of live HTTP session ids,
 * adding each id on creation and removing it on expiry. On expiry it also drops the session's DWR
 * script-session entry. At startup it asks SetupConfigurer to initialize two handlers named by
 * configuration keys.
 */
package com.meltavan.global.context.adapter.initialize;

import com.meltavan.global.context.adapter.configurer.SetupConfigurer;
import com.meltavan.global.context.support.container.DwrContainer;
import com.meltavan.global.context.support.container.GlobalContainer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * <dl>
 * <dd>描述: 系统中需要启动时初始化的类的实现适配</dd>
 * </dl>
 */

public class InitializeClassAdapter implements ServletContextListener,
		HttpSessionListener {

	/**
	 * 监听HttpSession创建的事件。 用来记录系统所有用户的sessionid。
	 */
	@Override
	public void sessionCreated(HttpSessionEvent event) {

		/* 设定环境参数 */
		synchronized (GlobalContainer.httpSessionsidLock) {
			// The id is added while holding the same lock that sessionDestroyed holds when
			// removing it, so an add and a remove for the registry never interleave.
			GlobalContainer.addHttpSessionsid(event.getSession().getId());
		}
	}

	/**
	 * 监听HttpSession失效事件
	 */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		/* 处理 DwrContainer数据 */
		synchronized (DwrContainer.lock) {
			// The DWR entry is keyed by the HTTP session id, so it is removed under
			// DwrContainer.lock before the global registry is updated.
			DwrContainer.scriptSessions.remove(event.getSession().getId());
		}
		/* 设定环境参数 */
		synchronized (GlobalContainer.httpSessionsidLock) {
			// Each of the two locks is taken and released in turn, never nested.
			GlobalContainer.removeHttpSessionsid(event.getSession().getId());
		}
	}

	/**
	 * <dl>
	 * <dd>描述: 初始化类</dd>
	 * <dd>@param sce</dd>
	 * </dl>
	 */
	@Override
	public void contextInitialized(ServletContextEvent sce) {

		// Each call passes a configuration key string rather than a class, and the servlet handler
		// key is processed before the Struts2 one.
		SetupConfigurer.initClass("http.servlet.handler.classname");

		SetupConfigurer.initClass("http.struts2.handler.classname");

	}

	/**
	 * <dl>
	 * <dd>描述: 销毁时，执行的类</dd>
	 * <dd>@param sce</dd>
	 * </dl>
	 */
	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}

}
