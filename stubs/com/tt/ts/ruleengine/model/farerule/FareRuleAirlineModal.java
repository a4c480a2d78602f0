// Stand-in for the back-office library's airline of a fare rule (table TT_TS_FARE_RULE_AIRLINE): only the fields the portal uses.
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
 * JPA entity for one airline of a fare rule, linked by the lazy FARE_RULE_ID column; Jackson
 * leaves that back reference out of JSON.
 */
@Entity
@Table(name = "TT_TS_FARE_RULE_AIRLINE")
public class FareRuleAirlineModal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FARE_RULE_ID")
	@JsonBackReference
	private FareRuleMasterModel fareRuleMasterModal;

	@Column(name = "AIRLINE_ID")
	private int airlineId;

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

	public int getAirlineId() {
		return airlineId;
	}

	public void setAirlineId(int airlineId) {
		this.airlineId = airlineId;
	}
}
