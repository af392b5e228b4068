/*
 * Holds process-wide static state for DWR: a lock object, a raw map of script sessions keyed by
 * id, and a whitelist key.
 */
package com.meltavan.global.context.support.container;

import java.util.HashMap;
import java.util.Map;

public class DwrContainer {
	public static Object lock = new Object();
	/**
	 * 保存DWR的scriptSession
	 */
	public static Map scriptSessions = new HashMap();
	public static String userkey = "YOUR_DWR_USER_KEY";//dwr白名单解锁key
}
