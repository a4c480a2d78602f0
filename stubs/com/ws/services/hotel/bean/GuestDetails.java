// Stand-in for the supplier library's hotel guest bean: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuestDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actualTitle;
	private String guestAge;

	public String getActualTitle() {
		return actualTitle;
	}
	public void setActualTitle(String actualTitle) {
		this.actualTitle = actualTitle;
	}
	public String getGuestAge() {
		return guestAge;
	}
	public void setGuestAge(String guestAge) {
		this.guestAge = guestAge;
	}

}
