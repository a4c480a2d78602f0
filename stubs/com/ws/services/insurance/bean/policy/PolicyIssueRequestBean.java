// Stand-in for the supplier library's policy issue request: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class PolicyIssueRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceConfigModel serviceConfigModel;
	private String currency;
	private TravelInformation travelInformation;
	private List<Policy> policies;

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public TravelInformation getTravelInformation() {
		return travelInformation;
	}
	public void setTravelInformation(TravelInformation travelInformation) {
		this.travelInformation = travelInformation;
	}
	public List<Policy> getPolicies() {
		return policies;
	}
	public void setPolicies(List<Policy> policies) {
		this.policies = policies;
	}

}
