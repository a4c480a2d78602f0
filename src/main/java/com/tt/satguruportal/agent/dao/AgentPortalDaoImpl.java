/*
 * Hibernate-backed implementation of the agent portal repository, built on GenericDAOImpl helpers
 * for HQL and SQL fetches, SQL execution, persisting, updating and child-row deletion. Each query
 * uses positional ? placeholders bound in list order, so the parameter list order must follow the
 * placeholders. Existence checks return 1 or 0. Markup updates that may touch several rows open
 * their own session and transaction, commit, roll back and rethrow on HibernateException, and
 * close the session in finally. Passwords are compared and stored in Base64-encoded form.
 */
package com.tt.satguruportal.agent.dao;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.agent.model.AgentDocumentModel;
import com.tt.satguruportal.agent.model.ChangePasswordModel;
import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.model.AgentModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.security.crypto.codec.Base64;
import org.springframework.stereotype.Repository;

@Repository
public class AgentPortalDaoImpl extends GenericDAOImpl<Object, Long> implements AgentPortalDao {
	
	@Override
	public void saveUpdateAgentDocumentData(AgentDocumentModel agentDoc) throws Exception {
		List<Object> l = new ArrayList<Object>();
		String query = "Select max(sequence) FROM agentDocModelPortal adp WHERE adp.user = ?";
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(agentDoc.getUser());
		l =fetchWithHQL(query, paraList);
		if (!l.isEmpty()) {
			// String.valueOf lets parseInt accept whatever numeric type the aggregate returns.
			int seq = l.get(0)!=null?Integer.parseInt(String.valueOf(l.get(0))):0;
			seq=seq+1;
			agentDoc.setSequence(seq);
		}
		makePersistent(agentDoc);
	}
	@Override
	public int isEmailExist(String email) throws Exception{
		List<Object> l = new ArrayList<Object>();
		String query = "Select * FROM TT_USER U WHERE U.USER_ALIAS = ?";
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(email);
		l =fetchWithSQL(query, paraList);
		if(l.size()>0){
			return 1;
		}else{
			return 0;
		}
	}
	
	@Override
	public List<AgentDocumentModel> fetchAgentDocuments(AgentModel agent) throws Exception {
		List<AgentDocumentModel> listOrgDoc = new ArrayList<AgentDocumentModel>();
		// An id of zero or less returns an empty list without querying.
		if(agent.getId()>0){
			String query = "FROM agentDocModelPortal odm where odm.user = ? ";
			List<Object> paraList = new ArrayList<Object>();
			paraList.add(agent.getId());		
			listOrgDoc =fetchWithHQL(query,paraList);
		}
		return listOrgDoc;
	}
	@Override
	public void deleteAgentDocuments(AgentModel agent) throws Exception {
		// The helper takes a list of delete statements that all share the one parameter list.
		List<String> deletionList = new ArrayList<String>();
		String delQueryAgentDoc = "delete from agentDocModelPortal odm where odm.user = ?";
		deletionList.add(delQueryAgentDoc);
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(agent.getId());
		deleteChildTableListItem(deletionList, paraList);
	}
	
