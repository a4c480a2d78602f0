/*
 * Maps one row of TT_TS_FLIGHT_POPULAR_SECTOR to a bean with a database-generated id and three
 * text columns, with no logic beyond getters and setters.
 */
package com.tt.satguruportal.flight.model.popularsector;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A popular flight sector (origin and destination airport codes) listed for one country POS.
 */
@Entity
@Table(name = "TT_TS_FLIGHT_POPULAR_SECTOR")
public class FlightPopularSector implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is null on a new object until the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * The country POS is stored as given; nothing here checks its format or ties it to another
	 * table.
	 */
	@Column(name = "COUNTRY_POS")
	private String countryPos;

	@Column(name = "ORIGIN")
	private String origin;

	@Column(name = "DESTINATION")
	private String destination;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCountryPos() {
		return countryPos;
	}

	public void setCountryPos(String countryPos) {
		this.countryPos = countryPos;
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
}
