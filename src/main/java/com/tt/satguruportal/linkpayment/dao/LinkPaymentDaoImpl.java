/*
 * Implements payment-link lookup with one positional HQL query and sends writes to the inherited
 * generic update.
 */
package com.tt.satguruportal.linkpayment.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.mybooking.entity.AgentOrderPaymentLinkEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LinkPaymentDaoImpl extends GenericDAOImpl<Object, Long> implements LinkPaymentDao {

	@Override
	public List<AgentOrderPaymentLinkEntity> getPayment(Integer seq, Integer id) throws Exception {
		// Parameters bind in list order, seq to linkSeq and id to agentModal, so the add calls
		// below must keep this order.
		String query = "FROM AgentOrderPaymentLinkEntity where linkSeq=? and agentModal=?";
		List<Object> parameterList = new ArrayList<Object>();
		parameterList.add(seq);
		parameterList.add(id);
		return fetchWithHQL(query, parameterList);
	}

	@Override
	public void updatePayment(AgentOrderPaymentLinkEntity linkModal) throws Exception {
		this.update(linkModal);
	}

}
