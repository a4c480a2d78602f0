// Stand-in for the back-office library's payment mode: only the fields the portal uses.
package com.tt.ts.payment.model;

import java.io.Serializable;

public class PaymentMode implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer paymentModeId;

	private String paymentModeName;

	private Integer throughPg;

	public Integer getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(Integer paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public String getPaymentModeName() {
		return paymentModeName;
	}

	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}

	public Integer getThroughPg() {
		return throughPg;
	}

	public void setThroughPg(Integer throughPg) {
		this.throughPg = throughPg;
	}
}
