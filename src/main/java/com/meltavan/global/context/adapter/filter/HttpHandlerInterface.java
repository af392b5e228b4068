/*
 * Contract for pluggable handlers. HttpHandlerFilter uses them as filter steps (init with
 * FilterConfig, doRequest, doResponse, destroy), and HttpInitInterceptor uses them as Struts
 * interceptors (init, doIntercept, actionDestroy).
 */
package com.meltavan.global.context.adapter.filter;

import com.opensymphony.xwork2.ActionInvocation;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface HttpHandlerInterface {
	
	public void init();

	public void init(FilterConfig filterConfig);

	public returnType doRequest(HttpServletRequest request, HttpServletResponse response);

	public returnType doResponse(HttpServletRequest request, HttpServletResponse response);
	
	public String getURI(HttpServletRequest request);
	
	public String doIntercept(ActionInvocation invocation);

	public void destroy();
	
	public void actionDestroy();
	
	/**
	 * Result of doRequest and doResponse; HttpHandlerFilter stops its loop only on RETURN.
	 */
	public enum returnType{
		RETURN,CONTINUE,VOID,NULL,BREAK;
	}

}
