// Stand-in for the supplier library's issued insurance policy: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Policy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;
	private List<Insured> insured;
	private PolicyInformation policyInformation;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public List<Insured> getInsured() {
		return insured;
	}
	public void setInsured(List<Insured> insured) {
		this.insured = insured;
	}
	public PolicyInformation getPolicyInformation() {
		return policyInformation;
	}
	public void setPolicyInformation(PolicyInformation policyInformation) {
		this.policyInformation = policyInformation;
	}

}
