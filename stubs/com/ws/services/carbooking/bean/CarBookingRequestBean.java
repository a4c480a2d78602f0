// Stand-in for the supplier library's car payment method list request: only the fields the portal uses.
package com.ws.services.carbooking.bean;

import java.io.Serializable;

import com.ws.services.flight.config.ServiceConfigModel;

public class CarBookingRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private ServiceConfigModel serviceConfigModel;
	private String pickUpLocId;

	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}
	public String getPickUpLocId() {
		return pickUpLocId;
	}
	public void setPickUpLocId(String pickUpLocId) {
		this.pickUpLocId = pickUpLocId;
	}

}
