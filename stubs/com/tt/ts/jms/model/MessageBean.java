// Stand-in for the back-office library's mail message: only the fields the portal uses.
package com.tt.ts.jms.model;

import java.io.Serializable;

public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fromAddr;

	private String messagetype;

	private String[] toAddr;

	private String[] ccAddr;

	private String[] bccAddr;

	private String subject;

	private String msgText;

	public String getFromAddr() {
		return fromAddr;
	}

	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}

	public String[] getToAddr() {
		return toAddr;
	}

	public void setToAddr(String[] toAddr) {
		this.toAddr = toAddr;
	}

	public String[] getCcAddr() {
		return ccAddr;
	}

	public void setCcAddr(String[] ccAddr) {
		this.ccAddr = ccAddr;
	}

	public String[] getBccAddr() {
		return bccAddr;
	}

	public void setBccAddr(String[] bccAddr) {
		this.bccAddr = bccAddr;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
}
