/*
 * Saves notification messages and pushes them to browsers through DWR script sessions, and marks
 * them handled when removed. Sending builds an unhandled message (flag "0") and saves it through
 * PublicHelper's template service. It then walks DwrContainer.scriptSessions under
 * DwrContainer.lock and calls the browser function showMessage for each session whose logged-in
 * user belongs to the message's project. A message with no action URL reaches every such session.
 * One with an action URL reaches only users holding a GlobalAuthority whose action equals it.
 * Removal loads the message, checks the project (and authority when a user and action URL are
 * given), sets the flag to "1", updates it and broadcasts removeMessage with the same filter.
 */
package com.meltavan.global.context.common.helper;

import com.meltavan.global.context.common.enums.GlobalType;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalMessage;
import com.meltavan.global.context.models.GlobalProjects;
import com.meltavan.global.context.support.container.DwrContainer;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.directwebremoting.ScriptSession;
import org.directwebremoting.proxy.dwr.Util;

public class MessageHelper {
	private static Logger logger = Logger.getLogger(MessageHelper.class);

	/**
	 * 发送系统消息
	 * 
	 * @param projectid
	 * @param actionUrl
	 * @param menuUrl
	 * @param title
	 * @param message
	 */
	public static void sendSysMessage(String projectid, String actionUrl,
			String menuUrl, String title, String message) {
		// A null user makes this a system message: type "0" and no maker fields.
		sendMessage(projectid, null, actionUrl, menuUrl, title, message);
	}

	/**
	 * 发送用户消息
	 * 
	 * @param userModel
	 * @param actionUrl
	 * @param menuUrl
	 * @param title
	 * @param message
	 */
	public static void sendUserMessage(UserModel userModel, String actionUrl,
			String menuUrl, String title, String message) {
		// The target project comes from the sender's own user model.
		sendMessage(userModel.getProjectid(), userModel, actionUrl, menuUrl,
				title, message);
	}

	/**
	 * 删除信息
	 * 
	 * @param projectid
	 * @param msgid
	 */
	public static void removeMessage(String projectid, String msgid) {
		removeMessage(projectid, null, msgid);
	}

	/**
	 * 删除信息
	 * 
	 * @param userModel
	 * @param msgid
	 */
	public static void removeMessage(UserModel userModel, String msgid) {
		// The project id is taken from the user, so only messages of the user's own project can be
		// removed.
		removeMessage(userModel.getProjectid(), userModel, msgid);
	}

	private static void sendMessage(String projectid, UserModel userModel,
			String actionUrl, String menuUrl, String title, String message) {
		GlobalMessage msg = new GlobalMessage();
		msg.setCActionUrl(actionUrl);
		msg.setCMenuUrl(menuUrl);
		msg.setCMessage(message);
		msg.setCTitle(title);
		GlobalProjects p = new GlobalProjects();
		p.setCProjectid(projectid);
		msg.setGlobalProjects(p);
		msg.setDtMakedate(new Timestamp(new Date().getTime()));
		msg.setCIshandle("0");
		if (userModel == null) {
			// Message type "0" marks system messages and "1" marks user messages; showMessage
			// translates this code through GlobalType.msgType.
			msg.setCMsgtype("0");
		} else {
			msg.setCMsgtype("1");
			msg.setCMakerid(userModel.getUserid());
			msg.setCMakername(userModel.getUsername());
			msg.setCMakertype(userModel.getUserType().toString());
		}
		// The message is saved before broadcasting, so a failure while pushing to browsers cannot
		// undo the save.
		PublicHelper.getTemplateService().save(msg);
		// 发送数据
		sendMessage(msg);
	}

