/*
 * Maps a supplier row to its generated id and its code, with no logic.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One hotel supplier known to the portal.
 */
@Entity
@Table(name = "TT_HOTEL_SUPPLIER_TS")
public class HotelSupplierModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so a new supplier reads 0 until the database assigns the identity value on
	 * insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "HOTEL_SUPPLIER_ID")
	private int supplierId;

	/**
	 * Stored as given; nothing here checks that it is unique or non-empty.
	 */
	@Column(name = "HOTEL_SUPPLIER_CODE")
	private String supplierCode;

	public int getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

}
