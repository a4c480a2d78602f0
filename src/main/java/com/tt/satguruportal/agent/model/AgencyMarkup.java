/*
 * Carries an agency markup form in one request: scalar ids, a status and flags, and parallel
 * string lists for product, markup type, value and domestic-or-international, plus lists of
 * corporate and passenger ids. It has only accessors; nothing here parses the strings or checks
 * that the lists agree in length.
 */
package com.tt.satguruportal.agent.model;

import java.io.Serializable;
import java.util.List;

/**
 * Markup form of an agency. The product, type, value and domestic/international lists are read
 * together by index.
 */
public class AgencyMarkup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, so a new markup can carry null before it has an id, unlike the int fields, which
	 * read 0 when unset.
	 */
	private Integer markupId;
	private int agencyId;
	private int corporateId;
	private int userId;
	private int productRefId;
	private int markingFor;
	private int status;
	private int domInt;
	private String passengerType;
	/**
	 * The lists are stored by reference and may be null. When they are read by index, a list
	 * shorter than prodId makes get(i) throw IndexOutOfBoundsException at the first missing index,
	 * for example get(2) on a markupValue of two entries.
	 */
	private List<String> prodId;
	private List<String> markupType;
	/**
	 * The values are text, so numbers must be parsed: "12.5" parses as a double but not as an int.
	 */
	private List<String> markupValue;
	private List<String> domOrInternational;
	/**
	 * corporateIdList and passengerIdList hold several ids as text alongside the single
	 * corporateId and passengerType.
	 */
	private List<String> corporateIdList;
	private List<String> passengerIdList;

	public Integer getMarkupId() {
		return markupId;
	}

	public void setMarkupId(Integer markupId) {
		this.markupId = markupId;
	}

	public int getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public int getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(int corporateId) {
		this.corporateId = corporateId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getProductRefId() {
		return productRefId;
	}

	public void setProductRefId(int productRefId) {
		this.productRefId = productRefId;
	}

	public int getMarkingFor() {
		return markingFor;
	}

	public void setMarkingFor(int markingFor) {
		this.markingFor = markingFor;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDomInt() {
		return domInt;
	}

	public void setDomInt(int domInt) {
		this.domInt = domInt;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public List<String> getProdId() {
		return prodId;
	}

	public void setProdId(List<String> prodId) {
		this.prodId = prodId;
	}

	public List<String> getMarkupType() {
		return markupType;
	}

	public void setMarkupType(List<String> markupType) {
		this.markupType = markupType;
	}

	public List<String> getMarkupValue() {
		return markupValue;
	}

	public void setMarkupValue(List<String> markupValue) {
		this.markupValue = markupValue;
	}

	public List<String> getDomOrInternational() {
		return domOrInternational;
	}

	public void setDomOrInternational(List<String> domOrInternational) {
		this.domOrInternational = domOrInternational;
	}

	public List<String> getCorporateIdList() {
		return corporateIdList;
	}

	public void setCorporateIdList(List<String> corporateIdList) {
		this.corporateIdList = corporateIdList;
	}

	public List<String> getPassengerIdList() {
		return passengerIdList;
	}

	public void setPassengerIdList(List<String> passengerIdList) {
		this.passengerIdList = passengerIdList;
	}

}
