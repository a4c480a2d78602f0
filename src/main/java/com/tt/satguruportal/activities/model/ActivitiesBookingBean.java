/*
 * Carries the inputs and results of one activity booking as plain properties with getters and
 * setters and no logic. It holds dates as strings, guest data both as a GuestDetails object and as
 * a raw string, head counts, answers, and the portal and supplier booking references. Fields
 * marked with the Jackson 1.x @JsonIgnore are left out when the bean is bound to JSON. The raw
 * selection, request, guest and response strings therefore move only through the Java accessors.
 */
package com.tt.satguruportal.activities.model;

import com.tt.satguruportal.hotel.model.GuestDetails;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ActivitiesBookingBean {

	@JsonIgnore
	private String selectModality;
		
	@JsonIgnore
	private String selectActivity;
	
	@JsonIgnore
	private String requestData;
	
	/**
	 * Kept as text. Nothing here parses the format or checks that toDate is not before fromDate.
	 */
	private String fromDate;
	
	private String toDate;
	
	/**
	 * The structured guest data that takes part in JSON binding. The guestDetails String below is
	 * separate and hidden from JSON, and nothing here keeps the two in step.
	 */
	private GuestDetails guestList;
	
	private String bookingType;

	@JsonIgnore
	private String guestDetails;
	
	/**
	 * Primitive counts, so a request that omits them reads 0.
	 */
	private int noOfAdults;
	
	private int noOfChilds;
	
	private String bookingReference;
	
	private String supplierBookingRef;
	
	/**
	 * Null until set. The getter hands back the list it was given, not a copy.
	 */
	private List<String> answerList;
	
	@JsonIgnore
	private String bookingRespJson;
	
	public String getSelectModality() {
		return selectModality;
	}
	public void setSelectModality(String selectModality) {
		this.selectModality = selectModality;
	}
	public String getSelectActivity() {
		return selectActivity;
	}
	public void setSelectActivity(String selectActivity) {
		this.selectActivity = selectActivity;
	}
	public String getRequestData() {
		return requestData;
	}
	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	public GuestDetails getGuestList() {
		return guestList;
	}
	public void setGuestList(GuestDetails guestList) {
		this.guestList = guestList;
	}
	public String getBookingType() {
		return bookingType;
	}
	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}
	public String getGuestDetails() {
		return guestDetails;
	}
	public void setGuestDetails(String guestDetails) {
		this.guestDetails = guestDetails;
	}
	public int getNoOfAdults() {
		return noOfAdults;
	}
	public void setNoOfAdults(int noOfAdults) {
		this.noOfAdults = noOfAdults;
	}
	public int getNoOfChilds() {
		return noOfChilds;
	}
	public void setNoOfChilds(int noOfChilds) {
		this.noOfChilds = noOfChilds;
	}
	public String getBookingReference() {
		return bookingReference;
	}
	public List<String> getAnswerList() {
		return answerList;
	}
	public void setAnswerList(List<String> answerList) {
		this.answerList = answerList;
	}
	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}
	public String getSupplierBookingRef() {
		return supplierBookingRef;
	}
	public void setSupplierBookingRef(String supplierBookingRef) {
		this.supplierBookingRef = supplierBookingRef;
	}
	public String getBookingRespJson() {
		return bookingRespJson;
	}
	public void setBookingRespJson(String bookingRespJson) {
		this.bookingRespJson = bookingRespJson;
	}
	
}
