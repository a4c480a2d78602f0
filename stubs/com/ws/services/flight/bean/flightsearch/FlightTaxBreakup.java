// Stand-in for the supplier library's tax line of a fare: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;

public class FlightTaxBreakup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String taxDesc;
	private double taxAmount;
	private String taxCode;

	public String getTaxDesc() {
		return taxDesc;
	}

	public void setTaxDesc(String taxDesc) {
		this.taxDesc = taxDesc;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
}
