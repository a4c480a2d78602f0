/*
 * A mutable holder for booking records and booking-list queries. It stores references such as
 * PNRs, invoice and ticket numbers, passenger and client names, status and lock values, a date
 * range kept as text, a booking Date and paging settings. It has no logic of its own. Each of its
 * thirty-six fields is read and written through a plain getter and setter pair that stores and
 * returns the value as given, with no validation or copying.
 */
package com.tt.satguruportal.mybooking.modal;

import java.util.Date;

public class MyBookingModal {
    
    private String   bookingReference;
    private String   airlinePNR;
    private String   paxFirstName;
    private String   paxLastName;
    private String   spPNR;
    private String   policyNo;
    /**
     * Both ends of the range are plain strings. Nothing here parses them or checks that the from
     * value comes before the to value, so the format is agreed between the code that fills them
     * and the code that reads them.
     */
    private String   bookingDateFrom;
    private String   bookingDateTo;
    /**
     * t3BookingStatus, recordQueueStatus, bookingStatus and agencyStatus are kept separately, and
     * no setter touches another field, so callers must set each one they need.
     */
    private String   t3BookingStatus;
    private String   recordQueueStatus;
    private String   invoiceNo;
    private String   clientName;
    private String   emailId;
    private String   customerProfileId;
    /**
     * bookingDetails is one free-form String, with no structure or length check applied here.
     */
    private String   bookingDetails;
    private String   incPolicy;
    private String   hotelBookingRef;
    private String   insuranceBookingRefNo;
    /**
     * productType is a primitive int, so it starts at 0 and can never be null, unlike the boxed
     * Integer fields below. An unset value cannot be told apart from one explicitly set to 0, and
     * no check limits which codes are accepted.
     */
    private int      productType;
    private String   bookingStatus;
    /**
     * orderId is text here, while PaymentDao's order status methods take an int, so code passing
     * it between the two must convert it.
     */
    private String   orderId;
    private String   agencyId;
    private String   agencyStatus;
    private String   ticketNo;
    /**
     * lockedStatus and lastLockAquiredBy are primitives that default to 0, so a new instance
     * reports 0 for both until they are set.
     */
    private int      lockedStatus;
    private int      lastLockAquiredBy;
    private String   lockHolderName;
    /**
     * This is the only java.util.Date field. The setter keeps the caller's object, so changing
     * that Date afterwards also changes what getBookingDate returns.
     */
    private Date     bookingDate;
    private String   flightReturnDate;
    private String   agencyName;
    /**
     * Boxed and null by default, so unboxing getFlightId into an int while it is unset throws
     * NullPointerException.
     */
    private Integer  flightId;
    private String   supplierName;
    /**
     * Defaults to 1, so a new instance points at the first page. setPageNumber(null) replaces that
     * default with null.
     */
    private Integer  pageNumber      =1;
    /**
     * Defaults to 0. The class gives 0 no meaning of its own and does not reject zero, negative or
     * null values.
     */
    private Integer  maxRecordPerPage=0;
    private String   searchAction;
        private String carBookingRef;
    
