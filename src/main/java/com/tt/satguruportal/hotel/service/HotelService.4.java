package com.tt.satguruportal.hotel.service;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.common.util.RedisCachePortalUtil;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ws.rest.hotel.services.GTAHotelService;
import com.tt.ws.rest.hotel.services.HotelBedsHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAllocationEnquiryRequestBean;
import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelAvailAndPricingRespBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelInformationResponseBean;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.RoomRateInfoBean;
import java.io.Serializable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable{

 @Autowired
	transient HotelHelperUtil hotelutil;
 
 @Autowired
 transient GTAHotelService gtaHotelService;
 
 
 @Autowired
 transient HotelBedsHotelService hbdHotelService;
 

	@Autowired
	private RedisService redisService;


	public HotelBookingBean hotelImportantInfo(HotelBookingBean hotelBookBean,String suppProductJson,HttpServletRequest request,RedisService redisService)
			throws SocketException {

		TTPortalLog.info(103, "================inside hotelImportantInfo::::::Hotel Service======================");

		JSONObject hotelSelectObj = null;
		JSONObject hotelReqBeanObj =null;

		String hotelCode = "";
		String suppCode = "";

		HotelInformationRequestBean hotelInfoReq = null;
		HotelInformationResponseBean hotelInfoRsp = null;
		HotelRoomAvailRequestBean tboRoomAvailReq = null;
		HotelRoomAvailRequestBean lohRequestBean = null;
		HotelAllocationEnquiryRequestBean requestBean = null;
		HotelAvailAndPricingReqBean expRoomAvailReq = null;
		hotelReqBeanObj = new JSONObject(hotelBookBean.getRequestBean());

		try {

			if (hotelBookBean.getHotelSelect() != null
					&& !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {

				String ipAddr=HotelHelperUtil.getClientIp(request);
				String sessionId=request.getSession().getId();

				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());

				expRoomAvailReq = new HotelAvailAndPricingReqBean();
				hotelInfoReq = new HotelInformationRequestBean();
				hotelInfoRsp = new HotelInformationResponseBean();
				tboRoomAvailReq = new HotelRoomAvailRequestBean();
				lohRequestBean = new HotelRoomAvailRequestBean();
				requestBean = new HotelAllocationEnquiryRequestBean();

				expRoomAvailReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
				hotelInfoReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));

				String sProviderCode = null;
				String currencyCode = null;

				if (!hotelSelectObj.isNull("serviceProviderCode"))
					sProviderCode = hotelSelectObj.getString("serviceProviderCode");

				if (!hotelSelectObj.isNull("currencyCode"))
					currencyCode = hotelSelectObj.getString("currencyCode");

				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							if(hotelCodeDetailsObj.getString("suppCode").equals("GDI") || hotelCodeDetailsObj.getString("suppCode").equals("GTA") ){
								hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
								String [] hotelCodeArray = hotelCode.split(";");
								hotelCode = hotelCodeArray[1];
								suppCode = hotelCodeDetailsObj.getString("suppCode");
							}else{
								hotelCode= hotelCodeDetailsObj.getString("suppHotelCode");
								suppCode = hotelCodeDetailsObj.getString("suppCode");
							}
						}
					}
				}

				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);

				hotelInfoReq.setServiceConfigModel(configModel);

				tboRoomAvailReq.setServiceConfigModel(configModel);
				lohRequestBean.setServiceConfigModel(configModel);
				requestBean.setServiceConfigModel(configModel);
				expRoomAvailReq.setServiceConfigModel(configModel);

				if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if (hotelCodeDetailsArr.length() > 0) {
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);

							if(hotelCodeDetailsObj.getString("suppCode").equals("GDI") || hotelCodeDetailsObj.getString("suppCode").equals("GTA") ){
								hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
								String [] hotelCodeArray = hotelCode.split(";");
								hotelCode = hotelCodeArray[1];
							}else{
								hotelCode= hotelCodeDetailsObj.getString("suppHotelCode");
							}

						}
					}
				}


				hotelInfoReq.setHotelCode(hotelCode);
				hotelInfoReq.setCurrencyCode(currencyCode);

				com.tt.satguruportal.common.modal.ResultBean resultBean = null;
				com.tt.satguruportal.common.modal.ResultBean resultBeanCache = null;
				Boolean isCityCodesKeyFound = false;
				String impInfoRespJson = null;
				String cityCode = null;

				sProviderCode = hotelSelectObj
						.getJSONArray("hotelSatSuppModel").getJSONObject(0)
						.getString("suppCode");
				if ("HCM".equalsIgnoreCase(sProviderCode))
					cityCode = hotelSelectObj.getString("cityName");
				else if(sProviderCode.equalsIgnoreCase("GTA")  || sProviderCode.equalsIgnoreCase("GDI") )
					cityCode = hotelSelectObj.getString("cityCode");
				String key = hotelCode+"_"+cityCode+"_"+sProviderCode+"_"+"Imp_Info";

				String impInfoKey = HotelHelperUtil.prepareKeyForAutoSuggest(key);

				if(impInfoKey != null && !impInfoKey.isEmpty()){
					impInfoKey = impInfoKey.toUpperCase();
				}

				resultBean = RedisCachePortalUtil.isSearchKeyInCacheHotel(impInfoKey,redisService);
				if (resultBean == null || resultBean.isError()) {//cache lookup failed
					if ("HCM".equalsIgnoreCase(sProviderCode)) {
						hotelInfoRsp=getHCMImpInfoObj(hotelInfoRsp, expRoomAvailReq,hotelCode,ipAddr,hotelReqBeanObj,currencyCode,sessionId);

					} else if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")) {
						hotelInfoRsp=getGTAImpInfoObj(hotelInfoRsp,hotelInfoReq,cityCode);
					}
					if(hotelInfoRsp!=null){
						RedisCachePortalUtil.setResponseInCacheHotel(impInfoKey,hotelInfoRsp.getHotelInfo(),redisService);
					}

				} else if (!resultBean.isError()) {//cache lookup succeeded

					isCityCodesKeyFound = resultBean.getResultBoolean();
					if (isCityCodesKeyFound) {
						resultBeanCache = RedisCachePortalUtil.getResponseFromCacheHotel(impInfoKey,redisService);
						if (resultBeanCache != null && !resultBeanCache.isError()) {
							impInfoRespJson = resultBeanCache.getResultString();
							hotelInfoRsp.setHotelInfo(impInfoRespJson);
						} else {//key present but cached response could not be read
							if ("HCM".equalsIgnoreCase(sProviderCode)) {
								hotelInfoRsp=getHCMImpInfoObj(hotelInfoRsp, expRoomAvailReq,hotelCode,ipAddr,hotelReqBeanObj,currencyCode,sessionId);
							} else if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")) {
								hotelInfoRsp=getGTAImpInfoObj(hotelInfoRsp,hotelInfoReq,cityCode);
							}
							if(hotelInfoRsp!=null){
								RedisCachePortalUtil.setResponseInCacheHotel(impInfoKey,hotelInfoRsp.getHotelInfo(),redisService);
							}
						}
					} else {//key not in cache
						if ("HCM".equalsIgnoreCase(sProviderCode)) {
							hotelInfoRsp=getHCMImpInfoObj(hotelInfoRsp, expRoomAvailReq,hotelCode,ipAddr,hotelReqBeanObj,currencyCode,sessionId);
						} else if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")) {
							hotelInfoRsp=getGTAImpInfoObj(hotelInfoRsp,hotelInfoReq,cityCode);
						}
						if(hotelInfoRsp!=null){
							RedisCachePortalUtil.setResponseInCacheHotel(impInfoKey,hotelInfoRsp.getHotelInfo(),redisService);
						}
					}
				}
				if(hotelInfoRsp!=null){
					hotelSelectObj.put("hotelInfo", hotelInfoRsp.getHotelInfo());
				}
				hotelBookBean.setHotelSelect(hotelSelectObj.toString());
			}
		} catch (NumberFormatException e) {
			TTPortalLog.printStackTrace(103,e);
			TTPortalLog.info(103, "NumberFormatException==="+e.getMessage());
		} catch (JSONException e1) {
			TTPortalLog.printStackTrace(103,e1);
			TTPortalLog.info(103, "JSONException==="+e1.getMessage());
		}
		return hotelBookBean;
	}


	///////////hotel highlights///////////
	public String hotelHighights(HotelBookingBean hotelBookBean,String suppProductJson,HttpServletRequest request) throws SocketException{
		String hotelCode = "";
		String suppCode = "";
		String hotelInfo = null;
		HotelInformationRequestBean hotelInfoReq = null;
		HotelAllocationEnquiryRequestBean requestBean=null;
		List<String> cacheKeyList = new ArrayList<String>();
		String [] cacheKey = {};

		try{

		if (hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect())) {
			hotelInfoReq = new HotelInformationRequestBean();

			hotelInfoReq.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
			JSONObject hotelSelectObject = new JSONObject(hotelBookBean.getHotelSelect());

			if(!hotelSelectObject.isNull("filtered_RESULT_CACHE_KEY")) 
				cacheKeyList.add(hotelSelectObject.getString("filtered_RESULT_CACHE_KEY"));
			if(!hotelSelectObject.isNull("filtered_TEN_RESULT_CACHE_KEY")) 
				cacheKeyList.add(hotelSelectObject.getString("filtered_TEN_RESULT_CACHE_KEY"));

			if(!hotelSelectObject.isNull("supp_PRICE_RESULT_CACHE_KEY")) 
				cacheKeyList.add(hotelSelectObject.getString("supp_PRICE_RESULT_CACHE_KEY"));
			
			cacheKey = new String[cacheKeyList.size()];
			cacheKey = cacheKeyList.toArray(cacheKey);
			String sProviderCode = null;
			String currencyCode = null;
			if (!hotelSelectObject.isNull("serviceProviderCode"))
				sProviderCode = hotelSelectObject.getString("serviceProviderCode");

			if (!hotelSelectObject.isNull("currencyCode"))
				currencyCode = hotelSelectObject.getString("currencyCode");

			if (!hotelSelectObject.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObject.getJSONArray("hotelSatSuppModel");
				if (hotelCodeDetailsArr.length() > 0) {
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);

						if(sProviderCode.contains(hotelCodeDetailsObj.getString("suppCode"))){
							hotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
							suppCode = hotelCodeDetailsObj.getString("suppCode");
						}
					}
				}
			}
			
			if(hotelBookBean.getSupplierCode() != null &&  !hotelBookBean.getSupplierCode().isEmpty() && "HBD".equalsIgnoreCase(hotelBookBean.getSupplierCode())){
				
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				
				hotelInfoReq.setServiceConfigModel(configModel);				
				hotelInfoReq.setHotelCode(hotelBookBean.getHotelId().split("-")[1]);
				HotelInformationResponseBean respBean = hbdHotelService.hotelInformation(hotelInfoReq);
				hotelInfo =HotelHelperUtil.convertObjectIntoJson(respBean);


				JSONObject hotelSelectObj = null, hotelRequestObj = null;
				String jsonString ="";
				int noOfRooms = 0;
				HotelAvailAndPricingReqBean hotelReqBean = null;
				HotelAvailAndPricingRespBean avilAndPricingResp = null;
				int roomsCount=0;

				try {
					hotelReqBean = new HotelAvailAndPricingReqBean();

					hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
					hotelRequestObj = new JSONObject(hotelBookBean.getRequestBean());

					if (!hotelRequestObj.isNull("noOfRooms")) noOfRooms = hotelRequestObj.getInt("noOfRooms"); 

					hotelReqBean.setServiceConfigModel(configModel);

					List<String>  recheckRateKeys = new ArrayList<String>();

					if(!hotelSelectObj.isNull("roomDetails")){
						JSONArray roomDetailsArr=hotelSelectObj.getJSONArray("roomDetails");
						if(roomDetailsArr != null && roomDetailsArr.length() > 0){								
							for(int i=0;i<roomDetailsArr.length();i++){
								JSONObject roomObj = roomDetailsArr.getJSONObject(i);
								roomsCount = roomDetailsArr.length() ;

								if(roomObj.getString("rateType").equalsIgnoreCase("RECHECK")){
										recheckRateKeys.add(roomObj.getString("rateKey"));
								}
								hotelReqBean.setNoOfRooms(noOfRooms);
							}
						}
					}
					if(recheckRateKeys!=null && !recheckRateKeys.isEmpty() ){

						hotelReqBean.setLanguage("ENG");
						hotelReqBean.setUpselling("true");
						hotelReqBean.setRateKey(recheckRateKeys);
						hotelReqBean.setNoOfRooms(roomsCount);

						hotelReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));

						jsonString = hbdHotelService.searchAvailAndPricing(hotelReqBean);

						avilAndPricingResp=(HotelAvailAndPricingRespBean) hotelutil.convertJSONIntoObject(jsonString, HotelAvailAndPricingRespBean.class);

						if (avilAndPricingResp != null && avilAndPricingResp.getHotel()!=null && avilAndPricingResp.getHotel().getHotelRooms() !=null 
								&& !avilAndPricingResp.getHotel().getHotelRooms().isEmpty()) {

							for (int rCount = 0; rCount < avilAndPricingResp.getHotel().getHotelRooms().size(); rCount++) {

								HotelRoomCategoryBean roomCatBeanObj = (HotelRoomCategoryBean) avilAndPricingResp.getHotel().getHotelRooms()
										.get(rCount);

								if(!hotelSelectObj.isNull("roomDetails")){
									JSONArray roomDetailsArr=hotelSelectObj.getJSONArray("roomDetails");
									if(roomDetailsArr !=null && roomDetailsArr.length() > 0){
										for(int i=0;i<roomDetailsArr.length();i++){
											JSONObject roomObj = roomDetailsArr.getJSONObject(i);
											if (roomCatBeanObj.getRoomCode().equalsIgnoreCase(roomObj.optString("roomCode"))) {
												List<RoomRateInfoBean>	roomRateInfo =roomCatBeanObj.getRoomRatesInfo();
												if(roomRateInfo!=null && !roomRateInfo.isEmpty()){
													for(int rateCount=0;rateCount<roomRateInfo.size();rateCount++){
														RoomRateInfoBean rateInfoObj =roomRateInfo.get(rateCount);
														if(rateInfoObj.getRateKey().equalsIgnoreCase(roomObj.optString("rateKey"))){
															hotelSelectObj.getJSONArray("roomDetails").optJSONObject(i).put("allCancellationPolicy",roomCatBeanObj.getAllCancellationPolicy());									
														}
													}
												}
											}
										}
									}
								}
							}
						}else{

							RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService,cacheKey);

							hotelSelectObj.accumulate("errorCode", "RKE");
							hotelSelectObj.accumulate("errorMsg", "Rate key exipred");

						}
					}

				} catch (Exception e) {
					TTPortalLog.printStackTrace(103,e);
					RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService,cacheKey);
					hotelSelectObj.accumulate("errorCode", "RKE");
					hotelSelectObj.accumulate("errorMsg", "Rate key exipred");
				}
				JSONObject respJsonObj = new JSONObject();
				JSONObject hotelInfoObj = new JSONObject(hotelInfo);
				respJsonObj.put("hotelInfo", hotelInfoObj.toString());
				respJsonObj.put("hotelSelectObj", hotelSelectObj.toString());
				hotelInfo = respJsonObj.toString();
			}else{

				requestBean=new HotelAllocationEnquiryRequestBean();

				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				hotelInfoReq.setServiceConfigModel(configModel);
				requestBean.setServiceConfigModel(configModel);

				hotelInfoReq.setCurrencyCode(currencyCode);
				if (sProviderCode.contains("GTA") || sProviderCode.contains("GDI")){
					if(hotelCode != null && !"".equalsIgnoreCase(hotelCode)){
						hotelCode = hotelCode.split(";")[1];
					}
					hotelInfoReq.setHotelCode(hotelCode);
					String cityCode = null;

					cityCode = hotelSelectObject.getString("cityCode");
					if(cityCode != null){
						hotelInfoReq.setCityCode(cityCode);
					}

					hotelInfo = gtaHotelService.searchHotelInfo(hotelInfoReq);
				}
			}
		}
		} catch (NumberFormatException e) {
			TTPortalLog.printStackTrace(103,e);
			TTPortalLog.info(103, "NumberFormatException::::" +  e.getMessage());
		} catch (JSONException e1) {
		    TTPortalLog.printStackTrace(103,e1);
			TTPortalLog.info(103, "JSONException::::" +  e1.getMessage());
		}
		return hotelInfo;
	}


}
