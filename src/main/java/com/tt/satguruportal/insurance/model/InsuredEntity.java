/*
 * JPA entity for one row of the insured table of an insurance booking, linked lazily to its
 * booking through column ID. The confirmation and invoice mails pair each row with the plan
 * mappings by comparing its seq with the mapping's insuredId, and take the traveller's title and
 * names from it. Jackson skips the link back to the booking when serializing, and equality is
 * plain object identity.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One insured person of an insurance booking. The owning booking, the booking reference and seq
 * together form the identity of the row; seq starts at 1 and is what the plan mapping stores as
 * insuredId.
 */
@Entity
@Table(name = "TT_TS_INSURANCE_INSURED")
public class InsuredEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public InsuredEntity() {
		super();
	}

	/**
	 * Part of the identity together with the booking reference and seq. With lazy fetch, the
	 * booking is loaded only when it is first read.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private InsuranceBookEntity insuranceBookEntity;

	@Id
	@Column(name = "IN_BOOKING_REF_NO")
	private String bookingRefNo;

	/**
	 * Matched against InsuredPlanMappingEntity.insuredId in the confirmation and invoice mails, so
	 * renumbering rows breaks their pairing with their policies.
	 */
	@Id
	@Column(name = "SEQUENCE")
	private int seq;

	@Column(name = "TITLE")
	private String title;

	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "LAST_NAME")
	private String lastName;

	/**
	 * A Date here, while the form and the supplier request carry the date of birth as text.
	 */
	@Column(name = "DOB")
	private Date dob;

	@Column(name = "PASSPORT_NUMBER")
	private String passportNumber;

	@Column(name = "PASSPORT_EXPIRY")
	private String passportExpiry;

	@Column(name = "COUNTRY_CODE")
	private String countryCode;

	/**
	 * Mapped to the PROVINCE column; the accessors keep the field's spelling.
	 */
	@Column(name = "PROVINCE")
	private String provience;

	@Column(name = "CITY")
	private String city;

	@Column(name = "ADDRESS")
	private String address;

	@Column(name = "EMAIL")
	private String email;

	@Column(name = "PHONE")
	private String phone;

	/**
	 * Integer, so an unset value stays null, whereas corporateId is an int and reads 0 on a new
	 * instance.
	 */
	@Column(name = "TRAVELLER_ID")
	private Integer travellerId;

	@Column(name = "CORPORATE_ID")
	private int corporateId;

	/**
	 * 1 when the insured was added from the back office, 0 when added on the portal.
	 */
	@Column(name = "ADDED_FROM_BACK_OFFICE")
	private int addedFromBackOffice;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	/**
	 * The date of birth formatted for display; not stored.
	 */
	@Transient
	private String dobfmt;

	/**
	 * Jackson 1.x leaves this property out when serializing, so a booking that lists its insured
	 * rows is written without looping back to itself. On reading, the matching managed reference
	 * fills it.
	 */
	@JsonBackReference
	public InsuranceBookEntity getInsuranceBookEntity() {
		return insuranceBookEntity;
	}

	public void setInsuranceBookEntity(InsuranceBookEntity insuranceBookEntity) {
		this.insuranceBookEntity = insuranceBookEntity;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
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

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public String getPassportExpiry() {
		return passportExpiry;
	}

	public void setPassportExpiry(String passportExpiry) {
		this.passportExpiry = passportExpiry;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getProvience() {
		return provience;
	}

	public void setProvience(String provience) {
		this.provience = provience;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(Integer travellerId) {
		this.travellerId = travellerId;
	}

	public int getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(int corporateId) {
		this.corporateId = corporateId;
	}

	public int getAddedFromBackOffice() {
		return addedFromBackOffice;
	}

	public void setAddedFromBackOffice(int addedFromBackOffice) {
		this.addedFromBackOffice = addedFromBackOffice;
	}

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

	public String getDobfmt() {
		return dobfmt;
	}

	public void setDobfmt(String dobfmt) {
		this.dobfmt = dobfmt;
	}

	/**
	 * Equality and hash are object identity, as on the plan and invoice rows.
	 */
	@Override
	public int hashCode() {
		// With object identity, two copies of the same row that were loaded separately are
		// unequal, and a set keeps both of them.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
