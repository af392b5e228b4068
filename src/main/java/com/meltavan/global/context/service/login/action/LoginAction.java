/*
 * Handles the login form, logout and menu requests, with form fields arriving through the setters
 * and errors reported through message. login checks the captcha kept in the session, encrypts the
 * password and asks LoginService for the user. It then opens a fresh session holding the user
 * model with its grants and menu. Every failure returns the result name input with a message;
 * success sets redirectUrl to the index page and returns success, and showMenu later reads the
 * menu that login stored.
 */
package com.meltavan.global.context.service.login.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.AdminUser;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.CryptUtils;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.service.login.service.LoginService;

import java.util.LinkedHashSet;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class LoginAction extends TemplateAction{
	private LoginService loginService;
	private String username;
	private String password;
	/**
	 * Captcha typed by the user; login lowercases it before comparing, so it matches only if the
	 * session code is stored in lower case.
	 */
	private String validator;
	private String message;
	private String redirectUrl;
	private Random rand = new Random();
	private Logger logger = Logger.getLogger(getClass());
	
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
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
	public LoginService getLoginService() {
		return loginService;
	}
	public void setLoginService(LoginService loginService) {
		this.loginService = loginService;
	}
	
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
	 * 登录功能
	 * @return
	 */
	public String login(){
		//先从会话中取出验证码
		String randNum = (String) getHttpSession().getAttribute("login_randnum");
		// The code is removed before any check, so each code serves a single attempt, even one
		// that fails on a missing user name.
		getHttpSession().removeAttribute("login_randnum");
		
		if(isNull(username)){
			setMessage("请输入用户名！");
			return "input";
		}
		if(isNull(getPassword())){
			setMessage("请输入登录密码！");
			return "input";
		}

		String valid = ContextInitialize.getCustomValue("valid");
		// The captcha is required unless the custom setting valid is exactly the string false, so
		// a missing setting still enforces it.
		if(!"false".equals(valid)){
			
			if(isNull(getValidator())
					|| isNull(randNum)){
				setMessage("请输入验证码！");
				return "input";
			}
			
			if(!getValidator().toLowerCase().equals(randNum)){
				setMessage("验证码输入不正确！");
				return "input";
			}
		}
		
		UserModel user = null;
		
		// The password is encrypted with the pwdkey configuration value over its UTF-8 bytes and
		// then hex-encoded, so the service compares ciphertext, not plain text; any exception here
		// ends in a generic failure message.
		try {
			user = getLoginService().getUser(
					getSession(), 
					this.username, 
					CryptUtils.byte2hex(CryptUtils.encrypt(ContextInitialize.getCustomConfig().get("pwdkey"), password.getBytes("UTF-8"))), 
					"BuyerLoginModel",
					LoginService.EXCLUDE);
		} catch (Exception e) {
			e.printStackTrace();
			setMessage("登录失败，请与管理员联系！");
			return "input";
		}		
		
		if(user == null){
			setMessage("请输入正确用户名和密码！");
			return "input";
		}
		// A null lock flag trims to empty, so only an explicit Y, with or without surrounding
		// spaces, blocks the login.
		if("Y".equals(StringUtils.trimToEmpty(user.getIslocked()))){
			setMessage("您的帐户已经被锁定，请与管理员联系！");
			return "input";
		}
		
			// The old session is invalidated before the user is stored, so nothing from the
			// anonymous session carries over and getSession() on the request opens a new one.
			try {				
				//加载用户的权限到用户对象
				
				getHttpSession().invalidate();
				
				// Grants are stored on the user before the menu is built, because getUserMenu
				// takes that same grant set.
				LinkedHashSet setAuth =  getLoginService().getUserGrants(user.getProjectAuthority(), user);
				System.out.println(setAuth);
				user.setUserauthority(setAuth);
				user.setUserMenu(getLoginService().getUserMenu(setAuth));
				getServletRequest().getSession().setAttribute("userModel",user);
				getServletRequest().getSession().setAttribute("loginuserid", user.getUserid());
				AdminUser loginuser = new AdminUser();
				loginuser.setUserid(user.getUserid());
				loginuser.setAdddate(user.getAdddate());
				loginuser.setAddress(user.getAddress());
				loginuser.setAdduser(user.getAdduser());
				loginuser.setAddusertype(user.getAddusertype());
				loginuser.setBossid(user.getBossid());
				loginuser.setBosstype(user.getBosstype()!=null?user.getBosstype().toString():null);
				loginuser.setCompanyid(user.getCompanyid());
				loginuser.setCompanyName(user.getCompanyName());
				loginuser.setDeptid(user.getDeptid());
				loginuser.setDeptName(user.getDeptName());
				loginuser.setEditdate(user.getEditdate());
				loginuser.setEdituser(user.getEdituser());
				loginuser.setEditusertype(user.getEditusertype());
				loginuser.setEmail(user.getEmail());
				loginuser.setIdnum(user.getIdnum());
				loginuser.setIslocked(user.getIslocked());
				loginuser.setLogsDetailModelName(user.getLogsDetailModelName());
				loginuser.setLogsModelName(user.getLogsModelName());
				loginuser.setPassword(user.getPassword());
				loginuser.setPhone(user.getPhone());
				loginuser.setProjectid(user.getProjectid());
				loginuser.setProjectName(user.getProjectName());
				loginuser.setRealname(user.getRealname());
				loginuser.setRolesid(user.getRolesid());
				String authid="";
				// Joins every authority code with a trailing comma, e.g. codes A and B give A,B, .
				for(GlobalAuthority auth:user.getUserauthority()){
					System.out.println(auth.getCCname());
					authid += auth.getCAuthcode()+",";
				}
				loginuser.setUserauthority(authid);
				loginuser.setUsername(user.getUsername());
				loginuser.setUserType(user.getUserType().toString());
				loginuser.setZipcode(user.getZipcode());
			} catch (Exception e) {
				e.printStackTrace();
				setMessage("登录出错，请与管理员联系！");
				return "input";
			}
			
			
			// The redirect uses http, the request's server name and the httpport custom value
			// rather than the port the request came in on.
			String url = "http://"+getServletRequest().getServerName()+":"+ContextInitialize.getCustomValue("httpport")+getServletRequest().getContextPath()+"/Contents/global/index/index.ftl";
			setRedirectUrl(reWrite(url));
			return "success";
	}
	
	/**
	 * 退出
	 * @return
	 */
	public String exit(){
		getHttpSession().invalidate();
		return "exit";
	}
	
	/**
	 * 根据权限生成菜单
	 */
	public void showMenu(){
		try {
			// Needs the user model that login put in the session; on any failure it logs and sends
			// a text error instead of JSON.
			this.sendJson(getLoginService().showMenu(getUserModel().getUserMenu(), getValue("code")));
		} catch (Exception e) {
			logger.error("生成菜单时失败", e);
			sendTextError("生成菜单时失败");
		}
	}
}
