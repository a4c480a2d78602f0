/*
 * Drives PaymentService through the steps the payment page runs after its form is posted, one
 * product mix per test. The mixes are an insurance paid by card, a car from the wallet, a GDS
 * flight from the wallet, a low-cost round trip with a cover, and a declined payment. Bookings are
 * built as the payment pages would post them: flights come from a rule-filtered search response,
 * while insurance and car bookings come from fixed JSON. Results are checked in the database
 * through a JdbcTemplate on the same data source. Tests that need a successful card payment
 * install PaidGateway with true, and the @After method installs it with false after every test.
 */
package com.tt.satguruportal.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.sql.DataSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributesModelMap;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightRestHelperUtil;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.service.PaymentService;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

public class BookingAfterPaymentTest extends PortalTestBase {

	@Autowired
	private PaymentService paymentService;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;

	private JdbcTemplate db;
	private UserSessionBean agent;
	private MockHttpServletRequest request;

	@Before
	public void logIn() {
		// A new template is made for each test on the injected data source, so row checks see what
		// the services committed.
		db = new JdbcTemplate(dataSource);
		agent = LoginUserServiceTest.agent1(context);
		request = new MockHttpServletRequest(context.getServletContext());
		// The logged-in agent goes into the request's own session, which payAndBook and the other
		// service calls then receive.
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
	}

	@After
	public void gatewayDeclinesAgain() {
		// Runs after every test, including failed ones, so a gateway installed with true is not
		// carried into the next test.
		PaidGateway.install(paymentService, false);
	}

