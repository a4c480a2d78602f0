// Stand-in for the supplier library's per-passenger insurance price: only the fields the portal uses.
package com.ws.services.insurance.bean.product;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceDetailPaxWise implements Serializable {

	private static final long serialVersionUID = 1L;

	private float baseAmount;

	public float getBaseAmount() {
		return baseAmount;
	}
	public void setBaseAmount(float baseAmount) {
		this.baseAmount = baseAmount;
	}

}
