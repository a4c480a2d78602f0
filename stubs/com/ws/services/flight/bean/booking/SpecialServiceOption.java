// Stand-in for the supplier library's special service (baggage, meal, seat) option: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;
import java.util.List;

public class SpecialServiceOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;
	private String ssrCode;
	private String currencyCode;
	private String segmentType;
	private double actualAmount;
	private String description;
	private List<MealOption> mealOptionList;
	private String serviceType;
	private List<SeatAvailabilityMatrix> seatMatrixList;
	private List<Baggage> baggageList;
	private boolean commissionable;
	private int ssrCategory;
	private List<SpecialSeviceOptionMulticity> specialSeviceOptionMulticities;
	private String chargeComment;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSsrCode() {
		return ssrCode;
	}

	public void setSsrCode(String ssrCode) {
		this.ssrCode = ssrCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(String segmentType) {
		this.segmentType = segmentType;
	}

	public double getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(double actualAmount) {
		this.actualAmount = actualAmount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<MealOption> getMealOptionList() {
		return mealOptionList;
	}

	public void setMealOptionList(List<MealOption> mealOptionList) {
		this.mealOptionList = mealOptionList;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public List<SeatAvailabilityMatrix> getSeatMatrixList() {
		return seatMatrixList;
	}

	public void setSeatMatrixList(List<SeatAvailabilityMatrix> seatMatrixList) {
		this.seatMatrixList = seatMatrixList;
	}

	public List<Baggage> getBaggageList() {
		return baggageList;
	}

	public void setBaggageList(List<Baggage> baggageList) {
		this.baggageList = baggageList;
	}

	public boolean isCommissionable() {
		return commissionable;
	}

	public void setCommissionable(boolean commissionable) {
		this.commissionable = commissionable;
	}

	public int getSSRCategory() {
		return ssrCategory;
	}

	public void setSSRCategory(int ssrCategory) {
		this.ssrCategory = ssrCategory;
	}

	public List<SpecialSeviceOptionMulticity> getSpecialSeviceOptionMulticities() {
		return specialSeviceOptionMulticities;
	}

	public void setSpecialSeviceOptionMulticities(List<SpecialSeviceOptionMulticity> specialSeviceOptionMulticities) {
		this.specialSeviceOptionMulticities = specialSeviceOptionMulticities;
	}

	public String getChargeComment() {
		return chargeComment;
	}

	public void setChargeComment(String chargeComment) {
		this.chargeComment = chargeComment;
	}
}
