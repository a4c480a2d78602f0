/*
 * Maps one booked activity to a row of TT_ACTIVITIES_BOOK. The row holds passenger contact
 * details, travel dates, supplier, agency and branch identifiers, currencies, price totals, the
 * portal and supplier status values, and the cancellation terms. The class has plain getters and
 * setters and no logic of its own. Two one-to-many sets hang off it, holding modality detail rows
 * and passenger rows. The child side owns each link, so a caller must both add a child to the set
 * and point the child back at this object, and cascade ALL carries persist, merge and remove from
 * here down to the children.
 */
package com.tt.satguruportal.activities.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Implements Serializable so a booking can be written as a Java object together with its child
 * sets; ActivityBookModalityDetailsModel is Serializable as well.
 */
@Entity
@Table(name = "TT_ACTIVITIES_BOOK")
public class ActivitiesBookModel implements Serializable {

	/**
	 * Pins the serialization stream version, so recompiling the class does not by itself make
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an unsaved instance reads 0. AUTO leaves the choice of key generation to
	 * the persistence provider, which fills the field in when the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID")
	private int id;

	/**
	 * The booking reference stored on the parent row. Each modality child carries its own
	 * bookingRef as the second half of its key, which is held separately from this column.
	 */
	@Column(name = "BOOKING_REF_NO")
	private String bookingReference;

	@Column(name = "ORDER_ID ")
	private String orderId;

	@Column(name = "ACTIVITY_ID")
	private String activityId;

	@Column(name = "SUPPLIER_ID")
	private String supplierId;

	@Column(name = "USER_ID")
	private String userId;
	
	@Column(name="CREATION_TIME ")
	private Date creationTime;
	
	@Column(name="LAST_MOD_TIME ")
	private Date lastModTime;
	
	@Column(name="CURRENCY_CODE ")
	private String currencyCode;
	
	@Column(name="ACTIVITY_ADDRESS ")
	private String activityAddress;

	@Column(name = "LEAD_PASSENGER_NAME")
	private String leadPaxName;

	@Column(name="PAX_ADDRESS")
	private String paxAddress;

	@Column(name="PAX_CITY ")
	private String paxCity;

	@Column(name = "PAX_STATE ")
	private String paxState;

	@Column(name="PAX_COUNTRY")
	private String paxCountry;

	@Column(name="PAX_ZIPCODE")
	private String paxZipCode;

	@Column(name="PAX_EMAIL")
	private String paxEmail;

	@Column(name="PAX_MOBILE")
	private String paxMobile;

	@Column(name="PAX_PHONE")
	private String paxPhone;
	
	/**
	 * Nothing here checks that returnDate falls on or after travelDate, or that totalNights
	 * matches the gap between the two dates; callers must keep these consistent.
	 */
	@Column(name="TRAVEL_DATE")
	private Date travelDate;
	
	@Column(name="RETURN_DATE")
	private Date returnDate;
	
	/**
	 * The price fields from here on are primitive floats. An unset one reads 0 rather than null.
	 * Float holds only about seven significant digits, so a total of 1234567.89 is stored as
	 * 1234567.875 and prints as 1234567.9.
	 */
	@Column(name="TOTAL_SUPPLIER_BASE_PRICE")
	private float totalSuppBasePrice;
	
	@Column(name="TOTAL_T_THREE_PRICE")
	private float totalTThreePrice;
	
	@Column(name="TOTAL_T_THREE_SATGURU_MARKUP")
	private float totalTThreeSatMarkup;
	
	@Column(name="TOTAL_T_THREE_AGENT_ONFLY_MARKUP")
	private float totalTThreeAgentOntheflyMarkup;
	
	@Column(name="TOTAL_T_THREE_AGENCY_MARKUP")
	private float totalTThreeAgencyMarkup;
	
	@Column(name="TOTAL_T_THREE_SERVICE_CHARGE")
	private float totalTThreeServiceCharge;
	
	@Column(name="TOTAL_T_THREE_DISCOUNT")
	private float totalTThreeDisc;
		
	@Column(name="TOTAL_AMTOUNT_TO_PAY")
	private float totalAmtToPay;
	
	@Column(name="TOTAL_BOOKING_AMOUNT")
	private float totalBookingAmt;
		
