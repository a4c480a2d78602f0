/*
 * Works in two steps on a payment link. getAgentOrderRefAndLinkRecord loads the agent order and
 * its link record and rejects links that are paid or expired. Otherwise it fills a
 * LinkPaymentBean, raises the attempt count and saves the record. updateLinkRecord finds the same
 * record through the bean's savedId and orderRef, sets status 5 or 6 from the payment response,
 * stamps times and user, and saves. Both methods catch every exception, set iserror and log it, so
 * callers check iserror instead of catching.
 */
package com.tt.satguruportal.linkpayment.service;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.linkpayment.manager.LinkPaymentManager;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.mybooking.entity.AgentOrderPaymentLinkEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkPaymentService {

	@Autowired
	LinkPaymentManager linkPaymentManager;
	
	@Autowired
	private GeoLocationManager geoLocationManager;

	
	// get Ref no and details by savedInfoId i.e SEQ no
	public ResultBean getAgentOrderRefAndLinkRecord(Integer agentOrderId, Integer seq) {
		ResultBean resultBean = new ResultBean();
		LinkPaymentBean linkModal = new LinkPaymentBean();
		AgentOrderModal agentModal = null;

		List<AgentOrderPaymentLinkEntity> agentOrderPaymentLinkEntity1List = new ArrayList<AgentOrderPaymentLinkEntity>();
		
		try {
			agentModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderId, AgentOrderModal.class);
			agentOrderPaymentLinkEntity1List = linkPaymentManager.getPayment(seq,agentOrderId);
			if (agentOrderPaymentLinkEntity1List != null && !agentOrderPaymentLinkEntity1List.isEmpty()) {
				// Only the first matching record is used when several share the same sequence and
				// order id.
				AgentOrderPaymentLinkEntity agentOrderPaymentLinkEntity1 = agentOrderPaymentLinkEntity1List.get(0);
				
				Date currentDate = new Date();
				// A link counts as paid only with status 5 and a transaction id. Status 5 without
				// a transaction id goes on to the expiry check.
				if (agentOrderPaymentLinkEntity1.getPaymentStatus().intValue() == 5 && agentOrderPaymentLinkEntity1.getTransactionId()!= null) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage("Payment already done.");
				} else if (currentDate.compareTo(agentOrderPaymentLinkEntity1.getLinkExpDate()) >= 0) {
					resultBean.setIserror(true);
					resultBean.setErrorMessage("Payment Link Expired.");
				} else {
					linkModal.setTotalAmount(agentOrderPaymentLinkEntity1.getPaymentAmount());
					linkModal.setCurrency(agentOrderPaymentLinkEntity1.getCurrency());
					linkModal.setSavedId(seq);
					linkModal.setProductType(31);
					// The agent order id is stored as text here and turned back into a number with
					// Integer.parseInt in updateLinkRecord.
					linkModal.setOrderRef(String.valueOf(agentOrderId));
					resultBean.setResultObject(linkModal);
					resultBean.setResultString(agentModal.getOrderId());
					resultBean.setResultDouble(agentOrderPaymentLinkEntity1.getPaymentAmount());
					resultBean.setResultString2(agentOrderPaymentLinkEntity1.getCurrency());
					// The attempt count rises and is saved each time a valid link is fetched,
					// before any payment result is known.
					agentOrderPaymentLinkEntity1.setPaymentAttemptedCount(agentOrderPaymentLinkEntity1.getPaymentAttemptedCount()+1);
					linkPaymentManager.updatePayment(agentOrderPaymentLinkEntity1);
					resultBean.setIserror(false);
				}
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No payment data found");	
			}

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(109, e);
		}
		return resultBean;
	}

	public ResultBean updateLinkRecord(LinkPaymentBean linkPaymentBean) {
		ResultBean resultBean = new ResultBean();
		List<AgentOrderPaymentLinkEntity> agentOrderPaymentLinkEntity1List = new ArrayList<AgentOrderPaymentLinkEntity>();
		try {
			// A null bean skips all work and returns the new ResultBean without setting iserror.
			if (linkPaymentBean != null) {
				agentOrderPaymentLinkEntity1List = linkPaymentManager.getPayment(linkPaymentBean.getSavedId(),Integer.parseInt(linkPaymentBean.getOrderRef()));
				// An empty result list makes get(0) throw, which the catch turns into iserror true
				// with nothing saved.
				AgentOrderPaymentLinkEntity l = agentOrderPaymentLinkEntity1List.get(0);
				// With a null payment response, status and transaction id stay as they were, but
				// the times and user are still stamped and saved.
				if((linkPaymentBean.getPaymentResponse() != null && !linkPaymentBean.getPaymentResponse().isSuccess())) {
					l.setPaymentStatus(6);
				}else if (linkPaymentBean.getPaymentResponse() != null && linkPaymentBean.getPaymentResponse().isSuccess()) {
					l.setPaymentStatus(5);
				}
				if (linkPaymentBean.getPaymentResponse() != null) {
					l.setTransactionId(linkPaymentBean.getPaymentResponse().getTransactionID());
				}
				l.setLastModeTime(new Date());
				l.setPaymentDate(new Date());
				// A null or non-numeric userId throws here, before the save, so no change is
				// written.
				l.setLastUpdatedBy(Integer.parseInt(linkPaymentBean.getUserId()));
				if(l != null) {
					linkPaymentManager.updatePayment(l);
				}
				resultBean.setIserror(false);
			}

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(109, e);
		}
		return resultBean;
	}

}
