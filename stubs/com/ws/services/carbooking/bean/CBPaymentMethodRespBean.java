// Stand-in for the supplier library's car payment method list response: only the fields the portal uses.
package com.ws.services.carbooking.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CBPaymentMethodRespBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CBPaymentMethodBean> paymentMethodList;

	public List<CBPaymentMethodBean> getPaymentMethodList() {
		return paymentMethodList;
	}
	public void setPaymentMethodList(List<CBPaymentMethodBean> paymentMethodList) {
		this.paymentMethodList = paymentMethodList;
	}

}
