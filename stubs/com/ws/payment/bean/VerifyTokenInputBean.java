// Stand-in for the payment library's token verification request: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;

public class VerifyTokenInputBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyToken;
	private String request;
	private String transactionToken;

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
}
