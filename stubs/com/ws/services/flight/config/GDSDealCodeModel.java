// Stand-in for the supplier library's GDS deal code: the airline and the code the booking is priced with.
package com.ws.services.flight.config;

import java.io.Serializable;

public class GDSDealCodeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String airlineCode;

	private String dealCode;

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getDealCode() {
		return dealCode;
	}

	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}
}
