/*
 * Maps one room of a saved hotel search to TT_HTL_LAST_FIVE_ROOM, holding the adult and child
 * counts and a list of child age rows. The room links up to its search through SEARCH_ID. It links
 * down to its ages through a list that the age rows own via their hotelLastFiveRoomModel field.
 * Unknown JSON properties are ignored when a room is read from JSON.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * One room of a saved hotel search, with its child ages.
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "TT_HTL_LAST_FIVE_ROOM")
public class HotelLastFiveRoomModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on insert, so it stays null on a new room until the room is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ROOM_ID")
	private Integer roomId;

	@Column(name = "NO_OF_ADULT")
	private Integer noOfAdult;

	@Column(name = "NO_OF_CHILD")
	private Integer noOfChild;

	/**
	 * This is the owning side of the search link, and it must be set before saving, or SEARCH_ID
	 * is written as null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SEARCH_ID")
	private HotelLastFiveSearchModel hotelLastFiveSearchModel;

	/**
	 * The ages load with the room rather than on first access, and every operation, including save
	 * and delete, cascades to them. Each age row must point back to this room for its link to be
	 * stored.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "hotelLastFiveRoomModel", cascade = CascadeType.ALL)
	private List<HotelLastFiveAgeModel> hotelLastFiveAgeModel = new ArrayList<>();

	public Integer getRoomId() {
		return roomId;
	}

	public void setRoomId(Integer roomId) {
		this.roomId = roomId;
	}

	public Integer getNoOfAdult() {
		return noOfAdult;
	}

	public void setNoOfAdult(Integer noOfAdult) {
		this.noOfAdult = noOfAdult;
	}

	public Integer getNoOfChild() {
		return noOfChild;
	}

	public void setNoOfChild(Integer noOfChild) {
		this.noOfChild = noOfChild;
	}

	/**
	 * Left out of JSON output, so writing a search does not loop back through its rooms.
	 */
	@JsonBackReference
	public HotelLastFiveSearchModel getHotelLastFiveSearchModel() {
		return hotelLastFiveSearchModel;
	}

	public void setHotelLastFiveSearchModel(HotelLastFiveSearchModel hotelLastFiveSearchModel) {
		this.hotelLastFiveSearchModel = hotelLastFiveSearchModel;
	}

	/**
	 * Written to JSON as usual, while the age rows' back links are left out and rebuilt when JSON
	 * is read.
	 */
	@JsonManagedReference
	public List<HotelLastFiveAgeModel> getHotelLastFiveAgeModel() {
		return hotelLastFiveAgeModel;
	}

	public void setHotelLastFiveAgeModel(List<HotelLastFiveAgeModel> hotelLastFiveAgeModel) {
		this.hotelLastFiveAgeModel = hotelLastFiveAgeModel;
	}

}
