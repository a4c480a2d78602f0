/*
 * Maps one row of TT_TS_FB_TRANSACTION, the payment record of one booking reference, to a bean
 * with no logic beyond getters and setters. It has no mapped relations. Its booking, order and
 * gateway responses are matched by the values of FB_BOOKING_REF_NO, ORDER_ID and TRANSACTION_ID,
 * which also appear on TTFlightPGResponsesModal; TRANSACTION_ID also appears on
 * TTFlightSegmentDetail. Status and type fields are int codes and the amounts are doubles, all
 * stored as set, and callers rather than the entity fill the audit columns.
 */
package com.tt.satguruportal.flight.model.transaction;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Payment transaction of a flight booking: the gateway, the amounts and the gateway's result for
 * one booking reference of an order.
 */
@Entity
@Table(name = "TT_TS_FB_TRANSACTION")
public class TTFlightTransactionModal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the database identity, null on a new object until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer contentId;

	/**
	 * Nothing here declares this value unique. Several gateway response rows can carry the same
	 * TRANSACTION_ID.
	 */
	@Column(name = "TRANSACTION_ID")
	private String transactionId;

	@Column(name = "FB_BOOKING_REF_NO")
	private String bookingRefNo;

	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "ACCREF")
	private String accref;

	@Column(name = "BOOKER_ID")
	private int bookerId;

	/**
	 * These are int codes, and 0 is the unset default, so it cannot be told apart from a stored 0.
	 */
	@Column(name = "TRANSACTION_TYPE")
	private int transactionType;

	@Column(name = "PRODUCT_TYPE")
	private int productType;

	@Column(name = "FACTS_ID")
	private String factsId;

	@Column(name = "DOC_REFERENCE_NO")
	private String docReferenceNo;

	@Column(name = "PAYMENT_GATEWAY_ID")
	private String paymentGatewayId;

	/**
	 * The field is spelled paymentGatwayName, so its accessors are getPaymentGatwayName and
	 * setPaymentGatwayName. TTFlightPGResponsesModal uses paymentGatewayName for a column of the
	 * same name.
	 */
	@Column(name = "PAYMENT_GATEWAY_NAME")
	private String paymentGatwayName;

	@Column(name = "PAYMENT_MODE")
	private String paymentMode;

	/**
	 * This currency applies to the three amounts below.
	 */
	@Column(name = "PAYMENT_CURRENCY")
	private String paymentCurrency;

	@Column(name = "PG_SERVICE_TYPE")
	private String pgServiceType;

	@Column(name = "PAYMENT_XID")
	private String paymentXID;

	@Column(name = "TRANS_TOKEN")
	private String transToken;

	@Column(name = "TRANS_REF")
	private String transRef;

	@Column(name = "RESPONSE_CODE")
	private String responseCode;

	@Column(name = "RESPONSE_DESC")
	private String responseDesc;

	@Column(name = "RESULT")
	private String result;

	@Column(name = "RESULT_EXPLANATION")
	private String resultExplanation;

	@Column(name = "CUSTOMER_NAME")
	private String customerName;

	@Column(name = "CUSTOMER_CREDIT")
	private String customerCredit;

	@Column(name = "TXN_APPROVAL_CODE")
	private String txnApprovalCode;

	@Column(name = "FRAUD_ALERT")
	private String fraudAlert;

	@Column(name = "FRAUD_EXPLANATION")
	private String fraudExplanation;

	/**
	 * The three amounts are separate doubles, each stored as set. Nothing here derives
	 * paymentAmount or transactionAmount from totalAmount, so the three can differ.
	 */
	@Column(name = "TOTAL_AMOUNT")
	private double totalAmount;

	@Column(name = "PAYMENT_AMOUNT")
	private double paymentAmount;

	@Column(name = "TRANSACTION_AMOUNT")
	private double transactionAmount;

	/**
	 * 4 while the payment is pending, 5 when paid, 6 when it failed.
	 */
	@Column(name = "PAYMENT_STATUS")
	private int paymentStatus;

	/**
	 * Reservation status is kept apart from paymentStatus, so a row can record any payment status
	 * with any reservation status.
	 */
	@Column(name = "RESERVATION_STATUS")
	private int reservationStatus;

	@Column(name = "SUPPLIER_ID")
	private int supplierId;

	@Column(name = "SETTLEMENT_ID")
	private String settlementId;

	/**
	 * The settlement date stays null unless a caller records a settlement.
	 */
	@Column(name = "SETTLEMENT_DATE")
	private Date settlementDate;

	@Column(name = "TRANSACTION_REMARK")
	private String transactionRemark;

	@Column(name = "SESSION_ID")
	private String sessionID;

	/**
	 * With updatable = false this column is written only in the INSERT; later changes to the field
	 * are not saved.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	/**
	 * Callers set this on each change; no callback in this class updates it.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	public Integer getContentId() {
		return contentId;
	}

	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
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

	public String getAccref() {
		return accref;
	}

	public void setAccref(String accref) {
		this.accref = accref;
	}

	public int getBookerId() {
		return bookerId;
	}

	public void setBookerId(int bookerId) {
		this.bookerId = bookerId;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getFactsId() {
		return factsId;
	}

	public void setFactsId(String factsId) {
		this.factsId = factsId;
	}

	public String getDocReferenceNo() {
		return docReferenceNo;
	}

	public void setDocReferenceNo(String docReferenceNo) {
		this.docReferenceNo = docReferenceNo;
	}

	public String getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public void setPaymentGatewayId(String paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public String getPaymentGatwayName() {
		return paymentGatwayName;
	}

	public void setPaymentGatwayName(String paymentGatwayName) {
		this.paymentGatwayName = paymentGatwayName;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPaymentCurrency() {
		return paymentCurrency;
	}

	public void setPaymentCurrency(String paymentCurrency) {
		this.paymentCurrency = paymentCurrency;
	}

	public String getPgServiceType() {
		return pgServiceType;
	}

	public void setPgServiceType(String pgServiceType) {
		this.pgServiceType = pgServiceType;
	}

	public String getPaymentXID() {
		return paymentXID;
	}

	public void setPaymentXID(String paymentXID) {
		this.paymentXID = paymentXID;
	}

	public String getTransToken() {
		return transToken;
	}

	public void setTransToken(String transToken) {
		this.transToken = transToken;
	}

	public String getTransRef() {
		return transRef;
	}

	public void setTransRef(String transRef) {
		this.transRef = transRef;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseDesc() {
		return responseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultExplanation() {
		return resultExplanation;
	}

	public void setResultExplanation(String resultExplanation) {
		this.resultExplanation = resultExplanation;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerCredit() {
		return customerCredit;
	}

	public void setCustomerCredit(String customerCredit) {
		this.customerCredit = customerCredit;
	}

	public String getTxnApprovalCode() {
		return txnApprovalCode;
	}

	public void setTxnApprovalCode(String txnApprovalCode) {
		this.txnApprovalCode = txnApprovalCode;
	}

	public String getFraudAlert() {
		return fraudAlert;
	}

	public void setFraudAlert(String fraudAlert) {
		this.fraudAlert = fraudAlert;
	}

	public String getFraudExplanation() {
		return fraudExplanation;
	}

	public void setFraudExplanation(String fraudExplanation) {
		this.fraudExplanation = fraudExplanation;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public double getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(double transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public int getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * This setter accepts any int; nothing here limits it to the codes listed on the field.
	 */
	public void setPaymentStatus(int paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public int getReservationStatus() {
		return reservationStatus;
	}

	public void setReservationStatus(int reservationStatus) {
		this.reservationStatus = reservationStatus;
	}

	public int getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public String getSettlementId() {
		return settlementId;
	}

	public void setSettlementId(String settlementId) {
		this.settlementId = settlementId;
	}

	public Date getSettlementDate() {
		return settlementDate;
	}

	public void setSettlementDate(Date settlementDate) {
		this.settlementDate = settlementDate;
	}

	public String getTransactionRemark() {
		return transactionRemark;
	}

	public void setTransactionRemark(String transactionRemark) {
		this.transactionRemark = transactionRemark;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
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
