/*
 * Tests the agency booking search in MyBookingService. Each test saves bookings with the base
 * class builders, fills a MyBookingModal the way the search form would, and checks both the result
 * rows and the matching count. One test goes through each order type in turn: flight 0, hotel 1,
 * car 2, insurance 3, and flight with insurance 11. Each search is expected to find exactly one
 * row, the unique reference just saved. The other test checks that invalid or empty fields come
 * back as an error message with no result list.
 */
package com.tt.satguruportal.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarBookPaxModel;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;

public class MyBookingSearchTest extends MyBookingTestBase {

	/** The search form sends its dates as year-day-month. */
	private static String formDate(long offsetDays) {
		// The offset is whole days in milliseconds from now, so formDate(-1) formats the instant
		// 24 hours ago. The pattern puts the day before the month, so the same date reads
		// differently than in the reports' yyyy-MM-dd dates.
		return new SimpleDateFormat("yyyy-dd-MM").format(new Date(System.currentTimeMillis() + offsetDays * DAY));
	}

	/**
	 * Every search starts from the same base: the product type, the "search" action, agent1's
	 * agency, and a booking window from yesterday to today. That window covers bookings the test
	 * has just created.
	 */
	private MyBookingModal form(int productType) {
		MyBookingModal form = new MyBookingModal();
		form.setProductType(productType);
		form.setSearchAction("search");
		form.setAgencyId("AGN0001");
		form.setBookingDateFrom(formDate(-1));
		form.setBookingDateTo(formDate(0));
		return form;
	}

	@Test
	public void searchAndCountEachProductOfTheAgency() {
		AgentOrderModal flightOrder = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		// order() gives each order exactly one product ref, so the iterator's first element is
		// that ref. Its booking number is then reused by the product entity.
		String flightRef = flightOrder.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		save(flightOrder, flight(flightOrder, flightRef));
		AgentOrderModal hotelOrder = order(unique("MBORD"), 1, unique("STTE-H-MB"), "Kiran");
		String hotelRef = hotelOrder.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		save(hotelOrder, hotel(hotelOrder, hotelRef));
		AgentOrderModal insuranceOrder = order(unique("MBORD"), 3, unique("I3IN-MB"), "Tara");
		String insuranceRef = insuranceOrder.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		// The policy mapping is saved with the insurance because the insurance search below also
		// filters on its policy number.
		save(insuranceOrder, insurance(insuranceOrder, insuranceRef), policy(insuranceRef));

		MyBookingModal flights = form(0);
		flights.setBookingReference(flightRef);
		ResultBean found = service.fetchAgentOrder(session, flights);
		assertFalse(found.getErrorMessage(), found.isError());
		// Flight rows come back as Object arrays. The test expects the order id at index 1, the
		// booking ref at index 6 and the agent's login name at index 16.
		Object[] row = (Object[]) found.getResultList().get(0);
		assertEquals(1, found.getResultList().size());
		assertEquals(flightOrder.getOrderId(), row[1]);
		assertEquals(flightRef, row[6]);
		assertEquals("agent1", row[16]);
		assertEquals(Integer.valueOf(1), service.getMyBookingsSearchCount(flights));
		// Moving the window to run from tomorrow to the day after excludes today's booking, so
		// both the list and the count must drop to zero.
		flights.setBookingDateFrom(formDate(1));
		flights.setBookingDateTo(formDate(2));
		assertTrue(service.fetchAgentOrder(session, flights).getResultList().isEmpty());
		assertEquals(Integer.valueOf(0), service.getMyBookingsSearchCount(flights));

		MyBookingModal hotels = form(1);
		hotels.setHotelBookingRef(hotelRef);
		// The stored first name is "Kiran", so giving it in lower case checks that the hotel
		// passenger filter is expected to match regardless of case.
		hotels.setPaxFirstName("kiran");
		found = service.fetchAgentOrderHotel(session, hotels);
		assertFalse(found.getErrorMessage(), found.isError());
		assertEquals(1, found.getResultList().size());
		// For hotels, index 1 of each row holds the HotelBookModel entity itself rather than a
		// plain column value.
		assertEquals(hotelRef, ((HotelBookModel) ((Object[]) found.getResultList().get(0))[1]).getBookingRef());
		assertEquals(Integer.valueOf(1), service.getMyBookingsSearchCount(hotels));

		MyBookingModal insurances = form(3);
		insurances.setInsuranceBookingRefNo(insuranceRef);
		insurances.setIncPolicy("POL" + insuranceRef);
		found = service.fetchAgentOrderInsurance(session, insurances);
		assertFalse(found.getErrorMessage(), found.isError());
		assertEquals(1, found.getResultList().size());
		assertEquals(insuranceRef, ((Object[]) found.getResultList().get(0))[6]);
		assertEquals(Integer.valueOf(1), service.getMyBookingsSearchCount(insurances));

		// For a type-11 order, order() records the product ref as a flight (product type 0). The
		// insurance gets its own unique ref, which appears in no product ref of the order.
		AgentOrderModal crossOrder = order(unique("MBORD"), 11, unique("T3BR-MB"), "Nila");
		String crossRef = crossOrder.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		InsuranceBookEntity cover = insurance(crossOrder, unique("I3IN-MB"));
		save(crossOrder, flight(crossOrder, crossRef), cover, policy(cover.getBookingRefNo()));
		MyBookingModal crossSold = form(11);
		// The search is given the cover's reference, yet the row it must return is the order that
		// holds both the flight and the cover.
		crossSold.setBookingReference(cover.getBookingRefNo());
		found = service.fetchAgentOrderFlightInsurance(session, crossSold);
		assertFalse(found.getErrorMessage(), found.isError());
		assertEquals(1, found.getResultList().size());
		assertEquals(crossOrder.getOrderId(), ((Object[]) found.getResultList().get(0))[1]);
		assertEquals(Integer.valueOf(1), service.getMyBookingsSearchCount(crossSold));

		AgentOrderModal carOrder = order(unique("MBORD"), 2, unique("STTE-C-MB"), "Ravi");
		// The base class has no car builder, so the car booking and its single driver are built
		// here. The driver is linked both ways before saving.
		CarBookModel car = new CarBookModel();
		car.setOrderId(carOrder.getOrderId());
		car.setBookingRef(carOrder.getAgentOrderProductRef().iterator().next().getBookingRefNo());
		car.setAgencyId("AGN0001");
		car.setLoginId(101);
		car.setBookingStatus(2);
		car.setPickUpDate(new Date(System.currentTimeMillis() + 5 * DAY));
		car.setCreationTime(new Date());
		CarBookPaxModel driver = new CarBookPaxModel();
		driver.setCarBookModel(car);
		driver.setBookingRef(car.getBookingRef());
		driver.setPaxNo(1);
		driver.setfName("Ravi");
		driver.setlName("Rao");
		car.setCarBookPaxModel(new HashSet<>(Arrays.asList(driver)));
		save(carOrder, car);
		MyBookingModal cars = form(2);
		cars.setCarBookingRef(car.getBookingRef());
		// The client name is the driver's first and last name joined in lower case, and it must
		// still find the booking.
		cars.setClientName("ravi rao");
		found = service.fetchAgentOrderCar(session, cars);
		assertFalse(found.getErrorMessage(), found.isError());
		assertEquals(1, found.getResultList().size());
		assertEquals(car.getBookingRef(), ((CarBookModel) ((Object[]) found.getResultList().get(0))[1]).getBookingRef());
		assertEquals(Integer.valueOf(1), service.getMyBookingsSearchCount(cars));
	}

