/*
 * Stores the shown fare figures as plain fields: two currency strings and a set of double amounts,
 * each with a getter and setter that store and return the value unchanged. Nothing here computes
 * one figure from another or compares them.
 */
package com.tt.satguruportal.flight.model;

import java.io.Serializable;

/**
 * The fare figures of a priced flight option as they were shown to the agent. Kept in the session
 * so that the figures sent back with the booking can be compared against them.
 */
public class FlightValidationData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * currency and supplierCurrency are kept side by side as separate, unchecked strings.
	 */
	private String currency;

	private String supplierCurrency;

	/**
	 * The actual-prefixed totals sit beside totalBaseFare, totalFare and totalTax as independent
	 * values; setting one never updates its partner.
	 */
	private double actualTotalBaseFare;

	private double totalBaseFare;

	private double actualTotalFare;

	private double totalFare;

	private double actualTotalTaxFare;

	private double totalTax;

	/**
	 * Amounts are double, so figures never set read as 0.0, and sums of them follow binary
	 * floating point, where 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double totalFees;

	/**
	 * markupPrice, t3Price, discountPrice, serviceChargePrice and agencyMarkup are stored apart
	 * from the totals; whether a total already includes them is not decided here.
	 */
	private double markupPrice;

	private double t3Price;

	private double discountPrice;

	private double serviceChargePrice;

	private double agencyMarkup;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public double getActualTotalBaseFare() {
		return actualTotalBaseFare;
	}

	public void setActualTotalBaseFare(double actualTotalBaseFare) {
		this.actualTotalBaseFare = actualTotalBaseFare;
	}

	public double getTotalBaseFare() {
		return totalBaseFare;
	}

	public void setTotalBaseFare(double totalBaseFare) {
		this.totalBaseFare = totalBaseFare;
	}

	public double getActualTotalFare() {
		return actualTotalFare;
	}

	public void setActualTotalFare(double actualTotalFare) {
		this.actualTotalFare = actualTotalFare;
	}

	public double getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(double totalFare) {
		this.totalFare = totalFare;
	}

	public double getActualTotalTaxFare() {
		return actualTotalTaxFare;
	}

	public void setActualTotalTaxFare(double actualTotalTaxFare) {
		this.actualTotalTaxFare = actualTotalTaxFare;
	}

	public double getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	public double getTotalFees() {
		return totalFees;
	}

	public void setTotalFees(double totalFees) {
		this.totalFees = totalFees;
	}

	public double getMarkupPrice() {
		return markupPrice;
	}

	public void setMarkupPrice(double markupPrice) {
		this.markupPrice = markupPrice;
	}

	public double getT3Price() {
		return t3Price;
	}

	public void setT3Price(double t3Price) {
		this.t3Price = t3Price;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public double getServiceChargePrice() {
		return serviceChargePrice;
	}

	public void setServiceChargePrice(double serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}

	public double getAgencyMarkup() {
		return agencyMarkup;
	}

	/**
	 * No setter here rejects negative or zero amounts.
	 */
	public void setAgencyMarkup(double agencyMarkup) {
		this.agencyMarkup = agencyMarkup;
	}
}
