// Stand-in for the supplier library's flight helper: searches the small flight inventory in stubs/inventory/flights.json.
package com.tt.ws.rest.air.util;

import com.ws.interaction.beans.ServiceRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightFare;
import com.ws.services.flight.bean.flightsearch.FlightFeesBreakup;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.config.OrganizationTicketPccModal;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers a flight search from the inventory file: one-way, round trip and multi-city, with
 * direct flights and one-stop connections. A flight is offered on the dates its "days" allow
 * (1 = Monday ... 7 = Sunday), in the requested cabin, when it has seats for the adults and
 * children. Fares are the inventory's per-adult fares; a child pays childFarePercent of the
 * base fare and an infant infantFarePercent of the base fare and infantTaxPercent of the taxes.
 * The inventory quotes in the supplier's currency (the actual figures of a fare); a search in
 * another agency currency is priced in it at the supplier set-up's rate when the set-up has one.
 * Dates in the past give no options.
 */
public class AirHelperUtil {

	private static final Logger LOGGER = Logger.getLogger(AirHelperUtil.class);

	private static final String INVENTORY_FILE = "/stubs/inventory/flights.json";
	private static final String INVENTORY_RESOURCE = "/inventory/flights.json";
	private static final String ONEWAY = "OneWay";
	private static final String ROUNDTRIP = "RoundTrip";
	private static final String MULTICITY = "MultiCity";
	private static final String ECONOMY = "ECONOMY";
	private static final int MAX_OPTIONS = 100;
	private static final int MAX_PER_SEGMENT = 10;
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm[:ss]"); // reads HH:mm, writes HH:mm:ss as the portal parses leg times

	private static JSONObject inventory;
	private static long inventoryStamp = -1L;

	/** One flown leg: an inventory flight on a date, in a cabin. */
	private static class Leg {
		JSONObject flight;
		JSONObject fare;
		String cabin;
		LocalDateTime dep;
		LocalDateTime arr;
	}

	/**
	 * Searches the inventory for the request (the request bean of serviceRequestBean when
	 * flightSearchRequestBean is null). The response always holds both option lists, empty when
	 * nothing matches: one-way and multi-city fill the onward options, round trip fills the
	 * round trip options. Options come cheapest first.
	 */
	public static FlightSearchResponseBean processToFlightSearchResponse(ServiceRequestBean serviceRequestBean, FlightSearchRequestBean flightSearchRequestBean) {
		FlightSearchRequestBean request = flightSearchRequestBean;
		if (request == null && serviceRequestBean != null && serviceRequestBean.getRequestBean() instanceof FlightSearchRequestBean) {
			request = (FlightSearchRequestBean) serviceRequestBean.getRequestBean();
		}
		FlightSearchResponseBean response = new FlightSearchResponseBean();
		response.setOnwardFlightOptions(new ArrayList<FlightOption>());
		response.setRoundTripFlightOptions(new ArrayList<RoundTripFlightOption>());
		if (request == null) {
			LOGGER.warn("Flight search without a request");
			return response;
		}
		try {
			JSONObject inv = loadInventory();
			String tripType = request.getTripType() != null ? request.getTripType() : ONEWAY;
			if (MULTICITY.equalsIgnoreCase(tripType)) {
				response.setOnwardFlightOptions(searchMultiCity(inv, request));
			} else if (ROUNDTRIP.equalsIgnoreCase(tripType)) {
				response.setRoundTripFlightOptions(searchRoundTrip(inv, request));
			} else {
				response.setOnwardFlightOptions(searchOneWay(inv, request));
			}
			// The suppliers whose results come in another currency than the one configured for them.
			String resultCurrency = inv.optString("currency");
			Map<String, String> currencyMap = new HashMap<String, String>();
			for (String vendor : vendors(inv)) {
				SupplierConfigModal supplier = supplier(request.getServiceConfigModel(), vendor);
				if (supplier != null && supplier.getSupplierCurrency() != null && !supplier.getSupplierCurrency().equalsIgnoreCase(resultCurrency)) {
					currencyMap.put(vendor, resultCurrency);
				}
			}
			response.setSuppSearchResultCurrencyMap(currencyMap);
			// A configured supplier without a rate from its currency to the agency's is reported.
			response.setAmadeusCurrConversionFound(conversionFound(request.getServiceConfigModel(), "amadeus"));
			response.setAirArabiaCurrConversionFound(conversionFound(request.getServiceConfigModel(), "airarabia", "airarbia"));
			response.setFlyDubaiCurrConversionFound(conversionFound(request.getServiceConfigModel(), "flydubai"));
			response.setIndigoCurrConversionFound(conversionFound(request.getServiceConfigModel(), "indigo"));
			response.setSpiceCurrConversionFound(conversionFound(request.getServiceConfigModel(), "spice", "spicejet"));
			LOGGER.info("Flight search " + tripType + " " + request.getOrigin() + "-" + request.getDestination() + " on " + request.getOnwardDate()
					+ (request.getReturnDate() != null ? " back " + request.getReturnDate() : "") + ": " + response.getOnwardFlightOptions().size()
					+ " onward, " + response.getRoundTripFlightOptions().size() + " round trip options");
		} catch (Exception e) {
			LOGGER.error("Flight search failed: " + e.getMessage(), e);
		}
		return response;
	}

