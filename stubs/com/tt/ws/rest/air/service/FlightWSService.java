// Stand-in for the supplier library's flight service: prices, books, holds and tickets flights of stubs/inventory/flights.json, keeping each booking in memory under a made-up PNR.
package com.tt.ws.rest.air.service;

import com.tt.ts.airline.model.AirlineModel;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.interaction.beans.ServiceRequestBean;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.amadeus.fareconfirm.FareConfirmRequestBean;
import com.ws.services.flight.bean.amadeus.fareconfirm.FareConfirmResponseBean;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.booking.OnwardFlightBooking;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightFare;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.util.ProductEnum;
import com.ws.services.util.ProductServiceEnum;
import com.ws.services.util.WsErrorBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.springframework.stereotype.Service;

/**
 * The flight supplier as the portal calls it. Every price comes from the inventory through
 * AirHelperUtil, so a booking is made only for flights the inventory still offers, at the
 * inventory's current fare. Bookings live in memory for the life of the application: a
 * booking without ticketing is held under its PNR until one of the ticketing calls issues the
 * tickets. Answers are JSON strings of the supplier beans, as the callers expect.
 */
@Service
public class FlightWSService {

	private static final Logger LOGGER = Logger.getLogger(FlightWSService.class);

	private static final String ONEWAY = "OneWay";
	private static final String ROUNDTRIP = "RoundTrip";
	private static final String MULTICITY = "MultiCity";
	private static final String PNR_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private final SecureRandom random = new SecureRandom();
	private final Map<String, FlightBookingResponseBean> bookings = new ConcurrentHashMap<String, FlightBookingResponseBean>();
	private final ObjectMapper mapper = new ObjectMapper();

	public FlightWSService() {
		mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
	}