	@Column(name="AGENT_COMMISSION ")
	private float agentCommision;

	@Column(name = "SUPPLIER_CONFIRMATION_NO")
	private String suppConfNumber;

	@Column(name = "SUPP_BOOKING_STATUS")
	private String suppBookingStatus;
	
	/**
	 * The portal status is kept as an int, while the supplier's status is kept as the String
	 * above. This class gives neither value any meaning, and an unset bookingStatus reads 0.
	 */
	@Column(name = "BOOKING_STATUS")
	private int bookingStatus;
		
	@Column(name ="COUNTRY_CODE")
	private String countryCode;
	
	@Column(name ="CITY_CODE")
	private String cityCode;
	
	@Column(name ="NO_OF_NIGHTS ")
	private int totalNights;
		
	/**
	 * A primitive count that reads 0 when unset; nothing here ties it to the size of the passenger
	 * set.
	 */
	@Column(name ="TOTAL_PAXES")
	private int totalPaxes;
	
	@Column(name ="AGENCY_ID")
	private String agencyId;
	
	@Column(name ="BRANCH_ID ")
	private String branchId;
	
	@Column(name ="SUPPLIER_CURRENCY")
	private String supplierCurrency;
	
	@Column(name ="AGENCY_CURRENCY ")
	private String agencyCurrency;

	/**
	 * Unlike the prices, this is a boxed Double, so it stays null until set. Unboxing it into
	 * arithmetic while it is null throws NullPointerException.
	 */
	@Column(name="CURRENCY_CONVERT_RATE")
	private Double currConvertRate;
	
	@Column(name="ACTIVITY_IMPORTANT_INFO")
	private String importantInfo;
	
	@Column(name="LAST_CANCELLATION_DATE")
	private Date lastCancelDate;
	
	/**
	 * Stored as supplied, alongside the code and last date above; it reads 0 when no charge has
	 * been set.
	 */
	@Column(name="CANCELLATION_CHARGES")
	private float cancellationCharges;
	
	@Column(name="CANCELLATION_CODE")
	private String cancellationCode;
	
	/**
	 * Inverse side of the link. ActivityBookModalityDetailsModel.activityBookModalityModel writes
	 * the ID column, so adding a child here does not set it; the child must also point back at
	 * this object. The children compare by their key (parent and booking reference), so this set
	 * holds one child per key.
	 */
	@OneToMany(mappedBy="activityBookModalityModel",cascade=CascadeType.ALL)
	private Set<ActivityBookModalityDetailsModel> activityBookModalityDetailsModel = new HashSet<>();
	
	/**
	 * Also an inverse side. The field named activityBookPaxModel on each passenger owns the join,
	 * so every passenger must point back at this object before saving. Because cascade ALL
	 * includes remove, deleting a booking through the provider deletes its passengers as well.
	 */
	@OneToMany(mappedBy="activityBookPaxModel",cascade=CascadeType.ALL)
	private Set<ActivityBookPaxModel> activityBookPaxModel = new HashSet<>();
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBookingReference() {
		return bookingReference;
	}

