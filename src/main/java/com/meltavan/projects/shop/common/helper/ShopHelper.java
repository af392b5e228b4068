/*
 * Finds the first list entry that occurs inside a given string, skipping null entries.
 */
package com.meltavan.projects.shop.common.helper;

import java.util.List;

/**
 * 商城的辅助方法（本程序用到的部分）
 */
public class ShopHelper {

	/**
	 * 返回列表中被字符串包含的第一项，没有时返回null
	 */
	public static String getStrContains(List<String> list, String str) {
		if (list == null || str == null)
			return null;
		for (String s : list) {
			// List order decides which entry is returned: with ["ab", "b"] and "xbx" the result is
			// "b". An empty entry matches any string.
			if (s != null && str.contains(s))
				return s;
		}
		return null;
	}
}
