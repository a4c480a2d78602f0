/*
 * Maps one row of TT_SATGURU_HOTEL_IMAGES: a generated key, an image URL, a dimension text, a type
 * text and the owning hotel's numeric id, plus one in-memory flag that is never stored.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "TT_SATGURU_HOTEL_IMAGES")
public class HotelImgModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "SATGURU_HOTEL_IMAGES_ID")
	private int hotelImgID;
	@Column(name = "HOTEL_IMAGE_SUPPLIER_URL")
	private String imgSupplierUrl;
	@Column(name = "HOTEL_IMAGE_DIMENSION")
	private String imgDimension;

	@Column(name = "IMAGE_TYPE")
	private String imgType;

	@Transient
	private String imgAvail;

	/**
	 * The hotel link is a plain Integer column, not a JPA relation, so it may be null and JPA
	 * neither loads the hotel nor checks that it exists.
	 */
	@Column(name = "SATGURU_HOTEL_HOTEL_ID")
	private Integer hotelId;

	public String getImgDimension() {
		return imgDimension;
	}

	public void setImgDimension(String imgDimension) {
		this.imgDimension = imgDimension;
	}

	/**
	 * Static, so it is neither persisted nor seen as a bean property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getImgSupplierUrl() {
		return imgSupplierUrl;
	}

	public void setImgSupplierUrl(String imgSupplierUrl) {
		this.imgSupplierUrl = imgSupplierUrl;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public int getHotelImgID() {
		return hotelImgID;
	}

	public void setHotelImgID(int hotelImgID) {
		this.hotelImgID = hotelImgID;
	}

	public Integer getHotelId() {
		return hotelId;
	}

	public void setHotelId(Integer hotelId) {
		this.hotelId = hotelId;
	}

	public String getImgAvail() {
		return imgAvail;
	}

	public void setImgAvail(String imgAvail) {
		this.imgAvail = imgAvail;
	}

}
