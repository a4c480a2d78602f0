/*
 * Implements the top-up persistence contract with GenericDAOImpl's helpers; each method is a thin
 * call to one inherited save, fetch-by-id, update or limited HQL query.
 */
package com.tt.satguruportal.topup.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.topup.model.TopupEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TopupDaoImpl extends GenericDAOImpl<Object, Long> implements TopupDao {

	@Override
	public int saveInsuranceBookingDB(TopupEntity insuranceEntity) throws Exception {
		// makePersistent returns the generated key as an Object, and the cast means TopupEntity's
		// id must map to an Integer.
		int id = (Integer)makePersistent(insuranceEntity);		 
		return id;
	}

	@Override
	public TopupEntity getObject(Integer id) throws Exception {
		return (TopupEntity) fetchById(id, TopupEntity.class);
	}

	@Override
	public void updateTopupEntity(TopupEntity topUpEntity) throws Exception {
		update(topUpEntity);		
	}

	@Override
	public List<PGTransactionModal> fetchLastFiveTransaction(int userId)
			throws Exception {
        // The values fill the two ? marks in order: the user id for lastUpdatedBy, then the fixed
        // 28 for productType.
        List<Integer> parameterList = new ArrayList<Integer>();
		parameterList.add(userId);
		parameterList.add(28);
        String strQuery = "FROM PGTransactionModal WHERE lastUpdatedBy =? AND productType=?  ORDER BY ID DESC";
        // Rows come newest first by ID and are capped at five; fewer matches give a shorter list.
        List<PGTransactionModal> pgModalList = fetchWithHQLLIMIT(strQuery,parameterList,5);
        return pgModalList;
	}

	@Override
	public void updateAgentModalStatus(AgentOrderModal agentOrderModal)
			throws Exception {
		update(agentOrderModal);
	}

}
