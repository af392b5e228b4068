package com.meltavan.global.context.adapter.model;

import com.meltavan.global.context.common.model.EntityAttrModel;

import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dd>描述：module模型适配类 提供module基于名称的get方法，同时提供用于重建模型关系的set方法</dd>
 * </dl>
 */

public class ModelAdapter {

	/**
	 * 容器关于modelname的存储
	 */
	private static Map<String, String> allModelName = new HashMap<String, String>();

	/**
	 * 容器关于modelid的存储
	 */
	private static Map<String, String> allModelID = new HashMap<String, String>();

	/**
	 * 容器关于EntityAttrModel的存储 key ：model的名称
	 */
	private static Map<String, EntityAttrModel> allEntityAttrModel = new HashMap<String, EntityAttrModel>();

	/**
	 * <dl>
	 * <dd>描述：获取容器</dd>
	 * <dd>@return</dd>
	 * </dl>
	 */
	public synchronized static Map<String, String> getAllModelID() {
		return allModelID;
	}

	/**
	 * <dl>
	 * <dd>描述：获取容器</dd>
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static Map<String, EntityAttrModel> getAllEntityAttrModel() {
		return allEntityAttrModel;
	}

	/**
	 * <dl>
	 * <dd>描述：设置全部容器</dd>
	 * <dd>@param allEntityAttrModel</dd>
	 * </dl>
	 */
	public static void setAllEntityAttrModel(
			Map<String, EntityAttrModel> allEntityAttrModel) {
		ModelAdapter.allEntityAttrModel = allEntityAttrModel;
	}

	/**
	 * <dl>
	 * <dd>描述：设置容器</dd>
	 * <dd>@param allModelID</dd>
	 * </dl>
	 */
	public synchronized static void setAllModelID(
			Map<String, String> allModelID) {
		ModelAdapter.allModelID = allModelID;
	}

	/**
	 * <dl>
	 * <dd>描述：获取容器</dd>
	 * <dd>@return</dd>
	 * </dl>
	 */
	public synchronized static Map<String, String> getAllModelName() {
		return allModelName;
	}

	/**
	 * <dl>
	 * <dd>描述：设置全部容器</dd>
	 * <dd>@param allModelName</dd>
	 * </dl>
	 */
	public synchronized static void setAllModelName(
			Map<String, String> allModelName) {
		ModelAdapter.allModelName = allModelName;
	}

	/**
	 * <dl>
	 * <dd>描述：返回模型id</dd>
	 * <dd>@param simpleModelName
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static String getModelID(String simpleModelName) {
		return getAllModelID().get(simpleModelName.toUpperCase());
	}

	/**
	 * <dl>
	 * <dd>描述：设置module ID</dd>
	 * <dd>@param simpleModelName
	 * <dd>@param modelID</dd>
	 * </dl>
	 */
	public static void setModelID(String simpleModelName, String modelID) {
		getAllModelID().put(simpleModelName.toUpperCase(), modelID);
	}

	/**
	 * <dl>
	 * <dd>描述：获取modelname</dd>
	 * <dd>@param simpleModelName
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static String getModelName(String simpleModelName) {

		return getAllModelName().get(simpleModelName.toUpperCase());
	}

	/**
	 * <dl>
	 * <dd>描述：设置model名字</dd>
	 * <dd>@param simpleModelName
	 * <dd>@param modelName</dd>
	 * </dl>
	 */
	public static void setModelName(String simpleModelName, String modelName) {
		getAllModelName().put(simpleModelName.toUpperCase(), modelName);
	}

	/**
	 * <dl>
	 * <dd>描述：返回一个具体模型状态的实体</dd>
	 * <dd>@param simpleModelName
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static Object getModel(String simpleModelName) {

		try {
			return Class.forName(getModelName(simpleModelName.toUpperCase()))
					.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * <dl>
	 * <dd>描述：获取model的属性对象</dd>
	 * <dd>@param simpleModelName
	 * 键值
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static EntityAttrModel getEntityAttrModel(String simpleModelName) {

		return getAllEntityAttrModel().get(simpleModelName.toUpperCase());
	}

	/**
	 * <dl>
	 * <dd>描述：设置model的属性对象</dd>
	 * <dd>@param simpleModelName
	 * <dd>@param attrModel</dd>
	 * </dl>
	 */
	public static void setEntityAttrModel(String simpleModelName,
			EntityAttrModel attrModel) {
		getAllEntityAttrModel()
				.put(simpleModelName.toUpperCase(), attrModel);
	}

	/**
	 * <dl>
	 * <dd>描述：返回model的类型</dd>
	 * <dd>@param simpleModelName
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static Class getModelType(String simpleModelName) {

		try {
			return Class.forName(getModelName(simpleModelName.toUpperCase()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
