/*
 * Serializable bean holding the insurance search criteria as entered, kept as plain text and ints
 * without validation. Of its fields, the stand-alone policy request builder reads only the start
 * and end dates, the origin and the cover country.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The insurance search as entered in the search widget: trip dates, origin, cover country and
 * residency, and the insured counts with one age per insured.
 */
public class InsuranceWidget implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Country codes, as sent to the supplier.
	 */
	private String coverCountry;

	/**
	 * Sent as the departure country of the policy issue request.
	 */
	private String originCity;

	private String residency;

	/**
	 * Country ids of the same countries, as stored with the booking.
	 */
	private int destinationId;

	private int originId;

	private int residencyId;

	private String destinationCityName;

	/**
	 * Dates are text as the widget sends them.
	 */
	private String startDate;

	private String endDate;

	private int noOfInsuredAdult;

	private int noOfInsureChild;

	private int noOfInsureInfant;

	/**
	 * Stored as set; nothing in this class keeps it equal to the sum of the adult, child and
	 * infant counts.
	 */
	private int totalInsured;

	/**
	 * One age per insured, adults first.
	 */
	private List<Integer> age = new ArrayList<Integer>();

	/**
	 * On-the-fly markup typed by the agent, as text.
	 */
	private String applyMarkup;

	private String passengerType;

	/**
	 * Starts as an empty list, as do the age and corporate id lists, so a widget built without
	 * these values returns empty lists rather than null.
	 */
	private List<String> passengerIdList = new ArrayList<String>();

	private List<String> corporateIdList = new ArrayList<String>();

	public String getCoverCountry() {
		return coverCountry;
	}

	/**
	 * A null or empty code gives the issue request an empty cover country list. Any other value
	 * becomes its only cover country, unchecked.
	 */
	public void setCoverCountry(String coverCountry) {
		this.coverCountry = coverCountry;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getResidency() {
		return residency;
	}

	public void setResidency(String residency) {
		this.residency = residency;
	}

	public int getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(int destinationId) {
		this.destinationId = destinationId;
	}

	public int getOriginId() {
		return originId;
	}

	public void setOriginId(int originId) {
		this.originId = originId;
	}

	public int getResidencyId() {
		return residencyId;
	}

	public void setResidencyId(int residencyId) {
		this.residencyId = residencyId;
	}

	public String getDestinationCityName() {
		return destinationCityName;
	}

	public void setDestinationCityName(String destinationCityName) {
		this.destinationCityName = destinationCityName;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * The issue request converts this with CommonPortalUtil.convertDateToUSFormat and then works
	 * out each insured's age on the converted date.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getNoOfInsuredAdult() {
		return noOfInsuredAdult;
	}

	public void setNoOfInsuredAdult(int noOfInsuredAdult) {
		this.noOfInsuredAdult = noOfInsuredAdult;
	}

	public int getNoOfInsureChild() {
		return noOfInsureChild;
	}

	public void setNoOfInsureChild(int noOfInsureChild) {
		this.noOfInsureChild = noOfInsureChild;
	}

	public int getNoOfInsureInfant() {
		return noOfInsureInfant;
	}

	public void setNoOfInsureInfant(int noOfInsureInfant) {
		this.noOfInsureInfant = noOfInsureInfant;
	}

	public int getTotalInsured() {
		return totalInsured;
	}

	public void setTotalInsured(int totalInsured) {
		this.totalInsured = totalInsured;
	}

	public List<Integer> getAge() {
		return age;
	}

	/**
	 * Replaces the list outright, so passing null here undoes the empty default; the same holds
	 * for the other list setters.
	 */
	public void setAge(List<Integer> age) {
		this.age = age;
	}

	public String getApplyMarkup() {
		return applyMarkup;
	}

	/**
	 * Kept as the text the agent typed; nothing here parses or checks it as a number.
	 */
	public void setApplyMarkup(String applyMarkup) {
		this.applyMarkup = applyMarkup;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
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
}
