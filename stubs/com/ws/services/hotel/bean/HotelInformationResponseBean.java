// Stand-in for the supplier library's hotel information response: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelInformationResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelInfo;

	public String getHotelInfo() {
		return hotelInfo;
	}
	public void setHotelInfo(String hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

}
