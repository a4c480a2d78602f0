// Stand-in for the supplier library's hotel rate comment request: only the fields the portal uses.
package com.ws.services.hotel.bean;

import java.io.Serializable;

import com.ws.services.flight.config.ServiceConfigModel;

public class HotelRateCommentReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rateCommentId;
	private String chkInDate;
	private int from;
	private int to;
	private ServiceConfigModel serviceConfigModel;

	public String getRateCommentId() {
		return rateCommentId;
	}
	public void setRateCommentId(String rateCommentId) {
		this.rateCommentId = rateCommentId;
	}
	public String getChkInDate() {
		return chkInDate;
	}
	public void setChkInDate(String chkInDate) {
		this.chkInDate = chkInDate;
	}
	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getTo() {
		return to;
	}
	public void setTo(int to) {
		this.to = to;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
