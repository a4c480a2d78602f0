package com.tt.satguruportal.flight.model.booking;

import java.io.Serializable;

/**
 * A baggage selection on a flight booking. The booking keeps these in memory only; they are not
 * stored with it.
 */
public class TTFlightBaggageDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
