package com.meltavan.global.context.common.dao;

import com.meltavan.global.context.adapter.trans.TransAdapter;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.transform.BasicTransformerAdapter;

public class TemplateDaoImpl implements TemplateDAO{
	/**
	 * 默认通用执行 Dao
	 */
	private SupportDAO supportDAO;

	/**
	 * @return the supportDAO
	 */
	public SupportDAO getSupportDAO() {
		return supportDAO;
	}

	/**
	 * @param supportDAO
	 *            the supportDAO to set
	 */
	public void setSupportDAO(SupportDAO supportDAO) {
		this.supportDAO = supportDAO;
	}

	/**
	 * 根据 hql 查询 Size
	 * 
	 * @param hql
	 *            查询语句
	 * @return Integer 返回查询 Size
	 */
	public int findSize(String hql) throws DAOException {
		return getSupportDAO().findSize(hql);
	}

	/**
	 * 保存 对象
	 * 
	 * @param bean
	 *            保存实体
	 */
	public void save(Object bean) throws DAOException {
		getSupportDAO().save(bean);
	}

	/**
	 * 根据 hql 查询返回 List 集合
	 * 
	 * @param hql
	 *            查询语句
	 * @return List 集合
	 */
	public List find(String hql) throws DAOException {
		return getSupportDAO().find(hql);
	}

	/**
	 * 根据 hql 查询返回 List 集合
	 * 
	 * @param hql
	 *            查询语句
	 * @return List 集合
	 */
	public List findAll(String hql) throws DAOException {
		return getSupportDAO().findAll(hql);
	}

	/**
	 * 根据 hql 查询返回 List 集合 重转
	 * 
	 * @param hql
	 *            查询语句
	 * @param transformer
	 *            重整结果集
	 * @return List 集合
	 */
	public List findAll(String hql, BasicTransformerAdapter transformer) throws DAOException {
		return getSupportDAO().findAll(hql,transformer);
	}

	/**
	 * 根据 hql 查询返回具体对象
	 * 
	 * @param hql
	 *            查询语句
	 * @return Object 具体对象
	 */
	public Object findObject(String hql) throws DAOException {
		return getSupportDAO().findObject(hql);
	}

	/**
	 * 根据 Class 类型 和 主键Id 查询返回具体对象
	 * 
	 * @param t
	 *            返回类型
	 * @param id
	 *            主键ID
	 * @return 具体对象
	 */
	public <T> T getObject(Class<T> t, Serializable id) throws DAOException {
		return getSupportDAO().getObject(t,id);
	}

	/**
	 * 更新 对象
	 * 
	 * @param bean
	 *            更新对象
	 */
	public void update(Object bean) throws DAOException {
		getSupportDAO().update(bean);
	}

