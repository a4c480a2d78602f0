// Stand-in for the supplier library's hotel availability and pricing response: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelAvailAndPricingRespBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HotelBean hotel;
	private String allCancellationPolicy;
	private List<CancellationChargesDetailsBean> cancellationChargesDetailsList;
	private String errorCode;
	private String errorMsg;
	private String lastCancelDeadline;
	private String defaultPolicy;
	private List<String> hotelNormsSet;

	public HotelBean getHotel() {
		return hotel;
	}
	public void setHotel(HotelBean hotel) {
		this.hotel = hotel;
	}
	public String getAllCancellationPolicy() {
		return allCancellationPolicy;
	}
	public void setAllCancellationPolicy(String allCancellationPolicy) {
		this.allCancellationPolicy = allCancellationPolicy;
	}
	public List<CancellationChargesDetailsBean> getCancellationChargesDetailsList() {
		return cancellationChargesDetailsList;
	}
	public void setCancellationChargesDetailsList(List<CancellationChargesDetailsBean> cancellationChargesDetailsList) {
		this.cancellationChargesDetailsList = cancellationChargesDetailsList;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getLastCancelDeadline() {
		return lastCancelDeadline;
	}
	public void setLastCancelDeadline(String lastCancelDeadline) {
		this.lastCancelDeadline = lastCancelDeadline;
	}
	public String getDefaultPolicy() {
		return defaultPolicy;
	}
	public void setDefaultPolicy(String defaultPolicy) {
		this.defaultPolicy = defaultPolicy;
	}
	public List<String> getHotelNormsSet() {
		return hotelNormsSet;
	}
	public void setHotelNormsSet(List<String> hotelNormsSet) {
		this.hotelNormsSet = hotelNormsSet;
	}

}
