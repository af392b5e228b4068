/*
 * FreeMarker servlet that, while building its configuration, adds shared template variables from
 * the Spring bean freemarkerMethods. That bean is a map from variable name to class name, and each
 * class is created with its no-argument constructor. The model and object-wrapper overrides only
 * delegate to the superclass.
 */
package com.meltavan.global.context.adapter.filter;

import com.meltavan.global.context.common.utils.SpringUtils;

import freemarker.ext.servlet.FreemarkerServlet;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FreeMarkerServlet extends FreemarkerServlet {

	@Override
	protected TemplateModel createModel(ObjectWrapper wrapper, ServletContext servletContext,
			HttpServletRequest request, HttpServletResponse response) throws TemplateModelException {
		return super.createModel(wrapper, servletContext, request, response);
	}

	@Override
	protected Configuration createConfiguration() {
		Configuration cfg = super.createConfiguration();
		try{
			
			@SuppressWarnings("rawtypes")
			Map map = (Map)SpringUtils.getBean("freemarkerMethods");
			@SuppressWarnings("unchecked")
			Iterator<String> it = map.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				// Each instance is visible in every template under its map key.
				cfg.setSharedVariable(key, Class.forName((String)map.get(key)).newInstance());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return cfg;
	}

	@Override
	protected ObjectWrapper createObjectWrapper() {
		return super.createObjectWrapper();
	}
	
	
	
}
