/*
 * Raised by JSON conversion, as JsonUtil does when fastjson or Gson fails. Its constructors simply
 * forward to BaseException.
 */
package com.meltavan.global.context.common.ex;

/** 描述: JSON转换异常 */
public class JSONException extends BaseException {

	private static final long serialVersionUID = 1L;

	public JSONException() {
		super((String) null);
	}

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable root) {
		super(root);
	}

	public JSONException(String message, Throwable root) {
		super(message, root);
	}
}
