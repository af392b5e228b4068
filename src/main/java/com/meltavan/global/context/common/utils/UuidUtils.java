/*
 * Generates random UUID-based keys, either as 32 hex characters or as a shorter Base58 string.
 */
package com.meltavan.global.context.common.utils;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * 描述: 主键UUID生成
 */
public class UuidUtils {

	/** Base58字符表（去掉了易混淆的0、O、I、l） */
	private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

	private static final BigInteger RADIX = BigInteger.valueOf(58);

	/** 描述: 32位不带“-”的UUID */
	public static String getMyUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 描述: 随机UUID的Base58编码（最长22位） */
	public static String get58UUID() {
		UUID uuid = UUID.randomUUID();
		// The 128 bits are laid out big-endian and read as an unsigned number (signum 1), so the
		// value is never negative.
		byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits()).array();
		BigInteger value = new BigInteger(1, bytes);
		StringBuilder sb = new StringBuilder();
		// Digits come out least significant first and are reversed at the end: 58 gives "1" then
		// "2", returned as "21". Leading zero digits are not padded, so the length varies up to
		// 22, since 58^22 exceeds 2^128.
		while (value.signum() > 0) {
			BigInteger[] qr = value.divideAndRemainder(RADIX);
			sb.append(BASE58.charAt(qr[1].intValue()));
			value = qr[0];
		}
		// A zero value yields no digits, so the zero symbol "1" is returned.
		return sb.length() == 0 ? BASE58.substring(0, 1) : sb.reverse().toString();
	}
}
