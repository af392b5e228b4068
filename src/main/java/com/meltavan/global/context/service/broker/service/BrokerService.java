/*
 * Service contract for broker maintenance, used above the DAO layer. Brokers can be saved, updated
 * and loaded, and their role-id lists can be resolved into role objects. The service also works
 * out which roles may still be granted to a broker and renders roles as a JSON tree for selection.
 * Company, department and role lookups are exposed with the same arguments as BrokerDao. The
 * exceptions are getCompanies, which takes a String id here, and existsUser, which still declares
 * DAOException.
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

public abstract interface BrokerService
{
  public abstract void saveBroker(GlobalBroker paramGlobalBroker);

  public abstract void updateBroker(GlobalBroker paramGlobalBroker)
    throws ServiceException;

  /**
   * The result is JSON text built from the given roles, not a list of objects.
   */
  public abstract String getTree(Collection<GlobalRoles> paramCollection)
    throws ServiceException;

  public abstract GlobalBroker getBroker(Class paramClass, Serializable paramSerializable)
    throws ServiceException;

  /**
   * Returns the roles whose ids are stored in the broker's role-id array.
   */
  public abstract Collection getBrokerRoles(Class paramClass, Serializable paramSerializable)
    throws ServiceException;

  /**
   * Returns roles that can still be assigned, chosen from the caller's user type, a role-type
   * string and a company id; roles the broker already holds are excluded.
   */
  public abstract Collection getBrokerNoRoles(Class paramClass, Serializable paramSerializable, String paramString1, String paramString2, UserModel paramUserModel)
    throws ServiceException;

  public abstract GlobalRoles getRoles(Class paramClass, Serializable paramSerializable)
    throws ServiceException;

  public abstract List<GlobalDept> getDeptFromCompid(String paramString)
    throws ServiceException;

  public abstract List<GlobalCompany> getTreeNoFather(UserModel paramUserModel, String paramString1, String paramString2)
    throws ServiceException;

  public abstract List<GlobalCompany> findByCondition(String paramString, UserModel paramUserModel)
    throws ServiceException;

  public abstract boolean existsUser(String paramString)
    throws DAOException;
   
  public abstract List<GlobalDept> getDeptFromCompName(String compid);
  public abstract List<GlobalCompany> getCompanies(String companyid)throws ServiceException;
  public abstract List<GlobalCompany> getCompanies(UserModel user)throws ServiceException;
  
  public abstract List<GlobalCompany> getCompaniesByProjectId(String projectid)throws ServiceException;
}
