// Stand-in for the supplier library's pricing response for an imported PNR: only the fields the portal uses.
package com.ws.services.flight.bean.importpnr;

import java.io.Serializable;

public class ImportPNRPricingResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String platingCarrier;

	public String getPlatingCarrier() {
		return platingCarrier;
	}

	public void setPlatingCarrier(String platingCarrier) {
		this.platingCarrier = platingCarrier;
	}
}
