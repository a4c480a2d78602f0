// Stand-in for the supplier library's hotel charge condition request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelChargeConditionRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceConfigModel serviceConfigModel;

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
