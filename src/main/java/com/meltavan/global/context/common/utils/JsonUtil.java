/*
 * Converts between objects and JSON with fastjson, or with Gson in one reader, and wraps each
 * failure in JSONException. toXlsArray instead flattens one object into a row of strings for Excel
 * export, walking dotted property paths through getProperty.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.ex.JSONException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;

/**
 * 描述: JSON转换工具（fastjson、Gson）
 */
public class JsonUtil {

	/** 日期格式 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 描述: 对象转换为JSON字符串 */
	public static String toFastJsonString(Object obj) throws JSONException {
		try {
			return JSON.toJSONString(obj);
		} catch (Exception e) {
			throw new JSONException("对象转换为JSON时出错！", e);
		}
	}

	/** 描述: 对象转换为JSON字符串，日期格式为yyyy-MM-dd HH:mm:ss，不使用循环引用 */
	public static String toDateFormatFastJsonString(Object obj) throws JSONException {
		try {
			// With circular-reference detection off, an object met twice is written out in full
			// each time instead of as a fastjson $ref.
			return JSON.toJSONStringWithDateFormat(obj, DATE_FORMAT, SerializerFeature.DisableCircularReferenceDetect,
					SerializerFeature.WriteDateUseDateFormat);
		} catch (Exception e) {
			throw new JSONException("对象转换为JSON时出错！", e);
		}
	}

	/** 描述: JSON字符串转换为对象（String[]时，数组中的JSON对象以其JSON文本返回） */
	public static <T> T toFastJsonObject(String json, Class<T> clazz) throws JSONException {
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			throw new JSONException("JSON转换为对象时出错：" + json, e);
		}
	}

	/** 描述: JSON字符串转换为泛型对象 */
	public static <T> T toFastJsonObject(String json, TypeReference<T> type) throws JSONException {
		try {
			return JSON.parseObject(json, type);
		} catch (Exception e) {
			throw new JSONException("JSON转换为对象时出错：" + json, e);
		}
	}

	/** 描述: JSON字符串转换为对象（Gson） */
	public static <T> T toGsonObject(String json, Class<T> clazz) throws JSONException {
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			throw new JSONException("JSON转换为对象时出错：" + json, e);
		}
	}

	/**
	 * 描述: 按属性名取出一行导出Excel的数据，属性名可为a.b形式；bean可为实体、Map或Object[]（按序号取值），
	 * null为空字符串，日期格式为yyyy-MM-dd HH:mm:ss
	 */
	public static Vector toXlsArray(Object bean, String[] fields) throws JSONException {
		Vector<String> row = new Vector<String>();
		// A null field list gives an empty row, not an error.
		if (fields == null)
			return row;
		try {
			for (int i = 0; i < fields.length; i++) {
				Object value;
				if (bean instanceof Object[]) {
					Object[] array = (Object[]) bean;
					// A numeric field name is an index into the array; otherwise the field's
					// position is used, and an index past the end gives "". Example: for bean
					// {"a", date} and fields {"1", "x"}, both fields read index 1.
					int index = fields[i] != null && fields[i].matches("\\d+") ? Integer.parseInt(fields[i]) : i;
					value = index < array.length ? array[index] : null;
				} else {
					value = bean;
					// A dotted name walks nested values, stopping at the first null: "dept.name"
					// reads dept from the bean, then name from that.
					for (String name : String.valueOf(fields[i]).split("\\.")) {
						value = getProperty(value, name);
						if (value == null)
							break;
					}
				}
				if (value == null)
					row.add("");
				else if (value instanceof Date)
					row.add(new SimpleDateFormat(DATE_FORMAT).format((Date) value));
				else
					row.add(String.valueOf(value));
			}
		} catch (Exception e) {
			throw new JSONException("取得导出数据时出错！", e);
		}
		return row;
	}

	/** 描述: 取得对象的属性值（Map取键值，实体按getter取值，属性名不区分大小写） */
	private static Object getProperty(Object bean, String name) throws Exception {
		if (bean == null)
			return null;
		if (bean instanceof Map)
			return ((Map) bean).get(name);
		PropertyDescriptor found = null;
		// getBeanInfo without a stop class also lists the class property, so a field named class
		// returns the bean's Class.
		for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
			if (pd.getReadMethod() == null)
				continue;
			if (pd.getName().equals(name)) {
				found = pd;
				break;
			}
			// An exact name match wins at once; otherwise the first case-insensitive match in
			// descriptor order is used. Map keys, by contrast, must match exactly.
			if (found == null && pd.getName().equalsIgnoreCase(name))
				found = pd;
		}
		if (found == null)
			return null;
		Method getter = found.getReadMethod();
		getter.setAccessible(true);
		return getter.invoke(bean);
	}
}
