// Stand-in for the supplier library's pricing request for an imported PNR: only the fields the portal uses.
package com.ws.services.flight.bean.importpnr;

import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImportPNRPricingRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<OptionSegmentBean> optionSegmentBeanList;
	private List<Passenger> passengerList;
	private int noOfAdult;
	private int noOfChild;
	private int noOfInfant;
	private String spPNR;

	public ArrayList<OptionSegmentBean> getOptionSegmentBeanList() {
		return optionSegmentBeanList;
	}

	public void setOptionSegmentBeanList(ArrayList<OptionSegmentBean> optionSegmentBeanList) {
		this.optionSegmentBeanList = optionSegmentBeanList;
	}

	public List<Passenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<Passenger> passengerList) {
		this.passengerList = passengerList;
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

	public String getSpPNR() {
		return spPNR;
	}

	public void setSpPNR(String spPNR) {
		this.spPNR = spPNR;
	}
}
