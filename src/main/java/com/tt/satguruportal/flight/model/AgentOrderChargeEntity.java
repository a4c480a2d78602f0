package com.tt.satguruportal.flight.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A charge line of an agent order read on its own, without loading the order: agentModal holds
 * the order's id (the ID column) rather than the order, so charges are looked up by that id.
 * The rows are the ones AgentOrderChargeModel maps from the order side.
 */
@Entity
@Table(name = "TT_TS_AGENT_ORDER_CHARGE_DTLS")
public class AgentOrderChargeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ID")
	private int agentModal;

	@Id
	@Column(name = "CHARGE_SEQ")
	private int chargeSeq;

	@Column(name = "PAYMENT_STATUS")
	private int paymentStatus;

	public int getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(int agentModal) {
		this.agentModal = agentModal;
	}

	public int getChargeSeq() {
		return chargeSeq;
	}

	public void setChargeSeq(int chargeSeq) {
		this.chargeSeq = chargeSeq;
	}

	public int getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(int paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * Equality and hash are object identity, as on the other order detail rows.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
