/*
 * Exception for errors of no known kind. The four constructors add nothing beyond passing message
 * and cause to BaseException.
 */
package com.meltavan.global.context.common.ex;

/** 描述: 未知异常 */
public class UnknownException extends BaseException {

	private static final long serialVersionUID = 1L;

	public UnknownException() {
		super((String) null);
	}

	public UnknownException(String message) {
		super(message);
	}

	public UnknownException(Throwable root) {
		super(root);
	}

	public UnknownException(String message, Throwable root) {
		super(message, root);
	}
}
