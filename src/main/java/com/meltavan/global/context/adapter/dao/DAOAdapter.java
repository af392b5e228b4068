package com.meltavan.global.context.adapter.dao;

import com.meltavan.global.context.adapter.trans.TransactionTemplateAdapter;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.transform.BasicTransformerAdapter;

/**
 * <p>
 *     DAO数据访问接口。
 * </p>
 *
 */
public interface DAOAdapter {
    /**
     * 获取事务适配器对象。
     *
     * @return 事务适配器对象
     */
    TransactionTemplateAdapter getTransaction();

    /**
     * 根据hql语句，获取对应的记录数量。
     *
     * @param hql hql语句。
     * @return 返回实际的记录数量。
     * @throws DAOException
     */
    int findSize(String hql) throws DAOException;

    /**
     * 根据sql语句，获取对应的记录数量。
     *
     * @param sql sql语句。
     * @return 返回实际的记录数量。
     * @throws DAOException
     */
    int sqlFindSize(String sql) throws DAOException;

    /**
     * 根据sql拼接语句，获取对应的记录数量。
     *
     * @param sql sql拼接,参数一：基础sql语句，其余参数：拼接部分。
     * @return 返回实际的记录数量。
     * @throws DAOException
     */
    int sqlFindSize(String[] sql) throws DAOException;

    /**
     * 根据sql拼接语句，获取对应的记录数量。
     *
     * @param hqlModel sql查询对应的hql对象
     * @return 返回对应查询的记录数量。
     * @throws DAOException
     */
    int sqlFindSize(HqlModel hqlModel) throws DAOException;

    /**
     * 保存数据对象，是否使用异常终止事务，与实际配置的异常捕获有关。
     *
     * @param object 对应的数据对象
     * @throws DAOException
     */
    void save(Object object) throws DAOException;

    /**
     * 保存数据对象，是否使用异常终止事务，与实际配置的异常捕获有关。
     *
     * @param object 对应的数据对象
     * @throws DAOException
     */
    void saveOrUpdate(Object object) throws DAOException;

    /**
     * 查询操作对应的集合对象信息
     * @param hql 对应的查询语句。
     * @return 查询出来的集合对象信息
     * @throws DAOException
     */
    List find(String hql) throws DAOException;

    /**
     * 查询操作对应的集合对象信息
     * @param hql 对应的查询语句。
     * @param objects 动态参数。
     * @return 查询出来的集合对象信息
     * @throws DAOException
     */
    List find(String hql, Object... objects) throws DAOException;

    /**
     * 查询操作对应的集合对象信息
     * @param hql hql语句。
     * @param keyValue hql语句中包含的参数值。
     * @return 查询出来的集合对象信息
     * @throws DAOException
     */
    List findByNamedParam(String hql, LinkedHashMap<String, Object> keyValue) throws DAOException;

    List findAll(String hql) throws DAOException;

    /**
     * 查询操作对应的集合对象信息
     * @param hql 对应的查询语句。
     * @param basicTransformerAdapter 自定义转换器。
     * @return 查询出来的集合对象信息
     * @throws DAOException
     */
    List findAll(String hql, BasicTransformerAdapter basicTransformerAdapter) throws DAOException;

    /**
     * 查询单个对象信息
     * @param hql 对应的查询语句。
     * @return 查询出来的对象信息
     * @throws DAOException
     */
    Object findObject(String hql) throws DAOException;

    /**
     * 查询操作对应的集合对象信息
     * @param hqlModel hql拼接生成的对象。
     * @param resultTransformer 自定义转换器。
     * @return 查询出来的集合对象信息
     * @throws DAOException
     */
    List findAll(HqlModel hqlModel, BasicTransformerAdapter resultTransformer) throws DAOException;

    /**
     * 查询操作对应的集合对象信息
     * @param hql hql拼接生成的对象。
     * @param resultTransformer 自定义转换器。
     * @return 查询出来的集合对象信息
     * @throws DAOException
     */
    List findAll(String[] hql, BasicTransformerAdapter resultTransformer) throws DAOException;

    /**
     * 泛型方式根据id查询对应的对象。
     *
     * @param entityClass 对应的泛型的类型。
     * @param id 根据id检索。
     * @param <T> 泛型。
     * @return 检索到的对应的单个结果。
     * @throws DAOException
     */
    <T> T getObject(Class<T> entityClass, Serializable id) throws DAOException;

    /**
     * 更新实际的数据。
     *
     * @param object 具体范型的实体对象。
     * @throws DAOException
     */
    void update(Object object) throws DAOException;

    /**
     * 批量更新。
     *
     * @param col 更新的数据集。
     * @throws DAOException
     */
    void updateAll(Collection col) throws DAOException;

    /**
     * 删除对应的数据实体。
     *
     * @param object 具体范型的实体对象。
     * @throws DAOException
     */
    void delete(Object object) throws DAOException;

