/*
 * Holds the outcome of a booking call as a serializable value object: confirmation numbers and
 * ids, a status string with a success flag and error fields, cancellation policy in list, text and
 * XML forms, old and new prices, and updated occupancy values. Each member is a plain getter or
 * setter over its own field, with no rules across fields. isSuccess, bookingStatus and the error
 * fields can therefore disagree unless the code that fills them keeps them in step.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.List;

public class HotelBookResponse implements Serializable {
	/**
	 * The fixed serialVersionUID keeps the serialized class identity stable when fields are added
	 * or removed, so older serialized instances still load, with new fields at their defaults.
	 * Changing a field's type can still make older streams fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String suppConfirmNumber;
	private String hotelConfirmNumber;
	private String hotelName;
	private String bookingStatus;
	private String errorCode;
	private String errorDesciption;
	private String checkInInstructions;
	private String spclCheckInInstruction;
	private String cancelPolicyXml;
	private String bookingId;
	private List<String> cancellationPolicy;
	private String cancelPolicyDesciption;
	private String hotelSelect;
	private String oldPrice;
	private String newPrice;
	/**
	 * Unlike the request bean, which keeps userId as a String, this one is an int and reads 0 when
	 * not set.
	 */
	private int userId;
	/**
	 * Defaults to false, so a response that is never marked successful reads as a failure. The
	 * setSuccess and isSuccess pair exposes the bean property as success.
	 */
	private boolean isSuccess;
	private String expConfirmationNo;
	private String additionalInfo;
	private String supplierErrorMsg;
	/**
	 * The updated adult and child counts below are ints that read 0 until set, so 0 alone cannot
	 * tell an unset count from a real one. setOccupancyChanged assigns this field without this
	 * because its parameter is named occupancyChanged.
	 */
	private boolean isOccupancyChanged;
	private int updatedNoOfAdults;
	private int updatedNoOfChildren;
	private String updatedChildrenAges;
	private List<String> rateComment;
	private String orderId;
	private String firstDayCostCancellation;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Equivalent to the default constructor. Declaring it explicitly means that adding another
	 * constructor later will not remove the no-argument form used to create instances before
	 * filling them through the setters.
	 */
	public HotelBookResponse() {
		super();
	}

	public String getSuppConfirmNumber() {
		return suppConfirmNumber;
	}

	public void setSuppConfirmNumber(String suppConfirmNumber) {
		this.suppConfirmNumber = suppConfirmNumber;
	}

	public String getHotelConfirmNumber() {
		return hotelConfirmNumber;
	}

	public void setHotelConfirmNumber(String hotelConfirmNumber) {
		this.hotelConfirmNumber = hotelConfirmNumber;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}
	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorDesciption() {
		return errorDesciption;
	}
	public void setErrorDesciption(String errorDesciption) {
		this.errorDesciption = errorDesciption;
	}
	/**
	 * Cancellation policy is held three ways: this list, cancelPolicyDesciption and
	 * cancelPolicyXml. Each is set on its own, so nothing keeps them in step.
	 */
	public List<String> getCancellationPolicy() {
		return cancellationPolicy;
	}
	public void setCancellationPolicy(List<String> cancellationPolicy) {
		this.cancellationPolicy = cancellationPolicy;
	}
	public String getCancelPolicyDesciption() {
		return cancelPolicyDesciption;
	}
	public void setCancelPolicyDesciption(String cancelPolicyDesciption) {
		this.cancelPolicyDesciption = cancelPolicyDesciption;
	}
	public String getCheckInInstructions() {
		return checkInInstructions;
	}
	public void setCheckInInstructions(String checkInInstructions) {
		this.checkInInstructions = checkInInstructions;
	}
	public String getSpclCheckInInstruction() {
		return spclCheckInInstruction;
	}
	public void setSpclCheckInInstruction(String spclCheckInInstruction) {
		this.spclCheckInInstruction = spclCheckInInstruction;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public String getNewPrice() {
		return newPrice;
	}
	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}
	public String getHotelSelect() {
		return hotelSelect;
	}
	public void setHotelSelect(String hotelSelect) {
		this.hotelSelect = hotelSelect;
	}
	public String getCancelPolicyXml() {
		return cancelPolicyXml;
	}
	public void setCancelPolicyXml(String cancelPolicyXml) {
		this.cancelPolicyXml = cancelPolicyXml;
	}
	public String getBookingId() {
		return bookingId;
	}
	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getExpConfirmationNo() {
		return expConfirmationNo;
	}
	public void setExpConfirmationNo(String expConfirmationNo) {
		this.expConfirmationNo = expConfirmationNo;
	}
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	public String getSupplierErrorMsg() {
		return supplierErrorMsg;
	}

	public void setSupplierErrorMsg(String supplierErrorMsg) {
		this.supplierErrorMsg = supplierErrorMsg;
	}

	public boolean isOccupancyChanged() {
		return isOccupancyChanged;
	}

	public void setOccupancyChanged(boolean occupancyChanged) {
		isOccupancyChanged = occupancyChanged;
	}

	public int getUpdatedNoOfAdults() {
		return updatedNoOfAdults;
	}

	public void setUpdatedNoOfAdults(int updatedNoOfAdults) {
		this.updatedNoOfAdults = updatedNoOfAdults;
	}

	public int getUpdatedNoOfChildren() {
		return updatedNoOfChildren;
	}

	public void setUpdatedNoOfChildren(int updatedNoOfChildren) {
		this.updatedNoOfChildren = updatedNoOfChildren;
	}

	public String getUpdatedChildrenAges() {
		return updatedChildrenAges;
	}

	public void setUpdatedChildrenAges(String updatedChildrenAges) {
		this.updatedChildrenAges = updatedChildrenAges;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this response.
	 */
	public List<String> getRateComment() {
		return rateComment;
	}

	public void setRateComment(List<String> rateComment) {
		this.rateComment = rateComment;
	}

	public String getFirstDayCostCancellation() {
		return firstDayCostCancellation;
	}

	public void setFirstDayCostCancellation(String firstDayCostCancellation) {
		this.firstDayCostCancellation = firstDayCostCancellation;
	}


}
