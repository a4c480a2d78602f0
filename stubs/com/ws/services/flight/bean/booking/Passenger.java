// Stand-in for the supplier library's flight passenger bean: only the fields the portal uses.
package com.ws.services.flight.bean.booking;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Passenger implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private boolean leadPassenger;
	private boolean baggageServiceOpted;
	private boolean mealServiceOpted;
	private boolean seatMapOpted;
	private List<SpecialServiceOption> specialServiceOption;
	private String companyId;
	private String paxId;
	private String title;
	private String firstName;
	private String nationality;
	private String contactNumber;
	private String email;
	private String lastName;
	private String passportNumber;
	private int age;
	private int assignedTo;
	private String dob;
	private String gender;
	private String middleName;
	private String passportDateOfExpiry;
	private Map<String, String> frequentFlyerNumberMap;
	private String ticketNumber;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isLeadPassenger() {
		return leadPassenger;
	}

	public void setLeadPassenger(boolean leadPassenger) {
		this.leadPassenger = leadPassenger;
	}

	public boolean isBaggageServiceOpted() {
		return baggageServiceOpted;
	}

	public void setBaggageServiceOpted(boolean baggageServiceOpted) {
		this.baggageServiceOpted = baggageServiceOpted;
	}

	public boolean isMealServiceOpted() {
		return mealServiceOpted;
	}

	public void setMealServiceOpted(boolean mealServiceOpted) {
		this.mealServiceOpted = mealServiceOpted;
	}

	public boolean isSeatMapOpted() {
		return seatMapOpted;
	}

	public void setSeatMapOpted(boolean seatMapOpted) {
		this.seatMapOpted = seatMapOpted;
	}

	public List<SpecialServiceOption> getSpecialServiceOption() {
		return specialServiceOption;
	}

	public void setSpecialServiceOption(List<SpecialServiceOption> specialServiceOption) {
		this.specialServiceOption = specialServiceOption;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getPaxId() {
		return paxId;
	}

	public void setPaxId(String paxId) {
		this.paxId = paxId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getAssignedTo() {
		return assignedTo;
	}

	public void setAssignedTo(int assignedTo) {
		this.assignedTo = assignedTo;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getPassportDateOfExpiry() {
		return passportDateOfExpiry;
	}

	public void setPassportDateOfExpiry(String passportDateOfExpiry) {
		this.passportDateOfExpiry = passportDateOfExpiry;
	}

	public Map<String, String> getFrequentFlyerNumberMap() {
		return frequentFlyerNumberMap;
	}

	public void setFrequentFlyerNumberMap(Map<String, String> frequentFlyerNumberMap) {
		this.frequentFlyerNumberMap = frequentFlyerNumberMap;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
}
