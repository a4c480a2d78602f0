/*
 * Provides the hotel booking helpers of the portal. These cover date conversion, reading supplier
 * settings from the session's product-supplier JSON, building room-availability requests, pricing
 * and ranking supplier offers, filtering cached results, sealing and checking selected prices,
 * saving guests and agent orders, parsing cancellation policies and composing currency alert
 * mails. getFilteredHotelResults prices and ranks the offers and starts a background thread that
 * caches the top slice; processHotelFilter reads the full list back from Redis and applies the
 * user's filters page by page. setPriceValidateStr and validatePriceStr share one
 * underscore-separated field order and one message key, so they must change together. Shared state
 * is limited to the injected services and the static FilterParam fields that processHotelFilter
 * sets and clears under the class lock.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.HotelSearchRequestBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.model.HtlApiCountryCityDetails;
import com.tt.satguruportal.hotel.model.RoomRequestBean;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.ts.rest.common.util.RedisCacheUtil;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean;
import com.tt.ws.rest.hotel.model.HotelSatMappingModel;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.tt.ws.rest.hotel.utils.HotelUtil;
import com.ws.services.flight.config.CredentialConfigModel;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import com.ws.services.flight.connector.util.ParamMappingUtil;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.codehaus.jackson.map.ObjectMapper;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.xpath.XPath;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Static helpers work without this bean; the instance methods need the Spring-injected
 * MessageSource, which the currency mail uses for the header email and contact.
 *
 * Spring bean holding hotel booking helpers. Only getCurrencyRate uses the injected hotelManager.
 * The static methods can be called without the bean.
 */
