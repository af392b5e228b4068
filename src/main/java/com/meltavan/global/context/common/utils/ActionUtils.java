/*
 * Adds Struts session access to ServletUtils. getSession reads the ActionContext bound to the
 * current thread, so it belongs inside a Struts request.
 */
package com.meltavan.global.context.common.utils;

import java.util.Map;

import com.opensymphony.xwork2.ActionContext;

/**
 * 描述: Action工具类，在ServletUtils基础上提供Struts上下文操作
 */
public class ActionUtils extends ServletUtils {

	private static final long serialVersionUID = -2937506364731085248L;

	/** 描述: 获得Struts的Session Map */
	public Map getSession() {
		return ActionContext.getContext().getSession();
	}
}
