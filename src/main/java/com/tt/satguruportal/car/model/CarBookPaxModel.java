/*
 * Persistent row for one person on a car booking, keyed by three fields together: the parent
 * booking reached through the ID join column, the booking reference and the pax number. The
 * booking service fills it through the plain setters, giving it the parent, the same reference as
 * the parent and pax number 1, and then adds it to the parent's pax set. Jackson treats the parent
 * link as a back reference, so writing the parent with its pax set does not loop back into the
 * parent.
 */
package com.tt.satguruportal.car.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * The driver of a car booking. The owning booking, the booking reference and paxNo together form
 * the identity of the row.
 */
@Entity
@Table(name = "TT_CAR_PAX_DETAILS")
public class CarBookPaxModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public CarBookPaxModel() {

	}

	/**
	 * Part of the composite key; the parent row is fetched lazily, only when this field is first
	 * read.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private CarBookModel carBookModel;

	@Id
	@Column(name = "BOOKING_REF_NO")
	private String bookingRef;

	/**
	 * Position of the person within the booking; the booking service writes 1 for the driver.
	 */
	@Id
	@Column(name = "PAX_NO")
	private int paxNo;

	@Column(name = "TITLE")
	private String title;

	@Column(name = "FIRST_NAME")
	private String fName;

	@Column(name = "LAST_NAME")
	private String lName;

	/**
	 * Whole years; the service stores the bean's age text parsed as a number and truncated, so
	 * "30.9" gives 30 and blank or non-numeric text gives 0.
	 */
	@Column(name = "AGE")
	private int age;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "MOBILE_NO")
	private String mobileNo;

	@Column(name = "ADDRESS")
	private String paxAddress;

	@Column(name = "CITY")
	private String paxCity;

	@Column(name = "COUNTRY")
	private String paxCountry;

	@Column(name = "ZIP_CODE")
	private String paxZipCode;

	/**
	 * Marks the back side of the parent's managed reference, so JSON written from this row leaves
	 * the parent out.
	 */
	@JsonBackReference
	public CarBookModel getCarBookModel() {
		return carBookModel;
	}

	public void setCarBookModel(CarBookModel carBookModel) {
		this.carBookModel = carBookModel;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public int getPaxNo() {
		return paxNo;
	}

	public void setPaxNo(int paxNo) {
		this.paxNo = paxNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getPaxAddress() {
		return paxAddress;
	}

	public void setPaxAddress(String paxAddress) {
		this.paxAddress = paxAddress;
	}

	public String getPaxCity() {
		return paxCity;
	}

	public void setPaxCity(String paxCity) {
		this.paxCity = paxCity;
	}

	public String getPaxCountry() {
		return paxCountry;
	}

	public void setPaxCountry(String paxCountry) {
		this.paxCountry = paxCountry;
	}

	public String getPaxZipCode() {
		return paxZipCode;
	}

	public void setPaxZipCode(String paxZipCode) {
		this.paxZipCode = paxZipCode;
	}

	/**
	 * Equality and hash are object identity, as on the extras rows.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
