package com.tt.satguruportal.quotation.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * @(#) QuoteFlightSearchDetailModel.java
 * Model class for storing values to database
 */

@Entity
@Table(name = "TT_TS_QUOTE_FLIGHT_SEARCH_DETAIL")
public class QuoteFlightSearchDetailModel implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The parent link is also this row's key, so each parent product has at most one search detail
	 * row.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)	
	@JoinColumns({
		// Together the two columns reference the parent's two-part key (QUOTATION_ID,
		// PRODUCT_SEQ). Both are read-only through this mapping and are never written from this
		// field.
		@JoinColumn(name="QUOTATION_ID", insertable=false, updatable=false),
		@JoinColumn(name="PRODUCT_SEQ", insertable=false, updatable=false) })
	private QuotationProductModel	quotationProductModel;

	@Column(name="TRIP_TYPE")
	private String tripType;

	/**
	 * No default is set, so this stays null until assigned, unlike the child and infant counts.
	 */
	@Column(name="NO_OF_ADULT")
	private Integer noOfAdults;

	/**
	 * Defaults to 0, so an unset count is stored as 0 rather than NULL.
	 */
	@Column(name="NO_OF_CHILD")
	private Integer noOfChilds = 0;

	@Column(name="NO_OF_INFANT")
	private Integer noOfInfants = 0;

	/**
	 * Primitive type, so it is false until set and cannot take a NULL read from the column.
	 */
	@Column(name="IS_NON_STOP")
	private boolean isNonStop;

	@Column(name="IS_EXCLUDE_LCC")
	private boolean isExcludeLcc;

	@Column(name="PREFFERED_AIRLINE")
	private String prefferedAirline;

	@Column(name="ALLIANCE")
	private String alliance;

	/**
	 * @return returning quotationProductModel
	 */
	@JsonBackReference
	public QuotationProductModel getQuotationProductModel() {
		return quotationProductModel;
	}

	/**
	 * @param quotationProductModel setting quotationProductModel
	 */
	public void setQuotationProductModel(QuotationProductModel quotationProductModel) {
		this.quotationProductModel = quotationProductModel;
	}

	/**
	 * @return returning tripType
	 */
	public String getTripType() {
		return tripType;
	}

	/**
	 * @param tripType setting tripType
	 */
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	/**
	 * @return returning No of Adult
	 */
	public Integer getNoOfAdults() {
		return noOfAdults;
	}

	/**
	 * @param noOfAdults number of adults
	 */
	public void setNoOfAdults(Integer noOfAdults) {
		this.noOfAdults = noOfAdults;
	}

	/**
	 * @return returning No of Child
	 */
	public Integer getNoOfChilds() {
		return noOfChilds;
	}

	/**
	 * @param noOfChilds setting number of child
	 */
	public void setNoOfChilds(Integer noOfChilds) {
		this.noOfChilds = noOfChilds;
	}

	/**
	 * @return returning No of Infant
	 */
	public Integer getNoOfInfants() {
		return noOfInfants;
	}

	/**
	 * @param noOfInfants number of infant
	 */
	public void setNoOfInfants(Integer noOfInfants) {
		this.noOfInfants = noOfInfants;
	}

	/**
	 * @return returning isNonStop
	 */
	public boolean isNonStop() {
		return isNonStop;
	}

	/**
	 * @param isNonStop setting isNonStop
	 */
	public void setNonStop(boolean isNonStop) {
		// Named as the property "nonStop", which follows the bean convention for the is-prefixed
		// getter.
		this.isNonStop = isNonStop;
	}

	/**
	 * @return returning isExcludeLcc
	 */
	public boolean isExcludeLcc() {
		return isExcludeLcc;
	}

	/**
	 * @param isExcludeLcc setting isExcludeLcc
	 */
	public void setExcludeLcc(boolean isExcludeLcc) {
		this.isExcludeLcc = isExcludeLcc;
	}

	/**
	 * @return returning prefferedAirline
	 */
	public String getPrefferedAirline() {
		return prefferedAirline;
	}

	/**
	 * @param prefferedAirline setting prefferedAirline
	 */
	public void setPrefferedAirline(String prefferedAirline) {
		this.prefferedAirline = prefferedAirline;
	}

	/**
	 * @return returning alliance
	 */
	public String getAlliance() {
		return alliance;
	}

	/**
	 * @param alliance setting alliance
	 */
	public void setAlliance(String alliance) {
		this.alliance = alliance;
	}

	/**
	 * @return returning serialVersionUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Identity-based, as in Object, and independent of the parent key.
		return super.hashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

}
