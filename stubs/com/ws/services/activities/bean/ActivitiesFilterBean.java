// Stand-in for the supplier library's activity search filter: only the fields the portal uses.
package com.ws.services.activities.bean;

import java.io.Serializable;

public class ActivitiesFilterBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filterType;
	private String filterValue;

	public String getFilterType() {
		return filterType;
	}
	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}
	public String getFilterValue() {
		return filterValue;
	}
	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}

}
