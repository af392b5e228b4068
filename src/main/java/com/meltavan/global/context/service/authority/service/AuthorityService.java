/*
 * Service contract for managing GlobalAuthority entries: lookup, paging, create, update, delete,
 * reordering, key generation, and export of chosen entries as an SQL script stream.
 */
package com.meltavan.global.context.service.authority.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalAuthority;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;

public interface AuthorityService {

	public void clear(Object obj) throws ServiceException;
	
	public Session getSession() throws ServiceException;
	
	public Object getObject(Class clazz,Serializable id)throws ServiceException;
	
	public void deleteGlobalAuthority(Serializable authcode)throws ServiceException;
	
	public String findByPage(CurrentHandler currentHandler)throws ServiceException;
	
	public List findGlobalAuthorities(Serializable projectid)throws ServiceException;
	
	public void saveGlobalAuthority(GlobalAuthority globalAuthority)throws ServiceException;
	
	public void updateGlobalAuthority(GlobalAuthority globalAuthority)throws ServiceException;
	
	public Object getMaxOrder(String projectid)throws ServiceException;
	
	public GlobalAuthority findById(Serializable authcode)throws ServiceException;
	
	public <T> String generateKey() throws ServiceException;
	
	/**
	 * The array's order defines the new ordering: the entry at index i gets order value i.
	 */
	public void updateGlobalAuthOrder(String[] authorityIds) throws ServiceException;
	
	/**
	 * Returns the SQL script bytes for the keys held in the handler's page model.
	 */
	public InputStream getResult(CurrentHandler currentHandler) throws ServiceException;
	
	
}
