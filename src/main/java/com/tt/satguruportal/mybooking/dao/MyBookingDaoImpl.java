/*
 * Builds HQL and native SQL for the portal's booking searches, booking-detail lookups and report
 * screens, and runs them through the query helpers inherited from GenericDAOImpl. Most search
 * methods follow one pattern. They pick a base query by searchAction, product type or reference
 * text, then append one AND clause per filled criterion, adding that criterion's value to a
 * positional parameter list in the same order as its placeholder. The text runs paged when page
 * number and page size are both positive, and unpaged otherwise. Count methods wrap largely the
 * same filters in a COUNT, and product types 0, 1, 2, 3 and 11 select flight, hotel, car,
 * insurance and combined flight-with-insurance tables.
 */
package com.tt.satguruportal.mybooking.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.flight.model.AgentOrderChargeEntity;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelSupplierModel;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.mybooking.entity.AgentOrderDiscountEntity;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/*
 * Builds and runs the booking lookup queries for agent orders, flight bookings and hotel bookings.
 *
 * Builds the HQL queries for agent-order flight and insurance bookings from the search
 * criteria, and runs them with or without pagination.
 *
 * Builds the count query for a booking search, choosing the HQL text and its
 * parameter list according to the product type, and then runs it through
 * fetchHQLCount.
 *
 * Registered under the bean name PortalDaoImpl rather than the class name, so injection by name
 * must use that string.
 *
 * Query methods that look up hotel, car, insurance, flight and payment
 * transaction records, and the agency and corporate lookups used with them.
 */