    /**
     * 批量删除实体对象。
     *
     * @param col 删除的集合对象。
     * @throws DAOException
     */
    void deleteAll(Collection col) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hql HQL语句。
     * @param page 分页对象。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List findByPage(String hql, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hql HQL语句。
     * @param firstIndex 第一条记录的位置。
     * @param pageSize 每页条数。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List findByPage(String hql, int firstIndex, int pageSize) throws DAOException;

    List findByAll(String hql, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param sql SQL语句。
     * @param page 分页对象。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List sqlFindByPage(String sql, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param sql SQL拼接。
     * @param page 分页对象。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List sqlFindByPage(String[] sql, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hqlModel 根据hql拼接方式获取分页集合对象。
     * @param page 分页对象。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List sqlFindByPage(HqlModel hqlModel, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hql hql拼接。
     * @param page 分页对象。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List findByPage(String[] hql, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hql hql拼接。
     * @param firstIndex 第一条记录的位置。
     * @param pageSize 每页条数。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List findByPage(String[] hql, int firstIndex, int pageSize) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hqlModel 根据hql拼接方式获取分页集合对象。
     * @param page 分页对象。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List findByPage(HqlModel hqlModel, CurrentHandler page) throws DAOException;

    /**
     * 分页查询对应的数据集合。
     *
     * @param hqlModel 根据hql拼接方式获取分页集合对象。
     * @param firstIndex 第一条记录的位置。
     * @param pageSize 当前页大小。
     * @return 返回对应检索到的分页集合对象。
     * @throws DAOException
     */
    List findByPage(HqlModel hqlModel, int firstIndex, int pageSize) throws DAOException;

    List findByAll(String[] hql, CurrentHandler page) throws DAOException;

    List findByAll(HqlModel hqlModel, CurrentHandler page) throws DAOException;

    /**
     * 存储过程的执行。
     *
     * @param procName 存储过程名。
     * @param args 动态参数。
     * @param <T>
     * @return 返回结果集合。
     * @throws DAOException
     */
    <T> List callProc(String procName, T... args) throws DAOException;

    /**
     * 存储过程的执行。
     *
     * @param procName 存储过程名。
     * @param args 动态参数。
     * @param <T>
     * @return 返回执行结果。
     * @throws DAOException
     */
    <T> Integer execProc(String procName, T... args) throws DAOException;

    /**
     * SQL语句的查询。
     *
     * @param sql SQL语句。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQuerySQL(String sql) throws DAOException;

    /**
     * SQL语句的更新。
     *
     * @param sql SQL语句。
     * @return 返回执行结果。
     * @throws DAOException
     */
    Integer execSQL(String sql) throws DAOException;

    /**
     * SQL语句的查询。
     *
     * @param sql SQL语句拼写，第一个参数必须为基础SQL语句 ， 其余的为拼写语句。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQuerySQL(String[] sql) throws DAOException;

    /**
     * SQL语句的更新。
     *
     * @param sql SQL语句拼写，第一个参数必须为基础SQL语句 ， 其余的为拼写语句。
     * @return 返回执行结果。
     * @throws DAOException
     */
    Integer execSQL(String[] sql) throws DAOException;

    /**
     * SQL语句的查询。
     *
     * @param hqlModel hql拼接方式。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQuerySQL(HqlModel hqlModel) throws DAOException;

    /**
     * SQL语句的更新。
     *
     * @param hqlModel hql拼接方式。
     * @return 返回执行结果。
     * @throws DAOException
     */
    Integer execSQL(HqlModel hqlModel) throws DAOException;

    /**
     * SQL语句的查询。
     *
     * @param sql SQL语句。
     * @param basicTransformerAdapter 自定义转换器。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQuerySQL(String sql, BasicTransformerAdapter basicTransformerAdapter) throws DAOException;

    /**
     * SQL语句的查询。
     *
     * @param sql SQL语句拼写，第一个参数必须为基础SQL语句 ， 其余的为拼写语句。
     * @param basicTransformerAdapter 自定义转换器。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQuerySQL(String[] sql, BasicTransformerAdapter basicTransformerAdapter) throws DAOException;

    /**
     * SQL语句的查询。
     *
     * @param hqlModel hql拼接方式。
     * @param basicTransformerAdapter 自定义转换器。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQuerySQL(HqlModel hqlModel, BasicTransformerAdapter basicTransformerAdapter) throws DAOException;

    /**
     * HQL语句的查询。
     *
     * @param hql HQL语句。
     * @return 返回结果集合。
     * @throws DAOException
     */
    List execQueryHQL(String hql) throws DAOException;

    /**
     * HQL语句的更新。
     *
     * @param hql HQL语句。
     * @return 返回执行结果。
     * @throws DAOException
     */
    Integer execHQL(String hql) throws DAOException;

    /**
     * 同步方式更新对应的数据数据对象。
     *
     * @param obj 实际的数据对象。
     * @throws DAOException
     */
    void merge(Object obj) throws DAOException;

    /**
     * 删除session对应的数据集。
     *
     * @throws DAOException
     */
    void clear() throws DAOException;

    /**
     * 删除session对应的数据集。
     *
     * @param obj 具体的数据对象。
     * @throws DAOException
     */
    void clear(Object obj) throws DAOException;

    /**
     * 获取当前Session对象，若原本存在就获取原来的，若不存在就新建。
     *
     * @return 有状态的session对象。
     * @throws DAOException
     */
    Session getCurrentSession() throws DAOException;

    /**
     * 获取当前Session对象，若不存在就新建。
     *
     * @return 有状态的session对象。
     * @throws DAOException
     */
    Session getSession() throws DAOException;

    /**
     * 获取StatelessSession对象，若不存在就新建。
     *
     * @return 无状态的session对象。
     * @throws DAOException
     */
    StatelessSession getStatelessSession() throws DAOException;

    /**
     * 获取StatelessSession对象，若不存在就新建。
     *
     * @return 无状态的session对象。
     * @throws DAOException
     */
    StatelessSession getStatelessSession(Connection c) throws DAOException;

}
