/*
 * Runs a hotel booking in two steps that read the same JSON texts from the bean:
 * saveBookedHotelData turns the selected hotel, the search widget and the guests into a
 * HotelBookModel with room and guest rows and links its new reference to the agent order.
 * makeHotelBook takes its reference from the bean's booking id, builds the supplier request, books
 * it, and reads the saved record by that reference when the cancel policy is missing. Supplier
 * code, hotel code and rooms come from the same private helpers in both steps, so both see one
 * choice. OWN_INVENTORY bookings go to bookOwnInventory, which builds its confirmation locally
 * instead of calling the web service. Besides the injected collaborators the class keeps no state,
 * and the two currency alert methods stand apart, queuing mails through the manager.
 */
package com.tt.satguruportal.hotel.service;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookPaxModel;
import com.tt.satguruportal.hotel.model.HotelBookResponse;
import com.tt.satguruportal.hotel.model.HotelBookRoomDetailsModel;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.hotel.util.HotelRestUtil;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.ws.services.hotel.bean.HotelBookRequestBean;
import com.ws.services.hotel.bean.RoomRequestBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Service for hotel bookings: saves the booking before payment, books it with the supplier after
 * payment and records the outcome, answers the availability of the portal's own rooms and queues
 * the currency alerts of the hotel search. Every public method catches its own exceptions.
 */
@Service
public class HotelBookService {

	/**
	 * Booking status codes written here: HOTEL_NEW on save, HOTEL_BOOKED through
	 * updateBookingStatus for suppliers without a status layout, HOTEL_FAILED on refusal.
	 */
	private static final int HOTEL_NEW = 0;
	private static final int HOTEL_BOOKED = 2;
	private static final int HOTEL_FAILED = 4;
	/** Product type of a hotel on the agent order. */
	private static final int HOTEL_PRODUCT = 1;
	/** Operation types of the currency alerts: no conversion rate, and currency mismatch. */
	private static final int CURRENCY_NOT_FOUND_OPERATION = 16;
	private static final int CURRENCY_MISMATCH_OPERATION = 22;
	/**
	 * Supplier code of the portal's own rooms: such bookings skip the web service, and the code
	 * also appears in the status list.
	 */
	private static final String OWN_INVENTORY = "TTSATG";
	/**
	 * Tried first by parseDate, before the two dash layouts.
	 */
	private static final String DATE_FORMAT_WIDGET = "dd/MM/yyyy";
	/** Suppliers whose confirmation the hotel status update records with its own layout. */
	private static final String[] STATUS_SUPPLIER_CODES = { "HCM", "GTA", "GDI", "THO", "TVC", "HBD", "DOTW", "DOT", "LOH", "MIK", OWN_INVENTORY };

	/**
	 * All persistence used here goes through it: booking rows, status updates, the reference
	 * counter, own room stock, organisations and the mail queue.
	 */
	@Autowired
	private HotelBookManager hotelBookManager;

	@Autowired
	private HotelHelperUtil hotelHelperUtil;

	/**
	 * Supplier client; makeHotelBook calls hotelBook on it for every supplier except the own
	 * inventory.
	 */
	@Autowired
	private HotelServices hotelServices;

	/**
	 * Source of the sender, accounting and administrator mail addresses, read by key with no
	 * default and no locale.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Used only for the USD exchange rate stored on a saved booking.
	 */
	@Autowired
	private CorporateService corporateService;

	/**
	 * Books the saved hotel booking (the bean's booking id is its reference) with its supplier
	 * and records the outcome: a confirmed booking gets the supplier's numbers and status 2 (20
	 * for an amendment) on the booking and the order; a refused one gets status 4. The answer is
	 * the HotelBookResponse as JSON, with success set only for a confirmed booking; null only
	 * when the bean cannot be read at all.
	 */
	public String makeHotelBook(HotelBookingBean hotelBookingBean, UserSessionBean userSessionBean, HttpServletRequest request) {
		HotelBookResponse hotelBookResponse = new HotelBookResponse();
		// Read null-safely so the log prefix can be built; a null bean still fails on the next
		// line and ends in the catch.
		String bookingRef = hotelBookingBean != null ? hotelBookingBean.getBookingId() : null;
		String logStr = "[HotelBookService][makeHotelBook][" + bookingRef + "]";
		try {
			// hotelSelect is the chosen hotel as JSON text; text that is not a JSON object throws
			// here, before anything is recorded.
			JSONObject hotelSelectObj = new JSONObject(hotelBookingBean.getHotelSelect());
			String supplierCode = getSupplierCode(hotelSelectObj, hotelBookingBean);
			hotelBookResponse.setBookingId(bookingRef);
			hotelBookResponse.setOrderId(hotelBookingBean.getOrderId());
			hotelBookResponse.setHotelName(hotelSelectObj.optString("hotelName"));
			hotelBookResponse.setUserId(userSessionBean.getUserId());

			// Built before the routing because bookOwnInventory takes its check-in and check-out
			// dates, already in yyyy-MM-dd form, from this request.
			HotelBookRequestBean bookRequest = makeBookRequest(hotelBookingBean, hotelSelectObj, supplierCode, userSessionBean, request);
			String supplierResponse = null;
			// Compared ignoring case; a null supplier code fails this test and goes to the web
			// service.
			if (OWN_INVENTORY.equalsIgnoreCase(supplierCode)) {
				supplierResponse = bookOwnInventory(bookingRef, hotelSelectObj, bookRequest);
			} else {
				supplierResponse = hotelServices.hotelBook(bookRequest);
			}
			TTPortalLog.info(103, logStr + " supplier [" + supplierCode + "] answer::" + supplierResponse);
			// Sets success and the confirmation numbers; everything below branches on that flag.
			readSupplierResponse(hotelBookResponse, supplierResponse);
			hotelBookingBean.setBookingResponse(supplierResponse);
			// Cancel policy order: the bean's own, then the supplier's cancelPolicyXml, then the
			// policy text saved with the booking. That last lookup uses get(0), so it needs the
			// saved record; an empty list throws into the catch before any status is written.
			if (hotelBookingBean.getCancelPolicyXml() == null) {
				hotelBookingBean.setCancelPolicyXml(hotelBookResponse.getCancelPolicyXml() != null ? hotelBookResponse.getCancelPolicyXml()
						: valueOrEmpty(hotelBookManager.getHotelMappedRecord(bookingRef).get(0).getHotelCancelPolicy()));
			}

			if (hotelBookResponse.isSuccess()) {
				// The supplier confirmation number is stored on the bean as its itinerary id
				// before the bean goes to the status update.
				hotelBookingBean.setItineraryId(hotelBookResponse.getSuppConfirmNumber());
				hotelBookingBean.setAdditionalInfo(hotelBookResponse.getAdditionalInfo());
				// Suppliers with a known status code get the layout from makeStatusLayout plus the
				// full response as JSON; any other supplier is marked HOTEL_BOOKED through
				// updateBookingStatus.
				String statusCode = statusSupplierCode(supplierCode);
				if (statusCode != null) {
					String bookResponseJson = HotelHelperUtil.convertObjectIntoJson(hotelBookResponse);
					hotelBookManager.updateHotelStatus(statusCode, makeStatusLayout(hotelBookResponse), hotelBookingBean, bookResponseJson,
							request.getSession(), bookingRef);
				} else {
					hotelBookManager.updateBookingStatus(bookingRef, HOTEL_BOOKED, hotelBookResponse, bookingRef, getBookFrom(hotelBookingBean));
				}
				// Guest ages are rewritten only when the supplier both reported a changed
				// occupancy and sent the new child ages.
				if (hotelBookResponse.isOccupancyChanged() && hotelBookResponse.getUpdatedChildrenAges() != null) {
					hotelBookManager.updateHotelPaxDetails(bookRequest, bookingRef, hotelBookResponse.getUpdatedChildrenAges());
				}
			} else {
				// A refusal with no status text is recorded as FAILED, so a failed row on this
				// path carries a status word.
				if (hotelBookResponse.getBookingStatus() == null) {
					hotelBookResponse.setBookingStatus("FAILED");
				}
				hotelBookManager.updateBookingStatus(bookingRef, HOTEL_FAILED, hotelBookResponse, bookingRef, getBookFrom(hotelBookingBean));
			}
		} catch (Exception e) {
			// Any exception lands here, including one from a status write after a supplier
			// confirmation; the answer then reports no success, whatever the supplier said.
			hotelBookResponse.setSuccess(false);
			// A supplier error already read by readSupplierResponse is kept; the generic text is
			// used only when none was set.
			if (hotelBookResponse.getErrorDesciption() == null) {
				hotelBookResponse.setErrorDesciption("The hotel could not be booked.");
			}
			TTPortalLog.printStackTrace(103, e);
		}
		return HotelHelperUtil.convertObjectIntoJson(hotelBookResponse);
	}

