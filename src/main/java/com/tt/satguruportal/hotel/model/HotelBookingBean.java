package com.tt.satguruportal.hotel.model;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.ws.payment.bean.PaymentResponse;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Mutable holder for a hotel booking's requests, responses and identifiers. Every setter stores
 * its argument as given, with no validation or copying, and nulls are accepted. There is no equals
 * or hashCode, so two beans with the same values compare unequal.
 */
public class HotelBookingBean {

	@JsonIgnore
	private String requestBean;
	@JsonIgnore
	private String hotelSelect;
	@JsonIgnore
	private String hotelsData;
	@JsonIgnore
	private String hotelRequest;
	@JsonIgnore
	private String hotelGuestList;
	private GuestDetails guestList;
	private HotelWidget hotelWidget;
	@JsonIgnore
	private String hotelWidgJson;
	private HotelResultsRequestBean hotelResultReqBean;
	@JsonIgnore
	private String hotelResultReqJson;
	private String itineraryId;
	private String hotelName;
	/**
	 * availResp, payResponse, payRequest and cancelPolicyXml are not ignored and are written out
	 * in full. Any large payload placed here goes into every JSON copy of the bean.
	 */
	private String availResp;
	@JsonIgnore
	private String bookingResponse;
	private String hotelId;
	private String orderId;
	private String bookingId;
	/**
	 * productCode, productSequence, transContentId and agentOrderModalId are primitive ints that
	 * default to 0. A value of 0 therefore cannot be told apart from one that was never set.
	 */
	private int productCode;
	/**
	 * This is a String, not a boolean. Its meaning depends on the exact text callers store, and a
	 * null is allowed.
	 */
	private String isDetailsPage;
	private String payResponse;
	private String payRequest;
	private String selectedRoomIndex;
	private String quotationId;
	private int productSequence;
	private String cancelPolicyXml;
	@JsonIgnore
	private String quoteProductList;
	private String ratePlanCode;
	/**
	 * The check-in and check-out dates are plain strings. No format or ordering is enforced here,
	 * so a check-out before check-in is stored as given.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String supplierCode;
	private String supplierName;
	private String transactionId;
	private int transContentId;
	/**
	 * bookingRefId, bookingId, orderId and itineraryId are independent fields. Setting one never
	 * fills another.
	 */
	private String bookingRefId;
	private String flowName;
	/**
	 * This id is kept apart from agenOrderModel and is not derived from it. Callers must keep the
	 * two consistent themselves.
	 */
	private int agentOrderModalId;
	private String errorMessage;
	/**
	 * This is a primitive double, so an unset surcharge reads as 0.0 rather than null.
	 */
	private double surchargeAmount;
	private String termsCondition;
	/**
	 * paymentResponse holds the typed object and payResponse holds a string. Neither setter
	 * touches the other field.
	 */
	private PaymentResponse paymentResponse;

	private AgentOrderModal agenOrderModel;
	private String bookFrom;
	private String rateCommentsId;

	private String additionalInfo;
	/**
	 * The time zone is stored as free text, and no zone id is checked.
	 */
	private String timeZone;

	public PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public void setPaymentResponse(PaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
	}

	/**
	 * @return the bookingId
	 */
	public String getBookingId() {
		return bookingId;
	}

	/**
	 * @param bookingId
	 *            the bookingId to set
	 */
	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	/**
	 * @return the hotelName
	 */
	public String getHotelName() {
		return hotelName;
	}

	/**
	 * @param hotelName
	 *            the hotelName to set
	 */
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	/**
	 * @return the hotelId
	 */
	public String getHotelId() {
		return hotelId;
	}

	/**
	 * @param hotelId
	 *            the hotelId to set
	 */
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(String requestBean) {
		this.requestBean = requestBean;
	}

	public String getHotelSelect() {
		return hotelSelect;
	}

	public void setHotelSelect(String hotelSelect) {
		this.hotelSelect = hotelSelect;
	}

