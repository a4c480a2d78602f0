// Stand-in for the back-office library's currency (table TT_CURRENCY): only the fields the portal uses.
package com.tt.ts.currency.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_CURRENCY")
public class CurrencyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CURRENCY_ID")
	private int currencyId;

	@Column(name = "CURRENCY_CODE")
	private String currencyCode;

	@Column(name = "FACTS_OBJECT_ID")
	private String factsObjectId;

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getFactsObjectId() {
		return factsObjectId;
	}

	public void setFactsObjectId(String factsObjectId) {
		this.factsObjectId = factsObjectId;
	}
}
