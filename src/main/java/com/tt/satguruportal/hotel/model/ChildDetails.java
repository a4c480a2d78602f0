/*
 * Holds one child guest's details in the same shape as the adult bean, but without company,
 * address, state or zip. Every field carries a child prefix, so the JSON keys differ from the
 * adult ones. Values stay raw Strings except the optional boxed traveller and corporate ids, and
 * nothing is validated here.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extra JSON keys are ignored by the Jackson 1 binder, so one client payload can carry fields this
 * bean does not have.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ChildDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private String paxId;
	private String childTitle;
	private String childFirstName;
	private String childLastName;
	/**
	 * Text with no range check here, so a child age of "25" or a blank value is stored as given.
	 */
	private String childAge;
	private String childEmail;
	private String childMobile;
	private String childNationality;
	private String childNationalityCode;
	private String childDateOfBirth;
	/**
	 * Null when the JSON gives no id; the boxed type keeps that distinct from an id of 0.
	 */
	private Integer travellerId;
	private Integer corporateId;
	
	public String getPaxId() {
		return paxId;
	}
	public void setPaxId(String paxId) {
		this.paxId = paxId;
	}
	public String getChildTitle() {
		return childTitle;
	}
	public void setChildTitle(String childTitle) {
		this.childTitle = childTitle;
	}
	public String getChildFirstName() {
		return childFirstName;
	}
	public void setChildFirstName(String childFirstName) {
		this.childFirstName = childFirstName;
	}
	public String getChildLastName() {
		return childLastName;
	}
	public void setChildLastName(String childLastName) {
		this.childLastName = childLastName;
	}
	public String getChildAge() {
		return childAge;
	}
	public void setChildAge(String childAge) {
		this.childAge = childAge;
	}
	public String getChildEmail() {
		return childEmail;
	}
	public void setChildEmail(String childEmail) {
		this.childEmail = childEmail;
	}
	public String getChildMobile() {
		return childMobile;
	}
	public void setChildMobile(String childMobile) {
		this.childMobile = childMobile;
	}
	public String getChildNationality() {
		return childNationality;
	}
	public void setChildNationality(String childNationality) {
		this.childNationality = childNationality;
	}
	public String getChildDateOfBirth() {
		return childDateOfBirth;
	}
	public void setChildDateOfBirth(String childDateOfBirth) {
		this.childDateOfBirth = childDateOfBirth;
	}
	public String getChildNationalityCode() {
		return childNationalityCode;
	}
	public void setChildNationalityCode(String childNationalityCode) {
		this.childNationalityCode = childNationalityCode;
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
	
}
