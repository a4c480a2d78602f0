// Stand-in for the supplier library's insurance error message block: only the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponseMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String warning;
	private String warningFull;
	private List<String> error;

	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public String getWarningFull() {
		return warningFull;
	}
	public void setWarningFull(String warningFull) {
		this.warningFull = warningFull;
	}
	public List<String> getError() {
		return error;
	}
	public void setError(List<String> error) {
		this.error = error;
	}

}
