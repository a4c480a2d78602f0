/*
 * Every field is paired with a getter and setter that store and return the value unchanged, with
 * no checking or conversion. Integer filters read as null when unset, while the two paging ints
 * read as 0.
 */
package com.tt.satguruportal.dashboard.model;

import java.io.Serializable;

/**
 * Search form of the dashboard reports, and one row of the booking reference lookup.
 */
public class ReportBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id, productType, customerType, typeOfClient and bookingStatus are Integer, so each can be
	 * null, unlike the int paging fields below.
	 */
	private Integer id;
	private Integer productType;
	/**
	 * Text filters such as agencyCode and agentName are kept exactly as entered; nothing here
	 * trims them or changes their case.
	 */
	private String agencyCode;
	private String agentName;
	private String customerName;
	private Integer customerType;
	private Integer typeOfClient;
	private String passangerName;
	private String emailId;
	private String mobileNumber;
	private String invoiceNumber;
	/**
	 * The invoice date range is two strings; no format is enforced and nothing checks that the
	 * from date comes before the to date.
	 */
	private String invoiceFromDate;
	private String invoiceToDate;
	/**
	 * transactionDate is also text, with no format rule in this class.
	 */
	private String transactionDate;
	/**
	 * Reference fields such as t3ReferenceNumber, fbBookingRefNo, voucherNumber and ticketNumber
	 * are strings, so leading zeros in a reference survive.
	 */
	private String t3ReferenceNumber;
	private String fbBookingRefNo;
	private String voucherNumber;
	private String ticketNumber;
	/**
	 * airlineCode and airlinePnr are free text with no length or case check.
	 */
	private String airlineCode;
	private String airlinePnr;
	private String frequentFlyers;
	private Integer bookingStatus;
	/**
	 * origin and destination are plain strings; this class does not check them against any list.
	 */
	private String origin;
	private String destination;
	/**
	 * startFromDate and endTODate form a second date range, again held as unchecked text.
	 */
	private String startFromDate;
	private String endTODate;
	/**
	 * month is a String while year is an Integer, so the two are set and read in different forms.
	 */
	private String month;
	private Integer year;
	/**
	 * pageNumber and maxRecordPerPage are int, so a bean that never had them set reports 0 for
	 * both.
	 */
	private int pageNumber;
	private int maxRecordPerPage;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getCustomerType() {
		return customerType;
	}

	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}

	public Integer getTypeOfClient() {
		return typeOfClient;
	}

	public void setTypeOfClient(Integer typeOfClient) {
		this.typeOfClient = typeOfClient;
	}

	public String getPassangerName() {
		return passangerName;
	}

	public void setPassangerName(String passangerName) {
		this.passangerName = passangerName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getInvoiceFromDate() {
		return invoiceFromDate;
	}

	public void setInvoiceFromDate(String invoiceFromDate) {
		this.invoiceFromDate = invoiceFromDate;
	}

	public String getInvoiceToDate() {
		return invoiceToDate;
	}

	public void setInvoiceToDate(String invoiceToDate) {
		this.invoiceToDate = invoiceToDate;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getT3ReferenceNumber() {
		return t3ReferenceNumber;
	}

	public void setT3ReferenceNumber(String t3ReferenceNumber) {
		this.t3ReferenceNumber = t3ReferenceNumber;
	}

	public String getFbBookingRefNo() {
		return fbBookingRefNo;
	}

	public void setFbBookingRefNo(String fbBookingRefNo) {
		this.fbBookingRefNo = fbBookingRefNo;
	}

	public String getVoucherNumber() {
		return voucherNumber;
	}

	public void setVoucherNumber(String voucherNumber) {
		this.voucherNumber = voucherNumber;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getAirlinePnr() {
		return airlinePnr;
	}

	public void setAirlinePnr(String airlinePnr) {
		this.airlinePnr = airlinePnr;
	}

	public String getFrequentFlyers() {
		return frequentFlyers;
	}

	public void setFrequentFlyers(String frequentFlyers) {
		this.frequentFlyers = frequentFlyers;
	}

	public Integer getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(Integer bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getStartFromDate() {
		return startFromDate;
	}

	public void setStartFromDate(String startFromDate) {
		this.startFromDate = startFromDate;
	}

	public String getEndTODate() {
		return endTODate;
	}

	public void setEndTODate(String endTODate) {
		this.endTODate = endTODate;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * Accepts any int, including 0 and negative values; any range rule is left to the caller.
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getMaxRecordPerPage() {
		return maxRecordPerPage;
	}

	/**
	 * Like setPageNumber, stores the value with no bounds check.
	 */
	public void setMaxRecordPerPage(int maxRecordPerPage) {
		this.maxRecordPerPage = maxRecordPerPage;
	}

}
