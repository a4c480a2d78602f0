/*
 * Maps one named amenity of a hotel room in TT_SATGURU_HOTEL_ROOM_AMENITIES. Its roomId field owns
 * the SATGURU_HOTEL_ROOM_ID foreign key that the room's amenity set is mapped by.
 */
package com.tt.satguruportal.hotel.model;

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

@Entity
@Table(name="TT_SATGURU_HOTEL_ROOM_AMENITIES")
public class PIRoomAmenityModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="HOTEL_ROOM_AMENITIES_ID")
	private int amenityId;
	
	@Column(name="HOTEL_ROOM_AMENITIES_NAME")
	private String amenityName;
	
	/**
	 * Fetched lazily, so Hibernate loads the room only when this field is first used, which needs
	 * an open session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SATGURU_HOTEL_ROOM_ID")
	private PIHotelRoomsModel roomId;

	public int getAmenityId() {
		return amenityId;
	}

	public void setAmenityId(int amenityId) {
		this.amenityId = amenityId;
	}

	public String getAmenityName() {
		return amenityName;
	}

	public void setAmenityName(String amenityName) {
		this.amenityName = amenityName;
	}

	
	/**
	 * Left out of JSON as the back half of the room's managed reference, so writing a room's
	 * amenity list does not write the room again.
	 */
	@JsonBackReference
	public PIHotelRoomsModel getRoomId() {
		return roomId;
	}

	public void setRoomId(PIHotelRoomsModel roomId) {
		this.roomId = roomId;
	}
}