	/**
	 * Applies the supplier-side rules to a search response: carrier names from the airline list
	 * (a ResultBean whose result list holds AirlineModel rows), the agency markup rows carried on
	 * the request (index 1 type "1" percent or "0" fixed per passenger, index 2 value, index 3
	 * airline code; the first row for the plating carrier applies), and the T3 price. The result
	 * list holds the one-way (or multi-city) options, or the round trip options for a round
	 * trip, cheapest first.
	 */
	@SuppressWarnings("unchecked")
	public com.tt.ts.common.modal.ResultBean applyRuleOnFlightSearchResponse(FlightSearchRequestBean flightSearchRequestBean,
			FlightSearchResponseBean flightSearchResponseBean, com.tt.ts.common.modal.ResultBean airlineResultBean) {
		com.tt.ts.common.modal.ResultBean resultBean = new com.tt.ts.common.modal.ResultBean();
		try {
			if (flightSearchRequestBean == null || flightSearchResponseBean == null) {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No search to apply rules on");
				return resultBean;
			}
			Map<String, String> airlineNames = new HashMap<String, String>();
			if (airlineResultBean != null && airlineResultBean.getResultList() != null) {
				for (Object row : airlineResultBean.getResultList()) {
					if (row instanceof AirlineModel && ((AirlineModel) row).getAirlineCode() != null && ((AirlineModel) row).getAirlineName() != null) {
						airlineNames.put(((AirlineModel) row).getAirlineCode().trim().toUpperCase(Locale.ROOT), ((AirlineModel) row).getAirlineName());
					}
				}
			}
			int passengers = Math.max(1, flightSearchRequestBean.getNoOfAdults() + flightSearchRequestBean.getNoOfChilds()
					+ flightSearchRequestBean.getNoOfInfants());
			List<Object> markupRows = flightSearchRequestBean.getListAgencyMarkup();
			if (ROUNDTRIP.equalsIgnoreCase(flightSearchRequestBean.getTripType())) {
				List<RoundTripFlightOption> options = flightSearchResponseBean.getRoundTripFlightOptions() != null
						? new ArrayList<RoundTripFlightOption>(flightSearchResponseBean.getRoundTripFlightOptions()) : new ArrayList<RoundTripFlightOption>();
				for (RoundTripFlightOption option : options) {
					nameCarriers(option.getOnwardFlightOption(), airlineNames);
					nameCarriers(option.getReturnFlightOption(), airlineNames);
					double price = option.getTotalJourneyFare() + option.getMarkupPrice() + option.getServiceChargePrice();
					if (option.getOnwardFlightOption() != null && option.getOnwardFlightOption().getFlightFare() != null) {
						option.getOnwardFlightOption().getFlightFare().setAgencyMarkup(
								agencyMarkup(markupRows, option.getOnwardFlightOption().getPlatingCarrier(), price - option.getDiscountPrice(), passengers));
					}
					option.setT3Price(round(price));
				}
				Collections.sort(options, RoundTripFlightOption.sortedFlightOptionsWithPrice);
				resultBean.setResultList(options);
			} else {
				List<FlightOption> options = flightSearchResponseBean.getOnwardFlightOptions() != null
						? new ArrayList<FlightOption>(flightSearchResponseBean.getOnwardFlightOptions()) : new ArrayList<FlightOption>();
				for (FlightOption option : options) {
					nameCarriers(option, airlineNames);
					FlightFare fare = option.getFlightFare();
					if (fare != null) {
						double price = option.getTotalFare() + fare.getMarkupPrice() + fare.getServiceChargePrice();
						fare.setAgencyMarkup(agencyMarkup(markupRows, option.getPlatingCarrier(), price - fare.getDiscountPrice(), passengers));
						fare.setT3Price(round(price));
					}
				}
				Collections.sort(options, new Comparator<FlightOption>() {
					@Override
					public int compare(FlightOption first, FlightOption second) {
						return Double.compare(first.getTotalFare(), second.getTotalFare());
					}
				});
				resultBean.setResultList(options);
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			LOGGER.error("Applying flight rules failed: " + e.getMessage(), e);
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * Books the onward (one-way or multi-city) option, or the round trip option, for the
	 * passengers of the request at the inventory's current fare and makes up a PNR. A book and
	 * hold request is held for ticketing later; otherwise a low-cost booking is ticketed at
	 * once and any other booking waits for doTicketingForFlight.
	 */
	public String doBookingForFlight(FlightBookingRequestBean flightBookingRequestBean) {
		FlightBookingResponseBean response = new FlightBookingResponseBean();
		try {
			if (flightBookingRequestBean == null) {
				return toJson(failed(response, "NO_REQUEST", "No booking request"));
			}
			response.setFbBookingReference(flightBookingRequestBean.getFbBookingReference());
			response.setOrderId(flightBookingRequestBean.getOrderId());
			List<Passenger> passengers = flightBookingRequestBean.getPassengerList();
			if (passengers == null || passengers.isEmpty()) {
				return toJson(failed(response, "NO_PASSENGER", "The booking has no passengers"));
			}
			List<FlightOption> booked = bookedOptions(flightBookingRequestBean);
			if (booked.isEmpty()) {
				return toJson(failed(response, "NO_FLIGHT", "The booking has no flight option"));
			}
			double total = 0.0;
			boolean lowCost = true;
			for (FlightOption option : booked) {
				FlightOption current = currentOption(option, flightBookingRequestBean);
				if (current == null) {
					return toJson(failed(response, "NOT_AVAILABLE", "Flight " + describe(option) + " is no longer available"));
				}
				if (Math.abs(current.getTotalFare() - option.getTotalFare()) > 0.005) {
					LOGGER.info("Fare of " + describe(option) + " is now " + current.getTotalFare() + " (was " + option.getTotalFare() + ")");
				}
				total += current.getTotalFare();
				lowCost = lowCost && current.isLCCFlight();
			}
			String pnr = newPnr();
			OnwardFlightBooking onwardFlightBooking = new OnwardFlightBooking();
			onwardFlightBooking.setAirlinePNR(pnr);
			onwardFlightBooking.setPassengerList(new ArrayList<Passenger>(passengers));
			onwardFlightBooking.setBookingPCCId(booked.get(0).getSearchPCCId() != null ? booked.get(0).getSearchPCCId()
					: flightBookingRequestBean.getTicketingPCCId());
			onwardFlightBooking.setPaymentDetail(supplierPayment(flightBookingRequestBean.getPaymentRequest(), total));
			response.setOnwardFlightBooking(onwardFlightBooking);
			response.setTransactionResponse(paymentFlags(flightBookingRequestBean.getPaymentRequest()));
			response.setServiceProviderPNR(pnr);
			response.setSupplierApprovalCode(randomText(PNR_CHARACTERS, 8));
			response.setBookingDone(true);
			if (flightBookingRequestBean.isBookAndHoldFlag()) {
				response.setTicketingOnHold(true);
			} else if (lowCost) {
				issueTickets(response, booked.get(0).getPlatingCarrier());
			}
			bookings.put(pnr, response);
			LOGGER.info("Flight booked: PNR " + pnr + " for booking " + response.getFbBookingReference() + ", order " + response.getOrderId() + ", "
					+ passengers.size() + " passenger(s), " + describe(booked.get(0)) + ", total " + round(total)
					+ (response.isTicketingOnHold() ? ", held" : response.isTicketingDone() ? ", ticketed" : ", awaiting ticketing"));
		} catch (Exception e) {
			LOGGER.error("Flight booking failed: " + e.getMessage(), e);
			failed(response, "BOOKING_FAILED", e.getMessage());
		}
		return toJson(response);
	}

	/** Pays for and tickets a held low-cost booking: the PNR of the request, or of its onward option. */
	public String payLaterLcc(FlightBookingRequestBean flightBookingRequestBean) {
		return ticketHeldBooking(flightBookingRequestBean, null, "pay later");
	}

	/** Issues the tickets of a held booking: the PNR of the request, or of its onward option. */
	public String issueTicketForAmadeous(FlightBookingRequestBean flightBookingRequestBean) {
		return ticketHeldBooking(flightBookingRequestBean, null, "ticket issue");
	}

	/** Issues the tickets of the booking that doBookingForFlight answered with. */
	public String doTicketingForFlight(FlightBookingRequestBean flightBookingRequestBean, FlightBookingResponseBean flightBookingResponseBean) {
		if (flightBookingResponseBean != null && !flightBookingResponseBean.isBookingDone()) {
			FlightBookingResponseBean response = new FlightBookingResponseBean();
			response.setFbBookingReference(flightBookingResponseBean.getFbBookingReference());
			response.setOrderId(flightBookingResponseBean.getOrderId());
			return toJson(failed(response, "NOT_BOOKED", "The booking was not made, so it cannot be ticketed"));
		}
		return ticketHeldBooking(flightBookingRequestBean, flightBookingResponseBean != null ? flightBookingResponseBean.getServiceProviderPNR() : null,
				"ticketing");
	}

	/**
	 * Prices the booking's flights again from the inventory before payment is confirmed. The
	 * answer is a FareConfirmResponseBean holding the request with the current fares on its
	 * options; an empty string when a flight is no longer offered or the request has no option.
	 */
	public String fareReCheckOnPaymentConfirmation(FareConfirmRequestBean fareConfirmRequestBean) {
		try {
			FlightBookingRequestBean request = fareConfirmRequestBean != null ? fareConfirmRequestBean.getFlightBookingRequestBean() : null;
			if (request == null) {
				LOGGER.warn("Fare recheck without a booking request");
				return "";
			}
			if (request.getServiceConfigModel() == null) {
				request.setServiceConfigModel(fareConfirmRequestBean.getServiceConfigModel());
			}
			RoundTripFlightOption roundTrip = request.getRoundTripFlightOption();
			if (roundTrip != null && roundTrip.getOnwardFlightOption() != null && roundTrip.getReturnFlightOption() != null) {
				FlightOption onward = currentOption(roundTrip.getOnwardFlightOption(), request);
				FlightOption back = currentOption(roundTrip.getReturnFlightOption(), request);
				if (onward == null || back == null) {
					LOGGER.info("Fare recheck: round trip " + roundTrip.getFlightOptionKey() + " is no longer available");
					return "";
				}
				refreshFare(roundTrip.getOnwardFlightOption(), onward);
				refreshFare(roundTrip.getReturnFlightOption(), back);
				refreshRoundTrip(roundTrip);
				request.setOnwardFlightOption(roundTrip.getOnwardFlightOption());
				request.setReturnFlightOption(roundTrip.getReturnFlightOption());
			} else if (request.getOnwardFlightOption() != null) {
				FlightOption current = currentOption(request.getOnwardFlightOption(), request);
				if (current == null) {
					LOGGER.info("Fare recheck: " + describe(request.getOnwardFlightOption()) + " is no longer available");
					return "";
				}
				refreshFare(request.getOnwardFlightOption(), current);
			} else {
				LOGGER.warn("Fare recheck without a flight option");
				return "";
			}
			FareConfirmResponseBean response = new FareConfirmResponseBean();
			response.setFlightBookingRequestBean(request);
			return toJson(response);
		} catch (Exception e) {
			LOGGER.error("Fare recheck failed: " + e.getMessage(), e);
			return "";
		}
	}

	private String ticketHeldBooking(FlightBookingRequestBean request, String knownPnr, String action) {
		FlightBookingResponseBean answer = new FlightBookingResponseBean();
		try {
			String pnr = knownPnr;
			if (isBlank(pnr) && request != null) {
				pnr = !isBlank(request.getServiceProviderPNR()) ? request.getServiceProviderPNR()
						: request.getOnwardFlightOption() != null ? request.getOnwardFlightOption().getAirlinePNR() : null;
			}
			if (request != null) {
				answer.setFbBookingReference(request.getFbBookingReference());
				answer.setOrderId(request.getOrderId());
			}
			if (isBlank(pnr)) {
				return toJson(failed(answer, "NO_PNR", "No PNR to " + action));
			}
			FlightBookingResponseBean booking = bookings.get(pnr.trim().toUpperCase(Locale.ROOT));
			if (booking == null) {
				return toJson(failed(answer, "PNR_NOT_FOUND", "PNR " + pnr + " is not known to the supplier"));
			}
			synchronized (booking) {
				if (!booking.isTicketingDone()) {
					String carrier = null;
					if (request != null && request.getOnwardFlightOption() != null) {
						carrier = request.getOnwardFlightOption().getPlatingCarrier();
					}
					if (request != null && request.getPaymentRequest() != null && booking.getOnwardFlightBooking() != null
							&& booking.getOnwardFlightBooking().getPaymentDetail() != null) {
						PaymentResponse detail = booking.getOnwardFlightBooking().getPaymentDetail();
						detail.setPaymentGatewayId(String.valueOf(request.getPaymentRequest().getPaymentGatewayId()));
						detail.setPaymentMode(String.valueOf(request.getPaymentRequest().getModeOfPayment()));
					}
					issueTickets(booking, carrier);
					LOGGER.info("Flight " + action + ": PNR " + pnr + " ticketed");
				} else {
					LOGGER.info("Flight " + action + ": PNR " + pnr + " was already ticketed");
				}
				if (!isBlank(answer.getFbBookingReference())) {
					booking.setFbBookingReference(answer.getFbBookingReference());
				}
				if (!isBlank(answer.getOrderId())) {
					booking.setOrderId(answer.getOrderId());
				}
				return toJson(booking);
			}
		} catch (Exception e) {
			LOGGER.error("Flight " + action + " failed: " + e.getMessage(), e);
			return toJson(failed(answer, "TICKETING_FAILED", e.getMessage()));
		}
	}

	private void issueTickets(FlightBookingResponseBean booking, String carrier) {
		String prefix = ticketPrefix(carrier);
		if (booking.getOnwardFlightBooking() != null && booking.getOnwardFlightBooking().getPassengerList() != null) {
			for (Passenger passenger : booking.getOnwardFlightBooking().getPassengerList()) {
				if (isBlank(passenger.getTicketNumber())) {
					passenger.setTicketNumber(prefix + randomText("0123456789", 10));
				}
			}
		}
		booking.setTicketingDone(true);
		booking.setTicketingOnHold(false);
	}

	/** The options a booking request books: onward and return of a round trip, else the onward option. */
	private List<FlightOption> bookedOptions(FlightBookingRequestBean request) {
		List<FlightOption> options = new ArrayList<FlightOption>();
		RoundTripFlightOption roundTrip = request.getRoundTripFlightOption();
		if (roundTrip != null && roundTrip.getOnwardFlightOption() != null && roundTrip.getReturnFlightOption() != null) {
			options.add(roundTrip.getOnwardFlightOption());
			options.add(roundTrip.getReturnFlightOption());
		} else if (request.getOnwardFlightOption() != null) {
			options.add(request.getOnwardFlightOption());
			if (request.getReturnFlightOption() != null && ROUNDTRIP.equalsIgnoreCase(request.getTripType())) {
				options.add(request.getReturnFlightOption());
			}
		}
		return options;
	}

	/**
	 * Searches the inventory again for the flights of an option (one segment as one-way, several
	 * as multi-city) and returns the option with the same flights on the same dates, or null.
	 */
	private FlightOption currentOption(FlightOption option, FlightBookingRequestBean request) {
		List<OptionSegmentBean> segments = option.getOptionSegmentBean();
		if (segments == null || segments.isEmpty()) {
			if (option.getFlightlegs() == null || option.getFlightlegs().isEmpty()) {
				return null;
			}
			OptionSegmentBean whole = new OptionSegmentBean();
			whole.setFlightlegs(option.getFlightlegs());
			segments = new ArrayList<OptionSegmentBean>();
			segments.add(whole);
		}
		List<FlightSearchRequestBean> cities = new ArrayList<FlightSearchRequestBean>();
		for (OptionSegmentBean segment : segments) {
			List<FlightLegs> legs = segment.getFlightlegs();
			if (legs == null || legs.isEmpty()) {
				return null;
			}
			FlightSearchRequestBean city = searchRequest(request, segments.size() == 1 ? option.getPlatingCarrier() : null);
			city.setTripType(ONEWAY);
			city.setOrigin(legs.get(0).getOrigin());
			city.setDestination(legs.get(legs.size() - 1).getDestination());
			city.setOnwardDate(legs.get(0).getDepDate());
			city.setCabinClass(segment.getCabinClass() != null ? segment.getCabinClass()
					: legs.get(0).getCabinClass() != null ? legs.get(0).getCabinClass() : request.getCabinClass());
			cities.add(city);
		}
		FlightSearchRequestBean search = cities.get(0);
		if (cities.size() > 1) {
			search = searchRequest(request, null);
			search.setTripType(MULTICITY);
			search.setOrigin(cities.get(0).getOrigin());
			search.setDestination(cities.get(0).getDestination());
			search.setOnwardDate(cities.get(0).getOnwardDate());
			search.setCabinClass(cities.get(0).getCabinClass());
			search.setFlightSearchRequestList(cities);
		}
		// priced again in the currency the option was priced in
		search.setAgencyCurrency(option.getFlightFare() != null ? option.getFlightFare().getCurrency() : null);
		ServiceRequestBean serviceRequestBean = new ServiceRequestBean();
		serviceRequestBean.setProductType(ProductServiceEnum.Flight.toString());
		serviceRequestBean.setServiceName(ProductEnum.Flight.search.toString());
		serviceRequestBean.setRequestBean(search);
		FlightSearchResponseBean found = AirHelperUtil.processToFlightSearchResponse(serviceRequestBean, search);
		String wanted = signature(option.getFlightlegs() != null && !option.getFlightlegs().isEmpty() ? option.getFlightlegs() : allLegs(segments));
		if (found != null && found.getOnwardFlightOptions() != null) {
			for (FlightOption candidate : found.getOnwardFlightOptions()) {
				if (wanted.equals(signature(candidate.getFlightlegs()))) {
					return candidate;
				}
			}
		}
		return null;
	}

	/** A search for the request's passengers; carrier, when given, narrows it to that plating carrier. */
	private FlightSearchRequestBean searchRequest(FlightBookingRequestBean request, String carrier) {
		FlightSearchRequestBean search = new FlightSearchRequestBean();
		int adults = request.getNoOfAdults();
		if (adults + request.getNoOfChilds() + request.getNoOfInfants() == 0) {
			adults = request.getPassengerList() != null && !request.getPassengerList().isEmpty() ? request.getPassengerList().size() : 1;
		}
		search.setNoOfAdults(adults);
		search.setNoOfChilds(request.getNoOfChilds());
		search.setNoOfInfants(request.getNoOfInfants());
		search.setServiceConfigModel(request.getServiceConfigModel());
		search.setDomOrInt(request.getDomOrInt());
		List<String> carriers = new ArrayList<String>();
		if (carrier != null) {
			carriers.add(carrier);
		}
		search.setPrefAirlines(carriers);
		return search;
	}

	private List<FlightLegs> allLegs(List<OptionSegmentBean> segments) {
		List<FlightLegs> legs = new ArrayList<FlightLegs>();
		for (OptionSegmentBean segment : segments) {
			if (segment.getFlightlegs() != null) {
				legs.addAll(segment.getFlightlegs());
			}
		}
		return legs;
	}

	/** Carrier, flight number and departure date of each leg, in order. */
	private String signature(List<FlightLegs> legs) {
		StringBuilder signature = new StringBuilder();
		if (legs != null) {
			for (FlightLegs leg : legs) {
				signature.append(leg.getCarrier()).append(leg.getFlightNumber()).append('@').append(leg.getDepDate()).append(';');
			}
		}
		return signature.toString().toUpperCase(Locale.ROOT);
	}

	/** Puts the current inventory fare on the booked option, keeping the portal's markups. */
	private void refreshFare(FlightOption booked, FlightOption current) {
		FlightFare old = booked.getFlightFare();
		FlightFare fare = current.getFlightFare();
		if (old != null) {
			fare.setMarkupPrice(old.getMarkupPrice());
			fare.setDiscountPrice(old.getDiscountPrice());
			fare.setServiceChargePrice(old.getServiceChargePrice());
			fare.setAgencyMarkup(old.getAgencyMarkup());
			fare.setAgentMarkup(old.getAgentMarkup());
			fare.setBranchMarkup(old.getBranchMarkup());
			fare.setMarkup(old.isMarkup());
			fare.setMarkdown(old.isMarkdown());
			fare.setCorporateDealCode(old.getCorporateDealCode());
			fare.setAdultMarkupPrice(old.getAdultMarkupPrice());
			fare.setAdultDiscountPrice(old.getAdultDiscountPrice());
			fare.setAdultServiceChargePrice(old.getAdultServiceChargePrice());
			fare.setChildMarkupPrice(old.getChildMarkupPrice());
			fare.setChildDiscountPrice(old.getChildDiscountPrice());
			fare.setChildServiceChargePrice(old.getChildServiceChargePrice());
			fare.setInfantMarkupPrice(old.getInfantMarkupPrice());
			fare.setInfantDiscountPrice(old.getInfantDiscountPrice());
			fare.setInfantServiceChargePrice(old.getInfantServiceChargePrice());
			fare.setT3Price(round(current.getTotalFare() + old.getMarkupPrice() + old.getServiceChargePrice()));
		}
		booked.setFlightFare(fare);
		booked.setTotalFare(current.getTotalFare());
		booked.setSupplierCurrency(current.getSupplierCurrency());
		booked.setCurrencyRate(current.getCurrencyRate());
	}

	private void refreshRoundTrip(RoundTripFlightOption option) {
		FlightFare out = option.getOnwardFlightOption().getFlightFare();
		FlightFare in = option.getReturnFlightOption().getFlightFare();
		option.setTotalJourneyFare(round(option.getOnwardFlightOption().getTotalFare() + option.getReturnFlightOption().getTotalFare()));
		option.setTotalBaseFare(round(out.getTotalBaseFare() + in.getTotalBaseFare()));
		option.setTotalTax(round(out.getTotalTax() + in.getTotalTax()));
		option.setTotalFee(round(out.getTotalFees() + in.getTotalFees()));
		option.setActualTotalBaseFare(round(out.getActualTotalBaseFare() + in.getActualTotalBaseFare()));
		option.setActualTotalTaxFare(round(out.getActualTotalTaxFare() + in.getActualTotalTaxFare()));
		option.setActualTotalFare(round(out.getActualTotalFare() + in.getActualTotalFare()));
		option.setT3Price(round(option.getTotalJourneyFare() + option.getMarkupPrice() + option.getServiceChargePrice()));
		option.setAdultBaseFare(round(out.getAdultBaseFare() + in.getAdultBaseFare()));
		option.setAdultTax(round(out.getAdultTax() + in.getAdultTax()));
		option.setAdultFee(round(out.getAdultFees() + in.getAdultFees()));
		option.setChildBaseFare(round(out.getChildBaseFare() + in.getChildBaseFare()));
		option.setChildTax(round(out.getChildTax() + in.getChildTax()));
		option.setChildFee(round(out.getChildFees() + in.getChildFees()));
		option.setInfantBaseFare(round(out.getInfantBaseFare() + in.getInfantBaseFare()));
		option.setInfantTax(round(out.getInfantTax() + in.getInfantTax()));
		option.setInfantFee(round(out.getInfantFees() + in.getInfantFees()));
	}

	private void nameCarriers(FlightOption option, Map<String, String> airlineNames) {
		if (option == null || airlineNames.isEmpty()) {
			return;
		}
		String plating = option.getPlatingCarrier() != null ? airlineNames.get(option.getPlatingCarrier().toUpperCase(Locale.ROOT)) : null;
		if (plating != null) {
			option.setPlatingCarrierName(plating);
		}
		if (option.getFlightlegs() != null) {
			for (FlightLegs leg : option.getFlightlegs()) {
				String name = leg.getCarrier() != null ? airlineNames.get(leg.getCarrier().toUpperCase(Locale.ROOT)) : null;
				if (name != null) {
					leg.setCarrierName(name);
					leg.setOperatedByAirlineName(name);
				}
			}
		}
	}

	private double agencyMarkup(List<Object> rows, String carrier, double price, int passengers) {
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
				double value = Double.parseDouble(columns[2].toString());
				if ("1".equals(columns[1].toString())) {
					return round(price * value / 100.0);
				}
				if ("0".equals(columns[1].toString())) {
					return value * passengers;
				}
			} catch (NumberFormatException e) {
				LOGGER.warn("Agency markup row with value " + columns[2] + " skipped");
			}
		}
		return 0.0;
	}

	/** What the supplier charged for the booking, as the portal records it with the booking. */
	private PaymentResponse supplierPayment(PaymentRequest paymentRequest, double total) {
		PaymentResponse detail = new PaymentResponse();
		detail.setPaymentAmount(String.valueOf(round(total)));
		if (paymentRequest != null) {
			detail.setPaymentGatewayId(String.valueOf(paymentRequest.getPaymentGatewayId()));
			detail.setPaymentMode(String.valueOf(paymentRequest.getModeOfPayment()));
			detail.setOrderId(paymentRequest.getOrderId());
			detail.setTransactionID(paymentRequest.getTransactionId());
			detail.setBookingRefId(paymentRequest.getBookingReference());
		}
		return detail;
	}

	/** The supplier card and mark-down flags of the payment that the booking went with. */
	private PaymentResponse paymentFlags(PaymentRequest paymentRequest) {
		if (paymentRequest == null) {
			return null;
		}
		PaymentResponse flags = new PaymentResponse();
		flags.setSupplierCardPayment(paymentRequest.isSupplierCardPayment());
		flags.setMarkDownCase(paymentRequest.isMarkDownCase());
		flags.setPaymentGatewayId(String.valueOf(paymentRequest.getPaymentGatewayId()));
		return flags;
	}

	private FlightBookingResponseBean failed(FlightBookingResponseBean response, String code, String description) {
		WsErrorBean error = new WsErrorBean();
		error.setErrorCode(code);
		error.setErrorDesc(description);
		List<WsErrorBean> errors = new ArrayList<WsErrorBean>();
		errors.add(error);
		response.setErrorList(errors);
		LOGGER.info("Flight supplier refused: " + code + " " + description);
		return response;
	}

	private String describe(FlightOption option) {
		if (option.getFlightOptionKey() != null) {
			return option.getFlightOptionKey();
		}
		return signature(option.getFlightlegs());
	}

	private synchronized String newPnr() {
		String pnr;
		do {
			pnr = randomText(PNR_CHARACTERS, 6);
		} while (bookings.containsKey(pnr));
		return pnr;
	}

	/** Three digits that stand for the carrier at the head of its ticket numbers. */
	private String ticketPrefix(String carrier) {
		int code = 0;
		if (carrier != null) {
			for (char c : carrier.toCharArray()) {
				code = code * 31 + c;
			}
		}
		return String.format("%03d", Math.abs(code) % 1000);
	}

	private String randomText(String characters, int length) {
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			text.append(characters.charAt(random.nextInt(characters.length())));
		}
		return text.toString();
	}

	private String toJson(Object bean) {
		try {
			return mapper.writeValueAsString(bean);
		} catch (Exception e) {
			LOGGER.error("Flight answer could not be written: " + e.getMessage(), e);
			return "";
		}
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static double round(double value) {
		return Math.round(value * 100.0) / 100.0;
	}
}