	/** A flight of the search results (one way or return) for one adult, as the flight payment page posts it. */
	private static FlightBookingBean flight(WebApplicationContext context, UserSessionBean agent, String from, String to, boolean lcc, boolean roundTrip) {
		FlightRestService rest = context.getBean(FlightRestService.class);
		FlightWidget widget = new FlightWidget();
		widget.setTripType(roundTrip ? "RoundTrip" : "OneWay");
		widget.setNoOfAdults("1");
		widget.setNoOfChilds("0");
		widget.setNoOfInfants("0");
		FlightWidgetElement leg = new FlightWidgetElement();
		leg.setStartingFrom(from);
		leg.setGoingTo(to);
		// The onward date is 21 days ahead and the return date 28 days ahead, both in the
		// dd-MM-yyyy format the widget uses.
		leg.setDateOfJourney(LocalDate.now().plusDays(21).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		leg.setCabinClass("1");
		leg.setOriginCountryId(country(from));
		leg.setDestCountryId(country(to));
		widget.setFlightwidgetElement(new ArrayList<>(Arrays.asList(leg)));
		if (roundTrip) {
			leg.setReturnDateOfJourney(LocalDate.now().plusDays(28).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
			FlightWidgetElement back = new FlightWidgetElement();
			back.setStartingFrom(to);
			back.setGoingTo(from);
			back.setDateOfJourney(leg.getReturnDateOfJourney());
			back.setCabinClass("1");
			back.setOriginCountryId(country(to));
			back.setDestCountryId(country(from));
			// For a return trip, a second element reverses origin and destination, and its journey
			// date is the first element's return date.
			widget.getFlightwidgetElement().add(back);
		}
		FlightSearchRequestBean search = new FlightSearchRequestBean();
		search.setCountryId(agent.getCountryId());
		search.setAgentId(agent.getAgentId());
		search.setAgencyCurrency(agent.getAgencyCurrency());
		// The widget is turned into a search request for the agent's country, agent id and
		// currency. The agent's supplier settings are then added to it.
		search = rest.processRequestSetIntoBean(widget, search);
		search.setServiceConfigModel(FlightRestHelperUtil.processServiceConf(agent.getProductSupplierJson()));
		Object chosen = null;
		for (Object option : context.getBean(FlightWSService.class)
				.applyRuleOnFlightSearchResponse(search, AirHelperUtil.processToFlightSearchResponse(null, search), null).getResultList()) {
			// For a round-trip option only the onward part is checked. The first option whose LCC
			// flag equals lcc is chosen, and if none matches, chosen stays null.
			FlightOption onward = option instanceof RoundTripFlightOption ? ((RoundTripFlightOption) option).getOnwardFlightOption() : (FlightOption) option;
			if (onward.isLCCFlight() == lcc) {
				chosen = option;
				break;
			}
		}
		Passenger adult = new Passenger();
		adult.setTitle("Mr");
		adult.setFirstName("Ravi");
		adult.setLastName("Kumar");
		adult.setType("ADT");
		adult.setDob("12-05-1985");
		adult.setGender("Male");
		adult.setEmail("ravi@mail.example");
		adult.setContactNumber("9810000000");
		adult.setNationality("IN");
		FlightBookingBean booking = new FlightBookingBean();
		booking.setRequestBean(CommonPortalUtil.convertObjectIntoJson(widget));
		booking.setOnwardFlightOptionJson(CommonPortalUtil.convertObjectIntoJson(chosen));
		booking.setPassengerList(new ArrayList<>(Arrays.asList(adult)));
		// The passenger JSON is produced by the flight booking service from the passenger list, so
		// it matches what the payment page would post.
		booking.setPassengerJson(context.getBean(FlightBookingService.class).processFlightBookingPassengerData(booking, null).getResultString());
		return booking;
	}

	private static int country(String airport) {
		// DEL and BOM map to 1, and every other airport maps to 2.
		return "DEL".equals(airport) || "BOM".equals(airport) ? 1 : 2;
	}

	private BookingRequestBean paidBy(int productType, int mode, int gateway) {
		BookingRequestBean booking = new BookingRequestBean();
		booking.setProductType(productType);
		booking.setModeOfPayment(mode);
		booking.setPaymentGatewayId(gateway);
		// An empty InsuranceBooking is always set, so no test reaches the service with a null
		// insurance bean. Tests that book a cover replace it.
		booking.setInsurancebookingBean(new InsuranceBooking());
		return booking;
	}

	/**
	 * The payment page's steps once its form is posted: the booking is saved, paid, booked (and
	 * ticketed, for a GDS flight), recorded against the payment, and the confirmation page chosen.
	 */
	private ModelAndView payAndBook(BookingRequestBean booking, String verified) {
		// Each step takes the results of the steps before it: the saved products feed the payment
		// detail, that payment feeds the transaction, and the transaction and booking results feed
		// the updates. The steps have to run in this order.
		ResultBean saved = paymentService.processSavingForProducts(booking, agent, request);
		assertFalse(saved.getErrorMessage(), saved.isError());
		ResultBean payment = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, saved);
		PaymentResponse response = (PaymentResponse) payment.getResultObject();
		assertTrue(response.getResultExplanation(), response.isSuccess());
		// A flight that is not low cost is treated as GDS. It is handled differently in the
		// transaction call and gets a ticketing step after a successful booking.
		boolean lcc = paymentService.validateLccOrGds(booking);
		response = (PaymentResponse) paymentService.processTransaction(payment, verified, agent, request, !lcc, false, booking).getResultObject();
		assertTrue(response.getResultExplanation(), response.isSuccess());
		ResultBean booked = paymentService.processBookingForProducts(booking, agent, payment, request);
		if (!lcc && !booked.isError()) {
			booked = paymentService.processTicketForFlight(booked, booking, agent);
		}
		assertTrue(booked.getResultString(), booked.isProductBooked());
		// The final status update takes the booking request returned by the product update, and
		// the view is chosen from the outcome of that status update.
		ResultBean updated = paymentService.updateForProducts(booking, agent, saved, response, booked, null);
		ResultBean status = paymentService.updateTransactionStatus((BookingRequestBean) updated.getResultObject(), response, request);
		return paymentService.determineViewForProduct(new ModelAndView(), status, new RedirectAttributesModelMap());
	}

	private Map<String, Object> row(String sql, Object... args) {
		// queryForMap throws unless exactly one row matches, so every lookup through this method
		// also asserts that the row is unique.
		return db.queryForMap(sql, args);
	}

	/** The payment of the order and the booking status of its product. */
	private void assertPaidAndBooked(String orderId, int paymentStatus) {
		Map<String, Object> payment = row("SELECT * FROM TT_TS_TRANSACTION WHERE ORDER_ID = ?", orderId);
		assertEquals(paymentStatus, payment.get("CURRENT_PAYMENT_STATUS"));
		// Every transaction detail row of the payment must have booking status 2, and the order
		// itself must have status 2 as well.
		for (Map<String, Object> product : db.queryForList("SELECT * FROM TT_TS_TRANSACTION_DETAILS WHERE ID = ?", payment.get("ID"))) {
			assertEquals(product.toString(), 2, product.get("CURRENT_BOOKING_STATUS"));
		}
		assertEquals(2, row("SELECT * FROM TT_TS_AGENT_ORDER WHERE ORDER_ID = ?", orderId).get("ORDER_STATUS"));
	}

	/** A priced travel cover for one adult, as the insurance payment page posts it. */
	public static InsuranceBooking insurance(String firstName, String passport) {
		// The cover runs from 20 to 27 days ahead. The JSON uses single quotes, which the
		// cross-sold tests replace with double quotes before use.
		String start = LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		String end = LocalDate.now().plusDays(27).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		InsuranceBooking booking = new InsuranceBooking();
		booking.setRequestBean("{'coverCountry':'AE','originCity':'IN','destinationId':2,'originId':1,'residencyId':1,'startDate':'" + start
				+ "','endDate':'" + end + "','noOfInsuredAdult':1,'noOfInsureChild':0,'totalInsured':1,'age':[34]}");
		booking.setInsuranceOptionJson("[{'id':'TRV-ESS','name':'Essential Travel Cover','type':'Travel','scope':'Worldwide',"
				+ "'insurer':{'insurerName':'Brackenmoor Assurance'},'pccId':11,'supplierCurrency':'USD','exchangeRate':83.0,"
				+ "'consolidatedPriceDetail':[{'type':'ConvertedCurrency','baseAmount':1000,'baseAmountBySupplier':12,'markupPrice':100,"
				+ "'serviceChargePrice':50,'t3Price':1150}],'insuredPriceDetailList':[{'paxWisePrice':[{'baseAmount':1000}]}]}]");
		booking.setPassengerJson("[{'title':'Mr','firstname':'" + firstName + "','surname':'Kumar','dob':'12-05-1990','passportNumber':'" + passport
				+ "','nationalID':'IN','email':'ravi@mail.example'}]");
		return booking;
	}

	/** The car chosen on the car results page with its driver, as the car payment page posts it. */
	public static CarBookingBean car(String driver) {
		CarBookingBean car = new CarBookingBean();
		car.setCarBookingjson(("{'vehicleId':'ECMR-101','name':'Compact Hatchback or similar','seats':'4','doors':'4','pickupid':'DEL-AP','dropupid':'DEL-AP',"
				+ "'pickupLocName':'Delhi Airport','dropOffLocName':'Delhi Airport','pudate':'" + LocalDate.now().plusDays(12)
				+ "','dodate':'" + LocalDate.now().plusDays(15) + "','pickUpTime':'10:00','dropOffTime':'09:00',"
				+ "'title':'Mr','fname':'" + driver + "','lname':'Rao','age':'30','emailid':'vikram@mail.example','mobilenumber':'9810000003',"
				+ "'baseCurrency':'USD','basePrice':'72','convertedPrice':5976,'currConversionRate':83,'agencyCurrency':'INR','serviceChargePrice':'100',"
				+ "'satguruMarkup':'200','totalAmtToPay':'6276','fareWithExtras':'6276','carPreviousOrderId':null}").replace('\'', '"'));
		return car;
	}

	@Test
	public void insurancePaidByCardIsIssuedAndConfirmed() {
		PaidGateway.install(paymentService, true);
		BookingRequestBean booking = paidBy(3, 0, 1);
		booking.setInsurancebookingBean(insurance("Ravi", "P3000001"));
		// The insurance status column holds the string "2", and the payment status expected after
		// a successful card payment is 5.
		assertEquals("redirect:/insurance/insuranceBookingConfirmation", payAndBook(booking, "Success").getViewName());
		String orderId = booking.getOrderId();
		assertEquals("2", row("SELECT * FROM TT_TS_INSURANCE_BOOKING WHERE ORDER_ID = ?", orderId).get("BOOKING_STATUS"));
		assertPaidAndBooked(orderId, 5);
	}

	@Test
	public void carPaidFromTheWalletIsBookedWithTheSupplierCardAndConfirmed() {
		double wallet = ((Number) row("SELECT WALLET_AMOUNT FROM TT_ORG_FINANCIAL WHERE ORGANIZATION_ID = 'AGN0001'").get("WALLET_AMOUNT")).doubleValue();
		BookingRequestBean booking = paidBy(2, 2, 1);
		booking.setCarBookingBean(car("Vikram"));
		// The wallet test passes "CASH" as the verification value and mode 2, whereas the card
		// tests pass "Success" and mode 0.
		assertEquals("redirect:/car/carBookingConfirmation", payAndBook(booking, "CASH").getViewName());
		Map<String, Object> car = row("SELECT * FROM TT_CARS_BOOKING WHERE ORDER_ID = ?", booking.getOrderId());
		assertEquals(2, car.get("BOOKING_STATUS"));
		// The supplier confirmation stored for the car must equal the booking id that the booking
		// step wrote back into the bean.
		assertEquals(booking.getCarBookingBean().getBookingid(), car.get("SUPP_CONFIRMATION_NO"));
		assertPaidAndBooked(booking.getOrderId(), 5);
		assertEquals(wallet - 6276, ((Number) row("SELECT WALLET_AMOUNT FROM TT_ORG_FINANCIAL WHERE ORGANIZATION_ID = 'AGN0001'").get("WALLET_AMOUNT")).doubleValue(), 0.001);
	}

	@Test
	public void declinedPaymentQueuesTheOrderAndReturnsToThePaymentPage() {
		// No paying gateway is installed in this test, and processTransaction is expected to
		// report a failure.
		BookingRequestBean booking = paidBy(3, 0, 1);
		booking.setInsurancebookingBean(insurance("Neha", "P3000002"));
		ResultBean saved = paymentService.processSavingForProducts(booking, agent, request);
		ResultBean payment = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, saved);
		PaymentResponse response = (PaymentResponse) paymentService.processTransaction(payment, "Success", agent, request, false, false, booking).getResultObject();
		assertFalse(response.isSuccess());
		int order = booking.getInsurancebookingBean().getAgentOrderModalId();
		// After the failure, the order is placed in the queue and a log note of operation type 27
		// records the reason.
		assertEquals(1, row("SELECT * FROM TT_TS_AGENT_ORDER WHERE ID = ?", order).get("PLACED_IN_QUEUE"));
		assertEquals("Payment has been Failed due to :: Payment failure",
				row("SELECT * FROM TT_TS_AGENT_ORDER_LOG_NOTES WHERE ID = ? AND OPERATION_TYPE = 27", order).get("NOTE_TEXT"));

		RedirectAttributesModelMap flash = new RedirectAttributesModelMap();
		assertEquals("redirect:/insurance/insurancePaymentDetails",
				paymentService.determineViewForInvalidCard(new ModelAndView(), response.getResultExplanation(), flash, booking).getViewName());
		// The invalid-card view sends the agent back to the insurance payment page. The failure
		// text is carried in the flashed booking's error message.
		assertEquals(response.getResultExplanation(), ((InsuranceBooking) flash.getFlashAttributes().get("insuranceBooking")).getErrorMsg());
		assertEquals(1, db.queryForList("SELECT * FROM TT_TS_AGENT_ORDER_LOG_NOTES WHERE ID = ? AND OPERATION_TYPE = 17", order).size());
		// Because the payment failed, the insurance booking must not reach status "2".
		assertFalse("2".equals(row("SELECT * FROM TT_TS_INSURANCE_BOOKING WHERE ORDER_ID = ?", booking.getOrderId()).get("BOOKING_STATUS")));
	}

