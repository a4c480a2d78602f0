/*
 * Maps one invoice row of a top-up, keyed by its parent top-up together with a reference number.
 * The parent link is both half of the key and the owning side of the relation that TopupEntity's
 * invoice list is mapped by; its ID column holds the parent's generated id, so that id must exist
 * when the invoice row is written. The rest of the class holds amounts, currency, an integer
 * status and audit fields, each read and written through a plain accessor.
 */
package com.tt.satguruportal.topup.model;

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

/**
 * Invoice row of a top-up. The key is the top-up and its reference number taken together.
 */
@Entity
@Table(name = "TT_TS_TOPUP_INVOICE")
public class TopupInvoiceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private TopupEntity topupEntity;

	/**
	 * Second half of the key: two invoices of the same top-up must carry different reference
	 * numbers.
	 */
	@Id
	@Column(name = "TP_REF_NO")
	private String tpRefNo;

	/**
	 * Three amounts are stored side by side; nothing in this class derives one from another.
	 */
	@Column(name = "TOPUP_AMOUNT")
	private double topupAmount;

	@Column(name = "TXN_AMOUNT")
	private double txnAmount;

	@Column(name = "AGENCY_INVOICE_AMOUNT")
	private double agencyInvoiceAmount;

	@Column(name = "TRANSACTION_ID")
	private String transactionId;

	@Column(name = "CURRENCY")
	private String currency;

	/**
	 * An int here, while TopupEntity keeps its status as a String.
	 */
	@Column(name = "STATUS")
	private int status;

	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	/**
	 * Back side of the Jackson pair with TopupEntity.getTopupInvoiceEntity: this getter is skipped
	 * when writing JSON, which stops the parent-child loop.
	 */
	@JsonBackReference
	public TopupEntity getTopupEntity() {
		return topupEntity;
	}

	public void setTopupEntity(TopupEntity topupEntity) {
		this.topupEntity = topupEntity;
	}

	public String getTpRefNo() {
		return tpRefNo;
	}

	public void setTpRefNo(String tpRefNo) {
		this.tpRefNo = tpRefNo;
	}

	public double getTopupAmount() {
		return topupAmount;
	}

	public void setTopupAmount(double topupAmount) {
		this.topupAmount = topupAmount;
	}

	public double getTxnAmount() {
		return txnAmount;
	}

	public void setTxnAmount(double txnAmount) {
		this.txnAmount = txnAmount;
	}

	public double getAgencyInvoiceAmount() {
		return agencyInvoiceAmount;
	}

	public void setAgencyInvoiceAmount(double agencyInvoiceAmount) {
		this.agencyInvoiceAmount = agencyInvoiceAmount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

}
