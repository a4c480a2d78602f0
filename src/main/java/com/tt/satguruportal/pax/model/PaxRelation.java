/*
 * A plain bean that holds a relation string and a paxType, together with a Pax object, a separate
 * paxId and a coPaxId. All ids are boxed Integers, so any of them may be null. Setting pax does
 * not change paxId, and setting paxId does not change pax, so callers that need both must set
 * both.
 */
package com.tt.satguruportal.pax.model;

public class PaxRelation {
	private Integer id;
	private Pax pax;
	private Integer paxId;
	private String relation;
	private Integer paxType;
	private Integer coPaxId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Pax getPax() {
		return pax;
	}

	public void setPax(Pax pax) {
		this.pax = pax;
	}

	public Integer getPaxId() {
		return paxId;
	}

	public void setPaxId(Integer paxId) {
		this.paxId = paxId;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public Integer getPaxType() {
		return paxType;
	}

	public void setPaxType(Integer paxType) {
		this.paxType = paxType;
	}

	public Integer getCoPaxId() {
		return coPaxId;
	}

	public void setCoPaxId(Integer coPaxId) {
		this.coPaxId = coPaxId;
	}

}
