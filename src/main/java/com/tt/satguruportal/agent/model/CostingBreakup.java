/*
 * Holds one line of a booking's costing: a label plus net and gross base fare, net and gross tax,
 * and a total. Every amount is a boxed Double that is null until set.
 */
package com.tt.satguruportal.agent.model;

public class CostingBreakup {
	
	private String breakupString;
	private Double netBaseFare;
	private Double grossBaseFare;
	private Double netTax;
	private Double grossTax;
	/**
	 * Stored as given. It is not derived from the fare and tax fields, so a caller must keep it
	 * consistent with them.
	 */
	private Double totalAmount;
	
	public String getBreakupString() {
		return breakupString;
	}
	public void setBreakupString(String breakupString) {
		this.breakupString = breakupString;
	}
	public Double getNetBaseFare() {
		return netBaseFare;
	}
	public void setNetBaseFare(Double netBaseFare) {
		this.netBaseFare = netBaseFare;
	}
	public Double getGrossBaseFare() {
		return grossBaseFare;
	}
	public void setGrossBaseFare(Double grossBaseFare) {
		this.grossBaseFare = grossBaseFare;
	}
	public Double getNetTax() {
		return netTax;
	}
	public void setNetTax(Double netTax) {
		this.netTax = netTax;
	}
	public Double getGrossTax() {
		return grossTax;
	}
	public void setGrossTax(Double grossTax) {
		this.grossTax = grossTax;
	}
	public Double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	
	
	
}
