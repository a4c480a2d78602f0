/*
 * Turns portal activity input into supplier request beans and cache keys: widget fields, raw JSON
 * strings from the page and guest lists feed search, detail, availability, pre-confirm, booking
 * and reconfirm requests. The search path runs prepareSearchReq, then the injected HBD search and
 * rule-engine services, then fetchAgencyMarkup. It then prices each activity, sorts the list and
 * stores the first ten through setFilteredResultsCache. Booking code saves adults and children as
 * pax records, reusing an existing record when validation reports one, and processAgentDetail
 * turns the booking and saved pax into an agent order whose id comes from generateOrderId. The
 * request builders are static; of the instance methods only getFilteredActivitiesResults reads the
 * injected services, and saveAdultsDetails leaves the first adult's pax id in the HTTP session
 * under "savedPaxId".
 */
package com.tt.satguruportal.activities.util;

import com.tt.satguruportal.activities.manager.ActivitiesManager;
import com.tt.satguruportal.activities.model.ActivitiesBookingBean;
import com.tt.satguruportal.activities.model.ActivitiesWidget;
import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.Activities.model.ActivitiesResultRequestBean;
import com.tt.ws.rest.Activities.services.ActivitiesServices;
import com.tt.ws.rest.Activities.services.HBDActivitiesService;
import com.ws.services.activities.bean.ActivitiesBean;
import com.ws.services.activities.bean.ActivitiesBookingRequestBean;
import com.ws.services.activities.bean.ActivitiesFilterBean;
import com.ws.services.activities.bean.ActivitiesPaxDetailsBean;
import com.ws.services.activities.bean.ActivitiesQuestionBean;
import com.ws.services.activities.bean.ActivitiesSearchRequestBean;
import com.ws.services.activities.bean.ActivitiesSearchResponseBean;
import com.ws.services.flight.config.ServiceConfigModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the instance methods get the two services injected; the
 * static builders need no bean instance and take any services they use as parameters.
 */
@Component
public class ActivitiesHelperUtil<T> {
	/**
	 * Pattern used to parse adult and child dates of birth in saveAdultsDetails and
	 * saveChildrenDetails, so the page must send them as day-month-year separated by hyphens.
	 */
	private static final String DATE_FORMAT_TWO = "dd-MM-yyyy";
	/**
	 * Runs the raw supplier search inside getFilteredActivitiesResults.
	 */
	@Autowired
	HBDActivitiesService hbdActivitiesService;
	/**
	 * Applies the rule engine to search output and stores the ten-result cache entry, both inside
	 * getFilteredActivitiesResults.
	 */
	@Autowired
	ActivitiesServices  activitiesRestServices;
	/**
	 * Prefix placed before the cache-key log lines written by setFilteredResultsCache.
	 */
	private static String logStr ="[ActivitiesHelperUtil] ";

	/*
	 * This method is used to prepare reqeust for search of activities
	 * @param activitiesWidget
	 * @param userSessionBean
	 * @return searchRequestBean
	 */
	public static ActivitiesSearchRequestBean prepareSearchReq(ActivitiesWidget activitiesWidget,UserSessionBean userSessionBean) {
		ActivitiesSearchRequestBean searchRequestBean = new ActivitiesSearchRequestBean();
		ActivitiesFilterBean activitiesFilterBean = new ActivitiesFilterBean();
		List<ActivitiesFilterBean> filterList = null;
				try{
				    // The filter list always holds exactly one entry, of type "destination", whose
				    // value is the widget's destination text; the dates are copied as given, with
				    // no parsing or range check.
				    filterList = new ArrayList<ActivitiesFilterBean>();
				    activitiesFilterBean.setFilterValue(activitiesWidget.getDestination());
				    activitiesFilterBean.setFilterType("destination");
					filterList.add(activitiesFilterBean);
					searchRequestBean.setFilter(filterList);
					searchRequestBean.setFromDate(activitiesWidget.getTravelDate());
					searchRequestBean.setToDate(activitiesWidget.getReturnDate());
					searchRequestBean.setAgencyCode(userSessionBean.getAgencyCode());
				}catch (JSONException e) {
					TTPortalLog.printStackTrace(121, e);
				}
		return searchRequestBean;
	}
	
	
	
	/*
	 * This method is used to prepare reqeust for activities details
	 * @param activitiesWidget
	 * @param userSessionBean
	 * @return requestBean
	 */
	public static ActivitiesSearchRequestBean prepareActivityDetailReq(ActivitiesWidget activitiesWidget,UserSessionBean userSessionBean) {
		String activityCode = null;
		String reqDetails = null;
		List<String> paxAges = new ArrayList<String>();
		ActivitiesSearchRequestBean requestBean = new ActivitiesSearchRequestBean();
		try{
			// requestData is a JSON string with travelDate, returnDate and an optional
			// guestDetails object holding adultDetail and childDetail arrays; a null or malformed
			// string makes the JSONObject constructor throw, which ends in the RuntimeException
			// below.
			reqDetails = activitiesWidget.getRequestData();
			JSONObject searchReqObj = new JSONObject(reqDetails);
			
			// When either date is absent or JSON null, no request field is filled, an empty bean
			// is returned and the widget's adult and child counts are left untouched.
			if(!searchReqObj.isNull("travelDate") && !searchReqObj.isNull("returnDate")) {
				if(!searchReqObj.isNull("guestDetails")) {
					if(!searchReqObj.getJSONObject("guestDetails").isNull("adultDetail")) {
						JSONArray adultArray = searchReqObj.getJSONObject("guestDetails").getJSONArray("adultDetail");
						int noOfAdult=adultArray.length();
						// The adult count is written back onto the widget as a side effect, in
						// addition to the ages collected below.
						activitiesWidget.setNoOfAdults(noOfAdult);
						for (int i=0; i<noOfAdult; i++) {
							JSONObject adultObj =  adultArray.getJSONObject(i);
							// Ages are collected adults first, then children, each in array order;
							// two adults aged 30 and 32 with a child aged 8 give ["30","32","8"].
							// An entry without adultAge makes getString throw.
							paxAges.add(adultObj.getString("adultAge"));
						}
					}
					
					if(!searchReqObj.getJSONObject("guestDetails").isNull("childDetail")) {
						JSONArray childArray = searchReqObj.getJSONObject("guestDetails").getJSONArray("childDetail");
						int noOfAdult=childArray.length();
						// The child count is written back onto the widget in the same way as the
						// adult count.
						activitiesWidget.setNoOfChilds(noOfAdult);
						for (int i=0; i<noOfAdult; i++) {
							JSONObject childObj =  childArray.getJSONObject(i);
							paxAges.add(childObj.getString("childAge"));
						}
					}
				}
					activityCode = activitiesWidget.getActivityCode();
				    TTPortalLog.info(113, "paxAGES List"+""+paxAges.size());
				    // paxAges is set even when guestDetails is absent, so the request then carries
				    // an empty list rather than no list.
				    requestBean.setPaxAges(paxAges);
					requestBean.setFromDate(searchReqObj.getString("travelDate"));
					requestBean.setToDate(searchReqObj.getString("returnDate"));
					requestBean.setActivityCode(activityCode);
					requestBean.setAgencyCode(userSessionBean.getAgencyCode());
			}
			
			}catch (Exception e) {
				// a malformed request must not be passed on partly filled
				TTPortalLog.printStackTrace(121, e);
				throw new RuntimeException(e);
			}
		return requestBean;
	}
	
	
	
