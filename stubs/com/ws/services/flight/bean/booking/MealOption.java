// Stand-in for the supplier library's meal option: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;

public class MealOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mealCode;
	private String mealCharge;
	private String mealDescription;
	private String departureAiport;
	private String arrivalAiport;
	private double actualMealCharge;
	private int allocatedMeals;

	public String getMealCode() {
		return mealCode;
	}

	public void setMealCode(String mealCode) {
		this.mealCode = mealCode;
	}

	public String getMealCharge() {
		return mealCharge;
	}

	public void setMealCharge(String mealCharge) {
		this.mealCharge = mealCharge;
	}

	public String getMealDescription() {
		return mealDescription;
	}

	public void setMealDescription(String mealDescription) {
		this.mealDescription = mealDescription;
	}

	public String getDepartureAiport() {
		return departureAiport;
	}

	public void setDepartureAiport(String departureAiport) {
		this.departureAiport = departureAiport;
	}

	public String getArrivalAiport() {
		return arrivalAiport;
	}

	public void setArrivalAiport(String arrivalAiport) {
		this.arrivalAiport = arrivalAiport;
	}

	public double getActualMealCharge() {
		return actualMealCharge;
	}

	public void setActualMealCharge(double actualMealCharge) {
		this.actualMealCharge = actualMealCharge;
	}

	public int getAllocatedMeals() {
		return allocatedMeals;
	}

	public void setAllocatedMeals(int allocatedMeals) {
		this.allocatedMeals = allocatedMeals;
	}
}
