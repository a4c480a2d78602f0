// Stand-in for the supplier library's issued policy details: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PolicyInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String policyNumber;
	private String productCode;
	private String transactionReference;
	private String policyRulesURL;

	public String getPolicyNumber() {
		return policyNumber;
	}
	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getTransactionReference() {
		return transactionReference;
	}
	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}
	public String getPolicyRulesURL() {
		return policyRulesURL;
	}
	public void setPolicyRulesURL(String policyRulesURL) {
		this.policyRulesURL = policyRulesURL;
	}

}
