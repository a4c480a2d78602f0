/*
 * Maps one row of TT_TS_LAST_FIVE_SEARCH_DETAILS to a bean holding the sector, dates, passenger
 * counts and filters of one leg of a saved search. It has no logic beyond getters and setters.
 * This class owns the link to its FiveSearchModal: the SEARCH_ID column is written from the
 * fiveSearchModal field, and the parent's list only mirrors it. The parent loads these rows
 * ordered by sequence.
 */
package com.tt.satguruportal.flight.model.fivesearch;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One searched sector of a saved last search. The SEARCH_ID column links it to its search, and
 * sequence gives the sector's position in the search, starting at 1.
 */
@Entity
@Table(name = "TT_TS_LAST_FIVE_SEARCH_DETAILS")
public class FiveSearchMapModal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates this value on insert, so it stays null on a new object until the row
	 * is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * This field must be set before saving. Adding the object to the parent's list alone does not
	 * fill SEARCH_ID, because the list side is mapped by this field. The parent is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SEARCH_ID")
	private FiveSearchModal fiveSearchModal;

	@Column(name = "SEQUENCE")
	private int sequence;

	@Column(name = "ORIGIN")
	private String origin;

	@Column(name = "DESTINATION")
	private String destination;

	@Column(name = "JOURNEY_DATE")
	private Date journeyDate;

	@Column(name = "RETURN_JOURNEY_DATE")
	private Date returnJourneyDate;

	@Column(name = "CABIN_CLASS")
	private String cabinClass;

	/**
	 * The counts read 0 when unset, and nothing here checks them against each other, for example
	 * infants against adults.
	 */
	@Column(name = "NO_OF_ADULTS")
	private int noOfAdults;

	@Column(name = "NO_OF_CHILDS")
	private int noOfChilds;

	@Column(name = "NO_OF_INFANTS")
	private int noOfInfants;

	/**
	 * Comma separated airline codes, for example "AI,EK"; empty when none was chosen.
	 */
	@Column(name = "PREFERRED_AIRLINE")
	private String prefferedAirline;

	@Column(name = "ALLIANCE")
	private String alliance;

	/**
	 * These filters are primitive booleans, so an unset filter and a stored false look the same.
	 */
	@Column(name = "IS_DATE_FLEXIBLE")
	private boolean dateFlexible;

	@Column(name = "IS_NON_STOP")
	private boolean nonStop;

	@Column(name = "IS_EXCLUDE_LCC")
	private boolean excludeLcc;

	@Column(name = "IS_NEAR_BY_AIRPORT")
	private boolean nearByAirport;

	/**
	 * The multi-origin airport codes as the list's text form, for example "[AAA, BBB]".
	 */
	@Column(name = "MULTI_ORIGIN_LIST")
	private String multiOriginList;

	/**
	 * With updatable = false the provider writes this column only in the INSERT. Later changes to
	 * the field are left out of UPDATE statements and never reach the row.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	/**
	 * This display name is not stored. It is set in memory next to the codes in prefferedAirline
	 * and is lost when the object is reloaded.
	 */
	@Transient
	private String prefferedAirlineName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Jackson leaves the parent out when writing a detail. This is the back half of the pair whose
	 * managed half is FiveSearchModal.getFiveSearchMapModals.
	 */
	@JsonBackReference
	public FiveSearchModal getFiveSearchModal() {
		return fiveSearchModal;
	}

	/**
	 * This setter sets only this side and does not add the object to the parent's list. A caller
	 * that wants the in-memory list in step must update both.
	 */
	public void setFiveSearchModal(FiveSearchModal fiveSearchModal) {
		this.fiveSearchModal = fiveSearchModal;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public Date getJourneyDate() {
		return journeyDate;
	}

	public void setJourneyDate(Date journeyDate) {
		this.journeyDate = journeyDate;
	}

	public Date getReturnJourneyDate() {
		return returnJourneyDate;
	}

	public void setReturnJourneyDate(Date returnJourneyDate) {
		this.returnJourneyDate = returnJourneyDate;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public int getNoOfAdults() {
		return noOfAdults;
	}

	public void setNoOfAdults(int noOfAdults) {
		this.noOfAdults = noOfAdults;
	}

	public int getNoOfChilds() {
		return noOfChilds;
	}

	public void setNoOfChilds(int noOfChilds) {
		this.noOfChilds = noOfChilds;
	}

	public int getNoOfInfants() {
		return noOfInfants;
	}

	public void setNoOfInfants(int noOfInfants) {
		this.noOfInfants = noOfInfants;
	}

	public String getPrefferedAirline() {
		return prefferedAirline;
	}

	public void setPrefferedAirline(String prefferedAirline) {
		this.prefferedAirline = prefferedAirline;
	}

	public String getAlliance() {
		return alliance;
	}

	public void setAlliance(String alliance) {
		this.alliance = alliance;
	}

	public boolean isDateFlexible() {
		return dateFlexible;
	}

	public void setDateFlexible(boolean dateFlexible) {
		this.dateFlexible = dateFlexible;
	}

	public boolean isNonStop() {
		return nonStop;
	}

	public void setNonStop(boolean nonStop) {
		this.nonStop = nonStop;
	}

	public boolean isExcludeLcc() {
		return excludeLcc;
	}

	public void setExcludeLcc(boolean excludeLcc) {
		this.excludeLcc = excludeLcc;
	}

	public boolean isNearByAirport() {
		return nearByAirport;
	}

	public void setNearByAirport(boolean nearByAirport) {
		this.nearByAirport = nearByAirport;
	}

	public String getMultiOriginList() {
		return multiOriginList;
	}

	public void setMultiOriginList(String multiOriginList) {
		this.multiOriginList = multiOriginList;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public String getPrefferedAirlineName() {
		return prefferedAirlineName;
	}

	public void setPrefferedAirlineName(String prefferedAirlineName) {
		this.prefferedAirlineName = prefferedAirlineName;
	}
}
