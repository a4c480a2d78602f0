/*
 * Integration tests of fare confirmation that run against the Spring context and its database.
 * Each test inserts its own rows through JdbcTemplate, and cleanUp deletes them afterwards by
 * values used only here. Searches go through search(), which reuses FlightSearchTest.request and
 * turns the request into a response with AirHelperUtil. carrier and roundTrip then pick one option
 * by plating carrier. That option goes back into the service either inside a FlightCommonJsonModel
 * or as JSON in a booking bean, and service results that come back as JSON are parsed again with
 * FlightHelperUtil.
 */
package com.tt.satguruportal.flight;

import static com.tt.satguruportal.flight.FlightSearchTest.day;
import static com.tt.satguruportal.flight.FlightSearchTest.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightCommonJsonModel;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.payment.model.PaymentMode;
import com.tt.ts.ruleengine.model.farerule.FareRuleMasterModel;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.config.GDSDealCodeModel;

/** Fare confirmation: rules and markup, fare rules, passport, book and hold, payment tabs, UCCF, deal codes and PCC. */
public class FlightFareConfirmTest extends PortalTestBase {

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private FlightRestService service;
	@Autowired
	private DataSource dataSource;

	/**
	 * Rebuilt in logIn for each test; it serves both the set-up inserts and the cleanUp deletes.
	 */
	private JdbcTemplate db;
	/**
	 * The deal code test reassigns this field after adding a ticketing PCC row, so the session
	 * read later includes that row.
	 */
	private UserSessionBean agent;

	@Before
	public void logIn() {
		db = new JdbcTemplate(dataSource);
		agent = LoginUserServiceTest.agent1(context);
	}

	@After
	public void cleanUp() {
		// Each delete matches only values the tests insert: markup value 5 on product 2,
		// credential 8, deal codes starting with TEST, sequence 91, fare rule ids above 90. The
		// country and airline rows of the fare rules are removed before their master rows.
		db.update("DELETE FROM TT_AGENCY_MARKUP WHERE MARKUP_VALUE = 5 AND PRODUCT_ID = 2");
		db.update("DELETE FROM TT_ORG_TICKET_PCC WHERE CREDENTIAL_ID = 8");
		db.update("DELETE FROM TT_ORG_DEAL_CODE WHERE DEAL_CODE LIKE 'TEST%'");
		db.update("DELETE FROM TT_ORG_AIRLINE_SETTING WHERE ORGANIZATION_ID = 'AGN0001' AND AIRLINE_CODE = 'Q9'");
		db.update("DELETE FROM TT_TS_AIRLINE_RULES_MAP WHERE SEQUENCE = 91");
		db.update("DELETE FROM TT_TS_AIRLINE_AGENCY WHERE SEQUENCE = 91");
		db.update("DELETE FROM TT_TS_FARE_RULE_COUNTRY WHERE FARE_RULE_ID > 90");
		db.update("DELETE FROM TT_TS_FARE_RULE_AIRLINE WHERE FARE_RULE_ID > 90");
		db.update("DELETE FROM TT_TS_FARE_RULE_MASTER WHERE FARE_RULE_ID > 90");
	}

	/**
	 * The widget is copied first, so any change the request step makes lands on the copy and not
	 * on the shared oneWay and roundTrip fields.
	 */
	private FlightSearchResponseBean search(FlightWidget widget) {
		return AirHelperUtil.processToFlightSearchResponse(null, FlightSearchTest.request(service, copy(widget), agent));
	}

	/** The widget as the page sends it back with the chosen fare. */
	private static FlightWidget copy(FlightWidget widget) {
		// Serialises the widget to JSON and parses it back into a new FlightWidget, so the result
		// carries only what survives the JSON round trip.
		return (FlightWidget) new FlightHelperUtil<Object>().convertJSONIntoObject(CommonPortalUtil.convertObjectIntoJson(widget), FlightWidget.class);
	}

	/**
	 * The first option whose plating carrier matches wins. Calling equals on the argument means an
	 * option with a null carrier is skipped rather than throwing, and a missing carrier fails the
	 * test with a readable AssertionError.
	 */
	private static FlightOption carrier(List<FlightOption> options, String carrier) {
		for (FlightOption option : options) {
			if (carrier.equals(option.getPlatingCarrier())) {
				return option;
			}
		}
		throw new AssertionError("no " + carrier + " option");
	}