    public String getCarBookingRef() {
        return carBookingRef;
    }
    public void setCarBookingRef(String carBookingRef) {
        this.carBookingRef = carBookingRef;
    }
    public String getSearchAction() {
        return searchAction;
    }
    public void setSearchAction(String searchAction) {
        this.searchAction = searchAction;
    }
    public Integer getPageNumber() {
        return pageNumber;
    }
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
    public Integer getMaxRecordPerPage() {
        return maxRecordPerPage;
    }
    public void setMaxRecordPerPage(Integer maxRecordPerPage) {
        this.maxRecordPerPage = maxRecordPerPage;
    }
    public Integer getFlightId() {
        return flightId;
    }
    public void setFlightId(Integer flightId) {
        this.flightId = flightId;
    }
    public int getProductType() {
        return productType;
    }
    public void setProductType(int productType) {
        this.productType = productType;
    }
    public String getHotelBookingRef() {
        return hotelBookingRef;
    }
    public void setHotelBookingRef(String hotelBookingRef) {
        this.hotelBookingRef = hotelBookingRef;
    }
    public String getIncPolicy() {
        return incPolicy;
    }
    public void setIncPolicy(String incPolicy) {
        this.incPolicy = incPolicy;
    }
    public String getBookingReference() {
        return bookingReference;
    }
    public void setBookingReference(String bookingReference) {
        this.bookingReference = bookingReference;
    }
    public String getAirlinePNR() {
        return airlinePNR;
    }
    public void setAirlinePNR(String airlinePNR) {
        this.airlinePNR = airlinePNR;
    }
    public String getSpPNR() {
        return spPNR;
    }
    public void setSpPNR(String spPNR) {
        this.spPNR = spPNR;
    }
    public String getPaxFirstName() {
        return paxFirstName;
    }
    public void setPaxFirstName(String paxFirstName) {
        this.paxFirstName = paxFirstName;
    }
    public String getPaxLastName() {
        return paxLastName;
    }
    public void setPaxLastName(String paxLastName) {
        this.paxLastName = paxLastName;
    }
    public String getBookingDateFrom() {
        return bookingDateFrom;
    }
    public void setBookingDateFrom(String bookingDateFrom) {
        this.bookingDateFrom = bookingDateFrom;
    }
    public String getBookingDateTo() {
        return bookingDateTo;
    }
    public void setBookingDateTo(String bookingDateTo) {
        this.bookingDateTo = bookingDateTo;
    }
    public String getT3BookingStatus() {
        return t3BookingStatus;
    }
    public void setT3BookingStatus(String t3BookingStatus) {
        this.t3BookingStatus = t3BookingStatus;
    }
    public String getInvoiceNo() {
        return invoiceNo;
    }
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public String getEmailId() {
        return emailId;
    }
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
    public String getCustomerProfileId() {
        return customerProfileId;
    }
    public void setCustomerProfileId(String customerProfileId) {
        this.customerProfileId = customerProfileId;
    }
    public String getBookingDetails() {
        return bookingDetails;
    }
    public void setBookingDetails(String bookingDetails) {
        this.bookingDetails = bookingDetails;
    }
    public String getBookingStatus() {
        return bookingStatus;
    }
    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getAgencyId() {
        return agencyId;
    }
    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }
    public String getAgencyStatus() {
        return agencyStatus;
    }
    public void setAgencyStatus(String agencyStatus) {
        this.agencyStatus = agencyStatus;
    }
    public String getTicketNo() {
        return ticketNo;
    }
    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
    public int getLockedStatus() {
        return lockedStatus;
    }
    public void setLockedStatus(int lockedStatus) {
        this.lockedStatus = lockedStatus;
    }
    public int getLastLockAquiredBy() {
        return lastLockAquiredBy;
    }
    public void setLastLockAquiredBy(int lastLockAquiredBy) {
        this.lastLockAquiredBy = lastLockAquiredBy;
    }
    public String getAgencyName() {
        return agencyName;
    }
    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }
    public String getPolicyNo() {
        return policyNo;
    }
    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
    public String getRecordQueueStatus() {
        return recordQueueStatus;
    }
    public void setRecordQueueStatus(String recordQueueStatus) {
        this.recordQueueStatus = recordQueueStatus;
    }
    public String getLockHolderName() {
        return lockHolderName;
    }
    public void setLockHolderName(String lockHolderName) {
        this.lockHolderName = lockHolderName;
    }
    public Date getBookingDate() {
        return bookingDate;
    }
    public void setBookingDate(Date bookingDate) {
        this.bookingDate = bookingDate;
    }
    public String getFlightReturnDate() {
        return flightReturnDate;
    }
    public void setFlightReturnDate(String flightReturnDate) {
        this.flightReturnDate = flightReturnDate;
    }
    public String getSupplierName() {
        return supplierName;
    }
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
    public String getInsuranceBookingRefNo() {
        return insuranceBookingRefNo;
    }
    public void setInsuranceBookingRefNo(String insuranceBookingRefNo) {
        this.insuranceBookingRefNo = insuranceBookingRefNo;
    }
	
	
	
    
    
}
