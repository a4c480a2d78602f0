// Stand-in for the supplier library's activity search response: only the fields the portal uses.
package com.ws.services.activities.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivitiesSearchResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ActivitiesBean> activitiesList;

	public List<ActivitiesBean> getActivitiesList() {
		return activitiesList;
	}
	public void setActivitiesList(List<ActivitiesBean> activitiesList) {
		this.activitiesList = activitiesList;
	}

}
