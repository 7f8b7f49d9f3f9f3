package com.jalritec.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * 日期类型转换器<br>
 * 支持多种日期格式
 * 
 */
public class DateConverter2 extends StrutsTypeConverter {

	/**
	 * These formats are shared statically; SimpleDateFormat is not thread-safe, so each parse
	 * holds its format's lock.
	 */
	private static final DateFormat[] ACCEPT_DATE_FORMATS = {
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
			new SimpleDateFormat("yyyy-MM-dd"),
			new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"),
			new SimpleDateFormat("yyyy/MM/dd"),
			new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"),
			new SimpleDateFormat("yyyy年MM月dd日") };

	@SuppressWarnings("unchecked")
	public Object convertFromString(Map context, String[] value, Class clazz) {
		String temp = value[0];
		// Order matters: parse accepts a leading match, so each date-time pattern comes before its
		// date-only one, which would accept "2020-01-02 10:00:00" and drop the time.
		for (DateFormat format : ACCEPT_DATE_FORMATS) {
			try {
				synchronized (format) {
					return format.parse(temp);
				}
			} catch (Exception e) {
				continue;
			}
		}
		// Returns null when no pattern matches.
		return null;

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
