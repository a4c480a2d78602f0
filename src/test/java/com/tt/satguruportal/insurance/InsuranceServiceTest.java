/*
 * Tests the insurance flow under the seed's first agent: building the supplier price request,
 * saving a booking into an agent order, issuing the policies, storing their mapping, downloading
 * schedules and sending the policy and invoice mails. The helpers mimic the booking page: booking
 * posts the priced option and the two travellers, save stores it and copies the new ids back onto
 * the booking, and issueAndRecord issues with the supplier and records the outcome on that
 * booking. issueAndRecord therefore needs save to have run on the same booking first. Other tests
 * check the failure on a duplicate policy and the joining of a cover to a flight order.
 */
package com.tt.satguruportal.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.FlightBookingServiceTest;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.service.FlightBookingService;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.insurance.service.InsuranceRestService;
import com.tt.satguruportal.insurance.service.InsuranceService;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.staff.manager.StaffManager;
import com.tt.ws.rest.insurance.service.InsuranceWSService;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import com.ws.services.insurance.bean.product.ProductPriceRequestBean;

public class InsuranceServiceTest extends PortalTestBase {

	@Autowired
	private ApplicationContext context;
	@Autowired
	private WebApplicationContext web;
	@Autowired
	private InsuranceService insuranceService;
	@Autowired
	private InsuranceRestService insuranceRestService;
	@Autowired
	private InsuranceWSService insuranceWSService;
	@Autowired
	private StaffManager staffManager;
	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	private FlightBookingManager flightBookingManager;
	@Autowired
	private GeoLocationManager geoLocationManager;

	private UserSessionBean agent1() {
		return LoginUserServiceTest.agent1(context);
	}

	private static String day(int fromToday) {
		// The widget's date form, dd-MM-yyyy.
		return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
	}

	/** A priced Essential Travel Cover for an adult and a child, as the booking page posts it. */
	private InsuranceBooking booking(String adult, String passport) {
		InsuranceBooking booking = new InsuranceBooking();
		// A one-week trip from 20 days ahead for one adult aged 34 and one child aged 8.
		booking.setRequestBean("{'coverCountry':'AE','originCity':'IN','destinationId':2,'originId':1,'residencyId':1,'startDate':'" + day(20)
				+ "','endDate':'" + day(27) + "','noOfInsuredAdult':1,'noOfInsureChild':1,'totalInsured':2,'age':[34,8]}");
		// The base of 1500 is the two travellers' 1000 and 500. With the markup of 100 and the
		// service charge of 50 it makes 1650, and the posted total is 1650.4. The exchange rate is
		// 83.
		booking.setInsuranceOptionJson("[{'id':'TRV-ESS','name':'Essential Travel Cover','type':'Travel','scope':'Worldwide',"
				+ "'insurer':{'insurerName':'Brackenmoor Assurance'},'pccId':11,'supplierCurrency':'USD','exchangeRate':83.0,"
				+ "'consolidatedPriceDetail':[{'type':'ConvertedCurrency','baseAmount':1500,'baseAmountBySupplier':18,'markupPrice':100,"
				+ "'serviceChargePrice':50,'t3Price':1650.4}],'insuredPriceDetailList':[{'paxWisePrice':[{'baseAmount':1000}]},"
				+ "{'paxWisePrice':[{'baseAmount':500}]}]}]");
		// The child's passport is the adult's with "C" appended, so two bookings made with the
		// same name and passport post the same traveller pair.
		booking.setPassengerJson("[{'title':'Mr','firstname':'" + adult + "','surname':'Kumar','dob':'12-05-1990','passportNumber':'" + passport
				+ "','nationalID':'IN','email':'ravi@mail.example'},{'title':'Master','firstname':'Aarav','surname':'Kumar','dob':'03-03-2017',"
				+ "'passportNumber':'" + passport + "C','nationalID':'IN','email':'ravi@mail.example'}]");
		return insuranceService.processInsuranceBean(booking);
	}

	/** Issues the booking's policies with the supplier, as the payment step does, and records the outcome. */
	private ResultBean issueAndRecord(InsuranceBooking booking, UserSessionBean agent) throws Exception {
		// The currency comes from the agent's product supplier configuration.
		String currency = InsuranceHelperUtil.processServiceConf(agent.getProductSupplierJson()).getCurrencyCode();
		String answer = insuranceWSService.issueProduct(new InsuranceHelperUtil<>().createInsuranceIssue(booking, currency));
		PolicyIssueResponseBean response = new ObjectMapper().readValue(answer, PolicyIssueResponseBean.class);
		booking.setIssueReponseJson(answer);
		booking.setPolicyIssueResponseBean(response);
		// The booking counts as issued only when the supplier's answer carries policies.
		booking.setPolicyIssued(response.getPolicies() != null);
		return insuranceService.saveAndUpdateInsuranceMapping(booking, null);
	}

