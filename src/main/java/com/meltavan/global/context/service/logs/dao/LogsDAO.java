package com.meltavan.global.context.service.logs.dao;

import com.meltavan.global.context.common.ex.DAOException;

import java.io.Serializable;

/**
 * 操作日志数据层接口.
 */
public interface LogsDAO {
	
	/**
	 * 使方法获得数据库对象一致.
	 * @param clazz 对象
	 * @param id the id
	 * @return 被管理的对象
	 * @throws DAOException the dAO exception
	 */
	public Object getObject(Class clazz,Serializable id) throws DAOException;
	
	/**
	 * 操作日志保存.
	 * @param <T> 操作日志类型
	 * @param logs 操作日志
	 * @throws DAOException the dAO exception
	 */
	public <T> void saveLogs(T logs) throws DAOException;
	
	/**
	 * 删除操作日志数据.
	 * @param clazz 数据表
	 * @param id ID
	 * @throws DAOException the dAO exception
	 */
	public void deleteLogs(Class clazz,Serializable id) throws DAOException;
	
	/**
	 * 保存操作日志详细信息.
	 * @param logdetail 日志详细类
	 * @throws DAOException the dAO exception
	 */
	public void saveLogdetail(Object logdetail) throws DAOException;
	
	/**
	 * 清除对象.
	 * @param obj void
	 * @throws DAOException the dAO exception
	 */
	public void clear(Object obj) throws DAOException;
	
	/**
	 * 修改记录操作日志.
	 * @param logs 操作日志
	 * @throws DAOException the dAO exception
	 */
	public void updateLogs(Object logs) throws DAOException;
	
}
