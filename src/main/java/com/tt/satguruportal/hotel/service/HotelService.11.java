package com.tt.satguruportal.hotel.service;
import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.common.util.RedisCachePortalUtil;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.product.model.ProductModel;
import com.tt.ts.product.service.ProductService;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.ruleengine.service.KieSessionService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.services.HotelBedsHotelService;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelRateCommentReqBean;
import com.ws.services.util.CallLog;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelService implements Serializable {

	@Autowired
	transient HotelBedsHotelService hbdHotelService;
	@Autowired
	private AgentService agentServices;
	@Autowired
	private ProductService productService;

	public String getHbdRateCommentDetails(HotelBookingBean hotelBookBean, UserSessionBean userSessionBean,
			HttpSession session, RedisService redisService) {

		HotelRateCommentReqBean requestBean = null;
		JSONObject hotelSelectObj = null;
		JSONObject hotelRequestObj = null;
		String supplierCode = null;
		String jsonString = "";

		try {
			requestBean = new HotelRateCommentReqBean();

			hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());
			hotelRequestObj = new JSONObject(hotelBookBean.getRequestBean());

			String suppProductJson = userSessionBean.getProductSupplierJson();

			if (!hotelSelectObj.isNull("hotelSatSuppModel")) {
				JSONArray hotelCodeDetailsArr = hotelSelectObj.getJSONArray("hotelSatSuppModel");
				JSONObject hotelCodeDetailsObj = null;
				if (hotelCodeDetailsArr.length() > 0) {
					for (int i = 0; i < hotelCodeDetailsArr.length(); i++) {
						hotelCodeDetailsObj = hotelCodeDetailsArr.getJSONObject(i);
						supplierCode = hotelCodeDetailsObj.getString("suppCode");
					}
				}
			}

			ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, supplierCode);
			requestBean.setServiceConfigModel(configModel);

			if ("HBD".equalsIgnoreCase(supplierCode)) {
				String chkInDate = HotelHelperUtil.formatDate(hotelRequestObj.getString("checkInDate"), "dd/MM/yyyy",
						"yyyy-MM-dd");
				requestBean.setFrom(1);
				requestBean.setTo(1000);
				requestBean.setChkInDate(chkInDate);
				requestBean.setRateCommentId(hotelBookBean.getRateCommentsId());

				// Rate comments are cached per check-in date and rate comment id
				String rateCommentkey = null;
				Boolean isRateCommentkeyFound = false;
				try {
					rateCommentkey = HotelHelperUtil
							.prepareKeyForAutoSuggest(new StringBuilder().append("HBD_").append(chkInDate).append("#")
									.append(hotelBookBean.getRateCommentsId()).toString());
					
					if(rateCommentkey!= null && !rateCommentkey.isEmpty())
					{
						rateCommentkey=rateCommentkey.toUpperCase();
					}
					
					com.tt.satguruportal.common.modal.ResultBean resultBean = RedisCachePortalUtil.isSearchKeyInCacheHotel(rateCommentkey, redisService);
					if (resultBean != null && !resultBean.isError()) {
						isRateCommentkeyFound = resultBean.getResultBoolean();
						if (isRateCommentkeyFound) {
							resultBean = RedisCachePortalUtil.getResponseFromCacheHotel(rateCommentkey, redisService);
							if (resultBean != null && !resultBean.isError()) {
								jsonString = resultBean.getResultString();
								CallLog.info(26,
										new StringBuilder("Resp JSON from RedisCachePortalUtil for HBD RateCommentId ::::").append(jsonString).toString());
							} else {
								jsonString = hbdHotelService.rateCommentsDetails(requestBean);
								if (jsonString != null && !jsonString.isEmpty())
									RedisCachePortalUtil.setResponseInCacheHotel(rateCommentkey, jsonString, redisService);
							}
						} else {
							jsonString = hbdHotelService.rateCommentsDetails(requestBean);
							if (jsonString != null && !jsonString.isEmpty())
								RedisCachePortalUtil.setResponseInCacheHotel(rateCommentkey, jsonString, redisService);

						}
					} else {
						jsonString = hbdHotelService.rateCommentsDetails(requestBean);
						if (jsonString != null && !jsonString.isEmpty())
							RedisCachePortalUtil.setResponseInCacheHotel(rateCommentkey, jsonString, redisService);
					}
				} catch (Exception e) {
					TTPortalLog.printStackTrace(103, e);
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return jsonString;
	}
	
	public String fetchRuleEngineDetails(String reqJsonStr, RuleSimulationService ruleSimulationService,
			UserSessionBean userSessionBean) {

		JSONObject allPricesObj = new JSONObject();
		com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean ruleBean = null;
		JSONObject reqJSON = new JSONObject(reqJsonStr);
		double totalAgencyMarkup = 0;
		double totalAmtToPay = 0;
		try {
			ruleBean = new com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean();
			List<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean> respList = new ArrayList<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean>();
			com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleBean = new com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean();
			fareRuleBean.setFareFromTo(reqJSON.optDouble("fareFromTo"));
			fareRuleBean.setHotelName(reqJSON.optString("hotelName"));

			String suppHotelCode = reqJSON.optString("suppHotelCode");
			String suppCode = reqJSON.optString("suppCode");

			if ("DOT".equalsIgnoreCase(suppCode))
				suppHotelCode = suppHotelCode.split("\\|")[0];
			else if ("GDI".equalsIgnoreCase(suppCode))
				suppHotelCode = suppHotelCode.split(";")[1];
			else if ("HBD".equalsIgnoreCase(suppCode))
				suppHotelCode = suppHotelCode.split("-")[1];

			fareRuleBean.setHotelCode(suppHotelCode);
			fareRuleBean.setNoOfPax(reqJSON.optInt("noOfPax"));
			fareRuleBean.setNoOfRooms(reqJSON.optInt("noOfRooms"));
			fareRuleBean.setDuration(reqJSON.optInt("duration"));
			fareRuleBean.setHotelGroup("");
			fareRuleBean.setStarRatingCode(reqJSON.optString("starRatingCode"));
			fareRuleBean.setDestinationCountry(reqJSON.optString("destinationCountry"));
			fareRuleBean.setDestinationCity(reqJSON.optString("destinationCity"));

			fareRuleBean.setSupplierCode(suppCode);
			fareRuleBean.setBlackoutStartDate("");
			fareRuleBean.setBlackoutEndDate("");
			fareRuleBean.setRoomType("");
			fareRuleBean.setRatePlanType("");
			if (reqJSON.optString("taxsAmount") != null && !reqJSON.optString("taxsAmount").isEmpty()) {
				fareRuleBean.setTaxsAmount(reqJSON.optString("taxsAmount"));
			} else {
				fareRuleBean.setTaxsAmount("0");
			}
			respList.add(fareRuleBean);

			ruleBean.setRespList(respList);

			ProductModel product = null;
			ProductModel productModal = null;
			boolean isRuleTextUpdated = false;
			boolean flagTextRule = false;
			List<ProductModel> productList = null;

			product = new ProductModel();
			product.setStatus(1);
			product.setProductCode("proHotel");

			ResultBean resultBeanProduct = productService.getProducts(product);

			if (resultBeanProduct != null && !resultBeanProduct.isError()) {
				productList = (List<ProductModel>) resultBeanProduct.getResultList();

				if (productList != null && !productList.isEmpty()) {
					productModal = productList.get(0);

					if (productModal != null && (productModal.getRuleText() != null && !productModal.getRuleText().isEmpty())) {
						Date ruleLastUpdated = productModal.getRuleLastUpdated();
						Date kieSessionLastUpdated = KieSessionService.kieHotelSessionLastUpdated;

						if (ruleLastUpdated != null && kieSessionLastUpdated != null) {
							if (ruleLastUpdated.getTime() < kieSessionLastUpdated.getTime())
								isRuleTextUpdated = true;
						}

						if (KieSessionService.kieSessHotel != null && isRuleTextUpdated)
							KieSessionService.getKieSessionHotel();
						else {
							flagTextRule = KieSessionService.writeRuleTextHotel(productModal.getRuleText());

							if (flagTextRule) {
								KieSessionService.kieSessHotel = null;
								KieSessionService.getKieSessionHotel();
							}
						}
					} else {
						KieSessionService.kieSessHotel = null;
						CallLog.info(105, "No approved hotel rules found.");
					}
				}
			}

			com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean hotelSearchRespBean = ruleSimulationService
					.applyRuleOnHotelResult(ruleBean, KieSessionService.kieSessHotel, userSessionBean.getCountryId(), userSessionBean.getAgentId(),
							userSessionBean.getBranchId(), null, reqJSON.optString("nationality"));

			com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleResp = hotelSearchRespBean.getRespList().get(0);

			allPricesObj.put("t3Price", fareRuleResp.getT3Price());
			allPricesObj.put("serviceCharge", fareRuleResp.getServiceChargePrice());
			allPricesObj.put("discount", fareRuleResp.getDiscountPrice());

			totalAmtToPay = reqJSON.optDouble("fareFromTo") + fareRuleResp.getT3Price()
					+ fareRuleResp.getServiceChargePrice() - fareRuleResp.getDiscountPrice();

		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}

		try {
			HotelResultsRequestBean hotelResultBean = new HotelResultsRequestBean();
			AgencyMarkup agencyMarkup = new AgencyMarkup();
			agencyMarkup.setCorporateId(-1);
			agencyMarkup.setStatus(1);
			agencyMarkup.setProductRefId(2);
			agencyMarkup.setDomInt(0);

			List<String> passengerIdList = new ArrayList<String>();
			JSONArray paxIdArr = reqJSON.optJSONArray("passengerIdList");

			if (paxIdArr != null && paxIdArr.length() > 0) {
				for (int i = 0; i < paxIdArr.length(); i++) {
					passengerIdList.add(String.valueOf(paxIdArr.get(i)));
				}
			}

			agencyMarkup.setPassengerIdList(passengerIdList);

			List<String> corporateIdList = new ArrayList<String>();
			JSONArray corpIdArr = reqJSON.optJSONArray("corporateIdList");

			if (corpIdArr != null && corpIdArr.length() > 0) {
				for (int i = 0; i < corpIdArr.length(); i++) {
					corporateIdList.add(String.valueOf(corpIdArr.get(i)));
				}
			}

			agencyMarkup.setCorporateIdList(corporateIdList);

			agencyMarkup.setPassengerType(reqJSON.optString("passengerType"));
			hotelResultBean.setAgencyMarkup(agencyMarkup);
			HotelResultsRequestBean resultsReqBean = HotelServices.fetchAgencyMarkup(hotelResultBean, agentServices,userSessionBean);

			if (resultsReqBean.getTotalAgencyMarkUp() > 0)
				totalAgencyMarkup = Double.parseDouble(Float.toString(resultsReqBean.getTotalAgencyMarkUp()));

			// A markup type of 1 means the markup is a percentage of the amount to pay
			if (resultsReqBean.getMarkUpType() == 1)
				totalAgencyMarkup = totalAmtToPay * (totalAgencyMarkup / 100);

			allPricesObj.put("agencyMarkup", totalAgencyMarkup);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return allPricesObj.toString();
	}

}
