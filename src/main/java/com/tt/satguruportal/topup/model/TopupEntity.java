/*
 * Maps one top-up row and its invoice rows as a JPA entity pair. The top-up holds the list of
 * TopupInvoiceEntity rows, but the relation is written from each invoice's topupEntity field,
 * which carries the foreign key. Saving, merging or deleting a top-up cascades to the invoices in
 * its list, and the list is read together with the top-up rather than on first access. In JSON the
 * list is written out while each invoice's link back to its top-up is skipped, so serialisation
 * does not loop between the two.
 */
package com.tt.satguruportal.topup.model;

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

import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * One wallet top-up request of an agent, with its invoice rows.
 */
@Entity
@Table(name = "TT_TS_TOPUP")
public class TopupEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns the key on insert, so a new top-up reads 0 here until it has been
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private int id;

	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "TP_REF_NO")
	private String tpRefNo;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	@Column(name = "BRANCH_ID")
	private String branchId;

	/**
	 * Integer rather than int, so unlike createdBy and lastUpdatedBy this column can be left null.
	 */
	@Column(name = "AGENT_ID")
	private Integer agentId;

	@Column(name = "AMOUNT")
	private double amount;

	@Column(name = "CURRENCY_CODE")
	private String currencyCode;

	@Column(name = "RECIEPT_NUMBER")
	private String recieptNumber;

	@Column(name = "STATUS")
	private String status;

	@Column(name = "TRANSACTION_STATUS")
	private String transactionStatus;

	@Column(name = "FACT_TRANSACTION_ID")
	private String factTransactionId;

	@Column(name = "FACT_WS_COMM_FLAG")
	private int factWsCommFlag;

	@Column(name = "POS_OBJECT_ID")
	private String posObjectId;

	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	/**
	 * Because of mappedBy, adding an invoice to this list does not by itself link it; its
	 * setTopupEntity must point back here, or the invoice row is written without its top-up key.
	 * Cascade ALL makes persisting or removing this top-up do the same to every invoice in the
	 * list.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "topupEntity", cascade = CascadeType.ALL)
	private List<TopupInvoiceEntity> topupInvoiceEntity = new ArrayList<>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTpRefNo() {
		return tpRefNo;
	}

	public void setTpRefNo(String tpRefNo) {
		this.tpRefNo = tpRefNo;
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

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getRecieptNumber() {
		return recieptNumber;
	}

	public void setRecieptNumber(String recieptNumber) {
		this.recieptNumber = recieptNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public String getFactTransactionId() {
		return factTransactionId;
	}

	public void setFactTransactionId(String factTransactionId) {
		this.factTransactionId = factTransactionId;
	}

	public int getFactWsCommFlag() {
		return factWsCommFlag;
	}

	public void setFactWsCommFlag(int factWsCommFlag) {
		this.factWsCommFlag = factWsCommFlag;
	}

	public String getPosObjectId() {
		return posObjectId;
	}

	public void setPosObjectId(String posObjectId) {
		this.posObjectId = posObjectId;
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

	/**
	 * Marks the forward side of the Jackson pair with TopupInvoiceEntity.getTopupEntity: the list
	 * is serialised, and the back link on each invoice is left out.
	 */
	@JsonManagedReference
	public List<TopupInvoiceEntity> getTopupInvoiceEntity() {
		return topupInvoiceEntity;
	}

	/**
	 * Replaces the whole list object; each invoice in the new list still needs its own back link
	 * set to this top-up.
	 */
	public void setTopupInvoiceEntity(List<TopupInvoiceEntity> topupInvoiceEntity) {
		this.topupInvoiceEntity = topupInvoiceEntity;
	}

}
