/*
 * Holds one costing summary as text, and every field starts with a fixed sample value, so a new
 * instance already shows a complete example booking. Nothing is computed: each getter returns what
 * was last set or the preset literal.
 */
package com.tt.satguruportal.agent.model;

public class Costing {
	
	/**
	 * Some presets, such as this one, startDate and profit, begin with a space, and callers that
	 * compare or trim the text see it.
	 */
	private String description=" BOM-DXB-DXB-LON-LON-BOM(F)";
	private String startDate=" 25th May 2016";
	private String passenger="1 ADT";
	private String balanceDueDate="20th May 2016";
	/**
	 * Amount fields mix formats: some carry a " USD" suffix ("410 USD") and others are bare
	 * numbers ("272"), so any parsing must handle both.
	 */
	private String totalSalesAccount="410 USD";
	/**
	 * The presets agree with each other, since 410 minus 426 gives -16 here, and 426 plus the -16
	 * discount gives the 410 booking total. The class keeps no such link, so changing one amount
	 * through its setter leaves the related fields stale.
	 */
	private String profit=" -16 USD";
	private String totalNetAmount="426 USD";
	private String net="272";
	private String gross="272";
	private String netTax="152";
	private String grossTax="152";
	private String discount="-16";
	private String delivary="0";
	/**
	 * Stored without the currency suffix, unlike totalSalesAccount, although the two presets carry
	 * the same 410.
	 */
	private String totalBookingAmount="410";

	

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	

	public String getPassenger() {
		return passenger;
	}

	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}

	public String getBalanceDueDate() {
		return balanceDueDate;
	}

	public void setBalanceDueDate(String balanceDueDate) {
		this.balanceDueDate = balanceDueDate;
	}

	public String getTotalSalesAccount() {
		return totalSalesAccount;
	}

	public void setTotalSalesAccount(String totalSalesAccount) {
		this.totalSalesAccount = totalSalesAccount;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getTotalNetAmount() {
		return totalNetAmount;
	}

	public void setTotalNetAmount(String totalNetAmount) {
		this.totalNetAmount = totalNetAmount;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getGross() {
		return gross;
	}

	public void setGross(String gross) {
		this.gross = gross;
	}

	public String getNetTax() {
		return netTax;
	}

	public void setNetTax(String netTax) {
		this.netTax = netTax;
	}

	public String getGrossTax() {
		return grossTax;
	}

	public void setGrossTax(String grossTax) {
		this.grossTax = grossTax;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDelivary() {
		return delivary;
	}

	public void setDelivary(String delivary) {
		this.delivary = delivary;
	}

	public String getTotalBookingAmount() {
		return totalBookingAmount;
	}

	/**
	 * Replaces the value as given, with no check that it matches the net amount and discount.
	 */
	public void setTotalBookingAmount(String totalBookingAmount) {
		this.totalBookingAmount = totalBookingAmount;
	}
	
	

}
