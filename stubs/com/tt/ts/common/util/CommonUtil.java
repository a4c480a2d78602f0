// Stand-in for the back-office library's common helper: date conversions, mail template filling, JSON and look-ups in country and airport lists.
package com.tt.ts.common.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import com.tt.nc.common.util.TTLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.geolocations.model.CountryBean;

public class CommonUtil {

	/** The date written in the given SimpleDateFormat pattern; null for a null date. */
	public static String changeDateToStrByFormat(Date date, String format) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(format).format(date);
	}

	/** Same as changeDateToStrByFormat. */
	public static String convertDatetoString(Date date, String format) {
		return changeDateToStrByFormat(date, format);
	}

	/** The string read with the given pattern; null for null or blank input or when it does not parse. */
	public static Date convertStringToDate(String value, String format) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat(format).parse(value.trim());
		} catch (ParseException e) {
			TTLog.info(0, "Date [" + value + "] does not match the format " + format);
			return null;
		}
	}

	/**
	 * The string read with the given pattern, or else as day-month-year (dd-MM-yyyy or dd/MM/yyyy);
	 * null for null or blank input or when none of them parses.
	 */
	public static Date convertStringToDateIndianFormat(String value, String format) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		for (String pattern : new String[] { format, "dd-MM-yyyy", "dd/MM/yyyy" }) {
			if (pattern == null) {
				continue;
			}
			try {
				return new SimpleDateFormat(pattern).parse(value.trim());
			} catch (ParseException e) {
				// next pattern
			}
		}
		TTLog.info(0, "Date [" + value + "] does not match the format " + format);
		return null;
	}

	/** A new date shifted from the given one (now when null) by the given hours, minutes and seconds. */
	public static Date changeTime(Date date, int hours, int minutes, int seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date != null ? date : new Date());
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		calendar.add(Calendar.MINUTE, minutes);
		calendar.add(Calendar.SECOND, seconds);
		return calendar.getTime();
	}

	/**
	 * The text of a mail template file (UTF-8) with every key of the map replaced by its value
	 * (null values by ""); longer keys go first, so a key that starts another key does not cut it.
	 * A template that cannot be read throws UncheckedIOException.
	 */
	public static String replaceHtmlInputs(String filePath, Map<String, String> input) {
		if (filePath == null) {
			throw new UncheckedIOException(new IOException("No mail template path given"));
		}
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read the mail template " + filePath, e);
		}
		if (input != null) {
			List<String> keys = new ArrayList<>(input.keySet());
			keys.removeIf(k -> k == null || k.isEmpty());
			keys.sort((a, b) -> b.length() - a.length());
			for (String key : keys) {
				String value = input.get(key);
				text = text.replace(key, value != null ? value : "");
			}
		}
		return text;
	}

	/** The object as JSON; null when it cannot be written. */
	public static String convertObjectIntoJson(Object object) {
		try {
			return new ObjectMapper().writeValueAsString(object);
		} catch (IOException e) {
			TTLog.printStackTrace(0, e);
			return null;
		}
	}

	/** The name of the airport with the code (first match); "" when the list has none. */
	public static String fetchAirPortName(List<AirportModal> airports, String airportCode) {
		if (airports != null && airportCode != null) {
			for (AirportModal airport : airports) {
				if (airport != null && airportCode.equalsIgnoreCase(airport.getAirportCode())) {
					return airport.getAirportName();
				}
			}
		}
		return "";
	}

	/** The name of the country of the list whose id is the id of the given one; "" when none. */
	public static String getCountryNameById(List<CountryBean> countries, CountryBean country) {
		if (countries != null && country != null) {
			for (CountryBean bean : countries) {
				if (bean != null && bean.getCountryId() == country.getCountryId()) {
					return bean.getCountryName();
				}
			}
		}
		return "";
	}

	/** The (two-letter) code of the country of the list with the id; "" when none. */
	public static String fetchCountryCodebyId(List<CountryBean> countries, Integer countryId) {
		if (countries != null && countryId != null) {
			for (CountryBean bean : countries) {
				if (bean != null && bean.getCountryId() == countryId) {
					return bean.getCountryCode();
				}
			}
		}
		return "";
	}

	/**
	 * The id under which the accounting system knows an object of the portal (type "Country": a
	 * CountryBean): its facts object id, or the portal's own id when the object carries none.
	 */
	public static String getFactObjectId(Object object, int id, String type) {
		String factsId = null;
		if (object instanceof CountryBean) {
			factsId = ((CountryBean) object).getFactsObjectId();
		} else if (object != null) {
			TTLog.info(0, "No facts object id kept for " + type + " " + object.getClass().getName());
		}
		if (factsId != null && !factsId.trim().isEmpty()) {
			return factsId.trim();
		}
		return String.valueOf(id);
	}
}
