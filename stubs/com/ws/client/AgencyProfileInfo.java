// Stand-in for the supplier library's agency profile that goes with a booking request: only the fields the portal uses.
package com.ws.client;

import java.io.Serializable;

public class AgencyProfileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private String agencyAddress;
	private String agencyContactNo;
	private String agencyEmailId;
	private String agencyName;
	private String agencyWebsiteURL;

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getAgencyAddress() {
		return agencyAddress;
	}

	public void setAgencyAddress(String agencyAddress) {
		this.agencyAddress = agencyAddress;
	}

	public String getAgencyContactNo() {
		return agencyContactNo;
	}

	public void setAgencyContactNo(String agencyContactNo) {
		this.agencyContactNo = agencyContactNo;
	}

	public String getAgencyEmailId() {
		return agencyEmailId;
	}

	public void setAgencyEmailId(String agencyEmailId) {
		this.agencyEmailId = agencyEmailId;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getAgencyWebsiteURL() {
		return agencyWebsiteURL;
	}

	public void setAgencyWebsiteURL(String agencyWebsiteURL) {
		this.agencyWebsiteURL = agencyWebsiteURL;
	}
}
