/*
 * Builds and caches ready-made flight search results for the popular sectors of a point of sale.
 * The sector and point-of-sale lists come from PopularSectorManager. processPccList reads the
 * point of sale's search credential ids from message properties, and processServiceConfigModel
 * turns those ids into a ServiceConfigModel holding each supplier's credentials, currency and
 * conversion rate to the point-of-sale currency. The two search methods take such a model with one
 * sector, search one adult in economy for dates relative to today, keep at most ten options, apply
 * flight rules and store the response as JSON in Redis under the search key plus
 * "_PopularSector_TopTen". All failures are logged and swallowed rather than thrown.
 */
package com.tt.satguruportal.flight.service;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.PopularSectorManager;
import com.tt.satguruportal.flight.model.popularsector.FlightPopularSector;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.currency.manager.CurrencyManager;
import com.tt.ts.currency.model.CurrencyBean;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.satguruportal.common.service.RedisService;
import com.tt.ts.rest.common.util.RedisCacheUtil;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.organization.manager.OrganizationManager;
import com.tt.ts.supplier.modal.SupplierModal;
import com.tt.ts.suppliercredential.modal.SupplierCredentialModal;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.interaction.beans.ServiceRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.config.CredentialConfigModel;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import com.ws.services.util.ProductEnum;
import com.ws.services.util.ProductServiceEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class PopularSectorService {
	
	
	private static final String PRODUCTFLIGHT = "Flight";
	private static final String SEARCH = "SEARCH";
	private static final String ONEWAY = "OneWay";
	private static final String ROUNDTRIP = "RoundTrip";
	private static final String ECONOMY = "ECONOMY";
	/**
	 * Message key for the cache lifetime handed to RedisCacheUtil; when the key is absent, both
	 * search methods fall back to "1440".
	 */
	private static final String FLIGHT_POPULAR_SECTOR_EXPITE_TIME = "FLIGHT_POPULAR_SECTOR_EXPITE_TIME";
	
	
	
	@Autowired
	private PopularSectorManager popularSectorManager;
	
	@Autowired
	private GeoLocationService geoLocationService;
	
	@Autowired
	private CurrencyManager currencyManager;
	
	@Autowired
	private OrganizationManager orgManager;
	
	@Autowired
	CorporateService corporateService;
	
	@Autowired
	RedisService redisService;
	
	@Autowired
	FlightRestService flightRestService; 
	
	@Autowired
	AirlineService airlineService;
	
	@Autowired
	FlightWSService flightWSService;
	
	@Autowired
	MessageSource messageSource;

	/**
	 * Delegates to the manager for the sectors of one point of sale; a null list leaves the result
	 * list and error flag untouched, and any exception sets the error flag and is logged.
	 */
	public ResultBean fetchPoplarSectorListByCountryPos(String posId) {
		ResultBean resultBean = new ResultBean();
		try {
			List<FlightPopularSector> popularSectorList = popularSectorManager.fetchPopularSectorListByCountryPos(posId);
			if(popularSectorList!=null) {
				resultBean.setResultList(popularSectorList);
				resultBean.setIserror(false);
			}
		}catch(Exception ex) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, ex);
		}
		return resultBean;
	}

	/**
	 * Same pattern as the sector lookup, but returns the point-of-sale ids that have popular
	 * sectors.
	 */
	public ResultBean fetchPoplarSectorCountryPosList() {
		ResultBean resultBean = new ResultBean();
		try {
			List<String> popularSectorPosList = popularSectorManager.fetchPoplarSectorCountryPosList();
			if(popularSectorPosList!=null) {
				resultBean.setResultList(popularSectorPosList);
				resultBean.setIserror(false);
			}
		}catch(Exception ex) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, ex);
		}
		return resultBean;
	}
	
	// process pcc list
	public List<String> processPccList(String posId,MessageSource messageSource){
		// Each supplier's id is looked up under posId plus a fixed suffix, in the order Amadeus,
		// Air Arabia, IndiGo, SpiceJet, flydubai; for posId "IN" the first key is
		// "IN_AMADEUS_SEARCHPCC". Missing or empty values are skipped, so the list holds zero to
		// five ids. The messageSource parameter is used here, not the injected field.
		List<String> pccIdList = new ArrayList<>();
		try {
			String amadeusPcc = messageSource.getMessage(posId+"_AMADEUS_SEARCHPCC", null, null, null);
			if(amadeusPcc !=null && !amadeusPcc.isEmpty()) {
				pccIdList.add(amadeusPcc);
			}
			
			String airarbiaPcc= messageSource.getMessage(posId+"_AIRARBIA_SEARCHPCC", null, null, null);
			if(airarbiaPcc !=null && !airarbiaPcc.isEmpty()) {
				pccIdList.add(airarbiaPcc);
			}
			
			String indigoPcc = messageSource.getMessage(posId+"_INDIGO_SEARCHPCC", null, null, null);
			if(indigoPcc !=null && !indigoPcc.isEmpty()) {
				pccIdList.add(indigoPcc);
			}
			
			String spicePcc = messageSource.getMessage(posId+"_SPICE_SEARCHPCC", null, null, null);
			if(spicePcc !=null && !spicePcc.isEmpty()) {
				pccIdList.add(spicePcc);
			}
			
			String flydubaiPcc = messageSource.getMessage(posId+"_FLYDUBAI_SEARCHPCC", null, null, null);
			if(flydubaiPcc !=null && !flydubaiPcc.isEmpty()) {
				pccIdList.add(flydubaiPcc);
			}
		}catch(Exception ex) {
			TTPortalLog.printStackTrace(102, ex);
		}
		return pccIdList;
		
	}
	
	// process service config model
	public ResultBean processServiceConfigModel(List<String> pccList, String posCurrency) {
		// The result always carries a ServiceConfigModel when no exception occurs; for a null or
		// empty pccList it is a bare model with no product name, currency or suppliers.
		ResultBean resultBean = new ResultBean();
		ServiceConfigModel serviceConfigModel = new ServiceConfigModel();
		try {
			if (pccList != null && !pccList.isEmpty()) {

				serviceConfigModel = new ServiceConfigModel();
				List<SupplierConfigModal> supplierConfigList = new ArrayList<SupplierConfigModal>();
				serviceConfigModel.setProductName(PRODUCTFLIGHT);
				serviceConfigModel.setCurrencyCode(posCurrency);

				// The currency table is fetched once and scanned for every credential, rather than
				// queried per supplier.
				List<CurrencyBean> currencyBeans = currencyManager.fetchCurrency();
				String supplierCurrency = "";
				for (String pccId : pccList) {

					// Each id must parse as an integer because it is a credential record key; a
					// non-numeric id throws, which aborts the whole build, sets the error flag and
					// leaves no result object.
					com.tt.ts.common.modal.ResultBean resultBeanCredential = geoLocationService
							.fetchObjectById(Integer.parseInt(pccId), SupplierCredentialModal.class);

					// A credential that cannot be loaded is skipped, so the supplier list can be
					// shorter than pccList.
					if (resultBeanCredential != null && !resultBeanCredential.isError()
							&& resultBeanCredential.getResultObject() != null) {
						SupplierCredentialModal credentialModal = (SupplierCredentialModal) resultBeanCredential
								.getResultObject();

						// Reset per credential so a supplier without a matching currency does not
						// inherit the previous supplier's code.
						supplierCurrency = "";
						for (CurrencyBean currency : currencyBeans) {
							if (currency.getCurrencyId() == credentialModal.getCurrencyId()) {
								supplierCurrency = currency.getCurrencyCode();
								break;
							}
						}

						SupplierConfigModal supplierConfigModel = new SupplierConfigModal();

						List<CredentialConfigModel> credConfigList = new ArrayList<CredentialConfigModel>();

						// Each row is an Object array whose first element is the credential name
						// and second its value; a null in either slot throws on toString and
						// aborts the build.
						List<Object> credentials = orgManager.fetchCredential(credentialModal.getCredentialId());

						if (credentials != null && !credentials.isEmpty()) {
							for (Iterator credentialIterator = credentials.iterator(); credentialIterator.hasNext();) {
								Object credentialValues[] = (Object[]) credentialIterator.next();
								CredentialConfigModel cm = new CredentialConfigModel();
								cm.setCredentialName(credentialValues[0].toString());
								cm.setCredentialValue(credentialValues[1].toString());
								credConfigList.add(cm);
							}
						}

						supplierConfigModel.setCredential(credConfigList);
						// The stored pccId is the credential record's id, not the raw property
						// string.
						supplierConfigModel.setPccId(credentialModal.getCredentialId());
						supplierConfigModel.setPccType(SEARCH);
						supplierConfigModel.setSupplierCurrency(supplierCurrency);
						supplierConfigModel.setSupplierId(credentialModal.getSupplierId());

						// The supplier name is looked up separately; if that lookup fails the name
						// stays unset but the supplier is still added.
						com.tt.ts.common.modal.ResultBean resultBeanSupplier = geoLocationService
								.fetchObjectById(credentialModal.getSupplierId(), SupplierModal.class);
						if (resultBeanSupplier != null && !resultBeanSupplier.isError()
								&& resultBeanSupplier.getResultObject() != null) {
							SupplierModal supplierModal = (SupplierModal) resultBeanSupplier.getResultObject();
							supplierConfigModel.setSupplierName(supplierModal.getSupplierName());
						}

						// Rate resolution runs only when the supplier's currency was found. Both
						// currency codes are mapped to ids through CorporateService; if either id
						// comes back empty, neither the rate nor the found flag is set.
						if (supplierCurrency != null && !supplierCurrency.isEmpty()) {
							supplierConfigModel.setSupplierCurrency(supplierCurrency);
							String fromCurrency = corporateService.getCurrencyId(supplierCurrency).getResultString();
							String toCurrency = corporateService.getCurrencyId(posCurrency).getResultString();
							if (fromCurrency != null && !fromCurrency.isEmpty() && toCurrency != null
									&& !toCurrency.isEmpty()) {
								// Equal ids mean no conversion, so the rate is fixed at 1.
								// Otherwise the stored rate string is parsed, for example "83.2"
								// for one supplier unit into the point-of-sale currency gives
								// 83.2; an empty rate marks the rate as not found.
								if (Integer.parseInt(fromCurrency) == Integer.parseInt(toCurrency)) {
									supplierConfigModel.setCurrencyConversionRate(1d);
									supplierConfigModel.setCurrencyRateFound(true);
								} else {
									String currencyRate = corporateService.getCurrencyRate(fromCurrency, toCurrency)
											.getResultString();
									if (currencyRate != null && !currencyRate.isEmpty()) {
										supplierConfigModel.setCurrencyConversionRate(Double.parseDouble(currencyRate));
										supplierConfigModel.setCurrencyRateFound(true);
									} else {
										supplierConfigModel.setCurrencyRateFound(false);
									}
								}
							}
						}
						// The supplier is added whether or not a conversion rate was resolved; the
						// found flag records which case applied.
						supplierConfigList.add(supplierConfigModel);
					}

				}
				// Only suppliers whose credential loaded reach the model.
				serviceConfigModel.setSupplier(supplierConfigList);
			}
			
			resultBean.setResultObject(serviceConfigModel);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(102, e);
		}

		return resultBean;
	}
	
	// process all flight search
	@SuppressWarnings("unchecked")
	public void processAllFlightSearchOneWay(FlightPopularSector popularSectorBean, ServiceConfigModel serviceConfigModel) {
		try {
			FlightSearchRequestBean flightSearchRequestBean = new FlightSearchRequestBean();
			FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<Object>();
			List<String> prefAirLineList = new ArrayList<String>();
			prefAirLineList.add("All");
			flightSearchRequestBean.setOrigin(popularSectorBean.getOrigin());
			flightSearchRequestBean.setDestination(popularSectorBean.getDestination());
			// Popular-sector searches are fixed to one adult in economy, so cached prices match
			// only that passenger mix.
			flightSearchRequestBean.setCabinClass(ECONOMY);

			// set onward date
			Date today = new Date();
			// The onward date is one day after the current date, formatted as year-month-day.
			Calendar cal = Calendar.getInstance();
			cal.setTime(today);
			cal.add(Calendar.DATE, 1);
			// convert date to string
			flightSearchRequestBean
					.setOnwardDate(CommonUtil.changeDateToStrByFormat(cal.getTime(), "yyyy-MM-dd"));

			flightSearchRequestBean.setTripType(ONEWAY);
			// The search is marked domestic for every sector, whatever countries the airport
			// lookups return.
			flightSearchRequestBean.setDomOrInt("Domestic");
			flightSearchRequestBean.setNoOfAdults(1);
			flightSearchRequestBean.setNoOfChilds(0);
			flightSearchRequestBean.setNoOfInfants(0);
			flightSearchRequestBean.setExcludeLCCSearch(false);

			flightSearchRequestBean.setAgencyCurrency(serviceConfigModel.getCurrencyCode());
			// initialise origin country information
			List<AirportModal> airportModalListOrigin = flightRestService
					.getAirportModelListByAirportCode(popularSectorBean.getOrigin());
			// Only the first airport matching the code supplies the country, time zone and
			// supplier fields; with no match those fields stay unset.
			if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
				AirportModal airportModal = airportModalListOrigin.get(0);
				flightSearchRequestBean.setOriginCountryId(String.valueOf(airportModal.getCountryID()));
				flightSearchRequestBean.setOriginTimeZone(airportModal.getGmt());
				flightSearchRequestBean.setOriginSupplier(airportModal.getFlightSupplierId());
			}
			// initialise destination country information
			List<AirportModal> airportModalListDestination = flightRestService
					.getAirportModelListByAirportCode(popularSectorBean.getDestination());
			if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
				AirportModal airportModal = airportModalListDestination.get(0);
				flightSearchRequestBean.setDestinationCountryId(String.valueOf(airportModal.getCountryID()));
				flightSearchRequestBean.setDestinationTimeZone(airportModal.getGmt());
				flightSearchRequestBean.setDestinationSupplier(airportModal.getFlightSupplierId());
			}

			// processSupplierStatus uses the request's origin and destination data, so it must run
			// after the airport fields are filled; its returned model is what the request carries.
			serviceConfigModel = flightUtil.processSupplierStatus(serviceConfigModel, flightSearchRequestBean);

			flightSearchRequestBean.setServiceConfigModel(serviceConfigModel);

			/* get search result from search response */
			ServiceRequestBean serviceRequestBean = new ServiceRequestBean();
			serviceRequestBean.setProductType(ProductServiceEnum.Flight.toString());
			serviceRequestBean.setServiceName(ProductEnum.Flight.search.toString());
			serviceRequestBean.setRequestBean(flightSearchRequestBean);
			
			String jsonStringTopTen = null;
			
			// A null response or null option list throws on the next lines and is caught below, so
			// nothing is cached for that sector.
			FlightSearchResponseBean flightSearchResponse = AirHelperUtil
					.processToFlightSearchResponse(serviceRequestBean, flightSearchRequestBean);

			
			// The airline list is fetched for every sector and passed to the rule step.
			com.tt.ts.common.modal.ResultBean airlineResultBean = airlineService.getAirlinesNew(new AirlineModel());
			List<FlightOption> updatedFlightOptions = flightSearchResponse.getOnwardFlightOptions();
			// The search key is rebuilt from the filled request here; the cache key below depends
			// on it.
			flightSearchRequestBean = FlightHelperUtil.processForFlightSearchKeyPopularSector(flightSearchRequestBean);
			
			
			List<FlightOption> flightOptionListTopTen;
			// Keeps the first ten options as returned: 25 options give a subList view of positions
			// 0 to 9, while 7 options are kept whole.
			if (!updatedFlightOptions.isEmpty() && updatedFlightOptions.size() > 10) {
				flightOptionListTopTen = updatedFlightOptions.subList(0, 10);
				
			}else {
				flightOptionListTopTen = updatedFlightOptions;
			}
			flightSearchResponse.setOnwardFlightOptions(flightOptionListTopTen);
			// apply Flight Rule
			com.tt.ts.common.modal.ResultBean resultBeanRule = flightWSService.applyRuleOnFlightSearchResponse(
					flightSearchRequestBean, flightSearchResponse, airlineResultBean);
			// Rule output replaces the trimmed list only when it is non-empty; an error or empty
			// result leaves the trimmed list in the response.
			if (resultBeanRule != null && !resultBeanRule.isError() && resultBeanRule.getResultList() != null
					&& !resultBeanRule.getResultList().isEmpty()) {
				updatedFlightOptions = resultBeanRule.getResultList();
				flightSearchResponse.setOnwardFlightOptions(updatedFlightOptions);
			}
			
			// The JSON is made from the response after trimming and rule application, so the cache
			// never holds more than the kept options.
			jsonStringTopTen = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(flightSearchResponse);
			String flightSearchKeyTopTen = flightSearchRequestBean.getFlightSearchKey()+"_PopularSector_TopTen";
			// A non-numeric expiry property throws and is caught, so nothing is cached for that
			// sector.
			Integer expiryTimeCache = Integer.parseInt(messageSource.getMessage(FLIGHT_POPULAR_SECTOR_EXPITE_TIME, null, "1440", null));
			// Empty results are not cached.
			if (flightSearchResponse != null && flightSearchResponse.getOnwardFlightOptions() != null
					&& !flightSearchResponse.getOnwardFlightOptions().isEmpty()) {
				RedisCacheUtil.setResponseInCacheFlight(flightSearchKeyTopTen, jsonStringTopTen, redisService, expiryTimeCache);
			}
			
			
		}catch (Exception e) {
			// Errors are printed and logged, not rethrown, so a caller looping over sectors
			// continues with the next one.
			System.out.println("Inside Exception processAllFlightSearchOneWay :: Schedular");
			TTPortalLog.printStackTrace(102, e);
		}
	}
		
		// for round trip
		@SuppressWarnings("unchecked")
		public void processAllFlightSearchRoundTrip(FlightPopularSector popularSectorBean, ServiceConfigModel serviceConfigModel) {
			try {
				// Same flow as the one-way search, with a return leg one day after the onward leg
				// and options sorted before trimming.
				FlightSearchRequestBean flightSearchRequestBean = new FlightSearchRequestBean();
				FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<Object>();
				List<String> prefAirLineList = new ArrayList<String>();
				prefAirLineList.add("All");
				flightSearchRequestBean.setOrigin(popularSectorBean.getOrigin());
				flightSearchRequestBean.setDestination(popularSectorBean.getDestination());
				flightSearchRequestBean.setCabinClass(ECONOMY);
				// The return leg is also searched in economy.
				flightSearchRequestBean.setReturnCabinClass(ECONOMY);
				
				// set onward and return date
				Date today = new Date();
				Calendar cal = Calendar.getInstance();
				cal.setTime(today);
				cal.add(Calendar.DATE, 1);
				
				String onwardDate = CommonUtil.changeDateToStrByFormat(cal.getTime(), "yyyy-MM-dd");
				flightSearchRequestBean.setOnwardDate(onwardDate);
				
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(today);
				// The return date is two days after the current date, one day after the onward
				// date.
				cal1.add(Calendar.DATE, 2);
				
				String returnDate = CommonUtil.changeDateToStrByFormat(cal1.getTime(), "yyyy-MM-dd");
				flightSearchRequestBean.setReturnDate(returnDate);

				
				flightSearchRequestBean.setTripType(ROUNDTRIP);
				flightSearchRequestBean.setDomOrInt("Domestic");
				flightSearchRequestBean.setNoOfAdults(1);
				flightSearchRequestBean.setNoOfChilds(0);
				flightSearchRequestBean.setNoOfInfants(0);
				flightSearchRequestBean.setExcludeLCCSearch(false);

				flightSearchRequestBean.setAgencyCurrency(serviceConfigModel.getCurrencyCode());
				// initialise origin country information
				List<AirportModal> airportModalListOrigin = flightRestService
						.getAirportModelListByAirportCode(popularSectorBean.getOrigin());
				if (airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
					AirportModal airportModal = airportModalListOrigin.get(0);
					flightSearchRequestBean.setOriginCountryId(String.valueOf(airportModal.getCountryID()));
					flightSearchRequestBean.setOriginTimeZone(airportModal.getGmt());
					flightSearchRequestBean.setOriginSupplier(airportModal.getFlightSupplierId());
				}
				// initialise destination country information
				List<AirportModal> airportModalListDestination = flightRestService
						.getAirportModelListByAirportCode(popularSectorBean.getDestination());
				if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
					AirportModal airportModal = airportModalListDestination.get(0);
					flightSearchRequestBean.setDestinationCountryId(String.valueOf(airportModal.getCountryID()));
					flightSearchRequestBean.setDestinationTimeZone(airportModal.getGmt());
					flightSearchRequestBean.setDestinationSupplier(airportModal.getFlightSupplierId());
				}

				serviceConfigModel = flightUtil.processSupplierStatus(serviceConfigModel, flightSearchRequestBean);

				flightSearchRequestBean.setServiceConfigModel(serviceConfigModel);

				/* get search result from search response */
				ServiceRequestBean serviceRequestBean = new ServiceRequestBean();
				serviceRequestBean.setProductType(ProductServiceEnum.Flight.toString());
				serviceRequestBean.setServiceName(ProductEnum.Flight.search.toString());
				serviceRequestBean.setRequestBean(flightSearchRequestBean);
				
				String jsonStringTopTen = null;
				
				FlightSearchResponseBean flightSearchResponse = AirHelperUtil
						.processToFlightSearchResponse(serviceRequestBean, flightSearchRequestBean);

				
				com.tt.ts.common.modal.ResultBean airlineResultBean = airlineService.getAirlinesNew(new AirlineModel());
				// The round-trip options are sorted with
				// RoundTripFlightOption.sortedFlightOptionsWithPrice before trimming, so the ten
				// kept are the first ten in that order rather than in supplier order.
				List<RoundTripFlightOption> updatedFlightOptions = flightSearchResponse.getRoundTripFlightOptions();
				
				// sort by price
				Collections.sort(updatedFlightOptions, RoundTripFlightOption.sortedFlightOptionsWithPrice);
				
				// The search key is taken after the sort; it comes from the request only.
				flightSearchRequestBean = FlightHelperUtil.processForFlightSearchKeyPopularSector(flightSearchRequestBean);
				
				List<RoundTripFlightOption> roundTripFlightOptionListTopTen;
				// The trim works as in the one-way search: more than ten options become a view of
				// the first ten.
				if (!updatedFlightOptions.isEmpty() && updatedFlightOptions.size() > 10) {
					roundTripFlightOptionListTopTen = updatedFlightOptions.subList(0, 10);
					
				}else {
					roundTripFlightOptionListTopTen = updatedFlightOptions;
				}
				flightSearchResponse.setRoundTripFlightOptions(roundTripFlightOptionListTopTen);
				// apply Flight Rule
				com.tt.ts.common.modal.ResultBean resultBeanRule = flightWSService.applyRuleOnFlightSearchResponse(
						flightSearchRequestBean, flightSearchResponse, airlineResultBean);
				// As in the one-way case, a failed or empty rule result keeps the sorted, trimmed
				// list.
				if (resultBeanRule != null && !resultBeanRule.isError() && resultBeanRule.getResultList() != null
						&& !resultBeanRule.getResultList().isEmpty()) {
					roundTripFlightOptionListTopTen = resultBeanRule.getResultList();
					flightSearchResponse.setRoundTripFlightOptions(roundTripFlightOptionListTopTen);
				}
				
				jsonStringTopTen = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(flightSearchResponse);
				String flightSearchKeyTopTen = flightSearchRequestBean.getFlightSearchKey()+"_PopularSector_TopTen";
				Integer expiryTimeCache = Integer.parseInt(messageSource.getMessage(FLIGHT_POPULAR_SECTOR_EXPITE_TIME, null, "1440", null));
				// Only non-empty round-trip results are written to Redis, using the same key
				// suffix and expiry lookup as the one-way search.
				if (flightSearchResponse != null && flightSearchResponse.getRoundTripFlightOptions() != null
						&& !flightSearchResponse.getRoundTripFlightOptions().isEmpty()) {
					RedisCacheUtil.setResponseInCacheFlight(flightSearchKeyTopTen, jsonStringTopTen, redisService, expiryTimeCache);
				}
				
				
			}catch (Exception e) {
				// Failures are logged and swallowed, so a failed round-trip search leaves any
				// earlier cache entry for that key untouched.
				System.out.println("Inside Exception processAllFlightSearchRoundTrip :: Schedular");
				TTPortalLog.printStackTrace(102, e);
			}
		

	}	
	
}
