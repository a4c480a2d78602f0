// Stand-in for the back-office library's airport: only the fields the portal uses.
package com.tt.ts.airport.model;

import java.io.Serializable;

public class AirportModal implements Serializable {

	private static final long serialVersionUID = 1L;

	private int airportId;

	private String airportName;

	private String airportCode;

	private int cityId;

	private String cityName;

	private String updatedCityName;

	private int countryID;

	private String countryName;

	private String updatedCountryName;

	private double gmt;

	private String flightSupplierId;

	public int getAirportId() {
		return airportId;
	}

	public void setAirportId(int airportId) {
		this.airportId = airportId;
	}

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getUpdatedCityName() {
		return updatedCityName;
	}

	public void setUpdatedCityName(String updatedCityName) {
		this.updatedCityName = updatedCityName;
	}

	public int getCountryID() {
		return countryID;
	}

	public void setCountryID(int countryID) {
		this.countryID = countryID;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getUpdatedCountryName() {
		return updatedCountryName;
	}

	public void setUpdatedCountryName(String updatedCountryName) {
		this.updatedCountryName = updatedCountryName;
	}

	public double getGmt() {
		return gmt;
	}

	public void setGmt(double gmt) {
		this.gmt = gmt;
	}

	public String getFlightSupplierId() {
		return flightSupplierId;
	}

	public void setFlightSupplierId(String flightSupplierId) {
		this.flightSupplierId = flightSupplierId;
	}
}
