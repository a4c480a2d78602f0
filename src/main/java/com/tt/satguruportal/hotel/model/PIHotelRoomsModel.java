/*
 * Maps a hotel room row in TT_SATGURU_HOTEL_ROOM with JPA and links it to its amenities and
 * images, which point back through their own roomId fields, and to one bed type. Hibernate loads
 * both child sets together with the room. Jackson 1 writes the children inside the room's JSON
 * while each child leaves out its link back, so serializing a room does not loop.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Unknown properties in incoming JSON are skipped instead of raising an error when Jackson 1 reads
 * a room.
 */
@Entity
@Table(name="TT_SATGURU_HOTEL_ROOM")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PIHotelRoomsModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Assigned by the persistence provider on insert; before that, the primitive field reads 0.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="HOTEL_ROOM_ID")
	private int roomId;
	
	@Column(name="HOTEL_ROOM_CODE")
	private String roomCode;
	
	@Column(name="HOTEL_ROOM_TYPE_NAME")
	private String roomName;
	
	@Column(name="HOTEL_ROOM_DESCRIPTION")
	private String roomDesc;
	
	@Column(name="ROOM_LOCATION ")
	private String roomLocation;
	
	@Column(name="ROOM_SIZE")
	private String roomSize;
	
	@Column(name="ROOM_VIEW ")
	private String roomView;
	
	@Column(name="BASE_OCCUPANCY ")
	private Integer baseOccupancy;
	
	@Column(name="MAX_NO_OF_ADULTS")
	private Integer adultsAllow;
	
	@Column(name="MAX_NO_OF_CHILDREN ")
	private Integer childsAllow;
	
	@Column(name="TOTAL_NO_OF_EXTRA_BED ")
	private Integer extraBeds;
	
	/**
	 * Stored as a plain Integer column rather than a relation, so no hotel entity is loaded or
	 * checked through it.
	 */
	@Column(name="SATGURU_HOTEL_HOTEL_ID ")
	private Integer hotelId;
	
	/**
	 * The amenity's roomId field owns this link, so adding an amenity to this set alone writes no
	 * foreign key; setRoomId must also be called on the amenity. LazyCollection FALSE makes
	 * Hibernate fetch the set whenever the room is loaded.
	 */
	@OneToMany(mappedBy="roomId")
	@LazyCollection(LazyCollectionOption.FALSE)
	private Set<PIRoomAmenityModel> roomAmneties;
	
	@OneToMany(mappedBy="roomId")
	@LazyCollection(LazyCollectionOption.FALSE)
	private Set<PIRoomImageModel> roomImages;
	
	/**
	 * Cascade ALL carries persist, merge and remove of the room on to its bed type, so deleting a
	 * room also deletes the linked bed type row. The foreign key sits in this room's table.
	 */
	@OneToOne(cascade=CascadeType.ALL)
	@JoinColumn(name="SATGURU_HOTEL_BEDTYPE_ID")
	private PIRoomBedTypeModel bedTypeId;

	
	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}

	public String getRoomLocation() {
		return roomLocation;
	}

	public void setRoomLocation(String roomLocation) {
		this.roomLocation = roomLocation;
	}

	public String getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(String roomSize) {
		this.roomSize = roomSize;
	}

	public String getRoomView() {
		return roomView;
	}

	public void setRoomView(String roomView) {
		this.roomView = roomView;
	}

	public Integer getBaseOccupancy() {
		return baseOccupancy;
	}

	public void setBaseOccupancy(Integer baseOccupancy) {
		this.baseOccupancy = baseOccupancy;
	}

	public Integer getAdultsAllow() {
		return adultsAllow;
	}

	public void setAdultsAllow(Integer adultsAllow) {
		this.adultsAllow = adultsAllow;
	}

	public Integer getChildsAllow() {
		return childsAllow;
	}

	public void setChildsAllow(Integer childsAllow) {
		this.childsAllow = childsAllow;
	}

	public Integer getExtraBeds() {
		return extraBeds;
	}

	public void setExtraBeds(Integer extraBeds) {
		this.extraBeds = extraBeds;
	}

	public Integer getHotelId() {
		return hotelId;
	}

	public void setHotelId(Integer hotelId) {
		this.hotelId = hotelId;
	}

	
	/**
	 * Paired with JsonBackReference on PIRoomAmenityModel.getRoomId. The amenities are written
	 * into the room's JSON, and on reading each amenity gets this room set as its back link.
	 */
	@JsonManagedReference
	public Set<PIRoomAmenityModel> getRoomAmneties() {
		return roomAmneties;
	}

	public void setRoomAmneties(Set<PIRoomAmenityModel> roomAmneties) {
		this.roomAmneties = roomAmneties;
	}


	/**
	 * Works the same way as the amenity set, paired with the back reference on
	 * PIRoomImageModel.getRoomId.
	 */
	@JsonManagedReference
	public Set<PIRoomImageModel> getRoomImages() {
		return roomImages;
	}

	public void setRoomImages(Set<PIRoomImageModel> roomImages) {
		this.roomImages = roomImages;
	}

	public PIRoomBedTypeModel getBedTypeId() {
		return bedTypeId;
	}

	public void setBedTypeId(PIRoomBedTypeModel bedTypeId) {
		this.bedTypeId = bedTypeId;
	}
}
