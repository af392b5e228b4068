/*
 * Forwards entity lookup and update to the injected TemplateDAO, which must be set through
 * setTemplateDAO before either call. The FrameTemplateAdapter is only stored and returned through
 * its getter and setter.
 */
package com.meltavan.global.context.service.personinfo.dao;

import com.meltavan.global.context.adapter.dao.FrameTemplateAdapter;
import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;

import java.io.Serializable;

/**
 * <dl>
 * <dt>com.meltavan.global.context.service.personinfo.dao.PersonInfoDaoImpl.java</dt>
 * <dd>Description: 个人信息管理dao实现</dd>
 * </dl>
 */
public class PersonInfoDaoImpl implements PersonInfoDao {

	/** 模板dao接口 */
    private TemplateDAO templateDAO;
    /** 框架模板dao接口 */
    private FrameTemplateAdapter frameTemplateAdapter;

    /**
     * @return the templateDAO
     */
    public TemplateDAO getTemplateDAO() {
        return templateDAO;
    }

    /**
     * @param templateDAO
     *            the templateDAO to set
     */
    public void setTemplateDAO(TemplateDAO templateDAO) {
        this.templateDAO = templateDAO;
    }

    /**
     * @return the frameTemplateAdapter
     */
    public FrameTemplateAdapter getFrameTemplateAdapter() {
        return frameTemplateAdapter;
    }

    /**
     * @param frameTemplateAdapter
     *            the frameTemplateAdapter to set
     */
    public void setFrameTemplateAdapter(FrameTemplateAdapter frameTemplateAdapter) {
        this.frameTemplateAdapter = frameTemplateAdapter;
    }

    @Override
    public Object getObject(Class clazz, Serializable id) throws DAOException {
        // Goes through the getter, while updateObject reads the field directly. Both reach the
        // same TemplateDAO, so an unset one makes either call throw a NullPointerException.
        return this.getTemplateDAO().getObject(clazz, id);
    }
    @Override
    public <T> void updateObject(T obj) throws DAOException {
        templateDAO.update(obj);
    }
}
