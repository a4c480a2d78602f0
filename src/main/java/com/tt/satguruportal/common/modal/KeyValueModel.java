package com.tt.satguruportal.common.modal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One key and its value from TT_TS_KEY_VALUE. The value may hold several entries separated by
 * commas.
 */
@Entity
@Table(name = "TT_TS_KEY_VALUE")
public class KeyValueModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "KEY_STRING")
	private String key;

	@Column(name = "VALUE_STRING")
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
