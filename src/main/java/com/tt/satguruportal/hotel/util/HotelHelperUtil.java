package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class HotelHelperUtil <T>{
	
	private static final String NO_OF_CHILDS = "noOfChilds";
	
	private static final String NO_OF_ADULTS = "noOfAdults";
	
	private static final String RESULTLIST = "resultList";
	
	private static final String ROOMLIST = "roomList";
	
	private static final String CHILDREN = "children";
	
	private static final String DATE_FORMAT_TWO = "dd-MM-yyyy";
	
	public static final String HOTEL="hotel";
	
	public static final String FACTCURRENCY = "Currency";
	
	public static final String PRODUCTNAME = "productName";
	
	public static final double INITIAL_DISTANCE = 10;
	
	private static final String CURRENCY_CODE = "CURRENCY_CODE";
	
	private static final String CREDENTIAL_TYPE = "CREDENTIAL_TYPE";
	
	private static final String COUNTRIES_NAME = "COUNTRIES_NAME";
	
	private static final String CITIES_NAME = "CITIES_NAME";
	
	private static final String HOTEL_SAT_SUPP = "hotelSatSuppModel";
	
	private static final String SUPP_HOTEL_CODE = "suppHotelCode";
	
	private static final String SUPPLIER_CODE = "suppCode";
	
	private static final String SUPP_PRICE = "supplierPrice";
	
	private static final String ORG_FARE = "orgFare";
	
	private static final String TOTAL_AMT_TO_PAY = "totalAmtToPay";
	
	@Autowired
	HotelBookService hotelBookService;
	
	@Autowired
	transient HotelManager hotelManager;
	
	@Autowired
	transient HotelBookManager hotelBookManager;
	
	@Autowired
	MessageSource messageSource;


	/**
	 * Get Duration (No. Nights)
	 * @param CheckIn
	 * @param CheckOut
	 * @return no. Of nights
	 */	
	public static Integer getDuration(String CheckIn, String CheckOut) {

		int duration = 0;
		try {

			SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date1 = myFormat.parse(CheckIn);
			Date date2 = myFormat.parse(CheckOut);

			// Counts whole days by dividing the millisecond gap by 86,400,000 and truncating, so a
			// check-out one day after check-in gives 1, and a check-out before check-in gives a
			// negative number.
			duration = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));

		} catch (Exception e) {
			// If either date does not match dd/MM/yyyy, the error is logged and 0 is returned
			// instead of thrown.
			TTPortalLog.printStackTrace(103, e);
		}

		return duration;

	}

	/**
	 * Get Supplier card details
	 * 
	 * @return the HCM credit card number, or an empty string
	 */
	public  static String getSupplierCardDetails(UserSessionBean userSessionBean) {
		String cardNo = "";
		
		String suppProductJson = userSessionBean.getProductSupplierJson();
		
		try {
			JSONArray jsonArray1 = new JSONArray(suppProductJson);
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject obj = jsonArray1.getJSONObject(i);
				String product = obj.getString(PRODUCTNAME);
				// Product names match case-insensitively. The search goes on after a match, so a
				// card found under a later hotel product replaces an earlier one.
				if (product != null && product.equalsIgnoreCase(HotelHelperUtil.HOTEL)) {
					JSONObject suppJsonObject = new JSONObject(obj.toString());
					if (!suppJsonObject.isNull("supplier")) {
						JSONArray suppArray = suppJsonObject.getJSONArray("supplier");
						supplierLoop:
						for (int supplierIndex = 0; supplierIndex < suppArray.length(); supplierIndex++) {
							JSONObject jsonObj = suppArray.getJSONObject(supplierIndex);
		                    // A supplier without supplierName throws, which ends the whole search
		                    // and returns whatever card was found so far.
		                    if (jsonObj.getString("supplierName").equalsIgnoreCase("HCM")){
		                    	JSONArray	credentialArray = jsonObj.getJSONArray("credential");
		                    	for (int j = 0; j < credentialArray.length(); j++) {
		                    		JSONObject credentialObj = credentialArray.getJSONObject(j);
		                    		if ("creditCardNumber".equalsIgnoreCase(credentialObj.optString("credentialName"))) {
		                    			cardNo = credentialObj.optString("credentialValue");
		                    			// found: stop scanning suppliers of this product, go on with the next product
		                    			break supplierLoop;
		                                }
		                    		}
		                    	// HCM supplier without a card number ends the search
		                    	return cardNo;
		                    }
						}
					}
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return cardNo;
	}
	
	/**
	 * Convert date format
	 * 
	 * @param dateInString
	 * @param format
	 * @return
	 * @throws ParseException
	 */
	public static String dateFormat(String dateInString, String format) throws ParseException {
		String newdate = null;
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date parsedDate = null;
		SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
		// Input must be dd/MM/yyyy and the result is always yyyy-MM-dd. Parse errors reach the
		// caller.
		Date date = dateformat.parse(dateInString);
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		newdate = dateformat.format(date);
		return newdate;
	}
	
	public static Map<String,String> getCountryMap(String countryJson){
		// Insertion order keeps the order of resultList. The key is countryId and countryCode
		// joined by an underscore.
		Map<String,String> countryMap = new LinkedHashMap<String, String>();
		
		try {
			JSONObject countryObj = new JSONObject(countryJson);
			JSONArray countryArr = countryObj.getJSONArray(RESULTLIST);
			  if(countryArr != null && countryArr.length() > 0){
			   for(int i = 0 ; i <countryArr.length() ; i++){
			    JSONObject countryInfoObj = countryArr.getJSONObject(i);
			    // A repeated id and code pair keeps the last name. A missing or malformed field
			    // stops the loop, leaving only the entries read before it.
			    countryMap.put(countryInfoObj.getInt("countryId")+"_"+countryInfoObj.getString("countryCode"),countryInfoObj.getString("countryName"));
			   }
			   
			      
			  }
		} catch (JSONException e) {
			// Invalid JSON or a missing resultList returns an empty map rather than failing.
			TTPortalLog.printStackTrace(103, e);
		}
		 
		  
		 return countryMap;
		
	}
	
}
