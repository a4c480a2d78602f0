/*
 * Holds one room's pricing and booking details as seventeen String fields, with no persistence
 * mapping, parsing or checks. Amounts, the cancel date, the currency and flags such as SELECTED
 * are kept exactly as set, so any arithmetic or date handling happens in callers. toString lists
 * each field name and value in declaration order.
 */
package com.tt.satguruportal.hotel.model;

/**
 * Accessor names keep the upper-case field names. Because the name taken from getPRICE_PER_ROOM
 * starts with two capitals, java.beans.Introspector leaves it as the property PRICE_PER_ROOM
 * instead of lower-casing the first letter. Renaming an accessor therefore changes the property
 * name that bean-based tools see.
 */
public class HotelRoomPrice {
	private String SBCS_PER_ROOM;
	/**
	 * The cancel date is free text; no format is enforced or converted here.
	 */
	private String LAST_CANCEL_DATE;
	private String PRICE_PER_ROOM_WITHOUT_GST;
	private String ROOM_CODE;
	private String GTA_DYNAMIC_PROPERTY;
	private String GST_PER_ROOM;
	private String BASE_PRICE_PER_ROOM;
	private String OPTION_STATUS;
	private String HECS_PER_ROOM;
	private String SELECTED;
	private String MEAL_PLAN;
	private String ROOM_NAME;
	/**
	 * The four price-per-room fields and the GST field are stored independently; no code here
	 * keeps them consistent, so setting one leaves the others as they were.
	 */
	private String PRICE_PER_ROOM;
	private String CURRENCY_CODE;
	private String ECS_PER_ROOM;
	private String PRICE_PER_ROOM_WITH_GST;
	private String PER_NIGHT_AMOUNT;

	public String getGTA_DYNAMIC_PROPERTY() {
		return GTA_DYNAMIC_PROPERTY;
	}

	/**
	 * The parameter starts with a lower-case letter, so the bare name on the left refers to the
	 * field; every setter follows this pattern except setECS_PER_ROOM.
	 */
	public void setGTA_DYNAMIC_PROPERTY(String gTA_DYNAMIC_PROPERTY) {
		GTA_DYNAMIC_PROPERTY = gTA_DYNAMIC_PROPERTY;
	}

	public String getSBCS_PER_ROOM() {
		return SBCS_PER_ROOM;
	}

	public void setSBCS_PER_ROOM(String sBCS_PER_ROOM) {
		SBCS_PER_ROOM = sBCS_PER_ROOM;
	}

	public String getLAST_CANCEL_DATE() {
		return LAST_CANCEL_DATE;
	}

	public void setLAST_CANCEL_DATE(String lAST_CANCEL_DATE) {
		LAST_CANCEL_DATE = lAST_CANCEL_DATE;
	}

	public String getPRICE_PER_ROOM_WITHOUT_GST() {
		return PRICE_PER_ROOM_WITHOUT_GST;
	}

	public void setPRICE_PER_ROOM_WITHOUT_GST(String pRICE_PER_ROOM_WITHOUT_GST) {
		PRICE_PER_ROOM_WITHOUT_GST = pRICE_PER_ROOM_WITHOUT_GST;
	}

	public String getROOM_CODE() {
		return ROOM_CODE;
	}

	public void setROOM_CODE(String rOOM_CODE) {
		ROOM_CODE = rOOM_CODE;
	}

	public String getGST_PER_ROOM() {
		return GST_PER_ROOM;
	}

	public void setGST_PER_ROOM(String gST_PER_ROOM) {
		GST_PER_ROOM = gST_PER_ROOM;
	}

	public String getBASE_PRICE_PER_ROOM() {
		return BASE_PRICE_PER_ROOM;
	}

	public void setBASE_PRICE_PER_ROOM(String bASE_PRICE_PER_ROOM) {
		BASE_PRICE_PER_ROOM = bASE_PRICE_PER_ROOM;
	}

	public String getOPTION_STATUS() {
		return OPTION_STATUS;
	}

	public void setOPTION_STATUS(String oPTION_STATUS) {
		OPTION_STATUS = oPTION_STATUS;
	}

