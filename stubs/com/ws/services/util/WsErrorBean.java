// Stand-in for the supplier library's error entry: only the fields the portal uses.
package com.ws.services.util;

import java.io.Serializable;

public class WsErrorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String errorDesc;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