	@Test
	public void gdsFlightPaidFromTheWalletIsBookedTicketedAndConfirmed() {
		BookingRequestBean booking = paidBy(0, 2, 1);
		// The one-way DEL-BOM flight is chosen with lcc false, so payAndBook also runs the
		// ticketing step.
		booking.setFlightBookingBean(flight(context, agent, "DEL", "BOM", false, false));
		assertEquals("redirect:/flight/bookingConfirmation", payAndBook(booking, "CASH").getViewName());
		FlightBookingBean flight = booking.getFlightBookingBean();
		assertEquals(2, row("SELECT * FROM TT_TS_FLIGHT_BOOK WHERE ORDER_ID = ?", flight.getOrderId()).get("BOOKING_STATUS"));
		// the booking bean carries the supplier's ticketing answer, whose PNR and ticket are stored
		JSONObject ticketed = new JSONObject(flight.getAirlinePNR());
		assertEquals(ticketed.getString("serviceProviderPNR"), row("SELECT * FROM TT_TS_FB_SEGMENT_DETAIL WHERE FB_BOOKING_REF_NO = ?", flight.getFbBookingReference()).get("AIRLINE_PNR"));
		assertEquals(ticketed.getJSONObject("onwardFlightBooking").getJSONArray("passengerList").getJSONObject(0).getString("ticketNumber"),
				row("SELECT * FROM TT_TS_FB_PAX_SEG_BOOK_DETAIL WHERE FB_BOOKING_REF_NO = ?", flight.getFbBookingReference()).get("TICKET_NO"));
		assertPaidAndBooked(flight.getOrderId(), 5);
	}

