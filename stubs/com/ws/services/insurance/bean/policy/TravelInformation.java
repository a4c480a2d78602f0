// Stand-in for the supplier library's insured trip details: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;
import java.util.List;

public class TravelInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startDate;
	private String endDate;
	private String departurecountry;
	private List<CoverCountry> coverCountries;

	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getDeparturecountry() {
		return departurecountry;
	}
	public void setDeparturecountry(String departurecountry) {
		this.departurecountry = departurecountry;
	}
	public List<CoverCountry> getCoverCountries() {
		return coverCountries;
	}
	public void setCoverCountries(List<CoverCountry> coverCountries) {
		this.coverCountries = coverCountries;
	}

}
