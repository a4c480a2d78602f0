// Stand-in for the supplier library's hotel search request: the portal's own search bean plus the fields the portal uses.
package com.ws.services.hotel.bean;

import com.ws.services.flight.config.ServiceConfigModel;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelSearchRequestBean extends com.tt.satguruportal.hotel.model.HotelSearchRequestBean {

	private static final long serialVersionUID = 1L;

	private String hotelSearchKey;
	private String branchId;
	private String tenFilteredResult;
	private ServiceConfigModel serviceConfigModel;

	public String getHotelSearchKey() {
		return hotelSearchKey;
	}
	public void setHotelSearchKey(String hotelSearchKey) {
		this.hotelSearchKey = hotelSearchKey;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	public String getTenFilteredResult() {
		return tenFilteredResult;
	}
	public void setTenFilteredResult(String tenFilteredResult) {
		this.tenFilteredResult = tenFilteredResult;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

}
