/*
 * Maps one row of TT_TS_FB_TRANSACTION_RESPONSES to a bean with no logic beyond getters and
 * setters. It has no mapped relation. It ties to a TTFlightTransactionModal and to booking
 * segments only through the values in TRANSACTION_ID, FB_BOOKING_REF_NO and ORDER_ID, so lookups
 * across these tables are matches on those strings.
 */
package com.tt.satguruportal.flight.model.transaction;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One payment gateway response received for a flight booking's transaction.
 */
@Entity
@Table(name = "TT_TS_FB_TRANSACTION_RESPONSES")
public class TTFlightPGResponsesModal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the database identity, null until the row is inserted. The field name (contentId)
	 * differs from its ID column name.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer contentId;

	@Column(name = "TRANSACTION_ID")
	private String transactionId;

	/**
	 * This holds the same kind of value as FB_BOOKING_REF_NO on the transaction and segment rows,
	 * and is matched by string equality.
	 */
	@Column(name = "FB_BOOKING_REF_NO")
	private String bookingRefNo;

	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "BOOKER_ID")
	private int bookerId;

	@Column(name = "HITTING_COUNT")
	private int hittingCount;

	@Column(name = "PAYMENT_GATEWAY_ID")
	private String paymentGatewayId;

	@Column(name = "PAYMENT_GATEWAY_NAME")
	private String paymentGatewayName;

	@Column(name = "RESPONSE_TYPE")
	private String responseType;

	@Column(name = "RESPONSE_DESC")
	private String responseDesc;

	/**
	 * The caller sets this before insert, and updatable = false keeps later changes out of UPDATE
	 * statements.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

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

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getBookerId() {
		return bookerId;
	}

	public void setBookerId(int bookerId) {
		this.bookerId = bookerId;
	}

	public int getHittingCount() {
		return hittingCount;
	}

	public void setHittingCount(int hittingCount) {
		this.hittingCount = hittingCount;
	}

	public String getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public void setPaymentGatewayId(String paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public String getPaymentGatewayName() {
		return paymentGatewayName;
	}

	public void setPaymentGatewayName(String paymentGatewayName) {
		this.paymentGatewayName = paymentGatewayName;
	}

	public String getResponseType() {
		return responseType;
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	public String getResponseDesc() {
		return responseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}
}
