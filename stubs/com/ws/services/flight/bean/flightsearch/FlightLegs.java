// Stand-in for the supplier library's flight leg: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;
import java.util.Comparator;

public class FlightLegs implements Serializable {

	private static final long serialVersionUID = 1L;

	private String depDate;
	private String arrDate;
	private String originCountry;
	private String destinationCountry;
	private String carrier;
	private String operatedByAirline;
	private String bookingClass;
	private String arrTerminal;
	private String arrTime;
	private String depTerminal;
	private String depTime;
	private String equipment;
	private String flightNumber;
	private String journeyDuration;
	private String origin;
	private String destination;
	private String fareBasisCode;
	private String rph;
	private String cabinClass;
	private String carrierName;
	private String destinationCityName;
	private String destinationName;
	private String operatedByAirlineName;
	private String originCityName;
	private String originName;
	private int legSequence;

	public String getDepDate() {
		return depDate;
	}

	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}

	public String getArrDate() {
		return arrDate;
	}

	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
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

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getOperatedByAirline() {
		return operatedByAirline;
	}

	public void setOperatedByAirline(String operatedByAirline) {
		this.operatedByAirline = operatedByAirline;
	}

	public String getBookingClass() {
		return bookingClass;
	}

	public void setBookingClass(String bookingClass) {
		this.bookingClass = bookingClass;
	}

	public String getArrTerminal() {
		return arrTerminal;
	}

	public void setArrTerminal(String arrTerminal) {
		this.arrTerminal = arrTerminal;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public String getDepTerminal() {
		return depTerminal;
	}

	public void setDepTerminal(String depTerminal) {
		this.depTerminal = depTerminal;
	}

	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getJourneyDuration() {
		return journeyDuration;
	}

	public void setJourneyDuration(String journeyDuration) {
		this.journeyDuration = journeyDuration;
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

	public String getFareBasisCode() {
		return fareBasisCode;
	}

	public void setFareBasisCode(String fareBasisCode) {
		this.fareBasisCode = fareBasisCode;
	}

	public String getRph() {
		return rph;
	}

	public void setRph(String rph) {
		this.rph = rph;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public String getDestinationCityName() {
		return destinationCityName;
	}

	public void setDestinationCityName(String destinationCityName) {
		this.destinationCityName = destinationCityName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getOperatedByAirlineName() {
		return operatedByAirlineName;
	}

	public void setOperatedByAirlineName(String operatedByAirlineName) {
		this.operatedByAirlineName = operatedByAirlineName;
	}

	public String getOriginCityName() {
		return originCityName;
	}

	public void setOriginCityName(String originCityName) {
		this.originCityName = originCityName;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public int getLegSequence() {
		return legSequence;
	}

	public void setLegSequence(int legSequence) {
		this.legSequence = legSequence;
	}

	/**
	 * Orders legs by their leg sequence, first leg first.
	 */
	public static final Comparator<FlightLegs> sortedFlightLegs = new Comparator<FlightLegs>() {
		@Override
		public int compare(FlightLegs first, FlightLegs second) {
			return Integer.compare(first.getLegSequence(), second.getLegSequence());
		}
	};
}
