package com.meltavan.global.context.common.dao;

import com.meltavan.global.context.adapter.trans.TransAdapter;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.transform.BasicTransformerAdapter;

interface SupportDAO {
	TransAdapter getTransaction();

	int findSize(String hql) throws DAOException;
	int sqlFindSize(String sql) throws DAOException;
	int sqlFindSize(String[] sqls) throws DAOException;
	int sqlFindSize(HqlModel sql) throws DAOException;
	
	void save(Object entity) throws DAOException;
	void saveOrUpdate(Object entity) throws DAOException;
	List find(String hql) throws DAOException;
	List find(String hql, Object... params) throws DAOException;
	List findByNamedParam(String hql, LinkedHashMap<String, Object> nameParams) throws DAOException;
	List findAll(String hql) throws DAOException;
	List findAll(String hql, BasicTransformerAdapter transformer) throws DAOException;
	Object findObject(String hql) throws DAOException;
	List findAll(HqlModel hqlModel, BasicTransformerAdapter transformer) throws DAOException;
	List findAll(String[] hql, BasicTransformerAdapter transformer)throws DAOException;
	<T> T getObject(Class<T> clazz, Serializable id) throws DAOException;
	void update(Object entity) throws DAOException;
	void delete(Object entity) throws DAOException;
	List findByPage(String hql, CurrentHandler currentHandler) throws DAOException;
	List findByPage(String hql, int firstIndex, int pageSize) throws DAOException;
	List findByAll(String hql, CurrentHandler currentHandler) throws DAOException;
	List sqlFindByPage(String sql, CurrentHandler currentHandler) throws DAOException;
	List sqlFindByPage(String[] sql, CurrentHandler currentHandler) throws DAOException;
	List sqlFindByPage(HqlModel hqlModel, CurrentHandler currentHandler) throws DAOException;
	List findByPage(String[] hql, CurrentHandler currentHandler)throws DAOException;
	List findByPage(String[] hql, int firstIndex, int pageSize)throws DAOException;
	List findByPage(HqlModel hqlModel, CurrentHandler currentHandler) throws DAOException;
	List findByPage(HqlModel hqlModel, int firstIndex, int pageSize)throws DAOException;
	List findByAll(String[] hql, CurrentHandler currentHandler)throws DAOException;
	List findByAll(HqlModel hqlModel, CurrentHandler currentHandler)throws DAOException;
	
	/**
     * 执行存储过程
     * @param procName 存储过程名称
     * @param params 参数列表
     * @return List
     * @throws DAOException
     */
	<T> List callProc(String procName, T... params) throws DAOException;
	/**
     * 执行存储过程
     * @param procName 存储过程名称
     * @param params 参数列表
     * @return Integer
     * @throws DAOException
     */
	<T> Integer execProc(String procName, T... params) throws DAOException;
	/**
	 * 执行查询语句
	 * @param sql
	 * @return List
	 * @throws DAOException
	 */
	List execQuerySQL(String sql)throws DAOException;
	/**
	 * 执行SQL
	 * @param sql
	 * @return Integer 影响行数
	 * @throws DAOException
	 */
	Integer execSQL(String sql)throws DAOException;
	/**
	 * 执行SQL列表
	 * @param sqls
	 * @return List
	 * @throws DAOException
	 */
	List execQuerySQL(String[] sqls) throws DAOException;
	/**
	 * 执行SQL列表
	 * @param sqls
	 * @return Integer 影响行数
	 * @throws DAOException
	 */
	Integer execSQL(String[] sqls) throws DAOException;
	List execQuerySQL(HqlModel hqlModel) throws DAOException;
	/**
	 * 执行SQL
	 * @param hqlModel 执行对象
	 * @return Integer 影响行数
	 * @throws DAOException
	 */
	Integer execSQL(HqlModel hqlModel) throws DAOException;
	List execQuerySQL(String sql, BasicTransformerAdapter transformer) throws DAOException;
	/**
	 * 执行查询
	 * @param hql
	 * @param transformer 自定义Transformer
	 * @return List
	 * @throws DAOException
	 */
	List execQuerySQL(String[] hql, BasicTransformerAdapter transformer) throws DAOException;
	/**
	 * 执行查询
	 * @param hqlModel 执行对象
	 * @param transformer 自定义Transformer
	 * @return List
	 * @throws DAOException
	 */
	List execQuerySQL(HqlModel hqlModel, BasicTransformerAdapter transformer) throws DAOException;
	/**
	 * 执行单个HQL
	 * @param hql
	 * @return List
	 * @throws DAOException
	 */
	List execQueryHQL(String hql)throws DAOException;
	/**
	 * 执行单个HQL
	 * @param hql
	 * @return Integer 影响行数
	 * @throws DAOException
	 */
	Integer execHQL(String hql)throws DAOException;
	
	/**
	 * 更新
	 * @param obj
	 * @throws DAOException
	 */
	void merge(Object obj) throws DAOException;
	
	/**
     * 清除缓存
     * @throws DAOException 
     */
	void clear()throws DAOException ;
	/**
     * 清除缓存
     * @param entity
     * @throws DAOException 
     */
	void clear(Object entity)throws DAOException ;
	/**
	 * 取得当前session
	 * @throws DAOException
	 */
	Session getCurrentSession() throws DAOException;
	/**
	 * 取得session
	 * @throws DAOException
	 */
	Session getSession() throws DAOException;
	/**
	 * 取得无状态session
	 * @throws DAOException
	 */
	StatelessSession getStatelessSession() throws DAOException;
	StatelessSession getStatelessSession(Connection connection) throws DAOException;
}
