/*
 * Walks one hotel booking through the whole payment path. A search result is picked and priced,
 * the guests are checked and stored as JSON on the HotelBookingBean, and then PaymentService saves
 * the order, records and processes the payment, books the stay, updates the order and transaction,
 * and picks the confirmation view. Each PaymentService call takes ResultBeans from the earlier
 * ones, so the steps only work in this order: saved feeds the payment record and the final update,
 * the payment feeds the booking, and the update's booking bean feeds the status step. A second
 * test prices a hand-built two-room selection without paying. The agent, request and context come
 * from the base class and are shared by every step.
 */
package com.tt.satguruportal.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.sql.DataSource;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributesModelMap;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.hotel.HotelTestBase;
import com.tt.satguruportal.hotel.model.AdultDetails;
import com.tt.satguruportal.hotel.model.ChildDetails;
import com.tt.satguruportal.hotel.model.GuestDetails;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.service.HotelService;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.payment.service.PaymentService;
import com.ws.payment.bean.PaymentResponse;

/** A hotel booked through the payment page: the stay chosen and priced, its guests checked, then paid and booked. */
public class HotelPaymentTest extends HotelTestBase {

	@Autowired
	private PaymentService paymentService;
	@Autowired
	private HotelService hotelService;
	@Autowired
	private DataSource dataSource;

	@Test
	public void hotelPaidFromTheWalletIsBookedWithItsSupplier() throws Exception {
		HotelWidget search = widget("New Delhi", "India", 45, 2, 1);
		HotelBookingBean hotel = chosen(named(search(resultsRequest(search), "allRec"), "Yamuna Grand"), search);
		// The bookFrom key is added before the price check so that the validation string is built
		// from JSON that already carries it.
		hotel.setHotelSelect(new JSONObject(hotel.getHotelSelect()).put("bookFrom", "PortalBooking").toString());
		// setPriceValidateStr returns a new selection string, which replaces the old one on the
		// bean.
		hotel.setHotelSelect(context.getBean(HotelHelperUtil.class).setPriceValidateStr(hotel.getHotelSelect(), request.getSession(), context));
		GuestDetails guests = new GuestDetails();
		AdultDetails adult = new AdultDetails();
		adult.setAdultTitle("Mr");
		adult.setAdultFirstName("Ravi");
		adult.setAdultLastName("Kumar");
		adult.setAdultEmail("ravi@mail.example");
		adult.setAdultMobile("+91-98100-12345");
		adult.setAdultNationality("India");
		adult.setCompanyName("");
		guests.setAdultDetail(new ArrayList<>(Arrays.asList(adult)));
		guests.setChildDetail(new ArrayList<ChildDetails>());
		hotel.setGuestList(guests);
		// The traveller check has to pass before the guests are turned into JSON below; an error
		// here stops the test before any order is saved.
		assertFalse(hotelService.checkSaveTravellerDetail(hotel, guests, agent, request.getSession()).isError());
		hotel.setHotelGuestList(HotelHelperUtil.convertObjectIntoJson(guests));
		hotel.setHotelRequest(HotelHelperUtil.convertObjectIntoJson(search));

		BookingRequestBean booking = new BookingRequestBean();
		booking.setProductType(1);
		booking.setModeOfPayment(2);
		booking.setPaymentGatewayId(1);
		booking.setHotelbookingBean(hotel);
		// The saved result is kept because savePaymentDetail and updateForProducts both take it
		// later.
		ResultBean saved = paymentService.processSavingForProducts(booking, agent, request);
		assertFalse(saved.getErrorMessage(), saved.isError());
		ResultBean payment = paymentService.savePaymentDetail(agent, booking, request.getSession(), request, saved);
		PaymentResponse response = (PaymentResponse) payment.getResultObject();
		assertTrue(response.getResultExplanation(), response.isSuccess());
		// Processed as "CASH" with both flags false, as PaymentServiceTest's wallet test does for
		// the same mode 2 and gateway 1 pairing.
		response = (PaymentResponse) paymentService.processTransaction(payment, "CASH", agent, request, false, false, booking).getResultObject();
		assertTrue(response.getResultExplanation(), response.isSuccess());
		ResultBean booked = paymentService.processBookingForProducts(booking, agent, payment, request);
		assertTrue(booked.getResultString(), booked.isProductBooked());
		// updateForProducts hands back the updated BookingRequestBean as its result object, which
		// updateTransactionStatus then needs.
		ResultBean updated = paymentService.updateForProducts(booking, agent, saved, response, booked, null);
		ResultBean status = paymentService.updateTransactionStatus((BookingRequestBean) updated.getResultObject(), response, request);
		assertEquals("redirect:/hotel/bookingCallConfirmation",
				paymentService.determineViewForProduct(new ModelAndView(), status, new RedirectAttributesModelMap()).getViewName());

		JdbcTemplate db = new JdbcTemplate(dataSource);
		Map<String, Object> stay = db.queryForMap("SELECT * FROM TT_HOTELS_BOOK WHERE ORDER_ID = ?", hotel.getOrderId());
		assertEquals(2, stay.get("BOOKING_STATUS"));
		// The supplier's confirmation number is read from the JSON in the booking result and must
		// have been written to the stay row.
		assertEquals(new JSONObject(booked.getResultString()).getString("suppConfirmNumber"), stay.get("SUPP_CONFIRMATION_NO"));
		Map<String, Object> paid = db.queryForMap("SELECT * FROM TT_TS_TRANSACTION WHERE ORDER_ID = ?", hotel.getOrderId());
		assertEquals(5, paid.get("CURRENT_PAYMENT_STATUS"));
		// The details row is found by the transaction row's ID, not by the order id.
		assertEquals(2, db.queryForMap("SELECT * FROM TT_TS_TRANSACTION_DETAILS WHERE ID = ?", paid.get("ID")).get("CURRENT_BOOKING_STATUS"));
	}

	/**
	 * Fails if pricing takes longer than 60000 ms, one minute.
	 */
	@Test(timeout = 60000)
	public void ownHotelRoomsOfTwoTypesArePricedForThePayment() throws Exception {
		HotelWidget search = widget("Dubai", "United Arab Emirates", 40, 2, 4);
		search.setNoOfRooms(2);
		HotelBookingBean hotel = new HotelBookingBean();
		// Two roomDetails entries, each for one room, match the two rooms asked for on the widget;
		// noOfAvailRooms and the max values are strings while noOfRooms is a number.
		hotel.setHotelSelect("{\"serviceProvider\":\"Satguru\",\"serviceProviderCode\":\"TTSATG\",\"hotelSatSuppModel\":[{\"suppCode\":\"TTSATG\",\"suppHotelCode\":\"1\"}],"
				+ "\"hotelListRoomDetails\":[{\"roomCode\":\"1\"}],\"roomDetails\":[{\"noOfRooms\":1,\"noOfAvailRooms\":\"4\",\"maxAdult\":\"4\",\"maxChildren\":\"2\"},"
				+ "{\"noOfRooms\":1,\"noOfAvailRooms\":\"10\",\"maxAdult\":\"2\",\"maxChildren\":\"1\"}]}");
		hotel.setHotelWidget(search);
		// a family room and a double room, two adults in each
		String priced = hotelService.hotelRoomAvailability(hotel, agent.getProductSupplierJson(), request, "payment", null, agentService, hotelServices,
				ruleSimulationService, agent);
		// One priced entry is expected per roomDetails entry: 2 entries in, 2 in roomsList.
		assertEquals(2, new JSONObject(priced).getJSONArray("roomsList").length());
	}
}
