// Stand-in for the supplier library's fare confirmation response: only the fields the portal uses.
package com.ws.services.flight.bean.amadeus.fareconfirm;

import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import java.io.Serializable;

public class FareConfirmResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private FlightBookingRequestBean flightBookingRequestBean;

	public FlightBookingRequestBean getFlightBookingRequestBean() {
		return flightBookingRequestBean;
	}

	public void setFlightBookingRequestBean(FlightBookingRequestBean flightBookingRequestBean) {
		this.flightBookingRequestBean = flightBookingRequestBean;
	}
}
