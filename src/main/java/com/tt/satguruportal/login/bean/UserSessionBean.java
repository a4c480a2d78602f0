/*
 * Serializable holder of a logged-in user's login, site and agency details, kept in the HTTP
 * session. LoginInterceptor treats the presence of an instance under LOGGEDIN_USER as proof of
 * login and reads none of its fields. Every field is a plain mutable value with a getter and
 * setter, with no validation, copying or derived values. Product, agency, supplier, location and
 * nationality data are held only as strings, and any parsing is left to their readers.
 */
package com.tt.satguruportal.login.bean;

import com.tt.nc.user.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and sessions serialized with the old shape then fail to deserialize.
 */
public class UserSessionBean implements Serializable {

	/**
	 * A primitive int reads 0 when never set, while the Integer fields such as userType read null.
	 * Readers must tell "unset" from a real zero differently for the two kinds.
	 */
	private int userId;

	private String userAlias;

	private String password;

	/**
	 * The setter stores the caller's list reference and the getter hands it back, so changes made
	 * through either side show in the session copy.
	 */
	private List<String> userRoles;

	private String email;

	private Integer userType;

	private int siteId;

	private String siteName;

	private Integer approvalId;

	/**
	 * Serializing the whole bean works only if the referenced User object and its contents are
	 * themselves serializable.
	 */
	private User userObject;

	private String productDetails;

	private String agencyDetailsJson;

	private String productSupplierJson;

	private String agentId;

	private String locationJson;

	private String phoneNumber;

	/**
	 * The credit limit is kept as text, and nothing here checks or converts it to a number.
	 */
	private String creditLimit;

	private String agencyCode;

	private String branchId;

	private String agencyName;

	private Integer agentType;
	
	private String countryId;
	
	private String countryCode;

	/**
	 * Starts as false rather than null, so getQuoteStatus is non-null until setQuoteStatus(null)
	 * is called.
	 */
	private Boolean quoteStatus = false;

	private String agencyCurrency;

	private String nationalityList;

	private String branchFactId;

	private String agencyFactId;

	private String agencyId;

	private String branchCode;
	
	private String agentName;
	
	/**
	 * Kept apart from userId and also 0 when unset. Nothing in this class ties the two values
	 * together.
	 */
	private int loginUserId;

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}
	

	public String getNationalityList() {
		return nationalityList;
	}

	public void setNationalityList(String nationalityList) {
		this.nationalityList = nationalityList;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns the stored list itself, not a copy, and may be null if setUserRoles was never
	 * called.
	 */
	public List<String> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(List<String> userRoles) {
		this.userRoles = userRoles;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public Integer getApprovalId() {
		return approvalId;
	}

	public void setApprovalId(Integer approvalId) {
		this.approvalId = approvalId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getLocationJson() {
		return locationJson;
	}

	public void setLocationJson(String locationJson) {
		this.locationJson = locationJson;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public Integer getAgentType() {
		return agentType;
	}

	public void setAgentType(Integer agentType) {
		this.agentType = agentType;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	/**
	 * Unboxing the result into a boolean throws NullPointerException only after a null has been
	 * set.
	 */
	public Boolean getQuoteStatus() {
		return quoteStatus;
	}

	public void setQuoteStatus(Boolean quoteStatus) {
		this.quoteStatus = quoteStatus;
	}

	public User getUserObject() {
		return userObject;
	}

	public void setUserObject(User userObject) {
		this.userObject = userObject;
	}

	public String getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(String productDetails) {
		this.productDetails = productDetails;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}

	public String getProductSupplierJson() {
		return productSupplierJson;
	}

	public void setProductSupplierJson(String productSupplierJson) {
		this.productSupplierJson = productSupplierJson;
	}

	public String getAgencyDetailsJson() {
		return agencyDetailsJson;
	}

	public void setAgencyDetailsJson(String agencyDetailsJson) {
		this.agencyDetailsJson = agencyDetailsJson;
	}

	public String getAgencyCurrency() {
		return agencyCurrency;
	}

	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}

	public String getBranchFactId() {
		return branchFactId;
	}

	public void setBranchFactId(String branchFactId) {
		this.branchFactId = branchFactId;
	}

	public String getAgencyFactId() {
		return agencyFactId;
	}

	public void setAgencyFactId(String agencyFactId) {
		this.agencyFactId = agencyFactId;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public int getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(int loginUserId) {
		this.loginUserId = loginUserId;
	}

}
