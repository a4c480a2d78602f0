// Stand-in for the back-office library's city: only the fields the portal uses.
package com.tt.ts.geolocations.model;

import java.io.Serializable;

public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cityId;

	private String cityName;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
