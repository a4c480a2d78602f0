// Stand-in for the supplier library's car rental information service: answers from stubs/inventory/cars.json.
package com.tt.ws.rest.carbooking.services;

import com.ws.services.carbooking.bean.CBPaymentMethodBean;
import com.ws.services.carbooking.bean.CBPaymentMethodRespBean;
import com.ws.services.carbooking.bean.CarBookingRequestBean;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * The car supplier's information calls as the portal makes them. The payment methods are the
 * supplier's methods (inventory "paymentMethods") that the pick-up location of the request
 * accepts, or every method of the supplier when the request names no location; an unknown
 * location accepts none. The inventory is also read by CarRentalBookingService.
 */
@Service
public class CarRentalInfoService {

	private static final Logger LOGGER = Logger.getLogger(CarRentalInfoService.class);

	private static final String INVENTORY_FILE = "/stubs/inventory/cars.json";
	private static final String INVENTORY_RESOURCE = "/inventory/cars.json";

	private static JSONObject inventory;
	private static long inventoryStamp = -1L;

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Answers a CBPaymentMethodRespBean as JSON: the id and name of each payment method that the
	 * request's pick-up location accepts.
	 */
	public String paymentMethodList(CarBookingRequestBean carBookingRequestBean) {
		CBPaymentMethodRespBean response = new CBPaymentMethodRespBean();
		List<CBPaymentMethodBean> methods = new ArrayList<CBPaymentMethodBean>();
		response.setPaymentMethodList(methods);
		try {
			JSONObject inv = loadInventory();
			String locationId = carBookingRequestBean != null ? carBookingRequestBean.getPickUpLocId() : null;
			JSONArray accepted = null;
			if (locationId != null && !locationId.trim().isEmpty()) {
				JSONObject location = findById(inv.optJSONArray("locations"), "id", locationId);
				accepted = location != null ? location.optJSONArray("paymentMethods") : new JSONArray();
			}
			JSONArray all = inv.optJSONArray("paymentMethods");
			for (int i = 0; all != null && i < all.length(); i++) {
				JSONObject method = all.getJSONObject(i);
				if (accepted == null || contains(accepted, method.optString("id"))) {
					CBPaymentMethodBean bean = new CBPaymentMethodBean();
					bean.setId(method.optString("id"));
					bean.setName(method.optString("name"));
					methods.add(bean);
				}
			}
			LOGGER.info("Car payment methods for " + (locationId != null ? locationId : "any location") + " of agency "
					+ (carBookingRequestBean != null ? carBookingRequestBean.getAgencyCode() : null) + ": " + methods.size());
			return mapper.writeValueAsString(response);
		} catch (Exception e) {
			LOGGER.error("Car payment method list failed: " + e.getMessage(), e);
			return "{\"paymentMethodList\":[]}";
		}
	}

	static JSONObject findById(JSONArray rows, String key, String id) {
		if (rows == null || id == null) {
			return null;
		}
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && id.trim().equalsIgnoreCase(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	static boolean contains(JSONArray values, String value) {
		for (int i = 0; values != null && value != null && i < values.length(); i++) {
			if (value.trim().equalsIgnoreCase(values.optString(i))) {
				return true;
			}
		}
		return false;
	}

	static synchronized JSONObject loadInventory() throws Exception {
		File file = new File(System.getProperty("user.dir") + INVENTORY_FILE);
		if (file.isFile()) {
			if (inventory == null || file.lastModified() != inventoryStamp) {
				inventory = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				inventoryStamp = file.lastModified();
				LOGGER.info("Car inventory loaded from " + file.getPath());
			}
			return inventory;
		}
		if (inventory == null) {
			InputStream in = CarRentalInfoService.class.getResourceAsStream(INVENTORY_RESOURCE);
			if (in == null) {
				throw new IllegalStateException("Car inventory not found: " + file.getPath());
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
