/*
 * Maps a bed type row that holds only its generated id; unknown JSON properties are ignored, so a
 * richer bed type payload still binds to it.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Bed type of a room of the portal's own hotels.
 */
@Entity
@Table(name = "TT_SATGURU_HOTEL_BEDTYPE")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PIRoomBedTypeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "HOTEL_BEDTYPE_ID")
	private int bedTypeId;

	public int getBedTypeId() {
		return bedTypeId;
	}

	public void setBedTypeId(int bedTypeId) {
		this.bedTypeId = bedTypeId;
	}

}
