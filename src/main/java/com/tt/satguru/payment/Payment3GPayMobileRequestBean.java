/*
 * Carries the inputs for a mobile-number payment request: currency, mobile number, amount, payment
 * mode, gateway id, a product type and one booking or top-up object per product. It holds no
 * logic; every member is a plain getter or setter over its field.
 */
package com.tt.satguru.payment;

import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.topup.model.TopupRequestBean;

public class Payment3GPayMobileRequestBean {

	private String currency;

	private String mobileNo;

	/**
	 * Kept as text, so any parsing or rounding of the amount is left to whoever reads it.
	 */
	private String amount;

	private int modeOfPayment;
	
	private int paymentGatewayId;
	
	/**
	 * Each product has its own field, and nothing here requires that only one of them is set.
	 */
	private FlightBookingBean flightBookingBean;
	
	private InsuranceBooking insurancebookingBean;
	
	private HotelBookingBean hotelbookingBean;
	
	private TopupRequestBean topupRequestBean;

	/**
	 * Starts at -1 and stays there until setProductType is called, so readers can tell an unset
	 * type from one a caller assigned.
	 */
	private int productType=-1;
	

	public FlightBookingBean getFlightBookingBean() {
		return flightBookingBean;
	}

	public void setFlightBookingBean(FlightBookingBean flightBookingBean) {
		this.flightBookingBean = flightBookingBean;
	}

	public InsuranceBooking getInsurancebookingBean() {
		return insurancebookingBean;
	}

	public void setInsurancebookingBean(InsuranceBooking insurancebookingBean) {
		this.insurancebookingBean = insurancebookingBean;
	}

	public HotelBookingBean getHotelbookingBean() {
		return hotelbookingBean;
	}

	public void setHotelbookingBean(HotelBookingBean hotelbookingBean) {
		this.hotelbookingBean = hotelbookingBean;
	}

	public TopupRequestBean getTopupRequestBean() {
		return topupRequestBean;
	}

	public void setTopupRequestBean(TopupRequestBean topupRequestBean) {
		this.topupRequestBean = topupRequestBean;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public int getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(int modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public void setPaymentGatewayId(int paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
