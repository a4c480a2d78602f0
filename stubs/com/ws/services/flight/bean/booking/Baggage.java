// Stand-in for the supplier library's baggage service of a passenger: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;
import java.util.List;

public class Baggage implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BaggageOptions> baggageOptionsList;
	private String departureAiport;
	private String arrivalAiport;

	public List<BaggageOptions> getBaggageOptionsList() {
		return baggageOptionsList;
	}

	public void setBaggageOptionsList(List<BaggageOptions> baggageOptionsList) {
		this.baggageOptionsList = baggageOptionsList;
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
}
