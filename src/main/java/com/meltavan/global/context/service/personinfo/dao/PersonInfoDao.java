package com.meltavan.global.context.service.personinfo.dao;

import com.meltavan.global.context.common.ex.DAOException;

import java.io.Serializable;

/**
 * <dl>
 * <dt>com.meltavan.global.context.service.personinfo.dao.PersonInfoDao.java</dt>
 * <dd>Description: 个人信息管理dao接口</dd>
 * </dl>
 */
public interface PersonInfoDao {

	/** 查询实体 */
    public Object getObject(Class clazz, Serializable id) throws DAOException;
    /** 更新对象 */
    public <T> void updateObject(T obj) throws DAOException;
}
