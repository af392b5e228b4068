/*
 * Runtime exception built on HibernateException, so it needs no throws clause; each constructor
 * only forwards to the superclass.
 */
package com.meltavan.global.context.common.ex;

import org.hibernate.HibernateException;

public class FrameException extends HibernateException {

	public FrameException(String message) {
		super(message);
	}

	public FrameException(Throwable root) {
		super(root);
	}

	public FrameException(String message, Throwable root) {
		super(message, root);
	}
}
