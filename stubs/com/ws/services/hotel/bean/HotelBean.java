// Stand-in for the supplier library's priced hotel inside an availability response: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HotelRoomCategoryBean> hotelRooms;

	public List<HotelRoomCategoryBean> getHotelRooms() {
		return hotelRooms;
	}
	public void setHotelRooms(List<HotelRoomCategoryBean> hotelRooms) {
		this.hotelRooms = hotelRooms;
	}

}
