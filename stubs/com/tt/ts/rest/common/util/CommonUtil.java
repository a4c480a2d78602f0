// Stand-in for the back-office library's REST helper: JSON conversions and date parsing.
package com.tt.ts.rest.common.util;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import com.tt.nc.common.util.TTLog;

public class CommonUtil<T> {

	/** The object as JSON; "" when it cannot be written. */
	public static String convertIntoJson(Object object) {
		try {
			return new ObjectMapper().writeValueAsString(object);
		} catch (IOException e) {
			TTLog.printStackTrace(0, e);
			return "";
		}
	}

	/**
	 * The JSON read into an object of the given class; members the class does not have are
	 * skipped. Null for null input or JSON that does not fit the class.
	 */
	@SuppressWarnings("unchecked")
	public T convertJSONIntoObject(String json, Class<?> type) {
		if (json == null || type == null) {
			return null;
		}
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			return (T) mapper.readValue(json, type);
		} catch (IOException e) {
			TTLog.printStackTrace(0, e);
			return null;
		}
	}

	/**
	 * The string read with the given pattern, or else as day-month-year; null for null or blank
	 * input or when it does not parse.
	 */
	public static Date convertStringToDateIndianFormat(String value, String format) {
		return com.tt.ts.common.util.CommonUtil.convertStringToDateIndianFormat(value, format);
	}
}
