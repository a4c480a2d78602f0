/*
 * Gathers the inputs of one activities search: destination, dates as text, adult and child counts,
 * guest details, an activity code, raw request data and an agency markup object. It has accessors
 * only and no checks between fields.
 */
package com.tt.satguruportal.activities.model;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.hotel.model.GuestDetails;

import java.io.Serializable;

/**
 * Activities search form: destination, dates, guests and the chosen activity.
 */
public class ActivitiesWidget implements Serializable {

	private static final long serialVersionUID = 1L;

	private String destination;
	/**
	 * Dates are plain strings with no format or order enforced here, so a returnDate before
	 * travelDate is accepted as is.
	 */
	private String travelDate;
	private String returnDate;
	private String activityCode;
	private String requestData;
	/**
	 * The counts are ints that start at 0, and the setters accept negatives too.
	 */
	private int noOfAdults;
	private int noOfChilds;
	/**
	 * When set, both referenced objects must also be Serializable for an instance to serialize;
	 * otherwise writing it throws NotSerializableException.
	 */
	private GuestDetails guestDetails;
	private AgencyMarkup agencyMarkup;

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getRequestData() {
		return requestData;
	}

	public void setRequestData(String requestData) {
		this.requestData = requestData;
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

	public GuestDetails getGuestDetails() {
		return guestDetails;
	}

	public void setGuestDetails(GuestDetails guestDetails) {
		this.guestDetails = guestDetails;
	}

	public AgencyMarkup getAgencyMarkup() {
		return agencyMarkup;
	}

	public void setAgencyMarkup(AgencyMarkup agencyMarkup) {
		this.agencyMarkup = agencyMarkup;
	}

}
