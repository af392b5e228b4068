package com.meltavan.global.context.common.service;

import com.meltavan.global.context.common.ex.ServiceException;

import java.io.InputStream;

/**
 * 图片服务器接口
 */
public interface ImagesService {
	/**
	 * 根据图片数据ID获取图片服务器的域名
	 * @param markid 图片数据ID
	 */
	public String getDomain(String markid);
	/**
	 * 上传图片文件方法
	 * @param inputStream 图片数据输入流
	 * @param path 图片数据相对路径
	 * @param imageName 图片名称
	 * @return 返回图片服务器标识+相对路径+文件名称
	 * @throws ServiceException 将所有层次的异常转换为该异常
	 */
	public String uploadImage(InputStream inputStream,String path,String imageName) throws ServiceException;
	
	/**
	 * 删除图片文件
	 * @param markid 图片数据ID
	 * @param path 图片数据相对路径
	 * @param imageName 图片名称
	 * @throws ServiceException 将所有层次的异常转换为该异常
	 */
	public void deleteImage(String markid,String path,String imageName) throws ServiceException;
}
