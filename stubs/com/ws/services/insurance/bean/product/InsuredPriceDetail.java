// Stand-in for the supplier library's insurance price per insured person: only the fields the portal uses.
package com.ws.services.insurance.bean.product;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsuredPriceDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PriceDetailPaxWise> paxWisePrice;

	public List<PriceDetailPaxWise> getPaxWisePrice() {
		return paxWisePrice;
	}
	public void setPaxWisePrice(List<PriceDetailPaxWise> paxWisePrice) {
		this.paxWisePrice = paxWisePrice;
	}

}
