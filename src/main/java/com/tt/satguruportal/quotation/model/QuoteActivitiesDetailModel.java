/*
 * Activity row of TT_TS_QUOTE_ACTIVITIES_DETAIL tied to one quoted product through a two-column
 * link. Beside the persisted from and to dates it carries transient string fields that are never
 * stored. Converting between the strings and the Date fields is left to callers, and the two can
 * disagree when only one side is set.
 */
package com.tt.satguruportal.quotation.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One activity of a quoted product. The dates arrive as dd/MM/yyyy strings and are stored as
 * dates.
 */
@Entity
@Table(name = "TT_TS_QUOTE_ACTIVITIES_DETAIL")
public class QuoteActivitiesDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * QUOTATION_ID and PRODUCT_SEQ together identify the product, so QuotationProductModel must be
	 * keyed by a two-column id matching these columns. Both values are written from that product
	 * when the row is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "QUOTATION_ID"), @JoinColumn(name = "PRODUCT_SEQ") })
	private QuotationProductModel quotationProductModel;

	@Column(name = "FROM_DATE")
	private Date fromDate;

	@Column(name = "TO_DATE")
	private Date toDate;

	/**
	 * Transient, so after a fetch these strings are null even when fromDate and toDate hold
	 * values.
	 */
	@Transient
	private String fromDateString;

	@Transient
	private String toDateString;

	/**
	 * Neither timestamp is filled automatically, and creationTime is updatable here, so an update
	 * can overwrite it.
	 */
	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Back side of a Jackson reference pair, so the product is left out when an activity is
	 * written, and the lazy link is not loaded by serialisation.
	 */
	@JsonBackReference
	public QuotationProductModel getQuotationProductModel() {
		return quotationProductModel;
	}

	public void setQuotationProductModel(QuotationProductModel quotationProductModel) {
		this.quotationProductModel = quotationProductModel;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getFromDateString() {
		return fromDateString;
	}

	public void setFromDateString(String fromDateString) {
		this.fromDateString = fromDateString;
	}

	public String getToDateString() {
		return toDateString;
	}

	public void setToDateString(String toDateString) {
		this.toDateString = toDateString;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

}
