/*
 * Base HttpHandlerInterface whose lifecycle and hook methods do nothing, so subclasses override
 * only what they need; doRequest and doResponse return NULL, which HttpHandlerFilter treats as "go
 * on". It also holds URI helpers for handlers: getURI and endWith strip the session rewrite marker
 * (client setting session_rewrite_name) and, for shop/buyer paths, the station marker from the
 * session attribute stationCom and anything after a semicolon. reWriteUrl goes the other way,
 * adding the session id and the station marker to a URL that the caller then redirects to.
 */
package com.meltavan.global.context.adapter.filter;

import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.projects.shop.common.helper.ShopHelper;
import com.opensymphony.xwork2.ActionInvocation;

import java.util.List;

import javax.servlet.FilterConfig;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class AbstractHttpHandler implements HttpHandlerInterface {

	@Override
	public void init() {
	}

	@Override
	public void init(FilterConfig filterConfig) {
	}
	
	@Override
	public String doIntercept(ActionInvocation invocation) {
		// A null here becomes the result of any HttpInitInterceptor using this class, and the
		// action is not invoked.
		return null;
	}
	
	@Override
	public void destroy() {
	}

	@Override
	public void actionDestroy() {
	}

	@Override
	public returnType doRequest(HttpServletRequest request, HttpServletResponse response) {
		return returnType.NULL;
	}

	@Override
	public returnType doResponse(HttpServletRequest request, HttpServletResponse response) {
		return returnType.NULL;
	}
	
	/**
	 * 判断是否以某些结束字符结尾.uri为null的时候返回false;
	 * @param uri
	 * @param ends
	 * @return
	 */
	public boolean endWith(HttpServletRequest request,String uri,String...ends){
		if(uri == null){
			return false;
		}
		
		// Everything from the session rewrite marker onward is cut, so a URL that carries a
		// session id still matches by its ending.
		if(uri.contains(ContextInitialize.getClientValue("session_rewrite_name"))){
			uri = uri.substring(0, uri.indexOf(ContextInitialize.getClientValue("session_rewrite_name")));
		}
		
		// Example: with stationCom ";s1", "shop/buyer/list.action;s1" becomes
		// "shop/buyer/list.action"; URLs containing out.action keep their suffix.
		if(uri != null && uri.contains("shop/buyer") && !(uri.toLowerCase().contains("out.action"))){
			Object stationCom = request.getSession().getAttribute("stationCom");
			if(stationCom!=null && uri.contains(stationCom.toString())){
				uri = uri.substring(0, uri.indexOf(stationCom.toString()));
			}
			if(uri.contains(";")){
				uri = uri.substring(0, uri.indexOf(";"));
			}
		}
		
		for (String end : ends) {
			if (uri.endsWith(end)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 重写uri；
	 * 
	 * @param request
	 * @param response
	 * @param uri
	 * @return 重写后的url 需要自己去重定向
	 */
	public String reWriteUrl(HttpServletRequest request,HttpServletResponse response,String uri){
		String sessionid = request.getSession().getId();
		Boolean usecookie = (Boolean)request.getAttribute("USECOOKIE");
		// Without cookies, "a.action?x=1" becomes "a.action" + marker + "=" + id + "?x=1". With
		// cookies, a browser-session cookie on the context path carries the id instead.
		if(!usecookie){ //不使用cookie时把sessionid写入url
			if(uri.contains("?")){
				uri = uri.replace("?", ContextInitialize.getClientValue("session_rewrite_name")+"="+sessionid+"?");
			}else{
				uri += ContextInitialize.getClientValue("session_rewrite_name") + "=" + sessionid;
			}
			
		}else{
			Cookie c = new Cookie(ContextInitialize.getClientValue("session_cookie_name"), sessionid);
			c.setMaxAge(-1);
			c.setPath(request.getContextPath());
			response.addCookie(c);
		}
		
		// Buyer URLs not listed in original_stationTable get the station marker, or ";meltavan"
		// when the session has none. It goes before the session marker, before the query string,
		// or at the end.
		if(uri != null && uri.contains("shop/buyer/") && !(uri.toLowerCase().contains("out.action")) && 
				ShopHelper.getStrContains((List<String>)ContextInitialize.getLocalMemory().get("original_stationTable"), uri) == null ){
			Object stationCom = request.getSession().getAttribute("stationCom");
			if(uri.contains(ContextInitialize.getClientValue("session_rewrite_name"))){
				uri = uri.replace(ContextInitialize.getClientValue("session_rewrite_name"), ((stationCom != null)?stationCom.toString():";meltavan")+ContextInitialize.getClientValue("session_rewrite_name"));
			}else if(StringUtils.trimToNull(uri)==null){
				uri+=((stationCom != null)?stationCom.toString():";meltavan");
			}else if(uri.contains("?")){
				uri = uri.replace("?", ((stationCom != null)?stationCom.toString():";meltavan")+"?");
			}else{
				uri+=((stationCom != null)?stationCom.toString():";meltavan");
			}
		}
		
		return uri;
	}
	
	public String getRemoteAddr(HttpServletRequest request) {
		// Proxy headers are tried in order before the socket address; from a forwarded list such
		// as "a, b" only the first entry is kept.
		String ip = request.getHeader("x-forwarded-for");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip.split(",")[0];
	}
	
	@Override
	public String getURI(HttpServletRequest request) {
		//访问的请求路径
		String uri =request.getRequestURI();
		//去掉工程名
		if(uri.contains(request.getContextPath())){
			uri =uri.substring(request.getContextPath().length());
		}
		// Unlike endWith, this cuts only where the marker is followed by "=".
		if(uri.contains(ContextInitialize.getClientValue("session_rewrite_name")+"=")){
			uri = uri.substring(0, uri.indexOf(ContextInitialize.getClientValue("session_rewrite_name")+"="));
		}
		//去掉站点标识
		if(uri != null && uri.contains("shop/buyer") && !(uri.toLowerCase().contains("out.action"))){
			Object stationCom = request.getSession().getAttribute("stationCom");
			if(stationCom!=null && uri.contains(stationCom.toString())){
				uri = uri.substring(0, uri.indexOf(stationCom.toString()));
			}
			if(uri.contains(";")){
				uri = uri.substring(0, uri.indexOf(";"));
			}
		}

		return uri;
	}

}
