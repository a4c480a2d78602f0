package com.tt.satguruportal.hotel.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelLastFiveAgeModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveRoomModel;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.common.util.CommonUtil;
import com.tt.ws.rest.hotel.services.ExpediaHotelService;
import com.tt.ws.rest.hotel.services.GTAHotelService;
import com.tt.ws.rest.hotel.services.LOHHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelBookingRulesReqBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelInformationResponseBean;
import com.ws.services.hotel.bean.RoomRequestBean;
import java.io.Serializable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable {
	
	
	@Autowired
	transient HotelManager hotelManager;

	@Autowired
	transient ExpediaHotelService expediaHotelService;
	
	@Autowired
	transient LOHHotelService lohHotelService;
	
	@Autowired
	transient GTAHotelService gtaHotelService;
	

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
	
	
	public List<HotelLastFiveSearchModel> hotelNameSearch(String hotelName, int agencyId){
		
		List<HotelLastFiveSearchModel> hotelLastFiveSearchModelList = new ArrayList<HotelLastFiveSearchModel>();
		
		try {
			
			hotelLastFiveSearchModelList = hotelManager.hotelNameSearch(hotelName, agencyId);
			
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return hotelLastFiveSearchModelList;
		
		
	}
	
	public void updateExistingObject(HotelLastFiveSearchModel hotelLastFiveSearchModel){
		
		try {
			
			
			hotelManager.updateExistingObject(hotelLastFiveSearchModel);
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		
		
	}
	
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
	
}