	/**
	 * 更新 对象集合
	 * 
	 * @param list
	 *            对象集合
	 */
	public void updateAll(List list) throws DAOException {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			getSupportDAO().update(it.next());
		}
	}

	/**
	 * 删除 对象
	 * 
	 * @param bean
	 *            删除对象
	 */
	public void delete(Object bean) throws DAOException {
		getSupportDAO().delete(bean);
	}

	/**
	 * 删除 Class 的 id 主键ID 实体
	 * 
	 * @param beanClass
	 *            类型
	 * @param id
	 *            主键ID
	 */
	public void delete(Class beanClass, Serializable id) throws DAOException  {
		Object obj = getSupportDAO().getObject(beanClass,id);
		if (obj != null)
			getSupportDAO().delete(obj);
	}

	/**
	 * 删除 对象集合
	 * 
	 * @param list
	 *            删除对象集合
	 */
	public void deleteAll(Collection list) throws DAOException  {
		Iterator it = list.iterator();
		while (it.hasNext())
			getSupportDAO().delete(it.next());
	}

	/**
	 * 查询 Hql Size 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @return 指定查询值
	 */
	public int findSize(String[] hql) throws DAOException  {
		List list = null;
		if (hql.length <= 1) {
			return getSupportDAO().findSize(hql[0]);
		} else if (hql[0].contains("?")) {
			list = getSupportDAO().find(hql[0], JsonUtil.toFastJsonObject(hql[1], String[].class));
			return Integer.valueOf(list.iterator().next().toString());
		} else {
			list = getSupportDAO().findByNamedParam(hql[0],JsonUtil.toFastJsonObject(hql[1], LinkedHashMap.class));
			return Integer.valueOf(list.iterator().next().toString());
		}
	}

	/**
	 * 查询 Hql Size 查询语句内必须带有 ：参数名1：参数名2.....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @return 指定查询值
	 */
	public int findSize(HqlModel hql) throws DAOException  {
		List list = null;
		if (hql.getObjParams() == null && hql.getMapParams() == null) {
			return getSupportDAO().findSize(hql.getHql());
		} else if (hql.getHql().contains("?")) {
			list = getSupportDAO().find(hql.getHql(), hql.getObjParams());
			return Integer.valueOf(list.iterator().next().toString());
		} else {
			list = getSupportDAO().findByNamedParam(hql.getHql(),hql.getMapParams());
			return Integer.valueOf(list.iterator().next().toString());
		}
	}

	/**
	 * 查询 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @return List<?> 返回指定查询List集合
	 */
	public List find(String... hql) throws DAOException  {
		if (hql.length <= 1)
			return getSupportDAO().find(hql[0]);
		else if (hql[0].contains("?"))
			return getSupportDAO().find(hql[0], JsonUtil.toFastJsonObject(hql[1], String[].class));
		else
			return getSupportDAO().findByNamedParam(hql[0],JsonUtil.toFastJsonObject(hql[1], LinkedHashMap.class));
	}

	/**
	 * 查询 查询语句内必须带有 :参数名1:参数名2....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @return List<?> 返回指定查询List集合
	 */
	public List find(HqlModel hql) throws DAOException  {
		if (hql.getObjParams() == null && hql.getMapParams() == null)
			return getSupportDAO().find(hql.getHql());
		else if (hql.getHql().contains("?"))
			return getSupportDAO().find(hql.getHql(), hql.getObjParams());
		else
			return getSupportDAO().findByNamedParam(hql.getHql(),hql.getMapParams());
	}

	/**
	 * 查询全部 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @return List<?> 返回指定查询List集合
	 */
	public List findAll(String[] hql) throws DAOException  {
		return find(hql);
	}

	/**
	 * 查询全部 查询语句内必须带有 :参数名1:参数名2....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @return List<?> 返回指定查询List集合
	 */
	public List findAll(HqlModel hql) throws DAOException  {
		return find(hql);
	}

	/**
	 * 查询全部 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @param transformer
	 *            重整结果集
	 * @return List<?> 返回指定查询List集合
	 */
	public List findAll(String[] hql, BasicTransformerAdapter transformer) throws DAOException  {
		return getSupportDAO().findAll(hql,transformer);
	}

	/**
	 * 查询全部 查询语句内必须带有 :参数名1:参数名2....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @param transformer
	 *            重整结果集
	 * @return List<?> 返回指定查询List集合
	 */
	public List findAll(HqlModel hql, BasicTransformerAdapter transformer) throws DAOException  {
		return getSupportDAO().findAll(hql,transformer);
	}

	/**
	 * 根据 hql 查询返回具体对象
	 * 
	 * @param hql
	 *            查询语句
	 * @return Object 具体对象
	 */
	public Object findObject(String... hql) throws DAOException  {
			List list = find(hql);
			return list != null && list.size() > 0 ? list.get(0) : null;
		}

	/**
	 * 根据 hql 查询返回具体对象
	 * 
	 * @param hql
	 *            查询语句
	 * @return Object 具体对象
	 */
	public Object findObject(HqlModel hql) throws DAOException  {
			List list = find(hql);
			return list != null && list.size() > 0 ? list.get(0) : null;
		}

	/**
	 * 根据 参数 查询返回分页 List 集合
	 * 
	 * @param hql
	 *            查询语句
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByPage(String hql, CurrentHandler ch) throws DAOException  {
		return getSupportDAO().findByPage(hql,ch);
	}

	/**
	 * 根据 参数 查询返回分页 List 集合
	 * 
	 * @param hql
	 *            查询语句
	 * @param start
	 *            起始行
	 * @param pageSize
	 *            页值
	 * @return List 分页集合
	 */
	public List findByPage(String hql, int start, int pageSize) throws DAOException  {
		return getSupportDAO().findByPage(hql, start, pageSize);
	}

	/**
	 * 根据 参数 查询返回分页 List 集合 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByPage(String[] hql, CurrentHandler ch) throws DAOException  {
		return getSupportDAO().findByPage(hql,ch);
	}

	/**
	 * 根据 参数 查询返回分页 List 集合 查询语句内必须带有 :参数名1:参数名2....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByPage(HqlModel hql, CurrentHandler ch) throws DAOException  {
		return getSupportDAO().findByPage(hql,ch);
	}

	/**
	 * 根据 参数 查询返回分页 List 集合 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @param start
	 *            起始行
	 * @param pageSize
	 *            页值
	 * @return List 分页集合
	 */
	public List findByPage(String[] hql, int start, int pageSize) throws DAOException  {
		return getSupportDAO().findByPage(hql, start, pageSize);
	}

	/**
	 * 根据 参数 查询返回分页 List 集合 查询语句内必须带有 :参数名1:参数名2....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @param start
	 *            起始行
	 * @param pageSize
	 *            页值
	 * @return List 分页集合
	 */
	public List findByPage(HqlModel hql, int start, int pageSize) throws DAOException  {
		return getSupportDAO().findByPage(hql, start, pageSize);
	}

	/**
	 * 根据 参数 查询返回分页 Map 集合
	 * 
	 * @param hql
	 *            查询语句
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByAll(String hql, CurrentHandler ch) throws DAOException  {
		return getSupportDAO().findByAll(hql,ch);
	}

	/**
	 * 根据 参数 查询返回分页 Map 集合 查询语句内必须带有 ? 参数
	 * 
	 * @param hql
	 *            查询语句
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByAll(String[] hql, CurrentHandler ch) throws DAOException  {
		return getSupportDAO().findByAll(hql,ch);
	}

	/**
	 * 根据 参数 查询返回分页 Map 集合 查询语句内必须带有 :参数名1:参数名2....:参数名n
	 * 
	 * @param hql
	 *            查询语句
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByAll(HqlModel hql, CurrentHandler ch) throws DAOException  {
		return getSupportDAO().findByAll(hql,ch);
	}

	/**
	 * 根据 自定义参数 查询返回 分页 List 集合
	 * 
	 * @param ch
	 *            参数
	 * @return List 分页集合
	 */
	public List findByPage(CurrentHandler ch) throws DAOException  {
		return findByPage(ch.hql(), ch);
	}

	/**
	 * 根据 自定义参数 查询返回 全部 Map 集合
	 * 
	 * @param ch
	 *            参数
	 * @return List 集合
	 */
	public List findByAll(CurrentHandler ch) throws DAOException  {
		return findByAll(ch.hql(), ch);
	}

	/**
	 * 调用存储过程并返回结果集
	 */
	public <T> List callProc(String sql, T... objs) throws DAOException  {
		return getSupportDAO().callProc(sql, objs);
	}

	/**
	 * 执行存储过程
	 */
	public <T> Integer execProc(String sql, T... objs) throws DAOException  {
		return getSupportDAO().execProc(sql, objs);
	}

	/**
	 * 根据 参数 查询返回分页 Json 查询语句
	 * 
	 * @param ch
	 *            参数
	 * @return 具体对象
	 */
	public String findJsonByPage(CurrentHandler ch) throws DAOException  {
		return ch.getJson(findByPage(ch));
	}

	/**
	 * 根据 参数 查询返回分页 List 查询语句
	 * 
	 * @param ch
	 *            参数
	 * @return List 集合
	 */
	public List findListByPage(CurrentHandler ch) throws DAOException  {
		return findByPage(ch);
	}

	/**
	 * 根据 参数 查询返回 List 查询语句
	 * 
	 * @param ch
	 *            参数
	 * @return List 集合
	 */
	public List findListByAll(CurrentHandler ch) throws DAOException  {
		return findByAll(ch);
	}

	/**
	 * 根据 参数 查询返回分页 Json 查询语句
	 * 
	 * @param ch
	 *            参数
	 * @return 具体对象
	 */
	public String findJsonByPage(CurrentHandler ch, boolean querySize)
			throws DAOException  {
		if (querySize)
			ch.getPageModel().setTotal(findSize(ch));
		return ch.getJson(findByPage(ch));
	}

	/**
	 * 根据 参数 查询返回分页 List 查询语句
	 * 
	 * @param ch
	 *            参数
	 * @return List 集合
	 */
	public List findListByPage(CurrentHandler ch, boolean querySize)throws DAOException  {
		if (querySize)
			ch.getPageModel().setTotal(findSize(ch));
		return findByPage(ch);
	}

	/**
	 * 根据 参数 查询返回 List 查询语句
	 * 
	 * @param ch
	 *            参数
	 * @return List 集合
	 */
	public List findListByAll(CurrentHandler ch, boolean querySize) throws DAOException  {
		if (querySize)
			ch.getPageModel().setTotal(findSize(ch));
		return findByAll(ch);
	}

	/**
	 * 根据 自定义参数 查询返回 Size
	 * 
	 * @param ch
	 *            参数
	 * @return Size
	 */
	public int findSize(CurrentHandler ch) throws DAOException  {
		return findSize(ch.sizeHql());
	}

	/**
	 * 合并 进实体
	 */
	@Override
	public void merge(Object obj) throws DAOException {
		getSupportDAO().merge(obj);
	}

	/**
	 * 清理缓存区
	 */
	@Override
	public void clear() throws DAOException  {
		getSupportDAO().clear();
	}

	/**
	 * 清理单个对象缓存区
	 * 
	 * @param obj
	 */
	@Override
	public void clear(Object obj) throws DAOException {
		getSupportDAO().clear(obj);
	}

	/**
	 * 获取当前 SESSION
	 * 
	 */
	@Override
	public Session getCurrentSession() throws DAOException  {
		return getSupportDAO().getSession();
	}

	/**
	 * 获取标准 SESSION
	 * 
	 */
	@Override
	public Session getSession() throws DAOException {
		return getSupportDAO().getSession();
	}

	/**
	 * 执行原生 查询SQL 语句
	 * 
	 * @param sql
	 * @return List 集合
	 */
	@Override
	public List execQuerySQL(String sql) throws DAOException  {
		return getSupportDAO().execQuerySQL(sql);
	}

	/**
	 * 执行原生 SQL 语句
	 * 
	 * @param sql
	 * @return 执行影响值
	 */
	@Override
	public Integer execSQL(String sql) throws DAOException {
		return getSupportDAO().execSQL(sql);
	}

	/**
	 * 执行HQL 查询语句
	 * 
	 * @param hql
	 * @return List 集合
	 */
	@Override
	public List execQueryHQL(String hql) throws DAOException  {
		return getSupportDAO().execQueryHQL(hql);
	}

	/**
	 * 执行HQL 语句
	 * 
	 * @param hql
	 * @return 执行影响值
	 */
	@Override
	public Integer execHQL(String hql) throws DAOException  {
		return getSupportDAO().execHQL(hql);
	}

	/**
	 * 获取事务管理对象
	 */
	@Override
	public TransAdapter getTransaction() {
		return getSupportDAO().getTransaction();
	}

	/**
	 * 生成单表表中字段 主键编号
	 * 
	 * @param modelName
	 *            表名(HQL)
	 * @param keysType
	 *            主键 生成规则 EVERYSECOND EVERYMINUTE EVERYHOUR EVERYDAY
	 *            EVERYMOHTH INCREMENT ＝默认以分钟
	 * @return 返回最大值＋１主键
	 */
	public <T> String generateKey(String modelName, KeysType keysType) throws DAOException  {
		if(keysType==null)
			keysType = KeysType.EVERYMINUTE;
		String defaultId = "";
		switch (keysType) {
		case EVERYDAY:
			defaultId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "0000000001";
			break;
		case EVERYMOHTH:
			defaultId = new SimpleDateFormat("yyyyMM").format(new Date()) + "000000000001";
			break;
		case EVERYHOUR:
			defaultId = new SimpleDateFormat("yyyyMMddHH").format(new Date()) + "00000001";
			break;
		case EVERYMINUTE:
			defaultId = new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + "000001";
			break;
		case EVERYSECOND:
			defaultId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "0001";
			break;
		case INCREMENT:
			defaultId = "0000001";
			break;
		}
		String hql = "select cast(coalesce(max(cast("+ ModelUtils.getModelID(modelName)+ " as long))+1,'" + defaultId+ "')" + " as string)" + " from " + modelName;
		String id = String.valueOf(findObject(hql));
		if (Long.parseLong(defaultId) > Long.parseLong(id))
			id = defaultId;
		return id;
	}
	
	/**
	 * 生成单表表中字段 主键编号
	 * 
	 * @param modelName
	 *            表名(HQL)
	 * @param idField
	 *            主键字段名
	 * @param keysType
	 *            主键 生成规则 EVERYSECOND EVERYMINUTE EVERYHOUR EVERYDAY
	 *            EVERYMOHTH INCREMENT ＝默认以分钟
	 * @return 返回最大值＋１主键
	 */
	public <T> String generateKey(String modelName, String idField,
			KeysType keysType) throws DAOException {
		if(keysType==null)
			keysType = KeysType.EVERYMINUTE;
		String defaultId = "";
		switch (keysType) {
		case EVERYDAY:
			defaultId = new SimpleDateFormat("yyyyMMdd").format(new Date())
					+ "0000000001";
			break;
		case EVERYMOHTH:
			defaultId = new SimpleDateFormat("yyyyMM").format(new Date())
					+ "000000000001";
			break;
		case EVERYHOUR:
			defaultId = new SimpleDateFormat("yyyyMMddHH").format(new Date())
					+ "00000001";
			break;
		case EVERYMINUTE:
			defaultId = new SimpleDateFormat("yyyyMMddHHmm").format(new Date())
					+ "000001";
			break;
		case EVERYSECOND:
			defaultId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ "0001";
			break;
		case INCREMENT:
			defaultId = "0000001";
			break;
		}
		String hql = "select cast(coalesce(max(cast(" + idField + " as long))+1,'"
				+ defaultId + "')" + " as string)" + " from " + modelName;
		String id = String.valueOf(findObject(hql));
		if (Long.parseLong(defaultId) > Long.parseLong(id))
			id = defaultId;
		return id;
	}

	/**
	 * 分页查询, sql 语句为 SELECT E,L,S FROM T WHERE 1=1 AND
	 * ASD=1 AND X=2
	 * 
	 * @param sql
	 *            String
	 * @param ch
	 *            CurrentHandler 当前处理器
	 * @return List
	 * @throws DAOException
	 */
	public List sqlFindByPage(String sql, CurrentHandler ch) throws DAOException {
		return getSupportDAO().sqlFindByPage(sql,ch);
	}

	/**
	 * 分页查询, sql 为查询数组 String[]
	 * 
	 * @param sql
	 *            String[]
	 * @param ch
	 *            CurrentHandler 当前处理器
	 * @return List
	 * @throws DAOException
	 */
	public List sqlFindByPage(String[] sql, CurrentHandler ch) throws DAOException {
		return getSupportDAO().sqlFindByPage(sql,ch);
	}

	/**
	 * 分页查询, sql 为 HqlModel
	 * 
	 * @param sql
	 *            HqlModel
	 * @param ch
	 *            CurrentHandler 当前处理器
	 * @return List
	 * @throws DAOException
	 */
	public List sqlFindByPage(HqlModel sql, CurrentHandler ch)
			throws DAOException {
		return getSupportDAO().sqlFindByPage(sql,ch);
	}

	/**
	 * sql 语句总行数
	 * 
	 * @param sql
	 * @return 总行数
	 * @throws DAOException
	 */
	public int sqlFindSize(String sql) throws DAOException {
		return getSupportDAO().sqlFindSize(sql);
	}

	/**
	 * sql 语句总行数 (数组形式)
	 * 
	 * @param sql
	 * @return 总行数
	 * @throws DAOException
	 */
	public int sqlFindSize(String[] sql) throws DAOException {
		return getSupportDAO().sqlFindSize(sql);
	}

	/**
	 * sql 语句总行数
	 * 
	 * @param sql
	 * @return 总行数
	 * @throws DAOException
	 */
	public int sqlFindSize(HqlModel sql) throws DAOException {
		return getSupportDAO().sqlFindSize(sql);
	}

	/**
	 * 执行 SQL 查询
	 * 
	 * @param sql
	 * @return List 集合
	 * @throws DAOException
	 */
	public List execQuerySQL(String[] sql) throws DAOException {
		return getSupportDAO().execQuerySQL(sql);
	}

	/**
	 * [M]执行[/M] <br/>
	 * SQL 查询
	 * 
	 * @param sql
	 * @return List 集合
	 * @throws DAOException
	 */
	public List execQuerySQL(HqlModel sql) throws DAOException {
		return getSupportDAO().execQuerySQL(sql);
	}

	/**
	 * 执行 SQL
	 * 
	 * @param sql
	 * @return 执行影响值
	 * @throws DAOException
	 */
	public Integer execSQL(String[] sql) throws DAOException {
		return getSupportDAO().execSQL(sql);
	}

	/**
	 * 执行 SQL
	 * 
	 * @param sql
	 * @return 执行影响值
	 * @throws DAOException
	 */
	public Integer execSQL(HqlModel sql) throws DAOException {
		return getSupportDAO().execSQL(sql);
	}

	/**
	 * 执行 SQL 查询
	 * 
	 * @param sql
	 * @param transformer
	 * @return List 集合
	 * @throws DAOException
	 */
	public List execQuerySQL(String sql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getSupportDAO().execQuerySQL(sql,transformer);
	}

	/**
	 * 执行 SQL 查询
	 * 
	 * @param sql
	 * @param transformer
	 * @return List 集合
	 * @throws DAOException
	 */
	public List execQuerySQL(String[] sql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getSupportDAO().execQuerySQL(sql,transformer);
	}

	/**
	 * [M]执行[/M] <br/>
	 * SQL 查询
	 * 
	 * @param sql
	 * @param transformer
	 * @return List 集合
	 * @throws DAOException
	 */
	public List execQuerySQL(HqlModel sql, BasicTransformerAdapter transformer)
			throws DAOException {
		return getSupportDAO().execQuerySQL(sql,transformer);
	}

	/**
	 * 获取标准的资源不关闭
	 * 
	 * @return 资源
	 */
	@Override
	public StatelessSession getStatelessSession() {
		return getSupportDAO().getStatelessSession();
	}

	/**
	 * 获取标准的特定连接的资源不关闭
	 * 
	 * @param con
	 *            特连接
	 * @return 资源
	 */
	@Override
	public StatelessSession getStatelessSession(Connection con) {
		return getSupportDAO().getStatelessSession(con);
	}
	
	 /**
     * 保存或更新 对象
     * 
     * @param entity
     */
    @Override
    public void saveOrUpdate(Object entity) throws DAOException {
        getSupportDAO().saveOrUpdate(entity);
    }
	

}
