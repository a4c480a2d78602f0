/*
 * Maps a car booking row of TT_CARS_BOOKING with its reference and order ids, supplier and vehicle
 * details, pick-up and drop-off places and times, currencies and price totals, and two child sets.
 * Saving, merging or removing the booking is cascaded to its driver and extra rows, and both sets
 * load with the booking every time. The child side owns each link, so a child added to a set must
 * also point back at this booking before saving, or its foreign key is written empty.
 */
package com.tt.satguruportal.car.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonManagedReference;

/**
 * Root of a car booking: one row in TT_CARS_BOOKING with its driver details and chosen extras.
 * Both sets are the inverse side and are loaded, saved and removed along with the booking.
 */
@Entity
@Table(name = "TT_CARS_BOOKING")
public class CarBookModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY generation the database assigns ID on insert, so id stays null on a new
	 * booking until the insert has run.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	@Column(name = "BOOKING_REF_NO")
	private String bookingRef;

	@Column(name = "ORDER_ID")
	private String orderId;

	/**
	 * agencyId is text, while loginId is an int that reads 0 when unset.
	 */
	@Column(name = "AGENCY_ID")
	private String agencyId;

	@Column(name = "LOGIN_ID")
	private int loginId;

	/**
	 * Status is an int code, and an unset booking holds 0.
	 */
	@Column(name = "BOOKING_STATUS")
	private int bookingStatus;

	/**
	 * After a save, suppConfNumber keeps its old in-memory value until the entity is reloaded,
	 * since the two fields are separate objects that share one column.
	 */
	@Column(name = "SUPP_CONFIRMATION_NO")
	private String suppConfirmationNo;

	/**
	 * The same column as suppConfirmationNo, under the name that the booking search queries use.
	 * Read-only: suppConfirmationNo alone writes the column.
	 */
	@Column(name = "SUPP_CONFIRMATION_NO", insertable = false, updatable = false)
	private String suppConfNumber;

	/**
	 * Supplier of the booking, which the booking search filters on.
	 */
	@Column(name = "SUPPLIER_ID")
	private String supplierId;

	@Column(name = "VEHICLE_ID")
	private String vehicleId;

	@Column(name = "CAR_NAME")
	private String carName;

	@Column(name = "CAR_IMAGE")
	private String carImage;

	@Column(name = "SEATS")
	private String seats;

	@Column(name = "DOORS")
	private String doors;

	@Column(name = "SMALL_BAG")
	private String smallBag;

	@Column(name = "LARGE_BAG")
	private String largeBag;

	@Column(name = "PICK_UP_LOC_ID")
	private String pickUpLocId;

	@Column(name = "PICK_UP_LOC")
	private String pickUpLoc;

	/**
	 * The day and the clock time are split: the day is a Date and the time a separate string, so
	 * combining them means parsing pickUpTime, where "14:30" gives hour 14 and minute 30.
	 */
	@Column(name = "PICK_UP_DATE")
	private Date pickUpDate;

	/**
	 * Times are text as HH:mm, for example "09:45".
	 */
	@Column(name = "PICK_UP_TIME")
	private String pickUpTime;

	@Column(name = "DROP_OFF_LOC_ID")
	private String dropOffLocId;

	@Column(name = "DROP_OFF_LOC")
	private String dropOffLoc;

	@Column(name = "DROP_OFF_DATE")
	private Date dropOffDate;

	/**
	 * Text in the same form as pickUpTime; nothing here checks it.
	 */
	@Column(name = "DROP_OFF_TIME")
	private String dropOffTime;

	@Column(name = "SUPPLIER_CURRENCY")
	private String supplierCurrency;

	/**
	 * Prices are floats with about seven significant digits: 16777217 becomes 16777216f, and many
	 * decimal amounts such as 0.1 are stored only approximately.
	 */
	@Column(name = "SUPPLIER_PRICE")
	private float supplierPrice;

	@Column(name = "AGENCY_CURRENCY")
	private String agencyCurrency;

	/**
	 * Rate from the supplier currency to the agency currency; null when none was stored.
	 */
	@Column(name = "CURR_CONVERT_RATE")
	private Float currConvertRate;

	@Column(name = "TOTAL_SUPP_BASE_PRICE")
	private float totalSuppBasePrice;

	@Column(name = "TOTAL_FEE_N_TAXES")
	private float totalFeeNTaxes;

	@Column(name = "TOTAL_T_THREE_SATGURU_MARKUP")
	private float totalTThreeSatMarkup;

	/**
	 * totalBookingAmt is a float but totalAmtToPay is a double; copying a float total into the
	 * double keeps the float's rounding, so 0.1f widens to 0.10000000149011612.
	 */
	@Column(name = "TOTAL_BOOKING_AMT")
	private float totalBookingAmt;

	@Column(name = "TOTAL_AMT_TO_PAY")
	private double totalAmtToPay;

	/**
	 * Because of updatable = false, the value set before the first insert is kept, and later
	 * updates leave CREATION_TIME unchanged even if the field changes in memory.
	 */
	@Column(name = "CREATION_TIME", updatable = false)
	private Date creationTime;

	/**
	 * Not maintained automatically here; it changes only when a caller sets it.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	/**
	 * EAGER with CascadeType.ALL: loading a booking also loads its drivers, and persist, merge,
	 * remove, refresh and detach on the booking reach every CarBookPaxModel in the set. mappedBy
	 * names the field carBookModel in CarBookPaxModel as the owner of the join, and removing an
	 * entry from the set alone does not delete its row.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "carBookModel", cascade = CascadeType.ALL)
	private Set<CarBookPaxModel> carBookPaxModel = new HashSet<CarBookPaxModel>();

	/**
	 * Here the owning field in CarBookExtraModel is named carBookExtraModel, the same as this set;
	 * each extra must have that field set to this booking to be linked.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "carBookExtraModel", cascade = CascadeType.ALL)
	private Set<CarBookExtraModel> carBookExtraModel = new HashSet<CarBookExtraModel>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public int getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public String getSuppConfirmationNo() {
		return suppConfirmationNo;
	}

	public void setSuppConfirmationNo(String suppConfirmationNo) {
		this.suppConfirmationNo = suppConfirmationNo;
	}

	public String getSuppConfNumber() {
		return suppConfNumber;
	}

	public void setSuppConfNumber(String suppConfNumber) {
		this.suppConfNumber = suppConfNumber;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getCarImage() {
		return carImage;
	}

	public void setCarImage(String carImage) {
		this.carImage = carImage;
	}

	public String getSeats() {
		return seats;
	}

	public void setSeats(String seats) {
		this.seats = seats;
	}

	public String getDoors() {
		return doors;
	}

	public void setDoors(String doors) {
		this.doors = doors;
	}

	public String getSmallBag() {
		return smallBag;
	}

	public void setSmallBag(String smallBag) {
		this.smallBag = smallBag;
	}

	public String getLargeBag() {
		return largeBag;
	}

	public void setLargeBag(String largeBag) {
		this.largeBag = largeBag;
	}

	public String getPickUpLocId() {
		return pickUpLocId;
	}

	public void setPickUpLocId(String pickUpLocId) {
		this.pickUpLocId = pickUpLocId;
	}

	public String getPickUpLoc() {
		return pickUpLoc;
	}

	public void setPickUpLoc(String pickUpLoc) {
		this.pickUpLoc = pickUpLoc;
	}

	public Date getPickUpDate() {
		return pickUpDate;
	}

	public void setPickUpDate(Date pickUpDate) {
		this.pickUpDate = pickUpDate;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getDropOffLocId() {
		return dropOffLocId;
	}

	public void setDropOffLocId(String dropOffLocId) {
		this.dropOffLocId = dropOffLocId;
	}

	public String getDropOffLoc() {
		return dropOffLoc;
	}

	public void setDropOffLoc(String dropOffLoc) {
		this.dropOffLoc = dropOffLoc;
	}

	public Date getDropOffDate() {
		return dropOffDate;
	}

	public void setDropOffDate(Date dropOffDate) {
		this.dropOffDate = dropOffDate;
	}

	public String getDropOffTime() {
		return dropOffTime;
	}

	public void setDropOffTime(String dropOffTime) {
		this.dropOffTime = dropOffTime;
	}

	public String getSupplierCurrency() {
		return supplierCurrency;
	}

	public void setSupplierCurrency(String supplierCurrency) {
		this.supplierCurrency = supplierCurrency;
	}

	public float getSupplierPrice() {
		return supplierPrice;
	}

	public void setSupplierPrice(float supplierPrice) {
		this.supplierPrice = supplierPrice;
	}

	public String getAgencyCurrency() {
		return agencyCurrency;
	}

	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}

	public Float getCurrConvertRate() {
		return currConvertRate;
	}

	public void setCurrConvertRate(Float currConvertRate) {
		this.currConvertRate = currConvertRate;
	}

	public float getTotalSuppBasePrice() {
		return totalSuppBasePrice;
	}

	public void setTotalSuppBasePrice(float totalSuppBasePrice) {
		this.totalSuppBasePrice = totalSuppBasePrice;
	}

	public float getTotalFeeNTaxes() {
		return totalFeeNTaxes;
	}

	public void setTotalFeeNTaxes(float totalFeeNTaxes) {
		this.totalFeeNTaxes = totalFeeNTaxes;
	}

	public float getTotalTThreeSatMarkup() {
		return totalTThreeSatMarkup;
	}

	public void setTotalTThreeSatMarkup(float totalTThreeSatMarkup) {
		this.totalTThreeSatMarkup = totalTThreeSatMarkup;
	}

	public float getTotalBookingAmt() {
		return totalBookingAmt;
	}

	public void setTotalBookingAmt(float totalBookingAmt) {
		this.totalBookingAmt = totalBookingAmt;
	}

	public double getTotalAmtToPay() {
		return totalAmtToPay;
	}

	public void setTotalAmtToPay(double totalAmtToPay) {
		this.totalAmtToPay = totalAmtToPay;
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

	/**
	 * Marks the forward side of a Jackson parent/child link: the set is written, and a matching
	 * back reference in each child is skipped on output and set to this booking on input, which
	 * prevents endless recursion.
	 */
	@JsonManagedReference
	public Set<CarBookPaxModel> getCarBookPaxModel() {
		return carBookPaxModel;
	}

	/**
	 * Replacing the set swaps the collection reference; with no orphan removal, the rows of
	 * children left out of the new set are not deleted.
	 */
	public void setCarBookPaxModel(Set<CarBookPaxModel> carBookPaxModel) {
		this.carBookPaxModel = carBookPaxModel;
	}

	@JsonManagedReference
	public Set<CarBookExtraModel> getCarBookExtraModel() {
		return carBookExtraModel;
	}

	public void setCarBookExtraModel(Set<CarBookExtraModel> carBookExtraModel) {
		this.carBookExtraModel = carBookExtraModel;
	}
}
