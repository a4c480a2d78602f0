/*
 * Passes top-up persistence calls through to TopupDao and, before saving an agent order, copies a
 * top-up's outcome onto it. The order's statuses come from the top-up's transaction status. The
 * booking reference and transaction id go only to the product refs with the highest sequence
 * number.
 */
package com.tt.satguruportal.topup.manager;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.topup.dao.TopupDao;
import com.tt.satguruportal.topup.model.TopupEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopupManager {
	
	@Autowired
	private TopupDao topupDao;
	
	public int saveInsuranceBookingDB(TopupEntity topupEntity) throws Exception{
		return topupDao.saveInsuranceBookingDB(topupEntity);
	}
	public TopupEntity getObject(Integer id) throws Exception {
		return topupDao.getObject(id);
	}
	public void updateTopupEntity(TopupEntity topUpEntity) throws Exception {
		topupDao.updateTopupEntity(topUpEntity);		
	}
	
	public List<PGTransactionModal> fetchLastFiveTransaction(int userId)
			throws Exception {
		return topupDao.fetchLastFiveTransaction(userId);
	}
	/**
	 * Either argument may be null. With both present, the order is updated from the entity; with
	 * only the order present, it is flagged as queued; the DAO update runs in every case.
	 */
	public void updateAgentModalStatus(AgentOrderModal agentOrderModal,TopupEntity topupEntity) throws Exception {
		if(agentOrderModal!=null && topupEntity!=null){
			// The status string must parse as an int; a null or non-numeric value throws
			// NumberFormatException before anything is saved.
			agentOrderModal.setAgentBookingStatus(Integer.parseInt(topupEntity.getTransactionStatus()));
			agentOrderModal.setOrderStatus(Integer.parseInt(topupEntity.getTransactionStatus()));
			Set<AgentOrderProductRef> agentOrderProductRefs= agentOrderModal.getAgentOrderProductRef();
			if(agentOrderProductRefs!=null && !agentOrderProductRefs.isEmpty()){
				 // find the highest product sequence; only those refs get the top-up references
				 int seq=0;
				 Iterator<AgentOrderProductRef>  it=agentOrderProductRefs.iterator();
				 while(it.hasNext()){
					 AgentOrderProductRef agentObj=it.next();
					 // seq==0 lets the first ref replace the starting value whatever its sequence;
					 // e.g. sequences 2, 5, 3 give seq 2, then 5, and 5 is kept.
					 if(seq==0 || (seq < agentObj.getSequence())){
						 seq=agentObj.getSequence();
					 }
				 }
				 Iterator<AgentOrderProductRef>  itr=agentOrderProductRefs.iterator();
				 while(itr.hasNext()){
					 AgentOrderProductRef agentOrderProductRef= itr.next();
					 // When several refs share the top sequence, each of them receives the same
					 // reference and transaction id.
					 if(agentOrderProductRef!=null && agentOrderProductRef.getSequence()==seq){
						 agentOrderProductRef.setBookingRefNo(topupEntity.getTpRefNo());
						 agentOrderProductRef.setTransactionId(topupEntity.getFactTransactionId());
					 }
				 }
				  
			}
		}
		if(topupEntity == null && agentOrderModal!=null)
			agentOrderModal.setPlacedInQueue(1);
		topupDao.updateAgentModalStatus(agentOrderModal);
	
	}
}
