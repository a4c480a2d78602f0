/*
 * Plain holder for the values that go into an issued policy document and its mail: policy numbers,
 * agent reference, raw issue responses as JSON text, terms and conditions, mail body, the booking
 * and its plan mappings. There is no logic or validation. Each setter stores the given reference,
 * so a list passed in stays shared with the caller. A field that is never set reads back as null.
 */
package com.tt.satguruportal.insurance.model;

import java.util.List;

public class pdfBean {

	/**
	 * Several policy numbers can be held, one list entry per issued policy.
	 */
	private List<String> policyNumber;
	private String agentRef;
	/**
	 * Raw issue response kept as unparsed JSON text; the second JSON field below holds a separate
	 * response in the same form.
	 */
	private String issueReponseJson;
	/**
	 * Terms are held both as one string and as a list; the two fields are set independently and
	 * nothing keeps them in step.
	 */
	private String tnc;
	private List<String> tncList;
	private String mailContent;
	private String issueReponseNewJson;
	private InsuranceBookEntity bookEntity;
	/**
	 * Despite the name, this holds a list of InsuredPlanMappingEntity rows, not
	 * InsurancePlanEntity.
	 */
	private List<InsuredPlanMappingEntity> planEntity;
	

	

	public String getTnc() {
		return tnc;
	}

	public void setTnc(String tnc) {
		this.tnc = tnc;
	}

	public List<String> getTncList() {
		return tncList;
	}

	public void setTncList(List<String> tncList) {
		this.tncList = tncList;
	}

	public String getIssueReponseNewJson() {
		return issueReponseNewJson;
	}

	public void setIssueReponseNewJson(String issueReponseNewJson) {
		this.issueReponseNewJson = issueReponseNewJson;
	}

	public List<String> getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(List<String> policyNumber) {
		this.policyNumber = policyNumber;
	}

	public String getAgentRef() {
		return agentRef;
	}

	public void setAgentRef(String agentRef) {
		this.agentRef = agentRef;
	}

	public String getIssueReponseJson() {
		return issueReponseJson;
	}

	public void setIssueReponseJson(String issueReponseJson) {
		this.issueReponseJson = issueReponseJson;
	}

	public String getMailContent() {
		return mailContent;
	}

	public void setMailContent(String mailContent) {
		this.mailContent = mailContent;
	}

	public InsuranceBookEntity getBookEntity() {
		return bookEntity;
	}

	public void setBookEntity(InsuranceBookEntity bookEntity) {
		this.bookEntity = bookEntity;
	}

	public List<InsuredPlanMappingEntity> getPlanEntity() {
		return planEntity;
	}

	public void setPlanEntity(List<InsuredPlanMappingEntity> planEntity) {
		this.planEntity = planEntity;
	}

}
