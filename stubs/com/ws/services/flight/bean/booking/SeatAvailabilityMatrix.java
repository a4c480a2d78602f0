// Stand-in for the supplier library's seat map of a flight leg: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SeatAvailabilityMatrix implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Map<String, List<SeatRows>>> seatRowsList;
	private String departureAiport;
	private String arrivalAiport;
	private String arrivalDateTime;
	private String departureDateTime;
	private String flightNumber;

	public List<Map<String, List<SeatRows>>> getSeatRowsList() {
		return seatRowsList;
	}

	public void setSeatRowsList(List<Map<String, List<SeatRows>>> seatRowsList) {
		this.seatRowsList = seatRowsList;
	}

	public String getDepartureAiport() {
		return departureAiport;
	}

	public void setDepartureAiport(String departureAiport) {
		this.departureAiport = departureAiport;
	}

	public String getArrivalAiport() {
		return arrivalAiport;
	}

	public void setArrivalAiport(String arrivalAiport) {
		this.arrivalAiport = arrivalAiport;
	}

	public String getArrivalDateTime() {
		return arrivalDateTime;
	}

	public void setArrivalDateTime(String arrivalDateTime) {
		this.arrivalDateTime = arrivalDateTime;
	}

	public String getDepartureDateTime() {
		return departureDateTime;
	}

	public void setDepartureDateTime(String departureDateTime) {
		this.departureDateTime = departureDateTime;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
}
