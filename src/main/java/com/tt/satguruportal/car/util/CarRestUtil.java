/*
 * Picks the car entry out of a JSON array of supplier product configurations and maps that object
 * onto a ServiceConfigModel via HotelHelperUtil. Parse and mapping errors are logged, not thrown.
 */
package com.tt.satguruportal.car.util;

import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.config.ServiceConfigModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarRestUtil {

	public final static String RESULTLIST="resultList";
	public final static String CAR="car";
	public final static String FACTCURRENCY="Currency";
	public final static String PRODUCTNAME="productName";

	/**
	 * Returns the service configuration of the car product from the given
	 * JSON array of supplier products, or null if none is found.
	 */
	public static ServiceConfigModel prepareServiceConf(String suppProductJson) {
		ServiceConfigModel serviceConfigModel=null;
		try {
			HotelHelperUtil<Object> hotelUtil = new HotelHelperUtil<Object>();
			JSONArray jsonArray = new JSONArray(suppProductJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject innerObject = jsonArray.getJSONObject(i);
				String productName = innerObject.getString(PRODUCTNAME);
				// The match is case-insensitive, so "Car" matches too; the break keeps the first
				// car entry.
				if( productName != null && productName.equalsIgnoreCase(CAR)){
					serviceConfigModel = (ServiceConfigModel)hotelUtil.
							convertJSONIntoObject(innerObject.toString(), ServiceConfigModel.class);
					break;
				}
			}
			return serviceConfigModel;
		} catch (Exception e) {
			// Reached when an element lacks productName or the conversion fails; no match has been
			// kept by then, so the result is null.
			TTPortalLog.printStackTrace(102, e);
		}
		return serviceConfigModel;
	}
}
