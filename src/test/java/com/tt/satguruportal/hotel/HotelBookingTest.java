/*
 * Books hotels through the portal services against test data and checks what is stored.
 * saveBooking saves the travellers, an agent order and a pre-payment hotel booking; makeHotelBook
 * then confirms or fails it with the supplier. The test checks booking status, invoice JSON, pax
 * rows and the portal's own room stock. Other tests check that currency alerts are written once to
 * the e-mail notification table, and that a quotation mail reaches a local GreenMail SMTP server.
 * saveBooking has to run before makeHotelBook, since it puts the booking and order ids on the bean
 * and the lead traveller's id in the session.
 */
package com.tt.satguruportal.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSenderImpl;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.service.HotelBookService;
import com.tt.satguruportal.hotel.service.HotelService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.model.PaxModel;
import com.ws.services.hotel.bean.HotelBookRequestBean;
import com.ws.services.hotel.bean.RoomRequestBean;

public class HotelBookingTest extends HotelTestBase {

	@Autowired
	private HotelService hotelService;
	@Autowired
	private HotelBookService hotelBookService;
	@Autowired
	private HotelBookManager hotelBookManager;
	@Autowired
	private HotelHelperUtil<Object> hotelHelperUtil;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private JavaMailSenderImpl mailSender;
	@Autowired
	private MyBookingService myBookingService;

	/** The travellers are checked and saved, the order and the hotel booking saved as before payment. */
	private String saveBooking(HotelBookingBean bean, GuestDetails guests) throws Exception {
		// The guest list goes on the bean as well as into the call, so later steps that only take
		// the bean still see the guests.
		bean.setGuestList(guests);
		assertFalse(hotelService.checkSaveTravellerDetail(bean, guests, agent, request.getSession()).isError());
		// checkSaveTravellerDetail leaves the lead traveller's id in the session as savedPaxId;
		// those pax details feed both the order and the hotel record.
		List<PaxModel> lead = hotelBookManager.getPaxDetails((Integer) request.getSession().getAttribute("savedPaxId"));
		AgentOrderModal order = hotelHelperUtil.processAgentDetail(bean, agent, hotelBookManager, lead);
		// A positive return is taken as the order having been saved.
		assertTrue(hotelBookManager.saveAgentOrderInfo(order) > 0);
		String bookingRef = hotelBookService.saveBookedHotelData(bean, agent, order, lead, request);
		// Both ids are written back to the bean so makeHotelBook and the lookups by order id can
		// find this booking.
		bean.setBookingId(bookingRef);
		bean.setOrderId(order.getOrderId());
		return bookingRef;
	}

	private static GuestDetails guests(String... names) {
		GuestDetails guests = new GuestDetails();
		List<AdultDetails> adults = new ArrayList<AdultDetails>();
		List<ChildDetails> children = new ArrayList<ChildDetails>();
		for (int i = 0; i < names.length; i += 3) {
			if ("Master".equals(names[i])) {
				ChildDetails child = new ChildDetails();
				child.setChildTitle(names[i]);
				child.setChildFirstName(names[i + 1]);
				child.setChildLastName(names[i + 2]);
				child.setChildAge("6");
				child.setChildNationality("India");
				children.add(child);
			} else {
				AdultDetails adult = new AdultDetails();
				adult.setAdultTitle(names[i]);
				adult.setAdultFirstName(names[i + 1]);
				adult.setAdultLastName(names[i + 2]);
				adult.setAdultEmail(names[i + 1].toLowerCase() + "@mail.example");
				adult.setAdultMobile("+91-98100-12345");
				adult.setAdultNationality("India");
				adult.setCompanyName("");
				adults.add(adult);
			}
		}
		guests.setAdultDetail(adults);
		guests.setChildDetail(children);
		return guests;
	}

	/**
	 * Searches with the widget, takes the hotel with the given name and marks its selection as a
	 * portal booking.
	 */
	private HotelBookingBean chosenToBook(HotelWidget search, String hotelName) {
		HotelBookingBean bean = chosen(named(search(resultsRequest(search), "allRec"), hotelName), search);
		// hotelSelect is held as JSON text, so it is parsed, extended with bookFrom and written
		// back.
		bean.setHotelSelect(new JSONObject(bean.getHotelSelect()).put("bookFrom", "PortalBooking").toString());
		return bean;
	}

