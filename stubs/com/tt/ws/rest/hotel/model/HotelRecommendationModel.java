// Stand-in for the hotel connector's hotel recommendation: only the fields the portal uses.
package com.tt.ws.rest.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelRecommendationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String recommendationName;
	private int status;

	public String getRecommendationName() {
		return recommendationName;
	}
	public void setRecommendationName(String recommendationName) {
		this.recommendationName = recommendationName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
