/*
 * Declares the persistence operations for brokers and for the company, department and role data
 * read alongside them. Most reads are scoped by a user's project or by a company id. The broker
 * service calls one of these methods for each of its own, and BrokerDaoImpl answers each with a
 * query through a template DAO.
 */
package com.meltavan.global.context.service.broker.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.models.GlobalRoles;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface BrokerDao
{
  public void saveBroker(GlobalBroker broker);

  public void updateBroker(GlobalBroker broker)
    throws DAOException;

  public GlobalBroker getBroker(Class clazz, Serializable id)
    throws DAOException;

  public Collection<GlobalRoles> getAllRoles(UserModel userModel)
    throws DAOException;

  public GlobalRoles getRoles(Class clazz, Serializable roleid)
    throws DAOException;

  public List<GlobalDept> getDeptFromCompid(String companyid)
    throws DAOException;

  /**
   * Returns the project's companies that have no parent among the returned companies, narrowed by
   * owner, owner type and the caller's user type.
   */
  public List<GlobalCompany> getTreeNoFather(UserModel userModel, String ownerid, String usertype)
    throws DAOException;

  public List<GlobalCompany> findByCondition(String parentid, UserModel userModel)
    throws DAOException;

  public boolean existsUser(String username)
    throws DAOException;
   
  public List<GlobalDept> getDeptFromCompName(String compname);
  public List<GlobalRoles> getRolesFromCompid(String compid);
  public List<GlobalCompany> getCompanies(Serializable companyid)throws DAOException ;
  public List<GlobalCompany> getCompanies(UserModel user)throws DAOException;
  
  public List<GlobalCompany> getCompaniesByProjectId(String projectid)throws DAOException;
}
