/*
 * Exposes department operations by passing each call unchanged to an injected DeptDao, with no
 * checks or conversions of its own.
 */
package com.meltavan.global.context.service.dept.service;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.models.GlobalDept;
import com.meltavan.global.context.service.dept.dao.DeptDao;

import java.io.Serializable;
import java.util.List;

public class DeptServiceImpl implements DeptService {
	/**
	 * Must be set through setDeptDao before use, since every operation reads this field directly.
	 */
	private DeptDao deptDao;

	public DeptDao getDeptDao() {
		return deptDao;
	}

	public void setDeptDao(DeptDao deptDao) {
		this.deptDao = deptDao;
	}

	@Override
	public void saveDept(GlobalDept dept) throws ServiceException {
		deptDao.saveDept(dept);
	}

	@Override
	public void updateDept(GlobalDept dept) throws ServiceException {
		deptDao.updateDept(dept);
	}

	@Override
	public GlobalDept getDept(Class clazz, Serializable id)
			throws ServiceException {
		return deptDao.getDept(clazz, id);
	}

	@Override
	public boolean existsDept(String deptname, String companyid)
			throws DAOException {
		// True means the DAO found at least one department with this name under this company.
		return deptDao.existsDept(deptname, companyid);
	}

	@Override
	public List<GlobalDept> getDeptFromCompid(String companyid)
			throws ServiceException {
		return deptDao.getDeptFromCompid(companyid);
	}

}
