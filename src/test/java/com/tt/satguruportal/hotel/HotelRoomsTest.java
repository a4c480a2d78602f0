/*
 * Checks the room-level hotel services after a search, for several suppliers and for the portal's
 * own private-inventory hotel. The services covered are availability, cancellation policies,
 * booking rules, updated price, hotel information and rate comments. Each test builds a widget,
 * searches, picks a hotel by name and passes the resulting bean to HotelService, with availability
 * called first. The session carries values between calls, such as the availability response, the
 * booking code and the minimum price, and some are checked along the way.
 */
package com.tt.satguruportal.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.service.HotelService;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;

public class HotelRoomsTest extends HotelTestBase {

	@Autowired
	private HotelService hotelService;

	/**
	 * Wraps hotelRoomAvailability with the agent's product supplier JSON and the services of the
	 * test base. availThrough is null for the room list and "payment" for the paying step.
	 * resultsReq is null when no search ran.
	 */
	private String availability(HotelBookingBean bean, HotelResultsRequestBean resultsReq, String availThrough) throws Exception {
		return hotelService.hotelRoomAvailability(bean, agent.getProductSupplierJson(), request, availThrough, resultsReq, agentService,
				hotelServices, ruleSimulationService, agent);
	}

	@Test
	public void sessionSupplierRoomsComeWithTheirPriceAndCancellationPolicy() throws Exception {
		HotelWidget search = widget("New Delhi", "India", 20, 2, 2);
		HotelResultsRequestBean resultsReq = resultsRequest(search);
		HotelBookingBean bean = chosen(named(search(resultsReq, "allRec"), "Rajpath Residency"), search);

		JSONObject avail = new JSONObject(availability(bean, resultsReq, null));
		// The hotel comes back with two rooms.
		assertEquals(2, avail.getJSONObject("hotel").getJSONArray("hotelRooms").length());
		// the cheapest combination is kept: the superior room, two nights of 38 USD with 12% tax, the tax in rupees
		assertEquals("1", avail.getString("finalSelectedRoomIndex"));
		assertEquals(1, avail.getJSONArray("roomCombinationIndexList").length());
		// 2 × 38 = 76 USD, of which 12% is 9.12 USD, and 9.12 × 83 = 756.96, so the expected
		// string implies a conversion rate of 83.
		assertEquals("756.96", avail.getString("taxsAmount"));
		// The whole availability response is also kept in the session under availResponse, as the
		// same text.
		assertEquals(avail.toString(), request.getSession().getAttribute("availResponse"));

		// The room index chosen by availability drives the cancellation calls that follow.
		bean.setSelectedRoomIndex(avail.getString("finalSelectedRoomIndex"));
		JSONObject cancel = new JSONObject(hotelService.tboHotelcancel(bean, agent.getProductSupplierJson(), request));
		JSONObject charge = cancel.getJSONArray("tboCancelPolicy").getJSONArray(0).getJSONObject(0);
		assertEquals(day(18), charge.getString("fromDate"));
		assertEquals("100", charge.getString("cancellationCharge"));
		assertTrue(cancel.getString("hotelNorms").contains("Pets are not allowed"));
		assertTrue(cancel.getString("hotelFacilities").startsWith("<p><b>Hotel Services</b></p><br/><p>Free WiFi</p>"));

		JSONObject policy = new JSONObject(hotelService.hotelCancellationPolicy(bean, agent.getProductSupplierJson(), request));
		// Both cancellation services must give the same first charge, compared as JSON text.
		assertEquals(charge.toString(), policy.getJSONArray("cancelPolicyList").getJSONObject(0).toString());

		// on the guests page the chosen combination is priced again with its charges
		JSONObject select = new JSONObject(bean.getHotelSelect());
		// Marks the selection as coming from the details page with fixed-format booking off, as
		// the guests page would.
		select.put("finalSelectedRoomIndex", "1").put("optForBookingFixedFormat", "false").put("bookThrough", "details");
		bean.setHotelSelect(select.toString());
		String guestsPolicy = hotelService.guestDtlsCancellationPolicy(bean, agent, request.getSession());
		// The policy is one string with rooms separated by ####, and the hotel norms follow the
		// charges.
		assertTrue(guestsPolicy, guestsPolicy.contains("####<strong> Room 1: </strong> From Date = " + day(18)));
		assertTrue(guestsPolicy, guestsPolicy.contains("Hotel Norm(s)"));
	}

