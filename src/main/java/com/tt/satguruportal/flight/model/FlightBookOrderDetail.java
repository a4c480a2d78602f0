/*
 * Groups one booking's agent order, flight booking record, insurance booking and list of insured
 * plan mappings in a single holder. Each getter returns the same reference its setter stored, and
 * any field never set stays null.
 */
package com.tt.satguruportal.flight.model;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;

import java.util.List;

public class FlightBookOrderDetail {

	private AgentOrderModal orderDetails;

	private TTFlightBook flightBookingDetails;

	private InsuranceBookEntity insuranceBookEntity;

	/**
	 * The list is kept as the caller's own reference, so later changes to it show through the
	 * getter. It starts null, not empty.
	 */
	private List<InsuredPlanMappingEntity> insuredPlanMappingEntities;

	public AgentOrderModal getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(AgentOrderModal orderDetails) {
		this.orderDetails = orderDetails;
	}

	public TTFlightBook getFlightBookingDetails() {
		return flightBookingDetails;
	}

	public void setFlightBookingDetails(TTFlightBook flightBookingDetails) {
		this.flightBookingDetails = flightBookingDetails;
	}

	public InsuranceBookEntity getInsuranceBookEntity() {
		return insuranceBookEntity;
	}

	public void setInsuranceBookEntity(InsuranceBookEntity insuranceBookEntity) {
		this.insuranceBookEntity = insuranceBookEntity;
	}

	public List<InsuredPlanMappingEntity> getInsuredPlanMappingEntities() {
		return insuredPlanMappingEntities;
	}

	public void setInsuredPlanMappingEntities(List<InsuredPlanMappingEntity> insuredPlanMappingEntities) {
		this.insuredPlanMappingEntities = insuredPlanMappingEntities;
	}

}
