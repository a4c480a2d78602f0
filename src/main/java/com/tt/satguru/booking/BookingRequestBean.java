/*
 * Carries the data of one booking's payment request from step to step as a plain mutable holder.
 * It keeps ids and flags for the product, payment mode and gateway, card or mobile-money fields,
 * billing address and ticketing options, plus references to the product and payment beans. No
 * method computes anything: each getter returns the field as stored and each setter replaces it.
 * Object fields start null and primitive fields start at zero or false, so a reader cannot tell an
 * unset productType, modeOfPayment or paymentGatewayId from an explicit 0.
 */
package com.tt.satguru.booking;

import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.topup.model.TopupRequestBean;

/**
 * Request data of a booking that goes to payment: the product type, the payment mode and gateway,
 * the card or mobile money details, the payer's billing address, and the booking bean of the
 * product being paid for. The product beans extend this class as well.
 */
public class BookingRequestBean {
	private String orderId;
	private String currency;
	private String timeZone;
	/**
	 * productType, modeOfPayment and paymentGatewayId are plain int codes with no range check
	 * here, so the setters accept any int, negatives included.
	 */
	private int productType;
	private int modeOfPayment;
	private int paymentGatewayId;
	/**
	 * Card number, expiry month and year and CVV are kept as text, which preserves leading zeros:
	 * an expiry month "04" reads back as "04", whereas stored as an int it would come back as 4.
	 */
	private String cardNumber;
	private String expMonth;
	private String expYear;
	private String cardHolderName;
	private String cvvNumber;
	private String payMobileNumber;
	private String mobileCountry;
	/**
	 * Stored in the lower-case field mno but reachable only through getMNO and setMNO.
	 */
	private String mno;
	private String transToken;
	private String celluarprefix;
	private String phoneNumber;
	/**
	 * Reads 0.0 when never set; as a double it holds binary fractions, so an amount such as 0.1 is
	 * kept as the nearest double rather than exactly.
	 */
	private double mobileAmount;
	private String name;
	private String l_name;
	private String address;
	private String street;
	private String city;
	private String email;
	private String state;
	private String country;
	private String zip;
	private String lpo_ibr_number;
	private String processingType;
	/**
	 * Primitive boolean, so it reads false unless setTicketUsingSearchPCC(true) was called; there
	 * is no separate unset state.
	 */
	private boolean ticketUsingSearchPCC;
	private String ticketingPCCId;
	/**
	 * The product and payment beans are held by reference and any of them may be null; nothing
	 * here requires exactly one of them to be set.
	 */
	private FlightBookingBean flightBookingBean;
	private HotelBookingBean hotelbookingBean;
	private InsuranceBooking insurancebookingBean;
	private CarBookingBean carBookingBean;
	private CreditCardPaymentBean creditCardPaymentBean;
	private TopupRequestBean topupRequestBean;
	private LinkPaymentBean linkPaymentModel;
	private ResultBean saveResultBeanForCyber;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(int modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public int getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public void setPaymentGatewayId(int paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getExpMonth() {
		return expMonth;
	}

	public void setExpMonth(String expMonth) {
		this.expMonth = expMonth;
	}

	public String getExpYear() {
		return expYear;
	}

	public void setExpYear(String expYear) {
		this.expYear = expYear;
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

	public String getPayMobileNumber() {
		return payMobileNumber;
	}

	public void setPayMobileNumber(String payMobileNumber) {
		this.payMobileNumber = payMobileNumber;
	}

	public String getMobileCountry() {
		return mobileCountry;
	}

	public void setMobileCountry(String mobileCountry) {
		this.mobileCountry = mobileCountry;
	}

	/**
	 * The part after "get" starts with two capitals, so the JavaBeans introspector keeps the
	 * property name as "MNO" rather than "mno", and binding or expression code that looks this
	 * property up must use "MNO".
	 */
	public String getMNO() {
		return mno;
	}

	public void setMNO(String mno) {
		this.mno = mno;
	}

	public String getTransToken() {
		return transToken;
	}

	public void setTransToken(String transToken) {
		this.transToken = transToken;
	}

	public String getCelluarprefix() {
		return celluarprefix;
	}

	public void setCelluarprefix(String celluarprefix) {
		this.celluarprefix = celluarprefix;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public double getMobileAmount() {
		return mobileAmount;
	}

	public void setMobileAmount(double mobileAmount) {
		this.mobileAmount = mobileAmount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The JavaBeans property derived from this getter is "l_name", underscore included, so form
	 * fields and expressions must use that exact name.
	 */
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * The property name is "lpo_ibr_number"; as with l_name, the underscores are part of the bound
	 * name.
	 */
	public String getLpo_ibr_number() {
		return lpo_ibr_number;
	}

	public void setLpo_ibr_number(String lpo_ibr_number) {
		this.lpo_ibr_number = lpo_ibr_number;
	}

	public String getProcessingType() {
		return processingType;
	}

	public void setProcessingType(String processingType) {
		this.processingType = processingType;
	}

	/**
	 * A getter in the "is" form, which JavaBeans accepts only for the primitive boolean type; the
	 * property it exposes is ticketUsingSearchPCC.
	 */
	public boolean isTicketUsingSearchPCC() {
		return ticketUsingSearchPCC;
	}

	public void setTicketUsingSearchPCC(boolean ticketUsingSearchPCC) {
		this.ticketUsingSearchPCC = ticketUsingSearchPCC;
	}

	public String getTicketingPCCId() {
		return ticketingPCCId;
	}

	public void setTicketingPCCId(String ticketingPCCId) {
		this.ticketingPCCId = ticketingPCCId;
	}

	/**
	 * Returns the stored reference itself, not a copy, so changes made through it are seen by
	 * every holder of this request.
	 */
	public FlightBookingBean getFlightBookingBean() {
		return flightBookingBean;
	}

	public void setFlightBookingBean(FlightBookingBean flightBookingBean) {
		this.flightBookingBean = flightBookingBean;
	}

	public HotelBookingBean getHotelbookingBean() {
		return hotelbookingBean;
	}

	public void setHotelbookingBean(HotelBookingBean hotelbookingBean) {
		this.hotelbookingBean = hotelbookingBean;
	}

	public InsuranceBooking getInsurancebookingBean() {
		return insurancebookingBean;
	}

	public void setInsurancebookingBean(InsuranceBooking insurancebookingBean) {
		this.insurancebookingBean = insurancebookingBean;
	}

	public CarBookingBean getCarBookingBean() {
		return carBookingBean;
	}

	public void setCarBookingBean(CarBookingBean carBookingBean) {
		this.carBookingBean = carBookingBean;
	}

	public CreditCardPaymentBean getCreditCardPaymentBean() {
		return creditCardPaymentBean;
	}

	public void setCreditCardPaymentBean(CreditCardPaymentBean creditCardPaymentBean) {
		this.creditCardPaymentBean = creditCardPaymentBean;
	}

	public TopupRequestBean getTopupRequestBean() {
		return topupRequestBean;
	}

	public void setTopupRequestBean(TopupRequestBean topupRequestBean) {
		this.topupRequestBean = topupRequestBean;
	}

	public LinkPaymentBean getLinkPaymentModel() {
		return linkPaymentModel;
	}

	public void setLinkPaymentModel(LinkPaymentBean linkPaymentModel) {
		this.linkPaymentModel = linkPaymentModel;
	}

	public ResultBean getSaveResultBeanForCyber() {
		return saveResultBeanForCyber;
	}

	public void setSaveResultBeanForCyber(ResultBean saveResultBeanForCyber) {
		this.saveResultBeanForCyber = saveResultBeanForCyber;
	}
}
