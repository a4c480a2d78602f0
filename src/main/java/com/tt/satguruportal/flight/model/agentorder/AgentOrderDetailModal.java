/*
 * Maps one row of TT_TS_FB_AGENT_ORDER_DETAIL to a JPA entity that holds the fare figures,
 * supplier and credential ids, currency and audit stamps of an agent order. The row is keyed by
 * its link to an AgentOrderModal, not by a column of its own. The class has no logic beyond plain
 * getters and setters. When the entity is turned into JSON, the back-reference on its getter keeps
 * the parent order out of the output, and identity info lets a repeated instance be written only
 * once.
 */
package com.tt.satguruportal.flight.model.agentorder;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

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
@Table(name = "TT_TS_FB_AGENT_ORDER_DETAIL")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@agentModal")
public class AgentOrderDetailModal implements Serializable {

    /**
     * The key is the owning order itself, read from the ID column, so under this mapping one order
     * ID identifies one detail row. Because insertable and updatable are false, JPA never writes
     * ID from this field. LAZY fetch loads the order only when it is first accessed.
     */
    @Id
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID", nullable = false, insertable = false, updatable = false)
    private AgentOrderModal agentModal;

    @Column(name = "ORDER_ID")
    private String orderId;

    @Column(name = "PRODUCT_BOOKING_REF")
    private String productBookingRef;

    /**
     * Primitive numeric fields start at 0 on a new instance, so an unset sequence, supplier type,
     * id or amount is stored as 0 rather than null.
     */
    @Column(name = "PRODUCT_BOOKING_REF_SEQ")
    private int productBookingRefSeq;

    @Column(name = "SUPPLIER_TYPE")
    private int supplierType;

    /**
     * The amounts are plain doubles that are stored as given. No method here derives totalAmount
     * from baseFare and feeNTaxes, or any T3 figure from another, so callers must set each one
     * separately.
     */
    @Column(name = "BASE_FARE")
    private double baseFare;

    @Column(name = "FEE_N_TAXES")
    private double feeNTaxes;

    @Column(name = "TOTAL_AMOUNT")
    private double totalAmount;

    @Column(name = "T3_AMOUNT")
    private double t3Amount;

    @Column(name = "T3_DISCOUNT")
    private double t3Discount;

    @Column(name = "T3_SERVICE_CHARGE")
    private double t3ServiceCharge;

    @Column(name = "SSR_TOTAL_AMOUNT")
    private double ssrTotalAmount;

    /**
     * The FACTS id is also kept on AgentOrderModal, and nothing in this class keeps the two values
     * in step.
     */
    @Column(name = "FACTS_ID")
    private String factsId;

    @Column(name = "SUPPLIER_ID")
    private int supplierId;

    @Column(name = "SEARCH_CREDENTIALS_ID")
    private int searchCredentialId;

    @Column(name = "BOOKING_CREDENTIALS_ID")
    private int bookingCredentialId;

    @Column(name = "ORDER_CURRENCY")
    private String orderCurrency;

    /**
     * The audit fields are plain columns with no JPA lifecycle hook in this class, so the creation
     * and modification times and user ids hold only what callers set.
     */
    @Column(name = "CREATION_TIME")
    private Date creationTime;

    @Column(name = "CREATED_BY")
    private int createdBy;

    @Column(name = "LAST_UPDATED_BY")
    private int lastUpdatedBy;

    @Column(name = "LAST_MOD_TIME")
    private Date lastModTime;

    /**
     * Marks the parent link as the back side of a Jackson 1 managed/back reference pair. Jackson 1
     * serialization therefore leaves the order out here and does not recurse from detail to order
     * and back.
     */
    @JsonBackReference
    public AgentOrderModal getAgentModal() {
        return agentModal;
    }

    public void setAgentModal(AgentOrderModal agentModal) {
        this.agentModal = agentModal;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductBookingRef() {
        return productBookingRef;
    }

    public void setProductBookingRef(String productBookingRef) {
        this.productBookingRef = productBookingRef;
    }

    public int getProductBookingRefSeq() {
        return productBookingRefSeq;
    }

    public void setProductBookingRefSeq(int productBookingRefSeq) {
        this.productBookingRefSeq = productBookingRefSeq;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(int supplierType) {
        this.supplierType = supplierType;
    }

    public double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    public double getFeeNTaxes() {
        return feeNTaxes;
    }

    public void setFeeNTaxes(double feeNTaxes) {
        this.feeNTaxes = feeNTaxes;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getT3Amount() {
        return t3Amount;
    }

    public void setT3Amount(double t3Amount) {
        this.t3Amount = t3Amount;
    }

    public double getT3Discount() {
        return t3Discount;
    }

    public void setT3Discount(double t3Discount) {
        this.t3Discount = t3Discount;
    }

    public double getT3ServiceCharge() {
        return t3ServiceCharge;
    }

    public void setT3ServiceCharge(double t3ServiceCharge) {
        this.t3ServiceCharge = t3ServiceCharge;
    }

    public double getSsrTotalAmount() {
        return ssrTotalAmount;
    }

    public void setSsrTotalAmount(double ssrTotalAmount) {
        this.ssrTotalAmount = ssrTotalAmount;
    }

    public String getFactsId() {
        return factsId;
    }

    public void setFactsId(String factsId) {
        this.factsId = factsId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getSearchCredentialId() {
        return searchCredentialId;
    }

    public void setSearchCredentialId(int searchCredentialId) {
        this.searchCredentialId = searchCredentialId;
    }

    public int getBookingCredentialId() {
        return bookingCredentialId;
    }

    public void setBookingCredentialId(int bookingCredentialId) {
        this.bookingCredentialId = bookingCredentialId;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(int lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime = lastModTime;
    }
}
