package com.tt.satguruportal.mybooking.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.ts.rest.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/*
 * Builds and runs the booking lookup queries for agent orders, flight bookings and hotel bookings.
 */
@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	private static final String SEARCH = "search";

	@Override
	public List<Object> fetchAgentOrder(String agencyId, MyBookingModal myBookingModal) throws Exception {
		String flightQuery = "";
		// Only the search action selects scalar columns and later adds GROUP BY and ORDER BY. Any
		// other action, or a null modal, returns whole entity tuples with no grouping or ordering.
		if(myBookingModal != null && SEARCH.equals(myBookingModal.getSearchAction())) {
			flightQuery = "SELECT aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,"
					+ " fb.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName,aom.agentBookingStatus,fb.contentId as flightId,fb.lastTicketingDate,fsd.vendorType,fb.bookingStatus,fidm.vendorType,um.userAlias,um.firstName,um.middleName,um.lastName "
					+ "FROM UserModal um, AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm "
					+ "WHERE  aom.orderId = fb.orderId AND aom.agencyId = ? AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal and um.userId = fb.loginId  and cbz.countryId=acom.country and pmm.id=fpd.travellerId";
		} else {
			flightQuery = "SELECT aom,fb,cbz,pmm FROM AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm "
					+ "WHERE  aom.orderId = fb.orderId AND aom.agencyId = ? AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal  and cbz.countryId=acom.country and pmm.id=fpd.travellerId";
		}
		// Parameters are positional, so each value must be added in the same order as its "?" is
		// appended to the query. The agency id always fills the first "?".
		List<Object> paList = new ArrayList<Object>();
		paList.add(agencyId);
		if (myBookingModal != null) {
			if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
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
				// The customer profile id is trimmed before binding, while most other filters are
				// bound as given.
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}
			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				flightQuery += " AND fb.orderId = ?";
				paList.add(myBookingModal.getOrderId());
			}
			if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
				// This adds a second agency condition on top of the one bound from the agencyId
				// argument. If the two values differ, no row can match.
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
				// The date is split on "-" and rebuilt as part2/part1/part0 to parse with
				// "MM/dd/yyyy", so part 2 is read as the month and part 1 as the day. For example,
				// "A-B-C" becomes "C/B/A". Input with fewer than three parts throws
				// ArrayIndexOutOfBoundsException here.
				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm+"/"+dd+"/"+yy;
				flightQuery += " AND date(fb.creationTime) >= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}
			// Both bounds compare only the date part of creationTime and are inclusive, so a
			// booking made on the "to" day is included.
			if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
				String yy = myBookingModal.getBookingDateTo().split("-")[0];
				String dd = myBookingModal.getBookingDateTo().split("-")[1];
				String mm = myBookingModal.getBookingDateTo().split("-")[2];
				String dt = mm+"/"+dd+"/"+yy;
				flightQuery += " AND date(fb.creationTime) <= ?";
				paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
			}

			if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
				flightQuery += " AND fb.bookingStatus = ?";
				paList.add(myBookingModal.getBookingStatus());
			}

			if (myBookingModal.getT3BookingStatus() != null && !myBookingModal.getT3BookingStatus().isEmpty()) {
				flightQuery += " AND aom.tThreeBookStatus = ?";
				paList.add(myBookingModal.getT3BookingStatus());
			}

			// The collection joins above can repeat an order once per passenger, segment and
			// invoice. Grouping collapses those repeats, and results come newest first.
			if (SEARCH.equals(myBookingModal.getSearchAction())) {
				flightQuery += " GROUP BY aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,fb.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName"
						+ " ORDER BY aom.creationTime DESC";
			}
		}

		// Paging applies only when both page number and page size are positive. Otherwise every
		// matching row is returned.
		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return MyBookingDaoImpl.this.getPaginatedDataWithHQL(myBookingModal.getPageNumber(),
					myBookingModal.getMaxRecordPerPage(), flightQuery, paList);
		}

		return MyBookingDaoImpl.this.fetchWithHQL(flightQuery, paList);
	}

	@Override
	public List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId) throws Exception {
		// This returns every order with the id, and the list is empty when none exists.
		String hqlQuery = "FROM AgentOrderModal aom where aom.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		List<AgentOrderModal> orderList = MyBookingDaoImpl.this.fetchWithHQL(hqlQuery, paList);
		return orderList;
	}

	@Override
	public List<TTFlightBook> fetchFlightBookByOrderId(String orderId) throws Exception {
		// This returns every flight booking row with the order id, and there can be several per
		// order.
		String hqlQuery = "FROM TTFlightBook fb where fb.orderId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		List<TTFlightBook> flightBooking = MyBookingDaoImpl.this.fetchWithHQL(hqlQuery, paList);
		return flightBooking;
	}

	@Override
	public List<Object> fetchAgentOrderHotel(String agentId, MyBookingModal myBookingModal) throws Exception {
		String hotelQuery = "SELECT aom,hbm, um.userAlias,um.firstName,um.middleName,um.lastName"
				+ " FROM UserModal um, AgentOrderModal aom,HotelBookModel hbm "
				+ "join aom.agentOrderCustomerModals acom "
				+ "join hbm.hotelBookPaxModel hbpm "
				+ "WHERE aom.agencyId = ?  AND aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId and um.userId = hbm.loginId and hbm.bookingRef = hbpm.bookingRef ";

		List<Object> paList = new ArrayList<Object>();
		paList.add(agentId);

		if (myBookingModal != null) {
			if (myBookingModal.getHotelBookingRef() != null && !myBookingModal.getHotelBookingRef().isEmpty()) {
				hotelQuery += " AND hbm.bookingRef = ?";
				paList.add(myBookingModal.getHotelBookingRef());
			}

			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
				// Names are trimmed and upper-cased to compare against UPPER(...), so matching
				// ignores case. The flight query compares passenger names exactly.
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
				// Hotel status is bound as an Integer, unlike the flight query, which binds it as
				// a String. Non-numeric input throws NumberFormatException.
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
				// One filter binds three parameters, so three values must follow in this order.
				// The input has its whitespace removed and is upper-cased. For example, "First
				// Last" becomes "FIRSTLAST", which matches the concatenated first and last name or
				// either name alone.
				hotelQuery += " AND (CONCAT('', UPPER(acom.firstName), UPPER(acom.lastName)) = ?"
						+ " OR UPPER(acom.firstName) = ? OR UPPER(acom.lastName) = ?) ";
				String clientName = myBookingModal.getClientName().trim();
				paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
				paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
				paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
			}

			if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
				hotelQuery += " AND hbm.supplierId = ?";
				paList.add(myBookingModal.getSupplierName());
			}
			
			if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
				hotelQuery += " AND acom.customerRefId = ?";
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}

			// The passenger join yields one row per passenger, so this collapses the result to one
			// row per booking reference. It is added only when a modal is given.
			hotelQuery += " group by hbm.bookingRef ORDER BY hbm.creationTime DESC";
		}

		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return MyBookingDaoImpl.this.getPaginatedDataWithHQL(myBookingModal.getPageNumber(),
					myBookingModal.getMaxRecordPerPage(), hotelQuery, paList);
		}

		return MyBookingDaoImpl.this.fetchWithHQL(hotelQuery, paList);
	}

}
