// Stand-in for the hotel connector's hotel amenity: only the fields the portal uses.
package com.tt.ws.rest.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelAmenitiesModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amenitiesName;

	public String getAmenitiesName() {
		return amenitiesName;
	}
	public void setAmenitiesName(String amenitiesName) {
		this.amenitiesName = amenitiesName;
	}

}
