// Stand-in for the supplier library's hotel guest bean: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuestDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actualTitle;
	private String guestAge;
	private String title;
	private String firstName;
	private String lastName;
	private String guestType;

	public String getActualTitle() {
		return actualTitle;
	}
	public void setActualTitle(String actualTitle) {
		this.actualTitle = actualTitle;
	}
	public String getGuestAge() {
		return guestAge;
	}
	public void setGuestAge(String guestAge) {
		this.guestAge = guestAge;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getGuestType() {
		return guestType;
	}
	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}

}
