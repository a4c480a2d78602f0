/*
 * Bundles the result of a hotel search: a static list of HotelSatguruModel records, a raw price
 * string, and a parsed price response bean, reached through plain accessors.
 */
package com.tt.satguruportal.hotel.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.tt.ws.rest.hotel.bean.HotelSearchRespDataBean;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;

import java.util.List;

public class ResultBean {

	/**
	 * Uses the Jackson 2 annotation, so only priceRespBean reaches JSON written by a Jackson 2
	 * mapper, and the list and the raw string stay on the server.
	 */
	@JsonIgnore
	private List<HotelSatguruModel> staticResultList;
	@JsonIgnore
	private String priceResults;
	private HotelSearchRespDataBean priceRespBean;
	
	public List<HotelSatguruModel> getStaticResultList() {
		return staticResultList;
	}
	public void setStaticResultList(List<HotelSatguruModel> staticResultList) {
		this.staticResultList = staticResultList;
	}
	public String getPriceResults() {
		return priceResults;
	}
	public void setPriceResults(String priceResults) {
		this.priceResults = priceResults;
	}
	
	public HotelSearchRespDataBean getPriceRespBean() {
		return priceRespBean;
	}
	public void setPriceRespBean(HotelSearchRespDataBean priceRespBean) {
		this.priceRespBean = priceRespBean;
	}
	/**
	 * Prints the static list and the raw price string but not priceRespBean.
	 */
	@Override
	public String toString() {
		return "ResultBean [staticResultList=" + staticResultList + ", priceResults=" + priceResults + "]";
	}
	
	
}
