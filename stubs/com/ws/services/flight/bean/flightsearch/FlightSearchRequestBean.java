// Stand-in for the supplier library's flight search request: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import com.ws.services.flight.config.ServiceConfigModel;
import java.io.Serializable;
import java.util.List;

public class FlightSearchRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String preferedCurrency;
	private String domOrInt;
	private int noOfChilds;
	private int noOfInfants;
	private List<String> prefAirlines;
	private String tripType;
	private List<FlightSearchRequestBean> flightSearchRequestList;
	private List<String> multiOriginList;
	private String clientTxnId;
	private String originCountryId;
	private String destinationCountryId;
	private String agentId;
	private List<Object> listAgencyMarkup;
	private int corporateId;
	private String countryId;
	private String branchId;
	private String agencyCurrency;
	private int noOfAdults;
	private ServiceConfigModel serviceConfigModel;
	private String origin;
	private String destination;
	private String onwardDate;
	private String cabinClass;
	private boolean flexibleDates;
	private boolean nonStopSearch;
	private boolean excludeLCCSearch;
	private boolean nearByAirportSearch;
	private String flightSearchKey;
	private String returnCabinClass;
	private String returnDate;
	private boolean airMultiAvailability;
	private String journeyClass;
	private String onwardPreferredAirline;
	private String returnJourneyClass;
	private String returnPreferredAirline;
	private String flexibleDateForCaching;
	private boolean dataFromCacheOrNot;
	private String destinationCountryCode;
	private String destinationCountryName;
	private String destinationSupplier;
	private double destinationTimeZone;
	private String originCountryCode;
	private String originCountryName;
	private String originSupplier;
	private double originTimeZone;

	public String getPreferedCurrency() {
		return preferedCurrency;
	}

	public void setPreferedCurrency(String preferedCurrency) {
		this.preferedCurrency = preferedCurrency;
	}

	public String getDomOrInt() {
		return domOrInt;
	}

	public void setDomOrInt(String domOrInt) {
		this.domOrInt = domOrInt;
	}

	public int getNoOfChilds() {
		return noOfChilds;
	}

	public void setNoOfChilds(int noOfChilds) {
		this.noOfChilds = noOfChilds;
	}

	public int getNoOfInfants() {
		return noOfInfants;
	}

	public void setNoOfInfants(int noOfInfants) {
		this.noOfInfants = noOfInfants;
	}

	public List<String> getPrefAirlines() {
		return prefAirlines;
	}

	public void setPrefAirlines(List<String> prefAirlines) {
		this.prefAirlines = prefAirlines;
	}

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public List<FlightSearchRequestBean> getFlightSearchRequestList() {
		return flightSearchRequestList;
	}

	public void setFlightSearchRequestList(List<FlightSearchRequestBean> flightSearchRequestList) {
		this.flightSearchRequestList = flightSearchRequestList;
	}

	public List<String> getMultiOriginList() {
		return multiOriginList;
	}

	public void setMultiOriginList(List<String> multiOriginList) {
		this.multiOriginList = multiOriginList;
	}

	public String getClientTxnId() {
		return clientTxnId;
	}

	public void setClientTxnId(String clientTxnId) {
		this.clientTxnId = clientTxnId;
	}

	public String getOriginCountryId() {
		return originCountryId;
	}

	public void setOriginCountryId(String originCountryId) {
		this.originCountryId = originCountryId;
	}

	public String getDestinationCountryId() {
		return destinationCountryId;
	}

	public void setDestinationCountryId(String destinationCountryId) {
		this.destinationCountryId = destinationCountryId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public List<Object> getListAgencyMarkup() {
		return listAgencyMarkup;
	}

	public void setListAgencyMarkup(List<Object> listAgencyMarkup) {
		this.listAgencyMarkup = listAgencyMarkup;
	}

	public int getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(int corporateId) {
		this.corporateId = corporateId;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getAgencyCurrency() {
		return agencyCurrency;
	}

	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}

	public int getNoOfAdults() {
		return noOfAdults;
	}

	public void setNoOfAdults(int noOfAdults) {
		this.noOfAdults = noOfAdults;
	}

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}

	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getOnwardDate() {
		return onwardDate;
	}

	public void setOnwardDate(String onwardDate) {
		this.onwardDate = onwardDate;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public boolean getFlexibleDates() {
		return flexibleDates;
	}

	public void setFlexibleDates(boolean flexibleDates) {
		this.flexibleDates = flexibleDates;
	}

	public boolean isNonStopSearch() {
		return nonStopSearch;
	}

	public void setNonStopSearch(boolean nonStopSearch) {
		this.nonStopSearch = nonStopSearch;
	}

	public boolean isExcludeLCCSearch() {
		return excludeLCCSearch;
	}

	public void setExcludeLCCSearch(boolean excludeLCCSearch) {
		this.excludeLCCSearch = excludeLCCSearch;
	}

	public boolean isNearByAirportSearch() {
		return nearByAirportSearch;
	}

	public void setNearByAirportSearch(boolean nearByAirportSearch) {
		this.nearByAirportSearch = nearByAirportSearch;
	}

	public String getFlightSearchKey() {
		return flightSearchKey;
	}

	public void setFlightSearchKey(String flightSearchKey) {
		this.flightSearchKey = flightSearchKey;
	}

	public String getReturnCabinClass() {
		return returnCabinClass;
	}

	public void setReturnCabinClass(String returnCabinClass) {
		this.returnCabinClass = returnCabinClass;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public boolean isAirMultiAvailability() {
		return airMultiAvailability;
	}

	public void setAirMultiAvailability(boolean airMultiAvailability) {
		this.airMultiAvailability = airMultiAvailability;
	}

	public String getJourneyClass() {
		return journeyClass;
	}

	public void setJourneyClass(String journeyClass) {
		this.journeyClass = journeyClass;
	}

	public String getOnwardPreferredAirline() {
		return onwardPreferredAirline;
	}

	public void setOnwardPreferredAirline(String onwardPreferredAirline) {
		this.onwardPreferredAirline = onwardPreferredAirline;
	}

	public String getReturnJourneyClass() {
		return returnJourneyClass;
	}

	public void setReturnJourneyClass(String returnJourneyClass) {
		this.returnJourneyClass = returnJourneyClass;
	}

	public String getReturnPreferredAirline() {
		return returnPreferredAirline;
	}

	public void setReturnPreferredAirline(String returnPreferredAirline) {
		this.returnPreferredAirline = returnPreferredAirline;
	}

	public String getFlexibleDateForCaching() {
		return flexibleDateForCaching;
	}

	public void setFlexibleDateForCaching(String flexibleDateForCaching) {
		this.flexibleDateForCaching = flexibleDateForCaching;
	}

	public boolean isDataFromCacheOrNot() {
		return dataFromCacheOrNot;
	}

	public void setDataFromCacheOrNot(boolean dataFromCacheOrNot) {
		this.dataFromCacheOrNot = dataFromCacheOrNot;
	}

	public String getDestinationCountryCode() {
		return destinationCountryCode;
	}

	public void setDestinationCountryCode(String destinationCountryCode) {
		this.destinationCountryCode = destinationCountryCode;
	}

	public String getDestinationCountryName() {
		return destinationCountryName;
	}

	public void setDestinationCountryName(String destinationCountryName) {
		this.destinationCountryName = destinationCountryName;
	}

	public String getDestinationSupplier() {
		return destinationSupplier;
	}

	public void setDestinationSupplier(String destinationSupplier) {
		this.destinationSupplier = destinationSupplier;
	}

	public double getDestinationTimeZone() {
		return destinationTimeZone;
	}

	public void setDestinationTimeZone(double destinationTimeZone) {
		this.destinationTimeZone = destinationTimeZone;
	}

	public String getOriginCountryCode() {
		return originCountryCode;
	}

	public void setOriginCountryCode(String originCountryCode) {
		this.originCountryCode = originCountryCode;
	}

	public String getOriginCountryName() {
		return originCountryName;
	}

	public void setOriginCountryName(String originCountryName) {
		this.originCountryName = originCountryName;
	}

	public String getOriginSupplier() {
		return originSupplier;
	}

	public void setOriginSupplier(String originSupplier) {
		this.originSupplier = originSupplier;
	}

	public double getOriginTimeZone() {
		return originTimeZone;
	}

	public void setOriginTimeZone(double originTimeZone) {
		this.originTimeZone = originTimeZone;
	}
}