	public String getAvailResp() {
		return availResp;
	}

	public void setAvailResp(String availResp) {
		this.availResp = availResp;
	}

	/**
	 * @return the hotelWidget
	 */
	public HotelWidget getHotelWidget() {
		return hotelWidget;
	}

	/**
	 * @param hotelWidget
	 *            the hotelWidget to set
	 */
	public void setHotelWidget(HotelWidget hotelWidget) {
		this.hotelWidget = hotelWidget;
	}

	public GuestDetails getGuestList() {
		return guestList;
	}

	public void setGuestList(GuestDetails guestList) {
		this.guestList = guestList;
	}

	/**
	 * @return the itineraryId
	 */
	public String getItineraryId() {
		return itineraryId;
	}

	/**
	 * @param itineraryId
	 *            the itineraryId to set
	 */
	public void setItineraryId(String itineraryId) {
		this.itineraryId = itineraryId;
	}

	/**
	 * @return the bookingResponse
	 */
	public String getBookingResponse() {
		return bookingResponse;
	}

	/**
	 * @param bookingResponse
	 *            the bookingResponse to set
	 */
	public void setBookingResponse(String bookingResponse) {
		this.bookingResponse = bookingResponse;
	}

	/**
	 * @return the productCode
	 */
	public int getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode
	 *            the productCode to set
	 */
	public void setProductCode(int productCode) {
		this.productCode = productCode;
	}

	/**
	 * @return the isDetailsPage
	 */
	public String getIsDetailsPage() {
		return isDetailsPage;
	}

	/**
	 * @param isDetailsPage
	 *            the isDetailsPage to set
	 */
	public void setIsDetailsPage(String isDetailsPage) {
		this.isDetailsPage = isDetailsPage;
	}

	/**
	 * @return the hotelsData
	 */
	public String getHotelsData() {
		return hotelsData;
	}

	/**
	 * @param hotelsData
	 *            the hotelsData to set
	 */
	public void setHotelsData(String hotelsData) {
		this.hotelsData = hotelsData;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the payResponse
	 */
	public String getPayResponse() {
		return payResponse;
	}

	/**
	 * @param payResponse
	 *            the payResponse to set
	 */
	public void setPayResponse(String payResponse) {
		this.payResponse = payResponse;
	}

	/**
	 * @return the hotelRequest
	 */
	public String getHotelRequest() {
		return hotelRequest;
	}

	/**
	 * @param hotelRequest
	 *            the hotelRequest to set
	 */
	public void setHotelRequest(String hotelRequest) {
		this.hotelRequest = hotelRequest;
	}

	/**
	 * @return the hotelGuestList
	 */
	public String getHotelGuestList() {
		return hotelGuestList;
	}

	/**
	 * @param hotelGuestList
	 *            the hotelGuestList to set
	 */
	public void setHotelGuestList(String hotelGuestList) {
		this.hotelGuestList = hotelGuestList;
	}

	/**
	 * @return the payRequest
	 */
	public String getPayRequest() {
		return payRequest;
	}

	/**
	 * @param payRequest
	 *            the payRequest to set
	 */
	public void setPayRequest(String payRequest) {
		this.payRequest = payRequest;
	}

	/**
	 * @return the selectedRoomIndex
	 */
	public String getSelectedRoomIndex() {
		return selectedRoomIndex;
	}

	/**
	 * @param selectedRoomIndex
	 *            the selectedRoomIndex to set
	 */
	public void setSelectedRoomIndex(String selectedRoomIndex) {
		this.selectedRoomIndex = selectedRoomIndex;
	}

	/**
	 * @return the quotationId
	 */
	public String getQuotationId() {
		return quotationId;
	}

	/**
	 * @param quotationId
	 *            the quotationId to set
	 */
	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
	}

	/**
	 * @return the quoteProductList
	 */
	public String getQuoteProductList() {
		return quoteProductList;
	}

