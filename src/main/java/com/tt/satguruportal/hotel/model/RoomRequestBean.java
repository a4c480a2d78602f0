/*
 * Carries one room's occupancy and rate details as a serializable bean: guest counts, child ages,
 * room and rate-plan codes, fare pieces and guest-type lists. It computes nothing: each getter
 * returns the stored field and each setter overwrites it. Totals such as totalGuests or totalFare
 * therefore match the other fields only if the code filling the bean keeps them so.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RoomRequestBean implements Serializable{

	/**
	 * A fixed version id keeps serialized instances readable after fields are added or removed;
	 * fields absent from the stream come back as null, 0 or false.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Adult and child counts are kept as text, unlike the int counts below, so using them as
	 * numbers needs parsing, which fails on null or non-numeric values.
	 */
	private String adults;	
	private String children;
	private String occupancyType;
	private String occupancyCode;
	/**
	 * Int fields start at 0 until set, so a 0 here cannot tell an unset bean from a real zero.
	 */
	private int noCots;
	private int roomCount;
	private int resultCount;
	/**
	 * Stays null until set; toString then prints null for it.
	 */
	private int[] childrenAge;

	private String roomIndex;
	private String roomTypeName;
	private String roomTypeCode;
	private String ratePlanCode;
	/**
	 * Fare, markup, tax and total are strings, so no rounding or arithmetic happens in this bean;
	 * any sum must be done after parsing them.
	 */
	private String roomFare;
	private String currency;
	private String agentMarkup;
	private String roomTax;
	private String totalFare;
	/**
	 * Each list starts null, not empty, so readers must check for null before iterating.
	 */
	private List<String> guestType;
	private List<String> tboGuestType;
	private List<String> guestChildAge;
	private List<String> paxTypeList;
	private String hotelCode;
	
	private int totalGuests;
	private int totalPax;

	
	public String getAdults() {
		return adults;
	}
	public void setAdults(String adults) {
		this.adults = adults;
	}
	public String getChildren() {
		return children;
	}
	public void setChildren(String children) {
		this.children = children;
	}
	public String getOccupancyType() {
		return occupancyType;
	}
	public void setOccupancyType(String occupancyType) {
		this.occupancyType = occupancyType;
	}
	public String getOccupancyCode() {
		return occupancyCode;
	}
	public void setOccupancyCode(String occupancyCode) {
		this.occupancyCode = occupancyCode;
	}
	public int getNoCots() {
		return noCots;
	}
	public void setNoCots(int noCots) {
		this.noCots = noCots;
	}
	public int getRoomCount() {
		return roomCount;
	}
	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}
	public int getResultCount() {
		return resultCount;
	}
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
	public int[] getChildrenAge() {
		return childrenAge;
	}
	/**
	 * Keeps the caller's array itself, so later edits to that array show through getChildrenAge
	 * and the other way round.
	 */
	public void setChildrenAge(int[] childrenAge) {
		this.childrenAge = childrenAge;
	}
	public String getRoomIndex() {
		return roomIndex;
	}
	public void setRoomIndex(String roomIndex) {
		this.roomIndex = roomIndex;
	}
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getRoomTypeCode() {
		return roomTypeCode;
	}
	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}
	public String getRatePlanCode() {
		return ratePlanCode;
	}
	public void setRatePlanCode(String ratePlanCode) {
		this.ratePlanCode = ratePlanCode;
	}
	public String getRoomFare() {
		return roomFare;
	}
	public void setRoomFare(String roomFare) {
		this.roomFare = roomFare;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getAgentMarkup() {
		return agentMarkup;
	}
	public void setAgentMarkup(String agentMarkup) {
		this.agentMarkup = agentMarkup;
	}
	public String getRoomTax() {
		return roomTax;
	}
	public void setRoomTax(String roomTax) {
		this.roomTax = roomTax;
	}
	public String getTotalFare() {
		return totalFare;
	}
	public void setTotalFare(String totalFare) {
		this.totalFare = totalFare;
	}
	public List<String> getGuestType() {
		return guestType;
	}
	/**
	 * Stores the given list reference, so changes the caller makes to it afterwards are seen here
	 * too.
	 */
	public void setGuestType(List<String> guestType) {
		this.guestType = guestType;
	}
	
	public List<String> getGuestChildAge() {
		return guestChildAge;
	}
	public void setGuestChildAge(List<String> guestChildAge) {
		this.guestChildAge = guestChildAge;
	}

	public int getTotalGuests() {
		return totalGuests;
	}
	public void setTotalGuests(int totalGuests) {
		this.totalGuests = totalGuests;
	}
	public int getTotalPax() {
		return totalPax;
	}
	public void setTotalPax(int totalPax) {
		this.totalPax = totalPax;
	}
	public List<String> getPaxTypeList() {
		return paxTypeList;
	}
	public void setPaxTypeList(List<String> paxTypeList) {
		this.paxTypeList = paxTypeList;
	}
	public List<String> getTboGuestType() {
		return tboGuestType;
	}
	public void setTboGuestType(List<String> tboGuestType) {
		this.tboGuestType = tboGuestType;
	}
	public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	@Override
	public String toString() {
		// Arrays.toString prints child ages as values, for example ages 4 and 9 print as [4, 9]
		// rather than an array identity; lists print through their own toString.
		return "RoomRequestBean [adults=" + adults + ", children=" + children
				+ ", occupancyType=" + occupancyType + ", occupancyCode="
				+ occupancyCode + ", noCots=" + noCots + ", roomCount="
				+ roomCount + ", resultCount=" + resultCount + ", childrenAge="
				+ Arrays.toString(childrenAge) + ", roomIndex=" + roomIndex
				+ ", roomTypeName=" + roomTypeName + ", roomTypeCode="
				+ roomTypeCode + ", ratePlanCode=" + ratePlanCode
				+ ", roomFare=" + roomFare + ", currency=" + currency
				+ ", agentMarkup=" + agentMarkup + ", roomTax=" + roomTax
				+ ", totalFare=" + totalFare + ", guestType=" + guestType
				+ ", tboGuestType=" + tboGuestType
				+ ", guestChildAge=" + guestChildAge + ", paxTypeList="
				+ paxTypeList + ", hotelCode=" + hotelCode + ", totalGuests="
				+ totalGuests + ", totalPax=" + totalPax + "]";
	}
	
}
