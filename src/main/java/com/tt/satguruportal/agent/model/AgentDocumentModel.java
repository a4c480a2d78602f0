/*
 * Maps one row of TT_AGENT_DOCUMENT: the owning user, a sequence number, file name, path,
 * description, a document type code, and audit fields for who created and last changed it and
 * when. The database supplies the identity. With no equals or hashCode, two loaded instances
 * compare by object identity.
 */
package com.tt.satguruportal.agent.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One uploaded document of an agent. Queries use the entity name agentDocModelPortal, so it does
 * not clash with other document entities of the same simple name.
 */
@Entity(name = "agentDocModelPortal")
@Table(name = "TT_AGENT_DOCUMENT")
public class AgentDocumentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY generation the database assigns ID on insert, so a new instance reads 0 until
	 * the insert has run.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private int id;

	/**
	 * user is text mapped to USER_ID, while createdBy and lastUpdatedBy are ints.
	 */
	@Column(name = "USER_ID")
	private String user;

	@Column(name = "SEQUENCE")
	private int sequence;

	@Column(name = "NAME")
	private String name;

	@Column(name = "PATH")
	private String path;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "DOC_TYPE")
	private int docType;

	@Column(name = "CREATED_BY")
	private int createdBy;

	/**
	 * java.util.Date is mutable and stored by reference, so changing the Date passed to a setter
	 * after the call also changes this entity's value.
	 */
	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

}
