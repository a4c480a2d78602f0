/*
 * A Spring component that passes each of its three calls straight to the injected PaxPortalDao
 * with the same argument. It adds no checks and no exception handling, so any Exception the DAO
 * throws reaches the caller as is.
 */
package com.tt.satguruportal.pax.manager;

import com.tt.satguruportal.agent.model.OrgDocumentModel;
import com.tt.satguruportal.pax.dao.PaxPortalDao;
import com.tt.satguruportal.pax.model.PaxDocument;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaxPortalManager {

	@Autowired
	PaxPortalDao paxPortalDao;

	public void savePaxDocumentData(PaxDocument paxDocument) throws Exception {
		paxPortalDao.savePaxDocumentData(paxDocument);
	}

	public void deletePaxDocuments(Integer userId) throws Exception {
		paxPortalDao.deletePaxDocuments(userId);
	}

	public void updateDocumentData(OrgDocumentModel OrgDocumentModel) throws Exception {
		paxPortalDao.updateDocumentData(OrgDocumentModel);
	}

}
