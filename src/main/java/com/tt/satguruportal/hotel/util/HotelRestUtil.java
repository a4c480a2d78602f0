/*
 * Picks one product's entry out of a supplier-product JSON and maps it to a ServiceConfigModel
 * through HotelHelperUtil. Each method scans for the first entry whose productName matches a fixed
 * product ignoring case, converts it and returns at once. Any parse or lookup error is logged
 * under code 102 and yields null, as does finding no match.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.services.flight.config.ServiceConfigModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelRestUtil  {

	public static final String RESULTLIST = "resultList";
	public static final String HOTEL = "hotel";
	public static final String FACTCURRENCY = "Currency";
	public static final String PRODUCTNAME = "productName";


	public static ServiceConfigModel prepareServiceConf(String suppProductJson) {
		ServiceConfigModel serviceConfigModel = null;
		try {
			HotelHelperUtil<Object> hotelUtil = new HotelHelperUtil<>();
			JSONArray jsonArray = new JSONArray(suppProductJson);

			// org.json getString throws when productName is absent, so one entry without it ends
			// the scan with null even if a later entry is hotel.
			for(int i = 0; i <jsonArray.length();i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String product = obj.getString(PRODUCTNAME);

				if(product != null && product.equalsIgnoreCase(HOTEL)) {
					serviceConfigModel = (ServiceConfigModel)hotelUtil.convertJSONIntoObject(obj.toString(), ServiceConfigModel.class);
					return serviceConfigModel;
				}
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return serviceConfigModel;
	}
	
	/**
	 * Unlike the overload above, expects a JSON object whose resultList array holds the entries,
	 * and matches the Currency product instead of hotel.
	 */
	public static ServiceConfigModel prepareFactServiceConf(String suppProductJson) {
		ServiceConfigModel serviceConfigModel = null;
		try {
			HotelHelperUtil<Object> hotelUtil = new HotelHelperUtil<>();
			JSONObject jobj = new JSONObject(suppProductJson);
			JSONArray jsonArray = jobj.getJSONArray(RESULTLIST);

			for(int i = 0; i <jsonArray.length();i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String product = obj.getString(PRODUCTNAME);

				if(product != null && product.equalsIgnoreCase(FACTCURRENCY)) {
					serviceConfigModel = (ServiceConfigModel)hotelUtil.convertJSONIntoObject(obj.toString(), ServiceConfigModel.class);
					return serviceConfigModel;
				}
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return serviceConfigModel;
	}
	
	/*
	 * Builds the hotel service config, keeping only the entries of the given supplier.
	 */
	public static ServiceConfigModel prepareServiceConf(String suppProductJson,String suppName) {
		ServiceConfigModel serviceConfigModel = null;
		try {
			HotelHelperUtil<Object> hotelUtil = new HotelHelperUtil<>();
			JSONArray jsonArray = new JSONArray(suppProductJson);

			for(int i = 0; i <jsonArray.length();i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String product = obj.getString(PRODUCTNAME);

				if(product != null && product.equalsIgnoreCase(HOTEL)) {
					// Works on a copy parsed from the entry's text, so removing suppliers leaves
					// obj and jsonArray unchanged.
					JSONObject suppJsonObject = new JSONObject(obj.toString());
					// A missing or null supplier key skips filtering and the whole entry is
					// converted.
					if(!suppJsonObject.isNull("supplier")) {
						JSONArray suppArray = suppJsonObject.getJSONArray("supplier");
						for(int j = 0; j <suppArray.length(); j++) {
							JSONObject jsonObj = suppArray.getJSONObject(j);

							// Removing index j shifts later suppliers left, so j steps back to
							// check the one that moved in; for suppliers A, B, C and suppName B, A
							// is removed, B stays at index 0, then C is removed, leaving only B.
							if(!jsonObj.getString("supplierName").equalsIgnoreCase(suppName)) {
								suppArray.remove(j);
								--j;
							}
						}
					}
					serviceConfigModel = (ServiceConfigModel)hotelUtil.convertJSONIntoObject(suppJsonObject.toString(), ServiceConfigModel.class);
					return serviceConfigModel;
				}
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return serviceConfigModel;
	}

}
