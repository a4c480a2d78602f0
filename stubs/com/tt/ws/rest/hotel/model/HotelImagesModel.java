// Stand-in for the hotel connector's hotel image: only the fields the portal uses.
package com.tt.ws.rest.hotel.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelImagesModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgSupplierUrl;

	public String getImgSupplierUrl() {
		return imgSupplierUrl;
	}
	public void setImgSupplierUrl(String imgSupplierUrl) {
		this.imgSupplierUrl = imgSupplierUrl;
	}

}
