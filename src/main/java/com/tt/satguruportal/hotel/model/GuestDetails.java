/*
 * Groups the guests entered for one room: a lead-guest flag, guest type, room reference, lists of
 * adult and child details, requested special services and a free-text comment, all bound from
 * JSON. Flags and references are Strings, so values such as the lead-guest marker are exactly what
 * the client sent.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class GuestDetails implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String isLeadGuest;
	private String guestType;
	private String guestInRoom;
	/**
	 * The getters return these same list and array objects, not copies, so a caller that edits
	 * them changes this bean; all are null when the JSON omits them.
	 */
	private List<ChildDetails> childDetail;
	private List<AdultDetails> adultDetail;
	private String[] specialService;
	private String comment;
	
	public String getIsLeadGuest() {
		return isLeadGuest;
	}
	public void setIsLeadGuest(String isLeadGuest) {
		this.isLeadGuest = isLeadGuest;
	}
	public String getGuestType() {
		return guestType;
	}
	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}
	public String getGuestInRoom() {
		return guestInRoom;
	}
	public void setGuestInRoom(String guestInRoom) {
		this.guestInRoom = guestInRoom;
	}
	public List<ChildDetails> getChildDetail() {
		return childDetail;
	}
	public void setChildDetail(List<ChildDetails> childDetail) {
		this.childDetail = childDetail;
	}
	public List<AdultDetails> getAdultDetail() {
		return adultDetail;
	}
	public void setAdultDetail(List<AdultDetails> adultDetail) {
		this.adultDetail = adultDetail;
	}
	public String[] getSpecialService() {
		return specialService;
	}
	public void setSpecialService(String[] specialService) {
		this.specialService = specialService;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	

}
