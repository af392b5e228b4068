package com.meltavan.global.context.common.service;

import com.meltavan.global.context.adapter.trans.TransAdapter;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.common.model.KeysModel;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.StatelessSession;

/**
 * 主要实现了对hibernate的基本操作的封装，包括增删改查，在本接口中，所有的接口方法均支持多条hql或sql的执行，
 * 如果有多条hql和sql，则用分号';'分隔，每个sql或hql可使用{}传递参数，否则hql将不支持参数传递
 */
public interface TemplateService {
	
	/**
	 * 获取hibernate的事务对象，建议在进行事务操作时使用该对象来进行事务管理
	 */
	TransAdapter getTransaction();
	/**
	 * 获取hibernate的Session
	 */
	Session getSession() throws ServiceException;
	/**
	 * 获取hibernate的CurrentSession
	 */
	Session getCurrentSession() throws ServiceException;
	/**
	 * 生成关键字
	 * @param modelName - 实体的名称,比如GlobalAuthority
	 * @param keyType - 字段的类型
	 * @return 返回需要生成的关键字的值
	 * @throws ServiceException
	 */
	String generateKey(String modelName, KeysType keyType) throws ServiceException;
	/**
	 * 生成关键字
	 * @param keysModel - 关键字生成的描述,包括类型ID,字段名称,字段类型等等
	 * @return 返回需要生成的关键字的值
	 * @throws ServiceException
	 */
	String generateKey(KeysModel keysModel) throws ServiceException;
	/**
	 * 生成关键字
	 * @param modelName - 实体的名称,比如GlobalCityarea
	 * @param idField - 主键字段的名称,比如CAreaid
	 * @param keyType - 字段的类型
	 * @return 返回需要生成的关键字的值
	 * @throws ServiceException
	 */
	String generateKey(String modelName, String idField, KeysType keyType) throws ServiceException;
	/**
	 * 保存一个瞬时实体对象
	 * @param entity 实体对象
	 */
	void save(Object entity) throws ServiceException;
	
	/**
	 * 保存或更新实体对象
	 * @param entity 实体对象
	 */
	void saveOrUpdate(Object entity) throws ServiceException;
	
	/**
	 * 合并游离持久对象，并不与当前Session建立联系
	 * @param entity 游离持久对象
	 */
	void merge(Object entity) throws ServiceException;
		
	/**
	 * 更新实体对象
	 * @param entity 实体对象
	 */
	void update(Object entity) throws ServiceException;
	
	/**
	 * 更新多个实体
	 * @param entities 实体对象集合
	 */
	void updateAll(List entities) throws ServiceException;
	
	/**
	 * 删除一个持久实体
	 * 
	 * @param entity 持久对象
	 */
	void delete(Object entity) throws ServiceException;
	
	/**
	 * 根据实体类名和ID删除对应的记录
	 * 
	 * @param entityClass 实体类名
	 * @param id 删除条件
	 */
	void delete(Class entityClass, Serializable id) throws ServiceException;
	
	/**
	 * 批量删除实体
	 * 
	 * @param entities 实体集合(List或SET)
	 */
	void deleteAll(Collection entities) throws ServiceException;
	
	/**
	 * 清空Session
	 */
	void clear() throws ServiceException;
	
	/**
	 * 清空Session中的指定对象
	 * @param entity 实体对象
	 */
	void clear(Object entity) throws ServiceException;
	
	/**
	 * 统计查询符合条件的记录的总数
	 * @param hql hql或sql语句,如果有多条hql或sql，则用分号';'分隔
	 * @return 返回记录的总数
	 */
	int findSize(String hql) throws ServiceException;
	
	/**
	 * 统计查询符合条件的记录的总数
	 * @param hqls 查询需要的hql或sql数组
	 * @return 返回记录的总数
	 */
	int findSize(String[] hqls) throws ServiceException;
	
	/**
	 * 统计查询符合条件的记录的总数
	 * @param hqlModel 查询参数，hql需要的查询参数
	 * @return 返回记录的总数
	 */
	int findSize(HqlModel hqlModel) throws ServiceException;
	/**
	 * 统计查询符合条件的SQL记录的总数
	 * @param sql sql语句,如果有多条sql,则用分号';'分隔
	 * @return 返回记录的总数
	 */
	int sqlFindSize(String sql) throws ServiceException;
	
	/**
	 * 统计查询符合条件的SQl记录的总数
	 * @param sqls 查询需要的sql数组
	 * @return 返回记录的总数
	 */
	int sqlFindSize(String[] sqls) throws ServiceException;
	
	/**
	 * 统计查询符合条件的记录的总数
	 * @param hqlModel 查询参数，hql需要的查询参数
	 * @return 返回记录的总数
	 */
	int sqlFindSize(HqlModel hqlModel) throws ServiceException;
	
