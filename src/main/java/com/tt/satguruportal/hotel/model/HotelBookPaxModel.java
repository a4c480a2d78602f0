/*
 * Maps one guest row of a booking to TT_HOTEL_PAX_DETAILS, with name, contact, age, room number
 * and lead-guest flag. The key is the owning booking, the booking reference string and the pax id
 * taken together, so two guests of one booking need a different pax id or reference. The ID column
 * owns the link to the parent, and the booking's guest set only mirrors it. setHotelBookModel must
 * therefore be called before the row is saved.
 */
package com.tt.satguruportal.hotel.model;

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
 * One guest of a hotel booking. The key is the parent booking, bookingRef and paxId taken
 * together.
 */
@Entity
@Table(name = "TT_HOTEL_PAX_DETAILS")
public class HotelBookPaxModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This link is part of the key, so it must be set before the row is persisted. Its ID column
	 * holds the parent's generated booking id.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private HotelBookModel hotelBookModel;

	@Id
	@Column(name = "BOOKING_REF_NO")
	private String bookingRef;

	@Id
	@Column(name = "PAX_ID")
	private int paxId;

	/**
	 * Ties the guest to a room by number. As a primitive it reads 0 until set, as do the traveller
	 * id and age.
	 */
	@Column(name = "ROOM_SEQ_NO")
	private int roomSeqNo;

	@Column(name = "PASSENGER_TYPE")
	private String paxType;

	@Column(name = "IS_LEAD_PAX")
	private String isLeadPax;

	@Column(name = "TRAVELLER_ID")
	private int travellerId;

	@Column(name = "TITLE")
	private String title;

	@Column(name = "FIRST_NAME")
	private String fName;

	@Column(name = "LAST_NAME")
	private String lName;

	@Column(name = "AGE")
	private int age;

	/**
	 * The date of birth is kept as free text, with no format checked here. The age is stored
	 * separately and is not derived from it.
	 */
	@Column(name = "DOB")
	private String dob;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "MOBILE_NO")
	private String mobileNo;

	@Column(name = "NATIONALITY")
	private String nationality;

	/**
	 * Left out of JSON output, so serializing a booking does not loop back through each guest.
	 * Jackson sets it from the parent when JSON is read.
	 */
	@JsonBackReference
	public HotelBookModel getHotelBookModel() {
		return hotelBookModel;
	}

	public void setHotelBookModel(HotelBookModel hotelBookModel) {
		this.hotelBookModel = hotelBookModel;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public int getPaxId() {
		return paxId;
	}

	public void setPaxId(int paxId) {
		this.paxId = paxId;
	}

	public int getRoomSeqNo() {
		return roomSeqNo;
	}

	public void setRoomSeqNo(int roomSeqNo) {
		this.roomSeqNo = roomSeqNo;
	}

	public String getPaxType() {
		return paxType;
	}

	public void setPaxType(String paxType) {
		this.paxType = paxType;
	}

	public String getIsLeadPax() {
		return isLeadPax;
	}

	public void setIsLeadPax(String isLeadPax) {
		this.isLeadPax = isLeadPax;
	}

	public int getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(int travellerId) {
		this.travellerId = travellerId;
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

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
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

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

}