	private static void removeMessage(String projectid, UserModel u,
			final String msgid) {
		// A String msgid resolves to the String overload, which trims the id, so null becomes an
		// empty id.
		GlobalMessage message = PublicHelper.getObject(GlobalMessage.class,
				msgid);
		if (message == null)
			return;
		// Only unhandled messages are processed, so removing an already handled message does
		// nothing.
		if ("0".equals(message.getCIshandle())) {
			// 判断用户是否有此权限
			if (u != null && message.getCActionUrl() != null) {
				// With a user and an action URL, both the project match and the authority check
				// must pass; only this branch records the handler.
				if (!projectid.equals(message.getGlobalProjects()
						.getCProjectid()))
					return;
				if (!hasAuthority(u, message))
					return;
				message.setCHandlerid(u.getUserid());
				message.setCHandlername(u.getUsername());
				message.setCHandlertype(u.getUserType().toString());
			} else {
				// Without a user, or when the message has no action URL, only the project is
				// checked and no handler is recorded.
				if (!projectid.equals(message.getGlobalProjects()
						.getCProjectid()))
					return;
			}
			message.setDtHandledate(new Timestamp(new Date().getTime()));
			message.setCIshandle("1");
			PublicHelper.getTemplateService().update(message);
			// When no browser session is registered, the lock is skipped.
			if (DwrContainer.scriptSessions.size() > 0){
				synchronized (DwrContainer.lock) {
					for (Iterator it = DwrContainer.scriptSessions.keySet()
							.iterator(); it.hasNext();) {
						ScriptSession scriptSession = (ScriptSession) DwrContainer.scriptSessions
								.get(it.next());
						// Each script session is expected to carry its HttpSession under
						// "httpSession"; sessions without a "userModel" are skipped.
						HttpSession httpSession = (HttpSession) scriptSession
								.getAttribute("httpSession");
						UserModel userModel = (UserModel) httpSession
								.getAttribute("userModel");
						if (userModel == null) {
							continue;
						}
						{
							// Messages without an action URL are removed from every session of the
							// same project; the others are removed only where the user holds the
							// authority.
							if (message.getCActionUrl() == null) {
								if (userModel.getProjectid().equals(
										message.getGlobalProjects()
												.getCProjectid()))
									removeMessage(message, new Util(scriptSession));
								continue;
							}
							if (userModel.getProjectid().equals(
									message.getGlobalProjects().getCProjectid()))
								if (hasAuthority(userModel, message))
									removeMessage(message, new Util(scriptSession));
						}
					}
				}
			}
		}
	}

	private static void sendMessage(GlobalMessage message) {
		try {
			// The flag has just been set to "0" by the caller, so a new message always passes this
			// check.
			if (!"0".equals(message.getCIshandle()))// 未处理
				return;
			if (DwrContainer.scriptSessions.size() > 0){
				synchronized (DwrContainer.lock) {
					for (Iterator it = DwrContainer.scriptSessions.keySet()
							.iterator(); it.hasNext();) {
						ScriptSession scriptSession = (ScriptSession) DwrContainer.scriptSessions
								.get(it.next());
						HttpSession httpSession = (HttpSession) scriptSession
								.getAttribute("httpSession");
						UserModel userModel = (UserModel) httpSession
								.getAttribute("userModel");
						if (userModel == null) {
							continue;
						}
						{
							if (message.getCActionUrl() == null) {
								// trimToEmpty turns a null user project id into "" and ignores
								// surrounding spaces before comparing.
								if (StringUtils.trimToEmpty(
										userModel.getProjectid()).equals(
										message.getGlobalProjects()
												.getCProjectid()))
									showMessage(message, new Util(scriptSession));
								continue;
							}
							if (StringUtils.trimToEmpty(
									userModel.getProjectid()).equals(
									message.getGlobalProjects().getCProjectid())) {
								if (hasAuthority(userModel, message)) {
									showMessage(message, new Util(scriptSession));
								}
							}
						}

					}
				}
			}

		} catch (Exception e) {
			// Any failure during the broadcast is logged and swallowed, so the caller still
			// returns normally after saving.
			logger.error(e);
		}
	}

	/*
	 * 判断用户是否有此权限
	 */
	private static boolean hasAuthority(UserModel userModel, GlobalMessage message) {
		// Linear scan that returns true on the first authority whose action equals the message's
		// action URL. For example, a message with action "/order/list" is shown to a user who
		// holds an authority with that action. Callers only reach this with a non-null action URL.
		for (Iterator iterator = userModel.getUserauthority().iterator(); iterator
				.hasNext();) {
			GlobalAuthority g = (GlobalAuthority) iterator.next();
			if (message.getCActionUrl().equals(g.getCAction())) {
				return true;
			}
		}
		return false;
	}

	private static void showMessage(GlobalMessage message, Util util) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("msgid", message.getCMsgid());
		map.put("title", message.getCTitle());
		map.put("message", message.getCMessage());
		map.put("menuUrl", message.getCMenuUrl());
		// The type code is sent as its display value rather than the raw "0" or "1".
		map.put("msgtype", GlobalType.getTypeValue(GlobalType.msgType,
				message.getCMsgtype()));
		map.put("makedate", message.getDtMakedate().toLocaleString());
		// Queues a call to the browser function showMessage with the map as its argument.
		util.addFunctionCall("showMessage", map);
	}

	private static void removeMessage(GlobalMessage message, Util util) {
		Map map = new HashMap();
		// The browser needs only the message id to drop the entry.
		map.put("msgid", message.getCMsgid());
		util.addFunctionCall("removeMessage", map);
	}
}