@SuppressWarnings("unchecked")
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
	
	/**
	 * Used only by sendInValCurrencyMail, which hands it each supplier currency mismatch to
	 * report.
	 */
	@Autowired
	HotelBookService hotelBookService;
	
	/**
	 * Backs both getCurrencyRate and getCurrencyId. Each of them logs a failed lookup and returns
	 * its default value instead of raising it.
	 */
	@Autowired
	transient HotelManager hotelManager;
	
	/**
	 * processAgentDetail, generateOrderId and makeProductModal each take a HotelBookManager
	 * parameter with this same name. Inside those methods the parameter shadows this field, so the
	 * field is not read there.
	 */
	@Autowired
	transient HotelBookManager hotelBookManager;
	
	/**
	 * Read by the two mail builders for the admin email and contact. setPriceValidateStr and
	 * validatePriceStr take their own MessageSource argument instead of this field.
	 */
	@Autowired
	MessageSource messageSource;


	/**
	 * Get Duration (No. Nights)
	 * @param CheckIn
	 * @param CheckOut
	 * @return no. Of nights
	 */	
	public static Integer getDuration(String CheckIn, String CheckOut) {

		// Stays 0 when either date fails to parse. The failure is logged, so the caller cannot
		// tell it apart from a same-day stay.
		int duration = 0;
		try {

			SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
			// Parsing both dates in UTC keeps every day exactly 24 hours long, so the millisecond
			// difference divides evenly into days with no daylight-saving shift.
			myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date1 = myFormat.parse(CheckIn);
			Date date2 = myFormat.parse(CheckOut);

			// Check-in on the 1st and check-out on the 4th of the same month give 3 nights. A
			// check-out before check-in gives a negative count.
			duration = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));

		} catch (Exception e) {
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
		// Stays empty when the JSON has no hotel product, no HCM supplier or no creditCardNumber
		// credential. It also stays empty when parsing throws before a card is found.
		String cardNo = "";
		
		// The session JSON is an array of products. Each has a productName and an optional
		// supplier array, whose entries hold a supplierName and a credential array of
		// credentialName/credentialValue pairs.
		String suppProductJson = userSessionBean.getProductSupplierJson();
		
		try {
			JSONArray jsonArray1 = new JSONArray(suppProductJson);
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject obj = jsonArray1.getJSONObject(i);
				String product = obj.getString(PRODUCTNAME);
				if (product != null && product.equalsIgnoreCase(HotelHelperUtil.HOTEL)) {
					JSONObject suppJsonObject = new JSONObject(obj.toString());
					if (!suppJsonObject.isNull("supplier")) {
						JSONArray suppArray = suppJsonObject.getJSONArray("supplier");
						supplierLoop:
						for (int supplierIndex = 0; supplierIndex < suppArray.length(); supplierIndex++) {
							JSONObject jsonObj = suppArray.getJSONObject(supplierIndex);
		                    // A supplier entry without a supplierName throws here. The catch then
		                    // leaves whatever card number was already found, which the method
		                    // returns.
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
		// The input must be dd/MM/yyyy and the output is always yyyy-MM-dd. A parse failure is
		// thrown to the caller as ParseException instead of being logged.
		Date date = dateformat.parse(dateInString);
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		newdate = dateformat.format(date);
		return newdate;
	}
	
	/**
	 * Keys join countryId and countryCode with an underscore, so an entry with id 5 and code IN
	 * maps "5_IN" to its countryName. LinkedHashMap keeps the JSON order of the entries. Malformed
	 * JSON or a missing resultList is logged, and the entries read so far are returned, often
	 * none.
	 */
	public static Map<String,String> getCountryMap(String countryJson){
		Map<String,String> countryMap = new LinkedHashMap<String, String>();
		
		try {
			JSONObject countryObj = new JSONObject(countryJson);
			JSONArray countryArr = countryObj.getJSONArray(RESULTLIST);
			  if(countryArr != null && countryArr.length() > 0){
			   for(int i = 0 ; i <countryArr.length() ; i++){
			    JSONObject countryInfoObj = countryArr.getJSONObject(i);
			    countryMap.put(countryInfoObj.getInt("countryId")+"_"+countryInfoObj.getString("countryCode"),countryInfoObj.getString("countryName"));
			   }
			   
			      
			  }
		} catch (JSONException e) {
			TTPortalLog.printStackTrace(103, e);
		}
		 
		  
		 return countryMap;
		
	}

	
	
	/**
	 * Loads the filtered hotel results from the cache, either all records ("allRec") or the first ten.
	 */
	public static List<HotelSatguruModel> getFilteredResultsCache(HotelResultsRequestBean resultsReqBean,
			AgentService agentServices, HotelServices hotelRestServices, RuleSimulationService ruleSimulationService, 
				UserSessionBean userSessionBean,  String records){
		
		// Stays null when any step throws. Callers then receive null rather than an empty list.
		List<HotelSatguruModel> hotelSatModelList = null;
		String htlName="";
		try {
			com.ws.services.hotel.bean.HotelSearchRequestBean reqBean =resultsReqBean.getSearchPriceRequestBean();
			// An absent or empty hotel name in the static request is passed on as "", so the price
			// request never carries null.
			if(resultsReqBean.getSearchStaticReqBean().getHotelName()!=null && !resultsReqBean.getSearchStaticReqBean().getHotelName().isEmpty()){
				htlName=resultsReqBean.getSearchStaticReqBean().getHotelName();
			}
			reqBean.setHotelName(htlName);
			String suppProductJson = userSessionBean.getProductSupplierJson();
			// Supplier settings are rebuilt from the session's product-supplier JSON on every
			// call. The branch id likewise comes from the session.
			ServiceConfigModel configModel =  HotelRestUtil.prepareServiceConf(suppProductJson);
			reqBean.setServiceConfigModel(configModel);
			reqBean.setBranchId(userSessionBean.getBranchId());
			// Any records value other than "allRec", including null, reads the ten-result slice
			// instead of the full list.
			if("allRec".equalsIgnoreCase(records)){
			hotelSatModelList = hotelRestServices.getFilteredResult(resultsReqBean, reqBean, userSessionBean,
					ruleSimulationService, agentServices);
			}else{
			hotelSatModelList = hotelRestServices.getTenFilteredResult(resultsReqBean, reqBean, userSessionBean,
						ruleSimulationService, agentServices);
			}
			// The key is read from the request bean after the service call, so the stored cache
			// key is whatever that call left on the bean.
			resultsReqBean.setFilteredResultCacheKey(reqBean.getHotelSearchKey());
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		
		return hotelSatModelList;
	}

	
	
	
	
	
	/**
	 * Matches the static hotel list against the supplier price responses, keeps the cheapest offer per hotel,
	 * sorts recommended hotels first and starts saving the first results in the background.
	 */
	public List<HotelSatguruModel> getFilteredHotelResults(List<HotelSatguruModel> hotelStaticResultList, HotelSearchRespDataBean hotelSearchRespBean,
			HotelResultsRequestBean resultsReqBean, AgentService agentServices, UserSessionBean userSessionBean, HotelServices hotelRestServices,
				RuleSimulationService ruleSimulationService,HttpServletRequest request) throws ParseException {

		// Receives, for each hotel, its cheapest non-recommended offer.
		List<HotelSatguruModel> hotelFiteredResultList = new ArrayList<>();
		HotelSatMappingModel suppModel;
		 // Receives, for each hotel, its cheapest recommended offer, for at most five hotels. It
		 // is also the list returned, with the other hotels appended after it.
		 List<HotelSatguruModel> hotelRecommList =new ArrayList<>();
		 // Collects the star rating of every accepted offer. The set is attached to the first
		 // cached result further down.
		 Set<String> uniqueStarRating=new HashSet<>();
		Double diffRate = 1.0;
		Double diffRateWithAgentCrr=1.0;	
		DecimalFormat decimalFormat = new DecimalFormat(".##");
		Double currAgentMarkup=1.0;
		 // Only agency users load a markup. For others, the request's markup type and amount stay
		 // as they came in.
		 if(userSessionBean.getAgencyCode()!=null){
			  resultsReqBean = HotelHelperUtil.fetchAgencyMarkup(resultsReqBean, agentServices, userSessionBean);
		 }
		String agencyId = userSessionBean.getAgentId();
		com.ws.services.hotel.bean.HotelSearchRequestBean reqBean = resultsReqBean.getSearchPriceRequestBean();
		// The ten-result key is built from getAgentId, while the full-result key below uses
		// getAgencyId. Each falls back to the branch id when empty. Both keys are stamped on every
		// offer, together with the supplier price cache key.
		if (agencyId != null && !agencyId.isEmpty()) {
			reqBean = HotelUtil.keyForTenFilteredResults(reqBean, agencyId);
		} else {
			reqBean = HotelUtil.keyForTenFilteredResults(reqBean, userSessionBean.getBranchId());
		}
		String searchCacheKeyForTen = reqBean.getHotelSearchKey();
		if (userSessionBean.getAgencyId() != null && !userSessionBean.getAgencyId().isEmpty()) {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getAgencyId());
		} else {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getBranchId());
		}
		String searchCacheKeyForAll = reqBean.getHotelSearchKey();

		// A static hotel can map to several supplier codes. Each mapping is matched against every
		// price response, and only the cheapest accepted offer for the hotel survives into a
		// result list.
		for (HotelSatguruModel hotelModelObj : hotelStaticResultList) {

			List<HotelSatguruModel> tmpList = new ArrayList<>();
			List<HotelSatguruModel> recTmpList = new ArrayList<>();
			Set<HotelSatMappingModel> hotelSatSuppModel = hotelModelObj.getHotelSatSuppModel();
			Iterator<HotelSatMappingModel> hotelSatSuppSet = hotelSatSuppModel.iterator();
			// The loop is bounded by the set's size while it steps the set's iterator, so the set
			// must not change while it runs.
			for (int i = 0; i < hotelSatSuppModel.size(); i++) {
				suppModel = hotelSatSuppSet.next();
				HotelSatguruModel hotelModel = new HotelSatguruModel();
				String supplierCode = suppModel.getSuppCode();
				String satHotelCode = suppModel.getSuppHotelCode();
				// With no price responses nothing is matched, both per-hotel lists stay empty, and
				// the hotel is left out.
				if(hotelSearchRespBean !=null && ! hotelSearchRespBean.getRespList().isEmpty()){
				// GDI and GTA hotel codes carry a prefix before ';'
				if (satHotelCode != null
						&& ("GDI".equalsIgnoreCase(supplierCode) || "GTA".equalsIgnoreCase(supplierCode))) {
					// A code such as "X;123" yields "123". A GDI or GTA code without ';' throws
					// here, and since this method has no catch, the exception reaches the caller.
					satHotelCode = satHotelCode.split(";")[1];
				}
				// Hotel codes are compared ignoring case. A single hotel mapping can match several
				// responses, and each match yields its own candidate offer.
				for (HotelsFareRuleRespBean priceResp : hotelSearchRespBean.getRespList()) {
					if (satHotelCode.equalsIgnoreCase(priceResp.getHotelCode())) {
						if (priceResp.getFareFromTo() != null) {
							Float totalPrice = (float) 0;
							Float discPrice = (float) 0;
							Float serviceCharge = (float) 0;
							Float grossPrice = (float) 0;
							Float totalAgencyMarkup = (float) 0;
							Float priceWithoutDiscPrice = (float) 0;
							hotelModel.setFILTERED_RESULT_CACHE_KEY(searchCacheKeyForAll);
							hotelModel.setFILTERED_TEN_RESULT_CACHE_KEY(searchCacheKeyForTen);
							hotelModel.setSUPP_PRICE_RESULT_CACHE_KEY(resultsReqBean.getSuppPriceResultCacheKey());
							// Offers with a zero or negative supplier fare are skipped. The cache
							// keys already set on the unused model go with it.
							if (priceResp.getFareFromTo() > 0) {
								if (priceResp.getDiscountPrice() > 0) {
									discPrice = Float.parseFloat(String.valueOf(priceResp.getDiscountPrice()));
								}
								if (priceResp.getServiceChargePrice() > 0) {
									serviceCharge = Float
											.parseFloat(String.valueOf(priceResp.getServiceChargePrice()));
								}
								// totalPrice is the T3 price plus the supplier fare plus the raw
								// service charge. With fare 100, T3 price 10, service charge 5 and
								// discount 15, totalPrice is 115.
								totalPrice = Float.parseFloat(String.valueOf(priceResp.getT3Price()))
										+ Float.parseFloat(String.valueOf(priceResp.getFareFromTo()))
										+ Float.parseFloat(String.valueOf(priceResp.getServiceChargePrice()));
								// A zero or negative agency markup counts as no markup.
								if (resultsReqBean.getTotalAgencyMarkUp() > 0) {
									totalAgencyMarkup = resultsReqBean.getTotalAgencyMarkUp();
								}

								// markup type 1 is a percentage of the discounted price
								if (resultsReqBean.getMarkUpType() == 1) {
									// With markup type 1 and 10%, gross is 115 + (115 - 15) * 0.10
									// - 15 = 110, and the markup becomes the amount 10. With any
									// other type, a flat markup of 20 gives 115 + 20 - 15 = 120.
									grossPrice = (totalPrice
											+ (totalPrice - discPrice) * (totalAgencyMarkup / 100) - discPrice);
									totalAgencyMarkup = ((totalPrice - discPrice) * (totalAgencyMarkup / 100));
								} else {
									grossPrice = totalPrice + totalAgencyMarkup - discPrice;
								}
								// In the example this is 100 + 10 + 5 + 10 = 125, and removing the
								// service charge and the discount leaves 125 - 5 - 15 = 105.
								priceWithoutDiscPrice = Float.parseFloat(String.valueOf(priceResp.getFareFromTo()))
										+ Float.parseFloat(String.valueOf(priceResp.getT3Price())) + serviceCharge
										+ totalAgencyMarkup;
								double priceWithoutServiceCharge = priceWithoutDiscPrice - serviceCharge - discPrice;
								// An offer is kept only when the discount is below both the gross
								// price and the price without service charge. With a discount of
								// 15 against 110 and 105 it passes, and the amount to pay is 115 -
								// 15 = 100.
								if (discPrice < grossPrice && discPrice < priceWithoutServiceCharge) {
									Float amountToPay = (totalPrice - discPrice);
									hotelModel.setOrgFare(String.valueOf(priceResp.getFareFromTo()));
									hotelModel.setTaxsAmount(priceResp.getTaxsAmount());
									
									hotelModel.setGtaRoomCatId(priceResp.getRatePlanType());
									hotelModel.setServiceProvider(priceResp.getSupplier());

									hotelModel.setServiceProviderCode(priceResp.getSupplierCode());
									hotelModel.setSessionId(priceResp.getSessionId());
									hotelModel.setResultIndex(priceResp.getResultIndex());
									hotelModel
											.setCurrencyCode(resultsReqBean.getSearchPriceRequestBean().getCurrencyCode());
									hotelModel.setSupplierCurrency(priceResp.getSupplierCurrency());
									hotelModel.setRoomCode(priceResp.getRoomCode());

									hotelModel.setAgencyCurrency(priceResp.getAgencyCurrency());
									hotelModel.setCurrConvertRate(priceResp.getCurrConvertRate());
									hotelModel.setSupplierPrice(priceResp.getSupplierPrice());
									// The response's own currency code replaces the request
									// currency set just above.
									hotelModel.setCurrencyCode(priceResp.getCurrencyCode());
									hotelModel.setCredentialId(priceResp.getCredentialId());
									hotelModel.setHotelCheckInTime(hotelModelObj.getHotelCheckInTime());
									hotelModel.setHotelCheckOutTime(hotelModelObj.getHotelCheckOutTime()); 
									if(priceResp.getHotelOption() != null){
										hotelModel.setHotelOption(priceResp.getHotelOption());
									}
									if(priceResp.getInclusions() != null){
										hotelModel.setInclusions(priceResp.getInclusions()); 
									}
									if(priceResp.getGtaRoomCode() != null){
										hotelModel.setGtaRoomCode(priceResp.getGtaRoomCode()); 
									}
									if(priceResp.getGtaNoOfRooms() != null){
										hotelModel.setGtaNoOfRooms(priceResp.getGtaNoOfRooms()); 
									}
									
									if(priceResp.getOffers() != null){
										hotelModel.setOffers(priceResp.getOffers());
									}
									
									if(priceResp.getRateKey() != null){
										hotelModel.setRateKey(priceResp.getRateKey());
									}
									if(priceResp.getTotalRoomsAvail() != null){
										hotelModel.setTotalRoomsAvail(priceResp.getTotalRoomsAvail());
									}
									if(priceResp.getHotelDesc() != null){
										hotelModel.setHotelDesc(priceResp.getHotelDesc()); 
									}
									if(priceResp.getHotelListRoomDetails() != null && !priceResp.getHotelListRoomDetails().isEmpty()){
										hotelModel.setHotelListRoomDetails(priceResp.getHotelListRoomDetails());  
									}
									if(priceResp.getRoomList() != null && !priceResp.getRoomList().isEmpty()){
										hotelModel.setRoomDetails(priceResp.getRoomList()); 
									}																										
									if(priceResp.getCityCode() != null){
										hotelModel.setCityCode(priceResp.getCityCode()); 
									}
									if(priceResp.getRoomAvailStatus() != null){
										hotelModel.setRoomAvailStatus(priceResp.getRoomAvailStatus());
									}
									if(priceResp.getHighligtDetails() != null){
										hotelModel.setHighlightDetails(priceResp.getHighligtDetails()); 
									}
																	
									hotelModel.setRequestedRoomsCount(
											resultsReqBean.getSearchPriceRequestBean().getNoOfRooms());
									hotelModel.setT3Markup(String.valueOf(priceResp.getT3Price()));
									hotelModel.setPriceWithoutDiscount(priceWithoutDiscPrice);
									hotelModel.setDiscountPrice(String.valueOf(discPrice));
									hotelModel.setServiceChargePrice(String.valueOf(serviceCharge));
									// The T3 price is taken back out of gross here: 110 - 10 = 100
									// in the example.
									hotelModel.setGrossPriceWithoutMarkup(String.valueOf(
											grossPrice - Float.parseFloat(String.valueOf(priceResp.getT3Price()))));
									hotelModel.setTotalAgencyMarkup(totalAgencyMarkup);
									hotelModel.setPriceWithoutServiceCharge(
											priceWithoutDiscPrice - serviceCharge - discPrice);
									hotelModel.setTotalAmtToPay(amountToPay);
									// The T3 price field ends up holding the amount to pay. The T3
									// markup itself is kept in the t3Markup field.
									hotelModel.setT3Price(String.valueOf(amountToPay));
									hotelModel.setRoomValidated(false);
									hotelModel.setHotelSatSuppModel(hotelSatSuppModel);
									hotelModel.setHotelStarRating(hotelModelObj.getHotelStarRating()!=null?hotelModelObj.getHotelStarRating():"0");
									hotelModel.setHotelWebsiteUrl(hotelModelObj.getHotelWebsiteUrl()!=null? hotelModelObj.getHotelWebsiteUrl():"0");
									hotelModel.setLatitude(hotelModelObj.getLatitude() != null?hotelModelObj.getLatitude():"");
									hotelModel.setLongitude(hotelModelObj.getLongitude() != null? hotelModelObj.getLongitude():"");
									if(hotelModelObj.getDistanceFromGeoLocation() != null){
										hotelModel.setDistanceFromGeoLocation(hotelModelObj.getDistanceFromGeoLocation());
									}
									hotelModel.setHotelPhoneNo(hotelModelObj.getHotelPhoneNo()!= null?hotelModelObj.getHotelPhoneNo():"");
									hotelModel.setHotelName(hotelModelObj.getHotelName() != null? hotelModelObj.getHotelName():"");
									hotelModel.setHotelId(hotelModelObj.getHotelId());
									hotelModel.setHotelFaxNo(hotelModelObj.getHotelFaxNo() != null? hotelModelObj.getHotelFaxNo():"");
									hotelModel.setCityId(hotelModelObj.getCityId() != null? hotelModelObj.getCityId():"");
									hotelModel.setCityName(hotelModelObj.getCityName() != null? hotelModelObj.getCityName():"");
									hotelModel.setClarifiId(hotelModelObj.getClarifiId());
									hotelModel.setSupplierRespTime(hotelModelObj.getSupplierRespTime());
									hotelModel.setHotelImages(hotelModelObj.getHotelImages());
									hotelModel.setHotelDescription(hotelModelObj.getHotelDescription());
									hotelModel.setHotelAmneties(hotelModelObj.getHotelAmneties());
									hotelModel.setSatguruHotelAddress(hotelModelObj.getSatguruHotelAddress());
									// Replaces the static hotel's response time set a few steps
									// earlier with the time from the response bean.
									hotelModel.setSupplierRespTime(hotelSearchRespBean.getSupplierRespTime());
									hotelModel.setHotelRecommendation(hotelModelObj.getHotelRecommendation());
									if(priceResp.getRoomList() != null && !priceResp.getRoomList().isEmpty()){
									// Each response room is written into the same index of the
									// model's room list. set() needs that list to be at least as
									// long as the response's room list.
									for(int x=0; x < priceResp.getRoomList().size() ; x++){
										hotelModel.getRoomDetails().set(x, (HotelRoomCategoryBean)(priceResp.getRoomList().get(x)));
										((HotelRoomCategoryBean)hotelModel.getRoomDetails().get(x)).setTotal(((HotelRoomCategoryBean)priceResp.getRoomList().get(x)).getTotal());
									}
									}
									// Gross is cut to at most two decimals through ".##" with
									// DecimalFormat's default half-even rounding, so ties round to
									// the even digit.
									hotelModel.setGrossPrice(Double.parseDouble(decimalFormat.format(grossPrice)));
									// A hotel without a star rating adds null to the set. The
									// model itself gets "0" for a missing rating.
									uniqueStarRating.add(hotelModelObj.getHotelStarRating());
									// at most five recommended hotels are placed ahead of the others
									if(hotelModelObj.getHotelRecommendation() !=null
											&& hotelModelObj.getHotelRecommendation().getStatus() != 0 && hotelRecommList.size()<5){
										recTmpList.add(hotelModel);
									}else{
										tmpList.add(hotelModel);
									}
								}
							}
						}
					}
				}
				}
				
			}
			if(tmpList != null && !tmpList.isEmpty()){
				// Keeps only the lowest gross price among the hotel's candidate offers. Within one
				// hotel, every offer goes to the same list, because the recommendation and the
				// size of hotelRecommList do not change during that hotel's loop.
				Optional<HotelSatguruModel> satModelOpt = tmpList.stream().min(Comparator.comparing(HotelSatguruModel::getGrossPrice));
				if(satModelOpt.isPresent()){
					hotelFiteredResultList.add(satModelOpt.get());
				}
			}
			if(recTmpList != null && !recTmpList.isEmpty()){
				// Likewise for recommended offers. A hotel therefore appears at most once in the
				// combined result.
				Optional<HotelSatguruModel> satRecModelOpt = recTmpList.stream().min(Comparator.comparing(HotelSatguruModel::getGrossPrice));
				if(satRecModelOpt.isPresent()){
					hotelRecommList.add(satRecModelOpt.get());
				}
			}
			
			
		}

		// When the first recommended hotel has a distance, both lists sort by distance, then by
		// price rounded up, then by name. Otherwise they sort by exact gross price, then name.
		// Hotels 1.0 km away at 99.2 and 99.8 both round up to 100, so their names decide.
		// Recommended hotels are then placed before the rest.
		if(hotelRecommList !=null && !hotelRecommList.isEmpty()){
			if(hotelRecommList.get(0).getDistanceFromGeoLocation() != null){
				hotelRecommList.sort((m1, m2) -> {
				if(Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()), Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0){
					if(Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice()))== 0){
						return m1.getHotelName().compareTo(m2.getHotelName());
					}else{
						return (Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice())));
					}
				}else{
					return Double.valueOf(m1.getDistanceFromGeoLocation()).compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
				}
					
				});
				// The non-recommended list is also sorted by distance here, so each of its entries
				// needs a parseable distance whenever the first recommended hotel has one.
				if(hotelFiteredResultList !=null && !hotelFiteredResultList.isEmpty()){
					hotelFiteredResultList.sort((m1, m2) -> {
					if(Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()), Double.parseDouble(m2.getDistanceFromGeoLocation()))==0){
						if(Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice()))== 0){
							return m1.getHotelName().compareTo(m2.getHotelName());
						}else{
							return (Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice())));
						}
					}else{
						return Double.valueOf(m1.getDistanceFromGeoLocation()).compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
					}
					});
				}
			}else{
				hotelRecommList = hotelRecommList.stream().sorted(Comparator.comparing(HotelSatguruModel::getGrossPrice)
						.thenComparing(HotelSatguruModel::getHotelName)).collect(Collectors.toList());
				if(hotelFiteredResultList !=null && !hotelFiteredResultList.isEmpty()){
				hotelFiteredResultList = hotelFiteredResultList.stream().sorted(Comparator.comparing(HotelSatguruModel::getGrossPrice)
						.thenComparing(HotelSatguruModel::getHotelName)).collect(Collectors.toList());
				}
			}
			hotelRecommList.addAll(hotelFiteredResultList);
		}else{
			if(hotelFiteredResultList !=null && !hotelFiteredResultList.isEmpty()){
			// With no recommended hotels, only the first non-recommended entry decides between
			// distance ordering and price ordering.
			if((hotelRecommList ==null || hotelRecommList.isEmpty()) && hotelFiteredResultList.get(0).getDistanceFromGeoLocation() !=null){
				hotelFiteredResultList.sort((m1, m2) -> {
				if(Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()), Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0){
					if(Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice()))== 0){
						return m1.getHotelName().compareTo(m2.getHotelName());
					}else{
						return (Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice())));
					}
				}else{
					return Double.valueOf(m1.getDistanceFromGeoLocation()).compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
				}
					
				});
			}else{
				hotelFiteredResultList = hotelFiteredResultList.stream().sorted(Comparator.comparing(HotelSatguruModel::getGrossPrice)
						.thenComparing(HotelSatguruModel::getHotelName)).collect(Collectors.toList());	
			}
			hotelRecommList.addAll(hotelFiteredResultList);	
			}
		}
			
		// getFilteredSuppModel trims each result's supplier mappings down to the supplier that won
		// the price before anything is cached.
		if(hotelRecommList !=null && !hotelRecommList.isEmpty()){
				hotelRecommList = getFilteredSuppModel(hotelRecommList);
				
				// Up to 100 results are taken. They are serialised into the request bean and also
				// handed to the caching thread.
				List<HotelSatguruModel> hotelTenRecommList = hotelRecommList.stream().limit(100)
						.collect(Collectors.toList());
				// Only the first entry carries the star-rating set. The list is non-empty here
				// because of the enclosing check.
				hotelTenRecommList.get(0).setUniqueStarRating(uniqueStarRating);
				resultsReqBean.getSearchPriceRequestBean().setTenFilteredResult(convertObjectIntoJson(hotelTenRecommList));
				// The ten-result cache is written on its own thread, so this method returns before
				// the write ends. The thread shares the request bean and the model objects with
				// the list returned to the caller.
				SaveTenFilteredResultsThread allResThread = new SaveTenFilteredResultsThread(resultsReqBean, hotelRestServices,
						ruleSimulationService, userSessionBean, hotelTenRecommList, "tenRec");
				Thread saveAllRes = new Thread(allResThread);
				saveAllRes.start();
			}

		return hotelRecommList;
	}

	/**
	 * Reads the markup type and amount for the current agent and stores them on the request bean,
	 * which is also returned. The corporate id is the agency markup's own unless the passenger
	 * type changes it. For "c-passenger" it is the part after '-' in the first passenger id, so
	 * "P-12" gives 12. For "corporate" it is the first corporate id parsed as an int.
	 */
	public static HotelResultsRequestBean fetchAgencyMarkup(
			HotelResultsRequestBean hotelResultBean,
			AgentService agentServices, UserSessionBean userSessionBean) {

		AgencyMarkup agencyMarkup = hotelResultBean.getAgencyMarkup();
		AgencyMarkupModel agencyMarkupModel = new AgencyMarkupModel();
		// These status and product defaults are replaced by the agency markup's own values before
		// the query.
		agencyMarkupModel.setStatus(1);
		agencyMarkupModel.setProductRefId(1);
		int corporateId = agencyMarkup.getCorporateId();
		String agencyType = agencyMarkup.getPassengerType();
		if (agencyType != "" && agencyType != null
				&& "c-passenger".equalsIgnoreCase(agencyType)) {
			List<String> passengerIdList = agencyMarkup
					.getPassengerIdList();
			if (passengerIdList != null && passengerIdList.isEmpty() == false) {
				// An empty part after '-' gives corporate id 0.
				boolean condition = (passengerIdList.get(0)
						.split("-")[1] != null)
						&& ("".equalsIgnoreCase(passengerIdList.get(0)
								.split("-")[1]) == false);
				corporateId = (condition) ? Integer
						.parseInt(passengerIdList.get(0).split("-")[1])
						: 0;
			}
		} else {
			// A corporate list whose first entry is not numeric throws NumberFormatException to
			// the caller.
			if ((agencyType != null)
					&& "corporate".equalsIgnoreCase(agencyType)) {
				List<String> corporateList = agencyMarkup.getCorporateIdList();
				corporateId = (corporateList != null && corporateList.get(0) != null) ? Integer
						.parseInt(corporateList.get(0)) : 0;
			}
		}
		// getAgentId must hold an integer string. Otherwise Integer.parseInt throws and the
		// exception reaches the caller.
		agencyMarkup.setAgencyId(Integer.parseInt(userSessionBean.getAgentId()));
		agencyMarkupModel.setCorporateId(corporateId);
		agencyMarkupModel.setDomOrInternational(agencyMarkup.getDomInt());
		agencyMarkupModel.setStatus(agencyMarkup.getStatus());
		agencyMarkupModel.setProductRefId(agencyMarkup.getProductRefId());
		agencyMarkupModel
				.setAgencyId(Integer.parseInt(userSessionBean.getAgentId()));
		com.tt.ts.common.modal.ResultBean resultBean = agentServices
				.fetchAgencyMarkup(agencyMarkupModel);
		Object[] markUpArr;

		// With no markup row, the request keeps its previous type and amount. Element 1 of the row
		// is the type and element 2 the amount, both parsed as ints, so an amount such as "2.5"
		// throws.
		if (resultBean.getResultList() != null
				&& resultBean.getResultList().isEmpty() == false) {
			markUpArr = (Object[]) resultBean.getResultList().get(0);
			hotelResultBean.setMarkUpType(Integer.parseInt(String
					.valueOf(markUpArr[1])));
			hotelResultBean.setTotalAgencyMarkUp(Integer.parseInt(String
					.valueOf(markUpArr[2])));
		}
		return hotelResultBean;
	}

	/**
	 * For setting the filtered HotelSupplier Code
	 */
	public static List<HotelSatguruModel> getFilteredSuppModel(
			List<HotelSatguruModel> hotelRecommList) {
		// Removes each mapping whose supplier code is not a substring of the upper-cased provider
		// code. Provider "gta" keeps a GTA mapping and drops a TBO one. The sets are changed in
		// place and the same list is returned. A null provider code throws.
		for (HotelSatguruModel hotelModel : hotelRecommList) {
			Set<HotelSatMappingModel> hotelSatSuppModel = hotelModel
					.getHotelSatSuppModel();
			hotelSatSuppModel.removeIf(s -> !hotelModel.getServiceProviderCode().toUpperCase()
					.contains(s.getSuppCode()));
		}
		return hotelRecommList;
	}

	/**
	 * Set Filtered Result list in Cache
	 */
	public static void setFilteredResultsCache(HotelResultsRequestBean resultsReqBean,
			HotelServices hotelRestServices, RuleSimulationService ruleSimulationService,
			UserSessionBean userSessionBean, List<HotelSatguruModel> hotelRecommList,
			String records) {
		// Stays null when the service call throws, so the log line in the catch then reports null.
		String filteredSetResponse = null;
		try {
			com.ws.services.hotel.bean.HotelSearchRequestBean reqBean = resultsReqBean
					.getSearchPriceRequestBean();
			String suppProductJson = userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel = HotelRestUtil
					.prepareServiceConf(suppProductJson);
			reqBean.setServiceConfigModel(configModel);
			reqBean.setBranchId(userSessionBean.getBranchId());
			// Only "allRec" stores the full list and records its key as the filtered-result key.
			// Any other value stores the ten-result list under the ten-result key.
			if("allRec".equalsIgnoreCase(records)){
			filteredSetResponse = hotelRestServices.setFilteredResult(reqBean,
					userSessionBean.getCountryId(), userSessionBean.getAgentId(),
					userSessionBean.getBranchId(), ruleSimulationService,
					hotelRecommList);
			// The key is read after the call, from the request bean the service was given.
			String cacheKey = reqBean.getHotelSearchKey();
			TTPortalLog.info(103,
					"HotelHelperUtil.java Filtered Result Key:::" + cacheKey);
			resultsReqBean.setFilteredResultCacheKey(cacheKey);
			}else{
			filteredSetResponse = hotelRestServices.setTenFilteredResult(reqBean,
					userSessionBean.getCountryId(), userSessionBean.getAgentId(),
					userSessionBean.getBranchId(), ruleSimulationService,
					hotelRecommList);
			String cacheKey = reqBean.getHotelSearchKey();
			TTPortalLog.info(103,
					"HotelHelperUtil.java Ten Filtered Result Key:::" + cacheKey);
			resultsReqBean.setFilteredTenResultCacheKey(cacheKey);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog
					.info(103,
							"filteredSetResponse after setting filtered results of Hotels::::::::: '"
									+ filteredSetResponse + "'");
		}
	}

	/**
	 * Builds the availability JSON that the static prepareRoomAvailReq reads back. It holds a
	 * fixed ENG language, upselling on and an empty hotelID, plus one roomList entry per widget
	 * element with adults, children and childrenAge.
	 */
	public String prepareRoomAvailReq(HotelWidget hotelWidget) {
		JSONObject availObj = new JSONObject();

		availObj.put("hotelID", "");
		availObj.put("checkInDate", hotelWidget.getCheckInDate());
		availObj.put("checkOutDate", hotelWidget.getCheckOutDate());
		availObj.put("userAgentData", hotelWidget.getUserAgent());
		availObj.put("language", "ENG");
		availObj.put("upselling", "true");

		// The widget is turned into JSON through its getters, so the element list appears as
		// "hotelWidgetElement" and each count under its getter name.
		JSONObject hotelReqBeanObj = new JSONObject(hotelWidget);

		if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
			JSONArray roomArr = hotelReqBeanObj
					.getJSONArray("hotelWidgetElement");
			JSONArray roomListArr = new JSONArray();

			for (int i = 0; i < roomArr.length(); i++) {
				JSONObject roomListObj = new JSONObject();
				JSONObject htlObj = roomArr.getJSONObject(i);

				int totalAdults = htlObj.getInt("noOfAdults");
				int totalChildren;
				// A missing child count means no children, and the age array is then empty.
				if (!htlObj.isNull("noOfChilds")) {
					totalChildren = htlObj.getInt("noOfChilds");
				} else {
					totalChildren = 0;
				}

				roomListObj.put("adults", totalAdults);
				roomListObj.put("children", totalChildren);

				// Ages come from the bean rather than the JSON copy. An element with fewer ages
				// than its child count throws IndexOutOfBoundsException to the caller.
				int[] childAges = new int[totalChildren];
				for (int k = 0; k < totalChildren; k++) {
					childAges[k] = hotelWidget.getHotelWidgetElement().get(i)
							.getChildAges().get(k).getAge();

				}
				roomListObj.put("childrenAge", childAges);
				roomListArr.put(roomListObj);
			}

			availObj.put("roomList", roomListArr);
		}

		return availObj.toString();
	}

	/**
	 * Parses the JSON built by the instance prepareRoomAvailReq into the supplier request bean. It
	 * adds the session's supplier settings, the currency, the session id and the client address.
	 * Without a roomList, or when the JSON is malformed, the bean comes back with only the fields
	 * read before that point.
	 */
	public static HotelRoomAvailRequestBean prepareRoomAvailReq(String availJson, HttpServletRequest request)
			throws SocketException {
		HotelRoomAvailRequestBean hotelRoomRequestBean = new HotelRoomAvailRequestBean();
		String ipAddr;
		ipAddr = getClientIp(request);

		try {

			JSONObject availObj = new JSONObject(availJson);
			hotelRoomRequestBean.setCheckInDate(availObj.getString("checkInDate"));
			hotelRoomRequestBean.setCheckOutDate(availObj.getString("checkOutDate"));
			hotelRoomRequestBean.setHotelID(availObj.getString("hotelID"));

			if (!availObj.isNull("roomList")) {
				JSONArray roomArr = availObj.getJSONArray("roomList");

				List<com.ws.services.hotel.bean.RoomRequestBean> roomList = new ArrayList<com.ws.services.hotel.bean.RoomRequestBean>();

				for (int i = 0; i < roomArr.length(); i++) {

					com.ws.services.hotel.bean.RoomRequestBean roomRequestBean = new com.ws.services.hotel.bean.RoomRequestBean();
					roomRequestBean.setAdults(roomArr.getJSONObject(i).getString("adults"));

					// Zero and negative child counts both become "0". A negative count still
					// throws further on, when the age array is sized.
					if (roomArr.getJSONObject(i).getInt("children") > 0) {
						roomRequestBean.setChildren(
								(String.valueOf(roomArr.getJSONObject(i).getInt("children"))));
					} else {
						roomRequestBean.setChildren("0");
					}

					// Child ages are read from the JSON "childrenAge" field; ages missing there are
					// filled by position from 1 to n, and 0 children gives an empty array.
					int[] childAges = new int[roomArr.getJSONObject(i).getInt("children")];
					JSONArray childAgeArr = roomArr.getJSONObject(i).optJSONArray("childrenAge");

					for (int k = 0; k < roomArr.getJSONObject(i).getInt("children"); k++) {
						childAges[k] = (childAgeArr != null && k < childAgeArr.length()) ? childAgeArr.getInt(k) : k + 1;
					}

					roomRequestBean.setChildrenAge(childAges);
					roomList.add(roomRequestBean);

				}

				// The logged-in user must be in the session under LOGGEDIN_USER. Without it this
				// throws NullPointerException, which the JSONException catch does not take.
				UserSessionBean userSessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");
				String suppProductJson = userSessionBean.getProductSupplierJson();
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson);

				hotelRoomRequestBean.setServiceConfigModel(configModel);
				// Leaves the currency unset when the supplier settings carry none.
				if (configModel.getCurrencyCode() != null) {
					hotelRoomRequestBean.setCurrencyCode(configModel.getCurrencyCode());
				}
				// getSession(true) returns the existing session here, since the user lookup above
				// already needed one.
				hotelRoomRequestBean.setSessionId(request.getSession(true).getId());
				hotelRoomRequestBean.setIpAddr(ipAddr);
				hotelRoomRequestBean.setUserAgentData(availObj.getString("userAgentData"));
				hotelRoomRequestBean.setRoomList(roomList);

				return hotelRoomRequestBean;
			}

		} catch (JSONException e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return hotelRoomRequestBean;

	}

	
	/**
	 * Posts requestData as JSON to the given URL and returns the response body as one string. It
	 * returns null when the call fails or the body is empty. The request body uses the platform
	 * default charset.
	 */
	public static String restCommunicator(String urll, String requestData) {
		
		String output = null;
		String outputJson = null;
		HttpURLConnection conn = null;
		
		try {

			URL url = new URL(urll);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			// Only the connect timeout is set, at 20 seconds, so reading the response waits as
			// long as the server keeps the connection open.
			conn.setConnectTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");

			String input = requestData;

			try (OutputStream os = conn.getOutputStream()) {
				if (input != null) {
					// A null body still opens and flushes the output stream, so the POST goes out
					// with no content.
					os.write(input.getBytes());
				}
				os.flush();
			}
			try (BufferedReader br = new BufferedReader(new InputStreamReader(
					(conn.getInputStream())))) {
				// All lines of the response body are joined in order; a body of "a\nb" yields "ab".
				while ((output = br.readLine()) != null) {
					outputJson = outputJson == null ? output : outputJson + output;
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		} finally {
			if (conn != null) {
				// disconnect runs on success and failure alike, so the connection is released
				// either way.
				conn.disconnect();
			}
		}
		
		return outputJson;

	}

	/**
	 * Builds a payment-failure note for the order, with resultExp appended to the note text.
	 * agentMod is the previous note, and only its sequence is read. With no previous note the
	 * sequence starts at 1, and a previous sequence of 3 gives 4.
	 */
	public static AgentOrderLogNotes hotelAgentOrderLogNotes(
			AgentOrderLogNotes agentMod, AgentOrderModal agentOrder,
			String resultExp, int operationType) {
		AgentOrderLogNotes agentNotes = new AgentOrderLogNotes();
		agentNotes.setId(agentOrder.getContentId());
		agentNotes.setLastModBy(0);
		agentNotes.setCreationTime(new Date());
		agentNotes.setOperationType(operationType);
		agentNotes.setNoteText("Payment has been Failed due to " + resultExp);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// toGMTString always formats in GMT, so the Calendar only supplies the current instant.
		agentNotes.setTimeGMT(cal.getTime().toGMTString());
		agentNotes.setLoggedBy(0);
		if (agentMod == null) {
			agentNotes.setLogSeg(1);
		} else {
			int seq = 1;
			seq = seq + agentMod.getLogSeg();
			agentNotes.setLogSeg(seq);
		}
		agentNotes.setLastModTime(new Date());
		agentNotes.setLoggedUsrType(5);
		return agentNotes;
	}

	/**
	 * Builds a pending currency-conversion notice record. The passed entity is replaced by a new
	 * one, so the argument's contents are never read. The organisation id is the agency code for
	 * agency users and the branch code otherwise.
	 */
	public EmailNotificationEntity prepareEmailNotificationEntity(
			String supplier, String supplierCurrency, String agencyCurrency,
			EmailNotificationEntity e, UserSessionBean userSessionBean,
			String ccEmail, String fromAddr) {
		e = new EmailNotificationEntity();
		if (userSessionBean.getAgencyCode() != null) {
			e.setOrganztionId(userSessionBean.getAgencyCode());
		} else {
			e.setOrganztionId(userSessionBean.getBranchCode());
		}

		e.setEmailOperationType(16);
		e.setMailSubject(supplier + ", " + supplierCurrency + " to "
				+ agencyCurrency + " Currency Conversion not found!");
		e.setMailCCAddress(ccEmail);
		e.setMailFromAddress(fromAddr);
		e.setMailText("");
		e.setMailInsertDate(new Date());
		e.setMailSendDate(new Date());
		e.setMailStatus(0);

		return e;
	}

	/**
	 * Same record shape as prepareEmailNotificationEntity, but with operation type 22 and a
	 * subject that names only the supplier.
	 */
	public EmailNotificationEntity prepareInValCurEmailNotifyEntity(
			String supplier, String supplierCurrency, String agencyCurrency,
			EmailNotificationEntity e, UserSessionBean userSessionBean,
			String ccEmail, String fromAddr) {
		e = new EmailNotificationEntity();
		if (userSessionBean.getAgencyCode() != null) {
			e.setOrganztionId(userSessionBean.getAgencyCode());
		} else {
			e.setOrganztionId(userSessionBean.getBranchCode());
		}
		e.setEmailOperationType(22);
		e.setMailSubject(supplier + ", Currency Mis-Match Occurred!");
		e.setMailCCAddress(ccEmail);
		e.setMailFromAddress(fromAddr);
		e.setMailText("");
		e.setMailInsertDate(new Date());
		e.setMailSendDate(new Date());
		e.setMailStatus(0);

		return e;
	}

	public MessageBean prepareMessageBeanForCurrencyMail(String supplier,
			HttpServletRequest request, String fromAddr, String toEmail,
			String supplierCurrency, UserSessionBean userSessionBean) {
		// Fills the HTML template currencyConversionFailedMailTmp.html with session, supplier and
		// date values and with image links built from the request. The result is addressed to
		// toEmail alone. Each xx…xx key is a placeholder that CommonUtil.replaceHtmlInputs
		// replaces in the template.
		MessageBean messageBean = new MessageBean();

		messageBean.setSubject(supplier + ", " + supplierCurrency + " to "
				+ userSessionBean.getAgencyCurrency()
				+ " Currency Conversion not found!");
		StringBuilder msg = new StringBuilder();
		Map<String, String> input = new HashMap<>();

		// Date, weekday and year come from the server clock at the time the mail is built.
		String date = CommonUtil.changeDateToStrByFormat(new Date(),
				"dd MMM yyyy");
		String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		String headerEmail = messageSource.getMessage("satguru.admin.emailid",
				null, null, null);
		String headerContact = messageSource.getMessage(
				"satguru.admin.contact", null, null, null);

		input.put("xxdatexx", date);
		input.put("xxdayxx", day);
		input.put("xxyearxx",
				CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
		input.put("xxagentNamexx", userSessionBean.getUserObject()
				.getFirstName());
		input.put("xxphoneNumberxx", headerContact);
		input.put("xxuserEmailxx", headerEmail);
		input.put("xxagencyNamexx", userSessionBean.getAgencyName());
		input.put("xxagencyCurrencyxx", userSessionBean.getAgencyCurrency());
		input.put("xxsupplierCurrencyxx", supplierCurrency);
		input.put("xxsupplierCurrencyxx", supplierCurrency);

		String agencyDetailJson = userSessionBean.getAgencyDetailsJson();
		// Agency details are a nested array. Element 3 of its first inner array is used as the
		// branch name, the same position processAgentDetail reads.
		JSONArray jsonArray = new JSONArray(agencyDetailJson);
		jsonArray = jsonArray.getJSONArray(0);
		Object branchName = jsonArray.get(3);

		input.put("xxbranchNamexx", branchName.toString());
		input.put("xxproductxx", "Hotel");

		ServletContext context = request.getServletContext();
		String scheme = request.getScheme();
		String pathTotal = "";
		String serverName = request.getServerName();
		int portNumber = request.getServerPort();
		String contextPath = request.getContextPath();

		if (scheme.equals("https")) {
			pathTotal = scheme + "://" + serverName + contextPath;
		} else {
			pathTotal = scheme + "://" + serverName + ":" + portNumber
					+ contextPath;
		}

		// getRealPath maps the template to a file on disk. By the servlet contract it can be null
		// when the path cannot be translated.
		String htmlFilePath = context
				.getRealPath("/static/html/hotel/currencyConversionFailedMailTmp.html");
		input.put("xxphonImgxx", pathTotal + "/static/images/hotels/phn.png");
		input.put("xxmailImgxx", pathTotal + "/static/images/hotels/mail.png");
		String dashBoardImgPath = pathTotal
				+ "/static/images/hotels/dashboard_logo.jpg";
		input.put("xxdashboardImgxx", dashBoardImgPath);
		String shadowImgPath = pathTotal
				+ "/static/images/hotels/shadow.jpg";
		input.put("xxshadowImgxx", shadowImgPath);
		String imgPath = pathTotal + "/static/images/hotels/image_03.jpg";
		input.put("xxImg6xx", imgPath);

		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);
		msg.append(text);

		StringBuilder finalMailcontent = new StringBuilder();
		finalMailcontent.append(msg.toString());
		messageBean.setMsgText(finalMailcontent.toString());
		String array[] = { toEmail };
		messageBean.setToAddr(array);
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}

	
	/**
	 * Follows the same steps as prepareMessageBeanForCurrencyMail with the currencyMis-Match.html
	 * template. It fills in the credential currency and the currency the supplier answered with,
	 * and has no agency currency field.
	 */
	public MessageBean prepareMessageBeanForInValCurrencyMail(String supplier,HttpServletRequest request, String fromAddr, String toEmail, String supplierCredCurr, String supplierRespCurr, UserSessionBean userSessionBean) {
		MessageBean messageBean = new MessageBean();
		messageBean.setSubject(supplier +", Currency Mis-Match Occurred!");
		StringBuilder msg = new StringBuilder();
		Map<String, String> input = new HashMap<String, String>();
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
		String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		String headerEmail = messageSource.getMessage("satguru.admin.emailid", null, null, null);
		String headerContact = messageSource.getMessage("satguru.admin.contact", null, null, null);
		input.put("xxdatexx", date);
		input.put("xxdayxx", day);
		input.put("xxyearxx", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
		input.put("xxagentNamexx", userSessionBean.getUserObject().getFirstName());
		input.put("xxphoneNumberxx", headerContact);
		input.put("xxuserEmailxx", headerEmail);
		input.put("xxagencyNamexx", userSessionBean.getAgencyName());
		input.put("xxsupplierCredCurrencyxx", supplierCredCurr);
		input.put("xxsupplierRespCurrencyxx", supplierRespCurr);
		String agencyDetailJson = userSessionBean.getAgencyDetailsJson();
		JSONArray jsonArray = new JSONArray(agencyDetailJson);
		JSONArray newJsonArray = jsonArray.getJSONArray(0);
		Object branchName = newJsonArray.get(3);
		input.put("xxbranchNamexx", branchName.toString());
		input.put("xxproductxx", "Hotel");
		ServletContext context = request.getServletContext();
		String scheme = request.getScheme();
		String pathTotal ="";
		String serverName = request.getServerName();
		int portNumber = request.getServerPort();
		String contextPath = request.getContextPath();
		if(scheme.equals("https")){
			pathTotal = scheme +"://"+serverName+contextPath;
		}else{
			pathTotal = scheme +"://"+serverName+":"+portNumber+contextPath;
		}
		
		String htmlFilePath= context.getRealPath("/static/html/hotel/currencyMis-Match.html");
		input.put("xxphonImgxx",pathTotal+"/static/images/hotels/phn.png" );
		input.put("xxmailImgxx",pathTotal+"/static/images/hotels/mail.png");
		String dashBoardImgPath = pathTotal+"/static/images/hotels/dashboard_logo.jpg";
		input.put("xxdashboardImgxx", dashBoardImgPath);
		String shadowImgPath = pathTotal+"/static/images/hotels/shadow.jpg";
		input.put("xxshadowImgxx",shadowImgPath);
		String imgPath = pathTotal+"/static/images/hotels/image_03.jpg";
		input.put("xxImg6xx",imgPath);
	    String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);
        msg.append(text);
		StringBuilder finalMailcontent = new StringBuilder();
	    finalMailcontent.append(msg.toString());
		messageBean.setMsgText(finalMailcontent.toString());
		String[] array = {toEmail};
		messageBean.setToAddr(array);
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}

	/**
	 * Turns dd/MM/yyyy into "dd MMM, yyyy" with the month abbreviated in the default locale, so
	 * day 05 of month 03 gives "05 Mar, …". It returns null when the input does not parse.
	 */
	public static String getFormatedDate(String date ){
		String reformattedStr = null;
		  SimpleDateFormat fromUser = new SimpleDateFormat("dd/MM/yyyy");
		  SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM, yyyy");
		  		 try {
					reformattedStr = myFormat.format(fromUser.parse(date));
				} catch (ParseException e) {
					TTPortalLog.printStackTrace(103, e);
				}
		  		 return reformattedStr;
	}

	/**
	 * Returns null on any failure, including a null format or null input, after logging it.
	 */
	public static Date getParsedDate(String format, String datestr){
		Date date = null;
		try{
			SimpleDateFormat dateformat = new SimpleDateFormat(format);
			date = dateformat.parse(datestr);
		}
		catch(Exception ex){
			TTPortalLog.printStackTrace(103, ex);
		}
		return date;
   }

	/**
	 * Swaps day and month, so dd/MM/yyyy becomes MM/dd/yyyy. It returns null when parsing fails.
	 */
	public static String getFormattedDate(String date ){
		String reformattedStr = null;
			  SimpleDateFormat fromUser = new SimpleDateFormat("dd/MM/yyyy");
			  SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
			  		 try {
						reformattedStr = myFormat.format(fromUser.parse(date));
					} catch (ParseException e) {
						TTPortalLog.printStackTrace(103, e);
					}
			  		 return reformattedStr;
 }

	/**
	 * Unlike the helpers above, a parse failure here is thrown to the caller rather than logged.
	 */
	public static String formatDate(String date, String initDateFormat, String endDateFormat) throws ParseException {
		Date initDate = new SimpleDateFormat(initDateFormat).parse(date);
		SimpleDateFormat formatter = new SimpleDateFormat(endDateFormat);
		String parsedDate = formatter.format(initDate);

		return parsedDate;
	}

	
	/**
	 * Formats in the named zone. TimeZone.getTimeZone falls back to GMT for an unknown id, and a
	 * null date gives "".
	 */
	public static String getFormattedDate(Date date, String toFormat, String timeZone) {
		SimpleDateFormat gmtDateFormat = new SimpleDateFormat(toFormat);
		gmtDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
		if(date!=null)
			return gmtDateFormat.format(date);
		return "";
	}

	/**
	 * Parses with the legacy Date(String) constructor, then formats and re-parses through
	 * yyyy-MM-dd HH:mm:ss in the default zone, which drops milliseconds. Date(String) throws
	 * IllegalArgumentException on text it cannot read, and the ParseException catch does not take
	 * it.
	 */
	public static Date convertStringToDate(String dateInString,String format) {
		Date parsedDate = null;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			parsedDate = sdf.parse(sdf.format(new Date(dateInString)));
		}catch(ParseException e){
			TTLog.printStackTrace(0,e);
		}
		return parsedDate;
	}

	
	/**
	 * The entity argument is cast to Class<T> and used as the Jackson target type, so callers pass
	 * a Class object here. With null json, or on any failure, that same argument is returned.
	 */
	@SuppressWarnings("unchecked")
	public T convertJSONIntoObject(String json, T entity) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			if(json != null)
			entity = (T) mapper.readValue(json, (Class<T>) entity);
		} catch(Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return entity;
	}

	public static String convertObjectIntoJson(Object object) {
		String jsonString = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			jsonString = mapper.writeValueAsString(object);
			// escape single quotes as a unicode sequence
			jsonString = jsonString.replace("'", "\\"+"u0027");
		} catch(Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return jsonString;
	}

	
	/**
	 * Maps each number from 1 up to one less than adultVal to itself, in order. "3" gives {1=1,
	 * 2=2}, and "1" or "0" gives an empty map. A non-numeric value throws NumberFormatException.
	 */
	public static Map<Integer, Integer> prepareAdultMap(String adultVal) {
		
		Map<Integer, Integer> adultmap = new LinkedHashMap<Integer, Integer>();
		
		for(int i = 1; i < Integer.parseInt(adultVal); i++) {
			adultmap.put(i, i);
		}
		
		return adultmap;
	}

	
	/**
	 * Parses text in the form "5 Mar ,yyyy", with a space before the comma. On failure the current
	 * date and time come back instead of null.
	 */
	public static Date formatDate(String date) {
		Date formatDate = new Date();
		try {
			SimpleDateFormat dt1 = new SimpleDateFormat("d MMM ,yyyy");
			formatDate = dt1.parse(date);
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(103, e);
		}
		
		return formatDate;
	}

	
	/**
	 * Copies each supplier's codes into the supplier-specific fields of the search request. TVC
	 * gives the city and country codes; TBO or THO gives the city code, city name and country
	 * name; GTA or GDI gives the city code. A later entry for the same supplier group overwrites
	 * an earlier one. A null supplier code on a non-TVC entry throws, and the values set before it
	 * remain.
	 */
	public static HotelSearchRequestBean setCountryCityDetails(HotelSearchRequestBean reqBean,List<HtlApiCountryCityDetails> htlCountryCityList)
	{
		try
		{
			if(htlCountryCityList!=null && !htlCountryCityList.isEmpty()){
				for(HtlApiCountryCityDetails htlObj : htlCountryCityList){
					if("TVC".equalsIgnoreCase(htlObj.getSuppCode()))
					{
						reqBean.setTvcCityCode(htlObj.getCityCode());
						reqBean.setTvcCountryCode(htlObj.getCountryCode());
					}
					if(htlObj.getSuppCode().equalsIgnoreCase("TBO")||htlObj.getSuppCode().equalsIgnoreCase("THO"))
					{
						reqBean.setTboCityCode(htlObj.getCityCode());
						reqBean.setTboCityName(htlObj.getCityName());
						reqBean.setTboCountryName(htlObj.getCountryName());
					}
					if(htlObj.getSuppCode().equalsIgnoreCase("GTA")||htlObj.getSuppCode().equalsIgnoreCase("GDI"))
					{
						reqBean.setGtaCityCode(htlObj.getCityCode());
					}
				}
			}
			return reqBean;
		}
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
		}
		return reqBean;
	}

	
	/**
	 * Returns the input with all whitespace removed when it had at least three characters before
	 * removal, and null otherwise. "abc def" gives "abcdef", "a b" gives "ab", and "ab" gives
	 * null.
	 */
	public static String prepareKeyForAutoSuggest(String searchInput) {

		String hotelSearchKey = null;
		if(searchInput != null && !("").equalsIgnoreCase(searchInput) && searchInput.length()>=3) {
			try {
				StringBuilder searchKeyBuilder = new StringBuilder("");
				searchKeyBuilder.append(searchInput.replaceAll("\\s","")); 
				hotelSearchKey = searchKeyBuilder.toString();
			} catch (Exception e) {
				TTPortalLog.printStackTrace(103, e);
			}

		}
		return hotelSearchKey;
	}

	
	/**
	 * Maps a title, ignoring case and with or without a trailing dot, to a fixed id string. Madam,
	 * Sir, Sir/Madam and Child have no dotted form. Any other title, including null, gives null.
	 */
	public static String setGuestTitles(String titleName) {
		String titleId = null;
		
			if(("Mr").equalsIgnoreCase(titleName)||("Mr.").equalsIgnoreCase(titleName)) {
				titleId = "147";
			} else
			if(("Ms").equalsIgnoreCase(titleName)||("Ms.").equalsIgnoreCase(titleName)) {
				titleId = "148";
			} else
			if(("Mrs").equalsIgnoreCase(titleName)||("Mrs.").equalsIgnoreCase(titleName)) {
				titleId = "149";
			} else
			if(("Miss").equalsIgnoreCase(titleName)||("Miss.").equalsIgnoreCase(titleName)) {
				titleId = "15134";
			} else
			if(("Dr").equalsIgnoreCase(titleName)||("Dr.").equalsIgnoreCase(titleName)) {
				titleId = "558";
			} else
			if(("Madam").equalsIgnoreCase(titleName)) {
				titleId = "1671";
			} else
			if(("Sir").equalsIgnoreCase(titleName)) {
				titleId = "1328";
			} else
			if(("Sir/Madam").equalsIgnoreCase(titleName)) {
				titleId = "3801";
			} else
			if(("Child").equalsIgnoreCase(titleName)) {
				titleId = "14632";
			} else
			if(("Messrs").equalsIgnoreCase(titleName)||("Messrs.").equalsIgnoreCase(titleName)) {
				titleId = "9234";
			}
			
		return titleId;
	}

	
	/**
	 * Maps a remark code, or any text containing a remark's wording, to the full wording. Checks
	 * run in order and the first match wins. This matters because "Smoking Room (Request Only)" is
	 * part of "Non-Smoking Room (Request Only)": the nsrro check comes first, so non-smoking text
	 * is not read as smoking. Unmatched input gives null, and a null argument throws at the first
	 * contains call.
	 */
	public static String setGuestRemarks(String remarkId) {
		String remarks = null;
		if(("EA").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note early arrival"))) {
			remarks = "Please note early arrival";
		} else
		if(("LA").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note late arrival (after 7 pm)"))) {
			remarks = "Please note late arrival (after 7 pm)";
		} else
		if(("LD").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note late check out"))) {
			remarks = "Please note late check out";
		} else
		if(("RA").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible, please provide adjoining rooms"))) {
			remarks = "If possible, please provide adjoining rooms";
		} else
		if(("RC").equalsIgnoreCase(remarkId) || (remarkId.contains("Please provide inter-connecting rooms"))) {
			remarks = "Please provide inter-connecting rooms";
		} else
		if(("HM").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note passengers are honeymooners"))) {
			remarks = "Please note passengers are honeymooners";
		} else
		if(("LO").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide room on lowest floor available"))) {
			remarks = "If possible please provide room on lowest floor available";
		} else
		if(("QUI").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide quiet room"))) {
			remarks = "If possible please provide quiet room";
		} else
		if(("BT1").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide room with bathtub"))) {
			remarks = "If possible please provide room with bathtub";
		} else
		if(("SRM").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide smoking room"))) {
			remarks = "If possible please provide smoking room";
		} else
		if(("eciro").equalsIgnoreCase(remarkId) || (remarkId.contains("Early Check-in (Request Only)"))) {
			remarks = "Early Check-in (Request Only)";
		} else
		if(("nsrro").equalsIgnoreCase(remarkId) || (remarkId.contains("Non-Smoking Room (Request Only)"))) {
			remarks = "Non-Smoking Room (Request Only)";
		} else
		if(("srro").equalsIgnoreCase(remarkId) || (remarkId.contains("Smoking Room (Request Only)"))) {
			remarks = "Smoking Room (Request Only)";
		} else
		if(("lcoro").equalsIgnoreCase(remarkId) || (remarkId.contains("Late Check-out (Request Only)"))) {
			remarks = "Late Check-out (Request Only)";
		}
		
		return remarks;
	}

	
	/**
	 * Builds the agent order for a booking. For any bookFrom other than MidOfficeSearchBook, a new
	 * order is made with a generated id. For MidOfficeSearchBook, the existing order is loaded by
	 * its orderId and only gets a new customer and product row. Failures are logged and the order
	 * built so far is returned.
	 */
	public AgentOrderModal processAgentDetail( HotelBookingBean hotelBooking ,UserSessionBean sessionBean,HotelBookManager hotelBookManager,List<PaxModel> guestModelList) {
		AgentOrderModal agentOrderModal = new AgentOrderModal();
		
		// The selected hotel JSON is parsed outside the try, so malformed JSON reaches the caller.
		JSONObject selectHotelObj = new JSONObject(hotelBooking.getHotelSelect());
		try {
			// optString gives "" for a missing bookFrom, so a missing key takes the new-order
			// path.
			if(selectHotelObj.optString("bookFrom")!=null && !("MidOfficeSearchBook").equalsIgnoreCase(selectHotelObj.optString("bookFrom"))) {
			String agencyDetailJson = sessionBean.getAgencyDetailsJson();
			JSONArray jsonArray = new JSONArray(agencyDetailJson);
			JSONArray newJsonArray = jsonArray.getJSONArray(0);
			String agencyCode = sessionBean.getAgencyCode();
			Object agencyNameObj = null;
			Object agencyIdobj = null;
			// Agency name and id are read only for agency users. Branch name and id always come
			// from positions 3 and 10.
			if(agencyCode != null) {
				agencyNameObj = newJsonArray.get(1);
				agencyIdobj = newJsonArray.get(9);
			}
			Object branchNameObj = newJsonArray.get(3);
			Object branchIdobj = newJsonArray.get(10);
			String agencyName = agencyNameObj != null ? String.valueOf(agencyNameObj).replaceAll("\\s","") : "";
			String branchName = branchNameObj != null ? String.valueOf(branchNameObj).replaceAll("\\s","") : "";
			// Names lose their whitespace and are cut to three characters, so agency "Ab Cd" gives
			// "AbC".
			String agencySub = agencyName.length() > 3 ? agencyName.substring(0, 3) : agencyName;
			String branchSub = branchName.length() > 3 ? branchName.substring(0, 3) : branchName;
			String orderId ="";
			
			// With agency code AG1, agency "AbC" and branch "Main Office" ("Mai"), the id becomes
			// AG1AbC + MaiORD + the next number from hotelBookManager. It is upper-cased when set
			// on the order.
			if(agencyCode != null) {
				orderId = generateOrderId(agencyCode+agencySub, branchSub+"ORD", hotelBookManager);
			}else {
				orderId = generateOrderId(sessionBean.getBranchCode(), branchSub+"ORD", hotelBookManager);
			}
			int loginUserID = sessionBean.getLoginUserId();
			// The creator is the logged-in user when that id is positive, and the session user
			// otherwise.
			if(loginUserID > 0) {
			 agentOrderModal.setCreatedBy(sessionBean.getLoginUserId());
			}else {
			 agentOrderModal.setCreatedBy(sessionBean.getUserId());
			}
			 agentOrderModal.setCreationTime(new Date());
			 agentOrderModal.setLastUpdatedBy(sessionBean.getUserId());
			 agentOrderModal.setLastModTime(new Date());
			 // Order currency and total are taken from the selected hotel's currencyCode and
			 // grossPrice. getString and getDouble throw when either key is missing, and the catch
			 // returns the order built so far.
			 agentOrderModal.setOrderCurrency(selectHotelObj.getString("currencyCode"));
			 agentOrderModal.setOrderTotal(selectHotelObj.getDouble("grossPrice"));
			 agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
			 agentOrderModal.setBranchId(String.valueOf(branchIdobj));
			 agentOrderModal.setFactsId("0");
			 agentOrderModal.setFactsInvoiceLink("wwww");
			 agentOrderModal.setFactsInvoiceNo("dff");
			 agentOrderModal.setOrderId(orderId!=null && !orderId.isEmpty() ? orderId.toUpperCase(): orderId);
			 agentOrderModal.setOrderStatus(0);
			 agentOrderModal.setAgentManagerId(sessionBean.getUserId());
			 agentOrderModal.setAgentBookingStatus(1);
			 agentOrderModal.setOrderType(1);
			 
			 List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(sessionBean, agentOrderModal,guestModelList);
			agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
			 
			 Set<AgentOrderProductRef> agentOrderProductRefModals =makeProductModal(agentOrderModal,hotelBookManager,sessionBean,selectHotelObj.getString("bookFrom"));
			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
			}else {
				// The first order with that id is used. An empty list throws, and the method then
				// returns the blank modal created at the start.
				List<AgentOrderModal> agentOrderList =hotelBookManager.getAgentOrderByOrderId(selectHotelObj.getString("orderId"));
				agentOrderModal = agentOrderList.get(0);
				 List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(sessionBean, agentOrderModal, guestModelList);
				agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
				 
				 Set<AgentOrderProductRef> agentOrderProductRefModals =makeProductModal(agentOrderModal,hotelBookManager,sessionBean,selectHotelObj.getString("bookFrom"));
				agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
			}
		
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}

	
	
	/**
	 * Puts the key itself in front of the next number for that key. The sequence is fetched for
	 * agency+branch, or for branch alone when agency is null, so each prefix counts on its own. It
	 * returns null on failure.
	 */
	public String generateOrderId(String agency,String branch,HotelBookManager hotelBookManager) {
		String orderId = null;
		try {
			if(agency!=null) {
				orderId = agency+branch+hotelBookManager.getNextIdForOrder(agency+branch);
			}else {
				orderId = branch+hotelBookManager.getNextIdForOrder(branch);
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return orderId;
	}

    /**
     * Saves or reuses a pax record for every adult and writes its id back into the AdultDetails
     * bean. The first adult is the lead, and later adults with no email or mobile take the lead's.
     * Any exception stops the loop, so adults after the failing one get no pax id.
     */
    public void saveAdultsDetails(final List<AdultDetails> guestDetailsList,
            final List<CountryBean> countryBean, final PaxService paxService,
            final UserSessionBean userSessionBean, final HttpSession session) {
        try {
            int paxCount = 0;
            int paxId = -1;
            String leadPaxEmailId = null;
            String leadPaxMobileNo = null;

            for (final AdultDetails adultDetails : guestDetailsList) {
                PaxModel pax = new PaxModel();

            	// A corporate id of -1 leaves the company unset.
            	if(adultDetails.getCorporateId()!=-1){
					pax.setCompanyId(adultDetails.getCorporateId());
				}

                pax.setPaxType(String.valueOf(CommonPortalUtil.setPassengerTypeInToBean("ADT")));
                pax.setTitle(CommonPortalUtil.calTitleEnum(adultDetails.getAdultTitle()));
                pax.setFirstName(adultDetails.getAdultFirstName());
                pax.setLastName(adultDetails.getAdultLastName());
                Date d = null;
                if ((adultDetails.getAdultDateOfBirth() != null)
                        && !adultDetails.getAdultDateOfBirth().isEmpty()) {
                    // Date-of-birth text is read as dd-MM-yyyy, and empty text leaves the birth
                    // date null.
                    d = CommonUtil.convertStringToDate(adultDetails.getAdultDateOfBirth(), "dd-MM-yyyy");
                }
                pax.setDob(d);

                if (paxCount == 0) {
                    leadPaxEmailId = adultDetails.getAdultEmail();
                    leadPaxMobileNo = adultDetails.getAdultMobile();
                }

                if ((paxCount != 0) && ((adultDetails.getAdultEmail() == null)
                        || adultDetails.getAdultEmail().isEmpty())) {
                    pax.setEmail(leadPaxEmailId);
                } else {
                    pax.setEmail(adultDetails.getAdultEmail());
                }

                if ((paxCount != 0) && ((adultDetails.getAdultMobile() == null)
                        || adultDetails.getAdultMobile().isEmpty())) {
                    pax.setPhone(leadPaxMobileNo);
                } else {
                    pax.setPhone(adultDetails.getAdultMobile());
                }

                if ((adultDetails.getAdultAddress() != null)
                        && !adultDetails.getAdultAddress().isEmpty()) {
                    pax.setAddress(adultDetails.getAdultAddress());
                }

                pax.setCreatedBy(userSessionBean.getUserId());
                pax.setAgencyId(userSessionBean.getAgencyCode());
                pax.setBranchId(userSessionBean.getBranchCode());
                pax.setCreatedDate(new Date());
                pax.setUpdateDate(new Date());
                pax.setStatus(1);
                String gender = "";

                // Only Ms, Mrs and Miss, ignoring case, give Female. Any other title, including
                // null, gives Male.
                if (!("Ms").equalsIgnoreCase(adultDetails.getAdultTitle()) &&
                        !("Mrs").equalsIgnoreCase(adultDetails.getAdultTitle()) &&
                        !("Miss").equalsIgnoreCase(adultDetails.getAdultTitle())) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }

                pax.setGender(CommonPortalUtil.calGender(gender));

                String nationality = "";
                if (adultDetails.getAdultNationality() != null && !"".equalsIgnoreCase(adultDetails.getAdultNationality())) {
                    nationality = adultDetails.getAdultNationality();
                }

                pax.setNationality(CommonPortalUtil.fetchCountryIdByName(countryBean, nationality));

                // The validation result decides between saving and reusing. False saves a new pax
                // and reads its id from the saved object, while true takes the existing id from
                // resultInteger.
                com.tt.ts.common.modal.ResultBean resultBean = paxService.paxValidationForHotel(pax);

                if (!resultBean.getResultBoolean()) {
                    final com.tt.ts.common.modal.ResultBean resultBean1 = paxService.savePax(pax);
                    final PaxModel paxObject = (PaxModel) resultBean1.getResultObject();
                    paxId = paxObject.getId();
                    adultDetails.setPaxId(String.valueOf(paxId));
                } else {
                    paxId = resultBean.getResultInteger();
                    adultDetails.setPaxId(String.valueOf(paxId));
                }

                // The lead's pax id is stored in the session as savedPaxId.
                if (paxCount == 0) {
                    session.setAttribute("savedPaxId", paxId);
                }

                paxCount++;
            }

            // amend booking
            Object amendPaxIdString = session.getAttribute("amendpaxId");
            Integer amendpaxId = null;
            // An amendment pax id in the session replaces the lead's savedPaxId. It must be stored
            // as an Integer, or the cast throws and the catch logs it.
            if (amendPaxIdString != null) {
                amendpaxId = (Integer) amendPaxIdString;
                session.setAttribute("savedPaxId", amendpaxId);
            }

        } catch (Exception e) {
            TTPortalLog.printStackTrace(103, e);
        }
    }

    /**
     * Applies the same save-or-reuse step to each child and writes the pax id into its
     * ChildDetails. Gender follows the same title rule as for adults, and any exception stops the
     * remaining children.
     */
    public void saveChildrenDetails(final GuestDetails guestDetails,
            final List<CountryBean> countryBean, final PaxService paxService,
            final UserSessionBean userSessionBean) {
        try {
            final List<ChildDetails> guestDetailsList = guestDetails.getChildDetail();

            for (final ChildDetails childDetails : guestDetailsList) {
                PaxModel pax = new PaxModel();

                pax.setPaxType(String.valueOf(CommonPortalUtil.setPassengerTypeInToBean("CHD")));
                pax.setTitle(CommonPortalUtil.calTitleEnum((childDetails.getChildTitle())));
                pax.setFirstName(childDetails.getChildFirstName());
                pax.setLastName(childDetails.getChildLastName());
                if ((childDetails.getChildDateOfBirth() != null)
                        && !childDetails.getChildDateOfBirth().isEmpty()) {
                    final Date d = CommonUtil.convertStringToDate(childDetails.getChildDateOfBirth(),
                            "dd-MM-yyyy");
                    pax.setDob(d);
                }
                // Every child gets the first adult's email and mobile, so the adult list must not
                // be empty.
                pax.setEmail(guestDetails.getAdultDetail().get(0).getAdultEmail());
                pax.setPhone(guestDetails.getAdultDetail().get(0).getAdultMobile());
                String gender = "";

                if (!("Ms").equalsIgnoreCase(childDetails.getChildTitle()) &&
                        !("Mrs").equalsIgnoreCase(childDetails.getChildTitle()) &&
                        !("Miss").equalsIgnoreCase(childDetails.getChildTitle())) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }

                pax.setGender(CommonPortalUtil.calGender(gender));
                pax.setCreatedBy(userSessionBean.getUserId());
                pax.setAgencyId(userSessionBean.getAgencyCode());
                pax.setBranchId(userSessionBean.getBranchCode());
                pax.setCreatedDate(new Date());
                pax.setUpdateDate(new Date());
                pax.setStatus(1);

                String nationality = "";
                if (childDetails.getChildNationality() != null && !"".equalsIgnoreCase(childDetails.getChildNationality())) {
                    nationality = childDetails.getChildNationality();
                }

                pax.setNationality(CommonPortalUtil.fetchCountryIdByName(countryBean, nationality));

                com.tt.ts.common.modal.ResultBean resultBean = paxService.paxValidationForHotel(pax);

                if (!resultBean.getResultBoolean()) {
                    final com.tt.ts.common.modal.ResultBean resultBean1 = paxService.savePax(pax);
                    final PaxModel paxObject = (PaxModel) resultBean1.getResultObject();
                    childDetails.setPaxId(String.valueOf(paxObject.getId()));
                } else {
                    int paxId = resultBean.getResultInteger();
                    childDetails.setPaxId(String.valueOf(paxId));
                }
            }

        } catch (Exception e) {
            TTPortalLog.printStackTrace(103, e);
        }
    }

    /**
     * Reads the settings of the supplier named suppName, ignoring case, from the config model.
     * These are the credential type, the country and city name lists, and the first currencyCode
     * credential. When several suppliers share the name, the last one's values remain. No match
     * gives an empty map, and any exception gives null, so callers need to handle both.
     */
    public static Map<String, Object> prepareSupplierConf(ServiceConfigModel configModel, String suppName) {
        Map<String, Object> returnedMap = new HashMap<>();
        try {
            List<SupplierConfigModal> supplierConfigModelList = configModel.getSupplier();
            if (supplierConfigModelList != null && !supplierConfigModelList.isEmpty()) {

                for (SupplierConfigModal suppConfigModel : supplierConfigModelList) {

                    if (suppConfigModel.getSupplierName() != null && !suppConfigModel.getSupplierName().isEmpty()
                            && suppName.equalsIgnoreCase(suppConfigModel.getSupplierName())) {

                        returnedMap.put("CREDENTIAL_TYPE", suppConfigModel.getCredentialType());
                        // New ArrayLists are stored, so later changes to the map values leave the
                        // config model's collections untouched.
                        returnedMap.put("COUNTRIES_NAME", new ArrayList<>(suppConfigModel.getCountriesNameSet()));
                        returnedMap.put("CITIES_NAME", new ArrayList<>(suppConfigModel.getCitiesName()));
                        
                        List<CredentialConfigModel> crdnCfgModelList = suppConfigModel.getCredential();
                        if (crdnCfgModelList != null && !crdnCfgModelList.isEmpty()) {
                            for (CredentialConfigModel crdnCfgModel : crdnCfgModelList) {

                                if (crdnCfgModel.getCredentialName() != null && !crdnCfgModel.getCredentialName().isEmpty()
                                        && "currencyCode".equalsIgnoreCase(crdnCfgModel.getCredentialName())) {
                                    returnedMap.put("CURRENCY_CODE", crdnCfgModel.getCredentialValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(102, e);
            return null;
        }
        return returnedMap;
    }

    /**
     * Reads the raw supplier JSON instead of a config model. Only the first hotel product is read,
     * and the loop ends there whether or not it has suppliers. CREDENTIAL_TYPE and COUNTRIES_NAME
     * are written for every supplier in turn, so they end up holding the last supplier's values.
     * CURRENCY_CODE comes only from the supplier named suppName. Exceptions give null.
     */
    public static Map<String, String> prepareServiceConf(String suppProductJson, String suppName) {

        Map<String, String> returnedMap = new HashMap<>();
        try {

            JSONArray jsonArray1 = new JSONArray(suppProductJson);

            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject obj = jsonArray1.getJSONObject(i);
                String product = obj.getString("productName");

                if (product != null && product.equalsIgnoreCase("hotel")) {

                    JSONObject suppJsonObject = new JSONObject(obj.toString());

                    if (!suppJsonObject.isNull("supplier")) {
                        JSONArray suppArray = suppJsonObject.getJSONArray("supplier");
                        for (int a = 0; a < suppArray.length(); a++) {
                            JSONObject jsonObj = suppArray.getJSONObject(a);
                            // optString gives "" for missing keys, so a supplier without them
                            // still writes empty values.
                            String credentialType = jsonObj.optString("credentialType");
                            String countriesName = jsonObj.optString("countriesName");

                            returnedMap.put("CREDENTIAL_TYPE", credentialType);
                            returnedMap.put("COUNTRIES_NAME", countriesName);

                            if (jsonObj.optString("supplierName").equalsIgnoreCase(suppName)) {
                                JSONArray credArray = jsonObj.getJSONArray("credential");
                                for (int k = 0; k < credArray.length(); k++) {
                                    JSONObject credObj = credArray.getJSONObject(k);
                                    if ("currencyCode".equalsIgnoreCase(credObj.optString("credentialName"))) {
                                        returnedMap.put("CURRENCY_CODE", credObj.optString("credentialValue"));
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(102, e);
            return null;
        }

        return returnedMap;
    }


    /**
     * Only the first pax becomes the order customer. A null or empty list gives an empty customer
     * list.
     */
    private List<AgentOrderCustomerModal> makeCustomerModal(final UserSessionBean sessionBean,
            final AgentOrderModal agentOrderModal, List<PaxModel> paxModelList) {

        List<AgentOrderCustomerModal> agentOrderCustomerModals = new ArrayList<>();

        if (paxModelList != null && !paxModelList.isEmpty()) {
            PaxModel paxModel = paxModelList.iterator().next();

            AgentOrderCustomerModal agentOrderCustomerModal = new AgentOrderCustomerModal();

            agentOrderCustomerModal = setAgentCustomerDetail(agentOrderCustomerModal, sessionBean, paxModel);

            agentOrderCustomerModal.setAgentModal(agentOrderModal);
            agentOrderCustomerModals.add(agentOrderCustomerModal);
        }

        return agentOrderCustomerModals;

    }

    /**
     * For MidOfficeSearchBook, the new product ref joins the order's existing set with a sequence
     * one above the highest present, so sequences 1, 3, 2 give 4. Otherwise it starts a new set
     * with sequence 1. Exceptions are printed and the set built so far is returned.
     */
    private Set<AgentOrderProductRef> makeProductModal(final AgentOrderModal agentOrderModal,
            final HotelBookManager hotelBookManager, final UserSessionBean sessionBean, final String bookFrom) {
        Set<AgentOrderProductRef> agentOrderProductRefs = null;
        final AgentOrderProductRef productRef = new AgentOrderProductRef();

        productRef.setAgentModal(agentOrderModal);
        productRef.setOrderType(1);
        productRef.setProductType(1);

        try {
            if ((bookFrom != null) && "MidOfficeSearchBook".equalsIgnoreCase(bookFrom)) {

                int seq = 0;
                agentOrderProductRefs = agentOrderModal.getAgentOrderProductRef();
                for (final Iterator<AgentOrderProductRef> it = agentOrderProductRefs.iterator(); it.hasNext();) {
                    final AgentOrderProductRef agentOrderProductRef = it.next();
                    // seq == 0 lets the first ref's sequence be taken as the starting maximum.
                    if ((seq == 0) || (seq < agentOrderProductRef.getSequence())) {
                        seq = agentOrderProductRef.getSequence();
                    }
                }
                productRef.setSequence(seq + 1);

            } else {
                agentOrderProductRefs = new HashSet<>();
                productRef.setSequence(1);
            }

            // Booked-from and creator are set only for PortalBooking (0, session user) and the two
            // MidOffice values (1, logged-in user). Any other bookFrom leaves both unset.
            if ((bookFrom != null) && "PortalBooking".equalsIgnoreCase(bookFrom)) {
                productRef.setBookedFrom(0);
                productRef.setCreatedBy(sessionBean.getUserId());

            } else if ((bookFrom != null) && ("MidOfficeNewBook".equalsIgnoreCase(bookFrom)
                    || "MidOfficeSearchBook".equalsIgnoreCase(bookFrom))) {
                productRef.setBookedFrom(1);
                productRef.setCreatedBy(sessionBean.getLoginUserId());

            }

            productRef.setCreationTime(new Date());
            agentOrderProductRefs.add(productRef);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return agentOrderProductRefs;

    }

    
    /**
     * Fills the customer row from the pax. travellerId and customerRefId both hold the pax id and
     * the sequence is 1. A company id copies the corporate id and marks the customer as type 1
     * instead of 0. City is always blank, and a missing passport gives an empty identity number.
     */
    private AgentOrderCustomerModal setAgentCustomerDetail(final AgentOrderCustomerModal agentOrderCustomerModal,
            final UserSessionBean sessionBean, final PaxModel paxModel) {
	    if (paxModel.getCompanyId() != null && !"".equalsIgnoreCase(String.valueOf(paxModel.getCompanyId()))) {
			agentOrderCustomerModal.setCorporateId(String.valueOf(paxModel.getCompanyId()));
		}

        agentOrderCustomerModal.setTravellerId(String.valueOf(paxModel.getId()));
        agentOrderCustomerModal.setTitle(CommonPortalUtil.calTitleEnum(paxModel.getTitleName()));
        agentOrderCustomerModal.setFirstName(paxModel.getFirstName());
        agentOrderCustomerModal.setLastName(paxModel.getLastName());
        agentOrderCustomerModal.setAddress(paxModel.getAddress());
        agentOrderCustomerModal.setCity("");
        if ((paxModel.getPassportNumber() != null) && ("" != paxModel.getPassportNumber())) {
            agentOrderCustomerModal.setIdentityNo(paxModel.getPassportNumber());
        } else {
            agentOrderCustomerModal.setIdentityNo("");
        }
        agentOrderCustomerModal.setCountry(paxModel.getNationality());
        agentOrderCustomerModal.setMobileNo(paxModel.getPhone());
        agentOrderCustomerModal.setEmailId(paxModel.getEmail());
        agentOrderCustomerModal.setCustomerRefId(String.valueOf(paxModel.getId()));
        agentOrderCustomerModal.setCustomerSeq(1);
		if (paxModel.getCompanyId() != null && !"".equalsIgnoreCase(String.valueOf(paxModel.getCompanyId()))) {
			agentOrderCustomerModal.setCustomerType(1);
		} else {
			agentOrderCustomerModal.setCustomerType(0);
		}

        return agentOrderCustomerModal;

    }

    /**
     * Rebuilds the search widget from a stored recent search. Unless both dates are present, an
     * empty widget comes back. Guest totals add up the rooms: a room of 2 adults and 1 child plus
     * a room of 1 adult give 3 adults, 1 child and 4 guests. Child ages are copied per room from
     * the stored age models.
     */
    public static HotelWidget prepareHotelWidget(HotelLastFiveSearchModel lastFiveSearch) {

        HotelWidget hotelWidget = new HotelWidget();
        int noOfAdults = 0, noOfChilds = 0;
        int adults = 0, childs = 0;
        List<HotelWidgetElement> hotelWidgetElementList = new ArrayList<>();
        if (lastFiveSearch.getCheckInDate() != null && lastFiveSearch.getCheckOutDate() != null) {

            // Any latitude sets the geo distance to 10.0.
            if (lastFiveSearch.getLatitude() != null) {
                hotelWidget.setGeoDistance(10.0);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            hotelWidget.setGeoString(lastFiveSearch.getGeoString());
            hotelWidget.setNoOfDays(lastFiveSearch.getNoOfDays());
            hotelWidget.setNoOfRooms(lastFiveSearch.getNoOfRooms());
            hotelWidget.setCheckInDate(sdf.format(lastFiveSearch.getCheckInDate()));
            hotelWidget.setCheckOutDate(sdf.format(lastFiveSearch.getCheckOutDate()));
            hotelWidget.setCityName(lastFiveSearch.getCityName());
            hotelWidget.setCountryName(lastFiveSearch.getCountryName());
            hotelWidget.setNationality(lastFiveSearch.getNationality());
            hotelWidget.setNationalityCode(lastFiveSearch.getNationalityCode());

            hotelWidget.setResidence(lastFiveSearch.getResidence());
            hotelWidget.setTravelFor(lastFiveSearch.getTravelFor());
            // An empty hotel name becomes null, while an empty location name becomes "".
            hotelWidget.setHotelName(lastFiveSearch.getHotelName() != null && !"".equals(lastFiveSearch.getHotelName()) ? lastFiveSearch.getHotelName() : null);
            hotelWidget.setLongitude(lastFiveSearch.getLongitude());
            hotelWidget.setLatitude(lastFiveSearch.getLatitude());
            hotelWidget.setLocationName(lastFiveSearch.getLocationName() != null && !"".equals(lastFiveSearch.getLocationName()) ? lastFiveSearch.getLocationName() : "");

            // The elements follow the stored room models, not the stored room count.
            for (int i = 0; i < lastFiveSearch.getHotelLastFiveRoomModel().size(); i++) {

                noOfAdults = lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfAdult();
                noOfChilds = lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfChild();
                adults = adults + noOfAdults;
                childs = childs + noOfChilds;
                HotelWidgetElement hotelWidgetElement = new HotelWidgetElement();

                hotelWidgetElement.setNoOfAdults(lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfAdult());
                hotelWidgetElement.setNoOfChilds(lastFiveSearch.getHotelLastFiveRoomModel().get(i).getNoOfChild());
                List<ChildBean> childBeanList = new ArrayList<>();
                for (int k = 0; k < lastFiveSearch.getHotelLastFiveRoomModel().get(i).getHotelLastFiveAgeModel().size(); k++) {
                    ChildBean childBean = new ChildBean();
                    childBean.setAge(lastFiveSearch.getHotelLastFiveRoomModel().get(i).getHotelLastFiveAgeModel().get(k).getChildAge());
                    childBeanList.add(childBean);
                }

                hotelWidgetElement.setChildAges(childBeanList);
                hotelWidgetElementList.add(hotelWidgetElement);

            }

            hotelWidget.setHotelWidgetElement(hotelWidgetElementList);
            hotelWidget.setTotalGuests(adults + childs);
            hotelWidget.setNoOfAdults(adults);
            hotelWidget.setNoOfChilds(childs);
            hotelWidget.setResidenceCode(lastFiveSearch.getResidenceCode());
            hotelWidget.setUserAgent(lastFiveSearch.getUserAgent() != null ? lastFiveSearch.getUserAgent() : "");

        }

        return hotelWidget;
    }

    /**
     * Looks up the supplier-to-agency rate through the currency ids of both codes. It returns 0.0
     * when no row exists or when any step throws, and failures are logged, not raised.
     */
    public Double getCurrencyRate(String agencyCurrCode, String suppCurrCode) throws ParseException {

        Double currencyRate = 0.0;
        try {


            String fromCurrency = getCurrencyId(suppCurrCode);
            String toCurrency = getCurrencyId(agencyCurrCode);
            List<Object[]> currRate = hotelManager.getFactCurrencyRate(fromCurrency, toCurrency);
            // Only the first row is read as the rate.
            if(currRate!=null && !currRate.isEmpty()) {
                currencyRate = Double.parseDouble(String.valueOf(currRate.get(0)));
            }

        } catch (Exception e) {
            TTPortalLog.info(2, e);
        }
        return currencyRate;
    }

	
	
	/**
	 * Returns, as text, the last non-null id the manager yields for the code. It returns null when
	 * there is none or when the lookup throws.
	 */
	public String getCurrencyId(String currencyCode) {
		List<Object> currencyIdList=new ArrayList<Object>();
		String currencyId=null;
		
		try {
			currencyIdList = hotelManager.getCurrencyId(currencyCode);
			if(currencyIdList !=null && !currencyIdList.isEmpty()) {
				for (Object o : currencyIdList ) {
					if (o != null ) {
						currencyId=o.toString();
					}			
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return currencyId;
	}

	/**
	 * Seals the selected offer's price fields into hotelStaticCode, so validatePriceStr can
	 * compare a later copy of the JSON with them. The fields, in order, are: supplier code,
	 * supplier hotel code, t3Markup, service charge, discount, orgFare, supplierPrice,
	 * totalAmtToPay, grossPrice, markUpValue, branchMarkup, markup flag and markdown flag.
	 * Malformed JSON reaches the caller, and other failures return "".
	 */
	public String setPriceValidateStr(String selectHotelData, HttpSession session, MessageSource messageSource) {
		String selectHotelString = "";
		JSONObject selectedJsonObj = new JSONObject(selectHotelData);
		try {
			String validPriceStr = "";		
			
			String suppHotelCode = "";
			String supplierCode = "";
			if(!selectedJsonObj.isNull("hotelSatSuppModel"))
			{
			JSONArray hotelMapArr = selectedJsonObj.getJSONArray("hotelSatSuppModel");
			// With several mappings, the last one's codes are used. validatePriceStr picks them
			// the same way.
			for(int i=0;i<hotelMapArr.length();i++){
			JSONObject hotelCodeObj= (JSONObject) hotelMapArr.getJSONObject(i);

			suppHotelCode = hotelCodeObj.getString("suppHotelCode");

			supplierCode = hotelCodeObj.getString("suppCode");
			}
			}
			
			// getDouble throws when t3Markup is missing. grossPrice and markUpValue, read with
			// optDouble, become NaN instead.
			double t3MarkUp = selectedJsonObj.getDouble("t3Markup");		
			
			String serviceChargePrice = selectedJsonObj.optString("serviceChargePrice") != null ? selectedJsonObj.optString("serviceChargePrice"):"0";
			String discountPrice = selectedJsonObj.optString("discountPrice") != null ? selectedJsonObj.optString("discountPrice"):"0";
			double grossprice = selectedJsonObj.optDouble("grossPrice");
			double markUpValue = selectedJsonObj.optDouble("markUpValue");
			double branchMarkup = 0;
			if(!selectedJsonObj.isNull("branchMarkup")) {
					branchMarkup = selectedJsonObj.optDouble("branchMarkup");					
			}
			boolean markupFlag = false;
			boolean markupDownFlag = false;
			// The flags are sealed only when markup, markdown and branchMarkup are all present.
			// Otherwise both are stored as false.
			if((!selectedJsonObj.isNull("markup") && !selectedJsonObj.isNull("markdown") && !selectedJsonObj.isNull("branchMarkup") )) {
				markupFlag = selectedJsonObj.optBoolean("markup");
				markupDownFlag = selectedJsonObj.optBoolean("markdown");
			}

			// Underscore-separated price fields, encrypted and later checked by validatePriceStr
			validPriceStr = supplierCode+"_"+suppHotelCode+"_"+t3MarkUp+"_"+serviceChargePrice+"_"+discountPrice+"_"
					+(selectedJsonObj.getDouble("orgFare"))+"_"+selectedJsonObj.getDouble("supplierPrice")+"_"+selectedJsonObj.getDouble("totalAmtToPay")+"_"+grossprice+"_"+markUpValue+"_"+branchMarkup
					+"_"+markupFlag+"_"+markupDownFlag;	
					
			// The key comes from message hotel.encDeckey, trimmed. validatePriceStr must decrypt
			// with the same key.
			selectedJsonObj.put("hotelStaticCode", CommonPortalUtil.encryptMsg(validPriceStr, messageSource.getMessage("hotel.encDeckey", null, null, null).trim()));
			selectHotelString =  selectedJsonObj.toString();
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return selectHotelString;
	}

	
	/**
	 * Decrypts hotelStaticCode and compares it field by field with the posted JSON. It returns
	 * true only when every group of checks passes, and false on any exception such as a missing
	 * field.
	 */
	public boolean validatePriceStr(String selectHotelData, HttpSession session, MessageSource messageSource) {
		boolean validPrice = false;
		String validPriceStr ="";	

		try {
			JSONObject selectedJsonObj = new JSONObject(selectHotelData);		
			validPriceStr = selectedJsonObj.optString("hotelStaticCode");
				
			String suppHotelCode = "";
			String supplierCode = "";
			validPriceStr = CommonPortalUtil.decryptMsg(validPriceStr.getBytes(), messageSource.getMessage("hotel.encDeckey", null, null, null).trim());	
			
			double t3MarkUp = selectedJsonObj.getDouble("t3Markup");	
			double grossprice = selectedJsonObj.getDouble("grossPrice");
			double markUpValue = selectedJsonObj.getDouble("markUpValue");
			double branchMarkUpValue = 0;
			if(!selectedJsonObj.isNull("branchMarkup")) {
				branchMarkUpValue = selectedJsonObj.optDouble("branchMarkup");
			}
			
			String serviceChargePrice = selectedJsonObj.optString("serviceChargePrice") != null ? selectedJsonObj.optString("serviceChargePrice"):"0";
			String discountPrice = selectedJsonObj.optString("discountPrice") != null ? selectedJsonObj.optString("discountPrice"):"0";
			boolean markupFlag = false;
			boolean markupDownFlag = false;
			if((!selectedJsonObj.isNull("markup") && !selectedJsonObj.isNull("markdown") && !selectedJsonObj.isNull("branchMarkup") )) {				
				boolean jsonMarkupFlag = selectedJsonObj.optBoolean("markup");
				boolean jsonMarkupDownFlag = selectedJsonObj.optBoolean("markdown");
				branchMarkUpValue = selectedJsonObj.optDouble("branchMarkup");
				// When the three markup keys are present, the posted flags must equal sealed
				// fields 11 and 12, or the check fails at once.
				markupFlag = Boolean.parseBoolean(validPriceStr.split("_")[11]);
				markupDownFlag = Boolean.parseBoolean(validPriceStr.split("_")[12]);
				if (jsonMarkupFlag != markupFlag || jsonMarkupDownFlag != markupDownFlag) {
					return false;
				}
			}
			if(!selectedJsonObj.isNull("hotelSatSuppModel"))
			{
			JSONArray hotelMapArr = selectedJsonObj.getJSONArray("hotelSatSuppModel");
			
			for(int i=0;i<hotelMapArr.length();i++){
			JSONObject hotelCodeObj= (JSONObject) hotelMapArr.getJSONObject(i);
			
				suppHotelCode = hotelCodeObj.getString("suppHotelCode");
				
				supplierCode = hotelCodeObj.getString("suppCode");
			}
			}
			
			// Supplier and hotel codes are compared ignoring case.
			boolean compareSuppcode = supplierCode.equalsIgnoreCase( validPriceStr.split("_")[0]) ? true : false;
			boolean compareSuppHotelcode = suppHotelCode.equalsIgnoreCase( validPriceStr.split("_")[1]) ? true : false;
			
			// Amounts are rounded to at most two decimals with "##.##" before comparing, so 10.004
			// and 10.0 both become 10 and match.
			DecimalFormat df = new DecimalFormat("##.##");

			Double jsonAmtToPay = Double.parseDouble(df.format(selectedJsonObj.optDouble("totalAmtToPay")));
			Double decryptedAmtToPay = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[7])));
			boolean compareAmtToPay = (Double.compare(jsonAmtToPay,decryptedAmtToPay)== 0) ? true : false;
			

			Double jsonT3MarkUp = Double.parseDouble(df.format(t3MarkUp));
			Double decryptedT3MarkUp = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[2])));
			boolean compareT3Markup = (Double.compare(jsonT3MarkUp,decryptedT3MarkUp)== 0) ? true : false;
			
			
			Double jsonServiceCharge = Double.parseDouble(df.format(Double.parseDouble(serviceChargePrice)));
			Double decryptedServiceCharge = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[3])));
			boolean compareServiceCharge = (Double.compare(jsonServiceCharge,decryptedServiceCharge)== 0) ? true : false;
			
			
			Double jsonDiscount = Double.parseDouble(df.format(Double.parseDouble(discountPrice)));
			Double decryptedDiscount = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[4])));
			boolean compareDiscount = (Double.compare(jsonDiscount,decryptedDiscount)== 0) ? true : false;
			
			
			
			Double jsonOrgFare = Double.parseDouble(df.format(selectedJsonObj.optDouble("orgFare")));
			Double decryptedOrgFare = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[5])));
			boolean compareOrgFare = (Double.compare(jsonOrgFare,decryptedOrgFare)== 0) ? true : false;
			
			
			Double jsonMarkUpValue = Double.parseDouble(df.format(markUpValue));
			Double decryptedMarkUpValue = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[9])));
			boolean compareMarkUpValue = (Double.compare(jsonMarkUpValue,decryptedMarkUpValue)== 0) ? true : false;
			
			Double jsonBranchMarkUpValue = Double.parseDouble(df.format(branchMarkUpValue));
			Double decryptedBranchMarkUpValue = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[10])));
			boolean compareBranchMarkUpValue = (Double.compare(jsonBranchMarkUpValue,decryptedBranchMarkUpValue)== 0) ? true : false;
			
			
			Double jsonGrossprice = Double.parseDouble(df.format(grossprice));
			Double decryptedGrossprice = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[8])));
			// The sealed gross is shifted by the branch markup when a flag is set. Sealed 110.2
			// with branch markup 5 and markup on gives 115.2, which rounds up to 116 and so
			// matches a posted 115.7. Markup wins when both flags are set.
			if(markupFlag) {
				decryptedGrossprice = decryptedGrossprice+decryptedBranchMarkUpValue;				
			}
			else if(markupDownFlag) {
				decryptedGrossprice = decryptedGrossprice-decryptedBranchMarkUpValue;				
			}
			
			boolean compareGrossprice = (Double.compare(Math.ceil(jsonGrossprice),Math.ceil(decryptedGrossprice))== 0) ? true : false;
			
			// Each priceCheck helper is a plain AND of its flags, and all four must hold.
			boolean priceCheckFirst = priceCheckFirst(compareSuppcode,compareSuppHotelcode);
			boolean priceCheckSecond = priceCheckSecond(compareAmtToPay,compareT3Markup);
			boolean priceCheckThird = priceCheckThird(compareServiceCharge,compareDiscount,compareOrgFare);
			boolean priceCheckFourth = priceCheckFourth(compareGrossprice,compareMarkUpValue,compareBranchMarkUpValue);
			
			if (priceCheckFirst && priceCheckSecond && priceCheckThird && priceCheckFourth) {
				validPrice = true;
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return validPrice;
	}

	
	  /**
	   * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday. Any other number
	   * gives null.
	   */
	  public static String getDay(int currentDayOfWeek)
	  {
		  String day = null;
		  switch(currentDayOfWeek)
		  {
		  case 1: day = "Sunday";
		  break;
		  case 2: day = "Monday";
		  break;
		  case 3: day = "Tuesday";
		  break;
		  case 4: day ="Wednesday";
		  break;
		  case 5: day ="Thursday";
		  break;
		  case 6: day = "Friday";
		  break;
		  case 7: day = "Saturday";
		  break;
		  }
		  return day;
	  }

	/**
	 * Prefers the X-FORWARDED-FOR header over the socket address. The header can list several
	 * addresses, and removing whitespace turns "a, b" into "a,b" rather than picking one. A null
	 * request gives "".
	 */
	public static String getClientIp(HttpServletRequest request) {
		String remoteAddr = "";
		
		if (request != null) {
			remoteAddr = request.getHeader("X-FORWARDED-FOR");
			if (remoteAddr == null || "".equals(remoteAddr))
				remoteAddr = request.getRemoteAddr();
		}
		if(remoteAddr!=null && !remoteAddr.isEmpty()) {
			remoteAddr = remoteAddr.replaceAll("\\s","").trim();
		}
		
		return remoteAddr;
	}

	

	 
	 /**
	  * Wraps the selected hotel in a one-entry response bean priced at suppPrice. Hotel group,
	  * blackout dates, room type and rate plan are blank. Supplier and hotel codes come from the
	  * first mapping. If reading the JSON throws, the bean is returned without its list.
	  */
	 public static HotelSearchRespDataBean createRuleBean(JSONObject selectedJsonObj,
				boolean isRuleTextUpdated, int totalPax, int totalRooms, int noOfNights, String destinationCountry, String destinationCity, Double suppPrice) {
			HotelSearchRespDataBean hotelSearchResp = null;
			try {
			hotelSearchResp = new HotelSearchRespDataBean();
			List<HotelsFareRuleRespBean> respList = new ArrayList<HotelsFareRuleRespBean>();
			HotelsFareRuleRespBean fareRuleBean = new HotelsFareRuleRespBean();
			fareRuleBean.setFareFromTo(suppPrice);
			fareRuleBean.setHotelName(selectedJsonObj.optString("hotelName"));
			String suppHotelCode=selectedJsonObj.getJSONArray("hotelSatSuppModel").getJSONObject(0).optString("suppHotelCode");
			String suppCode=selectedJsonObj.getJSONArray("hotelSatSuppModel").getJSONObject(0).optString("suppCode");
			
			// Hotel codes are trimmed per supplier. DOT keeps the part before '|' ("123|X" gives
			// "123"), GDI keeps the part after ';', and HBD keeps the part after '-'. GDI and HBD
			// need their separator, or the call throws.
			if("DOT".equalsIgnoreCase(suppCode)) {
				suppHotelCode=suppHotelCode.split("\\|")[0];
			}else if("GDI".equalsIgnoreCase(suppCode)) {
				suppHotelCode=suppHotelCode.split(";")[1];
			}else if("HBD".equalsIgnoreCase(suppCode)) {
				suppHotelCode=suppHotelCode.split("-")[1];
			}
			
			fareRuleBean.setHotelCode(suppHotelCode);
			fareRuleBean.setNoOfPax(totalPax);
			fareRuleBean.setNoOfRooms(totalRooms);
			fareRuleBean.setDuration(noOfNights);
			fareRuleBean.setHotelGroup("");
			fareRuleBean.setStarRatingCode(selectedJsonObj.optString("hotelStarRating"));
			fareRuleBean.setDestinationCountry(destinationCountry);
			fareRuleBean.setDestinationCity(destinationCity);
			fareRuleBean.setSupplierCode(suppCode);
			fareRuleBean.setBlackoutStartDate("");
			fareRuleBean.setBlackoutEndDate("");
			fareRuleBean.setRoomType("");
			fareRuleBean.setRatePlanType("");
			// A missing or empty taxsAmount becomes "0".
			if(selectedJsonObj.optString("taxsAmount") != null && !selectedJsonObj.optString("taxsAmount").isEmpty()) {
				fareRuleBean.setTaxsAmount(selectedJsonObj.optString("taxsAmount"));
			}else {
				fareRuleBean.setTaxsAmount("0");
			}
			

			respList.add(fareRuleBean);
			hotelSearchResp.setRespList(respList);
			}catch (Exception e) {
				TTPortalLog.printStackTrace(103,e);
			}
			return hotelSearchResp;
			}

	
	  /**
	   * True only when both supplier code and supplier hotel code match.
	   */
	  public boolean priceCheckFirst(boolean compareSuppcode, boolean compareSuppHotelcode) {
		  if(compareSuppcode && compareSuppHotelcode) {
			  return true;
		  }else {
			  return false;
		  }
	  }

	  /**
	   * True only when both the amount to pay and the T3 markup match.
	   */
	  public boolean priceCheckSecond(boolean compareAmtToPay, boolean compareT3Markup) {
		  if(compareAmtToPay && compareT3Markup) {
			  return true;
		  }else {
			  return false;
		  }
	  }

	  /**
	   * True only when service charge, discount and original fare all match.
	   */
	  public boolean priceCheckThird(boolean compareServiceCharge, boolean compareDiscount, boolean compareOrgFare) {
		  if(compareServiceCharge && compareDiscount && compareOrgFare) {
			  return true;
		  }else {
			  return false;
		  }
	  }

	  /**
	   * True only when gross price, markup value and branch markup all match.
	   */
	  public boolean priceCheckFourth(boolean compareGrossprice, boolean compareMarkUpValue, boolean compareBranchMarkUpValue) {
		  if(compareGrossprice && compareMarkUpValue && compareBranchMarkUpValue) {
			  return true;
		  }else {
			  return false;
		  }
	  }

	/**
	 * Applies the filter and sort options of the request to the cached hotel results and returns
	 * the page to display as JSON.
	 */
	public static synchronized String processHotelFilter(@RequestBody HotelResultsRequestBean resultsReqBean,
			UserSessionBean userSessionBean, RedisService redisService) {

		// [start] get the result key for slider-wise filter result - [start]

		String timeString = "";
		// Stays null when the search key is not in Redis. An empty filtered page gives
		// {"result":"No Results"}.
		String filteredHotelResults = null;
		List<HotelSatguruModel> hotelResults = null;

		Map<String, String> filterMap = resultsReqBean.getFilterMap();

		// Each filter key sets a static FilterParam field, and boolean sort keys take effect only
		// when their value is "true". Because synchronized locks the class, two filter calls
		// cannot use these fields at once. They are cleared before returning, so the next call
		// starts clean.
		Set<Entry<String, String>> entrySet = filterMap.entrySet();
		Iterator<Entry<String, String>> itr = entrySet.iterator();

		double sliderMinVal = 0, sliderMaxVal = 0;
		// markupAmt must be present and numeric, or parsing throws before any filter state is set.
		double onTheFlyMarkup = Double.parseDouble(filterMap.get("markupAmt"));
		while (itr.hasNext()) {
			Entry<String, String> entry = itr.next();
			String key = entry.getKey();
			String value = entry.getValue();

			if ("StarRatring".equalsIgnoreCase(key)) {
				FilterParam.STAR_RATINGS = value;
			} else if ("Facilities".equalsIgnoreCase(key)) {
				FilterParam.FACILITIES = value;
			} else if ("MinPrice".equalsIgnoreCase(key)) {
				FilterParam.MIN_PRICE = value;
			} else if ("MaxPrice".equalsIgnoreCase(key)) {
				FilterParam.MAX_PRICE = value;
			} else if ("RATING_DESC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.RATING_DESC = true;

			} else if ("RATING_ASC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.RATING_ASC = true;

			} else if ("PriceAsc".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.PRICE_ASC = true;

			} else if ("PriceDesc".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.PRICE_DESC = true;

			} else if ("GEO_DIS_ASC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.GEO_DIS_ASC = true;

			} else if ("GEO_DIS_DESC".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.GEO_DIS_DESC = true;

			} else if ("Popularity".equalsIgnoreCase(key) && "true".equalsIgnoreCase(value)) {
				FilterParam.POPULARITY = true;

			} else if ("HOTEL_NAME".equalsIgnoreCase(key) && (value != null) && !value.isEmpty()) {
				FilterParam.HOTEL_NAME = value;
			}
		}

		com.ws.services.hotel.bean.HotelSearchRequestBean reqBean = resultsReqBean.getSearchPriceRequestBean();

		// The full-result key is built from the agent id, or from the branch id when that is
		// empty.
		if ((userSessionBean.getAgentId() != null) && !userSessionBean.getAgentId().isEmpty()) {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getAgentId());
		} else {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getBranchId());
		}

		// Check the request key is there in redis
		String hotelSearchKey = reqBean.getHotelSearchKey();
		// A lookup error counts as a miss, and the method then returns null.
		ResultBean searchKeyResult = RedisCacheUtil.isSearchKeyInCacheHotel(hotelSearchKey, redisService);
		Boolean isSearchKeyFound = false;
		if (searchKeyResult != null && !(searchKeyResult.isError())) {
			isSearchKeyFound = searchKeyResult.getResultBoolean();
		}

		if (isSearchKeyFound) {
			ResultBean cachedResult = RedisCacheUtil.getResponseCacheHotelObject(hotelSearchKey, redisService);
			hotelResults = (List<HotelSatguruModel>) cachedResult.getResultObject();
			// The time string of the first cached entry is passed back on the first displayed
			// entry.
			timeString = hotelResults.get(0).getTimeString();
			TTPortalLog.info(103, "SatModel List:" + hotelResults.size());

			// [start] get min and max value from the results for slider - [start]
			if ((hotelResults != null) && !hotelResults.isEmpty()) {
				// Slider bounds come from the unfiltered cached list, so they do not narrow as
				// filters apply.
				HotelSatguruModel minValue = hotelResults.stream()
						.min(Comparator.comparing(v -> v.getGrossPrice())).get();
				HotelSatguruModel maxValue = hotelResults.stream()
						.max(Comparator.comparing(v -> v.getGrossPrice())).get();
				// [start] check for markup in normal slider operation
				sliderMinVal = minValue.getGrossPrice();
				sliderMaxVal = maxValue.getGrossPrice();

				// A positive on-the-fly markup raises the slider range, so 80..300 with markup 20
				// gives 100..320. Otherwise the posted price bounds are lowered by oldMarkupAmt to
				// match the unmarked cached prices, so 120..320 with old markup 20 becomes
				// 100..300.
				if (onTheFlyMarkup > 0) {
					sliderMinVal = sliderMinVal + onTheFlyMarkup;
					sliderMaxVal = sliderMaxVal + onTheFlyMarkup;
				} else {
					if (FilterParam.MIN_PRICE != null && FilterParam.MAX_PRICE != null) {
						FilterParam.MIN_PRICE = String
								.valueOf(Float.valueOf(FilterParam.MIN_PRICE) - Float.valueOf(filterMap.get("oldMarkupAmt")));
						FilterParam.MAX_PRICE = String
								.valueOf(Float.valueOf(FilterParam.MAX_PRICE) - Float.valueOf(filterMap.get("oldMarkupAmt")));

					}
				}

				// [end] - check for markup in normal slider operation
			}

			// The name filter is a case-insensitive substring match.
			if (FilterParam.HOTEL_NAME != null && !FilterParam.HOTEL_NAME.isEmpty()) {
				hotelResults = hotelResults.stream().filter(
						m -> m.getHotelName().toLowerCase().contains(FilterParam.HOTEL_NAME.toLowerCase()))
						.collect(Collectors.toList());
			}
			// The star filter is a substring test on the posted text, so "3,4" keeps ratings "3"
			// and "4".
			if (FilterParam.STAR_RATINGS != null && !FilterParam.STAR_RATINGS.isEmpty()) {
				hotelResults = hotelResults.stream()
						.filter(model -> FilterParam.STAR_RATINGS.contains(model.getHotelStarRating()))
						.collect(Collectors.toList());
			}

			if ((FilterParam.MIN_PRICE != null && !FilterParam.MIN_PRICE.isEmpty())
					&& (FilterParam.MAX_PRICE) != null && !FilterParam.MAX_PRICE.isEmpty()) {
				// Both sides are rounded up before comparing, so a price of 99.2 passes a minimum
				// of 100.
				hotelResults = hotelResults.stream()
						.filter(model -> Math.ceil(model.getGrossPrice()) >= Math
								.ceil(Double.valueOf(FilterParam.MIN_PRICE))
								&& Math.ceil(model.getGrossPrice()) <= Math.ceil(Double.valueOf(FilterParam.MAX_PRICE)))
						.collect(Collectors.toList());
			}

			int i = 0;
			if (FilterParam.FACILITIES != null && !FilterParam.FACILITIES.isEmpty()) {
				// Every listed facility must be present, with amenity names matched ignoring case,
				// so "Pool,Spa" keeps only hotels that have both.
				String[] facArr = FilterParam.FACILITIES.split(",");
				for (i = 0; i < facArr.length; i++) {
					String facj = facArr[i];
					if (FilterParam.FACILITIES != null && !FilterParam.FACILITIES.isEmpty()) {
						hotelResults = hotelResults.stream().filter(model -> model.getHotelAmneties().stream()
								.anyMatch(s2 -> facj.trim().equalsIgnoreCase(s2.getAmenitiesName())))
								.collect(Collectors.toList());
					}
				}
			}

			// Sorts run one after another and each is a full sort, so when several flags are set
			// the last one applied decides the order. Prices with the same ceiling are ordered by
			// name.
			if (FilterParam.PRICE_ASC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
						return m1.getHotelName().compareTo(m2.getHotelName());
					}
					return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
				});
			}
			// Descending price mirrors the ascending comparator, but names still sort ascending
			// among equal ceilings.
			if (FilterParam.PRICE_DESC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Math.ceil(m2.getGrossPrice()), Math.ceil(m1.getGrossPrice())) == 0) {
						return m1.getHotelName().compareTo(m2.getHotelName());
					}
					return Double.valueOf(m2.getGrossPrice()).compareTo(Double.valueOf(m1.getGrossPrice()));
				});
			}

			// Popularity places hotels with a non-empty recommendation name first. Each part is
			// sorted by distance when the first recommended hotel has one, and by price and name
			// otherwise.
			if (FilterParam.POPULARITY) {
				List<HotelSatguruModel> recomdList = hotelResults.stream()
						.filter(model -> (model.getHotelRecommendation() != null
								&& model.getHotelRecommendation().getRecommendationName() != null
								&& !model.getHotelRecommendation().getRecommendationName().isEmpty()))
						.collect(Collectors.toList());

				List<HotelSatguruModel> nonRecomdList = hotelResults.stream()
						.filter(model -> (model.getHotelRecommendation() == null
								|| model.getHotelRecommendation().getRecommendationName() == null
								|| model.getHotelRecommendation().getRecommendationName().isEmpty()))
						.collect(Collectors.toList());

				// When distance sorting is chosen, non-recommended hotels also need a parseable
				// distance.
				if (!(recomdList == null || (((List<?>) recomdList).size()) <= 0)
						&& (recomdList.get(0).getDistanceFromGeoLocation() != null)) {
					Collections.sort(recomdList, (m1, m2) -> {
						if (Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()),
								Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0) {
							if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
								return m1.getHotelName().compareTo(m2.getHotelName());
							} else {
								return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
							}
						} else {
							return Double.valueOf(m1.getDistanceFromGeoLocation())
									.compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
						}

					});

					if (!(nonRecomdList == null || (((List<?>) nonRecomdList).size()) <= 0)) {
						Collections.sort(nonRecomdList, (m1, m2) -> {
							if (Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()),
									Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0) {
								if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
									return m1.getHotelName().compareTo(m2.getHotelName());
								} else {
									return Double.valueOf(m1.getGrossPrice())
											.compareTo(Double.valueOf(m2.getGrossPrice()));
								}
							} else {
								return Double.valueOf(m1.getDistanceFromGeoLocation())
										.compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
							}

						});
					}
				} else {
					Collections.sort(recomdList, (m1, m2) -> {
						if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}

					});

					Collections.sort(nonRecomdList, (m1, m2) -> {
						if (Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice())) == 0) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}

					});
				}

				hotelResults = new ArrayList<HotelSatguruModel>();
				hotelResults.addAll(recomdList);
				hotelResults.addAll(nonRecomdList);
			}
			// Ratings with the same ceiling are ordered by price, then name. Different ratings are
			// compared as text, which orders single-digit ratings numerically.
			if (FilterParam.RATING_ASC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Math.ceil(Double.parseDouble(m1.getHotelStarRating())) == Math
							.ceil(Double.parseDouble(m2.getHotelStarRating()))) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}
					} else {
						return m1.getHotelStarRating().compareTo(m2.getHotelStarRating());
					}

				});
			}

			if (FilterParam.RATING_DESC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Math.ceil(Double.parseDouble(m2.getHotelStarRating())) == Math
							.ceil(Double.parseDouble(m1.getHotelStarRating()))) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}
					} else {
						return m2.getHotelStarRating().compareTo(m1.getHotelStarRating());
					}
				});
			}
			// Distances are parsed as doubles, so every result needs a numeric distance when this
			// sort is requested.
			if (FilterParam.GEO_DIS_ASC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()),
							Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}

					} else {
						return Double.valueOf(m1.getDistanceFromGeoLocation())
								.compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
					}
				});
			}

			if (FilterParam.GEO_DIS_DESC) {
				Collections.sort(hotelResults, (m1, m2) -> {
					if (Double.compare(Double.parseDouble(m2.getDistanceFromGeoLocation()),
							Double.parseDouble(m1.getDistanceFromGeoLocation())) == 0) {
						if (Math.ceil(m1.getGrossPrice()) == Math.ceil(m2.getGrossPrice())) {
							return m1.getHotelName().compareTo(m2.getHotelName());
						} else {
							return Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice()));
						}
					} else {
						return Double.valueOf(m2.getDistanceFromGeoLocation())
								.compareTo(Double.valueOf(m1.getDistanceFromGeoLocation()));
					}

				});
			}

			List<HotelSatguruModel> displayList = null;
			int totalCount = 0;
			if (hotelResults != null) {
				// The markup is added to the gross price of every filtered result, not only the
				// shown page, and the markup amount is recorded on each.
				hotelResults.stream().forEach(u -> {
					u.setGrossPrice(u.getGrossPrice() + onTheFlyMarkup);
					u.setMarkUpValue(Float.valueOf(filterMap.get("markupAmt")));
				});

				totalCount = hotelResults.size();

				// endIndex ends the page. With 50 results and endIndex 20, the first 20 are shown,
				// and when results do not exceed endIndex all of them are shown. subList returns a
				// view backed by hotelResults.
				int endIndex = Integer.parseInt(filterMap.get("endIndex"));

				if ((hotelResults == null) || ((hotelResults).isEmpty())
						|| !((hotelResults.size()) > endIndex)) {
					displayList = hotelResults;
				} else {
					displayList = hotelResults.subList(0, endIndex);
				}

				if (displayList != null && !displayList.isEmpty()) {
					// The first shown entry carries the total count before paging, the slider
					// bounds and the time string.
					displayList.get(0).setCount(totalCount);
					displayList.get(0).setMinPrice(sliderMinVal);
					displayList.get(0).setMaxPrice(sliderMaxVal);
					displayList.get(0).setTimeString(timeString);
				}

				if ((displayList == null) || ((displayList).isEmpty())) {
					filteredHotelResults = "{\"result\":\"No Results\"}";
				} else {
					filteredHotelResults = CommonUtil.convertObjectIntoJson(displayList);
				}
			}
		}

		// [end] get the result key for slider-wise filter result - [end]

		// clear out static filter variables from previous search result parameter
		FilterParam.MIN_PRICE = null;
		FilterParam.MAX_PRICE = null;
		FilterParam.STAR_RATINGS = null;
		FilterParam.HOTEL_NAME = null;
		FilterParam.FACILITIES = null;
		FilterParam.POPULARITY = false;
		FilterParam.PRICE_ASC = false;
		FilterParam.PRICE_DESC = false;
		FilterParam.RATING_ASC = false;
		FilterParam.RATING_DESC = false;
		FilterParam.GEO_DIS_ASC = false;
		FilterParam.GEO_DIS_DESC = false;

		return filteredHotelResults;
	}

