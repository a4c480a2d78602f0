// Stand-in for the back-office library's supplier credential, i.e. a PCC (table TT_TS_SUPPLIER_CREDENTIAL): only the fields the portal uses.
package com.tt.ts.suppliercredential.modal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;

@Entity
@Table(name = "TT_TS_SUPPLIER_CREDENTIAL")
public class SupplierCredentialModal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CREDENTIAL_ID")
	private int credentialId;

	@Column(name = "SUPPLIER_ID")
	private Integer supplierId;

	@Column(name = "CURRENCY_ID")
	private Integer currencyId;

	@Column(name = "STATUS")
	private Integer status;

	@Formula("(SELECT S.SUPPLIER_NAME FROM TT_TS_SUPPLIER S WHERE S.SUPPLIER_ID = SUPPLIER_ID)")
	private String supplierName;

	public int getCredentialId() {
		return credentialId;
	}

	public void setCredentialId(int credentialId) {
		this.credentialId = credentialId;
	}

	public Integer getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(Integer supplierId) {
		this.supplierId = supplierId;
	}

	public Integer getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Integer currencyId) {
		this.currencyId = currencyId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
}
