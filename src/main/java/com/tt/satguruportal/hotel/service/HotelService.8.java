package com.tt.satguruportal.hotel.service;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ws.rest.hotel.services.ExpediaHotelService;
import com.tt.ws.rest.hotel.services.LOHHotelService;
import com.tt.ws.rest.hotel.services.TravcoHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelBookingRulesReqBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.RoomRequestBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable
{
	@Autowired
	transient ExpediaHotelService expediaHotelService;
	
	@Autowired
	transient TravcoHotelService travcoHotelService;

	@Autowired
	transient LOHHotelService lohHotelService;
	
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
				currencyCode = selectedHotel.getString("supplierCurrency");
			}
			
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
		}
		return cancelPolicyStr.toString();
	}
	
	
}
