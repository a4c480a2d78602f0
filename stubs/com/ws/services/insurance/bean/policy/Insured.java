// Stand-in for the supplier library's insured person bean: the portal's own insured person bean plus the fields the portal uses.
package com.ws.services.insurance.bean.policy;

import com.tt.satguruportal.insurance.model.InsuredBean;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Insured extends InsuredBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private int age;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}

}
