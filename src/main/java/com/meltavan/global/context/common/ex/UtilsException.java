/*
 * Thrown by the utility classes, such as BeanUtils, CompressUtil, CryptUtils and FreeMarkerUtil,
 * to wrap their failures. Its constructors forward to BaseException.
 */
package com.meltavan.global.context.common.ex;

/** 描述: 工具类异常 */
public class UtilsException extends BaseException {

	private static final long serialVersionUID = 1L;

	public UtilsException() {
		super((String) null);
	}

	public UtilsException(String message) {
		super(message);
	}

	public UtilsException(Throwable root) {
		super(root);
	}

	public UtilsException(String message, Throwable root) {
		super(message, root);
	}
}
