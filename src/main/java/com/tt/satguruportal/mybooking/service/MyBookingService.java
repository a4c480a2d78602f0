package com.tt.satguruportal.mybooking.service;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.airport.service.AirportService;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import com.tt.ts.suppliercredential.service.SupplierCredentialService;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
	
	

}
