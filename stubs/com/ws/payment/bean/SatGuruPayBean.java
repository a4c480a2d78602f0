// Stand-in for the payment library's gateway answer for verify and refund calls: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;

public class SatGuruPayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String resultExplanation;
	private RefundsBean refundsBean;
	private String transactionToken;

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

	public RefundsBean getRefundsBean() {
		return refundsBean;
	}

	public void setRefundsBean(RefundsBean refundsBean) {
		this.refundsBean = refundsBean;
	}

	public String getTransactionToken() {
		return transactionToken;
	}

	public void setTransactionToken(String transactionToken) {
		this.transactionToken = transactionToken;
	}
}
