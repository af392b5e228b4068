/*
 * Persists operation logs and their detail rows. Reads and clears go to the injected TemplateDAO.
 * Saves, updates and deletes go to the injected FrameTemplateAdapter. Both collaborators are set
 * through setters and must be present before any data method runs.
 */
package com.meltavan.global.context.service.logs.dao;

import com.meltavan.global.context.adapter.dao.FrameTemplateAdapter;
import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;

import java.io.Serializable;

/**
 * 操作日志DAO实现层.
 */
public class LogsDaoImpl implements LogsDAO {

	/**
	 * Performs every write in this class: deleteLogs, saveLogdetail, updateLogs and saveLogs.
	 */
	private FrameTemplateAdapter frameTemplateAdapter;
	/** 核心数据库方法. */
	private TemplateDAO templateDAO;
	
	/**
	 * 得到主DAO.
	 * @return 主DAO
	 */
	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}
	
	/**
	 * 设置主DAO到的类中.
	 * @param templateDAO 核心数据库方法
	 */
	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}
	
	/**
	 * 查找框架模板适配器.
	 * @return 框架模板适配器
	 */
	public FrameTemplateAdapter getFrameTemplateAdapter() {
		return frameTemplateAdapter;
	}
	
	/**
	 * 设置框架模板适配器.
	 * @param frameTemplateAdapter 模板适配器
	 */
	public void setFrameTemplateAdapter(FrameTemplateAdapter frameTemplateAdapter) {
		this.frameTemplateAdapter = frameTemplateAdapter;
	}

	/**
	 * 删除日志.
	 */
	public void deleteLogs(Class clazz,Serializable id) throws DAOException {
		// Deletion takes two steps. The entity is first loaded through templateDAO, and the loaded
		// object is then passed to the adapter's delete, so the adapter works on an entity
		// instance rather than on a raw id.
		getFrameTemplateAdapter().delete(getTemplateDAO().getObject(clazz, id));
	}

	/**
	 * 保存日志详细.
	 */
	public void saveLogdetail(Object logdetail) throws DAOException {
		// Detail rows use the same adapter save as saveLogs. The two differ only in their
		// parameter types.
		getFrameTemplateAdapter().save(logdetail);
	}

	/**
	 * 获取一个在数据库中的对象.
	 */
	public Object getObject(Class clazz, Serializable id) throws DAOException {
		return getTemplateDAO().getObject(clazz, id);
	}

	/**
	 * 清除.
	 */
	@Override
	public void clear(Object obj) throws DAOException {
		// Delegated unchanged to TemplateDAO; DAOException propagates to the caller.
		getTemplateDAO().clear(obj);
	}

	/**
	 * 更新日志.
	 */
	@Override
	public void updateLogs(Object logs) throws DAOException {
		getFrameTemplateAdapter().update(logs);
	}

    /**
     * 保存操作日志.
     */
    public <T> void saveLogs(T logs) throws DAOException {
        // The generic type parameter accepts any log model object and passes it to the adapter's
        // save unchanged.
        getFrameTemplateAdapter().save(logs);
    }
    
}
