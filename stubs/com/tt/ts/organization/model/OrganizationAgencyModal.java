// Stand-in for the back-office library's airline setting of an organization, used for the import-PNR airline restriction: only the fields the portal uses.
package com.tt.ts.organization.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_ORG_AGENCY")
public class OrganizationAgencyModal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "ORGANIZATION_ID")
	private String organizationModel;

	@Column(name = "AGENCY_ID")
	private int agencyId;

	@Column(name = "AIRLINE_CODE")
	private String airlineCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrganizationModel() {
		return organizationModel;
	}

	public void setOrganizationModel(String organizationModel) {
		this.organizationModel = organizationModel;
	}

	public int getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}
}
