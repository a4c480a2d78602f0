package com.tt.satguruportal.car.util;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.car.model.CarWidget;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.ws.payment.bean.PaymentRequest;
import com.ws.services.carbooking.bean.CarBookingRequestBean;
import com.ws.services.carbooking.bean.CarRentalBookingReqBean;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.context.MessageSource;

/**
 * Car helpers: reading the car booking bean back from its JSON and building the supplier's
 * payment method and booking requests from it.
 */
public class CarUtil {

	private static final String LOGGEDUSER = "LOGGEDIN_USER";

	private CarUtil() {
	}

	/**
	 * Reads a car booking bean from its JSON. Properties the bean does not know are skipped, and
	 * those it marks as ignored (surcharge, selected extras) stay unset for the caller to fill. A
	 * null text or a failed read gives null.
	 */
	public static CarBookingBean convertJsonIntoObject(String json) {
		CarBookingBean carBookingBean = null;
		try {
			if (json != null && !json.isEmpty()) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				carBookingBean = mapper.readValue(json, CarBookingBean.class);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return carBookingBean;
	}

	/**
	 * Request for the payment methods the pick-up location of the booking accepts. The caller
	 * adds the service configuration; the agency code of the session is set here and may be
	 * replaced by the caller.
	 */
	public static CarBookingRequestBean prepareCarPaymentMethodList(String carsWidgetStr, HttpServletRequest request, BookingRequestBean bookingBean,
			ResultBean paymentResultBean, PaymentRequest paymentRequest, MessageSource messageSource) {
		CarBookingRequestBean carBookingRequestBean = new CarBookingRequestBean();
		try {
			CarBookingBean carBookingBean = getCarBookingBean(carsWidgetStr, bookingBean);
			CarWidget carWidget = getCarWidget(carBookingBean);
			carBookingRequestBean.setAgencyCode(getAgencyCode(request));
			if (carBookingBean != null) {
				carBookingRequestBean.setPickUpLocId(getPickUpLocId(carBookingBean, carWidget));
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return carBookingRequestBean;
	}

	/**
	 * Booking request for the supplier: the vehicle, the pick-up and drop-off locations, dates
	 * and times, the driver, and as payment method the card type the caller matched to the
	 * supplier's methods. The caller adds the service configuration and the agency code.
	 */
	public static CarRentalBookingReqBean prepareCarPaymentReq(String carsWidgetStr, HttpServletRequest request, BookingRequestBean bookingBean,
			ResultBean paymentResultBean, PaymentRequest paymentRequest, MessageSource messageSource) {
		CarRentalBookingReqBean carRentalBookingReqBean = new CarRentalBookingReqBean();
		try {
			carRentalBookingReqBean.setAgencyCode(getAgencyCode(request));
			CarBookingBean carBookingBean = getCarBookingBean(carsWidgetStr, bookingBean);
			if (carBookingBean == null) {
				return carRentalBookingReqBean;
			}
			CarWidget carWidget = getCarWidget(carBookingBean);

			carRentalBookingReqBean.setVehicleId(carBookingBean.getVehicleId());
			carRentalBookingReqBean.setPickUpLocId(getPickUpLocId(carBookingBean, carWidget));
			carRentalBookingReqBean.setDropOffLocId(firstNonEmpty(carBookingBean.getDropupid(), carBookingBean.getDropLocation(),
					carWidget != null ? carWidget.getDropOffLocId() : null, carBookingBean.getDropOffLoc()));

			carRentalBookingReqBean.setPickUpDate(firstNonEmpty(joinDate(carBookingBean.getPuYear(), carBookingBean.getPuMonth(), carBookingBean.getPuDay()),
					carBookingBean.getPudate(), carWidget != null ? carWidget.getPickUpDate() : null));
			carRentalBookingReqBean.setPickUpTime(firstNonEmpty(carBookingBean.getPickUpTime(), joinTime(carBookingBean.getPuHour(), carBookingBean.getPuMinute()),
					carWidget != null ? carWidget.getPickUpTime() : null));
			carRentalBookingReqBean.setDropOffDate(firstNonEmpty(joinDate(carBookingBean.getDoYear(), carBookingBean.getDoMonth(), carBookingBean.getDoDay()),
					carBookingBean.getDodate(), carWidget != null ? carWidget.getDropOffDate() : null));
			carRentalBookingReqBean.setDropOffTime(firstNonEmpty(carBookingBean.getDropOffTime(), joinTime(carBookingBean.getDoHour(), carBookingBean.getDoMinute()),
					carWidget != null ? carWidget.getDropOffTime() : null));

			carRentalBookingReqBean.setDriverTitle(carBookingBean.getTitle());
			carRentalBookingReqBean.setDriverFirstName(carBookingBean.getFname());
			carRentalBookingReqBean.setDriverLastName(carBookingBean.getLname());
			carRentalBookingReqBean.setDriverEmail(carBookingBean.getEmailid());
			carRentalBookingReqBean.setDriverAge(parseInt(firstNonEmpty(carBookingBean.getAge(), carWidget != null ? carWidget.getDriverAge() : null)));

			if (paymentRequest != null) {
				carRentalBookingReqBean.setPaymentMethodId(paymentRequest.getCardType());
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return carRentalBookingReqBean;
	}

	/** The bean of the JSON, or the booking's own car bean when the JSON cannot be read. */
	private static CarBookingBean getCarBookingBean(String carsWidgetStr, BookingRequestBean bookingBean) {
		CarBookingBean carBookingBean = convertJsonIntoObject(carsWidgetStr);
		if (carBookingBean == null && bookingBean != null) {
			carBookingBean = bookingBean.getCarBookingBean();
		}
		return carBookingBean;
	}

	/** Search widget kept with the booking (request bean or widget JSON), or null. */
	private static CarWidget getCarWidget(CarBookingBean carBookingBean) {
		if (carBookingBean == null) {
			return null;
		}
		String widgetJson = firstNonEmpty(carBookingBean.getRequestBean(), carBookingBean.getCarWidgetJson());
		if (widgetJson == null || !widgetJson.trim().startsWith("{")) {
			return null;
		}
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			return mapper.readValue(widgetJson, CarWidget.class);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return null;
	}

	private static String getPickUpLocId(CarBookingBean carBookingBean, CarWidget carWidget) {
		return firstNonEmpty(carBookingBean.getPickupid(), carBookingBean.getPickupLocationId(),
				carWidget != null ? carWidget.getPickUpLocId() : null, carBookingBean.getPickUpLoc());
	}

	/** Agency code of the logged in user, or the branch code for a branch user; null without one. */
	private static String getAgencyCode(HttpServletRequest request) {
		if (request == null || request.getSession(false) == null) {
			return null;
		}
		Object sessionUser = request.getSession(false).getAttribute(LOGGEDUSER);
		if (sessionUser instanceof UserSessionBean) {
			UserSessionBean userSessionBean = (UserSessionBean) sessionUser;
			return userSessionBean.getAgencyCode() != null ? userSessionBean.getAgencyCode() : userSessionBean.getBranchCode();
		}
		return null;
	}

	/** yyyy-MM-dd from its parts, or null when a part is missing. */
	private static String joinDate(String year, String month, String day) {
		if (isEmpty(year) || isEmpty(month) || isEmpty(day)) {
			return null;
		}
		return year.trim() + "-" + twoDigits(month) + "-" + twoDigits(day);
	}

	/** HH:mm from its parts, or null when the hour is missing. */
	private static String joinTime(String hour, String minute) {
		if (isEmpty(hour)) {
			return null;
		}
		return twoDigits(hour) + ":" + (isEmpty(minute) ? "00" : twoDigits(minute));
	}

	private static String twoDigits(String value) {
		String trimmed = value.trim();
		return trimmed.length() == 1 ? "0" + trimmed : trimmed;
	}

	private static int parseInt(String value) {
		try {
			return value != null ? Integer.parseInt(value.trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String firstNonEmpty(String... values) {
		for (String value : values) {
			if (!isEmpty(value)) {
				return value;
			}
		}
		return null;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
	}
}
