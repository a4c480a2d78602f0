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
 * One discount line of an agent order, keyed by the order and discountSeq.
 */
@Entity
@Table(name = "TT_TS_AGENT_ORDER_DISCOUNT_DTLS")
public class AgentOrderDiscountModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public AgentOrderDiscountModel() {

	}

	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private AgentOrderModal agentModal;

	@Id
	@Column(name = "DISCOUNT_SEQ")
	private int discountSeq;

	@JsonBackReference
	public AgentOrderModal getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(AgentOrderModal agentModal) {
		this.agentModal = agentModal;
	}

	public int getDiscountSeq() {
		return discountSeq;
	}

	public void setDiscountSeq(int discountSeq) {
		this.discountSeq = discountSeq;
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
