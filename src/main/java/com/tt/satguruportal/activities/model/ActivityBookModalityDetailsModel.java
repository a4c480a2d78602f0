/*
 * Maps one modality line of a booked activity to TT_ACTIVITY_MODALITY_DETAILS, keyed by its parent
 * booking together with a booking reference string. The parent reference is the owning side of the
 * parent's set, so it decides what goes in the ID column. equals and hashCode are built on the
 * same two key values.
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

@Entity
@Table(name = "TT_ACTIVITY_MODALITY_DETAILS")
public class ActivityBookModalityDetailsModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Owning side and first key half: the ID join column is written from this reference. A child
	 * added to the parent's set without this field set has no parent to write. LAZY lets the
	 * parent be fetched only when it is first read.
	 */
	@Id
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="ID") 
	private ActivitiesBookModel activityBookModalityModel;
	
	/**
	 * Second half of the key. equals and hashCode use both key halves, so two instances with the
	 * same key are one entry in the parent's HashSet.
	 */
	@Id
	@Column(name="BOOKING_REF_NO")
	private String bookingRef;
	
	@Column(name = "SUPPLIER_ACTIVITY_ID")
	private String suppActivityId;
	
	@Column(name = "MODALITY_CODE")
	private String modalityCode;
	
	@Column(name = "MODALITY_NAME")
	private String modalityName;
	
	@Column(name="MODALITY_TOTAL_PRICE")
	private float modalityTotalPrice;

	public ActivitiesBookModel getActivityBookModalityModel() {
		return activityBookModalityModel;
	}

	public void setActivityBookModalityModel(ActivitiesBookModel activityBookModalityModel) {
		this.activityBookModalityModel = activityBookModalityModel;
	}

	public String getSuppActivityId() {
		return suppActivityId;
	}

	public void setSuppActivityId(String suppActivityId) {
		this.suppActivityId = suppActivityId;
	}

	public String getModalityCode() {
		return modalityCode;
	}

	public void setModalityCode(String modalityCode) {
		this.modalityCode = modalityCode;
	}

	public String getModalityName() {
		return modalityName;
	}

	public void setModalityName(String modalityName) {
		this.modalityName = modalityName;
	}

	public float getModalityTotalPrice() {
		return modalityTotalPrice;
	}

	public void setModalityTotalPrice(float modalityTotalPrice) {
		this.modalityTotalPrice = modalityTotalPrice;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ActivityBookModalityDetailsModel)) {
			return false;
		}
		ActivityBookModalityDetailsModel other = (ActivityBookModalityDetailsModel) obj;
		// ActivitiesBookModel does not override equals, so the parent is compared by identity. For
		// example, two children with bookingRef R1 under two separately loaded copies of the same
		// booking row are not equal.
		return Objects.equals(getActivityBookModalityModel(), other.getActivityBookModalityModel())
				&& Objects.equals(getBookingRef(), other.getBookingRef());
	}

	@Override
	public int hashCode() {
		// Both key halves feed the hash, the parent through its identity hash. Changing either one
		// after the child is in a HashSet leaves it filed under the old hash, where contains and
		// remove no longer find it, so set both before adding.
		return Objects.hash(getActivityBookModalityModel(), getBookingRef());
	}

	
}
