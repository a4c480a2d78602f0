/*
 * JPA entity for one row of TT_CAR_LOCATIONS, holding a location name with its city and country;
 * the database assigns the integer id through an identity column on insert, so a new instance
 * keeps a null id until it has been persisted.
 */
package com.tt.satguruportal.car.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A car pick-up or drop-off location with its city and country, as offered by the location
 * autosuggest.
 */
@Entity
@Table(name = "TT_CAR_LOCATIONS")
public class CarbookingLocationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "LOC_NAME")
	private String locName;

	@Column(name = "CITY_NAME")
	private String cityName;

	@Column(name = "COUNTRY_NAME")
	private String countryName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLocName() {
		return locName;
	}

	public void setLocName(String locName) {
		this.locName = locName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
