// Stand-in for the back-office library's agent document: the portal's own AgentDocumentModel plus the uploaded files of the form.
package com.tt.ts.rest.agent.model;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public class AgentDocumentModel extends com.tt.satguruportal.agent.model.AgentDocumentModel {

	private List<MultipartFile> docList;

	public List<MultipartFile> getDocList() {
		return docList;
	}

	public void setDocList(List<MultipartFile> docList) {
		this.docList = docList;
	}
}
