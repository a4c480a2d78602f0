// Stand-in for the supplier library's product type enum: only the constants the portal uses.
package com.ws.services.util;

public enum ProductServiceEnum {

	Flight
}
