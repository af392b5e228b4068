/*
 * Renders one or more FreeMarker templates into a single string. Templates load from the web
 * application's real root directory, or from src/main/webapp under the working directory outside a
 * web context. The Configuration is cached in static fields and rebuilt only when that root
 * changes.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.ex.UtilsException;

import java.io.File;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * 描述: 解析FreeMarker模板，模板路径相对于Web应用根目录
 */
public class FreeMarkerUtil {

	/** 模板配置（按Web应用根目录缓存） */
	private static Configuration configuration;

	private static String configurationRoot;

	/** 描述: 按顺序解析模板并拼接结果，data可为null */
	public static String parseFTL(Map data, String... paths) throws UtilsException {
		// One writer serves all paths, so the outputs are joined in the order given. With no
		// paths, the result is an empty string.
		StringWriter out = new StringWriter();
		try {
			Configuration cfg = getConfiguration();
			Map model = data == null ? new HashMap() : data;
			for (String path : paths) {
				// Template names are relative to the template directory, so a leading slash is
				// dropped: "/ftl/a.ftl" loads "ftl/a.ftl".
				Template template = cfg.getTemplate(path.startsWith("/") ? path.substring(1) : path, "UTF-8");
				template.process(model, out);
			}
		} catch (Exception e) {
			throw new UtilsException("解析模板时出错！", e);
		}
		return out.toString();
	}

	/** 描述: 取得模板配置，模板目录为ServletContext的真实路径，非Web环境为当前目录下的src/main/webapp */
	private static synchronized Configuration getConfiguration() throws Exception {
		String root = getWebRoot();
		// This check runs inside the synchronized method, so two threads cannot each build a
		// configuration for the same root.
		if (configuration == null || !root.equals(configurationRoot)) {
			Configuration cfg = new Configuration(Configuration.VERSION_2_3_28);
			cfg.setDirectoryForTemplateLoading(new File(root));
			cfg.setDefaultEncoding("UTF-8");
			cfg.setOutputEncoding("UTF-8");
			configuration = cfg;
			configurationRoot = root;
		}
		return configuration;
	}

	private static String getWebRoot() {
		WebApplicationContext context = ContextLoader.getCurrentWebApplicationContext();
		ServletContext servletContext = context == null ? null : context.getServletContext();
		String root = servletContext == null ? null : servletContext.getRealPath("/");
		return root != null ? root : new File("src/main/webapp").getAbsolutePath();
	}
}