	/**
	 * 根据传入的查询参数，进行Count统计
	 * 不包括固定汇总区域,如不进行特殊的设置,请不要对该方法进行改动
	 * @param currentHandler 查询参数
	 */
	int findSize(CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据ID获取符合查询条件的唯一对象
	 * @param clazz 需要获取记录的实体类
	 * @param id 需要获取记录的Id值
	 * @return 返回实体类的对象
	 */
	<T> T getObject(Class<T> clazz, Serializable id) throws ServiceException;
	
	/**
	 * 获取符合查询条件的唯一对象
	 * @param hql hql语句
	 * @return 返回实体类的对象
	 */
	Object findObject(String hql) throws ServiceException;
	
	/**
	 * 获取符合查询条件的唯一对象
	 * @param hqls 查询需要的hql数组
	 * @return 返回实体类的对象
	 */
	Object findObject(String[] hqls) throws ServiceException;
	
	/**
	 * 根据传入的查询对象,获取符合条件的唯一对象
	 * @param hqlModel 查询参数
	 * @return 返回实体类的对象
	 */
	Object findObject(HqlModel hqlModel) throws ServiceException;
	
	/**
	 * 查询符合条件的所有记录结果
	 * @param hql hql语句,如果有多条hql,则用分号';'分隔
	 * @return List 对象的集合
	 */
	List find(String hql) throws ServiceException;
	
	/**
	 * 查询符合条件的所有记录结果
	 * @param hqls 查询需要的hql数组
	 * @return List 对象的集合
	 */
	List find(String[] hqls) throws ServiceException;
	
	/**
	 * 查询符合条件的所有记录结果,list可以装载不同类型的对象
	 * @param hqlModel 查询参数
	 * @return List 对象的集合
	 */
	List find(HqlModel hqlModel) throws ServiceException;
	
	/**
	 * 查询符合条件的所有记录结果,list可以装载不同类型的对象
	 * 查询的语句中不包括固定汇总区域,如不进行特殊的设置,请不要对该方法进行改动
	 * @param hql hql语句,如果有多条hql,则用分号';'分隔
	 * @return List 对象的集合
	 */
	List findAll(String hql) throws ServiceException;
	
	/**
	 * 查询符合条件的所有记录结果,list可以装载不同类型的对象
	 * 查询的语句中不包括固定汇总区域,如不进行特殊的设置,请不要对该方法进行改动
	 * @param hqls 查询需要的hql数组
	 * @return List 对象的集合
	 */
	List findAll(String[] hqls) throws ServiceException;
	
	/**
	 * 查询符合条件的所有记录结果,list可以装载不同类型的对象
	 * 查询的语句中不包括固定汇总区域,如不进行特殊的设置,请不要对该方法进行改动
	 * @param hqlModel 查询参数
	 * @return List 对象的集合
	 */
	List findAll(HqlModel hqlModel) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * @param hql hql语句,如果有多条hql,则用分号';'分隔
	 * @param currentHandler 分页统计信息
	 * @return List 记录的集合
	 */
	List findByPage(String hql, CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * @param hqls 查询需要的hql数组
	 * @param currentHandler 分页统计信息
	 * @return List 记录的集合
	 */
	List findByPage(String[] hqls, CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * @param hqlModel 查询参数
	 * @param currentHandler 分页统计信息
	 * @return List 记录的集合
	 */
	List findByPage(HqlModel hqlModel, CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List findByPage(CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @return String 记录的集合
	 */
	String findJsonByPage(CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @param querySize - 是否先统计记录总数
	 * @return String 记录的集合
	 */
	String findJsonByPage(CurrentHandler currentHandler, boolean querySize) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List findListByPage(CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @param querySize - 是否先统计记录总数
	 * @return List 记录的集合
	 */
	List findListByPage(CurrentHandler currentHandler, boolean querySize) throws ServiceException;
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List findListByAll(CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录结果
	 * 如果是查询列表有统计汇总行,则返回的信息将将是List<RowMap>对象，在List的第一个为记录的统计汇总信息
	 * @param currentHandler - 分页统计信息
	 * @param querySize - 是否先统计记录总数
	 * @return List 记录的集合
	 */
	List findListByAll(CurrentHandler currentHandler, boolean querySize) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询记录并进行删除
	 * @param currentHandler 分页统计信息
	 */
	void deleteByPage(CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询SQL记录结果
	 * @param sql sql语句,如果有多条sql,则用分号';'分隔
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List sqlFindByPage(String sql, CurrentHandler currentHandler) throws ServiceException;
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询SQL记录结果
	 * @param sqls 查询需要的sql数组
	 * @param currentHandler 分页统计信息
	 * @return List 记录的集合
	 */
	List sqlFindByPage(String[] sqls, CurrentHandler currentHandler) throws ServiceException;	
	
	/**
	 * 根据传入的查询参数及分页参数，分页查询SQL记录结果
	 * @param hqlModel 查询参数
	 * @param currentHandler 分页统计信息
	 * @return List 记录的集合
	 */
	List sqlFindByPage(HqlModel hqlModel, CurrentHandler currentHandler) throws ServiceException;	
	
	/**
	 * 根据传入的查询参数及分页参数，统计符合条件的所有记录结果
	 * @param hql hql语句,如果有多条hql,则用分号';'分隔
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List findByAll(String hql, CurrentHandler currentHandler) throws ServiceException;	
	
	/**
	 * 根据传入的查询参数及分页参数，统计符合条件的所有记录结果
	 * @param hqls 查询需要的hql数组
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List findByAll(String[] hqls, CurrentHandler currentHandler) throws ServiceException;	
	
	/**
	 * 根据传入的查询参数及分页参数，统计符合条件的所有记录结果
	 * @param hqlModel 查询参数
	 * @param currentHandler 分页统计信息
	 * @return List 记录的集合
	 */
	List findByAll(HqlModel hqlModel, CurrentHandler currentHandler) throws ServiceException;	
	
	/**
	 * 根据传入的查询参数及分页参数，统计符合条件的所有记录结果
	 * @param currentHandler - 分页统计信息
	 * @return List 记录的集合
	 */
	List findByAll(CurrentHandler currentHandler) throws ServiceException;	
	
	/**
	 * 执行HQL语句，如insert、update、delete、drop语句等
	 * @param hql hql语句,如果有多条hql,则用分号';'分隔
	 * @return 返回受到影响的记录的条数
	 */
	Integer execHQL(String hql) throws ServiceException;
	/**
	 * 执行HQL语句，如select语句等
	 * @param hql hql语句,如果有多条hql,则用分号';'分隔
	 * @return List 记录的集合
	 */
	List execQueryHQL(String hql) throws ServiceException;
	/**
	 * 执行SQL语句，如insert、update、delete、drop语句等
	 * @param sql sql语句,如果有多条sql,则用分号';'分隔
	 * @return 返回受到影响的SQL记录的条数
	 */
	Integer execSQL(String sql) throws ServiceException;
	
	/**
	 * 执行SQL语句，如insert、update、delete、drop语句等
	 * @param sqls 执行需要的sql或hql数组
	 * @return 返回受到影响的SQL记录的条数
	 */
	Integer execSQL(String[] sqls) throws ServiceException;
	
	/**
	 * 执行SQL语句，如insert、update、delete、drop语句等
	 * @param hqlModel 执行参数，sql需要的执行参数
	 * @return 返回受到影响的SQL记录的条数
	 */
	Integer execSQL(HqlModel hqlModel) throws ServiceException;

	/**
	 * 执行SQL语句，如select语句等
	 * @param sql sql语句,如果有多条sql,则用分号';'分隔
	 * @return List 记录的集合
	 */
	List execQuerySQL(String sql) throws ServiceException;
	
	/**
	 * 执行SQL语句，如select语句等
	 * @param sqls 查询需要的sql数组
	 * @return List 记录的集合
	 */
	List execQuerySQL(String[] sqls) throws ServiceException;
	
	/**
	 * 执行SQL语句，如select语句等
	 * @param hqlModel 查询参数，sql需要的查询参数
	 * @return List 记录的集合
	 */
	List execQuerySQL(HqlModel hqlModel) throws ServiceException;
	
	/**
	 * 执行不同数据类型的存储过程，如果有结果集，则对数据结果集进行List对象的封装返回
	 * 存储过程的调用方式{CALL 存储过程名称(?,?,?...)},其中?代表输入或输出的参数，输入参数为存入的值，输出参数为传入的问号的顺序位置
	 * 如存在多个返回的结果集，则将List封装在List中进行返回
	 * @param procedure - 存储过程调用语句
	 * @param proObjs - 输入输出参数
	 * @return List 执行存储过程后返回的结果（可为多个结果集）
	 */
	@SuppressWarnings("rawtypes")
	<T> List callProc(String procedure,T... proObjs) throws ServiceException;
	
	/**
	 * 执行存储过程
	 * 存储过程的调用方式{CALL 存储过程名称(?,?,?...)},其中?代表输入的参数
	 * @param procedure - 存储过程调用语句
	 * @param proObjs - 输入参数
	 * @return Integer 执行存储过程后返回的结果
	 */
	<T> Integer execProc(String procedure,T... proObjs) throws ServiceException;
	
	/**
	 * 流输出方式返回,根据参数进行输出
	 * @param handler 全局参数
	 * @return InputStream 流对象
	 */
	InputStream getResult(CurrentHandler handler) throws ServiceException;
	
	/**
	 * 获取Hibernate StatelessSession对象，建议在进行无状态保存时使用
	 */
	StatelessSession getStatelessSession() throws ServiceException;
	
	/**
	 * 获取Hibernate StatelessSession对象，建议在进行无状态保存时使用
	 * @param conn - 无状态连接对象
	 */
	StatelessSession getStatelessSession(Connection conn) throws ServiceException;
	
}
