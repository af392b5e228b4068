/*
 * Runs a configured list of handlers around the rest of the filter chain. Each handler gets a
 * request pass in list order before the chain, and a response pass in the same order after it. A
 * handler's result can end all processing or skip only the remaining handlers of that pass.
 * Handlers are created once in init and destroyed in reverse order.
 */
package com.meltavan.global.context.adapter.filter;

import com.meltavan.global.context.common.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpHandlerFilter  implements Filter {  
	
	private List<HttpHandlerInterface> handlers = new ArrayList<HttpHandlerInterface>();
	
    public void init(FilterConfig filterConfig) throws ServletException {
    	
    	// The "handleName" init parameter is a JSON array of handler class names. Each class is
    	// built with its no-argument constructor and initialised in array order, and any failure
    	// stops the filter from starting.
    	String[] handlerNames = JsonUtil.toFastJsonObject(filterConfig.getInitParameter("handleName"),String[].class);
    	
    	for(String handlerName : handlerNames){
    		try {
    			HttpHandlerInterface handler = (HttpHandlerInterface)Class.forName(handlerName).newInstance();
				handler.init(filterConfig);
				handlers.add(handler);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServletException(e);
			}
    	}
    }

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest)req;
		HttpServletResponse response = (HttpServletResponse)res;
		requests : for(HttpHandlerInterface handler : handlers){
			switch(handler.doRequest(request, response)){
			// RETURN ends the request at once, so neither the chain nor the response pass runs;
			// BREAK skips the remaining handlers and goes on to the chain.
			case RETURN : return;
			case BREAK : break requests;
			default : continue;
			}
		}
		chain.doFilter(request, response);
		responses : for(HttpHandlerInterface handler : handlers){
			switch(handler.doResponse(request, response)){
			case RETURN : return;
			case BREAK : break responses;
			default : continue;
			}
		}
	}
	  
	public void destroy() {
		for(int i = handlers.size() - 1 ; i >= 0 ; i--){
			HttpHandlerInterface handler = handlers.get(i);
			handler.destroy();
		}
		handlers = null;
	} 
	
}
