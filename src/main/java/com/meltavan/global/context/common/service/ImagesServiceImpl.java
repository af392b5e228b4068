/*
 * Uploads and removes image files on remote image servers over HTTP, keeping each server's stored
 * image count and byte total in its GlobalImages row. The public methods only wrap the private
 * senders so that any failure reaches the caller as a ServiceException. Upload picks a server
 * itself and returns a '#'-joined identifier; delete needs the markid from that identifier to find
 * the same server again. The DAO must be injected through the setter before any method is called.
 */
package com.meltavan.global.context.common.service;

import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.models.GlobalImages;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.util.StreamUtils;

/**
 * 图片服务器接口的实现
 */
public class ImagesServiceImpl implements ImagesService{

	/**
	 * Injected data access object; every method dereferences it, so calls made before
	 * setTemplateDAO fail.
	 */
	private TemplateDAO templateDAO;

	public TemplateDAO getTemplateDAO() {
		return templateDAO;
	}
	public void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	/**
	 * 根据图片数据ID（MarkId）获取指定的服务器
	 * @param markid 图片数据ID（MarkId）
	 */
	@Override
	public String getDomain(String markid) {
		// The markid is used as the GlobalImages primary key, and the returned value is the server
		// field of that row.
		GlobalImages imageServer=getTemplateDAO().getObject(GlobalImages.class, markid);
		return imageServer.getImagesServer();
	}

