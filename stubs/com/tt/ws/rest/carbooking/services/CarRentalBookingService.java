// Stand-in for the supplier library's car rental booking service: books the cars of stubs/inventory/cars.json under made-up booking ids and keeps the bookings in memory.
package com.tt.ws.rest.carbooking.services;

import com.ws.services.carbooking.bean.CarRentalBookingReqBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * The car supplier's booking calls. A booking names an inventory vehicle, a pick-up and a
 * drop-off location with their dates and times, the driver and the payment method. It is
 * confirmed when the vehicle stands at the pick-up location and may be left at the drop-off
 * location, both times fall within the locations' opening hours, the pick-up lies in the
 * future and before the drop-off, the driver's age suits the vehicle, the pick-up location
 * accepts the payment method, and a unit of the vehicle is free for the whole rental. The
 * price is the vehicle's daily rate for each started day (24 hours) of the rental. Every
 * answer is a JSON object: a confirmed booking carries its made-up "bookingId", a refused one
 * carries "error" and no bookingId.
 */
@Service
public class CarRentalBookingService {

	private static final Logger LOGGER = Logger.getLogger(CarRentalBookingService.class);

	private static final String CONFIRMED = "CONFIRMED";
	private static final String CANCELLED = "CANCELLED";
	private static final String FAILED = "FAILED";
	private static final String REFERENCE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd" };
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final LocalTime DEFAULT_TIME = LocalTime.of(10, 0);

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Booking> bookings = new ConcurrentHashMap<String, Booking>();

	/** A booking as the supplier keeps it. */
	private static class Booking {
		String bookingId;
		String status;
		String vehicleId;
		LocalDateTime pickUp;
		LocalDateTime dropOff;
		JSONObject answer;
	}

