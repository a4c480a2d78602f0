// Stand-in for the back-office library's airline setting of an organization (table TT_ORG_AIRLINE_SETTING): the card the airline charges directly (UCCF) and the charge for it.
package com.tt.ts.organization.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_ORG_AIRLINE_SETTING")
public class OrganizationAirlineSettingModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "ORGANIZATION_ID")
	private String organizationId;

	@Column(name = "AIRLINE_CODE")
	private String airlineCode;

	/** 1 when the airline charges the card below directly. */
	@Column(name = "UCCF_ENABLED")
	private Integer uccfEnabled;

	/** 1: the charge is a percentage of the fare; 0: a fixed amount per booking. */
	@Column(name = "UCCF_TXN_ON")
	private Integer uccfTxnOn;

	@Column(name = "UCCF_TXN_CHARGE")
	private Double uccfTxnCharge;

	@Column(name = "NAME_ON_CARD")
	private String nameOnCard;

	@Column(name = "CARD_NUMBER")
	private String cardNumber;

	@Column(name = "EXP_MONTH")
	private String expMonth;

	@Column(name = "EXP_YEAR")
	private String expYear;

	@Column(name = "CVV_NO")
	private String cvvNo;

	@Column(name = "STATUS")
	private Integer status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public Integer getUccfEnabled() {
		return uccfEnabled;
	}

	public void setUccfEnabled(Integer uccfEnabled) {
		this.uccfEnabled = uccfEnabled;
	}

	public Integer getUccfTxnOn() {
		return uccfTxnOn;
	}

	public void setUccfTxnOn(Integer uccfTxnOn) {
		this.uccfTxnOn = uccfTxnOn;
	}

	public Double getUccfTxnCharge() {
		return uccfTxnCharge;
	}

	public void setUccfTxnCharge(Double uccfTxnCharge) {
		this.uccfTxnCharge = uccfTxnCharge;
	}

	public String getNameOnCard() {
		return nameOnCard;
	}

	public void setNameOnCard(String nameOnCard) {
		this.nameOnCard = nameOnCard;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getExpMonth() {
		return expMonth;
	}

	public void setExpMonth(String expMonth) {
		this.expMonth = expMonth;
	}

	public String getExpYear() {
		return expYear;
	}

	public void setExpYear(String expYear) {
		this.expYear = expYear;
	}

	public String getCvvNo() {
		return cvvNo;
	}

	public void setCvvNo(String cvvNo) {
		this.cvvNo = cvvNo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