	/*
	 * This method is used to prepare request for activities availability check
	 * @param activitiesWidget
	 * @param userSessionBean
	 * @return requestBean
	 */
	public static ActivitiesSearchRequestBean checkAvailability(ActivitiesWidget activitiesWidget,UserSessionBean userSessionBean) {
		
		List<String> paxAges = new ArrayList<String>();
		ActivitiesSearchRequestBean requestBean = new ActivitiesSearchRequestBean();
		// Unlike prepareActivityDetailReq, this reads the typed guest lists already bound to the
		// widget instead of parsing requestData, but it keeps the same adults-then-children age
		// order.
		requestBean.setActivityCode(activitiesWidget.getActivityCode());
		requestBean.setFromDate(activitiesWidget.getTravelDate());
		requestBean.setToDate(activitiesWidget.getReturnDate());
	    // The logged size counts adults only; children are not part of that number.
	    TTPortalLog.info(113, "pax Ages Size = "+(activitiesWidget.getGuestDetails() != null && activitiesWidget.getGuestDetails().getAdultDetail() != null ? activitiesWidget.getGuestDetails().getAdultDetail().size() : 0));
		if(activitiesWidget.getGuestDetails() != null) {
			if(activitiesWidget.getGuestDetails().getAdultDetail() != null) {
				for(int i=0;i<activitiesWidget.getGuestDetails().getAdultDetail().size();i++) {
					paxAges.add(activitiesWidget.getGuestDetails().getAdultDetail().get(i).getAdultAge());
				}
			}

			if(activitiesWidget.getGuestDetails().getChildDetail() != null) {
			   for(int i=0;i<activitiesWidget.getGuestDetails().getChildDetail().size();i++) {
				      paxAges.add(activitiesWidget.getGuestDetails().getChildDetail().get(i).getChildAge());
			   }
			}
			// paxAges is set only when guestDetails is present, so with no guest details the field
			// is left unset on the request.
			requestBean.setPaxAges(paxAges);;
			
		}
		requestBean.setAgencyCode(userSessionBean.getAgencyCode());
		
		return requestBean;
	}
	/*
	 * This method is used to prepare request for activities booking
	 * @param activitiesBookingBean
	 * @param userSessionBean
	 * @return bookingRequestBean
	 */
	public static ActivitiesBookingRequestBean activitiesBooking(ActivitiesBookingBean activitiesBookingBean,UserSessionBean userSessionBean) {
		ActivitiesBookingRequestBean bookingRequestBean = new ActivitiesBookingRequestBean();
		ActivitiesPaxDetailsBean paxDetails = null;
		ActivitiesBean activitiesBean = new ActivitiesBean();
		List<ActivitiesPaxDetailsBean> paxDetailsList = new ArrayList<ActivitiesPaxDetailsBean>();
		List<ActivitiesBean> activities = new ArrayList<ActivitiesBean>();
		activitiesBean.setFromDate(activitiesBookingBean.getFromDate());
		activitiesBean.setToDate(activitiesBookingBean.getToDate());
	
		// selectModality is the JSON of the chosen modality, and only the rateKey of its first
		// rate is used; an empty rates array makes getJSONObject(0) throw to the caller, since
		// this method catches nothing.
		String modalityDetails = activitiesBookingBean.getSelectModality();
		TTPortalLog.info(113, "reqDetails****"+modalityDetails);
		JSONObject modalityObj = new JSONObject(modalityDetails);
		if(!modalityObj.isNull("rates")) {
			if(!modalityObj.isNull("rates")) {
				JSONArray modalityRatesArray = modalityObj.getJSONArray("rates");
				String rateKey = modalityRatesArray.getJSONObject(0).getString("rateKey");
				activitiesBean.setRateKey(rateKey);
			}
		}
		
		// Both the preferred and the service language are fixed to "en" for every booking.
		activitiesBean.setPreferedLanguage("en");
		activitiesBean.setServiceLanguage("en");
		// The client reference is the current time as twelve digits (day, month, two-digit year,
		// hours, minutes, seconds) followed by a fixed suffix, so two requests built in the same
		// second get the same reference.
		bookingRequestBean.setClientReference(new SimpleDateFormat("ddMMyyHHmmss").format(new Date())+"000#acme");

		
		if(activitiesBookingBean.getGuestList() != null) {
			if(activitiesBookingBean.getGuestList().getAdultDetail() != null) {
				// Each adult, and each child below, becomes one pax entry with type, age and names
				// only; contact details reach the request solely through the holder fields set
				// from the first adult.
				for(int i=0;i<activitiesBookingBean.getGuestList().getAdultDetail().size();i++) {	
					paxDetails = new ActivitiesPaxDetailsBean();
					paxDetails.setPaxType("ADULT");   
					paxDetails.setPaxAge(activitiesBookingBean.getGuestList().getAdultDetail().get(i).getAdultAge());
					String adultEmail=activitiesBookingBean.getGuestList().getAdultDetail().get(i).getAdultEmail();
					paxDetails.setPaxName(activitiesBookingBean.getGuestList().getAdultDetail().get(i).getAdultFirstName());
					paxDetails.setPaxSurname(activitiesBookingBean.getGuestList().getAdultDetail().get(i).getAdultLastName());
					String telephone=activitiesBookingBean.getGuestList().getAdultDetail().get(i).getAdultMobile();
					paxDetailsList.add(paxDetails); 
				}
			}

			if(activitiesBookingBean.getGuestList().getChildDetail() != null) {
				for(int i=0;i<activitiesBookingBean.getGuestList().getChildDetail().size();i++) {
					paxDetails = new ActivitiesPaxDetailsBean();
					//set pax paxDetails               
					paxDetails.setPaxType("CHILD");   
					paxDetails.setPaxAge(activitiesBookingBean.getGuestList().getChildDetail().get(i).getChildAge());
					String childEmail=activitiesBookingBean.getGuestList().getChildDetail().get(i).getChildEmail();
					paxDetails.setPaxName(activitiesBookingBean.getGuestList().getChildDetail().get(i).getChildFirstName());
					paxDetails.setPaxSurname(activitiesBookingBean.getGuestList().getChildDetail().get(i).getChildLastName());
					String telephone=activitiesBookingBean.getGuestList().getChildDetail().get(i).getChildMobile();
					paxDetailsList.add(paxDetails); 

				}
			}        
			// The holder is always the first adult, so when a guest list is present its adult list
			// must be non-null and non-empty, or get(0) throws.
			bookingRequestBean.setEmail(activitiesBookingBean.getGuestList().getAdultDetail().get(0).getAdultEmail());
			bookingRequestBean.setHoldername(activitiesBookingBean.getGuestList().getAdultDetail().get(0).getAdultFirstName());
			bookingRequestBean.setHoldersurname(activitiesBookingBean.getGuestList().getAdultDetail().get(0).getAdultLastName());
			bookingRequestBean.setTelephone(activitiesBookingBean.getGuestList().getAdultDetail().get(0).getAdultMobile());
		}

		
		// All guests go on the single ActivitiesBean, so the request always carries exactly one
		// activity.
		activitiesBean.setPaxDetail(paxDetailsList);
		activities.add(activitiesBean); 
		
	    bookingRequestBean.setActivities(activities);
		bookingRequestBean.setAgencyCode(userSessionBean.getAgencyCode());
		
		return bookingRequestBean;
	}

