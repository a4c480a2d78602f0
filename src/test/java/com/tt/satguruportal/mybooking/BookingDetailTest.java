/*
 * Drives the read side of the my-booking service on orders built by the shared base class: order,
 * charge and transaction detail, costing, log notes that queue an order, and the airline
 * cancellation cut-off. Each test saves fresh orders under unique references and reads them back
 * through the service by order id. The last test also seeds airline rule rows directly with SQL.
 */
package com.tt.satguruportal.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.tt.satguruportal.agent.model.CostingBean;
import com.tt.satguruportal.agent.model.CostingBreakup;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.AgentOrderChargeEntity;
import com.tt.satguruportal.flight.model.AgentOrderDiscountEntity;
import com.tt.satguruportal.flight.model.FlightBookOrderDetail;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;

public class BookingDetailTest extends MyBookingTestBase {

	@Test
	public void orderDetailChargesTransactionsAndCosting() {
		AgentOrderModal order = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		String ref = order.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		// Four payments are saved against the booking; two of them have 30 as third argument, and
		// their amounts of 100 and 25 come back below as the 125 total.
		save(order, flight(order, ref), payment(order.getOrderId(), ref, 0, 1030), payment(order.getOrderId(), ref, 29, 500),
				payment(order.getOrderId(), ref, 30, 100), payment(order.getOrderId(), ref, 30, 25));
		AgentOrderChargeEntity charge = new AgentOrderChargeEntity();
		// The charge is linked by the order's content id while the discount takes the whole order;
		// each is the first of its sequence.
		charge.setAgentModal(order.getContentId());
		charge.setChargeSeq(1);
		AgentOrderDiscountEntity discount = new AgentOrderDiscountEntity();
		discount.setAgentModal(order);
		discount.setDiscountSeq(1);
		save(charge, discount);

		ResultBean result = service.fetchAgentOrderById(order.getOrderId());
		assertFalse(result.isError());
		AgentOrderModal detail = (AgentOrderModal) result.getResultObject();
		AgentOrderCustomerModal customer = detail.getAgentOrderCustomerModals().get(0);
		assertEquals("India", customer.getCountry());
		assertEquals("New Delhi", customer.getCity());
		assertEquals("7 Lodhi Road", customer.getAddress());
		assertEquals(ref, detail.getFlightBookList().get(0).getBookingRefNo());

		result = service.fetchOrderFlightBookDetail(order.getOrderId(), 0, agent);
		assertFalse(result.isError());
		FlightBookOrderDetail flightDetail = (FlightBookOrderDetail) result.getResultObject();
		assertEquals("Asha", flightDetail.getOrderDetails().getCreatedByName());
		assertEquals("India", flightDetail.getOrderDetails().getCountryName());
		assertEquals("Asha", flightDetail.getOrderDetails().getCreatedByAgencyName());
		TTFlightBook flight = flightDetail.getFlightBookingDetails();
		assertEquals("New Delhi", flight.getTtFlightSegmentDetails().get(0).getOriginCity());
		assertEquals("Dubai", flight.getTtFlightSegmentDetails().get(0).getDestinationCity());
		assertEquals("Kestrelwing Air", flight.getTtFlightLegDetails().get(0).getAirlineName());
		assertEquals("Dubai International Airport", flight.getTtFlightLegDetails().get(0).getDestinationName());
		// gender 0 is stored for "Male" and read back as "Male"
		flight.setCurrencyExchangeRate(1d);
		assertTrue(service.getFlightBookingBean(flight, order.getOrderId()).getPassengerJson().contains("\"gender\":\"Male\""));

		assertEquals(1, service.fetchAgentOrderDetail(order.getOrderId()).getResultList().size());
		assertEquals(1, service.fetchAgentOrderDetailCharge(order.getOrderId()).getResultList().size());
		// For an order id that was never saved, the charge list comes back null, not empty.
		assertTrue(service.fetchAgentOrderDetailCharge(unique("NOORDER")).getResultList() == null);

		// All four payments come back in the first list, the one saved with 29 in the second and
		// the two saved with 30 in the third; the result object sums the third: 100 + 25 = 125.
		result = service.getOrderTransactionDetails(order.getOrderId());
		assertEquals(4, result.getResultList().size());
		assertEquals(1, result.getResultList2().size());
		assertEquals(2, result.getResultList3().size());
		assertEquals(125.0, (Double) result.getResultObject(), 0.001);

		// base 800 + markup 30 + service charge 20 - discount 10; gross adds the agency markup of 40
		List<CostingBean> costs = service.createCostingBeanList(detail);
		assertEquals("DEL - DXB", costs.get(0).getDescription());
		assertEquals(980.0, costs.get(0).getTotalAmtInAgencyCurrency(), 0.001);
		CostingBreakup adults = costs.get(0).getCostingBreakupList().get(0);
		assertEquals("1ADT", adults.getBreakupString());
		// The net base fare is 800 + 30 + 20 - 10 = 840. The gross adds 40 to give 880, and the
		// total is gross plus the 150 tax, 880 + 150 = 1030, matching the 1030 payment.
		assertEquals(840.0, adults.getNetBaseFare(), 0.001);
		assertEquals(880.0, adults.getGrossBaseFare(), 0.001);
		assertEquals(150.0, adults.getNetTax(), 0.001);
		assertEquals(1030.0, adults.getTotalAmount(), 0.001);
		// saved without a branch markup: none on the passenger, flag 0
		detail.getFlightBookList().get(0).getTtFlightPaxSegmentBookDetails().get(0).setPaxBranchMarkup(null);
		detail.getFlightBookList().get(0).getTtFlightInvoiceDetails().get(0).setBranchMarkDownFlag(0);
		// Summing the net base fare over every costing bean still gives 840, so a null markup is
		// read as none rather than failing or adding another line.
		assertEquals(840.0, service.createCostingBeanList(detail).stream().mapToDouble(c -> c.getCostingBreakupList().get(0).getNetBaseFare()).sum(), 0.001);
	}

