/*
 * Maps one passenger of a flight booking with JPA to TT_TS_FB_PASSENGER_DETAIL, identified by the
 * lazily fetched parent TTFlightBook on column ID together with the booking reference and
 * passengerNo. The other members are plain columns for identity, contact, passport and policy
 * data, plus the traveller and corporate ids and the last-change stamp. None of the getters or
 * setters checks or converts a value. The parent getter carries @JsonBackReference, so a
 * passenger's JSON omits its booking.
 */
package com.tt.satguruportal.flight.model.booking;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One passenger of a flight booking, keyed by the parent booking, the booking reference and
 * passengerNo. Title, gender and passenger type are stored as codes: title 0 Mr to 5 Infant,
 * gender 0 or 1, passenger type 0 adult, 1 child, 2 infant.
 */
@Entity
@Table(name = "TT_TS_FB_PASSENGER_DETAIL")
public class TTFlightPassengerDetail implements Serializable {

	/**
	 * Fixed so that adding a mapping does not by itself make earlier serialized passengers
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * JPA needs this no-argument constructor to create passengers when loading rows.
	 */
	public TTFlightPassengerDetail() {
		super();
	}

	/**
	 * Part of the key and the foreign key to the booking; the lazy proxy needs an open persistence
	 * context on first access.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private TTFlightBook ttFlightBook;

	/**
	 * Together with the parent and passengerNo it identifies the row, so reusing a passengerNo
	 * within one booking reference collides on save.
	 */
	@Id
	@Column(name = "FB_BOOKING_REF_NO")
	private String bookingRefNo;

	/**
	 * Starts at 1 in the order the passengers were entered.
	 */
	@Id
	@Column(name = "PASSENGER_NO")
	private int passengerNo;

	@Column(name = "PASSENGER_TYPE")
	private int passengerType;

	/**
	 * 1 for the lead passenger, 0 for the others.
	 */
	@Column(name = "LEAD_PASSENGER")
	private int leadPassenger;

	@Column(name = "TITLE")
	private int title;

	/**
	 * Name parts are free text; middleName may be left null as nothing here requires it.
	 */
	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "MIDDLE_NAME")
	private String middleName;

	@Column(name = "LAST_NAME")
	private String lastName;

	/**
	 * Int codes default to 0, so an unset gender, title or passenger type reads as the first code
	 * rather than as missing.
	 */
	@Column(name = "GENDER")
	private int gender;

	/**
	 * Date of birth is text and age is a separate int; nothing here derives one from the other or
	 * keeps them consistent.
	 */
	@Column(name = "DOB")
	private String dob;

	@Column(name = "AGE")
	private int age;

	@Column(name = "NATIONALITY")
	private String nationality;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "MOBILE_NO")
	private String mobileNo;

	/**
	 * Two address lines stored in separate columns with no combined form here.
	 */
	@Column(name = "ADDRESS1")
	private String addres1;

	@Column(name = "ADDRESS2")
	private String addres2;

	@Column(name = "PASSPORT_NO")
	private String passportNo;

	/**
	 * Expiry is text; nothing here compares it with the travel dates.
	 */
	@Column(name = "PASSPORT_EXPIRY_DATE")
	private String passportExpiryDate;

	@Column(name = "ISSUING_AUTHORITY")
	private String issuingAuthority;

	@Column(name = "POLICY_NUMBER")
	private String policyNumber;

	/**
	 * Number of the adult an infant travels with.
	 */
	@Column(name = "ASSOCIATED_TO")
	private int associatedTo;

	/**
	 * 0 when the passenger is not a saved traveller or has no corporate.
	 */
	@Column(name = "TRAVELLER_ID")
	private int travellerId;

	/**
	 * Int id where AgentOrderCustomerModal keeps corporate ids as text, so moving a value between
	 * them needs a parse.
	 */
	@Column(name = "CORPORATE_ID")
	private int corporateId;

	/**
	 * Nothing in this class sets it; the caller that saves a change must stamp it along with
	 * lastUpdatedBy.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	/**
	 * Jackson skips this property when serializing, which keeps a passenger's JSON from nesting
	 * the whole booking.
	 */
	@JsonBackReference
	public TTFlightBook getTtFlightBook() {
		return ttFlightBook;
	}

	public void setTtFlightBook(TTFlightBook ttFlightBook) {
		this.ttFlightBook = ttFlightBook;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public int getPassengerNo() {
		return passengerNo;
	}

	public void setPassengerNo(int passengerNo) {
		this.passengerNo = passengerNo;
	}

	public int getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(int passengerType) {
		this.passengerType = passengerType;
	}

	public int getLeadPassenger() {
		return leadPassenger;
	}

	public void setLeadPassenger(int leadPassenger) {
		this.leadPassenger = leadPassenger;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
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

	public String getAddres1() {
		return addres1;
	}

	public void setAddres1(String addres1) {
		this.addres1 = addres1;
	}

	public String getAddres2() {
		return addres2;
	}

	public void setAddres2(String addres2) {
		this.addres2 = addres2;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getPassportExpiryDate() {
		return passportExpiryDate;
	}

	public void setPassportExpiryDate(String passportExpiryDate) {
		this.passportExpiryDate = passportExpiryDate;
	}

	public String getIssuingAuthority() {
		return issuingAuthority;
	}

	public void setIssuingAuthority(String issuingAuthority) {
		this.issuingAuthority = issuingAuthority;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public int getAssociatedTo() {
		return associatedTo;
	}

	public void setAssociatedTo(int associatedTo) {
		this.associatedTo = associatedTo;
	}

	public int getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(int travellerId) {
		this.travellerId = travellerId;
	}

	public int getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(int corporateId) {
		this.corporateId = corporateId;
	}

	/**
	 * Returns the stored Date itself, so changing the returned object changes this entity's value.
	 */
	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	/**
	 * Equality and hash are object identity, as on the other booking detail rows.
	 */
	@Override
	public int hashCode() {
		// Identity equality means two loads of the same passenger row are separate set members
		// even with equal key values.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
