// Stand-in for the back-office library's organization (agency or branch, table TT_ORGANIZATION): only the fields the portal uses.
package com.tt.ts.organization.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "TT_ORGANIZATION")
public class OrganizationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ORGANIZATION_ID")
	private String organizationId;

	@Column(name = "GROUP_ID")
	private int groupId;

	@Column(name = "ORGANIZATION_TYPE")
	private Integer organizationType;

	@Column(name = "STATUS")
	private Integer status;

	@Column(name = "APPROVAL_STATUS")
	private Integer approvalStatus;

	@Column(name = "FACT_APPROVAL_STATUS")
	private Integer factApprovalStatus;

	@Column(name = "ADDRESS1")
	private String address;

	@Column(name = "ADDRESS2")
	private String address2;

	@Column(name = "ZIP")
	private String zipcode;

	@Column(name = "CITY_ID")
	private int city;

	@Column(name = "STATE_ID")
	private int state;

	@Column(name = "COUNTRY_ID")
	private int country;

	@Column(name = "PHONE")
	private String phone;

	@Column(name = "FAX")
	private String fax;

	@Column(name = "EMAIL")
	private String email;

	@Column(name = "WEB")
	private String web;

	@Column(name = "LATITUDE")
	private String latitude;

	@Column(name = "LONGITUDE")
	private String longitude;

	@Column(name = "FACT_OBJECT_ID")
	private String factObjectId;

	@Column(name = "WALK_IN_CLIENT_FACT_ID")
	private String walkInClientFactId;

	@Column(name = "BRANCH_EMAIL")
	private String branchEmail;

	@Column(name = "BRANCH_EMAIL_PASSWORD")
	private String branchEmailPassword;

	@Column(name = "CURRENCY_ID")
	private Integer currencyId;

	@Transient
	private String cityName;

	@Transient
	private String stateName;

	@Transient
	private String countryName;

	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "ORGANIZATION_ID")
	@Fetch(FetchMode.SELECT)
	private List<OrganizationContactModel> organizationContactModel = new ArrayList<>();

	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "ORGANIZATION_ID")
	@Fetch(FetchMode.SELECT)
	private List<OrganizationPccModel> organizationPccModel = new ArrayList<>();

	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "ORGANIZATION_ID")
	@Fetch(FetchMode.SELECT)
	private List<OrganizationProductSupplierModel> organizationProductSupplierModel = new ArrayList<>();

	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "ORGANIZATION_ID")
	@Fetch(FetchMode.SELECT)
	private List<OrganizationTicketPccModal> organizationTicketPccModal = new ArrayList<>();

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public Integer getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(Integer organizationType) {
		this.organizationType = organizationType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(Integer approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Integer getFactApprovalStatus() {
		return factApprovalStatus;
	}

	public void setFactApprovalStatus(Integer factApprovalStatus) {
		this.factApprovalStatus = factApprovalStatus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getFactObjectId() {
		return factObjectId;
	}

	public void setFactObjectId(String factObjectId) {
		this.factObjectId = factObjectId;
	}

	public String getWalkInClientFactId() {
		return walkInClientFactId;
	}

	public void setWalkInClientFactId(String walkInClientFactId) {
		this.walkInClientFactId = walkInClientFactId;
	}

	public String getBranchEmail() {
		return branchEmail;
	}

	public void setBranchEmail(String branchEmail) {
		this.branchEmail = branchEmail;
	}

	public String getBranchEmailPassword() {
		return branchEmailPassword;
	}

	public void setBranchEmailPassword(String branchEmailPassword) {
		this.branchEmailPassword = branchEmailPassword;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public List<OrganizationContactModel> getOrganizationContactModel() {
		return organizationContactModel;
	}

	public void setOrganizationContactModel(List<OrganizationContactModel> organizationContactModel) {
		this.organizationContactModel = organizationContactModel;
	}

	public List<OrganizationPccModel> getOrganizationPccModel() {
		return organizationPccModel;
	}

	public void setOrganizationPccModel(List<OrganizationPccModel> organizationPccModel) {
		this.organizationPccModel = organizationPccModel;
	}

	public List<OrganizationProductSupplierModel> getOrganizationProductSupplierModel() {
		return organizationProductSupplierModel;
	}

	public void setOrganizationProductSupplierModel(List<OrganizationProductSupplierModel> organizationProductSupplierModel) {
		this.organizationProductSupplierModel = organizationProductSupplierModel;
	}

	public List<OrganizationTicketPccModal> getOrganizationTicketPccModal() {
		return organizationTicketPccModal;
	}

	public void setOrganizationTicketPccModal(List<OrganizationTicketPccModal> organizationTicketPccModal) {
		this.organizationTicketPccModal = organizationTicketPccModal;
	}

	public Integer getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Integer currencyId) {
		this.currencyId = currencyId;
	}
}
