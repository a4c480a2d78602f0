// Stand-in for the supplier library's fee line of a fare: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;

public class FlightFeesBreakup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String feesDesc;
	private double feesAmount;
	private String feesCode;

	public String getFeesDesc() {
		return feesDesc;
	}

	public void setFeesDesc(String feesDesc) {
		this.feesDesc = feesDesc;
	}

	public double getFeesAmount() {
		return feesAmount;
	}

	public void setFeesAmount(double feesAmount) {
		this.feesAmount = feesAmount;
	}

	public String getFeesCode() {
		return feesCode;
	}

	public void setFeesCode(String feesCode) {
		this.feesCode = feesCode;
	}
}
