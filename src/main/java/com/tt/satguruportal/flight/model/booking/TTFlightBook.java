/*
 * Maps one row of TT_TS_FLIGHT_BOOK to a JPA entity holding a flight booking's route, counts,
 * status codes, fare totals, currency rates and audit fields, with accessors that simply read or
 * replace each value. Eight child tables hang off it through one-to-many lists whose foreign key
 * is owned by each child's ttFlightBook field. Each list is loaded with the booking and persisted,
 * merged and removed along with it through cascade ALL. Baggage, meal, insurance and the origin
 * and destination names live on the object only in memory and are never written to the table.
 * Jackson 1 annotations on the child-list getters shape how the parent-child graph is turned into
 * JSON.
 */
package com.tt.satguruportal.flight.model.booking;

import com.tt.satguruportal.insurance.model.InsuranceBookEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.annotations.OrderBy;

@Entity
@Table(name = "TT_TS_FLIGHT_BOOK")
public class TTFlightBook implements Serializable {
	
	/**
	 * Java deserialization compares this value, so while it stays at 1 after fields are added or
	 * removed, older serialized bookings still load, with missing fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The key is generated by the provider under GenerationType.AUTO. Integer rather than int lets
	 * an unsaved booking show null here until it is persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID")
	private Integer contentId;

	@Column(name = "FB_BOOKING_REF_NO")
	private String bookingRefNo;

	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	@Column(name = "BRANCH_ID")
	private String branchId;

	/**
	 * Like the other int code and flag columns below, this defaults to 0 when the setter is never
	 * called, so an unset value is written as 0 rather than NULL.
	 */
	@Column(name = "TRANSACTION_STATUS")
	private int transactionStatus;

	@Column(name = "FARE_MISMATCH")
	private int fareMismatch;

	@Column(name = "UPGRADED_BOOKING")
	private int upgradeBooking;

	/**
	 * Persisted route values; originName and destinationName near the end of the class are
	 * separate fields that are not stored.
	 */
	@Column(name = "ORIGIN")
	private String origin;

	@Column(name = "DESTINATION")
	private String destination;

	@Column(name = "TRIP_TYPE")
	private int tripType;

	@Column(name = "NO_OF_SEGMENT")
	private int noOfSegments;

	/**
	 * These counts are stored columns set through their own setters; nothing here keeps them equal
	 * to the sizes of the segment and passenger lists.
	 */
	@Column(name = "NO_OF_PASSENGER")
	private int noOfPassenger;
	
	@Column(name = "TRAVEL_AGENT_NAME")
	private String travelAgentName;
	
	@Column(name = "AGENCY_CLIENT_NAME")
	private String agencyClientName;
	
	@Column(name = "TOTAL_BASE_FARE")
	private double totalBaseFare;

	/**
	 * The field totalAmount maps to the TOTAL_FLIGHT_FARE column, so JPQL queries name totalAmount
	 * while native SQL names the column.
	 */
	@Column(name = "TOTAL_FLIGHT_FARE")
	private double totalAmount;

	@Column(name = "TOTAL_T_THREE_SATGURU_MARKUP")
	private double totaltthreesatguruMarkup;

	@Column(name = "TOTAL_FEE_N_TAXES")
	private double totalFeeNTaxes;

	/**
	 * t3Amount, t3Discount and t3ServiceCharge map to columns that spell the prefix out as
	 * T_THREE, which matters when matching fields to native SQL.
	 */
	@Column(name = "TOTAL_T_THREE_FARE")
	private double t3Amount;

	@Column(name = "TOTAL_T_THREE_DISCOUNT")
	private double t3Discount;

	@Column(name = "TOTAL_T_THREE_SERVICE_CHARGE")
	private double t3ServiceCharge;
	
	@Column(name = "TOTAL_T_THREE_BSP_COMMISION")
	private double bspCommision;
	
	@Column(name = "T_THREE_BSP_COMMISSION_PER")
	private double bspCommisionPer;
	
	@Column(name = "T_THREE_BSP_COMMISION_ON")
	private double bspCommisionOn;
	
	@Column(name = "BOOKING_STATUS")
	private int bookingStatus;
	
