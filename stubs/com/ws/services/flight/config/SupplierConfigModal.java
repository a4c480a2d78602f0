// Stand-in for the supplier library's supplier configuration: only the fields the portal uses.
package com.ws.services.flight.config;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class SupplierConfigModal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String supplierName;
	private int pccId;
	private List<GDSDealCodeModel> dealCodes;
	private String pccType;
	private List<OrganizationTicketPccModal> organizationTicketPccModels;
	private int supplierId;
	private String credentialType;
	private Set<String> countriesNameSet;
	private Set<String> citiesName;
	private List<CredentialConfigModel> credential;
	private String supplierCurrency;
	private double currencyConversionRate;
	private boolean currencyRateFound;

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public int getPccId() {
		return pccId;
	}

	public void setPccId(int pccId) {
		this.pccId = pccId;
	}

	public List<GDSDealCodeModel> getDealCodes() {
		return dealCodes;
	}

	public void setDealCodes(List<GDSDealCodeModel> dealCodes) {
		this.dealCodes = dealCodes;
	}

	public String getPccType() {
		return pccType;
	}

	public void setPccType(String pccType) {
		this.pccType = pccType;
	}

	public List<OrganizationTicketPccModal> getOrganizationTicketPccModels() {
		return organizationTicketPccModels;
	}

	public void setOrganizationTicketPccModels(List<OrganizationTicketPccModal> organizationTicketPccModels) {
		this.organizationTicketPccModels = organizationTicketPccModels;
	}

	public int getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public String getCredentialType() {
		return credentialType;
	}

	public void setCredentialType(String credentialType) {
		this.credentialType = credentialType;
	}

	public Set<String> getCountriesNameSet() {
		return countriesNameSet;
	}

	public void setCountriesNameSet(Set<String> countriesNameSet) {
		this.countriesNameSet = countriesNameSet;
	}

	public Set<String> getCitiesName() {
		return citiesName;
	}

	public void setCitiesName(Set<String> citiesName) {
		this.citiesName = citiesName;
	}

	public List<CredentialConfigModel> getCredential() {
		return credential;
	}

	public void setCredential(List<CredentialConfigModel> credential) {
		this.credential = credential;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public double getCurrencyConversionRate() {
		return currencyConversionRate;
	}

	public void setCurrencyConversionRate(double currencyConversionRate) {
		this.currencyConversionRate = currencyConversionRate;
	}

	public boolean isCurrencyRateFound() {
		return currencyRateFound;
	}

	public void setCurrencyRateFound(boolean currencyRateFound) {
		this.currencyRateFound = currencyRateFound;
	}
}