	@Override
	public int saveChangePasswordData(ChangePasswordModel changePasswordModel)throws Exception{
		int i =0;
		List<String> paramList = new ArrayList<String>();
		String newPwd = changePasswordModel.getNewPassword();
		String userId = changePasswordModel.getUserId();
		String oldPwd = changePasswordModel.getOldPassword();
		// getBytes() without a charset uses the platform default, so the stored encoding depends
		// on it.
		byte[] encodedNewPwd = Base64.encode(newPwd.getBytes());
		byte[] encodedOldPwd = Base64.encode(oldPwd.getBytes());
		
		String query  = "SELECT USER_ALIAS, PASSWORD FROM TT_USER WHERE USER_ID=? AND PASSWORD=?";
		List<Object> selectParams = new ArrayList<Object>();
		selectParams.add(userId);
		selectParams.add(new String(encodedOldPwd));
		List userExist = fetchWithSQL(query, selectParams);
		
		// 2: user/old password not found, 3: new password same as old
		if(userExist.size()==0){
			i = 2;
			return i;
		}
		else if(newPwd.equals(oldPwd)){
			i = 3;
			return i;
		}
		else{
			// The WHERE clause also requires the old encoded password, so the update changes 0
			// rows if the password no longer matches at that point.
			String updateQuery ="UPDATE TT_USER a SET a.PASSWORD = ? where a.USER_ID = ? and a.PASSWORD = ? ";
			if(newPwd!=null && newPwd.length()>0 && userId!=null && userId.length()>0){
				paramList.add(new String(encodedNewPwd));				
				paramList.add(userId);
				paramList.add(new String(encodedOldPwd));
				i = executeSQLQuery(updateQuery, paramList);			
			}
		}
		return i;
	}
	
	
	// airline markup
	@Override
	public int saveAllAirlineMarkup(List<AgencyMarkupModel> AgencyMarkupList, boolean alreadySaved) throws Exception {
			
		// Runs all inserts or updates for the list between opening this session's transaction and
		// committing it. It returns 1 whenever no exception escapes.
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction( );
		
		try{	
			if(tx!=null ){				
				if(!alreadySaved){
					for(int i=0;i<AgencyMarkupList.size();i++){
						makePersistent(AgencyMarkupList.get(i));
					}
				}else{
					String updateQuery ="UPDATE TT_AGENCY_MARKUP SET MARKUP_TYPE = ?, MARKUP_VALUE = ?, UPDATED_DATE = ?, USER_ID=? where PRODUCT_ID = ? and AGENCY_ID = ? and CORPORATE_ID = ?  and DOM_INTERNATIONAL = ?";
					for(int i=0;i<AgencyMarkupList.size();i++){
						List<Object> paramList = new ArrayList<Object>();
						// Only the product id comes from each element. Markup type, value, user,
						// agency, corporate id and domestic/international flag are all taken from
						// the first element, so the list must share them.
						paramList.add(AgencyMarkupList.get(0).getMarkupType());
						paramList.add(AgencyMarkupList.get(0).getMarkupValue());
						// UPDATED_DATE is set to the current time for every row.
						paramList.add(new Date());
						paramList.add(AgencyMarkupList.get(0).getUserId());
						paramList.add(AgencyMarkupList.get(i).getProdId());
						paramList.add(AgencyMarkupList.get(0).getAgencyId());
						paramList.add(AgencyMarkupList.get(0).getCorporateId());
						paramList.add(AgencyMarkupList.get(0).getDomOrInternational());
						
						executeSQLQuery(updateQuery, paramList);
					}
				}
			}
			tx.commit();
		}
		catch (HibernateException e) {
			// The exception is rethrown after rollback, and the finally block still closes the
			// session.
			if (tx!=null) tx.rollback();
						
			TTLog.printStackTrace(0, e);
			throw e;
		}finally{
			session.close();
		}
		
		return 1;
	}
	
	@Override
	public int saveSingleAirlineMarkup(AgencyMarkupModel agencyMarkup, boolean assureOnlyOneMarkupInTheGroup) throws Exception {
		// A null markup id means a new row: it is inserted and its generated key, cast to Integer,
		// is returned. Updating an existing row returns 0.
		int id=0;
		if(agencyMarkup.getMarkupId()==null)
		{
			id = (Integer) makePersistent(agencyMarkup);
		}
		else
		{	
			Session session = getSessionFactory().openSession();
			Transaction tx = session.beginTransaction( );
			
			try{	
				if(tx!=null ){
					// For product reference 1, the method first sets STATUS to 0 on every row in
					// the same agency and domestic/international group. The update then writes
					// this row's own values, so it ends with whatever status the model carries.
					if(agencyMarkup.getProductRefId() == 1){						
						String updateQuery ="UPDATE TT_AGENCY_MARKUP SET STATUS = ? where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ? ";
						List<Object> paramList = new ArrayList<Object>();					
						paramList.add(0);
						paramList.add(agencyMarkup.getProductRefId());
						paramList.add(agencyMarkup.getAgencyId());
						paramList.add(agencyMarkup.getDomOrInternational());					
						executeSQLQuery(updateQuery, paramList);
					}
					update(agencyMarkup);
				}
				tx.commit();
			}
			catch (HibernateException e) {
				if (tx!=null) tx.rollback();
							
				TTLog.printStackTrace(0, e);
				throw e;
			}finally{
				session.close();
			}
		}		
		
		return id;
	}
	
	@Override
	public void deleteAirlineMarkup(AgencyMarkupModel agentMarkup) throws Exception {
		// Removes every row in the product, agency and domestic/international group, not just one
		// markup.
		String deleteQuery = "DELETE from TT_AGENCY_MARKUP where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ?";
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(agentMarkup.getProductRefId());
		paramList.add(agentMarkup.getAgencyId());
		paramList.add(agentMarkup.getDomOrInternational());
		
		executeSQLQuery(deleteQuery, paramList);
	}
	
