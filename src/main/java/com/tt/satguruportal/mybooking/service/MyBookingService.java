package com.tt.satguruportal.mybooking.service;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.html.WebColors;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.agent.model.CostingBean;
import com.tt.satguruportal.agent.model.CostingBreakup;
import com.tt.satguruportal.car.model.CarBookExtraModel;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookPaxModel;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.AgentOrderChargeEntity;
import com.tt.satguruportal.flight.model.FlightBookOrderDetail;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerSsr;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightTaxFeeBreakUp;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookAmenityDetails;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookPaxModel;
import com.tt.satguruportal.hotel.model.HotelBookRoomDetailsModel;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelSupplierModel;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.insurance.model.InsuredBean;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.airport.service.AirportService;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.currency.model.CurrencyBean;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CityBean;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.mybooking.entity.AgentOrderDiscountEntity;
import com.tt.ts.mybooking.model.AgentOrderDocumentModal;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.model.OrganizationPccModel;
import com.tt.ts.organization.model.OrganizationProductSupplierModel;
import com.tt.ts.organization.model.OrganizationTicketPccModal;
import com.tt.ts.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import com.tt.ts.suppliercredential.modal.SupplierCredentialModal;
import com.tt.ts.suppliercredential.service.SupplierCredentialService;
import com.tt.ws.rest.facts.controller.FactWSRequestUtil;
import com.ws.services.flight.bean.airarabia.searchresoption.AirAirarabiaFlightOptionDetails;
import com.ws.services.flight.bean.amadeus.searchresoption.AmadeusFlightOptionDetails;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightFare;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.connector.util.ParamMappingUtil;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.HotelSupplementsBean;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.codehaus.jackson.map.ObjectMapper;
import org.jdom.xpath.XPath;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Validation and lookup helpers for the booking search, registered as the Spring bean
 * "portalService" rather than under its default class-based name.
 */
@Service("portalService")
public class MyBookingService {



	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired
	OrganizationManager orgManager;

	@Autowired
	MessageSource messageSource;

	@Autowired
	AirportService airportService;
	
	@Autowired
	AirlineService airlineService;
	
	@Autowired
	GeoLocationManager geoLocationManager;

	@Autowired
	private FlightRestManager flightRestManager;

	@Autowired
	private FlightRestService flightRestService;
	
	@Autowired
	private SupplierCredentialService supplierCredentialService;
	
	@Autowired
	private HotelHelperUtil hotelHelperUtil;

	/**
	 * This manager has the same simple name as the one above but comes from a different package,
	 * so it is written fully qualified.
	 */
	@Autowired
	private com.tt.ts.mybooking.manager.MyBookingManager myBookingManagerAdmin;

	@Autowired
	private EmailSenderService emailSenderService;
	
	@Autowired
	private OrganizationService orgService;
	
	@Autowired
	private StaffManager staffManager;
	
	@Autowired
	private InsuranceManager insuranceManager;
	
	@Autowired
	private HotelBookManager hotelBookManager;
	
	@Autowired
	private GeoLocationService geoLocationService;

	/* Constants used in the class start here */
	private static final String LOGGEDIN_USER = "LOGGEDIN_USER";

	private static final String ONEWAY = "OneWay";
	private static final String ROUNDTRIP = "RoundTrip";
	private static final String MULTICITY = "MultiCity";
	
	
	private static final String SERVICE_PROVIDER_NAME = "serviceProvider";
	private static final String SERVICE_PROVIDER_CODE = "serviceProviderCode";
	private static final String SOURCE_SUPP = "sourceSupp";
	private static final String SELECTED_ROOM_IDX = "finalSelectedRoomIndex";
	private static final String TBO_COMBINED_ROOM_FARE = "tboCombinedRoomFare";

	
	private static final String TAX_AMOUNT = "taxsAmount";
	private static final String TOTAL = "total";
	private static final String ROOM_FARE = "roomFare";
	
	private static final String SUPPLIER_PRICE = "supplierPrice";
	private static final String GROSS_PRICE = "grossPrice";
	private static final String ORG_FARE = "orgFare";
	private static final String T_THREE_PRICE = "t3Price";
	private static final String GROSS_WITH_OUT_MARKUP = "grossPriceWithoutMarkup";	
	private static final String TOTAL_AMT_TO_PAY = "totalAmtToPay";
	private static final String CANCELLATION_AMT = "cancellationAmt";
	
	
	private static final String ADULT = "Adult";
	private static final String CHILD = "Child";
	private static final String TBO_CANCEL_POLICY = "tboCancelPolicy";
	
	private static final String YES = "Yes";
	
	private static final String HTL_LIST_ROOM_DETAILS = "hotelListRoomDetails";
	
	private static final String ROOM_DETAILS = "roomDetails";
	private static final String NO_OF_ROOMS = "noOfRooms";
	private static final String BED_TYPE_ID = "selectedBedTypeId";
	private static final String ROOM_CODE = "roomCode";
	private static final String RATE_CODE = "rateCode";
	private static final String RATE_KEY = "rateKey";
	/* Constants used in the class end here */

	public long numberOfDaysBetweenToDate(String to, String from) {	
		long numberOfDaysFlag = 0;		
		try
		{
		String first = to;
		String second = from;
		// Both inputs are read in year-day-month order, so the middle field is the day and the
		// last is the month.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-dd-MM");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date one = df.parse(first);
		Date two = df.parse(second);

		// Integer division truncates toward zero, so partial days are dropped. For example, 36
		// hours apart gives 1, and 23 hours gives 0. A "to" earlier than "from" yields a negative
		// count.
		long numberOfDays = (one.getTime() - two.getTime()) / (1000 * 60 * 60 * 24);

		numberOfDaysFlag = numberOfDays;
		}catch(Exception e) {		
			System.out.println("numberOfDaysBetweenToDate error "+e);
			numberOfDaysFlag = -1;
		}
		return numberOfDaysFlag;
	}

	/**
	 * Returns true when the value is NOT made of digits only, so true means "reject". An empty
	 * string matches and returns false. A null value throws, which is why callers check for null
	 * first.
	 */
	public boolean chckNumeric(String value) {

		boolean flag = false;

		Pattern p = Pattern.compile("[0-9]*");
		Matcher matcher = p.matcher(value);

		if (!matcher.matches()) {

			flag = true;
		}

		return flag;

	}
	/**
	 * Same inverted sense as chckNumeric: true means the value has a character other than an ASCII
	 * letter, digit or hyphen. Spaces, dots and apostrophes all make it true. The trailing "$"
	 * adds nothing, because matches() already requires the whole string.
	 */
	public boolean chckAlphNumeric(String value) {

		boolean flag = false;

		Pattern p = Pattern.compile("[A-Za-z0-9-]*$");
		Matcher matcher = p.matcher(value);

		if (!matcher.matches()) {

			flag = true;
		}

		return flag;

	}


	/**
	 * Collects every failing rule rather than stopping at the first. Each message is appended to
	 * the same string, mostly with a trailing comma. A null modal is the only case that skips all
	 * other checks.
	 */
	public ResultBean validateGenericFieldResult(MyBookingModal myBookingModal) {
		ResultBean resultBean = new ResultBean();
		resultBean.setIserror(false);
		resultBean.setErrorMessage("");

		if (myBookingModal == null) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please fill the search Parameter,");
		} else {
			// Length is checked only after the pattern passes, so an overlong address that also
			// fails the pattern reports only the special-character message.
			if(myBookingModal.getEmailId()!=null && !"".equals(myBookingModal.getEmailId())) {				
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@"
						+ "((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
				Matcher matcher = pattern.matcher(myBookingModal.getEmailId());
				if (!matcher.matches()) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please remove Special Character for EmailId,");
				}else if(myBookingModal.getEmailId().length()>100) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Maximum 100 characters Required for EmailId,");
				}
			}
			// The range check runs when either date is filled in. If only one is given, the other
			// fails to parse, the day count comes back as -1, and the dates are reported as
			// invalid.
			if((myBookingModal.getBookingDateFrom()!=null && !"".equals(myBookingModal.getBookingDateFrom().trim()))
					|| (myBookingModal.getBookingDateTo()!=null && !"".equals(myBookingModal.getBookingDateTo().trim()))) {
				long diffdays = numberOfDaysBetweenToDate(myBookingModal.getBookingDateTo(),myBookingModal.getBookingDateFrom());				
				// Allowed span is 0 to 180 days inclusive, so the same day for both dates is
				// accepted.
				if(diffdays<0 || diffdays>180) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please choose valid date and not more than 6 month,");
				}
			}
			if (myBookingModal.getBookingReference() != null && !"".equals(myBookingModal.getBookingReference().trim())) {

				if(chckAlphNumeric(myBookingModal.getBookingReference())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Ref NO,");
				}

			}
			if (myBookingModal.getHotelBookingRef() != null && !"".equals(myBookingModal.getHotelBookingRef().trim())) {

				if(chckAlphNumeric(myBookingModal.getHotelBookingRef().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Hotel Ref NO,");
				}

			}
			if (myBookingModal.getCarBookingRef() != null && !"".equals(myBookingModal.getCarBookingRef().trim())) {

				if(chckAlphNumeric(myBookingModal.getCarBookingRef().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Car Ref NO,");
				}

			}
			if (myBookingModal.getInsuranceBookingRefNo() != null && !"".equals(myBookingModal.getInsuranceBookingRefNo().trim())) {

				if(chckAlphNumeric(myBookingModal.getInsuranceBookingRefNo().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Insurance Ref NO,");
				}

			}
			if (myBookingModal.getOrderId() != null && !"".equals(myBookingModal.getOrderId().trim())) {
				if (chckAlphNumeric(myBookingModal.getOrderId().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Order NO,");

				}

			}

			if (myBookingModal.getPaxFirstName() != null && !"".equals(myBookingModal.getPaxFirstName().trim())) {

				if (chckAlphNumeric(myBookingModal.getPaxFirstName().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid First Name,");

				}

			}
			if (myBookingModal.getPaxLastName() != null && !"".equals(myBookingModal.getPaxLastName().trim())) {

				if (chckAlphNumeric(myBookingModal.getPaxLastName().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Last Name,");

				}

			}
			if (myBookingModal.getSpPNR() != null && !"".equals(myBookingModal.getSpPNR().trim())) {

				if (chckAlphNumeric(myBookingModal.getSpPNR().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid SpPNR,");

				}

			}
			if (myBookingModal.getAirlinePNR() != null && !"".equals(myBookingModal.getAirlinePNR().trim())) {

				if (chckAlphNumeric(myBookingModal.getAirlinePNR().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid SpPNR,");

				}

			}
			if (myBookingModal.getIncPolicy() != null && !"".equals(myBookingModal.getIncPolicy().trim())) {

				if (chckAlphNumeric(myBookingModal.getIncPolicy().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid SpPNR,");

				}

			}

			// Status fields must be digits only. Note that this message starts with a comma,
			// unlike the others.
			if (myBookingModal.getBookingStatus() != null && !"".equals(myBookingModal.getBookingStatus().trim())) {

				if (chckNumeric(myBookingModal.getBookingStatus().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + ",Please Enter the valid BookingStatus,");

				}

			}
			if (myBookingModal.getAgencyStatus() != null && !"".equals(myBookingModal.getAgencyStatus().trim())) {

				if (chckNumeric(myBookingModal.getAgencyStatus().trim())) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid AgencyStatus");

				}

			}
			// This test is also true for null. Concatenating with "" turns a null into the text
			// "null", which is non-numeric, so a null product type is reported as invalid.
			if (!"".equals(myBookingModal.getProductType())) {

				if (chckNumeric(myBookingModal.getProductType() + "")) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage(resultBean.getErrorMessage() + "Please Enter the valid Product Type,");

				}

			}
			// Fires only when every listed field is non-null and blank. If any one of them is
			// null, the whole condition is false and no "at least one parameter" error is added.
			// Product type is not part of this check.
			if ((myBookingModal.getClientName() != null && "".equals(myBookingModal.getClientName().trim()))
					&& (myBookingModal.getInvoiceNo() != null && "".equals(myBookingModal.getInvoiceNo().trim()))
					&& (myBookingModal.getHotelBookingRef() != null
							&& "".equals(myBookingModal.getHotelBookingRef().trim()))
					&& (myBookingModal.getBookingReference() != null
							&& "".equals(myBookingModal.getBookingReference().trim()))
					&& (myBookingModal.getIncPolicy() != null && "".equals(myBookingModal.getIncPolicy().trim()))
					&& (myBookingModal.getAirlinePNR() != null && "".equals(myBookingModal.getAirlinePNR().trim()))
					&& (myBookingModal.getSpPNR() != null && "".equals(myBookingModal.getSpPNR().trim()))
					&&(myBookingModal.getEmailId() != null && "".equals(myBookingModal.getEmailId().trim()))
					&& (myBookingModal.getBookingDateFrom() != null && "".equals(myBookingModal.getBookingDateFrom().trim()))
					&& (myBookingModal.getBookingDateTo() != null && "".equals(myBookingModal.getBookingDateTo().trim()))
					&& (myBookingModal.getOrderId() != null && "".equals(myBookingModal.getOrderId().trim()))
					&& (myBookingModal.getBookingStatus() != null && "".equals(myBookingModal.getBookingStatus().trim()))
					&& (myBookingModal.getAgencyStatus() != null && "".equals(myBookingModal.getAgencyStatus().trim()))
					&& (myBookingModal.getPaxFirstName() != null && "".equals(myBookingModal.getPaxFirstName().trim()))
					&& (myBookingModal.getPaxLastName() != null && "".equals(myBookingModal.getPaxLastName().trim()))
					&& (myBookingModal.getSupplierName() != null && "".equals(myBookingModal.getSupplierName().trim()))
					&& (myBookingModal.getCarBookingRef() != null && "".equals(myBookingModal.getCarBookingRef().trim()))
					&& (myBookingModal.getInsuranceBookingRefNo() != null && "".equals(myBookingModal.getInsuranceBookingRefNo().trim())) 
					&&(myBookingModal.getCustomerProfileId() != null && "".equals(myBookingModal.getCustomerProfileId().trim()))) {

				resultBean.setIserror(true);
				resultBean.setErrorMessage(
						resultBean.getErrorMessage() + "Please select at least one search parameter along with product type");

			}

		}

		return resultBean;
	}


	/**
	 * Linear scan that returns the city of the first airport whose code equals airportCode, or ""
	 * when none matches or the list is empty. A null airportCode never matches, but an entry with
	 * a null code throws.
	 */
	public String fetchAirPortCityName(List<AirportModal> airportModal, String airportCode) throws Exception {
		String airportCityName = "";
		for (AirportModal airlien : airportModal) {
			String code = airlien.getAirportCode();
			if(code.equals(airportCode)) {
				airportCityName = airlien.getCityName();
				break;
				
			}
			
		}

		return airportCityName;
	}
	
	/**
	 * Same lookup as fetchAirPortCityName, returning the airport name instead. It also gives ""
	 * for no match and the first match wins when codes repeat.
	 */
	public String fetchAirPortName(List<AirportModal> airportModal, String airportCode) throws Exception {
		String airportName = "";
		for (AirportModal airlien : airportModal) {
			String code = airlien.getAirportCode();
			if(code.equals(airportCode)) {
				airportName = airlien.getAirportName();
				break;
				
			}
			
		}

		return airportName;
	}

	public com.tt.ts.common.modal.ResultBean downloadPortalQuotePdf(MyBookingModal myBookingModal,HttpServletResponse response,AirlineService airlineService,HttpServletRequest request){
		com.tt.ts.common.modal.ResultBean resultBean = new com.tt.ts.common.modal.ResultBean();
		try{
			TTFlightBook ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(myBookingModal.getFlightId(), TTFlightBook.class);
			com.tt.ts.common.modal.ResultBean airportModal = airportService
					.searchAirport(null);
			
			/* Airport name based on airport code start */
			List<AirportModal> airportModels = airportModal
						.getResultList();
			final String originAirportCode = ttFlightBook.getOrigin();
			final String destinationAirportCode = ttFlightBook
					.getDestination();
			ttFlightBook.setOrigin(CommonUtil.fetchAirPortName(
					airportModels, originAirportCode));
			ttFlightBook.setDestination(CommonUtil.fetchAirPortName(
					airportModels, destinationAirportCode));
			List<TTFlightLegDetail> legDetail = ttFlightBook
					.getTtFlightLegDetails();
			for (TTFlightLegDetail leg : legDetail) {
				leg.setOriginCityName(fetchAirPortCityName(
						airportModels, leg.getOrigin()));
				leg.setDestinationCityName(fetchAirPortCityName(
						airportModels, leg.getDestination()));
				leg.setDestinationName(fetchAirPortName(
						airportModels, leg.getDestination()));
				leg.setOriginName(fetchAirPortName(airportModels,
						leg.getOrigin()));
			}
			ttFlightBook.setTtFlightLegDetails(legDetail);
			TTPortalLog.info(112,"TTTT>>"+ttFlightBook.getBookingRefNo());
			/* Airport name based on airport code end */
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if(ttFlightBook!=null ){
				try{
						Document document = new Document(PageSize.A4,10,10,10,10);
			
							
						Font commonBoldFont_8= FontFactory.getFont("",8,Font.BOLD);
						Font commonBoldFont_10= FontFactory.getFont("",10,Font.BOLD);
						Font commonNormalFont_7= FontFactory.getFont("",7);
						Font commonBoldFont_7= FontFactory.getFont("",7,Font.BOLD);
						Font commonBoldFont_6= FontFactory.getFont("",6,Font.BOLD);
						PdfWriter.getInstance(document, baos);
						document.open();/* open PDF */
						/* Logo Start */
						PdfPTable maintable = new PdfPTable(1);
						PdfPTable imageTable = new PdfPTable(1);
						
						Image addlogo = Image.getInstance(System.getProperty("jboss.home.dir")+ "/fstore/logo/TopTravelTrip_logo_180x89_transparent.png");
						addlogo.scaleToFit(255,1200);
						PdfPCell cell0 = new PdfPCell(addlogo);
						cell0.setBorder(Rectangle.NO_BORDER);
						cell0.setHorizontalAlignment(Element.ALIGN_CENTER);
						imageTable.addCell(cell0);
						maintable.addCell(imageTable);
						/* Logo ended here*/
						/* Air Ticket Heading start here*/
						Color flightColor = WebColors.getRGBColor("#ffffff");
						PdfPTable headerTable=new PdfPTable(1);
						Font fontbold=FontFactory.getFont("",14,Font.BOLD);
						headerTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						PdfPCell cell = new PdfPCell(new Paragraph("Air Ticket",fontbold));	
						cell.setBorder(Rectangle.NO_BORDER);
						cell.setBackgroundColor(flightColor);
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setPadding(8);
						headerTable.addCell(cell);
						maintable.addCell(headerTable);
						/* Air Ticket Heading end here*/
						/* Journey Detail start here*/
						PdfPTable j_dummyTable = new PdfPTable(6);
						j_dummyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] columnWidthsj_dummyTable = new float[] {19f,20f,19f,22f,16f,12f};
						PdfPCell j_cell0 = new PdfPCell(new Paragraph("Order ID: ",commonBoldFont_8));	
						j_cell0.setBorder(Rectangle.NO_BORDER);
						j_cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0.setBackgroundColor(flightColor);
						j_cell0.setPadding(8);
						j_dummyTable.addCell(j_cell0);
						PdfPCell j_cell0_0=new PdfPCell(new Paragraph(ttFlightBook.getOrderId(),commonNormalFont_7));
						j_cell0_0.setBorder(Rectangle.NO_BORDER);
						j_cell0_0.setBackgroundColor(flightColor);
						j_cell0_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_0.setPadding(8);
						j_dummyTable.addCell(j_cell0_0);
						PdfPCell j_cell1 = new PdfPCell(new Paragraph("Booking Date: ",commonBoldFont_8));
						j_cell1.setBorder(Rectangle.NO_BORDER);
						j_cell1.setBackgroundColor(flightColor);
						j_cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell1.setPadding(8);
						j_dummyTable.addCell(j_cell1);
						SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");						
						String date = format.format(ttFlightBook.getCreationTime());
						PdfPCell j_cell1_0=new PdfPCell(new Paragraph(date,commonNormalFont_7));
						j_cell1_0.setBorder(Rectangle.NO_BORDER);
						j_cell1_0.setBackgroundColor(flightColor);
						j_cell1_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell1_0.setPadding(8);
						j_dummyTable.addCell(j_cell1_0);
						PdfPCell j_cell2 = new PdfPCell(new Paragraph("Status: ",commonBoldFont_8));
						j_cell2.setBorder(Rectangle.NO_BORDER);
						j_cell2.setBackgroundColor(flightColor);
						j_cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell2.setPadding(8);
						j_dummyTable.addCell(j_cell2);
						PdfPCell j_cell2_0=new PdfPCell(new Paragraph("",commonNormalFont_7));
						if(ttFlightBook.getBookingStatus()==2){
							j_cell2_0=new PdfPCell(new Paragraph("Booked",commonNormalFont_7));
						} else if(ttFlightBook.getBookingStatus()==3){
							j_cell2_0=new PdfPCell(new Paragraph("On Hold",commonNormalFont_7));
						} else if(ttFlightBook.getBookingStatus()==4){
							j_cell2_0=new PdfPCell(new Paragraph("Booking Failed",commonNormalFont_7));
						} else if(ttFlightBook.getBookingStatus()==8){
							j_cell2_0=new PdfPCell(new Paragraph("Cancelled",commonNormalFont_7));
						}
						j_cell2_0.setBorder(Rectangle.NO_BORDER);
						j_cell2_0.setBackgroundColor(flightColor);						
						j_cell2_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell2_0.setPadding(8);
						j_dummyTable.addCell(j_cell2_0);
						PdfPCell j_cell02 = new PdfPCell(new Paragraph("Booking Ref Id: ",commonBoldFont_8));	
						j_cell02.setBorder(Rectangle.NO_BORDER);
						j_cell02.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell02.setBackgroundColor(flightColor);
						j_cell02.setPadding(8);
						j_dummyTable.addCell(j_cell02);
						PdfPCell j_cell0_02=new PdfPCell(new Paragraph(ttFlightBook.getBookingRefNo(),commonNormalFont_7));
						j_cell0_02.setBorder(Rectangle.NO_BORDER);
						j_cell0_02.setBackgroundColor(flightColor);
						j_cell0_02.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_02.setPadding(8);
						j_dummyTable.addCell(j_cell0_02);

						PdfPCell j_cell023 = new PdfPCell(new Paragraph("Agency Name: ",commonBoldFont_8));	
						j_cell023.setBorder(Rectangle.NO_BORDER);
						j_cell023.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell023.setBackgroundColor(flightColor);
						j_cell023.setPadding(8);
						j_dummyTable.addCell(j_cell023);
						UserSessionBean sessioBean=(UserSessionBean)request.getSession().getAttribute("LOGGEDIN_USER");
						PdfPCell j_cell0_024=new PdfPCell(new Paragraph(sessioBean.getAgencyName(),commonNormalFont_7));
						j_cell0_024.setBorder(Rectangle.NO_BORDER);
						j_cell0_024.setBackgroundColor(flightColor);
						j_cell0_024.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_024.setPadding(8);
						j_dummyTable.addCell(j_cell0_024);
						
						PdfPCell j_cell01 = new PdfPCell(new Paragraph("Trip Type: ",commonBoldFont_8));
						j_cell01.setBorder(Rectangle.NO_BORDER);
						j_cell01.setBackgroundColor(flightColor);
						j_cell01.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell01.setPadding(8);
						j_dummyTable.addCell(j_cell01);
						PdfPCell j_cell0_01=null;
						if(ttFlightBook.getTripType()==1){
							j_cell0_01=new PdfPCell(new Paragraph("One Way",commonNormalFont_7));
						} else if(ttFlightBook.getTripType()==2){
							j_cell0_01=new PdfPCell(new Paragraph("Round Trip",commonNormalFont_7));
						} else if(ttFlightBook.getTripType()==3){
							j_cell0_01=new PdfPCell(new Paragraph("Multi City",commonNormalFont_7));
						}
						j_cell0_01.setBorder(Rectangle.NO_BORDER);
						j_cell0_01.setBackgroundColor(flightColor);
						j_cell0_01.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell0_01.setPadding(8);
						j_dummyTable.addCell(j_cell0_01);
						PdfPCell j_cell11 = new PdfPCell(new Paragraph("Booking Sector: ",commonBoldFont_8));	
						j_cell11.setBorder(Rectangle.NO_BORDER);
						j_cell11.setBackgroundColor(flightColor);
						j_cell11.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell11.setPadding(8);
						j_dummyTable.addCell(j_cell11);
						PdfPCell j_cell1_01=null;
						List<TTFlightSegmentDetail> sectorDetails=ttFlightBook.getTtFlightSegmentDetails();
						String bookingSector="";
						String airLinePNR="";
						String gdsPNR="";
						int k=0;
						if(ttFlightBook.getTripType()==1){
							for(TTFlightSegmentDetail seg:sectorDetails){
								bookingSector=seg.getOrigin()+" - "+seg.getDestination();
								airLinePNR=seg.getAirlinePNR();
								gdsPNR=seg.getSpPNR();
							}
						} else if(ttFlightBook.getTripType()==2){
							for(TTFlightSegmentDetail seg:sectorDetails){
								if(k==0){
									airLinePNR=seg.getAirlinePNR();
									gdsPNR=seg.getSpPNR();
									bookingSector=seg.getOrigin()+" - "+seg.getDestination();
								} else if(k==1){
									bookingSector=bookingSector+" - "+seg.getDestination();
								}
								k++;
							}
						} else if(ttFlightBook.getTripType()==3){
							for(TTFlightSegmentDetail seg:sectorDetails){
								if(k==0){
									airLinePNR=seg.getAirlinePNR();
									gdsPNR=seg.getSpPNR();
									bookingSector=seg.getOrigin()+" - "+seg.getDestination();
								} else{
									bookingSector=bookingSector+" - "+seg.getOrigin()+" - "+seg.getDestination();
								}
								k++;
							}
						}
						
						j_cell1_01=new PdfPCell(new Paragraph(bookingSector,commonNormalFont_7));
						j_cell1_01.setColspan(3);
						j_cell1_01.setBackgroundColor(flightColor);
						j_cell1_01.setBorder(Rectangle.NO_BORDER);
						j_cell1_01.setHorizontalAlignment(Element.ALIGN_LEFT);
						j_cell1_01.setPadding(8);
						j_dummyTable.addCell(j_cell1_01);
						j_dummyTable.setWidths(columnWidthsj_dummyTable);
						maintable.addCell(j_dummyTable);
						/* Journey Detail end here*/
						/* Flight Comnbination Detail start here.*/
						PdfPTable f_dummyTable = new PdfPTable(8);
						
						float[] columnWidthsf_dummyTable = new float[] {10f,16f,13f,20f,15f,4f,11f,14f};									
						f_dummyTable.setWidths(columnWidthsf_dummyTable);										               
						PdfPCell f_cell11_0= new PdfPCell(new Paragraph("Journey Details",commonBoldFont_10));
						f_cell11_0.setBorder(Rectangle.NO_BORDER);
						f_cell11_0.setColspan(8);
						f_cell11_0.setBackgroundColor(flightColor);
						f_cell11_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						f_cell11_0.setPadding(8);
						f_dummyTable.addCell(f_cell11_0);
						String cabin="";
						int noOfStops=-1;
						List<TTFlightLegDetail> flightLegDetail=ttFlightBook.getTtFlightLegDetails();
						if(sectorDetails!=null && !sectorDetails.isEmpty()){
							for(TTFlightSegmentDetail seg:sectorDetails){
								noOfStops=-1;
								if(seg.getCabinClass()==1){
									cabin="ECONOMY";
								}if(seg.getCabinClass()==2){
									cabin="PREMIUM ECONOMY";
								}if(seg.getCabinClass()==3){
									cabin="BUSINESS";
								}if(seg.getCabinClass()==4){
									cabin="FIRST CLASS";
								}
								List<TTFlightLegDetail> eachSegmentLegList= new ArrayList<TTFlightLegDetail>();
								for(TTFlightLegDetail eachLegDetail:flightLegDetail){
									if(eachLegDetail.getSegmentRefNo()==seg.getSegmentNo()){
										noOfStops=noOfStops+1;
										eachSegmentLegList.add(eachLegDetail);
									}
								}
								PdfPCell f_cell11_1=new PdfPCell(new Paragraph("Sector: ",commonBoldFont_7));									
								f_cell11_1.setBorder(Rectangle.NO_BORDER);
								f_cell11_1.setBackgroundColor(flightColor);
								f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_1.setPadding(8);
								f_dummyTable.addCell(f_cell11_1);
								PdfPCell f_cell11_2=new PdfPCell(new Paragraph(seg.getOrigin()+"  To  "+seg.getDestination(),commonNormalFont_7));									
								f_cell11_2.setBorder(Rectangle.NO_BORDER);
								f_cell11_2.setBackgroundColor(flightColor);
								f_cell11_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_2.setPadding(8);
								f_dummyTable.addCell(f_cell11_2);
								f_cell11_1=new PdfPCell(new Paragraph("Travel Date: ",commonBoldFont_7));									
								f_cell11_1.setBorder(Rectangle.NO_BORDER);
								f_cell11_1.setBackgroundColor(flightColor);
								f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_1.setPadding(8);
								f_dummyTable.addCell(f_cell11_1);
								f_cell11_2=new PdfPCell(new Paragraph(String.valueOf(seg.getTravelDate()),commonNormalFont_7));									
								f_cell11_2.setBorder(Rectangle.NO_BORDER);
								f_cell11_2.setBackgroundColor(flightColor);
								f_cell11_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_2.setPadding(8);
								f_dummyTable.addCell(f_cell11_2);
								f_cell11_1=new PdfPCell(new Paragraph("No. of Stops:",commonBoldFont_7));									
								f_cell11_1.setBorder(Rectangle.NO_BORDER);
								f_cell11_1.setBackgroundColor(flightColor);
								f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_1.setPadding(8);
								f_dummyTable.addCell(f_cell11_1);
								f_cell11_2=new PdfPCell(new Paragraph(String.valueOf(noOfStops),commonNormalFont_7));									
								f_cell11_2.setBorder(Rectangle.NO_BORDER);
								f_cell11_2.setBackgroundColor(flightColor);
								f_cell11_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_2.setPadding(8);
								f_dummyTable.addCell(f_cell11_2);
								PdfPCell f_cell11_3=new PdfPCell(new Paragraph("Cabin:",commonBoldFont_7));									
								f_cell11_3.setBorder(Rectangle.NO_BORDER);
								f_cell11_3.setBackgroundColor(flightColor);
								f_cell11_3.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_3.setPadding(8);
								f_dummyTable.addCell(f_cell11_3);
								PdfPCell f_cell11_4=new PdfPCell(new Paragraph(cabin,commonNormalFont_7));									
								f_cell11_4.setBorder(Rectangle.NO_BORDER);
								f_cell11_4.setBackgroundColor(flightColor);
								f_cell11_4.setHorizontalAlignment(Element.ALIGN_LEFT);
								f_cell11_4.setPadding(8);
								f_dummyTable.addCell(f_cell11_4);
								if(!eachSegmentLegList.isEmpty()){
									f_cell11_1=new PdfPCell(new Paragraph("Carrier ",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									f_cell11_1=new PdfPCell(new Paragraph("Departure",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									f_cell11_1=new PdfPCell(new Paragraph("Arrival",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									f_cell11_1=new PdfPCell(new Paragraph("Other Information",commonBoldFont_7));									
									f_cell11_1.setBorder(Rectangle.NO_BORDER);
									f_cell11_1.setColspan(2);
									f_cell11_1.setBackgroundColor(flightColor);
									f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
									f_cell11_1.setPadding(4);
									f_dummyTable.addCell(f_cell11_1);
									for(int v=0;v<=eachSegmentLegList.size()-1;v++){
										TTFlightLegDetail eachLeg=eachSegmentLegList.get(v);

										f_cell11_1=new PdfPCell(new Paragraph(String.valueOf(eachLeg.getAirlineCode())+" - "+eachLeg.getFlightNo(),commonBoldFont_8));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getOriginCityName()+"("+eachLeg.getOrigin()+")",commonBoldFont_8));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getDestinationCityName()+"("+eachLeg.getDestination()+")",commonBoldFont_8));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);	
										f_cell11_1=new PdfPCell(new Paragraph("Check-in : "+seg.getInclCheckInBaggAllowance(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Booking Class: "+seg.getBookingClass(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getDeptDate()+":"+eachLeg.getDeptTime(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph(eachLeg.getArrDate()+":"+eachLeg.getArrTime(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);		
										f_cell11_1=new PdfPCell(new Paragraph("Cabin : 7 Kg",commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("",commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Terminal:"+eachLeg.getDeptTerminal(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Terminal:"+eachLeg.getArrTerminal(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
										f_cell11_1=new PdfPCell(new Paragraph("Duration: "+eachLeg.getFlightDuration(),commonNormalFont_7));									
										f_cell11_1.setBorder(Rectangle.NO_BORDER);
										f_cell11_1.setColspan(2);
										f_cell11_1.setBackgroundColor(flightColor);
										f_cell11_1.setHorizontalAlignment(Element.ALIGN_LEFT);
										f_cell11_1.setPadding(4);
										f_dummyTable.addCell(f_cell11_1);
									}
								}
							}
						}
						maintable.addCell(f_dummyTable);
						/* Flight Comnbination Detail end here*/					
						/* Passenger Contact Details start here*/
						PdfPTable pc_dummyTable = new PdfPTable(4);
						pc_dummyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] columnWidthspc_dummyTable = new float[] {25f,14f,25f,13f};									
						pc_dummyTable.setWidths(columnWidthspc_dummyTable);										               
						PdfPCell paxCell_0_01= new PdfPCell(new Paragraph("Passenger Contact Details",commonBoldFont_10));
						paxCell_0_01.setBorder(Rectangle.NO_BORDER);
						paxCell_0_01.setColspan(4);
						paxCell_0_01.setBackgroundColor(flightColor);
						paxCell_0_01.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_01.setPadding(8);
						pc_dummyTable.addCell(paxCell_0_01);
						PdfPCell paxCell_0_1=new PdfPCell(new Paragraph("Name",commonBoldFont_7));									
						paxCell_0_1.setBorder(Rectangle.NO_BORDER);
						paxCell_0_1.setBackgroundColor(flightColor);
						paxCell_0_1.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_1.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_1);
						PdfPCell paxCell_0_2=new PdfPCell(new Paragraph("Mobile Number",commonBoldFont_7));									
						paxCell_0_2.setBorder(Rectangle.NO_BORDER);
						paxCell_0_2.setBackgroundColor(flightColor);
						paxCell_0_2.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_2.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_2);
						PdfPCell paxCell_0_3=new PdfPCell(new Paragraph("Email",commonBoldFont_7));									
						paxCell_0_3.setBorder(Rectangle.NO_BORDER);
						paxCell_0_3.setBackgroundColor(flightColor);
						paxCell_0_3.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_3.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_3);
						PdfPCell paxCell_0_4=new PdfPCell(new Paragraph("Endorsements",commonBoldFont_7));									
						paxCell_0_4.setBorder(Rectangle.NO_BORDER);
						paxCell_0_4.setBackgroundColor(flightColor);
						paxCell_0_4.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0_4.setPadding(5);
						pc_dummyTable.addCell(paxCell_0_4);/* header row end*/		
						List<TTFlightPassengerDetail> ttFlightPassengerDetails=ttFlightBook.getTtFlightPassengerDetails();
						for(TTFlightPassengerDetail pass:ttFlightPassengerDetails){
							if(pass.getLeadPassenger()==1){
								PdfPCell paxCell_1_1=new PdfPCell(new Paragraph(CommonPortalUtil.calTitleEnum(pass.getTitle())+". "+pass.getFirstName()+" "+pass.getMiddleName()+" "+pass.getLastName(),commonBoldFont_8));									
								paxCell_1_1.setBorder(Rectangle.NO_BORDER);
								paxCell_1_1.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_1.setPadding(5);
								paxCell_1_1.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_1);
								PdfPCell paxCell_1_2=new PdfPCell(new Paragraph(pass.getMobileNo(),commonBoldFont_8));									
								paxCell_1_2.setBorder(Rectangle.NO_BORDER);
								paxCell_1_2.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_2.setPadding(5);
								paxCell_1_2.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_2);
								PdfPCell paxCell_1_3=new PdfPCell(new Paragraph(pass.getEmailId(),commonBoldFont_8));									
								paxCell_1_3.setBorder(Rectangle.NO_BORDER);
								paxCell_1_3.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_3.setPadding(5);
								paxCell_1_3.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_3);
								PdfPCell paxCell_1_4=new PdfPCell(new Paragraph("-",commonBoldFont_8));									
								paxCell_1_4.setBorder(Rectangle.NO_BORDER);
								paxCell_1_4.setHorizontalAlignment(Element.ALIGN_LEFT);
								paxCell_1_4.setPadding(5);
								paxCell_1_4.setBackgroundColor(flightColor);
								pc_dummyTable.addCell(paxCell_1_4);
							}
						}
						maintable.addCell(pc_dummyTable);
						/*Passenger Contact details end here*/
						/*Passenger Detail start here*/
						PdfPTable p_dummyTable = new PdfPTable(7);
						p_dummyTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] columnWidthspdummyTable = new float[] {18f,14f,15f,13f,17f,10f,13f};									
						p_dummyTable.setWidths(columnWidthspdummyTable);										               
						PdfPCell paxCell_0= new PdfPCell(new Paragraph("Traveller Details",commonBoldFont_10));
						paxCell_0.setBorder(Rectangle.NO_BORDER);
						paxCell_0.setColspan(7);
						paxCell_0.setBackgroundColor(flightColor);
						paxCell_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_0.setPadding(8);
						p_dummyTable.addCell(paxCell_0);
						PdfPCell paxCell=new PdfPCell(new Paragraph("Name",commonBoldFont_7));									
						paxCell.setBorder(Rectangle.NO_BORDER);
						paxCell.setBackgroundColor(flightColor);
						paxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell.setPadding(5);
						p_dummyTable.addCell(paxCell);
						PdfPCell paxCell_1=new PdfPCell(new Paragraph("Passenger Type",commonBoldFont_7));									
						paxCell_1.setBorder(Rectangle.NO_BORDER);
						paxCell_1.setBackgroundColor(flightColor);
						paxCell_1.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_1.setPadding(5);
						p_dummyTable.addCell(paxCell_1);
						PdfPCell paxCell_2=new PdfPCell(new Paragraph("Passport",commonBoldFont_7));									
						paxCell_2.setBorder(Rectangle.NO_BORDER);
						paxCell_2.setBackgroundColor(flightColor);
						paxCell_2.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_2.setPadding(5);
						p_dummyTable.addCell(paxCell_2);
						PdfPCell paxCell_3=new PdfPCell(new Paragraph("Meal Pref.",commonBoldFont_7));									
						paxCell_3.setBorder(Rectangle.NO_BORDER);
						paxCell_3.setBackgroundColor(flightColor);
						paxCell_3.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_3.setPadding(5);
						p_dummyTable.addCell(paxCell_3);
						PdfPCell paxCell_4=new PdfPCell(new Paragraph("Ticket Number",commonBoldFont_7));									
						paxCell_4.setBorder(Rectangle.NO_BORDER);
						paxCell_4.setBackgroundColor(flightColor);
						paxCell_4.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_4.setPadding(5);
						p_dummyTable.addCell(paxCell_4);
						PdfPCell paxCell_5=new PdfPCell(new Paragraph("Airline PNR",commonBoldFont_7));									
						paxCell_5.setBorder(Rectangle.NO_BORDER);
						paxCell_5.setBackgroundColor(flightColor);
						paxCell_5.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_5.setPadding(5);
						p_dummyTable.addCell(paxCell_5);
						PdfPCell paxCell_6=new PdfPCell(new Paragraph("SP PNR",commonBoldFont_7));									
						paxCell_6.setBorder(Rectangle.NO_BORDER);
						paxCell_6.setBackgroundColor(flightColor);
						paxCell_6.setHorizontalAlignment(Element.ALIGN_LEFT);
						paxCell_6.setPadding(5);
						p_dummyTable.addCell(paxCell_6);
						
						List<TTFlightPaxSegmentBookDetail> ttFlightPaxSegmentBookDetails=ttFlightBook.getTtFlightPaxSegmentBookDetails();
						//passenger details
						int paxNo=0;
						for(TTFlightPassengerDetail pass:ttFlightPassengerDetails){							
							for(TTFlightPaxSegmentBookDetail paxSeg:ttFlightPaxSegmentBookDetails){
								if(paxSeg.getPassengerNo()==pass.getPassengerNo() && paxNo!=paxSeg.getPassengerNo()){
									paxNo=paxSeg.getPassengerNo();
									PdfPCell paxCell_0_0=new PdfPCell(new Paragraph(CommonPortalUtil.calTitleEnum(pass.getTitle())+". "+pass.getFirstName()+" "+pass.getMiddleName()+" "+pass.getLastName(),commonBoldFont_8));									
									paxCell_0_0.setBorder(Rectangle.NO_BORDER);
									paxCell_0_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_0_0.setPadding(5);
									paxCell_0_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_0_0);
									String paxType=null;
									if(pass.getPassengerType()==0){
										paxType="Adult";
									} else if(pass.getPassengerType()==1){
										paxType="Child";
									} else if(pass.getPassengerType()==2){
										paxType="Infant";
									}
									PdfPCell paxCell_1_0=new PdfPCell(new Paragraph(paxType,commonBoldFont_8));									
									paxCell_1_0.setBorder(Rectangle.NO_BORDER);
									paxCell_1_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_1_0.setPadding(5);
									paxCell_1_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_1_0);
									String mealPref="-";
									if("Meal Preference".equalsIgnoreCase(mealPref.trim())){
										mealPref="-";
									}
									PdfPCell paxCell_2_0=new PdfPCell(new Paragraph(pass.getPassportNo(),commonBoldFont_8));									
									paxCell_2_0.setBorder(Rectangle.NO_BORDER);
									paxCell_2_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_2_0.setPadding(5);
									paxCell_2_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_2_0);
									PdfPCell paxCell_3_0=new PdfPCell(new Paragraph(mealPref,commonBoldFont_8));									
									paxCell_3_0.setBorder(Rectangle.NO_BORDER);
									paxCell_3_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_3_0.setPadding(5);
									paxCell_3_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_3_0);
									PdfPCell paxCell_4_0=new PdfPCell(new Paragraph(paxSeg.getTicketNo(),commonBoldFont_8));									
									paxCell_4_0.setBorder(Rectangle.NO_BORDER);
									paxCell_4_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_4_0.setPadding(5);
									paxCell_4_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_4_0);
									PdfPCell paxCell_5_0=new PdfPCell(new Paragraph(airLinePNR,commonBoldFont_8));									
									paxCell_5_0.setBorder(Rectangle.NO_BORDER);
									paxCell_5_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_5_0.setPadding(5);
									paxCell_5_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_5_0);
									PdfPCell paxCell_6_0=new PdfPCell(new Paragraph(gdsPNR,commonBoldFont_8));									
									paxCell_6_0.setBorder(Rectangle.NO_BORDER);
									paxCell_6_0.setHorizontalAlignment(Element.ALIGN_LEFT);
									paxCell_6_0.setPadding(5);
									paxCell_6_0.setBackgroundColor(flightColor);
									p_dummyTable.addCell(paxCell_6_0);
								}
							}
							
						}
						maintable.addCell(p_dummyTable);
						
						/*Passenger Detail end here*/
						/*Passenger Fare Detail start here*/
						PdfPTable fareDetailTable = new PdfPTable(8);
						fareDetailTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						float[] fareColumnWidth = new float[] {30f,10f,9f,8f,8f,10f,10f,15f};
						fareDetailTable.setWidths(fareColumnWidth);
						maintable.addCell(fareDetailTable);
						/*Passenger Fare Detail end here*/
						
						PdfPTable rulesInforTable = new PdfPTable(1);
						rulesInforTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						PdfPCell ruleHeaderCell_0= new PdfPCell(new Paragraph("Rules and Conditions",commonBoldFont_10));
						ruleHeaderCell_0.setBorder(Rectangle.NO_BORDER);
						ruleHeaderCell_0.setBackgroundColor(flightColor);
						ruleHeaderCell_0.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleHeaderCell_0.setPadding(5);
						rulesInforTable.addCell(ruleHeaderCell_0);
						
						
						PdfPCell ruleCell_1= new PdfPCell(new Paragraph("Please reconfirm the flight timings 72hrs before departure, as they may change time to time without any notice.",commonBoldFont_6));
						ruleCell_1.setBorder(Rectangle.NO_BORDER);
						ruleCell_1.setBackgroundColor(flightColor);
						ruleCell_1.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_1.setPadding(3);
						rulesInforTable.addCell(ruleCell_1);
						
						PdfPCell ruleCell_2= new PdfPCell(new Paragraph("Please carry your photo Id as proof at time of checkin. If the traveller is not same as the person who booked online, please carry a valid authorization document.",commonBoldFont_6));
						ruleCell_2.setBorder(Rectangle.NO_BORDER);
						ruleCell_2.setBackgroundColor(flightColor);
						ruleCell_2.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_2.setPadding(3);
						rulesInforTable.addCell(ruleCell_2);
						
						PdfPCell ruleCell_3= new PdfPCell(new Paragraph("Fare Rules: For Fare Rules you have to contact our Travel Consultant.",commonBoldFont_6));
						ruleCell_3.setBorder(Rectangle.NO_BORDER);
						ruleCell_3.setBackgroundColor(flightColor);
						ruleCell_3.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_3.setPadding(3);
						rulesInforTable.addCell(ruleCell_3);
						
						PdfPCell ruleCell_4= new PdfPCell(new Paragraph("Date Change Assistance:",commonBoldFont_6));
						ruleCell_4.setBorder(Rectangle.NO_BORDER);
						ruleCell_4.setBackgroundColor(flightColor);
						ruleCell_4.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_4.setPadding(3);
						rulesInforTable.addCell(ruleCell_4);
						
						PdfPCell ruleCell_5= new PdfPCell(new Paragraph("If you wish to change the date and time, you must inform us of your requirement at least 06 hours before the scheduled departure of your flight. The passenger will have to pay the difference in fare if applicable.",commonBoldFont_6));
						ruleCell_5.setBorder(Rectangle.NO_BORDER);
						ruleCell_5.setBackgroundColor(flightColor);
						ruleCell_5.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_5.setPadding(3);
						rulesInforTable.addCell(ruleCell_5);
						
						PdfPCell ruleCell_6= new PdfPCell(new Paragraph("Payment Refund: The refund will be made in the same mode of payment used while Booking. Convenience Fee is non-refundable.",commonBoldFont_6));
						ruleCell_6.setBorder(Rectangle.NO_BORDER);
						ruleCell_6.setBackgroundColor(flightColor);
						ruleCell_6.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_6.setPadding(3);
						rulesInforTable.addCell(ruleCell_6);
						
						PdfPCell ruleCell_8= new PdfPCell(new Paragraph("Seat/Meal requests may/maynot be realized depending on the participating airline.",commonBoldFont_6));
						ruleCell_8.setBorder(Rectangle.NO_BORDER);
						ruleCell_8.setBackgroundColor(flightColor);
						ruleCell_8.setHorizontalAlignment(Element.ALIGN_LEFT);
						ruleCell_8.setPadding(3);
						rulesInforTable.addCell(ruleCell_8);
						
						maintable.addCell(rulesInforTable);
						
						PdfPTable blankTable = new PdfPTable(1);
						blankTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
						PdfPCell blankTableCell_0= new PdfPCell(new Paragraph("Helpline Number: 000-00000000/01",commonBoldFont_8));
						blankTableCell_0.setBorder(Rectangle.NO_BORDER);
						blankTableCell_0.setBackgroundColor(flightColor);
						blankTableCell_0.setHorizontalAlignment(Element.ALIGN_CENTER);
						blankTableCell_0.setPadding(8);
						blankTable.addCell(blankTableCell_0);
						maintable.addCell(blankTable);
						document.add(maintable);
						document.close();
					}catch(Exception e){
						TTLog.printStackTrace(0, e);
					}
			}
			response.setContentLength(baos.size());
			response.setContentType("application/pdf");
			OutputStream os = response.getOutputStream();
			baos.writeTo(os);
			baos.close();
			os.flush();
			os.close();
			TTPortalLog.info(112,"TTTT>pdf end>");
		}catch(Exception e){
		resultBean.setIserror(true);
		TTLog.printStackTrace(0, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrder(HttpSession httpSession, MyBookingModal myBookingModal) {

		List<Object> agentOrderModals = null;
		ResultBean resultBean = new ResultBean();
		try {
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			myBookingModal.setAgencyId(userSessionBean.getAgencyCode());
			boolean isError = validationResult.isError();
			String strMess = validationResult.getErrorMessage();
			if (!isError) {
				agentOrderModals = myBookingManager.fetchAgentOrder(userSessionBean.getAgencyCode(), myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModals);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}
	
	public ResultBean fetchAgentOrderHotel(HttpSession httpSession, MyBookingModal myBookingModal) {

		List<Object> agentOrderModals = null;
		ResultBean resultBean = new ResultBean();
		try {
			
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			boolean isError = validationResult.isError();
			String strMess = "";
			strMess = validationResult.getErrorMessage();

			if (!isError) {
				agentOrderModals = myBookingManager.fetchAgentOrderHotel(userSessionBean.getAgencyCode(), myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModals);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderFlightInsurance(HttpSession httpSession, MyBookingModal myBookingModal) {

		ResultBean resultBean = new ResultBean();
		try {
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			boolean isError = validationResult.isError();
			String strMess = validationResult.getErrorMessage();

			if (!isError) {
				List<Object> agentOrderModals = myBookingManager.fetchAgentOrderFlightInsurance(userSessionBean.getAgentId(),
						myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModals);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderInsurance(HttpSession httpSession, MyBookingModal myBookingModal) {

		List<Object> agentOrderModalInsurance = null;
		ResultBean resultBean = new ResultBean();
		try {
			
			UserSessionBean userSessionBean = (UserSessionBean) httpSession.getAttribute("LOGGEDIN_USER");
			ResultBean validationResult = validateGenericFieldResult(myBookingModal);
			boolean isError = validationResult.isError();
			String strMess = "";
			strMess = validationResult.getErrorMessage();

			if (!isError) {
				agentOrderModalInsurance = myBookingManager.fetchAgentOrderInsurance(userSessionBean.getAgencyCode(), myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModalInsurance);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchOrderFlightBookDetail(String orderId, int flightId, UserSessionBean userSessionBean) {

		ResultBean resultBean = new ResultBean();

		try {
			TTPortalLog.info(112, "orderId :::::::::::::::::" + orderId);
			FlightBookOrderDetail flightBookOrderDetail = new FlightBookOrderDetail();
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			TTPortalLog.info(112, "agentOrderModals size  :::::::::::::::::" + agentOrderModals.size());
			AgentOrderModal agentOrderModal = null;
			if (agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null) {
				agentOrderModal = agentOrderModals.get(0);
				TTPortalLog.info(112, "getCreatedBy   :::::::::::::::::" + agentOrderModal.getCreatedBy());
				User user = myBookingManager.getUserById(agentOrderModal.getAgentManagerId());
				agentOrderModal.setCreatedByName(user.getFirstName());

				
				String agencyName = "";
				String agencyEmail = "";
				String agentEmail = "";
				String agencyPhoneNo ="";
				OrganizationModel orgModel;
				String orgCode="";
				if(userSessionBean!=null) {
				
					if(userSessionBean.getAgencyCode()!=null) {
						orgCode=userSessionBean.getAgencyCode();
					}else {
						orgCode=userSessionBean.getBranchCode();
					}
				}
				 orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
				agencyEmail = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
				
				String countryId = "";
				Iterator<AgentOrderCustomerModal> itr = agentOrderModal.getAgentOrderCustomerModals()
						.iterator();
				while (itr.hasNext()) {
					countryId = itr.next().getCountry();
				}

				TTPortalLog.info(112, "countryId   :::::::::::::::::" + countryId);
				if (countryId != null && !countryId.isEmpty()) {
					List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
					if (countrybean != null && !countrybean.isEmpty() && countrybean.get(0) != null) {
						agentOrderModal.setCountryName(countrybean.get(0).getCountryName());
					}
				}

				TTFlightBook flightBook;
				if (flightId != 0) {
					flightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightId, TTFlightBook.class);

				} else {
					List<TTFlightBook> flightBookList = myBookingManager.fetchFlightBookByOrderId(orderId);
					flightBook = flightBookList.get(flightBookList.size() - 1);
				}
				if(userSessionBean!=null) {
					if(userSessionBean.getUserType().equals(7) || userSessionBean.getUserType().equals(8) || (userSessionBean.getUserType().equals(6) && "null".equalsIgnoreCase(flightBook.getAgencyId()))) {
						agencyName = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getName();
						agentEmail = agencyEmail;
						agencyPhoneNo = ((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}else {
						agencyName = userSessionBean.getUserObject().getFirstName();
						agentEmail = userSessionBean.getEmail();
						if(userSessionBean.getPhoneNumber()!=null && userSessionBean.getPhoneNumber()!="") {
							agencyPhoneNo = userSessionBean.getPhoneNumber();
						}else {
							agencyPhoneNo = "";
						}
					}
				}
				
				agentOrderModal.setCreatedByAgencyName(agencyName);
				agentOrderModal.setCreatedByAgencyPhone(agencyPhoneNo);
				agentOrderModal.setCreatedByAgencyEmail(agentEmail);
				
				TTPortalLog.info(112, "flightBook Object  :::::::::::::::::" + flightBook.toString());
				if (flightBook != null) {

					List<TTFlightLegDetail> ttFlightLegDetails = new ArrayList<>();
					List<TTFlightSegmentDetail> ttFlightSegmentDetailsList = new ArrayList<>();
					if (!flightBook.getTtFlightSegmentDetails().isEmpty()) {
						for (TTFlightSegmentDetail ttFlightSegmentDetail : flightBook.getTtFlightSegmentDetails()) {

							List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(
									ttFlightSegmentDetail.getOrigin());
							AirportModal airportModalOrigin = null;
							if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
								airportModalOrigin = airportModalListOrigin.get(0);
							}

							List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(
									ttFlightSegmentDetail.getDestination());

							AirportModal airportModalDestination = null;
							if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
								airportModalDestination = airportModalListDestination.get(0);
							}
							
							
							ttFlightSegmentDetail.setDestinationCity(airportModalDestination != null ? airportModalDestination.getCityName() : "");
							ttFlightSegmentDetail.setOriginCity(airportModalOrigin != null ? airportModalOrigin.getCityName() : "");
							ttFlightSegmentDetailsList.add(ttFlightSegmentDetail);
						}
						if (ttFlightSegmentDetailsList != null && !ttFlightSegmentDetailsList.isEmpty()) {
							flightBook.setTtFlightSegmentDetails(ttFlightSegmentDetailsList);

						}
					}

					if (!flightBook.getTtFlightLegDetails().isEmpty()) {
						String dateStart = null;
						String dateStop = null;
						for (TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightSegmentDetailsList) {
						for (TTFlightLegDetail flightLegDetail : flightBook.getTtFlightLegDetails()) {
							
							if (flightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail.getSegmentNo()) {
								TTPortalLog.info(112,
										"flightLegDetail.getAirlineCode() ::: " + flightLegDetail.getAirlineCode());
								AirlineModel airlineModel = new AirlineModel();
								airlineModel.setAirlineCode(flightLegDetail.getAirlineCode());
								airlineModel.setStatus(1);
								List<Object> objList = myBookingManager.getAirlines(airlineModel);
								if (objList != null && !objList.isEmpty()) {
									Object obj = objList.get(0);
									if (obj instanceof AirlineModel) {
										AirlineModel model = (AirlineModel) obj;
										flightLegDetail.setAirlineName(model.getAirlineName());
									}

								}
								flightLegDetail.setCabinClass(FlightHelperUtil.cabinClassEval(ttFlightSegmentDetail.getCabinClass()));

								List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(
										flightLegDetail.getOrigin());
								AirportModal airportModalOrigin = null;
								if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
									airportModalOrigin = airportModalListOrigin.get(0);

								}

								List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(
										flightLegDetail.getDestination());

								AirportModal airportModalDestination = null;
								if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
									airportModalDestination = airportModalListDestination.get(0);
								}
								flightLegDetail
										.setDestinationCityName(airportModalDestination != null ? airportModalDestination.getCityName() : "");
								flightLegDetail.setOriginCityName(airportModalOrigin != null ? airportModalOrigin.getCityName() : "");
								flightLegDetail.setOriginName(airportModalOrigin != null ? airportModalOrigin.getAirportName() : "");
								flightLegDetail
										.setDestinationName(airportModalDestination != null ? airportModalDestination.getAirportName() : "");
								dateStop = flightLegDetail.getDeptDate() + " " + flightLegDetail.getDeptTime();
								if (dateStart != null) {
									String timediff = CommonPortalUtil.differenceBetweenDate(dateStart, dateStop);
									flightLegDetail.setFlightSwitchingWaitingTime(timediff);
								}
								dateStart = flightLegDetail.getArrDate() + " " + flightLegDetail.getArrTime();
								ttFlightLegDetails.add(flightLegDetail);
							}
						}
						}
					}
					flightBook.setTtFlightLegDetails(ttFlightLegDetails);
				}
				flightBookOrderDetail.setFlightBookingDetails(flightBook);
				flightBookOrderDetail.setOrderDetails(agentOrderModal);

				if (agentOrderModal != null && (agentOrderModal.getOrderType() == 11)) {
					InsuranceBookEntity insuranceBookEntity = null;
					List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager.fetchInsuranceDetailByOrderId(agentOrderModal.getOrderId());
					if(insuranceBookEntityList != null && !insuranceBookEntityList.isEmpty() ) {
						insuranceBookEntity = insuranceBookEntityList.get(0);
					}

					
					flightBookOrderDetail.setInsuranceBookEntity(insuranceBookEntity != null ? insuranceBookEntity : null);

					List<InsuredPlanMappingEntity> insuredPlanMappingEntities = myBookingManager.getMappedRecord(
							insuranceBookEntity != null && insuranceBookEntity.getBookingRefNo() != null ? insuranceBookEntity.getBookingRefNo() : "");
					flightBookOrderDetail.setInsuredPlanMappingEntities(insuredPlanMappingEntities);

				}

			}
			resultBean.setResultObject(flightBookOrderDetail);
			resultBean.setIserror(false);
			resultBean.setResultList(agentOrderModals);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);

		}
		return resultBean;
	}
	
	
	
	
	/**
	 * Builds and sends the FACT invoice request for the hotel booking matching bkgRefNumber. The
	 * order is saved with flag 3 before sending, then with 1 on success or 2 on a rejected reply.
	 * The result string holds the invoice id, or "" when no invoice was issued. Any exception sets
	 * iserror and leaves the result list unset.
	 */
	public ResultBean fetchHotelFactInvoice(String orderId,String bkgRefNumber) {
		ResultBean resultBean = new ResultBean();
		String logStr = new StringBuilder("[MyBookingService][fetchHotelFactInvoice][").append(orderId).append("][").append(bkgRefNumber).append("]").toString();
		try {
			
						
			TTLog.info(29, new StringBuilder(logStr)
					.append("****************************************************************").toString());
			TTLog.info(29, new StringBuilder(logStr)
					.append("*********Creating FACT Json For Hotel Invoice ******************").toString());
			TTLog.info(29, new StringBuilder(logStr)
					.append("****************************************************************").toString());

			AgentOrderModal agentOrderModal  = null;
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			String invoiceId  = "";
			
			if(agentOrderModals!=null && !agentOrderModals.isEmpty()) {
				PGTransactionModal pgTransactionModel = this.getProductTransactionData(orderId, bkgRefNumber);
				agentOrderModal = agentOrderModals.get(0);


				// The country of the last customer on the order is used
				Iterator itr = agentOrderModal.getAgentOrderCustomerModals().iterator();
				// Stays "" when the order has no customers, which skips the country lookup.
				String countryId="";
				while (itr.hasNext())
				{
				    final AgentOrderCustomerModal pr = (AgentOrderCustomerModal) itr.next();
				    countryId = pr.getCountry();
				}
				
				if (countryId!= null && !countryId.isEmpty()) {
				List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
				// An empty country list throws here, and the outer catch turns that into an error
				// result.
				agentOrderModal.setCountryName(countrybean.get(0).getCountryName());	
				}
				Long currentTime = System.currentTimeMillis();
				HotelBookModel hotelBook = null;
				
				List<HotelBookModel> hotelBookList = myBookingManager.fetchHotelBookDetailByOrderId(orderId);
				if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
					for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
						// Only hotel products (type 1) that are not yet invoiced
						if(!(orderProductRef.getFactInvoiceNo()!=null && !orderProductRef.getFactInvoiceNo().isEmpty())){
							if(orderProductRef.getProductType() == 1){
								String bookingRefNo = orderProductRef.getBookingRefNo();
								if(bookingRefNo.equalsIgnoreCase(bkgRefNumber)){
									
									if(hotelBookList!=null && !hotelBookList.isEmpty()){
										for(HotelBookModel hotelBookModel : hotelBookList){
											// The first hotel booking whose ref matches, ignoring
											// case, is used.
											if(hotelBookModel.getBookingRef().equalsIgnoreCase(bookingRefNo)){
												hotelBook = hotelBookModel;
												break;
											}
										}
									}
									// hotelBook is set only when an uninvoiced type-1 ref matches
									// bkgRefNumber ignoring case. An already invoiced ref leaves
									// it null, so nothing is sent.
									if(hotelBook!=null){
										orderProductRef.setPosObjectId(hotelBook.getBookingId()+hotelBook.getBookingRef().replaceAll("-", ""));
										orderProductRef.setPosTransactionId(currentTime+"");
										break;
									}
								}
							}
						}
					}	
				}
				
				// Booking status 2 is a confirmed booking
				if(hotelBook != null && hotelBook.getHotelBookPaxModel()!=null && !hotelBook.getHotelBookPaxModel().isEmpty()
						&& hotelBook.getBookingStatus() == 2){
						JSONObject outerInnObject = new JSONObject();
						JSONObject mainOuterObject = new JSONObject();

						// Fresh timestamp. It overwrites the provisional one set in the loop
						// above, so the request and the saved ids carry the same value.
						currentTime = System.currentTimeMillis();
						// Booking id joined to the booking ref with hyphens removed, e.g. id 57
						// and ref "AB-12-C" give "57AB12C".
						String posObjectId = hotelBook.getBookingId()+hotelBook.getBookingRef().replaceAll("-", ""); 
						outerInnObject.put("AutoInvoice", "1");
						outerInnObject.put("SourceChannel", "3");
						outerInnObject.put("TransactionId",currentTime);
						outerInnObject.put("pos_object_id", posObjectId);
						// append stores MASTER as a one-element JSON array, not a plain object.
						outerInnObject.append("MASTER", this.getHotelOrderJson(hotelBook, pgTransactionModel));
						

						mainOuterObject.put("DataSet", outerInnObject);
						TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"] Invoice Fact Json Request:").append(mainOuterObject.toString()).toString());
						if(mainOuterObject != null && !mainOuterObject.toString().isEmpty()) {
							
							// Communication flag 3: request sent
							agentOrderModal.setPosObjectId(posObjectId);
							agentOrderModal.setTransactionId(currentTime);
							agentOrderModal.setFactWsCommFlag(3);
							
							if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
								for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
									// Refs are matched trimmed and ignoring case, with no break,
									// so every ref with this booking ref is updated.
									if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(hotelBook.getBookingRef().trim())){
										orderProductRef.setPosObjectId(posObjectId);
										orderProductRef.setPosTransactionId(currentTime+"");
										orderProductRef.setFactWsCommFlag(3);
									}
								}
							}
							// The order is saved before the HTTP call, so a request that throws or
							// gets no usable reply still leaves flag 3 recorded.
							myBookingManager.updateAgentOrderStatus(agentOrderModal);
							TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Order updated with com flag 3").toString());
							
							FactWSRequestUtil factWSRequestUtil  = new FactWSRequestUtil();
							String response = factWSRequestUtil.handleRequestHttp(mainOuterObject.toString(), "invoice",messageSource);
							TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Invoice Fact Json Resposne:").append(response).toString());
							// A null or empty reply, or one with no "Response" key, changes
							// nothing further. The order keeps flag 3 and the invoice id stays "".
							if(response!=null && !response.isEmpty()){
								JSONObject myObject = new JSONObject(response);
								if(myObject!=null && myObject.has("Response")){
									String responseCode = myObject.getJSONObject("Response").getString("ResponseCode");
									String responseMessage = myObject.getJSONObject("Response").getString("ResponseMessage");
									// Success needs both code "200" and message "Success",
									// compared ignoring case. Anything else takes the failure
									// branch.
									if("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)){
										
										// Communication flag 1: success
										agentOrderModal.setFactsInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
										agentOrderModal.setFactsInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
										invoiceId = myObject.getJSONObject("Response").getString("InvoiceId");
										agentOrderModal.setFactWsCommFlag(1);
											
										if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
											for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
												if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(hotelBook.getBookingRef().trim())){
													orderProductRef.setFactInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
													orderProductRef.setFactInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
													orderProductRef.setFactWsCommFlag(1);
												}
											}
										}
										myBookingManager.updateAgentOrderStatus(agentOrderModal);
										TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Fact Invoice[").append(agentOrderModal.getFactsInvoiceNo()).append("] successfully updated ." ).toString());
									}else{
										
										// Communication flag 2: failure
										agentOrderModal.setFactsInvoiceLink(responseMessage);
										agentOrderModal.setFactsInvoiceNo("");
										agentOrderModal.setFactWsCommFlag(2);
											
										// Product refs get the message and an empty invoice number
										// here, but keep flag 3. Only the order itself is set to
										// 2.
										if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
											for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
												if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(hotelBook.getBookingRef().trim())){
													orderProductRef.setFactInvoiceLink(responseMessage);
													orderProductRef.setFactInvoiceNo("");
												}
											}
										}
										
										myBookingManager.updateAgentOrderStatus(agentOrderModal);
										TTLog.info(29, new StringBuilder(logStr).append("["+ hotelBook.getBookingRef() +"]Order updated with com flag 2").toString());
									}
								}
							}

						}
				}else{
					TTLog.info(29, new StringBuilder(logStr).append("Hotel Object not Found OR Booking Failed Case.").toString());
				}
				
			}

			// invoiceId is non-empty only after a successful reply.
			resultBean.setResultString(invoiceId);
			resultBean.setIserror(false);
			// The returned list holds the fetched orders with the first one updated in place. It
			// may be null or empty.
			resultBean.setResultList(agentOrderModals);
				
		}catch(Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
  		return resultBean;
  	}

	/**
	 * Only the first row is used. Its columns are, in order: airport id, name and code, city id,
	 * name and code, country id, name and code. Returns an empty list when there is no row or any
	 * step throws, including a failed cast.
	 */
	public List<AirportModal> getAirportModelListByAirportCode(String airportCode) {
        List<Object> airportDetailList = new ArrayList<Object>();
        List<AirportModal> airportModalList = new ArrayList<AirportModal>();
        try {
        	airportDetailList = flightRestManager.getAirportDetailBySql(airportCode);
        	AirportModal airportModal = new AirportModal();
        	if (airportDetailList != null && !airportDetailList.isEmpty()) {
        		Object[] objectArr = (Object[]) airportDetailList.get(0);
        		if (objectArr!=null) {  
        			int AIRPORT_ID = (Integer) objectArr[0];
        			String AIRPORT_NAME =(String)  objectArr[1];
        			String AIRPORT_CODE =(String)  objectArr[2];
        		
        			int CITY_ID = (Integer) objectArr[3];
        			String CITY_NAME = (String) objectArr[4];
        			String CITY_CODE = (String) objectArr[5];
        		
        			int COUNTRY_ID = (Integer) objectArr[6];
        			String country_name = (String) objectArr[7];
        			String COUNTRY_CODE = (String) objectArr[8];
        			
        			airportModal.setAirportCode(AIRPORT_CODE);
        			airportModal.setAirportId(AIRPORT_ID);
        			airportModal.setAirportName(AIRPORT_NAME);
        			airportModal.setCityId(CITY_ID);
        			airportModal.setCityName(CITY_NAME);
        			// The city code is stored as the updated city name. The country code below is
        			// likewise stored as the updated country name.
        			airportModal.setUpdatedCityName(CITY_CODE);
        			airportModal.setCountryID(COUNTRY_ID);
        			airportModal.setCountryName(country_name);
        			airportModal.setUpdatedCountryName(COUNTRY_CODE);
        			airportModalList.add(airportModal);
        		}
        		
        	}

        } catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
        }
        return airportModalList;
    }
	
	/**
	 * Returns null if the lookup throws.
	 */
	public List<EnumModel> fetchBookingStatus(){
		ResultBean resultBean = new ResultBean();
		List<EnumModel> enumData = null;
  		try {
  			enumData= myBookingManager.getEnumListByColumnName("BOOKING_STATUS");
  		
  		}catch(Exception e) {
  			resultBean.setIserror(true);
  			TTPortalLog.info(112, e);
  		}
  		return enumData;
	}
	
	/**
	 * Returns null if the lookup throws.
	 */
	public List<GroupModal> getGroupList(Integer organizationType, Integer groupId) {
		List<GroupModal> list = null;
		try {
			list = myBookingManager.getGroupList(organizationType, groupId);
		} catch (Exception ex1) {
			TTLog.info(0, ex1);
		}

		return list;
	}

	/**
	 * Builds one passenger's accounting JSON for a flight booking: ServiceType, MASTER_FIELDS
	 * (fares, accounts, branches, taxes) and DETAIL_FIELDS (one entry per flight leg). Any
	 * exception is only logged, and the object is returned as built so far.
	 */
	public JSONObject getTicketJson(TTFlightBook flightBook, TTFlightPassengerDetail ttFlightPsngr,
			UserSessionBean userSessionBean, PGTransactionModal pgTransactionModel) {
		String logStr = "[" + MyBookingService.class.getSimpleName() + "][getTicketJson][" + flightBook.getOrderId()
				+ "][" + flightBook.getBookingRefNo() + "]";
		JSONObject innerObject = new JSONObject();
		JSONObject innObject = new JSONObject();
		JSONObject innObjectDetails = new JSONObject();
		JSONArray outerArray = new JSONArray();
		innerObject.put("ServiceType", "AIRLINE");
		try {

			OrganizationModel orgModel = null, branchOrgModel = null;
			// An agency id that is null, empty or the literal text "null" means a branch booking.
			// In that case the branch is both the account owner and the booking branch. The same
			// test decides account_id below.
			if (flightBook.getAgencyId() != null
					&& flightBook.getAgencyId().isEmpty() == false && flightBook.getAgencyId().equalsIgnoreCase("null")==false) {
						orgModel = orgManager.fetchBranchById(flightBook.getAgencyId(), OrganizationModel.class);
				branchOrgModel = orgManager.fetchBranchById(flightBook.getBranchId(), OrganizationModel.class);
			} else {
				orgModel = orgManager.fetchBranchById(flightBook.getBranchId(), OrganizationModel.class);
				branchOrgModel = orgModel;
			}
			int fopNumber = 0;
			String lpoNumber = "", ibrNumber = "";
			// Wallet type 1 carries an LPO reference and type 2 an IBR reference. Any other type
			// leaves both empty. A null reference becomes "".
			if (pgTransactionModel != null) {
				fopNumber = pgTransactionModel.getFopCustomer();
				if (pgTransactionModel.getWalletPaymentType() == 1) {
					lpoNumber = pgTransactionModel.getWalletPaymentRef();
					lpoNumber = lpoNumber == null ? "" : lpoNumber.trim();
					ibrNumber = "";
				} else if (pgTransactionModel.getWalletPaymentType() == 2) {
					ibrNumber = pgTransactionModel.getWalletPaymentRef();
					ibrNumber = ibrNumber == null ? "" : ibrNumber.trim();
					lpoNumber = "";
				}
			}
			double agencyMarkup = 0;
			double ontheFlyMarkup = 0;
			boolean isBranchOnTheFlyMarkUpCase = false;
			boolean isBranchOnTheFlyMarkDownCase = false;
			double branchOnTheFlyAmount = 0;
			int ticketPccId = 0;
			// When there are several invoice details, each pass overwrites the PCC and the
			// markups, so the last entry wins. The two branch flags only ever turn on, so both can
			// end up true.
			if (flightBook.getTtFlightInvoiceDetails().isEmpty() == false) {
				for (TTFlightInvoiceDetail segObj : flightBook.getTtFlightInvoiceDetails()) {
					// A ticketing PCC of 0 falls back to the search PCC.
					ticketPccId = segObj.getTicketingPccId();
					if (ticketPccId == 0) {
						ticketPccId = segObj.getSearchPccID();
					}
					// Invoice-level markups are spread evenly over all passengers, whatever their
					// type.
					agencyMarkup = segObj.getTthreeAgencyMarkup() / flightBook.getTtFlightPassengerDetails().size();
					ontheFlyMarkup = segObj.getTthreeAgencyOnflyMarkup()
							/ flightBook.getTtFlightPassengerDetails().size();
					if (segObj.getBranchMarkDownFlag() == 0) {
						isBranchOnTheFlyMarkUpCase = true;
					} else if (segObj.getBranchMarkDownFlag() == 1) {
						isBranchOnTheFlyMarkDownCase = true;
					}
					branchOnTheFlyAmount = (segObj.getBranchMarkup() == null ? 0
							: segObj.getBranchMarkup().doubleValue()) / flightBook.getTtFlightPassengerDetails().size();

					TTLog.info(29,
							logStr + "isBranchOnTheFlyMarkUpCase=" + isBranchOnTheFlyMarkUpCase
									+ "|isBranchOnTheFlyMarkDownCase=" + isBranchOnTheFlyMarkDownCase
									+ "|branchOnTheFlyAmount=" + branchOnTheFlyAmount);

				}
			}

			TTLog.info(29, logStr + "-----------Checking InterBranch Booking For PCC["
					+ ticketPccId + "]-------------------");
			int bkgBranchSupplierCredentialFactId = getPccFactObjectId(branchOrgModel, ticketPccId);
			String bkgBranchFactObjectId = "";
			if (branchOrgModel != null && branchOrgModel.getFactObjectId() != null
					&& branchOrgModel.getFactObjectId().isEmpty() == false) {
				bkgBranchFactObjectId = branchOrgModel.getFactObjectId();
			}
			// checking inter branch flow info
			boolean isInterBranchBooking = false;
			String ticketPccFactId = "";
			String baseBranchFactId = "";
			// Inter-branch resolution. Among the base-branch mappings for the ticketing PCC, the
			// one whose ORGANIZATION_ID equals the booking branch is preferred. If none matches,
			// the first entry is used. When ticketPccId is 0, this block is skipped and the
			// booking counts as same-branch.
			if (ticketPccId > 0) {
				List<Map<String, String>> baseBranchDetailsMapList = getBaseBranchDetailsByCredentialId(ticketPccId);
				TTLog.info(29, logStr + "baseBranchDetailsMapList="+baseBranchDetailsMapList);
				Map<String, String> baseBranchDetailsMap = null;
				if (baseBranchDetailsMapList != null && baseBranchDetailsMapList.isEmpty() == false) {
					boolean isMappingFound = false;
					for (Map<String, String> baseBrnDtlsMap : baseBranchDetailsMapList) {
						if (baseBrnDtlsMap != null && baseBrnDtlsMap.isEmpty() == false
								&& branchOrgModel.getOrganizationId()
										.equals(baseBrnDtlsMap.get("ORGANIZATION_ID"))) {
							isMappingFound = true;
							baseBranchDetailsMap = baseBrnDtlsMap;
							break;
						}
					} 

					// Because of this fallback, the booking becomes inter-branch whenever no
					// mapping names the booking branch.
					if (isMappingFound == false) {
						baseBranchDetailsMap = baseBranchDetailsMapList.get(0);
					}
				}

				TTLog.info(29, logStr + "baseBranchDetailsMap=" + baseBranchDetailsMap);
				if (baseBranchDetailsMap != null && baseBranchDetailsMap.isEmpty() == false) {
					String baseBranchOrgId = baseBranchDetailsMap.get("ORGANIZATION_ID");
					ticketPccFactId = baseBranchDetailsMap.get("SUPP_CREDENTIAL_FACT_ID");
					baseBranchFactId = baseBranchDetailsMap.get("BASE_BRANCH_FACT_ID");

					TTLog.info(29, logStr + "Branch Id=" + branchOrgModel.getOrganizationId()
							+ "||baseBranchOrgId=" + baseBranchOrgId);
					if (branchOrgModel.getOrganizationId().equals(baseBranchOrgId)) {
						isInterBranchBooking = false;
					} else {
						isInterBranchBooking = true;
					}
				}
			}
			TTLog.info(29,
					logStr + "isInterBranchBooking=" + isInterBranchBooking + "||ticketPccFactId=" + ticketPccFactId
							+ "|baseBranchFactId=" + baseBranchFactId);

			// inter branch code end
			TTLog.info(29,
					logStr + "isInterBranchBooking=" + isInterBranchBooking + "||bkgBranchSupplierCredentialFactId="
							+ bkgBranchSupplierCredentialFactId + "|bkgBranchFactObjectId=" + bkgBranchFactObjectId);

			TTFlightSegmentDetail flightSegObj = null;
			if (flightBook.getTtFlightSegmentDetails().isEmpty() == false) {
				flightSegObj = flightBook.getTtFlightSegmentDetails().get(0);
			}

			TTFlightInvoiceDetail flightInvoiceDetails = null;
			if (flightBook.getTtFlightInvoiceDetails() != null) {
				if (flightBook.getTtFlightInvoiceDetails().isEmpty() == false) {
					flightInvoiceDetails = flightBook.getTtFlightInvoiceDetails().get(0);
				}
			}

			if (flightBook.getTtFlightPaxSegmentBookDetails().isEmpty() == false) {
				StringBuilder route = new StringBuilder();
				String routeStr = "";
				if (flightBook.getTtFlightSegmentDetails() != null
						&& flightBook.getTtFlightSegmentDetails().isEmpty() == false) {
					if (flightBook.getTtFlightLegDetails() != null
							&& flightBook.getTtFlightLegDetails().isEmpty() == false) {
						// Route text. One-way and multi-city write each segment's origin followed
						// by its leg destinations. Round trip writes the origin only for segment
						// 1, giving e.g. A-B-A. Multi-city separates segments with commas.
						for (TTFlightSegmentDetail flighSegDtls : flightBook.getTtFlightSegmentDetails()) {

							// one way
							if (flightBook.getTripType() == 1) {
								route.append(flighSegDtls.getOrigin());
								for (TTFlightLegDetail segLegObj : flightBook.getTtFlightLegDetails()) {
									if (flighSegDtls.getSegmentNo() == segLegObj.getSegmentRefNo()) {
										route.append("-").append(segLegObj.getDestination());
									}
								}
							}

							// round trip
							if (flightBook.getTripType() == 2) {
								if (flighSegDtls.getSegmentNo() == 1) {
									route.append(flighSegDtls.getOrigin());
								}
								for (TTFlightLegDetail segLegObj : flightBook.getTtFlightLegDetails()) {
									if (flighSegDtls.getSegmentNo() == segLegObj.getSegmentRefNo()) {
										route.append("-").append(segLegObj.getDestination());
									}
								}
							}

							// multi city
							if (flightBook.getTripType() == 3) {
								route.append(flighSegDtls.getOrigin());
								for (TTFlightLegDetail segLegObj : flightBook.getTtFlightLegDetails()) {
									if (flighSegDtls.getSegmentNo() == segLegObj.getSegmentRefNo()) {
										route.append("-").append(segLegObj.getDestination());
									}
								}
								route.append(",");
							}
						}
						routeStr = route.toString();
						// Drops the trailing comma left by the multi-city branch.
						if (routeStr.charAt(routeStr.length() - 1) == ',') {
							routeStr = routeStr.substring(0, routeStr.length() - 1);
						}
					}
				}

				int noOfAdult = 0, noOfChild = 0, noOfInfant = 0;
				for (TTFlightPassengerDetail pxn : flightBook.getTtFlightPassengerDetails()) {
					if (pxn.getPassengerType() == 0) {
						noOfAdult++;
					}
					if (pxn.getPassengerType() == 1) {
						noOfChild++;
					}
					if (pxn.getPassengerType() == 2) {
						noOfInfant++;
					}
				}

				// Only the first pax-segment row whose passenger number matches is used.
				for (TTFlightPaxSegmentBookDetail segObj : flightBook.getTtFlightPaxSegmentBookDetails()) {
					if (ttFlightPsngr.getPassengerNo() == segObj.getPassengerNo()) {

						// Commission is shared among passengers of the same type. For example, an
						// adult commission of 30 with 3 adults gives 10 each. Infants always get
						// 0. Types: 0 adult, 1 child, 2 infant.
						double bspCommision = 0, bspCommisionPer = 0;
						if (ttFlightPsngr.getPassengerType() == 0 && noOfAdult > 0) {
							bspCommision = flightInvoiceDetails.getTthreeBspCommision() / noOfAdult;
							bspCommisionPer = flightInvoiceDetails.getTthreeBspCommisionPer();
						}
						if (ttFlightPsngr.getPassengerType() == 1 && noOfChild > 0) {
							bspCommision = flightInvoiceDetails.getTthreeBspCommisionChild() / noOfChild;
							bspCommisionPer = flightInvoiceDetails.getTthreeBspCommisionPerChild();
						}
						if (ttFlightPsngr.getPassengerType() == 2 && noOfInfant > 0) {
							bspCommision = 0;
							bspCommisionPer = 0;
						}

						// for client amount
						double clientAmount = 0;
						double supplierAmount = 0;
						double invoiceAmount = 0;
						// Invoice and supplier amounts are base fare plus taxes. The client amount
						// also adds the portal markup, the service charge and the per-passenger
						// agency and on-the-fly markups, then subtracts the discount. For example,
						// 100 + 20 + 5 + 3 + (4 + 2) - 1 = 133, against 120 for the supplier.
						if (segObj.getPaxBaseFare() != null) {
							clientAmount += segObj.getPaxBaseFare();
							supplierAmount += segObj.getPaxBaseFare();
							invoiceAmount += segObj.getPaxBaseFare();
						}
						if (segObj.getPaxFeeNTaxes() != null) {
							clientAmount += segObj.getPaxFeeNTaxes();
							supplierAmount += segObj.getPaxFeeNTaxes();
							invoiceAmount += segObj.getPaxFeeNTaxes();
						}
						if (segObj.getPaxTThreeSatguruMarkup() != null) {
							clientAmount += segObj.getPaxTThreeSatguruMarkup();
						}
						if (segObj.getPaxTThreeServiceCharge() != null) {
							clientAmount += segObj.getPaxTThreeServiceCharge();
						}
						clientAmount += (agencyMarkup + ontheFlyMarkup);
						if (segObj.getPaxTThreeDiscount() != null) {
							clientAmount -= segObj.getPaxTThreeDiscount();
						}

						innObject.put("invoice_bill_date", segObj.getCreationTime());
						if (flightBook.getAgencyId() != null
								&& flightBook.getAgencyId().isEmpty() == false && flightBook.getAgencyId().equalsIgnoreCase("null")==false) {
							// A missing or empty fact id on the agency is sent as the string
							// "NULL", not as JSON null.
							innObject.put("account_id",
									orgModel != null && (orgModel.getFactObjectId() == null
											|| (orgModel.getFactObjectId() != null && orgModel.getFactObjectId().isEmpty()))
													? "NULL"
													: orgModel.getFactObjectId());
						} else {
							// A branch booking bills the passenger's corporate when one is set,
							// and the branch's walk-in client otherwise.
							if (ttFlightPsngr.getCorporateId() != 0) {
								innObject.put("account_id", get_Fact_Object_Id(ttFlightPsngr.getCorporateId()));
							} else {
								innObject.put("account_id", orgModel.getWalkInClientFactId());
							}
						}
						innObject.put("account_supplier_id", bkgBranchSupplierCredentialFactId + "");

						innObject.put("invoice_amount", invoiceAmount);
						innObject.put("pnr_no",
								flightSegObj.getAirlinePNR() != null && flightSegObj.getAirlinePNR().isEmpty() == false
										? flightSegObj.getAirlinePNR()
										: "");
						innObject.put("basic_amount", segObj.getPaxBaseFare());
						innObject.put("other_charge_amount", segObj.getPaxFeeNTaxes());
						innObject.put("commission_amount", bspCommision);
						innObject.put("commission_percent", bspCommisionPer);
						// The per-passenger branch markup goes into discount_amount under the
						// markdown flag and into markup_amount under the markup flag. It is never
						// added to client_amount.
						if (isBranchOnTheFlyMarkDownCase == true && segObj.getPaxBranchMarkup() != null)
							innObject.put("discount_amount",
									segObj.getPaxTThreeDiscount().doubleValue() + segObj.getPaxBranchMarkup().doubleValue());
						else
							innObject.put("discount_amount", segObj.getPaxTThreeDiscount());
						innObject.put("discount_percent", "0");
						if (isBranchOnTheFlyMarkUpCase == true && segObj.getPaxBranchMarkup() != null)
							innObject.put("markup_amount", segObj.getPaxTThreeSatguruMarkup().doubleValue() + segObj.getPaxBranchMarkup().doubleValue());
						else
							innObject.put("markup_amount", segObj.getPaxTThreeSatguruMarkup());
						innObject.put("service_fee_amount", segObj.getPaxTThreeServiceCharge());
						innObject.put("client_amount", clientAmount);
						innObject.put("supplier_amount", supplierAmount);
						// With no ticket number, the airline PNR of the first segment is sent
						// instead.
						innObject.put("ticket_no",
								(segObj.getTicketNo() != null && segObj.getTicketNo().equalsIgnoreCase("")==false
										? segObj.getTicketNo() : flightSegObj.getAirlinePNR()));
						innObject.put("passenger_name",
								ttFlightPsngr.getFirstName() + " " + ttFlightPsngr.getLastName());
						innObject.put("particular", "");
						innObject.put("no_of_passenger", flightBook.getTtFlightPassengerDetails().size());
						innObject.put("route", routeStr);
						innObject.put("confirmation_no", "");
						innObject.put("booking_id", "");
						innObject.put("passport_no", ttFlightPsngr.getPassportNo());
						innObject.put("taxs_amount", segObj.getPaxFeeNTaxes());
						// Booking, from and to dates all come from the first segment, so from and
						// to carry the same travel date.
						innObject.put("booking_date", flightSegObj.getBookingDate());
						innObject.put("booking_from_date", flightSegObj.getTravelDate());
						innObject.put("booking_to_date", flightSegObj.getTravelDate());
						innObject.put("branch_id", bkgBranchFactObjectId);

						String agencyCurrencyCode = flightBook.getCurrency();
						innObject.put("currency_account_id", hotelHelperUtil.getCurrencyId(agencyCurrencyCode));
						innObject.put("currency_ratio", "1");
						String supplierCurrencyCode = flightBook.getSupplierCurrency();
						innObject.put("supplier_currency_id", hotelHelperUtil.getCurrencyId(supplierCurrencyCode));
						innObject.put("supplier_currency_ratio", "1");
						innObject.put("service", "1");
						innObject.put("service_id", "1");
						innObject.put("service_details", flightInvoiceDetails.getAirlineCode());

						innObject.put("tax_supplier_amt", segObj.getPaxFeeNTaxes());
						innObject.put("passenger_email_id", ttFlightPsngr.getEmailId());
						innObject.put("passenger_mobile_no", ttFlightPsngr.getMobileNo());
						innObject.put("tour_code_invoice", "");
						innObject.put("multicurrency", "0");

						// For an inter-branch booking the entry runs from the PCC's base branch to
						// the booking branch. Otherwise both ends are the booking branch.
						if (isInterBranchBooking == true) {
							innObject.put("from_branch_office_id", baseBranchFactId);
							innObject.put("to_branch_office_id", bkgBranchFactObjectId);
						} else {
							innObject.put("from_branch_office_id", bkgBranchFactObjectId);
							innObject.put("to_branch_office_id", bkgBranchFactObjectId);
						}
						innObject.put("auto_update_flag", "1");
						innObject.put("currency_auto_flag", "1");
						innObject.put("auto_commission", "1");
						innObject.put("form_of_payment_id", fopNumber);
						innObject.put("lpo_no", lpoNumber);
						innObject.put("ibr_no", ibrNumber);
						innObject.put("order_id", flightBook.getOrderId());
						// only the first matching pax segment is used
						break;
					}
				}
			}

			// Taxes are numbered tax1, tax2, and so on in list order. When the list is empty, no
			// tax keys are written at all.
			if (flightBook.getTtFlightTaxFeeBreakUps().isEmpty() == false) {
				int i = 1;
				for (TTFlightTaxFeeBreakUp segObj : flightBook.getTtFlightTaxFeeBreakUps()) {
					innObject.put("tax" + i, segObj.getTaxFeeAmount());
					innObject.put("tax_code" + i, segObj.getTaxFeeCode());
					i++;
				}
				// Pads the keys up to tax20 with "". If there are more than 20 taxes, nothing is
				// padded and the numbering goes past 20.
				for (int j = i; j <= 20; j++) {
					innObject.put("tax" + j, "");
					innObject.put("tax_code" + j, "");
				}
			}

			if (flightBook.getTtFlightLegDetails().isEmpty() == false) {
				for (TTFlightLegDetail segObj : flightBook.getTtFlightLegDetails()) {

					// A new object for every leg, so the array entries do not share fields.
					innObjectDetails = new JSONObject();

					innObjectDetails.put("from_sector", segObj.getOrigin());
					innObjectDetails.put("to_sector", segObj.getDestination());
					innObjectDetails.put("flight_no", segObj.getFlightNo());
					innObjectDetails.put("depart_date", segObj.getDeptDate());
					innObjectDetails.put("depart_time", segObj.getDeptTime());
					innObjectDetails.put("arrival_date", segObj.getArrDate());
					innObjectDetails.put("arrival_time", segObj.getArrTime());
					innObjectDetails.put("class", segObj.getBookingClass());
					innObjectDetails.put("confirm_code", "");
					// Each leg gets the same fixed baggage value and the same passenger name.
					innObjectDetails.put("baggage_allowance", "12");
					innObjectDetails.put("passenger_name",
							ttFlightPsngr.getFirstName() + " " + ttFlightPsngr.getLastName());

					innObjectDetails.put("airline_initial", segObj.getAirlineCode());
					innObjectDetails.put("isactive", "1");

					ResultBean resultBean = null;
					AirportModal airportModel = null;

					// A failed airport lookup leaves from_country or to_country out of the entry.
					// A null airport is looked up with country id 0.
					resultBean = airportService.getAirportByAirportCode(segObj.getOrigin());
					if (resultBean.isError() == false) {
						airportModel = (AirportModal) resultBean.getResultObject();
						innObjectDetails.put("from_country",
								CommonUtil.getFactObjectId(
										geoLocationManager.fetchObjectById(
												(airportModel != null ? airportModel.getCountryID() : 0),
												CountryBean.class),
										(airportModel != null ? airportModel.getCountryID() : 0), "Country"));
					}

					resultBean = airportService.getAirportByAirportCode(segObj.getDestination());
					if (resultBean.isError() == false) {
						airportModel = (AirportModal) resultBean.getResultObject();
						innObjectDetails.put("to_country",
								CommonUtil.getFactObjectId(
										geoLocationManager.fetchObjectById(
												(airportModel != null ? airportModel.getCountryID() : 0),
												CountryBean.class),
										(airportModel != null ? airportModel.getCountryID() : 0), "Country"));
					}

					outerArray.put(innObjectDetails);
				}
			}

			// Both sections are attached only here, so if anything earlier throws, the caller gets
			// an object holding ServiceType alone.
			innerObject.put("MASTER_FIELDS", innObject);
			innerObject.put("DETAIL_FIELDS", outerArray);

		} catch (Exception e) {
			// The error is only logged. The caller cannot tell a failure from success except by
			// the missing sections.
			TTLog.info(29, logStr + "Exception=" + e.getMessage());
			TTLog.printStackTrace(29, e);
		}
		return innerObject;
	}
		
	@SuppressWarnings({ "unchecked" })
	public JSONObject getHotelOrderJson(HotelBookModel hotelBook, PGTransactionModal pgTransactionModel) {
		String logStr = new StringBuilder("[MyBookingService][getHotelOrderJson][")
				.append(hotelBook.getOrderId()).append("][").append(hotelBook.getBookingRef()).append("]").toString();
		
		JSONObject innerObject = new JSONObject();
		JSONObject innObject = new JSONObject();
		OrganizationModel orgModel = null;
		
		innerObject.put("ServiceType","HOTEL");
		try {
			OrganizationModel branchOrgModel = null;
			// The literal string "null" counts as no agency, the same as a null or empty id.
			if(hotelBook.getAgencyId()!=null && !hotelBook.getAgencyId().isEmpty() && !hotelBook.getAgencyId().equalsIgnoreCase("null")){
				// With an agency, orgModel is the agency and the branch is fetched separately.
				// Without one, both point to the same branch model.
				orgModel = orgManager.fetchBranchById(hotelBook.getAgencyId(),OrganizationModel.class);
				branchOrgModel = orgManager.fetchBranchById(hotelBook.getBranchId(),OrganizationModel.class);
			} else{
				orgModel = orgManager.fetchBranchById(hotelBook.getBranchId(),OrganizationModel.class);
				branchOrgModel = orgModel;
			}
		
			if(!hotelBook.getHotelBookPaxModel().isEmpty())	{
				int travellerID = 0;
				Set<HotelBookPaxModel> hotelPaxDetails1 = hotelBook.getHotelBookPaxModel();
				// If several pax are marked lead, the last one in iteration order wins.
				// travellerID stays 0 when none is marked.
				for(HotelBookPaxModel paxDetail : hotelPaxDetails1) {
					 if("Yes".equalsIgnoreCase(paxDetail.getIsLeadPax())) {
			    		  travellerID = paxDetail.getTravellerId();
			    	  }
				}
				
				int ticketPccId = 0;
				if(hotelBook.getSearchPccID()!=null){
					ticketPccId = hotelBook.getSearchPccID();
				}
				TTLog.info(29, logStr+"-----------Checking InterBranch Booking For PCC["+ticketPccId+"]-------------------");
				int bkgBranchSupplierCredentialFactId = getPccFactObjectId(branchOrgModel, ticketPccId);
				String bkgBranchFactObjectId = "";
				if(branchOrgModel!=null && branchOrgModel.getFactObjectId()!=null && !branchOrgModel.getFactObjectId().isEmpty()){
					bkgBranchFactObjectId = branchOrgModel.getFactObjectId();
				}
				
				boolean isInterBranchBooking = false;
				String ticketPccFactId = "";
				String baseBranchFactId = "";
				// A null search PCC leaves ticketPccId at 0. That skips the base-branch lookup, so
				// the booking counts as same-branch.
				if(ticketPccId>0){
					List<Map<String, String>> baseBranchDetailsMapList = getBaseBranchDetailsByCredentialId(ticketPccId);
					TTLog.info(29, logStr+"baseBranchDetailsMapList="+baseBranchDetailsMapList);
					Map<String, String> baseBranchDetailsMap = null;
					if(baseBranchDetailsMapList!=null && !baseBranchDetailsMapList.isEmpty()){
						boolean isMappingFound = false;
						// Prefers the base-branch row whose ORGANIZATION_ID matches the booking
						// branch.
						for(Map<String, String> baseBrnDtlsMap : baseBranchDetailsMapList){
							if(baseBrnDtlsMap!=null && !baseBrnDtlsMap.isEmpty()){
								if(branchOrgModel.getOrganizationId().equals(baseBrnDtlsMap.get("ORGANIZATION_ID"))){
									isMappingFound = true;
									baseBranchDetailsMap = baseBrnDtlsMap;
									break;
								}
							}
						}
						// No row matched the booking branch, so the first listed base branch is
						// used. That makes the booking inter-branch below.
						if(!isMappingFound){ 
							baseBranchDetailsMap = baseBranchDetailsMapList.get(0); // First Base Branch If the Current Branch mapping Not Found ...
						}
					}
					TTLog.info(29, logStr+"baseBranchDetailsMap="+baseBranchDetailsMap);
					if(baseBranchDetailsMap!=null && !baseBranchDetailsMap.isEmpty()){
						String baseBranchOrgId = baseBranchDetailsMap.get("ORGANIZATION_ID");
						ticketPccFactId = baseBranchDetailsMap.get("SUPP_CREDENTIAL_FACT_ID");
						baseBranchFactId = baseBranchDetailsMap.get("BASE_BRANCH_FACT_ID");
						TTLog.info(29, logStr+"Branch Id="+branchOrgModel.getOrganizationId()+"||baseBranchOrgId="+baseBranchOrgId);
						// The booking is inter-branch only when the PCC's base branch differs from
						// the booking branch. Then from/to branch office ids differ.
						if(branchOrgModel.getOrganizationId().equals(baseBranchOrgId)){
							isInterBranchBooking = false;
						}
						else {
							isInterBranchBooking = true;
						}
					}
				}
				
				TTLog.info(29, logStr+"isInterBranchBooking="+isInterBranchBooking+"||ticketPccFactId="+ticketPccFactId+"|baseBranchFactId="+baseBranchFactId);
				
				TTLog.info(29, logStr+"isInterBranchBooking="+isInterBranchBooking+
						"||bkgBranchSupplierCredentialFactId="+bkgBranchSupplierCredentialFactId+"|bkgBranchFactObjectId="+bkgBranchFactObjectId);
				
				int customerFopNo = 0;
				String lpoNumber = "";
				String ibrNumber = "";

				// Wallet type 1 fills only lpo_no and type 2 only ibr_no. Any other type, or no
				// transaction, leaves both empty.
				if(pgTransactionModel!=null){ // Customer Fop Details
					customerFopNo =  pgTransactionModel.getFopCustomer();
					if(pgTransactionModel.getWalletPaymentType()==1){ // Corporate LPO
						lpoNumber = pgTransactionModel.getWalletPaymentRef();
						lpoNumber = (lpoNumber==null)?"":lpoNumber.trim();
						ibrNumber = "";
					}
					else if(pgTransactionModel.getWalletPaymentType()==2){ // B2B IBR
						ibrNumber = pgTransactionModel.getWalletPaymentRef();
						ibrNumber = (ibrNumber==null)?"":ibrNumber.trim();
						lpoNumber = "";
					}
				}
				
				innObject.put("invoice_bill_date", hotelBook.getCreationTime());
				if(hotelBook.getAgencyId()!=null && !hotelBook.getAgencyId().isEmpty() && !hotelBook.getAgencyId().equalsIgnoreCase("null")){
					// Sends the string "NULL" when the agency has no fact object id.
					innObject.put("account_id", orgModel!=null && (orgModel.getFactObjectId()==null || orgModel.getFactObjectId()!=null && orgModel.getFactObjectId().isEmpty())?"NULL":orgModel.getFactObjectId());
				} else if(travellerID != 0) {
					String corporate_id = get_Corporate_Id(travellerID);
					if(corporate_id!=null && !corporate_id.isEmpty()) {
						innObject.put("account_id", get_Fact_Object_Id(Integer.parseInt(corporate_id)));
					} else {
						innObject.put("account_id",orgModel.getWalkInClientFactId());
					}
				}
				else{
					innObject.put("account_id",orgModel.getWalkInClientFactId());
				}
				innObject.put("account_supplier_id",bkgBranchSupplierCredentialFactId); // Ticket PCC 
				
				boolean isBranchOnTheFlyMarkUpCase = false;
				boolean isBranchOnTheFlyMarkDownCase = false;
				Double branchOnTheFlyAmount = 0.0;
				// Flag 0 adds branchMarkup to markup_amount and flag 1 adds it to discount_amount.
				// Any other value adds it to neither.
				if(hotelBook.getBranchMarkDownFlag()==0){
					isBranchOnTheFlyMarkUpCase = true;
				} else if(hotelBook.getBranchMarkDownFlag()==1){
					isBranchOnTheFlyMarkDownCase = true;
				}
				branchOnTheFlyAmount = hotelBook.getBranchMarkup();
				
				TTLog.info(29, logStr+"isBranchOnTheFlyMarkUpCase="+isBranchOnTheFlyMarkUpCase+
						"||isBranchOnTheFlyMarkDownCase="+isBranchOnTheFlyMarkDownCase+"|branchOnTheFlyAmount="+branchOnTheFlyAmount);
				
				innObject.put("invoice_amount", hotelBook.getTotalAmtToPay());
				innObject.put("no_of_passenger", hotelBook.getTotalGuests());
				// The supplier total is converted with float arithmetic. For example, 100 at rate
				// 1.5 gives 150.0. Without a positive rate the unconverted total is sent.
				if(hotelBook.getCurrConvertRate() > 0){
					innObject.put("basic_amount", hotelBook.getTotalSupplierAmtToPay().floatValue()*Float.parseFloat(hotelBook.getCurrConvertRate().toString()));
					innObject.put("supplier_amount", hotelBook.getTotalSupplierAmtToPay().floatValue()*Float.parseFloat(hotelBook.getCurrConvertRate().toString()));
				}
				else{
					innObject.put("basic_amount", hotelBook.getTotalSupplierAmtToPay());
					innObject.put("supplier_amount", hotelBook.getTotalSupplierAmtToPay());
				}
				innObject.put("other_charge_amount", "");
				innObject.put("commission_amount", "0");
				innObject.put("commission_percent", "0");
				if(isBranchOnTheFlyMarkDownCase && branchOnTheFlyAmount!=null){
					innObject.put("discount_amount", hotelBook.getTotalTThreeDisc()+branchOnTheFlyAmount);
				}else {
					innObject.put("discount_amount", hotelBook.getTotalTThreeDisc());
				}
				innObject.put("discount_percent", "0");
				if(isBranchOnTheFlyMarkUpCase && branchOnTheFlyAmount!=null){
					innObject.put("markup_amount", hotelBook.getTotalTThreeSatMarkup()+branchOnTheFlyAmount);
				}else{
					innObject.put("markup_amount", hotelBook.getTotalTThreeSatMarkup());
				}
				innObject.put("service_fee_amount", hotelBook.getTotalTThreeServiceCharge());
				innObject.put("client_amount", hotelBook.getTotalAmtToPay());
				StringBuilder paxArray = new StringBuilder();
				// Getting Lead Pax Name and email Mobile no
				Set<HotelBookPaxModel> hotelPaxDetails = hotelBook.getHotelBookPaxModel();
				// The lead pax fills the passenger name, email and mobile fields. Every other pax
				// goes into particular as "First Last,".
				for(HotelBookPaxModel paxDetail : hotelPaxDetails) {
					if("Yes".equalsIgnoreCase(paxDetail.getIsLeadPax())) {
						innObject.put("passenger_name", paxDetail.getfName()+" "+paxDetail.getlName());
						innObject.put("passenger_email_id", paxDetail.getEmailId());
						innObject.put("passenger_mobile_no", paxDetail.getMobileNo());
					} else { //Adding other pax name with lead 
						paxArray.append(paxDetail.getfName()).append(" ").append(paxDetail.getlName()).append(",");
					}
				}	
				String particularStr = paxArray.toString();
				// Drops the trailing comma, so "A B,C D," becomes "A B,C D". When only the lead
				// pax exists, particular is empty.
				if(particularStr.contains(","))		{
					particularStr = particularStr.substring(0, particularStr.length()-1); // Remove Last ,
				}
				innObject.put("particular", particularStr);
				innObject.put("confirmation_no", hotelBook.getSuppConfNumber());
				innObject.put("booking_id", hotelBook.getBookingRef());
				innObject.put("passport_no", "");
				innObject.put("taxs_amount", hotelBook.getTotalFeeNTaxes());
				innObject.put("booking_date", hotelBook.getCreationTime());
				innObject.put("booking_from_date", hotelBook.getCheckInDate());
				innObject.put("booking_to_date", hotelBook.getCheckOutDate());
				innObject.put("branch_id",bkgBranchFactObjectId);
			    innObject.put("currency_account_id", hotelHelperUtil.getCurrencyId(hotelBook.getAgencyCurrency()));
			    innObject.put("currency_ratio", "1");
			    innObject.put("supplier_currency_id", hotelHelperUtil.getCurrencyId(hotelBook.getSupplierCurrency()));
			    innObject.put("supplier_currency_ratio", "1");
			    innObject.put("service", "2");
			    innObject.put("service_id", "7");
			    innObject.put("service_details", hotelBook.getHotelName());
			    innObject.put("tax_supplier_amt", hotelBook.getTotalFeeNTaxes());
			    innObject.put("tour_code_invoice", "1");
			    innObject.put("multicurrency", "0");
			    // For an inter-branch booking, the supplier PCC base branch is the from office and
			    // the booking branch is the to office.
			    if(isInterBranchBooking){
			    	innObject.put("from_branch_office_id", baseBranchFactId); // Supplier Pcc Base Branch
			    	innObject.put("to_branch_office_id", bkgBranchFactObjectId); // Login  Branch(Branch Booking)
			    }
			    else{
			    	innObject.put("from_branch_office_id", bkgBranchFactObjectId);
			    	innObject.put("to_branch_office_id", bkgBranchFactObjectId);
			    }
			    innObject.put("auto_update_flag", "1");
			    innObject.put("currency_auto_flag", "1");
			    innObject.put("auto_commission", "1");
			    innObject.put("form_of_payment_id", customerFopNo); // Customer Fop Type
			    innObject.put("lpo_no", lpoNumber);
			    innObject.put("ibr_no", ibrNumber);
			    innObject.put("order_id", hotelBook.getOrderId());
			    innObject.put("tax1", hotelBook.getTotalFeeNTaxes());	
			}
			// Any exception before this point is only logged, so the caller gets the JSON without
			// MASTER_FIELDS.
			innerObject.put("MASTER_FIELDS", innObject);
		} catch (Exception e) {
			TTLog.printStackTrace(29, e);
		}
		return innerObject;
	}
	
	/**
	 * Looks up each code and uses only the first airport match. Returns 0 when either country id
	 * is missing or 0.
	 */
	public int checkJourneyType(String origin, String destination) { // 1. Domestic 2. International 0. Undefined
		int journeyType = 0;
		int originCountryId = 0;
		int destinationCountryId = 0;
		List<AirportModal> airportModalListOrigin = flightRestService.getAirportModelListByAirportCode(origin);
		if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()){
			AirportModal airportModal = airportModalListOrigin.get(0);
			originCountryId = airportModal.getCountryID();
		}
		List<AirportModal> airportModalListDestination = flightRestService.getAirportModelListByAirportCode(destination);
		if(airportModalListDestination!=null && !airportModalListDestination.isEmpty()){
			AirportModal airportModal = airportModalListDestination.get(0);
			destinationCountryId = airportModal.getCountryID();
		}
		if(originCountryId!=0 && destinationCountryId!=0){
			if(originCountryId==destinationCountryId){
				journeyType = 1;
			}
			else {
				journeyType = 2;
			}
		}
		return journeyType;
	}
	
	/**
	 * Returns whole hours from the current date and time to the departure, truncated toward zero.
	 * For example, 90 minutes gives 1. The result is negative once departure has passed, and 0 if
	 * either string fails to parse.
	 */
	public long validateCancelDate(String deptDate, String currDate,String deptTime,String currTime) {
		Date d1 = null;
		Date d2 = null;
		long diffHours = 0;

		// Dates must be yyyy-MM-dd and times HH:mm:ss, because they are joined with a space and
		// parsed together.
		deptDate = deptDate+" "+deptTime;
		currDate = currDate+" "+currTime;
		try {
			d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currDate);
			d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(deptDate);
			//in milliseconds
			long diff = d2.getTime() - d1.getTime();
			diffHours = diff / (60 * 60 * 1000);		
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(0, e);
		} 
		return diffHours;
	}

	// Checks whether a cancellation request (operation types 10 and 12) is still allowed for the booked product.
	public ResultBean sendLogNotesCheck(AgentOrderLogNotes agentOrderLogNotes,UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		AgentOrderModal agentOrderModal = null;
		TTFlightBook ttFlightBook = null;
		List<HotelBookModel> hotelBookModelList = new ArrayList<HotelBookModel>();
		List<CarBookModel> carBookModelList = new ArrayList<CarBookModel>();
		InsuranceBookEntity insuranceBookEntity = null;
		try {
			if(agentOrderLogNotes.getOperationType() == 12 || agentOrderLogNotes.getOperationType() == 10){
			
				if(agentOrderLogNotes.getProductType() == 0 || agentOrderLogNotes.getProductType() == 11)
				{
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()){
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null){
						ttFlightBook = myBookingManager.fetchFlightBookDetailByOrderId(agentOrderModal.getOrderId());
					}
					if(ttFlightBook != null){
						int cancelHr = 0;
						boolean cancelFlag = true;
						List<TTFlightSegmentDetail> ttFlightSegmentDetailSet = ttFlightBook.getTtFlightSegmentDetails();
						for(TTFlightSegmentDetail ttFlightSegmentDetail :ttFlightSegmentDetailSet ){
							String origin = ttFlightSegmentDetail.getOrigin();
							String destination = ttFlightSegmentDetail.getDestination();
							int journeyType =  checkJourneyType(origin,destination);
							String marketingCarrier = ttFlightSegmentDetail.getMarketingCarrier();
							List<Object> airlineRule = flightRestManager.checkExistanceRuleMap(marketingCarrier, null, null, userSessionBean.getCountryId(), "cancel");
							if(airlineRule != null && !airlineRule.isEmpty())
							{
								Object[] airlineObject = (Object[]) airlineRule.get(0);
								if(journeyType == 1 && airlineObject[3] != null)
									cancelHr = Integer.parseInt(airlineObject[3].toString());
								else if(journeyType == 2 && airlineObject[2] != null)
									cancelHr = Integer.parseInt(airlineObject[2].toString());
							}	
							List<TTFlightLegDetail> ttFlightLegDetailsSet = ttFlightBook.getTtFlightLegDetails();
							for(TTFlightLegDetail ttFlightLegDetail :ttFlightLegDetailsSet ){
								if(ttFlightSegmentDetail.getSegmentNo() == ttFlightLegDetail.getSegmentRefNo()){
									if(cancelFlag && cancelHr >0  && ttFlightLegDetail.getLegOrder() == 1){
										String deptDate= ttFlightLegDetail.getDeptDate();
										String deptTime= ttFlightLegDetail.getDeptTime();
										DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										Date date = new Date();
										String dateTime = dateFormat.format(date);										
										String currDate = dateTime.split(" ")[0];
										String currTime = dateTime.split(" ")[1];
										long diffHours  = validateCancelDate(deptDate,currDate,deptTime,currTime);
										if(diffHours >= cancelHr)
											cancelFlag = true;
										else
											cancelFlag = false;
									}
									
								}
							}
						}

						if(cancelHr == 0){
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation request hours not mapped so it is not allowed!!");
							resultBean.setIserror(false);
						}else if(!cancelFlag){
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation request is not allowed as cancellation time limit of "+cancelHr+" hrs is passed");
							resultBean.setIserror(false);
						}else{
							resultBean.setResultBoolean(true);
							resultBean.setIserror(false);
						}
					}
				}
				
			}
			else if(agentOrderLogNotes.getProductType() == 3 || agentOrderLogNotes.getProductType() == 11) 
			{
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()) 
				{
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null) 
					{
						if(agentOrderModal.getPlacedInQueue() == 1)
						{
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation is not done as per Booking is already placed in queue.");
							resultBean.setIserror(false);
						} 
						else 
						{
							List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager.fetchInsuranceDetailByOrderId(agentOrderModal.getOrderId());
							if(insuranceBookEntityList != null && !insuranceBookEntityList.isEmpty()) 
							{
								insuranceBookEntity = insuranceBookEntityList.get(0);
							}
							Date checkInDate = insuranceBookEntity.getStartDate();
							Date todayDate = new Date();
							String currentTime  = CommonPortalUtil.convertSqlDateToString("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", checkInDate);
							if(todayDate.getTime() < checkInDate.getTime()) 
							{
								resultBean.setResultBoolean(true);
								resultBean.setIserror(false);
							} 
							else 
							{
								resultBean.setResultBoolean(false);
								resultBean.setErrorMessage("Cancellation is not done as per Check-In Date "+currentTime+" is passed");
								resultBean.setIserror(false);
							}
						}
					}
				}
			}
			else if(agentOrderLogNotes.getProductType() == 1) 
			{
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()) 
				{
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null) 
					{
						if(agentOrderModal.getPlacedInQueue() == 1)
						{
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation is not done as per Booking is already placed in queue.");
							resultBean.setIserror(false);
						}
						else 
						{
							hotelBookModelList = myBookingManager.fetchHotelBookDetailByOrderId(agentOrderModal.getOrderId());
							HotelBookModel hotelBookModel = hotelBookModelList.get(0);
							Date checkInDate = hotelBookModel.getCheckInDate();
							Date todayDate = new Date();
							String currentTime  = CommonPortalUtil.convertSqlDateToString("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", checkInDate);
							if(todayDate.getTime() < checkInDate.getTime()) 
							{
								resultBean.setResultBoolean(true);
								resultBean.setIserror(false);
							}
							else 
							{
								resultBean.setResultBoolean(false);
								resultBean.setErrorMessage("Cancellation is not done as per Check-In Date "+currentTime+" is passed");
								resultBean.setIserror(false);
							}

						}
					}
				}
			}
			else if(agentOrderLogNotes.getProductType() == 2) {
				List<Object> ruleMapModelList = myBookingManager.fetchAgentOrderDetail(agentOrderLogNotes.getId());
				if(ruleMapModelList != null && !ruleMapModelList.isEmpty()) {
					agentOrderModal = (AgentOrderModal)ruleMapModelList.get(0);
					if(agentOrderModal != null) {
						if(agentOrderModal.getPlacedInQueue() == 1){
							resultBean.setResultBoolean(false);
							resultBean.setErrorMessage("Cancellation is not done as per Booking is already placed in queue.");
							resultBean.setIserror(false);
						}
						else{
							carBookModelList = myBookingManager.fetchCarBookDetailByOrderId(agentOrderModal.getOrderId());
							CarBookModel carBookModel = carBookModelList.get(0);
							Date checkInDate = carBookModel.getPickUpDate();
							Date todayDate = new Date();
							String currentTime  = CommonPortalUtil.convertSqlDateToString("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy", checkInDate);
							if(todayDate.getTime() < checkInDate.getTime()) {
								resultBean.setResultBoolean(true);
								resultBean.setIserror(false);
							}
							else {	
								resultBean.setResultBoolean(false);
								resultBean.setErrorMessage("Cancellation is not done as per Check-In Date "+currentTime+" is passed");
								resultBean.setIserror(false);
							}
							
						}
					}
				}
			}
			}else{
				resultBean.setResultBoolean(true);
				resultBean.setIserror(false);
			}

		} catch (Exception e) {
			resultBean.setResultBoolean(false);
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}


	// Adding Log Notes.
	public ResultBean sendLogNotes(AgentOrderLogNotes agentOrderLogNotes,HttpSession session) {
		ResultBean resultBean = new ResultBean();
		try {
			UserSessionBean sessionBean =(UserSessionBean)session.getAttribute("LOGGEDIN_USER");
			AgentOrderLogNotes agentMod = myBookingManager.fetchAgentObjectById(agentOrderLogNotes.getId());
			agentOrderLogNotes.setLastModBy(sessionBean.getUserId());
			agentOrderLogNotes.setCreationTime(new Date());
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			Date date = calendar.getTime();
			agentOrderLogNotes.setTimeGMT(date.toGMTString());
			agentOrderLogNotes.setLoggedBy(sessionBean.getUserId());
			int seq = 1;
			if(agentMod == null){
				agentOrderLogNotes.setLogSeg(1);
			}else{
				seq = seq+agentMod.getLogSeg();
				agentOrderLogNotes.setLogSeg(seq);
			}
			agentOrderLogNotes.setLastModTime(new Date());
			agentOrderLogNotes.setLoggedUsrType(sessionBean.getAgentType());
			myBookingManager.sendLogNotes(agentOrderLogNotes);
			List<AgentOrderLogNotes> agList = myBookingManager.fetchAgentObjectByIdAll(agentOrderLogNotes.getId());
			AgentOrderModal agentOrderModal = (AgentOrderModal)geoLocationManager.fetchObjectById(agentOrderLogNotes.getId(), AgentOrderModal.class);
			agentOrderModal.setPlacedInQueue(1);
			agentOrderModal.setLastModTime(new Date());
			agentOrderModal.setAgentBookingStatus(setAgentOrderStatus(agentOrderLogNotes.getOperationType()));
			myBookingManager.updateAgentOrderStatus(agentOrderModal);
	
			List<AgentOrderLogNotes> agentOrderLogNotesListNew = new ArrayList<AgentOrderLogNotes>();
			if(agList != null && ! agList.isEmpty() ) {
				for(AgentOrderLogNotes agentOrderLogNote : agList) {
					int createdBy =   agentOrderLogNote.getLastModBy();
					if(createdBy != 0)
					{
						User user = myBookingManager.getUserById(createdBy);
						if(user != null) {
							agentOrderLogNote.setCreatedByName(user.getFirstName()+" "+(user.getLastName() == null ? "" : user.getLastName()));
						}
						else 
						{
							agentOrderLogNote.setCreatedByName("-");
						}

					}
					else if(createdBy == 0){
						agentOrderLogNote.setCreatedByName("System");
					}
					else{
						agentOrderLogNote.setCreatedByName("-");
					}
					agentOrderLogNotesListNew.add(agentOrderLogNote);
				}
				if(agentOrderLogNotesListNew.isEmpty()){
					return resultBean;
				}else{
					resultBean.setResultList(agentOrderLogNotesListNew);
					resultBean.setIserror(false);
				}
			} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107,e);
		}
		return resultBean;
	}
	// Maps a log note operation type to the matching agent booking status.
	private int setAgentOrderStatus(int operationType)
	{
		int type =0;
		if(operationType == 10)
			type  =12;
		else if(operationType == 11)
			type = 13;
		else if(operationType == 12)
			type = 14;
		else if(operationType == 13)
			type = 15;
		
		return type;
	}
	// Fetch Log Notes By Id.
	public ResultBean fetchLogNotes(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			if(orderId !=null && !orderId.isEmpty()){
				List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
				if(agentOrderModals != null && agentOrderModals.size() >0){
					AgentOrderModal agentOrderModal = agentOrderModals.get(0);
					if(agentOrderModal != null) {
						List<AgentOrderLogNotes> agentOrderLogNotesList = myBookingManager.fetchAgentLogNotesById(agentOrderModal.getContentId());
						List<AgentOrderLogNotes> agentOrderLogNotesListNew = new ArrayList<AgentOrderLogNotes>();
						if(agentOrderLogNotesList != null &&  agentOrderLogNotesList.size() > 0 ){
							for(AgentOrderLogNotes agentOrderLogNotes : agentOrderLogNotesList) {
								int createdBy =  agentOrderLogNotes.getLastModBy();
								if(createdBy != 0){
									User user = myBookingManager.getUserById(createdBy);
									if(user !=null){
										agentOrderLogNotes.setCreatedByName(user.getFirstName()+" "+( user.getLastName()== null ? "": user.getLastName()));
									}else{
										agentOrderLogNotes.setCreatedByName("-");
									}
								}else if(createdBy == 0){
									agentOrderLogNotes.setCreatedByName("System");
								}else{
									agentOrderLogNotes.setCreatedByName("-");
								}
								// Reorders the "yyyy-MM-dd ..." creation time into "dd-MM-yyyy".
								String creationTimeStr = agentOrderLogNotes.getCreationTime().toString();
								String yyyy = creationTimeStr.split("-")[0];
								String mm = creationTimeStr.split("-")[1];
								String dd = creationTimeStr.split("-")[2].split(" ")[0];
								creationTimeStr = dd+"-"+mm+"-"+yyyy;
								agentOrderLogNotes.setCreationTimeStr(creationTimeStr);
								agentOrderLogNotesListNew.add(agentOrderLogNotes);
							}
							if(agentOrderLogNotesListNew.size() > 0){
								resultBean.setResultList(agentOrderLogNotesListNew);
								resultBean.setIserror(false);
							}

						}
					}
				}
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107,e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderDetail(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			
				List<AgentOrderDiscountEntity> agentOrderDiscountEntities = myBookingManager.getAgentDiscountList(orderId);
				if(agentOrderDiscountEntities != null && ! agentOrderDiscountEntities.isEmpty() ) {
						resultBean.setResultList(agentOrderDiscountEntities);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public ResultBean fetchAgentOrderDetailCharge(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			
				List<AgentOrderChargeEntity> agentOrderChargeEntities = myBookingManager.getAgentChargeList(orderId);
				if(agentOrderChargeEntities != null && ! agentOrderChargeEntities.isEmpty() ) {
						resultBean.setResultList(agentOrderChargeEntities);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	
	public ResultBean getMappedRecord(String bookingRefNo) {
		ResultBean resultBean = new ResultBean();
		try {
			
				List<InsuredPlanMappingEntity> insuList = myBookingManager.getMappedRecord(bookingRefNo);
				if(insuList != null && ! insuList.isEmpty() ) {
						resultBean.setResultList(insuList);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}
public ResultBean getHotelSupplierDetails() {
		ResultBean resultBean = new ResultBean();
		List<HotelSupplierModel> suppModelList = null;
		try {
			suppModelList  = myBookingManager.getHotelSupplierDetails();
			if(suppModelList != null && ! suppModelList.isEmpty() ) {
						resultBean.setResultList(suppModelList);
						resultBean.setIserror(false);
				} 
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112, e);
		}
		return resultBean;
	}

	public Integer getMyBookingsSearchCount(MyBookingModal myBookingModal){
		Long count = 0l;
		Integer totalCount = 0;
		try {
			count = myBookingManager.getMyBookingsSearchCount(myBookingModal);
			totalCount = Integer.valueOf(""+count);

			
		} catch (Exception e) {
			TTPortalLog.info(112,"getMyBookingsSearchCount>>"+e);
		}
		return totalCount;

	}

	public String getCountryNameByOrderId(String orderId) 
	{
		String countryname="";
		try {
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			if(agentOrderModals != null && !agentOrderModals.isEmpty()){
				AgentOrderModal agentOrderModal = agentOrderModals.get(0);
				String countryId = "";
				Iterator<AgentOrderCustomerModal> itr = agentOrderModal.getAgentOrderCustomerModals().iterator();

				// The country of the last customer on the order is used.
				while(itr.hasNext()) 
				{
					AgentOrderCustomerModal agentOrderCustomerModal = itr.next();
					countryId = agentOrderCustomerModal.getCountry();
				}
				if(countryId !=null && !countryId.isEmpty())
				{
					if(Integer.parseInt(countryId) >0) {
						List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
						countryname = countrybean.get(0).getCountryName();
					}

				}
			}
		}
		catch (Exception e)
		{
			TTPortalLog.info(112,"Error->getMyBookingsCountryNameByOrderId>>"+e);
		}
		return countryname;
	}

    
    // Builds a FlightBookingBean from a stored flight booking: fares, passengers,
    // and the per-segment and per-leg flight options.
    public FlightBookingBean getFlightBookingBean(MyBookingModal myBookingModal) {
		
		FlightBookingBean flightBookingBean = new FlightBookingBean();
		try {
			// With no flight id, or no booking found for it, an empty FlightBookingBean is
			// returned.
			if (myBookingModal.getFlightId() != null) {
				TTFlightBook ttFlightBook=(TTFlightBook)geoLocationManager.fetchObjectById(myBookingModal.getFlightId(), TTFlightBook.class);
				
				FlightOption flightOption = new FlightOption();
				FlightOption returnflightOption = null;
				RoundTripFlightOption roundTripFlightOption =null;
				double mealValue = 0;
				double baggageValue = 0;
				double seatValue = 0;
				if(ttFlightBook!=null){
					
					FlightWidget flightWidget = new FlightWidget();
					// Trip type codes are 1 one-way, 2 round trip and 3 multi-city. Any other
					// value leaves the trip type null, so option keys then begin with "null|".
					if(ttFlightBook.getTripType() == 1){
						flightWidget.setTripType("OneWay");
					}else if(ttFlightBook.getTripType() == 2){
						flightWidget.setTripType("RoundTrip");
						returnflightOption = new FlightOption();
						roundTripFlightOption = new RoundTripFlightOption();
						roundTripFlightOption.setMultiAirline(ttFlightBook.isMultiCarrier() == 1?true:false);
					}else if(ttFlightBook.getTripType() == 3){
						flightWidget.setTripType("MultiCity");
					}	
					List<FlightWidgetElement> flightwidgetElementList = new ArrayList<>();
					List<OptionSegmentBean> optionSegmentBeanList = new ArrayList<>();
					int i = 0;					
					// Sorts the booking's own segment list in place. Everything after this depends
					// on that order: the counter i treats index 0 as the first segment and
					// size()-1 as the last, and every later get(0) on this list (plating carrier,
					// per-pax fares, deal code, PNR) reads the first segment after sorting.
					Collections.sort(ttFlightBook.getTtFlightSegmentDetails(), TTFlightSegmentDetail.sortedSegment);
					boolean isMultiCarrierForApplyRule = false;
					Set<String> airlineSet = new HashSet<>();
					for (TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightBook.getTtFlightSegmentDetails()) {
						AirlineModel  platingCarrierModel = new AirlineModel();
						platingCarrierModel.setAirlineCode(ttFlightSegmentDetail.getPlatingCarrier());
						platingCarrierModel.setStatus(1);
						// The lookup uses active status 1. When the result is null, the model
						// keeps only the code, so the plating carrier name later is null.
						ResultBean resultBeanAir = airlineService.getAirlinesNew(platingCarrierModel);
						if (resultBeanAir != null && resultBeanAir.getResultList() != null) {
							platingCarrierModel = (AirlineModel) resultBeanAir.getResultList().get(0);
						}
						
						FlightWidgetElement flightwidgetElement = new FlightWidgetElement();
						flightwidgetElement.setGoingTo(ttFlightSegmentDetail.getDestination().trim());					
						flightwidgetElement.setStartingFrom(ttFlightSegmentDetail.getOrigin().trim());
						
						List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
                        if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()){
                        	AirportModal airportModal = airportModalListOrigin.get(0);
                        	flightwidgetElement.setOriginCountryId(airportModal.getCountryID());
							flightwidgetElement.setStartingFromName(airportModal.getAirportName());
							flightwidgetElement.setSourceCityId(airportModal.getCityId());	
							flightwidgetElement.setStartingFromCity(airportModal.getCityName());
							
							// In a round trip, segment trip type 1 marks a return segment and
							// fills returnflightOption. Any other segment only sets the onward
							// origin when it is the first segment.
							if(ttFlightBook.getTripType() == 2 && returnflightOption != null && ttFlightSegmentDetail.getSegmentTripType() == 1){
								returnflightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());
								returnflightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
							}else if(i == 0){
								flightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								flightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());
								flightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
							}
                        }              
                        
                        List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
                        if(airportModalListDestination != null && !airportModalListDestination.isEmpty()){
                        	AirportModal airportModal = airportModalListDestination.get(0);
                        	flightwidgetElement.setDestCountryId(airportModal.getCountryID());
							flightwidgetElement.setGoingToName(airportModal.getAirportName());
							flightwidgetElement.setDestinationCityId(airportModal.getCityId());
							flightwidgetElement.setGoingToCity(airportModal.getCityName());
							
							if(ttFlightBook.getTripType() == 2 && returnflightOption != null && ttFlightSegmentDetail.getSegmentTripType() == 1){
								returnflightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());
								returnflightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
								returnflightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1?true:false);
							}else if((i == (ttFlightBook.getTtFlightSegmentDetails().size() - 1)) || ttFlightSegmentDetail.getSegmentTripType() == 0){
								flightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								flightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());
								flightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
							}
                        }
						
						flightwidgetElement.setCabinClass(String.valueOf(ttFlightSegmentDetail.getCabinClass()));
						flightwidgetElement.setDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						if (ttFlightBook.getTripType() == 2) {
							// Each element's return date is the travel date of its own segment,
							// not that of a return segment.
							flightwidgetElement.setReturnDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						}
						
						// Any vendor type other than 1 is treated as LCC. Its service vendor is
						// the supplier name of the credential found from the first invoice's
						// search PCC, or "" when that lookup finds nothing. Vendor type 1 uses the
						// fixed name "Amadeus".
						if (ttFlightSegmentDetail.getVendorType() != 1)  {
							String serviceVendor="";
							
							if(ttFlightBook.getTtFlightInvoiceDetails() != null && !ttFlightBook.getTtFlightInvoiceDetails().isEmpty()){
								int pccId = ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID();
								final SupplierCredentialModal supplierCredentialModal=new SupplierCredentialModal();
								supplierCredentialModal.setCredentialId(pccId);
								supplierCredentialModal.setStatus(1);
								ResultBean resultBeanCredential = supplierCredentialService.searchSupplierCredential(supplierCredentialModal);
								if (resultBeanCredential != null && !resultBeanCredential.isError() && resultBeanCredential.getResultList() != null  && !resultBeanCredential.getResultList().isEmpty()) {
									SupplierCredentialModal credential = (SupplierCredentialModal) resultBeanCredential.getResultList().get(0);
									serviceVendor=credential.getSupplierName();
									
								}
							}
						
							// These booking-level flags are only ever set to true and never
							// cleared. One LCC segment is enough to mark the whole booking.
							flightBookingBean.setBookAndHoldTicketing(true);
							flightBookingBean.setLccFlag(true);
							if(ttFlightBook.getTripType() == 2 && ttFlightSegmentDetail.getSegmentTripType() == 1 && returnflightOption != null){
								returnflightOption.setLCCFlight(true);
								returnflightOption.setServiceVendor(serviceVendor);
							}else if(i == 0){
								flightOption.setServiceVendor(serviceVendor);
								flightOption.setLCCFlight(true);
							}
						}else{
							if(ttFlightBook.getTripType() == 2 && ttFlightSegmentDetail.getSegmentTripType() == 1){
								returnflightOption.setServiceVendor("Amadeus");
							}else if(i == 0){
								flightBookingBean.setBookAndHoldTicketing(true);
								flightOption.setLCCFlight(false);
								flightOption.setServiceVendor("Amadeus");
							}
						}
						
						// The ticketing PCC id comes from the first invoice. It is written as "0"
						// when that id is 0, and the same value is rewritten for every segment.
						flightOption.setTicketingPCCId(ttFlightBook.getTtFlightInvoiceDetails()!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0)!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()!=0
								?String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()):"0");
		
						List<FlightLegs> flightLegsList = new ArrayList<FlightLegs>();
						
						// The option key is the trip type followed by one block per matching leg,
						// for example "OneWay|AAA|d1|XX|101|Y|d2|BBB_". Legs are appended in
						// stored leg order, before the sort further down, so the key follows that
						// order rather than leg sequence.
						StringBuilder optionKey = new StringBuilder();
						optionKey.append(flightWidget.getTripType()+"|");
						
						for (TTFlightLegDetail ttFlightLegDetail : ttFlightBook.getTtFlightLegDetails()) {
							// Legs belong to this segment when their segment reference equals the
							// segment number. A segment with no matching leg gets an empty leg
							// list, and its stop count becomes -1.
							if(ttFlightLegDetail.getSegmentRefNo()==ttFlightSegmentDetail.getSegmentNo())
							{
								FlightLegs flightLegs = new FlightLegs();
								
								optionKey.append(ttFlightLegDetail.getOrigin()+"|"+ttFlightLegDetail.getDeptDate()+"|");
								optionKey.append(ttFlightLegDetail.getAirlineCode()+"|"+ttFlightLegDetail.getFlightNo()+"|");
								optionKey.append(ttFlightLegDetail.getBookingClass()+"|"+ttFlightLegDetail.getArrDate()+"|");
								optionKey.append(ttFlightLegDetail.getDestination()+"_");
								
								flightLegs.setLegSequence(ttFlightLegDetail.getLegOrder());
								AirlineModel  airlineModel = new AirlineModel();
								airlineModel.setAirlineCode(ttFlightLegDetail.getAirlineCode());
								airlineModel.setStatus(1);
								ResultBean resultBean = airlineService.getAirlinesNew(airlineModel);
								if (resultBean != null && resultBean.getResultList() != null) {
									airlineModel = (AirlineModel) resultBean.getResultList().get(0);
								}
								AirlineModel  operatingAirlineModel = new AirlineModel();
								operatingAirlineModel.setAirlineCode(ttFlightLegDetail.getOperatingCarrier());
								operatingAirlineModel.setStatus(1);
								
								ResultBean resultBeanOpr = airlineService.getAirlinesNew(operatingAirlineModel);
								if (resultBeanOpr != null && resultBeanOpr.getResultList() != null) {
									operatingAirlineModel = (AirlineModel) resultBeanOpr.getResultList().get(0);
								}
								
								
								flightLegs.setOrigin(ttFlightLegDetail.getOrigin());
								flightLegs.setDestination(ttFlightLegDetail.getDestination());
								
								 List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightLegDetail.getOrigin().trim());
		                        if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()){
		                        	AirportModal originDetails = airportModalListOrigin1.get(0);
		                        	flightLegs.setOriginName(originDetails.getAirportName());
		                        	flightLegs.setOriginCountry(String.valueOf(originDetails.getCountryID()));
		                        	flightLegs.setOriginCityName(originDetails.getCityName());
		                        }	
		                        
		                        List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightLegDetail.getDestination().trim());
		                        if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()){
		                        	AirportModal destinationDetails = airportModalListDestination1.get(0);
		                        	flightLegs.setDestinationName(destinationDetails.getAirportName());
		                        	flightLegs.setDestinationCountry(String.valueOf(destinationDetails.getCountryID()));
		                        	flightLegs.setDestinationCityName(destinationDetails.getCityName());
		                        }
								
								flightLegs.setCarrier(airlineModel.getAirlineCode());
								flightLegs.setCarrierName(airlineModel.getAirlineName());
								flightLegs.setFlightNumber(ttFlightLegDetail.getFlightNo());
								flightLegs.setDepTime(ttFlightLegDetail.getDeptTime());
								flightLegs.setDepDate(ttFlightLegDetail.getDeptDate());
								flightLegs.setArrDate(ttFlightLegDetail.getArrDate());
								flightLegs.setArrTime(ttFlightLegDetail.getArrTime());
								flightLegs.setBookingClass(ttFlightLegDetail.getBookingClass());
								flightLegs.setFareBasisCode(ttFlightLegDetail.getFareBasisCode());
								flightLegs.setArrTerminal(ttFlightLegDetail.getArrTerminal());
								flightLegs.setDepTerminal(ttFlightLegDetail.getDeptTerminal());
								flightLegs.setEquipment(ttFlightLegDetail.getEquipmentType());
								flightLegs.setOperatedByAirline(operatingAirlineModel.getAirlineCode());
								flightLegs.setOperatedByAirlineName(operatingAirlineModel.getAirlineName());
								flightLegs.setCabinClass(CommonPortalUtil.calCabinTypeString(ttFlightSegmentDetail.getCabinClass()));
								
								
								flightLegs.setJourneyDuration(ttFlightLegDetail.getFlightDuration());
									

							
								// A leg counts as single-carrier only when its carrier equals its
								// operating carrier and also the plating carrier of the first
								// sorted segment. Any other leg sets the multi-carrier rule flag.
								// Every carrier goes into airlineSet either way.
								if(flightLegs.getCarrier().equalsIgnoreCase(flightLegs.getOperatedByAirline()) && 
										flightLegs.getCarrier().equalsIgnoreCase(ttFlightBook.getTtFlightSegmentDetails().get(0).getPlatingCarrier())){
									airlineSet.add(flightLegs.getCarrier());
								}else{
									isMultiCarrierForApplyRule = true;
									airlineSet.add(flightLegs.getCarrier());
								}
								
								flightLegsList.add(flightLegs);
							}
								
						}
						
						// Legs are put in leg-sequence order only after the option key was built.
						// The stop count is the number of legs minus one, so two legs give one
						// stop.
						Collections.sort(flightLegsList, FlightLegs.sortedFlightLegs);
						
						if (ttFlightSegmentDetail.getSegmentTripType() == 1 && ttFlightBook.getTripType() == 2 && returnflightOption != null) {
							
							returnflightOption.setFlightlegs(flightLegsList);
							returnflightOption.setNoOfTotalStops(flightLegsList.size()-1);
							returnflightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							returnflightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							returnflightOption.setFlightOptionKey(optionKey.toString());
							returnflightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							returnflightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							returnflightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							returnflightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							returnflightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							returnflightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							returnflightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						
						
						// Only the first sorted segment fills flightOption. Legs of any further
						// onward segments never reach flightOption.getFlightlegs().
						if (i == 0) {
							flightOption.setAirlinePNR(ttFlightSegmentDetail.getAirlinePNR());
							flightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							flightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							
							flightOption.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							flightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1?true:false);
							flightOption.setFlightlegs(flightLegsList);
							flightOption.setNoOfTotalStops(flightLegsList.size()-1);
							flightOption.setFlightOptionKey(optionKey.toString());
							flightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							flightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							flightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							flightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							flightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							flightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							flightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						// Multi-city keeps one OptionSegmentBean per segment in sorted order. The
						// same growing list is set on flightOption on every pass, so after the
						// loop it holds all segments.
						if (ttFlightBook.getTripType() == 3) {
							OptionSegmentBean optionSegmentBean = new OptionSegmentBean();
							optionSegmentBean.setOrigin(ttFlightSegmentDetail.getOrigin());
							optionSegmentBean.setDestination(ttFlightSegmentDetail.getDestination());
							
							List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
                            if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()){
                            	AirportModal originDetails = airportModalListOrigin1.get(0);
                            	optionSegmentBean.setOriginCity(String.valueOf(originDetails.getCityId()));
								optionSegmentBean.setOriginCountry(String.valueOf(originDetails.getCountryID())); 
                            }
                            List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
                            if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()){
                            	AirportModal destinationDetails = airportModalListDestination1.get(0);
                            	optionSegmentBean.setDestinationCity(String.valueOf(destinationDetails.getCityId()));
								optionSegmentBean.setDestinationCountry(String.valueOf(destinationDetails.getCountryID())); 
                            }
							
							optionSegmentBean.setFlightlegs(flightLegsList);
							optionSegmentBean.setNoOfTotalStops(flightLegsList.size()-1);
							optionSegmentBean.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							optionSegmentBean.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							optionSegmentBean.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							optionSegmentBean.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							optionSegmentBean.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							optionSegmentBean.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							
							optionSegmentBeanList.add(optionSegmentBean);
							flightOption.setOptionSegmentBean(optionSegmentBeanList);
						}
						flightwidgetElementList.add(flightwidgetElement);
						// The same element list is set again on every pass. After the loop it
						// holds one element per segment, in sorted order.
						flightWidget.setFlightwidgetElement(flightwidgetElementList);
						i++;
					}

					// Even when every leg passed the check above, more than one distinct carrier
					// across all segments still marks the booking multi-carrier for rules.
					if (!isMultiCarrierForApplyRule && airlineSet.size() >1 ) {
						isMultiCarrierForApplyRule = true;
					}
					
					// One-way and multi-city get the rule flags here. Round trip receives them
					// inside the invoice loop, so a round trip with no invoices never gets them
					// set.
					if(ttFlightBook.getTripType() == 1 || ttFlightBook.getTripType() == 3){
						flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						if (airlineSet.size() >1) {
							flightOption.setMultiCarrier(true);
						}
					}
					
					// SSR type 1 adds to meal, 0 to baggage and 2 to seat. Any other type is
					// ignored. The totals feed the T3 price below.
					if(ttFlightBook.getTtFlightPassengerSsrs()!=null&&!ttFlightBook.getTtFlightPassengerSsrs().isEmpty())
					{
						for (TTFlightPassengerSsr ttFlightPassengerSsr : ttFlightBook.getTtFlightPassengerSsrs()) {
							if(ttFlightPassengerSsr.getSsrType()==1)
							{
								mealValue+=ttFlightPassengerSsr.getSsrAmount();
								continue;
							}
							if(ttFlightPassengerSsr.getSsrType()==0)
							{
								baggageValue+=ttFlightPassengerSsr.getSsrAmount();
								continue;
							}
							if(ttFlightPassengerSsr.getSsrType()==2)
							{
								seatValue+=ttFlightPassengerSsr.getSsrAmount();
							}
						}
					}
					
					flightBookingBean.setMealValue(mealValue);
					flightBookingBean.setBaggageValue(baggageValue);
					flightBookingBean.setSeatValue(seatValue);

					// Each invoice builds a new FlightFare and replaces the one on flightOption,
					// returnflightOption and roundTripFlightOption. With several invoices the last
					// one in list order is what remains, and so does its supplier currency.
					for (TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightBook.getTtFlightInvoiceDetails()) {
						
						FlightFare flightFare = new FlightFare();
						
						flightFare.setCurrency(ttFlightInvoiceDetail.getCurrency());
						// Total values are multiplied by the booking's exchange rate, while the
						// "actual" values keep the stored amounts. For example, base 100 at rate
						// 1.5 gives total base 150 and actual base 100.
						flightFare.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare()*ttFlightBook.getCurrencyExchangeRate());
						flightFare.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes()*ttFlightBook.getCurrencyExchangeRate());
						flightFare.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						flightFare.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						flightFare.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						// T3 price is the stored T3 fare less all SSR charges, plus the T3
						// discount. For example, 1000 - 50 meal - 30 baggage - 20 seat + 40
						// discount = 940. The SSR sums cover every passenger, so they are
						// subtracted once per invoice, not per pax.
						flightFare.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-mealValue-baggageValue-seatValue+ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFare.setAgentMarkup(ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup());
						flightFare.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						
						flightFare.setAdultAllowedCheckinBaggage(ttFlightBook.getTtFlightSegmentDetails().get(0).getInclCheckInBaggAllowance());
						
						flightFare.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						// The combined fee-and-tax figure is split evenly into fees and tax, so 80
						// gives 40 and 40. The round-trip option below takes the full figure as
						// tax instead.
						flightFare.setAdultFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFare.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						
						flightFare.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						flightFare.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFare.setChildFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						
						flightFare.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						flightFare.setFareTypeCode(ttFlightInvoiceDetail.getFareType());
						
						boolean flagLeg = flightOption != null && flightOption.getFlightlegs() != null && !flightOption.getFlightlegs().isEmpty();
						flightFare.setCabinClass(flagLeg ? flightOption.getFlightlegs().get(0).getCabinClass() : "");
						
						flightFare.setFareType(ttFlightInvoiceDetail.getFareType());
						flightFare.setCorporateDealCode(ttFlightBook.getTtFlightSegmentDetails().get(0).getDealCode());
						
						flightOption.setFlightFare(flightFare);
						// The total fare is the converted base plus the converted tax, for example
						// 150 + 45 = 195.
						flightOption.setTotalFare(flightFare.getTotalBaseFare() + flightFare.getTotalTax());
						
						if (ttFlightBook.getTripType() == 2 && returnflightOption != null) {
							
							boolean flagLegReturn = returnflightOption !=null && returnflightOption.getFlightlegs()!=null && !returnflightOption.getFlightlegs().isEmpty();
							// The same FlightFare instance is set on both flightOption and
							// returnflightOption. Setting the cabin class here therefore also
							// changes what flightOption's fare shows, so the return leg's cabin
							// class wins.
							flightFare.setCabinClass(flagLegReturn ? returnflightOption.getFlightlegs().get(0).getCabinClass() : "");
							
							returnflightOption.setFlightFare(flightFare);
							
							roundTripFlightOption.setCurrency(ttFlightInvoiceDetail.getCurrency());
							
							
							roundTripFlightOption.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare()*ttFlightBook.getCurrencyExchangeRate());
							roundTripFlightOption.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes()*ttFlightBook.getCurrencyExchangeRate());
							roundTripFlightOption.setTotalJourneyFare(roundTripFlightOption.getTotalBaseFare() + roundTripFlightOption.getTotalTax());
							
							roundTripFlightOption.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
							roundTripFlightOption.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes());
							
							roundTripFlightOption.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
							roundTripFlightOption.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes());
							
							roundTripFlightOption.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
							roundTripFlightOption.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes());
							roundTripFlightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
							roundTripFlightOption.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
							roundTripFlightOption.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
							roundTripFlightOption.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
							roundTripFlightOption.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
							roundTripFlightOption.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-mealValue-baggageValue-seatValue+ttFlightInvoiceDetail.getTthreeDiscount());
							roundTripFlightOption.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
							roundTripFlightOption.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
							
							flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
							returnflightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
							if(airlineSet.size()>1){
								flightOption.setMultiCarrier(true);
								returnflightOption.setMultiCarrier(true);
							}
						}
						
						// calculate currency Code.
						
						String currrentSupplierCurrency = null;
						// The supplier currency is resolved as search PCC, then credential, then
						// currency id, then currency code. It stays null if any step fails or
						// returns nothing.
						ResultBean resultBeanPcc = geoLocationService.fetchObjectById(ttFlightInvoiceDetail.getSearchPccID(), SupplierCredentialModal.class);
						if (resultBeanPcc != null && !resultBeanPcc.isError() && resultBeanPcc.getResultObject() != null) {
							SupplierCredentialModal supplierCredentialModal = (SupplierCredentialModal) resultBeanPcc.getResultObject();
							if (supplierCredentialModal != null && supplierCredentialModal.getCurrencyId() != null) {
								ResultBean resultBeanCurr = geoLocationService.fetchObjectById(supplierCredentialModal.getCurrencyId(), CurrencyBean.class);
								if (resultBeanCurr != null && !resultBeanCurr.isError() && resultBeanCurr.getResultObject() != null) {
									CurrencyBean currBean = (CurrencyBean) resultBeanCurr.getResultObject();
									if (currBean != null) {
										currrentSupplierCurrency = currBean.getCurrencyCode();
									}
								}
							}
						}
						
						flightBookingBean.setSupplierCurrency(currrentSupplierCurrency);
					}
					// Wraps both options only for round trips. Only trip type 2 ever creates
					// roundTripFlightOption and returnflightOption.
					if (ttFlightBook.getTripType() == 2 && roundTripFlightOption != null) {						
						
						roundTripFlightOption.setOnwardFlightOption(flightOption);
						roundTripFlightOption.setReturnFlightOption(returnflightOption);
					}
					
				
					int adultCount=0;
					int childCount=0;
					int infantCount=0;
					
					List<Passenger> passengerListNew=new ArrayList<Passenger>();
					
					List<TTFlightPassengerDetail> passengerList=ttFlightBook.getTtFlightPassengerDetails();
					if(passengerList!=null && !passengerList.isEmpty())
					{
						for (TTFlightPassengerDetail ttFlightPassengerDetail : passengerList) {
							
							Passenger pass = new Passenger();							
							// Passenger type 0 is ADT, 1 is CHD and 2 is INF. Any other value is
							// not counted and leaves the type unset, but the passenger is still
							// added to the list.
							if (ttFlightPassengerDetail.getPassengerType() == 0) {
								adultCount++;
								pass.setType("ADT");
							}else if(ttFlightPassengerDetail.getPassengerType()==1){
								childCount++;
								pass.setType("CHD");
							}else if(ttFlightPassengerDetail.getPassengerType()==2){
								infantCount++;
								pass.setType("INF");
							}
		
							pass.setTitle(CommonPortalUtil.calTitleEnum(ttFlightPassengerDetail.getTitle()));
							pass.setFirstName(ttFlightPassengerDetail.getFirstName());
							pass.setLastName(ttFlightPassengerDetail.getLastName());
							pass.setMiddleName(ttFlightPassengerDetail.getMiddleName());
							pass.setDob(ttFlightPassengerDetail.getDob());
							pass.setAge(ttFlightPassengerDetail.getAge());
							pass.setGender(CommonPortalUtil.calGender(ttFlightPassengerDetail.getGender()));
							pass.setLeadPassenger((ttFlightPassengerDetail.getLeadPassenger()==1)?true:false);
							pass.setContactNumber(ttFlightPassengerDetail.getMobileNo());
							pass.setEmail(ttFlightPassengerDetail.getEmailId());
							pass.setPassportNumber(ttFlightPassengerDetail.getPassportNo());
							pass.setNationality(ttFlightPassengerDetail.getNationality());
							pass.setPassportDateOfExpiry(ttFlightPassengerDetail.getPassportExpiryDate());
							pass.setPaxId(String.valueOf(ttFlightPassengerDetail.getTravellerId()));
							passengerListNew.add(pass);
						}
					}					
									
		
					flightWidget.setNoOfAdults(String.valueOf(adultCount));
					flightWidget.setNoOfChilds(String.valueOf(childCount));
					flightWidget.setNoOfInfants(String.valueOf(infantCount));
					
					// Passengers are passed on as JSON text, in the stored passenger order.
					flightBookingBean.setPassengerJson(CommonPortalUtil.convertObjectIntoJson(passengerListNew));
					
					flightBookingBean.setFlightWidget(flightWidget);
					flightBookingBean.setFlightOption(flightOption);
					
					if (ttFlightBook.getTripType() == 2) {
						flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
					}
					
					// The airline PNR comes from the first sorted segment's SP PNR, and is "" when
					// that is null.
					flightBookingBean.setAirlinePNR(ttFlightBook.getTtFlightSegmentDetails()!=null&&ttFlightBook.getTtFlightSegmentDetails().get(0)!=null&&ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR()!=null?ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR():"");
					flightBookingBean.setFbBookingReference(ttFlightBook.getBookingRefNo());
					flightBookingBean.setOrderId(ttFlightBook.getOrderId());
					
					flightBookingBean.setTicketingPCCId(ttFlightBook.getTtFlightInvoiceDetails()!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0)!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()!=0
							?String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()):"0");
					
					
					// The order id must be numeric. Otherwise the parse throws, the catch below
					// logs it, and the bean is returned without the last two fields.
					flightBookingBean.setAgentOrderModalId(Integer.parseInt(myBookingModal.getOrderId()));
					flightBookingBean.setOnwardResult(ttFlightBook.getContentId());
				}
		   }	
		} catch (Exception e) {
			// Every exception ends here. The caller gets the bean with whatever was filled before
			// the failure, and cannot tell it apart from a complete one.
			TTPortalLog.printStackTrace(0, e);
		}
		
		return flightBookingBean;
	}
	
	public ResultBean getReportSaleReportsSearchResultSql(HttpSession session,ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			list = myBookingManager.getReportSaleReportsSearchResultSql(bean.getAgencyCode(),reportBean);
			// An empty result leaves the list unset while iserror stays false. A missing session
			// user throws inside the try and is reported as an error.
			if (list != null && !list.isEmpty()) {
				resultBean.setResultList(list);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	}

	public ResultBean getReportbookingReportSearchResultSql(HttpSession session,ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			list = myBookingManager.getReportBookingReportSearchResultSql(bean.getAgencyCode(),reportBean);
			if (list != null && !list.isEmpty()) {
				resultBean.setResultList(list);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	}

	
	public ResultBean getReportTotalDueTot3SearchResult(HttpSession session,ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			list = myBookingManager.getReportTotalDueTot3SearchResult(bean.getAgencyCode(),reportBean);
			if (list != null && !list.isEmpty()) {
				resultBean.setResultList(list);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	}

	
	public Integer getReportSaleReportsSearchCount(ReportBean reportBean) {
		Integer totalCount = 0;
		try {
			final Long count = myBookingManager.getReportSaleReportsSearchCount(reportBean);
			// The count is converted through its text. A null or a count above Integer.MAX_VALUE
			// throws here and yields 0.
			totalCount = Integer.valueOf(count + "");
		}catch (Exception e) {
			TTPortalLog.info(112, "getMyBookingsSearchCount>>" + e);
		}
		return totalCount;
	}
	
	public Integer getReportTotalDueTot3SearchCount(ReportBean reportBean) {
		Integer totalCount = 0;
		try {
			final Long count = myBookingManager.getReportTotalDueTot3SearchCount(reportBean);
			totalCount = Integer.valueOf(count + "");
		}catch (Exception e) {
			TTPortalLog.info(112, "getMyBookingsSearchCount>>" + e);
		}
		return totalCount;
	}

	
	public Integer getReportBookingReportSearchCount(ReportBean reportBean) {
		Integer totalCount = 0;
		try {
			final Long count = myBookingManager.getReportBookingResultSearchCount(reportBean);
			totalCount = Integer.valueOf(count + "");
		}catch (Exception e) {
			TTPortalLog.info(112, "getMyBookingsSearchCount>>" + e);
		}
		return totalCount;
	}

	public String  fetchSQLResultByBookingRefNO(String bookingRefNO,int productType){
		String jsonString = "";
		try { 
			ObjectMapper om = new ObjectMapper();
			List<ReportBean> rBean = null;
			List<Object> tempList = null;
			rBean = new ArrayList<ReportBean>();
			tempList = myBookingManager.fetchSQLResultByBookingRefNO(bookingRefNO);
			if(tempList != null){
				for (int i = 0; i< tempList.size(); i++) {
					ReportBean temp = new ReportBean();
					Object robj = tempList.get(i);
					// Each row is an Object[] whose columns 0 to 5 are read by position with fixed
					// types. A type mismatch aborts the whole call and returns "".
					Object[] robj1= (Object[]) robj;
					temp.setId((Integer)robj1[0]);
					temp.setFbBookingRefNo((String)robj1[1]);
					temp.setOrigin((String)robj1[2]);
					temp.setDestination((String)robj1[3]);
					temp.setStartFromDate((String)robj1[4]);
					temp.setEndTODate((String)robj1[5]);
					rBean.add(temp);
				}
			}
			// A null manager result still serialises the empty list as "[]"; only an exception
			// returns "".
			if(rBean != null)
				jsonString = om.writeValueAsString(rBean);
		}catch (Exception e) {
			TTLog.info(30, e);
		}
		return jsonString;
	}

	public ResultBean getPerformanceReportSearchResultSql(HttpSession session,
			ReportBean reportBean) {
		final UserSessionBean bean = (UserSessionBean) session.getAttribute("LOGGEDIN_USER");
		// This runs outside the try, so a missing session user throws instead of setting iserror.
		// It also changes the caller's reportBean before the query.
		reportBean.setAgencyCode(bean.getAgencyCode());
		final ResultBean resultBean = new ResultBean();
		try {
			List<Object> list = null;
			List<Map<String,Map<String,String>>> listMap = null;
			listMap = new ArrayList<Map<String,Map<String,String>>>();
			Map<String,Map<String,String>> hMap = new HashMap<String,Map<String,String>>();
			list = myBookingManager.getPerformanceReportSearchResultSql(reportBean);
			if (list != null && !list.isEmpty()) {
				for (int i = 0; i< list.size(); i++) {
					Object robj = list.get(i);
					Object[] robj1= (Object[]) robj;
					// Rows are merged per user id, keyed by the id's string form. Each row is cast
					// by position: 0 user id, 1 name, 2 user type, 3 customer type, 4 product
					// type, 5 sale, 6 revenue, 7 target, 8 order count.
					if(!hMap.containsKey((Integer)robj1[0]+"")){
						Map<String,String> temp = new HashMap<String,String>();
						temp.put("userid",(Integer)robj1[0]+"");
						temp.put("username",(String)robj1[1]);
						temp.put("usertype",(String)robj1[2]);
						temp.put("customertype",(Integer)robj1[3]+"");
						temp.put("producttype",(Integer)robj1[4]+"");
						temp.put("total_"+(Integer)robj1[4],(Double)robj1[5]+"");
						temp.put("saletotal",(Double)robj1[5]+"");
						temp.put("revenuetotal",(Double)robj1[6]+"");
						temp.put("agenttarget",robj1[7]+"");
						temp.put("ordercount_"+(Integer)robj1[3],(BigInteger)robj1[8]+"");
						hMap.put(temp.get("userid"), temp);
					} else if(hMap.containsKey((Integer)robj1[0]+"")){
						// accumulate totals for a user already seen
						Map<String,String> temp = hMap.get((Integer)robj1[0]+"");
						// Totals are stored as strings and re-parsed on each row. For example,
						// rows for user 7 with product 1 at 100.0 and product 2 at 50.0 give
						// total_1=100.0, total_2=50.0 and saletotal=150.0.
						if(temp.containsKey("total_"+(Integer)robj1[4]))
							temp.put("total_"+(Integer)robj1[4],Double.parseDouble((String)temp.get("total_"+(Integer)robj1[4]))+(Double)robj1[5]+"");
						else {
							// Here producttype is overwritten with the latest product seen, so it
							// holds one value even when several total_ keys exist. The same
							// applies to customertype below.
							temp.put("producttype",(Integer)robj1[4]+"");
							temp.put("total_"+(Integer)robj1[4],(Double)robj1[5]+"");
						}
						if(temp.containsKey("saletotal"))
							temp.put("saletotal",Double.parseDouble(temp.get("saletotal"))+(Double)robj1[5]+"");
						if(temp.containsKey("revenuetotal"))
							temp.put("revenuetotal",Double.parseDouble(temp.get("revenuetotal"))+(Double)robj1[6]+"");
						if(temp.containsKey("ordercount_"+(Integer)robj1[3]))
							temp.put("ordercount_"+(Integer)robj1[3],Long.parseLong(temp.get("ordercount_"+(Integer)robj1[3]))+Long.parseLong((BigInteger)robj1[8]+"")+"");
						else {
							temp.put("customertype",(Integer)robj1[3]+"");
							temp.put("ordercount_"+(Integer)robj1[3],(BigInteger)robj1[8]+"");
						}
						hMap.put(temp.get("userid"), temp);
					}
				}
				// The whole result is a single map of users wrapped in a one-element list.
				listMap.add(hMap);
				resultBean.setIserror(false);
				resultBean.setResultList(listMap);
				return resultBean;
			}
			// An empty or null query result is reported as an error here, unlike the other report
			// methods.
			resultBean.setIserror(true);
			resultBean.setResultList(null);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTLog.info(30, e);
		}
		return resultBean;
	
	}
	/**
	 * Extracts the cancellation policy texts from a supplier response.
	 *
	 * @param responseXML
	 * @param supplierCode
	 * @return
	 */
	public static List parseCancellationPolicy(String responseXML,String supplierCode) {

		List<String> cancelPolicies = new ArrayList<String>();
		try{
			// Bare ampersands are escaped so the XML parser does not reject the response.
			if(responseXML.contains("&")){
				responseXML=responseXML.replaceAll("&", "&amp;");
			}
			final org.jdom.Document document = ParamMappingUtil.parseXML(responseXML);
			// Only HCM is handled, so any other supplier code returns an empty list.
			if(supplierCode.equals("HCM")){
				String expression="/additionalInfo";
				XPath xPath = XPath.newInstance(expression);
				List<org.jdom.Element> cancelPolicyList = xPath.selectNodes(document);
				if (cancelPolicyList != null && !cancelPolicyList.isEmpty()) {
					for(int i=0;i<cancelPolicyList.size();i++){
						StringBuilder cancelStr = new StringBuilder();
						org.jdom.Element cancelPolicy = cancelPolicyList.get(i); 
						if(cancelPolicy.getChildText("cancellationPolicy")!=null){
							cancelStr.append("### "+cancelPolicy.getChildText("cancellationPolicy"));						}
						if(cancelPolicy.getChildText("checkInInstructions")!=null){
							cancelStr.append("### "+cancelPolicy.getChildText("checkInInstructions"));
						}
						if(cancelPolicy.getChild("specialCheckInInstructions")!=null){
							cancelStr.append("### "+cancelPolicy.getChildText("specialCheckInInstructions"));
						}
						if(cancelPolicy.getChild("hotelFees")!=null){
							// The fees come from the first hotelFees block in the raw response
							// text, so every additionalInfo element gets the same fees.
							if(responseXML.contains("<hotelFees>") && responseXML.contains("</hotelFees>")){
								cancelStr.append("### "+responseXML.split("<hotelFees>")[1].split("</hotelFees>")[0].replaceAll("<ul>","<ul style=\"list-style-type: disc;\">"));	
							}
						}
						// Each policy is a run of "### "-prefixed parts ending with "###", so an
						// element with no known children yields just "###".
						cancelStr.append("###");
						String cancelPolicyTxt = cancelStr.toString();
						// Apostrophes become &#39; so the text can sit inside single-quoted
						// markup.
						if(cancelPolicyTxt.contains("'")){
							cancelPolicyTxt = cancelPolicyTxt.replaceAll("'", "&#39;");
						}
						cancelPolicies.add(cancelPolicyTxt);
					}	
				}
				return cancelPolicies;
			}
			
		}catch(Exception e){
			TTPortalLog.printStackTrace(102, e);
		}
		return cancelPolicies;
	}

    
    /**
     * Builds one costing bean per non-null booking, in the order flights, hotels, cars, insurance.
     * Null lists, empty lists and null entries are skipped.
     */
    public List<CostingBean> createCostingBeanList(final AgentOrderModal agentOrderModal) {

	final List<CostingBean> costingBeans = new ArrayList<>();
	try {
	    if (agentOrderModal.getFlightBookList() != null && !agentOrderModal.getFlightBookList().isEmpty()) {
		for (final TTFlightBook ttFlightBook : agentOrderModal.getFlightBookList()) {
		    if (ttFlightBook != null) {

			final CostingBean costingBean = new CostingBean();
			String bookingSector = "";
			costingBean.setBookingRefNo(ttFlightBook.getBookingRefNo());
			costingBean.setCostingBreakupList(createBreakupListFlight(costingBean, ttFlightBook));

			if (ttFlightBook.getTtFlightSegmentDetails() != null && !ttFlightBook.getTtFlightSegmentDetails().isEmpty()) {

			    Date tripStartDate = null;
			    final List<TTFlightSegmentDetail> sectorDetails = ttFlightBook.getTtFlightSegmentDetails();
			    int k = 0;
			    // Trip type 1 uses only the last segment for the sector and start date, because
			    // each pass overwrites both.
			    if (ttFlightBook.getTripType() == 1) {
				for (final TTFlightSegmentDetail seg : sectorDetails) {
				    bookingSector = new StringBuilder(String.valueOf(seg.getOrigin())).append(" - ").append(seg.getDestination()).toString();
				    tripStartDate = seg.getTravelDate();
				}
			    } else if (ttFlightBook.getTripType() == 2) {

				// Trip type 2 joins the first segment with the second segment's destination and
				// ignores any later segments. For example, DEL-BOM then BOM-DEL gives "DEL - BOM -
				// DEL".
				for (final TTFlightSegmentDetail seg : sectorDetails) {
				    if (k == 0) {
					bookingSector = new StringBuilder(String.valueOf(seg.getOrigin())).append(" - ").append(seg.getDestination()).toString();
					tripStartDate = seg.getTravelDate();
				    } else {
					if (k == 1) {
					    bookingSector = new StringBuilder(String.valueOf(bookingSector)).append(" - ").append(seg.getDestination()).toString();
					}
				    }
				    k++;
				}

			    } else if (ttFlightBook.getTripType() == 3) {
				// Trip type 3 appends the origin and destination of every later segment, so a
				// connecting city appears twice. For example, DEL-BOM then BOM-GOA gives "DEL -
				// BOM - BOM - GOA".
				for (final TTFlightSegmentDetail seg : sectorDetails) {
				    if (k == 0) {
					bookingSector = new StringBuilder(String.valueOf(seg.getOrigin())).append(" - ").append(seg.getDestination()).toString();
					tripStartDate = seg.getTravelDate();
				    } else {
					bookingSector = new StringBuilder(String.valueOf(bookingSector)).append(" - ").append(seg.getOrigin()).append(" - ")
						.append(seg.getDestination()).toString();
				    }
				    k++;
				}
			    }
			    // Any other trip type leaves the description empty and the start date null.
			    costingBean.setDescription(bookingSector);
			    costingBean.setTripStartDate(tripStartDate);
			    // This rate is set only when segments exist. A missing rate becomes 1.0.
			    costingBean.setAgencyToSupplierRoe(ttFlightBook.getAgencyToSupplierRoe() != null ? ttFlightBook.getAgencyToSupplierRoe().doubleValue()
				    : 1.0);
			}

			// Amounts are taken from the last invoice in the list
			if (ttFlightBook.getTtFlightInvoiceDetails() != null && !ttFlightBook.getTtFlightInvoiceDetails().isEmpty()) {
			    for (final TTFlightInvoiceDetail invoice : ttFlightBook.getTtFlightInvoiceDetails()) {
				costingBean.setAgencyCurrency(ttFlightBook.getCurrency());
				costingBean.setNetSupplierAmt(invoice.getBaseFare());
				// For example, base 100, taxes 20 and markup 10 give a gross supplier amount of
				// 110, a total of 130 and a net of 120.
				costingBean.setGrossSuppilerAmt(invoice.getBaseFare() + invoice.getTthreeSatguruMarkup());
				costingBean.setNetTax(invoice.getFeeNTaxes());
				costingBean.setGrossTax(0d);
				costingBean.setTotalAmtInAgencyCurrency(invoice.getBaseFare() + invoice.getFeeNTaxes() + invoice.getTthreeSatguruMarkup());
				costingBean.setTotalNetAmt(invoice.getBaseFare() + invoice.getFeeNTaxes());
			    }
			}
			costingBeans.add(costingBean);

		    }
		}
	    }

	    if (agentOrderModal.getHotelBookList() != null && !agentOrderModal.getHotelBookList().isEmpty()) {

		for (final HotelBookModel htlBookModel : agentOrderModal.getHotelBookList()) {
		    if (htlBookModel != null) {
			final CostingBean costingBean = new CostingBean();
			costingBean.setBookingRefNo(htlBookModel.getBookingRef());
			costingBean.setDescription(new StringBuilder("Hotel (").append(htlBookModel.getBookingRef()).append(")").toString());
			costingBean.setTripStartDate(htlBookModel.getCheckInDate());

			// A missing USD rate becomes 1.0, which leaves the amounts unconverted. For example,
			// base 100 and markup 10 at a rate of 0.5 give a net of 50 USD and a gross of 55 USD.
			costingBean.setRoeInUsd(htlBookModel.getUsdXChngeRate() != null ? htlBookModel.getUsdXChngeRate().doubleValue() : 1.0);
			costingBean.setNetUsd(htlBookModel.getTotalSuppBasePrice() * costingBean.getRoeInUsd());
			costingBean.setGrossUsd((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setNetTax(htlBookModel.getTotalFeeNTaxes() * costingBean.getRoeInUsd());
			costingBean.setGrossTax((htlBookModel.getTotalFeeNTaxes() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setTotalUsd(costingBean.getGrossTax() + costingBean.getGrossUsd());
			costingBean.setRoe(htlBookModel.getCurrConvertRate() != null ? htlBookModel.getCurrConvertRate().doubleValue() : 1.0);
			costingBean.setTotalAmtInAgencyCurrency((double) htlBookModel.getTotalBookingAmt());
			costingBean
				.setTotalNetAmt((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()) * costingBean.getRoeInUsd());

			costingBean.setAgencyCurrency(htlBookModel.getAgencyCurrency());
			costingBean.setTotalAmtInAgencyCurrency((double) (htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()
				+ htlBookModel.getTotalTThreeSatMarkup() + htlBookModel.getTotalTThreeSatMarkup()));

			costingBeans.add(costingBean);

		    }
		}
	    }

	    if (agentOrderModal.getCarBookList() != null && !agentOrderModal.getCarBookList().isEmpty()) {

		for (final CarBookModel htlBookModel : agentOrderModal.getCarBookList()) {
		    if (htlBookModel != null) {

			final CostingBean costingBean = new CostingBean();
			costingBean.setBookingRefNo(htlBookModel.getBookingRef());

			costingBean.setDescription(new StringBuilder("Car (").append(htlBookModel.getBookingRef()).append(")").toString());

			// Car amounts use a fixed rate of 1.0, so the USD figures equal the supplier amounts.
			costingBean.setRoeInUsd(1.0);
			costingBean.setNetUsd(htlBookModel.getTotalSuppBasePrice() * costingBean.getRoeInUsd());
			costingBean.setGrossUsd((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setNetTax(htlBookModel.getTotalFeeNTaxes() * costingBean.getRoeInUsd());
			costingBean.setGrossTax((htlBookModel.getTotalFeeNTaxes() + htlBookModel.getTotalTThreeSatMarkup()) * costingBean.getRoeInUsd());
			costingBean.setTotalUsd(costingBean.getGrossTax() + costingBean.getGrossUsd());
			costingBean.setRoe(htlBookModel.getCurrConvertRate() != null ? htlBookModel.getCurrConvertRate().doubleValue() : 1.0);
			costingBean.setTotalAmtInAgencyCurrency((double) htlBookModel.getTotalBookingAmt());
			costingBean
				.setTotalNetAmt((htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()) * costingBean.getRoeInUsd());

			costingBean.setAgencyCurrency(htlBookModel.getAgencyCurrency());
			costingBean.setTotalAmtInAgencyCurrency((double) (htlBookModel.getTotalSuppBasePrice() + htlBookModel.getTotalFeeNTaxes()
				+ htlBookModel.getTotalTThreeSatMarkup() + htlBookModel.getTotalTThreeSatMarkup()));

			costingBeans.add(costingBean);

		    }
		}
	    }

	    
	    /**
	     * Insurance
	     */
	    if (agentOrderModal.getInsuranceBookList() != null && !agentOrderModal.getInsuranceBookList().isEmpty()) {

		for (final InsuranceBookEntity insurBook : agentOrderModal.getInsuranceBookList()) {
		    if (insurBook != null) {

			final CostingBean costingBean = new CostingBean();

			// Unlike flights, insurance amounts are summed over every invoice. With no invoices,
			// all amounts stay at zero.
			double totalBasePrice = 0d;
			double totalTaxPrice = 0d;
			double grossBasePrice = 0d;
			double grossTaxPrice = 0d;

			if (insurBook != null && insurBook.getInvoiceEntity() != null && !insurBook.getInvoiceEntity().isEmpty()) {
			    for (final InsuranceInvoiceEntity invoiceEntity : insurBook.getInvoiceEntity()) {
				totalBasePrice += invoiceEntity.getBaseFare();
				totalTaxPrice += invoiceEntity.getFeeNTaxes();
				grossBasePrice += invoiceEntity.getBaseFare() + invoiceEntity.getTthreeSatguruMarkup();
				grossTaxPrice += invoiceEntity.getFeeNTaxes() + invoiceEntity.getTthreeSatguruMarkup();
			    }
			}
			costingBean.setBookingRefNo(insurBook.getBookingRefNo());
			costingBean.setTripStartDate(insurBook.getStartDate());
			costingBean.setRoeInUsd(insurBook.getUsdExchangeRate() != null ? (double) insurBook.getUsdExchangeRate().floatValue() : 1.0);
			costingBean.setRoe(insurBook.getCurrExchangeRate() != null ? insurBook.getCurrExchangeRate().doubleValue() : 1.0);

			costingBean.setDescription(new StringBuilder("Insurance (").append(insurBook.getBookingRefNo()).append(")").toString());

			// Because gross tax is zero, the USD total equals the gross base price.
			costingBean.setGrossTax(0d);
			costingBean.setGrossUsd(grossBasePrice);
			costingBean.setNetTax(totalTaxPrice);
			costingBean.setNetUsd(totalBasePrice);
			costingBean.setTotalUsd(costingBean.getGrossTax() + costingBean.getGrossUsd());
			costingBean.setTotalAmtInAgencyCurrency(grossBasePrice + grossTaxPrice);

			costingBean.setAgencyCurrency(insurBook.getCurrencyId());
			costingBean.setTotalNetAmt(totalBasePrice + totalTaxPrice);
			costingBeans.add(costingBean);

		    }
		}
	    }

	} catch (final Exception e) {

	    // Any exception ends the whole build, and the beans added so far are returned. A null
	    // order therefore yields an empty list.
	    TTPortalLog.info(112, e);
	    e.printStackTrace();

	}

	return costingBeans;
    }
    
    /**
     * A null value maps to 0.
     */
    private double getDoubleValue(Double intParam) {
	return intParam != null ? intParam.doubleValue() :0;
    }
	
	/**
	 * Builds one costing row per passenger type (ADT, CHD, INF) and stores the booked head count
	 * on costingBean. Agency markups come from the first invoice detail only and are split evenly
	 * over getNoOfPassenger(). For example, an agency markup of 300 with 3 passengers adds 100 to
	 * each passenger's gross fare and total amount.
	 */
	public List<CostingBreakup> createBreakupListFlight(CostingBean costingBean, TTFlightBook ttFlightBook) {
		List<CostingBreakup> costingBreakupList = new ArrayList<CostingBreakup>();
		int adultPaxCount = 0;
		double adultTotalBaseFare = 0, adultTotalGrossFare = 0, adultTotalTax = 0, adultTotalAmount = 0;
		
		int childPaxCount = 0;
		double childTotalBaseFare = 0, childTotalGrossFare = 0, childTotalTax = 0, childTotalAmount = 0;
		
		int infantPaxCount = 0;
		double infantTotalBaseFare = 0, infantTotalGrossFare = 0, infantTotalTax = 0, infantTotalAmount = 0;
		
		double onePaxAgencyMarkup = 0;
		double onePaxAgencyOntheflyMarkup = 0;
		int totalPassenger = ttFlightBook.getNoOfPassenger();
		int branchMarkDownFlag = 0;
		
		List<TTFlightInvoiceDetail> ttFlightInvoiceDetails = ttFlightBook.getTtFlightInvoiceDetails();
		if( ttFlightInvoiceDetails != null && !ttFlightInvoiceDetails.isEmpty() ) {
			TTFlightInvoiceDetail ttFlightInvoiceDetail = ttFlightInvoiceDetails.get( 0 );
			// Both the markup and the passenger count must be positive before dividing. Otherwise
			// the per-passenger share stays 0, which also avoids dividing by a zero passenger
			// count.
			if( ttFlightInvoiceDetail.getTthreeAgencyMarkup() > 0 && totalPassenger > 0 ) {
				onePaxAgencyMarkup = ttFlightInvoiceDetail.getTthreeAgencyMarkup() / totalPassenger;
			}
			
			if( ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup() > 0 && totalPassenger > 0 ) {
				onePaxAgencyOntheflyMarkup = ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup() / totalPassenger;
			}
			branchMarkDownFlag = ttFlightInvoiceDetail.getBranchMarkDownFlag();
		}
		
		// passenger type: 0 = adult, 1 = child, 2 = infant; fares are taken from the first segment only
		if( ttFlightBook.getTtFlightPassengerDetails() != null && !ttFlightBook.getTtFlightPassengerDetails().isEmpty() ) {
			for( TTFlightPassengerDetail flightPxnDetails : ttFlightBook.getTtFlightPassengerDetails() ) {
				if( flightPxnDetails.getPassengerType() == 0 ) { 
					adultPaxCount += 1;
					if( ttFlightBook.getTtFlightPaxSegmentBookDetails() != null && !ttFlightBook.getTtFlightPaxSegmentBookDetails().isEmpty() ) {
						for( TTFlightPaxSegmentBookDetail flightPxnSeBookDetail : ttFlightBook.getTtFlightPaxSegmentBookDetails() ) {
							// Passengers are matched to their segment rows by passenger number. A
							// passenger with no row on segment 1 is still counted but adds nothing
							// to the fares.
							if( flightPxnDetails.getPassengerNo() == flightPxnSeBookDetail.getPassengerNo() && flightPxnSeBookDetail.getSegmentRefNo() == 1 ) {
								// Net base fare is base fare plus the TThree markup and service
								// charge, minus the TThree discount. Gross base fare below is the
								// same sum plus both per-passenger agency markups.
								adultTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );		
								
								adultTotalGrossFare += onePaxAgencyMarkup+ onePaxAgencyOntheflyMarkup + getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								adultTotalTax += getDoubleValue( flightPxnSeBookDetail.getPaxFeeNTaxes() );
								
								adultTotalAmount += getDoubleValue( onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup + flightPxnSeBookDetail.getPaxTThreeFare() );
								
								// Flag 1 removes the branch markup from net and gross base fare,
								// and flag 0 adds it. Any other value leaves both untouched, while
								// the total amount never includes it.
								if(branchMarkDownFlag == 1){
									adultTotalBaseFare -= getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
									adultTotalGrossFare -= getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
								}else if(branchMarkDownFlag == 0){
									adultTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
									adultTotalGrossFare += getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
								}
							}
						}
					}
				}
				
				if( flightPxnDetails.getPassengerType() == 1 ) { 
					childPaxCount += 1;
					if( ttFlightBook.getTtFlightPaxSegmentBookDetails() != null && !ttFlightBook.getTtFlightPaxSegmentBookDetails().isEmpty() ) {
						for( TTFlightPaxSegmentBookDetail flightPxnSeBookDetail : ttFlightBook.getTtFlightPaxSegmentBookDetails() ) {
							if( flightPxnDetails.getPassengerNo() == flightPxnSeBookDetail.getPassengerNo() && flightPxnSeBookDetail.getSegmentRefNo() == 1 ) {
								childTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								childTotalGrossFare += onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup+ getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								childTotalTax += getDoubleValue( flightPxnSeBookDetail.getPaxFeeNTaxes() );
								
								childTotalAmount += getDoubleValue( onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup + flightPxnSeBookDetail.getPaxTThreeFare() );
								
								if(branchMarkDownFlag == 1){
									childTotalBaseFare -= getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
									childTotalGrossFare -= getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
								}else if(branchMarkDownFlag == 0){
									childTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
									childTotalGrossFare += getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
								}
								
							}
						}
					}
				}

				
				if( flightPxnDetails.getPassengerType() == 2 ) {
					infantPaxCount += 1;
					if( ttFlightBook.getTtFlightPaxSegmentBookDetails() != null && !ttFlightBook.getTtFlightPaxSegmentBookDetails().isEmpty() ) {
						for( TTFlightPaxSegmentBookDetail flightPxnSeBookDetail : ttFlightBook.getTtFlightPaxSegmentBookDetails() ) {
							if( flightPxnDetails.getPassengerNo() == flightPxnSeBookDetail.getPassengerNo() && flightPxnSeBookDetail.getSegmentRefNo() == 1 ) {
								infantTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								infantTotalGrossFare += onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup +getDoubleValue( flightPxnSeBookDetail.getPaxBaseFare() ) + getDoubleValue( flightPxnSeBookDetail.getPaxTThreeSatguruMarkup() )
										+ getDoubleValue( flightPxnSeBookDetail.getPaxTThreeServiceCharge() ) - getDoubleValue( flightPxnSeBookDetail.getPaxTThreeDiscount() );
								
								infantTotalTax += getDoubleValue( flightPxnSeBookDetail.getPaxFeeNTaxes() );
								
								infantTotalAmount += getDoubleValue( onePaxAgencyMarkup + onePaxAgencyOntheflyMarkup + flightPxnSeBookDetail.getPaxTThreeFare() );
								
								if(branchMarkDownFlag == 1){
									infantTotalBaseFare -= getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
									infantTotalGrossFare -= getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
								}else if(branchMarkDownFlag == 0){
									infantTotalBaseFare += getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
									infantTotalGrossFare += getDoubleValue( flightPxnSeBookDetail.getPaxBranchMarkup() );
								}
								
							}
						}
					}
				}

			}
		}
		
		if( adultPaxCount > 0 ) {
			CostingBreakup costingBreakup = new CostingBreakup();
			// The label is the count followed by the type code, for example "2ADT".
			costingBreakup.setBreakupString( adultPaxCount + "ADT" );
			costingBreakup.setNetBaseFare( adultTotalBaseFare );
			costingBreakup.setGrossBaseFare( adultTotalGrossFare );
			costingBreakup.setNetTax( adultTotalTax );
			// Gross tax is always 0, and all taxes are reported only as net tax.
			costingBreakup.setGrossTax( 0d );
			costingBreakup.setTotalAmount( adultTotalAmount );
			costingBreakupList.add( costingBreakup );
		}
		
		if( childPaxCount > 0 ) {
			CostingBreakup costingBreakup = new CostingBreakup();
			costingBreakup.setBreakupString( childPaxCount + "CHD" );
			costingBreakup.setNetBaseFare( childTotalBaseFare );
			costingBreakup.setGrossBaseFare( childTotalGrossFare );
			costingBreakup.setNetTax( childTotalTax );
			costingBreakup.setGrossTax( 0d );
			costingBreakup.setTotalAmount( childTotalAmount );
			costingBreakupList.add( costingBreakup );
		}
		
		if( infantPaxCount > 0 ) {
			CostingBreakup costingBreakup = new CostingBreakup();
			costingBreakup.setBreakupString( infantPaxCount + "INF" );
			costingBreakup.setNetBaseFare( infantTotalBaseFare );
			costingBreakup.setGrossBaseFare( infantTotalGrossFare );
			costingBreakup.setNetTax( infantTotalTax );
			costingBreakup.setGrossTax( 0d );
			costingBreakup.setTotalAmount( infantTotalAmount );
			costingBreakupList.add( costingBreakup );
		}
		
		// Only passenger types 0, 1 and 2 are counted here, so this can differ from
		// getNoOfPassenger() used to split the markups.
		costingBean.setTotalBookedCount( adultPaxCount + childPaxCount + infantPaxCount );
		return costingBreakupList;
	}
	/**
	 * Loads the first order for orderId and rewrites its customers in place. The country id
	 * becomes the country name, the city id becomes the city name, and the address is taken from
	 * the traveller record. Flight, hotel, car and insurance bookings are then attached. An empty
	 * lookup returns a non-error result with no result object. A failure inside the customer loop,
	 * such as a non-numeric traveller id, leaves the result object unset and sets the error flag.
	 */
	public ResultBean fetchAgentOrderById(String orderId) {
		ResultBean resultBean = new ResultBean();
		try {
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId( orderId );
			if( agentOrderModals != null && !agentOrderModals.isEmpty() ) {
				AgentOrderModal agentOrderModal = agentOrderModals.get( 0 );
				
				// The order's customer list must be non-null, or the call fails and is reported as
				// an error.
				Iterator<AgentOrderCustomerModal> itr= agentOrderModal.getAgentOrderCustomerModals().iterator();
				String countryId ="";
				String cityId = "";
				String travellerId = "";
	            while (itr.hasNext()) {
	            	AgentOrderCustomerModal agenCustomerOrderModel = itr.next();
	            	countryId = agenCustomerOrderModel.getCountry();
					cityId = agenCustomerOrderModel.getCity();
					travellerId = agenCustomerOrderModel.getTravellerId();
	            	
	            	if(!(countryId == null || countryId.isEmpty())){
	            		List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
	            		if(countrybean != null && !countrybean.isEmpty())
	            		{
	            			agenCustomerOrderModel.setCountry(countrybean.get(0).getCountryName());
	            		}
	            	}
	            	// order types 3 and 2 keep the city as stored instead of resolving it by id
	            	if(!(cityId == null || cityId.isEmpty()) && agentOrderModal.getOrderType() != 3 && agentOrderModal.getOrderType() != 2){
	            		// The city name is looked up through the admin manager, not the portal
	            		// manager used for countries.
	            		List<CityBean> cityBeans = myBookingManagerAdmin.fetchCityById(cityId);
	            		if(cityBeans != null && !cityBeans.isEmpty())
	            		{
	            			agenCustomerOrderModel.setCity(cityBeans.get(0).getCityName());
	            		}
	            	}
					if(!(cityId == null || cityId.isEmpty()) && ( (agentOrderModal.getOrderType() == 3) ) )
	            	{
						agenCustomerOrderModel.setCity(cityId);
	            	}
	            	if(!(cityId == null || cityId.isEmpty()) && ( (agentOrderModal.getOrderType() == 2) ) )
	            	{
						agenCustomerOrderModel.setCity(cityId);
	            	}
	            	if(!(travellerId == null || travellerId.isEmpty()) ){
	            		// The traveller id must be numeric. The stored address replaces the
	            		// customer's only when it is non-empty.
	            		PaxModel paxModel = (PaxModel) geoLocationManager.fetchObjectById(Integer.parseInt(travellerId), PaxModel.class);
	            		if(paxModel != null)
	            		{
	            			if(paxModel.getAddress()!= null && !paxModel.getAddress().isEmpty())
	            			{
	            				agenCustomerOrderModel.setAddress(paxModel.getAddress());
	            			}
	            		}
	            	}
	            }
				
				// The result object is set before the bookings are attached. A failure after this
				// point returns the order with the error flag set.
				resultBean.setResultObject(agentOrderModal);
				List<TTFlightBook> flightBookList = myBookingManager.fetchFlightBookByOrderId( orderId );
				if( flightBookList != null && !flightBookList.isEmpty() ) {
					agentOrderModals.get( 0 ).setFlightBookList( flightBookList );
				}
				
				MyBookingModal myBookingModal = new MyBookingModal();
				myBookingModal.setOrderId( orderId );
				List<HotelBookModel> hotelBookList = myBookingManager.fetchHotelBookByOrderId( myBookingModal );
				if( hotelBookList != null && !hotelBookList.isEmpty() ) {
					agentOrderModals.get( 0 ).setHotelBookList( hotelBookList );
				}
				
				List<CarBookModel> carBookList = myBookingManager.fetchCarBookByOrderId( myBookingModal );
				if( carBookList != null && !carBookList.isEmpty() ) {
					agentOrderModals.get( 0 ).setCarBookList( carBookList );
				}
				
				List<InsuranceBookEntity> insuranceBookList = myBookingManager.fetchInsuranceByOrderId( myBookingModal );
				if( insuranceBookList != null && !insuranceBookList.isEmpty() )
				{
					List<InsuranceBookEntity> insuranceBookEntities = new ArrayList<>();
					for(InsuranceBookEntity insuranceBookEntity : insuranceBookList)
					{
						Timestamp starttimestamp = new Timestamp(insuranceBookEntity.getStartDate().getTime());
						Timestamp endtimestamp = new Timestamp(insuranceBookEntity.getEndDate().getTime());
						// Dates are formatted as year-month-day, for example 2024-03-05. Start,
						// end and every insured date of birth must be non-null.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						insuranceBookEntity.setStartDatefmt(sdf.format(starttimestamp.getTime()));
						
						insuranceBookEntity.setEndDatefmt(sdf.format(endtimestamp.getTime()));
						
						List<InsuredEntity> insuredEntities = insuranceBookEntity.getInsuredEntity();
						for(InsuredEntity insuredEntity : insuredEntities)
						{
							Timestamp dobtimestamp = new Timestamp(insuredEntity.getDob().getTime());
							insuredEntity.setDobfmt(sdf.format(dobtimestamp.getTime()));
						}
						insuranceBookEntities.add(insuranceBookEntity);
	            	}
					
					agentOrderModals.get( 0 ).setInsuranceBookList( insuranceBookEntities );
					
					// The plan mapping is fetched only for the first insurance booking's reference
					// number.
					List<InsuredPlanMappingEntity> insuredPlanMappingEntity = myBookingManager.fetchInsuranceMappingByOrderId( insuranceBookList.get(0).getBookingRefNo() );
					if( insuranceBookEntities != null && !insuranceBookEntities.isEmpty() )
					{
						agentOrderModals.get( 0 ).setInsuredPlanMappingEntity( insuredPlanMappingEntity );
					}
					
				}
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112,e);
			e.printStackTrace();
		}
		
		return resultBean;
	}
	/**
	 * Returns the transactions in resultList, the rows for product type 29 in resultList2, and
	 * those for 30 in resultList3. The sum of booking amounts over the type 30 rows goes in the
	 * result object.
	 */
	public ResultBean getOrderTransactionDetails(String orderId) {
		ResultBean resultBean = new ResultBean();
		double totalRefundValue = 0;
		try {
			List<PGTransactionModal> list =myBookingManager.getOrderTransactionDetails(orderId);
			List<PGTransactionModal> paymentList =myBookingManager.getAgentPayment(orderId, 29);
			List<PGTransactionModal> refundList =myBookingManager.getAgentPayment(orderId, 30);
			if (refundList != null && !refundList.isEmpty()) {
				for (PGTransactionModal pgTransactionModal : refundList) {
					totalRefundValue += pgTransactionModal.getBookingAmount();
				}
			}
			resultBean.setResultList(list);
			resultBean.setResultList2(paymentList);
			resultBean.setResultList3(refundList);
			resultBean.setResultObject(totalRefundValue);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			// On failure, the result object still holds whatever was summed before the exception,
			// which is 0 if nothing was summed.
			resultBean.setResultObject(totalRefundValue);
			TTPortalLog.info(112,e);
		}
		return resultBean;
	}

	/**
	 * Exceptions are logged and turned into the error flag, so the caller must check it before
	 * using the list.
	 */
	public ResultBean getAgentPayment(String orderId,int productType) {
		ResultBean resultBean = new ResultBean();
		try {
			List<PGTransactionModal> list =myBookingManager.getAgentPayment(orderId,productType);
			resultBean.setIserror(false);
			resultBean.setResultList(list);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.info(112,e);
		}
		return resultBean;
	}
	/**
	 * Returns the first organization for agencyCode. An empty result throws from get(0) instead of
	 * returning null.
	 */
	public OrganizationModel fetchAgencyId(String agencyCode) throws Exception {
		List<OrganizationModel> organizationModel = new ArrayList<OrganizationModel>();
		organizationModel = myBookingManager.fetchAgencyContactDetails(agencyCode);
		OrganizationModel orgModel = organizationModel.get(0);
	return orgModel;
	}
 	
 	/**
 	 * Returns the customer FOP of the first transaction that has a detail row for this booking ref
 	 * (case-insensitive); 0 when none matches or any exception occurs.
 	 */
 	public int getCustomerFOPNumber(String orderId,String bkgRefNumber) {
		int fopNumber=0;
		try {
			@SuppressWarnings("unchecked")
			List<PGTransactionModal> pgTransactionModals = (List<PGTransactionModal>) myBookingManager.getOrderTransactionDetails(orderId);
			if(pgTransactionModals != null && !pgTransactionModals.isEmpty()) {
				for(PGTransactionModal pgTxnModel : pgTransactionModals) {
					boolean isProductRefFound=false;
					if(pgTxnModel.getPgTransactionDetailsModalList() != null && !pgTxnModel.getPgTransactionDetailsModalList().isEmpty()) {
						for(PGTransactionDetailsModal pgTxnDtlsModel : pgTxnModel.getPgTransactionDetailsModalList()) {
							if(bkgRefNumber.equalsIgnoreCase(pgTxnDtlsModel.getProductBookingRef())){
								isProductRefFound=true;
								break;
							}
						}
					}
					if(isProductRefFound){
						fopNumber = pgTxnModel.getFopCustomer();
						break;
					}
				}
			}
		}
		catch (Exception e) {
		}
		return fopNumber;
	}
 	
 	/**
 	 * Same match as getCustomerFOPNumber, but returns the whole transaction; null when none
 	 * matches or any exception occurs.
 	 */
 	public PGTransactionModal getProductTransactionData(String orderId,String bkgRefNumber) {
 		PGTransactionModal pgTransactionModel=null;
		try {
			@SuppressWarnings("unchecked")
			List<PGTransactionModal> pgTransactionModals = (List<PGTransactionModal>) myBookingManager.getOrderTransactionDetails(orderId);
			if(pgTransactionModals != null && !pgTransactionModals.isEmpty()) {
				for(PGTransactionModal pgTxnModel : pgTransactionModals) {
					boolean isProductRefFound=false;
					if(pgTxnModel.getPgTransactionDetailsModalList() != null && !pgTxnModel.getPgTransactionDetailsModalList().isEmpty()) {
						for(PGTransactionDetailsModal pgTxnDtlsModel : pgTxnModel.getPgTransactionDetailsModalList()) {
							if(bkgRefNumber.equalsIgnoreCase(pgTxnDtlsModel.getProductBookingRef())){
								isProductRefFound=true;
								break;
							}
						}
					}
					if(isProductRefFound){
						pgTransactionModel = pgTxnModel;
						break;
					}
				}
			}
		}
		catch (Exception e) {
		}
		return pgTransactionModel;
	}
 	
 	/**
 	 * Builds the FACT invoice JSON for one flight booking, sends it and records the outcome on the
 	 * order and its matching product refs. The result is true only when FACT answers 200 with
 	 * "Success".
 	 */
 	public ResultBean fetchFlightFactInvoice(String orderId,String bkgRefNumber, UserSessionBean userSessionBean) {
 		String responseMessage;
 		ResultBean resultBean=new ResultBean();
 		boolean reslut=false;
		try {
			String logStr = "";
			// A null session means the call did not come from a user, so the log lines get a
			// SCHEDULER prefix.
			if(userSessionBean!=null) {
				logStr="[MyBookingService][fetchFlightFactInvoice]["+ orderId + "][" + bkgRefNumber + "]";
			}
			else {
				logStr="[SCHEDULER][MyBookingService][fetchFlightFactInvoice]["+ orderId + "][" + bkgRefNumber + "]";
			}
			TTLog.info(29, logStr + "*****************************************************************");
			TTLog.info(29, logStr + "*********Creating FACT Json For Flight Invoice ******************");
			TTLog.info(29, logStr + "*****************************************************************");
			
			JSONObject mainouterObject =null;
			PGTransactionModal pgTransactionModel=null;
			AgentOrderModal agentOrderModal=null;
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			if(agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null) {
				pgTransactionModel = getProductTransactionData(orderId,bkgRefNumber);
				agentOrderModal = agentOrderModals.get(0);
				
				User user = myBookingManager.getUserById(agentOrderModal.getAgentManagerId());
				agentOrderModal.setCreatedByName(user.getFirstName());
				OrganizationModel orgnization = null;
               
				// The agency id may hold the literal text "null"; that case also falls back to the
				// branch id.
				if (agentOrderModal.getAgencyId() != null
						&& !agentOrderModal.getAgencyId().isEmpty() && !agentOrderModal.getAgencyId().equalsIgnoreCase("null")) {
					orgnization = fetchAgencyId(agentOrderModal.getAgencyId());
				} else {
					orgnization = fetchAgencyId(agentOrderModal.getBranchId());
				}

				GroupModal gmodel = null;
				
				// A failed group lookup is ignored, leaving the agency name and phone unset while
				// the invoice still goes out.
				try {
					gmodel = (GroupModal) geoLocationManager.fetchObjectById(
							orgnization.getGroupId(), GroupModal.class);
                    agentOrderModal.setCreatedByAgencyName(gmodel.getGroupName());
                    agentOrderModal.setCreatedByAgencyPhone(orgnization.getPhone());
				} catch (Exception e) {
				}
			
				String countryId="";
				// Only the last customer's country is kept.
				Iterator<AgentOrderCustomerModal> itr=agentOrderModal.getAgentOrderCustomerModals().iterator();
		        while(itr.hasNext()){
		        	 countryId=itr.next().getCountry();
		        }
		        if(countryId !=null && !countryId.isEmpty()){
		           List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
		           agentOrderModal.setCountryName(countrybean.get(0).getCountryName());
		        }
				
				Long currentTime = System.currentTimeMillis();
								
				TTFlightBook flightBook = null;
				List<TTFlightBook> flightBookList = myBookingManager.fetchFlightBookByOrderId(orderId);
				// flightBook is set only for a type 0 ref with this booking ref and no FACT
				// invoice number yet. An already invoiced ref leaves it null, so no second invoice
				// is sent and the "not Found" line is logged.
				if(agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
					for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
						if((orderProductRef.getFactInvoiceNo()==null || orderProductRef.getFactInvoiceNo().isEmpty()) && orderProductRef.getProductType()==0
								&& orderProductRef.getBookingRefNo().equalsIgnoreCase(bkgRefNumber)) {
							if(flightBookList != null && !flightBookList.isEmpty()) {
								for(TTFlightBook ttFlightBook : flightBookList) {
									if(ttFlightBook.getBookingRefNo().equalsIgnoreCase(bkgRefNumber)) {
										flightBook=ttFlightBook;
										break;
									}
								}
							}
							if(flightBook != null) {
								/* Update Order Object Id and Transaction ID at order product Ref Table */
								orderProductRef.setPosObjectId(flightBook.getContentId() + flightBook.getBookingRefNo().replaceAll("-", ""));
								orderProductRef.setPosTransactionId(String.valueOf(currentTime));
								break;
							}
						}
					}
				}
				// Only bookings with status 2 and at least one passenger are invoiced.
				if (flightBook != null && !flightBook.getTtFlightPassengerDetails().isEmpty() && flightBook.getBookingStatus() == 2) {
					JSONObject outerInnObject = new JSONObject();
					mainouterObject = new JSONObject();
					String posObjectId = flightBook.getContentId() + flightBook.getBookingRefNo().replaceAll("-", "");
					outerInnObject.put("AutoInvoice", "1");
					outerInnObject.put("SourceChannel", "3");
					// The same currentTime value is used as the FACT TransactionId and stored on
					// the order and product refs, so they can be matched later.
					outerInnObject.put("TransactionId", String.valueOf(currentTime));
					outerInnObject.put("pos_object_id", posObjectId);
					for (TTFlightPassengerDetail ttFlightPsngr : flightBook.getTtFlightPassengerDetails()) {
						// append turns MASTER into a JSON array, one ticket entry per passenger,
						// even when there is only one passenger.
						outerInnObject.append("MASTER",getTicketJson(flightBook, ttFlightPsngr, userSessionBean, pgTransactionModel));
					}
					mainouterObject.put("DataSet", outerInnObject);
					TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "] Invoice Fact Json Request:" + mainouterObject.toString());
					if(mainouterObject != null && !mainouterObject.toString().isEmpty()) {
						agentOrderModal.setPosObjectId(posObjectId);
						agentOrderModal.setTransactionId(currentTime);
						// Flag 3 is persisted before the HTTP call. An empty response or an
						// exception thrown during the request leaves the order at 3, because
						// neither path updates it again.
						agentOrderModal.setFactWsCommFlag(3);
						if(agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
							for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
								if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(flightBook.getBookingRefNo().trim())) {
									orderProductRef.setPosObjectId(posObjectId);
									orderProductRef.setPosTransactionId(String.valueOf(currentTime));
									orderProductRef.setFactWsCommFlag(3);
								}
							}
						}
						myBookingManager.updateAgentOrderStatus(agentOrderModal);
						TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Order updated with com flag 3");
						String response=new FactWSRequestUtil().handleRequestHttp(mainouterObject.toString(),"invoice",messageSource);
						if(response != null && !response.isEmpty()) {
							TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Invoice Fact Json Resposne:" + response);
							JSONObject myObject = new JSONObject(response);
							if(myObject != null && myObject.has("Response")) {
								String responseCode=myObject.getJSONObject("Response").getString("ResponseCode");
								responseMessage=myObject.getJSONObject("Response").getString("ResponseMessage");
								
								// Both the code "200" and the message "Success" are required; any
								// other reply is stored as a failure with flag 2.
								if("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)) {
									agentOrderModal.setFactsInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
									agentOrderModal.setFactsInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
									agentOrderModal.setFactWsCommFlag(1);
									if(agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
										for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
											if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(flightBook.getBookingRefNo().trim())) {
												orderProductRef.setFactInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
												orderProductRef.setFactInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
												orderProductRef.setFactWsCommFlag(1);
											}
										}
									}
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Fact Invoice["+ 
															agentOrderModal.getFactsInvoiceNo() +"] successfully updated .");
									reslut=true;
								}
								else {
									// On failure, the FACT message is kept in the invoice link
									// field and the invoice number is cleared.
									agentOrderModal.setFactsInvoiceLink(responseMessage);
									agentOrderModal.setFactsInvoiceNo("");
									agentOrderModal.setFactWsCommFlag(2);
									if (agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
										for (AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
											if (orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(flightBook.getBookingRefNo().trim())) {
												orderProductRef.setFactInvoiceLink(responseMessage);
												orderProductRef.setFactInvoiceNo("");
												orderProductRef.setFactWsCommFlag(2);
											}
										}
									}
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Order updated with com flag 2");
								}
							}
						}
					}
				}
				else {
					TTLog.info(29, logStr + "Flight Object not Found or Booking Failed Case.");
				}
			}
		}
		catch (Exception e) {
			TTLog.printStackTrace(29, e);
		}
		resultBean.setResultBoolean(reslut);
		return resultBean;
	}
 	
 	/**
 	 * Looks up bkgPccId in the product supplier list, then the PCC list, then the ticket PCC list.
 	 * The first credential match ends the search even when its fact object id is blank, and -1 is
 	 * returned then or when nothing matches. A non-numeric fact object id makes parseInt throw to
 	 * the caller.
 	 */
 	public int getPccFactObjectId(OrganizationModel branchOrgModel, int bkgPccId) {
		int pccFactObjectId=-1;
		boolean isFccFound=false;
		
		List<OrganizationProductSupplierModel> organizationProductSupplierModelList=branchOrgModel.getOrganizationProductSupplierModel();
		// The labeled break leaves this if block, skipping the rest of the list once a match is
		// found.
		outer:
		if(organizationProductSupplierModelList != null && !organizationProductSupplierModelList.isEmpty()) {
			for(OrganizationProductSupplierModel  orgProductSupplierModel : organizationProductSupplierModelList) {
				// getCredentialId is unboxed for the comparison, so the null check must come
				// first.
				if(orgProductSupplierModel.getCredentialId() != null && orgProductSupplierModel.getCredentialId() == bkgPccId) {
					if(orgProductSupplierModel.getFactObjectId() != null && !orgProductSupplierModel.getFactObjectId().isEmpty()) {
						pccFactObjectId = Integer.parseInt(orgProductSupplierModel.getFactObjectId());
					}
					isFccFound=true;
					break outer;
				}
			}
		}
		
		// This label is separate from the one above and is scoped to this if block.
		outer:
		if(!isFccFound) {
			List<OrganizationPccModel> organizationPccModelList=branchOrgModel.getOrganizationPccModel();
			if(organizationPccModelList != null && !organizationPccModelList.isEmpty()) {
				for(OrganizationPccModel  orgPccModel : organizationPccModelList) {
					if(orgPccModel.getCredentialId() != null && orgPccModel.getCredentialId() == bkgPccId) {
						if(orgPccModel.getFactObjectId() != null && !orgPccModel.getFactObjectId().isEmpty()) {
							  pccFactObjectId = Integer.parseInt(orgPccModel.getFactObjectId());
						}
						isFccFound=true;
						break outer;
					}
				}
			}
		}
		
		if(!isFccFound) {
			List<OrganizationTicketPccModal> organizationTicketPccModalList = branchOrgModel.getOrganizationTicketPccModal();
			if(organizationTicketPccModalList != null && !organizationTicketPccModalList.isEmpty()) {
				for(OrganizationTicketPccModal  orgTktPccModel : organizationTicketPccModalList) {
					if(orgTktPccModel.getCredentialId() != null && orgTktPccModel.getCredentialId() == bkgPccId) {
						if(orgTktPccModel.getFactObjectId() != null && !orgTktPccModel.getFactObjectId().isEmpty()) {
							pccFactObjectId = Integer.parseInt(orgTktPccModel.getFactObjectId());
						}
						isFccFound=true;
						break;
					}
				}
			}
		}
		return pccFactObjectId;
	}
 	
 	/**
 	 * Returns null after logging when the lookup throws, so callers must handle null.
 	 */
 	public List<Map<String, String>> getBaseBranchDetailsByCredentialId(int bkgPccId) {
 		try {
			return orgManager.getBaseBranchDetailsByCredentialId(bkgPccId);
		} catch (Exception e) {
			TTLog.info(29,"Exception while getting Base Branch details"+e.getMessage());
			TTLog.printStackTrace(29, e);
		}
 		return null;
 	}
	
	/**
	 * Sends a FACT invoice request for one insurance booking on the order. Any exception marks the
	 * result as an error, and flags already saved stay as they are. The result list is the fetched
	 * order list, even when no invoice was sent.
	 */
	public ResultBean fetchInsuranceFactInvoice(String orderId,String bkgRefNumber){
		String logStr = "[MyBookingService][fetchInsuranceFactInvoice]["+orderId+"]["+bkgRefNumber+"]";
		
		TTLog.info(29,logStr+"*****************************************************************");
		TTLog.info(29,logStr+"*******Creating FACT Json For Insurance Invoice *****************");
		TTLog.info(29,logStr+"*****************************************************************");
		ResultBean resultBean = new ResultBean();
		JSONObject outerInnObject = null;
		JSONObject mainOuterObject = null;
		
		try{
			AgentOrderModal agentOrderModal = null;
			List<AgentOrderModal> agentOrderModals = null;
			agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			// Only the first order returned for the id is used.
			if(agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null){	
				PGTransactionModal pgTransactionModel= getProductTransactionData(orderId,bkgRefNumber);
				// getProductTransactionData runs before the order is read, so its result is
				// fetched even when the booking turns out not to qualify.
				agentOrderModal = agentOrderModals.get(0);
				Iterator<AgentOrderCustomerModal> itr = agentOrderModal.getAgentOrderCustomerModals().iterator();
				String countryId="";
				// the country of the last customer on the order is used
				while(itr.hasNext()){
					AgentOrderCustomerModal agentOrderCustomerModal = itr.next();
					countryId = agentOrderCustomerModal.getCountry();
				}
				
				// If there are no customers, countryId stays empty and the country is not looked
				// up. An empty country lookup makes get(0) throw, which ends up in the catch
				// block.
				if(countryId != null && !countryId.isEmpty()){
					List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
					agentOrderModal.setCountryName(countrybean.get(0).getCountryName());
				}
				  
				List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager.fetchInsuranceDetailByOrderId(agentOrderModal.getOrderId());
				InsuranceBookEntity insuranceBookEntity = null;
				if(insuranceBookEntityList != null && !insuranceBookEntityList.isEmpty()) {
					for (InsuranceBookEntity insEntity : insuranceBookEntityList) {
						// The first booking whose reference matches, ignoring case, is used.
						if(insEntity.getBookingRefNo().equalsIgnoreCase(bkgRefNumber)) {
							insuranceBookEntity = insEntity;
							break;
						}
					}
				}
				// Only bookings with status "2" are invoiced. Any other status is logged and is
				// not treated as an error.
				if(insuranceBookEntity != null && insuranceBookEntity.getBookingStatus()!=null && insuranceBookEntity.getBookingStatus().equals("2")) {
						outerInnObject =  new JSONObject();
						mainOuterObject = new JSONObject();
				
						// One timestamp is used as TransactionId in the request and is also stored
						// on the order and the product refs, which ties the saved rows to this
						// request.
						Long currentTime = System.currentTimeMillis();
						// Hyphens are removed, e.g. "AB-12-3" becomes "AB123".
						String posObjectId = insuranceBookEntity.getBookingRefNo().replaceAll("-", "");
						
						outerInnObject.put("AutoInvoice", "1");
						outerInnObject.put("SourceChannel", "3");
						outerInnObject.put("TransactionId", currentTime);	
						outerInnObject.put("pos_object_id",posObjectId);
					
						JSONObject orderJson = getInsuranceOrderJson(insuranceBookEntity, pgTransactionModel);
						
						
						// append stores MASTER as a JSON array holding one object, not as a plain
						// object.
						outerInnObject.append("MASTER", orderJson);						
						mainOuterObject.put("DataSet",outerInnObject);
						TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"] Invoice Fact Json Request:"+mainOuterObject.toString());
						
						if(mainOuterObject != null && !mainOuterObject.toString().isEmpty()){
						
						/*------ Mark the order as pending (flag 3) before calling FACT ------ */
						agentOrderModal.setPosObjectId(posObjectId);
						agentOrderModal.setTransactionId(currentTime);
						agentOrderModal.setFactWsCommFlag(3);
						
						if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
							for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
								// Every product ref whose trimmed reference matches, ignoring
								// case, is updated, not just the first.
								if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(insuranceBookEntity.getBookingRefNo().trim())){
									orderProductRef.setPosObjectId(posObjectId);
									orderProductRef.setPosTransactionId(currentTime+"");
									orderProductRef.setFactWsCommFlag(3);
								}
							}
						}
				
						// The pending state is saved before the HTTP call, so a call that fails or
						// never returns leaves flag 3 on record.
						myBookingManager.updateAgentOrderStatus(agentOrderModal);
						TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Order updated with com flag 3");
						
						String response = new FactWSRequestUtil().handleRequestHttp(mainOuterObject.toString(),"invoice",messageSource);
						// A null or empty response, or one without "Response", leaves flag 3 in
						// place.
						if(response != null && !response.isEmpty()){
							TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Invoice Fact Json Response:"+response);
							JSONObject myObject = new JSONObject(response);
							if(myObject != null && myObject.has("Response")){
								String responseCode = myObject.getJSONObject("Response").getString("ResponseCode");
								String responseMessage = myObject.getJSONObject("Response").getString("ResponseMessage");
								// Both the code and the message must match. Any other pair counts
								// as a failure.
								if("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)){					
									/*--------- Success: store invoice details (flag 1) ---- */
									agentOrderModal.setFactsInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
									agentOrderModal.setFactsInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
									agentOrderModal.setFactWsCommFlag(1);
									if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
										for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
											if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(insuranceBookEntity.getBookingRefNo().trim())){
												orderProductRef.setFactInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
												orderProductRef.setFactInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
												orderProductRef.setFactWsCommFlag(1);
											}
										}
									}
							
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Fact Invoice["+agentOrderModal.getFactsInvoiceNo()+"] successfully updated .");
								}else{
									/*--------- Failure: store the response message (flag 2) ---- */
									agentOrderModal.setFactsInvoiceLink(responseMessage);
									agentOrderModal.setFactsInvoiceNo("");
									agentOrderModal.setFactWsCommFlag(2);
									if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
										for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
											if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(insuranceBookEntity.getBookingRefNo().trim())){
												orderProductRef.setFactInvoiceLink(responseMessage);
												orderProductRef.setFactInvoiceNo("");
												orderProductRef.setFactWsCommFlag(2);
											}
										}
									}
							
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Order updated with com flag 2");
								}
							}
						}
						}
				}else {
					TTLog.info(29,logStr+"Insurance book entity not found or Booking Failed Case.");
				}
			}
			
			resultBean.setIserror(false);
			resultBean.setResultList(agentOrderModals);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
		return resultBean;
	}
	
	/**
	 * Builds the accounting order JSON for an insurance booking: ServiceType plus a MASTER_FIELDS
	 * object holding amounts, accounts, branches and payment references.
	 */
	public JSONObject getInsuranceOrderJson(InsuranceBookEntity insuranceBookEntity,PGTransactionModal pgTransactionModel){
		final String logStr = "[MyBookingService][getInsuranceOrderJson]["+insuranceBookEntity.getOrderId()+"]["+insuranceBookEntity.getBookingRefNo()+"]";
		JSONObject innerObject = new JSONObject();
		JSONObject innObject = new JSONObject();

		innerObject.put("ServiceType", "INSURANCE");
		try{
			if(insuranceBookEntity != null ){
				OrganizationModel orgModel = null,branchOrgModel = null ;
				// The literal text "null" counts as no agency. In that case the branch serves as
				// both the organization and the booking branch.
				if(insuranceBookEntity.getAgencyId()!=null && !insuranceBookEntity.getAgencyId().isEmpty() && !insuranceBookEntity.getAgencyId().equalsIgnoreCase("null")){
					orgModel=orgManager.fetchBranchById(insuranceBookEntity.getAgencyId(), OrganizationModel.class);
					branchOrgModel = orgManager.fetchBranchById(insuranceBookEntity.getBranchId(), OrganizationModel.class);
				}else{
					orgModel=orgManager.fetchBranchById(insuranceBookEntity.getBranchId(), OrganizationModel.class);
					branchOrgModel = orgModel;
				}
				
				int ticketPccId = 0;
				if (insuranceBookEntity.getInvoiceEntity() != null && !insuranceBookEntity.getInvoiceEntity().isEmpty()) {
					ticketPccId = insuranceBookEntity.getInvoiceEntity().get(0).getBookingPccId();
				}
				TTLog.info(29, logStr+"-----------Checking InterBranch Booking For PCC["+ticketPccId+"]-------------------");
				//Fetch PCC Fact Object Id from Organization Model.
				int bkgBranchSupplierCredentialFactId = getPccFactObjectId(branchOrgModel,ticketPccId);

				String bkgBranchFactObjectId = "";
				if(branchOrgModel != null && branchOrgModel.getFactObjectId() != null && !branchOrgModel.getFactObjectId().isEmpty()){
					bkgBranchFactObjectId = branchOrgModel.getFactObjectId();
				}

				boolean isInterBranchBooking = false;
				String ticketPccFactId = "", baseBranchFactId = "";

				// A PCC id of 0 means there is no invoice, so the base-branch lookup is skipped
				// and the booking stays non-inter-branch with empty fact ids.
				if(ticketPccId > 0){
					List<Map<String, String>> baseBranchDetailsMapList = getBaseBranchDetailsByCredentialId(ticketPccId);
					TTLog.info(29,logStr + "baseBranchDetailsMapList="+baseBranchDetailsMapList);

					Map<String, String> baseBranchDetailsMap = null;
					if (baseBranchDetailsMapList != null && !baseBranchDetailsMapList.isEmpty()) {
						boolean isMappingFound = false;
						for (Map<String, String> baseBrnDtlsMap : baseBranchDetailsMapList) {
							if (baseBrnDtlsMap != null && !baseBrnDtlsMap.isEmpty()) {
								if (branchOrgModel.getOrganizationId().equals(baseBrnDtlsMap.get("ORGANIZATION_ID"))) {
									isMappingFound = true;
									baseBranchDetailsMap = baseBrnDtlsMap;
									break;
								}
							}
						}
						// When no row belongs to the booking branch, the first row is used. Its
						// organization then differs from the branch, so the booking counts as
						// inter-branch.
						if (!isMappingFound) {
							baseBranchDetailsMap = baseBranchDetailsMapList.get(0);
						}
					}
					TTLog.info(29,logStr + "baseBranchDetailsMap="+baseBranchDetailsMap);

					if(baseBranchDetailsMap != null && !baseBranchDetailsMap.isEmpty()){
						String baseBranchOrgId = baseBranchDetailsMap.get("ORGANIZATION_ID");
						ticketPccFactId = baseBranchDetailsMap.get("SUPP_CREDENTIAL_FACT_ID");
						baseBranchFactId = baseBranchDetailsMap.get("BASE_BRANCH_FACT_ID");
						TTLog.info(29,logStr + "Branch Id="+branchOrgModel.getOrganizationId()+"||baseBranchOrgId="+baseBranchOrgId);

						// Inter-branch bookings send the base branch fact id as
						// from_branch_office_id. Otherwise both from and to are the booking
						// branch.
						if(branchOrgModel.getOrganizationId().equals(baseBranchOrgId)){
							isInterBranchBooking = false;
						}else{
							isInterBranchBooking = true;
						}
					}

				}
				TTLog.info(29,logStr + "isInterBranchBooking="+isInterBranchBooking+"||ticketPccFactId="+ticketPccFactId+"|baseBranchFactId="+baseBranchFactId);
				TTLog.info(29,logStr + "isInterBranchBooking="+isInterBranchBooking+"||bkgBranchSupplierCredentialFactId="+bkgBranchSupplierCredentialFactId+"|bkgBranchFactObjectId="+bkgBranchFactObjectId);
				int customerFopNo = 0;
				String lpoNumber = "";
				String ibrNumber = "";
				
				if(pgTransactionModel != null){
					customerFopNo = pgTransactionModel.getFopCustomer();
					// Payment type 1 carries an LPO reference and type 2 an IBR reference. Any
					// other type leaves both empty. References are trimmed, and null becomes "".
					if(pgTransactionModel.getWalletPaymentType() == 1){
						lpoNumber = pgTransactionModel.getWalletPaymentRef();
						lpoNumber = lpoNumber == null ? "" : lpoNumber.trim();
						ibrNumber = "";
					}else if(pgTransactionModel.getWalletPaymentType() == 2){
						ibrNumber = pgTransactionModel.getWalletPaymentRef();
						ibrNumber = ibrNumber == null ? "" : ibrNumber.trim();
						lpoNumber = "";
					}
				}

				Double invoiceAmount = 0D;
				Double baseAmountInAgencyCurrency = 0D;
				Double discountAmount = 0D;
				Double markupAmount = 0D;
				Double serviceCharge = 0D;
				Double t3Amount = 0D;
				Double supplierAmount = 0D;
				Double taxAmount = 0D;
				boolean isBranchOnTheFlyMarkUpCase = false,isBranchOnTheFlyMarkDownCase = false;
				
				Double branchOnTheFlyAmount = 0D;
				if (!insuranceBookEntity.getInvoiceEntity().isEmpty()) {
					for (InsuranceInvoiceEntity i : insuranceBookEntity.getInvoiceEntity()) {
						invoiceAmount = invoiceAmount+i.getAgencyInvoiceAmt();
						// Base fare is converted into agency currency per invoice; for example, a
						// base fare of 100 at rate 3.5 adds 350.
						baseAmountInAgencyCurrency = (baseAmountInAgencyCurrency + (i.getBaseFare()* insuranceBookEntity.getCurrExchangeRate()));
						discountAmount = discountAmount + i.getTthreeDiscount();
						markupAmount = markupAmount+i.getTthreeSatguruMarkup();
						serviceCharge = serviceCharge + i.getTthreeServiceCharge();
						t3Amount = t3Amount+i.getTthreeFare();
						supplierAmount = supplierAmount + i.getSupplierAmtToPay();
						taxAmount = taxAmount+i.getFeeNTaxes();
						
						// Flag 0 marks branch markup and 1 marks markdown. The branch amount is
						// summed over every invoice whatever its flag, so mixed flags add the same
						// total to both discount and markup.
						if(i.getBranchMarkDownFlag()==0){
							isBranchOnTheFlyMarkUpCase = true;
						}else if(i.getBranchMarkDownFlag()==1){
							isBranchOnTheFlyMarkDownCase = true;
						}
						
						branchOnTheFlyAmount = branchOnTheFlyAmount + (i.getBranchMarkup() == null ? 0D : i.getBranchMarkup());
					}
				}

				Integer corporate_id = 0;
				if (!insuranceBookEntity.getInsuredEntity().isEmpty()) {
					for (InsuredEntity i : insuranceBookEntity.getInsuredEntity()) {
						// The corporate id comes from the insured with sequence 1. If several
						// carry sequence 1, the last one wins.
						if (i.getSeq() == 1) {
							corporate_id = i.getCorporateId();
						}
					}
				}
				innObject.put("invoice_bill_date",insuranceBookEntity.getCreationTime());
				if(insuranceBookEntity.getAgencyId()!=null && !insuranceBookEntity.getAgencyId().isEmpty() && !insuranceBookEntity.getAgencyId().equalsIgnoreCase("null")){
					// With an agency, this uses the agency fact id, or the literal "NULL" when it
					// is blank. Without one, it uses the corporate fact id, then the branch
					// walk-in client fact id.
					innObject.put("account_id", (orgModel != null && (orgModel.getFactObjectId() == null || (orgModel.getFactObjectId()!= null && orgModel.getFactObjectId().isEmpty()))) ? "NULL" : orgModel.getFactObjectId());
				}else if(corporate_id != null && corporate_id != 0){
					innObject.put("account_id", get_Fact_Object_Id(corporate_id));
				}
				else{
					innObject.put("account_id", (orgModel.getWalkInClientFactId()));
				}
				innObject.put("account_supplier_id", bkgBranchSupplierCredentialFactId);
				innObject.put("invoice_amount", invoiceAmount);
				innObject.put("basic_amount", baseAmountInAgencyCurrency);
				innObject.put("other_charge_amount", "0");
				innObject.put("commission_amount", "0");
				innObject.put("commission_percent", "0");
				
				// For example, a discount of 10 with a branch amount of 5 in the markdown case
				// gives discount_amount 15.
				if(isBranchOnTheFlyMarkDownCase)
					innObject.put("discount_amount", discountAmount+branchOnTheFlyAmount);
				else
					innObject.put("discount_amount", discountAmount);
				
				innObject.put("discount_percent", "0");
				
				if(isBranchOnTheFlyMarkUpCase)
					innObject.put("markup_amount", markupAmount+branchOnTheFlyAmount);
				else
					innObject.put("markup_amount", markupAmount);
				
				innObject.put("service_fee_amount", serviceCharge);
				innObject.put("client_amount", t3Amount);
				innObject.put("supplier_amount", supplierAmount);
				
				String policyNumber="";
				StringBuilder paxArray = new StringBuilder();

				// The insured with sequence 1 fills the lead passenger fields, and the others are
				// listed in particular. Policies are matched where sequence equals insured id and
				// are built as "1-P1,2-P2,".
				if (!insuranceBookEntity.getInsuredEntity().isEmpty()) {
					List<InsuredPlanMappingEntity> insuredPlanMappingEntities = insuranceManager.getMappedRecord(insuranceBookEntity.getBookingRefNo());
					for (InsuredEntity i : insuranceBookEntity.getInsuredEntity()) {
						if (i.getSeq() == 1) {
							innObject.put("passenger_name", i.getFirstName() + " " + i.getLastName());
							innObject.put("passenger_email_id", i.getEmail());
							innObject.put("passenger_mobile_no", i.getPhone());
							try{
								if(insuredPlanMappingEntities != null && !insuredPlanMappingEntities.isEmpty()){
									for (InsuredPlanMappingEntity insEntity : insuredPlanMappingEntities) {
										if (i.getSeq() == insEntity.getInsuredId()) {      
											policyNumber += insEntity.getInsuredId() +"-"+ insEntity.getPolicyNumber()+",";
										}
									}
								}
							}catch(Exception e){
								
							}
							
						} else {
							paxArray.append(i.getFirstName()).append(" ").append(i.getLastName()).append(",");
							try{
								if(insuredPlanMappingEntities != null && !insuredPlanMappingEntities.isEmpty()){
									for (InsuredPlanMappingEntity insEntity : insuredPlanMappingEntities) {
										if (i.getSeq() == insEntity.getInsuredId()) {      
											policyNumber += insEntity.getInsuredId() +"-"+ insEntity.getPolicyNumber()+",";
										}
									}
								}
							}catch(Exception e){
								
							}
						}
					}
				}
				
				// This drops the trailing comma, so "1-P1,2-P2," becomes "1-P1,2-P2". The same
				// applies to the passenger list below.
				if (policyNumber.contains(",")) {
					policyNumber = policyNumber.substring(0, policyNumber.length() - 1);
				}
				
				String particularStr = paxArray.toString();
				if(particularStr.contains(",")){
					particularStr = particularStr.substring(0, particularStr.length() - 1);
				}
				
				innObject.put("particular", particularStr);
				innObject.put("no_of_passenger", insuranceBookEntity.getInsuredEntity().size());
				innObject.put("confirmation_no",  policyNumber);
				innObject.put("booking_id",insuranceBookEntity.getBookingRefNo());
				innObject.put("passport_no", insuranceBookEntity.getInsuredEntity().get(0).getPassportNumber());
				innObject.put("taxs_amount", insuranceBookEntity.getTotalTax());
				innObject.put("booking_date", insuranceBookEntity.getCreationTime());
				innObject.put("booking_from_date", insuranceBookEntity.getStartDate());
				innObject.put("booking_to_date", insuranceBookEntity.getEndDate());
				innObject.put("branch_id",bkgBranchFactObjectId);
				innObject.put("currency_account_id",hotelHelperUtil.getCurrencyId(insuranceBookEntity.getCurrencyId()));
				innObject.put("currency_ratio", "1");
				innObject.put("supplier_currency_id",hotelHelperUtil.getCurrencyId(insuranceBookEntity.getSupplierCurrency()));
				innObject.put("supplier_currency_ratio", "1");
				innObject.put("service", "12");
				innObject.put("service_id", "2050");
				innObject.put("service_details", "HEPSTAR");
				innObject.put("tax_supplier_amt", taxAmount);
				innObject.put("tour_code_invoice", "1");
				innObject.put("multicurrency", "0");
				if(isInterBranchBooking){
					innObject.put("from_branch_office_id", baseBranchFactId);
					innObject.put("to_branch_office_id", bkgBranchFactObjectId);
				}else{
					innObject.put("from_branch_office_id", bkgBranchFactObjectId);
					innObject.put("to_branch_office_id", bkgBranchFactObjectId);
				}
				innObject.put("auto_update_flag", "1");
				innObject.put("currency_auto_flag", "1");
				innObject.put("auto_commission", "1");
				innObject.put("tax1", taxAmount);
				innObject.put("form_of_payment_id", customerFopNo);
				innObject.put("lpo_no", lpoNumber);
				innObject.put("ibr_no", ibrNumber);
				innObject.put("order_id", insuranceBookEntity.getOrderId());
				
			}
			// Any exception before this point is logged only. The caller still receives
			// ServiceType, but MASTER_FIELDS is missing.
			innerObject.put("MASTER_FIELDS", innObject);

		}catch(Exception e){
			TTLog.info(29,logStr + "Exception Inside Method="+e.getMessage());
			TTLog.printStackTrace(29, e);
		}

		return innerObject;
	}
	
	/**
	 * Returns the string of the last non-null element fetched for the corporate id. It returns
	 * null when the list is empty, all elements are null, or the fetch fails.
	 */
	public String get_Fact_Object_Id(int corporateID) {
		List<Object> corp_id_List = new ArrayList<Object>();
		String fact_objectID = null;
		try {
			corp_id_List = myBookingManager.fetchCorporateID(corporateID);
			if(corp_id_List != null && !corp_id_List.isEmpty()){
				Iterator<Object> it= corp_id_List.iterator();
				while(it.hasNext()) {
					Object o = it.next();
					if(o != null){
						fact_objectID = o.toString();
					}
				}
				return fact_objectID;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		return fact_objectID;
	}
	
	/**
	 * Same rule as get_Fact_Object_Id, applied to the corporate id fetched for a traveller.
	 */
	public String get_Corporate_Id(int travellerID) {
		List<Object> corp_id_List = new ArrayList<Object>();
		String corporateID = null;
		try {
			corp_id_List = myBookingManager.fetchCorporateIDHotel(travellerID);
			if(corp_id_List != null && !corp_id_List.isEmpty()){
				Iterator<Object> it= corp_id_List.iterator();
				while(it.hasNext()) {
					Object o = it.next();
					if(o != null){
						corporateID= o.toString();
					}
				}
				return corporateID;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		return corporateID;
	}
	
	
	public ResultBean sendEmailWithAttachmentForVouchers(List<String> sequences, HttpServletRequest request, String orderId, String toEmailIds, String ccEmailIds) throws Exception {
		ResultBean resultBean = new ResultBean();
		Boolean isMailSent = Boolean.FALSE;
		List<File> attachmentList = new ArrayList<File>();
		try {
			if (sequences != null && !sequences.isEmpty()) {
				for (String docSeq : sequences) {
					File attachFile = null;
					// Each sequence is "<type>_<name>". The type is matched by contains in the
					// order F, H, I, so a type holding both F and H is treated as flight. A
					// sequence without "_" throws on index 1, which ends in iserror true.
					if (docSeq.split("_")[0].contains("F")) {
						attachFile = resolveVoucherFile(System.getProperty("jboss.home.dir") + "/fstore/FlightETicket/", docSeq.split("_")[1] + ".pdf");
					} else if (docSeq.split("_")[0].contains("H")) {
						attachFile = resolveVoucherFile(System.getProperty("jboss.home.dir") + "/fstore/HotelETicket/", docSeq.split("_")[1] + ".pdf");
					}else if (docSeq.split("_")[0].contains("I")) {
						attachFile = resolveVoucherFile(System.getProperty("jboss.home.dir") + "/fstore/Insurance/Policy/", docSeq.split("_")[1] + ".pdf");
					}
					// One entry is added per sequence. It is null when the type matches none of F,
					// H or I, or when the name escapes the base folder.
					attachmentList.add(attachFile);
				}
			}
			MessageBean beanMessage = new MessageBean();
			beanMessage.setSubject("Issued Voucher for order #" + orderId);
			// The sender is read from the message key smtp.userName with a null locale.
			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
			beanMessage.setFromAddr(fromAddr);
			if (toEmailIds != null && !toEmailIds.isEmpty()) {
				// Comma-separated addresses are split without trimming. A single address is passed
				// as it is, and null or empty input leaves the field unset.
				if (toEmailIds.contains(",")) {
					String toMailArry[] = toEmailIds.split(",");
					beanMessage.setToAddr(toMailArry);
				} else {
					beanMessage.setToAddr(new String[] { toEmailIds });
				}
			}
			if (ccEmailIds != null && !ccEmailIds.isEmpty()) {
				if (ccEmailIds.contains(",")) {
					String ccMailArry[] = ccEmailIds.split(",");
					beanMessage.setCcAddr(ccMailArry);
				} else {
					beanMessage.setCcAddr(new String[] { ccEmailIds });
				}
			}
			String bodyMsg = "Please find attached issued vouchers for order #" + orderId;
			beanMessage.setMsgText(makeMailContentForAttachmentsForVoucher(request, bodyMsg));
			isMailSent = emailSenderService.sendMailWithAttachments(beanMessage, attachmentList);
			// iserror false means sending was attempted, and resultBoolean holds the service's
			// answer. Any exception sets iserror true and leaves resultBoolean unset.
			resultBean.setResultBoolean(isMailSent);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
		}
		return resultBean;
	}

	private File resolveVoucherFile(String baseDir, String fileName) throws IOException {
		File base = new File(baseDir);
		File file = new File(base, fileName);
		String basePath = base.getCanonicalPath() + File.separator;
		// Canonical paths resolve "..", so a name such as "../x.pdf" that lands outside the base
		// directory is rejected with null. The trailing separator stops a sibling folder sharing
		// the prefix, like "HotelETicketOld", from passing.
		if (!file.getCanonicalPath().startsWith(basePath)) {
			return null;
		}
		return file;
	}
	
	/**
	 * Method to create the message format for voucher and document attachment mails
	 * @param request 
	 * @param bodyMsg
	 * @return the filled mail template
	 */
	public String makeMailContentForAttachmentsForVoucher(HttpServletRequest request,String bodyMsg) {

		UserSessionBean sessionBean= (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");
		
		
		Map<String, String> input = new HashMap<>();
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");		
		String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		
		input.put("xxxCreationDate", date);
		input.put("xxxCreationDay", day);
		input.put("xxxContactPersonName", "Valued Customer");
		input.put("xxxBodyMsg", bodyMsg);
		
		ServletContext context = request.getServletContext();
		String pathTotal="";
		String scheme = request.getScheme();
		
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();		
		int portNumber = request.getServerPort();
		
		if(scheme.equals("https"))
		{
			 pathTotal = scheme + "://" + serverName +contextPath ;
		}
		else
		{
			 pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath ;
		}
	
	String dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
		input.put("xxxDashboardLogoImg", dashBoardImgPath);
		
		String shadowImgPath = pathTotal + "/static/images/shadow.jpg";
		input.put("xxxShadowImg", shadowImgPath);
		
		String img01Path = pathTotal + "/static/images/image_01.jpg";
		input.put("xximage01xx", img01Path);
		
		String mailImgPath = pathTotal + "/static/images/mail.png";
		input.put("xxxMailImg", mailImgPath);
		
		String phnImgPath = pathTotal + "/static/images/phn.png";
		input.put("xxxPhoneImg", phnImgPath);
		
		input.put("xxphonexx", sessionBean.getPhoneNumber());
		input.put("xxmailxx", sessionBean.getEmail());
		
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		input.put("xxyearxx", cal.get(Calendar.YEAR) +"");
		
		String htmlFilePath = context.getRealPath("/static/html/emailTemplateForVouchers.html");
		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);		

		return text.toString();
	}
	
	
	/**
	 * Send mail with the uploaded order documents as attachments
	 * @param documentSequences
	 * @param contentId
	 * @param orderId
	 * @param request
	 * @param primaryMail
	 * @param ccMails
	 * @return
	 */
	public ResultBean sendEmailWithAttachment(List<String> documentSequences,Integer contentId, String orderId,HttpServletRequest request,String  primaryMail,String ccMails) throws Exception{
		ResultBean resultBean = new ResultBean();
		com.tt.ts.mybooking.model.AgentOrderModal agentModal =new com.tt.ts.mybooking.model.AgentOrderModal();
		agentModal.setContentId(contentId);
		List<AgentOrderDocumentModal> agentOrderDocumentModals=  new ArrayList<AgentOrderDocumentModal>();
		List<File> attachmentList=new ArrayList<File>();
		Boolean isMailSent=true;
		AgentOrderModal agentOrderModal1 = null;
		String ccMail="";
		String bccMail="";
		String contactNo="";
		User user = null;
		try {
			
			//get the agent order via content id, which is used to fetch the contact mail Id
			agentOrderModal1 = (AgentOrderModal) geoLocationManager.fetchObjectById(contentId,AgentOrderModal.class);
			if(agentOrderModal1 != null ){
				
				//get the user object via agent manager id for the personal information of the agent manager
				user=staffManager.getUserById(agentOrderModal1.getAgentManagerId());
				
				
				if(user !=null){
				if(agentOrderModal1.getAgencyId() !=null && !agentOrderModal1.getAgencyId().isEmpty()){
					//get the organization and fetch the corresponding mailId
					OrganizationModel orgModel = orgManager.fetchBranchById(agentOrderModal1.getAgencyId(), OrganizationModel.class);
					if(orgModel != null && orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()){
						
						ccMail=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
						contactNo=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}
				}else if(agentOrderModal1.getBranchId() !=null && !agentOrderModal1.getBranchId().isEmpty()){
					
					//get the organization and fetch the corresponding mailId
					OrganizationModel orgModel = orgManager.fetchBranchById(agentOrderModal1.getBranchId(), OrganizationModel.class);
					if(orgModel != null && orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()){
						
						bccMail=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getEmail();
						contactNo=((OrganizationContactModel) orgModel.getOrganizationContactModel().get(0)).getPhone();
					}
				   }
				}
			}
			
			
			//Build document lookups from the sequence ids
			if(documentSequences !=null && !documentSequences.isEmpty()){
				for(String docSeq :documentSequences){
					AgentOrderDocumentModal agDocumentModal= new AgentOrderDocumentModal();
					agDocumentModal.setDocSeq(Integer.valueOf(docSeq));
					agDocumentModal.setAgentModal(agentModal);
					agentOrderDocumentModals.add(agDocumentModal);
				}
			}
			
			agentOrderDocumentModals=myBookingManagerAdmin.getAgentDocsViaAgentModel(agentOrderDocumentModals);
			
			if(!agentOrderDocumentModals.isEmpty()){
				
				for(AgentOrderDocumentModal agentOrderDocumentModal :agentOrderDocumentModals){
					File attachFile = new File(System.getProperty("jboss.home.dir") + agentOrderDocumentModal.getDocumentPath());
					attachmentList.add(attachFile);
				}
			
	      
			
	          MessageBean beanMessage=new MessageBean();
	          beanMessage.setSubject("Uploaded Document for Order #"+orderId);
	          String fromAddr= messageSource.getMessage("smtp.userName",null, null, null);
	          beanMessage.setFromAddr(fromAddr);
	          
	        //To Address
	  			if((primaryMail !=null && !primaryMail.isEmpty())){
	  				
	  				if(primaryMail.contains(",")){
	  					String[] toMailArry = primaryMail.split(",");
	  					beanMessage.setToAddr(toMailArry);
	  				}else{
	  					beanMessage.setToAddr(new String[] { primaryMail });
	  				}
	  			}
	  			
	  			//cc Address
	  			if((ccMails !=null && !ccMails.isEmpty())){
	  				
	  				if(ccMails.contains(",")){
	  					String[] ccMailArry = ccMails.split(",");
	  					beanMessage.setCcAddr(ccMailArry);
	  				}else{
	  					beanMessage.setCcAddr(new String[] { ccMails });
	  				}
	  			}
	          
	          beanMessage.setMsgText(makeMailContentForAttachments(agentOrderModal1,user,request,contactNo, ccMail != null && !ccMail.isEmpty()? ccMail :bccMail));
	          
	          isMailSent = emailSenderService.sendMailWithAttachments(beanMessage,attachmentList);
			  resultBean.setResultBoolean(isMailSent);
			  resultBean.setIserror(false);
	          return resultBean;
	      }} catch (Exception e) {
		  resultBean.setIserror(true);
	}
	  return resultBean ;
	}
	
	/**
	 * Method to create the message format for attachment mails
	 * @param agentOrderModal
	 * @param user
	 * @param request 
	 * @param contactNo
	 * @param contactMail
	 * @return the filled mail template
	 */
	public String makeMailContentForAttachments(AgentOrderModal agentOrderModal, User user,HttpServletRequest request,String contactNo,String contactMail) {

           String accountName="";
		
		if(agentOrderModal.getAgencyId() !=null && !agentOrderModal.getAgencyId().isEmpty()){
			accountName="Agency Name:"+ orgService.getOrgNameFromOrgId(agentOrderModal.getAgencyId());
		}else{
			accountName="Branch Name:"+orgService.getOrgNameFromOrgId(agentOrderModal.getBranchId());
		}
		
		String userName=("Valued Customer");
		String bodyMsg="Please find attachment uploaded documents  for order # "+(agentOrderModal.getOrderId());
		
		Map<String, String> input = new HashMap<>();
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");		
		String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		
		input.put("xxxContactNo", contactNo);
		input.put("xxxContactMail", contactMail);
		input.put("xxxCreationDate", date);
		input.put("xxxCreationDay", day);
		input.put("xxxAccountName", accountName);
		input.put("xxxContactPersonName", userName);
		input.put("xxxBodyMsg", bodyMsg);
		
		ServletContext context = request.getServletContext();
		String pathTotal="";
		String scheme = request.getScheme();
		
		String serverName = request.getServerName();
		String contextPath = request.getContextPath();		
		int portNumber = request.getServerPort();
		
		if(scheme.equals("https"))
		{
			 pathTotal = scheme + "://" + serverName +contextPath ;
		}
		else
		{
			 pathTotal = scheme + "://" + serverName + ":" + portNumber + contextPath ;
		}
	
	   String dashBoardImgPath = pathTotal + "/static/images/dashboard_logo.jpg";
		input.put("xxxDashboardLogoImg", dashBoardImgPath);
		
		String shadowImgPath = pathTotal + "/static/images/shadow.jpg";
		input.put("xxxShadowImg", shadowImgPath);
		
		String img01Path = pathTotal + "/static/images/image_01.jpg";
		input.put("xximage01xx", img01Path);
		
		String mailImgPath = pathTotal + "/static/images/mail.png";
		input.put("xxxMailImg", mailImgPath);
		
		String phnImgPath = pathTotal + "/static/images/phn.png";
		input.put("xxxPhoneImg", phnImgPath);
		
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		input.put("xxyearxx", cal.get(Calendar.YEAR) +"");
		
		String htmlFilePath = context.getRealPath("/static/html/emailAttachmentTemplate.html");
		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);		

		return text.toString();
	}
	

	/**
	 * This method is used to fetch car bookings of the raised orders
	 * @param session
	 * @param myBookingModal
	 * @return
	 */

	public ResultBean fetchAgentOrderCar(HttpSession session, MyBookingModal myBookingModal){	

	ResultBean resultBean = new ResultBean();

		try {
			UserSessionBean bean = (UserSessionBean)session.getAttribute("LOGGEDIN_USER");

			ResultBean resultBean1 = validateGenericFieldResult(myBookingModal);

			boolean flag = resultBean1.isError();
			String strMess = "";
			strMess = resultBean1.getErrorMessage();

			if(!flag){

				List<Object> agentOrderModalHotels = myBookingManager.fetchAgentOrderCar(bean.getAgencyCode(),myBookingModal);
				resultBean.setIserror(false);
				resultBean.setResultList(agentOrderModalHotels);

				if(myBookingModal.getProductType() == 2) {
					List<CarBookModel> hotelBookList =  myBookingManager.fetchCarBookByOrderId(myBookingModal);
					if(hotelBookList != null && !hotelBookList.isEmpty()){
						resultBean.setResultList2(hotelBookList);
					}
				}

			}else{
				resultBean.setIserror(true);
				resultBean.setErrorMessage(strMess);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
		TTPortalLog.info(112, e);
	}

		return resultBean;
	}
	
	
	public static String downloadFile(String fileURL,String orderId,String newBookingref)
			throws IOException {
		
		String saveFilePath ="";
		try{
			
			
			URL url = new URL(fileURL);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			int responseCode = httpConn.getResponseCode();

			// always check HTTP response code first
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String fileName = "";
				String disposition = httpConn.getHeaderField("Content-Disposition");

				if (disposition != null) {
					// extracts file name from header field
					int index = disposition.indexOf("filename=");
					if (index > 0) {
						fileName = disposition.substring(index + 10,
								disposition.length() - 1);
					}
				} else {
					// extracts file name from URL
					fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
							fileURL.length());
				}
				// keep only the last path segment so the name cannot leave the target directory
				fileName = new File(fileName).getName();

				// opens input stream from the HTTP connection
				InputStream inputStream = httpConn.getInputStream();
				
				String factInvoicePath = System.getProperty("jboss.home.dir")+File.separator+"fstore"+File.separator+"factinvoice";
				File fileDir = new File(factInvoicePath);
				if(!fileDir.isDirectory()){
					//if not base directory
					fileDir.mkdir();
					//Then create a directory for that particular order/quote id
					factInvoicePath = System.getProperty("jboss.home.dir")+File.separator+"fstore"+File.separator+"factinvoice" +File.separator+orderId;
					fileDir = new File(factInvoicePath);
					
					if(!fileDir.isDirectory()){
						fileDir.mkdir();
					}
				}
				
				saveFilePath = fileDir+File.separator+new File(newBookingref+ "_"+fileName).getName();
				// opens an output stream to save into file
				FileOutputStream outputStream = new FileOutputStream(saveFilePath);

				int bytesRead = -1;
				byte[] buffer = new byte[1024];
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}

				outputStream.close();
				inputStream.close();
			} 
			
			httpConn.disconnect();
			
			
	}catch(Exception e){
		e.printStackTrace();
	}
		
	return saveFilePath;	
	}

	/**
	 * Downloads the financial documents and sends them as mail attachments
	 * @param documentSequences
	 * @param request
	 * @param orderId
	 * @param primaryMail
	 * @param ccMails
	 * @return
	 * @throws Exception
	 */
	public ResultBean sendEmailWithAttachmentForFinanceDocs(List<String> documentSequences,HttpServletRequest request,String orderId,String  primaryMail,String ccMails) throws Exception {

		
		ResultBean resultBean = new ResultBean();
		Boolean isMailSent=false;
		List<File> attachmentList=new ArrayList<File>();
		String url = null;
		String []splits = null;
		try{
			if(documentSequences !=null && !documentSequences.isEmpty()){
				// Only a print link that the accounting system gave for this order is downloaded.
				Set<String> factLinks = new HashSet<String>();
				for(AgentOrderModal agentOrderModal : myBookingManager.fetchAgentOrderByOrderId(orderId)){
					factLinks.add(agentOrderModal.getFactsInvoiceLink());
					if(agentOrderModal.getAgentOrderProductRef()!=null){
						for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
							factLinks.add(orderProductRef.getFactInvoiceLink());
						}
					}
				}
				for(String docSeq :documentSequences){
					
					splits = docSeq.split("_");
					if(splits.length > 2)
						url = splits[1]+"_"+splits[2];
					else 
						url	= splits[1];
					if(!factLinks.contains(url))
						continue;
					File attachFile = new File(downloadFile(url,orderId,splits[0]));
				    attachmentList.add(attachFile);
				}
			}

			MessageBean beanMessage=new MessageBean();
			beanMessage.setSubject("Financial Documents for order #"+orderId);
			String fromAddr= messageSource.getMessage("smtp.userName",null, null, null);
			beanMessage.setFromAddr(fromAddr);

			//To Address
			if((primaryMail !=null && !primaryMail.isEmpty())){

				if(primaryMail.contains(",")){
					String[] toMailArry = primaryMail.split(",");
					beanMessage.setToAddr(toMailArry);
				}else{
					beanMessage.setToAddr(new String[] { primaryMail });
				}
			}

			//cc Address
			if((ccMails !=null && !ccMails.isEmpty())){

				if(ccMails.contains(",")){
					String[] ccMailArry = ccMails.split(",");
					beanMessage.setCcAddr(ccMailArry);
				}else{
					beanMessage.setCcAddr(new String[] { ccMails });
				}
			}

			String bodyMsg=("Please find attached financial documents for order #"+orderId);
			beanMessage.setMsgText(makeMailContentForAttachmentsForVoucher(request,bodyMsg));

			isMailSent = emailSenderService.sendMailWithAttachments(beanMessage,attachmentList);
			resultBean.setResultBoolean(isMailSent);
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
		}
		return resultBean;
	}
	
	/**
	 * Rebuilds a FlightBookingBean from a stored TTFlightBook so a saved booking can be shown and
	 * reused like a fresh search result. A null booking gives back an empty bean. Any exception is
	 * logged and the bean is returned as far as it got, so callers cannot tell a full result from
	 * a partial one.
	 */
	public FlightBookingBean getFlightBookingBean(TTFlightBook ttFlightBook,String bookingOrderId) {
		FlightBookingBean flightBookingBean = new FlightBookingBean();
		// Everything below runs inside this one try, so a failure at any step ends the build.
		// Fields set before that step stay set.
		try{
			if(ttFlightBook != null){
				FlightOption flightOption = new FlightOption();
				FlightOption returnflightOption = null;
				RoundTripFlightOption roundTripFlightOption = null;
				// Ancillary totals in supplier amounts, filled from the SSR list after the segment
				// loop. They are later taken out of every T3 price.
				double meal = 0.0,baggage= 0.0,seat = 0.0;
				if(ttFlightBook != null){
					FlightWidget flightWidget = new FlightWidget();
					// Trip type codes: 1 one-way, 2 round trip, 3 multi-city. Any other value
					// leaves the widget trip type unset, and the return and round-trip options
					// stay null.
					if (ttFlightBook.getTripType() == 1){
						flightWidget.setTripType("OneWay");
					}else if(ttFlightBook.getTripType() == 2){
						flightWidget.setTripType("RoundTrip");
						returnflightOption = new FlightOption();
						roundTripFlightOption = new RoundTripFlightOption();
						// isMultiCarrier is stored as an int; only 1 counts as true.
						roundTripFlightOption.setMultiAirline(ttFlightBook.isMultiCarrier() == 1 ? true : false);
					}else if(ttFlightBook.getTripType() == 3){
						flightWidget.setTripType("MultiCity");
					}
					List<FlightWidgetElement> flightwidgetElementList = new ArrayList<FlightWidgetElement>();
					List<OptionSegmentBean> optionSegmentBeanList = new ArrayList<OptionSegmentBean>();
					int i = 0;				
					// Sorts the booking's own segment list in place, so the caller's list order
					// changes. The loop counts on this order: index 0 is taken as the first onward
					// segment, the last index supplies the final destination, and the round-trip
					// fare sell key reads index 1.
					Collections.sort(ttFlightBook.getTtFlightSegmentDetails(), TTFlightSegmentDetail.sortedSegment);	
					boolean isMultiCarrierForApplyRule = false;
					// Collects every distinct marketing carrier across all legs of all segments.
					// More than one entry marks the booking as multi-carrier after the loop.
					Set<String> airlineSet = new HashSet<String>();
					for(TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightBook.getTtFlightSegmentDetails()){
						AirlineModel platingCarrierModel = new AirlineModel();
						platingCarrierModel.setAirlineCode(ttFlightSegmentDetail.getPlatingCarrier());
						platingCarrierModel.setStatus(1);
						// When the service returns no list, the request model is kept, so only the
						// code is known and the plating carrier name stays null.
						com.tt.ts.common.modal.ResultBean resultBeanAir = airlineService.getAirlinesNew(platingCarrierModel);
						if(resultBeanAir != null && resultBeanAir.getResultList() != null){
							platingCarrierModel = (AirlineModel)resultBeanAir.getResultList().get(0);
						}
						FlightWidgetElement flightwidgetElement = new FlightWidgetElement();
						flightwidgetElement.setGoingTo(ttFlightSegmentDetail.getDestination().trim());
						flightwidgetElement.setStartingFrom(ttFlightSegmentDetail.getOrigin().trim());
						// Airport lookups use the trimmed code and take the first match. With no
						// match the widget names and ids stay unset, and the option origin is not
						// filled.
						List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
						if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
							AirportModal airportModal = airportModalListOrigin.get(0);
							flightwidgetElement.setOriginCountryId(airportModal.getCountryID());
							flightwidgetElement.setStartingFromName(airportModal.getAirportName());
							flightwidgetElement.setSourceCityId(airportModal.getCityId());
							flightwidgetElement.setStartingFromCity(airportModal.getCityName());
							
							// segmentTripType 1 marks the return segment of a round trip, which
							// fills the return option. Otherwise only the first segment (i == 0)
							// sets the onward origin.
							if (ttFlightBook.getTripType() == 2 && returnflightOption != null && (ttFlightSegmentDetail.getSegmentTripType() == 1)) {
								returnflightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());
								returnflightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
								returnflightOption.setOriginCountryCode(airportModal.getUpdatedCountryName());
							} else if (i == 0){
								flightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								flightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());								
								flightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
								flightOption.setOriginCountryCode(airportModal.getUpdatedCountryName());
							}
							
						}
						List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
						if(airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
							AirportModal airportModal = airportModalListDestination.get(0);
							flightwidgetElement.setDestCountryId(airportModal.getCountryID());
							flightwidgetElement.setGoingToName(airportModal.getAirportName());
							flightwidgetElement.setDestinationCityId(airportModal.getCityId());
							flightwidgetElement.setGoingToCity(airportModal.getCityName());										
						
							if (ttFlightBook.getTripType() == 2 && returnflightOption != null && (ttFlightSegmentDetail.getSegmentTripType() == 1)) {
								returnflightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());								
								returnflightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
								returnflightOption.setDestinationCountryCode(airportModal.getUpdatedCountryName());
								returnflightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1 ? true : false);
							} else if (i == ttFlightBook.getTtFlightSegmentDetails().size() - 1 || ttFlightSegmentDetail.getSegmentTripType() == 0) {
								flightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								flightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());
								flightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
								flightOption.setDestinationCountryCode(airportModal.getUpdatedCountryName());
							}
							
						} 
						flightwidgetElement.setCabinClass(String.valueOf(ttFlightSegmentDetail.getCabinClass()));
						// Time is stripped and the date is formatted in US style. For a round
						// trip, each element also gets its own travel date as its return date.
						flightwidgetElement.setDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						if(ttFlightBook.getTripType() == 2)
							flightwidgetElement.setReturnDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						
						// vendorType 1 is handled as an Amadeus segment. Every other value is
						// treated as low-cost. Its vendor name comes from the supplier credential
						// of the first invoice's search PCC, and it stays empty when that lookup
						// fails or finds nothing.
						if(ttFlightSegmentDetail.getVendorType() != 1) {
							String serviceVendor = "";
							if(ttFlightBook.getTtFlightInvoiceDetails() != null && !ttFlightBook.getTtFlightInvoiceDetails().isEmpty()) {
								int pccId = ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID();
								SupplierCredentialModal supplierCredentialModal = new SupplierCredentialModal();
								supplierCredentialModal.setCredentialId(pccId);								
								supplierCredentialModal.setStatus(1);
								com.tt.ts.common.modal.ResultBean resultBeanCredential = supplierCredentialService.searchSupplierCredential(supplierCredentialModal);
								if(resultBeanCredential != null && !resultBeanCredential.isError() && resultBeanCredential.getResultList() != null && !resultBeanCredential.getResultList().isEmpty()) {
									SupplierCredentialModal credential = (SupplierCredentialModal)resultBeanCredential.getResultList().get(0);
									serviceVendor = credential.getSupplierName();
								}
							}
							// These flags are set by any low-cost segment and never reset later in
							// the loop. One low-cost segment marks the whole booking.
							flightBookingBean.setBookAndHoldTicketing(false);
							flightBookingBean.setLccFlag(true);
							if (ttFlightBook.getTripType() == 2 && (ttFlightSegmentDetail.getSegmentTripType() == 1) && returnflightOption != null) {
								returnflightOption.setLCCFlight(true);
								returnflightOption.setServiceVendor(serviceVendor);
							} else if (i == 0){
								flightOption.setServiceVendor(serviceVendor);
								flightOption.setLCCFlight(true);
							}
						} else {							 
							// For an Amadeus return segment only the vendor name is set. The LCC
							// flag and book-and-hold setting come from the onward segment.
							if (ttFlightBook.getTripType() == 2 && (ttFlightSegmentDetail.getSegmentTripType() == 1)) {
								returnflightOption.setServiceVendor("Amadeus");
							} else if (i == 0){
								flightBookingBean.setBookAndHoldTicketing(false);
								flightOption.setLCCFlight(false);
								flightOption.setServiceVendor("Amadeus");
							}
						}
						
						// Assumes the invoice list holds at least one entry. A zero PCC id is
						// written as "0".
						flightOption.setTicketingPCCId((ttFlightBook.getTtFlightInvoiceDetails() != null && ttFlightBook.getTtFlightInvoiceDetails().get(0) != null && ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId() != 0 ) ? String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()) : "0");
						flightOption.setSearchPCCId((ttFlightBook.getTtFlightInvoiceDetails() != null && ttFlightBook.getTtFlightInvoiceDetails().get(0) != null && ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID() != 0 ) ? String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID()) : "0");
						// Both ids default to "0", so a booking with neither id set is also
						// treated as ticketing through the search PCC. Example: search 12 and
						// ticketing 12 gives true; search 12 and ticketing 0 gives false.
						if(flightOption.getSearchPCCId() != null && flightOption.getTicketingPCCId() != null && flightOption.getSearchPCCId().equalsIgnoreCase(flightOption.getTicketingPCCId())) {
							flightOption.setTicketUsingSearchPCC(true);
						}
						AmadeusFlightOptionDetails flightOptionDetails = new AmadeusFlightOptionDetails();
						flightOptionDetails.setRelatedToMessageId("");
						flightOptionDetails.setUniqueTransactionId("");
						flightOption.setAmadeusFlightOptionDetails(flightOptionDetails);
						flightOption.setAirAirarabiaFlightOptionDetails(new AirAirarabiaFlightOptionDetails());
						List<FlightLegs> flightLegsList = new ArrayList<FlightLegs>();
						
						// Option key is built from the trip type and the details of each leg of this segment
						StringBuilder optionKey = new StringBuilder();
						// Key layout, one block per leg: trip type, then
						// origin|deptDate|airline|flightNo|bookingClass|arrDate|destination, with
						// "_" ending each leg. Example with two legs:
						// "OneWay|A|d1|XX|1|Y|a1|B_B|d2|XX|2|Y|a2|C_". Legs are appended in
						// leg-detail order, before the sort below.
						optionKey.append(String.valueOf(flightWidget.getTripType()) + "|");
						// Distinct flight numbers in this segment. Two legs under the same number
						// do not make the option connecting.
						Set<String> flightNumber = new HashSet<String>();
						for (TTFlightLegDetail ttFlightLegDetail : ttFlightBook.getTtFlightLegDetails()){
							// Legs belong to a segment when the leg's segmentRefNo equals the
							// segment's segmentNo.
							if(ttFlightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail.getSegmentNo()){
								
								flightNumber.add(ttFlightLegDetail.getFlightNo());
								FlightLegs flightLegs = new FlightLegs();
								
								optionKey.append(String.valueOf(ttFlightLegDetail.getOrigin()) + "|" +ttFlightLegDetail.getDeptDate()+ "|");
								optionKey.append(String.valueOf(ttFlightLegDetail.getAirlineCode()) + "|" +ttFlightLegDetail.getFlightNo()+ "|");
								optionKey.append(String.valueOf(ttFlightLegDetail.getBookingClass()) + "|" +ttFlightLegDetail.getArrDate()+ "|");
								optionKey.append(String.valueOf(ttFlightLegDetail.getDestination())+ "_");
								flightLegs.setLegSequence(ttFlightLegDetail.getLegOrder());
								AirlineModel airlineModel = new AirlineModel();
								airlineModel.setAirlineCode(ttFlightLegDetail.getAirlineCode());
								airlineModel.setStatus(1);
								com.tt.ts.common.modal.ResultBean resultBean = airlineService.getAirlinesNew(airlineModel);
								// As with the plating carrier, a missing result list leaves only
								// the code, so carrier name and operated-by name can be null.
								if(resultBean != null && resultBean.getResultList() != null){
									airlineModel = (AirlineModel)resultBean.getResultList().get(0);
								}
								AirlineModel operatingAirlineModel = new AirlineModel();
								operatingAirlineModel.setAirlineCode(ttFlightLegDetail.getOperatingCarrier());
								operatingAirlineModel.setStatus(1);
								com.tt.ts.common.modal.ResultBean resultBeanOpr = airlineService.getAirlinesNew(operatingAirlineModel);
								if(resultBeanOpr != null && resultBeanOpr.getResultList() != null){
									operatingAirlineModel = (AirlineModel)resultBeanOpr.getResultList().get(0);
								}
								
								flightLegs.setOrigin(ttFlightLegDetail.getOrigin());
								flightLegs.setDestination(ttFlightLegDetail.getDestination());
								List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightLegDetail.getOrigin().trim());
								if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()) {
									AirportModal originDetails = airportModalListOrigin1.get(0);
									flightLegs.setOriginName(originDetails.getAirportName());
									flightLegs.setOriginCountry(String.valueOf(originDetails.getCountryID()));
									flightLegs.setOriginCityName(originDetails.getCityName());
								}
								
								List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightLegDetail.getDestination().trim());
								if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()) {
									AirportModal destinationDetails = airportModalListDestination1.get(0);
									flightLegs.setDestinationName(destinationDetails.getAirportName());
									flightLegs.setDestinationCountry(String.valueOf(destinationDetails.getCountryID()));
									flightLegs.setDestinationCityName(destinationDetails.getCityName());
								}
								
								flightLegs.setCarrier(airlineModel.getAirlineCode());
								flightLegs.setCarrierName(airlineModel.getAirlineName());
								flightLegs.setFlightNumber(ttFlightLegDetail.getFlightNo());
								flightLegs.setDepTime(ttFlightLegDetail.getDeptTime());
								flightLegs.setDepDate(ttFlightLegDetail.getDeptDate());
								flightLegs.setArrDate(ttFlightLegDetail.getArrDate());
								flightLegs.setArrTime(ttFlightLegDetail.getArrTime());
								flightLegs.setBookingClass(ttFlightLegDetail.getBookingClass());
								flightLegs.setFareBasisCode(ttFlightLegDetail.getFareBasisCode());
								flightLegs.setArrTerminal(ttFlightLegDetail.getArrTerminal());
								flightLegs.setDepTerminal(ttFlightLegDetail.getDeptTerminal());
								flightLegs.setRph(ttFlightLegDetail.getRph());
								flightLegs.setEquipment(ttFlightLegDetail.getEquipmentType());
								flightLegs.setOperatedByAirline(operatingAirlineModel.getAirlineCode());
								flightLegs.setOperatedByAirlineName(operatingAirlineModel.getAirlineName());
								flightLegs.setCabinClass(CommonPortalUtil.calCabinTypeString(ttFlightSegmentDetail.getCabinClass()));
								flightLegs.setJourneyDuration(ttFlightLegDetail.getFlightDuration());
								// A leg counts toward the apply-rule multi-carrier flag when its
								// marketing carrier differs from its operating carrier or from the
								// plating carrier of the first sorted segment. The comparison
								// ignores case. Every carrier is added to the set either way.
								if(flightLegs.getCarrier().equalsIgnoreCase(flightLegs.getOperatedByAirline()) && flightLegs.getCarrier().equalsIgnoreCase(ttFlightBook.getTtFlightSegmentDetails().get(0).getPlatingCarrier()))
									airlineSet.add(flightLegs.getCarrier());
								else {
									isMultiCarrierForApplyRule = true;
									airlineSet.add(flightLegs.getCarrier());
								}
								flightLegsList.add(flightLegs);
							}
						}
						// Leg details are not assumed to arrive in flight order, so legs are
						// sorted after collection and before stops and the first-leg cabin class
						// are read.
						Collections.sort(flightLegsList,FlightLegs.sortedFlightLegs);
						if(ttFlightSegmentDetail.getSegmentTripType() == 1 && ttFlightBook.getTripType() == 2 && returnflightOption != null){
							returnflightOption.setFlightlegs(flightLegsList);
							// Stops are legs minus one. A segment with no matching legs gives -1.
							returnflightOption.setNoOfTotalStops(flightLegsList.size()-1);
							returnflightOption.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							returnflightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							returnflightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							returnflightOption.setFlightOptionKey(optionKey.toString());
							returnflightOption.setJourneySellKey(ttFlightSegmentDetail.getJourneySellKey());
							returnflightOption.setAirAirarabiaFlightOptionDetails(new AirAirarabiaFlightOptionDetails());
							if(flightNumber.size() > 1 && flightLegsList.size()>1) {
								flightOption.setConnecting(true);
							}
							// Baggage allowances are copied per passenger type from the segment,
							// not from the legs.
							returnflightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							returnflightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							returnflightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							returnflightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							returnflightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							returnflightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							returnflightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						
						// Only the first segment fills the onward option's carriers, PNR and legs.
						// For multi-city the remaining segments are carried only in the option
						// segment list.
						if(i==0){
							flightOption.setAirlinePNR(ttFlightSegmentDetail.getAirlinePNR());
							flightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							flightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							flightOption.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							flightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1 ? true : false);
							flightOption.setFlightlegs(flightLegsList);
							flightOption.setJourneySellKey(ttFlightSegmentDetail.getJourneySellKey());
							flightOption.setNoOfTotalStops(flightLegsList.size()-1);
							flightOption.setFlightOptionKey(optionKey.toString());
							if(flightNumber.size() > 1 && flightLegsList.size()>1) {
								flightOption.setConnecting(true);
							}
							flightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							flightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							flightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							flightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							flightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							flightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							flightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						
						// For multi-city, every segment, including the first, becomes an
						// OptionSegmentBean. The same list is set on the option each time, so it
						// always holds all segments seen so far.
						if(ttFlightBook.getTripType() == 3){
							OptionSegmentBean optionSegmentBean = new OptionSegmentBean();
							optionSegmentBean.setOrigin(ttFlightSegmentDetail.getOrigin());
							optionSegmentBean.setDestination(ttFlightSegmentDetail.getDestination());
							List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
							if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()) {
								AirportModal originDetails = airportModalListOrigin1.get(0);
								optionSegmentBean.setOriginCity(String.valueOf(originDetails.getCityId()));
								optionSegmentBean.setOriginCountry(String.valueOf(originDetails.getCountryID()));							
							}
							
							List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
							if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()) {
								AirportModal destinationDetails = airportModalListDestination1.get(0);
								optionSegmentBean.setDestinationCity(String.valueOf(destinationDetails.getCityId()));
								optionSegmentBean.setDestinationCountry(String.valueOf(destinationDetails.getCountryID()));
							} 
							optionSegmentBean.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							optionSegmentBean.setFlightlegs(flightLegsList);
							optionSegmentBean.setNoOfTotalStops(flightLegsList.size()-1);	
							optionSegmentBean.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							optionSegmentBean.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							optionSegmentBean.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							optionSegmentBean.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							optionSegmentBean.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							optionSegmentBean.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							
							optionSegmentBeanList.add(optionSegmentBean);
							flightOption.setOptionSegmentBean(optionSegmentBeanList);
						}
						flightwidgetElementList.add(flightwidgetElement);
						flightWidget.setFlightwidgetElement(flightwidgetElementList);
						i++;
					}
					
					// Several marketing carriers also count as multi-carrier for rule application,
					// even when each leg matched the plating and operating carrier.
					if(!isMultiCarrierForApplyRule && airlineSet.size() > 1) {
						isMultiCarrierForApplyRule = true;
					}
					
					// For one-way and multi-city the flags are applied here. For a round trip they
					// are applied inside the invoice loop, together with the return option.
					if (ttFlightBook.getTripType() == 1 || ttFlightBook.getTripType() == 3) {
						flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						if(airlineSet.size() > 1)
							flightOption.setMultiCarrier(true);
					} 
					// SSR types: 0 baggage, 1 meal, 2 seat
					if(ttFlightBook.getTtFlightPassengerSsrs() != null && !ttFlightBook.getTtFlightPassengerSsrs().isEmpty()){
						// Amounts are summed over every passenger and segment. SSR types other
						// than 0, 1 and 2 are ignored.
						for(TTFlightPassengerSsr ttFlightPassengerSsr : ttFlightBook.getTtFlightPassengerSsrs()){
							if(ttFlightPassengerSsr.getSsrType() == 1){
								meal += ttFlightPassengerSsr.getSsrAmount();
							}else if(ttFlightPassengerSsr.getSsrType() == 0){
								baggage += ttFlightPassengerSsr.getSsrAmount();								
							} else if(ttFlightPassengerSsr.getSsrType() == 2){
								seat += ttFlightPassengerSsr.getSsrAmount();								
							}
						}
					}
					flightBookingBean.setMealValue(meal);
					flightBookingBean.setBaggageValue(baggage);
					flightBookingBean.setSeatValue(seat);
					
					// Each invoice detail rebuilds the fares. Each pass replaces the fare on the
					// options and the supplier currency, so with several details the last one is
					// what remains.
					for(TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightBook.getTtFlightInvoiceDetails()){
						FlightFare flightFare = new FlightFare();
						flightFare.setCurrency(ttFlightInvoiceDetail.getCurrency());
						// Total fields are converted with the booking exchange rate, while the
						// actual fields keep supplier amounts. Example: base 100 at rate 1.5 gives
						// total base 150 and actual base 100.
						flightFare.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare() * ttFlightBook.getCurrencyExchangeRate());
						flightFare.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes() * ttFlightBook.getCurrencyExchangeRate());
						flightFare.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						flightFare.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						flightFare.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						// T3 price leaves out ancillaries and adds the discount back. Example: T3
						// fare 500, meal 20, baggage 30, seat 10, discount 15 gives 455.
						flightFare.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-meal-baggage-seat+ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFare.setAgentMarkup(ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup());
						flightFare.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFare.setAdultAllowedCheckinBaggage(ttFlightBook.getTtFlightSegmentDetails().get(0).getInclCheckInBaggAllowance());
						flightFare.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						// Per-type fares come only from the first sorted segment. The combined
						// fee-and-tax figure is split evenly: 80 gives fees 40 and tax 40.
						flightFare.setAdultFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFare.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFare.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						flightFare.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFare.setChildFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFare.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						flightFare.setFareTypeCode(ttFlightInvoiceDetail.getFareType());
						// Cabin class is taken from the first sorted onward leg, and is empty when
						// the onward option has no legs.
						boolean flagLeg = (flightOption != null && flightOption.getFlightlegs() != null && !flightOption.getFlightlegs().isEmpty());
						flightFare.setCabinClass(flagLeg == true ? flightOption.getFlightlegs().get(0).getCabinClass() : "");
						flightFare.setFareType(ttFlightInvoiceDetail.getFareType());
						flightFare.setCorporateDealCode(ttFlightBook.getTtFlightSegmentDetails().get(0).getDealCode());
						flightFare.setFareSellKey(ttFlightBook.getTtFlightSegmentDetails().get(0).getFareSellKey() != null ? ttFlightBook.getTtFlightSegmentDetails().get(0).getFareSellKey() : "");
						flightOption.setFlightFare(flightFare);
						// Total fare is the converted base plus the converted tax, so it carries
						// the exchange rate. Example: 150 + 30 gives 180.
						flightOption.setTotalFare(flightFare.getTotalBaseFare()+flightFare.getTotalTax());
						
						if (ttFlightBook.getTripType() == 2 && returnflightOption != null) {

						// The return fare repeats the onward figures from the same invoice detail.
						// The invoice amounts are not split between the two directions.
						boolean flagLegReturn = (returnflightOption != null && returnflightOption.getFlightlegs() != null && !returnflightOption.getFlightlegs().isEmpty());
						FlightFare flightFareRound = new FlightFare();
						flightFareRound.setCurrency(ttFlightInvoiceDetail.getCurrency());
						flightFareRound.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare() * ttFlightBook.getCurrencyExchangeRate());
						flightFareRound.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes() * ttFlightBook.getCurrencyExchangeRate());
						flightFareRound.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						flightFareRound.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						flightFareRound.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						flightFareRound.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-meal-baggage-seat+ttFlightInvoiceDetail.getTthreeDiscount());
						flightFareRound.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						flightFareRound.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						flightFareRound.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFareRound.setAgentMarkup(ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup());
						flightFareRound.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						flightFareRound.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFareRound.setAdultAllowedCheckinBaggage(ttFlightBook.getTtFlightSegmentDetails().get(0).getInclCheckInBaggAllowance());
						flightFareRound.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						flightFareRound.setAdultFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFareRound.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFareRound.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						flightFareRound.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFareRound.setChildFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFareRound.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFareRound.setInfantFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFareRound.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						flightFareRound.setFareTypeCode(ttFlightInvoiceDetail.getFareType());
						
						boolean flagLeg1 = (flightOption != null && flightOption.getFlightlegs() != null && !flightOption.getFlightlegs().isEmpty());
						flightFareRound.setCabinClass(flagLeg1 == true ? flightOption.getFlightlegs().get(0).getCabinClass() : "");
						flightFareRound.setFareType(ttFlightInvoiceDetail.getFareType());
						flightFareRound.setCorporateDealCode(ttFlightBook.getTtFlightSegmentDetails().get(0).getDealCode());
						// This overrides the cabin class set just above. The return option's first
						// leg decides it, and it is empty when there are no return legs.
						flightFareRound.setCabinClass(flagLegReturn == true ? returnflightOption.getFlightlegs().get(0).getCabinClass() : "");
						// Assumes a round trip has at least two segments. After the sort, index 1
						// supplies the return fare sell key, and a null key becomes an empty
						// string.
						flightFareRound.setFareSellKey(ttFlightBook.getTtFlightSegmentDetails().get(1).getFareSellKey() != null ? ttFlightBook.getTtFlightSegmentDetails().get(1).getFareSellKey() : "");
						returnflightOption.setFlightFare(flightFareRound);
						
						roundTripFlightOption.setCurrency(ttFlightInvoiceDetail.getCurrency());
						roundTripFlightOption.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare() * ttFlightBook.getCurrencyExchangeRate());
						roundTripFlightOption.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes() * ttFlightBook.getCurrencyExchangeRate());
						// Total journey fare is the converted base plus the converted tax, as on
						// the onward fare.
						roundTripFlightOption.setTotalJourneyFare(roundTripFlightOption.getTotalBaseFare() + roundTripFlightOption.getTotalTax());
						roundTripFlightOption.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						// Unlike the FlightFare split above, the round-trip option keeps the full
						// fee-and-tax amount per passenger type.
						roundTripFlightOption.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes());
						roundTripFlightOption.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						roundTripFlightOption.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes());
						roundTripFlightOption.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						roundTripFlightOption.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes());
						roundTripFlightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						roundTripFlightOption.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						roundTripFlightOption.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						roundTripFlightOption.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						roundTripFlightOption.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						roundTripFlightOption.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-meal-baggage-seat+ttFlightInvoiceDetail.getTthreeDiscount());
						roundTripFlightOption.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						roundTripFlightOption.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						// For a round trip the apply-rule flag goes to the onward, return and
						// round-trip options alike, and several carriers mark both directions as
						// multi-carrier.
						flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						returnflightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						if(airlineSet.size() > 1) {
							flightOption.setMultiCarrier(true);
							returnflightOption.setMultiCarrier(true);
						}
						}
						
						String currrentSupplierCurrency = null;
						// Supplier currency is resolved from the search PCC credential, then from
						// its currency id. It stays null when either lookup fails or returns
						// nothing.
						com.tt.ts.common.modal.ResultBean resultBeanPcc = geoLocationService.fetchObjectById(ttFlightInvoiceDetail.getSearchPccID(), SupplierCredentialModal.class);
						if (resultBeanPcc != null && !resultBeanPcc.isError() && resultBeanPcc.getResultObject() != null) {
							SupplierCredentialModal supplierCredentialModal = (SupplierCredentialModal) resultBeanPcc.getResultObject();
							if (supplierCredentialModal != null && supplierCredentialModal.getCurrencyId() != null){
								com.tt.ts.common.modal.ResultBean resultBeanCurr = geoLocationService.fetchObjectById(supplierCredentialModal.getCurrencyId(), CurrencyBean.class);
								if (resultBeanCurr != null && !resultBeanCurr.isError() && resultBeanCurr.getResultObject() != null) {
									CurrencyBean currBean = (CurrencyBean) resultBeanCurr.getResultObject();
									if (currBean != null){
										currrentSupplierCurrency = currBean.getCurrencyCode();
									}
								}
							}
						}
						flightBookingBean.setSupplierCurrency(currrentSupplierCurrency);
					}
					// The round-trip wrapper is linked to both directions only after the fares are
					// on them.
					if(ttFlightBook.getTripType() == 2 && roundTripFlightOption != null){
						roundTripFlightOption.setOnwardFlightOption(flightOption);
						roundTripFlightOption.setReturnFlightOption(returnflightOption);
					}
					int adultCount = 0,childCount = 0,infantCount = 0;
					List<Passenger> passengerListNew = new ArrayList<Passenger>();
					List<TTFlightPassengerDetail> passengerList = ttFlightBook.getTtFlightPassengerDetails();
					if(passengerList != null && !passengerList.isEmpty()) {
						// Declared outside the passenger loop and replaced whenever a new baggage,
						// meal or seat option starts. Which object it refers to depends on the
						// SSRs handled before.
						SpecialServiceOption serviceOption = null;
						for(TTFlightPassengerDetail ttFlightPassengerDetail : passengerList) {
							Passenger pass = new Passenger();
							List<SpecialServiceOption> specialServiceOptions = new ArrayList<SpecialServiceOption>();
							// Passenger type codes: 0 adult, 1 child, 2 infant. Other values are
							// counted nowhere and leave the type unset, but the passenger is still
							// added.
							if(ttFlightPassengerDetail.getPassengerType() == 0){
								adultCount++;
								pass.setType("ADT");
							} else if(ttFlightPassengerDetail.getPassengerType() == 1){
								childCount++;
								pass.setType("CHD");
							} else if(ttFlightPassengerDetail.getPassengerType() == 2){
								infantCount++;
								pass.setType("INF");
							}
							
							pass.setTitle(CommonPortalUtil.calTitleEnum(ttFlightPassengerDetail.getTitle()));
							pass.setFirstName(ttFlightPassengerDetail.getFirstName());
							pass.setLastName(ttFlightPassengerDetail.getLastName());
							pass.setMiddleName(ttFlightPassengerDetail.getMiddleName());
							pass.setDob(ttFlightPassengerDetail.getDob());
							pass.setAge(ttFlightPassengerDetail.getAge());
							pass.setGender(CommonPortalUtil.calGender(ttFlightPassengerDetail.getGender()));
							pass.setLeadPassenger(ttFlightPassengerDetail.getLeadPassenger() == 1 ? true : false);
							pass.setContactNumber(ttFlightPassengerDetail.getMobileNo());
							pass.setNationality(ttFlightPassengerDetail.getNationality());
							pass.setEmail(ttFlightPassengerDetail.getEmailId());
							pass.setPassportNumber(ttFlightPassengerDetail.getPassportNo());
							pass.setPassportDateOfExpiry(ttFlightPassengerDetail.getPassportExpiryDate());
							pass.setPaxId(String.valueOf(ttFlightPassengerDetail.getTravellerId()));
							if(ttFlightBook.getTtFlightPassengerSsrs() != null &&  !ttFlightBook.getTtFlightPassengerSsrs().isEmpty()){
								for(TTFlightPassengerSsr ssr : ttFlightBook.getTtFlightPassengerSsrs()){
									// Baggage SSRs are matched by passenger number. Segment ref 1
									// is labelled Onward and any other value Return.
									if(ssr.getPassengerNo() == ttFlightPassengerDetail.getPassengerNo() && ssr.getSsrType() == 0) {
										serviceOption = new SpecialServiceOption();
										pass.setBaggageServiceOpted(true);
										serviceOption.setAmount(String.valueOf(ssr.getSsrAmount()));
										serviceOption.setSsrCode(ssr.getSsrCode());
										serviceOption.setCurrencyCode(ssr.getCurrency());
										if(ssr.getSegmentRefNo() == 1){
											serviceOption.setSegmentType("Onward");
										}
										else {
											serviceOption.setSegmentType("Return");
										}
										serviceOption.setActualAmount(ssr.getSsrAmount());
										serviceOption.setDescription(ssr.getDescription());
										specialServiceOptions.add(serviceOption);
									}
								}
								List<MealOption> mealOptions = new ArrayList<MealOption>();
								List<SeatAvailabilityMatrix> seatMatrixList;
								// Used as a set of segment refs already seen for this passenger. A
								// new option and meal list start only with the first meal on a
								// segment, and later meals on that segment are added to the same
								// list.
								Map<String, String> segment = new LinkedHashMap<String, String>();
								for(TTFlightPassengerSsr ssr : ttFlightBook.getTtFlightPassengerSsrs()){
									if(ssr.getPassengerNo() == ttFlightPassengerDetail.getPassengerNo() && ssr.getSsrType() == 1){
										pass.setMealServiceOpted(true);
										for (TTFlightLegDetail legDetail : ttFlightBook.getTtFlightLegDetails()){
											if (legDetail.getLegOrder() == ssr.getLegNo()
													&& ssr.getSegmentRefNo() == legDetail.getSegmentRefNo()){
												if (segment.get(String.valueOf(ssr.getSegmentRefNo())) == null){
													serviceOption = new SpecialServiceOption();
													mealOptions = new ArrayList<MealOption>();
												}
												segment.put(String.valueOf(ssr.getSegmentRefNo()), String.valueOf(ssr.getSegmentRefNo()));
												// Without baggage, meals form their own options.
												// With baggage, each meal is attached to the baggage
												// option whose direction matches, Onward for ref 1
												// and Return for ref 2, so no separate meal option
												// is created.
												if (!pass.isBaggageServiceOpted()){
													MealOption mealOptionList = new MealOption();
													mealOptionList.setMealCode(ssr.getSsrCode());
													mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
													mealOptionList.setMealDescription(ssr.getDescription());
													mealOptionList.setArrivalAiport(legDetail.getDestination());
													mealOptionList.setDepartureAiport(legDetail.getOrigin());
													if (ssr.getSegmentRefNo() == 1){
														serviceOption.setSegmentType("Onward");
													}else {
														serviceOption.setSegmentType("Return");
													}
													mealOptions.add(mealOptionList);
													serviceOption.setMealOptionList(mealOptions);
													specialServiceOptions.add(serviceOption);
												} else if(pass.isBaggageServiceOpted()){
													for(SpecialServiceOption spp:specialServiceOptions){
														// Only segment refs 1 and 2 are merged. A meal on
														// any other segment finds no matching baggage option
														// and is dropped here.
														if("Onward".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 1){
															if(spp.getMealOptionList() != null && spp.getMealOptionList().size() > 0) {
																List<MealOption> mealOptions2 = spp.getMealOptionList();
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions2.add(mealOptionList);
																spp.setMealOptionList(mealOptions2);
															}
															else {
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions.add(mealOptionList);
																spp.setMealOptionList(mealOptions);
															}
														}
														if("Return".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 2){
															if(spp.getMealOptionList() != null && spp.getMealOptionList().size() > 0) {
																List<MealOption> mealOptions2 = spp.getMealOptionList();
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions2.add(mealOptionList);
																spp.setMealOptionList(mealOptions2);
															}
															else {
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions.add(mealOptionList);
																spp.setMealOptionList(mealOptions);
															}
														}
													}
												}
											}
										}
									}
								}
								// Cleared so the seat pass tracks segments on its own, apart from
								// the meals.
								segment.clear();
								// The segment is recorded on the first leg examined, whether or
								// not that leg matches the SSR. So each seat SSR on an unseen
								// segment starts one new option and list.
								seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();	
								for(TTFlightPassengerSsr ssr : ttFlightBook.getTtFlightPassengerSsrs()){
									if(ssr.getPassengerNo() == ttFlightPassengerDetail.getPassengerNo() && ssr.getSsrType() == 2){
										pass.setSeatMapOpted(true);
										for (TTFlightLegDetail legDetail : ttFlightBook.getTtFlightLegDetails()) {
											if(segment.get(String.valueOf(ssr.getSegmentRefNo())) == null){
												serviceOption = new SpecialServiceOption();
												seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();
											}
											segment.put(String.valueOf(ssr.getSegmentRefNo()), String.valueOf(ssr.getSegmentRefNo()));
											// A seat SSR applies to the leg whose legOrder equals
											// its leg number, within the same segment ref.
											if(legDetail.getLegOrder() == ssr.getLegNo() && ssr.getSegmentRefNo() == legDetail.getSegmentRefNo()) {
												// As with meals, seats form their own SeatMap
												// options only when the passenger has no baggage.
												// Otherwise they are attached to the baggage option
												// of the same direction.
												if(!pass.isBaggageServiceOpted()){
													SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
													seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
													seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
													seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
													// Date and time are joined with "T", giving deptDate
													// + "T" + deptTime, and likewise for arrival.
													seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+ legDetail.getDeptTime());
													seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+ legDetail.getArrTime());
													List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
													Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
													List<SeatRows> seatList = new ArrayList<SeatRows>();
													SeatRows seatRows = new SeatRows();
													seatRows.setSeatDescription(ssr.getDescription());
													seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
													seatRows.setSeatNumber(ssr.getSsrCode());
													seatList.add(seatRows);
													// A stored seat is shown as one row under key "0"
													// holding a single seat. The SSR code is used as the
													// seat number.
													map.put("0", seatList);
													seatRowsList.add(map);
													seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
													seatMatrixList.add(seatAvailabilityMatrix);
													if(ssr.getSegmentRefNo() == 1){
														serviceOption.setSegmentType("Onward");
													}
													else {
														serviceOption.setSegmentType("Return");
													}
													serviceOption.setServiceType("SeatMap");
													serviceOption.setSeatMatrixList(seatMatrixList);
													specialServiceOptions.add(serviceOption);
												} else if(pass.isBaggageServiceOpted()) {
													// Segment refs other than 1 and 2 match no
													// direction, so those seats are dropped when the
													// passenger has baggage.
													for(SpecialServiceOption spp:specialServiceOptions){
														if("Onward".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 1){
															if(spp.getSeatMatrixList() != null && !spp.getSeatMatrixList().isEmpty()){
																List<SeatAvailabilityMatrix> seatMatrix = spp.getSeatMatrixList();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrix.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrix);
															}
															else {
																seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrixList.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrixList);
															}
															spp.setServiceType("SeatMap");
														}
														if("Return".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 2){
															if(spp.getSeatMatrixList() != null && !spp.getSeatMatrixList().isEmpty()){
																List<SeatAvailabilityMatrix> seatMatrix = spp.getSeatMatrixList();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrix.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrix);
															}
															else {
																seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrixList.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrixList);
															}
															spp.setServiceType("SeatMap");
														}
													}
												}
											}	
										}
									}
								}
							}
							// The option list is set even when empty, so passengers without SSRs
							// carry an empty list.
							pass.setSpecialServiceOption(specialServiceOptions);
							passengerListNew.add(pass);
						}
					}
					
					// Counts are passed as strings and reflect only passenger types 0, 1 and 2.
					flightWidget.setNoOfAdults(String.valueOf(adultCount));
					flightWidget.setNoOfChilds(String.valueOf(childCount));
					flightWidget.setNoOfInfants(String.valueOf(infantCount));	
					// Passengers are handed on as JSON text rather than as objects.
					flightBookingBean.setPassengerJson(CommonPortalUtil.convertObjectIntoJson(passengerListNew));
					flightBookingBean.setFlightWidget(flightWidget);
					flightBookingBean.setFlightOption(flightOption);
					// The round-trip option is attached only for trip type 2. Other trips use the
					// onward option alone.
					if(ttFlightBook.getTripType() == 2){
						flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
					}							
					// The bean's PNR comes from the first segment's spPNR, while the onward
					// option's airline PNR came from getAirlinePNR. A null spPNR gives an empty
					// string.
					flightBookingBean.setAirlinePNR((ttFlightBook.getTtFlightSegmentDetails() != null && ttFlightBook.getTtFlightSegmentDetails().get(0) != null && ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR() != null) ? ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR() : "");		
					flightBookingBean.setFbBookingReference(ttFlightBook.getBookingRefNo());
					flightBookingBean.setOrderId(ttFlightBook.getOrderId());
					flightBookingBean.setTicketingPCCId((ttFlightBook.getTtFlightInvoiceDetails() != null && ttFlightBook.getTtFlightInvoiceDetails().get(0) != null && ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId() != 0 ) ? String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()) : "0");
					// bookingOrderId must parse as an int. Otherwise the exception goes to the
					// catch below, and the onward result is left unset.
					flightBookingBean.setAgentOrderModalId(Integer.parseInt(bookingOrderId));
					flightBookingBean.setOnwardResult(ttFlightBook.getContentId()); 
				}
			}
		} catch (Exception e) {
			// Failures are only logged. The caller receives whatever was filled before the failing
			// step.
			TTPortalLog.printStackTrace(0, e);
		}
		return flightBookingBean;
	}

	/**
	 * Builds an InsuranceBooking from an InsuranceBookEntity, resolving country codes,
	 * formatting dates, and copying the insured persons and plan identifiers.
	 */
	public InsuranceBooking getInsuranceBookingBean(InsuranceBookEntity insuranceBookEntity,String bookingOrderId) {
		InsuranceBooking iBook = new InsuranceBooking();
		InsuranceWidget iwdget = new InsuranceWidget(); 
		try {
			CountryBean c = (CountryBean) geoLocationManager.fetchObjectById(insuranceBookEntity.getCoverCountry(), CountryBean.class);
			String residency=c.getCountryCode();
			c = (CountryBean) geoLocationManager.fetchObjectById(insuranceBookEntity.getOrigin(), CountryBean.class);
			String origin=c.getCountryCode();
			String startDate="";
			String endDate="";
			// Built on every call because SimpleDateFormat is not thread-safe. It gives a
			// two-digit day and month and a four-digit year, separated by dashes.
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			startDate=df.format(insuranceBookEntity.getStartDate());
			endDate=df.format(insuranceBookEntity.getEndDate());
			if (insuranceBookEntity != null) {
				// Cover country and residency both take the cover-country code, and that code is
				// also copied to every insured person.
				iwdget.setCoverCountry(residency);
				iwdget.setStartDate(startDate);
				iwdget.setEndDate(endDate);
				iwdget.setOriginCity(origin);
				iwdget.setResidency(residency);
				iBook.setInsuranceWidget(iwdget);
				InsuredBean insured = null;
				List<InsuredBean> insuredList = new ArrayList<InsuredBean>();
				List<InsuredEntity> insuredEntityList = insuranceBookEntity.getInsuredEntity();
				if(insuredEntityList != null && !insuredEntityList.isEmpty()){
					for(InsuredEntity i : insuredEntityList) {
						// A null birth date stops the loop, so no plans, currency or id are set
						// afterwards.
						String dob = df.format(i.getDob());
						insured = new InsuredBean();
						insured.setDob(dob);
						insured.setTitle(i.getTitle());
						insured.setFirstname(i.getFirstName());
						insured.setResidency(residency);
						insured.setSurname(i.getLastName());
						insured.setPassportNumber(i.getPassportNumber());
						insured.setCity(i.getCity());
						insured.setProvince(i.getProvience());
						insured.setText(i.getAddress());
						insured.setEmail(i.getEmail());
						insured.setPhoneType("");
						insured.setNumber(i.getPhone());
						insured.setCountry(i.getCountryCode());
						insured.setNationalID(i.getCountryCode());
						insuredList.add(insured);
					}
				}

				List<InsurancePlanEntity> planList = insuranceBookEntity.getInsurancePlanEntity();
				List<String> policyNumberList = new ArrayList<String>();
				if(planList != null && !planList.isEmpty()){
					for(InsurancePlanEntity p : planList){
						policyNumberList.add(p.getPlanId());
					}
				}
				// Plan ids keep the plan order. This list and the passenger list are empty, not
				// null, when there is no source data.
				iBook.setProductId(policyNumberList);
				iBook.setPassengerList(insuredList);
				iBook.setCurrency(insuranceBookEntity.getCurrencyId());
				iBook.setSavedId(insuranceBookEntity.getId());
			}
			}catch(Exception e) {
			// Any failure, such as a missing country or a null date, ends up here, and the caller
			// still gets the booking with only the fields set before the failure.
			TTPortalLog.printStackTrace(109, e);
		}
		return iBook;
	}
	
	
	/**
	 * Builds the hotel booking bean, with its guest, room, widget and JSON
	 * details, from a hotel booking model.
	 */
	public HotelBookingBean makeHotelBookBean(HotelBookModel hotelBookModel, String bookingOrderId) { 
		// The bean is always returned. If the model is null it comes back empty, and if anything
		// below throws it comes back with only the fields set before the failure.
		HotelBookingBean hotelBookBean = new HotelBookingBean();
		AdultDetails adultDetails;
		ChildDetails childDetails;
		GuestDetails guestDetails;
		List<AdultDetails> adultList;
		List<ChildDetails> childList;
		JSONArray amenityArr = null; 
		JSONArray imagesArr = null;
		try{
			if (hotelBookModel != null){
				guestDetails = new GuestDetails();
				adultList = new ArrayList<AdultDetails>();
				childList = new ArrayList<ChildDetails>();
				List<HotelWidgetElement> widgetEleList = new ArrayList<HotelWidgetElement>();	
				List<ChildBean> childAges = new ArrayList<ChildBean>();
				List<HotelRoomCategoryBean> roomsList = new ArrayList<HotelRoomCategoryBean>();
				HotelRoomCategoryBean roomBean;
				adultDetails = null;
				childDetails = null;
				Map<Integer,Integer> adultCountMap = new HashMap<>();
				Map<Integer,Integer> childCountMap = new HashMap<Integer,Integer>();
				Map<Integer,List<ChildBean>> childAgeMap = new HashMap<Integer,List<ChildBean>>();
			    List<String> cancelPolicies = new ArrayList<>(); 
				Set<HotelBookPaxModel> bookPaxModelList = hotelBookModel.getHotelBookPaxModel(); 
				Set<HotelBookRoomDetailsModel> bookRoomModelList = hotelBookModel.getHotelBookRoomDetailsModel();  
				int count = 0;
				List<String> phoneNos = new ArrayList<>();
				// Both arrays have one slot per room, in the set's iteration order. A room code
				// slot stays null unless that room has an extra-bed value and the supplier is GDI
				// or GTA.
				String[] gtaRoomCodes = new String[bookRoomModelList.size()];
				String[] gtaNoOfRooms = new String[bookRoomModelList.size()]; 
				int i = 0;// room index
				for(HotelBookRoomDetailsModel roomModel : bookRoomModelList){ 
					roomBean =  new HotelRoomCategoryBean();
					if(roomModel.getIsExtraBedReq() != null && ("GDI".equalsIgnoreCase(hotelBookModel.getSupplierId()) || "GTA".equalsIgnoreCase(hotelBookModel.getSupplierId()))){
						// The code is room code, extra-bed value and a trailing 0, joined by
						// underscores. For example, room code "DB" with extra bed "Y" gives
						// "DB_Y_0".
						gtaRoomCodes[i] = roomModel.getRoomCode()+"_"+roomModel.getIsExtraBedReq()+"_"+0;
					} 
					gtaNoOfRooms[i] = "1"; 
					roomBean.setRoomDescription(roomModel.getRoomDesc());  
					//add few madatory fields
					roomBean.setRoomCode(roomModel.getRoomCode());
					roomBean.setRateCode(roomModel.getRateCode());
					roomBean.setRoomCatId(roomModel.getRateCode());
					roomBean.setPriceCode(roomModel.getPriceCode());
					roomBean.setRateKey(roomModel.getRateKey());
					roomBean.setAdults(roomModel.getMaxAdults());
					roomBean.setChildren(roomModel.getMaxChildrens());
					roomBean.setMaxAdult(roomModel.getMaxAdults());
					roomBean.setMaxChildren(roomModel.getMaxChildrens());
					if(roomModel.getRateBases()!=null && !roomModel.getRateBases().isEmpty()){
						roomBean.setSelectedRateBasisId(roomModel.getRateBases());
					}
					if(roomModel.getValidOccupancy()!=null){
					roomBean.setDOTValidOccupancy(roomModel.getValidOccupancy());
					}
					roomBean.setCurrencyCode(hotelBookModel.getCurrencyCode());
					if(roomModel.getRoomTax()!=null){
						// The room fare excludes tax. A total of 120.0 with tax 20.0 gives
						// "100.0". Without tax, the full total is used.
						roomBean.setRoomFare(String.valueOf(roomModel.getRoomOrgTotalPrice().doubleValue()-roomModel.getRoomTax().floatValue())); 
					}else{
					roomBean.setRoomFare(String.valueOf(roomModel.getRoomOrgTotalPrice())); 
					} 
					if(roomModel.getBoardType() != null){
						List<String> roomOptions = new ArrayList<>();
						roomOptions.add(roomModel.getBoardType());
						roomBean.setRoomOptions(roomOptions);
					}
					if(roomModel.getRoomType()!=null && "LOH".equalsIgnoreCase(hotelBookModel.getSupplierId())){
					// For LOH the room type holds one entry per room, separated by "##". So
					// "Deluxe##Deluxe" gives 2 rooms. All other suppliers count each room model as
					// one room.
					String[] roomType = roomModel.getRoomType().split("##");
					roomBean.setNoOfRooms(String.valueOf(roomType.length));
					roomBean.setRoomName(roomModel.getRoomType());
					}else{
					roomBean.setRoomName(roomModel.getRoomDesc());
					roomBean.setNoOfRooms("1");
					}
					roomBean.setAgentMarkUp("0.0");
					roomBean.setRoomType(roomModel.getRoomDesc());
					roomBean.setNonRefundable(hotelBookModel.getRefundable()); 
					roomBean.setRoomIndex(roomModel.getRoomIndex());
					roomBean.setRoomTax(String.valueOf(roomModel.getRoomTax()));
					roomBean.setPrice(String.valueOf(roomModel.getRoomOrgTotalPrice()));
					roomBean.setRateType(roomModel.getRateType());
					roomBean.setRateIdentifier(roomModel.getRateKey());
					roomBean.setTotal(String.valueOf(roomModel.getRoomOrgTotalPrice())); 
					if(roomModel.getRoomSuppliment()!=null){  
						List<HotelSupplementsBean> suppList = new ArrayList<HotelSupplementsBean>();
						HotelSupplementsBean suppBean = null;
						// each supplement is "id_chargeType_price_isMandatory"
						String[] supArr = roomModel.getRoomSuppliment().split(",");
						for(int j = 0; j<supArr.length; j++){ 
							suppBean = new HotelSupplementsBean();
							String[] suppEle = supArr[j].split("_");
							if(suppEle.length > 0){
								suppBean.setSupplementId(suppEle[0]);
							}
							if(suppEle.length > 1){
								suppBean.setSuppChargeType(suppEle[1]);
							}
							if(suppEle.length > 2){
								suppBean.setSupplementPrice(suppEle[2]);
							}
							if(suppEle.length > 3){
								suppBean.setSuppIsMandatory(suppEle[3]);
							}
							suppList.add(suppBean);
						}
						roomBean.setHotelSuppBeanList(suppList);
					}
					// A null supplier id throws here, and the method ends in the catch below.
					if(hotelBookModel.getSupplierId().equalsIgnoreCase("HBD") || hotelBookModel.getSupplierId().equalsIgnoreCase("MIK")){
						if(roomModel.getCancelPolicy() != null){	 
							// HBD and MIK build a fresh list for each room from the "##"-separated
							// cancel policy. A room without a policy gets none set.
							cancelPolicies = new ArrayList<>();
							String cancelPolicy[] = roomModel.getCancelPolicy().split("##"); 
							for(int y = 0; y<cancelPolicy.length;y++){  
								cancelPolicies.add(cancelPolicy[y]);
							} 
							roomBean.setAllCancellationPolicy(cancelPolicies);
						}
					}else{
						if(hotelBookModel.getAdditional_info() != null && !hotelBookModel.getAdditional_info().isEmpty()){
							cancelPolicies.add(hotelBookModel.getAdditional_info());
						}
						roomBean.setAllCancellationPolicy(cancelPolicies);
					} 
					roomBean.setSelectedBedTypeId(roomModel.getBedTypeId());
					roomBean.setTotal(String.valueOf(roomModel.getRoomOrgTotalPrice()));
					roomsList.add(roomBean);
					i++;
				}
				// The count is raised for every passenger, child or adult. Only an adult visited
				// first gets the booking's address, state and zip. If a child comes first, every
				// adult gets empty strings.
				for(HotelBookPaxModel paxModel : bookPaxModelList){
					if(paxModel.getPaxType().equalsIgnoreCase("Adult")){ 
						adultDetails = new AdultDetails();
						if(count == 0){
						adultDetails.setAdultAddress(hotelBookModel.getPaxAddress());
						adultDetails.setState(hotelBookModel.getPaxState());
						adultDetails.setZipCode(hotelBookModel.getPaxZipCode()); 
						}else{
						adultDetails.setAdultAddress("");
						adultDetails.setState("");
						adultDetails.setZipCode("");
						}
						adultDetails.setAdultAge(String.valueOf(paxModel.getAge()));
						adultDetails.setAdultEmail(paxModel.getEmailId());
						adultDetails.setAdultMobile(paxModel.getMobileNo());
						adultDetails.setAdultDateOfBirth(paxModel.getDob());
						adultDetails.setAdultFirstName(paxModel.getfName());
						adultDetails.setAdultLastName(paxModel.getlName());
						adultDetails.setAdultNationality(paxModel.getNationality());
						adultDetails.setAdultNationalityCode(paxModel.getNationality());
						adultDetails.setAdultTitle(paxModel.getTitle());
						adultDetails.setPaxId(String.valueOf(paxModel.getPaxId()));
					// Adults are counted per room sequence number. The first adult seen in a room
					// starts that room's count at 1.
					if(adultCountMap.isEmpty()){
						adultCountMap.put(paxModel.getRoomSeqNo(), 1);
					}else if(adultCountMap.containsKey((paxModel.getRoomSeqNo())))
						adultCountMap.put(paxModel.getRoomSeqNo(), adultCountMap.get(paxModel.getRoomSeqNo())+1);
					else
						adultCountMap.put(paxModel.getRoomSeqNo(), 1);
					adultList.add(adultDetails);
					} 
					if(paxModel.getPaxType().equalsIgnoreCase("Child")){ 
						childDetails = new ChildDetails();
						ChildBean childBean1 = new ChildBean(); 
						List<ChildBean> ageList = new ArrayList<ChildBean>();
						childDetails.setChildAge(String.valueOf(paxModel.getAge()));
						childBean1.setAge(paxModel.getAge());
						ageList.add(childBean1);
						childAges.add(childBean1);
						childDetails.setChildDateOfBirth(paxModel.getDob());
						childDetails.setChildEmail(paxModel.getEmailId());
						childDetails.setChildFirstName(paxModel.getfName());
						childDetails.setChildLastName(paxModel.getlName());
						childDetails.setChildMobile(paxModel.getMobileNo());
						childDetails.setChildNationality(paxModel.getNationality());
						childDetails.setChildNationalityCode(paxModel.getNationality());
						childDetails.setChildTitle(paxModel.getTitle());
						// Children are counted per room sequence number, the same way as adults.
						if(childCountMap.isEmpty()){
							childCountMap.put(paxModel.getRoomSeqNo(), 1);
						}else if(childCountMap.containsKey(paxModel.getRoomSeqNo())){
							childCountMap.put(paxModel.getRoomSeqNo(), childCountMap.get(paxModel.getRoomSeqNo())+1);
						}else{
							childCountMap.put(paxModel.getRoomSeqNo(), 1);
						}
					// Each room's age list collects the same ChildBean objects that are also added
					// to childAges.
					if(childAgeMap.isEmpty()){
						childAgeMap.put(paxModel.getRoomSeqNo(), ageList);
					}else if(childAgeMap.containsKey(paxModel.getRoomSeqNo())){
						ageList = childAgeMap.get(paxModel.getRoomSeqNo());
						ageList.add(childBean1);
						childAgeMap.put(paxModel.getRoomSeqNo(), ageList);
					}else{
						childAgeMap.put(paxModel.getRoomSeqNo(), ageList);
					}
					childList.add(childDetails);
					}
					count++;
				}			
				// room sequence numbers start at 1
				for(int j = 0; j< bookRoomModelList.size(); j++){   
					HotelWidgetElement widgetEle = new HotelWidgetElement();
					if(!childAgeMap.isEmpty()){
					widgetEle.setChildAges(childAgeMap.get(j+1));
					}
					if(!adultCountMap.isEmpty()){
					widgetEle.setNoOfAdults(adultCountMap.get(j+1));
					}
					if(!childCountMap.isEmpty()){
					widgetEle.setNoOfChilds(childCountMap.get(j+1));
					}else{
					widgetEle.setNoOfChilds(0);	
					}  	
					widgetEleList.add(widgetEle);
				} 
				guestDetails.setAdultDetail(adultList);
				guestDetails.setChildDetail(childList);
				if(hotelBookModel.getOtherRequest()!=null){
				guestDetails.setComment(hotelBookModel.getOtherRequest());
				}else{
				guestDetails.setComment("");
				}
				if("GDI".equalsIgnoreCase(hotelBookModel.getSupplierId())||"GTA".equalsIgnoreCase(hotelBookModel.getSupplierId())){
					if(hotelBookModel.getSpecialServiceReq() != null && !hotelBookModel.getSpecialServiceReq().isEmpty()){
						// special requests come as "<p>...</p><p>...</p>" paragraphs
						String[] spe = hotelBookModel.getSpecialServiceReq().split("</p><p>");
						for(int k =0;k<spe.length;k++){
							// With a single paragraph, both the first and last trims apply, so
							// "<p>Cot</p>" becomes "Cot".
							if(k == 0){
							spe[k] = spe[k].split("<p>")[1];
							} if(k == spe.length-1){
							spe[k] = spe[k].split("</p>")[0];
							}if(k > 0 && k < spe.length-1){
							spe[k] = spe[k]; 
							}
							cancelPolicies.add(spe[k].split(":")[0]);
						} 
						guestDetails.setSpecialService(cancelPolicies.toArray(new String[cancelPolicies.size()]));
					}
				}else{
					// Other suppliers pass the whole request as one entry, and only when it is
					// non-empty.
					String special[] = new String[1];
					special[0] = hotelBookModel.getSpecialServiceReq();
					if(special[0] != null && !special[0].isEmpty()){
						guestDetails.setSpecialService(special);
					} 
				}  
				HotelWidget hotelWidget = new HotelWidget();
				hotelWidget.setCheckInDate(HotelHelperUtil.convertDatetoString(hotelBookModel.getCheckInDate(), "dd/MM/yyyy"));
				hotelWidget.setCheckOutDate(HotelHelperUtil.convertDatetoString(hotelBookModel.getCheckOutDate(), "dd/MM/yyyy"));
				hotelWidget.setCityName(hotelBookModel.getHotelCityCode());
				hotelWidget.setCountryName(hotelBookModel.getHotelCountryCode());
				hotelWidget.setGuestDetails(guestDetails);
				hotelWidget.setHotelWidgetElement(widgetEleList);
				hotelWidget.setNationality(hotelBookModel.getPaxNationality());
				hotelWidget.setNationalityCode(hotelBookModel.getNationalityCode());
				hotelWidget.setNoOfAdults(guestDetails.getAdultDetail().size());
				hotelWidget.setNoOfChilds(guestDetails.getChildDetail().size());
				hotelWidget.setNoOfDays(hotelBookModel.getTotalNights());
				hotelWidget.setNoOfRooms(hotelBookModel.getTotalRooms());
				// The widget is marked as a modify request, so it feeds the existing booking
				// rather than a new search.
				hotelWidget.setRequestType("modify");
				hotelWidget.setResidence(hotelBookModel.getPaxCountryOfResidence());
				hotelWidget.setResidenceCode(hotelBookModel.getResidenceCode());
				hotelWidget.setTotalGuests(hotelBookModel.getTotalGuests()); 
				hotelWidget.setUserAgent(hotelBookModel.getUserAgent()); 

				JSONObject hotelSelect = new JSONObject();
				Double currConvRate = hotelBookModel.getCurrConvertRate();
				hotelSelect.put("credentialId", hotelBookModel.getSearchPccID());
				hotelSelect.put("agencyCurrency", hotelBookModel.getAgencyCurrency());
				hotelSelect.put("bookThrough", "details");
				hotelSelect.put("cityName", hotelBookModel.getHotelCityCode());
				hotelSelect.put("countryName", hotelBookModel.getPaxCountry());
				hotelSelect.put("clarifiId", hotelBookModel.getClarifiId());
				hotelSelect.put("currConvertRate", hotelBookModel.getCurrConvertRate());
				hotelSelect.put("hotelCheckInTime", hotelBookModel.getHotelCheckInTime());
				hotelSelect.put("hotelCheckOutTime", hotelBookModel.getHotelCheckOutTime());
				hotelSelect.put("currencyCode", hotelBookModel.getCurrencyCode()); 
				hotelSelect.put("discountPrice", hotelBookModel.getTotalTThreeDisc());
				String taxAmount = String.valueOf(hotelBookModel.getTotalFeeNTaxes());
				if(taxAmount != null && !"".equals(taxAmount)){
					// The conversion rate is applied only when it is present and positive. Taxes
					// of 50.0 at a rate of 1.2 give 60.0. Otherwise the raw amount is stored.
					if(currConvRate == null || currConvRate <= 0){
						hotelSelect.put("updatedTaxsAmount", hotelBookModel.getTotalFeeNTaxes());
					}else{
						hotelSelect.put("updatedTaxsAmount", hotelBookModel.getTotalFeeNTaxes()*hotelBookModel.getCurrConvertRate());
					} 
				}else{
					hotelSelect.put("updatedTaxsAmount", 0.00d);
				}
				hotelSelect.put("grossPrice", hotelBookModel.getTotalBookingAmt()); 
				// The price without markup removes both agency markup and discount. For example,
				// 1000.0 - 50.0 - 20.0 gives 930.0.
				hotelSelect.put("grossPriceWithoutMarkup", (hotelBookModel.getTotalBookingAmt()-hotelBookModel.getTotalTThreeAgencyMarkup()-hotelBookModel.getTotalTThreeDisc()));
				hotelSelect.put("highligtDetails", "");
				hotelSelect.put("flowName", "");
				hotelSelect.put("cancellationAmt", hotelBookModel.getCancellationCharges()); 
				hotelSelect.put("hotelDescription",""); 
				Set<HotelBookAmenityDetails> amenitiesList = hotelBookModel.getHotelBookAmenityModel();
				amenityArr= new JSONArray();
				JSONObject amenityJsonObj;
				if(amenitiesList != null && !amenitiesList.isEmpty()){
					for(HotelBookAmenityDetails amenitiyObj : amenitiesList){
						amenityJsonObj = new JSONObject();
						amenityJsonObj.put("amenitiesId", amenitiyObj.getAmenityId());
						amenityJsonObj.put("amenitiesName", amenitiyObj.getAmenityName());
						amenityJsonObj.put("hotelAmnetiesImage", "");
						amenityArr.put(amenityJsonObj);
					}
				}
				if(hotelBookModel.getHotelInclusions() != null && !hotelBookModel.getHotelInclusions().isEmpty()){
					String[] inclusions = hotelBookModel.getHotelInclusions().split(",");
					hotelSelect.put("inclusions", inclusions);
				}
				if(hotelBookModel.getFilteredCache() != null && !hotelBookModel.getFilteredCache().isEmpty()){
					// The cache value is a comma list of up to three keys, in fixed order:
					// filtered, filtered-ten, then supplier price. Keys missing from the end are
					// left out of the JSON.
					String[] fiterCache = hotelBookModel.getFilteredCache().split(",");
					hotelSelect.put("filtered_RESULT_CACHE_KEY", fiterCache[0]);
					if(fiterCache.length > 1){
						hotelSelect.put("filtered_TEN_RESULT_CACHE_KEY", fiterCache[1]);
					}
					if(fiterCache.length > 2){
						hotelSelect.put("supp_PRICE_RESULT_CACHE_KEY", fiterCache[2]);
					}
				}
					
				JSONObject hotelInfo = new JSONObject(); 
				if(hotelBookModel.getHotelAddress() != null && !hotelBookModel.getHotelAddress().isEmpty()){
					// Text before "Email" becomes the address. Text after "Email-" becomes the
					// email, and only when that marker is present.
					if(hotelBookModel.getHotelAddress().split("Email").length > 0){ 
						hotelInfo.put("addressString",hotelBookModel.getHotelAddress().split("Email")[0]);
					} 
					if(hotelBookModel.getHotelAddress().split("Email-").length > 1){ 
						hotelInfo.put("email", hotelBookModel.getHotelAddress().split("Email-")[1]);
					}	
				} 
				// The phone list always has exactly one entry, even when the number is null.
				phoneNos.add(hotelBookModel.getHotelPhoneNumber()); 
				hotelInfo.put("fax",hotelBookModel.getHotelFaxNumber()); 
				hotelInfo.put("phoneList",phoneNos);
				if(hotelBookModel.getLatLong() != null && !hotelBookModel.getLatLong().isEmpty()){
					// The stored value is longitude first, then latitude, separated by "##". A
					// value without "##" throws when latitude is read.
					hotelSelect.put("longitude", hotelBookModel.getLatLong().split("##")[0]);
					hotelSelect.put("latitude", hotelBookModel.getLatLong().split("##")[1]);
				}
				hotelSelect.put("hotelInfo", hotelInfo); 
				// The same room list is stored under both room keys.
				hotelSelect.put("roomDetails", roomsList);
				hotelSelect.put("hotelListRoomDetails", roomsList); 
				hotelSelect.put("hotelAmneties", amenityArr);
				imagesArr = new JSONArray();
				JSONObject imagesJsonObj = new JSONObject();
				imagesJsonObj.put("imgDimension","Large");
				imagesJsonObj.put("imgSupplierUrl",hotelBookModel.getHotelImage());
				imagesArr.put(imagesJsonObj);
				hotelSelect.put("hotelImages", imagesArr);
				hotelSelect.put("hotelFaxNo", hotelBookModel.getHotelFaxNumber()); 
				hotelSelect.put("hotelId", hotelBookModel.getBookingId());
				hotelSelect.put("hotelName", hotelBookModel.getHotelName());
				hotelSelect.put("hotelPhoneNo", hotelBookModel.getHotelPhoneNumber()); 
				JSONObject satSuppMap = new JSONObject();
				satSuppMap.put("suppCode", hotelBookModel.getSupplierId());
				satSuppMap.put("suppHotelCode", hotelBookModel.getSupplierHotelId());
				if("THO".equalsIgnoreCase(hotelBookModel.getSupplierId()) || "TBO".equalsIgnoreCase(hotelBookModel.getSupplierId())){
				hotelSelect.put("serviceProvider", "TBO");
				satSuppMap.put("sourceSupp", "TBOHolidays");
				// For TBO the session value is "resultIndex##sessionId". A value without "##"
				// throws here.
				hotelSelect.put("resultIndex", hotelBookModel.getSession_Id().split("##")[0]);
				hotelSelect.put("sessionId", hotelBookModel.getSession_Id().split("##")[1]);
				}else if("HCM".equalsIgnoreCase(hotelBookModel.getSupplierId()) || "EXP".equalsIgnoreCase(hotelBookModel.getSupplierId())){
				hotelSelect.put("serviceProvider", "Expedia");
				satSuppMap.put("sourceSupp", "Expedia");	
				}else if("GDI".equalsIgnoreCase(hotelBookModel.getSupplierId())|| "GTA".equalsIgnoreCase(hotelBookModel.getSupplierId())){
			    // The GTA arrays hold one entry per room, built in the room loop above.
			    hotelSelect.put("gtaNoOfRooms", gtaNoOfRooms);
		        hotelSelect.put("gtaRoomCode", gtaRoomCodes);
			    // The city code is the part of the supplier hotel id before the first ";".
			    hotelSelect.put("cityCode", hotelBookModel.getSupplierHotelId().split(";")[0]);
				hotelSelect.put("serviceProvider", "GTA");
				satSuppMap.put("sourceSupp", "GTADynamic");
				}else if("MIK".equalsIgnoreCase(hotelBookModel.getSupplierId())){
				hotelSelect.put("hotelDesc", hotelBookModel.getAdditional_info());	
				}
				JSONArray satSuppArr = new JSONArray();
				satSuppArr.put(satSuppMap);
				hotelSelect.put("hotelSatSuppModel", satSuppArr);
				hotelSelect.put("hotelStarRating", String.valueOf(hotelBookModel.getHotelStarRating()));
				hotelSelect.put("hotelWebsiteUrl", hotelBookModel.getHotelWebSiteUrl());
				hotelSelect.put("markUpValue", hotelBookModel.getTotalTThreeSatMarkup());
				// The original fare is the supplier price times the conversion rate. 100.0 at 1.2
				// gives 120.0. Unlike the tax amount, the rate is applied here without the
				// positive check.
				hotelSelect.put("orgFare", hotelBookModel.getSupplierPrice()*hotelBookModel.getCurrConvertRate());
				if(hotelBookModel.getSpecialServiceReq() != null){
					hotelSelect.put("ssrValue", hotelBookModel.getSpecialServiceReq());
				} 
				JSONObject htlAddressObj = new JSONObject();
				htlAddressObj.put("address1", hotelBookModel.getHotelAddress());
				JSONArray htlAddressArr = new JSONArray();
				htlAddressArr.put(htlAddressObj);
				hotelSelect.put("satguruHotelAddress", htlAddressArr);
				hotelSelect.put("serviceChargePrice", hotelBookModel.getTotalTThreeServiceCharge());
				hotelSelect.put("serviceProviderCode", hotelBookModel.getSupplierId());
				hotelSelect.put("siteId", 0);
				hotelSelect.put("status", 1);
				hotelSelect.put("supplierCurrency", hotelBookModel.getCurrencyCode());
				hotelSelect.put("supplierPrice", hotelBookModel.getSupplierPrice());
				hotelSelect.put("t3Markup", hotelBookModel.getTotalTThreeSatMarkup()); 
				hotelSelect.put("t3Price", String.valueOf(hotelBookModel.getTotalTThreePrice()));
				hotelSelect.put("taxsAmount", hotelBookModel.getTotalFeeNTaxes());
				hotelSelect.put("totalAgencyMarkup", hotelBookModel.getTotalTThreeAgencyMarkup());
				hotelSelect.put("totalAmtToPay", hotelBookModel.getTotalAmtToPay());
				hotelBookBean.setBookingId(hotelBookModel.getBookingRef());
				hotelBookBean.setGuestList(guestDetails);  
				hotelBookBean.setHotelGuestList(CommonPortalUtil.convertObjectIntoJson(guestDetails));
				hotelBookBean.setHotelRequest(CommonPortalUtil.convertObjectIntoJson(hotelWidget));
				hotelBookBean.setHotelSelect(hotelSelect.toString());
				hotelBookBean.setHotelWidget(hotelWidget);
				hotelBookBean.setOrderId(hotelBookModel.getOrderId());
				hotelBookBean.setRequestBean(CommonPortalUtil.convertObjectIntoJson(hotelWidget));
				// Only the first transaction id for the order is used. An empty list throws,
				// leaving the transaction and agent order ids unset.
				List<String> transcationIdList = hotelBookManager.getTransactionIdByOrderId(hotelBookModel.getOrderId());
				hotelBookBean.setTransactionId(transcationIdList.get(0));
				hotelBookBean.setTimeZone(hotelBookModel.getTimeZone());
				// Only the first agent order for the order is used. An empty list throws, which
				// leaves the agent order id unset.
				List<AgentOrderModal> agentOrderList = hotelBookManager.getAgentOrderByOrderId(hotelBookModel.getOrderId());
				hotelBookBean.setAgentOrderModalId(agentOrderList.get(0).getContentId());				
			}
		}catch(Exception e){
			// Errors are only logged. The caller gets the partly filled bean and no sign that
			// anything failed.
			TTLog.printStackTrace(27, e);
		}
		return hotelBookBean;
	}

	public CarBookingBean getCarBookingBean(CarBookModel carBookModel, String bookingOrderId, AgentOrderModal asd) {

		CarBookingBean carBookingBean = new CarBookingBean();
		// Fresh defaults keep paxModel non-null when the passenger list is empty; the pax fields
		// then come from an empty model.
		CarBookPaxModel paxModel = new CarBookPaxModel();
		CarBookExtraModel extraModel = new CarBookExtraModel();

		// Only the last passenger and the last extra are kept
		Iterator itr = carBookModel.getCarBookPaxModel().iterator();
		while (itr.hasNext()) {
			paxModel = (CarBookPaxModel) itr.next();
		}
		Iterator itr1 = carBookModel.getCarBookExtraModel().iterator();
		while (itr1.hasNext()) {
			extraModel = (CarBookExtraModel) itr1.next();

		}

		carBookingBean.setPickupid(carBookModel.getPickUpLocId());
		carBookingBean.setVehicleId(carBookModel.getVehicleId());

		String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
		String NEW_FORMAT = "dd/MM/yyyy";

		String oldPickUpDate = String.valueOf(carBookModel.getPickUpDate());
		String oldDropOffDate = String.valueOf(carBookModel.getDropOffDate());

		// Stored dates must render as "yyyy-MM-dd HH:mm:ss"; only the day part survives, as
		// dd/MM/yyyy.
		SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
		Date d = null, d1 = null;
		// A parse failure is only printed, and d stays null for the format call below.
		try {
			 d = sdf.parse(oldPickUpDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			d1 = sdf.parse(oldDropOffDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The same formatter is switched to the output pattern, so both parses must come before
		// this call.
		sdf.applyPattern(NEW_FORMAT);
	String newPickUpDate = sdf.format(d);
		String newDropOffDate= sdf.format(d1);
		
		carBookingBean.setPudate(newPickUpDate);
		
		carBookingBean.setDropupid(carBookModel.getDropOffLocId());
		
		carBookingBean.setDodate(newDropOffDate);
		
		// Times must be "HH:mm": "09:45" gives hour "09" and minute "45". A value without a colon
		// throws ArrayIndexOutOfBoundsException.
		carBookingBean.setPuMinute(carBookModel.getPickUpTime().split(":")[1]);
		carBookingBean.setDoHour(carBookModel.getDropOffTime().split(":")[0]);
		carBookingBean.setPuHour(carBookModel.getPickUpTime().split(":")[0]);
		carBookingBean.setDoMinute(carBookModel.getDropOffTime().split(":")[1]);


		carBookingBean.setIsSelected("false");

		carBookingBean.setCountry(paxModel.getPaxCountry());
		carBookingBean.setCity(paxModel.getPaxCity());
		carBookingBean.setAge(String.valueOf(paxModel.getAge()));
		carBookingBean.setEmailid(paxModel.getEmailId());
		carBookingBean.setFname(paxModel.getfName());
		carBookingBean.setLname(paxModel.getlName());
		carBookingBean.setPostalcode(paxModel.getPaxZipCode());
		carBookingBean.setMobilenumber(paxModel.getMobileNo());
		carBookingBean.setTitle(paxModel.getTitle());

		carBookingBean.setBaseCurrency(carBookModel.getSupplierCurrency());

		carBookingBean.setBasePrice(String.valueOf(carBookModel.getSupplierPrice()));

		carBookingBean.setCarBookingRef(carBookModel.getBookingRef());
		// asd must be non-null.
		carBookingBean.setAgentOrderModalId(asd.getContentId());
		carBookingBean.setPickUpTime(carBookModel.getPickUpTime());
		carBookingBean.setDropOffTime(carBookModel.getDropOffTime());
		carBookingBean.setName(carBookModel.getCarName());
		carBookingBean.setAgencyCurrency(carBookModel.getAgencyCurrency());
		carBookingBean.setAddress(paxModel.getPaxAddress());

		carBookingBean.setFareWithExtras(String.valueOf(carBookModel.getTotalAmtToPay()));
		// Large car image url
		carBookingBean.setLargeImageUrl(carBookModel.getCarImage());
		carBookingBean.setSeats(carBookModel.getSeats());
		carBookingBean.setDoors(carBookModel.getDoors());
		carBookingBean.setSmallSuitcase(carBookModel.getSmallBag());
		carBookingBean.setBigSuitcase(carBookModel.getLargeBag());
	
		carBookingBean.setPickupLocName(carBookModel.getPickUpLoc());
		carBookingBean.setDropOffLocName(carBookModel.getDropOffLoc());
		// The extras amount is always 0.0 here, whatever the extras list holds.
		carBookingBean.setExtrasAmt(0.0);
		
		carBookingBean.setGrossPrice(String.valueOf(carBookModel.getTotalBookingAmt()));
		return carBookingBean;

	}
	
	

}
