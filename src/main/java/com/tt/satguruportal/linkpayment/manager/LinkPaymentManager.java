/*
 * Pass-through layer between the payment-link service and the DAO. Each method forwards its
 * arguments unchanged and lets DAO exceptions reach the caller.
 */
package com.tt.satguruportal.linkpayment.manager;

import com.tt.satguruportal.linkpayment.dao.LinkPaymentDao;
import com.tt.ts.mybooking.entity.AgentOrderPaymentLinkEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LinkPaymentManager {

	@Autowired
	private LinkPaymentDao linkPaymentDao;

	public void updatePayment(AgentOrderPaymentLinkEntity linkModal) throws Exception {
		linkPaymentDao.updatePayment(linkModal);
	}

	/**
	 * Argument order is link sequence first, agent order id second, matching the DAO query.
	 */
	public List<AgentOrderPaymentLinkEntity> getPayment(Integer seq, Integer id) throws Exception {
		return linkPaymentDao.getPayment(seq, id);
	}

}
