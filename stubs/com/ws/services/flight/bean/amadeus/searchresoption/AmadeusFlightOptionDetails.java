// Stand-in for the supplier library's GDS details of a flight option: only the fields the portal uses.
package com.ws.services.flight.bean.amadeus.searchresoption;

import java.io.Serializable;

public class AmadeusFlightOptionDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String relatedToMessageId;
	private String uniqueTransactionId;

	public String getRelatedToMessageId() {
		return relatedToMessageId;
	}

	public void setRelatedToMessageId(String relatedToMessageId) {
		this.relatedToMessageId = relatedToMessageId;
	}

	public String getUniqueTransactionId() {
		return uniqueTransactionId;
	}

	public void setUniqueTransactionId(String uniqueTransactionId) {
		this.uniqueTransactionId = uniqueTransactionId;
	}
}
