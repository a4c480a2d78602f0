/*
 * Maps one row of the TT_TS_FB_TAX_FEE_BREAKUP table: a single tax or fee amount, with its code,
 * currency and passenger type, belonging to a flight booking. The row is keyed jointly by the
 * parent booking, the booking reference, the segment number and a tax/fee sequence, so one booking
 * segment can carry several charges told apart by their sequence.
 */
package com.tt.satguruportal.flight.model.booking;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

@Entity
@Table(name = "TT_TS_FB_TAX_FEE_BREAKUP")
public class TTFlightTaxFeeBreakUp implements Serializable {

	/**
	 * Part of the composite key, joined through the ID column; the lazy fetch means the booking is
	 * loaded only when first accessed.
	 */
	@Id   
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private TTFlightBook ttFlightBook;

	@Id
	@Column(name = "FB_BOOKING_REF_NO")
	private String bookingRefNo;
	
	@Id
	@Column(name = "SEGMENT_REF_NO")
	private int segRefNo;

	/**
	 * Tells apart several tax or fee rows under the same booking and segment.
	 */
	@Id
	@Column(name = "TAX_FEE_SEQ")
	private int taxFeeSeq;

	@Column(name = "TAX_FEE_TYPE")
	private int taxFeeType;

	@Column(name = "PAX_TYPE")
	private int paxType;

	@Column(name = "TAX_FEE_CODE")
	private String taxFeeCode;

	@Column(name = "TAX_FEE_AMOUNT")
	private double taxFeeAmount;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "CURRENCY")
	private String currency;
	
	

	public TTFlightTaxFeeBreakUp() {
		
	}
	
	/**
	 * Jackson 1.x leaves this link to the parent booking out when writing JSON.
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

	public int getSegRefNo() {
		return segRefNo;
	}

	public void setSegRefNo(int segRefNo) {
		this.segRefNo = segRefNo;
	}

	public int getTaxFeeSeq() {
		return taxFeeSeq;
	}

	public void setTaxFeeSeq(int taxFeeSeq) {
		this.taxFeeSeq = taxFeeSeq;
	}

	public int getTaxFeeType() {
		return taxFeeType;
	}

	public void setTaxFeeType(int taxFeeType) {
		this.taxFeeType = taxFeeType;
	}

	public int getPaxType() {
		return paxType;
	}

	public void setPaxType(int paxType) {
		this.paxType = paxType;
	}

	public String getTaxFeeCode() {
		return taxFeeCode;
	}

	public void setTaxFeeCode(String taxFeeCode) {
		this.taxFeeCode = taxFeeCode;
	}

	public double getTaxFeeAmount() {
		return taxFeeAmount;
	}

	public void setTaxFeeAmount(double taxFeeAmount) {
		this.taxFeeAmount = taxFeeAmount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Keeps Object identity, so two instances holding the same key values are not equal and
	 * usually hash differently.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public String toString() {
		// Leaves out ttFlightBook, so printing an entity never touches the lazily loaded booking.
		return "TTFlightTaxFeeBreakUp [bookingRefNo=" + bookingRefNo + ", segRefNo=" + segRefNo + ", taxFeeSeq="
				+ taxFeeSeq + ", taxFeeType=" + taxFeeType + ", paxType=" + paxType + ", taxFeeCode=" + taxFeeCode
				+ ", taxFeeAmount=" + taxFeeAmount + ", description=" + description + ", currency=" + currency + "]";
	}



}
