/*
 * Holds one flight search as a serializable bean: widget-level fields (trip type, passenger
 * counts, option flags, airline preferences, cache and saved-search markers) plus a list of
 * per-sector FlightWidgetElement objects. Every method is a plain getter or setter with no
 * validation or conversion. Any check on counts, dates or trip type therefore has to be done by
 * the code that fills or reads the widget. List fields are stored and returned by reference, so a
 * caller that changes a returned list changes this widget. Java serialization writes the element
 * list too, which works because FlightWidgetElement is also Serializable.
 */
package com.tt.satguruportal.flight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The flight search as entered in the search widget: trip type, passenger counts, search options
 * and one element per searched sector.
 */
public class FlightWidget implements Serializable {

	/**
	 * Fixed so that adding a field does not by itself make earlier serialized widgets unreadable;
	 * such a field comes back with its default value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Free text; nothing here checks it against the number of elements in flightwidgetElement.
	 */
	private String tripType;

	/**
	 * One-way and round trip searches hold one element; a multi-city search holds one per sector.
	 */
	private List<FlightWidgetElement> flightwidgetElement;

	/**
	 * Passenger counts are kept as text, as the form sends them; callers parse them.
	 */
	private String noOfAdults;

	private String noOfChilds;

	private String noOfInfants;

	/**
	 * All option flags default to false, so a widget whose setters were never called searches with
	 * every option off.
	 */
	private boolean dateFlexible;

	private boolean excludeLcc;

	private boolean nearByAirport;

	private boolean nonStop;

	private boolean multiAvailability;

	/**
	 * Null until set, unlike passengerIdList and corporateIdList; a per-sector single airline is
	 * kept separately on each FlightWidgetElement.
	 */
	private List<String> prefferedAirline;

	private String allianceName;

	private String flexibleDateForCaching;

	/**
	 * Defaults to false; nothing in this class sets it, so it reflects only what a caller stored.
	 */
	private boolean dataFromCacheOrNot;

	/**
	 * Id of a saved last-five search; 0 when the widget was not restored from one.
	 */
	private int searchId;

	/**
	 * Set independently of searchId; nothing here keeps the flag and the id consistent.
	 */
	private boolean lastFiveSearch;

	/**
	 * Plain int flags that default to 0 when never set.
	 */
	private int fareMismatch;

	private int upgradeBooking;

	private String passengerType;

	/**
	 * Both id lists start empty rather than null, so their getters return a usable list unless a
	 * caller explicitly sets null.
	 */
	private List<String> passengerIdList = new ArrayList<String>();

	private List<String> corporateIdList = new ArrayList<String>();

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	/**
	 * Returns the stored list itself, so adding or removing sectors through it changes this
	 * widget; it is null until the setter is called.
	 */
	public List<FlightWidgetElement> getFlightwidgetElement() {
		return flightwidgetElement;
	}

	public void setFlightwidgetElement(List<FlightWidgetElement> flightwidgetElement) {
		this.flightwidgetElement = flightwidgetElement;
	}

	public String getNoOfAdults() {
		return noOfAdults;
	}

	public void setNoOfAdults(String noOfAdults) {
		this.noOfAdults = noOfAdults;
	}

	public String getNoOfChilds() {
		return noOfChilds;
	}

	public void setNoOfChilds(String noOfChilds) {
		this.noOfChilds = noOfChilds;
	}

	public String getNoOfInfants() {
		return noOfInfants;
	}

	public void setNoOfInfants(String noOfInfants) {
		this.noOfInfants = noOfInfants;
	}

	/**
	 * Under JavaBeans naming this getter exposes a read property isDateFlexible while
	 * setDateFlexible writes dateFlexible, so anything binding by property name sees two names.
	 * The same holds for getIsExcludeLcc and getIsNonStop.
	 */
	public boolean getIsDateFlexible() {
		return dateFlexible;
	}

	public void setDateFlexible(boolean dateFlexible) {
		this.dateFlexible = dateFlexible;
	}

	public boolean getIsExcludeLcc() {
		return excludeLcc;
	}

	public void setExcludeLcc(boolean excludeLcc) {
		this.excludeLcc = excludeLcc;
	}

	/**
	 * A get prefix on a boolean still gives the JavaBeans property nearByAirport, matching its
	 * setter.
	 */
	public boolean getNearByAirport() {
		return nearByAirport;
	}

	public void setNearByAirport(boolean nearByAirport) {
		this.nearByAirport = nearByAirport;
	}

	public boolean getIsNonStop() {
		return nonStop;
	}

	public void setNonStop(boolean nonStop) {
		this.nonStop = nonStop;
	}

	public boolean getMultiAvailability() {
		return multiAvailability;
	}

	public void setMultiAvailability(boolean multiAvailability) {
		this.multiAvailability = multiAvailability;
	}

	public List<String> getPrefferedAirline() {
		return prefferedAirline;
	}

	public void setPrefferedAirline(List<String> prefferedAirline) {
		this.prefferedAirline = prefferedAirline;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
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

	public int getSearchId() {
		return searchId;
	}

	public void setSearchId(int searchId) {
		this.searchId = searchId;
	}

	public boolean isLastFiveSearch() {
		return lastFiveSearch;
	}

	public void setLastFiveSearch(boolean lastFiveSearch) {
		this.lastFiveSearch = lastFiveSearch;
	}

	public int getFareMismatch() {
		return fareMismatch;
	}

	public void setFareMismatch(int fareMismatch) {
		this.fareMismatch = fareMismatch;
	}

	public int getUpgradeBooking() {
		return upgradeBooking;
	}

	public void setUpgradeBooking(int upgradeBooking) {
		this.upgradeBooking = upgradeBooking;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	/**
	 * Returns the live list; appending ids here is visible to every holder of this widget.
	 */
	public List<String> getPassengerIdList() {
		return passengerIdList;
	}

	/**
	 * Replaces the list reference; passing null makes the getter return null from then on.
	 */
	public void setPassengerIdList(List<String> passengerIdList) {
		this.passengerIdList = passengerIdList;
	}

	public List<String> getCorporateIdList() {
		return corporateIdList;
	}

	public void setCorporateIdList(List<String> corporateIdList) {
		this.corporateIdList = corporateIdList;
	}
}
