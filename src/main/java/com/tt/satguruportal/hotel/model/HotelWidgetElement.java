/*
 * Describes one room of a search request: a room label, adult and child counts as nullable
 * Integers, and a list of ChildBean entries for the children's ages, all reached through plain
 * accessors.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.List;

public class HotelWidgetElement implements Serializable{

	private static final long serialVersionUID = 1L;
	private String room ;
	private Integer noOfAdults;
	private Integer noOfChilds;
	private List<ChildBean> childAges;
	
	
	public List<ChildBean> getChildAges() {
		return childAges;
	}
	public void setChildAges(List<ChildBean> childAges) {
		this.childAges = childAges;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	/**
	 * The text leaves out childAges, so log output shows only the room label and its two counts.
	 */
	@Override
	public String toString() {
		return "HotelWidgetElement [room=" + room + ", noOfAdults=" + noOfAdults + ", noOfChilds=" + noOfChilds + "]";
	}
	public Integer getNoOfAdults() {
		return noOfAdults;
	}
	public void setNoOfAdults(Integer noOfAdults) {
		this.noOfAdults = noOfAdults;
	}
	public Integer getNoOfChilds() {
		return noOfChilds;
	}
	public void setNoOfChilds(Integer noOfChilds) {
		this.noOfChilds = noOfChilds;
	}
	
	
	
	
}
