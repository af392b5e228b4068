/*
 * Input checks for request handling: emptiness, string length, equality, and the formats of email
 * addresses, mobile and fixed phone numbers, Chinese identity numbers and positive numbers. Each
 * check is a stateless instance method over precompiled patterns. Each format check returns false
 * for null and trims the input first.
 */
package com.meltavan.global.context.common.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 描述: 常用数据校验（Action中直接调用）
 */
public class ValidateUtil implements Serializable {

	private static final long serialVersionUID = 4573619580243960171L;

	/** 电子邮箱 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

	/** 手机号码（可带+86/86前缀） */
	private static final Pattern MOBILE = Pattern.compile("^(\\+?86-?)?1[3-9]\\d{9}$");

	/** 固定电话：区号-号码-分机号，区号与分机号可省略 */
	private static final Pattern TELEPHONE = Pattern.compile("^(\\(0\\d{2,3}\\)|0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

	/** 15位身份证号码 */
	private static final Pattern ID15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

	/** 18位身份证号码 */
	private static final Pattern ID18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

	/** 18位身份证校验位加权因子 */
	private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 18位身份证校验码 */
	private static final String ID_CHECK = "10X98765432";

	/** 正整数（允许前导0，如区号010） */
	private static final Pattern PINTEGER = Pattern.compile("^\\d*[1-9]\\d*$");

	/** 非负数字（整数或小数） */
	private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

	/** 描述: 判断是否为空：null、空白字符串、空数组、空集合、空Map */
	public boolean isNull(Object obj) {
		if (obj == null)
			return true;
		if (obj instanceof String)
			return ((String) obj).trim().length() == 0;
		// Only object arrays are checked; a primitive array such as new int[0] falls through and
		// counts as non-empty.
		if (obj instanceof Object[])
			return ((Object[]) obj).length == 0;
		if (obj instanceof Collection)
			return ((Collection) obj).isEmpty();
		if (obj instanceof Map)
			return ((Map) obj).isEmpty();
		return false;
	}

	/** 描述: 字符串长度是否在min到max之间（含边界），null按长度0计算 */
	public boolean between(String str, int min, int max) {
		// Because null counts as length 0, between(null, 0, 5) is true but between(null, 1, 5) is
		// false.
		int length = str == null ? 0 : str.length();
		return length >= min && length <= max;
	}

	/** 描述: 字符串长度是否不超过max，null按长度0计算 */
	public boolean lessThan(String str, int max) {
		return str == null || str.length() <= max;
	}

	/** 描述: 两个字符串是否相等（都为null时相等） */
	public boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/** 描述: 是否为正确的电子邮箱格式 */
	public boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/** 描述: 是否为正确的电话号码（手机号码或固定电话） */
	public boolean isPhone(String str) {
		if (str == null)
			return false;
		String phone = str.trim();
		return MOBILE.matcher(phone).matches() || TELEPHONE.matcher(phone).matches();
	}

	/** 描述: 是否为正确的身份证号码（15位或18位，18位校验末位校验码） */
	public boolean isIdNumber(String str) {
		if (str == null)
			return false;
		String id = str.trim();
		// A 15-digit number carries no check character, so a format match is enough.
		if (ID15.matcher(id).matches())
			return true;
		if (!ID18.matcher(id).matches())
			return false;
		int sum = 0;
		// This is the weighted sum of the first 17 characters, which the ID18 pattern has already
		// limited to digits. If the sum is 46, then 46 % 11 = 2, which selects 'X'.
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
		// A lowercase x is uppercased so that it compares equal to 'X'.
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
	}

	/** 描述: 是否为正整数（只由数字组成且不为0） */
	public boolean isPinteger(String str) {
		return str != null && PINTEGER.matcher(str.trim()).matches();
	}

	/** 描述: 是否为正数（整数或小数，且大于0） */
	public boolean isPnumber(String str) {
		if (str == null)
			return false;
		String number = str.trim();
		// The second test rejects all-zero values: "0.00" fails while "0.5" passes.
		return NUMBER.matcher(number).matches() && number.matches(".*[1-9].*");
	}
}