	/**
	 * @param quoteProductList
	 *            the quoteProductList to set
	 */
	public void setQuoteProductList(String quoteProductList) {
		this.quoteProductList = quoteProductList;
	}

	/**
	 * @return the productSequence
	 */
	public int getProductSequence() {
		return productSequence;
	}

	/**
	 * @param productSequence
	 *            the productSequence to set
	 */
	public void setProductSequence(int productSequence) {
		this.productSequence = productSequence;
	}

	/**
	 * @return the cancelPolicyXml
	 */
	public String getCancelPolicyXml() {
		return cancelPolicyXml;
	}

	/**
	 * @param cancelPolicyXml
	 *            the cancelPolicyXml to set
	 */
	public void setCancelPolicyXml(String cancelPolicyXml) {
		this.cancelPolicyXml = cancelPolicyXml;
	}

	public String getRatePlanCode() {
		return ratePlanCode;
	}

	public void setRatePlanCode(String ratePlanCode) {
		this.ratePlanCode = ratePlanCode;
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

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getBookingRefId() {
		return bookingRefId;
	}

	public void setBookingRefId(String bookingRefId) {
		this.bookingRefId = bookingRefId;
	}

	public int getTransContentId() {
		return transContentId;
	}

	public void setTransContentId(int transContentId) {
		this.transContentId = transContentId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public int getAgentOrderModalId() {
		return agentOrderModalId;
	}

	public void setAgentOrderModalId(int agentOrderModalId) {
		this.agentOrderModalId = agentOrderModalId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public double getSurchargeAmount() {
		return surchargeAmount;
	}

	public void setSurchargeAmount(double surchargeAmount) {
		this.surchargeAmount = surchargeAmount;
	}

	public String getTermsCondition() {
		return termsCondition;
	}

	public void setTermsCondition(String termsCondition) {
		this.termsCondition = termsCondition;
	}

	public AgentOrderModal getAgenOrderModel() {
		return agenOrderModel;
	}

	public void setAgenOrderModel(AgentOrderModal agenOrderModel) {
		this.agenOrderModel = agenOrderModel;
	}

	/**
	 * @return the bookFrom
	 */
	public String getBookFrom() {
		return bookFrom;
	}

	/**
	 * @param bookFrom
	 *            the bookFrom to set
	 */
	public void setBookFrom(String bookFrom) {
		this.bookFrom = bookFrom;
	}

	/**
	 * @return the rateCommentsId
	 */
	public String getRateCommentsId() {
		return rateCommentsId;
	}

	/**
	 * @param rateCommentsId
	 *            the rateCommentsId to set
	 */
	public void setRateCommentsId(String rateCommentsId) {
		this.rateCommentsId = rateCommentsId;
	}

	/**
	 * @return the timeZone
	 */
	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * @param timeZone the timeZone to set
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * @return the hotelResultReqBean
	 */
	public HotelResultsRequestBean getHotelResultReqBean() {
		return hotelResultReqBean;
	}

	/**
	 * @param hotelResultReqBean the hotelResultReqBean to set
	 */
	public void setHotelResultReqBean(HotelResultsRequestBean hotelResultReqBean) {
		this.hotelResultReqBean = hotelResultReqBean;
	}

	/**
	 * @return the hotelWidgJson
	 */
	public String getHotelWidgJson() {
		return hotelWidgJson;
	}

	/**
	 * @param hotelWidgJson the hotelWidgJson to set
	 */
	public void setHotelWidgJson(String hotelWidgJson) {
		this.hotelWidgJson = hotelWidgJson;
	}

	/**
	 * @return the hotelResultReqJson
	 */
	public String getHotelResultReqJson() {
		return hotelResultReqJson;
	}

	/**
	 * @param hotelResultReqJson the hotelResultReqJson to set
	 */
	public void setHotelResultReqJson(String hotelResultReqJson) {
		this.hotelResultReqJson = hotelResultReqJson;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

}
