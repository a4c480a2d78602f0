// Stand-in for the supplier library's connector of the hotel supplier coded GTA/GDI: answers hotel information from stubs/inventory/hotels.json.
package com.tt.ws.rest.hotel.services;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

import com.ws.services.hotel.bean.HotelInformationRequestBean;

/**
 * This supplier knows a hotel by city code and hotel code ("DXB" and "CRKP" for the mapping
 * "DXB;CRKP"). Its hotel information holds the hotel's data and reports by type: "pleasenote"
 * (what the guest must know), "general" and "facilities". Answers are JSON strings; an unknown
 * hotel answers errorCode and errorMsg.
 */
@Service
public class GTAHotelService {

	public String searchHotelInfo(HotelInformationRequestBean hotelInfoReq) {
		String hotelCode = hotelInfoReq.getHotelCode();
		JSONObject hotel = null;
		if (hotelCode != null && hotelInfoReq.getCityCode() != null && !hotelCode.contains(";")) {
			hotel = HotelInventory.findHotel(hotelInfoReq.getCityCode().trim() + ";" + hotelCode.trim());
		}
		if (hotel == null) {
			hotel = HotelInventory.findHotel(hotelCode);
		}
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + hotelCode + " is not offered");
		}
		String pleaseNote = hotel.optString("pleaseNote");
		if (pleaseNote.isEmpty()) {
			pleaseNote = (hotel.optString("checkInInstructions") + " " + hotel.optString("specialInstructions")).trim();
		}
		JSONArray amenities = hotel.optJSONArray("amenities") == null ? new JSONArray() : hotel.getJSONArray("amenities");
		JSONArray reports = new JSONArray();
		reports.put(report("pleasenote", pleaseNote));
		reports.put(report("general", hotel.optString("description")));
		StringBuilder facilities = new StringBuilder();
		for (int i = 0; i < amenities.length(); i++) {
			if (facilities.length() > 0) {
				facilities.append(", ");
			}
			facilities.append(amenities.optString(i));
		}
		reports.put(report("facilities", facilities.toString()));
		JSONArray roomTypes = new JSONArray();
		JSONArray rooms = hotel.optJSONArray("rooms");
		for (int i = 0; rooms != null && i < rooms.length(); i++) {
			JSONObject room = rooms.getJSONObject(i);
			JSONObject roomType = new JSONObject();
			roomType.put("roomCode", room.optString("code"));
			roomType.put("roomName", room.optString("name"));
			roomType.put("description", room.optString("description"));
			roomTypes.put(roomType);
		}
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("cityCode", hotel.optString("cityCode"));
		hotelJson.put("hotelCode", HotelInventory.offerHotelCode(hotel));
		hotelJson.put("hotelName", hotel.optString("name"));
		hotelJson.put("starRating", hotel.optString("starRating"));
		hotelJson.put("address", hotel.optString("address"));
		hotelJson.put("telephone", hotel.optString("phone"));
		hotelJson.put("latitude", hotel.optString("latitude"));
		hotelJson.put("longitude", hotel.optString("longitude"));
		hotelJson.put("facilities", amenities);
		hotelJson.put("roomTypes", roomTypes);
		hotelJson.put("reports", reports);
		JSONObject answer = new JSONObject();
		answer.put("hotel", hotelJson);
		return answer.toString();
	}

	private static JSONObject report(String type, String description) {
		JSONObject report = new JSONObject();
		report.put("reportType", type);
		report.put("reportDescription", description);
		return report;
	}
}
