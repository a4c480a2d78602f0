/*
 * Holds one searched sector as a serializable bean: origin and destination each appear as a code,
 * a display name, a city name and numeric city and country ids, followed by dates, cabin, booking
 * class, airline and optional multi-origin lists. All members are plain getters and setters with
 * no checks or conversions, so ids left unset read as 0 and strings and lists read as null. A
 * FlightWidget carries a list of these, one per sector, and is serialized together with it.
 */
package com.tt.satguruportal.flight.model;

import java.io.Serializable;
import java.util.List;

/**
 * One searched sector of the flight search widget: airports with their names, cities and
 * countries, travel dates, cabin and the optional multi-origin lists.
 */
public class FlightWidgetElement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The code used for the search; startingFromName and startingFromCity are only display text
	 * for the same airport and are not checked against it.
	 */
	private String startingFrom;

	private String startingFromName;

	private String startingFromCity;

	/**
	 * Numeric ids default to 0 when never set, so 0 cannot be told apart from an id that was not
	 * supplied.
	 */
	private int sourceCityId;

	private int originCountryId;

	private String goingTo;

	private String goingToName;

	private String goingToCity;

	private int destinationCityId;

	private int destCountryId;

	/**
	 * Country as text, held alongside the numeric originCountryId; nothing here keeps the two in
	 * step.
	 */
	private String depCountry;

	/**
	 * Dates are text as the widget sends them.
	 */
	private String dateOfJourney;

	/**
	 * Independent of dateOfJourney; nothing here checks that it is later or that it is set only
	 * for round trips.
	 */
	private String returnDateOfJourney;

	/**
	 * Cabin class code as text; callers parse it to a number.
	 */
	private String cabinClass;

	/**
	 * Free-text booking class; nothing here ties it to cabinClass.
	 */
	private String rbd;

	/**
	 * A single airline for this sector, while FlightWidget keeps a list of preferred airlines for
	 * the whole search.
	 */
	private String preferredAirline;

	/**
	 * The four multi-origin lists start null and are set independently, so nothing here keeps
	 * their sizes equal; code that pairs entries across them must check.
	 */
	private List<String> multiOriginList;

	private List<String> multiOriginNameList;

	private List<String> multiOriginCityNameList;

	/**
	 * Country ids here are strings, unlike the int originCountryId of the main origin.
	 */
	private List<String> multiOriginCountryIdList;

	public String getStartingFrom() {
		return startingFrom;
	}

	public void setStartingFrom(String startingFrom) {
		this.startingFrom = startingFrom;
	}

	public String getStartingFromName() {
		return startingFromName;
	}

	public void setStartingFromName(String startingFromName) {
		this.startingFromName = startingFromName;
	}

	public String getStartingFromCity() {
		return startingFromCity;
	}

	public void setStartingFromCity(String startingFromCity) {
		this.startingFromCity = startingFromCity;
	}

	public int getSourceCityId() {
		return sourceCityId;
	}

	public void setSourceCityId(int sourceCityId) {
		this.sourceCityId = sourceCityId;
	}

	public int getOriginCountryId() {
		return originCountryId;
	}

	public void setOriginCountryId(int originCountryId) {
		this.originCountryId = originCountryId;
	}

	public String getGoingTo() {
		return goingTo;
	}

	public void setGoingTo(String goingTo) {
		this.goingTo = goingTo;
	}

	public String getGoingToName() {
		return goingToName;
	}

	public void setGoingToName(String goingToName) {
		this.goingToName = goingToName;
	}

	public String getGoingToCity() {
		return goingToCity;
	}

	public void setGoingToCity(String goingToCity) {
		this.goingToCity = goingToCity;
	}

	public int getDestinationCityId() {
		return destinationCityId;
	}

	public void setDestinationCityId(int destinationCityId) {
		this.destinationCityId = destinationCityId;
	}

	public int getDestCountryId() {
		return destCountryId;
	}

	public void setDestCountryId(int destCountryId) {
		this.destCountryId = destCountryId;
	}

	public String getDepCountry() {
		return depCountry;
	}

	public void setDepCountry(String depCountry) {
		this.depCountry = depCountry;
	}

	public String getDateOfJourney() {
		return dateOfJourney;
	}

	public void setDateOfJourney(String dateOfJourney) {
		this.dateOfJourney = dateOfJourney;
	}

	public String getReturnDateOfJourney() {
		return returnDateOfJourney;
	}

	public void setReturnDateOfJourney(String returnDateOfJourney) {
		this.returnDateOfJourney = returnDateOfJourney;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public String getRbd() {
		return rbd;
	}

	public void setRbd(String rbd) {
		this.rbd = rbd;
	}

	public String getPreferredAirline() {
		return preferredAirline;
	}

	public void setPreferredAirline(String preferredAirline) {
		this.preferredAirline = preferredAirline;
	}

	/**
	 * Returns the stored list itself, so changes through it alter this element.
	 */
	public List<String> getMultiOriginList() {
		return multiOriginList;
	}

	public void setMultiOriginList(List<String> multiOriginList) {
		this.multiOriginList = multiOriginList;
	}

	public List<String> getMultiOriginNameList() {
		return multiOriginNameList;
	}

	public void setMultiOriginNameList(List<String> multiOriginNameList) {
		this.multiOriginNameList = multiOriginNameList;
	}

	public List<String> getMultiOriginCityNameList() {
		return multiOriginCityNameList;
	}

	public void setMultiOriginCityNameList(List<String> multiOriginCityNameList) {
		this.multiOriginCityNameList = multiOriginCityNameList;
	}

	public List<String> getMultiOriginCountryIdList() {
		return multiOriginCountryIdList;
	}

	public void setMultiOriginCountryIdList(List<String> multiOriginCountryIdList) {
		this.multiOriginCountryIdList = multiOriginCountryIdList;
	}
}
