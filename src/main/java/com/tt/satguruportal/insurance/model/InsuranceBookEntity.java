/*
 * Maps an insurance booking as a JPA entity whose scalar fields mirror the booking table's columns
 * and whose three child lists are filled from separate child tables. Hibernate reads and writes
 * each list through the children's insuranceBookEntity field, which holds the join, while Jackson
 * 1.x serializes the lists as the forward side of each parent/child pair. Two transient strings
 * carry display forms of the start and end dates, and nothing in the class computes them. Callers
 * set the audit fields and statuses themselves, since the class has only accessors.
 */
package com.tt.satguruportal.insurance.model;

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

/**
 * Root of an insurance booking: one row in TT_TS_INSURANCE_BOOKING with its insured persons, plans
 * and invoice lines. The three lists are the inverse side (mappedBy "insuranceBookEntity"); they
 * are loaded with the booking and saved and removed along with it.
 */
@Entity
@Table(name = "TT_TS_INSURANCE_BOOKING")
public class InsuranceBookEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A new booking has a null id until the IDENTITY insert runs; cascaded children take the
	 * generated key through their reference to this booking.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "IN_BOOKING_REF_NO")
	private String bookingRefNo;

	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "ORDER_NO")
	private String orderNo;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	@Column(name = "BRANCH_ID")
	private String branchId;

	/**
	 * Booking status as text: "0" new, "2" issued, "4" failed.
	 */
	@Column(name = "BOOKING_STATUS")
	private String bookingStatus;

	/**
	 * Free text with no values checked here, kept apart from bookingStatus.
	 */
	@Column(name = "TRANSACTION_STATUS")
	private String transactionStatus;

	/**
	 * Country ids. The destination column name is spelled DESTIINATION in the table.
	 */
	@Column(name = "ORIGIN")
	private int origin;

	@Column(name = "DESTIINATION")
	private int destination;

	/**
	 * Like origin and destination, these are primitives: 0 when unset, and a NULL column can't be
	 * loaded into them.
	 */
	@Column(name = "COVER_COUNTRY")
	private int coverCountry;

	@Column(name = "RESIDENCY")
	private int residency;

	/**
	 * Nothing in the class keeps startDatefmt in step with this value; change both when the date
	 * changes.
	 */
	@Column(name = "START_DATE")
	private Date startDate;

	@Column(name = "END_DATE")
	private Date endDate;

	/**
	 * Kept by hand; it is not computed from the size of insuredEntity.
	 */
	@Column(name = "TOTAL_INSURED")
	private int totalInsured;

	/**
	 * totalAmount is a Double and may be null, while totalTax below is a primitive double that
	 * defaults to 0.0 and cannot take a NULL column.
	 */
	@Column(name = "TOTAL_AMOUNT")
	private Double totalAmount;

	@Column(name = "TOTAL_TAX")
	private double totalTax;

	@Column(name = "CURRENCY_ID")
	private String currencyId;

	@Column(name = "SUPPLIER_CURRENCY")
	private String supplierCurrency;

	/**
	 * The rates are wrappers, so a NULL column loads as null.
	 */
	@Column(name = "CURR_EXCHANGE_RATE")
	private Double currExchangeRate;

	/**
	 * The two Float rates keep about seven significant digits, so a rate of 83.123456789 is held
	 * as roughly 83.12346, unlike the Double rate above.
	 */
	@Column(name = "USD_EXCHANGE_RATE")
	private Float usdExchangeRate;

	@Column(name = "AGENCY_TO_SUPPLIER_ROE")
	private Float agencyToSupplierRoe;

	@Column(name = "LOGIN_ID")
	private int loginId;

	/**
	 * updatable = false leaves this column out of every UPDATE, so it must be set before the first
	 * persist; later changes to the field are not written.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	/**
	 * Nothing here refreshes lastModTime or lastUpdatedBy; the caller sets them on each save.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	/**
	 * Loaded eagerly because of LazyCollectionOption.FALSE. Because of mappedBy, a child added
	 * here is linked in the table only if its own insuranceBookEntity is also set to this booking.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "insuranceBookEntity", cascade = CascadeType.ALL)
	private List<InsuredEntity> insuredEntity = new ArrayList<InsuredEntity>();

	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "insuranceBookEntity", cascade = CascadeType.ALL)
	private List<InsurancePlanEntity> insurancePlanEntity = new ArrayList<InsurancePlanEntity>();

	/**
	 * Starts as an empty list, like the two above, so a new booking's getters return an empty list
	 * rather than null unless a setter was given null.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "insuranceBookEntity", cascade = CascadeType.ALL)
	private List<InsuranceInvoiceEntity> invoiceEntity = new ArrayList<InsuranceInvoiceEntity>();

	/**
	 * The dates formatted for display; not stored.
	 */
	@Transient
	private String startDatefmt;

	/**
	 * Transient, so it is neither saved nor loaded and is null on every entity fetched from the
	 * database until set.
	 */
	@Transient
	private String endDatefmt;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public int getOrigin() {
		return origin;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}

	public int getDestination() {
		return destination;
	}

	public void setDestination(int destination) {
		this.destination = destination;
	}

	public int getCoverCountry() {
		return coverCountry;
	}

	public void setCoverCountry(int coverCountry) {
		this.coverCountry = coverCountry;
	}

	public int getResidency() {
		return residency;
	}

	public void setResidency(int residency) {
		this.residency = residency;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getTotalInsured() {
		return totalInsured;
	}

	public void setTotalInsured(int totalInsured) {
		this.totalInsured = totalInsured;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public Double getCurrExchangeRate() {
		return currExchangeRate;
	}

	public void setCurrExchangeRate(Double currExchangeRate) {
		this.currExchangeRate = currExchangeRate;
	}

	public Float getUsdExchangeRate() {
		return usdExchangeRate;
	}

	public void setUsdExchangeRate(Float usdExchangeRate) {
		this.usdExchangeRate = usdExchangeRate;
	}

	public Float getAgencyToSupplierRoe() {
		return agencyToSupplierRoe;
	}

	public void setAgencyToSupplierRoe(Float agencyToSupplierRoe) {
		this.agencyToSupplierRoe = agencyToSupplierRoe;
	}

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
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

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	/**
	 * Jackson 1.x writes this list normally and pairs it with a matching back reference on
	 * InsuredEntity, if that has one, so serialization does not loop from child back to parent.
	 */
	@JsonManagedReference
	public List<InsuredEntity> getInsuredEntity() {
		return insuredEntity;
	}

	/**
	 * Replaces the whole list; with cascade ALL but no orphanRemoval, children left out of the new
	 * list are not deleted because of it.
	 */
	public void setInsuredEntity(List<InsuredEntity> insuredEntity) {
		this.insuredEntity = insuredEntity;
	}

	@JsonManagedReference
	public List<InsurancePlanEntity> getInsurancePlanEntity() {
		return insurancePlanEntity;
	}

	public void setInsurancePlanEntity(List<InsurancePlanEntity> insurancePlanEntity) {
		this.insurancePlanEntity = insurancePlanEntity;
	}

	@JsonManagedReference
	public List<InsuranceInvoiceEntity> getInvoiceEntity() {
		return invoiceEntity;
	}

	public void setInvoiceEntity(List<InsuranceInvoiceEntity> invoiceEntity) {
		this.invoiceEntity = invoiceEntity;
	}

	public String getStartDatefmt() {
		return startDatefmt;
	}

	public void setStartDatefmt(String startDatefmt) {
		this.startDatefmt = startDatefmt;
	}

	public String getEndDatefmt() {
		return endDatefmt;
	}

	public void setEndDatefmt(String endDatefmt) {
		this.endDatefmt = endDatefmt;
	}
}
