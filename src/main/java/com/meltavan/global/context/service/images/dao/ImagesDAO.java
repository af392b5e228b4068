/*
 * Declares the data-access lookup of a GlobalImages record by mark id, user name and password,
 * raising DAOException on failure.
 */
package com.meltavan.global.context.service.images.dao;

import com.meltavan.global.context.common.ex.DAOException;
import com.meltavan.global.context.models.GlobalImages;

public interface ImagesDAO {
	/**
	 * 
	 * <p> 
	 * 获取验证码授权
	 * </p>
	 */
	public GlobalImages getGlobalImages(String markid,String username ,String password) throws DAOException;
}
