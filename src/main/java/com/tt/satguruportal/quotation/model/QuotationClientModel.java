/*
 * JPA entity for a quotation's client in TT_TS_QUOTATION_CLIENT, tied to its quotation through the
 * QUOTATION_ID join column and otherwise holding name, email, company and customer-type values as
 * plain columns. The quotation link is lazy and kept out of JSON, so the client's own columns are
 * what callers read and write over the wire.
 */
package com.tt.satguruportal.quotation.model;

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

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The client a quotation is made for.
 */
@Entity
@Table(name = "TT_TS_QUOTATION_CLIENT")
public class QuotationClientModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	/**
	 * Owning side of the link, so the QUOTATION_ID value saved with this row comes from the
	 * referenced quotation's id. LAZY means the quotation is fetched only on first access, which
	 * needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QUOTATION_ID")
	private QuotationModel quotationModel;

	/**
	 * Held as a String here, while QuotationPassengerModel keeps its traveller id as an Integer,
	 * so values moved between the two need converting.
	 */
	@Column(name = "TRAVELLER_ID")
	private String travellerId;

	@Column(name = "TITLE")
	private String title;

	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "LAST_NAME")
	private String lastName;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "COMPANY_NAME")
	private String companyName;

	@Column(name = "CORPORATE_ID")
	private String corporateId;

	/**
	 * Primitive int, so an unset customer type is saved as 0.
	 */
	@Column(name = "CUSTOMER_TYPE")
	private int customerType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@JsonIgnore
	public QuotationModel getQuotationModel() {
		return quotationModel;
	}

	public void setQuotationModel(QuotationModel quotationModel) {
		this.quotationModel = quotationModel;
	}

	public String getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(String travellerId) {
		this.travellerId = travellerId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

}