	@Column(name = "BOOKING_TYPE")
	private int bookingType;
	
	@Column(name = "TOTAL_T_THREE_AGENCY_MARKUP")
	private double totalTthreeAgencyMarkup;
	
	@Column(name = "TOTAL_T_THREE_AGENT_ONFLY_MARKUP")
	private double totalTthreeAgentMarkup;
	
	@Column(name = "TOTAL_AGENT_AMT_TO_RECEIVE")
	private double totalAmtToReceive;
	
	@Column(name = "TOTAL_SUPPLIER_AMT_TO_PAY")
	private double totalSupplierAmtToPay;
	
	@Column(name = "TOTAL_T_THREE_STAFF_MARKDOWN")
	private double totalTthreeStaffMarkdown;
	
	@Column(name = "TOTAL_AGENCY_INVOICE_AMT")
	private double totalAgencyInvoiceAmt;
	
	@Column(name = "UCCF_TRANSACTION_CHARGE")
	private double uccfTransactionCharge;
	
	@Column(name = "UCCF_TRANSACTION_ON")
	private int uccfTransactionOn;
	
	@Column(name = "CURRENCY")
	private String currency;
	
	@Column(name = "SUPPLIER_CURRENCY ")
	private String supplierCurrency;
	
	/**
	 * Declared as Double, like usdXChngeRate and agencyToSupplierRoe, so a NULL column loads as
	 * null and an absent rate stays distinct from 0; unboxing it without a check throws
	 * NullPointerException, unlike the primitive double totals, which always hold a number.
	 */
	@Column(name = "CURR_EXCHANGE_RATE")
	private Double currencyExchangeRate;
	
	@Column(name = "LAST_TICKETING_DATE ")
	private java.util.Date lastTicketingDate;
	
	/**
	 * updatable = false keeps this column out of UPDATE statements, so it is written only on
	 * insert; calling setCreationTime on an already saved booking does not change the stored
	 * value.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;
	
	@Column(name = "IMPORT_PNR_CASE")
	private int importPnrCase;
	
	@Column(name = "USD_EXCHANGE_RATE")
	private Double usdXChngeRate;
	
	@Column(name = "SUPPLIER_PAYMENT_MODE")
	private int supplierPaymentMode;
	
	/**
	 * Stored as an int column rather than a boolean; both isMultiCarrier and getMultiCarrier read
	 * it.
	 */
	@Column(name = "IS_MULTICARRIER")
	private int multiCarrier;
	
	@Column(name = "AGENCY_TO_SUPPLIER_ROE")
	private Double agencyToSupplierRoe;
	
	@Column(name = "SYNC_PNR_MODE")
	private int syncPnrMode;
	
	@Column(name = "IS_MARKDOWN_CASE")
	private int markDownCase;
	
	@Column(name = "LOGIN_ID")
	private int loginId;
	
	@Transient
	private transient List<TTFlightBaggageDetail> baggageList;
	
	@Transient
	private transient List<TTFlightMealDetail> mealList;
	
