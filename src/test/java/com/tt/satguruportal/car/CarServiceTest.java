/*
 * Drives car rentals through the portal's services against a running context, checking each step
 * in the stored car record and the agent order. A booking JSON, shaped like the one the booking
 * page posts, is converted and saved with a fixed card surcharge. It is then booked with the
 * supplier, mapped, invoiced and mailed. The helpers must run in order: save copies the saved ids
 * and references onto the bean, book uses that bean and adds the supplier's booking id, and stored
 * and order look records up by the references save set. The supplier refusal and amendment tests
 * reuse the same helpers with a different driver age, date or previous order.
 */
package com.tt.satguruportal.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.WebApplicationContext;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.PortalTestBase;
import com.tt.satguruportal.car.manager.CarManager;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.car.model.SupplierInfoBean;
import com.tt.satguruportal.car.service.CarService;
import com.tt.satguruportal.car.util.CarUtil;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.login.LoginUserServiceTest;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.ts.email.EmailSenderService;
import com.tt.ws.rest.carbooking.services.CarRentalBookingService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;

public class CarServiceTest extends PortalTestBase {

	@Autowired
	private ApplicationContext context;
	@Autowired
	private WebApplicationContext web;
	@Autowired
	private CarService carService;
	@Autowired
	private CarManager carManager;
	@Autowired
	private CarRentalBookingService carRentalBookingService;
	@Autowired
	private MyBookingManager myBookingManager;
	@Autowired
	private EmailSenderService emailSenderService;

	/**
	 * Reuses the logged-in agent fixture of the login tests, looked up through this test's
	 * application context.
	 */
	private UserSessionBean agent1() {
		return LoginUserServiceTest.agent1(context);
	}

	/**
	 * Every service call below that takes a request is given one built here, bound to the web
	 * context's servlet context.
	 */
	private MockHttpServletRequest request(UserSessionBean agent) {
		MockHttpServletRequest request = new MockHttpServletRequest(web.getServletContext());
		request.getSession().setAttribute("LOGGEDIN_USER", agent);
		return request;
	}

	/** The chosen car with its driver and extras, as the booking page posts it. */
	private static String carJson(String driverAge, int fromToday, String previousOrderId) {
		// The JSON is written with single quotes, which the final replace turns into double
		// quotes, so no value may itself contain an apostrophe. Pickup is fromToday days ahead and
		// drop-off three days later; fromToday 10 gives pickup in 10 days and drop-off in 13. With
		// no previous order the key is JSON null; otherwise the order id is quoted and
		// bookingViaSearch is added after it.
		return ("{'vehicleId':'ECMR-101','name':'Compact Hatchback or similar','seats':'4','doors':'4','pickupid':'DEL-AP','dropupid':'DEL-AP',"
				+ "'pickupLocName':'Delhi Airport','dropOffLocName':'Delhi Airport','pudate':'" + LocalDate.now().plusDays(fromToday)
				+ "','dodate':'" + LocalDate.now().plusDays(fromToday + 3) + "','pickUpTime':'10:00','dropOffTime':'09:00',"
				+ "'title':'Mr','fname':'Vikram','lname':'Rao','age':'" + driverAge + "','emailid':'vikram@mail.example','mobilenumber':'9810000003',"
				+ "'baseCurrency':'USD','basePrice':'72','convertedPrice':5976,'currConversionRate':83,'agencyCurrency':'INR','serviceChargePrice':'100',"
				+ "'satguruMarkup':'200','totalAmtToPay':'6276','fareWithExtras':'6691','id':['GPS','GPS'],'data':['GPS navigator','GPS navigator'],"
				+ "'extrasprice':['415','415'],'surchargeAmount':99,'carPreviousOrderId':" + (previousOrderId == null ? "null" : "'" + previousOrderId
				+ "','bookingViaSearch':'true'") + "}").replace('\'', '"');
	}

	/** The car read back from its JSON and saved as the payment step does, with a card surcharge of 50. */
	private CarBookingBean save(UserSessionBean agent, MockHttpServletRequest request, String json) {
		// The surcharge is overridden with 50 before saving, so the saved total depends on this 50
		// and not on the 99 in the JSON.
		CarBookingBean car = CarUtil.convertJsonIntoObject(json);
		car.setSurchargeAmount(50.0);
		ResultBean saved = carService.saveBookedCarData(car, agent, request);
		assertFalse(saved.isError());
		// The ResultBean holds the saved car id, agent order id, order reference, car booking
		// reference and total in its integer, second integer, string, second string and double
		// fields. The later lookups and the booking call depend on these being copied onto the
		// bean.
		car.setSavedId(saved.getResultInteger());
		car.setAgentOrderModalId(saved.getResultInteger2());
		car.setAgentOrderRef(saved.getResultString());
		car.setCarBookingRef(saved.getResultString2());
		car.setTotalAmount(saved.getResultDouble());
		return car;
	}

