// Stand-in for the supplier library's service request wrapper: only the fields the portal uses.
package com.ws.interaction.beans;

import java.io.Serializable;

public class ServiceRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object requestBean;
	private String productType;
	private String serviceName;

	public Object getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(Object requestBean) {
		this.requestBean = requestBean;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
