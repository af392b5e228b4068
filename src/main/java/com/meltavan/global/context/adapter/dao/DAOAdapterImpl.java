/*
 * Routes persistence work through a FrameTemplateAdapter: entity operations such as save, update,
 * delete, merge and get are handed to it directly, while most queries are built inside
 * FrameCallBackAdapter callbacks that receive a Hibernate Session. Each callback creates an HQL or
 * native SQL query, binds parameters, applies an optional result transformer and row window, and
 * returns the list or the update count. Queries arrive as a plain string, as a String array
 * holding the query text and a JSON parameter text, or as an HqlModel carrying query text with
 * positional or named parameters. The frame template adapter must be set before any query or
 * entity method is called; the transaction template is only handed back by getTransaction.
 */
package com.meltavan.global.context.adapter.dao;

import com.meltavan.global.context.adapter.trans.TransactionTemplateAdapter;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.transform.BasicTransformerAdapter;

/**
 * <p>Description: DAO操作适配器实现,所有操作委托给框架模板适配实现</p>
 */
public class DAOAdapterImpl implements DAOAdapter {
	// 事务模板适配实现
	private TransactionTemplateAdapter transactionTemplate;
	// 框架模板适配实现
	private FrameTemplateAdapter frameTemplateAdapter;


	/**
	 * Every data method below reads the adapter through this getter, so it must be set before
	 * first use or the call fails with a NullPointerException.
	 */
	public FrameTemplateAdapter getFrameTemplateAdapter() {
		return frameTemplateAdapter;
	}

	/**
	 * Setter injection point for the adapter that all query and entity calls delegate to.
	 */
	public void setFrameTemplateAdapter(
			FrameTemplateAdapter frameTemplateAdapter) {
		this.frameTemplateAdapter = frameTemplateAdapter;
	}

	/**
	 * Synchronized on this instance, so a thread calling it sees the value most recently stored by
	 * the synchronized setter.
	 */
	public synchronized TransactionTemplateAdapter getTransactionTemplate() {
		return transactionTemplate;
	}

	/**
	 * Stores the transaction template that getTransaction returns; the frame template adapter is
	 * not guarded the same way.
	 */
	public synchronized void setTransactionTemplate(TransactionTemplateAdapter transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}
	
	/**
	 * Updates the elements one by one in the collection's iteration order; if one update throws,
	 * the earlier ones have already been passed on and the rest are skipped. A null collection
	 * throws a NullPointerException.
	 */
	@Override
	public void updateAll(Collection col) throws DAOException {
		for (Object object : col) {
			update(object);
		}
	}

	/**
	 * Deletes element by element with the same ordering and stop-on-first-failure behaviour as
	 * updateAll.
	 */
	@Override
	public void deleteAll(Collection col) throws DAOException {
		for (Object object : col) {
			delete(object);
		}
	}
	
	/**
	 * Takes the first element of the result list, turns it into text and parses it as an int, so
	 * the query must return a single scalar such as a count; a Long 42 becomes "42" and then 42.
	 * An empty result throws NoSuchElementException, and non-integer text throws
	 * NumberFormatException.
	 */
	@Override
	public int findSize(final String hql) throws DAOException{
		return Integer.valueOf(getFrameTemplateAdapter().find(hql).iterator().next().toString());
	}

	/**
	 * Passes the entity straight to the template; no callback or query is built here.
	 */
	@Override
	public void save(Object object) throws DAOException{
		getFrameTemplateAdapter().save(object);
	}

	/**
	 * Plain delegation to the template's find, without the cacheable flag that the callback-based
	 * queries set.
	 */
	@Override
	public List find(String hql) throws DAOException{
		return getFrameTemplateAdapter().find(hql);
	}

	/**
	 * Hands the positional values to the template unchanged; their order must match the order of
	 * the parameters in the query.
	 */
	@Override
	public List find(String hql, Object... objects) throws DAOException{
		return getFrameTemplateAdapter().find(hql, objects);
	}