	private static List<FlightOption> searchOneWay(JSONObject inv, FlightSearchRequestBean request) {
		List<FlightOption> options = new ArrayList<FlightOption>();
		List<List<Leg>> journeys = findJourneys(inv, request, request.getOrigin(), request.getDestination(), parseDate(request.getOnwardDate()),
				cabinOf(request.getCabinClass()), request.getPrefAirlines());
		for (List<Leg> journey : journeys) {
			List<List<Leg>> segments = new ArrayList<List<Leg>>();
			segments.add(journey);
			options.add(buildOption(inv, segments, request));
		}
		sortOptions(options);
		return limit(options);
	}

	private static List<RoundTripFlightOption> searchRoundTrip(JSONObject inv, FlightSearchRequestBean request) {
		String origin = request.getOrigin();
		String destination = request.getDestination();
		String onwardDate = request.getOnwardDate();
		String returnDate = request.getReturnDate();
		String onwardCabin = request.getCabinClass();
		String returnCabin = request.getReturnCabinClass() != null ? request.getReturnCabinClass() : request.getCabinClass();
		List<FlightSearchRequestBean> subRequests = request.getFlightSearchRequestList();
		if (subRequests != null && subRequests.size() > 1) {
			FlightSearchRequestBean out = subRequests.get(0);
			FlightSearchRequestBean back = subRequests.get(1);
			origin = out.getOrigin() != null ? out.getOrigin() : origin;
			destination = out.getDestination() != null ? out.getDestination() : destination;
			onwardDate = out.getOnwardDate() != null ? out.getOnwardDate() : onwardDate;
			onwardCabin = out.getCabinClass() != null ? out.getCabinClass() : onwardCabin;
			if (returnDate == null || returnDate.trim().isEmpty()) {
				returnDate = back.getOnwardDate();
			}
			returnCabin = back.getCabinClass() != null ? back.getCabinClass() : returnCabin;
		}
		List<RoundTripFlightOption> options = new ArrayList<RoundTripFlightOption>();
		LocalDate outDate = parseDate(onwardDate);
		LocalDate backDate = parseDate(returnDate);
		if (outDate == null || backDate == null || backDate.isBefore(outDate)) {
			return options;
		}
		List<List<Leg>> outward = firstCheapest(findJourneys(inv, request, origin, destination, outDate, cabinOf(onwardCabin), request.getPrefAirlines()));
		List<List<Leg>> inward = firstCheapest(findJourneys(inv, request, destination, origin, backDate, cabinOf(returnCabin), request.getPrefAirlines()));
		int minConnection = inv.optInt("minConnectionMinutes", 60);
		for (List<Leg> out : outward) {
			for (List<Leg> back : inward) {
				LocalDateTime arrived = out.get(out.size() - 1).arr;
				// Both times are local to the destination airport, so they compare directly.
				if (back.get(0).dep.isBefore(arrived.plusMinutes(minConnection))) {
					continue;
				}
				List<List<Leg>> outSegments = new ArrayList<List<Leg>>();
				outSegments.add(out);
				List<List<Leg>> backSegments = new ArrayList<List<Leg>>();
				backSegments.add(back);
				options.add(buildRoundTrip(buildOption(inv, outSegments, request), buildOption(inv, backSegments, request)));
			}
		}
		Collections.sort(options, RoundTripFlightOption.sortedFlightOptionsWithPrice);
		return options.size() > MAX_OPTIONS ? new ArrayList<RoundTripFlightOption>(options.subList(0, MAX_OPTIONS)) : options;
	}

	private static List<FlightOption> searchMultiCity(JSONObject inv, FlightSearchRequestBean request) {
		List<FlightSearchRequestBean> cities = request.getFlightSearchRequestList();
		if (cities == null || cities.isEmpty()) {
			return searchOneWay(inv, request);
		}
		List<List<List<Leg>>> perSegment = new ArrayList<List<List<Leg>>>();
		for (FlightSearchRequestBean city : cities) {
			String cabin = city.getCabinClass() != null ? city.getCabinClass() : request.getCabinClass();
			List<List<Leg>> journeys = firstCheapest(findJourneys(inv, request, city.getOrigin(), city.getDestination(),
					parseDate(city.getOnwardDate()), cabinOf(cabin), city.getPrefAirlines() != null ? city.getPrefAirlines() : request.getPrefAirlines()));
			if (journeys.isEmpty()) {
				return new ArrayList<FlightOption>();
			}
			perSegment.add(journeys);
		}
		List<List<List<Leg>>> combinations = new ArrayList<List<List<Leg>>>();
		combine(inv, perSegment, 0, new ArrayList<List<Leg>>(), combinations);
		List<FlightOption> options = new ArrayList<FlightOption>();
		for (List<List<Leg>> segments : combinations) {
			options.add(buildOption(inv, segments, request));
		}
		sortOptions(options);
		return limit(options);
	}

