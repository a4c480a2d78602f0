/*
 * Carries one insurance booking through the portal as a plain bean that extends BookingRequestBean
 * with the insured passengers, the chosen options, widget data, the payment request and response,
 * issued policy data, references and totals. Nothing here is persisted or computed; callers fill
 * and read every field through the accessors. Several values are held twice, once as an object and
 * once as a JSON string: passengerList and passengerJson, insuranceOption and insuranceOptionJson,
 * paymentResponse and payResponse, policyIssueResponseBean and issueReponseJson. Nothing in this
 * class keeps each pair in step, so whoever sets one side must also set the other.
 */
package com.tt.satguruportal.insurance.model;

import com.tt.satguru.booking.BookingRequestBean;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class InsuranceBooking extends BookingRequestBean {

	@JsonIgnore
	private String requestBean;
	@JsonIgnore
	private String insuranceOptionJson;
	
	/**
	 * passengerList and insuranceOption start null, unlike the String lists below, so a caller
	 * must set them or check for null before iterating.
	 */
	private List<InsuredBean> passengerList;
	private InsuranceWidget insuranceWidget;
	private String passengerJson;
	private String creditLimit;
	/**
	 * The four String lists start empty, so a fresh bean can be appended to straight away. Their
	 * setters store the caller's list itself, so later changes to that list show through here, and
	 * passing null replaces the empty list with null.
	 */
	private List<String> productId = new ArrayList<String>();
	private List<String> issueResponse = new ArrayList<String>();
	private List<String> policyNumber = new ArrayList<String>();
	private List<String> transactionReference = new ArrayList<String>();
	private Integer savedId;
	
	private String refId;
	private String insuranceBookingRef;

	private List<InsuranceOption> insuranceOption;
	private String issueReponseJson;
	/**
	 * Starts at 0.0, so getTotalAmount is non-null on a new bean. onFlyMarkup has no initial value
	 * and stays null until set, which throws if it is unboxed into arithmetic.
	 */
	private Double totalAmount=0.0;
	
	private String transactionId;
	/**
	 * Primitive, so transId and agentOrderModalId read as 0 when never set, and that cannot be
	 * told apart from a real value of 0.
	 */
	private int transId;
	private PaymentResponse paymentResponse;
	private String payResponse;
	private String payRequest;
	private Double onFlyMarkup;
	/**
	 * updateFlag, paymentStatus and the later policyIssued are primitive booleans, so each reads
	 * false until a setter changes it.
	 */
	private boolean updateFlag;
	private String agentOrderRef;
	private String status;
	private int agentOrderModalId; 
	private boolean paymentStatus;
	private String errorMsg;
	/**
	 * A primitive double that is 0.0 until set, while totalAmount and onFlyMarkup are boxed and
	 * may be null.
	 */
	private double surchargeAmount;
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	public PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public void setPaymentResponse(PaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
	}

	public String getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(String payResponse) {
		this.payResponse = payResponse;
	}

	public String getPayRequest() {
		return payRequest;
	}

	public void setPayRequest(String payRequest) {
		this.payRequest = payRequest;
	}

	private String insuranceBookingJson;
	private PolicyIssueResponseBean policyIssueResponseBean; 
	private String currency;
	private boolean policyIssued;

	/**
	 * Overrides the superclass accessor, so code holding a BookingRequestBean reference reads and
	 * writes this class's own currency field.
	 */
	@Override
	public String getCurrency() {
		return currency;
	}

	@Override
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(String requestBean) {
		this.requestBean = requestBean;
	}
	public InsuranceWidget getInsuranceWidget() {
		return insuranceWidget;
	}
	public void setInsuranceWidget(InsuranceWidget insuranceWidget) {
		this.insuranceWidget = insuranceWidget;
	}
	public String getPassengerJson() {
		return passengerJson;
	}
	public void setPassengerJson(String passengerJson) {
		this.passengerJson = passengerJson;
	}
	public String getCreditLimit() {
		return creditLimit;
	}
	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}
	public String getInsuranceOptionJson() {
		return insuranceOptionJson;
	}
	public void setInsuranceOptionJson(String insuranceOptionJson) {
		this.insuranceOptionJson = insuranceOptionJson;
	}
	public List<InsuredBean> getPassengerList() {
		return passengerList;
	}
	public void setPassengerList(List<InsuredBean> passengerList) {
		this.passengerList = passengerList;
	}
	public List<String> getProductId() {
		return productId;
	}
	public void setProductId(List<String> productId) {
		this.productId = productId;
	}
	public List<String> getIssueResponse() {
		return issueResponse;
	}
	public void setIssueResponse(List<String> issueResponse) {
		this.issueResponse = issueResponse;
	}
	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}
	public Integer getSavedId() {
		return savedId;
	}
	public void setSavedId(Integer savedId) {
		this.savedId = savedId;
	}
	public List<String> getPolicyNumber() {
		return policyNumber;
	}
	public void setPolicyNumber(List<String> policyNumber) {
		this.policyNumber = policyNumber;
	}
	public List<String> getTransactionReference() {
		return transactionReference;
	}
	public void setTransactionReference(List<String> transactionReference) {
		this.transactionReference = transactionReference;
	}
	public List<InsuranceOption> getInsuranceOption() {
		return insuranceOption;
	}
	public void setInsuranceOption(List<InsuranceOption> insuranceOption) {
		this.insuranceOption = insuranceOption;
	}
	public String getIssueReponseJson() {
		return issueReponseJson;
	}
	public void setIssueReponseJson(String issueReponseJson) {
		this.issueReponseJson = issueReponseJson;
	}
	public String getInsuranceBookingRef() {
		return insuranceBookingRef;
	}
	public void setInsuranceBookingRef(String insuranceBookingRef) {
		this.insuranceBookingRef = insuranceBookingRef;
	}
	public Double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public boolean isPolicyIssued() {
		return policyIssued;
	}

	public void setPolicyIssued(boolean policyIssued) {
		this.policyIssued = policyIssued;
	}


	public Double getOnFlyMarkup() {
		return onFlyMarkup;
	}

	public void setOnFlyMarkup(Double onFlyMarkup) {
		this.onFlyMarkup = onFlyMarkup;
	}

	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getAgentOrderModalId() {
		return agentOrderModalId;
	}

	public void setAgentOrderModalId(int agentOrderModalId) {
		this.agentOrderModalId = agentOrderModalId;
	}

	public boolean isPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(boolean paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getAgentOrderRef() {
		return agentOrderRef;
	}

	public void setAgentOrderRef(String agentOrderRef) {
		this.agentOrderRef = agentOrderRef;
	}

	public PolicyIssueResponseBean getPolicyIssueResponseBean() {
		return policyIssueResponseBean;
	}

	public void setPolicyIssueResponseBean(PolicyIssueResponseBean policyIssueResponseBean) {
		this.policyIssueResponseBean = policyIssueResponseBean;
	}

	public String getInsuranceBookingJson() {
		return insuranceBookingJson;
	}

	public void setInsuranceBookingJson(String insuranceBookingJson) {
		this.insuranceBookingJson = insuranceBookingJson;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public double getSurchargeAmount() {
		return surchargeAmount;
	}

	public void setSurchargeAmount(double surchargeAmount) {
		this.surchargeAmount = surchargeAmount;
	}

}
