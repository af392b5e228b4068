/*
 * Declares a single service operation that takes a login name and email and returns a boolean,
 * signalling failures through ServiceException.
 */
package com.meltavan.global.context.service.findpwd.service;

import com.meltavan.global.context.common.ex.ServiceException;

public interface FindpwdService {

	/**
	 * 密码找回方法,参数是登录名称与邮件名称
	 * 
	 * @param username
	 * @param email
	 * @return
	 */
	public boolean findpwd(String username, String email)
			throws ServiceException;
}
