/*
 * Holds every input of one hotel search as a mutable, serializable JavaBean: destination codes and
 * names, stay dates, rooms and guests, sorting and paging choices, caller session details, and
 * prefixed groups of validity flags, conversion rates, currency codes and city lists. Its only
 * behaviour is field access through paired getters and setters, so any checking, defaulting or
 * cross-field consistency must happen in the code that fills or reads an instance. Lists and the
 * StringBuilder are stored and returned by reference, so one instance is shared state for every
 * holder of it. Two fields, agencyCode and timeString, carry Jackson's JsonIgnore marker.
 */
package com.tt.satguruportal.hotel.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Java serialization of an instance needs every non-transient field value present at that moment
 * to be serializable as well, and no field here is declared transient.
 */
public class HotelSearchRequestBean implements Serializable {

	/**
	 * Java serialization checks this value when reading a stream back. Changing it makes instances
	 * written under the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The country and city code and name fields below are independent. Setting countryCode leaves
	 * countryName and every prefixed code unchanged, so each value must be set for the code that
	 * reads it.
	 */
	private String countryCode;

	private String countryName;

	private String cityCode;

	/**
	 * This is one of several destination codes kept beside cityCode (tbo, travco, tvc, gta, miki,
	 * hb and dotw variants). None is derived from another here, so a search that needs a given
	 * code finds null unless it was set directly.
	 */
	private String tboCityCode;

	private String cityName;

	private String destType;

	/**
	 * Both dates are plain strings in no enforced format. Nothing here parses them or checks that
	 * check-out follows check-in. The int fields duration and nights are never computed from them,
	 * so a caller who changes the dates must update those counts too.
	 */
	private String checkInDate;

	private String checkOutDate;

	private String guestNationality;

	private String starRatings;

	/**
	 * Being primitives, noOfRooms and totalPax read 0 when never set, and 0 cannot be told apart
	 * from an explicit zero. Neither is derived from roomList: a bean given a two-room list but no
	 * noOfRooms still reports 0.
	 */
	private int noOfRooms;

	private int totalPax;

	/**
	 * The setter keeps the caller's list object itself, and null is accepted and returned
	 * unchanged. Rooms added through getRoomList() later therefore appear in this bean and in
	 * every other holder of that list.
	 */
	private List<RoomRequestBean> roomList;
	
	private int duration;

	private String hotelCode;

	private int hotelStar;

	private String sortBy;

	private String serviceType;

	private String sortingType;

	private String requestForMail;

	private String priceOrder;

	private String startOrder;

	private String nameOrder;

	private String packageName;
	
	private String destinationZone;

	private String searchType;

	private String locationCode;

	private String currencyCode;

	private String languageCode;

	/**
	 * The four boolean flags from here on start false. Jackson takes the property name from the
	 * accessor pair, isSpecialService() and setSpecialService(), so the JSON key is
	 * specialService, not isSpecialService. The same rule gives dom, pack and nearBySearchAllowed.
	 */
	private boolean isSpecialService;

	private boolean isDom;

	private boolean isPack;

	private boolean isNearBySearchAllowed;

	/**
	 * The count is held as a String. Any reader doing arithmetic with it must parse it first and
	 * handle null or non-numeric text.
	 */
	private String totalResultCount;

	private String hotelName;

	private String travcoCityCode;

	private String tboCityName;

	private String lohCountryCode;

	/**
	 * paxType and paxAges are separate lists with no length check between them. Entry i of one
	 * matches entry i of the other only if the filler keeps them aligned. The String counts
	 * numberOfAdults and numberOfChildren are not derived from either list.
	 */
	private List<String> paxType;

	private String numberOfAdults;

	private String numberOfChildren;

	private List<String> paxAges;

	private String tvcCityCode;

	private String tvcCountryCode;

	private String tboCountryName;

	private String gtaCityCode;

	private String commission;

	private int runNo;

	private int adultsCode;

	/**
	 * This int and the String numberOfChildren are separate fields that this class never keeps in
	 * step. Calling one setter leaves the other value untouched. childAge holds a single int, not
	 * a per-child list.
	 */
	private int noOfChildren;

	private int childAge;

	private int rateBasis;

	/** Next page search **/

	private String getRooms;

	/**
	 * resultsPerPage and page default to 0 and nothing here bounds them. The class does not settle
	 * whether page counts from 0 or 1, so any offset arithmetic belongs to the reader and must
	 * guard against a zero page size.
	 */
	private int resultsPerPage;

