/*
 * Implements CompanyDao by turning each call into a TemplateDAO operation: a save, update or
 * delete of an entity, a lookup by key, or an HQL query. Query values are packed into a JSON array
 * string by JsonUtil and passed beside the HQL, in the order of its ? placeholders. When a filter
 * is optional, the HQL and its JSON parameters travel together as one String array. The shared
 * templateDAO must be injected before any method runs, since every method reaches it through the
 * getter.
 */
package com.meltavan.global.context.service.company.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyDaoImpl implements CompanyDao {
	/**
	 * Injected collaborator that runs all persistence; the synchronized accessors make a value set
	 * by one thread visible to readers on another.
	 */
	private TemplateDAO templateDAO;

	public synchronized TemplateDAO getTemplateDAO() {
		return this.templateDAO;
	}

	public synchronized void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	@Override
	public void saveCompany(GlobalCompany company) throws DAOException {
		try {
			this.getTemplateDAO().save(company);
		} catch (Exception e) {
			// Any failure from the save, checked or not, reaches the caller as a DAOException that
			// wraps the original cause.
			throw new DAOException(e);
		}
	}

	@Override
	public void updateCompany(GlobalCompany company) throws DAOException {
		this.getTemplateDAO().update(company);
	}

	@Override
	public <T> String generateKey(String entityName, String columnName) throws DAOException {
		// The entity and column names pass through unchanged; the key strategy is always the fixed
		// KeysType.EVERYSECOND.
		return this.getTemplateDAO().generateKey(entityName, columnName, KeysType.EVERYSECOND);
	}

	@Override
	public GlobalCompany getCompany(Class clazz, Serializable companyid) throws DAOException {
		return (GlobalCompany) this.getTemplateDAO().getObject(clazz, companyid);
	}

	@Override
	public List<GlobalCompany> getSonCompany(String parentid, UserModel model) throws DAOException {
		String projectid = model.getProjectid();
		// Direct children of parentid that belong to the caller's project; the JSON array keeps
		// parentid first and projectid second to match the two placeholders.
		return this.getTemplateDAO().find("from GlobalCompany where globalCompany.CCompanyid=? and globalUsers.globalProjects.CProjectid=?",
				JsonUtil.toFastJsonString(new String[] { parentid, projectid }));
	}

	@Override
	public List<GlobalUsers> queryOwner(UserModel model, String usertype) throws DAOException {
		String projectid = model.getProjectid();
		// The "1=1" base lets every optional filter below start with " and"; projectid is always
		// the first parameter.
		String query = " from GlobalUsers where 1=1 and globalProjects.CProjectid=?";
		List<String> params = new ArrayList<String>();
		params.add(projectid);
		if (model.getUserType() == UserType.SUPER) {//超级管理员：剔除其他超级管理员，保留自己
			// A SUPER caller sees every non-SUPER user plus their own record.
			query += " and (CUsertype!='SUPER' or CUid=?)";
			params.add(model.getUserid());
		}
		if (model.getUserType() == UserType.SUPERBROKER) {//超级经纪人：剔除其他超级管理员，保留其上级
			// A SUPERBROKER sees every non-SUPER user plus the record of their boss; callers of
			// other types get no SUPER filter at all.
			query += " and (CUsertype!='SUPER' or CUid=?)";
			params.add(model.getBossid());
		}
		// Null or empty usertype adds no type filter. Example: a SUPER caller asking for "BROKER"
		// ends with three placeholders and params [projectid, userid, "BROKER"].
		if (null != usertype && !usertype.equals("")) {
			query += " and CUsertype=?";
			params.add(usertype);
		}
		return this.getTemplateDAO().find(query, JsonUtil.toFastJsonString(params));
	}

	@Override
	public List<GlobalCompany> getSuperCompany(UserModel model) throws DAOException {
		String projectid = model.getProjectid();
		// Top-level companies, those with no parent, in the caller's project; projectid is written
		// into the HQL text instead of being bound.
		return this.getTemplateDAO().findAll(
				"from GlobalCompany where globalCompany.CCompanyid is null and globalUsers.globalProjects.CProjectid='" + projectid + "'");
	}

	@Override
	public List<GlobalCityarea> getGlobalCityArea(String areaid) throws DAOException {
		// A null areaid returns root areas (no parent); any other value, including "", returns the
		// areas whose parent is areaid.
		return this.getTemplateDAO().find(areaid == null ? new String[] { "from GlobalCityarea t where t.globalCityarea=null" }
				: new String[] { "from GlobalCityarea t where t.globalCityarea.CAreaid=?", JsonUtil.toFastJsonString(new String[] { areaid }) });
	}

	@Override
	public void saveCompanyBindCity(CompanyBindModel companyBindModel) throws DAOException {
		this.getTemplateDAO().save(companyBindModel);
	}

	@Override
	public List<CompanyBindModel> getScbcalist(String companyid) throws DAOException {
		return this.getTemplateDAO().find("from CompanyBindModel where CCompanyid=?", JsonUtil.toFastJsonString(new String[] { companyid }));
	}

	@Override
	public List<GlobalCityarea> getScbCityArearlist(String companyid) throws DAOException {
		// Joins binding rows to areas on CTbleid = CAreaid, so the result is the GlobalCityarea
		// rows bound to the company, not the binding rows.
		return this.getTemplateDAO().find("SELECT t2 from CompanyBindModel t1,GlobalCityarea t2 where t1.CTbleid=t2.CAreaid and t1.CCompanyid=?",
				JsonUtil.toFastJsonString(new String[] { companyid }));
	}

	@Override
	public void deleteCompanyBindCity(List<CompanyBindModel> scblist) throws DAOException {
		this.getTemplateDAO().deleteAll(scblist);
	}

	@Override
	public <T> void delete(String id) throws DAOException {
		// Removes only the GlobalCompany row; binding rows are left alone, and
		// CompanyServiceImpl.delete clears them first.
		this.getTemplateDAO().delete(GlobalCompany.class, id);
	}

	@Override
	public List<UserBindModel> getSubcalist(String uid) throws DAOException {
		return this.getTemplateDAO().find("from UserBindModel where CUserid=?", JsonUtil.toFastJsonString(new String[] { uid }));
	}

	@Override
	public GlobalCityarea getGlobalCityareaobj(String careaid) throws DAOException {
		return this.getTemplateDAO().getObject(GlobalCityarea.class, careaid);
	}

	@Override
	public CompanyBindModel getCompanyBindCityarea(String id) throws DAOException {
		// Looks up by CTbleid, the bound area id, not by company, and returns at most one binding
		// as an object.
		return (CompanyBindModel) this.getTemplateDAO().findObject("from CompanyBindModel where CTbleid=?", JsonUtil.toFastJsonString(new String[] { id }));
	}

	@Override
	public List<String> getCompanyBindCityareaId(String uid) throws DAOException {
		String[] queryhql = { "select CTbleid from CompanyBindModel " };
		// Null or empty uid returns the area ids bound to all companies; otherwise it returns only
		// those bound to companies other than uid.
		if (null != uid && !uid.equals("")) {
			queryhql = new String[] { queryhql[0] + " where CCompanyid!=?", JsonUtil.toFastJsonString(new String[] { uid }) };
		}
		return this.getTemplateDAO().find(queryhql);
	}

	@Override
	public List<GlobalCompany> getCompanies(Serializable companyid) throws DAOException {
		// A null companyid lists every company; otherwise the list holds only the company with
		// that id, which makes it empty or one item.
		return this.getTemplateDAO().find(companyid == null ? new String[] { "from GlobalCompany where 1=1" }
				: new String[] { "from GlobalCompany where CCompanyid=?", JsonUtil.toFastJsonString(new Serializable[] { companyid }) });
	}

	@Override
	public List<GlobalCompany> getCompanies(UserModel model) throws DAOException {
		String uid = model.getUserid();
		// Root companies, those with a null parent, whose owning user is the caller's user id.
		return this.getTemplateDAO().find("from GlobalCompany where globalCompany = null and globalUsers.CUid=?", JsonUtil.toFastJsonString(new String[] { uid }));
	}
}
