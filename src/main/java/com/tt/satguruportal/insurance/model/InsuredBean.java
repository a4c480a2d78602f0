/*
 * Serializable form bean for one insured person, copied field by field into the supplier's Insured
 * when a stand-alone policy request is built. The traveller list order gives the people ids 1, 2,
 * 3, and the date of birth also yields the age that is sent.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;

/**
 * One insured person as entered on the insurance booking form.
 */
public class InsuredBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, so it may be null; the request receives it unchanged.
	 */
	private Integer paxId;

	private String companyId;

	private String title;

	private String firstname;

	private String surname;

	/**
	 * Dates are text as the form sends them.
	 */
	private String dob;

	private String passportNumber;

	private String passportExpiry;

	private String nationalID;

	private String residency;

	private String country;

	private String province;

	private String city;

	/**
	 * Address line.
	 */
	private String text;

	private String email;

	private String phoneType;

	/**
	 * Sent as the insured's number, next to phoneType, in the policy request.
	 */
	private String number;

	public Integer getPaxId() {
		return paxId;
	}

	public void setPaxId(Integer paxId) {
		this.paxId = paxId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getDob() {
		return dob;
	}

	/**
	 * Read as dd-MM-yyyy or yyyy-MM-dd, with slashes allowed and any time part after a space or T
	 * dropped. When it cannot be read, the insured's age is sent as 0.
	 */
	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public String getPassportExpiry() {
		return passportExpiry;
	}

	/**
	 * Passed to the supplier as the same text, without parsing.
	 */
	public void setPassportExpiry(String passportExpiry) {
		this.passportExpiry = passportExpiry;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public String getResidency() {
		return residency;
	}

	public void setResidency(String residency) {
		this.residency = residency;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
