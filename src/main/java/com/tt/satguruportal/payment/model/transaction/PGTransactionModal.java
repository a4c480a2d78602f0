/*
 * JPA entity for a payment row in TT_TS_TRANSACTION, carrying the order and user it belongs to,
 * the amounts, raw gateway response values, settlement and accounting references, and audit
 * stamps. Its detail rows are loaded eagerly with it, and every persistence operation on it
 * cascades to them. The detail type must have a pgTransactionModal field, because the mapping
 * names that field as the owner of the link. No method here computes, validates or stamps
 * anything; every value arrives through a setter.
 */
package com.tt.satguruportal.payment.model.transaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonManagedReference;

/**
 * Payment Transaction: one payment of an order through a payment mode and gateway, with one
 * detail row per product booking it pays for. The details are the inverse side (mappedBy
 * "pgTransactionModal") and are saved with the transaction.
 */
@Entity
@Table(name = "TT_TS_TRANSACTION")
public class PGTransactionModal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Database-assigned key, so an unsaved transaction reads null here rather than 0.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer contentId;

	/**
	 * transactionId and orderId are free strings apart from the numeric contentId key, and the
	 * mapping sets no uniqueness on either.
	 */
	@Column(name = "TRANSACTION_ID")
	private String transactionId;

	@Column(name = "ORDER_ID")
	private String orderId;

	/**
	 * productType, paymentMode and paymentGatewayId are stored as plain int codes with no enum
	 * mapping, so any of them left unset persists as 0.
	 */
	@Column(name = "PRODUCT_TYPE")
	private int productType;

	@Column(name = "PAYMENT_MODE")
	private int paymentMode;

	@Column(name = "PAYMENT_GATEWAY_ID")
	private int paymentGatewayId;

	/**
	 * userId and bookerId are separate int columns, and neither is a mapped association.
	 */
	@Column(name = "USER_ID")
	private int userId;

	@Column(name = "BOOKER_ID")
	private int bookerId;

	/**
	 * The four amount fields are plain double columns with no currency of their own;
	 * paymentCurrency is the only currency value on the row.
	 */
	@Column(name = "PAYMENT_CURRENCY")
	private String paymentCurrency;

	/**
	 * The booking amount leaves out the gateway surcharge (pgServiceCharge); the total includes it.
	 */
	@Column(name = "BOOKING_AMOUNT")
	private double bookingAmount;

	/**
	 * Nothing in this class derives one amount from another, so callers must keep pgPaymentAmount,
	 * pgServiceCharge and totalAmount consistent themselves. As doubles they carry binary
	 * rounding; for example, 0.1 + 0.2 yields 0.30000000000000004, not 0.3.
	 */
	@Column(name = "PG_PAYMENT_AMOUNT")
	private double pgPaymentAmount;

	@Column(name = "PG_SERVICE_CHARGE")
	private double pgServiceCharge;

	@Column(name = "TOTAL_AMOUNT")
	private double totalAmount;

	/**
	 * 4 while the payment is pending, 5 when paid, 6 when it failed.
	 */
	@Column(name = "CURRENT_PAYMENT_STATUS")
	private int currentPaymentStatus;

	/**
	 * The response code, description, token, XID and session id are kept as raw strings that this
	 * class neither parses nor checks.
	 */
	@Column(name = "PAYMENT_RESPONSE_CODE")
	private String paymentResponseCode;

	@Column(name = "PAYMENT_RESPONSE_DESC")
	private String paymentResponseDesc;

	@Column(name = "TRANS_TOKEN")
	private String transToken;

	@Column(name = "PAYMENT_XID")
	private String paymentXID;

	@Column(name = "JSESSION_ID")
	private String jSessionID;

	/**
	 * settlementId through documentPath start null on a new transaction and change only through
	 * their setters.
	 */
	@Column(name = "SETTLEMENT_ID")
	private String settlementId;

	@Column(name = "RECON_WITH_FACT")
	private String reconWithFact;

	@Column(name = "FACTS_ID")
	private String factsId;

	@Column(name = "DOC_REFERENCE_NO")
	private String docReferenceNo;

	@Column(name = "FACTS_DOC_URL")
	private String factsDocUrl;

	@Column(name = "DOCUMENT_PATH")
	private String documentPath;

	@Column(name = "TRANSACTION_REMARK")
	private String transactionRemark;

	/**
	 * fopCustomer and fopSupplier are primitive int codes that default to 0.
	 */
	@Column(name = "FOP_CUSTOMER")
	private int fopCustomer;

	@Column(name = "FOP_SUPPLIER")
	private int fopSupplier;

	/**
	 * 1 for a corporate LPO, 2 for a B2B IBR; walletPaymentRef holds that number.
	 */
	@Column(name = "WALLET_PAYMENT_TYPE")
	private int walletPaymentType;

	@Column(name = "WALLET_PAYMENT_REF")
	private String walletPaymentRef;

	@Column(name = "PAY_MOBILE_NO")
	private String payMobileNo;

	@Column(name = "MOBILE_OPERATOR")
	private String mobileOperator;

	/**
	 * updatable = false writes the column on insert only, so changing creationTime on a loaded
	 * transaction is never sent in an update.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	/**
	 * lastModTime and lastUpdatedBy carry no such restriction and are not stamped automatically,
	 * so each update path has to set them.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	/**
	 * EAGER loads every detail row whenever a transaction is loaded. Because of mappedBy, the
	 * detail's pgTransactionModal field owns the foreign key, so a detail added to this list
	 * without that field pointing back here is saved unlinked. CascadeType.ALL carries persist,
	 * merge, remove, refresh and detach to the details.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "pgTransactionModal", cascade = CascadeType.ALL)
	private List<PGTransactionDetailsModal> pgTransactionDetailsModalList = new ArrayList<PGTransactionDetailsModal>();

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(int paymentMode) {
		this.paymentMode = paymentMode;
	}

	public int getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public void setPaymentGatewayId(int paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getBookerId() {
		return bookerId;
	}

	public void setBookerId(int bookerId) {
		this.bookerId = bookerId;
	}

	public String getPaymentCurrency() {
		return paymentCurrency;
	}

	public void setPaymentCurrency(String paymentCurrency) {
		this.paymentCurrency = paymentCurrency;
	}

	public double getBookingAmount() {
		return bookingAmount;
	}

	public void setBookingAmount(double bookingAmount) {
		this.bookingAmount = bookingAmount;
	}

	public double getPgPaymentAmount() {
		return pgPaymentAmount;
	}

	public void setPgPaymentAmount(double pgPaymentAmount) {
		this.pgPaymentAmount = pgPaymentAmount;
	}

	public double getPgServiceCharge() {
		return pgServiceCharge;
	}

	public void setPgServiceCharge(double pgServiceCharge) {
		this.pgServiceCharge = pgServiceCharge;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getCurrentPaymentStatus() {
		return currentPaymentStatus;
	}

	public void setCurrentPaymentStatus(int currentPaymentStatus) {
		this.currentPaymentStatus = currentPaymentStatus;
	}

	public String getPaymentResponseCode() {
		return paymentResponseCode;
	}

	public void setPaymentResponseCode(String paymentResponseCode) {
		this.paymentResponseCode = paymentResponseCode;
	}

	public String getPaymentResponseDesc() {
		return paymentResponseDesc;
	}

	public void setPaymentResponseDesc(String paymentResponseDesc) {
		this.paymentResponseDesc = paymentResponseDesc;
	}

	public String getTransToken() {
		return transToken;
	}

	public void setTransToken(String transToken) {
		this.transToken = transToken;
	}

	public String getPaymentXID() {
		return paymentXID;
	}

	public void setPaymentXID(String paymentXID) {
		this.paymentXID = paymentXID;
	}

	/**
	 * Bean introspection reads getjSessionID as the property jSessionID; renaming this pair
	 * changes the property name Jackson and bean tools use.
	 */
	public String getjSessionID() {
		return jSessionID;
	}

	public void setjSessionID(String jSessionID) {
		this.jSessionID = jSessionID;
	}

	public String getSettlementId() {
		return settlementId;
	}

	public void setSettlementId(String settlementId) {
		this.settlementId = settlementId;
	}

	public String getReconWithFact() {
		return reconWithFact;
	}

	public void setReconWithFact(String reconWithFact) {
		this.reconWithFact = reconWithFact;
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

	public String getFactsDocUrl() {
		return factsDocUrl;
	}

	public void setFactsDocUrl(String factsDocUrl) {
		this.factsDocUrl = factsDocUrl;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getTransactionRemark() {
		return transactionRemark;
	}

	public void setTransactionRemark(String transactionRemark) {
		this.transactionRemark = transactionRemark;
	}

	public int getFopCustomer() {
		return fopCustomer;
	}

	public void setFopCustomer(int fopCustomer) {
		this.fopCustomer = fopCustomer;
	}

	public int getFopSupplier() {
		return fopSupplier;
	}

	public void setFopSupplier(int fopSupplier) {
		this.fopSupplier = fopSupplier;
	}

	public int getWalletPaymentType() {
		return walletPaymentType;
	}

	public void setWalletPaymentType(int walletPaymentType) {
		this.walletPaymentType = walletPaymentType;
	}

	public String getWalletPaymentRef() {
		return walletPaymentRef;
	}

	public void setWalletPaymentRef(String walletPaymentRef) {
		this.walletPaymentRef = walletPaymentRef;
	}

	public String getPayMobileNo() {
		return payMobileNo;
	}

	public void setPayMobileNo(String payMobileNo) {
		this.payMobileNo = payMobileNo;
	}

	public String getMobileOperator() {
		return mobileOperator;
	}

	public void setMobileOperator(String mobileOperator) {
		this.mobileOperator = mobileOperator;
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
	 * Managed side of a Jackson reference pair. The list is written in full, and on reading,
	 * Jackson fills the matching back-reference on each detail with this transaction.
	 */
	@JsonManagedReference
	public List<PGTransactionDetailsModal> getPgTransactionDetailsModalList() {
		return pgTransactionDetailsModalList;
	}

	public void setPgTransactionDetailsModalList(List<PGTransactionDetailsModal> pgTransactionDetailsModalList) {
		this.pgTransactionDetailsModalList = pgTransactionDetailsModalList;
	}
}
