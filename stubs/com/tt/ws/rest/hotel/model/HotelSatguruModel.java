// Stand-in for the hotel connector's hotel result model (static data and price): only the fields the portal uses.
package com.tt.ws.rest.hotel.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelSatguruModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelId;
	private String hotelName;
	private String hotelStarRating;
	private String hotelDescription;
	private String hotelDesc;
	private List<HotelAddressModel> satguruHotelAddress;
	private String cityId;
	private String cityName;
	private String cityCode;
	private String latitude;
	private String longitude;
	private String distanceFromGeoLocation;
	private String hotelPhoneNo;
	private String hotelFaxNo;
	private String hotelWebsiteUrl;
	private String hotelCheckInTime;
	private String hotelCheckOutTime;
	private String clarifiId;
	private List<HotelImagesModel> hotelImages;
	private List<HotelAmenitiesModel> hotelAmneties;
	private HotelRecommendationModel hotelRecommendation;
	private Set<HotelSatMappingModel> hotelSatSuppModel;
	private String serviceProvider;
	private String serviceProviderCode;
	private String sessionId;
	private String resultIndex;
	private String credentialId;
	private String roomCode;
	private String rateKey;
	private String gtaRoomCatId;
	private String gtaRoomCode;
	private String gtaNoOfRooms;
	private String hotelOption;
	private List<String> inclusions;
	private String offers;
	private String totalRoomsAvail;
	private String roomAvailStatus;
	private String highlightDetails;
	private List<HotelRoomCategoryBean> hotelListRoomDetails;
	private List<HotelRoomCategoryBean> roomDetails;
	private int requestedRoomsCount;
	private boolean roomValidated;
	private String currencyCode;
	private String supplierCurrency;
	private String agencyCurrency;
	private Double currConvertRate;
	private Double supplierPrice;
	private String orgFare;
	private String taxsAmount;
	private String t3Markup;
	private String t3Price;
	private String discountPrice;
	private String serviceChargePrice;
	private String grossPriceWithoutMarkup;
	private Float priceWithoutDiscount;
	private float priceWithoutServiceCharge;
	private Float totalAgencyMarkup;
	private Float totalAmtToPay;
	private Float markUpValue;
	private double grossPrice;
	private double minPrice;
	private double maxPrice;
	private int count;
	private Set<String> uniqueStarRating;
	private String supplierRespTime;
	private String timeString;
	private String FILTERED_RESULT_CACHE_KEY;
	private String FILTERED_TEN_RESULT_CACHE_KEY;
	private String SUPP_PRICE_RESULT_CACHE_KEY;

	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getHotelStarRating() {
		return hotelStarRating;
	}
	public void setHotelStarRating(String hotelStarRating) {
		this.hotelStarRating = hotelStarRating;
	}
	public String getHotelDescription() {
		return hotelDescription;
	}
	public void setHotelDescription(String hotelDescription) {
		this.hotelDescription = hotelDescription;
	}
	public String getHotelDesc() {
		return hotelDesc;
	}
	public void setHotelDesc(String hotelDesc) {
		this.hotelDesc = hotelDesc;
	}
	public List<HotelAddressModel> getSatguruHotelAddress() {
		return satguruHotelAddress;
	}
	public void setSatguruHotelAddress(List<HotelAddressModel> satguruHotelAddress) {
		this.satguruHotelAddress = satguruHotelAddress;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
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
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getDistanceFromGeoLocation() {
		return distanceFromGeoLocation;
	}
	public void setDistanceFromGeoLocation(String distanceFromGeoLocation) {
		this.distanceFromGeoLocation = distanceFromGeoLocation;
	}
	public String getHotelPhoneNo() {
		return hotelPhoneNo;
	}
	public void setHotelPhoneNo(String hotelPhoneNo) {
		this.hotelPhoneNo = hotelPhoneNo;
	}
	public String getHotelFaxNo() {
		return hotelFaxNo;
	}
	public void setHotelFaxNo(String hotelFaxNo) {
		this.hotelFaxNo = hotelFaxNo;
	}
	public String getHotelWebsiteUrl() {
		return hotelWebsiteUrl;
	}
	public void setHotelWebsiteUrl(String hotelWebsiteUrl) {
		this.hotelWebsiteUrl = hotelWebsiteUrl;
	}
	public String getHotelCheckInTime() {
		return hotelCheckInTime;
	}
	public void setHotelCheckInTime(String hotelCheckInTime) {
		this.hotelCheckInTime = hotelCheckInTime;
	}
	public String getHotelCheckOutTime() {
		return hotelCheckOutTime;
	}
	public void setHotelCheckOutTime(String hotelCheckOutTime) {
		this.hotelCheckOutTime = hotelCheckOutTime;
	}
	public String getClarifiId() {
		return clarifiId;
	}
	public void setClarifiId(String clarifiId) {
		this.clarifiId = clarifiId;
	}
	public List<HotelImagesModel> getHotelImages() {
		return hotelImages;
	}
	public void setHotelImages(List<HotelImagesModel> hotelImages) {
		this.hotelImages = hotelImages;
	}
	public List<HotelAmenitiesModel> getHotelAmneties() {
		return hotelAmneties;
	}
	public void setHotelAmneties(List<HotelAmenitiesModel> hotelAmneties) {
		this.hotelAmneties = hotelAmneties;
	}
	public HotelRecommendationModel getHotelRecommendation() {
		return hotelRecommendation;
	}
	public void setHotelRecommendation(HotelRecommendationModel hotelRecommendation) {
		this.hotelRecommendation = hotelRecommendation;
	}
	public Set<HotelSatMappingModel> getHotelSatSuppModel() {
		return hotelSatSuppModel;
	}
	public void setHotelSatSuppModel(Set<HotelSatMappingModel> hotelSatSuppModel) {
		this.hotelSatSuppModel = hotelSatSuppModel;
	}
	public String getServiceProvider() {
		return serviceProvider;
	}
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}
	public String getServiceProviderCode() {
		return serviceProviderCode;
	}
	public void setServiceProviderCode(String serviceProviderCode) {
		this.serviceProviderCode = serviceProviderCode;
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
	public String getGtaRoomCatId() {
		return gtaRoomCatId;
	}
	public void setGtaRoomCatId(String gtaRoomCatId) {
		this.gtaRoomCatId = gtaRoomCatId;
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
	public String getRoomAvailStatus() {
		return roomAvailStatus;
	}
	public void setRoomAvailStatus(String roomAvailStatus) {
		this.roomAvailStatus = roomAvailStatus;
	}
	public String getHighlightDetails() {
		return highlightDetails;
	}
	public void setHighlightDetails(String highlightDetails) {
		this.highlightDetails = highlightDetails;
	}
	public List<HotelRoomCategoryBean> getHotelListRoomDetails() {
		return hotelListRoomDetails;
	}
	public void setHotelListRoomDetails(List<HotelRoomCategoryBean> hotelListRoomDetails) {
		this.hotelListRoomDetails = hotelListRoomDetails;
	}
	public List<HotelRoomCategoryBean> getRoomDetails() {
		return roomDetails;
	}
	public void setRoomDetails(List<HotelRoomCategoryBean> roomDetails) {
		this.roomDetails = roomDetails;
	}
	public int getRequestedRoomsCount() {
		return requestedRoomsCount;
	}
	public void setRequestedRoomsCount(int requestedRoomsCount) {
		this.requestedRoomsCount = requestedRoomsCount;
	}
	public boolean isRoomValidated() {
		return roomValidated;
	}
	public void setRoomValidated(boolean roomValidated) {
		this.roomValidated = roomValidated;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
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
	public Double getCurrConvertRate() {
		return currConvertRate;
	}
	public void setCurrConvertRate(Double currConvertRate) {
		this.currConvertRate = currConvertRate;
	}
	public Double getSupplierPrice() {
		return supplierPrice;
	}
	public void setSupplierPrice(Double supplierPrice) {
		this.supplierPrice = supplierPrice;
	}
	public String getOrgFare() {
		return orgFare;
	}
	public void setOrgFare(String orgFare) {
		this.orgFare = orgFare;
	}
	public String getTaxsAmount() {
		return taxsAmount;
	}
	public void setTaxsAmount(String taxsAmount) {
		this.taxsAmount = taxsAmount;
	}
	public String getT3Markup() {
		return t3Markup;
	}
	public void setT3Markup(String t3Markup) {
		this.t3Markup = t3Markup;
	}
	public String getT3Price() {
		return t3Price;
	}
	public void setT3Price(String t3Price) {
		this.t3Price = t3Price;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getServiceChargePrice() {
		return serviceChargePrice;
	}
	public void setServiceChargePrice(String serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}
	public String getGrossPriceWithoutMarkup() {
		return grossPriceWithoutMarkup;
	}
	public void setGrossPriceWithoutMarkup(String grossPriceWithoutMarkup) {
		this.grossPriceWithoutMarkup = grossPriceWithoutMarkup;
	}
	public Float getPriceWithoutDiscount() {
		return priceWithoutDiscount;
	}
	public void setPriceWithoutDiscount(Float priceWithoutDiscount) {
		this.priceWithoutDiscount = priceWithoutDiscount;
	}
	public float getPriceWithoutServiceCharge() {
		return priceWithoutServiceCharge;
	}
	public void setPriceWithoutServiceCharge(float priceWithoutServiceCharge) {
		this.priceWithoutServiceCharge = priceWithoutServiceCharge;
	}
	public Float getTotalAgencyMarkup() {
		return totalAgencyMarkup;
	}
	public void setTotalAgencyMarkup(Float totalAgencyMarkup) {
		this.totalAgencyMarkup = totalAgencyMarkup;
	}
	public Float getTotalAmtToPay() {
		return totalAmtToPay;
	}
	public void setTotalAmtToPay(Float totalAmtToPay) {
		this.totalAmtToPay = totalAmtToPay;
	}
	public Float getMarkUpValue() {
		return markUpValue;
	}
	public void setMarkUpValue(Float markUpValue) {
		this.markUpValue = markUpValue;
	}
	public double getGrossPrice() {
		return grossPrice;
	}
	public void setGrossPrice(double grossPrice) {
		this.grossPrice = grossPrice;
	}
	public double getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}
	public double getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public Set<String> getUniqueStarRating() {
		return uniqueStarRating;
	}
	public void setUniqueStarRating(Set<String> uniqueStarRating) {
		this.uniqueStarRating = uniqueStarRating;
	}
	public String getSupplierRespTime() {
		return supplierRespTime;
	}
	public void setSupplierRespTime(String supplierRespTime) {
		this.supplierRespTime = supplierRespTime;
	}
	public String getTimeString() {
		return timeString;
	}
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}
	public String getFILTERED_RESULT_CACHE_KEY() {
		return FILTERED_RESULT_CACHE_KEY;
	}
	public void setFILTERED_RESULT_CACHE_KEY(String FILTERED_RESULT_CACHE_KEY) {
		this.FILTERED_RESULT_CACHE_KEY = FILTERED_RESULT_CACHE_KEY;
	}
	public String getFILTERED_TEN_RESULT_CACHE_KEY() {
		return FILTERED_TEN_RESULT_CACHE_KEY;
	}
	public void setFILTERED_TEN_RESULT_CACHE_KEY(String FILTERED_TEN_RESULT_CACHE_KEY) {
		this.FILTERED_TEN_RESULT_CACHE_KEY = FILTERED_TEN_RESULT_CACHE_KEY;
	}
	public String getSUPP_PRICE_RESULT_CACHE_KEY() {
		return SUPP_PRICE_RESULT_CACHE_KEY;
	}
	public void setSUPP_PRICE_RESULT_CACHE_KEY(String SUPP_PRICE_RESULT_CACHE_KEY) {
		this.SUPP_PRICE_RESULT_CACHE_KEY = SUPP_PRICE_RESULT_CACHE_KEY;
	}

}
