/*
 * Persists one remembered hotel search for an agency: where (hotel, city, country, place and
 * coordinates), when, for how many rooms and nights, and for whom, with audit columns and the
 * rooms as child rows. The search and its HotelLastFiveRoomModel rows behave as one unit: the
 * rooms load with the search, and saving or deleting the search cascades to them. Apart from that
 * mapping the class holds plain state behind getters and setters, with no checks between fields.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * One saved hotel search of a user, with its rooms. The room list is loaded together with the
 * search.
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "TT_HTL_LAST_FIVE_SEARCH")
public class HotelLastFiveSearchModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it stays null until the first insert, when the database's identity column supplies
	 * the value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEARCH_ID")
	private Integer searchId;

	/**
	 * Primitive, so an unset agency reads and is stored as 0 rather than null.
	 */
	@Column(name = "AGENCY_ID")
	private int agencyId;

	@Column(name = "HOTEL_NAME")
	private String hotelName;

	@Column(name = "COUNTRY_NAME")
	private String countryName;

	@Column(name = "CITY_NAME")
	private String cityName;

	@Column(name = "LOCATION_NAME")
	private String locationName;

	/**
	 * Boxed, so an unknown coordinate can be stored as null; latitude and longitude are kept
	 * independently and nothing here requires both.
	 */
	@Column(name = "LATITUDE")
	private Double latitude;

	@Column(name = "LONGITUDE")
	private Double longitude;

	/**
	 * Stored as given next to the coordinates; nothing here derives it from them or keeps the two
	 * in step.
	 */
	@Column(name = "GEO_STRING")
	private String geoString;

	/**
	 * Nothing here checks that check-out comes after check-in.
	 */
	@Column(name = "CHECK_IN_DATE")
	private Date checkInDate;

	@Column(name = "CHECK_OUT_DATE")
	private Date checkOutDate;

	/**
	 * Its own column; nothing here ties it to the size of the room list below.
	 */
	@Column(name = "NO_OF_ROOMS")
	private int noOfRooms;

	/**
	 * Likewise stored as given, not worked out from the two dates.
	 */
	@Column(name = "NO_OF_DAYS")
	private int noOfDays;

	@Column(name = "NATIONALITY")
	private String nationality;

	@Column(name = "NATIONALITY_CODE")
	private String nationalityCode;

	@Column(name = "RESIDENCE")
	private String residence;

	@Column(name = "RESIDENCE_CODE")
	private String residenceCode;

	@Column(name = "TRAVEL_FOR")
	private String travelFor;

	@Column(name = "USER_AGENT")
	private String userAgent;

	/**
	 * Primitive int, so an unset status is 0; the values it takes are decided by the code that
	 * writes it.
	 */
	@Column(name = "STATUS")
	private int status;

	/**
	 * The audit columns are filled only by callers; the entity sets neither user ids nor times
	 * itself.
	 */
	@Column(name = "CREATED_BY")
	private int createdBy;

	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_MODIFIED_BY")
	private int lastModifiedBy;

	@Column(name = "LAST_MODIFIED_TIME")
	private Date lastModifiedTime;

	/**
	 * Not a column: it lives only on the loaded object, starts null and is lost when the search is
	 * read again.
	 */
	@Transient
	private String isClickable;

	/**
	 * Loaded together with the search instead of lazily, so it can be read after the session
	 * closes. mappedBy makes each room's hotelLastFiveSearchModel field own the link column, so a
	 * room added here is saved by the cascade but linked only if that field points back to this
	 * search.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "hotelLastFiveSearchModel", cascade = CascadeType.ALL)
	private List<HotelLastFiveRoomModel> hotelLastFiveRoomModel = new ArrayList<>();

	public Integer getSearchId() {
		return searchId;
	}

	public void setSearchId(Integer searchId) {
		this.searchId = searchId;
	}

	public int getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getGeoString() {
		return geoString;
	}

	public void setGeoString(String geoString) {
		this.geoString = geoString;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public int getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(int noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public int getNoOfDays() {
		return noOfDays;
	}

	public void setNoOfDays(int noOfDays) {
		this.noOfDays = noOfDays;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public String getResidenceCode() {
		return residenceCode;
	}

	public void setResidenceCode(String residenceCode) {
		this.residenceCode = residenceCode;
	}

	public String getTravelFor() {
		return travelFor;
	}

	public void setTravelFor(String travelFor) {
		this.travelFor = travelFor;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(int lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public String getIsClickable() {
		return isClickable;
	}

	public void setIsClickable(String isClickable) {
		this.isClickable = isClickable;
	}

	/**
	 * The forward side of a Jackson managed reference, so the rooms are written out inside the
	 * search's JSON.
	 */
	@JsonManagedReference
	public List<HotelLastFiveRoomModel> getHotelLastFiveRoomModel() {
		return hotelLastFiveRoomModel;
	}

	/**
	 * Replaces the list object itself, dropping the initial empty list; passing null leaves the
	 * search with no list.
	 */
	public void setHotelLastFiveRoomModel(List<HotelLastFiveRoomModel> hotelLastFiveRoomModel) {
		this.hotelLastFiveRoomModel = hotelLastFiveRoomModel;
	}

}
