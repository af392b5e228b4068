package com.meltavan.global.context.adapter.dao;

import com.meltavan.global.context.common.ex.DAOException;

import java.sql.Connection;

import org.hibernate.Session;

/**
 * <p>
 *     框架回调适配类。
 * </p>
 * 
 * @param <T>
 */
public class FrameCallBackAdapter<T> extends AbstractFrameCallBack<T> {

	/**
	 * 回调方法执行方法。
	 * 
	 * @param session session会话。
	 * @return 返回结果集。
	 */
	public T callBack(Session session) throws DAOException{
		return null;
	}

	/**
	 * JDBC回调方法执行。
	 *
	 * @param conn 数据库连接对象。
	 * @return 结果集。
	 */
	public T work(Connection conn) throws DAOException {
		return null;
	}

}
