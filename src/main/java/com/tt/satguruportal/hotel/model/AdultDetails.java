/*
 * Holds one adult guest's entered details as a plain serializable bean that Jackson fills from
 * JSON and other layers read through its accessors. The details cover name, contact, nationality,
 * birth date, company, address and optional traveller and corporate ids. Every text value,
 * including age and date of birth, stays an unparsed String, so any validation or format rule
 * belongs to the code that reads it.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of failing the bind, so clients may send extra fields;
 * this is the Jackson 1 codehaus annotation, which the com.fasterxml Jackson 2 mapper does not
 * honour.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AdultDetails implements Serializable {
	
	/**
	 * Held at 1L, so serialized copies written before a field change still deserialize, with any
	 * new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private String paxId;
	private String adultTitle;
	private String adultFirstName;
	private String adultLastName;
	/**
	 * Held as text with no numeric check here, so any string, including an empty one, is accepted
	 * as an age.
	 */
	private String adultAge;
	private String adultEmail;
	private String adultMobile;
	private String adultNationality;
	private String adultNationalityCode;
	private String adultDateOfBirth;
	private String companyName;
	private String adultAddress;
	/**
	 * The field is capitalised but the accessors are getState and setState, so Jackson and bean
	 * tools see the property as "state"; the JSON key follows the accessor names, not this field.
	 */
	private String State;
	private String zipCode;
	/**
	 * Boxed Integer so an absent id stays null rather than becoming 0; unboxing it without a null
	 * check throws.
	 */
	private Integer travellerId;
	private Integer corporateId;
	
	public String getPaxId() {
		return paxId;
	}
	public void setPaxId(String paxId) {
		this.paxId = paxId;
	}
	public String getAdultTitle() {
		return adultTitle;
	}
	public void setAdultTitle(String adultTitle) {
		this.adultTitle = adultTitle;
	}
	public String getAdultFirstName() {
		return adultFirstName;
	}
	public void setAdultFirstName(String adultFirstName) {
		this.adultFirstName = adultFirstName;
	}
	public String getAdultLastName() {
		return adultLastName;
	}
	public void setAdultLastName(String adultLastName) {
		this.adultLastName = adultLastName;
	}
	public String getAdultAge() {
		return adultAge;
	}
	public void setAdultAge(String adultAge) {
		this.adultAge = adultAge;
	}
	public String getAdultEmail() {
		return adultEmail;
	}
	public void setAdultEmail(String adultEmail) {
		this.adultEmail = adultEmail;
	}
	public String getAdultMobile() {
		return adultMobile;
	}
	public void setAdultMobile(String adultMobile) {
		this.adultMobile = adultMobile;
	}
	public String getAdultNationality() {
		return adultNationality;
	}
	public void setAdultNationality(String adultNationality) {
		this.adultNationality = adultNationality;
	}
	public String getAdultDateOfBirth() {
		return adultDateOfBirth;
	}
	public void setAdultDateOfBirth(String adultDateOfBirth) {
		this.adultDateOfBirth = adultDateOfBirth;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getAdultNationalityCode() {
		return adultNationalityCode;
	}
	public void setAdultNationalityCode(String adultNationalityCode) {
		this.adultNationalityCode = adultNationalityCode;
	}
	public Integer getTravellerId() {
		return travellerId;
	}
	public void setTravellerId(Integer travellerId) {
		this.travellerId = travellerId;
	}
	public Integer getCorporateId() {
		return corporateId;
	}
	public void setCorporateId(Integer corporateId) {
		this.corporateId = corporateId;
	}
	public String getAdultAddress() {
		return adultAddress;
	}
	public void setAdultAddress(String adultAddress) {
		this.adultAddress = adultAddress;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	


}
