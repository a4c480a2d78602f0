// Stand-in for the supplier library's fare confirmation request: only the fields the portal uses.
package com.ws.services.flight.bean.amadeus.fareconfirm;

import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.config.ServiceConfigModel;
import java.io.Serializable;

public class FareConfirmRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private FlightBookingRequestBean flightBookingRequestBean;
	private ServiceConfigModel serviceConfigModel;

	public FlightBookingRequestBean getFlightBookingRequestBean() {
		return flightBookingRequestBean;
	}

	public void setFlightBookingRequestBean(FlightBookingRequestBean flightBookingRequestBean) {
		this.flightBookingRequestBean = flightBookingRequestBean;
	}

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}

	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}
}
