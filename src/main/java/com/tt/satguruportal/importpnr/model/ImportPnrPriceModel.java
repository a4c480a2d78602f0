/*
 * Plain serializable bean, not a JPA entity, that carries one pricing request; it only stores
 * values, parsing neither JSON string and checking nothing.
 */
package com.tt.satguruportal.importpnr.model;

import java.io.Serializable;

/**
 * Pricing request of an imported PNR: its segments and passengers as JSON, and the passenger
 * counts.
 */
public class ImportPnrPriceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The property is spPNR, cased differently from spPnr in ImportPnrHistoryModal, so code that
	 * copies between the two by property name must map it explicitly.
	 */
	private String spPNR;
	private String widgetJson;
	private String passenger;
	/**
	 * The counts are ints, so a count never set reads 0; nothing here ties them to the passengers
	 * in the JSON.
	 */
	private int noOfAdult;
	private int noOfChild;
	private int noOfInfant;

	public String getSpPNR() {
		return spPNR;
	}

	public void setSpPNR(String spPNR) {
		this.spPNR = spPNR;
	}

	public String getWidgetJson() {
		return widgetJson;
	}

	public void setWidgetJson(String widgetJson) {
		this.widgetJson = widgetJson;
	}

	public String getPassenger() {
		return passenger;
	}

	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}

	public int getNoOfAdult() {
		return noOfAdult;
	}

	public void setNoOfAdult(int noOfAdult) {
		this.noOfAdult = noOfAdult;
	}

	public int getNoOfChild() {
		return noOfChild;
	}

	public void setNoOfChild(int noOfChild) {
		this.noOfChild = noOfChild;
	}

	public int getNoOfInfant() {
		return noOfInfant;
	}

	public void setNoOfInfant(int noOfInfant) {
		this.noOfInfant = noOfInfant;
	}

}
