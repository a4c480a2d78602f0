/*
 * Pairs a hotel booking bean with its agent order so both travel as one object; unlike the guest
 * beans it is neither Serializable nor Jackson-annotated.
 */
package com.tt.satguruportal.hotel.model;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;

public class HotelBookOrderDetails {
	
	private HotelBookingBean hotelBookingBean;
	private AgentOrderModal agentOrderModel;
	
	public HotelBookingBean getHotelBookingBean() {
		return hotelBookingBean;
	}
	public void setHotelBookingBean(HotelBookingBean hotelBookingBean) {
		this.hotelBookingBean = hotelBookingBean;
	}
	public AgentOrderModal getAgentOrderModel() {
		return agentOrderModel;
	}
	public void setAgentOrderModel(AgentOrderModal agentOrderModel) {
		this.agentOrderModel = agentOrderModel;
	}
	@Override
	public String toString() {
		// Uses each member's own toString, and a member that was never set prints as "null".
		return "HotelBookOrderDetails [hotelBookingBean=" + hotelBookingBean + ", agentOrderModel=" + agentOrderModel + "]";
	}		

}
