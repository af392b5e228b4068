/*
 * Service-layer exception whose constructors forward to BaseException. The (String) null cast
 * settles the overload between the message and cause constructors.
 */
package com.meltavan.global.context.common.ex;

/** 描述: Service层异常 */
public class ServiceException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super((String) null);
	}

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable root) {
		super(root);
	}

	public ServiceException(String message, Throwable root) {
		super(message, root);
	}
}
