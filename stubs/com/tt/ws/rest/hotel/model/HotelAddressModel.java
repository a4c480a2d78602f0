// Stand-in for the hotel connector's hotel address line: only the fields the portal uses.
package com.tt.ws.rest.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelAddressModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address1;

	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}

}