	private static void combine(JSONObject inv, List<List<List<Leg>>> perSegment, int index, List<List<Leg>> chosen, List<List<List<Leg>>> result) {
		if (result.size() >= MAX_OPTIONS) {
			return;
		}
		if (index == perSegment.size()) {
			result.add(new ArrayList<List<Leg>>(chosen));
			return;
		}
		int minConnection = inv.optInt("minConnectionMinutes", 60);
		for (List<Leg> journey : perSegment.get(index)) {
			if (!chosen.isEmpty()) {
				List<Leg> previous = chosen.get(chosen.size() - 1);
				Leg lastLeg = previous.get(previous.size() - 1);
				Leg nextLeg = journey.get(0);
				boolean sameAirport = lastLeg.flight.optString("destination").equalsIgnoreCase(nextLeg.flight.optString("origin"));
				if (sameAirport ? nextLeg.dep.isBefore(lastLeg.arr.plusMinutes(minConnection))
						: nextLeg.dep.toLocalDate().isBefore(lastLeg.arr.toLocalDate())) {
					continue;
				}
			}
			chosen.add(journey);
			combine(inv, perSegment, index + 1, chosen, result);
			chosen.remove(chosen.size() - 1);
		}
	}

	/**
	 * Direct flights and one-stop connections from origin to destination departing on date, in
	 * the cabin, honouring the request's non-stop and no-low-cost choices and the preferred airlines given.
	 */
	private static List<List<Leg>> findJourneys(JSONObject inv, FlightSearchRequestBean request, String origin, String destination, LocalDate date, String cabin, List<String> prefAirlines) {
		List<List<Leg>> journeys = new ArrayList<List<Leg>>();
		if (origin == null || destination == null || date == null || date.isBefore(LocalDate.now())) {
			return journeys;
		}
		int seats = Math.max(1, request.getNoOfAdults() + request.getNoOfChilds());
		Set<String> preferred = preferredCarriers(inv, prefAirlines);
		JSONArray flights = inv.optJSONArray("flights");
		if (flights == null) {
			return journeys;
		}
		int minConnection = inv.optInt("minConnectionMinutes", 60);
		int maxConnection = inv.optInt("maxConnectionMinutes", 720);
		for (int i = 0; i < flights.length(); i++) {
			JSONObject first = flights.getJSONObject(i);
			if (!origin.equalsIgnoreCase(first.optString("origin")) || !preferred(preferred, first) || !allowed(inv, request, first)) {
				continue;
			}
			Leg firstLeg = leg(first, date, cabin, seats);
			if (firstLeg == null) {
				continue;
			}
			String via = first.optString("destination");
			if (destination.equalsIgnoreCase(via)) {
				List<Leg> journey = new ArrayList<Leg>();
				journey.add(firstLeg);
				journeys.add(journey);
				continue;
			}
			if (request.isNonStopSearch() || origin.equalsIgnoreCase(via)) {
				continue;
			}
			for (int j = 0; j < flights.length(); j++) {
				JSONObject second = flights.getJSONObject(j);
				if (!via.equalsIgnoreCase(second.optString("origin")) || !destination.equalsIgnoreCase(second.optString("destination"))
						|| !allowed(inv, request, second)) {
					continue;
				}
				for (int day = 0; day <= 1; day++) {
					Leg secondLeg = leg(second, firstLeg.arr.toLocalDate().plusDays(day), cabin, seats);
					if (secondLeg == null) {
						continue;
					}
					// Arrival and departure are both local to the connecting airport.
					long connection = ChronoUnit.MINUTES.between(firstLeg.arr, secondLeg.dep);
					if (connection >= minConnection && connection <= maxConnection) {
						List<Leg> journey = new ArrayList<Leg>();
						journey.add(firstLeg);
						journey.add(secondLeg);
						journeys.add(journey);
					}
				}
			}
		}
		return journeys;
	}

	private static Leg leg(JSONObject flight, LocalDate date, String cabin, int seats) {
		String days = flight.optString("days", "1234567");
		if (days.indexOf(Character.forDigit(date.getDayOfWeek().getValue(), 10)) < 0) {
			return null;
		}
		JSONObject cabins = flight.optJSONObject("cabins");
		JSONObject fare = cabins != null ? cabins.optJSONObject(cabin) : null;
		if (fare == null || fare.optInt("seats", 0) < seats) {
			return null;
		}
		Leg leg = new Leg();
		leg.flight = flight;
		leg.fare = fare;
		leg.cabin = cabin;
		leg.dep = LocalDateTime.of(date, LocalTime.parse(flight.optString("depTime"), TIME));
		leg.arr = LocalDateTime.of(date.plusDays(flight.optInt("arrDayOffset", 0)), LocalTime.parse(flight.optString("arrTime"), TIME));
		return leg;
	}

	private static boolean allowed(JSONObject inv, FlightSearchRequestBean request, JSONObject flight) {
		return !(request.isExcludeLCCSearch() && carrier(inv, flight.optString("carrier")).optBoolean("lcc", false));
	}

	private static boolean preferred(Set<String> preferred, JSONObject flight) {
		return preferred.isEmpty() || preferred.contains(flight.optString("carrier").toUpperCase(Locale.ROOT));
	}

