/*
 * Maps one uploaded document of an agent order with JPA to TT_TS_AGENT_ORDER_DOCUMENTS, keyed by
 * the lazily fetched order link on column ID together with docSeq. The getter for the order is
 * marked @JsonBackReference, so JSON output of a document omits its order.
 */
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
 * One document uploaded against an agent order, keyed by the order and docSeq.
 */
@Entity
@Table(name = "TT_TS_AGENT_ORDER_DOCUMENTS")
public class AgentOrderDocumentModal implements Serializable {

	private static final long serialVersionUID = 1L;

	public AgentOrderDocumentModal() {

	}

	/**
	 * Part of the key and the foreign key to the order; a lazy proxy is loaded on first access and
	 * needs an open persistence context.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private AgentOrderModal agentModal;

	@Id
	@Column(name = "DOC_SEQ")
	private int docSeq;

	/**
	 * Only the stored path text; nothing here checks that a file exists at it.
	 */
	@Column(name = "DOCUMENT_PATH")
	private String documentPath;

	@JsonBackReference
	public AgentOrderModal getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(AgentOrderModal agentModal) {
		this.agentModal = agentModal;
	}

	public int getDocSeq() {
		return docSeq;
	}

	public void setDocSeq(int docSeq) {
		this.docSeq = docSeq;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	/**
	 * Equality and hash are object identity, as on the other order detail rows.
	 */
	@Override
	public int hashCode() {
		// Identity equality means two loads of the same document row are different set members.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
