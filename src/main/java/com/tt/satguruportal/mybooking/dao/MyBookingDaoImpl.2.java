package com.tt.satguruportal.mybooking.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.ts.rest.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/*
 * Builds the HQL queries for agent-order flight and insurance bookings from the search
 * criteria, and runs them with or without pagination.
 */
@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	/**
	 * Lists orders of type 11 that have both a flight booking and an insurance booking, narrowed
	 * by each non-empty field of myBookingModal.
	 */
	@Override
	public List<Object> fetchAgentOrderFlightInsurance(String agentId, MyBookingModal myBookingModal) throws Exception {
		String flightQuery = "";
		// myBookingModal must not be null, because its search action is read here before any null
		// check. "search" selects scalar columns for a result list, and any other value selects
		// the entities themselves.
		if("search".equals(myBookingModal.getSearchAction())) {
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
			flightQuery = "SELECT aom,fb , ipme, ib FROM AgentOrderModal aom , TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie "
					+ "join fb.ttFlightPassengerDetails fpd "
					+ "join fb.ttFlightSegmentDetails fsd "
					+ "join fb.ttFlightPaxSegmentBookDetails fsbd "
					+ "join fb.ttFlightInvoiceDetails fidm "
					+ "join aom.agentOrderCustomerModals acom "
					+ "WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId AND ib.bookingRefNo = ipme.bookingRefNo and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";
		}

		// Placeholders are positional. Each value is added right after its clause is appended, so
		// moving a clause without moving its add would bind values to the wrong columns.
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
			if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
				// Opens a parenthesis that the next block closes with the insurance reference.
				// Both blocks test the same condition, so the pair always balances and must stay
				// together and in this order.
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
			// isEmpty is tested before trim, so a name made only of spaces becomes "%%" and
			// matches any non-null first name.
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

				// Splits on "-" and rebuilds the parts as part2/part1/part0 for the MM/dd/yyyy
				// parse, so "2024-17-05" becomes "05/17/2024". Input with fewer than three parts
				// throws ArrayIndexOutOfBoundsException.
				String yy = myBookingModal.getBookingDateFrom().split("-")[0];
				String dd = myBookingModal.getBookingDateFrom().split("-")[1];
				String mm = myBookingModal.getBookingDateFrom().split("-")[2];
				String dt = mm +"/"+dd+"/"+yy;

				// date() drops the time of day, so every booking made on the "from" day is
				// included. The "to" bound below includes its whole day the same way.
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

		// Must stay ahead of the GROUP BY below so that it lands inside the WHERE clause.
		if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
			flightQuery +=" AND acom.customerRefId = ?";
			paList.add(myBookingModal.getCustomerProfileId().trim());
		}

		// Appended after every filter because WHERE conditions cannot follow GROUP BY. Grouping
		// collapses the repeated rows that the passenger, segment and invoice joins produce for
		// one order, and the list comes back newest first.
		if("search".equals(myBookingModal.getSearchAction())) {
			flightQuery +=" GROUP BY aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal, aom.orderCurrency, acom.firstName, acom.lastName ORDER BY aom.creationTime DESC";
		}

		// Pages only when both page number and page size are positive. Otherwise the whole result
		// is returned.
		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return getPaginatedDataWithHQL(myBookingModal.getPageNumber(), myBookingModal.getMaxRecordPerPage(), flightQuery, paList);
		}
		return fetchWithHQL(flightQuery, paList);
	}

	/**
	 * Returns every insurance booking for the model's order id. myBookingModal must not be null.
	 */
	@Override
	public List<InsuranceBookEntity> fetchInsuranceByOrderId(MyBookingModal myBookingModal) throws Exception {

		String hqlQuery = "FROM InsuranceBookEntity WHERE orderId=?";

		List<Object> paList = new ArrayList<>();

		paList.add(myBookingModal.getOrderId());

		return fetchWithHQL(hqlQuery, paList);
	}

	/**
	 * Returns the plan mappings that share the given booking reference.
	 */
	@Override
	public List<InsuredPlanMappingEntity> fetchInsuranceMappingByOrderId(String bookRefNo) throws Exception {

		String hqlQuery = "FROM InsuredPlanMappingEntity where bookingRefNo = ?";

		List<Object> paList = new ArrayList<>();

		paList.add(bookRefNo);

		return fetchWithHQL(hqlQuery, paList);
	}

	/**
	 * Lists insurance bookings on orders of agency agentId, narrowed by each non-empty field of
	 * myBookingModal. The search variant also returns the creating user's names, joined through
	 * ib.loginId.
	 */
	@Override
	public List<Object> fetchAgentOrderInsurance(String agentId, MyBookingModal myBookingModal) throws Exception {
		String flightQuery = "";
		if("search".equals(myBookingModal.getSearchAction()))
		{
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
		List<Object> paList = new ArrayList<>();
		// Binds the "aom.agencyId = ?" in the base query. That is the first placeholder, so this
		// value has to be added before any filter value.
		paList.add(agentId);
		if (myBookingModal != null) {
			if (myBookingModal.getInsuranceBookingRefNo() != null && !myBookingModal.getInsuranceBookingRefNo().isEmpty()) {
				flightQuery += " AND ipme.bookingRefNo = ?";
				paList.add(myBookingModal.getInsuranceBookingRefNo());
			}

			if (myBookingModal.getIncPolicy() != null && !myBookingModal.getIncPolicy().isEmpty()) {
				flightQuery += " AND ipme.policyNumber = ?";
				paList.add(myBookingModal.getIncPolicy());
			}

			if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
				flightQuery += " AND aom.orderId = ?";
				paList.add(myBookingModal.getOrderId());
			}

			// Filters the same column as the policy check above. When both are given, a row
			// qualifies only if both values match.
			if (myBookingModal.getPolicyNo() != null && !myBookingModal.getPolicyNo().isEmpty()) {
				flightQuery += " AND ipme.policyNumber = ?";
				paList.add(myBookingModal.getPolicyNo());
			}
			if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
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
				String dt = mm +"/"+dd+"/"+yy;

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
				flightQuery += " AND ib.bookingStatus = ?";
				paList.add(myBookingModal.getBookingStatus());
			}
			if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
				flightQuery += " AND insuinvoice.transactionId = ?";
				paList.add(myBookingModal.getInvoiceNo());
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
			if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
				flightQuery +=" AND acom.customerRefId = ?";
				paList.add(myBookingModal.getCustomerProfileId().trim());
			}
			
			// Appended last for the same reason as in the flight query. Grouping by the insurance
			// reference keeps one row per insurance booking of an order.
			if("search".equals(myBookingModal.getSearchAction())) {
				flightQuery +=" GROUP BY aom.contentId, aom.orderId, aom.orderType, aom.orderStatus, aom.creationTime, aom.orderTotal,ib.bookingRefNo, aom.orderCurrency, acom.firstName, acom.lastName ORDER BY aom.creationTime DESC";
			}
		}

		if (myBookingModal != null && myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
			return getPaginatedDataWithHQL(myBookingModal.getPageNumber(), myBookingModal.getMaxRecordPerPage(), flightQuery, paList);
		}

		return fetchWithHQL(flightQuery, paList);
	}

}
