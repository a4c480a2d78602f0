// Stand-in for the hotel connector's supplier mapping of a hotel: only the fields the portal uses.
package com.tt.ws.rest.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelSatMappingModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String suppCode;
	private String suppHotelCode;

	public String getSuppCode() {
		return suppCode;
	}
	public void setSuppCode(String suppCode) {
		this.suppCode = suppCode;
	}
	public String getSuppHotelCode() {
		return suppHotelCode;
	}
	public void setSuppHotelCode(String suppHotelCode) {
		this.suppHotelCode = suppHotelCode;
	}

}
