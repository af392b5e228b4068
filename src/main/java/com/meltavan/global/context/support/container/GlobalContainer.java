/*
 * Holds process-wide static state: a set of HTTP session ids that callers add to and remove from,
 * and a lookup of script sessions kept in DwrContainer.scriptSessions, keyed by session id.
 */
package com.meltavan.global.context.support.container;

import java.util.HashSet;
import java.util.Set;

import org.directwebremoting.ScriptSession;

/**
 * 功能：全局容器
 */
public final class GlobalContainer {
	
	public static Object httpSessionsidLock = new Object();
	
	private static Set<String> httpSessionsid = new HashSet<String>();

	public synchronized static Set<String> getHttpSessionsid() {
		return httpSessionsid;
	}

	public synchronized static void setHttpSessionsid(Set<String> httpSessionsid) {
		GlobalContainer.httpSessionsid = httpSessionsid;
	}

	/**
	 * This method and removeHttpSessionsid go through the synchronized getter, so they act on
	 * whichever set setHttpSessionsid last installed.
	 */
	public static void addHttpSessionsid(String sessionid) {
		getHttpSessionsid().add(sessionid);
	}
	
	public static void removeHttpSessionsid(String sessionid) {
		getHttpSessionsid().remove(sessionid);
	}
	
	public static ScriptSession getScriptSession(String sessionid) {
		return (ScriptSession) DwrContainer.scriptSessions.get(sessionid);
	}
	
}
