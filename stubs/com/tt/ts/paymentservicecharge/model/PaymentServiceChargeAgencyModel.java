// Stand-in for the back-office library's card surcharge assigned to an agency (table TT_TS_PAYMENT_SERVICE_CHARGE_AGENCY): only the fields the portal uses.
package com.tt.ts.paymentservicecharge.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TT_TS_PAYMENT_SERVICE_CHARGE_AGENCY")
public class PaymentServiceChargeAgencyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CHARGE_ID")
	private PaymentServiceChargeModel paySerChrgModel;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PaymentServiceChargeModel getPaySerChrgModel() {
		return paySerChrgModel;
	}

	public void setPaySerChrgModel(PaymentServiceChargeModel paySerChrgModel) {
		this.paySerChrgModel = paySerChrgModel;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}
}
