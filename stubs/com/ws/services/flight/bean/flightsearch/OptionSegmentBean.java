// Stand-in for the supplier library's segment of a flight option: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;
import java.util.List;

public class OptionSegmentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originCountry;
	private String destinationCountry;
	private List<FlightLegs> flightlegs;
	private int noOfTotalStops;
	private String origin;
	private String destination;
	private String cabinClass;
	private String adultCheckinBaggage;
	private String adultHandBaggage;
	private String childHandBaggage;
	private String childCheckinBaggage;
	private String infantHandBaggage;
	private String infantCheckinBaggage;
	private String totalJourneyDuration;
	private String marketingCarrier;
	private String originCity;
	private String destinationCity;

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

	public List<FlightLegs> getFlightlegs() {
		return flightlegs;
	}

	public void setFlightlegs(List<FlightLegs> flightlegs) {
		this.flightlegs = flightlegs;
	}

	public int getNoOfTotalStops() {
		return noOfTotalStops;
	}

	public void setNoOfTotalStops(int noOfTotalStops) {
		this.noOfTotalStops = noOfTotalStops;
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

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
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

	public String getChildHandBaggage() {
		return childHandBaggage;
	}

	public void setChildHandBaggage(String childHandBaggage) {
		this.childHandBaggage = childHandBaggage;
	}

	public String getChildCheckinBaggage() {
		return childCheckinBaggage;
	}

	public void setChildCheckinBaggage(String childCheckinBaggage) {
		this.childCheckinBaggage = childCheckinBaggage;
	}

	public String getInfantHandBaggage() {
		return infantHandBaggage;
	}

	public void setInfantHandBaggage(String infantHandBaggage) {
		this.infantHandBaggage = infantHandBaggage;
	}

	public String getInfantCheckinBaggage() {
		return infantCheckinBaggage;
	}

	public void setInfantCheckinBaggage(String infantCheckinBaggage) {
		this.infantCheckinBaggage = infantCheckinBaggage;
	}

	public String getTotalJourneyDuration() {
		return totalJourneyDuration;
	}

	public void setTotalJourneyDuration(String totalJourneyDuration) {
		this.totalJourneyDuration = totalJourneyDuration;
	}

	public String getMarketingCarrier() {
		return marketingCarrier;
	}

	public void setMarketingCarrier(String marketingCarrier) {
		this.marketingCarrier = marketingCarrier;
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
}
