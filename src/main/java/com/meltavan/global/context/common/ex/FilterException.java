/*
 * Exception for filters and interceptors. Its constructors only forward to BaseException, and the
 * no-argument form passes a null message.
 */
package com.meltavan.global.context.common.ex;

/** 描述: 过滤器/拦截器异常 */
public class FilterException extends BaseException {

	private static final long serialVersionUID = 1L;

	public FilterException() {
		super((String) null);
	}

	public FilterException(String message) {
		super(message);
	}

	public FilterException(Throwable root) {
		super(root);
	}

	public FilterException(String message, Throwable root) {
		super(message, root);
	}
}