	@Test
	public void logNotesQueueTheOrderAndAreListedNewestFirst() {
		AgentOrderModal order = order(unique("MBORD"), 1, unique("STTE-H-MB"), "Kiran");
		save(order, hotel(order, order.getAgentOrderProductRef().iterator().next().getBookingRefNo()));

		AgentOrderLogNotes cancel = note(order, 10, "Please cancel");
		// Operation 10 passes the check on a fresh order; the note is then saved with the user
		// session rather than the agent bean.
		assertTrue(service.sendLogNotesCheck(cancel, agent).getResultBoolean());
		ResultBean result = service.sendLogNotes(cancel, session);
		assertFalse(result.isError());
		// Each send returns the order's whole note list, newest first, so after two sends the
		// first entry is the second note, with sequence 2.
		result = service.sendLogNotes(note(order, 13, "Called the agent"), session);
		assertEquals(2, result.getResultList().size());
		AgentOrderLogNotes latest = (AgentOrderLogNotes) result.getResultList().get(0);
		assertEquals(2, latest.getLogSeg());
		assertEquals("Asha Verma", latest.getCreatedByName());

		// Saving the cancel note placed the order in the queue and set its booking status to 15.
		AgentOrderModal queued = (AgentOrderModal) service.fetchAgentOrderById(order.getOrderId()).getResultObject();
		assertEquals(1, queued.getPlacedInQueue());
		assertEquals(15, queued.getAgentBookingStatus());
		// a queued order cannot be cancelled again
		assertFalse(service.sendLogNotesCheck(note(order, 12, "Cancel"), agent).getResultBoolean());

		result = service.fetchLogNotes(order.getOrderId());
		assertEquals(2, result.getResultList().size());
		// The creation time is rendered as day-month-year, so the first note's string must equal
		// today's date in that pattern.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
				((AgentOrderLogNotes) result.getResultList().get(0)).getCreationTimeStr());
	}

	@Test
	public void flightCancellationFollowsTheAirlinesCutOffForItsJourney() {
		// K5 (airline 1) takes cancellations in India up to 24 hours before a domestic departure and
		// 1000 hours before an international one
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		// INSERT IGNORE leaves any existing rows with id 1901 in place, so the test can run again
		// on the same database.
		jdbc.update("INSERT IGNORE INTO TT_TS_AIRLINE_RULES_MAP (ID, CONTENT_ID, RULE_TYPE, IS_DOMESTIC, IS_INTERNATIONAL, DOM_VALUE, INT_VALUE) VALUES (1901, 1, 3, 1, 1, 24, 1000)");
		jdbc.update("INSERT IGNORE INTO TT_TS_AIRLINE_COUNTRY (ID, CONTENT_ID, COUNTRY_ID) VALUES (1901, 1, 1)");
		AgentOrderModal domestic = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		TTFlightBook flight = flight(domestic, domestic.getAgentOrderProductRef().iterator().next().getBookingRefNo());
		// The default flight goes from DEL to DXB; moving both the segment and the leg destination
		// to BOM makes this journey domestic.
		flight.getTtFlightSegmentDetails().get(0).setDestination("BOM");
		flight.getTtFlightLegDetails().get(0).setDestination("BOM");
		save(domestic, flight);
		AgentOrderModal abroad = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		save(abroad, flight(abroad, abroad.getAgentOrderProductRef().iterator().next().getBookingRefNo()));

		// both fly in 30 days
		assertTrue(service.sendLogNotesCheck(note(domestic, 12, "Cancel"), agent).getResultBoolean());
		// 30 days is 720 hours. That is more than the 24-hour domestic cut-off, so the domestic
		// cancel passes, but less than the 1000-hour international one, so this one is refused
		// with that limit in the message.
		ResultBean result = service.sendLogNotesCheck(note(abroad, 12, "Cancel"), agent);
		assertFalse(result.getResultBoolean());
		assertEquals("Cancellation request is not allowed as cancellation time limit of 1000 hrs is passed", result.getErrorMessage());
	}

	private static AgentOrderLogNotes note(AgentOrderModal order, int operationType, String text) {
		AgentOrderLogNotes note = new AgentOrderLogNotes();
		// The note is keyed by the order's content id and carries the order's type as its product
		// type.
		note.setId(order.getContentId());
		note.setOperationType(operationType);
		note.setProductType(order.getOrderType());
		note.setNoteText(text);
		return note;
	}
}
