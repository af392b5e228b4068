package com.meltavan.global.context.service.company.service;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.UserModel;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.models.GlobalCityarea;
import com.meltavan.global.context.models.GlobalCompany;
import com.meltavan.global.context.models.GlobalUsers;
import com.meltavan.global.context.service.company.model.CompanyBindModel;
import com.meltavan.global.context.service.users.model.UserBindModel;

import java.io.Serializable;
import java.util.List;

/**
 * 公司信息操作
 */
public interface CompanyService {

	/**
	 * 保存公司信息
	 * @description:
	 * @param: @param company
	 * @param: @param splitString
	 * @return: void
	 * @throws:ServiceException 
	 */
	public void saveCompany(GlobalCompany company, String[] splitString) throws ServiceException;

	/**
	 * 更新公司信息
	 * @description:
	 * @param: @param company
	 * @param: @param splitString
	 * @return: void
	 * @throws:ServiceException 
	 */
	void updateCompany(GlobalCompany company, String[] splitString) throws ServiceException;

	/**
	 * 主键生成方式
	 * @description:
	 * @param: @param entityName
	 * @param: @param columnName
	 * @return: String
	 * @throws:ServiceException 
	 */
	String generateKey(String entityName, String columnName) throws ServiceException;

	/**
	 * 公司查询
	 * @description:
	 * @param: @param modelClass
	 * @param: @param id
	 * @return: GlobalCompany
	 * @throws:ServiceException 
	 */
	GlobalCompany getCompany(Class modelClass, Serializable id) throws ServiceException;

	/**
	 * 查询本级下一级公司
	 * @description:
	 * @param: @param id
	 * @param: @param model
	 * @return: List<GlobalCompany>
	 * @throws:ServiceException 
	 */
	List<GlobalCompany> getSonCompany(String id, UserModel model) throws ServiceException;

	/**
	 * 根据用户信息查询用户
	 * @description:
	 * @param: @param model 用户凭证
	 * @param: @param usertype 用户类型
	 * @param: @return
	 * @param: @throws DAOException
	 * @return: List<GlobalUsers>
	 * @throws:DAOException 
	 */
	List<GlobalUsers> queryOwner(UserModel model, String usertype) throws DAOException;

	/**
	 * 根据用户查询最高的公司
	 * @description:
	 * @param: @param model
	 * @param: @return
	 * @param: @throws DAOException
	 * @return: List<GlobalCompany>
	 * @throws:DAOException 
	 */
	List<GlobalCompany> getSuperCompany(UserModel model) throws DAOException;

	/**
	 * 查询省市
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<GlobalCityarea>
	 * @throws:ServiceException 
	 */
	List<GlobalCityarea> getGlobalCityArea(String id) throws ServiceException;

	/**
	 * 根据公司主键查询绑定信息
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<CompanyBindModel>
	 * @throws:ServiceException 
	 */
	List<CompanyBindModel> getScbcalist(String id)throws ServiceException;

	/**
	 * 根据主键删除公司及其绑定的市
	 * @description:
	 * @param: @param handler
	 * @param: @throws ServiceException
	 * @return: void
	 * @throws:ServiceException 
	 */
	<T> void delete(CurrentHandler handler)throws ServiceException;

	/**
	 * 根据用户主键查询绑定信息
	 * @description:
	 * @param: @param uid
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<UserBindModel>
	 * @throws:ServiceException 
	 */
	List<UserBindModel> getSubcalist(String uid)throws ServiceException;

	/**
	 * 根据主键查询省市信息
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: GlobalCityarea
	 * @throws:ServiceException 
	 */
	GlobalCityarea getGlobalCityareaobj(String id)throws ServiceException;

	/**
	 * 根据主键查询公司绑定的市
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: CompanyBindModel
	 * @throws:ServiceException 
	 */
	CompanyBindModel getCompanyBindCityarea(String id) throws ServiceException;

	/**
	 * 查询该id之外的公司绑定的地区
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<String>
	 * @throws:ServiceException 
	 */
	List<String> getCompanyBindCityareaId(String id) throws ServiceException;

	/**
	 * 根据主键查询该公司绑定的市级别
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<GlobalCityarea>
	 * @throws:ServiceException 
	 */
	List<GlobalCityarea> getScbCityArearlist(String id) throws ServiceException;

	/**
	 * 主键递归查询
	 * @description:
	 * @param: @param company
	 * @param: @return
	 * @return: String
	 * @throws:ServiceException 
	 */
	public String getCompanyids(GlobalCompany company)throws ServiceException;

	/**
	 * 查询公司，id为空时查询全部
	 * @description:
	 * @param: @param id
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<GlobalCompany>
	 * @throws:ServiceException 
	 */
	List<GlobalCompany> getCompanies(String id) throws ServiceException;

	/**
	 * 通过用户主键查询最高级公司
	 * @description:
	 * @param: @param model
	 * @param: @return
	 * @param: @throws ServiceException
	 * @return: List<GlobalCompany>
	 * @throws:ServiceException 
	 */
	List<GlobalCompany> getCompanies(UserModel model) throws ServiceException;

}
