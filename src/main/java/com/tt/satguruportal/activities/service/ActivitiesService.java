/*
 * Supports booking and quoting of bookable activities. It maps destination search rows into
 * models, and builds and persists a booking from JSON strings held in the booking bean, which
 * produces a booking reference. It also computes day counts between two dates, saves traveller
 * profiles, and assembles and sends a quotation email. The email is built by filling HTML
 * templates, read from the web application, with placeholder-to-value maps through
 * readEmailFromHtml, which depends on readContentFromFile. The only instance state that changes
 * after injection is the resource bundle, loaded on the first quotation mail and reused by every
 * later call on the bean.
 */
package com.tt.satguruportal.activities.service;

import com.tt.satguruportal.activities.manager.ActivitiesManager;
import com.tt.satguruportal.activities.model.ActivitiesBookModel;
import com.tt.satguruportal.activities.model.ActivitiesBookingBean;
import com.tt.satguruportal.activities.model.ActivitiesDestinationModel;
import com.tt.satguruportal.activities.model.ActivityBookModalityDetailsModel;
import com.tt.satguruportal.activities.model.ActivityBookPaxModel;
import com.tt.satguruportal.activities.util.ActivitiesHelperUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.common.enums.service.EnumService;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.ws.services.util.CallLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Registered under an explicit bean name. All collaborators are field-injected, so the manager,
 * geo-location, pax, enum, message-source and email services must be wired before any method is
 * called.
 */
@Service("portalActivitiesService")
public class ActivitiesService {
	
	/**
	 * Keys read from the activities request JSON inside sendQuotationMail to obtain the child and
	 * adult counts and the travel and return dates.
	 */
	private static final String NO_OF_CHILDS 			= "noOfChilds";
	
	private static final String NO_OF_ADULTS 			= "noOfAdults";
	
	private static final String TRAVEL_DATE				= "travelDate";
	
	private static final String RETURN_DATE				= "returnDate";

	/**
	 * Used for the destination search, for persisting the booking, and as the source passed to
	 * generateOrderId when the booking reference is created.
	 */
	@Autowired
	ActivitiesManager activitiesManager;
	
	@Autowired
	private transient GeoLocationManager geoLocationManager;

	@Autowired
	private transient PaxService paxService;
	
	@Autowired
	private transient EnumService enumService;

	@Autowired
	transient MessageSource messageSource;
	
	@Autowired
	private EmailSenderService emailSenderService;

	/**
	 * Starts null and is loaded at most once, by the first sendQuotationMail call that succeeds in
	 * reading it. Because the bean is a shared singleton, the loaded bundle is kept for all later
	 * requests.
	 */
	ResourceBundle  bundle 			= null;
	

	/**
	 * Prefix for log lines. saveBookedActivityData appends its own method tag to it.
	 */
	String logFile				= "[ActivitiesService]";

