package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean;
import com.tt.ws.rest.hotel.model.HotelSatMappingModel;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.tt.ws.rest.hotel.utils.HotelUtil;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Component;

@SuppressWarnings("unchecked")
@Component
public class HotelHelperUtil<T> {
	
	
	/**
	 * Loads the filtered hotel results from the cache, either all records ("allRec") or the first ten.
	 */
	public static List<HotelSatguruModel> getFilteredResultsCache(HotelResultsRequestBean resultsReqBean,
			AgentService agentServices, HotelServices hotelRestServices, RuleSimulationService ruleSimulationService, 
				UserSessionBean userSessionBean,  String records){
		
		// This stays null if any step below throws, so callers get null rather than an empty list.
		List<HotelSatguruModel> hotelSatModelList = null;
		String htlName="";
		try {
			com.ws.services.hotel.bean.HotelSearchRequestBean reqBean =resultsReqBean.getSearchPriceRequestBean();
			if(resultsReqBean.getSearchStaticReqBean().getHotelName()!=null && !resultsReqBean.getSearchStaticReqBean().getHotelName().isEmpty()){
				htlName=resultsReqBean.getSearchStaticReqBean().getHotelName();
			}
			// The hotel name is always set, and it is the empty string when the static request has
			// none.
			reqBean.setHotelName(htlName);
			String suppProductJson = userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel =  HotelRestUtil.prepareServiceConf(suppProductJson);
			reqBean.setServiceConfigModel(configModel);
			reqBean.setBranchId(userSessionBean.getBranchId());
			// Any value other than "allRec", including null, takes the ten-result path.
			if("allRec".equalsIgnoreCase(records)){
			hotelSatModelList = hotelRestServices.getFilteredResult(resultsReqBean, reqBean, userSessionBean,
					ruleSimulationService, agentServices);
			}else{
			hotelSatModelList = hotelRestServices.getTenFilteredResult(resultsReqBean, reqBean, userSessionBean,
						ruleSimulationService, agentServices);
			}
			// The cache key is read after the fetch, so it is whatever key the fetch left on the
			// request.
			resultsReqBean.setFilteredResultCacheKey(reqBean.getHotelSearchKey());
			
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		
		return hotelSatModelList;
	}
	
	
	
	
	
	/**
	 * Matches the static hotel list against the supplier price responses, keeps the cheapest offer per hotel,
	 * sorts recommended hotels first and starts saving the first results in the background.
	 */
	public List<HotelSatguruModel> getFilteredHotelResults(List<HotelSatguruModel> hotelStaticResultList, HotelSearchRespDataBean hotelSearchRespBean,
			HotelResultsRequestBean resultsReqBean, AgentService agentServices, UserSessionBean userSessionBean, HotelServices hotelRestServices,
				RuleSimulationService ruleSimulationService,HttpServletRequest request) throws ParseException {

		List<HotelSatguruModel> hotelFiteredResultList = new ArrayList<>();
		HotelSatMappingModel suppModel;
		 List<HotelSatguruModel> hotelRecommList =new ArrayList<>();
		 Set<String> uniqueStarRating=new HashSet<>();
		Double diffRate = 1.0;
		Double diffRateWithAgentCrr=1.0;	
		DecimalFormat decimalFormat = new DecimalFormat(".##");
		Double currAgentMarkup=1.0;
		 if(userSessionBean.getAgencyCode()!=null){
			  // Markup is loaded only when an agency code is set. The returned bean replaces
			  // resultsReqBean, so the markup total and type read later come from it.
			  resultsReqBean = HotelHelperUtil.fetchAgencyMarkup(resultsReqBean, agentServices, userSessionBean);
		 }
		String agencyId = userSessionBean.getAgentId();
		com.ws.services.hotel.bean.HotelSearchRequestBean reqBean = resultsReqBean.getSearchPriceRequestBean();
		// The ten-result key is built from the agent id and the all-result key from the agency id.
		// Both fall back to the branch id, and each key is read right after its call, before the
		// next call changes the search key.
		if (agencyId != null && !agencyId.isEmpty()) {
			reqBean = HotelUtil.keyForTenFilteredResults(reqBean, agencyId);
		} else {
			reqBean = HotelUtil.keyForTenFilteredResults(reqBean, userSessionBean.getBranchId());
		}
		String searchCacheKeyForTen = reqBean.getHotelSearchKey();
		if (userSessionBean.getAgencyId() != null && !userSessionBean.getAgencyId().isEmpty()) {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getAgencyId());
		} else {
			reqBean = HotelUtil.keyForFilteredResults(reqBean, userSessionBean.getBranchId());
		}
		String searchCacheKeyForAll = reqBean.getHotelSearchKey();

		for (HotelSatguruModel hotelModelObj : hotelStaticResultList) {

			List<HotelSatguruModel> tmpList = new ArrayList<>();
			List<HotelSatguruModel> recTmpList = new ArrayList<>();
			Set<HotelSatMappingModel> hotelSatSuppModel = hotelModelObj.getHotelSatSuppModel();
			Iterator<HotelSatMappingModel> hotelSatSuppSet = hotelSatSuppModel.iterator();
			// The loop is bounded by the set size, and the iterator advances exactly once per
			// pass.
			for (int i = 0; i < hotelSatSuppModel.size(); i++) {
				suppModel = hotelSatSuppSet.next();
				HotelSatguruModel hotelModel = new HotelSatguruModel();
				String supplierCode = suppModel.getSuppCode();
				String satHotelCode = suppModel.getSuppHotelCode();
				// Without a response, or with an empty response list, no offer matches and the
				// hotel is left out.
				if(hotelSearchRespBean !=null && ! hotelSearchRespBean.getRespList().isEmpty()){
				// GDI and GTA hotel codes carry a prefix before ';'
				if (satHotelCode != null
						&& ("GDI".equalsIgnoreCase(supplierCode) || "GTA".equalsIgnoreCase(supplierCode))) {
					satHotelCode = satHotelCode.split(";")[1];
				}
				for (HotelsFareRuleRespBean priceResp : hotelSearchRespBean.getRespList()) {
					if (satHotelCode.equalsIgnoreCase(priceResp.getHotelCode())) {
						if (priceResp.getFareFromTo() != null) {
							Float totalPrice = (float) 0;
							Float discPrice = (float) 0;
							Float serviceCharge = (float) 0;
							Float grossPrice = (float) 0;
							Float totalAgencyMarkup = (float) 0;
							Float priceWithoutDiscPrice = (float) 0;
							hotelModel.setFILTERED_RESULT_CACHE_KEY(searchCacheKeyForAll);
							hotelModel.setFILTERED_TEN_RESULT_CACHE_KEY(searchCacheKeyForTen);
							hotelModel.setSUPP_PRICE_RESULT_CACHE_KEY(resultsReqBean.getSuppPriceResultCacheKey());
							// Offers whose fare is zero or negative are skipped and never reach
							// the results.
							if (priceResp.getFareFromTo() > 0) {
								if (priceResp.getDiscountPrice() > 0) {
									discPrice = Float.parseFloat(String.valueOf(priceResp.getDiscountPrice()));
								}
								if (priceResp.getServiceChargePrice() > 0) {
									serviceCharge = Float
											.parseFloat(String.valueOf(priceResp.getServiceChargePrice()));
								}
								// The raw service charge is used here, while the serviceCharge
								// variable stays 0 unless the charge is positive. A negative
								// charge therefore lowers the total but is never recorded
								// separately.
								totalPrice = Float.parseFloat(String.valueOf(priceResp.getT3Price()))
										+ Float.parseFloat(String.valueOf(priceResp.getFareFromTo()))
										+ Float.parseFloat(String.valueOf(priceResp.getServiceChargePrice()));
								if (resultsReqBean.getTotalAgencyMarkUp() > 0) {
									totalAgencyMarkup = resultsReqBean.getTotalAgencyMarkUp();
								}

								// markup type 1 is a percentage of the discounted price
								if (resultsReqBean.getMarkUpType() == 1) {
									// Markup type 1 is a percentage of the price after discount,
									// and the markup variable then becomes that amount. For
									// example, a total of 1000, a discount of 100 and a 10% markup
									// give 1000 + 900 × 0.10 − 100 = 990, with a markup of 90. Any
									// other type adds the markup as a flat amount, so a markup of
									// 50 gives 950.
									grossPrice = (totalPrice
											+ (totalPrice - discPrice) * (totalAgencyMarkup / 100) - discPrice);
									totalAgencyMarkup = ((totalPrice - discPrice) * (totalAgencyMarkup / 100));
								} else {
									grossPrice = totalPrice + totalAgencyMarkup - discPrice;
								}
								// The price without discount is fare + T3 price + positive service
								// charge + markup amount. For example, 900 + 50 + 50 + 90 = 1090,
								// and the price without service charge is then 1090 − 50 − 100 =
								// 940.
								priceWithoutDiscPrice = Float.parseFloat(String.valueOf(priceResp.getFareFromTo()))
										+ Float.parseFloat(String.valueOf(priceResp.getT3Price())) + serviceCharge
										+ totalAgencyMarkup;
								double priceWithoutServiceCharge = priceWithoutDiscPrice - serviceCharge - discPrice;
								// An offer is kept only when its discount is below both the gross
								// price and the price without service charge. Otherwise the offer
								// adds nothing for this hotel.
								if (discPrice < grossPrice && discPrice < priceWithoutServiceCharge) {
									// The amount to pay is the total minus the discount and leaves
									// out agency markup. With the numbers above, that is 900.
									Float amountToPay = (totalPrice - discPrice);
									hotelModel.setOrgFare(String.valueOf(priceResp.getFareFromTo()));
									hotelModel.setTaxsAmount(priceResp.getTaxsAmount());
									
									hotelModel.setGtaRoomCatId(priceResp.getRatePlanType());
									hotelModel.setServiceProvider(priceResp.getSupplier());

									hotelModel.setServiceProviderCode(priceResp.getSupplierCode());
									hotelModel.setSessionId(priceResp.getSessionId());
									hotelModel.setResultIndex(priceResp.getResultIndex());
									hotelModel
											.setCurrencyCode(resultsReqBean.getSearchPriceRequestBean().getCurrencyCode());
									hotelModel.setSupplierCurrency(priceResp.getSupplierCurrency());
									hotelModel.setRoomCode(priceResp.getRoomCode());

									hotelModel.setAgencyCurrency(priceResp.getAgencyCurrency());
									hotelModel.setCurrConvertRate(priceResp.getCurrConvertRate());
									hotelModel.setSupplierPrice(priceResp.getSupplierPrice());
									// This replaces the request currency set above with the
									// currency from the supplier response.
									hotelModel.setCurrencyCode(priceResp.getCurrencyCode());
									hotelModel.setCredentialId(priceResp.getCredentialId());
									hotelModel.setHotelCheckInTime(hotelModelObj.getHotelCheckInTime());
									hotelModel.setHotelCheckOutTime(hotelModelObj.getHotelCheckOutTime()); 
									if(priceResp.getHotelOption() != null){
										hotelModel.setHotelOption(priceResp.getHotelOption());
									}
									if(priceResp.getInclusions() != null){
										hotelModel.setInclusions(priceResp.getInclusions()); 
									}
									if(priceResp.getGtaRoomCode() != null){
										hotelModel.setGtaRoomCode(priceResp.getGtaRoomCode()); 
									}
									if(priceResp.getGtaNoOfRooms() != null){
										hotelModel.setGtaNoOfRooms(priceResp.getGtaNoOfRooms()); 
									}
									
									if(priceResp.getOffers() != null){
										hotelModel.setOffers(priceResp.getOffers());
									}
									
									if(priceResp.getRateKey() != null){
										hotelModel.setRateKey(priceResp.getRateKey());
									}
									if(priceResp.getTotalRoomsAvail() != null){
										hotelModel.setTotalRoomsAvail(priceResp.getTotalRoomsAvail());
									}
									if(priceResp.getHotelDesc() != null){
										hotelModel.setHotelDesc(priceResp.getHotelDesc()); 
									}
									if(priceResp.getHotelListRoomDetails() != null && !priceResp.getHotelListRoomDetails().isEmpty()){
										hotelModel.setHotelListRoomDetails(priceResp.getHotelListRoomDetails());  
									}
									if(priceResp.getRoomList() != null && !priceResp.getRoomList().isEmpty()){
										hotelModel.setRoomDetails(priceResp.getRoomList()); 
									}																										
									if(priceResp.getCityCode() != null){
										hotelModel.setCityCode(priceResp.getCityCode()); 
									}
									if(priceResp.getRoomAvailStatus() != null){
										hotelModel.setRoomAvailStatus(priceResp.getRoomAvailStatus());
									}
									if(priceResp.getHighligtDetails() != null){
										hotelModel.setHighlightDetails(priceResp.getHighligtDetails()); 
									}
																	
									hotelModel.setRequestedRoomsCount(
											resultsReqBean.getSearchPriceRequestBean().getNoOfRooms());
									hotelModel.setT3Markup(String.valueOf(priceResp.getT3Price()));
									hotelModel.setPriceWithoutDiscount(priceWithoutDiscPrice);
									hotelModel.setDiscountPrice(String.valueOf(discPrice));
									hotelModel.setServiceChargePrice(String.valueOf(serviceCharge));
									hotelModel.setGrossPriceWithoutMarkup(String.valueOf(
											grossPrice - Float.parseFloat(String.valueOf(priceResp.getT3Price()))));
									hotelModel.setTotalAgencyMarkup(totalAgencyMarkup);
									hotelModel.setPriceWithoutServiceCharge(
											priceWithoutDiscPrice - serviceCharge - discPrice);
									hotelModel.setTotalAmtToPay(amountToPay);
									hotelModel.setT3Price(String.valueOf(amountToPay));
									hotelModel.setRoomValidated(false);
									hotelModel.setHotelSatSuppModel(hotelSatSuppModel);
									// A missing star rating or website defaults to "0", while
									// other missing text fields default to an empty string.
									hotelModel.setHotelStarRating(hotelModelObj.getHotelStarRating()!=null?hotelModelObj.getHotelStarRating():"0");
									hotelModel.setHotelWebsiteUrl(hotelModelObj.getHotelWebsiteUrl()!=null? hotelModelObj.getHotelWebsiteUrl():"0");
									hotelModel.setLatitude(hotelModelObj.getLatitude() != null?hotelModelObj.getLatitude():"");
									hotelModel.setLongitude(hotelModelObj.getLongitude() != null? hotelModelObj.getLongitude():"");
									if(hotelModelObj.getDistanceFromGeoLocation() != null){
										hotelModel.setDistanceFromGeoLocation(hotelModelObj.getDistanceFromGeoLocation());
									}
									hotelModel.setHotelPhoneNo(hotelModelObj.getHotelPhoneNo()!= null?hotelModelObj.getHotelPhoneNo():"");
									hotelModel.setHotelName(hotelModelObj.getHotelName() != null? hotelModelObj.getHotelName():"");
									hotelModel.setHotelId(hotelModelObj.getHotelId());
									hotelModel.setHotelFaxNo(hotelModelObj.getHotelFaxNo() != null? hotelModelObj.getHotelFaxNo():"");
									hotelModel.setCityId(hotelModelObj.getCityId() != null? hotelModelObj.getCityId():"");
									hotelModel.setCityName(hotelModelObj.getCityName() != null? hotelModelObj.getCityName():"");
									hotelModel.setClarifiId(hotelModelObj.getClarifiId());
									hotelModel.setSupplierRespTime(hotelModelObj.getSupplierRespTime());
									hotelModel.setHotelImages(hotelModelObj.getHotelImages());
									hotelModel.setHotelDescription(hotelModelObj.getHotelDescription());
									hotelModel.setHotelAmneties(hotelModelObj.getHotelAmneties());
									hotelModel.setSatguruHotelAddress(hotelModelObj.getSatguruHotelAddress());
									// This replaces the response time taken from the static hotel
									// with the one from the search response.
									hotelModel.setSupplierRespTime(hotelSearchRespBean.getSupplierRespTime());
									hotelModel.setHotelRecommendation(hotelModelObj.getHotelRecommendation());
									if(priceResp.getRoomList() != null && !priceResp.getRoomList().isEmpty()){
									// Room entries are replaced index by index. This relies on the
									// room details having been set from this same room list above,
									// so the sizes match.
									for(int x=0; x < priceResp.getRoomList().size() ; x++){
										hotelModel.getRoomDetails().set(x, (HotelRoomCategoryBean)(priceResp.getRoomList().get(x)));
										((HotelRoomCategoryBean)hotelModel.getRoomDetails().get(x)).setTotal(((HotelRoomCategoryBean)priceResp.getRoomList().get(x)).getTotal());
									}
									}
									// The ".##" pattern keeps at most two decimals, so 990.456
									// becomes 990.46, and the result is then parsed back to a
									// double.
									hotelModel.setGrossPrice(Double.parseDouble(decimalFormat.format(grossPrice)));
									// Every kept offer adds its star rating, so each rating
									// appears once in the set.
									uniqueStarRating.add(hotelModelObj.getHotelStarRating());
									// at most five recommended hotels are placed ahead of the others
									if(hotelModelObj.getHotelRecommendation() !=null
											&& hotelModelObj.getHotelRecommendation().getStatus() != 0 && hotelRecommList.size()<5){
										recTmpList.add(hotelModel);
									}else{
										tmpList.add(hotelModel);
									}
								}
							}
						}
					}
				}
				}
				
			}
			if(tmpList != null && !tmpList.isEmpty()){
				// Only the cheapest offer by gross price among this hotel's suppliers is kept.
				Optional<HotelSatguruModel> satModelOpt = tmpList.stream().min(Comparator.comparing(HotelSatguruModel::getGrossPrice));
				if(satModelOpt.isPresent()){
					hotelFiteredResultList.add(satModelOpt.get());
				}
			}
			if(recTmpList != null && !recTmpList.isEmpty()){
				Optional<HotelSatguruModel> satRecModelOpt = recTmpList.stream().min(Comparator.comparing(HotelSatguruModel::getGrossPrice));
				if(satRecModelOpt.isPresent()){
					hotelRecommList.add(satRecModelOpt.get());
				}
			}
			
			
		}

		if(hotelRecommList !=null && !hotelRecommList.isEmpty()){
			// The first recommended hotel decides the sort for both lists. If it has a distance,
			// hotels are ordered by distance first, and every entry then needs a parseable
			// distance string.
			if(hotelRecommList.get(0).getDistanceFromGeoLocation() != null){
				hotelRecommList.sort((m1, m2) -> {
				if(Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()), Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0){
					// When distances tie and the gross prices round up to the same whole number,
					// the hotel name decides. For example, 100.2 and 100.7 both round up to 101,
					// so the names are compared. Otherwise the exact prices are compared.
					if(Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice()))== 0){
						return m1.getHotelName().compareTo(m2.getHotelName());
					}else{
						return (Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice())));
					}
				}else{
					return Double.valueOf(m1.getDistanceFromGeoLocation()).compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
				}
					
				});
				if(hotelFiteredResultList !=null && !hotelFiteredResultList.isEmpty()){
					hotelFiteredResultList.sort((m1, m2) -> {
					if(Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()), Double.parseDouble(m2.getDistanceFromGeoLocation()))==0){
						if(Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice()))== 0){
							return m1.getHotelName().compareTo(m2.getHotelName());
						}else{
							return (Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice())));
						}
					}else{
						return Double.valueOf(m1.getDistanceFromGeoLocation()).compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
					}
					});
				}
			}else{
				hotelRecommList = hotelRecommList.stream().sorted(Comparator.comparing(HotelSatguruModel::getGrossPrice)
						.thenComparing(HotelSatguruModel::getHotelName)).collect(Collectors.toList());
				if(hotelFiteredResultList !=null && !hotelFiteredResultList.isEmpty()){
				hotelFiteredResultList = hotelFiteredResultList.stream().sorted(Comparator.comparing(HotelSatguruModel::getGrossPrice)
						.thenComparing(HotelSatguruModel::getHotelName)).collect(Collectors.toList());
				}
			}
			// Recommended hotels always come ahead of the regular ones.
			hotelRecommList.addAll(hotelFiteredResultList);
		}else{
			if(hotelFiteredResultList !=null && !hotelFiteredResultList.isEmpty()){
			if((hotelRecommList ==null || hotelRecommList.isEmpty()) && hotelFiteredResultList.get(0).getDistanceFromGeoLocation() !=null){
				hotelFiteredResultList.sort((m1, m2) -> {
				if(Double.compare(Double.parseDouble(m1.getDistanceFromGeoLocation()), Double.parseDouble(m2.getDistanceFromGeoLocation())) == 0){
					if(Double.compare(Math.ceil(m1.getGrossPrice()), Math.ceil(m2.getGrossPrice()))== 0){
						return m1.getHotelName().compareTo(m2.getHotelName());
					}else{
						return (Double.valueOf(m1.getGrossPrice()).compareTo(Double.valueOf(m2.getGrossPrice())));
					}
				}else{
					return Double.valueOf(m1.getDistanceFromGeoLocation()).compareTo(Double.valueOf(m2.getDistanceFromGeoLocation()));
				}
					
				});
			}else{
				hotelFiteredResultList = hotelFiteredResultList.stream().sorted(Comparator.comparing(HotelSatguruModel::getGrossPrice)
						.thenComparing(HotelSatguruModel::getHotelName)).collect(Collectors.toList());	
			}
			hotelRecommList.addAll(hotelFiteredResultList);	
			}
		}
			
		if(hotelRecommList !=null && !hotelRecommList.isEmpty()){
				// The supplier filter runs on the merged list before the slice is taken.
				hotelRecommList = getFilteredSuppModel(hotelRecommList);
				
				// This takes up to 100 entries of the merged list, in its sorted order, for the
				// background save and the JSON below.
				List<HotelSatguruModel> hotelTenRecommList = hotelRecommList.stream().limit(100)
						.collect(Collectors.toList());
				// The set of star ratings rides on the first entry only. The list is non-empty
				// here because of the check above.
				hotelTenRecommList.get(0).setUniqueStarRating(uniqueStarRating);
				// The JSON is stored on the request before the save thread starts.
				resultsReqBean.getSearchPriceRequestBean().setTenFilteredResult(convertObjectIntoJson(hotelTenRecommList));
				// The save runs on a separate thread, and this method returns without waiting for
				// it. Errors raised there never reach the caller.
				SaveTenFilteredResultsThread allResThread = new SaveTenFilteredResultsThread(resultsReqBean, hotelRestServices,
						ruleSimulationService, userSessionBean, hotelTenRecommList, "tenRec");
				Thread saveAllRes = new Thread(allResThread);
				saveAllRes.start();
			}

		// This returns the full merged list, not the slice of 100. It is empty when no offer
		// matched.
		return hotelRecommList;
	}
	
}
