// Stand-in for the payment library's refund request: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;

public class RefundTokenInputBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyToken;
	private String request;
	private String transactionToken;
	private String refundAmount;
	private String refundDetails;

	public String getCompanyToken() {
		return companyToken;
	}

	public void setCompanyToken(String companyToken) {
		this.companyToken = companyToken;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getTransactionToken() {
		return transactionToken;
	}

	public void setTransactionToken(String transactionToken) {
		this.transactionToken = transactionToken;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundDetails() {
		return refundDetails;
	}

	public void setRefundDetails(String refundDetails) {
		this.refundDetails = refundDetails;
	}
}