	/** The preferred airline codes that the inventory knows; none means no filter ("All", alliances). */
	private static Set<String> preferredCarriers(JSONObject inv, List<String> prefAirlines) {
		Set<String> codes = new HashSet<String>();
		JSONObject carriers = inv.optJSONObject("carriers");
		if (prefAirlines != null && carriers != null) {
			for (String code : prefAirlines) {
				if (code != null && carriers.has(code.trim().toUpperCase(Locale.ROOT))) {
					codes.add(code.trim().toUpperCase(Locale.ROOT));
				}
			}
		}
		return codes;
	}

	/** Keeps the cheapest journeys of one segment so that combining segments stays small. */
	private static List<List<Leg>> firstCheapest(List<List<Leg>> journeys) {
		Collections.sort(journeys, new Comparator<List<Leg>>() {
			@Override
			public int compare(List<Leg> first, List<Leg> second) {
				return Double.compare(adultPrice(first), adultPrice(second));
			}
		});
		return journeys.size() > MAX_PER_SEGMENT ? new ArrayList<List<Leg>>(journeys.subList(0, MAX_PER_SEGMENT)) : journeys;
	}

	private static double adultPrice(List<Leg> journey) {
		double price = 0.0;
		for (Leg leg : journey) {
			price += leg.fare.optDouble("baseFare", 0.0) + sum(leg.fare.optJSONArray("taxes")) + sum(leg.fare.optJSONArray("fees"));
		}
		return price;
	}

	private static double sum(JSONArray lines) {
		double total = 0.0;
		if (lines != null) {
			for (int i = 0; i < lines.length(); i++) {
				total += lines.getJSONObject(i).optDouble("amount", 0.0);
			}
		}
		return total;
	}

