/*
 * Action-layer exception whose four constructors delegate to BaseException. The no-argument one
 * casts null to String to pick the message constructor.
 */
package com.meltavan.global.context.common.ex;

/** 描述: Action层异常 */
public class ActionException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ActionException() {
		super((String) null);
	}

	public ActionException(String message) {
		super(message);
	}

	public ActionException(Throwable root) {
		super(root);
	}

	public ActionException(String message, Throwable root) {
		super(message, root);
	}
}
