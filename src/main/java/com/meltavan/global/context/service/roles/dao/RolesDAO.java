package com.meltavan.global.context.service.roles.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalRoles;

import java.io.Serializable;

/**
 * 角色管理接口
 *
 */
public interface RolesDAO {
	
	/**
	 * 根据rid 获取角色
	 * @param rid
	 * @throws DAOException
	 */
	public GlobalRoles getRoles(Class clazz,Serializable rid) throws DAOException;
	/**
	 * 添加角色
	 * @param roles
	 * @throws DAOException
	 */
	public void saveRoles(GlobalRoles roles) throws DAOException;
	/**
	 * 删除角色
	 */
	public void deleteRoles(Class clazz,Serializable rid) throws DAOException;
	/**
	 * 更新角色
	 * @param roles
	 * @throws DAOException
	 */
	public void updateRoles(GlobalRoles roles) throws DAOException;
	/**
	 * 清除会话中的对象
	 * @param obj
	 */
	public void clear(Object obj);
	/**
	 * 根据uid 获取用户
	 * @return
	 * @throws DAOException
	 */
	public Object getUser(Class clazz,Serializable uid) throws DAOException;
	/**
	 * 根据uid 获取平台承包商
	 * @return
	 * @throws DAOException
	 */
	public Object getBroker(Class clazz,Serializable uid) throws DAOException;
}
