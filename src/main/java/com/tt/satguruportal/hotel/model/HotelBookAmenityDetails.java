/*
 * Maps one amenity row of a booking to TT_HOTEL_AMENITY_DETAILS, keyed by the owning booking and
 * the amenity id together. The row's ID column holds the booking's generated key and owns the
 * link, so the booking's amenity set only mirrors it. The booking must therefore be set here
 * before the row is saved.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One amenity of a booked hotel. The key is the parent booking and the amenity id taken together.
 */
@Entity
@Table(name = "TT_HOTEL_AMENITY_DETAILS")
public class HotelBookAmenityDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private HotelBookModel hotelBookModel;

	@Id
	@Column(name = "AMENITY_ID")
	private String amenityId;

	@Column(name = "AMENITY_NAME")
	private String amenityName;

	/**
	 * Jackson leaves this back link out when writing JSON, so serializing a booking does not loop
	 * back through each amenity.
	 */
	@JsonBackReference
	public HotelBookModel getHotelBookModel() {
		return hotelBookModel;
	}

	public void setHotelBookModel(HotelBookModel hotelBookModel) {
		this.hotelBookModel = hotelBookModel;
	}

	public String getAmenityId() {
		return amenityId;
	}

	public void setAmenityId(String amenityId) {
		this.amenityId = amenityId;
	}

	public String getAmenityName() {
		return amenityName;
	}

	public void setAmenityName(String amenityName) {
		this.amenityName = amenityName;
	}

}
