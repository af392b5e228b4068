/*
 * Abstract base for login models: it holds the submitted username and password, leaves allowed URL
 * patterns, extra URL mappings, forward targets and user lookup to subclasses, and provides
 * doLogin and doExit, which write an entry or exit log for the user found in the session.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.adapter.model.EntityAdapter;
import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.utils.ServletUtils;
import com.meltavan.global.context.service.logs.service.LogsService;

import java.util.List;
import java.util.Map;

/**
 *  登录模型，该类型为所有登录验证的模型
 *  
 *
 */

public abstract class LoginModel extends EntityAdapter{
	private static final long serialVersionUID = 3636697362395634344L;
	private String username;// 用户名
	private String password;// 密码

	/**
	 * 获取所有允许用户访问的URLs(返回通配字符串)
	 */
	public abstract List<String> getAllowUrls();
	
	/**
	 * 做其它URL影射，如做注册之类的
	 */
	public abstract Map<String, String> doWithUrl();

	/**
	 * 跳转到其他URL地址
	 */
	public abstract Map<String, String> forwardUrls();
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * 得到用户模型
	 */
	public abstract UserModel getUserModel(Map req,TemplateDAO dao);

	/**
	 * 会话中有用户时记录登录日志
	 */
	public void doLogin(TemplateDAO dao, ServletUtils util, LogsService logsService) {
		// The session attribute "userModel" is the only source of the user; when it is absent
		// nothing is logged.
		UserModel userModel = (UserModel) util.getSessionAttr("userModel");
		if (userModel != null) {
			String remoteHost = util.getRemoteHost();
			String remoteIp = util.getRemoteAddr();
			// Host and IP come from the current request via ServletUtils, and the message is the
			// username followed by a fixed entry phrase.
			logsService.saveLogs(remoteHost, remoteIp, userModel, userModel.getUsername() + "用户进入了系统！");
		}

	}

	/**
	 * 会话中有用户时记录退出日志
	 */
	public void doExit(TemplateDAO dao, ServletUtils util, LogsService logsService) {
		UserModel userModel = (UserModel) util.getSessionAttr("userModel");
		if (userModel != null) {
			String remoteHost = util.getRemoteHost();
			String remoteIp = util.getRemoteAddr();
			// Same as doLogin except for the exit phrase.
			logsService.saveLogs(remoteHost, remoteIp, userModel, userModel.getUsername() + "用户退出了系统！");
		}
	}


}
