// Stand-in for the activities connector's result request model: only the fields the portal uses.
package com.tt.ws.rest.Activities.model;

import java.io.Serializable;

import com.tt.satguruportal.activities.model.ActivitiesWidget;
import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.ws.services.activities.bean.ActivitiesSearchRequestBean;

public class ActivitiesResultRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ActivitiesWidget activitiesWidget;
	private ActivitiesSearchRequestBean searchRequestBean;
	private AgencyMarkup agencyMarkup;
	private int markUpType;
	private int totalAgencyMarkUp;
	private String tenFilteredResult;
	private String filteredResultCacheKey;
	private String filteredTenResultCacheKey;

	public ActivitiesWidget getActivitiesWidget() {
		return activitiesWidget;
	}
	public void setActivitiesWidget(ActivitiesWidget activitiesWidget) {
		this.activitiesWidget = activitiesWidget;
	}
	public ActivitiesSearchRequestBean getSearchRequestBean() {
		return searchRequestBean;
	}
	public void setSearchRequestBean(ActivitiesSearchRequestBean searchRequestBean) {
		this.searchRequestBean = searchRequestBean;
	}
	public AgencyMarkup getAgencyMarkup() {
		return agencyMarkup;
	}
	public void setAgencyMarkup(AgencyMarkup agencyMarkup) {
		this.agencyMarkup = agencyMarkup;
	}
	public int getMarkUpType() {
		return markUpType;
	}
	public void setMarkUpType(int markUpType) {
		this.markUpType = markUpType;
	}
	public int getTotalAgencyMarkUp() {
		return totalAgencyMarkUp;
	}
	public void setTotalAgencyMarkUp(int totalAgencyMarkUp) {
		this.totalAgencyMarkUp = totalAgencyMarkUp;
	}
	public String getTenFilteredResult() {
		return tenFilteredResult;
	}
	public void setTenFilteredResult(String tenFilteredResult) {
		this.tenFilteredResult = tenFilteredResult;
	}
	public String getFilteredResultCacheKey() {
		return filteredResultCacheKey;
	}
	public void setFilteredResultCacheKey(String filteredResultCacheKey) {
		this.filteredResultCacheKey = filteredResultCacheKey;
	}
	public String getFilteredTenResultCacheKey() {
		return filteredTenResultCacheKey;
	}
	public void setFilteredTenResultCacheKey(String filteredTenResultCacheKey) {
		this.filteredTenResultCacheKey = filteredTenResultCacheKey;
	}

}