	/**
	 * A LinkedHashMap keeps the insertion order of the named parameters as they are passed on.
	 */
	@Override
	public List findByNamedParam(String hql,LinkedHashMap<String,Object> keyValue) throws DAOException{
		return getFrameTemplateAdapter().findByNamedParam(hql, keyValue);
	}

	/**
	 * Identical to find(String): it uses the same template call, not a callback.
	 */
	@Override
	public List findAll(final String hql) throws DAOException{
		return getFrameTemplateAdapter().find(hql);
	}
	


	/**
	 * Runs the HQL inside a callback so that an optional transformer can reshape each row before
	 * the list is returned.
	 */
	@Override
	public List findAll(final String hql, final BasicTransformerAdapter transformer) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				// Marks the query as cacheable so Hibernate may serve it from the query cache when
				// that cache is enabled.
				query.setCacheable(true);
				// With a null transformer the rows come back in Hibernate's default form:
				// entities, or Object[] for multi-column selects.
				if(transformer!=null){
					query.setResultTransformer(transformer);
				}
				return query.list();
			}
		});
	}

	/**
	 * Returns only the first row of the query, or null when nothing matches.
	 */
	@Override
	public Object findObject(final String hql) throws DAOException{
		List list = getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				query.setCacheable(true);
				// Offset 0 with a maximum of 1 asks the database for a single row instead of
				// loading the whole result and discarding the rest.
				query.setFirstResult(0);
				query.setMaxResults(1);
				return query.list();
			}
		});
		// Guards against an empty list so the caller gets null rather than an
		// IndexOutOfBoundsException.
		return ((list != null && list.size() > 0) ? list.get(0) : null);
	}

	/**
	 * Lookup by identifier through the template; the generic Class parameter types the result
	 * without a cast.
	 */
	@Override
	public <T> T getObject(Class<T> entityClass, Serializable id) throws DAOException{
		return getFrameTemplateAdapter().get(entityClass, id);
	}

	@Override
	public void update(Object object) throws DAOException{
		getFrameTemplateAdapter().update(object);
	}

	@Override
	public void delete(Object object) throws DAOException{
		getFrameTemplateAdapter().delete(object);
	}

	/**
	 * The array holds the HQL at index 0 and, optionally, a JSON parameter text at index 1; any
	 * element after index 1 is never read.
	 */
	@Override
	public List findAll(final String[] hql, final BasicTransformerAdapter transformer) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				// Index 0 is read before the length is checked, so an empty array throws
				// ArrayIndexOutOfBoundsException here.
				Query query = session.createQuery(hql[0]);
				query.setCacheable(true);
				// 如果传入key-value值或者数组值 即>=2个
				if(hql.length>=2){
					// A '?' anywhere in the text, including inside a quoted literal, selects
					// positional binding; otherwise the JSON is read as name-value pairs. For
					// example, {"from U u where u.name=?", "[\"bob\"]"} binds "bob" at position 0.
					if(hql[0].contains("?")){
						// Positional values are parsed as a String array, so each one is bound as
						// a String whatever the column type.
						String[] keyValue = JsonUtil.toFastJsonObject(hql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							query.setParameter(i, keyValue[i]);
						}
					}else{
						// Named values are bound in the map's key order; for example, the text
						// {"name":"bob"} binds the value "bob" to :name.
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(hql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							query.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				// 如果结果自动转换不为空
				if(transformer!=null){
					query.setResultTransformer(transformer);
				}
				return query.list();
			}
		});
	}
	

	/**
	 * HqlModel carries the query text together with either an Object array for positional binding
	 * or a LinkedHashMap for named binding; there is no branch that binds nothing.
	 */
	@Override
	public List findAll(final HqlModel hql, final BasicTransformerAdapter transformer) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql.getHql());
				query.setCacheable(true);
				// 如果hql包含?
				if(hql.getHql().contains("?")){
					// Positional values keep their own Java types here, unlike the String-only
					// values taken from JSON; getObjParams must be non-null whenever the text
					// contains '?'.
					for(int i=0;i<hql.getObjParams().length;i++){
						query.setParameter(i, hql.getObjParams()[i]);
					}
				}else{
					// When the text has no '?', getMapParams must be non-null, even for a query
					// with no parameters, or iterating its keys throws a NullPointerException.
					LinkedHashMap<String,Object> keyValue = hql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						query.setParameter(temp,keyValue.get(temp));
					}
				}
				// 如果结果自动转换不为空
				if(transformer!=null){
					query.setResultTransformer(transformer);
				}
				return query.list();
			}
		});
	}
	
	/**
	 * Both the row window and the transformer come from the CurrentHandler, which must be non-null
	 * along with its page model.
	 */
	@Override
	public List findByPage(final String hql,final CurrentHandler currentHandler) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				query.setCacheable(true);
				if(currentHandler.getTransformer()!=null){
					query.setResultTransformer(currentHandler.getTransformer());
				}
				// The first result is a zero-based row offset; a first result of 20 with a page
				// size of 10 returns rows 21 to 30 of the ordered result.
				query.setFirstResult(currentHandler.getPageModel().getFirstResult());
				query.setMaxResults(currentHandler.getPageModel().getPageSize());
				return query.list();
			}
		});
	}
	
	
	/**
	 * Explicit paging: start is the zero-based offset and pagesize is the maximum number of rows
	 * returned.
	 */
	@Override
	public List findByPage(final String hql, final int start,final int pagesize) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				query.setCacheable(true);
				// For example, start 0 with pagesize 15 returns the first page of up to 15 rows.
				query.setFirstResult(start);
				query.setMaxResults(pagesize);
				return query.list();
			}
		});
	}

	/**
	 * Same as the handler-based findByPage, but with no row window, so every matching row is
	 * returned.
	 */
	@Override
	public List findByAll(final String hql, final CurrentHandler currentHandler) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				query.setCacheable(true);
				if(currentHandler.getTransformer()!=null){
					query.setResultTransformer(currentHandler.getTransformer());
				}
				return query.list();
			}
		});
	}

	/**
	 * Combines the String-array parameter binding with handler-driven paging and transformer;
	 * binding comes first so that the paging applies to the bound query.
	 */
	@Override
	public List findByPage(final String[] hql,final CurrentHandler currentHandler) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql[0]);
				query.setCacheable(true);
				// Passes the raw query text to Logger.println before any parameters are bound, so
				// the logged text still shows the placeholders and not the values.
				Logger.println(hql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(hql.length>=2){
					// 如果含有问号即为数组值
					if(hql[0].contains("?")){
						String[] keyValue = JsonUtil.toFastJsonObject(hql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							query.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(hql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							query.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				if(currentHandler.getTransformer()!=null){
					query.setResultTransformer(currentHandler.getTransformer());
				}
				// The window is applied last and covers the full bound query; the page model
				// supplies the values just as in the string-based findByPage.
				query.setFirstResult(currentHandler.getPageModel().getFirstResult());
				query.setMaxResults(currentHandler.getPageModel().getPageSize());
				return query.list();
			}
		});
	}

	/**
	 * HqlModel version of handler paging: binding follows the '?' rule, then the transformer and
	 * the page window are applied.
	 */
	@Override
	public List findByPage(final HqlModel hql,final CurrentHandler currentHandler) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql.getHql());
				query.setCacheable(true);
				Logger.println(hql.getHql());
				// 如果hql包含?
				if(hql.getHql().contains("?")){
					// The parameter array is read once into a local variable, unlike the HqlModel
					// findAll, which calls getObjParams on every loop pass.
					Object[] objects = hql.getObjParams();
					for(int i=0;i<objects.length;i++){
						query.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = hql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						query.setParameter(temp,keyValue.get(temp));
					}
				}
				if(currentHandler.getTransformer()!=null){
					query.setResultTransformer(currentHandler.getTransformer());
				}
				query.setFirstResult(currentHandler.getPageModel().getFirstResult());
				query.setMaxResults(currentHandler.getPageModel().getPageSize());
				return query.list();
			}
		});
	}

	/**
	 * String-array binding with explicit offset and size; no transformer is applied, so rows come
	 * back in Hibernate's default form.
	 */
	@Override
	public List findByPage(final String[] hql, final int start,final int pagesize) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql[0]);
				query.setCacheable(true);
				Logger.println(hql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(hql.length>=2){
					// 如果含有问号即为数组值
					if(hql[0].contains("?")){
						String[] keyValue = JsonUtil.toFastJsonObject(hql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							query.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(hql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							query.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				// Applied after binding; for example, start 30 with pagesize 10 skips 30 rows and
				// returns up to 10.
				query.setFirstResult(start);
				query.setMaxResults(pagesize);
				return query.list();
			}
		});
	}

	/**
	 * HqlModel binding with an explicit offset and page size and no result transformer.
	 */
	@Override
	public List findByPage(final HqlModel hql, final int start,final int pagesize) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql.getHql());
				query.setCacheable(true);
				Logger.println(hql.getHql());
				// 如果hql包含?
				if(hql.getHql().contains("?")){
					Object[] objects = hql.getObjParams();
					for(int i=0;i<objects.length;i++){
						query.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = hql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						query.setParameter(temp,keyValue.get(temp));
					}
				}
				query.setFirstResult(start);
				query.setMaxResults(pagesize);
				return query.list();
			}
		});
	}

	/**
	 * String-array binding with the handler's transformer but no paging, so all matching rows are
	 * returned.
	 */
	@Override
	public List findByAll(final String[] hql, final CurrentHandler currentHandler)
			throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql[0]);
				query.setCacheable(true);
				Logger.println(hql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(hql.length>=2){
					// 如果含有问号即为数组值
					if(hql[0].contains("?")){
						String[] keyValue = JsonUtil.toFastJsonObject(hql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							query.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(hql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							query.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				if(currentHandler.getTransformer()!=null){
					query.setResultTransformer(currentHandler.getTransformer());
				}
				return query.list();
			}
		});
	}

	/**
	 * HqlModel binding with the handler's transformer and no row window.
	 */
	@Override
	public List findByAll(final HqlModel hql, final CurrentHandler currentHandler)
			throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql.getHql());
				query.setCacheable(true);
				Logger.println(hql.getHql());
				// 如果hql包含?
				if(hql.getHql().contains("?")){
					Object[] objects = hql.getObjParams();
					for(int i=0;i<objects.length;i++){
						query.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = hql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						query.setParameter(temp,keyValue.get(temp));
					}
				}
				if(currentHandler.getTransformer()!=null){
					query.setResultTransformer(currentHandler.getTransformer());
				}
				return query.list();
			}
		});
	}


	/**
	 * The procedure text is run as native SQL, and its rows are returned as a list.
	 */
	@Override
	public <T> List callProc(final String proc,final T... args) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createSQLQuery(proc);
				query.setCacheable(true);
				// Arguments are bound by zero-based position in the order given; with no arguments
				// the loop is skipped and the text runs as is.
				for(int i=0;i<args.length;i++){
					query.setParameter(i, args[i]);
				}
				return query.list();
			}
		});
	}

	/**
	 * Same binding as callProc, but goes through the template's execute and returns the affected
	 * row count instead of rows.
	 */
	@Override
	public <T> Integer execProc(final String proc,final T... args) throws DAOException {
		return getFrameTemplateAdapter().execute(new FrameCallBackAdapter<Integer>(){
			@Override
			public Integer callBack(Session session) throws DAOException {
				Query query = session.createSQLQuery(proc);
				query.setCacheable(true);
				for(int i=0;i<args.length;i++){
					query.setParameter(i, args[i]);
				}
				// executeUpdate returns the number of rows the statement changed.
				return query.executeUpdate();
			}
		});
	}

	/**
	 * Hands a detached instance to the template so its state is merged into the persistent copy.
	 */
	@Override
	public void merge(Object detachedInstance) throws DAOException {
		getFrameTemplateAdapter().merge(detachedInstance);
	}

	/**
	 * Delegates clearing to the template with no argument, in contrast to the overload that names
	 * a single instance.
	 */
	@Override
	public void clear() throws DAOException {
		getFrameTemplateAdapter().clear();
	}

	/**
	 * Same template clear call, given one detached instance.
	 */
	@Override
	public void clear(Object detachedInstance) throws DAOException {
		getFrameTemplateAdapter().clear(detachedInstance);
	}

	/**
	 * Returns whatever the template's getSession supplies; compare getSession, which calls
	 * openSession instead.
	 */
	@Override
	public Session getCurrentSession() throws DAOException {
		return getFrameTemplateAdapter().getSession();
	}

	/**
	 * Delegates to the template's openSession rather than its getSession.
	 */
	@Override
	public Session getSession() throws DAOException {
		return getFrameTemplateAdapter().openSession();
	}

	/**
	 * Runs native SQL with no parameter binding and always passes the given transformer to the
	 * query; the cacheable flag is not set on these native queries.
	 */
	@Override
	public List execQuerySQL(final String sql, final BasicTransformerAdapter transformer) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				// The transformer is applied with no null check here, unlike the HQL variants that
				// skip a null transformer.
				sqlQuery.setResultTransformer(transformer);
				return sqlQuery.list();
			}
		});
	}

	/**
	 * Native SQL counterpart of the String-array HQL binding: index 0 holds the SQL and index 1
	 * the JSON parameters.
	 */
	@Override
	public List execQuerySQL(final String[] sql, final BasicTransformerAdapter transformer) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				// An empty array fails here with ArrayIndexOutOfBoundsException, before anything
				// is logged.
				SQLQuery sqlQuery = session.createSQLQuery(sql[0]);
				Logger.println(sql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(sql.length>=2){
					// 如果含有问号即为数组值
					if(sql[0].contains("?")){
						// As in the HQL variants, positional JSON values are bound as Strings
						// starting at index 0.
						String[] keyValue = JsonUtil.toFastJsonObject(sql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							sqlQuery.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(sql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							sqlQuery.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				// The transformer is set after binding, just before the rows are read.
				sqlQuery.setResultTransformer(transformer);
				return sqlQuery.list();
			}
		});
	}

	/**
	 * HqlModel binding applied to native SQL text, followed by the caller's transformer.
	 */
	@Override
	public List execQuerySQL(final HqlModel sql,final BasicTransformerAdapter transformer) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql.getHql());
				Logger.println(sql.getHql());
				// 如果hql包含?
				if(sql.getHql().contains("?")){
					Object[] objects = sql.getObjParams();
					for(int i=0;i<objects.length;i++){
						sqlQuery.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = sql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						sqlQuery.setParameter(temp,keyValue.get(temp));
					}
				}
				sqlQuery.setResultTransformer(transformer);
				return sqlQuery.list();
			}
		});
	}
	
	/**
	 * Native SQL without binding or a transformer; multi-column rows come back as Object[] and
	 * single-column rows as the scalar value.
	 */
	@Override
	public List execQuerySQL(final String sql) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				return sqlQuery.list();
			}
		});
	}

	/**
	 * Runs native SQL through the template's execute and returns the number of rows changed.
	 */
	@Override
	public Integer execSQL(final String sql) throws DAOException {
		return getFrameTemplateAdapter().execute(new FrameCallBackAdapter<Integer>(){
			@Override
			public Integer callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				// No parameters are bound, so any values must already be written into the SQL
				// text.
				return sqlQuery.executeUpdate();
			}
		});
	}

	/**
	 * String-array binding for native SQL without a transformer; sqlFindSize(String[]) relies on
	 * this overload.
	 */
	@Override
	public List execQuerySQL(final String[] sql) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql[0]);
				Logger.println(sql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(sql.length>=2){
					// 如果含有问号即为数组值
					if(sql[0].contains("?")){
						String[] keyValue = JsonUtil.toFastJsonObject(sql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							sqlQuery.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(sql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							sqlQuery.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				return sqlQuery.list();
			}
		});
	}

	/**
	 * HqlModel binding for native SQL without a transformer; sqlFindSize(HqlModel) relies on this
	 * overload.
	 */
	@Override
	public List execQuerySQL(final HqlModel sql) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql.getHql());
				Logger.println(sql.getHql());
				// 如果hql包含?
				if(sql.getHql().contains("?")){
					Object[] objects = sql.getObjParams();
					for(int i=0;i<objects.length;i++){
						sqlQuery.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = sql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						sqlQuery.setParameter(temp,keyValue.get(temp));
					}
				}
				return sqlQuery.list();
			}
		});
	}

	/**
	 * String-array binding for a native update or delete, returning the affected row count from
	 * executeUpdate.
	 */
	@Override
	public Integer execSQL(final String[] sql) throws DAOException {
		return getFrameTemplateAdapter().execute(new FrameCallBackAdapter<Integer>(){
			@Override
			public Integer callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql[0]);
				Logger.println(sql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(sql.length>=2){
					// 如果含有问号即为数组值
					if(sql[0].contains("?")){
						String[] keyValue = JsonUtil.toFastJsonObject(sql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							sqlQuery.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(sql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							sqlQuery.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				// Runs only after all parameters are bound; unbound placeholders make the
				// statement fail in Hibernate.
				return sqlQuery.executeUpdate();
			}
		});
	}


	/**
	 * HqlModel binding for a native update or delete; the '?' rule picks positional or named
	 * binding just as for queries.
	 */
	@Override
	public Integer execSQL(final HqlModel sql) throws DAOException {
		return getFrameTemplateAdapter().execute(new FrameCallBackAdapter<Integer>(){
			@Override
			public Integer callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql.getHql());
				Logger.println(sql.getHql());
				// 如果hql包含?
				if(sql.getHql().contains("?")){
					Object[] objects = sql.getObjParams();
					for(int i=0;i<objects.length;i++){
						sqlQuery.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = sql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						sqlQuery.setParameter(temp,keyValue.get(temp));
					}
				}
				return sqlQuery.executeUpdate();
			}
		});
	}
	
	/**
	 * HQL read with the cacheable flag and no parameters; unlike find, it goes through a callback.
	 */
	@Override
	public List execQueryHQL(final String hql) throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				query.setCacheable(true);
				return query.list();
			}
		});
	}

	/**
	 * Runs an HQL bulk statement through the template's execute and returns the affected count.
	 */
	@Override
	public Integer execHQL(final String hql) throws DAOException {
		return getFrameTemplateAdapter().execute(new FrameCallBackAdapter<Integer>(){
			@Override
			public Integer callBack(Session session) throws DAOException {
				Query query = session.createQuery(hql);
				query.setCacheable(true);
				// executeUpdate here returns the number of entities updated or deleted by the HQL
				// statement.
				return query.executeUpdate();
			}
		});
	}

	/**
	 * Returns the injected transaction template through its synchronized getter; no frame template
	 * call is made.
	 */
	@Override
	public TransactionTemplateAdapter getTransaction() {
		return getTransactionTemplate();
	}

	/**
	 * Native SQL paging driven by the handler's page model, with the handler's transformer applied
	 * when it is non-null.
	 */
	@Override
	public List sqlFindByPage(final String sql,final CurrentHandler handler)
			throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if(handler.getTransformer()!=null){
					sqlQuery.setResultTransformer(handler.getTransformer());
				}
				// The window is set on the native query, and Hibernate adds the limit to the SQL
				// it sends; for example, first result 0 and page size 20 returns the first 20
				// rows.
				sqlQuery.setFirstResult(handler.getPageModel().getFirstResult());
				sqlQuery.setMaxResults(handler.getPageModel().getPageSize());
				return sqlQuery.list();
			}
		});
	}

	/**
	 * String-array binding for native SQL, then the handler's transformer and page window.
	 */
	@Override
	public List sqlFindByPage(final String[] sql,final CurrentHandler handler)
			throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql[0]);
				Logger.println(sql[0]);
				// 如果传入key-value值或者数组值 即>=2个
				if(sql.length>=2){
					// 如果含有问号即为数组值
					if(sql[0].contains("?")){
						String[] keyValue = JsonUtil.toFastJsonObject(sql[1], String[].class);
						for(int i=0;i<keyValue.length;i++){
							sqlQuery.setParameter(i, keyValue[i]);
						}
					}else{
						LinkedHashMap<String,Object> keyValue = JsonUtil.toFastJsonObject(sql[1], LinkedHashMap.class);
						Iterator<String> iterator = keyValue.keySet().iterator();
						while(iterator.hasNext()){
							String temp = iterator.next();
							sqlQuery.setParameter(temp,keyValue.get(temp));
						}
					}
				}
				if(handler.getTransformer()!=null){
					sqlQuery.setResultTransformer(handler.getTransformer());
				}
				sqlQuery.setFirstResult(handler.getPageModel().getFirstResult());
				sqlQuery.setMaxResults(handler.getPageModel().getPageSize());
				return sqlQuery.list();
			}
		});
	}

	/**
	 * HqlModel binding for native SQL, then the handler's transformer and page window, in that
	 * order.
	 */
	@Override
	public List sqlFindByPage(final HqlModel sql,final CurrentHandler handler)
			throws DAOException {
		return getFrameTemplateAdapter().executeFind(new FrameCallBackAdapter<List>(){
			@Override
			public List callBack(Session session) throws DAOException {
				SQLQuery sqlQuery = session.createSQLQuery(sql.getHql());
				Logger.println(sql.getHql());
				// 如果hql包含?
				if(sql.getHql().contains("?")){
					Object[] objects = sql.getObjParams();
					for(int i=0;i<objects.length;i++){
						sqlQuery.setParameter(i, objects[i]);
					}
				}else{
					LinkedHashMap<String,Object> keyValue = sql.getMapParams();
					Iterator<String> iterator = keyValue.keySet().iterator();
					while(iterator.hasNext()){
						String temp = iterator.next();
						sqlQuery.setParameter(temp,keyValue.get(temp));
					}
				}
				if(handler.getTransformer()!=null){
					sqlQuery.setResultTransformer(handler.getTransformer());
				}
				sqlQuery.setFirstResult(handler.getPageModel().getFirstResult());
				sqlQuery.setMaxResults(handler.getPageModel().getPageSize());
				return sqlQuery.list();
			}
		});
	}

	/**
	 * Counts through native SQL: the first row of the result must be a single integer-valued
	 * column, for example the result of "select count(*) ...". An empty result throws
	 * NoSuchElementException.
	 */
	@Override
	public int sqlFindSize(String sql) throws DAOException {
		// A multi-column first row is an Object[], whose text is not a number, so Integer.valueOf
		// throws NumberFormatException.
		return Integer.valueOf(execQuerySQL(sql).iterator().next().toString());
	}

	/**
	 * Same parsing as the String version, with parameters taken from the JSON at index 1 through
	 * execQuerySQL(String[]).
	 */
	@Override
	public int sqlFindSize(String[] sql) throws DAOException {
		return Integer.valueOf(execQuerySQL(sql).iterator().next().toString());
	}

	/**
	 * Same parsing, with the parameters bound from the HqlModel through execQuerySQL(HqlModel).
	 */
	@Override
	public int sqlFindSize(HqlModel sql) throws DAOException {
		return Integer.valueOf(execQuerySQL(sql).iterator().next().toString());
	}

	/**
	 * Stateless sessions come straight from the template; they are not routed through the callback
	 * mechanism.
	 */
	@Override
	public StatelessSession getStatelessSession() {
		return getFrameTemplateAdapter().getStatelessSession();
	}

	/**
	 * Asks the template for a stateless session over the caller's JDBC connection.
	 */
	@Override
	public StatelessSession getStatelessSession(Connection connection) {
		return getFrameTemplateAdapter().getStatelessSession(connection);
	}

	/**
	 * Delegates to the template's saveOrUpdate, which either inserts or updates the entity.
	 */
	@Override
	public void saveOrUpdate(Object object) throws DAOException {
		getFrameTemplateAdapter().saveOrUpdate(object);
	}
}
