// Stand-in for the supplier library's supplier credential setting: only the fields the portal uses.
package com.ws.services.flight.config;

import java.io.Serializable;

public class CredentialConfigModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String credentialName;
	private String credentialValue;

	public String getCredentialName() {
		return credentialName;
	}

	public void setCredentialName(String credentialName) {
		this.credentialName = credentialName;
	}

	public String getCredentialValue() {
		return credentialValue;
	}

	public void setCredentialValue(String credentialValue) {
		this.credentialValue = credentialValue;
	}
}