		/*
		 * This method is used to prepare request for activities pre booking
		 * @param activitiesBookingBean
		 * @param userSessionBean
		 * @return bookingRequestBean
		 */
		public static ActivitiesBookingRequestBean preConfirmBookingActivities(ActivitiesBookingBean activitiesBookingBean,UserSessionBean userSessionBean) {
			ActivitiesBookingRequestBean bookingRequestBean = new ActivitiesBookingRequestBean();
			ActivitiesBean activitiesBean = new ActivitiesBean();
			List<ActivitiesQuestionBean> activitiesQuestionList = new ArrayList<ActivitiesQuestionBean>();
			List<ActivitiesPaxDetailsBean> paxDetailsList = new ArrayList<ActivitiesPaxDetailsBean>();
			List<ActivitiesBean> activities = new ArrayList<ActivitiesBean>();
			// Differs from activitiesBooking in two ways: guests come from the guestDetails JSON
			// string rather than typed lists, and the supplier's questions are answered.
			activitiesBean.setFromDate(activitiesBookingBean.getFromDate());
			activitiesBean.setToDate(activitiesBookingBean.getToDate());
			String adultEmail = "";
			String telephone = "";
		
			String modalityDetails = activitiesBookingBean.getSelectModality();
			TTPortalLog.info(113, "reqDetails****"+modalityDetails);
			JSONObject modalityObj = new JSONObject(modalityDetails);
			if(!modalityObj.isNull("rates")) {
				if(!modalityObj.isNull("rates")) {
					JSONArray modalityRatesArray = modalityObj.getJSONArray("rates");
					String rateKey = modalityRatesArray.getJSONObject(0).getString("rateKey");
					activitiesBean.setRateKey(rateKey);
				}
			}
			
			activitiesBean.setPreferedLanguage("en");
			activitiesBean.setServiceLanguage("en");
			// Each question in questionList is paired by position with the answer at the same
			// index of getAnswerList(), so the answer list must be at least as long and in the
			// same order; questions Q1 and Q2 with answers ["A","B"] send Q1=A and Q2=B.
			if(!modalityObj.isNull("questionList")) {
				if(!modalityObj.getJSONArray("questionList").equals("")) {
					JSONArray questionArray = modalityObj.getJSONArray("questionList");
					for(int i=0;i<questionArray.length();i++) {
						ActivitiesQuestionBean questionBean = new ActivitiesQuestionBean();
						JSONObject questionObj = questionArray.getJSONObject(i);
						questionBean.setAnswer(activitiesBookingBean.getAnswerList().get(i));
						questionBean.setQuestionCode(questionObj.getString("questionCode"));
						questionBean.setQuestionText(questionObj.getString("questionText"));
						questionBean.setRequired(questionObj.getString("required"));
						activitiesQuestionList.add(questionBean); 
					}
					activitiesBean.setQuestionList(activitiesQuestionList);
				}
				
			}
			
			
			bookingRequestBean.setClientReference(new SimpleDateFormat("ddMMyyHHmmss").format(new Date())+"000#acme");
		
			// getGuestDetails() must be a JSON object string with optional adultDetail and
			// childDetail arrays, the shape returned by setGuestDetails; a null or malformed
			// string throws here.
			JSONObject guestJson = new JSONObject(activitiesBookingBean.getGuestDetails());
			if(guestJson != null) {
			if(!guestJson.isNull("adultDetail")){
				JSONArray adultArray = guestJson.getJSONArray("adultDetail");
				for(int a=0;a<adultArray.length();a++) {
					JSONObject adultObj = adultArray.getJSONObject(a);
					ActivitiesPaxDetailsBean paxDetails = new ActivitiesPaxDetailsBean();
					paxDetails.setPaxType("ADULT");
					// optString turns a missing field into an empty string, so a guest lacking an
					// age or a name still gets a pax entry with blank values instead of failing.
					paxDetails.setPaxAge(adultObj.optString("adultAge"));
					paxDetails.setPaxName(adultObj.optString("adultFirstName"));
					paxDetails.setPaxSurname(adultObj.optString("adultLastName"));
					paxDetailsList.add(paxDetails);
					// Only the first adult supplies the holder email, name, surname and telephone.
					// Each is set only when present and non-empty, so a blank value leaves that
					// holder field unset.
					if(a==0) {
						String adultAge="";
						String adultDateOfBirth="";
						
					if(!adultObj.isNull("adultAge")){
						if(!adultObj.getString("adultAge").equals("")) {
							adultAge=adultObj.getString("adultAge");
						}
					}
					
					if(!adultObj.isNull("adultDateOfBirth")){
						if(!adultObj.getString("adultDateOfBirth").equals("")) {
							adultDateOfBirth=adultObj.getString("adultDateOfBirth");
						}
					}
					
					if(!adultObj.isNull("adultEmail")){
						if(!adultObj.getString("adultEmail").equals("")) {
							 adultEmail = adultObj.getString("adultEmail");
							bookingRequestBean.setEmail(adultObj.getString("adultEmail"));
						}
					}
					if(!adultObj.isNull("adultFirstName")){
						if(!adultObj.getString("adultFirstName").equals("")) {
							bookingRequestBean.setHoldername(adultObj.getString("adultFirstName"));
						}
					}
					
					if(!adultObj.isNull("adultLastName")){
						if(!adultObj.getString("adultLastName").equals("")) {
							bookingRequestBean.setHoldersurname(adultObj.getString("adultLastName"));
						}
					}
					
					if(!adultObj.isNull("adultMobile")){
						if(!adultObj.getString("adultMobile").equals("")) {
							 telephone = adultObj.getString("adultMobile");
							bookingRequestBean.setTelephone(adultObj.getString("adultMobile"));
						}
					}
					
					String adultTitle= "";
					if(!adultObj.isNull("adultTitle")){
						if(!adultObj.getString("adultTitle").equals("")) {
							 adultTitle = adultObj.getString("adultTitle");
						}
							
					}
					}
				}
			}
			
			// Children get pax entries the same way adults do but never affect the holder fields.
			if(!guestJson.isNull("childDetail")){
				JSONArray childArray = guestJson.getJSONArray("childDetail");
				for(int c=0;c<childArray.length();c++) {
					JSONObject childObj = childArray.getJSONObject(c);
					ActivitiesPaxDetailsBean paxDetails = new ActivitiesPaxDetailsBean();
					paxDetails.setPaxType("CHILD");
					paxDetails.setPaxAge(childObj.optString("childAge"));
					paxDetails.setPaxName(childObj.optString("childFirstName"));
					paxDetails.setPaxSurname(childObj.optString("childLastName"));
					paxDetailsList.add(paxDetails);
				}
			}
			}
			// As in activitiesBooking, every guest is attached to the one activity the request
			// carries.
			activitiesBean.setPaxDetail(paxDetailsList);
			activities.add(activitiesBean); 
			bookingRequestBean.setActivities(activities);
			bookingRequestBean.setAgencyCode(userSessionBean.getAgencyCode());
			
			return bookingRequestBean;
		}
		
