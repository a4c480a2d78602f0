// Stand-in for the back-office library's user account (table TT_USER, queried as UserModal): only the fields the portal uses.
package com.tt.nc.user.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import com.tt.nc.group.model.GroupModal;
import com.tt.ts.rest.agent.model.AgentDocumentModel;

@Entity(name = "UserModal")
@Table(name = "TT_USER")
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "USER_ID")
	private int userId;

	@Column(name = "USER_ALIAS")
	private String userAlias;

	@Column(name = "PASSWORD")
	private String password;

	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "MIDDLE_NAME")
	private String middleName;

	@Column(name = "LAST_NAME")
	private String lastName;

	@Column(name = "EMAIL")
	private String email;

	@Column(name = "MOBILE_NO")
	private String mobileNo;

	@Column(name = "FAX")
	private String fax;

	@Column(name = "USER_ORGANIZATION_ID")
	private String userOrganizationId;

	@Column(name = "USER_TYPE")
	private Integer userType;

	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "TT_GROUP_USER_MAPPING", joinColumns = @JoinColumn(name = "USER_ID"), inverseJoinColumns = @JoinColumn(name = "GROUP_ID"))
	private Set<GroupModal> groupBeanList = new HashSet<>();

	@Transient
	private List<AgentDocumentModel> agentDocumentModel;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getUserOrganizationId() {
		return userOrganizationId;
	}

	public void setUserOrganizationId(String userOrganizationId) {
		this.userOrganizationId = userOrganizationId;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public Set<GroupModal> getGroupBeanList() {
		return groupBeanList;
	}

	public void setGroupBeanList(Set<GroupModal> groupBeanList) {
		this.groupBeanList = groupBeanList;
	}

	public List<AgentDocumentModel> getAgentDocumentModel() {
		return agentDocumentModel;
	}

	public void setAgentDocumentModel(List<AgentDocumentModel> agentDocumentModel) {
		this.agentDocumentModel = agentDocumentModel;
	}
}
