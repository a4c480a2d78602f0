/*
 * Carries the inputs of a hotel search as a serializable bean: destination, dates, nationality and
 * residence, room and guest counts, optional coordinates, paging, and quotation or order context.
 * Each member is a plain field with a getter and setter, and no method checks, parses or derives
 * anything, so values are kept exactly as set. Per-room occupancy lives in the HotelWidgetElement
 * list. The top-level counts are separate fields, and nothing here keeps them in step with that
 * list. Fields marked with the Jackson 1 JsonIgnore are left out when a Jackson 1 mapper writes or
 * reads this object as JSON.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class HotelWidget implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	private String cityName;
	private String cityCode;
	private String countryName;
	private String countryId;
	/**
	 * Check-in and check-out are free strings with no format check here, and noOfDays is not
	 * computed from them, so a caller that changes one date must update noOfDays itself.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String nationality;
	private String nationalityCode;
	private String travelFor;
	/**
	 * The counts are primitive ints, so an unset count reads as 0 rather than null, unlike the
	 * per-room counts in HotelWidgetElement, which are Integer and can be null.
	 */
	private int noOfRooms;
	private int noOfAdults;
	private int noOfChilds;
	private int noOfDays;
	private int pageNumber;
	/**
	 * totalGuests is stored as given and is not summed from noOfAdults and noOfChilds; for 2
	 * adults and 1 child it stays 0 unless a caller sets it to 3.
	 */
	private int totalGuests;
	private String hotelId;
	private String residence;
	private String residenceCode;
	private String hotelDetails;
	/**
	 * Coordinates and distance are boxed Doubles, so null marks a search without geographic data,
	 * and callers that unbox them must check for null first or get a NullPointerException.
	 */
	private Double latitude;
	private Double longitude;
	private Double geoDistance;
	private String geoString;
	/**
	 * This field is excluded from Jackson 1 JSON, so it is neither written out nor filled from
	 * incoming JSON by that mapper and can only be set through its setter.
	 */
	@JsonIgnore
	private String hotelsData;
	private String searchThrough;
	/**
	 * Holds one element per requested room and stays null until set, unlike the id lists further
	 * down, which start empty.
	 */
	private List<HotelWidgetElement> hotelWidgetElement;
	/**
	 * Created up front so getGuestDetails returns an object on a fresh widget, though
	 * setGuestDetails can still replace it with null.
	 */
	private GuestDetails guestDetails = new GuestDetails();
	private String countryCode;
	private String hotelName;
	private String redirect;
	private String locationName;
	private String userAgent;
	private String reqBeanParam; 
	private String requestType;
	private String quotationId;
	private int productSequence;
	@JsonIgnore
	private String hotelFiveSearch;
	@JsonIgnore
	private String quoteProductList;
	/**
	 * Both id lists start empty rather than null, so callers can add to them directly. Their
	 * setters store the list passed in, so later changes to that list show through here.
	 */
	private List<String> passengerIdList=new ArrayList<String>();
	private List<String> corporateIdList=new ArrayList<String>();
	private String passengerType;
	/**
	 * The order id, search mode, the three edit fields and the search start time are all hidden
	 * from Jackson 1 JSON in the same way as hotelsData.
	 */
	@JsonIgnore
	private String orderId;
	@JsonIgnore
	private String searchBy;
	@JsonIgnore
	private String editNationality;
	@JsonIgnore
	private String editCountryOfResidence;
	@JsonIgnore
	private String editTravelFor;
	/**
	 * A boxed Long, so it stays null until a caller records a start time; code that unboxes it for
	 * arithmetic must handle that null.
	 */
	@JsonIgnore
	private Long searchCallStartTime;
	
	public int getTotalGuests() {
		return totalGuests;
	}
	public void setTotalGuests(int totalGuests) {
		this.totalGuests = totalGuests;
	}
	public String getResidence() {
		return residence;
	}
	public void setResidence(String residence) {
		this.residence = residence;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getNationality() {
		return nationality;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public String getTravelFor() {
		return travelFor;
	}
	public void setTravelFor(String travelFro) {
		this.travelFor = travelFro;
	}
	
	public List<HotelWidgetElement> getHotelWidgetElement() {
		return hotelWidgetElement;
	}
	/**
	 * Stores the given list itself, so the caller and this widget share one list and edits through
	 * either are seen by both.
	 */
	public void setHotelWidgetElement(List<HotelWidgetElement> hotelWidgetElement) {
		this.hotelWidgetElement = hotelWidgetElement;
	}
	public int getNoOfRooms() {
		return noOfRooms;
	}
	public void setNoOfRooms(int noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public int getNoOfAdults() {
		return noOfAdults;
	}

	public void setNoOfAdults(int noOfAdults) {
		this.noOfAdults = noOfAdults;
	}

	public int getNoOfChilds() {
		return noOfChilds;
	}

	public void setNoOfChilds(int noOfChilds) {
		this.noOfChilds = noOfChilds;
	}

	
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public String getCheckInDate() {
		return checkInDate;
	}
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}
	public String getCheckOutDate() {
		return checkOutDate;
	}
	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}
	public int getNoOfDays() {
		return noOfDays;
	}
	public void setNoOfDays(int noOfDays) {
		this.noOfDays = noOfDays;
	}
	public String getHotelDetails() {
		return hotelDetails;
	}

	public void setHotelDetails(String hotalDetails) {
		this.hotelDetails = hotalDetails;
	}
	
	public GuestDetails getGuestDetails() {
		return guestDetails;
	}
	public void setGuestDetails(GuestDetails guestDetails) {
		this.guestDetails = guestDetails;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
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
	public Double getGeoDistance() {
		return geoDistance;
	}
	public void setGeoDistance(Double geoDistance) {
		this.geoDistance = geoDistance;
	}
	public String getGeoString() {
		return geoString;
	}
	public void setGeoString(String geoString) {
		this.geoString = geoString;
	}
	public String getHotelsData() {
		return hotelsData;
	}
	public void setHotelsData(String hotelsData) {
		this.hotelsData = hotelsData;
	}
	public String getRedirect() {
		return redirect;
	}
	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}
	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getResidenceCode() {
		return residenceCode;
	}

	public void setResidenceCode(String residenceCode) {
		this.residenceCode = residenceCode;
	}

	public String getReqBeanParam() {
		return reqBeanParam;
	}

	public void setReqBeanParam(String reqBeanParam) {
		this.reqBeanParam = reqBeanParam;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getQuotationId() {
		return quotationId;
	}

	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
	}

	public int getProductSequence() {
		return productSequence;
	}

	public void setProductSequence(int productSequence) {
		this.productSequence = productSequence;
	}

	public String getQuoteProductList() {
		return quoteProductList;
	}

	public void setQuoteProductList(String quoteProductList) {
		this.quoteProductList = quoteProductList;
	}

	public List<String> getPassengerIdList() {
		return passengerIdList;
	}

	public void setPassengerIdList(List<String> passengerIdList) {
		this.passengerIdList = passengerIdList;
	}

	public List<String> getCorporateIdList() {
		return corporateIdList;
	}

	public void setCorporateIdList(List<String> corporateIdList) {
		this.corporateIdList = corporateIdList;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerTypeHotels) {
		this.passengerType = passengerTypeHotels;
	}

	public String getSearchThrough() {
		return searchThrough;
	}

	public void setSearchThrough(String searchThrough) {
		this.searchThrough = searchThrough;
	}

	public String getHotelFiveSearch() {
		return hotelFiveSearch;
	}

	public void setHotelFiveSearch(String hotelFiveSearch) {
		this.hotelFiveSearch = hotelFiveSearch;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSearchBy() {
		return searchBy;
	}

	public void setSearchBy(String searchBy) {
		this.searchBy = searchBy;
	}

	public String getEditNationality() {
		return editNationality;
	}

	public void setEditNationality(String editNationality) {
		this.editNationality = editNationality;
	}

	public String getEditCountryOfResidence() {
		return editCountryOfResidence;
	}

	public void setEditCountryOfResidence(String editCountryOfResidence) {
		this.editCountryOfResidence = editCountryOfResidence;
	}

	public String getEditTravelFor() {
		return editTravelFor;
	}

	public void setEditTravelFor(String editTravelFor) {
		this.editTravelFor = editTravelFor;
	}

	public Long getSearchCallStartTime() {
		return searchCallStartTime;
	}

	public void setSearchCallStartTime(Long searchCallStartTime) {
		this.searchCallStartTime = searchCallStartTime;
	}
	
	
}
