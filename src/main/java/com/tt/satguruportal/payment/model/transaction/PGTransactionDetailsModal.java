/*
 * JPA entity with one row per payment transaction and product booking reference, keyed by both
 * together: the parent PGTransactionModal, joined through the ID column, and the booking reference
 * string. It holds the current booking and refund status codes, plus who last changed the row and
 * when. The parent link is loaded lazily and left out of JSON output.
 */
package com.tt.satguruportal.payment.model.transaction;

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
 * Payment Transaction Details
 *
 */

@Entity
@Table(name= "TT_TS_TRANSACTION_DETAILS")
public class PGTransactionDetailsModal implements Serializable {

    /**
     * This is one part of the two-field key. Because the fetch is lazy, reading the parent's
     * fields may need an open persistence context.
     */
    @Id
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID")
    private PGTransactionModal pgTransactionModal;

    @Id
    @Column(name = "PRODUCT_BOOKING_REF")
    private String productBookingRef;

    /**
     * Primitive int, like the refund status below, so a status that is never set is saved as 0 and
     * not as NULL.
     */
    @Column(name = "CURRENT_BOOKING_STATUS")
    private int currentBookingStatus;

    @Column(name = "CURRENT_REFUND_STATUS")
    private int currentRefundStatus;

    /**
     * Written on insert and on every update, so the stored value follows the last setter call
     * made before the row is saved.
     */
    @Column(name = "LAST_MOD_TIME")
    private Date lastModTime;

    @Column(name = "LAST_UPDATED_BY")
    private int lastUpdatedBy;

    public String getProductBookingRef() {
        return productBookingRef;
    }

    public void setProductBookingRef(String productBookingRef) {
        this.productBookingRef = productBookingRef;
    }

    public int getCurrentBookingStatus() {
        return currentBookingStatus;
    }

    public void setCurrentBookingStatus(int currentBookingStatus) {
        this.currentBookingStatus = currentBookingStatus;
    }

    public int getCurrentRefundStatus() {
        return currentRefundStatus;
    }

    public void setCurrentRefundStatus(int currentRefundStatus) {
        this.currentRefundStatus = currentRefundStatus;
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

    /**
     * Jackson omits this property when it serializes, so writing out a parent that lists its
     * details does not recurse back into the parent.
     */
    @JsonBackReference
    public PGTransactionModal getPgTransactionModal() {
        return pgTransactionModal;
    }

    public void setPgTransactionModal(PGTransactionModal pgTransactionModal) {
        this.pgTransactionModal = pgTransactionModal;
    }

    /**
     * Both overrides defer to Object, so equality is by instance. Two objects loaded for the same
     * key in different sessions are not equal.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals( Object obj) {
        return super.equals(obj);
    }

}
