// Stand-in for the back-office library's country (table TT_COUNTRY): only the fields the portal uses.
package com.tt.ts.geolocations.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_COUNTRY")
public class CountryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "COUNTRY_ID")
	private int countryId;

	@Column(name = "COUNTRY_NAME")
	private String countryName;

	@Column(name = "COUNTRY_CODE")
	private String countryCode;

	@Column(name = "CODE3")
	private String code3;

	@Column(name = "IS_PASSPORT_REQUIRED")
	private Integer isPassportRequired;

	@Column(name = "FACTS_OBJECT_ID")
	private String factsObjectId;

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCode3() {
		return code3;
	}

	public void setCode3(String code3) {
		this.code3 = code3;
	}

	public Integer getIsPassportRequired() {
		return isPassportRequired;
	}

	public void setIsPassportRequired(Integer isPassportRequired) {
		this.isPassportRequired = isPassportRequired;
	}

	public String getFactsObjectId() {
		return factsObjectId;
	}

	public void setFactsObjectId(String factsObjectId) {
		this.factsObjectId = factsObjectId;
	}
}