	/** Books the saved car with the supplier as the payment step does; answers the supplier's answer. */
	private String book(CarBookingBean car, String json, MockHttpServletRequest request) {
		BookingRequestBean bookingBean = new BookingRequestBean();
		bookingBean.setCarBookingBean(car);
		PaymentRequest payment = new PaymentRequest();
		payment.setCardType("VI");
		// The payment request is built from the JSON, the request and the wrapped bean with card
		// type VI. The supplier's answer must be a JSON object, or the JSONObject parse throws.
		String answer = carRentalBookingService.getMakeBookingResp(CarUtil.prepareCarPaymentReq(json, request, bookingBean, null, payment, null));
		car.setBookingResponse(answer);
		// A missing bookingId leaves the booking id null and marks the car as not booked; this is
		// how a refused booking is told apart.
		car.setBookingid(new JSONObject(answer).optString("bookingId", null));
		car.setCarBooked(car.getBookingid() != null);
		return answer;
	}

	private CarBookModel stored(CarBookingBean car) throws Exception {
		// Takes the first matching record and throws if the booking reference finds none.
		return carManager.getCarRecordByBookingRef(car.getCarBookingRef()).get(0);
	}

	private AgentOrderModal order(CarBookingBean car) throws Exception {
		// Looks the agent order up by the order reference that save copied from the result, taking
		// the first match.
		return myBookingManager.fetchAgentOrderByOrderId(car.getAgentOrderRef()).get(0);
	}

	@Test
	public void carIsSavedBookedMappedInvoicedAndMailed() throws Exception {
		UserSessionBean agent = agent1();
		MockHttpServletRequest request = request(agent);
		// Raises the amount to pay from 6276 to 18816.67; the total expected below is 18816.67 +
		// 50 = 18866.67.
		String json = carJson("30", 10, null).replace("6276", "18816.67");
		CarBookingBean car = save(agent, request, json);
		assertTrue(car.getCarBookingRef().startsWith("C3CR-F"));
		assertEquals(18866.67, car.getTotalAmount(), 0.001); // amount to pay and the surcharge; the surcharge of the JSON is not read
		CarBookModel saved = stored(car);
		// Right after saving, before any supplier call, the stored record has status 0.
		assertEquals(0, saved.getBookingStatus());
		// Compares the epoch millis of a SQL date for the pickup day, so the stored pickup must
		// carry no time of day.
		assertEquals(java.sql.Date.valueOf(LocalDate.now().plusDays(10)).getTime(), saved.getPickUpDate().getTime());
		assertEquals("Vikram", saved.getCarBookPaxModel().iterator().next().getfName());
		// The JSON lists the same GPS extra twice, yet only one extra row is expected.
		assertEquals(1, saved.getCarBookExtraModel().size());
		// The policy is built with a null first argument and must still describe the vehicle.
		assertTrue(carService.getCancilationPolicyFromSupplier(null, saved, agent, request, car).contains("<li>Vehicle: Compact Hatchback or similar</li>"));
		assertEquals("INR", order(car).getOrderCurrency());

		// Booking, then updateStatus with the supplier id, then mapping with a payment transaction
		// take the record and the order to status 2. They also link the order's product reference
		// to this car and transaction.
		book(car, json, request);
		carManager.updateStatus(car.getCarBookingRef(), car.getBookingid());
		PaymentResponse paid = new PaymentResponse();
		paid.setTransactionID("TXN-CAR-1");
		car.setPaymentResponse(paid);
		assertFalse(carService.saveAndUpdateCarMapping(car).isError());
		assertEquals(2, stored(car).getBookingStatus());
		assertEquals(car.getBookingid(), stored(car).getSuppConfirmationNo());
		AgentOrderModal booked = order(car);
		assertEquals(2, booked.getOrderStatus());
		AgentOrderProductRef ref = booked.getAgentOrderProductRef().iterator().next();
		assertEquals(car.getCarBookingRef(), ref.getBookingRefNo());
		assertEquals("TXN-CAR-1", ref.getTransactionId());

		// The invoice number is fetched before mailing because the expected mail subject contains
		// it.
		String invoice = carService.fetchCarFactInvoice(car.getAgentOrderRef(), car.getCarBookingRef());
		assertTrue(invoice.startsWith("INV"));
		BookingRequestBean bookingBean = new BookingRequestBean();
		bookingBean.setCarBookingBean(car);
		// The mail sender's private mailFolder field is read by reflection; sent mails are read
		// back from that folder as files.
		File folder = new File((String) ReflectionTestUtils.getField(emailSenderService, "mailFolder"));
		assertTrue(carService.sendCarInvoiceMail(bookingBean, request, agent, invoice));
		String subject = "Subject: Car Booking Invoice " + invoice + " - " + car.getCarBookingRef();
		String mail = null;
		// Keeps the last file, in listing order, whose text has the subject; if none matches, mail
		// stays null and the assertion below fails.
		for (File file : folder.listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			mail = text.contains(subject) ? text : mail;
		}
		assertTrue(mail, mail.contains("To: agent1@mail.example") && mail.contains("Cc: skyline@mail.example") && mail.contains("Compact Hatchback"));
		assertTrue(mail, mail.contains("INR 18866.67")); // the order's amount
	}

