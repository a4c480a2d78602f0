/*
 * Maps one row of TT_TS_AGENT_ORDER_PRODUCT_REF to a JPA entity that links a product booking
 * record to its parent AgentOrderModal. A row is identified by three @Id fields together: the
 * parent order, the sequence and the product type. Apart from the lazily loaded parent link, the
 * fields are plain column values with no logic in their accessors. The parent getter is hidden
 * from Jackson serialization.
 */
package com.tt.satguruportal.flight.model.agentorder;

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
@Table(name = "TT_TS_AGENT_ORDER_PRODUCT_REF")
public class AgentOrderProductRef implements Serializable{
	
	/**
	 * JPA needs this no-argument constructor to create instances when it loads rows, so keep it
	 * even if other constructors are added.
	 */
	public AgentOrderProductRef(){
		
	}
	
	/**
	 * First part of the composite key. LAZY means the parent is loaded only on first access, which
	 * needs an open persistence context. insertable and updatable are false, so this association
	 * itself is never used to write the ID column in INSERT or UPDATE statements.
	 */
	@Id
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="ID", nullable = false, insertable=false, updatable=false)
	private AgentOrderModal agentModal;
	
	/**
	 * With the parent and productType, completes the key: two rows under one parent must differ in
	 * sequence or in product type.
	 */
	@Id
	@Column(name="SEQUENCE")
	private int sequence;
	
	@Column(name="ORDER_TYPE")
	private int orderType;
	
	/**
	 * Third key part; a product type is stored as an int code, not as a name.
	 */
	@Id
	@Column(name="PRODUCT_TYPE")
	private int productType;
	
	@Column(name="BOOKING_REF_NO")
	private String bookingRefNo;
	
	@Column(name="TRANSACTION_ID")
	private String transactionId;
	
	@Column(name="CREATION_TIME")
	private Date creationTime;
	
	@Column(name="BOOKED_FROM")
	private int bookedFrom;
	
	@Column(name="CREATED_BY")
	private int createdBy;
	
	@Column(name="FACT_INVOICE_NO")
	private String factInvoiceNo;
	
	@Column(name="POS_OBJECT_ID")
	private String posObjectId;
	
	@Column(name="POS_TRANSACTION_ID")
	private String posTransactionId;
	
	@Column(name="FACT_INVOICE_LINK")
	private String factInvoiceLink;
	
	@Column(name="FACT_WS_COMM_FLAG")
	private int factWsCommFlag;
	
	
	
	public String getPosObjectId() {
		return posObjectId;
	}

	public void setPosObjectId(String posObjectId) {
		this.posObjectId = posObjectId;
	}

	public String getPosTransactionId() {
		return posTransactionId;
	}

	public void setPosTransactionId(String posTransactionId) {
		this.posTransactionId = posTransactionId;
	}

	public String getFactInvoiceLink() {
		return factInvoiceLink;
	}

	public void setFactInvoiceLink(String factInvoiceLink) {
		this.factInvoiceLink = factInvoiceLink;
	}

	@JsonBackReference
	public AgentOrderModal getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(AgentOrderModal agentModal) {
		this.agentModal = agentModal;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	public String getFactInvoiceNo() {
		return factInvoiceNo;
	}

	public void setFactInvoiceNo(String factInvoiceNo) {
		this.factInvoiceNo = factInvoiceNo;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getBookedFrom() {
		return bookedFrom;
	}

	public void setBookedFrom(int bookedFrom) {
		this.bookedFrom = bookedFrom;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}
	

	public int getFactWsCommFlag() {
		return factWsCommFlag;
	}

	public void setFactWsCommFlag(int factWsCommFlag) {
		this.factWsCommFlag = factWsCommFlag;
	}
	
}
