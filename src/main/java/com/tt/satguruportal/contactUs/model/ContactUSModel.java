/*
 * Keeps a branch's contact fields as plain text: every field is a String with a matching getter
 * and setter, none of which checks, trims or converts what it is given.
 */
package com.tt.satguruportal.contactUs.model;

import java.io.Serializable;

/**
 * Contact details of a branch, as shown on the contact page.
 */
public class ContactUSModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is kept as text rather than a number, so whatever form the source gives it stays
	 * unchanged here.
	 */
	private String id;
	private String address;
	private String address2;
	private String zipcode;
	private String cityName;
	private String stateName;
	private String countryName;
	private String email;
	private String fax;
	private String phone;
	/**
	 * Latitude and longitude are strings, not numbers: nothing in this class parses or
	 * range-checks them, so a reader gets back exactly the text that was set, null included.
	 */
	private String latitude;
	private String longitude;
	/**
	 * admin is stored as given; no code in this class reads or derives it.
	 */
	private String admin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAdmin() {
		return admin;
	}

	/**
	 * Like every setter here, this accepts null and empty values without complaint.
	 */
	public void setAdmin(String admin) {
		this.admin = admin;
	}

}