	@Test
	public void carTheSupplierRefusesFailsTheOrderWithItsReason() throws Exception {
		UserSessionBean agent = agent1();
		MockHttpServletRequest request = request(agent);
		// A driver aged 19 with pickup 20 days ahead; the log note checked below expects the
		// supplier to refuse this for the driver's age.
		String json = carJson("19", 20, null);
		CarBookingBean car = save(agent, request, json);
		book(car, json, request);
		assertFalse(car.isCarBooked());
		// Mapping a booking that has no supplier id still succeeds. It leaves the car record and
		// the order at status 4 and stores the supplier's reason as the order's log note.
		assertFalse(carService.saveAndUpdateCarMapping(car).isError());
		assertEquals(4, stored(car).getBookingStatus());
		assertEquals(4, order(car).getOrderStatus());
		// The note is fetched by the agent order id that save stored on the bean.
		AgentOrderLogNotes note = myBookingManager.fetchAgentObjectById(car.getAgentOrderModalId());
		assertTrue(note.getNoteText(), note.getNoteText().contains("the driver must be 21 to 75 years old"));
	}

	@Test
	public void suppliersAreListedWithNameAndLogo() throws Exception {
		SupplierInfoBean supplier = new SupplierInfoBean();
		supplier.setSupplierName("Budget Cars");
		supplier.setSuppLogoURL("/static/images/budget.png");
		// Adds a one-element mutable list under 101; the listing must then return a supplier
		// matching both the name and the logo path.
		carManager.addSupplier(new ArrayList<>(Arrays.asList(supplier)), 101);
		assertTrue(carManager.carSuppliers().stream().anyMatch(s -> "Budget Cars".equals(s.getSupplierName())
				&& "/static/images/budget.png".equals(s.getSuppLogoURL())));
	}

	@Test
	public void amendmentCancelsTheOldBookedCarOnce() throws Exception {
		UserSessionBean agent = agent1();
		MockHttpServletRequest request = request(agent);
		// The old car is picked up 30 days ahead and booked; the amendment below picks up one day
		// later and names the old order.
		String json = carJson("30", 30, null);
		CarBookingBean old = save(agent, request, json);
		book(old, json, request);
		carManager.updateStatus(old.getCarBookingRef(), old.getBookingid());

		String amendedJson = carJson("30", 31, old.getAgentOrderRef());
		CarBookingBean amended = save(agent, request, amendedJson);
		// Passing the old order reference makes the second save join the same order, giving two
		// product references and a total of both cars: 2 × (6276 + 50) = 12652.
		assertEquals(old.getAgentOrderRef(), amended.getAgentOrderRef());
		assertEquals(12652.0, order(amended).getOrderTotal(), 0.001);
		assertEquals(2, order(amended).getAgentOrderProductRef().size());
		book(amended, amendedJson, request);
		// The amended car is given status 20 directly. The session then gets the booking request
		// bean that cancelCarOldBooking is called with through the request.
		carManager.updateCarAmendStatus(amended.getCarBookingRef(), amended.getBookingid(), 20);
		BookingRequestBean bookingBean = new BookingRequestBean();
		bookingBean.setCarBookingBean(amended);
		request.getSession().setAttribute("bookingRequestBean", bookingBean);

		// The first call cancels the old car (status 8) and leaves the amended one at 20; a second
		// call finds nothing left to cancel and returns an empty string.
		assertEquals("Cancelled", carService.cancelCarOldBooking(request));
		assertEquals(8, stored(old).getBookingStatus());
		assertEquals(20, stored(amended).getBookingStatus());
		assertEquals("", carService.cancelCarOldBooking(request));
	}
}
