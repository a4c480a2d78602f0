// Stand-in for the back-office library's agency markup row (table TT_AGENCY_MARKUP): only the fields the portal uses.
package com.tt.ts.rest.agent.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_AGENCY_MARKUP")
public class AgencyMarkupModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "MARKUP_ID")
	private Integer markupId;

	@Column(name = "AGENCY_ID")
	private int agencyId;

	@Column(name = "CORPORATE_ID")
	private int corporateId;

	@Column(name = "USER_ID")
	private int userId;

	@Column(name = "PRODUCT_ID")
	private int prodId;

	@Column(name = "PRODUCT_REF_ID")
	private int productRefId;

	@Column(name = "DOM_INTERNATIONAL")
	private int domOrInternational;

	@Column(name = "MARKING_FOR")
	private int markingFor;

	@Column(name = "MARKUP_TYPE")
	private int markupType;

	@Column(name = "MARKUP_VALUE")
	private int markupValue;

	@Column(name = "STATUS")
	private int status;

	@Column(name = "CREATED_DATE")
	private Date createdDate;

	@Column(name = "UPDATED_DATE")
	private Date updatedDate;

	public Integer getMarkupId() {
		return markupId;
	}

	public void setMarkupId(Integer markupId) {
		this.markupId = markupId;
	}

	public int getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public int getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(int corporateId) {
		this.corporateId = corporateId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getProdId() {
		return prodId;
	}

	public void setProdId(int prodId) {
		this.prodId = prodId;
	}

	public int getProductRefId() {
		return productRefId;
	}

	public void setProductRefId(int productRefId) {
		this.productRefId = productRefId;
	}

	public int getDomOrInternational() {
		return domOrInternational;
	}

	public void setDomOrInternational(int domOrInternational) {
		this.domOrInternational = domOrInternational;
	}

	public int getMarkingFor() {
		return markingFor;
	}

	public void setMarkingFor(int markingFor) {
		this.markingFor = markingFor;
	}

	public int getMarkupType() {
		return markupType;
	}

	public void setMarkupType(int markupType) {
		this.markupType = markupType;
	}

	public int getMarkupValue() {
		return markupValue;
	}

	public void setMarkupValue(int markupValue) {
		this.markupValue = markupValue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}
}
