package com.tt.satguruportal.mybooking.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.dashboard.model.ReportBean;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {

	@Override
	public Long getReportTotalDueTot3SearchCountSql(ReportBean report) throws Exception {
		List<Object> paList;
		String query = "";
		if (report.getProductType() != null && report.getProductType() == 0) {
			query="SELECT COUNT(distinct A.ID) FROM TT_TS_FB_INVOICE_DETAIL A,TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.FB_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			}


	        
		} else if (report.getProductType() != null && report.getProductType() == 1) {
			query = "SELECT COUNT(distinct A.ID) FROM TT_HOTELS_BOOK A, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C where A.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID  ";
			
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.SUPP_CONFIRMATION_NO ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			}
		
	} else if (report.getProductType() != null && report.getProductType() == 3) {
		query = "SELECT COUNT(distinct A.ID) FROM TT_TS_INSURANCE_INVOICE A,TT_TS_INSURANCE_BOOKING B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_PLAN_INSURED_MAPPING D where A.IN_BOOKING_REF_NO =B.IN_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.IN_BOOKING_REF_NO =D.IN_BOOKING_REF_NO  ";
		if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

			query += "AND A.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
		}
		
		if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
			query+="AND A.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
		}
		if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
			query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
		}
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
			query+="AND A.IN_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
		}
		
		if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
			query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
		}
		if (report.getProductType() != null && report.getProductType()!=-1) {
			query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
		}
		if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
			query+="AND O.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
		}
	
} else if (report.getProductType() != null && report.getProductType() == 11) {
	
		// Insurance references contain "IN"; everything else is treated as a flight booking
		if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber()) && report.getT3ReferenceNumber().contains("IN")) {
			
			query = "SELECT COUNT(distinct A.ID) FROM TT_TS_INSURANCE_INVOICE A,TT_TS_INSURANCE_BOOKING B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_PLAN_INSURED_MAPPING D where A.IN_BOOKING_REF_NO =B.IN_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.IN_BOOKING_REF_NO =D.IN_BOOKING_REF_NO  ";
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.IN_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			}
		
		}else{
			query="SELECT COUNT(distinct A.ID) FROM TT_TS_FB_INVOICE_DETAIL A,TT_TS_FLIGHT_BOOK B, TT_TS_AGENT_ORDER O, TT_TS_AGENT_ORDER_CUSTOMER C, TT_TS_FB_SEGMENT_DETAIL D where A.FB_BOOKING_REF_NO =B.FB_BOOKING_REF_NO AND B.ORDER_ID =O.ORDER_ID  AND O.ID=C.ID AND B.FB_BOOKING_REF_NO =D.FB_BOOKING_REF_NO  ";
			if (report.getInvoiceFromDate() != null && !"".equals(report.getInvoiceFromDate()) && report.getInvoiceToDate() != null && !"".equals(report.getInvoiceToDate())) {

				query += "AND A.CREATION_TIME BETWEEN '"+report.getInvoiceFromDate()+" 00:00:00' AND '"+report.getInvoiceToDate()+" 23:59:59'  ";
			}
			
			if (report.getInvoiceNumber() != null && !"".equals(report.getInvoiceNumber())) {
				query+="AND A.TRANSACTION_ID ='"+report.getInvoiceNumber()+"' ";
			}
			if (report.getCustomerName() != null && !"".equals(report.getCustomerName())) {
				query+="AND LOWER(CONCAT(C.FIRST_NAME, ' ', C.LAST_NAME)) like LOWER('"+report.getCustomerName()+"%') ";
			}
			if (report.getT3ReferenceNumber() != null && !"".equals(report.getT3ReferenceNumber())) {
				query+="AND A.FB_BOOKING_REF_NO ='"+report.getT3ReferenceNumber()+"' ";
			}
			
			if (report.getCustomerType() != null && report.getCustomerType()!=-1) {
				query+="AND C.CUSTOMER_TYPE  ="+report.getCustomerType()+" ";
			}
			if (report.getProductType() != null && report.getProductType()!=-1) {
				query+="AND O.ORDER_TYPE  ="+report.getProductType()+" ";
			}
			if (report.getAgencyCode() != null && !"".equals(report.getAgencyCode())) {
				query+="AND O.AGENCY_ID  ='"+report.getAgencyCode()+"' ";
			}
		}
}
		
		
		
		
		paList = new ArrayList<Object>();
		TTPortalLog.info(120,"Total T3>>>>" + query);
		return fetchSQLCount(query, paList);
	}
	
}