	@Test
	public void searchFieldsAreValidatedBeforeAnySearch() {
		MyBookingModal form = form(0);
		// Three invalid values are given at once: a reference with a quote and a comment marker,
		// an incomplete email, and a non-numeric status. The expected text fixes both the wording
		// and the order in which the validator joins the messages.
		form.setBookingReference("T3BR-1'--");
		form.setEmailId("agent@");
		form.setBookingStatus("2a");
		ResultBean result = service.fetchAgentOrder(session, form);
		assertTrue(result.isError());
		assertNull(result.getResultList());
		assertEquals("Please remove Special Character for EmailId,Please Enter the valid Ref NO,"
				+ ",Please Enter the valid BookingStatus,", result.getErrorMessage());

		// the from date must not be after the to date, and the span is at most 180 days
		form = form(0);
		// With the to date today, a from date 181 days back exceeds the limit, while exactly 180
		// days back is still accepted.
		form.setBookingDateFrom(formDate(-181));
		assertTrue(service.validateGenericFieldResult(form).isError());
		form.setBookingDateFrom(formDate(-180));
		assertFalse(service.validateGenericFieldResult(form).isError());
		// A from date of tomorrow lies after the to date of today, which gives the date error on
		// its own.
		form.setBookingDateFrom(formDate(1));
		assertEquals("Please choose valid date and not more than 6 month,",
				service.validateGenericFieldResult(form).getErrorMessage());

		// a form with every field blank names no search parameter
		form = new MyBookingModal();
		// ReflectionTestUtils adds the "set" prefix to each name. As a result, every listed field
		// holds an empty string rather than null.
		for (String field : new String[] { "ClientName", "InvoiceNo", "HotelBookingRef", "BookingReference", "IncPolicy",
				"AirlinePNR", "SpPNR", "EmailId", "BookingDateFrom", "BookingDateTo", "OrderId", "BookingStatus",
				"AgencyStatus", "PaxFirstName", "PaxLastName", "SupplierName", "CarBookingRef",
				"InsuranceBookingRefNo", "CustomerProfileId" }) {
			org.springframework.test.util.ReflectionTestUtils.invokeSetterMethod(form, field, "");
		}
		// With no search parameter set, the hotel search is expected to return a null list rather
		// than an empty one.
		List<?> none = service.fetchAgentOrderHotel(session, form).getResultList();
		assertNull(none);
		assertTrue(service.validateGenericFieldResult(form).getErrorMessage()
				.endsWith("Please select at least one search parameter along with product type"));
	}
}
