/*
 * Runs the activities service against the seeded test database and the supplier inventory. One
 * test checks how destination autosuggest ranks matches. Another saves travellers, then turns a
 * searched activity into an agent order and a booking, and checks the booking, pax and modality
 * rows in the database. The third sends a quotation mail and finds it among the files the mail
 * sender writes to its folder.
 */
package com.tt.satguruportal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.activities.manager.ActivitiesManager;
import com.tt.satguruportal.activities.model.ActivitiesBookModel;
import com.tt.satguruportal.activities.model.ActivitiesBookingBean;
import com.tt.satguruportal.activities.model.ActivitiesDestinationModel;
import com.tt.satguruportal.activities.model.ActivitiesWidget;
import com.tt.satguruportal.activities.service.ActivitiesService;
import com.tt.satguruportal.activities.util.ActivitiesHelperUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.quotation.model.QuotationClientModel;
import com.tt.satguruportal.quotation.model.QuotationModel;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ws.rest.Activities.services.HBDActivitiesService;

public class ActivitiesServiceTest extends PortalTestBase {

	/**
	 * context goes to the login helper, and web supplies the ServletContext for the mock request
	 * in the quotation test.
	 */
	@Autowired
	private ApplicationContext context;
	@Autowired
	private WebApplicationContext web;
	@Autowired
	private ActivitiesService activitiesService;
	@Autowired
	private ActivitiesManager activitiesManager;
	@Autowired
	private HBDActivitiesService hbdActivitiesService;
	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private EmailSenderService emailSenderService;

	private UserSessionBean agent1() {
		return LoginUserServiceTest.agent1(context);
	}

	/**
	 * Joins name, code and rank into one string, for example "Dubai/DXB/2", so a single assertion
	 * covers all three.
	 */
	private static String name(List<ActivitiesDestinationModel> found, int index) {
		return found.get(index).getDestinationName() + "/" + found.get(index).getDestinationCode() + "/" + found.get(index).getRank();
	}

	@Test
	public void autosuggestFindsDestinationsByNameOrCountry() throws Exception {
		List<ActivitiesDestinationModel> found = activitiesService.getAutoSuggest("dub");
		assertEquals(1, found.size());
		assertEquals("Dubai/DXB/2", name(found, 0));
		assertEquals("United Arab Emirates", found.get(0).getCountryName());
		assertEquals("AE", found.get(0).getCountryCode());
		// The rank depends on the query as well as the destination: "newd" gives New Delhi rank 2,
		// while "delhi" gives it 3, the same rank as a match by country.
		assertEquals("New Delhi/DEL/2", name(activitiesService.getAutoSuggest("newd"), 0));
		assertEquals("New Delhi/DEL/3", name(activitiesService.getAutoSuggest("delhi"), 0));
		found = activitiesService.getAutoSuggest("india");
		// A country query returns every destination of that country, here in the order Mumbai, New
		// Delhi.
		assertEquals(Arrays.asList("Mumbai/BOM/3", "New Delhi/DEL/3"), Arrays.asList(name(found, 0), name(found, 1)));
		// No match yields null, not an empty list.
		assertNull(activitiesService.getAutoSuggest("atlantis"));
	}

