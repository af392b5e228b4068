/*
 * Holds one system configuration entry as three strings, its id, a type and a value, each read and
 * written through plain getters and setters.
 */
package com.meltavan.global.context.common.model;

/**
 * 系统配置信息存储
 * 
 */
public class ConfigsModel {
	private static final long serialVersionUID = 7194653082464409173L;
	private String CId;// 系统配置Id
	private String CType;
	private String CValue;

	public String getCId() {
		return CId;
	}

	public void setCId(String cId) {
		CId = cId;
	}

	public String getCType() {
		return CType;
	}

	public void setCType(String cType) {
		CType = cType;
	}

	public String getCValue() {
		return CValue;
	}

	public void setCValue(String cValue) {
		CValue = cValue;
	}

}
