/*
 * Backs the hotel booking steps of an agency portal: re-checking a chosen hotel's rooms and price,
 * fetching cancellation policies, booking rules and hotel information from supplier services,
 * converting prices, mailing quotations, saving travellers and keeping recent searches. Most
 * methods read the chosen hotel from the hotelSelect JSON, take the supplier and hotel codes from
 * its hotelSatSuppModel array, build a ServiceConfigModel for that supplier and branch on the
 * supplier code. Pricing runs through the static rule session in KieSessionService and then adds
 * agency markup. Results go back as JSON or HTML strings, often also stored in the session, and
 * stale cached lists are flushed from Redis. Most failures are logged rather than thrown.
 */
package com.tt.satguruportal.hotel.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.Gson;
import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.common.util.RedisCachePortalUtil;
import com.tt.satguruportal.hotel.dao.HotelDao;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelImgModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveAgeModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveRoomModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.HotelSearchRespDataBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelsFareRuleRespBean;
import com.tt.satguruportal.hotel.model.PIHotelRoomsModel;
import com.tt.satguruportal.hotel.model.RoomAvailBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.satguruportal.quotation.service.QuotationService;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.common.enums.service.EnumService;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationDocumentModel;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.payment.model.PaymentMode;
import com.tt.ts.product.model.ProductModel;
import com.tt.ts.product.service.ProductService;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.common.util.CommonUtil;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ts.rest.ruleengine.service.KieSessionService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.ExpediaHotelService;
import com.tt.ws.rest.hotel.services.GTAHotelService;
import com.tt.ws.rest.hotel.services.HotelBedsHotelService;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.tt.ws.rest.hotel.services.LOHHotelService;
import com.tt.ws.rest.hotel.services.TBOHotelService;
import com.tt.ws.rest.hotel.services.TravcoHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAllocationEnquiryRequestBean;
import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelAvailAndPricingRespBean;
import com.ws.services.hotel.bean.HotelBookRequestBean;
import com.ws.services.hotel.bean.HotelBookingRulesReqBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelChargeConditionRequestBean;
import com.ws.services.hotel.bean.HotelDetailsRequestBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelInformationResponseBean;
import com.ws.services.hotel.bean.HotelRateCommentReqBean;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;
import com.ws.services.hotel.bean.HotelRoomAvailResponseBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.HotelSearchRequestBean;
import com.ws.services.hotel.bean.RoomRateInfoBean;
import com.ws.services.hotel.bean.RoomRequestBean;
import com.ws.services.util.CallLog;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton that keeps no per-request state apart from the lazily loaded bundle. Several
 * methods take a collaborator such as AgentService or RedisService as a parameter with the same
 * name as a field; inside those methods the parameter, not the injected field, is the one used.
 */