	@Test
	public void travellersAreCheckedAndTheActivityBookingSaved() throws Exception {
		UserSessionBean agent = agent1();
		MockHttpSession session = new MockHttpSession();
		AdultDetails adult = new AdultDetails();
		adult.setAdultTitle("Mrs");
		adult.setAdultFirstName("Nisha");
		adult.setAdultLastName("Shah");
		adult.setAdultDateOfBirth("14-02-1988");
		adult.setAdultEmail("nisha@mail.example");
		adult.setAdultMobile("9810000004");
		adult.setAdultNationality("India");
		adult.setCorporateId(-1);
		ChildDetails child = new ChildDetails();
		child.setChildTitle("Master");
		child.setChildFirstName("Dev");
		child.setChildLastName("Shah");
		child.setChildDateOfBirth("20-06-2018");
		GuestDetails guests = new GuestDetails();
		guests.setAdultDetail(new ArrayList<>(Arrays.asList(adult)));
		guests.setChildDetail(new ArrayList<>(Arrays.asList(child)));
		assertFalse(activitiesService.checkSaveTravellerDetail(guests, agent, session).isError());
		// The service leaves the saved pax id in the session under "savedPaxId", and the first row
		// read back under it is the adult.
		List<PaxModel> guest = activitiesManager.getPaxDetails((Integer) session.getAttribute("savedPaxId"));
		assertEquals("Nisha", guest.get(0).getFirstName());
		// The service also writes each traveller's pax id back onto the form objects, as a String,
		// so the numeric id is converted for the comparison.
		assertEquals(adult.getPaxId(), String.valueOf(guest.get(0).getId()));
		assertEquals("Dev", activitiesManager.getPaxDetails(Integer.parseInt(child.getPaxId())).get(0).getFirstName());

		// the activity and option the agent picked from the search, priced as the page shows them
		String from = LocalDate.now().plusDays(15).toString();
		// Fifteen and eighteen days ahead keep the travel in the future and give the 3 nights
		// asserted further down.
		String to = LocalDate.now().plusDays(18).toString();
		ActivitiesWidget widget = new ActivitiesWidget();
		widget.setDestination("DXB");
		widget.setTravelDate(from);
		widget.setReturnDate(to);
		JSONObject activity = null;
		// The search request is built from the widget and the agent, and the reply is parsed as
		// JSON. The loop keeps the last activity coded DXB-CRU-02, so if the inventory lacks it,
		// activity stays null and the next statement fails.
		JSONArray offered = new JSONObject(hbdActivitiesService.searchActivities(ActivitiesHelperUtil.prepareSearchReq(widget, agent)))
				.getJSONArray("activitiesList");
		for (int i = 0; i < offered.length(); i++) {
			activity = "DXB-CRU-02".equals(offered.getJSONObject(i).getString("code")) ? offered.getJSONObject(i) : activity;
		}
		JSONObject option = activity.getJSONArray("modalities").getJSONObject(0);
		// Fixed prices overwrite the offered ones, so the totals asserted below do not depend on
		// the inventory's figures.
		option.put("totalAmtToPay", 3300).put("onTheFlyMarkup", 0).put("serviceChargePrice", 100).put("grossPrice", 3400).put("t3Markup", 46)
				.put("discountPrice", 0).put("totalAgencyMarkup", 100).put("supplierCurrency", "USD").put("agencyCurrency", "INR")
				.put("currConversionRate", 83);
		ActivitiesBookingBean booking = new ActivitiesBookingBean();
		booking.setSelectActivity(activity.toString());
		booking.setSelectModality(option.toString());
		booking.setFromDate(from);
		booking.setToDate(to);
		booking.setGuestList(guests);

		// processAgentDetail builds the order from the booking, the agent and the saved pax. The
		// saved order is then read back by id, so the checks run on what was stored, not on the
		// object in memory. The expected total of 38.0 comes from the fixed prices above.
		AgentOrderModal order = ActivitiesHelperUtil.processAgentDetail(booking, agent, activitiesManager, guest);
		order = geoLocationManager.fetchObjectById(activitiesManager.saveAgentOrderInfo(order), AgentOrderModal.class);
		assertEquals("Nisha", order.getAgentOrderCustomerModals().get(0).getFirstName());
		assertEquals(38.0, order.getOrderTotal(), 0.001);
		// an agency with a name shorter than three characters gets its order too
		UserSessionBean shortName = agent1();
		// agent1() returns a separate session bean, so changing its agency name leaves agent
		// untouched. This order is only built, not saved, and its id must start with the
		// two-letter name followed by "Del".
		shortName.setAgencyDetailsJson(agent.getAgencyDetailsJson().replace("Skyline Travels", "SK"));
		String shortOrderId = ActivitiesHelperUtil.processAgentDetail(booking, shortName, activitiesManager, guest).getOrderId();
		assertTrue(shortOrderId, shortOrderId != null && shortOrderId.startsWith("SKDel"));
		// Saves the booking against the stored order and returns the new booking reference.
		String bookingRef = activitiesService.saveBookedActivityData(booking, agent, order, guest);
		assertTrue(bookingRef, bookingRef.startsWith("T3BR-A"));

		ActivitiesBookModel saved = (ActivitiesBookModel) geoLocationManager.fetchWithHQL("from ActivitiesBookModel where bookingReference = ?",
				new ArrayList<Object>(Arrays.asList(bookingRef))).get(0);
		assertEquals(order.getOrderId(), saved.getOrderId());
		assertEquals(25, saved.getBookingStatus());
		assertEquals("HBD", saved.getSupplierId());
		assertEquals("Nisha Shah", saved.getLeadPaxName());
		// Two paxes are the one adult and the one child; three nights are the eighteen days less
		// the fifteen.
		assertEquals(2, saved.getTotalPaxes());
		assertEquals(3, saved.getTotalNights());
		assertEquals(3300.0f, saved.getTotalAmtToPay(), 0.001);
		// Pairs each pax row with the booking's modality row. With one modality there is one pair
		// per traveller, in pax id order.
		List<?> rows = geoLocationManager.fetchWithSQL("SELECT P.PASSENGER_TYPE, M.MODALITY_CODE FROM TT_ACTIVITY_PAX_DETAILS P, "
				+ "TT_ACTIVITY_MODALITY_DETAILS M WHERE P.BOOKING_REF_NO = M.BOOKING_REF_NO AND P.BOOKING_REF_NO = ? ORDER BY P.PAX_ID",
				new ArrayList<Object>(Arrays.asList(bookingRef)));
		assertEquals(Arrays.asList("Adult", "STD", "Child", "STD"), Arrays.asList(((Object[]) rows.get(0))[0], ((Object[]) rows.get(0))[1],
				((Object[]) rows.get(1))[0], ((Object[]) rows.get(1))[1]));
		// the child is numbered right after the adult
		assertEquals("[1, 2]", geoLocationManager.fetchWithSQL("SELECT PAX_ID FROM TT_ACTIVITY_PAX_DETAILS WHERE BOOKING_REF_NO = ? ORDER BY PAX_ID",
				new ArrayList<Object>(Arrays.asList(bookingRef))).toString());
	}

