/*
 * Converts a Struts request parameter into a Date, using a date-time pattern when the text holds a
 * colon and a date-only pattern otherwise; converting back gives Date.toString() or null.
 */
package com.jalritec.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * 日期类型转换器<br>
 * 
 */
public class DateConverter extends StrutsTypeConverter {

	@SuppressWarnings("unchecked")
	public Object convertFromString(Map context, String[] value, Class clazz) {
		Date d = null;
		String temp = value[0];
		SimpleDateFormat sdf = null;
		if (temp.indexOf(":") != -1)
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		else
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			d = sdf.parse(temp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	@SuppressWarnings("unchecked")
	public String convertToString(Map context, Object value) {
		if (value == null || value.equals(""))
			return null;
		else if (value instanceof Date)
			return value.toString();
		else
			return null;
	}
}
