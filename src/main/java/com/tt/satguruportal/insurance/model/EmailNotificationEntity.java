/*
 * Maps one outgoing email record to a row of TT_TS_EMAIL_NOTIFICATION through JPA, holding its
 * addresses, subject, body, organization, operation type, status and the times it was queued and
 * sent. Because the @Id annotation sits on a field, the provider reads and writes the fields
 * directly, and the getters and setters are plain accessors for calling code.
 */
package com.tt.satguruportal.insurance.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * JPQL queries must use the entity name given here to refer to this type.
 */
@Entity(name="EmailNotificationEntity")
@Table(name = "TT_TS_EMAIL_NOTIFICATION")
public class EmailNotificationEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * With AUTO the persistence provider chooses how keys are generated, and the id stays null on
	 * a new object until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID")
	private Integer id;
	
	@Column(name = "ORGANIZATION_ID")
	private String	organztionId;
	
	@Column(name = "EMAIL_OPERATION_TYPE")
	private Integer emailOperationType;
	
	@Column(name = "MAIL_SUBJECT")
	private String	mailSubject;
	
	@Column(name = "MAIL_TO_ADDRESS")
	private String	mailToAddress;
	
	@Column(name = "MAIL_CC_ADDRESS")
	private String	mailCCAddress;
	
	@Column(name = "MAIL_FROM_ADDRESS")
	private String	mailFromAddress;
	
	/**
	 * The longtext column definition only takes effect during schema generation; against an
	 * existing table the column keeps whatever type the database already gives it.
	 */
	@Column(name = "MAIL_TEXT", columnDefinition = "longtext")
	private String	mailText;
	
	@Column(name = "MAIL_INSERT_DATE")
	private Date	mailInsertDate;
	
	@Column(name = "MAIL_SEND_DATE")
	private Date mailSendDate;
	
	/**
	 * Boxed Integer, like emailOperationType, so a status that was never set is stored as NULL
	 * rather than 0, and callers must check for null before unboxing.
	 */
	@Column(name = "MAIL_STATUS")
	private Integer mailStatus;
	
	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrganztionId() {
		return organztionId;
	}

	public void setOrganztionId(String organztionId) {
		this.organztionId = organztionId;
	}

	public Integer getEmailOperationType() {
		return emailOperationType;
	}

	public void setEmailOperationType(Integer emailOperationType) {
		this.emailOperationType = emailOperationType;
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

	public Date getMailSendDate() {
		return mailSendDate;
	}

	public void setMailSendDate(Date mailSendDate) {
		this.mailSendDate = mailSendDate;
	}

	public Integer getMailStatus() {
		return mailStatus;
	} 

	public void setMailStatus(Integer mailStatus) {
		this.mailStatus = mailStatus;
	}

	

}
