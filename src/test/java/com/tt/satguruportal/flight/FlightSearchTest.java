/*
 * Integration tests of the flight search flow, which also hold the static helpers day, widget and
 * request that FlightFareConfirmTest reuses. A widget is built with widget() and day(), turned
 * into a FlightSearchRequestBean by request(), and then into results by AirHelperUtil. The tests
 * change shared rows (markup, alert mails, a branch contact address and saved searches), and
 * cleanUp puts back the first three. The currency alerts and saved searches are written
 * asynchronously, so those tests poll the database with short sleeps, up to about five seconds,
 * before asserting.
 */
package com.tt.satguruportal.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchModal;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightRestHelperUtil;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;
import com.ws.services.flight.bean.flightsearch.FlightSearchResponseBean;
import com.ws.services.flight.config.ServiceConfigModel;

/** Flight search: the request built from the widget, its results, the last five searches and the country list. */
public class FlightSearchTest extends PortalTestBase {

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private FlightRestService service;
	@Autowired
	private FlightWSService flightWSService;
	@Autowired
	private DataSource dataSource;

	/**
	 * Rebuilt in logIn for each test and used for set-up, polling and cleanUp.
	 */
	private JdbcTemplate db;
	private UserSessionBean agent;

	@Before
	public void logIn() {
		db = new JdbcTemplate(dataSource);
		agent = LoginUserServiceTest.agent1(context);
	}

	@After
	public void cleanUp() {
		db.update("DELETE FROM TT_AGENCY_MARKUP WHERE MARKUP_VALUE = 11");
		db.update("DELETE FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS);
		// Restores the address the alert test clears, so later tests find the branch contact with
		// an email again.
		db.update("UPDATE TT_ORG_CONTACTS SET EMAIL = 'delhi.branch@mail.example' WHERE CONTACT_ID = 101");
	}

	/** A journey date as the widget sends it (dd-MM-yyyy), days from today. */
	static String day(int days) {
		// Zero gives today; the result is in the dd-MM-yyyy form the widget parses.
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
	}

	/** A widget of one adult in economy; each leg is origin, destination, date, return date (or null). */
	static FlightWidget widget(String tripType, String... legs) {
		FlightWidget widget = new FlightWidget();
		widget.setTripType(tripType);
		widget.setNoOfAdults("1");
		widget.setNoOfChilds("");
		widget.setNoOfInfants("");
		List<FlightWidgetElement> elements = new ArrayList<>();
		// Legs are read in groups of four, so a trailing group shorter than four throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < legs.length; i += 4) {
			FlightWidgetElement element = new FlightWidgetElement();
			element.setStartingFrom(legs[i]);
			element.setGoingTo(legs[i + 1]);
			element.setDateOfJourney(legs[i + 2]);
			element.setReturnDateOfJourney(legs[i + 3]);
			element.setCabinClass("1");
			// Only DEL and BOM get country id 1; every other airport, NBO and LHR included, gets
			// 2.
			element.setOriginCountryId("DEL".equals(legs[i]) || "BOM".equals(legs[i]) ? 1 : 2);
			element.setDestCountryId("DEL".equals(legs[i + 1]) || "BOM".equals(legs[i + 1]) ? 1 : 2);
			elements.add(element);
		}
		widget.setFlightwidgetElement(elements);
		return widget;
	}

	/** The search request of the widget for the agent, with the agent's supplier set-up, as a search sends it. */
	static FlightSearchRequestBean request(FlightRestService service, FlightWidget widget, UserSessionBean agent) {
		FlightSearchRequestBean request = new FlightSearchRequestBean();
		request.setCountryId(agent.getCountryId());
		request.setAgentId(agent.getAgentId());
		request.setAgencyCurrency(agent.getAgencyCurrency());
		// The agent's country, id and currency are set before processRequestSetIntoBean, and its
		// returned bean replaces the local one; the supplier set-up is added last from the agent's
		// product supplier JSON.
		request = service.processRequestSetIntoBean(widget, request);
		request.setServiceConfigModel(FlightRestHelperUtil.processServiceConf(agent.getProductSupplierJson()));
		return request;
	}

