/*
 * JPA entity for one passenger of a quotation in TT_TS_QUOTATION_PASSENGER, linked lazily to its
 * quotation and otherwise storing identity, passport and contact details as plain columns. Date of
 * birth and passport expiry are strings, so no date parsing or checking happens here. Audit times
 * are set only by callers. Serialising a passenger writes its own fields and a transient list, but
 * not its quotation.
 */
package com.tt.satguruportal.quotation.model;

import com.tt.ts.rest.pax.model.PaxFrequentFlyer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One passenger of a quotation. Frequent flyer numbers are kept with the traveller, not here.
 */
@Entity
@Table(name = "TT_TS_QUOTATION_PASSENGER")
public class QuotationPassengerModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * QUOTATION_ID makes this the owning side, so saving a passenger writes its quotation's id
	 * into that column. LAZY defers loading the quotation until first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QUOTATION_ID")
	private QuotationModel quotationModel;

	/**
	 * A nullable Integer, so a passenger with no traveller record can leave it unset.
	 */
	@Column(name = "TRAVELLER_ID")
	private Integer travellerId;

	/**
	 * The field is named type but maps to PASSENGER_TYPE, so HQL refers to type and native SQL to
	 * the column name.
	 */
	@Column(name = "PASSENGER_TYPE")
	private String type;

	@Column(name = "TITLE")
	private String title;

	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "LAST_NAME")
	private String lastName;

	@Column(name = "GENDER")
	private String gender;

	/**
	 * dob and passportExpiry hold whatever text the caller supplies, so comparisons on them are
	 * textual; for example, "02/01/2020" sorts before "15/12/1999".
	 */
	@Column(name = "DOB")
	private String dob;

	@Column(name = "NATIONALITY")
	private String nationality;

	@Column(name = "PASSPORT_NO")
	private String passportNo;

	@Column(name = "PASSPORT_EXPIRY")
	private String passportExpiry;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "MOBILE_NO")
	private String mobileNo;

	@Column(name = "ADDRESS")
	private String address;

	@Column(name = "STATE")
	private String state;

	@Column(name = "ZIP_CODE")
	private String zipCode;

	/**
	 * Unlike creationTime on PGTransactionModal, this column is updatable, so an update carrying a
	 * null or changed value overwrites the stored time.
	 */
	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Transient
	private List<PaxFrequentFlyer> paxFrequentFlyer;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Back side of a Jackson reference pair, so the quotation is left out when a passenger is
	 * written. Jackson sets it only when the passenger is read through a matching managed
	 * reference on the parent.
	 */
	@JsonBackReference
	public QuotationModel getQuotationModel() {
		return quotationModel;
	}

	public void setQuotationModel(QuotationModel quotationModel) {
		this.quotationModel = quotationModel;
	}

	public Integer getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(Integer travellerId) {
		this.travellerId = travellerId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getPassportExpiry() {
		return passportExpiry;
	}

	public void setPassportExpiry(String passportExpiry) {
		this.passportExpiry = passportExpiry;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public List<PaxFrequentFlyer> getPaxFrequentFlyer() {
		return paxFrequentFlyer;
	}

	public void setPaxFrequentFlyer(List<PaxFrequentFlyer> paxFrequentFlyer) {
		this.paxFrequentFlyer = paxFrequentFlyer;
	}

}
