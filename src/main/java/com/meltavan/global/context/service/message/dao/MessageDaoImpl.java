/*
 * Spring repository bean "globalMessageDAO" that writes message changes. It passes each
 * GlobalMessage to the injected TemplateDAO's update.
 */
package com.meltavan.global.context.service.message.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalMessage;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 消息DAO层实现类.
 */
@Repository("globalMessageDAO")
public class MessageDaoImpl implements MessageDAO {

    /** 数据访问对象. */
    private TemplateDAO templateDAO;
    
    /**
     * 获得数据对象.
     * @return 数据对象
     */
    public TemplateDAO getTemplateDAO() {
        return templateDAO;
    }
    
    /**
     * 设置数据对象.
     * @param templateDAO 数据对象
     */
    @Resource
    public void setTemplateDAO(TemplateDAO templateDAO) {
        this.templateDAO = templateDAO;
    }
    
    /**
     * 修改消息.
     */
    public void updateMessage(GlobalMessage globalMessage) throws DAOException{
        // DAOException from the template update reaches the caller unchanged.
        getTemplateDAO().update(globalMessage);
    }
}
