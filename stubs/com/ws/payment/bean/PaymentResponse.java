// Stand-in for the payment library's payment response: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String transactionID;
	private String resultExplanation;
	private List<PGResponse> pgResponseList;
	private String paymentAmount;
	private boolean success;
	private String paymentGatewayId;
	private String txnApprovalCode;
	private String fraudAlert;
	private String fraudExplnation;
	private String customerName;
	private String transactionToken;
	private String result;
	private PaymentRequest paymentRequest;
	private String orderId;
	private String pgPostURL;
	private String xid;
	private String pgParams;
	private String returnURL;
	private int transContentId;
	private String errorMsg;
	private String bookingRefId;
	private boolean supplierCardPayment;
	private boolean markDownCase;
	private double uccfTxnCharge;
	private int uccfTxnOn;
	private double bspAdultComssionAmount;
	private double bspAdultComssionPercentage;
	private int bspAdultComssionOn;
	private double bspChildComssionAmount;
	private double bspChildComssionPercentage;
	private int bspChildComssionOn;
	private String paymentMode;
	private boolean uccfPayment;

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getResultExplanation() {
		return resultExplanation;
	}

	public void setResultExplanation(String resultExplanation) {
		this.resultExplanation = resultExplanation;
	}

	public List<PGResponse> getPgResponseList() {
		return pgResponseList;
	}

	public void setPgResponseList(List<PGResponse> pgResponseList) {
		this.pgResponseList = pgResponseList;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public void setPaymentGatewayId(String paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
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

	public String getFraudExplnation() {
		return fraudExplnation;
	}

	public void setFraudExplnation(String fraudExplnation) {
		this.fraudExplnation = fraudExplnation;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getTransactionToken() {
		return transactionToken;
	}

	public void setTransactionToken(String transactionToken) {
		this.transactionToken = transactionToken;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public PaymentRequest getPaymentRequest() {
		return paymentRequest;
	}

	public void setPaymentRequest(PaymentRequest paymentRequest) {
		this.paymentRequest = paymentRequest;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPGPostURL() {
		return pgPostURL;
	}

	public void setPGPostURL(String pgPostURL) {
		this.pgPostURL = pgPostURL;
	}

	public String getXid() {
		return xid;
	}

	public void setXid(String xid) {
		this.xid = xid;
	}

	public String getPGParams() {
		return pgParams;
	}

	public void setPGParams(String pgParams) {
		this.pgParams = pgParams;
	}

	public String getReturnURL() {
		return returnURL;
	}

	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	public int getTransContentId() {
		return transContentId;
	}

	public void setTransContentId(int transContentId) {
		this.transContentId = transContentId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getBookingRefId() {
		return bookingRefId;
	}

	public void setBookingRefId(String bookingRefId) {
		this.bookingRefId = bookingRefId;
	}

	public boolean isSupplierCardPayment() {
		return supplierCardPayment;
	}

	public void setSupplierCardPayment(boolean supplierCardPayment) {
		this.supplierCardPayment = supplierCardPayment;
	}

	public boolean isMarkDownCase() {
		return markDownCase;
	}

	public void setMarkDownCase(boolean markDownCase) {
		this.markDownCase = markDownCase;
	}

	public double getUccfTxnCharge() {
		return uccfTxnCharge;
	}

	public void setUccfTxnCharge(double uccfTxnCharge) {
		this.uccfTxnCharge = uccfTxnCharge;
	}

	public int getUccfTxnOn() {
		return uccfTxnOn;
	}

	public void setUccfTxnOn(int uccfTxnOn) {
		this.uccfTxnOn = uccfTxnOn;
	}

	public double getBspAdultComssionAmount() {
		return bspAdultComssionAmount;
	}

	public void setBspAdultComssionAmount(double bspAdultComssionAmount) {
		this.bspAdultComssionAmount = bspAdultComssionAmount;
	}

	public double getBspAdultComssionPercentage() {
		return bspAdultComssionPercentage;
	}

	public void setBspAdultComssionPercentage(double bspAdultComssionPercentage) {
		this.bspAdultComssionPercentage = bspAdultComssionPercentage;
	}

	public int getBspAdultComssionOn() {
		return bspAdultComssionOn;
	}

	public void setBspAdultComssionOn(int bspAdultComssionOn) {
		this.bspAdultComssionOn = bspAdultComssionOn;
	}

	public double getBspChildComssionAmount() {
		return bspChildComssionAmount;
	}

	public void setBspChildComssionAmount(double bspChildComssionAmount) {
		this.bspChildComssionAmount = bspChildComssionAmount;
	}

	public double getBspChildComssionPercentage() {
		return bspChildComssionPercentage;
	}

	public void setBspChildComssionPercentage(double bspChildComssionPercentage) {
		this.bspChildComssionPercentage = bspChildComssionPercentage;
	}

	public int getBspChildComssionOn() {
		return bspChildComssionOn;
	}

	public void setBspChildComssionOn(int bspChildComssionOn) {
		this.bspChildComssionOn = bspChildComssionOn;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public boolean isUCCFPayment() {
		return uccfPayment;
	}

	public void setUCCFPayment(boolean uccfPayment) {
		this.uccfPayment = uccfPayment;
	}
}
