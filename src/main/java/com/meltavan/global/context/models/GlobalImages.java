/*
 * Holds image-storage settings (account name, image count, capacity, site and server path parts, a
 * mark id and an upload URL) and builds two full server addresses from them. getUploadServer and
 * getImagesServer are computed on each call; the uploadServer and imagesServer fields are only
 * written by their setters.
 */
package com.meltavan.global.context.models;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GlobalImages implements Serializable {

	private String CUsername;
	private Integer IImgcount;
	private Long LCapacity;
	private String CPassword;
	private String CImagessite;
	private String CUploadsite;
	private String CMarkid;
	private String CUploadurl;
	private String CUploadServer;
	private String uploadServer;
	private String CImagesServer;
	private String imagesServer;

	public String getCImagessite() {
		return this.CImagessite;
	}

	public void setCImagessite(String CImagessite) {
		this.CImagessite = CImagessite;
	}

	public String getCUploadsite() {
		return this.CUploadsite;
	}

	public void setCUploadsite(String CUploadsite) {
		this.CUploadsite = CUploadsite;
	}

	public String getCMarkid() {
		return this.CMarkid;
	}

	/**
	 * Joins CUploadsite and CUploadServer with a slash: site "a" and server "b" give "a/b". String
	 * concatenation renders a null part as the text null, for example "a/null".
	 */
	public String getUploadServer() {
		return getCUploadsite() + "/" + getCUploadServer();
	}

	public void setUploadServer(String uploadServer) {
		this.uploadServer = uploadServer;
	}

	/**
	 * Same join for the image side: CImagessite, a slash, then CImagesServer.
	 */
	public String getImagesServer() {
		return getCImagessite() + "/" + getCImagesServer();
	}

	public void setImagesServer(String imagesServer) {
		this.imagesServer = imagesServer;
	}

	public void setCMarkid(String CMarkid) {
		this.CMarkid = CMarkid;
	}

	public String getCUploadurl() {
		return this.CUploadurl;
	}

	public void setCUploadurl(String CUploadurl) {
		this.CUploadurl = CUploadurl;
	}

	public String getCUploadServer() {
		return CUploadServer;
	}

	public void setCUploadServer(String cUploadServer) {
		CUploadServer = cUploadServer;
	}

	public String getCImagesServer() {
		return CImagesServer;
	}

	public void setCImagesServer(String cImagesServer) {
		CImagesServer = cImagesServer;
	}

	public Integer getIImgcount() {
		return IImgcount;
	}

	public void setIImgcount(Integer iImgcount) {
		IImgcount = iImgcount;
	}

	public Long getLCapacity() {
		return LCapacity;
	}

	public void setLCapacity(Long lCapacity) {
		LCapacity = lCapacity;
	}

	public String getCUsername() {
		return CUsername;
	}

	public void setCUsername(String cUsername) {
		CUsername = cUsername;
	}

	public String getCPassword() {
		return CPassword;
	}

	public void setCPassword(String cPassword) {
		CPassword = cPassword;
	}

}
