/*
 * Holds the state of one car rental search and its follow-up: pick-up and drop-off location ids
 * and names, dates and times kept as plain strings, driver age, passenger and corporate id lists,
 * guest details and the rental results found. Every member is a plain field with a getter and
 * setter. No method checks or converts a value, so formats are whatever the caller stored. Four
 * fields are marked @JsonIgnore and drop out of Jackson JSON, while Java serialization through
 * Serializable still carries them.
 */
package com.tt.satguruportal.car.model;

import com.tt.satguruportal.hotel.model.GuestDetails;
import com.ws.services.carbooking.bean.CarRentalInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class CarWidget implements Serializable {
	/**
	 * Fixed at 1, so serialized forms written before a field change still load: added fields come
	 * back as their defaults and removed ones are dropped.
	 */
	private static final long serialVersionUID = 1L;
	private String pickUpLocId;
	private String dropOffLocId;
	private String driverAge;
	private String pickUpLocName;
	private String pickUpCountryName;
	private String pickUpCityName;
	private String dropOffLocName;
	private String pickUpDate;
	private String pickUpTime;
	private String dropOffDate;
	private String dropOffTime;
	private String supplierName;
	private String modifyFrom;
	
	/**
	 * Both id lists start empty rather than null, so callers can add to them at once. The getters
	 * hand out this same list, so changes made through a getter show up here, and a setter can
	 * still replace the list with null.
	 */
	private List<String> passengerIdList = new ArrayList<String>();
	private List<String> corporateIdList = new ArrayList<String>();
	private String passengerType;
	private int saveQuoteStatus = 0;
	private String carSearchKey;
	/**
	 * A float defaulting to 0.0 holds about seven significant digits, so amounts above about a
	 * million no longer keep cents.
	 */
	private float totalAgencyMarkUp;
	/**
	 * Unlike the id lists, this starts as null, so readers must check it before iterating.
	 */
	private List<CarRentalInfoBean> carRentalInfo;
	
	@JsonIgnore
	private String orderId;
	@JsonIgnore
	private String searchBy;
	@JsonIgnore
	private String carWidgetJson;
	@JsonIgnore
	private String driverAgeModify;
	
	public String getDriverAgeModify() {
		return driverAgeModify;
	}

	public void setDriverAgeModify(String driverAgeModify) {
		this.driverAgeModify = driverAgeModify;
	}

	public String getCarWidgetJson() {
		return carWidgetJson;
	}

	public void setCarWidgetJson(String carWidgetJson) {
		this.carWidgetJson = carWidgetJson;
	}

	public List<CarRentalInfoBean> getCarRentalInfo() {
		return carRentalInfo;
	}

	public void setCarRentalInfo(List<CarRentalInfoBean> carRentalInfo) {
		this.carRentalInfo = carRentalInfo;
	}

	public String getModifyFrom() {
		return modifyFrom;
	}

	public void setModifyFrom(String modifyFrom) {
		this.modifyFrom = modifyFrom;
	}

	/**
	 * Declared among the methods but still an instance field; it is created eagerly, so
	 * getGuestDetails returns an object until a setter passes null.
	 */
	private GuestDetails guestDetails = new GuestDetails();

	private String carCompSelect;

	public String getCarCompSelect() {
		return carCompSelect;
	}

	public void setCarCompSelect(String carCompSelect) {
		this.carCompSelect = carCompSelect;
	}

	public String getPickUpCityName() {
		return pickUpCityName;
	}

	public void setPickUpCityName(String pickUpCityName) {
		this.pickUpCityName = pickUpCityName;
	}

	public String getPickUpCountryName() {
		return pickUpCountryName;
	}

	public void setPickUpCountryName(String pickUpCountryName) {
		this.pickUpCountryName = pickUpCountryName;
	}

	public GuestDetails getGuestDetails() {
		return guestDetails;
	}

	public void setGuestDetails(GuestDetails guestDetails) {
		this.guestDetails = guestDetails;
	}

	public String getPickUpLocId() {
		return pickUpLocId;
	}

	public void setPickUpLocId(String pickUpLocId) {
		this.pickUpLocId = pickUpLocId;
	}

	public String getDropOffLocId() {
		return dropOffLocId;
	}

	public void setDropOffLocId(String dropOffLocId) {
		this.dropOffLocId = dropOffLocId;
	}

	/**
	 * Age is kept as text, so any numeric comparison needs parsing by the caller; driverAgeModify
	 * is a separate field and is not kept in step with this one.
	 */
	public String getDriverAge() {
		return driverAge;
	}

	public void setDriverAge(String driverAge) {
		this.driverAge = driverAge;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getDropOffTime() {
		return dropOffTime;
	}

	public void setDropOffTime(String dropOffTime) {
		this.dropOffTime = dropOffTime;
	}

	public String getPickUpLocName() {
		return pickUpLocName;
	}

	public void setPickUpLocName(String pickUpLocName) {
		this.pickUpLocName = pickUpLocName;
	}

	public String getDropOffLocName() {
		return dropOffLocName;
	}

	public void setDropOffLocName(String dropOffLocName) {
		this.dropOffLocName = dropOffLocName;
	}

	public String getPickUpDate() {
		return pickUpDate;
	}

	public void setPickUpDate(String pickUpDate) {
		this.pickUpDate = pickUpDate;
	}

	public String getDropOffDate() {
		return dropOffDate;
	}

	public void setDropOffDate(String dropOffDate) {
		this.dropOffDate = dropOffDate;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public List<String> getPassengerIdList() {
		return passengerIdList;
	}

	public void setPassengerIdList(List<String> passengerIdList) {
		this.passengerIdList = passengerIdList;
	}

	public List<String> getCorporateIdList() {
		return corporateIdList;
	}

	public void setCorporateIdList(List<String> corporateIdList) {
		this.corporateIdList = corporateIdList;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public int getSaveQuoteStatus() {
		return saveQuoteStatus;
	}

	public void setSaveQuoteStatus(int saveQuoteStatus) {
		this.saveQuoteStatus = saveQuoteStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCarSearchKey() {
		return carSearchKey;
	}

	public void setCarSearchKey(String carSearchKey) {
		this.carSearchKey = carSearchKey;
	}

	public float getTotalAgencyMarkUp() {
		return totalAgencyMarkUp;
	}

	public void setTotalAgencyMarkUp(float totalAgencyMarkUp) {
		this.totalAgencyMarkUp = totalAgencyMarkUp;
	}

	public String getSearchBy() {
		return searchBy;
	}

	public void setSearchBy(String searchBy) {
		this.searchBy = searchBy;
	}

}
