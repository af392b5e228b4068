/*
 * Looks up the one GlobalImages row whose mark id, user name and password all equal the given
 * values, through an injected TemplateDAO that must be set before getGlobalImages is called.
 */
package com.meltavan.global.context.service.images.dao;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalImages;

public class ImagesDaoImpl implements ImagesDAO {
	private TemplateDAO templateDAO;

	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	@Override
	public GlobalImages getGlobalImages(String markid, String username,String password) throws DAOException {
		// The three values are passed in the order of the ? placeholders: markid, username, then
		// password.
		return (GlobalImages)getTemplateDAO().findObject("from GlobalImages t where t.CMarkid=? and t.CUsername=? and t.CPassword=?",
				JsonUtil.toFastJsonString(new String[]{markid, username, password}));
	}
}
