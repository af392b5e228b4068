/*
 * Gzips a string's UTF-8 bytes and Base64-encodes them, or reverses that. Both directions
 * recognise compressed text by its leading prefix, so each call returns input that is already in
 * the target form unchanged.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.ex.UtilsException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 描述: 字符串压缩（gzip + Base64），用于角色权限列表的存储
 */
public class CompressUtil {

	/** gzip数据（1F 8B 08）的Base64前缀 */
	private static final String GZIP_BASE64_PREFIX = "H4sI";

	/** 描述: 压缩字符串；null、空字符串或已压缩的字符串原样返回 */
	public static String compress(String str) throws UtilsException {
		// Already-compressed input comes back untouched, so compressing twice gives the same text
		// as compressing once.
		if (str == null || str.isEmpty() || isCompressed(str))
			return str;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(StandardCharsets.UTF_8));
			// close() writes the gzip trailer, and reading the buffer before it would give
			// incomplete data.
			gzip.close();
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (Exception e) {
			throw new UtilsException("压缩字符串时出错！", e);
		}
	}

	/** 描述: 解压字符串；null、空字符串或未压缩的字符串原样返回 */
	public static String dcompress(String str) throws UtilsException {
		if (str == null || str.isEmpty() || !isCompressed(str))
			return str;
		try {
			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(str.trim())));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = gzip.read(buffer)) >= 0;)
				out.write(buffer, 0, n);
			gzip.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new UtilsException("解压字符串时出错！", e);
		}
	}

	/** 描述: 是否为compress生成的字符串 */
	private static boolean isCompressed(String str) {
		// compress output always starts with this prefix, since every gzip stream begins with
		// those header bytes. Surrounding spaces are ignored.
		return str.trim().startsWith(GZIP_BASE64_PREFIX);
	}
}
