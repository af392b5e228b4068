/*
 * Declares the service-level lookup of a GlobalImages record by mark id, user name and password,
 * raising ServiceException on failure.
 */
package com.meltavan.global.context.service.images.service;

import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.models.GlobalImages;

public interface ImagesService {
	/**
	 * 
	 * <p> 
	 * 获取验证码授权
	 * </p>
	 */
	public GlobalImages getGlobalImages(String markid,String username ,String password) throws ServiceException;
}
