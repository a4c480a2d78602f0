// Stand-in for the payment library's gateway answer for verify and refund calls: only the fields the portal uses.
package com.ws.payment.bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The XML message of the gateway (root API3G), as the payment push and the verify answer carry it. */
@XmlRootElement(name = "API3G")
@XmlAccessorType(XmlAccessType.FIELD)
public class SatGuruPayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Result")
	private String result;
	@XmlElement(name = "ResultExplanation")
	private String resultExplanation;
	private RefundsBean refundsBean;
	@XmlElement(name = "TransactionToken")
	private String transactionToken;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultExplanation() {
		return resultExplanation;
	}

	public void setResultExplanation(String resultExplanation) {
		this.resultExplanation = resultExplanation;
	}

	public RefundsBean getRefundsBean() {
		return refundsBean;
	}

	public void setRefundsBean(RefundsBean refundsBean) {
		this.refundsBean = refundsBean;
	}

	public String getTransactionToken() {
		return transactionToken;
	}

	public void setTransactionToken(String transactionToken) {
		this.transactionToken = transactionToken;
	}
}
