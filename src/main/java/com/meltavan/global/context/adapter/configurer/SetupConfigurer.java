/*
 * Reads setup.properties from the classpath on the first lookup and keeps the loaded Properties in
 * a static field for all later calls. initClass looks a key up through getValue and loads the
 * class whose name that key holds.
 */
package com.meltavan.global.context.adapter.configurer;

import com.meltavan.global.context.common.logs.Logger;

import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * <dl>
 * <dd>描述: 系统安装配置（setup.properties）的读取，启动时加载其中配置的类</dd>
 * </dl>
 */
public class SetupConfigurer {

	private static final String SETUP_FILE = "setup.properties";

	private static Properties setup;

	private static Logger logger = Logger.getLogger(SetupConfigurer.class);

	/**
	 * <dl>
	 * <dd>描述: 取得配置项的值</dd>
	 * </dl>
	 */
	public static synchronized String getValue(String key) {
		// Loading waits for the first lookup. If it fails, setup stays null, so the next call
		// tries again and fails again.
		if (setup == null) {
			try {
				setup = PropertiesLoaderUtils.loadProperties(new ClassPathResource(SETUP_FILE));
			} catch (Exception e) {
				throw new IllegalStateException("读取" + SETUP_FILE + "失败", e);
			}
		}
		return setup.getProperty(key);
	}

	/**
	 * <dl>
	 * <dd>描述: 加载并初始化配置项中的类</dd>
	 * <dd>@param key 配置项</dd>
	 * </dl>
	 */
	public static Class initClass(String key) {
		String className = getValue(key);
		if (className == null) {
			logger.error("没有配置" + key);
			return null;
		}
		try {
			// Whitespace around the configured name is dropped first. Class.forName also runs the
			// class's static initializers.
			return Class.forName(className.trim());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("配置项" + key + "的类不存在：" + className, e);
		}
	}
}
