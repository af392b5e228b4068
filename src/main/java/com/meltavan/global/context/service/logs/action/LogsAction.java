/*
 * Serves the operation-log pages: deleting, downloading, showing one log record and listing a
 * log's detail rows as paged JSON. Before deleting or downloading, configLogModelName points the
 * authority object held under "current_action_authority" at the current user's logs model name.
 * detail loads one GlobalLogs through the injected LogsService into the globalLogs field for the
 * "toDetail" view.
 */
package com.meltavan.global.context.service.logs.action;

import com.meltavan.global.context.common.action.TemplateAction;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.models.GlobalLogs;
import com.meltavan.global.context.service.logs.service.LogsService;

import org.apache.log4j.Logger;

public class LogsAction extends TemplateAction {
    
    private LogsService logsService;
    private Logger logger = Logger.getLogger(this.getClass());
    private GlobalLogs globalLogs;
    
    public LogsService getLogsService() {
        return logsService;
    }

    public void setLogsService(LogsService logsService) {
        this.logsService = logsService;
    }
    
    public GlobalLogs getGlobalLogs() {
        return globalLogs;
    }

    public void setGlobalLogs(GlobalLogs globalLogs) {
        this.globalLogs = globalLogs;
    }

    @Override
    public void del() {
    	// The model name is rewritten before the inherited delete runs, so that delete acts under
    	// the user's logs model rather than the page's own.
    	configLogModelName();
        super.del();
    }
    
    @Override
    public String downLoad() {
        configLogModelName();
        return "toDownLoad";
    }

    @Override
    public String detail() {
        // On failure the error is logged and sent as text, but "toDetail" is still returned with
        // globalLogs unchanged.
        try {
            String id = getSQLValue("key");
            globalLogs = (GlobalLogs) logsService.getObject(GlobalLogs.class, id);
        } catch (Exception e) {
        	logger.error("查询操作日志详细时出现错误", e);
        	sendTextQueryError("查询操作日志详细时出现错误");
        }
        return "toDetail";
    }
    
    public String detailList() {
        CurrentHandler handler = getCurrentHandler();
        // Restricts the paged query to detail rows whose CLogid equals the value getSQLValue
        // returns for "cLogid".
        handler.setAppendHql(" and CLogid='" + getSQLValue("cLogid") + "'");
        try {
            sendJson(this.getTemplateService().findJsonByPage(handler, true));
        } catch (Exception e) {
        	logger.error("查询操作日志详细时出现错误", e);
        	sendTextQueryError("查询操作日志详细时出现错误");
        }
        // Null is returned because the JSON has already been written to the response by sendJson.
        return null;
    }
    
    /**
     * Assumes a GlobalAuthority is stored under "current_action_authority"; any other type makes
     * the cast throw.
     */
    private void configLogModelName(){
        ((GlobalAuthority)getRequestAttr("current_action_authority")).setCModelName(getUserModel().getLogsModelName());
    }
}
