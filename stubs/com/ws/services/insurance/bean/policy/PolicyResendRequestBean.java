// Stand-in for the supplier library's policy resend request: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class PolicyResendRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceConfigModel serviceConfigModel;
	private List<String> policyNumbers;
	private String filePath;

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}
	public List<String> getPolicyNumbers() {
		return policyNumbers;
	}
	public void setPolicyNumbers(List<String> policyNumbers) {
		this.policyNumbers = policyNumbers;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