	@Test
	public void ratePlanRoomsComeWithBookingRulesAndTheUpdatedPrice() throws Exception {
		HotelWidget search = widget("Mumbai", "India", 25, 3, 2);
		HotelResultsRequestBean resultsReq = resultsRequest(search);
		HotelSatguruModel colaba = named(search(resultsReq, "allRec"), "Colaba Heritage Inn");
		HotelBookingBean bean = chosen(colaba, search);

		JSONObject avail = new JSONObject(availability(bean, resultsReq, null));
		// The rate plan code from availability equals the rate key of the search hit.
		assertEquals(colaba.getRateKey(), avail.getString("ratePlanCode"));
		assertTrue(avail.getJSONArray("cancelPolicy").getString(0).startsWith("  From Date = "));
		assertTrue(request.getSession().getAttribute("lohBookingCode").toString().startsWith("LB"));

		// The hotel id and rate plan are set by hand, because the booking-rules call takes them
		// from the bean.
		bean.setHotelId("88412");
		bean.setRatePlanCode(avail.getString("ratePlanCode"));
		JSONObject rules = new JSONObject(hotelService.hotelBookingRules(bean, agent.getProductSupplierJson(), request));
		assertTrue(rules.getString("roomAmenities").startsWith("<p><b>Hotel Services</b></p><br/><p>"));
		assertEquals(avail.getString("cancelDescription"), rules.getString("cancelDescription"));
		assertTrue(rules.getJSONArray("cancelPolicy").getString(0).contains("  To Date = "));
		// The minimum price kept in the session must equal the minimumPrice of the first hotel in
		// the updated-price response.
		assertEquals(request.getSession().getAttribute("lohMinimumPrice"),
				new JSONObject(hotelService.getUpdatedPrice(bean, agent.getProductSupplierJson(), request)).getJSONArray("hotels")
						.getJSONObject(0).getString("minimumPrice"));

		// the same rules from the cancellation policy call, on the room chosen by its position
		bean.setSelectedRoomIndex("1");
		JSONObject policy = new JSONObject(hotelService.hotelCancellationPolicy(bean, agent.getProductSupplierJson(), request));
		assertEquals(rules.getString("cancelDescription"), policy.getString("cancelDescription"));

		// a stay that has begun gets no rules
		bean.setHotelWidget(null);
		bean.setCheckInDate(day(-2));
		bean.setCheckOutDate(day(-1));
		assertEquals(null, hotelService.hotelBookingRules(bean, agent.getProductSupplierJson(), request));
	}

	@Test
	public void hotelInformationHighlightsImportantInfoAndRateComments() throws Exception {
		HotelWidget search = widget("New Delhi", "India", 30, 2, 2);
		HotelResultsRequestBean resultsReq = resultsRequest(search);
		List<HotelSatguruModel> hotels = search(resultsReq, "allRec");
		HotelBookingBean bean = chosen(named(hotels, "Yamuna Grand"), search);

		// the availability of the hotel-information supplier brings the hotel's fees, rooms and description
		JSONObject lotus = new JSONObject(availability(chosen(named(hotels, "Lotus Courtyard Hotel"), search), resultsReq, null));
		// The expected agency markup is zero, with the minimum price taken as it comes.
		assertEquals("138.88", lotus.getJSONObject("hotel").getString("minimumPrice"));
		assertEquals("Extra bed on request: USD 15 per night, payable at the hotel.", lotus.getString("roomFeesDescription"));
		assertEquals(2, lotus.getJSONArray("hotelRoomList").getJSONArray(0).length());
		assertEquals(0.0, lotus.getDouble("agencyMarkup"), 0.0);

		// Supplier code and hotel id are set by hand for the HBD highlights call.
		bean.setSupplierCode("HBD");
		bean.setHotelId("DEL-88213");
		JSONObject highlights = new JSONObject(hotelService.hotelHighights(bean, agent.getProductSupplierJson(), request));
		// hotelInfo is JSON text whose own hotelInfo field holds the HTML, so it is parsed twice;
		// hotelSelectObj below is JSON text in the same way.
		assertTrue(new JSONObject(highlights.getString("hotelInfo")).getString("hotelInfo").startsWith("<p><b>Yamuna Grand</b></p>"));
		JSONObject room = new JSONObject(highlights.getString("hotelSelectObj")).getJSONArray("roomDetails").getJSONObject(0);
		assertTrue(room.toString(), room.getJSONArray("allCancellationPolicy").getString(0).contains("Free cancellation until"));

		// The rate comment id joins the hotel id and a second part with a bar.
		bean.setRateCommentsId("DEL-88213|KNG");
		JSONObject comments = new JSONObject(hotelService.getHbdRateCommentDetails(bean, agent, request.getSession(), redisService));
		assertTrue(comments.getJSONArray("rateComments").getJSONObject(0).getString("description").startsWith("Breakfast included for two adults"));

		HotelWidget dubai = widget("Dubai", "United Arab Emirates", 30, 2, 2);
		HotelResultsRequestBean dubaiReq = resultsRequest(dubai);
		List<HotelSatguruModel> dubaiHotels = search(dubaiReq, "allRec");
		HotelBookingBean creek = chosen(named(dubaiHotels, "Creekside Palm Hotel"), dubai);
		// hotelImportantInfo returns a bean, and the information is read from the hotelInfo field
		// of its selection JSON.
		String info = new JSONObject(hotelService.hotelImportantInfo(creek, agent.getProductSupplierJson(), request, redisService).getHotelSelect())
				.getString("hotelInfo");
		assertEquals("A tourism fee of AED 15 per room per night is payable at the hotel. Passports of all guests are required at check-in.", info);
		JSONObject gtaInfo = new JSONObject(hotelService.hotelHighights(creek, agent.getProductSupplierJson(), request));
		assertEquals("Creekside Palm Hotel", gtaInfo.getJSONObject("hotel").getString("hotelName"));

		// the allocation supplier's rooms carry the room amenities and the charge conditions of each room
		JSONObject allocation = new JSONObject(availability(chosen(named(dubaiHotels, "Desert Pearl Resort"), dubai), dubaiReq, null));
		JSONObject resortRoom = allocation.getJSONObject("hotel").getJSONArray("hotelRooms").getJSONObject(0);
		assertTrue(resortRoom.getJSONArray("roomOptions").length() > 0);
		// Each room's charge conditions start with that room's name.
		assertTrue(allocation.getJSONArray("travcoCancelPolicy").getJSONArray(0).getJSONObject(0).getString("cancellationPolicy")
				.startsWith(resortRoom.getString("roomName")));
	}

