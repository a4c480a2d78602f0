// Stand-in for the supplier library's holder of per-product service name enums: only the constants the portal uses.
package com.ws.services.util;

public class ProductEnum {

	public enum Flight {
		search
	}
}
