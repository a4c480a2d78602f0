package com.tt.satguruportal.corporate.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A corporate customer of the agency, as listed by the back office.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Corporate implements Serializable {

	private static final long serialVersionUID = 1L;

}
