// Stand-in for the supplier library's connector of the hotel supplier coded LOH: answers rate availability and booking rules from stubs/inventory/hotels.json.
package com.tt.ws.rest.hotel.services;

import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

import com.ws.services.hotel.bean.HotelBookingRulesReqBean;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;

/**
 * This supplier works by rate plan: the rate plan code is the rate key of a search result (hotel,
 * room type, dates, rooms), so availability and booking rules price it again for the dates asked.
 * A plain room code, or the position of a room type (cheapest first), is also taken as a rate
 * plan of the hotel given. Answers are JSON strings; failures answer errorCode and errorMsg.
 */
@Service
public class LOHHotelService {

	private static final Logger LOGGER = Logger.getLogger(LOHHotelService.class);

	/** A rate plan resolved to a hotel, a room type and a stay. */
	private static final class Plan {
		JSONObject hotel;
		JSONObject room;
		HotelInventory.Stay stay;
		String error;
	}

	/** Whether the rate plan is available for the dates: the plan priced again under a fresh rate plan code. */
	public String searchHotelRoomAvail(HotelRoomAvailRequestBean requestBean) {
		HotelInventory.Stay requested = HotelInventory.stay(requestBean.getCheckInDate(), requestBean.getCheckOutDate(), 0);
		HotelInventory.addRooms(requested, requestBean.getRoomList());
		Plan plan = plan(requestBean.getHotelID(), requestBean.getRatePlanCode(), requested);
		if (plan.error != null) {
			return plan.error;
		}
		JSONObject room = HotelInventory.roomJson(plan.hotel, plan.room, plan.stay, plan.stay.rooms.size(), "1");
		JSONObject answer = new JSONObject();
		answer.put("hotelCode", HotelInventory.supplierHotelCode(plan.hotel));
		answer.put("hotelName", plan.hotel.optString("name"));
		answer.put("ratePlanCode", room.getString("rateKey"));
		answer.put("roomCode", plan.room.optString("code"));
		answer.put("roomName", plan.room.optString("name"));
		answer.put("board", plan.room.optString("board"));
		answer.put("currencyCode", HotelInventory.currency(plan.hotel));
		answer.put("checkInDate", plan.stay.checkIn.format(HotelInventory.ISO));
		answer.put("checkOutDate", plan.stay.checkOut.format(HotelInventory.ISO));
		answer.put("nights", plan.stay.nights);
		answer.put("noOfRooms", plan.stay.rooms.size());
		answer.put("roomFare", room.getString("roomFare"));
		answer.put("roomTax", room.getString("roomTax"));
		answer.put("price", room.getString("total"));
		answer.put("available", true);
		answer.put("hotelRooms", new JSONArray().put(room));
		LOGGER.info("Rate plan " + room.getString("rateKey") + " available at " + room.getString("total"));
		return answer.toString();
	}