	@Test
	public void quotationIsMailedWithEachActivity() throws Exception {
		UserSessionBean agent = agent1();
		QuotationModel quote = new QuotationModel();
		QuotationClientModel client = new QuotationClientModel();
		client.setTitle("2");
		quote.getQuotationClient().add(client);
		String travel = LocalDate.now().plusDays(15).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// activitiesRequestJson and activitiesDetails are put in as strings holding JSON, not as
		// nested objects, so the service has to parse them again from the outer object.
		quote.setSendQuoteMailDivContent(new JSONObject().put("name", "Nisha Shah").put("emailArray", "quote.client@mail.example")
				.put("emailArrayLength", 1).put("count", 1).put("headerContent", "<p>Dear Nisha Shah,</p>").put("mailContent", "<p>Our offer:</p>")
				.put("footerContent", "<p>Skyline Travels</p>")
				.put("activitiesRequestJson", new JSONObject().put("noOfAdults", 2).put("noOfChilds", 1).put("travelDate", travel).put("returnDate", travel).toString())
				.put("activitiesDetails", new JSONArray().put(new JSONObject().put("currencyCode", "INR").put("activityName", "Creek Dhow Dinner Cruise")
						.put("price", 3300.0).put("content", new JSONObject().put("activitiesImagesList", new JSONArray().put(new JSONObject().put("showImage",
								"http://images.example/dhow.jpg")))).put("modalities", new JSONArray().put(new JSONObject().put("name", "Upper deck")))).toString())
				.toString());
		// Stands for a quotation that saved without error; its reference in resultString2 must
		// appear in the mail.
		ResultBean saved = new ResultBean();
		saved.setIserror(false);
		saved.setResultString2("QT-1001");
		assertTrue(activitiesService.sendQuotationMail(quote, saved, new MockHttpServletRequest(web.getServletContext()), agent));

		String mail = null;
		// Mails are written as files to the sender's mailFolder, which is read by reflection.
		// After the sort, the loop keeps the last file addressed to the client, so a later mail
		// wins over any left by earlier tests.
		File[] files = new File((String) ReflectionTestUtils.getField(emailSenderService, "mailFolder")).listFiles();
		Arrays.sort(files); // named after the time of sending
		for (File file : files) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			mail = text.contains("To: quote.client@mail.example") ? text : mail;
		}
		assertTrue(mail, mail.contains("Subject: Wayfarer Portal || Activities Quotation") && mail.contains("QT-1001"));
		// The travel date given as dd/MM/yyyy must come out as "dd MMM, yyyy". The price appears
		// as 3300.0, the way Java prints the double.
		assertTrue(mail, mail.contains("Creek Dhow Dinner Cruise") && mail.contains("Upper deck") && mail.contains("3300.0")
				&& mail.contains("Adults: 2, Children: 1") && mail.contains("http://images.example/dhow.jpg")
				&& mail.contains(LocalDate.now().plusDays(15).format(DateTimeFormatter.ofPattern("dd MMM, yyyy"))));
	}
}
