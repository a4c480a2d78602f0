/*
 * A mutable data holder for one car booking, extending BookingRequestBean with fields for pickup
 * and drop-off date parts, vehicle attributes, driver details, price and markup figures, payment
 * data and several JSON text snapshots. Every method is a plain getter or setter that stores or
 * returns the field as given, with no validation, conversion, copying or derived values. Callers
 * therefore own consistency between related fields, such as the split date parts and the whole
 * date strings, or the current and org-prefixed prices. Some properties are marked JsonIgnore, and
 * ten accessors override BookingRequestBean accessors so that they use this class's own private
 * fields.
 */
package com.tt.satguruportal.car.model;

import com.tt.satguru.booking.BookingRequestBean;
import com.ws.payment.bean.PaymentResponse;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Holds values exactly as they are set. Numbers arrive as strings in some fields and as float,
 * double or boxed Double in others, so any arithmetic needs parsing or unboxing by the caller.
 */
public class CarBookingBean extends BookingRequestBean {
	/**
	 * Pickup date and time are held as separate day, month, year, hour and minute strings. Nothing
	 * here joins them or checks their ranges, so a month of "13" or a blank minute is stored as
	 * given.
	 */
	private String puDay;
	/**
	 * Held as text rather than a number, so a caller that sums prices must parse it, and a null or
	 * non-numeric value fails at that point, not here.
	 */
	private String grossPrice;
	private String puMonth;
	private String puYear;
	private String puHour;
	private String puMinute;
	/**
	 * Drop-off counterpart of the pu* fields, with the same rules. Nothing here checks that
	 * drop-off falls after pickup.
	 */
	private String doDay;
	private String doMonth;
	private String doYear;
	private String doHour;
	private String doMinute;
	private String seats;
	private String bigSuitcase;
	/**
	 * Shadows a name in the superclass, because getName and setName below are overridden to read
	 * and write this private field.
	 */
	private String name;
	private String doors;
	private String carClass;
	private String smallSuitcase;
	private String automatic;
	private String fuelPolicyType;
	private String aircon;
	private String basePrice;
	private String vehicleId;
	private String dropLocation;
	private String pickupLocationId;
	private String avgRating;
	private String baseCurrency;
	private String theftAccessAmount;
	private String unlimitedMileage;
	private String damageExcessAmt;
	/**
	 * The three date strings sit beside the split pu* and do* parts, and nothing keeps the two
	 * forms in step. A caller that updates one form must update the other.
	 */
	private String currdate;
	private String pudate;
	private String dodate;
	/**
	 * The getters and setters for this list and the three ArrayLists below store and return the
	 * same reference with no copy. A change made through a returned list is seen by every holder
	 * of this bean. Each list is null until it is set.
	 */
	private List<String> result;
	private ArrayList<String> data;
	/**
	 * An ArrayList of strings, unlike the scalar ids elsewhere in this class. Note that getId
	 * returns this list, not a single identifier.
	 */
	private ArrayList<String> id;
	private ArrayList<String> extrasprice;
	private String fname;
	private String lname;
	private String dob;
	private String age;
	private String emailid;
	private String mobilenumber;
	private String address;
	/**
	 * Like name, address and city, it is backed by this class's own field because its accessors
	 * override the superclass accessors.
	 */
	private String country;
	private String city;
	private String postalcode;
	private String title;
	private String sid;
	private String sextra;
	private String pickupid;
	private String dropupid;
	private String bookingid;
	/**
	 * Defaults to false. Nothing in this class sets it; only setUpdateFlag changes it.
	 */
	private boolean updateFlag;
	/**
	 * A boxed Integer, so it is null until set. Unboxing it into an int while unset throws
	 * NullPointerException.
	 */
	private Integer savedId;
	private String carBookingRef;
	private int agentOrderModalId;
	private String agentOrderRef;
	/**
	 * Starts at 0.0 rather than null, unlike extrasAmt and payPrice, so it can be unboxed safely
	 * until someone sets it to null.
	 */
	private Double totalAmount = 0.0;
	private boolean carBooked;
	private String errorMsg;
	private String transactionId;
	private int transId;
	/**
	 * Its accessors override the superclass pair, so reading the order id through a
	 * BookingRequestBean reference still returns this field.
	 */
	private String orderId;
	private Double discountPrice = 0.0;
	/**
	 * These four values are float, while the org-prefixed copies further down are double. Storing
	 * a double into them needs an explicit narrowing cast, which can lose precision. For example,
	 * 1234.567 as a float is about 1234.5670.
	 */
	private float totalAgencyMarkupDouble = 0.0f;
	private float onFlyMarkup = 0.0f;
	private float payT3Price = 0.0f;
	private float payDiscount = 0.0f;
	/**
	 * A String flag rather than a boolean, starting as the text "false". Compare it as text,
	 * because a null or "FALSE" value is not treated as false here.
	 */
	private String isSelected = "false";
	private String freeCancellation;
	private String agencyCurrency;
	/**
	 * Primitive doubles that default to 0.0, so an unset rate cannot be told apart from a rate of
	 * zero. Dividing by a rate of 0.0 gives Infinity rather than throwing.
	 */
	private double convertedPrice;
	private double currConversionRate;
	private String totalAmtToPay;
	private String serviceChargePrice;
	private String pickUpLoc;
	private String dropOffLoc;
	private String activityJson;
	private String errorMessage;
	private String pickupLocName;
	private String dropOffLocName;
	/**
	 * Marked JsonIgnore for Jackson, like the other annotated fields in this class, so the
	 * property is skipped when the bean is turned into JSON or read from it.
	 */
	@JsonIgnore
	private String requestBean;
	@JsonIgnore
	private String quoteProductList;
	@JsonIgnore
	private String carSelected;
	private String quotationId;
	private int productSequence;
	/**
	 * An object reference from the payment package. Like the lists, it is stored and returned
	 * without copying.
	 */
	private PaymentResponse paymentResponse;
	@JsonIgnore
	private String bookingResponse;
	private String duration;
	private String cardName;
	private String fareWithExtras;
	/**
	 * A boxed Double that stays null until set. Code that adds it to a primitive price throws
	 * NullPointerException if it was never assigned.
	 */
	private Double extrasAmt;
	/**
	 * Starts as an empty string, not null, so a caller can call string methods on it without a
	 * null check until someone sets it to null.
	 */
	private String bookFrom = "";
	private String nationalId;
	/**
	 * Both status codes start at 0. Only their setters change them, and no value range is checked.
	 */
	private int saveQuoteStatus = 0;
	private int driverSelectedStatus = 0;
	private String nationalityCode;
	private String companyId;
	private String companyName;
	private String pickUpTime;
	private String dropOffTime;
	/**
	 * A JsonIgnore primitive, so JSON input never fills it, and it stays 0.0 unless set in Java
	 * code.
	 */
	@JsonIgnore
	private double surchargeAmount;
	private String bookingViaSearch;
	private String satguruMarkup;
	private String specialOfferText;
	private String payResponse;
	private String payRequest;
	private int supplierId;
	private String flowName;
	private String cancellationStatus;
	@JsonIgnore
	private String carWidgetJson;
	@JsonIgnore
	private String carBookingBeanJson;
	
