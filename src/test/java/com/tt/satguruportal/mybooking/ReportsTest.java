/*
 * Tests the agency reports in MyBookingService against flights saved together with their payments.
 * The booking, sales and total-due reports must each list the saved booking and count it the same
 * way. A wrong reference must find nothing, and a customer name containing an apostrophe must be
 * searched like any other. A flight sold with insurance must appear among the type-11 sales rows.
 * The performance report is checked by difference: totals for user 101 are read before and after
 * saving one order, so data already in the database does not change the outcome.
 */
package com.tt.satguruportal.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;

public class ReportsTest extends MyBookingTestBase {

	/**
	 * The invoice window is today to today, in yyyy-MM-dd, and product type 0. Passing null leaves
	 * the reference unset, which the cross-sold and performance checks use to cover more than one
	 * booking.
	 */
	private static ReportBean report(String ref) {
		ReportBean report = new ReportBean();
		report.setProductType(0);
		report.setAgencyCode("AGN0001");
		report.setT3ReferenceNumber(ref);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		report.setInvoiceFromDate(today);
		report.setInvoiceToDate(today);
		return report;
	}

	@Test
	public void bookingSalesAndDueReportsListAndCountTheFlight() {
		AgentOrderModal order = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		String ref = order.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		// The payment of 1030 names the flight's ref, and the reports rely on it being saved with
		// the order.
		save(order, flight(order, ref), payment(order.getOrderId(), ref, 0, 1030));
		ReportBean report = report(ref);

		ResultBean result = service.getReportbookingReportSearchResultSql(session, report);
		assertFalse(result.isError());
		Object[] row = (Object[]) result.getResultList().get(0);
		assertEquals(1, result.getResultList().size());
		assertEquals(ref, row[1]);
		// Column 3 is the customer's full name, the first name given to order() plus the fixed
		// surname "Rao".
		assertEquals("Meera Rao", row[3]);
		assertEquals("Asha", row[10]);
		assertEquals(Integer.valueOf(1), service.getReportBookingReportSearchCount(report));

		result = service.getReportSaleReportsSearchResultSql(session, report);
		row = (Object[]) result.getResultList().get(0);
		assertEquals(1, result.getResultList().size());
		assertEquals("Amadeus", row[4]);
		// The expected 40 equals the agency markup set on the invoice that flight() builds.
		assertEquals(40.0, ((Number) row[8]).doubleValue(), 0.001);
		assertEquals(Integer.valueOf(1), service.getReportSaleReportsSearchCount(report));

		result = service.getReportTotalDueTot3SearchResult(session, report);
		row = (Object[]) result.getResultList().get(0);
		assertEquals(1, result.getResultList().size());
		assertEquals(ref, row[4]);
		// The due report's column 5 holds the supplier PNR, which flight() builds from the ref's
		// last four characters.
		assertEquals("SP" + ref.substring(ref.length() - 4), row[5]);
		assertEquals(Integer.valueOf(1), service.getReportTotalDueTot3SearchCount(report));

		// Appending "X" matches no booking. The list comes back null rather than empty, and the
		// count is 0.
		report.setT3ReferenceNumber(ref + "X");
		assertEquals(null, service.getReportSaleReportsSearchResultSql(session, report).getResultList());
		assertEquals(Integer.valueOf(0), service.getReportBookingReportSearchCount(report));

		// a customer name with an apostrophe is searched and counted like any other
		AgentOrderModal named = order(unique("MBORD"), 0, unique("T3BR-MB"), "O'Brien");
		String namedRef = named.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		save(named, flight(named, namedRef), payment(named.getOrderId(), namedRef, 0, 1030));
		report = report(namedRef);
		report.setCustomerName("O'Brien");
		assertEquals(1, service.getReportSaleReportsSearchResultSql(session, report).getResultList().size());
		assertEquals(Integer.valueOf(1), service.getReportBookingReportSearchCount(report));
		assertEquals(Integer.valueOf(1), service.getReportTotalDueTot3SearchCount(report));

		// an insurance sold with a flight lists both bookings, and the count pages over the same rows
		AgentOrderModal crossOrder = order(unique("MBORD"), 11, unique("T3BR-MB"), "Nila");
		String crossRef = crossOrder.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		InsuranceBookEntity cover = insurance(crossOrder, unique("I3IN-MB"));
		save(crossOrder, flight(crossOrder, crossRef), cover, policy(cover.getBookingRefNo()),
				payment(crossOrder.getOrderId(), crossRef, 0, 1600));
		report = report(null);
		report.setProductType(11);
		List<?> rows = service.getReportSaleReportsSearchResultSql(session, report).getResultList();
		// The check is at least two rather than exactly two, because with no reference filter,
		// other type-11 orders of the agency also match. The count must still equal the number of
		// rows listed.
		assertTrue(rows.size() >= 2);
		assertEquals(Integer.valueOf(rows.size()), service.getReportSaleReportsSearchCount(report));
		// The trip JSON for the cover is expected to carry origin IN and destination AE.
		String trip = service.fetchSQLResultByBookingRefNO(cover.getBookingRefNo(), 11);
		assertTrue(trip, trip.contains("\"origin\":\"IN\"") && trip.contains("\"destination\":\"AE\""));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void performanceReportSumsTheAgentsSalesPerUser() {
		ReportBean report = report(null);
		Map<String, String> before = agent1Performance(report);
		AgentOrderModal order = order(unique("MBORD"), 0, unique("T3BR-MB"), "Meera");
		String ref = order.getAgentOrderProductRef().iterator().next().getBookingRefNo();
		save(order, flight(order, ref), payment(order.getOrderId(), ref, 0, 1030));

		Map<String, String> after = agent1Performance(report);
		assertEquals("Asha", after.get("username"));
		// The deltas come from one saved order: its order total of 1000, the agency markup of 40,
		// and one more type-0 order.
		assertEquals(1000.0, Double.parseDouble(after.get("saletotal")) - Double.parseDouble(before.get("saletotal")), 0.001);
		assertEquals(40.0, Double.parseDouble(after.get("revenuetotal")) - Double.parseDouble(before.get("revenuetotal")), 0.001);
		assertEquals(1, Long.parseLong(after.get("ordercount_0")) - Long.parseLong(before.get("ordercount_0")));

		// with no product chosen, every order of each user counts, with no target
		report.setProductType(-1);
		ResultBean all = service.getPerformanceReportSearchResultSql(session, report);
		assertFalse(all.isError());
		assertEquals("0", ((List<Map<String, Map<String, String>>>) all.getResultList()).get(0).get("101").get("agenttarget"));
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> agent1Performance(ReportBean report) {
		ResultBean result = service.getPerformanceReportSearchResultSql(session, report);
		// Entries are keyed by the user id as text. The orders are created by 101, so "101" is the
		// key for agent1.
		Map<String, String> agent1 = result.isError() ? null
				: ((List<Map<String, Map<String, String>>>) result.getResultList()).get(0).get("101");
		// If the report fails or has no entry for user 101, zero totals are returned so the first
		// reading still gives a usable baseline.
		return agent1 != null ? agent1 : Map.of("saletotal", "0", "revenuetotal", "0", "ordercount_0", "0");
	}
}
