/*
 * Struts converter between the first submitted form string and Integer, with null for blank input.
 */
package com.meltavan.global.context.support.converter;

import java.util.Map;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * 转化失败均返回：Integer(Integer.MIN_VALUE) 空则返回空白
 */
public class IntegerConverter extends StrutsTypeConverter {

	@Override
	public Object convertFromString(Map context, String[] values, Class toType) {
		try {
			if(values == null || values[0] == null || "".equals(values[0].trim())){
				return null;
			}
	        // parseInt does not trim, so " 7" and the out-of-range "3000000000" both fall to the
	        // catch and return Integer.MIN_VALUE. A success is autoboxed.
	        return Integer.parseInt(values[0]);
		} catch (Exception e) {
			return new Integer(Integer.MIN_VALUE);
		}  
	}

	@Override
	public String convertToString(Map context, Object value) {
		if(value == null){
			return "";
		}else{
			return String.valueOf(value);
		}
	}

}
