// Stand-in for the supplier library's activity search request: only the fields the portal uses.
package com.ws.services.activities.bean;

import java.io.Serializable;
import java.util.List;

import com.ws.services.flight.config.ServiceConfigModel;

public class ActivitiesSearchRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activitiesSearchKey;
	private String agencyCode;
	private String activityCode;
	private String fromDate;
	private String toDate;
	private List<String> paxAges;
	private List<ActivitiesFilterBean> filter;
	private ServiceConfigModel serviceConfigModel;

	public String getActivitiesSearchKey() {
		return activitiesSearchKey;
	}
	public void setActivitiesSearchKey(String activitiesSearchKey) {
		this.activitiesSearchKey = activitiesSearchKey;
	}
	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public String getActivityCode() {
		return activityCode;
	}
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	public List<String> getPaxAges() {
		return paxAges;
	}
	public void setPaxAges(List<String> paxAges) {
		this.paxAges = paxAges;
	}
	public List<ActivitiesFilterBean> getFilter() {
		return filter;
	}
	public void setFilter(List<ActivitiesFilterBean> filter) {
		this.filter = filter;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
