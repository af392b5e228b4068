/*
 * Keeps the shared session registries in step with the servlet container's HTTP session lifecycle.
 * Each new session id is added to GlobalContainer's id registry. When a session ends, the DWR
 * script session stored under its id and the id itself are both removed. Each step holds its own
 * container lock.
 */
package com.meltavan.global.context.support.manager;

import com.meltavan.global.context.support.container.DwrContainer;
import com.meltavan.global.context.support.container.GlobalContainer;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * <b>session管理</b>
 * 
 */
public class HttpSessionidManager implements HttpSessionListener {

	/**
	 * session创建
	 */
	public void sessionCreated(HttpSessionEvent se) {
		synchronized (GlobalContainer.httpSessionsidLock) {
			GlobalContainer.addHttpSessionsid(se.getSession().getId());
		}
	}

	/**
	 * session销毁
	 */
	public void sessionDestroyed(HttpSessionEvent se) {
		// The DWR lock is released before the id lock is taken, so this method never holds both
		// locks at once.
		synchronized (DwrContainer.lock) {
			DwrContainer.scriptSessions.remove(se.getSession().getId());
		}
		synchronized (GlobalContainer.httpSessionsidLock) {
			GlobalContainer.removeHttpSessionsid(se.getSession().getId());
		}
	}
}
