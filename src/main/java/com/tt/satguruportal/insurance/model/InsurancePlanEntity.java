/*
 * JPA entity for one insurance plan row in TT_TS_INSURANCE_PLANS, tied lazily to its booking and
 * identified by three key fields together: the booking, the booking reference and a sequence
 * number. The class implements Serializable because it serves as its own composite identifier.
 * Prices, taxes and discounts are kept as strings, and no method here parses or checks them.
 * equals and hashCode keep Object identity, so two instances with the same key values are not
 * equal.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson skips the Hibernate proxy properties, which appear when a lazily loaded instance is
 * serialized.
 */
@JsonIgnoreProperties({ "hibernateLazyInitializer", "handler" })
@Entity
@Table(name = "TT_TS_INSURANCE_PLANS")

public class InsurancePlanEntity implements Serializable {

	// First key part: the owning booking, loaded only when first accessed and joined through the
	// ID column.
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private InsuranceBookEntity insuranceBookEntity;

	@Id
	@Column(name = "IN_BOOKING_REF_NO")
	private String bookingRefNo;

	// Third key part, which separates several plans stored under the same booking and reference
	// number.
	@Id
	@Column(name = "SEQUENCE")
	private Integer seq;

	@Column(name = "PLAN_ID")
	private String planId;

	@Column(name = "PLAN_TYPE")
	private String planType;

	// Held as text, so any arithmetic on amount, tax or discount has to parse these values first.
	@Column(name = "PLAN_AMOUNT")
	private String planAmount;

	@Column(name = "PLAN_TAXES")
	private String planTax;

	@Column(name = "DISCOUNT")
	private String discount;

	@Column(name = "POLICY_WORDING")
	private String policyWording;

	@Column(name = "PRODUCT_NAME")
	private String productName;

	@Column(name = "PRODUCT_SCOPE")
	private String productScope;

	@Column(name = "INSURER_NAME")
	private String insurerName;

	@Column(name = "STATUS")
	private String status;

	private static final long serialVersionUID = 1L;

	public InsurancePlanEntity() {
		super();
	}

	// Jackson leaves this property out when writing JSON, which keeps a booking-to-plan-to-booking
	// cycle out of the output.
	@JsonBackReference
	public InsuranceBookEntity getInsuranceBookEntity() {
		return insuranceBookEntity;
	}

	public void setInsuranceBookEntity(InsuranceBookEntity insuranceBookEntity) {
		this.insuranceBookEntity = insuranceBookEntity;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getPlanAmount() {
		return planAmount;
	}

	public void setPlanAmount(String planAmount) {
		this.planAmount = planAmount;
	}

	public String getPlanTax() {
		return planTax;
	}

	public void setPlanTax(String planTax) {
		this.planTax = planTax;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPolicyWording() {
		return policyWording;
	}

	public void setPolicyWording(String policyWording) {
		this.policyWording = policyWording;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductScope() {
		return productScope;
	}

	public void setProductScope(String productScope) {
		this.productScope = productScope;
	}

	public String getInsurerName() {
		return insurerName;
	}

	public void setInsurerName(String insurerName) {
		this.insurerName = insurerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	// Uses Object identity, not the key fields; a set therefore holds two loaded copies of the
	// same row as separate entries.
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public String toString() {
		// Leaves out the booking link, so printing never triggers a lazy load or loops back
		// through the booking.
		return new StringBuilder("InsurancePlanEntity [bookingRefNo=").append(bookingRefNo).append(", seq=")
				.append(seq).append(", planId=").append(planId).append(", planType=").append(planType)
				.append(", planAmount=").append(planAmount).append(", planTax=").append(planTax).append(", discount=")
				.append(discount).append(", policyWording=").append(policyWording).append(", productName=")
				.append(productName).append(", productScope=").append(productScope).append(", insurerName=")
				.append(insurerName).append(", status=").append(status).append("]").toString();
	}

}
