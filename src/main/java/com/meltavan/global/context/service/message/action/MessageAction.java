/*
 * Handles messages at the Struts2 convention namespace /global/message/serve as Spring prototype
 * bean "globalMessageAction". Because the bean is a prototype, each request gets its own instance
 * and its own msgid. The "list" action passes the current handler to MessageService.queryMessage
 * and then lets the inherited list() choose the result, which "toList" maps to the message.ftl
 * FreeMarker view. The "mod" action passes the user's project id, the user and msgid to
 * updateMessage, and answers with a JSON success or error message.
 */
package com.meltavan.global.context.service.message.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.common.ex.ActionException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.service.message.service.MessageService;

import javax.annotation.Resource;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 消息Action层.
 */
@ParentPackage("global-default")
@Namespace("/global/message/serve")
@Controller("globalMessageAction")
@Scope("prototype")
public class MessageAction extends TemplateAction{
    
    /**
     * Filled from the request through its setter and read only by mod().
     */
    private String msgid;                     //消息ID
    private MessageService globalMessageService;  //消息服务
    
    /**
     * 获取消息ID.
     * @return 消息ID
     */
    public String getMsgid() {
        return msgid;
    }

    /**
     * 设置消息ID.
     * @param msgid 消息ID
     */
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * 获取消息服务.
     * @return globalMessageService 消息服务
     */
    public MessageService getGlobalMessageService() {
        return globalMessageService;
    }

    /**
     * 设置消息服务.
     * @param globalMessageService 消息服务
     */
    @Resource(name="globalMessageService")
    public void setGlobalMessageService(MessageService globalMessageService) {
        this.globalMessageService = globalMessageService;
    }
    
    /**
     * 分页查询消息.
     * @return 分页查询
     * @throws ActionException ActionException
     */
    @Override
    @Action(value="list", results = { 
        @Result(name="toList",location="/Contents/global/index/message.ftl",type="freemarker") })
    public String list() throws ActionException {
        // Runs before super.list() on the same handler object that the inherited list then uses.
        getGlobalMessageService().queryMessage(getCurrentHandler());
        return super.list();
    }
    /**
     * 消息处理.
     * @throws ActionException ActionException
     */
    @Override
    @Action(value="mod")
    public void mod() throws ActionException{
        try {
            UserModel userModel = getUserModel();
            // The project id comes from the same UserModel that is also passed whole. A null user
            // model throws here and ends in the error reply below.
            getGlobalMessageService().updateMessage(userModel.getProjectid(),userModel, getMsgid());
            sendJsonMessage("消息成功处理！");
        } catch (Exception e) {
            // Any failure produces the same generic JSON error, and the exception itself is not
            // logged.
            sendJsonError("消息处理失败！");
        }
    }

}
