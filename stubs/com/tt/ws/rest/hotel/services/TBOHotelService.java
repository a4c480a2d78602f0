// Stand-in for the supplier library's connector of the hotel supplier coded TBO/THO: answers room availability, pricing, cancellation policy and hotel details from stubs/inventory/hotels.json.
package com.tt.ws.rest.hotel.services;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

import com.ws.services.hotel.bean.HotelAvailAndPricingReqBean;
import com.ws.services.hotel.bean.HotelCancellationDetailsRequestBean;
import com.ws.services.hotel.bean.HotelDetailsRequestBean;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;

/**
 * This supplier works by search session: the session id and result index of a search result
 * name the hotel, the dates and the rooms. Every requested room is offered in every room type
 * that holds the stay; room r (from 0) of type t (from 0, of T types) has the room index
 * r * T + t + 1, and a room combination lists one index per requested room, e.g. "1,3" for
 * two rooms of the first of two types. Answers are JSON strings; an unknown session answers
 * errorCode "SES".
 */
@Service
public class TBOHotelService {

	private static final Logger LOGGER = Logger.getLogger(TBOHotelService.class);

	/** One hotel of a session with the stay searched. */
	private static final class Context {
		JSONObject hotel;
		HotelInventory.Stay stay;
		List<JSONObject> types;
		String sessionId;
		String resultIndex;
		String error;
	}

	/** Every room of the session's hotel in every room type, the room combinations and the cheapest one. */
	public String searchHotelRoomAvail(HotelRoomAvailRequestBean requestBean) {
		Context context = context(requestBean.getSessionId(), requestBean.getResultIndex(), requestBean.getHotelID());
		if (context.error != null && context.hotel != null && requestBean.getCheckInDate() != null && requestBean.getRoomList() != null) {
			HotelInventory.Stay stay = HotelInventory.stay(requestBean.getCheckInDate(), requestBean.getCheckOutDate(), 0);
			HotelInventory.addRooms(stay, requestBean.getRoomList());
			if (HotelInventory.stayProblem(stay) == null) {
				HotelInventory.Session session = HotelInventory.newSession(stay);
				context = context(session.sessionId, session.add(context.hotel.optString("hotelId")), null);
			}
		}
		if (context.error != null) {
			return context.error;
		}
		if (context.types.isEmpty()) {
			return HotelInventory.error("NA", "No room of " + context.hotel.optString("name") + " is available for the stay");
		}
		JSONArray rooms = new JSONArray();
		int typeCount = context.types.size();
		for (int r = 0; r < context.stay.rooms.size(); r++) {
			for (int t = 0; t < typeCount; t++) {
				rooms.put(room(context, r, t));
			}
		}
		List<String> combinations = new ArrayList<String>();
		int cheapestType = 0;
		for (int t = 0; t < typeCount; t++) {
			combinations.add(combination(context, t));
			if (HotelInventory.stayTotal(context.hotel, context.types.get(t), context.stay)
					< HotelInventory.stayTotal(context.hotel, context.types.get(cheapestType), context.stay)) {
				cheapestType = t;
			}
		}
		String selected = combination(context, cheapestType);
		combinations.remove(selected);
		combinations.add(0, selected);
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelCode", HotelInventory.supplierHotelCode(context.hotel));
		hotelJson.put("hotelName", context.hotel.optString("name"));
		hotelJson.put("currencyCode", HotelInventory.currency(context.hotel));
		hotelJson.put("checkInDate", context.stay.checkIn.format(HotelInventory.ISO));
		hotelJson.put("checkOutDate", context.stay.checkOut.format(HotelInventory.ISO));
		hotelJson.put("hotelRooms", rooms);
		JSONObject answer = new JSONObject();
		answer.put("sessionId", context.sessionId);
		answer.put("resultIndex", context.resultIndex);
		answer.put("hotelCode", HotelInventory.supplierHotelCode(context.hotel));
		answer.put("hotel", hotelJson);
		answer.put("roomCombinationIndexList", new JSONArray(combinations));
		answer.put("finalSelectedRoomIndex", selected);
		answer.put("optForBookingFixedFormat", "false");
		LOGGER.info("Room availability of " + context.hotel.optString("name") + " in session " + context.sessionId + ": "
				+ rooms.length() + " rooms, cheapest combination " + selected);
		return answer.toString();
	}

