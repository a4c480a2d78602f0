/*
 * JPA entity for one row mapping a plan and an insured person of a booking to the policy issued
 * for them, with that traveller's fare split. The confirmation mail reads its status and policy
 * number to show a number, "Pending" or "Not issued". The invoice mail shows its policy number and
 * converts its total fare.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One plan of an insurance booking for one insured person, with the policy issued for it. The
 * policy number is "-" and the status "0" until the policy is issued; the status is then "2", or
 * "4" when issuing failed.
 */
@Entity
@Table(name = "TT_TS_PLAN_INSURED_MAPPING")
public class InsuredPlanMappingEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated by the database on insert, so it stays null on a new instance until the instance
	 * is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "IN_BOOKING_REF_NO")
	private String bookingRefNo;

	/**
	 * Compared with InsurancePlanEntity.planId by exact, case-sensitive equality when the mails
	 * pair plans with policies.
	 */
	@Column(name = "PLAN_ID")
	private String planId;

	/**
	 * The seq of the insured person within the booking.
	 */
	@Column(name = "INSURED_ID")
	private int insuredId;

	/**
	 * The confirmation mail treats null and "-" alike as no number yet. The invoice mail prints
	 * any non-null value, so "-" appears there as it is.
	 */
	@Column(name = "POLICY_NUMBER")
	private String policyNumber;

	@Column(name = "TRANSACTION_NO")
	private String transactionNo;

	/**
	 * Held as text; of the codes, only "4" is tested by the mails, which then show "Not issued"
	 * whatever the policy number is.
	 */
	@Column(name = "STATUS")
	private String status;

	@Column(name = "ISSUE_DATE")
	private Date issueDate;

	@Column(name = "PAX_BASE_FARE")
	private Float paxBaseFare;

	@Column(name = "PAX_TAX")
	private Float paxTax;

	/**
	 * The invoice divides this by the booking's agency-to-supplier rate when that rate is above 0;
	 * for example, 150 at a rate of 1.5 is shown as 100.00. Otherwise it is shown unchanged.
	 */
	@Column(name = "PAX_TOTAL_FARE")
	private Float paxTotalFare;

	/**
	 * Left out of every SQL update, so only the value present at insert is stored.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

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

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public int getInsuredId() {
		return insuredId;
	}

	public void setInsuredId(int insuredId) {
		this.insuredId = insuredId;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Float getPaxBaseFare() {
		return paxBaseFare;
	}

	public void setPaxBaseFare(Float paxBaseFare) {
		this.paxBaseFare = paxBaseFare;
	}

	public Float getPaxTax() {
		return paxTax;
	}

	public void setPaxTax(Float paxTax) {
		this.paxTax = paxTax;
	}

	public Float getPaxTotalFare() {
		return paxTotalFare;
	}

	public void setPaxTotalFare(Float paxTotalFare) {
		this.paxTotalFare = paxTotalFare;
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
}
