/*
 * Sits between callers and BrokerDao and mostly forwards one call per method. Before every save or
 * update it normalizes a broker's role-id list, so an empty JSON array is stored as null; that
 * stored list is later read back to load the broker's roles. getBrokerNoRoles combines those held
 * roles with role lists chosen by the caller's user type to work out which roles can still be
 * assigned. getTree renders roles as JSON.
 */
package com.meltavan.global.context.service.broker.service;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.service.broker.dao.BrokerDao;
import com.meltavan.global.context.service.company.dao.CompanyDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class BrokerServiceImpl
  implements BrokerService
{
  /**
   * Must be injected before any method is called, since every operation reaches storage through
   * it.
   */
  private BrokerDao brokerDao;
  private CompanyDao companyDao;

  public BrokerDao getBrokerDao()
  {
    return this.brokerDao;
  }

  public void setBrokerDao(BrokerDao brokerDao) {
    this.brokerDao = brokerDao;
  }

  public void saveBroker(GlobalBroker broker) {
    // Normalizing first means a stored role list is either null or a non-empty JSON array.
    broker.setCRolesid(rolesidOrNull(broker.getCRolesid()));
    this.brokerDao.saveBroker(broker);
  }

  /**
   * Null or empty input becomes "[]", which parses to no ids and so yields null. Input such as
   * ["r1"] parses to one id and is returned unchanged.
   */
  private String rolesidOrNull(String cRolesid) {
    if(cRolesid == null || "".equalsIgnoreCase(cRolesid))cRolesid = "[]";
    String[] roleids=JsonUtil.toFastJsonObject(cRolesid, String[].class );
    if(roleids.length==0){
    	return null;
    }
    return cRolesid;
  }

  public GlobalBroker getBroker(Class clazz, Serializable id)
    throws ServiceException
  {
    return this.brokerDao.getBroker(clazz, id);
  }

  public void updateBroker(GlobalBroker broker)
    throws ServiceException
  {
    broker.setCRolesid(rolesidOrNull(broker.getCRolesid()));
    this.brokerDao.updateBroker(broker);
  }

  public Collection<GlobalRoles> getBrokerRoles(Class clazz, Serializable bid)
    throws ServiceException
  {
    // A LinkedHashSet keeps the order of ids in the stored list and drops roles that compare
    // equal. A missing broker or a null role list gives an empty set.
    LinkedHashSet bset = new LinkedHashSet();
    GlobalBroker globalBroker = getBroker(clazz, bid);
    if (globalBroker != null) { if (globalBroker.getCRolesid() == null) return bset;
      String rolesIds = globalBroker.getCRolesid();

      String[] rids = JsonUtil.toFastJsonObject(rolesIds, String[].class);
      for (String rolesId : rids) {
        bset.add(getRoles(GlobalRoles.class, rolesId));
      }
      return bset; }
    return bset;
  }

  public Collection<GlobalRoles> getBrokerNoRoles(Class clazz, Serializable bid, String type, String compid, UserModel userModel)
    throws ServiceException
  {
    // The candidate pool depends on the caller's user type; a type not handled below leaves the
    // pool empty.
    Collection<GlobalRoles> collection = getBrokerRoles(clazz, bid);
    Collection noRoles = new ArrayList();
    List<GlobalRoles> roles;
    if ((userModel.getUserType() == UserType.SUPER) || (userModel.getUserType() == UserType.USER))
    {
      noRoles.addAll(this.brokerDao.getAllRoles(userModel));
      // Each branch then keeps only roles whose role type equals the requested type, when a type
      // is given; roles with a null id are never removed by this filter.
      Iterator it=noRoles.iterator();
      while(it.hasNext()){
    	  GlobalRoles g=(GlobalRoles)it.next();
    	  if(g.getCRoleid()!=null&&type!=null&&!type.equals("")&&(!type.equals(g.getCRoletype()))){
    		  it.remove();
    	  }
      }
    }
    else if (userModel.getUserType() == UserType.SUPERBROKER) {
      if ("USERBROKER".equals(type)) {
        noRoles.addAll(this.brokerDao.getAllRoles(userModel));
        Iterator it=noRoles.iterator();
        while(it.hasNext()){
      	  GlobalRoles g=(GlobalRoles)it.next();
      	  if(g.getCRoleid()!=null&&type!=null&&!type.equals("")&&(!type.equals(g.getCRoletype()))){
      		  it.remove();
      	  }
        }
      } else {
        // A SUPERBROKER asking for any type other than USERBROKER draws from the company's roles,
        // skipping those of type SUPER.
        roles = getRolesFromCompid(compid);
        if (roles != null) {
          for (GlobalRoles gr_superbroker : roles){
        	  if (!gr_superbroker.getCRoletype().trim().equals(UserType.SUPER.toString().trim())) 
        		  noRoles.add(gr_superbroker);
        	  }
          Iterator it=noRoles.iterator();
          while(it.hasNext()){
        	  GlobalRoles g=(GlobalRoles)it.next();
        	  if(g.getCRoleid()!=null&&type!=null&&!type.equals("")&&(!type.equals(g.getCRoletype()))){
        		  it.remove();
        	  }
          }
        }
      }
    } else if (userModel.getUserType() == UserType.USERBROKER) {
      // A USERBROKER may only offer the company's roles of type MEMBER or USERBROKER.
      roles = getRolesFromCompid(compid);
      if (roles != null) {
        for (GlobalRoles gr_userbroker : roles) {
          if ((gr_userbroker.getCRoletype().trim().equals(UserType.MEMBER.toString().trim())) || 
            (gr_userbroker.getCRoletype().trim().equals(UserType.USERBROKER.toString().trim())))
            noRoles.add(gr_userbroker);
        }
	        Iterator it=noRoles.iterator();
	        while(it.hasNext()){
	      	  GlobalRoles g=(GlobalRoles)it.next();
	      	  if(g.getCRoleid()!=null&&type!=null&&!type.equals("")&&(!type.equals(g.getCRoletype()))){
	      		  it.remove();
	      	  }
	        }
      }
    }
    // Removes every candidate whose id matches a role the broker already holds. For example, a
    // broker holding r1 with candidates r1 and r2 is left with r2.
    Iterator it=null;
    for (GlobalRoles gr : collection){
    	  it=noRoles.iterator();
    	  while(it.hasNext()){
        	  GlobalRoles g=(GlobalRoles)it.next();
        	  if(g.getCRoleid()!=null&&gr.getCRoleid().equals(g.getCRoleid())){
        		  it.remove();
        	  }
    	  }
    }
    // With a company id, candidates that are not among that company's roles are dropped. The
    // company's roles are fetched again for each candidate checked, and membership uses
    // GlobalRoles equality.
    if(compid!=null){
    	it=noRoles.iterator();
  	  while(it.hasNext()){
      	  GlobalRoles g=(GlobalRoles)it.next();
      	  if(!getRolesFromCompid(compid).contains(g)){
      		  it.remove();
      	  }
  	  }
    	return noRoles;
    }
    return noRoles;
  }

  public String getTree(Collection<GlobalRoles> brokerRoles)
    throws ServiceException
  {
    List list = new ArrayList();
    if (brokerRoles != null) {
      for (GlobalRoles g : brokerRoles) {
        // Null roles, and roles whose enable value is not the literal marker, are left out of the
        // tree.
        if ((g != null) && (g.getEnable() != null) && ("是".equals(g.getEnable()))) {
          Map map = new HashMap();
          map.put("id", g.getCRoleid());
          map.put("name", g.getCRolename());

          list.add(map);
        }
      }
    }

    // Each entry is a map with id and name keys, serialized with JsonUtil's date-formatting
    // writer.
    return JsonUtil.toDateFormatFastJsonString(list);
  }

  /**
   * Also used by getBrokerNoRoles; an empty id returns every role.
   */
  public  List<GlobalRoles> getRolesFromCompid(String compid)
  {
    return this.brokerDao.getRolesFromCompid(compid);
  }

  public GlobalRoles getRoles(Class clazz, Serializable roleid)
    throws ServiceException
  {
    return this.brokerDao.getRoles(clazz, roleid);
  }

  public List<GlobalDept> getDeptFromCompid(String companyid)
    throws ServiceException
  {
    return this.brokerDao.getDeptFromCompid(companyid);
  }

  public List<GlobalCompany> getTreeNoFather(UserModel userModel, String ownerid, String usertype)
    throws ServiceException
  {
    return this.brokerDao.getTreeNoFather(userModel, ownerid, usertype);
  }

  public List<GlobalCompany> findByCondition(String parentid, UserModel userModel)
    throws ServiceException
  {
    return this.brokerDao.findByCondition(parentid, userModel);
  }

  public boolean existsUser(String username)
    throws DAOException
  {
    return this.brokerDao.existsUser(username);
  }

  public List<GlobalDept> getDeptFromCompName(String compname) {
    return this.brokerDao.getDeptFromCompName(compname);
  }

  public List<GlobalCompany> getCompanies(String companyid)
    throws ServiceException
  {
    return getBrokerDao().getCompanies(companyid);
  }

  public List<GlobalCompany> getCompanies(UserModel user) throws ServiceException
  {
    return getBrokerDao().getCompanies(user);
  }

  public List<GlobalCompany> getCompaniesByProjectId(String projectid) throws ServiceException
  {
    return getBrokerDao().getCompaniesByProjectId(projectid);
  }
}
