// Stand-in for the supplier library's insurance cover country: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;

public class CoverCountry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String countryCode;

	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

}
