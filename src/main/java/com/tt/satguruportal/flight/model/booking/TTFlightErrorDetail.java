/*
 * JPA entity for TT_TS_FB_ERROR_DETAILS that holds one booking error code and message. A row is
 * keyed by four @Id fields together: the lazily loaded TTFlightBook parent, the booking reference,
 * the segment number and an error sequence. One booking segment can therefore carry several
 * errors, told apart by errorSequence. Equality and hashing are inherited, and toString prints the
 * columns but not the parent.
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

@Entity
@Table(name="TT_TS_FB_ERROR_DETAILS")
public class TTFlightErrorDetail implements Serializable{

	public TTFlightErrorDetail(){
		
	}
	
	/**
	 * Key part and lazy link to the parent booking through the ID column. The join column is
	 * writable, so the parent's primary key is stored in ID when the row is saved.
	 */
	@Id
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="ID")
	private TTFlightBook ttFlightBook;
	
	@Id
	@Column(name="FB_BOOKING_REF_NO")
	private String bookingRefNo;
	
	@Id
	@Column(name="SEGMENT_REF_NO")
	private int segmentRefNo;
	
	/**
	 * Numbers the errors within one booking reference and segment; reusing a number for the same
	 * segment collides on the key.
	 */
	@Id
	@Column(name="ERROR_SEQUENCE")
	private int errorSequence;
	
	@Column(name="BOOKING_ERROR_CODE")
	private String bookingErrorCode;
	
	@Column(name="BOOKING_ERROR_MSG")
	private String bookingErrorMsg;
	
	/**
	 * updatable=false: the value is written only on INSERT. Later calls to setLastModTime change
	 * the object but are left out of UPDATE statements.
	 */
	@Column(name="LAST_MOD_TIME", updatable=false)
	private Date lastModTime;
	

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

	public int getSegmentRefNo() {
		return segmentRefNo;
	}

	public void setSegmentRefNo(int segmentRefNo) {
		this.segmentRefNo = segmentRefNo;
	}

	public int getErrorSequence() {
		return errorSequence;
	}

	public void setErrorSequence(int errorSequence) {
		this.errorSequence = errorSequence;
	}

	public String getBookingErrorCode() {
		return bookingErrorCode;
	}

	public void setBookingErrorCode(String bookingErrorCode) {
		this.bookingErrorCode = bookingErrorCode;
	}

	public String getBookingErrorMsg() {
		return bookingErrorMsg;
	}

	public void setBookingErrorMsg(String bookingErrorMsg) {
		this.bookingErrorMsg = bookingErrorMsg;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	/**
	 * Delegates to Object, so equality and hashing go by instance identity, not by the four key
	 * fields. Two separately loaded instances of the same row compare unequal.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Leaves out ttFlightBook, so printing an instance does not load the lazy parent.
	 */
	@Override
	public String toString() {
		return "TTFlightErrorDetail [bookingRefNo=" + bookingRefNo
				+ ", segmentRefNo=" + segmentRefNo + ", errorSequence="
				+ errorSequence + ", bookingErrorCode=" + bookingErrorCode
				+ ", bookingErrorMsg=" + bookingErrorMsg + ", lastModTime="
				+ lastModTime + "]";
	}
	
	
	
}