	private static FlightOption buildOption(JSONObject inv, List<List<Leg>> segments, FlightSearchRequestBean request) {
		int adults = request.getNoOfAdults() + request.getNoOfChilds() + request.getNoOfInfants() > 0 ? request.getNoOfAdults() : 1;
		int children = request.getNoOfChilds();
		int infants = request.getNoOfInfants();
		double childPercent = inv.optDouble("childFarePercent", 75.0);
		double infantPercent = inv.optDouble("infantFarePercent", 10.0);
		double infantTaxPercent = inv.optDouble("infantTaxPercent", 10.0);
		String currency = inv.optString("currency");

		FlightOption option = new FlightOption();
		List<OptionSegmentBean> segmentBeans = new ArrayList<OptionSegmentBean>();
		List<FlightLegs> allLegs = new ArrayList<FlightLegs>();
		StringBuilder key = new StringBuilder();
		Set<String> carriers = new HashSet<String>();
		boolean lcc = true;
		int stops = 0;
		long minutes = 0;
		double adultBase = 0.0;
		Map<String, FlightTaxBreakup> taxes = new LinkedHashMap<String, FlightTaxBreakup>();
		Map<String, FlightFeesBreakup> fees = new LinkedHashMap<String, FlightFeesBreakup>();
		int sequence = 1;
		for (List<Leg> segment : segments) {
			OptionSegmentBean segmentBean = new OptionSegmentBean();
			List<FlightLegs> segmentLegs = new ArrayList<FlightLegs>();
			for (Leg leg : segment) {
				FlightLegs flightLeg = flightLeg(inv, leg, sequence++);
				segmentLegs.add(flightLeg);
				allLegs.add(flightLeg);
				carriers.add(flightLeg.getCarrier());
				lcc = lcc && carrier(inv, flightLeg.getCarrier()).optBoolean("lcc", false);
				if (key.length() > 0) {
					key.append('|');
				}
				key.append(flightLeg.getCarrier()).append(flightLeg.getFlightNumber()).append('-').append(flightLeg.getDepDate()).append('-')
						.append(flightLeg.getBookingClass());
				adultBase += leg.fare.optDouble("baseFare", 0.0);
				addTaxes(taxes, leg.fare.optJSONArray("taxes"));
				addFees(fees, leg.fare.optJSONArray("fees"));
			}
			Leg first = segment.get(0);
			Leg last = segment.get(segment.size() - 1);
			long segmentMinutes = 0;
			for (int i = 0; i < segment.size(); i++) {
				segmentMinutes += segment.get(i).flight.optInt("durationMinutes", 0);
				if (i > 0) {
					segmentMinutes += ChronoUnit.MINUTES.between(segment.get(i - 1).arr, segment.get(i).dep);
				}
			}
			minutes += segmentMinutes;
			stops += segment.size() - 1;
			JSONObject from = airport(inv, first.flight.optString("origin"));
			JSONObject to = airport(inv, last.flight.optString("destination"));
			segmentBean.setFlightlegs(segmentLegs);
			segmentBean.setOrigin(first.flight.optString("origin"));
			segmentBean.setDestination(last.flight.optString("destination"));
			segmentBean.setOriginCountry(from.optString("countryId"));
			segmentBean.setDestinationCountry(to.optString("countryId"));
			segmentBean.setOriginCity(from.optString("city"));
			segmentBean.setDestinationCity(to.optString("city"));
			segmentBean.setNoOfTotalStops(segment.size() - 1);
			segmentBean.setCabinClass(first.cabin);
			segmentBean.setMarketingCarrier(first.flight.optString("carrier"));
			segmentBean.setTotalJourneyDuration(duration(segmentMinutes));
			segmentBean.setAdultCheckinBaggage(first.fare.optString("checkinBaggage"));
			segmentBean.setAdultHandBaggage(first.fare.optString("handBaggage"));
			segmentBean.setChildCheckinBaggage(first.fare.optString("checkinBaggage"));
			segmentBean.setChildHandBaggage(first.fare.optString("handBaggage"));
			segmentBean.setInfantCheckinBaggage("");
			segmentBean.setInfantHandBaggage("");
			segmentBeans.add(segmentBean);
		}

		Leg firstLeg = segments.get(0).get(0);
		List<Leg> lastSegment = segments.get(segments.size() - 1);
		Leg lastLeg = lastSegment.get(lastSegment.size() - 1);
		JSONObject from = airport(inv, firstLeg.flight.optString("origin"));
		JSONObject to = airport(inv, lastLeg.flight.optString("destination"));
		String plating = firstLeg.flight.optString("carrier");
		SupplierConfigModal supplier = supplier(request.getServiceConfigModel(), carrier(inv, plating).optString("vendor"));
		String pcc = supplier != null ? String.valueOf(supplier.getPccId()) : searchPcc(request.getServiceConfigModel());
		String ticketingPcc = ticketingPcc(supplier);

		// The inventory's amounts are the supplier's; the fare is priced in the agency currency of
		// the search at the rate of the supplier set-up, when it holds one (else in the supplier's).
		Double conversion = conversionRate(request, supplier, currency);
		double rate = conversion != null ? conversion.doubleValue() : 1.0;
		double supplierAdultTax = 0.0;
		double supplierInfantTax = 0.0;
		double adultTax = 0.0;
		List<FlightTaxBreakup> adultTaxes = new ArrayList<FlightTaxBreakup>();
		List<FlightTaxBreakup> childTaxes = new ArrayList<FlightTaxBreakup>();
		List<FlightTaxBreakup> infantTaxes = new ArrayList<FlightTaxBreakup>();
		for (FlightTaxBreakup tax : taxes.values()) {
			double infantAmount = round(tax.getTaxAmount() * infantTaxPercent / 100.0);
			supplierAdultTax += tax.getTaxAmount();
			supplierInfantTax += infantAmount;
			tax.setTaxAmount(round(tax.getTaxAmount() * rate));
			adultTax += tax.getTaxAmount();
			adultTaxes.add(tax);
			childTaxes.add(taxLine(tax, tax.getTaxAmount()));
			infantTaxes.add(taxLine(tax, round(infantAmount * rate)));
		}
		double supplierAdultFee = 0.0;
		double adultFee = 0.0;
		List<FlightFeesBreakup> adultFees = new ArrayList<FlightFeesBreakup>(fees.values());
		for (FlightFeesBreakup fee : adultFees) {
			supplierAdultFee += fee.getFeesAmount();
			fee.setFeesAmount(round(fee.getFeesAmount() * rate));
			adultFee += fee.getFeesAmount();
		}
		double supplierChildBase = round(adultBase * childPercent / 100.0);
		double supplierInfantBase = round(adultBase * infantPercent / 100.0);
		double adultFareBase = round(adultBase * rate);
		double childBase = round(supplierChildBase * rate);
		double infantBase = round(supplierInfantBase * rate);
		double infantTax = 0.0;
		for (FlightTaxBreakup tax : infantTaxes) {
			infantTax += tax.getTaxAmount();
		}

		FlightFare fare = new FlightFare();
		fare.setCurrency(conversion != null ? request.getAgencyCurrency() : currency);
		fare.setCabinClass(segments.get(0).get(0).cabin);
		fare.setFareType("Published");
		fare.setFareTypeCode("PUB");
		fare.setFareSellKey(key.toString());
		fare.setAdultBaseFare(round(adultFareBase * adults));
		fare.setAdultTax(round(adultTax * adults));
		fare.setAdultFees(round(adultFee * adults));
		fare.setChildBaseFare(round(childBase * children));
		fare.setChildTax(round(adultTax * children));
		fare.setChildFees(round(adultFee * children));
		fare.setInfantBaseFare(round(infantBase * infants));
		fare.setInfantTax(round(infantTax * infants));
		fare.setInfantFees(0.0);
		fare.setPaxAdtTaxBreakup(adultTaxes);
		fare.setPaxAdtFeesBreakup(adultFees);
		if (children > 0) {
			fare.setPaxChdTaxBreakup(childTaxes);
			fare.setPaxChdFeesBreakup(new ArrayList<FlightFeesBreakup>(adultFees));
		}
		if (infants > 0) {
			fare.setPaxInfTaxBreakup(infantTaxes);
		}
		double totalBase = round(fare.getAdultBaseFare() + fare.getChildBaseFare() + fare.getInfantBaseFare());
		double totalTax = round(fare.getAdultTax() + fare.getChildTax() + fare.getInfantTax());
		double totalFees = round(fare.getAdultFees() + fare.getChildFees() + fare.getInfantFees());
		double total = round(totalBase + totalTax + totalFees);
		fare.setTotalBaseFare(totalBase);
		fare.setTotalTax(totalTax);
		fare.setTotalFees(totalFees);
		// the actual figures are what the supplier asks, in its own currency
		double supplierBase = round(round(adultBase * adults) + round(supplierChildBase * children) + round(supplierInfantBase * infants));
		double supplierTax = round(round(supplierAdultTax * adults) + round(supplierAdultTax * children) + round(supplierInfantTax * infants));
		double supplierFees = round(round(supplierAdultFee * adults) + round(supplierAdultFee * children));
		fare.setActualTotalBaseFare(supplierBase);
		fare.setActualTotalTaxFare(supplierTax);
		fare.setActualTotalFee(supplierFees);
		fare.setActualTotalFare(round(supplierBase + supplierTax + supplierFees));
		fare.setT3Price(total);
		fare.setAdultAllowedCheckinBaggage(segments.get(0).get(0).fare.optString("checkinBaggage"));

		option.setOptionSegmentBean(segmentBeans);
		option.setFlightlegs(allLegs);
		option.setFlightFare(fare);
		option.setTotalFare(total);
		option.setFlightOptionKey(key.toString());
		option.setJourneySellKey(key.toString());
		option.setPlatingCarrier(plating);
		option.setPlatingCarrierName(carrier(inv, plating).optString("name"));
		option.setMarketingCarrier(plating);
		option.setMultiCarrier(carriers.size() > 1);
		option.setMultiCarrierForApplyRule(carriers.size() > 1);
		option.setLCCFlight(lcc);
		option.setServiceVendor(carrier(inv, plating).optString("vendor"));
		option.setNoOfTotalStops(stops);
		option.setConnecting(stops > 0);
		option.setSupplierCurrency(currency);
		option.setCurrencyRate(rate);
		option.setOrigin(firstLeg.flight.optString("origin"));
		option.setDestination(lastLeg.flight.optString("destination"));
		option.setOriginCity(from.optString("city"));
		option.setDestinationCity(to.optString("city"));
		option.setOriginCountry(from.optString("countryId"));
		option.setDestinationCountry(to.optString("countryId"));
		option.setOriginCountryCode(from.optString("countryCode"));
		option.setDestinationCountryCode(to.optString("countryCode"));
		option.setTotalJourneyDuration(duration(minutes));
		option.setAdultCheckinBaggage(firstLeg.fare.optString("checkinBaggage"));
		option.setAdultHandBaggage(firstLeg.fare.optString("handBaggage"));
		option.setChildCheckinBaggage(firstLeg.fare.optString("checkinBaggage"));
		option.setChildHandBaggage(firstLeg.fare.optString("handBaggage"));
		option.setInfantCheckinBaggage("");
		option.setInfantHandBaggage("");
		option.setTicketUsingSearchPCC(pcc != null && ticketingPcc == null);
		option.setSearchPCCId(pcc);
		option.setTicketingPCCId(ticketingPcc != null ? ticketingPcc : pcc);
		return option;
	}

