// Stand-in for the supplier library's imported PNR response: only the fields the portal uses.
package com.ws.services.flight.bean.importpnr;

import java.io.Serializable;

public class ImportPNRResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceProviderPNR;
	private String importPCCId;
	private String pnrGeneratedOfficeId;

	public String getServiceProviderPNR() {
		return serviceProviderPNR;
	}

	public void setServiceProviderPNR(String serviceProviderPNR) {
		this.serviceProviderPNR = serviceProviderPNR;
	}

	public String getImportPCCId() {
		return importPCCId;
	}

	public void setImportPCCId(String importPCCId) {
		this.importPCCId = importPCCId;
	}

	public String getPnrGeneratedOfficeId() {
		return pnrGeneratedOfficeId;
	}

	public void setPnrGeneratedOfficeId(String pnrGeneratedOfficeId) {
		this.pnrGeneratedOfficeId = pnrGeneratedOfficeId;
	}
}
