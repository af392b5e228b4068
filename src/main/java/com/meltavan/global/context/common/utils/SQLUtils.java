/*
 * Strips characters from strings before they go into query text. One overload keeps only letters,
 * digits and underscores; the other drops control characters and the listed dangerous symbols
 * unless the caller exempts them.
 */
package com.meltavan.global.context.common.utils;

import java.util.List;

/**
 * 描述: 防止SQL注入的字符过滤
 */
public class SQLUtils {

	/** SQL中的危险字符（引号、分号、注释、通配符、运算符、括号等） */
	private static final String DANGEROUS = "'\"`;%*=()<>#-./,\\|&+?!^~[]{}$";

	/** 描述: 只保留字母（含中文）、数字、下划线，结果可作为HQL参数名使用；null返回null */
	public static String preventInject(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// isLetterOrDigit accepts Chinese and other Unicode letters, so "user_1; drop" becomes
			// "user_1drop"; an empty input returns an empty string.
			if (Character.isLetterOrDigit(c) || c == '_')
				sb.append(c);
		}
		return sb.toString();
	}

	/** 描述: 去掉SQL中的危险字符，escape中列出的字符保留；null返回null */
	public static String preventInject(String value, List escape) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Control characters are dropped before the escape list is checked, so listing one in
			// escape does not keep it.
			if (Character.isISOControl(c))
				continue;
			// escape may hold one-character Strings or Characters; with escape ["-"], "a-b;c"
			// becomes "a-bc".
			if (DANGEROUS.indexOf(c) >= 0 && (escape == null || !(escape.contains(String.valueOf(c)) || escape.contains(c))))
				continue;
			sb.append(c);
		}
		return sb.toString();
	}
}
