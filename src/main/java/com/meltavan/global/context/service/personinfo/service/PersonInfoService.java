/*
 * Declares the operations for loading and saving a person's record by class and id, updating a
 * user's profile, and checking whether a username is taken.
 */
package com.meltavan.global.context.service.personinfo.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;

import java.io.Serializable;

public interface PersonInfoService {
	public Object getObject(Class clazz, Serializable id) throws ServiceException;

	public void updateObject(Object obj) throws ServiceException;
	
	public void update(UserModel user) throws ServiceException;
	
	public boolean isUserNameOccupied(UserModel user);

}
