/*
 * Handles a password recovery form in a fixed order: the captcha is checked against the value kept
 * in the session, then the login name and email are checked for presence and length, and only then
 * is FindpwdService asked to find the account and send its password. Each failed check sets a
 * message and returns input, and a successful lookup returns result. The fields are filled through
 * their setters before findpwd runs.
 */
package com.meltavan.global.context.service.findpwd.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.service.findpwd.service.FindpwdService;

public class FindpwdAction extends TemplateAction {
	private FindpwdService findpwdService;
	private String username;
	private String email;
	private String message;
	private String validator;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public FindpwdService getFindpwdService() {
		return findpwdService;
	}

	public void setFindpwdService(FindpwdService findpwdService) {
		this.findpwdService = findpwdService;
	}

	public String findpwd() throws ActionException {
		if (this.isNull(this.getValidator())) {
			setMessage("请输入验证码！");
			return "input";
		}
		// The typed code is lower-cased before the comparison, so a session value under
		// login_randnum that holds upper-case letters can never match.
		if (!this.equals(this.getValidator().toLowerCase(),
				(String) getSessionAttr("login_randnum"))) {
			setMessage("请输入正确验证码！");
			return "input";
		}
		// The captcha is checked first, so a wrong code stops the request before any field check
		// or service call.
		if (this.isNull(this.getUsername())) {
			setMessage("请输入登录名称！");
			return "input";
		}
		if (!this.between(this.getUsername(), 0, 35)) {
			setMessage("登录名称的长度不应超过35个字符！");
			return "input";
		}
		if (this.isNull(this.getEmail())) {
			setMessage("请输入注册的邮箱名称！");
			return "input";
		}
		if (!this.between(this.getEmail(), 0, 255)) {
			setMessage("邮箱名称的长度不应超过255个字符！");
			return "input";
		}

		// With FindpwdServiceImpl, false means that no broker or user matched this name and email
		// pair, or that the decrypted password was blank.
		if (!this.getFindpwdService()
				.findpwd(this.getUsername(), this.getEmail())) {
			setMessage("请输入正确登录名称和邮箱名称！");
			return "input";
		}
		return "result";
	}
}
