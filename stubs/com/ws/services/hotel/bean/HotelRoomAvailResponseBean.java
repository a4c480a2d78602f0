// Stand-in for the supplier library's hotel room availability response: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelRoomAvailResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HotelRoomCategoryBean> roomsList;
	private String errorCode;
	private String errorMsg;

	public List<HotelRoomCategoryBean> getRoomsList() {
		return roomsList;
	}
	public void setRoomsList(List<HotelRoomCategoryBean> roomsList) {
		this.roomsList = roomsList;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