	/**
	 * Both the onward and the return option must be on the carrier, so a pairing that mixes
	 * carriers is passed over.
	 */
	private static RoundTripFlightOption roundTrip(List<RoundTripFlightOption> options, String carrier) {
		for (RoundTripFlightOption option : options) {
			if (carrier.equals(option.getOnwardFlightOption().getPlatingCarrier()) && carrier.equals(option.getReturnFlightOption().getPlatingCarrier())) {
				return option;
			}
		}
		throw new AssertionError("no " + carrier + " round trip");
	}

	/**
	 * JUnit creates a new instance for each test, so these widgets are rebuilt each time with
	 * dates counted from the day the test runs. In the round trip, the first leg returns on day
	 * 25, which is the date of the second, DXB-DEL leg.
	 */
	private final FlightWidget oneWay = widget("OneWay", "DEL", "DXB", day(20), null);
	private final FlightWidget roundTrip = widget("RoundTrip", "DEL", "DXB", day(20), day(25), "DXB", "DEL", day(25), null);

	@Test
	public void fareConfirmAppliesTheAgencyMarkupOneWayAndOnTheWholeRoundTrip() {
		// 5 % on Q9 (airline 2) abroad
		db.update("INSERT INTO TT_AGENCY_MARKUP (AGENCY_ID, CORPORATE_ID, CREATED_DATE, DOM_INTERNATIONAL, MARKUP_TYPE, MARKUP_VALUE, PRODUCT_ID, PRODUCT_REF_ID, STATUS) VALUES (102, -1, NOW(), 1, 1, 5, 2, 1, 1)");
		// Filled as the fare confirmation page sends it: the widget, PCC id "1" and the chosen
		// option.
		FlightCommonJsonModel model = new FlightCommonJsonModel();
		model.setFlightWidgetModel(copy(oneWay));
		model.setPccId("1");
		FlightOption option = carrier(search(oneWay).getOnwardFlightOptions(), "Q9");
		model.setFlightOption(option);
		// The service answers with JSON, which is parsed back into a FlightOption to read the
		// fare.
		FlightOption confirmed = (FlightOption) new FlightHelperUtil<Object>().convertJSONIntoObject(service.processApplyRuleFareConfirm(model, agent), FlightOption.class);
		// A 5 % markup of the total fare: a total of 1000 gives 50, within 0.01.
		assertEquals(option.getTotalFare() * 0.05, confirmed.getFlightFare().getAgencyMarkup(), 0.01);
		// The key must not change, so the confirmed option is the same fare that was chosen.
		assertEquals(option.getFlightOptionKey(), confirmed.getFlightOptionKey());
		FlightWidget pair = copy(oneWay); // a percentage is of the whole price, not once a passenger
		pair.setNoOfAdults("2");
		model.setFlightWidgetModel(copy(pair));
		// Searching again for two adults gives an option whose total already covers both
		// passengers, so the expected markup is still 5 % of that total.
		model.setFlightOption(option = carrier(search(pair).getOnwardFlightOptions(), "Q9"));
		assertEquals(option.getTotalFare() * 0.05, ((FlightOption) new FlightHelperUtil<Object>().convertJSONIntoObject(
				service.processApplyRuleFareConfirm(model, agent), FlightOption.class)).getFlightFare().getAgencyMarkup(), 0.01);

		model.setFlightWidgetModel(copy(roundTrip));
		RoundTripFlightOption trip = roundTrip(search(roundTrip).getRoundTripFlightOptions(), "Q9");
		// The round trip goes through its own model field and its own service method.
		model.setRoundTripFlightOption(trip);
		RoundTripFlightOption confirmedTrip = (RoundTripFlightOption) new FlightHelperUtil<Object>()
				.convertJSONIntoObject(service.processApplyRuleFareConfirmRoundTrip(model, agent), RoundTripFlightOption.class);
		// The markup of the whole journey sits on the onward option only, and the return carries
		// 0, so it is not counted twice: a journey fare of 2000 gives 100 onward and 0 back.
		assertEquals(trip.getTotalJourneyFare() * 0.05, confirmedTrip.getOnwardFlightOption().getFlightFare().getAgencyMarkup(), 0.01);
		assertEquals(0.0, confirmedTrip.getReturnFlightOption().getFlightFare().getAgencyMarkup(), 0.001);
	}

