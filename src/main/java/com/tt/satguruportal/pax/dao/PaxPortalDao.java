/*
 * A repository contract with three persistence calls for passenger and organization documents,
 * each allowed to throw Exception. PaxPortalManager forwards its calls to it unchanged.
 */
package com.tt.satguruportal.pax.dao;

import com.tt.satguruportal.agent.model.OrgDocumentModel;
import com.tt.satguruportal.pax.model.PaxDocument;

import org.springframework.stereotype.Repository;

@Repository
public interface PaxPortalDao {

	void savePaxDocumentData(PaxDocument paxDocument) throws Exception;

	void deletePaxDocuments(Integer userId) throws Exception;

	void updateDocumentData(OrgDocumentModel orgDocumentModel) throws Exception;

}