@Service
@SuppressWarnings("unchecked")
public class HotelService implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final String NO_OF_CHILDS = "noOfChilds";
	private static final String NO_OF_ADULTS = "noOfAdults";
	private static final String CHECK_IN_DATE = "checkInDate";
	private static final String CHECK_OUT_DATE = "checkOutDate";
	private static final String NO_OF_DAYS = "noOfDays";
	private static final String NO_OF_ROOMS = "noOfRooms";
	private static final String ERR_MSG = "errorMsg";
	private static final String WALLET = "Wallet";
	private static final String BOOK_TROUGH = "bookThrough";
	private static final String HOTEL_LIST = "hotelList";
	private static final String HOTEL_DETAILS = "details";
	private static final String CITY_CODE = "cityCode";
	private static final String AGENCY_CODE="agencyCode";
	/**
	 * These are the names of the fields in the hotelSelect JSON that carry Redis keys of cached
	 * result lists. hotelRoomAvailability and hotelHighights collect whichever of the three are
	 * present. They flush those entries when a re-check finds the price changed or the rooms gone,
	 * so the stale lists are dropped from the cache.
	 */
	private static final String FILTERED_RESULT_CACHE_KEY = "filtered_RESULT_CACHE_KEY";
	private static final String FILTERED_TEN_RESULT_CACHE_KEY = "filtered_TEN_RESULT_CACHE_KEY";
	private static final String SUPP_PRICE_RESULT_CACHE_KEY = "supp_PRICE_RESULT_CACHE_KEY";

	
	@Autowired
	transient MessageSource messageSource;

	/**
	 * These fields are transient because the class is Serializable. After deserialization they are
	 * null, since the injected collaborators are not written out.
	 *
	 * Transient fields are null after deserialization unless injected again.
	 */
	@Autowired
	transient HotelManager hotelManager;

	/**
	 * Used as an instance for convertJSONIntoObject in processPriceCurrency and hotelHighights,
	 * while the other helpers of HotelHelperUtil are called statically.
	 */
	@Autowired
	transient HotelHelperUtil hotelutil;

	@Autowired
	transient HotelDao hotelDao;

	/**
	 * Supplies the country list that checkSaveTravellerDetail passes to the adult and child save
	 * helpers.
	 */
	@Autowired
	private transient GeoLocationManager geoLocationManager;

	/**
	 * There is one client per supplier integration. The availability, cancellation-policy and
	 * information methods choose among them by the supplier code read from hotelSelect. Every
	 * request they send carries the ServiceConfigModel built for that code.
	 */
	@Autowired
	transient ExpediaHotelService expediaHotelService;
	@Autowired
	transient TBOHotelService tboHotelService;
	@Autowired
	transient TravcoHotelService travcoHotelService;
	@Autowired
	transient LOHHotelService lohHotelService;
	@Autowired
	transient GTAHotelService gtaHotelService;
	@Autowired
	transient HotelBedsHotelService hbdHotelService;

    @Autowired
	private transient PaxService paxService;
    
    /**
     * Provides the currency-rate notification sent by processPriceCurrency and the in-house room
     * availability query used by hotelPIRoomAvailability.
     */
    @Autowired
    transient HotelBookService hotelBookService;

    
    /**
     * In sendQuoteMail, turns the numeric client title of a quotation into its PAX_TITLE text.
     */
    @Autowired
    private transient EnumService enumService;
    
    @Autowired
	private EmailSenderService emailSenderService;

	/**
	 * Loaded on the first sendQuoteMail call and kept for later calls on this singleton. Because
	 * it is transient, it is null again after deserialization and is loaded again by the next
	 * mail.
	 */
	transient ResourceBundle bundle=null;

	/**
	 * Gives Redis access for flushing cached result lists in hotelRoomAvailability and
	 * hotelHighights. hotelImportantInfo and getHbdRateCommentDetails use the RedisService passed
	 * to them instead.
	 */
	@Autowired
	private RedisService redisService;

	@Autowired
	private HotelServices hotelServices;
	
	/**
	 * Used by fetchRuleEngineDetails for the agency markup lookup; hotelRoomAvailability uses its
	 * own AgentService parameter.
	 */
	@Autowired
	private AgentService agentServices;

	/**
	 * Loads the active hotel product whose rule text feeds the shared rule session before prices
	 * are run through the rules.
	 */
	@Autowired
	private ProductService productService;

	/**
	 * Sends the finished quotation mail through sendMailFromBranch.
	 */
	@Autowired
	private QuotationService quotationService;


	/**
	 * Method to process currency conversion.
	 */
	public String processPriceCurrency(final HotelSearchRequestBean reqBean, final String priceResponse,
			final UserSessionBean userSessionBean, final String currencyCode, final HttpServletRequest request)
	 throws ParseException {
		String priceCurrResponse = null;
		List<HotelsFareRuleRespBean> respList = null;
		Map<String, Object> searchResp = new HashMap<String, Object>();
		Double currRate = null;
		Double convertedFare = 0.0;
		String supplierCurrCode = null;
		Double fare = null;
		// Parses the search price response, updates each fare entry in place and serializes the
		// same bean back. The result is the input with only currency fields and fares changed.
		// Nothing here is caught, so a parse failure, or a null currencyCode at the comparison
		// below, reaches the caller.
		HotelSearchRespDataBean hotelSearchRespDataBean = (HotelSearchRespDataBean) hotelutil
				.convertJSONIntoObject(priceResponse, HotelSearchRespDataBean.class);
		respList = hotelSearchRespDataBean.getRespList();
		// A null or empty list skips the loop, and the bean is serialized back unchanged.
		if (respList != null && !respList.isEmpty()) {
			for (int i = 0; i < respList.size(); i++) {
				// Read before any setter runs, so it still holds the supplier value after the
				// entry's currencyCode is overwritten below.
				supplierCurrCode = respList.get(i).getCurrencyCode();
				// The entry is already in the agency currency. Nothing is converted, supplierPrice
				// copies the fare and the rate is recorded as 0.0.
				if (currencyCode.equalsIgnoreCase(respList.get(i).getCurrencyCode())) {
					respList.get(i).setSupplierCurrency(currencyCode);
					respList.get(i).setAgencyCurrency(currencyCode);
					respList.get(i).setSupplierPrice(respList.get(i).getFareFromTo());
					respList.get(i).setCurrConvertRate(0.0);
					respList.get(i).setCurrencyCode(currencyCode);
				} else if (supplierCurrCode != null) {
					if (respList.get(i).getFareFromTo() != null) {
						fare = respList.get(i).getFareFromTo();
						// getCurrencyRate gives 0.0 when the currency pair is unknown or the
						// lookup fails. Example: a fare of 100 in the supplier currency at a rate
						// of 82.5 becomes 8250.0 in the agency currency, while supplierPrice keeps
						// 100.
						currRate = getCurrencyRate(currencyCode, supplierCurrCode);
						if (currRate != 0.0) {
								convertedFare=fare*currRate;
								respList.get(i).setFareFromTo(convertedFare);
								respList.get(i).setCurrencyCode(currencyCode);
						} else {
							// no rate known: keep the supplier currency and notify
							respList.get(i).setCurrencyCode(supplierCurrCode);
							// Sent once per entry that lacks a rate, so a list with several hotels
							// in the same unknown currency sends several notifications. The fare
							// of such an entry stays in the supplier currency.
							hotelBookService.sendCurrencyNotification(respList.get(i).getSupplierCode(), supplierCurrCode,
									currencyCode, request, userSessionBean);
						}
						// Supplier values are written whether or not conversion happened. An entry
						// whose supplier and agency currencies differ but whose currConvertRate is
						// 0.0 therefore carries an unconverted fare.
						respList.get(i).setSupplierCurrency(supplierCurrCode);
						respList.get(i).setAgencyCurrency(currencyCode);
						respList.get(i).setSupplierPrice(fare);
						respList.get(i).setCurrConvertRate(currRate);
					}
				}

			}
		}
		hotelSearchRespDataBean.setRespList(respList);
		if (hotelSearchRespDataBean != null) {
			priceCurrResponse = HotelHelperUtil.convertObjectIntoJson(hotelSearchRespDataBean);
	
		}
		return priceCurrResponse;
	}

	/**
	 * Re-checks one chosen hotel before booking. The supplier code in hotelSelect picks the
	 * branch: HCM or EXP, THO or TBO, TVC, LOH, or, when none of these match, the in-house
	 * inventory branch chosen by serviceProvider. The branch's JSON is returned and stored in the
	 * session attribute availResponse. On any exception, the cached lists named in hotelSelect are
	 * flushed and jsonString is returned as it stood, which may be null or a raw supplier
	 * response.
	 */
	public String hotelRoomAvailability(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request, String availThrough, HotelResultsRequestBean resultsReqBean,
			AgentService agentServices, HotelServices hotelRestServices, RuleSimulationService ruleSimulationService, UserSessionBean userSessionBean)
			throws JsonProcessingException, SocketException {
		JSONObject hotelSelectObj = null;
		String jsonString = null;
		JSONObject hotelReqBeanObj = null;
		int[] childAges = null;
		String hotelCode = "";
		String supplierCode = "";
		// Request beans for every supplier are created up front, and all of them get the agency
		// code, hotel code and service configuration. Only the ones used by the chosen branch are
		// sent.
		HotelAvailAndPricingReqBean expRoomAvailReq = new HotelAvailAndPricingReqBean();
		HotelRoomAvailRequestBean tboRoomAvailReq = new HotelRoomAvailRequestBean();
		HotelRoomAvailResponseBean hotelRoomAvailResponseBean = new HotelRoomAvailResponseBean();
		HotelRoomAvailRequestBean lohRequestBean = new HotelRoomAvailRequestBean();
		HotelAllocationEnquiryRequestBean requestBean = new HotelAllocationEnquiryRequestBean();
		HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();

		HotelInformationRequestBean hotelInfoBean = new HotelInformationRequestBean();
		HotelCancellationDetailsRequestBean cancellationDetailsRequestBean = new HotelCancellationDetailsRequestBean();
		HotelDetailsRequestBean hotelDetailsReqBean = null;
		List<RoomRequestBean> roomList = null;
		RoomRequestBean roomRequestBean = null;
		double orgFare = 0;
		List<Integer> adultsList = new ArrayList<Integer>();
		List<Integer> childList = new ArrayList<Integer>();
		String currencyCode = "";
		// The client IP is read once here and later placed on the HCM availability request.
		String ipAddr = HotelHelperUtil.getClientIp(request);
		List<String> cacheKeyList = new ArrayList<String>();
		// Starts as an empty array so the flush calls in the catch blocks have a value even when
		// the failure happens before the keys are read.
		String[] cacheKey = new String[0];
		try {
			HttpSession session = request.getSession();

			// With no hotelSelect nothing runs, the session is left untouched and null is
			// returned.
			if (!(hotelBookBean.getHotelSelect() == null || "".equalsIgnoreCase(hotelBookBean.getHotelSelect()))) {

				String agencyCode = (String) session.getAttribute("agencyCode");
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());

				// Between none and three cache keys are collected; a key absent from hotelSelect
				// is simply skipped.
				if (!hotelSelectObj.isNull("filtered_RESULT_CACHE_KEY")) {
					cacheKeyList.add(hotelSelectObj.getString("filtered_RESULT_CACHE_KEY"));
				}

				if (!hotelSelectObj.isNull("filtered_TEN_RESULT_CACHE_KEY")) {
					cacheKeyList.add(hotelSelectObj.getString("filtered_TEN_RESULT_CACHE_KEY"));
				}

				if (!hotelSelectObj.isNull("supp_PRICE_RESULT_CACHE_KEY")) {
					cacheKeyList.add(hotelSelectObj.getString("supp_PRICE_RESULT_CACHE_KEY"));
				}

				// Sizing the array first lets toArray fill it directly and return it.
				cacheKey = new String[cacheKeyList.size()];
				cacheKey = cacheKeyList.toArray(cacheKey);

				expRoomAvailReq.setAgencyCode(agencyCode);
				hotelInfoBean.setAgencyCode(agencyCode);
				tboRoomAvailReq.setAgencyCode(agencyCode);
				lohRequestBean.setAgencyCode(agencyCode);
				cancellationDetailsRequestBean.setAgencyCode(agencyCode);
				requestBean.setAgencyCode(agencyCode);
				bookingRulesReqBean.setAgencyCode(agencyCode);
				// getString throws when serviceProvider is absent. The JSONException catch then
				// flushes the keys collected so far and null is returned.
				String sProvider = hotelSelectObj.getString("serviceProvider");
				String sProviderCode = null;
				// For a hotel without serviceProviderCode, sProviderCode stays null, every
				// supplier-code test below is false, and only the serviceProvider test can match.
				if (!hotelSelectObj.isNull("serviceProviderCode")) {
					sProviderCode = hotelSelectObj.getString("serviceProviderCode");
				}
				if (!hotelSelectObj.isNull("supplierPrice")) {
					orgFare = hotelSelectObj.getDouble("supplierPrice");
				}
				// The presence of currencyCode gates the read, but the value sent to suppliers is
				// supplierCurrency, which processPriceCurrency sets to the supplier's currency.
				// optString yields an empty string when supplierCurrency is absent.
				if (!hotelSelectObj.isNull("currencyCode")) {
					currencyCode = hotelSelectObj.optString("supplierCurrency");
				}
				// Each mapping overwrites the previous one. With several supplier mappings, the
				// last entry decides both the hotel code and the supplier code used for
				// configuration and requests.
				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
							supplierCode = hotelCodeDetailsObj.getString("suppCode");
						}
					}
				}
				// Copied into a final local because the TBO branch reads it inside a stream
				// lambda.
				final String suppHotelCode = hotelCode;
				// Builds the configuration for the chosen supplier from the product-supplier JSON
				// the caller passes in.
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, supplierCode);
				expRoomAvailReq.setServiceConfigModel(configModel);
				tboRoomAvailReq.setServiceConfigModel(configModel);
				lohRequestBean.setServiceConfigModel(configModel);
				bookingRulesReqBean.setServiceConfigModel(configModel);
				requestBean.setServiceConfigModel(configModel);
				hotelInfoBean.setServiceConfigModel(configModel);
				cancellationDetailsRequestBean.setServiceConfigModel(configModel);
				// The search request is parsed for every provider except TTSATG. For that provider
				// hotelReqBeanObj stays null, so any branch reached with that code must not read
				// it.
				if (!"TTSATG".equalsIgnoreCase(sProviderCode) && hotelBookBean.getRequestBean() != null) {
					hotelReqBeanObj = new JSONObject(hotelBookBean.getRequestBean());
				}
				expRoomAvailReq.setHotelID(hotelCode);
				tboRoomAvailReq.setHotelID(hotelCode);
				lohRequestBean.setHotelID(hotelCode);
				hotelInfoBean.setHotelCode(hotelCode);

				// HCM/EXP branch: one availability-and-pricing call, then rule pricing and agency
				// markup, then an information call whose fee and room texts are merged into the
				// availability JSON.
				if ("HCM".equalsIgnoreCase(sProviderCode) || "EXP".equalsIgnoreCase(sProviderCode)) {
					String impInfoJsonStr = "";

					/*************************************************************************************************************************
					 * Availability Request & Response
					 **********************************************************************************************************************/

					expRoomAvailReq.setCheckInDate(hotelReqBeanObj.getString("checkInDate"));
					expRoomAvailReq.setCheckOutDate(hotelReqBeanObj.getString("checkOutDate"));
					expRoomAvailReq.setCurrencyCode(currencyCode);
					// One RoomRequestBean is built per widget room. Child ages are filled as 1, 2,
					// 3 and so on in child order, so a room with two children sends [1, 2].
					// Without hotelWidgetElement, no rooms, session id, IP or user agent are set
					// on the request.
					if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
						JSONArray roomArr = hotelReqBeanObj.getJSONArray("hotelWidgetElement");
						roomList = new ArrayList<>();
						for (int i = 0; i < roomArr.length(); i++) {
							roomRequestBean = new RoomRequestBean();
							JSONObject guestObj = roomArr.getJSONObject(i);
							int totalAdults = guestObj.getInt("noOfAdults");
							int totalChildren;
							if (!guestObj.isNull("noOfChilds")) {
								totalChildren = guestObj.getInt("noOfChilds");
							} else {
								totalChildren = 0;
							}
							roomRequestBean.setAdults(String.valueOf(totalAdults));
							roomRequestBean.setChildren(String.valueOf(totalChildren));
							childAges = new int[totalChildren];
							for (int k = 0; k < totalChildren; k++) {
								childAges[k] = k + 1;
							}
							roomRequestBean.setChildrenAge(childAges);
							roomList.add(roomRequestBean);
						}
						expRoomAvailReq.setRoomList(roomList);
						expRoomAvailReq.setSessionId(request.getSession().getId());
						expRoomAvailReq.setIpAddr(ipAddr);
						expRoomAvailReq.setUserAgentData(hotelBookBean.getHotelWidget().getUserAgent());
					}
					expRoomAvailReq.setIsRoomAvailCall(true);
					jsonString = expediaHotelService.searchAvailAndPricing(expRoomAvailReq);

					com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean ruleBean = null;
					double totalAgencyMarkup = 0D;
					double totalAmtToPay = 0D;
					JSONObject availJson = new JSONObject(jsonString);
					// No hotel in the response means the rooms are gone. The cached lists are
					// flushed and the supplier JSON continues without rule prices or markup,
					// though the information call below still runs.
					if (availJson.isNull("hotel")) {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					} else {

						// apply dynamic rule which we added form admin
						try {
							ruleBean = new com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean();
							List<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean> respList = new ArrayList<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean>();
							com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleBean = new com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean();
							// The supplier's minimum price is converted with the rate stored on
							// the chosen hotel; minimumPrice 120 at currConvertRate 0.9 gives
							// 108.0. optDouble returns NaN when currConvertRate is absent, and NaN
							// then carries through every sum below.
							double fareFromTo = (Double.parseDouble(availJson.optJSONObject("hotel").optString("minimumPrice")))
									* hotelSelectObj.optDouble("currConvertRate");

							// Compares the unconverted minimum price with the supplierPrice saved
							// on the chosen hotel, both rounded to two decimals. 120.004 against
							// 120.0 both format as 120 and nothing is flushed, while 120.5 against
							// 120.0 flushes the cache. Processing continues with the new price
							// either way.
							double oldSupplierPrice = hotelSelectObj.optDouble("supplierPrice");
							DecimalFormat df = new DecimalFormat("#.##");
							if (!df.format(Double.parseDouble(availJson.optJSONObject("hotel").optString("minimumPrice"))).equals(df.format(oldSupplierPrice))) {
								RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
							}

							fareRuleBean.setFareFromTo(fareFromTo);
							fareRuleBean.setHotelName(hotelSelectObj.optString("hotelName"));
							fareRuleBean.setHotelCode(suppHotelCode);
							// Guests are counted for the whole search, not per room; optInt gives
							// 0 for an absent count.
							fareRuleBean.setNoOfPax(hotelReqBeanObj.optInt("noOfAdults") + hotelReqBeanObj.optInt("noOfChilds"));
							fareRuleBean.setNoOfRooms(hotelReqBeanObj.optInt("noOfRooms"));
							fareRuleBean.setDuration(hotelReqBeanObj.optInt("noOfDays"));
							// These rule inputs are sent as empty strings, so any rule that tests
							// them sees an empty value here.
							fareRuleBean.setHotelGroup("");
							fareRuleBean.setStarRatingCode(hotelSelectObj.optString("hotelStarRating"));
							fareRuleBean.setDestinationCountry(hotelReqBeanObj.optString("countryName"));
							fareRuleBean.setDestinationCity(hotelReqBeanObj.optString("cityName"));
							fareRuleBean.setSupplierCode(supplierCode);
							fareRuleBean.setBlackoutStartDate("");
							fareRuleBean.setBlackoutEndDate("");
							fareRuleBean.setRoomType("");
							fareRuleBean.setRatePlanType("");
							// Tax is taken from the first room of the response only and converted
							// with the same rate as the fare.
							double taxAmt = (availJson.optJSONObject("hotel").optJSONArray("hotelRooms").optJSONObject(0).optDouble("totalTax"))
									* hotelSelectObj.optDouble("currConvertRate");
							fareRuleBean.setTaxsAmount(String.valueOf(taxAmt));

							respList.add(fareRuleBean);

							ruleBean.setRespList(respList);
							boolean isRuleTextUpdated = false;

							// The rule session is shared by every request through static fields of
							// KieSessionService. If the active hotel product has rule text, and
							// the session exists and was built after that text was last updated,
							// the session is reused. Otherwise the text is written again and, if
							// that succeeds, the session is dropped and rebuilt. With no rule text
							// the session is set to null and passed to applyRuleOnHotelResult as
							// null.
							ProductModel productModel = new ProductModel();
							productModel.setStatus(1);
							productModel.setProductCode("proHotel");
							ResultBean resultBeanProduct = productService.getProducts(productModel);
							if (resultBeanProduct != null && !resultBeanProduct.isError()) {
								List<ProductModel> productList = (List<ProductModel>) resultBeanProduct.getResultList();
								if (productList != null && !productList.isEmpty()) {
									ProductModel productModal = productList.get(0);
									if (productModal != null && productModal.getRuleText() != null && !productModal.getRuleText().isEmpty()) {
										Date ruleLastUpdated = productModal.getRuleLastUpdated();
										Date kieSessionLastUpdated = KieSessionService.kieHotelSessionLastUpdated;
										if (ruleLastUpdated != null && kieSessionLastUpdated != null && ruleLastUpdated.getTime() < kieSessionLastUpdated.getTime()) {
											isRuleTextUpdated = true;
										}
										if (!(KieSessionService.kieSessHotel != null && isRuleTextUpdated)) {
											boolean flagTextRule = KieSessionService.writeRuleTextHotel(productModal.getRuleText());
											if (flagTextRule) {
												KieSessionService.kieSessHotel = null;
												KieSessionService.getKieSessionHotel();
											}
										} else {
											KieSessionService.getKieSessionHotel();
										}
									} else {
										KieSessionService.kieSessHotel = null;
										CallLog.info(105, "No approved hotel rules found.");
									}
								}
							}
							// The first entry of the rule result supplies the T3 price, service
							// charge and discount that are added to the availability JSON.
							com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean hotelSearchRespBean = ruleSimulationService.applyRuleOnHotelResult(ruleBean, KieSessionService.kieSessHotel,
									userSessionBean.getCountryId(), userSessionBean.getAgentId(), userSessionBean.getBranchId(), null, hotelReqBeanObj.optString("nationality"));

							com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleResp = (com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean) hotelSearchRespBean.getRespList().get(0);

							// accumulate, unlike put, turns an existing key into an array, so
							// these keys are expected to be absent from the supplier response.
							availJson.accumulate("t3Price", fareRuleResp.getT3Price());
							availJson.accumulate("serviceCharge", fareRuleResp.getServiceChargePrice());
							availJson.accumulate("discount", fareRuleResp.getDiscountPrice());

							// Example: fare 108, T3 price 10, service charge 5 and discount 3 give
							// 120. Tax is not part of this total, which is the base for a
							// percentage markup below.
							totalAmtToPay = fareFromTo + fareRuleResp.getT3Price() + fareRuleResp.getServiceChargePrice() - fareRuleResp.getDiscountPrice();

						} catch (Exception e) {
							// On any failure in the rule stage, totalAmtToPay stays 0. A
							// percentage markup below then also comes out as 0, while a flat
							// markup is unaffected.
							TTPortalLog.printStackTrace(103, e);
						}

						try {
							HotelResultsRequestBean hotelResultBean = new HotelResultsRequestBean();

							// These filter values for the markup lookup are fixed; the passenger
							// and corporate ids of the search are copied in as strings.
							AgencyMarkup agencyMarkup = new AgencyMarkup();

							agencyMarkup.setCorporateId(-1);
							agencyMarkup.setStatus(1);
							agencyMarkup.setProductRefId(2);
							agencyMarkup.setDomInt(0);
							List<String> passengerIdList = new ArrayList<String>();
							// optJSONArray returns null when the key is absent. The length call
							// then throws, and the catch below leaves agencyMarkup off the
							// response.
							JSONArray paxIdArr = hotelReqBeanObj.optJSONArray("passengerIdList");
							if (paxIdArr.length() > 0) {
								for (int i = 0; i < paxIdArr.length(); i++) {
									passengerIdList.add(String.valueOf(paxIdArr.get(i)));
								}
							}
							agencyMarkup.setPassengerIdList(passengerIdList);
							List<String> corporateIdList = new ArrayList<String>();
							JSONArray corpIdArr = hotelReqBeanObj.optJSONArray("corporateIdList");
							if (corpIdArr.length() > 0) {
								for (int i = 0; i < corpIdArr.length(); i++) {
									corporateIdList.add(String.valueOf(corpIdArr.get(i)));
								}
							}
							agencyMarkup.setCorporateIdList(corporateIdList);
							agencyMarkup.setPassengerType(hotelReqBeanObj.optString("passengerType"));
							hotelResultBean.setAgencyMarkup(agencyMarkup);

							// Returns the total markup and its type for this agency and passenger
							// set.
							HotelResultsRequestBean resultsReqBeanObj = HotelServices.fetchAgencyMarkup(hotelResultBean, agentServices, userSessionBean);
							if (resultsReqBeanObj.getTotalAgencyMarkUp() > 0) {
								// Going through Float.toString keeps the decimal the float was
								// written with. A markup of 2.1f widened directly to double is
								// 2.0999999046325684, while this path gives 2.1.
								totalAgencyMarkup = Double.parseDouble(Float.toString(resultsReqBeanObj.getTotalAgencyMarkUp()));
							}

							// Type 1 treats the markup as a percentage of totalAmtToPay, so 5
							// percent of 120 is 6.0. Any other type keeps it as a flat amount.
							if (resultsReqBeanObj.getMarkUpType() == 1) {
								totalAgencyMarkup = totalAmtToPay * (totalAgencyMarkup / 100);
							}

							availJson.accumulate("agencyMarkup", totalAgencyMarkup);

						} catch (Exception e) {
							TTPortalLog.printStackTrace(103, e);
						}
					}
					hotelInfoBean.setHotelCode(hotelCode);
					hotelInfoBean.setUserAgentData(hotelBookBean.getHotelWidget().getUserAgent());
					hotelInfoBean.setCurrencyCode(currencyCode);
					hotelInfoBean.setSessionId(request.getSession().getId());
					hotelInfoBean.setIpAddr(ipAddr);

					/**************************************************************************************************** 
					 * Hotel Info Request
					 ********************************************************************************************************/

					impInfoJsonStr = expediaHotelService.searchHotelInfo(hotelInfoBean);
					// Information is merged only when the call returns text. A missing mandatory
					// fee description is written as the string undefined, and hotelDescription is
					// stored under the key highligtDetails.
					if (!(impInfoJsonStr == null || impInfoJsonStr.equals(""))) {
						JSONObject impInfoJson = new JSONObject(impInfoJsonStr);
						// Writes the raw information response to the call log files.
						CallLog.createXmlFiles(impInfoJsonStr, "Hotels", "Exp_ImpInfo_Json", "Exp_ImpInfoResp.json");
						if (!impInfoJson.isNull("hotel")) {
							JSONObject hotelObj = impInfoJson.getJSONObject("hotel");
							if (!hotelObj.isNull("roomFeesDescription")) {
								availJson.accumulate("roomFeesDescription", hotelObj.getString("roomFeesDescription"));
							}
							if (!hotelObj.isNull("mandatoryFeesDescription")) {
								availJson.accumulate("mandatoryFeesDescription", hotelObj.getString("mandatoryFeesDescription"));
							} else {
								availJson.accumulate("mandatoryFeesDescription", "undefined");
							}
							if (!hotelObj.isNull("hotelRooms")) {
								availJson.accumulate("hotelRoomList", hotelObj.getJSONArray("hotelRooms"));
							}
							if (!hotelObj.isNull("hotelDescription")) {
								availJson.accumulate("highligtDetails", hotelObj.getString("hotelDescription"));
							}
						}
					}
					// The enriched JSON is stored now and again after the branch chain ends.
					jsonString = availJson.toString();
					session.setAttribute("availResponse", jsonString);

				} else if ("THO".equalsIgnoreCase(sProviderCode) || "TBO".equalsIgnoreCase(sProviderCode)) {// TBO

					// TBO branch: the session id and result index of the original search identify
					// the hotel to the supplier.
					String sessionId = "";
					String resultIndex = "";
					// With a results request, the filtered results cache is searched for the hotel
					// whose supplier mapping has this hotel code, compared without case, and the
					// first match supplies the session id and result index. With no match or no
					// results request, hotelSelect supplies them, and getString throws if either
					// is absent.
					if (resultsReqBean != null) {
						List<HotelSatguruModel> satModelList = HotelHelperUtil.getFilteredResultsCache(resultsReqBean, agentServices, hotelRestServices,
								ruleSimulationService, userSessionBean, "allRec");
						if (satModelList != null && !satModelList.isEmpty()) {
							satModelList = satModelList.stream()
									.filter(model -> model.getHotelSatSuppModel().stream().anyMatch(s2 -> s2.getSuppHotelCode().equalsIgnoreCase(suppHotelCode)))
									.collect(Collectors.toList());
						}
						if (satModelList != null && !satModelList.isEmpty()) {
							sessionId = satModelList.get(0).getSessionId();
							resultIndex = satModelList.get(0).getResultIndex();

						} else {
							sessionId = hotelSelectObj.getString("sessionId");
							resultIndex = hotelSelectObj.getString("resultIndex");
						}
					} else {
						sessionId = hotelSelectObj.getString("sessionId");
						resultIndex = hotelSelectObj.getString("resultIndex");
					}
					tboRoomAvailReq.setSessionId(sessionId);
					tboRoomAvailReq.setResultIndex(resultIndex);
					hotelDetailsReqBean = new HotelDetailsRequestBean();
					hotelDetailsReqBean.setAgencyCode((String) request.getSession().getAttribute("agencyCode"));
					tboRoomAvailReq.setCurrencyCode(currencyCode);
					jsonString = tboHotelService.searchHotelRoomAvail(tboRoomAvailReq);
					double totalTaxAmt = 0.0D;
					double roomFare = 0.0D;
					if (jsonString != null && !jsonString.isEmpty()) {
						JSONObject avilRespJson = new JSONObject(jsonString);
						// finalSelectedRoomIndex is a comma-separated list of room indexes, and
						// the fare and tax of every room whose roomIndex equals a listed index are
						// summed. For "2,5", with room 2 at fare 50 and tax 5 and room 5 at fare
						// 70 and tax 7, roomFare is 120 and totalTaxAmt is 12. An index listed
						// twice is counted twice.
						if (!avilRespJson.isNull("finalSelectedRoomIndex")) {

							String[] selectedRoomCombIdxArr = avilRespJson.optString("finalSelectedRoomIndex").split(",");
							JSONArray roomComList = avilRespJson.optJSONArray("roomCombinationIndexList");
							for (int i = 0; i < selectedRoomCombIdxArr.length; i++) {
								int indxNo = Integer.parseInt(selectedRoomCombIdxArr[i]);
								if (!avilRespJson.isNull("hotel")) {
									if (!avilRespJson.optJSONObject("hotel").isNull("hotelRooms")) {
										JSONArray roomArr = avilRespJson.optJSONObject("hotel").optJSONArray("hotelRooms");
										for (int j = 0; j < roomArr.length(); j++) {
											JSONObject roomJsonObj = roomArr.optJSONObject(j);
											if (indxNo == Integer.parseInt(roomJsonObj.optString("roomIndex"))) {
												totalTaxAmt += Double.parseDouble(roomJsonObj.optString("roomTax"));
												roomFare += Double.parseDouble(roomJsonObj.optString("roomFare"));
											}
										}
									}
								}
							}
							// Outside the details page, every combination other than the one
							// exactly equal to the selected index string is removed. Decrementing
							// i after a removal re-examines the element that moved into that slot,
							// so ["1,3", "2,5", "4,6"] with "2,5" selected leaves ["2,5"].
							if (hotelBookBean.getIsDetailsPage() == null || "".equalsIgnoreCase(hotelBookBean.getIsDetailsPage())
									|| "false".equalsIgnoreCase(hotelBookBean.getIsDetailsPage())) {
								for (int i = 0; i < roomComList.length(); i++) {
									if (!avilRespJson.optString("finalSelectedRoomIndex").equalsIgnoreCase(roomComList.get(i).toString())) {
										roomComList.remove(i);
										i--;
									}
								}
							}

							com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean ruleBean = null;
							double totalAgencyMarkup = 0D;
							double totalAmtToPay = 0D;
							// apply dynamic rule which we added form admin
							try {

								DecimalFormat df = new DecimalFormat("#.##");
								ruleBean = new com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean();
								List<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean> respList = new ArrayList<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean>();
								com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleBean = new com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean();
								// Formatting to two decimals and parsing back rounds the converted
								// values; roomFare 120 at rate 0.9 gives 108.0.
								double fareFromTo = Double.parseDouble(df.format(roomFare * hotelSelectObj.optDouble("currConvertRate")));

								totalTaxAmt = Double.parseDouble(df.format(totalTaxAmt * hotelSelectObj.optDouble("currConvertRate")));

								double oldSupplierPrice = hotelSelectObj.optDouble("supplierPrice");
								// Unlike the HCM branch, this compares the converted fare with the
								// stored supplierPrice. Any difference at two decimals flushes the
								// cached lists.
								if (!df.format(fareFromTo).equals(df.format(oldSupplierPrice))) {
									RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
								}
								// The fare given to the rules includes tax, while totalAmtToPay
								// below starts from the fare without tax.
								fareRuleBean.setFareFromTo(fareFromTo + totalTaxAmt);
								fareRuleBean.setHotelName(hotelSelectObj.optString("hotelName"));
								fareRuleBean.setHotelCode(suppHotelCode);
								fareRuleBean.setNoOfPax(hotelReqBeanObj.optInt("noOfAdults") + hotelReqBeanObj.optInt("noOfChilds"));
								fareRuleBean.setNoOfRooms(hotelReqBeanObj.optInt("noOfRooms"));
								fareRuleBean.setDuration(hotelReqBeanObj.optInt("noOfDays"));
								fareRuleBean.setHotelGroup("");
								fareRuleBean.setStarRatingCode(hotelSelectObj.optString("hotelStarRating"));
								fareRuleBean.setDestinationCountry(hotelReqBeanObj.optString("countryName"));
								fareRuleBean.setDestinationCity(hotelReqBeanObj.optString("cityName"));
								fareRuleBean.setSupplierCode(supplierCode);
								fareRuleBean.setBlackoutStartDate("");
								fareRuleBean.setBlackoutEndDate("");
								fareRuleBean.setRoomType("");
								fareRuleBean.setRatePlanType("");
								fareRuleBean.setTaxsAmount(String.valueOf(totalTaxAmt));

								respList.add(fareRuleBean);

								ruleBean.setRespList(respList);
								boolean isRuleTextUpdated = false;

								ProductModel productModel = new ProductModel();
								productModel.setStatus(1);
								productModel.setProductCode("proHotel");
								ResultBean resultBeanProduct = productService.getProducts(productModel);
								if (resultBeanProduct != null && !resultBeanProduct.isError()) {
									List<ProductModel> productList = (List<ProductModel>) resultBeanProduct.getResultList();
									if (productList != null && !productList.isEmpty()) {
										ProductModel productModal = productList.get(0);
										if (productModal != null && productModal.getRuleText() != null && !productModal.getRuleText().isEmpty()) {
											Date ruleLastUpdated = productModal.getRuleLastUpdated();
											Date kieSessionLastUpdated = KieSessionService.kieHotelSessionLastUpdated;
											if (ruleLastUpdated != null && kieSessionLastUpdated != null && ruleLastUpdated.getTime() < kieSessionLastUpdated.getTime()) {
												isRuleTextUpdated = true;
											}
											if (!(KieSessionService.kieSessHotel != null && isRuleTextUpdated)) {
												boolean flagTextRule = KieSessionService.writeRuleTextHotel(productModal.getRuleText());
												if (flagTextRule) {
													KieSessionService.kieSessHotel = null;
													KieSessionService.getKieSessionHotel();
												}
											} else {
												KieSessionService.getKieSessionHotel();
											}
										} else {
											KieSessionService.kieSessHotel = null;
											CallLog.info(105, "No approved hotel rules found.");
										}
									}
								}
								com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean hotelSearchRespBean = ruleSimulationService.applyRuleOnHotelResult(ruleBean,
										KieSessionService.kieSessHotel, userSessionBean.getCountryId(), userSessionBean.getAgentId(), userSessionBean.getBranchId(), null,
										hotelReqBeanObj.optString("nationality"));

								com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleResp = (com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean) hotelSearchRespBean.getRespList().get(0);

								avilRespJson.accumulate("t3Price", fareRuleResp.getT3Price());
								avilRespJson.accumulate("serviceCharge", fareRuleResp.getServiceChargePrice());
								avilRespJson.accumulate("discount", fareRuleResp.getDiscountPrice());

								totalAmtToPay = fareFromTo + fareRuleResp.getT3Price() + fareRuleResp.getServiceChargePrice() - fareRuleResp.getDiscountPrice();

							} catch (Exception e) {
								TTPortalLog.printStackTrace(103, e);
							}

							try {
								HotelResultsRequestBean hotelResultBean = new HotelResultsRequestBean();

								AgencyMarkup agencyMarkup = new AgencyMarkup();

								agencyMarkup.setCorporateId(-1);
								agencyMarkup.setStatus(1);
								agencyMarkup.setProductRefId(2);
								agencyMarkup.setDomInt(0);
								List<String> passengerIdList = new ArrayList<String>();
								JSONArray paxIdArr = hotelReqBeanObj.optJSONArray("passengerIdList");
								if (paxIdArr.length() > 0) {
									for (int i = 0; i < paxIdArr.length(); i++) {
										passengerIdList.add(String.valueOf(paxIdArr.get(i)));
									}
								}
								agencyMarkup.setPassengerIdList(passengerIdList);
								List<String> corporateIdList = new ArrayList<String>();
								JSONArray corpIdArr = hotelReqBeanObj.optJSONArray("corporateIdList");
								if (corpIdArr.length() > 0) {
									for (int i = 0; i < corpIdArr.length(); i++) {
										corporateIdList.add(String.valueOf(corpIdArr.get(i)));
									}
								}
								agencyMarkup.setCorporateIdList(corporateIdList);
								agencyMarkup.setPassengerType(hotelReqBeanObj.optString("passengerType"));
								hotelResultBean.setAgencyMarkup(agencyMarkup);

								HotelResultsRequestBean resultsReqBeanObj = HotelServices.fetchAgencyMarkup(hotelResultBean, agentServices, userSessionBean);
								if (resultsReqBeanObj.getTotalAgencyMarkUp() > 0) {
									totalAgencyMarkup = Double.parseDouble(Float.toString(resultsReqBeanObj.getTotalAgencyMarkUp()));
								}

								if (resultsReqBeanObj.getMarkUpType() == 1) {
									totalAgencyMarkup = totalAmtToPay * (totalAgencyMarkup / 100);
								}

								avilRespJson.accumulate("agencyMarkup", totalAgencyMarkup);

							} catch (Exception e) {
								TTPortalLog.printStackTrace(103, e);
							}
						} else {
							// A response without finalSelectedRoomIndex is handled like a sold-out
							// hotel: the cached lists are flushed and no prices are added.
							RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
						}

						// put overwrites whatever the supplier returned for these keys, so the
						// response echoes the session id and result index that were sent. Tax is
						// formatted with ##.##, so 12.0 becomes "12" and 12.346 becomes "12.35".
						avilRespJson.put("sessionId", sessionId);
						avilRespJson.put("resultIndex", resultIndex);
						avilRespJson.put("taxsAmount", new DecimalFormat("##.##").format(totalTaxAmt));
						jsonString = avilRespJson.toString();
					} else {
						// With no response at all, the cached lists are flushed and {"hotel":""}
						// is returned, so callers still get an object with a hotel key.
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
						JSONObject obj = new JSONObject();
						obj.put("hotel", "");
						jsonString = obj.toString();
					}
					session.setAttribute("availResponse", jsonString);

				} else if ("TVC".equalsIgnoreCase(sProviderCode)) {

					// TVC branch: an information call for amenities, an allocation call for rooms,
					// then a cancellation call that uses each room's charge code.
					List<String> roomOptions = new ArrayList<String>();
					List<String> hotelOptions = new ArrayList<String>();

					hotelInfoBean.setHotelCode(hotelCode);
					hotelInfoBean.setCurrencyCode(currencyCode);

					// Allocation requests use the widget's check-in date and night count, and each
					// room is one room with no cots.
					requestBean.setCheckindate(hotelBookBean.getHotelWidget().getCheckInDate());
					requestBean.setDuration(String.valueOf(hotelBookBean.getHotelWidget().getNoOfDays()));
					requestBean.setServiceType("National");
					requestBean.setHotelCode(hotelCode);

					if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
						JSONArray roomArr = hotelReqBeanObj.getJSONArray("hotelWidgetElement");
						roomList = new ArrayList<>();
						// Rooms are counted from the widget's noOfRooms but read by index from
						// hotelWidgetElement, so that array must hold at least as many entries.
						for (int i = 0; i < hotelBookBean.getHotelWidget().getNoOfRooms(); i++) {
							roomRequestBean = new RoomRequestBean();
							int totalAdults = 0;
							int totalChildren = 0;
							// For a booking made through the details page, the per-room lists are
							// empty here, so every room is sent with the widget's overall adult
							// and child totals. Otherwise each room uses its own counts, with
							// children defaulting to 0.
							if (!hotelSelectObj.isNull("bookThrough") && hotelSelectObj.getString("bookThrough").equalsIgnoreCase("details")) {
								if (!adultsList.isEmpty()) {
									totalAdults = adultsList.get(i);
								} else {
									totalAdults = hotelBookBean.getHotelWidget().getNoOfAdults();
								}
								if (!childList.isEmpty()) {
									totalChildren = childList.get(i);
								} else {
									totalChildren = hotelBookBean.getHotelWidget().getNoOfChilds();
								}

							} else {
								JSONObject guestObj = roomArr.getJSONObject(i);
								totalAdults = guestObj.getInt("noOfAdults");
								if (!guestObj.isNull("noOfChilds")) {
									totalChildren = guestObj.getInt("noOfChilds");
								}
							}

							roomRequestBean.setAdults(String.valueOf(totalAdults));
							roomRequestBean.setChildren(String.valueOf(totalChildren));
							childAges = new int[totalChildren];
							for (int k = 0; k < totalChildren; k++) {
								childAges[k] = k + 1; // age
							}
							roomRequestBean.setChildrenAge(childAges);
							roomRequestBean.setNoCots(0);
							roomRequestBean.setRoomCount(1);
							roomList.add(roomRequestBean);
						}
						requestBean.setRoomRequestDetails(roomList);
					}
					// Each amenity value is collected in the object's key order. The room
					// amenities are later attached as roomOptions to every returned room.
					String infoJsonString = travcoHotelService.searchHotelInfo(hotelInfoBean);
					JSONObject infoObj = new JSONObject(infoJsonString);

					JSONObject hotelObj = infoObj.optJSONObject("hotelAmenities");
					if (hotelObj != null) {
						Iterator<String> keys = hotelObj.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							hotelOptions.add(hotelObj.getString(key));
						}
					}
					JSONObject roomsObj = infoObj.optJSONObject("roomAmenities");
					if (roomsObj != null) {
						Iterator<String> roomKeys = roomsObj.keys();
						while (roomKeys.hasNext()) {
							String key = roomKeys.next();
							roomOptions.add(roomsObj.getString(key));
						}
					}

					jsonString = travcoHotelService.searchHotelAllocation(requestBean);
					JSONObject allocObj = new JSONObject(jsonString);
					// A missing hotel flushes the cache. getJSONObject then throws, the catch
					// flushes again, and the raw allocation JSON assigned above is what the method
					// returns.
					if (allocObj.isNull("hotel")) {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}
					JSONObject hotelsObj = allocObj.getJSONObject("hotel");
					JSONArray roomArr = hotelsObj.getJSONArray("hotelRooms");
					for (int i = 0; i < roomArr.length(); i++) {
						JSONObject hotelRoomsObj = roomArr.getJSONObject(i);
						hotelRoomsObj.put("roomOptions", roomOptions);
					}

					// Each returned room contributes its cChargesCode to the cancellation request.
					List<HotelRoomCategoryBean> hotelRoomList = new ArrayList<HotelRoomCategoryBean>();
					for (int i = 0; i < roomArr.length(); i++) {
						HotelRoomCategoryBean roomBean = new HotelRoomCategoryBean();
						JSONObject hotelRoomsObj = roomArr.getJSONObject(i);
						roomBean.setcChargesCode(hotelRoomsObj.getString("cChargesCode"));
						hotelRoomList.add(roomBean);
					}
					cancellationDetailsRequestBean.setRoomBean(hotelRoomList);
					cancellationDetailsRequestBean.setHotelCode(hotelCode);
					cancellationDetailsRequestBean.setCheckInDate(hotelBookBean.getHotelWidget().getCheckInDate());
					cancellationDetailsRequestBean.setDuration(hotelBookBean.getHotelWidget().getNoOfDays());
					jsonString = travcoHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
					JSONObject cancelPolicyObj = new JSONObject(jsonString);
					// travcoCancelPolicy is an empty string when the supplier sends no charges
					// list.
					if (!cancelPolicyObj.isNull("cancellationChargesDetailsList")) {
						JSONArray cancelChargesList = cancelPolicyObj.getJSONArray("cancellationChargesDetailsList");
						allocObj.accumulate("travcoCancelPolicy", cancelChargesList);
					} else {
						allocObj.accumulate("travcoCancelPolicy", "");
					}

					jsonString = allocObj.toString();

				} else if ("LOH".equalsIgnoreCase(sProviderCode)) {
					// LOH branch: room availability for the first listed rate key, then booking
					// rules for the returned rate plan. The rule details are kept in the session
					// and the cancellation rules are flattened into text.
					if (!hotelSelectObj.isNull("hotelListRoomDetails")) {
						JSONArray roomArr = hotelSelectObj.getJSONArray("hotelListRoomDetails");
						lohRequestBean.setRatePlanCode(roomArr.getJSONObject(0).getString("rateKey"));
						lohRequestBean.setCheckInDate(hotelBookBean.getHotelWidget().getCheckInDate());
						lohRequestBean.setCheckOutDate(hotelBookBean.getHotelWidget().getCheckOutDate());
						lohRequestBean.setCurrencyCode(currencyCode);
					}
					// hotelId is already set at begining
					jsonString = lohHotelService.searchHotelRoomAvail(lohRequestBean);
					JSONObject roomAvailObj = new JSONObject(jsonString);
					// A response without ratePlanCode flushes the cache. The getString below then
					// throws and the catch flushes again.
					if (roomAvailObj.isNull("ratePlanCode")) {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}

					bookingRulesReqBean.setRatePlanCode(roomAvailObj.getString("ratePlanCode"));
					bookingRulesReqBean.setCheckInDate(hotelBookBean.getHotelWidget().getCheckInDate());
					bookingRulesReqBean.setCheckOutDate(hotelBookBean.getHotelWidget().getCheckOutDate());
					bookingRulesReqBean.setHotelCode(hotelCode);
					bookingRulesReqBean.setCurrencyCode(currencyCode);
					String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
					JSONObject bookingRulesObj = new JSONObject(bookingRuleRespJson);
					// The booking code, price range and currency name are kept as session
					// attributes; hotelCancellationPolicy and hotelBookingRules overwrite the same
					// attributes.
					request.getSession().setAttribute("lohBookingCode", bookingRulesObj.getString("bookingCode"));
					JSONArray hotelJsonArray = bookingRulesObj.getJSONArray("hotels");

					JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
					request.getSession().setAttribute("lohMinimumPrice", hotelJsonObj.getString("minimumPrice"));
					request.getSession().setAttribute("lohMaximumPrice", hotelJsonObj.getString("maximumPrice"));
					request.getSession().setAttribute("lohCurrencyName", hotelJsonObj.getString("currencyName"));
					String firstDayCostCancellation = "";
					String cancelDescription = "";
					List<String> policyRuleList = new ArrayList<String>();
					// firstDayCostCancellation and the description keep the values of the last
					// policy that has them. Each policy rule becomes one line; a rule with
					// dateFrom D and percentPrice 50 gives "  From Date = D  Cancellation Charge
					// (Percentage)= 50% ".
					if (!hotelJsonObj.isNull("cancelPolicyInfo")) {
						JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
						for (int k = 0; k < cancelPolicyJsonArray.length(); k++) {
							StringBuilder policyRules = new StringBuilder();
							JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
							if (!cancelPolicyObj.isNull("firstDayCostCancellation")) {
								firstDayCostCancellation = cancelPolicyObj.getString("firstDayCostCancellation");
							}

							if (!cancelPolicyObj.isNull("description")) {
								cancelDescription = cancelPolicyObj.getString("description");
							}
							if (!cancelPolicyObj.isNull("policyRules")) {
								JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
								for (int l = 0; l < policyRulesArray.length(); l++) {
									policyRules = new StringBuilder();
									JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
									if (!policyRulesObj.isNull("dateFrom")) {
										policyRules.append("  From Date = ").append(policyRulesObj.getString("dateFrom"));
									}
									if (!policyRulesObj.isNull("percentPrice")) {
										policyRules.append("  Cancellation Charge (Percentage)= ").append(policyRulesObj.getString("percentPrice")).append("% ");
									}
									policyRuleList.add(policyRules.toString());
								}
							}
						}
					}

					if (roomAvailObj != null) {
						roomAvailObj.accumulate("cancelPolicy", policyRuleList);
						roomAvailObj.accumulate("firstDayCostCancellation", firstDayCostCancellation);
						roomAvailObj.accumulate("cancelDescription", cancelDescription);
						jsonString = roomAvailObj.toString();
					}

				} else if ("Satguru".equalsIgnoreCase(sProvider)) {
					// In-house inventory branch. The inventory price query returns a flat list of
					// rows, and column 28 tags the kind of each row.
					int roomCount = 0;
					boolean roomAvail = false;
					HotelRoomAvailResponseBean hotelAvailResp = new HotelRoomAvailResponseBean();
					List<Object[]> resultList = null;
					List<HotelRoomCategoryBean> hotelDetailRoomList = new ArrayList<HotelRoomCategoryBean>();

					// The payment step queries with availThrough "payment"; every other caller
					// uses the listing query.
					if (availThrough != null && "payment".equalsIgnoreCase(availThrough)) {
						resultList = hotelManager.getPInventoryPriceData(hotelCode, hotelBookBean, availThrough);
					} else {
						resultList = hotelManager.getPInventoryPriceData(hotelCode, hotelBookBean, "listing");
					}
					if (!resultList.isEmpty()) {
						Map<String, Float> taxMap = new HashMap<String, Float>();
						// A row tagged ###HOTEL### starts a new tax map. ###TAX_MAP### rows add a
						// percentage from column 8 or a flat amount from column 9, depending on
						// column 7, and ###ROOMS### rows become room beans. A row whose column 4
						// itself holds the tag is not treated as that kind.
						for (Object[] col : resultList) {
							if (col[4] != null) {
								if (!("###HOTEL###").equalsIgnoreCase(col[4].toString())
										&& ("###HOTEL###").equalsIgnoreCase(col[28].toString())) {
									taxMap = new HashMap<String, Float>();
								}
								if (!("###TAX_MAP###").equalsIgnoreCase(col[4].toString())
										&& ("###TAX_MAP###").equalsIgnoreCase(col[28].toString())
										&& col[7] != null) {
									if (col[7].toString().equalsIgnoreCase("percent")) {
										if (col[8] != null) {
											taxMap.put("percent", Float.parseFloat(col[8].toString()));
										}

									} else if (col[7].toString().equalsIgnoreCase("amount") && col[9] != null) {
										taxMap.put("amount", Float.parseFloat(col[9].toString()));
									}
								}
								if (!("###ROOMS###").equalsIgnoreCase(col[4].toString())
										&& ("###ROOMS###").equalsIgnoreCase(col[28].toString())) {
									// roomCount counts room rows; with zero room rows the branch
									// ends with the sold-out error.
									roomCount++;
									HotelRoomCategoryBean roomBean = new HotelRoomCategoryBean();
									if (col[4] != null) {
										roomBean.setRoomIndex(col[4].toString());
									}
									roomBean.setRoomCode(col[4].toString());
									// The hotel counts as available only if the room code of the
									// first room listed in hotelSelect appears among the room
									// rows.
									if (!hotelSelectObj.isNull("hotelListRoomDetails")) {
										JSONArray roomArr = hotelSelectObj.getJSONArray("hotelListRoomDetails");
										if (roomArr.getJSONObject(0).getString("roomCode").equalsIgnoreCase(col[4].toString())) {
											roomAvail = true;
										}
									}
									if (col[12] != null) {
										roomBean.setRoomType(col[12].toString());
									}
									roomBean.setRoomName(col[12].toString());
									if (col[9] != null) {
										roomBean.setNoOfRooms(col[9].toString());
									}
									if (col[15] != null) {
										roomBean.setMaxAdult(col[15].toString());
									}
									if (col[16] != null) {
										roomBean.setMaxChildren(col[16].toString());
									}
									if (col[9] != null && col[18] != null) {
										// Rooms still free are column 9 minus column 18, so 10
										// rooms with 3 taken leaves 7.
										int roomsAvail = Integer.parseInt(col[9].toString()) - Integer.parseInt(col[18].toString());
										roomBean.setNoOfAvailRooms(String.valueOf(roomsAvail));
									}
									CallLog.info(11, "setMaxExtraBed============>>" + col[30]);
									CallLog.info(11, "setMaxExtraBed============>>" + col[31]);
									if (col[30] != null) {
										roomBean.setMaxExtraBed(col[30].toString());
									}
									if (col[31] != null) {
										roomBean.setExtraBedPrice(col[31].toString());
									}
									// Tax for the room is a percentage of the column 19 price plus
									// any flat amount; a price of 200 with 10 percent and an
									// amount of 5 gives 25.
									if (col[19] != null) {
										float taxPrice = 0.0f;
										if (taxMap != null) {

											for (Map.Entry<String, Float> entry : taxMap.entrySet()) {
												if (entry.getKey().equalsIgnoreCase("percent")) {
													taxPrice += (Float.parseFloat(col[19].toString()) * entry.getValue()) / 100;
												} else if (entry.getKey().equalsIgnoreCase("amount")) {
													taxPrice += entry.getValue();
												}
											}

										}
										// Price and total both hold the untaxed column 19 price,
										// and the tax map travels with the room.
										roomBean.setPrice(col[19].toString());
										roomBean.setTotal(col[19].toString());
										// The map is shared by every room after the same hotel
										// row, because it is replaced only when a new hotel row
										// appears.
										roomBean.setTaxMap(taxMap);
									}
									hotelDetailRoomList.add(roomBean);
								}
							}
						}

						hotelAvailResp.setRoomsList(hotelDetailRoomList);
						// When the selected room is present, the room list is returned with the
						// first highlight row added as highlightValue. String.valueOf writes
						// "null" for a null row, and an empty highlight list throws into the
						// catch.
						if (roomAvail) {
							jsonString = HelperUtil.convertObjectIntoJson(hotelAvailResp);

							List<Object> highlightList = hotelManager.getPIHotelHighlights(hotelCode);
							String highlightValue = String.valueOf(highlightList.get(0));

							JSONObject jsonObj = new JSONObject(jsonString);
							jsonObj.put("highlightValue", highlightValue);

							jsonString = jsonObj.toString();
						} else {
							// Rooms exist but not the chosen one, so a 500 error JSON is returned
							// and the cached lists are flushed.
							hotelRoomAvailResponseBean.setErrorCode("500");
							hotelRoomAvailResponseBean.setErrorMsg("Sorry! All Rooms are sold out.Please try for another hotel!!");
							jsonString = HelperUtil.convertObjectIntoJson(hotelRoomAvailResponseBean);
							RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
						}
					} else if (resultList.isEmpty()) {
						hotelRoomAvailResponseBean.setErrorCode("500");
						hotelRoomAvailResponseBean.setErrorMsg("Sorry! All Rooms are sold out.Please try for another hotel!!");
						jsonString = HelperUtil.convertObjectIntoJson(hotelRoomAvailResponseBean);
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}
					// With no room rows at all, the error JSON replaces anything built above.
					if (roomCount < 1) {
						hotelRoomAvailResponseBean.setErrorCode("500");
						hotelRoomAvailResponseBean.setErrorMsg("Sorry! All Rooms are sold out.Please try for another hotel!!");
						jsonString = HelperUtil.convertObjectIntoJson(hotelRoomAvailResponseBean);
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}
				}
				// Every branch that finishes without an exception ends here, so availResponse
				// holds the result of the latest call that completed.
				request.getSession().setAttribute("availResponse", jsonString);
			}

		} catch (NumberFormatException e1) {
			// Each catch logs and flushes the cached lists; jsonString keeps whatever value it
			// already had.
			TTPortalLog.printStackTrace(103, e1);
			TTPortalLog.info(103, "NumberFormatException=" + e1.getMessage());
			RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
		} catch (JSONException e2) {
			TTPortalLog.printStackTrace(103, e2);
			TTPortalLog.info(103, "JSONException:" + e2.getMessage());
			RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
		} catch (Exception e3) {
			TTPortalLog.info(103, "Exception::" + e3.getMessage());
			TTPortalLog.printStackTrace(103, e3);
			RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
		}
		return jsonString;
	}

	/**
	 * For TBO or THO hotels, fetches the cancellation policy of the selected room indexes and the
	 * hotel facilities, and returns them as one JSON object. Other suppliers, or an empty
	 * hotelSelect, return null. If a later step fails, the raw cancellation response already in
	 * jsonString is returned instead.
	 */
	public String tboHotelcancel(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request)
			throws JsonProcessingException, SocketException {
		JSONObject hotelSelectObj = null;
		String jsonString = null;
		HotelCancellationDetailsRequestBean cancellationDetailsRequestBean = new HotelCancellationDetailsRequestBean();
		try {
			HttpSession session = request.getSession();

			if (hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {
				String agencyCode = (String) session.getAttribute("agencyCode");
				cancellationDetailsRequestBean.setAgencyCode(agencyCode);
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
				String sProviderCode = null;
				String supplierCode = null;
				String hotelCode = null;
				if (!hotelSelectObj.isNull("serviceProviderCode"))
					sProviderCode = hotelSelectObj.getString("serviceProviderCode");
				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						// the last supplier mapping wins
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
							supplierCode = hotelCodeDetailsObj.getString("suppCode");
						}
					}
				}
				// The last mapping's supplier code picks the configuration used for both supplier
				// calls.
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, supplierCode);
				cancellationDetailsRequestBean.setServiceConfigModel(configModel);
				if ("THO".equalsIgnoreCase(sProviderCode) || "TBO".equalsIgnoreCase(sProviderCode)) {
					JSONObject avilRespJsonObj = new JSONObject();

					if (avilRespJsonObj.isNull("errorCode")) {
						// The session id and result index stored in hotelSelect identify the hotel
						// to the supplier; getString throws if either is absent.
						cancellationDetailsRequestBean.setResultIndex(hotelSelectObj.getString("resultIndex"));
						cancellationDetailsRequestBean.setSessionId(hotelSelectObj.getString("sessionId"));
						cancellationDetailsRequestBean.setFixedFormat("false");
						List<HotelRoomCategoryBean> roomBeanList = new ArrayList<HotelRoomCategoryBean>();
						// The bean's selectedRoomIndex is a comma-separated list, and each entry
						// becomes one room bean, so "2,5" sends two rooms. Without it an empty
						// room list is sent.
						String selectedRoomIndex = hotelBookBean.getSelectedRoomIndex();
						if (selectedRoomIndex != null) {
							String finalSelectesRoomIndex = selectedRoomIndex;
							cancellationDetailsRequestBean.setSelectedRoomIndex(finalSelectesRoomIndex);
							for (int b = 0; b < finalSelectesRoomIndex.split(",").length; b++) {
								HotelRoomCategoryBean roomBean = new HotelRoomCategoryBean();
								roomBean.setRoomIndex(finalSelectesRoomIndex.split(",")[b]);
								roomBeanList.add(roomBean);
							}
						}
						cancellationDetailsRequestBean.setRoomBean(roomBeanList);
						jsonString = tboHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
						JSONObject cancelPolicyJson = new JSONObject(jsonString);
						// Only the policy parts present in the response are copied, under
						// tboCancelPolicy, defaultPolicy and hotelNorms.
						if (!cancelPolicyJson.isNull("cancelPolicyList")) {
							JSONArray cancelPolicyList = cancelPolicyJson.getJSONArray("cancelPolicyList");
							avilRespJsonObj.accumulate("tboCancelPolicy", cancelPolicyList);
						}
						if (!cancelPolicyJson.isNull("defaultPolicy")) {
							avilRespJsonObj.accumulate("defaultPolicy", cancelPolicyJson.getString("defaultPolicy"));
						}
						if (!cancelPolicyJson.isNull("hotelNorms")) {
							avilRespJsonObj.accumulate("hotelNorms", cancelPolicyJson.getString("hotelNorms"));
						}

						HotelDetailsRequestBean hotelDetailsReqBean = null;
						hotelDetailsReqBean = new HotelDetailsRequestBean();
						hotelDetailsReqBean.setAgencyCode((String) request.getSession().getAttribute("agencyCode"));
						hotelDetailsReqBean.setServiceConfigModel(configModel);
						hotelDetailsReqBean.setHotelcode(hotelCode);
						// Facilities come back as an array and are joined into HTML paragraphs
						// under a Hotel Services heading.
						String hotelDetailsRespJson = tboHotelService.hotelDetails(hotelDetailsReqBean);

						// Writes the raw details response to the call log files.
						CallLog.createXmlFiles(hotelDetailsRespJson, "Hotels", "TBO_HTL_Details",
								"TBO_HTL_Details" + ".json");
						JSONObject hotelDetailsJson = new JSONObject(hotelDetailsRespJson);
						if (!hotelDetailsJson.isNull("hotelFacilities")) {
							JSONArray hotelDetailsArr = hotelDetailsJson.getJSONArray("hotelFacilities");
							StringBuilder amenitiesDetails = new StringBuilder();
							amenitiesDetails.append("<p><b>Hotel Services</b></p>" + "<br/>");
							for (int i = 0; i < hotelDetailsArr.length(); i++) {
								amenitiesDetails.append("<p>" + hotelDetailsArr.get(i) + "</p>");
							}
							avilRespJsonObj.accumulate("hotelFacilities", amenitiesDetails.toString());
						}
						jsonString = avilRespJsonObj.toString();
					}
				}
			}
		} catch (NumberFormatException e1) {
			TTPortalLog.printStackTrace(103, e1);
			TTPortalLog.info(103, "NumberFormatException=" + e1.getMessage());
		} catch (JSONException e2) {
			TTPortalLog.printStackTrace(103, e2);
			TTPortalLog.info(103, "JSONException:" + e2.getMessage());
		} catch (Exception e3) {
			TTPortalLog.info(103, "Exception::" + e3.getMessage());
			TTPortalLog.printStackTrace(103, e3);
		}
		return jsonString;
	}

	/**
	 * Lists availability of the first listed room of an in-house hotel for the widget's stay, as a
	 * JSON array of RoomAvailBean. Returns null when hotelSelect is empty or has no
	 * hotelListRoomDetails. NumberFormatException and JSONException are logged; other exceptions,
	 * such as a missing LOGGEDIN_USER session attribute, reach the caller.
	 */
	public String hotelPIRoomAvailability(HotelBookingBean hotelBookBean, HttpServletRequest request) throws Exception {
		JSONObject hotelSelectObj = null;
		String jsonString = null;
		String hotelCode = "";
		String suppCode = "";
		HotelRoomAvailRequestBean expRoomAvailReq = new HotelRoomAvailRequestBean();
		HotelRoomAvailRequestBean tboRoomAvailReq = new HotelRoomAvailRequestBean();
		HotelRoomAvailRequestBean lohRequestBean = new HotelRoomAvailRequestBean();
		HotelAllocationEnquiryRequestBean requestBean = new HotelAllocationEnquiryRequestBean();
		HotelInformationRequestBean hotelInfoBean = new HotelInformationRequestBean();
		try {
			UserSessionBean userSessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");
			String suppProductJson = userSessionBean.getProductSupplierJson();
			if (hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
				String sProviderCode = hotelSelectObj.getString("serviceProvider");
				sProviderCode = null;
				if (!hotelSelectObj.isNull("serviceProviderCode"))
					sProviderCode = hotelSelectObj.getString("serviceProviderCode");
				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
							suppCode = hotelCodeDetailsObj.getString("suppCode");
						}
					}
				}
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				requestBean.setServiceConfigModel(configModel);
				hotelInfoBean.setServiceConfigModel(configModel);
				expRoomAvailReq.setHotelID(hotelCode);
				tboRoomAvailReq.setHotelID(hotelCode);
				lohRequestBean.setHotelID(hotelCode);
				hotelInfoBean.setHotelCode(hotelCode);
				List<Object> roomObj = null;
				List<RoomAvailBean> roomsList = new ArrayList<RoomAvailBean>();
				if (!hotelSelectObj.isNull("hotelListRoomDetails")) {
					JSONArray roomArr = hotelSelectObj.getJSONArray("hotelListRoomDetails");
					JSONObject roomDetailObj = roomArr.getJSONObject(0);
					// The query uses only the first listed room's code, together with the widget's
					// check-in and check-out dates.
					roomObj = hotelBookService.checkPIRoomAvail(hotelBookBean.getHotelWidget().getCheckInDate(),
							hotelBookBean.getHotelWidget().getCheckOutDate(), roomDetailObj.getString("roomCode"));
					// An empty result is serialized as an empty JSON array.
					if (!roomObj.isEmpty()) {
						if (roomObj != null) {
							if (roomObj != null && !roomObj.isEmpty()) {
								// each row holds room code, room name and rooms available
								for (Iterator<Object> it = roomObj.iterator(); it.hasNext();) {
									Object[] o = (Object[]) it.next();
									RoomAvailBean roomAvail = new RoomAvailBean();
									if (o[0] != null)
										roomAvail.setRoomCode(o[0].toString());
									if (o[1] != null) {
										roomAvail.setRoomName(o[1].toString());
										roomAvail.setRoomType(o[1].toString());
									}
									if (o[2] != null)
										roomAvail.setRoomsAvail(o[2].toString());

									roomsList.add(roomAvail);
								}
							}
						}
					}
					jsonString = HelperUtil.convertObjectIntoJson(roomsList);

				}
			}
		} catch (NumberFormatException e) {
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "NumberFormatException==" + e.getMessage());
		} catch (JSONException e1) {
			TTPortalLog.printStackTrace(103, e1);
			TTPortalLog.info(103, "JSONException=" + e1.getMessage());
		}
		return jsonString;
	}


	/**
	 * For HCM, GTA or GDI hotels, attaches the supplier's important-information text to
	 * hotelSelect as hotelInfo and returns the same bean with hotelSelect rewritten. The text is
	 * cached in Redis under a key built from hotel code, city and supplier, so a cached hotel
	 * needs no supplier call.
	 */
	public HotelBookingBean hotelImportantInfo(HotelBookingBean hotelBookBean,String suppProductJson,HttpServletRequest request,RedisService redisService)
			throws SocketException {

		TTPortalLog.info(103, "================inside hotelImportantInfo::::::Hotel Service======================");

		JSONObject hotelSelectObj = null;
		JSONObject hotelReqBeanObj =null;

		String hotelCode = "";
		String suppCode = "";

		HotelInformationRequestBean hotelInfoReq = null;
		HotelInformationResponseBean hotelInfoRsp = null;
		HotelRoomAvailRequestBean tboRoomAvailReq = null;
		HotelRoomAvailRequestBean lohRequestBean = null;
		HotelAllocationEnquiryRequestBean requestBean = null;
		HotelAvailAndPricingReqBean expRoomAvailReq = null;
		// The request JSON is parsed outside the try, so an invalid requestBean throws
		// JSONException to the caller.
		hotelReqBeanObj = new JSONObject(hotelBookBean.getRequestBean());

		try {

			if (hotelBookBean.getHotelSelect() != null
					&& !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {

				String ipAddr=HotelHelperUtil.getClientIp(request);
				String sessionId=request.getSession().getId();

				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());

				expRoomAvailReq = new HotelAvailAndPricingReqBean();
				hotelInfoReq = new HotelInformationRequestBean();
				hotelInfoRsp = new HotelInformationResponseBean();
				tboRoomAvailReq = new HotelRoomAvailRequestBean();
				lohRequestBean = new HotelRoomAvailRequestBean();
				requestBean = new HotelAllocationEnquiryRequestBean();

				expRoomAvailReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
				hotelInfoReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));

				String sProviderCode = null;
				String currencyCode = null;

				if (!hotelSelectObj.isNull("serviceProviderCode"))
					sProviderCode = hotelSelectObj.getString("serviceProviderCode");

				if (!hotelSelectObj.isNull("currencyCode"))
					currencyCode = hotelSelectObj.getString("currencyCode");

				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							// GTA and GDI hotel codes have two parts separated by a semicolon, and
							// the second part is sent, so "AB;123" becomes "123". A code with no
							// semicolon throws ArrayIndexOutOfBoundsException, which this method
							// does not catch.
							if(hotelCodeDetailsObj.getString("suppCode").equals("GDI") || hotelCodeDetailsObj.getString("suppCode").equals("GTA") ){
								hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
								String [] hotelCodeArray = hotelCode.split(";");
								hotelCode = hotelCodeArray[1];
								suppCode = hotelCodeDetailsObj.getString("suppCode");
							}else{
								hotelCode= hotelCodeDetailsObj.getString("suppHotelCode");
								suppCode = hotelCodeDetailsObj.getString("suppCode");
							}
						}
					}
				}

				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);

				hotelInfoReq.setServiceConfigModel(configModel);

				tboRoomAvailReq.setServiceConfigModel(configModel);
				lohRequestBean.setServiceConfigModel(configModel);
				requestBean.setServiceConfigModel(configModel);
				expRoomAvailReq.setServiceConfigModel(configModel);

				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);

							if(hotelCodeDetailsObj.getString("suppCode").equals("GDI") || hotelCodeDetailsObj.getString("suppCode").equals("GTA") ){
								hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
								String [] hotelCodeArray = hotelCode.split(";");
								hotelCode = hotelCodeArray[1];
							}else{
								hotelCode= hotelCodeDetailsObj.getString("suppHotelCode");
							}

						}
					}
				}


				hotelInfoReq.setHotelCode(hotelCode);
				hotelInfoReq.setCurrencyCode(currencyCode);

				com.tt.satguruportal.common.modal.ResultBean resultBean = null;
				com.tt.satguruportal.common.modal.ResultBean resultBeanCache = null;
				Boolean isCityCodesKeyFound = false;
				String impInfoRespJson = null;
				String cityCode = null;

				// From here on the supplier code comes from the first mapping, while the hotel
				// code came from the last one; the serviceProviderCode read above is replaced.
				sProviderCode = hotelSelectObj
						.getJSONArray("hotelSatSuppModel").getJSONObject(0)
						.getString("suppCode");
				// HCM keys use the city name and GTA and GDI keys the city code. For any other
				// supplier cityCode stays null and the key contains "null".
				if ("HCM".equalsIgnoreCase(sProviderCode))
					cityCode = hotelSelectObj.getString("cityName");
				else if(sProviderCode.equalsIgnoreCase("GTA")  || sProviderCode.equalsIgnoreCase("GDI") )
					cityCode = hotelSelectObj.getString("cityCode");
				// Hotel 123, city PAR and supplier GTA give 123_PAR_GTA_Imp_Info before
				// prepareKeyForAutoSuggest and upper-casing.
				String key = hotelCode+"_"+cityCode+"_"+sProviderCode+"_"+"Imp_Info";

				String impInfoKey = HotelHelperUtil.prepareKeyForAutoSuggest(key);

				if(impInfoKey != null && !impInfoKey.isEmpty()){
					impInfoKey = impInfoKey.toUpperCase();
				}

				// There are three outcomes. If the lookup fails, the supplier is called and the
				// answer cached. If the key exists and can be read, its value is used. If the key
				// exists but cannot be read, or does not exist, the supplier is called and the
				// answer cached.
				resultBean = RedisCachePortalUtil.isSearchKeyInCacheHotel(impInfoKey,redisService);
				if (resultBean == null || resultBean.isError()) {//cache lookup failed
					// For a supplier other than HCM, GTA or GDI no call is made, and the empty
					// response bean created above is what gets cached and attached.
					if ("HCM".equalsIgnoreCase(sProviderCode)) {
						hotelInfoRsp=getHCMImpInfoObj(hotelInfoRsp, expRoomAvailReq,hotelCode,ipAddr,hotelReqBeanObj,currencyCode,sessionId);

					} else if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")) {
						hotelInfoRsp=getGTAImpInfoObj(hotelInfoRsp,hotelInfoReq,cityCode);
					}
					// Either helper returns null on its own failure. Nothing is cached then, and
					// hotelSelect gets no hotelInfo.
					if(hotelInfoRsp!=null){
						RedisCachePortalUtil.setResponseInCacheHotel(impInfoKey,hotelInfoRsp.getHotelInfo(),redisService);
					}

				} else if (!resultBean.isError()) {//cache lookup succeeded

					isCityCodesKeyFound = resultBean.getResultBoolean();
					if (isCityCodesKeyFound) {
						resultBeanCache = RedisCachePortalUtil.getResponseFromCacheHotel(impInfoKey,redisService);
						if (resultBeanCache != null && !resultBeanCache.isError()) {
							impInfoRespJson = resultBeanCache.getResultString();
							// The cached text is set on the empty response bean created above.
							hotelInfoRsp.setHotelInfo(impInfoRespJson);
						} else {//key present but cached response could not be read
							if ("HCM".equalsIgnoreCase(sProviderCode)) {
								hotelInfoRsp=getHCMImpInfoObj(hotelInfoRsp, expRoomAvailReq,hotelCode,ipAddr,hotelReqBeanObj,currencyCode,sessionId);
							} else if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")) {
								hotelInfoRsp=getGTAImpInfoObj(hotelInfoRsp,hotelInfoReq,cityCode);
							}
							if(hotelInfoRsp!=null){
								RedisCachePortalUtil.setResponseInCacheHotel(impInfoKey,hotelInfoRsp.getHotelInfo(),redisService);
							}
						}
					} else {//key not in cache
						if ("HCM".equalsIgnoreCase(sProviderCode)) {
							hotelInfoRsp=getHCMImpInfoObj(hotelInfoRsp, expRoomAvailReq,hotelCode,ipAddr,hotelReqBeanObj,currencyCode,sessionId);
						} else if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")) {
							hotelInfoRsp=getGTAImpInfoObj(hotelInfoRsp,hotelInfoReq,cityCode);
						}
						if(hotelInfoRsp!=null){
							RedisCachePortalUtil.setResponseInCacheHotel(impInfoKey,hotelInfoRsp.getHotelInfo(),redisService);
						}
					}
				}
				// org.json's put removes the key when the value is null, so a hotel without
				// information ends up with no hotelInfo key rather than a null one.
				if(hotelInfoRsp!=null){
					hotelSelectObj.put("hotelInfo", hotelInfoRsp.getHotelInfo());
				}
				hotelBookBean.setHotelSelect(hotelSelectObj.toString());
			}
		} catch (NumberFormatException e) {
			TTPortalLog.printStackTrace(103,e);
			TTPortalLog.info(103, "NumberFormatException==="+e.getMessage());
		} catch (JSONException e1) {
			TTPortalLog.printStackTrace(103,e1);
			TTPortalLog.info(103, "JSONException==="+e1.getMessage());
		}
		return hotelBookBean;
	}


	///////////hotel highlights///////////
	public String hotelHighights(HotelBookingBean hotelBookBean,String suppProductJson,HttpServletRequest request) throws SocketException{
		// Supplies the detail page's hotel information. For HBD, taken from the bean's
		// supplierCode, it fetches the hotel information and re-prices selected rooms that have
		// RECHECK rates so each room gets its allCancellationPolicy. It then returns {"hotelInfo":
		// ..., "hotelSelectObj": ...} with both values as JSON strings. For GTA or GDI it returns
		// the supplier's information JSON; for any other supplier it returns null.
		String hotelCode = "";
		String suppCode = "";
		String hotelInfo = null;
		HotelInformationRequestBean hotelInfoReq = null;
		HotelAllocationEnquiryRequestBean requestBean=null;
		List<String> cacheKeyList = new ArrayList<String>();
		String [] cacheKey = {};

		try{

		// An empty hotelSelect returns null without any supplier call.
		if (hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {
			hotelInfoReq = new HotelInformationRequestBean();

			hotelInfoReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
			JSONObject hotelSelectObject = new JSONObject(hotelBookBean.getHotelSelect());

			if(!hotelSelectObject.isNull("filtered_RESULT_CACHE_KEY")) 
				cacheKeyList.add(hotelSelectObject.getString("filtered_RESULT_CACHE_KEY"));
			if(!hotelSelectObject.isNull("filtered_TEN_RESULT_CACHE_KEY")) 
				cacheKeyList.add(hotelSelectObject.getString("filtered_TEN_RESULT_CACHE_KEY"));

			if(!hotelSelectObject.isNull("supp_PRICE_RESULT_CACHE_KEY")) 
				cacheKeyList.add(hotelSelectObject.getString("supp_PRICE_RESULT_CACHE_KEY"));
			
			cacheKey = new String[cacheKeyList.size()];
			cacheKey = cacheKeyList.toArray(cacheKey);
			String sProviderCode = null;
			String currencyCode = null;
			if (!hotelSelectObject.isNull("serviceProviderCode"))
				sProviderCode = hotelSelectObject.getString("serviceProviderCode");

			if (!hotelSelectObject.isNull("currencyCode"))
				currencyCode = hotelSelectObject.getString("currencyCode");

			if (!hotelSelectObject.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObject.getJSONArray("hotelSatSuppModel");
				if (hotelCodeDetailsArr.length() > 0) {
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);

						// A mapping is picked when its suppCode is contained in
						// serviceProviderCode. A provider code of "GTA,GDI" therefore matches both
						// GTA and GDI entries, and the later one wins. An absent
						// serviceProviderCode makes contains throw NullPointerException, which
						// this method does not catch.
						if(sProviderCode.contains(hotelCodeDetailsObj.getString("suppCode"))){
							hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
							suppCode = hotelCodeDetailsObj.getString("suppCode");
						}
					}
				}
			}
			
			// The HBD decision uses the bean's supplierCode, not the code in hotelSelect.
			if(hotelBookBean.getSupplierCode() != null &&  !hotelBookBean.getSupplierCode().isEmpty() && "HBD".equalsIgnoreCase(hotelBookBean.getSupplierCode())){
				
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				
				hotelInfoReq.setServiceConfigModel(configModel);				
				// HBD hotel ids carry a prefix before a dash, and the part after it is sent, so
				// "HB-123" becomes "123".
				hotelInfoReq.setHotelCode(hotelBookBean.getHotelId().split("-")[1]);
				HotelInformationResponseBean respBean = hbdHotelService.hotelInformation(hotelInfoReq);
				hotelInfo =HotelHelperUtil.convertObjectIntoJson(respBean);


				JSONObject hotelSelectObj = null, hotelRequestObj = null;
				String jsonString ="";
				int noOfRooms = 0;
				HotelAvailAndPricingReqBean hotelReqBean = null;
				HotelAvailAndPricingRespBean avilAndPricingResp = null;
				int roomsCount=0;

				try {
					hotelReqBean = new HotelAvailAndPricingReqBean();

					hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
					hotelRequestObj = new JSONObject(hotelBookBean.getRequestBean());

					if (!hotelRequestObj.isNull("noOfRooms")) noOfRooms = hotelRequestObj.getInt("noOfRooms"); 

					hotelReqBean.setServiceConfigModel(configModel);

					List<String>  recheckRateKeys = new ArrayList<String>();

					if(!hotelSelectObj.isNull("roomDetails")){
						JSONArray roomDetailsArr=hotelSelectObj.getJSONArray("roomDetails");
						if(roomDetailsArr != null && roomDetailsArr.length() > 0){								
							for(int i=0;i<roomDetailsArr.length();i++){
								JSONObject roomObj = roomDetailsArr.getJSONObject(i);
								// Set to the number of selected room entries. It replaces the
								// requested room count when rates are re-checked, so two selected
								// entries against three requested rooms sends 2.
								roomsCount = roomDetailsArr.length() ;

								// Only RECHECK rates are re-priced. A room entry without rateType
								// throws, and the catch below marks the whole hotel as expired.
								if(roomObj.getString("rateType").equalsIgnoreCase("RECHECK")){
										recheckRateKeys.add(roomObj.getString("rateKey"));
								}
								hotelReqBean.setNoOfRooms(noOfRooms);
							}
						}
					}
					if(recheckRateKeys!=null && !recheckRateKeys.isEmpty() ){

						hotelReqBean.setLanguage("ENG");
						hotelReqBean.setUpselling("true");
						hotelReqBean.setRateKey(recheckRateKeys);
						hotelReqBean.setNoOfRooms(roomsCount);

						hotelReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));

						jsonString = hbdHotelService.searchAvailAndPricing(hotelReqBean);

						avilAndPricingResp=(HotelAvailAndPricingRespBean) hotelutil.convertJSONIntoObject(jsonString, HotelAvailAndPricingRespBean.class);

						// For each returned room, the selected entry with the same room code that
						// also has a rate with the same rate key receives the room's
						// allCancellationPolicy.
						if (avilAndPricingResp != null && avilAndPricingResp.getHotel()!=null && avilAndPricingResp.getHotel().getHotelRooms() !=null 
								&& !avilAndPricingResp.getHotel().getHotelRooms().isEmpty()) {

							for (int rCount = 0; rCount < avilAndPricingResp.getHotel().getHotelRooms().size(); rCount++) {

								HotelRoomCategoryBean roomCatBeanObj = (HotelRoomCategoryBean) avilAndPricingResp.getHotel().getHotelRooms()
										.get(rCount);

								if(!hotelSelectObj.isNull("roomDetails")){
									JSONArray roomDetailsArr=hotelSelectObj.getJSONArray("roomDetails");
									if(roomDetailsArr !=null && roomDetailsArr.length() > 0){
										for(int i=0;i<roomDetailsArr.length();i++){
											JSONObject roomObj = roomDetailsArr.getJSONObject(i);
											if (roomCatBeanObj.getRoomCode().equalsIgnoreCase(roomObj.optString("roomCode"))) {
												List<RoomRateInfoBean>	roomRateInfo =roomCatBeanObj.getRoomRatesInfo();
												if(roomRateInfo!=null && !roomRateInfo.isEmpty()){
													for(int rateCount=0;rateCount<roomRateInfo.size();rateCount++){
														RoomRateInfoBean rateInfoObj =roomRateInfo.get(rateCount);
														if(rateInfoObj.getRateKey().equalsIgnoreCase(roomObj.optString("rateKey"))){
															hotelSelectObj.getJSONArray("roomDetails").optJSONObject(i).put("allCancellationPolicy",roomCatBeanObj.getAllCancellationPolicy());									
														}
													}
												}
											}
										}
									}
								}
							}
						}else{

							// An empty re-check means the rate keys are no longer valid. The
							// cached lists are flushed and errorCode RKE is added to hotelSelect.
							RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService,cacheKey);

							hotelSelectObj.accumulate("errorCode", "RKE");
							hotelSelectObj.accumulate("errorMsg", "Rate key exipred");

						}
					}

				} catch (Exception e) {
					// Any failure in the re-check also flushes and marks RKE. accumulate would
					// turn an errorCode already present into an array.
					TTPortalLog.printStackTrace(103,e);
					RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService,cacheKey);
					hotelSelectObj.accumulate("errorCode", "RKE");
					hotelSelectObj.accumulate("errorMsg", "Rate key exipred");
				}
				JSONObject respJsonObj = new JSONObject();
				// Both parts are stored as strings, so the caller must parse the outer object and
				// then each value.
				JSONObject hotelInfoObj = new JSONObject(hotelInfo);
				respJsonObj.put("hotelInfo", hotelInfoObj.toString());
				respJsonObj.put("hotelSelectObj", hotelSelectObj.toString());
				hotelInfo = respJsonObj.toString();
			}else{

				requestBean=new HotelAllocationEnquiryRequestBean();

				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				hotelInfoReq.setServiceConfigModel(configModel);
				requestBean.setServiceConfigModel(configModel);

				hotelInfoReq.setCurrencyCode(currencyCode);
				if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")){
					// The second semicolon-separated part of the hotel code is sent, as in
					// hotelImportantInfo. cityCode is required: the getString below throws when it
					// is absent.
					if(hotelCode != null && !"".equalsIgnoreCase(hotelCode)){
						hotelCode = hotelCode.split(";")[1];
					}
					hotelInfoReq.setHotelCode(hotelCode);
					String cityCode = null;

					cityCode = hotelSelectObject.getString("cityCode");
					if(cityCode != null){
						hotelInfoReq.setCityCode(cityCode);
					}

					hotelInfo = gtaHotelService.searchHotelInfo(hotelInfoReq);
				}
			}
		}
		} catch (NumberFormatException e) {
			TTPortalLog.printStackTrace(103,e);
			TTPortalLog.info(103, "NumberFormatException::::" +  e.getMessage());
		} catch (JSONException e1) {
		    TTPortalLog.printStackTrace(103,e1);
			TTPortalLog.info(103, "JSONException::::" +  e1.getMessage());
		}
		return hotelInfo;
	}

	
	/**
	 * Returns the in-house room details for the room and hotel ids as JSON, or an empty string
	 * when nothing is found or the lookup fails.
	 */
	public String hotelRoomInfo(String roomId, String hotelId) 
	{
		PIHotelRoomsModel piRoomModel = null;
		String roomInfo = "";
		try
		{
			piRoomModel = hotelManager.getRoomInfo(roomId, hotelId);
			if(piRoomModel != null)
				roomInfo = HelperUtil.convertObjectIntoJson(piRoomModel);
		}
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "Exception::::" + e.getMessage());
		}
		return roomInfo;
	}

	/**
	 * Fetches the cancellation policy of the chosen hotel. TBO or THO returns the supplier's
	 * cancellation JSON for the selected room indexes. LOH returns a JSON object with cancelPolicy
	 * lines, firstDayCostCancellation and cancelDescription, and refreshes the LOH session
	 * attributes. Any other supplier, or any failure, returns null.
	 */
	public String hotelCancellationPolicy(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request)
	{
		String jsonString = null;
		String suppCode = null, suppHotelCode = null, checkInDate = null, checkOutDate = null;
		try
		{
			JSONObject hotelSelectObj = null;
			HotelRoomCategoryBean roomBean = null;
			HotelCancellationDetailsRequestBean cancellationDetailsRequestBean = new HotelCancellationDetailsRequestBean();
			cancellationDetailsRequestBean.setAgencyCode((String) request.getSession().getAttribute("agencyCode"));
			HotelChargeConditionRequestBean chargeConditionRequestBean = new HotelChargeConditionRequestBean();
			if(hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect()))
			{
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
				if(!hotelSelectObj.isNull("hotelSatSuppModel"))
				{
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if(hotelCodeDetailsArr.length() > 0)
					{
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) 
						{
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							// The last mapping supplies both the supplier code and the hotel code.
							suppCode = hotelCodeDetailsObj.getString("suppCode");
							suppHotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
						}
					}
				} 
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				chargeConditionRequestBean.setServiceConfigModel(configModel);
				cancellationDetailsRequestBean.setServiceConfigModel(configModel);
				if("TBO".equalsIgnoreCase(suppCode) || "THO".equalsIgnoreCase(suppCode))
				{
					cancellationDetailsRequestBean.setResultIndex(hotelSelectObj.getString("resultIndex"));
					cancellationDetailsRequestBean.setSessionId(hotelSelectObj.getString("sessionId"));
					cancellationDetailsRequestBean.setFixedFormat("false");
					List<HotelRoomCategoryBean> roomBeanList = new ArrayList<HotelRoomCategoryBean>();
					String selectedRoomIndex = hotelBookBean.getSelectedRoomIndex();
					if(selectedRoomIndex!=null){
						String finalSelectesRoomIndex = selectedRoomIndex;
						TTPortalLog.info(103,"FINAL SELECTED ROOMS  = "+ finalSelectesRoomIndex);
						cancellationDetailsRequestBean.setSelectedRoomIndex(finalSelectesRoomIndex);
						// Each comma-separated index becomes one room bean, as in tboHotelcancel.
						for(int b=0; b<finalSelectesRoomIndex.split(",").length; b++){
							roomBean = new HotelRoomCategoryBean();
							roomBean.setRoomIndex(finalSelectesRoomIndex.split(",")[b]);
							roomBeanList.add(roomBean);
						}
					}
					cancellationDetailsRequestBean.setRoomBean(roomBeanList);
					jsonString = tboHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
				}
				else if("LOH".equalsIgnoreCase(suppCode))
				{
					JSONObject bookingRulesResp = new JSONObject();
					HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();
					bookingRulesReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
					bookingRulesReqBean.setServiceConfigModel(configModel);
					// Dates come from the widget when present, otherwise from the bean's own
					// fields.
					if(hotelBookBean.getHotelWidget() != null){
						checkInDate = hotelBookBean.getHotelWidget().getCheckInDate();
						checkOutDate = hotelBookBean.getHotelWidget().getCheckOutDate();
					} else {
						checkInDate = hotelBookBean.getCheckInDate();
						checkOutDate = hotelBookBean.getCheckOutDate();
					}
					bookingRulesReqBean.setHotelCode(suppHotelCode);
					// For LOH, the bean's selectedRoomIndex carries the rate plan code.
					bookingRulesReqBean.setRatePlanCode(hotelBookBean.getSelectedRoomIndex());
					bookingRulesReqBean.setCheckInDate(checkInDate);
					bookingRulesReqBean.setCheckOutDate(checkOutDate);
					bookingRulesReqBean.setCurrencyCode(hotelSelectObj.optString("supplierCurrency"));
					String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
					List<String> policyRuleList = new ArrayList<String>();
					StringBuilder policyRules = null;
					String firstDayCostCancellation ="", cancelDescription="";
					JSONObject respJsonObj = new JSONObject(bookingRuleRespJson);
					// Without a bookingCode nothing is built and null is returned. With a
					// bookingCode but no cancelPolicyInfo, the session is updated but null is
					// still returned.
					if(!respJsonObj.isNull("bookingCode"))
					{
						request.getSession().setAttribute("lohBookingCode", respJsonObj.getString("bookingCode"));
						JSONArray hotelJsonArray = respJsonObj.getJSONArray("hotels");
						JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
						request.getSession().setAttribute("lohMinimumPrice", hotelJsonObj.getString("minimumPrice"));
						request.getSession().setAttribute("lohMaximumPrice", hotelJsonObj.getString("maximumPrice"));
						request.getSession().setAttribute("lohCurrencyName", hotelJsonObj.getString("currencyName"));
						if(!hotelJsonObj.isNull("cancelPolicyInfo"))
						{
							JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
							for(int k=0; k<cancelPolicyJsonArray.length(); k++)
							{
								JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
								if(!cancelPolicyObj.isNull("firstDayCostCancellation"))
									firstDayCostCancellation = cancelPolicyObj.getString("firstDayCostCancellation");
								if(!cancelPolicyObj.isNull("description"))
									cancelDescription = cancelPolicyObj.getString("description");
								if(!cancelPolicyObj.isNull("policyRules"))
								{
									JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
									for(int l=0; l<policyRulesArray.length(); l++)
									{
										JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
										// Each rule becomes one line, such as "  From Date = A  To
										// Date = B  Cancellation Charge (Percentage)= 25% ". The
										// first-day cost and description keep the last policy's
										// values.
										policyRules = new StringBuilder();
										if(!policyRulesObj.isNull("dateFrom"))
											policyRules.append("  From Date = "+policyRulesObj.getString("dateFrom"));
										if(!policyRulesObj.isNull("dateTo"))
											policyRules.append("  To Date = "+policyRulesObj.getString("dateTo"));
										if(!policyRulesObj.isNull("percentPrice"))
											policyRules.append("  Cancellation Charge (Percentage)= "+policyRulesObj.getString("percentPrice")+"% ");
										policyRuleList.add(policyRules.toString());
									}
								}
							} 
							bookingRulesResp.put("cancelPolicy", policyRuleList);
							bookingRulesResp.put("firstDayCostCancellation", firstDayCostCancellation);
							bookingRulesResp.put("cancelDescription", cancelDescription);
							jsonString = bookingRulesResp.toString();
							// Writes the built policy JSON to the call log files.
							CallLog.createXmlFiles(jsonString, "Hotels", "Cancellation_Policy", "Policy.json");
						}
					} 
				} 
			}
		} 
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
		}
		return jsonString;
	}

	/**
	 * Fetches LOH booking rules for the bean's hotel id and rate plan code and stores the booking
	 * code, price range and currency name in the session. It returns JSON with roomAmenities HTML,
	 * cancelPolicy lines, firstDayCostCancellation and cancelDescription. That JSON is returned
	 * only when the response has cancelPolicyInfo; otherwise, and on any failure, the result is
	 * null.
	 */
	public String hotelBookingRules(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request) throws JsonProcessingException, SocketException 
	{
		JSONObject hotelSelectObj = null;
		String jsonString = null, suppCode = null, hotelCode = null, ratePlanCode = null, checkInDate = null, checkOutDate = null;
		JSONObject bookingRulesResp = null;
		HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();
		try
		{
			bookingRulesReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
			bookingRulesResp = new JSONObject();
			if(hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect()))
			{
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
			}
			// With an empty hotelSelect, hotelSelectObj is null, this call throws
			// NullPointerException, and the generic catch returns null.
			if(!hotelSelectObj.isNull("hotelSatSuppModel"))
			{
				JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
				if(hotelCodeDetailsArr.length() > 0)
				{
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) 
					{
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						suppCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}
			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
			bookingRulesReqBean.setServiceConfigModel(configModel);
			// Hotel id and rate plan come from the bean fields rather than from hotelSelect.
			hotelCode = hotelBookBean.getHotelId();
			ratePlanCode = hotelBookBean.getRatePlanCode();
			if(hotelBookBean.getHotelWidget() != null){
				checkInDate = hotelBookBean.getHotelWidget().getCheckInDate();
				checkOutDate = hotelBookBean.getHotelWidget().getCheckOutDate();
			} else {
				checkInDate = hotelBookBean.getCheckInDate();
				checkOutDate = hotelBookBean.getCheckOutDate();
			}
			bookingRulesReqBean.setHotelCode(hotelCode);
			bookingRulesReqBean.setRatePlanCode(ratePlanCode);
			// getString throws when supplierCurrency is absent, unlike the optString used by
			// getUpdatedPrice.
			bookingRulesReqBean.setCurrencyCode(hotelSelectObj.getString("supplierCurrency"));
			bookingRulesReqBean.setCheckInDate(checkInDate);
			bookingRulesReqBean.setCheckOutDate(checkOutDate);
			String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
			if(bookingRuleRespJson != null)
			{
				CallLog.createXmlFiles(bookingRuleRespJson, "Hotels", "Booking_Rules", "Rules_Resp.json");
				JSONObject bookingRulesObj = new JSONObject(bookingRuleRespJson);
				// A response carrying errorCode is not read further.
				if(!bookingRulesObj.isNull("errorCode") && bookingRulesObj.getString("errorCode") != null)
				{
					bookingRulesResp.put("errorCode", bookingRulesObj.getString("errorCode"));
					bookingRulesResp.put("errorMsg", bookingRulesObj.getString("errorMsg"));
				} 
				else
				{
					request.getSession().setAttribute("lohBookingCode", bookingRulesObj.getString("bookingCode"));
					JSONArray hotelJsonArray = bookingRulesObj.getJSONArray("hotels");
					JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
					request.getSession().setAttribute("lohMinimumPrice", hotelJsonObj.getString("minimumPrice"));
					request.getSession().setAttribute("lohMaximumPrice", hotelJsonObj.getString("maximumPrice"));
					request.getSession().setAttribute("lohCurrencyName", hotelJsonObj.getString("currencyName"));
					// Each feature becomes an HTML paragraph under a Hotel Services heading.
					if(!hotelJsonObj.isNull("features"))
					{
						JSONArray featuresArr = hotelJsonObj.getJSONArray("features");
						StringBuilder builder=new StringBuilder();
						builder.append("<p><b>Hotel Services</b></p><br/>");
						for(int i=0;i<featuresArr.length();i++){
							builder.append("<p>");
							builder.append(featuresArr.get(i));
							builder.append("</p>");
						}
						bookingRulesResp.put("roomAmenities", builder.toString());
					}
					List<String> policyRuleList = new ArrayList<String>();
					StringBuilder policyRules = null;
					String firstDayCostCancellation ="", cancelDescription="";
					if(!hotelJsonObj.isNull("cancelPolicyInfo"))
					{
						JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
						for(int k=0; k<cancelPolicyJsonArray.length(); k++)
						{
							policyRules = new StringBuilder();
							JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
							if(!cancelPolicyObj.isNull("firstDayCostCancellation"))
								firstDayCostCancellation = cancelPolicyObj.getString("firstDayCostCancellation");
							if(!cancelPolicyObj.isNull("description"))
								cancelDescription = cancelPolicyObj.getString("description");
							if(!cancelPolicyObj.isNull("policyRules"))
							{
								JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
								for(int l=0; l<policyRulesArray.length(); l++)
								{
									JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
									policyRules = new StringBuilder();
									if(!policyRulesObj.isNull("dateFrom"))
										policyRules.append("  From Date = "+policyRulesObj.getString("dateFrom"));
									if(!policyRulesObj.isNull("dateTo"))
										policyRules.append("  To Date = "+policyRulesObj.getString("dateTo"));
									if(!policyRulesObj.isNull("percentPrice"))
										policyRules.append("  Cancellation Charge (Percentage)= "+policyRulesObj.getString("percentPrice")+"% ");
									policyRuleList.add(policyRules.toString());
								}
							}
						}
						// Non-breaking-space entities in the description become plain spaces.
						if(cancelDescription != null && !cancelDescription.isEmpty())
							cancelDescription =  cancelDescription.replaceAll("&nbsp;"," ");
						bookingRulesResp.put("cancelPolicy", policyRuleList);
						bookingRulesResp.put("firstDayCostCancellation", firstDayCostCancellation);
						bookingRulesResp.put("cancelDescription", cancelDescription);
						jsonString = bookingRulesResp.toString();
					}
				}
			} 
			else 
			{
				bookingRulesResp.put("errorCode", "ERR");
				bookingRulesResp.put("errorMsg", "Communication Error.");
			}
		}
		catch(NumberFormatException e)
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "NumberFormatException::::" + e.getMessage());
		} 
		catch (JSONException e) 
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "JSONException::::" + e.getMessage());
		}
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "Exception::::" + e.getMessage());
		}
		return jsonString;
	}

	/**
	 * Finds the rate from the supplier currency to the agency currency. Both codes are mapped to
	 * ids, and the first row of the rate query is parsed as the rate. Returns 0.0 when no row
	 * exists or any step fails, which processPriceCurrency treats as an unknown rate.
	 */
	public Double getCurrencyRate(String agencyCurrCode, String suppCurrCode) throws ParseException 
	{
		Double currencyRate = 0.0;
		List<Object[]> currRate = null;
		try 
		{
			// getCurrencyId returns null for an unknown code, and that null is passed on to the
			// rate query.
			String fromCurrency = getCurrencyId(suppCurrCode);
			String toCurrency = getCurrencyId(agencyCurrCode);
			currRate = hotelManager.getFactCurrencyRate(fromCurrency, toCurrency);
			if(currRate != null && !currRate.isEmpty())
				currencyRate = Double.parseDouble(String.valueOf(currRate.get(0)));
		} 
		catch (Exception e) 
		{
			TTPortalLog.info(2, e);
		}
		return currencyRate;
	}

	
	/**
	 * Returns the hotel's images, capped at 50 when there are more.
	 */
	public List<HotelImgModel> getImgByHotelId(int hotelId)
	{
		List<HotelImgModel> imgBean = null, finalImgBean = new ArrayList<HotelImgModel>();
		int count = 0;
		try 
		{
			imgBean = hotelManager.getImgByHotelId(hotelId);
			// Keep at most 50 images: large ones first, then medium, then the rest
			if(imgBean.size() > 50)
			{
				for (HotelImgModel hotelImgModel : imgBean) 
				{
					if("Large".equalsIgnoreCase(hotelImgModel.getImgDimension()))
					{
						// count is shared by the three passes. With 60 large images, the first 50
						// large ones are kept and the 51st ends the pass with count 51, which
						// skips the later passes. With 30 large and 40 medium, all 30 large and
						// the first 20 medium are kept.
						count++;
						if(count<= 50)
							finalImgBean.add(hotelImgModel);
						else
							break;
					}
				}
				if(count <= 50)
				{
					for (HotelImgModel hotelImgModel : imgBean) 
					{
						if("Medium".equalsIgnoreCase(hotelImgModel.getImgDimension()))
						{
							count++;
							if(count<= 50)
								finalImgBean.add(hotelImgModel);
							else
								break;
						}
					}
				}
				if(count <= 50)
				{
					for (HotelImgModel hotelImgModel : imgBean) 
					{
						if(!"Medium".equalsIgnoreCase(hotelImgModel.getImgDimension()) && !"Large".equalsIgnoreCase(hotelImgModel.getImgDimension()))
						{
							count++;
							if(count<= 50)
								finalImgBean.add(hotelImgModel);
							else
								break;
						}
					}
				}
			}
			else
				finalImgBean = imgBean;
		} 
		catch (Exception e) 
		{
			TTPortalLog.info(2, e);
		}
		// A list of 50 or fewer is returned as the manager gave it. With no images, or after a
		// failed lookup, one image marked notAvail is added, so callers always get at least one
		// element.
		if(finalImgBean.isEmpty())
		{
			HotelImgModel hotelImgModel = new HotelImgModel();
			hotelImgModel.setImgAvail("notAvail");
			finalImgBean.add(hotelImgModel);
		}
		return finalImgBean;
	}

	
	/**
	 * Delegates to the manager; exceptions reach the caller.
	 */
	public boolean checkCityCredExist(String cityName) throws Exception
	{
		return hotelManager.checkCityCredExist(cityName);
	}

  /**
   * Builds and sends the HTML quotation mail. Its parts come from the JSON in the quote's
   * sendQuoteMailDivContent and from templates under WEB-INF/view/hotel: the saved-quote block,
   * guest rows three to a row, then one hotelDetail.html block per hotel option with rooms,
   * cancellation policy, inclusions, price and stars. Returns true once the send call returns, and
   * false if building or sending throws.
   */
  public boolean sendQuoteMail(QuotationModel quoteModel, com.tt.satguruportal.common.modal.ResultBean resultBeanSave,
      HttpServletRequest request, UserSessionBean userSessionBean, String fromAddr, String pass,
      OrganizationService orgService) {
    MessageBean messageBean;
    String headerContent;
    JSONObject jsonObject1;
    JSONArray jsonArray;
    JSONArray amnetiesArray;
    JSONArray imgArray;
    JSONArray roomDetailsArray;
    boolean isMailsent = true;
    try {

      messageBean = new MessageBean();
      String scheme = request.getScheme();
      String serverName = request.getServerName();
      int portNumber = request.getServerPort();
      String contextPath = request.getContextPath();
      // The base URL of this request prefixes every image and download link in the mail.
      String pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath;
      String dashBoardImgPath = "";
      String logoName = "";
      // With an agency id, the agency's profile image is linked through downloadPortalFile and the
      // label reads Agency. Without one, the static dashboard logo and a Branch label are used. An
      // agency with no stored image leaves both empty.
      if (quoteModel.getAgencyId() != null && !quoteModel.getAgencyId().isEmpty()) {
        ResultBean resultBeanImg = orgService.getProfileImage(Integer.parseInt(quoteModel.getAgencyId()));
        if (resultBeanImg != null
                && resultBeanImg.getResultList() != null
                && !resultBeanImg.getResultList().isEmpty()) {

            OrganizationDocumentModel orgDocModel = (OrganizationDocumentModel) resultBeanImg.getResultList().get(0);
            if(orgDocModel != null && orgDocModel.getPath() != null ){
                dashBoardImgPath = pathTotal + "/downloadPortalFile?url=" + orgDocModel.getPath();
                logoName = "Agency : <b>" + quoteModel.getAgenyName() +"</b>";
            }
        }

      } else {
        dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
        logoName = "Branch : <b>" + quoteModel.getAgenyName() +"</b>";
      }
      TTPortalLog.info(103,
          "===================================::::inside sendQuoteMail of HotelService::::===============================");
      // Prices are rounded up before being formatted with grouping, so 12345.2 becomes 12346 and
      // prints as 12,346.
      DecimalFormat df = new DecimalFormat("#,###");
      String emailContent = quoteModel.getSendQuoteMailDivContent();
      // The placeholders are replaced in the raw JSON text before it is parsed, so the logo values
      // land inside whichever fields contain them.
      emailContent = emailContent.replace("XXXdashBoardImgPathXXX", dashBoardImgPath);
      emailContent = emailContent.replace("XXXlogoNameXXX", logoName);


      JSONObject jsonObject = new JSONObject(emailContent);
      String name = jsonObject.getString("name");
      String email = jsonObject.getString("emailArray");
      int emailArrayLength = jsonObject.getInt("emailArrayLength");
      headerContent = jsonObject.getString("headerContent");
      String mailContent = jsonObject.getString("mailContent");
      String footer = jsonObject.getString("footerContent");
      String hotelDetails = jsonObject.getString("hotelDetails");
      String hotelReqBean = jsonObject.getString("hotelReqBean");
      JSONArray jsonFinalSelectedRoomsArray = new JSONArray();
      // finalSelectedRooms is itself a string holding a JSON array, parsed separately; without it
      // the array stays empty.
      if (!jsonObject.isNull("finalSelectedRooms")) {
        String finalSelectedRooms = jsonObject.getString("finalSelectedRooms");
        jsonFinalSelectedRoomsArray = new JSONArray(finalSelectedRooms);
      }
      String quotationSaveMessage = "";
      String quotationId = "";
      String quotationNumber = "";
      String hotelAddress = "";
      String hotelAmnetiesImage = "";
      int title = -1;
      String inclusions = "";
      int starRating = 0;
      String titleName = "";
      String recommendationName = "";
      String hotelImage = "";
      int count = jsonObject.getInt("count");
      List<QuotationClientModel> quoteModelList = quoteModel.getQuotationClient();
      // The year comes from the server clock and fills the footer and the current-year
      // placeholder.
      String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

      String fullPath = scheme + "://" + serverName + ":" + portNumber + contextPath;
      TTPortalLog.info(103, "quoteModelList===========" + quoteModelList);
      // Only the last client's title survives the loop. A numeric title becomes its PAX_TITLE
      // text; a title that is not a number, or a failed lookup, leaves the raw title.
      for (QuotationClientModel quote : quoteModelList) {
        try {

          title = Integer.parseInt(quote.getTitle());
          ResultBean resultBean = enumService.getEnumList("PAX_TITLE", title);
          EnumModel enumModel = (EnumModel) resultBean.getResultList().get(0);
          titleName = enumModel.getValue();

        } catch (Exception e) {
          titleName = quote.getTitle();

        }
      }
      String newline = System.getProperty("line.separator");
      Map<String, String> input = new HashMap<String, String>();
      Map<String, String> saveQuoteInput = new HashMap<String, String>();
      Map<String, String> guestDetailInput = new HashMap<String, String>();
      String emailId = email;
      String designation = "";


      // The saved-quote message and quotation number appear only when saving succeeded; otherwise
      // these placeholders are filled with empty strings.
      if (resultBeanSave != null && !resultBeanSave.isError()) {
        quotationSaveMessage =
            "Your QUOTATION has been successfully saved. Please review your booking terms and conditions. If you have any queries, contact us by email or phone.";
        quotationId = resultBeanSave.getResultString2();
        quotationNumber = "Quotation Number";

      }
      TTPortalLog.info(103, "titleName===" + titleName + "|| quotationId ===" + quotationId + "||quotationNumberText==="
          + quotationNumber + "||quotationSaveMessage===" + quotationSaveMessage + "||name ===" + name
          + " ||email === " + email + " || emailArrayLength === " + emailArrayLength + " || emailLength === "
          + email.length() + " || count === " + count);

      String textt = "";
      String saveQuoteTextt = "";
      String text = "";
      StringBuilder htmlText = new StringBuilder();
      htmlText.append(headerContent);
      // Any failure while building the HTML returns false at once, and nothing is sent.
      try {
        jsonObject1 = new JSONObject(hotelReqBean);
        int childNo = jsonObject1.getInt("noOfChilds");
        int adultNo = jsonObject1.getInt("noOfAdults");
        // The dates are reformatted for display, and the counts describe the whole search; every
        // hotel option shows the same values.
        String checkInDate = HotelHelperUtil.getFormatedDate(jsonObject1.getString("checkInDate"));
        String checkOutDate = HotelHelperUtil.getFormatedDate(jsonObject1.getString("checkOutDate"));
        int daysNo = jsonObject1.getInt("noOfDays");
        int roomsNo = jsonObject1.getInt("noOfRooms");
        jsonArray = new JSONArray(hotelDetails);
        TTPortalLog.info(103, "jsonArray===" + jsonArray);
        TTPortalLog.info(103, "jsonArray.length() ===" + jsonArray.length());
        try{
          // A bundle that fails to load is only logged, and the mail is built without it.
          if (bundle == null) {

            bundle = ResourceBundle.getBundle("ApplicationResources", Locale.ENGLISH,
                    Thread.currentThread().getContextClassLoader());

          }
        }catch(Exception e){
          TTPortalLog.error(103, "Exception while reading mail resource properties :: error cause = "+e);
          TTPortalLog.printStackTrace(2, e);

        }
        ServletContext context = request.getServletContext();
        // Templates are read from disk through the servlet context's real path, and their
        // placeholders are replaced by readEmailFromHtml.
        String path = context.getRealPath("/WEB-INF/view/hotel/hotelDetail.html");
        String saveQuotePath = context.getRealPath("/WEB-INF/view/hotel/saveQuoteDetails.html");

        TTPortalLog.info(103, "path = " + path);
        if (titleName != null && titleName != "") {
          saveQuoteInput.put("XXXTITLEXXX", titleName);
        } else {
          saveQuoteInput.put("XXXTITLEXXX", "");
        }
        saveQuoteInput.put("XXXNAMEXXX", name);
        saveQuoteInput.put("XXXQUOTATION_NUMBERXXX", quotationNumber);
        saveQuoteInput.put("XXXQUOTATION_NOXXX", quotationId);
        saveQuoteInput.put("XXXAGENCY_NAMEXXX", userSessionBean.getAgencyName());
        saveQuoteInput.put("XXXQUOTATION_SAVE_MSGXXX", quotationSaveMessage);
        String bannerImage = fullPath + "/static/images/hotel_banner.png";
        saveQuoteInput.put("xxbannerImgxx", bannerImage);
        saveQuoteTextt = readEmailFromHtml(saveQuotePath, saveQuoteInput);
        htmlText.append(saveQuoteTextt);
        String guestDetailsText = "";
        StringBuilder guestDetails = new StringBuilder();
        List<QuotationPassengerModel> quotePassList = quoteModel.getQuotationPassengerList();
        String guestDetailsPath = context.getRealPath("/WEB-INF/view/hotel/guestsDetails.html");
        if (quotePassList != null && !quotePassList.isEmpty()) {
          String guestDetailHead = jsonObject.getString("guestDetailHead");
          htmlText.append(guestDetailHead);

          // guests are laid out three per row
          for (int gs = 0; gs < quotePassList.size(); gs += 3) {
            // Each row fills every placeholder of guestDetailInput, so values from the previous
            // row never leak. Five guests give a row for guests 1 to 3 and a row for guests 4 and
            // 5, with the third slot of the second row blank.
            String guestType = "";
            String guestType1 = "";
            String guestType2 = "";

            String guestName = "";
            String guestName1 = "";
            String guestName2 = "";

            String guestTitle = "";
            String guestTitle1 = "";
            String guestTitle2 = "";

            if (quotePassList.size() >= gs + 1) {
              guestType = quotePassList.get(gs).getType();
              guestTitle = quotePassList.get(gs).getTitle();
              guestName = quotePassList.get(gs).getFirstName() + " " + quotePassList.get(gs).getLastName();
            }
            if (quotePassList.size() >= gs + 2) {
              guestType1 = quotePassList.get(gs + 1).getType();
              guestTitle1 = quotePassList.get(gs + 1).getTitle();
              guestName1 = quotePassList.get(gs + 1).getFirstName() + " " + quotePassList.get(gs + 1).getLastName();

            }
            if (quotePassList.size() >= gs + 3) {
              guestType2 = quotePassList.get(gs + 2).getType();
              guestTitle2 = quotePassList.get(gs + 2).getTitle();
              guestName2 = quotePassList.get(gs + 2).getFirstName() + " " + quotePassList.get(gs + 2).getLastName();

            }

            // The first row is labelled Lead with no number. Later rows are numbered from gs + 1,
            // so the second row's first guest is 4.
            if (gs == 0) {
              guestDetailInput.put("XXXLEADXXX", "Lead");
              guestDetailInput.put("XXXNO_ONEXXX", "");
            } else {
              guestDetailInput.put("XXXLEADXXX", "");
              guestDetailInput.put("XXXNO_ONEXXX", String.valueOf(gs + 1));
            }
            // A slot with no guest keeps the empty literal assigned above, which the reference
            // comparison detects. A present guest always has at least the space between the names.
            if (guestName != "" && guestName != null) {
              guestDetailInput.put("XXXGUEST_ONEXXX", "Guest");
              guestDetailInput.put("XXXTITLE_ONEXXX", guestTitle);
              guestDetailInput.put("XXXGUEST_NAME_ONEXXX", guestName);
              guestDetailInput.put("XXXADULT_ONEXXX", guestType);

            } else {
              guestDetailInput.put("XXXGUEST_ONEXXX", "");
              guestDetailInput.put("XXXTITLE_ONEXXX", "");
              guestDetailInput.put("XXXGUEST_NAME_ONEXXX", "");
              guestDetailInput.put("XXXADULT_ONEXXX", "");

            }

            if (guestName1 != "" && guestName1 != null) {
              guestDetailInput.put("XXXGUEST_TWOXXX", "Guest");
              guestDetailInput.put("XXXNO_TWOXXX", String.valueOf(gs + 2));
              guestDetailInput.put("XXXTITLE_TWOXXX", guestTitle1);
              guestDetailInput.put("XXXGUEST_NAME_TWOXXX", guestName1);
              guestDetailInput.put("XXXADULT_TWOXXX", guestType1);
            } else {
              guestDetailInput.put("XXXGUEST_TWOXXX", "");
              guestDetailInput.put("XXXNO_TWOXXX", "");
              guestDetailInput.put("XXXTITLE_TWOXXX", "");
              guestDetailInput.put("XXXGUEST_NAME_TWOXXX", "");
              guestDetailInput.put("XXXADULT_TWOXXX", "");

            }
            if (guestName2 != "" && guestName2 != null) {
              guestDetailInput.put("XXXGUEST_THREEXXX", "Guest");
              guestDetailInput.put("XXXNO_THREEXXX", String.valueOf(gs + 3));
              guestDetailInput.put("XXXTITLE_THREEXXX", guestTitle2);
              guestDetailInput.put("XXXGUEST_NAME_THREEXXX", guestName2);
              guestDetailInput.put("XXXADULT_THREEXXX", guestType2);

            } else {
              guestDetailInput.put("XXXGUEST_THREEXXX", "");
              guestDetailInput.put("XXXNO_THREEXXX", "");
              guestDetailInput.put("XXXTITLE_THREEXXX", "");
              guestDetailInput.put("XXXGUEST_NAME_THREEXXX", "");
              guestDetailInput.put("XXXADULT_THREEXXX", "");

            }

            guestDetailsText = readEmailFromHtml(guestDetailsPath, guestDetailInput);
            htmlText.append(guestDetailsText);
          }

        }

        // The mail body text comes before the hotel options.
        htmlText.append(mailContent);
        // One block per hotel option. The input map is reused: the amenity and cancellation
        // placeholders are reset at the top, and every other key is overwritten later in the pass.
        for (int i = 0; i < jsonArray.length(); i++) {
          String roomDesc = "";
          inclusions = "";
          starRating = 0;
          hotelAddress = "";
          input.put("XXXHOTEL_AMNETIES_IMGXXX", "");
          input.put("XXXCANCELPOLICYXXX", "");
          StringBuilder cancelPolicyStr = null;
          recommendationName = "";
          JSONObject obj = jsonArray.getJSONObject(i);
          String currencyCode = obj.getString("currencyCode");
          String hotelName = obj.getString("hotelName");
          // Rounded up to a whole amount before display.
          Double grossPrice = Math.ceil(obj.getDouble("grossPrice"));

          // star rating
          if (!obj.isNull("hotelStarRating")) {
            starRating = obj.getInt("hotelStarRating");
          }

          // address
          if (!obj.isNull("satguruHotelAddress") && obj.getJSONArray("satguruHotelAddress").length() > 0) {
            JSONArray hotelAddressArray = obj.getJSONArray("satguruHotelAddress");
            hotelAddress = hotelAddressArray.getJSONObject(0).getString("address1");
          }
          // hotel recommendation name
          if (!obj.isNull("hotelRecommendation")) {
            JSONObject hotelRecommendation = obj.getJSONObject("hotelRecommendation");
            recommendationName = hotelRecommendation.getString("recommendationName");

          }
          Double hotelPrice = grossPrice;

          // hotel images
          if (!obj.isNull("hotelImages") && obj.getJSONArray("hotelImages").length() > 0) {
            imgArray = obj.getJSONArray("hotelImages");

            JSONObject imgObj = imgArray.getJSONObject(0);
            // TTSATG images are served through downloadPortalFile; other suppliers' images keep
            // their own URL. Any ".." is removed and the base URL prefixed, so "../static/a.png"
            // becomes the base URL followed by "/static/a.png".
            if (!obj.isNull("serviceProviderCode") && obj.getString("serviceProviderCode").equalsIgnoreCase("TTSATG")) {
              hotelImage = "/downloadPortalFile?url=" + imgObj.getString("imgSupplierUrl");
            } else {
              hotelImage = imgObj.getString("imgSupplierUrl");
            }
            if (hotelImage.contains("..")) {
              hotelImage = hotelImage.replace("..", "");
              hotelImage = fullPath + hotelImage;
            }
          } else {
            hotelImage = fullPath + "/static/images/hotels/nt-fnd-htl.png";
          }
          // Each amenity icon path is made absolute with spaces encoded as %20, and all icons are
          // joined into one placeholder value.
          if (!obj.isNull("hotelAmneties") && obj.getJSONArray("hotelAmneties").length() > 0) {
            amnetiesArray = obj.getJSONArray("hotelAmneties");
            StringBuilder str = new StringBuilder();
            for (int a = 0; a < amnetiesArray.length(); a++) {
              JSONObject amenitiesObj = amnetiesArray.getJSONObject(a);
              String amnetiesImg = amenitiesObj.optString("amenitiesImgPath");
              if (amnetiesImg.contains("..")) {
                amnetiesImg = amnetiesImg.replace("..", "");
              }
              amnetiesImg = amnetiesImg.replace(" ", "%20");
              hotelAmnetiesImage = fullPath + amnetiesImg;

              str.append("<span><img src=\"" + hotelAmnetiesImage
                  + "\" style=\"vertical-align:middle;margin-right:3%\"></span>");

              input.put("XXXHOTEL_AMNETIES_IMGXXX", str.toString());

            }
          }
          String dotImg = fullPath + "/static/images/hotels/dot.jpg";
          String roomImg1 = fullPath + "/static/images/hotels/hotel_details/Room.png";
          StringBuilder str1 = new StringBuilder();
          str1.append("<td><img src=\"" + roomImg1 + "\" style=\"vertical-align:middle;\"></td>");
          // room details
          boolean roomDetails = true;
          StringBuilder bookThrough = new StringBuilder();
          // Room details take one of three forms. hotelList bookings other than THO list the
          // listed rooms. Details bookings and THO also build cancellation text. Anything else has
          // no room details, which later also blanks the guest details.
          if (!obj.isNull("bookThrough") && "hotelList".equalsIgnoreCase(obj.getString("bookThrough"))
              && !"THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
            roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
            int guestCount = 0;
            for (int a = 0; a < roomDetailsArray.length(); a++) {
              String roomName = "";
              String noOfRooms = "";
              // room description
              if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                // The code "GTA,GDI" is compared as one whole string, not split into two
                // suppliers.
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
              }
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomName");
                if ("TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {

                  int roomCount = roomDetailsArray.getJSONObject(a).optInt("noOfRooms");
                  for (int x = 0; x < roomCount; x++) {
                    roomName = roomCount + " X " + roomName;
                    if (!jsonObject1.isNull("hotelWidgetElement")) {
                      JSONArray hotelWidgetArray = jsonObject1.getJSONArray("hotelWidgetElement");
                      for (int y = 0; y < guestCount; y++) {
                        int adults = hotelWidgetArray.getJSONObject(y).getInt("noOfAdults");
                        int childs = hotelWidgetArray.getJSONObject(y).getInt("noOfChilds");
                        if (childs == 0) {
                          roomName = roomName + "(" + adults + " Adult(s)),";
                        } else {
                          roomName = roomName + "(" + adults + " Adult(s), " + childs + " Child(s)),";
                        }

                      }
                    }
                    if (roomName.lastIndexOf(",") >= 0) {
                      roomName = roomName.substring(0, roomName.lastIndexOf(","));
                    }
                    guestCount += 1;
                  }


                }

              }
              if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
              }
              if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomDescription");
              }

              // no of rooms
              if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                noOfRooms = String.valueOf(roomDetailsArray.getJSONObject(a).getInt("noOfRooms"));
              }
              // Rooms print as name X count, for example "Deluxe X 2".
              if (!roomName.equals("") && !noOfRooms.equals("")) {
                str1.append(
                    "<td><span style=\"vertical-align:middle;font-size:12px; color:#303030;\">" + roomName + " X "
                        + noOfRooms + "</span></td>");
              }


            }
            input.put("XXXHOTEL_ROOM_DETAILSXXX", str1.toString());
          } else if (!obj.isNull("bookThrough")
              && ("details".equalsIgnoreCase(obj.getString("bookThrough"))
              || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode")))) {
            cancelPolicyStr = new StringBuilder();
            int guestCount = 0;
            // Here LOH reads its rooms from hotelListRoomDetails and every other supplier from
            // roomDetails. Each room opens a "Room n :" label in the cancellation text.
            if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
              roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
            } else {
              roomDetailsArray = obj.getJSONArray("roomDetails");
            }
            for (int a = 0; a < roomDetailsArray.length(); a++) {
              String roomName = "";
              String noOfRooms = "";
              String roomDetailsStr = "";
              cancelPolicyStr.append("<b>" + "Room " + (a + 1) + " : " + "</b>");
              // room description
              if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
              }
              if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }

              }
              if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }

              }
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                  || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomName");
                if ("TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  // One guest group is added per booked unit, taking widget rooms in order through
                  // guestCount across all room entries. Deluxe with 2 units and widget rooms of 2
                  // adults and of 2 adults with 1 child gives "Deluxe(2 Adult(s)),Deluxe(2
                  // Adult(s), 1 Child(s))" once the trailing comma is cut. A count of 0 leaves the
                  // string empty, substring then throws, and no mail is sent.
                  int roomCount = roomDetailsArray.getJSONObject(a).optInt("noOfRooms");

                  for (int x = 0; x < roomCount; x++) {
                    if (!jsonObject1.isNull("hotelWidgetElement")) {
                      JSONArray hotelWidgetArray = jsonObject1.getJSONArray("hotelWidgetElement");
                      int adults = hotelWidgetArray.getJSONObject(guestCount).getInt("noOfAdults");
                      int childs = hotelWidgetArray.getJSONObject(guestCount).getInt("noOfChilds");
                      if (childs == 0) {

                        roomDetailsStr = roomDetailsStr + roomName + "(" + adults + " Adult(s))" + ",";
                      } else {
                        roomDetailsStr =
                            roomDetailsStr + roomName + "(" + adults + " Adult(s), " + childs + " Child(s))" + ",";
                      }

                    }
                    guestCount += 1;
                  }
                  roomName = roomDetailsStr.substring(0, roomDetailsStr.lastIndexOf(","));
                }

              }

              if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomType");
                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }
              }
              if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomName = roomDetailsArray.getJSONObject(a).getString("roomDescription");

                if (roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy").length() > 0) {
                  JSONArray cancellationArr = roomDetailsArray.getJSONObject(a).getJSONArray("allCancellationPolicy");
                  for (int k = 0; k < cancellationArr.length(); k++) {
                    cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                  }
                }
              }

              // no of rooms
              if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                noOfRooms = String.valueOf(roomDetailsArray.getJSONObject(a).getInt("noOfRooms"));
              }
              if (!roomName.equals("") && !noOfRooms.equals("")) {
                // TTSATG and LOH names already carry their guest groups, so no "X count" suffix is
                // added.
                if ("TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  str1.append("<td><span style=\"vertical-align:middle;font-size:12px; color:#303030;\">" + roomName
                      + "</span></td>");
                } else {
                  str1.append(
                      "<td><span style=\"vertical-align:middle;font-size:12px; color:#303030;\">" + roomName + " X "
                          + noOfRooms + "</span></td>");
                }
              }


            }
            input.put("XXXHOTEL_ROOM_DETAILSXXX", str1.toString());
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicyStr.toString() + "</span></td></tr></table>");
          } else {
            input.put("XXXHOTEL_ROOM_DETAILSXXX", "");
            roomDetails = false;
          }
          // roomDesc fills the number-of-rooms placeholder as a numbered list such as
          // "1.Deluxe<br/>2.Suite<br/>". roomTypecount is shared by every supplier's clause.
          int roomTypecount = 1;
          if (!obj.isNull("bookThrough")) {
            if ("hotelList".equalsIgnoreCase(obj.getString("bookThrough"))
                && !"THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
              roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
              // For LOH the first room's name is used on its own, without numbering.
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomDesc = roomDetailsArray.getJSONObject(0).getString("roomName");
              }
              for (int a = 0; a < roomDetailsArray.length(); a++) {
                JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                // for room description
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                  }
                }
                // for HBD
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomName") + "<br/>";
                  }
                }
                // for DOT
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                  }
                }
                // for MIK
                if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                  if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomDescription") + "<br/>";
                  }
                }
              }

            } else if ("details".equalsIgnoreCase(obj.getString("bookThrough"))
                || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
              cancelPolicyStr = new StringBuilder();
              roomDetailsArray = obj.getJSONArray("roomDetails");
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomDesc = roomDetailsArray.getJSONObject(0).getString("roomName");
              }
              for (int a = 0; a < roomDetailsArray.length(); a++) {
                cancelPolicyStr.append("<b>" + "Room " + (a + 1) + " : " + "</b>");
                JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                String extraBed = "";
                if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc +=
                      roomTypecount++
                          + "."
                          + roomobj.getString("roomType")
                          + (!roomobj.isNull("noOfExtraBeds") ? extraBed : "")
                          + "<br/>";
                }
                if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
                if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc += roomTypecount++ + "." + roomobj.getString("roomName") + "<br/>";
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
                if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc += roomTypecount++ + "." + roomobj.getString("rateBasiDesc") + "<br/>";
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
                if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  roomDesc += roomTypecount++ + "." + roomobj.getString("roomDescription") + "<br/>";
                  if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                    JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                    for (int k = 0; k < cancellationArr.length(); k++) {
                      cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                    }
                  }
                }
              }
              input.put("XXXCANCELPOLICYXXX",
                  "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                      + cancelPolicyStr.toString() + "</span></td></tr></table>");
              // quotes saved from the detail, review or guest page list the finally selected rooms
              if ("detail".equalsIgnoreCase(quoteModel.getQuoteSaveFrom())
                  || "review".equalsIgnoreCase(quoteModel.getQuoteSaveFrom())
                  || "guest".equalsIgnoreCase(quoteModel.getQuoteSaveFrom())) {
                // The list is rebuilt from finalSelectedRooms. LOH, TTSATG and HBD use roomName;
                // GTA,GDI, HCM, THO, TVC and DOT use roomType; any other supplier uses
                // roomDescription.
                roomDesc = "";
                if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                    || "HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                  for (int selectedRoom = 0; selectedRoom < jsonFinalSelectedRoomsArray.length(); selectedRoom++) {
                    JSONObject lohRoomobj = jsonFinalSelectedRoomsArray.getJSONObject(selectedRoom);
                    String roomType =
                        lohRoomobj.getString("roomName") != null ? lohRoomobj.getString("roomName") : "";
                    roomDesc += (selectedRoom + 1) + "." + roomType + "<br/>";
                  }
                } else {
                  if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                      || "DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    for (int selectedRoom = 0; selectedRoom < jsonFinalSelectedRoomsArray.length(); selectedRoom++) {
                      JSONObject selectedRoomobj = jsonFinalSelectedRoomsArray.getJSONObject(selectedRoom);
                      String roomType =
                          selectedRoomobj.getString("roomType") != null ? selectedRoomobj.getString("roomType") : "";
                      roomDesc += (selectedRoom + 1) + "." + roomType + "<br/>";
                    }
                  } else {
                    for (int selectedRoom = 0; selectedRoom < jsonFinalSelectedRoomsArray.length(); selectedRoom++) {
                      JSONObject mikRoomobj = jsonFinalSelectedRoomsArray.getJSONObject(selectedRoom);
                      String roomType =
                          mikRoomobj.getString("roomDescription") != null ? mikRoomobj.getString("roomDescription")
                              : "";
                      roomDesc += (selectedRoom + 1) + "." + roomType + "<br/>";
                    }
                  }
                }



              }
            }

          } else {
            // Without bookThrough the listed rooms are used. THO lists room types only; every
            // other supplier also adds its cancellation text, with a blank line after each room.
            if (!obj.isNull("hotelListRoomDetails")) {
              cancelPolicyStr = new StringBuilder();
              roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
              if ("LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                roomDesc = roomDetailsArray.getJSONObject(0).getString("roomName");
              }
              if (!"THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                for (int a = 0; a < roomDetailsArray.length(); a++) {
                  cancelPolicyStr.append("<b>" + "Room " + (a + 1) + " : " + "</b>");
                  JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "HCM".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "TVC".equalsIgnoreCase(obj.getString("serviceProviderCode"))
                        || "TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                    }
                  }
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("GTA,GDI".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                        JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                        for (int k = 0; k < cancellationArr.length(); k++) {
                          cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                        }
                      }
                    }
                  }
                  // for HBD
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("HBD".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      roomDesc += roomTypecount++ + "." + roomobj.getString("roomName") + "<br/>";
                      if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                        JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                        for (int k = 0; k < cancellationArr.length(); k++) {
                          cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                        }
                      }
                    }
                  }
                  // for DOT
                  if (!roomDetailsArray.getJSONObject(a).isNull("noOfRooms")) {
                    if ("DOT".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                      roomDesc += roomTypecount++ + "." + roomobj.getString("roomType") + "<br/>";
                      if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                        JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                        for (int k = 0; k < cancellationArr.length(); k++) {
                          cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                        }
                      }
                    }
                  }
                  // for MIK
                  if ("MIK".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                    roomDesc += roomTypecount++ + "." + roomobj.getString("roomDescription") + "<br/>";
                    if (roomobj.getJSONArray("allCancellationPolicy").length() > 0) {
                      JSONArray cancellationArr = roomobj.getJSONArray("allCancellationPolicy");
                      for (int k = 0; k < cancellationArr.length(); k++) {
                        cancelPolicyStr.append(cancellationArr.get(k) + "<br/>");
                      }
                    }
                    inclusions = "";
                  }
                  cancelPolicyStr.append("<br/>");
                }
              } else if ("THO".equalsIgnoreCase(obj.getString("serviceProviderCode"))) {
                if (obj.getJSONArray("hotelListRoomDetails").length() > 0) {
                  roomDetailsArray = obj.getJSONArray("hotelListRoomDetails");
                  for (int a = 0; a < roomDetailsArray.length(); a++) {
                    if (roomDetailsArray.getJSONObject(a) != null) {
                      JSONObject roomobj = roomDetailsArray.getJSONObject(a);
                      roomDesc += (a + 1) + "." + roomobj.getString("roomType") + "<br/>";
                    }
                  }
                }

              }
              input.put("XXXCANCELPOLICYXXX",
                  "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                      + cancelPolicyStr.toString() + "</span></td></tr></table>");

            }
          }

          // guest details
          if (!"TTSATG".equalsIgnoreCase(obj.getString("serviceProviderCode"))
              && !"LOH".equalsIgnoreCase(obj.getString("serviceProviderCode"))
              && !jsonObject1.isNull("hotelWidgetElement")) {
            // Guest counts per widget room are shown for suppliers other than TTSATG and LOH,
            // whose room names already carry them. The first cell is preceded by an empty cell.
            // Rooms without children print like "2Adult(s)", rooms with children like "2 Adult(s)
            // 1 Child(s)".
            JSONArray hotelWidgetArray = jsonObject1.getJSONArray("hotelWidgetElement");
            StringBuilder str = new StringBuilder();
            for (int a = 0; a < hotelWidgetArray.length(); a++) {
              int adults = hotelWidgetArray.getJSONObject(a).getInt("noOfAdults");
              int childs = hotelWidgetArray.getJSONObject(a).getInt("noOfChilds");
              if (childs == 0) {
                if (a == 0) {
                  str.append("<td></td>" + "<td style=\"color:#303030; font-size:12px;\">" + adults
                      + "Adult(s)" + "</td>");
                } else {
                  str.append("<td style=\"color:#303030; font-size:12px;\">" + adults + "Adult(s)"
                      + "</td>");
                }
                input.put("XXXHOTEL_GUEST_DETAILSXXX", str.toString());

              } else {
                if (a == 0) {
                  str.append("<td></td>" + "<td style=\"color:#303030; font-size:12px;\">" + adults
                      + " Adult(s) " + childs + " Child(s)" + "</td>");
                } else {
                  str.append("<td style=\"color:#303030; font-size:12px;\">" + adults + " Adult(s) "
                      + childs + " Child(s)" + "</td>");
                }
                input.put("XXXHOTEL_GUEST_DETAILSXXX", str.toString());
              }
            }
          } else {
            input.put("XXXHOTEL_GUEST_DETAILSXXX", "");
          }
          // Options without room details show no guest details either.
          if (!roomDetails) {
            input.put("XXXHOTEL_GUEST_DETAILSXXX", "");
          }
          // cancel policy for THO
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("THO")) {
            // For THO with tboCancelPolicy and no sendQuoteThrough, the first element of
            // tboCancelPolicy is an array of policies, and their charge lines, last cancellation
            // date and default policy become the text. A guest-details send uses tboCancelPolicy
            // as ready-made text. Otherwise the section is empty.
            if (!obj.isNull("tboCancelPolicy") && obj.isNull("sendQuoteThrough")) {
              JSONArray tboCancelPolicy = obj.getJSONArray("tboCancelPolicy").getJSONArray(0);
              StringBuilder strBuilder = new StringBuilder();
              for (int a = 0; a < tboCancelPolicy.length(); a++) {
                JSONObject cancelPolicyObj = tboCancelPolicy.getJSONObject(a);
                JSONArray cancelChargesArray =
                    cancelPolicyObj.getJSONArray("cancellationChargesDetailsList");
                for (int b = 0; b < cancelChargesArray.length(); b++) {
                  String cancellationPolicy =
                      cancelChargesArray.getJSONObject(b).getString("cancellationPolicy");
                  strBuilder
                      .append("<img src=\"" + dotImg + "\" style=\"vertical-align:middle;\"/>")
                      .append(cancellationPolicy + "<br/>");
                }
                String lastCancellationDate = null;
                if (!cancelPolicyObj.isNull("lastCancellationDate")) {
                  lastCancellationDate = cancelPolicyObj.getString("lastCancellationDate");
                  strBuilder.append("<b>" + "Last Cancellation Date" + "</b> = "
                      + lastCancellationDate + "<br/>");
                }
                String defaultPolicy = cancelPolicyObj.getString("defaultPolicy");
                strBuilder.append(defaultPolicy + "<br/>");
                input.put("XXXCANCELPOLICYXXX",
                    "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                        + strBuilder.toString() + "</span></td></tr></table>");
              }

            } else if ((!obj.isNull("tboCancelPolicy")) && obj.getString("sendQuoteThrough").equalsIgnoreCase("guestDetails")) {
              input.put("XXXCANCELPOLICYXXX",
                  "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                      + obj.getString("tboCancelPolicy") + "</span></td></tr></table>");
            } else {
              input.put("XXXCANCELPOLICYXXX", "");
            }

          }
          // cancel policy for HCM
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("HCM")) {
            // HCM, TVC and LOH policies are fetched live through cancellationPolicy and replace
            // any text built above, so each such option costs a supplier call while the mail is
            // built.
            String cancelPolicy = cancellationPolicy(obj, jsonObject1, request);
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicy + "</span></td></tr></table>");
          }
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("TVC")) {
            String cancelPolicy = cancellationPolicy(obj, jsonObject1, request);
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicy + "</span></td></tr></table>");
          }
          // cancel policy for LOH
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("LOH")) {
            String cancelPolicy = cancellationPolicy(obj, jsonObject1, request);
            input.put("XXXCANCELPOLICYXXX",
                "<table style=\"width:100%;\"><tr><td style=\"padding-top:10px;\" colspan=\"2\"><h2 style=\"margin:0; font-size:16px; color:rgb(62, 62, 62);font-weight: normal;\">Cancellation Policy</h2></td></tr><tr><td style=\"padding-top:10px;\"><span style=\"vertical-align:middle;color:rgb(62, 62, 62);font-size:14px;\">"
                    + cancelPolicy + "</span></td></tr></table>");
          }
          // cancel policy for TTSATG
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("TTSATG")) {
            // TTSATG options carry no cancellation section.
            input.put("XXXCANCELPOLICYXXX", "");
          }
          // hotel inclusions
          if (obj.getString("serviceProviderCode").equalsIgnoreCase("GTA,GDI") && !obj.isNull("inclusions")) {
            // GTA,GDI inclusions are plain text: the hotel's own for details bookings, or the
            // first listed room's when bookThrough is absent. Other suppliers' inclusions are an
            // array joined with line separators. Otherwise the placeholder gets the empty string
            // set at the top of the option.
            if (!obj.isNull("bookThrough") && "details".equalsIgnoreCase(obj.getString("bookThrough"))) {
              input.put("XXXINCLUSIONSXXX",
                  "<tr><td colspan=\"2\" style=\"color:#12964d; font-size:13px;padding:2px;\">" + obj.getString("inclusions")
                      + "</td></tr>");
            } else if (obj.isNull("bookThrough") && !obj.getJSONArray("hotelListRoomDetails").getJSONObject(0).isNull("inclusions")) {
              String gtaInclusion = obj.getJSONArray("hotelListRoomDetails").getJSONObject(0).getString("inclusions");
              input.put("XXXINCLUSIONSXXX",
                  "<tr><td colspan=\"2\" style=\"color:#12964d; font-size:13px;padding:2px;\">" + gtaInclusion
                      + "</td></tr>");
            } else {
              input.put("XXXINCLUSIONSXXX", inclusions);
            }
          } else if (!obj.isNull("inclusions") && obj.getJSONArray("inclusions").length() > 0) {
            JSONArray inclusionArray = obj.getJSONArray("inclusions");
            StringBuilder strBuilder = new StringBuilder();
            for (int b = 0; b < inclusionArray.length(); b++) {
              inclusions = inclusionArray.get(b).toString();
              strBuilder.append(inclusions + newline);
              input.put("XXXINCLUSIONSXXX",
                  "<tr><td colspan=\"2\" style=\"color:#12964d; font-size:13px;padding:2px;\">"
                      + strBuilder.toString() + "</td></tr>");
            }
          } else {
            input.put("XXXINCLUSIONSXXX", inclusions);
          }

          // These icon URLs for the template are all absolute under the request's base URL.
          String phoneImg = fullPath + "/static/images/phn.png";
          input.put("xxphoneImgxx", phoneImg);
          String mailImg = fullPath + "/static/images/mail.png";
          input.put("xxmailImgxx", mailImg);
          String bannerImg = fullPath + "/static/images/hotel_banner.png";
          input.put("xxbannerImgxx", bannerImg);
          String starImg = fullPath + "/static/images/icons/star_icon.png";
          String locationImg = fullPath + "/static/images/icons/location_icon.png";
          input.put("xxlocationImgxx", locationImg);
          String newphoneImg = fullPath + "/static/images/phone_new.png";
          input.put("xxnewphoneImgxx", newphoneImg);
          String clockImg = fullPath + "/static/images/icons/clock.png";
          input.put("xxclockImgxx", clockImg);
          String locImg = fullPath + "/static/images/icons/location_icon.png";
          input.put("xxlocImgxx", locImg);
          String faxImg = fullPath + "/static/images/hotels/hotel_eticket_fax.png";
          String webImg = fullPath + "/static/images/hotels/hotel_eticket_WEB.png";
          String eticketPhoneImg = fullPath + "/static/images/hotels/hotel_eticket_phone.png";
          dotImg = fullPath + "/static/images/hotels/dot.jpg";
          input.put("xxdotImgxx", dotImg);
          String roomImg = fullPath + "/static/images/hotels/hotel_details/Room.png";
          input.put("xxroomImgxx", roomImg);
          if (hotelImage.equals("")) {
            hotelImage = fullPath + "/static/images/hotels/nt-fnd-htl.png";
          }
          input.put("XXXCURRENCYXXX", currencyCode);

          input.put("XXXHOTELNAMEXXX", hotelName);
          input.put("XXXHOTEL_PRICEXXX", String.valueOf(df.format(hotelPrice)));
          input.put("XXXHOTEL_IMAGEXXX", hotelImage);
          input.put("XXXCHILD_NOXXX", String.valueOf(childNo));
          input.put("XXXADULT_NOXXX", String.valueOf(adultNo));
          input.put("XXXCHECK_IN_DATEXXX", checkInDate);
          input.put("XXXCHECK_OUT_DATEXXX", checkOutDate);
          input.put("XXXNO_OF_DAYSXXX", String.valueOf(daysNo));
          input.put("XXXNO_OF_ROOMSXXX", roomDesc);
          input.put("XXXHOTEL_ADDRESSXXX_", hotelAddress);
          input.put("XXXOPTIONXXX_", String.valueOf(i + 1));

          if (recommendationName != null && !recommendationName.equals("")) {
            input.put("XXXRECOMMENDATIONXXX", "<span style=\"background: #00b42a none repeat scroll 0 0;border-radius: 15px;color: #fff;font-size: 0.8em;padding: 0.25em 1em;\">"
                + recommendationName + "</span>");
          } else {
            input.put("XXXRECOMMENDATIONXXX", recommendationName);
          }

          Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
          int currentDayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK);
          // The current date prints as day, short month name and year.
          DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
          Date date = new Date();
          String currentDate = dateFormat.format(date);
          HotelHelperUtil.getDay(currentDayOfWeek);
          input.put("XXXCURRENTDATEXXX", currentDate);
          StringBuilder str = new StringBuilder();
          // One star icon is added per rating point; a rating of 0 or less leaves the placeholder
          // empty.
          if (starRating > 0) {

            for (int a = 0; a < starRating; a++) {
              str.append("<span style=\"width:140px;font-size:14px;color:#303030;vertical-align:middle;\"><img src=\""
                  + starImg + "\" style=\"\" ></img></span>" + " ");
              input.put("XXXSTAR_RATINGXXX", str.toString());
            }
          } else {
            input.put("XXXSTAR_RATINGXXX", "");
          }

          input.put("XXCURRENT_YEARXX", year);
          textt = readEmailFromHtml(path, input);
          String footerContent1 =
              "<tr><td align=\"center\" valign=\"top\" style=\"background: rgb(246, 130, 31) none repeat scroll 0px 0px; text-align: center;padding:5px;\"><span style=\"font-size:14px;text-align:center;color:rgb(62, 62, 62);display:inline-block;\">Copyrights &copy; ";
          String footerContent2 =
              "<a href=\"#\" style=\"color:rgb(62, 62, 62); text-decoration:none;\"> holidaydesk.example</a></span></td></tr>";
          // The footer carries the current year.
          String combineFooter = footerContent1 + year + footerContent2;


          // only the last hotel option carries the footer
          if (i == jsonArray.length() - 1) {
            textt = textt.replace("XXXFOTTER_CONTENTXXX", combineFooter);

          } else {
            textt = textt.replace("XXXFOTTER_CONTENTXXX", "");
          }
          htmlText.append(textt);
        }

        text = htmlText.toString();
        // The whole mail is wrapped in one bordered block 700 pixels wide.
        String content = "<div style='border:1px solid #ddd;width:700px;padding:1em;margin:0 auto'>" + text + "</div>";
        text = content;
      } catch (Exception e) {

        isMailsent = false;
        TTPortalLog.error(103, "Exception  :: error cause = "+e);
        TTPortalLog.printStackTrace(103, e);
        return isMailsent;
      }

      messageBean.setSubject("Holiday Desk || Hotel Quotation");
      messageBean.setMsgText(text);
      // Recipients are split on commas without trimming, so a space after a comma stays part of
      // the next address.
      String[] array = emailId.split(",");
      messageBean.setToAddr(array);
      messageBean.setFromAddr(fromAddr);
      messageBean.setMessagetype(pass);
      // Sending happens outside the inner try, so a failure here is caught by the outer catch and
      // returns false.
      quotationService.sendMailFromBranch(messageBean);
      isMailsent = true;
      TTPortalLog.info(103, " mail sent from >>>> " + fromAddr + ", to " + emailId);
      return isMailsent;
    } catch (Exception e) {
      TTPortalLog.printStackTrace(103, e);
      isMailsent = false;
    }
    return isMailsent;
  }

	
	/**
	 * this method is used to check and save traveller detail
	 * 
	 * @param hotelBookBean
	 * @param guestDetail
	 * @param userSessionBean
	 * @param session
	 * @return ResultBean
	 */
	public com.tt.satguruportal.common.modal.ResultBean checkSaveTravellerDetail(HotelBookingBean hotelBookBean,
			GuestDetails guestDetail, UserSessionBean userSessionBean, HttpSession session) {
		// The corporate id is resolved by successive overrides, and the last one wins. It starts
		// at -1, then takes the number after the first dash of the first passenger id for
		// c-passenger searches, then the first corporate id of the search, then the first adult's
		// own corporateId. That id and the first adult's company name are copied to every adult
		// and child of the booking bean, and the guests in guestDetail are saved. Any failure
		// returns a result marked as an error.
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		int corporateId = -1;
		String corporatePaxId = "";
		String passengerType = "";
		try {
			JSONObject obj = null;
			JSONObject guestObj = null;
			JSONArray corporateIdArray = null;
			JSONArray corporatePaxIdArray = null;

			obj = new JSONObject(hotelBookBean.getRequestBean());
			guestObj = new JSONObject(guestDetail);

			if (!obj.isNull("passengerType")) {
				passengerType = obj.getString("passengerType");
			}
			// getJSONArray throws when corporateIdList is absent, so every search sent here must
			// carry it.
			corporateIdArray = obj.getJSONArray("corporateIdList");
			if (passengerType.equals("c-passenger")) {
				corporatePaxIdArray = obj.getJSONArray("passengerIdList");
				if (!obj.isNull("passengerIdList") && corporatePaxIdArray.length() > 0) {
					corporatePaxId = corporatePaxIdArray.getString(0);
				}
				// A passenger id such as "P-42" gives 42. With no passenger id, the split yields
				// one empty element, reading index 1 throws, and the result is marked as an error.
				String[] coPax = corporatePaxId.split("-");
				corporateId = Integer.parseInt(coPax[1]);
				
			}
			
			JSONArray adultDetailArray = guestObj.getJSONArray("adultDetail");
			
			if (!obj.isNull("corporateIdList") && corporateIdArray.length()>0) {
				corporateId = corporateIdArray.getInt(0);
			}
			// The first adult must have companyName, or getString throws and nothing is saved.
			String companyName = adultDetailArray.getJSONObject(0).getString("companyName");
			if(!adultDetailArray.getJSONObject(0).isNull("corporateId")){
				corporateId = adultDetailArray.getJSONObject(0).getInt("corporateId");
			}
			// to set corporate id in adultsdetails
				List<AdultDetails> adultDetailsList = hotelBookBean
						.getGuestList().getAdultDetail();
				List<ChildDetails> childDetailsList = hotelBookBean
						.getGuestList().getChildDetail();
				if (adultDetailsList != null && !adultDetailsList.isEmpty()) {
					for (AdultDetails adultsObj : adultDetailsList) {
						adultsObj.setCompanyName(companyName);
						adultsObj.setCorporateId(corporateId);
					}
				}
				if (childDetailsList != null && !childDetailsList.isEmpty()) {
					for (ChildDetails childsObj : childDetailsList) {
						childsObj.setCorporateId(corporateId);
					}
				}
				HotelHelperUtil hotelUtil = new HotelHelperUtil();
				List<CountryBean> countryBean = (List<CountryBean>) geoLocationManager.fetchCountry();
				if (guestDetail != null
						&& guestDetail.getAdultDetail() != null
						&& !guestDetail.getAdultDetail().isEmpty()) {
					// Adults and children from guestDetail are saved with the country list. The
					// corporate id was written only to the booking bean's guest lists above.
					hotelUtil.saveAdultsDetails(guestDetail.getAdultDetail(),
							countryBean, paxService, userSessionBean, session);
					}
				if (guestDetail != null
						&& guestDetail.getChildDetail() != null
						&& !guestDetail.getChildDetail().isEmpty()) {
					hotelUtil.saveChildrenDetails(guestDetail,
							countryBean, paxService, userSessionBean);
				}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(103,e);
		}
		return resultBean;
	}

	/**
	 * Reads a template and replaces each key with its value, both trimmed, across the whole text,
	 * in the map's iteration order. A null value ends the replacements with a logged
	 * NullPointerException, and the partly filled text is returned.
	 */
	protected String readEmailFromHtml(String filePath,
			Map<String, String> input) {
		String msg = readContentFromFile(filePath);

		try {
			Set<Map.Entry<String, String>> entries = input.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				msg = msg.replace(entry.getKey().trim(), entry.getValue()
						.trim());
			}

		} catch (Exception ex) {
			TTPortalLog.printStackTrace(103, ex);
		}
		return msg;
	}

	/**
	 * Returns the file's text with the platform line separator after each line. A file that cannot
	 * be read yields an empty or partial string and a log entry, not an exception.
	 */
	private String readContentFromFile(String fileName) {
		StringBuffer contents = new StringBuffer();
		BufferedReader reader = null;
		TTPortalLog.info(103, "fileName ===" + fileName);
		try { // use buffering, reading one line at a time
			// FileReader always assumes default encoding is OK!
			reader = new BufferedReader(new FileReader(fileName));
			String line = null; // not declared within while loop
			while ((line = reader.readLine()) != null) {
				contents.append(line);
				contents.append(System.getProperty("line.separator"));
			}
		} catch (IOException ex) {
			TTPortalLog.printStackTrace(103, ex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					TTPortalLog.printStackTrace(103, ex);
				}
			}
		}
		return contents.toString();
	}

	/**
	 * Returns the supplier id for the provider code. With several rows the last one wins, and 0
	 * means none was found or the lookup failed.
	 */
	public int getSupplierId(String serviceProviderCode) {
		List<Object> suppIdList = new ArrayList<Object>();
		int suppId = 0;
		try {
			suppIdList = hotelManager.getSupplierId(serviceProviderCode);
			if (suppIdList != null && !suppIdList.isEmpty()) {
				Iterator<Object> it = suppIdList.iterator();
				while (it.hasNext()) {
					Object o = (Object) it.next();
					// A non-numeric value throws and is logged, leaving the last value parsed
					// before it.
					suppId = Integer.parseInt(o.toString());
				}
				return suppId;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return suppId;
	}

	/**
	 * Returns the currency id as text from the last non-null row, or null when none is found or
	 * the lookup fails; getCurrencyRate calls it for both currencies.
	 */
	public String getCurrencyId(String currencyCode) {
		List<Object> currencyIdList = new ArrayList<Object>();
		String currencyId = null;
		try {
			currencyIdList = hotelManager.getCurrencyId(currencyCode);
			if (currencyIdList != null && !currencyIdList.isEmpty()) {
				Iterator<Object> it = currencyIdList.iterator();
				while (it.hasNext()) {
					Object o = (Object) it.next();
					if (o != null) {
						currencyId = o.toString();
					}
				}
				return currencyId;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return currencyId;
	}

	
	/**
	 * Returns the branch id as text from the last non-null row, or null when none is found or the
	 * lookup fails.
	 */
	public String getFactBranchId(String branchId){
		List<Object> branchIdList = new ArrayList<Object>();
		String factBranchId = null;
		try{
			branchIdList = hotelManager.getFactBranchId(branchId);
			if (branchIdList != null && !branchIdList.isEmpty()) {
				Iterator<Object> it = branchIdList.iterator();
				while (it.hasNext()) {
					Object o = (Object) it.next();
					if (o != null) {
						factBranchId = o.toString();
					}
				}
				return factBranchId;
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return factBranchId;
	}

	
	/**
	 * Groups payment modes into tabs, kept in insertion order. A Wallet mode not routed through a
	 * gateway gets its own tab keyed "id-Wallet". A gateway-routed mode joins one tab per gateway
	 * row whose column 0 equals its id, keyed by columns 3 and 2, with entries of the mode id and
	 * column 1. Mode 4 and row (4, G, Cards, 2) give tab "2-Cards" holding "4-G". Other modes get
	 * no tab, and an empty input gives an empty map.
	 */
	public Map<String, List<String>> makePaymentTabs(List<PaymentMode> paymentModeList){
		Map<String, List<String>> paymentMap = new LinkedHashMap<String,List<String>>();
		if(paymentModeList!=null && !paymentModeList.isEmpty()){
		try{
			// The gateway rows are fetched once and reused for every mode.
			List<Object[]> paymentGateway = hotelManager.fetchPaymentGateway();
			for(PaymentMode mode:paymentModeList){
				List<String> gatewayList = new ArrayList<String>();
				if("Wallet".equalsIgnoreCase(mode.getPaymentModeName()) && mode.getThroughPg()==0){
					gatewayList.add(mode.getPaymentModeId()+"-"+"Wallet");
					paymentMap.put(mode.getPaymentModeId()+"-"+"Wallet", gatewayList);
				}else{
					if(mode.getThroughPg()==1 && paymentGateway!=null && !paymentGateway.isEmpty()){
						for(Object[] object:paymentGateway){
							if (Integer.parseInt(object[0].toString())==mode.getPaymentModeId()){
								if(paymentMap.containsKey(object[3].toString() +"-"+ object[2].toString())){
									List<String> gate = (List<String>) paymentMap.get(object[3].toString() +"-"+ object[2].toString());
									gate.add(mode.getPaymentModeId() + "-" + object[1].toString());
									paymentMap.put(object[3].toString() +"-"+ object[2].toString(), gate);
								}else{
									gatewayList = new ArrayList<String>();
									gatewayList.add(mode.getPaymentModeId() + "-" + object[1].toString());
									paymentMap.put(object[3].toString() +"-"+ object[2].toString(), gatewayList);
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			TTPortalLog.printStackTrace(0,e);
		}
		}
		return paymentMap;
	}

	/**
	 * Wraps the agency's financial records in a ResultBean and flags an error instead of throwing.
	 */
	public com.tt.satguruportal.common.modal.ResultBean getCreditWallet(String agencyCode) {
		com.tt.satguruportal.common.modal.ResultBean resultBean = new com.tt.satguruportal.common.modal.ResultBean();
		try {
			TTPortalLog.info(114,
					"Inside method of getCreditWallet");
			List<OrganizationFinancialModel> financialModels = (List<OrganizationFinancialModel>) hotelManager
					.getCreditWallet(agencyCode);
			resultBean.setResultList(financialModels);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, e);
		}
		return resultBean;
	}

	/**
	 * Returns the country for the code, or null when the lookup fails.
	 */
	public CountryBean searchCountryName(String countryCode) {
		CountryBean countryBean = null;
		try {
			TTPortalLog.info(103,
					"Inside method of searchCountryName");
			countryBean = (CountryBean) hotelManager.searchCountryName(countryCode);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return countryBean;
	}

	
	/**
	 * Builds the HTML cancellation policy text for the selected hotel by querying
	 * the Expedia, Travco or LOH hotel service, depending on the provider code.
	 * Returns whatever was collected before any failure.
	 */
	public String cancellationPolicy(JSONObject selectedHotel, JSONObject hotelReqBeanObj, HttpServletRequest request ) 
	{
		
		String sProviderCode = null;
		String hotelCode = "";
		String suppCode = "";
		String currencyCode = "";
		int[] childAges = null;
		String jsonString = "";
		StringBuilder cancelPolicyStr = new StringBuilder();
		HotelAvailAndPricingReqBean expRoomAvailReq = new HotelAvailAndPricingReqBean();
		HotelCancellationDetailsRequestBean cancellationDetailsRequestBean = new HotelCancellationDetailsRequestBean();
		cancellationDetailsRequestBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
		HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();
		List<RoomRequestBean> roomList = null;
		RoomRequestBean roomRequestBean = null;
		String scheme = request.getScheme();
		String serverName = request.getServerName();
		int portNumber = request.getServerPort();
		String contextPath = request.getContextPath();
		String fullPath = scheme +"://"+serverName  + ":" + portNumber + contextPath;
		String dotImg = fullPath + "/static/images/hotels/dot.jpg";
		String ipAddr = HotelHelperUtil.getClientIp(request);
		try
		{
			bookingRulesReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
			if(!selectedHotel.isNull("serviceProviderCode"))
			{
				sProviderCode = selectedHotel.getString("serviceProviderCode");
			}
			
			if(!selectedHotel.isNull("currencyCode"))
			{
				// The presence of currencyCode gates the read, but supplierCurrency is what is
				// sent, as in hotelRoomAvailability.
				currencyCode = selectedHotel.getString("supplierCurrency");
			}
			
			// A session without LOGGEDIN_USER throws here, and an empty string is returned.
			UserSessionBean userSessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");

			String suppProductJson = userSessionBean.getProductSupplierJson();
			expRoomAvailReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode") );
			if(!selectedHotel.isNull("hotelSatSuppModel"))
			{
				JSONArray hotelCodeDetailsArr = selectedHotel.getJSONArray("hotelSatSuppModel");
				JSONObject hotelCodeDetailsObj;
				if(hotelCodeDetailsArr.length() >0)
				{
					for(int i=0; i<hotelCodeDetailsArr.length(); i++)
					{
						hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						 
						// The hotel code comes from the mapping whose supplier matches the
						// provider code, while suppCode keeps the last mapping's code for the
						// configuration.
						if(hotelCodeDetailsObj.getString("suppCode").equalsIgnoreCase(sProviderCode))
						{
							hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
						}
						suppCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}
			
			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
			cancellationDetailsRequestBean.setServiceConfigModel(configModel);
			expRoomAvailReq.setServiceConfigModel(configModel);
			bookingRulesReqBean.setServiceConfigModel(configModel);

			// userAgent is required in the search JSON; without it getString throws and the result
			// is empty.
			String userAgent = hotelReqBeanObj.getString("userAgent");
			if("HCM".equalsIgnoreCase(sProviderCode) || "EXP".equalsIgnoreCase(sProviderCode))
			{
				//Check Room Availability
				expRoomAvailReq.setCheckInDate(hotelReqBeanObj.getString("checkInDate"));
				expRoomAvailReq.setCheckOutDate(hotelReqBeanObj.getString("checkOutDate"));
				expRoomAvailReq.setCurrencyCode(currencyCode);
				expRoomAvailReq.setHotelID(hotelCode);
				if(!hotelReqBeanObj.isNull("hotelWidgetElement")){
					JSONArray roomArr = hotelReqBeanObj.getJSONArray("hotelWidgetElement");
					roomList = new ArrayList<RoomRequestBean>();
					for(int i =0; i<roomArr.length(); i++)
					{
						roomRequestBean = new RoomRequestBean();
						JSONObject guestObj = roomArr.getJSONObject(i);
						int totalAdults = guestObj.getInt("noOfAdults");
						int totalChildren = 0;
						if(!guestObj.isNull("noOfChilds"))
						{
							totalChildren = guestObj.getInt("noOfChilds");
						}
						
						roomRequestBean.setAdults(String.valueOf(totalAdults));
						roomRequestBean.setChildren(String.valueOf(totalChildren));
						childAges = new int[totalChildren];

						for (int k = 0; k < totalChildren; k++) {
							childAges[k] = k + 1;
						}

						roomRequestBean.setChildrenAge(childAges);
						roomList.add(roomRequestBean);
					}
					expRoomAvailReq.setRoomList(roomList);
					expRoomAvailReq.setSessionId(request.getSession().getId());
					expRoomAvailReq.setIpAddr(ipAddr);
					expRoomAvailReq.setUserAgentData(userAgent);
				}
				jsonString = expediaHotelService.searchAvailAndPricing(expRoomAvailReq);
				if (jsonString != null && !jsonString.equals(""))
				{
					// Availability is requested again, and each returned room is matched to the
					// selected rooms by both room code and rate code. A match adds that room's
					// first cancellation policy, labelled with the selected room's position.
					JSONObject availResp = new JSONObject(jsonString);
					JSONArray roomAvailArr = availResp.getJSONObject("hotel").getJSONArray("hotelRooms");
					JSONObject roomAvailObj, selectedRoomObj;
					JSONArray selectedRoomsArr;

					for (int i = 0; i < roomAvailArr.length(); i++)
					{
						roomAvailObj = roomAvailArr.getJSONObject(i);
						selectedRoomsArr = selectedHotel.getJSONArray("hotelListRoomDetails");
						for (int j = 0; j < selectedRoomsArr.length(); j++)
						{
							selectedRoomObj = selectedRoomsArr.getJSONObject(j);
							if (selectedRoomObj.getString("roomCode").equals(roomAvailObj.getString("roomCode")) &&
								selectedRoomObj.getString("rateCode").equals(roomAvailObj.getString("rateCode")))
							{
								cancelPolicyStr.append("<b>Room " + (j + 1) +": </b>");
								cancelPolicyStr.append(roomAvailObj.getJSONArray("allCancellationPolicy").get(0) + "<br/>");
							}
						}
					}
				}
			}
			
			if("TVC".equalsIgnoreCase(sProviderCode))
			{
				// Each selected room's cChargesCode goes into the cancellation request, and every
				// returned charge line becomes one dotted line.
				JSONArray selectedRoomsArr = selectedHotel.getJSONArray("hotelListRoomDetails");
				List<HotelRoomCategoryBean> hotelRoomList = new ArrayList<HotelRoomCategoryBean>();
				HotelRoomCategoryBean roomBean = null;
				for(int j=0; j< selectedRoomsArr.length(); j++)
				{
					roomBean = new HotelRoomCategoryBean();
					JSONObject hotelRoomsObj = selectedRoomsArr.getJSONObject(j);
					roomBean.setcChargesCode(hotelRoomsObj.getString("cChargesCode"));
					hotelRoomList.add(roomBean);
				}
				cancellationDetailsRequestBean.setRoomBean(hotelRoomList);
				cancellationDetailsRequestBean.setHotelCode(hotelCode);
				cancellationDetailsRequestBean.setCheckInDate(hotelReqBeanObj.getString("checkInDate"));
				cancellationDetailsRequestBean.setDuration(hotelReqBeanObj.getInt("noOfDays"));
				jsonString = travcoHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
			
				if (jsonString != null && !jsonString.equals(""))
				{
					JSONObject cancelPolicyObj = new JSONObject(jsonString);
					JSONArray cancelChargesList = cancelPolicyObj.getJSONArray("cancellationChargesDetailsList");
					for(int a =0; a<cancelChargesList.length(); a++)
					{
						cancelPolicyStr.append("<img src=\"" + dotImg + "\" style=\"vertical-align:middle;\"/>").append(cancelChargesList.getJSONObject(a).getString("cancellationPolicy") + "<br/>");
					}
				}
			}
			
			if("LOH".equalsIgnoreCase(sProviderCode))
			{
				// LOH uses the first selected room's rate key. It writes the first-day cost, the
				// description and each rule's from-date and percentage in response order.
				bookingRulesReqBean.setRatePlanCode(selectedHotel.getJSONArray("hotelListRoomDetails").getJSONObject(0).getString("rateKey"));
				bookingRulesReqBean.setCheckInDate(hotelReqBeanObj.getString("checkInDate"));
				bookingRulesReqBean.setCheckOutDate(hotelReqBeanObj.getString("checkOutDate"));
				bookingRulesReqBean.setHotelCode(hotelCode);
				String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
				
				if (bookingRuleRespJson != null	&& !bookingRuleRespJson.equals(""))
				{
					JSONObject bookingRulesObj = new JSONObject(bookingRuleRespJson);
					JSONArray hotelJsonArray = bookingRulesObj.getJSONArray("hotels");
					JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
					if(!hotelJsonObj.isNull("cancelPolicyInfo")){
						JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
						for(int k=0; k<cancelPolicyJsonArray.length(); k++){
							JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
							
							if (!cancelPolicyObj.isNull("firstDayCostCancellation")) 
							{
								cancelPolicyStr.append("<b>First Day Cost Cancellation </b>= " + cancelPolicyObj.getString("firstDayCostCancellation") + "<br/>");
							}
							if (!cancelPolicyObj.isNull("description")) {
								cancelPolicyStr.append("<b>Description</b> = " + cancelPolicyObj.getString("description") + "<br/>");
							}
							if (!cancelPolicyObj.isNull("policyRules")) {
								JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
								for(int l=0; l<policyRulesArray.length(); l++){
									JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
									if(!policyRulesObj.isNull("dateFrom")){
										cancelPolicyStr.append("<img src=\"" + dotImg + "\" style=\"vertical-align:middle;\"/>").append(" From Date = " + policyRulesObj.getString("dateFrom"));
									}
									if(!policyRulesObj.isNull("percentPrice")){
										cancelPolicyStr.append("  Cancellation Charge (Percentage)= " + policyRulesObj.getString("percentPrice") + "% " + "<br/>");
									}
								}

							}	
						}
					}
				}
				
			}
		}
		catch (Exception e)
		{
			TTPortalLog.printStackTrace(103, e);
		}
		return cancelPolicyStr.toString();
	}

	
	
	/**
	 * Builds cancellation-policy markup for the guest-details page. TBO or THO hotels are priced
	 * again with the selected room combination, and the policy is listed per selected room. HBD
	 * hotels with RECHECK rates are re-checked, and each room's policies are listed. Error
	 * messages and per-room TBO fields go through escapeHtml, and null is returned when nothing
	 * was built.
	 */
	public String guestDtlsCancellationPolicy (HotelBookingBean hotelBookBean,UserSessionBean userSessionBean, HttpSession session) {
		JSONObject hotelSelectObj =null;
		JSONObject hotelRequestObj = null;
		String hotelCode ="";
		String sessionId ="";
		String supplierCode = null;
		StringBuilder cancelPolicyStr = new StringBuilder(); 
		int noOfRooms = 0;
		HotelAvailAndPricingReqBean hotelReqBean = null;
		CommonUtil<Object> commonUtil = new CommonUtil();
		HotelBookRequestBean requestBean=new HotelBookRequestBean();
		RoomRequestBean roomRequestBean = null;
		String cancelPolicystr = null;
		try {
			hotelReqBean=new HotelAvailAndPricingReqBean();
			hotelReqBean.setAgencyCode((String)session.getAttribute("agencyCode"));
			hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
			hotelRequestObj = new JSONObject(hotelBookBean.getRequestBean());
			if (!hotelRequestObj.isNull("noOfRooms"))
				noOfRooms = hotelRequestObj.getInt("noOfRooms");
				
			String suppProductJson=userSessionBean.getProductSupplierJson();
			if(!hotelSelectObj.isNull("sessionId"))
				sessionId = hotelSelectObj.getString("sessionId");
			if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
				if (hotelCodeDetailsArr.length() > 0) {
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
						supplierCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}
			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson,supplierCode);
			hotelReqBean.setServiceConfigModel(configModel);
			requestBean.setServiceConfigModel(configModel);
			// The TBO/THO path runs only when the chosen hotel carries roomDetails.
			if(("TBO".equalsIgnoreCase(supplierCode) || "THO".equalsIgnoreCase(supplierCode)) && !hotelSelectObj.isNull("roomDetails")) {
				JSONArray roomDetailsArr = null;
				String resultIndex = null;
				String roomCombIndex = null;
				roomDetailsArr = hotelSelectObj.getJSONArray("roomDetails");
				if (roomDetailsArr != null && roomDetailsArr.length() > 0) {
					// Every pass sets the same values, so the result is that of the last pass.
					// Outside the details page the combination is the last entry of
					// roomCombinationIndexList; on the details page it is finalSelectedRoomIndex.
					for (int i = 0; i < roomDetailsArr.length(); i++) {
						
						resultIndex = hotelSelectObj.getString("resultIndex");
						hotelReqBean.setSessionId(sessionId);
						hotelReqBean.setHotelCode(hotelCode);
						hotelReqBean.setResultIndex(resultIndex);
						hotelReqBean.setFixedFormat(hotelSelectObj.getString("optForBookingFixedFormat"));
						if(hotelSelectObj.isNull("bookThrough") || !"details".equalsIgnoreCase(hotelSelectObj.getString("bookThrough"))) {
							JSONArray roomComList = hotelSelectObj.getJSONArray("roomCombinationIndexList");
							for(int a=0;a<roomComList.length();a++) {
								roomCombIndex = roomComList.get(a).toString();
							}
						}else {
							roomCombIndex = hotelSelectObj.getString("finalSelectedRoomIndex");
						}
						hotelReqBean.setRoomCombinationIndex(roomCombIndex);
					}
					String jsonString = tboHotelService.hotelAvailAndPricing(hotelReqBean);
					HotelAvailAndPricingRespBean hotelAvailPriceResp = (HotelAvailAndPricingRespBean) commonUtil
							.convertJSONIntoObject(jsonString,HotelAvailAndPricingRespBean.class);
					
					// Converting the response to HotelAvailAndPricingRespBean and back through
					// Gson keeps only the bean's fields. The replaceAll patterns match a backslash
					// followed by r or n in the JSON text, so escaped line breaks become spaces.
					jsonString = new Gson().toJson(hotelAvailPriceResp);
					if (jsonString.contains("\\r"))
						jsonString = jsonString.replaceAll("\\\\r", " ");
					if (jsonString.contains("\\n"))
						jsonString = jsonString.replaceAll("\\\\n", " ");
					CallLog.createXmlFiles(jsonString, "Hotels", "CancellationPolicy", "TboCancelPolicy.json");
					TTPortalLog.info(103,("Availaibility Reponse JSON for THO Supplier for Pricing::::")+jsonString);
					
					// The selected indexes are read before the response is checked. A hotel
					// without finalSelectedRoomIndex throws here, and null is returned because no
					// text has been built yet.
					String [] finalSelectedRoomIndex = hotelSelectObj.getString("finalSelectedRoomIndex").split(",");
					JSONObject availPricingObj = new JSONObject(jsonString);
					// The error message is shown in red. When it contains a colon, only the part
					// between the first and second colon is kept, so "E12: No rooms: retry" shows
					// " No rooms".
					if(!availPricingObj.isNull("errorCode") && !availPricingObj.isNull("errorMsg")) {
						if		(availPricingObj.getString("errorMsg").contains(":")) {
						String [] errMsg = availPricingObj.getString("errorMsg").split(":");
						cancelPolicyStr.append("<span class='red'>"+escapeHtml(errMsg[1])+ "</span>");
						}else {
							cancelPolicyStr.append("<span class='red'>"+escapeHtml(availPricingObj.getString("errorMsg"))+ "</span>");
						}
					}else {
						// "####" separates the overall policy text from the per-room details
						cancelPolicyStr.append(hotelAvailPriceResp.getAllCancellationPolicy()+ "####");
						JSONArray cancelPolicyarr = availPricingObj.getJSONArray("cancellationChargesDetailsList");
						// For each selected room index, policy entries with the same roomIndex are
						// listed under that room. Entries without a roomIndex are listed under
						// every room, so with two selected rooms each such entry appears twice.
						for (int a = 0;a<finalSelectedRoomIndex.length;a++) {
							String index = finalSelectedRoomIndex[a];
							cancelPolicyStr.append("<strong> Room "+(a+1)+": </strong>");
							for (int b = 0;b<cancelPolicyarr.length();b++) {
								JSONObject cancelPolicyObj = cancelPolicyarr.getJSONObject(b);
								resultIndex = cancelPolicyObj.optString("roomIndex");
								if(resultIndex != null && !resultIndex.isEmpty()) {
									if(resultIndex.equals(index)) {
										if (!cancelPolicyObj.isNull("fromDate")) {
											cancelPolicyStr.append(" From Date = " + escapeHtml(cancelPolicyObj.getString("fromDate")));
										}
										if (!cancelPolicyObj.isNull("toDate")) {
											cancelPolicyStr.append(" To Date = " + escapeHtml(cancelPolicyObj.getString("toDate")));
										}
										if (!cancelPolicyObj.isNull("currency")) {
											cancelPolicyStr.append(" Currency = " + escapeHtml(cancelPolicyObj.getString("currency")));
										}
										if (!cancelPolicyObj.isNull("chargeType")) {
											cancelPolicyStr.append(" Charge Type = " + escapeHtml(cancelPolicyObj.getString("chargeType")));
										}
										if (!cancelPolicyObj.isNull("cancellationCharge")) {
											cancelPolicyStr.append(" Cancellation Charge = "
													+ escapeHtml(cancelPolicyObj.getString("cancellationCharge")));
										}	
											cancelPolicyStr.append("<br/>");
									}
								}else {
									if (!cancelPolicyObj.isNull("fromDate")) {
										cancelPolicyStr.append(" From Date = " + escapeHtml(cancelPolicyObj.getString("fromDate")));
									}
									if (!cancelPolicyObj.isNull("toDate")) {
										cancelPolicyStr.append(" To Date = " + escapeHtml(cancelPolicyObj.getString("toDate")));
									}
									if (!cancelPolicyObj.isNull("currency")) {
										cancelPolicyStr.append(" Currency = " + escapeHtml(cancelPolicyObj.getString("currency")));
									}
									if (!cancelPolicyObj.isNull("chargeType")) {
										cancelPolicyStr.append(" Charge Type = " + escapeHtml(cancelPolicyObj.getString("chargeType")));
									}
									if (!cancelPolicyObj.isNull("cancellationCharge")) {
										cancelPolicyStr.append(" Cancellation Charge = "
												+ escapeHtml(cancelPolicyObj.getString("cancellationCharge")));
									}	
										cancelPolicyStr.append("<br/>");
										TTPortalLog.info(103,"This is cancellation Policy condition when Room Index is not coming");
								}
							}
						}
						// The last cancellation date and the default policy follow the room lines,
						// and hotel norms are appended as given.
						if(!availPricingObj.isNull("lastCancelDeadline")) {
							cancelPolicyStr.append("<strong> Last Cancellation Date </strong> = "+escapeHtml(availPricingObj.getString("lastCancelDeadline")) + "<br/>");
						}
						if(!availPricingObj.isNull("defaultPolicy")) {
							cancelPolicyStr.append("<strong> Default Policy </strong>= "+escapeHtml(availPricingObj.getString("defaultPolicy")) + "<br/>");
						}
						if(!availPricingObj.isNull("hotelNormsSet") && availPricingObj.getJSONArray("hotelNormsSet").length() > 0) {
							cancelPolicyStr.append("<strong> Hotel Norm(s) </strong>= ");
							JSONArray hotelNormsArr = availPricingObj.getJSONArray("hotelNormsSet");
							for (int x=0;x<hotelNormsArr.length();x++) {
							cancelPolicyStr.append(availPricingObj.getJSONArray("hotelNormsSet").get(x)+ "<br/>");
						    }
						}
					}
				}
			}
			
			if ("HBD".equalsIgnoreCase(supplierCode)) {
				List<String> recheckRateKeys = new ArrayList<String>();
				if (!hotelSelectObj.isNull("roomDetails")) {
					JSONArray roomDetailsArr = null;
					String resultIndex = null;
					String roomCombIndex = null;
					roomDetailsArr = hotelSelectObj.getJSONArray("roomDetails");
					if (roomDetailsArr != null && roomDetailsArr.length() > 0) {
						for (int i = 0; i < roomDetailsArr.length(); i++) {
							JSONObject roomObj = roomDetailsArr.getJSONObject(i);
							roomRequestBean = new RoomRequestBean();
							if (roomObj.getString("rateType").equalsIgnoreCase("RECHECK"))
								recheckRateKeys.add(roomObj.getString("rateKey"));
							hotelReqBean.setNoOfRooms(noOfRooms);
						}
					}
				}
				// The HBD re-check runs only when some room has a RECHECK rate. A response lacking
				// either errorCode or errorMsg is read as success, and each room's first rate
				// supplies its allCancellationPolicies text after a Room n label.
				if (!recheckRateKeys.isEmpty() && recheckRateKeys != null) {
					hotelReqBean.setLanguage("ENG");
					hotelReqBean.setUpselling("true");
					hotelReqBean.setRateKey(recheckRateKeys);
					String jsonString = hbdHotelService.searchAvailAndPricing(hotelReqBean);
					CallLog.createXmlFiles(jsonString, "Hotels", "CancellationPolicy","HBDCancelPolicy.json");
					if (jsonString.contains("\\r"))
						jsonString = jsonString.replaceAll("\\\\r", " ");
					if (jsonString.contains("\\n"))
						jsonString = jsonString.replaceAll("\\\\n", " ");
					TTPortalLog.info(103,"Availaibility Reponse JSON for HBD Supplier for Checkrate::::"+jsonString);
					JSONObject chkRateRespObj = new JSONObject(jsonString);
					if (chkRateRespObj.isNull("errorCode") || chkRateRespObj.isNull("errorMsg")) {
						JSONObject hotelObj = chkRateRespObj.getJSONObject("hotel");
						hotelObj.getJSONArray("hotelRooms");
							for (int a = 0; a < hotelObj.getJSONArray("hotelRooms").length(); a++) {
								cancelPolicyStr.append("<strong>Room "+(a+1)+ ": </strong>");
								JSONObject roomObj = hotelObj.getJSONArray("hotelRooms").getJSONObject(a);
								cancelPolicyStr.append(roomObj.getJSONArray("roomRatesInfo").getJSONObject(0)
										.getString("allCancellationPolicies"));
							}
					}else {
						cancelPolicyStr.append("<span class='red'>"+escapeHtml(chkRateRespObj.getString("errorMsg"))+"</span>");
					} 
				}
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		// apostrophes are escaped so the text can be embedded in single-quoted markup
		if(cancelPolicyStr!=null && !cancelPolicyStr.toString().isEmpty()) {
		cancelPolicystr = cancelPolicyStr.toString().replace("'", "&#39;");
		}
		return cancelPolicystr;
	}

	
	/**
	 * Escapes the five HTML special characters. The ampersand goes first so the ampersands added
	 * by the later replacements are not escaped again; null stays null.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	
	/**
	 * Loads the agency's recent searches with the given limit and marks each as clickable only if
	 * its check-in date is today or later.
	 */
	public List<HotelLastFiveSearchModel> getNoOfRecords(int agencyId, String limit) {
		List<HotelLastFiveSearchModel> lastFiveSearchModelList=new ArrayList<HotelLastFiveSearchModel>();
		try {
			  lastFiveSearchModelList=hotelManager.getNoOfRecords(agencyId,limit);
			  for(HotelLastFiveSearchModel hotelLastFiveSearchModel: lastFiveSearchModelList) {
		      	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				 // Today is formatted and parsed back to drop the time of day. A search checking
				 // in today compares equal and stays clickable, while one that checked in
				 // yesterday is marked No. A null check-in date throws, and the list is returned
				 // with the marks set so far.
				 Date dateWithoutTime = sdf.parse(sdf.format(new Date()));
		     	 int dateMargin=hotelLastFiveSearchModel.getCheckInDate().compareTo(dateWithoutTime);
		     	 if(dateMargin<0) {
		     		hotelLastFiveSearchModel.setIsClickable("No"); 
		     	 }else {
		     		hotelLastFiveSearchModel.setIsClickable("Yes"); 
		     	 }
			  }
			  return lastFiveSearchModelList;
		}catch(Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		return lastFiveSearchModelList;
	}

	
	
	
	/**
	 * Keeps the first five searches in the order given and deletes the rest one by one, so a list
	 * of 7 deletes the entries at positions 5 and 6. A failure stops the deletions and is logged.
	 */
	public void deleteLastFiveObject(List<HotelLastFiveSearchModel> lastFiveSearchModelList) {
		try {
			if(lastFiveSearchModelList.size()>5) {
				for(int i=5;i<lastFiveSearchModelList.size();i++) {
					hotelManager.deleteLastFiveObject(lastFiveSearchModelList.get(i));
				}
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		
	}

	

	/**
	 * Saves the widget's search as a recent-search record with one room model per widget room and
	 * one age model per child. Each child points back to its room and each room to the search.
	 * Returns the manager's result, or 0 if anything fails.
	 */
	public int addLastFiveSearchObject(HotelWidget hotelWidget, UserSessionBean userSessionBean){
		
		int result = 0;
		
		try {
			
			HotelLastFiveSearchModel hotelLastFiveSearchModel = new HotelLastFiveSearchModel();

			int noOfRooms = hotelWidget.getHotelWidgetElement().size();

			List<HotelLastFiveRoomModel> hotelLastFiveRoomModelList = new ArrayList<HotelLastFiveRoomModel>();
			HotelLastFiveRoomModel hotelLastFiveRoomModel = null;
			int j = 0;
			for (int i = 0; i < noOfRooms; i++) {
				hotelLastFiveRoomModel = new HotelLastFiveRoomModel();
				hotelLastFiveRoomModel.setNoOfAdult(hotelWidget
						.getHotelWidgetElement().get(i).getNoOfAdults());

				hotelLastFiveRoomModel.setNoOfChild(hotelWidget
						.getHotelWidgetElement().get(i).getNoOfChilds());

				hotelLastFiveRoomModel
						.setHotelLastFiveSearchModel(hotelLastFiveSearchModel);

				// Ages are saved only when the room has children, and their number follows the
				// childAges list rather than noOfChilds.
				if (hotelWidget.getHotelWidgetElement().get(i).getNoOfChilds() > 0) {
					int noOfChilds = hotelWidget.getHotelWidgetElement()
							.get(i).getChildAges().size();

					List<HotelLastFiveAgeModel> hotelLastFiveAgeModelList = new ArrayList<HotelLastFiveAgeModel>();
					HotelLastFiveAgeModel hotelLastFiveAgeModel = null;
					for (j = 0; j < noOfChilds; j++) {
						hotelLastFiveAgeModel = new HotelLastFiveAgeModel();
						hotelLastFiveAgeModel.setChildAge(hotelWidget
								.getHotelWidgetElement().get(i).getChildAges()
								.get(j).getAge());
						hotelLastFiveAgeModel
								.setHotelLastFiveRoomModel(hotelLastFiveRoomModel);
						hotelLastFiveAgeModelList.add(hotelLastFiveAgeModel);
					}

					hotelLastFiveRoomModel
							.setHotelLastFiveAgeModel(hotelLastFiveAgeModelList);

				}

				hotelLastFiveRoomModelList.add(hotelLastFiveRoomModel);

			}

			hotelLastFiveSearchModel
					.setHotelLastFiveRoomModel(hotelLastFiveRoomModelList);

			hotelLastFiveSearchModel.setHotelName(hotelWidget.getHotelName());
			hotelLastFiveSearchModel
					.setCountryName(hotelWidget.getCountryName());
			hotelLastFiveSearchModel.setCityName(hotelWidget.getCityName());
			hotelLastFiveSearchModel.setLatitude(hotelWidget.getLatitude());
			hotelLastFiveSearchModel.setLongitude(hotelWidget.getLongitude());
			hotelLastFiveSearchModel.setGeoString(hotelWidget.getGeoString());

			// The widget's dates are parsed in dd/MM/yyyy form.
			Date checkInDate = CommonUtil.convertStringToDateIndianFormat(
					hotelWidget.getCheckInDate(), "dd/MM/yyyy");
			Date checkOutDate = CommonUtil.convertStringToDateIndianFormat(
					hotelWidget.getCheckOutDate(), "dd/MM/yyyy");

			hotelLastFiveSearchModel.setCheckInDate(checkInDate);
			hotelLastFiveSearchModel.setCheckOutDate(checkOutDate);
			hotelLastFiveSearchModel.setNoOfRooms(noOfRooms);
			hotelLastFiveSearchModel.setNationality(hotelWidget
					.getNationality());
			hotelLastFiveSearchModel.setNationalityCode(hotelWidget
					.getNationalityCode());
			hotelLastFiveSearchModel.setResidence(hotelWidget.getResidence());
			hotelLastFiveSearchModel.setResidenceCode(hotelWidget
					.getResidenceCode());
			hotelLastFiveSearchModel.setTravelFor(hotelWidget.getTravelFor());
			hotelLastFiveSearchModel.setNoOfDays(hotelWidget.getNoOfDays());
			hotelLastFiveSearchModel.setUserAgent(hotelWidget.getUserAgent());
			hotelLastFiveSearchModel.setLocationName(hotelWidget
					.getLocationName());
			hotelLastFiveSearchModel.setCreationTime(new Date());
			hotelLastFiveSearchModel
					.setCreatedBy(userSessionBean.getUserId());
			hotelLastFiveSearchModel.setLastModifiedBy(userSessionBean
					.getUserId());
			hotelLastFiveSearchModel.setLastModifiedTime(new Date());
			hotelLastFiveSearchModel.setStatus(1);

			// A session without an agent id is stored under agency 0.
			if (userSessionBean.getAgentId() != null) {
				hotelLastFiveSearchModel.setAgencyId(Integer
						.parseInt(userSessionBean.getAgentId()));
			} else {
				hotelLastFiveSearchModel.setAgencyId(0);
			}

			result = hotelManager.saveLastFiveSearchObject(hotelLastFiveSearchModel);
			
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return result;
	}

	
	
	/**
	 * Returns the recent searches matching the hotel name, or an empty list when the lookup fails.
	 */
	public List<HotelLastFiveSearchModel> hotelNameSearch(String hotelName, int agencyId){
		
		List<HotelLastFiveSearchModel> hotelLastFiveSearchModelList = new ArrayList<HotelLastFiveSearchModel>();
		
		try {
			
			hotelLastFiveSearchModelList = hotelManager.hotelNameSearch(hotelName, agencyId);
			
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return hotelLastFiveSearchModelList;
		
		
	}

	
	/**
	 * Failures are logged, not thrown.
	 */
	public void updateExistingObject(HotelLastFiveSearchModel hotelLastFiveSearchModel){
		
		try {
			
			
			hotelManager.updateExistingObject(hotelLastFiveSearchModel);
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		
		
	}

	
	/**
	 * Returns the recent searches matching the widget's country and city, or an empty list when
	 * the lookup fails.
	 */
	public List<HotelLastFiveSearchModel> hotelCountryCitySearch(HotelWidget hotelWidget,
			int agencyId) {
		
List<HotelLastFiveSearchModel> hotelLastFiveSearchModelList = new ArrayList<HotelLastFiveSearchModel>();
		
		try {
			
			hotelLastFiveSearchModelList = hotelManager.hotelCountryCitySearch(hotelWidget, agencyId);
			
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return hotelLastFiveSearchModelList;
		
	}

	
	/**
	 * Fetches HCM availability for the search and writes the check-in and special check-in
	 * instructions as HTML into the given response bean, which is also returned. With no hotel in
	 * the response, the supplier's errorMsg becomes the info. Empty text becomes null, and any
	 * failure returns null.
	 */
	public HotelInformationResponseBean getHCMImpInfoObj(
			HotelInformationResponseBean hotelInfoRsp, HotelAvailAndPricingReqBean expRoomAvailReq, String hotelCode, 
			String ipAddr, JSONObject hotelReqBeanObj, String currencyCode, String sessionId) {
		String jsonString = null;
		JSONObject objJson = null;
		JSONObject hotelObj = null;
		int[] childAges = null;


		StringBuilder importantInfo = null;
		String checkInInstructions = null, spclCheckInInstructions = null;

		try {
			expRoomAvailReq.setHotelID(hotelCode);
			expRoomAvailReq.setCheckInDate(hotelReqBeanObj
					.getString("checkInDate"));
			expRoomAvailReq.setCheckOutDate(hotelReqBeanObj
					.getString("checkOutDate"));
			expRoomAvailReq.setCurrencyCode(currencyCode);

			// The room list mirrors the one hotelRoomAvailability builds, except that the session
			// id is the one passed in.
			if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
				JSONArray roomArr = hotelReqBeanObj
						.getJSONArray("hotelWidgetElement");

				List<RoomRequestBean> roomList = new ArrayList<RoomRequestBean>();
				RoomRequestBean roomRequestBean = null;
				JSONObject guestObj = null;

				for (int i = 0; i < roomArr.length(); i++) {
					roomRequestBean = new RoomRequestBean();
					guestObj = roomArr.getJSONObject(i);
					int totalAdults = guestObj.getInt("noOfAdults");
					int totalChildren = 0;

					if (!guestObj.isNull("noOfChilds")) {
						totalChildren = guestObj.getInt("noOfChilds");
					}
                      
					roomRequestBean.setAdults(String.valueOf(totalAdults));
					roomRequestBean.setChildren(String.valueOf(totalChildren));
					childAges = new int[totalChildren];

					// child ages are filled with sequential placeholder values
					for (int temp = 0; temp < totalChildren; temp++) {
						childAges[temp] = temp + 1;
					}
					roomRequestBean.setChildrenAge(childAges);
					roomList.add(roomRequestBean);
				}
				expRoomAvailReq.setRoomList(roomList);
				expRoomAvailReq.setSessionId(sessionId);
				expRoomAvailReq.setIpAddr(ipAddr);
				expRoomAvailReq.setUserAgentData(hotelReqBeanObj.getString("userAgent"));
			}

			jsonString = expediaHotelService.searchAvailAndPricing(expRoomAvailReq);
			TTPortalLog.info(103, "Availaibility Reponse JSON for Expedia Supplier::::"+jsonString);
			objJson = new JSONObject(jsonString);

			if (!objJson.isNull("hotel")) {
				hotelObj = objJson.getJSONObject("hotel");
				importantInfo = new StringBuilder();
				if (!hotelObj.isNull("checkInInstructions")) {
					checkInInstructions = hotelObj
							.getString("checkInInstructions");

					if (checkInInstructions != null
							&& !"".equalsIgnoreCase(checkInInstructions)) {
						importantInfo
								.append("<p><b>Check-In Instructions</b></p><br/>");
						importantInfo.append(checkInInstructions + "<br/>");

					}
				}

				if (!hotelObj.isNull("spclCheckinInstruction")) {
					spclCheckInInstructions = hotelObj
							.getString("spclCheckinInstruction");
					if (spclCheckInInstructions != null
							&& !"".equalsIgnoreCase(spclCheckInInstructions)) {
						importantInfo
								.append("<p><b>Special Check-In Instructions</b></p><br/>");
						importantInfo.append(spclCheckInInstructions);
					}
				}
				hotelInfoRsp.setHotelInfo(importantInfo.toString());

				// No instructions at all leave the info null rather than an empty string, so the
				// caller's put drops the key.
				if (hotelInfoRsp.getHotelInfo() == null
						|| "".equals(hotelInfoRsp.getHotelInfo())) {
					hotelInfoRsp.setHotelInfo(null);
				}

			} else {
				if (!objJson.isNull("errorMsg")) {
					hotelInfoRsp.setHotelInfo(objJson.getString("errorMsg"));
				}
			}

			return hotelInfoRsp;
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return null;
	}

	
	/**
	 * Calls the GTA information service and uses the description of the report whose type is
	 * pleasenote, compared without case; with several such reports the last wins. No matching
	 * report leaves the info null, and a response without hotel uses errorMsg or null. The given
	 * bean is filled and returned, or null on failure.
	 */
	public HotelInformationResponseBean getGTAImpInfoObj(
			HotelInformationResponseBean hotelInfoRsp,
			HotelInformationRequestBean hotelInfoReq, String cityCode) {
		try {
			if (cityCode != null) {
				hotelInfoReq.setCityCode(cityCode);
			}
			String jsonString = gtaHotelService.searchHotelInfo(hotelInfoReq);
			JSONObject objJson = new JSONObject(jsonString);

			if (!objJson.isNull("hotel")) {
				JSONObject hotelObj = objJson.getJSONObject("hotel");
				// getJSONArray throws when the hotel has no reports, and the method then returns
				// null.
				JSONArray reportsArr = hotelObj.getJSONArray("reports");

				if(reportsArr != null && reportsArr.length() > 0){
					for(int i=0; i<reportsArr.length(); i++){
						JSONObject reportObj = reportsArr.getJSONObject(i);

						if(reportObj.getString("reportType").equalsIgnoreCase("pleasenote")){
							hotelInfoRsp.setHotelInfo(reportObj.getString("reportDescription"));
						}
					}
				}

				

				if (hotelInfoRsp.getHotelInfo() == null
						|| "".equals(hotelInfoRsp.getHotelInfo())) {
					hotelInfoRsp.setHotelInfo(null);
				}

			} else {
				if(!objJson.isNull("errorMsg")){
					hotelInfoRsp.setHotelInfo(objJson.getString("errorMsg"));
				} else{
					hotelInfoRsp.setHotelInfo(null);
				}

			}

			return hotelInfoRsp;
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return null;
	}

	
	/**
	 * Asks for LOH booking rules for the first listed room's rate key and returns the raw
	 * response, or null on any failure. An absent agency code is sent as an empty string.
	 */
	public String getUpdatedPrice(HotelBookingBean hotelBookBean,
			String suppProductJson, HttpServletRequest request)
			throws JsonProcessingException, SocketException {

		JSONObject hotelSelectObj = null;
		String suppCode = null;
		String sProvider = null;
		String hotelCode = null;
		String ratePlanCode = null;
		String bookingRuleRespJson = null;
		String checkInDate = null;
		String checkOutDate = null;

		JSONObject bookingRulesResp = null;

		HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();

		try {

			if (request.getSession().getAttribute("agencyCode") != null) {
				bookingRulesReqBean.setAgencyCode((String) request.getSession()
						.getAttribute("agencyCode"));
			} else {
				bookingRulesReqBean.setAgencyCode("");
			}
			bookingRulesResp = new JSONObject();

			if (hotelBookBean.getHotelSelect() != null
					&& !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {
				hotelSelectObj = new JSONObject(
						hotelBookBean.getHotelSelect());
				sProvider = hotelSelectObj.getString("serviceProvider");
			}

			// With an empty hotelSelect, hotelSelectObj is null here, the call throws, and null is
			// returned.
			if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObj
						.getJSONArray("hotelSatSuppModel");

				if (hotelCodeDetailsArr.length() > 0) {

					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr
								.getJSONObject(i);
						suppCode = hotelCodeDetailsObj.getString("suppCode");
						hotelCode = hotelCodeDetailsObj
								.getString("suppHotelCode");
					}

				}
			}

			ServiceConfigModel configModel = HotelRestUtil
					.prepareServiceConf(suppProductJson, suppCode);
			bookingRulesReqBean.setServiceConfigModel(configModel);

			ratePlanCode = hotelSelectObj.getJSONArray("hotelListRoomDetails")
					.getJSONObject(0).getString("rateKey");

			if (hotelBookBean.getHotelWidget() != null) {
				checkInDate = hotelBookBean.getHotelWidget().getCheckInDate();
				checkOutDate = hotelBookBean.getHotelWidget().getCheckOutDate();
			} else {
				checkInDate = hotelBookBean.getCheckInDate();
				checkOutDate = hotelBookBean.getCheckOutDate();
			}

			bookingRulesReqBean.setHotelCode(hotelCode);
			bookingRulesReqBean.setRatePlanCode(ratePlanCode);
			bookingRulesReqBean.setCheckInDate(checkInDate);
			bookingRulesReqBean.setCheckOutDate(checkOutDate);
			bookingRulesReqBean.setCurrencyCode(hotelSelectObj.optString("supplierCurrency"));

			bookingRuleRespJson = lohHotelService
					.hotelBookRules(bookingRulesReqBean);

		} catch (NumberFormatException e) {
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "NumberFormatException::::"+e.getMessage());
		} catch (JSONException jsonException) {
			TTPortalLog.printStackTrace(103, jsonException);
			TTPortalLog.info(103, "JSONException::::"+jsonException.getMessage());
		} catch (Exception exception) {
			TTPortalLog.printStackTrace(103, exception);
			TTPortalLog.info(103, "Exception::::"+exception.getMessage());
		}

		return bookingRuleRespJson;

	}

	/**
	 * Returns HBD rate-comment JSON for the bean's rate comment id and the search's check-in date.
	 * It reads from Redis when cached; otherwise it calls the supplier and caches any non-empty
	 * answer. Other suppliers, and failures, return an empty string.
	 */
	public String getHbdRateCommentDetails(HotelBookingBean hotelBookBean, UserSessionBean userSessionBean,
			HttpSession session, RedisService redisService) {

		HotelRateCommentReqBean requestBean = null;
		JSONObject hotelSelectObj = null;
		JSONObject hotelRequestObj = null;
		String supplierCode = null;
		String jsonString = "";

		try {
			requestBean = new HotelRateCommentReqBean();

			hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
			hotelRequestObj = new JSONObject(hotelBookBean.getRequestBean());

			String suppProductJson = userSessionBean.getProductSupplierJson();

			if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
				JSONObject hotelCodeDetailsObj = null;
				if (hotelCodeDetailsArr.length() > 0) {
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						supplierCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}

			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, supplierCode);
			requestBean.setServiceConfigModel(configModel);

			if ("HBD".equalsIgnoreCase(supplierCode)) {
				// The check-in date is converted from dd/MM/yyyy to yyyy-MM-dd for both the
				// request and the cache key.
				String chkInDate = HotelHelperUtil.formatDate(hotelRequestObj.getString("checkInDate"), "dd/MM/yyyy",
						"yyyy-MM-dd");
				// Requests comments numbered 1 to 1000.
				requestBean.setFrom(1);
				requestBean.setTo(1000);
				requestBean.setChkInDate(chkInDate);
				requestBean.setRateCommentId(hotelBookBean.getRateCommentsId());

				// Rate comments are cached per check-in date and rate comment id
				String rateCommentkey = null;
				Boolean isRateCommentkeyFound = false;
				try {
					// The key is HBD_, the converted date, a #, and the rate comment id,
					// normalised by prepareKeyForAutoSuggest and upper-cased.
					rateCommentkey = HotelHelperUtil
							.prepareKeyForAutoSuggest(new StringBuilder().append("HBD_").append(chkInDate).append("#")
									.append(hotelBookBean.getRateCommentsId()).toString());
					
					if(rateCommentkey!= null && !rateCommentkey.isEmpty())
					{
						rateCommentkey=rateCommentkey.toUpperCase();
					}
					
					com.tt.satguruportal.common.modal.ResultBean resultBean = RedisCachePortalUtil.isSearchKeyInCacheHotel(rateCommentkey, redisService);
					// Uses the same three-way cache handling as hotelImportantInfo: read on a hit,
					// and call the supplier and store on a miss, an unreadable hit or a failed
					// lookup.
					if (resultBean != null && !resultBean.isError()) {
						isRateCommentkeyFound = resultBean.getResultBoolean();
						if (isRateCommentkeyFound) {
							resultBean = RedisCachePortalUtil.getResponseFromCacheHotel(rateCommentkey, redisService);
							if (resultBean != null && !resultBean.isError()) {
								jsonString = resultBean.getResultString();
								CallLog.info(26,
										new StringBuilder("Resp JSON from RedisCachePortalUtil for HBD RateCommentId ::::").append(jsonString).toString());
							} else {
								jsonString = hbdHotelService.rateCommentsDetails(requestBean);
								if (jsonString != null && !jsonString.isEmpty())
									RedisCachePortalUtil.setResponseInCacheHotel(rateCommentkey, jsonString, redisService);
							}
						} else {
							jsonString = hbdHotelService.rateCommentsDetails(requestBean);
							if (jsonString != null && !jsonString.isEmpty())
								RedisCachePortalUtil.setResponseInCacheHotel(rateCommentkey, jsonString, redisService);

						}
					} else {
						jsonString = hbdHotelService.rateCommentsDetails(requestBean);
						if (jsonString != null && !jsonString.isEmpty())
							RedisCachePortalUtil.setResponseInCacheHotel(rateCommentkey, jsonString, redisService);
					}
				} catch (Exception e) {
					TTPortalLog.printStackTrace(103, e);
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return jsonString;
	}

	
	/**
	 * Prices one hotel from the request JSON through the rules and agency markup, and returns
	 * {t3Price, serviceCharge, discount, agencyMarkup}. The two stages fail separately. A failed
	 * rule stage leaves out its three keys and leaves the markup base at 0; a failed markup stage
	 * leaves out agencyMarkup. reqJsonStr is parsed outside the try, so invalid JSON throws to the
	 * caller.
	 */
	public String fetchRuleEngineDetails(String reqJsonStr, RuleSimulationService ruleSimulationService,
			UserSessionBean userSessionBean) {

		JSONObject allPricesObj = new JSONObject();
		com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean ruleBean = null;
		JSONObject reqJSON = new JSONObject(reqJsonStr);
		double totalAgencyMarkup = 0;
		double totalAmtToPay = 0;
		try {
			ruleBean = new com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean();
			List<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean> respList = new ArrayList<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean>();
			com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleBean = new com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean();
			fareRuleBean.setFareFromTo(reqJSON.optDouble("fareFromTo"));
			fareRuleBean.setHotelName(reqJSON.optString("hotelName"));

			String suppHotelCode = reqJSON.optString("suppHotelCode");
			String suppCode = reqJSON.optString("suppCode");

			// Supplier hotel codes are cut down before rule matching. DOT keeps the text before
			// the first |, GDI the second ;-separated part, and HBD the part after the first dash,
			// so "123|X" becomes "123".
			if ("DOT".equalsIgnoreCase(suppCode))
				suppHotelCode = suppHotelCode.split("\\|")[0];
			else if ("GDI".equalsIgnoreCase(suppCode))
				suppHotelCode = suppHotelCode.split(";")[1];
			else if ("HBD".equalsIgnoreCase(suppCode))
				suppHotelCode = suppHotelCode.split("-")[1];

			fareRuleBean.setHotelCode(suppHotelCode);
			fareRuleBean.setNoOfPax(reqJSON.optInt("noOfPax"));
			fareRuleBean.setNoOfRooms(reqJSON.optInt("noOfRooms"));
			fareRuleBean.setDuration(reqJSON.optInt("duration"));
			fareRuleBean.setHotelGroup("");
			fareRuleBean.setStarRatingCode(reqJSON.optString("starRatingCode"));
			fareRuleBean.setDestinationCountry(reqJSON.optString("destinationCountry"));
			fareRuleBean.setDestinationCity(reqJSON.optString("destinationCity"));

			fareRuleBean.setSupplierCode(suppCode);
			fareRuleBean.setBlackoutStartDate("");
			fareRuleBean.setBlackoutEndDate("");
			fareRuleBean.setRoomType("");
			fareRuleBean.setRatePlanType("");
			// An empty or absent tax is sent as "0".
			if (reqJSON.optString("taxsAmount") != null && !reqJSON.optString("taxsAmount").isEmpty()) {
				fareRuleBean.setTaxsAmount(reqJSON.optString("taxsAmount"));
			} else {
				fareRuleBean.setTaxsAmount("0");
			}
			respList.add(fareRuleBean);

			ruleBean.setRespList(respList);

			ProductModel product = null;
			ProductModel productModal = null;
			boolean isRuleTextUpdated = false;
			boolean flagTextRule = false;
			List<ProductModel> productList = null;

			product = new ProductModel();
			product.setStatus(1);
			product.setProductCode("proHotel");

			ResultBean resultBeanProduct = productService.getProducts(product);

			if (resultBeanProduct != null && !resultBeanProduct.isError()) {
				productList = (List<ProductModel>) resultBeanProduct.getResultList();

				if (productList != null && !productList.isEmpty()) {
					productModal = productList.get(0);

					if (productModal != null && (productModal.getRuleText() != null && !productModal.getRuleText().isEmpty())) {
						Date ruleLastUpdated = productModal.getRuleLastUpdated();
						Date kieSessionLastUpdated = KieSessionService.kieHotelSessionLastUpdated;

						// Applies the same refresh rule as hotelRoomAvailability with the test
						// turned around: the session is reused only when it exists and is newer
						// than the rule text.
						if (ruleLastUpdated != null && kieSessionLastUpdated != null) {
							if (ruleLastUpdated.getTime() < kieSessionLastUpdated.getTime())
								isRuleTextUpdated = true;
						}

						if (KieSessionService.kieSessHotel != null && isRuleTextUpdated)
							KieSessionService.getKieSessionHotel();
						else {
							flagTextRule = KieSessionService.writeRuleTextHotel(productModal.getRuleText());

							if (flagTextRule) {
								KieSessionService.kieSessHotel = null;
								KieSessionService.getKieSessionHotel();
							}
						}
					} else {
						KieSessionService.kieSessHotel = null;
						CallLog.info(105, "No approved hotel rules found.");
					}
				}
			}

			com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean hotelSearchRespBean = ruleSimulationService
					.applyRuleOnHotelResult(ruleBean, KieSessionService.kieSessHotel, userSessionBean.getCountryId(), userSessionBean.getAgentId(),
							userSessionBean.getBranchId(), null, reqJSON.optString("nationality"));

			com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleResp = hotelSearchRespBean.getRespList().get(0);

			allPricesObj.put("t3Price", fareRuleResp.getT3Price());
			allPricesObj.put("serviceCharge", fareRuleResp.getServiceChargePrice());
			allPricesObj.put("discount", fareRuleResp.getDiscountPrice());

			// Fare 200, T3 price 20, service charge 10 and discount 5 give 225, the base for a
			// percentage markup. optDouble yields NaN when fareFromTo is absent.
			totalAmtToPay = reqJSON.optDouble("fareFromTo") + fareRuleResp.getT3Price()
					+ fareRuleResp.getServiceChargePrice() - fareRuleResp.getDiscountPrice();

		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		try {
			HotelResultsRequestBean hotelResultBean = new HotelResultsRequestBean();
			AgencyMarkup agencyMarkup = new AgencyMarkup();
			agencyMarkup.setCorporateId(-1);
			agencyMarkup.setStatus(1);
			agencyMarkup.setProductRefId(2);
			agencyMarkup.setDomInt(0);

			List<String> passengerIdList = new ArrayList<String>();
			JSONArray paxIdArr = reqJSON.optJSONArray("passengerIdList");

			// Unlike hotelRoomAvailability, this tolerates absent id lists.
			if (paxIdArr != null && paxIdArr.length() > 0) {
				for (int i = 0; i < paxIdArr.length(); i++) {
					passengerIdList.add(String.valueOf(paxIdArr.get(i)));
				}
			}

			agencyMarkup.setPassengerIdList(passengerIdList);

			List<String> corporateIdList = new ArrayList<String>();
			JSONArray corpIdArr = reqJSON.optJSONArray("corporateIdList");

			if (corpIdArr != null && corpIdArr.length() > 0) {
				for (int i = 0; i < corpIdArr.length(); i++) {
					corporateIdList.add(String.valueOf(corpIdArr.get(i)));
				}
			}

			agencyMarkup.setCorporateIdList(corporateIdList);

			agencyMarkup.setPassengerType(reqJSON.optString("passengerType"));
			hotelResultBean.setAgencyMarkup(agencyMarkup);
			HotelResultsRequestBean resultsReqBean = HotelServices.fetchAgencyMarkup(hotelResultBean, agentServices,userSessionBean);

			// Going through Float.toString keeps the float's written decimal, so 2.1f becomes 2.1
			// rather than 2.0999999046325684.
			if (resultsReqBean.getTotalAgencyMarkUp() > 0)
				totalAgencyMarkup = Double.parseDouble(Float.toString(resultsReqBean.getTotalAgencyMarkUp()));

			// A markup type of 1 means the markup is a percentage of the amount to pay
			if (resultsReqBean.getMarkUpType() == 1)
				totalAgencyMarkup = totalAmtToPay * (totalAgencyMarkup / 100);

			// A type-1 markup of 10 on a total of 225 writes 22.5, while a flat markup of 10
			// writes 10.0.
			allPricesObj.put("agencyMarkup", totalAgencyMarkup);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return allPricesObj.toString();
	}

}
