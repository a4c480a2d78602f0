/*
 * Contract for saving, reading and updating top-up records and agent orders, and for reading a
 * user's recent payment-gateway transactions; every method declares Exception, so implementations
 * may pass any persistence failure up unchanged.
 */
package com.tt.satguruportal.topup.dao;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.topup.model.TopupEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface TopupDao {
	public int saveInsuranceBookingDB(TopupEntity insuranceEntity) throws Exception;
	
	public TopupEntity getObject(Integer id) throws Exception; 
	
	public void updateTopupEntity(TopupEntity topUpEntity) throws Exception;
	
	public List<PGTransactionModal> fetchLastFiveTransaction(int userId) throws Exception;

	public void updateAgentModalStatus(AgentOrderModal agentOrderModal) throws Exception;
}