	private ResultBean save(InsuranceBooking booking, UserSessionBean agent, String previousOrderId, String viaSearch) {
		// Fails the test on a save error. The two ids returned, the saved booking and its agent
		// order, are copied onto the booking for the steps that follow.
		ResultBean saved = insuranceService.saveInsuranceBookingDB(booking, agent, previousOrderId, viaSearch, null);
		assertFalse(saved.isError());
		booking.setSavedId(saved.getResultInteger());
		booking.setAgentOrderModalId(saved.getResultInteger2());
		return saved;
	}

	@Test
	public void priceRequestCarriesEachTravellerAndTheTrip() {
		InsuranceWidget widget = new InsuranceWidget();
		widget.setCoverCountry("AE");
		widget.setStartDate(day(20));
		widget.setEndDate(day(27));
		widget.setNoOfInsuredAdult(1);
		widget.setNoOfInsureChild(1);
		// The child's age is 0, an infant.
		widget.setAge(new ArrayList<>(Arrays.asList(34, 0)));
		UserSessionBean agent = agent1();
		// The agency pays in INR and the supplier prices in USD, so the request is a
		// foreign-exchange one.
		ProductPriceRequestBean request = insuranceRestService.processPriceRequestBean(widget, "INR", agent, "USD");
		assertEquals("102", request.getAgencyId());
		// The start date goes out in ISO form (yyyy-MM-dd), not in the widget's form.
		assertEquals(LocalDate.now().plusDays(20).toString(), request.getTravelInformation().getStartDate());
		assertEquals("AE", request.getTravelInformation().getCoverCountries().get(0).getCountryCode());
		assertEquals(2, request.getInsured().size());
		assertEquals("2", request.getInsured().get(1).getId());
		assertEquals(1, request.getInsured().get(1).getAge()); // an infant's age 0 is sent as 1
		assertTrue(request.isForEx());
		// With USD and "usd" the test expects no foreign exchange, so the currencies are compared
		// without regard to case.
		assertFalse(insuranceRestService.processPriceRequestBean(widget, "USD", agent, "usd").isForEx());
		// a traveller without an age gives no request rather than a partly filled one
		widget.setNoOfInsureChild(2);
		// Two children but only two ages in total leaves the second child without an age.
		assertNull(insuranceRestService.processPriceRequestBean(widget, "INR", agent, "USD"));
	}

