/*
 * Mutable, serializable holder for one link payment: callers fill it through the setters, none of
 * which validate or derive anything, so each getter returns what was last set or the Java default
 * (null, 0, 0.0).
 */
package com.tt.satguruportal.linkpayment.model;

import com.ws.payment.bean.PaymentResponse;

import java.io.Serializable;

/**
 * Payment made through a payment link: the order, the link's amount and the gateway's answer.
 */
public class LinkPaymentBean implements Serializable {

	/**
	 * A fixed version id keeps previously serialized instances readable after recompiling, as long
	 * as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String orderRef;
	private String seq;
	/**
	 * Boxed, so it stays null until set, unlike the int fields, which default to 0.
	 */
	private Integer savedId;
	private int productType;
	private String userId;
	/**
	 * Stored as a double with no rounding; totalAmount and surchargeAmount are kept separately,
	 * and nothing here adds one to the other.
	 */
	private double totalAmount;
	private double surchargeAmount;
	private String currency;
	/**
	 * Kept independently of transId; nothing ties the string and int identifiers together.
	 */
	private String transactionId;
	private int transId;
	/**
	 * payRequest and payResponse hold raw text apart from paymentResponse, and nothing here keeps
	 * them consistent.
	 */
	private String payRequest;
	private String payResponse;
	/**
	 * If this is non-null and PaymentResponse is not Serializable, serializing the bean throws
	 * NotSerializableException.
	 */
	private PaymentResponse paymentResponse;
	private String errorMsg;

	public String getOrderRef() {
		return orderRef;
	}

	public void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public Integer getSavedId() {
		return savedId;
	}

	public void setSavedId(Integer savedId) {
		this.savedId = savedId;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getSurchargeAmount() {
		return surchargeAmount;
	}

	public void setSurchargeAmount(double surchargeAmount) {
		this.surchargeAmount = surchargeAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	public String getPayRequest() {
		return payRequest;
	}

	public void setPayRequest(String payRequest) {
		this.payRequest = payRequest;
	}

	public String getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(String payResponse) {
		this.payResponse = payResponse;
	}

	public PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public void setPaymentResponse(PaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
