package com.tt.satguruportal.mybooking.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name PortalDaoImpl rather than the class name, so injection by name
 * must use that string.
 */
@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	/**
	 * Builds one of several native SQL queries, chosen by the report's product type. The "?"
	 * placeholders are bound by position from paList, so every filter appends its SQL and its
	 * values together, in the same order. A null product type, or one other than 0, 1, 3 or 11,
	 * leaves the query empty and paList empty.
	 */
	@Override
	public List<Object> getReportTotalDueTot3SearchResultSql(String agencyId, ReportBean report) throws Exception {
		String query = "";
		List<Object> paList = null;
		paList = new ArrayList<>();

		// product type: 0 - flight, 1 - hotel, 3 - insurance,
		// 11 - insurance or flight, chosen by the reference number
		if (report.getProductType() != null && report.getProductType() == 0) {

			// Columns are aliased here, and GROUP BY refers to those aliases. The <=> test is
			// MySQL's null-safe equality, so a missing SP_PNR comes back as an empty string
			// instead of null.
			query = "SELECT A.ID as id, DATE(A.CREATION_TIME) as createdate, A.TRANSACTION_ID as transactionid, CONCAT(C.FIRST_NAME,' ', C.LAST_NAME) as custname, A.FB_BOOKING_REF_NO as ref, "
					+ "case when D.SP_PNR <=> null then '' else D.SP_PNR  end as sppnr, A.AGENCY_INVOICE_AMT as amount, "
					+ "O.ORDER_ID as orderid, C.CUSTOMER_TYPE as custtype FROM TT_TS_FB_INVOICE_DETAIL A,"
					+ "TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";

			// The date filter applies only when both ends are given; one date alone is ignored.
			// The bounds are padded so both whole days are included: the same from and to date
			// covers that day from 00:00:00 to 23:59:59.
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
				// This is a case-insensitive prefix match, since "%" is appended only at the end.
				// For example, "jo" matches "John Smith" but not "Ajo Smith".
				query += "AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER(?) ";
				paList.add(report.getCustomerName() + "%");
				
			}

			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND A.FB_BOOKING_REF_NO =? ";
				paList.add(report.getT3ReferenceNumber());
				
			}

			// A value of -1 means "any customer type". The value is written into the SQL text
			// instead of being bound, so it adds nothing to paList.
			if (report.getCustomerType() != null && report.getCustomerType() != -1) {
				query += "AND C.CUSTOMER_TYPE  =" + report.getCustomerType() + " ";
				
			}

			// Inside each branch the product type is already fixed, so this always restricts
			// ORDER_TYPE to that branch's value, 11 included.
			if (report.getProductType() != null && report.getProductType() != -1) {
				query += "AND O.ORDER_TYPE  =" + report.getProductType() + " ";
				
			}
			
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND O.AGENCY_ID  =? ";
				paList.add(report.getAgencyCode());
				
			}

			// Grouping on every selected column collapses the identical rows that the segment join
			// yields for one invoice. Bookings whose SP_PNR values differ stay as separate rows.
			query += " GROUP BY id, createdate, transactionid, custname, ref, sppnr, amount, orderid , custtype ORDER BY id DESC ";

		}else if (report.getProductType() != null && report.getProductType() == 1) {

			// The literal '' fills the sixth column, so hotel rows keep the same nine-column
			// positional shape as the other branches. These columns carry no aliases, so callers
			// must read them by position.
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

			query += " GROUP BY A.ID, DATE(A.CREATION_TIME), A.SUPP_CONFIRMATION_NO, "
					+ "CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.BOOKING_REF_NO, '', A.TOTAL_AMTOUNT_TO_PAY, "
					+ "O.ORDER_ID, C.CUSTOMER_TYPE ORDER BY A.ID DESC ";
			

		} else if (report.getProductType() != null && report.getProductType() == 3) {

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

			// Any reference containing "IN" anywhere selects the insurance tables. A null, empty
			// or other reference falls through to the flight query below.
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

				// This groups by D.SP_PNR, not the null-safe expression, so null and empty SP_PNR
				// values form separate groups even though both appear as ''.
				query += " GROUP BY A.ID, DATE(A.CREATION_TIME), A.TRANSACTION_ID, CONCAT(C.FIRST_NAME,' ', C.LAST_NAME), A.FB_BOOKING_REF_NO, D.SP_PNR, A.AGENCY_INVOICE_AMT, O.ORDER_ID , C.CUSTOMER_TYPE ORDER BY A.ID DESC ";
				

			}

		}

		// Only the SQL text is logged; the bound values are not.
		TTPortalLog.info(120,"Total T3>2>>>" + query);

		// Paging is used only when both the page number and the page size are positive; otherwise
		// every matching row is returned.
		if (report != null && report.getPageNumber() > 0 && report.getMaxRecordPerPage() > 0) {
			return fetchSQLWithPagination(query, paList, report.getPageNumber(), report.getMaxRecordPerPage());
		} else {
			return fetchWithSQL(query, paList);
		}

	}

	/**
	 * Returns the payment transactions for one order and product type, newest first.
	 */
	@Override
	public List<PGTransactionModal> getAgentPayment(String userId,Integer orderType) throws Exception {
		// The userId argument is bound to orderId, and orderType to productType, in that
		// placeholder order.
		String hqlQuery = "FROM PGTransactionModal a where a.orderId=? and a.productType= ? order by a.creationTime desc";

		List<Object> paList = new ArrayList<Object>();
		paList.add(userId);
		paList.add(orderType);
		List<PGTransactionModal> pgModelList = fetchWithHQL(hqlQuery, paList);
		return pgModelList;
	}

}
