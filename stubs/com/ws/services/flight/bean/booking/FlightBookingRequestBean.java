// Stand-in for the supplier library's flight booking request: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import com.ws.client.AgencyProfileInfo;
import com.ws.payment.bean.PaymentRequest;
import com.ws.payment.bsp.bean.BspCommissionModel;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.flight.config.GDSDealCodeModel;
import com.ws.services.flight.config.ServiceConfigModel;
import java.io.Serializable;
import java.util.List;

public class FlightBookingRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCountryId;
	private FlightOption onwardFlightOption;
	private String returnDate;
	private RoundTripFlightOption roundTripFlightOption;
	private String domOrInt;
	private String onwardDate;
	private ServiceConfigModel serviceConfigModel;
	private String indigoSession;
	private String signature;
	private AgencyProfileInfo agencyProfileInfo;
	private String fbBookingReference;
	private String orderId;
	private String serviceProviderPNR;
	private boolean ticketUsingSearchPCC;
	private String ticketingPCCId;
	private String seatRow;
	private String tripType;
	private String cabinClass;
	private String origin;
	private String destination;
	private int noOfAdults;
	private int noOfChilds;
	private int noOfInfants;
	private PaymentRequest paymentRequest;
	private List<GDSDealCodeModel> dealCodes;
	private List<Passenger> passengerList;
	private boolean bookAndHoldFlag;
	private List<BspCommissionModel> bspCommissionModelList;
	private FlightOption returnFlightOption;
	private boolean airMultiAvailability;

	public String getAgencyCountryId() {
		return agencyCountryId;
	}

	public void setAgencyCountryId(String agencyCountryId) {
		this.agencyCountryId = agencyCountryId;
	}

	public FlightOption getOnwardFlightOption() {
		return onwardFlightOption;
	}

	public void setOnwardFlightOption(FlightOption onwardFlightOption) {
		this.onwardFlightOption = onwardFlightOption;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public RoundTripFlightOption getRoundTripFlightOption() {
		return roundTripFlightOption;
	}

	public void setRoundTripFlightOption(RoundTripFlightOption roundTripFlightOption) {
		this.roundTripFlightOption = roundTripFlightOption;
	}

	public String getDomOrInt() {
		return domOrInt;
	}

	public void setDomOrInt(String domOrInt) {
		this.domOrInt = domOrInt;
	}

	public String getOnwardDate() {
		return onwardDate;
	}

	public void setOnwardDate(String onwardDate) {
		this.onwardDate = onwardDate;
	}

	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}

	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}

	public String getIndigoSession() {
		return indigoSession;
	}

	public void setIndigoSession(String indigoSession) {
		this.indigoSession = indigoSession;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public AgencyProfileInfo getAgencyProfileInfo() {
		return agencyProfileInfo;
	}

	public void setAgencyProfileInfo(AgencyProfileInfo agencyProfileInfo) {
		this.agencyProfileInfo = agencyProfileInfo;
	}

	public String getFbBookingReference() {
		return fbBookingReference;
	}

	public void setFbBookingReference(String fbBookingReference) {
		this.fbBookingReference = fbBookingReference;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServiceProviderPNR() {
		return serviceProviderPNR;
	}

	public void setServiceProviderPNR(String serviceProviderPNR) {
		this.serviceProviderPNR = serviceProviderPNR;
	}

	public boolean isTicketUsingSearchPCC() {
		return ticketUsingSearchPCC;
	}

	public void setTicketUsingSearchPCC(boolean ticketUsingSearchPCC) {
		this.ticketUsingSearchPCC = ticketUsingSearchPCC;
	}

	public String getTicketingPCCId() {
		return ticketingPCCId;
	}

	public void setTicketingPCCId(String ticketingPCCId) {
		this.ticketingPCCId = ticketingPCCId;
	}

	public String getSeatRow() {
		return seatRow;
	}

	public void setSeatRow(String seatRow) {
		this.seatRow = seatRow;
	}

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public int getNoOfAdults() {
		return noOfAdults;
	}

	public void setNoOfAdults(int noOfAdults) {
		this.noOfAdults = noOfAdults;
	}

	public int getNoOfChilds() {
		return noOfChilds;
	}

	public void setNoOfChilds(int noOfChilds) {
		this.noOfChilds = noOfChilds;
	}

	public int getNoOfInfants() {
		return noOfInfants;
	}

	public void setNoOfInfants(int noOfInfants) {
		this.noOfInfants = noOfInfants;
	}

	public PaymentRequest getPaymentRequest() {
		return paymentRequest;
	}

	public void setPaymentRequest(PaymentRequest paymentRequest) {
		this.paymentRequest = paymentRequest;
	}

	public List<GDSDealCodeModel> getDealCodes() {
		return dealCodes;
	}

	public void setDealCodes(List<GDSDealCodeModel> dealCodes) {
		this.dealCodes = dealCodes;
	}

	public List<Passenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<Passenger> passengerList) {
		this.passengerList = passengerList;
	}

	public boolean isBookAndHoldFlag() {
		return bookAndHoldFlag;
	}

	public void setBookAndHoldFlag(boolean bookAndHoldFlag) {
		this.bookAndHoldFlag = bookAndHoldFlag;
	}

	public List<BspCommissionModel> getBspCommissionModelList() {
		return bspCommissionModelList;
	}

	public void setBspCommissionModelList(List<BspCommissionModel> bspCommissionModelList) {
		this.bspCommissionModelList = bspCommissionModelList;
	}

	public FlightOption getReturnFlightOption() {
		return returnFlightOption;
	}

	public void setReturnFlightOption(FlightOption returnFlightOption) {
		this.returnFlightOption = returnFlightOption;
	}

	public boolean isAirMultiAvailability() {
		return airMultiAvailability;
	}

	public void setAirMultiAvailability(boolean airMultiAvailability) {
		this.airMultiAvailability = airMultiAvailability;
	}
}
