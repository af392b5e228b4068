/*
 * Wraps one HTTP request/response pair for Struts actions. When no pair is set, it falls back to
 * the thread's current Struts request and response. Parameter readers re-decode values from
 * ISO-8859-1 bytes into UTF-8; the SQL variants then pass the result through ParamModel.getValue.
 * Attribute helpers read and write request or session scope. reWrite either adds the session id to
 * a URL or sets a session cookie, and may also insert a station marker into buyer shop URLs. The
 * send methods set UTF-8 and a content type, write the body through the response writer, and print
 * any exception instead of throwing it.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.ParamModel;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.projects.shop.common.helper.ShopHelper;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.ServletActionContext;

public class ServletUtils extends ValidateUtil {

	/**
	 * setAttribute and getAttribute use request scope only for this value; any other int, not just
	 * SESSION_ATTR_TYPE, selects session scope.
	 */
	public static int REQUEST_ATTR_TYPE = 0;

	public static int SESSION_ATTR_TYPE = 1;

	private Logger logger = Logger.getLogger(ServletUtils.class);

	/**
	 * Both may stay null, as with the no-arg constructor; then every helper reads
	 * ServletActionContext, which only works inside a Struts action call.
	 */
	private HttpServletRequest request;
	private HttpServletResponse response;

	public ServletUtils() {

	}

	public ServletUtils(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}
	
	/**
	 * Returns this so calls can be chained, as in new ServletUtils().setServlet(req,
	 * res).getValue("id").
	 */
	public ServletUtils setServlet(HttpServletRequest request, HttpServletResponse response){
		this.request = request;
		this.response = response;
		return this;
	}

	/**
	 * getValue returns only the first of a repeated parameter's values, so only that one is
	 * logged.
	 */
	public void printNameValue() {
		for (Enumeration e = getServletRequest().getParameterNames(); e.hasMoreElements();) {
			String name = e.nextElement().toString();
			Logger.println("name: " + name + "  value: " + getValue(name));
		}
	}

	public void setAttribute(String name, Object value, int type) {
		if (type == REQUEST_ATTR_TYPE)
			setRequestAttr(name, value);
		else
			setSessionAttr(name, value);
	}

	public Object getAttribute(String name, int type) {
		if (type == REQUEST_ATTR_TYPE)
			return getRequestAttr(name);
		else
			return getSessionAttr(name);
	}

	/**
	 * Request scope wins; the session is consulted only when the request attribute is null, and
	 * reaching it may create a session.
	 */
	public Object getAttribute(String name) {
		Object obj = getRequestAttr(name);
		if (obj == null)
			obj = getSessionAttr(name);
		return obj;
	}

	public HttpServletRequest getServletRequest() {
		return request == null ? ServletActionContext.getRequest() : request;
	}

	public HttpServletResponse getServletResponse() {
		return response == null ? ServletActionContext.getResponse() : response;
	}

	/**
	 * Returns null when the parameter is absent; getPostValue is the same read without the
	 * re-decoding.
	 */
	public String getValue(String paramName) {
		return decode(getServletRequest().getParameter(paramName));
	}

	public String getPostValue(String paramName) {
		return getServletRequest().getParameter(paramName);
	}

	public String getPostSQLValue(String paramName) {
		return ParamModel.getValue(getPostValue(paramName));
	}

	public String getSQLValue(String paramName) {
		return ParamModel.getValue(getValue(paramName));
	}

	public String[] getPostValues(String paramName) {
		return getServletRequest().getParameterValues(paramName);
	}

	/**
	 * Null when the parameter is absent; otherwise each element is decoded in place in the array
	 * and the array is returned.
	 */
	public String[] getValues(String paramName) {
		String values[] = getServletRequest().getParameterValues(paramName);
		if (values == null)
			return null;

		for (int i = 0; i < values.length; i++)
			values[i] = decode(values[i]);

		return values;
	}

	/**
	 * Turns text whose UTF-8 bytes were read as ISO-8859-1 back into proper text: "é" sent as C3
	 * A9 arrives as "Ã©", getBytes recovers C3 A9, and UTF-8 decoding gives "é". Null stays null;
	 * an encoding failure is logged and returns null.
	 */
	public String decode(String value) {
		try {
			return value == null ? null : new String(value.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
			logger.error(e);
		}

		return null;
	}

	public String[] getSQLValues(String paramName) {
		String values[] = getServletRequest().getParameterValues(paramName);
		if (values == null)
			return null;

		// Each value is decoded first and then passed through ParamModel.getValue, matching
		// getSQLValue for single values.
		for (int i = 0; i < values.length; i++)
			values[i] = ParamModel.getValue(decode(values[i]));

		return values;
	}

	/**
	 * getSession() creates a session when none exists, so every session helper here may start one.
	 */
	public HttpSession getHttpSession() {
		return getServletRequest().getSession();
	}

	public void setRequestAttr(String name, Object value) {
		getServletRequest().setAttribute(name, value);
	}

	public Object getRequestAttr(String name) {
		return getServletRequest().getAttribute(name);
	}

	public boolean hasRequestAttr(String name) {
		if (getServletRequest().getAttribute(name) != null)
			return true;

		return false;
	}

	public void setSessionAttr(String name, Object value) {
		getHttpSession().setAttribute(name, value);
	}

	public Object getSessionAttr(String name) {
		return getHttpSession().getAttribute(name);
	}

	public boolean hasSessionAttr(String name) {
		if (getHttpSession().getAttribute(name) != null)
			return true;

		return false;
	}

	public void removeRequestAttr(String name) {
		getServletRequest().removeAttribute(name);
	}

	/**
	 * 判断是否使用cookie
	 */
	public boolean useCookie() {
		// With no cookies this is false. Otherwise it looks for a cookie named by the configured
		// session_cookie_name whose value equals the current session id. A session created by this
		// very call has a new id, so it cannot match yet.
		if (getServletRequest().getCookies() == null || getServletRequest().getCookies().length <= 0)
			return false;

		String sessionid = getServletRequest().getSession().getId();
		Cookie[] cookies = getServletRequest().getCookies();
		for (Cookie cookie : cookies) {
			if (ContextInitialize.getClientValue("session_cookie_name").equals(cookie.getName())
					&& sessionid.equals(cookie.getValue()))
				return true;
		}

		return false;
	}

	/**
	 * web基本路径
	 */
	public String getBasePath() {
		return getServletRequest().getScheme() + "://" + getServletRequest().getServerName() + ":"
				+ getServletRequest().getServerPort() + getServletRequest().getContextPath() + "/";
	}

	public String getRemoteHost() {
		return getServletRequest().getRemoteHost();
	}

	public String getRemoteAddr() {
		// The headers are tried in order, moving on when one is null, empty or "unknown"; only
		// then is the socket address used.
		String ip = getServletRequest().getHeader("x-forwarded-for");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = getServletRequest().getHeader("Proxy-Client-IP");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = getServletRequest().getHeader("WL-Proxy-Client-IP");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = getServletRequest().getRemoteAddr();
		// A forwarded chain "a, b" yields "a", the first entry.
		return ip.split(",")[0];
	}

	public String reWrite(String url) {
		String sessionid = getHttpSession().getId();
		// A Boolean USECOOKIE request attribute overrides detection; useCookie() runs only when
		// the attribute is absent.
		Boolean useCookie = (Boolean) getServletRequest().getAttribute("USECOOKIE");
		useCookie = useCookie == null ? useCookie() : useCookie.booleanValue();
		// Without cookies, name=id goes before every '?' because String.replace changes all
		// occurrences. With name N and id S, "a.action?x=1" becomes "a.actionN=S?x=1"; a URL
		// without '?' gets "N=S" appended.
		if (!useCookie)
			if (url.contains("?"))
				url = url.replace("?", ContextInitialize.getClientValue("session_rewrite_name") + "=" + sessionid
						+ "?");
			else
				url = url + ContextInitialize.getClientValue("session_rewrite_name") + "=" + sessionid;
		else {
			// Max age -1 keeps the cookie only for the browser session. Its path is the context
			// path, or "/" when that is blank, as for the root context.
			Cookie cookie = new Cookie(ContextInitialize.getClientValue("session_cookie_name"), sessionid);
			cookie.setMaxAge(-1);
			String path = getServletRequest().getContextPath();
			cookie.setPath(StringUtils.trimToNull(path) == null ? "/" : path);
			getServletResponse().addCookie(cookie);
		}
		// The marker applies to URLs containing "shop/buyer/" whose lowercase form lacks
		// "out.action", and for which ShopHelper.getStrContains finds nothing in the
		// original_stationTable list held in local memory.
		if (url != null && url.contains("shop/buyer/") && !url.toLowerCase().contains("out.action")
				&& ShopHelper.getStrContains((List) ContextInitialize.getLocalMemory().get("original_stationTable"), url) == null) {
			// The marker is the session's stationCom as a string, or the literal ";meltavan" when
			// that attribute is null.
			Object stationCom = getServletRequest().getSession().getAttribute("stationCom");
			// Placement: before the rewrite name if present, at the end of a blank URL, before
			// every '?', and otherwise at the end.
			if (url.contains(ContextInitialize.getClientValue("session_rewrite_name")))
				url = url.replace(ContextInitialize.getClientValue("session_rewrite_name"),
						((stationCom != null) ? stationCom.toString() : ";meltavan")
								+ ContextInitialize.getClientValue("session_rewrite_name"));
			else if (StringUtils.trimToNull(url) == null)
				url += ((stationCom != null) ? stationCom.toString() : ";meltavan");
			else if (url.contains("?"))
				url = url.replace("?", ((stationCom != null) ? stationCom.toString() : ";meltavan") + "?");
			else
				url += ((stationCom != null) ? stationCom.toString() : ";meltavan");
		}

		return url;
	}

	/**
	 * 发送JSON
	 */
	public void sendJson(String json) {
		try {
			// Encoding and content type are set before getWriter, because the writer's charset is
			// fixed once it is obtained.
			getServletResponse().setCharacterEncoding("UTF-8");
			getServletResponse().setContentType("application/json");
			PrintWriter out = getServletResponse().getWriter();
			out.write(json);
			out.flush();
			// The whole JSON body is logged on every send.
			Logger.println("向客户端输出JSON：" + json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendJsonMessage(String message) {
		// The "200" is a field in the body, not the HTTP status; the message is JSON-encoded by
		// JsonUtil.toFastJsonString.
		sendJson("{\"status\":\"200\",\"message\":" + JsonUtil.toFastJsonString(message) + "}");
	}

	public void sendJsonError(String error) {
		sendJson("{\"status\":\"500\",\"message\":" + JsonUtil.toFastJsonString(error) + "}");
	}

	/**
	 * 发送消息
	 */
	public void sendMessage(String message) {
		try {
			getServletResponse().setCharacterEncoding("UTF-8");
			getServletResponse().setContentType("text/html");
			PrintWriter out = getServletResponse().getWriter();
			out.write(message);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送文本
	 */
	public void sendText(String text) {
		try {
			getServletResponse().setCharacterEncoding("UTF-8");
			getServletResponse().setContentType("text/html");
			PrintWriter out = getServletResponse().getWriter();
			out.write(text);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送文本信息
	 */
	public void sendTextMessage(String message) {
		// Same body shape as sendJsonMessage, but sent as text/html through sendMessage.
		sendMessage("{\"status\":\"200\",\"message\":" + JsonUtil.toFastJsonString(message) + "}");
	}

	/**
	 * 发送ajax错误信息
	 */
	public void sendTextError(String error) {
		sendMessage("{\"status\":\"500\",\"message\":" + JsonUtil.toFastJsonString(error) + "}");
	}

	/**
	 * 发送ajax错误信息
	 */
	public void sendTextQueryError(String error) {
		// The status must be set before sendMessage writes and flushes, since a committed response
		// ignores status changes; the error text is written as given.
		getServletResponse().setStatus(500);
		sendMessage(error);
	}

	/**
	 * 发送Script
	 */
	public void sendScript(String message) {
		try {
			getServletResponse().setCharacterEncoding("UTF-8");
			getServletResponse().setContentType("text/html");
			PrintWriter out = getServletResponse().getWriter();
			out.write(message);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送Script(响应消息)
	 */
	public void sendScriptMessage(String message) {
		try {
			// Builds an HTML page that loads jQuery and easyui from FreeMarker templates and shows
			// the message with $.messager.alert once the page is ready.
			getServletResponse().setCharacterEncoding("UTF-8");
			getServletResponse().setContentType("text/html");
			PrintWriter out = getServletResponse().getWriter();
			out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			out.println("<html>");
			String path = getServletRequest().getContextPath();
			String basePath = getServletRequest().getScheme() + "://" + getServletRequest().getServerName() + ":"
					+ getServletRequest().getServerPort() + path + "/";
			out.println("<head>");
			// The base href lets relative URLs in the included templates resolve against the
			// application root.
			out.println("<base href=" + basePath + ">");
			out.println(FreeMarkerUtil.parseFTL(null,"Contents/common/jQuery.ftl","Contents/common/easyui.ftl"));
			out
					.println("<script type='text/javascript'>");
			out
					.println("$(document).ready(function(){$.messager.alert('操作提示','" + StringEscapeUtils.escapeEcmaScript(message) + "');});");
			out
					.println("</script>");
			out.println("</head>");
			out.println("</html>");
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送Script(响应错误)
	 */
	public void sendScriptError(String error) {
		try {
			getServletResponse().setCharacterEncoding("UTF-8");
			getServletResponse().setContentType("text/html");
			PrintWriter out = getServletResponse().getWriter();
			out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			out.println("<html>");
			String path = getServletRequest().getContextPath();
			String basePath = getServletRequest().getScheme() + "://" + getServletRequest().getServerName() + ":"
					+ getServletRequest().getServerPort() + path + "/";
			out.println("<head>");
			out.println("<base href=" + basePath + ">");
			
			out
					.println("<script type='text/javascript'>");
			// Unlike sendScriptMessage, this uses the browser's plain alert, so no templates are
			// loaded.
			out.println("alert('" + StringEscapeUtils.escapeEcmaScript(error) + "');");
			out
					.println("</script>");
			out.println("</head>");
			out.println("</html>");
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendXml(String message) {
		try {
			getServletResponse().setCharacterEncoding("UTF-8");
			// The text/xml body is written exactly as given.
			getServletResponse().setContentType("text/xml");
			PrintWriter out = getServletResponse().getWriter();
			out.write(message);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendXmlMessage(String message) {
		// The text goes between the tags without any escaping.
		sendXml("<root><message>" + message + "</message></root>");
	}

	public void sendXmlError(String error) {
		sendXml("<root><error>" + error + "</error></root>");
	}

}
