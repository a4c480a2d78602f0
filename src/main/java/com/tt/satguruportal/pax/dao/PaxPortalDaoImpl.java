/*
 * Traveller document data access, where each method forwards its argument to a persistence helper
 * inherited from GenericDAOImpl. That base is typed on Object, so update accepts the agent-side
 * OrgDocumentModel as readily as PaxDocument.
 */
package com.tt.satguruportal.pax.dao;

import com.tt.satguruportal.agent.model.OrgDocumentModel;
import com.tt.satguruportal.common.util.QueryConstant;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.pax.model.PaxDocument;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PaxPortalDaoImpl extends GenericDAOImpl<Object, Long> implements PaxPortalDao {

	@Override
	public void savePaxDocumentData(PaxDocument paxDocument) throws Exception {
		makePersistent(paxDocument);
	}

	@Override
	public void deletePaxDocuments(Integer userId) throws Exception {
		// The HQL helper takes its positional parameters as a list, and userId is the only one
		// bound into QueryConstant.GET_DELETE_FOR_PAX_DOCUMENT.
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(userId);
		updateWithHQL(QueryConstant.GET_DELETE_FOR_PAX_DOCUMENT, paraList);
	}

	@Override
	public void updateDocumentData(OrgDocumentModel orgDocumentModel) throws Exception {
		update(orgDocumentModel);
	}

}
