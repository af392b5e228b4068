package com.meltavan.global.context.adapter.dao;

import com.meltavan.global.context.common.ex.DAOException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.ReplicationMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.StatelessSession;

/**
 * <p>
 *     框架模板适配类。
 * </p>
 *
 */
public class FrameTemplateAdapter{

	/**
	 * 会话工厂
	 *
	 */
	private SessionFactory sessionFactory;

	/**
	 * 框架的回调执行。
	 *
	 * @param action 框架回调接口。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	public <T> T doReturningWork(FrameCallBackAdapter<T> action)
			throws DAOException {
		return getSession().doReturningWork(action);
	}

	/**
	 * 框架的回调执行。
	 *
	 * @param action 框架回调接口。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	public <T> T execute(FrameCallBackAdapter<T> action) throws DAOException{
		try {
			return action.doInHibernate(getSession());
		} catch (SQLException e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 执行查询方法的框架回调。
	 *
	 * @param action 框架回调接口。
	 * @return
	 * @throws DAOException
	 */
	public List executeFind(FrameCallBackAdapter<?> action) throws DAOException {
		try {
			return (List) action.doInHibernate(getSession());
		} catch (SQLException e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 执行指定的框架回调。
	 *
	 * @param action 框架回调接口。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	public <T> T executeWithNewSession(FrameCallBackAdapter<T> action) throws DAOException {
		Session session = openSession();
		try {
			return action.doInHibernate(session);
		} catch (SQLException e) {
			throw new DAOException(e);
		} finally {
			session.close();
		}
	}

	/**
	 * 搜索指定的类与给定的标识符的持久实例。
	 *
	 * @param entityClass 泛型类。
	 * @param id 唯一标识。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> entityClass, Serializable id) throws DAOException{
		try {
			return (T) getSession().get(entityClass, id);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 搜索指定的类与给定的标识符的持久实例。
	 *
	 * @param entityClass 泛型类。
	 * @param id 唯一标识。
	 * @param lockOptions 锁的实例。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> entityClass, Serializable id, LockOptions lockOptions) throws DAOException{
		try {
			return (T) getSession().get(entityClass, id, lockOptions);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 搜索指定的类与给定的标识符的持久实例。
	 *
	 * @param entityName
	 * @param id 唯一标识。
	 * @return
	 * @throws DAOException
	 */
	public Object get(String entityName, Serializable id) throws DAOException{
		try {
			return getSession().get(entityName, id);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 搜索指定的类与给定的标识符的持久实例。
	 *
	 * @param entityName
	 * @param id 唯一标识。
	 * @param lockOptions 锁的实例。
	 * @return
	 * @throws DAOException
	 */
	public Object get(String entityName, Serializable id, LockOptions lockOptions) throws DAOException{
		try {
			return getSession().get(entityName, id, lockOptions);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 获取指定的类与给定的标识符的持久实例。延迟加载实例状态，直到它的某一个状态被访问。
	 *
	 * @param entityClass 泛型类。
	 * @param id 唯一标识。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	public <T> T load(Class<T> entityClass, Serializable id) throws DAOException{
		try {
			return (T) getSession().load(entityClass, id);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 获取指定的类与给定的标识符的持久实例。延迟加载实例状态，直到它的某一个状态被访问。
	 *
	 * @param entityClass 泛型类。
	 * @param id 唯一标识。
	 * @param lockOptions 锁的实例。
	 * @param <T>
	 * @return
	 * @throws DAOException
	 */
	public <T> T load(Class<T> entityClass, Serializable id, LockOptions lockOptions) throws DAOException{
		try {
			return (T) getSession().load(entityClass, id, lockOptions);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 获取指定的类与给定的标识符的持久实例。延迟加载实例状态，直到它的某一个状态被访问。
	 *
	 * @param entityName
	 * @param id 唯一标识。
	 * @return
	 * @throws DAOException
	 */
	public Object load(String entityName, Serializable id) throws DAOException{
		try {
			return getSession().load(entityName, id);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 获取指定的类与给定的标识符的持久实例。延迟加载实例状态，直到它的某一个状态被访问。
	 *
	 * @param entityName
	 * @param id 唯一标识。
	 * @param lockOptions 锁的实例。
	 * @return
	 * @throws DAOException
	 */
	public Object load(String entityName, Serializable id, LockOptions lockOptions) throws DAOException{
		try {
			return getSession().load(entityName, id, lockOptions);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void load(Object obj, Serializable id) throws DAOException{
		try {
			getSession().load(obj, id);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 从数据库重新读取给定持久实例的状态。
	 *
	 * @param obj
	 * @throws DAOException
	 */
	public void refresh(Object obj) throws DAOException{
		try {
			getSession().refresh(obj);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 从数据库重新读取给定持久实例的状态。
	 *
	 * @param obj
	 * @param lockOptions 锁的实例。
	 * @throws DAOException
	 */
	public void refresh(Object obj, LockOptions lockOptions) throws DAOException{
		try {
			getSession().refresh(obj, lockOptions);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 被指定的实例是会话中的一个持久实例（即关联唯一休眠会话中）
	 *
	 * @param obj
	 * @return
	 * @throws DAOException
	 */
	public boolean contains(Object obj) throws DAOException{
		try {
			return getSession().contains(obj);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public Serializable save(Object obj) throws DAOException{
		try {
			return getSession().save(obj);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public Serializable save(String entityName, Object object) throws DAOException{
		try {
			return getSession().save(entityName, object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 更新数据库的行与给定的数值
	 *
	 * @param obj
	 * @throws DAOException
	 */
	public void update(Object obj) throws DAOException{
		try {
			getSession().update(obj);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 更新数据库的行与给定的数值
	 *
	 * @param entityName
	 * @param object
	 * @throws DAOException
	 */
	public void update(String entityName, Object object) throws DAOException{
		try {
			getSession().update(entityName, object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void saveOrUpdate(Object obj) throws DAOException{
		try {
			getSession().saveOrUpdate(obj);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void saveOrUpdate(String entityName, Object object) throws DAOException{
		try {
			getSession().saveOrUpdate(entityName, object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 集合的保存与更新。
	 *
	 * @param col
	 * @throws DAOException
	 */
	public void saveOrUpdateAll(Collection col) throws DAOException{
		try {
			for(Object object : col){
				saveOrUpdate(object);
			}
		} catch (Exception e) {
			throw new DAOException(e);
		}

	}

    public <T> T merge(T object) throws DAOException{
		try {
			return (T) getSession().merge(object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void persist(Object object) throws DAOException{
		try {
			getSession().persist(object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void persist(String entityName, Object object) throws DAOException{
		try {
			getSession().persist(entityName, object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void replicate(String entityName, Object obj, ReplicationMode replicationMode) throws DAOException{
		try {
			getSession().replicate(entityName, obj, replicationMode);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void replicate(Object object, ReplicationMode replicationMode) throws DAOException{
		try {
			getSession().replicate(object, replicationMode);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

    public <T> T merge(String entityName, T object) throws DAOException{
		try {
			return (T) getSession().merge(entityName, object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void delete(Object object) throws DAOException{
		try {
			getSession().delete(object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	public void delete(String entityName, Object object) throws DAOException{
		try {
			getSession().delete(entityName, object);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 集合的删除操作。
	 *
	 * @param col
	 * @throws DAOException
	 */
	public void deleteAll(Collection col) throws DAOException{
		try {
			for(Object object : col){
				getSession().delete(object);
			}
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 强制 session 中其他状态与数据库的状态同步，
	 *
	 * @throws DAOException
	 */
	public void flush() throws DAOException{
		try {
			getSession().flush();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 清空当前session中的所有对象。
	 */
	public void clear() throws DAOException{
		try {
			getSession().clear();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 显示指定session中清除某一个对象。
	 *
	 * @param obj
	 * @throws DAOException
	 */
	public void clear(Object obj) throws DAOException{
		try {
			getSession().evict(obj);
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List find(String queryString) throws DAOException{
		try {
			Query query = getSession().createQuery(queryString);
			query.setCacheable(true);
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}

	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @param value
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List find(String queryString, Object value) throws DAOException{
		try {
			Query query = getSession().createQuery(queryString);
			query.setCacheable(true);
			query.setParameter(0, value);
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}


	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @param values
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List find(String queryString, Object... values) throws DAOException{
		try {
			Query query = getSession().createQuery(queryString);
			query.setCacheable(false);
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @param paramName
	 * @param value
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedParam(String queryString, String paramName, Object value) throws DAOException{
		try {
			Query query = getSession().createQuery(queryString);
			query.setCacheable(false);
			query.setParameter(paramName, value);
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @param paramNames
	 * @param values
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedParam(String queryString, String[] paramNames, Object[] values) throws DAOException{
		try {
			Query query = getSession().createQuery(queryString);
			query.setCacheable(true);
			for (int i = 0; i < paramNames.length; i++) {
				query.setParameter(paramNames[i], values[i]);
			}
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @param keyValue
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedParam(String queryString, LinkedHashMap<String, Object> keyValue) throws DAOException{
		try {
			Query query = getSession().createQuery(queryString);
			query.setCacheable(true);
			for (Iterator it = keyValue.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				query.setParameter(key, keyValue.get(key));
			}
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryString
	 * @param valueBean
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByValueBean(String queryString, Object valueBean) throws DAOException{
		try {
			Query query = getQuery(queryString);
			query.setCacheable(true);
	        query.setProperties(valueBean);
	        return query.list();
	    } catch (Exception e) {
	        throw new DAOException(e);
	    }
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryName
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedQuery(String queryName) throws DAOException{
	    try {
	    	Query query = getSession().getNamedQuery(queryName);
			query.setCacheable(true);
	        return query.list();
	    } catch (Exception e) {
	        throw new DAOException(e);
	    }
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryName
	 * @param value
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedQuery(String queryName, Object value) throws DAOException{
		try {
			Query query = getSession().getNamedQuery(queryName);
			query.setCacheable(true);
			query.setParameter(0, value);
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryName
	 * @param values
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedQuery(String queryName, Object... values) throws DAOException{
		try {
			Query query = getSession().getNamedQuery(queryName);
			query.setCacheable(true);
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryName
	 * @param paramName
	 * @param value
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) throws DAOException{
		try {
			Query query = getSession().getNamedQuery(queryName);
			query.setCacheable(true);
			query.setParameter(paramName, value);
			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryName
	 * @param paramNames
	 * @param values
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws DAOException {
		try {
			Query query = getSession().getNamedQuery(queryName);
			query.setCacheable(true);

			for (int i = 0; i < paramNames.length; i++)
				query.setParameter(paramNames[i], values[i]);

			return query.list();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 查询功能的具体实现。
	 *
	 * @param queryName
	 * @param valueBean
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public List findByNamedQueryAndValueBean(String queryName, Object valueBean) throws DAOException{
		try {
			Query query = getSession().getNamedQuery(queryName);
			query.setCacheable(true);
	        query.setProperties(valueBean);
	        return query.list();
	    } catch (Exception e) {
	        throw new DAOException(e);
	    }
	}

	/**
	 * 批量更新功能的具体实现。
	 *
	 * @param queryString
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public int bulkUpdate(String queryString) throws DAOException{
		try {
			Query queryObject = getQuery(queryString);
			queryObject.setCacheable(true);
			return queryObject.executeUpdate();
		} catch (Exception e) {
			throw new DAOException(e);
		}

	}

	/**
	 * 批量更新功能的具体实现。
	 *
	 * @param queryString
	 * @param value
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public int bulkUpdate(String queryString, Object value) throws DAOException{
		try {
			Query queryObject = getQuery(queryString);
			queryObject.setCacheable(true);
			queryObject.setParameter(0, value);
			return queryObject.executeUpdate();
		} catch (Exception e) {
			throw new DAOException(e);
		}

	}

	/**
	 * 批量更新功能的具体实现。
	 *
	 * @param queryString
	 * @param values
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public int bulkUpdate(String queryString, Object... values) throws DAOException{
		try {
			Query queryObject = getQuery(queryString);
			queryObject.setCacheable(true);
			for (int i = 0; i < values.length; i++) {
				queryObject.setParameter(i, values[i]);
			}
			return queryObject.executeUpdate();
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 设置会话工厂。
	 *
	 * @param sessionFactory
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}


	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	/**
	 * 获取当前的Session会话。
	 *
	 * @return
	 */
	public Session getSession(){
		return getSessionFactory().getCurrentSession();
	}
	/**
	 * 得到当前的Session会话 ， 若需要重新开启则进行重新开启。
	 *
	 * @param recreate
	 * @return
	 */
	public Session getSession(boolean recreate) {
		return recreate ? openSession() : getSession();
	}

	/**
	 * 重新获取session会话。
	 *
	 * @return
	 */
	public Session openSession() {
		return getSessionFactory().openSession();
	}

	public Query getQuery(String queryString) {
		return getSession().createQuery(queryString);
	}

	/**
	 * 获取无状态会话。
	 * 无状态会话没有相关联的持久性上下文，也不使用二级缓存。
	 *
	 * @return
	 */
	public StatelessSession getStatelessSession(){
		return getSessionFactory().openStatelessSession();
	}

	/**
	 * 使用给定的数据库连接获取无状态会话。
	 * 无状态会话没有相关联的持久性上下文，也不使用二级缓存。
	 *
	 * @return
	 */
	public StatelessSession getStatelessSession(Connection c){
		return getSessionFactory().openStatelessSession(c);
	}

}
