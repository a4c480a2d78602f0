// Stand-in for the supplier library's hotel allocation enquiry request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelAllocationEnquiryRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private String hotelCode;
	private String checkindate;
	private String duration;
	private String serviceType;
	private List<RoomRequestBean> roomRequestDetails;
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
	public String getCheckindate() {
		return checkindate;
	}
	public void setCheckindate(String checkindate) {
		this.checkindate = checkindate;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public List<RoomRequestBean> getRoomRequestDetails() {
		return roomRequestDetails;
	}
	public void setRoomRequestDetails(List<RoomRequestBean> roomRequestDetails) {
		this.roomRequestDetails = roomRequestDetails;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
