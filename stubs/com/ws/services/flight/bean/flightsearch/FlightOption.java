// Stand-in for the supplier library's one-way flight option: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import com.ws.services.flight.bean.airarabia.searchresoption.AirAirarabiaFlightOptionDetails;
import com.ws.services.flight.bean.amadeus.searchresoption.AmadeusFlightOptionDetails;
import java.io.Serializable;
import java.util.List;

public class FlightOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private String platingCarrier;
	private List<OptionSegmentBean> optionSegmentBean;
	private List<FlightLegs> flightlegs;
	private String originCountry;
	private String destinationCountry;
	private boolean ticketUsingSearchPCC;
	private String searchPCCId;
	private String ticketingPCCId;
	private FlightFare flightFare;
	private double totalFare;
	private String flightOptionKey;
	private boolean multiCarrier;
	private boolean lccFlight;
	private String serviceVendor;
	private AmadeusFlightOptionDetails amadeusFlightOptionDetails;
	private AirAirarabiaFlightOptionDetails airAirarabiaFlightOptionDetails;
	private int noOfTotalStops;
	private boolean connecting;
	private String supplierCurrency;
	private boolean multiCarrierForApplyRule;
	private boolean importPnr;
	private double currencyRate;
	private String marketingCarrier;
	private String journeySellKey;
	private String adultCheckinBaggage;
	private String adultHandBaggage;
	private String childCheckinBaggage;
	private String childHandBaggage;
	private String infantCheckinBaggage;
	private String infantHandBaggage;
	private String totalJourneyDuration;
	private String bundledServiceId;
	private List<IncludedServiesBean> includedServies;
	private String bundledServiceName;
	private String originCity;
	private String destinationCity;
	private String airlinePNR;
	private String destination;
	private String destinationCountryCode;
	private String origin;
	private String originCountryCode;
	private String platingCarrierName;

	public String getPlatingCarrier() {
		return platingCarrier;
	}

	public void setPlatingCarrier(String platingCarrier) {
		this.platingCarrier = platingCarrier;
	}

	public List<OptionSegmentBean> getOptionSegmentBean() {
		return optionSegmentBean;
	}

	public void setOptionSegmentBean(List<OptionSegmentBean> optionSegmentBean) {
		this.optionSegmentBean = optionSegmentBean;
	}

	public List<FlightLegs> getFlightlegs() {
		return flightlegs;
	}

	public void setFlightlegs(List<FlightLegs> flightlegs) {
		this.flightlegs = flightlegs;
	}

	public String getOriginCountry() {
		return originCountry;
	}

	public void setOriginCountry(String originCountry) {
		this.originCountry = originCountry;
	}

	public String getDestinationCountry() {
		return destinationCountry;
	}

	public void setDestinationCountry(String destinationCountry) {
		this.destinationCountry = destinationCountry;
	}

	public boolean isTicketUsingSearchPCC() {
		return ticketUsingSearchPCC;
	}

	public void setTicketUsingSearchPCC(boolean ticketUsingSearchPCC) {
		this.ticketUsingSearchPCC = ticketUsingSearchPCC;
	}

	public String getSearchPCCId() {
		return searchPCCId;
	}

	public void setSearchPCCId(String searchPCCId) {
		this.searchPCCId = searchPCCId;
	}

	public String getTicketingPCCId() {
		return ticketingPCCId;
	}

	public void setTicketingPCCId(String ticketingPCCId) {
		this.ticketingPCCId = ticketingPCCId;
	}

	public FlightFare getFlightFare() {
		return flightFare;
	}

	public void setFlightFare(FlightFare flightFare) {
		this.flightFare = flightFare;
	}

	public double getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(double totalFare) {
		this.totalFare = totalFare;
	}

	public String getFlightOptionKey() {
		return flightOptionKey;
	}

	public void setFlightOptionKey(String flightOptionKey) {
		this.flightOptionKey = flightOptionKey;
	}

	public boolean isMultiCarrier() {
		return multiCarrier;
	}

	public void setMultiCarrier(boolean multiCarrier) {
		this.multiCarrier = multiCarrier;
	}

	public boolean isLCCFlight() {
		return lccFlight;
	}

	public void setLCCFlight(boolean lccFlight) {
		this.lccFlight = lccFlight;
	}

	public String getServiceVendor() {
		return serviceVendor;
	}

	public void setServiceVendor(String serviceVendor) {
		this.serviceVendor = serviceVendor;
	}

	public AmadeusFlightOptionDetails getAmadeusFlightOptionDetails() {
		return amadeusFlightOptionDetails;
	}

	public void setAmadeusFlightOptionDetails(AmadeusFlightOptionDetails amadeusFlightOptionDetails) {
		this.amadeusFlightOptionDetails = amadeusFlightOptionDetails;
	}

	public AirAirarabiaFlightOptionDetails getAirAirarabiaFlightOptionDetails() {
		return airAirarabiaFlightOptionDetails;
	}

	public void setAirAirarabiaFlightOptionDetails(AirAirarabiaFlightOptionDetails airAirarabiaFlightOptionDetails) {
		this.airAirarabiaFlightOptionDetails = airAirarabiaFlightOptionDetails;
	}

	public int getNoOfTotalStops() {
		return noOfTotalStops;
	}

	public void setNoOfTotalStops(int noOfTotalStops) {
		this.noOfTotalStops = noOfTotalStops;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public boolean isMultiCarrierForApplyRule() {
		return multiCarrierForApplyRule;
	}

	public void setMultiCarrierForApplyRule(boolean multiCarrierForApplyRule) {
		this.multiCarrierForApplyRule = multiCarrierForApplyRule;
	}

	public boolean isImportPnr() {
		return importPnr;
	}

	public void setImportPnr(boolean importPnr) {
		this.importPnr = importPnr;
	}

	public double getCurrencyRate() {
		return currencyRate;
	}

	public void setCurrencyRate(double currencyRate) {
		this.currencyRate = currencyRate;
	}

	public String getMarketingCarrier() {
		return marketingCarrier;
	}

	public void setMarketingCarrier(String marketingCarrier) {
		this.marketingCarrier = marketingCarrier;
	}

	public String getJourneySellKey() {
		return journeySellKey;
	}

	public void setJourneySellKey(String journeySellKey) {
		this.journeySellKey = journeySellKey;
	}

	public String getAdultCheckinBaggage() {
		return adultCheckinBaggage;
	}

	public void setAdultCheckinBaggage(String adultCheckinBaggage) {
		this.adultCheckinBaggage = adultCheckinBaggage;
	}

	public String getAdultHandBaggage() {
		return adultHandBaggage;
	}

	public void setAdultHandBaggage(String adultHandBaggage) {
		this.adultHandBaggage = adultHandBaggage;
	}

	public String getChildCheckinBaggage() {
		return childCheckinBaggage;
	}

	public void setChildCheckinBaggage(String childCheckinBaggage) {
		this.childCheckinBaggage = childCheckinBaggage;
	}

	public String getChildHandBaggage() {
		return childHandBaggage;
	}

	public void setChildHandBaggage(String childHandBaggage) {
		this.childHandBaggage = childHandBaggage;
	}

	public String getInfantCheckinBaggage() {
		return infantCheckinBaggage;
	}

	public void setInfantCheckinBaggage(String infantCheckinBaggage) {
		this.infantCheckinBaggage = infantCheckinBaggage;
	}

	public String getInfantHandBaggage() {
		return infantHandBaggage;
	}

	public void setInfantHandBaggage(String infantHandBaggage) {
		this.infantHandBaggage = infantHandBaggage;
	}

	public String getTotalJourneyDuration() {
		return totalJourneyDuration;
	}

	public void setTotalJourneyDuration(String totalJourneyDuration) {
		this.totalJourneyDuration = totalJourneyDuration;
	}

	public String getBundledServiceId() {
		return bundledServiceId;
	}

	public void setBundledServiceId(String bundledServiceId) {
		this.bundledServiceId = bundledServiceId;
	}

	public List<IncludedServiesBean> getIncludedServies() {
		return includedServies;
	}

	public void setIncludedServies(List<IncludedServiesBean> includedServies) {
		this.includedServies = includedServies;
	}

	public String getBundledServiceName() {
		return bundledServiceName;
	}

	public void setBundledServiceName(String bundledServiceName) {
		this.bundledServiceName = bundledServiceName;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getDestinationCity() {
		return destinationCity;
	}

	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}

	public String getAirlinePNR() {
		return airlinePNR;
	}

	public void setAirlinePNR(String airlinePNR) {
		this.airlinePNR = airlinePNR;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestinationCountryCode() {
		return destinationCountryCode;
	}

	public void setDestinationCountryCode(String destinationCountryCode) {
		this.destinationCountryCode = destinationCountryCode;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginCountryCode() {
		return originCountryCode;
	}

	public void setOriginCountryCode(String originCountryCode) {
		this.originCountryCode = originCountryCode;
	}

	public String getPlatingCarrierName() {
		return platingCarrierName;
	}

	public void setPlatingCarrierName(String platingCarrierName) {
		this.platingCarrierName = platingCarrierName;
	}
}
