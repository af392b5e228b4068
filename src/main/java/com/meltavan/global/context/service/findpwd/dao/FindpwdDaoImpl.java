/*
 * Finds a user or a broker whose login name and email both match, each through
 * TemplateDAO.findObject with a positional HQL query.
 */
package com.meltavan.global.context.service.findpwd.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalBroker;
import com.meltavan.global.context.models.GlobalUsers;

public class FindpwdDaoImpl implements FindpwdDAO {
	private TemplateDAO templateDAO;

	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	@Override
	public GlobalUsers getUser(String username, String email)
			throws DAOException {
		// The second array element packs both parameters as one bracketed, quoted list: username a
		// and email b give ["a","b"]; the values are appended exactly as given.
		return (GlobalUsers) getTemplateDAO().findObject(
				new String[] {
						"from GlobalUsers where CUsername=? and CEmail=?",
						new StringBuilder("[\"").append(username).append("\",\"")
								.append(email).append("\"]").toString() });
	}

	@Override
	public GlobalBroker getBroker(String brokername, String email)
			throws DAOException {
		// Same query shape as getUser, but run against GlobalBroker, whose login name is also held
		// in CUsername.
		return (GlobalBroker) getTemplateDAO().findObject(
				new String[] {
						"from GlobalBroker where CUsername=? and CEmail=?",
						new StringBuilder("[\"").append(brokername).append("\",\"")
								.append(email).append("\"]").toString() });
	}

}