	/**
	 * LazyCollectionOption.FALSE loads this list together with the booking rather than on first
	 * access, so it stays usable after the persistence session closes. mappedBy makes the child's
	 * ttFlightBook field own the foreign key, so a segment added here must also have that field
	 * set to this booking, or its link is not written. The ordering clause is applied in SQL when
	 * the list is loaded, and items added in memory keep their insertion order.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	@OrderBy(clause = "segmentNo")
	private List<TTFlightSegmentDetail> ttFlightSegmentDetails = new ArrayList<TTFlightSegmentDetail>();

	/**
	 * Same eager, cascaded, child-owned mapping as the segment list, but with no ordering clause,
	 * so passengers come back in whatever order the database returns.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	private List<TTFlightPassengerDetail> ttFlightPassengerDetails = new ArrayList<TTFlightPassengerDetail>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	private List<TTFlightPassengerSsr> ttFlightPassengerSsrs = new ArrayList<TTFlightPassengerSsr>();
	
	/**
	 * Every child list starts as an empty ArrayList at declaration, so its getter returns a list
	 * rather than null on both fresh and loaded bookings, unless a setter is given null.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	private List<TTFlightPaxSegmentBookDetail> ttFlightPaxSegmentBookDetails = new ArrayList<TTFlightPaxSegmentBookDetail>();
	
	/**
	 * Sorted on load by segmentRefNo and then by legOrder: legs stored as (2,1), (1,2), (1,1) come
	 * back as (1,1), (1,2), (2,1), which keeps each segment's legs together and in order.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	@OrderBy(clause = "segmentRefNo, legOrder")
	private List<TTFlightLegDetail> ttFlightLegDetails = new ArrayList<TTFlightLegDetail>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	private List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	private List<TTFlightErrorDetail> ttFlightErrorDetails = new ArrayList<TTFlightErrorDetail>();
	
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "ttFlightBook", cascade = CascadeType.ALL)
	private List<TTFlightInvoiceDetail> ttFlightInvoiceDetails = new ArrayList<TTFlightInvoiceDetail>();
	
	/**
	 * Neither saved nor loaded with the booking, so it is null on every freshly loaded instance
	 * until a caller sets it.
	 */
	@Transient
	private transient InsuranceBookEntity insuranceBookEntity;
	
	/**
	 * Hibernate creates loaded instances through this no-argument constructor, so the two
	 * transient lists start empty for new and loaded bookings alike; only Java deserialization
	 * bypasses it.
	 */
	public TTFlightBook() {
		this.baggageList = new ArrayList<>();
		this.mealList = new ArrayList<>();
	}
	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public int getTripType() {
		return tripType;
	}

	public void setTripType(int tripType) {
		this.tripType = tripType;
	}

	public int getNoOfSegments() {
		return noOfSegments;
	}

	public void setNoOfSegments(int noOfSegments) {
		this.noOfSegments = noOfSegments;
	}

	public int getNoOfPassenger() {
		return noOfPassenger;
	}

