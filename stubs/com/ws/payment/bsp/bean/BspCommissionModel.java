// Stand-in for the payment library's BSP commission row: the airline and the commission it pays.
package com.ws.payment.bsp.bean;

import java.io.Serializable;

public class BspCommissionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String airlineCode;

	private double commissionPercent;

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public double getCommissionPercent() {
		return commissionPercent;
	}

	public void setCommissionPercent(double commissionPercent) {
		this.commissionPercent = commissionPercent;
	}
}
