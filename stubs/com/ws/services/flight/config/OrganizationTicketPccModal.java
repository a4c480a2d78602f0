// Stand-in for the supplier library's ticketing PCC of an organization: only the fields the portal uses.
package com.ws.services.flight.config;

import java.io.Serializable;

public class OrganizationTicketPccModal implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pccId;

	public int getPccId() {
		return pccId;
	}

	public void setPccId(int pccId) {
		this.pccId = pccId;
	}
}
