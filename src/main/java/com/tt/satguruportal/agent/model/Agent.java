package com.tt.satguruportal.agent.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An agent of the agency, as listed by the back office.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agent implements Serializable {

	private static final long serialVersionUID = 1L;

}
