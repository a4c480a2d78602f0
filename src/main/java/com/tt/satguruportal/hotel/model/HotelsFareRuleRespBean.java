package com.tt.satguruportal.hotel.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Price of one hotel in a search result, with the currency it was converted from. It is the
 * supplier's priced hotel offer, read here from the price results JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelsFareRuleRespBean extends com.tt.ws.rest.hotel.bean.HotelsFareRuleRespBean {

	private static final long serialVersionUID = 1L;

}
