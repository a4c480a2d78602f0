/*
 * Holds one destination from an activities destination lookup: its name, code, country and a rank,
 * all as text, with accessors only.
 */
package com.tt.satguruportal.activities.model;

import java.io.Serializable;

/**
 * One destination offered by the activities autosuggest, with its rank in the match.
 */
public class ActivitiesDestinationModel implements Serializable {

	/**
	 * A fixed id lets a serialized instance still read back after compatible changes to the class,
	 * instead of failing on a recomputed class id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * rank is text, so sorting it in String order puts "10" before "9"; it has to be converted to
	 * a number first for numeric order.
	 */
	private String rank;
	private String destinationName;
	private String destinationCode;
	private String countryName;
	private String countryCode;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

}
