/*
 * Carries one contact-page message as plain strings with getters and setters; nothing here sends
 * mail, validates an address or touches a file.
 */
package com.tt.satguruportal.contactUs.model;

import java.io.Serializable;

/**
 * A message sent from the contact page, with an optional attachment.
 */
public class ContactUsMailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * mailTo and usermail are separate fields, each kept as given with no address check.
	 */
	private String mailTo;
	private String usermail;
	private String subject;
	private String mailBody;
	private String branchName;
	private String admin;
	/**
	 * filePath is only a path string; this class never opens or checks the file, so a message
	 * without an attachment simply leaves it null.
	 */
	private String filePath;

	public String getMailTo() {
		return mailTo;
	}

	public void setMailTo(String mailTo) {
		this.mailTo = mailTo;
	}

	public String getUsermail() {
		return usermail;
	}

	public void setUsermail(String usermail) {
		this.usermail = usermail;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
