/*
 * Maps one flight leg with JPA to TT_TS_FB_FLIGHTS_LEG_DETAIL, identified by four @Id members
 * together: the lazily fetched parent TTFlightBook on column ID, the booking reference,
 * segmentRefNo and legOrder. Persisted columns hold the route, times, terminals, carrier, flight
 * number, fare details and stop count, all as supplier text except noOfStops. A second group of
 * @Transient fields carries display names that JPA neither reads nor writes. The parent getter is
 * marked @JsonBackReference so JSON output of a leg omits the booking. All members are plain
 * getters and setters with no checks.
 */
package com.tt.satguruportal.flight.model.booking;

import java.io.Serializable;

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
 * One flight leg of a booked segment, keyed by the parent booking, the booking reference, the
 * segment it belongs to (segmentRefNo) and its position in that segment (legOrder, from 1).
 */
@Entity
@Table(name = "TT_TS_FB_FLIGHTS_LEG_DETAIL")
public class TTFlightLegDetail implements Serializable {

	/**
	 * Fixed so that adding a mapping does not by itself make earlier serialized legs unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * JPA needs this no-argument constructor to create legs when loading rows.
	 */
	public TTFlightLegDetail() {
		super();
	}

	/**
	 * Part of the key and the foreign key to the booking; the lazy proxy needs an open persistence
	 * context when first read.
	 */
	@Id
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID")
	private TTFlightBook ttFlightBook;

	/**
	 * Stored in the key alongside the parent link, so legs of one booking can be told apart by
	 * reference as well as by segment.
	 */
	@Id
	@Column(name = "FB_BOOKING_REF_NO")
	private String fbBookingRef;

	/**
	 * With legOrder this orders the legs of a booking: the legs of segment 1 are 1, 2 and so on,
	 * then those of segment 2 start again from 1.
	 */
	@Id
	@Column(name = "SEGMENT_REF_NO")
	private int segmentRefNo;

	@Id
	@Column(name = "LEG_ORDER")
	private int legOrder;

	@Column(name = "ORIGIN")
	private String origin;

	@Column(name = "DESTINATION")
	private String destination;

	/**
	 * Dates and times are text as the supplier gives them, dates as yyyy-MM-dd.
	 */
	@Column(name = "DEPT_DATE")
	private String deptDate;

	/**
	 * Times are kept apart from dates, so building a full departure instant means combining
	 * deptDate and deptTime.
	 */
	@Column(name = "DEPT_TIME")
	private String deptTime;

	@Column(name = "DEPT_TERMINAL")
	private String deptTerminal;

	@Column(name = "ARR_DATE")
	private String arrDate;

	@Column(name = "ARR_TIME")
	private String arrTime;

	@Column(name = "ARR_TERMINAL")
	private String arrTerminal;

	@Column(name = "AIRLINE_CODE")
	private String airlineCode;

	@Column(name = "FLIGHT_NO")
	private String flightNo;

	@Column(name = "OPERATING_CARRIER")
	private String operatingCarrier;

	@Column(name = "EQUIPMENT_TYPE")
	private String equipmentType;

	@Column(name = "BOOKING_CLASS")
	private String bookingClass;

	@Column(name = "FARE_BASIS_CODE")
	private String fareBasisCode;

	/**
	 * Stored as given; nothing here computes it from the departure and arrival times.
	 */
	@Column(name = "FLIGHT_DURATION")
	private String flightDuration;

	/**
	 * An int column, so a leg saved without setting it stores 0 stops.
	 */
	@Column(name = "NO_OF_STOPS")
	private int noOfStops;

	@Column(name = "RPH")
	private String rph;

	/**
	 * The names below are filled for display only and are not stored.
	 */
	@Transient
	private String airlineName;

	/**
	 * Cabin as display text, separate from bookingClass, which is the stored booking code.
	 */
	@Transient
	private String cabinClass;

	@Transient
	private String originName;

	@Transient
	private String originCityName;

	@Transient
	private String destinationName;

	@Transient
	private String destinationCityName;

	/**
	 * Display-only and not computed here; whatever sets it must fill it for each leg after the
	 * first of a segment.
	 */
	@Transient
	private String flightSwitchingWaitingTime;

	/**
	 * Jackson skips this property when serializing, which keeps a leg's JSON from nesting the
	 * whole booking.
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

	public int getSegmentRefNo() {
		return segmentRefNo;
	}

	public void setSegmentRefNo(int segmentRefNo) {
		this.segmentRefNo = segmentRefNo;
	}

	public int getLegOrder() {
		return legOrder;
	}

	public void setLegOrder(int legOrder) {
		this.legOrder = legOrder;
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

	public String getDeptDate() {
		return deptDate;
	}

	public void setDeptDate(String deptDate) {
		this.deptDate = deptDate;
	}

	public String getDeptTime() {
		return deptTime;
	}

	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}

	public String getArrDate() {
		return arrDate;
	}

	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public String getArrTerminal() {
		return arrTerminal;
	}

	public void setArrTerminal(String arrTerminal) {
		this.arrTerminal = arrTerminal;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getOperatingCarrier() {
		return operatingCarrier;
	}

	public void setOperatingCarrier(String operatingCarrier) {
		this.operatingCarrier = operatingCarrier;
	}

	public String getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	public String getBookingClass() {
		return bookingClass;
	}

	public void setBookingClass(String bookingClass) {
		this.bookingClass = bookingClass;
	}

	public String getFareBasisCode() {
		return fareBasisCode;
	}

	public void setFareBasisCode(String fareBasisCode) {
		this.fareBasisCode = fareBasisCode;
	}

	public String getFlightDuration() {
		return flightDuration;
	}

	public void setFlightDuration(String flightDuration) {
		this.flightDuration = flightDuration;
	}

	public int getNoOfStops() {
		return noOfStops;
	}

	public void setNoOfStops(int noOfStops) {
		this.noOfStops = noOfStops;
	}

	public String getRph() {
		return rph;
	}

	public void setRph(String rph) {
		this.rph = rph;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getOriginCityName() {
		return originCityName;
	}

	public void setOriginCityName(String originCityName) {
		this.originCityName = originCityName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getDestinationCityName() {
		return destinationCityName;
	}

	public void setDestinationCityName(String destinationCityName) {
		this.destinationCityName = destinationCityName;
	}

	public String getFlightSwitchingWaitingTime() {
		return flightSwitchingWaitingTime;
	}

	public void setFlightSwitchingWaitingTime(String flightSwitchingWaitingTime) {
		this.flightSwitchingWaitingTime = flightSwitchingWaitingTime;
	}

	/**
	 * Equality and hash are object identity, as on the other booking detail rows.
	 */
	@Override
	public int hashCode() {
		// Identity equality means two loads of the same leg row are separate set members even
		// though their four key values match.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
