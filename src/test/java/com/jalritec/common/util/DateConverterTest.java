/*
 * Checks two Struts type converters for java.util.Date. DateConverter chooses between a date-time
 * and a date-only pattern by whether the text holds a colon, and returns null for other forms.
 * DateConverter2 accepts dash, slash and Chinese year-month-day forms, each with or without a
 * time, and must give correct results when one instance is shared across threads. Both turn a Date
 * back into text with Date.toString.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.struts2.util.StrutsTypeConverter;
import org.junit.Test;

public class DateConverterTest {

	private final Map<String, Object> context = new HashMap<String, Object>();

	/**
	 * Struts passes request values as a String array, so each value is wrapped in a one-element
	 * array.
	 */
	private Object convert(StrutsTypeConverter converter, String value) {
		return converter.convertValue(context, new String[] { value }, Date.class);
	}

	/**
	 * A new SimpleDateFormat for each call, so the expected dates never share a parser.
	 */
	private Date date(String pattern, String value) throws Exception {
		return new SimpleDateFormat(pattern).parse(value);
	}

	@Test
	public void dateConverterPicksThePatternByColon() throws Exception {
		DateConverter converter = new DateConverter();
		Date d = date("yyyy-MM-dd HH:mm:ss", "2020-01-02 10:11:12");
		assertEquals(d, convert(converter, "2020-01-02 10:11:12"));
		assertEquals(date("yyyy-MM-dd", "2020-01-02"), convert(converter, "2020-01-02"));
		// The slash form is not accepted by this converter, so the result is null.
		assertNull(convert(converter, "2020/01/02"));
		assertEquals(d.toString(), converter.convertValue(context, d, String.class));
	}

	@Test
	public void dateConverter2KeepsTheTimeOfEachFamily() throws Exception {
		DateConverter2 converter = new DateConverter2();
		String dateTime = "yyyy-MM-dd HH:mm:ss";
		assertEquals(date(dateTime, "2020-01-02 10:11:12"), convert(converter, "2020-01-02 10:11:12"));
		// A date given without a time maps to midnight of that day.
		assertEquals(date(dateTime, "2020-01-02 00:00:00"), convert(converter, "2020-01-02"));
		assertEquals(date(dateTime, "2020-01-03 08:09:10"), convert(converter, "2020/01/03 08:09:10"));
		assertEquals(date(dateTime, "2020-01-03 00:00:00"), convert(converter, "2020/01/03"));
		assertEquals(date(dateTime, "2020-01-04 07:06:05"), convert(converter, "2020年01月04日 07:06:05"));
		assertEquals(date(dateTime, "2020-01-04 00:00:00"), convert(converter, "2020年01月04日"));
		assertNull(convert(converter, "not a date"));
		Date d = new Date();
		assertEquals(d.toString(), converter.convertValue(context, d, String.class));
	}

	@Test
	public void dateConverter2ParsesConcurrentRequests() throws Exception {
		DateConverter2 converter = new DateConverter2();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		// 400 conversions run on four threads. Days cycle from 1 to 28 and hours from 0 to 23, so
		// i=30 gives 2020-01-03 06:11:12.
		Future<?>[] results = new Future<?>[400];
		for (int i = 0; i < results.length; i++) {
			String value = String.format("2020-01-%02d %02d:11:12", i % 28 + 1, i % 24);
			results[i] = pool.submit(() -> date("yyyy-MM-dd HH:mm:ss", value).equals(convert(converter, value)));
		}
		for (Future<?> result : results) {
			// Each task reports whether the shared converter matched a freshly built expected
			// date, so any wrong result from concurrent use fails here.
			assertTrue((Boolean) result.get());
		}
		pool.shutdown();
	}
}
