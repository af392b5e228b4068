/*
 * Hands all its work to a handler class named by the implNames setting: init creates and
 * initialises the handler, intercept passes each action call to its doIntercept, and destroy calls
 * its actionDestroy.
 */
package com.meltavan.global.context.adapter.filter;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

public class HttpInitInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 6389049547244264003L;
	
	public void init(){
		try {
			// implNames must be set before init runs, because it names the class that is
			// instantiated here with its no-argument constructor.
			handler = (HttpHandlerInterface)Class.forName(getImplNames()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		handler.init();
	}
	
	public void destroy(){
		handler.actionDestroy();
	}
	
	private HttpHandlerInterface handler;
	
	public String getImplNames() {
		return implNames;
	}

	public void setImplNames(String implNames) {
		this.implNames = implNames;
	}

	private String implNames;

	@Override
	public String intercept(ActionInvocation actionInvocation) throws Exception {
		return handler.doIntercept(actionInvocation);
	}

}
