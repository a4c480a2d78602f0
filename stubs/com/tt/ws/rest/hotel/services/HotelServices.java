// Stand-in for the supplier library's hotel search service: finds hotels of stubs/inventory/hotels.json, prices them for the search and keeps the filtered result lists.
package com.tt.ws.rest.hotel.services;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.ruleengine.service.KieSessionService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.bean.HotelSearchReqDataBean;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean;
import com.tt.ws.rest.hotel.model.HotelAddressModel;
import com.tt.ws.rest.hotel.model.HotelAmenitiesModel;
import com.tt.ws.rest.hotel.model.HotelImagesModel;
import com.tt.ws.rest.hotel.model.HotelRecommendationModel;
import com.tt.ws.rest.hotel.model.HotelSatMappingModel;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.utils.HotelUtil;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.flight.config.SupplierConfigModal;
import com.ws.services.hotel.bean.GuestDetails;
import com.ws.services.hotel.bean.HotelBookRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;
import com.ws.services.hotel.bean.HotelSearchRequestBean;
import com.ws.services.hotel.bean.RoomRequestBean;

/**
 * Static search answers the hotels of a city (or near a point) without prices. The filtered
 * results are the priced hotels of a search: when a list was stored for the search key it is
 * returned, otherwise the search is priced from the inventory (one offer per hotel, the cheapest
 * room type that holds every requested room), the rule engine and the agency markup are applied,
 * and the list is stored. Lists are kept for 30 minutes in memory and, when the hotel Redis
 * template is there, under the same key in Redis as a serialized List of HotelSatguruModel.
 */
@Service
public class HotelServices {

	private static final Logger LOGGER = Logger.getLogger(HotelServices.class);

	private static final int FIRST_RESULTS = 10;
	private static final int MAX_RECOMMENDED = 5;
	private static final long KEEP_SECONDS = 1800L;
	private static final int MAX_LISTS = 200;
	private static final long CACHE_RETRY_MILLIS = 60000L;

