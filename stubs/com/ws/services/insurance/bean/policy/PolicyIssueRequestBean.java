// Stand-in for the supplier library's policy issue request: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;

import com.ws.services.flight.config.ServiceConfigModel;

public class PolicyIssueRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceConfigModel serviceConfigModel;

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
