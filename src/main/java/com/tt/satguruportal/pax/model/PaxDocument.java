/*
 * JPA entity for one row of TT_PAX_DOCUMENT, holding a database-generated id and the PAX_ID column
 * as a plain Integer rather than a mapped association.
 */
package com.tt.satguruportal.pax.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One document of a traveller. paxModel holds the traveller id.
 */
@Entity
@Table(name = "TT_PAX_DOCUMENT")
public class PaxDocument implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY generation lets the database assign the id on insert; as a primitive int it reads 0
	 * until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private int id;

	@Column(name = "PAX_ID")
	private Integer paxModel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getPaxModel() {
		return paxModel;
	}

	public void setPaxModel(Integer paxModel) {
		this.paxModel = paxModel;
	}

}
