/*
 * Ties car bookings to the agent order model shared with flights: the reference created when the
 * car row is saved is also written onto the order's newest car product reference, and the payment
 * and invoice steps find that product reference again by comparing booking references without
 * regard to case. A caller first saves the booking, receives the ids and the reference in a
 * ResultBean and carries them on the CarBookingBean; the outcome, payment, invoice and mail
 * methods then read the order and the car back by those values. The mail methods share one path: a
 * details table from makeBookingTable, wrapped in the voucher template by makeMailContent, then
 * addressed by sendToDriver or directly. The service holds no state beyond its injected managers,
 * and the static helpers at the end treat null, blank and the text "null" alike.
 */
package com.tt.satguruportal.car.service;

import com.tt.nc.user.model.User;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.manager.CarManager;
import com.tt.satguruportal.car.model.CarBookExtraModel;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookPaxModel;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.staff.manager.StaffManager;
import com.tt.ws.rest.carbooking.services.CarRentalBookingService;
import com.tt.ws.rest.facts.controller.FactWSRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Service for car bookings: saves a booking against an agent order before payment, records the
 * payment and booking outcome, cancels the booking an amendment replaces, raises the accounting
 * invoice and sends the confirmation, failure and invoice mails. Every public method catches
 * its own exceptions and reports failure through its return value.
 */
@Service
public class CarService {

	private static final String LOGGEDUSER = "LOGGEDIN_USER";
	/**
	 * Session attribute holding the BookingRequestBean; cancelCarOldBooking reads the car bean
	 * from it.
	 */
	private static final String BOOKINGBEAN = "bookingRequestBean";

	/** Order and product type of a car booking on the agent order. */
	private static final int CAR_PRODUCT = 2;
	/** Car booking statuses: new, booked, failed and cancelled. */
	private static final int CAR_NEW = 0;
	private static final int CAR_BOOKED = 2;
	private static final int CAR_FAILED = 4;
	private static final int CAR_CANCELLED = 8;

	/**
	 * Inline style placed on both cells of every row that appendRow writes.
	 */
	private static final String TD_STYLE = "style='padding: 8px; font-size: 13px; border-bottom: 1px solid rgb(221, 221, 221);'";

	@Autowired
	private CarManager carManager;

	@Autowired
	private FlightBookingManager flightBookingManager;

	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired
	private GeoLocationManager geoLocationManager;

	@Autowired
	private StaffManager staffManager;

	/**
	 * Supplier client; in this class it is used only to cancel replaced bookings by confirmation
	 * number.
	 */
	@Autowired
	private CarRentalBookingService carRentalBookService;

	@Autowired
	private EmailSenderService emailSenderService;