	@JsonIgnore
	private String carSelectData;
	/**
	 * The getter isPriceChange and the setter setPriceChange drop the "is" prefix, so by bean
	 * naming the property is priceChange, not isPriceChange.
	 */
	private boolean isPriceChange;
	private String priceStatus;
	
	private String carPreviousOrderId;
	private String travellerId;
	private String markup;
	private String markdown;
	
	/**
	 * Primitive doubles that default to 0.0. They are kept separately from the float payT3Price
	 * and the Double discountPrice, and nothing here keeps the org-prefixed values in step with
	 * the current ones.
	 */
	private double branchMarkup;
	private double orgFareWithExtras;
	private double orgPayT3Price;
	private double orgDiscountPrice;
	private double branchMarkupDown;
	private String oldTotalPrice;
	private int searchPccID;
	
	/**
	 * Starts as false. Its accessors are isDataTempered and setDataTempered, so the bean property
	 * name is dataTempered.
	 */
	private boolean isDataTempered = false;
	private String insurancePkg;
	/**
	 * JsonIgnore and held as text. A caller that needs a number must parse it.
	 */
	@JsonIgnore
	private String selectedExtraAmt; 
	
	private String supplierName;
	private String groupName;
	
	/**
	 * A boxed Double with no initial value, unlike totalAmount and discountPrice, so it is null
	 * until set.
	 */
	private Double payPrice;
	
