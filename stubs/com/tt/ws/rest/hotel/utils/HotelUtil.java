// Stand-in for the supplier library's hotel utility: builds the cache keys of filtered hotel results from the search request.
package com.tt.ws.rest.hotel.utils;

import java.util.List;
import java.util.Locale;

import com.tt.satguruportal.hotel.model.RoomRequestBean;
import com.ws.services.hotel.bean.HotelSearchRequestBean;

/**
 * The key of a filtered result list names the agent (or branch) and everything that makes one
 * search differ from another: destination, dates, rooms with their guests and children's ages,
 * nationality, currency and hotel name. The same search by the same agent gives the same key.
 */
public class HotelUtil {

	private static final String FILTERED_PREFIX = "HOTEL_FILTERED_RESULT";
	private static final String FILTERED_TEN_PREFIX = "HOTEL_FILTERED_TEN_RESULT";

	private HotelUtil() {
	}

	/** Sets the key of the full filtered result list of this search for the given agent or branch id. */
	public static HotelSearchRequestBean keyForFilteredResults(HotelSearchRequestBean reqBean, String id) {
		reqBean.setHotelSearchKey(buildKey(FILTERED_PREFIX, reqBean, id));
		return reqBean;
	}

	/** Sets the key of the first results of this search for the given agent or branch id. */
	public static HotelSearchRequestBean keyForTenFilteredResults(HotelSearchRequestBean reqBean, String id) {
		reqBean.setHotelSearchKey(buildKey(FILTERED_TEN_PREFIX, reqBean, id));
		return reqBean;
	}

	private static String buildKey(String prefix, HotelSearchRequestBean reqBean, String id) {
		StringBuilder key = new StringBuilder(prefix);
		append(key, id);
		append(key, reqBean.getCityName() != null && !reqBean.getCityName().isEmpty() ? reqBean.getCityName() : reqBean.getCityCode());
		append(key, reqBean.getCountryName());
		append(key, reqBean.getCheckInDate());
		append(key, reqBean.getCheckOutDate());
		append(key, occupancy(reqBean));
		append(key, reqBean.getGuestNationality());
		append(key, reqBean.getCurrencyCode());
		append(key, reqBean.getHotelName());
		return key.toString();
	}

	/** Rooms as "2A1C5" per room (adults, children, children's ages), or the head count when no room list is given. */
	private static String occupancy(HotelSearchRequestBean reqBean) {
		List<RoomRequestBean> rooms = reqBean.getRoomList();
		StringBuilder occupancy = new StringBuilder();
		if (rooms != null && !rooms.isEmpty()) {
			for (RoomRequestBean room : rooms) {
				occupancy.append('R').append(text(room.getAdults())).append('A').append(text(room.getChildren())).append('C');
				if (room.getChildrenAge() != null) {
					for (int age : room.getChildrenAge()) {
						occupancy.append(age).append('Y');
					}
				}
			}
		} else {
			occupancy.append('R').append(reqBean.getNoOfRooms()).append('A').append(text(reqBean.getNumberOfAdults()))
					.append('C').append(text(reqBean.getNumberOfChildren()));
		}
		return occupancy.toString();
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static void append(StringBuilder key, String part) {
		key.append('_');
		if (part != null) {
			key.append(part.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT));
		}
	}
}
