// Stand-in for the supplier library's fare of a flight option: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;
import java.util.List;

public class FlightFare implements Serializable {

	private static final long serialVersionUID = 1L;

	private String currency;
	private double totalBaseFare;
	private double totalTax;
	private double actualTotalBaseFare;
	private double actualTotalTaxFare;
	private double actualTotalFare;
	private double t3Price;
	private double discountPrice;
	private double markupPrice;
	private double agencyMarkup;
	private double agentMarkup;
	private double serviceChargePrice;
	private String fareTypeCode;
	private String cabinClass;
	private String fareType;
	private String fareSellKey;
	private double branchMarkup;
	private boolean markup;
	private boolean markdown;
	private double totalFees;
	private String corporateDealCode;
	private double adultBaseFare;
	private double adultFees;
	private double adultTax;
	private double childBaseFare;
	private double childFees;
	private double childTax;
	private double infantBaseFare;
	private double infantFees;
	private double infantTax;
	private double adultMarkupPrice;
	private double adultDiscountPrice;
	private double adultServiceChargePrice;
	private double childMarkupPrice;
	private double childDiscountPrice;
	private double childServiceChargePrice;
	private double infantMarkupPrice;
	private double infantDiscountPrice;
	private double infantServiceChargePrice;
	private List<FlightTaxBreakup> paxAdtTaxBreakup;
	private List<FlightTaxBreakup> paxChdTaxBreakup;
	private List<FlightTaxBreakup> paxInfTaxBreakup;
	private List<FlightFeesBreakup> paxAdtFeesBreakup;
	private List<FlightFeesBreakup> paxChdFeesBreakup;
	private List<FlightFeesBreakup> paxInfFeesBreakup;
	private double bundledServiceCharge;
	private double actualTotalFee;
	private String adultAllowedCheckinBaggage;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getTotalBaseFare() {
		return totalBaseFare;
	}

	public void setTotalBaseFare(double totalBaseFare) {
		this.totalBaseFare = totalBaseFare;
	}

	public double getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	public double getActualTotalBaseFare() {
		return actualTotalBaseFare;
	}

	public void setActualTotalBaseFare(double actualTotalBaseFare) {
		this.actualTotalBaseFare = actualTotalBaseFare;
	}

	public double getActualTotalTaxFare() {
		return actualTotalTaxFare;
	}

	public void setActualTotalTaxFare(double actualTotalTaxFare) {
		this.actualTotalTaxFare = actualTotalTaxFare;
	}

	public double getActualTotalFare() {
		return actualTotalFare;
	}