	private static FlightLegs flightLeg(JSONObject inv, Leg leg, int sequence) {
		JSONObject flight = leg.flight;
		JSONObject from = airport(inv, flight.optString("origin"));
		JSONObject to = airport(inv, flight.optString("destination"));
		JSONObject carrier = carrier(inv, flight.optString("carrier"));
		FlightLegs flightLeg = new FlightLegs();
		flightLeg.setLegSequence(sequence);
		flightLeg.setRph(String.valueOf(sequence));
		flightLeg.setCarrier(flight.optString("carrier"));
		flightLeg.setCarrierName(carrier.optString("name"));
		flightLeg.setOperatedByAirline(flight.optString("carrier"));
		flightLeg.setOperatedByAirlineName(carrier.optString("name"));
		flightLeg.setFlightNumber(flight.optString("flightNumber"));
		flightLeg.setEquipment(flight.optString("equipment"));
		flightLeg.setOrigin(flight.optString("origin"));
		flightLeg.setOriginName(from.optString("name"));
		flightLeg.setOriginCityName(from.optString("city"));
		flightLeg.setOriginCountry(from.optString("countryId"));
		flightLeg.setDestination(flight.optString("destination"));
		flightLeg.setDestinationName(to.optString("name"));
		flightLeg.setDestinationCityName(to.optString("city"));
		flightLeg.setDestinationCountry(to.optString("countryId"));
		flightLeg.setDepDate(leg.dep.format(DATE));
		flightLeg.setDepTime(leg.dep.format(TIME));
		flightLeg.setDepTerminal(flight.optString("depTerminal"));
		flightLeg.setArrDate(leg.arr.format(DATE));
		flightLeg.setArrTime(leg.arr.format(TIME));
		flightLeg.setArrTerminal(flight.optString("arrTerminal"));
		flightLeg.setJourneyDuration(duration(flight.optInt("durationMinutes", 0)));
		flightLeg.setCabinClass(leg.cabin);
		flightLeg.setBookingClass(leg.fare.optString("bookingClass"));
		flightLeg.setFareBasisCode(leg.fare.optString("fareBasis"));
		return flightLeg;
	}

