/*
 * Holds process-wide configuration and a cache. Two properties files are read once when the class
 * loads, a system property of the same name overrides each key, and the results are exposed as
 * read-only maps. The authority and relation-table lists are fetched through the template DAO
 * inside a transaction on first request. They stay in a shared synchronized map under fixed keys
 * until that map is cleared. Beans are found through SpringUtils, so a Spring context must be
 * reachable before the first list is requested.
 */
package com.meltavan.global.context.initialize;

import com.meltavan.global.context.adapter.trans.TransAdapter;
import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.utils.SpringUtils;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalRelationTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * <dl>
 * <dd>描述: 系统环境：客户端配置（client.properties，可发送给浏览器）、系统自定义配置（custom.properties，
 * 同名的系统属性优先）及本地内存（缓存全部权限、关系表等，清空后重新从数据库加载）</dd>
 * </dl>
 */
public class ContextInitialize {

	/**
	 * These keys name the two cached lists in localMemory; other entries put into the shared map
	 * must use different keys.
	 */
	private static final String ALL_AUTHORITY = "original_allAuthority";

	private static final String RELATION_TABLE = "original_relationTable";

	/**
	 * This runs during class initialisation, so a missing or unreadable file makes the class fail
	 * to initialise.
	 */
	private static Map<String, String> clientConfig = load("client.properties");

	private static Map<String, String> customConfig = load("custom.properties");

	private static Map<String, Object> localMemory = Collections.synchronizedMap(new HashMap<String, Object>());

	private static Map<String, String> load(String file) {
		try {
			Properties props = PropertiesLoaderUtils.loadProperties(new ClassPathResource(file));
			Map<String, String> map = new HashMap<String, String>();
			// Only keys present in the file are read; a system property with no matching key in
			// the file is ignored.
			for (String key : props.stringPropertyNames())
				map.put(key, System.getProperty(key, props.getProperty(key)));
			return Collections.unmodifiableMap(map);
		} catch (Exception e) {
			throw new IllegalStateException("读取配置文件" + file + "失败", e);
		}
	}

	public static Map<String, String> getClientConfig() {
		return clientConfig;
	}

	public static String getClientValue(String key) {
		return clientConfig.get(key);
	}

	public static Map<String, String> getCustomConfig() {
		return customConfig;
	}

	public static String getCustomValue(String key) {
		return customConfig.get(key);
	}

	public static Map<String, Object> getLocalMemory() {
		return localMemory;
	}

	/**
	 * 全部权限（按顺序），缓存于本地内存
	 */
	public static List<GlobalAuthority> getOriginalAllAuthority() {
		return loadOriginal(ALL_AUTHORITY, "from GlobalAuthority order by IOrdered, CAuthcode");
	}

	/**
	 * 全部关系表配置，缓存于本地内存
	 */
	public static List<GlobalRelationTable> getOriginalRelationTable() {
		return loadOriginal(RELATION_TABLE, "from GlobalRelationTable");
	}

	private static List loadOriginal(String key, final String hql) {
		// The lock is held across check, load and store, so concurrent first callers do not each
		// query the database; later callers wait while a load runs.
		synchronized (localMemory) {
			List list = (List) localMemory.get(key);
			// A cached empty list counts as loaded; only a missing entry triggers a query.
			if (list == null) {
				final TemplateDAO templateDAO = (TemplateDAO) SpringUtils.getBean("templateDAO");
				TransAdapter trans = (TransAdapter) SpringUtils.getBean("transactionTemplate");
				// The find runs inside the transactionTemplate bean's callback, and its return
				// value becomes the cached list.
				list = trans.execute(new TransactionCallback<List>() {
					public List doInTransaction(TransactionStatus status) {
						return templateDAO.find(hql);
					}
				});
				localMemory.put(key, list);
			}
			return list;
		}
	}
}