//@formatter:off
	/**
	 * This method parses the cancel policy XML string of the given supplier
	 * and returns the cancel policies as text
	 * 
	 * @param responseXML
	 *            Cancel Policy XML String
	 * @param supplierCode
	 *            code of the hotel supplier
	 * @return list of the cancel policies as text
	 */
//@formatter:on
	public static List<String> parseCancellationPolicy(String responseXML,
			String supplierCode) {

		// The whole text is parsed once before the supplier branches, and a parse error ends the
		// method with an empty list. Supplier codes are matched case-sensitively.
		List<String> cancelPolicies = new ArrayList<String>();

		String expression;
		Document document;
		XPath xPath;
		String[] policies;
		try {

			// Every "&" is escaped before parsing so that bare ampersands in supplier text do not
			// stop the XML from parsing; "a & b" becomes "a &amp; b". Entities that were already
			// escaped get escaped a second time.
			if (responseXML.contains("&")) {
				responseXML = responseXML.replaceAll("&", "&amp;");
			}
			document = ParamMappingUtil.parseXML(responseXML);

			// HBD adds the text of each policy element as it is.
			if (supplierCode.equals("HBD")) {

				expression = "/cancellationPolicies/cancellationPolicy";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						cancelPolicy = cancelPolicyList.get(i);
						if (cancelPolicy.getText() != null) {
							cancelPolicies.add(cancelPolicy.getText());
						}

					}
				}
			}
			// GTA and GDI turn each policy into one paragraph listing charge, currency and dates.
			// The closing </p> is added only when ToDate is present.
			if (supplierCode.equals("GTA") || supplierCode.equals("GDI")) {

				expression = "/cancellationPolicies/cancellationPolicy";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						cancelPolicy = cancelPolicyList.get(i);
						if (cancelPolicy.getChild("ChargeAmount") != null) {

							cancelStr.append("<p>"
									+ " Cancellation Charges = "
									+ cancelPolicy.getChildText("ChargeAmount"));
						}

						if (cancelPolicy.getChild("Currency") != null) {

							cancelStr.append(" Currency = "
									+ cancelPolicy.getChildText("Currency"));
						}
						if (cancelPolicy.getChild("FromDate") != null) {

							cancelStr.append(" From Date = "
									+ cancelPolicy.getChildText("FromDate"));
						}
						if (cancelPolicy.getChild("ToDate") != null) {

							cancelStr.append(" To Date = "
									+ cancelPolicy.getChildText("ToDate") + "</p>");
						}
						cancelPolicies.add(cancelStr.toString());
					}
				}
			}
			if (supplierCode.equals("TVC")) {
				// each room's policy block is separated by a comma after the closing tag
				policies = responseXML.split("</FULL_CANCELLATION_DETAILS>,");
				// All parts but the last lose their closing tag in the split and get it back
				// before parsing. Each CANCELLATION_DETAILS block becomes a line labelled with its
				// room number k + 1, so the third part is Room:3.
				if (policies != null && policies.length > 0) {

					for (int k = 0; k < policies.length; k++) {
						if (k < policies.length - 1) {
							document = ParamMappingUtil.parseXML(policies[k]
									+ "</FULL_CANCELLATION_DETAILS>");
						} else {
							document = ParamMappingUtil.parseXML(policies[k]);
						}

						expression = "/FULL_CANCELLATION_DETAILS/CANCELLATION_DETAILS";
						xPath = XPath.newInstance(expression);
						List<Element> cancelPolicyList = xPath
								.selectNodes(document);
						Element cancelPolicy;
						if (cancelPolicyList != null
								&& !cancelPolicyList.isEmpty()) {
							for (int i = 0; i < cancelPolicyList.size(); i++) {
								StringBuilder cancelStr = new StringBuilder();
								cancelPolicy = cancelPolicyList.get(i);
								if (cancelPolicy
										.getChildText("LAST_POSSIBLE_CANCELLATION_DATETIME") != null) {

									cancelStr
											.append(" <p><b>Room:" + (k + 1)
													+ "</b>"
													+ " Last Cancellation Date & Time Without Any Cancellation Charges = = "
													+ cancelPolicy
															.getChildText("LAST_POSSIBLE_CANCELLATION_DATETIME"));
								}

								if (cancelPolicy
										.getChildText("CANCELLATION_CHARGE") != null) {

									cancelStr.append(" Cancellation Charges  = "
											+ cancelPolicy
													.getChildText("CANCELLATION_CHARGE") + "</p>");
								}

								cancelPolicies.add(cancelStr.toString());
							}
						}
					}
				}

			}
			// MIK lists the start date, the full-stay value and the charge percentage. A policy
			// without cancellationCharge throws and ends the parsing with the policies gathered so
			// far.
			if(supplierCode.equals("MIK")){
				
				expression = "/cancellationPolicies/cancellationPolicy";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						cancelPolicy = cancelPolicyList.get(i);

						if (cancelPolicy.getChildText("appliesFrom") != null) {

							cancelStr.append(" From Date  = "
									+ cancelPolicy.getChildText("appliesFrom"));
						}
						if (cancelPolicy.getChildText("fullStay") != null) {

							cancelStr.append(" Full Stay  = "
									+ cancelPolicy.getChildText("fullStay"));
						}

						if (cancelPolicy.getChild("cancellationCharge")
								.getChild("percentage") != null) {

							cancelStr
									.append(" Cancellation Charges  = "
											+ cancelPolicy.getChild("cancellationCharge").getChildText("percentage")+"%");
						}

					
						cancelPolicies.add(cancelStr.toString());
					}
				}
			
			}
			
			// TBO, THO and LOH policies are returned as the text itself, which after the escaping
			// above holds &amp; where the input had &.
			if (((supplierCode.equals("TBO")) || (supplierCode.equals("THO")))
					&& (responseXML != null) && ("" != responseXML)) {
				cancelPolicies.add(responseXML);
			}
			
			if(supplierCode.equals("LOH") && (responseXML != null) && ("" != responseXML)) {
				cancelPolicies.add(responseXML);
			}
			// HCM joins the policy and check-in texts, each prefixed with " = ", and turns
			// apostrophes into &#39; entities.
			if (supplierCode.equals("HCM")) {

				expression = "/additionalInfo";
				xPath = XPath.newInstance(expression);
				List<Element> cancelPolicyList = xPath.selectNodes(document);
				Element cancelPolicy;
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for (int i = 0; i < cancelPolicyList.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						cancelPolicy = cancelPolicyList.get(i);
						if (cancelPolicy.getChildText("cancellationPolicy") != null) {

							cancelStr.append(" = "
									+ cancelPolicy
											.getChildText("cancellationPolicy"));
						}
						if (cancelPolicy.getChildText("checkInInstructions") != null) {

							cancelStr.append(" = "
									+ cancelPolicy.getChildText("checkInInstructions"));
						}
						if (cancelPolicy
								.getChild("specialCheckInInstructions") != null) {

							cancelStr
									.append("  = "
											+ cancelPolicy
													.getChildText("specialCheckInInstructions"));
						}

						String hcmCancelPolicies = cancelStr.toString();
						if (hcmCancelPolicies.contains("'")) {
							hcmCancelPolicies = hcmCancelPolicies.replaceAll(
									"'", "&#39;");
						}
						cancelPolicies.add(hcmCancelPolicies);
					}
				}
			}
			// DOT returns the text of each cancellationPolicies root directly. With no match it
			// falls through to the common return.
			if (supplierCode.equals("DOT")) {
				expression = "/cancellationPolicies";
				xPath = XPath.newInstance(expression);
				List<Element> roomTypeCancelPolicy = xPath.selectNodes(document);
				Element roomCancelPolicy;
				if (roomTypeCancelPolicy != null && !roomTypeCancelPolicy.isEmpty()) {
					for (int i = 0; i < roomTypeCancelPolicy.size(); i++) {
						StringBuilder cancelStr = new StringBuilder();
						roomCancelPolicy = roomTypeCancelPolicy.get(i);
						cancelStr.append(roomCancelPolicy.getText());

						cancelPolicies.add(cancelStr.toString());
					}
					return cancelPolicies;
				}
			}
		} catch (Exception e) {

			TTPortalLog.printStackTrace(102,
					e);

		}
		return cancelPolicies;
	}

	/*
	 * Sends a notification for each supplier currency entry of the form
	 * part0_part1_part2 that failed validation
	 */
	public void sendInValCurrencyMail(List<String> suppCurrencyFail,
			HttpServletRequest request,UserSessionBean userSessionBean) {
		 // The first three underscore-separated parts of each entry go to the notification in
		 // order. A shorter entry throws ArrayIndexOutOfBoundsException, which stops the remaining
		 // mails.
		 String[] currInfo=null;
		for (int i = 0; i < suppCurrencyFail.size(); i++) {
			currInfo	= suppCurrencyFail.get(i).split("_");
				if(currInfo!=null) {
					hotelBookService.sendInValCurrNotification(currInfo[0],currInfo[1],currInfo[2], request,userSessionBean);
				}
			}
	}
	
	public static String convertDatetoString(Date date,String stringDateFormat){
		// Returns null when formatting fails, for example for a null date.
		DateFormat df = new SimpleDateFormat(stringDateFormat);
		String convertedDate=null;
		try {
		 convertedDate = df.format(date);
		} catch (Exception e) {
		TTLog.printStackTrace(0, e);		
		}
		
		return convertedDate;
	}
	
}
