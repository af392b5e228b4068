/*
 * Implements the user persistence contract on top of an injected TemplateDAO, which must be set
 * before any method runs. Simple lookups, saves and deletes pass straight through. The role and
 * company queries build HQL strings step by step and collect positional values in a list, which
 * toParams packs for the query. When no value was collected they fall back to the parameterless
 * find or findAll. A user's roles are read from a JSON array of role ids kept on the user record,
 * and getUnallocateUserRoles reuses getUserRoles for this.
 */
package com.meltavan.global.context.service.users.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalRoles;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsersDaoImpl implements UsersDAO {

	private TemplateDAO templateDAO;
    
    public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	public <T> T find(String hql) throws DAOException {
		return (T) getTemplateDAO().find(hql);
	}
	
	public <T> T getObject(final Class clazz,final Serializable uid) throws DAOException{
		return (T) getTemplateDAO().getObject(clazz,uid);
	}

	public <T> void save(T t) throws DAOException {
		getTemplateDAO().save(t);
	}

	public <T> void update(T t) throws DAOException {		
		getTemplateDAO().update(t);		
	}

	/**
	 * Parses the user's CRolesid JSON array and loads each role by id. A null or blank field gives
	 * no ids, and ids with no matching role are skipped, so ["r1","r2"] with r2 missing returns
	 * just r1. A missing user also yields an empty list.
	 */
	public List getUserRoles(String id) throws DAOException {
		List roles = new ArrayList();
		
		GlobalUsers user = getTemplateDAO().getObject(GlobalUsers.class,id);
		
		if (user != null){
			
			String[] rids = (user.getCRolesid() == null || user.getCRolesid().trim().equals(""))?
					new String[0]:JsonUtil.toFastJsonObject(user.getCRolesid(), String[].class);
			for (String rid : rids) {
				GlobalRoles r =  getTemplateDAO().getObject(GlobalRoles.class,rid);
				if (r != null){
					roles.add(r);
				}				
			}			
			return roles;
		}else{
			return roles;
		}
	}

	public List getUnallocateUserRoles(String id) throws DAOException{
		
		String hql = "from GlobalRoles groles where groles.CEnable='Y' ";
		List<Object> params = new ArrayList<Object>();
		
		GlobalUsers user = getTemplateDAO().getObject(GlobalUsers.class, id);
       
		// Narrows to roles of the user's own type; a user with no type gets 1=0, so nothing is
		// returned.
		if (user != null){
			if (user.getCUsertype() == null || "".equals(user.getCUsertype())){
				hql += " and 1=0 ";
			}else{
				 hql += " and groles.CRoletype=? ";
				 params.add(user.getCUsertype());
			}
			
			List allocatedRoles = getUserRoles(id);
			
			// Each assigned role adds one exclusion and one value, and the leading 1=1 keeps the
			// group valid when there are none. For type ADMIN with r1 assigned, the query ends in
			// CRoletype=? and (1=1 and groles.CRoleid!=?) with values [ADMIN, r1].
			hql += " and (1=1 ";
			for (Object r : allocatedRoles) {
				hql += " and groles.CRoleid!=? ";
				params.add(((GlobalRoles)r).getCRoleid());
			}
			hql += ")";
			
		}else{
			hql += " and 1=0 ";
		}
		
		// Reached when no value was collected, which happens for a missing user or for an untyped
		// user without roles. Both of those queries carry 1=0.
		if (params.isEmpty()){
			return getTemplateDAO().find(hql);
		}
		return getTemplateDAO().find(hql, toParams(params.toArray()));
	}
    
    public List getAllRoles(String type) throws DAOException{
    	String hql = "from GlobalRoles groles where groles.CEnable='Y' ";
		
		hql += " and groles.CRoletype=? ";
		
		return getTemplateDAO().find(hql, toParams(type));
    }

    /**
     * Packs the positional values into one JSON string through JsonUtil, the form the template's
     * parameterised find and findObject take here.
     */
    private String toParams(Object... values) {
    	return JsonUtil.toDateFormatFastJsonString(Arrays.asList(values));
    }
    
    
    public <T> String generateKey(final String entityName,final String columnName) throws DAOException{
    	return getTemplateDAO().generateKey(entityName, columnName,KeysType.EVERYSECOND);
    }

	public GlobalUsers findUserByName(String name) {	
		return (GlobalUsers) templateDAO.findObject("from GlobalUsers guser where guser.CUsername=?",toParams(name));
	}	

	public GlobalBroker findBrokerByName(String name) {		
		return (GlobalBroker) templateDAO.findObject("from GlobalBroker gbroker where gbroker.CUsername=?",toParams(name));
	}
	public List findUserByEmail(String email) {	
		return  templateDAO.find("from GlobalUsers guser where guser.CEmail=?",toParams(email));
	}	
	
	
	public List<GlobalCompany> getCompanies(UserModel user,String parentCompanyId) {
		String appendHql = " where 1=1 ";
		List<Object> params = new ArrayList<Object>();
	    // A SUPER user sees only companies it owns. A SUPERBROKER sees its own company plus every
	    // company whose owner is not SUPER. Any other type gets 1=2 and sees none.
	    if (UserType.SUPER == user.getUserType()){
			appendHql += " and globalUsers.CUid=? ";
			params.add(user.getUserid());
		}else if (UserType.SUPERBROKER == user.getUserType()){
			appendHql += " and (CCompanyid=?" + 
		                 " or globalUsers.CUsertype!='SUPER') ";
			params.add(user.getCompanyid());
		}else{
			//非超级管理员,项目创始人,一级代理商都看不到其他公司
			appendHql += " and 1=2 ";
		}
	    
	    // Example: another user type with a null parent leaves params empty, so findAll runs a
	    // query containing 1=2 and returns nothing.
	    if (parentCompanyId == null){
	    	appendHql += " and globalCompany.CCompanyid is null ";
	    }else if (!"".equals(parentCompanyId)){            //如果是等于"",那么默认不添加这个条件
	    	appendHql += " and globalCompany.CCompanyid=? ";
	    	params.add(parentCompanyId);
	    }
	    
	    if (params.isEmpty()){
	    	return getTemplateDAO().findAll(" from GlobalCompany " + appendHql);
	    }
		return getTemplateDAO().find(" from GlobalCompany " + appendHql, toParams(params.toArray()));
	}

	public List<GlobalCityarea> getGlobalCityarea(String careaid) throws DAOException {
		// A null id lists the top-level areas, those with no parent area.
		if (careaid == null){
			return getTemplateDAO().find("from GlobalCityarea t where t.globalCityarea=null");
		}
		return getTemplateDAO().find("from GlobalCityarea t where t.globalCityarea.CAreaid=?", toParams(careaid));
	}
	
	public List<GlobalCityarea> getGlobalCityareaMod() throws DAOException {
		// Returns the first two levels of the area tree: the roots and their direct children.
		return getTemplateDAO().find("from GlobalCityarea t where (t.globalCityarea=null or t.globalCityarea.globalCityarea=null)");
	}

	public List<UserBindModel> getSubcalist(String uid) throws DAOException {
		return getTemplateDAO().find("from UserBindModel where CUserid=?", toParams(uid));
	}

	public List<String> getSubCityArealist(String uid) throws DAOException {
		return getTemplateDAO().find("SELECT t2.CAreaname from UserBindModel t1 ,GlobalCityarea t2 where t1.CTbleid=t2.CAreaid and  t1.CUserid=?", toParams(uid));
	}

	public void deleteUserBindCity(List<UserBindModel> userBindModels) throws DAOException { 
		getTemplateDAO().deleteAll(userBindModels);
	}

	
	public <T> void delete(final String id) throws DAOException{
		getTemplateDAO().delete(GlobalUsers.class, id);
	}

	public GlobalCityarea getGlobalCityareaObj(String id) throws DAOException {
		return getTemplateDAO().getObject(GlobalCityarea.class, id);
	}

	public List<String> getUserBindCityarea(String uid) throws DAOException {
		if (uid==null||uid.equals("")){
			return getTemplateDAO().find("select CTbleid from UserBindModel");
		}
		return getTemplateDAO().find("select CTbleid from UserBindModel where CUserid!=?", toParams(uid));
	}

	public List<CompanyBindModel> getCompanyCityList(String uid)throws DAOException {
		// Finds the city binding rows of every company owned by the given user, through the
		// company's globalUsers link.
		return getTemplateDAO().find("SELECT t1 from CompanyBindModel t1 where t1.CCompanyid in (SELECT t2.CCompanyid from GlobalCompany t2 where t2.globalUsers.CUid=?)", toParams(uid));
	}

	public void delCompanyCityList(List<CompanyBindModel> companyCityList) throws DAOException {
		getTemplateDAO().deleteAll(companyCityList);
	}
}
