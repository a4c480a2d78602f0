/*
 * Maps one row of TT_TS_FB_SEGMENT_DETAIL to a bean of JPA-annotated fields with a getter and
 * setter for each. Its only logic is a shared segment-number comparator and identity-based equals
 * and hashCode. Three fields together identify the row: the owning TTFlightBook, the booking
 * reference string and the segment number. The parent link is a lazy many-to-one that Jackson
 * skips when writing JSON, so serializing a segment does not walk back into its booking. Two
 * fields are transient and exist only in memory.
 */
package com.tt.satguruportal.flight.model.booking;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonBackReference;

/**
 * One segment (onward, return or multi-city sector) of a flight booking, keyed by the parent
 * booking, the booking reference and segmentNo. It holds the per passenger type fares, the
 * baggage allowances and the PNRs of the segment.
 */
@Entity
@Table(name = "TT_TS_FB_SEGMENT_DETAIL")
public class TTFlightSegmentDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders segments by segmentNo, so the first segment of the journey comes first.
	 */
	public static final Comparator<TTFlightSegmentDetail> sortedSegment = new Comparator<TTFlightSegmentDetail>() {
		// The anonymous comparator holds no state, so the one shared instance can be used from any
		// thread.
		@Override
		public int compare(TTFlightSegmentDetail s1, TTFlightSegmentDetail s2) {
			// Integer.compare returns -1, 0 or 1 and avoids the overflow that subtracting one
			// number from the other could hit on extreme values. For segment numbers 1 and 2 it
			// returns -1, so segment 1 sorts first. Equal numbers give 0, so a stable sort such as
			// Collections.sort keeps those segments in their input order.
			return Integer.compare(s1.getSegmentNo(), s2.getSegmentNo());
		}
	};

	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows. The fields stay
	 * at their defaults (null, 0 or 0.0) until the provider or a caller sets them.
	 */
	public TTFlightSegmentDetail() {
		super();
	}

	/**
	 * This field is one part of the composite key, together with fbBookingRef and segmentNo. The
	 * ID column holds the parent's key and also acts as a key column here, so a segment row is
	 * identified only together with its booking. The booking is fetched lazily, on first access.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private TTFlightBook ttFlightBook;

	/**
	 * This second key part is its own stored string and is not read from the parent link.
	 */
	@Id
	@Column(name = "FB_BOOKING_REF_NO")
	private String fbBookingRef;

	/**
	 * Starts at 1 for the first segment of the booking.
	 */
	@Id
	@Column(name = "SEGMENT_NO")
	private int segmentNo;

	/**
	 * 0 for an onward segment, 1 for the return segment of a round trip.
	 */
	@Column(name = "SEGMENT_TRIP_TYPE")
	private int segmentTripType;

	/**
	 * Origin and destination describe this segment alone, not the whole booking. Their display
	 * names go in the transient originCity and destinationCity fields.
	 */
	@Column(name = "ORIGIN")
	private String origin;

	@Column(name = "DESTINATION")
	private String destination;

	@Column(name = "TRAVEL_DATE")
	private Date travelDate;

	@Column(name = "JOURNEY_DURATION")
	private String journeyDuration;

	/**
	 * Cabin class is stored as an int code, while a saved search (FiveSearchMapModal) keeps its
	 * cabin class as text. The two values cannot be compared directly.
	 */
	@Column(name = "CABIN_CLASS")
	private int cabinClass;

	@Column(name = "BOOKING_CLASS")
	private String bookingClass;

	/**
	 * Plating, marketing and operating carrier are three independent columns. Nothing here fills
	 * one from another when they name the same airline.
	 */
	@Column(name = "PLATING_CARRIER")
	private String platingCarrier;

	@Column(name = "MARKETING_CARRIER")
	private String marketingCarrier;

	@Column(name = "OPERATING_CARRIER")
	private String operatingCarrier;

	/**
	 * 1 for an Amadeus option, 0 for any other supplier.
	 */
	@Column(name = "VENDOR_TYPE")
	private int vendorType;

	/**
	 * airlinePNR and spPNR are separate columns on each segment. Two segments of one booking can
	 * therefore hold different PNRs.
	 */
	@Column(name = "AIRLINE_PNR")
	private String airlinePNR;

	@Column(name = "SP_PNR")
	private String spPNR;

	/**
	 * The sell keys are stored and returned unchanged; nothing here parses or checks them.
	 */
	@Column(name = "JOURNEY_SELL_KEY")
	private String journeySellKey;

	@Column(name = "FARE_SELL_KEY")
	private String fareSellKey;

	@Column(name = "DEAL_CODE")
	private String dealCode;

	@Column(name = "BOOKING_STATUS")
	private int bookingStatus;

	@Column(name = "BOOKING_DATE")
	private Date bookingDate;

	@Column(name = "BOOKING_COUNTRY")
	private String bookingCountry;

	@Column(name = "BOOKER_CITY")
	private String bookerCity;

	/**
	 * Like every primitive field here, this starts at 0 rather than null, so an unset booker and
	 * booker 0 look the same.
	 */
	@Column(name = "BOOKER_ID")
	private int bookerId;

	/**
	 * This currency applies to all the fare amounts below, which carry no currency of their own.
	 */
	@Column(name = "CURRENCY")
	private String currency;

	/**
	 * Fares are binary doubles, so sums of them can show rounding in the last digits. For example,
	 * 0.1 + 0.2 gives 0.30000000000000004, so round before display or comparison.
	 */
	@Column(name = "ADULT_BASE_FARE")
	private double adultBaseFare;

	@Column(name = "ADULT_FEE_N_TAXES")
	private double adultFeeNTaxes;

	@Column(name = "CHILD_BASE_FARE")
	private double childBaseFare;

	@Column(name = "CHILD_FEE_N_TAXES")
	private double childFeeNTaxes;

	@Column(name = "INFANT_BASE_FARE")
	private double infantBaseFare;

	@Column(name = "INFANT_FEE_N_TAXES")
	private double infantFeeNTaxes;

	/**
	 * The totals are stored columns and are not computed from the per-type fares above. Whoever
	 * sets the fares must also set the totals: changing adultBaseFare leaves totalBaseFare and
	 * totalAmount as they were.
	 */
	@Column(name = "TOTAL_BASE_FARE")
	private double totalBaseFare;

	@Column(name = "TOTAL_FEE_N_TAXES")
	private double totalFeeNTaxes;

	@Column(name = "TOTAL_AMOUNT")
	private double totalAmount;

	/**
	 * The SSR amount is kept apart from totalAmount; nothing here adds one into the other.
	 */
	@Column(name = "SSR_TOTAL_AMOUNT")
	private double ssrTotalAmount;

	/**
	 * Baggage allowances are text as the supplier gives them, for example "5-7 Kg".
	 */
	@Column(name = "ADULT_CHECKIN_BAG_ALLOWANCE")
	private String inclCheckInBaggAllowance;

	@Column(name = "ADULT_CABIN_BAG_ALLOWANCE")
	private String adultCabinBagAllowance;

	/**
	 * Child and infant allowances are separate free-text columns and may differ from the adult
	 * ones.
	 */
	@Column(name = "CHILD_CHECKIN_BAG_ALLOWANCE")
	private String childInclChkInBagAllowance;

	@Column(name = "CHILD_CABIN_BAG_ALLOWANCE")
	private String childCabinBagAllowance;

	@Column(name = "INFANT_CHECKIN_BAG_ALLOWANCE")
	private String infantInclChkInBagAllowance;

	@Column(name = "INFANT_CABIN_BAG_ALLOWANCE")
	private String infantCabinBagAllowance;

	@Column(name = "QUEUE_REF")
	private String queueRef;

	@Column(name = "QUEUE_PCC")
	private String queuePcc;

	/**
	 * The TRANSACTION_ID column name also appears on the payment transaction and gateway response
	 * rows. The link to them is by value only, not a mapped relation.
	 */
	@Column(name = "TRANSACTION_ID")
	private String transactionId;

	/**
	 * Only callers set this value; nothing in this class updates it on save.
	 */
	@Column(name = "LAST_MOD_TIME")
	private Date lastModTime;

	@Column(name = "LAST_UPDATED_BY")
	private int lastUpdatedBy;

	/**
	 * City names are filled for display only and are not stored.
	 */
	@Transient
	private String originCity;

	@Transient
	private String destinationCity;

	/**
	 * Jackson leaves this property out when writing JSON, so a serialized segment holds no booking
	 * and serialization does not loop back through it.
	 */
	@JsonBackReference
	public TTFlightBook getTtFlightBook() {
		return ttFlightBook;
	}

	public void setTtFlightBook(TTFlightBook ttFlightBook) {
		this.ttFlightBook = ttFlightBook;
	}

	public String getFbBookingRef() {
		return fbBookingRef;
	}

	public void setFbBookingRef(String fbBookingRef) {
		this.fbBookingRef = fbBookingRef;
	}

	public int getSegmentNo() {
		return segmentNo;
	}

	/**
	 * Changing this value changes a key field and the segment's place in the sortedSegment order.
	 * On a row that is already stored, it changes the key the object stands for.
	 */
	public void setSegmentNo(int segmentNo) {
		this.segmentNo = segmentNo;
	}

	public int getSegmentTripType() {
		return segmentTripType;
	}

	public void setSegmentTripType(int segmentTripType) {
		this.segmentTripType = segmentTripType;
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

	public Date getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(Date travelDate) {
		this.travelDate = travelDate;
	}

	public String getJourneyDuration() {
		return journeyDuration;
	}

	public void setJourneyDuration(String journeyDuration) {
		this.journeyDuration = journeyDuration;
	}

	public int getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(int cabinClass) {
		this.cabinClass = cabinClass;
	}

	public String getBookingClass() {
		return bookingClass;
	}

	public void setBookingClass(String bookingClass) {
		this.bookingClass = bookingClass;
	}

	public String getPlatingCarrier() {
		return platingCarrier;
	}

	public void setPlatingCarrier(String platingCarrier) {
		this.platingCarrier = platingCarrier;
	}

	public String getMarketingCarrier() {
		return marketingCarrier;
	}

	public void setMarketingCarrier(String marketingCarrier) {
		this.marketingCarrier = marketingCarrier;
	}

	public String getOperatingCarrier() {
		return operatingCarrier;
	}

	public void setOperatingCarrier(String operatingCarrier) {
		this.operatingCarrier = operatingCarrier;
	}

	public int getVendorType() {
		return vendorType;
	}

	public void setVendorType(int vendorType) {
		this.vendorType = vendorType;
	}

	public String getAirlinePNR() {
		return airlinePNR;
	}

	public void setAirlinePNR(String airlinePNR) {
		this.airlinePNR = airlinePNR;
	}

	public String getSpPNR() {
		return spPNR;
	}

	public void setSpPNR(String spPNR) {
		this.spPNR = spPNR;
	}

	public String getJourneySellKey() {
		return journeySellKey;
	}

	public void setJourneySellKey(String journeySellKey) {
		this.journeySellKey = journeySellKey;
	}

	public String getFareSellKey() {
		return fareSellKey;
	}

	public void setFareSellKey(String fareSellKey) {
		this.fareSellKey = fareSellKey;
	}

	public String getDealCode() {
		return dealCode;
	}

	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}

	public int getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public Date getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingCountry() {
		return bookingCountry;
	}

	public void setBookingCountry(String bookingCountry) {
		this.bookingCountry = bookingCountry;
	}

	public String getBookerCity() {
		return bookerCity;
	}

	public void setBookerCity(String bookerCity) {
		this.bookerCity = bookerCity;
	}

	public int getBookerId() {
		return bookerId;
	}

	public void setBookerId(int bookerId) {
		this.bookerId = bookerId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getAdultBaseFare() {
		return adultBaseFare;
	}

	public void setAdultBaseFare(double adultBaseFare) {
		this.adultBaseFare = adultBaseFare;
	}

	public double getAdultFeeNTaxes() {
		return adultFeeNTaxes;
	}

	public void setAdultFeeNTaxes(double adultFeeNTaxes) {
		this.adultFeeNTaxes = adultFeeNTaxes;
	}

	public double getChildBaseFare() {
		return childBaseFare;
	}

	public void setChildBaseFare(double childBaseFare) {
		this.childBaseFare = childBaseFare;
	}

	public double getChildFeeNTaxes() {
		return childFeeNTaxes;
	}

	public void setChildFeeNTaxes(double childFeeNTaxes) {
		this.childFeeNTaxes = childFeeNTaxes;
	}

	public double getInfantBaseFare() {
		return infantBaseFare;
	}

	public void setInfantBaseFare(double infantBaseFare) {
		this.infantBaseFare = infantBaseFare;
	}

	public double getInfantFeeNTaxes() {
		return infantFeeNTaxes;
	}

	public void setInfantFeeNTaxes(double infantFeeNTaxes) {
		this.infantFeeNTaxes = infantFeeNTaxes;
	}

	public double getTotalBaseFare() {
		return totalBaseFare;
	}

	public void setTotalBaseFare(double totalBaseFare) {
		this.totalBaseFare = totalBaseFare;
	}

	public double getTotalFeeNTaxes() {
		return totalFeeNTaxes;
	}

	public void setTotalFeeNTaxes(double totalFeeNTaxes) {
		this.totalFeeNTaxes = totalFeeNTaxes;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getSsrTotalAmount() {
		return ssrTotalAmount;
	}

	public void setSsrTotalAmount(double ssrTotalAmount) {
		this.ssrTotalAmount = ssrTotalAmount;
	}

	public String getInclCheckInBaggAllowance() {
		return inclCheckInBaggAllowance;
	}

	public void setInclCheckInBaggAllowance(String inclCheckInBaggAllowance) {
		this.inclCheckInBaggAllowance = inclCheckInBaggAllowance;
	}

	public String getAdultCabinBagAllowance() {
		return adultCabinBagAllowance;
	}

	public void setAdultCabinBagAllowance(String adultCabinBagAllowance) {
		this.adultCabinBagAllowance = adultCabinBagAllowance;
	}

	public String getChildInclChkInBagAllowance() {
		return childInclChkInBagAllowance;
	}

	public void setChildInclChkInBagAllowance(String childInclChkInBagAllowance) {
		this.childInclChkInBagAllowance = childInclChkInBagAllowance;
	}

	public String getChildCabinBagAllowance() {
		return childCabinBagAllowance;
	}

	public void setChildCabinBagAllowance(String childCabinBagAllowance) {
		this.childCabinBagAllowance = childCabinBagAllowance;
	}

	public String getInfantInclChkInBagAllowance() {
		return infantInclChkInBagAllowance;
	}

	public void setInfantInclChkInBagAllowance(String infantInclChkInBagAllowance) {
		this.infantInclChkInBagAllowance = infantInclChkInBagAllowance;
	}

	public String getInfantCabinBagAllowance() {
		return infantCabinBagAllowance;
	}

	public void setInfantCabinBagAllowance(String infantCabinBagAllowance) {
		this.infantCabinBagAllowance = infantCabinBagAllowance;
	}

	public String getQueueRef() {
		return queueRef;
	}

	public void setQueueRef(String queueRef) {
		this.queueRef = queueRef;
	}

	public String getQueuePcc() {
		return queuePcc;
	}

	public void setQueuePcc(String queuePcc) {
		this.queuePcc = queuePcc;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public int getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(int lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getDestinationCity() {
		return destinationCity;
	}

	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}

	/**
	 * Equality and hash are object identity, as on the other booking detail rows.
	 */
	@Override
	public int hashCode() {
		// This is Object's identity hash, so it ignores every field. It stays the same even if the
		// key fields change while the object sits in a HashSet.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Only the same instance is equal; two copies with the same booking, reference and segment
		// number are not.
		return super.equals(obj);
	}
}
