/*
 * Provides company data access by building HQL query strings from caller values and handing them
 * to a shared TemplateDAO for saves, updates, deletes, keyed lookups and list queries. Most list
 * queries are scoped by a project id, user id, parent company id or company id, taken either from
 * a UserModel or from the parameters. Every method reaches the template through the synchronized
 * getter, so setTemplateDAO must run before any other call. Links between companies and city areas
 * are stored as CompanyBindModel rows whose CTbleid holds the area id, as the join in
 * getScbCityArearlist shows.
 */
package com.meltavan.global.context.service.company.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.List;

public class CompanyDaoImpl implements CompanyDao {
	/**
	 * Shared query template that every method delegates to; it stays null until setTemplateDAO is
	 * called.
	 */
	private TemplateDAO templateDAO;

	/**
	 * The getter and setter both lock on this instance, so a template set by one thread is visible
	 * to threads that read it afterwards.
	 */
	public synchronized TemplateDAO getTemplateDAO() {
		return this.templateDAO;
	}

	public synchronized void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	@Override
	public void saveCompany(GlobalCompany company) throws DAOException {
		// Any exception from the save is printed and not rethrown, so the caller returns normally
		// even when nothing was stored.
		try {
			this.getTemplateDAO().save(company);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateCompany(GlobalCompany company) throws DAOException {
		this.getTemplateDAO().update(company);
	}

	@Override
	public <T> String generateKey(String modelName, String userid) throws DAOException {
		// Forwards the model name and user id with the EVERYSECOND key type; the actual key format
		// comes from the template.
		return this.getTemplateDAO().generateKey(modelName, userid, KeysType.EVERYSECOND);
	}

	@Override
	public GlobalCompany getCompany(Class clazz, Serializable company_id) throws DAOException {
		return (GlobalCompany) this.getTemplateDAO().getObject(clazz, company_id);
	}

	@Override
	public List<GlobalCompany> getSonCompany(String parentid, UserModel model) throws DAOException {
		String projectid = model.getProjectid();
		// Returns the direct children of the given parent company whose owning user belongs to the
		// caller's project.
		return this.getTemplateDAO().findAll("from GlobalCompany where globalCompany.CCompanyid='" + parentid + "' and globalUsers.globalProjects.CProjectid='"
				+ projectid + "'");
	}

	@Override
	public List<GlobalUsers> queryOwner(UserModel model, String usertype) throws DAOException {
		String projectid = model.getProjectid();
		// The leading "1=1" lets every optional filter below be appended as "and ...".
		String query = " from GlobalUsers where 1=1 and globalProjects.CProjectid='" + projectid + "'";
		// The SUPER and SUPERBROKER branches test one enum value, so at most one applies; for
		// example, a SUPER caller with an empty usertype gets every non-SUPER user in the project
		// plus their own row.
		if (model.getUserType() == UserType.SUPER) {//超级管理员：剔除其他超级管理员，保留自己
			query += " and (CUsertype!='SUPER' or CUid='" + model.getUserid() + "')";
		}
		if (model.getUserType() == UserType.SUPERBROKER) {//超级经纪人：剔除其他超级管理员，保留其上级
			query += " and (CUsertype!='SUPER' or CUid='" + model.getBossid() + "')";
		}
		// A null or empty usertype adds no type filter.
		if (null != usertype && !usertype.equals("")) {
			query += " and CUsertype='" + usertype + "'";
		}
		return this.getTemplateDAO().findAll(query);
	}

	@Override
	public List<GlobalCompany> getSuperCompany(UserModel model) throws DAOException {
		String projectid = model.getProjectid();
		// Top-level companies (no parent company) whose owning user is in the caller's project.
		return this.getTemplateDAO().findAll(
				"from GlobalCompany where globalCompany.CCompanyid is null and globalUsers.globalProjects.CProjectid='" + projectid + "'");
	}

	@Override
	public List<GlobalCityarea> getGlobalCityArea(String areaid) throws DAOException {
		// A null areaid selects the root areas, which have no parent area; otherwise the children
		// of that area. The parameter is reused to hold the where clause.
		areaid = areaid == null ? "t.globalCityarea=null" : "t.globalCityarea='" + areaid + "'";
		return this.getTemplateDAO().find("from GlobalCityarea t where " + areaid);
	}

	@Override
	public void saveCompanyBindCity(CompanyBindModel ShopCompanyBindCityareaModel) throws DAOException {
		this.getTemplateDAO().save(ShopCompanyBindCityareaModel);
	}

	@Override
	public List<CompanyBindModel> getScbcalist(String companyid) throws DAOException {
		return this.getTemplateDAO().find("from CompanyBindModel where CCompanyid='" + companyid + "'");
	}

	@Override
	public List<GlobalCityarea> getScbCityArearlist(String companyid) throws DAOException {
		// The join returns the GlobalCityarea rows whose CAreaid matches a CTbleid bound to the
		// given company.
		return this.getTemplateDAO().find("SELECT t2 from CompanyBindModel t1,GlobalCityarea t2 where t1.CTbleid=t2.CAreaid and t1.CCompanyid='" + companyid + "'");
	}

	@Override
	public void deleteCompanyBingCity(List<CompanyBindModel> scblist) throws DAOException {
		this.getTemplateDAO().deleteAll(scblist);
	}

	@Override
	public <T> void delete(String id) throws DAOException {
		// Removes only the GlobalCompany row; CompanyServiceImpl.delete clears the area bindings
		// first, and only for project "1".
		this.getTemplateDAO().delete(GlobalCompany.class, id);
	}

	@Override
	public List<UserBindModel> getSubcalist(String uid) throws DAOException {
		return this.getTemplateDAO().find("from UserBindModel where CUserid='" + uid + "'");
	}

	@Override
	public GlobalCityarea getGlobalCityareaobj(String careaid) throws DAOException {
		return this.getTemplateDAO().getObject(GlobalCityarea.class, careaid);
	}

	@Override
	public CompanyBindModel getCompanyBindCityarea(String id) throws DAOException {
		// Looks up a single binding by its bound area id and casts the result.
		return (CompanyBindModel) this.getTemplateDAO().findObject("from CompanyBindModel where CTbleid='" + id + "'");
	}

	@Override
	public List<String> getCompanyBindCityareaId(String uid) throws DAOException {
		// With a null or empty uid every bound area id is returned; otherwise only the ids bound
		// to companies other than uid.
		String queryhql = "select CTbleid from CompanyBindModel ";
		if (null != uid && !uid.equals("")) {
			queryhql += " where CCompanyid!='" + uid + "'";
		}
		return this.getTemplateDAO().execQueryHQL(queryhql);
	}

	@Override
	public List<GlobalCompany> getCompanies(Serializable companyid) throws DAOException {
		// A null id returns every company; otherwise the company with that id.
		return this.getTemplateDAO().find("from GlobalCompany where " + (companyid == null ? "1=1" : "CCompanyid='" + companyid + "'"));
	}

	@Override
	public List<GlobalCompany> getCompanies(UserModel model) throws DAOException {
		String uid = model.getUserid();
		// Top-level companies (no parent) whose owning user is the caller.
		return this.getTemplateDAO().find("from GlobalCompany where globalCompany = null and globalUsers.CUid='" + uid + "'");
	}
}
