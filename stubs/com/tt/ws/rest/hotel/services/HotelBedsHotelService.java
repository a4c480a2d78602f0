// Stand-in for the supplier library's connector of the hotel supplier coded HBD: answers hotel information, rate checks and rate comments from stubs/inventory/hotels.json.
package com.tt.ws.rest.hotel.services;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelInformationRequestBean;
import com.ws.services.hotel.bean.HotelInformationResponseBean;
import com.ws.services.hotel.bean.HotelRateCommentReqBean;

/**
 * This supplier checks rates by rate key: each key of the request (hotel, room type, dates,
 * rooms) is priced again and answered as one room per requested room, each with its rate, its
 * cancellation policy and the id of its rate comments ("hotel code|room code"). Without rate keys
 * the hotel of the request is priced for its dates and rooms. Answers are JSON strings; a key
 * that can no longer be sold answers errorCode "RKE".
 */
@Service
public class HotelBedsHotelService {

	private static final Logger LOGGER = Logger.getLogger(HotelBedsHotelService.class);

	/** The hotel's description, facilities and notes, as HTML paragraphs. */
	public HotelInformationResponseBean hotelInformation(HotelInformationRequestBean hotelInfoReq) {
		HotelInformationResponseBean respBean = new HotelInformationResponseBean();
		JSONObject hotel = HotelInventory.findHotel(hotelInfoReq.getHotelCode());
		if (hotel == null) {
			LOGGER.info("No information for hotel " + hotelInfoReq.getHotelCode());
			return respBean;
		}
		StringBuilder info = new StringBuilder();
		info.append("<p><b>").append(hotel.optString("name")).append("</b></p>");
		info.append("<p>").append(hotel.optString("address")).append("</p>");
		info.append("<p>").append(hotel.optString("description")).append("</p>");
		JSONArray amenities = hotel.optJSONArray("amenities");
		if (amenities != null && amenities.length() > 0) {
			info.append("<p><b>Facilities</b></p>");
			for (int i = 0; i < amenities.length(); i++) {
				info.append("<p>").append(amenities.optString(i)).append("</p>");
			}
		}
		info.append("<p><b>Check-in</b> ").append(hotel.optString("checkInTime")).append(" <b>Check-out</b> ")
				.append(hotel.optString("checkOutTime")).append("</p>");
		if (!hotel.optString("checkInInstructions").isEmpty()) {
			info.append("<p>").append(hotel.optString("checkInInstructions")).append("</p>");
		}
		if (!hotel.optString("specialInstructions").isEmpty()) {
			info.append("<p>").append(hotel.optString("specialInstructions")).append("</p>");
		}
		respBean.setHotelInfo(info.toString());
		return respBean;
	}

