/*
 * Answers broker, role, department and company lookups by building HQL strings and passing them to
 * the injected TemplateDAO, which must be set before any call. Positional parameters travel as a
 * JSON string made by JsonUtil. Other queries put the project, user or company id straight into
 * the query text. getTreeNoFather also filters its results after the query, dropping companies
 * whose parent is present so that only tree roots remain.
 */
package com.meltavan.global.context.service.broker.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.models.GlobalRoles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BrokerDaoImpl
  implements BrokerDao
{
  /**
   * Both accessors are synchronized on this instance, so a template set by one thread is visible
   * to getters on another.
   */
  private TemplateDAO templateDAO;

  public synchronized TemplateDAO getTemplateDAO()
  {
    return this.templateDAO;
  }

  public synchronized void setTemplateDAO(TemplateDAO templateDAO)
  {
    this.templateDAO = templateDAO;
  }

  public void saveBroker(GlobalBroker broker)
    throws DAOException
  {
    getTemplateDAO().save(broker);
  }

  public void updateBroker(GlobalBroker broker)
    throws DAOException
  {
    getTemplateDAO().update(broker);
  }

  public GlobalBroker getBroker(Class clazz, Serializable id)
    throws DAOException
  {
    return (GlobalBroker)getTemplateDAO().getObject(clazz, id);
  }

  public Collection<GlobalRoles> getAllRoles(UserModel userModel)
    throws DAOException
  {
    String projectid = userModel.getProjectid();
    // Roles are matched through their company's users' project, so this returns every role of
    // every company in the caller's project.
    String hql = "from GlobalRoles where globalCompany.globalUsers.globalProjects.CProjectid='" + projectid + "'";
    return getTemplateDAO().findAll(hql);
  }

  public GlobalRoles getRoles(Class clazz, Serializable roleid)
    throws DAOException
  {
    return (GlobalRoles)getTemplateDAO().getObject(clazz, roleid);
  }

  public List<GlobalDept> getDeptFromCompid(String companyid)
    throws DAOException
  {
    String hql = "from GlobalDept where globalCompany.CCompanyid=?";
    // The single company id is wrapped in an array and sent as a JSON array string to fill the one
    // placeholder.
    return getTemplateDAO().find(hql, JsonUtil.toFastJsonString(new String[] { companyid }));
  }

  public List<GlobalCompany> getTreeNoFather(UserModel userModel, String ownerid, String usertype)
    throws DAOException
  {
    String projectid = userModel.getProjectid();
    String hqladd = "";
    // Parameters are added in the same order as their placeholders are appended: the project id
    // first, then the owner id when one is given.
    List<String> params = new ArrayList<>();
    params.add(projectid);
    if ((ownerid != null) && (!"".equals(ownerid))) {
      hqladd = hqladd + " and globalUsers.CUid=?";
      params.add(ownerid);
    }
    // Only USERBROKER and SUPERBROKER, in any case, add a filter on the owner's user type; any
    // other value adds nothing.
    if ((usertype != null) && (!"".equals(usertype)))
    {
      if (usertype.equalsIgnoreCase("USERBROKER"))
      {
        hqladd = hqladd + " and globalUsers.CUsertype='USER'";
      }
      if (usertype.equalsIgnoreCase("SUPERBROKER")) {
        hqladd = hqladd + " and globalUsers.CUsertype='SUPER'";
      }
    }
    // The caller's own type narrows the result further: a USER sees only companies it owns, a
    // USERBROKER only its own company, a SUPERBROKER its own company or any company not owned by a
    // SUPER user, and a MEMBER only companies whose owner has no role id.
    if (userModel.getUserType() == UserType.USER) {
      hqladd = hqladd + " and globalUsers.CUid='" + userModel.getUserid() + "'";
    }
    if (userModel.getUserType() == UserType.USERBROKER) {
      hqladd = hqladd + " and CCompanyid='" + 
        userModel.getCompanyid() + "'";
    }
    if (userModel.getUserType() == UserType.SUPERBROKER) {
      hqladd = hqladd + " and (CCompanyid='" + userModel.getCompanyid() + 
        "'" + " or globalUsers.CUsertype!='SUPER')";
    }
    if (userModel.getUserType() == UserType.MEMBER) {
      hqladd = hqladd + " and globalUsers.CRoleid is null";
    }
    String hql = "from GlobalCompany where 1=1 and globalUsers.globalProjects.CProjectid=?" + hqladd;
    List<GlobalCompany> globalCompanys = getTemplateDAO().find(hql, JsonUtil.toFastJsonString(params));
    // Drops each company whose parent is also in the result. For example, if A is returned as the
    // parent of B, B is removed and A stays. Removal waits until after the loop so the list is not
    // changed while it is being iterated.
    List<GlobalCompany> removeCompanys = new ArrayList<>();
    for (GlobalCompany globalCompany : globalCompanys) {
      if (globalCompanys.contains(globalCompany.getGlobalCompany())) removeCompanys.add(globalCompany);
    }

    globalCompanys.removeAll(removeCompanys);
    return globalCompanys;
  }

  public List<GlobalCompany> findByCondition(String parentid, UserModel userModel)
    throws DAOException
  {
    String projectid = userModel.getProjectid();
    String hql = 
      "from GlobalCompany where globalCompany.CCompanyid=? and globalUsers.globalProjects.CProjectid=?";
    return getTemplateDAO().find(hql, JsonUtil.toFastJsonString(new String[] { parentid, projectid }));
  }

  public boolean existsUser(String username)
    throws DAOException
  {
    String hql1 = "from GlobalBroker where CUsername=?";
    String hql2 = "from GlobalUsers where CUsername=?";
    String params = JsonUtil.toFastJsonString(new String[] { username });

    // Returns true when the name is taken by either a broker or a user; both queries reuse the
    // same parameter string.
    if ((getTemplateDAO().find(hql1, params).isEmpty()) && (getTemplateDAO().find(hql2, params).isEmpty()))
      return false;
    return true;
  }

  public List<GlobalDept> getDeptFromCompName(String compname)
  {
    // The array holds the query followed by its JSON parameters. With an empty name only the query
    // is passed, so every department is returned once.
    String[] hql = { "select distinct g from GlobalDept g where 1=1" };
    if (!"".equals(compname)) {
      hql = new String[] { hql[0] + " and g.globalCompany.CCompanyname=?", JsonUtil.toFastJsonString(new String[] { compname }) };
    }
    return getTemplateDAO().findAll(hql);
  }

  public List<GlobalRoles> getRolesFromCompid(String compid)
  {
    String[] hql = { "select distinct g from GlobalRoles g where 1=1" };
    // This follows the same pattern as the department lookup, so an empty id returns every role.
    if (!"".equals(compid)) {
      hql = new String[] { hql[0] + " and g.globalCompany.CCompanyid=?", JsonUtil.toFastJsonString(new String[] { compid }) };
    }
    return getTemplateDAO().findAll(hql);
  }

  public List<GlobalCompany> getCompanies(Serializable companyid)
    throws DAOException
  {
    // A null id lists all companies; otherwise the id must match exactly.
    return getTemplateDAO().find(companyid == null ? new String[] { "from GlobalCompany where 1=1" } : 
      new String[] { "from GlobalCompany where CCompanyid=?", JsonUtil.toFastJsonString(new Serializable[] { companyid }) });
  }

  
  
  public List<GlobalCompany> getCompanies(UserModel user) throws DAOException {
	  String userid = user.getUserid();
	  // Returns the user's top-level companies, meaning those with no parent company.
	  return getTemplateDAO().find("from GlobalCompany where globalCompany = null and globalUsers.CUid='" + userid + "'");
  }

  public List<GlobalCompany> getCompaniesByProjectId(String projectid) throws DAOException
  {
    // Returns the top-level companies in the project whose owner is not of type SUPER.
    return getTemplateDAO().find("from GlobalCompany where globalCompany = null and globalUsers.CUsertype!='SUPER' and globalUsers.globalProjects.CProjectid = '" + projectid + "'");
  }
  
}
