package com.tt.satguruportal.car.model;

/**
 * Holds car supplier details such as logo, location type and pick-up and
 * drop-off coordinates, addresses and instructions.
 */
public class SupplierInfoBean {

	/**
	 * Every field starts as null, and each setter stores its argument as given, with no trimming
	 * or validation. Unlike CarWidget, this class is not Serializable.
	 */
	private String supplierName;
	/**
	 * Coordinates are held as text, so callers must parse them before any numeric use. An empty or
	 * non-numeric value passes through unchanged.
	 */
	private String suppDropoffLat;
	private String suppDropoffLong ;
	private String suppPickupLat;
	private String suppPickupLong;
	/**
	 * No set of allowed location types is defined here; any string is kept.
	 */
	private String suppLocType;
	/**
	 * The logo URL is stored as given and is not checked for format.
	 */
	private String suppLogoURL;
	/**
	 * Pick-up and drop-off addresses and instructions are separate fields, so filling one side
	 * leaves the other null.
	 */
	private String suppPickupAddr;
	private String suppDropoffAddr;
	private String suppPickupInstructions;
	private String suppDropoffInstructions;

	/**
	 * @return the supplierName
	 */
	public String getSupplierName() {
		return supplierName;
	}

	/**
	 * @param supplierName the supplierName to set
	 */
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	/**
	 * @return the suppDropoffLat
	 */
	public String getSuppDropoffLat() {
		return suppDropoffLat;
	}

	/**
	 * @param suppDropoffLat the suppDropoffLat to set
	 */
	public void setSuppDropoffLat(String suppDropoffLat) {
		this.suppDropoffLat = suppDropoffLat;
	}

	/**
	 * @return the suppDropoffLong
	 */
	public String getSuppDropoffLong() {
		return suppDropoffLong;
	}

	/**
	 * @param suppDropoffLong the suppDropoffLong to set
	 */
	public void setSuppDropoffLong(String suppDropoffLong) {
		this.suppDropoffLong = suppDropoffLong;
	}
	/**
	 * @return the suppPickupLat
	 */
	public String getSuppPickupLat() {
		return suppPickupLat;
	}

	/**
	 * @param suppPickupLat the suppPickupLat to set
	 */
	public void setSuppPickupLat(String suppPickupLat) {
		this.suppPickupLat = suppPickupLat;
	}

	/**
	 * @return the suppPickupLong
	 */
	public String getSuppPickupLong() {
		return suppPickupLong;
	}

	/**
	 * @param suppPickupLong the suppPickupLong to set
	 */
	public void setSuppPickupLong(String suppPickupLong) {
		this.suppPickupLong = suppPickupLong;
	}
	/**
	 * @return the suppLocType
	 */
	public String getSuppLocType() {
		return suppLocType;
	}

	/**
	 * @param suppLocType the suppLocType to set
	 */
	public void setSuppLocType(String suppLocType) {
		this.suppLocType = suppLocType;
	}
	/**
	 * @return the suppLogoURL
	 */
	public String getSuppLogoURL() {
		return suppLogoURL;
	}

	/**
	 * @param suppLogoURL the suppLogoURL to set
	 */
	public void setSuppLogoURL(String suppLogoURL) {
		this.suppLogoURL = suppLogoURL;
	}
	/**
	 * @return the suppPickupAddr
	 */
	public String getSuppPickupAddr() {
		return suppPickupAddr;
	}

	/**
	 * @param suppPickupAddr the suppPickupAddr to set
	 */
	public void setSuppPickupAddr(String suppPickupAddr) {
		this.suppPickupAddr = suppPickupAddr;
	}
	/**
	 * @return the suppDropoffAddr
	 */
	public String getSuppDropoffAddr() {
		return suppDropoffAddr;
	}

	/**
	 * @param suppDropoffAddr the suppDropoffAddr to set
	 */
	public void setSuppDropoffAddr(String suppDropoffAddr) {
		this.suppDropoffAddr = suppDropoffAddr;
	}
	/**
	 * @return the suppPickupInstructions
	 */
	public String getSuppPickupInstructions() {
		return suppPickupInstructions;
	}

	/**
	 * @param suppPickupInstructions the suppPickupInstructions to set
	 */
	public void setSuppPickupInstructions(String suppPickupInstructions) {
		this.suppPickupInstructions = suppPickupInstructions;
	}
	/**
	 * @return the suppDropoffInstructions
	 */
	public String getSuppDropoffInstructions() {
		return suppDropoffInstructions;
	}

	/**
	 * @param suppDropoffInstructions the suppDropoffInstructions to set
	 */
	public void setSuppDropoffInstructions(String suppDropoffInstructions) {
		this.suppDropoffInstructions = suppDropoffInstructions;
	}
}
