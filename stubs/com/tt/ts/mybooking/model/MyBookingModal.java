// Stand-in for the back-office library's my-bookings page model: only the fields the portal uses.
package com.tt.ts.mybooking.model;

import java.io.Serializable;

public class MyBookingModal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String selectedTab;

	private String selectedDiv;

	private String resultString;

	public String getSelectedTab() {
		return selectedTab;
	}

	public void setSelectedTab(String selectedTab) {
		this.selectedTab = selectedTab;
	}

	public String getSelectedDiv() {
		return selectedDiv;
	}

	public void setSelectedDiv(String selectedDiv) {
		this.selectedDiv = selectedDiv;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}
}
