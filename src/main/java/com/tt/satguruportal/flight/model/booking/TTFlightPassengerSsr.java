/*
 * Maps one row of TT_TS_FB_PASSENGER_SSR, a priced SSR entry tied to a TTFlightBook, as a JPA
 * entity with plain getters and setters. Its identity is five @Id fields taken together: the
 * parent booking, bookingRefNo, passengerNo, legNo and ssrNo. segmentRefNo is stored but does not
 * tell rows apart. The parent link loads lazily and is left out of Jackson output, and equality
 * goes by instance rather than by key.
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
@Table(name = "TT_TS_FB_PASSENGER_SSR")
public class TTFlightPassengerSsr implements Serializable {

    /**
     * Key part and foreign key through column ID; being lazy, the booking row is fetched only when
     * this field is first read.
     */
    @Id
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name ="ID")
    private TTFlightBook ttFlightBook;

    @Id
    @Column(name = "FB_BOOKING_REF_NO")
    private String bookingRefNo;

    @Id
    @Column(name = "PASSENGER_NO")
    private int passengerNo;

    @Column(name = "SEGMENT_REF_NO")
    private int segmentRefNo;

    @Id
    @Column(name = "LEG_NO")
    private int legNo;

    /**
     * ssrNo is the last key part, so one passenger can hold several entries on the same leg; e.g.
     * passenger 1 with two SSRs on leg 2 gives keys ending (1, 2, 1) and (1, 2, 2).
     */
    @Id
    @Column(name = "SSR_NO")
    private int ssrNo;

    @Column(name = "SSR_CODE")
    private String ssrCode;

    @Column(name = "SSR_TYPE")
    private int ssrType;

    /**
     * A primitive, so a new instance starts at 0.0 rather than null.
     */
    @Column(name = "SSR_AMOUNT")
    private double ssrAmount;

    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "BOOKING_STATUS")
    private int bookingStatus;

    @Column(name = "CURRENCY")
    private String currency;

    /**
     * Boxed, unlike ssrAmount, so a NULL column loads as null and the field stays null until it is
     * set.
     */
    @Column(name = "UPDATED_SSR_AMOUNT")
    private Double updatedSsrAmount;

    /**
     * Jackson drops this back-reference property when serializing, so output built from this
     * object does not contain the parent booking.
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

    public int getSegmentRefNo() {
        return segmentRefNo;
    }

    public void setSegmentRefNo(int segmentRefNo) {
        this.segmentRefNo = segmentRefNo;
    }

    public int getSsrNo() {
        return ssrNo;
    }

    public void setSsrNo(int ssrNo) {
        this.ssrNo = ssrNo;
    }

    public String getSsrCode() {
        return ssrCode;
    }

    public void setSsrCode(String ssrCode) {
        this.ssrCode = ssrCode;
    }

    public int getSsrType() {
        return ssrType;
    }

    public void setSsrType(int ssrType) {
        this.ssrType = ssrType;
    }

    public double getSsrAmount() {
        return ssrAmount;
    }

    public void setSsrAmount(double ssrAmount) {
        this.ssrAmount = ssrAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(int bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Delegates to Object, so two instances holding the same key columns are still unequal and
     * hash apart, e.g. in a Set.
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
        // ttFlightBook is not included, so printing an instance never reads the lazy association.
        return "TTFlightPassengerSsr [bookingRefNo=" + bookingRefNo + ", passengerNo=" + passengerNo
                + ", segmentRefNo=" + segmentRefNo + ", ssrNo=" + ssrNo + ", ssrCode=" + ssrCode + ", ssrType="
                + ssrType + ", ssrAmount=" + ssrAmount + ", description=" + description + ", bookingStatus="
                + bookingStatus + ", currency=" + currency + "]";
    }

    public int getLegNo() {
        return legNo;
    }

    public void setLegNo(int legNo) {
        this.legNo = legNo;
    }

    public Double getUpdatedSsrAmount() {
        return updatedSsrAmount;
    }

    public void setUpdatedSsrAmount(Double updatedSsrAmount) {
        this.updatedSsrAmount = updatedSsrAmount;
    }

}