	@Test
	public void privateInventoryRoomsAreOfferedUntilSoldOut() throws Exception {
		HotelBookingBean bean = chosenPI(widget("Dubai", "United Arab Emirates", 40, 2, 2));

		// No search ran for the private-inventory hotel, so no results request is passed.
		JSONObject avail = new JSONObject(availability(bean, null, null));
		JSONArray rooms = avail.getJSONArray("roomsList");
		assertEquals(2, rooms.length());
		assertEquals("Double Room", rooms.getJSONObject(0).getString("roomName"));
		assertEquals(700.0, rooms.getJSONObject(0).getDouble("price"), 0.001);
		// The first room is priced at 700 with a 5% tax.
		assertEquals(5.0, rooms.getJSONObject(0).getJSONObject("taxMap").getDouble("percent"), 0.001);
		assertEquals("Breakfast included. Ten minutes from the airport.", avail.getString("highlightValue"));

		// when paying, the guests are spread over the rooms chosen, and the same rooms are found
		JSONObject select = new JSONObject(bean.getHotelSelect()).put("roomDetails",
				new JSONArray("[{\"noOfRooms\":1,\"noOfAvailRooms\":\"10\",\"maxAdult\":\"2\",\"maxChildren\":\"1\"}]"));
		bean.setHotelSelect(select.toString());
		// The paying step must list exactly the same rooms as the first call, compared as JSON
		// text.
		assertEquals(rooms.toString(), new JSONObject(availability(bean, null, "payment")).getJSONArray("roomsList").toString());

		// Before any booking for these dates, 10 double rooms are reported left.
		JSONObject left = new JSONArray(hotelService.hotelPIRoomAvailability(bean, request)).getJSONObject(0);
		assertEquals("Double Room", left.getString("roomName"));
		assertEquals("10", left.getString("roomsAvail"));
		assertEquals("One double bed", new JSONObject(hotelService.hotelRoomInfo("1", "1")).getString("roomDesc"));

		// no room of the hotel holds five adults
		assertEquals("500", new JSONObject(availability(chosenPI(widget("Dubai", "United Arab Emirates", 40, 2, 5)), null, null)).getString("errorCode"));
	}

	/** The double room of the portal's own hotel in Dubai, chosen from the list. */
	private static HotelBookingBean chosenPI(HotelWidget search) {
		HotelBookingBean bean = new HotelBookingBean();
		// Unlike the booking test's selection, this one has no roomDetails; the payment step adds
		// them.
		bean.setHotelSelect("{\"serviceProvider\":\"Satguru\",\"serviceProviderCode\":\"TTSATG\",\"hotelSatSuppModel\":[{\"suppCode\":\"TTSATG\","
				+ "\"suppHotelCode\":\"1\"}],\"hotelListRoomDetails\":[{\"roomCode\":\"1\"}]}");
		bean.setHotelWidget(search);
		return bean;
	}
}
