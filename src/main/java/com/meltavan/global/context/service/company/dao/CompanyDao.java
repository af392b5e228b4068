package com.meltavan.global.context.service.company.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.List;

public interface CompanyDao {

	/**
	 * save company info
	 * 
	 * @param company
	 */
	void saveCompany(GlobalCompany company);

	/**
	 * update info
	 * 
	 * @param company
	 * @throws DAOException
	 */
	void updateCompany(GlobalCompany company) throws DAOException;

	/**
	 * create primarykey per second
	 * 
	 * @param <T>
	 * 
	 * @throws DAOException
	 */
	<T> String generateKey(String entityName, String columnName) throws DAOException;

	/**
	 * query company by company keyid
	 * 
	 * @param clazz
	 * 
	 * @return
	 * @throws DAOException
	 */
	GlobalCompany getCompany(Class clazz, Serializable companyid) throws DAOException;

	/**
	 * query the company under the parent company
	 * 
	 * @param parentid
	 *            parent company keyid
	 * @param model
	 *            token
	 * @return
	 * @throws DAOException
	 */
	List<GlobalCompany> getSonCompany(String parentid, UserModel model) throws DAOException;

	/**
	 * 
	 * @param model
	 *            token
	 * @param usertype
	 * @return
	 * @throws DAOException
	 */
	List<GlobalUsers> queryOwner(UserModel model, String usertype) throws DAOException;

	/**
	 * 
	 * @param model
	 *            token
	 * @return
	 * @throws DAOException
	 */
	List<GlobalCompany> getSuperCompany(UserModel model) throws DAOException;

	/**
	 * 查询省市
	 * 
	 * @param careaid
	 *            查询省市的父节点
	 * @return
	 * @throws DAOException
	 */
	List<GlobalCityarea> getGlobalCityArea(String careaid) throws DAOException;

	/**
	 * 
	 * @param companyBindModel
	 * @throws DAOException
	 */
	void saveCompanyBindCity(CompanyBindModel companyBindModel) throws DAOException;

	/**
	 * query this model by company keyid
	 * 
	 * @return
	 * @throws DAOException
	 */
	List<CompanyBindModel> getScbcalist(String companyid) throws DAOException;

	/**
	 * 
	 * @param scblist
	 * @throws DAOException
	 */
	void deleteCompanyBindCity(List<CompanyBindModel> scblist) throws DAOException;

	/**
	 * delete model by company id
	 * 
	 * @param id
	 * @throws DAOException
	 */
	<T> void delete(String id) throws DAOException;

	/**
	 * query this obj by user id
	 * 
	 * @param uid
	 * @return
	 * @throws DAOException
	 */
	List<UserBindModel> getSubcalist(String uid) throws DAOException;

	/**
	 * 根据主键查询省市信息
	 * 
	 * @param careaid
	 * @return
	 * @throws DAOException
	 */
	GlobalCityarea getGlobalCityareaobj(String careaid) throws DAOException;

	/**
	 * 查询一条绑定省市信息
	 * 
	 * @param id
	 * @return
	 * @throws DAOException
	 */
	CompanyBindModel getCompanyBindCityarea(String id) throws DAOException;

	/**
	 * 查询该公司之外的公司绑定的地区id
	 * 
	 * @param uid
	 * @return
	 * @throws DAOException
	 */
	List<String> getCompanyBindCityareaId(String uid) throws DAOException;

	/**
	 * 查询绑定的城市级别信息
	 * 
	 * @param companyid
	 * @return
	 * @throws DAOException
	 */
	List<GlobalCityarea> getScbCityArearlist(String companyid) throws DAOException;

	/**
	 * 查询公司，id为空时查询全部
	 * 
	 * @param companyid
	 * @return
	 * @throws DAOException
	 */
	List<GlobalCompany> getCompanies(Serializable companyid) throws DAOException;

	/**
	 * 查询用户的最高级公司
	 * 
	 * @param model
	 * @return
	 * @throws DAOException
	 */
	List<GlobalCompany> getCompanies(UserModel model) throws DAOException;
}
