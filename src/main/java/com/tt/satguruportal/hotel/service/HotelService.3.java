package com.tt.satguruportal.hotel.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.RoomAvailBean;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ws.rest.hotel.services.TBOHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAllocationEnquiryRequestBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelDetailsRequestBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.util.CallLog;
import java.io.Serializable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable {

	/**
	 * Transient fields are skipped by Java serialization, so these references are not written out
	 * with the service.
	 */
	@Autowired
	transient TBOHotelService tboHotelService;

	@Autowired
	transient HotelBookService hotelBookService;

	/**
	 * Returns null if hotelSelect is empty, the provider is not THO or TBO, or the cancel-details
	 * call fails. Every exception is logged under 103 and not rethrown.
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
				// supplierCode and hotelCode stay null when hotelSatSuppModel is absent or empty.
				// With several mappings, the last one is used.
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, supplierCode);
				cancellationDetailsRequestBean.setServiceConfigModel(configModel);
				// The provider match ignores case. A missing serviceProviderCode leaves it null,
				// so nothing is requested.
				if ("THO".equalsIgnoreCase(sProviderCode) || "TBO".equalsIgnoreCase(sProviderCode)) {
					JSONObject avilRespJsonObj = new JSONObject();

					if (avilRespJsonObj.isNull("errorCode")) {
						cancellationDetailsRequestBean.setResultIndex(hotelSelectObj.getString("resultIndex"));
						cancellationDetailsRequestBean.setSessionId(hotelSelectObj.getString("sessionId"));
						cancellationDetailsRequestBean.setFixedFormat("false");
						List<HotelRoomCategoryBean> roomBeanList = new ArrayList<HotelRoomCategoryBean>();
						String selectedRoomIndex = hotelBookBean.getSelectedRoomIndex();
						if (selectedRoomIndex != null) {
							String finalSelectesRoomIndex = selectedRoomIndex;
							cancellationDetailsRequestBean.setSelectedRoomIndex(finalSelectesRoomIndex);
							// The room indexes are comma separated: "0,2" gives two room beans
							// with indexes "0" and "2". An empty string still yields one bean with
							// an empty index, because splitting "" returns one element.
							for (int b = 0; b < finalSelectesRoomIndex.split(",").length; b++) {
								HotelRoomCategoryBean roomBean = new HotelRoomCategoryBean();
								roomBean.setRoomIndex(finalSelectesRoomIndex.split(",")[b]);
								roomBeanList.add(roomBean);
							}
						}
						cancellationDetailsRequestBean.setRoomBean(roomBeanList);
						jsonString = tboHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
						JSONObject cancelPolicyJson = new JSONObject(jsonString);
						if (!cancelPolicyJson.isNull("cancelPolicyList")) {
							JSONArray cancelPolicyList = cancelPolicyJson.getJSONArray("cancelPolicyList");
							// On a new key, org.json's accumulate wraps a JSONArray value in an
							// outer array, so tboCancelPolicy comes out as a one-element array
							// holding the policy list. The string values below are stored as plain
							// values.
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
						String hotelDetailsRespJson = tboHotelService.hotelDetails(hotelDetailsReqBean);

						CallLog.createXmlFiles(hotelDetailsRespJson, "Hotels", "TBO_HTL_Details",
								"TBO_HTL_Details" + ".json");
						JSONObject hotelDetailsJson = new JSONObject(hotelDetailsRespJson);
						if (!hotelDetailsJson.isNull("hotelFacilities")) {
							JSONArray hotelDetailsArr = hotelDetailsJson.getJSONArray("hotelFacilities");
							StringBuilder amenitiesDetails = new StringBuilder();
							// With facilities ["Pool","Wifi"], this gives "<p><b>Hotel
							// Services</b></p><br/><p>Pool</p><p>Wifi</p>".
							amenitiesDetails.append("<p><b>Hotel Services</b></p>" + "<br/>");
							for (int i = 0; i < hotelDetailsArr.length(); i++) {
								amenitiesDetails.append("<p>" + hotelDetailsArr.get(i) + "</p>");
							}
							avilRespJsonObj.accumulate("hotelFacilities", amenitiesDetails.toString());
						}
						// jsonString already holds the raw cancel-details response from the call
						// above. If the hotel-details step throws, the exception is caught and
						// that raw response is returned instead of this merged object.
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

	public String hotelPIRoomAvailability(HotelBookingBean hotelBookBean, HttpServletRequest request) throws Exception {
		JSONObject hotelSelectObj = null;
		String jsonString = null;
		// Unlike the cancel flow, these default to empty strings, so a missing mapping passes ""
		// rather than null.
		String hotelCode = "";
		String suppCode = "";
		HotelRoomAvailRequestBean expRoomAvailReq = new HotelRoomAvailRequestBean();
		HotelRoomAvailRequestBean tboRoomAvailReq = new HotelRoomAvailRequestBean();
		HotelRoomAvailRequestBean lohRequestBean = new HotelRoomAvailRequestBean();
		HotelAllocationEnquiryRequestBean requestBean = new HotelAllocationEnquiryRequestBean();
		HotelInformationRequestBean hotelInfoBean = new HotelInformationRequestBean();
		try {
			// A missing LOGGEDIN_USER attribute causes a NullPointerException on the next line.
			// Only number and JSON errors are caught here, so it reaches the caller.
			UserSessionBean userSessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");
			String suppProductJson = userSessionBean.getProductSupplierJson();
			if (hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
				// This read throws JSONException if "serviceProvider" is missing, which ends the
				// method with a null result. The value is then overwritten, so only the key's
				// presence matters.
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
					// Only the first room entry's roomCode is queried. An empty array throws
					// JSONException here, and the method returns null.
					JSONObject roomDetailObj = roomArr.getJSONObject(0);
					roomObj = hotelBookService.checkPIRoomAvail(hotelBookBean.getHotelWidget().getCheckInDate(),
							hotelBookBean.getHotelWidget().getCheckOutDate(), roomDetailObj.getString("roomCode"));
					if (!roomObj.isEmpty()) {
						if (roomObj != null) {
							if (roomObj != null && !roomObj.isEmpty()) {
								// each row holds room code, room name and rooms available
								for (Iterator<Object> it = roomObj.iterator(); it.hasNext();) {
									// Each row is an Object[] of at least three columns. A null
									// column leaves that field unset. The room name also fills the
									// room type.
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
					// An empty room list is still converted, so no available rows gives a
					// different result than a missing hotelListRoomDetails, which returns null.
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

}
