// Stand-in for the payment library's single refund entry: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;

public class RefundBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String refundAmount;
	private String refundCurrency;
	private String refundDetails;
	private String refundStatus;

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundCurrency() {
		return refundCurrency;
	}

	public void setRefundCurrency(String refundCurrency) {
		this.refundCurrency = refundCurrency;
	}

	public String getRefundDetails() {
		return refundDetails;
	}

	public void setRefundDetails(String refundDetails) {
		this.refundDetails = refundDetails;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
}
