// Stand-in for the supplier library's low-cost carrier details of a flight option: only the fields the portal uses.
package com.ws.services.flight.bean.airarabia.searchresoption;

import java.io.Serializable;

public class AirAirarabiaFlightOptionDetails implements Serializable {

	private static final long serialVersionUID = 1L;
}
