/*
 * Spring repository contract for agent portal persistence: agent documents, email-existence
 * checks, password changes, agency-level and corporate-level airline markup rows, and branch
 * contact email lookup. Every method may throw.
 */
package com.tt.satguruportal.agent.dao;

import com.tt.satguruportal.agent.model.AgentDocumentModel;
import com.tt.satguruportal.agent.model.ChangePasswordModel;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.model.AgentModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface AgentPortalDao {	
	
	/**
	 * Apart from the lookup methods, the int results here are status codes or ids rather than row
	 * data.
	 */
	public void saveUpdateAgentDocumentData(AgentDocumentModel agentDoc) throws Exception;
	public int isEmailExist(String email) throws Exception;
	public List<AgentDocumentModel> fetchAgentDocuments(AgentModel agent)  throws Exception;	
	public void deleteAgentDocuments(AgentModel agent) throws Exception;
	/**
	 * The implementation returns 2 for an unknown user or wrong old password, 3 when the new
	 * password equals the old one, and otherwise the update count.
	 */
	public int saveChangePasswordData(ChangePasswordModel changePasswordModel)throws Exception;
	
	/**
	 * When the flag is false the rows are inserted; when it is true the existing rows are updated.
	 */
	public int saveAllAirlineMarkup(List<AgencyMarkupModel> AgencyMarkupList, boolean updateStatus)  throws Exception;	
	public int saveSingleAirlineMarkup(AgencyMarkupModel agencyMarkup, boolean updateStatus) throws Exception;
	public void deleteAirlineMarkup(AgencyMarkupModel agencyMarkup) throws Exception;
	public List<AgencyMarkupModel> getAirlineMarkup(AgencyMarkupModel agencyMarkup)  throws Exception;
	
	
	/**
	 * Corporate variants match on the corporate id as well as the agency-level keys.
	 */
	public int saveSingleAirlineMarkupCorporate(AgencyMarkupModel agencyMarkup, boolean updateStatus) throws Exception;
	public void deleteAirlineMarkupCorporate(AgencyMarkupModel agencyMarkup) throws Exception;
	public List<AgencyMarkupModel> getAirlineMarkupCorporate(AgencyMarkupModel agencyMarkup)  throws Exception;

	/**
	 * The argument is expected as "organizationId:userAlias".
	 */
	public int isEmailExistByHql(String orgEmail) throws Exception;
	public List<Object> getBranchContactEmailInfo(String branchOrganizationId) throws Exception;
}
