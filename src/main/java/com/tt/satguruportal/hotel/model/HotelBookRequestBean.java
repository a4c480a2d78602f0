/*
 * Gathers the values of one hotel booking request into a single mutable object: hotel and city
 * codes, stay dates, price and commission figures, guest names, room lists and several key-value
 * maps, each reached through a plain getter and setter pair. No method computes, converts or
 * validates anything, so the bean returns whatever the caller last set. Fields that are never set
 * stay null, except the two primitives, which read false and 0. With no declared constructor, Java
 * supplies the public no-argument one, so a caller can create the object first and then fill it
 * through the setters in any order.
 */
package com.tt.satguruportal.hotel.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelBookRequestBean {
	private String guestHotelReview;
	private String bookingReference;
	private String hotelImage;
	private String serviceProviderName;
	/**
	 * Amounts, rates, counts and dates in this class are kept as raw strings, so no number or date
	 * format is checked when they are set. Code that does arithmetic or date math on them must
	 * parse them and handle a null or malformed value itself.
	 */
	private String totalAmount;
	private String hotelCancelPolicy;
	private String count;
	private String tcSpAmount;
	private String tcRecommends;
	private String hotelReview;
	private String agentCommission;
	private String duration;
	private String countryName;
	private String price_mode;
	private String hotelDescription;
	private String hotelName;
	private String roomCodeNos;
	private String hotelBookRefId;
	private String userId;
	private String lastCancelDate;
	private String countryCode;
	private String starRatingCode;
	private String serviceProviderCode;
	private String currencyExchangeRate;
	private String cityName;
	private String dispalyCurrencyINR;
	private String agentCommissionHide;
	private String checkInDate;
	private String checkOutDate;
	private String hotelReferenceId;
	private String currencyCode;
	private String cityCode;
	private String hotelCode;
	private String gtaRemark;
	/**
	 * A primitive boolean starts as false, so a request that never had setPack called reads as
	 * false. The accessor pair isPack and setPack follows the JavaBeans boolean pattern, which
	 * exposes a property named pack rather than isPack.
	 */
	private boolean isPack;
	private String rateKey;
	/**
	 * Unlike its neighbours, this field name starts with a capital letter. setRateCode assigns it
	 * without this because its parameter rateCode differs in case and so does not shadow the
	 * field. Bean introspection goes by the accessor names and sees the property as rateCode.
	 */
	private String RateCode;
	private String ratePlanCOde;
	/**
	 * A long primitive, so it reads 0 until setUniqueId is called, and a reader cannot tell an
	 * unset id from an explicit 0.
	 */
	private long uniqueId;
	private String transactionDate;
	/**
	 * shippingDetailMap and shippingDetailsMap are separate fields that differ by one letter and
	 * by value type. The first maps each key to one string, the second maps each key to a list of
	 * strings, and each has its own getter and setter, so picking the wrong accessor still
	 * compiles but reads a different field.
	 */
	private Map<String,String> shippingDetailMap;
	private Map<String,String> requestedRemarkMap;
	private Map<String,List<String>> shippingDetailsMap;
	private List<HotelRoomPrice> roomsPrice;
	private List<RoomRequestBean> roomList;
	/**
	 * These three lists share one declaration, but nothing in the class keeps them the same length
	 * or in the same order. Any code that pairs a title with a first and a last name by index must
	 * check that itself. The same holds for childFirstNames, childLastNames and childAges.
	 */
	private List<String> adultFirstNames,adultLastNames,titles;
	private List<String> childFirstNames,childLastNames;
	/**
	 * Ages are boxed Integers, so an element may be null, and unboxing such an element into an int
	 * throws NullPointerException.
	 */
	private List<Integer> childAges;
	/**
	 * Declared as the concrete HashMap type, so setBspCardDetailsMap accepts only a HashMap or a
	 * subclass of it, while the other map fields here take any Map implementation.
	 */
	private HashMap<String,String> bspCardDetailsMap;
	/**
	 * Each element is its own map of string keys to string values. The bean sets no rule on which
	 * keys appear or on how many elements the list holds.
	 */
	private List<Map<String,String>> hotelRoomDetails;
	private String guestNationality;
	private HotelAddressLine hotelAddressLine;
	private Map<String,String> paymentInfoMap;
	private String sessionId;
	private String resultIndex;
	private String noOfRooms;
	private String clientReferenceNumber;
	private String gtaDynamicProperty;
	private String supplierType;
	private List<GuestDetails> guestDetailsLis;
	
	public String getSupplierType() {
		return supplierType;
	}
	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}
	public String getGuestHotelReview() {
		return guestHotelReview;
	}
	public void setGuestHotelReview(String guestHotelReview) {
		this.guestHotelReview = guestHotelReview;
	}
	public String getBookingReference() {
		return bookingReference;
	}
	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}
	public String getHotelImage() {
		return hotelImage;
	}
	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}
	public String getServiceProviderName() {
		return serviceProviderName;
	}
	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getHotelCancelPolicy() {
		return hotelCancelPolicy;
	}
	public void setHotelCancelPolicy(String hotelCancelPolicy) {
		this.hotelCancelPolicy = hotelCancelPolicy;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getTcSpAmount() {
		return tcSpAmount;
	}
	public void setTcSpAmount(String tcSpAmount) {
		this.tcSpAmount = tcSpAmount;
	}
	public String getTcRecommends() {
		return tcRecommends;
	}
	public void setTcRecommends(String tcRecommends) {
		this.tcRecommends = tcRecommends;
	}
	public String getHotelReview() {
		return hotelReview;
	}
	public void setHotelReview(String hotelReview) {
		this.hotelReview = hotelReview;
	}
	public String getAgentCommission() {
		return agentCommission;
	}
	public void setAgentCommission(String agentCommission) {
		this.agentCommission = agentCommission;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	/**
	 * Accessor names here keep the field spellings as they are, including the underscore in
	 * price_mode, dispalyCurrencyINR, ratePlanCOde and guestDetailsLis. Any tool that binds
	 * properties by accessor name must use those exact spellings.
	 */
	public String getPrice_mode() {
		return price_mode;
	}
	public void setPrice_mode(String price_mode) {
		this.price_mode = price_mode;
	}
	public String getHotelDescription() {
		return hotelDescription;
	}
	public void setHotelDescription(String hotelDescription) {
		this.hotelDescription = hotelDescription;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getRoomCodeNos() {
		return roomCodeNos;
	}
	public void setRoomCodeNos(String roomCodeNos) {
		this.roomCodeNos = roomCodeNos;
	}
	public String getHotelBookRefId() {
		return hotelBookRefId;
	}
	public void setHotelBookRefId(String hotelBookRefId) {
		this.hotelBookRefId = hotelBookRefId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLastCancelDate() {
		return lastCancelDate;
	}
	public void setLastCancelDate(String lastCancelDate) {
		this.lastCancelDate = lastCancelDate;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getStarRatingCode() {
		return starRatingCode;
	}
	public void setStarRatingCode(String starRatingCode) {
		this.starRatingCode = starRatingCode;
	}
	public String getServiceProviderCode() {
		return serviceProviderCode;
	}
	public void setServiceProviderCode(String serviceProviderCode) {
		this.serviceProviderCode = serviceProviderCode;
	}
	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}
	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getDispalyCurrencyINR() {
		return dispalyCurrencyINR;
	}
	public void setDispalyCurrencyINR(String dispalyCurrencyINR) {
		this.dispalyCurrencyINR = dispalyCurrencyINR;
	}
	public String getAgentCommissionHide() {
		return agentCommissionHide;
	}
	public void setAgentCommissionHide(String agentCommissionHide) {
		this.agentCommissionHide = agentCommissionHide;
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
	public String getHotelReferenceId() {
		return hotelReferenceId;
	}
	public void setHotelReferenceId(String hotelReferenceId) {
		this.hotelReferenceId = hotelReferenceId;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
	public String getGtaRemark() {
		return gtaRemark;
	}
	public void setGtaRemark(String gtaRemark) {
		this.gtaRemark = gtaRemark;
	}
	public boolean isPack() {
		return isPack;
	}
	public void setPack(boolean isPack) {
		this.isPack = isPack;
	}
	public String getRateKey() {
		return rateKey;
	}
	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}
	public String getRateCode() {
		return RateCode;
	}
	public void setRateCode(String rateCode) {
		RateCode = rateCode;
	}
	public String getRatePlanCOde() {
		return ratePlanCOde;
	}
	public void setRatePlanCOde(String ratePlanCOde) {
		this.ratePlanCOde = ratePlanCOde;
	}
	public long getUniqueId() {
		return uniqueId;
	}
	public void setUniqueId(long uniqueId) {
		this.uniqueId = uniqueId;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	/**
	 * Collection getters return the stored reference itself, and collection setters keep the
	 * caller's reference. Adding to or clearing a returned list or map therefore changes this
	 * bean, and a caller that later changes a list or map it passed in changes it here too.
	 */
	public Map<String, String> getShippingDetailMap() {
		return shippingDetailMap;
	}
	public void setShippingDetailMap(Map<String, String> shippingDetailMap) {
		this.shippingDetailMap = shippingDetailMap;
	}
	public Map<String, String> getRequestedRemarkMap() {
		return requestedRemarkMap;
	}
	public void setRequestedRemarkMap(Map<String, String> requestedRemarkMap) {
		this.requestedRemarkMap = requestedRemarkMap;
	}
	public Map<String, List<String>> getShippingDetailsMap() {
		return shippingDetailsMap;
	}
	public void setShippingDetailsMap(Map<String, List<String>> shippingDetailsMap) {
		this.shippingDetailsMap = shippingDetailsMap;
	}
	public List<HotelRoomPrice> getRoomsPrice() {
		return roomsPrice;
	}
	public void setRoomsPrice(List<HotelRoomPrice> roomsPrice) {
		this.roomsPrice = roomsPrice;
	}
	public List<RoomRequestBean> getRoomList() {
		return roomList;
	}
	public void setRoomList(List<RoomRequestBean> roomList) {
		this.roomList = roomList;
	}
	public List<String> getAdultFirstNames() {
		return adultFirstNames;
	}
	public void setAdultFirstNames(List<String> adultFirstNames) {
		this.adultFirstNames = adultFirstNames;
	}
	public List<String> getAdultLastNames() {
		return adultLastNames;
	}
	public void setAdultLastNames(List<String> adultLastNames) {
		this.adultLastNames = adultLastNames;
	}
	public List<String> getTitles() {
		return titles;
	}
	public void setTitles(List<String> titles) {
		this.titles = titles;
	}
	public List<String> getChildFirstNames() {
		return childFirstNames;
	}
	public void setChildFirstNames(List<String> childFirstNames) {
		this.childFirstNames = childFirstNames;
	}
	public List<String> getChildLastNames() {
		return childLastNames;
	}
	public void setChildLastNames(List<String> childLastNames) {
		this.childLastNames = childLastNames;
	}
	public List<Integer> getChildAges() {
		return childAges;
	}
	public void setChildAges(List<Integer> childAges) {
		this.childAges = childAges;
	}
	public HashMap<String, String> getBspCardDetailsMap() {
		return bspCardDetailsMap;
	}
	public void setBspCardDetailsMap(HashMap<String, String> bspCardDetailsMap) {
		this.bspCardDetailsMap = bspCardDetailsMap;
	}
	public List<Map<String, String>> getHotelRoomDetails() {
		return hotelRoomDetails;
	}
	public void setHotelRoomDetails(List<Map<String, String>> hotelRoomDetails) {
		this.hotelRoomDetails = hotelRoomDetails;
	}
	public String getGuestNationality() {
		return guestNationality;
	}
	public void setGuestNationality(String guestNationality) {
		this.guestNationality = guestNationality;
	}
	public HotelAddressLine getHotelAddressLine() {
		return hotelAddressLine;
	}
	public void setHotelAddressLine(HotelAddressLine hotelAddressLine) {
		this.hotelAddressLine = hotelAddressLine;
	}
	public Map<String, String> getPaymentInfoMap() {
		return paymentInfoMap;
	}
	public void setPaymentInfoMap(Map<String, String> paymentInfoMap) {
		this.paymentInfoMap = paymentInfoMap;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getResultIndex() {
		return resultIndex;
	}
	public void setResultIndex(String resultIndex) {
		this.resultIndex = resultIndex;
	}
	public String getNoOfRooms() {
		return noOfRooms;
	}
	public void setNoOfRooms(String noOfRooms) {
		this.noOfRooms = noOfRooms;
	}
	public String getClientReferenceNumber() {
		return clientReferenceNumber;
	}
	public void setClientReferenceNumber(String clientReferenceNumber) {
		this.clientReferenceNumber = clientReferenceNumber;
	}
	public String getGtaDynamicProperty() {
		return gtaDynamicProperty;
	}
	public void setGtaDynamicProperty(String gtaDynamicProperty) {
		this.gtaDynamicProperty = gtaDynamicProperty;
	}
	public List<GuestDetails> getGuestDetailsLis() {
		return guestDetailsLis;
	}
	public void setGuestDetailsLis(List<GuestDetails> guestDetailsLis) {
		this.guestDetailsLis = guestDetailsLis;
	}
}
