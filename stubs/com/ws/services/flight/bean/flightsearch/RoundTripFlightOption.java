// Stand-in for the supplier library's round trip flight option: only the fields the portal uses.
package com.ws.services.flight.bean.flightsearch;

import java.io.Serializable;
import java.util.Comparator;

public class RoundTripFlightOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private FlightOption onwardFlightOption;
	private FlightOption returnFlightOption;
	private double totalJourneyFare;
	private double markupPrice;
	private double serviceChargePrice;
	private double discountPrice;
	private String flightOptionKey;
	private boolean multiAirline;
	private String currency;
	private double totalBaseFare;
	private double totalTax;
	private boolean multiCarrierForApplyRule;
	private double actualTotalBaseFare;
	private double actualTotalTaxFare;
	private double actualTotalFare;
	private double t3Price;
	private double totalFee;
	private double adultBaseFare;
	private double adultTax;
	private double adultFee;
	private double adultMarkupPrice;
	private double adultDiscountPrice;
	private double adultServiceChargePrice;
	private double childBaseFare;
	private double childTax;
	private double childFee;
	private double childMarkupPrice;
	private double childDiscountPrice;
	private double childServiceChargePrice;
	private double infantBaseFare;
	private double infantTax;
	private double infantFee;
	private double infantMarkupPrice;
	private double infantDiscountPrice;
	private double infantServiceChargePrice;

	public FlightOption getOnwardFlightOption() {
		return onwardFlightOption;
	}

	public void setOnwardFlightOption(FlightOption onwardFlightOption) {
		this.onwardFlightOption = onwardFlightOption;
	}

	public FlightOption getReturnFlightOption() {
		return returnFlightOption;
	}

	public void setReturnFlightOption(FlightOption returnFlightOption) {
		this.returnFlightOption = returnFlightOption;
	}

	public double getTotalJourneyFare() {
		return totalJourneyFare;
	}

	public void setTotalJourneyFare(double totalJourneyFare) {
		this.totalJourneyFare = totalJourneyFare;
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

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getFlightOptionKey() {
		return flightOptionKey;
	}

	public void setFlightOptionKey(String flightOptionKey) {
		this.flightOptionKey = flightOptionKey;
	}

	public boolean isMultiAirline() {
		return multiAirline;
	}

	public void setMultiAirline(boolean multiAirline) {
		this.multiAirline = multiAirline;
	}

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

	public boolean isMultiCarrierForApplyRule() {
		return multiCarrierForApplyRule;
	}

	public void setMultiCarrierForApplyRule(boolean multiCarrierForApplyRule) {
		this.multiCarrierForApplyRule = multiCarrierForApplyRule;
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

	public double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public double getAdultBaseFare() {
		return adultBaseFare;
	}

	public void setAdultBaseFare(double adultBaseFare) {
		this.adultBaseFare = adultBaseFare;
	}

	public double getAdultTax() {
		return adultTax;
	}

	public void setAdultTax(double adultTax) {
		this.adultTax = adultTax;
	}

	public double getAdultFee() {
		return adultFee;
	}

	public void setAdultFee(double adultFee) {
		this.adultFee = adultFee;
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

	public double getChildBaseFare() {
		return childBaseFare;
	}

	public void setChildBaseFare(double childBaseFare) {
		this.childBaseFare = childBaseFare;
	}

	public double getChildTax() {
		return childTax;
	}

	public void setChildTax(double childTax) {
		this.childTax = childTax;
	}

	public double getChildFee() {
		return childFee;
	}

	public void setChildFee(double childFee) {
		this.childFee = childFee;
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

	public double getInfantBaseFare() {
		return infantBaseFare;
	}

	public void setInfantBaseFare(double infantBaseFare) {
		this.infantBaseFare = infantBaseFare;
	}

	public double getInfantTax() {
		return infantTax;
	}

	public void setInfantTax(double infantTax) {
		this.infantTax = infantTax;
	}

	public double getInfantFee() {
		return infantFee;
	}

	public void setInfantFee(double infantFee) {
		this.infantFee = infantFee;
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

	/**
	 * Orders round trip options by total journey fare, cheapest first.
	 */
	public static final Comparator<RoundTripFlightOption> sortedFlightOptionsWithPrice = new Comparator<RoundTripFlightOption>() {
		@Override
		public int compare(RoundTripFlightOption first, RoundTripFlightOption second) {
			return Double.compare(first.getTotalJourneyFare(), second.getTotalJourneyFare());
		}
	};
}
