/*
 * Runs one step of a hotel search as a Callable, filling in and returning the ResultBean it was
 * given, so the caller's own object changes too. The request type, compared ignoring case, selects
 * either loading static hotel data or preparing the supplier price request; any other type returns
 * the bean untouched. Both paths write into the request beans they read and log errors under code
 * 103 instead of throwing, so a failed step still returns the bean.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.ResultBean;
import com.tt.satguruportal.hotel.service.HotelService;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.bean.HotelSearchReqDataBean;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelSearchRequestBean;

import java.util.concurrent.Callable;

import javax.servlet.http.HttpServletRequest;

public class HotelResultThread implements Callable<ResultBean> {
		
		private ResultBean resultBean;
		private String requestType;
		private UserSessionBean userSessionBean;
		private HotelResultsRequestBean resultsReqBean;
		private HotelServices hotelRestServices;
		private HttpServletRequest request;
		private RuleSimulationService ruleSimulationService;
		
		public HotelResultThread(ResultBean resultBean,HotelResultsRequestBean resultsReqBean, 
				HotelServices hotelRestServices,
				HttpServletRequest request,HotelService hotelService,
				RuleSimulationService ruleSimulationService,String requestType, 
				UserSessionBean userSessionBean) {
			
			this.resultBean = resultBean;
			this.requestType = requestType;
			this.resultsReqBean = resultsReqBean;
			this.hotelRestServices = hotelRestServices;
			this.request = request;
			this.ruleSimulationService=ruleSimulationService;
			this.userSessionBean = userSessionBean;
		}

		@Override
		public ResultBean call() throws Exception {
			// The two checks are separate ifs, but one string cannot equal both names, so at most
			// one step runs.
			if("getStaticResults".equalsIgnoreCase(this.requestType)) {
				processStaticResults();
			}

			if("getPriceResults".equalsIgnoreCase(this.requestType)) {
				processPriceResults();
			}
			return resultBean;
		}
		
		private void processStaticResults() {
			
			try {
				
				HotelSearchReqDataBean searchReqBean = resultsReqBean.getSearchStaticReqBean();
				
				// A null hotel name becomes empty so the replaceAll below does not fail; the
				// change stays on the shared request bean.
				if(searchReqBean.getHotelName()==null)
					searchReqBean.setHotelName("");
				
				// This JSON text, with commas stripped and spaces trimmed from city, country and
				// hotel names, only feeds the log line; the service call takes the bean itself. A
				// null city or country throws here and nothing is set on resultBean.
				String searchInputJson = "{\"cityName\":\""+searchReqBean.getCityName().replaceAll(",", "").trim()+"\",\"countryName\":\""
										+searchReqBean.getCountryName().replaceAll(",", "").trim()+"\",\"hotelName\":\""+searchReqBean.getHotelName().replaceAll(",", "").trim()+"\",\"pageNumber\":\""+searchReqBean.getPageNumber()+"\",\"latitude\":"+searchReqBean.getLatitude()+",\"longitude\":"+searchReqBean.getLongitude()+",\"geoDistance\":"+searchReqBean.getGeoDistance()+",\"branchId\":\""+userSessionBean.getBranchId()+"\"}";
				
				TTPortalLog.info(103,"HotelRestController.java searchInputJson  Json::"+searchInputJson);
				HotelSearchRespDataBean hotelDataBean = hotelRestServices.searchHotelStaticInfo(searchReqBean);

				resultBean.setStaticResultList(hotelDataBean.getHotelModel());
				
			} catch (Exception e) {
				TTPortalLog.printStackTrace(103, e);
			}
		}
		private void processPriceResults() {
			String priceResponse = null;
			try {
				
				HotelSearchRequestBean searchRequestBean =  resultsReqBean.getSearchPriceRequestBean();
				String suppProductJson = userSessionBean.getProductSupplierJson();
				// Config is null when the session JSON has no hotel entry or fails to parse.
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson);
				searchRequestBean.setServiceConfigModel(configModel);
				searchRequestBean.setBranchId(userSessionBean.getBranchId());
				// Agency code falls back to the branch code when the session's agency code is null
				// or empty.
				if(userSessionBean.getAgencyCode()!=null && !userSessionBean.getAgencyCode().isEmpty()){
					searchRequestBean.setAgencyCode(userSessionBean.getAgencyCode());
				}
				else {
					searchRequestBean.setAgencyCode(userSessionBean.getBranchCode());
				}
				
				// The search key is saved on the shared request bean as SuppPriceResultCacheKey
				// for whoever reads it after this call.
				String cacheKey = searchRequestBean.getHotelSearchKey();
				TTPortalLog.info(103,"HotelHelperUtil.java Supplier Price Result Key:::"+cacheKey);
				resultsReqBean.setSuppPriceResultCacheKey(cacheKey);
				resultBean.setPriceResults(priceResponse);
				
			} catch (Exception e1) {
				TTPortalLog.printStackTrace(103, e1);
			}
				
		}
	}
