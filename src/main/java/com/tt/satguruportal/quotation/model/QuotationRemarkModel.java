/*
 * Row of TT_TS_QUOTATION_REMARK holding a database-generated id and a lazy many-to-one link
 * through QUOTATION_ID, so many remarks can point at one quotation.
 */
package com.tt.satguruportal.quotation.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * A remark on a quotation.
 */
@Entity
@Table(name = "TT_TS_QUOTATION_REMARK")
public class QuotationRemarkModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * LAZY, so reading the quotation fails once the session that loaded this remark is closed, if
	 * the proxy was never initialised.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QUOTATION_ID")
	private QuotationModel quotationModel;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Jackson skips this getter when writing a remark, so serialisation neither outputs nor loads
	 * the quotation.
	 */
	@JsonBackReference
	public QuotationModel getQuotationModel() {
		return quotationModel;
	}

	public void setQuotationModel(QuotationModel quotationModel) {
		this.quotationModel = quotationModel;
	}

}