	/**
	 * Each row from the manager must have at least five columns, in the order rank, destination
	 * name, destination code, country name and country code. A null cell leaves that property
	 * unset rather than failing. When the manager returns null or an empty list, this method
	 * returns null, not an empty list, so callers must null-check the result.
	 */
	public List<ActivitiesDestinationModel> getAutoSuggest(String searchInput) throws Exception {
		List<Object[]> autoSuggestList = activitiesManager.getAutoSuggest(searchInput);
		// The timestamps before and after the mapping loop bracket only the conversion step, not
		// the manager query above.
		CallLog.info(26, "Time Before setting data into ActivitiesDestinationModel Model (AutoSuggest)::"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ActivitiesDestinationModel destinationObj = null;
		Object destinationConctObj[] = null;
		List<ActivitiesDestinationModel> destinationObjList =null;
		if(autoSuggestList != null && !autoSuggestList.isEmpty()){
			destinationObjList =new ArrayList<ActivitiesDestinationModel>();
			for(Object[] objects : autoSuggestList){
				destinationConctObj = objects;
				destinationObj = new ActivitiesDestinationModel();
				if(destinationConctObj[0]!=null){
					destinationObj.setRank(destinationConctObj[0].toString());
				}
				if(destinationConctObj[1]!=null){
					destinationObj.setDestinationName(destinationConctObj[1].toString());
				}

				if(destinationConctObj[2]!=null){
					destinationObj.setDestinationCode(destinationConctObj[2].toString());
				}

				if(destinationConctObj[3]!=null){
					destinationObj.setCountryName(destinationConctObj[3].toString());
				}

				if(destinationConctObj[4]!=null){
					destinationObj.setCountryCode(destinationConctObj[4].toString());
				}
				destinationObjList.add(destinationObj);
			}
		}
		CallLog.info(26, "Time After setting data into ActivitiesDestinationModel Model (AutoSuggest)::"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return destinationObjList;
	}

	/**
	 * Builds one ActivitiesBookModel from the selectActivity and selectModality JSON strings, the
	 * guest list, the session and the order, then saves it through the manager. The returned value
	 * is the generated booking reference, not the saved id. Any failure, whether missing JSON
	 * keys, bad dates, reference generation or persistence, is caught below and turns the result
	 * into null, so null is the caller's failure signal.
	 */
	public String saveBookedActivityData(ActivitiesBookingBean activitiesBooking, UserSessionBean userSessionBean,
										 AgentOrderModal agentOrderModal, List<PaxModel> guest) {
		String logStr = logFile + "[saveBookedActivityData]";

        int activitySavedId = 0;
		ActivitiesBookModel activitiesBookModel = new ActivitiesBookModel();
		ActivityBookModalityDetailsModel bookModalityDetailsModel = null;
		ActivityBookPaxModel activityBookPaxModel = null;
		Set<ActivityBookModalityDetailsModel> modalitiesModelSet = null;
		String  bookingRef = null;
		Set<ActivityBookPaxModel> activityPaxModelSet = null;
		String  paxIdentityType = null;
		String  paxIdentityNo = null;
		String supplierCode = null;


		try {

			// selectActivity must be a JSON object holding code, activityName, supplierCode,
			// destinationName, countryName, currencyCode, destinationCode and countryCode. The
			// org.json getString call throws when a key is absent, which ends the method with a
			// null result.
			JSONObject selectActivityObj	= new JSONObject(activitiesBooking.getSelectActivity());

			String activityId = selectActivityObj.getString("code");
			activitiesBookModel.setActivityId(activityId);

			String activityName = selectActivityObj.getString("activityName");

			activitiesBookModel.setSupplierId(selectActivityObj.getString("supplierCode"));

			String Destination = selectActivityObj.getString("destinationName");

			String Country = selectActivityObj.getString("countryName");
			// Destination and country are joined with a single space, so "Paris" and "France"
			// become "Paris France".
			String address = Destination+" "+Country;
			activitiesBookModel.setActivityAddress(address);


				
			activitiesBookModel.setCurrencyCode(selectActivityObj.getString("currencyCode"));
			activitiesBookModel.setUserId(String.valueOf(userSessionBean.getUserId()));
			activitiesBookModel.setCreationTime(new Date());
			activitiesBookModel.setLastModTime(new Date());
			activitiesBookModel.setOrderId(agentOrderModal.getOrderId());
			activitiesBookModel.setAgencyId(userSessionBean.getAgencyId());
			activitiesBookModel.setBranchId(userSessionBean.getBranchId());

			AdultDetails leadPax = null;

			// Lead passenger fields are filled only on the first pass (ad == 0). When saved guest
			// profiles are supplied, the first PaxModel is used. Otherwise the name, address,
			// email and mobile come from the first adult in the guest list.
			if (activitiesBooking.getGuestList() != null) {
                for (int ad = 0; ad < activitiesBooking.getGuestList().getAdultDetail().size(); ad++) {
                	leadPax = activitiesBooking.getGuestList().getAdultDetail().get(0);

                    if (ad == 0) {

						SimpleDateFormat s 			= new SimpleDateFormat("yyyy-MM-dd");

						if (guest != null && !guest.isEmpty()) {

							String paxDob = null; 
							// The break at the end of the body means only the first PaxModel is
							// read. Empty or null address, email and phone leave the existing
							// values untouched, and a passport number records the identity type
							// and number locally.
							for (PaxModel p : guest) {
								activitiesBookModel.setLeadPaxName(p.getFirstName() + " " + p.getLastName());

								if (p.getAddress() != null && !p.getAddress().equals("")) {
									activitiesBookModel.setPaxAddress(p.getAddress());
								}
								if (p.getEmail() != null && !p.getEmail().equals("")) {
									activitiesBookModel.setPaxEmail(p.getEmail());
								}

								if (p.getPhone() != null && !p.getPhone().equals("")) {
									activitiesBookModel.setPaxMobile(p.getPhone());
								}

								if (p.getPassportNumber() != null && !p.getPassportNumber().equals("")) {
									paxIdentityType = "Passport";
									paxIdentityNo = p.getPassportNumber();
								}
								break;
							}

						} else {

							activitiesBookModel.setLeadPaxName(leadPax.getAdultFirstName() + " " + leadPax.getAdultLastName());
							activitiesBookModel.setPaxAddress(activitiesBooking.getGuestList().getAdultDetail().get(0).getAdultAddress());
							activitiesBookModel.setPaxEmail(leadPax.getAdultEmail());
							activitiesBookModel.setPaxMobile(leadPax.getAdultMobile());

						}

            		}
        		}

            }

			// The agency details JSON must be an array whose first element is itself an array, and
			// positions 1 and 3 of that inner array are read. Values of two characters or fewer
			// are kept whole; longer ones are cut to their first two characters.
			String agencyDetailJson 	= userSessionBean.getAgencyDetailsJson();

			JSONArray jsonArray 		= new JSONArray(agencyDetailJson);

			JSONArray newJsonArray 		= jsonArray.getJSONArray(0);

			Object agencyNameObj 		= newJsonArray.get(1);

			Object branchNameObj 		= newJsonArray.get(3);

			String agencyNameFirstTwoChars = String.valueOf(agencyNameObj).length() > 2 ? String.valueOf(agencyNameObj).substring(0, 2) : String.valueOf(agencyNameObj);
			String branchNameFirstTwoChars = String.valueOf(branchNameObj).length() > 2 ? String.valueOf(branchNameObj).substring(0, 2) : String.valueOf(branchNameObj);

			// A failure while generating the reference is logged here and rethrown. The outer
			// catch then returns null, and nothing is saved.
			try {
				bookingRef = ActivitiesHelperUtil.generateOrderId("T3", "BR-A", activitiesManager);
			} catch (Exception e) {
				TTPortalLog.printStackTrace(111, e);
				throw e;
			}
			TTPortalLog.info(113, "FROM DATE == " + activitiesBooking.getFromDate());
			
			 // Both booking dates must be in yyyy-MM-dd form. A ParseException stops the save and
			 // yields a null result.
			 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			 
			TTPortalLog.info(113, "travelDATE == " + format.parse(activitiesBooking.getFromDate()));
			
			Date travelDate = format.parse(activitiesBooking.getFromDate());
			Date returnDate = format.parse(activitiesBooking.getToDate());

			activitiesBookModel.setTravelDate(travelDate);
			activitiesBookModel.setReturnDate(returnDate);
			CallLog.createXmlFiles(activitiesBooking.getSelectModality(), "Activities", "preconfirmBooking", "modalityDetails.json");
        		// The price, currency and conversion fields are set only when modality JSON is
        		// present. The first element of rates supplies commentText, and every amount read
        		// as a double is cast to float before it is stored.
        		if(activitiesBooking.getSelectModality() != null){

					JSONObject selectModalityObj = new JSONObject(activitiesBooking.getSelectModality());
					JSONArray modalityRatesArray = selectModalityObj.getJSONArray("rates");

					JSONObject modalityRatesObj = modalityRatesArray.getJSONObject(0);
				
					activitiesBookModel.setTotalSuppBasePrice((float)selectModalityObj.getDouble("supplierPrice"));

					activitiesBookModel.setImportantInfo(modalityRatesObj.getString("commentText"));

					activitiesBookModel.setTotalTThreePrice((float)selectModalityObj.getDouble("totalAmtToPay"));
				
					activitiesBookModel.setTotalTThreeAgentOntheflyMarkup((float)selectModalityObj.getDouble("onTheFlyMarkup"));

					activitiesBookModel.setTotalTThreeServiceCharge((float)selectModalityObj.getDouble("serviceChargePrice"));

					activitiesBookModel.setTotalAmtToPay((float)selectModalityObj.getDouble("totalAmtToPay"));

					activitiesBookModel.setTotalBookingAmt((float)selectModalityObj.getDouble("grossPrice"));

					activitiesBookModel.setTotalTThreeAgencyMarkup((float)selectModalityObj.getDouble("t3Markup"));

					activitiesBookModel.setTotalTThreeDisc((float)selectModalityObj.getDouble("discountPrice"));

					activitiesBookModel.setTotalTThreeSatMarkup((float)selectModalityObj.getDouble("totalAgencyMarkup"));

					activitiesBookModel.setTotalTThreeAgencyMarkup((float)selectModalityObj.getDouble("totalAgencyMarkup"));

					activitiesBookModel.setSupplierCurrency(selectModalityObj.getString("supplierCurrency"));

					activitiesBookModel.setAgencyCurrency(selectModalityObj.getString("agencyCurrency"));

					activitiesBookModel.setCurrConvertRate(selectModalityObj.getDouble("currConversionRate"));

        		}
			// Fixed starting values for a new booking: zero commission, an empty supplier
			// confirmation number, a fixed status code, and no cancellation date, charge or code.
			activitiesBookModel.setAgentCommision(0.0f);
			activitiesBookModel.setSuppConfNumber("");
			activitiesBookModel.setBookingStatus(25);
			activitiesBookModel.setBookingReference(bookingRef);
			activitiesBookModel.setCityCode(selectActivityObj.getString("destinationCode"));
			activitiesBookModel.setCountryCode(selectActivityObj.getString("countryCode"));
			// The stored night count is the rounded whole-day difference between the two dates.
			// Dates three days apart give 3, and the same date gives 0.
			int noOfDays = getDuration(activitiesBooking.getFromDate(), activitiesBooking.getToDate());
			activitiesBookModel.setTotalNights(noOfDays);
			// The total is adults plus children when a child list exists, otherwise adults alone.
			// For example, 2 adults and 1 child store 3.
			int totalPaxes = 0;

			if(activitiesBooking.getGuestList().getChildDetail() != null){
				 totalPaxes = activitiesBooking.getGuestList().getAdultDetail().size()
						+ activitiesBooking.getGuestList().getChildDetail().size();
			}else{
				totalPaxes = activitiesBooking.getGuestList().getAdultDetail().size();

			}
			activitiesBookModel.setTotalPaxes(totalPaxes);
			activitiesBookModel.setLastCancelDate(null);
			activitiesBookModel.setCancellationCharges(0.0f);
			activitiesBookModel.setCancellationCode("");

			
			supplierCode = selectActivityObj.getString("supplierCode");
			
			int adultCount				= 0;
			
			int childCount				= 0;

			// Holds the last pax id given out, so children are numbered after the adults. With 2
			// adults (ids 1 and 2), the children get 3 and 4.
			int paxId 					= 0;
			// saving activity modality and pax details 
			if (supplierCode != null) {

				// Both sets are created for any non-null supplier code. However, modality and pax
				// rows are added only for the HBD code (matched case-insensitively). For other
				// suppliers, an empty modality set is attached and no pax set is attached.
				modalitiesModelSet = new HashSet<>();
				activityPaxModelSet = new HashSet<>();
				if ("HBD".equalsIgnoreCase(supplierCode)) {
					bookModalityDetailsModel = new ActivityBookModalityDetailsModel();

					if(activitiesBooking.getSelectModality() != null){

						JSONObject selectModalityObj = new JSONObject(activitiesBooking.getSelectModality());
						JSONArray modalityRatesArray = selectModalityObj.getJSONArray("rates");
						JSONObject modalityRatesObj = modalityRatesArray.getJSONObject(0);
						// The modality price comes from the first totalAmount entry of the first
						// rate. Its amount is read as a string and parsed to float, so a
						// non-numeric value aborts the whole save.
						JSONObject totalAmount = modalityRatesObj.getJSONArray("totalAmount").getJSONObject(0);
						String modalityCode = selectModalityObj.getString("modalitiesCode");
						bookModalityDetailsModel.setModalityCode(selectModalityObj.getString("modalitiesCode"));
						bookModalityDetailsModel.setBookingRef(bookingRef);
						bookModalityDetailsModel.setModalityName(selectModalityObj.getString("name"));
						bookModalityDetailsModel.setSuppActivityId(activityId);
						bookModalityDetailsModel.setModalityTotalPrice(Float.parseFloat(totalAmount.getString("amount")));
						bookModalityDetailsModel.setActivityBookModalityModel(activitiesBookModel);
						modalitiesModelSet.add(bookModalityDetailsModel);

						if (activitiesBooking.getGuestList() != null) {
							if (activitiesBooking.getGuestList() != null
									&& !activitiesBooking.getGuestList().getAdultDetail().isEmpty()) {
								for (int k = 0; k < activitiesBooking.getGuestList().getAdultDetail().size(); k++) {
									AdultDetails activityPax = activitiesBooking.getGuestList().getAdultDetail().get(k);

									activityBookPaxModel = new ActivityBookPaxModel();
									activityBookPaxModel.setModalityCode(modalityCode);
									activityBookPaxModel.setBookingRef(bookingRef);
									activityBookPaxModel.setTitle(activityPax.getAdultTitle());
									activityBookPaxModel.setfName(activityPax.getAdultFirstName());
									activityBookPaxModel.setMiddleName("");
									activityBookPaxModel.setlName(activityPax.getAdultLastName());
									// Adult ids start at 1 and follow list order.
									activityBookPaxModel.setPaxId(k + 1);
									activityBookPaxModel.setPaxType("Adult");
									// The date of birth is split on dashes, and its third, second
									// and first parts are passed in that order. The helper returns
									// the age as a string, which is then parsed to an int. A date
									// without three numeric parts throws and aborts the save.
									String dob = activityPax.getAdultDateOfBirth();
									String adultAge = CommonPortalUtil.calAgeByDOB(Integer.parseInt(dob.split("-")[2]),
											Integer.parseInt(dob.split("-")[1]), Integer.parseInt(dob.split("-")[0]));

									activityBookPaxModel.setAge(Integer.parseInt(adultAge));
									activityBookPaxModel.setActivityBookPaxModel(activitiesBookModel);
									activityPaxModelSet.add(activityBookPaxModel);
									adultCount++;
									paxId = adultCount;
								}
							}

							// Child ids continue from paxId, which the adult loop left equal to
							// the number of adults. They then rise by one per child.
							if (activitiesBooking.getGuestList().getChildDetail() != null
									&& !activitiesBooking.getGuestList().getChildDetail().isEmpty() && activitiesBooking.getGuestList().getChildDetail().size() > 0) {
								for (int k = 0; k < activitiesBooking.getGuestList().getChildDetail().size(); k++) {
									ChildDetails activityPax = activitiesBooking.getGuestList().getChildDetail()
											.get(k);

									activityBookPaxModel = new ActivityBookPaxModel();
									activityBookPaxModel.setModalityCode(modalityCode);
									activityBookPaxModel.setBookingRef(bookingRef);
									activityBookPaxModel.setTitle(activityPax.getChildTitle());
									activityBookPaxModel.setfName(activityPax.getChildFirstName());
									activityBookPaxModel.setMiddleName("");
									activityBookPaxModel.setlName(activityPax.getChildLastName());
									activityBookPaxModel.setPaxId(paxId+1);
									activityBookPaxModel.setPaxType("Child");
									// Parsed the same way as the adult date of birth above, with
									// the same three-part requirement.
									String dob = activityPax.getChildDateOfBirth();
									String childAge = CommonPortalUtil.calAgeByDOB(Integer.parseInt(dob.split("-")[2]),
											Integer.parseInt(dob.split("-")[1]), Integer.parseInt(dob.split("-")[0]));

									activityBookPaxModel.setAge(Integer.parseInt(childAge));
									activityBookPaxModel.setActivityBookPaxModel(activitiesBookModel);
									activityPaxModelSet.add(activityBookPaxModel);

									childCount++;

									paxId++;

								}

							}
						}
						// The pax set is attached only on this modality branch, so a booking
						// without modality JSON is saved without passenger rows.
						activitiesBookModel.setActivityBookPaxModel(activityPaxModelSet);
					}

				}

			}
			
			// Attached in every path. The set is empty for non-HBD suppliers and null if
			// supplierCode was null.
			activitiesBookModel.setActivityBookModalityDetailsModel(modalitiesModelSet);
			// The saved id is kept local. Callers receive the booking reference generated earlier.
			activitySavedId = activitiesManager.saveBookedActivityData(activitiesBookModel);
		
		}
		catch(Exception e) {
			// Clearing the reference here is what tells the caller that the booking was not saved.
			TTPortalLog.info(113, logStr + "Exception = " + e);
			TTPortalLog.printStackTrace(113, e);
			bookingRef = null;
 		}
		return bookingRef;
	}

	/**
	 * Parses both dates as yyyy-MM-dd and divides the millisecond gap by the length of a day, then
	 * rounds. A 23- or 25-hour day across a clock change therefore still counts as 1. The result
	 * is negative when CheckOut is earlier than CheckIn, and 0 when either date fails to parse.
	 */
	public static Integer getDuration(String CheckIn, String CheckOut){

		int duration = 0;
		try {
			SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

			Date date1 = myFormat.parse(CheckIn);
			Date date2 = myFormat.parse(CheckOut);
			long diff = date2.getTime() - date1.getTime();
			duration = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));

		}catch (Exception e) {
			TTPortalLog.printStackTrace(121, e);
		}

		return duration;
	}

