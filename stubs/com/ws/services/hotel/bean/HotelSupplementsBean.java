// Stand-in for the supplier library's hotel room supplement: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelSupplementsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String supplementId;
	private String suppChargeType;
	private String supplementPrice;
	private String suppIsMandatory;

	public String getSupplementId() {
		return supplementId;
	}
	public void setSupplementId(String supplementId) {
		this.supplementId = supplementId;
	}
	public String getSuppChargeType() {
		return suppChargeType;
	}
	public void setSuppChargeType(String suppChargeType) {
		this.suppChargeType = suppChargeType;
	}
	public String getSupplementPrice() {
		return supplementPrice;
	}
	public void setSupplementPrice(String supplementPrice) {
		this.supplementPrice = supplementPrice;
	}
	public String getSuppIsMandatory() {
		return suppIsMandatory;
	}
	public void setSuppIsMandatory(String suppIsMandatory) {
		this.suppIsMandatory = suppIsMandatory;
	}

}