	public void setBookingReference(String bookingReference) {
		this.bookingReference = bookingReference;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getLeadPaxName() {
		return leadPaxName;
	}

	public void setLeadPaxName(String leadPaxName) {
		this.leadPaxName = leadPaxName;
	}

	public String getPaxAddress() {
		return paxAddress;
	}

	public void setPaxAddress(String paxAddress) {
		this.paxAddress = paxAddress;
	}

	public String getPaxCity() {
		return paxCity;
	}

	public void setPaxCity(String paxCity) {
		this.paxCity = paxCity;
	}

	public String getPaxState() {
		return paxState;
	}

	public void setPaxState(String paxState) {
		this.paxState = paxState;
	}

	public String getPaxCountry() {
		return paxCountry;
	}

	public void setPaxCountry(String paxCountry) {
		this.paxCountry = paxCountry;
	}

	public String getPaxZipCode() {
		return paxZipCode;
	}

	public void setPaxZipCode(String paxZipCode) {
		this.paxZipCode = paxZipCode;
	}

	public String getPaxEmail() {
		return paxEmail;
	}

	public void setPaxEmail(String paxEmail) {
		this.paxEmail = paxEmail;
	}

	public String getPaxMobile() {
		return paxMobile;
	}

	public void setPaxMobile(String paxMobile) {
		this.paxMobile = paxMobile;
	}

	public String getPaxPhone() {
		return paxPhone;
	}

	public void setPaxPhone(String paxPhone) {
		this.paxPhone = paxPhone;
	}

	public float getAgentCommision() {
		return agentCommision;
	}

	public void setAgentCommision(float agentCommision) {
		this.agentCommision = agentCommision;
	}

	public String getSuppConfNumber() {
		return suppConfNumber;
	}

	public void setSuppConfNumber(String suppConfNumber) {
		this.suppConfNumber = suppConfNumber;
	}

	public int getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public int getTotalNights() {
		return totalNights;
	}

	public void setTotalNights(int totalNights) {
		this.totalNights = totalNights;
	}

	public Date getLastCancelDate() {
		return lastCancelDate;
	}

	public void setLastCancelDate(Date lastCancelDate) {
		this.lastCancelDate = lastCancelDate;
	}

	public float getCancellationCharges() {
		return cancellationCharges;
	}

	public void setCancellationCharges(float cancellationCharges) {
		this.cancellationCharges = cancellationCharges;
	}

	public String getCancellationCode() {
		return cancellationCode;
	}

	public void setCancellationCode(String cancellationCode) {
		this.cancellationCode = cancellationCode;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public void setActivityAddress(String activityAddress) {
		this.activityAddress = activityAddress;
	}

	public Date getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(Date travelDate) {
		this.travelDate = travelDate;
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getTotalPaxes() {
		return totalPaxes;
	}

	public void setTotalPaxes(int totalPaxes) {
		this.totalPaxes = totalPaxes;
	}

	public String getImportantInfo() {
		return importantInfo;
	}

	public void setImportantInfo(String importantInfo) {
		this.importantInfo = importantInfo;
	}

	/**
	 * Returns the live set, not a copy. Anything added to it is cascaded on the next persist or
	 * merge, provided the child also points back here.
	 */
	public Set<ActivityBookModalityDetailsModel> getActivityBookModalityDetailsModel() {
		return activityBookModalityDetailsModel;
	}

	/**
	 * Replaces the set reference outright. Passing null makes the getter return null and makes
	 * toString print null for this set.
	 */
	public void setActivityBookModalityDetailsModel(Set<ActivityBookModalityDetailsModel> activityBookModalityDetailsModel) {
		this.activityBookModalityDetailsModel = activityBookModalityDetailsModel;
	}

	/**
	 * Returns the live passenger set, so changes made through it take part in the cascade
	 * described at the field.
	 */
	public Set<ActivityBookPaxModel> getActivityBookPaxModel() {
		return activityBookPaxModel;
	}

	/**
	 * Swaps in the given set as it stands; any passengers in the previous set stop being reached
	 * through this object.
	 */
	public void setActivityBookPaxModel(Set<ActivityBookPaxModel> activityBookPaxModel) {
		this.activityBookPaxModel = activityBookPaxModel;
	}
	
	public float getTotalSuppBasePrice() {
		return totalSuppBasePrice;
	}

	public void setTotalSuppBasePrice(float totalSuppBasePrice) {
		this.totalSuppBasePrice = totalSuppBasePrice;
	}

	public float getTotalTThreePrice() {
		return totalTThreePrice;
	}

	public void setTotalTThreePrice(float totalTThreePrice) {
		this.totalTThreePrice = totalTThreePrice;
	}

	public float getTotalTThreeSatMarkup() {
		return totalTThreeSatMarkup;
	}

	public void setTotalTThreeSatMarkup(float totalTThreeSatMarkup) {
		this.totalTThreeSatMarkup = totalTThreeSatMarkup;
	}

	public float getTotalTThreeAgentOntheflyMarkup() {
		return totalTThreeAgentOntheflyMarkup;
	}

	public void setTotalTThreeAgentOntheflyMarkup(float totalTThreeAgentOntheflyMarkup) {
		this.totalTThreeAgentOntheflyMarkup = totalTThreeAgentOntheflyMarkup;
	}

	public float getTotalTThreeAgencyMarkup() {
		return totalTThreeAgencyMarkup;
	}

	public void setTotalTThreeAgencyMarkup(float totalTThreeAgencyMarkup) {
		this.totalTThreeAgencyMarkup = totalTThreeAgencyMarkup;
	}

	public float getTotalTThreeServiceCharge() {
		return totalTThreeServiceCharge;
	}

	public void setTotalTThreeServiceCharge(float totalTThreeServiceCharge) {
		this.totalTThreeServiceCharge = totalTThreeServiceCharge;
	}

	public float getTotalTThreeDisc() {
		return totalTThreeDisc;
	}

	public void setTotalTThreeDisc(float totalTThreeDisc) {
		this.totalTThreeDisc = totalTThreeDisc;
	}

	public float getTotalAmtToPay() {
		return totalAmtToPay;
	}

	public void setTotalAmtToPay(float totalAmtToPay) {
		this.totalAmtToPay = totalAmtToPay;
	}

	public float getTotalBookingAmt() {
		return totalBookingAmt;
	}

	public void setTotalBookingAmt(float totalBookingAmt) {
		this.totalBookingAmt = totalBookingAmt;
	}

	public String getSuppBookingStatus() {
		return suppBookingStatus;
	}

	public void setSuppBookingStatus(String suppBookingStatus) {
		this.suppBookingStatus = suppBookingStatus;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public String getAgencyCurrency() {
		return agencyCurrency;
	}

	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}

	/**
	 * May return null when no rate has been set; see the field.
	 */
	public Double getCurrConvertRate() {
		return currConvertRate;
	}

	public void setCurrConvertRate(Double currConvertRate) {
		this.currConvertRate = currConvertRate;
	}

	/**
	 * Concatenates every column field and then both child sets. Dates print through Date.toString,
	 * in the JVM's default time zone.
	 */
	@Override
	public String toString() {
		// Printing the sets calls toString on each child. ActivityBookModalityDetailsModel keeps
		// Object's default toString, so its entries appear as a class name and a hash.
		return "ActivitiesBookModel [id=" + id + ", bookingReference=" + bookingReference + ", orderId=" + orderId
				+ ", activityId=" + activityId + ", supplierId=" + supplierId + ", userId=" + userId
				+ ", creationTime=" + creationTime + ", lastModTime=" + lastModTime + ", currencyCode=" + currencyCode
				+ ", activityAddress=" + activityAddress + ", leadPaxName=" + leadPaxName + ", paxAddress=" + paxAddress
				+ ", paxCity=" + paxCity + ", paxState=" + paxState + ", paxCountry=" + paxCountry + ", paxZipCode="
				+ paxZipCode + ", paxEmail=" + paxEmail + ", paxMobile=" + paxMobile + ", paxPhone=" + paxPhone
				+ ", travelDate=" + travelDate + ", returnDate=" + returnDate + ", totalSuppBasePrice="
				+ totalSuppBasePrice + ", totalTThreePrice=" + totalTThreePrice + ", totalTThreeSatMarkup="
				+ totalTThreeSatMarkup + ", totalTThreeAgentOntheflyMarkup=" + totalTThreeAgentOntheflyMarkup
				+ ", totalTThreeAgencyMarkup=" + totalTThreeAgencyMarkup + ", totalTThreeServiceCharge="
				+ totalTThreeServiceCharge + ", totalTThreeDisc=" + totalTThreeDisc + ", totalAmtToPay=" + totalAmtToPay
				+ ", totalBookingAmt=" + totalBookingAmt + ", agentCommision=" + agentCommision + ", suppConfNumber="
				+ suppConfNumber + ", suppBookingStatus=" + suppBookingStatus + ", bookingStatus=" + bookingStatus
				+ ", countryCode=" + countryCode + ", cityCode=" + cityCode + ", totalNights=" + totalNights
				+ ", totalPaxes=" + totalPaxes + ", agencyId=" + agencyId + ", branchId=" + branchId
				+ ", supplierCurrency=" + supplierCurrency + ", agencyCurrency=" + agencyCurrency + ", currConvertRate="
				+ currConvertRate + ", importantInfo=" + importantInfo + ", lastCancelDate=" + lastCancelDate
				+ ", cancellationCharges=" + cancellationCharges + ", cancellationCode=" + cancellationCode
				+ ", activityBookModalityDetailsModel=" + activityBookModalityDetailsModel + ", activityBookPaxModel="
				+ activityBookPaxModel + "]";
	}
	
}