	@Test
	public void widgetBecomesASearchRequestWhoseResultsCarryTheAgencyMarkup() {
		// the agency's fixed markup of 11 per passenger on K5 (airline 1), domestic trips only
		db.update("INSERT INTO TT_AGENCY_MARKUP (AGENCY_ID, CORPORATE_ID, CREATED_DATE, DOM_INTERNATIONAL, MARKUP_TYPE, MARKUP_VALUE, PRODUCT_ID, PRODUCT_REF_ID, STATUS) VALUES (102, -1, NOW(), 0, 0, 11, 1, 1, 1)");
		FlightWidget oneWay = widget("OneWay", "DEL", "BOM", day(20), null);
		// Two adults, so the fixed markup of 11 per passenger comes to 22 on each option.
		oneWay.setNoOfAdults("2");
		oneWay.setPrefferedAirline(new ArrayList<>(Arrays.asList("K5")));
		FlightSearchRequestBean request = request(service, oneWay, agent);
		assertEquals("DEL", request.getOrigin());
		assertEquals(LocalDate.now().plusDays(20).toString(), request.getOnwardDate());
		assertEquals("ECONOMY", request.getCabinClass());
		// Both airports are domestic, so the request is marked Domestic, and the origin country
		// code and destination country name are both for India.
		assertEquals("Domestic", request.getDomOrInt());
		assertEquals("IN", request.getOriginCountryCode());
		assertEquals("India", request.getDestinationCountryName());
		assertEquals(2, request.getNoOfAdults());
		assertEquals(Arrays.asList("K5"), request.getPrefAirlines());
		FlightSearchResponseBean response = AirHelperUtil.processToFlightSearchResponse(null, request);
		@SuppressWarnings("unchecked")
		List<FlightOption> options = (List<FlightOption>) flightWSService.applyRuleOnFlightSearchResponse(request, response, null).getResultList();
		assertFalse(options.isEmpty());
		for (FlightOption option : options) {
			assertEquals("K5", option.getPlatingCarrier());
			assertEquals(22.0, option.getFlightFare().getAgencyMarkup(), 0.001);
		}

		// a round trip: the second element is the return leg, the first element's return date its date
		FlightSearchRequestBean roundTrip = request(service,
				widget("RoundTrip", "DEL", "DXB", day(20), day(25), "DXB", "DEL", day(25), null), agent);
		assertEquals("International", roundTrip.getDomOrInt());
		// The return date comes from the first element's return date, and the second element
		// becomes the second sub-request.
		assertEquals(LocalDate.now().plusDays(25).toString(), roundTrip.getReturnDate());
		assertEquals(2, roundTrip.getFlightSearchRequestList().size());
		FlightSearchRequestBean back = roundTrip.getFlightSearchRequestList().get(1);
		assertEquals("DXB-DEL " + LocalDate.now().plusDays(25), back.getOrigin() + "-" + back.getDestination() + " " + back.getOnwardDate());
		for (Object row : roundTrip.getListAgencyMarkup()) { // the domestic markup is not offered abroad
			assertNotEquals(11, ((Number) ((Object[]) row)[2]).intValue());
		}
		assertFalse(AirHelperUtil.processToFlightSearchResponse(null, roundTrip).getRoundTripFlightOptions().isEmpty());

		// a multi-city trip: one one-way request per leg
		FlightSearchRequestBean multiCity = request(service,
				widget("MultiCity", "DEL", "DXB", day(20), null, "DXB", "LHR", day(24), null), agent);
		// Each leg becomes its own sub-request, in widget order.
		assertEquals(2, multiCity.getFlightSearchRequestList().size());
		assertEquals("LHR", multiCity.getFlightSearchRequestList().get(1).getDestination());
		assertEquals(LocalDate.now().plusDays(24).toString(), multiCity.getFlightSearchRequestList().get(1).getOnwardDate());
		assertFalse(AirHelperUtil.processToFlightSearchResponse(null, multiCity).getOnwardFlightOptions().isEmpty());

		// each leg of a multi-city trip starts on one of the preferred airlines
		FlightWidget preferring = widget("MultiCity", "NBO", "LHR", day(30), null, "LHR", "BOM", day(34), null);
		preferring.setPrefferedAirline(new ArrayList<>(Arrays.asList("J7", "V3")));
		// A TreeSet sorts the carriers and merges repeats, so "[J7, V3]" proves that every segment
		// is on one of the two and that both appear.
		Set<String> carriers = new TreeSet<>();
		for (FlightOption option : AirHelperUtil.processToFlightSearchResponse(null, request(service, preferring, agent)).getOnwardFlightOptions()) {
			option.getOptionSegmentBean().forEach(segment -> carriers.add(segment.getMarketingCarrier()));
		}
		assertEquals("[J7, V3]", carriers.toString());
	}

