/*
 * Holds merchant settings for three order channels, ZJB2C, ZJB2B and ZJWK, each with a merchant
 * id, transaction type and two return URLs. A static initializer reads them once from
 * config/netpay.properties on the classpath when the class loads, and the values live in public
 * static fields with matching static getters; the private constructor stops instances.
 */
package com.meltavan.global.context.common.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 网银账户信息的模型，配置在类加载时从config/netpay.properties读取，不可实例化
 * 
 */
public final class NetPayModel implements Serializable {
	private static final long serialVersionUID = 6945280192777821172L;

	// ZJB2C_order
	public static String ZJB2C_merId;
	public static String ZJB2C_transType;
	public static String ZJB2C_order_bgRetUrl;
	public static String ZJB2C_order_pageRetUrl;

	// ZJB2B_order
	public static String ZJB2B_merId;
	public static String ZJB2B_transType;
	public static String ZJB2B_order_bgRetUrl;
	public static String ZJB2B_order_pageRetUrl;

	// ZJWK_order
	public static String ZJWK_merId;
	public static String ZJWK_transType;
	public static String ZJWK_order_bgRetUrl;
	public static String ZJWK_order_pageRetUrl;

	public static String ZJB2C_curyId;
	public static String ZJB2C_version;

	static {
		Resource resource = new ClassPathResource(
				"config/netpay.properties");
		// If loading throws, props stays null and the second block fails on its first read, so
		// every field stays null; the errors are only printed.
		Properties props = null;
		try {
			props = PropertiesLoaderUtils.loadProperties(resource);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// Each value is trimmed; a missing key makes getProperty return null and trim throw,
			// which skips that field and all reads after it in this block.
			ZJB2C_merId = props.getProperty("ZJB2C.merId").trim();
			ZJB2C_transType = props.getProperty("ZJB2C.transType").trim();
			ZJB2C_order_bgRetUrl = props.getProperty("ZJB2C.order.bgRetUrl").trim();
			ZJB2C_order_pageRetUrl = props.getProperty("ZJB2C.order.pageRetUrl").trim();
			ZJB2B_merId = props.getProperty("ZJB2B.merId").trim();
			ZJB2B_transType = props.getProperty("ZJB2B.transType").trim();
			ZJB2B_order_bgRetUrl = props.getProperty("ZJB2B.order.bgRetUrl").trim();
			ZJB2B_order_pageRetUrl = props.getProperty("ZJB2B.order.pageRetUrl").trim();
			ZJWK_merId = props.getProperty("ZJWK.merId").trim();
			ZJWK_transType = props.getProperty("ZJWK.transType").trim();
			ZJWK_order_bgRetUrl = props.getProperty("ZJWK.order.bgRetUrl").trim();
			ZJWK_order_pageRetUrl = props.getProperty("ZJWK.order.pageRetUrl").trim();
			// These two values are fixed here rather than read from the file, and are set only
			// when all twelve reads above succeed.
			ZJB2C_curyId = "156";
			ZJB2C_version = "20100401";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are not final, so a getter returns whatever value is current, including one
	 * reassigned after loading.
	 */
	public static String getZJB2C_merId() {
		return ZJB2C_merId;
	}

	public static String getZJB2C_transType() {
		return ZJB2C_transType;
	}

	public static String getZJB2C_order_bgRetUrl() {
		return ZJB2C_order_bgRetUrl;
	}

	public static String getZJB2C_order_pageRetUrl() {
		return ZJB2C_order_pageRetUrl;
	}

	public static String getZJB2B_merId() {
		return ZJB2B_merId;
	}

	public static String getZJB2B_transType() {
		return ZJB2B_transType;
	}

	public static String getZJB2B_order_bgRetUrl() {
		return ZJB2B_order_bgRetUrl;
	}

	public static String getZJB2B_order_pageRetUrl() {
		return ZJB2B_order_pageRetUrl;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private NetPayModel() {
	}

	public static String getZJWK_merId() {
		return ZJWK_merId;
	}

	public static String getZJWK_transType() {
		return ZJWK_transType;
	}

	public static String getZJWK_order_bgRetUrl() {
		return ZJWK_order_bgRetUrl;
	}

	public static String getZJWK_order_pageRetUrl() {
		return ZJWK_order_pageRetUrl;
	}

}
