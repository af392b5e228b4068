/*
 * Lets every intercepted action run unchanged and returns the result of invocation.invoke().
 * Runtime exceptions pass through as they are, and checked ones are wrapped in
 * IllegalStateException.
 */
package com.meltavan.global.context.adapter.filter;

import com.opensymphony.xwork2.ActionInvocation;

/**
 * <dl>
 * <dd>描述: 默认的请求处理类：请求不做处理，Action照常执行</dd>
 * </dl>
 */
public class DefaultHttpHandler extends AbstractHttpHandler {

	@Override
	public String doIntercept(ActionInvocation invocation) {
		try {
			return invocation.invoke();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
