// Stand-in for the supplier library's hotel room category bean: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelRoomCategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roomIndex;
	private String roomCode;
	private String roomCatId;
	private String roomName;
	private String roomType;
	private String roomDescription;
	private String rateCode;
	private String priceCode;
	private String rateKey;
	private String rateType;
	private String rateIdentifier;
	private String adults;
	private String children;
	private String maxAdult;
	private String maxChildren;
	private String maxExtraBed;
	private String extraBedPrice;
	private String noOfRooms;
	private String noOfAvailRooms;
	private String currencyCode;
	private String price;
	private String roomFare;
	private String roomTax;
	private String agentMarkUp;
	private String total;
	private String nonRefundable;
	private String selectedRateBasisId;
	private String selectedBedTypeId;
	private String cChargesCode;
	private Boolean DOTValidOccupancy;
	private List<String> roomOptions;
	private List<String> allCancellationPolicy;
	private List<HotelSupplementsBean> hotelSuppBeanList;
	private List<RoomRateInfoBean> roomRatesInfo;
	private Map<String, Float> taxMap;

	public String getRoomIndex() {
		return roomIndex;
	}
	public void setRoomIndex(String roomIndex) {
		this.roomIndex = roomIndex;
	}
	public String getRoomCode() {
		return roomCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public String getRoomCatId() {
		return roomCatId;
	}
	public void setRoomCatId(String roomCatId) {
		this.roomCatId = roomCatId;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getRoomDescription() {
		return roomDescription;
	}
	public void setRoomDescription(String roomDescription) {
		this.roomDescription = roomDescription;
	}
	public String getRateCode() {
		return rateCode;
	}
	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}
	public String getPriceCode() {
		return priceCode;
	}
	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}
	public String getRateKey() {
		return rateKey;
	}
	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}
	public String getRateType() {
		return rateType;
	}
	public void setRateType(String rateType) {
		this.rateType = rateType;
	}
	public String getRateIdentifier() {
		return rateIdentifier;
	}
	public void setRateIdentifier(String rateIdentifier) {
		this.rateIdentifier = rateIdentifier;
	}
	public String getAdults() {
		return adults;
	}
	public void setAdults(String adults) {
		this.adults = adults;
	}
	public String getChildren() {
		return children;
	}
	public void setChildren(String children) {
		this.children = children;
	}
	public String getMaxAdult() {
		return maxAdult;
	}
	public void setMaxAdult(String maxAdult) {
		this.maxAdult = maxAdult;
	}
	public String getMaxChildren() {
		return maxChildren;
	}
	public void setMaxChildren(String maxChildren) {
		this.maxChildren = maxChildren;
	}
	public String getMaxExtraBed() {
		return maxExtraBed;
	}
	public void setMaxExtraBed(String maxExtraBed) {
		this.maxExtraBed = maxExtraBed;
	}
	public String getExtraBedPrice() {
		return extraBedPrice;
	}
	public void setExtraBedPrice(String extraBedPrice) {
		this.extraBedPrice = extraBedPrice;
	}
	public String getNoOfRooms() {
		return noOfRooms;
	}
	public void setNoOfRooms(String noOfRooms) {
		this.noOfRooms = noOfRooms;
	}
	public String getNoOfAvailRooms() {
		return noOfAvailRooms;
	}
	public void setNoOfAvailRooms(String noOfAvailRooms) {
		this.noOfAvailRooms = noOfAvailRooms;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRoomFare() {
		return roomFare;
	}
	public void setRoomFare(String roomFare) {
		this.roomFare = roomFare;
	}
	public String getRoomTax() {
		return roomTax;
	}
	public void setRoomTax(String roomTax) {
		this.roomTax = roomTax;
	}
	public String getAgentMarkUp() {
		return agentMarkUp;
	}
	public void setAgentMarkUp(String agentMarkUp) {
		this.agentMarkUp = agentMarkUp;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getNonRefundable() {
		return nonRefundable;
	}
	public void setNonRefundable(String nonRefundable) {
		this.nonRefundable = nonRefundable;
	}
	public String getSelectedRateBasisId() {
		return selectedRateBasisId;
	}
	public void setSelectedRateBasisId(String selectedRateBasisId) {
		this.selectedRateBasisId = selectedRateBasisId;
	}
	public String getSelectedBedTypeId() {
		return selectedBedTypeId;
	}
	public void setSelectedBedTypeId(String selectedBedTypeId) {
		this.selectedBedTypeId = selectedBedTypeId;
	}
	public String getcChargesCode() {
		return cChargesCode;
	}
	public void setcChargesCode(String cChargesCode) {
		this.cChargesCode = cChargesCode;
	}
	public Boolean getDOTValidOccupancy() {
		return DOTValidOccupancy;
	}
	public void setDOTValidOccupancy(Boolean DOTValidOccupancy) {
		this.DOTValidOccupancy = DOTValidOccupancy;
	}
	public List<String> getRoomOptions() {
		return roomOptions;
	}
	public void setRoomOptions(List<String> roomOptions) {
		this.roomOptions = roomOptions;
	}
	public List<String> getAllCancellationPolicy() {
		return allCancellationPolicy;
	}
	public void setAllCancellationPolicy(List<String> allCancellationPolicy) {
		this.allCancellationPolicy = allCancellationPolicy;
	}
	public List<HotelSupplementsBean> getHotelSuppBeanList() {
		return hotelSuppBeanList;
	}
	public void setHotelSuppBeanList(List<HotelSupplementsBean> hotelSuppBeanList) {
		this.hotelSuppBeanList = hotelSuppBeanList;
	}
	public List<RoomRateInfoBean> getRoomRatesInfo() {
		return roomRatesInfo;
	}
	public void setRoomRatesInfo(List<RoomRateInfoBean> roomRatesInfo) {
		this.roomRatesInfo = roomRatesInfo;
	}
	public Map<String, Float> getTaxMap() {
		return taxMap;
	}
	public void setTaxMap(Map<String, Float> taxMap) {
		this.taxMap = taxMap;
	}

}
