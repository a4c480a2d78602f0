/*
 * Contract for payment-link storage: find records by link sequence and agent order id, and write
 * back a changed record.
 */
package com.tt.satguruportal.linkpayment.dao;

import com.tt.ts.mybooking.entity.AgentOrderPaymentLinkEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface LinkPaymentDao {

	public List<AgentOrderPaymentLinkEntity> getPayment(Integer seq, Integer id) throws Exception;

	public void updatePayment(AgentOrderPaymentLinkEntity linkModal) throws Exception;

}