@Repository("PortalDaoImpl")
@SuppressWarnings({ "unchecked", "rawtypes" })
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	// Compared with MyBookingModal.getSearchAction() in fetchAgentOrder. Only this exact value
	// selects the column projection and the GROUP BY there. The flight-insurance and insurance
	// searches compare against the same literal written inline, so changing this constant alone
	// leaves those two methods unchanged.
	private static final String SEARCH = "search";

	// Searches one agency's flight orders. When searchAction equals SEARCH, each row is an
	// Object[] of selected order, booking, customer and user columns, grouped per order and newest
	// first. Otherwise each row is an Object[] of AgentOrderModal, TTFlightBook, CountryBean and
	// PaxModel, one per joined combination, because no GROUP BY is added in that mode. Each filled
	// criterion narrows the result with AND.
	@Override
	public List<Object> fetchAgentOrder(String agencyId, MyBookingModal myBookingModal) throws Exception {
		// Starts empty and is replaced by one of the two base queries. Every later step only
		// appends text, so each base ends inside the WHERE clause, ready for " AND ..." fragments.
		String flightQuery = "";
		// A null modal takes the entity branch. The later blocks then add no filters, no grouping
		// and no paging, so every flight order of the agency comes back through fetchWithHQL.
		if(myBookingModal != null && SEARCH.equals(myBookingModal.getSearchAction())) {
			// This branch also joins UserModal on the booking's loginId to return the agent's
			// alias and names. A booking whose loginId has no user row is therefore left out here,
			// although the entity branch would return it. The passenger, segment, pax-segment and
			// invoice joins give several rows per booking, which the GROUP BY added at the end
			// collapses.
			flightQuery = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,"
					+ " fb.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName,aom.agentBookingStatus,fb.contentId as flightId,fb.lastTicketingDate,fsd.vendorType,fb.bookingStatus,fidm.vendorType,um.userAlias,um.firstName,um.middleName,um.lastName "
					+ "FROM UserModal um, AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm "
					+ "WHERE  aom.orderId = fb.orderId AND aom.agencyId = ? AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal and um.userId = fb.loginId  and cbz.countryId=acom.country and pmm.id=fpd.travellerId";
		} else {
			flightQuery = "SELECT aom,fb,cbz,pmm FROM AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm "
					+ "WHERE  aom.orderId = fb.orderId AND aom.agencyId = ? AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal  and cbz.countryId=acom.country and pmm.id=fpd.travellerId";
		}
		// Parameters are positional, so values must be added in exactly the order their ?
		// placeholders are appended to the text. agencyId fills the one placeholder already in the
		// base query, so it goes in first.
		List<Object> paList = new ArrayList<Object>();
		paList.add(agencyId);
		// Each block below appends one AND clause and adds its value in the same step. Null and
		// empty strings count as absent because of the isEmpty checks. A value of only spaces
		// still counts as filled and is bound unchanged, except where a trim is applied.
		if (myBookingModal != null) {
			if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
				flightQuery += " AND fb.bookingRefNo = ?";
				paList.add(myBookingModal.getBookingReference());
			}
			if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
				// Client name is compared by plain equality with the order customer's first name
				// only. The hotel search instead folds case and also tries the joined first and
				// last name.
				flightQuery += " AND acom.firstName = ?";
				paList.add(myBookingModal.getClientName());
			}
			if (myBookingModal.getAirlinePNR() != null && !myBookingModal.getAirlinePNR().isEmpty()) {
				// Both PNR filters go through the joined segment details, so a booking matches
				// when any one of its segments carries the given PNR.
				flightQuery += " AND fsd.airlinePNR = ?";
				paList.add(myBookingModal.getAirlinePNR());
			}
			if (myBookingModal.getSpPNR() != null && !myBookingModal.getSpPNR().isEmpty()) {
				flightQuery += " AND fsd.spPNR = ?";
				paList.add(myBookingModal.getSpPNR());
			}
			if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
				flightQuery += " AND acom.emailId = ?";
				paList.add(myBookingModal.getEmailId());
			}
			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
				// Passenger names are compared by equality with the flight passenger rows, so a
				// booking matches when any one of its passengers has that first name.
				flightQuery += " AND fpd.firstName = ?";
				paList.add(myBookingModal.getPaxFirstName());
			}
			if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
				flightQuery += " AND fpd.lastName = ?";
				paList.add(myBookingModal.getPaxLastName());
			}
			if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
				// The invoice number is looked up as the transactionId of the booking's joined
				// invoice detail rows.
				flightQuery += " AND fidm.transactionId = ?";
				paList.add(myBookingModal.getInvoiceNo());
			}
			// The value is trimmed before binding, but the emptiness test runs on the untrimmed
			// text. A value of only spaces therefore still adds the clause and binds an empty
			// string.
			if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
				flightQuery += " AND acom.customerRefId = ?";
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}
			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				flightQuery += " AND fb.orderId = ?";
				paList.add(myBookingModal.getOrderId());
			}
			// Adds a second condition on aom.agencyId beside the base one bound to agencyId. When
			// both are given, rows match only if the two values are equal.
			if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
				flightQuery += " AND aom.agencyId = ?";
				paList.add(myBookingModal.getAgencyId());
			}
			if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
				flightQuery += " AND aom.agentBookingStatus = ?";
				paList.add(myBookingModal.getAgencyStatus());
			}
			if (myBookingModal.getTicketNo() != null && !myBookingModal.getTicketNo().isEmpty()) {
				// Ticket numbers sit on the pax-segment detail rows, so the order matches when any
				// passenger segment has that ticket.
				flightQuery += " AND fsbd.ticketNo = ?";
				paList.add(myBookingModal.getTicketNo());
			}
			// The date text is split on '-' and its parts are taken by position, first as year,
			// second as day and third as month. They are rebuilt as month/day/year for the
			// MM/dd/yyyy pattern, so parts Y-D-M become M/D/Y. Text with fewer than two dashes
			// throws ArrayIndexOutOfBoundsException on the part index.
			if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm+"/"+dd+"/"+yy;
				// date() drops the time of day from creationTime, so a booking made at any hour on
				// the bound day passes. Together with the <= bound below, both ends of the range
				// are inclusive.
				flightQuery += " AND date(fb.creationTime) >= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			// Same positional rebuild as the from date, applied to the upper bound. The two bounds
			// are independent, so either can be given alone to make an open-ended range.
			if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
				String yy = myBookingModal.getBookingDateTo().split("-")[0];
				String dd = myBookingModal.getBookingDateTo().split("-")[1];
				String mm = myBookingModal.getBookingDateTo().split("-")[2];
				String dt = mm+"/"+dd+"/"+yy;
				flightQuery += " AND date(fb.creationTime) <= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}

			if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
				// Flight booking status is bound as the raw string, unlike the hotel and car
				// searches, which parse it to an Integer first.
				flightQuery += " AND fb.bookingStatus = ?";
				paList.add(myBookingModal.getBookingStatus());
			}

			if (myBookingModal.getT3BookingStatus() != null && !myBookingModal.getT3BookingStatus().isEmpty()) {
				// Filters on the order-level tThreeBookStatus field, not on the flight booking's
				// own status.
				flightQuery += " AND aom.tThreeBookStatus = ?";
				paList.add(myBookingModal.getT3BookingStatus());
			}

			// The GROUP BY lists the order-level columns, so each order and booking reference
			// appears once despite the passenger, segment and invoice joins. It and the
			// newest-first ORDER BY are appended after every filter, because HQL needs all WHERE
			// conditions before GROUP BY. Both are added only in search mode.
			if (SEARCH.equals(myBookingModal.getSearchAction())) {
				flightQuery += " GROUP BY aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,fb.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName"
						+ " ORDER BY aom.creationTime DESC";
			}
		}

		// Paging is used only when the page number and the page size are both positive. A zero or
		// negative value in either returns every matching row through fetchWithHQL.
		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return MyBookingDaoImpl.this.getPaginatedDataWithHQL(myBookingModal.getPageNumber(),
					myBookingModal.getMaxRecordPerPage(), flightQuery, paList);
		}

		return MyBookingDaoImpl.this.fetchWithHQL(flightQuery, paList);
	}

	// Returns every AgentOrderModal whose orderId equals the argument, as fetchWithHQL yields
	// them, with no ordering applied.
	@Override
	public List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId) throws Exception {
		String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		List<AgentOrderModal> orderList = MyBookingDaoImpl.this.fetchWithHQL(hqlQuery, paList);
		return orderList;
	}

	@Override
	public List<TTFlightBook> fetchFlightBookByOrderId(String orderId) throws Exception {
		// Several flight bookings can share one order id, so the result can hold more than one
		// booking. No ORDER BY is applied.
		String hqlQuery = "FROM TTFlightBook fb where fb.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		List<TTFlightBook> flightBooking = MyBookingDaoImpl.this.fetchWithHQL(hqlQuery, paList);
		return flightBooking;
	}

	// Searches one agency's hotel bookings. Each row is an Object[] holding the AgentOrderModal,
	// the HotelBookModel, and the alias and names of the user whose userId matches the booking's
	// loginId. Filters are AND-ed, names are folded to upper case, and when a modal is present the
	// rows are grouped per booking reference, newest first.
	@Override
	public List<Object> fetchAgentOrderHotel(String agentId, MyBookingModal myBookingModal) throws Exception {
		// agentId fills the single placeholder in this base. The hotel pax rows are joined through
		// hbpm and matched again on bookingRef, so a booking with several guests yields one row
		// per guest until the final group by.
		String hotelQuery = "SELECT aom,hbm, um.userAlias,um.firstName,um.middleName,um.lastName"
				+ " FROM UserModal um, AgentOrderModal aom,HotelBookModel hbm "
				+ "join aom.agentOrderCustomerModals acom "
				+ "join hbm.hotelBookPaxModel hbpm "
				+ "WHERE aom.agencyId = ?  AND aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId and um.userId = hbm.loginId and hbm.bookingRef = hbpm.bookingRef ";

		List<Object> paList = new ArrayList<Object>();
		paList.add(agentId);

		// With a null modal no filter, grouping or ordering is appended, so the raw joined rows
		// come back, one per guest.
		if (myBookingModal != null) {
			if (myBookingModal.getHotelBookingRef() != null && !myBookingModal.getHotelBookingRef().isEmpty()) {
				hotelQuery += " AND hbm.bookingRef = ?";
				paList.add(myBookingModal.getHotelBookingRef());
			}

			// Names are trimmed and upper-cased before binding and compared with UPPER on the
			// column, so case and outer spaces do not matter. For example, " jane " binds as JANE.
			// A booking matches when any of its guests has that first name.
			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
				hotelQuery += " AND UPPER(hbpm.fName) = ? ";
				String fName = myBookingModal.getPaxFirstName().trim();
				paList.add(fName.toUpperCase());
			}

			if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
				hotelQuery += " AND UPPER(hbpm.lName) = ? ";
				String lName = myBookingModal.getPaxLastName().trim();
				paList.add(lName.toUpperCase());
			}

			// Email is trimmed but compared by plain equality with the booking's paxEmail field,
			// not with the guest rows.
			if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
				hotelQuery += " AND hbm.paxEmail = ?";
				paList.add(myBookingModal.getEmailId().trim());
			}

			if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm+"/"+dd+"/"+yy;
				hotelQuery += " AND date(hbm.creationTime) >= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
				String yy = myBookingModal.getBookingDateTo().split("-")[0];
				String dd = myBookingModal.getBookingDateTo().split("-")[1];
				String mm = myBookingModal.getBookingDateTo().split("-")[2];
				String dt = mm+"/"+dd+"/"+yy;
				hotelQuery += " AND date(hbm.creationTime) <= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}

			if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
				hotelQuery += " AND hbm.bookingStatus = ? ";
				// Hotel status is bound as an Integer, so the text goes through Integer.parseInt.
				// A non-numeric value such as "ALL" throws NumberFormatException before any query
				// runs.
				paList.add(Integer.parseInt(myBookingModal.getBookingStatus()));
			}

			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				hotelQuery += " AND hbm.orderId = ? ";
				paList.add(myBookingModal.getOrderId());
			}

			if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
				hotelQuery += " AND aom.agentBookingStatus = ?";
				paList.add(myBookingModal.getAgencyStatus());
			}

			if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
				// For hotels, the invoice number criterion is matched against the supplier
				// confirmation number.
				hotelQuery += " AND hbm.suppConfNumber = ?";
				paList.add(myBookingModal.getInvoiceNo());
			}

			// The client name is trimmed, stripped of all whitespace and upper-cased, then bound
			// three times. It is compared with the first and last name joined without a space, and
			// with each on its own. For "Jane Doe" the value JANEDOE matches a customer JANE plus
			// DOE. A single-word name such as "Jane" matches through the first-name test.
			if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
				hotelQuery += " AND (CONCAT('', UPPER(acom.firstName), UPPER(acom.lastName)) = ?"
						+ " OR UPPER(acom.firstName) = ? OR UPPER(acom.lastName) = ?) ";
				String clientName = myBookingModal.getClientName().trim();
				paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
				paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
				paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
			}

			if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
				// The supplierName field carries the value compared with hbm.supplierId, and it is
				// bound without trimming.
				hotelQuery += " AND hbm.supplierId = ?";
				paList.add(myBookingModal.getSupplierName());
			}
			
			if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
				hotelQuery += " AND acom.customerRefId = ?";
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}

			// Grouping by bookingRef collapses the per-guest rows from the hbpm join into one row
			// per booking. The newest-first order applies after grouping. This is appended only
			// when a modal exists, after every filter.
			hotelQuery += " group by hbm.bookingRef ORDER BY hbm.creationTime DESC";
		}

		// Paging is used only when both paging values are positive; otherwise every row comes back
		// unpaged.
		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return MyBookingDaoImpl.this.getPaginatedDataWithHQL(myBookingModal.getPageNumber(),
					myBookingModal.getMaxRecordPerPage(), hotelQuery, paList);
		}

		return MyBookingDaoImpl.this.fetchWithHQL(hotelQuery, paList);
	}

	// Searches combined orders of type 11, where each order has a flight booking and an insurance
	// booking. The search mode selects order columns with the creating user's alias, grouped per
	// order. Any other mode returns Object[] rows of AgentOrderModal, TTFlightBook,
	// InsuredPlanMappingEntity and InsuranceBookEntity. Filters span the flight and insurance
	// sides.
	@Override
	public List<Object> fetchAgentOrderFlightInsurance(String agentId, MyBookingModal myBookingModal) throws Exception {
		String flightQuery = "";
		// Compares against the literal "search", which holds the same text as SEARCH. A change to
		// one of them needs the same change in the other.
		if("search".equals(myBookingModal.getSearchAction())) {
			// Insurance rows are tied in by order id, and then by booking reference to the plan
			// mapping and the insured entity. The user is joined through aom.createdBy rather than
			// a booking's login id.
			flightQuery = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,"
					+ "aom.orderCurrency, acom.firstName, acom.lastName,um.userAlias "
					+ "FROM AgentOrderModal aom , UserModal um, TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie "
					+ "join fb.ttFlightPassengerDetails fpd "
					+ "join fb.ttFlightSegmentDetails fsd "
					+ "join fb.ttFlightPaxSegmentBookDetails fsbd "
					+ "join fb.ttFlightInvoiceDetails fidm "
					+ "join aom.agentOrderCustomerModals acom "
					+ "WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId AND ib.bookingRefNo = ipme.bookingRefNo AND um.userId = aom.createdBy and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";
		}else {
			// The entity branch selects no user data and has no GROUP BY. One order can therefore
			// appear once per combination of joined passenger, segment, invoice and insured rows.
			flightQuery = "SELECT aom,fb , ipme, ib FROM AgentOrderModal aom , TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie "
					+ "join fb.ttFlightPassengerDetails fpd "
					+ "join fb.ttFlightSegmentDetails fsd "
					+ "join fb.ttFlightPaxSegmentBookDetails fsbd "
					+ "join fb.ttFlightInvoiceDetails fidm "
					+ "join aom.agentOrderCustomerModals acom "
					+ "WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId AND ib.bookingRefNo = ipme.bookingRefNo and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";
		}

		// This base query has no placeholder, so the list starts empty. The agency is narrowed
		// only through myBookingModal.getAgencyId().
		List<Object> paList = new ArrayList<>();

		if (myBookingModal != null) {
			if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
				flightQuery += " AND aom.agencyId = ?";
				paList.add(myBookingModal.getAgencyId());
			}
			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				flightQuery += " AND aom.orderId = ?";
				paList.add(myBookingModal.getOrderId());
			}
			// This block opens a parenthesis and the next one closes it, producing AND
			// (fb.bookingRefNo = ? OR ib.bookingRefNo = ?) with the same value bound twice. The
			// two conditions must stay identical and adjacent, or the parentheses and the
			// parameter order come apart.
			if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
				flightQuery += " AND (fb.bookingRefNo = ?";
				paList.add(myBookingModal.getBookingReference());
			}
			if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
				flightQuery += " OR ib.bookingRefNo = ?)";
				paList.add(myBookingModal.getBookingReference());
			}
			if (myBookingModal.getAirlinePNR() != null && !myBookingModal.getAirlinePNR().isEmpty()) {
				flightQuery += " AND fsd.airlinePNR = ?";
				paList.add(myBookingModal.getAirlinePNR());
			}
			if (myBookingModal.getSpPNR() != null && !myBookingModal.getSpPNR().isEmpty()) {
				flightQuery += " AND fsd.spPNR = ?";
				paList.add(myBookingModal.getSpPNR());
			}
			// Passenger names use LIKE with % on both sides after trimming. For example, "an"
			// binds as %an% and matches Anna or Dan.
			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
				flightQuery += " AND fpd.firstName like ? ";
				paList.add("%" + myBookingModal.getPaxFirstName().trim() + "%");
			}
			if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
				flightQuery += " AND fpd.lastName like ? ";
				paList.add("%" + myBookingModal.getPaxLastName().trim() + "%");
			}
			if (myBookingModal.getIncPolicy() != null && !myBookingModal.getIncPolicy().isEmpty()) {
				// Matches the policy number stored on the insured plan mapping row.
				flightQuery += " AND ipme.policyNumber = ?";
				paList.add(myBookingModal.getIncPolicy());
			}
			if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {

				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm +"/"+dd+"/"+yy;

				// The date bounds filter on the flight booking's creation day, not the insurance
				// booking's.
				flightQuery += " AND date(fb.creationTime) >= ?";

				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {

				String yy = myBookingModal.getBookingDateTo().split("-")[0];
				String dd = myBookingModal.getBookingDateTo().split("-")[1];
				String mm = myBookingModal.getBookingDateTo().split("-")[2];
				String dt = mm +"/"+dd+"/"+yy;

				flightQuery += " AND date(fb.creationTime) <= ?";

				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));

			}
			if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
				flightQuery += " AND fb.bookingStatus = ?";
				paList.add(myBookingModal.getBookingStatus());
			}
			// When a client name is given, this exact first-name clause and the LIKE clause
			// further down are both appended. A row must then have exactly that first name and
			// also contain the name in its first or last name. The value is bound three times in
			// total.
			if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
				flightQuery += " AND acom.firstName = ?";
				paList.add(myBookingModal.getClientName());
			}
			if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
				flightQuery += " AND fidm.transactionId = ?";
				paList.add(myBookingModal.getInvoiceNo());
			}
			if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
				flightQuery += " AND aom.agentBookingStatus = ?";
				paList.add(myBookingModal.getAgencyStatus());
			}
			if (myBookingModal.getT3BookingStatus() != null && !myBookingModal.getT3BookingStatus().isEmpty()) {
				// Filters on the order-level tThreeBookStatus, as in fetchAgentOrder.
				flightQuery += " AND aom.tThreeBookStatus = ?";
				paList.add(myBookingModal.getT3BookingStatus());
			}
			if (myBookingModal.getTicketNo() != null && !myBookingModal.getTicketNo().isEmpty()) {
				flightQuery += " AND fsbd.ticketNo = ?";
				paList.add(myBookingModal.getTicketNo());
			}
			if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
				flightQuery += " AND (acom.firstName like ? or acom.lastName like ?)";
				paList.add("%" + myBookingModal.getClientName().trim() + "%");
				paList.add("%" + myBookingModal.getClientName().trim() + "%");
			}
			if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
				flightQuery +=" AND acom.emailId = ?";
				paList.add(myBookingModal.getEmailId());
			}
		}

		// Applied after the null-guarded block. The profile id is trimmed before binding, although
		// the emptiness test sees the untrimmed text.
		if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
			flightQuery +=" AND acom.customerRefId = ?";
			paList.add(myBookingModal.getCustomerProfileId().trim());
		}

		// The GROUP BY holds only order and customer columns, so one row per order remains however
		// many flight and insurance rows join. It is added in search mode only.
		if("search".equals(myBookingModal.getSearchAction())) {
			flightQuery +=" GROUP BY aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal, aom.orderCurrency, acom.firstName, acom.lastName ORDER BY aom.creationTime DESC";
		}

		// Paging needs both the page number and the page size to be positive.
		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return getPaginatedDataWithHQL(myBookingModal.getPageNumber(), myBookingModal.getMaxRecordPerPage(), flightQuery, paList);
		}
		return fetchWithHQL(flightQuery, paList);
	}

	// Only getOrderId() of the modal is used; every insurance booking of that order is returned.
	@Override
	public List<InsuranceBookEntity> fetchInsuranceByOrderId(MyBookingModal myBookingModal) throws Exception {

		String hqlQuery = "FROM InsuranceBookEntity WHERE orderId=?";

		List<Object> paList = new ArrayList<>();

		paList.add(myBookingModal.getOrderId());

		return fetchWithHQL(hqlQuery, paList);
	}

	// Filters plan mappings on bookingRefNo with the value passed in.
	@Override
	public List<InsuredPlanMappingEntity> fetchInsuranceMappingByOrderId(String bookRefNo) throws Exception {

		String hqlQuery = "FROM InsuredPlanMappingEntity where bookingRefNo = ?";

		List<Object> paList = new ArrayList<>();

		paList.add(bookRefNo);

		return fetchWithHQL(hqlQuery, paList);
	}

	// Searches one agency's insurance orders. Search mode returns order, insurance booking
	// reference, customer and user columns grouped per order and booking. Otherwise each row is an
	// Object[] of AgentOrderModal, InsuranceBookEntity, InsuredPlanMappingEntity and the joined
	// insured entity. agentId is bound first to aom.agencyId.
	@Override
	public List<Object> fetchAgentOrderInsurance(String agentId, MyBookingModal myBookingModal) throws Exception {
		String flightQuery = "";
		if("search".equals(myBookingModal.getSearchAction()))
		{
			// Insured persons, plans and invoices come in through the insurance booking's
			// associations. ie and ip are also matched back to ib.id. The user is matched on
			// ib.loginId, so bookings without such a user are dropped in this mode.
			flightQuery = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal, ib.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName,um.userAlias,um.firstName,um.middleName,um.lastName FROM UserModal um, AgentOrderModal aom, InsuredPlanMappingEntity ipme,"
					+ "InsuranceBookEntity ib "
					+ "join ib.insuredEntity ie join ib.insurancePlanEntity ip "
					+ "join ib.invoiceEntity insuinvoice "
					+ "join aom.agentOrderCustomerModals acom "
					+ "where aom.orderId = ib.orderId AND aom.agencyId = ? "
					+ "AND ib.bookingRefNo = ipme.bookingRefNo and aom.contentId=acom.agentModal and um.userId = ib.loginId  and ib.id=ie.insuranceBookEntity and ib.id=ip.insuranceBookEntity";
		}else {
			flightQuery = "SELECT aom,ib,ipme,ie FROM AgentOrderModal aom, InsuredPlanMappingEntity ipme,"
					+ "InsuranceBookEntity ib "
					+ "join ib.insuredEntity ie join ib.insurancePlanEntity ip "
					+ "join ib.invoiceEntity insuinvoice "
					+ "join aom.agentOrderCustomerModals acom "
					+ "where aom.orderId = ib.orderId AND aom.agencyId = ? "
					+ "AND ib.bookingRefNo = ipme.bookingRefNo and aom.contentId=acom.agentModal  and ib.id=ie.insuranceBookEntity and ib.id=ip.insuranceBookEntity";
		}
		// agentId fills the single placeholder in either base query and therefore goes first.
		List<Object> paList = new ArrayList<>();
		paList.add(agentId);
		if (myBookingModal != null) {
			if (myBookingModal.getInsuranceBookingRefNo() != null && !myBookingModal.getInsuranceBookingRefNo().isEmpty()) {
				// The insurance booking reference is matched on the plan mapping row, which the
				// base already ties to ib by bookingRefNo.
				flightQuery += " AND ipme.bookingRefNo = ?";
				paList.add(myBookingModal.getInsuranceBookingRefNo());
			}

			// incPolicy and, below, policyNo both compare ipme.policyNumber. When both are filled
			// they must be equal for any row to match.
			if (myBookingModal.getIncPolicy() != null && !myBookingModal.getIncPolicy().isEmpty()) {
				flightQuery += " AND ipme.policyNumber = ?";
				paList.add(myBookingModal.getIncPolicy());
			}

			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				flightQuery += " AND aom.orderId = ?";
				paList.add(myBookingModal.getOrderId());
			}

			if (myBookingModal.getPolicyNo() != null && !myBookingModal.getPolicyNo().isEmpty()) {
				flightQuery += " AND ipme.policyNumber = ?";
				paList.add(myBookingModal.getPolicyNo());
			}
			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
				// Name filters match insured persons with LIKE and % on both sides after trimming.
				// An order matches when any insured person's name contains the text.
				flightQuery += " AND ie.firstName like ? ";
				paList.add("%" + myBookingModal.getPaxFirstName().trim() + "%");
			}
			if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
				flightQuery += " AND ie.lastName like ? ";
				paList.add("%" + myBookingModal.getPaxLastName().trim() + "%");
			}
			if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
				// A second condition on aom.agencyId beside the one bound to agentId. When both
				// are given, rows match only if they are equal.
				flightQuery += " AND aom.agencyId = ?";
				paList.add(myBookingModal.getAgencyId());
			}

			if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
				flightQuery += " AND aom.agentBookingStatus = ?";
				paList.add(myBookingModal.getAgencyStatus());
			}

			if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {

				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm +"/"+dd+"/"+yy;

				// Date bounds use the insurance booking's creation day, with the same positional
				// rebuild of the date text as the other searches.
				flightQuery += " AND date(ib.creationTime) >= ?";

				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {

				String yy = myBookingModal.getBookingDateTo().split("-")[0];
				String dd = myBookingModal.getBookingDateTo().split("-")[1];
				String mm = myBookingModal.getBookingDateTo().split("-")[2];
				String dt = mm +"/"+dd+"/"+yy;

				flightQuery += " AND date(ib.creationTime) <= ?";

				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}

			if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
				// Insurance status is bound as the raw string, not parsed to a number.
				flightQuery += " AND ib.bookingStatus = ?";
				paList.add(myBookingModal.getBookingStatus());
			}
			if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
				// The invoice number is matched against the transactionId of the booking's invoice
				// entity.
				flightQuery += " AND insuinvoice.transactionId = ?";
				paList.add(myBookingModal.getInvoiceNo());
			}
			if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
				// The client name is trimmed, wrapped in % and bound twice, so the customer's
				// first or last name only needs to contain it.
				flightQuery += " AND (acom.firstName like ? or acom.lastName like ?)";
				paList.add("%" + myBookingModal.getClientName().trim() + "%");
				paList.add("%" + myBookingModal.getClientName().trim() + "%");
			}
			if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
				flightQuery +=" AND acom.emailId = ?";
				paList.add(myBookingModal.getEmailId());
			}
			if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
				flightQuery +=" AND acom.customerRefId = ?";
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}
			
			if("search".equals(myBookingModal.getSearchAction())) {
				// This GROUP BY includes ib.bookingRefNo, so an order with two insurance bookings
				// gives two rows. The joined insured and plan rows collapse within each group.
				flightQuery +=" GROUP BY aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,ib.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName ORDER BY aom.creationTime DESC";
			}
		}

		// Paged only when the page number and the page size are both positive.
		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return getPaginatedDataWithHQL(myBookingModal.getPageNumber(), myBookingModal.getMaxRecordPerPage(), flightQuery, paList);
		}

		return fetchWithHQL(flightQuery, paList);
	}

	// Returns the EnumModel rows whose columnName equals the argument, by exact match.
	@Override
	public List<EnumModel> getEnumListByColumnName(String columnName) throws Exception {
		List<String> parameterList = new ArrayList<>();
		String enumQuery = "from EnumModel em where em.columnName=?";
		parameterList.add(columnName);
		return fetchWithHQL(enumQuery, parameterList);
	}

	// Lists active, approved groups linked to organizations of the given type. Type 2 with a group
	// id returns groups whose parent is that group. Any other type with a group id returns groups
	// one level further down. With no group id, it returns every group that has such an
	// organization. Any exception is logged and null is returned.
	@Override
	public List<GroupModal> getGroupList(Integer organizationType, Integer groupId) throws Exception {
		List<GroupModal> groupBeanList = null;
		String hql = "";
		List<Object> parameterList = new ArrayList<>();
		try {
			if (organizationType != null && organizationType == 2) {
				// DISTINCT is needed because several organizations can share one group, and the
				// join would otherwise repeat the group.
				hql = "select DISTINCT gm FROM GroupModal gm,OrganizationModel org WHERE gm.groupId = org.groupId AND gm.parentGroupId = ? AND  org.organizationType=? and org.status=1 and org.approvalStatus=1";
				parameterList.add(groupId);
			} else if (groupId != null) {
				// The IN subquery first collects the direct children of groupId, then keeps groups
				// whose parent is one of those children, that is, groups two levels below groupId.
				hql = "select DISTINCT gm FROM GroupModal gm,OrganizationModel org WHERE gm.groupId = org.groupId AND gm.parentGroupId IN (SELECT grp.groupId FROM GroupModal grp WHERE grp.parentGroupId = ?) AND  org.organizationType=? and org.status=1 and org.approvalStatus=1";
				parameterList.add(groupId);
			} else {
				// Without a group id there is no DISTINCT, so a group linked to several qualifying
				// organizations comes back once per organization.
				hql = "select gm from GroupModal gm,OrganizationModel org where org.groupId = gm.groupId and org.organizationType=? and org.status=1 and org.approvalStatus=1";
			}
			// organizationType is added last because its placeholder is the last ? in all three
			// queries. In the third query it is the only one. With type 2 and a null groupId, null
			// is bound for the parent group.
			parameterList.add(organizationType);
			groupBeanList = fetchWithHQL(hql, parameterList);
		} catch (Exception e) {
			TTLog.printStackTrace(0, e);
		}

		return groupBeanList;
	}

	@Override
	public void sendLogNotes(AgentOrderLogNotes agentOrderLogNotes) throws Exception {
		// Hands the note to the inherited makePersistent; no fields are set here.
		makePersistent(agentOrderLogNotes);
	}

	@Override
	public List<AgentOrderLogNotes> fetchAgentLogNotes() throws Exception {
		// Loads every AgentOrderLogNotes row with no filter or ordering.
		return fetch(AgentOrderLogNotes.class);
	}

	@Override
	public List<AgentOrderLogNotes> fetchAgentLogNotesById(int id) throws Exception {
		List<Integer> parameterList = new ArrayList<>();
		// Returns all notes with the given id, newest creationTime first. Both return paths give
		// back the same list, so an empty or null result passes through as fetchWithHQL produced
		// it.
		String query = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY creationTime DESC ";
		parameterList.add(id);
		List<AgentOrderLogNotes> agentNotes = fetchWithHQL(query, parameterList);
		if (agentNotes != null && !agentNotes.isEmpty()) {
			return agentNotes;
		}
		return agentNotes;
	}

	@Override
	public AgentOrderLogNotes fetchAgentObjectById(int id) throws Exception {
		AgentOrderLogNotes logNotes = null;
		List<Integer> parameterList = new ArrayList<>();
		String query = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY logSeg DESC ";
		parameterList.add(id);
		// fetchWithHQLLIMIT with a limit of 1 keeps only the note with the highest logSeg for the
		// id. The method returns null when no note matches.
		List<AgentOrderLogNotes> agentNotes = fetchWithHQLLIMIT(query, parameterList, 1);
		if (agentNotes != null && !agentNotes.isEmpty()) {
			logNotes = agentNotes.get(0);
		}
		return logNotes;
	}

	@Override
	public List<AgentOrderLogNotes> fetchAgentObjectByIdAll(int id) throws Exception {
		AgentOrderLogNotes logNotes = null;
		List<Integer> parameterList = new ArrayList<>();
		// Same filter as fetchAgentObjectById, but returns every matching note ordered by logSeg
		// descending instead of just the first.
		String query = "FROM AgentOrderLogNotes  WHERE id=? ORDER BY logSeg DESC ";
		parameterList.add(id);
		List<AgentOrderLogNotes> agentNotes = fetchWithHQL(query, parameterList);
		if (agentNotes != null && !agentNotes.isEmpty()) {
			return agentNotes;
		}
		return agentNotes;
	}

	@Override
	public TTFlightBook fetchFlightBookDetail(int id) throws Exception {
		TTFlightBook ttFlightBook = null;
		List<Integer> parameterList = new ArrayList<>();
		String query = "FROM TTFlightBook WHERE id=?";
		parameterList.add(id);
		// Looks up by id with a limit of 1 and returns the booking or null; the local starts null
		// for the no-match case.
		List<TTFlightBook> ttFlightBooks = fetchWithHQLLIMIT(query, parameterList,1);
		if (ttFlightBooks != null && !ttFlightBooks.isEmpty()) {
			ttFlightBook = ttFlightBooks.get(0);
		}
		return ttFlightBook;
	}

	@Override
	public TTFlightBook fetchFlightBookDetailByOrderId(String oid) throws Exception {
		TTFlightBook ttFlightBook = null;
		List<String> parameterList = new ArrayList<>();
		// Several flight bookings can share an order id. With no ORDER BY, which one comes first,
		// and so is returned, depends on the database.
		String HQLQuery = "FROM TTFlightBook WHERE orderId=?";
		parameterList.add(oid);
		List<TTFlightBook> ttFlightBooks=fetchWithHQL(HQLQuery, parameterList);
		if(ttFlightBooks != null && !ttFlightBooks.isEmpty()){
			ttFlightBook = ttFlightBooks.get(0);
		}
		return ttFlightBook;
	}

	@Override
	public void updateAgentOrderStatus(AgentOrderModal agentOrderModal) throws Exception {
		// Passes the given entity to the inherited update method unchanged.
		this.update(agentOrderModal);
	}

	// Searches airlines by optional code fragment and status. Returns the matching AirlineModel
	// rows, or an empty list when airlineModel is null. The list variable is reused to hold the
	// query result.
	@Override
	public List<Object> getAirlines(AirlineModel airlineModel)throws Exception {
		List<Object> parameterList = new ArrayList<>();
		if (airlineModel != null) {
			// The 1=1 lets each optional filter begin with "and", whichever ones are present.
			String searchQuery = "SELECT distinct am FROM AirlineModel am where 1=1";
			if (airlineModel.getAirlineCode() != null && !airlineModel.getAirlineCode().isEmpty()) {
				searchQuery = searchQuery + " and am.airlineCode  LIKE ?";
				// The code is wrapped in % on both sides, so "AI" binds as %AI% and matches any
				// code containing those letters.
				parameterList.add("%" + airlineModel.getAirlineCode() + "%");
			}
			// Status filters only when it is zero or greater, so -1 or any lower value means no
			// status filter.
			if (airlineModel.getStatus() != null && airlineModel.getStatus() > -1) {
				searchQuery = searchQuery + " and am.status = ?";
				parameterList.add(airlineModel.getStatus());
			}
			// Sorted by airline name. lastModTime descending only orders airlines that share a
			// name.
			searchQuery = searchQuery + " order by am.airlineName,am.lastModTime desc";
			parameterList = fetchWithHQL(searchQuery, parameterList);
		}
		return parameterList;
	}

	@Override
	public List<Object> getAirlineRuleMapModels(int id) throws Exception {
		List<Object> parameterList = new ArrayList<>();
		// An id of 0 skips the query and returns the empty list; otherwise the rule-map rows for
		// that airline are returned.
		if (id != 0) {
			String searchQuery = "SELECT distinct arm FROM AirlineRuleMapModel arm where 1=1";
			searchQuery = searchQuery + " and arm.airlineModel = ?";
			parameterList.add(id);
			parameterList = fetchWithHQL(searchQuery, parameterList);
		}
		return parameterList;
	}

	@Override
	public List<Object> fetchAgentOrderDetail(int id) throws Exception {
		List<Object> parameterList = new ArrayList<>();
		// An id of 0 skips the query and returns an empty list. Otherwise the result holds the
		// agent orders whose id matches, with DISTINCT removing repeats.
		if (id != 0) {
			String searchQuery = "SELECT distinct ao FROM AgentOrderModal ao where 1=1";
			searchQuery = searchQuery + " and ao.id = ?";
			parameterList.add(id);
			parameterList = fetchWithHQL(searchQuery, parameterList);
		}
		return parameterList;
	}

	@Override
	public List<CountryBean> fetchCountry(String countryId) throws Exception{
		// Returns every CountryBean row whose countryId equals the given text.
		String hqlQuery = "FROM CountryBean where countryId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(countryId);
	   return this.fetchWithHQL(hqlQuery, paList);

	}

	@Override
	public List<HotelBookModel> fetchHotelBookDetailByOrderId(String oid)throws Exception {
		HotelBookModel hotelBookModel = null;
		List<String> parameterList = new ArrayList<>();
		// Returns all hotel bookings of the order; the unused local is left null.
		String hqlQuery = "FROM HotelBookModel WHERE orderId=?";
		parameterList.add(oid);
		List<HotelBookModel> hotelBookModelList = fetchWithHQL(hqlQuery, parameterList);
		return hotelBookModelList;
	}

	@Override
	public User getUserById(int userId) throws Exception {
		// Loads the User by primary key through the inherited fetchById.
		return fetchById(userId,User.class);
	}

	// Two lookups: first the agent order for the order id, then the discount rows linked to that
	// order's contentId through agentModal. Only the first order found is used.
	@Override
	public List<AgentOrderDiscountEntity> getAgentDiscountList(String oid)throws Exception {
		
		String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(oid);
		List<AgentOrderModal> agentOrderList = fetchWithHQL(hqlQuery, paList);
		if(agentOrderList != null && !agentOrderList.isEmpty()){
			AgentOrderModal agentOrderModal = agentOrderList.get(0);
			// The query text and the parameter list are both replaced here. The second fetch then
			// runs the discount query with contentId as its only value.
			hqlQuery = "FROM AgentOrderDiscountEntity  where agentModal=?";
			paList = new ArrayList<Object>();
			paList.add(agentOrderModal.getContentId());
		}
		
		// When no order is found, the query and the parameter list still hold the order lookup, so
		// this call repeats that lookup, which again finds nothing.
		return fetchWithHQL(hqlQuery, paList);
	}

	// Same two-step lookup as getAgentDiscountList, reading charge rows linked to the first
	// matching order's contentId.
	@Override
	public List<AgentOrderChargeEntity> getAgentChargeList(String oid)throws Exception {
		String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(oid);
		
		List<AgentOrderModal> agentOrderList = fetchWithHQL(hqlQuery, paList);
		if(agentOrderList != null && !agentOrderList.isEmpty()){
			AgentOrderModal agentOrderModal = agentOrderList.get(0);
			hqlQuery = "FROM AgentOrderChargeEntity  where agentModal=?";
			paList = new ArrayList<Object>();
			paList.add(agentOrderModal.getContentId());
		}
		// With no matching order, the unchanged order query runs again and returns the same empty
		// result.
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<InsuranceBookEntity> fetchInsuranceDetailByOrderId(String oid) throws Exception {
		List<String> parameterList = new ArrayList<>();
		// Returns every insurance booking of the order, using a string list for the single
		// parameter.
		String hqlQuery = "FROM InsuranceBookEntity WHERE orderId=?";
		parameterList.add(oid);
		List<InsuranceBookEntity> insuranceBookEntities=fetchWithHQL(hqlQuery, parameterList);
		return insuranceBookEntities;
	}

	// Native SQL returning, per row, address, zip, phone, fax, contact email, city, state,
	// country, group name and web address of an organization. Each contact row of an organization
	// gives a separate result row.
	@Override
	public List<Object> fetchOrganizationModelById(String oid) throws Exception {
		String query = "select org.address1,org.zip,org.phone,org.fax,cont.EMAIL,city.city_name,state.STATE_NAME,country.COUNTRY_NAME,grup.group_name,org.WEB "
				+ "from TT_ORGANIZATION org,TT_CITY city,TT_COUNTRY country,TT_USER_GROUP grup,TT_STATE state,TT_ORG_CONTACTS cont "
				+ "where org.CITY_ID=city.CITY_ID and org.COUNTRY_ID=country.COUNTRY_ID and\torg.group_id=grup.group_id and org.STATE_ID=state.STATE_ID "
				+ "AND cont.ORGANIZATION_ID=org.ORGANIZATION_ID";
		List<Object> parameterList = null;
		// A null or empty oid leaves parameterList null and adds no id filter, so the query
		// returns rows for every organization.
		if(oid != null && !"".equals(oid)){
			query = query + " and org.ORGANIZATION_ID = ?";
			parameterList = new ArrayList<Object>();
			parameterList.add(oid);
		}
		return fetchWithSQL(query, parameterList);
	}

	@Override
	public List<InsuredPlanMappingEntity> getMappedRecord(String bookingRef) throws Exception {
		// Returns the plan mappings whose bookingRefNo equals the argument.
		String query = "FROM InsuredPlanMappingEntity where bookingRefNo=? ";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(bookingRef);
		return fetchWithHQL(query, parameterList);
	}

	@Override
	public List<HotelSupplierModel> getHotelSupplierDetails() throws Exception {
		// Grouping by supplierCode returns one HotelSupplierModel per code. A null parameter list
		// is passed because the query has no placeholder.
		String query = "FROM HotelSupplierModel HSM GROUP BY HSM.supplierCode";
		return fetchWithHQL(query, null);
	}

	 // Counts distinct order ids matching a booking search, choosing joins and filters by
	 // myBookingModal.getProductType(). 0 counts flight orders, 1 hotel, 2 car, 3 insurance, and
	 // 11 combined orders of type 11.
	 @Override
	    public Long getTotalResultOfSql(MyBookingModal myBookingModal) throws Exception {
	        String flightQuery = "";
	        List<Object> paList = null;

	        paList = new ArrayList<Object>();
	        // A null modal, or a product type other than 0, 1, 2, 3 or 11, leaves flightQuery
	        // empty, and that empty text is what reaches fetchHQLCount.
	        if (myBookingModal != null && myBookingModal.getProductType() == 0) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm "
	                    + "WHERE  aom.orderId = fb.orderId  AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal  and cbz.countryId=acom.country and pmm.id=fpd.travellerId ";

	            // Add optional conditions
	            if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
	                // The flight base above counts distinct aom.orderId over the same joins as
	                // fetchAgentOrder's entity branch. Because of that DISTINCT, the many joined
	                // passenger and segment rows still count one per order. The base has no
	                // placeholder, so the agency is limited only through getAgencyId().
	                flightQuery += " AND fb.bookingRefNo = ?";
	                paList.add(myBookingModal.getBookingReference());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                flightQuery += " AND acom.firstName = ?";
	                paList.add(myBookingModal.getClientName());
	            }
	            if (myBookingModal.getAirlinePNR() != null && !myBookingModal.getAirlinePNR().isEmpty()) {
	                flightQuery += " AND fsd.airlinePNR = ?";
	                paList.add(myBookingModal.getAirlinePNR());
	            }
	            if (myBookingModal.getSpPNR() != null && !myBookingModal.getSpPNR().isEmpty()) {
	                flightQuery += " AND fsd.spPNR = ?";
	                paList.add(myBookingModal.getSpPNR());
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND acom.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                // Flight passenger names are compared by equality here, not by the LIKE used
	                // in the type 11 branch.
	                flightQuery += " AND fpd.firstName = ?";
	                paList.add(myBookingModal.getPaxFirstName());
	            }
	            if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                flightQuery += " AND fpd.lastName = ?";
	                paList.add(myBookingModal.getPaxLastName());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND fidm.transactionId = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
	                flightQuery += " AND acom.customerRefId = ?";
	                // The customer profile id is bound as given; no trim is applied in this
	                // branch.
	                paList.add(myBookingModal.getCustomerProfileId());
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND fb.orderId = ?";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getTicketNo() != null && !myBookingModal.getTicketNo().isEmpty()) {
	                flightQuery += " AND fsbd.ticketNo = ?";
	                paList.add(myBookingModal.getTicketNo());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                // Dates are rebuilt by position exactly as in the list searches: parts Y-D-M
	                // become M/D/Y and are parsed with MM/dd/yyyy.
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(fb.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(fb.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                // Flight status is bound as the raw string, as in fetchAgentOrder.
	                flightQuery += " AND fb.bookingStatus = ?";
	                paList.add(myBookingModal.getBookingStatus());
	            }
	            if (myBookingModal.getT3BookingStatus() != null && !myBookingModal.getT3BookingStatus().isEmpty()) {
	                flightQuery += " AND aom.tThreeBookStatus = ?";
	                paList.add(myBookingModal.getT3BookingStatus());
	            }
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 1) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom,HotelBookModel hbm join aom.agentOrderCustomerModals acom "
	                    + "WHERE  aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId";

	            // Add optional conditions
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                // The hotel count base joins only the order, its customers and HotelBookModel,
	                // with no guest join. The name filters below therefore work on the booking's
	                // leadPaxName text.
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getHotelBookingRef() != null && !myBookingModal.getHotelBookingRef().isEmpty()) {
	                flightQuery += " AND hbm.bookingRef = ?";
	                paList.add(myBookingModal.getHotelBookingRef());
	            }
	            // With both names given, they are joined with one space, upper-cased and compared
	            // with the whole lead passenger name. For example, "Jane" and "Doe" bind as JANE
	            // DOE. The names are not trimmed here.
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()
	                    && myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                flightQuery += " AND UPPER(hbm.leadPaxName) = ? ";
	                String fullName = myBookingModal.getPaxFirstName() + " " + myBookingModal.getPaxLastName();
	                paList.add(fullName.toUpperCase());
	            } else {
	                if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                    // With only a first name, SUBSTRING_INDEX with count 1 keeps the text
	                    // before the first space. "JANE DOE" yields JANE, which is compared with
	                    // the upper-cased first name.
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbm.leadPaxName), ' ', 1) = ? ";
	                    String fName = myBookingModal.getPaxFirstName();
	                    paList.add(fName.toUpperCase());
	                }
	                if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                    // With only a last name, count -1 keeps the text after the last space.
	                    // "JANE MARY DOE" yields DOE.
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbm.leadPaxName), ' ', -1) = ? ";
	                    String lName = myBookingModal.getPaxLastName();
	                    paList.add(lName.toUpperCase());
	                }
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND hbm.paxEmail = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND hbm.bookingStatus = ? ";
	                // Hotel status is parsed to an Integer, so non-numeric text throws
	                // NumberFormatException before counting.
	                paList.add(Integer.parseInt(myBookingModal.getBookingStatus()));
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND hbm.orderId = ? ";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND hbm.suppConfNumber = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                // Same whitespace-stripped, upper-cased triple binding as
	                // fetchAgentOrderHotel. "Jane Doe" becomes JANEDOE and is tested against the
	                // joined name and each part.
	                flightQuery += " AND (CONCAT('', UPPER(acom.firstName), UPPER(acom.lastName)) = ? OR UPPER(acom.firstName) = ? OR UPPER(acom.lastName) = ?) ";
	                String clientName = myBookingModal.getClientName().trim();
	                paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
	                paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
	                paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
	            }
	            if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
	                flightQuery += " AND hbm.supplierId = ?";
	                paList.add(myBookingModal.getSupplierName());
	            }
	            flightQuery += " ORDER BY hbm.creationTime DESC";
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 2) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom,CarBookModel hbm join aom.agentOrderCustomerModals acom join hbm.carBookPaxModel hbpm "
	                    + "WHERE  aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId AND hbm.bookingRef = hbpm.bookingRef";

	            // Add optional conditions
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                // The car count base joins the car pax rows through hbpm, still named as in
	                // the hotel branch, and matches them on bookingRef. Name and email filters
	                // then apply to any passenger of the booking.
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getCarBookingRef() != null && !myBookingModal.getCarBookingRef().isEmpty()) {
	                flightQuery += " AND hbm.bookingRef = ?";
	                paList.add(myBookingModal.getCarBookingRef());
	            }
	            // With both names given, first and last names are compared separately and exactly
	            // after upper-casing. Two placeholders are added, each followed at once by its
	            // value.
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()
	                    && myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                flightQuery += " AND UPPER(hbpm.fName) = ? ";
	                String firstName = myBookingModal.getPaxFirstName();
	                paList.add(firstName.toUpperCase());
	                flightQuery += " AND UPPER(hbpm.lName) = ? ";
	                String lastName = myBookingModal.getPaxLastName();
	                paList.add(lastName.toUpperCase());
	            } else {
	                if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                    // With only one name, the first word of fName or the last word of lName is
	                    // compared. For example, fName "JANE MARY" gives JANE.
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.fName), ' ', 1) = ? ";
	                    String fName = myBookingModal.getPaxFirstName();
	                    paList.add(fName.toUpperCase());
	                }
	                if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.lName), ' ', -1) = ? ";
	                    String lName = myBookingModal.getPaxLastName();
	                    paList.add(lName.toUpperCase());
	                }
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                // For cars, email is matched on the passenger rows, not on the booking.
	                flightQuery += " AND hbpm.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND hbm.bookingStatus = ? ";
	                paList.add(Integer.parseInt(myBookingModal.getBookingStatus()));
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND hbm.orderId = ? ";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND hbm.suppConfNumber = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                // The trimmed client name is split on whitespace. The first word is matched
	                // with the first word of fName and, when present, the second word with the
	                // last word of lName. For "Jane Doe Smith", JANE and DOE are bound and Smith
	                // is ignored.
	                flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.fName), ' ', 1) = ? ";
	                String str = myBookingModal.getClientName().trim();
	                String[] splited = str.split("\\s+");
	                String fName = splited[0];
	                paList.add(fName.toUpperCase());
	                if (splited.length > 1) {
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.lName), ' ', -1) = ? ";
	                    String lName = splited[1];
	                    paList.add(lName.toUpperCase());
	                }
	            }
	            if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
	                flightQuery += " AND hbm.supplierId = ?";
	                paList.add(myBookingModal.getSupplierName());
	            }
	            if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
	                flightQuery += " AND acom.customerRefId = ?";
	                // Applies the customer profile filter to the order customers joined through
	                // acom, bound without trimming.
	                paList.add(myBookingModal.getCustomerProfileId());
	            }
	            flightQuery += " ORDER BY hbm.creationTime DESC";
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 3) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom, InsuredPlanMappingEntity ipme,"
	                    + "InsuranceBookEntity ib join ib.insuredEntity ie join ib.insurancePlanEntity ip join ib.invoiceEntity insuinvoice join aom.agentOrderCustomerModals acom where "
	                    + "aom.orderId = ib.orderId  AND ib.bookingRefNo = ipme.bookingRefNo and aom.contentId=acom.agentModal  and ib.id=ie.insuranceBookEntity and ib.id=ip.insuranceBookEntity";

	            // Add optional conditions
	            if (myBookingModal.getInsuranceBookingRefNo() != null && !myBookingModal.getInsuranceBookingRefNo().isEmpty()) {
	                // The insurance count base ties the order to its insurance booking, plan
	                // mapping, insured persons, plans and invoices. DISTINCT on orderId counts
	                // each order once however many of those rows join.
	                flightQuery += " AND ipme.bookingRefNo = ?";
	                paList.add(myBookingModal.getInsuranceBookingRefNo());
	            }
	            if (myBookingModal.getIncPolicy() != null && !myBookingModal.getIncPolicy().isEmpty()) {
	                // incPolicy and policyNo both test ipme.policyNumber, so if both are filled
	                // they must match each other for any order to count.
	                flightQuery += " AND ipme.policyNumber = ?";
	                paList.add(myBookingModal.getIncPolicy());
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND aom.orderId = ?";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getPolicyNo() != null && !myBookingModal.getPolicyNo().isEmpty()) {
	                flightQuery += " AND ipme.policyNumber = ?";
	                paList.add(myBookingModal.getPolicyNo());
	            }
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                // Insured-person names use LIKE with % on both sides after trimming, matching
	                // the insurance list search.
	                flightQuery += " AND ie.firstName like ? ";
	                paList.add("%" + myBookingModal.getPaxFirstName().trim() + "%");
	            }
	            if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                flightQuery += " AND ie.lastName like ? ";
	                paList.add("%" + myBookingModal.getPaxLastName().trim() + "%");
	            }
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                // Date bounds use the insurance booking's creation day.
	                flightQuery += " AND date(ib.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(ib.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND ib.bookingStatus = ?";
	                paList.add(myBookingModal.getBookingStatus());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND insuinvoice.transactionId = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                // The client name is bound twice inside %…%, so it may appear anywhere in the
	                // customer's first or last name.
	                flightQuery += " AND (acom.firstName like ? or acom.lastName like ?)";
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND acom.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 11) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom , TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom "
	                    + "WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId "
	                    + "AND ib.bookingRefNo = ipme.bookingRefNo and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";

	            // Add optional conditions
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                // The type 11 count base restricts to aom.orderType 11 and has no user join.
	                // It carries no placeholder, so the list starts empty and the agency comes
	                // only from getAgencyId().
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND aom.orderId = ?";
	                paList.add(myBookingModal.getOrderId());
	            }
	            // This block opens "(fb.bookingRefNo = ?" and the next closes it with "OR
	            // ib.bookingRefNo = ?)". The same reference is bound twice, and the two conditions
	            // must stay identical for the parentheses to balance.
	            if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
	                flightQuery += " AND (fb.bookingRefNo = ?";
	                paList.add(myBookingModal.getBookingReference());
	            }
	            if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
	                flightQuery += " OR ib.bookingRefNo = ?)";
	                paList.add(myBookingModal.getBookingReference());
	            }
	            if (myBookingModal.getAirlinePNR() != null && !myBookingModal.getAirlinePNR().isEmpty()) {
	                flightQuery += " AND fsd.airlinePNR = ?";
	                paList.add(myBookingModal.getAirlinePNR());
	            }
	            if (myBookingModal.getSpPNR() != null && !myBookingModal.getSpPNR().isEmpty()) {
	                flightQuery += " AND fsd.spPNR = ?";
	                paList.add(myBookingModal.getSpPNR());
	            }
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                flightQuery += " AND fpd.firstName like ? ";
	                paList.add("%" + myBookingModal.getPaxFirstName().trim() + "%");
	            }
	            if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                flightQuery += " AND fpd.lastName like ? ";
	                paList.add("%" + myBookingModal.getPaxLastName().trim() + "%");
	            }
	            if (myBookingModal.getIncPolicy() != null && !myBookingModal.getIncPolicy().isEmpty()) {
	                flightQuery += " AND ipme.policyNumber = ?";
	                paList.add(myBookingModal.getIncPolicy());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(fb.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(fb.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND fb.bookingStatus = ?";
	                paList.add(myBookingModal.getBookingStatus());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                // As in fetchAgentOrderFlightInsurance, a client name adds this exact
	                // first-name clause and the LIKE clause further down, binding the name three
	                // times.
	                flightQuery += " AND acom.firstName = ?";
	                paList.add(myBookingModal.getClientName());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND fidm.transactionId = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getT3BookingStatus() != null && !myBookingModal.getT3BookingStatus().isEmpty()) {
	                flightQuery += " AND aom.tThreeBookStatus = ?";
	                paList.add(myBookingModal.getT3BookingStatus());
	            }
	            if (myBookingModal.getTicketNo() != null && !myBookingModal.getTicketNo().isEmpty()) {
	                flightQuery += " AND fsbd.ticketNo = ?";
	                paList.add(myBookingModal.getTicketNo());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                flightQuery += " AND (acom.firstName like ? or acom.lastName like ?)";
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND acom.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
	                flightQuery += " AND acom.customerRefId = ?";
	                paList.add(myBookingModal.getCustomerProfileId().trim());
	            }
	        } 

	        // fetchHQLCount runs the built text with paList. For an unmatched product type the
	        // text is empty and the list is empty.
	        return fetchHQLCount(flightQuery, paList);
	    }

	/**
	 * Builds the SQL count query for the sale reports search, choosing the tables by
	 * product type and adding the filters from the report bean, then runs the count.
	 */
	@Override
	public Long getReportSaleReportsSearchCount(ReportBean portalModel) throws Exception {
		// Stays empty for a product type other than 0, 1, 3 or 11, or when the product type is
		// null, and that empty text then goes to fetchSQLCount.
		String query = "";
		List<Object> paList = null;
			paList = new ArrayList<Object>();
		
		//flight
		if(portalModel.getProductType() != null && portalModel.getProductType() == 0) {
			// The flight sale count works on raw tables and counts distinct transactions. The
			// supplier is reached through the invoice detail's SEARCH_PCC_ID, then the supplier
			// credential, then the supplier. An invoice detail without such a credential drops its
			// transaction from the count.
			query = "SELECT COUNT(distinct T.ID) from "
					+ "TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, "
					+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = FB.ORDER_ID "
					+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND T.CREATED_BY = U.USER_ID "
					+ "and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO "
					+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";
			// Both ends must be filled for the range to apply. The from date gets " 00:00:00" and
			// the to date " 23:59:59", so for from F and to T, BETWEEN covers the whole of day F
			// through the end of day T.
			if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
					&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
				query = query + "AND FB.CREATION_TIME BETWEEN ? "
					+ "AND ?  ";
				paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
				paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
			}
			
			if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
				// For flights the invoice number is the transaction's TRANSACTION_ID.
				query = query + "AND T.TRANSACTION_ID =? ";
				paList.add(portalModel.getInvoiceNumber());
			}
			if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
				// The customer name is a case-insensitive prefix match on "first last". For
				// example, "jane d" binds as "jane d%" and matches Jane Doe.
				query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
						+ "like LOWER(?) ";
				paList.add(portalModel.getCustomerName() + "%");
			}
			if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
				// Agent name is compared case-insensitively with the creating user's first name
				// only.
				query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				paList.add(portalModel.getAgentName());
			}
			
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
				query = query + "AND FB.FB_BOOKING_REF_NO =? ";
				paList.add(portalModel.getT3ReferenceNumber());
			}
			if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
				// The product type is an Integer appended into the text, not bound. Inside this
				// branch it is 0, so the clause reads AND AO.ORDER_TYPE =0.
				query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
			}
			if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
				query = query + "AND AO.AGENCY_ID  =? ";
				paList.add(portalModel.getAgencyCode());
			}
			if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
				// DATE() on the transaction time compares whole days, so the value must be a plain
				// date text in the database's date format.
				query = query + "AND DATE(T.CREATION_TIME) = ? ";
				paList.add(portalModel.getTransactionDate());
			}
			
			
		//hotel
		}else if(portalModel.getProductType() != null && portalModel.getProductType() == 1) {
			// The hotel count has no supplier join, so it does not depend on supplier credentials.
			query = "SELECT COUNT(distinct T.ID) from "
					+ "TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = HB.ORDER_ID "
					+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND T.CREATED_BY = U.USER_ID  ";
			if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
					&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
				query = query + "AND HB.CREATION_TIME BETWEEN ? "
					+ "AND ?  ";
				paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
				paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
			}
			
			if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
				// For hotels the invoice number is matched against the supplier confirmation
				// number, not the transaction id.
				query = query + "AND HB.SUPP_CONFIRMATION_NO =? ";
				paList.add(portalModel.getInvoiceNumber());
			}
			if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
				query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
						+ "like LOWER(?) ";
				paList.add(portalModel.getCustomerName() + "%");
			}
			if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
				query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				paList.add(portalModel.getAgentName());
			}
			
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
				// The reference filter uses the hotel booking's own reference column.
				query = query + "AND HB.BOOKING_REF_NO =? ";
				paList.add(portalModel.getT3ReferenceNumber());
			}
			if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
				// In this branch the product type is 1, so the text gains AND AO.ORDER_TYPE =1.
				query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
			}
			if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
				query = query + "AND AO.AGENCY_ID  =? ";
				paList.add(portalModel.getAgencyCode());
			}
			if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
				query = query + "AND DATE(T.CREATION_TIME) = ? ";
				paList.add(portalModel.getTransactionDate());
			}
		
		//tt-insurance	
		}else if(portalModel.getProductType() != null && portalModel.getProductType() == 3) {
			// The insurance sale count reaches the supplier through the insurance invoice's
			// BOOKING_PCC_ID, and the user through the insurance booking's CREATED_BY rather than
			// the transaction's.
			query = "SELECT COUNT(distinct T.ID) from "
					+ "TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, "
					+ "TT_TS_INSURANCE_INVOICE II , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = IB.ORDER_ID "
					+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID "
					+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  "
					+ "AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  "
					+ " ";
			if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
					&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
				query = query + "AND IB.CREATION_TIME BETWEEN ? "
					+ "AND ?  ";
				paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
				paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
			}
			
			if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
				query = query + "AND T.TRANSACTION_ID =? ";
				paList.add(portalModel.getInvoiceNumber());
			}
			if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
				query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
						+ "like LOWER(?) ";
				paList.add(portalModel.getCustomerName() + "%");
			}
			if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
				query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				paList.add(portalModel.getAgentName());
			}
			
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
				// Filters on the insurance booking reference, IN_BOOKING_REF_NO.
				query = query + "AND IB.IN_BOOKING_REF_NO =? ";
				paList.add(portalModel.getT3ReferenceNumber());
			}
			if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
				query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
			}
			if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
				query = query + "AND AO.AGENCY_ID  =? ";
				paList.add(portalModel.getAgencyCode());
			}
			if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
				query = query + "AND DATE(T.CREATION_TIME) = ? ";
				paList.add(portalModel.getTransactionDate());
			}
		//insurance together with its flight booking
		}else if(portalModel.getProductType() != null && portalModel.getProductType() == 11) {
			// Type 11 counts references rather than transactions. The inner UNION of an insurance
			// half and a flight half yields rRef values, and UNION drops duplicate rows. COUNT
			// over derived table AAA then counts each reference once. The closing ") AAA" is
			// appended after the branch below.
			query = "SELECT COUNT(AAA.rRef) as tRef FROM ( ";
			// A reference containing I3IN is matched directly in the insurance half. The flight
			// half receives the flight reference of the same order through nested subqueries.
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber()) && portalModel.getT3ReferenceNumber().contains("I3IN") ) {
				// The insurance half returns IN_BOOKING_REF_NO as rRef. Its filters add values to
				// paList before the flight half's filters, matching the placeholder order in the
				// final text.
				query = query+" SELECT IB.IN_BOOKING_REF_NO as rRef  "
						+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, "
						+ "TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
						+ "TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = IB.ORDER_ID  "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
						+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  "
						+ "AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND IB.CREATION_TIME BETWEEN ? "
						+ "AND ?  ";
					paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
					paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID =? ";
					paList.add(portalModel.getInvoiceNumber());
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER(?) ";
					paList.add(portalModel.getCustomerName() + "%");
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(portalModel.getAgentName());
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					query = query + "AND IB.IN_BOOKING_REF_NO =? ";
					paList.add(portalModel.getT3ReferenceNumber());
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					// In this branch the product type is 11, so each half gets AND AO.ORDER_TYPE
					// =11.
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  =? ";
					paList.add(portalModel.getAgencyCode());
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = ? ";
					paList.add(portalModel.getTransactionDate());
				}
				// The flight half starts with "union", so the text before it must end cleanly
				// after the insurance filters. Each filter string ends with a space for that
				// reason.
				query = query+"union SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T,  "
						+ "TT_TS_FLIGHT_BOOK FB,  "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC,  "
						+ "TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  "
						+ "AND FB.CREATED_BY = U.USER_ID "
						+ "and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
						+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND FB.CREATION_TIME BETWEEN ? "
						+ "AND ?  ";
					paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
					paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID =? ";
					paList.add(portalModel.getInvoiceNumber());
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER(?) ";
					paList.add(portalModel.getCustomerName() + "%");
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(portalModel.getAgentName());
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					// The reference is bound inside two nested subqueries: the insurance booking's
					// order, then that order's flight booking. Each "=" needs its subquery to
					// return at most one row; an order with two flight bookings makes MySQL raise
					// a more-than-one-row error.
					query = query + "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO  "
							+ "from TT_TS_FLIGHT_BOOK SUBFB "
							+ "where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID from TT_TS_INSURANCE_BOOKING SUBIB "
							+ "where SUBIB.IN_BOOKING_REF_NO  =?)) ";
					paList.add(portalModel.getT3ReferenceNumber());
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  =? ";
					paList.add(portalModel.getAgencyCode());
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = ? ";
					paList.add(portalModel.getTransactionDate());
				}
					
			}else if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber()) && portalModel.getT3ReferenceNumber().contains("T3BR") ) {
				query = query+"SELECT  IB.IN_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, "
						+ "TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
						+ "TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = IB.ORDER_ID  "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
						+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  "
						+ "AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND IB.CREATION_TIME BETWEEN ? "
						+ "AND ?  ";
					paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
					paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID =? ";
					paList.add(portalModel.getInvoiceNumber());
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER(?) ";
					paList.add(portalModel.getCustomerName() + "%");
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(portalModel.getAgentName());
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					// Insurance booking of the order that owns the given flight reference. The
					// same one-row-per-subquery rule applies to both inner selects.
					query = query + "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO  "
							+ "from TT_TS_INSURANCE_BOOKING SUBIB  "
							+ "where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID from   "
							+ "TT_TS_FLIGHT_BOOK SUBFB where SUBFB.FB_BOOKING_REF_NO  =?)) ";
					paList.add(portalModel.getT3ReferenceNumber());
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  =? ";
					paList.add(portalModel.getAgencyCode());
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = ? ";
					paList.add(portalModel.getTransactionDate());
				}
				// The flight half of the T3BR case binds the reference directly against
				// FB_BOOKING_REF_NO.
				query = query+"union "
						+ "SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T,  "
						+ "TT_TS_FLIGHT_BOOK FB,  "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC,  "
						+ "TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  "
						+ "AND FB.CREATED_BY = U.USER_ID "
						+ "and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
						+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND FB.CREATION_TIME BETWEEN ? "
						+ "AND ?  ";
					paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
					paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID =? ";
					paList.add(portalModel.getInvoiceNumber());
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER(?) ";
					paList.add(portalModel.getCustomerName() + "%");
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(portalModel.getAgentName());
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					query = query + "AND FB.FB_BOOKING_REF_NO =? ";
					paList.add(portalModel.getT3ReferenceNumber());
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  =? ";
					paList.add(portalModel.getAgencyCode());
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = ? ";
					paList.add(portalModel.getTransactionDate());
				}
					
			}else {
				// With no reference, or one containing neither marker, both halves run without a
				// reference filter. This insurance half already states ORDER_TYPE =11 in its base,
				// and the product-type clause below repeats the same condition.
				query = query+"SELECT  IB.IN_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, "
						+ "TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
						+ "TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = IB.ORDER_ID  "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
						+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  "
						+ "AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   "
						+ "AND AO.ORDER_TYPE  =11 "
						+ " ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND IB.CREATION_TIME BETWEEN ? "
						+ "AND ?  ";
					paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
					paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID =? ";
					paList.add(portalModel.getInvoiceNumber());
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER(?) ";
					paList.add(portalModel.getCustomerName() + "%");
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(portalModel.getAgentName());
				}
				
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  =? ";
					paList.add(portalModel.getAgencyCode());
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = ? ";
					paList.add(portalModel.getTransactionDate());
				}
				// The flight half of the unfiltered case. The invoice and agency filters bind
				// their values again, so each appears once per half in paList.
				query = query+"union SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T,  "
						+ "TT_TS_FLIGHT_BOOK FB,  "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC,  "
						+ "TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  "
						+ "AND FB.CREATED_BY = U.USER_ID "
						+ "and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
						+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND FB.CREATION_TIME BETWEEN ? "
						+ "AND ?  ";
					paList.add(portalModel.getInvoiceFromDate() + " 00:00:00");
					paList.add(portalModel.getInvoiceToDate() + " 23:59:59");
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID =? ";
					paList.add(portalModel.getInvoiceNumber());
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER(?) ";
					paList.add(portalModel.getCustomerName() + "%");
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(portalModel.getAgentName());
				}
				
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  =? ";
					paList.add(portalModel.getAgencyCode());
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = ? ";
					paList.add(portalModel.getTransactionDate());
				}
				
			}
			// MySQL requires an alias on a derived table, so the closing parenthesis carries AAA,
			// which the outer COUNT refers to.
			query = query+" ) AAA ";
			
		}
		
		
		// Logs the query text only. The bound values live in paList and are not part of the logged
		// string.
		TTPortalLog.info(120, "Sale Report>>>>"+query);
		return fetchSQLCount(query, paList);
	}

	/**
	 * Counts the bookings matching the report search. The count query is chosen by
	 * product type and filter clauses are added from the report bean.
	 * @param report
	 * @return Long
	 */	

	@Override
	public Long getReportBookingResultSearchCount(ReportBean report) throws Exception {
		// Stays empty when the product type is null or not 0, 1, 3 or 11; fetchSQLCount then
		// receives the empty text.
		String query = "";
		List<Object> paList = null;
		paList = new ArrayList<>();
		if (report.getProductType() != null && report.getProductType().intValue() == 0) {
			// The flight booking count joins segments, passengers and pax-segment rows, each
			// multiplying rows per transaction. COUNT(distinct T.ID) keeps one count per
			// transaction. The user is matched on the transaction's CREATED_BY.
			query = "SELECT COUNT(distinct T.ID) "
					+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
					+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
					+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U, TT_TS_FB_PASSENGER_DETAIL FBPD, TT_TS_FB_PAX_SEG_BOOK_DETAIL FBSBD "
					+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
					+ "T.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
					+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO and " +
					"FB.FB_BOOKING_REF_NO =FBPD.FB_BOOKING_REF_NO and " +
					"FB.FB_BOOKING_REF_NO =FBSBD.FB_BOOKING_REF_NO  ";
			// The range applies only when both dates are filled, running from 00:00:00 on the
			// first day to 23:59:59 on the last.
			if ((report.getInvoiceFromDate() != null && !"".equals(report
					.getInvoiceFromDate())) && (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
				query +="AND FB.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
				query += "AND T.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getTicketNumber() != null&& !"".equals(report.getTicketNumber())) {
				// Ticket numbers are matched on the pax-segment rows, so a transaction counts when
				// any passenger segment carries the ticket.
				query += "AND FBSBD.TICKET_NO =? ";
				paList.add(report.getTicketNumber());
			}
			if (report.getFrequentFlyers() != null&& !"".equals(report.getFrequentFlyers())) {
				// The frequent flyer number is wrapped in %…%, so any containing value matches.
				query += "AND FBSBD.FREQUENT_FLYER_NO like ? ";
				paList.add("%" + report.getFrequentFlyers() + "%");
			}
			if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
				// For flights, passenger name means a case-insensitive exact match on any
				// passenger's first name.
				query += "AND LOWER(FBPD.FIRST_NAME) =LOWER(?) ";
				paList.add(report.getPassangerName());
			}
			if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
				query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				paList.add(report.getEmailId());
			}
			if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
				query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				paList.add(report.getMobileNumber());
			}
			if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
				// The client type Integer is written into the text; -1 means no client-type
				// filter.
				query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
			}
			if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
				query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				paList.add(report.getAgentName());
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND FB.FB_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			if (report.getProductType() != null && report.getProductType().intValue() != -1) {
				query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
			} 
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND AO.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			} 
			if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
				// Both the start date and the transaction date are compared with the segment
				// travel date. When both are filled, a transaction counts only if some segment
				// travels on each given day.
				query += "AND DATE(FS.TRAVEL_DATE) =? ";
				paList.add(report.getStartFromDate());
			} 
			if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
				query += "AND DATE(FS.TRAVEL_DATE) = ? ";
				paList.add(report.getTransactionDate());
			}
			if (report.getAirlinePnr() != null	&& !"".equals(report.getAirlinePnr())) {
				query += "AND FS.AIRLINE_PNR =? ";
				paList.add(report.getAirlinePnr());
			}
			if (report.getAirlineCode() != null	&& !"0".equals(report.getAirlineCode())) {
				// An airline code of "0" means no filter. Any other non-null code, including an
				// empty string, is compared with the plating carrier.
				query += "AND FS.PLATING_CARRIER =? ";
				paList.add(report.getAirlineCode());
			}
			if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
				// The booking status is written into the text as a number; -1 skips it.
				query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
			}
		}
		else if (report.getProductType() != null && report.getProductType().intValue() == 1) {
			// The hotel booking count joins only transaction, hotel booking, order, customer and
			// user, so DISTINCT mostly guards against several customer rows per order.
			query = "SELECT COUNT(distinct T.ID) "
					+ "from TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = HB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
					+ "T.CREATED_BY = U.USER_ID  ";
			if ((report.getInvoiceFromDate() != null && !"".equals(report
					.getInvoiceFromDate())) && (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
				query +="AND HB.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
				query += "AND T.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
				query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				paList.add(report.getEmailId());
			}
			if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
				query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				paList.add(report.getMobileNumber());
			}
			if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
				query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
			}
			if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
				query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				paList.add(report.getAgentName());
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND HB.BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			if (report.getProductType() != null && report.getProductType().intValue() != -1) {
				query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
			} 
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND AO.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			}
			if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
				// For hotels, passenger name is matched case-insensitively against the whole lead
				// passenger name.
				query += "AND LOWER(HB.LEAD_PASSENGER_NAME) =LOWER(?) ";
				paList.add(report.getPassangerName());
			}
			if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
				// For hotels, the start date filters the check-in day and the transaction date
				// filters the check-out day.
				query += "AND DATE(HB.CHECK_IN_DATE) =? ";
				paList.add(report.getStartFromDate());
			} 
			if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
				query += "AND DATE(HB.CHECK_OUT_DATE) = ? ";
				paList.add(report.getTransactionDate());
			} 
			if (report.getVoucherNumber() != null && !"".equals(report.getVoucherNumber())) {
				// The voucher number is matched against the supplier confirmation number.
				query += "AND HB.SUPP_CONFIRMATION_NO =? ";
				paList.add(report.getVoucherNumber());
			} 
			if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
				query += "AND HB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
			}		
		}
		else if (report.getProductType() != null && report.getProductType()
				.intValue() == 3) {
			// The insurance booking count has no supplier join and counts distinct transactions
			// linked through the insurance invoice.
			query = "SELECT COUNT(distinct T.ID) "
					+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = IB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
					+ "IB.CREATED_BY = U.USER_ID and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO   ";
			if ((report.getInvoiceFromDate() != null && !"".equals(report
					.getInvoiceFromDate())) && (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
				query +="AND IB.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
				query += "AND T.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
				query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				paList.add(report.getEmailId());
			}
			if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
				query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				paList.add(report.getMobileNumber());
			}
			if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
				query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
			}
			if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
				query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				paList.add(report.getAgentName());
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND IB.IN_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			if (report.getProductType() != null && report.getProductType().intValue() != -1) {
				query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
			} 
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND AO.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			} 
			if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
				// For insurance, passenger name is compared with the order customer's first name,
				// since no insured-person table is joined.
				query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
				paList.add(report.getPassangerName());
			}
			if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
				// The start and transaction dates filter the policy start day and end day
				// respectively.
				query += "AND DATE(IB.START_DATE) =? ";
				paList.add(report.getStartFromDate());
			} 
			if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
				query += "AND DATE(IB.END_DATE) = ? ";
				paList.add(report.getTransactionDate());
			}
			if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
				query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
			}
		}else if (report.getProductType() != null && report.getProductType()
					.intValue() == 11) {
			// As in the sale count, type 11 counts distinct references across a UNION of an
			// insurance half and a flight half, wrapped in derived table AAA.
			query = "SELECT COUNT(AAA.rRef) as tRef FROM ( ";

			// An I3IN reference filters the insurance half directly. The flight half is tied to it
			// by order through nested subqueries.
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber()) && report.getT3ReferenceNumber().contains("I3IN")) {
				query += " SELECT IB.IN_BOOKING_REF_NO as rRef  " +
						"from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  " +
						" TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U " +
						"where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  " +
						"and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO     " ;
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND IB.CREATION_TIME BETWEEN ? AND ?  ";
					paList.add(report.getInvoiceFromDate() + " 00:00:00");
					paList.add(report.getInvoiceToDate() + " 23:59:59");
				}
				if (report.getInvoiceNumber() != null	&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID =? ";
					paList.add(report.getInvoiceNumber());
				}
				if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
					paList.add(report.getCustomerName() + "%");
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
					paList.add(report.getEmailId());
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
					paList.add(report.getMobileNumber());
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getAgentName());
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND IB.IN_BOOKING_REF_NO =? ";
					paList.add(report.getT3ReferenceNumber());
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  =? ";
					paList.add(report.getAgencyCode());
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getPassangerName());
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(IB.START_DATE) =? ";
					paList.add(report.getStartFromDate());
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(IB.END_DATE) = ? ";
					paList.add(report.getTransactionDate());
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
				// The flight half joins segments, so its date filters below test travel dates.
				// UNION keeps one rRef per reference however many segments join.
				query += "union SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
						+ "FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
						+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND FB.CREATION_TIME BETWEEN ? AND ?  ";
					paList.add(report.getInvoiceFromDate() + " 00:00:00");
					paList.add(report.getInvoiceToDate() + " 23:59:59");
				}
				if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID =? ";
					paList.add(report.getInvoiceNumber());
				}
				if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
					paList.add(report.getCustomerName() + "%");
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
					paList.add(report.getEmailId());
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
					paList.add(report.getMobileNumber());
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getAgentName());
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					// Binds the insurance reference to find its order and then that order's flight
					// reference. Both subqueries must return a single row for the comparison to
					// run.
					query += "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO "
							+" from TT_TS_FLIGHT_BOOK SUBFB where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID"
							+" from TT_TS_INSURANCE_BOOKING SUBIB where SUBIB.IN_BOOKING_REF_NO  =?)) ";
					paList.add(report.getT3ReferenceNumber());
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  =? ";
					paList.add(report.getAgencyCode());
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getPassangerName());
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) =? ";
					paList.add(report.getStartFromDate());
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) = ? ";
					paList.add(report.getTransactionDate());
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
			}else if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber()) && report.getT3ReferenceNumber().contains("T3BR")) {
				// For a T3BR reference, the insurance half finds the insurance booking of the
				// order owning that flight reference, and the flight half matches it directly.
				query += "SELECT  IB.IN_BOOKING_REF_NO as rRef "
						+"from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , " +
						" TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U " +
						"where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  " +
						"and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  " ;
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND IB.CREATION_TIME BETWEEN ? AND ?  ";
					paList.add(report.getInvoiceFromDate() + " 00:00:00");
					paList.add(report.getInvoiceToDate() + " 23:59:59");
				}
				if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID =? ";
					paList.add(report.getInvoiceNumber());
				}
				if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
					paList.add(report.getCustomerName() + "%");
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
					paList.add(report.getEmailId());
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
					paList.add(report.getMobileNumber());
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getAgentName());
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					// Subquery chain from flight reference to order to insurance reference. More
					// than one insurance booking on the order makes the "=" comparison fail.
					query += "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO " 
						+" from TT_TS_INSURANCE_BOOKING SUBIB  where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID"
						+" from   TT_TS_FLIGHT_BOOK SUBFB where SUBFB.FB_BOOKING_REF_NO  =?)) ";
					paList.add(report.getT3ReferenceNumber());
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  =? ";
					paList.add(report.getAgencyCode());
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getPassangerName());
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(IB.START_DATE) =? ";
					paList.add(report.getStartFromDate());
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(IB.END_DATE) = ? ";
					paList.add(report.getTransactionDate());
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
				// The flight half of the T3BR case, with the reference bound straight to
				// FB_BOOKING_REF_NO further down.
				query += "union SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
						+ "FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
						+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND FB.CREATION_TIME BETWEEN ? AND ?  ";
					paList.add(report.getInvoiceFromDate() + " 00:00:00");
					paList.add(report.getInvoiceToDate() + " 23:59:59");
				}
				if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID =? ";
					paList.add(report.getInvoiceNumber());
				}
				if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
					paList.add(report.getCustomerName() + "%");
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
					paList.add(report.getEmailId());
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
					paList.add(report.getMobileNumber());
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getAgentName());
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND FB.FB_BOOKING_REF_NO =? ";
					paList.add(report.getT3ReferenceNumber());
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  =? ";
					paList.add(report.getAgencyCode());
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
					paList.add(report.getPassangerName());
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) =? ";
					paList.add(report.getStartFromDate());
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) = ? ";
					paList.add(report.getTransactionDate());
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
			} else {
					// With no marker in the reference, neither half filters on a reference. Both
					// halves still receive every other filled filter, each binding its own copy of
					// the values.
					query += "SELECT  IB.IN_BOOKING_REF_NO as rRef " +
							"from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  " +
							" TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U " +
							"where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID " +
							" and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO    ";
					if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
							&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
						query +="AND IB.CREATION_TIME BETWEEN ? AND ?  ";
						paList.add(report.getInvoiceFromDate() + " 00:00:00");
						paList.add(report.getInvoiceToDate() + " 23:59:59");
					}
					if (report.getInvoiceNumber() != null	&& !"".equals(report.getInvoiceNumber())) {
						query += "AND T.TRANSACTION_ID =? ";
						paList.add(report.getInvoiceNumber());
					}
					if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
						query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
						paList.add(report.getCustomerName() + "%");
					}
					if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
						query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
						paList.add(report.getEmailId());
					}
					if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
						query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
						paList.add(report.getMobileNumber());
					}
					if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
						query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
					}
					if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
						query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
						paList.add(report.getAgentName());
					}
					
					if (report.getProductType() != null && report.getProductType().intValue() != -1) {
						query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
					} 
					if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
						query += "AND AO.AGENCY_ID  =? ";
						paList.add(report.getAgencyCode());
					} 
					if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
						query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
						paList.add(report.getPassangerName());
					}
					if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
						query += "AND DATE(IB.START_DATE) =? ";
						paList.add(report.getStartFromDate());
					} 
					if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
						query += "AND DATE(IB.END_DATE) = ? ";
						paList.add(report.getTransactionDate());
					}
					if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
						query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
					}
					// The unfiltered flight half, with the same filter set as the insurance half
					// except that its dates test segment travel days.
					query += "union SELECT  FB.FB_BOOKING_REF_NO as rRef "
							+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
							+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
							+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
							+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
							+ "FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
							+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
					if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
							&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
						query +="AND FB.CREATION_TIME BETWEEN ? AND ?  ";
						paList.add(report.getInvoiceFromDate() + " 00:00:00");
						paList.add(report.getInvoiceToDate() + " 23:59:59");
					}
					if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
						query += "AND T.TRANSACTION_ID =? ";
						paList.add(report.getInvoiceNumber());
					}
					if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
						query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
						paList.add(report.getCustomerName() + "%");
					}
					if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
						query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
						paList.add(report.getEmailId());
					}
					if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
						query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
						paList.add(report.getMobileNumber());
					}
					if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
						query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
					}
					if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
						query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
						paList.add(report.getAgentName());
					}
					if (report.getProductType() != null && report.getProductType().intValue() != -1) {
						query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
					} 
					if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
						query += "AND AO.AGENCY_ID  =? ";
						paList.add(report.getAgencyCode());
					} 
					if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
						query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
						paList.add(report.getPassangerName());
					}
					if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
						query += "AND DATE(FS.TRAVEL_DATE) =? ";
						paList.add(report.getStartFromDate());
					} 
					if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
						query += "AND DATE(FS.TRAVEL_DATE) = ? ";
						paList.add(report.getTransactionDate());
					}
					if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
						query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
					}
			}
			// Closes the derived table with the alias that the outer COUNT names.
			query += " ) AAA ";
		}
		TTPortalLog.info(120, "Booking Report>>>>" + query);
		return fetchSQLCount(query, paList);
	}

	/**
	 * Builds the SQL text for the booking report search, choosing the query by product type
	 * and adding filters from the report criteria, then runs it with or without pagination.
	 */
	@Override
	public List<Object> getReportBookingReportSearchResultSql(String agencyId,ReportBean reportBean) throws Exception {

		// Stays empty for a null or unlisted product type, in which case the empty text is run
		// unpaged or paged as below.
		String query  = "";
		
		List<Object> paList = null;
		paList = new ArrayList<Object>();

		
		if(reportBean.getProductType() != null && reportBean.getProductType() == 0) { //Flight
			
			// Every product query returns the same thirteen aliased columns: id, ref, invoice,
			// cNAME, cDate, pType, coType, cType, sDate, tCust, uName, bStatus and oId. The type
			// 11 unions rely on that shape. coType is the corporate name when the customer's
			// CORPORATE_ID is above 0, else ''. sDate is the travel day of segment number 1.
			query = "SELECT T.ID as id, FB.FB_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end ) as coType, AC.CUSTOMER_TYPE as cType , (select DATE(SUBFS.TRAVEL_DATE) from TT_TS_FB_SEGMENT_DETAIL SUBFS where SUBFS.FB_BOOKING_REF_NO =FB.FB_BOOKING_REF_NO AND SUBFS.SEGMENT_NO =1) as sDate, FB.NO_OF_PASSENGER as tCust, U.FIRST_NAME as uName, FB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U, TT_TS_FB_PASSENGER_DETAIL FBPD,TT_TS_FB_PAX_SEG_BOOK_DETAIL FBSBD where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FBPD.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FBSBD.FB_BOOKING_REF_NO  ";

			
			//Invoice Date
			
			if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
			{
				String fromDate = reportBean.getInvoiceFromDate();
				String toDate = reportBean.getInvoiceToDate();
			 
			  // Bounds are whole days: " 00:00:00" is added to the from date and " 23:59:59" to
			  // the to date before binding.
			  query += "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
			  paList.add(fromDate+" 00:00:00");
			  paList.add(toDate+" 23:59:59");
			 
			}
			
			//Invoice Number
			if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
			{
			  query += "AND T.TRANSACTION_ID =? ";
			  paList.add(reportBean.getInvoiceNumber());
			} 		
			
			//Ticket Number
			if(reportBean.getTicketNumber()!= null  && !"".equals(reportBean.getTicketNumber()))
			{
			  // Ticket and frequent flyer filters test the pax-segment rows joined through FBSBD.
			  query += "AND FBSBD.TICKET_NO =? ";
			  paList.add(reportBean.getTicketNumber());
			} 	
			
			//Frequent Flyer's
			if(reportBean.getFrequentFlyers()!= null  && !"".equals(reportBean.getFrequentFlyers()))
			{
			  query += "AND FBSBD.FREQUENT_FLYER_NO like ? ";
			  // Containment match: the frequent flyer text is wrapped in % on both sides.
			  paList.add("%"+reportBean.getFrequentFlyers()+"%");
			} 	
			
			//Passanger Name(First name)
			if(reportBean.getPassangerName()!= null  && !"".equals(reportBean.getPassangerName()))
			{
			  query += "AND LOWER(FBPD.FIRST_NAME) =LOWER(?) ";
			  paList.add(reportBean.getPassangerName());
			} 
			
			//Customer Name(First + last)
			if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
			{
			  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
			  paList.add(reportBean.getCustomerName()+"%");
			} 

			//Email Id
			if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
			{
			  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
			  paList.add(reportBean.getEmailId());
			} 	
			
			//Mobile Number
			if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
			{
			  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
			  paList.add(reportBean.getMobileNumber());
			} 
			
			//Type of Client
			if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
			{
			  // Client type is written into the text as a number; -1 disables it.
			  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
			} 
			
			//Agent Name
			if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
			{
			  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
			  paList.add(reportBean.getAgentName());
			} 	
			
			//T3 Reference Number
			if(reportBean.getT3ReferenceNumber()!= null  && !"".equals(reportBean.getT3ReferenceNumber()))
			{
			  query += "AND FB.FB_BOOKING_REF_NO =? ";
			  paList.add(reportBean.getT3ReferenceNumber());
			} 	
			
			//Product Type
			if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
			{
			  // Inside the flight branch this always reads AND AO.ORDER_TYPE =0.
			  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
			} 	
			
			//Agency Code
			if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
			{
			  query += "AND AO.AGENCY_ID  =? ";
			  paList.add(reportBean.getAgencyCode());
			} 	
			
			//Start Date
			if(reportBean.getStartFromDate() != null  && !"".equals(reportBean.getStartFromDate()))
			{
			  query += "AND DATE(FS.TRAVEL_DATE) =? ";
			  // Start date and transaction date both test the segment travel day, as in the count
			  // query, so the two counts agree.
			  paList.add(reportBean.getStartFromDate());
			} 	
							
			
			//Transaction Date
			if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
			{
			  query += "AND DATE(FS.TRAVEL_DATE) = ? ";
			  paList.add(reportBean.getTransactionDate());
			} 	
			
			//Airline PNR
			if(reportBean.getAirlinePnr() != null  && !"".equals(reportBean.getAirlinePnr()))
			{
			  query += "AND FS.AIRLINE_PNR =? ";
			  paList.add(reportBean.getAirlinePnr());
			} 		
			
			//Airline Code
			if(reportBean.getAirlineCode() != null  && !"0".equals(reportBean.getAirlineCode()))
			{
			  query += "AND FS.PLATING_CARRIER =? ";
			  // A code of "0" means all airlines; other values are compared with the plating
			  // carrier.
			  paList.add(reportBean.getAirlineCode());
			} 
			
			//Booking Status
			if(reportBean.getBookingStatus() != null  && reportBean.getBookingStatus() != -1)
			{
			  // Status -1 means any status; other values are written into the text as numbers.
			  query += "AND FB.BOOKING_STATUS ="+reportBean.getBookingStatus()+" ";
			} 		
			
			// Grouping by transaction id collapses the segment, passenger and pax-segment rows
			// into one row per transaction, matching the COUNT(distinct T.ID) of the count method.
			query += " GROUP BY T.ID  ";
		}else if(reportBean.getProductType() != null && reportBean.getProductType() == 1) { //Hotel
			
			// The hotel row uses the check-in day as sDate and TOTAL_GUEST as tCust, and matches
			// the user on the transaction's CREATED_BY.
			query = "SELECT T.ID as id, HB.BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(HB.CREATION_TIME) cDate,  T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end )  as coType, AC.CUSTOMER_TYPE as cType , DATE(HB.CHECK_IN_DATE) as sDate, HB.TOTAL_GUEST as tCust, U.FIRST_NAME as uName, HB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = HB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND T.CREATED_BY = U.USER_ID  ";
			
			
            //Invoice Date
			
			if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
			{
				String fromDate = reportBean.getInvoiceFromDate();
				String toDate = reportBean.getInvoiceToDate();
			 
			  query += "AND HB.CREATION_TIME BETWEEN ? AND ?  ";
			  paList.add(fromDate+" 00:00:00");
			  paList.add(toDate+" 23:59:59");
			 
			}
			
			//Invoice Number
			if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
			{
			  query += "AND T.TRANSACTION_ID =? ";
			  paList.add(reportBean.getInvoiceNumber());
			} 
			
			//Customer Name(First + last)
			if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
			{
			  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
			  paList.add(reportBean.getCustomerName()+"%");
			} 

			//Email Id
			if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
			{
			  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
			  paList.add(reportBean.getEmailId());
			} 	
			
			//Mobile Number
			if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
			{
			  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
			  paList.add(reportBean.getMobileNumber());
			} 
			
			//Type of Client
			
			if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
			{
			  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
			}
			
			//Agent Name
			if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
			{
			  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
			  paList.add(reportBean.getAgentName());
			} 	
			
			//T3 Reference Number
			if(reportBean.getT3ReferenceNumber()!= null  && !"".equals(reportBean.getT3ReferenceNumber()))
			{
			  query += "AND HB.BOOKING_REF_NO =? ";
			  paList.add(reportBean.getT3ReferenceNumber());
			}
			
			//Product Type
			if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
			{
			  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
			} 	
			
			//Agency Code
			if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
			{
			  query += "AND AO.AGENCY_ID  =? ";
			  paList.add(reportBean.getAgencyCode());
			} 
			
		    //Passanger Name(lead passenger)
			if(reportBean.getPassangerName()!= null  && !"".equals(reportBean.getPassangerName()))
			{
			  query += "AND LOWER(HB.LEAD_PASSENGER_NAME) =LOWER(?) ";
			  // Matched case-insensitively against the hotel's lead passenger name.
			  paList.add(reportBean.getPassangerName());
			}
			
			//Start Date
			if(reportBean.getStartFromDate() != null  && !"".equals(reportBean.getStartFromDate()))
			{
			  query += "AND DATE(HB.CHECK_IN_DATE) =? ";
			  // The start date tests the check-in day and the transaction date tests the check-out
			  // day.
			  paList.add(reportBean.getStartFromDate());
			} 	
							
			
			//End Date
			if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
			{
			  query += "AND DATE(HB.CHECK_OUT_DATE) = ? ";
			  paList.add(reportBean.getTransactionDate());
			} 
			
			//Voucher Number
						if(reportBean.getVoucherNumber() != null  && !"".equals(reportBean.getVoucherNumber()))
						{
						  query += "AND HB.SUPP_CONFIRMATION_NO =? ";
						  // The voucher number is compared with the supplier confirmation number.
						  paList.add(reportBean.getVoucherNumber());
						} 
			
			//Booking Status
			if(reportBean.getBookingStatus() != null  && reportBean.getBookingStatus() != -1)
			{
			  query += "AND HB.BOOKING_STATUS ="+reportBean.getBookingStatus()+" ";
			} 		
			
			// One row per transaction.
			query += " GROUP BY T.ID ";
				
		}else if(reportBean.getProductType() != null && reportBean.getProductType() == 3) { //Insurance
			
			// The insurance row uses the policy START_DATE as sDate and TOTAL_INSURED as tCust.
			// The user comes from the insurance booking's CREATED_BY.
			query = "SELECT T.ID as id, IB.IN_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(IB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end )  as coType, AC.CUSTOMER_TYPE as cType , DATE(IB.START_DATE) as sDate, IB.TOTAL_INSURED as tCust, U.FIRST_NAME as uName, IB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = IB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO   ";
            
            //Invoice Date
			
			if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
			{
				String fromDate = reportBean.getInvoiceFromDate();
				String toDate = reportBean.getInvoiceToDate();
			 
			  query += "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
			  paList.add(fromDate+" 00:00:00");
			  paList.add(toDate+" 23:59:59");
			 
			}
			
			//Invoice Number
			if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
			{
			  query += "AND T.TRANSACTION_ID =? ";
			  paList.add(reportBean.getInvoiceNumber());
			} 
			
			//Customer Name(First + last)
			if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
			{
			  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
			  paList.add(reportBean.getCustomerName()+"%");
			} 

			//Email Id
			if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
			{
			  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
			  paList.add(reportBean.getEmailId());
			} 	
			
			//Mobile Number
			if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
			{
			  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
			  paList.add(reportBean.getMobileNumber());
			} 
			
		//Type of Client
			
			if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
			{
			  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
			}
			
			//Agent Name
			if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
			{
			  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
			  paList.add(reportBean.getAgentName());
			} 	
			
			//T3 Reference Number
			if(reportBean.getT3ReferenceNumber()!= null  && !"".equals(reportBean.getT3ReferenceNumber()))
			{
			  query += "AND IB.IN_BOOKING_REF_NO =? ";
			  paList.add(reportBean.getT3ReferenceNumber());
			}
			
			//Product Type
			if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
			{
			  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
			} 	
			
			//Agency Code
			if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
			{
			  query += "AND AO.AGENCY_ID  =? ";
			  paList.add(reportBean.getAgencyCode());
			} 
			
			//Passanger Name(customer first name)
			if(reportBean.getPassangerName()!= null  && !"".equals(reportBean.getPassangerName()))
			{
			  query += "AND LOWER(AC.FIRST_NAME) =LOWER(?) ";
			  // For insurance, passenger name tests the order customer's first name.
			  paList.add(reportBean.getPassangerName());
			}
			
			//Start Date
			if(reportBean.getStartFromDate() != null  && !"".equals(reportBean.getStartFromDate()))
			{
			  query += "AND DATE(IB.START_DATE) =? ";
			  paList.add(reportBean.getStartFromDate());
			} 	
							
			
			//End Date
			if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
			{
			  query += "AND DATE(IB.END_DATE) = ? ";
			  paList.add(reportBean.getTransactionDate());
			} 
		
			//Booking Status
			if(reportBean.getBookingStatus() != null  && reportBean.getBookingStatus() != -1)
			{
			  query += "AND IB.BOOKING_STATUS ="+reportBean.getBookingStatus()+" ";
			} 		
			
			// Grouping by transaction id gives one row per transaction even when the invoice join
			// repeats it.
			query += " GROUP BY T.ID  ";
			
		}else if(reportBean.getProductType() != null && reportBean.getProductType() == 11) { //Insurance/Flights
			
			
			// Type 11 builds a UNION of an insurance select and a flight select with the same
			// thirteen columns. An I3IN reference selects the first shape, T3BR the second, and
			// anything else an unfiltered union.
			if(reportBean.getT3ReferenceNumber() != null && !"".equals(reportBean.getT3ReferenceNumber()) && reportBean.getT3ReferenceNumber().contains("I3IN")) {
			
				// Insurance half for an I3IN reference. Its filters are bound before those of the
				// flight half, matching the order of the placeholders in the final text.
				query = "SELECT T.ID as id, IB.IN_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(IB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end )  as coType, AC.CUSTOMER_TYPE as cType , DATE(IB.START_DATE) as sDate, IB.TOTAL_INSURED as tCust, U.FIRST_NAME as uName, IB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,   TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  ";
				
				//Invoice Date
				if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
				{
					String fromDate = reportBean.getInvoiceFromDate();
					String toDate = reportBean.getInvoiceToDate();
				 
				  query += "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
				  paList.add(fromDate+" 00:00:00");
				  paList.add(toDate+" 23:59:59");
				 
				}
				
				//Invoice Number
				if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
				{
				  query += "AND T.TRANSACTION_ID =? ";
				  paList.add(reportBean.getInvoiceNumber());
				} 
				
				//Customer Name(First + last)
				if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
				{
				  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				  paList.add(reportBean.getCustomerName()+"%");
				}
	
				//Email Id
				if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
				{
				  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				  paList.add(reportBean.getEmailId());
				} 	
				
				//Mobile Number
				if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
				{
				  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				  paList.add(reportBean.getMobileNumber());
				} 
				
			   //Type of Client
				
				if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
				{
				  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
				}
				
				//Agent Name
				if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
				{
				  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				  paList.add(reportBean.getAgentName());
				} 	
				
				//T3 Reference Number
				if(reportBean.getT3ReferenceNumber()!= null  && !"".equals(reportBean.getT3ReferenceNumber()))
				{
				  query += "AND IB.IN_BOOKING_REF_NO =? ";
				  paList.add(reportBean.getT3ReferenceNumber());
				} 	
				
				//Product Type
				if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
				{
				  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
				} 	
				
				//Agency Code
				if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
				{
				  query += "AND AO.AGENCY_ID  =? ";
				  paList.add(reportBean.getAgencyCode());
				} 
				
			
				//Transaction Date
				if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
				{
				  // In type 11, transaction date tests the transaction's creation day rather than
				  // a travel or policy date.
				  query += "AND DATE(T.CREATION_TIME) = ? ";
				  paList.add(reportBean.getTransactionDate());
				} 
			  
				// The flight half selects the same thirteen columns in the same order, so UNION
				// can combine them. UNION also removes rows that are identical in every column.
				query += "union SELECT T.ID as id, FB.FB_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end ) as coType, AC.CUSTOMER_TYPE as cType , (select DATE(SUBFS.TRAVEL_DATE) from TT_TS_FB_SEGMENT_DETAIL SUBFS where SUBFS.FB_BOOKING_REF_NO =FB.FB_BOOKING_REF_NO AND SUBFS.SEGMENT_NO =1) as sDate, FB.NO_OF_PASSENGER as tCust, U.FIRST_NAME as uName, FB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";

	            //Invoice Date
				
				if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
				{
					String fromDate = reportBean.getInvoiceFromDate();
					String toDate = reportBean.getInvoiceToDate();
				 
				  query += "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
				  paList.add(fromDate+" 00:00:00");
				  paList.add(toDate+" 23:59:59");
				 
				}
				
				//Invoice Number
				if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
				{
				  query += "AND T.TRANSACTION_ID =? ";
				  paList.add(reportBean.getInvoiceNumber());
				} 
				
				//Customer Name(First + last)
				if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
				{
				  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				  paList.add(reportBean.getCustomerName()+"%");
				} 

				//Email Id
				if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
				{
				  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				  paList.add(reportBean.getEmailId());
				} 	
				
				//Mobile Number
				if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
				{
				  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				  paList.add(reportBean.getMobileNumber());
				} 
				
				//Type of Client
				if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
				{
				  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
				} 
				
				//Agent Name
				if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
				{
				  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				  paList.add(reportBean.getAgentName());
				} 	
				
				//T3 Reference Number: flight booking of the same order as the insurance booking
				       
						if(reportBean.getT3ReferenceNumber() != null  && !"".equals(reportBean.getT3ReferenceNumber()))
						{
						  // The chain of "=" subqueries needs exactly one insurance booking for
						  // the reference and one flight booking on its order; otherwise MySQL
						  // raises a more-than-one-row error.
						  query += "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO  from TT_TS_FLIGHT_BOOK SUBFB "
						  		+ "where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID from TT_TS_INSURANCE_BOOKING SUBIB "
						  			+ "where SUBIB.IN_BOOKING_REF_NO  =?)) ";
						  paList.add(reportBean.getT3ReferenceNumber());
						}       
				
				//Product Type
				if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
				{
				  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
				} 	
				
				//Agency Code
				if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
				{
				  query += "AND AO.AGENCY_ID  =? ";
				  paList.add(reportBean.getAgencyCode());
				} 	
			
				//Transaction Date
				if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
				{
				  query += "AND DATE(T.CREATION_TIME) = ? ";
				  paList.add(reportBean.getTransactionDate());
				}
				
			}else if(reportBean.getT3ReferenceNumber() != null && !"".equals(reportBean.getT3ReferenceNumber()) && reportBean.getT3ReferenceNumber().contains("T3BR")) {
				
				// For a T3BR reference the insurance half is found from the flight reference's
				// order, and the flight half is matched directly further down.
				query = "SELECT T.ID as id, IB.IN_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(IB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end )  as coType, AC.CUSTOMER_TYPE as cType , DATE(IB.START_DATE) as sDate, IB.TOTAL_INSURED as tCust, U.FIRST_NAME as uName, IB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,   TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  ";
				
				//Invoice Date
				if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
				{
					String fromDate = reportBean.getInvoiceFromDate();
					String toDate = reportBean.getInvoiceToDate();
				 
				  query += "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
				  paList.add(fromDate+" 00:00:00");
				  paList.add(toDate+" 23:59:59");
				 
				}
				
				//Invoice Number
				if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
				{
				  query += "AND T.TRANSACTION_ID =? ";
				  paList.add(reportBean.getInvoiceNumber());
				} 
				
				//Customer Name(First + last)
				if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
				{
				  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				  paList.add(reportBean.getCustomerName()+"%");
				} 

				//Email Id
				if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
				{
				  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				  paList.add(reportBean.getEmailId());
				} 	
				
				//Mobile Number
				if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
				{
				  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				  paList.add(reportBean.getMobileNumber());
				} 
				
			    //Type of Client
				
				if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
				{
				  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
				} 
				
				//Agent Name
				if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
				{
				  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				  paList.add(reportBean.getAgentName());
				} 	
				
				//T3 Reference Number: insurance booking of the same order as the flight booking
				       
						if(reportBean.getT3ReferenceNumber() != null  && !"".equals(reportBean.getT3ReferenceNumber()))
						{
						  // Subquery chain from the flight reference to its order and then to that
						  // order's insurance reference; each inner select must give one row.
						  query += "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO  from TT_TS_INSURANCE_BOOKING SUBIB "
						  		+ " where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID from   TT_TS_FLIGHT_BOOK SUBFB "
						  			+ "where SUBFB.FB_BOOKING_REF_NO  =?)) ";
						  paList.add(reportBean.getT3ReferenceNumber());
						}       
				
				//Product Type
				if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
				{
				  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
				}	
				
				//Agency Code
				if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
				{
				  query += "AND AO.AGENCY_ID  =? ";
				  paList.add(reportBean.getAgencyCode());
				} 	
			
				//Transaction Date
				if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
				{
				  query += "AND DATE(T.CREATION_TIME) = ? ";
				  paList.add(reportBean.getTransactionDate());
				}				
				
				
				// The flight half of the T3BR union, with the same column list as the insurance
				// half.
				query += "union SELECT T.ID as id, FB.FB_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end ) as coType, AC.CUSTOMER_TYPE as cType , (select DATE(SUBFS.TRAVEL_DATE) from TT_TS_FB_SEGMENT_DETAIL SUBFS where SUBFS.FB_BOOKING_REF_NO =FB.FB_BOOKING_REF_NO AND SUBFS.SEGMENT_NO =1) as sDate, FB.NO_OF_PASSENGER as tCust, U.FIRST_NAME as uName, FB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
				
				//Invoice Date
				if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
				{
					String fromDate = reportBean.getInvoiceFromDate();
					String toDate = reportBean.getInvoiceToDate();
				 
				  query += "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
				  paList.add(fromDate+" 00:00:00");
				  paList.add(toDate+" 23:59:59");
				 
				}
				
				//Invoice Number
				if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
				{
				  query += "AND T.TRANSACTION_ID =? ";
				  paList.add(reportBean.getInvoiceNumber());
				} 
				
				//Customer Name(First + last)
				if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
				{
				  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
				  paList.add(reportBean.getCustomerName()+"%");
				} 

				//Email Id
				if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
				{
				  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
				  paList.add(reportBean.getEmailId());
				} 	
				
				//Mobile Number
				if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
				{
				  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
				  paList.add(reportBean.getMobileNumber());
				}
				
				//Type of Client
				if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
				{
				  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
				}
				
				//Agent Name
				if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
				{
				  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
				  paList.add(reportBean.getAgentName());
				} 	
				
				//T3 Reference Number
				
				if(reportBean.getT3ReferenceNumber() != null  && !"".equals(reportBean.getT3ReferenceNumber()))
				{
				  query += "AND FB.FB_BOOKING_REF_NO =? ";
				  // Here the flight reference is bound directly.
				  paList.add(reportBean.getT3ReferenceNumber());
				} 						
				
				//Product Type
				if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
				{
				  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
				} 	
				
				//Agency Code
				if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
				{
				  query += "AND AO.AGENCY_ID  =? ";
				  paList.add(reportBean.getAgencyCode());
				} 	
			
				//Transaction Date
				if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
				{
				  query += "AND DATE(T.CREATION_TIME) = ? ";
				  paList.add(reportBean.getTransactionDate());
				}
				
			}else {
				
	// With no recognised reference, this insurance half also joins supplier credential and
	// supplier, so an insurance invoice without a matching credential drops its transaction from
	// this half.
	query = "SELECT T.ID as id, IB.IN_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(IB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end )  as coType, AC.CUSTOMER_TYPE as cType , DATE(IB.START_DATE) as sDate, IB.TOTAL_INSURED as tCust, U.FIRST_NAME as uName, IB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";
            
            //Invoice Date
			
			if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
			{
				String fromDate = reportBean.getInvoiceFromDate();
				String toDate = reportBean.getInvoiceToDate();
			 
			  query += "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
			  paList.add(fromDate+" 00:00:00");
			  paList.add(toDate+" 23:59:59");
			 
			}
			
			//Invoice Number
			if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
			{
			  query += "AND T.TRANSACTION_ID =? ";
			  paList.add(reportBean.getInvoiceNumber());
			} 
			
			//Customer Name(First + last)
			if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
			{
			  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
			  paList.add(reportBean.getCustomerName()+"%");
			} 

			//Email Id
			if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
			{
			  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
			  paList.add(reportBean.getEmailId());
			} 	
			
			//Mobile Number
			if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
			{
			  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
			  paList.add(reportBean.getMobileNumber());
			} 
			
		    //Type of Client
			
			if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
			{
			  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
			}
			
			//Agent Name
			if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
			{
			  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
			  paList.add(reportBean.getAgentName());
			} 	
			
			//Product Type
			if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
			{
			  // The product type is 11 here, so the text reads AND AO.ORDER_TYPE =11.
			  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
			} 	
			
			//Agency Code
			if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
			{
			  query += "AND AO.AGENCY_ID  =? ";
			  paList.add(reportBean.getAgencyCode());
			} 
		
			//Transaction Date
			if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
			{
			  query += "AND DATE(T.CREATION_TIME) = ? ";
			  paList.add(reportBean.getTransactionDate());
			} 
		  
			// The unfiltered flight half of the union, with no reference clause.
			query += "union SELECT T.ID as id, FB.FB_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end ) as coType, AC.CUSTOMER_TYPE as cType , (select DATE(SUBFS.TRAVEL_DATE) from TT_TS_FB_SEGMENT_DETAIL SUBFS where SUBFS.FB_BOOKING_REF_NO =FB.FB_BOOKING_REF_NO AND SUBFS.SEGMENT_NO =1) as sDate, FB.NO_OF_PASSENGER as tCust, U.FIRST_NAME as uName, FB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";

            //Invoice Date
			
			if((reportBean.getInvoiceFromDate()!= null  && !"".equals(reportBean.getInvoiceFromDate())) && (reportBean.getInvoiceToDate()!= null  && !"".equals(reportBean.getInvoiceToDate())))
			{
				String fromDate = reportBean.getInvoiceFromDate();
				String toDate = reportBean.getInvoiceToDate();
			 
			  query += "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
			  paList.add(fromDate+" 00:00:00");
			  paList.add(toDate+" 23:59:59");
			 
			}
			
			//Invoice Number
			if(reportBean.getInvoiceNumber()!= null  && !"".equals(reportBean.getInvoiceNumber()))
			{
			  query += "AND T.TRANSACTION_ID =? ";
			  paList.add(reportBean.getInvoiceNumber());
			} 
			
			//Customer Name(First + last)
			if(reportBean.getCustomerName()!= null  && !"".equals(reportBean.getCustomerName()))
			{
			  query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
			  paList.add(reportBean.getCustomerName()+"%");
			} 

			//Email Id
			if(reportBean.getEmailId()!= null  && !"".equals(reportBean.getEmailId()))
			{
			  query += "AND LOWER(AC.EMAIL_ID) =LOWER(?) ";
			  paList.add(reportBean.getEmailId());
			} 	
			
			//Mobile Number
			if(reportBean.getMobileNumber()!= null  && !"".equals(reportBean.getMobileNumber()))
			{
			  query += "AND LOWER(AC.MOBILE_NO) =LOWER(?) ";
			  paList.add(reportBean.getMobileNumber());
			} 
			
			//Type of Client
			if(reportBean.getTypeOfClient() != null  && reportBean.getTypeOfClient() != -1)
			{
			  query += "AND AC.CUSTOMER_TYPE  ="+reportBean.getTypeOfClient()+" ";
			} 
			
			//Agent Name
			if(reportBean.getAgentName()!= null  && !"".equals(reportBean.getAgentName()))
			{
			  query += "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
			  paList.add(reportBean.getAgentName());
			} 	
			
			//Product Type
			if(reportBean.getProductType() != null  && reportBean.getProductType() != -1)
			{
			  query += "AND AO.ORDER_TYPE  ="+reportBean.getProductType()+" ";
			} 	
			
			//Agency Code
			if(reportBean.getAgencyCode() != null  && !"".equals(reportBean.getAgencyCode()))
			{
			  query += "AND AO.AGENCY_ID  =? ";
			  paList.add(reportBean.getAgencyCode());
			} 
				
				
				//Transaction Date
				if(reportBean.getTransactionDate() != null  && !"".equals(reportBean.getTransactionDate()))
				{
				  query += "AND DATE(T.CREATION_TIME) = ? ";
				  paList.add(reportBean.getTransactionDate());
				}         

			}
			
			// In a UNION the ORDER BY applies to the combined result, sorting both halves together
			// by transaction id, newest first.
			query += " ORDER BY id desc  ";
		}
		
		// Only the query text is logged; the values are in paList.
		TTPortalLog.info(120, "Booking Report>>>>"+query);
		
		// Paged through fetchSQLWithPagination only when both the page number and the page size
		// are positive.
		if(reportBean != null && reportBean.getPageNumber()> 0 && reportBean.getMaxRecordPerPage() > 0) {
			return  fetchSQLWithPagination(query, paList, reportBean.getPageNumber(), reportBean.getMaxRecordPerPage());
		}else {
			return  fetchWithSQL(query, paList);
		}
		
	}

    /**
     * Builds the sale report search query for the report's product type and runs it,
     * paged when both the page number and the page size are positive.
     */
    @Override
    public List<Object> getReportSaleReportsSearchResultSql(String agencyId, ReportBean report) throws Exception {
	// Stays empty when the product type is null or not 0, 1, 3 or 11.
	String query = "";
	List<Object> paList = null;
	paList = new ArrayList<Object>();

	if (report.getProductType() != null && report.getProductType() == 0) {

	    // Revenue columns per transaction: ptp is the fare, tolrev is agency markup plus agent
	    // on-the-fly markup, and ttot is their sum. For example, a fare of 1000 with markups 50
	    // and 20 gives ptp 1000, tolrev 70 and ttot 1070. The supplier comes from the invoice's
	    // search credential.
	    query = "SELECT T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS NAME , DATE(FB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME, "
		    + "FI.T_THREE_FARE as ptp, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
		    + "(FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot,  "
		    + "T.ORDER_ID "
		    + "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
		    + "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID "
		    + "AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

	    if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
		    && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		// Whole-day bounds: the from date gets 00:00:00 and the to date 23:59:59.
		query = query + "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
		paList.add(report.getInvoiceFromDate() + " 00:00:00");
		paList.add(report.getInvoiceToDate() + " 23:59:59");
	    }
	    if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		query = query + "AND T.TRANSACTION_ID =? ";
		paList.add(report.getInvoiceNumber());
	    }

	    if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		paList.add(report.getCustomerName() + "%");
	    }

	    if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		paList.add(report.getAgentName());
	    }
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		query = query + "AND FB.FB_BOOKING_REF_NO =? ";
		paList.add(report.getT3ReferenceNumber());
	    }

	    if (report.getProductType() != null && report.getProductType() != -1) {
		// Inside this branch the text becomes AND AO.ORDER_TYPE =0.
		query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
	    }

	    if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		query = query + "AND AO.AGENCY_ID  =? ";
		paList.add(report.getAgencyCode());
	    }

	    if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		// Compares the calendar day of the transaction's creation time with the given value.
		query = query + "AND DATE(T.CREATION_TIME) = ? ";
		paList.add(report.getTransactionDate());
	    }
	    // The GROUP BY leaves out the three amount columns, so MySQL returns their values from one
	    // row of each group rather than summing them.
	    query = query
		    + " GROUP BY T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) , DATE(FB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME,  T.ORDER_ID ";

	} else if (report.getProductType() != null && report.getProductType() == 1) {

	    // The hotel row takes the supplier id straight from the booking and computes ptp, tolrev
	    // and the total from its supplier base price and markup totals. The total is aliased ttol
	    // rather than ttot.
	    query = "SELECT T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS NAME , DATE(HB.CREATION_TIME), T.TRANSACTION_ID,  HB.SUPPLIER_ID, "
		    + "AO.ORDER_TYPE, U.FIRST_NAME, HB.TOTAL_SUPPLIER_BASE_PRICE as ptp, (HB.TOTAL_T_THREE_AGENCY_MARKUP + HB.TOTAL_T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
		    + "(HB.TOTAL_T_THREE_AGENCY_MARKUP + HB.TOTAL_T_THREE_AGENT_ONFLY_MARKUP +HB.TOTAL_SUPPLIER_BASE_PRICE) as ttol,  T.ORDER_ID "
		    + "from TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
		    + "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = HB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID "
		    + "AND T.CREATED_BY = U.USER_ID  ";

	    if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
		    && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		query = query + "AND HB.CREATION_TIME BETWEEN ? AND ?  ";
		paList.add(report.getInvoiceFromDate() + " 00:00:00");
		paList.add(report.getInvoiceToDate() + " 23:59:59");
	    }

	    if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		// The hotel invoice number is the supplier confirmation number.
		query = query + "AND HB.SUPP_CONFIRMATION_NO =? ";
		paList.add(report.getInvoiceNumber());
	    }

	    if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		paList.add(report.getCustomerName() + "%");
	    }

	    if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		paList.add(report.getAgentName());
	    }
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		query = query + "AND HB.BOOKING_REF_NO =? ";
		paList.add(report.getT3ReferenceNumber());
	    }

	    if (report.getProductType() != null && report.getProductType() != -1) {
		query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
	    }

	    if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		query = query + "AND AO.AGENCY_ID  =? ";
		paList.add(report.getAgencyCode());
	    }

	    if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		query = query + "AND DATE(T.CREATION_TIME) = ? ";
		paList.add(report.getTransactionDate());
	    }
	    // Grouped per transaction with the booking's supplier id in place of a supplier name.
	    query = query
		    + " GROUP BY T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) , DATE(HB.CREATION_TIME), T.TRANSACTION_ID,  HB.SUPPLIER_ID, AO.ORDER_TYPE, U.FIRST_NAME,   T.ORDER_ID ";

	} else if (report.getProductType() != null && report.getProductType() == 3) {

	    // Insurance revenue uses the same fare and two-markup arithmetic on the insurance invoice.
	    // The supplier is reached through its BOOKING_PCC_ID.
	    query = "SELECT T.ID, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS NAME , DATE(IB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME, "
		    + "II.T_THREE_FARE as ptp, (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
		    + "(II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID "
		    + "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S,"
		    + " TT_TS_AGENT_ORDER AO, "
		    + "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = IB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID "
		    + "AND IB.CREATED_BY = U.USER_ID and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

	    if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
		    && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		query = query + "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
		paList.add(report.getInvoiceFromDate() + " 00:00:00");
		paList.add(report.getInvoiceToDate() + " 23:59:59");
	    }

	    if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		query = query + "AND T.TRANSACTION_ID =? ";
		paList.add(report.getInvoiceNumber());
	    }

	    if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		paList.add(report.getCustomerName() + "%");
	    }

	    if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		paList.add(report.getAgentName());
	    }
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		query = query + "AND IB.IN_BOOKING_REF_NO =? ";
		paList.add(report.getT3ReferenceNumber());
	    }

	    if (report.getProductType() != null && report.getProductType() != -1) {
		query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
	    }

	    if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		query = query + "AND AO.AGENCY_ID  =? ";
		paList.add(report.getAgencyCode());
	    }

	    if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		query = query + "AND DATE(T.CREATION_TIME) = ? ";
		paList.add(report.getTransactionDate());
	    }

	    // Groups per transaction and the listed descriptive columns; the amount columns are not in
	    // the GROUP BY.
	    query = query
		    + " GROUP BY T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) , DATE(IB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME,  T.ORDER_ID ";

	}

	else if (report.getProductType() != null && report.getProductType() == 11) {

	    // Type 11 returns a UNION of insurance and flight rows with twelve columns each, ending in
	    // orderId and bookingRef. The reference text picks direct or cross-linked matching in each
	    // half.
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())
		    && (report.getT3ReferenceNumber().contains("I3IN"))) {

		// The insurance half reports AO.ORDER_TYPE as oType, while the flight half below reports
		// T.PRODUCT_TYPE in that position.
		query = " SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cName , DATE(IB.CREATION_TIME) as cDate, T.TRANSACTION_ID as invoice,  "
			+ "S.SUPPLIER_NAME as suppName, AO.ORDER_TYPE as oType, U.FIRST_NAME as uName, II.T_THREE_FARE as ptp,  (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
			+ " (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID as orderId, IB.IN_BOOKING_REF_NO as bookingRef "
			+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
			+ "where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
			+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
		    paList.add(report.getInvoiceFromDate() + " 00:00:00");
		    paList.add(report.getInvoiceToDate() + " 23:59:59");
		}

		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID =? ";
		    paList.add(report.getInvoiceNumber());
		}

		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		    paList.add(report.getCustomerName() + "%");
		}

		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		    paList.add(report.getAgentName());
		}

		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    query = query + "AND IB.IN_BOOKING_REF_NO =? ";
		    paList.add(report.getT3ReferenceNumber());
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}

		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  =? ";
		    paList.add(report.getAgencyCode());
		}

		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = ? ";
		    paList.add(report.getTransactionDate());
		}

		// The flight half must keep the same column count and order as the insurance half for the
		// UNION to combine them.
		query = query + "union SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) as cDate,  "
			+ "T.TRANSACTION_ID as invoice,  S.SUPPLIER_NAME as suppName, T.PRODUCT_TYPE as oType, U.FIRST_NAME as uName, FI.T_THREE_FARE as ptp,"
			+ " (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot, "
			+ " T.ORDER_ID as orderId, FB.FB_BOOKING_REF_NO as bookingRef from TT_TS_TRANSACTION T,  TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI , "
			+ "TT_TS_SUPPLIER_CREDENTIAL SC,  TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
			+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
			+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
		    paList.add(report.getInvoiceFromDate() + " 00:00:00");
		    paList.add(report.getInvoiceToDate() + " 23:59:59");
		}
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID =? ";
		    paList.add(report.getInvoiceNumber());
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		    paList.add(report.getCustomerName() + "%");
		}
		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		    paList.add(report.getAgentName());
		}
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    // Finds the flight reference of the order that owns the given insurance reference.
		    // Each nested "=" subquery has to produce one row.
		    query = query
			    + "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO  from TT_TS_FLIGHT_BOOK SUBFB where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID from "
			    + "TT_TS_INSURANCE_BOOKING SUBIB where SUBIB.IN_BOOKING_REF_NO  =?)) ";
		    paList.add(report.getT3ReferenceNumber());
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  =? ";
		    paList.add(report.getAgencyCode());
		}
		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = ? ";
		    paList.add(report.getTransactionDate());
		}

	    } else if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())
		    && (report.getT3ReferenceNumber().contains("T3BR"))) {

		// A T3BR reference: the insurance half is reached through the flight booking's order, and
		// the flight half matches the reference directly.
		query = "SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cName , DATE(IB.CREATION_TIME) as cDate, T.TRANSACTION_ID as invoice,  "
			+ "S.SUPPLIER_NAME as suppName, AO.ORDER_TYPE as oType, U.FIRST_NAME as uName, II.T_THREE_FARE as ptp,  (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
			+ " (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID as orderId, IB.IN_BOOKING_REF_NO as bookingRef "
			+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
			+ "where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
			+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
		    paList.add(report.getInvoiceFromDate() + " 00:00:00");
		    paList.add(report.getInvoiceToDate() + " 23:59:59");
		}

		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID =? ";
		    paList.add(report.getInvoiceNumber());
		}

		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		    paList.add(report.getCustomerName() + "%");
		}

		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		    paList.add(report.getAgentName());
		}

		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    // Subquery chain from flight reference to order to insurance reference, one row
		    // expected at each step.
		    query = query
			    + "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO  from TT_TS_INSURANCE_BOOKING SUBIB "
			    + " where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID from   TT_TS_FLIGHT_BOOK SUBFB "
			    + "where SUBFB.FB_BOOKING_REF_NO  =?)) ";
		    paList.add(report.getT3ReferenceNumber());
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}

		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  =? ";
		    paList.add(report.getAgencyCode());
		}

		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = ? ";
		    paList.add(report.getTransactionDate());
		}

		// The flight half of the T3BR union; the reference is bound straight to FB_BOOKING_REF_NO
		// below.
		query = query + "union SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) as cDate,  "
			+ "T.TRANSACTION_ID as invoice,  S.SUPPLIER_NAME as suppName, T.PRODUCT_TYPE as oType, U.FIRST_NAME as uName, FI.T_THREE_FARE as ptp,"
			+ " (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot, "
			+ " T.ORDER_ID as orderId, FB.FB_BOOKING_REF_NO as bookingRef from TT_TS_TRANSACTION T,  TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI , "
			+ "TT_TS_SUPPLIER_CREDENTIAL SC,  TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
			+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
			+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
		    paList.add(report.getInvoiceFromDate() + " 00:00:00");
		    paList.add(report.getInvoiceToDate() + " 23:59:59");
		}
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID =? ";
		    paList.add(report.getInvoiceNumber());
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		    paList.add(report.getCustomerName() + "%");
		}
		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		    paList.add(report.getAgentName());
		}
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    query = query + "AND FB.FB_BOOKING_REF_NO =? ";
		    paList.add(report.getT3ReferenceNumber());
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  =? ";
		    paList.add(report.getAgencyCode());
		}
		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = ? ";
		    paList.add(report.getTransactionDate());
		}
	    } else {

		// No recognised marker, so neither half filters on the reference. The remaining filters
		// are bound once for each half.
		query = "SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cName , DATE(IB.CREATION_TIME) as cDate, T.TRANSACTION_ID as invoice,  "
			+ "S.SUPPLIER_NAME as suppName, AO.ORDER_TYPE as oType, U.FIRST_NAME as uName, II.T_THREE_FARE as ptp,  (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
			+ " (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID as orderId, IB.IN_BOOKING_REF_NO as bookingRef "
			+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
			+ "where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
			+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND IB.CREATION_TIME BETWEEN ? AND ?  ";
		    paList.add(report.getInvoiceFromDate() + " 00:00:00");
		    paList.add(report.getInvoiceToDate() + " 23:59:59");
		}

		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID =? ";
		    paList.add(report.getInvoiceNumber());
		}

		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		    paList.add(report.getCustomerName() + "%");
		}

		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		    paList.add(report.getAgentName());
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}

		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  =? ";
		    paList.add(report.getAgencyCode());
		}

		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = ? ";
		    paList.add(report.getTransactionDate());
		}

		// The unfiltered flight half.
		query = query + "union SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) as cDate,  "
			+ "T.TRANSACTION_ID as invoice,  S.SUPPLIER_NAME as suppName, T.PRODUCT_TYPE as oType, U.FIRST_NAME as uName, FI.T_THREE_FARE as ptp,"
			+ " (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot, "
			+ " T.ORDER_ID as orderId, FB.FB_BOOKING_REF_NO as bookingRef from TT_TS_TRANSACTION T,  TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI , "
			+ "TT_TS_SUPPLIER_CREDENTIAL SC,  TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
			+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
			+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND FB.CREATION_TIME BETWEEN ? AND ?  ";
		    paList.add(report.getInvoiceFromDate() + " 00:00:00");
		    paList.add(report.getInvoiceToDate() + " 23:59:59");
		}
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID =? ";
		    paList.add(report.getInvoiceNumber());
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(?) ";
		    paList.add(report.getCustomerName() + "%");
		}
		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(?) ";
		    paList.add(report.getAgentName());
		}
		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  =? ";
		    paList.add(report.getAgencyCode());
		}
		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = ? ";
		    paList.add(report.getTransactionDate());
		}
	    }

	    // ORDER BY on the union's id alias sorts insurance and flight rows together, highest
	    // transaction id first.
	    query = query + " ORDER BY id desc  ";
	}

	// Logs the SQL text only; bound values stay in paList.
	TTPortalLog.info(120, "Sale Report>>>>" + query);

	// Paged only when both paging values are positive.
	if (report != null && report.getPageNumber() > 0 && report.getMaxRecordPerPage() > 0) {
	    return fetchSQLWithPagination(query, paList, report.getPageNumber(), report.getMaxRecordPerPage());
	} else {
	    return fetchWithSQL(query, paList);
	}

    }

	// Counts invoices for the total-due report with COUNT(distinct A.ID) on the invoice or hotel
	// booking table. Flight and insurance joins repeat each invoice per segment or plan mapping
	// row, and DISTINCT removes that. A null or unlisted product type sends empty text to
	// fetchSQLCount.
	@Override
	public Long getReportTotalDueTot3SearchCountSql(ReportBean report) throws Exception {
		List<Object> paList = new ArrayList<Object>();
		String query = "";
		if (report.getProductType() != null && report.getProductType() == 0) {
			// Flight invoices are joined to the booking, the order, the customer and segment
			// details. Each segment repeats the invoice row, which the DISTINCT in the count
			// absorbs.
			query="SELECT COUNT(distinct A.ID) FROM TT_TS_FB_INVOICE_DETAIL A,TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";
			// Whole-day range on the invoice's own creation time, applied only when both dates are
			// filled.
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				// The reference is matched on the invoice row's booking reference.
				query+="AND A.FB_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				// Customer type -1 means no filter. Other values, like the product type below, are
				// written into the text as numbers.
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			}


	        
		} else if (report.getProductType() != null && report.getProductType() == 1) {
			// For hotels the booking row itself stands in for the invoice, so A is TT_HOTELS_BOOK
			// and its ID is counted.
			query = "SELECT COUNT(distinct A.ID) FROM TT_HOTELS_BOOK A, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C where A.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID  ";
			
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				// The hotel invoice number is the supplier confirmation number.
				query+="AND A.SUPP_CONFIRMATION_NO =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			}
		
	} else if (report.getProductType() != null && report.getProductType() == 3) {
		// Insurance invoices joined with the plan mapping table; each mapping row repeats the
		// invoice, which the DISTINCT absorbs.
		query = "SELECT COUNT(distinct A.ID) FROM TT_TS_INSURANCE_INVOICE A,TT_TS_INSURANCE_BOOKING B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_PLAN_INSURED_MAPPING D where A.IN_BOOKING_REF_NO =B.IN_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.IN_BOOKING_REF_NO =D.IN_BOOKING_REF_NO  ";
		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

			query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
			paList.add(report.getInvoiceFromDate() + " 00:00:00");
			paList.add(report.getInvoiceToDate() + " 23:59:59");
		}
		
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
			query+="AND A.TRANSACTION_ID =? ";
			paList.add(report.getInvoiceNumber());
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
			query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
			paList.add(report.getCustomerName() + "%");
		}
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
			query+="AND A.IN_BOOKING_REF_NO =? ";
			paList.add(report.getT3ReferenceNumber());
		}
		
		if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
			query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
		}
		if (report.getProductType() != null && report.getProductType()!=-1) {
			query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
			query+="AND O.AGENCY_ID  =? ";
			paList.add(report.getAgencyCode());
		}
	
} else if (report.getProductType() != null && report.getProductType() == 11) {
	
		// Insurance references contain "IN"; everything else is treated as a flight booking
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber()) && report.getT3ReferenceNumber().contains("IN")) {
			
			// A reference containing "IN" takes the insurance tables. This also covers references
			// containing I3IN.
			query = "SELECT COUNT(distinct A.ID) FROM TT_TS_INSURANCE_INVOICE A,TT_TS_INSURANCE_BOOKING B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_PLAN_INSURED_MAPPING D where A.IN_BOOKING_REF_NO =B.IN_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.IN_BOOKING_REF_NO =D.IN_BOOKING_REF_NO  ";
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.IN_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			}
		
		}else{
			// References without "IN", or no reference at all, count flight invoices with the
			// order type fixed at 11 by the filter below.
			query="SELECT COUNT(distinct A.ID) FROM TT_TS_FB_INVOICE_DETAIL A,TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.FB_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
			}
		}
}
		
		
		
		
		// Logs the final SQL text before counting.
		TTPortalLog.info(120,"Total T3>>>>" + query);
		return fetchSQLCount(query, paList);
	}

	// Lists invoices for the total-due report with nine columns per row: id, creation day,
	// transaction or confirmation number, customer name, reference, PNR or policy or empty text,
	// amount, order id and customer type. The query is paged when both paging values are positive.
	// A null or unlisted product type sends empty text to the fetch call.
	@Override
	public List<Object> getReportTotalDueTot3SearchResultSql(String agencyId, ReportBean report) throws Exception {
		String query = "";
		List<Object> paList = null;
		paList = new ArrayList<>();

		// product type: 0 - flight, 1 - hotel, 3 - insurance,
		// 11 - insurance or flight, chosen by the reference number
		if (report.getProductType() != null && report.getProductType() == 0) {

			// <=> is MySQL's null-safe equality, so "D.SP_PNR <=> null" is true only for a null
			// PNR. That case yields '' and any other value is passed through unchanged.
			query = "SELECT A.ID as id, DATE(A.CREATION_TIME) as createdate, A.TRANSACTION_ID as transactionid, CONCAT(C.FIRST_NAME,' ', C.LAST_NAME) as custname, A.FB_BOOKING_REF_NO as ref, "
					+ "case when D.SP_PNR <=> null then '' else D.SP_PNR  end as sppnr, A.AGENCY_INVOICE_AMT as amount, "
					+ "O.ORDER_ID as orderid, C.CUSTOMER_TYPE as custtype FROM TT_TS_FB_INVOICE_DETAIL A,"
					+ "TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";

			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
					&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
		

			}

			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query += "AND A.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
				
			}

			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
				
			}

			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND A.FB_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
				
			}

			if (report.getCustomerType() != null && report.getCustomerType() != -1) {
				query += "AND C.CUSTOMER_TYPE  =" + report.getCustomerType() + " ";
				
			}

			if (report.getProductType() != null && report.getProductType() != -1) {
				query += "AND O.ORDER_TYPE  =" + report.getProductType() + " ";
				
			}
			
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
				
			}

			// Grouping by the aliases collapses repeated segment rows. A booking whose segments
			// carry different SP_PNR values still yields one row per distinct PNR.
			query += " GROUP BY id, createdate, transactionid, custname, ref, sppnr, amount, orderid , custtype ORDER BY id DESC ";

		}else if (report.getProductType() != null && report.getProductType() == 1) {

			// Hotels have no PNR, so a literal '' fills the sixth column to keep the nine-column
			// shape. The amount is TOTAL_AMTOUNT_TO_PAY.
			query = "SELECT A.ID, DATE(A.CREATION_TIME), A.SUPP_CONFIRMATION_NO, "
					+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.BOOKING_REF_NO, '', A.TOTAL_AMTOUNT_TO_PAY, "
					+ "O.ORDER_ID, C.CUSTOMER_TYPE FROM TT_HOTELS_BOOK A, "
					+ "TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C where A.ORDER_ID =O.ORDER_ID " + " AND O.ID=C.ID   ";

			  

			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
					&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
				
			}

			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query += "AND A.SUPP_CONFIRMATION_NO =? ";
				paList.add(report.getInvoiceNumber());
				
			}

			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
				
			}

			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND A.BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
				
			}

			if (report.getCustomerType() != null && report.getCustomerType() != -1) {
				query += "AND C.CUSTOMER_TYPE  =" + report.getCustomerType() + " ";
				
			}

			if (report.getProductType() != null && report.getProductType() != -1) {
				query += "AND O.ORDER_TYPE  =" + report.getProductType() + " ";
				
			}
			
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
				
			}

			// The GROUP BY repeats every selected expression, including the '' literal, so
			// identical hotel rows merge.
			query += " GROUP BY A.ID, DATE(A.CREATION_TIME), A.SUPP_CONFIRMATION_NO, "
					+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.BOOKING_REF_NO, '', A.TOTAL_AMTOUNT_TO_PAY, "
					+ "O.ORDER_ID, C.CUSTOMER_TYPE ORDER BY A.ID DESC ";
			

		} else if (report.getProductType() != null && report.getProductType() == 3) {

			// The sixth column carries the policy number from the plan mapping, so a booking with
			// several mappings yields one row per policy number.
			query = "SELECT A.ID, DATE(A.CREATION_TIME), A.TRANSACTION_ID, "
					+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.IN_BOOKING_REF_NO, D.POLICY_NUMBER, A.AGENCY_INVOICE_AMT, "
					+ "O.ORDER_ID, C.CUSTOMER_TYPE FROM TT_TS_INSURANCE_INVOICE A,"
					+ "TT_TS_INSURANCE_BOOKING B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_PLAN_INSURED_MAPPING D where A.IN_BOOKING_REF_NO =B.IN_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.IN_BOOKING_REF_NO =D.IN_BOOKING_REF_NO  ";

			
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
					&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
				paList.add(report.getInvoiceFromDate() + " 00:00:00");
				paList.add(report.getInvoiceToDate() + " 23:59:59");
				
			}

			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query += "AND A.TRANSACTION_ID =? ";
				paList.add(report.getInvoiceNumber());
				
			}

			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
				
			}

			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND A.IN_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
				
			}

			if (report.getCustomerType() != null && report.getCustomerType() != -1) {
				query += "AND C.CUSTOMER_TYPE  =" + report.getCustomerType() + " ";
				
			}

			if (report.getProductType() != null && report.getProductType() != -1) {
				query += "AND O.ORDER_TYPE  =" + report.getProductType() + " ";
				
			}
			
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
				
			}

			query += " GROUP BY A.ID, DATE(A.CREATION_TIME), A.TRANSACTION_ID, "
					+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.IN_BOOKING_REF_NO, D.POLICY_NUMBER, A.AGENCY_INVOICE_AMT, "
					+ "O.ORDER_ID,C.CUSTOMER_TYPE ORDER BY A.ID DESC ";
			

		} else if (report.getProductType() != null && report.getProductType() == 11) {

			// As in the count method, any reference containing "IN" takes the insurance query,
			// which has the same nine-column shape as insurance type 3.
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())
					&& report.getT3ReferenceNumber().contains("IN")) {
				query = "SELECT A.ID, DATE(A.CREATION_TIME), A.TRANSACTION_ID, "
						+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.IN_BOOKING_REF_NO, D.POLICY_NUMBER, A.AGENCY_INVOICE_AMT, "
						+ "O.ORDER_ID, C.CUSTOMER_TYPE FROM TT_TS_INSURANCE_INVOICE A,"
						+ "TT_TS_INSURANCE_BOOKING B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_PLAN_INSURED_MAPPING D where A.IN_BOOKING_REF_NO =B.IN_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.IN_BOOKING_REF_NO =D.IN_BOOKING_REF_NO  ";

			
				if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
						&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

					query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
					paList.add(report.getInvoiceFromDate() + " 00:00:00");
					paList.add(report.getInvoiceToDate() + " 23:59:59");
					
				}

				if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
					query += "AND A.TRANSACTION_ID =? ";
					paList.add(report.getInvoiceNumber());
					
				}

				if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
					paList.add(report.getCustomerName() + "%");
					
				}

				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND A.IN_BOOKING_REF_NO =? ";
					paList.add(report.getT3ReferenceNumber());
					
				}

				if (report.getCustomerType() != null && report.getCustomerType() != -1) {
					query += "AND C.CUSTOMER_TYPE  =" + report.getCustomerType() + " ";
					
				}

				if (report.getProductType() != null && report.getProductType() != -1) {
					query += "AND O.ORDER_TYPE  =" + report.getProductType() + " ";
					
				}
				
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND O.AGENCY_ID  =? ";
					paList.add(report.getAgencyCode());
					
				}

				query += " GROUP BY A.ID, DATE(A.CREATION_TIME), A.TRANSACTION_ID, "
						+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.IN_BOOKING_REF_NO, D.POLICY_NUMBER, A.AGENCY_INVOICE_AMT, "
						+ "O.ORDER_ID,C.CUSTOMER_TYPE ORDER BY A.ID DESC ";
				

			} else {
				// Everything else takes the flight query with the null-safe PNR column, filtered
				// to order type 11.
				query = "SELECT A.ID as id, DATE(A.CREATION_TIME) as createdate, A.TRANSACTION_ID as transactionid, CONCAT(C.FIRST_NAME,' ', C.LAST_NAME) as custname, A.FB_BOOKING_REF_NO as ref, "
						+ "case when D.SP_PNR <=> null then '' else D.SP_PNR  end as sppnr, A.AGENCY_INVOICE_AMT as amount, "
						+ "O.ORDER_ID as orderid, C.CUSTOMER_TYPE as custtype FROM TT_TS_FB_INVOICE_DETAIL A,"
						+ "TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";

				if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
						&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

					query += "AND A.CREATION_TIME BETWEEN ? AND ?  ";
					paList.add(report.getInvoiceFromDate() + " 00:00:00");
					paList.add(report.getInvoiceToDate() + " 23:59:59");
					
				}

				if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
					query += "AND A.TRANSACTION_ID =? ";
					paList.add(report.getInvoiceNumber());
					
				}

				if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
					paList.add(report.getCustomerName() + "%");
					
				}

				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND A.FB_BOOKING_REF_NO =? ";
					paList.add(report.getT3ReferenceNumber());
					
				}

				if (report.getCustomerType() != null && report.getCustomerType() != -1) {
					query += "AND C.CUSTOMER_TYPE  =" + report.getCustomerType() + " ";
					
				}

				if (report.getProductType() != null && report.getProductType() != -1) {
					query += "AND O.ORDER_TYPE  =" + report.getProductType() + " ";
					
				}
				
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND O.AGENCY_ID  =? ";
					paList.add(report.getAgencyCode());
					
				}

				// The flight grouping names D.SP_PNR directly, so each distinct PNR on a booking
				// gives its own row.
				query += " GROUP BY A.ID, DATE(A.CREATION_TIME), A.TRANSACTION_ID, CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.FB_BOOKING_REF_NO, D.SP_PNR, A.AGENCY_INVOICE_AMT, O.ORDER_ID , C.CUSTOMER_TYPE ORDER BY A.ID DESC ";
				

			}

		}

		// Only the SQL text is logged.
		TTPortalLog.info(120,"Total T3>2>>>" + query);

		// fetchSQLWithPagination is used only when both the page number and the page size are
		// positive.
		if (report != null && report.getPageNumber() > 0 && report.getMaxRecordPerPage() > 0) {
			return fetchSQLWithPagination(query, paList, report.getPageNumber(), report.getMaxRecordPerPage());
		} else {
			return fetchWithSQL(query, paList);
		}

	}

	@Override
	public List<PGTransactionModal> getAgentPayment(String userId,Integer orderType) throws Exception {
		// The first argument is compared with orderId and the second with productType. The payment
		// transactions are returned newest first.
		String hqlQuery = "FROM PGTransactionModal a where a.orderId=? and a.productType= ? order by a.creationTime desc";

		List<Object> paList = new ArrayList<Object>();
		paList.add(userId);
		paList.add(orderType);
		List<PGTransactionModal> pgModelList = fetchWithHQL(hqlQuery, paList);
		return pgModelList;
	}

	/*
	 * Builds the performance report SQL query for the selected product type and
	 * runs it through fetchWithSQL.
	 */
	@Override
	public List<Object> getPerformanceReportSearchResultSql(ReportBean reportBean) throws Exception {

		// Stays empty only if no branch runs; the final else branch covers every other product
		// type, including null.
		String sql = "";
		List<Object> paList = null;
		paList = new ArrayList<Object>();

		// text values are placed inside SQL literals, so backslashes and quotes are escaped
		String fromDate = String.valueOf(reportBean.getInvoiceFromDate()).replace("\\", "\\\\").replace("'", "''");
		String toDate = String.valueOf(reportBean.getInvoiceToDate()).replace("\\", "\\\\").replace("'", "''");
		String agentName = String.valueOf(reportBean.getAgentName()).replace("\\", "\\\\").replace("'", "''");
		String agencyCode = String.valueOf(reportBean.getAgencyCode()).replace("\\", "\\\\").replace("'", "''");

		// Each product branch returns one row per user, position, customer type and order type,
		// with the order count, total sale, markup revenue and the user's target for the chosen
		// month and year.
		if (reportBean.getProductType() != null && reportBean.getProductType() == 0) {

			// totaltarget is a correlated subquery that sums the user's credit limit setting
			// amounts. CASE with <=> null turns a missing sum into 0, so a user with no settings
			// shows a target of 0.
			sql = "SELECT U.USER_ID as userid, U.FIRST_NAME as username, S.POSITION as position, AC.CUSTOMER_TYPE as customertype, AO.ORDER_TYPE as ordertype ,"
					+ " sum(AO.ORDER_TOTAL) as totalsale, (sum(FI.T_THREE_AGENCY_MARKUP) + SUM(FI.T_THREE_AGENT_ONFLY_MARKUP)) as totalrevenue,"
					+ " (select (case when SUM(LS.AMOUNT) <=>null then 0 else SUM(LS.AMOUNT) end)  as agenttarget "
					+ " from TT_TS_AGENT_CREDIT_LIMIT_SETTINGS LS where LS.agent_id =U.USER_ID ";

			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				// The month is parsed with Integer.parseInt, so non-numeric text throws
				// NumberFormatException. The value -1 means no month filter.
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND LS.MONTH = '" + (reportBean.getMonth()) + "' ";
				}
			}

			// A null year or -1 falls back to the current year through YEAR(NOW()), both for the
			// target subquery and for the bookings below.
			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND LS.YEAR  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND LS.YEAR = YEAR(NOW()) ";
			}

			// Closes the target subquery. Only agents present in TT_TS_AGENT_STAFF appear, because
			// S is an inner join on USER_ID.
			sql += " ) as totaltarget, count(distinct AO.ORDER_ID) as totalorder"
					+ " from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI ,"
					+ " TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U , TT_TS_AGENT_STAFF S"
					+ " where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID"
					+ " AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO"
					+ " AND U.USER_ID =S.USER_ID" + " AND AO.ORDER_TYPE  =0 ";

			if (reportBean.getInvoiceFromDate() != null && !"".equals(reportBean.getInvoiceFromDate())
					&& reportBean.getInvoiceToDate() != null && !"".equals(reportBean.getInvoiceToDate())) {
				// The escaped from and to dates become whole-day bounds written directly into the
				// text. paList stays empty throughout this method.
				sql += "AND FB.CREATION_TIME BETWEEN '" + fromDate + " 00:00:00' AND '"
						+ toDate + " 23:59:59'  ";
			}
			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					// Month filtering on bookings uses MONTH() of the booking creation time with
					// the raw month value.
					sql += "AND MONTH(FB.CREATION_TIME) = " + reportBean.getMonth() + " ";
				}
			}
			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND YEAR(FB.CREATION_TIME)  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND YEAR(FB.CREATION_TIME) = YEAR(NOW()) ";
			}

			if (reportBean.getAgentName() != null && !"".equals(reportBean.getAgentName())) {
				// The escaped agent name is compared case-insensitively with the user's first
				// name.
				sql += "AND LOWER(U.FIRST_NAME) =LOWER('" + agentName + "') ";
			}

			if (reportBean.getProductType() != null && reportBean.getProductType() != -1) {
				sql += "AND AO.ORDER_TYPE  =" + reportBean.getProductType() + " ";
			}

			if (reportBean.getAgencyCode() != null && !"".equals(reportBean.getAgencyCode())) {
				sql += "AND AO.AGENCY_ID  ='" + agencyCode + "' ";
			}
			// totalsale sums ORDER_TOTAL over joined rows, so an order that joins several invoice
			// detail rows adds its total once per row.
			sql += " group by U.USER_ID, U.FIRST_NAME, S.POSITION, AC.CUSTOMER_TYPE, AO.ORDER_TYPE ";
		}

		// hotel..............................
		else if (reportBean.getProductType() != null && reportBean.getProductType() == 1) {

			// The hotel branch sums the hotel markup totals for revenue.
			sql = "SELECT U.USER_ID as userid, U.FIRST_NAME as username, S.POSITION as position, AC.CUSTOMER_TYPE as customertype, AO.ORDER_TYPE as ordertype ,"
					+ " sum(AO.ORDER_TOTAL) as totalsale, (sum(HB.TOTAL_T_THREE_AGENCY_MARKUP) + SUM(HB.TOTAL_T_THREE_AGENT_ONFLY_MARKUP)) as totalrevenue,"
					+ " (select (case when SUM(LS.AMOUNT) <=>null then 0 else SUM(LS.AMOUNT) end)  as agenttarget "
					+ " from TT_TS_AGENT_CREDIT_LIMIT_SETTINGS LS where LS.agent_id =U.USER_ID ";

			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND LS.MONTH = '" + (reportBean.getMonth()) + "' ";
				}
			}

			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND LS.YEAR  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND LS.YEAR = YEAR(NOW()) ";
			}

			// Hotel bookings are tied to the agent through HB.USER_ID, where the flight and
			// insurance branches use CREATED_BY.
			sql += " ) as totaltarget, count(distinct AO.ORDER_ID) as totalorder"
					+ " from TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
					+ " TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U , TT_TS_AGENT_STAFF S"
					+ " where T.ORDER_ID = HB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID"
					+ " AND AO.ID = AC.ID AND HB.USER_ID = U.USER_ID" + " AND U.USER_ID =S.USER_ID"
					+ " AND AO.ORDER_TYPE  =1 ";

			if (reportBean.getInvoiceFromDate() != null && !"".equals(reportBean.getInvoiceFromDate())
					&& reportBean.getInvoiceToDate() != null && !"".equals(reportBean.getInvoiceToDate())) {
				sql += "AND HB.CREATION_TIME BETWEEN '" + fromDate + " 00:00:00' AND '"
						+ toDate + " 23:59:59'  ";
			}
			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND MONTH(HB.CREATION_TIME) = " + reportBean.getMonth() + " ";
				}
			}
			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND YEAR(HB.CREATION_TIME)  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND YEAR(HB.CREATION_TIME) = YEAR(NOW()) ";
			}

			if (reportBean.getAgentName() != null && !"".equals(reportBean.getAgentName())) {
				sql += "AND LOWER(U.FIRST_NAME) =LOWER('" + agentName + "') ";
			}

			if (reportBean.getProductType() != null && reportBean.getProductType() != -1) {
				sql += "AND AO.ORDER_TYPE  =" + reportBean.getProductType() + " ";
			}

			if (reportBean.getAgencyCode() != null && !"".equals(reportBean.getAgencyCode())) {
				sql += "AND AO.AGENCY_ID  ='" + agencyCode + "' ";
			}
			sql += " group by U.USER_ID, U.FIRST_NAME, S.POSITION, AC.CUSTOMER_TYPE, AO.ORDER_TYPE ";
		}

		// insurance
		else if (reportBean.getProductType() != null && reportBean.getProductType() == 3) {

			// The insurance branch takes revenue from the insurance invoice markups and joins the
			// user through IB.CREATED_BY.
			sql = "SELECT U.USER_ID as userid, U.FIRST_NAME as username, S.POSITION as position, AC.CUSTOMER_TYPE as customertype, AO.ORDER_TYPE as ordertype ,"
					+ " sum(AO.ORDER_TOTAL) as totalsale, (sum(II.T_THREE_AGENCY_MARKUP) + SUM(II.T_THREE_AGENT_ONFLY_MARKUP)) as totalrevenue,"
					+ " (select (case when SUM(LS.AMOUNT) <=>null then 0 else SUM(LS.AMOUNT) end)  as agenttarget "
					+ " from TT_TS_AGENT_CREDIT_LIMIT_SETTINGS LS where LS.agent_id =U.USER_ID ";

			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND LS.MONTH = '" + (reportBean.getMonth()) + "' ";
				}
			}

			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND LS.YEAR  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND LS.YEAR = YEAR(NOW()) ";
			}

			sql += " ) as totaltarget, count(distinct AO.ORDER_ID) as totalorder"
					+ " from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB,  TT_TS_INSURANCE_INVOICE II ,"
					+ " TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U , TT_TS_AGENT_STAFF S"
					+ " where T.ORDER_ID = IB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID"
					+ " AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO"
					+ " AND U.USER_ID =S.USER_ID" + " AND AO.ORDER_TYPE  =3 ";

			if (reportBean.getInvoiceFromDate() != null && !"".equals(reportBean.getInvoiceFromDate())
					&& reportBean.getInvoiceToDate() != null && !"".equals(reportBean.getInvoiceToDate())) {
				sql += "AND IB.CREATION_TIME BETWEEN '" + fromDate + " 00:00:00' AND '"
						+ toDate + " 23:59:59'  ";
			}
			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND MONTH(IB.CREATION_TIME) = " + reportBean.getMonth() + "  ";
				}
			}
			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND YEAR(IB.CREATION_TIME)  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND YEAR(IB.CREATION_TIME) = YEAR(NOW()) ";
			}

			if (reportBean.getAgentName() != null && !"".equals(reportBean.getAgentName())) {
				sql += "AND LOWER(U.FIRST_NAME) =LOWER('" + agentName + "') ";
			}

			if (reportBean.getProductType() != null && reportBean.getProductType() != -1) {
				sql += "AND AO.ORDER_TYPE  =" + reportBean.getProductType() + " ";
			}

			if (reportBean.getAgencyCode() != null && !"".equals(reportBean.getAgencyCode())) {
				sql += "AND AO.AGENCY_ID  ='" + agencyCode + "' ";
			}
			sql += " group by U.USER_ID, U.FIRST_NAME, S.POSITION, AC.CUSTOMER_TYPE, AO.ORDER_TYPE ";
		}

		else if (reportBean.getProductType() != null && reportBean.getProductType() == 11) {

			// Type 11 reads flight tables and flight invoice markups, restricted to order type 11.
			sql = "SELECT U.USER_ID as userid, U.FIRST_NAME as username, S.POSITION as position, AC.CUSTOMER_TYPE as customertype, AO.ORDER_TYPE as ordertype ,"
					+ " sum(AO.ORDER_TOTAL) as totalsale, (sum(FI.T_THREE_AGENCY_MARKUP) + SUM(FI.T_THREE_AGENT_ONFLY_MARKUP)) as totalrevenue,"
					+ " (select (case when SUM(LS.AMOUNT) <=>null then 0 else SUM(LS.AMOUNT) end)  as agenttarget "
					+ " from TT_TS_AGENT_CREDIT_LIMIT_SETTINGS LS where LS.agent_id =U.USER_ID ";

			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND LS.MONTH = '" + (reportBean.getMonth()) + "' ";
				}
			}

			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND LS.YEAR  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND LS.YEAR = YEAR(NOW()) ";
			}

			// Only the flight booking of each type 11 order is joined here; insurance amounts are
			// not part of this branch.
			sql += " ) as totaltarget, count(distinct AO.ORDER_ID) as totalorder"
					+ " from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI ,"
					+ " TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U , TT_TS_AGENT_STAFF S"
					+ " where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID"
					+ " AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO"
					+ " AND U.USER_ID =S.USER_ID" + " AND AO.ORDER_TYPE  =11 ";

			if (reportBean.getInvoiceFromDate() != null && !"".equals(reportBean.getInvoiceFromDate())
					&& reportBean.getInvoiceToDate() != null && !"".equals(reportBean.getInvoiceToDate())) {
				sql += "AND FB.CREATION_TIME BETWEEN '" + fromDate + " 00:00:00' AND '"
						+ toDate + " 23:59:59'  ";
			}
			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					sql += "AND MONTH(FB.CREATION_TIME) = " + reportBean.getMonth() + " ";
				}
			}
			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND YEAR(FB.CREATION_TIME)  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND YEAR(FB.CREATION_TIME) = YEAR(NOW()) ";
			}

			if (reportBean.getAgentName() != null && !"".equals(reportBean.getAgentName())) {
				sql += "AND LOWER(U.FIRST_NAME) =LOWER('" + agentName + "') ";
			}

			if (reportBean.getProductType() != null && reportBean.getProductType() != -1) {
				sql += "AND AO.ORDER_TYPE  =" + reportBean.getProductType() + " ";
			}

			if (reportBean.getAgencyCode() != null && !"".equals(reportBean.getAgencyCode())) {
				sql += "AND AO.AGENCY_ID  ='" + agencyCode + "' ";
			}
			sql += " group by U.USER_ID, U.FIRST_NAME, S.POSITION, AC.CUSTOMER_TYPE, AO.ORDER_TYPE ";
		}

		else {
			// For any other product type, including null, all orders are summed per user and
			// customer type with no filters. totalrevenue repeats totalsale, the target column is
			// 0, and position is the user type turned into text.
			sql = "select B.USER_ID as userid, B.FIRST_NAME as username, concat(B.USER_TYPE,'') as position, C.CUSTOMER_TYPE as customertype, A.ORDER_TYPE as ordertype,"
					+ " sum(A.ORDER_TOTAL) as totalsale, sum(A.ORDER_TOTAL) as totalrevenue, 0, count(distinct A.ORDER_ID) as totalorder"
					+ " from TT_TS_AGENT_ORDER A , TT_TS_AGENT_ORDER_CUSTOMER C,  TT_USER B"
					+ " where A.ID =C.ID and A.CREATED_BY =B.USER_ID"
					+ " GROUP BY B.USER_ID, B.FIRST_NAME,B.USER_TYPE, C.CUSTOMER_TYPE, A.ORDER_TYPE ";
		}

		// Logs the SQL text, which here includes every value because nothing is bound.
		TTPortalLog.info(120, "Performance>>>>" + sql);
		return (fetchWithSQL(sql, paList));
	}

	@Override
	public List<HotelBookModel> fetchHotelBookByOrderId(MyBookingModal myBookingModal) throws Exception {
		// Only getOrderId() of the modal is used; all hotel bookings of that order are returned.
		String hqlQuery = "FROM HotelBookModel WHERE orderId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(myBookingModal.getOrderId());
		return fetchWithHQL(hqlQuery, paList);
	}

	// Returns six columns describing the trip of a booking reference: id, reference, origin and
	// destination or city and country, start and end dates as dd-mm-yyyy text. The table is chosen
	// by a marker inside the reference.
	@Override
	public List<Object> fetchSQLResultByBookingRefNO(String bookingRefNo) throws Exception {
		String query = "";
		List<Object> paList = null;
		paList = new ArrayList<Object>();
		if (bookingRefNo != null && !"".equals(bookingRefNo) && bookingRefNo.contains("T3BR")) {
			// For T3BR references, each flight leg of the booking gives one row.
			query = " SELECT FL.ID, FL.FB_BOOKING_REF_NO, FL.ORIGIN , FL.DESTINATION, DATE_FORMAT(FL.DEPT_DATE, '%d-%m-%Y'), DATE_FORMAT(FL.ARR_DATE, '%d-%m-%Y') FROM TT_TS_FB_FLIGHTS_LEG_DETAIL FL"
					+ " WHERE FL.FB_BOOKING_REF_NO = ? ";
			paList.add(bookingRefNo);
		} else if (bookingRefNo != null && !"".equals(bookingRefNo) && bookingRefNo.contains("I3IN")) {
			// For I3IN references, TT_COUNTRY is joined twice so the origin and destination
			// country ids become their country codes.
			query = " select  A.ID, A.IN_BOOKING_REF_NO, B.COUNTRY_CODE, BB.COUNTRY_CODE AS DEST_COUNTRY_CODE, DATE_FORMAT(A.START_DATE, '%d-%m-%Y'),  DATE_FORMAT(A.END_DATE, '%d-%m-%Y')  from TT_TS_INSURANCE_BOOKING A,"
					+ " TT_COUNTRY B, TT_COUNTRY BB" + " WHERE A.ORIGIN =B.COUNTRY_ID AND A.DESTIINATION =BB.COUNTRY_ID"
					+ " AND A.IN_BOOKING_REF_NO = ? ";
			paList.add(bookingRefNo);
		} else if (bookingRefNo != null && !"".equals(bookingRefNo) && bookingRefNo.contains("STTE-H")) {
			// For STTE-H references, the hotel's city code and country code stand in for origin
			// and destination.
			query = " select  A.ID, A.BOOKING_REF_NO, A.HOTEL_CITY_CODE, A.HOTEL_COUNTRY_CODE , DATE_FORMAT(A.CHECK_IN_DATE, '%d-%m-%Y'), DATE_FORMAT(A.CHECK_OUT_DATE, '%d-%m-%Y')  from TT_HOTELS_BOOK A"
					+ " WHERE A.BOOKING_REF_NO = ? ";
			paList.add(bookingRefNo);
		}
		// A null, empty or unmatched reference leaves the query empty with an empty list, and that
		// empty text is passed to fetchWithSQL.
		return fetchWithSQL(query, paList);
	}

	@Override
	public List<PGTransactionModal> getOrderTransactionDetails(String orderId) throws Exception {
		// Payment transactions of one order, newest first, without a product-type filter.
		String hqlQuery = "FROM PGTransactionModal a where a.orderId=? order by a.creationTime desc";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<OrganizationModel> fetchAgencyContactDetails(String agencyId) throws Exception {
		// Returns the OrganizationModel rows whose organizationId equals agencyId.
		String hqlQuery = " FROM OrganizationModel om  where om.organizationId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(agencyId);
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<Object> fetchCorporateID(int corporateID) throws Exception {
		String query = "SELECT FACT_OBJECT_ID FROM TT_CORPORATE";
		// The int is written into the SQL text inside quotes, so only digits and a possible minus
		// sign reach the statement. No parameter list is passed.
		query += " WHERE CORP_ID='" + corporateID + "'";
		return fetchWithSQL(query, null);

	}

	@Override
	public List<Object> fetchCorporateIDHotel(int travellerID) throws Exception {
		String query = "SELECT COMPANY_ID FROM TT_TS_PAX";
		// Reads the company id stored on the pax row with the given id, with the id written into
		// the text as in fetchCorporateID.
		query += " WHERE ID='" + travellerID + "'";
		return fetchWithSQL(query, null);

	}

	// Searches one agency's car bookings. Each row is an Object[] holding the order, the
	// CarBookModel and the alias and names of the user matching the booking's loginId. Filters are
	// AND-ed, names fold to upper case, and with a modal present the rows are grouped per booking
	// reference, newest first.
	@Override
	public List<Object> fetchAgentOrderCar(String agencyCode, MyBookingModal myBookingModal) throws Exception {
		// The car pax rows are joined and matched on bookingRef, so each passenger gives a row
		// until the final group by. agencyCode fills the only placeholder of the base.
		String hotelQuery = "SELECT aom,hbm,um.userAlias,um.firstName,um.middleName,um.lastName"
				+ " FROM UserModal um,"
				+ " AgentOrderModal aom,CarBookModel hbm"
				+ " join aom.agentOrderCustomerModals acom"
				+ " join hbm.carBookPaxModel hbpm"
				+ " WHERE aom.agencyId = ? "+
		          " AND aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId and um.userId = hbm.loginId"
		          + " and hbm.bookingRef = hbpm.bookingRef ";
				          
		// agencyCode goes first because its placeholder is the first ? in the text; every later
		// value follows the order of its clause.
		List<Object> paList = new ArrayList<Object>();
		paList.add(agencyCode);

		if (myBookingModal != null) {
			if (myBookingModal.getCarBookingRef() != null && !myBookingModal.getCarBookingRef().isEmpty()) {
				hotelQuery += " AND hbm.bookingRef = ?";
				paList.add(myBookingModal.getCarBookingRef());
			}
			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
				// Trimmed, upper-cased names are compared with UPPER of any passenger's first or
				// last name.
				hotelQuery += " AND UPPER(hbpm.fName) = ? ";
				String fName = myBookingModal.getPaxFirstName().trim();
				paList.add(fName.toUpperCase());
			}
			if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
				hotelQuery += " AND UPPER(hbpm.lName) = ? ";
				String lName = myBookingModal.getPaxLastName().trim();
				paList.add(lName.toUpperCase());
			}
			if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
				// For cars, email is matched on the passenger rows after trimming.
				hotelQuery += " AND hbpm.emailId = ?";
				paList.add(myBookingModal.getEmailId().trim());
			}
			if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm + "/" + dd + "/" + yy;
				hotelQuery += " AND date(hbm.creationTime) >= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
				String yy = myBookingModal.getBookingDateTo().split("-")[0];
				String dd = myBookingModal.getBookingDateTo().split("-")[1];
				String mm = myBookingModal.getBookingDateTo().split("-")[2];
				String dt = mm + "/" + dd + "/" + yy;
				hotelQuery += " AND date(hbm.creationTime) <= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
				hotelQuery += " AND hbm.bookingStatus = ? ";
				// Car status is parsed to an Integer; non-numeric text throws
				// NumberFormatException before the query runs.
				paList.add(Integer.parseInt(myBookingModal.getBookingStatus()));
			}
			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				hotelQuery += " AND hbm.orderId = ? ";
				paList.add(myBookingModal.getOrderId());
			}
			if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
				hotelQuery += " AND aom.agentBookingStatus = ?";
				paList.add(myBookingModal.getAgencyStatus());
			}
			if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
				hotelQuery += " AND hbm.suppConfNumber = ?";
				paList.add(myBookingModal.getInvoiceNo());
			}
			if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
				// The trimmed client name is split on whitespace. The first word is matched to the
				// first word of fName, and a second word, if any, to the last word of lName. For
				// "Jane Doe", JANE and DOE are bound; further words are ignored.
				hotelQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.fName), ' ', 1) = ? ";
				String str = myBookingModal.getClientName().trim();
				String[] splited = str.split("\\s+");
				String fName = splited[0];
				paList.add(fName.toUpperCase());
				if (splited.length > 1) {
					hotelQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.lName), ' ', -1) = ? ";
					String lName = splited[1];
					paList.add(lName.toUpperCase());
				}
			}
			if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
				hotelQuery += " AND hbm.supplierId = ?";
				paList.add(myBookingModal.getSupplierName());
			}
			if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
				hotelQuery += " AND acom.customerRefId = ?";
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}
			// Grouping by bookingRef collapses the per-passenger rows into one per car booking. It
			// is appended only when a modal exists, after all filters.
			hotelQuery += " group by hbm.bookingRef ORDER BY hbm.creationTime DESC";
		}
		// Paging needs a modal with both paging values positive; otherwise every row comes back
		// from fetchWithHQL.
		if (myBookingModal != null) {
			if (myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
				return getPaginatedDataWithHQL(myBookingModal.getPageNumber(), myBookingModal.getMaxRecordPerPage(),
						hotelQuery, paList);
			}
		}
		return fetchWithHQL(hotelQuery, paList);
	}

	@Override
	public List<CarBookModel> fetchCarBookByOrderId(MyBookingModal myBookingModal) throws Exception {
		// Only getOrderId() of the modal is used; all car bookings of that order are returned.
		String hqlQuery = "FROM CarBookModel WHERE orderId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(myBookingModal.getOrderId());
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<CarBookModel> fetchCarBookDetailByOrderId(String orderId) throws Exception {
		CarBookModel hotelBookModel = null;
		List<String> parameterList = new ArrayList<String>();
		// Returns every car booking of the order; the unused local stays null.
		String hqlQuery = "FROM CarBookModel WHERE orderId=?";
		parameterList.add(orderId);
		List<CarBookModel> hotelBookModelList = (List<CarBookModel>) fetchWithHQL(hqlQuery, parameterList);
		return hotelBookModelList;
	}

	@Override
	public List<Object> fetchCorporateIDCar(int travellerID) throws Exception {
		// The same pax company-id lookup as fetchCorporateIDHotel, with the traveller id written
		// into the SQL text.
		String query = "SELECT COMPANY_ID FROM TT_TS_PAX";
		query += " WHERE ID='" + travellerID + "'";
		return fetchWithSQL(query, null);
	}

}