	/**
	 * 上传图片文件方法
	 * @param inputStream 图片数据输入流
	 * @param path 图片数据相对路径
	 * @param imageName 图片名称
	 * @return 返回图片服务器标识+相对路径+文件名称
	 * @throws ServiceException 将所有层次的异常转换为该异常
	 */
	@Override
	public String uploadImage(InputStream inputStream, String path, String imageName) throws ServiceException {
		try {
			// Any exception, including the generic wrapper thrown by sendImage, becomes one
			// checked ServiceException for callers.
			return sendImage(inputStream, path, imageName);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void deleteImage(String markid, String path, String imageName) throws ServiceException {
		try {
			dropImage(markid, path, imageName);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * The server chosen is the first row of the query ordered by LCapacity, with ties broken by
	 * IImgcount, so new images go to the server holding the fewest bytes.
	 */
	private String sendImage(InputStream inputStream, String path, String imageName) throws Exception{
		String url = null;
		//先得到一个当前应该使用的服务器实体对象
		GlobalImages imageServer=(GlobalImages)getTemplateDAO().findObject("from GlobalImages order by LCapacity,IImgcount asc");
		
		HttpClient httpclient = new DefaultHttpClient();
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			// Reads the whole stream into memory so its length is known for capacity accounting.
			// For example, a 2048-byte image moves a server from 10 images and 50000 bytes to 11
			// images and 52048 bytes.
			byte[] data = StreamUtils.copyToByteArray(inputStream);
			InputStreamBody in = new InputStreamBody(new ByteArrayInputStream(data), "file");
			imageServer.setIImgcount(imageServer.getIImgcount()+1);
			imageServer.setLCapacity(imageServer.getLCapacity()+data.length);
			//更新保存
			getTemplateDAO().update(imageServer);

			// Builds the identifier as markid#/path#name. For example, markid S1, path photos and
			// name x.jpg give S1#/photos#x.jpg; a caller splits on '#' to get the arguments for
			// deleteImage.
			url = imageServer.getCMarkid()+"#/"+path+"#"+imageName;
			
			/**
			 * 上传的图片文件数据
			 */
			reqEntity.addPart("file", in);
			/**
			 * 向文件服务器发送数据, 包括服务器标识,用户名和密码
			 */
			reqEntity.addPart("markid", new StringBody(imageServer.getCMarkid()));
			reqEntity.addPart("username", new StringBody(imageServer.getCUsername()));
			reqEntity.addPart("password", new StringBody(imageServer.getCPassword()));
			reqEntity.addPart("action", new StringBody("upload"));
			// Path and filename are sent as UTF-8 so non-ASCII names arrive intact; the other text
			// parts use StringBody's default charset.
			reqEntity.addPart("path", new StringBody(path, Consts.UTF_8));
			reqEntity.addPart("filename", new StringBody(imageName, Consts.UTF_8));
			
			// The target address is site/server/url from the chosen row, and delete posts to the
			// same address.
			HttpPost httppost = new HttpPost(imageServer.getCUploadsite()+"/"+imageServer.getCUploadServer()+"/"+imageServer.getCUploadurl());
			System.out.println("devuser      ="+imageServer.getCUploadsite()+"/"+imageServer.getCUploadServer()+"/"+imageServer.getCUploadurl());
			httppost.setEntity(reqEntity);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			//读取文件服务器的响应结果
			if(response.getStatusLine().getStatusCode() == 200){
				if(resEntity != null){
					String resText = EntityUtils.toString(resEntity, "UTF-8");
					//json转换成对象
					Map<?,?> map = JsonUtil.toFastJsonObject(resText, Map.class);
					if(map.containsKey("status")){
						//判断状态是否正确
						if(StringUtils.trimToEmpty((String)map.get("status")).equals("200")){
							//卸载多余的数据资源及解析
							EntityUtils.consume(resEntity);
							// The caller's input stream is closed only on this success path.
							inputStream.close();
						}else{
							//卸载多余的数据资源解析
							EntityUtils.consume(resEntity);
							throw new Exception("文件服务器返回的内容关键字段的值不正确！！");
						}
					}else{
						//卸载多余的数据资源解析
						EntityUtils.consume(resEntity);
						throw new Exception("文件服务器返回的内容中未包含关键字段！");
					}
				}else{
					//卸载多余的数据资源解析
					EntityUtils.consume(resEntity);
					throw new Exception("文件服务器返回的内容为空！");
				}
			}else{
				//卸载多余的数据资源解析
				EntityUtils.consume(resEntity);
				throw new Exception("文件服务器返回的状态不是200！");
			}
		} catch (Exception e) {
			// Rewraps every failure, including the checks above, under one generic message with
			// the original kept as the cause.
			throw new Exception("系统出现未知错误！！",e);
		}
		finally{
			try {
				// Each call builds its own client, so its connection manager is shut down here.
				// Errors from the shutdown are swallowed so they cannot replace the result or the
				// original exception.
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
		return url;
	}
	/**
	 * Sends a url-encoded remove request to the server found by markid and rolls back that
	 * server's counters by the size the server reports.
	 */
	private void dropImage(String markid , String path, String imageName) throws Exception{
		//根据标记MarkId，得到服务器的对象实体
		GlobalImages imageServer = getTemplateDAO().getObject(GlobalImages.class, markid);
		
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(imageServer.getCUploadsite()+"/"+imageServer.getCUploadServer()+"/"+imageServer.getCUploadurl());
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
			nvps.add(new BasicNameValuePair("markid", imageServer.getCMarkid()));
			nvps.add(new BasicNameValuePair("username", imageServer.getCUsername()));
			nvps.add(new BasicNameValuePair("password", imageServer.getCPassword()));
			nvps.add(new BasicNameValuePair("action", "remove"));
			nvps.add(new BasicNameValuePair("path", path));
			nvps.add(new BasicNameValuePair("filename", imageName));
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, Consts.UTF_8));
			HttpResponse response = httpclient.execute(httpPost);
			
			HttpEntity resEntity = response.getEntity();
			//读取文件服务器的响应结果
			if(response.getStatusLine().getStatusCode() == 200){
				if(resEntity != null){
					String resText = EntityUtils.toString(resEntity, "UTF-8");
					//json转换成对象
					Map<?,?> map = JsonUtil.toFastJsonObject(resText, Map.class);
					// A remove reply must also carry "capacity", the byte size of the deleted
					// file.
					if(map.containsKey("status") && map.containsKey("capacity")){
						//判断状态是否正确
						if(StringUtils.trimToEmpty((String)map.get("status")).equals("200")){
							//获取删除的图片数据的大小
							String capacity = (String)map.get("capacity");
							// Counters change only when capacity parses to a positive number. For
							// example, "2048" moves 11 images and 52048 bytes back to 10 and
							// 50000, while "0" leaves them as they are; a non-numeric value throws
							// and is wrapped below.
							if(capacity != null && Long.valueOf(capacity) > 0){
								imageServer.setIImgcount(imageServer.getIImgcount()-1);
								imageServer.setLCapacity(imageServer.getLCapacity()-Long.valueOf(capacity));
								//更新保存
								getTemplateDAO().update(imageServer);
							}
							//卸载多余的数据资源及解析
							EntityUtils.consume(resEntity);
						} else {
							//卸载多余的数据资源解析
							EntityUtils.consume(resEntity);
							throw new Exception("文件服务器返回的内容关键字段的值不正确！！");
						}
					} else {
						//卸载多余的数据资源解析
						EntityUtils.consume(resEntity);
						throw new Exception("文件服务器返回的内容中未包含关键字段！");
					}
				}else{
					//卸载多余的数据资源解析
					EntityUtils.consume(resEntity);
					throw new Exception("文件服务器返回的内容为空！");
				}
			}else{
				//卸载多余的数据资源解析
				EntityUtils.consume(resEntity);
				throw new Exception("文件服务器返回的状态不是200！");
			}
		} catch (Exception e) {
			throw new Exception("系统出现未知错误！！",e);
		}finally{
			try {
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
	}
	
}
