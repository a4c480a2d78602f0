/*
 * Runs flight bookings end to end through the portal's services and checks the database rows and
 * mail files they leave. Three public static helpers must run in order. booking builds the bean
 * from a widget, the first searched option and one saved traveller; save stores it and copies the
 * ids the row queries use; book sends it to the supplier, keeps the PNR and updates the records.
 * The tests start from that state to cover payment failure, hold and release, repricing, passenger
 * services, fare tampering, the e-ticket, the cancellation check and the mails.
 */
package com.tt.satguruportal.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.util.ReflectionTestUtils;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookOrderDetail;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightValidationData;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.service.MyBookingService;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;

public class FlightBookingServiceTest extends PortalTestBase {

	@Autowired
	private ApplicationContext context;
	@Autowired
	private FlightBookingService service;
	@Autowired
	private DataSource dataSource;

	/**
	 * The booking bean as payment gets it: the cheapest supplier option for the widget's trip (dates
	 * three weeks ahead), one adult saved as a traveller and run through the passenger data step.
	 */
	public static FlightBookingBean booking(ApplicationContext context, UserSessionBean agent, String tripType, String... route) {
		// Beans are taken from the given context, which lets this static helper be called with any
		// test's context.
		FlightRestService rest = context.getBean(FlightRestService.class);
		FlightBookingService service = context.getBean(FlightBookingService.class);
		FlightWidget widget = new FlightWidget();
		widget.setTripType(tripType);
		widget.setNoOfAdults("1");
		widget.setFlightwidgetElement(new ArrayList<FlightWidgetElement>());
		// Route codes come as from/to pairs, so an odd count throws. The pair at index i departs
		// 20 + i days ahead, with i stepping by two: DEL-BOM then BOM-DXB leave in 20 and 22 days.
		// Every element's return date is 27 days ahead.
		for (int i = 0; i < route.length; i += 2) {
			FlightWidgetElement element = new FlightWidgetElement();
			element.setStartingFrom(route[i]);
			element.setGoingTo(route[i + 1]);
			element.setDateOfJourney(LocalDate.now().plusDays(20 + i).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
			element.setReturnDateOfJourney(LocalDate.now().plusDays(27).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
			element.setCabinClass("1");
			widget.getFlightwidgetElement().add(element);
		}
		// The widget JSON becomes the bean's request, and the search request is built from the
		// same widget.
		String widgetJson = CommonPortalUtil.convertObjectIntoJson(widget);
		FlightSearchRequestBean search = rest.processRequestSetIntoBean(widget, new FlightSearchRequestBean());
		// Options come from converting a null response for the search and applying the rules to
		// it; options.get(0) throws if no option is left.
		List<?> options = context.getBean(FlightWSService.class)
				.applyRuleOnFlightSearchResponse(search, AirHelperUtil.processToFlightSearchResponse(null, search), null).getResultList();
		Passenger passenger = new Passenger();
		passenger.setTitle("Mr");
		passenger.setFirstName("Tarun");
		passenger.setLastName("Saxena");
		passenger.setType("ADT");
		// The date of birth goes in as dd-MM-yyyy; the one-way test expects it back as 1985-05-12
		// after the passenger step.
		passenger.setDob("12-05-1985");
		passenger.setGender("Male");
		passenger.setEmail("tarun.saxena@mail.example");
		passenger.setNationality("IN");
		passenger.setPassportDateOfExpiry("");
		FlightBookingBean booking = new FlightBookingBean();
		booking.setRequestBean(widgetJson);
		booking.setOnwardFlightOptionJson(CommonPortalUtil.convertObjectIntoJson(options.get(0)));
		booking.setPassengerList(new ArrayList<Passenger>(Arrays.asList(passenger)));
		// Saving the traveller must succeed; the one-way test later finds the passenger's
		// TT_TS_PAX row by the pax id set on it.
		assertFalse(service.checkSaveTravellerDetail(booking.getPassengerList(), agent).isError());
		// The passenger step is run with a null second argument, and its string result becomes the
		// bean's passenger JSON.
		booking.setPassengerJson(service.processFlightBookingPassengerData(booking, null).getResultString());
		return service.processBookingBeanPayment(booking);
	}

	/** Saves the booking as payment does and keeps the saved ids on the bean. */
	public static FlightBookingBean save(ApplicationContext context, UserSessionBean agent, FlightBookingBean booking) {
		// Saved with only the bean and the agent, the other four arguments null. The result's
		// integer is the TT_TS_FLIGHT_BOOK id, the second integer the agent order id, the string
		// the booking reference and the second string the order id. The row queries below look
		// records up by exactly these values.
		ResultBean saved = context.getBean(FlightBookingService.class).saveFlightBookingData(booking, agent, null, null, null, null);
		assertFalse(saved.getErrorMessage(), saved.isError());
		booking.setOnwardResult(saved.getResultInteger());
		booking.setAgentOrderModalId(saved.getResultInteger2());
		booking.setFbBookingReference(saved.getResultString());
		booking.setOrderId(saved.getResultString2());
		return booking;
	}

	/** Books the saved booking with the supplier (held when asked) and records the answer. */
	public static BookingRequestBean book(ApplicationContext context, UserSessionBean agent, FlightBookingBean booking, boolean hold) {
		FlightBookingRequestBean request = context.getBean(FlightRestService.class)
				.processBookingBean(new FlightBookingRequestBean(), booking.getFlightWidget(), booking, 1, agent, false);
		request.setPassengerList(booking.getPassengerList());
		request.setBookAndHoldFlag(hold);
		// The supplier call's answer is stored as the airline PNR before the bean is wrapped for
		// updateBookingRecord.
		booking.setAirlinePNR(context.getBean(FlightWSService.class).doBookingForFlight(request));
		BookingRequestBean bookingRequest = new BookingRequestBean();
		bookingRequest.setFlightBookingBean(booking);
		assertFalse(context.getBean(FlightBookingService.class).updateBookingRecord(bookingRequest, true, null).isError());
		return bookingRequest;
	}

	private Map<String, Object> row(String sql, Object arg) {
		// queryForMap needs exactly one matching row and throws otherwise.
		return new JdbcTemplate(dataSource).queryForMap(sql, arg);
	}

	private String mail(long since, String... parts) throws Exception {
		File folder = new File((String) ReflectionTestUtils.getField(context.getBean(EmailSenderService.class), "mailFolder"));
		// A file is skipped as soon as it is older than since or lacks any of the parts; the first
		// file, in listing order, that holds all the parts is returned.
		search: for (File file : folder.listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			for (String part : parts) {
				if (file.lastModified() < since || !text.contains(part)) {
					continue search;
				}
			}
			return text;
		}
		// Reaching this point means no file matched, and the test fails naming the parts it
		// searched for.
		throw new AssertionError("no mail with " + Arrays.toString(parts));
	}

	@Test
	public void oneWayBookingIsSavedPaidTicketedViewedAndMailed() throws Exception {
		// One second before the start, so a mail whose file time is a little earlier than the
		// recorded start still passes the age check in mail.
		long start = System.currentTimeMillis() - 1000;
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		// INSERT IGNORE leaves an existing row alone, so the logo document for organization 102 is
		// present whatever earlier runs left behind; it is deleted after the mail checks.
		new JdbcTemplate(dataSource).update("INSERT IGNORE INTO TT_ORG_DOCUMENT (ID, ORGANIZATION_ID, PATH) VALUES (901, 102, '/fstore/logo/skyline.png')");
		FlightBookingBean booking = booking(context, agent, "OneWay", "DEL", "BOM");
		Passenger lead = booking.getPassengerList().get(0);
		assertTrue(lead.isLeadPassenger());
		// The passenger step rewrote the date of birth from dd-MM-yyyy into ISO form.
		assertEquals("1985-05-12", lead.getDob());
		assertEquals("Saxena", row("SELECT LAST_NAME FROM TT_TS_PAX WHERE ID = ?", lead.getPaxId()).get("LAST_NAME"));

		save(context, agent, booking);
		String ref = booking.getFbBookingReference();
		// Only the order id's prefix is checked, not its generated tail.
		assertTrue(booking.getOrderId().startsWith("AGN0001SKYDELORD"));
		// the order's customer carries the country of the passenger's nationality
		assertEquals("1", row("SELECT COUNTRY FROM TT_TS_AGENT_ORDER_CUSTOMER WHERE ID = ?", booking.getAgentOrderModalId()).get("COUNTRY"));
		// The product reference row shares its id with the agent order and holds this booking
		// reference.
		assertEquals(ref, row("SELECT BOOKING_REF_NO FROM TT_TS_AGENT_ORDER_PRODUCT_REF WHERE ID = ?", booking.getAgentOrderModalId()).get("BOOKING_REF_NO"));

		// Booked without hold; the transaction step then gets a request whose session holds the
		// agent.
		book(context, agent, booking, false);
		MockHttpServletRequest request = new MockHttpServletRequest(context.getBean(javax.servlet.ServletContext.class));
		request.setContextPath("/portal");
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
		assertTrue(service.saveTransactionDetail(booking, request).getResultBoolean());
		Map<String, Object> segment = row("SELECT * FROM TT_TS_FB_SEGMENT_DETAIL WHERE FB_BOOKING_REF_NO = ?", ref);
		// After ticketing, the segment, the flight booking and the agent order each have status 2,
		// and the segment's transaction id must lead to a transaction row.
		assertEquals(2, segment.get("BOOKING_STATUS"));
		assertNotNull(segment.get("SP_PNR"));
		assertNotNull(row("SELECT * FROM TT_TS_FB_TRANSACTION WHERE TRANSACTION_ID = ?", segment.get("TRANSACTION_ID")));
		assertEquals(2, row("SELECT BOOKING_STATUS FROM TT_TS_FLIGHT_BOOK WHERE ID = ?", booking.getOnwardResult()).get("BOOKING_STATUS"));
		assertEquals(2, row("SELECT AGENT_BOOKING_STATUS FROM TT_TS_AGENT_ORDER WHERE ID = ?", booking.getAgentOrderModalId()).get("AGENT_BOOKING_STATUS"));

		// The e-ticket view's result object is cast to the order detail and must carry the same
		// booking reference.
		FlightBookOrderDetail ticket = (FlightBookOrderDetail) service
				.viewETicket(booking, context.getBean(MyBookingService.class), agent).getResultObject();
		assertEquals(ref, ticket.getFlightBookingDetails().getBookingRefNo());
		// three weeks ahead, the domestic flight can still be cancelled under K5's 24-hour cut-off
		new JdbcTemplate(dataSource).update("INSERT IGNORE INTO TT_TS_AIRLINE_RULES_MAP (ID, CONTENT_ID, RULE_TYPE, IS_DOMESTIC, IS_INTERNATIONAL, DOM_VALUE, INT_VALUE) VALUES (1901, 1, 3, 1, 1, 24, 1000)");
		new JdbcTemplate(dataSource).update("INSERT IGNORE INTO TT_TS_AIRLINE_COUNTRY (ID, CONTENT_ID, COUNTRY_ID) VALUES (1901, 1, 1)");
		AgentOrderLogNotes cancel = new AgentOrderLogNotes();
		cancel.setId(booking.getAgentOrderModalId());
		// Operation type 12 is checked with the two rule rows above in place; a false result fails
		// with the check's error message.
		cancel.setOperationType(12);
		ResultBean cancelCheck = context.getBean(MyBookingService.class).sendLogNotesCheck(cancel, agent);
		assertTrue(cancelCheck.getErrorMessage(), cancelCheck.getResultBoolean());

		booking.setMailContent("<div>Itinerary</div>");
		// The attachment HTML holds the booking reference and a relative image path. The mail must
		// list the reference as a PDF attachment, and that PDF must exist, non-empty, under
		// fstore/FlightETicket in the jboss.home.dir system property's folder.
		booking.setAttachmentContent("<html><body><div>E-ticket&nbsp;" + ref + "<img src='static/images/banner.jpg'></div></body></html>");
		assertFalse(service.sendMail(booking, request, agent).isError());
		String mail = mail(start, "Subject: Booking Details", ref, "Tarun");
		assertTrue(mail, mail.contains("Attachments: " + ref + ".pdf\n"));
		assertTrue(new File(System.getProperty("jboss.home.dir"), "fstore/FlightETicket/" + ref + ".pdf").length() > 0);
		// the header shows the agency's logo once, with no placeholder left
		assertTrue(mail, mail.contains("downloadPortalFile?url=/fstore/logo/skyline.png"));
		assertFalse(mail, mail.contains("xxdashboar"));
		// Removes the logo row inserted at the start of this test.
		new JdbcTemplate(dataSource).update("DELETE FROM TT_ORG_DOCUMENT WHERE ID = 901");

		assertFalse(service.sendInvoiceMail(booking, request, agent).isError());
		// The invoice mail is found among mails written since the start by subject, reference and
		// passenger, and it must show the segment's supplier PNR.
		assertTrue(mail(start, "Subject: Booking Invoice Details", ref, "Tarun").contains((String) segment.get("SP_PNR")));
	}

	@Test
	public void failedPaymentHoldAndReleaseSetTheStatuses() throws Exception {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		// a round trip whose payment is declined fails and goes to the queue
		FlightBookingBean failed = save(context, agent, booking(context, agent, "RoundTrip", "DEL", "BOM"));
		PaymentResponse declined = new PaymentResponse();
		declined.setResultExplanation("Declined");
		// The payment response carries only an explanation. The expected log note is a fixed text
		// followed by that explanation, and the booking and the order both get status 4 with the
		// order placed in the queue.
		failed.setPaymentResponse(declined);
		BookingRequestBean failedRequest = new BookingRequestBean();
		failedRequest.setFlightBookingBean(failed);
		assertTrue(service.updatePaymentStatus(failedRequest, null).getResultBoolean());
		assertEquals(4, row("SELECT BOOKING_STATUS FROM TT_TS_FLIGHT_BOOK WHERE ID = ?", failed.getOnwardResult()).get("BOOKING_STATUS"));
		Map<String, Object> order = row("SELECT * FROM TT_TS_AGENT_ORDER WHERE ID = ?", failed.getAgentOrderModalId());
		assertEquals(4, order.get("AGENT_BOOKING_STATUS"));
		assertEquals(1, order.get("PLACED_IN_QUEUE"));
		assertEquals("Payment has been Failed due to Declined",
				row("SELECT NOTE_TEXT FROM TT_TS_AGENT_ORDER_LOG_NOTES WHERE ID = ?", failed.getAgentOrderModalId()).get("NOTE_TEXT"));

		// a multi-city booking held for ticketing later, then its PNR released
		FlightBookingBean held = save(context, agent, booking(context, agent, "MultiCity", "DEL", "BOM", "BOM", "DXB"));
		// Booking with hold gives status 3 and a log note that starts with the PNR text.
		book(context, agent, held, true);
		assertEquals(3, row("SELECT BOOKING_STATUS FROM TT_TS_FLIGHT_BOOK WHERE ID = ?", held.getOnwardResult()).get("BOOKING_STATUS"));
		assertTrue(((String) row("SELECT NOTE_TEXT FROM TT_TS_AGENT_ORDER_LOG_NOTES WHERE ID = ?", held.getAgentOrderModalId())
				.get("NOTE_TEXT")).startsWith("Booking has been on hold with PNR Number: "));
		// The release step takes the stored flight booking entity, loaded here by the id that save
		// returned.
		TTFlightBook stored = (TTFlightBook) context.getBean(GeoLocationManager.class).fetchObjectById(held.getOnwardResult(), TTFlightBook.class);
		assertTrue(service.updateBookingRecordForReleasePNR(stored).getResultBoolean());
		assertFalse(service.updateAgentOrderStatusReleasePNR(held.getOrderId()).isError());
		// DISTINCT over the segments must give only 8, so every leg of the multi-city booking is
		// released; the order-id call also sets the order to 8.
		assertEquals(Collections.singletonList(8), new JdbcTemplate(dataSource).queryForList(
				"SELECT DISTINCT BOOKING_STATUS FROM TT_TS_FB_SEGMENT_DETAIL WHERE FB_BOOKING_REF_NO = ?", Integer.class, held.getFbBookingReference()));
		assertEquals(8, row("SELECT AGENT_BOOKING_STATUS FROM TT_TS_AGENT_ORDER WHERE ID = ?", held.getAgentOrderModalId()).get("AGENT_BOOKING_STATUS"));
	}

	@Test
	public void repricedRoundTripKeepsItsFeesWithTheTaxes() {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		FlightBookingBean booking = save(context, agent, booking(context, agent, "RoundTrip", "DEL", "DXB"));
		// Fees and taxes are read before repricing and must be equal afterwards.
		Object feesAndTaxes = row("SELECT TOTAL_FEE_N_TAXES FROM TT_TS_FLIGHT_BOOK WHERE ID = ?", booking.getOnwardResult()).get("TOTAL_FEE_N_TAXES");
		assertFalse(service.updateBookingFareRecords(booking, agent).isError());
		assertEquals(feesAndTaxes, row("SELECT TOTAL_FEE_N_TAXES FROM TT_TS_FLIGHT_BOOK WHERE ID = ?", booking.getOnwardResult()).get("TOTAL_FEE_N_TAXES"));
	}

	@Test
	public void passengerServicesGoToTheirPassengers() {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		FlightBookingBean booking = booking(context, agent, "OneWay", "DEL", "BOM");
		// The second passenger is added after booking, so it was never saved as a traveller; only
		// first name, date of birth and the meal flag are set.
		Passenger second = new Passenger();
		second.setFirstName("Meera");
		second.setDob("03-02-1990");
		second.setMealServiceOpted(true);
		booking.getPassengerList().add(second);
		booking.getPassengerList().get(0).setBaggageServiceOpted(true);
		// The first baggage entry is a JSON option and the second is not JSON. Meals are keyed by
		// passenger index, so key 1 targets the second passenger.
		booking.setOnwardSpecialServiceBaggage(Arrays.asList("{\"amount\":\"12\",\"ssrCode\":\"XBAG15\"}", "? undefined:undefined ?"));
		booking.setOnwardSpecialServiceMeal(Collections.singletonMap(1, Arrays.asList("{\"mealCode\":\"AVML\",\"mealCharge\":\"6\"}")));
		// The passenger JSON is parsed back so the services attached to each passenger can be
		// checked.
		List<Passenger> passengers = service.processPassengerList(service.processFlightBookingPassengerData(booking, null).getResultString());
		assertEquals("XBAG15", passengers.get(0).getSpecialServiceOption().get(0).getChargeComment());
		assertEquals("Meal", passengers.get(1).getSpecialServiceOption().get(0).getServiceType());
		assertEquals("AVML", passengers.get(1).getSpecialServiceOption().get(0).getMealOptionList().get(0).getMealCode());
		assertFalse(passengers.get(1).isLeadPassenger());
		// Age is counted in whole years by Period, so it only goes up on the birthday itself.
		assertEquals(Period.between(LocalDate.of(1990, 2, 3), LocalDate.now()).getYears(), passengers.get(1).getAge());
	}

	@Test
	public void fareChangedAfterFareConfirmIsTampering() throws Exception {
		UserSessionBean agent = LoginUserServiceTest.agent1(context);
		FlightBookingBean booking = booking(context, agent, "OneWay", "DEL", "BOM");
		BookingRequestBean request = new BookingRequestBean();
		request.setFlightBookingBean(booking);
		MockHttpSession session = new MockHttpSession();
		FlightRestService rest = context.getBean(FlightRestService.class);
		assertTrue("nothing confirmed in the session", service.validateDataTempering(request, rest, session).getResultBoolean());

		// the fare confirm keeps the confirmed figures under the option's key
		FlightOption option = booking.getFlightOption();
		// The mapper ignores unknown properties, so the fare can be copied into the validation
		// bean by a JSON round trip; total fare and supplier currency are set separately.
		ObjectMapper mapper = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		FlightValidationData confirmed = mapper.readValue(mapper.writeValueAsString(option.getFlightFare()), FlightValidationData.class);
		confirmed.setTotalFare(option.getTotalFare());
		confirmed.setSupplierCurrency(option.getSupplierCurrency());
		// Stored under the key that prepareKeyForTempering builds from the widget and the bean;
		// with figures equal to the option's, the check answers false.
		session.setAttribute(rest.prepareKeyForTempering(booking.getFlightWidget(), booking).toString(), confirmed);
		assertFalse(service.validateDataTempering(request, rest, session).getResultBoolean());

		// Lowering the total fare by 10 and writing the option back into the bean's JSON makes it
		// differ from the confirmed figures, so the check answers true.
		option.setTotalFare(option.getTotalFare() - 10);
		booking.setOnwardFlightOptionJson(CommonPortalUtil.convertObjectIntoJson(option));
		assertTrue(service.validateDataTempering(request, rest, session).getResultBoolean());
	}
}
