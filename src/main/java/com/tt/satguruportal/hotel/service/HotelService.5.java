package com.tt.satguruportal.hotel.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelImgModel;
import com.tt.satguruportal.hotel.model.PIHotelRoomsModel;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ws.rest.hotel.services.LOHHotelService;
import com.tt.ws.rest.hotel.services.TBOHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelBookingRulesReqBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelChargeConditionRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.util.CallLog;
import java.io.Serializable;
import java.net.SocketException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable
{

	/**
	 * These fields are transient because the class is Serializable. After deserialization they are
	 * null, since the injected collaborators are not written out.
	 */
	@Autowired transient HotelManager hotelManager;
	@Autowired transient TBOHotelService tboHotelService;
	@Autowired transient LOHHotelService lohHotelService;
	
	/**
	 * Returns the room as JSON, or an empty string when no room matches or the lookup fails.
	 */
	public String hotelRoomInfo(String roomId, String hotelId) 
	{
		PIHotelRoomsModel piRoomModel = null;
		String roomInfo = "";
		try
		{
			piRoomModel = hotelManager.getRoomInfo(roomId, hotelId);
			if(piRoomModel != null)
				roomInfo = HelperUtil.convertObjectIntoJson(piRoomModel);
		}
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "Exception::::" + e.getMessage());
		}
		return roomInfo;
	}

	public String hotelCancellationPolicy(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request)
	{
		String jsonString = null;
		String suppCode = null, suppHotelCode = null, checkInDate = null, checkOutDate = null;
		try
		{
			JSONObject hotelSelectObj = null;
			HotelRoomCategoryBean roomBean = null;
			HotelCancellationDetailsRequestBean cancellationDetailsRequestBean = new HotelCancellationDetailsRequestBean();
			// The agency code comes from the HTTP session, so a session without it sends a null
			// agency code.
			cancellationDetailsRequestBean.setAgencyCode((String) request.getSession().getAttribute("agencyCode"));
			HotelChargeConditionRequestBean chargeConditionRequestBean = new HotelChargeConditionRequestBean();
			if(hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect()))
			{
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
				if(!hotelSelectObj.isNull("hotelSatSuppModel"))
				{
					JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
					if(hotelCodeDetailsArr.length() > 0)
					{
						// Only the last entry of hotelSatSuppModel counts, because each pass
						// overwrites suppCode and suppHotelCode. If the key is absent, both stay
						// null when the service config is prepared.
						for (int i = 0; i < hotelCodeDetailsArr.length(); i++) 
						{
							JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
							suppCode = hotelCodeDetailsObj.getString("suppCode");
							suppHotelCode = hotelCodeDetailsObj.getString("suppHotelCode");
						}
					}
				} 
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
				chargeConditionRequestBean.setServiceConfigModel(configModel);
				cancellationDetailsRequestBean.setServiceConfigModel(configModel);
				// TBO and THO share one cancellation call. Any supplier code other than these and
				// LOH leaves the result null.
				if("TBO".equalsIgnoreCase(suppCode) || "THO".equalsIgnoreCase(suppCode))
				{
					cancellationDetailsRequestBean.setResultIndex(hotelSelectObj.getString("resultIndex"));
					cancellationDetailsRequestBean.setSessionId(hotelSelectObj.getString("sessionId"));
					cancellationDetailsRequestBean.setFixedFormat("false");
					List<HotelRoomCategoryBean> roomBeanList = new ArrayList<HotelRoomCategoryBean>();
					String selectedRoomIndex = hotelBookBean.getSelectedRoomIndex();
					if(selectedRoomIndex!=null){
						String finalSelectesRoomIndex = selectedRoomIndex;
						TTPortalLog.info(103,"FINAL SELECTED ROOMS  = "+ finalSelectesRoomIndex);
						cancellationDetailsRequestBean.setSelectedRoomIndex(finalSelectesRoomIndex);
						// selectedRoomIndex is a comma-separated list, and each entry becomes one
						// room bean. For example, "0,2" gives two beans with indexes "0" and "2".
						// Trailing empty entries are dropped by split, so "1,2," still gives two.
						for(int b=0; b<finalSelectesRoomIndex.split(",").length; b++){
							roomBean = new HotelRoomCategoryBean();
							roomBean.setRoomIndex(finalSelectesRoomIndex.split(",")[b]);
							roomBeanList.add(roomBean);
						}
					}
					// When no room index was selected, an empty room list is sent.
					cancellationDetailsRequestBean.setRoomBean(roomBeanList);
					jsonString = tboHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
				}
				else if("LOH".equalsIgnoreCase(suppCode))
				{
					JSONObject bookingRulesResp = new JSONObject();
					HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();
					bookingRulesReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
					bookingRulesReqBean.setServiceConfigModel(configModel);
					if(hotelBookBean.getHotelWidget() != null){
						checkInDate = hotelBookBean.getHotelWidget().getCheckInDate();
						checkOutDate = hotelBookBean.getHotelWidget().getCheckOutDate();
					} else {
						checkInDate = hotelBookBean.getCheckInDate();
						checkOutDate = hotelBookBean.getCheckOutDate();
					}
					bookingRulesReqBean.setHotelCode(suppHotelCode);
					// For this supplier, the selected room index is sent as the rate plan code.
					bookingRulesReqBean.setRatePlanCode(hotelBookBean.getSelectedRoomIndex());
					bookingRulesReqBean.setCheckInDate(checkInDate);
					bookingRulesReqBean.setCheckOutDate(checkOutDate);
					// optString yields an empty string when supplierCurrency is missing. The
					// booking-rules method uses getString there, which throws instead.
					bookingRulesReqBean.setCurrencyCode(hotelSelectObj.optString("supplierCurrency"));
					String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
					List<String> policyRuleList = new ArrayList<String>();
					StringBuilder policyRules = null;
					String firstDayCostCancellation ="", cancelDescription="";
					JSONObject respJsonObj = new JSONObject(bookingRuleRespJson);
					// jsonString is set only when both bookingCode and cancelPolicyInfo are
					// present; otherwise null is returned.
					if(!respJsonObj.isNull("bookingCode"))
					{
						// These session values are written as soon as a bookingCode comes back,
						// even when cancelPolicyInfo is absent and the method then returns null.
						request.getSession().setAttribute("lohBookingCode", respJsonObj.getString("bookingCode"));
						JSONArray hotelJsonArray = respJsonObj.getJSONArray("hotels");
						// Only the first hotel in the response is read.
						JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
						request.getSession().setAttribute("lohMinimumPrice", hotelJsonObj.getString("minimumPrice"));
						request.getSession().setAttribute("lohMaximumPrice", hotelJsonObj.getString("maximumPrice"));
						request.getSession().setAttribute("lohCurrencyName", hotelJsonObj.getString("currencyName"));
						if(!hotelJsonObj.isNull("cancelPolicyInfo"))
						{
							// The outer cancelPolicyInfo is an object that wraps an array with the
							// same key.
							JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
							for(int k=0; k<cancelPolicyJsonArray.length(); k++)
							{
								JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
								// Later policy entries overwrite earlier ones, so the last
								// non-null firstDayCostCancellation and description win.
								if(!cancelPolicyObj.isNull("firstDayCostCancellation"))
									firstDayCostCancellation = cancelPolicyObj.getString("firstDayCostCancellation");
								if(!cancelPolicyObj.isNull("description"))
									cancelDescription = cancelPolicyObj.getString("description");
								if(!cancelPolicyObj.isNull("policyRules"))
								{
									JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
									for(int l=0; l<policyRulesArray.length(); l++)
									{
										JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
										// Each rule becomes one line. For example, dateFrom A,
										// dateTo B and percentPrice 25 give "  From Date = A  To
										// Date = B  Cancellation Charge (Percentage)= 25% ". A
										// rule with none of the three fields adds an empty string.
										policyRules = new StringBuilder();
										if(!policyRulesObj.isNull("dateFrom"))
											policyRules.append("  From Date = "+policyRulesObj.getString("dateFrom"));
										if(!policyRulesObj.isNull("dateTo"))
											policyRules.append("  To Date = "+policyRulesObj.getString("dateTo"));
										if(!policyRulesObj.isNull("percentPrice"))
											policyRules.append("  Cancellation Charge (Percentage)= "+policyRulesObj.getString("percentPrice")+"% ");
										policyRuleList.add(policyRules.toString());
									}
								}
							} 
							bookingRulesResp.put("cancelPolicy", policyRuleList);
							bookingRulesResp.put("firstDayCostCancellation", firstDayCostCancellation);
							bookingRulesResp.put("cancelDescription", cancelDescription);
							jsonString = bookingRulesResp.toString();
							CallLog.createXmlFiles(jsonString, "Hotels", "Cancellation_Policy", "Policy.json");
						}
					} 
				} 
			}
		} 
		catch (Exception e) 
		{
			// Every failure is logged and swallowed, so callers must treat a null result as "no
			// policy".
			TTPortalLog.printStackTrace(103, e);
		}
		return jsonString;
	}

	public String hotelBookingRules(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request) throws JsonProcessingException, SocketException 
	{
		JSONObject hotelSelectObj = null;
		String jsonString = null, suppCode = null, hotelCode = null, ratePlanCode = null, checkInDate = null, checkOutDate = null;
		JSONObject bookingRulesResp = null;
		HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();
		try
		{
			bookingRulesReqBean.setAgencyCode((String)request.getSession().getAttribute("agencyCode"));
			bookingRulesResp = new JSONObject();
			if(hotelBookBean.getHotelSelect() != null && !"".equalsIgnoreCase(hotelBookBean.getHotelSelect()))
			{
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
			}
			if(!hotelSelectObj.isNull("hotelSatSuppModel"))
			{
				JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
				if(hotelCodeDetailsArr.length() > 0)
				{
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) 
					{
						JSONObject hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						suppCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}
			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, suppCode);
			bookingRulesReqBean.setServiceConfigModel(configModel);
			hotelCode = hotelBookBean.getHotelId();
			ratePlanCode = hotelBookBean.getRatePlanCode();
			if(hotelBookBean.getHotelWidget() != null){
				checkInDate = hotelBookBean.getHotelWidget().getCheckInDate();
				checkOutDate = hotelBookBean.getHotelWidget().getCheckOutDate();
			} else {
				checkInDate = hotelBookBean.getCheckInDate();
				checkOutDate = hotelBookBean.getCheckOutDate();
			}
			bookingRulesReqBean.setHotelCode(hotelCode);
			bookingRulesReqBean.setRatePlanCode(ratePlanCode);
			// getString throws when supplierCurrency is missing. The catch below then makes the
			// method return null.
			bookingRulesReqBean.setCurrencyCode(hotelSelectObj.getString("supplierCurrency"));
			bookingRulesReqBean.setCheckInDate(checkInDate);
			bookingRulesReqBean.setCheckOutDate(checkOutDate);
			// The LOH service is called whatever suppCode was found. suppCode only selects the
			// service configuration.
			String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
			if(bookingRuleRespJson != null)
			{
				CallLog.createXmlFiles(bookingRuleRespJson, "Hotels", "Booking_Rules", "Rules_Resp.json");
				JSONObject bookingRulesObj = new JSONObject(bookingRuleRespJson);
				// A non-null errorCode marks the supplier response as failed, and no session
				// values are stored.
				if(!bookingRulesObj.isNull("errorCode") && bookingRulesObj.getString("errorCode") != null)
				{
					bookingRulesResp.put("errorCode", bookingRulesObj.getString("errorCode"));
					bookingRulesResp.put("errorMsg", bookingRulesObj.getString("errorMsg"));
				} 
				else
				{
					request.getSession().setAttribute("lohBookingCode", bookingRulesObj.getString("bookingCode"));
					JSONArray hotelJsonArray = bookingRulesObj.getJSONArray("hotels");
					JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
					request.getSession().setAttribute("lohMinimumPrice", hotelJsonObj.getString("minimumPrice"));
					request.getSession().setAttribute("lohMaximumPrice", hotelJsonObj.getString("maximumPrice"));
					request.getSession().setAttribute("lohCurrencyName", hotelJsonObj.getString("currencyName"));
					if(!hotelJsonObj.isNull("features"))
					{
						JSONArray featuresArr = hotelJsonObj.getJSONArray("features");
						StringBuilder builder=new StringBuilder();
						builder.append("<p><b>Hotel Services</b></p><br/>");
						// Features are rendered as HTML paragraphs. For example, ["Pool","Wifi"]
						// gives "<p><b>Hotel Services</b></p><br/><p>Pool</p><p>Wifi</p>".
						for(int i=0;i<featuresArr.length();i++){
							builder.append("<p>");
							builder.append(featuresArr.get(i));
							builder.append("</p>");
						}
						bookingRulesResp.put("roomAmenities", builder.toString());
					}
					List<String> policyRuleList = new ArrayList<String>();
					StringBuilder policyRules = null;
					String firstDayCostCancellation ="", cancelDescription="";
					if(!hotelJsonObj.isNull("cancelPolicyInfo"))
					{
						JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
						for(int k=0; k<cancelPolicyJsonArray.length(); k++)
						{
							policyRules = new StringBuilder();
							JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
							if(!cancelPolicyObj.isNull("firstDayCostCancellation"))
								firstDayCostCancellation = cancelPolicyObj.getString("firstDayCostCancellation");
							if(!cancelPolicyObj.isNull("description"))
								cancelDescription = cancelPolicyObj.getString("description");
							if(!cancelPolicyObj.isNull("policyRules"))
							{
								JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
								for(int l=0; l<policyRulesArray.length(); l++)
								{
									JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
									policyRules = new StringBuilder();
									if(!policyRulesObj.isNull("dateFrom"))
										policyRules.append("  From Date = "+policyRulesObj.getString("dateFrom"));
									if(!policyRulesObj.isNull("dateTo"))
										policyRules.append("  To Date = "+policyRulesObj.getString("dateTo"));
									if(!policyRulesObj.isNull("percentPrice"))
										policyRules.append("  Cancellation Charge (Percentage)= "+policyRulesObj.getString("percentPrice")+"% ");
									policyRuleList.add(policyRules.toString());
								}
							}
						}
						if(cancelDescription != null && !cancelDescription.isEmpty())
							cancelDescription =  cancelDescription.replaceAll("&nbsp;"," ");
						bookingRulesResp.put("cancelPolicy", policyRuleList);
						bookingRulesResp.put("firstDayCostCancellation", firstDayCostCancellation);
						bookingRulesResp.put("cancelDescription", cancelDescription);
						// The response is serialized only inside this branch. Without
						// cancelPolicyInfo the method returns null, even when amenities were
						// collected.
						jsonString = bookingRulesResp.toString();
					}
				}
			} 
			else 
			{
				bookingRulesResp.put("errorCode", "ERR");
				bookingRulesResp.put("errorMsg", "Communication Error.");
			}
		}
		catch(NumberFormatException e)
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "NumberFormatException::::" + e.getMessage());
		} 
		catch (JSONException e) 
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "JSONException::::" + e.getMessage());
		}
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog.info(103, "Exception::::" + e.getMessage());
		}
		return jsonString;
	}

	/**
	 * Converts from the supplier currency to the agency currency. Returns 0.0 when no rate row
	 * exists or any step fails.
	 */
	public Double getCurrencyRate(String agencyCurrCode, String suppCurrCode) throws ParseException 
	{
		Double currencyRate = 0.0;
		List<Object[]> currRate = null;
		try 
		{
			String fromCurrency = getCurrencyId(suppCurrCode);
			String toCurrency = getCurrencyId(agencyCurrCode);
			currRate = hotelManager.getFactCurrencyRate(fromCurrency, toCurrency);
			if(currRate != null && !currRate.isEmpty())
				currencyRate = Double.parseDouble(String.valueOf(currRate.get(0)));
		} 
		catch (Exception e) 
		{
			TTPortalLog.info(2, e);
		}
		return currencyRate;
	}
	
	public List<HotelImgModel> getImgByHotelId(int hotelId)
	{
		List<HotelImgModel> imgBean = null, finalImgBean = new ArrayList<HotelImgModel>();
		int count = 0;
		try 
		{
			imgBean = hotelManager.getImgByHotelId(hotelId);
			// Keep at most 50 images: large ones first, then medium, then the rest
			if(imgBean.size() > 50)
			{
				for (HotelImgModel hotelImgModel : imgBean) 
				{
					if("Large".equalsIgnoreCase(hotelImgModel.getImgDimension()))
					{
						count++;
						if(count<= 50)
							finalImgBean.add(hotelImgModel);
						else
							break;
					}
				}
				// Example: 30 Large, 40 Medium and 10 other images give all 30 Large plus the
				// first 20 Medium. Count then reaches 51, so the last pass is skipped.
				if(count <= 50)
				{
					for (HotelImgModel hotelImgModel : imgBean) 
					{
						if("Medium".equalsIgnoreCase(hotelImgModel.getImgDimension()))
						{
							count++;
							if(count<= 50)
								finalImgBean.add(hotelImgModel);
							else
								break;
						}
					}
				}
				if(count <= 50)
				{
					for (HotelImgModel hotelImgModel : imgBean) 
					{
						if(!"Medium".equalsIgnoreCase(hotelImgModel.getImgDimension()) && !"Large".equalsIgnoreCase(hotelImgModel.getImgDimension()))
						{
							count++;
							if(count<= 50)
								finalImgBean.add(hotelImgModel);
							else
								break;
						}
					}
				}
			}
			else
				finalImgBean = imgBean;
		} 
		catch (Exception e) 
		{
			TTPortalLog.info(2, e);
		}
		// Callers always get at least one element. When no image exists or loading fails, a single
		// placeholder marked "notAvail" is returned.
		if(finalImgBean.isEmpty())
		{
			HotelImgModel hotelImgModel = new HotelImgModel();
			hotelImgModel.setImgAvail("notAvail");
			finalImgBean.add(hotelImgModel);
		}
		return finalImgBean;
	}
	
	/**
	 * Unlike the other methods here, exceptions from the manager propagate to the caller.
	 */
	public boolean checkCityCredExist(String cityName) throws Exception
	{
		return hotelManager.checkCityCredExist(cityName);
	}
}
