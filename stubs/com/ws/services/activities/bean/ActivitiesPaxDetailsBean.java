// Stand-in for the supplier library's activity passenger bean: only the fields the portal uses.
package com.ws.services.activities.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivitiesPaxDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String paxType;
	private String paxAge;
	private String paxName;
	private String paxSurname;

	public String getPaxType() {
		return paxType;
	}
	public void setPaxType(String paxType) {
		this.paxType = paxType;
	}
	public String getPaxAge() {
		return paxAge;
	}
	public void setPaxAge(String paxAge) {
		this.paxAge = paxAge;
	}
	public String getPaxName() {
		return paxName;
	}
	public void setPaxName(String paxName) {
		this.paxName = paxName;
	}
	public String getPaxSurname() {
		return paxSurname;
	}
	public void setPaxSurname(String paxSurname) {
		this.paxSurname = paxSurname;
	}

}
