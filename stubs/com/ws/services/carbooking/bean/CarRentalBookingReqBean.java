// Stand-in for the supplier library's car booking request: only the fields the portal uses.
package com.ws.services.carbooking.bean;

import java.io.Serializable;

import com.ws.services.flight.config.ServiceConfigModel;

public class CarRentalBookingReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyCode;
	private ServiceConfigModel serviceConfigModel;
	private String vehicleId;
	private String pickUpLocId;
	private String dropOffLocId;
	private String pickUpDate;
	private String pickUpTime;
	private String dropOffDate;
	private String dropOffTime;
	private String driverTitle;
	private String driverFirstName;
	private String driverLastName;
	private String driverEmail;
	private int driverAge;
	private String paymentMethodId;

	public String getAgencyCode() {
		return agencyCode;
	}
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	public ServiceConfigModel getServiceConfigModel() {
		return serviceConfigModel;
	}
	public void setServiceConfigModel(ServiceConfigModel serviceConfigModel) {
		this.serviceConfigModel = serviceConfigModel;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public String getPickUpLocId() {
		return pickUpLocId;
	}
	public void setPickUpLocId(String pickUpLocId) {
		this.pickUpLocId = pickUpLocId;
	}
	public String getDropOffLocId() {
		return dropOffLocId;
	}
	public void setDropOffLocId(String dropOffLocId) {
		this.dropOffLocId = dropOffLocId;
	}
	public String getPickUpDate() {
		return pickUpDate;
	}
	public void setPickUpDate(String pickUpDate) {
		this.pickUpDate = pickUpDate;
	}
	public String getPickUpTime() {
		return pickUpTime;
	}
	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}
	public String getDropOffDate() {
		return dropOffDate;
	}
	public void setDropOffDate(String dropOffDate) {
		this.dropOffDate = dropOffDate;
	}
	public String getDropOffTime() {
		return dropOffTime;
	}
	public void setDropOffTime(String dropOffTime) {
		this.dropOffTime = dropOffTime;
	}
	public String getDriverTitle() {
		return driverTitle;
	}
	public void setDriverTitle(String driverTitle) {
		this.driverTitle = driverTitle;
	}
	public String getDriverFirstName() {
		return driverFirstName;
	}
	public void setDriverFirstName(String driverFirstName) {
		this.driverFirstName = driverFirstName;
	}
	public String getDriverLastName() {
		return driverLastName;
	}
	public void setDriverLastName(String driverLastName) {
		this.driverLastName = driverLastName;
	}
	public String getDriverEmail() {
		return driverEmail;
	}
	public void setDriverEmail(String driverEmail) {
		this.driverEmail = driverEmail;
	}
	public int getDriverAge() {
		return driverAge;
	}
	public void setDriverAge(int driverAge) {
		this.driverAge = driverAge;
	}
	public String getPaymentMethodId() {
		return paymentMethodId;
	}
	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

}
