/*
 * Fills placeholders in an HQL string: [field] becomes the escaped value, and {field} becomes
 * field='value'. A null or empty value turns [field] into "'' or 1=1 " and {field} into " 1=1 ".
 * Values come either from a name-to-value map or from every public method of an object that starts
 * with "get" and returns String. For a getter, the field name is the getter name minus "get", with
 * its first letter lowercased.
 */
package com.meltavan.global.context.handler;

import com.meltavan.global.context.common.ex.UnknownException;
import com.meltavan.global.context.common.logs.Logger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class PatternHandler {
	
	/** 值作为HQL字符串中的文字：转义反斜杠及单引号，并作为replaceAll的替换文字原样使用 */
	private static String literal(String value) {
		// Quotes are doubled, so a'b becomes a''b. quoteReplacement then keeps backslashes and "$"
		// from being read as replaceAll group syntax.
		return Matcher.quoteReplacement(value.replace("\\", "\\\\").replace("'", "''"));
	}
	
	public static String matchModel(Object patternObject, String hql) throws UnknownException {
		try {
			Method[] methods = patternObject.getClass().getMethods();
			for(Method m : methods){
				String methodName =m.getName();
				if(methodName.startsWith("get") && m.getReturnType() == String.class){
					String field = methodName.substring(3);
					String first = field.substring(0,1);
					// For example, "getUserName" gives the placeholder names [userName] and
					// {userName}.
					field = first.toLowerCase() + field.substring(1);
					
					Object result = m.invoke(patternObject);
					hql = hql.replaceAll("\\["+ field + "\\]", (result != null && !"".equals(result)?literal(String.valueOf(result)):"'' or 1=1 "));
					hql = hql.replaceAll("\\{"+ field + "\\}", (result != null && !"".equals(result)?(field + "='" + literal(String.valueOf(result)) + "' "):" 1=1 "));
				}
			}
		} catch (Exception e) {
			// Reflection or pattern errors are wrapped in UnknownException.
			throw new UnknownException(e);
		}
		return hql;
	}
	public static String matchValue(String fieldName, String fieldValue,String hql) throws UnknownException {
		try {
			hql = hql.replaceAll("\\["+ fieldName + "\\]", (fieldValue != null && !"".equals(fieldValue)?literal(fieldValue):"'' or 1=1 "));
			hql = hql.replaceAll("\\{"+ fieldName + "\\}", (fieldValue != null && !"".equals(fieldValue)?(fieldName + "='" + literal(fieldValue) + "' "):" 1=1 "));
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return hql;
	}
	
	public static String matchModels(Set models, String hql) throws UnknownException {
		// Null models are skipped. Set order decides which model fills a placeholder first when
		// two have the same getter.
		for(Object m : models) {
			if(m == null) {
				continue;
			}
			hql = PatternHandler.matchModel(m, hql);
		}
		Logger.println(hql);
		return hql;
	}
	
	public static String matchValues(Map<String, String> values, String hql) throws UnknownException {
		Iterator<String> it = values.keySet().iterator();
		while(it.hasNext()) {
			String fieldName = it.next();
			hql = PatternHandler.matchValue(fieldName, values.get(fieldName), hql);
		}
		Logger.println(hql);
		return hql;
	}
	
}
