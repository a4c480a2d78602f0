// Stand-in for the back-office library's agent form model: only the fields the portal uses.
package com.tt.ts.rest.agent.model;

import java.io.Serializable;
import java.util.Date;

import com.tt.nc.user.model.User;

public class AgentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String orgCode;

	private String firstName;

	private String email;

	private String email1;

	private String mobileNo;

	private String mobileNo1;

	private String address;

	private String position;

	private Date joiningDate;

	private int sessionUser;

	private User user;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getMobileNo1() {
		return mobileNo1;
	}

	public void setMobileNo1(String mobileNo1) {
		this.mobileNo1 = mobileNo1;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Date getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	public int getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(int sessionUser) {
		this.sessionUser = sessionUser;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
