// Stand-in for the supplier library's flight booking response: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import com.ws.payment.bean.PaymentResponse;
import com.ws.services.util.WsErrorBean;
import java.io.Serializable;
import java.util.List;

public class FlightBookingResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean bookingDone;
	private String serviceProviderPNR;
	private boolean ticketingDone;
	private OnwardFlightBooking onwardFlightBooking;
	private PaymentResponse transactionResponse;
	private boolean ticketingOnHold;
	private String supplierApprovalCode;
	private List<WsErrorBean> errorList;
	private String fbBookingReference;
	private String orderId;

	public boolean isBookingDone() {
		return bookingDone;
	}

	public void setBookingDone(boolean bookingDone) {
		this.bookingDone = bookingDone;
	}

	public String getServiceProviderPNR() {
		return serviceProviderPNR;
	}

	public void setServiceProviderPNR(String serviceProviderPNR) {
		this.serviceProviderPNR = serviceProviderPNR;
	}

	public boolean isTicketingDone() {
		return ticketingDone;
	}

	public void setTicketingDone(boolean ticketingDone) {
		this.ticketingDone = ticketingDone;
	}

	public OnwardFlightBooking getOnwardFlightBooking() {
		return onwardFlightBooking;
	}

	public void setOnwardFlightBooking(OnwardFlightBooking onwardFlightBooking) {
		this.onwardFlightBooking = onwardFlightBooking;
	}

	public PaymentResponse getTransactionResponse() {
		return transactionResponse;
	}

	public void setTransactionResponse(PaymentResponse transactionResponse) {
		this.transactionResponse = transactionResponse;
	}

	public boolean isTicketingOnHold() {
		return ticketingOnHold;
	}

	public void setTicketingOnHold(boolean ticketingOnHold) {
		this.ticketingOnHold = ticketingOnHold;
	}

	public String getSupplierApprovalCode() {
		return supplierApprovalCode;
	}

	public void setSupplierApprovalCode(String supplierApprovalCode) {
		this.supplierApprovalCode = supplierApprovalCode;
	}

	public List<WsErrorBean> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<WsErrorBean> errorList) {
		this.errorList = errorList;
	}

	public String getFbBookingReference() {
		return fbBookingReference;
	}

	public void setFbBookingReference(String fbBookingReference) {
		this.fbBookingReference = fbBookingReference;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
