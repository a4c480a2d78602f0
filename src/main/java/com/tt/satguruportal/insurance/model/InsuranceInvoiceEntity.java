/*
 * Maps one invoice line of an insurance booking to a row of TT_TS_INSURANCE_INVOICE. Each row is
 * keyed by the booking reference and plan id together and is linked many-to-one to an
 * InsuranceBookEntity. The fields hold the fare split (base fare, fees and taxes, insurance fare),
 * the markups, discount, markdown and service charge, the amounts to receive from the agent and to
 * pay the supplier, the invoice amount, and audit columns recording who created or last changed
 * the row and when. The class only stores these values and derives none of them.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

@Entity
@Table(name = "TT_TS_INSURANCE_INVOICE")
public class InsuranceInvoiceEntity implements Serializable {

	
	/**
	 * Fetch is requested lazy, so the booking is loaded on first access, and that access needs an
	 * open persistence context. The foreign key is this table's ID column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID") 
	private InsuranceBookEntity insuranceBookEntity;
	
	@Id
	@Column(name = "IN_BOOKING_REF_NO")
	private String inBookingRef;
	
	@Id
	@Column(name = "PLAN_ID")
	private String planId;
	
	/**
	 * The primitive amounts, counts and user ids default to 0 on a new object, so any of these
	 * columns left unset is saved as 0 rather than NULL.
	 */
	@Column(name = "BOOKING_PCC_ID")
	private int bookingPccId;
	
	@Column(name = "BASE_FARE")
	private double baseFare;
	
	@Column(name = "FEE_N_TAXES")
	private double feeNTaxes;
	
	@Column(name = "INSURANCE_FARE")
	private double insuranceFare;
	
	@Column(name = "T_THREE_SATGURU_MARKUP")
	private double tthreeSatguruMarkup;
	
	@Column(name = "T_THREE_SERVICE_CHARGE")
	private double tthreeServiceCharge;
	
	@Column(name = "T_THREE_FARE")
	private double tthreeFare;
	
	@Column(name = "T_THREE_DISCOUNT")
	private double tthreeDiscount;
	
	@Column(name = "T_THREE_AGENCY_MARKUP")
	private double tthreeAgencyMarkup;
	
	@Column(name = "T_THREE_AGENT_ONFLY_MARKUP")
	private double tthreeAgencyOnflyMarkup;
	
	@Column(name = "AGENT_AMT_TO_RECEIVE")
	private double agentAmtToReceive;
	
	@Column(name = "SUPPLIER_AMT_TO_PAY")
	private double supplierAmtToPay;
	
	@Column(name = "T_THREE_STAFF_MARKDOWN")
	private double tthreeStaffMarkDown;
	
	@Column(name = "AGENCY_INVOICE_AMT")
	private double agencyInvoiceAmt;
	
	@Column(name = "CURRENCY")
	private String currency;
	
	@Column(name="LAST_UPDATED_BY")
	private int lastUpdatedBy;

	/**
	 * The value is written on insert and on every update, so later calls to setLastModTime are
	 * saved by an update.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;
	
	@Column(name="CREATED_BY")
	private int createdBy;
	
	
	/**
	 * updatable=false keeps this column out of UPDATE statements, so only the value present when
	 * the row is first inserted is stored; a later setCreationTime changes the object but not the
	 * row.
	 */
	@Column(name = "CREATION_TIME", updatable=false)
	private Date creationTime;
	
	
	@Column(name = "TRANSACTION_ID")
	private String transactionId;
	
	@Column(name = "NO_OF_INSURED")
	private int noOfInsured;
	
	/**
	 * Boxed Double, unlike the other amounts, so a NULL column loads as null and getBranchMarkup
	 * can return null.
	 */
	@Column(name="BRANCH_ONFLY_MARKUP")
	private Double branchMarkup;
	
	@Column(name = "TT_BRANCH_ONFLY_MARKDOWN")
	private int branchMarkDownFlag;
	
	
	
	/**
	 * Marks the back side of a Jackson managed/back reference pair, so Jackson does not write the
	 * booking when it serializes an invoice. This stops a booking, invoice, booking loop.
	 */
	@JsonBackReference 
	public InsuranceBookEntity getInsuranceBookEntity() {
		return insuranceBookEntity;
	}

	public void setInsuranceBookEntity(InsuranceBookEntity insuranceBookEntity) {
		this.insuranceBookEntity = insuranceBookEntity;
	}

	public String getInBookingRef() {
		return inBookingRef;
	}

	public void setInBookingRef(String inBookingRef) {
		this.inBookingRef = inBookingRef;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public double getInsuranceFare() {
		return insuranceFare;
	}

	public void setInsuranceFare(double insuranceFare) {
		this.insuranceFare = insuranceFare;
	}

	public double getBaseFare() {
		return baseFare;
	}

	public void setBaseFare(double baseFare) {
		this.baseFare = baseFare;
	}

	public double getFeeNTaxes() {
		return feeNTaxes;
	}

	public void setFeeNTaxes(double feeNTaxes) {
		this.feeNTaxes = feeNTaxes;
	}

	public double getTthreeSatguruMarkup() {
		return tthreeSatguruMarkup;
	}

	public void setTthreeSatguruMarkup(double tthreeSatguruMarkup) {
		this.tthreeSatguruMarkup = tthreeSatguruMarkup;
	}

	public double getTthreeServiceCharge() {
		return tthreeServiceCharge;
	}

	public void setTthreeServiceCharge(double tthreeServiceCharge) {
		this.tthreeServiceCharge = tthreeServiceCharge;
	}

	public double getTthreeFare() {
		return tthreeFare;
	}

	public void setTthreeFare(double tthreeFare) {
		this.tthreeFare = tthreeFare;
	}

	public double getTthreeAgencyMarkup() {
		return tthreeAgencyMarkup;
	}

	public void setTthreeAgencyMarkup(double tthreeAgencyMarkup) {
		this.tthreeAgencyMarkup = tthreeAgencyMarkup;
	}

	public double getTthreeAgencyOnflyMarkup() {
		return tthreeAgencyOnflyMarkup;
	}

	public void setTthreeAgencyOnflyMarkup(double tthreeAgencyOnflyMarkup) {
		this.tthreeAgencyOnflyMarkup = tthreeAgencyOnflyMarkup;
	}

	public double getAgentAmtToReceive() {
		return agentAmtToReceive;
	}

	public void setAgentAmtToReceive(double agentAmtToReceive) {
		this.agentAmtToReceive = agentAmtToReceive;
	}

	public double getSupplierAmtToPay() {
		return supplierAmtToPay;
	}

	public void setSupplierAmtToPay(double supplierAmtToPay) {
		this.supplierAmtToPay = supplierAmtToPay;
	}

	public double getTthreeStaffMarkDown() {
		return tthreeStaffMarkDown;
	}

	public void setTthreeStaffMarkDown(double tthreeStaffMarkDown) {
		this.tthreeStaffMarkDown = tthreeStaffMarkDown;
	}

	public double getAgencyInvoiceAmt() {
		return agencyInvoiceAmt;
	}

	public void setAgencyInvoiceAmt(double agencyInvoiceAmt) {
		this.agencyInvoiceAmt = agencyInvoiceAmt;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public double getTthreeDiscount() {
		return tthreeDiscount;
	}

	public void setTthreeDiscount(double tthreeDiscount) {
		this.tthreeDiscount = tthreeDiscount;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getBookingPccId() {
		return bookingPccId;
	}

	public void setBookingPccId(int bookingPccId) {
		this.bookingPccId = bookingPccId;
	}

	public int getNoOfInsured() {
		return noOfInsured;
	}

	public void setNoOfInsured(int noOfInsured) {
		this.noOfInsured = noOfInsured;
	}

	
	/**
	 * Both hashCode and equals delegate to Object, so equality is by instance and not by the
	 * inBookingRef and planId key. Two objects loaded for the same row compare unequal unless they
	 * are the same instance, which matters when invoices are kept in sets or used as map keys.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Builds a one-line dump of the column values. It leaves out insuranceBookEntity, so logging
	 * an invoice never touches the lazy association, and it also leaves out branchMarkup and
	 * branchMarkDownFlag.
	 */
	@Override
	public String toString() {
		return "InsuranceInvoiceEntity [inBookingRef=" + inBookingRef + ", planId=" + planId + ", bookingPccId="
				+ bookingPccId + ", baseFare=" + baseFare + ", feeNTaxes=" + feeNTaxes + ", insuranceFare="
				+ insuranceFare + ", tthreeSatguruMarkup=" + tthreeSatguruMarkup + ", tthreeServiceCharge="
				+ tthreeServiceCharge + ", tthreeFare=" + tthreeFare + ", tthreeDiscount=" + tthreeDiscount
				+ ", tthreeAgencyMarkup=" + tthreeAgencyMarkup + ", tthreeAgencyOnflyMarkup=" + tthreeAgencyOnflyMarkup
				+ ", agentAmtToReceive=" + agentAmtToReceive + ", supplierAmtToPay=" + supplierAmtToPay
				+ ", tthreeStaffMarkDown=" + tthreeStaffMarkDown + ", agencyInvoiceAmt=" + agencyInvoiceAmt
				+ ", currency=" + currency + ", lastUpdatedBy=" + lastUpdatedBy + ", lastModTime=" + lastModTime
				+ ", createdBy=" + createdBy + ", creationTime=" + creationTime + ", transactionId=" + transactionId
				+ ", noOfInsured=" + noOfInsured + "]";
	}

	/**
	 * @return the branchMarkDownFlag
	 */
	public int getBranchMarkDownFlag() {
		return branchMarkDownFlag;
	}

	/**
	 * @param branchMarkDownFlag the branchMarkDownFlag to set
	 */
	public void setBranchMarkDownFlag(int branchMarkDownFlag) {
		this.branchMarkDownFlag = branchMarkDownFlag;
	}

	/**
	 * @return the branchMarkup
	 */
	public Double getBranchMarkup() {
		return branchMarkup;
	}

	/**
	 * @param branchMarkup the branchMarkup to set
	 */
	public void setBranchMarkup(Double branchMarkup) {
		this.branchMarkup = branchMarkup;
	}

}
