// Stand-in for the supplier library's ticket issue request for an imported PNR: only the fields the portal uses.
package com.ws.services.flight.bean.importpnr;

import com.ws.services.flight.config.ServiceConfigModel;
import java.io.Serializable;

public class ImportPNRIssueTicketRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ServiceConfigModel serviceConfigModel;

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}

	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}
}
