/*
 * Defines four referential-action codes, "0" to "3", as strings and maps each to a display label;
 * the Type lookup helpers are inherited through GlobalType.
 */
package com.meltavan.global.context.common.enums;

import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class CascadeType extends GlobalType {
	public static String RESTRICT = "0";
	public static String NOACTION = "1";
	public static String CASCADE = "2";
	public static String SETNULL = "3";
	public static Map cascadeType = ArrayUtils.toMap(new String[][] {
			{ RESTRICT, "禁止更新(RESTRICT)" }, { NOACTION, "不做操作(NO ACTION)" },
			{ CASCADE, "级联更新(CASCADE)" }, { SETNULL, "设置为空(SET NULL)" }, });
}
