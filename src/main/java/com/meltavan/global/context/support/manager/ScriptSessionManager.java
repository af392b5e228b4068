/*
 * Extends DWR's default script session manager with a listener added in the constructor, so script
 * session events update DwrContainer.scriptSessions. On creation, a script session is stored only
 * when its page is the global index page. It is keyed by the HTTP session id and carries that HTTP
 * session as an attribute. An older entry for the same id is invalidated first, so each HTTP
 * session keeps at most one entry. On destruction, the entry is removed only if it still maps to
 * the ending script session. Both handlers return early when there is no web context or HTTP
 * session, and they log exceptions instead of rethrowing them.
 */
package com.meltavan.global.context.support.manager;

import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.support.container.DwrContainer;

import javax.servlet.http.HttpSession;

import org.directwebremoting.ScriptSession;
import org.directwebremoting.WebContextFactory;
import org.directwebremoting.event.ScriptSessionEvent;
import org.directwebremoting.event.ScriptSessionListener;
import org.directwebremoting.impl.DefaultScriptSessionManager;

/**
 * <b>rewrite scriptsess manager for create synchronize session</b>
 * 
 */
public class ScriptSessionManager extends DefaultScriptSessionManager {
	private Logger logger = Logger.getLogger(this.getClass());
	public static Object lock = new Object();
	public ScriptSessionManager() {
		super();
		ScriptSessionListener listener = new ScriptSessionListener() {

			public void sessionCreated(ScriptSessionEvent se) {
				try {
					// With no current DWR web context there is no request to read the HTTP session
					// from, so the event is ignored.
					if (null == WebContextFactory.get())
						return;
					ScriptSession scriptSession = se.getSession();	// dwr引擎session
					String page = scriptSession.getPage();	// 当前页面
					// Passing false means no HTTP session is created here; a request without one
					// is skipped.
					HttpSession httpSession = WebContextFactory.get().getSession(false);	// http session
					if (null == httpSession)
						return;
					logger.debug("dwr url:" + page);
					String sessionid = httpSession.getId();	// sessionid
					// For example, with context path "/app" only the page
					// "/app/Contents/global/index/" matches, so a trailing-slash-less
					// "/app/Contents/global/index" is not registered.
					if (page != null && page.equals(WebContextFactory.get().getContextPath() +  "/Contents/global/index/")) {
						synchronized (DwrContainer.lock) {
							// A second index page for the same HTTP session replaces the first,
							// which is invalidated so that it no longer serves as this user's
							// entry.
							if (DwrContainer.scriptSessions.containsKey(sessionid)) {
								ScriptSession scSession = (ScriptSession) DwrContainer.scriptSessions.get(sessionid);
								scSession.invalidate();
								DwrContainer.scriptSessions.remove(sessionid);
								scriptSession.setAttribute("httpSession", WebContextFactory.get().getSession(false));
								DwrContainer.scriptSessions.put(sessionid, scriptSession);
							}else{
								scriptSession.setAttribute("httpSession", WebContextFactory.get().getSession(false));
								DwrContainer.scriptSessions.put(sessionid, scriptSession);
							}
						}
					}
				} catch (Exception e) {
					logger.error("dwr session创建出现异常！", e);
				}
			}

			public void sessionDestroyed(ScriptSessionEvent se) {
				try {
					if (null == WebContextFactory.get())
						return;
					if (null == WebContextFactory.get().getSession(false))
						return;
					// The key comes from the current request's HTTP session, not from the
					// destroyed script session itself.
					String sessionid = WebContextFactory.get().getSession(false).getId();
					synchronized (DwrContainer.lock) {
						//只移除登记的正是这个脚本会话的（同一用户的其他页面的脚本会话不影响主页的）
						DwrContainer.scriptSessions.remove(sessionid, se.getSession());
					}
				} catch (Exception e) {
					logger.error("dwr session销毁出现异常！", e);
				}
			}
		};
		// Registering here means every instance gets the listener before any script session events
		// reach it.
		this.addScriptSessionListener(listener);
	}
}
