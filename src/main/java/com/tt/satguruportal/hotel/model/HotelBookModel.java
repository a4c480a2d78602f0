/*
 * Maps one hotel booking to TT_HOTELS_BOOK: identifiers, supplier and hotel details, stay dates
 * and counts, lead guest contact, currency rates and price totals. It also holds three child
 * collections, for rooms, guests and amenities. The database assigns the booking id on insert, and
 * each child row stores that id in its own column and owns the link, so a caller must point each
 * child at this booking before saving. Saving or deleting the booking cascades to the children
 * held in the sets, and all three sets load together with the booking. Jackson writes the sets and
 * skips the children's back links.
 */
package com.tt.satguruportal.hotel.model;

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

import org.codehaus.jackson.annotate.JsonManagedReference;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * One hotel booking with its rooms, guests and amenities. The child sets are the inverse sides of
 * the links their rows hold.
 */
@Entity
@Table(name = "TT_HOTELS_BOOK")
public class HotelBookModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates this key on insert through an identity column. As a primitive int it
	 * reads 0 on a new booking until saved, and the guest and amenity rows take this value into
	 * their own ID column as part of their key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private int bookingId;

	/**
	 * Several reference fields sit side by side as separate columns: the order id, the booking
	 * reference, the supplier and hotel confirmation numbers and SAT_BOOKING_REF_NO. Nothing here
	 * links them to one another or checks them.
	 */
	@Column(name = "ORDER_ID")
	private String orderId;

	@Column(name = "BOOKING_REF_NO")
	private String bookingRef;

	@Column(name = "AGENCY_ID")
	private String agencyId;

	@Column(name = "BRANCH_ID")
	private String branchId;

	/**
	 * The field name differs from its column: loginId is stored in USER_ID. As a primitive it
	 * reads 0 until set.
	 */
	@Column(name = "USER_ID")
	private int loginId;

	@Column(name = "SUPPLIER_ID")
	private String supplierId;

	/**
	 * This is a wrapper type, unlike the int columns around it, so a missing value stays null
	 * rather than becoming 0.
	 */
	@Column(name = "SEARCH_PCC_ID")
	private Integer searchPccID;

	/**
	 * The booking status is a bare int, and this class gives no meaning to its values. The
	 * supplier's status next to it is kept as text.
	 */
	@Column(name = "BOOKING_STATUS")
	private int bookingStatus;

	@Column(name = "SUPP_BOOKING_STATUS")
	private String suppBookingStatus;

	@Column(name = "SUPP_CONFIRMATION_NO")
	private String suppConfNumber;

	@Column(name = "HOTEL_CONFIRMATION_NO")
	private String hotelConfirmationNo;

	@Column(name = "SAT_BOOKING_REF_NO")
	private String satBookingRefNo;

	/**
	 * Declared as a text column, so long policy wording is not held to the default string column
	 * length when the schema is generated.
	 */
	@Column(name = "HOTEL_CANCEL_POLICY", columnDefinition = "text")
	private String hotelCancelPolicy;

	/**
	 * Underscore names such as additional_info and session_Id carry into the accessor names and
	 * the JSON property names derived from them, so code using those names must keep them as they
	 * are.
	 */
	@Column(name = "ADDITIONAL_INFO")
	private String additional_info;

	/**
	 * Flag-like values such as this one and REFUNDABLE are held as strings, and so is the extra
	 * bed count. Nothing in this class checks their content.
	 */
	@Column(name = "IS_OCCUPANCY_CHANGED")
	private String isOccupancyChanged;

	@Column(name = "NO_OF_EXTRA_BEDS")
	private String noOfExtraBeds;

	@Column(name = "CLARIFI_ID")
	private String clarifiId;

	@Column(name = "SESSION_ID")
	private String session_Id;

	@Column(name = "FILTERED_CACHE")
	private String filteredCache;

	/**
	 * Hotel name, address, contacts, image and rating are held as columns of the booking itself,
	 * not as a link to another entity.
	 */
	@Column(name = "SUPPLIER_HOTEL_ID")
	private String supplierHotelId;

	@Column(name = "HOTEL_NAME")
	private String hotelName;

	@Column(name = "HOTEL_ADDRESS")
	private String hotelAddress;

	@Column(name = "HOTEL_CITY_CODE")
	private String hotelCityCode;

	@Column(name = "HOTEL_COUNTRY_CODE")
	private String hotelCountryCode;

	@Column(name = "HOTEL_PHONE_NUMBER")
	private String hotelPhoneNumber;

	@Column(name = "HOTEL_FAX_NUMBER")
	private String hotelFaxNumber;

	@Column(name = "HOTEL_WEBSITE_URL")
	private String hotelWebSiteUrl;

	@Column(name = "HOTEL_IMAGE")
	private String hotelImage;

	@Column(name = "HOTEL_STAR_RATING")
	private String hotelStarRating;

	@Column(name = "HOTEL_INCLUSIONS")
	private String hotelInclusions;

	@Column(name = "HOTEL_CHECK_IN_TIME")
	private String hotelCheckInTime;

	@Column(name = "HOTEL_CHECK_OUT_TIME")
	private String hotelCheckOutTime;

	/**
	 * Latitude and longitude share one text column, with no format enforced here.
	 */
	@Column(name = "LAT_LONG")
	private String latLong;

	@Column(name = "REFUNDABLE")
	private String refundable;

	/**
	 * The check-in and check-out dates are stored apart from totalNights, which this class never
	 * computes from them.
	 */
	@Column(name = "CHECK_IN_DATE")
	private Date checkInDate;

	@Column(name = "CHECK_OUT_DATE")
	private Date checkOutDate;

	/**
	 * The night, room and guest totals are primitive ints, so they read 0 until set. Nothing here
	 * keeps them in step with the sizes of the child sets.
	 */
	@Column(name = "TOTAL_NIGHTS")
	private int totalNights;

	@Column(name = "TOTAL_ROOMS")
	private int totalRooms;

	@Column(name = "TOTAL_GUEST")
	private int totalGuests;

	/**
	 * The lead guest's contact details are plain columns on the booking, separate from the guest
	 * rows in hotelBookPaxModel, so changing one does not update the other.
	 */
	@Column(name = "LEAD_PASSENGER_NAME")
	private String leadPaxName;

	@Column(name = "PAX_EMAIL")
	private String paxEmail;

	@Column(name = "PAX_MOBILE")
	private String paxMobile;

	@Column(name = "PAX_ADDRESS")
	private String paxAddress;

	@Column(name = "PAX_STATE")
	private String paxState;

	@Column(name = "PAX_ZIP_CODE")
	private String paxZipCode;

	@Column(name = "PAX_COUNTRY")
	private String paxCountry;

	/**
	 * Nationality and country of residence are each kept both as a name and as a separate code
	 * column. Nothing here keeps each pair consistent.
	 */
	@Column(name = "PAX_NATIONALITY")
	private String paxNationality;

	@Column(name = "NATIONALITY_CODE")
	private String nationalityCode;

	@Column(name = "PAX_COUNTRY_OF_RESIDENCE")
	private String paxCountryOfResidence;

	@Column(name = "RESIDENCE_CODE")
	private String residenceCode;

	/**
	 * The guest requests are free text, stored without validation.
	 */
	@Column(name = "OTHER_REQUEST")
	private String otherRequest;

	@Column(name = "SPECIAL_SERVICE_REQ")
	private String specialServiceReq;

	@Column(name = "USER_AGENT")
	private String userAgent;

	@Column(name = "TIME_ZONE")
	private String timeZone;

	/**
	 * Three currency codes are kept: the booking's, the supplier's and the agency's, with the
	 * conversion and USD rates beside them. No conversion happens in this class.
	 */
	@Column(name = "CURRENCY_CODE")
	private String currencyCode;

	@Column(name = "SUPPLIER_CURRENCY")
	private String supplierCurrency;

	@Column(name = "AGENCY_CURRENCY")
	private String agencyCurrency;

	/**
	 * Amounts and rates are Double wrappers, so an unset value is null, not 0. Code doing
	 * arithmetic on them must allow for null.
	 */
	@Column(name = "CURR_CONVERT_RATE")
	private Double currConvertRate;

	@Column(name = "USD_XCHNGE_RATE")
	private Double usdXChngeRate;

	@Column(name = "SUPPLIER_PRICE")
	private Double supplierPrice;

	@Column(name = "TOTAL_SUPPLIER_BASE_PRICE")
	private Double totalSuppBasePrice;

	/**
	 * The price breakdown columns are stored exactly as given. The class holds no formula linking
	 * base price, fees, markups, discount and the totals.
	 */
	@Column(name = "TOTAL_FEE_N_TAXES")
	private Double totalFeeNTaxes;

	@Column(name = "TOTAL_T_THREE_PRICE")
	private Double totalTThreePrice;

	@Column(name = "TOTAL_T_THREE_SATGURU_MARKUP")
	private Double totalTThreeSatMarkup;

	@Column(name = "TOTAL_T_THREE_SERVICE_CHARGE")
	private Double totalTThreeServiceCharge;

	@Column(name = "TOTAL_T_THREE_DISCOUNT")
	private Double totalTThreeDisc;

	@Column(name = "TOTAL_T_THREE_AGENCY_MARKUP")
	private Double totalTThreeAgencyMarkup;

	@Column(name = "TOTAL_T_THREE_AGENT_ONFLY_MARKUP")
	private Double totalTThreeAgentOnflyMarkup;

	@Column(name = "TOTAL_BOOKING_AMT")
	private Double totalBookingAmt;

	@Column(name = "TOTAL_AMTOUNT_TO_PAY")
	private Double totalAmtToPay;

	@Column(name = "TOTAL_SUPPLIER_AMT_TO_PAY")
	private Double totalSupplierAmtToPay;

	@Column(name = "CANCELLATION_CHARGES")
	private Double cancellationCharges;

	/**
	 * An int flag kept apart from the branch markup amount below, and its values are not
	 * interpreted here.
	 */
	@Column(name = "BRANCH_MARKDOWN_FLAG")
	private int branchMarkDownFlag;

	@Column(name = "BRANCH_MARKUP")
	private Double branchMarkup;

	/**
	 * The creation and last-modified times are plain columns with no automatic stamping in this
	 * class, so callers must set them.
	 */
	@Column(name = "CREATION_TIME")
	private Date creationTime;

	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	/**
	 * Room rows own this link through their hotelBookRoomModel field. The set loads with the
	 * booking rather than on first access, and every operation, including save, merge and delete,
	 * cascades to it.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "hotelBookRoomModel", cascade = CascadeType.ALL)
	private Set<HotelBookRoomDetailsModel> hotelBookRoomDetailsModel = new HashSet<>();

	/**
	 * Guest rows own this link through their hotelBookModel field, whose ID column is part of
	 * their key. Each guest must point at this booking before the cascade saves it.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "hotelBookModel", cascade = CascadeType.ALL)
	private Set<HotelBookPaxModel> hotelBookPaxModel = new HashSet<>();

	/**
	 * Amenity rows are keyed on this booking plus the amenity id. Like the guest set, this set
	 * loads eagerly and every operation cascades to it.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(mappedBy = "hotelBookModel", cascade = CascadeType.ALL)
	private Set<HotelBookAmenityDetails> hotelBookAmenityModel = new HashSet<>();

	public int getBookingId() {
		return bookingId;
	}

	public void setBookingId(int bookingId) {
		this.bookingId = bookingId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBookingRef() {
		return bookingRef;
	}

	public void setBookingRef(String bookingRef) {
		this.bookingRef = bookingRef;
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

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public Integer getSearchPccID() {
		return searchPccID;
	}

	public void setSearchPccID(Integer searchPccID) {
		this.searchPccID = searchPccID;
	}

	public int getBookingStatus() {
		return bookingStatus;
	}

	/**
	 * Accepts any int, with no range check.
	 */
	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public String getSuppBookingStatus() {
		return suppBookingStatus;
	}

	public void setSuppBookingStatus(String suppBookingStatus) {
		this.suppBookingStatus = suppBookingStatus;
	}

	public String getSuppConfNumber() {
		return suppConfNumber;
	}

	public void setSuppConfNumber(String suppConfNumber) {
		this.suppConfNumber = suppConfNumber;
	}

	public String getHotelConfirmationNo() {
		return hotelConfirmationNo;
	}

	public void setHotelConfirmationNo(String hotelConfirmationNo) {
		this.hotelConfirmationNo = hotelConfirmationNo;
	}

	public String getSatBookingRefNo() {
		return satBookingRefNo;
	}

	public void setSatBookingRefNo(String satBookingRefNo) {
		this.satBookingRefNo = satBookingRefNo;
	}

	public String getHotelCancelPolicy() {
		return hotelCancelPolicy;
	}

	public void setHotelCancelPolicy(String hotelCancelPolicy) {
		this.hotelCancelPolicy = hotelCancelPolicy;
	}

	public String getAdditional_info() {
		return additional_info;
	}

	public void setAdditional_info(String additional_info) {
		this.additional_info = additional_info;
	}

	public String getIsOccupancyChanged() {
		return isOccupancyChanged;
	}

	public void setIsOccupancyChanged(String isOccupancyChanged) {
		this.isOccupancyChanged = isOccupancyChanged;
	}

	public String getNoOfExtraBeds() {
		return noOfExtraBeds;
	}

	public void setNoOfExtraBeds(String noOfExtraBeds) {
		this.noOfExtraBeds = noOfExtraBeds;
	}

	public String getClarifiId() {
		return clarifiId;
	}

	public void setClarifiId(String clarifiId) {
		this.clarifiId = clarifiId;
	}

	public String getSession_Id() {
		return session_Id;
	}

	public void setSession_Id(String session_Id) {
		this.session_Id = session_Id;
	}

	public String getFilteredCache() {
		return filteredCache;
	}

	public void setFilteredCache(String filteredCache) {
		this.filteredCache = filteredCache;
	}

	public String getSupplierHotelId() {
		return supplierHotelId;
	}

	public void setSupplierHotelId(String supplierHotelId) {
		this.supplierHotelId = supplierHotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelCityCode() {
		return hotelCityCode;
	}

	public void setHotelCityCode(String hotelCityCode) {
		this.hotelCityCode = hotelCityCode;
	}

	public String getHotelCountryCode() {
		return hotelCountryCode;
	}

	public void setHotelCountryCode(String hotelCountryCode) {
		this.hotelCountryCode = hotelCountryCode;
	}

	public String getHotelPhoneNumber() {
		return hotelPhoneNumber;
	}

	public void setHotelPhoneNumber(String hotelPhoneNumber) {
		this.hotelPhoneNumber = hotelPhoneNumber;
	}

	public String getHotelFaxNumber() {
		return hotelFaxNumber;
	}

	public void setHotelFaxNumber(String hotelFaxNumber) {
		this.hotelFaxNumber = hotelFaxNumber;
	}

	public String getHotelWebSiteUrl() {
		return hotelWebSiteUrl;
	}

	public void setHotelWebSiteUrl(String hotelWebSiteUrl) {
		this.hotelWebSiteUrl = hotelWebSiteUrl;
	}

	public String getHotelImage() {
		return hotelImage;
	}

	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}

	public String getHotelStarRating() {
		return hotelStarRating;
	}

	public void setHotelStarRating(String hotelStarRating) {
		this.hotelStarRating = hotelStarRating;
	}

	public String getHotelInclusions() {
		return hotelInclusions;
	}

	public void setHotelInclusions(String hotelInclusions) {
		this.hotelInclusions = hotelInclusions;
	}

	public String getHotelCheckInTime() {
		return hotelCheckInTime;
	}

	public void setHotelCheckInTime(String hotelCheckInTime) {
		this.hotelCheckInTime = hotelCheckInTime;
	}

	public String getHotelCheckOutTime() {
		return hotelCheckOutTime;
	}

	public void setHotelCheckOutTime(String hotelCheckOutTime) {
		this.hotelCheckOutTime = hotelCheckOutTime;
	}

	public String getLatLong() {
		return latLong;
	}

	public void setLatLong(String latLong) {
		this.latLong = latLong;
	}

	public String getRefundable() {
		return refundable;
	}

	public void setRefundable(String refundable) {
		this.refundable = refundable;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	/**
	 * Stores the Date reference passed in, not a copy, so later changes to that Date object show
	 * up in this booking.
	 */
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes the booking.
	 */
	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public int getTotalNights() {
		return totalNights;
	}

	public void setTotalNights(int totalNights) {
		this.totalNights = totalNights;
	}

	public int getTotalRooms() {
		return totalRooms;
	}

	public void setTotalRooms(int totalRooms) {
		this.totalRooms = totalRooms;
	}

	public int getTotalGuests() {
		return totalGuests;
	}

	public void setTotalGuests(int totalGuests) {
		this.totalGuests = totalGuests;
	}

	public String getLeadPaxName() {
		return leadPaxName;
	}

	public void setLeadPaxName(String leadPaxName) {
		this.leadPaxName = leadPaxName;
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

	public String getPaxAddress() {
		return paxAddress;
	}

	public void setPaxAddress(String paxAddress) {
		this.paxAddress = paxAddress;
	}

	public String getPaxState() {
		return paxState;
	}

	public void setPaxState(String paxState) {
		this.paxState = paxState;
	}

	public String getPaxZipCode() {
		return paxZipCode;
	}

	public void setPaxZipCode(String paxZipCode) {
		this.paxZipCode = paxZipCode;
	}

	public String getPaxCountry() {
		return paxCountry;
	}

	public void setPaxCountry(String paxCountry) {
		this.paxCountry = paxCountry;
	}

	public String getPaxNationality() {
		return paxNationality;
	}

	public void setPaxNationality(String paxNationality) {
		this.paxNationality = paxNationality;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getPaxCountryOfResidence() {
		return paxCountryOfResidence;
	}

	public void setPaxCountryOfResidence(String paxCountryOfResidence) {
		this.paxCountryOfResidence = paxCountryOfResidence;
	}

	public String getResidenceCode() {
		return residenceCode;
	}

	public void setResidenceCode(String residenceCode) {
		this.residenceCode = residenceCode;
	}

	public String getOtherRequest() {
		return otherRequest;
	}

	public void setOtherRequest(String otherRequest) {
		this.otherRequest = otherRequest;
	}

	public String getSpecialServiceReq() {
		return specialServiceReq;
	}

	public void setSpecialServiceReq(String specialServiceReq) {
		this.specialServiceReq = specialServiceReq;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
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

	public Double getCurrConvertRate() {
		return currConvertRate;
	}

	public void setCurrConvertRate(Double currConvertRate) {
		this.currConvertRate = currConvertRate;
	}

	public Double getUsdXChngeRate() {
		return usdXChngeRate;
	}

	public void setUsdXChngeRate(Double usdXChngeRate) {
		this.usdXChngeRate = usdXChngeRate;
	}

	public Double getSupplierPrice() {
		return supplierPrice;
	}

	public void setSupplierPrice(Double supplierPrice) {
		this.supplierPrice = supplierPrice;
	}

	public Double getTotalSuppBasePrice() {
		return totalSuppBasePrice;
	}

	public void setTotalSuppBasePrice(Double totalSuppBasePrice) {
		this.totalSuppBasePrice = totalSuppBasePrice;
	}

	public Double getTotalFeeNTaxes() {
		return totalFeeNTaxes;
	}

	public void setTotalFeeNTaxes(Double totalFeeNTaxes) {
		this.totalFeeNTaxes = totalFeeNTaxes;
	}

	public Double getTotalTThreePrice() {
		return totalTThreePrice;
	}

	public void setTotalTThreePrice(Double totalTThreePrice) {
		this.totalTThreePrice = totalTThreePrice;
	}

	public Double getTotalTThreeSatMarkup() {
		return totalTThreeSatMarkup;
	}

	public void setTotalTThreeSatMarkup(Double totalTThreeSatMarkup) {
		this.totalTThreeSatMarkup = totalTThreeSatMarkup;
	}

	public Double getTotalTThreeServiceCharge() {
		return totalTThreeServiceCharge;
	}

	public void setTotalTThreeServiceCharge(Double totalTThreeServiceCharge) {
		this.totalTThreeServiceCharge = totalTThreeServiceCharge;
	}

	public Double getTotalTThreeDisc() {
		return totalTThreeDisc;
	}

	public void setTotalTThreeDisc(Double totalTThreeDisc) {
		this.totalTThreeDisc = totalTThreeDisc;
	}

	public Double getTotalTThreeAgencyMarkup() {
		return totalTThreeAgencyMarkup;
	}

	public void setTotalTThreeAgencyMarkup(Double totalTThreeAgencyMarkup) {
		this.totalTThreeAgencyMarkup = totalTThreeAgencyMarkup;
	}

	public Double getTotalTThreeAgentOnflyMarkup() {
		return totalTThreeAgentOnflyMarkup;
	}

	public void setTotalTThreeAgentOnflyMarkup(Double totalTThreeAgentOnflyMarkup) {
		this.totalTThreeAgentOnflyMarkup = totalTThreeAgentOnflyMarkup;
	}

	public Double getTotalBookingAmt() {
		return totalBookingAmt;
	}

	public void setTotalBookingAmt(Double totalBookingAmt) {
		this.totalBookingAmt = totalBookingAmt;
	}

	public Double getTotalAmtToPay() {
		return totalAmtToPay;
	}

	public void setTotalAmtToPay(Double totalAmtToPay) {
		this.totalAmtToPay = totalAmtToPay;
	}

	public Double getTotalSupplierAmtToPay() {
		return totalSupplierAmtToPay;
	}

	public void setTotalSupplierAmtToPay(Double totalSupplierAmtToPay) {
		this.totalSupplierAmtToPay = totalSupplierAmtToPay;
	}

	public Double getCancellationCharges() {
		return cancellationCharges;
	}

	public void setCancellationCharges(Double cancellationCharges) {
		this.cancellationCharges = cancellationCharges;
	}

	public int getBranchMarkDownFlag() {
		return branchMarkDownFlag;
	}

	public void setBranchMarkDownFlag(int branchMarkDownFlag) {
		this.branchMarkDownFlag = branchMarkDownFlag;
	}

	public Double getBranchMarkup() {
		return branchMarkup;
	}

	public void setBranchMarkup(Double branchMarkup) {
		this.branchMarkup = branchMarkup;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * Stores the caller's Date object as is, so changes made to it afterwards show up here.
	 */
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
	 * JSON output writes this set in full and skips each room's back link. When JSON is read,
	 * Jackson sets each room's back link to this booking.
	 */
	@JsonManagedReference
	public Set<HotelBookRoomDetailsModel> getHotelBookRoomDetailsModel() {
		// Returns the live set, not a copy, so adding to it changes what the next save cascades.
		return hotelBookRoomDetailsModel;
	}

	/**
	 * Swaps in the whole collection. Rooms left out are not deleted, since only cascade is
	 * declared, not orphan removal.
	 */
	public void setHotelBookRoomDetailsModel(Set<HotelBookRoomDetailsModel> hotelBookRoomDetailsModel) {
		this.hotelBookRoomDetailsModel = hotelBookRoomDetailsModel;
	}

	/**
	 * Written to JSON in full, while each guest's back link is left out and rebuilt on reading.
	 */
	@JsonManagedReference
	public Set<HotelBookPaxModel> getHotelBookPaxModel() {
		// Returns the live set itself, so adding a guest here includes it in the next cascaded
		// save.
		return hotelBookPaxModel;
	}

	/**
	 * Replaces the whole set. Guests no longer in it are not removed from the table by this
	 * mapping, since no orphan removal is declared.
	 */
	public void setHotelBookPaxModel(Set<HotelBookPaxModel> hotelBookPaxModel) {
		this.hotelBookPaxModel = hotelBookPaxModel;
	}

	/**
	 * Written to JSON in full, while each amenity's back link is left out and rebuilt on reading.
	 */
	@JsonManagedReference
	public Set<HotelBookAmenityDetails> getHotelBookAmenityModel() {
		// Returns the live set itself, so changes to it are what the next cascaded save sees.
		return hotelBookAmenityModel;
	}

	/**
	 * Replaces the whole set. Amenity rows dropped from it stay in the table, since only cascade
	 * is declared, not orphan removal.
	 */
	public void setHotelBookAmenityModel(Set<HotelBookAmenityDetails> hotelBookAmenityModel) {
		this.hotelBookAmenityModel = hotelBookAmenityModel;
	}

}