	/**
	 * Source of the sender address under the smtp.userName key; it is also handed to the
	 * accounting request.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Saves the car booking (status 0, with its driver and chosen extras) against an agent order.
	 * With a previous order id and a non-null bookingViaSearch on the bean, the car joins that
	 * order and its total grows by the car's amount; otherwise a new order is created. The result
	 * holds the car row id (integer), the order row id (integer 2), the order id (string), the car
	 * booking reference (string 2), the order currency (string 3) and the amount to pay (double).
	 * Any exception sets iserror and leaves the car id 0.
	 */
	public ResultBean saveBookedCarData(CarBookingBean carBookingBean, UserSessionBean userSessionBean, HttpServletRequest request) {
		ResultBean resultBean = new ResultBean();
		try {
			// Computed once, so the order total (or its increase) and the car row's amount to pay
			// carry the same rounded figure.
			double amountToPay = getAmountToPay(carBookingBean);
			// A null request leaves bookedFrom null, which makes addProductRef record a new
			// order's reference with bookedFrom 0.
			String bookedFrom = request != null ? (String) request.getSession().getAttribute("BOOKED_FROM") : null;
			AgentOrderModal agentOrderModal;
			int agentOrderModalId;
			String previousOrderId = carBookingBean.getCarPreviousOrderId();
			// An order id alone is not enough: without bookingViaSearch the car still gets a new
			// order of its own.
			if (previousOrderId != null && !previousOrderId.isEmpty() && carBookingBean.getBookingViaSearch() != null) {
				List<AgentOrderModal> orders = carManager.fetchAgentOrderByOrderId(previousOrderId);
				// An empty result throws here, and the catch turns that into iserror with car id
				// 0.
				agentOrderModal = orders.get(0);
				agentOrderModal.setLastModTime(new Date());
				agentOrderModal.setLastUpdatedBy(userSessionBean.getUserId());
				// The existing order total grows by this car's amount; the order currency stays as
				// it was.
				agentOrderModal.setOrderTotal(agentOrderModal.getOrderTotal() + amountToPay);
				// Passing true records the new reference with bookedFrom 1 and the login user,
				// whatever bookedFrom holds.
				addProductRef(agentOrderModal, userSessionBean, bookedFrom, true);
				// The order and its new product reference are saved before the reload below.
				flightBookingManager.updateAgentModal(agentOrderModal);
				agentOrderModalId = agentOrderModal.getContentId();
			} else {
				AgentOrderModal agentProcessModal = processAgentDetail(carBookingBean, userSessionBean, amountToPay, bookedFrom);
				// The value returned by the save is taken as the new order's row id.
				agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);
			}
			// Reloaded in both branches, so the steps below work on the persisted order with its
			// stored order id and product references.
			agentOrderModal = geoLocationManager.fetchObjectById(agentOrderModalId, AgentOrderModal.class);

			// The car row takes its order id, agency id and fallback currency from this reloaded
			// order.
			CarBookModel carBookModel = makeCarBookModel(carBookingBean, userSessionBean, agentOrderModal, amountToPay);
			Integer id = carManager.saveCarBookingDB(carBookModel);

			// the newest car reference of the order gets the booking reference
			Set<AgentOrderProductRef> productRefs = agentOrderModal.getAgentOrderProductRef();
			// The reference addProductRef just added has the highest sequence of the whole order,
			// because it took the maximum plus one, so it is the one picked here.
			AgentOrderProductRef carRef = getLatestCarRef(productRefs);
			if (carRef != null) {
				carRef.setBookingRefNo(carBookModel.getBookingRef());
				// A second update of the order is needed because the booking reference only exists
				// after makeCarBookModel generated it.
				flightBookingManager.updateAgentModal(agentOrderModal);
			}

			// A null id from the save is reported as 0.
			resultBean.setResultInteger(id != null ? id : 0);
			resultBean.setResultInteger2(agentOrderModalId);
			resultBean.setResultString(agentOrderModal.getOrderId());
			resultBean.setResultString2(carBookModel.getBookingRef());
			resultBean.setResultString3(agentOrderModal.getOrderCurrency());
			resultBean.setResultDouble(amountToPay);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(122, e);
		}
		return resultBean;
	}

	/**
	 * Records the outcome after payment and booking. A booked car (booking id from the supplier)
	 * leaves the car at status 2 and the order booked; otherwise the car and the order are set to
	 * failed (4) and a log note tells why. An amendment keeps the car status its flow wrote. The
	 * car's product reference gets the payment transaction id.
	 */
	public ResultBean saveAndUpdateCarMapping(CarBookingBean carBookingBean) {
		ResultBean resultBean = new ResultBean();
		try {
			// Booked needs both the flag and a non-empty supplier booking id; if either is missing
			// the booking counts as failed.
			boolean booked = carBookingBean.isCarBooked() && carBookingBean.getBookingid() != null && !carBookingBean.getBookingid().isEmpty();
			// Any flow name containing "Amendment" counts, compared case-sensitively.
			boolean amendment = carBookingBean.getFlowName() != null && carBookingBean.getFlowName().contains("Amendment");
			// A null reference skips the car row update instead of updating by null, and
			// amendments skip it so the status their own flow wrote remains.
			if (!booked && !amendment && carBookingBean.getCarBookingRef() != null) {
				carManager.updateStatus1(carBookingBean.getCarBookingRef());
			}

			// With no order found, only the car row update above has happened, and the method
			// still reports success.
			AgentOrderModal agentOrder = geoLocationManager.fetchObjectById(carBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
			if (agentOrder != null) {
				// For an amendment the isCarBooked flag is not required; a non-empty supplier
				// booking id alone counts as booked.
				boolean amendmentBooked = amendment && carBookingBean.getBookingid() != null && !carBookingBean.getBookingid().isEmpty();
				// The agent booking status and the order status always take the same value, 2 or
				// 4.
				if (booked || amendmentBooked) {
					agentOrder.setAgentBookingStatus(CAR_BOOKED);
					agentOrder.setOrderStatus(CAR_BOOKED);
				} else {
					agentOrder.setAgentBookingStatus(CAR_FAILED);
					agentOrder.setOrderStatus(CAR_FAILED);
				}
				agentOrder.setLastModTime(new Date());
				// The gateway response's transaction id is preferred over the bean's own; with
				// neither, an empty string is stored instead of null.
				String transactionId = carBookingBean.getPaymentResponse() != null ? carBookingBean.getPaymentResponse().getTransactionID()
						: carBookingBean.getTransactionId();
				if (agentOrder.getAgentOrderProductRef() != null) {
					for (AgentOrderProductRef productRef : agentOrder.getAgentOrderProductRef()) {
						// Only car references carrying this booking's reference are touched, so
						// other products on a shared order keep their transaction ids.
						if (productRef != null && productRef.getProductType() == CAR_PRODUCT && productRef.getBookingRefNo() != null
								&& productRef.getBookingRefNo().equalsIgnoreCase(carBookingBean.getCarBookingRef())) {
							productRef.setTransactionId(transactionId != null ? transactionId : "");
						}
					}
				}
				// Statuses and transaction ids are saved together before any failure note is
				// added.
				carManager.updateAgentOrderStatus(agentOrder);

				if (!booked && !amendmentBooked) {
					String reason;
					// A payment response that reports failure is blamed first; otherwise,
					// including when there was no payment response at all, the supplier's error
					// text is used, which is empty unless the booking answer is a JSON object with
					// an error field.
					if (carBookingBean.getPaymentResponse() != null && !carBookingBean.getPaymentResponse().isSuccess()) {
						reason = "Payment has been Failed due to :: " + carBookingBean.getPaymentResponse().getResultExplanation();
					} else {
						reason = "Booking has been failed from service provider :: " + getSupplierError(carBookingBean.getBookingResponse());
					}
					// The order's last note fixes the sequence of the new one; makeLogNote starts
					// at 1 when there is none.
					AgentOrderLogNotes lastNote = myBookingManager.fetchAgentObjectById(agentOrder.getContentId());
					myBookingManager.sendLogNotes(makeLogNote(lastNote, agentOrder, reason));
				}
			}
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(122, e);
		}
		return resultBean;
	}

	/**
	 * Records a received payment on the order: the car's product reference gets the gateway
	 * transaction id and the order its modification time. A null order changes nothing.
	 */
	public void updateAgentModalStatus(AgentOrderModal agentOrder, BookingRequestBean bookingBean) {
		try {
			// Missing inputs return without any update, and exceptions are only logged, so the
			// caller has no signal that nothing was saved.
			if (agentOrder == null || bookingBean == null || bookingBean.getCarBookingBean() == null) {
				return;
			}
			CarBookingBean carBookingBean = bookingBean.getCarBookingBean();
			if (agentOrder.getAgentOrderProductRef() != null) {
				for (AgentOrderProductRef productRef : agentOrder.getAgentOrderProductRef()) {
					if (productRef != null && productRef.getProductType() == CAR_PRODUCT && productRef.getBookingRefNo() != null
							&& productRef.getBookingRefNo().equalsIgnoreCase(carBookingBean.getCarBookingRef())) {
						// Unlike saveAndUpdateCarMapping, a null bean transaction id is written as
						// null here, not as an empty string.
						productRef.setTransactionId(carBookingBean.getTransactionId());
					}
				}
			}
			agentOrder.setLastModTime(new Date());
			carManager.updateAgentOrderStatus(agentOrder);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
	}

	/**
	 * Cancels, with the supplier, the booking that an amendment replaces. The order amended is the
	 * previous order of the car booking request kept in the session, or else the session's order
	 * id; the bookings replaced are its booked (status 2) cars other than the new one, which the
	 * amendment flow has already set to 20. Each one the supplier cancels is set to cancelled (8).
	 * Answers "Cancelled", "Cancellation Failed" when a supplier refused, or "" when there was
	 * nothing to cancel.
	 */
	public String cancelCarOldBooking(HttpServletRequest request) {
		String cancellationStatus = "";
		try {
			// Passing false keeps this call from creating a session; without an existing one there
			// is nothing to cancel.
			HttpSession session = request.getSession(false);
			if (session == null) {
				return cancellationStatus;
			}
			Object sessionBean = session.getAttribute(BOOKINGBEAN);
			// Any other attribute type gives a null bean; currentBookingRef then stays null and no
			// booked car of the order is excluded below.
			CarBookingBean carBookingBean = sessionBean instanceof BookingRequestBean ? ((BookingRequestBean) sessionBean).getCarBookingBean() : null;
			String currentBookingRef = carBookingBean != null ? carBookingBean.getCarBookingRef() : null;
			String previousOrderId = carBookingBean != null ? carBookingBean.getCarPreviousOrderId() : null;
			// notEmpty also treats the text "null" as missing, so such an id falls back to the
			// session's orderId when that is a String.
			if (!notEmpty(previousOrderId) && session.getAttribute("orderId") instanceof String) {
				previousOrderId = (String) session.getAttribute("orderId");
			}
			if (!notEmpty(previousOrderId)) {
				return cancellationStatus;
			}
			List<CarBookModel> oldBookings = carManager.fetchCarBookDetailByOrderId(previousOrderId);
			if (oldBookings == null) {
				return cancellationStatus;
			}
			boolean allCancelled = true;
			boolean anyCancelled = false;
			for (CarBookModel oldBooking : oldBookings) {
				// Skips cars that are not booked (status 2), cars without a reference, and the new
				// booking itself, compared without regard to case.
				if (oldBooking.getBookingStatus() != CAR_BOOKED || oldBooking.getBookingRef() == null
						|| oldBooking.getBookingRef().equalsIgnoreCase(currentBookingRef)) {
					continue;
				}
				// The supplier is addressed by its own confirmation number, not by the portal's
				// booking reference.
				String answer = carRentalBookService.cancelBooking(oldBooking.getSuppConfirmationNo());
				TTPortalLog.info(122, "[CarService][cancelCarOldBooking][" + oldBooking.getBookingRef() + "] supplier answer::" + answer);
				// A null or empty answer becomes an empty object whose missing status counts as a
				// refusal; text that is not JSON throws, ends the loop and gives "Cancellation
				// Failed".
				JSONObject answerJson = answer != null && !answer.isEmpty() ? new JSONObject(answer) : new JSONObject();
				// Only the status "CANCELLED", in any case, counts; any other status leaves the
				// car at booked.
				if ("CANCELLED".equalsIgnoreCase(answerJson.optString("status"))) {
					carManager.cancelOldBookingStatus(oldBooking.getBookingRef(), CAR_CANCELLED);
					anyCancelled = true;
				} else {
					allCancelled = false;
				}
			}
			// Worked cases: two cars both cancelled give "Cancelled"; one cancelled and one
			// refused give "Cancellation Failed"; no candidate cars leave both flags untouched and
			// the answer stays "".
			if (!allCancelled) {
				cancellationStatus = "Cancellation Failed";
			} else if (anyCancelled) {
				cancellationStatus = "Cancelled";
			}
		} catch (Exception e) {
			cancellationStatus = "Cancellation Failed";
			TTPortalLog.printStackTrace(122, e);
		}
		return cancellationStatus;
	}

	/**
	 * Rental terms of the booked car as an HTML list. Terms the supplier sent as a JSON object
	 * (name to text) come first; then the terms the supplier gave with the offer: cancellation,
	 * fuel policy, mileage, damage and theft excess and any special offer. The car model is used
	 * for the car's name when the bean has none.
	 */
	public String getCancilationPolicyFromSupplier(String supplierTermsJson, CarBookModel carBookModel, UserSessionBean userSessionBean,
			HttpServletRequest request, CarBookingBean carBookingBean) {
		StringBuilder terms = new StringBuilder();
		try {
			List<String> termList = new ArrayList<String>();
			// A JSON array or plain text is skipped rather than failing the whole list.
			if (supplierTermsJson != null && supplierTermsJson.trim().startsWith("{")) {
				JSONObject termsJson = new JSONObject(supplierTermsJson);
				// org.json keeps keys in a hash map, so these terms need not come out in the
				// supplier's order.
				Iterator<String> keys = termsJson.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Key and value are escaped here because the list items are later written
					// around them without any further escaping.
					termList.add(FlightHelperUtil.escapeHtml(key) + ": " + FlightHelperUtil.escapeHtml(termsJson.optString(key)));
				}
			}
			if (carBookingBean != null) {
				// The bean's name comes first and the saved car's name second, each only when it
				// passes notEmpty.
				String carName = notEmpty(carBookingBean.getName()) ? carBookingBean.getName()
						: carBookModel != null ? carBookModel.getCarName() : null;
				if (notEmpty(carName)) {
					termList.add("Vehicle: " + FlightHelperUtil.escapeHtml(carName));
				}
				// The field is text: "true" in any case gives the fixed 48-hour sentence, any
				// other non-blank value is quoted as given, and blank or missing gives the generic
				// line.
				if ("true".equalsIgnoreCase(carBookingBean.getFreeCancellation())) {
					termList.add("Free cancellation up to 48 hours before pick-up.");
				} else if (notEmpty(carBookingBean.getFreeCancellation())) {
					termList.add("Cancellation: " + FlightHelperUtil.escapeHtml(carBookingBean.getFreeCancellation()));
				} else {
					termList.add("Cancellation charges apply as per the supplier's terms.");
				}
				if (notEmpty(carBookingBean.getFuelPolicyType())) {
					termList.add("Fuel policy: " + FlightHelperUtil.escapeHtml(carBookingBean.getFuelPolicyType()));
				}
				if ("true".equalsIgnoreCase(carBookingBean.getUnlimitedMileage())) {
					termList.add("Unlimited mileage.");
				} else if (notEmpty(carBookingBean.getUnlimitedMileage()) && !"false".equalsIgnoreCase(carBookingBean.getUnlimitedMileage())) {
					termList.add("Mileage: " + FlightHelperUtil.escapeHtml(carBookingBean.getUnlimitedMileage()));
				}
				if (notEmpty(carBookingBean.getDamageExcessAmt())) {
					// Excess amounts are printed as given, prefixed by the supplier base currency,
					// which may be blank.
					termList.add("Damage excess: " + FlightHelperUtil.escapeHtml(valueOrEmpty(carBookingBean.getBaseCurrency())) + " "
							+ FlightHelperUtil.escapeHtml(carBookingBean.getDamageExcessAmt()));
				}
				if (notEmpty(carBookingBean.getTheftAccessAmount())) {
					termList.add("Theft excess: " + FlightHelperUtil.escapeHtml(valueOrEmpty(carBookingBean.getBaseCurrency())) + " "
							+ FlightHelperUtil.escapeHtml(carBookingBean.getTheftAccessAmount()));
				}
				if (notEmpty(carBookingBean.getSpecialOfferText())) {
					termList.add(FlightHelperUtil.escapeHtml(carBookingBean.getSpecialOfferText()));
				}
			}
			// Added even when the bean is null; only an exception before the list is written
			// leaves the result an empty string.
			termList.add("The main driver must show a valid driving licence and a credit card in his or her name at pick-up.");
			terms.append("<ul>");
			for (String term : termList) {
				// Outside text was escaped when each term was built; the fixed sentences go in as
				// they are.
				terms.append("<li>").append(term).append("</li>");
			}
			terms.append("</ul>");
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return terms.toString();
	}

	/**
	 * Sends the booking confirmation to the driver, with the agent and the agency in blind copy.
	 * True when the mail went out.
	 */
	public boolean sendMailOfCarBooking(BookingRequestBean bookingBean, UserSessionBean userSessionBean, HttpServletRequest request,
			String rentalTermsAndConditions) {
		boolean isMailSent = false;
		try {
			CarBookingBean carBookingBean = bookingBean.getCarBookingBean();
			// Null when the reference is blank or no row is found; the table and the driver
			// lookups then fall back to the bean.
			CarBookModel carBookModel = getCarBookModel(carBookingBean);
			StringBuilder body = new StringBuilder();
			body.append("Your car is booked. Please find the details below.");
			body.append(makeBookingTable(carBookingBean, carBookModel, true));
			// The terms text is inserted as HTML without escaping.
			if (rentalTermsAndConditions != null && !rentalTermsAndConditions.isEmpty()) {
				body.append("<h3>Rental terms</h3>").append(rentalTermsAndConditions);
			}
			MessageBean messageBean = new MessageBean();
			// valueOrEmpty keeps a null reference from showing as "null" in the subject.
			messageBean.setSubject("Car Booking Confirmation - " + valueOrEmpty(carBookingBean.getCarBookingRef()));
			messageBean.setMsgText(makeMailContent(request, getDriverName(carBookingBean, carBookModel), body.toString(), userSessionBean));
			// A null booking bean or car bean throws earlier, and the catch reports false.
			isMailSent = sendToDriver(messageBean, carBookingBean, carBookModel, userSessionBean);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return isMailSent;
	}

	/**
	 * Sends the driver, with the agent and the agency in blind copy, the news that the car could
	 * not be booked. True when the mail went out.
	 */
	public boolean sendMailOfCarFailed(BookingRequestBean bookingBean, UserSessionBean userSessionBean, HttpServletRequest request,
			String rentalTermsAndConditions) {
		boolean isMailSent = false;
		try {
			CarBookingBean carBookingBean = bookingBean.getCarBookingBean();
			CarBookModel carBookModel = getCarBookModel(carBookingBean);
			StringBuilder body = new StringBuilder();
			body.append("Sorry, we could not book the car below");
			// The supplier's error is shown after the apology only when the booking answer is a
			// JSON object carrying a non-empty error field.
			String supplierError = getSupplierError(carBookingBean.getBookingResponse());
			if (!supplierError.isEmpty()) {
				body.append(": ").append(FlightHelperUtil.escapeHtml(supplierError));
			}
			body.append(". Please contact your branch; any amount paid will be refunded.");
			// false leaves the total out of the failure mail.
			body.append(makeBookingTable(carBookingBean, carBookModel, false));
			MessageBean messageBean = new MessageBean();
			messageBean.setSubject("Car Booking Failed - " + valueOrEmpty(carBookingBean.getCarBookingRef()));
			messageBean.setMsgText(makeMailContent(request, getDriverName(carBookingBean, carBookModel), body.toString(), userSessionBean));
			isMailSent = sendToDriver(messageBean, carBookingBean, carBookModel, userSessionBean);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return isMailSent;
	}

	/**
	 * Raises the accounting invoice of the booked car of the order whose reference matches
	 * (ignoring case), or else of its first booked car. The order and the car's product
	 * reference are marked pending (flag 3) before the request and get the invoice number and
	 * link (flag 1) or the refusal (flag 2) after it. Answers the invoice number, or "" when none
	 * was issued.
	 */
	public String fetchCarFactInvoice(String orderId, String bookingReference) {
		String invoiceId = "";
		// Shared prefix for every log line of this call, so one order and reference can be traced.
		String logStr = "[CarService][fetchCarFactInvoice][" + orderId + "][" + bookingReference + "]";
		try {
			// Only the first order returned for this id is used.
			List<AgentOrderModal> agentOrderModals = carManager.fetchAgentOrderByOrderId(orderId);
			List<CarBookModel> carBookings = carManager.fetchCarBookDetailByOrderId(orderId);
			if (agentOrderModals == null || agentOrderModals.isEmpty() || carBookings == null || carBookings.isEmpty()) {
				TTPortalLog.info(122, logStr + " no order or car booking found");
				return invoiceId;
			}
			AgentOrderModal agentOrderModal = agentOrderModals.get(0);
			CarBookModel carBook = null;
			for (CarBookModel carBookModel : carBookings) {
				// Keeps the first booked car until one matches the reference, and each later match
				// replaces it. Example: booked cars A and B with reference "b" pick B; with
				// reference "X" they pick A.
				if (carBookModel.getBookingStatus() == CAR_BOOKED && (carBook == null
						|| (bookingReference != null && bookingReference.equalsIgnoreCase(carBookModel.getBookingRef())))) {
					carBook = carBookModel;
				}
			}
			if (carBook == null) {
				TTPortalLog.info(122, logStr + " no booked car to invoice");
				return invoiceId;
			}
			AgentOrderProductRef carRef = null;
			if (agentOrderModal.getAgentOrderProductRef() != null) {
				for (AgentOrderProductRef productRef : agentOrderModal.getAgentOrderProductRef()) {
					// Both sides are trimmed and case is ignored; when several references match,
					// the last one met wins.
					if (productRef.getBookingRefNo() != null && productRef.getBookingRefNo().trim().equalsIgnoreCase(carBook.getBookingRef().trim())) {
						carRef = productRef;
					}
				}
			}
			// An invoice already recorded on the product reference is returned at once, so a
			// repeated call sends no second request.
			if (carRef != null && carRef.getFactInvoiceNo() != null && !carRef.getFactInvoiceNo().isEmpty()) {
				return carRef.getFactInvoiceNo();
			}

			// This millisecond value becomes the request's TransactionId and is also stored on the
			// order and on the product reference.
			Long currentTime = System.currentTimeMillis();
			// The row id is prefixed to the reference with its hyphens removed. Example: id 57 and
			// reference "AB-12" give "57AB12".
			String posObjectId = carBook.getId() + carBook.getBookingRef().replaceAll("-", "");
			JSONObject outerInnObject = new JSONObject();
			outerInnObject.put("AutoInvoice", "1");
			outerInnObject.put("SourceChannel", "3");
			outerInnObject.put("TransactionId", currentTime);
			outerInnObject.put("pos_object_id", posObjectId);
			// append wraps the order entry in a JSON array under MASTER, even though it holds a
			// single entry.
			outerInnObject.append("MASTER", getCarOrderJson(carBook, agentOrderModal, getTransaction(orderId, carBook.getBookingRef())));
			JSONObject mainOuterObject = new JSONObject();
			mainOuterObject.put("DataSet", outerInnObject);
			TTPortalLog.info(122, logStr + " Invoice Fact Json Request:" + mainOuterObject.toString());

			agentOrderModal.setPosObjectId(posObjectId);
			agentOrderModal.setTransactionId(currentTime);
			// Flag 3 is saved before the call goes out, so a request that never answers leaves the
			// order marked pending.
			agentOrderModal.setFactWsCommFlag(3);
			if (carRef != null) {
				carRef.setPosObjectId(posObjectId);
				carRef.setPosTransactionId(String.valueOf(currentTime));
				carRef.setFactWsCommFlag(3);
			}
			carManager.updateAgentOrderStatus(agentOrderModal);

			String response = new FactWSRequestUtil().handleRequestHttp(mainOuterObject.toString(), "invoice", messageSource);
			TTPortalLog.info(122, logStr + " Invoice Fact Json Response:" + response);
			// An empty answer, or one without a Response object, leaves flag 3 in place and
			// returns "".
			if (response != null && !response.isEmpty()) {
				JSONObject responseJson = new JSONObject(response);
				JSONObject responseObject = responseJson.optJSONObject("Response");
				if (responseObject != null) {
					String responseCode = responseObject.optString("ResponseCode");
					String responseMessage = responseObject.optString("ResponseMessage");
					// Success needs code "200" and the message "Success" in any case; anything
					// else stores the message in the link field with flag 2.
					if ("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)) {
						invoiceId = responseObject.optString("InvoiceId");
						agentOrderModal.setFactsInvoiceNo(invoiceId);
						agentOrderModal.setFactsInvoiceLink(responseObject.optString("PrintUrl"));
						agentOrderModal.setFactWsCommFlag(1);
						if (carRef != null) {
							carRef.setFactInvoiceNo(invoiceId);
							carRef.setFactInvoiceLink(responseObject.optString("PrintUrl"));
							carRef.setFactWsCommFlag(1);
						}
					} else {
						agentOrderModal.setFactsInvoiceLink(responseMessage);
						agentOrderModal.setFactsInvoiceNo("");
						agentOrderModal.setFactWsCommFlag(2);
						if (carRef != null) {
							carRef.setFactInvoiceLink(responseMessage);
							carRef.setFactInvoiceNo("");
							carRef.setFactWsCommFlag(2);
						}
					}
					// One update saves the outcome for both the order and its product reference.
					carManager.updateAgentOrderStatus(agentOrderModal);
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return invoiceId;
	}

	/**
	 * Sends the invoice of the booked car to the booking user, with the agency in copy. True when
	 * the mail went out.
	 */
	public boolean sendCarInvoiceMail(BookingRequestBean bookingBean, HttpServletRequest request, UserSessionBean userSessionBean, String factInvoice) {
		boolean isMailSent = false;
		try {
			CarBookingBean carBookingBean = bookingBean.getCarBookingBean();
			CarBookModel carBookModel = getCarBookModel(carBookingBean);
			// The booking user's name and e-mail are preferred; the session's agent name and
			// e-mail are the fallback when the user is not found.
			User bookingUser = staffManager.getUserById(userSessionBean.getUserId());
			OrganizationModel orgModel = carManager.getOrgnizationFromId(getOrgCode(userSessionBean));

			// The booking request's time zone, else the server default, decides how the booking
			// date reads.
			String timeZone = bookingBean.getTimeZone() != null ? bookingBean.getTimeZone() : TimeZone.getDefault().getID();
			SimpleDateFormat bookingDateFormat = new SimpleDateFormat("EEE, dd MMM yy, hh:mm a");
			bookingDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

			StringBuilder body = new StringBuilder();
			body.append("Please find below the invoice of your car booking.");
			body.append("<table>");
			appendRow(body, "Invoice no.", factInvoice);
			appendRow(body, "Order", carBookModel != null ? carBookModel.getOrderId() : carBookingBean.getAgentOrderRef());
			// Without a saved creation time, the current time is shown as the booking date.
			appendRow(body, "Booking date", carBookModel != null && carBookModel.getCreationTime() != null
					? bookingDateFormat.format(carBookModel.getCreationTime()) : bookingDateFormat.format(new Date()));
			// The billed-to rows appear only when the organisation was found.
			if (orgModel != null) {
				appendRow(body, "Billed to", userSessionBean.getAgencyName());
				appendRow(body, "Address", orgModel.getAddress());
				appendRow(body, "Phone", orgModel.getPhone());
			}
			if (bookingUser != null) {
				appendRow(body, "Booked by", (valueOrEmpty(bookingUser.getFirstName()) + " " + valueOrEmpty(bookingUser.getLastName())).trim());
			}
			body.append("</table>");
			body.append(makeBookingTable(carBookingBean, carBookModel, true));

			MessageBean messageBean = new MessageBean();
			// Example: invoice "INV9" and reference "R1" give "Car Booking Invoice INV9 - R1"; a
			// blank invoice drops the number and its space.
			messageBean.setSubject("Car Booking Invoice" + (notEmpty(factInvoice) ? " " + factInvoice : "") + " - "
					+ valueOrEmpty(carBookingBean.getCarBookingRef()));
			String contactName = bookingUser != null ? bookingUser.getFirstName() : userSessionBean.getAgentName();
			messageBean.setMsgText(makeMailContent(request, contactName, body.toString(), userSessionBean));
			// The user's address is used only when it passes notEmpty; otherwise the session
			// e-mail is used.
			String toEmail = bookingUser != null && notEmpty(bookingUser.getEmail()) ? bookingUser.getEmail() : userSessionBean.getEmail();
			messageBean.setToAddr(new String[] { toEmail });
			String agencyEmail = getOrgEmail(orgModel);
			// The agency is copied only when its address differs from the recipient's, ignoring
			// case.
			if (notEmpty(agencyEmail) && !agencyEmail.equalsIgnoreCase(toEmail)) {
				messageBean.setCcAddr(new String[] { agencyEmail });
			}
			messageBean.setFromAddr(messageSource.getMessage("smtp.userName", null, null, null));
			isMailSent = emailSenderService.sendMail(messageBean);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return isMailSent;
	}

	/** New car order with its driver as customer and one car product reference. */
	private AgentOrderModal processAgentDetail(CarBookingBean carBookingBean, UserSessionBean sessionBean, double orderTotal, String bookedFrom)
			throws Exception {
		AgentOrderModal agentOrderModal = new AgentOrderModal();
		// The first entry of the session's agency details JSON is a positional array, and the
		// fields below are read from it by position.
		org.json.JSONArray newJsonArray = new org.json.JSONArray(sessionBean.getAgencyDetailsJson()).getJSONArray(0);
		String agencyCode = sessionBean.getAgencyCode();
		Object agencyNameObj = null;
		Object agencyIdobj = null;
		// Agency name and id are read only for an agency login; otherwise both stay null.
		if (agencyCode != null) {
			agencyNameObj = newJsonArray.opt(1);
			agencyIdobj = newJsonArray.opt(9);
		}
		Object branchNameObj = newJsonArray.opt(3);
		Object branchIdobj = newJsonArray.opt(10);
		// Whitespace is removed and at most three characters are kept. Example: "Blue Sky Tours"
		// becomes "BlueSkyTours" and then "Blu".
		String agencyName = agencyNameObj != null ? String.valueOf(agencyNameObj).replaceAll("\\s", "") : "";
		String branchName = branchNameObj != null ? String.valueOf(branchNameObj).replaceAll("\\s", "") : "";
		String agencySub = agencyName.length() > 3 ? agencyName.substring(0, 3) : agencyName;
		String branchSub = branchName.length() > 3 ? branchName.substring(0, 3) : branchName;
		String orderId;
		// Example: agency code "AG1" with agency part "Blu" and branch part "Cen" draws from the
		// counter "AG1BluCenORD", giving that text followed by the next number, upper-cased below.
		if (agencyCode != null) {
			orderId = generateId(agencyCode + agencySub, branchSub + "ORD");
		} else {
			orderId = generateId(sessionBean.getBranchCode(), branchSub + "ORD");
		}
		// A positive login user id is preferred as the creator; the session user id is the
		// fallback and is also recorded as the last updater and the manager.
		agentOrderModal.setCreatedBy(sessionBean.getLoginUserId() > 0 ? sessionBean.getLoginUserId() : sessionBean.getUserId());
		agentOrderModal.setCreationTime(new Date());
		agentOrderModal.setLastUpdatedBy(sessionBean.getUserId());
		agentOrderModal.setLastModTime(new Date());
		agentOrderModal.setOrderCurrency(notEmpty(carBookingBean.getAgencyCurrency()) ? carBookingBean.getAgencyCurrency() : sessionBean.getAgencyCurrency());
		agentOrderModal.setOrderTotal(orderTotal);
		// String.valueOf turns a missing id into the text "null", which getCarOrderJson later
		// treats as no agency id.
		agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
		agentOrderModal.setBranchId(String.valueOf(branchIdobj));
		agentOrderModal.setFactsId("1");
		agentOrderModal.setFactsInvoiceLink("wwww");
		agentOrderModal.setFactsInvoiceNo("CAR");
		// generateId returns null when the counter call fails, and the order id then stays null.
		agentOrderModal.setOrderId(orderId != null ? orderId.toUpperCase() : orderId);
		// The order starts with status 0 and agent booking status 1 until saveAndUpdateCarMapping
		// sets both to 2 or 4.
		agentOrderModal.setOrderStatus(0);
		agentOrderModal.setAgentManagerId(sessionBean.getUserId());
		agentOrderModal.setAgentBookingStatus(1);
		agentOrderModal.setOrderType(CAR_PRODUCT);

		List<AgentOrderCustomerModal> customers = new ArrayList<AgentOrderCustomerModal>();
		AgentOrderCustomerModal customer = new AgentOrderCustomerModal();
		customer.setAgentModal(agentOrderModal);
		customer.setCustomerSeq(1);
		customer.setTitle(CommonPortalUtil.calTitleEnum(carBookingBean.getTitle()));
		customer.setFirstName(carBookingBean.getFname());
		customer.setLastName(carBookingBean.getLname());
		customer.setAddress(carBookingBean.getAddress());
		customer.setCity(carBookingBean.getCity());
		customer.setCountry(carBookingBean.getCountry());
		customer.setMobileNo(carBookingBean.getMobilenumber());
		customer.setEmailId(carBookingBean.getEmailid());
		customer.setIdentityNo(valueOrEmpty(carBookingBean.getNationalId()));
		customer.setTravellerId(carBookingBean.getTravellerId());
		customer.setCustomerRefId(carBookingBean.getTravellerId());
		customer.setCorporateId(carBookingBean.getCompanyId());
		customer.setCompanyName(valueOrEmpty(carBookingBean.getCompanyName()));
		// Customer type is 1 when a company id passes notEmpty, else 0; the traveller id also
		// serves as the customer reference.
		customer.setCustomerType(notEmpty(carBookingBean.getCompanyId()) ? 1 : 0);
		customers.add(customer);
		agentOrderModal.setAgentOrderCustomerModals(customers);

		// Starts from an empty mutable set, so addProductRef gives this first car sequence 1.
		agentOrderModal.setAgentOrderProductRef(new HashSet<AgentOrderProductRef>());
		addProductRef(agentOrderModal, sessionBean, bookedFrom, false);
		return agentOrderModal;
	}

	/**
	 * Adds a car product reference to the order, one sequence after the highest one. A booking
	 * from the mid office (bookedFrom "TTNCNewFBooking", or any booking added to an existing
	 * order) is recorded as such with the login user.
	 */
	private void addProductRef(AgentOrderModal agentOrderModal, UserSessionBean sessionBean, String bookedFrom, boolean toExistingOrder) {
		Set<AgentOrderProductRef> productRefs = agentOrderModal.getAgentOrderProductRef();
		// A missing set is replaced here and written back onto the order at the end.
		if (productRefs == null) {
			productRefs = new HashSet<AgentOrderProductRef>();
		}
		int seq = 0;
		// The maximum runs over every product reference of the order, not only cars, so a car
		// added to an order whose flight holds sequence 1 gets 2.
		for (AgentOrderProductRef productRef : productRefs) {
			if (productRef.getSequence() > seq) {
				seq = productRef.getSequence();
			}
		}
		AgentOrderProductRef pRef = new AgentOrderProductRef();
		pRef.setAgentModal(agentOrderModal);
		pRef.setOrderType(CAR_PRODUCT);
		pRef.setProductType(CAR_PRODUCT);
		pRef.setSequence(seq + 1);
		if (toExistingOrder || "TTNCNewFBooking".equalsIgnoreCase(bookedFrom)) {
			pRef.setBookedFrom(1);
			pRef.setCreatedBy(sessionBean.getLoginUserId());
		} else {
			pRef.setBookedFrom(0);
			pRef.setCreatedBy(sessionBean.getUserId());
		}
		pRef.setCreationTime(new Date());
		productRefs.add(pRef);
		agentOrderModal.setAgentOrderProductRef(productRefs);
	}

	/**
	 * Car product reference with the highest sequence, or null when there is none; null entries
	 * are skipped, and on equal sequences the first one met in the set's order is kept.
	 */
	private static AgentOrderProductRef getLatestCarRef(Set<AgentOrderProductRef> productRefs) {
		AgentOrderProductRef carRef = null;
		if (productRefs != null) {
			for (AgentOrderProductRef productRef : productRefs) {
				if (productRef != null && productRef.getProductType() == CAR_PRODUCT && (carRef == null || productRef.getSequence() > carRef.getSequence())) {
					carRef = productRef;
				}
			}
		}
		return carRef;
	}

	/** Car booking row (status 0) with its driver and the extras chosen. */
	private CarBookModel makeCarBookModel(CarBookingBean carBookingBean, UserSessionBean sessionBean, AgentOrderModal agentOrderModal,
			double amountToPay) {
		// Reference drawn from the shared counter under prefix "C3" and suffix "CR-F"; the driver
		// row and every extra row copy it.
		String bookingRef = generateId("C3", "CR-F");
		CarBookModel carBookModel = new CarBookModel();
		carBookModel.setBookingRef(bookingRef);
		carBookModel.setOrderId(agentOrderModal.getOrderId());
		carBookModel.setAgencyId(agentOrderModal.getAgencyId());
		carBookModel.setLoginId(sessionBean.getLoginUserId() > 0 ? sessionBean.getLoginUserId() : sessionBean.getUserId());
		carBookModel.setBookingStatus(CAR_NEW);
		carBookModel.setVehicleId(carBookingBean.getVehicleId());
		carBookModel.setCarName(carBookingBean.getName());
		carBookModel.setCarImage(carBookingBean.getLargeImageUrl());
		carBookModel.setSeats(carBookingBean.getSeats());
		carBookModel.setDoors(carBookingBean.getDoors());
		carBookModel.setSmallBag(carBookingBean.getSmallSuitcase());
		carBookModel.setLargeBag(carBookingBean.getBigSuitcase());
		// The location id falls back through the bean's id fields to the location text;
		// firstNonEmpty returns null when all of them are blank.
		carBookModel.setPickUpLocId(firstNonEmpty(carBookingBean.getPickupid(), carBookingBean.getPickupLocationId(), carBookingBean.getPickUpLoc()));
		carBookModel.setPickUpLoc(firstNonEmpty(carBookingBean.getPickupLocName(), carBookingBean.getPickUpLoc()));
		// Year, month and day parts are preferred over the single date text; one-digit month and
		// day parts are padded to two digits before strict parsing.
		carBookModel.setPickUpDate(parseDate(firstNonEmpty(joinDate(carBookingBean.getPuYear(), carBookingBean.getPuMonth(), carBookingBean.getPuDay()),
				carBookingBean.getPudate())));
		// A given time text is preferred; otherwise hour and minute are joined, so hour "9" and
		// minute "5" give "09:05", and a missing minute gives ":00".
		carBookModel.setPickUpTime(firstNonEmpty(carBookingBean.getPickUpTime(), joinTime(carBookingBean.getPuHour(), carBookingBean.getPuMinute())));
		carBookModel.setDropOffLocId(firstNonEmpty(carBookingBean.getDropupid(), carBookingBean.getDropLocation(), carBookingBean.getDropOffLoc()));
		carBookModel.setDropOffLoc(firstNonEmpty(carBookingBean.getDropOffLocName(), carBookingBean.getDropOffLoc()));
		carBookModel.setDropOffDate(parseDate(firstNonEmpty(joinDate(carBookingBean.getDoYear(), carBookingBean.getDoMonth(), carBookingBean.getDoDay()),
				carBookingBean.getDodate())));
		carBookModel.setDropOffTime(firstNonEmpty(carBookingBean.getDropOffTime(), joinTime(carBookingBean.getDoHour(), carBookingBean.getDoMinute())));
		carBookModel.setSupplierCurrency(carBookingBean.getBaseCurrency());
		carBookModel.setSupplierPrice((float) parseDouble(carBookingBean.getBasePrice()));
		carBookModel.setAgencyCurrency(notEmpty(carBookingBean.getAgencyCurrency()) ? carBookingBean.getAgencyCurrency() : agentOrderModal.getOrderCurrency());
		// A zero or negative rate is stored as null, which getCarOrderJson turns into a ratio of
		// 1.
		carBookModel.setCurrConvertRate(carBookingBean.getCurrConversionRate() > 0 ? (float) carBookingBean.getCurrConversionRate() : null);
		// The converted price when positive, else the supplier base price parsed from text.
		double convertedBase = carBookingBean.getConvertedPrice() > 0 ? carBookingBean.getConvertedPrice() : parseDouble(carBookingBean.getBasePrice());
		carBookModel.setTotalSuppBasePrice((float) convertedBase);
		carBookModel.setTotalFeeNTaxes((float) parseDouble(carBookingBean.getServiceChargePrice()));
		carBookModel.setTotalTThreeSatMarkup((float) parseDouble(carBookingBean.getSatguruMarkup()));
		double bookingAmount = parseDouble(carBookingBean.getFareWithExtras());
		// The fare with extras when positive, else the amount to pay.
		carBookModel.setTotalBookingAmt((float) (bookingAmount > 0 ? bookingAmount : amountToPay));
		carBookModel.setTotalAmtToPay(amountToPay);
		carBookModel.setCreationTime(new Date());
		carBookModel.setLastModTime(new Date());

		Set<CarBookPaxModel> paxSet = new HashSet<CarBookPaxModel>();
		CarBookPaxModel driver = new CarBookPaxModel();
		driver.setCarBookModel(carBookModel);
		driver.setBookingRef(bookingRef);
		driver.setPaxNo(1);
		driver.setTitle(carBookingBean.getTitle());
		driver.setfName(carBookingBean.getFname());
		driver.setlName(carBookingBean.getLname());
		// Parsed as a number and truncated: "30.9" gives 30, and blank or invalid text gives 0.
		driver.setAge((int) parseDouble(carBookingBean.getAge()));
		driver.setEmailId(carBookingBean.getEmailid());
		driver.setMobileNo(carBookingBean.getMobilenumber());
		driver.setPaxAddress(carBookingBean.getAddress());
		driver.setPaxCity(carBookingBean.getCity());
		driver.setPaxCountry(carBookingBean.getCountry());
		driver.setPaxZipCode(carBookingBean.getPostalcode());
		paxSet.add(driver);
		carBookModel.setCarBookPaxModel(paxSet);

		Set<CarBookExtraModel> extraSet = new HashSet<CarBookExtraModel>();
		// Extra ids, names (getData) and prices are parallel lists matched by index.
		List<String> extraIds = carBookingBean.getId();
		if (extraIds != null) {
			Set<String> seenIds = new LinkedHashSet<String>();
			for (int i = 0; i < extraIds.size(); i++) {
				String extraId = extraIds.get(i);
				// Blank ids and repeats are skipped, but the index still advances, so each name
				// and price stays with its own id. Example: ids [A, A, B] take B's name and price
				// from index 2.
				if (!notEmpty(extraId) || !seenIds.add(extraId)) {
					continue;
				}
				CarBookExtraModel extra = new CarBookExtraModel();
				extra.setCarBookExtraModel(carBookModel);
				extra.setBookingRef(bookingRef);
				extra.setExtraId(extraId);
				extra.setProductId(valueOrEmpty(carBookingBean.getVehicleId()));
				// Each stored extra is marked available and selected with the text "true", and the
				// vehicle id serves as its product id.
				extra.setAvailable("true");
				extra.setExtrasSelected("true");
				extra.setSuppCurrency(carBookingBean.getBaseCurrency());
				// Shorter name or price lists leave those fields unset instead of failing.
				if (carBookingBean.getData() != null && i < carBookingBean.getData().size()) {
					extra.setName(carBookingBean.getData().get(i));
				}
				if (carBookingBean.getExtrasprice() != null && i < carBookingBean.getExtrasprice().size()) {
					float price = (float) parseDouble(carBookingBean.getExtrasprice().get(i));
					extra.setBasePrice(price);
					extra.setConvertedPrice(price);
				}
				extra.setMobileNo(carBookingBean.getMobilenumber());
				extraSet.add(extra);
			}
		}
		carBookModel.setCarBookExtraModel(extraSet);
		return carBookModel;
	}

	/** Reference from the shared counter: prefix, suffix and the next number of their counter. */
	private String generateId(String prefix, String suffix) {
		String id = null;
		try {
			if (prefix != null) {
				// The counter is keyed by prefix plus suffix, so each combination keeps its own
				// count.
				id = prefix + suffix + flightBookingManager.getNextIdForOrder(prefix + suffix);
			} else {
				id = suffix + flightBookingManager.getNextIdForOrder(suffix);
			}
		} catch (Exception e) {
			// A failure is only logged, and null is returned.
			TTPortalLog.printStackTrace(122, e);
		}
		return id;
	}

	/**
	 * Amount the agent pays for the car: the pay price when set, else the amount to pay, the fare
	 * with extras or the gross price, plus the card surcharge.
	 */
	private static double getAmountToPay(CarBookingBean carBookingBean) {
		double amount = 0.0;
		// Example: with no pay price, a TotalAmtToPay of "1,250.50" parses as 1250.5 once the
		// comma is removed, and a surcharge of 12.25 brings it to 1262.75.
		if (carBookingBean.getPayPrice() != null && carBookingBean.getPayPrice() > 0) {
			amount = carBookingBean.getPayPrice();
		} else if (parseDouble(carBookingBean.getTotalAmtToPay()) > 0) {
			amount = parseDouble(carBookingBean.getTotalAmtToPay());
		} else if (parseDouble(carBookingBean.getFareWithExtras()) > 0) {
			amount = parseDouble(carBookingBean.getFareWithExtras());
		} else {
			amount = parseDouble(carBookingBean.getGrossPrice());
		}
		// The surcharge is added whichever source gave the base amount, even when that base is 0.
		amount += carBookingBean.getSurchargeAmount();
		// Rounds to two decimals, halves up: 99.999 gives 100.0.
		return Math.round(amount * 100.0) / 100.0;
	}

	/**
	 * First saved car row with the bean's booking reference, or null when the bean or the
	 * reference is missing, nothing is found or the lookup fails.
	 */
	private CarBookModel getCarBookModel(CarBookingBean carBookingBean) {
		try {
			if (carBookingBean != null && notEmpty(carBookingBean.getCarBookingRef())) {
				List<CarBookModel> carBookModels = carManager.getCarRecordByBookingRef(carBookingBean.getCarBookingRef());
				if (carBookModels != null && !carBookModels.isEmpty()) {
					return carBookModels.get(0);
				}
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return null;
	}

	/** Newest payment transaction of the order that carries the booking reference, or null. */
	private PGTransactionModal getTransaction(String orderId, String bookingRef) {
		try {
			// The manager's list order decides which transaction wins when several carry the
			// reference.
			List<PGTransactionModal> transactions = carManager.getOrderTransactionDetails(orderId);
			if (transactions != null && !transactions.isEmpty()) {
				for (PGTransactionModal transaction : transactions) {
					if (transaction.getPgTransactionDetailsModalList() != null) {
						for (PGTransactionDetailsModal detail : transaction.getPgTransactionDetailsModalList()) {
							// A detail with no product reference simply does not match.
							if (bookingRef.equalsIgnoreCase(detail.getProductBookingRef())) {
								return transaction;
							}
						}
					}
				}
				// When no detail matches, the first transaction of the list is used rather than
				// none.
				return transactions.get(0);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return null;
	}

	/** Accounting order entry of a car booking: the service type and its master fields. */
	private JSONObject getCarOrderJson(CarBookModel carBook, AgentOrderModal agentOrderModal, PGTransactionModal transaction) {
		JSONObject innerObject = new JSONObject();
		JSONObject masterFields = new JSONObject();
		innerObject.put("ServiceType", "CAR");
		// Dates in the accounting request use yyyy-MM-dd in the server's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String driverName = "";
		String driverEmail = "";
		String driverMobile = "";
		// Only the first pax of the set is used; the set's iteration order decides which one when
		// there are several.
		if (carBook.getCarBookPaxModel() != null && !carBook.getCarBookPaxModel().isEmpty()) {
			CarBookPaxModel driver = carBook.getCarBookPaxModel().iterator().next();
			driverName = (valueOrEmpty(driver.getTitle()) + " " + valueOrEmpty(driver.getfName()) + " " + valueOrEmpty(driver.getlName())).trim();
			driverEmail = valueOrEmpty(driver.getEmailId());
			driverMobile = valueOrEmpty(driver.getMobileNo());
		}
		String lpoNumber = "";
		String ibrNumber = "";
		int customerFop = 0;
		if (transaction != null) {
			customerFop = transaction.getFopCustomer();
			// Wallet payment type 1 fills the LPO number and type 2 the IBR number from the same
			// wallet reference; other types leave both empty.
			if (transaction.getWalletPaymentType() == 1) {
				lpoNumber = transaction.getWalletPaymentRef() != null ? transaction.getWalletPaymentRef().trim() : "";
			} else if (transaction.getWalletPaymentType() == 2) {
				ibrNumber = transaction.getWalletPaymentRef() != null ? transaction.getWalletPaymentRef().trim() : "";
			}
		}
		masterFields.put("order_id", carBook.getOrderId());
		masterFields.put("booking_id", carBook.getBookingRef());
		masterFields.put("confirmation_no", valueOrEmpty(carBook.getSuppConfirmationNo()));
		masterFields.put("booking_date", carBook.getCreationTime() != null ? dateFormat.format(carBook.getCreationTime()) : dateFormat.format(new Date()));
		// The bill date is the day the request is built.
		masterFields.put("invoice_bill_date", dateFormat.format(new Date()));
		masterFields.put("booking_from_date", carBook.getPickUpDate() != null ? dateFormat.format(carBook.getPickUpDate()) : "");
		masterFields.put("booking_to_date", carBook.getDropOffDate() != null ? dateFormat.format(carBook.getDropOffDate()) : "");
		masterFields.put("service", "Car Rental");
		masterFields.put("service_details", valueOrEmpty(carBook.getCarName()) + ", " + valueOrEmpty(carBook.getPickUpLoc()) + " to "
				+ valueOrEmpty(carBook.getDropOffLoc()));
		masterFields.put("particular", valueOrEmpty(carBook.getCarName()));
		masterFields.put("passenger_name", driverName);
		masterFields.put("passenger_email_id", driverEmail);
		masterFields.put("passenger_mobile_no", driverMobile);
		masterFields.put("no_of_passenger", 1);
		// An agency id that is null or the text "null", as processAgentDetail may store it, makes
		// the branch id the account.
		masterFields.put("account_id", agentOrderModal.getAgencyId() != null && !"null".equalsIgnoreCase(agentOrderModal.getAgencyId())
				? agentOrderModal.getAgencyId() : agentOrderModal.getBranchId());
		masterFields.put("branch_id", valueOrEmpty(agentOrderModal.getBranchId()));
		masterFields.put("from_branch_office_id", valueOrEmpty(agentOrderModal.getBranchId()));
		masterFields.put("to_branch_office_id", valueOrEmpty(agentOrderModal.getBranchId()));
		masterFields.put("supplier_currency_id", valueOrEmpty(carBook.getSupplierCurrency()));
		// A null rate gives ratio 1 in both ratio fields.
		masterFields.put("supplier_currency_ratio", carBook.getCurrConvertRate() != null ? carBook.getCurrConvertRate() : 1);
		masterFields.put("currency_ratio", carBook.getCurrConvertRate() != null ? carBook.getCurrConvertRate() : 1);
		// 1 when the supplier currency is set and differs from the agency currency, ignoring case;
		// otherwise 0.
		masterFields.put("multicurrency", carBook.getSupplierCurrency() != null && !carBook.getSupplierCurrency().equalsIgnoreCase(carBook.getAgencyCurrency()) ? 1 : 0);
		masterFields.put("supplier_amount", carBook.getSupplierPrice());
		masterFields.put("basic_amount", carBook.getTotalSuppBasePrice());
		masterFields.put("markup_amount", carBook.getTotalTThreeSatMarkup());
		masterFields.put("service_fee_amount", carBook.getTotalFeeNTaxes());
		masterFields.put("discount_amount", 0);
		// Client and invoice amounts are both the rounded amount to pay, and the discount is sent
		// as 0.
		masterFields.put("client_amount", carBook.getTotalAmtToPay());
		masterFields.put("invoice_amount", carBook.getTotalAmtToPay());
		masterFields.put("form_of_payment_id", customerFop);
		masterFields.put("lpo_no", lpoNumber);
		masterFields.put("ibr_no", ibrNumber);
		masterFields.put("auto_update_flag", "1");
		innerObject.put("MASTER_FIELDS", masterFields);
		return innerObject;
	}

	/** Log note of a failed car booking, one sequence after the order's last note. */
	private static AgentOrderLogNotes makeLogNote(AgentOrderLogNotes lastNote, AgentOrderModal agentOrder, String noteText) {
		AgentOrderLogNotes agentNotes = new AgentOrderLogNotes();
		agentNotes.setId(agentOrder.getContentId());
		// The order's creator is recorded as both the modifier and the logger of the note.
		agentNotes.setLastModBy(agentOrder.getCreatedBy());
		agentNotes.setCreationTime(new Date());
		agentNotes.setOperationType(1);
		agentNotes.setProductType(CAR_PRODUCT);
		agentNotes.setNoteText(noteText);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// The time text is the GMT form produced by Date.toGMTString.
		agentNotes.setTimeGMT(cal.getTime().toGMTString());
		agentNotes.setLoggedBy(agentOrder.getCreatedBy());
		// Example: a last note at sequence 3 gives 4, and no previous note gives 1.
		agentNotes.setLogSeg(lastNote == null ? 1 : lastNote.getLogSeg() + 1);
		agentNotes.setLastModTime(new Date());
		agentNotes.setLoggedUsrType(5);
		return agentNotes;
	}

	/** Error the supplier gave in its booking answer, or "" when there is none. */
	private static String getSupplierError(String bookingResponse) {
		try {
			if (bookingResponse != null && bookingResponse.trim().startsWith("{")) {
				// The default "" covers a missing error field; text that is not valid JSON is
				// logged and also yields "".
				return new JSONObject(bookingResponse).optString("error", "");
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return "";
	}

	/** Booking details table of the mails, read from the saved car and else from the bean. */
	private static String makeBookingTable(CarBookingBean carBookingBean, CarBookModel carBookModel, boolean withAmount) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
		StringBuilder table = new StringBuilder();
		table.append("<table>");
		appendRow(table, "Booking reference", carBookingBean.getCarBookingRef());
		// The bean's supplier booking id comes first, then the saved confirmation number; with
		// neither, the row is left out.
		if (notEmpty(carBookingBean.getBookingid())) {
			appendRow(table, "Supplier confirmation no.", carBookingBean.getBookingid());
		} else if (carBookModel != null && notEmpty(carBookModel.getSuppConfirmationNo())) {
			appendRow(table, "Supplier confirmation no.", carBookModel.getSuppConfirmationNo());
		}
		if (notEmpty(carBookingBean.getSupplierName())) {
			appendRow(table, "Supplier", carBookingBean.getSupplierName());
		}
		// A saved car gives formatted dates; without one, the bean's raw date text is shown.
		if (carBookModel != null) {
			appendRow(table, "Car", carBookModel.getCarName());
			appendRow(table, "Pick-up", valueOrEmpty(carBookModel.getPickUpLoc()) + ", "
					+ (carBookModel.getPickUpDate() != null ? dateFormat.format(carBookModel.getPickUpDate()) : "") + " " + valueOrEmpty(carBookModel.getPickUpTime()));
			appendRow(table, "Drop-off", valueOrEmpty(carBookModel.getDropOffLoc()) + ", "
					+ (carBookModel.getDropOffDate() != null ? dateFormat.format(carBookModel.getDropOffDate()) : "") + " " + valueOrEmpty(carBookModel.getDropOffTime()));
		} else {
			appendRow(table, "Car", carBookingBean.getName());
			appendRow(table, "Pick-up", firstNonEmpty(carBookingBean.getPickupLocName(), carBookingBean.getPickUpLoc()) + ", "
					+ valueOrEmpty(carBookingBean.getPudate()) + " " + valueOrEmpty(carBookingBean.getPickUpTime()));
			appendRow(table, "Drop-off", firstNonEmpty(carBookingBean.getDropOffLocName(), carBookingBean.getDropOffLoc()) + ", "
					+ valueOrEmpty(carBookingBean.getDodate()) + " " + valueOrEmpty(carBookingBean.getDropOffTime()));
		}
		appendRow(table, "Driver", (valueOrEmpty(carBookingBean.getTitle()) + " " + valueOrEmpty(carBookingBean.getFname()) + " "
				+ valueOrEmpty(carBookingBean.getLname())).trim());
		if (withAmount) {
			String currency = carBookModel != null ? carBookModel.getAgencyCurrency() : carBookingBean.getAgencyCurrency();
			// With a saved car the rounded amount to pay is shown; otherwise the bean's total
			// amount, or 0. Example: 1262.5 prints as "1262.50".
			double amount = carBookModel != null ? carBookModel.getTotalAmtToPay()
					: carBookingBean.getTotalAmount() != null ? carBookingBean.getTotalAmount() : 0.0;
			appendRow(table, "Total", valueOrEmpty(currency) + " " + String.format("%.2f", amount));
		}
		table.append("</table>");
		return table.toString();
	}

	/**
	 * The bean's first and last name, else the first saved pax, else "Valued Customer"; the title
	 * is left out here.
	 */
	private static String getDriverName(CarBookingBean carBookingBean, CarBookModel carBookModel) {
		String name = (valueOrEmpty(carBookingBean.getFname()) + " " + valueOrEmpty(carBookingBean.getLname())).trim();
		if (name.isEmpty() && carBookModel != null && carBookModel.getCarBookPaxModel() != null && !carBookModel.getCarBookPaxModel().isEmpty()) {
			CarBookPaxModel driver = carBookModel.getCarBookPaxModel().iterator().next();
			name = (valueOrEmpty(driver.getfName()) + " " + valueOrEmpty(driver.getlName())).trim();
		}
		return name.isEmpty() ? "Valued Customer" : name;
	}

	/** Sends to the driver with the agent and the agency in blind copy (the agent alone without a driver e-mail). */
	private boolean sendToDriver(MessageBean messageBean, CarBookingBean carBookingBean, CarBookModel carBookModel, UserSessionBean userSessionBean)
			throws Exception {
		String driverEmail = carBookingBean.getEmailid();
		// A blank bean e-mail falls back to the e-mail of the first saved pax.
		if (!notEmpty(driverEmail) && carBookModel != null && carBookModel.getCarBookPaxModel() != null && !carBookModel.getCarBookPaxModel().isEmpty()) {
			driverEmail = carBookModel.getCarBookPaxModel().iterator().next().getEmailId();
		}
		String agentEmail = userSessionBean.getEmail();
		String agencyEmail = getOrgEmail(carManager.getOrgnizationFromId(getOrgCode(userSessionBean)));
		List<String> bcc = new ArrayList<String>();
		if (notEmpty(agentEmail)) {
			bcc.add(agentEmail);
		}
		// The agency address is skipped when it equals the agent's, ignoring case, so the same
		// address is not listed twice.
		if (notEmpty(agencyEmail) && !agencyEmail.equalsIgnoreCase(agentEmail)) {
			bcc.add(agencyEmail);
		}
		if (notEmpty(driverEmail)) {
			messageBean.setToAddr(new String[] { driverEmail });
			messageBean.setBccAddr(bcc.toArray(new String[bcc.size()]));
		} else {
			// Without a driver address, the agent and the agency become direct recipients; if both
			// are missing, the address list is empty.
			messageBean.setToAddr(bcc.toArray(new String[bcc.size()]));
		}
		// The sender is read from the smtp.userName message key with no arguments, no default and
		// no locale.
		messageBean.setFromAddr(messageSource.getMessage("smtp.userName", null, null, null));
		return emailSenderService.sendMail(messageBean);
	}

	/**
	 * Agency code when set, else branch code; the mail methods use it to look up the organisation.
	 */
	private static String getOrgCode(UserSessionBean userSessionBean) {
		return userSessionBean.getAgencyCode() != null ? userSessionBean.getAgencyCode() : userSessionBean.getBranchCode();
	}

	/**
	 * The first contact's e-mail when it passes notEmpty, else the organisation's own e-mail; null
	 * when there is no organisation.
	 */
	private static String getOrgEmail(OrganizationModel orgModel) {
		if (orgModel == null) {
			return null;
		}
		if (orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()) {
			OrganizationContactModel contact = (OrganizationContactModel) orgModel.getOrganizationContactModel().get(0);
			if (notEmpty(contact.getEmail())) {
				return contact.getEmail();
			}
		}
		return orgModel.getEmail();
	}

	/** Fills the voucher mail template with the body and the session's contact details. */
	private String makeMailContent(HttpServletRequest request, String contactPersonName, String bodyMsg, UserSessionBean userSessionBean) {
		Map<String, String> input = new HashMap<String, String>();
		input.put("xxxCreationDate", CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy"));
		input.put("xxxCreationDay", CommonUtil.changeDateToStrByFormat(new Date(), "EEEE"));
		// Every value taken from outside is escaped except the body, which callers have already
		// built as HTML.
		input.put("xxxContactPersonName", FlightHelperUtil.escapeHtml(contactPersonName));
		input.put("xxxBodyMsg", bodyMsg);
		input.put("xxphonexx", FlightHelperUtil.escapeHtml(valueOrEmpty(userSessionBean.getPhoneNumber())));
		input.put("xxmailxx", FlightHelperUtil.escapeHtml(valueOrEmpty(userSessionBean.getEmail())));

		ServletContext context = request.getServletContext();
		String scheme = request.getScheme();
		String pathTotal;
		// https links leave the port out; any other scheme gets scheme, server, port and context
		// path.
		if ("https".equals(scheme)) {
			pathTotal = scheme + "://" + request.getServerName() + request.getContextPath();
		} else {
			pathTotal = scheme + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
		}
		input.put("xxxDashboardLogoImg", pathTotal + "/static/images/dashboard_logo.jpg");
		input.put("xxxShadowImg", pathTotal + "/static/images/shadow.jpg");
		input.put("xximage01xx", pathTotal + "/static/images/image_01.jpg");
		input.put("xxxMailImg", pathTotal + "/static/images/mail.png");
		input.put("xxxPhoneImg", pathTotal + "/static/images/phn.png");
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		input.put("xxyearxx", String.valueOf(cal.get(Calendar.YEAR)));

		// The template is read from the deployed application's real path, so a request is
		// required; a null request throws and the calling mail method reports false.
		String htmlFilePath = context.getRealPath("/static/html/emailTemplateForVouchers.html");
		return CommonUtil.replaceHtmlInputs(htmlFilePath, input);
	}

	/**
	 * Both label and value are escaped, and a null value gives an empty cell.
	 */
	private static void appendRow(StringBuilder table, String label, String value) {
		table.append("<tr><td ").append(TD_STYLE).append(">").append(FlightHelperUtil.escapeHtml(label)).append("</td><td ").append(TD_STYLE).append(">")
				.append(FlightHelperUtil.escapeHtml(valueOrEmpty(value))).append("</td></tr>");
	}

	/** Date of yyyy-MM-dd or dd-MM-yyyy text, or null. */
	private static Date parseDate(String date) {
		if (!notEmpty(date)) {
			return null;
		}
		// Any time after a space or a T is dropped and slashes become dashes; a dash at index 4
		// means the year comes first.
		String value = date.trim().split("[ T]")[0].replace('/', '-');
		String pattern = value.indexOf('-') == 4 ? "yyyy-MM-dd" : "dd-MM-yyyy";
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Strict parsing: an impossible day or month returns null instead of rolling over into
			// the next month.
			format.setLenient(false);
			return format.parse(value);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(122, e);
		}
		return null;
	}

	/**
	 * Null unless all three parts pass notEmpty; month and day are padded to two digits, and the
	 * year is only trimmed.
	 */
	private static String joinDate(String year, String month, String day) {
		if (!notEmpty(year) || !notEmpty(month) || !notEmpty(day)) {
			return null;
		}
		return year.trim() + "-" + twoDigits(month) + "-" + twoDigits(day);
	}

	/**
	 * Null without an hour; a missing minute becomes "00".
	 */
	private static String joinTime(String hour, String minute) {
		if (!notEmpty(hour)) {
			return null;
		}
		return twoDigits(hour) + ":" + (notEmpty(minute) ? twoDigits(minute) : "00");
	}

	/**
	 * Pads a single character to two: "7" gives "07"; longer values are only trimmed. Callers
	 * check for null first.
	 */
	private static String twoDigits(String value) {
		String trimmed = value.trim();
		return trimmed.length() == 1 ? "0" + trimmed : trimmed;
	}

	/**
	 * Commas are removed as thousands separators; blank, "null" or unparsable text gives 0.0.
	 */
	private static double parseDouble(String value) {
		try {
			return notEmpty(value) ? Double.parseDouble(value.trim().replace(",", "")) : 0.0;
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	/**
	 * Returns the first argument that passes notEmpty, untrimmed, or null when none does.
	 */
	private static String firstNonEmpty(String... values) {
		for (String value : values) {
			if (notEmpty(value)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Null, whitespace-only text and the text "null" in any case all count as empty.
	 */
	private static boolean notEmpty(String value) {
		return value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim());
	}

	/**
	 * Only null becomes empty; the text "null" passes through unchanged.
	 */
	private static String valueOrEmpty(String value) {
		return value != null ? value : "";
	}

}
