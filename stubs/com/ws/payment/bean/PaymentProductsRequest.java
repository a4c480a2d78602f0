// Stand-in for the payment library's per-product payment line: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;

public class PaymentProductsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookingReference;

	public String getBookingReference() {
		return bookingReference;
	}

	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}
}
