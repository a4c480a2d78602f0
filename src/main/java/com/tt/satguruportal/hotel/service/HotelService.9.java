package com.tt.satguruportal.hotel.service;
import com.google.gson.Gson;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelLastFiveSearchModel;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.common.util.CommonUtil;
import com.tt.ws.rest.hotel.services.HotelBedsHotelService;
import com.tt.ws.rest.hotel.services.TBOHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelAvailAndPricingRespBean;
import com.ws.services.hotel.bean.HotelBookRequestBean;
import com.ws.services.hotel.bean.RoomRequestBean;
import com.ws.services.util.CallLog;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable{

	
	@Autowired
	transient HotelManager hotelManager;
	
	@Autowired
	transient TBOHotelService tboHotelService;
	
	@Autowired
	transient HotelBedsHotelService hbdHotelService;
	
	
	public String guestDtlsCancellationPolicy (HotelBookingBean hotelBookBean,UserSessionBean userSessionBean, HttpSession session) {
		JSONObject hotelSelectObj =null;
		JSONObject hotelRequestObj = null;
		String hotelCode ="";
		String sessionId ="";
		String supplierCode = null;
		StringBuilder cancelPolicyStr = new StringBuilder(); 
		int noOfRooms = 0;
		HotelAvailAndPricingReqBean hotelReqBean = null;
		CommonUtil<Object> commonUtil = new CommonUtil();
		HotelBookRequestBean requestBean=new HotelBookRequestBean();
		RoomRequestBean roomRequestBean = null;
		String cancelPolicystr = null;
		try {
			hotelReqBean=new HotelAvailAndPricingReqBean();
			hotelReqBean.setAgencyCode((String)session.getAttribute("agencyCode"));
			hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
			hotelRequestObj = new JSONObject(hotelBookBean.getRequestBean());
			if (!hotelRequestObj.isNull("noOfRooms"))
				noOfRooms = hotelRequestObj.getInt("noOfRooms");
				
			String suppProductJson=userSessionBean.getProductSupplierJson();
			if(!hotelSelectObj.isNull("sessionId"))
				sessionId = hotelSelectObj.getString("sessionId");
			if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
				if (hotelCodeDetailsArr.length() > 0) {
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
						supplierCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}
			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson,supplierCode);
			hotelReqBean.setServiceConfigModel(configModel);
			requestBean.setServiceConfigModel(configModel);
			if(("TBO".equalsIgnoreCase(supplierCode) || "THO".equalsIgnoreCase(supplierCode)) && !hotelSelectObj.isNull("roomDetails")) {
				JSONArray roomDetailsArr = null;
				String resultIndex = null;
				String roomCombIndex = null;
				roomDetailsArr = hotelSelectObj.getJSONArray("roomDetails");
				if (roomDetailsArr != null && roomDetailsArr.length() > 0) {
					for (int i = 0; i < roomDetailsArr.length(); i++) {
						
						resultIndex = hotelSelectObj.getString("resultIndex");
						hotelReqBean.setSessionId(sessionId);
						hotelReqBean.setHotelCode(hotelCode);
						hotelReqBean.setResultIndex(resultIndex);
						hotelReqBean.setFixedFormat(hotelSelectObj.getString("optForBookingFixedFormat"));
						if(hotelSelectObj.isNull("bookThrough") || !"details".equalsIgnoreCase(hotelSelectObj.getString("bookThrough"))) {
							JSONArray roomComList = hotelSelectObj.getJSONArray("roomCombinationIndexList");
							for(int a=0;a<roomComList.length();a++) {
								roomCombIndex = roomComList.get(a).toString();
							}
						}else {
							roomCombIndex = hotelSelectObj.getString("finalSelectedRoomIndex");
						}
						hotelReqBean.setRoomCombinationIndex(roomCombIndex);
					}
					String jsonString = tboHotelService.hotelAvailAndPricing(hotelReqBean);
					HotelAvailAndPricingRespBean hotelAvailPriceResp = (HotelAvailAndPricingRespBean) commonUtil
							.convertJSONIntoObject(jsonString,HotelAvailAndPricingRespBean.class);
					
					jsonString = new Gson().toJson(hotelAvailPriceResp);
					if (jsonString.contains("\\r"))
						jsonString = jsonString.replaceAll("\\\\r", " ");
					if (jsonString.contains("\\n"))
						jsonString = jsonString.replaceAll("\\\\n", " ");
					CallLog.createXmlFiles(jsonString, "Hotels", "CancellationPolicy", "TboCancelPolicy.json");
					TTPortalLog.info(103,("Availaibility Reponse JSON for THO Supplier for Pricing::::")+jsonString);
					
					String [] finalSelectedRoomIndex = hotelSelectObj.getString("finalSelectedRoomIndex").split(",");
					JSONObject availPricingObj = new JSONObject(jsonString);
					if(!availPricingObj.isNull("errorCode") && !availPricingObj.isNull("errorMsg")) {
						if		(availPricingObj.getString("errorMsg").contains(":")) {
						String [] errMsg = availPricingObj.getString("errorMsg").split(":");
						cancelPolicyStr.append("<span class='red'>"+escapeHtml(errMsg[1])+ "</span>");
						}else {
							cancelPolicyStr.append("<span class='red'>"+escapeHtml(availPricingObj.getString("errorMsg"))+ "</span>");
						}
					}else {
						// "####" separates the overall policy text from the per-room details
						cancelPolicyStr.append(hotelAvailPriceResp.getAllCancellationPolicy()+ "####");
						JSONArray cancelPolicyarr = availPricingObj.getJSONArray("cancellationChargesDetailsList");
						for (int a = 0;a<finalSelectedRoomIndex.length;a++) {
							String index = finalSelectedRoomIndex[a];
							cancelPolicyStr.append("<strong> Room "+(a+1)+": </strong>");
							for (int b = 0;b<cancelPolicyarr.length();b++) {
								JSONObject cancelPolicyObj = cancelPolicyarr.getJSONObject(b);
								resultIndex = cancelPolicyObj.optString("roomIndex");
								if(resultIndex != null && !resultIndex.isEmpty()) {
									if(resultIndex.equals(index)) {
										if (!cancelPolicyObj.isNull("fromDate")) {
											cancelPolicyStr.append(" From Date = " + escapeHtml(cancelPolicyObj.getString("fromDate")));
										}
										if (!cancelPolicyObj.isNull("toDate")) {
											cancelPolicyStr.append(" To Date = " + escapeHtml(cancelPolicyObj.getString("toDate")));
										}
										if (!cancelPolicyObj.isNull("currency")) {
											cancelPolicyStr.append(" Currency = " + escapeHtml(cancelPolicyObj.getString("currency")));
										}
										if (!cancelPolicyObj.isNull("chargeType")) {
											cancelPolicyStr.append(" Charge Type = " + escapeHtml(cancelPolicyObj.getString("chargeType")));
										}
										if (!cancelPolicyObj.isNull("cancellationCharge")) {
											cancelPolicyStr.append(" Cancellation Charge = "
													+ escapeHtml(cancelPolicyObj.getString("cancellationCharge")));
										}	
											cancelPolicyStr.append("<br/>");
									}
								}else {
									if (!cancelPolicyObj.isNull("fromDate")) {
										cancelPolicyStr.append(" From Date = " + escapeHtml(cancelPolicyObj.getString("fromDate")));
									}
									if (!cancelPolicyObj.isNull("toDate")) {
										cancelPolicyStr.append(" To Date = " + escapeHtml(cancelPolicyObj.getString("toDate")));
									}
									if (!cancelPolicyObj.isNull("currency")) {
										cancelPolicyStr.append(" Currency = " + escapeHtml(cancelPolicyObj.getString("currency")));
									}
									if (!cancelPolicyObj.isNull("chargeType")) {
										cancelPolicyStr.append(" Charge Type = " + escapeHtml(cancelPolicyObj.getString("chargeType")));
									}
									if (!cancelPolicyObj.isNull("cancellationCharge")) {
										cancelPolicyStr.append(" Cancellation Charge = "
												+ escapeHtml(cancelPolicyObj.getString("cancellationCharge")));
									}	
										cancelPolicyStr.append("<br/>");
										TTPortalLog.info(103,"This is cancellation Policy condition when Room Index is not coming");
								}
							}
						}
						if(!availPricingObj.isNull("lastCancelDeadline")) {
							cancelPolicyStr.append("<strong> Last Cancellation Date </strong> = "+escapeHtml(availPricingObj.getString("lastCancelDeadline")) + "<br/>");
						}
						if(!availPricingObj.isNull("defaultPolicy")) {
							cancelPolicyStr.append("<strong> Default Policy </strong>= "+escapeHtml(availPricingObj.getString("defaultPolicy")) + "<br/>");
						}
						if(!availPricingObj.isNull("hotelNormsSet") && availPricingObj.getJSONArray("hotelNormsSet").length() > 0) {
							cancelPolicyStr.append("<strong> Hotel Norm(s) </strong>= ");
							JSONArray hotelNormsArr = availPricingObj.getJSONArray("hotelNormsSet");
							for (int x=0;x<hotelNormsArr.length();x++) {
							cancelPolicyStr.append(availPricingObj.getJSONArray("hotelNormsSet").get(x)+ "<br/>");
						    }
						}
					}
				}
			}
			
			if ("HBD".equalsIgnoreCase(supplierCode)) {
				List<String> recheckRateKeys = new ArrayList<String>();
				if (!hotelSelectObj.isNull("roomDetails")) {
					JSONArray roomDetailsArr = null;
					String resultIndex = null;
					String roomCombIndex = null;
					roomDetailsArr = hotelSelectObj.getJSONArray("roomDetails");
					if (roomDetailsArr != null && roomDetailsArr.length() > 0) {
						for (int i = 0; i < roomDetailsArr.length(); i++) {
							JSONObject roomObj = roomDetailsArr.getJSONObject(i);
							roomRequestBean = new RoomRequestBean();
							if (roomObj.getString("rateType").equalsIgnoreCase("RECHECK"))
								recheckRateKeys.add(roomObj.getString("rateKey"));
							hotelReqBean.setNoOfRooms(noOfRooms);
						}
					}
				}
				if (!recheckRateKeys.isEmpty() && recheckRateKeys != null) {
					hotelReqBean.setLanguage("ENG");
					hotelReqBean.setUpselling("true");
					hotelReqBean.setRateKey(recheckRateKeys);
					String jsonString = hbdHotelService.searchAvailAndPricing(hotelReqBean);
					CallLog.createXmlFiles(jsonString, "Hotels", "CancellationPolicy","HBDCancelPolicy.json");
					if (jsonString.contains("\\r"))
						jsonString = jsonString.replaceAll("\\\\r", " ");
					if (jsonString.contains("\\n"))
						jsonString = jsonString.replaceAll("\\\\n", " ");
					TTPortalLog.info(103,"Availaibility Reponse JSON for HBD Supplier for Checkrate::::"+jsonString);
					JSONObject chkRateRespObj = new JSONObject(jsonString);
					if (chkRateRespObj.isNull("errorCode") || chkRateRespObj.isNull("errorMsg")) {
						JSONObject hotelObj = chkRateRespObj.getJSONObject("hotel");
						hotelObj.getJSONArray("hotelRooms");
							for (int a = 0; a < hotelObj.getJSONArray("hotelRooms").length(); a++) {
								cancelPolicyStr.append("<strong>Room "+(a+1)+ ": </strong>");
								JSONObject roomObj = hotelObj.getJSONArray("hotelRooms").getJSONObject(a);
								cancelPolicyStr.append(roomObj.getJSONArray("roomRatesInfo").getJSONObject(0)
										.getString("allCancellationPolicies"));
							}
					}else {
						cancelPolicyStr.append("<span class='red'>"+escapeHtml(chkRateRespObj.getString("errorMsg"))+"</span>");
					} 
				}
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		// apostrophes are escaped so the text can be embedded in single-quoted markup
		if(cancelPolicyStr!=null && !cancelPolicyStr.toString().isEmpty()) {
		cancelPolicystr = cancelPolicyStr.toString().replace("'", "&#39;");
		}
		return cancelPolicystr;
	}
	
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	public List<HotelLastFiveSearchModel> getNoOfRecords(int agencyId, String limit) {
		List<HotelLastFiveSearchModel> lastFiveSearchModelList=new ArrayList<HotelLastFiveSearchModel>();
		try {
			  lastFiveSearchModelList=hotelManager.getNoOfRecords(agencyId,limit);
			  for(HotelLastFiveSearchModel hotelLastFiveSearchModel: lastFiveSearchModelList) {
		      	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				 Date dateWithoutTime = sdf.parse(sdf.format(new Date()));
		     	 int dateMargin=hotelLastFiveSearchModel.getCheckInDate().compareTo(dateWithoutTime);
		     	 if(dateMargin<0) {
		     		hotelLastFiveSearchModel.setIsClickable("No"); 
		     	 }else {
		     		hotelLastFiveSearchModel.setIsClickable("Yes"); 
		     	 }
			  }
			  return lastFiveSearchModelList;
		}catch(Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		return lastFiveSearchModelList;
	}
	
	
	
	public void deleteLastFiveObject(List<HotelLastFiveSearchModel> lastFiveSearchModelList) {
		try {
			if(lastFiveSearchModelList.size()>5) {
				for(int i=5;i<lastFiveSearchModelList.size();i++) {
					hotelManager.deleteLastFiveObject(lastFiveSearchModelList.get(i));
				}
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		
	}
}
