/*
 * Maps one image record of a hotel room in TT_SATGURU_HOTEL_ROOM_IMAGES, holding name, dimension
 * text, width, height and caption. Its roomId field owns the SATGURU_HOTEL_ROOM_ID foreign key
 * that the room's image set is mapped by.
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
@Table(name="TT_SATGURU_HOTEL_ROOM_IMAGES")
public class PIRoomImageModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="HOTEL_ROOM_IMAGES_ID")
	private int imageId;
	
	@Column(name="ROOM_IMAGE_NAME")
	private String imageName;
	
	/**
	 * Dimension is kept as free text beside the separate width and height columns, and nothing
	 * here keeps the three consistent.
	 */
	@Column(name="ROOM_IMAGE_DIMENSION")
	private String imgDimention;
	
	/**
	 * Width and height are nullable Integers, so a missing size reads as null rather than 0.
	 */
	@Column(name="ROOM_IMAGE_WIDTH")
	private Integer imgWidth;
	
	@Column(name="ROOM_IMAGE_HEIGHT")
	private Integer imgHeight;
	
	@Column(name="ROOM_IMAGE_CAPTION")
	private String imgCaption;
	
	/**
	 * Fetched lazily, so reading the room's fields after the Hibernate session has closed fails
	 * with a lazy-loading error.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SATGURU_HOTEL_ROOM_ID")
	private PIHotelRoomsModel roomId;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImgDimention() {
		return imgDimention;
	}

	public void setImgDimention(String imgDimention) {
		this.imgDimention = imgDimention;
	}

	public Integer getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(Integer imgWidth) {
		this.imgWidth = imgWidth;
	}

	public Integer getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(Integer imgHeight) {
		this.imgHeight = imgHeight;
	}

	public String getImgCaption() {
		return imgCaption;
	}

	public void setImgCaption(String imgCaption) {
		this.imgCaption = imgCaption;
	}

	/**
	 * Omitted from JSON as the back half of the room's managed image reference, which prevents
	 * endless nesting when a room is written.
	 */
	@JsonBackReference
	public PIHotelRoomsModel getRoomId() {
		return roomId;
	}

	public void setRoomId(PIHotelRoomsModel roomId) {
		this.roomId = roomId;
	}
}
