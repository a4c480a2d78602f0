/*
 * Carries the state of one flight booking request: the chosen flight options and passengers,
 * baggage, meal and seat selections for each direction, payment request and response, price
 * adjustments and the resulting references. It extends BookingRequestBean and overrides some of
 * its accessors, so time zone, order id and search-PCC ticketing values live in this class's own
 * fields. Every accessor only stores or returns a field, with no checks or copies, so callers
 * decide the order in which fields are filled. The class-level Jackson annotation lets JSON with
 * unfamiliar property names still map onto the bean.
 */
package com.tt.satguruportal.flight.model;

import com.tt.satguru.booking.BookingRequestBean;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, Jackson skips JSON properties that match nothing here instead of failing
 * the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class FlightBookingBean extends BookingRequestBean {

	@JsonIgnore
	private String requestBean;
	/**
	 * Also excluded from JSON mapping, and held as an unparsed String. Nothing in this class turns
	 * it into the flightOption field below.
	 */
	@JsonIgnore
	private String onwardFlightOptionJson;
	/**
	 * Starts null, unlike policyList, so readers must handle a missing list.
	 */
	private List<Passenger> passengerList;
	private FlightWidget flightWidget;
	private FlightOption flightOption;
	private RoundTripFlightOption roundTripFlightOption;
	private String passengerJson;
	
	/**
	 * Onward and return baggage selections are flat string lists, while the multi variant below
	 * nests them under two Integer keys.
	 */
	private List<String> onwardSpecialServiceBaggage;
	private List<String> returnSpecialServiceBaggage;
	/**
	 * The outer Integer key leads to an inner map whose Integer key leads to the selected strings.
	 * Either level may lack an entry, and the whole map starts null.
	 */
	private Map<Integer,Map<Integer,List<String>>> multiSpecialServiceBaggage;
	
	/**
	 * Excess baggage uses the same two-level Integer keying for both directions.
	 */
	private Map<Integer,Map<Integer,List<String>>> onwardSpecialServiceExcessBaggage;
	private Map<Integer,Map<Integer,List<String>>> returnSpecialServiceExcessBaggage;
	
	/**
	 * Meal selections keep one Integer key per list for onward and return, plus a two-level multi
	 * variant, following the baggage layout.
	 */
	private Map<Integer,List<String>> onwardSpecialServiceMeal;
	private Map<Integer,List<String>> returnSpecialServiceMeal;
	private Map<Integer,Map<Integer,List<String>>> multiSpecialServiceMeal;
	
	private Map<Integer,Map<Integer,List<String>>> onwardSpecialServiceExcessMeal;
	private Map<Integer,Map<Integer,List<String>>> returnSpecialServiceExcessMeal;
	
	/**
	 * Seat selections use the same keying as meals. The matching seat service lists are held
	 * separately as raw strings.
	 */
	private Map<Integer,List<String>> onwardSpecialServiceSeat;
	private Map<Integer,List<String>> returnSpecialServiceSeat;
	private String onwardSeatServiceListJson;
	private String returnSeatServiceListJson;
	/**
	 * Primitive int, so it reads 0 until set rather than null.
	 */
	private int onwardResult;
	
	/**
	 * Held as a String, so no numeric parsing or range check happens here.
	 */
	private String creditLimit;
	private String calendarOption;
	private String fareResponse;
	private boolean bookAndHoldFlag;
	private boolean upgradeBooking;
	private boolean fareMismatch;
	private boolean bookingStatus;
	private String airlinePNR;
	private String fareType;
	private String ssrService;
	private String insuranceOptionJson;
	private String productId;

	
	private String indigoSession;
	private String signature;
	
	/**
	 * Defaults to 0, so an id never set cannot be told apart from an id of 0.
	 */
	private int agentOrderModalId;
	/**
	 * Defaults to false, so a bean that never passed through payment reads as unpaid.
	 */
	private boolean paymentStatus;
	private String fbBookingReference;
	private String transactionId;
	/**
	 * An int kept apart from the String transactionId above. Nothing here keeps the two in step.
	 */
	private int transId;
	/**
	 * The request and response objects are kept separately from the payRequest and payResponse
	 * strings. Setting one form leaves the other unchanged.
	 */
	private PaymentResponse paymentResponse ;
	private PaymentRequest paymentRequest ;
	private String payResponse;
	private String payRequest;
	/**
	 * The array is stored and returned as the same reference, so changing its elements through the
	 * getter changes the bean's value.
	 */
	private int[] bookingId;
	/**
	 * Excluded from JSON mapping like requestBean, so a bean read from JSON has this null.
	 */
	@JsonIgnore
	private String requestBeanOld;
	private String quotationId;
	/**
	 * Integer rather than int, so it can be null when no sequence was given.
	 */
	private Integer productSequence;
	@JsonIgnore
	private String quoteProductList;
	/**
	 * These three amounts default to 0.0 and are set independently. Nothing here sums them or ties
	 * them to the selection maps.
	 */
	private double baggageValue;
	private double mealValue;
	private double seatValue;
	
	private String bookingFlag;
	
	private double uccfCharge;
	
	private String mailContent;
	private boolean lccFlag;//low cost carrier
	/**
	 * This is the only collection created up front, so getPolicyList returns an empty list rather
	 * than null until setPolicyList replaces it.
	 */
	private List<String> policyList = new ArrayList<String>();
	private String errorMsg;
	/**
	 * A mutable Date reference shared between the setter's caller and any getter caller.
	 */
	private Date lastTicketingDate;
	
	/**
	 * Both default to 0.0, and this class does no arithmetic with them.
	 */
	private double surchargeAmount;
	private double priceDifference;
	
	
	/**
	 * Both fields are backed by overriding accessors below, so their values are stored here even
	 * when the bean is handled as a BookingRequestBean.
	 */
	private boolean ticketUsingSearchPCC;
	private String ticketingPCCId;
	
	/**
	 * Onward and return refund texts are separate strings. Either may stay null when only one
	 * direction is set.
	 */
	private String refundPolicy;
	private String refundPolicyReturn;
	
	private String attachmentContent;
	
	private String invoiceNo;
	
	private String timeZone;
	
	
	
	/**
	 * Overrides the parent getter. By dynamic dispatch, calls through a BookingRequestBean
	 * reference still reach this field.
	 */
	@Override
	public String getTimeZone() {
		return timeZone;
	}

	@Override
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	
	/**
	 * orderId is also served by overriding accessors, while flightId and bookingBean are plain
	 * strings of this class only.
	 */
	private String orderId;
	private String flightId;
	private String bookingBean; 
		
	private String seatRowSsr;
	/**
	 * Plain string, with no currency code checking done here.
	 */
	private String supplierCurrency;
	
	
	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public String getBookingBean() {
		return bookingBean;
	}

	public void setBookingBean(String bookingBean) {
		this.bookingBean = bookingBean;
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getFlightId() {
		return flightId;
	}

	public void setFlightId(String flightId) {
		this.flightId = flightId;
	}

	public String getAttachmentContent() {
		return attachmentContent;
	}

	public void setAttachmentContent(String attachmentContent) {
		this.attachmentContent = attachmentContent;
	}

	/**
	 * Despite the is prefix on the field, its accessors are isBookAndHoldTicketing and
	 * setBookAndHoldTicketing, so the bean property is bookAndHoldTicketing. It is a separate
	 * value from bookAndHoldFlag.
	 */
	private boolean isBookAndHoldTicketing = false;
	

	@Override
	public boolean isTicketUsingSearchPCC() {
		return ticketUsingSearchPCC;
	}

	/**
	 * Overrides the parent setter, so the flag is kept in this class's field whichever type the
	 * caller holds.
	 */
	@Override
	public void setTicketUsingSearchPCC(boolean ticketUsingSearchPCC) {
		this.ticketUsingSearchPCC = ticketUsingSearchPCC;
	}

	@Override
	public String getTicketingPCCId() {
		return ticketingPCCId;
	}

	@Override
	public void setTicketingPCCId(String ticketingPCCId) {
		this.ticketingPCCId = ticketingPCCId;
	}

	public String getOnwardSeatServiceListJson() {
		return onwardSeatServiceListJson;
	}

	public void setOnwardSeatServiceListJson(String onwardSeatServiceListJson) {
		this.onwardSeatServiceListJson = onwardSeatServiceListJson;
	}

	public String getReturnSeatServiceListJson() {
		return returnSeatServiceListJson;
	}

	public void setReturnSeatServiceListJson(String returnSeatServiceListJson) {
		this.returnSeatServiceListJson = returnSeatServiceListJson;
	}

	public double getBaggageValue() {
		return baggageValue;
	}

	public void setBaggageValue(double baggageValue) {
		this.baggageValue = baggageValue;
	}

	public double getMealValue() {
		return mealValue;
	}

	public void setMealValue(double mealValue) {
		this.mealValue = mealValue;
	}

	public double getSeatValue() {
		return seatValue;
	}

	public void setSeatValue(double seatValue) {
		this.seatValue = seatValue;
	}

	public String getQuoteProductList() {
		return quoteProductList;
	}

	public void setQuoteProductList(String quoteProductList) {
		this.quoteProductList = quoteProductList;
	}

	public String getQuotationId() {
		return quotationId;
	}

	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
	}

	public Integer getProductSequence() {
		return productSequence;
	}

	public void setProductSequence(Integer productSequence) {
		this.productSequence = productSequence;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getIndigoSession() {
		return indigoSession;
	}

	public void setIndigoSession(String indigoSession) {
		this.indigoSession = indigoSession;
	}

	public String getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(String requestBean) {
		this.requestBean = requestBean;
	}

	public String getOnwardFlightOptionJson() {
		return onwardFlightOptionJson;
	}

	public void setOnwardFlightOptionJson(String onwardFlightOptionJson) {
		this.onwardFlightOptionJson = onwardFlightOptionJson;
	}

	public List<Passenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<Passenger> passengerList) {
		this.passengerList = passengerList;
	}

	public FlightWidget getFlightWidget() {
		return flightWidget;
	}

	public void setFlightWidget(FlightWidget flightWidget) {
		this.flightWidget = flightWidget;
	}

	public FlightOption getFlightOption() {
		return flightOption;
	}

	public void setFlightOption(FlightOption flightOption) {
		this.flightOption = flightOption;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}

	public String getAirlinePNR() {
		return airlinePNR;
	}

	public void setAirlinePNR(String airlinePNR) {
		this.airlinePNR = airlinePNR;
	}

	public RoundTripFlightOption getRoundTripFlightOption() {
		return roundTripFlightOption;
	}

	public void setRoundTripFlightOption(RoundTripFlightOption roundTripFlightOption) {
		this.roundTripFlightOption = roundTripFlightOption;
	}

	public String getPassengerJson() {
		return passengerJson;
	}

	public void setPassengerJson(String passengerJson) {
		this.passengerJson = passengerJson;
	}

	public List<String> getOnwardSpecialServiceBaggage() {
		return onwardSpecialServiceBaggage;
	}

	public void setOnwardSpecialServiceBaggage(List<String> onwardSpecialServiceBaggage) {
		this.onwardSpecialServiceBaggage = onwardSpecialServiceBaggage;
	}

	public List<String> getReturnSpecialServiceBaggage() {
		return returnSpecialServiceBaggage;
	}

	public void setReturnSpecialServiceBaggage(List<String> returnSpecialServiceBaggage) {
		this.returnSpecialServiceBaggage = returnSpecialServiceBaggage;
	}

	public int getOnwardResult() {
		return onwardResult;
	}

	public void setOnwardResult(int onwardResult) {
		this.onwardResult = onwardResult;
	}

	public String getCalendarOption() {
		return calendarOption;
	}

	public void setCalendarOption(String calendarOption) {
		this.calendarOption = calendarOption;
	}

	public String getFareResponse() {
		return fareResponse;
	}

	public void setFareResponse(String fareResponse) {
		this.fareResponse = fareResponse;
	}

	public Map<Integer,List<String>> getOnwardSpecialServiceSeat() {
		return onwardSpecialServiceSeat;
	}

	public void setOnwardSpecialServiceSeat(Map<Integer,List<String>> onwardSpecialServiceSeat) {
		this.onwardSpecialServiceSeat = onwardSpecialServiceSeat;
	}

	public Map<Integer,List<String>> getReturnSpecialServiceSeat() {
		return returnSpecialServiceSeat;
	}

	public void setReturnSpecialServiceSeat(Map<Integer,List<String>> returnSpecialServiceSeat) {
		this.returnSpecialServiceSeat = returnSpecialServiceSeat;
	}

	/**
	 * A boolean getter with a get prefix still defines the property bookAndHoldFlag under
	 * JavaBeans naming.
	 */
	public boolean getBookAndHoldFlag() {
		return bookAndHoldFlag;
	}

	public void setBookAndHoldFlag(boolean bookAndHoldFlag) {
		this.bookAndHoldFlag = bookAndHoldFlag;
	}

	public Map<Integer,List<String>> getOnwardSpecialServiceMeal() {
		return onwardSpecialServiceMeal;
	}

	public void setOnwardSpecialServiceMeal(Map<Integer,List<String>> onwardSpecialServiceMeal) {
		this.onwardSpecialServiceMeal = onwardSpecialServiceMeal;
	}

	public Map<Integer,List<String>> getReturnSpecialServiceMeal() {
		return returnSpecialServiceMeal;
	}

	public void setReturnSpecialServiceMeal(Map<Integer,List<String>> returnSpecialServiceMeal) {
		this.returnSpecialServiceMeal = returnSpecialServiceMeal;
	}

	public String getFareType() {
		return fareType;
	}

	public void setFareType(String fareType) {
		this.fareType = fareType;
	}

	public String getSsrService() {
		return ssrService;
	}

	public void setSsrService(String ssrService) {
		this.ssrService = ssrService;
	}

	public Map<Integer,Map<Integer,List<String>>> getMultiSpecialServiceMeal() {
		return multiSpecialServiceMeal;
	}

	public void setMultiSpecialServiceMeal(Map<Integer,Map<Integer,List<String>>> multiSpecialServiceMeal) {
		this.multiSpecialServiceMeal = multiSpecialServiceMeal;
	}

	public Map<Integer,Map<Integer,List<String>>> getMultiSpecialServiceBaggage() {
		return multiSpecialServiceBaggage;
	}

	public void setMultiSpecialServiceBaggage(Map<Integer,Map<Integer,List<String>>> multiSpecialServiceBaggage) {
		this.multiSpecialServiceBaggage = multiSpecialServiceBaggage;
	}

	public Map<Integer,Map<Integer,List<String>>> getOnwardSpecialServiceExcessBaggage() {
		return onwardSpecialServiceExcessBaggage;
	}

	public void setOnwardSpecialServiceExcessBaggage(Map<Integer,Map<Integer,List<String>>> onwardSpecialServiceExcessBaggage) {
		this.onwardSpecialServiceExcessBaggage = onwardSpecialServiceExcessBaggage;
	}

	public Map<Integer,Map<Integer,List<String>>> getReturnSpecialServiceExcessBaggage() {
		return returnSpecialServiceExcessBaggage;
	}

	public void setReturnSpecialServiceExcessBaggage(Map<Integer,Map<Integer,List<String>>> returnSpecialServiceExcessBaggage) {
		this.returnSpecialServiceExcessBaggage = returnSpecialServiceExcessBaggage;
	}

	/**
	 * @return the onwardSpecialServiceExcessMeal
	 */
	public Map<Integer,Map<Integer,List<String>>> getOnwardSpecialServiceExcessMeal() {
		return onwardSpecialServiceExcessMeal;
	}

	/**
	 * @param onwardSpecialServiceExcessMeal the onwardSpecialServiceExcessMeal to set
	 */
	public void setOnwardSpecialServiceExcessMeal(
			Map<Integer,Map<Integer,List<String>>> onwardSpecialServiceExcessMeal) {
		this.onwardSpecialServiceExcessMeal = onwardSpecialServiceExcessMeal;
	}

	/**
	 * @return the returnSpecialServiceExcessMeal
	 */
	public Map<Integer,Map<Integer,List<String>>> getReturnSpecialServiceExcessMeal() {
		return returnSpecialServiceExcessMeal;
	}

	/**
	 * @param returnSpecialServiceExcessMeal the returnSpecialServiceExcessMeal to set
	 */
	public void setReturnSpecialServiceExcessMeal(
			Map<Integer,Map<Integer,List<String>>> returnSpecialServiceExcessMeal) {
		this.returnSpecialServiceExcessMeal = returnSpecialServiceExcessMeal;
	}

	public int getAgentOrderModalId() {
		return agentOrderModalId;
	}

	public void setAgentOrderModalId(int agentOrderModalId) {
		this.agentOrderModalId = agentOrderModalId;
	}

	
	public String getFbBookingReference() {
		return fbBookingReference;
	}

	public void setFbBookingReference(String fbBookingReference) {
		this.fbBookingReference = fbBookingReference;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	public String getRequestBeanOld() {
		return requestBeanOld;
	}

	public void setRequestBeanOld(String requestBeanOld) {
		this.requestBeanOld = requestBeanOld;
	}

	public PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public void setPaymentResponse(PaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
	}

	public String getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(String payResponse) {
		this.payResponse = payResponse;
	}

	public String getPayRequest() {
		return payRequest;
	}

	/**
	 * Placed between the payRequest getter and its setter. They still pair by name, so property
	 * mapping is unaffected.
	 */
	public int[] getBookingId() {
		return bookingId;
	}

	public void setBookingId(int[] bookingId) {
		this.bookingId = bookingId;
	}

	public void setPayRequest(String payRequest) {
		this.payRequest = payRequest;
	}

	public boolean isUpgradeBooking() {
		return upgradeBooking;
	}

	public void setUpgradeBooking(boolean upgradeBooking) {
		this.upgradeBooking = upgradeBooking;
	}

	public boolean isFareMismatch() {
		return fareMismatch;
	}

	public void setFareMismatch(boolean fareMismatch) {
		this.fareMismatch = fareMismatch;
	}

	/**
	 * Read through a get-prefixed getter rather than an is-prefixed one, and the property is still
	 * named bookingStatus.
	 */
	public boolean getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(boolean bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public boolean isPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(boolean paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public PaymentRequest getPaymentRequest() {
		return paymentRequest;
	}

	public void setPaymentRequest(PaymentRequest paymentRequest) {
		this.paymentRequest = paymentRequest;
	}

	public String getBookingFlag() {
		return bookingFlag;
	}

	public void setBookingFlag(String bookingFlag) {
		this.bookingFlag = bookingFlag;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getInsuranceOptionJson() {
		return insuranceOptionJson;
	}

	public void setInsuranceOptionJson(String insuranceOptionJson) {
		this.insuranceOptionJson = insuranceOptionJson;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public double getUccfCharge() {
		return uccfCharge;
	}

	public void setUccfCharge(double uccfCharge) {
		this.uccfCharge = uccfCharge;
	}

	public String getMailContent() {
		return mailContent;
	}

	public void setMailContent(String mailContent) {
		this.mailContent = mailContent;
	}

	public List<String> getPolicyList() {
		return policyList;
	}

	/**
	 * Replaces the list outright. Passing null makes later getPolicyList calls return null instead
	 * of the initial empty list.
	 */
	public void setPolicyList(List<String> policyList) {
		this.policyList = policyList;
	}

	public boolean isLccFlag() {
		return lccFlag;
	}

	public void setLccFlag(boolean lccFlag) {
		this.lccFlag = lccFlag;
	}

	public Date getLastTicketingDate() {
		return lastTicketingDate;
	}

	public void setLastTicketingDate(Date lastTicketingDate) {
		this.lastTicketingDate = lastTicketingDate;
	}

	public double getSurchargeAmount() {
		return surchargeAmount;
	}

	public void setSurchargeAmount(double surchargeAmount) {
		this.surchargeAmount = surchargeAmount;
	}

	public double getPriceDifference() {
		return priceDifference;
	}

	public void setPriceDifference(double priceDifference) {
		this.priceDifference = priceDifference;
	}
	
	public boolean isBookAndHoldTicketing() {
		return isBookAndHoldTicketing;
	}

	public void setBookAndHoldTicketing(boolean isBookAndHoldTicketing) {
		this.isBookAndHoldTicketing = isBookAndHoldTicketing;
	}

	public String getRefundPolicy() {
		return refundPolicy;
	}

	public void setRefundPolicy(String refundPolicy) {
		this.refundPolicy = refundPolicy;
	}

	public String getRefundPolicyReturn() {
		return refundPolicyReturn;
	}

	public void setRefundPolicyReturn(String refundPolicyReturn) {
		this.refundPolicyReturn = refundPolicyReturn;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	/**
	 * Seat row data is a single String, kept apart from the seat maps and the seat service list
	 * strings.
	 */
	public String getSeatRowSsr() {
		return seatRowSsr;
	}

	public void setSeatRowSsr(String seatRowSsr) {
		this.seatRowSsr = seatRowSsr;
	}
	
}
