/*
 * Struts type converter between request strings and java.sql.Timestamp, using the default locale's
 * default date-time format both ways; blank input maps to null, and a parse failure maps to a
 * fixed fallback timestamp.
 */
package com.meltavan.global.context.support.converter;

import com.meltavan.global.context.common.action.AbstractAction;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * 功能：时间戳转换器
 */
public class TimestampConverter extends StrutsTypeConverter {

	@Override
	public Object convertFromString(Map context, String[] values, Class toType) {
		try {
			if(values == null || values[0] == null || "".equals(values[0].trim())){
				return null;
			}
	        // Parsing yields a java.util.Date, whose epoch milliseconds are copied into a new
	        // Timestamp.
	        return new Timestamp(SimpleDateFormat.getDateTimeInstance().parse(values[0]).getTime());
		} catch (Exception e) {
			return new Timestamp(AbstractAction.EPD);//转换失败，返回时间：1970-1-1 0:0:0 GMT+8
		}  
	}

	@Override
	public String convertToString(Map context, Object value) {
		if(value == null){
			return "";
		}else{
			return SimpleDateFormat.getDateTimeInstance().format(value);
		}
	}

}
