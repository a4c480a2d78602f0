/*
 * Maps one row of TT_HTL_COUNTRY_DETAILS to an object whose only behaviour is plain field access.
 * The row has a generated ID and six groups of four columns: country code, country name, city code
 * and city name. The groups' names start with EXP, GTA, TBO, TVC, LOH and HOTELBEDS. Two more
 * columns, CITY_NAME and COUNTRY_NAME, carry no prefix. Nothing here checks or links the groups,
 * so values come back exactly as the table or a caller stored them, and any column may be null.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_HTL_COUNTRY_DETAILS")
public class HotelCountryDetails implements Serializable {

	/**
	 * Java serialization compares this value when reading; a stream written with a different value
	 * fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * AUTO leaves the key strategy to the JPA provider; because the field is a primitive int, a
	 * new object reads 0 here until the provider assigns an id, never null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID")
	private int id;

	/**
	 * Every prefixed group keeps this four-column shape; codes are stored as text, so leading
	 * zeros or letters survive exactly as written.
	 */
	@Column(name = "EXP_COUNTRY_CODE")
	private String expCountryCode;

	@Column(name = "EXP_COUNTRY_NAME")
	private String expCountryName;

	@Column(name = "EXP_CITY_CODE")
	private String expCityCode;

	@Column(name = "EXP_CITY_NAME")
	private String expCityName;

	@Column(name = "GTA_COUNTRY_CODE")
	private String gtaCountryCode;

	@Column(name = "GTA_COUNTRY_NAME")
	private String gtaCountryName;

	@Column(name = "GTA_CITY_CODE")
	private String gtaCityCode;

	@Column(name = "GTA_CITY_NAME")
	private String gtaCityName;

	@Column(name = "TBO_COUNTRY_CODE")
	private String tboCountryCode;

	@Column(name = "TBO_COUNTRY_NAME")
	private String tboCountryName;

	@Column(name = "TBO_CITY_CODE")
	private String tboCityCode;

	@Column(name = "TBO_CITY_NAME")
	private String tboCityName;

	/**
	 * The four TVC columns are held in fields and accessors named travco..., so a search of the
	 * Java code for the column prefix finds only these annotations.
	 */
	@Column(name = "TVC_COUNTRY_CODE")
	private String travcoCountryCode;

	@Column(name = "TVC_COUNTRY_NAME")
	private String travcoCountryName;

	@Column(name = "TVC_CITY_CODE")
	private String travcoCityCode;

	@Column(name = "TVC_CITY_NAME")
	private String travcoCityName;

	@Column(name = "LOH_COUNTRY_CODE")
	private String lohCountryCode;

	@Column(name = "LOH_COUNTRY_NAME")
	private String lohCountryName;

	@Column(name = "LOH_CITY_CODE")
	private String lohCityCode;

	@Column(name = "LOH_CITY_NAME")
	private String lohCityName;

	/**
	 * These two unprefixed columns sit beside the six groups; no code here fills them from, or
	 * compares them with, the prefixed names.
	 */
	@Column(name = "CITY_NAME")
	private String cityName;

	@Column(name = "COUNTRY_NAME")
	private String countryName;

	/**
	 * The HOTELBEDS group is declared city-first, while the other groups put country first;
	 * mapping goes by column name, so field order has no effect on the table.
	 */
	@Column(name = "HOTELBEDS_CITY_NAME")
	private String hotelBedsCityName;

	@Column(name = "HOTELBEDS_COUNTRY_NAME")
	private String hotelBedsCountryName;

	@Column(name = "HOTELBEDS_CITY_CODE")
	private String hotelBedsCityCode;

	@Column(name = "HOTELBEDS_COUNTRY_CODE")
	private String hotelBedsCountryCode;

	/**
	 * Each accessor only copies the reference in or out, with no trimming, null check or
	 * cross-field update, so setting a code leaves its matching name unchanged.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExpCountryCode() {
		return expCountryCode;
	}

	public void setExpCountryCode(String expCountryCode) {
		this.expCountryCode = expCountryCode;
	}

	public String getExpCountryName() {
		return expCountryName;
	}

	public void setExpCountryName(String expCountryName) {
		this.expCountryName = expCountryName;
	}

	public String getExpCityCode() {
		return expCityCode;
	}

	public void setExpCityCode(String expCityCode) {
		this.expCityCode = expCityCode;
	}

	public String getExpCityName() {
		return expCityName;
	}

	public void setExpCityName(String expCityName) {
		this.expCityName = expCityName;
	}

	public String getGtaCountryCode() {
		return gtaCountryCode;
	}

	public void setGtaCountryCode(String gtaCountryCode) {
		this.gtaCountryCode = gtaCountryCode;
	}

	public String getGtaCountryName() {
		return gtaCountryName;
	}

	public void setGtaCountryName(String gtaCountryName) {
		this.gtaCountryName = gtaCountryName;
	}

	public String getGtaCityCode() {
		return gtaCityCode;
	}

	public void setGtaCityCode(String gtaCityCode) {
		this.gtaCityCode = gtaCityCode;
	}

	public String getGtaCityName() {
		return gtaCityName;
	}

	public void setGtaCityName(String gtaCityName) {
		this.gtaCityName = gtaCityName;
	}

	public String getTboCountryCode() {
		return tboCountryCode;
	}

	public void setTboCountryCode(String tboCountryCode) {
		this.tboCountryCode = tboCountryCode;
	}

	public String getTboCountryName() {
		return tboCountryName;
	}

	public void setTboCountryName(String tboCountryName) {
		this.tboCountryName = tboCountryName;
	}

	public String getTboCityCode() {
		return tboCityCode;
	}

	public void setTboCityCode(String tboCityCode) {
		this.tboCityCode = tboCityCode;
	}

	public String getTboCityName() {
		return tboCityName;
	}

	public void setTboCityName(String tboCityName) {
		this.tboCityName = tboCityName;
	}

	public String getTravcoCountryCode() {
		return travcoCountryCode;
	}

	public void setTravcoCountryCode(String travcoCountryCode) {
		this.travcoCountryCode = travcoCountryCode;
	}

	public String getTravcoCountryName() {
		return travcoCountryName;
	}

	public void setTravcoCountryName(String travcoCountryName) {
		this.travcoCountryName = travcoCountryName;
	}

	public String getTravcoCityCode() {
		return travcoCityCode;
	}

	public void setTravcoCityCode(String travcoCityCode) {
		this.travcoCityCode = travcoCityCode;
	}

	public String getTravcoCityName() {
		return travcoCityName;
	}

	public void setTravcoCityName(String travcoCityName) {
		this.travcoCityName = travcoCityName;
	}

	/**
	 * The unprefixed accessors sit between the TVC and LOH groups, out of field order; this
	 * changes neither the column mapping nor the bean property names.
	 */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getLohCountryCode() {
		return lohCountryCode;
	}

	public void setLohCountryCode(String lohCountryCode) {
		this.lohCountryCode = lohCountryCode;
	}

	public String getLohCountryName() {
		return lohCountryName;
	}

	public void setLohCountryName(String lohCountryName) {
		this.lohCountryName = lohCountryName;
	}

	public String getLohCityCode() {
		return lohCityCode;
	}

	public void setLohCityCode(String lohCityCode) {
		this.lohCityCode = lohCityCode;
	}

	public String getLohCityName() {
		return lohCityName;
	}

	public void setLohCityName(String lohCityName) {
		this.lohCityName = lohCityName;
	}

	public String getHotelBedsCityName() {
		return hotelBedsCityName;
	}

	public void setHotelBedsCityName(String hotelBedsCityName) {
		this.hotelBedsCityName = hotelBedsCityName;
	}

	public String getHotelBedsCountryName() {
		return hotelBedsCountryName;
	}

	public void setHotelBedsCountryName(String hotelBedsCountryName) {
		this.hotelBedsCountryName = hotelBedsCountryName;
	}

	public String getHotelBedsCityCode() {
		return hotelBedsCityCode;
	}

	public void setHotelBedsCityCode(String hotelBedsCityCode) {
		this.hotelBedsCityCode = hotelBedsCityCode;
	}

	public String getHotelBedsCountryCode() {
		return hotelBedsCountryCode;
	}

	public void setHotelBedsCountryCode(String hotelBedsCountryCode) {
		this.hotelBedsCountryCode = hotelBedsCountryCode;
	}

}
