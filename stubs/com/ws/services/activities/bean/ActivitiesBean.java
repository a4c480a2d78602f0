// Stand-in for the supplier library's activity bean (one search result or one booked activity): only the fields the portal uses.
package com.ws.services.activities.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivitiesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityName;
	private String fromDate;
	private String toDate;
	private String rateKey;
	private String preferedLanguage;
	private String serviceLanguage;
	private List<ActivitiesPaxDetailsBean> paxDetail;
	private List<ActivitiesQuestionBean> questionList;
	private String price;
	private String currencyName;
	private double t3Markup;
	private double serviceChargePrice;
	private double discountPrice;
	private double grossPrice;
	private double totalAgencyMarkup;
	private double totalAmtToPay;
	private double priceWithT3Markup;
	private double priceWithoutServiceCharge;
	private double supplierPrice;
	private String supplierCurrency;
	private String agencyCurrency;
	private int totalResults;

	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	public String getRateKey() {
		return rateKey;
	}
	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}
	public String getPreferedLanguage() {
		return preferedLanguage;
	}
	public void setPreferedLanguage(String preferedLanguage) {
		this.preferedLanguage = preferedLanguage;
	}
	public String getServiceLanguage() {
		return serviceLanguage;
	}
	public void setServiceLanguage(String serviceLanguage) {
		this.serviceLanguage = serviceLanguage;
	}
	public List<ActivitiesPaxDetailsBean> getPaxDetail() {
		return paxDetail;
	}
	public void setPaxDetail(List<ActivitiesPaxDetailsBean> paxDetail) {
		this.paxDetail = paxDetail;
	}
	public List<ActivitiesQuestionBean> getQuestionList() {
		return questionList;
	}
	public void setQuestionList(List<ActivitiesQuestionBean> questionList) {
		this.questionList = questionList;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public double getT3Markup() {
		return t3Markup;
	}
	public void setT3Markup(double t3Markup) {
		this.t3Markup = t3Markup;
	}
	public double getServiceChargePrice() {
		return serviceChargePrice;
	}
	public void setServiceChargePrice(double serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}
	public double getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public double getGrossPrice() {
		return grossPrice;
	}
	public void setGrossPrice(double grossPrice) {
		this.grossPrice = grossPrice;
	}
	public double getTotalAgencyMarkup() {
		return totalAgencyMarkup;
	}
	public void setTotalAgencyMarkup(double totalAgencyMarkup) {
		this.totalAgencyMarkup = totalAgencyMarkup;
	}
	public double getTotalAmtToPay() {
		return totalAmtToPay;
	}
	public void setTotalAmtToPay(double totalAmtToPay) {
		this.totalAmtToPay = totalAmtToPay;
	}
	public double getPriceWithT3Markup() {
		return priceWithT3Markup;
	}
	public void setPriceWithT3Markup(double priceWithT3Markup) {
		this.priceWithT3Markup = priceWithT3Markup;
	}
	public double getPriceWithoutServiceCharge() {
		return priceWithoutServiceCharge;
	}
	public void setPriceWithoutServiceCharge(double priceWithoutServiceCharge) {
		this.priceWithoutServiceCharge = priceWithoutServiceCharge;
	}
	public double getSupplierPrice() {
		return supplierPrice;
	}
	public void setSupplierPrice(double supplierPrice) {
		this.supplierPrice = supplierPrice;
	}
	public String getSupplierCurrency() {
		return supplierCurrency;
	}
	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}
	public String getAgencyCurrency() {
		return agencyCurrency;
	}
	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}
	public int getTotalResults() {
		return totalResults;
	}
	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}

}
