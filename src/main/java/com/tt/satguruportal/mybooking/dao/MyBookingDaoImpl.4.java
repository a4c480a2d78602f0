package com.tt.satguruportal.mybooking.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.ts.rest.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Builds the count query for a booking search, choosing the HQL text and its
 * parameter list according to the product type, and then runs it through
 * fetchHQLCount.
 */
@Repository(value = "PortalDaoImpl")
public class MyBookingDaoImpl extends GenericDAOImpl<Object, Long> implements MyBookingDao {
	 /**
	  * Counts distinct order ids for one product type. Every optional filter is applied only when
	  * its value is non-null and non-empty, and all filters are joined with AND. Each "?" appended
	  * to the query is paired with exactly one paList.add in the same step, so the placeholders
	  * and the list stay in the same order. Moving or removing only one side of a pair would bind
	  * values to the wrong conditions.
	  */
	 @Override
	    public Long getTotalResultOfSql(MyBookingModal myBookingModal) throws Exception {
	        // Starts as an empty string and is replaced with a product-specific base query only
	        // inside a matching branch.
	        String flightQuery = "";
	        List<Object> paList = null;

	        // Created before the branch checks, so an empty list is passed on even when no branch
	        // matches.
	        paList = new ArrayList<Object>();
	        // Product type 0 selects the flight query. The joins to passengers, segments, pax
	        // segments and invoices can yield several rows per order, so the count uses
	        // COUNT(distinct aom.orderId) to count each order once.
	        if (myBookingModal != null && myBookingModal.getProductType() == 0) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom, TTFlightBook fb join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom  ,CountryBean cbz,PaxModel pmm "
	                    + "WHERE  aom.orderId = fb.orderId  AND aom.agencyId = fb.agencyId and aom.contentId=acom.agentModal  and cbz.countryId=acom.country and pmm.id=fpd.travellerId ";

	            // Add optional conditions
	            if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
	                // Booking reference, client name, email and passenger names in this branch are
	                // exact, case-sensitive equality checks on the bound value.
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
	                paList.add(myBookingModal.getCustomerProfileId());
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND fb.orderId = ?";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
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
	                // The string is split on "-", and fewer than three parts throws
	                // ArrayIndexOutOfBoundsException. The parts are rejoined as third/second/first
	                // with "/" and then parsed with the pattern "MM/dd/yyyy". Every branch repeats
	                // this same reassembly for both the from and the to date.
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                // date() compares only the calendar day of creationTime, so the range is
	                // inclusive at both ends whatever the time of day.
	                flightQuery += " AND date(fb.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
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
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 1) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom,HotelBookModel hbm join aom.agentOrderCustomerModals acom "
	                    + "WHERE  aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId";

