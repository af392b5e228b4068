/*
 * DAO-layer exception with the same four constructors, each handing its message and cause straight
 * to BaseException.
 */
package com.meltavan.global.context.common.ex;

/** 描述: DAO层异常 */
public class DAOException extends BaseException {

	private static final long serialVersionUID = 1L;

	public DAOException() {
		super((String) null);
	}

	public DAOException(String message) {
		super(message);
	}

	public DAOException(Throwable root) {
		super(root);
	}

	public DAOException(String message, Throwable root) {
		super(message, root);
	}
}