	/** Checks the rate keys of the request again, or prices the hotel of the request when no key is given. */
	public String searchAvailAndPricing(HotelAvailAndPricingReqBean hotelReqBean) {
		if (hotelReqBean.getRateKey() != null && !hotelReqBean.getRateKey().isEmpty()) {
			return checkRates(hotelReqBean);
		}
		String hotelCode = hotelReqBean.getHotelID() != null && !hotelReqBean.getHotelID().isEmpty() ? hotelReqBean.getHotelID() : hotelReqBean.getHotelCode();
		JSONObject hotel = HotelInventory.findHotel(hotelCode);
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + hotelCode + " is not offered");
		}
		HotelInventory.Stay stay = HotelInventory.stay(hotelReqBean.getCheckInDate(), hotelReqBean.getCheckOutDate(), 0);
		HotelInventory.addRooms(stay, hotelReqBean.getRoomList());
		if (stay.rooms.isEmpty()) {
			HotelInventory.spreadRooms(stay, hotelReqBean.getNoOfRooms(), 2 * Math.max(1, hotelReqBean.getNoOfRooms()), 0);
		}
		String problem = HotelInventory.stayProblem(stay);
		if (problem != null) {
			return HotelInventory.error("REQ", problem);
		}
		JSONArray rooms = HotelInventory.pricedRooms(hotel, stay);
		if (rooms.length() == 0) {
			return HotelInventory.error("NA", "No room of " + hotel.optString("name") + " is available for the stay");
		}
		double cheapest = Double.MAX_VALUE;
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject room = rooms.getJSONObject(i);
			room.put("rateType", "RECHECK");
			room.put("roomRatesInfo", new JSONArray().put(rateInfo(hotel, HotelInventory.findRoom(hotel, room.getString("roomCode")), stay,
					room.getString("rateKey"), Double.parseDouble(room.getString("total")))));
			cheapest = Math.min(cheapest, Double.parseDouble(room.getString("total")));
		}
		return answer(hotel, stay, rooms, cheapest).toString();
	}

	/** The rate comments of a room type ("hotel code|room code", or a rate key) for the check-in date. */
	public String rateCommentsDetails(HotelRateCommentReqBean requestBean) {
		String id = requestBean.getRateCommentId();
		if (id == null || id.trim().isEmpty()) {
			return HotelInventory.error("RCI", "No rate comment id given");
		}
		String[] parts = id.trim().split("\\|");
		JSONObject hotel = HotelInventory.findHotel(parts[0]);
		JSONObject room = parts.length > 1 ? HotelInventory.findRoom(hotel, parts[1]) : null;
		if (hotel == null || room == null) {
			return HotelInventory.error("RCI", "Rate comments " + id + " are not known");
		}
		StringBuilder text = new StringBuilder(room.optString("rateComment"));
		if (!hotel.optString("mandatoryFees").isEmpty()) {
			text.append(' ').append(hotel.optString("mandatoryFees"));
		}
		if (!hotel.optString("roomFees").isEmpty()) {
			text.append(' ').append(hotel.optString("roomFees"));
		}
		JSONArray comments = new JSONArray();
		int from = requestBean.getFrom() > 0 ? requestBean.getFrom() : 1;
		int to = requestBean.getTo() > 0 ? requestBean.getTo() : from;
		if (from <= 1 && to >= 1) {
			JSONObject comment = new JSONObject();
			comment.put("rateCommentId", HotelInventory.supplierHotelCode(hotel) + "|" + room.optString("code"));
			comment.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
			comment.put("hotelName", hotel.optString("name"));
			comment.put("roomCode", room.optString("code"));
			comment.put("roomName", room.optString("name"));
			comment.put("dateStart", requestBean.getChkInDate());
			comment.put("description", text.toString().trim());
			comments.put(comment);
		}
		JSONObject answer = new JSONObject();
		answer.put("rateComments", comments);
		answer.put("from", from);
		answer.put("to", to);
		answer.put("total", 1);
		return answer.toString();
	}

	private String checkRates(HotelAvailAndPricingReqBean hotelReqBean) {
		Set<String> keys = new LinkedHashSet<String>(hotelReqBean.getRateKey());
		JSONObject hotel = null;
		HotelInventory.Stay firstStay = null;
		JSONArray rooms = new JSONArray();
		double total = 0;
		for (String key : keys) {
			HotelInventory.RateKey rateKey = HotelInventory.parseRateKey(key, null);
			if (rateKey.hotel == null || rateKey.room == null || HotelInventory.stayProblem(rateKey.stay) != null
					|| !HotelInventory.fits(rateKey.room, rateKey.stay)) {
				return HotelInventory.error("RKE", "Rate key " + key + " is expired or no longer available");
			}
			if (hotel != null && !hotel.optString("hotelId").equals(rateKey.hotel.optString("hotelId"))) {
				return HotelInventory.error("RKE", "Rate keys of different hotels cannot be checked together");
			}
			hotel = rateKey.hotel;
			if (firstStay == null) {
				firstStay = rateKey.stay;
			}
			for (int r = 0; r < rateKey.stay.rooms.size(); r++) {
				JSONObject room = HotelInventory.roomJson(hotel, rateKey.room, rateKey.stay, 1, String.valueOf(rooms.length() + 1));
				room.put("rateKey", key);
				room.put("adults", String.valueOf(rateKey.stay.rooms.get(r)[0]));
				room.put("children", String.valueOf(rateKey.stay.rooms.get(r)[1]));
				double roomTotal = Double.parseDouble(room.getString("total"));
				room.put("roomRatesInfo", new JSONArray().put(rateInfo(hotel, rateKey.room, rateKey.stay, key, roomTotal)));
				rooms.put(room);
				total += roomTotal;
			}
		}
		LOGGER.info("Rates checked for " + hotel.optString("name") + ": " + rooms.length() + " rooms, " + HotelInventory.money(total));
		return answer(hotel, firstStay, rooms, HotelInventory.round(total)).toString();
	}

	private JSONObject rateInfo(JSONObject hotel, JSONObject room, HotelInventory.Stay stay, String key, double amount) {
		String currency = HotelInventory.currency(hotel);
		JSONArray policies = new JSONArray();
		for (HotelInventory.Charge charge : HotelInventory.charges(room, stay, amount)) {
			JSONObject policy = new JSONObject();
			policy.put("from", charge.from.format(HotelInventory.ISO));
			policy.put("amount", HotelInventory.money(charge.amount));
			policies.put(policy);
		}
		JSONObject rate = new JSONObject();
		rate.put("rateKey", key);
		rate.put("rateType", "BOOKABLE");
		rate.put("boardName", room.optString("board"));
		rate.put("net", HotelInventory.money(amount));
		rate.put("rateCommentsId", HotelInventory.supplierHotelCode(hotel) + "|" + room.optString("code"));
		rate.put("allCancellationPolicies", HotelInventory.policyText(room, stay, amount, currency));
		rate.put("cancellationPolicies", policies);
		return rate;
	}

	private JSONObject answer(JSONObject hotel, HotelInventory.Stay stay, JSONArray rooms, double amount) {
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
		hotelJson.put("hotelName", hotel.optString("name"));
		hotelJson.put("currencyCode", HotelInventory.currency(hotel));
		hotelJson.put("checkIn", stay.checkIn.format(HotelInventory.ISO));
		hotelJson.put("checkOut", stay.checkOut.format(HotelInventory.ISO));
		hotelJson.put("totalNet", HotelInventory.money(amount));
		hotelJson.put("hotelRooms", rooms);
		JSONObject answer = new JSONObject();
		answer.put("hotel", hotelJson);
		return answer;
	}
}