	@Test
	public void hotelSavedForTheOrderIsBookedWithItsSupplier() throws Exception {
		HotelBookingBean bean = chosenToBook(widget("New Delhi", "India", 50, 2, 2, 6), "Yamuna Grand");
		GuestDetails guests = guests("Mr", "Ravi", "Kumar", "Mrs", "Anita", "Kumar", "Master", "Arjun", "Kumar");
		String bookingRef = saveBooking(bean, guests);
		// Saving the travellers fills in the pax ids on the guest objects, the child's included.
		// The lead adult's id is the one kept in the session.
		assertNotNull(guests.getChildDetail().get(0).getPaxId());
		assertEquals(guests.getAdultDetail().get(0).getPaxId(), request.getSession().getAttribute("savedPaxId").toString());
		// The booking reference is checked only by its prefix.
		assertTrue(bookingRef, bookingRef.startsWith("H3HT-F"));
		HotelBookModel saved = hotelBookManager.getHotelMappedRecord(bookingRef).get(0);
		// Before payment the saved booking has status 0; later in this test a confirmed booking
		// shows 2 and a refused one 4.
		assertEquals(0, (int) saved.getBookingStatus());
		assertEquals("Ravi Kumar", saved.getLeadPaxName());
		// The supplier base price is the selected fare minus fees and taxes, to within 0.01; for
		// example, an orgFare of 1000 with 120 in fees and taxes must store 880.
		assertEquals(new JSONObject(bean.getHotelSelect()).getDouble("orgFare") - saved.getTotalFeeNTaxes(), saved.getTotalSuppBasePrice(), 0.01);
		// Delta 0.0 requires the stored USD exchange rate to be exactly 0.012.
		assertEquals(0.012, saved.getUsdXChngeRate(), 0.0);
		// One pax row per guest: two adults and the child.
		assertEquals(3, saved.getHotelBookPaxModel().size());
		// reopened from the booking, the hotel keeps the agency's currency
		assertEquals("INR", new JSONObject(myBookingService.makeHotelBookBean(saved, bean.getOrderId()).getHotelSelect()).getString("agencyCurrency"));
		// the hotel invoice names the account of the supplier's credential (HBD, credential 4)
		JSONObject invoice = context.getBean(MyBookingService.class).getHotelOrderJson(saved, null).getJSONObject("MASTER_FIELDS");
		assertEquals(4004, invoice.getInt("account_supplier_id"));
		// the lead guest is the invoice's passenger; the particular lists only the others
		assertEquals(Arrays.asList("Ravi Kumar", "ravi@mail.example", "+91-98100-12345", false), Arrays.asList(invoice.opt("passenger_name"),
				invoice.opt("passenger_email_id"), invoice.opt("passenger_mobile_no"), invoice.getString("particular").contains("Ravi")));
		// The failure message is the full policy text; the 100% charge is expected to run from
		// day(48) to day(50).
		assertTrue(saved.getHotelCancelPolicy(), saved.getHotelCancelPolicy().contains("From " + day(48) + " to " + day(50) + ": 100% of the stay"));
		AgentOrderModal order = hotelBookManager.getAgentOrderByOrderId(bean.getOrderId()).get(0);
		// The order found by its id links back to this booking through its first product
		// reference.
		assertEquals(bookingRef, order.getAgentOrderProductRef().iterator().next().getBookingRefNo());

		// makeHotelBook returns JSON text; on success the supplier's confirmation number in it
		// must match the one stored on the booking.
		JSONObject booked = new JSONObject(hotelBookService.makeHotelBook(bean, agent, request));
		assertTrue(booked.toString(), booked.getBoolean("success"));
		HotelBookModel confirmed = hotelBookManager.getHotelMappedRecord(bookingRef).get(0);
		assertEquals(2, (int) confirmed.getBookingStatus());
		assertEquals(booked.getString("suppConfirmNumber"), confirmed.getSuppConfNumber());
		assertEquals(saved.getHotelCancelPolicy(), confirmed.getHotelCancelPolicy());
		// After confirmation the invoice's basic_amount equals the supplier base price saved
		// before payment.
		assertEquals(saved.getTotalSuppBasePrice(), myBookingService.getHotelOrderJson(confirmed, null).getJSONObject("MASTER_FIELDS").getDouble("basic_amount"), 0.01);
		// A My Bookings search by reference and lead first name must count exactly this one
		// booking.
		MyBookingModal byGuest = new MyBookingModal();
		byGuest.setProductType(1);
		byGuest.setHotelBookingRef(bookingRef);
		byGuest.setPaxFirstName("Ravi");
		assertEquals(Integer.valueOf(1), myBookingService.getMyBookingsSearchCount(byGuest));
		// The agent order's status moves to 2 along with the hotel booking.
		assertEquals(2, hotelBookManager.getAgentOrderByOrderId(bean.getOrderId()).get(0).getAgentBookingStatus());
		// a child whose age the supplier no longer lists is stored as an adult, after the adults of the room
		HotelBookRequestBean changed = new HotelBookRequestBean();
		RoomRequestBean room = new RoomRequestBean();
		room.setGuestDetailsList(new ArrayList<com.ws.services.hotel.bean.GuestDetails>());
		for (String[] guest : new String[][] { { "Mr", "35" }, { "Master", "6" } }) {
			com.ws.services.hotel.bean.GuestDetails roomGuest = new com.ws.services.hotel.bean.GuestDetails();
			roomGuest.setActualTitle(guest[0]);
			roomGuest.setGuestAge(guest[1]);
			room.getGuestDetailsList().add(roomGuest);
		}
		changed.setRoomList(Arrays.asList(room));
		hotelBookManager.updateHotelPaxDetails(changed, bookingRef, "12");
		// CONCAT puts title and passenger type into one string, so one query checks both columns
		// of Arjun's row.
		assertEquals("Mr Adult", new JdbcTemplate(context.getBean(DataSource.class)).queryForObject(
				"SELECT CONCAT(TITLE, ' ', PASSENGER_TYPE) FROM TT_HOTEL_PAX_DETAILS WHERE BOOKING_REF_NO = ? AND FIRST_NAME = 'Arjun'", String.class, bookingRef));

		// a stay that began before it was paid for is refused by the supplier, and the booking is failed
		HotelBookingBean late = chosenToBook(widget("New Delhi", "India", 50, 2, 1), "Rajpath Residency");
		// The booking is saved with a future check-in; only after saving is the date moved to
		// yesterday, so only the supplier call sees a stay already begun.
		String lateRef = saveBooking(late, guests("Mr", "Vikram", "Rao"));
		late.getHotelWidget().setCheckInDate(day(-1));
		assertFalse(new JSONObject(hotelBookService.makeHotelBook(late, agent, request)).getBoolean("success"));
		// The refused booking is recorded with status 4.
		assertEquals(4, (int) hotelBookManager.getHotelMappedRecord(lateRef).get(0).getBookingStatus());
		// guests given only as the saved traveller are still saved as the booking's guests
		late.setGuestList(null);
		// Uses the order already saved for this booking. savedPaxId now belongs to Vikram, because
		// saveBooking for this booking ran last. The call returns a new reference for the booking
		// it saves.
		String travellerRef = hotelBookService.saveBookedHotelData(late, agent, hotelBookManager.getAgentOrderByOrderId(late.getOrderId()).get(0),
				hotelBookManager.getPaxDetails((Integer) request.getSession().getAttribute("savedPaxId")), request);
		assertEquals("Vikram", hotelBookManager.getHotelMappedRecord(travellerRef).get(0).getHotelBookPaxModel().iterator().next().getfName());

		// a double room of the portal's own hotel booked is one room less for the stay
		HotelBookingBean own = new HotelBookingBean();
		// The selection of the portal's own hotel is written by hand: provider TTSATG, hotel code
		// 1, room code 1, one room.
		own.setHotelSelect("{\"serviceProvider\":\"Satguru\",\"serviceProviderCode\":\"TTSATG\",\"hotelSatSuppModel\":[{\"suppCode\":\"TTSATG\",\"suppHotelCode\":\"1\"}],"
				+ "\"hotelListRoomDetails\":[{\"roomCode\":\"1\"}],\"roomDetails\":[{\"roomCode\":\"1\",\"noOfRooms\":1}]}");
		own.setHotelWidget(widget("Dubai", "United Arab Emirates", 60, 2, 2));
		// No search ran for this bean, so the widget itself is serialized as JSON to serve as the
		// request bean.
		own.setRequestBean(HotelHelperUtil.convertObjectIntoJson(own.getHotelWidget()));
		saveBooking(own, guests("Mr", "Arun", "Menon"));
		assertTrue(new JSONObject(hotelBookService.makeHotelBook(own, agent, request)).getBoolean("success"));
		// Room availability comes back as a JSON array text; its first entry must show 9 rooms
		// left after this booking.
		assertEquals("9", new JSONArray(hotelService.hotelPIRoomAvailability(own, request)).getJSONObject(0).getString("roomsAvail"));
		// and leaves the family rooms of the same stay as they were
		assertEquals("4", ((Object[]) hotelBookService.checkPIRoomAvail(own.getHotelWidget().getCheckInDate(), own.getHotelWidget().getCheckOutDate(), "2").get(0))[2].toString());
	}

