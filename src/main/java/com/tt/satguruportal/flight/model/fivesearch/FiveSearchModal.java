/*
 * Maps one row of TT_TS_LAST_FIVE_SEARCH and, eagerly, its FiveSearchMapModal sector rows sorted
 * by sequence. It has no logic beyond getters and setters. The relation is mapped by the detail's
 * fiveSearchModal field, so each detail must point back to this search before a save for its
 * SEARCH_ID to be written. Saving, merging or removing a search passes on to its details through
 * the cascade.
 */
package com.tt.satguruportal.flight.model.fivesearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonManagedReference;

/**
 * One of a user's last flight searches, with one detail row per searched sector. The details are
 * the inverse side (mappedBy "fiveSearchModal") and are saved and removed with the search.
 */
@Entity
@Table(name = "TT_TS_LAST_FIVE_SEARCH")
public class FiveSearchModal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive int, so a new search reads 0 until the database assigns the identity
	 * value on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEARCH_ID")
	private int searchId;

	@Column(name = "SEARCH_TYPE")
	private String searchType;

	@Column(name = "STATUS")
	private int status;

	/**
	 * This column is written on insert only; updates leave the stored time as it is.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModifiedTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastModifiedBy;

	/**
	 * Eager fetch loads every detail each time a search is loaded. The list starts empty rather
	 * than null, unless a caller replaces it through the setter.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "fiveSearchModal", cascade = CascadeType.ALL)
	@OrderBy("sequence")
	private List<FiveSearchMapModal> fiveSearchMapModals = new ArrayList<FiveSearchMapModal>();

	/**
	 * Not stored: set when the searches are listed, true when the first sector's date has passed.
	 */
	@Transient
	private boolean dateExpired;

	public int getSearchId() {
		return searchId;
	}

	public void setSearchId(int searchId) {
		this.searchId = searchId;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public int getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(int lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	/**
	 * Jackson writes the details in full as the managed side and skips their getFiveSearchModal
	 * back reference, so serialization does not loop back here.
	 */
	@JsonManagedReference
	public List<FiveSearchMapModal> getFiveSearchMapModals() {
		return fiveSearchMapModals;
	}

	/**
	 * This replaces the list object itself. Each new detail still needs setFiveSearchModal(this)
	 * to be linked when saved.
	 */
	public void setFiveSearchMapModals(List<FiveSearchMapModal> fiveSearchMapModals) {
		this.fiveSearchMapModals = fiveSearchMapModals;
	}

	public boolean isDateExpired() {
		return dateExpired;
	}

	public void setDateExpired(boolean dateExpired) {
		this.dateExpired = dateExpired;
	}
}