	/**
	 * The JSON in sendQuoteMailDivContent supplies the recipient name, the comma-separated
	 * recipients, the header, body and footer HTML, an activities array string, the original
	 * request JSON, count and guestDetailHead. The body is assembled in this order: header,
	 * saved-quote block, guest heading and guest blocks, body content, one block per activity,
	 * footer. The method returns the mail service result, or false on any exception.
	 */
	public boolean sendQuotationMail(QuotationModel quoteModel, ResultBean resultBeanSave, HttpServletRequest request, UserSessionBean userSessionBean) {
		boolean isMailsent = true;
		try {
			MessageBean messageBean = new MessageBean();
			TTPortalLog.info(121,"===================================::::inside sendQuotationMail of ActivitiesService::::===============================");
			DecimalFormat df = new DecimalFormat("#,###.##");
			String emailContent = quoteModel.getSendQuoteMailDivContent();
			JSONObject jsonObject = new JSONObject(emailContent);
			String name = jsonObject.getString("name");
			String email = jsonObject.getString("emailArray");
			int emailArrayLength = jsonObject.getInt("emailArrayLength");
			String headerContent = jsonObject.getString("headerContent");
			String mailContent = jsonObject.getString("mailContent");
			String footerContent = jsonObject.getString("footerContent");
			String activitiesDetails = jsonObject.getString("activitiesDetails");
			String activitiesRequestJson = jsonObject.getString("activitiesRequestJson");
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
			int count =jsonObject.getInt("count");

			List<QuotationClientModel> quoteModelList = quoteModel.getQuotationClient();
			
			// Scheme, host, port and context path are joined into an absolute base so that image
			// links in the email resolve outside the portal.
			String scheme = request.getScheme();
			String serverName = request.getServerName();
			int portNumber = request.getServerPort();
			String contextPath = request.getContextPath();
			String fullPath = scheme+"://"+serverName+":"+portNumber+contextPath;
			
			TTPortalLog.info(121,"quoteModelList==========="+quoteModelList);
			// Each client's title is parsed as an int and looked up in the PAX_TITLE enum list. If
			// parsing or the lookup fails, the raw title is used. Each pass overwrites titleName,
			// so the last client decides the value used in the template.
			for (QuotationClientModel quote : quoteModelList) {
				try {
					title = Integer.parseInt(quote.getTitle());
					com.tt.ts.common.modal.ResultBean resultBean = enumService.getEnumList("PAX_TITLE", title);
					EnumModel enumModel = (EnumModel) resultBean.getResultList().get(0);
					titleName = enumModel.getValue();
				} catch (Exception e) {
					titleName = quote.getTitle();
				}

			}
			
			String newline = System.getProperty("line.separator");
			Map<String, String> input = new HashMap<>();
			Map<String, String> saveQuoteInput = new HashMap<>();
			Map<String, String> guestDetailInput = new HashMap<>();
			String emailId = email;
			String designation = "";
			// The save message and quotation id are filled only when a save result exists without
			// an error. Otherwise their placeholders are replaced with empty strings.
			if(resultBeanSave != null && !resultBeanSave.isError()){
				quotationSaveMessage = "Your QUOTATION has been successfully saved. Please review your booking terms and conditions. If you have any queries, contact us by email or phone.";
				quotationId = resultBeanSave.getResultString2();
				quotationNumber = "Quotation Number";
			}
			
			TTPortalLog.info(121,"titleName==="+titleName+ "|| quotationId ==="+quotationId+"||quotationNumberText==="+quotationNumber+"||quotationSaveMessage==="+quotationSaveMessage+"||name ==="+name
					+" ||email === "+email + " || emailArrayLength === "+emailArrayLength + " || emailLength === "+email.length()+ " || count === "+count);

			String textt = "";

			String saveQuoteTextt = "";
			
			String text = "";

			StringBuilder htmlText = new StringBuilder();
			htmlText.append(headerContent);
			try {
				
				// Exceptions in this block are logged and rethrown to the outer catch, which
				// returns false without sending mail.
				JSONObject jsonObject1 = new JSONObject(activitiesRequestJson);
				int childNo = jsonObject1.getInt(NO_OF_CHILDS);
				int adultNo = jsonObject1.getInt(NO_OF_ADULTS);
				
				String travelDate = HotelHelperUtil.getFormatedDate(jsonObject1.getString(TRAVEL_DATE));
				
				String returnDate = HotelHelperUtil.getFormatedDate(jsonObject1.getString(RETURN_DATE));

				String roomDesc = "";

				JSONArray jsonArray = new JSONArray(activitiesDetails);
				TTPortalLog.info(121,"jsonArray==="+jsonArray);

				
				TTPortalLog.info(121,"jsonArray.length() ==="+jsonArray.length());

				// A failure to load the bundle is logged only. Mail building continues, and a
				// later call will try to load it again.
				try {
					if (bundle == null) {
						bundle 	= ResourceBundle.getBundle("ApplicationResources", Locale.ENGLISH, Thread.currentThread().getContextClassLoader());
					}
				} catch (Exception ex){
					TTPortalLog.error(121,"Exception while reading mail resource properties :: error cause = " + ex);
					TTPortalLog.printStackTrace(2, ex);
				}
				// The activity, saved-quote and guest templates are resolved to file-system paths
				// through the servlet context. readContentFromFile then reads those paths
				// directly.
				ServletContext context = request.getServletContext();
				String path = context.getRealPath("/WEB-INF/view/activities/activitiesDetail.html");
				String saveQuotePath = context.getRealPath("/WEB-INF/view/hotel/saveQuoteDetails.html");
				TTPortalLog.info(121,"path = " + path);
				
				if(titleName != null && titleName != ""){
					saveQuoteInput.put("XXXTITLEXXX", titleName);
				}else{
					saveQuoteInput.put("XXXTITLEXXX", "");
				}
				saveQuoteInput.put("XXXNAMEXXX", name);
				saveQuoteInput.put("XXXQUOTATION_NUMBERXXX", quotationNumber);
				saveQuoteInput.put("XXXQUOTATION_NOXXX", quotationId);
				saveQuoteInput.put("XXXAGENCY_NAMEXXX", userSessionBean.getAgencyName());
				saveQuoteInput.put("XXXQUOTATION_SAVE_MSGXXX", quotationSaveMessage);
				String bannerImage = fullPath+"/static/images/hotel_banner.png";
				
				 
				saveQuoteInput.put("xxbannerImgxx", bannerImage);
				
				// Fills the saved-quote template first, so it appears right after the header.
				saveQuoteTextt = readEmailFromHtml(saveQuotePath,saveQuoteInput);

				
				htmlText.append(saveQuoteTextt);
				String guestDetailsText = "";
				StringBuilder htmlText1 = new  StringBuilder();
				List<QuotationPassengerModel> quotePassList = quoteModel.getQuotationPassengerList();
				String guestDetailsPath = context.getRealPath("/WEB-INF/view/hotel/guestsDetails.html");
				
				if (quotePassList != null && !quotePassList.isEmpty()) {
					String guestType="";
					String guestType1="";
					String guestType2="";
					String guestName = "";
					String guestName1 = "";
					String guestName2 = "";
					String guestTitle = "";
					String guestTitle1 = "";
					String guestTitle2 = "";
					String guestDetailHead = jsonObject.getString("guestDetailHead");

					htmlText.append(guestDetailHead);
					
					// guests are rendered three per template block
					for (int gs = 0; gs < quotePassList.size(); gs = gs + 3) {
						guestName ="";
						guestName1 = "";	
						guestName2 = "";
						guestType =  "";
						guestType1 = "";
						guestType2 = "";
						guestTitle = "";
						guestTitle1 = "";
						guestTitle2 = "";

						// Each slot is filled only if its index exists in the list, so the
						// trailing slots of the last block keep the empty values set at the top of
						// the loop.
						if (quotePassList.size() >= gs + 1) {
							
							guestType =  quotePassList.get(gs).getType();
							guestTitle = quotePassList.get(gs).getTitle();
							guestName = quotePassList.get(gs).getFirstName()+" "+quotePassList.get(gs).getLastName();
						}
						
						if (quotePassList.size() >= gs + 2) {
							guestType1 =  quotePassList.get(gs+1).getType();
							guestTitle1 = quotePassList.get(gs+1).getTitle();
							guestName1 = quotePassList.get(gs+1).getFirstName()+" "+quotePassList.get(gs+1).getLastName();
						}
						
						if (quotePassList.size() >= gs + 3) {
							guestType2 =  quotePassList.get(gs+2).getType();
							guestTitle2 = quotePassList.get(gs+2).getTitle();
							guestName2 = quotePassList.get(gs+2).getFirstName()+" "+quotePassList.get(gs+2).getLastName();
						}
						
						// Only the first block is labelled Lead and carries no number in its first
						// slot. Later blocks number their first slot gs+1, so gs=3 shows 4.
						if(gs == 0){
							guestDetailInput.put("XXXLEADXXX", "Lead");
							guestDetailInput.put("XXXNO_ONEXXX", "");
						}else{
							guestDetailInput.put("XXXLEADXXX", "");
							guestDetailInput.put("XXXNO_ONEXXX", String.valueOf(gs+1));
						}
								
						// The placeholder map is reused across blocks, and each slot writes all
						// its keys in both branches, so no value from an earlier block survives.
						if (guestName != "" && guestName != null) {
							guestDetailInput.put("XXXGUEST_ONEXXX", "Guest");
							guestDetailInput.put("XXXTITLE_ONEXXX", guestTitle);
							guestDetailInput.put("XXXGUEST_NAME_ONEXXX", guestName);
							guestDetailInput.put("XXXADULT_ONEXXX", guestType);
						}else{
							guestDetailInput.put("XXXGUEST_ONEXXX", "");
							guestDetailInput.put("XXXTITLE_ONEXXX", "");
							guestDetailInput.put("XXXGUEST_NAME_ONEXXX", "");
							guestDetailInput.put("XXXADULT_ONEXXX", "");
						}
								
						if (guestName1 != "" && guestName1 != null) {
							guestDetailInput.put("XXXGUEST_TWOXXX", "Guest");
							guestDetailInput.put("XXXNO_TWOXXX", String.valueOf(gs+2));
							guestDetailInput.put("XXXTITLE_TWOXXX", guestTitle1);
							guestDetailInput.put("XXXGUEST_NAME_TWOXXX", guestName1);
							guestDetailInput.put("XXXADULT_TWOXXX", guestType1);
						}else{
							guestDetailInput.put("XXXGUEST_TWOXXX", "");
							guestDetailInput.put("XXXNO_TWOXXX", "");
							guestDetailInput.put("XXXTITLE_TWOXXX", "");
							guestDetailInput.put("XXXGUEST_NAME_TWOXXX", "");
							guestDetailInput.put("XXXADULT_TWOXXX", "");
						}
								
						if (guestName2 != "" && guestName2 != null) {
							guestDetailInput.put("XXXGUEST_THREEXXX", "Guest");
							guestDetailInput.put("XXXNO_THREEXXX", String.valueOf(gs+3));
							guestDetailInput.put("XXXTITLE_THREEXXX", guestTitle2);
							guestDetailInput.put("XXXGUEST_NAME_THREEXXX", guestName2);
							guestDetailInput.put("XXXADULT_THREEXXX", guestType2);
						}else{
							guestDetailInput.put("XXXGUEST_THREEXXX", "");
							guestDetailInput.put("XXXNO_THREEXXX", "");
							guestDetailInput.put("XXXTITLE_THREEXXX", "");
							guestDetailInput.put("XXXGUEST_NAME_THREEXXX", "");
							guestDetailInput.put("XXXADULT_THREEXXX", "");
						}
						
						
						guestDetailsText = readEmailFromHtml(guestDetailsPath,guestDetailInput);

						htmlText.append(guestDetailsText);


					}
	
				}
				
				htmlText.append(mailContent);
				
				// One activity template block is rendered per element of activitiesDetails. Each
				// element needs currencyCode, activityName, price, a content object with a
				// non-empty activitiesImagesList, and a modalities array.
				for (int i = 0; i < jsonArray.length(); i++) {
					recommendationName = "";
					JSONObject obj = jsonArray.getJSONObject(i);
					
					String currencyCode = obj.getString("currencyCode");

					String activityName = obj.getString("activityName");
					Double activitiesPrice = obj.getDouble("price")  ;
					JSONObject activitiesContent = obj.getJSONObject("content");
					JSONArray imgArray = activitiesContent.getJSONArray("activitiesImagesList");
					JSONObject imgObj = imgArray.getJSONObject(0);

					// The first image's showImage value becomes the activity image.
					String activityImage = imgObj.getString("showImage");

					JSONArray modalitiesArray = obj.getJSONArray("modalities");
					String modalitiesName = null;
					String modalitiesStr = null;
					StringBuilder modalities = new StringBuilder();
					

					// Modality names are joined, each followed by the platform line separator.
					// With an empty array, modalitiesStr stays null, and readEmailFromHtml
					// substitutes an empty string for it.
					for(int temp = 0;temp < modalitiesArray.length(); temp++){

						JSONObject modalitiesObj = modalitiesArray.getJSONObject(temp);
						modalitiesName = modalitiesObj.getString("name");
						
						modalities.append(modalitiesName);
						modalities.append(newline);
						modalitiesStr = modalities.toString(); 
						TTPortalLog.info(121,"modalitiesStr ==="+modalitiesStr);

					}

					TTPortalLog.info(121,"modalitiesStr outside loop ==="+modalitiesStr);
					// The input map is shared by every activity block. Each pass rewrites the same
					// keys, so no value is carried over from the previous activity.
					String dashBoardImgPath = fullPath+"/static/images/dashboard_logo.jpg";
					
					input.put("xxdashboarImgxx", dashBoardImgPath);
					
					String phoneImg = fullPath+"/static/images/phn.png";
					input.put("xxphoneImgxx", phoneImg);
					
					String mailImg = fullPath+"/static/images/mail.png";
					input.put("xxmailImgxx", mailImg);
					
					String bannerImg = fullPath+"/static/images/hotel_banner.png";
					input.put("xxbannerImgxx", bannerImg);

					
					String starImg = fullPath+"/static/images/icons/star_icon.png";
					String locationImg = fullPath+"/static/images/icons/location_icon.png";
					input.put("xxlocationImgxx", locationImg);
					
					String newphoneImg = fullPath+"/static/images/phone_new.png";
					input.put("xxnewphoneImgxx", newphoneImg);
					
					String clockImg = fullPath+"/static/images/icons/clock.png";
					input.put("xxclockImgxx", clockImg);
					
					String locImg = fullPath+"/static/images/icons/location_icon.png";
					input.put("xxlocImgxx", locImg);
					
					String faxImg = fullPath+"/static/images/hotels/hotel_eticket_fax.png";
					
					String webImg = fullPath+"/static/images/hotels/hotel_eticket_WEB.png";
					
					String fonImg = fullPath+"/static/images/hotels/hotel_eticket_phone.png";
					
					String dotImg = fullPath+"/static/images/hotels/dot.jpg";
					input.put("xxdotImgxx", dotImg);
					
					String roomImg = fullPath+"/static/images/hotels/hotel_details/Room.png";
					input.put("xxroomImgxx", roomImg);
					
					if(hotelImage.equals("")){
						hotelImage = fullPath+"/static/images/hotels/nt-fnd-htl.png";
					}

						
					input.put("XXXACTIVITY_NAMEXXX", activityName);
					input.put("XXXACTIVITY_PRICEXXX", String.valueOf(activitiesPrice));
					input.put("XXXACTIVITY_IMAGEXXX", activityImage);
					input.put("XXXCHILD_NOXXX", String.valueOf(childNo));
					input.put("XXXADULT_NOXXX", String.valueOf(adultNo));
					input.put("XXXTRAVEL_DATEXXX", travelDate);
					input.put("XXXRETURN_DATEXXX", returnDate);
					input.put("XXXMODALITIESXXX", modalitiesStr);

					// The current date is formatted as dd MMM yyyy in the default time zone for
					// the XXXCURRENTDATEXXX placeholder.
					Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
					int currentDayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK);
					DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
					Date date = new Date();

					String currentDate = dateFormat.format(date);
					String todayDayName = HotelHelperUtil.getDay(currentDayOfWeek);
					
					input.put("XXXCURRENTDATEXXX", currentDate);

					
					htmlText1 = new StringBuilder();
					// Renders this activity's block from the template read afresh on each pass,
					// with the map filled above.
					textt = readEmailFromHtml(path,input);
					
					htmlText.append(textt);

				}
			
				htmlText.append(footerContent);
				
				text = htmlText.toString();
				
				TTPortalLog.info(121,"complete email content for send/save quotation of activities:::::::::"+text);

			 
			} catch (Exception e) {
				TTPortalLog.error(121,"Exception  :: error cause = " + e);
				TTPortalLog.printStackTrace(121, e);
				throw e;
			}
		
			// The subject is fixed, and the body is the full HTML assembled above.
			messageBean.setSubject("Wayfarer Portal || Activities Quotation");
			messageBean.setMsgText(text);
			
			
			// Recipients are split on commas without trimming. Two comma-and-space-separated
			// addresses give two entries, and the second keeps its leading space.
			String[] array = emailId.split(",");
			
			// The sender comes from the smtp.userName message key. With a null default message and
			// null locale, MessageSource returns null when the key is absent.
			String fromAddr = this.messageSource.getMessage("smtp.userName", null, null, null);
	
			messageBean.setToAddr(array);
			messageBean.setFromAddr(fromAddr);
			

			isMailsent = emailSenderService.sendMail(messageBean);
			
			TTPortalLog.info(121," mail sent from >>>> "+fromAddr+ ", to "+emailId);
			return isMailsent;
		} catch (Exception e) {
			TTPortalLog.error(121,"exception during send mail quotation of activities::::::cause:::::::"+e);
			TTPortalLog.printStackTrace(121, e);
			isMailsent = false;
		}
		return isMailsent;
	}

	
	/**
	 * Reads the template and, for every map entry, replaces all literal occurrences of the trimmed
	 * key with the trimmed value. A null value becomes an empty string. An unreadable file yields
	 * empty content, so the result is empty too.
	 */
	protected String readEmailFromHtml(String filePath,Map < String , String > input) {
        String msg = readContentFromFile(filePath);
        TTPortalLog.info(121,"msg ::::::::::::::::::"+msg);
        try {
            Set < Map.Entry < String , String >> entries = input.entrySet();
            for (Map.Entry < String , String > entry: entries) {
                msg = msg.replace(entry.getKey().trim(), entry.getValue() == null ? "" : entry.getValue().trim());
            }
        } catch (Exception ex) {
            TTPortalLog.printStackTrace(121, ex);
        }
			
        return msg;
    }
	
	/**
	 * Reads the file line by line with FileReader, which uses the platform default charset. The
	 * platform line separator is appended after every line, so the result ends with one. An
	 * IOException is logged, and whatever was read so far (possibly nothing) is returned.
	 */
	private String readContentFromFile(String fileName) {
        StringBuffer contents = new StringBuffer();
        String thisLine = null;
        TTPortalLog.info(121,"fileName ==="+fileName);
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            while (( thisLine = reader.readLine()) != null) {
                contents.append(thisLine);
                contents.append(System.getProperty("line.separator"));
            }
        } catch (IOException ex) {
            TTPortalLog.printStackTrace(121, ex);
        }
        return contents.toString();
    }

	/**
	 * The country list is fetched once and shared by both save steps. Adults are saved before
	 * children, and each group is saved only when its list is non-empty. Adult saving also
	 * receives the HTTP session. The returned bean carries an error flag only when an exception
	 * was caught.
	 */
	public ResultBean checkSaveTravellerDetail(GuestDetails guestDetails, UserSessionBean userSessionBean,  HttpSession session) {
		
		ResultBean resultBean = new ResultBean();
		try {
			HotelHelperUtil 	hotelUtil = new HotelHelperUtil();
			List<CountryBean> countryBean = geoLocationManager.fetchCountry();   
			if(guestDetails.getAdultDetail() != null && !guestDetails.getAdultDetail().isEmpty()){
				hotelUtil.saveAdultsDetails(guestDetails.getAdultDetail() , countryBean, paxService, userSessionBean, session);
			}
			if( guestDetails.getChildDetail() != null && !guestDetails.getChildDetail().isEmpty() ){
				hotelUtil.saveChildrenDetails(guestDetails, countryBean, paxService, userSessionBean);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(103, e);
		}
		return resultBean;
	}

}
