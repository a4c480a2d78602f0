// Stand-in for the back-office library's wallet and credit figures of an organization (one row per organization, keyed by its id): only the fields the portal uses.
package com.tt.ts.organization.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_ORG_FINANCIAL")
public class OrganizationFinancialModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ORGANIZATION_ID")
	private String organizationModel;

	@Column(name = "WALLET_AMOUNT")
	private Double walletAmount;

	@Column(name = "TOPUP_BALANCE")
	private Double topupBalance;

	@Column(name = "CREDIT_LIMIT")
	private Double creditLimit;

	@Column(name = "CREDIT_LIMIT_BALANCE")
	private Double creditLimitBalance;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	public String getOrganizationModel() {
		return organizationModel;
	}

	public void setOrganizationModel(OrganizationModel organizationModel) {
		this.organizationModel = organizationModel != null ? organizationModel.getOrganizationId() : null;
	}

	public Double getWalletAmount() {
		return walletAmount;
	}

	public void setWalletAmount(Double walletAmount) {
		this.walletAmount = walletAmount;
	}

	public Double getTopupBalance() {
		return topupBalance;
	}

	public void setTopupBalance(Double topupBalance) {
		this.topupBalance = topupBalance;
	}

	public Double getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(Double creditLimit) {
		this.creditLimit = creditLimit;
	}

	public Double getCreditLimitBalance() {
		return creditLimitBalance;
	}

	public void setCreditLimitBalance(Double creditLimitBalance) {
		this.creditLimitBalance = creditLimitBalance;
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
