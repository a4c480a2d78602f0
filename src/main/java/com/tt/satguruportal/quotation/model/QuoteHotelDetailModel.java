/*
 * Hotel stay row of TT_TS_QUOTE_HOTEL_DETAIL linked to one quoted product by QUOTATION_ID and
 * PRODUCT_SEQ. Check-in and check-out are persisted as Date columns, and each has a transient
 * string twin that exists only in memory and JSON. No method derives one from the other or checks
 * that check-out follows check-in.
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
 * One hotel stay of a quoted product. The dates arrive as dd/MM/yyyy strings and are stored as
 * dates.
 */
@Entity
@Table(name = "TT_TS_QUOTE_HOTEL_DETAIL")
public class QuoteHotelDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * LAZY composite-key link; the product is fetched on first access, and both join columns come
	 * from its key on save.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "QUOTATION_ID"), @JoinColumn(name = "PRODUCT_SEQ") })
	private QuotationProductModel quotationProductModel;

	/**
	 * The fields use the chk prefix while the columns are CHECK_IN_DATE and CHECK_OUT_DATE, so HQL
	 * must name chkInDate and chkOutDate, and native SQL the column names.
	 */
	@Column(name = "CHECK_IN_DATE")
	private Date chkInDate;

	@Column(name = "CHECK_OUT_DATE")
	private Date chkOutDate;

	/**
	 * Transient, so these are null after a load from the database, and setting them leaves
	 * chkInDate and chkOutDate unchanged.
	 */
	@Transient
	private String chkInDateString;

	@Transient
	private String chkOutDateString;

	/**
	 * Not stamped automatically, and creationTime stays updatable, so callers must set both values
	 * and keep the creation time on updates.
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
	 * Back side of a Jackson reference pair, so the product is skipped when a hotel detail is
	 * written and is not loaded for it.
	 */
	@JsonBackReference
	public QuotationProductModel getQuotationProductModel() {
		return quotationProductModel;
	}

	public void setQuotationProductModel(QuotationProductModel quotationProductModel) {
		this.quotationProductModel = quotationProductModel;
	}

	public Date getChkInDate() {
		return chkInDate;
	}

	public void setChkInDate(Date chkInDate) {
		this.chkInDate = chkInDate;
	}

	public Date getChkOutDate() {
		return chkOutDate;
	}

	public void setChkOutDate(Date chkOutDate) {
		this.chkOutDate = chkOutDate;
	}

	public String getChkInDateString() {
		return chkInDateString;
	}

	public void setChkInDateString(String chkInDateString) {
		this.chkInDateString = chkInDateString;
	}

	public String getChkOutDateString() {
		return chkOutDateString;
	}

	public void setChkOutDateString(String chkOutDateString) {
		this.chkOutDateString = chkOutDateString;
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