	/*
	 *  This method returns the guest details from
	 *  activitiesBookingBean.getRequestData()
	 */
	public static String setGuestDetails(ActivitiesBookingBean activitiesBookingBean) {
		JSONObject requestObj;
		JSONObject guestDetails;
		// Pulls the guestDetails object out of the stored request JSON and returns it serialized
		// again; a missing guestDetails key makes getJSONObject throw, and nothing here catches
		// it.
		String requestData = activitiesBookingBean.getRequestData();
		requestObj = new JSONObject(requestData);
		guestDetails = requestObj.getJSONObject("guestDetails");
		
		guestDetails.toString();
		return guestDetails.toString();
	}
	
	public static String prepareKeyForAutoSuggestActivity(String searchInput) {
		String activitySearchKey = null; 
		String filterType = null; 
		try{
		    filterType = "ACT_";
		    StringBuilder searchKeyBuilder = new StringBuilder("");
		    // The key is "ACT_" followed by the input with all whitespace removed, so "New York "
		    // becomes "ACT_NewYork" and inputs differing only in spacing share a key; a null input
		    // fails inside the try and the method returns null.
		    searchKeyBuilder.append(filterType.replaceAll("\\s", "")).append(searchInput.replaceAll("\\s", ""));
		    activitySearchKey = searchKeyBuilder.toString();
		   	    
		}catch (Exception e) {
			TTPortalLog.printStackTrace(121, e);
		}
		return activitySearchKey;
		
	}


