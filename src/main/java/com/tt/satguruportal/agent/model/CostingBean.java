/*
 * Carries the full costing of one booking as a mutable bean. It holds amounts in USD, in the
 * supplier's currency and in the agency's currency, together with three rate fields, totals, due
 * dates and a list of CostingBreakup lines. No method computes or checks anything, so whoever
 * fills it must keep the totals, rates and breakup list consistent. The Double fields default to
 * null, and unboxing an unset getter into a double throws a NullPointerException.
 */
package com.tt.satguruportal.agent.model;

import java.util.Date;
import java.util.List;

public class CostingBean {

	private String bookingRefNo;
	private String description;
	/**
	 * Date objects are mutable and are stored and returned by reference, so a caller that changes
	 * a returned Date changes this bean's value too.
	 */
	private Date tripStartDate;
	private Double netUsd;
	private Double grossUsd;
	private Double netSupplierAmt;
	private Double grossSuppilerAmt;
	private Double netTax;
	private Double grossTax;
	private Double totalUsd;
	private Double totalSupplierAmt;
	/**
	 * roe, roeInUsd and agencyToSupplierRoe are separate values. The bean never derives one from
	 * another or applies any of them to the amounts.
	 */
	private Double roe;
	private Double roeInUsd;
	/**
	 * totalNetAmt, totalAmtInAgencyCurrency, totalUsd, totalSupplierAmt and totalBookingAmount are
	 * set independently. Nothing sums the breakup lines into them.
	 */
	private Double totalNetAmt;
	private Double totalAmtInAgencyCurrency;
	private String agencyCurrency;
	private Date balanceDueDate;
	/**
	 * Together with totalRefundAmount, this stays null unless a caller sets it, so code that reads
	 * it must allow for a booking with no cancellation data.
	 */
	private Double totalCancellationCharge;
	private Double totalRefundAmount;
	private Double totalBookingAmount;
	private Double agencyToSupplierRoe;
	/**
	 * The list is kept by reference: the setter stores the caller's list, and the getter hands
	 * back that same list. Adding to the returned list therefore changes this bean, and the field
	 * is null until set.
	 */
	private List<CostingBreakup> costingBreakupList;
	/**
	 * A primitive int, so unlike the Double fields it reads as 0 rather than null when never set.
	 */
	private int totalBookedCount;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getTripStartDate() {
		return tripStartDate;
	}

	public void setTripStartDate(Date tripStartDate) {
		this.tripStartDate = tripStartDate;
	}

	public Double getNetUsd() {
		return netUsd;
	}

	public void setNetUsd(Double netUsd) {
		this.netUsd = netUsd;
	}

	public Double getGrossUsd() {
		return grossUsd;
	}

	public void setGrossUsd(Double grossUsd) {
		this.grossUsd = grossUsd;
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

	public Double getTotalUsd() {
		return totalUsd;
	}

	public void setTotalUsd(Double totalUsd) {
		this.totalUsd = totalUsd;
	}

	public Double getRoe() {
		return roe;
	}

	public void setRoe(Double roe) {
		this.roe = roe;
	}

	public Double getTotalAmtInAgencyCurrency() {
		return totalAmtInAgencyCurrency;
	}

	public void setTotalAmtInAgencyCurrency(Double totalAmtInAgencyCurrency) {
		this.totalAmtInAgencyCurrency = totalAmtInAgencyCurrency;
	}

	public String getAgencyCurrency() {
		return agencyCurrency;
	}

	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}

	public Date getBalanceDueDate() {
		return balanceDueDate;
	}

	public void setBalanceDueDate(Date balanceDueDate) {
		this.balanceDueDate = balanceDueDate;
	}

	public Double getRoeInUsd() {
		return roeInUsd;
	}

	public void setRoeInUsd(Double roeInUsd) {
		this.roeInUsd = roeInUsd;
	}

	public Double getTotalNetAmt() {
		return totalNetAmt;
	}

	public void setTotalNetAmt(Double totalNetAmt) {
		this.totalNetAmt = totalNetAmt;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public Double getNetSupplierAmt() {
		return netSupplierAmt;
	}

	public void setNetSupplierAmt(Double netSupplierAmt) {
		this.netSupplierAmt = netSupplierAmt;
	}

	public Double getGrossSuppilerAmt() {
		return grossSuppilerAmt;
	}

	public void setGrossSuppilerAmt(Double grossSuppilerAmt) {
		this.grossSuppilerAmt = grossSuppilerAmt;
	}

	public Double getTotalSupplierAmt() {
		return totalSupplierAmt;
	}

	public void setTotalSupplierAmt(Double totalSupplierAmt) {
		this.totalSupplierAmt = totalSupplierAmt;
	}

	public Double getTotalCancellationCharge() {
		return totalCancellationCharge;
	}

	public void setTotalCancellationCharge(Double totalCancellationCharge) {
		this.totalCancellationCharge = totalCancellationCharge;
	}

	public Double getTotalRefundAmount() {
		return totalRefundAmount;
	}

	public void setTotalRefundAmount(Double totalRefundAmount) {
		this.totalRefundAmount = totalRefundAmount;
	}

	public Double getTotalBookingAmount() {
		return totalBookingAmount;
	}

	public void setTotalBookingAmount(Double totalBookingAmount) {
		this.totalBookingAmount = totalBookingAmount;
	}

	public Double getAgencyToSupplierRoe() {
		return agencyToSupplierRoe;
	}

	public void setAgencyToSupplierRoe(Double agencyToSupplierRoe) {
		this.agencyToSupplierRoe = agencyToSupplierRoe;
	}

	public List<CostingBreakup> getCostingBreakupList() {
		return costingBreakupList;
	}

	public void setCostingBreakupList(List<CostingBreakup> costingBreakupList) {
		// No copy is made, so later changes to the passed list remain visible through
		// getCostingBreakupList.
		this.costingBreakupList = costingBreakupList;
	}

	public int getTotalBookedCount() {
		return totalBookedCount;
	}

	public void setTotalBookedCount(int totalBookedCount) {
		this.totalBookedCount = totalBookedCount;
	}
	
		

}