	/**
	 * Saves the hotel booking (status 0) with its rooms and guests for the agent order, and puts
	 * its reference on the order's newest hotel product reference. Answers the booking reference,
	 * or null when it could not be saved.
	 */
	public String saveBookedHotelData(HotelBookingBean hotelBookingBean, UserSessionBean userSessionBean, AgentOrderModal agentOrderModal,
			List<PaxModel> guest, HttpServletRequest request) {
		String bookingRef = null;
		try {
			// All three inputs come from the bean: the selected hotel JSON, the search widget and
			// the guest details; widget and guests may be null and are checked below.
			JSONObject hotelSelectObj = new JSONObject(hotelBookingBean.getHotelSelect());
			HotelWidget hotelWidget = getHotelWidget(hotelBookingBean);
			GuestDetails guestDetails = getGuestDetails(hotelBookingBean);
			String supplierCode = getSupplierCode(hotelSelectObj, hotelBookingBean);
			// Taken before the model is built, and returned only if everything below succeeds.
			bookingRef = generateBookingRef();

			HotelBookModel hotelBookModel = new HotelBookModel();
			hotelBookModel.setOrderId(agentOrderModal.getOrderId());
			hotelBookModel.setBookingRef(bookingRef);
			hotelBookModel.setAgencyId(agentOrderModal.getAgencyId());
			hotelBookModel.setBranchId(agentOrderModal.getBranchId());
			// The logged-in user id wins when positive; otherwise the session's user id is stored.
			hotelBookModel.setLoginId(userSessionBean.getLoginUserId() > 0 ? userSessionBean.getLoginUserId() : userSessionBean.getUserId());
			hotelBookModel.setSupplierId(supplierCode);
			// optInt gives 0 for a missing or non-numeric credential, which is stored as null
			// instead of 0.
			hotelBookModel.setSearchPccID(hotelSelectObj.optInt("credentialId") > 0 ? hotelSelectObj.optInt("credentialId") : null);
			hotelBookModel.setBookingStatus(HOTEL_NEW);
			hotelBookModel.setSession_Id(request != null ? request.getSession().getId() : null);
			hotelBookModel.setSupplierHotelId(getSupplierHotelCode(hotelSelectObj));
			hotelBookModel.setHotelName(hotelSelectObj.optString("hotelName"));
			// Falls back from address to hotelAddress; with neither key present the stored value
			// is an empty string, not null.
			hotelBookModel.setHotelAddress(hotelSelectObj.optString("address", hotelSelectObj.optString("hotelAddress")));
			hotelBookModel.setHotelCityCode(hotelSelectObj.optString("cityCode"));
			// Country from the selected hotel, else from the widget; null when both are missing.
			hotelBookModel.setHotelCountryCode(hotelSelectObj.optString("countryCode", hotelWidget != null ? hotelWidget.getCountryCode() : null));
			hotelBookModel.setHotelStarRating(hotelSelectObj.optString("hotelStarRating", hotelSelectObj.optString("starRating")));
			hotelBookModel.setHotelImage(hotelSelectObj.optString("hotelImage"));
			hotelBookModel.setFilteredCache(hotelSelectObj.optString("filtered_RESULT_CACHE_KEY"));
			hotelBookModel.setTimeZone(hotelBookingBean.getTimeZone());
			if (hotelWidget != null) {
				Date checkIn = parseDate(hotelWidget.getCheckInDate());
				Date checkOut = parseDate(hotelWidget.getCheckOutDate());
				hotelBookModel.setCheckInDate(checkIn);
				hotelBookModel.setCheckOutDate(checkOut);
				if (checkIn != null && checkOut != null) {
					// Nights are the millisecond gap in days, rounded so a clock change does not
					// lose a night: a 72-hour gap gives 3, and a 71-hour gap across a clock change
					// gives 2.96, also 3.
					hotelBookModel.setTotalNights((int) Math.round((checkOut.getTime() - checkIn.getTime()) / (double) (1000L * 60 * 60 * 24)));
				}
				hotelBookModel.setTotalRooms(hotelWidget.getNoOfRooms());
				hotelBookModel.setTotalGuests(hotelWidget.getNoOfAdults() + hotelWidget.getNoOfChilds());
				hotelBookModel.setPaxNationality(hotelWidget.getNationality());
				hotelBookModel.setNationalityCode(hotelWidget.getNationalityCode());
				hotelBookModel.setPaxCountryOfResidence(hotelWidget.getResidence());
				hotelBookModel.setResidenceCode(hotelWidget.getResidenceCode());
				hotelBookModel.setUserAgent(hotelWidget.getUserAgent());
			}
			if (guestDetails != null) {
				hotelBookModel.setOtherRequest(guestDetails.getComment());
				// The first adult of the guest details is the lead guest; the name is trimmed, so
				// a missing last name leaves no trailing space.
				if (guestDetails.getAdultDetail() != null && !guestDetails.getAdultDetail().isEmpty()) {
					AdultDetails lead = guestDetails.getAdultDetail().get(0);
					hotelBookModel.setLeadPaxName((valueOrEmpty(lead.getAdultFirstName()) + " " + valueOrEmpty(lead.getAdultLastName())).trim());
					hotelBookModel.setPaxEmail(lead.getAdultEmail());
					hotelBookModel.setPaxMobile(lead.getAdultMobile());
					hotelBookModel.setPaxAddress(lead.getAdultAddress());
					hotelBookModel.setPaxState(lead.getState());
					hotelBookModel.setPaxZipCode(lead.getZipCode());
					hotelBookModel.setPaxCountry(lead.getAdultNationality());
				}
			} else if (guest != null && !guest.isEmpty()) {
				PaxModel lead = guest.get(0);
				hotelBookModel.setLeadPaxName((valueOrEmpty(lead.getFirstName()) + " " + valueOrEmpty(lead.getLastName())).trim());
				hotelBookModel.setPaxEmail(lead.getEmail());
				hotelBookModel.setPaxMobile(lead.getPhone());
			}

			// prices as selected, in the agency currency
			String agencyCurrency = hotelSelectObj.optString("currencyCode", userSessionBean.getAgencyCurrency());
			hotelBookModel.setCurrencyCode(agencyCurrency);
			hotelBookModel.setAgencyCurrency(agencyCurrency);
			hotelBookModel.setSupplierCurrency(hotelSelectObj.optString("supplierCurrency", agencyCurrency));
			hotelBookModel.setCurrConvertRate(optDouble(hotelSelectObj, "currConvertRate"));
			// The USD rate is 1.0 for a USD agency; otherwise it is looked up from the agency
			// currency to USD. A blank or missing rate stores 0.0, while text that is not a number
			// throws and makes the whole save answer null.
			if ("USD".equalsIgnoreCase(agencyCurrency)) {
				hotelBookModel.setUsdXChngeRate(1.0);
			} else {
				ResultBean usdCurrencyRate = corporateService.getCurrencyRate(corporateService.getCurrencyId(agencyCurrency).getResultString(),
						corporateService.getCurrencyId("USD").getResultString());
				hotelBookModel.setUsdXChngeRate(usdCurrencyRate != null && usdCurrencyRate.getResultString() != null
						&& !usdCurrencyRate.getResultString().isEmpty() ? Double.parseDouble(usdCurrencyRate.getResultString()) : 0.0);
			}
			hotelBookModel.setSupplierPrice(optDouble(hotelSelectObj, "supplierPrice"));
			// The base price is the original fare less taxes: orgFare 120 and taxsAmount 20 give
			// 100.
			hotelBookModel.setTotalSuppBasePrice(optDouble(hotelSelectObj, "orgFare") - optDouble(hotelSelectObj, "taxsAmount"));
			hotelBookModel.setTotalFeeNTaxes(optDouble(hotelSelectObj, "taxsAmount"));
			hotelBookModel.setTotalTThreeSatMarkup(optDouble(hotelSelectObj, "t3Markup"));
			hotelBookModel.setTotalTThreeServiceCharge(optDouble(hotelSelectObj, "serviceChargePrice"));
			hotelBookModel.setTotalTThreeDisc(optDouble(hotelSelectObj, "discountPrice"));
			hotelBookModel.setTotalTThreeAgencyMarkup(optDouble(hotelSelectObj, "markUpValue"));
			// No on-the-fly markup is recorded at this stage.
			hotelBookModel.setTotalTThreeAgentOnflyMarkup(0.0);
			// totalAmtToPay fills both the TThree price and the amount to pay, while grossPrice
			// becomes the booking amount.
			hotelBookModel.setTotalTThreePrice(optDouble(hotelSelectObj, "totalAmtToPay"));
			hotelBookModel.setTotalBookingAmt(optDouble(hotelSelectObj, "grossPrice"));
			hotelBookModel.setTotalAmtToPay(optDouble(hotelSelectObj, "totalAmtToPay"));
			double convertRate = optDouble(hotelSelectObj, "currConvertRate");
			// By operator precedence only the tax is converted: supplierPrice 100, taxsAmount 20
			// and currConvertRate 2 give 100 - 20 / 2 = 90; a missing or zero rate divides by 1
			// instead.
			hotelBookModel.setTotalSupplierAmtToPay(optDouble(hotelSelectObj, "supplierPrice") - optDouble(hotelSelectObj, "taxsAmount") / (convertRate > 0 ? convertRate : 1));
			double branchMarkup = optDouble(hotelSelectObj, "branchMarkup");
			hotelBookModel.setBranchMarkup(branchMarkup);
			// The markdown flag is 1 only when the selection says markdown and the branch markup
			// is positive; otherwise it is 0.
			hotelBookModel.setBranchMarkDownFlag(hotelSelectObj.optBoolean("markdown") && branchMarkup > 0 ? 1 : 0);
			hotelBookModel.setCreationTime(new Date());
			hotelBookModel.setLastModTime(new Date());

			JSONArray rooms = getSelectedRooms(hotelSelectObj);
			Set<HotelBookRoomDetailsModel> roomSet = new HashSet<HotelBookRoomDetailsModel>();
			StringBuilder cancelPolicy = new StringBuilder();
			// A null rooms array skips the loop, leaving the booking with no room rows.
			for (int i = 0; rooms != null && i < rooms.length(); i++) {
				JSONObject room = rooms.getJSONObject(i);
				HotelBookRoomDetailsModel roomModel = new HotelBookRoomDetailsModel();
				roomModel.setHotelBookRoomModel(hotelBookModel);
				roomModel.setBookingRef(bookingRef);
				// Room numbers are 1-based, in the order of the JSON array.
				roomModel.setRoomSeqNo(i + 1);
				roomModel.setSuppHotelId(getSupplierHotelCode(hotelSelectObj));
				// Each text field falls back to a second key, and to an empty string when both are
				// missing.
				roomModel.setRoomCode(room.optString("roomCode", room.optString("roomCatId")));
				roomModel.setRateCode(room.optString("rateCode"));
				roomModel.setRoomType(room.optString("roomType", room.optString("roomName")));
				roomModel.setRoomDesc(room.optString("roomDescription", room.optString("roomName")));
				// Both the original and the discounted total come from the same total, so no
				// per-room discount is recorded.
				roomModel.setRoomOrgTotalPrice(optDouble(room, "total"));
				roomModel.setRoomDiscTotalPrice(optDouble(room, "total"));
				roomModel.setPerNightAmt(optDouble(room, "price"));
				roomModel.setRoomTax((float) optDouble(room, "roomTax"));
				roomModel.setBoardType(room.optString("boardType", room.optString("roomType")));
				roomModel.setRateKey(room.optString("rateKey"));
				roomModel.setRateType(room.optString("rateType"));
				roomModel.setMaxAdults(room.optString("maxAdult"));
				roomModel.setMaxChildrens(room.optString("maxChildren"));
				roomModel.setRoomIndex(room.optString("roomIndex"));
				JSONArray policies = room.optJSONArray("allCancellationPolicy");
				StringBuilder roomPolicy = new StringBuilder();
				for (int p = 0; policies != null && p < policies.length(); p++) {
					// Policy lines are joined with spaces and trimmed; a room without
					// allCancellationPolicy gets an empty policy.
					roomPolicy.append(policies.optString(p)).append(" ");
				}
				roomModel.setCancelPolicy(roomPolicy.toString().trim());
				if (roomPolicy.length() > 0) {
					// Rooms with a policy are numbered into one booking text, so two rooms give
					// "Room 1: ... Room 2: ..."; a room without one is left out but keeps its
					// number.
					cancelPolicy.append("Room ").append(i + 1).append(": ").append(roomPolicy.toString().trim()).append(" ");
				}
				roomModel.setValidOccupancy(Boolean.TRUE);
				roomSet.add(roomModel);
			}
			hotelBookModel.setHotelBookRoomDetailsModel(roomSet);
			// If no room had policy text, the selection's cancelPolicyInfo is used instead.
			hotelBookModel.setHotelCancelPolicy(cancelPolicy.length() > 0 ? cancelPolicy.toString().trim()
					: hotelSelectObj.optString("cancelPolicyInfo"));
			// The selection's refundable value wins; otherwise it is the opposite of the first
			// room's nonRefundable as text, so a room without that key counts as "true", and with
			// no rooms the value is null.
			hotelBookModel.setRefundable(hotelSelectObj.optString("refundable", rooms != null && rooms.length() > 0
					? String.valueOf(!rooms.getJSONObject(0).optBoolean("nonRefundable")) : null));

			// Guest rows get the same booking reference and back link as the rooms.
			hotelBookModel.setHotelBookPaxModel(makePaxSet(hotelBookModel, bookingRef, hotelWidget, guestDetails, guest));
			// The generated id is only logged; the method answers the booking reference.
			int id = hotelBookManager.saveBookedHotelData(hotelBookModel);
			TTPortalLog.info(103, "[HotelBookService][saveBookedHotelData] saved hotel booking " + bookingRef + " with id " + id);

			AgentOrderProductRef hotelRef = null;
			if (agentOrderModal.getAgentOrderProductRef() != null) {
				for (AgentOrderProductRef productRef : agentOrderModal.getAgentOrderProductRef()) {
					// Keeps the hotel reference with the highest sequence, so hotel products at
					// sequences 1 and 3 give the one at 3; on equal sequences the first one seen
					// stays.
					if (productRef != null && productRef.getProductType() == HOTEL_PRODUCT && (hotelRef == null || productRef.getSequence() > hotelRef.getSequence())) {
						hotelRef = productRef;
					}
				}
			}
			// The order is updated only when it has a hotel product reference; the booking stays
			// saved either way.
			if (hotelRef != null) {
				hotelRef.setBookingRefNo(bookingRef);
				agentOrderModal.setLastModTime(new Date());
				hotelBookManager.updateAgentModel(agentOrderModal);
			}
		} catch (Exception e) {
			// Any failure answers null, even when the booking row was saved before a later step
			// failed.
			bookingRef = null;
			TTPortalLog.printStackTrace(103, e);
		}
		return bookingRef;
	}

