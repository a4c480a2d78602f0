// Stand-in for the back-office library's corporate customer: only the fields the portal uses.
package com.tt.ts.rest.corporate.model;

import java.io.Serializable;

public class CorporateModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int corpId;

	private String corporateName;

	public int getCorpId() {
		return corpId;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public String getCorporateName() {
		return corporateName;
	}

	public void setCorporateName(String corporateName) {
		this.corporateName = corporateName;
	}
}
