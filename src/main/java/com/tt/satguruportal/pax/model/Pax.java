/*
 * Plain traveller details bean with no persistence mapping; values are set and read one field at a
 * time through its accessors.
 */
package com.tt.satguruportal.pax.model;

import java.util.Date;

/**
 * A traveller's personal details.
 */
public class Pax {

	/**
	 * Primitive, so an unset title reads as 0, while gender below is an Integer and stays null
	 * until set.
	 */
	private int title;
	private String lastName;
	/**
	 * The getter hands back the same mutable Date object it was given, so a caller that changes it
	 * changes this bean.
	 */
	private Date dob;
	private String phone;
	private Integer gender;
	private String nationality;
	private String address;

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
