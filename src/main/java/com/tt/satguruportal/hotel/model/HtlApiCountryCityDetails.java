/*
 * Maps one place as a given supplier codes it: the supplier, the country and city codes with their
 * names, and a further common city name. Plain getters and setters; nothing in the mapping stops
 * the same city appearing under several suppliers or twice under one.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Country and city codes of one place at one hotel supplier.
 */
@Entity
@Table(name = "TT_HTL_CITIES")
public class HtlApiCountryCityDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so 0 until the identity column supplies a value on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private int id;

	/**
	 * Column SUPPLIER_CODE, but the field is named suppCode, so queries written against the entity
	 * must use suppCode.
	 */
	@Column(name = "SUPPLIER_CODE")
	private String suppCode;

	@Column(name = "COUNTRY_CODE")
	private String countryCode;

	@Column(name = "COUNTRY_NAME")
	private String countryName;

	@Column(name = "CITY_CODE")
	private String cityCode;

	@Column(name = "CITY_NAME")
	private String cityName;

	/**
	 * Kept apart from cityName and stored as given; nothing here derives one from the other.
	 */
	@Column(name = "COMMON_CITY_NAME")
	private String commonCityName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSuppCode() {
		return suppCode;
	}

	public void setSuppCode(String suppCode) {
		this.suppCode = suppCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCommonCityName() {
		return commonCityName;
	}

	public void setCommonCityName(String commonCityName) {
		this.commonCityName = commonCityName;
	}

}