	@Test
	public void passportIsAskedWhenAnyCountryOfTheTripRequiresIt() {
		// Each option is passed as JSON together with its trip type. DEL-BOM stays in one country
		// and needs no passport.
		String domestic = CommonPortalUtil.convertObjectIntoJson(search(widget("OneWay", "DEL", "BOM", day(20), null)).getOnwardFlightOptions().get(0));
		assertFalse(service.validatePassPortByCountry(domestic, "OneWay").getResultBoolean());
		String abroad = CommonPortalUtil.convertObjectIntoJson(search(oneWay).getOnwardFlightOptions().get(0));
		assertTrue(service.validatePassPortByCountry(abroad, "OneWay").getResultBoolean());
		String trip = CommonPortalUtil.convertObjectIntoJson(search(roundTrip).getRoundTripFlightOptions().get(0));
		assertTrue(service.validatePassPortByCountry(trip, "RoundTrip").getResultBoolean());
		// DEL-BOM then BOM-DXB: a single leg abroad is enough to require a passport.
		String multiCity = CommonPortalUtil.convertObjectIntoJson(
				search(widget("MultiCity", "DEL", "BOM", day(20), null, "BOM", "DXB", day(23), null)).getOnwardFlightOptions().get(0));
		assertTrue(service.validatePassPortByCountry(multiCity, "MultiCity").getResultBoolean());
		// Both legs of this multi-city trip are domestic, so no passport is asked.
		String multiDomestic = CommonPortalUtil.convertObjectIntoJson(
				search(widget("MultiCity", "DEL", "BOM", day(20), null, "BOM", "DEL", day(23), null)).getOnwardFlightOptions().get(0));
		assertFalse(service.validatePassPortByCountry(multiDomestic, "MultiCity").getResultBoolean());
	}

	@Test
	public void bookAndHoldFollowTheAirlineRulesOfTheAgencyAndTheDepartureDay() {
		// Q9 (airline 2) may be held, and booked abroad only, by AGN0001
		db.update("INSERT INTO TT_TS_AIRLINE_RULES_MAP (CONTENT_ID, RULE_TYPE, SEQUENCE, IS_DOMESTIC, IS_INTERNATIONAL) VALUES (2, 0, 91, 1, 1), (2, 2, 91, 0, 1)");
		// Ties the rules of sequence 91 to agency AGN0001; the agency check below depends on this
		// row.
		db.update("INSERT INTO TT_TS_AIRLINE_AGENCY (CONTENT_ID, SEQUENCE, AGENCY_ID) VALUES (2, 91, 'AGN0001')");
		FlightOption q9 = carrier(search(oneWay).getOnwardFlightOptions(), "Q9");
		assertTrue(service.validateBookAndHold(q9, "OneWay", null, "AGN0001", null, "AGN0001", "hold"));
		assertTrue(service.validateBookAndHold(q9, "OneWay", null, "AGN0001", null, "AGN0001", "book"));
		// An action the rules do not grant is refused even for the mapped agency.
		assertFalse(service.validateBookAndHold(q9, "OneWay", null, "AGN0001", null, "AGN0001", "seat"));
		// The same option and action are refused for an agency the rules are not mapped to.
		assertFalse(service.validateBookAndHold(q9, "OneWay", null, "AGN0002", null, "AGN0002", "hold"));
		// Departure today: holding is refused even though the carrier and agency match.
		FlightOption today = carrier(search(widget("OneWay", "DEL", "DXB", day(0), null)).getOnwardFlightOptions(), "Q9");
		assertFalse(service.validateBookAndHold(today, "OneWay", null, "AGN0001", null, "AGN0001", "hold"));
		// K5 on a domestic route has no inserted rule, so holding is refused.
		FlightOption k5 = carrier(search(widget("OneWay", "DEL", "BOM", day(20), null)).getOnwardFlightOptions(), "K5");
		assertFalse(service.validateBookAndHold(k5, "OneWay", null, "AGN0001", null, "AGN0001", "hold"));
		RoundTripFlightOption trip = roundTrip(search(roundTrip).getRoundTripFlightOptions(), "Q9");
		// For a round trip the single option is null and the pair is passed instead.
		assertTrue(service.validateBookAndHold(null, "RoundTrip", trip, "AGN0001", null, "AGN0001", "hold"));
		FlightOption multiCity = carrier(search(widget("MultiCity", "DEL", "DXB", day(20), null, "DXB", "LHR", day(23), null)).getOnwardFlightOptions(), "Q9");
		// This multi-city trip is international (DEL-DXB-LHR), so booking is allowed.
		assertTrue(service.validateBookAndHold(multiCity, "MultiCity", null, "AGN0001", null, "AGN0001", "book"));
	}

