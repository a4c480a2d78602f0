package com.tt.satguruportal.mybooking.dao;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

    /**
     * Builds the sale report search query for the report's product type and runs it,
     * paged when both the page number and the page size are positive.
     */
    @Override
    public List<Object> getReportSaleReportsSearchResultSql(String agencyId, ReportBean report) throws Exception {
	String query = "";
	List<Object> paList = null;
	paList = new ArrayList<Object>();

	if (report.getProductType() != null && report.getProductType() == 0) {

	    query = "SELECT T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS NAME , DATE(FB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME, "
		    + "FI.T_THREE_FARE as ptp, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
		    + "(FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot,  "
		    + "T.ORDER_ID "
		    + "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
		    + "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID "
		    + "AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

	    if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
		    && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		query = query + "AND FB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			+ " 23:59:59'  ";
	    }
	    if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
	    }

	    if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
	    }

	    if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
	    }
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		query = query + "AND FB.FB_BOOKING_REF_NO ='" + report.getT3ReferenceNumber() + "' ";
	    }

	    if (report.getProductType() != null && report.getProductType() != -1) {
		query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
	    }

	    if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
	    }

	    if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
	    }
	    query = query
		    + " GROUP BY T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) , DATE(FB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME,  T.ORDER_ID ";

	} else if (report.getProductType() != null && report.getProductType() == 1) {

	    query = "SELECT T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS NAME , DATE(HB.CREATION_TIME), T.TRANSACTION_ID,  HB.SUPPLIER_ID, "
		    + "AO.ORDER_TYPE, U.FIRST_NAME, HB.TOTAL_SUPPLIER_BASE_PRICE as ptp, (HB.TOTAL_T_THREE_AGENCY_MARKUP + HB.TOTAL_T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
		    + "(HB.TOTAL_T_THREE_AGENCY_MARKUP + HB.TOTAL_T_THREE_AGENT_ONFLY_MARKUP +HB.TOTAL_SUPPLIER_BASE_PRICE) as ttol,  T.ORDER_ID "
		    + "from TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
		    + "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = HB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID "
		    + "AND T.CREATED_BY = U.USER_ID  ";

	    if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
		    && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		query = query + "AND HB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			+ " 23:59:59'  ";
	    }

	    if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		query = query + "AND HB.SUPP_CONFIRMATION_NO ='" + report.getInvoiceNumber() + "' ";
	    }

	    if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
	    }

	    if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
	    }
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		query = query + "AND HB.BOOKING_REF_NO ='" + report.getT3ReferenceNumber() + "' ";
	    }

	    if (report.getProductType() != null && report.getProductType() != -1) {
		query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
	    }

	    if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
	    }

	    if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
	    }
	    query = query
		    + " GROUP BY T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) , DATE(HB.CREATION_TIME), T.TRANSACTION_ID,  HB.SUPPLIER_ID, AO.ORDER_TYPE, U.FIRST_NAME,   T.ORDER_ID ";

	} else if (report.getProductType() != null && report.getProductType() == 3) {

	    query = "SELECT T.ID, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS NAME , DATE(IB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME, "
		    + "II.T_THREE_FARE as ptp, (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
		    + "(II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID "
		    + "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S,"
		    + " TT_TS_AGENT_ORDER AO, "
		    + "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U where T.ORDER_ID = IB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID "
		    + "AND IB.CREATED_BY = U.USER_ID and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

	    if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
		    && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		query = query + "AND IB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			+ " 23:59:59'  ";
	    }

	    if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
	    }

	    if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
	    }

	    if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
	    }
	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		query = query + "AND IB.IN_BOOKING_REF_NO ='" + report.getT3ReferenceNumber() + "' ";
	    }

	    if (report.getProductType() != null && report.getProductType() != -1) {
		query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
	    }

	    if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
	    }

	    if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
	    }

	    query = query
		    + " GROUP BY T.ID , CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) , DATE(IB.CREATION_TIME), T.TRANSACTION_ID, S.SUPPLIER_NAME, AO.ORDER_TYPE, U.FIRST_NAME,  T.ORDER_ID ";

	}

	else if (report.getProductType() != null && report.getProductType() == 11) {

	    if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())
		    && (report.getT3ReferenceNumber().contains("I3IN"))) {

		query = " SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cName , DATE(IB.CREATION_TIME) as cDate, T.TRANSACTION_ID as invoice,  "
			+ "S.SUPPLIER_NAME as suppName, AO.ORDER_TYPE as oType, U.FIRST_NAME as uName, II.T_THREE_FARE as ptp,  (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
			+ " (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID as orderId, IB.IN_BOOKING_REF_NO as bookingRef "
			+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
			+ "where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
			+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND IB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			    + " 23:59:59'  ";
		}

		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
		}

		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
		}

		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
		}

		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    query = query + "AND IB.IN_BOOKING_REF_NO ='" + report.getT3ReferenceNumber() + "' ";
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}

		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
		}

		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
		}

		query = query + "union SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) as cDate,  "
			+ "T.TRANSACTION_ID as invoice,  S.SUPPLIER_NAME as suppName, T.PRODUCT_TYPE as oType, U.FIRST_NAME as uName, FI.T_THREE_FARE as ptp,"
			+ " (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot, "
			+ " T.ORDER_ID as orderId, FB.FB_BOOKING_REF_NO as bookingRef from TT_TS_TRANSACTION T,  TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI , "
			+ "TT_TS_SUPPLIER_CREDENTIAL SC,  TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
			+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
			+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND FB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			    + " 23:59:59'  ";
		}
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
		}
		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
		}
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    query = query
			    + "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO  from TT_TS_FLIGHT_BOOK SUBFB where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID from "
			    + "TT_TS_INSURANCE_BOOKING SUBIB where SUBIB.IN_BOOKING_REF_NO  ='" + report.getT3ReferenceNumber() + "')) ";
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
		}
		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
		}

	    } else if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())
		    && (report.getT3ReferenceNumber().contains("T3BR"))) {

		query = "SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cName , DATE(IB.CREATION_TIME) as cDate, T.TRANSACTION_ID as invoice,  "
			+ "S.SUPPLIER_NAME as suppName, AO.ORDER_TYPE as oType, U.FIRST_NAME as uName, II.T_THREE_FARE as ptp,  (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
			+ " (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID as orderId, IB.IN_BOOKING_REF_NO as bookingRef "
			+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
			+ "where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
			+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND IB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			    + " 23:59:59'  ";
		}

		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
		}

		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
		}

		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
		}

		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    query = query
			    + "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO  from TT_TS_INSURANCE_BOOKING SUBIB "
			    + " where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID from   TT_TS_FLIGHT_BOOK SUBFB "
			    + "where SUBFB.FB_BOOKING_REF_NO  ='" + report.getT3ReferenceNumber() + "')) ";
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}

		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
		}

		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
		}

		query = query + "union SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) as cDate,  "
			+ "T.TRANSACTION_ID as invoice,  S.SUPPLIER_NAME as suppName, T.PRODUCT_TYPE as oType, U.FIRST_NAME as uName, FI.T_THREE_FARE as ptp,"
			+ " (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot, "
			+ " T.ORDER_ID as orderId, FB.FB_BOOKING_REF_NO as bookingRef from TT_TS_TRANSACTION T,  TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI , "
			+ "TT_TS_SUPPLIER_CREDENTIAL SC,  TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
			+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
			+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND FB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			    + " 23:59:59'  ";
		}
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
		}
		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
		}
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
		    query = query + "AND FB.FB_BOOKING_REF_NO ='" + report.getT3ReferenceNumber() + "' ";
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
		}
		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
		}
	    } else {

		query = "SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cName , DATE(IB.CREATION_TIME) as cDate, T.TRANSACTION_ID as invoice,  "
			+ "S.SUPPLIER_NAME as suppName, AO.ORDER_TYPE as oType, U.FIRST_NAME as uName, II.T_THREE_FARE as ptp,  (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, "
			+ " (II.T_THREE_AGENCY_MARKUP + II.T_THREE_AGENT_ONFLY_MARKUP +II.T_THREE_FARE) as ttot,  T.ORDER_ID as orderId, IB.IN_BOOKING_REF_NO as bookingRef "
			+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
			+ "where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
			+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND IB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			    + " 23:59:59'  ";
		}

		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
		}

		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
		}

		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
		}

		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}

		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
		}

		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
		}

		query = query + "union SELECT T.ID as id, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) as cDate,  "
			+ "T.TRANSACTION_ID as invoice,  S.SUPPLIER_NAME as suppName, T.PRODUCT_TYPE as oType, U.FIRST_NAME as uName, FI.T_THREE_FARE as ptp,"
			+ " (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP) as tolrev, (FI.T_THREE_AGENCY_MARKUP + FI.T_THREE_AGENT_ONFLY_MARKUP +FI.T_THREE_FARE) as ttot, "
			+ " T.ORDER_ID as orderId, FB.FB_BOOKING_REF_NO as bookingRef from TT_TS_TRANSACTION T,  TT_TS_FLIGHT_BOOK FB,  TT_TS_FB_INVOICE_DETAIL FI , "
			+ "TT_TS_SUPPLIER_CREDENTIAL SC,  TT_TS_SUPPLIER S, TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC ,  TT_USER U "
			+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID  AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO  "
			+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";

		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())
			&& report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {
		    query = query + "AND FB.CREATION_TIME BETWEEN '" + report.getInvoiceFromDate() + " 00:00:00' AND '" + report.getInvoiceToDate()
			    + " 23:59:59'  ";
		}
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
		    query = query + "AND T.TRANSACTION_ID ='" + report.getInvoiceNumber() + "' ";
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
		    query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER(" + "'" + report.getCustomerName() + "%" + "') ";
		}
		if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
		    query = query + "AND LOWER(U.FIRST_NAME) =LOWER(" + "'" + report.getAgentName() + "') ";
		}
		if (report.getProductType() != null && report.getProductType() != -1) {
		    query = query + "AND AO.ORDER_TYPE  =" + report.getProductType() + " ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
		    query = query + "AND AO.AGENCY_ID  ='" + report.getAgencyCode() + "' ";
		}
		if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
		    query = query + "AND DATE(T.CREATION_TIME) = '" + report.getTransactionDate() + "' ";
		}
	    }

	    query = query + " ORDER BY id desc  ";
	}

	TTPortalLog.info(120, "Sale Report>>>>" + query);

	if (report != null && report.getPageNumber() > 0 && report.getMaxRecordPerPage() > 0) {
	    return fetchSQLWithPagination(query, paList, report.getPageNumber(), report.getMaxRecordPerPage());
	} else {
	    return fetchWithSQL(query, paList);
	}

    }

 
}