	@Test
	public void currencyAlertsAreQueuedOnceADayForTheAccountsDesk() throws Exception {
		// Sent twice with the same arguments; the count of one row below shows the second call on
		// the same day adds no alert.
		hotelBookService.sendCurrencyNotification("GTA", "AED", "INR", request, agent);
		hotelBookService.sendCurrencyNotification("GTA", "AED", "INR", request, agent);
		EmailNotificationEntity alert = hotelBookManager.getEmailNotification("AGN0001", "GTA, AED to INR Currency Conversion not found!", 16);
		// The CC line is the agency's address followed by the admin address from the message
		// source; the To line is the fact.emailid message.
		assertEquals("skyline@mail.example, " + context.getMessage("satguru.admin.emailid", null, null), alert.getMailCCAddress());
		assertEquals(context.getMessage("fact.emailid", null, null), alert.getMailToAddress());
		assertTrue(alert.getMailText().contains("Skyline Travels"));
		assertTrue(alert.getMailText().contains("AED"));
		// One row with this subject, despite the two sends above.
		assertEquals(1L, (long) count(alert.getMailSubject()));

		hotelBookService.sendInValCurrNotification("TBO", "USD", "EUR", request, agent);
		// The mismatch alert goes to the same agency and must name the other currency, EUR.
		assertTrue(hotelBookManager.getEmailNotification("AGN0001", "TBO, Currency Mis-Match Occurred!", 22).getMailText().contains("EUR"));
	}

