// Stand-in for the supplier library's connector of the hotel supplier coded TVC: answers hotel information, room allocation and cancellation charges from stubs/inventory/hotels.json.
package com.tt.ws.rest.hotel.services;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

import com.ws.services.hotel.bean.HotelAllocationEnquiryRequestBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;

/**
 * This supplier takes a check-in date and a number of nights. Each room type it allocates
 * carries a charge-condition code ("hotel code|room code") by which its cancellation charges are
 * asked for later. Answers are JSON strings; failures answer errorCode and errorMsg.
 */
@Service
public class TravcoHotelService {

	private static final Logger LOGGER = Logger.getLogger(TravcoHotelService.class);

	/** The hotel's amenities and the amenities of its rooms, each as a numbered map. */
	public String searchHotelInfo(HotelInformationRequestBean hotelInfoBean) {
		JSONObject hotel = HotelInventory.findHotel(hotelInfoBean.getHotelCode());
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + hotelInfoBean.getHotelCode() + " is not offered");
		}
		JSONObject hotelAmenities = new JSONObject();
		JSONArray amenities = hotel.optJSONArray("amenities");
		for (int i = 0; amenities != null && i < amenities.length(); i++) {
			hotelAmenities.put("H" + (i + 1), amenities.optString(i));
		}
		Set<String> roomAmenitySet = new LinkedHashSet<String>();
		JSONArray rooms = hotel.optJSONArray("rooms");
		for (int i = 0; rooms != null && i < rooms.length(); i++) {
			JSONArray roomAmenities = rooms.getJSONObject(i).optJSONArray("amenities");
			for (int j = 0; roomAmenities != null && j < roomAmenities.length(); j++) {
				roomAmenitySet.add(roomAmenities.optString(j));
			}
		}
		JSONObject roomAmenities = new JSONObject();
		int number = 1;
		for (String amenity : roomAmenitySet) {
			roomAmenities.put("R" + number++, amenity);
		}
		JSONObject answer = new JSONObject();
		answer.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
		answer.put("hotelName", hotel.optString("name"));
		answer.put("description", hotel.optString("description"));
		answer.put("hotelAmenities", hotelAmenities);
		answer.put("roomAmenities", roomAmenities);
		return answer.toString();
	}

	/** The room types that hold every requested room for the nights asked, cheapest first, with their charge-condition codes. */
	public String searchHotelAllocation(HotelAllocationEnquiryRequestBean requestBean) {
		JSONObject hotel = HotelInventory.findHotel(requestBean.getHotelCode());
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + requestBean.getHotelCode() + " is not offered");
		}
		HotelInventory.Stay stay = HotelInventory.stay(requestBean.getCheckindate(), null, HotelInventory.toInt(requestBean.getDuration(), 0));
		HotelInventory.addRooms(stay, requestBean.getRoomRequestDetails());
		String problem = HotelInventory.stayProblem(stay);
		if (problem != null) {
			return HotelInventory.error("REQ", problem);
		}
		JSONArray rooms = HotelInventory.pricedRooms(hotel, stay);
		if (rooms.length() == 0) {
			return HotelInventory.error("NA", "No allocation of " + hotel.optString("name") + " for " + stay.rooms.size() + " room(s) of "
					+ stay.occupancy() + " from " + stay.checkIn + " for " + stay.nights + " nights");
		}
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject room = rooms.getJSONObject(i);
			room.put("cChargesCode", HotelInventory.supplierHotelCode(hotel) + "|" + room.getString("roomCode"));
		}
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
		hotelJson.put("hotelName", hotel.optString("name"));
		hotelJson.put("currencyCode", HotelInventory.currency(hotel));
		hotelJson.put("checkInDate", stay.checkIn.format(HotelInventory.ISO));
		hotelJson.put("checkOutDate", stay.checkOut.format(HotelInventory.ISO));
		hotelJson.put("duration", String.valueOf(stay.nights));
		hotelJson.put("serviceType", requestBean.getServiceType());
		hotelJson.put("hotelRooms", rooms);
		JSONObject answer = new JSONObject();
		answer.put("hotel", hotelJson);
		LOGGER.info("Allocation of " + hotel.optString("name") + " (" + stay.occupancy() + ", " + stay.nights + " nights): "
				+ rooms.length() + " room types");
		return answer.toString();
	}

	/** The dated cancellation charges of each charge-condition code asked for, for one room over the nights asked. */
	public String hotelCancelDetails(HotelCancellationDetailsRequestBean requestBean) {
		HotelInventory.Stay stay = HotelInventory.stay(requestBean.getCheckInDate(), null, Math.max(1, requestBean.getDuration()));
		HotelInventory.spreadRooms(stay, 1, 1, 0);
		if (stay.checkIn == null) {
			return HotelInventory.error("REQ", "Check-in date is missing or not a date");
		}
		JSONObject defaultHotel = HotelInventory.findHotel(requestBean.getHotelCode());
		JSONArray charges = new JSONArray();
		if (requestBean.getRoomBean() != null) {
			for (HotelRoomCategoryBean roomBean : requestBean.getRoomBean()) {
				String code = roomBean == null ? null : roomBean.getcChargesCode();
				if (code == null || code.trim().isEmpty()) {
					continue;
				}
				JSONObject hotel = defaultHotel;
				String roomCode = code.trim();
				int bar = roomCode.lastIndexOf('|');
				if (bar >= 0) {
					hotel = HotelInventory.findHotel(roomCode.substring(0, bar));
					roomCode = roomCode.substring(bar + 1);
				}
				JSONObject room = HotelInventory.findRoom(hotel, roomCode);
				if (room == null) {
					continue;
				}
				String currency = HotelInventory.currency(hotel);
				double base = HotelInventory.roomBase(room, stay);
				double amount = HotelInventory.round(base + HotelInventory.tax(hotel, base));
				for (HotelInventory.Charge charge : HotelInventory.charges(room, stay, amount)) {
					JSONObject chargeJson = new JSONObject();
					chargeJson.put("cChargesCode", code.trim());
					chargeJson.put("roomCode", room.optString("code"));
					chargeJson.put("roomName", room.optString("name"));
					chargeJson.put("fromDate", charge.from.format(HotelInventory.DMY));
					chargeJson.put("toDate", charge.to.format(HotelInventory.DMY));
					chargeJson.put("currency", currency);
					chargeJson.put("chargeType", "Percentage");
					chargeJson.put("cancellationCharge", String.valueOf(charge.percent));
					chargeJson.put("cancellationAmount", HotelInventory.money(charge.amount));
					chargeJson.put("cancellationPolicy", room.optString("name") + ": from " + charge.from.format(HotelInventory.DMY) + " to "
							+ charge.to.format(HotelInventory.DMY) + ", " + charge.percent + "% of the stay (" + currency + " "
							+ HotelInventory.money(charge.amount) + ") is charged per room.");
					charges.put(chargeJson);
				}
			}
		}
		if (charges.length() == 0) {
			return HotelInventory.error("NCC", "No charge condition was found for the rooms asked");
		}
		JSONObject answer = new JSONObject();
		answer.put("cancellationChargesDetailsList", charges);
		return answer.toString();
	}
}
