/*
 * Enumerates the five user roles and maps each role name to a display label in typeMap. enToZH and
 * strToType both look names up in that map, so an unknown name yields an empty label or null
 * instead of an exception.
 */
package com.meltavan.global.context.common.enums;

import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 用户类型
 */
public enum UserType {
	SUPER, // 系统管理员
	SUPERBROKER, // 系统员工
	USER, // 用户管理员
	USERBROKER, // 用户员工
	MEMBER; // 业务会员

	/**
	 * Keys must match the constant names exactly, because strToType calls Enum.valueOf only when
	 * the key is present.
	 */
	public static Map typeMap = ArrayUtils.toMap(new String[][] {
			{ "SUPER", "系统管理员类型" },
			{ "SUPERBROKER", "系统员工类型" },
			{ "USER", "用户管理员类型" },
			{ "USERBROKER", "用户员工类型" },
			{ "MEMBER", "业务会员类型" } });

	public static String enToZH(String usertype) {
		return typeMap.get(usertype) == null ? "" : (String) typeMap
				.get(usertype);
	}
	
	 public static UserType strToType(String usertype) { 
			// Input is trimmed first, so " USER " resolves to USER, while null or blank input
			// returns null.
			if (!typeMap.containsKey(StringUtils.trimToEmpty(usertype)))
				return null;
			return Enum.valueOf(UserType.class, StringUtils.trimToEmpty(usertype));
	}
	 
	 public static String toString(UserType userType){
		return userType.toString();
	}
}
