/*
 * Carries a user id with the old and new passwords as plain strings for a change-password request;
 * there are accessors only, and nothing here checks that the new password is non-empty or differs
 * from the old one.
 */
package com.tt.satguruportal.agent.model;

import java.io.Serializable;

/**
 * Change-password form of a user.
 */
public class ChangePasswordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String oldPassword;
	private String newPassword;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
