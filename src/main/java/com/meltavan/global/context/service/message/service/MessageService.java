package com.meltavan.global.context.service.message.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.handler.CurrentHandler;

/**
 * <dl>
 * <dt>com.meltavan.global.context.service.message.service.MessageService.java</dt>
 * <dd>Description: 全局信息提醒</dd>
 * </dl>
 */
public interface MessageService {
	
	/**
	 * 消息是否进行处理标志位更新，不在提示内
	 * @param projectid
	 * @param userModel
	 * @param msgid
	 * @throws ServiceException
	 */
	public void updateMessage(String projectid, UserModel userModel, String msgid) throws ServiceException;
	/**
	 * 查询前的相关数据处理
	 * @param handler
	 * @throws ServiceException
	 */
	public void queryMessage(CurrentHandler handler) throws ServiceException;
}
