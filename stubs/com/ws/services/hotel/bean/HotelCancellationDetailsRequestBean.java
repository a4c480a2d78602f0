// Stand-in for the supplier library's hotel cancellation policy request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelCancellationDetailsRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private String hotelCode;
	private String checkInDate;
	private int duration;
	private String sessionId;
	private String resultIndex;
	private String selectedRoomIndex;
	private String fixedFormat;
	private List<HotelRoomCategoryBean> roomBean;
	private ServiceConfigModel serviceConfigModel;

	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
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
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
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
	public String getSelectedRoomIndex() {
		return selectedRoomIndex;
	}
	public void setSelectedRoomIndex(String selectedRoomIndex) {
		this.selectedRoomIndex = selectedRoomIndex;
	}
	public String getFixedFormat() {
		return fixedFormat;
	}
	public void setFixedFormat(String fixedFormat) {
		this.fixedFormat = fixedFormat;
	}
	public List<HotelRoomCategoryBean> getRoomBean() {
		return roomBean;
	}
	public void setRoomBean(List<HotelRoomCategoryBean> roomBean) {
		this.roomBean = roomBean;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
