// Stand-in for the supplier library's car rental offer bean: only the fields the portal uses.
package com.ws.services.carbooking.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarRentalInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private double grossPrice;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getGrossPrice() {
		return grossPrice;
	}
	public void setGrossPrice(double grossPrice) {
		this.grossPrice = grossPrice;
	}

}
