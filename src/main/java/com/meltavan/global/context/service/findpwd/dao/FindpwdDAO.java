package com.meltavan.global.context.service.findpwd.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalUsers;

public interface FindpwdDAO {

	/**
	 * 根据用户名和邮件名字获得用户信息
	 * 
	 * @param username
	 *            用户名
	 * @param email
	 *            邮件名字
	 * @return
	 */
	public GlobalUsers getUser(String username, String email)
			throws DAOException;

	/**
	 * 根据经纪人名和邮件名字获得经纪人信息
	 * 
	 * @param brokername
	 *            经纪人名
	 * @param email
	 *            邮件名字
	 * @return
	 */
	public GlobalBroker getBroker(String brokername, String email)
			throws DAOException;

}
