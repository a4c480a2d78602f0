/*
 * Holds the list of priced hotel offers read from a price search answer; JSON properties this
 * class lacks are ignored.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Price results of a hotel search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelSearchRespDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null, not empty, until set.
	 */
	private List<HotelsFareRuleRespBean> respList;

	public List<HotelsFareRuleRespBean> getRespList() {
		return respList;
	}

	public void setRespList(List<HotelsFareRuleRespBean> respList) {
		this.respList = respList;
	}

}