	            // Add optional conditions
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getHotelBookingRef() != null && !myBookingModal.getHotelBookingRef().isEmpty()) {
	                flightQuery += " AND hbm.bookingRef = ?";
	                paList.add(myBookingModal.getHotelBookingRef());
	            }
	            // Both names must be non-empty to take the full-name path. If either is missing,
	            // each present name is matched on its own below.
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()
	                    && myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                // With both names present, the lead passenger name must equal "first last"
	                // joined by one space, compared in upper case. For example, "ab" and "cd" are
	                // bound as "AB CD".
	                flightQuery += " AND UPPER(hbm.leadPaxName) = ? ";
	                String fullName = myBookingModal.getPaxFirstName() + " " + myBookingModal.getPaxLastName();
	                paList.add(fullName.toUpperCase());
	            } else {
	                if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                    // With only a first name, it is compared with the first space-separated
	                    // word of the upper-cased lead passenger name (SUBSTRING_INDEX with count
	                    // 1).
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbm.leadPaxName), ' ', 1) = ? ";
	                    String fName = myBookingModal.getPaxFirstName();
	                    paList.add(fName.toUpperCase());
	                }
	                if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                    // With only a last name, it is compared with the last space-separated word
	                    // of the name (SUBSTRING_INDEX with count -1).
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbm.leadPaxName), ' ', -1) = ? ";
	                    String lName = myBookingModal.getPaxLastName();
	                    paList.add(lName.toUpperCase());
	                }
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND hbm.paxEmail = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND hbm.bookingStatus = ? ";
	                // Booking status is bound as an Integer here, so a non-numeric value throws
	                // NumberFormatException before the query runs. The flight and insurance
	                // branches bind it as the raw string instead.
	                paList.add(Integer.parseInt(myBookingModal.getBookingStatus()));
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND hbm.orderId = ? ";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND hbm.suppConfNumber = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                // The one normalized value is bound three times, once per placeholder. It must
	                // match either first and last name run together, or the first name alone, or
	                // the last name alone.
	                flightQuery += " AND (CONCAT('', UPPER(acom.firstName), UPPER(acom.lastName)) = ? OR UPPER(acom.firstName) = ? OR UPPER(acom.lastName) = ?) ";
	                String clientName = myBookingModal.getClientName().trim();
	                // Trimming and then removing all whitespace gives, for example, " ab  cd " ->
	                // "ABCD". That form is what the concatenated first+last name is compared
	                // against.
	                paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
	                paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
	                paList.add(clientName.replaceAll("\\s+", "").toUpperCase());
	            }
	            if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
	                flightQuery += " AND hbm.supplierId = ?";
	                paList.add(myBookingModal.getSupplierName());
	            }
	            // Every condition is appended before this ORDER BY. Anything added after it would
	            // follow ORDER BY in the query text.
	            flightQuery += " ORDER BY hbm.creationTime DESC";
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 2) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom,CarBookModel hbm join aom.agentOrderCustomerModals acom join hbm.carBookPaxModel hbpm "
	                    + "WHERE  aom.orderId = hbm.orderId AND aom.agencyId = hbm.agencyId AND hbm.bookingRef = hbpm.bookingRef";

	            // Add optional conditions
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getCarBookingRef() != null && !myBookingModal.getCarBookingRef().isEmpty()) {
	                flightQuery += " AND hbm.bookingRef = ?";
	                paList.add(myBookingModal.getCarBookingRef());
	            }
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()
	                    && myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                // When both names are given, each is matched in full against its own column,
	                // case-insensitively. The else branch below matches only the first word of
	                // fName or the last word of lName.
	                flightQuery += " AND UPPER(hbpm.fName) = ? ";
	                String firstName = myBookingModal.getPaxFirstName();
	                paList.add(firstName.toUpperCase());
	                flightQuery += " AND UPPER(hbpm.lName) = ? ";
	                String lastName = myBookingModal.getPaxLastName();
	                paList.add(lastName.toUpperCase());
	            } else {
	                if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.fName), ' ', 1) = ? ";
	                    String fName = myBookingModal.getPaxFirstName();
	                    paList.add(fName.toUpperCase());
	                }
	                if (myBookingModal.getPaxLastName() != null && !myBookingModal.getPaxLastName().isEmpty()) {
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.lName), ' ', -1) = ? ";
	                    String lName = myBookingModal.getPaxLastName();
	                    paList.add(lName.toUpperCase());
	                }
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND hbpm.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getBookingDateFrom() != null && !myBookingModal.getBookingDateFrom().isEmpty()) {
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(hbm.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND hbm.bookingStatus = ? ";
	                // As in the hotel branch, the status must parse as an int or
	                // NumberFormatException is thrown.
	                paList.add(Integer.parseInt(myBookingModal.getBookingStatus()));
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND hbm.orderId = ? ";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getAgencyStatus() != null && !myBookingModal.getAgencyStatus().isEmpty()) {
	                flightQuery += " AND aom.agentBookingStatus = ?";
	                paList.add(myBookingModal.getAgencyStatus());
	            }
	            if (myBookingModal.getInvoiceNo() != null && !myBookingModal.getInvoiceNo().isEmpty()) {
	                flightQuery += " AND hbm.suppConfNumber = ?";
	                paList.add(myBookingModal.getInvoiceNo());
	            }
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.fName), ' ', 1) = ? ";
	                String str = myBookingModal.getClientName().trim();
	                // Splitting on runs of whitespace means only the first two tokens are used.
	                // For example, "ab cd ef" binds "AB" against fName and "CD" against lName, and
	                // "EF" is ignored.
	                String[] splited = str.split("\\s+");
	                String fName = splited[0];
	                paList.add(fName.toUpperCase());
	                // A single-word client name adds only the first-name condition and one
	                // parameter.
	                if (splited.length > 1) {
	                    flightQuery += " AND SUBSTRING_INDEX(UPPER(hbpm.lName), ' ', -1) = ? ";
	                    String lName = splited[1];
	                    paList.add(lName.toUpperCase());
	                }
	            }
	            if (myBookingModal.getSupplierName() != null && !myBookingModal.getSupplierName().isEmpty()) {
	                flightQuery += " AND hbm.supplierId = ?";
	                paList.add(myBookingModal.getSupplierName());
	            }
	            if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
	                flightQuery += " AND acom.customerRefId = ?";
	                paList.add(myBookingModal.getCustomerProfileId());
	            }
	            // As in the hotel branch, filters must be appended before the ORDER BY clause.
	            flightQuery += " ORDER BY hbm.creationTime DESC";
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 3) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom, InsuredPlanMappingEntity ipme,"
	                    + "InsuranceBookEntity ib join ib.insuredEntity ie join ib.insurancePlanEntity ip join ib.invoiceEntity insuinvoice join aom.agentOrderCustomerModals acom where "
	                    + "aom.orderId = ib.orderId  AND ib.bookingRefNo = ipme.bookingRefNo and aom.contentId=acom.agentModal  and ib.id=ie.insuranceBookEntity and ib.id=ip.insuranceBookEntity";

	            // Add optional conditions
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
	            // Both incPolicy and policyNo bind ipme.policyNumber. When both are set, both
	            // conditions apply together.
	            if (myBookingModal.getPolicyNo() != null && !myBookingModal.getPolicyNo().isEmpty()) {
	                flightQuery += " AND ipme.policyNumber = ?";
	                paList.add(myBookingModal.getPolicyNo());
	            }
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                // Passenger names here match as substrings. The input is trimmed and wrapped
	                // in "%", so "ab" matches any first name containing "ab".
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
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(ib.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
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
	                // The same trimmed, "%"-wrapped client name is bound twice, so either first or
	                // last name may contain it.
	                flightQuery += " AND (acom.firstName like ? or acom.lastName like ?)";
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND acom.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	        } else if (myBookingModal != null && myBookingModal.getProductType() == 11) {
	            // Base query
	            flightQuery = "SELECT COUNT(distinct aom.orderId) FROM "
	                    + "AgentOrderModal aom , TTFlightBook fb, InsuredPlanMappingEntity ipme, InsuranceBookEntity ib, InsuredEntity ie join fb.ttFlightPassengerDetails fpd join fb.ttFlightSegmentDetails fsd join fb.ttFlightPaxSegmentBookDetails fsbd join fb.ttFlightInvoiceDetails fidm join aom.agentOrderCustomerModals acom "
	                    + "WHERE  aom.orderId = fb.orderId and aom.orderType =11 AND aom.agencyId = fb.agencyId  AND aom.orderId = ib.orderId "
	                    + "AND ib.bookingRefNo = ipme.bookingRefNo and ib.bookingRefNo=ie.bookingRefNo and aom.contentId=acom.agentModal ";

	            // Add optional conditions
	            if (myBookingModal.getAgencyId() != null && !myBookingModal.getAgencyId().isEmpty()) {
	                flightQuery += " AND aom.agencyId = ?";
	                paList.add(myBookingModal.getAgencyId());
	            }
	            if (myBookingModal.getOrderId() != null && !myBookingModal.getOrderId().isEmpty()) {
	                flightQuery += " AND aom.orderId = ?";
	                paList.add(myBookingModal.getOrderId());
	            }
	            if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
	                // This opens a parenthesis that is closed only by the next block, which tests
	                // the same condition. The two blocks must stay together so the query text
	                // stays balanced: with a reference the result is "AND (fb.bookingRefNo = ? OR
	                // ib.bookingRefNo = ?)", with two bound copies of the same value.
	                flightQuery += " AND (fb.bookingRefNo = ?";
	                paList.add(myBookingModal.getBookingReference());
	            }
	            if (myBookingModal.getBookingReference() != null && !myBookingModal.getBookingReference().isEmpty()) {
	                // Closes the parenthesis opened just above. It relies on that block having run
	                // under the identical condition.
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
	            if (myBookingModal.getPaxFirstName() != null && !myBookingModal.getPaxFirstName().isEmpty()) {
	                // In this branch passenger names are substring matches, unlike the exact
	                // matches in the flight-only branch.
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
	                String yy = myBookingModal.getBookingDateFrom().split("-")[0];
	                String dd = myBookingModal.getBookingDateFrom().split("-")[1];
	                String mm = myBookingModal.getBookingDateFrom().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(fb.creationTime) >= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingDateTo() != null && !myBookingModal.getBookingDateTo().isEmpty()) {
	                String yy = myBookingModal.getBookingDateTo().split("-")[0];
	                String dd = myBookingModal.getBookingDateTo().split("-")[1];
	                String mm = myBookingModal.getBookingDateTo().split("-")[2];
	                String dt = mm + "/" + dd + "/" + yy;
	                flightQuery += " AND date(fb.creationTime) <= ?";
	                paList.add(CommonUtil.convertStringToDateIndianFormat(dt, "MM/dd/yyyy"));
	            }
	            if (myBookingModal.getBookingStatus() != null && !myBookingModal.getBookingStatus().isEmpty()) {
	                flightQuery += " AND fb.bookingStatus = ?";
	                paList.add(myBookingModal.getBookingStatus());
	            }
	            // This exact first-name check and the LIKE check further down both use clientName.
	            // When it is set, both apply, adding three parameters in total.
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
	            // The second clientName condition binds the trimmed value twice, wrapped in "%".
	            if (myBookingModal.getClientName() != null && !myBookingModal.getClientName().isEmpty()) {
	                flightQuery += " AND (acom.firstName like ? or acom.lastName like ?)";
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	                paList.add("%" + myBookingModal.getClientName().trim() + "%");
	            }
	            if (myBookingModal.getEmailId() != null && !myBookingModal.getEmailId().isEmpty()) {
	                flightQuery += " AND acom.emailId = ?";
	                paList.add(myBookingModal.getEmailId());
	            }
	            if (myBookingModal.getCustomerProfileId() != null && !myBookingModal.getCustomerProfileId().isEmpty()) {
	                flightQuery += " AND acom.customerRefId = ?";
	                // Only this branch trims the customer profile id before binding it. The other
	                // branches bind it exactly as given.
	                paList.add(myBookingModal.getCustomerProfileId().trim());
	            }
	        } 

	        // If myBookingModal is null or its product type is not 0, 1, 2, 3 or 11, no branch
	        // runs. The query is then still the empty string and paList is empty when passed on.
	        return fetchHQLCount(flightQuery, paList);
	    }

}
