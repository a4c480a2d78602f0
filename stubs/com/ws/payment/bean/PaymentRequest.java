// Stand-in for the payment library's payment request: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private double uccfTxnCharge;
	private String transactionId;
	private String orderId;
	private String productType;
	private int paymentGatewayId;
	private int modeOfPayment;
	private String currency;
	private double payAmount;
	private String sessionId;
	private String pgName;
	private String datevalue;
	private int processingType;
	private String cardNumber;
	private String cardType;
	private double pgPaymentAmount;
	private int customerFOP;
	private int supplierFOP;
	private String uccfCardNumber;
	private String agencyIATANo;
	private String agencyCountryCode;
	private String affiliateAcNo;
	private String affiliateName;
	private String channel;
	private String eciIndicator;
	private String actualFlightTime;
	private String hrsTillDeparture;
	private String minTillDeparture;
	private String completeFlightRoute;
	private String airlineFfMilesMember;
	private String agentId;
	private String thirdPartyBooking;
	private String flightdaysInWeek;
	private String firstFlightNo;
	private String firstFlightCouponDate;
	private String pnr;
	private String additionalService;
	private String germanRailway;
	private String flightHotelInsCombo;
	private String flightHotelCombo;
	private String flightInsCombo;
	private String promotionalCode;
	private String noOfPreviousFailedAuth;
	private String idProofReceived;
	private String corporateOrder;
	private String documentType;
	private String reIssueChangeType;
	private String prePostIndecator;
	private String callersPhoneNo;
	private String passportNo;
	private String nationality;
	private boolean noMarkUpFraudCheckCase;
	private double paymentSurchargeAmount;
	private String transactionTOken;
	private String lpo_ibr_number;
	private String payMobileNumber;
	private String mno;
	private List<PaymentProductsRequest> flightInsurancePayment;
	private List<PaymentProductsRequest> topUpPayment;
	private List<PaymentProductsRequest> flightPayment;
	private List<PaymentProductsRequest> insurancePayment;
	private List<PaymentProductsRequest> hotelPayment;
	private List<PaymentProductsRequest> linkPayment;
	private List<PaymentProductsRequest> carCardPayment;
	private List<PaymentProductsRequest> creditCardPayment;
	private boolean supplierCardPayment;
	private boolean markDownCase;
	private String ipAddress;
	private boolean captureCall;
	private boolean uccfPayment;
	private int uccfTxnOn;
	private String bookingReference;
	private boolean releseAmount;
	private String redirectURL;
	private String hotelName;
	private String checkInDate;
	private String checkOutDate;
	private String noOfRooms;
	private String noOfAdultsHotel;
	private String noOfChildrenHotel;
	private String branchCardHolderName;
	private String branchCvvNumber;
	private String branchCardNumber;
	private String branchExpDate;
	private int supplierPaymentMode;
	private String supplierCardHolderName;
	private String supplierCvvNumber;
	private String supplierCardNumber;
	private String supplierExpDate;
	private String cardHolderName;
	private String cvvNumber;
	private String expYear;
	private String expMonth;
	private boolean verifyMobilePayment;
	private String country;
	private String cardBinNo;
	private String mnoCountry;
	private String cellularPrefix;
	private String phoneNumber;
	private String l_name;
	private String address;
	private String street;
	private String city;
	private String email;
	private String state;
	private String zip;
	private String classOfTravel;
	private String originAirportCode;
	private String destAirportCode;
	private String uccfCardHolderName;
	private String uccfCvvNumber;
	private String uccfExpDate;
	private String uccfCardType;
	private String noOfPassenger;
	private String fFLevel;
	private String clientContactNoHotel;
	private String clientContactNoPolicy;
	private String clientEmailHotel;
	private String clientNameHotel;
	private String clientNamePolicy;
	private String destCountryCode;
	private String hotelCity;
	private String originCountryCode;
	private String policyDestCity;
	private String policyEndDate;
	private String policyName;
	private String policyStartDate;
	private Integer contentId;
	private int paymentStatus;
	private double dbPGAmount;

	public double getUccfTxnCharge() {
		return uccfTxnCharge;
	}

	public void setUccfTxnCharge(double uccfTxnCharge) {
		this.uccfTxnCharge = uccfTxnCharge;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public int getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public void setPaymentGatewayId(int paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public int getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(int modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPgName() {
		return pgName;
	}

	public void setPgName(String pgName) {
		this.pgName = pgName;
	}

	public String getDatevalue() {
		return datevalue;
	}

	public void setDatevalue(String datevalue) {
		this.datevalue = datevalue;
	}

	public int getProcessingType() {
		return processingType;
	}

	public void setProcessingType(int processingType) {
		this.processingType = processingType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public double getPgPaymentAmount() {
		return pgPaymentAmount;
	}

	public void setPgPaymentAmount(double pgPaymentAmount) {
		this.pgPaymentAmount = pgPaymentAmount;
	}

	public int getCustomerFOP() {
		return customerFOP;
	}

	public void setCustomerFOP(int customerFOP) {
		this.customerFOP = customerFOP;
	}

	public int getSupplierFOP() {
		return supplierFOP;
	}

	public void setSupplierFOP(int supplierFOP) {
		this.supplierFOP = supplierFOP;
	}

	public String getUccfCardNumber() {
		return uccfCardNumber;
	}

	public void setUccfCardNumber(String uccfCardNumber) {
		this.uccfCardNumber = uccfCardNumber;
	}

	public String getAgencyIATANo() {
		return agencyIATANo;
	}

	public void setAgencyIATANo(String agencyIATANo) {
		this.agencyIATANo = agencyIATANo;
	}

	public String getAgencyCountryCode() {
		return agencyCountryCode;
	}

	public void setAgencyCountryCode(String agencyCountryCode) {
		this.agencyCountryCode = agencyCountryCode;
	}

	public String getAffiliateAcNo() {
		return affiliateAcNo;
	}

	public void setAffiliateAcNo(String affiliateAcNo) {
		this.affiliateAcNo = affiliateAcNo;
	}

	public String getAffiliateName() {
		return affiliateName;
	}

	public void setAffiliateName(String affiliateName) {
		this.affiliateName = affiliateName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getEciIndicator() {
		return eciIndicator;
	}

	public void setEciIndicator(String eciIndicator) {
		this.eciIndicator = eciIndicator;
	}

	public String getActualFlightTime() {
		return actualFlightTime;
	}

	public void setActualFlightTime(String actualFlightTime) {
		this.actualFlightTime = actualFlightTime;
	}

	public String getHrsTillDeparture() {
		return hrsTillDeparture;
	}

	public void setHrsTillDeparture(String hrsTillDeparture) {
		this.hrsTillDeparture = hrsTillDeparture;
	}

	public String getMinTillDeparture() {
		return minTillDeparture;
	}

	public void setMinTillDeparture(String minTillDeparture) {
		this.minTillDeparture = minTillDeparture;
	}

	public String getCompleteFlightRoute() {
		return completeFlightRoute;
	}

	public void setCompleteFlightRoute(String completeFlightRoute) {
		this.completeFlightRoute = completeFlightRoute;
	}

	public String getAirlineFfMilesMember() {
		return airlineFfMilesMember;
	}

	public void setAirlineFfMilesMember(String airlineFfMilesMember) {
		this.airlineFfMilesMember = airlineFfMilesMember;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getThirdPartyBooking() {
		return thirdPartyBooking;
	}

	public void setThirdPartyBooking(String thirdPartyBooking) {
		this.thirdPartyBooking = thirdPartyBooking;
	}

	public String getFlightdaysInWeek() {
		return flightdaysInWeek;
	}

	public void setFlightdaysInWeek(String flightdaysInWeek) {
		this.flightdaysInWeek = flightdaysInWeek;
	}

	public String getFirstFlightNo() {
		return firstFlightNo;
	}

	public void setFirstFlightNo(String firstFlightNo) {
		this.firstFlightNo = firstFlightNo;
	}

	public String getFirstFlightCouponDate() {
		return firstFlightCouponDate;
	}

	public void setFirstFlightCouponDate(String firstFlightCouponDate) {
		this.firstFlightCouponDate = firstFlightCouponDate;
	}

	public String getPNR() {
		return pnr;
	}

	public void setPNR(String pnr) {
		this.pnr = pnr;
	}

	public String getAdditionalService() {
		return additionalService;
	}

	public void setAdditionalService(String additionalService) {
		this.additionalService = additionalService;
	}

	public String getGermanRailway() {
		return germanRailway;
	}

	public void setGermanRailway(String germanRailway) {
		this.germanRailway = germanRailway;
	}

	public String getFlightHotelInsCombo() {
		return flightHotelInsCombo;
	}

	public void setFlightHotelInsCombo(String flightHotelInsCombo) {
		this.flightHotelInsCombo = flightHotelInsCombo;
	}

	public String getFlightHotelCombo() {
		return flightHotelCombo;
	}

	public void setFlightHotelCombo(String flightHotelCombo) {
		this.flightHotelCombo = flightHotelCombo;
	}

	public String getFlightInsCombo() {
		return flightInsCombo;
	}

	public void setFlightInsCombo(String flightInsCombo) {
		this.flightInsCombo = flightInsCombo;
	}

	public String getPromotionalCode() {
		return promotionalCode;
	}

	public void setPromotionalCode(String promotionalCode) {
		this.promotionalCode = promotionalCode;
	}

	public String getNoOfPreviousFailedAuth() {
		return noOfPreviousFailedAuth;
	}

	public void setNoOfPreviousFailedAuth(String noOfPreviousFailedAuth) {
		this.noOfPreviousFailedAuth = noOfPreviousFailedAuth;
	}

	public String getIdProofReceived() {
		return idProofReceived;
	}

	public void setIdProofReceived(String idProofReceived) {
		this.idProofReceived = idProofReceived;
	}

	public String getCorporateOrder() {
		return corporateOrder;
	}

	public void setCorporateOrder(String corporateOrder) {
		this.corporateOrder = corporateOrder;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getReIssueChangeType() {
		return reIssueChangeType;
	}

	public void setReIssueChangeType(String reIssueChangeType) {
		this.reIssueChangeType = reIssueChangeType;
	}

	public String getPrePostIndecator() {
		return prePostIndecator;
	}

	public void setPrePostIndecator(String prePostIndecator) {
		this.prePostIndecator = prePostIndecator;
	}

	public String getCallersPhoneNo() {
		return callersPhoneNo;
	}

	public void setCallersPhoneNo(String callersPhoneNo) {
		this.callersPhoneNo = callersPhoneNo;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public boolean isNoMarkUpFraudCheckCase() {
		return noMarkUpFraudCheckCase;
	}

	public void setNoMarkUpFraudCheckCase(boolean noMarkUpFraudCheckCase) {
		this.noMarkUpFraudCheckCase = noMarkUpFraudCheckCase;
	}

	public double getPaymentSurchargeAmount() {
		return paymentSurchargeAmount;
	}

	public void setPaymentSurchargeAmount(double paymentSurchargeAmount) {
		this.paymentSurchargeAmount = paymentSurchargeAmount;
	}

	public String getTransactionTOken() {
		return transactionTOken;
	}

	public void setTransactionTOken(String transactionTOken) {
		this.transactionTOken = transactionTOken;
	}

	public String getLpo_ibr_number() {
		return lpo_ibr_number;
	}

	public void setLpo_ibr_number(String lpo_ibr_number) {
		this.lpo_ibr_number = lpo_ibr_number;
	}

	public String getPayMobileNumber() {
		return payMobileNumber;
	}

	public void setPayMobileNumber(String payMobileNumber) {
		this.payMobileNumber = payMobileNumber;
	}

	public String getMNO() {
		return mno;
	}

	public void setMNO(String mno) {
		this.mno = mno;
	}

	public List<PaymentProductsRequest> getFlightInsurancePayment() {
		return flightInsurancePayment;
	}

	public void setFlightInsurancePayment(List<PaymentProductsRequest> flightInsurancePayment) {
		this.flightInsurancePayment = flightInsurancePayment;
	}

	public List<PaymentProductsRequest> getTopUpPayment() {
		return topUpPayment;
	}

	public void setTopUpPayment(List<PaymentProductsRequest> topUpPayment) {
		this.topUpPayment = topUpPayment;
	}

	public List<PaymentProductsRequest> getFlightPayment() {
		return flightPayment;
	}

	public void setFlightPayment(List<PaymentProductsRequest> flightPayment) {
		this.flightPayment = flightPayment;
	}

	public List<PaymentProductsRequest> getInsurancePayment() {
		return insurancePayment;
	}

	public void setInsurancePayment(List<PaymentProductsRequest> insurancePayment) {
		this.insurancePayment = insurancePayment;
	}

	public List<PaymentProductsRequest> getHotelPayment() {
		return hotelPayment;
	}

	public void setHotelPayment(List<PaymentProductsRequest> hotelPayment) {
		this.hotelPayment = hotelPayment;
	}

	public List<PaymentProductsRequest> getLinkPayment() {
		return linkPayment;
	}

	public void setLinkPayment(List<PaymentProductsRequest> linkPayment) {
		this.linkPayment = linkPayment;
	}

	public List<PaymentProductsRequest> getCarCardPayment() {
		return carCardPayment;
	}

	public void setCarCardPayment(List<PaymentProductsRequest> carCardPayment) {
		this.carCardPayment = carCardPayment;
	}

	public List<PaymentProductsRequest> getCreditCardPayment() {
		return creditCardPayment;
	}

	public void setCreditCardPayment(List<PaymentProductsRequest> creditCardPayment) {
		this.creditCardPayment = creditCardPayment;
	}

	public boolean isSupplierCardPayment() {
		return supplierCardPayment;
	}

	public void setSupplierCardPayment(boolean supplierCardPayment) {
		this.supplierCardPayment = supplierCardPayment;
	}

	public boolean isMarkDownCase() {
		return markDownCase;
	}

	public void setMarkDownCase(boolean markDownCase) {
		this.markDownCase = markDownCase;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	public void setIPAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public boolean isCaptureCall() {
		return captureCall;
	}

	public void setCaptureCall(boolean captureCall) {
		this.captureCall = captureCall;
	}

	public boolean isUCCFPayment() {
		return uccfPayment;
	}

	public void setUCCFPayment(boolean uccfPayment) {
		this.uccfPayment = uccfPayment;
	}

	public int getUccfTxnOn() {
		return uccfTxnOn;
	}

	public void setUccfTxnOn(int uccfTxnOn) {
		this.uccfTxnOn = uccfTxnOn;
	}

	public String getBookingReference() {
		return bookingReference;
	}

	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}

	public boolean isReleseAmount() {
		return releseAmount;
	}

	public void setReleseAmount(boolean releseAmount) {
		this.releseAmount = releseAmount;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(String noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public String getNoOfAdultsHotel() {
		return noOfAdultsHotel;
	}

	public void setNoOfAdultsHotel(String noOfAdultsHotel) {
		this.noOfAdultsHotel = noOfAdultsHotel;
	}

	public String getNoOfChildrenHotel() {
		return noOfChildrenHotel;
	}

	public void setNoOfChildrenHotel(String noOfChildrenHotel) {
		this.noOfChildrenHotel = noOfChildrenHotel;
	}

	public String getBranchCardHolderName() {
		return branchCardHolderName;
	}

	public void setBranchCardHolderName(String branchCardHolderName) {
		this.branchCardHolderName = branchCardHolderName;
	}

	public String getBranchCvvNumber() {
		return branchCvvNumber;
	}

	public void setBranchCvvNumber(String branchCvvNumber) {
		this.branchCvvNumber = branchCvvNumber;
	}

	public String getBranchCardNumber() {
		return branchCardNumber;
	}

	public void setBranchCardNumber(String branchCardNumber) {
		this.branchCardNumber = branchCardNumber;
	}

	public String getBranchExpDate() {
		return branchExpDate;
	}

	public void setBranchExpDate(String branchExpDate) {
		this.branchExpDate = branchExpDate;
	}

	public int getSupplierPaymentMode() {
		return supplierPaymentMode;
	}

	public void setSupplierPaymentMode(int supplierPaymentMode) {
		this.supplierPaymentMode = supplierPaymentMode;
	}

	public String getSupplierCardHolderName() {
		return supplierCardHolderName;
	}

	public void setSupplierCardHolderName(String supplierCardHolderName) {
		this.supplierCardHolderName = supplierCardHolderName;
	}

	public String getSupplierCvvNumber() {
		return supplierCvvNumber;
	}

	public void setSupplierCvvNumber(String supplierCvvNumber) {
		this.supplierCvvNumber = supplierCvvNumber;
	}

	public String getSupplierCardNumber() {
		return supplierCardNumber;
	}

	public void setSupplierCardNumber(String supplierCardNumber) {
		this.supplierCardNumber = supplierCardNumber;
	}

	public String getSupplierExpDate() {
		return supplierExpDate;
	}

	public void setSupplierExpDate(String supplierExpDate) {
		this.supplierExpDate = supplierExpDate;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getCvvNumber() {
		return cvvNumber;
	}

	public void setCvvNumber(String cvvNumber) {
		this.cvvNumber = cvvNumber;
	}

	public String getExpYear() {
		return expYear;
	}

	public void setExpYear(String expYear) {
		this.expYear = expYear;
	}

	public String getExpMonth() {
		return expMonth;
	}

	public void setExpMonth(String expMonth) {
		this.expMonth = expMonth;
	}

	public boolean isVerifyMobilePayment() {
		return verifyMobilePayment;
	}

	public void setVerifyMobilePayment(boolean verifyMobilePayment) {
		this.verifyMobilePayment = verifyMobilePayment;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCardBinNo() {
		return cardBinNo;
	}

	public void setCardBinNo(String cardBinNo) {
		this.cardBinNo = cardBinNo;
	}

	public String getMNOCountry() {
		return mnoCountry;
	}

	public void setMNOCountry(String mnoCountry) {
		this.mnoCountry = mnoCountry;
	}

	public String getCellularPrefix() {
		return cellularPrefix;
	}

	public void setCellularPrefix(String cellularPrefix) {
		this.cellularPrefix = cellularPrefix;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getL_name() {
		return l_name;
	}

	public void setL_name(String l_name) {
		this.l_name = l_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getClassOfTravel() {
		return classOfTravel;
	}

	public void setClassOfTravel(String classOfTravel) {
		this.classOfTravel = classOfTravel;
	}

	public String getOriginAirportCode() {
		return originAirportCode;
	}

	public void setOriginAirportCode(String originAirportCode) {
		this.originAirportCode = originAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public String getUccfCardHolderName() {
		return uccfCardHolderName;
	}

	public void setUccfCardHolderName(String uccfCardHolderName) {
		this.uccfCardHolderName = uccfCardHolderName;
	}

	public String getUccfCvvNumber() {
		return uccfCvvNumber;
	}

	public void setUccfCvvNumber(String uccfCvvNumber) {
		this.uccfCvvNumber = uccfCvvNumber;
	}

	public String getUccfExpDate() {
		return uccfExpDate;
	}

	public void setUccfExpDate(String uccfExpDate) {
		this.uccfExpDate = uccfExpDate;
	}

	public String getUccfCardType() {
		return uccfCardType;
	}

	public void setUccfCardType(String uccfCardType) {
		this.uccfCardType = uccfCardType;
	}

	public String getNoOfPassenger() {
		return noOfPassenger;
	}

	public void setNoOfPassenger(String noOfPassenger) {
		this.noOfPassenger = noOfPassenger;
	}

	public String getfFLevel() {
		return fFLevel;
	}

	public void setfFLevel(String fFLevel) {
		this.fFLevel = fFLevel;
	}

	public String getClientContactNoHotel() {
		return clientContactNoHotel;
	}

	public void setClientContactNoHotel(String clientContactNoHotel) {
		this.clientContactNoHotel = clientContactNoHotel;
	}

	public String getClientContactNoPolicy() {
		return clientContactNoPolicy;
	}

	public void setClientContactNoPolicy(String clientContactNoPolicy) {
		this.clientContactNoPolicy = clientContactNoPolicy;
	}

	public String getClientEmailHotel() {
		return clientEmailHotel;
	}

	public void setClientEmailHotel(String clientEmailHotel) {
		this.clientEmailHotel = clientEmailHotel;
	}

	public String getClientNameHotel() {
		return clientNameHotel;
	}

	public void setClientNameHotel(String clientNameHotel) {
		this.clientNameHotel = clientNameHotel;
	}

	public String getClientNamePolicy() {
		return clientNamePolicy;
	}

	public void setClientNamePolicy(String clientNamePolicy) {
		this.clientNamePolicy = clientNamePolicy;
	}

	public String getDestCountryCode() {
		return destCountryCode;
	}

	public void setDestCountryCode(String destCountryCode) {
		this.destCountryCode = destCountryCode;
	}

	public String getHotelCity() {
		return hotelCity;
	}

	public void setHotelCity(String hotelCity) {
		this.hotelCity = hotelCity;
	}

	public String getOriginCountryCode() {
		return originCountryCode;
	}

	public void setOriginCountryCode(String originCountryCode) {
		this.originCountryCode = originCountryCode;
	}

	public String getPolicyDestCity() {
		return policyDestCity;
	}

	public void setPolicyDestCity(String policyDestCity) {
		this.policyDestCity = policyDestCity;
	}

	public String getPolicyEndDate() {
		return policyEndDate;
	}

	public void setPolicyEndDate(String policyEndDate) {
		this.policyEndDate = policyEndDate;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyStartDate() {
		return policyStartDate;
	}

	public void setPolicyStartDate(String policyStartDate) {
		this.policyStartDate = policyStartDate;
	}

	public Integer getContentId() {
		return contentId;
	}

	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	public int getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(int paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public double getDbPGAmount() {
		return dbPGAmount;
	}

	public void setDbPGAmount(double dbPGAmount) {
		this.dbPGAmount = dbPGAmount;
	}
}
