// Stand-in for the supplier library's GDS deal code: only the fields the portal uses.
package com.ws.services.flight.config;

import java.io.Serializable;

public class GDSDealCodeModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
