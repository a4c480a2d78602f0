package com.tt.satguruportal.hotel.service;

import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.hotel.dao.HotelDao;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.HotelSearchRespDataBean;
import com.tt.satguruportal.hotel.model.HotelsFareRuleRespBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.service.QuotationService;
import com.tt.ts.common.enums.service.EnumService;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.product.service.ProductService;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ws.rest.hotel.services.ExpediaHotelService;
import com.tt.ws.rest.hotel.services.GTAHotelService;
import com.tt.ws.rest.hotel.services.HotelBedsHotelService;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.tt.ws.rest.hotel.services.LOHHotelService;
import com.tt.ws.rest.hotel.services.TBOHotelService;
import com.tt.ws.rest.hotel.services.TravcoHotelService;
import com.ws.services.hotel.bean.HotelSearchRequestBean;
import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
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
	private static final String FILTERED_RESULT_CACHE_KEY = "filtered_RESULT_CACHE_KEY";
	private static final String FILTERED_TEN_RESULT_CACHE_KEY = "filtered_TEN_RESULT_CACHE_KEY";
	private static final String SUPP_PRICE_RESULT_CACHE_KEY = "supp_PRICE_RESULT_CACHE_KEY";

	
	@Autowired
	transient MessageSource messageSource;

	@Autowired
	transient HotelManager hotelManager;

	@Autowired
	transient HotelHelperUtil hotelutil;

	@Autowired
	transient HotelDao hotelDao;

	@Autowired
	private transient GeoLocationManager geoLocationManager;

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
    
    @Autowired
    transient HotelBookService hotelBookService;

    
    @Autowired
    private transient EnumService enumService;
    
    @Autowired
	private EmailSenderService emailSenderService;

	transient ResourceBundle bundle=null;

	@Autowired
	private RedisService redisService;

	@Autowired
	private HotelServices hotelServices;
	
	@Autowired
	private AgentService agentServices;

	@Autowired
	private ProductService productService;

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
		// Parses the supplier price JSON, moves each result's fareFromTo into currencyCode where a
		// rate is known, and returns the list as JSON again; request and session are used only for
		// the missing-rate notification.
		HotelSearchRespDataBean hotelSearchRespDataBean = (HotelSearchRespDataBean) hotelutil
				.convertJSONIntoObject(priceResponse, HotelSearchRespDataBean.class);
		respList = hotelSearchRespDataBean.getRespList();
		if (respList != null && !respList.isEmpty()) {
			for (int i = 0; i < respList.size(); i++) {
				supplierCurrCode = respList.get(i).getCurrencyCode();
				// currencyCode must not be null. The match ignores case, and a result already in
				// the agency currency is only relabelled, never converted.
				if (currencyCode.equalsIgnoreCase(respList.get(i).getCurrencyCode())) {
					respList.get(i).setSupplierCurrency(currencyCode);
					respList.get(i).setAgencyCurrency(currencyCode);
					respList.get(i).setSupplierPrice(respList.get(i).getFareFromTo());
					// A same-currency result also records rate 0.0, and its supplierPrice equals
					// the fare shown.
					respList.get(i).setCurrConvertRate(0.0);
					respList.get(i).setCurrencyCode(currencyCode);
				} else if (supplierCurrCode != null) {
					// A result in another currency with no fare gets none of the supplier or
					// agency fields set.
					if (respList.get(i).getFareFromTo() != null) {
						fare = respList.get(i).getFareFromTo();
						currRate = getCurrencyRate(currencyCode, supplierCurrCode);
						// A rate of 0.0 means no rate is known, so the fare stays in the supplier
						// currency. Otherwise the fare is multiplied by the rate: 100 at 1.5 gives
						// 150 in currencyCode.
						if (currRate != 0.0) {
								convertedFare=fare*currRate;
								respList.get(i).setFareFromTo(convertedFare);
								respList.get(i).setCurrencyCode(currencyCode);
						} else {
							// no rate known: keep the supplier currency and notify
							respList.get(i).setCurrencyCode(supplierCurrCode);
							// This is sent once per result without a rate, so one search can send
							// several notifications for the same currency pair.
							hotelBookService.sendCurrencyNotification(respList.get(i).getSupplierCode(), supplierCurrCode,
									currencyCode, request, userSessionBean);
						}
						// These are set on both paths, so supplierPrice always keeps the
						// unconverted fare and currConvertRate the rate used, or 0.0 when none was
						// known.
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

}
