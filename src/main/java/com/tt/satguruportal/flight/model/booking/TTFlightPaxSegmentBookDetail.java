/*
 * Maps TT_TS_FB_PAX_SEG_BOOK_DETAIL as a JPA entity holding, for one passenger on one segment of a
 * TTFlightBook, the ticket number and status, traveller preferences, a fare breakdown and a second
 * set of updated fares. The key is the parent booking, bookingRefNo, segmentRefNo and passengerNo
 * together, so a booking with 2 passengers over 3 segments gives 6 rows. Fares are boxed Doubles
 * that may be null, and passengerType exists only in memory. The class is a plain holder with
 * accessors; its parent link loads lazily and is left out of Jackson output.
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
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;

@Entity
@Table(name = "TT_TS_FB_PAX_SEG_BOOK_DETAIL")
public class TTFlightPaxSegmentBookDetail implements Serializable {

    /**
     * Key part and foreign key through column ID; being lazy, the booking is fetched only when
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
    @Column(name = "SEGMENT_REF_NO")
    private int segmentRefNo;

    @Id
    @Column(name = "PASSENGER_NO")
    private int passengerNo;

    @Column(name = "TICKET_NO")
    private String ticketNo;

    @Column(name = "TICKET_BOOKING_STATUS")
    private int ticketBookingStatus;

    @Column(name = "FREQUENT_FLYER_NO")
    private String frequentFlyerNo;

    @Column(name = "PREFERRED_MEAL")
    private String preferedMeal;

    @Column(name = "PREFERRED_SEAT")
    private String preferedSeat;

    /**
     * Written only on insert: calling setCreationTime on an already persisted row changes the
     * object, but the UPDATE leaves the column as it was until the entity is reloaded.
     */
    @Column(name = "CREATION_TIME", updatable = false)
    private Date creationTime;

    /**
     * Included in updates, so calling setLastModTime on a persisted row is written back through
     * this mapping.
     */
    @Column(name="LAST_MOD_TIME")
    private Date lastModTime;

    /**
     * Every fare field is boxed, so a NULL column reads as null rather than 0.0; code that adds
     * these values must check for null first, or unboxing throws a NullPointerException.
     */
    @Column(name = "PAX_BASE_FARE")
    private Double paxBaseFare;

    @Column(name ="PAX_FEE_N_TAXES")
    private Double paxFeeNTaxes;

    @Column(name = "PAX_FLIGHT_FARE")
    private Double paxFlightFare;

    @Column(name = "PAX_T_THREE_SATGURU_MARKUP")
    private Double paxTThreeSatguruMarkup;

    @Column(name = "PAX_T_THREE_SERVICE_CHARGE")
    private Double paxTThreeServiceCharge;

    @Column(name = "PAX_T_THREE_DISCOUNT")
    private Double paxTThreeDiscount;

    @Column(name = "PAX_T_THREE_FARE")
    private Double paxTThreeFare;

    /**
     * The updated* fares sit in columns of their own beside the pax* fares, so setting them leaves
     * the original figures in place. Both are then stored, and each updated value stays null until
     * set.
     */
    @Column(name = "UPDATED_PAX_BASE_FARE")
    private Double updatedPaxBaseFare;

    @Column(name ="UPDATED_PAX_FEE_N_TAXES")
    private Double updatedPaxFeeNTaxes;

    @Column(name = "UPDATED_PAX_FLIGHT_FARE")
    private Double updatedPaxFlightFare;

    @Column(name = "UPDATED_PAX_T_THREE_FARE")
    private Double updatedPaxTThreeFare;

    /**
     * The field name differs from its column TT_PAX_BRANCH_ONFLY_MARKUP, so look it up by the
     * column name when tracing it in SQL.
     */
    @Column(name = "TT_PAX_BRANCH_ONFLY_MARKUP")
    private Double paxBranchMarkup;

    /**
     * Not mapped to any column, so it is neither saved nor loaded. It keeps only what a caller set
     * on this instance, and starts at 0.
     */
    @Transient
    private int passengerType;

    /**
     * Jackson drops this back-reference property when serializing, so this object's output does
     * not contain the parent booking.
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

    public int getSegmentRefNo() {
        return segmentRefNo;
    }

    public void setSegmentRefNo(int segmentRefNo) {
        this.segmentRefNo = segmentRefNo;
    }

    public int getPassengerNo() {
        return passengerNo;
    }

    public void setPassengerNo(int passengerNo) {
        this.passengerNo = passengerNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getTicketBookingStatus() {
        return ticketBookingStatus;
    }

    public void setTicketBookingStatus(int ticketBookingStatus) {
        this.ticketBookingStatus = ticketBookingStatus;
    }

    public String getFrequentFlyerNo() {
        return frequentFlyerNo;
    }

    public void setFrequentFlyerNo(String frequentFlyerNo) {
        this.frequentFlyerNo = frequentFlyerNo;
    }

    public String getPreferedMeal() {
        return preferedMeal;
    }

    public void setPreferedMeal(String preferedMeal) {
        this.preferedMeal = preferedMeal;
    }

    public String getPreferedSeat() {
        return preferedSeat;
    }

    public void setPreferedSeat(String preferedSeat) {
        this.preferedSeat = preferedSeat;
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

    public Double getPaxBaseFare() {
        return paxBaseFare;
    }

    public void setPaxBaseFare(Double paxBaseFare) {
        this.paxBaseFare = paxBaseFare;
    }

    public Double getPaxFeeNTaxes() {
        return paxFeeNTaxes;
    }

    public void setPaxFeeNTaxes(Double paxFeeNTaxes) {
        this.paxFeeNTaxes = paxFeeNTaxes;
    }

    public Double getPaxFlightFare() {
        return paxFlightFare;
    }

    public void setPaxFlightFare(Double paxFlightFare) {
        this.paxFlightFare = paxFlightFare;
    }

    public Double getPaxTThreeSatguruMarkup() {
        return paxTThreeSatguruMarkup;
    }

    public void setPaxTThreeSatguruMarkup(Double paxTThreeSatguruMarkup) {
        this.paxTThreeSatguruMarkup = paxTThreeSatguruMarkup;
    }

    public Double getPaxTThreeServiceCharge() {
        return paxTThreeServiceCharge;
    }

    public void setPaxTThreeServiceCharge(Double paxTThreeServiceCharge) {
        this.paxTThreeServiceCharge = paxTThreeServiceCharge;
    }

    public Double getPaxTThreeDiscount() {
        return paxTThreeDiscount;
    }

    public void setPaxTThreeDiscount(Double paxTThreeDiscount) {
        this.paxTThreeDiscount = paxTThreeDiscount;
    }

    public Double getPaxTThreeFare() {
        return paxTThreeFare;
    }

    public void setPaxTThreeFare(Double paxTThreeFare) {
        this.paxTThreeFare = paxTThreeFare;
    }

    /**
     * Delegates to Object, so two instances for the same passenger and segment row count as
     * distinct in equals, hashCode and hash-based collections.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public Double getUpdatedPaxBaseFare() {
        return updatedPaxBaseFare;
    }

    public void setUpdatedPaxBaseFare(Double updatedPaxBaseFare) {
        this.updatedPaxBaseFare = updatedPaxBaseFare;
    }

    public Double getUpdatedPaxFeeNTaxes() {
        return updatedPaxFeeNTaxes;
    }

    public void setUpdatedPaxFeeNTaxes(Double updatedPaxFeeNTaxes) {
        this.updatedPaxFeeNTaxes = updatedPaxFeeNTaxes;
    }

    public Double getUpdatedPaxFlightFare() {
        return updatedPaxFlightFare;
    }

    public void setUpdatedPaxFlightFare(Double updatedPaxFlightFare) {
        this.updatedPaxFlightFare = updatedPaxFlightFare;
    }

    public Double getUpdatedPaxTThreeFare() {
        return updatedPaxTThreeFare;
    }

    public void setUpdatedPaxTThreeFare(Double updatedPaxTThreeFare) {
        this.updatedPaxTThreeFare = updatedPaxTThreeFare;
    }

    public Double getPaxBranchMarkup() {
        return paxBranchMarkup;
    }

    public void setPaxBranchMarkup(Double paxBranchMarkup) {
        this.paxBranchMarkup = paxBranchMarkup;
    }

    /**
     * An instance just read from the table reports 0 here until a caller sets the value.
     */
    public int getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(int passengerType) {
        this.passengerType = passengerType;
    }
}
