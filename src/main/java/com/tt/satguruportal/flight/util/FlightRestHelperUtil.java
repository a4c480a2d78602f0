/*
 * Static helpers for the flight portal's REST layer. They turn JSON strings (supplier product
 * configuration, BSP commission results, airport lists) into model objects through
 * FlightHelperUtil.convertJSONIntoObject. They also build a saved search record, with one map
 * entry per journey leg, from a flight search request, and look up an airport's city or country id
 * by airport code. Agency fields from the session's agency JSON are copied into an
 * AgencyProfileInfo. The methods share no state: each creates its own converter and returns either
 * a new object or the one passed in.
 */
package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.flight.model.fivesearch.FiveSearchMapModal;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchModal;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.util.CommonUtil;
import com.ws.client.AgencyProfileInfo;
import com.ws.payment.bsp.bean.BspCommissionModel;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.config.ServiceConfigModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightRestHelperUtil {
	
	/**
	 * Key of the result array in the BSP commission response, read by processBSPCommison.
	 */
	public static final String RESULTLIST = "resultList";
	public static final String FLIGHT = "Flight";
	/**
	 * Key checked in each supplier product entry; an entry whose value equals FLIGHT, ignoring
	 * case, is the one processServiceConf converts.
	 */
	public static final String PRODUCTNAME = "productName";
	
	/**
	 * Trip type values compared case-insensitively against getTripType(); each picks one of the
	 * three branches in processLastSearchModal.
	 */
	private static final String ONEWAY = "OneWay";
	private static final String MULTICITY = "MultiCity";
	private static final String ROUNDTRIP = "RoundTrip";

	/**
	 * Process Serveice Configuration
	 * @param suppProductJson
	 * @return
	 */
	public static ServiceConfigModel processServiceConf(String suppProductJson) {
		// Stays null unless an entry named Flight is found and converted, so callers must handle a
		// null result.
		ServiceConfigModel serviceConfigModel =  null; 
		try {
		FlightHelperUtil<Object> flightHelperUtil = new FlightHelperUtil<Object>();
		JSONArray jsonArray = new JSONArray(suppProductJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				// getString throws when an entry has no productName, which sends control to the
				// catch and ends the search at that entry with a null result.
				String product = obj.getString(PRODUCTNAME);
				if(product != null && product.equalsIgnoreCase(FLIGHT)){
					serviceConfigModel = (ServiceConfigModel)flightHelperUtil.convertJSONIntoObject(obj.toString(), ServiceConfigModel.class);
					// Only the first Flight entry is used; later ones are ignored.
					break;
				}
			}
		}catch(Exception e){
			// Any parse or conversion failure is logged and swallowed rather than rethrown.
			TTPortalLog.printStackTrace(102, e);
			
		}
		return serviceConfigModel;

	}

	/**
	 * @param fiveSearchModal
	 * @param flightRequestBean
	 * @param userSessionBean
	 * @return
	 * @throws ParseException 
	 */
	public static FiveSearchModal processLastSearchModal(FiveSearchModal fiveSearchModal,
			FlightSearchRequestBean flightRequestBean, UserSessionBean userSessionBean) throws ParseException {
		// With a null request or session bean the modal comes back unchanged; fiveSearchModal
		// itself must be non-null because it is written to directly.
		if (flightRequestBean != null && userSessionBean != null) {
			// Leg dates must be in yyyy-MM-dd form; a date that does not match throws
			// ParseException to the caller.
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			fiveSearchModal.setCreationTime(CommonUtil.changeTime(new Date(), 0, 0, 0));
			fiveSearchModal.setLastModifiedBy(userSessionBean.getUserId());
			fiveSearchModal.setCreatedBy(userSessionBean.getUserId());
			fiveSearchModal.setLastModifiedTime(new Date());
			fiveSearchModal.setStatus(1);
			// The three trip-type checks below use distinct constants, so at most one branch runs.
			// A type that matches none leaves the map list as it was.
			fiveSearchModal.setSearchType(flightRequestBean.getTripType());

			if (flightRequestBean.getTripType().equalsIgnoreCase(ONEWAY)) {
				List<FiveSearchMapModal> fiveSearchMapModals = new ArrayList<FiveSearchMapModal>();
				FiveSearchMapModal fiveSearchMapModal = new FiveSearchMapModal();
				fiveSearchMapModal.setOrigin(flightRequestBean.getOrigin());
				fiveSearchMapModal.setDestination(flightRequestBean.getDestination());
				Date date = sdf.parse(flightRequestBean.getOnwardDate());
				fiveSearchMapModal.setJourneyDate(date);
				fiveSearchMapModal.setCabinClass(flightRequestBean.getCabinClass());
				// Joins the preferred airlines with commas, so a list of "AI" then "EK" becomes
				// "AI,EK". An empty or null list leaves the text empty.
				StringBuilder prefferedAirline = new StringBuilder();
				if (flightRequestBean.getPrefAirlines() != null
						&& !flightRequestBean.getPrefAirlines().isEmpty()) {
					int index = 0;
					for (String s : flightRequestBean.getPrefAirlines()) {
						if (index == 0) {
							prefferedAirline.append(s);
						} else if (index <= flightRequestBean
								.getPrefAirlines().size() - 1) {
							prefferedAirline.append(new StringBuilder(",")
									.append(s).toString());
						}
						index++;
					}
				}

				// The builder is always non-null, so the preferred airline is always set, as an
				// empty string when there are no preferences.
				if (prefferedAirline != null) {
					fiveSearchMapModal.setPrefferedAirline(prefferedAirline
							.toString());
				}
				// If any joined code contains "*", the whole joined string is also stored as the
				// alliance, not just the starred code.
				if (prefferedAirline != null
						&& prefferedAirline.toString().contains("*")) {
					fiveSearchMapModal
							.setAlliance(prefferedAirline.toString());
				}
				fiveSearchMapModal.setDateFlexible(flightRequestBean
						.getFlexibleDates());
				fiveSearchMapModal.setNonStop(flightRequestBean
						.isNonStopSearch());
				fiveSearchMapModal.setExcludeLcc(flightRequestBean
						.isExcludeLCCSearch());
				fiveSearchMapModal.setNearByAirport(flightRequestBean
						.isNearByAirportSearch());
				fiveSearchMapModal.setNoOfAdults(flightRequestBean
						.getNoOfAdults());
				fiveSearchMapModal.setNoOfChilds(flightRequestBean
						.getNoOfChilds());
				fiveSearchMapModal.setNoOfInfants(flightRequestBean
						.getNoOfInfants());
				
				// The multi-origin list is stored as its toString text, not as separate values.
				if ((flightRequestBean.getMultiOriginList() != null) && (!flightRequestBean.getMultiOriginList().isEmpty()  ) ) {
					fiveSearchMapModal.setMultiOriginList(flightRequestBean.getMultiOriginList().toString());
				}

				// Links the entry back to its parent search so the pair is saved as one record. A
				// one-way search has a single entry with sequence 1.
				fiveSearchMapModal.setFiveSearchModal(fiveSearchModal);
				fiveSearchMapModal.setSequence(1);
				fiveSearchMapModals.add(fiveSearchMapModal);
				fiveSearchModal.setFiveSearchMapModals(fiveSearchMapModals);
			}
			// Round trips get one entry per leg in getFlightSearchRequestList. Origin,
			// destination, date and cabin come from each leg; airline preferences, flags and
			// passenger counts come from the outer request.
			if (flightRequestBean.getTripType().equalsIgnoreCase(ROUNDTRIP)) {
				List<FiveSearchMapModal> fiveSearchMapModals = new ArrayList<FiveSearchMapModal>();
				// Sequence counter, starting at 1 and numbering the legs in list order.
				int i = 1;
				for (FlightSearchRequestBean searchBean : flightRequestBean
						.getFlightSearchRequestList()) {
					FiveSearchMapModal fiveSearchMapModal = new FiveSearchMapModal();
					fiveSearchMapModal.setSequence(i);
					fiveSearchMapModal.setOrigin(searchBean.getOrigin());
					fiveSearchMapModal.setDestination(searchBean
							.getDestination());
					Date date = sdf.parse(searchBean.getOnwardDate());
					fiveSearchMapModal.setJourneyDate(date);
					// The second leg's onward date is also copied to the first entry as its return
					// date. With two legs, entry 1 then carries both the outbound and the return
					// date. This relies on the first entry having been added already.
					if (i == 2) {
						fiveSearchMapModals.get(0)
								.setReturnJourneyDate(date);
					}
					fiveSearchMapModal.setCabinClass(searchBean
							.getCabinClass());
					StringBuilder prefferedAirline = new StringBuilder();
					if (flightRequestBean.getPrefAirlines() != null
							&& !flightRequestBean.getPrefAirlines()
									.isEmpty()) {
						int index = 0;
						for (String s : flightRequestBean.getPrefAirlines()) {
							if (index == 0) {
								prefferedAirline.append(s);
							} else if (index <= flightRequestBean
									.getPrefAirlines().size() - 1) {
								prefferedAirline.append(new StringBuilder(",")
										.append(s).toString());
							}
							index++;
						}
					}

					if (prefferedAirline != null) {
						fiveSearchMapModal.setPrefferedAirline(prefferedAirline
								.toString());
					}
					if (prefferedAirline != null
							&& prefferedAirline.toString().contains("*")) {
						fiveSearchMapModal.setAlliance(prefferedAirline
								.toString());
					}
					fiveSearchMapModal.setDateFlexible(flightRequestBean
							.getFlexibleDates());
					fiveSearchMapModal.setNonStop(flightRequestBean
							.isNonStopSearch());
					fiveSearchMapModal.setExcludeLcc(flightRequestBean
							.isExcludeLCCSearch());
					fiveSearchMapModal.setNearByAirport(flightRequestBean
							.isNearByAirportSearch());
					fiveSearchMapModal.setNoOfAdults(flightRequestBean
							.getNoOfAdults());
					fiveSearchMapModal.setNoOfChilds(flightRequestBean
							.getNoOfChilds());
					fiveSearchMapModal.setNoOfInfants(flightRequestBean
							.getNoOfInfants());
					
					if ((flightRequestBean.getMultiOriginList() != null) &&(!flightRequestBean.getMultiOriginList().isEmpty()  ) ) {
						fiveSearchMapModal.setMultiOriginList(flightRequestBean.getMultiOriginList().toString());
					}
					
					fiveSearchMapModal.setFiveSearchModal(fiveSearchModal);
					fiveSearchMapModals.add(fiveSearchMapModal);
					i++;
				}
				fiveSearchModal.setFiveSearchMapModals(fiveSearchMapModals);
			}
			// Multi-city entries store only route, date, cabin and passenger counts per leg;
			// airline preferences and search flags are not recorded.
			if (flightRequestBean.getTripType().equalsIgnoreCase(MULTICITY)) {
				List<FiveSearchMapModal> fiveSearchMapModals = new ArrayList<FiveSearchMapModal>();
				int i = 1;
				for (FlightSearchRequestBean searchBean : flightRequestBean
						.getFlightSearchRequestList()) {
					FiveSearchMapModal fiveSearchMapModal = new FiveSearchMapModal();
					fiveSearchMapModal.setSequence(i);
					fiveSearchMapModal.setOrigin(searchBean.getOrigin());
					fiveSearchMapModal.setDestination(searchBean
							.getDestination());
					Date date = sdf.parse(searchBean.getOnwardDate());
					fiveSearchMapModal.setJourneyDate(date);
					fiveSearchMapModal.setCabinClass(searchBean.getCabinClass());
					fiveSearchMapModal.setNoOfAdults(flightRequestBean.getNoOfAdults());
					fiveSearchMapModal.setNoOfChilds(flightRequestBean.getNoOfChilds());
					fiveSearchMapModal.setNoOfInfants(flightRequestBean.getNoOfInfants());
					fiveSearchMapModal.setFiveSearchModal(fiveSearchModal);
					fiveSearchMapModals.add(fiveSearchMapModal);
					i++;
				}
				fiveSearchModal.setFiveSearchMapModals(fiveSearchMapModals);
			}
		}
		return fiveSearchModal;
	}

	/**
	 * @param bspResultString
	 * @return
	 */
	public static List<BspCommissionModel> processBSPCommison(String bspResultString) {
		// Never returns null: the list is empty when resultList is missing or holds no elements.
		List<BspCommissionModel> bspCommissionModels = new ArrayList<BspCommissionModel>();
		// There is no catch here, so malformed JSON throws a JSONException to the caller.
		JSONObject jObject = new JSONObject(bspResultString);
		JSONArray bspArray = jObject.optJSONArray(RESULTLIST);
		FlightHelperUtil<Object> fHelperUtil = new FlightHelperUtil<Object>(Object.class);
		if (bspArray != null && bspArray.length() > 0) {
			for (int i = 0; i < bspArray.length(); i++) {
				// Each element is converted on its own, and the models keep the order of the
				// result array.
				JSONObject obj = bspArray.getJSONObject(i);
				BspCommissionModel prodModel = (BspCommissionModel) fHelperUtil
						.convertJSONIntoObject(obj.toString(), BspCommissionModel.class);
				bspCommissionModels.add(prodModel);
			}
			return bspCommissionModels;
		}
		return bspCommissionModels;
	}
	
	/**
	 * Fetch Airport City By Airport Code
	 * @param origin
	 * @param airportModal
	 * @return
	 */
	public static String fetchAirportCity(String origin, List<AirportModal> airportModal) {
		// Returns an empty string when no airport code matches. The match ignores case and stops
		// at the first hit, and the city id is returned as text.
		String airlineName = "";
		for (AirportModal airport : airportModal) {
			if (airport.getAirportCode().equalsIgnoreCase(origin)) {
				airlineName = String.valueOf(airport.getCityId());
				break;
			}
		}
		return airlineName;
	}
	
	/**
	 * Fetch Airport Country By Airport Code
	 * @param origin
	 * @param airportModal
	 * @return
	 */
	public static String fetchAirportCountry(String origin, List<AirportModal> airportModal) {
		// Same lookup as fetchAirportCity but returns the matched airport's country id as text, or
		// an empty string when nothing matches.
		String airlineName = "";
		for (AirportModal airport : airportModal) {
			if (airport.getAirportCode().equalsIgnoreCase(origin)) {
				airlineName = String.valueOf(airport.getCountryID());
				break;
			}
		}
		return airlineName;
	}
	
	/**
	 * Make Airport Modal List
	 * @param airportjsonString
	 * @return
	 */
	public static List<AirportModal> makeAirportModal(String airportjsonString) {
		List<AirportModal> airportModals = new ArrayList<AirportModal>();
		FlightHelperUtil<Object> flightHelperUtil = new FlightHelperUtil<Object>();
		// A null string yields an empty list; non-null input that is not a JSON array throws to
		// the caller.
		if (airportjsonString != null) {
			JSONArray array = new JSONArray(airportjsonString);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					AirportModal airportModal = (AirportModal) flightHelperUtil
							.convertJSONIntoObject(obj.toString(), AirportModal.class);
					airportModals.add(airportModal);
				}
				return airportModals;
			}
		}

		return airportModals;
	}
	
	/**
	 * @param userSessionBean
	 * @param agnAgencyProfileInfo
	 * @return
	 */
	public static AgencyProfileInfo setAgencyProfile(UserSessionBean userSessionBean, AgencyProfileInfo agnAgencyProfileInfo) {
		// The agency JSON must be an array whose first element is itself a positional array.
		// Elements 19, 17, 18 and 5 fill address, contact number, email and website, so an inner
		// array shorter than 20 throws a JSONException.
		String agencyProfle = userSessionBean.getAgencyDetailsJson();
		JSONArray jsonArray = new JSONArray(agencyProfle);
		// An empty outer array leaves the profile untouched. Agency code and name always come from
		// the session, not the JSON.
		if (jsonArray.length() > 0) {
			JSONArray newJsonArray = jsonArray.getJSONArray(0);
			agnAgencyProfileInfo.setAgencyCode(userSessionBean.getAgencyCode());
			agnAgencyProfileInfo.setAgencyAddress(newJsonArray.get(19).toString());
			agnAgencyProfileInfo.setAgencyContactNo(newJsonArray.get(17).toString());
			agnAgencyProfileInfo.setAgencyEmailId(newJsonArray.get(18).toString());
			agnAgencyProfileInfo.setAgencyName(userSessionBean.getAgencyName());
			agnAgencyProfileInfo.setAgencyWebsiteURL(newJsonArray.get(5).toString());
		}
		return agnAgencyProfileInfo;
	}

}
