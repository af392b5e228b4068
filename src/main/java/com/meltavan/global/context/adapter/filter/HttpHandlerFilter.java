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
	
	private List<HttpHandlerInterface> inits = new ArrayList<HttpHandlerInterface>();
	
    public void init(FilterConfig filterConfig) throws ServletException {
    	
    	String[] handleNames = JsonUtil.toFastJsonObject(filterConfig.getInitParameter("handleName"),String[].class);
    	
    	for(String handleName : handleNames){
    		try {
    			HttpHandlerInterface init = (HttpHandlerInterface)Class.forName(handleName).newInstance();
				init.init(filterConfig);
				inits.add(init);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServletException(e);
			}
    	}
    }

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest)req;
		HttpServletResponse response = (HttpServletResponse)res;
		requests : for(HttpHandlerInterface init : inits){
			switch(init.doRequest(request, response)){
			case RETURN : return;
			case BREAK : break requests;
			default : continue;
			}
		}
		chain.doFilter(request, response);
		responses : for(HttpHandlerInterface init : inits){
			switch(init.doResponse(request, response)){
			case RETURN : return;
			case BREAK : break responses;
			default : continue;
			}
		}
	}
	  
	public void destroy() {
		for(int i = inits.size() - 1 ; i >= 0 ; i--){
			HttpHandlerInterface init = inits.get(i);
			init.destroy();
		}
		inits = null;
	} 
	
}
