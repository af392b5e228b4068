/*
 * Declares the data-access operations behind broker maintenance. It covers saving, updating and
 * loading brokers and roles by entity class and key, and listing departments and roles of a
 * company. It also lists companies in a project, scoped by the caller's user model, and checks
 * whether a username is already taken. BrokerDaoImpl answers each call with a query string run
 * through a shared template, and BrokerServiceImpl calls these methods and adds role filtering on
 * top.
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

public abstract interface BrokerDao
{
  public abstract void saveBroker(GlobalBroker paramGlobalBroker);

  public abstract void updateBroker(GlobalBroker paramGlobalBroker)
    throws DAOException;

  /**
   * The class argument picks which entity is loaded for the key, and the implementation casts the
   * result to GlobalBroker.
   */
  public abstract GlobalBroker getBroker(Class paramClass, Serializable paramSerializable)
    throws DAOException;

  public abstract Collection<GlobalRoles> getAllRoles(UserModel paramUserModel)
    throws DAOException;

  public abstract GlobalRoles getRoles(Class paramClass, Serializable paramSerializable)
    throws DAOException;

  public abstract List<GlobalDept> getDeptFromCompid(String paramString)
    throws DAOException;

  /**
   * The implementation narrows the project's companies by owner, by requested broker type and by
   * the caller's own user type, then keeps only those whose parent is not also returned.
   */
  public abstract List<GlobalCompany> getTreeNoFather(UserModel paramUserModel, String paramString1, String paramString2)
    throws DAOException;

  public abstract List<GlobalCompany> findByCondition(String paramString, UserModel paramUserModel)
    throws DAOException;

  public abstract boolean existsUser(String paramString)
    throws DAOException;
   
  /**
   * The implementation compares this argument with the company name, not the company id, and an
   * empty string drops the company filter.
   */
  public abstract List<GlobalDept> getDeptFromCompName(String compid);
  public abstract List<GlobalRoles> getRolesFromCompid(String compid);
  public abstract List<GlobalCompany> getCompanies(Serializable companyid)throws DAOException ;
  public abstract List<GlobalCompany> getCompanies(UserModel user)throws DAOException;
  
  public abstract List<GlobalCompany> getCompaniesByProjectId(String projectid)throws DAOException;
}