	private Long count(String subject) {
		// Counts notification rows straight from the table, regardless of which lookup the service
		// uses.
		return new JdbcTemplate(context.getBean(DataSource.class)).queryForObject("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE MAIL_SUBJECT = ?",
				Long.class, subject);
	}

	@Test
	public void quoteMailGoesFromTheBranchWithTheQuotedHotelAndGuests() throws Exception {
		HotelWidget search = widget("New Delhi", "India", 55, 2, 2);
		JSONObject yamuna = new JSONObject(chosen(named(search(resultsRequest(search), "allRec"), "Yamuna Grand"), search).getHotelSelect());
		JSONObject content = new JSONObject();
		// The mail content is one JSON object stored as text. It holds the recipient, the HTML
		// sections, the quoted hotels as a JSON array text and the search widget as JSON.
		content.put("name", "Meera Shah").put("emailArray", "meera.shah@mail.example").put("emailArrayLength", 1)
				.put("headerContent", "<p>Your quotation</p>").put("mailContent", "<p>Hotels</p>").put("footerContent", "")
				.put("guestDetailHead", "<p>Guests</p>").put("count", 1)
				.put("hotelDetails", new JSONArray().put(yamuna).toString()).put("hotelReqBean", HotelHelperUtil.convertObjectIntoJson(search));
		QuotationModel quote = new QuotationModel();
		quote.setAgenyName("Delhi Branch");
		quote.setSendQuoteMailDivContent(content.toString());
		QuotationClientModel client = new QuotationClientModel();
		client.setTitle("1");
		quote.setQuotationClient(Arrays.asList(client));
		quote.setQuotationPassengerList(Arrays.asList(passenger("Meera", "Shah"), passenger("Rohan", "Shah")));
		ResultBean saved = new ResultBean();
		// resultString2 carries the quotation reference, which must appear in the mail body.
		saved.setResultString2("QT-HTL-0001");

		// GreenMail listens on loopback at the mail sender's port with authentication off, so the
		// service's SMTP delivery lands in memory; the finally block stops it even when an
		// assertion fails.
		GreenMail smtp = new GreenMail(new ServerSetup(mailSender.getPort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		try {
			assertTrue(hotelService.sendQuoteMail(quote, saved, request, agent, "delhi.branch@mail.example", "secret", organizationService));
			// Waits up to ten seconds for the one message before reading it.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("meera.shah@mail.example", mail.getAllRecipients()[0].toString());
			// The body is quoted-printable, so soft line breaks are removed and =3D turned back
			// into = before searching; otherwise text split across wrapped lines would not match.
			String body = GreenMailUtil.getBody(mail).replaceAll("=\r?\n", "").replace("=3D", "=");
			assertTrue(body, body.contains("Dear Ms Meera Shah"));
			assertTrue(body, body.contains("QT-HTL-0001"));
			assertTrue(body, body.contains("Yamuna Grand"));
			assertTrue(body, body.contains("1 Aerocity Boulevard, New Delhi 110037"));
			assertTrue(body, body.contains("Rohan Shah"));
			// The quoted hotel's price must appear in INR with a thousands separator.
			assertTrue(body, body.contains("INR 28,403"));
		} finally {
			smtp.stop();
		}
	}

	private static QuotationPassengerModel passenger(String first, String last) {
		// Each quoted passenger is an adult titled Ms.
		QuotationPassengerModel passenger = new QuotationPassengerModel();
		passenger.setType("Adult");
		passenger.setTitle("Ms");
		passenger.setFirstName(first);
		passenger.setLastName(last);
		return passenger;
	}
}
