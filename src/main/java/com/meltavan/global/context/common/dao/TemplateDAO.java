/*
 * Declares the full set of persistence operations: counting, loading, saving, updating, merging
 * and deleting entities, paged and unpaged queries, HQL and native SQL execution, stored-procedure
 * calls, key generation, and access to Hibernate sessions and a TransAdapter. Most query
 * operations come in three overloads, taking a single String, a String array or an HqlModel.
 * Paging takes either a CurrentHandler or explicit start and pagesize ints. Every operation except
 * getTransaction declares the checked DAOException, so callers must catch or propagate it.
 */
package com.meltavan.global.context.common.dao;

import com.meltavan.global.context.adapter.trans.TransAdapter;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.transform.BasicTransformerAdapter;

/**
 * <ul>
 * <li>用户数据操作接口模板</li>
 * 
 */
public interface TemplateDAO {

	/**
	 * The only declaration without throws DAOException, so callers need no handler for it.
	 */
	TransAdapter getTransaction();

	/**
	 * Counts come back as a primitive int. findSize takes HQL text, while sqlFindSize takes SQL
	 * text.
	 */
	int findSize(String hql) throws DAOException;

	int sqlFindSize(String sql) throws DAOException;

	void save(Object entity) throws DAOException;

	void saveOrUpdate(Object entity) throws DAOException;

	List find(String hql) throws DAOException;

	/**
	 * findAll(String) sits beside find(String) with the same parameter and return types.
	 */
	List findAll(String hql) throws DAOException;

	List findAll(String hql, BasicTransformerAdapter transformer)
			throws DAOException;

	Object findObject(String hql) throws DAOException;

	int findSize(String[] hql) throws DAOException;

	int findSize(HqlModel hql) throws DAOException;

	int sqlFindSize(String[] sql) throws DAOException;

	int sqlFindSize(HqlModel sql) throws DAOException;

	/**
	 * Because find(String hql) also exists, a call with exactly one String argument binds to that
	 * non-varargs method. This form is chosen only for zero, two or more Strings, or an explicit
	 * String array.
	 */
	List find(String... hql) throws DAOException;

	List find(HqlModel hql) throws DAOException;

	List findAll(String[] hql) throws DAOException;

	List findAll(HqlModel hql) throws DAOException;

	List findAll(String[] hql, BasicTransformerAdapter transformer)
			throws DAOException;

	List findAll(HqlModel hql, BasicTransformerAdapter transformer)
			throws DAOException;

	/**
	 * Overload resolution works the same way as for find: a single String argument selects
	 * findObject(String), not this varargs form.
	 */
	Object findObject(String... hql) throws DAOException;

	Object findObject(HqlModel hql) throws DAOException;

	<T> T getObject(Class<T> clazz, Serializable id) throws DAOException;

	void update(Object obj) throws DAOException;

	void updateAll(List objs) throws DAOException;

	void delete(Object obj) throws DAOException;

	/**
	 * Deletes by entity class and identifier, for callers that hold only the id rather than a
	 * loaded object.
	 */
	void delete(Class clazz, Serializable id) throws DAOException;

	/**
	 * deleteAll takes any raw Collection, while updateAll takes a raw List, so element types are
	 * not checked at compile time.
	 */
	void deleteAll(Collection list) throws DAOException;

	List findByPage(String hql, CurrentHandler currentHandler)
			throws DAOException;

	List findByPage(String hql, int start, int pagesize) throws DAOException;

	List findByAll(String hql, CurrentHandler currentHandler)
			throws DAOException;

	List findByPage(String[] hql, CurrentHandler currentHandler)
			throws DAOException;

	List findByPage(HqlModel hql, CurrentHandler currentHandler)
			throws DAOException;

	List findByPage(String[] hql, int start, int pagesize) throws DAOException;

	List findByPage(HqlModel hql, int start, int pagesize) throws DAOException;

	List findByAll(String[] hql, CurrentHandler currentHandler)
			throws DAOException;

	List findByAll(HqlModel hql, CurrentHandler currentHandler)
			throws DAOException;

	/**
	 * These two take no query text at all, only the CurrentHandler.
	 */
	List findByPage(CurrentHandler currentHandler) throws DAOException;
	
	List findByAll(CurrentHandler currentHandler) throws DAOException;

	<T> List callProc(String proc, T... t) throws DAOException;

	<T> Integer execProc(String proc, T... t) throws DAOException;

	List execQuerySQL(String sql, BasicTransformerAdapter transformer)
			throws DAOException;

	List execQuerySQL(String[] sql, BasicTransformerAdapter transformer)
			throws DAOException;

	List execQuerySQL(HqlModel sql, BasicTransformerAdapter transformer)
			throws DAOException;

	/**
	 * Forms without a transformer leave the shape of the returned rows to the implementation.
	 */
	List execQuerySQL(String sql) throws DAOException;

	/**
	 * SQL and HQL execution return a boxed Integer rather than an int.
	 */
	Integer execSQL(String sql) throws DAOException;

	List execQuerySQL(String[] sql) throws DAOException;

	List execQuerySQL(HqlModel sql) throws DAOException;

	Integer execSQL(String[] sql) throws DAOException;

	Integer execSQL(HqlModel sql) throws DAOException;

	List execQueryHQL(String hql) throws DAOException;

	Integer execHQL(String hql) throws DAOException;

	/**
	 * findJsonByPage is the only query returning a String; the other handler-driven queries return
	 * a List.
	 */
	String findJsonByPage(CurrentHandler currentHandler) throws DAOException;

	List findListByPage(CurrentHandler currentHandler) throws DAOException;

	List findListByAll(CurrentHandler currentHandler) throws DAOException;

	/**
	 * The boolean querySize overloads add a flag to the three handler-only queries above.
	 */
	String findJsonByPage(CurrentHandler currentHandler, boolean querySize)
			throws DAOException;

	List findListByPage(CurrentHandler currentHandler, boolean querySize)
			throws DAOException;

	List findListByAll(CurrentHandler currentHandler, boolean querySize)
			throws DAOException;

	/**
	 * Count counterpart to the handler-only queries, returning an int.
	 */
	int findSize(CurrentHandler currentHandler) throws DAOException;

	void merge(Object obj) throws DAOException;

	void clear() throws DAOException;

	void clear(Object obj) throws DAOException;

	/**
	 * Two separate Session accessors are declared; an implementation decides which session each
	 * returns.
	 */
	Session getCurrentSession() throws DAOException;
	
	Session getSession() throws DAOException;
	
	<T> String generateKey(String modelName, KeysType keysType)
			throws DAOException;
	
	<T> String generateKey(String modelName, String idField,
			KeysType keysType) throws DAOException;

	/**
	 * SQL paging is declared only with a CurrentHandler, in String, String array and HqlModel
	 * forms.
	 */
	List sqlFindByPage(String sql, CurrentHandler handler) throws DAOException;

	List sqlFindByPage(String[] sql, CurrentHandler handler) throws DAOException;

	List sqlFindByPage(HqlModel sql, CurrentHandler handler) throws DAOException;
	
	/**
	 * Unlike getTransaction, both stateless-session getters declare DAOException.
	 */
	StatelessSession getStatelessSession() throws DAOException;
	
	/**
	 * Takes a caller-supplied JDBC Connection.
	 */
	StatelessSession getStatelessSession(Connection connection)
			throws DAOException;
}
