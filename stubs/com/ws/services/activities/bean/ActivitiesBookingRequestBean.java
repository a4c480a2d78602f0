// Stand-in for the supplier library's activity booking request: only the fields the portal uses.
package com.ws.services.activities.bean;

import java.io.Serializable;
import java.util.List;

public class ActivitiesBookingRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private String clientReference;
	private String bookingReference;
	private String language;
	private String holdername;
	private String holdersurname;
	private String email;
	private String telephone;
	private List<ActivitiesBean> activities;

	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public String getClientReference() {
		return clientReference;
	}
	public void setClientReference(String clientReference) {
		this.clientReference = clientReference;
	}
	public String getBookingReference() {
		return bookingReference;
	}
	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getHoldername() {
		return holdername;
	}
	public void setHoldername(String holdername) {
		this.holdername = holdername;
	}
	public String getHoldersurname() {
		return holdersurname;
	}
	public void setHoldersurname(String holdersurname) {
		this.holdersurname = holdersurname;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public List<ActivitiesBean> getActivities() {
		return activities;
	}
	public void setActivities(List<ActivitiesBean> activities) {
		this.activities = activities;
	}

}
