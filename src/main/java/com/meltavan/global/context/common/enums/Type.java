/*
 * Provides static lookups over string code-to-label maps: reverse lookup of a key by its label,
 * and complement sets that exclude given keys or labels. Entries whose label or key is blank are
 * skipped, and result order follows the map's iteration order.
 */
package com.meltavan.global.context.common.enums;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class Type {
	/**
	 * Returns the first key whose non-blank label equals value, or null when none matches; with
	 * duplicate labels, which key wins depends on iteration order.
	 */
	public static String getTypeKey(Map typeMap, String value) {
		for (Iterator it = typeMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String val = (String) typeMap.get(key);
			if (StringUtils.trimToNull(val) != null) {
				if (val.equals(value)) {
					return key;
				}
			}
		}
		return null;
	}

	public static String getTypeValue(Map typeMap, String typeKey) {
		return (String) typeMap.get(typeKey);
	}

	/**
	 * 根据类型值获取其反转集，即值不在此列表中的类型键
	 */
	public static List<String> getReverseKeyByValue(Map typeMap,
			List<String> valueList) {
		// Example: msgType with valueList ["系统生成"] yields ["1"], since only key "0" carries that
		// label.
		List<String> list = new ArrayList<String>();
		for (Iterator it = typeMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String val = (String) typeMap.get(key);
			if (StringUtils.trimToNull(val) != null) {
				if (!valueList.contains(val)) {
					list.add(key);
				}
			}
		}
		return list;
	}

	/**
	 * 根据类型键获取其反转集，即不在此列表中的类型键
	 */
	public static List<String> getReverseKeyByKey(Map typeMap,
			List<String> keyList) {
		// Keys are tested by exact equality, so a key with surrounding spaces is kept even if its
		// trimmed form is listed.
		List<String> list = new ArrayList<String>();
		for (Iterator it = typeMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (StringUtils.trimToNull(key) != null) {
				if (!keyList.contains(key)) {
					list.add(key);
				}
			}
		}
		return list;
	}

	/**
	 * 根据类型值获取其反转集，即不在此列表中的类型值
	 */
	public static List<String> getReverseValueByValue(Map typeMap,
			List<String> valueList) {
		List<String> list = new ArrayList<String>();
		for (Iterator it = typeMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String val = (String) typeMap.get(key);
			if (StringUtils.trimToNull(val) != null) {
				if (!valueList.contains(val)) {
					list.add(val);
				}
			}
		}
		return list;
	}

	/**
	 * 根据类型键获取其反转集，即键不在此列表中的类型值
	 */
	public static List<String> getReverseValueByKey(Map typeMap,
			List<String> keyList) {
		List<String> list = new ArrayList<String>();
		for (Iterator it = typeMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (StringUtils.trimToNull(key) != null) {
				if (!keyList.contains(key)) {
					list.add((String) typeMap.get(key));
				}
			}
		}
		return list;
	}

	/**
	 * These are instance methods, so callers need an instance of a concrete subclass.
	 */
	public boolean hasKey(Map typeMap, String typeKey) {
		return typeMap.containsKey(typeKey);
	}

	public boolean hasValue(Map typeMap, String typeValue) {
		return typeMap.containsValue(typeValue);
	}
}
