// Stand-in for the supplier library's activities connector: searches the activities of stubs/inventory/activities.json.
package com.tt.ws.rest.Activities.services;

import com.ws.services.activities.bean.ActivitiesFilterBean;
import com.ws.services.activities.bean.ActivitiesSearchRequestBean;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Answers an activities search from the inventory file. The "destination" filter of the request
 * names a destination by code or name; an activity is offered when it runs on at least one day
 * between the request's from and to dates (its "days": 1 = Monday ... 7 = Sunday), from today
 * on, and when one of its modalities admits every guest of the request's ages (one adult when no
 * ages are given). Each modality is priced for the guests (the child price up to childMaxAge,
 * the adult price above it); the activity's "price" is its cheapest modality. The answer is a
 * JSON object whose "activitiesList" holds the activities, cheapest first; an "error" says why a
 * request gave nothing. The request gets its search key (activitiesSearchKey).
 */
@Service
public class HBDActivitiesService {

	private static final Logger LOGGER = Logger.getLogger(HBDActivitiesService.class);

	private static final String INVENTORY_FILE = "/stubs/inventory/activities.json";
	private static final String INVENTORY_RESOURCE = "/inventory/activities.json";
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd" };
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final int MAX_SEARCH_DAYS = 62;

	private static JSONObject inventory;
	private static long inventoryStamp = -1L;

