/*
 * Clears handled messages and builds the query that lists the current user's pending messages.
 * updateMessage hands removal to MessageHelper, keyed by the project when no user is given and by
 * the user otherwise. queryMessage reads the user's authorities and stores an HQL string on the
 * handler as its main query, so it must run before anything that reads that query from the
 * handler.
 */
package com.meltavan.global.context.service.message.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.helper.MessageHelper;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.service.message.dao.MessageDAO;

import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.tuckey.web.filters.urlrewrite.utils.StringUtils;

/**
 * <dl>
 * <dt>com.meltavan.global.context.service.message.service.MessageServiceImpl.java</dt>
 * <dd>Description: 消息提醒Service Impl</dd>
 * </dl>
 */
@Service(value="globalMessageService")
public class MessageServiceImpl implements MessageService {

	private MessageDAO messageDAO;
	
	/**
	 * @return the messageDAO
	 */
	public MessageDAO getMessageDAO() {
		return messageDAO;
	}
	/**
	 * @param messageDAO
	 *            the messageDAO to set
	 */
	@Resource(name = "globalMessageDAO")
	public void setMessageDAO(MessageDAO messageDAO) {
		this.messageDAO = messageDAO;
	}

	@Override
	public void updateMessage(String projectid, UserModel userModel, String msgid) throws ServiceException {
		// A null user means the removal is keyed by project id alone; otherwise the user model
		// selects what is removed.
		if (userModel == null)
			MessageHelper.removeMessage(projectid, msgid);
		else
			MessageHelper.removeMessage(userModel, msgid);
	}
	@Override
	public void queryMessage(CurrentHandler handler) throws ServiceException {
		Set<GlobalAuthority> auth = handler.getUserModel().getUserauthority();
		// Builds an HQL list of quoted action URLs, skipping null or blank ones.
		StringBuffer sb = new StringBuffer("(");
		for (GlobalAuthority g : auth) {
			String actionUrl = g.getCAction();
			if (StringUtils.trimToNull(actionUrl) != null)
				sb.append("'").append(actionUrl).append("',");
		}
		// The closing '' entry absorbs the trailing comma and keeps the list non-empty, e.g.
		// authorities "a/list" and "" give ('a/list','').
		sb.append("'')");
		// Matches messages of the user's project whose CIshandle is '0' and that either have no
		// action URL or one the user holds.
		handler.setMainHql("from GlobalMessage t where t.globalProjects.CProjectid='"
				+ handler.getUserModel().getProjectid()
				+ "' and t.CIshandle='0' and (t.CActionUrl is null or "
				+ "t.CActionUrl in " + sb + ")");
	}
}
