// Stand-in for the back-office library's fare rule (table TT_TS_FARE_RULE_MASTER): only the fields the portal uses.
package com.tt.ts.ruleengine.model.farerule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * JPA entity for a fare rule whose country and airline lists load eagerly by separate selects and
 * cascade every operation.
 */
@Entity
@Table(name = "TT_TS_FARE_RULE_MASTER")
public class FareRuleMasterModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "FARE_RULE_ID")
	private Integer fareRuleId;

	@Column(name = "SUPPLIER_ID")
	private Integer supplierID;

	@Column(name = "STATUS")
	private Integer status;

	@Column(name = "VALID_FROM")
	private Date validFrom;

	@Column(name = "VALID_TO")
	private Date validTo;

	@Column(name = "APPROVAL_REMARKS")
	private String approvalRemarks;

	@Column(name = "CLIENT_IP_ADDRESS")
	private String clientIpAddress;

	/**
	 * The children own FARE_RULE_ID, so adding a child here stores no link unless its
	 * setFareRuleMasterModal points back.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "fareRuleMasterModal", cascade = CascadeType.ALL)
	@Fetch(FetchMode.SELECT)
	@JsonManagedReference
	private List<FareRuleCountryModel> fareRuleCountryModal = new ArrayList<>();

	@OneToMany(fetch = FetchType.EAGER, mappedBy = "fareRuleMasterModal", cascade = CascadeType.ALL)
	@Fetch(FetchMode.SELECT)
	@JsonManagedReference
	private List<FareRuleAirlineModal> fareRuleAirlineModal = new ArrayList<>();

	public Integer getFareRuleId() {
		return fareRuleId;
	}

	public void setFareRuleId(Integer fareRuleId) {
		this.fareRuleId = fareRuleId;
	}

	public Integer getSupplierID() {
		return supplierID;
	}

	public void setSupplierID(Integer supplierID) {
		this.supplierID = supplierID;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public String getApprovalRemarks() {
		return approvalRemarks;
	}

	public void setApprovalRemarks(String approvalRemarks) {
		this.approvalRemarks = approvalRemarks;
	}

	public String getClientIpAddress() {
		return clientIpAddress;
	}

	public void setClientIpAddress(String clientIpAddress) {
		this.clientIpAddress = clientIpAddress;
	}

	public List<FareRuleCountryModel> getFareRuleCountryModal() {
		return fareRuleCountryModal;
	}

	public void setFareRuleCountryModal(List<FareRuleCountryModel> fareRuleCountryModal) {
		this.fareRuleCountryModal = fareRuleCountryModal;
	}

	public List<FareRuleAirlineModal> getFareRuleAirlineModal() {
		return fareRuleAirlineModal;
	}

	public void setFareRuleAirlineModal(List<FareRuleAirlineModal> fareRuleAirlineModal) {
		this.fareRuleAirlineModal = fareRuleAirlineModal;
	}
}
