// Stand-in for the back-office library's payment link of an agent order (one row per order and link sequence): only the fields the portal uses.
package com.tt.ts.mybooking.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_TS_AGENT_ORDER_PAYMENT_LINK")
public class AgentOrderPaymentLinkEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ID")
	private Integer agentModal;

	@Id
	@Column(name = "LINK_SEQ")
	private Integer linkSeq;

	@Column(name = "PAYMENT_AMOUNT")
	private Double paymentAmount;

	@Column(name = "CURRENCY")
	private String currency;

	@Column(name = "LINK_EXP_DATE")
	private Date linkExpDate;

	@Column(name = "PAYMENT_STATUS")
	private Integer paymentStatus;

	@Column(name = "PAYMENT_ATTEMPTED_COUNT")
	private int paymentAttemptedCount;

	@Column(name = "TRANSACTION_ID")
	private String transactionId;

	@Column(name = "PAYMENT_DATE")
	private Date paymentDate;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModeTime;

	public Integer getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(Integer agentModal) {
		this.agentModal = agentModal;
	}

	public Integer getLinkSeq() {
		return linkSeq;
	}

	public void setLinkSeq(Integer linkSeq) {
		this.linkSeq = linkSeq;
	}

	public Double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getLinkExpDate() {
		return linkExpDate;
	}

	public void setLinkExpDate(Date linkExpDate) {
		this.linkExpDate = linkExpDate;
	}

	public Integer getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(Integer paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public int getPaymentAttemptedCount() {
		return paymentAttemptedCount;
	}

	public void setPaymentAttemptedCount(int paymentAttemptedCount) {
		this.paymentAttemptedCount = paymentAttemptedCount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Date getLastModeTime() {
		return lastModeTime;
	}

	public void setLastModeTime(Date lastModeTime) {
		this.lastModeTime = lastModeTime;
	}
}