	public String getHECS_PER_ROOM() {
		return HECS_PER_ROOM;
	}

	public void setHECS_PER_ROOM(String hECS_PER_ROOM) {
		HECS_PER_ROOM = hECS_PER_ROOM;
	}

	public String getSELECTED() {
		return SELECTED;
	}

	public void setSELECTED(String sELECTED) {
		SELECTED = sELECTED;
	}

	public String getMEAL_PLAN() {
		return MEAL_PLAN;
	}

	public void setMEAL_PLAN(String mEAL_PLAN) {
		MEAL_PLAN = mEAL_PLAN;
	}

	public String getROOM_NAME() {
		return ROOM_NAME;
	}

	public void setROOM_NAME(String rOOM_NAME) {
		ROOM_NAME = rOOM_NAME;
	}

	public String getPRICE_PER_ROOM() {
		return PRICE_PER_ROOM;
	}

	public void setPRICE_PER_ROOM(String pRICE_PER_ROOM) {
		PRICE_PER_ROOM = pRICE_PER_ROOM;
	}

	public String getCURRENCY_CODE() {
		return CURRENCY_CODE;
	}

	public void setCURRENCY_CODE(String cURRENCY_CODE) {
		CURRENCY_CODE = cURRENCY_CODE;
	}

	public String getECS_PER_ROOM() {
		return ECS_PER_ROOM;
	}

	/**
	 * Here the parameter has exactly the field's name and hides it, so this. is required; without
	 * it the assignment would only overwrite the parameter.
	 */
	public void setECS_PER_ROOM(String ECS_PER_ROOM) {
		this.ECS_PER_ROOM = ECS_PER_ROOM;
	}

	public String getPRICE_PER_ROOM_WITH_GST() {
		return PRICE_PER_ROOM_WITH_GST;
	}

	public void setPRICE_PER_ROOM_WITH_GST(String pRICE_PER_ROOM_WITH_GST) {
		PRICE_PER_ROOM_WITH_GST = pRICE_PER_ROOM_WITH_GST;
	}

	public String getPER_NIGHT_AMOUNT() {
		return PER_NIGHT_AMOUNT;
	}

	public void setPER_NIGHT_AMOUNT(String pER_NIGHT_AMOUNT) {
		PER_NIGHT_AMOUNT = pER_NIGHT_AMOUNT;
	}

	@Override
	public String toString() {
		// Unset fields print as null because string concatenation turns a null reference into the
		// text null; for example, a fresh object begins HotelRoomPrice [SBCS_PER_ROOM=null,
		// LAST_CANCEL_DATE=null.
		return "HotelRoomPrice [SBCS_PER_ROOM=" + SBCS_PER_ROOM + ", LAST_CANCEL_DATE=" + LAST_CANCEL_DATE
				+ ", PRICE_PER_ROOM_WITHOUT_GST=" + PRICE_PER_ROOM_WITHOUT_GST + ", ROOM_CODE=" + ROOM_CODE
				+ ", GTA_DYNAMIC_PROPERTY=" + GTA_DYNAMIC_PROPERTY + ", GST_PER_ROOM=" + GST_PER_ROOM
				+ ", BASE_PRICE_PER_ROOM=" + BASE_PRICE_PER_ROOM + ", OPTION_STATUS=" + OPTION_STATUS
				+ ", HECS_PER_ROOM=" + HECS_PER_ROOM + ", SELECTED=" + SELECTED + ", MEAL_PLAN=" + MEAL_PLAN
				+ ", ROOM_NAME=" + ROOM_NAME + ", PRICE_PER_ROOM=" + PRICE_PER_ROOM + ", CURRENCY_CODE=" + CURRENCY_CODE
				+ ", ECS_PER_ROOM=" + ECS_PER_ROOM + ", PRICE_PER_ROOM_WITH_GST=" + PRICE_PER_ROOM_WITH_GST
				+ ", PER_NIGHT_AMOUNT=" + PER_NIGHT_AMOUNT + "]";
	}
}