	/**
	 * Not JsonIgnore, so unlike carBookingBeanJson and carWidgetJson it is included when the bean
	 * is written as JSON.
	 */
	private String carBookingjson;
	private String largeImageUrl;

	public String getCarWidgetJson() {
		return carWidgetJson;
	}

	public void setCarWidgetJson(String carWidgetJson) {
		this.carWidgetJson = carWidgetJson;
	}

	public String getCarBookingBeanJson() {
		return carBookingBeanJson;
	}

	public void setCarBookingBeanJson(String carBookingBeanJson) {
		this.carBookingBeanJson = carBookingBeanJson;
	}

	public String getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(String payResponse) {
		this.payResponse = payResponse;
	}

	public String getPayRequest() {
		return payRequest;
	}

	public void setPayRequest(String payRequest) {
		this.payRequest = payRequest;
	}

	public String getSatguruMarkup() {
		return satguruMarkup;
	}

	public void setSatguruMarkup(String satguruMarkup) {
		this.satguruMarkup = satguruMarkup;
	}

	public String getNationalId() {
		return nationalId;
	}
	
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	
	public String getBookFrom() {
		return bookFrom;
	}
	
	public void setBookFrom(String bookFrom) {
		this.bookFrom = bookFrom;
	}
	
	public String getSelectedExtraAmt() {
		return selectedExtraAmt;
	}
	public void setSelectedExtraAmt(String selectedExtraAmt) {
		this.selectedExtraAmt = selectedExtraAmt;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getGrossPrice() {
		return grossPrice;
	}

	public void setGrossPrice(String grossPrice) {
		this.grossPrice = grossPrice;
	}
	

	public String getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(String requestBean) {
		this.requestBean = requestBean;
	}

	public String getQuoteProductList() {
		return quoteProductList;
	}

	public void setQuoteProductList(String quoteProductList) {
		this.quoteProductList = quoteProductList;
	}

	public String getCarSelected() {
		return carSelected;
	}

	public void setCarSelected(String carSelected) {
		this.carSelected = carSelected;
	}

	public String getQuotationId() {
		return quotationId;
	}

	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
	}

	public int getProductSequence() {
		return productSequence;
	}

	public void setProductSequence(int productSequence) {
		this.productSequence = productSequence;
	}

	public String getPickupLocName() {
		return pickupLocName;
	}

	public void setPickupLocName(String pickupLocName) {
		this.pickupLocName = pickupLocName;
	}

	public String getDropOffLocName() {
		return dropOffLocName;
	}

	public void setDropOffLocName(String dropOffLocName) {
		this.dropOffLocName = dropOffLocName;
	}

	public String getCarClass() {
		return carClass;
	}

	public void setCarClass(String carClass) {
		this.carClass = carClass;
	}

	/**
	 * This override returns this class's private country field. A value assigned through
	 * setCountry is read back here, whatever the superclass stores in its own state.
	 */
	@Override
	public String getCountry() {
		return country;
	}

	@Override
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Declared among the methods rather than with the other fields. It is a primitive int that
	 * defaults to 0, so an unset id reads as 0.
	 */
	private int passengerId;

	/**
	 * @return the passengerId
	 */
	public int getPassengerId() {
		return passengerId;
	}

