/*
 * Maps one row of TT_ORG_DOCUMENT with a database-assigned id, an organization id and a
 * description.
 */
package com.tt.satguruportal.agent.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One document of an organization, such as its logo. organizationModel holds the organization id.
 */
@Entity
@Table(name = "TT_ORG_DOCUMENT")
public class OrgDocumentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on insert; reads 0 before that.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private int id;

	/**
	 * A plain Integer column rather than a relation: the organization is not loaded with this row,
	 * and the field may be null.
	 */
	@Column(name = "ORGANIZATION_ID")
	private Integer organizationModel;

	@Column(name = "DESCRIPTION")
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getOrganizationModel() {
		return organizationModel;
	}

	public void setOrganizationModel(Integer organizationModel) {
		this.organizationModel = organizationModel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
