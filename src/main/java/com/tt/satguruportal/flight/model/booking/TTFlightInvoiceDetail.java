/*
 * JPA entity for TT_TS_FB_INVOICE_DETAIL that stores the pricing breakdown for one vendor line of
 * a booking. It holds the base fare, fees and taxes, markups, commissions and charges, and the
 * amounts to receive and to pay, along with PCC ids, currency and audit columns. A row is keyed by
 * three @Id fields together: the lazily loaded TTFlightBook parent, the booking reference and a
 * vendor sequence. The class does no arithmetic; each amount is kept exactly as passed to its
 * setter. Any relation between amounts, such as a total matching its parts, must be kept by
 * whoever fills them.
 */
package com.tt.satguruportal.flight.model.booking;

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
@Table(name="TT_TS_FB_INVOICE_DETAIL")
public class TTFlightInvoiceDetail implements Serializable{

	/**
	 * JPA calls this no-argument constructor when it creates instances from rows.
	 */
	public TTFlightInvoiceDetail(){
		super();
	}
	/**
	 * First key part and lazy link to the parent booking through ID. The parent is loaded only
	 * when first accessed, inside an open persistence context.
	 */
	@Id
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="ID")
	private TTFlightBook ttFlightBook;
	
	/**
	 * Second key part; a row for a different booking reference under the same parent is a separate
	 * row.
	 */
	@Id
	@Column(name="FB_BOOKING_REF_NO")
	private String fbBookingRef;
	
	/**
	 * Third key part; numbers the vendor rows under one booking reference, so two rows with the
	 * same reference need different vendorSeq values.
	 */
	@Id
	@Column(name="VENDOR_SEQ")
	private int vendorSeq;
	
	@Column(name="VENDOR_TYPE")
	private int vendorType;
	
	@Column(name="AIRLINE_CODE")
	private String airlineCode;
	
	/**
	 * Primitive doubles cannot hold null, so an amount that is never set is saved as 0.0 rather
	 * than left empty.
	 */
	@Column(name="BASE_FARE")
	private double baseFare;
	
	@Column(name="FEE_N_TAXES")
	private double feeNTaxes;
	
	@Column(name="FLIGHT_FARE")
	private double flightFare;
	
	@Column(name="T_THREE_SATGURU_MARKUP")
	private double tthreeSatguruMarkup;
	
	@Column(name="T_THREE_SERVICE_CHARGE")
	private double tthreeServiceCharge;
	
	@Column(name="T_THREE_FARE")
	private double tthreeFare;
	
	@Column(name="T_THREE_DISCOUNT")
	private double tthreeDiscount;
	
	@Column(name="T_THREE_BSP_COMMISION")
	private double tthreeBspCommision;
	
	/**
	 * Stored alongside tthreeBspCommision. Neither value is computed from the other in this class,
	 * so changing one does not update the other.
	 */
	@Column(name="T_THREE_BSP_COMMISSION_PER")
	private double tthreeBspCommisionPer;
	
	@Column(name="T_THREE_BSP_COMMISION_ON")
	private int tthreeBspCommisionOn;
	
	
	/**
	 * These three columns are separate child counterparts of the BSP commission columns above.
	 * They are set independently and are not printed by toString.
	 */
	@Column(name="T_THREE_BSP_COMMISION_CHILD")
	private double tthreeBspCommisionChild;
	
	@Column(name="T_THREE_BSP_COMMISSION_PER_CHILD")
	private double tthreeBspCommisionPerChild;
	
	@Column(name="T_THREE_BSP_COMMISION_ON_CHILD")
	private int tthreeBspCommisionOnChild;

	
	@Column(name="T_THREE_AGENCY_MARKUP")
	private double tthreeAgencyMarkup;
	
	/**
	 * Kept apart from tthreeAgencyMarkup; the class never sums the two, so a caller needing a
	 * combined markup must add them itself.
	 */
	@Column(name="T_THREE_AGENT_ONFLY_MARKUP")
	private double tthreeAgencyOnflyMarkup;
	
	@Column(name="AGENT_AMT_TO_RECEIVE")
	private double agentAmtToReceive;
	
	@Column(name="SUPPLIER_AMT_TO_PAY")
	private double supplierAmtToPay;
	
	@Column(name="T_THREE_STAFF_MARKDOWN")
	private double tthreeStaffMarkDown;
	
	@Column(name="AGENCY_INVOICE_AMT")
	private double agencyInvoiceAmt;
	
	@Column(name="UCCF_TRANSACTION_CHARGE")
	private double uccfTransactionCharge;
	
	@Column(name="UCCF_TRANSACTION_ON")
	private int uccfTransactionOn;
	
	/**
	 * Note the capital "ID" in searchPccID; accessor names follow it as getSearchPccID, unlike
	 * getTicketingPccId.
	 */
	@Column(name="SEARCH_PCC_ID")
	private int searchPccID;
	
	@Column(name="TICKETING_PCC_ID")
	private int ticketingPccId;
	
	/**
	 * The only currency column in the row; no amount field has a currency of its own.
	 */
	@Column(name="CURRENCY")
	private String currency;
	
	@Column(name="LAST_UPDATED_BY")
	private int lastUpdatedBy;
	
	/**
	 * updatable=false: written only on INSERT. setLastModTime after the first save changes the
	 * object but never reaches the database through an UPDATE.
	 */
	@Column(name="LAST_MOD_TIME", updatable=false)
	private Date lastModTime;
	
	@Column(name="CREATED_BY")
	private int createdBy;
	
	/**
	 * Also updatable=false, so the creation time stays as first inserted even if the setter is
	 * called later.
	 */
	@Column(name="CREATION_TIME", updatable=false)
	private Date creationTime;
	
	@Column(name="TRANSACTION_ID")
	private String transactionId;
	
	@Column(name="SUPPLIER_APPROVAL_CODE")
	private String supplierApprovalCode;
	
	/**
	 * The field srrAmount maps to column SSR_AMOUNT. Accessors follow the field name, so
	 * getSrrAmount and setSrrAmount read and write this column.
	 */
	@Column(name="SSR_AMOUNT")
	private double srrAmount;
	
	@Column(name="INVOICE_TYPE")
	private int invoiceType;
	
	@Column(name="FARE_TYPE")
	private String fareType;
	
	/**
	 * Boxed Double, unlike the other amounts, so a NULL column loads as null instead of a number.
	 * Callers that unbox it into a double get a NullPointerException on such rows.
	 */
	@Column(name="BRANCH_ONFLY_MARKUP")
	private Double branchMarkup;
	
	/**
	 * The column name differs from the field and accessor names; queries on this value must use
	 * TT_BRANCH_ONFLY_MARKDOWN.
	 */
	@Column(name="TT_BRANCH_ONFLY_MARKDOWN")
	private int branchMarkDownFlag;
	
	
	@JsonBackReference
	public TTFlightBook getTtFlightBook() {
		return ttFlightBook;
	}

	public void setTtFlightBook(TTFlightBook ttFlightBook) {
		this.ttFlightBook = ttFlightBook;
	}

	public String getFbBookingRef() {
		return fbBookingRef;
	}

	public void setFbBookingRef(String fbBookingRef) {
		this.fbBookingRef = fbBookingRef;
	}

	public int getVendorSeq() {
		return vendorSeq;
	}

	public void setVendorSeq(int vendorSeq) {
		this.vendorSeq = vendorSeq;
	}

	public int getVendorType() {
		return vendorType;
	}

	public void setVendorType(int vendorType) {
		this.vendorType = vendorType;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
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

	public double getFlightFare() {
		return flightFare;
	}

	public void setFlightFare(double flightFare) {
		this.flightFare = flightFare;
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

	public double getTthreeBspCommision() {
		return tthreeBspCommision;
	}

	public void setTthreeBspCommision(double tthreeBspCommision) {
		this.tthreeBspCommision = tthreeBspCommision;
	}

	public double getTthreeBspCommisionPer() {
		return tthreeBspCommisionPer;
	}

	public void setTthreeBspCommisionPer(double tthreeBspCommisionPer) {
		this.tthreeBspCommisionPer = tthreeBspCommisionPer;
	}

	public int getTthreeBspCommisionOn() {
		return tthreeBspCommisionOn;
	}

	public void setTthreeBspCommisionOn(int tthreeBspCommisionOn) {
		this.tthreeBspCommisionOn = tthreeBspCommisionOn;
	}

	

	public double getTthreeBspCommisionChild() {
		return tthreeBspCommisionChild;
	}

	public void setTthreeBspCommisionChild(double tthreeBspCommisionChild) {
		this.tthreeBspCommisionChild = tthreeBspCommisionChild;
	}

	public double getTthreeBspCommisionPerChild() {
		return tthreeBspCommisionPerChild;
	}

	public void setTthreeBspCommisionPerChild(double tthreeBspCommisionPerChild) {
		this.tthreeBspCommisionPerChild = tthreeBspCommisionPerChild;
	}

	public int getTthreeBspCommisionOnChild() {
		return tthreeBspCommisionOnChild;
	}

	public void setTthreeBspCommisionOnChild(int tthreeBspCommisionOnChild) {
		this.tthreeBspCommisionOnChild = tthreeBspCommisionOnChild;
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

	public double getUccfTransactionCharge() {
		return uccfTransactionCharge;
	}

	public void setUccfTransactionCharge(double uccfTransactionCharge) {
		this.uccfTransactionCharge = uccfTransactionCharge;
	}

	public int getUccfTransactionOn() {
		return uccfTransactionOn;
	}

	public void setUccfTransactionOn(int uccfTransactionOn) {
		this.uccfTransactionOn = uccfTransactionOn;
	}

	public int getSearchPccID() {
		return searchPccID;
	}

	public void setSearchPccID(int searchPccID) {
		this.searchPccID = searchPccID;
	}

	public int getTicketingPccId() {
		return ticketingPccId;
	}

	public void setTicketingPccId(int ticketingPccId) {
		this.ticketingPccId = ticketingPccId;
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
	/**
	 * Inherited identity semantics: the key fields play no part, so two instances loaded for the
	 * same row are unequal, and hash-based sets keep both.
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
	 * Prints most columns but not ttFlightBook, so logging never loads the lazy parent. It also
	 * omits the child BSP columns, supplierApprovalCode, srrAmount, invoiceType, fareType,
	 * branchMarkup and branchMarkDownFlag. A new field appears in this output only if it is added
	 * here by hand.
	 */
	@Override
	public String toString() {
		return "TTFlightInvoiceDetail [fbBookingRef=" + fbBookingRef
				+ ", vendorSeq=" + vendorSeq + ", vendorType=" + vendorType
				+ ", airlineCode=" + airlineCode + ", baseFare=" + baseFare
				+ ", feeNTaxes=" + feeNTaxes + ", flightFare=" + flightFare
				+ ", tthreeSatguruMarkup=" + tthreeSatguruMarkup
				+ ", tthreeServiceCharge=" + tthreeServiceCharge
				+ ", tthreeFare=" + tthreeFare + ", tthreeDiscount="
				+ tthreeDiscount + ", tthreeBspCommision=" + tthreeBspCommision
				+ ", tthreeBspCommisionPer=" + tthreeBspCommisionPer
				+ ", tthreeBspCommisionOn=" + tthreeBspCommisionOn
				+  ", tthreeAgencyMarkup="
				+ tthreeAgencyMarkup + ", tthreeAgencyOnflyMarkup="
				+ tthreeAgencyOnflyMarkup + ", agentAmtToReceive="
				+ agentAmtToReceive + ", supplierAmtToPay=" + supplierAmtToPay
				+ ", tthreeStaffMarkDown=" + tthreeStaffMarkDown
				+ ", agencyInvoiceAmt=" + agencyInvoiceAmt
				+ ", uccfTransactionCharge=" + uccfTransactionCharge
				+ ", uccfTransactionOn=" + uccfTransactionOn + ", searchPccID="
				+ searchPccID + ", ticketingPccId=" + ticketingPccId
				+ ", currency=" + currency + ", lastUpdatedBy=" + lastUpdatedBy
				+ ", lastModTime=" + lastModTime + ", createdBy=" + createdBy + ", creationTime=" + creationTime + 
				", transactionId=" + transactionId	+ "]";
	}

	
	public String getSupplierApprovalCode() {
		return supplierApprovalCode;
	}

	public void setSupplierApprovalCode(String supplierApprovalCode) {
		this.supplierApprovalCode = supplierApprovalCode;
	}

	public double getSrrAmount() {
		return srrAmount;
	}

	public void setSrrAmount(double srrAmount) {
		this.srrAmount = srrAmount;
	}

	public int getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getFareType() {
		return fareType;
	}

	public void setFareType(String fareType) {
		this.fareType = fareType;
	}

	/**
	 * May return null for rows whose BRANCH_ONFLY_MARKUP is NULL; check before unboxing.
	 */
	public Double getBranchMarkup() {
		return branchMarkup;
	}

	public void setBranchMarkup(Double branchMarkup) {
		this.branchMarkup = branchMarkup;
	}

	/**
	 * Returns a plain int read from TT_BRANCH_ONFLY_MARKDOWN; a row with no value set through the
	 * setter stores 0.
	 */
	public int getBranchMarkDownFlag() {
		return branchMarkDownFlag;
	}

	public void setBranchMarkDownFlag(int branchMarkDownFlag) {
		this.branchMarkDownFlag = branchMarkDownFlag;
	}
	
	
}
