// Stand-in for the back-office library's product with its rule text (table TT_PRODUCT): only the fields the portal uses.
package com.tt.ts.product.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TT_PRODUCT")
public class ProductModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "PRODUCT_ID")
	private int productId;

	@Column(name = "PRODUCT_CODE")
	private String productCode;

	@Column(name = "STATUS")
	private int status;

	@Lob
	@Column(name = "RULE_TEXT")
	private String ruleText;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "RULE_LAST_UPDATED")
	private Date ruleLastUpdated;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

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
