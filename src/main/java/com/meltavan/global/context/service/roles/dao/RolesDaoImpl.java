/*
 * Adapts the role-management DAO contract onto a TemplateDAO that is injected through its setter.
 * Every method forwards directly to the template's generic get, save, delete, update or clear
 * call, so templateDAO must be set before any method is used.
 */
package com.meltavan.global.context.service.roles.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalRoles;

import java.io.Serializable;

public class RolesDaoImpl implements RolesDAO{
	private TemplateDAO templateDAO;
	
	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	/**
	 * The template's result is cast to GlobalRoles, so clazz must name that type or a subtype.
	 */
	public GlobalRoles getRoles(Class clazz,Serializable rid) throws DAOException{
		return (GlobalRoles)getTemplateDAO().getObject(clazz, rid);
	}
	public void saveRoles(GlobalRoles roles) throws DAOException{
		getTemplateDAO().save(roles);
	}
	public void deleteRoles(Class clazz,Serializable rid) throws DAOException{
		getTemplateDAO().delete(clazz, rid);
	}
	public void updateRoles(GlobalRoles roles) throws DAOException{
		getTemplateDAO().update(roles);
	}
	public void clear(Object obj) {
		getTemplateDAO().clear(obj);
	}
	public Object getUser(Class clazz,Serializable uid) throws DAOException{
		return getTemplateDAO().getObject(clazz, uid);
	}
	public Object getBroker(Class clazz,Serializable uid) throws DAOException{
		return getTemplateDAO().getObject(clazz, uid);
	}
}
