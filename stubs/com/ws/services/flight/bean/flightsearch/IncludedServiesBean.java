// Stand-in for the supplier library's service included in a fare: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;

public class IncludedServiesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String includedServies;

	public String getIncludedServies() {
		return includedServies;
	}

	public void setIncludedServies(String includedServies) {
		this.includedServies = includedServies;
	}
}
