/*
 * Builds the OSCache key for a request from its URI plus selected query parameters, so requests
 * that differ only in excluded parameters share one cached entry.
 */
package com.meltavan.global.context.support.converter;

import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.web.ServletCacheAdministrator;
import com.opensymphony.oscache.web.filter.ICacheKeyProvider;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * 功能：以请求URI加查询串中的参数生成缓存key
 */
public class OscacheKeyConverter implements ICacheKeyProvider {

	@Override
	public String createCacheKey(HttpServletRequest request, ServletCacheAdministrator servletAdmin, Cache cache) {
		StringBuffer uri = new StringBuffer(request.getRequestURI());
		String queryString = request.getQueryString();
		Enumeration e = request.getParameterNames();
		while(e.hasMoreElements()){
			String name = e.nextElement().toString();
			//移除特殊参数：名为_的时间戳参数，以及名为date（不区分大小写）的参数
			if(queryString != null && queryString.contains(name+"=") && !("_".equals(name)) && !("date".equals(name.toLowerCase()))){
				uri.append("&"+name+"="+request.getParameter(name));
			}
		}
		return uri.toString();
	}

}
