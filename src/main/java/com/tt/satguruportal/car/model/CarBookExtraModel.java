/*
 * Maps one row of TT_CAR_EXTRAS_DETAILS, an extra offered on a car booking, as a JPA entity. The
 * entity is tied to its owning CarBookModel by a lazy many-to-one join on the ID column. Four @Id
 * fields together form its composite key. The remaining fields hold the extra's name,
 * availability, pricing and selection flags, all read and written through plain getters and
 * setters.
 */
package com.tt.satguruportal.car.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

@Entity
@Table(name = "TT_CAR_EXTRAS_DETAILS")
public class CarBookExtraModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The owning booking is part of the key together with booking ref, extra id and product id, so
	 * one extra id can appear under several bookings or products without clashing.
	 */
	@Id
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "ID")
	private CarBookModel carBookExtraModel;
	
	@Id
	@Column(name = "BOOKING_REF_NO")
	private String bookingRef;	
	
	@Id
	@Column(name="EXTRA_ID")
	private String extraId;
	
	
	@Id
	@Column(name="PRODUCT_ID")
	private String productId;
	
	@Column(name="AVAILABLE")
	private String available;
	
	@Column(name="NAME")
	private String name;
		
	
	@Column(name="SUPPLIER_CURRENCY")
	private String suppCurrency;

	@Column(name="PRICE_PER_WHAT")
	private String pricePerWhat;
	
	@Column(name="MOBILE_NO")
	private String mobileNo;

	/**
	 * Prices are primitive floats starting at 0f, so an extra whose price is never set is stored
	 * as 0, not null.
	 */
	@Column(name="MAX_PRICE")
	private float maxPrice = 0f;
	
	@Column(name="MIN_PRICE")
	private float minPrice = 0f;

	@Column(name="BASE_PRICE")
	private float basePrice = 0f;

	@Column(name="CONVERTED_PRICE")
	private float convertedPrice = 0f;
	
	@Column(name="PREPAYABLE")
	private String prePayable;
	
	@Column(name="EXTRAS_SELECTED")
	private String extrasSelected;
	
	/**
	 * JPA needs this public no-argument constructor to build instances when loading rows.
	 */
	public CarBookExtraModel() {
		
	}

	/**
	 * Jackson leaves this back reference out when it serializes an extra, so a booking that holds
	 * its extras is not written again inside each one.
	 */
	@JsonBackReference
	 public CarBookModel getCarBookExtraModel() {
		return carBookExtraModel;
	}

	public void setCarBookExtraModel(CarBookModel carBookExtraModel) {
		this.carBookExtraModel = carBookExtraModel;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public String getExtraId() {
		return extraId;
	}

	public void setExtraId(String extraId) {
		this.extraId = extraId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSuppCurrency() {
		return suppCurrency;
	}

	public void setSuppCurrency(String suppCurrency) {
		this.suppCurrency = suppCurrency;
	}

	public String getPricePerWhat() {
		return pricePerWhat;
	}

	public void setPricePerWhat(String pricePerWhat) {
		this.pricePerWhat = pricePerWhat;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	public float getConvertedPrice() {
		return convertedPrice;
	}

	public void setConvertedPrice(float convertedPrice) {
		this.convertedPrice = convertedPrice;
	}

	public String getPrePayable() {
		return prePayable;
	}

	public void setPrePayable(String prePayable) {
		this.prePayable = prePayable;
	}
	
	public String getExtrasSelected() {
		return extrasSelected;
	}

	public void setExtrasSelected(String extrasSelected) {
		this.extrasSelected = extrasSelected;
	}	

	/**
	 * Both hashCode and equals defer to Object, so two instances are equal only when they are the
	 * same object, even if their key fields match.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	/**
	 * The parent booking is joined into the text through its own toString, and a missing parent
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "CarBookExtraModel [carBookExtraModel="+ carBookExtraModel + ", extraId=" + extraId + ", productId=" + productId
				+ ", available=" + available + ", name=" + name + ", bookingRef=" + bookingRef + ", suppCurrency=" + suppCurrency
				+ ", pricePerWhat=" + pricePerWhat + ", maxPrice=" + maxPrice + ", minPrice=" + minPrice	+ ", basePrice=" + basePrice 
				+ ", convertedPrice=" + convertedPrice + ", prePayable=" + prePayable + ", mobileNo=" + mobileNo + "]";
	}

	
	

}
