/*
 * Records, updates, loads and deletes operation log entries, with the storage work handed to an
 * injected LogsDAO. saveLogs builds a log model whose type comes from the user's logs model name,
 * fills it from the host, IP, user fields, message and current time, and saves it. deleteByPage
 * resolves the model class from the page or the user and deletes each submitted key. Save and
 * update failures are logged, not thrown; deleteByPage wraps any failure in ServiceException.
 */
package com.meltavan.global.context.service.logs.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.common.model.LogsDetailModel;
import com.meltavan.global.context.common.model.LogsModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalProjects;
import com.meltavan.global.context.service.logs.dao.LogsDAO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 操作日志Service层实现.
 */
public class LogsServiceImpl implements LogsService {
        
    /** 日志记录器. */
    private Logger logger = Logger.getLogger(getClass());
    /** LogsDAO 操作日志DAO层 */
    private LogsDAO logsDAO;
    
    /**
     * 查询日志DAO.
     * @return logsDAO 操作日志DAO
     */
    public LogsDAO getLogsDAO() {
        return logsDAO;
    }

    /**
     * 设置日志DAO.
     * @param logsDAO 日志DAO
     */
    public void setLogsDAO(LogsDAO logsDAO) {
        this.logsDAO = logsDAO;
    }

    /**
     * 保存日志.
     */
    public Object saveLogs(String host, String ipaddr, UserModel userModel, String logmsg) {
        try {
            // Without a user no log is written, and null is returned.
            if (userModel == null) return null;
            // The user's logs model name is upper-cased before ModelUtils.getModel builds the
            // instance, which must be a LogsModel.
            LogsModel log = (LogsModel) ModelUtils.getModel(userModel.getLogsModelName().toUpperCase());
            log.setLogsDetailModelName(userModel.getLogsDetailModelName());
            log.setCComputer(host);                 //主机名
            log.setCIpaddress(ipaddr);              //IP地址
            log.setCUid(userModel.getUserid());     //用户ID
            log.setCOpname(userModel.getRealname());//用户名称
            log.setCOperatortype(userModel.getUserType().toString());//用户类型
            log.setCAction(logmsg);
            log.setDtDate(new Timestamp(new Date().getTime()));
            // A new GlobalProjects carrying only the project id links the log to the user's
            // project.
            GlobalProjects g = new GlobalProjects();
            g.setCProjectid(userModel.getProjectid());
            log.setGlobalProjects(g);
            getLogsDAO().saveLogs(log);
            return log;
        } catch (ServiceException e) {
            logger.error(logmsg + "！日志记录失败", e);
            return null;
        }
    }
    
    /**
     * 删除日志.
     */
    public void deleteLogs(Class clazz,Serializable id) throws ServiceException {
        getLogsDAO().deleteLogs(clazz, id);
    }
    
    /**
     * 按前端提交删除日志.
     */
    public void deleteByPage(CurrentHandler currentHandler) throws ServiceException{
        try {
            // The user's logs model name wins when it is not blank. For example, page name "logs"
            // with user name "globalLogs" gives "GLOBALLOGS"; a blank user name keeps "logs" as
            // given.
            String modelName = StringUtils.trimToEmpty(currentHandler.getPageModel().getModelName());
            if (StringUtils.trimToNull(currentHandler.getUserModel().getLogsModelName()) != null) {
                modelName = currentHandler.getUserModel().getLogsModelName().toUpperCase();
            }
            Class clazz = ModelUtils.getModelType(modelName);
    		// Nothing is deleted when no delete keys were sent or no class matches the name.
    		if(currentHandler.getPageModel().getDelkey() != null && currentHandler.getPageModel().getDelkey().length > 0 && modelName != null && clazz != null){
    			// Keys are deleted one by one, so a failure stops the remaining deletes.
    			for(String id : currentHandler.getPageModel().getDelkey()){
    				this.deleteLogs(clazz, id);
    			}
    		}
        }catch (Exception e) {
            // Any exception, including one from a single delete, is rethrown as ServiceException.
            throw new ServiceException("删除日志出现异常！", e);
		}
    }

    /**
     * 获取一个在数据库中的对象.
     */
    public Object getObject(Class clazz, Serializable id) throws ServiceException {
    		return getLogsDAO().getObject(clazz, id);
    }

    /**
     * 清除.
     */
    @Override
    public void clear(Object obj) throws ServiceException {
    		getLogsDAO().clear(obj);
    }
    
    /**
     * 更新日志.
     */
    public void updateLogs(LogsModel logs){
        try {
            getLogsDAO().updateLogs(logs);
        } catch (ServiceException e) {
            e.printStackTrace();
            logger.error(logs.getCAction() + "！日志记录失败", e);
        }
    }

    /**
     * 保存日志详细.
     */
    @Override
    public void saveLogdetail(LogsDetailModel logsdetail) throws ServiceException {
        getLogsDAO().saveLogdetail(logsdetail);
    }

}
