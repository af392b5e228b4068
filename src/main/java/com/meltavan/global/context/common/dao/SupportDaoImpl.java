/*
 * Implements the data-access operations by passing each call, with its arguments unchanged, to a
 * DAOAdapter held in one field. The class adds no checks, transformation or exception handling of
 * its own, so return values and any DAOException come straight from the adapter. The adapter must
 * be injected through setDaoAdapter before any operation runs. Every operation reaches it through
 * getDaoAdapter, so overriding that getter redirects all calls. Overloads taking a String, a
 * String array or an HqlModel each reach the adapter overload with the same parameter type.
 */
package com.meltavan.global.context.common.dao;

import com.meltavan.global.context.adapter.dao.DAOAdapter;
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

/**
 * @see SupportDAO
 */
public class SupportDaoImpl implements SupportDAO {

	/**
	 * The only state of the class. It stays null until setDaoAdapter is called, and any operation
	 * invoked before then fails with a NullPointerException from dereferencing getDaoAdapter(),
	 * not with a DAOException.
	 */
	private DAOAdapter daoAdapter;

	public DAOAdapter getDaoAdapter() {
		return daoAdapter;
	}

	/**
	 * Injection point for the adapter. A later call switches the target for all subsequent
	 * operations on this instance, because no method keeps its own copy of the reference.
	 */
	public void setDaoAdapter(DAOAdapter daoAdapter) {
		this.daoAdapter = daoAdapter;
	}

	/**
	 * Returns the adapter's int count for the HQL string as is, with no conversion or caching
	 * here.
	 */
	public int findSize(String hql) throws DAOException {
		return getDaoAdapter().findSize(hql);
	}

	public void save(Object entity) throws DAOException {
		getDaoAdapter().save(entity);
	}

	public List find(String hql) throws DAOException {
		return getDaoAdapter().find(hql);
	}

	/**
	 * The varargs values arrive as one Object array and are forwarded as that array, so the
	 * adapter sees the caller's positional values in order. With no values given, it receives an
	 * empty array.
	 */
	public List find(String queryString, Object... values) throws DAOException {
		return getDaoAdapter().find(queryString, values);
	}

	/**
	 * Because keyValue is a LinkedHashMap, the adapter receives the named parameters in the
	 * caller's insertion order.
	 */
	public List findByNamedParam(String queryString,
			LinkedHashMap<String, Object> keyValue) throws DAOException {
		return getDaoAdapter().findByNamedParam(queryString, keyValue);
	}

	/**
	 * Unlike the overload with a transformer, this forwards to the adapter's find(String), so
	 * findAll(hql) and find(hql) give the same result.
	 */
	public List findAll(String hql) throws DAOException {
		return getDaoAdapter().find(hql);
	}

	/**
	 * The transformer is handed to the adapter unchanged. Any shaping of result rows happens
	 * there, not in this class.
	 */
	public List findAll(String hql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getDaoAdapter().findAll(hql, transformer);
	}

	public Object findObject(String hql) throws DAOException {
		return getDaoAdapter().findObject(hql);
	}

	/**
	 * The generic type flows through from clazz, so the caller gets a T back without a cast at
	 * this level.
	 */
	public <T> T getObject(Class<T> clazz, Serializable id) throws DAOException {
		return getDaoAdapter().getObject(clazz, id);
	}

	public void update(Object obj) throws DAOException {
		getDaoAdapter().update(obj);
	}

	public void delete(Object obj) throws DAOException {
		getDaoAdapter().delete(obj);
	}

	public List findAll(String[] hql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getDaoAdapter().findAll(hql, transformer);
	}

	public List findAll(HqlModel hql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getDaoAdapter().findAll(hql, transformer);
	}

	/**
	 * Paging comes in two styles. This form hands the whole CurrentHandler to the adapter, while
	 * the start/pagesize overload passes the bounds as plain ints.
	 */
	public List findByPage(String hql, CurrentHandler currentHandler)
			throws DAOException {
		return getDaoAdapter().findByPage(hql, currentHandler);
	}

	public List findByPage(String hql, int start, int pagesize)
			throws DAOException {
		return getDaoAdapter().findByPage(hql, start, pagesize);
	}

	public List findByAll(String hql, CurrentHandler currentHandler)
			throws DAOException {
		return getDaoAdapter().findByAll(hql, currentHandler);
	}

	public List findByPage(String[] hql, CurrentHandler currentHandler)
			throws DAOException {
		return getDaoAdapter().findByPage(hql, currentHandler);
	}

	public List findByPage(HqlModel hql, CurrentHandler currentHandler)
			throws DAOException {
		return getDaoAdapter().findByPage(hql, currentHandler);
	}

	public List findByPage(String[] hql, int start, int pagesize)
			throws DAOException {
		return getDaoAdapter().findByPage(hql, start, pagesize);
	}

	public List findByPage(HqlModel hql, int start, int pagesize)
			throws DAOException {
		return getDaoAdapter().findByPage(hql, start, pagesize);
	}

