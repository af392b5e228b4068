package com.meltavan.global.context.service.logs.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.LogsDetailModel;
import com.meltavan.global.context.common.model.LogsModel;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.Serializable;

/**
 * 操作日志Service层接口.
 */
public interface LogsService {
    
    /**
     * 使方法获得数据库对象一致.
     * @param clazz 对象
     * @param id the id
     * @return 被管理的对象
     * @throws ServiceException the Service exception
     */
    public Object getObject(Class clazz,Serializable id) throws ServiceException;
    
    /**
     * 清除对象.
     * @param obj void
     * @throws ServiceException the Service exception
     */
    public void clear(Object obj) throws ServiceException;
    
    /**
     * 保存日志.
     * @param host 主机名
     * @param ipaddr IP地址
     * @param userModel 用户
     * @param logmsg 操作内容
     * @return 操作日志
     */
    public Object saveLogs(String host, String ipaddr, UserModel userModel, String logmsg);

    /**
     * 删除日志.
     * @param currentHandler 待删除的主键取自currentHandler.getPageModel().getDelkey().
     * @throws ServiceException the Service exception
     */
    public void deleteByPage(CurrentHandler currentHandler) throws ServiceException;
	
    /**
     * 更新日志.
     * @param logs 日志
     */
    public void updateLogs(LogsModel logs);
    
    /**
     * 保存日志详细.
     * @param logdetail 日志详细类
     * @throws ServiceException the Service exception
     */
    public void saveLogdetail(LogsDetailModel logdetail) throws ServiceException;
}
