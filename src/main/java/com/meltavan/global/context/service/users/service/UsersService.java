/*
 * Declares the user management operations: saving and updating a user together with the city areas
 * bound to them, loading and deleting users, and checking usernames. It also builds JSON role
 * lists for the left and right sides of role assignment when adding or editing a user, and gives
 * read access to the city-area tree.
 */
package com.meltavan.global.context.service.users.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.List;

public interface UsersService{
    
    /**
     * A non-empty areaid replaces the user's existing area bindings; a null or empty one leaves
     * them unchanged.
     */
    public <T> void updateUser(T t,String[] areaid) throws ServiceException;
    
    public <T> T getUser(Serializable uid) throws ServiceException;
    
    public <T> void saveUser(T t,String[] areaid) throws ServiceException;
    
    public String generateKey(final String entityName,final String columnName) throws ServiceException;
    
    public List<GlobalCompany> getCompanies(UserModel user,String parentCompanyId);
    
    public String getLeftRolesTreeOnAdd(UserModel addUser,String type);
    
    public String getRightRolesTreeOnAdd(UserModel addUser,String type);
    
    public String getLeftRolesTreeOnMod(UserModel modUser,String id,String type);
    
    public String getRightRolesTreeOnMod(UserModel modUser,String id,String type);
    
    /**
     * True when a user or a broker already has this name.
     */
    public boolean isUserNameOccupied(String userName);
    
    /**
     * True when the name stored for id equals userName, ignoring case.
     */
    public boolean isUserNameKeepSame(String id,String userName);
    
    public List<GlobalCityarea> getGlobalCityarea(String careaid) throws ServiceException;
    
    public List<UserBindModel> getSubcalist(String uid) throws ServiceException;
    
    
	/**
	 * Ids to delete come from the handler's page model rather than from a parameter.
	 */
	public <T> void delete(CurrentHandler handler) throws ServiceException;
	
	public GlobalCityarea getGlobalCityareaObj(String id)throws ServiceException;
	
	public List<String> getUserBindCityareaId(String uid) throws ServiceException;

	public List<GlobalCityarea> getGlobalCityareaMod() throws ServiceException;

	public List<String> getSubCityArealist(String uid) throws ServiceException;
}
