// Stand-in for the back-office library's card surcharge (table TT_TS_PAYMENT_SERVICE_CHARGE): only the fields the portal uses.
package com.tt.ts.paymentservicecharge.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_TS_PAYMENT_SERVICE_CHARGE")
public class PaymentServiceChargeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CHARGE_ID")
	private Integer chargeId;

	@Column(name = "SERVICE_CHARGE_NAME")
	private String serviceChargeName;

	@Column(name = "IS_PERCENT")
	private Integer isPercent;

	@Column(name = "CHARGE_AMT")
	private Double chargeAmt;

	@Column(name = "CHARGE_PERCENT")
	private Double chargePercent;

	@Column(name = "CARD_ID")
	private Integer cardId;

	@Column(name = "CARD_TYPE")
	private String cardType;

	@Column(name = "PG_ID")
	private Integer pgId;

	@Column(name = "APPROVAL_STATUS")
	private Integer approvalStatus;

	public PaymentServiceChargeModel() {
	}

	public PaymentServiceChargeModel(String serviceChargeName, Integer isPercent, Double chargeAmt, Double chargePercent) {
		this.serviceChargeName = serviceChargeName;
		this.isPercent = isPercent;
		this.chargeAmt = chargeAmt;
		this.chargePercent = chargePercent;
	}

	public Integer getChargeId() {
		return chargeId;
	}

	public void setChargeId(Integer chargeId) {
		this.chargeId = chargeId;
	}

	public String getServiceChargeName() {
		return serviceChargeName;
	}

	public void setServiceChargeName(String serviceChargeName) {
		this.serviceChargeName = serviceChargeName;
	}

	public Integer getIsPercent() {
		return isPercent;
	}

	public void setIsPercent(Integer isPercent) {
		this.isPercent = isPercent;
	}

	public Double getChargeAmt() {
		return chargeAmt;
	}

	public void setChargeAmt(Double chargeAmt) {
		this.chargeAmt = chargeAmt;
	}

	public Double getChargePercent() {
		return chargePercent;
	}

	public void setChargePercent(Double chargePercent) {
		this.chargePercent = chargePercent;
	}

	public Integer getCardId() {
		return cardId;
	}

	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public Integer getPgId() {
		return pgId;
	}

	public void setPgId(Integer pgId) {
		this.pgId = pgId;
	}

	public Integer getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(Integer approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
}
