/*
 * Picks the activities supplier configuration out of a JSON array of per-product configurations
 * and builds a search key for an activities search. Both methods catch every exception, log it
 * with a numeric code and return a fallback instead of throwing: null from the configuration
 * lookup, and an empty string from the key builder.
 */
package com.tt.satguruportal.activities.util;

import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.config.ServiceConfigModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesRestUtil {
	
	public static final String RESULTLIST = "resultList";
	public static final String ACTIVITIES = "Activities";
	public static final String FACTCURRENCY = "Currency";
	public static final String PRODUCTNAME = "productName";
		
	/**
	 * Scans the array in order and converts only the first element whose productName equals
	 * "Activities", ignoring case. It returns null when nothing matches or the input is not a JSON
	 * array. It also returns null when an element before the match lacks productName, because
	 * getString then throws and ends the loop.
	 */
	public static ServiceConfigModel prepareServiceConf(String suppProductJson){
		ServiceConfigModel serviceConfigModel = null;

		try {
			HotelHelperUtil<Object> hotelUtil = new HotelHelperUtil<Object>();
			JSONArray jsonArray1 = new JSONArray(suppProductJson);
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject obj = jsonArray1.getJSONObject(i);
				String product = obj.getString(PRODUCTNAME);
				if (product != null && product.equalsIgnoreCase(ACTIVITIES)) {
					serviceConfigModel = (ServiceConfigModel) hotelUtil.convertJSONIntoObject(obj.toString(), ServiceConfigModel.class);
					break;
				}
			}
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);

		}
		return serviceConfigModel;
	}

	/**
	 * All three fields are read before anything is appended, so a missing field yields an empty
	 * string rather than a partial key.
	 */
	public static String prepareSearchKeyActivities(String searchJson, String agencyId){
	      StringBuilder searchKey = new StringBuilder();
	      try {
	          JSONObject searchObj = new JSONObject(searchJson);
	          String destinationCode = searchObj.getString("destination");
	          String fromDate = searchObj.getString("travelDate");
	          String toDate = searchObj.getString("returnDate");

	          // No separators are added: destination "DXB", travelDate "T1", returnDate "T2" and
	          // agencyId "77" give "ACT_DXBT1T277".
	          searchKey.append("ACT_").append(destinationCode).append(fromDate).append(toDate).append(agencyId);
	      } catch (Exception e) {
	          TTPortalLog.printStackTrace(121, e);
	      }

	      return searchKey.toString();
	  }

}
