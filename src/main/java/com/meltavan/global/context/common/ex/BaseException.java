/*
 * Unchecked exception that adds no behaviour and passes message and cause straight to
 * FrameException.
 */
package com.meltavan.global.context.common.ex;

public class BaseException extends FrameException {

	private static final long serialVersionUID = 1L;

	public BaseException(String message, Throwable root) {
		super(message, root);
	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable root) {
		super(root);
	}
}