	/** The cancellation charges of the selected rooms (room beans or selected room index), dated for the stay. */
	public String hotelCancelDetails(HotelCancellationDetailsRequestBean requestBean) {
		Context context = context(requestBean.getSessionId(), requestBean.getResultIndex(), requestBean.getHotelCode());
		if (context.error != null) {
			return context.error;
		}
		List<String> indexes = new ArrayList<String>();
		if (requestBean.getRoomBean() != null) {
			for (HotelRoomCategoryBean roomBean : requestBean.getRoomBean()) {
				if (roomBean != null && roomBean.getRoomIndex() != null && !roomBean.getRoomIndex().trim().isEmpty()) {
					indexes.add(roomBean.getRoomIndex().trim());
				}
			}
		}
		if (indexes.isEmpty() && requestBean.getSelectedRoomIndex() != null) {
			for (String index : requestBean.getSelectedRoomIndex().split(",")) {
				if (!index.trim().isEmpty()) {
					indexes.add(index.trim());
				}
			}
		}
		if (indexes.isEmpty() && !context.types.isEmpty()) {
			for (String index : combination(context, 0).split(",")) {
				indexes.add(index);
			}
		}
		JSONArray policies = new JSONArray();
		LocalDate deadline = null;
		boolean refundable = true;
		for (String index : indexes) {
			int[] position = position(context, index);
			if (position == null) {
				return HotelInventory.error("IDX", "Room index " + index + " is not offered in this session");
			}
			JSONObject type = context.types.get(position[1]);
			double amount = roomTotal(context, type);
			for (HotelInventory.Charge charge : HotelInventory.charges(type, context.stay, amount)) {
				JSONObject policy = new JSONObject();
				policy.put("roomIndex", index);
				policy.put("roomName", type.optString("name"));
				policy.put("fromDate", charge.from.format(HotelInventory.DMY));
				policy.put("toDate", charge.to.format(HotelInventory.DMY));
				policy.put("chargeType", "Percentage");
				policy.put("cancellationCharge", String.valueOf(charge.percent));
				policy.put("currency", HotelInventory.currency(context.hotel));
				policies.put(policy);
			}
			LocalDate freeUntil = HotelInventory.freeUntil(type, context.stay);
			refundable &= HotelInventory.refundable(type);
			if (freeUntil != null && (deadline == null || freeUntil.isBefore(deadline))) {
				deadline = freeUntil;
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("cancelPolicyList", policies);
		answer.put("defaultPolicy", defaultPolicy());
		answer.put("hotelNorms", String.join(" | ", norms(context.hotel)));
		if (refundable && deadline != null) {
			answer.put("lastCancelDeadline", deadline.format(HotelInventory.DMY));
		}
		return answer.toString();
	}

	/** The hotel's address, description and facilities. */
	public String hotelDetails(HotelDetailsRequestBean hotelDetailsReqBean) {
		JSONObject hotel = HotelInventory.findHotel(hotelDetailsReqBean.getHotelcode());
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + hotelDetailsReqBean.getHotelcode() + " is not offered");
		}
		JSONObject answer = new JSONObject();
		answer.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
		answer.put("hotelName", hotel.optString("name"));
		answer.put("starRating", hotel.optString("starRating"));
		answer.put("address", hotel.optString("address"));
		answer.put("cityName", HotelInventory.city(hotel).optString("name"));
		answer.put("countryName", HotelInventory.city(hotel).optString("country"));
		answer.put("phoneNumber", hotel.optString("phone"));
		answer.put("latitude", hotel.optString("latitude"));
		answer.put("longitude", hotel.optString("longitude"));
		answer.put("checkInTime", hotel.optString("checkInTime"));
		answer.put("checkOutTime", hotel.optString("checkOutTime"));
		answer.put("description", hotel.optString("description"));
		answer.put("hotelFacilities", hotel.optJSONArray("amenities") == null ? new JSONArray() : hotel.getJSONArray("amenities"));
		return answer.toString();
	}

