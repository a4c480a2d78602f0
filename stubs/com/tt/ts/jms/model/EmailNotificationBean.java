// Stand-in for the back-office library's queued mail row (table TT_TS_EMAIL_NOTIFICATION): only the fields the portal uses.
package com.tt.ts.jms.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_TS_EMAIL_NOTIFICATION")
public class EmailNotificationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "ORGANIZATION_ID")
	private String orgId;

	@Column(name = "EMAIL_OPERATION_TYPE")
	private Integer emailOprnType;

	@Column(name = "MAIL_SUBJECT")
	private String mailSubject;

	@Column(name = "MAIL_TO_ADDRESS")
	private String mailToAddress;

	@Column(name = "MAIL_CC_ADDRESS")
	private String mailCCAddress;

	@Column(name = "MAIL_FROM_ADDRESS")
	private String mailFromAddress;

	@Column(name = "MAIL_TEXT", columnDefinition = "longtext")
	private String mailText;

	@Column(name = "MAIL_INSERT_DATE")
	private Date mailInsertDate;

	@Column(name = "MAIL_STATUS")
	private Integer mailStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public Integer getEmailOprnType() {
		return emailOprnType;
	}

	public void setEmailOprnType(Integer emailOprnType) {
		this.emailOprnType = emailOprnType;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	public String getMailToAddress() {
		return mailToAddress;
	}

	public void setMailToAddress(String mailToAddress) {
		this.mailToAddress = mailToAddress;
	}

	public String getMailCCAddress() {
		return mailCCAddress;
	}

	public void setMailCCAddress(String mailCCAddress) {
		this.mailCCAddress = mailCCAddress;
	}

	public String getMailFromAddress() {
		return mailFromAddress;
	}

	public void setMailFromAddress(String mailFromAddress) {
		this.mailFromAddress = mailFromAddress;
	}

	public String getMailText() {
		return mailText;
	}

	public void setMailText(String mailText) {
		this.mailText = mailText;
	}

	public Date getMailInsertDate() {
		return mailInsertDate;
	}

	public void setMailInsertDate(Date mailInsertDate) {
		this.mailInsertDate = mailInsertDate;
	}

	public Integer getMailStatus() {
		return mailStatus;
	}

	public void setMailStatus(Integer mailStatus) {
		this.mailStatus = mailStatus;
	}
}
