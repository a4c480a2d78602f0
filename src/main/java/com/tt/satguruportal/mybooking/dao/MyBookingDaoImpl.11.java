package com.tt.satguruportal.mybooking.dao;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The bean is registered under this explicit name, so lookups by name must use it rather than the
 * class name.
 */
@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	/*
	 * Builds the performance report SQL query for the selected product type and
	 * runs it through fetchWithSQL.
	 */
	@Override
	public List<Object> getPerformanceReportSearchResultSql(ReportBean reportBean) throws Exception {

		String sql = "";
		// The statement has no bind placeholders, so this parameter list stays empty.
		List<Object> paList = null;
		paList = new ArrayList<Object>();

		// text values are placed inside SQL literals, so backslashes and quotes are escaped
		String fromDate = String.valueOf(reportBean.getInvoiceFromDate()).replace("\\", "\\\\").replace("'", "''");
		// String.valueOf turns a null getter into the text "null". These escaped values are only
		// spliced into the query after the matching getter was checked to be non-null and
		// non-empty.
		String toDate = String.valueOf(reportBean.getInvoiceToDate()).replace("\\", "\\\\").replace("'", "''");
		String agentName = String.valueOf(reportBean.getAgentName()).replace("\\", "\\\\").replace("'", "''");
		String agencyCode = String.valueOf(reportBean.getAgencyCode()).replace("\\", "\\\\").replace("'", "''");

		// Only product types 0, 1, 3 and 11 get a dedicated query. Null or any other value falls
		// through to the all-orders summary in the final else.
		if (reportBean.getProductType() != null && reportBean.getProductType() == 0) {

			// The scalar subquery is tied to each grouped user through U.USER_ID, and the CASE
			// with MySQL's null-safe <=> turns a missing target into 0 rather than NULL.
			sql = "SELECT U.USER_ID as userid, U.FIRST_NAME as username, S.POSITION as position, AC.CUSTOMER_TYPE as customertype, AO.ORDER_TYPE as ordertype ,"
					+ " sum(AO.ORDER_TOTAL) as totalsale, (sum(FI.T_THREE_AGENCY_MARKUP) + SUM(FI.T_THREE_AGENT_ONFLY_MARKUP)) as totalrevenue,"
					+ " (select (case when SUM(LS.AMOUNT) <=>null then 0 else SUM(LS.AMOUNT) end)  as agenttarget "
					+ " from TT_TS_AGENT_CREDIT_LIMIT_SETTINGS LS where LS.agent_id =U.USER_ID ";

			if (reportBean.getMonth() != null && !"".equals(reportBean.getMonth())) {
				// The month arrives as text, and -1 means no month filter. Any non-numeric text
				// makes Integer.parseInt throw NumberFormatException before a query is built.
				if ((reportBean.getMonth() != null) && (Integer.parseInt(reportBean.getMonth()) != -1)) {
					// The target table's month is compared as a quoted value, while the booking
					// month further down is compared as a bare number.
					sql += "AND LS.MONTH = '" + (reportBean.getMonth()) + "' ";
				}
			}

			// A null year or -1 does not drop the year filter. It falls back to the database's
			// current year, so both the target and the bookings are always limited to one year.
			if (reportBean.getYear() != null && reportBean.getYear() != -1) {
				sql += "AND LS.YEAR  =" + reportBean.getYear() + " ";
			} else {
				sql += "AND LS.YEAR = YEAR(NOW()) ";
			}

			// This closes the target subquery, so every LS condition has to be appended before
			// this line. Moving one after it would filter bookings instead of targets.
			sql += " ) as totaltarget, count(distinct AO.ORDER_ID) as totalorder"
					+ " from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI ,"
					+ " TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U , TT_TS_AGENT_STAFF S"
					+ " where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID"
					+ " AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO"
					+ " AND U.USER_ID =S.USER_ID" + " AND AO.ORDER_TYPE  =0 ";

			// The range is applied only when both dates are present. It is widened to whole days,
			// 00:00:00 to 23:59:59, so bookings on the last day are included. Because the year
			// filter is also applied, a range outside the chosen or current year returns no rows.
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
				// The agent filter is a case-insensitive exact match on the first name, not a
				// partial match.
				sql += "AND LOWER(U.FIRST_NAME) =LOWER('" + agentName + "') ";
			}

			// Inside a branch the product type already equals that branch's fixed ORDER_TYPE, so
			// this adds the same condition again.
			if (reportBean.getProductType() != null && reportBean.getProductType() != -1) {
				sql += "AND AO.ORDER_TYPE  =" + reportBean.getProductType() + " ";
			}

			if (reportBean.getAgencyCode() != null && !"".equals(reportBean.getAgencyCode())) {
				sql += "AND AO.AGENCY_ID  ='" + agencyCode + "' ";
			}
			// count(distinct) keeps an order counted once even when the joins repeat it across
			// several rows. One result row is produced per user, position, customer type and order
			// type.
			sql += " group by U.USER_ID, U.FIRST_NAME, S.POSITION, AC.CUSTOMER_TYPE, AO.ORDER_TYPE ";
		}

		// hotel..............................
		else if (reportBean.getProductType() != null && reportBean.getProductType() == 1) {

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

			// Hotel bookings link to the user through HB.USER_ID and take revenue straight from
			// the booking row, with no invoice table joined.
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

			// Product type 11 reads the same flight booking and invoice tables as type 0 and
			// differs only in the fixed order type.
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
			// In the fallback branch no month, year, date, agent or agency filter is applied.
			// Revenue repeats the sale total and the target is a fixed 0. The column order still
			// matches the other branches: user, name, position, customer type, order type, sale,
			// revenue, target, order count.
			sql = "select B.USER_ID as userid, B.FIRST_NAME as username, concat(B.USER_TYPE,'') as position, C.CUSTOMER_TYPE as customertype, A.ORDER_TYPE as ordertype,"
					+ " sum(A.ORDER_TOTAL) as totalsale, sum(A.ORDER_TOTAL) as totalrevenue, 0, count(distinct A.ORDER_ID) as totalorder"
					+ " from TT_TS_AGENT_ORDER A , TT_TS_AGENT_ORDER_CUSTOMER C,  TT_USER B"
					+ " where A.ID =C.ID and A.CREATED_BY =B.USER_ID"
					+ " GROUP BY B.USER_ID, B.FIRST_NAME,B.USER_TYPE, C.CUSTOMER_TYPE, A.ORDER_TYPE ";
		}

		// The complete statement, including the spliced filter values, is written to the log under
		// code 120.
		TTPortalLog.info(120, "Performance>>>>" + sql);
		return (fetchWithSQL(sql, paList));
	}

}
