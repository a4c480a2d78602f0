package com.tt.satguruportal.hotel.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.satguruportal.common.util.RedisCachePortalUtil;
import com.tt.satguruportal.hotel.manager.HotelManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.HelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.product.model.ProductModel;
import com.tt.ts.product.service.ProductService;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.ruleengine.service.KieSessionService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.ExpediaHotelService;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.tt.ws.rest.hotel.services.LOHHotelService;
import com.tt.ws.rest.hotel.services.TBOHotelService;
import com.tt.ws.rest.hotel.services.TravcoHotelService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelAllocationEnquiryRequestBean;
import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelBookingRulesReqBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelDetailsRequestBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;
import com.ws.services.hotel.bean.HotelRoomAvailResponseBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.RoomRequestBean;
import com.ws.services.util.CallLog;
import java.io.Serializable;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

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
	transient TBOHotelService tboHotelService;
	@Autowired
	transient TravcoHotelService travcoHotelService;
	@Autowired
	transient LOHHotelService lohHotelService;

	@Autowired
	private RedisService redisService;

	@Autowired
	private ProductService productService;

	public String hotelRoomAvailability(HotelBookingBean hotelBookBean, String suppProductJson, HttpServletRequest request, String availThrough, HotelResultsRequestBean resultsReqBean,
			AgentService agentServices, HotelServices hotelRestServices, RuleSimulationService ruleSimulationService, UserSessionBean userSessionBean)
			throws JsonProcessingException, SocketException {
		JSONObject hotelSelectObj = null;
		String jsonString = null;
		JSONObject hotelReqBeanObj = null;
		int[] childAges = null;
		String hotelCode = "";
		String supplierCode = "";
		HotelAvailAndPricingReqBean expRoomAvailReq = new HotelAvailAndPricingReqBean();
		HotelRoomAvailRequestBean tboRoomAvailReq = new HotelRoomAvailRequestBean();
		HotelRoomAvailResponseBean hotelRoomAvailResponseBean = new HotelRoomAvailResponseBean();
		HotelRoomAvailRequestBean lohRequestBean = new HotelRoomAvailRequestBean();
		HotelAllocationEnquiryRequestBean requestBean = new HotelAllocationEnquiryRequestBean();
		HotelBookingRulesReqBean bookingRulesReqBean = new HotelBookingRulesReqBean();

		HotelInformationRequestBean hotelInfoBean = new HotelInformationRequestBean();
		HotelCancellationDetailsRequestBean cancellationDetailsRequestBean = new HotelCancellationDetailsRequestBean();
		HotelDetailsRequestBean hotelDetailsReqBean = null;
		List<RoomRequestBean> roomList = null;
		RoomRequestBean roomRequestBean = null;
		double orgFare = 0;
		List<Integer> adultsList = new ArrayList<Integer>();
		List<Integer> childList = new ArrayList<Integer>();
		String currencyCode = "";
		String ipAddr = HotelHelperUtil.getClientIp(request);
		List<String> cacheKeyList = new ArrayList<String>();
		String[] cacheKey = new String[0];
		try {
			HttpSession session = request.getSession();

			if (!(hotelBookBean.getHotelSelect() == null || "".equalsIgnoreCase(hotelBookBean.getHotelSelect()))) {

				String agencyCode = (String) session.getAttribute("agencyCode");
				hotelSelectObj = new JSONObject(hotelBookBean.getHotelSelect());

				if (!hotelSelectObj.isNull("filtered_RESULT_CACHE_KEY")) {
					cacheKeyList.add(hotelSelectObj.getString("filtered_RESULT_CACHE_KEY"));
				}

				if (!hotelSelectObj.isNull("filtered_TEN_RESULT_CACHE_KEY")) {
					cacheKeyList.add(hotelSelectObj.getString("filtered_TEN_RESULT_CACHE_KEY"));
				}

				if (!hotelSelectObj.isNull("supp_PRICE_RESULT_CACHE_KEY")) {
					cacheKeyList.add(hotelSelectObj.getString("supp_PRICE_RESULT_CACHE_KEY"));
				}

				cacheKey = new String[cacheKeyList.size()];
				cacheKey = cacheKeyList.toArray(cacheKey);

				expRoomAvailReq.setAgencyCode(agencyCode);
				hotelInfoBean.setAgencyCode(agencyCode);
				tboRoomAvailReq.setAgencyCode(agencyCode);
				lohRequestBean.setAgencyCode(agencyCode);
				cancellationDetailsRequestBean.setAgencyCode(agencyCode);
				requestBean.setAgencyCode(agencyCode);
				bookingRulesReqBean.setAgencyCode(agencyCode);
				String sProvider = hotelSelectObj.getString("serviceProvider");
				String sProviderCode = null;
				if (!hotelSelectObj.isNull("serviceProviderCode")) {
					sProviderCode = hotelSelectObj.getString("serviceProviderCode");
				}
				if (!hotelSelectObj.isNull("supplierPrice")) {
					orgFare = hotelSelectObj.getDouble("supplierPrice");
				}
				if (!hotelSelectObj.isNull("currencyCode")) {
					currencyCode = hotelSelectObj.optString("supplierCurrency");
				}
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
				final String suppHotelCode = hotelCode;
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson, supplierCode);
				expRoomAvailReq.setServiceConfigModel(configModel);
				tboRoomAvailReq.setServiceConfigModel(configModel);
				lohRequestBean.setServiceConfigModel(configModel);
				bookingRulesReqBean.setServiceConfigModel(configModel);
				requestBean.setServiceConfigModel(configModel);
				hotelInfoBean.setServiceConfigModel(configModel);
				cancellationDetailsRequestBean.setServiceConfigModel(configModel);
				if (!"TTSATG".equalsIgnoreCase(sProviderCode) && hotelBookBean.getRequestBean() != null) {
					hotelReqBeanObj = new JSONObject(hotelBookBean.getRequestBean());
				}
				expRoomAvailReq.setHotelID(hotelCode);
				tboRoomAvailReq.setHotelID(hotelCode);
				lohRequestBean.setHotelID(hotelCode);
				hotelInfoBean.setHotelCode(hotelCode);

				if ("HCM".equalsIgnoreCase(sProviderCode) || "EXP".equalsIgnoreCase(sProviderCode)) {
					String impInfoJsonStr = "";

					/*************************************************************************************************************************
					 * Availability Request & Response
					 **********************************************************************************************************************/

					expRoomAvailReq.setCheckInDate(hotelReqBeanObj.getString("checkInDate"));
					expRoomAvailReq.setCheckOutDate(hotelReqBeanObj.getString("checkOutDate"));
					expRoomAvailReq.setCurrencyCode(currencyCode);
					if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
						JSONArray roomArr = hotelReqBeanObj.getJSONArray("hotelWidgetElement");
						roomList = new ArrayList<>();
						for (int i = 0; i < roomArr.length(); i++) {
							roomRequestBean = new RoomRequestBean();
							JSONObject guestObj = roomArr.getJSONObject(i);
							int totalAdults = guestObj.getInt("noOfAdults");
							int totalChildren;
							if (!guestObj.isNull("noOfChilds")) {
								totalChildren = guestObj.getInt("noOfChilds");
							} else {
								totalChildren = 0;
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
						expRoomAvailReq.setUserAgentData(hotelBookBean.getHotelWidget().getUserAgent());
					}
					expRoomAvailReq.setIsRoomAvailCall(true);
					jsonString = expediaHotelService.searchAvailAndPricing(expRoomAvailReq);

					com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean ruleBean = null;
					double totalAgencyMarkup = 0D;
					double totalAmtToPay = 0D;
					JSONObject availJson = new JSONObject(jsonString);
					if (availJson.isNull("hotel")) {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					} else {

						// apply dynamic rule which we added form admin
						try {
							ruleBean = new com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean();
							List<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean> respList = new ArrayList<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean>();
							com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleBean = new com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean();
							double fareFromTo = (Double.parseDouble(availJson.optJSONObject("hotel").optString("minimumPrice")))
									* hotelSelectObj.optDouble("currConvertRate");

							double oldSupplierPrice = hotelSelectObj.optDouble("supplierPrice");
							DecimalFormat df = new DecimalFormat("#.##");
							if (!df.format(Double.parseDouble(availJson.optJSONObject("hotel").optString("minimumPrice"))).equals(df.format(oldSupplierPrice))) {
								RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
							}

							fareRuleBean.setFareFromTo(fareFromTo);
							fareRuleBean.setHotelName(hotelSelectObj.optString("hotelName"));
							fareRuleBean.setHotelCode(suppHotelCode);
							fareRuleBean.setNoOfPax(hotelReqBeanObj.optInt("noOfAdults") + hotelReqBeanObj.optInt("noOfChilds"));
							fareRuleBean.setNoOfRooms(hotelReqBeanObj.optInt("noOfRooms"));
							fareRuleBean.setDuration(hotelReqBeanObj.optInt("noOfDays"));
							fareRuleBean.setHotelGroup("");
							fareRuleBean.setStarRatingCode(hotelSelectObj.optString("hotelStarRating"));
							fareRuleBean.setDestinationCountry(hotelReqBeanObj.optString("countryName"));
							fareRuleBean.setDestinationCity(hotelReqBeanObj.optString("cityName"));
							fareRuleBean.setSupplierCode(supplierCode);
							fareRuleBean.setBlackoutStartDate("");
							fareRuleBean.setBlackoutEndDate("");
							fareRuleBean.setRoomType("");
							fareRuleBean.setRatePlanType("");
							double taxAmt = (availJson.optJSONObject("hotel").optJSONArray("hotelRooms").optJSONObject(0).optDouble("totalTax"))
									* hotelSelectObj.optDouble("currConvertRate");
							fareRuleBean.setTaxsAmount(String.valueOf(taxAmt));

							respList.add(fareRuleBean);

							ruleBean.setRespList(respList);
							boolean isRuleTextUpdated = false;

							ProductModel productModel = new ProductModel();
							productModel.setStatus(1);
							productModel.setProductCode("proHotel");
							ResultBean resultBeanProduct = productService.getProducts(productModel);
							if (resultBeanProduct != null && !resultBeanProduct.isError()) {
								List<ProductModel> productList = (List<ProductModel>) resultBeanProduct.getResultList();
								if (productList != null && !productList.isEmpty()) {
									ProductModel productModal = productList.get(0);
									if (productModal != null && productModal.getRuleText() != null && !productModal.getRuleText().isEmpty()) {
										Date ruleLastUpdated = productModal.getRuleLastUpdated();
										Date kieSessionLastUpdated = KieSessionService.kieHotelSessionLastUpdated;
										if (ruleLastUpdated != null && kieSessionLastUpdated != null && ruleLastUpdated.getTime() < kieSessionLastUpdated.getTime()) {
											isRuleTextUpdated = true;
										}
										if (!(KieSessionService.kieSessHotel != null && isRuleTextUpdated)) {
											boolean flagTextRule = KieSessionService.writeRuleTextHotel(productModal.getRuleText());
											if (flagTextRule) {
												KieSessionService.kieSessHotel = null;
												KieSessionService.getKieSessionHotel();
											}
										} else {
											KieSessionService.getKieSessionHotel();
										}
									} else {
										KieSessionService.kieSessHotel = null;
										CallLog.info(105, "No approved hotel rules found.");
									}
								}
							}
							com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean hotelSearchRespBean = ruleSimulationService.applyRuleOnHotelResult(ruleBean, KieSessionService.kieSessHotel,
									userSessionBean.getCountryId(), userSessionBean.getAgentId(), userSessionBean.getBranchId(), null, hotelReqBeanObj.optString("nationality"));

							com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleResp = (com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean) hotelSearchRespBean.getRespList().get(0);

							availJson.accumulate("t3Price", fareRuleResp.getT3Price());
							availJson.accumulate("serviceCharge", fareRuleResp.getServiceChargePrice());
							availJson.accumulate("discount", fareRuleResp.getDiscountPrice());

							totalAmtToPay = fareFromTo + fareRuleResp.getT3Price() + fareRuleResp.getServiceChargePrice() - fareRuleResp.getDiscountPrice();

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
							JSONArray paxIdArr = hotelReqBeanObj.optJSONArray("passengerIdList");
							if (paxIdArr.length() > 0) {
								for (int i = 0; i < paxIdArr.length(); i++) {
									passengerIdList.add(String.valueOf(paxIdArr.get(i)));
								}
							}
							agencyMarkup.setPassengerIdList(passengerIdList);
							List<String> corporateIdList = new ArrayList<String>();
							JSONArray corpIdArr = hotelReqBeanObj.optJSONArray("corporateIdList");
							if (corpIdArr.length() > 0) {
								for (int i = 0; i < corpIdArr.length(); i++) {
									corporateIdList.add(String.valueOf(corpIdArr.get(i)));
								}
							}
							agencyMarkup.setCorporateIdList(corporateIdList);
							agencyMarkup.setPassengerType(hotelReqBeanObj.optString("passengerType"));
							hotelResultBean.setAgencyMarkup(agencyMarkup);

							HotelResultsRequestBean resultsReqBeanObj = HotelServices.fetchAgencyMarkup(hotelResultBean, agentServices, userSessionBean);
							if (resultsReqBeanObj.getTotalAgencyMarkUp() > 0) {
								totalAgencyMarkup = Double.parseDouble(Float.toString(resultsReqBeanObj.getTotalAgencyMarkUp()));
							}

							if (resultsReqBeanObj.getMarkUpType() == 1) {
								totalAgencyMarkup = totalAmtToPay * (totalAgencyMarkup / 100);
							}

							availJson.accumulate("agencyMarkup", totalAgencyMarkup);

						} catch (Exception e) {
							TTPortalLog.printStackTrace(103, e);
						}
					}
					hotelInfoBean.setHotelCode(hotelCode);
					hotelInfoBean.setUserAgentData(hotelBookBean.getHotelWidget().getUserAgent());
					hotelInfoBean.setCurrencyCode(currencyCode);
					hotelInfoBean.setSessionId(request.getSession().getId());
					hotelInfoBean.setIpAddr(ipAddr);

					/**************************************************************************************************** 
					 * Hotel Info Request
					 ********************************************************************************************************/

					impInfoJsonStr = expediaHotelService.searchHotelInfo(hotelInfoBean);
					if (!(impInfoJsonStr == null || impInfoJsonStr.equals(""))) {
						JSONObject impInfoJson = new JSONObject(impInfoJsonStr);
						CallLog.createXmlFiles(impInfoJsonStr, "Hotels", "Exp_ImpInfo_Json", "Exp_ImpInfoResp.json");
						if (!impInfoJson.isNull("hotel")) {
							JSONObject hotelObj = impInfoJson.getJSONObject("hotel");
							if (!hotelObj.isNull("roomFeesDescription")) {
								availJson.accumulate("roomFeesDescription", hotelObj.getString("roomFeesDescription"));
							}
							if (!hotelObj.isNull("mandatoryFeesDescription")) {
								availJson.accumulate("mandatoryFeesDescription", hotelObj.getString("mandatoryFeesDescription"));
							} else {
								availJson.accumulate("mandatoryFeesDescription", "undefined");
							}
							if (!hotelObj.isNull("hotelRooms")) {
								availJson.accumulate("hotelRoomList", hotelObj.getJSONArray("hotelRooms"));
							}
							if (!hotelObj.isNull("hotelDescription")) {
								availJson.accumulate("highligtDetails", hotelObj.getString("hotelDescription"));
							}
						}
					}
					jsonString = availJson.toString();
					session.setAttribute("availResponse", jsonString);

				} else if ("THO".equalsIgnoreCase(sProviderCode) || "TBO".equalsIgnoreCase(sProviderCode)) {// TBO

					String sessionId = "";
					String resultIndex = "";
					if (resultsReqBean != null) {
						List<HotelSatguruModel> satModelList = HotelHelperUtil.getFilteredResultsCache(resultsReqBean, agentServices, hotelRestServices,
								ruleSimulationService, userSessionBean, "allRec");
						if (satModelList != null && !satModelList.isEmpty()) {
							satModelList = satModelList.stream()
									.filter(model -> model.getHotelSatSuppModel().stream().allMatch(s2 -> s2.getSuppHotelCode().equalsIgnoreCase(suppHotelCode)))
									.collect(Collectors.toList());
							sessionId = satModelList.get(0).getSessionId();
							resultIndex = satModelList.get(0).getResultIndex();

						} else {
							sessionId = hotelSelectObj.getString("sessionId");
							resultIndex = hotelSelectObj.getString("resultIndex");
						}
					} else {
						sessionId = hotelSelectObj.getString("sessionId");
						resultIndex = hotelSelectObj.getString("resultIndex");
					}
					tboRoomAvailReq.setSessionId(sessionId);
					tboRoomAvailReq.setResultIndex(resultIndex);
					hotelDetailsReqBean = new HotelDetailsRequestBean();
					hotelDetailsReqBean.setAgencyCode((String) request.getSession().getAttribute("agencyCode"));
					tboRoomAvailReq.setCurrencyCode(currencyCode);
					jsonString = tboHotelService.searchHotelRoomAvail(tboRoomAvailReq);
					double totalTaxAmt = 0.0D;
					double roomFare = 0.0D;
					if (jsonString != null && !jsonString.isEmpty()) {
						JSONObject avilRespJson = new JSONObject(jsonString);
						if (!avilRespJson.isNull("finalSelectedRoomIndex")) {

							String[] selectedRoomCombIdxArr = avilRespJson.optString("finalSelectedRoomIndex").split(",");
							JSONArray roomComList = avilRespJson.optJSONArray("roomCombinationIndexList");
							for (int i = 0; i < selectedRoomCombIdxArr.length; i++) {
								int indxNo = Integer.parseInt(selectedRoomCombIdxArr[i]);
								if (!avilRespJson.isNull("hotel")) {
									if (!avilRespJson.optJSONObject("hotel").isNull("hotelRooms")) {
										JSONArray roomArr = avilRespJson.optJSONObject("hotel").optJSONArray("hotelRooms");
										for (int j = 0; j < roomArr.length(); j++) {
											JSONObject roomJsonObj = roomArr.optJSONObject(j);
											if (indxNo == Integer.parseInt(roomJsonObj.optString("roomIndex"))) {
												totalTaxAmt += Double.parseDouble(roomJsonObj.optString("roomTax"));
												roomFare += Double.parseDouble(roomJsonObj.optString("roomFare"));
											}
										}
									}
								}
							}
							if (hotelBookBean.getIsDetailsPage() == null || "".equalsIgnoreCase(hotelBookBean.getIsDetailsPage())
									|| "false".equalsIgnoreCase(hotelBookBean.getIsDetailsPage())) {
								for (int i = 0; i < roomComList.length(); i++) {
									if (!avilRespJson.optString("finalSelectedRoomIndex").equalsIgnoreCase(roomComList.get(i).toString())) {
										roomComList.remove(i);
										i--;
									}
								}
							}

							com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean ruleBean = null;
							double totalAgencyMarkup = 0D;
							double totalAmtToPay = 0D;
							// apply dynamic rule which we added form admin
							try {

								DecimalFormat df = new DecimalFormat("#.##");
								ruleBean = new com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean();
								List<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean> respList = new ArrayList<com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean>();
								com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleBean = new com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean();
								double fareFromTo = Double.parseDouble(df.format(roomFare * hotelSelectObj.optDouble("currConvertRate")));

								totalTaxAmt = Double.parseDouble(df.format(totalTaxAmt * hotelSelectObj.optDouble("currConvertRate")));

								double oldSupplierPrice = hotelSelectObj.optDouble("supplierPrice");
								if (!df.format(fareFromTo).equals(df.format(oldSupplierPrice))) {
									RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
								}
								fareRuleBean.setFareFromTo(fareFromTo + totalTaxAmt);
								fareRuleBean.setHotelName(hotelSelectObj.optString("hotelName"));
								fareRuleBean.setHotelCode(suppHotelCode);
								fareRuleBean.setNoOfPax(hotelReqBeanObj.optInt("noOfAdults") + hotelReqBeanObj.optInt("noOfChilds"));
								fareRuleBean.setNoOfRooms(hotelReqBeanObj.optInt("noOfRooms"));
								fareRuleBean.setDuration(hotelReqBeanObj.optInt("noOfDays"));
								fareRuleBean.setHotelGroup("");
								fareRuleBean.setStarRatingCode(hotelSelectObj.optString("hotelStarRating"));
								fareRuleBean.setDestinationCountry(hotelReqBeanObj.optString("countryName"));
								fareRuleBean.setDestinationCity(hotelReqBeanObj.optString("cityName"));
								fareRuleBean.setSupplierCode(supplierCode);
								fareRuleBean.setBlackoutStartDate("");
								fareRuleBean.setBlackoutEndDate("");
								fareRuleBean.setRoomType("");
								fareRuleBean.setRatePlanType("");
								fareRuleBean.setTaxsAmount(String.valueOf(totalTaxAmt));

								respList.add(fareRuleBean);

								ruleBean.setRespList(respList);
								boolean isRuleTextUpdated = false;

								ProductModel productModel = new ProductModel();
								productModel.setStatus(1);
								productModel.setProductCode("proHotel");
								ResultBean resultBeanProduct = productService.getProducts(productModel);
								if (resultBeanProduct != null && !resultBeanProduct.isError()) {
									List<ProductModel> productList = (List<ProductModel>) resultBeanProduct.getResultList();
									if (productList != null && !productList.isEmpty()) {
										ProductModel productModal = productList.get(0);
										if (productModal != null && productModal.getRuleText() != null && !productModal.getRuleText().isEmpty()) {
											Date ruleLastUpdated = productModal.getRuleLastUpdated();
											Date kieSessionLastUpdated = KieSessionService.kieHotelSessionLastUpdated;
											if (ruleLastUpdated != null && kieSessionLastUpdated != null && ruleLastUpdated.getTime() < kieSessionLastUpdated.getTime()) {
												isRuleTextUpdated = true;
											}
											if (!(KieSessionService.kieSessHotel != null && isRuleTextUpdated)) {
												boolean flagTextRule = KieSessionService.writeRuleTextHotel(productModal.getRuleText());
												if (flagTextRule) {
													KieSessionService.kieSessHotel = null;
													KieSessionService.getKieSessionHotel();
												}
											} else {
												KieSessionService.getKieSessionHotel();
											}
										} else {
											KieSessionService.kieSessHotel = null;
											CallLog.info(105, "No approved hotel rules found.");
										}
									}
								}
								com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean hotelSearchRespBean = ruleSimulationService.applyRuleOnHotelResult(ruleBean,
										KieSessionService.kieSessHotel, userSessionBean.getCountryId(), userSessionBean.getAgentId(), userSessionBean.getBranchId(), null,
										hotelReqBeanObj.optString("nationality"));

								com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean fareRuleResp = (com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean) hotelSearchRespBean.getRespList().get(0);

								avilRespJson.accumulate("t3Price", fareRuleResp.getT3Price());
								avilRespJson.accumulate("serviceCharge", fareRuleResp.getServiceChargePrice());
								avilRespJson.accumulate("discount", fareRuleResp.getDiscountPrice());

								totalAmtToPay = fareFromTo + fareRuleResp.getT3Price() + fareRuleResp.getServiceChargePrice() - fareRuleResp.getDiscountPrice();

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
								JSONArray paxIdArr = hotelReqBeanObj.optJSONArray("passengerIdList");
								if (paxIdArr.length() > 0) {
									for (int i = 0; i < paxIdArr.length(); i++) {
										passengerIdList.add(String.valueOf(paxIdArr.get(i)));
									}
								}
								agencyMarkup.setPassengerIdList(passengerIdList);
								List<String> corporateIdList = new ArrayList<String>();
								JSONArray corpIdArr = hotelReqBeanObj.optJSONArray("corporateIdList");
								if (corpIdArr.length() > 0) {
									for (int i = 0; i < corpIdArr.length(); i++) {
										corporateIdList.add(String.valueOf(corpIdArr.get(i)));
									}
								}
								agencyMarkup.setCorporateIdList(corporateIdList);
								agencyMarkup.setPassengerType(hotelReqBeanObj.optString("passengerType"));
								hotelResultBean.setAgencyMarkup(agencyMarkup);

								HotelResultsRequestBean resultsReqBeanObj = HotelServices.fetchAgencyMarkup(hotelResultBean, agentServices, userSessionBean);
								if (resultsReqBeanObj.getTotalAgencyMarkUp() > 0) {
									totalAgencyMarkup = Double.parseDouble(Float.toString(resultsReqBeanObj.getTotalAgencyMarkUp()));
								}

								if (resultsReqBeanObj.getMarkUpType() == 1) {
									totalAgencyMarkup = totalAmtToPay * (totalAgencyMarkup / 100);
								}

								avilRespJson.accumulate("agencyMarkup", totalAgencyMarkup);

							} catch (Exception e) {
								TTPortalLog.printStackTrace(103, e);
							}
						} else {
							RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
						}

						avilRespJson.put("sessionId", sessionId);
						avilRespJson.put("resultIndex", resultIndex);
						avilRespJson.put("taxsAmount", new DecimalFormat("##.##").format(totalTaxAmt));
						jsonString = avilRespJson.toString();
					} else {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
						JSONObject obj = new JSONObject(jsonString);
						obj.put("hotel", "");
						jsonString = obj.toString();
					}
					session.setAttribute("availResponse", jsonString);

				} else if ("TVC".equalsIgnoreCase(sProviderCode)) {

					List<String> roomOptions = new ArrayList<String>();
					List<String> hotelOptions = new ArrayList<String>();

					hotelInfoBean.setHotelCode(hotelCode);
					hotelInfoBean.setCurrencyCode(currencyCode);

					requestBean.setCheckindate(hotelBookBean.getHotelWidget().getCheckInDate());
					requestBean.setDuration(String.valueOf(hotelBookBean.getHotelWidget().getNoOfDays()));
					requestBean.setServiceType("National");
					requestBean.setHotelCode(hotelCode);

					if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
						JSONArray roomArr = hotelReqBeanObj.getJSONArray("hotelWidgetElement");
						roomList = new ArrayList<>();
						for (int i = 0; i < hotelBookBean.getHotelWidget().getNoOfRooms(); i++) {
							roomRequestBean = new RoomRequestBean();
							int totalAdults = 0;
							int totalChildren = 0;
							if (!hotelSelectObj.isNull("bookThrough") && hotelSelectObj.getString("bookThrough").equalsIgnoreCase("details")) {
								if (!adultsList.isEmpty()) {
									totalAdults = adultsList.get(i);
								} else {
									totalAdults = hotelBookBean.getHotelWidget().getNoOfAdults();
								}
								if (!childList.isEmpty()) {
									totalChildren = childList.get(i);
								} else {
									totalChildren = hotelBookBean.getHotelWidget().getNoOfChilds();
								}

							} else {
								JSONObject guestObj = roomArr.getJSONObject(i);
								totalAdults = guestObj.getInt("noOfAdults");
								if (!guestObj.isNull("noOfChilds")) {
									totalChildren = guestObj.getInt("noOfChilds");
								}
							}

							roomRequestBean.setAdults(String.valueOf(totalAdults));
							roomRequestBean.setChildren(String.valueOf(totalChildren));
							childAges = new int[totalChildren];
							for (int k = 0; k < totalChildren; k++) {
								childAges[k] = k + 1; // age
							}
							roomRequestBean.setChildrenAge(childAges);
							roomRequestBean.setNoCots(0);
							roomRequestBean.setRoomCount(1);
							roomList.add(roomRequestBean);
						}
						requestBean.setRoomRequestDetails(roomList);
					}
					String infoJsonString = travcoHotelService.searchHotelInfo(hotelInfoBean);
					JSONObject infoObj = new JSONObject(infoJsonString);

					JSONObject hotelObj = infoObj.optJSONObject("hotelAmenities");
					if (hotelObj != null) {
						Iterator<String> keys = hotelObj.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							hotelOptions.add(hotelObj.getString(key));
						}
					}
					JSONObject roomsObj = infoObj.optJSONObject("roomAmenities");
					if (roomsObj != null) {
						Iterator<String> roomKeys = roomsObj.keys();
						while (roomKeys.hasNext()) {
							String key = roomKeys.next();
							roomOptions.add(roomsObj.getString(key));
						}
					}

					jsonString = travcoHotelService.searchHotelAllocation(requestBean);
					JSONObject allocObj = new JSONObject(jsonString);
					if (allocObj.isNull("hotel")) {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}
					JSONObject hotelsObj = allocObj.getJSONObject("hotel");
					JSONArray roomArr = hotelsObj.getJSONArray("hotelRooms");
					for (int i = 0; i < roomArr.length(); i++) {
						JSONObject hotelRoomsObj = roomArr.getJSONObject(i);
						hotelRoomsObj.put("roomOptions", roomOptions);
					}

					List<HotelRoomCategoryBean> hotelRoomList = new ArrayList<HotelRoomCategoryBean>();
					for (int i = 0; i < roomArr.length(); i++) {
						HotelRoomCategoryBean roomBean = new HotelRoomCategoryBean();
						JSONObject hotelRoomsObj = roomArr.getJSONObject(i);
						roomBean.setcChargesCode(hotelRoomsObj.getString("cChargesCode"));
						hotelRoomList.add(roomBean);
					}
					cancellationDetailsRequestBean.setRoomBean(hotelRoomList);
					cancellationDetailsRequestBean.setHotelCode(hotelCode);
					cancellationDetailsRequestBean.setCheckInDate(hotelBookBean.getHotelWidget().getCheckInDate());
					cancellationDetailsRequestBean.setDuration(hotelBookBean.getHotelWidget().getNoOfDays());
					jsonString = travcoHotelService.hotelCancelDetails(cancellationDetailsRequestBean);
					JSONObject cancelPolicyObj = new JSONObject(jsonString);
					if (!cancelPolicyObj.isNull("cancellationChargesDetailsList")) {
						JSONArray cancelChargesList = cancelPolicyObj.getJSONArray("cancellationChargesDetailsList");
						allocObj.accumulate("travcoCancelPolicy", cancelChargesList);
					} else {
						allocObj.accumulate("travcoCancelPolicy", "");
					}

					jsonString = allocObj.toString();

				} else if ("LOH".equalsIgnoreCase(sProviderCode)) {
					if (!hotelSelectObj.isNull("hotelListRoomDetails")) {
						JSONArray roomArr = hotelSelectObj.getJSONArray("hotelListRoomDetails");
						lohRequestBean.setRatePlanCode(roomArr.getJSONObject(0).getString("rateKey"));
						lohRequestBean.setCheckInDate(hotelBookBean.getHotelWidget().getCheckInDate());
						lohRequestBean.setCheckOutDate(hotelBookBean.getHotelWidget().getCheckOutDate());
						lohRequestBean.setCurrencyCode(currencyCode);
					}
					// hotelId is already set at begining
					jsonString = lohHotelService.searchHotelRoomAvail(lohRequestBean);
					JSONObject roomAvailObj = new JSONObject(jsonString);
					if (roomAvailObj.isNull("ratePlanCode")) {
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}

					bookingRulesReqBean.setRatePlanCode(roomAvailObj.getString("ratePlanCode"));
					bookingRulesReqBean.setCheckInDate(hotelBookBean.getHotelWidget().getCheckInDate());
					bookingRulesReqBean.setCheckOutDate(hotelBookBean.getHotelWidget().getCheckOutDate());
					bookingRulesReqBean.setHotelCode(hotelCode);
					bookingRulesReqBean.setCurrencyCode(currencyCode);
					String bookingRuleRespJson = lohHotelService.hotelBookRules(bookingRulesReqBean);
					JSONObject bookingRulesObj = new JSONObject(bookingRuleRespJson);
					request.getSession().setAttribute("lohBookingCode", bookingRulesObj.getString("bookingCode"));
					JSONArray hotelJsonArray = bookingRulesObj.getJSONArray("hotels");

					JSONObject hotelJsonObj = hotelJsonArray.getJSONObject(0);
					request.getSession().setAttribute("lohMinimumPrice", hotelJsonObj.getString("minimumPrice"));
					request.getSession().setAttribute("lohMaximumPrice", hotelJsonObj.getString("maximumPrice"));
					request.getSession().setAttribute("lohCurrencyName", hotelJsonObj.getString("currencyName"));
					String firstDayCostCancellation = "";
					String cancelDescription = "";
					List<String> policyRuleList = new ArrayList<String>();
					if (!hotelJsonObj.isNull("cancelPolicyInfo")) {
						JSONArray cancelPolicyJsonArray = hotelJsonObj.getJSONObject("cancelPolicyInfo").getJSONArray("cancelPolicyInfo");
						for (int k = 0; k < cancelPolicyJsonArray.length(); k++) {
							StringBuilder policyRules = new StringBuilder();
							JSONObject cancelPolicyObj = cancelPolicyJsonArray.getJSONObject(k);
							if (!cancelPolicyObj.isNull("firstDayCostCancellation")) {
								firstDayCostCancellation = cancelPolicyObj.getString("firstDayCostCancellation");
							}

							if (!cancelPolicyObj.isNull("description")) {
								cancelDescription = cancelPolicyObj.getString("description");
							}
							if (!cancelPolicyObj.isNull("policyRules")) {
								JSONArray policyRulesArray = cancelPolicyObj.getJSONArray("policyRules");
								for (int l = 0; l < policyRulesArray.length(); l++) {
									policyRules = new StringBuilder();
									JSONObject policyRulesObj = policyRulesArray.getJSONObject(l);
									if (!policyRulesObj.isNull("dateFrom")) {
										policyRules.append("  From Date = ").append(policyRulesObj.getString("dateFrom"));
									}
									if (!policyRulesObj.isNull("percentPrice")) {
										policyRules.append("  Cancellation Charge (Percentage)= ").append(policyRulesObj.getString("percentPrice")).append("% ");
									}
									policyRuleList.add(policyRules.toString());
								}
							}
						}
					}

					if (roomAvailObj != null) {
						roomAvailObj.accumulate("cancelPolicy", policyRuleList);
						roomAvailObj.accumulate("firstDayCostCancellation", firstDayCostCancellation);
						roomAvailObj.accumulate("cancelDescription", cancelDescription);
						jsonString = roomAvailObj.toString();
					}

				} else if ("Satguru".equalsIgnoreCase(sProvider)) {
					int roomCount = 0;
					boolean roomAvail = false;
					HotelRoomAvailResponseBean hotelAvailResp = new HotelRoomAvailResponseBean();
					List<Object[]> resultList = null;
					List<HotelRoomCategoryBean> hotelDetailRoomList = new ArrayList<HotelRoomCategoryBean>();

					if (availThrough != null && "payment".equalsIgnoreCase(availThrough)) {
						resultList = hotelManager.getPInventoryPriceData(hotelCode, hotelBookBean, availThrough);
					} else {
						resultList = hotelManager.getPInventoryPriceData(hotelCode, hotelBookBean, "listing");
					}
					if (!resultList.isEmpty()) {
						Map<String, Float> taxMap = new HashMap<String, Float>();
						for (Object[] col : resultList) {
							if (col[4] != null) {
								if (!("###HOTEL###").equalsIgnoreCase(col[4].toString())
										&& ("###HOTEL###").equalsIgnoreCase(col[28].toString())) {
									taxMap = new HashMap<String, Float>();
								}
								if (!("###TAX_MAP###").equalsIgnoreCase(col[4].toString())
										&& ("###TAX_MAP###").equalsIgnoreCase(col[28].toString())
										&& col[7] != null) {
									if (col[7].toString().equalsIgnoreCase("percent")) {
										if (col[8] != null) {
											taxMap.put("percent", Float.parseFloat(col[8].toString()));
										}

									} else if (col[7].toString().equalsIgnoreCase("amount") && col[9] != null) {
										taxMap.put("amount", Float.parseFloat(col[9].toString()));
									}
								}
								if (!("###ROOMS###").equalsIgnoreCase(col[4].toString())
										&& ("###ROOMS###").equalsIgnoreCase(col[28].toString())) {
									roomCount++;
									HotelRoomCategoryBean roomBean = new HotelRoomCategoryBean();
									if (col[4] != null) {
										roomBean.setRoomIndex(col[4].toString());
									}
									roomBean.setRoomCode(col[4].toString());
									if (!hotelSelectObj.isNull("hotelListRoomDetails")) {
										JSONArray roomArr = hotelSelectObj.getJSONArray("hotelListRoomDetails");
										if (roomArr.getJSONObject(0).getString("roomCode").equalsIgnoreCase(col[4].toString())) {
											roomAvail = true;
										}
									}
									if (col[12] != null) {
										roomBean.setRoomType(col[12].toString());
									}
									roomBean.setRoomName(col[12].toString());
									if (col[9] != null) {
										roomBean.setNoOfRooms(col[9].toString());
									}
									if (col[15] != null) {
										roomBean.setMaxAdult(col[15].toString());
									}
									if (col[16] != null) {
										roomBean.setMaxChildren(col[16].toString());
									}
									if (col[9] != null && col[18] != null) {
										int roomsAvail = Integer.parseInt(col[9].toString()) - Integer.parseInt(col[18].toString());
										roomBean.setNoOfAvailRooms(String.valueOf(roomsAvail));
									}
									CallLog.info(11, "setMaxExtraBed============>>" + col[30]);
									CallLog.info(11, "setMaxExtraBed============>>" + col[31]);
									if (col[30] != null) {
										roomBean.setMaxExtraBed(col[30].toString());
									}
									if (col[31] != null) {
										roomBean.setExtraBedPrice(col[31].toString());
									}
									if (col[19] != null) {
										float taxPrice = 0.0f;
										if (taxMap != null) {

											for (Map.Entry<String, Float> entry : taxMap.entrySet()) {
												if (entry.getKey().equalsIgnoreCase("percent")) {
													taxPrice += (Float.parseFloat(col[19].toString()) * entry.getValue()) / 100;
												} else if (entry.getKey().equalsIgnoreCase("amount")) {
													taxPrice += entry.getValue();
												}
											}

										}
										roomBean.setPrice(col[19].toString());
										roomBean.setTotal(col[19].toString());
										roomBean.setTaxMap(taxMap);
									}
									hotelDetailRoomList.add(roomBean);
								}
							}
						}

						hotelAvailResp.setRoomsList(hotelDetailRoomList);
						if (roomAvail) {
							jsonString = HelperUtil.convertObjectIntoJson(hotelAvailResp);

							List<Object> highlightList = hotelManager.getPIHotelHighlights(hotelCode);
							String highlightValue = String.valueOf(highlightList.get(0));

							JSONObject jsonObj = new JSONObject(jsonString);
							jsonObj.put("highlightValue", highlightValue);

							jsonString = jsonObj.toString();
						} else {
							hotelRoomAvailResponseBean.setErrorCode("500");
							hotelRoomAvailResponseBean.setErrorMsg("Sorry! All Rooms are sold out.Please try for another hotel!!");
							jsonString = HelperUtil.convertObjectIntoJson(hotelRoomAvailResponseBean);
							RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
						}
					} else if (resultList.isEmpty()) {
						hotelRoomAvailResponseBean.setErrorCode("500");
						hotelRoomAvailResponseBean.setErrorMsg("Sorry! All Rooms are sold out.Please try for another hotel!!");
						jsonString = HelperUtil.convertObjectIntoJson(hotelRoomAvailResponseBean);
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}
					if (roomCount < 1) {
						hotelRoomAvailResponseBean.setErrorCode("500");
						hotelRoomAvailResponseBean.setErrorMsg("Sorry! All Rooms are sold out.Please try for another hotel!!");
						jsonString = HelperUtil.convertObjectIntoJson(hotelRoomAvailResponseBean);
						RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
					}
				}
				request.getSession().setAttribute("availResponse", jsonString);
			}

		} catch (NumberFormatException e1) {
			TTPortalLog.printStackTrace(103, e1);
			TTPortalLog.info(103, "NumberFormatException=" + e1.getMessage());
			RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
		} catch (JSONException e2) {
			TTPortalLog.printStackTrace(103, e2);
			TTPortalLog.info(103, "JSONException:" + e2.getMessage());
			RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
		} catch (Exception e3) {
			TTPortalLog.info(103, "Exception::" + e3.getMessage());
			TTPortalLog.printStackTrace(103, e3);
			RedisCachePortalUtil.flushHotelRedisCacheWithKey(redisService, cacheKey);
		}
		return jsonString;
	}
}
