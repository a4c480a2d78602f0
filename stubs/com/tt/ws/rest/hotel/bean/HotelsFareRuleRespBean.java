// Stand-in for the hotel connector's priced hotel offer (also the rule engine's input and output): only the fields the portal uses.
package com.tt.ws.rest.hotel.bean;

import java.io.Serializable;
import java.util.List;

import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelsFareRuleRespBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelCode;
	private String hotelName;
	private String hotelGroup;
	private String starRatingCode;
	private String destinationCountry;
	private String destinationCity;
	private String cityCode;
	private int noOfPax;
	private int noOfRooms;
	private int duration;
	private String roomType;
	private String ratePlanType;
	private String blackoutStartDate;
	private String blackoutEndDate;
	private String supplier;
	private String supplierCode;
	private String sessionId;
	private String resultIndex;
	private String credentialId;
	private String roomCode;
	private String rateKey;
	private Double fareFromTo;
	private Double supplierPrice;
	private String supplierCurrency;
	private String agencyCurrency;
	private String currencyCode;
	private Double currConvertRate;
	private String taxsAmount;
	private double t3Price;
	private double serviceChargePrice;
	private double discountPrice;
	private String hotelOption;
	private List<String> inclusions;
	private String gtaRoomCode;
	private String gtaNoOfRooms;
	private String offers;
	private String totalRoomsAvail;
	private String hotelDesc;
	private String roomAvailStatus;
	private String highligtDetails;
	private List<HotelRoomCategoryBean> hotelListRoomDetails;
	private List<HotelRoomCategoryBean> roomList;

	public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getHotelGroup() {
		return hotelGroup;
	}
	public void setHotelGroup(String hotelGroup) {
		this.hotelGroup = hotelGroup;
	}
	public String getStarRatingCode() {
		return starRatingCode;
	}
	public void setStarRatingCode(String starRatingCode) {
		this.starRatingCode = starRatingCode;
	}
	public String getDestinationCountry() {
		return destinationCountry;
	}
	public void setDestinationCountry(String destinationCountry) {
		this.destinationCountry = destinationCountry;
	}
	public String getDestinationCity() {
		return destinationCity;
	}
	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public int getNoOfPax() {
		return noOfPax;
	}
	public void setNoOfPax(int noOfPax) {
		this.noOfPax = noOfPax;
	}
	public int getNoOfRooms() {
		return noOfRooms;
	}
	public void setNoOfRooms(int noOfRooms) {
		this.noOfRooms = noOfRooms;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getRatePlanType() {
		return ratePlanType;
	}
	public void setRatePlanType(String ratePlanType) {
		this.ratePlanType = ratePlanType;
	}
	public String getBlackoutStartDate() {
		return blackoutStartDate;
	}
	public void setBlackoutStartDate(String blackoutStartDate) {
		this.blackoutStartDate = blackoutStartDate;
	}
	public String getBlackoutEndDate() {
		return blackoutEndDate;
	}
	public void setBlackoutEndDate(String blackoutEndDate) {
		this.blackoutEndDate = blackoutEndDate;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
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
	public String getCredentialId() {
		return credentialId;
	}
	public void setCredentialId(String credentialId) {
		this.credentialId = credentialId;
	}
	public String getRoomCode() {
		return roomCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public String getRateKey() {
		return rateKey;
	}
	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}
	public Double getFareFromTo() {
		return fareFromTo;
	}
	public void setFareFromTo(Double fareFromTo) {
		this.fareFromTo = fareFromTo;
	}
	public Double getSupplierPrice() {
		return supplierPrice;
	}
	public void setSupplierPrice(Double supplierPrice) {
		this.supplierPrice = supplierPrice;
	}
	public String getSupplierCurrency() {
		return supplierCurrency;
	}
	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}
	public String getAgencyCurrency() {
		return agencyCurrency;
	}
	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public Double getCurrConvertRate() {
		return currConvertRate;
	}
	public void setCurrConvertRate(Double currConvertRate) {
		this.currConvertRate = currConvertRate;
	}
	public String getTaxsAmount() {
		return taxsAmount;
	}
	public void setTaxsAmount(String taxsAmount) {
		this.taxsAmount = taxsAmount;
	}
	public double getT3Price() {
		return t3Price;
	}
	public void setT3Price(double t3Price) {
		this.t3Price = t3Price;
	}
	public double getServiceChargePrice() {
		return serviceChargePrice;
	}
	public void setServiceChargePrice(double serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}
	public double getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getHotelOption() {
		return hotelOption;
	}
	public void setHotelOption(String hotelOption) {
		this.hotelOption = hotelOption;
	}
	public List<String> getInclusions() {
		return inclusions;
	}
	public void setInclusions(List<String> inclusions) {
		this.inclusions = inclusions;
	}
	public String getGtaRoomCode() {
		return gtaRoomCode;
	}
	public void setGtaRoomCode(String gtaRoomCode) {
		this.gtaRoomCode = gtaRoomCode;
	}
	public String getGtaNoOfRooms() {
		return gtaNoOfRooms;
	}
	public void setGtaNoOfRooms(String gtaNoOfRooms) {
		this.gtaNoOfRooms = gtaNoOfRooms;
	}
	public String getOffers() {
		return offers;
	}
	public void setOffers(String offers) {
		this.offers = offers;
	}
	public String getTotalRoomsAvail() {
		return totalRoomsAvail;
	}
	public void setTotalRoomsAvail(String totalRoomsAvail) {
		this.totalRoomsAvail = totalRoomsAvail;
	}
	public String getHotelDesc() {
		return hotelDesc;
	}
	public void setHotelDesc(String hotelDesc) {
		this.hotelDesc = hotelDesc;
	}
	public String getRoomAvailStatus() {
		return roomAvailStatus;
	}
	public void setRoomAvailStatus(String roomAvailStatus) {
		this.roomAvailStatus = roomAvailStatus;
	}
	public String getHighligtDetails() {
		return highligtDetails;
	}
	public void setHighligtDetails(String highligtDetails) {
		this.highligtDetails = highligtDetails;
	}
	public List<HotelRoomCategoryBean> getHotelListRoomDetails() {
		return hotelListRoomDetails;
	}
	public void setHotelListRoomDetails(List<HotelRoomCategoryBean> hotelListRoomDetails) {
		this.hotelListRoomDetails = hotelListRoomDetails;
	}
	public List<HotelRoomCategoryBean> getRoomList() {
		return roomList;
	}
	public void setRoomList(List<HotelRoomCategoryBean> roomList) {
		this.roomList = roomList;
	}

}