	public void setNoOfPassenger(int noOfPassenger) {
		this.noOfPassenger = noOfPassenger;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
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

	public Integer getContentId() {
		return contentId;
	}

	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public int getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(int transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public int getFareMismatch() {
		return fareMismatch;
	}

	public void setFareMismatch(int fareMismatch) {
		this.fareMismatch = fareMismatch;
	}

	public int getUpgradeBooking() {
		return upgradeBooking;
	}

	public void setUpgradeBooking(int upgradeBooking) {
		this.upgradeBooking = upgradeBooking;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	public double getTotalFeeNTaxes() {
		return totalFeeNTaxes;
	}

	public void setTotalFeeNTaxes(double totalFeeNTaxes) {
		this.totalFeeNTaxes = totalFeeNTaxes;
	}

	public double getT3Amount() {
		return t3Amount;
	}

	public void setT3Amount(double t3Amount) {
		this.t3Amount = t3Amount;
	}

	public double getT3Discount() {
		return t3Discount;
	}

	public void setT3Discount(double t3Discount) {
		this.t3Discount = t3Discount;
	}

	public double getT3ServiceCharge() {
		return t3ServiceCharge;
	}

	public void setT3ServiceCharge(double t3ServiceCharge) {
		this.t3ServiceCharge = t3ServiceCharge;
	}

	public double getBspCommisionPer() {
		return bspCommisionPer;
	}

	public void setBspCommisionPer(double bspCommisionPer) {
		this.bspCommisionPer = bspCommisionPer;
	}

	public int getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public int getBookingType() {
		return bookingType;
	}

	public void setBookingType(int bookingType) {
		this.bookingType = bookingType;
	}

	@JsonManagedReference
	public List<TTFlightSegmentDetail> getTtFlightSegmentDetails() {
		return ttFlightSegmentDetails;
	}

	/**
	 * Replaces the whole list. Segments missing from the new list are not deleted, because the
	 * mapping has cascade ALL but no orphan removal, and segments in the new list still need their
	 * ttFlightBook set before their link is stored.
	 */
	public void setTtFlightSegmentDetails(List<TTFlightSegmentDetail> ttFlightSegmentDetails) {
		this.ttFlightSegmentDetails = ttFlightSegmentDetails;
	}

	@JsonManagedReference
	public List<TTFlightPassengerDetail> getTtFlightPassengerDetails() {
		return ttFlightPassengerDetails;
	}

	/**
	 * As with the segment setter, passengers left out of the new list stay in their table, and new
	 * ones need their ttFlightBook set to this booking.
	 */
	public void setTtFlightPassengerDetails(List<TTFlightPassengerDetail> ttFlightPassengerDetails) {
		this.ttFlightPassengerDetails = ttFlightPassengerDetails;
	}

	@JsonManagedReference
	public List<TTFlightPassengerSsr> getTtFlightPassengerSsrs() {
		return ttFlightPassengerSsrs;
	}

	public void setTtFlightPassengerSsrs(List<TTFlightPassengerSsr> ttFlightPassengerSsrs) {
		this.ttFlightPassengerSsrs = ttFlightPassengerSsrs;
	}

	@JsonManagedReference
	public List<TTFlightLegDetail> getTtFlightLegDetails() {
		return ttFlightLegDetails;
	}

	public void setTtFlightLegDetails(List<TTFlightLegDetail> ttFlightLegDetails) {
		this.ttFlightLegDetails = ttFlightLegDetails;
	}

	@JsonManagedReference
	public List<TTFlightTaxFeeBreakUp> getTtFlightTaxFeeBreakUps() {
		return ttFlightTaxFeeBreakUps;
	}

	public void setTtFlightTaxFeeBreakUps(List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps) {
		this.ttFlightTaxFeeBreakUps = ttFlightTaxFeeBreakUps;
	}

	@JsonManagedReference
	public List<TTFlightErrorDetail> getTtFlightErrorDetails() {
		return ttFlightErrorDetails;
	}

	public void setTtFlightErrorDetails(List<TTFlightErrorDetail> ttFlightErrorDetails) {
		this.ttFlightErrorDetails = ttFlightErrorDetails;
	}

	@JsonManagedReference
	public List<TTFlightPaxSegmentBookDetail> getTtFlightPaxSegmentBookDetails() {
		return ttFlightPaxSegmentBookDetails;
	}

	public void setTtFlightPaxSegmentBookDetails(List<TTFlightPaxSegmentBookDetail> ttFlightPaxSegmentBookDetails) {
		this.ttFlightPaxSegmentBookDetails = ttFlightPaxSegmentBookDetails;
	}

	@JsonManagedReference
	public List<TTFlightInvoiceDetail> getTtFlightInvoiceDetails() {
		return ttFlightInvoiceDetails;
	}

	public void setTtFlightInvoiceDetails(List<TTFlightInvoiceDetail> ttFlightInvoiceDetails) {
		this.ttFlightInvoiceDetails = ttFlightInvoiceDetails;
	}

	public double getBspCommision() {
		return bspCommision;
	}

	public void setBspCommision(double bspCommision) {
		this.bspCommision = bspCommision;
	}

	public double getBspCommisionOn() {
		return bspCommisionOn;
	}

	public void setBspCommisionOn(double bspCommisionOn) {
		this.bspCommisionOn = bspCommisionOn;
	}
	
	public double getTotaltthreesatguruMarkup() {
		return totaltthreesatguruMarkup;
	}

	public void setTotaltthreesatguruMarkup(double totaltthreesatguruMarkup) {
		this.totaltthreesatguruMarkup = totaltthreesatguruMarkup;
	}

	public String getTravelAgentName() {
		return travelAgentName;
	}

	public void setTravelAgentName(String travelAgentName) {
		this.travelAgentName = travelAgentName;
	}

	public String getAgencyClientName() {
		return agencyClientName;
	}

	public void setAgencyClientName(String agencyClientName) {
		this.agencyClientName = agencyClientName;
	}

	public double getTotalBaseFare() {
		return totalBaseFare;
	}

	public void setTotalBaseFare(double totalBaseFare) {
		this.totalBaseFare = totalBaseFare;
	}

	public double getTotalTthreeAgencyMarkup() {
		return totalTthreeAgencyMarkup;
	}

	public void setTotalTthreeAgencyMarkup(double totalTthreeAgencyMarkup) {
		this.totalTthreeAgencyMarkup = totalTthreeAgencyMarkup;
	}

	public double getTotalTthreeAgentMarkup() {
		return totalTthreeAgentMarkup;
	}

	public void setTotalTthreeAgentMarkup(double totalTthreeAgentMarkup) {
		this.totalTthreeAgentMarkup = totalTthreeAgentMarkup;
	}

	public double getTotalAmtToReceive() {
		return totalAmtToReceive;
	}

	public void setTotalAmtToReceive(double totalAmtToReceive) {
		this.totalAmtToReceive = totalAmtToReceive;
	}

	public double getTotalSupplierAmtToPay() {
		return totalSupplierAmtToPay;
	}

	public void setTotalSupplierAmtToPay(double totalSupplierAmtToPay) {
		this.totalSupplierAmtToPay = totalSupplierAmtToPay;
	}

	public double getTotalTthreeStaffMarkdown() {
		return totalTthreeStaffMarkdown;
	}

	public void setTotalTthreeStaffMarkdown(double totalTthreeStaffMarkdown) {
		this.totalTthreeStaffMarkdown = totalTthreeStaffMarkdown;
	}

	public double getTotalAgencyInvoiceAmt() {
		return totalAgencyInvoiceAmt;
	}

	public void setTotalAgencyInvoiceAmt(double totalAgencyInvoiceAmt) {
		this.totalAgencyInvoiceAmt = totalAgencyInvoiceAmt;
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
	public Double getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}
	public void setCurrencyExchangeRate(Double currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}
	public InsuranceBookEntity getInsuranceBookEntity() {
		return insuranceBookEntity;
	}

	public void setInsuranceBookEntity(InsuranceBookEntity insuranceBookEntity) {
		this.insuranceBookEntity = insuranceBookEntity;
	}

	public java.util.Date getLastTicketingDate() {
		return lastTicketingDate;
	}

	public void setLastTicketingDate(java.util.Date lastTicketingDate) {
		this.lastTicketingDate = lastTicketingDate;
	}

	/**
	 * Concatenates the mapped columns from contentId through lastModTime, then each child list,
	 * whose elements print through their own toString. importPnrCase, usdXChngeRate,
	 * supplierPaymentMode, multiCarrier, agencyToSupplierRoe, syncPnrMode, markDownCase, loginId
	 * and the transient fields are left out. Because the lists are already loaded with the
	 * booking, printing them needs no further database reads.
	 */
	@Override
	public String toString() {
		return "TTFlightBook [contentId=" + contentId + ", bookingRefNo=" + bookingRefNo + ", orderId=" + orderId
				+ ", agencyId=" + agencyId + ", branchId=" + branchId + ", transactionStatus=" + transactionStatus
				+ ", fareMismatch=" + fareMismatch + ", upgradeBooking=" + upgradeBooking + ", origin=" + origin
				+ ", destination=" + destination + ", tripType=" + tripType + ", noOfSegments=" + noOfSegments
				+ ", noOfPassenger=" + noOfPassenger + ", travelAgentName=" + travelAgentName + ", agencyClientName="
				+ agencyClientName + ", totalBaseFare=" + totalBaseFare + ", totalAmount=" + totalAmount
				+ ", totaltthreesatguruMarkup=" + totaltthreesatguruMarkup + ", totalFeeNTaxes=" + totalFeeNTaxes
				+ ", t3Amount=" + t3Amount + ", t3Discount=" + t3Discount + ", t3ServiceCharge=" + t3ServiceCharge
				+ ", bspCommision=" + bspCommision + ", bspCommisionPer=" + bspCommisionPer + ", bspCommisionOn="
				+ bspCommisionOn + ", bookingStatus=" + bookingStatus + ", bookingType=" + bookingType
				+ ", totalTthreeAgencyMarkup=" + totalTthreeAgencyMarkup + ", totalTthreeAgentMarkup="
				+ totalTthreeAgentMarkup + ", totalAmtToReceive=" + totalAmtToReceive + ", totalSupplierAmtToPay="
				+ totalSupplierAmtToPay + ", totalTthreeStaffMarkdown=" + totalTthreeStaffMarkdown
				+ ", totalAgencyInvoiceAmt=" + totalAgencyInvoiceAmt + ", uccfTransactionCharge=" + uccfTransactionCharge
				+ ", uccfTransactionOn=" + uccfTransactionOn + ", currency=" + currency + ", supplierCurrency="
				+ supplierCurrency + ", currencyExchangeRate=" + currencyExchangeRate + ", lastTicketingDate="
				+ lastTicketingDate + ", creationTime=" + creationTime + ", createdBy=" + createdBy + ", lastUpdatedBy="
				+ lastUpdatedBy + ", lastModTime=" + lastModTime + ", ttFlightSegmentDetails=" + ttFlightSegmentDetails
				+ ", ttFlightPassengerDetails=" + ttFlightPassengerDetails + ", ttFlightPassengerSsrs="
				+ ttFlightPassengerSsrs + ", ttFlightPaxSegmentBookDetails=" + ttFlightPaxSegmentBookDetails
				+ ", ttFlightLegDetails=" + ttFlightLegDetails + ", ttFlightTaxFeeBreakUps=" + ttFlightTaxFeeBreakUps
				+ ", ttFlightErrorDetails=" + ttFlightErrorDetails + ", ttFlightInvoiceDetails="
				+ ttFlightInvoiceDetails + "]";
	}
	public int getImportPnrCase() {
		return importPnrCase;
	}
	public void setImportPnrCase(int importPnrCase) {
		this.importPnrCase = importPnrCase;
	}
	
	public int getSupplierPaymentMode() {
		return supplierPaymentMode;
	}
	public void setSupplierPaymentMode(int supplierPaymentMode) {
		this.supplierPaymentMode = supplierPaymentMode;
	}
	public Double getUsdXChngeRate() {
		return usdXChngeRate;
	}
	public void setUsdXChngeRate(Double usdXChngeRate) {
		this.usdXChngeRate = usdXChngeRate;
	}
	/**
	 * Returns the same int as getMultiCarrier. With an int rather than a boolean result, the is
	 * prefix does not make this a bean property, so bean tools such as Jackson see multiCarrier
	 * only through getMultiCarrier.
	 */
	public int isMultiCarrier() {
		return multiCarrier;
	}
	public void setMultiCarrier(int multiCarrier) {
		this.multiCarrier = multiCarrier;
	}
	/**
	 * Returns the live list, so items a caller adds change this booking directly. It is null after
	 * Java deserialization or after setBaggageList(null).
	 */
	public List<TTFlightBaggageDetail> getBaggageList() {
		return baggageList;
	}
	public void setBaggageList(List<TTFlightBaggageDetail> baggageList) {
		this.baggageList = baggageList;
	}
	public List<TTFlightMealDetail> getMealList() {
		return mealList;
	}
	public void setMealList(List<TTFlightMealDetail> mealList) {
		this.mealList = mealList;
	}
	
	/**
	 * Marked only with the Java transient keyword, which JPA also treats as not persistent, so
	 * this field and destinationName hold names in memory and are never read from or written to
	 * the table.
	 */
	private transient String originName;
	
	private transient String destinationName;

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}
	/**
	 * This is the accessor that bean conventions recognise for multiCarrier; it returns the same
	 * value as isMultiCarrier.
	 */
	public int getMultiCarrier() {
		return multiCarrier;
	}
	
	public Double getAgencyToSupplierRoe() {
		return agencyToSupplierRoe;
	}
	/**
	 * Accepts null, which is stored as NULL in AGENCY_TO_SUPPLIER_ROE, unlike the int and double
	 * setters, which always store a number.
	 */
	public void setAgencyToSupplierRoe(Double agencyToSupplierRoe) {
		this.agencyToSupplierRoe = agencyToSupplierRoe;
	}
	public int getSyncPnrMode() {
		return syncPnrMode;
	}
	public void setSyncPnrMode(int syncPnrMode) {
		this.syncPnrMode = syncPnrMode;
	}
	public int getMarkDownCase() {
		return markDownCase;
	}
	public void setMarkDownCase(int markDownCase) {
		this.markDownCase = markDownCase;
	}
	public int getLoginId() {
		return loginId;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
}
