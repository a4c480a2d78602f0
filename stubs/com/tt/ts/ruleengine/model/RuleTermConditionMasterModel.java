// Stand-in for the back-office library's terms and conditions row: the text printed on the mails of a product for one mail event, in one country (every country when 0).
package com.tt.ts.ruleengine.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "TT_TS_RULE_TERM_CONDITION")
public class RuleTermConditionMasterModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/** The product type as the order's product references name it (0 flight, 1 hotel, 3 insurance). */
	@Column(name = "PRODUCT_TYPE")
	private Integer productType;

	@Column(name = "EMAIL_EVENT_TYPE")
	private Integer emailEventType;

	@Column(name = "COUNTRY_ID")
	private Integer countryId;

	@Lob
	@Column(name = "TERM_CONDITION")
	private String termCondition;

	@Column(name = "STATUS")
	private Integer status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public Integer getEmailEventType() {
		return emailEventType;
	}

	public void setEmailEventType(Integer emailEventType) {
		this.emailEventType = emailEventType;
	}

	public Integer getCountryId() {
		return countryId;
	}

	public void setCountryId(Integer countryId) {
		this.countryId = countryId;
	}

	public String getTermCondition() {
		return termCondition;
	}

	public void setTermCondition(String termCondition) {
		this.termCondition = termCondition;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
