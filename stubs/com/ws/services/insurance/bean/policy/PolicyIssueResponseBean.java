// Stand-in for the supplier library's policy issue response: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PolicyIssueResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Policy> policies;
	private ErrorResponseMsg errorResponseMsg;

	public List<Policy> getPolicies() {
		return policies;
	}
	public void setPolicies(List<Policy> policies) {
		this.policies = policies;
	}
	public ErrorResponseMsg getErrorResponseMsg() {
		return errorResponseMsg;
	}
	public void setErrorResponseMsg(ErrorResponseMsg errorResponseMsg) {
		this.errorResponseMsg = errorResponseMsg;
	}

}