	/** Searches the inventory for the request; see the class comment. */
	public String searchActivities(ActivitiesSearchRequestBean activitiesSearchRequestBean) {
		JSONObject answer = new JSONObject();
		JSONArray found = new JSONArray();
		answer.put("activitiesList", found);
		try {
			if (activitiesSearchRequestBean == null) {
				answer.put("error", "no search request");
				return answer.toString();
			}
			String destination = destinationOf(activitiesSearchRequestBean);
			LocalDate from = parseDate(activitiesSearchRequestBean.getFromDate());
			LocalDate to = parseDate(activitiesSearchRequestBean.getToDate());
			if (to == null) {
				to = from;
			}
			activitiesSearchRequestBean.setActivitiesSearchKey(searchKey(activitiesSearchRequestBean));
			if (destination == null || from == null) {
				answer.put("error", "a destination and a date are required");
				return answer.toString();
			}
			if (to.isBefore(from)) {
				answer.put("error", "the end date comes before the start date");
				return answer.toString();
			}
			LocalDate today = LocalDate.now();
			if (from.isBefore(today)) {
				from = today;
			}
			if (to.isAfter(from.plusDays(MAX_SEARCH_DAYS))) {
				to = from.plusDays(MAX_SEARCH_DAYS);
			}
			List<Integer> ages = agesOf(activitiesSearchRequestBean.getPaxAges());
			JSONObject inv = loadInventory();
			JSONArray activities = inv.optJSONArray("activities");
			List<JSONObject> results = new ArrayList<JSONObject>();
			for (int i = 0; activities != null && i < activities.length(); i++) {
				JSONObject activity = activities.getJSONObject(i);
				if (!destination.equalsIgnoreCase(activity.optString("destinationCode")) && !destination.equalsIgnoreCase(activity.optString("destinationName"))) {
					continue;
				}
				JSONObject result = offer(inv, activity, from, to, ages);
				if (result != null) {
					results.add(result);
				}
			}
			results.sort((first, second) -> Double.compare(Double.parseDouble(first.getString("price")), Double.parseDouble(second.getString("price"))));
			for (JSONObject result : results) {
				found.put(result);
			}
			LOGGER.info("Activities search " + destination + " " + from + " to " + to + " for ages " + ages + ": " + results.size() + " activities");
		} catch (Exception e) {
			LOGGER.error("Activities search failed: " + e.getMessage(), e);
			answer.put("error", e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return answer.toString();
	}

	/** The activity as offered between the dates to the guests, or null when it cannot be. */
	private static JSONObject offer(JSONObject inv, JSONObject activity, LocalDate from, LocalDate to, List<Integer> ages) {
		JSONArray dates = new JSONArray();
		String days = activity.optString("days", "1234567");
		for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
			if (days.indexOf(Character.forDigit(day.getDayOfWeek().getValue(), 10)) >= 0) {
				dates.put(day.format(DATE));
			}
		}
		if (dates.length() == 0) {
			return null;
		}
		String currency = inv.optString("currency", "USD");
		JSONArray questions = activity.optJSONArray("questions") != null ? activity.optJSONArray("questions") : new JSONArray();
		JSONArray modalities = new JSONArray();
		double cheapest = -1;
		JSONArray inventoryModalities = activity.optJSONArray("modalities");
		for (int m = 0; inventoryModalities != null && m < inventoryModalities.length(); m++) {
			JSONObject modality = inventoryModalities.getJSONObject(m);
			double total = 0;
			boolean admitted = true;
			for (int age : ages) {
				if (age < modality.optInt("minAge", 0)) {
					admitted = false;
					break;
				}
				total += age <= modality.optInt("childMaxAge", -1) ? modality.optDouble("childPrice", 0.0) : modality.optDouble("adultPrice", 0.0);
			}
			if (!admitted) {
				continue;
			}
			String amount = money(total);
			JSONObject rate = new JSONObject();
			rate.put("rateKey", activity.optString("code") + "|" + modality.optString("code") + "|" + dates.getString(0) + "|" + ages.toString().replace(" ", ""));
			rate.put("commentText", modality.optString("commentText"));
			JSONArray totalAmount = new JSONArray();
			totalAmount.put(new JSONObject().put("amount", amount).put("currency", currency));
			rate.put("totalAmount", totalAmount);
			JSONArray rates = new JSONArray();
			rates.put(rate);
			JSONObject offered = new JSONObject();
			offered.put("modalitiesCode", modality.optString("code"));
			offered.put("name", modality.optString("name"));
			offered.put("supplierPrice", Double.parseDouble(amount));
			offered.put("rates", rates);
			offered.put("questionList", questions);
			modalities.put(offered);
			if (cheapest < 0 || total < cheapest) {
				cheapest = total;
			}
		}
		if (modalities.length() == 0) {
			return null;
		}
		JSONObject result = new JSONObject();
		result.put("code", activity.optString("code"));
		result.put("activityName", activity.optString("activityName"));
		result.put("category", activity.optString("category"));
		result.put("supplierCode", inv.optString("supplierCode"));
		result.put("destinationCode", activity.optString("destinationCode"));
		result.put("destinationName", activity.optString("destinationName"));
		result.put("countryCode", activity.optString("countryCode"));
		result.put("countryName", activity.optString("countryName"));
		result.put("currencyCode", currency);
		result.put("currencyName", currency);
		result.put("durationHours", activity.optInt("durationHours"));
		result.put("fromDate", from.format(DATE));
		result.put("toDate", to.format(DATE));
		result.put("availableDates", dates);
		result.put("price", money(cheapest));
		result.put("modalities", modalities);
		return result;
	}

	/** The search key of a request: destination, dates and agency. */
	static String searchKey(ActivitiesSearchRequestBean request) {
		return "ACT_" + String.valueOf(destinationOf(request)).toUpperCase() + "_" + request.getFromDate() + "_" + request.getToDate() + "_"
				+ request.getAgencyCode();
	}

	static String destinationOf(ActivitiesSearchRequestBean request) {
		if (request.getFilter() != null) {
			for (ActivitiesFilterBean filter : request.getFilter()) {
				if (filter != null && "destination".equalsIgnoreCase(filter.getFilterType()) && filter.getFilterValue() != null
						&& !filter.getFilterValue().trim().isEmpty()) {
					return filter.getFilterValue().trim();
				}
			}
		}
		return null;
	}

	private static List<Integer> agesOf(List<String> paxAges) {
		List<Integer> ages = new ArrayList<Integer>();
		if (paxAges != null) {
			for (String age : paxAges) {
				try {
					ages.add(Math.max(0, Integer.parseInt(age.trim())));
				} catch (Exception e) {
					// an age that is not a number counts as an adult
					ages.add(30);
				}
			}
		}
		if (ages.isEmpty()) {
			ages.add(30);
		}
		return ages;
	}

	private static LocalDate parseDate(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String text = value.trim().length() > 10 ? value.trim().substring(0, 10) : value.trim();
		for (String pattern : DATE_PATTERNS) {
			try {
				return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
			} catch (Exception e) {
				// try the next pattern
			}
		}
		return null;
	}

	private static String money(double value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static synchronized JSONObject loadInventory() throws Exception {
		File file = new File(System.getProperty("user.dir") + INVENTORY_FILE);
		if (file.isFile()) {
			if (inventory == null || file.lastModified() != inventoryStamp) {
				inventory = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				inventoryStamp = file.lastModified();
				LOGGER.info("Activities inventory loaded from " + file.getPath());
			}
			return inventory;
		}
		if (inventory == null) {
			InputStream in = HBDActivitiesService.class.getResourceAsStream(INVENTORY_RESOURCE);
			if (in == null) {
				throw new IllegalStateException("Activities inventory not found: " + file.getPath());
			}
			try {
				inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		}
		return inventory;
	}
}
