// Stand-in for the supplier library's baggage option: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;

public class BaggageOptions implements Serializable {

	private static final long serialVersionUID = 1L;
}
