package com.meltavan.global.context.service.dept.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalDept;

import java.io.Serializable;
import java.util.List;

public interface DeptDao {

	/**
	 * 添加部门
	 * 
	 * @param dept
	 */
	public void saveDept(GlobalDept dept);

	/**
	 * 修改部门
	 * 
	 * @param dept
	 */
	public void updateDept(GlobalDept dept) throws DAOException;

	/**
	 * 根据ID获取部门信息
	 * 
	 * @param clazz
	 * @param id
	 * @return
	 */
	public GlobalDept getDept(Class clazz, Serializable id)
			throws DAOException;

	/**
	 * 查询某一公司下的部门名称是否存在
	 * 
	 * @param deptname
	 *            所要查询的部门名称
	 * @param companyid
	 *            需要查询的公司ID
	 * @return
	 */
	public boolean existsDept(String deptname, String companyid)
			throws DAOException;
	
	
	/**
	 * 获得某一公司下的部门信息
	 * @param companyid 公司ID
	 * @return
	 */
	public List<GlobalDept> getDeptFromCompid(String companyid) throws DAOException;

}
