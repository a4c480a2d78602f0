/*
 * JPA entity that records one response per row for a payment transaction. It links to the
 * transaction only by a transaction id string, not by a mapped relation. Each row carries a call
 * sequence number, the request type, the response code and description, the client IP and the
 * creation time.
 */
package com.tt.satguruportal.payment.model.transaction;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Payment Transaction Responses
 *
 */
@Entity
@Table (name = "TT_TS_TRANSACTION_RESPONSES")
public class PGTransactionResponsesModal implements Serializable {

    // Leave this null before saving and the provider assigns it under the AUTO strategy. Which
    // generator AUTO picks depends on the provider and the database.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Integer contentId;

    // A plain string column, so several response rows can share one transaction id. Nothing here
    // checks it against an existing transaction.
    @Column(name = "TRANSACTION_ID")
    private String transactionId;

    // Primitive int, so a row saved without a sequence gets 0.
    @Column(name = "CALL_SEQUENE")
    private int callSequence;

    @Column(name = "TRANSACTION_REQUEST_TYPE")
    private String transactionRequestType;

    // Written on insert only. Changing it later and merging leaves the stored value as it was
    // first saved.
    @Column(name = "CREATION_TIME",updatable = false)
    private Date creationTime;

    @Column(name = "TRANSACTION_RESPONSE_DESC")
    private String transactionResponseDesc;

    @Column(name = "TRANSACTION_RESPONSE_CODE")
    private String transactionResponseCode;

    // Stored as given. No format is enforced here, so any string the column accepts can be set.
    @Column(name = "CLIENT_IP_ADDRESS")
    private String clientIPAddress;

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getCallSequence() {
        return callSequence;
    }

    public void setCallSequence(int callSequence) {
        this.callSequence = callSequence;
    }

    public String getTransactionRequestType() {
        return transactionRequestType;
    }

    public void setTransactionRequestType(String transactionRequestType) {
        this.transactionRequestType = transactionRequestType;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getTransactionResponseDesc() {
        return transactionResponseDesc;
    }

    public void setTransactionResponseDesc(String transactionResponseDesc) {
        this.transactionResponseDesc = transactionResponseDesc;
    }

    public String getTransactionResponseCode() {
        return transactionResponseCode;
    }

    public void setTransactionResponseCode(String transactionResponseCode) {
        this.transactionResponseCode = transactionResponseCode;
    }

    public String getClientIPAddress() {
        return clientIPAddress;
    }

    public void setClientIPAddress(String clientIPAddress) {
        this.clientIPAddress = clientIPAddress;
    }


}
