package com.tt.satguruportal.flight.model;

import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

import java.io.Serializable;

/**
 * The search widget together with the chosen one-way or round-trip option and the PCC it was
 * priced under, as sent to the fare-confirm rule step.
 */
public class FlightCommonJsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private FlightWidget flightWidgetModel;

	/**
	 * Set for a one-way or multi-city option; roundTripFlightOption is set for a round trip.
	 */
	private FlightOption flightOption;

	private RoundTripFlightOption roundTripFlightOption;

	private String pccId;

	public FlightWidget getFlightWidgetModel() {
		return flightWidgetModel;
	}

	public void setFlightWidgetModel(FlightWidget flightWidgetModel) {
		this.flightWidgetModel = flightWidgetModel;
	}

	public FlightOption getFlightOption() {
		return flightOption;
	}

	public void setFlightOption(FlightOption flightOption) {
		this.flightOption = flightOption;
	}

	public RoundTripFlightOption getRoundTripFlightOption() {
		return roundTripFlightOption;
	}

	public void setRoundTripFlightOption(RoundTripFlightOption roundTripFlightOption) {
		this.roundTripFlightOption = roundTripFlightOption;
	}

	public String getPccId() {
		return pccId;
	}

	public void setPccId(String pccId) {
		this.pccId = pccId;
	}
}
