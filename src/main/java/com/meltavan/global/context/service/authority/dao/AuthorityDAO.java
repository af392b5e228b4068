/*
 * Declares the persistence operations for GlobalAuthority records: create, update, delete, lookup
 * by code, paged JSON listing, highest order value per project and key generation, plus
 * pass-throughs to the Hibernate session; failures surface as DAOException.
 */
package com.meltavan.global.context.service.authority.dao;

import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;

import java.io.Serializable;

import org.hibernate.Session;

public interface AuthorityDAO {

	public void clear(Object obj) throws DAOException;

	public Session getSession() throws DAOException;

	public Object getObject(Class clazz, Serializable id) throws DAOException;

	public void saveGlobalAuthority(GlobalAuthority globalAuthority)
			throws DAOException;

	public void updateGlobalAuthority(GlobalAuthority globalAuthority)
			throws DAOException;

	public void deleteGlobalAuthority(Serializable authcode) throws DAOException;

	public String findByPage(CurrentHandler currentHandler) throws DAOException;

	/**
	 * Returns the largest ordering value among the given project's authorities, or among those
	 * with no project when the id is null.
	 */
	public Object getMaxOrder(String projectid) throws DAOException;

	public GlobalAuthority findById(Serializable authcode) throws DAOException;

	public <T> String generateKey(String modelname, KeysType keyType)
			throws DAOException;

}