	private int page;

	private String dotwCurrencyCode;

	private String paxNationality;
	
	/**
	 * requestId, cityNumber and the other identifiers here are stored as given, with no format or
	 * uniqueness check.
	 */
	private String requestId;
	
	private String cityNumber;
	
	private int nights;
	
	private String mikiCityCode;
	
	private String hbCityCode;
	
	private String dotwCountryCode;
	
	private String dotwCityCode;
	
	/**
	 * The widget object is stored by reference and is null until set, so readers calling through
	 * getHotelWidget() must guard against null.
	 */
	private HotelWidget hotelWidget;
	
	/**
	 * Session and client details are copied in as plain strings. The class neither validates nor
	 * normalises them.
	 */
	private String sessionId;
	
	private String ipAddr;
	
	private String userAgentData;
	
	private String corporateId;

	/**
	 * custNationality and countryOfResidence sit beside the dot-prefixed pair and the earlier
	 * guestNationality and paxNationality fields. The class never copies one into another, so each
	 * variant must be filled for whatever reads it.
	 */
	private String custNationality;
	
	private String countryOfResidence;
	
	private String dotNationality;
	
	private String dotCountryOfResidence;
	
	/**
	 * This flag's accessors, isValidReq() and setValidReq(), give the property validReq. The
	 * separate field isReqValid further down uses isReqValid() and setReqValid(), giving property
	 * reqValid. The two hold different values, and setting one does not change the other.
	 */
	private boolean isValidReq;
	
	/**
	 * Eight prefixes (exp, gta, tbo, loh, hbd, dot, tvc, mik) each have a validity flag here, a
	 * conversion rate and a currency-code field below. Every flag starts false until a caller sets
	 * it.
	 */
	private boolean isExpValidReq;
	
	private boolean isGtaValidReq;
	
	private boolean isTboValidReq;
	
	private boolean isLohValidReq;
	
	private boolean isHbdValidReq;
	
	private boolean isDotValidReq;
	
	private boolean isTvcValidReq;
	
	private boolean isMikValidReq;
	
	private boolean isReqValid;
		
	/** For currency conversion */
	
	private double expCurrConRate = 1.0;
		
	/**
	 * Each prefixed rate, including expCurrConRate just above, starts at 1.0 rather than the
	 * double default 0.0. A rate never set reads back as 1.0, so an amount multiplied by it is
	 * unchanged; 250.0 times 1.0 stays 250.0, where a 0.0 default would turn it into 0.0.
	 */
	private double tboCurrConRate = 1.0;
	
	private double gtaCurrConRate = 1.0;
	
	private double tvcCurrConRate = 1.0;
	
	private double lohCurrConRate = 1.0;
	
	private double mikCurrConRate = 1.0;
	
	private double dotCurrConRate = 1.0;
	
	private double hbdCurrConRate = 1.0;
	
	/**
	 * The prefixed currency codes start null. Nothing pairs a code with its rate, so setting
	 * dotCurCode leaves dotCurrConRate at whatever it held, 1.0 by default.
	 */
	private String expCurCode;
	
	private String tboCurCode;
	
	private String gtaCurCode;
	
	private String lohCurCode;
	
	private String mikCurCode;
	
	private String dotCurCode;
	
	private String hbdCurCode;
	
	private String tvcCurCode;
	
	/** For geo search */
	
	private Double latitude;
	
	/**
	 * latitude and longitude are wrapper Doubles that stay null until set. Unboxing one while
	 * null, as in double lat = bean.getLatitude() on a fresh bean, throws NullPointerException.
	 */
	private Double longitude;
	
	/**
	 * geoString and geoDistance are kept as text. Nothing here parses the distance or checks it
	 * against the coordinates.
	 */
	private String geoString;
	
	private String geoDistance;
	
	private String searchThrough;
	
	/**
	 * agencyCurrCode and suppCurrCode are free strings, and the single currConvRate below is a
	 * Double.
	 */
	private String agencyCurrCode;
		
	private String suppCurrCode;
	
	/**
	 * Unlike the prefixed rates, which start at 1.0, this rate is a wrapper that starts null. A
	 * reader that unboxes it without a null check throws NullPointerException.
	 */
	private Double currConvRate;
	
	/**
	 * JsonIgnore is Jackson's marker for leaving this property out of JSON binding. The value
	 * still goes through Java serialization, since the field is not transient.
	 */
	@JsonIgnore
	private String agencyCode;
	
