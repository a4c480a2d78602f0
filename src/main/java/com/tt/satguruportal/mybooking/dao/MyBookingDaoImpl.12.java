package com.tt.satguruportal.mybooking.dao;

import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.rest.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Query methods that look up hotel, car, insurance, flight and payment
 * transaction records, and the agency and corporate lookups used with them.
 */
@Repository("PortalDaoImpl")
@SuppressWarnings({ "unchecked", "rawtypes" })
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	@Override
	public List<HotelBookModel> fetchHotelBookByOrderId(MyBookingModal myBookingModal) throws Exception {
		// myBookingModal must not be null.
		String hqlQuery = "FROM HotelBookModel WHERE orderId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(myBookingModal.getOrderId());
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<Object> fetchSQLResultByBookingRefNO(String bookingRefNo) throws Exception {
		String query = "";
		List<Object> paList = null;
		paList = new ArrayList<Object>();
		// The markers are tested in this order, so a reference containing more than one of them
		// takes the first matching branch. Each branch returns six columns in the same order: id,
		// reference, two location codes, then two dates formatted as dd-mm-yyyy.
		if (bookingRefNo != null && !"".equals(bookingRefNo) && bookingRefNo.contains("T3BR")) {
			query = " SELECT FL.ID, FL.FB_BOOKING_REF_NO, FL.ORIGIN , FL.DESTINATION, DATE_FORMAT(FL.DEPT_DATE, '%d-%m-%Y'), DATE_FORMAT(FL.ARR_DATE, '%d-%m-%Y') FROM TT_TS_FB_FLIGHTS_LEG_DETAIL FL"
					+ " WHERE FL.FB_BOOKING_REF_NO = ? ";
			paList.add(bookingRefNo);
		} else if (bookingRefNo != null && !"".equals(bookingRefNo) && bookingRefNo.contains("I3IN")) {
			query = " select  A.ID, A.IN_BOOKING_REF_NO, B.COUNTRY_CODE, BB.COUNTRY_CODE, DATE_FORMAT(A.START_DATE, '%d-%m-%Y'),  DATE_FORMAT(A.END_DATE, '%d-%m-%Y')  from TT_TS_INSURANCE_BOOKING A,"
					+ " TT_COUNTRY B, TT_COUNTRY BB" + " WHERE A.ORIGIN =B.COUNTRY_ID AND A.DESTIINATION =BB.COUNTRY_ID"
					+ " AND A.IN_BOOKING_REF_NO = ? ";
			paList.add(bookingRefNo);
		} else if (bookingRefNo != null && !"".equals(bookingRefNo) && bookingRefNo.contains("STTE-H")) {
			query = " select  A.ID, A.BOOKING_REF_NO, A.HOTEL_CITY_CODE, A.HOTEL_COUNTRY_CODE , DATE_FORMAT(A.CHECK_IN_DATE, '%d-%m-%Y'), DATE_FORMAT(A.CHECK_OUT_DATE, '%d-%m-%Y')  from TT_HOTELS_BOOK A"
					+ " WHERE A.BOOKING_REF_NO = ? ";
			paList.add(bookingRefNo);
		}
		return fetchWithSQL(query, paList);
	}

	@Override
	public List<PGTransactionModal> getOrderTransactionDetails(String orderId) throws Exception {
		// Newest transaction first.
		String hqlQuery = "FROM PGTransactionModal a where a.orderId=? order by a.creationTime desc";
		List<Object> paList = new ArrayList<Object>();
		paList.add(orderId);
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<OrganizationModel> fetchAgencyContactDetails(String agencyId) throws Exception {
		String hqlQuery = " FROM OrganizationModel om  where om.organizationId = ?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(agencyId);
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<Object> fetchCorporateID(int corporateID) throws Exception {
		String query = "SELECT FACT_OBJECT_ID FROM TT_CORPORATE";
		query += " WHERE CORP_ID='" + corporateID + "'";
		return fetchWithSQL(query, null);

	}

	@Override
	public List<Object> fetchCorporateIDHotel(int travellerID) throws Exception {
		String query = "SELECT COMPANY_ID FROM TT_TS_PAX";
		query += " WHERE ID='" + travellerID + "'";
		return fetchWithSQL(query, null);

	}

	@Override
	public List<Object> fetchAgentOrderCar(String agencyCode, MyBookingModal myBookingModal) throws Exception {
		// These are inner joins, so orders without a customer row or without a passenger row are
		// left out. One row per passenger is produced until the group by below merges them per
		// booking.
		String hotelQuery = "SELECT aom,hbm,um.userAlias,um.firstName,um.middleName,um.lastName"
				+ " FROM UserModal um,"
				+ " AgentOrderModal aom,CarBookModel hbm"
				+ " join aom.agentOrderCustomerModals acom"
				+ " join hbm.carBookPaxModel hbpm"
				+ " WHERE aom.agencyId = ? "+
		          " AND aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId and um.userId = hbm.loginId"
		          + " and hbm.bookingRef = hbpm.bookingRef ";
				          
		// Parameters are positional. Each one must be added in the same order its "?" is appended
		// to the query, starting with the agency code.
		List<Object> paList = new ArrayList<Object>();
		paList.add(agencyCode);

		// When the model is null, only the agency filter applies, with no grouping, ordering or
		// paging.
		if (myBookingModal != null) {
			if (myBookingModal.getCarBookingRef() != null && !myBookingModal.getCarBookingRef().isEmpty()) {
				hotelQuery += " AND hbm.bookingRef = ?";
				paList.add(myBookingModal.getCarBookingRef());
			}
			// Emptiness is checked before trimming, so a blank value still adds a filter that
			// compares against an empty string.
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
			if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
				hotelQuery += " AND hbpm.emailId = ?";
				paList.add(myBookingModal.getEmailId().trim());
			}
			if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
				// The third dash-separated part is read as the month, the second as the day and
				// the first as the year. Input with fewer than three parts throws
				// ArrayIndexOutOfBoundsException.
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
				// A non-numeric status throws NumberFormatException.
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
				// The first token is compared with the first word of the passenger's first name.
				// The second token, if any, is compared with the last word of the last name, and
				// any later tokens are ignored. For example, "x y z" gives X and Y.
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
			hotelQuery += " group by hbm.bookingRef ORDER BY hbm.creationTime DESC";
		}
		if (myBookingModal != null) {
			// Paging is used only when both values are positive. Otherwise every matching row is
			// returned.
			if (myBookingModal.getPageNumber() > 0 && myBookingModal.getMaxRecordPerPage() > 0) {
				return getPaginatedDataWithHQL(myBookingModal.getPageNumber(), myBookingModal.getMaxRecordPerPage(),
						hotelQuery, paList);
			}
		}
		return fetchWithHQL(hotelQuery, paList);
	}

	@Override
	public List<CarBookModel> fetchCarBookByOrderId(MyBookingModal myBookingModal) throws Exception {
		String hqlQuery = "FROM CarBookModel WHERE orderId=?";
		List<Object> paList = new ArrayList<Object>();
		paList.add(myBookingModal.getOrderId());
		return fetchWithHQL(hqlQuery, paList);
	}

	@Override
	public List<CarBookModel> fetchCarBookDetailByOrderId(String orderId) throws Exception {
		CarBookModel hotelBookModel = null;
		List<String> parameterList = new ArrayList<String>();
		String hqlQuery = "FROM CarBookModel WHERE orderId=?";
		parameterList.add(orderId);
		List<CarBookModel> hotelBookModelList = (List<CarBookModel>) fetchWithHQL(hqlQuery, parameterList);
		return hotelBookModelList;
	}

	@Override
	public List<Object> fetchCorporateIDCar(int travellerID) throws Exception {
		String query = "SELECT COMPANY_ID FROM TT_TS_PAX";
		query += " WHERE ID='" + travellerID + "'";
		return fetchWithSQL(query, null);
	}

}
