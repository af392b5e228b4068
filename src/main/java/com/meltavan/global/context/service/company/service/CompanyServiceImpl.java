/*
 * Adds company rules on top of CompanyDao, and most methods simply forward to it. Saving or
 * updating a company also keeps its area bindings: each non-empty id in splitString becomes one
 * CompanyBindModel row linking the company to that area. Delete re-decodes each requested key and,
 * for project "1" only, removes the company's bindings before the company. getCompanyids walks the
 * company tree and builds a quoted, comma-separated id list. companyDao must be injected before
 * use.
 */
package com.meltavan.global.context.service.company.service;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.dao.CompanyDao;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Set;

public class CompanyServiceImpl implements CompanyService {
	private CompanyDao companyDao;

	public CompanyDao getCompanyDao() {
		return companyDao;
	}

	public void setCompanyDao(CompanyDao companyDao) {
		this.companyDao = companyDao;
	}

	/**
	 * 保存公司信息
	 */
	@Override
	public void saveCompany(GlobalCompany company,String[] splitString) {
		// The company is stored before its bindings, and each binding copies
		// company.getCCompanyid() as it reads after this save.
		getCompanyDao().saveCompany(company);
		//保存综合地区和公司信息
		if(splitString!=null&&splitString.length>0){
			for (int i = 0; i < splitString.length; i++) {
				// Null and empty entries are skipped. Example: {"A", "", "B"} stores two bindings,
				// (company, A) and (company, B).
				if(splitString[i]!=null&& !"".equals(splitString[i])){
					// Gets a CompanyBindModel instance from ModelUtils by the upper-cased model
					// key, then fills in the company and area ids.
					CompanyBindModel companyBindCityareaModel=(CompanyBindModel) ModelUtils.getModel("ShopCompanyBindCityarea".toUpperCase());
					companyBindCityareaModel.setCCompanyid(company.getCCompanyid());
					companyBindCityareaModel.setCTbleid(splitString[i]);
					getCompanyDao().saveCompanyBindCity(companyBindCityareaModel);
				}
			}
		}
	}

	@Override
	public String generateKey(String entityName, String columnName) throws ServiceException {
		return getCompanyDao().generateKey(entityName,columnName);
	}

	@Override
	public GlobalCompany getCompany(Class modelClass,Serializable id) throws ServiceException {
		return getCompanyDao().getCompany(modelClass,id);
	}

	@Override
	public void updateCompany(GlobalCompany company, String[] splitString) throws ServiceException {
		getCompanyDao().updateCompany(company);
		// Existing bindings are read before they are deleted, so the update replaces them instead
		// of adding to them. A null or empty splitString leaves the company with no bindings.
		List<CompanyBindModel> scbcalist = getScbcalist(company.getCCompanyid());
		//删除该公司已绑定的地区，再增加新资源
			getCompanyDao().deleteCompanyBindCity(scbcalist);
			if(splitString!=null&&splitString.length>0){
				for (int i = 0; i < splitString.length; i++) {
					if(splitString[i]!=null&& !"".equals(splitString[i])){
						CompanyBindModel companyBindCityareaModel=(CompanyBindModel) ModelUtils.getModel("ShopCompanyBindCityarea".toUpperCase());
						companyBindCityareaModel.setCCompanyid(company.getCCompanyid());
						companyBindCityareaModel.setCTbleid(splitString[i]);
						getCompanyDao().saveCompanyBindCity(companyBindCityareaModel);
					}
				}
			}
	}

	@Override
	public List<GlobalCompany> getSonCompany(String id, UserModel model)
			throws ServiceException {
		return getCompanyDao().getSonCompany(id,model);
	}
	@Override
	public List<GlobalUsers> queryOwner(UserModel model, String usertype)
			throws DAOException {
		return getCompanyDao().queryOwner(model,usertype);
	}

	@Override
	public List<GlobalCompany> getSuperCompany(UserModel model)
			throws DAOException {
		return getCompanyDao().getSuperCompany(model);
	}



	@Override
	public List<GlobalCityarea> getGlobalCityArea(String id)
			throws ServiceException {
		return getCompanyDao().getGlobalCityArea(id);
	}

	@Override
	public List<CompanyBindModel> getScbcalist(String id)
			throws ServiceException {
		return getCompanyDao().getScbcalist(id);
	}

	@Override
	public <T> void delete(CurrentHandler handler) throws ServiceException {
		try {
		// A null or empty delete-key array makes this a no-op.
		if(handler.getPageModel().getDelkey()!=null&&handler.getPageModel().getDelkey().length>0){
			for(String id:handler.getPageModel().getDelkey()){
				// Reads the id's characters back as ISO-8859-1 bytes and decodes those bytes as
				// UTF-8, which restores an id whose UTF-8 bytes were decoded as ISO-8859-1.
				id=new String(id.getBytes("ISO-8859-1"),"UTF-8");
				// Bindings are cleared only when the caller's project id is "1"; in other projects
				// only the company row is deleted.
				if (handler.getUserModel().getProjectid().equals("1")) {
					getCompanyDao().deleteCompanyBindCity(getScbcalist(id));
				}
				getCompanyDao().delete(id);
			}
		}
		} catch (UnsupportedEncodingException e) {
			// Needed because the String(byte[], String) constructor declares
			// UnsupportedEncodingException; here it is only printed and not rethrown.
			e.printStackTrace();
		}
		
	}

	@Override
	public List<UserBindModel> getSubcalist(String uid)
			throws ServiceException {
		return getCompanyDao().getSubcalist(uid);
	}

	@Override
	public GlobalCityarea getGlobalCityareaobj(String id)
			throws ServiceException {
		return getCompanyDao().getGlobalCityareaobj(id);
	}

	@Override
	public CompanyBindModel getCompanyBindCityarea(String id)
			throws ServiceException {
		return getCompanyDao().getCompanyBindCityarea(id);
	}

	@Override
	public List<String> getCompanyBindCityareaId(String id)
			throws ServiceException {
		return getCompanyDao().getCompanyBindCityareaId(id);
	}

	@Override
	public List<GlobalCityarea> getScbCityArearlist(String id)
			throws ServiceException {
		return getCompanyDao().getScbCityArearlist(id);
	}

	/**
	 * Depth-first: each company adds its quoted id and a comma, then its children do the same in
	 * the same buffer. Child sets must not be null (empty for leaves) and the tree must have no
	 * cycles, or the recursion fails.
	 */
	private StringBuffer makeQueryCompanyid(Set<GlobalCompany> companys,StringBuffer str){
		for (GlobalCompany com : companys) {
			str.append("'");
			str.append(com.getCCompanyid());
			str.append("'");
			str.append(",");
			// sub companies are appended into the same buffer
			this.makeQueryCompanyid(com.getGlobalCompanies(), str);
		}
		return str;
	}
	
	@Override
	public String getCompanyids(GlobalCompany company) throws ServiceException {
		StringBuffer ids = this.makeQueryCompanyid(company.getGlobalCompanies(), new StringBuffer());
		// The root id comes last and has no trailing comma. Example: root R with child A, which
		// has child A1, gives "'A','A1','R'", with siblings in their set's iteration order.
		ids.append("'"+company.getCCompanyid()+"'");
		return ids.toString();
	}

	
	@Override
	public List<GlobalCompany> getCompanies(String companyid) throws ServiceException {
		return getCompanyDao().getCompanies(companyid);
	}

	@Override
	public List<GlobalCompany> getCompanies(UserModel model) throws ServiceException {
		return getCompanyDao().getCompanies(model);
	}




	
}
