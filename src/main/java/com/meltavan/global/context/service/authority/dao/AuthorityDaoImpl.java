/*
 * Data access for GlobalAuthority records that passes every operation to a shared TemplateDAO,
 * which must be injected through the setter before any other method runs. Most methods are
 * one-line delegations; getMaxOrder alone builds its own HQL, filtering by project before asking
 * for the highest order value.
 */
package com.meltavan.global.context.service.authority.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;

import java.io.Serializable;

import org.hibernate.Session;

public class AuthorityDaoImpl implements AuthorityDAO {

	private static final Logger log = Logger.getLogger(AuthorityDaoImpl.class);
	private TemplateDAO templateDAO;

	/**
	 * Getter and setter synchronize on this instance, so a TemplateDAO set by one thread is
	 * visible to later calls on another; every method below reads the field through this getter.
	 */
	public synchronized TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public synchronized void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	@Override
	public void deleteGlobalAuthority(Serializable authcode) throws DAOException {
		getTemplateDAO().delete(GlobalAuthority.class, authcode);
	}

	@Override
	public String findByPage(CurrentHandler currentHandler) throws DAOException {
		return getTemplateDAO().findJsonByPage(currentHandler, true);
	}

	@Override
	public void saveGlobalAuthority(GlobalAuthority globalAuthority) throws DAOException {
		getTemplateDAO().save(globalAuthority);

	}

	@Override
	public void updateGlobalAuthority(GlobalAuthority globalAuthority) throws DAOException {
		getTemplateDAO().update(globalAuthority);

	}

	@Override
	public Object getMaxOrder(String projectid) throws DAOException {
		String hql = "select max(IOrdered) from GlobalAuthority";
		// A null project id selects authorities with no project, because comparing with = null in
		// HQL would match nothing.
		if (projectid == null) {
			hql += " where globalProjects.CProjectid is null";
		} else {
			// Single quotes are doubled so a project id such as a'b becomes 'a''b' inside the
			// literal.
			hql += " where globalProjects.CProjectid='" + projectid.replace("'", "''") + "'";
		}
		// When no row matches, max yields null and 0 is returned instead; otherwise the query runs
		// a second time to fetch the value.
		return getTemplateDAO().findObject(hql) == null ? 0
				: getTemplateDAO().findObject(hql);
	}

	@Override
	public GlobalAuthority findById(Serializable authcode) throws DAOException {
		return getTemplateDAO().getObject(GlobalAuthority.class,
				authcode);
	}

	@Override
	public Object getObject(Class clazz, Serializable id) throws DAOException {
		return getTemplateDAO().getObject(clazz, id);
	}

	@Override
	public Session getSession() throws DAOException {
		return getTemplateDAO().getSession();
	}

	@Override
	public <T> String generateKey(String modelname, KeysType keyType)
			throws DAOException {

		return getTemplateDAO().generateKey(modelname, keyType);
	}

	@Override
	public void clear(Object obj) throws DAOException {
		getTemplateDAO().clear(obj);
	}

}
