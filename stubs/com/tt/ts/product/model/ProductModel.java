// Stand-in for the back-office library's product with its rule text: only the fields the portal uses.
package com.tt.ts.product.model;

import java.io.Serializable;
import java.util.Date;

public class ProductModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;

	private int status;

	private String ruleText;

	private Date ruleLastUpdated;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRuleText() {
		return ruleText;
	}

	public void setRuleText(String ruleText) {
		this.ruleText = ruleText;
	}

	public Date getRuleLastUpdated() {
		return ruleLastUpdated;
	}

	public void setRuleLastUpdated(Date ruleLastUpdated) {
		this.ruleLastUpdated = ruleLastUpdated;
	}
}
