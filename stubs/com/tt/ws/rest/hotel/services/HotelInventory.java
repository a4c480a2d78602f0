// Stand-in helper for the supplier library's hotel connectors: reads stubs/inventory/hotels.json and prices stays from it.
package com.tt.ws.rest.hotel.services;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.model.RoomRequestBean;
import com.ws.services.hotel.bean.HotelRoomCategoryBean;

/**
 * What every hotel connector shares: the inventory, stays (dates and rooms), room prices,
 * cancellation charges, rate keys and the search sessions. A rate key carries the hotel, the
 * room type, the dates and the occupancy, so a connector can price it again without any state:
 * "DEL-88213|KNG|2025-03-10|2025-03-12|2-0,1-1". A search session keeps the stay and the hotels
 * of one price search in memory (the last 500 searches), for the connector that works by
 * session id and result index.
 */
final class HotelInventory {

	private static final Logger LOGGER = Logger.getLogger(HotelInventory.class);

	private static final String INVENTORY_FILE = "/stubs/inventory/hotels.json";
	private static final String INVENTORY_RESOURCE = "/inventory/hotels.json";
	private static final String ID_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final int MAX_SESSIONS = 500;

	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private static final DateTimeFormatter[] DATE_FORMATS = {
			ISO,
			DMY,
			DateTimeFormatter.ofPattern("dd-MM-yyyy"),
			DateTimeFormatter.ofPattern("yyyy/MM/dd"),
			DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH),
			DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH),
			DateTimeFormatter.ofPattern("d/M/yyyy") };

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final Map<String, Session> SESSIONS = Collections.synchronizedMap(
			new LinkedHashMap<String, Session>(64, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Session> eldest) {
					return size() > MAX_SESSIONS;
				}
			});

	private static JSONObject inventory;
	private static long inventoryStamp = -1L;

	private HotelInventory() {
	}

	/** The dates and the rooms (adults, children) of one stay. */
	static final class Stay {
		LocalDate checkIn;
		LocalDate checkOut;
		int nights;
		List<int[]> rooms = new ArrayList<int[]>();

		boolean hasDates() {
			return checkIn != null && checkOut != null && nights > 0;
		}

		int adults() {
			int total = 0;
			for (int[] room : rooms) {
				total += room[0];
			}
			return total;
		}

		int children() {
			int total = 0;
			for (int[] room : rooms) {
				total += room[1];
			}
			return total;
		}

		String occupancy() {
			StringBuilder occupancy = new StringBuilder();
			for (int[] room : rooms) {
				if (occupancy.length() > 0) {
					occupancy.append(',');
				}
				occupancy.append(room[0]).append('-').append(room[1]);
			}
			return occupancy.toString();
		}
	}

	/** One price search: its stay and its hotels, result index n being hotelIds[n - 1]. */
	static final class Session {
		String sessionId;
		Stay stay;
		List<String> hotelIds = new ArrayList<String>();

		synchronized String add(String hotelId) {
			int index = hotelIds.indexOf(hotelId);
			if (index < 0) {
				hotelIds.add(hotelId);
				index = hotelIds.size() - 1;
			}
			return String.valueOf(index + 1);
		}

		synchronized JSONObject hotel(String resultIndex) {
			int index = toInt(resultIndex, 0);
			if (index < 1 || index > hotelIds.size()) {
				return null;
			}
			return findHotel(hotelIds.get(index - 1));
		}
	}

	/** What a rate key says; the parts it lacks stay null. */
	static final class RateKey {
		JSONObject hotel;
		JSONObject room;
		Stay stay;
	}

	/** One step of a cancellation policy: from a date on, a share of the stay is charged. */
	static final class Charge {
		LocalDate from;
		LocalDate to;
		int percent;
		double amount;
	}

	// ---------------------------------------------------------------- inventory

	/** Reads the inventory file again whenever it changes on disk. */
	static synchronized JSONObject load() {
		try {
			File file = new File(System.getProperty("user.dir") + INVENTORY_FILE);
			if (file.isFile()) {
				if (inventory == null || file.lastModified() != inventoryStamp) {
					inventory = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
					inventoryStamp = file.lastModified();
					LOGGER.info("Hotel inventory loaded from " + file.getPath());
				}
				return inventory;
			}
			if (inventory == null) {
				InputStream in = HotelInventory.class.getResourceAsStream(INVENTORY_RESOURCE);
				if (in == null) {
					throw new IllegalStateException("Hotel inventory not found: " + file.getPath());
				}
				try {
					inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				} finally {
					in.close();
				}
			}
			return inventory;
		} catch (Exception e) {
			throw new IllegalStateException("Hotel inventory cannot be read: " + e.getMessage(), e);
		}
	}

	static List<JSONObject> hotels() {
		JSONArray array = load().optJSONArray("hotels");
		List<JSONObject> hotels = new ArrayList<JSONObject>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				hotels.add(array.getJSONObject(i));
			}
		}
		return hotels;
	}

	static JSONObject city(JSONObject hotel) {
		JSONObject cities = load().optJSONObject("cities");
		JSONObject city = cities == null ? null : cities.optJSONObject(hotel.optString("cityCode"));
		return city == null ? new JSONObject() : city;
	}

	static int pageSize() {
		return load().optInt("pageSize", 20);
	}

	static String supplierCode(JSONObject hotel) {
		return hotel.getJSONObject("supplier").getString("code");
	}

	/** The hotel code as the supplier mapping of the portal holds it, e.g. "DXB;CRKP". */
	static String supplierHotelCode(JSONObject hotel) {
		return hotel.getJSONObject("supplier").getString("hotelCode");
	}

	/** The hotel code the supplier prices under: the part after ';' where the mapping has a city prefix. */
	static String offerHotelCode(JSONObject hotel) {
		String code = supplierHotelCode(hotel);
		int semicolon = code.indexOf(';');
		return semicolon >= 0 ? code.substring(semicolon + 1) : code;
	}

	static String currency(JSONObject hotel) {
		return hotel.optString("currency", load().optString("currency", "USD"));
	}

	/**
	 * Finds a hotel by its portal id or its supplier code, as the callers pass either: whole
	 * ("DXB;CRKP", "DEL-88213", "HTL-1001") or only the part after ';' or '-' ("CRKP", "88213").
	 */
	static JSONObject findHotel(String code) {
		if (code == null || code.trim().isEmpty()) {
			return null;
		}
		String wanted = code.trim();
		String wantedTail = tail(wanted);
		for (JSONObject hotel : hotels()) {
			String[] codes = { hotel.optString("hotelId"), supplierHotelCode(hotel) };
			for (String known : codes) {
				if (known.isEmpty()) {
					continue;
				}
				if (known.equalsIgnoreCase(wanted) || tail(known).equalsIgnoreCase(wanted)
						|| (!wantedTail.equals(wanted) && tail(known).equalsIgnoreCase(wantedTail))) {
					return hotel;
				}
			}
		}
		return null;
	}

	static JSONObject findRoom(JSONObject hotel, String roomCode) {
		if (hotel == null || roomCode == null) {
			return null;
		}
		JSONArray rooms = hotel.optJSONArray("rooms");
		for (int i = 0; rooms != null && i < rooms.length(); i++) {
			if (rooms.getJSONObject(i).optString("code").equalsIgnoreCase(roomCode.trim())) {
				return rooms.getJSONObject(i);
			}
		}
		return null;
	}

	private static String tail(String code) {
		int cut = Math.max(code.lastIndexOf(';'), code.lastIndexOf('-'));
		return cut >= 0 && cut < code.length() - 1 ? code.substring(cut + 1) : code;
	}

	/**
	 * Whether the hotel lies in the city (name, other name or city code) and country (name or
	 * code) asked for; an empty city or country asks for none. Commas and case do not count, and
	 * "Delhi" finds "New Delhi".
	 */
	static boolean inCity(JSONObject hotel, String cityName, String countryName) {
		JSONObject city = city(hotel);
		String wantedCity = normal(cityName);
		if (!wantedCity.isEmpty()) {
			if (wantedCity.indexOf(' ') > 0 && cityName.contains(",")) {
				wantedCity = normal(cityName.substring(0, cityName.indexOf(',')));
			}
			List<String> names = new ArrayList<String>();
			names.add(normal(hotel.optString("cityCode")));
			names.add(normal(city.optString("name")));
			JSONArray aliases = city.optJSONArray("aliases");
			for (int i = 0; aliases != null && i < aliases.length(); i++) {
				names.add(normal(aliases.optString(i)));
			}
			if (!matchesAny(wantedCity, names)) {
				return false;
			}
		}
		String wantedCountry = normal(countryName);
		if (!wantedCountry.isEmpty()) {
			List<String> names = new ArrayList<String>();
			names.add(normal(city.optString("country")));
			names.add(normal(city.optString("countryCode")));
			if (!matchesAny(wantedCountry, names)) {
				return false;
			}
		}
		return true;
	}

	private static boolean matchesAny(String wanted, List<String> names) {
		for (String name : names) {
			if (name.isEmpty()) {
				continue;
			}
			if (name.equals(wanted) || (wanted.length() >= 3 && name.length() >= 3 && (name.contains(wanted) || wanted.contains(name)))) {
				return true;
			}
		}
		return false;
	}

	static String normal(String text) {
		return text == null ? "" : text.replace(",", " ").trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}

	// ---------------------------------------------------------------- stays

	static LocalDate parseDate(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String value = text.trim();
		if (value.length() > 10 && value.charAt(4) == '-' && value.charAt(10) == 'T') {
			value = value.substring(0, 10);
		}
		for (DateTimeFormatter format : DATE_FORMATS) {
			try {
				return LocalDate.parse(value, format);
			} catch (DateTimeParseException e) {
				// try the next format
			}
		}
		return null;
	}

	/** A stay from check-in and check-out, or check-in and a number of nights when check-out is missing. */
	static Stay stay(String checkIn, String checkOut, int nights) {
		Stay stay = new Stay();
		stay.checkIn = parseDate(checkIn);
		stay.checkOut = parseDate(checkOut);
		if (stay.checkIn != null && stay.checkOut == null && nights > 0) {
			stay.checkOut = stay.checkIn.plusDays(nights);
		}
		if (stay.checkIn != null && stay.checkOut != null) {
			stay.nights = (int) ChronoUnit.DAYS.between(stay.checkIn, stay.checkOut);
		}
		return stay;
	}

	/** Adds the rooms of the request; a room without adults counts one adult. */
	static void addRooms(Stay stay, List<? extends RoomRequestBean> rooms) {
		if (rooms == null) {
			return;
		}
		for (RoomRequestBean room : rooms) {
			if (room == null) {
				continue;
			}
			int count = Math.max(1, room.getRoomCount());
			for (int i = 0; i < count; i++) {
				stay.rooms.add(new int[] { Math.max(1, toInt(room.getAdults(), 1)), Math.max(0, toInt(room.getChildren(), 0)) });
			}
		}
	}

	/** Adds the rooms of the portal's search widget. */
	static void addRooms(Stay stay, HotelWidget widget) {
		if (widget == null || widget.getHotelWidgetElement() == null) {
			return;
		}
		for (HotelWidgetElement element : widget.getHotelWidgetElement()) {
			int adults = element.getNoOfAdults() == null ? 1 : element.getNoOfAdults().intValue();
			int children = element.getNoOfChilds() == null ? 0 : element.getNoOfChilds().intValue();
			stay.rooms.add(new int[] { Math.max(1, adults), Math.max(0, children) });
		}
	}

	/** Spreads a number of adults and children over a number of rooms, when nothing else tells the rooms. */
	static void spreadRooms(Stay stay, int rooms, int adults, int children) {
		int roomCount = Math.max(1, rooms);
		int adultCount = Math.max(roomCount, adults);
		for (int i = 0; i < roomCount; i++) {
			int roomAdults = adultCount / roomCount + (i < adultCount % roomCount ? 1 : 0);
			int roomChildren = Math.max(0, children) / roomCount + (i < Math.max(0, children) % roomCount ? 1 : 0);
			stay.rooms.add(new int[] { roomAdults, roomChildren });
		}
	}

	/** "2-0,1-1" back into rooms. */
	static void addOccupancy(Stay stay, String occupancy) {
		if (occupancy == null || occupancy.trim().isEmpty()) {
			return;
		}
		for (String room : occupancy.split(",")) {
			String[] parts = room.trim().split("-");
			stay.rooms.add(new int[] { Math.max(1, toInt(parts[0], 1)), parts.length > 1 ? Math.max(0, toInt(parts[1], 0)) : 0 });
		}
	}

	/** Room types of the hotel that hold every room of the stay and have enough rooms left, in inventory order. */
	static List<JSONObject> fittingRooms(JSONObject hotel, Stay stay) {
		List<JSONObject> fitting = new ArrayList<JSONObject>();
		JSONArray rooms = hotel.optJSONArray("rooms");
		for (int i = 0; rooms != null && i < rooms.length(); i++) {
			JSONObject room = rooms.getJSONObject(i);
			if (fits(room, stay)) {
				fitting.add(room);
			}
		}
		return fitting;
	}

	static boolean fits(JSONObject room, Stay stay) {
		if (stay.rooms.isEmpty() || room.optInt("allotment", 0) < stay.rooms.size()) {
			return false;
		}
		for (int[] wanted : stay.rooms) {
			if (wanted[0] > room.optInt("maxAdults", 2) || wanted[1] > room.optInt("maxChildren", 0)) {
				return false;
			}
		}
		return true;
	}

	/** Why a stay cannot be priced, or null when it can. */
	static String stayProblem(Stay stay) {
		if (stay.checkIn == null) {
			return "Check-in date is missing or not a date";
		}
		if (stay.checkOut == null) {
			return "Check-out date is missing or not a date";
		}
		if (stay.checkIn.isBefore(LocalDate.now())) {
			return "Check-in date " + stay.checkIn.format(DMY) + " is in the past";
		}
		if (stay.nights < 1) {
			return "Check-out must come after check-in";
		}
		if (stay.nights > 30) {
			return "A stay may not exceed 30 nights";
		}
		if (stay.rooms.isEmpty()) {
			return "No room was requested";
		}
		return null;
	}

	// ---------------------------------------------------------------- prices

	/** Price of one room of this type for the whole stay, before tax. */
	static double roomBase(JSONObject room, Stay stay) {
		return round(room.optDouble("pricePerNight", 0) * stay.nights);
	}

	static double tax(JSONObject hotel, double base) {
		return round(base * hotel.optDouble("taxPercent", 0) / 100);
	}

	/** Price of the room type for every room of the stay, before tax. */
	static double stayBase(JSONObject room, Stay stay) {
		return round(roomBase(room, stay) * stay.rooms.size());
	}

	static double stayTotal(JSONObject hotel, JSONObject room, Stay stay) {
		double base = stayBase(room, stay);
		return round(base + tax(hotel, base));
	}

	static JSONObject cheapest(JSONObject hotel, List<JSONObject> rooms, Stay stay) {
		JSONObject best = null;
		for (JSONObject room : rooms) {
			if (best == null || stayTotal(hotel, room, stay) < stayTotal(hotel, best, stay)) {
				best = room;
			}
		}
		return best;
	}

	static double round(double value) {
		return Math.round(value * 100.0) / 100.0;
	}

	static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	static String boardCode(JSONObject room) {
		String board = room.optString("board").toLowerCase(Locale.ROOT);
		if (board.startsWith("bed")) {
			return "BB";
		} else if (board.startsWith("half")) {
			return "HB";
		} else if (board.startsWith("full")) {
			return "FB";
		}
		return "RO";
	}

	static String rateCode(JSONObject room) {
		return room.optString("code") + "-" + boardCode(room);
	}

	static boolean refundable(JSONObject room) {
		JSONObject cancellation = room.optJSONObject("cancellation");
		return cancellation != null && cancellation.optBoolean("refundable", false);
	}

	// ---------------------------------------------------------------- cancellation

	/**
	 * The dated steps of the room's cancellation policy for this stay and amount. Before the first
	 * step cancelling is free; a non-refundable rate charges everything from today.
	 */
	static List<Charge> charges(JSONObject room, Stay stay, double amount) {
		List<Charge> charges = new ArrayList<Charge>();
		LocalDate today = LocalDate.now();
		LocalDate end = stay.checkIn == null ? today : stay.checkIn;
		JSONObject cancellation = room.optJSONObject("cancellation");
		if (!refundable(room)) {
			Charge charge = new Charge();
			charge.from = today.isBefore(end) ? today : end;
			charge.to = end;
			charge.percent = 100;
			charge.amount = round(amount);
			charges.add(charge);
			return charges;
		}
		JSONArray rules = cancellation.optJSONArray("rules");
		List<JSONObject> ordered = new ArrayList<JSONObject>();
		for (int i = 0; rules != null && i < rules.length(); i++) {
			ordered.add(rules.getJSONObject(i));
		}
		ordered.sort((first, second) -> Integer.compare(second.optInt("daysBefore"), first.optInt("daysBefore")));
		for (int i = 0; i < ordered.size(); i++) {
			Charge charge = new Charge();
			charge.from = end.minusDays(ordered.get(i).optInt("daysBefore"));
			charge.to = i + 1 < ordered.size() ? end.minusDays(ordered.get(i + 1).optInt("daysBefore") + 1L) : end;
			charge.percent = ordered.get(i).optInt("percent");
			charge.amount = round(amount * charge.percent / 100);
			charges.add(charge);
		}
		return charges;
	}

	/** The last day on which the room can be cancelled free of charge, or null when never. */
	static LocalDate freeUntil(JSONObject room, Stay stay) {
		List<Charge> charges = charges(room, stay, 0);
		if (!refundable(room) || charges.isEmpty()) {
			return refundable(room) ? stay.checkIn : null;
		}
		LocalDate last = charges.get(0).from.minusDays(1);
		return last.isBefore(LocalDate.now()) ? null : last;
	}

	/** One line per charge, e.g. "From 05/03/2025 to 09/03/2025: 30% of the stay (USD 87.00)". */
	static List<String> chargeLines(JSONObject room, Stay stay, double amount, String currency) {
		List<String> lines = new ArrayList<String>();
		for (Charge charge : charges(room, stay, amount)) {
			lines.add("From " + charge.from.format(DMY) + " to " + charge.to.format(DMY) + ": " + charge.percent
					+ "% of the stay (" + currency + " " + money(charge.amount) + ")");
		}
		return lines;
	}

	/** The policy as one text: the hotel's wording, then the dated charges. */
	static String policyText(JSONObject room, Stay stay, double amount, String currency) {
		StringBuilder text = new StringBuilder();
		JSONObject cancellation = room.optJSONObject("cancellation");
		if (cancellation != null && !cancellation.optString("text").isEmpty()) {
			text.append(cancellation.optString("text"));
		}
		if (stay.checkIn != null) {
			LocalDate freeUntil = freeUntil(room, stay);
			if (freeUntil != null && refundable(room)) {
				text.append(" Free cancellation until ").append(freeUntil.format(DMY)).append('.');
			}
			for (String line : chargeLines(room, stay, amount, currency)) {
				text.append(' ').append(line).append('.');
			}
		}
		return text.toString().trim();
	}

	// ---------------------------------------------------------------- rate keys, sessions, ids

	static String rateKey(JSONObject hotel, JSONObject room, Stay stay) {
		return supplierHotelCode(hotel) + "|" + room.optString("code") + "|"
				+ (stay.checkIn == null ? "" : stay.checkIn.format(ISO)) + "|"
				+ (stay.checkOut == null ? "" : stay.checkOut.format(ISO)) + "|" + stay.occupancy();
	}

	/** Reads a rate key; a plain room code is taken as the room type of the hotel given. */
	static RateKey parseRateKey(String key, JSONObject hotel) {
		RateKey rateKey = new RateKey();
		rateKey.hotel = hotel;
		rateKey.stay = new Stay();
		if (key == null || key.trim().isEmpty()) {
			return rateKey;
		}
		String[] parts = key.trim().split("\\|", -1);
		if (parts.length == 1) {
			rateKey.room = findRoom(hotel, parts[0]);
			return rateKey;
		}
		if (rateKey.hotel == null) {
			rateKey.hotel = findHotel(parts[0]);
		}
		rateKey.room = findRoom(rateKey.hotel, parts[1]);
		if (parts.length > 3) {
			rateKey.stay = stay(parts[2], parts[3], 0);
		}
		if (parts.length > 4) {
			addOccupancy(rateKey.stay, parts[4]);
		}
		return rateKey;
	}

	static Session newSession(Stay stay) {
		Session session = new Session();
		session.sessionId = newId("HS", 16);
		session.stay = stay;
		SESSIONS.put(session.sessionId, session);
		return session;
	}

	static Session session(String sessionId) {
		return sessionId == null ? null : SESSIONS.get(sessionId);
	}

	static String newId(String prefix, int length) {
		StringBuilder id = new StringBuilder(prefix == null ? "" : prefix);
		for (int i = 0; i < length; i++) {
			id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
		}
		return id.toString();
	}

	static int toInt(String text, int fallback) {
		if (text == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static String error(String code, String message) {
		JSONObject error = new JSONObject();
		error.put("errorCode", code);
		error.put("errorMsg", message);
		return error.toString();
	}

	// ---------------------------------------------------------------- room answers

	/**
	 * A room type as the suppliers answer it, priced for the given number of rooms: only names of
	 * the supplier room bean, so the answer also reads into HotelRoomCategoryBean.
	 */
	static JSONObject roomJson(JSONObject hotel, JSONObject room, Stay stay, int roomCount, String roomIndex) {
		String currency = currency(hotel);
		double base = round(roomBase(room, stay) * roomCount);
		double tax = tax(hotel, base);
		double total = round(base + tax);
		JSONObject json = new JSONObject();
		json.put("roomIndex", roomIndex);
		json.put("roomCode", room.optString("code"));
		json.put("roomCatId", room.optString("code"));
		json.put("roomName", room.optString("name"));
		json.put("roomType", room.optString("board"));
		json.put("roomDescription", room.optString("description"));
		json.put("rateCode", rateCode(room));
		json.put("rateKey", rateKey(hotel, room, stay));
		json.put("rateType", "BOOKABLE");
		json.put("adults", String.valueOf(stay.adults()));
		json.put("children", String.valueOf(stay.children()));
		json.put("maxAdult", String.valueOf(room.optInt("maxAdults")));
		json.put("maxChildren", String.valueOf(room.optInt("maxChildren")));
		json.put("noOfRooms", String.valueOf(roomCount));
		json.put("noOfAvailRooms", String.valueOf(room.optInt("allotment")));
		json.put("currencyCode", currency);
		json.put("price", money(room.optDouble("pricePerNight", 0)));
		json.put("roomFare", money(base));
		json.put("roomTax", money(tax));
		json.put("total", money(total));
		json.put("nonRefundable", String.valueOf(!refundable(room)));
		json.put("roomOptions", roomOptions(room));
		json.put("allCancellationPolicy", new JSONArray().put(policyText(room, stay, total, currency)));
		return json;
	}

	/** Every room type that holds the stay, each priced for all its rooms, cheapest first, numbered from 1. */
	static JSONArray pricedRooms(JSONObject hotel, Stay stay) {
		List<JSONObject> fitting = fittingRooms(hotel, stay);
		fitting.sort(Comparator.comparingDouble((JSONObject room) -> stayTotal(hotel, room, stay)));
		JSONArray rooms = new JSONArray();
		for (int i = 0; i < fitting.size(); i++) {
			rooms.put(roomJson(hotel, fitting.get(i), stay, stay.rooms.size(), String.valueOf(i + 1)));
		}
		return rooms;
	}

	static List<String> roomOptions(JSONObject room) {
		List<String> options = new ArrayList<String>();
		options.add(room.optString("board"));
		JSONArray amenities = room.optJSONArray("amenities");
		for (int i = 0; amenities != null && i < amenities.length(); i++) {
			options.add(amenities.optString(i));
		}
		return options;
	}

	/** The supplier room bean of one requested room, as the search results carry it. */
	static HotelRoomCategoryBean roomBean(JSONObject hotel, JSONObject room, Stay stay, int[] occupancy, String roomIndex) {
		String currency = currency(hotel);
		double base = roomBase(room, stay);
		double tax = tax(hotel, base);
		double total = round(base + tax);
		HotelRoomCategoryBean bean = new HotelRoomCategoryBean();
		bean.setRoomIndex(roomIndex);
		bean.setRoomCode(room.optString("code"));
		bean.setRoomCatId(room.optString("code"));
		bean.setRoomName(room.optString("name"));
		bean.setRoomType(room.optString("board"));
		bean.setRoomDescription(room.optString("description"));
		bean.setRateCode(rateCode(room));
		bean.setRateKey(rateKey(hotel, room, stay));
		bean.setcChargesCode(supplierHotelCode(hotel) + "|" + room.optString("code"));
		bean.setAdults(String.valueOf(occupancy[0]));
		bean.setChildren(String.valueOf(occupancy[1]));
		bean.setMaxAdult(String.valueOf(room.optInt("maxAdults")));
		bean.setMaxChildren(String.valueOf(room.optInt("maxChildren")));
		bean.setNoOfRooms("1");
		bean.setNoOfAvailRooms(String.valueOf(room.optInt("allotment")));
		bean.setCurrencyCode(currency);
		bean.setPrice(money(room.optDouble("pricePerNight", 0)));
		bean.setRoomFare(money(base));
		bean.setRoomTax(money(tax));
		bean.setTotal(money(total));
		bean.setNonRefundable(String.valueOf(!refundable(room)));
		bean.setRoomOptions(roomOptions(room));
		bean.setAllCancellationPolicy(new ArrayList<String>(Collections.singletonList(policyText(room, stay, total, currency))));
		return bean;
	}
}
