// Stand-in for the supplier library's insurance price request: only the fields the portal uses.
package com.ws.services.insurance.bean.product;

import java.io.Serializable;
import java.util.List;

import com.ws.services.insurance.bean.policy.Insured;
import com.ws.services.insurance.bean.policy.TravelInformation;

public class ProductPriceRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyId;
	private String branchId;
	private String countryId;
	private String currency;
	private List<Insured> insured;
	private TravelInformation travelInformation;
	private List<Object> listAgencyMarkup;
	private boolean crossSell;
	private boolean forEx;

	public String getAgencyId() {
		return agencyId;
	}
	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public List<Insured> getInsured() {
		return insured;
	}
	public void setInsured(List<Insured> insured) {
		this.insured = insured;
	}
	public TravelInformation getTravelInformation() {
		return travelInformation;
	}
	public void setTravelInformation(TravelInformation travelInformation) {
		this.travelInformation = travelInformation;
	}
	public List<Object> getListAgencyMarkup() {
		return listAgencyMarkup;
	}
	public void setListAgencyMarkup(List<Object> listAgencyMarkup) {
		this.listAgencyMarkup = listAgencyMarkup;
	}
	public boolean isCrossSell() {
		return crossSell;
	}
	public void setCrossSell(boolean crossSell) {
		this.crossSell = crossSell;
	}
	public boolean isForEx() {
		return forEx;
	}
	public void setForEx(boolean forEx) {
		this.forEx = forEx;
	}

}
