// Stand-in for the back-office library's rule simulation: applies to flight and hotel prices the markups that the
// agency saved through the portal (TT_AGENCY_MARKUP, carried on the flight request by the portal); no markup where
// none is saved. The portal keeps no rules of its own beyond these, so the prices get no other markup, service
// charge or discount from here.
package com.tt.ts.rest.ruleengine.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.ts.product.service.ProductService;
import com.tt.ts.suppliercredential.service.SupplierCredentialService;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean;
import com.ws.services.flight.bean.flightsearch.FlightFare;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

@Service
public class RuleSimulationService {

	private static final Logger LOGGER = Logger.getLogger(RuleSimulationService.class);

	/**
	 * Applies the rules to one-way (or multi-city) options: each fare gets as agency markup the
	 * first of the request's markup rows (Object[]: 1 type "1" percent or "0" fixed per passenger,
	 * 2 value, 3 airline code) whose airline is the plating carrier, and its
	 * T3 price (total fare plus markup plus service charge). The updated options are the result
	 * list, in the given order; an error when no options are given.
	 */
	public static ResultBean applyRuleOnOnwardFlight(List<FlightOption> flightOptions, FlightSearchRequestBean requestBean,
			GeoLocationService geoLocationService, SupplierCredentialService credentialService, Object ruleSession,
			Object ruleCache, String pccId, ProductService productService) {
		ResultBean resultBean = new ResultBean();
		if (flightOptions == null || flightOptions.isEmpty()) {
			resultBean.setResultList(new ArrayList<FlightOption>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No flight options to apply rules on");
			return resultBean;
		}
		int passengers = passengers(requestBean);
		List<Object> markupRows = requestBean != null ? requestBean.getListAgencyMarkup() : null;
		List<FlightOption> updated = new ArrayList<FlightOption>();
		for (FlightOption option : flightOptions) {
			if (option == null) {
				continue;
			}
			FlightFare fare = option.getFlightFare();
			if (fare != null) {
				double price = option.getTotalFare() + fare.getMarkupPrice() + fare.getServiceChargePrice();
				fare.setAgencyMarkup(round(agencyMarkup(markupRows, option.getPlatingCarrier(), price - fare.getDiscountPrice(), passengers)));
				fare.setT3Price(round(price));
			}
			updated.add(option);
		}
		LOGGER.info("Flight rules applied to " + updated.size() + " option(s) for agency " + (requestBean != null ? requestBean.getAgentId() : null)
				+ (pccId != null ? " on PCC " + pccId : ""));
		resultBean.setResultList(updated);
		resultBean.setIserror(false);
		return resultBean;
	}

	/**
	 * Round trip counterpart of applyRuleOnOnwardFlight: the markup is priced on the whole
	 * journey (total journey fare plus markup plus service charge, less discount), chosen by the
	 * onward plating carrier, and kept on the onward fare; the option gets the T3 price.
	 */
	public static ResultBean applyRuleOnRoundTripFlight(List<RoundTripFlightOption> roundTripFlightOptions, FlightSearchRequestBean requestBean,
			GeoLocationService geoLocationService, SupplierCredentialService credentialService, Object ruleSession,
			Object ruleCache, String pccId, ProductService productService) {
		ResultBean resultBean = new ResultBean();
		if (roundTripFlightOptions == null || roundTripFlightOptions.isEmpty()) {
			resultBean.setResultList(new ArrayList<RoundTripFlightOption>());
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No flight options to apply rules on");
			return resultBean;
		}
		int passengers = passengers(requestBean);
		List<Object> markupRows = requestBean != null ? requestBean.getListAgencyMarkup() : null;
		List<RoundTripFlightOption> updated = new ArrayList<RoundTripFlightOption>();
		for (RoundTripFlightOption option : roundTripFlightOptions) {
			if (option == null) {
				continue;
			}
			double price = option.getTotalJourneyFare() + option.getMarkupPrice() + option.getServiceChargePrice();
			FlightOption onward = option.getOnwardFlightOption();
			if (onward != null && onward.getFlightFare() != null) {
				onward.getFlightFare().setAgencyMarkup(
						round(agencyMarkup(markupRows, onward.getPlatingCarrier(), price - option.getDiscountPrice(), passengers)));
			}
			option.setT3Price(round(price));
			updated.add(option);
		}
		LOGGER.info("Round trip rules applied to " + updated.size() + " option(s) for agency " + (requestBean != null ? requestBean.getAgentId() : null)
				+ (pccId != null ? " on PCC " + pccId : ""));
		resultBean.setResultList(updated);
		resultBean.setIserror(false);
		return resultBean;
	}

	/**
	 * Applies the rules to priced hotel offers. The agency's own markup is added by the caller
	 * from the agency's saved rows, and the portal saves no other rules, so each offer comes back
	 * with its T3 markup, service charge and discount as saved rules make them: nothing beyond
	 * what the offer carries (none of them below 0). The offers are the response's list, in the
	 * given order; an empty list when none is given.
	 */
	public HotelSearchRespDataBean applyRuleOnHotelResult(HotelSearchRespDataBean ruleBean, KieSessionService.RuleSession ruleSession,
			String countryId, String agentId, String branchId, String corporateId, String nationality) {
		HotelSearchRespDataBean response = new HotelSearchRespDataBean();
		List<HotelsFareRuleRespBean> offers = new ArrayList<HotelsFareRuleRespBean>();
		if (ruleBean != null && ruleBean.getRespList() != null) {
			for (HotelsFareRuleRespBean offer : ruleBean.getRespList()) {
				if (offer == null) {
					continue;
				}
				offer.setT3Price(round(Math.max(0.0, offer.getT3Price())));
				offer.setServiceChargePrice(round(Math.max(0.0, offer.getServiceChargePrice())));
				offer.setDiscountPrice(round(Math.max(0.0, offer.getDiscountPrice())));
				offers.add(offer);
			}
			response.setHotelModel(ruleBean.getHotelModel());
			response.setSupplierRespTime(ruleBean.getSupplierRespTime());
		}
		response.setRespList(offers);
		LOGGER.info("Hotel rules applied to " + offers.size() + " offer(s) for agency " + agentId + " of branch " + branchId
				+ (ruleSession != null && ruleSession.getBuiltAt() != null ? " (rule session of " + ruleSession.getBuiltAt() + ")" : ""));
		return response;
	}

	private static int passengers(FlightSearchRequestBean requestBean) {
		if (requestBean == null) {
			return 1;
		}
		return Math.max(1, requestBean.getNoOfAdults() + requestBean.getNoOfChilds() + requestBean.getNoOfInfants());
	}

	/**
	 * The markup of the first row for the carrier: a percentage of the whole price for type "1",
	 * the value for each passenger for type "0"; 0 when no row names the carrier, or the price is 0.
	 */
	private static double agencyMarkup(List<Object> rows, String carrier, double price, int passengers) {
		if (rows == null || carrier == null || price <= 0) {
			return 0.0;
		}
		for (Object row : rows) {
			if (!(row instanceof Object[]) || ((Object[]) row).length < 4) {
				continue;
			}
			Object[] columns = (Object[]) row;
			if (columns[1] == null || columns[2] == null || columns[3] == null || !carrier.trim().equalsIgnoreCase(columns[3].toString().trim())) {
				continue;
			}
			try {
				double value = Double.parseDouble(columns[2].toString().trim());
				if ("1".equals(columns[1].toString().trim())) {
					return price * value / 100.0;
				}
				if ("0".equals(columns[1].toString().trim())) {
					return value * passengers;
				}
			} catch (NumberFormatException e) {
				LOGGER.warn("Agency markup row with value " + columns[2] + " skipped");
			}
		}
		return 0.0;
	}

	private static double round(double amount) {
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}
