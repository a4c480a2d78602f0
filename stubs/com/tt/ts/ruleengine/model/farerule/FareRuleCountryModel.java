// Stand-in for the back-office library's country of a fare rule, origin or destination (table TT_TS_FARE_RULE_COUNTRY): only the fields the portal uses.
package com.tt.ts.ruleengine.model.farerule;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * JPA entity for one country of a fare rule, linked by the lazy FARE_RULE_ID column that Jackson
 * leaves out of JSON.
 */
@Entity
@Table(name = "TT_TS_FARE_RULE_COUNTRY")
public class FareRuleCountryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FARE_RULE_ID")
	@JsonBackReference
	private FareRuleMasterModel fareRuleMasterModal;

	@Column(name = "COUNTRY_ID")
	private int countryId;

	@Column(name = "IS_SOURCE")
	private int isSource;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public FareRuleMasterModel getFareRuleMasterModal() {
		return fareRuleMasterModal;
	}

	public void setFareRuleMasterModal(FareRuleMasterModel fareRuleMasterModal) {
		this.fareRuleMasterModal = fareRuleMasterModal;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public int getIsSource() {
		return isSource;
	}

	public void setIsSource(int isSource) {
		this.isSource = isSource;
	}
}
