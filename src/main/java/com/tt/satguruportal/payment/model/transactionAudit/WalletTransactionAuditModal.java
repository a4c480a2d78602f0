/*
 * JPA entity for an organization wallet audit row, keyed by the organization id and a transaction
 * sequence together. Each row records one movement: amount, currency, payment and transaction mode
 * and type, and who made it. It also holds the wallet, credit limit, top-up and credit limit
 * balances, along with approval details. Three date columns are fixed at insert, and equality is
 * by object instance.
 */
package com.tt.satguruportal.payment.model.transactionAudit;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Wallet Transaction Audit
 *
 */

@Entity
@Table(name= "TT_ORG_WALLET_TRANSACTION_AUDIT")
public class WalletTransactionAuditModal implements Serializable {

    /**
     * With transactionSeq this forms the key, so a sequence number may repeat across organizations
     * but not within one.
     */
    @Id
    @Column(name = "ORGANIZATION_ID")
    private  String organizationId;

    /**
     * Boxed Integer, so it stays null until assigned. Nothing here generates it, so the caller has
     * to set it before saving.
     */
    @Id
    @Column(name = "TXN_SEQ")
    private  Integer transactionSeq;

    @Column(name = "PAYMENT_MODE")
    private int paymentMode;

    /**
     * Not updatable: the value written on insert stays even if this field is changed and the
     * entity is merged later.
     */
    @Column(name = "TXN_DATE_TME",updatable = false)
    private Date transactionDateTime;

    @Column(name = "TXN_MODE")
    private int transactionMode;

    /**
     * These amount and balance fields are primitive doubles, so a value that is never set is saved
     * as 0.0 and cannot be told apart from a real zero.
     */
    @Column(name = "TRANSACTION_AMOUNT")
    private double transactionAmount;

    @Column(name = "TRANSACTION_TYPE")
    private int transactionType;

    @Column(name = "CURRENCY")
    private String currency;

    @Column(name = "CREDIT_LIMIT")
    private double creditLimit;

    @Column(name = "WALLET_BALANCE")
    private double walletBalance;

    @Column(name = "FACT_SERVICE")
    private String factService;

    @Column(name = "TRANSACTION_ID")
    private String transactionId;

    /**
     * Also insert-only, so an approval date set after the row is first saved is never written by
     * an update.
     */
    @Column(name = "FACT_APPROVAL_DATE",updatable = false)
    private Date factAprovalDate;

    /**
     * Primitive int, so a row saved before any approval decision stores 0 here.
     */
    @Column(name = "FACT_APPROVAL_STATUS")
    private int factApprovalStatus;

    @Column(name = "REMARKS")
    private String remarks;

    /**
     * This and TXN_DONE_BY are primitive ints, so an unset user type or user is saved as 0.
     */
    @Column(name = "TXN_DONE_BY_USER_TYPE")
    private int txnDoneByUserType;

    @Column(name = "TXN_DONE_BY")
    private int txnDoneBy;

    @Column(name = "FACT_OBJECT_ID")
    private String factObjectId;

    @Column(name = "FACT_APPROVAL_USER_ID")
    private int factAprovalUserId;

    /**
     * Insert-only as well, unlike lastModifiedBy below, which every update rewrites. After an
     * update the two may describe different changes.
     */
    @Column(name = "LAST_MOD_TIME",updatable = false)
    private Date lastModTime;

    @Column(name = "LAST_MODIFIED_BY")
    private int lastModifiedBy;

    /**
     * Boxed Double, like creditLimitBalance below and unlike the other balances, so a value that
     * is never set is stored as NULL rather than 0.0.
     */
    @Column(name = "TOPUP_BALANCE")
    private Double topupBalance;

    @Column(name = "CREDIT_LIMIT_BALANCE")
    private Double creditLimitBalance;

    public Integer getTransactionSeq() {
        return transactionSeq;
    }

    public void setTransactionSeq(Integer transactionSeq) {
        this.transactionSeq = transactionSeq;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Date getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(Date transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public int getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(int transactionMode) {
        this.transactionMode = transactionMode;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getFactService() {
        return factService;
    }

    public void setFactService(String factService) {
        this.factService = factService;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Date getFactAprovalDate() {
        return factAprovalDate;
    }

    public void setFactAprovalDate(Date factAprovalDate) {
        this.factAprovalDate = factAprovalDate;
    }

    public int getFactApprovalStatus() {
        return factApprovalStatus;
    }

    public void setFactApprovalStatus(int factApprovalStatus) {
        this.factApprovalStatus = factApprovalStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getTxnDoneByUserType() {
        return txnDoneByUserType;
    }

    public void setTxnDoneByUserType(int txnDoneByUserType) {
        this.txnDoneByUserType = txnDoneByUserType;
    }

    public int getTxnDoneBy() {
        return txnDoneBy;
    }

    public void setTxnDoneBy(int txnDoneBy) {
        this.txnDoneBy = txnDoneBy;
    }

    public String getFactObjectId() {
        return factObjectId;
    }

    public void setFactObjectId(String factObjectId) {
        this.factObjectId = factObjectId;
    }

    public int getFactAprovalUserId() {
        return factAprovalUserId;
    }

    public void setFactAprovalUserId(int factAprovalUserId) {
        this.factAprovalUserId = factAprovalUserId;
    }

    public Date getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime = lastModTime;
    }

    public int getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(int lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Double getTopupBalance() {
        return topupBalance;
    }

    public void setTopupBalance(Double topupBalance) {
        this.topupBalance = topupBalance;
    }

    public Double getCreditLimitBalance() {
        return creditLimitBalance;
    }

    public void setCreditLimitBalance(Double creditLimitBalance) {
        this.creditLimitBalance = creditLimitBalance;
    }


    /**
     * Both overrides defer to Object, so two instances for the same organization and sequence
     * compare unequal and hash differently, for example in a HashSet.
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
