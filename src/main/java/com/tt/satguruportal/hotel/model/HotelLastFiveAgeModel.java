/*
 * Maps one row of TT_HTL_LAST_FIVE_ROOM_CHILD: a generated child id, an age, and the room row it
 * belongs to through ROOM_ID, with Jackson settings for reading and writing it as JSON.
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
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "TT_HTL_LAST_FIVE_ROOM_CHILD")

public class HotelLastFiveAgeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "CHILD_ID")
	private Integer childId;
	@Column(name = "CHILD_AGE")
	private Integer childAge;
	/**
	 * Many age rows can point at one room; LAZY means the room is fetched only when first used, so
	 * reading it outside an open persistence context may fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROOM_ID")
	private HotelLastFiveRoomModel hotelLastFiveRoomModel;

	public Integer getChildId() {
		return childId;
	}

	public void setChildId(Integer childId) {
		this.childId = childId;
	}

	public Integer getChildAge() {
		return childAge;
	}

	public void setChildAge(Integer childAge) {
		this.childAge = childAge;
	}

	/**
	 * Jackson leaves this property out when writing JSON, so a serialized child does not pull in
	 * its room or any reference from the room back to its children.
	 */
	@JsonBackReference
	public HotelLastFiveRoomModel getHotelLastFiveRoomModel() {
		return hotelLastFiveRoomModel;
	}

	public void setHotelLastFiveRoomModel(HotelLastFiveRoomModel hotelLastFiveRoomModel) {
		this.hotelLastFiveRoomModel = hotelLastFiveRoomModel;
	}
}
