package com.tt.satguruportal.flight.model.agentorder;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One charge line of an agent order, keyed by the order and chargeSeq.
 */
@Entity
@Table(name = "TT_TS_AGENT_ORDER_CHARGE_DTLS")
public class AgentOrderChargeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public AgentOrderChargeModel() {

	}

	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private AgentOrderModal agentModal;

	@Id
	@Column(name = "CHARGE_SEQ")
	private int chargeSeq;

	/**
	 * Payment state of the charge; 3 or 4 while it waits for payment, 5 once it is paid.
	 */
	@Column(name = "PAYMENT_STATUS")
	private int paymentStatus;

	@JsonBackReference
	public AgentOrderModal getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(AgentOrderModal agentModal) {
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
