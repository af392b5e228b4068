/*
 * Encrypts and decrypts byte arrays with AES keyed by a string, and converts between bytes and
 * upper-case hex text. Both directions go through doFinal, which builds a fresh key and cipher on
 * each call.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.ex.UtilsException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述: 对称加密解密（AES，密钥由密钥字符串的SHA-256摘要生成，相同输入得到相同密文）
 */
public class CryptUtils {

	private static final String ALGORITHM = "AES";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** 描述: 加密 */
	public static byte[] encrypt(String key, byte[] data) throws UtilsException {
		return doFinal(Cipher.ENCRYPT_MODE, key, data);
	}

	/** 描述: 解密 */
	public static byte[] decrypt(String key, byte[] data) throws UtilsException {
		return doFinal(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] doFinal(int mode, String key, byte[] data) throws UtilsException {
		if (key == null)
			throw new UtilsException("加密密钥不能为空！");
		try {
			// The SHA-256 digest is 32 bytes, and its first 16 become a 128-bit AES key, so a key
			// string of any length maps to a valid key.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), ALGORITHM));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new UtilsException(mode == Cipher.ENCRYPT_MODE ? "加密时出错！" : "解密时出错！", e);
		}
	}

	/** 描述: 字节数组转换为大写十六进制字符串 */
	public static String byte2hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xF after the shift clears the sign extension. Byte -1 (0xFF) gives
			// digits 15 and 15, written "FF", and 0x0A gives "0A".
			sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
		}
		return sb.toString();
	}

	/** 描述: 十六进制字符（字节形式）转换为字节数组 */
	public static byte[] hex2byte(byte[] hex) throws UtilsException {
		if (hex.length % 2 != 0)
			throw new UtilsException("十六进制数据长度必须为偶数！");
		byte[] bytes = new byte[hex.length / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of bytes is read as two hex characters in either case. For "1F", the high
			// digit is 1 and the low digit 15, giving byte 0x1F.
			int high = Character.digit(hex[2 * i], 16);
			int low = Character.digit(hex[2 * i + 1], 16);
			if (high < 0 || low < 0)
				throw new UtilsException("不是正确的十六进制数据！");
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