	/**
	 * Rows of the portal's own room with the given code and the number of its rooms left for the
	 * stay: room code, room name and rooms available. Never null; an empty list on failure.
	 */
	public List<Object> checkPIRoomAvail(String checkInDate, String checkOutDate, String roomCode) {
		List<Object> roomList = new ArrayList<Object>();
		try {
			// Both dates go to the manager as yyyy-MM-dd when readable, or unchanged when not.
			List<Object> rows = hotelBookManager.checkPIRoomAvail(toIsoDate(checkInDate), toIsoDate(checkOutDate), roomCode);
			if (rows != null) {
				// Copied into a new list, so a null result from the manager still answers an empty
				// list.
				roomList.addAll(rows);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return roomList;
	}

	/**
	 * Queues, once a day for each agency, supplier and currency pair, the alert that no rate was
	 * found from the supplier's currency to the agency currency. The alert goes to the accounting
	 * address with the agency and the administrator in copy.
	 */
	public void sendCurrencyNotification(String supplierCode, String supplierCurrency, String agencyCurrency, HttpServletRequest request,
			UserSessionBean userSessionBean) {
		try {
			String orgCode = getOrgCode(userSessionBean);
			// This exact subject, together with the org code and the operation type, is what the
			// lookup matches on, so rewording it stops earlier alerts from being found.
			String subject = supplierCode + ", " + supplierCurrency + " to " + agencyCurrency + " Currency Conversion not found!";
			EmailNotificationEntity mailNotificationEntity = hotelBookManager.getEmailNotification(orgCode, subject, CURRENCY_NOT_FOUND_OPERATION);
			// An alert already queued means nothing more is done.
			if (mailNotificationEntity != null) {
				return;
			}
			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
			String agencyEmail = getAgencyEmail(orgCode);
			// The entity passed in is null at this point; the helper's result replaces it.
			mailNotificationEntity = hotelHelperUtil.prepareEmailNotificationEntity(supplierCode, supplierCurrency, agencyCurrency, mailNotificationEntity,
					userSessionBean, getCcEmail(agencyEmail), fromAddr);
			// Set after the helper, so the accounting address is the recipient whatever the helper
			// filled in.
			mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
			MessageBean messageBean = hotelHelperUtil.prepareMessageBeanForCurrencyMail(supplierCode, request, fromAddr, agencyEmail, supplierCurrency,
					userSessionBean);
			// Only the text of the prepared message is kept; the mail is saved to the queue, not
			// sent from here.
			mailNotificationEntity.setMailText(messageBean.getMsgText());
			hotelBookManager.saveEmailNotification(mailNotificationEntity);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
	}

	/**
	 * Queues, once a day for each agency and supplier, the alert that the supplier answered in
	 * another currency than the one of its credential.
	 */
	public void sendInValCurrNotification(String supplier, String supplierCredCurrency, String supplierRespCurrency, HttpServletRequest request,
			UserSessionBean userSessionBean) {
		try {
			String orgCode = getOrgCode(userSessionBean);
			// The subject names only the supplier, so one mismatch alert covers every currency
			// pair of that supplier for the agency.
			String subject = supplier + ", Currency Mis-Match Occurred!";
			EmailNotificationEntity mailNotificationEntity = hotelBookManager.getEmailNotification(orgCode, subject, CURRENCY_MISMATCH_OPERATION);
			if (mailNotificationEntity != null) {
				return;
			}
			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
			String agencyEmail = getAgencyEmail(orgCode);
			mailNotificationEntity = hotelHelperUtil.prepareInValCurEmailNotifyEntity(supplier, supplierCredCurrency, supplierRespCurrency,
					mailNotificationEntity, userSessionBean, getCcEmail(agencyEmail), fromAddr);
			// As in the other alert, the recipient is set after the helper so the accounting
			// address wins.
			mailNotificationEntity.setMailToAddress(messageSource.getMessage("fact.emailid", null, null, null));
			MessageBean messageBean = hotelHelperUtil.prepareMessageBeanForInValCurrencyMail(supplier, request, fromAddr, agencyEmail,
					supplierCredCurrency, supplierRespCurrency, userSessionBean);
			mailNotificationEntity.setMailText(messageBean.getMsgText());
			hotelBookManager.saveEmailNotification(mailNotificationEntity);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
	}

	/**
	 * Supplier booking request: the selected rate, hotel, stay and rooms with their guests, the
	 * portal booking reference as client reference and the supplier's service configuration.
	 */
	private HotelBookRequestBean makeBookRequest(HotelBookingBean hotelBookingBean, JSONObject hotelSelectObj, String supplierCode,
			UserSessionBean userSessionBean, HttpServletRequest request) {
		HotelBookRequestBean bookRequest = new HotelBookRequestBean();
		HotelWidget hotelWidget = getHotelWidget(hotelBookingBean);
		GuestDetails guestDetails = getGuestDetails(hotelBookingBean);
		JSONArray rooms = getSelectedRooms(hotelSelectObj);
		String hotelCode = getSupplierHotelCode(hotelSelectObj);

		// The supplier's service configuration comes from the product supplier JSON held in the
		// session.
		bookRequest.setServiceConfigModel(HotelRestUtil.prepareServiceConf(userSessionBean.getProductSupplierJson(), supplierCode));
		bookRequest.setAgencyCode(getOrgCode(userSessionBean));
		bookRequest.setServiceProviderCode(supplierCode);
		bookRequest.setClientReferenceNumber(hotelBookingBean.getBookingId());
		bookRequest.setHotelCode(hotelCode);
		bookRequest.setHotelName(hotelSelectObj.optString("hotelName"));
		bookRequest.setCurrencyCode(hotelSelectObj.optString("currencyCode"));
		// The supplier session id from the selection, else the HTTP session id, else null when
		// there is no request.
		bookRequest.setSessionId(hotelSelectObj.optString("sessionId", request != null ? request.getSession().getId() : null));
		bookRequest.setResultIndex(hotelSelectObj.optString("resultIndex"));
		if (rooms != null && rooms.length() > 0) {
			// Only the first room's rate key is sent at booking level.
			bookRequest.setRateKey(rooms.getJSONObject(0).optString("rateKey"));
		}
		if (hotelWidget != null) {
			// Dates are sent as yyyy-MM-dd when the widget text parses, else exactly as the widget
			// gave them.
			bookRequest.setCheckInDate(toIsoDate(hotelWidget.getCheckInDate()));
			bookRequest.setCheckOutDate(toIsoDate(hotelWidget.getCheckOutDate()));
			bookRequest.setGuestNationality(hotelWidget.getNationalityCode());
			bookRequest.setNoOfRooms(String.valueOf(hotelWidget.getNoOfRooms()));
		}

		List<RoomRequestBean> roomList = new ArrayList<RoomRequestBean>();
		List<HotelWidgetElement> elements = hotelWidget != null && hotelWidget.getHotelWidgetElement() != null ? hotelWidget.getHotelWidgetElement()
				: new ArrayList<HotelWidgetElement>();
		int adultIndex = 0;
		int childIndex = 0;
		// One request per room, as many as the larger of the widget rooms and the selected rooms:
		// two widget rooms and one selected room give two requests.
		int roomCount = Math.max(elements.size(), rooms != null ? rooms.length() : 0);
		for (int r = 0; r < roomCount; r++) {
			RoomRequestBean roomRequest = new RoomRequestBean();
			// Past the end of the selected rooms the last one is reused for its rate data; with
			// none, an empty object makes every text field empty.
			JSONObject room = rooms != null && rooms.length() > 0 ? rooms.getJSONObject(Math.min(r, rooms.length() - 1)) : new JSONObject();
			HotelWidgetElement element = r < elements.size() ? elements.get(r) : null;
			// Occupancy comes from the widget room when there is one, else from the room JSON,
			// with 1 adult and 0 children as defaults.
			int adults = element != null && element.getNoOfAdults() != null ? element.getNoOfAdults() : room.optInt("adults", 1);
			int children = element != null && element.getNoOfChilds() != null ? element.getNoOfChilds() : room.optInt("children", 0);
			roomRequest.setHotelCode(hotelCode);
			roomRequest.setRoomIndex(room.optString("roomIndex", String.valueOf(r + 1)));
			roomRequest.setRoomTypeCode(room.optString("roomCode"));
			roomRequest.setRoomTypeName(room.optString("roomName", room.optString("roomType")));
			roomRequest.setRatePlanCode(room.optString("rateCode"));
			roomRequest.setRoomFare(room.optString("roomFare"));
			roomRequest.setRoomTax(room.optString("roomTax"));
			roomRequest.setTotalFare(room.optString("total"));
			roomRequest.setCurrency(room.optString("currencyCode"));
			roomRequest.setRoomCount(1);
			roomRequest.setAdults(String.valueOf(adults));
			roomRequest.setChildren(String.valueOf(children));
			// Ages stay 0 where the widget gives fewer ages than children, or a null entry.
			int[] childrenAge = new int[children];
			if (element != null && element.getChildAges() != null) {
				for (int c = 0; c < children && c < element.getChildAges().size(); c++) {
					ChildBean childBean = element.getChildAges().get(c);
					childrenAge[c] = childBean != null ? childBean.getAge() : 0;
				}
			}
			roomRequest.setChildrenAge(childrenAge);
			roomRequest.setTotalGuests(adults + children);

			List<com.ws.services.hotel.bean.GuestDetails> guests = new ArrayList<com.ws.services.hotel.bean.GuestDetails>();
			if (guestDetails != null && guestDetails.getAdultDetail() != null) {
				// adultIndex and childIndex carry over between rooms, so guests are dealt out in
				// order: with 2 adults in room 1 and 1 in room 2, adults 0 and 1 go to room 1 and
				// adult 2 to room 2; a short list leaves later rooms with fewer guests.
				for (int a = 0; a < adults && adultIndex < guestDetails.getAdultDetail().size(); a++, adultIndex++) {
					AdultDetails adult = guestDetails.getAdultDetail().get(adultIndex);
					com.ws.services.hotel.bean.GuestDetails guest = new com.ws.services.hotel.bean.GuestDetails();
					guest.setGuestType("Adult");
					guest.setTitle(adult.getAdultTitle());
					guest.setActualTitle(adult.getAdultTitle());
					guest.setFirstName(adult.getAdultFirstName());
					guest.setLastName(adult.getAdultLastName());
					guest.setGuestAge(adult.getAdultAge());
					guests.add(guest);
				}
			}
			if (guestDetails != null && guestDetails.getChildDetail() != null) {
				for (int c = 0; c < children && childIndex < guestDetails.getChildDetail().size(); c++, childIndex++) {
					ChildDetails child = guestDetails.getChildDetail().get(childIndex);
					com.ws.services.hotel.bean.GuestDetails guest = new com.ws.services.hotel.bean.GuestDetails();
					guest.setGuestType("Child");
					guest.setTitle(child.getChildTitle());
					guest.setActualTitle(child.getChildTitle());
					guest.setFirstName(child.getChildFirstName());
					guest.setLastName(child.getChildLastName());
					// A child's own age wins; otherwise it takes the widget age at the same
					// position in this room, or 0.
					guest.setGuestAge(child.getChildAge() != null ? child.getChildAge() : String.valueOf(childrenAge.length > c ? childrenAge[c] : 0));
					guests.add(guest);
				}
			}
			roomRequest.setGuestDetailsList(guests);
			roomList.add(roomRequest);
		}
		bookRequest.setRoomList(roomList);
		return bookRequest;
	}

	/**
	 * Confirms a booking of the portal's own rooms: the rooms are marked sold to the booking and
	 * the booking reference serves as confirmation number.
	 */
	private String bookOwnInventory(String bookingRef, JSONObject hotelSelectObj, HotelBookRequestBean bookRequest) throws Exception {
		JSONArray rooms = getSelectedRooms(hotelSelectObj);
		for (int i = 0; rooms != null && i < rooms.length(); i++) {
			String roomCode = rooms.getJSONObject(i).optString("roomCode");
			// Only room codes made of digits touch the stock; the confirmation below is built
			// whatever the loop did.
			if (roomCode != null && roomCode.matches("\\d+")) {
				// Records the sold rooms for the request's yyyy-MM-dd dates, noOfRooms of them (1
				// when absent), then marks the room against the booking.
				hotelBookManager.saveBookedRoomData(Integer.parseInt(roomCode), bookingRef, bookRequest.getCheckInDate(), bookRequest.getCheckOutDate(),
						rooms.getJSONObject(i).optInt("noOfRooms", 1));
				hotelBookManager.updateBookedRoomData(Integer.parseInt(roomCode), bookingRef);
			}
		}
		// The locally built answer uses the keys readSupplierResponse reads, so it parses as a
		// confirmed booking whose confirmation number is the booking reference.
		JSONObject answer = new JSONObject();
		answer.put("bookingStatus", "CONFIRMED");
		answer.put("suppConfirmNumber", bookingRef);
		answer.put("hotelConfirmNumber", bookingRef);
		return answer.toString();
	}

	/**
	 * Reads the supplier's answer into the response. The confirmation number is taken from
	 * suppConfirmNumber, confirmationNo, itineraryId or bookingId, in that order; the booking is
	 * confirmed when there is one and no error. The errors are errorMsg, errorDesciption or
	 * error.
	 */
	private static void readSupplierResponse(HotelBookResponse hotelBookResponse, String supplierResponse) {
		// Anything that does not start with a brace, such as null, XML, plain text or a JSON
		// array, counts as no answer.
		if (supplierResponse == null || !supplierResponse.trim().startsWith("{")) {
			hotelBookResponse.setSuccess(false);
			hotelBookResponse.setErrorDesciption("No answer from the supplier.");
			return;
		}
		// Malformed JSON throws here and is handled by the catch in makeHotelBook.
		JSONObject answer = new JSONObject(supplierResponse);
		JSONObject hotel = answer.optJSONObject("hotel");
		// optString with a null default gives null for a missing key, and firstNonEmpty also skips
		// blanks and the text null, so the first real value wins; the nested hotel itineraryId is
		// tried before bookingId.
		String confirmation = firstNonEmpty(answer.optString("suppConfirmNumber", null), answer.optString("confirmationNo", null),
				answer.optString("itineraryId", null), hotel != null ? hotel.optString("itineraryId", null) : null, answer.optString("bookingId", null));
		String error = firstNonEmpty(answer.optString("errorMsg", null), answer.optString("errorDesciption", null), answer.optString("error", null));
		hotelBookResponse.setSuppConfirmNumber(confirmation);
		// The hotel confirmation number and expConfirmationNo fall back to the supplier
		// confirmation.
		hotelBookResponse.setHotelConfirmNumber(firstNonEmpty(answer.optString("hotelConfirmNumber", null), confirmation));
		hotelBookResponse.setExpConfirmationNo(firstNonEmpty(answer.optString("expConfirmationNo", null), confirmation));
		// bookingStatus, else status, else null.
		hotelBookResponse.setBookingStatus(answer.optString("bookingStatus", answer.optString("status", null)));
		hotelBookResponse.setAdditionalInfo(answer.optString("additionalInfo", ""));
		hotelBookResponse.setCheckInInstructions(answer.optString("checkInInstructions", null));
		// Both spellings of the special check-in key are accepted.
		hotelBookResponse.setSpclCheckInInstruction(answer.optString("spclCheckInInstruction", answer.optString("spclCheckinInstruction", null)));
		hotelBookResponse.setCancelPolicyXml(answer.optString("cancelPolicyXml", null));
		hotelBookResponse.setErrorCode(answer.optString("errorCode", null));
		hotelBookResponse.setErrorDesciption(error);
		hotelBookResponse.setSupplierErrorMsg(error);
		JSONArray policies = answer.optJSONArray("cancellationPolicy");
		if (policies != null) {
			List<String> policyList = new ArrayList<String>();
			for (int i = 0; i < policies.length(); i++) {
				policyList.add(policies.optString(i));
			}
			hotelBookResponse.setCancellationPolicy(policyList);
		}
		// Occupancy is marked changed only when the flag is true; the new ages are then taken as
		// text.
		if (answer.optBoolean("occupancyChanged", false)) {
			hotelBookResponse.setOccupancyChanged(true);
			hotelBookResponse.setUpdatedChildrenAges(answer.optString("updatedChildrenAges", null));
		}
		String status = hotelBookResponse.getBookingStatus();
		boolean refused = status != null && ("FAILED".equalsIgnoreCase(status) || "CANCELLED".equalsIgnoreCase(status) || "REJECTED".equalsIgnoreCase(status));
		// Status words are matched ignoring case, so a confirmation with no error but status
		// Cancelled still gives success false; a null status does not block success.
		hotelBookResponse.setSuccess(confirmation != null && error == null && !refused);
	}

	/**
	 * The booking's confirmation in the layout the status update reads for each supplier: the
	 * itinerary of the first hotel, the booking bean numbers and the confirmation number.
	 */
	private static String makeStatusLayout(HotelBookResponse hotelBookResponse) {
		JSONObject layout = new JSONObject();
		JSONObject hotel = new JSONObject();
		// Called only after a successful read, so the confirmation is set; the hotel goes in as a
		// one-element array.
		hotel.put("itineraryId", hotelBookResponse.getSuppConfirmNumber());
		layout.put("hotel", new JSONArray().put(hotel));
		JSONObject bookingBean = new JSONObject();
		bookingBean.put("supplierBookingConfirmationNo", hotelBookResponse.getSuppConfirmNumber());
		// Wrapped so the key is present even without a hotel confirmation, since org.json drops a
		// key put with a null value.
		bookingBean.put("productBookingConfirmationNo", valueOrEmpty(hotelBookResponse.getHotelConfirmNumber()));
		layout.put("bookingBean", bookingBean);
		layout.put("confirmationNo", hotelBookResponse.getSuppConfirmNumber());
		return layout.toString();
	}

	/**
	 * The code the status update knows the supplier by (EXP is recorded as HCM and TBO as THO),
	 * or null for a supplier it has no layout for.
	 */
	private static String statusSupplierCode(String supplierCode) {
		// The two aliases are checked before the list; a match in the list answers the list's own
		// spelling, so dotw gives DOTW, and null input gives null.
		if ("EXP".equalsIgnoreCase(supplierCode)) {
			return "HCM";
		}
		if ("TBO".equalsIgnoreCase(supplierCode)) {
			return "THO";
		}
		for (String code : STATUS_SUPPLIER_CODES) {
			if (code.equalsIgnoreCase(supplierCode)) {
				return code;
			}
		}
		return null;
	}

	/** Where the booking was made from; a booking without one counts as made on the portal. */
	private static String getBookFrom(HotelBookingBean hotelBookingBean) {
		return hotelBookingBean.getBookFrom() != null && !hotelBookingBean.getBookFrom().isEmpty() ? hotelBookingBean.getBookFrom() : "PortalBooking";
	}

	/**
	 * Guests of the booking as rows: adults then children, assigned to rooms in widget order. Without
	 * guest details, the saved travellers are the rows, the first as lead adult of room 1.
	 */
	private static Set<HotelBookPaxModel> makePaxSet(HotelBookModel hotelBookModel, String bookingRef, HotelWidget hotelWidget, GuestDetails guestDetails,
			List<PaxModel> guest) {
		Set<HotelBookPaxModel> paxSet = new HashSet<HotelBookPaxModel>();
		// Saved travellers are all treated as adults in room 1, numbered from 1 in list order, and
		// a null id becomes 0.
		if (guestDetails == null) {
			for (int i = 0; guest != null && i < guest.size(); i++) {
				PaxModel traveller = guest.get(i);
				HotelBookPaxModel pax = new HotelBookPaxModel();
				pax.setHotelBookModel(hotelBookModel);
				pax.setBookingRef(bookingRef);
				pax.setPaxId(i + 1);
				pax.setRoomSeqNo(1);
				pax.setPaxType("Adult");
				pax.setIsLeadPax(i == 0 ? "Yes" : "No");
				pax.setTravellerId(traveller.getId() != null ? traveller.getId() : 0);
				pax.setTitle(traveller.getTitleName());
				pax.setfName(traveller.getFirstName());
				pax.setlName(traveller.getLastName());
				pax.setEmailId(traveller.getEmail());
				pax.setMobileNo(traveller.getPhone());
				paxSet.add(pax);
			}
			return paxSet;
		}
		// One room number per guest from the widget, in order: room 1 with 2 adults and 1 child
		// and room 2 with 1 adult give adult rooms 1, 1, 2 and child rooms 1.
		List<Integer> adultRooms = new ArrayList<Integer>();
		List<Integer> childRooms = new ArrayList<Integer>();
		if (hotelWidget != null && hotelWidget.getHotelWidgetElement() != null) {
			int roomSeq = 0;
			for (HotelWidgetElement element : hotelWidget.getHotelWidgetElement()) {
				roomSeq++;
				for (int a = 0; element.getNoOfAdults() != null && a < element.getNoOfAdults(); a++) {
					adultRooms.add(roomSeq);
				}
				for (int c = 0; element.getNoOfChilds() != null && c < element.getNoOfChilds(); c++) {
					childRooms.add(roomSeq);
				}
			}
		}
		// Guest numbers run on from adults to children, so 3 adults and 2 children are numbered 1
		// to 5.
		int paxId = 0;
		if (guestDetails.getAdultDetail() != null) {
			for (int i = 0; i < guestDetails.getAdultDetail().size(); i++) {
				AdultDetails adult = guestDetails.getAdultDetail().get(i);
				paxId++;
				HotelBookPaxModel pax = new HotelBookPaxModel();
				pax.setHotelBookModel(hotelBookModel);
				pax.setBookingRef(bookingRef);
				pax.setPaxId(paxId);
				// Guests beyond what the widget counts are placed in room 1.
				pax.setRoomSeqNo(i < adultRooms.size() ? adultRooms.get(i) : 1);
				pax.setPaxType("Adult");
				pax.setIsLeadPax(i == 0 ? "Yes" : "No");
				// The traveller id comes from the details, else from paxId parsed as a number, so
				// 12.0 gives 12 and unreadable text gives 0.
				pax.setTravellerId(adult.getTravellerId() != null ? adult.getTravellerId() : (int) parseDouble(adult.getPaxId()));
				pax.setTitle(adult.getAdultTitle());
				pax.setfName(adult.getAdultFirstName());
				pax.setlName(adult.getAdultLastName());
				// Age text is parsed the same lenient way, so an empty age becomes 0.
				pax.setAge((int) parseDouble(adult.getAdultAge()));
				pax.setDob(adult.getAdultDateOfBirth());
				pax.setEmailId(adult.getAdultEmail());
				pax.setMobileNo(adult.getAdultMobile());
				pax.setNationality(adult.getAdultNationality());
				paxSet.add(pax);
			}
		}
		if (guestDetails.getChildDetail() != null) {
			for (int i = 0; i < guestDetails.getChildDetail().size(); i++) {
				ChildDetails child = guestDetails.getChildDetail().get(i);
				paxId++;
				HotelBookPaxModel pax = new HotelBookPaxModel();
				pax.setHotelBookModel(hotelBookModel);
				pax.setBookingRef(bookingRef);
				pax.setPaxId(paxId);
				pax.setRoomSeqNo(i < childRooms.size() ? childRooms.get(i) : 1);
				pax.setPaxType("Child");
				// Children are never lead guests.
				pax.setIsLeadPax("No");
				pax.setTravellerId(child.getTravellerId() != null ? child.getTravellerId() : (int) parseDouble(child.getPaxId()));
				pax.setTitle(child.getChildTitle());
				pax.setfName(child.getChildFirstName());
				pax.setlName(child.getChildLastName());
				pax.setAge((int) parseDouble(child.getChildAge()));
				pax.setDob(child.getChildDateOfBirth());
				pax.setEmailId(child.getChildEmail());
				pax.setMobileNo(child.getChildMobile());
				pax.setNationality(child.getChildNationality());
				paxSet.add(pax);
			}
		}
		return paxSet;
	}

	/** Booking reference from the shared counter: "H3HT-F" and its next number. */
	private String generateBookingRef() throws Exception {
		// A counter value of 1045 gives H3HT-F1045; the same prefix is passed as the counter key.
		return "H3HT-F" + hotelBookManager.getNextIdForOrder("H3HT-F");
	}

	/** Rooms chosen on the details page, or else the rooms of the hotel list. */
	private static JSONArray getSelectedRooms(JSONObject hotelSelectObj) {
		JSONArray rooms = hotelSelectObj.optJSONArray("roomDetails");
		// An empty roomDetails array falls back too; null when neither key holds an array.
		if (rooms == null || rooms.length() == 0) {
			rooms = hotelSelectObj.optJSONArray("hotelListRoomDetails");
		}
		return rooms;
	}

	/**
	 * Supplier code from the first hotelSatSuppModel entry, else serviceProviderCode, else the
	 * bean's own; null when all are blank.
	 */
	private static String getSupplierCode(JSONObject hotelSelectObj, HotelBookingBean hotelBookingBean) {
		JSONArray suppModels = hotelSelectObj.optJSONArray("hotelSatSuppModel");
		String supplierCode = suppModels != null && suppModels.length() > 0 ? suppModels.getJSONObject(0).optString("suppCode", null) : null;
		return firstNonEmpty(supplierCode, hotelSelectObj.optString("serviceProviderCode", null), hotelBookingBean.getSupplierCode());
	}

	private static String getSupplierHotelCode(JSONObject hotelSelectObj) {
		JSONArray suppModels = hotelSelectObj.optJSONArray("hotelSatSuppModel");
		String hotelCode = suppModels != null && suppModels.length() > 0 ? suppModels.getJSONObject(0).optString("suppHotelCode", null) : null;
		// A code holding a semicolon keeps its second part, so X;123 gives 123.
		if (hotelCode != null && hotelCode.contains(";")) {
			hotelCode = hotelCode.split(";")[1];
		}
		// Falls back to hotelCode, then hotelId.
		return firstNonEmpty(hotelCode, hotelSelectObj.optString("hotelCode", null), hotelSelectObj.optString("hotelId", null));
	}

	/**
	 * The bean's widget object wins; otherwise its hotelRequest JSON, else its requestBean JSON,
	 * is parsed, and null comes back when neither parses.
	 */
	private HotelWidget getHotelWidget(HotelBookingBean hotelBookingBean) {
		if (hotelBookingBean.getHotelWidget() != null) {
			return hotelBookingBean.getHotelWidget();
		}
		return (HotelWidget) readJson(firstNonEmpty(hotelBookingBean.getHotelRequest(), hotelBookingBean.getRequestBean()), HotelWidget.class);
	}

	/**
	 * Guest object from the bean, else parsed from the hotelGuestList JSON, else null.
	 */
	private GuestDetails getGuestDetails(HotelBookingBean hotelBookingBean) {
		if (hotelBookingBean.getGuestList() != null) {
			return hotelBookingBean.getGuestList();
		}
		return (GuestDetails) readJson(hotelBookingBean.getHotelGuestList(), GuestDetails.class);
	}

	/**
	 * Only text starting with a brace is parsed; unknown properties are ignored, and any parse
	 * failure is logged and gives null.
	 */
	private static Object readJson(String json, Class<?> type) {
		try {
			if (json != null && json.trim().startsWith("{")) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				return mapper.readValue(json, type);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return null;
	}

	/**
	 * Agency code, else branch code; used as the agency code on supplier requests and as the alert
	 * lookup key.
	 */
	private static String getOrgCode(UserSessionBean userSessionBean) {
		return userSessionBean.getAgencyCode() != null ? userSessionBean.getAgencyCode() : userSessionBean.getBranchCode();
	}

	/**
	 * The first contact's email when it is non-empty, else the organisation's email; null when no
	 * organisation is found or the lookup fails.
	 */
	private String getAgencyEmail(String orgCode) {
		try {
			OrganizationModel orgModel = hotelBookManager.getOrgnizationFromId(orgCode);
			if (orgModel != null) {
				if (orgModel.getOrganizationContactModel() != null && !orgModel.getOrganizationContactModel().isEmpty()) {
					OrganizationContactModel contact = (OrganizationContactModel) orgModel.getOrganizationContactModel().get(0);
					if (contact.getEmail() != null && !contact.getEmail().isEmpty()) {
						return contact.getEmail();
					}
				}
				return orgModel.getEmail();
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
		}
		return null;
	}

	/** The agency and the administrator, joined with ", ", leaving out the missing ones. */
	private String getCcEmail(String agencyEmail) {
		String adminEmail = messageSource.getMessage("satguru.admin.emailid", null, null, null);
		StringBuilder cc = new StringBuilder();
		if (agencyEmail != null && !agencyEmail.isEmpty()) {
			cc.append(agencyEmail);
		}
		// The administrator is left out when equal to the agency address ignoring case, so one
		// address is not listed twice; with neither present, the answer is an empty string.
		if (adminEmail != null && !adminEmail.isEmpty() && !adminEmail.equalsIgnoreCase(agencyEmail)) {
			if (cc.length() > 0) {
				cc.append(", ");
			}
			cc.append(adminEmail);
		}
		return cc.toString();
	}

	/** Date of the widget (dd/MM/yyyy), or of yyyy-MM-dd or dd-MM-yyyy text; null otherwise. */
	private static Date parseDate(String date) {
		if (date == null || date.trim().isEmpty()) {
			return null;
		}
		// Anything after the first space or T is dropped, so a timestamp parses by its date part.
		String value = date.trim().split("[ T]")[0];
		String[] patterns = { DATE_FORMAT_WIDGET, "yyyy-MM-dd", "dd-MM-yyyy" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				// Strict parsing makes an impossible day or month fail and move on to the next
				// layout instead of rolling over.
				format.setLenient(false);
				return format.parse(value);
			} catch (Exception e) {
				// try the next layout
			}
		}
		return null;
	}

	/** yyyy-MM-dd of a readable date, or the text unchanged. */
	private static String toIsoDate(String date) {
		Date parsed = parseDate(date);
		return parsed != null ? new SimpleDateFormat("yyyy-MM-dd").format(parsed) : date;
	}

	private static double optDouble(JSONObject obj, String key) {
		// Missing or non-numeric values give 0.0, and a stored NaN is also turned into 0.0, so
		// sums stay finite.
		double value = obj.optDouble(key, 0.0);
		return Double.isNaN(value) ? 0.0 : value;
	}

	private static double parseDouble(String value) {
		try {
			// Null, blank or unreadable text gives 0.0 instead of an exception.
			return value != null && !value.trim().isEmpty() ? Double.parseDouble(value.trim()) : 0.0;
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	private static String firstNonEmpty(String... values) {
		for (String value : values) {
			// Skips null, blanks and the text null in any case, and answers the value untrimmed:
			// null, blank, then X1 gives X1; when all are empty the answer is null.
			if (value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim())) {
				return value;
			}
		}
		return null;
	}

	private static String valueOrEmpty(String value) {
		return value != null ? value : "";
	}
}