	@Test
	public void paymentTabsWalletAndCardChargeOfTheAgency() {
		PaymentMode wallet = mode(4, "Wallet", 0);
		PaymentMode card = mode(2, "Credit Card", 1);
		PaymentMode cash = mode(1, "Cash", 0);
		// Keys read "id-name". Wallet maps to itself and the card to its gateways, while cash is
		// absent. The expected string also fixes the order: wallet first, then card.
		assertEquals("{4-Wallet=[4-Wallet], 2-Credit Card=[1-3GPay, 2-CyberSource]}", service.makePaymentTabs(Arrays.asList(wallet, card, cash)).toString());
		assertEquals("{4-Wallet=[4-Wallet], 2-Credit Card=[1-3GPay, 2-CyberSource]}",
				service.makePaymentTabsData(Arrays.asList(wallet, card, cash), "AGN0001").toString());
		// For BRN0001 no tab is made, even for modes that AGN0001 gets.
		assertTrue(service.makePaymentTabsData(Arrays.asList(wallet, card), "BRN0001").isEmpty());

		// AGN0001 has exactly one financial row, with a credit limit of 200000.
		List<?> wallets = service.getCreditWallet("AGN0001").getResultList();
		assertEquals(1, wallets.size());
		assertEquals(200000.0, ((OrganizationFinancialModel) wallets.get(0)).getCreditLimit(), 0.001);

		// Q9 charges the agency's card 2 % of the fare
		db.update("INSERT INTO TT_ORG_AIRLINE_SETTING (ORGANIZATION_ID, AIRLINE_CODE, UCCF_ENABLED, UCCF_TXN_ON, UCCF_TXN_CHARGE, STATUS) VALUES ('AGN0001', 'Q9', 1, 1, 2, 1)");
		FlightOption q9 = carrier(search(oneWay).getOnwardFlightOptions(), "Q9");
		// The charge is 2 % of the total fare, and of the journey fare for a round trip. K5 has no
		// airline setting, so its charge is 0.
		assertEquals(q9.getTotalFare() * 0.02, service.getUccfTxnCharge(booking(oneWay, q9), agent), 0.01);
		RoundTripFlightOption trip = roundTrip(search(roundTrip).getRoundTripFlightOptions(), "Q9");
		assertEquals(trip.getTotalJourneyFare() * 0.02, service.getUccfTxnCharge(booking(roundTrip, trip), agent), 0.01);
		FlightOption k5 = carrier(search(widget("OneWay", "DEL", "BOM", day(20), null)).getOnwardFlightOptions(), "K5");
		assertEquals(0.0, service.getUccfTxnCharge(booking(widget("OneWay", "DEL", "BOM", day(20), null), k5), agent), 0.001);
	}

	private static PaymentMode mode(int id, String name, int throughPg) {
		PaymentMode mode = new PaymentMode();
		mode.setPaymentModeId(id);
		mode.setPaymentModeName(name);
		mode.setThroughPg(throughPg);
		return mode;
	}

	/** The booking as the fare confirmation page posts it: the widget and the chosen option as JSON. */
	private static FlightBookingBean booking(FlightWidget widget, Object option) {
		FlightBookingBean booking = new FlightBookingBean();
		booking.setRequestBean(CommonPortalUtil.convertObjectIntoJson(widget));
		booking.setOnwardFlightOptionJson(CommonPortalUtil.convertObjectIntoJson(option));
		// Any option that is not a FlightOption is cast to RoundTripFlightOption, so any other
		// type throws ClassCastException.
		if (option instanceof FlightOption) {
			booking.setFlightOption((FlightOption) option);
		} else {
			booking.setRoundTripFlightOption((RoundTripFlightOption) option);
		}
		return booking;
	}

	private FlightBookingRequestBean bookingRequest(FlightOption option) {
		// Always builds from the one-way widget, whatever route the option is for.
		return service.processBookingBean(new FlightBookingRequestBean(), copy(oneWay), booking(oneWay, option), 1, agent, true);
	}

	/**
	 * Joins the deal codes of the first supplier with single spaces; trim drops the last space, so
	 * two codes give "A B". A null list would throw here, which is why the K5 case reads the list
	 * directly.
	 */
	private static String dealCodes(FlightBookingRequestBean request) {
		StringBuilder codes = new StringBuilder();
		for (GDSDealCodeModel dealCode : request.getServiceConfigModel().getSupplier().get(0).getDealCodes()) {
			codes.append(dealCode.getDealCode()).append(' ');
		}
		return codes.toString().trim();
	}

