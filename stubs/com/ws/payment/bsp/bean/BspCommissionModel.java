// Stand-in for the payment library's BSP commission row: only the fields the portal uses.
package com.ws.payment.bsp.bean;

import java.io.Serializable;

public class BspCommissionModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
