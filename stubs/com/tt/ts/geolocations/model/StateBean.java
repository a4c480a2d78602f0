// Stand-in for the back-office library's state: only the fields the portal uses.
package com.tt.ts.geolocations.model;

import java.io.Serializable;

public class StateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int stateId;

	private String stateName;

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
