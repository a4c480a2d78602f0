/*
 * Holds one markup row as scalar values: a single product, a domestic-or-international code, a
 * markup type and value, and two flags for whether all domestic or all international values were
 * already saved. It has accessors only; every numeric field is an int code with no range check.
 */
package com.tt.satguruportal.agent.model;

import java.io.Serializable;

/**
 * One markup row of an agency, as saved from the markup form.
 */
public class AgencyMarkupNew implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, so it can be null for a row that has no id yet, while the other ids read 0 when
	 * unset.
	 */
	private Integer markupId;
	private int agencyId;
	private int corporateId;
	private int userId;
	/**
	 * A single product id, where AgencyMarkup keeps a list of them as text; turning one into rows
	 * of this class means parsing each entry, so "3" becomes 3.
	 */
	private int prodId;
	private int productRefId;
	private int domOrInternational;
	private int markingFor;
	private int markupType;
	/**
	 * An int holds whole numbers only: a markup of 12.5 cannot be stored, and (int) 12.5 gives 12.
	 */
	private int markupValue;
	private int status;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean allDomValueAlreadySaved;
	private boolean allIntlValueAlreadySaved;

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

	public int getProdId() {
		return prodId;
	}

	public void setProdId(int prodId) {
		this.prodId = prodId;
	}

	public int getProductRefId() {
		return productRefId;
	}

	public void setProductRefId(int productRefId) {
		this.productRefId = productRefId;
	}

	public int getDomOrInternational() {
		return domOrInternational;
	}

	public void setDomOrInternational(int domOrInternational) {
		this.domOrInternational = domOrInternational;
	}

	public int getMarkingFor() {
		return markingFor;
	}

	public void setMarkingFor(int markingFor) {
		this.markingFor = markingFor;
	}

	public int getMarkupType() {
		return markupType;
	}

	public void setMarkupType(int markupType) {
		this.markupType = markupType;
	}

	public int getMarkupValue() {
		return markupValue;
	}

	public void setMarkupValue(int markupValue) {
		this.markupValue = markupValue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isAllDomValueAlreadySaved() {
		return allDomValueAlreadySaved;
	}

	public void setAllDomValueAlreadySaved(boolean allDomValueAlreadySaved) {
		this.allDomValueAlreadySaved = allDomValueAlreadySaved;
	}

	public boolean isAllIntlValueAlreadySaved() {
		return allIntlValueAlreadySaved;
	}

	public void setAllIntlValueAlreadySaved(boolean allIntlValueAlreadySaved) {
		this.allIntlValueAlreadySaved = allIntlValueAlreadySaved;
	}

}
