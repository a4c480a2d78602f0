// Stand-in for the supplier library's insurance price detail: only the fields the portal uses.
package com.ws.services.insurance.bean.product;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private double baseAmount;
	private double baseAmountBySupplier;
	private double markupPrice;
	private double serviceChargePrice;
	private double t3Price;
	private double discountPrice;
	private double agencyMarkup;
	private double agentMarkup;
	private double branchMarkup;
	private boolean markup;
	private boolean markdown;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public double getBaseAmount() {
		return baseAmount;
	}
	public void setBaseAmount(double baseAmount) {
		this.baseAmount = baseAmount;
	}
	public double getBaseAmountBySupplier() {
		return baseAmountBySupplier;
	}
	public void setBaseAmountBySupplier(double baseAmountBySupplier) {
		this.baseAmountBySupplier = baseAmountBySupplier;
	}
	public double getMarkupPrice() {
		return markupPrice;
	}
	public void setMarkupPrice(double markupPrice) {
		this.markupPrice = markupPrice;
	}
	public double getServiceChargePrice() {
		return serviceChargePrice;
	}
	public void setServiceChargePrice(double serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}
	public double getT3Price() {
		return t3Price;
	}
	public void setT3Price(double t3Price) {
		this.t3Price = t3Price;
	}
	public double getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public double getAgencyMarkup() {
		return agencyMarkup;
	}
	public void setAgencyMarkup(double agencyMarkup) {
		this.agencyMarkup = agencyMarkup;
	}
	public double getAgentMarkup() {
		return agentMarkup;
	}
	public void setAgentMarkup(double agentMarkup) {
		this.agentMarkup = agentMarkup;
	}
	public double getBranchMarkup() {
		return branchMarkup;
	}
	public void setBranchMarkup(double branchMarkup) {
		this.branchMarkup = branchMarkup;
	}
	public boolean isMarkup() {
		return markup;
	}
	public void setMarkup(boolean markup) {
		this.markup = markup;
	}
	public boolean isMarkdown() {
		return markdown;
	}
	public void setMarkdown(boolean markdown) {
		this.markdown = markdown;
	}

}
