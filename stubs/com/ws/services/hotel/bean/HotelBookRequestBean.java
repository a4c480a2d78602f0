// Stand-in for the supplier library's hotel booking request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelBookRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RoomRequestBean> roomList;
	private ServiceConfigModel serviceConfigModel;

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
