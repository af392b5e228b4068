/*
 * Turns one FreeMarker method object into a dispatcher: exec takes the first template argument as
 * a method name and passes it, with the remaining arguments, to the subclass's execute.
 */
package com.meltavan.global.context.adapter.factory;

import com.meltavan.global.context.common.logs.Logger;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;

public abstract class FreeMarkerMethods implements TemplateMethodModel {

	private Logger logger = Logger.getLogger(FreeMarkerMethods.class);

	/**
	 * 第一个参数为方法名，其余参数原样传入
	 */
	public abstract Object execute(String methodName, List arguments) throws Exception;
	
	@SuppressWarnings("rawtypes")
	@Override
	public Object exec(List arguments) throws TemplateModelException {
		if (arguments.size() < 1) {
			return null;
		}
		try {
			String method = (String) arguments.get(0);
			// Removes the name from the same list that was passed in, so execute sees only the
			// real arguments.
			arguments.remove(0);
			return execute(method, arguments);
		} catch (Exception e) {
			// Any failure, including a first argument that is not a String, is logged and reaches
			// the template as null instead of an error.
			logger.error(e);
			return null;
		}
	}

}
