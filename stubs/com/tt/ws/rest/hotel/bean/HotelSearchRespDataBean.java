// Stand-in for the hotel connector's hotel search response: only the fields the portal uses.
package com.tt.ws.rest.hotel.bean;

import java.io.Serializable;
import java.util.List;

import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelSearchRespDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HotelSatguruModel> hotelModel;
	private List<HotelsFareRuleRespBean> respList;
	private String supplierRespTime;

	public List<HotelSatguruModel> getHotelModel() {
		return hotelModel;
	}
	public void setHotelModel(List<HotelSatguruModel> hotelModel) {
		this.hotelModel = hotelModel;
	}
	public List<HotelsFareRuleRespBean> getRespList() {
		return respList;
	}
	public void setRespList(List<HotelsFareRuleRespBean> respList) {
		this.respList = respList;
	}
	public String getSupplierRespTime() {
		return supplierRespTime;
	}
	public void setSupplierRespTime(String supplierRespTime) {
		this.supplierRespTime = supplierRespTime;
	}

}
