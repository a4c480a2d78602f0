// Stand-in for the supplier library's hotel availability and pricing request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelAvailAndPricingReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private String hotelID;
	private String hotelCode;
	private String checkInDate;
	private String checkOutDate;
	private String currencyCode;
	private String sessionId;
	private String resultIndex;
	private String roomCombinationIndex;
	private String fixedFormat;
	private String ipAddr;
	private String userAgentData;
	private String language;
	private String upselling;
	private int noOfRooms;
	private boolean isRoomAvailCall;
	private List<String> rateKey;
	private List<RoomRequestBean> roomList;
	private ServiceConfigModel serviceConfigModel;

	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public String getHotelID() {
		return hotelID;
	}
	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
	public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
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
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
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
	public String getRoomCombinationIndex() {
		return roomCombinationIndex;
	}
	public void setRoomCombinationIndex(String roomCombinationIndex) {
		this.roomCombinationIndex = roomCombinationIndex;
	}
	public String getFixedFormat() {
		return fixedFormat;
	}
	public void setFixedFormat(String fixedFormat) {
		this.fixedFormat = fixedFormat;
	}
	public String getIpAddr() {
		return ipAddr;
	}
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
	public String getUserAgentData() {
		return userAgentData;
	}
	public void setUserAgentData(String userAgentData) {
		this.userAgentData = userAgentData;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getUpselling() {
		return upselling;
	}
	public void setUpselling(String upselling) {
		this.upselling = upselling;
	}
	public int getNoOfRooms() {
		return noOfRooms;
	}
	public void setNoOfRooms(int noOfRooms) {
		this.noOfRooms = noOfRooms;
	}
	public boolean getIsRoomAvailCall() {
		return isRoomAvailCall;
	}
	public void setIsRoomAvailCall(boolean isRoomAvailCall) {
		this.isRoomAvailCall = isRoomAvailCall;
	}
	public List<String> getRateKey() {
		return rateKey;
	}
	public void setRateKey(List<String> rateKey) {
		this.rateKey = rateKey;
	}
	public List<RoomRequestBean> getRoomList() {
		return roomList;
	}
	public void setRoomList(List<RoomRequestBean> roomList) {
		this.roomList = roomList;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