	public void setActualTotalFare(double actualTotalFare) {
		this.actualTotalFare = actualTotalFare;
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

	public double getMarkupPrice() {
		return markupPrice;
	}

	public void setMarkupPrice(double markupPrice) {
		this.markupPrice = markupPrice;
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

	public double getServiceChargePrice() {
		return serviceChargePrice;
	}

	public void setServiceChargePrice(double serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}

	public String getFareTypeCode() {
		return fareTypeCode;
	}

	public void setFareTypeCode(String fareTypeCode) {
		this.fareTypeCode = fareTypeCode;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public String getFareType() {
		return fareType;
	}

	public void setFareType(String fareType) {
		this.fareType = fareType;
	}

	public String getFareSellKey() {
		return fareSellKey;
	}

	public void setFareSellKey(String fareSellKey) {
		this.fareSellKey = fareSellKey;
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

	public double getTotalFees() {
		return totalFees;
	}

	public void setTotalFees(double totalFees) {
		this.totalFees = totalFees;
	}

	public String getCorporateDealCode() {
		return corporateDealCode;
	}

	public void setCorporateDealCode(String corporateDealCode) {
		this.corporateDealCode = corporateDealCode;
	}

	public double getAdultBaseFare() {
		return adultBaseFare;
	}

	public void setAdultBaseFare(double adultBaseFare) {
		this.adultBaseFare = adultBaseFare;
	}

	public double getAdultFees() {
		return adultFees;
	}

	public void setAdultFees(double adultFees) {
		this.adultFees = adultFees;
	}

	public double getAdultTax() {
		return adultTax;
	}

	public void setAdultTax(double adultTax) {
		this.adultTax = adultTax;
	}

	public double getChildBaseFare() {
		return childBaseFare;
	}

	public void setChildBaseFare(double childBaseFare) {
		this.childBaseFare = childBaseFare;
	}

	public double getChildFees() {
		return childFees;
	}

	public void setChildFees(double childFees) {
		this.childFees = childFees;
	}

	public double getChildTax() {
		return childTax;
	}

	public void setChildTax(double childTax) {
		this.childTax = childTax;
	}

	public double getInfantBaseFare() {
		return infantBaseFare;
	}

	public void setInfantBaseFare(double infantBaseFare) {
		this.infantBaseFare = infantBaseFare;
	}

	public double getInfantFees() {
		return infantFees;
	}

	public void setInfantFees(double infantFees) {
		this.infantFees = infantFees;
	}

	public double getInfantTax() {
		return infantTax;
	}

	public void setInfantTax(double infantTax) {
		this.infantTax = infantTax;
	}

	public double getAdultMarkupPrice() {
		return adultMarkupPrice;
	}

	public void setAdultMarkupPrice(double adultMarkupPrice) {
		this.adultMarkupPrice = adultMarkupPrice;
	}

	public double getAdultDiscountPrice() {
		return adultDiscountPrice;
	}

	public void setAdultDiscountPrice(double adultDiscountPrice) {
		this.adultDiscountPrice = adultDiscountPrice;
	}

	public double getAdultServiceChargePrice() {
		return adultServiceChargePrice;
	}

	public void setAdultServiceChargePrice(double adultServiceChargePrice) {
		this.adultServiceChargePrice = adultServiceChargePrice;
	}

	public double getChildMarkupPrice() {
		return childMarkupPrice;
	}

	public void setChildMarkupPrice(double childMarkupPrice) {
		this.childMarkupPrice = childMarkupPrice;
	}

	public double getChildDiscountPrice() {
		return childDiscountPrice;
	}

	public void setChildDiscountPrice(double childDiscountPrice) {
		this.childDiscountPrice = childDiscountPrice;
	}

	public double getChildServiceChargePrice() {
		return childServiceChargePrice;
	}

	public void setChildServiceChargePrice(double childServiceChargePrice) {
		this.childServiceChargePrice = childServiceChargePrice;
	}

	public double getInfantMarkupPrice() {
		return infantMarkupPrice;
	}

	public void setInfantMarkupPrice(double infantMarkupPrice) {
		this.infantMarkupPrice = infantMarkupPrice;
	}

	public double getInfantDiscountPrice() {
		return infantDiscountPrice;
	}

	public void setInfantDiscountPrice(double infantDiscountPrice) {
		this.infantDiscountPrice = infantDiscountPrice;
	}

	public double getInfantServiceChargePrice() {
		return infantServiceChargePrice;
	}

	public void setInfantServiceChargePrice(double infantServiceChargePrice) {
		this.infantServiceChargePrice = infantServiceChargePrice;
	}

	public List<FlightTaxBreakup> getPaxAdtTaxBreakup() {
		return paxAdtTaxBreakup;
	}

	public void setPaxAdtTaxBreakup(List<FlightTaxBreakup> paxAdtTaxBreakup) {
		this.paxAdtTaxBreakup = paxAdtTaxBreakup;
	}

	public List<FlightTaxBreakup> getPaxChdTaxBreakup() {
		return paxChdTaxBreakup;
	}

	public void setPaxChdTaxBreakup(List<FlightTaxBreakup> paxChdTaxBreakup) {
		this.paxChdTaxBreakup = paxChdTaxBreakup;
	}

	public List<FlightTaxBreakup> getPaxInfTaxBreakup() {
		return paxInfTaxBreakup;
	}

	public void setPaxInfTaxBreakup(List<FlightTaxBreakup> paxInfTaxBreakup) {
		this.paxInfTaxBreakup = paxInfTaxBreakup;
	}

	public List<FlightFeesBreakup> getPaxAdtFeesBreakup() {
		return paxAdtFeesBreakup;
	}

	public void setPaxAdtFeesBreakup(List<FlightFeesBreakup> paxAdtFeesBreakup) {
		this.paxAdtFeesBreakup = paxAdtFeesBreakup;
	}

	public List<FlightFeesBreakup> getPaxChdFeesBreakup() {
		return paxChdFeesBreakup;
	}

	public void setPaxChdFeesBreakup(List<FlightFeesBreakup> paxChdFeesBreakup) {
		this.paxChdFeesBreakup = paxChdFeesBreakup;
	}

	public List<FlightFeesBreakup> getPaxInfFeesBreakup() {
		return paxInfFeesBreakup;
	}

	public void setPaxInfFeesBreakup(List<FlightFeesBreakup> paxInfFeesBreakup) {
		this.paxInfFeesBreakup = paxInfFeesBreakup;
	}

	public double getBundledServiceCharge() {
		return bundledServiceCharge;
	}

	public void setBundledServiceCharge(double bundledServiceCharge) {
		this.bundledServiceCharge = bundledServiceCharge;
	}

	public double getActualTotalFee() {
		return actualTotalFee;
	}

	public void setActualTotalFee(double actualTotalFee) {
		this.actualTotalFee = actualTotalFee;
	}

	public String getAdultAllowedCheckinBaggage() {
		return adultAllowedCheckinBaggage;
	}

	public void setAdultAllowedCheckinBaggage(String adultAllowedCheckinBaggage) {
		this.adultAllowedCheckinBaggage = adultAllowedCheckinBaggage;
	}
}