	public List findByAll(String[] hql, CurrentHandler currentHandler)
			throws DAOException {
		return getDaoAdapter().findByAll(hql, currentHandler);
	}

	public List findByAll(HqlModel hql, CurrentHandler currentHandler)
			throws DAOException {
		return getDaoAdapter().findByAll(hql, currentHandler);
	}

	/**
	 * params is the T array built by the varargs call and is passed on as one array, so procedure
	 * arguments keep their order. callProc yields a List here, while execProc yields an Integer.
	 */
	public <T> List callProc(String procName, T... params) throws DAOException {
		return getDaoAdapter().callProc(procName, params);
	}

	public <T> Integer execProc(String procName, T... params) throws DAOException {
		return getDaoAdapter().execProc(procName, params);
	}

	public void merge(Object obj) throws DAOException {
		getDaoAdapter().merge(obj);
	}

	/**
	 * The no-argument clear and clear(obj) reach separate adapter methods; which objects each
	 * affects is decided by the adapter.
	 */
	public void clear() throws DAOException {
		getDaoAdapter().clear();
	}

	public void clear(Object obj) throws DAOException {
		getDaoAdapter().clear(obj);
	}

	/**
	 * getCurrentSession and getSession are forwarded to two different adapter methods, so which
	 * Session each returns depends on the adapter, not on this class.
	 */
	public Session getCurrentSession() throws DAOException {
		return getDaoAdapter().getCurrentSession();
	}
	
	public Session getSession() throws DAOException {
		return getDaoAdapter().getSession();
	}

	/**
	 * Native SQL counterparts of the HQL queries follow; each form with a transformer hands it to
	 * the adapter unchanged.
	 */
	public List execQuerySQL(String sql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getDaoAdapter().execQuerySQL(sql, transformer);
	}

	public List execQuerySQL(String[] sql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getDaoAdapter().execQuerySQL(sql, transformer);
	}

	public List execQuerySQL(HqlModel sql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getDaoAdapter().execQuerySQL(sql, transformer);
	}

	public List execQuerySQL(String sql) throws DAOException {
		return getDaoAdapter().execQuerySQL(sql);
	}

	/**
	 * Returns the adapter's Integer as is, boxed, so a null from the adapter would reach the
	 * caller unchanged.
	 */
	public Integer execSQL(String sql) throws DAOException {
		return getDaoAdapter().execSQL(sql);
	}

	public List execQuerySQL(String[] sql) throws DAOException {
		return getDaoAdapter().execQuerySQL(sql);
	}

	public List execQuerySQL(HqlModel sql) throws DAOException {
		return getDaoAdapter().execQuerySQL(sql);
	}

	public Integer execSQL(String[] sql) throws DAOException {
		return getDaoAdapter().execSQL(sql);
	}

	public Integer execSQL(HqlModel sql) throws DAOException {
		return getDaoAdapter().execSQL(sql);
	}

	/**
	 * Only a single-String form exists for these two HQL execution methods.
	 */
	public List execQueryHQL(String hql) throws DAOException {
		return getDaoAdapter().execQueryHQL(hql);
	}

	public Integer execHQL(String hql) throws DAOException {
		return getDaoAdapter().execHQL(hql);
	}

	/**
	 * Declares no DAOException, so any failure in the adapter here can only surface as an
	 * unchecked exception.
	 */
	public TransAdapter getTransaction() {
		return getDaoAdapter().getTransaction();
	}

	/**
	 * SQL paging takes only a CurrentHandler; there is no start/pagesize variant for SQL.
	 */
	public List sqlFindByPage(String sql, CurrentHandler handler)
			throws DAOException {
		return getDaoAdapter().sqlFindByPage(sql, handler);
	}

	public List sqlFindByPage(String[] sql, CurrentHandler handler)
			throws DAOException {
		return getDaoAdapter().sqlFindByPage(sql, handler);
	}

	public List sqlFindByPage(HqlModel sql, CurrentHandler handler)
			throws DAOException {
		return getDaoAdapter().sqlFindByPage(sql, handler);
	}

	/**
	 * The int count from the adapter is returned directly.
	 */
	public int sqlFindSize(String sql) throws DAOException {
		return getDaoAdapter().sqlFindSize(sql);
	}

	public int sqlFindSize(String[] sql) throws DAOException {
		return getDaoAdapter().sqlFindSize(sql);
	}

	public int sqlFindSize(HqlModel sql) throws DAOException {
		return getDaoAdapter().sqlFindSize(sql);
	}

	/**
	 * Both stateless-session getters omit throws DAOException. The Connection overload passes the
	 * caller's own connection through to the adapter.
	 */
	public StatelessSession getStatelessSession() {
		return getDaoAdapter().getStatelessSession();
	}

	public StatelessSession getStatelessSession(Connection connection) {
		return getDaoAdapter().getStatelessSession(connection);
	}

	/**
	 * Forwarded like save and update; whether a row is inserted or updated is decided by the
	 * adapter.
	 */
	public void saveOrUpdate(Object entity) throws DAOException {
		getDaoAdapter().saveOrUpdate(entity);
	}
}