	private static RoundTripFlightOption buildRoundTrip(FlightOption onward, FlightOption back) {
		FlightFare out = onward.getFlightFare();
		FlightFare in = back.getFlightFare();
		RoundTripFlightOption option = new RoundTripFlightOption();
		option.setOnwardFlightOption(onward);
		option.setReturnFlightOption(back);
		option.setFlightOptionKey(onward.getFlightOptionKey() + "~" + back.getFlightOptionKey());
		option.setCurrency(out.getCurrency());
		option.setMultiAirline(!onward.getPlatingCarrier().equals(back.getPlatingCarrier()) || onward.isMultiCarrier() || back.isMultiCarrier());
		option.setMultiCarrierForApplyRule(option.isMultiAirline());
		option.setTotalBaseFare(round(out.getTotalBaseFare() + in.getTotalBaseFare()));
		option.setTotalTax(round(out.getTotalTax() + in.getTotalTax()));
		option.setTotalFee(round(out.getTotalFees() + in.getTotalFees()));
		option.setTotalJourneyFare(round(onward.getTotalFare() + back.getTotalFare()));
		option.setActualTotalBaseFare(round(out.getActualTotalBaseFare() + in.getActualTotalBaseFare()));
		option.setActualTotalTaxFare(round(out.getActualTotalTaxFare() + in.getActualTotalTaxFare()));
		option.setActualTotalFare(round(out.getActualTotalFare() + in.getActualTotalFare()));
		option.setT3Price(option.getTotalJourneyFare());
		option.setAdultBaseFare(round(out.getAdultBaseFare() + in.getAdultBaseFare()));
		option.setAdultTax(round(out.getAdultTax() + in.getAdultTax()));
		option.setAdultFee(round(out.getAdultFees() + in.getAdultFees()));
		option.setChildBaseFare(round(out.getChildBaseFare() + in.getChildBaseFare()));
		option.setChildTax(round(out.getChildTax() + in.getChildTax()));
		option.setChildFee(round(out.getChildFees() + in.getChildFees()));
		option.setInfantBaseFare(round(out.getInfantBaseFare() + in.getInfantBaseFare()));
		option.setInfantTax(round(out.getInfantTax() + in.getInfantTax()));
		option.setInfantFee(round(out.getInfantFees() + in.getInfantFees()));
		return option;
	}

