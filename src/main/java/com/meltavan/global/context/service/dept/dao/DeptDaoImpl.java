/*
 * Implements department data access by handing each operation to an injected TemplateDAO. Save,
 * update and load by id pass straight through, while the existence check and the per-company
 * listing build HQL queries over GlobalDept. Every string spliced into those queries goes through
 * escapeLiteral first. setTemplateDAO must be called before any other method.
 */
package com.meltavan.global.context.service.dept.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalDept;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeptDaoImpl implements DeptDao {
	private TemplateDAO templateDAO;

	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	@Override
	public void saveDept(GlobalDept dept) {
		getTemplateDAO().save(dept);
	}

	@Override
	public void updateDept(GlobalDept dept) throws DAOException {
		getTemplateDAO().update(dept);
	}

	@Override
	public GlobalDept getDept(Class clazz, Serializable id)
			throws DAOException {
		return (GlobalDept) getTemplateDAO().getObject(clazz, id);
	}

	@Override
	public boolean existsDept(String deptname, String companyid)
			throws DAOException {
		// Both the name and the owning company must match, so the same name under another company
		// does not count.
		String hql = "from GlobalDept where CDeptname='"
				+ escapeLiteral(deptname)
				+ "' and globalCompany.CCompanyid = '"
				+ escapeLiteral(companyid) + "'";

		// Any matching row at all gives true.
		if (!getTemplateDAO().find(hql).isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<GlobalDept> getDeptFromCompid(String companyid) throws DAOException {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("from GlobalDept where globalCompany.CCompanyid='");
		stringBuilder.append(escapeLiteral(companyid)).append("'");
		return getTemplateDAO().findAll(stringBuilder.toString());
	}

	// 转义HQL字符串字面量中的单引号
	private static String escapeLiteral(String value) {
		// Doubling each quote keeps it inside the literal: R&D's becomes R&D''s.
		return StringUtils.replace(value, "'", "''");
	}

}
