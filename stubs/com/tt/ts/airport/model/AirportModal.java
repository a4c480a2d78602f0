// Stand-in for the back-office library's airport (table TT_AIRPORT_DETAILS, with the names and codes of its
// city and country read from TT_CITY and TT_COUNTRY): only the fields the portal uses.
package com.tt.ts.airport.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;

@Entity
@Table(name = "TT_AIRPORT_DETAILS")
public class AirportModal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "AIRPORT_ID")
	private int airportId;

	@Column(name = "AIRPORT_NAME")
	private String airportName;

	@Column(name = "AIRPORT_CODE")
	private String airportCode;

	@Column(name = "CITY_ID")
	private int cityId;

	@Formula("(SELECT C.CITY_NAME FROM TT_CITY C WHERE C.CITY_ID = CITY_ID)")
	private String cityName;

	// The portal reads the city code into this field (see its airport look-ups by code).
	@Formula("(SELECT C.CITY_CODE FROM TT_CITY C WHERE C.CITY_ID = CITY_ID)")
	private String updatedCityName;

	@Column(name = "COUNTRY_ID")
	private int countryID;

	@Formula("(SELECT K.COUNTRY_NAME FROM TT_COUNTRY K WHERE K.COUNTRY_ID = COUNTRY_ID)")
	private String countryName;

	// The portal reads the country code into this field (see its airport look-ups by code).
	@Formula("(SELECT K.COUNTRY_CODE FROM TT_COUNTRY K WHERE K.COUNTRY_ID = COUNTRY_ID)")
	private String updatedCountryName;

	@Column(name = "GMT")
	private double gmt;

	@Column(name = "FLIGHT_SUPPLIER_ID")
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