	private static void addTaxes(Map<String, FlightTaxBreakup> taxes, JSONArray lines) {
		if (lines == null) {
			return;
		}
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			FlightTaxBreakup tax = taxes.get(line.optString("code"));
			if (tax == null) {
				tax = new FlightTaxBreakup();
				tax.setTaxCode(line.optString("code"));
				tax.setTaxDesc(line.optString("desc"));
				taxes.put(tax.getTaxCode(), tax);
			}
			tax.setTaxAmount(round(tax.getTaxAmount() + line.optDouble("amount", 0.0)));
		}
	}

	private static void addFees(Map<String, FlightFeesBreakup> fees, JSONArray lines) {
		if (lines == null) {
			return;
		}
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			FlightFeesBreakup fee = fees.get(line.optString("code"));
			if (fee == null) {
				fee = new FlightFeesBreakup();
				fee.setFeesCode(line.optString("code"));
				fee.setFeesDesc(line.optString("desc"));
				fees.put(fee.getFeesCode(), fee);
			}
			fee.setFeesAmount(round(fee.getFeesAmount() + line.optDouble("amount", 0.0)));
		}
	}

	private static FlightTaxBreakup taxLine(FlightTaxBreakup source, double amount) {
		FlightTaxBreakup tax = new FlightTaxBreakup();
		tax.setTaxCode(source.getTaxCode());
		tax.setTaxDesc(source.getTaxDesc());
		tax.setTaxAmount(amount);
		return tax;
	}

	/** The first supplier PCC of the agency's configuration, as the search PCC of each option. */
	private static String searchPcc(ServiceConfigModel config) {
		if (config != null && config.getSupplier() != null) {
			for (SupplierConfigModal supplier : config.getSupplier()) {
				if (supplier != null && supplier.getPccId() > 0) {
					return String.valueOf(supplier.getPccId());
				}
			}
		}
		return null;
	}

	/** The configured supplier of that name (the vendor of a carrier), or null. */
	private static SupplierConfigModal supplier(ServiceConfigModel config, String name) {
		if (config != null && config.getSupplier() != null && name != null) {
			for (SupplierConfigModal supplier : config.getSupplier()) {
				if (supplier != null && name.equalsIgnoreCase(supplier.getSupplierName()) && supplier.getPccId() > 0) {
					return supplier;
				}
			}
		}
		return null;
	}

	/** The first ticketing PCC of a supplier set up with ticketing PCCs, else null (it tickets with its search PCC). */
	private static String ticketingPcc(SupplierConfigModal supplier) {
		if (supplier != null && "TICKETING".equalsIgnoreCase(supplier.getPccType()) && supplier.getOrganizationTicketPccModels() != null) {
			for (OrganizationTicketPccModal ticketPcc : supplier.getOrganizationTicketPccModels()) {
				if (ticketPcc != null && ticketPcc.getPccId() > 0) {
					return String.valueOf(ticketPcc.getPccId());
				}
			}
		}
		return null;
	}

	/**
	 * The rate of the supplier set-up from the inventory's currency into the agency currency the
	 * search asks for; null when no other currency is asked for or the set-up holds no rate for it.
	 * The supplier is the set-up of the carrier's vendor, else the one whose PCC searches.
	 */
	private static Double conversionRate(FlightSearchRequestBean request, SupplierConfigModal vendor, String currency) {
		ServiceConfigModel config = request.getServiceConfigModel();
		String wanted = request.getAgencyCurrency();
		if (wanted == null || wanted.trim().isEmpty() || wanted.equalsIgnoreCase(currency) || config == null || config.getSupplier() == null
				|| (config.getCurrencyCode() != null && !wanted.equalsIgnoreCase(config.getCurrencyCode()))) {
			return null;
		}
		SupplierConfigModal supplier = vendor;
		for (int i = 0; supplier == null && i < config.getSupplier().size(); i++) {
			if (config.getSupplier().get(i) != null && config.getSupplier().get(i).getPccId() > 0) {
				supplier = config.getSupplier().get(i);
			}
		}
		if (supplier != null && currency.equalsIgnoreCase(supplier.getSupplierCurrency()) && supplier.isCurrencyRateFound()
				&& supplier.getCurrencyConversionRate() > 0) {
			return supplier.getCurrencyConversionRate();
		}
		return null;
	}

	/** False when a configured supplier of one of these names (letters only, any case) has no currency rate. */
	private static boolean conversionFound(ServiceConfigModel config, String... names) {
		if (config != null && config.getSupplier() != null) {
			for (SupplierConfigModal supplier : config.getSupplier()) {
				String name = supplier != null && supplier.getSupplierName() != null
						? supplier.getSupplierName().replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT) : "";
				for (String wanted : names) {
					if (wanted.equals(name) && !supplier.isCurrencyRateFound()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private static void sortOptions(List<FlightOption> options) {
		Collections.sort(options, new Comparator<FlightOption>() {
			@Override
			public int compare(FlightOption first, FlightOption second) {
				return Double.compare(first.getTotalFare(), second.getTotalFare());
			}
		});
	}

	private static List<FlightOption> limit(List<FlightOption> options) {
		return options.size() > MAX_OPTIONS ? new ArrayList<FlightOption>(options.subList(0, MAX_OPTIONS)) : options;
	}

	private static Set<String> vendors(JSONObject inv) {
		Set<String> vendors = new HashSet<String>();
		JSONObject carriers = inv.optJSONObject("carriers");
		if (carriers != null) {
			for (String code : carriers.keySet()) {
				vendors.add(carriers.getJSONObject(code).optString("vendor"));
			}
		}
		return vendors;
	}

	private static JSONObject carrier(JSONObject inv, String code) {
		JSONObject carriers = inv.optJSONObject("carriers");
		JSONObject carrier = carriers != null && code != null ? carriers.optJSONObject(code) : null;
		return carrier != null ? carrier : new JSONObject();
	}

	private static JSONObject airport(JSONObject inv, String code) {
		JSONObject airports = inv.optJSONObject("airports");
		JSONObject airport = airports != null && code != null ? airports.optJSONObject(code.toUpperCase(Locale.ROOT)) : null;
		return airport != null ? airport : new JSONObject();
	}

	/** ECONOMY, PREMIUMECONOMY, BUSINESS or FIRST; anything else, or nothing, is ECONOMY. */
	private static String cabinOf(String cabin) {
		if (cabin == null) {
			return ECONOMY;
		}
		String name = cabin.replaceAll("[\\s_\\-]", "").toUpperCase(Locale.ROOT);
		if ("PREMIUMECONOMY".equals(name) || "BUSINESS".equals(name) || "FIRST".equals(name)) {
			return name;
		}
		return ECONOMY;
	}

	/** Reads yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy, ignoring any time after a space; null if none. */
	private static LocalDate parseDate(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String date = value.trim().split("[ T]")[0].replace('/', '-');
		String[] parts = date.split("-");
		try {
			if (parts.length == 3 && parts[0].length() == 4) {
				return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}
			if (parts.length == 3 && parts[2].length() == 4) {
				return LocalDate.of(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
			}
		} catch (RuntimeException e) {
			LOGGER.warn("Unreadable flight date " + value);
		}
		return null;
	}

	private static String duration(long minutes) {
		return String.format("%02dh %02dm", minutes / 60, minutes % 60);
	}

	private static double round(double value) {
		return Math.round(value * 100.0) / 100.0;
	}

	/** Reads the inventory file again whenever it changes on disk. */
	private static synchronized JSONObject loadInventory() throws Exception {
		File file = new File(System.getProperty("user.dir") + INVENTORY_FILE);
		if (file.isFile()) {
			if (inventory == null || file.lastModified() != inventoryStamp) {
				inventory = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				inventoryStamp = file.lastModified();
				LOGGER.info("Flight inventory loaded from " + file.getPath());
			}
			return inventory;
		}
		if (inventory == null) {
			InputStream in = AirHelperUtil.class.getResourceAsStream(INVENTORY_RESOURCE);
			if (in == null) {
				throw new IllegalStateException("Flight inventory not found: " + file.getPath());
			}
			try {
				inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		}
		return inventory;
	}
}