	@Test
	public void dealCodesAndThePccFollowTheSearchOrTicketingPcc() {
		db.update("INSERT INTO TT_ORG_DEAL_CODE (CREDENTIAL_ID, COUNTRY_ID, AIRLINE_CODE, DEAL_CODE, STATUS) VALUES"
				+ " (1, 1, 'Q9', 'TESTSEARCH', 1), (1, 3, 'Q9', 'TESTKENYA', 1), (1, 1, 'J7', 'TESTJ7', 1), (8, 1, 'Q9', 'TESTTICKET', 1)");
		FlightBookingRequestBean request = bookingRequest(carrier(search(oneWay).getOnwardFlightOptions(), "Q9"));
		// The widget's dd-MM-yyyy date comes out in ISO yyyy-MM-dd form.
		assertEquals(LocalDate.now().plusDays(20).toString(), request.getOnwardDate());
		assertEquals("TESTSEARCH", dealCodes(request));
		assertTrue(request.isTicketUsingSearchPCC());
		// While tickets use the search PCC, the resolved PCC id is the search credential, 1.
		assertEquals(1, service.processPccIDBasedOnTicketingFlag(request));

		// the branch tickets through its own PCC (credential 8)
		db.update("INSERT INTO TT_ORG_TICKET_PCC (CREDENTIAL_ID, FACT_OBJECT_ID, ORGANIZATION_ID) VALUES (8, '4008', 'BRN0001')");
		// A fresh login is needed so the session sees the ticketing PCC row inserted just above.
		agent = LoginUserServiceTest.agent1(context);
		request = bookingRequest(carrier(search(oneWay).getOnwardFlightOptions(), "Q9"));
		// With the ticketing PCC in place, the codes of credential 8 replace those of the search
		// credential.
		assertEquals("TESTTICKET", dealCodes(request));
		assertFalse(request.isTicketUsingSearchPCC());
		assertEquals(8, service.processPccIDBasedOnTicketingFlag(request));
		assertEquals("8", request.getTicketingPCCId());
		// K5 has no deal code rows, and the list is null rather than empty.
		assertNull(bookingRequest(carrier(search(widget("OneWay", "DEL", "BOM", day(20), null)).getOnwardFlightOptions(), "K5"))
				.getServiceConfigModel().getSupplier().get(0).getDealCodes());
	}

	@Test
	public void fareRulesOfTheSupplierAirlineRouteAndDates() {
		// rule 91: Amadeus (1), Q9 (2), India to the UAE, valid now; rule 92 the same for J7 (3); rule 93 ends before the trip
		db.update("INSERT INTO TT_TS_FARE_RULE_MASTER (FARE_RULE_ID, SUPPLIER_ID, STATUS, VALID_FROM, VALID_TO) VALUES"
				+ " (91, 1, 1, CURDATE() - INTERVAL 1 DAY, CURDATE() + INTERVAL 60 DAY), (92, 1, 1, CURDATE(), CURDATE() + INTERVAL 60 DAY),"
				+ " (93, 1, 1, CURDATE() - INTERVAL 30 DAY, CURDATE() + INTERVAL 10 DAY)");
		db.update("INSERT INTO TT_TS_FARE_RULE_AIRLINE (FARE_RULE_ID, AIRLINE_ID) VALUES (91, 2), (92, 3), (93, 2)");
		db.update("INSERT INTO TT_TS_FARE_RULE_COUNTRY (FARE_RULE_ID, COUNTRY_ID, IS_SOURCE) VALUES (91, 1, 0), (91, 2, 1), (92, 1, 0), (93, 1, 0)");
		FlightBookingRequestBean request = bookingRequest(carrier(search(oneWay).getOnwardFlightOptions(), "Q9"));
		// The search model is built from the booking: supplier 1, airline 2, and country 2 as the
		// second country row.
		FareRuleMasterModel search = service.prepareFareRuleModal(request);
		assertEquals(Integer.valueOf(1), search.getSupplierID());
		assertEquals(2, search.getFareRuleAirlineModal().get(0).getAirlineId());
		assertEquals(2, search.getFareRuleCountryModal().get(1).getCountryId());
		List<FareRuleMasterModel> rules = service.searchFareRuleMaster(search);
		// Only rule 91 matches: 92 is for another airline, and 93 ends on day 10, before the trip
		// on day 20.
		assertEquals(1, rules.size());
		assertEquals(Integer.valueOf(91), rules.get(0).getFareRuleId());
	}
}
