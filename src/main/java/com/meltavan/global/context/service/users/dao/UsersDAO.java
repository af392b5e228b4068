/*
 * Declares the persistence operations the user service relies on. Generic lookup, save, update and
 * key generation are delegated to a shared template. It also has queries for roles, for users and
 * brokers by name or email, for companies visible to a user and for the city-area tree. The rest
 * read or bulk-delete the user-area and company-city binding rows.
 */
package com.meltavan.global.context.service.users.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.List;

public interface UsersDAO {

	/**
	 * 按HQL语句来查询
	 * @param hql
	 * @return
	 * @throws DAOException
	 */
    public <T> T find(final String hql) throws DAOException;
    
    /**
     * 通过id来查找对象
     * @param clazz
     * @param uid
     * @return
     * @throws DAOException
     */
    public <T> T getObject(final Class clazz,final Serializable uid)throws DAOException; 
    
    
    public <T> void save(T t)throws DAOException;
    
    public <T> void update(T t) throws DAOException;    
    
    public <T> String generateKey(final String entityName,final String columnName) throws DAOException;   
    
    
    /**
     * Returns enabled roles of the user's own type that are not yet assigned to the user; an
     * unknown id yields an empty list.
     */
    public List getUnallocateUserRoles(String id) throws DAOException;
    public List getUserRoles(String id) throws DAOException;
    public List getAllRoles(String type) throws DAOException;


    public GlobalUsers findUserByName(String name);
    public List findUserByEmail(String email);
    public GlobalBroker findBrokerByName(String name); 
    
    /**
     * Results depend on the caller's user type; a null parent id selects top-level companies,
     * while an empty string drops the parent filter.
     */
    public List<GlobalCompany> getCompanies(UserModel user,String parentCompanyId);
    
    public List<GlobalCityarea>  getGlobalCityarea(String careaid) throws DAOException;
    
    
    public List<UserBindModel> getSubcalist(String uid) throws DAOException;
    
    public void deleteUserBindCity(List<UserBindModel> userBindModels) throws DAOException; 
    
	public <T> void delete(final String id) throws DAOException;
	
	public GlobalCityarea getGlobalCityareaObj(String id) throws DAOException;

	/**
	 * With a null or empty uid, returns area ids bound to any user; otherwise only those bound to
	 * users other than uid.
	 */
	public List<String> getUserBindCityarea(String uid) throws DAOException;

	public List<GlobalCityarea> getGlobalCityareaMod() throws DAOException;

	public List<String> getSubCityArealist(String uid) throws DAOException;

	public List<CompanyBindModel> getCompanyCityList(String uid) throws DAOException;

	public void delCompanyCityList(List<CompanyBindModel> companyCityList) throws DAOException;

	
}
