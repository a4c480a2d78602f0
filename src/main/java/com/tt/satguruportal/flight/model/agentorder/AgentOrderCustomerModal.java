/*
 * Maps one customer row of an agent order with JPA to TT_TS_AGENT_ORDER_CUSTOMER. The row is
 * identified by two @Id members together: the many-to-one link to AgentOrderModal through column
 * ID, and customerSeq. The parent link is fetched lazily and its getter carries
 * @JsonBackReference, so Jackson leaves the parent out when writing a customer to JSON. The
 * remaining members are plain column mappings with getters and setters and no checks.
 */
package com.tt.satguruportal.flight.model.agentorder;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * The customer of an agent order, keyed by the order and customerSeq. The title is stored as a
 * code (0 Mr to 5 Infant); customerType is 1 for a corporate customer and 0 otherwise.
 */
@Entity
@Table(name = "TT_TS_AGENT_ORDER_CUSTOMER")
public class AgentOrderCustomerModal implements Serializable {

	/**
	 * Fixed so that adding a column mapping does not by itself make earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * JPA needs a no-argument constructor to create instances when loading rows.
	 */
	public AgentOrderCustomerModal() {

	}

	/**
	 * Part of the key and the foreign key to the order; lazy fetching means reading the order from
	 * a loaded customer goes through a proxy that needs an open persistence context.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private AgentOrderModal agentModal;

	/**
	 * Together with the order it identifies the row, so two customers of one order with the same
	 * sequence collide on save.
	 */
	@Id
	@Column(name = "CUSTOMER_SEQ")
	private int customerSeq;

	@Column(name = "CUSTOMER_TYPE")
	private int customerType;

	/**
	 * Stored as text, like travellerId and corporateId here; TTFlightPassengerDetail keeps
	 * traveller and corporate ids as ints.
	 */
	@Column(name = "CUSTOMER_REF_ID")
	private String customerRefId;

	@Column(name = "TRAVELLER_ID")
	private String travellerId;

	@Column(name = "CORPORATE_ID")
	private String corporateId;

	/**
	 * Free text and independent of corporateId; nothing here checks that they belong together.
	 */
	@Column(name = "COMPANY_NAME")
	private String companyName;

	@Column(name = "TITLE")
	private int title;

	@Column(name = "FIRST_NAME")
	private String firstName;

	@Column(name = "LAST_NAME")
	private String lastName;

	@Column(name = "ADDRESS")
	private String address;

	@Column(name = "CITY")
	private String city;

	/**
	 * Country id as text.
	 */
	@Column(name = "COUNTRY")
	private String country;

	@Column(name = "MOBILE_NO")
	private String mobileNo;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "IDENTITY_NO")
	private String identityNo;

	/**
	 * Jackson skips this property when serializing, which keeps the customer's JSON from nesting
	 * the whole order.
	 */
	@JsonBackReference
	public AgentOrderModal getAgentModal() {
		return agentModal;
	}

	public void setAgentModal(AgentOrderModal agentModal) {
		this.agentModal = agentModal;
	}

	public int getCustomerSeq() {
		return customerSeq;
	}

	public void setCustomerSeq(int customerSeq) {
		this.customerSeq = customerSeq;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public String getCustomerRefId() {
		return customerRefId;
	}

	public void setCustomerRefId(String customerRefId) {
		this.customerRefId = customerRefId;
	}

	public String getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(String travellerId) {
		this.travellerId = travellerId;
	}

	public String getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	/**
	 * Equality and hash are object identity, as on the other order detail rows.
	 */
	@Override
	public int hashCode() {
		// Because equality is identity, two instances loaded for the same row in different
		// persistence contexts compare unequal, and a set will hold both.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
