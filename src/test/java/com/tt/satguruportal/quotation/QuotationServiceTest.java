/*
 * Integration tests of the quotation service, run inside the Spring context the base class
 * provides, with a logged-in agent session from the login tests. The first test saves a flight
 * quotation built by the two helpers, finds it again through a padded, lower-cased search key,
 * fetches it back with its product, serialized widget and option and its stored traveller, then
 * saves the same traveller again. The second test checks how passengers are split by age into
 * adult and child guest details. The third test mails a quotation through a local GreenMail SMTP
 * server and reads the received message back.
 */
package com.tt.satguruportal.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.satguruportal.quotation.model.QuotationPassengerModel;
import com.tt.satguruportal.quotation.model.QuotationProductModel;
import com.tt.satguruportal.quotation.service.QuotationService;
import com.tt.satguruportal.quotation.util.QuotationHelperUtil;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ws.rest.air.util.AirHelperUtil;
import com.ws.services.flight.bean.flightsearch.FlightSearchRequestBean;

public class QuotationServiceTest extends PortalTestBase {

	@Autowired
	private QuotationService quotationService;
	@Autowired
	private OrganizationService restOrganizationService;
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;
	@Autowired
	private FlightRestService flightRestService;

	/**
	 * Moves today back by the given number of years and formats the result as dd-MM-yyyy. A
	 * negative count moves forward instead, so yearsAgo(-5) is five years from today.
	 */
	private static String yearsAgo(int years) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.YEAR, -years);
		return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
	}

	/**
	 * Every passenger shares the last name, gender and nationality, so passengers differ only in
	 * title, first name and birth date.
	 */
	private static QuotationPassengerModel passenger(String title, String firstName, String dob) {
		QuotationPassengerModel passenger = new QuotationPassengerModel();
		passenger.setTitle(title);
		passenger.setFirstName(firstName);
		passenger.setLastName("Quoteson");
		passenger.setGender("Male");
		passenger.setDob(dob);
		passenger.setNationality("IN");
		// Ravi gets passport number "PRavi", which the first test later reads straight from the
		// TT_TS_PAX row.
		passenger.setPassportNo("P" + firstName);
		// A future expiry, five years ahead, because the count is negative.
		passenger.setPassportExpiry(yearsAgo(-5));
		passenger.setEmailId(firstName.toLowerCase() + "@mail.example");
		return passenger;
	}

	/** A flight quotation from the passenger page, as the agent saves it. */
	private QuotationModel flightQuote(UserSessionBean session, QuotationPassengerModel... passengers) {
		QuotationModel quote = new QuotationModel();
		// The quote carries the agency and branch of the session user, so the saved id and the
		// later search both refer to that agent.
		quote.setAgencyId(session.getAgencyId());
		quote.setBranchId(session.getBranchId());
		quote.setAgencyCode(session.getAgencyCode());
		quote.setCountryCode(session.getCountryCode());
		quote.setAgenyName(session.getAgencyName());
		// Quotation type 0 with a product of type 0; the first test expects the search result to
		// describe such a quote as "Flight".
		quote.setQuotationType(0);
		quote.setQuotationCurrency("INR");
		quote.setQuotationTotalPrice(12500.0);
		quote.setClientName("Ravi Quoteson");
		// The fetched quote's client email is expected to equal this first address.
		quote.setEmailQuote(new String[] { "ravi@mail.example" });
		quote.setQuoteSaveFrom("FlightPassenger");
		quote.setIsSaveQuote(true);
		quote.setQuotationPassengerList(Arrays.asList(passengers));
		QuotationProductModel flight = new QuotationProductModel();
		flight.setProductType(0);
		flight.setProductTotalAmt(12500.0);
		quote.setQuotationProductModelList(Arrays.asList(flight));
		return quote;
	}

	/**
	 * The save, search and fetch run in sequence on one quotation, and every later step uses the
	 * id returned by the save.
	 */
	@Test
	public void savedQuotationIsFoundAndFetchedWithItsTravellers() {
		UserSessionBean session = LoginUserServiceTest.agent1(context);
		// the BOM-DXB widget and the option the agent picked from its results
		FlightWidgetElement leg = new FlightWidgetElement();
		leg.setStartingFrom("BOM");
		leg.setGoingTo("DXB");
		// The journey date is twenty days ahead, in the same dd-MM-yyyy pattern that yearsAgo
		// uses.
		leg.setDateOfJourney(LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		leg.setCabinClass("1");
		FlightWidget widget = new FlightWidget();
		widget.setTripType("OneWay");
		widget.setNoOfAdults("1");
		widget.setFlightwidgetElement(Arrays.asList(leg));
		QuotationModel quote = flightQuote(session, passenger("Mr", "Ravi", yearsAgo(30)));
		quote.setFlightWidget(widget);
		// The widget is turned into a search request bean, the bean into a search response, and
		// the first onward option of that response becomes the flight option that is saved and
		// later compared as bytes.
		quote.getQuotationProductModelList().get(0).setFlightOption(AirHelperUtil.processToFlightSearchResponse(null,
				flightRestService.processRequestSetIntoBean(widget, new FlightSearchRequestBean())).getOnwardFlightOptions().get(0));
		ResultBean saved = quotationService.saveQuotationModel(quote, session);
		assertFalse(saved.isError());
		// The new id comes back in the second result string. It must be the fixed prefix followed
		// by one or more digits, and the id itself is passed as the assertion message so that a
		// failure shows it.
		String quotationId = saved.getResultString2();
		assertTrue(quotationId, quotationId.matches("INAGN0001BRN0001\\d+"));

		QuotationModel filter = new QuotationModel();
		filter.setAgencyId(session.getAgencyId());
		// Spaces around the id and lower case letters, so exactly one match requires the search to
		// trim the key and ignore case.
		filter.setQuotationId(" " + quotationId.toLowerCase() + " ");
		List<?> found = quotationService.searchQuotationList(filter).getResultList();
		assertEquals(1, found.size());
		assertEquals("Flight", ((QuotationModel) found.get(0)).getQuotationTypeDesc());

		QuotationModel fetched = (QuotationModel) quotationService.fetchQuotationById(quotationId).getResultObject();
		assertEquals("ravi@mail.example", fetched.getClientEmailId());
		assertEquals(1, fetched.getQuotationProductModelList().size());
		// Arrays.equals compares the bytes themselves, because equals on arrays only checks
		// identity. The bytes held by the saved model must match those read back, for both the
		// widget and the flight option.
		assertTrue(Arrays.equals(quote.getFlightWidgetBlob(), fetched.getFlightWidgetBlob()) && Arrays.equals(
				quote.getQuotationProductModelList().get(0).getFlightOptionBlob(), fetched.getQuotationProductModelList().get(0).getFlightOptionBlob()));
		// The widget is rebuilt from the stored data, and its element list needs a cast to read
		// the origin.
		assertEquals("BOM", ((FlightWidgetElement) fetched.getFlightWidget().getFlightwidgetElement().get(0)).getStartingFrom());
		Integer travellerId = fetched.getQuotationPassengerList().get(0).getTravellerId();
		// The client id is the traveller id written as a string.
		assertEquals(String.valueOf(travellerId), fetched.getClientId());
		assertEquals("PRavi", new JdbcTemplate(dataSource).queryForObject(
				"SELECT PASSPORT_NUMBER FROM TT_TS_PAX WHERE ID = ?", String.class, travellerId));

		// the same traveller quoted again is found, not saved twice
		QuotationModel again = (QuotationModel) quotationService.saveQuotationModel(
				flightQuote(session, passenger("Mr", "Ravi", yearsAgo(30))), session).getResultObject();
		// An identical passenger reuses the stored traveller id, while the quotation gets a new
		// id. This time the saved model is read from the result object, not from a result string.
		assertEquals(travellerId, again.getQuotationPassengerList().get(0).getTravellerId());
		assertFalse(quotationId.equals(again.getQuotationId()));
	}

	@Test
	public void passengersOfAQuotationAreSplitIntoAdultsAndChildren() {
		QuotationModel quote = new QuotationModel();
		quote.setQuotationPassengerList(Arrays.asList(passenger("Mr", "Ravi", yearsAgo(30)),
				passenger("Master", "Kabir", yearsAgo(11)), passenger("Miss", "Mira", yearsAgo(12))));
		// Ages are 30, 11 and 12 years. Mira at 12 is listed as an adult after Ravi, and only
		// Kabir at 11 is a child. Ages come out as strings.
		GuestDetails guests = quotationService.setPassengerDetails(quote);
		assertEquals(Arrays.asList("Ravi", "Mira"), Arrays.asList(guests.getAdultDetail().get(0).getAdultFirstName(),
				guests.getAdultDetail().get(1).getAdultFirstName()));
		assertEquals("12", guests.getAdultDetail().get(1).getAdultAge());
		assertEquals(1, guests.getChildDetail().size());
		assertEquals("11", guests.getChildDetail().get(0).getChildAge());
		// A quote with no passenger list gives null instead of empty details.
		assertNull(quotationService.setPassengerDetails(new QuotationModel()));
	}

	@Test
	public void quotationIsMailedFromTheBranchMailbox() throws Exception {
		// A local SMTP server on port 2525. Its account has the same address and password that are
		// passed to the mail helper.
		GreenMail smtp = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.setUser("delhi.branch@mail.example", "delhi.branch@mail.example", "branch-secret");
		smtp.start();
		try {
			QuotationModel quote = new QuotationModel();
			quote.setQuotationId("INAGN0001BRN00017");
			quote.setAgenyName("Delhi Branch");
			quote.setEmailQuote(new String[] { "ravi@mail.example" });
			// The placeholders between "xx" markers are replaced by the helper. The test only
			// checks the results for the branch name, the quotation number and the logo image URL.
			quote.setSendQuoteMailDivContent("<div>xxLogoNamexx xxquoteNumberxx xxquotationMsgxx xxdashboardImgxx</div>");
			MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
			request.setContextPath("/portal");
			ResultBean sent = QuotationHelperUtil.sendMailOfQuotation(request, quote, quotationService,
					"delhi.branch@mail.example", "branch-secret", restOrganizationService);
			assertFalse(sent.isError());
			MimeMessage[] mails = smtp.getReceivedMessages();
			assertEquals(1, mails.length);
			assertEquals("Example Tours || Flight Quotation", mails[0].getSubject());
			assertEquals("ravi@mail.example", mails[0].getAllRecipients()[0].toString());
			String body = GreenMailUtil.getBody(mails[0]);
			assertTrue(body, body.contains("Branch : <b>Delhi Branch</b>"));
			assertTrue(body, body.contains("INAGN0001BRN00017"));
			assertTrue(body, body.contains("http://localhost:80/portal/static/images/dashboard_logo.jpg"));
		} finally {
			smtp.stop();
		}
	}
}
