// Stand-in for the supplier library's connector of the hotel supplier coded EXP/HCM: answers room availability and hotel information from stubs/inventory/hotels.json.
package com.tt.ws.rest.hotel.services;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;

/**
 * Answers are JSON strings. Availability prices every room type of the hotel that holds all the
 * requested rooms for the dates asked, cheapest first; "minimumPrice" is the cheapest total and
 * each room carries its cancellation policy for those dates. A hotel that is unknown or has no
 * room for the stay answers errorCode and errorMsg and no "hotel".
 */
@Service
public class ExpediaHotelService {

	private static final Logger LOGGER = Logger.getLogger(ExpediaHotelService.class);

	public String searchAvailAndPricing(HotelAvailAndPricingReqBean requestBean) {
		String hotelCode = requestBean.getHotelID() != null && !requestBean.getHotelID().isEmpty() ? requestBean.getHotelID() : requestBean.getHotelCode();
		JSONObject hotel = HotelInventory.findHotel(hotelCode);
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + hotelCode + " is not offered");
		}
		HotelInventory.Stay stay = HotelInventory.stay(requestBean.getCheckInDate(), requestBean.getCheckOutDate(), 0);
		HotelInventory.addRooms(stay, requestBean.getRoomList());
		if (stay.rooms.isEmpty()) {
			HotelInventory.spreadRooms(stay, requestBean.getNoOfRooms(), 2 * Math.max(1, requestBean.getNoOfRooms()), 0);
		}
		String problem = HotelInventory.stayProblem(stay);
		if (problem != null) {
			return HotelInventory.error("REQ", problem);
		}
		JSONArray rooms = HotelInventory.pricedRooms(hotel, stay);
		if (rooms.length() == 0) {
			return HotelInventory.error("NA", "No room of " + hotel.optString("name") + " is available for " + stay.rooms.size()
					+ " room(s) of " + stay.occupancy() + " from " + stay.checkIn + " to " + stay.checkOut);
		}
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject room = rooms.getJSONObject(i);
			room.put("totalTax", Double.parseDouble(room.getString("roomTax")));
		}
		JSONObject cheapest = rooms.getJSONObject(0);
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelId", HotelInventory.supplierHotelCode(hotel));
		hotelJson.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
		hotelJson.put("hotelName", hotel.optString("name"));
		hotelJson.put("starRating", hotel.optString("starRating"));
		hotelJson.put("address", hotel.optString("address"));
		hotelJson.put("currencyCode", HotelInventory.currency(hotel));
		hotelJson.put("checkInDate", stay.checkIn.format(HotelInventory.ISO));
		hotelJson.put("checkOutDate", stay.checkOut.format(HotelInventory.ISO));
		hotelJson.put("nights", stay.nights);
		hotelJson.put("minimumPrice", cheapest.getString("total"));
		hotelJson.put("maximumPrice", rooms.getJSONObject(rooms.length() - 1).getString("total"));
		hotelJson.put("checkInInstructions", hotel.optString("checkInInstructions"));
		hotelJson.put("spclCheckinInstruction", hotel.optString("specialInstructions"));
		hotelJson.put("hotelRooms", rooms);
		JSONObject answer = new JSONObject();
		answer.put("hotel", hotelJson);
		answer.put("sessionId", requestBean.getSessionId() != null ? requestBean.getSessionId() : HotelInventory.newId("EX", 12));
		LOGGER.info("Availability of " + hotel.optString("name") + " (" + stay.occupancy() + ", " + stay.nights + " nights): "
				+ rooms.length() + " room types from " + cheapest.getString("total"));
		return answer.toString();
	}

	/** The hotel's description, fees and room types. */
	public String searchHotelInfo(HotelInformationRequestBean hotelInfoBean) {
		JSONObject hotel = HotelInventory.findHotel(hotelInfoBean.getHotelCode());
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + hotelInfoBean.getHotelCode() + " is not offered");
		}
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
		hotelJson.put("hotelName", hotel.optString("name"));
		hotelJson.put("starRating", hotel.optString("starRating"));
		hotelJson.put("address", hotel.optString("address"));
		hotelJson.put("checkInTime", hotel.optString("checkInTime"));
		hotelJson.put("checkOutTime", hotel.optString("checkOutTime"));
		hotelJson.put("hotelDescription", hotel.optString("description"));
		if (!hotel.optString("roomFees").isEmpty()) {
			hotelJson.put("roomFeesDescription", hotel.optString("roomFees"));
		}
		if (!hotel.optString("mandatoryFees").isEmpty()) {
			hotelJson.put("mandatoryFeesDescription", hotel.optString("mandatoryFees"));
		}
		hotelJson.put("amenities", hotel.optJSONArray("amenities") == null ? new JSONArray() : hotel.getJSONArray("amenities"));
		JSONArray rooms = new JSONArray();
		JSONArray inventoryRooms = hotel.optJSONArray("rooms");
		for (int i = 0; inventoryRooms != null && i < inventoryRooms.length(); i++) {
			JSONObject inventoryRoom = inventoryRooms.getJSONObject(i);
			JSONObject room = new JSONObject();
			room.put("roomCode", inventoryRoom.optString("code"));
			room.put("roomName", inventoryRoom.optString("name"));
			room.put("roomDescription", inventoryRoom.optString("description"));
			room.put("maxAdult", String.valueOf(inventoryRoom.optInt("maxAdults")));
			room.put("maxChildren", String.valueOf(inventoryRoom.optInt("maxChildren")));
			room.put("roomOptions", HotelInventory.roomOptions(inventoryRoom));
			rooms.put(room);
		}
		hotelJson.put("hotelRooms", rooms);
		JSONObject answer = new JSONObject();
		answer.put("hotel", hotelJson);
		return answer.toString();
	}
}
