/*
 * Forwards agent document, email-lookup, password-change and airline markup requests to an
 * injected AgentPortalDao, returning its results and letting its exceptions propagate unchanged.
 * For saving, deleting and fetching a single airline markup, it chooses the DAO method by
 * corporate id. A value of -1 selects the plain method, and any other value selects the matching
 * Corporate method.
 */
package com.tt.satguruportal.agent.manager;

import com.tt.satguruportal.agent.dao.AgentPortalDao;
import com.tt.satguruportal.agent.model.AgentDocumentModel;
import com.tt.satguruportal.agent.model.ChangePasswordModel;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.model.AgentModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AgentPortalManager {

	/**
	 * Spring injects this field, and every method calls through it. An instance created with new
	 * outside the container therefore fails with a NullPointerException on its first call.
	 */
	@Autowired
	AgentPortalDao agentDao;
	
	public void saveUpdateAgentDocumentData(AgentDocumentModel agentDocument) throws Exception
	{
		agentDao.saveUpdateAgentDocumentData(agentDocument);
	}

	public List<AgentDocumentModel> fetchAgentDocuments(AgentModel agent) throws Exception
	{
		return agentDao.fetchAgentDocuments(agent);
	}
	
	/**
	 * Returns the int from the DAO's isEmailExist unchanged. getUsersByHql below does the same
	 * through isEmailExistByHql, so the two differ only in which DAO query runs.
	 */
	public int getUsersByQuery(String email) throws Exception
	{
		return agentDao.isEmailExist(email);
	}
	
	public void deleteAgentDocuments(AgentModel agent) throws Exception{
		agentDao.deleteAgentDocuments(agent);
	}
	
	public int saveChangePasswordData(ChangePasswordModel changePasswordModel) throws Exception
	{ 
	return agentDao.saveChangePasswordData(changePasswordModel);
	}
	
	/**
	 * Passes the whole list and the alreadySaved flag straight to the DAO with no corporate-id
	 * check, unlike the single-markup methods below.
	 */
	public int saveAllAirlineMarkup(List<AgencyMarkupModel>AgencyMarkupList, boolean alreadySaved)throws Exception
	{
		return agentDao.saveAllAirlineMarkup(AgencyMarkupList, alreadySaved);
	}
	public int saveSingleAirlineMarkup(AgencyMarkupModel agencyMarkup,boolean alreadySaved)throws Exception
	{
		// A corporate id of -1 keeps the agency-level DAO method. Any other id, for example 42,
		// goes to saveSingleAirlineMarkupCorporate, and deleteAirlineMarkup and getAirlineMarkup
		// use the same split.
		if(agencyMarkup.getCorporateId()==-1){
		return agentDao.saveSingleAirlineMarkup(agencyMarkup,alreadySaved);
		} else{
		return agentDao.saveSingleAirlineMarkupCorporate(agencyMarkup,alreadySaved);
		}
	}
	
	public void deleteAirlineMarkup(AgencyMarkupModel agencyMarkup)throws Exception{
		if(agencyMarkup.getCorporateId()==-1){
			agentDao.deleteAirlineMarkup(agencyMarkup);
		} else {
			agentDao.deleteAirlineMarkupCorporate(agencyMarkup);
		}
	}
	public List<AgencyMarkupModel> getAirlineMarkup(AgencyMarkupModel agencyMarkup)throws Exception{
		if(agencyMarkup.getCorporateId()==-1){
		return agentDao.getAirlineMarkup(agencyMarkup);
		} else{
		return agentDao.getAirlineMarkupCorporate(agencyMarkup);
		}
	}
	
	public int getUsersByHql(String email) throws Exception{
		return agentDao.isEmailExistByHql(email);
	}

	public List<Object> getBranchContactEmailInfo(String orgCode) throws Exception {
		return agentDao.getBranchContactEmailInfo(orgCode);
	}
	

}
