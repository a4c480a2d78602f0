// Stand-in for the supplier library's hotel room rate bean: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomRateInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rateKey;

	public String getRateKey() {
		return rateKey;
	}
	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}

}