	/** Books the car of the request; see the class comment for the checks and the answer. */
	public synchronized String getMakeBookingResp(CarRentalBookingReqBean carRentalBookingReqBean) {
		try {
			if (carRentalBookingReqBean == null) {
				return refused("no booking request");
			}
			JSONObject inv = CarRentalInfoService.loadInventory();
			JSONObject vehicle = CarRentalInfoService.findById(inv.optJSONArray("vehicles"), "vehicleId", carRentalBookingReqBean.getVehicleId());
			if (vehicle == null) {
				return refused("unknown vehicle " + carRentalBookingReqBean.getVehicleId());
			}
			JSONObject pickUpLocation = CarRentalInfoService.findById(inv.optJSONArray("locations"), "id", carRentalBookingReqBean.getPickUpLocId());
			String dropOffId = isBlank(carRentalBookingReqBean.getDropOffLocId()) ? carRentalBookingReqBean.getPickUpLocId()
					: carRentalBookingReqBean.getDropOffLocId();
			JSONObject dropOffLocation = CarRentalInfoService.findById(inv.optJSONArray("locations"), "id", dropOffId);
			if (pickUpLocation == null || dropOffLocation == null) {
				return refused("unknown pick-up or drop-off location");
			}
			if (!CarRentalInfoService.contains(vehicle.optJSONArray("locations"), pickUpLocation.optString("id"))) {
				return refused(vehicle.optString("name") + " is not offered at " + pickUpLocation.optString("name"));
			}
			boolean sameLocation = pickUpLocation.optString("id").equalsIgnoreCase(dropOffLocation.optString("id"));
			if (!sameLocation && !CarRentalInfoService.contains(vehicle.optJSONArray("oneWayTo"), dropOffLocation.optString("id"))) {
				return refused(vehicle.optString("name") + " cannot be dropped off at " + dropOffLocation.optString("name"));
			}
			LocalDateTime pickUp = dateTime(carRentalBookingReqBean.getPickUpDate(), carRentalBookingReqBean.getPickUpTime());
			LocalDateTime dropOff = dateTime(carRentalBookingReqBean.getDropOffDate(), carRentalBookingReqBean.getDropOffTime());
			if (pickUp == null || dropOff == null) {
				return refused("pick-up and drop-off dates are required");
			}
			if (!pickUp.isAfter(LocalDateTime.now())) {
				return refused("pick-up time has passed");
			}
			if (!dropOff.isAfter(pickUp)) {
				return refused("drop-off must come after pick-up");
			}
			if (!isOpen(pickUpLocation, pickUp.toLocalTime()) || !isOpen(dropOffLocation, dropOff.toLocalTime())) {
				return refused("a location is closed at the time asked");
			}
			int age = carRentalBookingReqBean.getDriverAge();
			if (age < vehicle.optInt("minDriverAge", 18) || age > vehicle.optInt("maxDriverAge", 99)) {
				return refused("the driver must be " + vehicle.optInt("minDriverAge", 18) + " to " + vehicle.optInt("maxDriverAge", 99)
						+ " years old for " + vehicle.optString("name"));
			}
			if (isBlank(carRentalBookingReqBean.getDriverFirstName()) || isBlank(carRentalBookingReqBean.getDriverLastName())) {
				return refused("the driver's name is required");
			}
			if (!CarRentalInfoService.contains(pickUpLocation.optJSONArray("paymentMethods"), carRentalBookingReqBean.getPaymentMethodId())) {
				return refused("payment method " + carRentalBookingReqBean.getPaymentMethodId() + " is not accepted at " + pickUpLocation.optString("name"));
			}
			int taken = 0;
			for (Booking booking : bookings.values()) {
				if (CONFIRMED.equals(booking.status) && booking.vehicleId.equalsIgnoreCase(vehicle.optString("vehicleId"))
						&& booking.pickUp.isBefore(dropOff) && pickUp.isBefore(booking.dropOff)) {
					taken++;
				}
			}
			if (taken >= vehicle.optInt("units", 1)) {
				return refused(vehicle.optString("name") + " is not available for these dates");
			}
			long minutes = ChronoUnit.MINUTES.between(pickUp, dropOff);
			long days = Math.max(1L, (minutes + 24 * 60 - 1) / (24 * 60));
			double total = new BigDecimal(vehicle.optDouble("dailyRate", 0.0) * days).setScale(2, RoundingMode.HALF_UP).doubleValue();

			Booking booking = new Booking();
			booking.bookingId = newBookingId();
			booking.status = CONFIRMED;
			booking.vehicleId = vehicle.optString("vehicleId");
			booking.pickUp = pickUp;
			booking.dropOff = dropOff;
			JSONObject answer = new JSONObject();
			answer.put("bookingId", booking.bookingId);
			answer.put("status", CONFIRMED);
			answer.put("supplierName", inv.optString("supplierName"));
			answer.put("vehicleId", booking.vehicleId);
			answer.put("vehicleName", vehicle.optString("name"));
			answer.put("pickUpLocId", pickUpLocation.optString("id"));
			answer.put("pickUpLocName", pickUpLocation.optString("name"));
			answer.put("dropOffLocId", dropOffLocation.optString("id"));
			answer.put("dropOffLocName", dropOffLocation.optString("name"));
			answer.put("pickUpDateTime", pickUp.format(DATE_TIME));
			answer.put("dropOffDateTime", dropOff.format(DATE_TIME));
			answer.put("rentalDays", days);
			answer.put("dailyRate", vehicle.optDouble("dailyRate", 0.0));
			answer.put("totalPrice", total);
			answer.put("currency", inv.optString("currency"));
			answer.put("driverName", (isBlank(carRentalBookingReqBean.getDriverTitle()) ? "" : carRentalBookingReqBean.getDriverTitle().trim() + " ")
					+ carRentalBookingReqBean.getDriverFirstName().trim() + " " + carRentalBookingReqBean.getDriverLastName().trim());
			answer.put("driverEmail", carRentalBookingReqBean.getDriverEmail());
			answer.put("paymentMethodId", carRentalBookingReqBean.getPaymentMethodId());
			answer.put("agencyCode", carRentalBookingReqBean.getAgencyCode());
			booking.answer = answer;
			bookings.put(booking.bookingId, booking);
			LOGGER.info("Car booking " + booking.bookingId + " confirmed: " + booking.vehicleId + " from " + answer.optString("pickUpLocId") + " "
					+ answer.optString("pickUpDateTime") + " to " + answer.optString("dropOffLocId") + " " + answer.optString("dropOffDateTime") + ", "
					+ total + " " + answer.optString("currency"));
			return answer.toString();
		} catch (Exception e) {
			LOGGER.error("Car booking failed: " + e.getMessage(), e);
			return refused(e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}

	/**
	 * Cancels a confirmed booking and frees its car. Answers the booking id with status
	 * CANCELLED (also for a booking cancelled before), or status FAILED with an error for an
	 * unknown booking id.
	 */
	public synchronized String cancelBooking(String bookingId) {
		Booking booking = bookingId != null ? bookings.get(bookingId.trim()) : null;
		if (booking == null) {
			return refused("unknown booking " + bookingId);
		}
		booking.status = CANCELLED;
		booking.answer.put("status", CANCELLED);
		JSONObject answer = new JSONObject();
		answer.put("bookingId", booking.bookingId);
		answer.put("status", CANCELLED);
		LOGGER.info("Car booking " + booking.bookingId + " cancelled");
		return answer.toString();
	}

	private static String refused(String reason) {
		LOGGER.info("Car booking refused: " + reason);
		JSONObject answer = new JSONObject();
		answer.put("status", FAILED);
		answer.put("error", reason);
		return answer.toString();
	}

	private static boolean isOpen(JSONObject location, LocalTime time) {
		try {
			LocalTime open = LocalTime.parse(location.optString("open", "00:00"));
			LocalTime close = LocalTime.parse(location.optString("close", "23:59"));
			return !time.isBefore(open) && !time.isAfter(close);
		} catch (Exception e) {
			return true;
		}
	}

	private static LocalDateTime dateTime(String date, String time) {
		LocalDate day = null;
		if (date != null && !date.trim().isEmpty()) {
			String text = date.trim().length() > 10 ? date.trim().substring(0, 10) : date.trim();
			for (String pattern : DATE_PATTERNS) {
				try {
					day = LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
					break;
				} catch (Exception e) {
					// try the next pattern
				}
			}
		}
		if (day == null) {
			return null;
		}
		LocalTime at = DEFAULT_TIME;
		if (time != null && !time.trim().isEmpty()) {
			String[] parts = time.trim().split(":");
			try {
				at = LocalTime.of(Integer.parseInt(parts[0].trim()), parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
			} catch (Exception e) {
				return null;
			}
		}
		return LocalDateTime.of(day, at);
	}

	private String newBookingId() {
		String id;
		do {
			StringBuilder text = new StringBuilder("CR");
			for (int i = 0; i < 8; i++) {
				text.append(REFERENCE_CHARACTERS.charAt(random.nextInt(REFERENCE_CHARACTERS.length())));
			}
			id = text.toString();
		} while (bookings.containsKey(id));
		return id;
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