	/**
	 * Seven city lists use the prefixes dot, hbd, loh, gdi, mik, tvc and tho. That set differs
	 * from the eight flag and rate prefixes: gdi and tho have no flag or rate, and exp, tbo and
	 * gta have no list. Each list is null until set and is held by reference.
	 */
	private List<String> dotCitiesList;
	
	private List<String> hbdCitiesList;
	
	private List<String> lohCitiesList;
	
	private List<String> gdiCitiesList;
	
	private List<String> mikCitiesList;
	
	private List<String> tvcCitiesList;
	
	private List<String> thoCitiesList;
	
	/**
	 * A wrapper Long that stays null until set. Unboxing it to long on a fresh bean throws
	 * NullPointerException.
	 */
	private Long compStartTime;
	
	/**
	 * The builder is kept by reference and is null until set. Text appended through
	 * getTimeString() lands in the one shared builder, and appending on a fresh bean throws
	 * NullPointerException.
	 */
	@JsonIgnore
	private StringBuilder timeString;
	
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getTboCityCode() {
		return tboCityCode;
	}

	public void setTboCityCode(String tboCityCode) {
		this.tboCityCode = tboCityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDestType() {
		return destType;
	}

	public void setDestType(String destType) {
		this.destType = destType;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getGuestNationality() {
		return guestNationality;
	}

	public void setGuestNationality(String guestNationality) {
		this.guestNationality = guestNationality;
	}

	public String getStarRatings() {
		return starRatings;
	}

	public void setStarRatings(String starRatings) {
		this.starRatings = starRatings;
	}

	public int getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(int noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public int getTotalPax() {
		return totalPax;
	}

	public void setTotalPax(int totalPax) {
		this.totalPax = totalPax;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that sort or edit it change this
	 * bean's room data.
	 */
	public List<RoomRequestBean> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<RoomRequestBean> roomList) {
		this.roomList = roomList;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public int getHotelStar() {
		return hotelStar;
	}

	public void setHotelStar(int hotelStar) {
		this.hotelStar = hotelStar;
	}

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSortingType() {
		return sortingType;
	}

	public void setSortingType(String sortingType) {
		this.sortingType = sortingType;
	}

	public String getRequestForMail() {
		return requestForMail;
	}

	public void setRequestForMail(String requestForMail) {
		this.requestForMail = requestForMail;
	}

	public String getPriceOrder() {
		return priceOrder;
	}

	public void setPriceOrder(String priceOrder) {
		this.priceOrder = priceOrder;
	}

	public String getStartOrder() {
		return startOrder;
	}

	public void setStartOrder(String startOrder) {
		this.startOrder = startOrder;
	}

	public String getNameOrder() {
		return nameOrder;
	}

	public void setNameOrder(String nameOrder) {
		this.nameOrder = nameOrder;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	/**
	 * The getter uses the is prefix allowed for primitive booleans, which is why the bean property
	 * drops the is from the field name.
	 */
	public boolean isSpecialService() {
		return isSpecialService;
	}

	public void setSpecialService(boolean isSpecialService) {
		this.isSpecialService = isSpecialService;
	}

	public boolean isDom() {
		return isDom;
	}

	public void setDom(boolean isDom) {
		this.isDom = isDom;
	}

	public boolean isPack() {
		return isPack;
	}

	public void setPack(boolean isPack) {
		this.isPack = isPack;
	}

	public boolean isNearBySearchAllowed() {
		return isNearBySearchAllowed;
	}

	public void setNearBySearchAllowed(boolean isNearBySearchAllowed) {
		this.isNearBySearchAllowed = isNearBySearchAllowed;
	}

	public String getTotalResultCount() {
		return totalResultCount;
	}

	public void setTotalResultCount(String totalResultCount) {
		this.totalResultCount = totalResultCount;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getTravcoCityCode() {
		return travcoCityCode;
	}

	public void setTravcoCityCode(String travcoCityCode) {
		this.travcoCityCode = travcoCityCode;
	}

	public String getTboCityName() {
		return tboCityName;
	}

	public void setTboCityName(String tboCityName) {
		this.tboCityName = tboCityName;
	}

	public String getDestinationZone() {
		return destinationZone;
	}

	public void setDestinationZone(String destinationZone) {
		this.destinationZone = destinationZone;
	}

	public String getLohCountryCode() {
		return lohCountryCode;
	}

	public void setLohCountryCode(String lohCountryCode) {
		this.lohCountryCode = lohCountryCode;
	}

	public List<String> getPaxType() {
		return paxType;
	}

	public void setPaxType(List<String> paxType) {
		this.paxType = paxType;
	}

	public String getNumberOfAdults() {
		return numberOfAdults;
	}

	public void setNumberOfAdults(String numberOfAdults) {
		this.numberOfAdults = numberOfAdults;
	}

	public String getNumberOfChildren() {
		return numberOfChildren;
	}

	public void setNumberOfChildren(String numberOfChildren) {
		this.numberOfChildren = numberOfChildren;
	}

	public List<String> getPaxAges() {
		return paxAges;
	}

	public void setPaxAges(List<String> paxAges) {
		this.paxAges = paxAges;
	}

	public String getTvcCityCode() {
		return tvcCityCode;
	}

	public void setTvcCityCode(String tvcCityCode) {
		this.tvcCityCode = tvcCityCode;
	}

	public String getTvcCountryCode() {
		return tvcCountryCode;
	}

	public void setTvcCountryCode(String tvcCountryCode) {
		this.tvcCountryCode = tvcCountryCode;
	}

	public String getTboCountryName() {
		return tboCountryName;
	}

	public void setTboCountryName(String tboCountryName) {
		this.tboCountryName = tboCountryName;
	}

	public String getGtaCityCode() {
		return gtaCityCode;
	}

	public void setGtaCityCode(String gtaCityCode) {
		this.gtaCityCode = gtaCityCode;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public int getRunNo() {
		return runNo;
	}

	public void setRunNo(int runNo) {
		this.runNo = runNo;
	}

	public int getAdultsCode() {
		return adultsCode;
	}

	public void setAdultsCode(int adultsCode) {
		this.adultsCode = adultsCode;
	}

	public int getNoOfChildren() {
		return noOfChildren;
	}

	public void setNoOfChildren(int noOfChildren) {
		this.noOfChildren = noOfChildren;
	}

	public int getChildAge() {
		return childAge;
	}

	public void setChildAge(int childAge) {
		this.childAge = childAge;
	}

	public int getRateBasis() {
		return rateBasis;
	}

	public void setRateBasis(int rateBasis) {
		this.rateBasis = rateBasis;
	}

	/**
	 * Reads the getRooms field. The doubled get comes from the field name, not from any extra
	 * lookup.
	 */
	public String getGetRooms() {
		return getRooms;
	}

	public void setGetRooms(String getRooms) {
		this.getRooms = getRooms;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public void setResultsPerPage(int resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getDotwCurrencyCode() {
		return dotwCurrencyCode;
	}

	public void setDotwCurrencyCode(String dotwCurrencyCode) {
		this.dotwCurrencyCode = dotwCurrencyCode;
	}

	public String getPaxNationality() {
		return paxNationality;
	}

	public void setPaxNationality(String paxNationality) {
		this.paxNationality = paxNationality;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getCityNumber() {
		return cityNumber;
	}

	public void setCityNumber(String cityNumber) {
		this.cityNumber = cityNumber;
	}

	public int getNights() {
		return nights;
	}

	public void setNights(int nights) {
		this.nights = nights;
	}

	public String getMikiCityCode() {
		return mikiCityCode;
	}

	public void setMikiCityCode(String mikiCityCode) {
		this.mikiCityCode = mikiCityCode;
	}

	public String getHbCityCode() {
		return hbCityCode;
	}

	public void setHbCityCode(String hbCityCode) {
		this.hbCityCode = hbCityCode;
	}

	public String getDotwCountryCode() {
		return dotwCountryCode;
	}

	public void setDotwCountryCode(String dotwCountryCode) {
		this.dotwCountryCode = dotwCountryCode;
	}

	public HotelWidget getHotelWidget() {
		return hotelWidget;
	}

	public void setHotelWidget(HotelWidget hotelWidget) {
		this.hotelWidget = hotelWidget;
	}

	public String getDotwCityCode() {
		return dotwCityCode;
	}

	public void setDotwCityCode(String dotwCityCode) {
		this.dotwCityCode = dotwCityCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getUserAgentData() {
		return userAgentData;
	}

	public void setUserAgentData(String userAgentData) {
		this.userAgentData = userAgentData;
	}

	public String getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}

	public String getCustNationality() {
		return custNationality;
	}

	public void setCustNationality(String custNationality) {
		this.custNationality = custNationality;
	}

	public String getCountryOfResidence() {
		return countryOfResidence;
	}

	public void setCountryOfResidence(String countryOfResidence) {
		this.countryOfResidence = countryOfResidence;
	}

	public String getDotNationality() {
		return dotNationality;
	}

	public void setDotNationality(String dotNationality) {
		this.dotNationality = dotNationality;
	}

	public String getDotCountryOfResidence() {
		return dotCountryOfResidence;
	}

	public void setDotCountryOfResidence(String dotCountryOfResidence) {
		this.dotCountryOfResidence = dotCountryOfResidence;
	}

	/**
	 * Reads only isValidReq. isReqValid() further down reads a different field with no link to
	 * this one.
	 */
	public boolean isValidReq() {
		return isValidReq;
	}

	public void setValidReq(boolean isValidReq) {
		this.isValidReq = isValidReq;
	}

	public boolean isExpValidReq() {
		return isExpValidReq;
	}

	public void setExpValidReq(boolean isExpValidReq) {
		this.isExpValidReq = isExpValidReq;
	}

	public boolean isGtaValidReq() {
		return isGtaValidReq;
	}

	public void setGtaValidReq(boolean isGtaValidReq) {
		this.isGtaValidReq = isGtaValidReq;
	}

	public boolean isTboValidReq() {
		return isTboValidReq;
	}

	public void setTboValidReq(boolean isTboValidReq) {
		this.isTboValidReq = isTboValidReq;
	}

	public boolean isLohValidReq() {
		return isLohValidReq;
	}

	public void setLohValidReq(boolean isLohValidReq) {
		this.isLohValidReq = isLohValidReq;
	}

	public boolean isHbdValidReq() {
		return isHbdValidReq;
	}

	public void setHbdValidReq(boolean isHbdValidReq) {
		this.isHbdValidReq = isHbdValidReq;
	}

	public boolean isDotValidReq() {
		return isDotValidReq;
	}

	public void setDotValidReq(boolean isDotValidReq) {
		this.isDotValidReq = isDotValidReq;
	}

	public boolean isTvcValidReq() {
		return isTvcValidReq;
	}

	public void setTvcValidReq(boolean isTvcValidReq) {
		this.isTvcValidReq = isTvcValidReq;
	}

	public boolean isMikValidReq() {
		return isMikValidReq;
	}

	public void setMikValidReq(boolean isMikValidReq) {
		this.isMikValidReq = isMikValidReq;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getGeoString() {
		return geoString;
	}

	public void setGeoString(String geoString) {
		this.geoString = geoString;
	}

	public String getSearchThrough() {
		return searchThrough;
	}

	public void setSearchThrough(String searchThrough) {
		this.searchThrough = searchThrough;
	}

	public String getGeoDistance() {
		return geoDistance;
	}

	public void setGeoDistance(String geoDistance) {
		this.geoDistance = geoDistance;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public List<String> getDotCitiesList() {
		return dotCitiesList;
	}

	public void setDotCitiesList(List<String> dotCitiesList) {
		this.dotCitiesList = dotCitiesList;
	}

	public List<String> getHbdCitiesList() {
		return hbdCitiesList;
	}

	public void setHbdCitiesList(List<String> hbdCitiesList) {
		this.hbdCitiesList = hbdCitiesList;
	}

	public List<String> getLohCitiesList() {
		return lohCitiesList;
	}

	public void setLohCitiesList(List<String> lohCitiesList) {
		this.lohCitiesList = lohCitiesList;
	}

	public List<String> getGdiCitiesList() {
		return gdiCitiesList;
	}

	public void setGdiCitiesList(List<String> gdiCitiesList) {
		this.gdiCitiesList = gdiCitiesList;
	}

	public List<String> getMikCitiesList() {
		return mikCitiesList;
	}

	public void setMikCitiesList(List<String> mikCitiesList) {
		this.mikCitiesList = mikCitiesList;
	}

	public List<String> getTvcCitiesList() {
		return tvcCitiesList;
	}

	public void setTvcCitiesList(List<String> tvcCitiesList) {
		this.tvcCitiesList = tvcCitiesList;
	}

	public List<String> getThoCitiesList() {
		return thoCitiesList;
	}

	public void setThoCitiesList(List<String> thoCitiesList) {
		this.thoCitiesList = thoCitiesList;
	}

	/**
	 * Static, so it is not a bean instance property. Jackson and JavaBean introspection skip
	 * static methods, and it only returns the constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public double getExpCurrConRate() {
		return expCurrConRate;
	}

	public void setExpCurrConRate(double expCurrConRate) {
		this.expCurrConRate = expCurrConRate;
	}

	public double getTboCurrConRate() {
		return tboCurrConRate;
	}

	public void setTboCurrConRate(double tboCurrConRate) {
		this.tboCurrConRate = tboCurrConRate;
	}

	public double getGtaCurrConRate() {
		return gtaCurrConRate;
	}

	public void setGtaCurrConRate(double gtaCurrConRate) {
		this.gtaCurrConRate = gtaCurrConRate;
	}

	public double getTvcCurrConRate() {
		return tvcCurrConRate;
	}

	public void setTvcCurrConRate(double tvcCurrConRate) {
		this.tvcCurrConRate = tvcCurrConRate;
	}

	public double getLohCurrConRate() {
		return lohCurrConRate;
	}

	public void setLohCurrConRate(double lohCurrConRate) {
		this.lohCurrConRate = lohCurrConRate;
	}

	public double getMikCurrConRate() {
		return mikCurrConRate;
	}

	public void setMikCurrConRate(double mikCurrConRate) {
		this.mikCurrConRate = mikCurrConRate;
	}

	public double getDotCurrConRate() {
		return dotCurrConRate;
	}

	public void setDotCurrConRate(double dotCurrConRate) {
		this.dotCurrConRate = dotCurrConRate;
	}

	public double getHbdCurrConRate() {
		return hbdCurrConRate;
	}

	public void setHbdCurrConRate(double hbdCurrConRate) {
		this.hbdCurrConRate = hbdCurrConRate;
	}

	/**
	 * Reads isReqValid, which stays false until setReqValid is called, whatever isValidReq holds.
	 */
	public boolean isReqValid() {
		return isReqValid;
	}

	public void setReqValid(boolean isReqValid) {
		this.isReqValid = isReqValid;
	}

	/**
	 * Returns the live builder, so every holder of this bean sees the same accumulated text.
	 */
	public StringBuilder getTimeString() {
		return timeString;
	}

	public void setTimeString(StringBuilder timeString) {
		this.timeString = timeString;
	}

	public String getAgencyCurrCode() {
		return agencyCurrCode;
	}

	public void setAgencyCurrCode(String agencyCurrCode) {
		this.agencyCurrCode = agencyCurrCode;
	}

	public String getSuppCurrCode() {
		return suppCurrCode;
	}

	public void setSuppCurrCode(String suppCurrCode) {
		this.suppCurrCode = suppCurrCode;
	}

	/**
	 * May return null, since currConvRate has no default, unlike the prefixed rates that start at
	 * 1.0.
	 */
	public Double getCurrConvRate() {
		return currConvRate;
	}

	public void setCurrConvRate(Double currConvRate) {
		this.currConvRate = currConvRate;
	}

	public String getExpCurCode() {
		return expCurCode;
	}

	public void setExpCurCode(String expCurCode) {
		this.expCurCode = expCurCode;
	}

	public String getTboCurCode() {
		return tboCurCode;
	}

	public void setTboCurCode(String tboCurCode) {
		this.tboCurCode = tboCurCode;
	}

	public String getGtaCurCode() {
		return gtaCurCode;
	}

	public void setGtaCurCode(String gtaCurCode) {
		this.gtaCurCode = gtaCurCode;
	}

	public String getLohCurCode() {
		return lohCurCode;
	}

	public void setLohCurCode(String lohCurCode) {
		this.lohCurCode = lohCurCode;
	}

	public String getMikCurCode() {
		return mikCurCode;
	}

	public void setMikCurCode(String mikCurCode) {
		this.mikCurCode = mikCurCode;
	}

	public String getDotCurCode() {
		return dotCurCode;
	}

	public void setDotCurCode(String dotCurCode) {
		this.dotCurCode = dotCurCode;
	}

	public String getHbdCurCode() {
		return hbdCurCode;
	}

	public void setHbdCurCode(String hbdCurCode) {
		this.hbdCurCode = hbdCurCode;
	}

	public String getTvcCurCode() {
		return tvcCurCode;
	}

	public void setTvcCurCode(String tvcCurCode) {
		this.tvcCurCode = tvcCurCode;
	}

	/**
	 * Returns the stored Long unchanged, null when never set.
	 */
	public Long getCompStartTime() {
		return compStartTime;
	}

	public void setCompStartTime(Long compStartTime) {
		this.compStartTime = compStartTime;
	}


}
