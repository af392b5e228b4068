package com.meltavan.global.context.service.login.dao;

import com.meltavan.global.context.models.GlobalRoles;

import java.util.List;

public interface LoginDAO {

	/**
	 * 通过hql取出全部数据
	 * @param hql
	 * @return
	 * @throws Exception
	 */
	List getUsers(String hql) throws Exception;
	/**
	 * 
	 * @param clazz 角色对象模型
	 * @param id  角色id
	 * @return
	 * @throws Exception
	 */
	GlobalRoles getRole(Class clazz,String id) throws Exception;
}
