/*
 * Copies the non-null bean properties of one object onto another, matching getters to setters by
 * property name through java.beans introspection.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.common.ex.UtilsException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 实体对象操作
 */
public class BeanUtils {

	/** 描述: 将newObj中不为null的属性值复制到oldObj中，返回oldObj */
	public static <T> T mergeObject(T oldObj, T newObj) throws UtilsException {
		// If either side is null, the other one is returned, which is null when both are.
		if (oldObj == null || newObj == null)
			return oldObj == null ? newObj : oldObj;
		try {
			Map<String, Method> setters = new HashMap<String, Method>();
			// Stopping at Object.class leaves out getClass. Setters come from oldObj's class and
			// getters from newObj's, so a property with no matching setter is skipped.
			for (PropertyDescriptor pd : Introspector.getBeanInfo(oldObj.getClass(), Object.class).getPropertyDescriptors())
				if (pd.getWriteMethod() != null)
					setters.put(pd.getName(), pd.getWriteMethod());
			for (PropertyDescriptor pd : Introspector.getBeanInfo(newObj.getClass(), Object.class).getPropertyDescriptors()) {
				Method getter = pd.getReadMethod();
				Method setter = setters.get(pd.getName());
				if (getter == null || setter == null || getter.getParameterTypes().length > 0)
					continue;
				Object value = getter.invoke(newObj);
				// A null never overwrites. Old {name "a", age 3} merged with new {name null, age
				// 5} gives name "a", age 5, so this method cannot clear a field.
				if (value != null)
					setter.invoke(oldObj, value);
			}
			return oldObj;
		} catch (Exception e) {
			throw new UtilsException("合并对象属性时出错！", e);
		}
	}
}
