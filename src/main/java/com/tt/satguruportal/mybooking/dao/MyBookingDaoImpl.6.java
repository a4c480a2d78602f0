package com.tt.satguruportal.mybooking.dao;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends
		GenericDAOImpl<Object, java.lang.Long> implements MyBookingDao {

	

	/**
	 * Counts the bookings matching the report search. The count query is chosen by
	 * product type and filter clauses are added from the report bean.
	 * @param report
	 * @return Long
	 */	

	@Override
	public Long getReportBookingResultSearchCount(ReportBean report) throws Exception {
		String query = "";
		if (report.getProductType() != null && report.getProductType().intValue() == 0) {
			query = "SELECT COUNT(distinct T.ID) "
					+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
					+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
					+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U, TT_TS_FB_PASSENGER_DETAIL FBPD, TT_TS_FB_PAX_SEG_BOOK_DETAIL FBSBD "
					+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
					+ "T.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
					+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO and " +
					"FB.FB_BOOKING_REF_NO =FBPD.FB_BOOKING_REF_NO and " +
					"FB.FB_BOOKING_REF_NO =FBSBD.FB_BOOKING_REF_NO  ";
			if ((report.getInvoiceFromDate() != null && !"".equals(report
					.getInvoiceFromDate())) && (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
				query +="AND FB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
				query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getTicketNumber() != null&& !"".equals(report.getTicketNumber())) {
				query += "AND FBSBD.TICKET_NO ='"+report.getTicketNumber()+"' ";
			}
			if (report.getFrequentFlyers() != null&& !"".equals(report.getFrequentFlyers())) {
				query += "AND FBSBD.FREQUENT_FLYER_NO like '%"+report.getFrequentFlyers()+"%' ";
			}
			if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
				query += "AND LOWER(FBPD.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
			}
			if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
				query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
			}
			if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
				query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
			}
			if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
				query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
			}
			if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
				query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND FB.FB_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			if (report.getProductType() != null && report.getProductType().intValue() != -1) {
				query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
			} 
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			} 
			if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
				query += "AND DATE(FS.TRAVEL_DATE) ='"+report.getStartFromDate()+"' ";
			} 
			if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
				query += "AND DATE(FS.TRAVEL_DATE) = '"+report.getTransactionDate()+"' ";
			}
			if (report.getAirlinePnr() != null	&& !"".equals(report.getAirlinePnr())) {
				query += "AND FS.AIRLINE_PNR ='"+report.getAirlinePnr()+"' ";
			}
			if (report.getAirlineCode() != null	&& !"0".equals(report.getAirlineCode())) {
				query += "AND FS.PLATING_CARRIER ='"+report.getAirlineCode()+"' ";
			}
			if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
				query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
			}
		}
		else if (report.getProductType() != null && report.getProductType().intValue() == 1) {
			query = "SELECT COUNT(distinct T.ID) "
					+ "from TT_TS_TRANSACTION T, TT_HOTELS_BOOK HB, "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = HB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
					+ "T.CREATED_BY = U.USER_ID  ";
			if ((report.getInvoiceFromDate() != null && !"".equals(report
					.getInvoiceFromDate())) && (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
				query +="AND HB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
				query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
				query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
			}
			if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
				query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
			}
			if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
				query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
			}
			if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
				query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND HB.BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			if (report.getProductType() != null && report.getProductType().intValue() != -1) {
				query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
			} 
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			}
			if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
				query += "AND LOWER(HB.LEAD_PASSENGER_NAME) =LOWER('"+report.getPassangerName()+"') ";
			}
			if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
				query += "AND DATE(HB.CHECK_IN_DATE) ='"+report.getStartFromDate()+"' ";
			} 
			if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
				query += "AND DATE(HB.CHECK_OUT_DATE) = '"+report.getTransactionDate()+"' ";
			} 
			if (report.getVoucherNumber() != null && !"".equals(report.getVoucherNumber())) {
				query += "AND HB.SUPP_CONFIRMATION_NO ='"+report.getVoucherNumber()+"' ";
			} 
			if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
				query += "AND HB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
			}		
		}
		else if (report.getProductType() != null && report.getProductType()
				.intValue() == 3) {
			query = "SELECT COUNT(distinct T.ID) "
					+ "from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , "
					+ "TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
					+ "where T.ORDER_ID = IB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
					+ "IB.CREATED_BY = U.USER_ID and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO   ";
			if ((report.getInvoiceFromDate() != null && !"".equals(report
					.getInvoiceFromDate())) && (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
				query +="AND IB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
				query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
				query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
				query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
			}
			if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
				query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
			}
			if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
				query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
			}
			if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
				query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query += "AND IB.IN_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			if (report.getProductType() != null && report.getProductType().intValue() != -1) {
				query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
			} 
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			} 
			if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
				query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
			}
			if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
				query += "AND DATE(IB.START_DATE) ='"+report.getStartFromDate()+"' ";
			} 
			if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
				query += "AND DATE(IB.END_DATE) = '"+report.getTransactionDate()+"' ";
			}
			if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
				query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
			}
		}else if (report.getProductType() != null && report.getProductType()
					.intValue() == 11) {
			query = "SELECT COUNT(AAA.rRef) as tRef FROM ( ";

			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber()) && report.getT3ReferenceNumber().contains("I3IN")) {
				query += " SELECT IB.IN_BOOKING_REF_NO as rRef  " +
						"from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  " +
						" TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U " +
						"where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  " +
						"and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO     " ;
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND IB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
				}
				if (report.getInvoiceNumber() != null	&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
				}
				if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND IB.IN_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(IB.START_DATE) ='"+report.getStartFromDate()+"' ";
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(IB.END_DATE) = '"+report.getTransactionDate()+"' ";
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
				query += "union SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
						+ "FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
						+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND FB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
				}
				if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
				}
				if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND FB.FB_BOOKING_REF_NO =(select SUBFB.FB_BOOKING_REF_NO "
							+" from TT_TS_FLIGHT_BOOK SUBFB where SUBFB.ORDER_ID =(select SUBIB.ORDER_ID"
							+" from TT_TS_INSURANCE_BOOKING SUBIB where SUBIB.IN_BOOKING_REF_NO  ='"+report.getT3ReferenceNumber()+"')) ";
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) ='"+report.getStartFromDate()+"' ";
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) = '"+report.getTransactionDate()+"' ";
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
			}else if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber()) && report.getT3ReferenceNumber().contains("T3BR")) {
				query += "SELECT  IB.IN_BOOKING_REF_NO as rRef "
						+"from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II , " +
						" TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U " +
						"where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID  " +
						"and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO  " ;
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND IB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
				}
				if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
				}
				if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND IB.IN_BOOKING_REF_NO =(select SUBIB.IN_BOOKING_REF_NO " 
						+" from TT_TS_INSURANCE_BOOKING SUBIB  where SUBIB.ORDER_ID =(select SUBFB.ORDER_ID"
						+" from   TT_TS_FLIGHT_BOOK SUBFB where SUBFB.FB_BOOKING_REF_NO  ='"+report.getT3ReferenceNumber()+"')) ";
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(IB.START_DATE) ='"+report.getStartFromDate()+"' ";
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(IB.END_DATE) = '"+report.getTransactionDate()+"' ";
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
				query += "union SELECT  FB.FB_BOOKING_REF_NO as rRef "
						+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
						+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
						+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
						+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
						+ "FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
						+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
				if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
						&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
					query +="AND FB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
				}
				if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
					query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
				}
				if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
					query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
				}
				if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
					query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
				}
				if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
					query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
				}
				if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
					query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
				}
				if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
					query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
				}
				if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
					query += "AND FB.FB_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
				}
				if (report.getProductType() != null && report.getProductType().intValue() != -1) {
					query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
				} 
				if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
					query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
				} 
				if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
					query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
				}
				if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) ='"+report.getStartFromDate()+"' ";
				} 
				if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
					query += "AND DATE(FS.TRAVEL_DATE) = '"+report.getTransactionDate()+"' ";
				}
				if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
					query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
				}
			} else {
					query += "SELECT  IB.IN_BOOKING_REF_NO as rRef " +
							"from TT_TS_TRANSACTION T, TT_TS_INSURANCE_BOOKING IB, TT_TS_INSURANCE_INVOICE II ,  " +
							" TT_TS_AGENT_ORDER AO,  TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U " +
							"where T.ORDER_ID = IB.ORDER_ID  AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND IB.CREATED_BY = U.USER_ID " +
							" and IB.IN_BOOKING_REF_NO =II.IN_BOOKING_REF_NO    ";
					if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
							&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
						query +="AND IB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
					}
					if (report.getInvoiceNumber() != null	&& !"".equals(report.getInvoiceNumber())) {
						query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
					}
					if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
						query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
					}
					if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
						query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
					}
					if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
						query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
					}
					if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
						query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
					}
					if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
						query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
					}
					
					if (report.getProductType() != null && report.getProductType().intValue() != -1) {
						query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
					} 
					if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
						query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
					} 
					if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
						query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
					}
					if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
						query += "AND DATE(IB.START_DATE) ='"+report.getStartFromDate()+"' ";
					} 
					if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
						query += "AND DATE(IB.END_DATE) = '"+report.getTransactionDate()+"' ";
					}
					if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
						query += "AND IB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
					}
					query += "union SELECT  FB.FB_BOOKING_REF_NO as rRef "
							+ "from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, "
							+ "TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, "
							+ "TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U "
							+ "where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND "
							+ "FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and "
							+ "FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO ";
					if ((report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate())) 
							&& (report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate()))) {
						query +="AND FB.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
					}
					if (report.getInvoiceNumber() != null&& !"".equals(report.getInvoiceNumber())) {
						query += "AND T.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
					}
					if (report.getCustomerName() != null&& !"".equals(report.getCustomerName())) {
						query += "AND LOWER(CONCAT(AC.FIRST_NAME, ' ', AC.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
					}
					if (report.getEmailId() != null && !"".equals(report.getEmailId())) {
						query += "AND LOWER(AC.EMAIL_ID) =LOWER('"+report.getEmailId()+"') ";
					}
					if (report.getMobileNumber() != null&& !"".equals(report.getMobileNumber())) {
						query += "AND LOWER(AC.MOBILE_NO) =LOWER('"+report.getMobileNumber()+"') ";
					}
					if (report.getTypeOfClient() != null&& report.getTypeOfClient().intValue() != -1) {
						query += "AND AC.CUSTOMER_TYPE  ="+report.getTypeOfClient()+" ";
					}
					if (report.getAgentName() != null && !"".equals(report.getAgentName())) {
						query += "AND LOWER(U.FIRST_NAME) =LOWER('"+report.getAgentName()+"') ";
					}
					if (report.getProductType() != null && report.getProductType().intValue() != -1) {
						query += "AND AO.ORDER_TYPE  ="+report.getProductType()+" ";
					} 
					if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
						query += "AND AO.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
					} 
					if (report.getPassangerName() != null && !"".equals(report.getPassangerName())) {
						query += "AND LOWER(AC.FIRST_NAME) =LOWER('"+report.getPassangerName()+"') ";
					}
					if (report.getStartFromDate() != null && !"".equals(report.getStartFromDate())) {
						query += "AND DATE(FS.TRAVEL_DATE) ='"+report.getStartFromDate()+"' ";
					} 
					if (report.getTransactionDate() != null && !"".equals(report.getTransactionDate())) {
						query += "AND DATE(FS.TRAVEL_DATE) = '"+report.getTransactionDate()+"' ";
					}
					if (report.getBookingStatus() != null && report.getBookingStatus().intValue() != -1) {
						query += "AND FB.BOOKING_STATUS =" +report.getBookingStatus()+" ";
					}
			}
			query += " ) AAA ";
		}
		List<Object> paList = null;
		paList = new ArrayList<>();
		TTPortalLog.info(120, "Booking Report>>>>" + query);
		return fetchSQLCount(query, paList);
	}


}
