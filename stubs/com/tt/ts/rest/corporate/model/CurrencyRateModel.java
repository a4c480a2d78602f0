// Stand-in for the back-office library's exchange rate row (table TT_FACTS_CURR_RATE_DUMP, keyed by the accounting ids of the currencies): ROE is the rate from one currency to the other.
package com.tt.ts.rest.corporate.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_FACTS_CURR_RATE_DUMP")
public class CurrencyRateModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "FROM_CURR_ID")
	private String fromCurrencyId;

	@Column(name = "TO_CURR_ID")
	private String toCurrencyId;

	@Column(name = "ROE")
	private Double roe;

	/** '1' for the rate the portal sells at. */
	@Column(name = "FLAG_BUYER_SELLER")
	private String flagBuyerSeller;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFromCurrencyId() {
		return fromCurrencyId;
	}

	public void setFromCurrencyId(String fromCurrencyId) {
		this.fromCurrencyId = fromCurrencyId;
	}

	public String getToCurrencyId() {
		return toCurrencyId;
	}

	public void setToCurrencyId(String toCurrencyId) {
		this.toCurrencyId = toCurrencyId;
	}

	public Double getRoe() {
		return roe;
	}

	public void setRoe(Double roe) {
		this.roe = roe;
	}

	public String getFlagBuyerSeller() {
		return flagBuyerSeller;
	}

	public void setFlagBuyerSeller(String flagBuyerSeller) {
		this.flagBuyerSeller = flagBuyerSeller;
	}
}
