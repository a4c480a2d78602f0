package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class HotelHelperUtil<T>{
	
	@Autowired 
	transient HotelManager hotelManager;
	
	
	public String getCurrencyId(String currencyCode) {
		List<Object> currencyIdList=new ArrayList<Object>();
		String currencyId=null;
		
		try {
			currencyIdList = hotelManager.getCurrencyId(currencyCode);
			if(currencyIdList !=null && !currencyIdList.isEmpty()) {
				for (Object o : currencyIdList ) {
					if (o != null ) {
						currencyId=o.toString();
					}			
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return currencyId;
	}
	public String setPriceValidateStr(String selectHotelData, HttpSession session, MessageSource messageSource) {
		String selectHotelString = "";
		JSONObject selectedJsonObj = new JSONObject(selectHotelData);
		try {
			String validPriceStr = "";		
			
			String suppHotelCode = "";
			String supplierCode = "";
			if(!selectedJsonObj.isNull("hotelSatSuppModel"))
			{
			JSONArray hotelMapArr = selectedJsonObj.getJSONArray("hotelSatSuppModel");
			for(int i=0;i<hotelMapArr.length();i++){
			JSONObject hotelCodeObj= (JSONObject) hotelMapArr.getJSONObject(i);

			suppHotelCode = hotelCodeObj.getString("suppHotelCode");

			supplierCode = hotelCodeObj.getString("suppCode");
			}
			}
			
			double t3MarkUp = selectedJsonObj.getDouble("t3Markup");		
			
			String serviceChargePrice = selectedJsonObj.optString("serviceChargePrice") != null ? selectedJsonObj.optString("serviceChargePrice"):"0";
			String discountPrice = selectedJsonObj.optString("discountPrice") != null ? selectedJsonObj.optString("discountPrice"):"0";
			double grossprice = selectedJsonObj.optDouble("grossPrice");
			double markUpValue = selectedJsonObj.optDouble("markUpValue");
			double branchMarkup = 0;
			if(!selectedJsonObj.isNull("branchMarkup")) {
					branchMarkup = selectedJsonObj.optDouble("branchMarkup");					
			}
			boolean markupFlag = false;
			boolean markupDownFlag = false;
			if((!selectedJsonObj.isNull("markup") && !selectedJsonObj.isNull("markdown") && !selectedJsonObj.isNull("branchMarkup") )) {
				markupFlag = selectedJsonObj.optBoolean("markup");
				markupDownFlag = selectedJsonObj.optBoolean("markdown");
			}

			// Underscore-separated price fields, encrypted and later checked by validatePriceStr
			validPriceStr = supplierCode+"_"+suppHotelCode+"_"+t3MarkUp+"_"+serviceChargePrice+"_"+discountPrice+"_"
					+(selectedJsonObj.getDouble("orgFare"))+"_"+selectedJsonObj.getDouble("supplierPrice")+"_"+selectedJsonObj.getDouble("totalAmtToPay")+"_"+grossprice+"_"+markUpValue+"_"+branchMarkup
					+"_"+markupFlag+"_"+markupDownFlag;	
					
			selectedJsonObj.put("hotelStaticCode", CommonPortalUtil.encryptMsg(validPriceStr, messageSource.getMessage("hotel.encDeckey", null, null, null).trim()));
			selectHotelString =  selectedJsonObj.toString();
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return selectHotelString;
	}
	
	public boolean validatePriceStr(String selectHotelData, HttpSession session, MessageSource messageSource) {
		boolean validPrice = false;
		String validPriceStr ="";	

		try {
			JSONObject selectedJsonObj = new JSONObject(selectHotelData);		
			validPriceStr = selectedJsonObj.optString("hotelStaticCode");
				
			String suppHotelCode = "";
			String supplierCode = "";
			validPriceStr = CommonPortalUtil.decryptMsg(validPriceStr.getBytes(), messageSource.getMessage("hotel.encDeckey", null, null, null).trim());	
			
			double t3MarkUp = selectedJsonObj.getDouble("t3Markup");	
			double grossprice = selectedJsonObj.getDouble("grossPrice");
			double markUpValue = selectedJsonObj.getDouble("markUpValue");
			double branchMarkUpValue = 0;
			
			String serviceChargePrice = selectedJsonObj.optString("serviceChargePrice") != null ? selectedJsonObj.optString("serviceChargePrice"):"0";
			String discountPrice = selectedJsonObj.optString("discountPrice") != null ? selectedJsonObj.optString("discountPrice"):"0";
			boolean markupFlag = false;
			boolean markupDownFlag = false;
			if((!selectedJsonObj.isNull("markup") && !selectedJsonObj.isNull("markdown") && !selectedJsonObj.isNull("branchMarkup") )) {				
				boolean jsonMarkupFlag = selectedJsonObj.optBoolean("markup");
				boolean jsonMarkupDownFlag = selectedJsonObj.optBoolean("markdown");
				branchMarkUpValue = selectedJsonObj.optDouble("branchMarkup");
				markupFlag = Boolean.parseBoolean(validPriceStr.split("_")[11]);
				markupDownFlag = Boolean.parseBoolean(validPriceStr.split("_")[12]);
				if (jsonMarkupFlag != markupFlag || jsonMarkupDownFlag != markupDownFlag) {
					return false;
				}
			}
			if(!selectedJsonObj.isNull("hotelSatSuppModel"))
			{
			JSONArray hotelMapArr = selectedJsonObj.getJSONArray("hotelSatSuppModel");
			
			for(int i=0;i<hotelMapArr.length();i++){
			JSONObject hotelCodeObj= (JSONObject) hotelMapArr.getJSONObject(i);
			
				suppHotelCode = hotelCodeObj.getString("suppHotelCode");
				
				supplierCode = hotelCodeObj.getString("suppCode");
			}
			}
			
			boolean compareSuppcode = supplierCode.equalsIgnoreCase( validPriceStr.split("_")[0]) ? true : false;
			boolean compareSuppHotelcode = suppHotelCode.equalsIgnoreCase( validPriceStr.split("_")[1]) ? true : false;
			
			DecimalFormat df = new DecimalFormat("##.##");

			Double jsonAmtToPay = Double.parseDouble(df.format(selectedJsonObj.optDouble("totalAmtToPay")));
			Double decryptedAmtToPay = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[7])));
			boolean compareAmtToPay = (Double.compare(jsonAmtToPay,decryptedAmtToPay)== 0) ? true : false;
			

			Double jsonT3MarkUp = Double.parseDouble(df.format(t3MarkUp));
			Double decryptedT3MarkUp = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[2])));
			boolean compareT3Markup = (Double.compare(jsonT3MarkUp,decryptedT3MarkUp)== 0) ? true : false;
			
			
			Double jsonServiceCharge = Double.parseDouble(df.format(Double.parseDouble(serviceChargePrice)));
			Double decryptedServiceCharge = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[3])));
			boolean compareServiceCharge = (Double.compare(jsonServiceCharge,decryptedServiceCharge)== 0) ? true : false;
			
			
			Double jsonDiscount = Double.parseDouble(df.format(Double.parseDouble(discountPrice)));
			Double decryptedDiscount = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[4])));
			boolean compareDiscount = (Double.compare(jsonDiscount,decryptedDiscount)== 0) ? true : false;
			
			
			
			Double jsonOrgFare = Double.parseDouble(df.format(selectedJsonObj.optDouble("orgFare")));
			Double decryptedOrgFare = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[5])));
			boolean compareOrgFare = (Double.compare(jsonOrgFare,decryptedOrgFare)== 0) ? true : false;
			
			
			Double jsonMarkUpValue = Double.parseDouble(df.format(markUpValue));
			Double decryptedMarkUpValue = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[9])));
			boolean compareMarkUpValue = (Double.compare(jsonMarkUpValue,decryptedMarkUpValue)== 0) ? true : false;
			
			Double jsonBranchMarkUpValue = Double.parseDouble(df.format(branchMarkUpValue));
			Double decryptedBranchMarkUpValue = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[10])));
			boolean compareBranchMarkUpValue = (Double.compare(jsonBranchMarkUpValue,decryptedBranchMarkUpValue)== 0) ? true : false;
			
			
			Double jsonGrossprice = Double.parseDouble(df.format(grossprice));
			Double decryptedGrossprice = Double.parseDouble(df.format(Double.parseDouble(validPriceStr.split("_")[8])));
			if(markupFlag) {
				decryptedGrossprice = decryptedGrossprice+decryptedBranchMarkUpValue;				
			}
			else if(markupDownFlag) {
				decryptedGrossprice = decryptedGrossprice-decryptedBranchMarkUpValue;				
			}
			
			boolean compareGrossprice = (Double.compare(Math.ceil(jsonGrossprice),Math.ceil(decryptedGrossprice))== 0) ? true : false;
			
			boolean priceCheckFirst = priceCheckFirst(compareSuppcode,compareSuppHotelcode);
			boolean priceCheckSecond = priceCheckSecond(compareAmtToPay,compareT3Markup);
			boolean priceCheckThird = priceCheckThird(compareServiceCharge,compareDiscount,compareOrgFare);
			boolean priceCheckFourth = priceCheckFourth(compareGrossprice,compareMarkUpValue,compareBranchMarkUpValue);
			
			if (priceCheckFirst && priceCheckSecond && priceCheckThird && priceCheckFourth) {
				validPrice = true;
			}

		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return validPrice;
	}
	
	  public static String getDay(int currentDayOfWeek)
	  {
		  String day = null;
		  switch(currentDayOfWeek)
		  {
		  case 1: day = "Sunday";
		  break;
		  case 2: day = "Monday";
		  break;
		  case 3: day = "Tuesday";
		  break;
		  case 4: day ="Wednesday";
		  break;
		  case 5: day ="Thursday";
		  break;
		  case 6: day = "Friday";
		  break;
		  case 7: day = "Saturday";
		  break;
		  }
		  return day;
	  }
	public static String getClientIp(HttpServletRequest request) {
		String remoteAddr = "";
		
		if (request != null) {
			remoteAddr = request.getHeader("X-FORWARDED-FOR");
			if (remoteAddr == null || "".equals(remoteAddr))
				remoteAddr = request.getRemoteAddr();
		}
		if(remoteAddr!=null && !remoteAddr.isEmpty()) {
			remoteAddr = remoteAddr.replaceAll("\\s","").trim();
		}
		
		return remoteAddr;
	}
	

	 
	 public static HotelSearchRespDataBean createRuleBean(JSONObject selectedJsonObj,
				boolean isRuleTextUpdated, int totalPax, int totalRooms, int noOfNights, String destinationCountry, String destinationCity, Double suppPrice) {
			HotelSearchRespDataBean hotelSearchResp = null;
			try {
			hotelSearchResp = new HotelSearchRespDataBean();
			List<HotelsFareRuleRespBean> respList = new ArrayList<HotelsFareRuleRespBean>();
			HotelsFareRuleRespBean fareRuleBean = new HotelsFareRuleRespBean();
			fareRuleBean.setFareFromTo(suppPrice);
			fareRuleBean.setHotelName(selectedJsonObj.optString("hotelName"));
			String suppHotelCode=selectedJsonObj.getJSONArray("hotelSatSuppModel").getJSONObject(0).optString("suppHotelCode");
			String suppCode=selectedJsonObj.getJSONArray("hotelSatSuppModel").getJSONObject(0).optString("suppCode");
			
			if("DOT".equalsIgnoreCase(suppCode)) {
				suppHotelCode=suppHotelCode.split("\\|")[0];
			}else if("GDI".equalsIgnoreCase(suppCode)) {
				suppHotelCode=suppHotelCode.split(";")[1];
			}else if("HBD".equalsIgnoreCase(suppCode)) {
				suppHotelCode=suppHotelCode.split("-")[1];
			}
			
			fareRuleBean.setHotelCode(suppHotelCode);
			fareRuleBean.setNoOfPax(totalPax);
			fareRuleBean.setNoOfRooms(totalRooms);
			fareRuleBean.setDuration(noOfNights);
			fareRuleBean.setHotelGroup("");
			fareRuleBean.setStarRatingCode(selectedJsonObj.optString("hotelStarRating"));
			fareRuleBean.setDestinationCountry(destinationCountry);
			fareRuleBean.setDestinationCity(destinationCity);
			fareRuleBean.setSupplierCode(suppCode);
			fareRuleBean.setBlackoutStartDate("");
			fareRuleBean.setBlackoutEndDate("");
			fareRuleBean.setRoomType("");
			fareRuleBean.setRatePlanType("");
			if(selectedJsonObj.optString("taxsAmount") != null && !selectedJsonObj.optString("taxsAmount").isEmpty()) {
				fareRuleBean.setTaxsAmount(selectedJsonObj.optString("taxsAmount"));
			}else {
				fareRuleBean.setTaxsAmount("0");
			}
			

			respList.add(fareRuleBean);
			hotelSearchResp.setRespList(respList);
			}catch (Exception e) {
				TTPortalLog.printStackTrace(103,e);
			}
			return hotelSearchResp;
			}
	
	  public boolean priceCheckFirst(boolean compareSuppcode, boolean compareSuppHotelcode) {
		  if(compareSuppcode && compareSuppHotelcode) {
			  return true;
		  }else {
			  return false;
		  }
	  }
	  public boolean priceCheckSecond(boolean compareAmtToPay, boolean compareT3Markup) {
		  if(compareAmtToPay && compareT3Markup) {
			  return true;
		  }else {
			  return false;
		  }
	  }
	  public boolean priceCheckThird(boolean compareServiceCharge, boolean compareDiscount, boolean compareOrgFare) {
		  if(compareServiceCharge && compareDiscount && compareOrgFare) {
			  return true;
		  }else {
			  return false;
		  }
	  }
	  public boolean priceCheckFourth(boolean compareGrossprice, boolean compareMarkUpValue, boolean compareBranchMarkUpValue) {
		  if(compareGrossprice && compareMarkUpValue && compareBranchMarkUpValue) {
			  return true;
		  }else {
			  return false;
		  }
	  }
}
