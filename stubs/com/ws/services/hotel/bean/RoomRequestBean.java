// Stand-in for the supplier library's hotel room request: the portal's own room bean plus the guests.
package com.ws.services.hotel.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomRequestBean extends com.tt.satguruportal.hotel.model.RoomRequestBean {

	private static final long serialVersionUID = 1L;

	private List<GuestDetails> guestDetailsList;

	public List<GuestDetails> getGuestDetailsList() {
		return guestDetailsList;
	}
	public void setGuestDetailsList(List<GuestDetails> guestDetailsList) {
		this.guestDetailsList = guestDetailsList;
	}

}
