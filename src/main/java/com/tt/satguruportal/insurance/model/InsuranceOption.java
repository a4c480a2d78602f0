/*
 * Serializable bean for one priced insurance plan as the portal offers and books it. The policy
 * request builder reads only its id, which becomes the product code of each policy. The price
 * check before payment compares the submitted option with a copy kept in the HTTP session under
 * the option id, using the currency and the converted price line.
 */
package com.tt.satguruportal.insurance.model;

import com.ws.services.insurance.bean.product.InsuredPriceDetail;
import com.ws.services.insurance.bean.product.PriceDetail;

import java.io.Serializable;
import java.util.List;

/**
 * One priced insurance plan offered to the agent: the plan and its insurer, the consolidated
 * price and the price per insured, in the supplier's currency with its exchange rate.
 */
public class InsuranceOption implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Doubles as the product code of every policy built for the plan, and, after the priced-option
	 * prefix, as the session key of its priced copy.
	 */
	private String id;

	private String name;

	/**
	 * "Travel" for the travel plan; other plans are add-ons to it.
	 */
	private String type;

	private String scope;

	private String policyWording;

	private Insurer insurer;

	private int pccId;

	/**
	 * The price check compares this, ignoring case, with the priced copy's currency. A priced copy
	 * whose currency is null accepts any value here.
	 */
	private String supplierCurrency;

	private Double exchangeRate;

	/**
	 * The price check uses the entry whose type is ConvertedCurrency in any case, or else the
	 * first entry. A null or empty list fails the check.
	 */
	private List<PriceDetail> consolidatedPriceDetail;

	private List<InsuredPriceDetail> insuredPriceDetailList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getPolicyWording() {
		return policyWording;
	}

	public void setPolicyWording(String policyWording) {
		this.policyWording = policyWording;
	}

	public Insurer getInsurer() {
		return insurer;
	}

	public void setInsurer(Insurer insurer) {
		this.insurer = insurer;
	}

	public int getPccId() {
		return pccId;
	}

	public void setPccId(int pccId) {
		this.pccId = pccId;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public List<PriceDetail> getConsolidatedPriceDetail() {
		return consolidatedPriceDetail;
	}

	public void setConsolidatedPriceDetail(List<PriceDetail> consolidatedPriceDetail) {
		this.consolidatedPriceDetail = consolidatedPriceDetail;
	}

	public List<InsuredPriceDetail> getInsuredPriceDetailList() {
		return insuredPriceDetailList;
	}

	public void setInsuredPriceDetailList(List<InsuredPriceDetail> insuredPriceDetailList) {
		this.insuredPriceDetailList = insuredPriceDetailList;
	}

	/**
	 * The insurer that issues the plan.
	 */
	public static class Insurer implements Serializable {

		private static final long serialVersionUID = 1L;

		private String insurerName;

		public String getInsurerName() {
			return insurerName;
		}

		public void setInsurerName(String insurerName) {
			this.insurerName = insurerName;
		}
	}
}