	@Override
	public List<AgencyMarkupModel> getAirlineMarkup(AgencyMarkupModel agentMarkup) throws Exception {
		// HQL, so the filters name entity properties rather than columns.
		String fetchQuery = "from AgencyMarkupModel where productRefId = ? and agencyId = ? and domOrInternational = ?";
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(agentMarkup.getProductRefId());
		paramList.add(agentMarkup.getAgencyId());
		paramList.add(agentMarkup.getDomOrInternational());
		List<AgencyMarkupModel> markupList = fetchWithHQL(fetchQuery, paramList);
		
		return markupList;
	}
	
	
	//corporate markup
	
	@Override
	public int saveSingleAirlineMarkupCorporate(AgencyMarkupModel agencyMarkup, boolean assureOnlyOneMarkupInTheGroup)  throws Exception{
		// Same flow as the agency-level save. The status reset and its group also match the
		// corporate id.
		int id=0;
		if(agencyMarkup.getMarkupId()==null)
		{
			id = (Integer) makePersistent(agencyMarkup);
		}
		else
		{	
			Session session = getSessionFactory().openSession();
			Transaction tx = session.beginTransaction( );
			
			try{	
				if(tx!=null ){
					if(agencyMarkup.getProductRefId() == 1){						
						String updateQuery ="UPDATE TT_AGENCY_MARKUP SET STATUS = ? where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ? and CORPORATE_ID = ?";
						List<Object> paramList = new ArrayList<Object>();					
						paramList.add(0);
						paramList.add(agencyMarkup.getProductRefId());
						paramList.add(agencyMarkup.getAgencyId());
						paramList.add(agencyMarkup.getDomOrInternational());
						paramList.add(agencyMarkup.getCorporateId());
						executeSQLQuery(updateQuery, paramList);
					}
					update(agencyMarkup);
				}
				tx.commit();
			}
			catch (HibernateException e) {
				if (tx!=null) tx.rollback();
							
				TTLog.printStackTrace(0, e);
				throw e;
			}finally{
				session.close();
			}
		}		
		
		return id;
	}
	
	@Override
	public void deleteAirlineMarkupCorporate(AgencyMarkupModel agentMarkup) throws Exception {
		// Deletes every row in the group narrowed by the corporate id.
		String deleteQuery = "DELETE from TT_AGENCY_MARKUP where PRODUCT_REF_ID = ? and AGENCY_ID = ? and DOM_INTERNATIONAL = ? and CORPORATE_ID = ?";
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(agentMarkup.getProductRefId());
		paramList.add(agentMarkup.getAgencyId());
		paramList.add(agentMarkup.getDomOrInternational());
		paramList.add(agentMarkup.getCorporateId());
		executeSQLQuery(deleteQuery, paramList);
	}
	
	@Override
	public List<AgencyMarkupModel> getAirlineMarkupCorporate(AgencyMarkupModel agentMarkup) throws Exception{
		// Extends the agency-level filter with the corporate id.
		String fetchQuery = "from AgencyMarkupModel where productRefId = ? and agencyId = ? and domOrInternational = ? and CORPORATE_ID = ?";
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(agentMarkup.getProductRefId());
		paramList.add(agentMarkup.getAgencyId());
		paramList.add(agentMarkup.getDomOrInternational());
		paramList.add(agentMarkup.getCorporateId());
		List<AgencyMarkupModel> markupList = fetchWithHQL(fetchQuery, paramList);
		
		return markupList;
	}
	
	@Override
	public int isEmailExistByHql(String email) throws Exception{
		List<Object> l = new ArrayList<Object>();
		
		// email is expected as "organizationId:userAlias"
		String query = "SELECT A.* FROM TT_USER A,TT_GROUP_USER_MAPPING B,TT_ORGANIZATION C ";
		query += " WHERE (A.USER_ALIAS = ? OR A.USER_ALIAS= ?) AND A.USER_ID=B.USER_ID AND B.GROUP_ID=C.GROUP_ID AND C.ORGANIZATION_ID = ? ";		
		List<Object> paraList = new ArrayList<Object>();
		// For "ORG1:agent1" the parameters are "agent1", "ORG1:agent1" and "ORG1", so the alias
		// may be stored either bare or with the prefix. A string without a colon throws here.
		paraList.add(email.split(":")[1]);
		paraList.add(email);
		paraList.add(email.split(":")[0]);
		l =fetchWithSQL(query, paraList);
		if(l.size()>0){
			return 1;
		}else{
			return 0;
		}
	}
	
	@Override
	public List<Object> getBranchContactEmailInfo(String branchOrganizationId) throws Exception{
		// A two-property HQL select returns each row as an Object array holding branchEmail and
		// branchEmailPassword.
		String fetchQuery = "SELECT A.branchEmail, A.branchEmailPassword FROM OrganizationModel A where A.organizationId = ?";
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(branchOrganizationId);
		
		return fetchWithHQL(fetchQuery, paramList);		
	}
}
