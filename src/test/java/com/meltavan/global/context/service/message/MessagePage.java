/*
 * Plays the main page's DWR engine for one logged-in WebClient. The constructor opens the page,
 * obtains an id via generateId, sets it as the DWRSESSIONID cookie, and registers a script session
 * with pageLoaded. Each later received call repeats pageLoaded for that session and returns the
 * reply carrying scripts pushed since. batchId increases with every call.
 */
package com.meltavan.global.context.service.message;

import com.meltavan.global.context.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录用户打开的主页（index.ftl）：像页面上的 DWR 引擎一样登记脚本会话，读取服务器推送给页面的脚本
 */
public class MessagePage {

	private static final String PAGE = "/Contents/global/index/index.ftl";
	private final WebClient web;
	private final String scriptSessionId;
	private int batchId;

	public MessagePage(WebClient web) throws Exception {
		this.web = web;
		web.get(PAGE);
		// The generateId reply carries the new id as the third argument of handleCallback; without
		// it, the page body is thrown for diagnosis.
		Matcher id = Pattern.compile("handleCallback\\(\"0\",\"0\",\"([^\"]+)\"\\)").matcher(call("generateId", "").body);
		if (!id.find())
			throw new IllegalStateException(web.body);
		web.cookie("DWRSESSIONID=" + id.group(1));
		// The script session id is the DWR id, a slash, and a unique suffix;
		// openAndCloseAnotherPage reuses the part up to the slash.
		scriptSessionId = id.group(1) + "/" + System.nanoTime();
		received();
	}

	/** 推送给页面的脚本（DWR 在页面的下一次调用的回复中带上它们） */
	public String received() throws Exception {
		return call("pageLoaded", scriptSessionId).body;
	}

	/** 同一用户打开又关闭另一个页面：DWR 为它登记又销毁一个脚本会话 */
	public void openAndCloseAnotherPage() throws Exception {
		// For example, "abc/123" becomes "abc/" plus a new nanoTime value.
		String ssid = scriptSessionId.substring(0, scriptSessionId.indexOf('/') + 1) + System.nanoTime();
		call("pageLoaded", ssid, "/Contents/global/users/list.ftl");
		call("pageUnloaded", ssid, "/Contents/global/users/list.ftl");
	}

	private WebClient call(String method, String ssid) throws Exception {
		return call(method, ssid, PAGE);
	}

	private WebClient call(String method, String ssid, String page) throws Exception {
		return web.post("/remote/call/plaincall/__System." + method + ".dwr", "callCount", "1", "nextReverseAjaxIndex", "0",
				"c0-scriptName", "__System", "c0-methodName", method, "c0-id", "0", "batchId", String.valueOf(batchId++),
				"instanceId", "0", "page", page, "scriptSessionId", ssid);
	}
}
