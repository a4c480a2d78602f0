// Stand-in for the supplier library's seat of a seat map: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;

public class SeatRows implements Serializable {

	private static final long serialVersionUID = 1L;

	private String seatDescription;
	private String seatPrice;
	private String seatNumber;
	private String seatAvailabiltyType;
	private double actualSeatPrice;

	public String getSeatDescription() {
		return seatDescription;
	}

	public void setSeatDescription(String seatDescription) {
		this.seatDescription = seatDescription;
	}

	public String getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}

	public String getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}

	public String getSeatAvailabiltyType() {
		return seatAvailabiltyType;
	}

	public void setSeatAvailabiltyType(String seatAvailabiltyType) {
		this.seatAvailabiltyType = seatAvailabiltyType;
	}

	public double getActualSeatPrice() {
		return actualSeatPrice;
	}

	public void setActualSeatPrice(double actualSeatPrice) {
		this.actualSeatPrice = actualSeatPrice;
	}
}
