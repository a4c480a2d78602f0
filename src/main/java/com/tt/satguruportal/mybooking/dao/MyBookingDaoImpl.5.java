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
	 * Builds the SQL count query for the sale reports search, choosing the tables by
	 * product type and adding the filters from the report bean, then runs the count.
	 */
	@Override
	public Long getReportSaleReportsSearchCount(ReportBean portalModel) throws Exception {
		String query = "";
		
		//flight
		if(portalModel.getProductType() != null && portalModel.getProductType() == 0) {
			query = "SELECT COUNT(distinct T.ID) from "
					+ "TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, "
					+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = FB.ORDER_ID "
					+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND T.CREATED_BY = U.USER_ID "
					+ "and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO "
					+ "AND FI.SEARCH_PCC_ID = SC.CREDENTIAL_ID AND SC.SUPPLIER_ID = S.SUPPLIER_ID  ";
			if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
					&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
				query = query + "AND FB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
					+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
				query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
			}
			if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
				query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
						+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
			}
			if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
				query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
			}
			
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
				query = query + "AND FB.FB_BOOKING_REF_NO ='"+portalModel.getT3ReferenceNumber()+"' ";
			}
			if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
				query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
			}
			if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
				query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
			}
			if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
				query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
			}
			
			
		//hotel
		}else if(portalModel.getProductType() != null && portalModel.getProductType() == 1) {
			query = "SELECT COUNT(distinct T.ID) from "
					+ "TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = HB.ORDER_ID "
					+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND T.CREATED_BY = U.USER_ID  ";
			if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
					&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
				query = query + "AND HB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
					+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
				query = query + "AND HB.SUPP_CONFIRMATION_NO ='"+portalModel.getInvoiceNumber()+"' ";
			}
			if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
				query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
						+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
			}
			if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
				query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
			}
			
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
				query = query + "AND HB.BOOKING_REF_NO ='"+portalModel.getT3ReferenceNumber()+"' ";
			}
			if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
				query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
			}
			if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
				query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
			}
			if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
				query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
			}
		
		//tt-insurance	
		}else if(portalModel.getProductType() != null && portalModel.getProductType() == 3) {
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
				query = query + "AND IB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
					+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
				query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
			}
			if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
				query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
						+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
			}
			if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
				query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
			}
			
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
				query = query + "AND IB.IN_BOOKING_REF_NO ='"+portalModel.getT3ReferenceNumber()+"' ";
			}
			if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
				query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
			}
			if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
				query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
			}
			if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
				query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
			}
		//insurance together with its flight booking
		}else if(portalModel.getProductType() != null && portalModel.getProductType() == 11) {
			query = "SELECT COUNT(AAA.rRef) as tRef FROM ( ";
			if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber()) && portalModel.getT3ReferenceNumber().contains("I3IN") ) {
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
					query = query + "AND IB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
						+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					query = query + "AND IB.IN_BOOKING_REF_NO ='"+portalModel.getT3ReferenceNumber()+"' ";
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
				}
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
					query = query + "AND FB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
						+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					query = query + "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO  "
							+ "from TT_TS_FLIGHT_BOOK SUBFB "
							+ "where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID from TT_TS_INSURANCE_BOOKING SUBIB "
							+ "where SUBIB.IN_BOOKING_REF_NO  ='"+portalModel.getT3ReferenceNumber()+"')) ";
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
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
					query = query + "AND IB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
						+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					query = query + "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO  "
							+ "from TT_TS_INSURANCE_BOOKING SUBIB  "
							+ "where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID from   "
							+ "TT_TS_FLIGHT_BOOK SUBFB where SUBFB.FB_BOOKING_REF_NO  ='"+portalModel.getT3ReferenceNumber()+"')) ";
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
				}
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
					query = query + "AND FB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
						+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
				}
				
				if(portalModel.getT3ReferenceNumber() != null && !"".equals(portalModel.getT3ReferenceNumber())) {
					query = query + "AND FB.FB_BOOKING_REF_NO ='"+portalModel.getT3ReferenceNumber()+"' ";
				}
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
				}
					
			}else {
				query = query+"SELECT  IB.IN_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, "
						+ "TT_TS_INSURANCE_INVOICE II ,  TT_TS_SUPPLIER_CREDENTIAL SC, TT_TS_SUPPLIER S, "
						+ "TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = IB.ORDER_ID  "
						+ "AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  "
						+ "and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  "
						+ "AND II.BOOKING_PCC_ID = SC.CREDENTIAL_ID  AND SC.SUPPLIER_ID = S.SUPPLIER_ID   "
						+ "AND AO.ORDER_TYPE  =11 AND AO.AGENCY_ID  ='AGN110' "
						+ " ";
				if(portalModel.getInvoiceFromDate()!= null && !"".equals(portalModel.getInvoiceFromDate())
						&& portalModel.getInvoiceToDate()!= null && !"".equals(portalModel.getInvoiceToDate())) {
					query = query + "AND IB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
						+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
				}
				
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
				}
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
					query = query + "AND FB.CREATION_TIME BETWEEN '"+portalModel.getInvoiceFromDate()+" 00:00:00' "
						+ "AND '"+portalModel.getInvoiceToDate()+" 23:59:59'  ";
				}
				
				if(portalModel.getInvoiceNumber()!= null && !"".equals(portalModel.getInvoiceNumber())) {
					query = query + "AND T.TRANSACTION_ID ='"+portalModel.getInvoiceNumber()+"' ";
				}
				if(portalModel.getCustomerName()!= null && !"".equals(portalModel.getCustomerName())) {
					query = query + "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) "
							+ "like LOWER('"+portalModel.getCustomerName()+"%') ";
				}
				if(portalModel.getAgentName()!= null && !"".equals(portalModel.getAgentName())) {
					query = query + "AND LOWER(U.FIRST_NAME) =LOWER('"+portalModel.getAgentName()+"') ";
				}
				
				if(portalModel.getProductType() != null && portalModel.getProductType() != -1) {
					query = query  + "AND AO.ORDER_TYPE  ="+portalModel.getProductType()+" ";
				}
				if(portalModel.getAgencyCode() != null && !"".equals(portalModel.getAgencyCode())) {
					query = query + "AND AO.AGENCY_ID  ='"+portalModel.getAgencyCode()+"' ";
				}
				if(portalModel.getTransactionDate() != null && !"".equals(portalModel.getTransactionDate())) {
					query = query + "AND DATE(T.CREATION_TIME) = '"+portalModel.getTransactionDate()+"' ";
				}
				
			}
			query = query+" ) AAA ";
			
		}
		
		
		List<Object> paList = null;
			paList = new ArrayList<Object>();
		TTPortalLog.info(120, "Sale Report>>>>"+query);
		return fetchSQLCount(query, paList);
	}

}