	@Test
	public void insuranceIsSavedIssuedMappedScheduledAndMailed() throws Exception {
		UserSessionBean agent = agent1();
		InsuranceBooking booking = booking("Ravi", "P1234567");
		ResultBean saved = save(booking, agent, null, null);
		assertEquals("INR", saved.getResultString3());
		// The posted total of 1650.4 is expected back as 1651.0.
		assertEquals(1651.0, saved.getResultDouble(), 0.001);
		assertTrue(saved.getResultString2().startsWith("I3IN-F"));
		AgentOrderModal order = myBookingManager.fetchAgentOrderByOrderId(saved.getResultString()).get(0);
		assertEquals("Ravi", order.getAgentOrderCustomerModals().get(0).getFirstName());
		assertEquals("1", order.getAgentOrderCustomerModals().get(0).getCountry());

		assertFalse(issueAndRecord(booking, agent).isError());
		ResultBean stored = insuranceService.getInsuranceBookingBean(saved.getResultString());
		InsuranceBookEntity entity = (InsuranceBookEntity) stored.getResultObject();
		// Status "2" on the booking and, below, on every plan row, after a successful issue.
		assertEquals("2", entity.getBookingStatus());
		// The agency-to-supplier rate is 1/83, about 0.01205.
		assertEquals(0.012f, entity.getAgencyToSupplierRoe(), 0.0001);
		@SuppressWarnings("unchecked")
		List<InsuredPlanMappingEntity> rows = (List<InsuredPlanMappingEntity>) stored.getResultList();
		List<String> policies = new ArrayList<>();
		for (InsuredPlanMappingEntity row : rows) {
			assertEquals("2", row.getStatus());
			policies.add(row.getPolicyNumber());
		}
		// Each traveller gets its own policy number.
		assertEquals(2, new HashSet<>(policies).size());
		assertEquals(12.0f, rows.get(0).getPaxBaseFare(), 0.001); // 1000 INR at 0.012
		AgentOrderModal booked = myBookingManager.fetchAgentOrderByOrderId(saved.getResultString()).get(0);
		assertEquals(2, booked.getOrderStatus());
		assertEquals(saved.getResultString2(), booked.getAgentOrderProductRef().iterator().next().getBookingRefNo());

		// One schedule file per policy is expected under the JBoss home folder, in a folder named
		// after the order.
		insuranceService.downloadSchedule(policies, entity.getOrderId(), agent);
		File folder = new File(System.getProperty("jboss.home.dir") + "/fstore/Insurance/Policy/" + entity.getOrderId());
		assertTrue(new File(folder, policies.get(0) + ".pdf").length() > 0);

		// The policy wording is read over HTTP from the portal's static folder, which a running portal serves.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/portal/", exchange -> {
			// Strips the "/portal" prefix and serves the file of that path from the web app
			// sources.
			byte[] body = Files.readAllBytes(Paths.get("src/main/webapp", exchange.getRequestURI().getPath().substring("/portal".length())));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Points the wording links in the stored issue answer at the port of this server.
		booking.setIssueReponseJson(booking.getIssueReponseJson().replace("localhost:8080", "localhost:" + server.getAddress().getPort()));
		// A local SMTP server on port 2525 receives the portal's mails so they can be counted and
		// read.
		GreenMail smtp = new GreenMail(new ServerSetup(2525, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			assertFalse(insuranceService.sendMailForListner(entity, new MockHttpServletRequest(web.getServletContext()), agent, rows, "Insurance",
					booking, staffManager, insuranceService, "").isError());
			MimeMessage[] mails = smtp.getReceivedMessages();
			assertEquals(3, mails.length); // the traveller, with the agent and the agency in blind copy
			assertEquals("Travel Insurance Policy - " + saved.getResultString2(), mails[0].getSubject());
			MimeMultipart parts = (MimeMultipart) mails[0].getContent();
			assertEquals(5, parts.getCount()); // body, a wording and a schedule for each policy
			assertEquals("Policy Wordings.pdf", parts.getBodyPart(1).getFileName());
		} finally {
			// Both servers are stopped even when an assertion fails.
			smtp.stop();
			server.stop(0);
		}

		// the invoice mail that follows an issued booking
		MessageBean invoice = new InsuranceHelperUtil<>().prepareInvioce(insuranceService.getInsuranceBookingBean(saved.getResultString()),
				new MockHttpServletRequest(web.getServletContext()), staffManager, myBookingManager, "portal@localhost", geoLocationManager,
				context.getBean(OrganizationManager.class), context.getBean(InsuranceManager.class), context.getBean(OrganizationService.class), agent);
		assertEquals("Travel Insurance Invoice INS - " + saved.getResultString2(), invoice.getSubject());
		assertEquals("[agent1@mail.example] [skyline@mail.example]", Arrays.toString(invoice.getToAddr()) + " " + Arrays.toString(invoice.getCcAddr()));
		assertTrue(invoice.getMsgText().contains(policies.get(1)) && invoice.getMsgText().contains("INR 1650.00"));
		// The invoice must also show the total of 1650.00, not the 1651 returned by the save.
		assertTrue(invoice.getMsgText().contains(">1000.00</td>") && invoice.getMsgText().contains(">500.00</td>")); // each traveller's premium
		assertTrue(context.getBean(EmailSenderService.class).sendMail(invoice));
	}

	@Test
	public void duplicatePolicyFailsTheBookingWithALogNote() throws Exception {
		UserSessionBean agent = agent1();
		// Issues the same traveller pair once directly, so the later issue of an identical booking
		// is a repeat.
		insuranceWSService.issueProduct(new InsuranceHelperUtil<>().createInsuranceIssue(booking("Meera", "P5550001"), "INR"));
		InsuranceBooking again = booking("Meera", "P5550001");
		ResultBean saved = save(again, agent, null, null);
		// The issue step itself reports no error. The failure shows only in the statuses and the
		// note stored for the order.
		assertFalse(issueAndRecord(again, agent).isError());
		InsuranceBookEntity entity = (InsuranceBookEntity) insuranceService.getInsuranceBookingBean(saved.getResultString()).getResultObject();
		// Status "4" on the booking, on its plan row and on the agent order, with transaction
		// status "2".
		assertEquals("4", entity.getBookingStatus());
		assertEquals("2", entity.getTransactionStatus());
		assertEquals("4", entity.getInsurancePlanEntity().get(0).getStatus());
		assertEquals(4, myBookingManager.fetchAgentOrderByOrderId(saved.getResultString()).get(0).getOrderStatus());
		// The note is looked up by the agent order id the save returned.
		AgentOrderLogNotes note = myBookingManager.fetchAgentObjectById(saved.getResultInteger2());
		assertTrue(note.getNoteText(), note.getNoteText().endsWith("Duplicate policy request found"));
	}

	@Test
	public void insuranceJoinsTheFlightOrderOrIsCrossSoldOnIt() throws Exception {
		UserSessionBean agent = agent1();
		AgentOrderModal flight = new AgentOrderModal();
		// A nanosecond suffix keeps the order id unique across runs.
		flight.setOrderId("AGN0001FLT" + System.nanoTime());
		flight.setOrderCurrency("INR");
		flight.setOrderTotal(20000.0);
		AgentOrderProductRef flightRef = new AgentOrderProductRef();
		flightRef.setAgentModal(flight);
		flightRef.setSequence(1);
		flight.setAgentOrderProductRef(new HashSet<>(Arrays.asList(flightRef)));
		// A bare flight order worth 20000 INR with one product reference at sequence 1.
		int flightId = flightBookingManager.saveAgentOrderInfo(flight);

		// Passing the flight's order id with "true" adds the cover to that order instead of
		// opening a new one.
		ResultBean joined = save(booking("Kiran", "P7770001"), agent, flight.getOrderId(), "true");
		AgentOrderModal order = geoLocationManager.fetchObjectById(flightId, AgentOrderModal.class);
		assertEquals(flight.getOrderId(), joined.getResultString());
		// 20000 for the flight plus 1650 for the cover.
		assertEquals(21650.0, order.getOrderTotal(), 0.001);
		for (AgentOrderProductRef ref : order.getAgentOrderProductRef()) {
			// Only the insurance reference, at sequence 2, carries a booking reference.
			assertEquals(ref.getSequence() == 2 ? joined.getResultString2() : null, ref.getBookingRefNo());
		}
		// a second cover on the same order leaves the first cover's reference as it was
		ResultBean again = save(booking("Kiran", "P7770004"), agent, flight.getOrderId(), "true");
		for (AgentOrderProductRef ref : geoLocationManager.fetchObjectById(flightId, AgentOrderModal.class).getAgentOrderProductRef()) {
			assertEquals(ref.getSequence() == 3 ? again.getResultString2() : ref.getSequence() == 2 ? joined.getResultString2() : null, ref.getBookingRefNo());
		}

		InsuranceBooking crossSold = booking("Kiran", "P7770002");
		// For a cross-sell the saved id is the flight order's id, not an insurance booking's.
		crossSold.setSavedId(flightId);
		ResultBean saved = insuranceService.saveInsuranceBookingCrossSell(crossSold);
		assertFalse(saved.isError());
		assertEquals(flight.getOrderId(), saved.getResultString());
		InsuranceBookEntity entity = (InsuranceBookEntity) geoLocationManager.fetchObjectById(saved.getResultInteger(), InsuranceBookEntity.class);
		// Both rates are 1/83, about 0.01205.
		assertEquals(0.012f, entity.getUsdExchangeRate(), 0.0001);
		assertEquals(0.012f, entity.getAgencyToSupplierRoe(), 0.0001);

		// bought with a round trip for two: each insured at its own price
		FlightBookingBean trip = FlightBookingServiceTest.booking(context, agent, "RoundTrip", "DEL", "DXB");
		// The first passenger is added twice, making two travellers.
		trip.getPassengerList().add(trip.getPassengerList().get(0));
		InsuranceBooking cover = new InsuranceBooking();
		// Only the priced option of a fresh booking is taken over.
		cover.setInsuranceOptionJson(CommonPortalUtil.convertObjectIntoJson(booking("Kiran", "P7770003").getInsuranceOption().get(0)));
		// The order reference of the round trip comes back in the second result string.
		String tripOrder = context.getBean(FlightBookingService.class).saveFlightBookingData(trip, agent, cover, null, null, null).getResultString2();
		// The second insured row's total is 500, the second traveller's own base from the option.
		assertEquals(500f, ((InsuredPlanMappingEntity) insuranceService.getInsuranceBookingBean(tripOrder).getResultList().get(1)).getPaxTotalFare(), 0.001);
	}
}
