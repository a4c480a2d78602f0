// Stand-in for the back-office library's frequent flyer number of a traveller (table TT_TS_PAX_FREQUENT_FLYER): only the fields the portal uses.
package com.tt.ts.rest.pax.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TT_TS_PAX_FREQUENT_FLYER")
public class PaxFrequentFlyer implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "FREQ_FLYR")
	private String freqFlyr;

	@Column(name = "FREQUENT_FLYER_NUMBER")
	private String frequentFlyerNumber;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFreqFlyr() {
		return freqFlyr;
	}

	public void setFreqFlyr(String freqFlyr) {
		this.freqFlyr = freqFlyr;
	}

	public String getFrequentFlyerNumber() {
		return frequentFlyerNumber;
	}

	public void setFrequentFlyerNumber(String frequentFlyerNumber) {
		this.frequentFlyerNumber = frequentFlyerNumber;
	}
}
