/*
 * Maps one row of TT_ACTIVITY_PAX_DETAILS as a JPA entity whose identity spans four fields: the
 * lazily loaded parent booking joined through column ID, the booking reference, the modality code
 * and the pax id. equals and hashCode compare exactly those four, so two instances stand for the
 * same guest whenever all four match, whatever their names, type or age.
 */
package com.tt.satguruportal.activities.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * One guest of an activity booking. The key is the parent booking, bookingRef, modalityCode and
 * paxId taken together.
 */
@Entity
@Table(name = "TT_ACTIVITY_PAX_DETAILS")
public class ActivityBookPaxModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The parent row may be fetched only when this reference is first used, and its ID column
	 * forms part of this row's key.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private ActivitiesBookModel activityBookPaxModel;

	@Id
	@Column(name = "BOOKING_REF_NO")
	private String bookingRef;

	@Id
	@Column(name = "MODALITY_CODE")
	private String modalityCode;

	/**
	 * paxId separates guests that share one parent, booking reference and modality: guests with
	 * the same parent, "R1" and "M1" but paxId 1 and 2 are distinct rows and unequal objects.
	 */
	@Id
	@Column(name = "PAX_ID")
	private int paxId;

	@Column(name = "PASSENGER_TYPE")
	private String paxType;

	@Column(name = "TITLE")
	private String title;

	@Column(name = "FIRST_NAME")
	private String fName;

	@Column(name = "MIDDLE_NAME")
	private String middleName;

	@Column(name = "LAST_NAME")
	private String lName;

	@Column(name = "AGE")
	private int age;

	/**
	 * Left out of JSON output, so serializing a guest neither writes nor loads its parent booking.
	 */
	@JsonIgnore
	public ActivitiesBookModel getActivityBookPaxModel() {
		return activityBookPaxModel;
	}

	public void setActivityBookPaxModel(ActivitiesBookModel activityBookPaxModel) {
		this.activityBookPaxModel = activityBookPaxModel;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public String getModalityCode() {
		return modalityCode;
	}

	public void setModalityCode(String modalityCode) {
		this.modalityCode = modalityCode;
	}

	public int getPaxId() {
		return paxId;
	}

	public void setPaxId(int paxId) {
		this.paxId = paxId;
	}

	public String getPaxType() {
		return paxType;
	}

	public void setPaxType(String paxType) {
		this.paxType = paxType;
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

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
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

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof rather than a class comparison, so an instance of a subclass with the
		// same key counts as equal.
		if (!(obj instanceof ActivityBookPaxModel)) {
			return false;
		}
		ActivityBookPaxModel other = (ActivityBookPaxModel) obj;
		return Objects.equals(getActivityBookPaxModel(), other.getActivityBookPaxModel())
				&& Objects.equals(getBookingRef(), other.getBookingRef())
				&& Objects.equals(getModalityCode(), other.getModalityCode()) && getPaxId() == other.getPaxId();
	}

	/**
	 * Hashes the same four values that equals compares, so equal instances land in the same
	 * bucket. Changing a key field after adding an instance to a HashSet leaves it filed under its
	 * old hash, where lookups miss it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getActivityBookPaxModel(), getBookingRef(), getModalityCode(), getPaxId());
	}

}