	/**
	 * Prices the room combination chosen (one room index per requested room) again, with its
	 * cancellation charges. Only names of the supplier's availability and pricing response are
	 * used, so the answer reads into HotelAvailAndPricingRespBean.
	 */
	public String hotelAvailAndPricing(HotelAvailAndPricingReqBean hotelReqBean) {
		Context context = context(hotelReqBean.getSessionId(), hotelReqBean.getResultIndex(), hotelReqBean.getHotelCode());
		if (context.error != null) {
			return context.error;
		}
		String combination = hotelReqBean.getRoomCombinationIndex();
		if (combination == null || combination.trim().isEmpty()) {
			if (context.types.isEmpty()) {
				return HotelInventory.error("NA", "No room of " + context.hotel.optString("name") + " is available for the stay");
			}
			combination = combination(context, 0);
		}
		String[] indexes = combination.split(",");
		if (indexes.length != context.stay.rooms.size()) {
			return HotelInventory.error("IDX", "The combination " + combination + " must name " + context.stay.rooms.size() + " room(s)");
		}
		String currency = HotelInventory.currency(context.hotel);
		JSONArray rooms = new JSONArray();
		JSONArray charges = new JSONArray();
		StringBuilder policyText = new StringBuilder();
		LocalDate deadline = null;
		boolean refundable = true;
		for (int i = 0; i < indexes.length; i++) {
			int[] position = position(context, indexes[i].trim());
			if (position == null || position[0] != i) {
				return HotelInventory.error("IDX", "Room index " + indexes[i].trim() + " is not room " + (i + 1) + " of this session");
			}
			JSONObject type = context.types.get(position[1]);
			rooms.put(room(context, position[0], position[1]));
			double amount = roomTotal(context, type);
			for (HotelInventory.Charge charge : HotelInventory.charges(type, context.stay, amount)) {
				JSONObject chargeJson = new JSONObject();
				chargeJson.put("roomIndex", indexes[i].trim());
				chargeJson.put("fromDate", charge.from.format(HotelInventory.DMY));
				chargeJson.put("toDate", charge.to.format(HotelInventory.DMY));
				chargeJson.put("currency", currency);
				chargeJson.put("chargeType", "Percentage");
				chargeJson.put("cancellationCharge", String.valueOf(charge.percent));
				charges.put(chargeJson);
			}
			if (policyText.length() > 0) {
				policyText.append(" ");
			}
			policyText.append("Room ").append(i + 1).append(" (").append(type.optString("name")).append("): ")
					.append(HotelInventory.policyText(type, context.stay, amount, currency));
			LocalDate freeUntil = HotelInventory.freeUntil(type, context.stay);
			refundable &= HotelInventory.refundable(type);
			if (freeUntil != null && (deadline == null || freeUntil.isBefore(deadline))) {
				deadline = freeUntil;
			}
		}
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelRooms", rooms);
		JSONObject answer = new JSONObject();
		answer.put("hotel", hotelJson);
		answer.put("allCancellationPolicy", policyText.toString());
		answer.put("cancellationChargesDetailsList", charges);
		answer.put("defaultPolicy", defaultPolicy());
		answer.put("hotelNormsSet", new JSONArray(norms(context.hotel)));
		if (refundable && deadline != null) {
			answer.put("lastCancelDeadline", deadline.format(HotelInventory.DMY));
		}
		return answer.toString();
	}

	private Context context(String sessionId, String resultIndex, String hotelCode) {
		Context context = new Context();
		HotelInventory.Session session = HotelInventory.session(sessionId);
		JSONObject byCode = hotelCode == null ? null : HotelInventory.findHotel(hotelCode);
		if (session == null) {
			context.hotel = byCode;
			context.error = HotelInventory.error("SES", "Search session " + sessionId + " has expired; please search again");
			return context;
		}
		JSONObject hotel = session.hotel(resultIndex);
		String index = resultIndex;
		if (byCode != null && (hotel == null || !hotel.optString("hotelId").equals(byCode.optString("hotelId")))) {
			hotel = byCode;
			index = session.add(byCode.optString("hotelId"));
		}
		if (hotel == null) {
			context.error = HotelInventory.error("IDX", "Result index " + resultIndex + " is not part of session " + sessionId);
			return context;
		}
		context.hotel = hotel;
		context.stay = session.stay;
		context.types = HotelInventory.fittingRooms(hotel, session.stay);
		context.sessionId = session.sessionId;
		context.resultIndex = index;
		return context;
	}

	/** Room r of type t, priced for one room, with that room's guests. */
	private JSONObject room(Context context, int r, int t) {
		JSONObject room = HotelInventory.roomJson(context.hotel, context.types.get(t), context.stay, 1,
				String.valueOf(r * context.types.size() + t + 1));
		room.put("adults", String.valueOf(context.stay.rooms.get(r)[0]));
		room.put("children", String.valueOf(context.stay.rooms.get(r)[1]));
		return room;
	}

	private String combination(Context context, int t) {
		StringBuilder combination = new StringBuilder();
		for (int r = 0; r < context.stay.rooms.size(); r++) {
			if (combination.length() > 0) {
				combination.append(',');
			}
			combination.append(r * context.types.size() + t + 1);
		}
		return combination.toString();
	}

	/** {room, type} of a room index, or null when the session has no such room. */
	private int[] position(Context context, String index) {
		int value = HotelInventory.toInt(index, 0);
		int typeCount = context.types.size();
		if (value < 1 || typeCount == 0 || value > typeCount * context.stay.rooms.size()) {
			return null;
		}
		return new int[] { (value - 1) / typeCount, (value - 1) % typeCount };
	}

	private double roomTotal(Context context, JSONObject type) {
		double base = HotelInventory.roomBase(type, context.stay);
		return HotelInventory.round(base + HotelInventory.tax(context.hotel, base));
	}

	private static String defaultPolicy() {
		return "No-show or early departure: the full stay is charged. Amendments are treated as a cancellation and a new booking.";
	}

	private static List<String> norms(JSONObject hotel) {
		List<String> norms = new ArrayList<String>();
		JSONArray array = hotel.optJSONArray("norms");
		for (int i = 0; array != null && i < array.length(); i++) {
			norms.add(array.optString(i));
		}
		return norms;
	}
}
