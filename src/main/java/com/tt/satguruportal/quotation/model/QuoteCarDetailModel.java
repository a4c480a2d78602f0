/*
 * Car hire row of TT_TS_QUOTE_CAR_DETAIL belonging to one quoted product through the two-column
 * QUOTATION_ID and PRODUCT_SEQ link. Pick-up and drop-off are persisted as Date columns, each with
 * a transient String companion that lives only in memory and JSON. Nothing here keeps a pair in
 * step or checks that drop-off falls after pick-up.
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
 * One car hire of a quoted product. The dates arrive as dd/MM/yyyy strings and are stored as
 * dates.
 */
@Entity
@Table(name = "TT_TS_QUOTE_CAR_DETAIL")
public class QuoteCarDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * LAZY many-to-one on a composite key, so both join columns take their values from the
	 * referenced product's key when the row is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "QUOTATION_ID"), @JoinColumn(name = "PRODUCT_SEQ") })
	private QuotationProductModel quotationProductModel;

	@Column(name = "PICK_UP_DATE")
	private Date pickUpDate;

	@Column(name = "DROP_OFF_DATE")
	private Date dropOffDate;

	/**
	 * Never stored, so a car detail loaded from the database has null strings here until a caller
	 * formats the dates into them; setting them does not change pickUpDate or dropOffDate.
	 */
	@Transient
	private String pickUpDateString;

	@Transient
	private String dropOffDateString;

	/**
	 * Set only through the setters, and creationTime has no insert-only restriction, so a later
	 * update can replace it.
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
	 * Jackson omits the product when writing a car detail, which also keeps serialisation from
	 * loading the lazy link.
	 */
	@JsonBackReference
	public QuotationProductModel getQuotationProductModel() {
		return quotationProductModel;
	}

	public void setQuotationProductModel(QuotationProductModel quotationProductModel) {
		this.quotationProductModel = quotationProductModel;
	}

	public Date getPickUpDate() {
		return pickUpDate;
	}

	public void setPickUpDate(Date pickUpDate) {
		this.pickUpDate = pickUpDate;
	}

	public Date getDropOffDate() {
		return dropOffDate;
	}

	public void setDropOffDate(Date dropOffDate) {
		this.dropOffDate = dropOffDate;
	}

	public String getPickUpDateString() {
		return pickUpDateString;
	}

	public void setPickUpDateString(String pickUpDateString) {
		this.pickUpDateString = pickUpDateString;
	}

	public String getDropOffDateString() {
		return dropOffDateString;
	}

	public void setDropOffDateString(String dropOffDateString) {
		this.dropOffDateString = dropOffDateString;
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
