/*
 * Carries one top-up request through the web layer: the ids and amounts entered or assigned, the
 * status and error texts of the outcome, an uploaded file, and the payment request and response
 * objects. It holds no logic; each accessor reads or writes its own field, so unset numbers read 0
 * and unset references read null.
 */
package com.tt.satguruportal.topup.model;

import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;

import java.io.Serializable;

import org.springframework.web.multipart.MultipartFile;

public class TopupRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These three ids read 0 until set, which cannot be told apart from an id of 0.
	 */
	private int topupId;
	private int savedId;
	private int transId;
	private String orderId;
	private String bookingRef;
	/**
	 * A String here but an Integer on TopupEntity, so copying between the two needs a conversion.
	 */
	private String agentId;
	private String branchId;
	/**
	 * The top-up amount and the surcharge are kept apart; the bean computes no total from them.
	 */
	private double amount;
	private double surchargeAmount;
	/**
	 * Same property name as on TopupEntity, spelling included.
	 */
	private String recieptNumber;
	private String remarks;
	private int fopCustomer;
	private String transactionRef;
	private String status;
	private String errorMessage;
	private String resultExplanation;
	/**
	 * Spring's multipart upload, bound from the request.
	 */
	private MultipartFile multipartFile;
	/**
	 * Request and response objects of the payment layer, kept with the top-up they belong to.
	 */
	private PaymentRequest payRequest;
	private PaymentResponse payResponse;

	public int getTopupId() {
		return topupId;
	}

	public void setTopupId(int topupId) {
		this.topupId = topupId;
	}

	public int getSavedId() {
		return savedId;
	}

	public void setSavedId(int savedId) {
		this.savedId = savedId;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getSurchargeAmount() {
		return surchargeAmount;
	}

	public void setSurchargeAmount(double surchargeAmount) {
		this.surchargeAmount = surchargeAmount;
	}

	public String getRecieptNumber() {
		return recieptNumber;
	}

	public void setRecieptNumber(String recieptNumber) {
		this.recieptNumber = recieptNumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getFopCustomer() {
		return fopCustomer;
	}

	public void setFopCustomer(int fopCustomer) {
		this.fopCustomer = fopCustomer;
	}

	public String getTransactionRef() {
		return transactionRef;
	}

	public void setTransactionRef(String transactionRef) {
		this.transactionRef = transactionRef;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getResultExplanation() {
		return resultExplanation;
	}

	public void setResultExplanation(String resultExplanation) {
		this.resultExplanation = resultExplanation;
	}

	public MultipartFile getMultipartFile() {
		return multipartFile;
	}

	public void setMultipartFile(MultipartFile multipartFile) {
		this.multipartFile = multipartFile;
	}

	public PaymentRequest getPayRequest() {
		return payRequest;
	}

	public void setPayRequest(PaymentRequest payRequest) {
		this.payRequest = payRequest;
	}

	public PaymentResponse getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(PaymentResponse payResponse) {
		this.payResponse = payResponse;
	}

}
