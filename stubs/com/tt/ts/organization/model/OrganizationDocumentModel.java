// Stand-in for the back-office library's organization document (the profile image): only the fields the portal uses.
package com.tt.ts.organization.model;

import java.io.Serializable;

public class OrganizationDocumentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