	public static ActivitiesBookingRequestBean reconfirmBookingActivities(
			ActivitiesBookingBean activitiesBookingBean,
			UserSessionBean userSessionBean) {
		// Reconfirmation sends only the supplier booking reference, a fixed "en" language and the
		// agency code; no guest or rate data is included.
		ActivitiesBookingRequestBean bookingRequestBean = new ActivitiesBookingRequestBean();
		bookingRequestBean.setLanguage("en");
		bookingRequestBean.setBookingReference(activitiesBookingBean.getSupplierBookingRef());
		bookingRequestBean.setAgencyCode(userSessionBean.getAgencyCode());
		return bookingRequestBean;

	}
	/*
	 * 
	 * 
	 * To Save Adult Details
	 */
	public void saveAdultsDetails(List<AdultDetails> guestDetailsList , List<CountryBean> countryBean,PaxService paxService,UserSessionBean userSessionBean,HttpSession session) {
		int paxId = -1;
		try{
			int paxCount = 0;
			for (AdultDetails adultDetails : guestDetailsList) {
				PaxModel pax = new PaxModel();
								
				// Each adult becomes a PaxModel with status 1, creation and update times of now,
				// and the session user as creator.
				pax.setPaxType(String.valueOf(CommonPortalUtil.setPassengerTypeInToBean("ADT")));
				pax.setTitle(CommonPortalUtil.calTitleEnum(adultDetails.getAdultTitle()));
				pax.setFirstName(adultDetails.getAdultFirstName());
				pax.setLastName(adultDetails.getAdultLastName());
				
				// Date-of-birth text is parsed with the day-month-year pattern; what an
				// unparseable value yields is decided by CommonUtil.
				Date d=CommonUtil.convertStringToDate(adultDetails.getAdultDateOfBirth(), DATE_FORMAT_TWO);
				pax.setDob(d);
				pax.setEmail(adultDetails.getAdultEmail());
				pax.setPhone(adultDetails.getAdultMobile());
				// The address is set only when non-empty, so a blank address leaves the model's
				// address unset.
				if(adultDetails.getAdultAddress() != null && !adultDetails.getAdultAddress().isEmpty())
				{
					pax.setAddress(adultDetails.getAdultAddress());
				}
				pax.setCreatedBy(userSessionBean.getUserId());
				pax.setCreatedDate(new Date());
				pax.setUpdateDate(new Date());
				pax.setStatus(1);
				
				String gender = "";
				// Gender is inferred from the title: Ms, Mrs or Miss in any letter case give
				// Female, and every other title, including null, gives Male.
				if(!"Ms".equalsIgnoreCase(adultDetails.getAdultTitle()) && !"Mrs".equalsIgnoreCase(adultDetails.getAdultTitle()) && !"Miss".equalsIgnoreCase(adultDetails.getAdultTitle())){
					gender="Male";
				}else{
					gender= "Female"; 
				}
				
				pax.setGender(CommonPortalUtil.calGender(gender));
				
				String nationality="";
				// A null or empty nationality is passed to the country lookup as an empty string.
				if(adultDetails.getAdultNationality()!=null && !"".equalsIgnoreCase(adultDetails.getAdultNationality())){
					nationality=adultDetails.getAdultNationality();
				}
				pax.setNationality(CommonPortalUtil.fetchCountryIdByName(countryBean,nationality));
				
				// Validation doubles as a duplicate check. When it reports true, its integer
				// result is the id of the matching pax, which is reused; when false, the pax is
				// saved and the new id is read from the returned model. Either way the id is
				// written back onto the guest as text.
				ResultBean resultBean = paxService.paxValidationForHotel(pax);
				if(!resultBean.getResultBoolean()){
					ResultBean resultBean1 = paxService.savePax(pax);							
					PaxModel paxObject = (PaxModel)resultBean1.getResultObject();
					paxId = paxObject.getId();
					adultDetails.setPaxId(String.valueOf(paxId));
					
				}else {
					paxId = resultBean.getResultInteger();
					adultDetails.setPaxId(String.valueOf(paxId));
				}
				// Only the first adult's id goes into the session as "savedPaxId"; later adults
				// never overwrite it.
				if(paxCount == 0) {
					session.setAttribute("savedPaxId", paxId);
				}
				paxCount++;
			}
			
		}catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
			// Any failure is logged and rethrown unchecked, which stops the loop, while adults
			// processed before it stay saved and keep their pax ids.
			throw new RuntimeException(e);
		}
	}

	/*
	 * 
	 * 
	 * To Save Child details
	 */
	public void saveChildrenDetails(List<ChildDetails> guestDetailsList , List<CountryBean> countryBean,PaxService paxService,UserSessionBean userSessionBean) {
		try{
			// Mirrors saveAdultsDetails for children with pax type "CHD", except that no address
			// is stored and nothing is written to the session.
			for (ChildDetails childDetails : guestDetailsList) {
				PaxModel pax = new PaxModel();
								
				pax.setPaxType(String.valueOf(CommonPortalUtil.setPassengerTypeInToBean("CHD")));
				pax.setTitle(CommonPortalUtil.calTitleEnum(childDetails.getChildTitle()));
				pax.setFirstName(childDetails.getChildFirstName());
				pax.setLastName(childDetails.getChildLastName());
				Date d=CommonUtil.convertStringToDate(childDetails.getChildDateOfBirth(), DATE_FORMAT_TWO);
				pax.setDob(d);
				pax.setEmail(childDetails.getChildEmail());
				pax.setPhone(childDetails.getChildMobile());
				
				String gender = "";
				// Same title-based gender rule as for adults: only Ms, Mrs or Miss give Female.
				if(!"Ms".equalsIgnoreCase(childDetails.getChildTitle()) && !"Mrs".equalsIgnoreCase(childDetails.getChildTitle()) && !"Miss".equalsIgnoreCase(childDetails.getChildTitle())){
					gender="Male";
				}else{
					gender= "Female"; 
				}
				
				pax.setGender(CommonPortalUtil.calGender(gender));
				pax.setCreatedBy(userSessionBean.getUserId());
				pax.setCreatedDate(new Date());
				pax.setUpdateDate(new Date());
				pax.setStatus(1);
				
				String nationality="";
				if(childDetails.getChildNationality()!=null && !"".equalsIgnoreCase(childDetails.getChildNationality())){
					nationality=childDetails.getChildNationality();
				}
				pax.setNationality(CommonPortalUtil.fetchCountryIdByName(countryBean,nationality));
				
				// Same reuse rule as for adults: a positive validation result supplies an existing
				// id, otherwise a new pax is saved.
				ResultBean resultBean = paxService.paxValidationForHotel(pax);
				if(!resultBean.getResultBoolean()){
					ResultBean resultBean1 = paxService.savePax(pax);							
					PaxModel paxObject = (PaxModel)resultBean1.getResultObject();
					childDetails.setPaxId(String.valueOf(paxObject.getId()));
					
				}else {
					int paxId = resultBean.getResultInteger();
					childDetails.setPaxId(String.valueOf(paxId));
				}
			}
		
		
		}catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
			// As with adults, children saved before a failure keep their records and ids when the
			// exception propagates.
			throw new RuntimeException(e);
		}
	}
	

	
	/*
	 * 
	 *  To Prepare Order Modal for activities
	 */
	
		public static AgentOrderModal processAgentDetail(ActivitiesBookingBean activitiesBookingBean,UserSessionBean userSessionBean,ActivitiesManager activitiesManager,List<PaxModel> guestList) {
		
		AgentOrderModal agentOrderModal = new AgentOrderModal();
		// Both selection strings are parsed before the try, so malformed modality or activity JSON
		// throws to the caller instead of being logged.
		JSONObject selectModalityObj = new JSONObject(activitiesBookingBean.getSelectModality());
		JSONObject selectedActivity = new JSONObject(activitiesBookingBean.getSelectActivity());
		
		try {
			String agencyDetailJson = userSessionBean.getAgencyDetailsJson();
			// The agency details are a JSON array whose first element is itself an array;
			// positions 1 and 3 supply the name parts of the order id, and positions 9 and 10
			// supply the agency and branch ids.
			JSONArray jsonArray = new JSONArray(agencyDetailJson);
			JSONArray newJsonArray = jsonArray.getJSONArray(0);
			Object agencyNameObj = newJsonArray.get(1);
			Object branchNameObj = newJsonArray.get(3);
			Object agencyIdobj = newJsonArray.get(9);
			Object branchIdobj = newJsonArray.get(10);
			// Each name is cut to its first three characters, and shorter names are used whole, so
			// "Sunrise" and "Central" give "Sun" and "Cen"; a JSON null becomes the text "null"
			// and is cut to "nul".
			String agencySub = String.valueOf(agencyNameObj).length() > 3 ? String.valueOf(agencyNameObj).substring(0, 3) : String.valueOf(agencyNameObj);
			String branchSub = String.valueOf(branchNameObj).length() > 3 ? String.valueOf(branchNameObj).substring(0, 3) : String.valueOf(branchNameObj);
			// String.valueOf never yields null here, so generateOrderId always takes its
			// agency-plus-branch path, giving ids such as "SunCen" followed by the next sequence
			// number.
			String orderId = generateOrderId(agencySub, branchSub, activitiesManager);
			
			
			agentOrderModal.setCreatedBy(userSessionBean.getUserId());
			agentOrderModal.setCreationTime(new Date());
			// The agent id must be numeric text; a parse failure lands in the catch and leaves the
			// rest of the order unset.
			agentOrderModal.setLastUpdatedBy(Integer.parseInt(userSessionBean.getAgentId()));
			agentOrderModal.setLastModTime(new Date());
			// The order total is the amount of the first totalAmount entry of the first rate,
			// parsed as a double, while the currency comes from the selected activity's
			// currencyCode, not from the rate.
			JSONObject modalityRates =selectModalityObj.getJSONArray("rates").getJSONObject(0);
			String totalAmount=modalityRates.getJSONArray("totalAmount").getJSONObject(0).getString("amount");
			agentOrderModal.setOrderCurrency(selectedActivity.getString("currencyCode"));
			agentOrderModal.setOrderTotal(Double.parseDouble(totalAmount));
			agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
			agentOrderModal.setBranchId(String.valueOf(branchIdobj));
			agentOrderModal.setFactsId("0");
			agentOrderModal.setFactsInvoiceLink("wwww");
			agentOrderModal.setFactsInvoiceNo("dff");
			agentOrderModal.setOrderId(orderId);
			agentOrderModal.setOrderStatus(0);
			agentOrderModal.setAgentBookingStatus(1);
			agentOrderModal.setOrderType(1);
			// Only the first pax of guestList becomes an order customer, and it is linked back to
			// this order.
			List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(userSessionBean, agentOrderModal,guestList);
			agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
		} catch (Exception e) {
			// After a failure inside the try, the partly filled modal is still returned, so the
			// result alone does not show whether every field was set.
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}
	
	/**
	 * create agent order Id
	 * 
	 * @param agency
	 * @param branch
	 * @return
	 */
	public static String generateOrderId(String agency, String branch,ActivitiesManager activitiesManager) {
		String orderId = null;
		try {
			// The sequence counter is keyed by the same text that prefixes the id, so each
			// agency-branch prefix has its own numbering; when agency is null the branch alone is
			// both prefix and key, and if the lookup throws the method logs it and returns null.
			if (agency != null) {
				orderId = agency + branch + activitiesManager.getNextIdForOrder(agency + branch);
			} else {
				orderId = branch + activitiesManager.getNextIdForOrder(branch);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return orderId;
	}
	
	/**
	 * create agent order Customer Modal (only for the first passenger)
	 * 
	 * @param sessionBean
	 * @param agentOrderModal
	 * @param paxModelList
	 * @return List<AgentOrderCustomerModal>
	 */
	
	
	private static List<AgentOrderCustomerModal> makeCustomerModal(UserSessionBean sessionBean,
			AgentOrderModal agentOrderModal, List<PaxModel> paxModelList) {

		List<AgentOrderCustomerModal> agentOrderCustomerModals = new ArrayList<>();
		// A null or empty pax list yields an empty customer list rather than null.
		if (paxModelList != null && !paxModelList.isEmpty()) {
			for (PaxModel paxModel : paxModelList) {
				AgentOrderCustomerModal agentOrderCustomerModal = new AgentOrderCustomerModal();
				agentOrderCustomerModal = setAgentCustomerDetail(agentOrderCustomerModal, sessionBean, paxModel);
				agentOrderCustomerModal.setAgentModal(agentOrderModal);
				agentOrderCustomerModals.add(agentOrderCustomerModal);
				break;
			}
		}
		return agentOrderCustomerModals;

	}

	/**
	 * set Agent Customer Detail
	 * 
	 * @param agentOrderCustomerModal
	 * @param sessionBean
	 * @param paxModel
	 * @return AgentOrderCustomerModal
	 */
	private static AgentOrderCustomerModal setAgentCustomerDetail(AgentOrderCustomerModal agentOrderCustomerModal,
			UserSessionBean sessionBean, PaxModel paxModel) {
		// A non-null, non-empty company id makes the customer corporate: it fills the corporate id
		// here and sets customer type 1 below, otherwise the type is 0.
		if (paxModel.getCompanyId() != null && !"".equalsIgnoreCase(String.valueOf(paxModel.getCompanyId()))) {
			agentOrderCustomerModal.setCorporateId(String.valueOf(paxModel.getCompanyId()));
		}
		// The pax id serves as both traveller id and customer reference id, and the sequence is
		// fixed at 1 because only one customer is created per order.
		agentOrderCustomerModal.setTravellerId(String.valueOf(paxModel.getId()));
		agentOrderCustomerModal.setTitle(CommonPortalUtil.calTitleEnum(paxModel.getTitleName()));
		agentOrderCustomerModal.setFirstName(paxModel.getFirstName());
		agentOrderCustomerModal.setLastName(paxModel.getLastName());
		agentOrderCustomerModal.setAddress(paxModel.getAddress());
		agentOrderCustomerModal.setCity("");
		// Country receives the pax nationality value, while city and identity number are left
		// blank.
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
		agentOrderCustomerModal.setIdentityNo("");

		return agentOrderCustomerModal;
	}
	public static String getFilteredResultsCache(ActivitiesResultRequestBean activitiesResultRequestBean,
			AgentService agentServices, ActivitiesServices activitiesRestServices,
			RuleSimulationService ruleSimulationService, UserSessionBean userSessionBean,String records) {
		String supProdJson;
		String filteredResponse = null;
		try {
			// Builds a fresh search request from the widget held on the result bean, attaches the
			// supplier service config and stores it back on the bean before the service call reads
			// it.
			supProdJson = userSessionBean.getProductSupplierJson();
			ActivitiesSearchRequestBean searchRequestBean = new ActivitiesSearchRequestBean();
			ServiceConfigModel configModel = ActivitiesRestUtil.prepareServiceConf(supProdJson);
			searchRequestBean = prepareSearchReq(activitiesResultRequestBean.getActivitiesWidget(),userSessionBean);
			searchRequestBean.setServiceConfigModel(configModel);
			activitiesResultRequestBean.setSearchRequestBean(searchRequestBean);
			// "allRec" in any letter case fetches the full filtered result; any other value,
			// including null, fetches the ten-item one.
			if("allRec".equalsIgnoreCase(records)) {
			  	filteredResponse = activitiesRestServices.getFilteredResult(activitiesResultRequestBean, userSessionBean, ruleSimulationService,
					agentServices);
			}else {
				filteredResponse = activitiesRestServices.getTenFilteredResult(activitiesResultRequestBean, userSessionBean, ruleSimulationService,
						agentServices);
			}
		}catch (JSONException e) {
			// Only JSONException is caught, and on it the method returns null; any other failure
			// propagates to the caller.
			TTPortalLog.printStackTrace(121, e);
		}
		
		return filteredResponse;
	}
	public String getFilteredActivitiesResults(ActivitiesWidget activitiesWidget,
			AgentService agentServices, UserSessionBean userSessionBean, RuleSimulationService ruleSimulationService) {
		String suppProdJson = "";
		List<ActivitiesBean> activityTenRecommList = new ArrayList<>();
		ActivitiesResultRequestBean activitiesResultRequestBean = new ActivitiesResultRequestBean();
		// The widget's markup settings are copied onto the result bean because fetchAgencyMarkup
		// reads them from there.
		activitiesResultRequestBean.setAgencyMarkup(activitiesWidget.getAgencyMarkup());
		ActivitiesSearchResponseBean activitiesSearchRespBean = null;
		double price = 0.0;
		double t3Markup = 0.0;
		double serviceChargePrice = 0.0;
		double discountPrice = 0.0;
		String jsonString = "";
		double totalAmtToPay = 0.0;
		double priceWithT3Markup = 0.0;
		double priceWithoutServiceCharge = 0.0;
		double totalAgencyMarkup = 0.0;
		double grossPrice = 0.0;
		String filteredResults ="";
		double totalPrice = 0.0;

		try {
			com.tt.ts.rest.common.util.CommonUtil<Object> commonUtil = new com.tt.ts.rest.common.util.CommonUtil<Object>();
			suppProdJson = userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel = ActivitiesRestUtil.prepareServiceConf(suppProdJson);
			ActivitiesSearchRequestBean searchRequestBean = prepareSearchReq(activitiesWidget,userSessionBean);
			searchRequestBean.setServiceConfigModel(configModel);
			// Search output passes through the rule engine before pricing, so each activity in its
			// output must carry the price, t3Markup, serviceChargePrice, discountPrice and
			// currencyName fields read below.
			jsonString = hbdActivitiesService.searchActivities(searchRequestBean);

			
			//for rule engine
			jsonString = activitiesRestServices.applyRuleEngineOnResult(jsonString,searchRequestBean, userSessionBean, ruleSimulationService);
			
			//To fetch Agency Markup
			if(userSessionBean.getAgencyCode() != null) {
				// Markup is looked up only when the session has an agency code; fetchAgencyMarkup
				// fills the markup type and value on the returned bean.
				activitiesResultRequestBean = fetchAgencyMarkup(activitiesResultRequestBean, agentServices, userSessionBean);
			}
			JSONObject activitiesResult = new JSONObject(jsonString);	
			JSONArray activitiesArr = activitiesResult.getJSONArray("activitiesList");
			
			for (int i = 0; i < activitiesArr.length(); i++) {
				JSONObject activityObj = activitiesArr.getJSONObject(i);
				price = Double.parseDouble(activityObj.getString("price"));
				t3Markup = activityObj.getDouble("t3Markup");
				serviceChargePrice = activityObj.getDouble("serviceChargePrice");
				discountPrice = activityObj.getDouble("discountPrice");
				// With price 100, t3Markup 10, service charge 5 and discount 15: totalAmtToPay is
				// 100, priceWithT3Markup 110, priceWithoutServiceCharge 95 and totalPrice 115.
				totalAmtToPay = price+t3Markup+serviceChargePrice-discountPrice;
				priceWithT3Markup = price+t3Markup;
				priceWithoutServiceCharge = (price+t3Markup)-discountPrice;
				totalPrice = price + serviceChargePrice + t3Markup ;
				
				// totalAgencyMarkup is reset from the configured value only when that value is
				// positive; otherwise it keeps whatever the previous activity left in it.
				if (activitiesResultRequestBean.getTotalAgencyMarkUp() > 0) {
					totalAgencyMarkup = activitiesResultRequestBean.getTotalAgencyMarkUp();
				}
				
				// Type 1 treats the markup as a percentage of the discounted total: with markup
				// 10, totalPrice 115 and discount 15, grossPrice is 115 + 100×0.10 − 15 = 110, and
				// the stored markup becomes the amount 10. Any other type adds the markup as a
				// flat amount to totalAmtToPay.
				if (activitiesResultRequestBean.getMarkUpType() == 1) {
					grossPrice = totalPrice + ((totalPrice - discountPrice) * (totalAgencyMarkup / 100)) - discountPrice;
					totalAgencyMarkup = ((totalPrice - discountPrice) * (totalAgencyMarkup / 100));
				} else {
					grossPrice = totalAmtToPay + totalAgencyMarkup;
				}
				
				activitiesArr.getJSONObject(i).put("grossPrice", grossPrice);
				activitiesArr.getJSONObject(i).put("totalAgencyMarkup", totalAgencyMarkup);
				
				activitiesArr.getJSONObject(i).put("totalAmtToPay", totalAmtToPay);
				activitiesArr.getJSONObject(i).put("priceWithT3Markup", priceWithT3Markup);
				activitiesArr.getJSONObject(i).put("priceWithoutServiceCharge", priceWithoutServiceCharge);
				activitiesArr.getJSONObject(i).put("supplierPrice", price);
				// Every activity carries the full result count and both the supplier and the
				// agency currency.
				activitiesArr.getJSONObject(i).put("totalResults", activitiesArr.length());
				activitiesArr.getJSONObject(i).put("supplierCurrency", activityObj.getString("currencyName"));
				activitiesArr.getJSONObject(i).put("agencyCurrency", userSessionBean.getAgencyCurrency());
			}
			// The enriched tree is serialized once; that string is both parsed into the response
			// bean and returned to the caller.
			jsonString = activitiesResult.toString();
			activitiesSearchRespBean=(ActivitiesSearchResponseBean)commonUtil.convertJSONIntoObject(jsonString,ActivitiesSearchResponseBean.class);
			if(activitiesSearchRespBean != null && !activitiesSearchRespBean.equals("")) {
				// The full list is sorted with SortActivitiesResult before the first ten are
				// taken; fewer than ten results are all kept, and an empty list makes get(0) below
				// throw, which the catch handles.
				Collections.sort(activitiesSearchRespBean.getActivitiesList(), new SortActivitiesResult());
				activityTenRecommList = activitiesSearchRespBean.getActivitiesList().stream()
				        .limit(10)
				        .collect(Collectors.toList());
				
				// Only the first of the ten entries carries the overall result count.
				activityTenRecommList.get(0).setTotalResults(activitiesSearchRespBean.getActivitiesList().size());
				
				activitiesResultRequestBean.setActivitiesWidget(activitiesWidget);
				activitiesResultRequestBean.setSearchRequestBean(searchRequestBean);
				activitiesResultRequestBean.setTenFilteredResult(HelperUtil.convertObjectIntoJson(activityTenRecommList));
				
				// The ten-item list is cached with "tenRec", which selects setTenFilteredResult,
				// and the search request set just above supplies the cache key.
				setFilteredResultsCache(activitiesResultRequestBean,activitiesRestServices,ruleSimulationService,userSessionBean,"tenRec");
				filteredResults = HelperUtil.convertObjectIntoJson(activityTenRecommList);
			}
			
			return jsonString;
		} catch (Exception e) {
			TTPortalLog.info(121, "Exception e ="+e);
			// After a failure the method returns the last value jsonString held: raw search
			// output, rule-engine output or the enriched JSON, depending on where it stopped.
			TTPortalLog.printStackTrace(121, e);
		}
		return jsonString;
	}
	
	public static void setFilteredResultsCache(ActivitiesResultRequestBean activitiesResultRequestBean,
			ActivitiesServices activitiesRestServices,RuleSimulationService ruleSimulationService,
			UserSessionBean userSessionBean,String records) {
		String filteredSetResponse = null; 
		try {
			// Needs a search request already on the bean, since its activitiesSearchKey becomes
			// the cache key recorded on the bean; a null request fails and is only logged.
			ActivitiesSearchRequestBean searchRequestBean = activitiesResultRequestBean.getSearchRequestBean();
			String cacheKey = "";
			// "allRec" stores the full filtered set and records the key as filteredResultCacheKey;
			// any other value stores the ten-item set and records the same key value as
			// filteredTenResultCacheKey.
			if("allRec".equalsIgnoreCase(records)) {
				filteredSetResponse = activitiesRestServices.setFilteredResult(activitiesResultRequestBean,userSessionBean.getAgentId(),userSessionBean.getBranchId(),ruleSimulationService);
				cacheKey =  searchRequestBean.getActivitiesSearchKey();
				TTPortalLog.info(103, logStr+" Filtered Result Key:::"+cacheKey);
				activitiesResultRequestBean.setFilteredResultCacheKey(cacheKey);
				
			}else {
				filteredSetResponse = activitiesRestServices.setTenFilteredResult(activitiesResultRequestBean,userSessionBean.getAgentId(),userSessionBean.getBranchId(),ruleSimulationService);
				cacheKey =  searchRequestBean.getActivitiesSearchKey();
				TTPortalLog.info(103, logStr+" Ten Filtered Result Key:::"+cacheKey);
				activitiesResultRequestBean.setFilteredTenResultCacheKey(cacheKey);
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
			// Failures are logged together with the service response obtained so far, and are not
			// rethrown.
			TTPortalLog.info(103, logStr+"filteredSetResponse after setting filtered results of Activities::::::::: '"+filteredSetResponse+"'");
		}
	}
	public static ActivitiesResultRequestBean fetchAgencyMarkup(
			ActivitiesResultRequestBean activitiesResultBean, AgentService agentServices,
			UserSessionBean userSessionBean) {
		ResultBean resultBean;
		AgencyMarkup agencyMarkup = activitiesResultBean.getAgencyMarkup();
		AgencyMarkupModel agencyMarkupModel = new AgencyMarkupModel();
		agencyMarkupModel.setStatus(1);
		agencyMarkupModel.setProductRefId(1);
		// The markup's own corporate id is the default, replaced below according to the passenger
		// type.
		int corporateId = agencyMarkup.getCorporateId();
		String agencyType = agencyMarkup.getPassengerType();
		// For "c-passenger" the corporate id is the text after the first hyphen of the first
		// passenger id, so "P-42" gives 42; an empty second part gives 0, and an id with nothing
		// after its only hyphen makes the index access throw.
		if (agencyType != null && !agencyType.isEmpty() && "c-passenger".equalsIgnoreCase(agencyType)) {
			List<String> passengerIdList = agencyMarkup.getPassengerIdList();
			if (passengerIdList != null && !passengerIdList.isEmpty()) {
				boolean condition = passengerIdList.get(0).split("-")[1] != null
						&& !"".equalsIgnoreCase(passengerIdList.get(0).split("-")[1]);
				corporateId = condition ? Integer.parseInt(passengerIdList.get(0).split("-")[1]) : 0;
			}
		} else if (agencyType != null && "corporate".equalsIgnoreCase(agencyType)) {
			// For "corporate" the first entry of the corporate id list is parsed; a null list or
			// null first entry gives 0, while an empty list makes get(0) throw.
			List<String> corporateList = agencyMarkup.getCorporateIdList();
			corporateId = corporateList != null && corporateList.get(0) != null
					? Integer.parseInt(corporateList.get(0)) : 0;
		}
		// The session agent id must be numeric text; it is written both to the portal markup and
		// to the query model.
		agencyMarkup.setAgencyId(Integer.parseInt(userSessionBean.getAgentId()));
		agencyMarkupModel.setCorporateId(corporateId);
		agencyMarkupModel.setDomOrInternational(agencyMarkup.getDomInt());
		agencyMarkupModel.setStatus(agencyMarkup.getStatus());
		agencyMarkupModel.setProductRefId(agencyMarkup.getProductRefId());
		agencyMarkupModel.setAgencyId(Integer.parseInt(userSessionBean.getAgentId()));
		resultBean = agentServices.fetchAgencyMarkup(agencyMarkupModel);
		// Only the first result row is used: element 1 is the markup type and element 2 the markup
		// value, both parsed as whole numbers, so a value such as "2.5" throws
		// NumberFormatException; with no rows the bean keeps its earlier type and value.
		if (resultBean.getResultList() != null && !resultBean.getResultList().isEmpty()) {
			Object[] markUpArr = (Object[]) resultBean.getResultList().get(0);
			activitiesResultBean.setMarkUpType(Integer.parseInt(String.valueOf(markUpArr[1])));
			activitiesResultBean.setTotalAgencyMarkUp(Integer.parseInt(String.valueOf(markUpArr[2])));
		}
		return activitiesResultBean;
	}
	
	public String prepareKeyForActivityDetail(ActivitiesWidget activitiesWidget,UserSessionBean userSessionBean) {
		StringBuilder activityDetailsKey = new StringBuilder("");
		String reqDetails = null;
		
		try{
			// The key is "ACT_", travelDate, returnDate and the activity code, each followed by
			// "_", then every adult and child age followed by "_", then the agency id; activity X1
			// with ages 30 and 8 ends in "X1_30_8_" plus the agency id.
			activityDetailsKey.append("ACT_");
			reqDetails = activitiesWidget.getRequestData();
			JSONObject searchReqObj = new JSONObject(reqDetails);
			// The dates are read with getString before the null checks below, so a missing date
			// throws here and the method returns just "ACT_".
			activityDetailsKey.append(searchReqObj.getString("travelDate")).append("_").append(searchReqObj.getString("returnDate")).append("_").append(activitiesWidget.getActivityCode()).append("_");
			if(!searchReqObj.isNull("travelDate") && !searchReqObj.isNull("returnDate")) {
				if(!searchReqObj.isNull("guestDetails")) {
					if(!searchReqObj.getJSONObject("guestDetails").isNull("adultDetail")) {
						JSONArray adultArray = searchReqObj.getJSONObject("guestDetails").getJSONArray("adultDetail");
						int noOfAdult=adultArray.length();
						// Like prepareActivityDetailReq, this writes the adult and child counts
						// back onto the widget and walks the ages in the same adults-then-children
						// order.
						activitiesWidget.setNoOfAdults(noOfAdult);
						for (int i=0; i<noOfAdult; i++) {
							JSONObject adultObj =  adultArray.getJSONObject(i);
							activityDetailsKey.append(adultObj.getString("adultAge")).append("_");
						}
					}
					
					if(!searchReqObj.getJSONObject("guestDetails").isNull("childDetail")) {
						JSONArray childArray = searchReqObj.getJSONObject("guestDetails").getJSONArray("childDetail");
						int noOfAdult=childArray.length();
						activitiesWidget.setNoOfChilds(noOfAdult);
						for (int i=0; i<noOfAdult; i++) {
							JSONObject childObj =  childArray.getJSONObject(i);
							activityDetailsKey.append(childObj.getString("childAge")).append("_");
						}
					}
				}
					// The agency id closes the key, so the same search made by different agencies
					// gets different keys.
					activityDetailsKey.append(userSessionBean.getAgencyId());
			   }
			
			}catch (Exception e) {
				TTPortalLog.printStackTrace(121, e);
			}
		return activityDetailsKey.toString();
	}
}
