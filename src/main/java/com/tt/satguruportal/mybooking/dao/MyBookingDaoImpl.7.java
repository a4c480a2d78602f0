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
	 * Builds the SQL text for the booking report search, choosing the query by product type
	 * and adding filters from the report criteria, then runs it with or without pagination.
	 */
	@Override
	public List<Object> getReportBookingReportSearchResultSql(String agencyId,ReportBean reportBean) throws Exception {

		String query  = "";
		
		List<Object> paList = null;
		paList = new ArrayList<Object>();

		
		if(reportBean.getProductType() != null && reportBean.getProductType() == 0) { //Flight
			
			query = "SELECT T.ID as id, FB.FB_BOOKING_REF_NO as ref,T.TRANSACTION_ID as invoice, CONCAT(AC.FIRST_NAME ,' ', AC.LAST_NAME) AS cNAME , DATE(FB.CREATION_TIME) cDate, T.PRODUCT_TYPE as pType, (case when AC.CORPORATE_ID >0 then (select CO.CORPORATE_NAME from TT_CORPORATE CO where CO.CORP_ID =AC.CORPORATE_ID) else '' end ) as coType, AC.CUSTOMER_TYPE as cType , (select DATE(SUBFS.TRAVEL_DATE) from TT_TS_FB_SEGMENT_DETAIL SUBFS where SUBFS.FB_BOOKING_REF_NO =FB.FB_BOOKING_REF_NO AND SUBFS.SEGMENT_NO =1) as sDate, FB.NO_OF_PASSENGER as tCust, U.FIRST_NAME as uName, FB.BOOKING_STATUS as bStatus , T.ORDER_ID as oId from TT_TS_TRANSACTION T, TT_TS_FLIGHT_BOOK FB, TT_TS_FB_SEGMENT_DETAIL FS, TT_TS_FB_INVOICE_DETAIL FI , TT_TS_AGENT_ORDER AO, TT_TS_AGENT_ORDER_CUSTOMER AC , TT_USER U, TT_TS_FB_PASSENGER_DETAIL FBPD,TT_TS_FB_PAX_SEG_BOOK_DETAIL FBSBD where T.ORDER_ID = FB.ORDER_ID AND T.ORDER_ID = AO.ORDER_ID AND AO.ID = AC.ID AND FB.CREATED_BY = U.USER_ID and FB.FB_BOOKING_REF_NO =FS.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FI.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FBPD.FB_BOOKING_REF_NO and FB.FB_BOOKING_REF_NO =FBSBD.FB_BOOKING_REF_NO  ";

			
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
			
			//Ticket Number
			if(reportBean.getTicketNumber()!= null  && !"".equals(reportBean.getTicketNumber()))
			{
			  query += "AND FBSBD.TICKET_NO =? ";
			  paList.add(reportBean.getTicketNumber());
			} 	
			
			//Frequent Flyer's
			if(reportBean.getFrequentFlyers()!= null  && !"".equals(reportBean.getFrequentFlyers()))
			{
			  query += "AND FBSBD.FREQUENT_FLYER_NO like ? ";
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
			  paList.add(reportBean.getAirlineCode());
			} 
			
			//Booking Status
			if(reportBean.getBookingStatus() != null  && reportBean.getBookingStatus() != -1)
			{
			  query += "AND FB.BOOKING_STATUS ="+reportBean.getBookingStatus()+" ";
			} 		
			
			query += " GROUP BY T.ID  ";
		}else if(reportBean.getProductType() != null && reportBean.getProductType() == 1) { //Hotel
			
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
			  paList.add(reportBean.getPassangerName());
			}
			
			//Start Date
			if(reportBean.getStartFromDate() != null  && !"".equals(reportBean.getStartFromDate()))
			{
			  query += "AND DATE(HB.CHECK_IN_DATE) =? ";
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
						  paList.add(reportBean.getVoucherNumber());
						} 
			
			//Booking Status
			if(reportBean.getBookingStatus() != null  && reportBean.getBookingStatus() != -1)
			{
			  query += "AND HB.BOOKING_STATUS ="+reportBean.getBookingStatus()+" ";
			} 		
			
			query += " GROUP BY T.ID ";
				
		}else if(reportBean.getProductType() != null && reportBean.getProductType() == 3) { //Insurance
			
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
			
			query += " GROUP BY T.ID  ";
			
		}else if(reportBean.getProductType() != null && reportBean.getProductType() == 11) { //Insurance/Flights
			
			
			if(reportBean.getT3ReferenceNumber() != null && !"".equals(reportBean.getT3ReferenceNumber()) && reportBean.getT3ReferenceNumber().contains("I3IN")) {
			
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
				  query += "AND DATE(T.CREATION_TIME) = ? ";
				  paList.add(reportBean.getTransactionDate());
				} 
			  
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
			
			query += " ORDER BY id desc  ";
		}
		
		TTPortalLog.info(120, "Booking Report>>>>"+query);
		
		if(reportBean != null && reportBean.getPageNumber()> 0 && reportBean.getMaxRecordPerPage() > 0) {
			return  fetchSQLWithPagination(query, paList, reportBean.getPageNumber(), reportBean.getMaxRecordPerPage());
		}else {
			return  fetchWithSQL(query, paList);
		}
		
	}
	

}
