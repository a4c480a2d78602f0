// Stand-in for the supplier library's service configuration: only the fields the portal uses.
package com.ws.services.flight.config;

import java.io.Serializable;
import java.util.List;

public class ServiceConfigModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SupplierConfigModal> supplier;
	private String currencyCode;
	private String productName;

	public List<SupplierConfigModal> getSupplier() {
		return supplier;
	}

	public void setSupplier(List<SupplierConfigModal> supplier) {
		this.supplier = supplier;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