	@Test
	public void lowCostRoundTripWithInsurancePaidByCardIsTicketedAndInsured() {
		PaidGateway.install(paymentService, true);
		BookingRequestBean booking = paidBy(11, 0, 1);
		booking.setFlightBookingBean(flight(context, agent, "DEL", "DXB", true, true));
		// the flight payment page offers one cover with the flight
		InsuranceBooking crossSold = new InsuranceBooking();
		crossSold.setInsuranceOptionJson(insurance("Ravi", "P3000011").getInsuranceOptionJson().replaceAll("^\\[|\\]$", "").replace('\'', '"'));
		booking.setInsurancebookingBean(crossSold);
		assertEquals("redirect:/flight/bookingConfirmation", payAndBook(booking, "Success").getViewName());
		String orderId = booking.getFlightBookingBean().getOrderId();
		assertEquals(2, row("SELECT * FROM TT_TS_FLIGHT_BOOK WHERE ORDER_ID = ?", orderId).get("BOOKING_STATUS"));
		assertEquals("2", row("SELECT * FROM TT_TS_INSURANCE_BOOKING WHERE ORDER_ID = ?", orderId).get("BOOKING_STATUS"));
		// The flight and the cover each give one transaction detail row under the order's single
		// payment.
		assertEquals(2, db.queryForList("SELECT * FROM TT_TS_TRANSACTION_DETAILS d JOIN TT_TS_TRANSACTION t ON t.ID = d.ID WHERE t.ORDER_ID = ?", orderId).size());
		assertPaidAndBooked(orderId, 5);
	}

