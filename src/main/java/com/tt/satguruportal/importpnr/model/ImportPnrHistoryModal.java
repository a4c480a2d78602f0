/*
 * Maps each row of TT_TS_IMPORT_PNR_HISTORY to one JPA entity with a getter and setter per column
 * and no logic of its own; the database assigns the key when the row is inserted.
 */
package com.tt.satguruportal.importpnr.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One PNR imported by an agent.
 */
@Entity
@Table(name = "TT_TS_IMPORT_PNR_HISTORY")
public class ImportPnrHistoryModal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so an unsaved instance has a null id; with IDENTITY the value is
	 * known only after the insert runs.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "SP_PNR")
	private String spPnr;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	/**
	 * agentId and pccId are primitives, so an unset value is written as 0 and a NULL in either
	 * column can't be loaded into the field.
	 */
	@Column(name = "AGENT_ID")
	private int agentId;

	@Column(name = "PCC_ID")
	private int pccId;

	@Column(name = "PNR_CREATED_OFFICE_ID")
	private String pnrCreatedOfficeId;

	/**
	 * The double t carries into the property name importtDate used by the accessors.
	 */
	@Column(name = "IMPORT_DATE")
	private Date importtDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSpPnr() {
		return spPnr;
	}

	public void setSpPnr(String spPnr) {
		this.spPnr = spPnr;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public int getPccId() {
		return pccId;
	}

	public void setPccId(int pccId) {
		this.pccId = pccId;
	}

	public String getPnrCreatedOfficeId() {
		return pnrCreatedOfficeId;
	}

	public void setPnrCreatedOfficeId(String pnrCreatedOfficeId) {
		this.pnrCreatedOfficeId = pnrCreatedOfficeId;
	}

	public Date getImporttDate() {
		return importtDate;
	}

	public void setImporttDate(Date importtDate) {
		this.importtDate = importtDate;
	}

}
