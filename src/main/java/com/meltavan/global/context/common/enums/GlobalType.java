/*
 * Holds code-to-label maps for configuration kinds, message origin and message handling state;
 * MessageHelper stores the "0"/"1" codes these maps translate.
 */
package com.meltavan.global.context.common.enums;

import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class GlobalType extends Type {
	public static Map configs = ArrayUtils.toMap(new String[][] {
			{ "0", "支付参数" } });
	public static Map msgType = ArrayUtils.toMap(new String[][] {
			{ "0", "系统生成" }, { "1", "用户生成" } });
	public static Map msgStatus = ArrayUtils.toMap(new String[][] {
			{ "0", "未处理" }, { "1", "已处理" } });

}
