package com.meltavan.global.context.service.message.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalMessage;

/**
 * 消息DAO层接口.
 */
public interface MessageDAO {
    
    /**
     * 修改消息.
     * @param globalMessage 消息
     * @throws DAOException 异常
     */
    public void updateMessage(GlobalMessage globalMessage) throws DAOException;
}
