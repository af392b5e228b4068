/*
 * Passes the GlobalImages lookup unchanged to an injected ImagesDAO, so setGlobalImagesDAO must be
 * called before getGlobalImages is used.
 */
package com.meltavan.global.context.service.images.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.models.GlobalImages;
import com.meltavan.global.context.service.images.dao.ImagesDAO;

public class ImagesServiceImpl implements ImagesService {
	private ImagesDAO globalImagesDAO;

	public ImagesDAO getGlobalImagesDAO() {
		return globalImagesDAO;
	}

	public void setGlobalImagesDAO(ImagesDAO globalImagesDAO) {
		this.globalImagesDAO = globalImagesDAO;
	}

	@Override
	public GlobalImages getGlobalImages(String markid, String username,String password) throws ServiceException {
		// DAOException is not caught here, which the compiler accepts only because it is unchecked
		// or a subtype of ServiceException.
		return getGlobalImagesDAO().getGlobalImages(markid, username, password);
	}
}
