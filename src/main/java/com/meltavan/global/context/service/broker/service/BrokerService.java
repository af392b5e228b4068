/*
 * Declares the broker service that sits above the DAO layer. It covers saving and updating
 * brokers, finding the roles a broker holds and the roles it may still be given, and rendering
 * roles as a JSON tree. It also offers company and department lookups scoped by project, company
 * or user.
 */
package com.meltavan.global.context.service.broker.service;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.models.GlobalRoles;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface BrokerService
{
  public void saveBroker(GlobalBroker broker);

  public void updateBroker(GlobalBroker broker)
    throws ServiceException;

  /**
   * Turns enabled roles into a JSON list of entries, each holding an id and a name.
   */
  public String getTree(Collection<GlobalRoles> brokerRoles)
    throws ServiceException;

  public GlobalBroker getBroker(Class clazz, Serializable id)
    throws ServiceException;

  public Collection getBrokerRoles(Class clazz, Serializable bid)
    throws ServiceException;

  /**
   * Returns the roles the broker does not yet hold that the caller may assign, filtered by role
   * type and by company.
   */
  public Collection getBrokerNoRoles(Class clazz, Serializable bid, String type, String compid, UserModel userModel)
    throws ServiceException;

  public GlobalRoles getRoles(Class clazz, Serializable roleid)
    throws ServiceException;

  public List<GlobalDept> getDeptFromCompid(String companyid)
    throws ServiceException;

  public List<GlobalCompany> getTreeNoFather(UserModel userModel, String ownerid, String usertype)
    throws ServiceException;

  public List<GlobalCompany> findByCondition(String parentid, UserModel userModel)
    throws ServiceException;

  /**
   * This is the only method here that declares the DAO-level exception instead of the service one.
   */
  public boolean existsUser(String username)
    throws DAOException;
   
  public List<GlobalDept> getDeptFromCompName(String compname);
  public List<GlobalCompany> getCompanies(String companyid)throws ServiceException;
  public List<GlobalCompany> getCompanies(UserModel user)throws ServiceException;
  
  public List<GlobalCompany> getCompaniesByProjectId(String projectid)throws ServiceException;
}