	/**
	 * @param passengerId
	 *            the passengerId to set
	 */
	public void setPassengerId(int passengerId) {
		this.passengerId = passengerId;
	}

	public String getBookingResponse() {
		return bookingResponse;
	}

	public void setBookingResponse(String bookingResponse) {
		this.bookingResponse = bookingResponse;
	}

	public PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public void setPaymentResponse(PaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getActivityJson() {
		return activityJson;
	}

	public void setActivityJson(String activityJson) {
		this.activityJson = activityJson;
	}

	public String getPickUpLoc() {
		return pickUpLoc;
	}

	public void setPickUpLoc(String pickUpLoc) {
		this.pickUpLoc = pickUpLoc;
	}

	public String getDropOffLoc() {
		return dropOffLoc;
	}

	public void setDropOffLoc(String dropOffLoc) {
		this.dropOffLoc = dropOffLoc;
	}

	public String getServiceChargePrice() {
		return serviceChargePrice;
	}

	public void setServiceChargePrice(String serviceChargePrice) {
		this.serviceChargePrice = serviceChargePrice;
	}

	public String getTotalAmtToPay() {
		return totalAmtToPay;
	}

	public void setTotalAmtToPay(String totalAmtToPay) {
		this.totalAmtToPay = totalAmtToPay;
	}

	public String getAgencyCurrency() {
		return agencyCurrency;
	}

	public void setAgencyCurrency(String agencyCurrency) {
		this.agencyCurrency = agencyCurrency;
	}

	public double getConvertedPrice() {
		return convertedPrice;
	}

	public void setConvertedPrice(double convertedPrice) {
		this.convertedPrice = convertedPrice;
	}

	public double getCurrConversionRate() {
		return currConversionRate;
	}

	public void setCurrConversionRate(double currConversionRate) {
		this.currConversionRate = currConversionRate;
	}

	public String getFreeCancellation() {
		return freeCancellation;
	}

	public void setFreeCancellation(String freeCancellation) {
		this.freeCancellation = freeCancellation;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Returns the String flag. By bean naming the property is isSelected, because the getter keeps
	 * the "is" inside the name.
	 */
	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the pickupLocationId
	 */
	public String getPickupLocationId() {
		return pickupLocationId;
	}

	/**
	 * @param pickupLocationId
	 *            the pickupLocationId to set
	 */
	public void setPickupLocationId(String pickupLocationId) {
		this.pickupLocationId = pickupLocationId;
	}

	/**
	 * Returns the float value. Widening it to double keeps the float's rounding, for example 0.1f
	 * becomes about 0.10000000149.
	 */
	public float getPayT3Price() {
		return payT3Price;
	}

	public void setPayT3Price(float payT3Price) {
		this.payT3Price = payT3Price;
	}

	public float getPayDiscount() {
		return payDiscount;
	}

	public void setPayDiscount(float payDiscount) {
		this.payDiscount = payDiscount;
	}

	public float getOnFlyMarkup() {
		return onFlyMarkup;
	}

	public void setOnFlyMarkup(float onFlyMarkup) {
		this.onFlyMarkup = onFlyMarkup;
	}

	public float getTotalAgencyMarkupDouble() {
		return totalAgencyMarkupDouble;
	}

	public void setTotalAgencyMarkupDouble(float totalAgencyMarkupDouble) {
		this.totalAgencyMarkupDouble = totalAgencyMarkupDouble;
	}

	/**
	 * Can return null if setDiscountPrice(null) was called, even though the field starts at 0.0.
	 */
	public Double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Double discountPrice) {
		this.discountPrice = discountPrice;
	}

	/**
	 * Overrides the superclass getter, so a call made through a BookingRequestBean reference
	 * returns the name stored in this class.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String getCity() {
		return city;
	}

	@Override
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Reads this class's orderId. Together with setOrderId below, it replaces the superclass pair
	 * for every caller.
	 */
	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCarBookingjson() {
		return carBookingjson;
	}

	public void setCarBookingjson(String carBookingjson) {
		this.carBookingjson = carBookingjson;
	}

	public Double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(Double payPrice) {
		this.payPrice = payPrice;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the supplierName
	 */
	public String getSupplierName() {
		return supplierName;
	}

	/**
	 * @param supplierName the supplierName to set
	 */
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public Integer getSavedId() {
		return savedId;
	}

	public void setSavedId(Integer savedId) {
		this.savedId = savedId;
	}

	public String getCarBookingRef() {
		return carBookingRef;
	}

	public void setCarBookingRef(String carBookingRef) {
		this.carBookingRef = carBookingRef;
	}

	public int getAgentOrderModalId() {
		return agentOrderModalId;
	}

	public void setAgentOrderModalId(int agentOrderModalId) {
		this.agentOrderModalId = agentOrderModalId;
	}

	public String getAgentOrderRef() {
		return agentOrderRef;
	}

	public void setAgentOrderRef(String agentOrderRef) {
		this.agentOrderRef = agentOrderRef;
	}

	/**
	 * Returns the boxed total as stored. The initial value 0.0 only holds until a caller sets
	 * another value or null.
	 */
	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public boolean isCarBooked() {
		return carBooked;
	}

	public void setCarBooked(boolean carBooked) {
		this.carBooked = carBooked;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	/**
	 * The explicit super() call does the same as the implicit one. Field initializers such as
	 * totalAmount = 0.0 and isSelected = "false" run after it returns.
	 */
	public CarBookingBean() {
		super();

	}

	public String getBookingid() {
		return bookingid;
	}

	public void setBookingid(String bookingid) {
		this.bookingid = bookingid;
	}

	public String getPickupid() {
		return pickupid;
	}

	public void setPickupid(String pickupid) {
		this.pickupid = pickupid;
	}

	public String getDropupid() {
		return dropupid;
	}

	public void setDropupid(String dropupid) {
		this.dropupid = dropupid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSextra() {
		return sextra;
	}

	public void setSextra(String sextra) {
		this.sextra = sextra;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getEmailid() {
		return emailid;
	}

	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	/**
	 * Returns the stored list reference itself, or null if setId was never called.
	 */
	public ArrayList<String> getId() {
		return id;
	}

	/**
	 * Keeps the given list by reference, so later changes the caller makes to that list show
	 * through getId.
	 */
	public void setId(ArrayList<String> id) {
		this.id = id;
	}

	public ArrayList<String> getExtrasprice() {
		return extrasprice;
	}

	public void setExtrasprice(ArrayList<String> extrasprice) {
		this.extrasprice = extrasprice;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	public List<String> getResult() {
		return result;
	}

	public void setResult(List<String> result) {
		this.result = result;
	}

	public String getPudate() {
		return pudate;
	}

	public void setPudate(String pudate) {
		this.pudate = pudate;
	}

	public String getDodate() {
		return dodate;
	}

	public void setDodate(String dodate) {
		this.dodate = dodate;
	}

	public String getCurrdate() {
		return currdate;
	}

	public void setCurrdate(String currdate) {
		this.currdate = currdate;
	}

	public String getDamageExcessAmt() {
		return damageExcessAmt;
	}

	public void setDamageExcessAmt(String damageExcessAmt) {
		this.damageExcessAmt = damageExcessAmt;
	}

	public String getTheftAccessAmount() {
		return theftAccessAmount;
	}

	public void setTheftAccessAmount(String theftAccessAmount) {
		this.theftAccessAmount = theftAccessAmount;
	}

	public String getUnlimitedMileage() {
		return unlimitedMileage;
	}

	public void setUnlimitedMileage(String unlimitedMileage) {
		this.unlimitedMileage = unlimitedMileage;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public String getAvgRating() {
		return avgRating;
	}

	public void setAvgRating(String avgRating) {
		this.avgRating = avgRating;
	}

	public String getDropLocation() {
		return dropLocation;
	}

	public void setDropLocation(String dropLocation) {
		this.dropLocation = dropLocation;
	}

	public String getPuDay() {
		return puDay;
	}

	public void setPuDay(String puDay) {
		this.puDay = puDay;
	}

	public String getPuMonth() {
		return puMonth;
	}

	public void setPuMonth(String puMonth) {
		this.puMonth = puMonth;
	}

	public String getPuYear() {
		return puYear;
	}

	public void setPuYear(String puYear) {
		this.puYear = puYear;
	}

	public String getPuHour() {
		return puHour;
	}

	public void setPuHour(String puHour) {
		this.puHour = puHour;
	}

	public String getPuMinute() {
		return puMinute;
	}

	public void setPuMinute(String puMinute) {
		this.puMinute = puMinute;
	}

	public String getDoDay() {
		return doDay;
	}

	public void setDoDay(String doDay) {
		this.doDay = doDay;
	}

	public String getDoMonth() {
		return doMonth;
	}

	public void setDoMonth(String doMonth) {
		this.doMonth = doMonth;
	}

	public String getDoYear() {
		return doYear;
	}

	public void setDoYear(String doYear) {
		this.doYear = doYear;
	}

	public String getDoHour() {
		return doHour;
	}

	public void setDoHour(String doHour) {
		this.doHour = doHour;
	}

	public String getDoMinute() {
		return doMinute;
	}

	public void setDoMinute(String doMinute) {
		this.doMinute = doMinute;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getAutomatic() {
		return automatic;
	}

	public void setAutomatic(String automatic) {
		this.automatic = automatic;
	}

	public String getFuelPolicyType() {
		return fuelPolicyType;
	}

	public void setFuelPolicyType(String fuelPolicyType) {
		this.fuelPolicyType = fuelPolicyType;
	}

	public String getAircon() {
		return aircon;
	}

	public void setAircon(String aircon) {
		this.aircon = aircon;
	}

	public String getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}

	public String getSeats() {
		return seats;
	}

	public void setSeats(String seats) {
		this.seats = seats;
	}

	public String getBigSuitcase() {
		return bigSuitcase;
	}

	public void setBigSuitcase(String bigSuitcase) {
		this.bigSuitcase = bigSuitcase;
	}

	public String getDoors() {
		return doors;
	}

	public void setDoors(String doors) {
		this.doors = doors;
	}

	public String getSmallSuitcase() {
		return smallSuitcase;
	}

	public void setSmallSuitcase(String smallSuitcase) {
		this.smallSuitcase = smallSuitcase;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getFareWithExtras() {
		return fareWithExtras;
	}

	public void setFareWithExtras(String fareWithExtras) {
		this.fareWithExtras = fareWithExtras;
	}

	/**
	 * Returns null until setExtrasAmt is called. Unboxing the result without a check can throw.
	 */
	public Double getExtrasAmt() {
		return extrasAmt;
	}

	public void setExtrasAmt(Double extrasAmt) {
		this.extrasAmt = extrasAmt;
	}

	public int getSaveQuoteStatus() {
		return saveQuoteStatus;
	}

	public void setSaveQuoteStatus(int saveQuoteStatus) {
		this.saveQuoteStatus = saveQuoteStatus;
	}

	public int getDriverSelectedStatus() {
		return driverSelectedStatus;
	}

	public void setDriverSelectedStatus(int driverSelectedStatus) {
		this.driverSelectedStatus = driverSelectedStatus;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getDropOffTime() {
		return dropOffTime;
	}

	public void setDropOffTime(String dropOffTime) {
		this.dropOffTime = dropOffTime;
	}

	public String getBookingViaSearch() {
		return bookingViaSearch;
	}

	public void setBookingViaSearch(String bookingViaSearch) {
		this.bookingViaSearch = bookingViaSearch;
	}

	/**
	 * Returns 0.0 when unset. This cannot be told apart from a real zero surcharge.
	 */
	public double getSurchargeAmount() {
		return surchargeAmount;
	}

	public void setSurchargeAmount(double surchargeAmount) {
		this.surchargeAmount = surchargeAmount;
	}

	public String getSpecialOfferText() {
		return specialOfferText;
	}

	public void setSpecialOfferText(String specialOfferText) {
		this.specialOfferText = specialOfferText;
	}

	/**
	 * @return the supplierId
	 */
	public int getSupplierId() {
		return supplierId;
	}

	/**
	 * @param supplierId
	 *            the supplierId to set
	 */
	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getCancellationStatus() {
		return cancellationStatus;
	}

	public void setCancellationStatus(String cancellationStatus) {
		this.cancellationStatus = cancellationStatus;
	}

	public String getCarSelectData() {
		return carSelectData;
	}

	public void setCarSelectData(String carSelectData) {
		this.carSelectData = carSelectData;
	}
	
	/**
	 * Boolean getter for the priceChange property, whose field name carries the "is" prefix.
	 */
	public boolean isPriceChange() {
		return isPriceChange;
	}

	/**
	 * The parameter has the same name as the field, so this. is needed. Without it the assignment
	 * would only change the parameter.
	 */
	public void setPriceChange(boolean isPriceChange) {
		this.isPriceChange = isPriceChange;
	}
	
	public String getPriceStatus() {
		return priceStatus;
	}

	public void setPriceStatus(String priceStatus) {
		this.priceStatus = priceStatus;
	}

	/**
	 * Returns the flag, which is false unless setDataTempered(true) was called.
	 */
	public boolean isDataTempered() {
		return isDataTempered;
	}

	public void setDataTempered(boolean isDataTempered) {
		this.isDataTempered = isDataTempered;
	}
	
	public String getInsurancePkg() {
		return insurancePkg;
	}

	public void setInsurancePkg(String insurancePkg) {
		this.insurancePkg = insurancePkg;
	}

	public String getCarPreviousOrderId() {
		return carPreviousOrderId;
	}

	public void setCarPreviousOrderId(String carPreviousOrderId) {
		this.carPreviousOrderId = carPreviousOrderId;
	}
	
	public String getTravellerId() {
		return travellerId;
	}

	public void setTravellerId(String travellerId) {
		this.travellerId = travellerId;
	}
	
	public String getMarkup() {
		return markup;
	}

	public void setMarkup(String markup) {
		this.markup = markup;
	}
	
	public String getMarkdown() {
		return markdown;
	}

	public void setMarkdown(String markdown) {
		this.markdown = markdown;
	}

	/**
	 * Returns 0.0 when the branch markup was never set.
	 */
	public double getBranchMarkup() {
		return branchMarkup;
	}

	public void setBranchMarkup(double branchMarkup) {
		this.branchMarkup = branchMarkup;
	}
	
	public double getOrgFareWithExtras() {
		return orgFareWithExtras;
	}

	public void setOrgFareWithExtras(double orgFareWithExtras) {
		this.orgFareWithExtras = orgFareWithExtras;
	}

	/**
	 * A double copy held beside the float payT3Price. The two are set independently and can
	 * differ.
	 */
	public double getOrgPayT3Price() {
		return orgPayT3Price;
	}

	public void setOrgPayT3Price(double orgPayT3Price) {
		this.orgPayT3Price = orgPayT3Price;
	}

	public double getOrgDiscountPrice() {
		return orgDiscountPrice;
	}

	public void setOrgDiscountPrice(double orgDiscountPrice) {
		this.orgDiscountPrice = orgDiscountPrice;
	}

	public double getBranchMarkupDown() {
		return branchMarkupDown;
	}

	public void setBranchMarkupDown(double branchMarkupDown) {
		this.branchMarkupDown = branchMarkupDown;
	}
	
	public String getOldTotalPrice() {
		return oldTotalPrice;
	}

	public void setOldTotalPrice(String oldTotalPrice) {
		this.oldTotalPrice = oldTotalPrice;
	}
	
	/**
	 * A primitive int that reads 0 when never set.
	 */
	public int getSearchPccID() {
		return searchPccID;
	}

	public void setSearchPccID(int searchPccID) {
		this.searchPccID = searchPccID;
	}

}
