/*
 * Helpers for PNR import that turn JSON strings and session data into request, history and lookup
 * objects. preparePnrPriceRequest parses the widget segments and passengers with the static
 * converters, fills each segment's city and country ids through FlightBookingService, and copies
 * the PNR and passenger counts. The converters and getResultListFromOutputJson log parse errors
 * with code 118 and return what they have, so bad input gives empty or partial lists, or null,
 * rather than an exception. prepareImportPnrEntity builds the history row that
 * ImportPnrService.savePnr persists.
 */
package com.tt.satguruportal.importpnr.util;

import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.importpnr.model.ImportPnrHistoryModal;
import com.tt.satguruportal.importpnr.model.ImportPnrPriceModel;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.agent.manager.AgentManager;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.common.util.CommonUtil;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.importpnr.ImportPNRPricingRequestBean;
import com.ws.services.flight.bean.importpnr.ImportPNRResponseBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportPnrUtil<T> {

	public ImportPNRPricingRequestBean preparePnrPriceRequest(ImportPnrPriceModel importPnr,
			FlightBookingService flightBookingService) {
		ImportPNRPricingRequestBean importPNRPricingRequestBean = new ImportPNRPricingRequestBean();
		// The cast holds because the converter always returns an ArrayList, empty when the JSON
		// cannot be parsed.
		ArrayList<OptionSegmentBean> optionSegmentBeanList = (ArrayList<OptionSegmentBean>) convertListJsonIntoOptionSegmentList(importPnr.getWidgetJson());
		if(!optionSegmentBeanList.isEmpty()) {
			for (OptionSegmentBean osb : optionSegmentBeanList) {
				List<AirportModal> airportModalListOrigin = flightBookingService
						.getAirportModelListByAirportCode(osb.getOrigin());
				// Only the first airport matching the code is used; when none is found the origin
				// city and country stay unset and no error is raised.
				if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
					AirportModal airportModalOrigin = airportModalListOrigin.get(0);
					osb.setOriginCity(String.valueOf(airportModalOrigin.getCityId()));
					osb.setOriginCountry(String.valueOf(airportModalOrigin.getCountryID()));
				}
				List<AirportModal> airportModalListDestination = flightBookingService
						.getAirportModelListByAirportCode(osb.getDestination());
				if(airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
					AirportModal airportModalDestination = airportModalListDestination.get(0);
					osb.setDestinationCity(String.valueOf(airportModalDestination.getCityId()));
					osb.setDestinationCountry(String.valueOf(airportModalDestination.getCountryID()));
				}								
			}
		}		
		importPNRPricingRequestBean.setOptionSegmentBeanList(optionSegmentBeanList);
		List<Passenger> pass = convertListObjectToStringPassenger(importPnr.getPassenger());
		importPNRPricingRequestBean.setPassengerList(pass);
		importPNRPricingRequestBean.setSpPNR(importPnr.getSpPNR());
		importPNRPricingRequestBean.setNoOfAdult(importPnr.getNoOfAdult());
		importPNRPricingRequestBean.setNoOfChild(importPnr.getNoOfChild());
		importPNRPricingRequestBean.setNoOfInfant(importPnr.getNoOfInfant());		
		return importPNRPricingRequestBean;
	}

	public List<AirportModal> prepareAirportModel(ResultBean resultBeanAirport) {
		List<AirportModal> airportModals = new ArrayList<>();
		// A null or empty result string yields an empty list; unlike the static converters, a
		// malformed JSON string is not caught here and propagates.
		if (resultBeanAirport.getResultString() != null && !resultBeanAirport.getResultString().isEmpty()) {
			CommonUtil commonUtil = new CommonUtil<>();
			JSONArray jsonArray = new JSONArray(resultBeanAirport.getResultString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				AirportModal airport = (AirportModal) commonUtil.convertJSONIntoObject(obj.toString(),
						AirportModal.class);
				airportModals.add(airport);
			}
		}
		return airportModals;
	}

	public List<Object> getAgencyMarkup(UserSessionBean userSessionBean, AgentManager agentManager) {
		AgencyMarkupModel agencyMarkupModel = new AgencyMarkupModel();
		agencyMarkupModel.setStatus(1);
		agencyMarkupModel.setProductRefId(1);
		int domOrInt = 0;
		agencyMarkupModel.setDomOrInternational(domOrInt);
		int corporateId = -1;
		// Session agent id becomes the agency id, defaulting to 0 when absent; a non-numeric value
		// throws before the try below. The fixed status, product, scope and corporate values
		// complete the markup filter.
		agencyMarkupModel
				.setAgencyId(userSessionBean.getAgentId() != null ? Integer.parseInt(userSessionBean.getAgentId()) : 0);
		agencyMarkupModel.setCorporateId(corporateId);
		List<Object> agencyMarkupList = null;
		try {
			agencyMarkupList = agentManager.fetchAgencyMarkup(agencyMarkupModel);
		} catch (Exception e1) {
			TTPortalLog.printStackTrace(118, e1);
		}
		return agencyMarkupList;
	}

	public String getResultListFromOutputJson(String outputJson) {
		String resultList = null;
		try {
			JSONObject jObject = new JSONObject(outputJson);
			// If the output is not valid JSON or has no "resultList" key, the error is logged and
			// null is returned.
			resultList = jObject.getString("resultList");
		} catch (JSONException e) {
			TTPortalLog.printStackTrace(118, e);
		}
		return resultList;
	}
	
	public static List<OptionSegmentBean> convertListJsonIntoOptionSegmentList(String json) {
		List<OptionSegmentBean> optionSegmentList = new ArrayList<>();
		try {
			JSONArray arr = new JSONArray(json);
			// Elements are converted one by one, so a failure stops the loop but keeps earlier
			// ones: an array of three whose third element is not an object returns a list of two.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				OptionSegmentBean o = (OptionSegmentBean) new FlightHelperUtil()
						.convertJSONIntoObject(obj.toString(), OptionSegmentBean.class);
				optionSegmentList.add(o);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(118, e);
		}
		return optionSegmentList;
	}
	
	public static List<Passenger> convertListObjectToStringPassenger(String passengerJoson) {
		List<Passenger> listObj = new ArrayList<>();
		try {
			// Same partial-result behaviour as the segment converter: whatever parsed before the
			// first error is returned.
			JSONArray arr = new JSONArray(passengerJoson);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Passenger p = (Passenger) new FlightHelperUtil().convertJSONIntoObject(obj.toString(), Passenger.class);
				listObj.add(p);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(118, e);
		}
		return listObj;
	}
	
	public ImportPnrHistoryModal prepareImportPnrEntity(UserSessionBean sessionBean,ImportPNRResponseBean importPNRResponseBean) {
		ImportPnrHistoryModal importPnrHistoryModal = new ImportPnrHistoryModal();
		importPnrHistoryModal.setSpPnr(importPNRResponseBean.getServiceProviderPNR());
		importPnrHistoryModal.setAgencyId(sessionBean.getAgentId());
		// The session's agent id fills the history agency id, and the session's user id fills its
		// agent id.
		importPnrHistoryModal.setAgentId(sessionBean.getUserId());
		importPnrHistoryModal.setImporttDate(new Date());
		// A null or empty PCC id is stored as 0; a non-numeric one throws NumberFormatException,
		// which ImportPnrService.savePnr turns into iserror.
		importPnrHistoryModal.setPccId(importPNRResponseBean.getImportPCCId() != null && !importPNRResponseBean.getImportPCCId().isEmpty() ? Integer.parseInt(importPNRResponseBean.getImportPCCId()) : 0);
		importPnrHistoryModal.setPnrCreatedOfficeId(importPNRResponseBean.getPnrGeneratedOfficeId());

		return importPnrHistoryModal;
	}
}