	@Test
	public void searchResultsWithoutACurrencyRateRaiseOneAlertADay() throws Exception {
		// Starts from no alerts, since an alert left by another run would hide a new one.
		db.update("DELETE FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS);
		FlightSearchRequestBean request = request(service, widget("OneWay", "DEL", "BOM", day(20), null), agent);
		ServiceConfigModel config = request.getServiceConfigModel();
		MockHttpServletRequest httpRequest = new MockHttpServletRequest(context.getServletContext());
		String json = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(AirHelperUtil.processToFlightSearchResponse(null, request));
		service.processSearchResultAsyncData(request, json, httpRequest, agent, config);
		// The processing is asynchronous; after a fixed wait, a search whose rate was found must
		// have written no alert.
		Thread.sleep(1500);
		assertEquals(0, count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS));

		config.getSupplier().get(0).setCurrencyRateFound(false);
		json = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(AirHelperUtil.processToFlightSearchResponse(null, request));
		service.processSearchResultAsyncData(request, json, httpRequest, agent, config);
		// Polls up to 50 times 100 ms, five seconds in all, until the first alert row appears.
		for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS) == 0; i++) {
			Thread.sleep(100);
		}
		// After the wait, the repeated search must still leave exactly one alert, not two.
		service.processSearchResultAsyncData(request, json, httpRequest, agent, config); // the same search again
		Thread.sleep(1500);
		assertEquals(1, count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE MAIL_SUBJECT = 'Amadeus Currency Conversion not found.!'"
				+ " AND ORGANIZATION_ID = 'AGN0001' AND MAIL_TEXT LIKE '%USD%'"));
		assertEquals(1, count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS));

		// results in another currency than the supplier is set up with
		config.getSupplier().get(0).setCurrencyRateFound(true);
		// The results stay in USD while the supplier is set to EUR, which raises the mismatch mail
		// naming USD.
		config.getSupplier().get(0).setSupplierCurrency("EUR");
		json = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(AirHelperUtil.processToFlightSearchResponse(null, request));
		service.processSearchResultAsyncData(request, json, httpRequest, agent, config);
		// Waits until the count moves past the one alert already present.
		for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS) == 1; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE MAIL_SUBJECT = 'Configured Amadeus Supplier Currency Mismatched!'"
				+ " AND MAIL_TEXT LIKE '%USD%'"));

		// the branch contact has no address: the copy goes to the agency and the admin only
		db.update("UPDATE TT_ORG_CONTACTS SET EMAIL = NULL WHERE CONTACT_ID = 101");
		// Clearing the alerts leaves one matching row for the queryForObject below, which fails if
		// several rows match.
		db.update("DELETE FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS);
		config.getSupplier().get(0).setSupplierCurrency("USD");
		config.getSupplier().get(0).setCurrencyRateFound(false);
		json = com.tt.ts.rest.common.util.CommonUtil.convertIntoJson(AirHelperUtil.processToFlightSearchResponse(null, request));
		service.processSearchResultAsyncData(request, json, httpRequest, agent, config);
		for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM TT_TS_EMAIL_NOTIFICATION WHERE " + FLIGHT_ALERTS) == 0; i++) {
			Thread.sleep(100);
		}
		// With the branch address null, the CC list holds only the agency and admin addresses.
		assertEquals("skyline@mail.example, admin@mail.example", db.queryForObject("SELECT MAIL_CC_ADDRESS FROM TT_TS_EMAIL_NOTIFICATION"
				+ " WHERE MAIL_SUBJECT = 'Amadeus Currency Conversion not found.!'", String.class));
	}

	/** The currency alerts of flight searches. */
	private static final String FLIGHT_ALERTS = "(MAIL_SUBJECT LIKE '% Currency Conversion not found.!' OR MAIL_SUBJECT LIKE 'Configured % Supplier Currency Mismatched!')";

	private int count(String sql) {
		// A COUNT(*) query always returns one row, so queryForObject never finds it empty.
		return db.queryForObject(sql, Integer.class);
	}

	/** Saves the search as the search does, and waits for it to be kept. */
	private void save(FlightSearchRequestBean request, int expectedRows) throws Exception {
		service.saveLastSearchs(request, agent, false);
		for (int i = 0; i < 50 && count("SELECT COUNT(*) FROM TT_TS_LAST_FIVE_SEARCH WHERE LAST_UPDATED_BY = 101") != expectedRows; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
	}

	@Test
	public void lastFiveSearchesAreKeptAndRestoredForEachTripType() throws Exception {
		// The detail rows are deleted before their searches, since the subquery finds them through
		// the searches of user 101.
		db.update("DELETE FROM TT_TS_LAST_FIVE_SEARCH_DETAILS WHERE SEARCH_ID IN (SELECT SEARCH_ID FROM TT_TS_LAST_FIVE_SEARCH WHERE LAST_UPDATED_BY = 101)");
		db.update("DELETE FROM TT_TS_LAST_FIVE_SEARCH WHERE LAST_UPDATED_BY = 101");
		FlightSearchRequestBean oneWay = request(service, widget("OneWay", "DEL", "BOM", day(20), null), agent);
		save(oneWay, 1);
		save(request(service, widget("RoundTrip", "DEL", "DXB", day(21), day(26), "DXB", "DEL", day(26), null), agent), 2);
		save(request(service, widget("MultiCity", "DEL", "DXB", day(22), null, "DXB", "LHR", day(27), null), agent), 3);
		// The one-way search saved again leaves the count at 3.
		save(oneWay, 3); // the same search again is not kept twice
		// Saved with the flag set to true, this search is not kept, and the count stays 3 after
		// the wait.
		service.saveLastSearchs(request(service, widget("OneWay", "BOM", "DEL", day(9), null), agent), agent, true);
		Thread.sleep(500);
		assertEquals(3, count("SELECT COUNT(*) FROM TT_TS_LAST_FIVE_SEARCH WHERE LAST_UPDATED_BY = 101"));

		// The searches come back newest first: multi-city, then round trip, then one-way.
		List<?> searches = service.fetchLastSearches(agent.getUserId()).getResultList();
		assertEquals(3, searches.size());
		FiveSearchModal newest = (FiveSearchModal) searches.get(0);
		assertEquals("MultiCity", newest.getSearchType());
		FiveSearchModal roundTripSearch = (FiveSearchModal) searches.get(1);
		FiveSearchModal oneWaySearch = (FiveSearchModal) searches.get(2);

		FlightWidget restored = new FlightWidget();
		restored.setSearchId(oneWaySearch.getSearchId());
		restored = (FlightWidget) service.processLastFiveSearch(restored).getResultObject();
		FlightWidgetElement element = restored.getFlightwidgetElement().get(0);
		// The one-way is restored with its route, its date in widget form and cabin class "1", and
		// the destination city is filled in as Mumbai.
		assertEquals("OneWay DEL-BOM " + day(20) + " 1", restored.getTripType() + " " + element.getStartingFrom() + "-" + element.getGoingTo()
				+ " " + element.getDateOfJourney() + " " + element.getCabinClass());
		assertEquals("Mumbai", element.getGoingToCity());
		assertTrue(restored.isLastFiveSearch());

		restored = new FlightWidget();
		restored.setSearchId(roundTripSearch.getSearchId());
		restored = (FlightWidget) service.processLastFiveRoundTripSearch(restored).getResultObject();
		assertEquals("RoundTrip", restored.getTripType());
		assertEquals(day(21) + " " + day(26), restored.getFlightwidgetElement().get(0).getDateOfJourney() + " "
				+ restored.getFlightwidgetElement().get(0).getReturnDateOfJourney());
		assertEquals("DXB", restored.getFlightwidgetElement().get(1).getStartingFrom());

		restored = new FlightWidget();
		restored.setSearchId(newest.getSearchId());
		restored = (FlightWidget) service.processLastFiveMultiCitySearch(restored).getResultObject();
		assertEquals(2, restored.getFlightwidgetElement().size());
		assertEquals("DXB-LHR " + day(27), restored.getFlightwidgetElement().get(1).getStartingFrom() + "-"
				+ restored.getFlightwidgetElement().get(1).getGoingTo() + " " + restored.getFlightwidgetElement().get(1).getDateOfJourney());
		// A widget without a search id restores nothing, and the result object is null.
		assertNull(service.processLastFiveSearch(new FlightWidget()).getResultObject());

		// no more than five are kept: the oldest goes
		for (int i = 1; i <= 3; i++) {
			// Saving three more searches gives counts of 4, 5 and 5, since min(3 + i, 5) caps
			// them. The oldest search, the first one-way, is dropped together with its detail
			// rows.
			save(request(service, widget("OneWay", "BOM", "DXB", day(30 + i), null), agent), Math.min(3 + i, 5));
		}
		assertEquals(5, count("SELECT COUNT(*) FROM TT_TS_LAST_FIVE_SEARCH WHERE LAST_UPDATED_BY = 101"));
		assertEquals(0, count("SELECT COUNT(*) FROM TT_TS_LAST_FIVE_SEARCH WHERE SEARCH_ID = " + oneWaySearch.getSearchId()));
		assertEquals(0, count("SELECT COUNT(*) FROM TT_TS_LAST_FIVE_SEARCH_DETAILS WHERE SEARCH_ID = " + oneWaySearch.getSearchId()));
		assertEquals(5, service.fetchLastSearches(agent.getUserId()).getResultList().size());
	}

	@Test
	public void countryListHoldsTheActiveCountriesByName() {
		// Country codes map to names, in the order the service returns them.
		assertEquals("{IN=India, KE=Kenya, AE=United Arab Emirates, GB=United Kingdom}", service.makeCountryList().toString());
	}
}
