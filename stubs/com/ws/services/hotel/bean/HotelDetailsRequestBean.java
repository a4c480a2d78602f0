// Stand-in for the supplier library's hotel details request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelDetailsRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private String hotelcode;
	private ServiceConfigModel serviceConfigModel;

	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public String getHotelcode() {
		return hotelcode;
	}
	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
