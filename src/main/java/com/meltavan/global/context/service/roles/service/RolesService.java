package com.meltavan.global.context.service.roles.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.models.GlobalUsers;

import java.io.Serializable;
import java.util.Collection;

/**
 * 角色的管理接口
 *
 */
public interface RolesService {
	
	/**
	 * 添加角色
	 * @param roles
	 * @throws ServiceException
	 */
	public void saveRoles(GlobalRoles roles) throws ServiceException;
	/**
	 * 根据rid 获取角色
	 * @param rid
	 * @throws ServiceException
	 */
	public GlobalRoles getRoles(Class clazz,Serializable rid) throws ServiceException;
	
	/**
	 * 刪除角色 
	 * @param modelName 模型的名字
	 * @param rid 角色id
	 * @throws ServiceException
	 */
	public void deleteRoles(String modelName,String[] rid) throws ServiceException;
	/**
	 * 更新角色
	 * @param roles
	 * @throws ServiceException
	 */
	public void updateRoles(GlobalRoles roles) throws ServiceException;
	
	/**
	 * 返回左面的树形的Json 数据
	 * @param rolesNoGrants
	 * @return
	 * @throws ServiceException
	 */
	public String getLeftTree(Collection<GlobalAuthority> rolesNoGrants) throws ServiceException;
	
	/**
	 * 返回右边树形的Json 数据
	 * @param rolesGrants
	 * @return
	 * @throws ServiceException
	 */
	public String getRightTree(Collection<GlobalAuthority> rolesGrants) throws ServiceException;
	
	/**
	 * 获取角色的权限
	 * @param clazz 类型
	 * @param rid 角色id
	 * @param userModel 用户模型
	 * @return
	 * @throws ServiceException
	 */
	public Collection getRolesAuthority(Class clazz,Serializable rid,UserModel userModel) throws ServiceException;
	/**
	 * 根据角色id 获取非角色的權限
	 * @param clazz
	 * @param rid 角色id
	 * @param userModel
	 * @return
	 * @throws ServiceException
	 */
	public Collection getRolesNoAuthority(Class clazz,Serializable rid,UserModel userModel) throws ServiceException;
	/**
	 * 清除会话中的对象
	 * @param obj
	 */
	public void clear(Object obj);
	/**
	 * 根据uid 获取用户
	 * @return
	 * @throws ServiceException
	 */
	public GlobalUsers getUser(Serializable uid) throws ServiceException;
	/**
	 * 根据uid 获取平台承包商
	 * @return
	 * @throws ServiceException
	 */
	public GlobalBroker getBroker(Serializable uid) throws ServiceException;
}
