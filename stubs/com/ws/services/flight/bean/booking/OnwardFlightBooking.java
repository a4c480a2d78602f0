// Stand-in for the supplier library's booked onward journey: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import com.ws.payment.bean.PaymentResponse;
import java.io.Serializable;
import java.util.List;

public class OnwardFlightBooking implements Serializable {

	private static final long serialVersionUID = 1L;

	private String airlinePNR;
	private List<Passenger> passengerList;
	private String bookingPCCId;
	private PaymentResponse paymentDetail;

	public String getAirlinePNR() {
		return airlinePNR;
	}

	public void setAirlinePNR(String airlinePNR) {
		this.airlinePNR = airlinePNR;
	}

	public List<Passenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<Passenger> passengerList) {
		this.passengerList = passengerList;
	}

	public String getBookingPCCId() {
		return bookingPCCId;
	}

	public void setBookingPCCId(String bookingPCCId) {
		this.bookingPCCId = bookingPCCId;
	}

	public PaymentResponse getPaymentDetail() {
		return paymentDetail;
	}

	public void setPaymentDetail(PaymentResponse paymentDetail) {
		this.paymentDetail = paymentDetail;
	}
}
