/*
 * Data access for login that runs HQL queries and loads roles by id through an injected
 * TemplateDAO, whose accessors are synchronized.
 */
package com.meltavan.global.context.service.login.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.models.GlobalRoles;

import java.util.List;

public class LoginDaoImpl implements LoginDAO {
	private TemplateDAO templateDAO;

	public synchronized TemplateDAO getTemplateDAO() {
		return templateDAO;
	}
	public synchronized void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}
	
	@Override
	public List getUsers(String hql) throws Exception {
		return getTemplateDAO().findAll(hql);
	}
	@Override
	public GlobalRoles getRole(Class clazz,String id) throws Exception {
		
		// The cast throws if clazz loads an entity that is not a GlobalRoles.
		return (GlobalRoles) getTemplateDAO().getObject(clazz, id);
	}

}