	private final Map<String, Object[]> lists = Collections.synchronizedMap(
			new LinkedHashMap<String, Object[]>(32, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
					return size() > MAX_LISTS;
				}
			});

	/** Bookings made here, by confirmation number; also the lock of every booking. */
	private final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();

	/** One kept booking: its hotel, dates, the room type of each room and the answer given. */
	private static final class Booking {
		String confirmationNo;
		String clientReference;
		String hotelId;
		LocalDate checkIn;
		LocalDate checkOut;
		List<String> roomCodes = new ArrayList<String>();
		String answer;
	}

	@Autowired(required = false)
	@Qualifier("redisTemplateHotel")
	private RedisTemplate<String, Object> hotelCache;

	/** After the cache fails, it is left alone until this time, so that searches do not wait on it. */
	private volatile long cacheDownUntil;

	/**
	 * The hotels of the city and country asked for (or within geoDistance km of the point given),
	 * filtered by hotel name when one is given, one page at a time. Each carries its supplier
	 * mapping and its distance from the point or from the city centre.
	 */
	public HotelSearchRespDataBean searchHotelStaticInfo(HotelSearchReqDataBean searchReqBean) {
		long start = System.currentTimeMillis();
		List<HotelSatguruModel> hotels = staticHotels(searchReqBean);
		int pageSize = HotelInventory.pageSize();
		int page = Math.max(1, HotelInventory.toInt(searchReqBean.getPageNumber(), 1));
		int from = Math.min(hotels.size(), (page - 1) * pageSize);
		int to = Math.min(hotels.size(), from + pageSize);
		HotelSearchRespDataBean respBean = new HotelSearchRespDataBean();
		respBean.setHotelModel(new ArrayList<HotelSatguruModel>(hotels.subList(from, to)));
		respBean.setRespList(new ArrayList<HotelsFareRuleRespBean>());
		respBean.setSupplierRespTime(String.valueOf(System.currentTimeMillis() - start));
		LOGGER.info("Static hotel search " + searchReqBean.getCityName() + "/" + searchReqBean.getCountryName() + ": "
				+ hotels.size() + " hotels, page " + page + " holds " + (to - from));
		return respBean;
	}

	/** All priced hotels of the search, under the key of the agent (or the branch). */
	public List<HotelSatguruModel> getFilteredResult(HotelResultsRequestBean resultsReqBean, HotelSearchRequestBean reqBean,
			UserSessionBean userSessionBean, RuleSimulationService ruleSimulationService, AgentService agentServices) {
		String ownerId = ownerId(userSessionBean.getAgentId(), userSessionBean.getBranchId());
		String tenKey = HotelUtil.keyForTenFilteredResults(reqBean, ownerId).getHotelSearchKey();
		String allKey = HotelUtil.keyForFilteredResults(reqBean, ownerId).getHotelSearchKey();
		List<HotelSatguruModel> results = read(allKey);
		if (results == null) {
			results = priceResults(resultsReqBean, reqBean, userSessionBean, ruleSimulationService, agentServices, allKey, tenKey);
			keep(allKey, results);
			keep(tenKey, first(results));
			reqBean.setHotelSearchKey(allKey);
		}
		return results;
	}

	/** The first ten priced hotels of the search, under the key of the agent (or the branch). */
	public List<HotelSatguruModel> getTenFilteredResult(HotelResultsRequestBean resultsReqBean, HotelSearchRequestBean reqBean,
			UserSessionBean userSessionBean, RuleSimulationService ruleSimulationService, AgentService agentServices) {
		String ownerId = ownerId(userSessionBean.getAgentId(), userSessionBean.getBranchId());
		String allKey = HotelUtil.keyForFilteredResults(reqBean, ownerId).getHotelSearchKey();
		String tenKey = HotelUtil.keyForTenFilteredResults(reqBean, ownerId).getHotelSearchKey();
		List<HotelSatguruModel> results = read(tenKey);
		if (results == null) {
			List<HotelSatguruModel> all = read(allKey);
			if (all == null) {
				all = priceResults(resultsReqBean, reqBean, userSessionBean, ruleSimulationService, agentServices, allKey, tenKey);
				keep(allKey, all);
			}
			results = first(all);
			keep(tenKey, results);
			reqBean.setHotelSearchKey(tenKey);
		}
		return results;
	}

	/** Stores the full filtered list of the search; answers what was stored, as JSON. */
	public String setFilteredResult(HotelSearchRequestBean reqBean, String countryId, String agentId, String branchId,
			RuleSimulationService ruleSimulationService, List<HotelSatguruModel> hotelList) {
		String key = HotelUtil.keyForFilteredResults(reqBean, ownerId(agentId, branchId)).getHotelSearchKey();
		return stored(key, hotelList);
	}

	/** Stores the first filtered results of the search; answers what was stored, as JSON. */
	public String setTenFilteredResult(HotelSearchRequestBean reqBean, String countryId, String agentId, String branchId,
			RuleSimulationService ruleSimulationService, List<HotelSatguruModel> hotelList) {
		String key = HotelUtil.keyForTenFilteredResults(reqBean, ownerId(agentId, branchId)).getHotelSearchKey();
		return stored(key, hotelList);
	}

	/**
	 * Looks the agency markup up for the markup request of the bean (agent, corporate, product,
	 * domestic or international) and sets its type and total on the bean, which is returned. The
	 * corporate is the one of the first passenger ("P-45" gives 45) for a corporate passenger, the
	 * first of the corporate list for a corporate booking. Without a markup row the bean is
	 * returned as it came.
	 */
	public static HotelResultsRequestBean fetchAgencyMarkup(HotelResultsRequestBean hotelResultBean, AgentService agentServices,
			UserSessionBean userSessionBean) {
		AgencyMarkup agencyMarkup = hotelResultBean.getAgencyMarkup();
		if (agencyMarkup == null) {
			return hotelResultBean;
		}
		int corporateId = agencyMarkup.getCorporateId();
		String passengerType = agencyMarkup.getPassengerType();
		if ("c-passenger".equalsIgnoreCase(passengerType)) {
			List<String> passengerIds = agencyMarkup.getPassengerIdList();
			if (passengerIds != null && !passengerIds.isEmpty() && passengerIds.get(0) != null) {
				String[] parts = passengerIds.get(0).split("-");
				corporateId = parts.length > 1 ? HotelInventory.toInt(parts[1], 0) : 0;
			}
		} else if ("corporate".equalsIgnoreCase(passengerType)) {
			List<String> corporateIds = agencyMarkup.getCorporateIdList();
			corporateId = corporateIds != null && !corporateIds.isEmpty() ? HotelInventory.toInt(corporateIds.get(0), 0) : 0;
		}
		int agencyId = HotelInventory.toInt(userSessionBean.getAgentId(), 0);
		agencyMarkup.setAgencyId(agencyId);
		AgencyMarkupModel markupModel = new AgencyMarkupModel();
		markupModel.setAgencyId(agencyId);
		markupModel.setCorporateId(corporateId);
		markupModel.setDomOrInternational(agencyMarkup.getDomInt());
		markupModel.setStatus(agencyMarkup.getStatus());
		markupModel.setProductRefId(agencyMarkup.getProductRefId());
		ResultBean resultBean = agentServices.fetchAgencyMarkup(markupModel);
		if (resultBean != null && resultBean.getResultList() != null && !resultBean.getResultList().isEmpty()) {
			// the first row holds the markup type at index 1 and the total markup at index 2
			Object[] row = (Object[]) resultBean.getResultList().get(0);
			hotelResultBean.setMarkUpType(HotelInventory.toInt(String.valueOf(row[1]), 0));
			hotelResultBean.setTotalAgencyMarkUp((float) parseDouble(String.valueOf(row[2]), 0));
		}
		return hotelResultBean;
	}

	/**
	 * Books the rooms of the request from the inventory. The hotel is the one of the rate key, or
	 * of the hotel code, or of the search session and result index; each room of the room list
	 * takes the room type it names (or else the one of the rate key) and must hold its guests.
	 * The stay is the one of the request, or else the one the rate key was priced for. A room
	 * type is sold for a night only up to its allotment, less the rooms booked here for that
	 * night. A confirmed booking is kept in memory with made-up confirmation numbers; the same
	 * client reference booked again answers the booking already made. Answers are JSON strings;
	 * a refusal answers errorCode and errorMsg.
	 */
	public String hotelBook(HotelBookRequestBean bookRequest) {
		if (bookRequest == null) {
			return HotelInventory.error("REQ", "No booking request was given");
		}
		String clientReference = text(bookRequest.getClientReferenceNumber());
		if (clientReference != null) {
			synchronized (bookings) {
				for (Booking booking : bookings.values()) {
					if (clientReference.equals(booking.clientReference)) {
						LOGGER.info("Hotel booking " + clientReference + " was already made: " + booking.confirmationNo);
						return booking.answer;
					}
				}
			}
		}

		// the hotel, from the rate key first
		String key = text(bookRequest.getRateKey());
		JSONObject hotel = HotelInventory.findHotel(bookRequest.getHotelCode());
		HotelInventory.RateKey rate = HotelInventory.parseRateKey(key, null);
		if (key != null && key.contains("|")) {
			if (rate.hotel == null || rate.room == null) {
				return HotelInventory.error("RKE", "Rate key " + key + " is not known");
			}
			if (hotel != null && !hotel.optString("hotelId").equals(rate.hotel.optString("hotelId"))) {
				return HotelInventory.error("RKE", "Rate key " + key + " is not a rate of hotel " + bookRequest.getHotelCode());
			}
			hotel = rate.hotel;
		}
		if (hotel == null) {
			HotelInventory.Session session = HotelInventory.session(text(bookRequest.getSessionId()));
			hotel = session == null ? null : session.hotel(bookRequest.getResultIndex());
		}
		if (hotel == null) {
			return HotelInventory.error("HNF", "Hotel " + bookRequest.getHotelCode() + " is not offered");
		}
		if (key != null && !key.contains("|")) {
			rate = HotelInventory.parseRateKey(key, hotel);
			if (rate.room == null) {
				return HotelInventory.error("RKE", "Rate key " + key + " is not a rate of " + hotel.optString("name"));
			}
		}

		// the stay: the dates of the request, which must be those the rate was priced for
		HotelInventory.Stay stay;
		if (text(bookRequest.getCheckInDate()) == null && text(bookRequest.getCheckOutDate()) == null && rate.stay.hasDates()) {
			stay = HotelInventory.stay(rate.stay.checkIn.format(HotelInventory.ISO), rate.stay.checkOut.format(HotelInventory.ISO), 0);
		} else {
			stay = HotelInventory.stay(bookRequest.getCheckInDate(), bookRequest.getCheckOutDate(), 0);
			if (rate.stay.hasDates() && stay.hasDates() && (!rate.stay.checkIn.equals(stay.checkIn) || !rate.stay.checkOut.equals(stay.checkOut))) {
				return HotelInventory.error("RKE", "Rate key " + key + " was priced from " + rate.stay.checkIn.format(HotelInventory.DMY) + " to "
						+ rate.stay.checkOut.format(HotelInventory.DMY) + ", not from " + stay.checkIn.format(HotelInventory.DMY) + " to "
						+ stay.checkOut.format(HotelInventory.DMY));
			}
		}

		// the rooms: occupancy, room type and guests of each
		List<JSONObject> types = new ArrayList<JSONObject>();
		String leadGuest = null;
		List<RoomRequestBean> roomList = bookRequest.getRoomList();
		for (int i = 0; roomList != null && i < roomList.size(); i++) {
			RoomRequestBean roomRequest = roomList.get(i);
			if (roomRequest == null) {
				continue;
			}
			String roomCode = text(roomRequest.getRoomTypeCode());
			if (roomCode == null && rate.room != null) {
				roomCode = rate.room.optString("code");
			}
			if (roomCode == null) {
				return HotelInventory.error("REQ", "Room " + (i + 1) + " names no room type");
			}
			JSONObject type = HotelInventory.findRoom(hotel, roomCode);
			if (type == null) {
				return HotelInventory.error("RNF", "Room type " + roomCode + " is not offered by " + hotel.optString("name"));
			}
			int adults = Math.max(1, HotelInventory.toInt(roomRequest.getAdults(), 1));
			int children = Math.max(0, HotelInventory.toInt(roomRequest.getChildren(), 0));
			if (adults > type.optInt("maxAdults", 2) || children > type.optInt("maxChildren", 0)) {
				return HotelInventory.error("OCC", type.optString("name") + " holds at most " + type.optInt("maxAdults", 2) + " adult(s) and "
						+ type.optInt("maxChildren", 0) + " child(ren); room " + (i + 1) + " asks for " + adults + " and " + children);
			}
			if (leadGuest == null) {
				leadGuest = leadGuest(roomRequest.getGuestDetailsList());
			}
			for (int n = 0; n < Math.max(1, roomRequest.getRoomCount()); n++) {
				stay.rooms.add(new int[] { adults, children });
				types.add(type);
			}
		}
		String problem = HotelInventory.stayProblem(stay);
		if (problem != null) {
			return HotelInventory.error("REQ", problem);
		}
		if (leadGuest == null) {
			return HotelInventory.error("GST", "The booking names no lead guest (first and last name)");
		}
		int askedRooms = HotelInventory.toInt(bookRequest.getNoOfRooms(), 0);
		if (askedRooms > 0 && askedRooms != stay.rooms.size()) {
			LOGGER.info("Hotel booking " + clientReference + " asks for " + askedRooms + " room(s) and details " + stay.rooms.size());
		}

		String supplierCode = HotelInventory.supplierCode(hotel);
		String currency = HotelInventory.currency(hotel);
		String answer;
		synchronized (bookings) {
			String full = fullNight(hotel, types, stay);
			if (full != null) {
				return HotelInventory.error("NA", full);
			}
			Booking booking = new Booking();
			do {
				booking.confirmationNo = HotelInventory.newId(supplierCode, 8);
			} while (bookings.containsKey(booking.confirmationNo));
			booking.clientReference = clientReference;
			booking.hotelId = hotel.optString("hotelId");
			booking.checkIn = stay.checkIn;
			booking.checkOut = stay.checkOut;
			for (JSONObject type : types) {
				booking.roomCodes.add(type.optString("code"));
			}

			JSONArray rooms = new JSONArray();
			JSONArray policies = new JSONArray();
			double totalFare = 0;
			double totalTax = 0;
			boolean refundable = true;
			LocalDate deadline = null;
			for (int r = 0; r < types.size(); r++) {
				JSONObject type = types.get(r);
				double base = HotelInventory.roomBase(type, stay);
				double tax = HotelInventory.tax(hotel, base);
				double total = HotelInventory.round(base + tax);
				totalFare += total;
				totalTax += tax;
				JSONObject room = new JSONObject();
				room.put("roomSeqNo", r + 1);
				room.put("roomCode", type.optString("code"));
				room.put("roomName", type.optString("name"));
				room.put("boardType", type.optString("board"));
				room.put("rateCode", HotelInventory.rateCode(type));
				room.put("adults", String.valueOf(stay.rooms.get(r)[0]));
				room.put("children", String.valueOf(stay.rooms.get(r)[1]));
				room.put("roomFare", HotelInventory.money(base));
				room.put("roomTax", HotelInventory.money(tax));
				room.put("total", HotelInventory.money(total));
				room.put("nonRefundable", String.valueOf(!HotelInventory.refundable(type)));
				rooms.put(room);
				policies.put("Room " + (r + 1) + " (" + type.optString("name") + "): " + HotelInventory.policyText(type, stay, total, currency));
				refundable &= HotelInventory.refundable(type);
				LocalDate freeUntil = HotelInventory.freeUntil(type, stay);
				if (freeUntil != null && (deadline == null || freeUntil.isBefore(deadline))) {
					deadline = freeUntil;
				}
			}
			JSONObject json = new JSONObject();
			json.put("bookingStatus", "CONFIRMED");
			json.put("suppConfirmNumber", booking.confirmationNo);
			json.put("confirmationNo", booking.confirmationNo);
			json.put("hotelConfirmNumber", HotelInventory.newId("", 10));
			if (clientReference != null) {
				json.put("clientReferenceNumber", clientReference);
			}
			json.put("serviceProviderCode", supplierCode);
			json.put("hotelCode", HotelInventory.supplierHotelCode(hotel));
			json.put("hotelName", hotel.optString("name"));
			json.put("checkInDate", stay.checkIn.format(HotelInventory.ISO));
			json.put("checkOutDate", stay.checkOut.format(HotelInventory.ISO));
			json.put("nights", stay.nights);
			json.put("noOfRooms", types.size());
			json.put("leadGuest", leadGuest);
			json.put("currencyCode", currency);
			json.put("totalFare", HotelInventory.money(HotelInventory.round(totalFare)));
			json.put("totalTax", HotelInventory.money(HotelInventory.round(totalTax)));
			json.put("hotelRooms", rooms);
			json.put("cancellationPolicy", policies);
			if (refundable && deadline != null) {
				json.put("lastCancelDeadline", deadline.format(HotelInventory.DMY));
			}
			json.put("checkInInstructions", hotel.optString("checkInInstructions"));
			json.put("spclCheckInInstruction", hotel.optString("specialInstructions"));
			json.put("additionalInfo", "Lead guest " + leadGuest + ", " + types.size() + " room(s) for " + stay.nights + " night(s), "
					+ currency + " " + HotelInventory.money(HotelInventory.round(totalFare)) + " in total.");
			json.put("bookingDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			answer = json.toString();
			booking.answer = answer;
			bookings.put(booking.confirmationNo, booking);
			LOGGER.info("Hotel booked: " + hotel.optString("name") + " " + stay.checkIn + " to " + stay.checkOut + " (" + stay.occupancy() + ", "
					+ booking.roomCodes + "), confirmation " + booking.confirmationNo + ", client reference " + clientReference);
		}
		return answer;
	}

	// ---------------------------------------------------------------- bookings

	/**
	 * Why a night of the stay cannot take the rooms asked for, or null when every night can: a
	 * room type sells at most its allotment of rooms a night, less those already booked.
	 */
	private String fullNight(JSONObject hotel, List<JSONObject> types, HotelInventory.Stay stay) {
		Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
		Map<String, JSONObject> byCode = new LinkedHashMap<String, JSONObject>();
		for (JSONObject type : types) {
			String code = type.optString("code");
			wanted.put(code, wanted.containsKey(code) ? wanted.get(code) + 1 : 1);
			byCode.put(code, type);
		}
		String hotelId = hotel.optString("hotelId");
		for (Map.Entry<String, Integer> entry : wanted.entrySet()) {
			JSONObject type = byCode.get(entry.getKey());
			int allotment = type.optInt("allotment", 0);
			for (LocalDate night = stay.checkIn; night.isBefore(stay.checkOut); night = night.plusDays(1)) {
				int left = allotment - roomsTaken(hotelId, entry.getKey(), night);
				if (left < entry.getValue()) {
					return type.optString("name") + " of " + hotel.optString("name") + " has " + Math.max(0, left) + " room(s) left on "
							+ night.format(HotelInventory.DMY) + "; " + entry.getValue() + " were asked for";
				}
			}
		}
		return null;
	}

	/** Rooms of the type booked here for the night. */
	private int roomsTaken(String hotelId, String roomCode, LocalDate night) {
		int taken = 0;
		for (Booking booking : bookings.values()) {
			if (!booking.hotelId.equals(hotelId) || night.isBefore(booking.checkIn) || !night.isBefore(booking.checkOut)) {
				continue;
			}
			for (String code : booking.roomCodes) {
				if (code.equalsIgnoreCase(roomCode)) {
					taken++;
				}
			}
		}
		return taken;
	}

	/** "Title First Last" of the first guest with both names, preferring an adult; null when none has them. */
	private static String leadGuest(List<GuestDetails> guests) {
		GuestDetails lead = null;
		for (int i = 0; guests != null && i < guests.size(); i++) {
			GuestDetails guest = guests.get(i);
			if (guest == null || text(guest.getFirstName()) == null || text(guest.getLastName()) == null) {
				continue;
			}
			if (lead == null || (!"Child".equalsIgnoreCase(guest.getGuestType()) && "Child".equalsIgnoreCase(lead.getGuestType()))) {
				lead = guest;
			}
		}
		if (lead == null) {
			return null;
		}
		String title = text(lead.getTitle());
		return ((title == null ? "" : title + " ") + lead.getFirstName().trim() + " " + lead.getLastName().trim()).trim();
	}

	/** The trimmed text, or null when it is missing, blank or "null". */
	private static String text(String value) {
		if (value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim())) {
			return null;
		}
		return value.trim();
	}

	// ---------------------------------------------------------------- static search

	private List<HotelSatguruModel> staticHotels(HotelSearchReqDataBean searchReqBean) {
		String hotelName = HotelInventory.normal(searchReqBean.getHotelName());
		Double latitude = searchReqBean.getLatitude();
		Double longitude = searchReqBean.getLongitude();
		double radius = parseDouble(searchReqBean.getGeoDistance(), 0);
		boolean byPoint = latitude != null && longitude != null && !(latitude == 0 && longitude == 0);
		List<HotelSatguruModel> hotels = new ArrayList<HotelSatguruModel>();
		for (JSONObject hotel : HotelInventory.hotels()) {
			if (!(byPoint && radius > 0) && !HotelInventory.inCity(hotel, searchReqBean.getCityName(), searchReqBean.getCountryName())) {
				continue;
			}
			if (!hotelName.isEmpty() && !HotelInventory.normal(hotel.optString("name")).contains(hotelName)) {
				continue;
			}
			double distance;
			if (byPoint) {
				distance = distanceKm(latitude, longitude, parseDouble(hotel.optString("latitude"), 0), parseDouble(hotel.optString("longitude"), 0));
				if (radius > 0 && distance > radius) {
					continue;
				}
			} else {
				JSONObject city = HotelInventory.city(hotel);
				distance = distanceKm(city.optDouble("latitude", 0), city.optDouble("longitude", 0),
						parseDouble(hotel.optString("latitude"), 0), parseDouble(hotel.optString("longitude"), 0));
			}
			hotels.add(staticModel(hotel, distance));
		}
		hotels.sort(Comparator.comparing((HotelSatguruModel model) -> Double.valueOf(model.getDistanceFromGeoLocation()))
				.thenComparing(HotelSatguruModel::getHotelName));
		return hotels;
	}

	private HotelSatguruModel staticModel(JSONObject hotel, double distance) {
		JSONObject city = HotelInventory.city(hotel);
		HotelSatguruModel model = new HotelSatguruModel();
		model.setHotelId(hotel.optString("hotelId"));
		model.setHotelName(hotel.optString("name"));
		model.setHotelStarRating(hotel.optString("starRating", "0"));
		model.setHotelDescription(hotel.optString("description"));
		HotelAddressModel address = new HotelAddressModel();
		address.setAddress1(hotel.optString("address"));
		model.setSatguruHotelAddress(new ArrayList<HotelAddressModel>(Collections.singletonList(address)));
		model.setCityId(hotel.optString("cityCode"));
		model.setCityCode(hotel.optString("cityCode"));
		model.setCityName(city.optString("name"));
		model.setLatitude(hotel.optString("latitude"));
		model.setLongitude(hotel.optString("longitude"));
		model.setDistanceFromGeoLocation(HotelInventory.money(distance));
		model.setHotelPhoneNo(hotel.optString("phone"));
		model.setHotelFaxNo(hotel.optString("fax"));
		model.setHotelWebsiteUrl(hotel.optString("website"));
		model.setHotelCheckInTime(hotel.optString("checkInTime"));
		model.setHotelCheckOutTime(hotel.optString("checkOutTime"));
		model.setClarifiId(hotel.optString("hotelId"));
		List<HotelImagesModel> images = new ArrayList<HotelImagesModel>();
		JSONArray imageArray = hotel.optJSONArray("images");
		for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
			HotelImagesModel image = new HotelImagesModel();
			image.setImgSupplierUrl(imageArray.optString(i));
			images.add(image);
		}
		model.setHotelImages(images);
		List<HotelAmenitiesModel> amenities = new ArrayList<HotelAmenitiesModel>();
		JSONArray amenityArray = hotel.optJSONArray("amenities");
		for (int i = 0; amenityArray != null && i < amenityArray.length(); i++) {
			HotelAmenitiesModel amenity = new HotelAmenitiesModel();
			amenity.setAmenitiesName(amenityArray.optString(i));
			amenities.add(amenity);
		}
		model.setHotelAmneties(amenities);
		if (!hotel.optString("recommended").isEmpty()) {
			HotelRecommendationModel recommendation = new HotelRecommendationModel();
			recommendation.setRecommendationName(hotel.optString("recommended"));
			recommendation.setStatus(1);
			model.setHotelRecommendation(recommendation);
		}
		Set<HotelSatMappingModel> mappings = new LinkedHashSet<HotelSatMappingModel>();
		HotelSatMappingModel mapping = new HotelSatMappingModel();
		mapping.setSuppCode(HotelInventory.supplierCode(hotel));
		mapping.setSuppHotelCode(HotelInventory.supplierHotelCode(hotel));
		mappings.add(mapping);
		model.setHotelSatSuppModel(mappings);
		return model;
	}

	// ---------------------------------------------------------------- priced search

	/**
	 * The offers of the inventory for the search: per hotel of the destination whose supplier is
	 * enabled, the cheapest room type that holds every requested room, priced for the stay.
	 */
	private HotelSearchRespDataBean priceSearch(HotelSearchRequestBean reqBean) {
		long start = System.currentTimeMillis();
		HotelSearchRespDataBean respBean = new HotelSearchRespDataBean();
		List<HotelsFareRuleRespBean> offers = new ArrayList<HotelsFareRuleRespBean>();
		respBean.setRespList(offers);
		HotelInventory.Stay stay = stayOf(reqBean);
		String problem = HotelInventory.stayProblem(stay);
		if (problem != null) {
			LOGGER.info("Hotel price search not made: " + problem);
			respBean.setSupplierRespTime("0");
			return respBean;
		}
		Set<String> suppliers = enabledSuppliers(reqBean.getServiceConfigModel());
		String hotelName = HotelInventory.normal(reqBean.getHotelName());
		String city = reqBean.getCityName() != null && !reqBean.getCityName().trim().isEmpty() ? reqBean.getCityName() : reqBean.getCityCode();
		HotelInventory.Session session = HotelInventory.newSession(stay);
		for (JSONObject hotel : HotelInventory.hotels()) {
			String supplierCode = HotelInventory.supplierCode(hotel);
			if (!suppliers.isEmpty() && !suppliers.contains(supplierCode.toUpperCase(Locale.ROOT))) {
				continue;
			}
			if (!HotelInventory.inCity(hotel, city, reqBean.getCountryName())) {
				continue;
			}
			if (!hotelName.isEmpty() && !HotelInventory.normal(hotel.optString("name")).contains(hotelName)) {
				continue;
			}
			List<JSONObject> fitting = HotelInventory.fittingRooms(hotel, stay);
			if (fitting.isEmpty()) {
				continue;
			}
			JSONObject room = HotelInventory.cheapest(hotel, fitting, stay);
			offers.add(offer(hotel, room, fitting.indexOf(room), fitting.size(), stay, session, reqBean));
		}
		respBean.setSupplierRespTime(String.valueOf(System.currentTimeMillis() - start));
		LOGGER.info("Hotel price search " + city + " " + stay.checkIn + " to " + stay.checkOut + " (" + stay.occupancy() + "): "
				+ offers.size() + " offers, session " + session.sessionId);
		return respBean;
	}

	/**
	 * The offer of the hotel's room type for the stay, in the currency the search asks for when
	 * the supplier's set-up holds a rate from the hotel's currency (else in the hotel's own).
	 */
	private HotelsFareRuleRespBean offer(JSONObject hotel, JSONObject room, int typeIndex, int typeCount, HotelInventory.Stay stay,
			HotelInventory.Session session, HotelSearchRequestBean reqBean) {
		String supplierCode = HotelInventory.supplierCode(hotel);
		String currency = HotelInventory.currency(hotel);
		double base = HotelInventory.stayBase(room, stay);
		double tax = HotelInventory.tax(hotel, base);
		double total = HotelInventory.round(base + tax);
		JSONObject city = HotelInventory.city(hotel);
		List<HotelRoomCategoryBean> rooms = new ArrayList<HotelRoomCategoryBean>();
		for (int r = 0; r < stay.rooms.size(); r++) {
			// room indexes run over every room type of every requested room, as the
			// session-based supplier numbers them: room r of type t is r * types + t + 1
			String roomIndex = "TBO".equalsIgnoreCase(supplierCode) ? String.valueOf(r * typeCount + typeIndex + 1) : String.valueOf(r + 1);
			HotelRoomCategoryBean roomBean = HotelInventory.roomBean(hotel, room, stay, stay.rooms.get(r), roomIndex);
			if ("HBD".equalsIgnoreCase(supplierCode)) {
				roomBean.setRateType("RECHECK");
			}
			rooms.add(roomBean);
		}
		HotelsFareRuleRespBean offer = new HotelsFareRuleRespBean();
		offer.setHotelCode(HotelInventory.offerHotelCode(hotel));
		offer.setHotelName(hotel.optString("name"));
		offer.setHotelGroup("");
		offer.setStarRatingCode(hotel.optString("starRating"));
		offer.setDestinationCountry(city.optString("country"));
		offer.setDestinationCity(city.optString("name"));
		offer.setCityCode(hotel.optString("cityCode"));
		offer.setNoOfPax(stay.adults() + stay.children());
		offer.setNoOfRooms(stay.rooms.size());
		offer.setDuration(stay.nights);
		offer.setRoomType(room.optString("name"));
		offer.setRatePlanType(HotelInventory.boardCode(room));
		offer.setBlackoutStartDate("");
		offer.setBlackoutEndDate("");
		offer.setSupplier(supplierCode);
		offer.setSupplierCode(supplierCode);
		ServiceConfigModel config = reqBean.getServiceConfigModel(); // the supplier's search credential, as set up for the agency
		for (int i = 0; config != null && config.getSupplier() != null && i < config.getSupplier().size(); i++) {
			if (config.getSupplier().get(i) != null && supplierCode.equalsIgnoreCase(config.getSupplier().get(i).getSupplierName())) {
				offer.setCredentialId(String.valueOf(config.getSupplier().get(i).getPccId()));
			}
		}
		offer.setSessionId(session.sessionId);
		offer.setResultIndex(session.add(hotel.optString("hotelId")));
		offer.setRoomCode(room.optString("code"));
		offer.setRateKey(HotelInventory.rateKey(hotel, room, stay));
		Double rate = conversionRate(reqBean.getServiceConfigModel(), supplierCode, currency, reqBean.getCurrencyCode());
		String shownCurrency = rate != null ? reqBean.getCurrencyCode() : currency;
		double convertRate = rate != null ? rate.doubleValue() : 1.0;
		offer.setFareFromTo(HotelInventory.round(total * convertRate));
		offer.setSupplierPrice(total);
		offer.setSupplierCurrency(currency);
		offer.setAgencyCurrency(shownCurrency);
		offer.setCurrencyCode(shownCurrency);
		offer.setCurrConvertRate(convertRate);
		offer.setTaxsAmount(HotelInventory.money(tax * convertRate));
		offer.setInclusions(new ArrayList<String>(Collections.singletonList(room.optString("board"))));
		offer.setHotelOption(room.optString("name"));
		if ("GTA".equalsIgnoreCase(supplierCode)) {
			offer.setGtaRoomCode(room.optString("code"));
			offer.setGtaNoOfRooms(String.valueOf(stay.rooms.size()));
		}
		offer.setTotalRoomsAvail(String.valueOf(room.optInt("allotment")));
		offer.setHotelDesc(hotel.optString("description"));
		offer.setRoomAvailStatus("Available");
		offer.setHighligtDetails(hotel.optString("description"));
		offer.setHotelListRoomDetails(rooms);
		offer.setRoomList(new ArrayList<HotelRoomCategoryBean>(rooms));
		return offer;
	}

	/**
	 * Prices the search, applies the rule engine and the agency markup, and gives one result per
	 * hotel, recommended hotels (at most five) first, then by gross price and name.
	 */
	private List<HotelSatguruModel> priceResults(HotelResultsRequestBean resultsReqBean, HotelSearchRequestBean reqBean,
			UserSessionBean userSessionBean, RuleSimulationService ruleSimulationService, AgentService agentServices,
			String allKey, String tenKey) {
		HotelSearchRespDataBean priced = priceSearch(reqBean);
		if (ruleSimulationService != null && !priced.getRespList().isEmpty()) {
			try {
				String nationality = reqBean.getGuestNationality() != null ? reqBean.getGuestNationality() : reqBean.getPaxNationality();
				HotelSearchRespDataBean ruled = ruleSimulationService.applyRuleOnHotelResult(priced, KieSessionService.kieSessHotel, userSessionBean.getCountryId(),
						userSessionBean.getAgentId(), userSessionBean.getBranchId(), null, nationality);
				if (ruled != null && ruled.getRespList() != null && ruled.getRespList().size() == priced.getRespList().size()) {
					ruled.setSupplierRespTime(priced.getSupplierRespTime());
					priced = ruled;
				}
			} catch (Exception e) {
				LOGGER.error("Hotel rules not applied: " + e.getMessage(), e);
			}
		}
		float markup = 0;
		int markupType = 0;
		if (resultsReqBean != null) {
			markup = resultsReqBean.getTotalAgencyMarkUp();
			markupType = resultsReqBean.getMarkUpType();
			if (resultsReqBean.getAgencyMarkup() != null && agentServices != null && userSessionBean.getAgencyCode() != null) {
				try {
					HotelResultsRequestBean withMarkup = fetchAgencyMarkup(resultsReqBean, agentServices, userSessionBean);
					markup = withMarkup.getTotalAgencyMarkUp();
					markupType = withMarkup.getMarkUpType();
				} catch (Exception e) {
					LOGGER.error("Agency markup not applied: " + e.getMessage(), e);
				}
			}
		}
		HotelSearchReqDataBean staticReq = resultsReqBean == null ? null : resultsReqBean.getSearchStaticReqBean();
		if (staticReq == null) {
			staticReq = new HotelSearchReqDataBean();
			staticReq.setCityName(reqBean.getCityName() != null && !reqBean.getCityName().trim().isEmpty() ? reqBean.getCityName() : reqBean.getCityCode());
			staticReq.setCountryName(reqBean.getCountryName());
			staticReq.setHotelName(reqBean.getHotelName());
			staticReq.setLatitude(reqBean.getLatitude());
			staticReq.setLongitude(reqBean.getLongitude());
			staticReq.setGeoDistance(reqBean.getGeoDistance());
		}
		String priceKey = resultsReqBean == null ? null : resultsReqBean.getSuppPriceResultCacheKey();
		String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<HotelSatguruModel> recommended = new ArrayList<HotelSatguruModel>();
		List<HotelSatguruModel> others = new ArrayList<HotelSatguruModel>();
		Set<String> starRatings = new HashSet<String>();
		for (HotelSatguruModel staticModel : staticHotels(staticReq)) {
			HotelSatguruModel best = null;
			for (HotelSatMappingModel mapping : staticModel.getHotelSatSuppModel()) {
				String code = mapping.getSuppHotelCode();
				if (code != null && code.contains(";")) {
					code = code.substring(code.indexOf(';') + 1);
				}
				for (HotelsFareRuleRespBean offer : priced.getRespList()) {
					if (code == null || !code.equalsIgnoreCase(offer.getHotelCode()) || !mapping.getSuppCode().equalsIgnoreCase(offer.getSupplierCode())
							|| offer.getFareFromTo() == null || offer.getFareFromTo() <= 0) {
						continue;
					}
					HotelSatguruModel model = pricedModel(staticModel, offer, markup, markupType, reqBean.getNoOfRooms());
					model.setFILTERED_RESULT_CACHE_KEY(allKey);
					model.setFILTERED_TEN_RESULT_CACHE_KEY(tenKey);
					model.setSUPP_PRICE_RESULT_CACHE_KEY(priceKey);
					model.setSupplierRespTime(priced.getSupplierRespTime());
					model.setTimeString(timeString);
					if (best == null || model.getGrossPrice() < best.getGrossPrice()) {
						best = model;
					}
				}
			}
			if (best == null) {
				continue;
			}
			starRatings.add(best.getHotelStarRating());
			if (best.getHotelRecommendation() != null && best.getHotelRecommendation().getStatus() != 0 && recommended.size() < MAX_RECOMMENDED) {
				recommended.add(best);
			} else {
				others.add(best);
			}
		}
		Comparator<HotelSatguruModel> byPrice = Comparator.comparingDouble(HotelSatguruModel::getGrossPrice).thenComparing(HotelSatguruModel::getHotelName);
		recommended.sort(byPrice);
		others.sort(byPrice);
		List<HotelSatguruModel> results = new ArrayList<HotelSatguruModel>(recommended);
		results.addAll(others);
		if (!results.isEmpty()) {
			results.get(0).setUniqueStarRating(starRatings);
			double min = results.stream().mapToDouble(HotelSatguruModel::getGrossPrice).min().getAsDouble();
			double max = results.stream().mapToDouble(HotelSatguruModel::getGrossPrice).max().getAsDouble();
			for (HotelSatguruModel model : results) {
				model.setMinPrice(min);
				model.setMaxPrice(max);
				model.setCount(results.size());
			}
		}
		return results;
	}

	/** The static hotel with the offer's price: fare, rule amounts and agency markup (type 1 is a percentage). */
	private HotelSatguruModel pricedModel(HotelSatguruModel staticModel, HotelsFareRuleRespBean offer, float markup, int markupType,
			int requestedRooms) {
		HotelSatguruModel model = new HotelSatguruModel();
		model.setHotelId(staticModel.getHotelId());
		model.setHotelName(staticModel.getHotelName());
		model.setHotelStarRating(staticModel.getHotelStarRating());
		model.setHotelDescription(staticModel.getHotelDescription());
		model.setHotelDesc(offer.getHotelDesc());
		model.setSatguruHotelAddress(staticModel.getSatguruHotelAddress());
		model.setCityId(staticModel.getCityId());
		model.setCityName(staticModel.getCityName());
		model.setCityCode(offer.getCityCode());
		model.setLatitude(staticModel.getLatitude());
		model.setLongitude(staticModel.getLongitude());
		model.setDistanceFromGeoLocation(staticModel.getDistanceFromGeoLocation());
		model.setHotelPhoneNo(staticModel.getHotelPhoneNo());
		model.setHotelFaxNo(staticModel.getHotelFaxNo());
		model.setHotelWebsiteUrl(staticModel.getHotelWebsiteUrl());
		model.setHotelCheckInTime(staticModel.getHotelCheckInTime());
		model.setHotelCheckOutTime(staticModel.getHotelCheckOutTime());
		model.setClarifiId(staticModel.getClarifiId());
		model.setHotelImages(staticModel.getHotelImages());
		model.setHotelAmneties(staticModel.getHotelAmneties());
		model.setHotelRecommendation(staticModel.getHotelRecommendation());
		model.setHotelSatSuppModel(staticModel.getHotelSatSuppModel());
		model.setServiceProvider(offer.getSupplier());
		model.setServiceProviderCode(offer.getSupplierCode());
		model.setSessionId(offer.getSessionId());
		model.setResultIndex(offer.getResultIndex());
		model.setCredentialId(offer.getCredentialId());
		model.setRoomCode(offer.getRoomCode());
		model.setRateKey(offer.getRateKey());
		model.setGtaRoomCatId(offer.getRatePlanType());
		model.setGtaRoomCode(offer.getGtaRoomCode());
		model.setGtaNoOfRooms(offer.getGtaNoOfRooms());
		model.setHotelOption(offer.getHotelOption());
		model.setInclusions(offer.getInclusions());
		model.setOffers(offer.getOffers());
		model.setTotalRoomsAvail(offer.getTotalRoomsAvail());
		model.setRoomAvailStatus(offer.getRoomAvailStatus());
		model.setHighlightDetails(offer.getHighligtDetails());
		model.setHotelListRoomDetails(offer.getHotelListRoomDetails());
		model.setRoomDetails(offer.getRoomList());
		model.setRequestedRoomsCount(requestedRooms > 0 ? requestedRooms : offer.getNoOfRooms());
		model.setRoomValidated(false);
		model.setCurrencyCode(offer.getCurrencyCode());
		model.setSupplierCurrency(offer.getSupplierCurrency());
		model.setAgencyCurrency(offer.getAgencyCurrency());
		model.setCurrConvertRate(offer.getCurrConvertRate());
		model.setSupplierPrice(offer.getSupplierPrice());
		model.setOrgFare(String.valueOf(offer.getFareFromTo()));
		model.setTaxsAmount(offer.getTaxsAmount());

		float fare = offer.getFareFromTo().floatValue();
		float t3Price = (float) offer.getT3Price();
		float serviceCharge = offer.getServiceChargePrice() > 0 ? (float) offer.getServiceChargePrice() : 0f;
		float discount = offer.getDiscountPrice() > 0 ? (float) offer.getDiscountPrice() : 0f;
		float totalPrice = fare + t3Price + serviceCharge;
		float agencyMarkup = markup > 0 ? markup : 0f;
		if (markupType == 1) {
			agencyMarkup = (totalPrice - discount) * (agencyMarkup / 100);
		}
		float grossPrice = totalPrice + agencyMarkup - discount;
		float priceWithoutDiscount = fare + t3Price + serviceCharge + agencyMarkup;
		float amountToPay = totalPrice - discount;
		model.setT3Markup(String.valueOf(t3Price));
		model.setDiscountPrice(String.valueOf(discount));
		model.setServiceChargePrice(String.valueOf(serviceCharge));
		model.setPriceWithoutDiscount(priceWithoutDiscount);
		model.setPriceWithoutServiceCharge(priceWithoutDiscount - serviceCharge - discount);
		model.setGrossPriceWithoutMarkup(String.valueOf(grossPrice - t3Price));
		model.setTotalAgencyMarkup(agencyMarkup);
		model.setMarkUpValue(agencyMarkup);
		model.setTotalAmtToPay(amountToPay);
		model.setT3Price(String.valueOf(amountToPay));
		model.setGrossPrice(HotelInventory.round(grossPrice));
		return model;
	}

	private HotelInventory.Stay stayOf(HotelSearchRequestBean reqBean) {
		int nights = reqBean.getNights() > 0 ? reqBean.getNights() : reqBean.getDuration();
		HotelInventory.Stay stay = HotelInventory.stay(reqBean.getCheckInDate(), reqBean.getCheckOutDate(), nights);
		if (stay.checkIn == null && reqBean.getHotelWidget() != null) {
			stay = HotelInventory.stay(reqBean.getHotelWidget().getCheckInDate(), reqBean.getHotelWidget().getCheckOutDate(),
					reqBean.getHotelWidget().getNoOfDays());
		}
		HotelInventory.addRooms(stay, reqBean.getRoomList());
		if (stay.rooms.isEmpty()) {
			HotelInventory.addRooms(stay, reqBean.getHotelWidget());
		}
		if (stay.rooms.isEmpty()) {
			HotelInventory.spreadRooms(stay, reqBean.getNoOfRooms(), HotelInventory.toInt(reqBean.getNumberOfAdults(), 2),
					HotelInventory.toInt(reqBean.getNumberOfChildren(), 0));
		}
		return stay;
	}

	/**
	 * The rate of the supplier's set-up from the hotel's currency into the wanted one; null when
	 * no other currency is wanted or no rate was found for it.
	 */
	private static Double conversionRate(ServiceConfigModel configModel, String supplierCode, String currency, String wanted) {
		if (wanted == null || wanted.trim().isEmpty() || wanted.equalsIgnoreCase(currency) || configModel == null || configModel.getSupplier() == null
				|| (configModel.getCurrencyCode() != null && !wanted.equalsIgnoreCase(configModel.getCurrencyCode()))) {
			return null;
		}
		for (SupplierConfigModal supplier : configModel.getSupplier()) {
			if (supplier != null && supplierCode.equalsIgnoreCase(supplier.getSupplierName()) && currency.equalsIgnoreCase(supplier.getSupplierCurrency())
					&& supplier.isCurrencyRateFound() && supplier.getCurrencyConversionRate() > 0) {
				return supplier.getCurrencyConversionRate();
			}
		}
		return null;
	}

	private static Set<String> enabledSuppliers(ServiceConfigModel configModel) {
		Set<String> suppliers = new HashSet<String>();
		if (configModel != null && configModel.getSupplier() != null) {
			for (SupplierConfigModal supplier : configModel.getSupplier()) {
				if (supplier != null && supplier.getSupplierName() != null) {
					suppliers.add(supplier.getSupplierName().trim().toUpperCase(Locale.ROOT));
				}
			}
		}
		return suppliers;
	}

	// ---------------------------------------------------------------- kept lists

	private String stored(String key, List<HotelSatguruModel> hotelList) {
		JSONObject answer = new JSONObject();
		answer.put("hotelSearchKey", key);
		if (hotelList == null) {
			answer.put("status", "FAILED");
			answer.put("errorMsg", "No hotel list to store");
			return answer.toString();
		}
		keep(key, hotelList);
		answer.put("status", "SUCCESS");
		answer.put("count", hotelList.size());
		return answer.toString();
	}

	private void keep(String key, List<HotelSatguruModel> hotelList) {
		if (key == null || hotelList == null || hotelList.isEmpty()) {
			return;
		}
		ArrayList<HotelSatguruModel> copy = new ArrayList<HotelSatguruModel>(hotelList);
		lists.put(key, new Object[] { copy, Long.valueOf(System.currentTimeMillis()) });
		if (cacheUsable()) {
			try {
				hotelCache.opsForValue().set(key, copy, KEEP_SECONDS, TimeUnit.SECONDS);
			} catch (Exception e) {
				cacheDownUntil = System.currentTimeMillis() + CACHE_RETRY_MILLIS;
				LOGGER.warn("Hotel result list kept in memory only (" + key + "): " + e.getMessage());
			}
		}
	}

	/**
	 * The list kept under the key. While the cache answers, it decides (a key flushed there is
	 * gone); the copy in memory serves only when the cache is missing or down.
	 */
	@SuppressWarnings("unchecked")
	private List<HotelSatguruModel> read(String key) {
		if (cacheUsable()) {
			try {
				Object cached = hotelCache.opsForValue().get(key);
				if (cached instanceof List) {
					return new ArrayList<HotelSatguruModel>((List<HotelSatguruModel>) cached);
				}
				lists.remove(key);
				return null;
			} catch (Exception e) {
				cacheDownUntil = System.currentTimeMillis() + CACHE_RETRY_MILLIS;
				LOGGER.warn("Hotel result list not read from the cache (" + key + "): " + e.getMessage());
			}
		}
		Object[] entry = lists.get(key);
		if (entry != null) {
			if (System.currentTimeMillis() - ((Long) entry[1]).longValue() < KEEP_SECONDS * 1000L) {
				return new ArrayList<HotelSatguruModel>((List<HotelSatguruModel>) entry[0]);
			}
			lists.remove(key);
		}
		return null;
	}

	private boolean cacheUsable() {
		return hotelCache != null && System.currentTimeMillis() >= cacheDownUntil;
	}

	private static List<HotelSatguruModel> first(List<HotelSatguruModel> results) {
		return new ArrayList<HotelSatguruModel>(results.subList(0, Math.min(FIRST_RESULTS, results.size())));
	}

	private static String ownerId(String agentId, String branchId) {
		return agentId != null && !agentId.isEmpty() ? agentId : branchId;
	}

	private static double parseDouble(String text, double fallback) {
		if (text == null || text.trim().isEmpty()) {
			return fallback;
		}
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
