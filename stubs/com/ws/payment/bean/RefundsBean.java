// Stand-in for the payment library's list of refunds: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;
import java.util.List;

public class RefundsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RefundBean> refundList;

	public List<RefundBean> getRefundList() {
		return refundList;
	}

	public void setRefundList(List<RefundBean> refundList) {
		this.refundList = refundList;
	}
}