	/** The booking rules of the rate plan: a booking code, the price, the hotel's features and the cancellation policy. */
	public String hotelBookRules(HotelBookingRulesReqBean bookingRulesReqBean) {
		HotelInventory.Stay requested = HotelInventory.stay(bookingRulesReqBean.getCheckInDate(), bookingRulesReqBean.getCheckOutDate(), 0);
		Plan plan = plan(bookingRulesReqBean.getHotelCode(), bookingRulesReqBean.getRatePlanCode(), requested);
		if (plan.error != null) {
			return plan.error;
		}
		String currency = HotelInventory.currency(plan.hotel);
		double total = HotelInventory.stayTotal(plan.hotel, plan.room, plan.stay);
		double firstNight = HotelInventory.round(total / plan.stay.nights);
		JSONArray rules = new JSONArray();
		for (HotelInventory.Charge charge : HotelInventory.charges(plan.room, plan.stay, total)) {
			JSONObject rule = new JSONObject();
			rule.put("dateFrom", charge.from.format(HotelInventory.DMY));
			rule.put("dateTo", charge.to.format(HotelInventory.DMY));
			rule.put("percentPrice", String.valueOf(charge.percent));
			rule.put("amount", HotelInventory.money(charge.amount));
			rules.put(rule);
		}
		JSONObject policy = new JSONObject();
		policy.put("firstDayCostCancellation", currency + " " + HotelInventory.money(firstNight));
		policy.put("description", HotelInventory.policyText(plan.room, plan.stay, total, currency));
		policy.put("policyRules", rules);
		JSONObject cancelPolicyInfo = new JSONObject();
		cancelPolicyInfo.put("cancelPolicyInfo", new JSONArray().put(policy));
		JSONObject hotelJson = new JSONObject();
		hotelJson.put("hotelCode", HotelInventory.supplierHotelCode(plan.hotel));
		hotelJson.put("hotelName", plan.hotel.optString("name"));
		hotelJson.put("roomCode", plan.room.optString("code"));
		hotelJson.put("roomName", plan.room.optString("name"));
		hotelJson.put("board", plan.room.optString("board"));
		hotelJson.put("checkInDate", plan.stay.checkIn.format(HotelInventory.ISO));
		hotelJson.put("checkOutDate", plan.stay.checkOut.format(HotelInventory.ISO));
		hotelJson.put("minimumPrice", HotelInventory.money(total));
		hotelJson.put("maximumPrice", HotelInventory.money(total));
		hotelJson.put("currencyName", currency);
		hotelJson.put("features", plan.hotel.optJSONArray("amenities") == null ? new JSONArray() : plan.hotel.getJSONArray("amenities"));
		hotelJson.put("cancelPolicyInfo", cancelPolicyInfo);
		JSONObject answer = new JSONObject();
		answer.put("bookingCode", HotelInventory.newId("LB", 12));
		answer.put("ratePlanCode", HotelInventory.rateKey(plan.hotel, plan.room, plan.stay));
		answer.put("hotels", new JSONArray().put(hotelJson));
		return answer.toString();
	}

	/**
	 * Resolves hotel, room type and stay: the dates of the request win over those of the rate key,
	 * the rooms of the request over those of the key; with neither, one room for two adults.
	 */
	private Plan plan(String hotelCode, String ratePlanCode, HotelInventory.Stay requested) {
		Plan plan = new Plan();
		JSONObject hotel = HotelInventory.findHotel(hotelCode);
		HotelInventory.RateKey key = HotelInventory.parseRateKey(ratePlanCode, hotel);
		plan.hotel = key.hotel;
		if (plan.hotel == null) {
			plan.error = HotelInventory.error("HNF", "Hotel " + hotelCode + " is not offered");
			return plan;
		}
		HotelInventory.Stay dates = requested.checkIn != null && requested.checkOut != null ? requested : key.stay;
		HotelInventory.Stay stay = new HotelInventory.Stay();
		stay.checkIn = dates.checkIn;
		stay.checkOut = dates.checkOut;
		stay.nights = dates.nights;
		stay.rooms.addAll(!requested.rooms.isEmpty() ? requested.rooms : key.stay.rooms);
		if (stay.rooms.isEmpty()) {
			HotelInventory.spreadRooms(stay, 1, 2, 0);
		}
		String problem = HotelInventory.stayProblem(stay);
		if (problem != null) {
			plan.error = HotelInventory.error("REQ", problem);
			return plan;
		}
		plan.stay = stay;
		plan.room = key.room;
		if (plan.room == null && ratePlanCode != null && ratePlanCode.trim().matches("\\d+")) {
			JSONArray priced = HotelInventory.pricedRooms(plan.hotel, stay);
			int position = Integer.parseInt(ratePlanCode.trim());
			if (position >= 1 && position <= priced.length()) {
				plan.room = HotelInventory.findRoom(plan.hotel, priced.getJSONObject(position - 1).getString("roomCode"));
			}
		}
		if (plan.room == null) {
			List<JSONObject> fitting = HotelInventory.fittingRooms(plan.hotel, stay);
			plan.room = fitting.isEmpty() ? null : HotelInventory.cheapest(plan.hotel, fitting, stay);
		}
		if (plan.room == null || !HotelInventory.fits(plan.room, stay)) {
			plan.error = HotelInventory.error("NA", "The rate plan is not available for " + stay.rooms.size() + " room(s) of "
					+ stay.occupancy() + " from " + stay.checkIn + " to " + stay.checkOut);
		}
		return plan;
	}
}
