package com.tt.satguruportal.agent.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Credit limit of an agent, as listed by the back office.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentCreditLimit implements Serializable {

	private static final long serialVersionUID = 1L;

}