	@Test
	public void roundTripWithInsuranceAddedToItsOrderRefersToTheCover() {
		String orderId = null;
		// Two round trips with covers are saved in a loop. After the first pass, the session holds
		// that order's id and the flag that the later booking came through search.
		for (String passport : new String[] { "P3000021", "P3000022" }) {
			BookingRequestBean booking = paidBy(11, 0, 1);
			booking.setFlightBookingBean(flight(context, agent, "DEL", "DXB", true, true));
			InsuranceBooking crossSold = new InsuranceBooking();
			crossSold.setInsuranceOptionJson(insurance("Ravi", passport).getInsuranceOptionJson().replaceAll("^\\[|\\]$", "").replace('\'', '"'));
			booking.setInsurancebookingBean(crossSold);
			assertFalse(paymentService.processSavingForProducts(booking, agent, request).isError());
			// the second round trip is booked from the first one's order
			orderId = booking.getFlightBookingBean().getOrderId();
			request.getSession().setAttribute("orderId", orderId);
			request.getSession().setAttribute("bookingViaSearch", "true");
		}
		// Only product refs at sequence 2 are counted. Sorted by product type, these are expected
		// to be the second trip's flight (0) and cover (3).
		assertEquals(Arrays.asList(0, 3), db.queryForList("SELECT r.PRODUCT_TYPE FROM TT_TS_AGENT_ORDER_PRODUCT_REF r JOIN TT_TS_AGENT_ORDER o ON o.ID = r.ID"
				+ " WHERE o.ORDER_ID = ? AND r.SEQUENCE = 2 ORDER BY r.PRODUCT_TYPE", Integer.class, orderId));
	}
}
