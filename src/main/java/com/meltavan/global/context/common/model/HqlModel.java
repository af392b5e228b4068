/*
 * Carries an HQL statement with its parameters, either as a positional array, as a LinkedHashMap
 * whose insertion order is kept, or both; each constructor leaves the form it is not given null.
 */
package com.meltavan.global.context.common.model;

import java.util.LinkedHashMap;

/**
 * HQL操作封装模型，Hql为HQL语句，objParams参数有序
 *
 */
@SuppressWarnings("all")
public class HqlModel{
	private String hql;
	private Object objParams[];//参数为有序参数
	private LinkedHashMap mapParams;
	/**
	 * The empty constructor leaves every field null, to be filled by the setters.
	 */
	public HqlModel(){
		
	}
	public HqlModel(String hql,Object objParams[]){
		this.hql=hql;
		this.objParams=objParams;
	}
	
	public HqlModel(String hql,LinkedHashMap mapParams){
		this.hql=hql;
		this.mapParams=mapParams;
	}
	
	public HqlModel(String hql,Object objParams[],LinkedHashMap mapParams){
		this.hql=hql;
		this.objParams=objParams;
		this.mapParams = mapParams;
	}
	public String getHql() {
		return hql;
	}
	public void setHql(String hql) {
		this.hql = hql;
	}
	public Object[] getObjParams() {
		return objParams;
	}
	public void setObjParams(Object[] objParams) {
		this.objParams = objParams;
	}
	public LinkedHashMap getMapParams() {
		return mapParams;
	}
	public void setMapParams(LinkedHashMap mapParams) {
		this.mapParams = mapParams;
	}
	

}
