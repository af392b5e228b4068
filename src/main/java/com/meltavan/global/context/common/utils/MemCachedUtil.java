/*
 * Empties every configured memcached server in one call, building a client for that call alone and
 * shutting it down in the finally block. Failures are logged and reported as false.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.initialize.ContextInitialize;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述: Memcached缓存操作，服务器地址取自配置memcached.servers（如“127.0.0.1:11211 127.0.0.2:11211”）
 */
public class MemCachedUtil {

	private static Logger logger = Logger.getLogger(MemCachedUtil.class);

	/** 默认服务器地址 */
	private static final String DEFAULT_SERVERS = "127.0.0.1:11211";

	/** 连接超时（毫秒） */
	private static final long CONNECT_TIMEOUT = 3000;

	/** 描述: 清空Memcached中的所有缓存，失败返回false */
	public static boolean flushAll() {
		MemcachedClient client = null;
		try {
			String servers = StringUtils.defaultIfBlank(ContextInitialize.getCustomValue("memcached.servers"), DEFAULT_SERVERS);
			// Commas become spaces because AddrUtil.getAddresses reads a whitespace-separated
			// list: "a:11211,b:11211" becomes "a:11211 b:11211".
			XMemcachedClientBuilder builder = new XMemcachedClientBuilder(AddrUtil.getAddresses(servers.replace(',', ' ').trim()));
			builder.setConnectTimeout(CONNECT_TIMEOUT);
			client = builder.build();
			// With no reachable server, flushing is skipped and false is returned.
			if (client.getAvailableServers().isEmpty()) {
				logger.error("清除Memcached缓存失败，无法连接服务器：" + servers);
				return false;
			}
			client.flushAll();
			return true;
		} catch (Exception e) {
			logger.error("清除Memcached缓存失败！", e);
			return false;
		} finally {
			if (client != null) {
				try {
					// A failed shutdown is only logged, so it cannot replace the method's result.
					client.shutdown();
				} catch (Exception e) {
					logger.error("关闭Memcached连接失败！", e);
				}
			}
		}
	}
}
