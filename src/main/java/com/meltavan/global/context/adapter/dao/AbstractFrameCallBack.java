package com.meltavan.global.context.adapter.dao;

import com.meltavan.global.context.common.ex.DAOException;

import java.sql.Connection;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.jdbc.ReturningWork;

/**
 * <p>
 *     框架回调抽象类。
 * </p>
 * 
 * @param <T>
 */
public abstract class AbstractFrameCallBack<T> implements ReturningWork<T> {
	
	public T doInHibernate(Session session) throws HibernateException, SQLException {
		return callBack(session);
	}
	
	@Override
	public T execute(Connection connection) throws SQLException {
		return work(connection);
	}
	
	/**
	 * 回调方法执行方法。
	 * 
	 * @param session 会话session。
	 * @return 结果集。
	 * @throws DAOException
	 */
	public abstract T callBack(Session session) throws DAOException;

	/**
	 * JDBC回调方法执行。
	 * 
	 * @param connection 数据库连接对象。
	 * @return 结果集。
	 * @throws SQLException
	 */
	public abstract T work(Connection connection) throws SQLException;
	
}
