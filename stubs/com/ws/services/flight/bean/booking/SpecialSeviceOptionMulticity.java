// Stand-in for the supplier library's special service option of one multi-city segment: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;
import java.util.List;

public class SpecialSeviceOptionMulticity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Baggage> baggageList;
	private List<MealOption> mealOptionList;
	private String origin;
	private String destination;

	public List<Baggage> getBaggageList() {
		return baggageList;
	}

	public void setBaggageList(List<Baggage> baggageList) {
		this.baggageList = baggageList;
	}

	public List<MealOption> getMealOptionList() {
		return mealOptionList;
	}

	public void setMealOptionList(List<MealOption> mealOptionList) {
		this.mealOptionList = mealOptionList;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}
}
