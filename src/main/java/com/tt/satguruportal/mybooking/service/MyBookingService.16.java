package com.tt.satguruportal.mybooking.service;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerSsr;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.currency.model.CurrencyBean;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.ts.suppliercredential.modal.SupplierCredentialModal;
import com.tt.ts.suppliercredential.service.SupplierCredentialService;
import com.ws.services.flight.bean.airarabia.searchresoption.AirAirarabiaFlightOptionDetails;
import com.ws.services.flight.bean.amadeus.searchresoption.AmadeusFlightOptionDetails;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightFare;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "portalService", so injection by name must use that name rather
 * than the class name.
 */
@Service("portalService")
public class MyBookingService{

	@Autowired
	AirlineService airlineService;

	@Autowired
	private SupplierCredentialService supplierCredentialService;
	
	@Autowired
	private GeoLocationService geoLocationService;
	
	/**
	 * Rebuilds a FlightBookingBean from a stored TTFlightBook so a saved booking can be shown and
	 * reused like a fresh search result. A null booking gives back an empty bean. Any exception is
	 * logged and the bean is returned as far as it got, so callers cannot tell a full result from
	 * a partial one.
	 */
	public FlightBookingBean getFlightBookingBean(TTFlightBook ttFlightBook,String bookingOrderId) {
		FlightBookingBean flightBookingBean = new FlightBookingBean();
		// Everything below runs inside this one try, so a failure at any step ends the build.
		// Fields set before that step stay set.
		try{
			if(ttFlightBook != null){
				FlightOption flightOption = new FlightOption();
				FlightOption returnflightOption = null;
				RoundTripFlightOption roundTripFlightOption = null;
				// Ancillary totals in supplier amounts, filled from the SSR list after the segment
				// loop. They are later taken out of every T3 price.
				double meal = 0.0,baggage= 0.0,seat = 0.0;
				if(ttFlightBook != null){
					FlightWidget flightWidget = new FlightWidget();
					// Trip type codes: 1 one-way, 2 round trip, 3 multi-city. Any other value
					// leaves the widget trip type unset, and the return and round-trip options
					// stay null.
					if (ttFlightBook.getTripType() == 1){
						flightWidget.setTripType("OneWay");
					}else if(ttFlightBook.getTripType() == 2){
						flightWidget.setTripType("RoundTrip");
						returnflightOption = new FlightOption();
						roundTripFlightOption = new RoundTripFlightOption();
						// isMultiCarrier is stored as an int; only 1 counts as true.
						roundTripFlightOption.setMultiAirline(ttFlightBook.isMultiCarrier() == 1 ? true : false);
					}else if(ttFlightBook.getTripType() == 3){
						flightWidget.setTripType("MultiCity");
					}
					List<FlightWidgetElement> flightwidgetElementList = new ArrayList<FlightWidgetElement>();
					List<OptionSegmentBean> optionSegmentBeanList = new ArrayList<OptionSegmentBean>();
					int i = 0;				
					// Sorts the booking's own segment list in place, so the caller's list order
					// changes. The loop counts on this order: index 0 is taken as the first onward
					// segment, the last index supplies the final destination, and the round-trip
					// fare sell key reads index 1.
					Collections.sort(ttFlightBook.getTtFlightSegmentDetails(), TTFlightSegmentDetail.sortedSegment);	
					boolean isMultiCarrierForApplyRule = false;
					// Collects every distinct marketing carrier across all legs of all segments.
					// More than one entry marks the booking as multi-carrier after the loop.
					Set<String> airlineSet = new HashSet<String>();
					for(TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightBook.getTtFlightSegmentDetails()){
						AirlineModel platingCarrierModel = new AirlineModel();
						platingCarrierModel.setAirlineCode(ttFlightSegmentDetail.getPlatingCarrier());
						platingCarrierModel.setStatus(1);
						// When the service returns no list, the request model is kept, so only the
						// code is known and the plating carrier name stays null.
						com.tt.ts.common.modal.ResultBean resultBeanAir = airlineService.getAirlinesNew(platingCarrierModel);
						if(resultBeanAir != null && resultBeanAir.getResultList() != null){
							platingCarrierModel = (AirlineModel)resultBeanAir.getResultList().get(0);
						}
						FlightWidgetElement flightwidgetElement = new FlightWidgetElement();
						flightwidgetElement.setGoingTo(ttFlightSegmentDetail.getDestination().trim());
						flightwidgetElement.setStartingFrom(ttFlightSegmentDetail.getOrigin().trim());
						// Airport lookups use the trimmed code and take the first match. With no
						// match the widget names and ids stay unset, and the option origin is not
						// filled.
						List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
						if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()) {
							AirportModal airportModal = airportModalListOrigin.get(0);
							flightwidgetElement.setOriginCountryId(airportModal.getCountryID());
							flightwidgetElement.setStartingFromName(airportModal.getAirportName());
							flightwidgetElement.setSourceCityId(airportModal.getCityId());
							flightwidgetElement.setStartingFromCity(airportModal.getCityName());
							
							// segmentTripType 1 marks the return segment of a round trip, which
							// fills the return option. Otherwise only the first segment (i == 0)
							// sets the onward origin.
							if (ttFlightBook.getTripType() == 2 && returnflightOption != null && (ttFlightSegmentDetail.getSegmentTripType() == 1)) {
								returnflightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());
								returnflightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
								returnflightOption.setOriginCountryCode(airportModal.getUpdatedCountryName());
							} else if (i == 0){
								flightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								flightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());								
								flightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
								flightOption.setOriginCountryCode(airportModal.getUpdatedCountryName());
							}
							
						}
						List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
						if(airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
							AirportModal airportModal = airportModalListDestination.get(0);
							flightwidgetElement.setDestCountryId(airportModal.getCountryID());
							flightwidgetElement.setGoingToName(airportModal.getAirportName());
							flightwidgetElement.setDestinationCityId(airportModal.getCityId());
							flightwidgetElement.setGoingToCity(airportModal.getCityName());										
						
							if (ttFlightBook.getTripType() == 2 && returnflightOption != null && (ttFlightSegmentDetail.getSegmentTripType() == 1)) {
								returnflightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());								
								returnflightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
								returnflightOption.setDestinationCountryCode(airportModal.getUpdatedCountryName());
								returnflightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1 ? true : false);
							} else if (i == ttFlightBook.getTtFlightSegmentDetails().size() - 1 || ttFlightSegmentDetail.getSegmentTripType() == 0) {
								flightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								flightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());
								flightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
								flightOption.setDestinationCountryCode(airportModal.getUpdatedCountryName());
							}
							
						} 
						flightwidgetElement.setCabinClass(String.valueOf(ttFlightSegmentDetail.getCabinClass()));
						// Time is stripped and the date is formatted in US style. For a round
						// trip, each element also gets its own travel date as its return date.
						flightwidgetElement.setDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						if(ttFlightBook.getTripType() == 2)
							flightwidgetElement.setReturnDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						
						// vendorType 1 is handled as an Amadeus segment. Every other value is
						// treated as low-cost. Its vendor name comes from the supplier credential
						// of the first invoice's search PCC, and it stays empty when that lookup
						// fails or finds nothing.
						if(ttFlightSegmentDetail.getVendorType() != 1) {
							String serviceVendor = "";
							if(ttFlightBook.getTtFlightInvoiceDetails() != null && !ttFlightBook.getTtFlightInvoiceDetails().isEmpty()) {
								int pccId = ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID();
								SupplierCredentialModal supplierCredentialModal = new SupplierCredentialModal();
								supplierCredentialModal.setCredentialId(pccId);								
								supplierCredentialModal.setStatus(1);
								com.tt.ts.common.modal.ResultBean resultBeanCredential = supplierCredentialService.searchSupplierCredential(supplierCredentialModal);
								if(resultBeanCredential != null && !resultBeanCredential.isError() && resultBeanCredential.getResultList() != null && !resultBeanCredential.getResultList().isEmpty()) {
									SupplierCredentialModal credential = (SupplierCredentialModal)resultBeanCredential.getResultList().get(0);
									serviceVendor = credential.getSupplierName();
								}
							}
							// These flags are set by any low-cost segment and never reset later in
							// the loop. One low-cost segment marks the whole booking.
							flightBookingBean.setBookAndHoldTicketing(false);
							flightBookingBean.setLccFlag(true);
							if (ttFlightBook.getTripType() == 2 && (ttFlightSegmentDetail.getSegmentTripType() == 1) && returnflightOption != null) {
								returnflightOption.setLCCFlight(true);
								returnflightOption.setServiceVendor(serviceVendor);
							} else if (i == 0){
								flightOption.setServiceVendor(serviceVendor);
								flightOption.setLCCFlight(true);
							}
						} else {							 
							// For an Amadeus return segment only the vendor name is set. The LCC
							// flag and book-and-hold setting come from the onward segment.
							if (ttFlightBook.getTripType() == 2 && (ttFlightSegmentDetail.getSegmentTripType() == 1)) {
								returnflightOption.setServiceVendor("Amadeus");
							} else if (i == 0){
								flightBookingBean.setBookAndHoldTicketing(false);
								flightOption.setLCCFlight(false);
								flightOption.setServiceVendor("Amadeus");
							}
						}
						
						// Assumes the invoice list holds at least one entry. A zero PCC id is
						// written as "0".
						flightOption.setTicketingPCCId((ttFlightBook.getTtFlightInvoiceDetails() != null && ttFlightBook.getTtFlightInvoiceDetails().get(0) != null && ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId() != 0 ) ? String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()) : "0");
						flightOption.setSearchPCCId((ttFlightBook.getTtFlightInvoiceDetails() != null && ttFlightBook.getTtFlightInvoiceDetails().get(0) != null && ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID() != 0 ) ? String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID()) : "0");
						// Both ids default to "0", so a booking with neither id set is also
						// treated as ticketing through the search PCC. Example: search 12 and
						// ticketing 12 gives true; search 12 and ticketing 0 gives false.
						if(flightOption.getSearchPCCId() != null && flightOption.getTicketingPCCId() != null && flightOption.getSearchPCCId().equalsIgnoreCase(flightOption.getTicketingPCCId())) {
							flightOption.setTicketUsingSearchPCC(true);
						}
						AmadeusFlightOptionDetails flightOptionDetails = new AmadeusFlightOptionDetails();
						flightOptionDetails.setRelatedToMessageId("");
						flightOptionDetails.setUniqueTransactionId("");
						flightOption.setAmadeusFlightOptionDetails(flightOptionDetails);
						flightOption.setAirAirarabiaFlightOptionDetails(new AirAirarabiaFlightOptionDetails());
						List<FlightLegs> flightLegsList = new ArrayList<FlightLegs>();
						
						// Option key is built from the trip type and the details of each leg of this segment
						StringBuilder optionKey = new StringBuilder();
						// Key layout, one block per leg: trip type, then
						// origin|deptDate|airline|flightNo|bookingClass|arrDate|destination, with
						// "_" ending each leg. Example with two legs:
						// "OneWay|A|d1|XX|1|Y|a1|B_B|d2|XX|2|Y|a2|C_". Legs are appended in
						// leg-detail order, before the sort below.
						optionKey.append(String.valueOf(flightWidget.getTripType()) + "|");
						// Distinct flight numbers in this segment. Two legs under the same number
						// do not make the option connecting.
						Set<String> flightNumber = new HashSet<String>();
						for (TTFlightLegDetail ttFlightLegDetail : ttFlightBook.getTtFlightLegDetails()){
							// Legs belong to a segment when the leg's segmentRefNo equals the
							// segment's segmentNo.
							if(ttFlightLegDetail.getSegmentRefNo() == ttFlightSegmentDetail.getSegmentNo()){
								
								flightNumber.add(ttFlightLegDetail.getFlightNo());
								FlightLegs flightLegs = new FlightLegs();
								
								optionKey.append(String.valueOf(ttFlightLegDetail.getOrigin()) + "|" +ttFlightLegDetail.getDeptDate()+ "|");
								optionKey.append(String.valueOf(ttFlightLegDetail.getAirlineCode()) + "|" +ttFlightLegDetail.getFlightNo()+ "|");
								optionKey.append(String.valueOf(ttFlightLegDetail.getBookingClass()) + "|" +ttFlightLegDetail.getArrDate()+ "|");
								optionKey.append(String.valueOf(ttFlightLegDetail.getDestination())+ "_");
								flightLegs.setLegSequence(ttFlightLegDetail.getLegOrder());
								AirlineModel airlineModel = new AirlineModel();
								airlineModel.setAirlineCode(ttFlightLegDetail.getAirlineCode());
								airlineModel.setStatus(1);
								com.tt.ts.common.modal.ResultBean resultBean = airlineService.getAirlinesNew(airlineModel);
								// As with the plating carrier, a missing result list leaves only
								// the code, so carrier name and operated-by name can be null.
								if(resultBean != null && resultBean.getResultList() != null){
									airlineModel = (AirlineModel)resultBean.getResultList().get(0);
								}
								AirlineModel operatingAirlineModel = new AirlineModel();
								operatingAirlineModel.setAirlineCode(ttFlightLegDetail.getOperatingCarrier());
								operatingAirlineModel.setStatus(1);
								com.tt.ts.common.modal.ResultBean resultBeanOpr = airlineService.getAirlinesNew(operatingAirlineModel);
								if(resultBeanOpr != null && resultBeanOpr.getResultList() != null){
									operatingAirlineModel = (AirlineModel)resultBeanOpr.getResultList().get(0);
								}
								
								flightLegs.setOrigin(ttFlightLegDetail.getOrigin());
								flightLegs.setDestination(ttFlightLegDetail.getDestination());
								List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightLegDetail.getOrigin().trim());
								if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()) {
									AirportModal originDetails = airportModalListOrigin1.get(0);
									flightLegs.setOriginName(originDetails.getAirportName());
									flightLegs.setOriginCountry(String.valueOf(originDetails.getCountryID()));
									flightLegs.setOriginCityName(originDetails.getCityName());
								}
								
								List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightLegDetail.getDestination().trim());
								if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()) {
									AirportModal destinationDetails = airportModalListDestination1.get(0);
									flightLegs.setDestinationName(destinationDetails.getAirportName());
									flightLegs.setDestinationCountry(String.valueOf(destinationDetails.getCountryID()));
									flightLegs.setDestinationCityName(destinationDetails.getCityName());
								}
								
								flightLegs.setCarrier(airlineModel.getAirlineCode());
								flightLegs.setCarrierName(airlineModel.getAirlineName());
								flightLegs.setFlightNumber(ttFlightLegDetail.getFlightNo());
								flightLegs.setDepTime(ttFlightLegDetail.getDeptTime());
								flightLegs.setDepDate(ttFlightLegDetail.getDeptDate());
								flightLegs.setArrDate(ttFlightLegDetail.getArrDate());
								flightLegs.setArrTime(ttFlightLegDetail.getArrTime());
								flightLegs.setBookingClass(ttFlightLegDetail.getBookingClass());
								flightLegs.setFareBasisCode(ttFlightLegDetail.getFareBasisCode());
								flightLegs.setArrTerminal(ttFlightLegDetail.getArrTerminal());
								flightLegs.setDepTerminal(ttFlightLegDetail.getDeptTerminal());
								flightLegs.setRph(ttFlightLegDetail.getRph());
								flightLegs.setEquipment(ttFlightLegDetail.getEquipmentType());
								flightLegs.setOperatedByAirline(operatingAirlineModel.getAirlineCode());
								flightLegs.setOperatedByAirlineName(operatingAirlineModel.getAirlineName());
								flightLegs.setCabinClass(CommonPortalUtil.calCabinTypeString(ttFlightSegmentDetail.getCabinClass()));
								flightLegs.setJourneyDuration(ttFlightLegDetail.getFlightDuration());
								// A leg counts toward the apply-rule multi-carrier flag when its
								// marketing carrier differs from its operating carrier or from the
								// plating carrier of the first sorted segment. The comparison
								// ignores case. Every carrier is added to the set either way.
								if(flightLegs.getCarrier().equalsIgnoreCase(flightLegs.getOperatedByAirline()) && flightLegs.getCarrier().equalsIgnoreCase(ttFlightBook.getTtFlightSegmentDetails().get(0).getPlatingCarrier()))
									airlineSet.add(flightLegs.getCarrier());
								else {
									isMultiCarrierForApplyRule = true;
									airlineSet.add(flightLegs.getCarrier());
								}
								flightLegsList.add(flightLegs);
							}
						}
						// Leg details are not assumed to arrive in flight order, so legs are
						// sorted after collection and before stops and the first-leg cabin class
						// are read.
						Collections.sort(flightLegsList,FlightLegs.sortedFlightLegs);
						if(ttFlightSegmentDetail.getSegmentTripType() == 1 && ttFlightBook.getTripType() == 2 && returnflightOption != null){
							returnflightOption.setFlightlegs(flightLegsList);
							// Stops are legs minus one. A segment with no matching legs gives -1.
							returnflightOption.setNoOfTotalStops(flightLegsList.size()-1);
							returnflightOption.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							returnflightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							returnflightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							returnflightOption.setFlightOptionKey(optionKey.toString());
							returnflightOption.setJourneySellKey(ttFlightSegmentDetail.getJourneySellKey());
							returnflightOption.setAirAirarabiaFlightOptionDetails(new AirAirarabiaFlightOptionDetails());
							if(flightNumber.size() > 1 && flightLegsList.size()>1) {
								flightOption.setConnecting(true);
							}
							// Baggage allowances are copied per passenger type from the segment,
							// not from the legs.
							returnflightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							returnflightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							returnflightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							returnflightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							returnflightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							returnflightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							returnflightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						
						// Only the first segment fills the onward option's carriers, PNR and legs.
						// For multi-city the remaining segments are carried only in the option
						// segment list.
						if(i==0){
							flightOption.setAirlinePNR(ttFlightSegmentDetail.getAirlinePNR());
							flightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							flightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							flightOption.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							flightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1 ? true : false);
							flightOption.setFlightlegs(flightLegsList);
							flightOption.setJourneySellKey(ttFlightSegmentDetail.getJourneySellKey());
							flightOption.setNoOfTotalStops(flightLegsList.size()-1);
							flightOption.setFlightOptionKey(optionKey.toString());
							if(flightNumber.size() > 1 && flightLegsList.size()>1) {
								flightOption.setConnecting(true);
							}
							flightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							flightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							flightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							flightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							flightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							flightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							flightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						
						// For multi-city, every segment, including the first, becomes an
						// OptionSegmentBean. The same list is set on the option each time, so it
						// always holds all segments seen so far.
						if(ttFlightBook.getTripType() == 3){
							OptionSegmentBean optionSegmentBean = new OptionSegmentBean();
							optionSegmentBean.setOrigin(ttFlightSegmentDetail.getOrigin());
							optionSegmentBean.setDestination(ttFlightSegmentDetail.getDestination());
							List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
							if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()) {
								AirportModal originDetails = airportModalListOrigin1.get(0);
								optionSegmentBean.setOriginCity(String.valueOf(originDetails.getCityId()));
								optionSegmentBean.setOriginCountry(String.valueOf(originDetails.getCountryID()));							
							}
							
							List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
							if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()) {
								AirportModal destinationDetails = airportModalListDestination1.get(0);
								optionSegmentBean.setDestinationCity(String.valueOf(destinationDetails.getCityId()));
								optionSegmentBean.setDestinationCountry(String.valueOf(destinationDetails.getCountryID()));
							} 
							optionSegmentBean.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							optionSegmentBean.setFlightlegs(flightLegsList);
							optionSegmentBean.setNoOfTotalStops(flightLegsList.size()-1);	
							optionSegmentBean.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							optionSegmentBean.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							optionSegmentBean.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							optionSegmentBean.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							optionSegmentBean.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							optionSegmentBean.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							
							optionSegmentBeanList.add(optionSegmentBean);
							flightOption.setOptionSegmentBean(optionSegmentBeanList);
						}
						flightwidgetElementList.add(flightwidgetElement);
						flightWidget.setFlightwidgetElement(flightwidgetElementList);
						i++;
					}
					
					// Several marketing carriers also count as multi-carrier for rule application,
					// even when each leg matched the plating and operating carrier.
					if(!isMultiCarrierForApplyRule && airlineSet.size() > 1) {
						isMultiCarrierForApplyRule = true;
					}
					
					// For one-way and multi-city the flags are applied here. For a round trip they
					// are applied inside the invoice loop, together with the return option.
					if (ttFlightBook.getTripType() == 1 || ttFlightBook.getTripType() == 3) {
						flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						if(airlineSet.size() > 1)
							flightOption.setMultiCarrier(true);
					} 
					// SSR types: 0 baggage, 1 meal, 2 seat
					if(ttFlightBook.getTtFlightPassengerSsrs() != null && !ttFlightBook.getTtFlightPassengerSsrs().isEmpty()){
						// Amounts are summed over every passenger and segment. SSR types other
						// than 0, 1 and 2 are ignored.
						for(TTFlightPassengerSsr ttFlightPassengerSsr : ttFlightBook.getTtFlightPassengerSsrs()){
							if(ttFlightPassengerSsr.getSsrType() == 1){
								meal += ttFlightPassengerSsr.getSsrAmount();
							}else if(ttFlightPassengerSsr.getSsrType() == 0){
								baggage += ttFlightPassengerSsr.getSsrAmount();								
							} else if(ttFlightPassengerSsr.getSsrType() == 2){
								seat += ttFlightPassengerSsr.getSsrAmount();								
							}
						}
					}
					flightBookingBean.setMealValue(meal);
					flightBookingBean.setBaggageValue(baggage);
					flightBookingBean.setSeatValue(seat);
					
					// Each invoice detail rebuilds the fares. Each pass replaces the fare on the
					// options and the supplier currency, so with several details the last one is
					// what remains.
					for(TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightBook.getTtFlightInvoiceDetails()){
						FlightFare flightFare = new FlightFare();
						flightFare.setCurrency(ttFlightInvoiceDetail.getCurrency());
						// Total fields are converted with the booking exchange rate, while the
						// actual fields keep supplier amounts. Example: base 100 at rate 1.5 gives
						// total base 150 and actual base 100.
						flightFare.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare() * ttFlightBook.getCurrencyExchangeRate());
						flightFare.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes() * ttFlightBook.getCurrencyExchangeRate());
						flightFare.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						flightFare.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						flightFare.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						// T3 price leaves out ancillaries and adds the discount back. Example: T3
						// fare 500, meal 20, baggage 30, seat 10, discount 15 gives 455.
						flightFare.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-meal-baggage-seat+ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFare.setAgentMarkup(ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup());
						flightFare.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFare.setAdultAllowedCheckinBaggage(ttFlightBook.getTtFlightSegmentDetails().get(0).getInclCheckInBaggAllowance());
						flightFare.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						// Per-type fares come only from the first sorted segment. The combined
						// fee-and-tax figure is split evenly: 80 gives fees 40 and tax 40.
						flightFare.setAdultFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFare.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFare.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						flightFare.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFare.setChildFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFare.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						flightFare.setFareTypeCode(ttFlightInvoiceDetail.getFareType());
						// Cabin class is taken from the first sorted onward leg, and is empty when
						// the onward option has no legs.
						boolean flagLeg = (flightOption != null && flightOption.getFlightlegs() != null && !flightOption.getFlightlegs().isEmpty());
						flightFare.setCabinClass(flagLeg == true ? flightOption.getFlightlegs().get(0).getCabinClass() : "");
						flightFare.setFareType(ttFlightInvoiceDetail.getFareType());
						flightFare.setCorporateDealCode(ttFlightBook.getTtFlightSegmentDetails().get(0).getDealCode());
						flightFare.setFareSellKey(ttFlightBook.getTtFlightSegmentDetails().get(0).getFareSellKey() != null ? ttFlightBook.getTtFlightSegmentDetails().get(0).getFareSellKey() : "");
						flightOption.setFlightFare(flightFare);
						// Total fare is the converted base plus the converted tax, so it carries
						// the exchange rate. Example: 150 + 30 gives 180.
						flightOption.setTotalFare(flightFare.getTotalBaseFare()+flightFare.getTotalTax());
						
						if (ttFlightBook.getTripType() == 2 && returnflightOption != null) {

						// The return fare repeats the onward figures from the same invoice detail.
						// The invoice amounts are not split between the two directions.
						boolean flagLegReturn = (returnflightOption != null && returnflightOption.getFlightlegs() != null && !returnflightOption.getFlightlegs().isEmpty());
						FlightFare flightFareRound = new FlightFare();
						flightFareRound.setCurrency(ttFlightInvoiceDetail.getCurrency());
						flightFareRound.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare() * ttFlightBook.getCurrencyExchangeRate());
						flightFareRound.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes() * ttFlightBook.getCurrencyExchangeRate());
						flightFareRound.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						flightFareRound.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						flightFareRound.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						flightFareRound.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-meal-baggage-seat+ttFlightInvoiceDetail.getTthreeDiscount());
						flightFareRound.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						flightFareRound.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						flightFareRound.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFareRound.setAgentMarkup(ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup());
						flightFareRound.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						flightFareRound.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFareRound.setAdultAllowedCheckinBaggage(ttFlightBook.getTtFlightSegmentDetails().get(0).getInclCheckInBaggAllowance());
						flightFareRound.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						flightFareRound.setAdultFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFareRound.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFareRound.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						flightFareRound.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFareRound.setChildFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFareRound.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFareRound.setInfantFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFareRound.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						flightFareRound.setFareTypeCode(ttFlightInvoiceDetail.getFareType());
						
						boolean flagLeg1 = (flightOption != null && flightOption.getFlightlegs() != null && !flightOption.getFlightlegs().isEmpty());
						flightFareRound.setCabinClass(flagLeg1 == true ? flightOption.getFlightlegs().get(0).getCabinClass() : "");
						flightFareRound.setFareType(ttFlightInvoiceDetail.getFareType());
						flightFareRound.setCorporateDealCode(ttFlightBook.getTtFlightSegmentDetails().get(0).getDealCode());
						// This overrides the cabin class set just above. The return option's first
						// leg decides it, and it is empty when there are no return legs.
						flightFareRound.setCabinClass(flagLegReturn == true ? returnflightOption.getFlightlegs().get(0).getCabinClass() : "");
						// Assumes a round trip has at least two segments. After the sort, index 1
						// supplies the return fare sell key, and a null key becomes an empty
						// string.
						flightFareRound.setFareSellKey(ttFlightBook.getTtFlightSegmentDetails().get(1).getFareSellKey() != null ? ttFlightBook.getTtFlightSegmentDetails().get(1).getFareSellKey() : "");
						returnflightOption.setFlightFare(flightFareRound);
						
						roundTripFlightOption.setCurrency(ttFlightInvoiceDetail.getCurrency());
						roundTripFlightOption.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare() * ttFlightBook.getCurrencyExchangeRate());
						roundTripFlightOption.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes() * ttFlightBook.getCurrencyExchangeRate());
						// Total journey fare is the converted base plus the converted tax, as on
						// the onward fare.
						roundTripFlightOption.setTotalJourneyFare(roundTripFlightOption.getTotalBaseFare() + roundTripFlightOption.getTotalTax());
						roundTripFlightOption.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						// Unlike the FlightFare split above, the round-trip option keeps the full
						// fee-and-tax amount per passenger type.
						roundTripFlightOption.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes());
						roundTripFlightOption.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						roundTripFlightOption.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes());
						roundTripFlightOption.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						roundTripFlightOption.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes());
						roundTripFlightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						roundTripFlightOption.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						roundTripFlightOption.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						roundTripFlightOption.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						roundTripFlightOption.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						roundTripFlightOption.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-meal-baggage-seat+ttFlightInvoiceDetail.getTthreeDiscount());
						roundTripFlightOption.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						roundTripFlightOption.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						// For a round trip the apply-rule flag goes to the onward, return and
						// round-trip options alike, and several carriers mark both directions as
						// multi-carrier.
						flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						returnflightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						if(airlineSet.size() > 1) {
							flightOption.setMultiCarrier(true);
							returnflightOption.setMultiCarrier(true);
						}
						}
						
						String currrentSupplierCurrency = null;
						// Supplier currency is resolved from the search PCC credential, then from
						// its currency id. It stays null when either lookup fails or returns
						// nothing.
						com.tt.ts.common.modal.ResultBean resultBeanPcc = geoLocationService.fetchObjectById(ttFlightInvoiceDetail.getSearchPccID(), SupplierCredentialModal.class);
						if (resultBeanPcc != null && !resultBeanPcc.isError() && resultBeanPcc.getResultObject() != null) {
							SupplierCredentialModal supplierCredentialModal = (SupplierCredentialModal) resultBeanPcc.getResultObject();
							if (supplierCredentialModal != null && supplierCredentialModal.getCurrencyId() != null){
								com.tt.ts.common.modal.ResultBean resultBeanCurr = geoLocationService.fetchObjectById(supplierCredentialModal.getCurrencyId(), CurrencyBean.class);
								if (resultBeanCurr != null && !resultBeanCurr.isError() && resultBeanCurr.getResultObject() != null) {
									CurrencyBean currBean = (CurrencyBean) resultBeanCurr.getResultObject();
									if (currBean != null){
										currrentSupplierCurrency = currBean.getCurrencyCode();
									}
								}
							}
						}
						flightBookingBean.setSupplierCurrency(currrentSupplierCurrency);
					}
					// The round-trip wrapper is linked to both directions only after the fares are
					// on them.
					if(ttFlightBook.getTripType() == 2 && roundTripFlightOption != null){
						roundTripFlightOption.setOnwardFlightOption(flightOption);
						roundTripFlightOption.setReturnFlightOption(returnflightOption);
					}
					int adultCount = 0,childCount = 0,infantCount = 0;
					List<Passenger> passengerListNew = new ArrayList<Passenger>();
					List<TTFlightPassengerDetail> passengerList = ttFlightBook.getTtFlightPassengerDetails();
					if(passengerList != null && !passengerList.isEmpty()) {
						// Declared outside the passenger loop and replaced whenever a new baggage,
						// meal or seat option starts. Which object it refers to depends on the
						// SSRs handled before.
						SpecialServiceOption serviceOption = null;
						for(TTFlightPassengerDetail ttFlightPassengerDetail : passengerList) {
							Passenger pass = new Passenger();
							List<SpecialServiceOption> specialServiceOptions = new ArrayList<SpecialServiceOption>();
							// Passenger type codes: 0 adult, 1 child, 2 infant. Other values are
							// counted nowhere and leave the type unset, but the passenger is still
							// added.
							if(ttFlightPassengerDetail.getPassengerType() == 0){
								adultCount++;
								pass.setType("ADT");
							} else if(ttFlightPassengerDetail.getPassengerType() == 1){
								childCount++;
								pass.setType("CHD");
							} else if(ttFlightPassengerDetail.getPassengerType() == 2){
								infantCount++;
								pass.setType("INF");
							}
							
							pass.setTitle(CommonPortalUtil.calTitleEnum(ttFlightPassengerDetail.getTitle()));
							pass.setFirstName(ttFlightPassengerDetail.getFirstName());
							pass.setLastName(ttFlightPassengerDetail.getLastName());
							pass.setMiddleName(ttFlightPassengerDetail.getMiddleName());
							pass.setDob(ttFlightPassengerDetail.getDob());
							pass.setAge(ttFlightPassengerDetail.getAge());
							pass.setGender(CommonPortalUtil.calGender(ttFlightPassengerDetail.getGender()));
							pass.setLeadPassenger(ttFlightPassengerDetail.getLeadPassenger() == 1 ? true : false);
							pass.setContactNumber(ttFlightPassengerDetail.getMobileNo());
							pass.setNationality(ttFlightPassengerDetail.getNationality());
							pass.setEmail(ttFlightPassengerDetail.getEmailId());
							pass.setPassportNumber(ttFlightPassengerDetail.getPassportNo());
							pass.setPassportDateOfExpiry(ttFlightPassengerDetail.getPassportExpiryDate());
							pass.setPaxId(String.valueOf(ttFlightPassengerDetail.getTravellerId()));
							if(ttFlightBook.getTtFlightPassengerSsrs() != null &&  !ttFlightBook.getTtFlightPassengerSsrs().isEmpty()){
								for(TTFlightPassengerSsr ssr : ttFlightBook.getTtFlightPassengerSsrs()){
									// Baggage SSRs are matched by passenger number. Segment ref 1
									// is labelled Onward and any other value Return.
									if(ssr.getPassengerNo() == ttFlightPassengerDetail.getPassengerNo() && ssr.getSsrType() == 0) {
										serviceOption = new SpecialServiceOption();
										pass.setBaggageServiceOpted(true);
										serviceOption.setAmount(String.valueOf(ssr.getSsrAmount()));
										serviceOption.setSsrCode(ssr.getSsrCode());
										serviceOption.setCurrencyCode(ssr.getCurrency());
										if(ssr.getSegmentRefNo() == 1){
											serviceOption.setSegmentType("Onward");
										}
										else {
											serviceOption.setSegmentType("Return");
										}
										serviceOption.setActualAmount(ssr.getSsrAmount());
										serviceOption.setDescription(ssr.getDescription());
										specialServiceOptions.add(serviceOption);
									}
								}
								List<MealOption> mealOptions = new ArrayList<MealOption>();
								List<SeatAvailabilityMatrix> seatMatrixList;
								// Used as a set of segment refs already seen for this passenger. A
								// new option and meal list start only with the first meal on a
								// segment, and later meals on that segment are added to the same
								// list.
								Map<String, String> segment = new LinkedHashMap<String, String>();
								for(TTFlightPassengerSsr ssr : ttFlightBook.getTtFlightPassengerSsrs()){
									if(ssr.getPassengerNo() == ttFlightPassengerDetail.getPassengerNo() && ssr.getSsrType() == 1){
										pass.setMealServiceOpted(true);
										for (TTFlightLegDetail legDetail : ttFlightBook.getTtFlightLegDetails()){
											if (legDetail.getLegOrder() == ssr.getLegNo()
													&& ssr.getSegmentRefNo() == legDetail.getSegmentRefNo()){
												if (segment.get(String.valueOf(ssr.getSegmentRefNo())) == null){
													serviceOption = new SpecialServiceOption();
													mealOptions = new ArrayList<MealOption>();
												}
												segment.put(String.valueOf(ssr.getSegmentRefNo()), String.valueOf(ssr.getSegmentRefNo()));
												// Without baggage, meals form their own options.
												// With baggage, each meal is attached to the baggage
												// option whose direction matches, Onward for ref 1
												// and Return for ref 2, so no separate meal option
												// is created.
												if (!pass.isBaggageServiceOpted()){
													MealOption mealOptionList = new MealOption();
													mealOptionList.setMealCode(ssr.getSsrCode());
													mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
													mealOptionList.setMealDescription(ssr.getDescription());
													mealOptionList.setArrivalAiport(legDetail.getDestination());
													mealOptionList.setDepartureAiport(legDetail.getOrigin());
													if (ssr.getSegmentRefNo() == 1){
														serviceOption.setSegmentType("Onward");
													}else {
														serviceOption.setSegmentType("Return");
													}
													mealOptions.add(mealOptionList);
													serviceOption.setMealOptionList(mealOptions);
													specialServiceOptions.add(serviceOption);
												} else if(pass.isBaggageServiceOpted()){
													for(SpecialServiceOption spp:specialServiceOptions){
														// Only segment refs 1 and 2 are merged. A meal on
														// any other segment finds no matching baggage option
														// and is dropped here.
														if("Onward".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 1){
															if(spp.getMealOptionList() != null && spp.getMealOptionList().size() > 0) {
																List<MealOption> mealOptions2 = spp.getMealOptionList();
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions2.add(mealOptionList);
																spp.setMealOptionList(mealOptions2);
															}
															else {
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions.add(mealOptionList);
																spp.setMealOptionList(mealOptions);
															}
														}
														if("Return".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 2){
															if(spp.getMealOptionList() != null && spp.getMealOptionList().size() > 0) {
																List<MealOption> mealOptions2 = spp.getMealOptionList();
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions2.add(mealOptionList);
																spp.setMealOptionList(mealOptions2);
															}
															else {
																MealOption mealOptionList = new MealOption();
																mealOptionList.setMealCode(ssr.getSsrCode());
																mealOptionList.setMealCharge(String.valueOf(ssr.getSsrAmount()));
																mealOptionList.setMealDescription(ssr.getDescription());
																mealOptionList.setDepartureAiport(legDetail.getOrigin());
																mealOptionList.setArrivalAiport(legDetail.getDestination());
																mealOptions.add(mealOptionList);
																spp.setMealOptionList(mealOptions);
															}
														}
													}
												}
											}
										}
									}
								}
								// Cleared so the seat pass tracks segments on its own, apart from
								// the meals.
								segment.clear();
								// The segment is recorded on the first leg examined, whether or
								// not that leg matches the SSR. So each seat SSR on an unseen
								// segment starts one new option and list.
								seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();	
								for(TTFlightPassengerSsr ssr : ttFlightBook.getTtFlightPassengerSsrs()){
									if(ssr.getPassengerNo() == ttFlightPassengerDetail.getPassengerNo() && ssr.getSsrType() == 2){
										pass.setSeatMapOpted(true);
										for (TTFlightLegDetail legDetail : ttFlightBook.getTtFlightLegDetails()) {
											if(segment.get(String.valueOf(ssr.getSegmentRefNo())) == null){
												serviceOption = new SpecialServiceOption();
												seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();
											}
											segment.put(String.valueOf(ssr.getSegmentRefNo()), String.valueOf(ssr.getSegmentRefNo()));
											// A seat SSR applies to the leg whose legOrder equals
											// its leg number, within the same segment ref.
											if(legDetail.getLegOrder() == ssr.getLegNo() && ssr.getSegmentRefNo() == legDetail.getSegmentRefNo()) {
												// As with meals, seats form their own SeatMap
												// options only when the passenger has no baggage.
												// Otherwise they are attached to the baggage option
												// of the same direction.
												if(!pass.isBaggageServiceOpted()){
													SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
													seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
													seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
													seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
													// Date and time are joined with "T", giving deptDate
													// + "T" + deptTime, and likewise for arrival.
													seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+ legDetail.getDeptTime());
													seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+ legDetail.getArrTime());
													List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
													Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
													List<SeatRows> seatList = new ArrayList<SeatRows>();
													SeatRows seatRows = new SeatRows();
													seatRows.setSeatDescription(ssr.getDescription());
													seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
													seatRows.setSeatNumber(ssr.getSsrCode());
													seatList.add(seatRows);
													// A stored seat is shown as one row under key "0"
													// holding a single seat. The SSR code is used as the
													// seat number.
													map.put("0", seatList);
													seatRowsList.add(map);
													seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
													seatMatrixList.add(seatAvailabilityMatrix);
													if(ssr.getSegmentRefNo() == 1){
														serviceOption.setSegmentType("Onward");
													}
													else {
														serviceOption.setSegmentType("Return");
													}
													serviceOption.setServiceType("SeatMap");
													serviceOption.setSeatMatrixList(seatMatrixList);
													specialServiceOptions.add(serviceOption);
												} else if(pass.isBaggageServiceOpted()) {
													// Segment refs other than 1 and 2 match no
													// direction, so those seats are dropped when the
													// passenger has baggage.
													for(SpecialServiceOption spp:specialServiceOptions){
														if("Onward".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 1){
															if(spp.getSeatMatrixList() != null && !spp.getSeatMatrixList().isEmpty()){
																List<SeatAvailabilityMatrix> seatMatrix = spp.getSeatMatrixList();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrix.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrix);
															}
															else {
																seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrixList.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrixList);
															}
															spp.setServiceType("SeatMap");
														}
														if("Return".equalsIgnoreCase(spp.getSegmentType()) && ssr.getSegmentRefNo() == 2){
															if(spp.getSeatMatrixList() != null && !spp.getSeatMatrixList().isEmpty()){
																List<SeatAvailabilityMatrix> seatMatrix = spp.getSeatMatrixList();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrix.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrix);
															}
															else {
																seatMatrixList = new ArrayList<SeatAvailabilityMatrix>();
																SeatAvailabilityMatrix seatAvailabilityMatrix = new SeatAvailabilityMatrix();
																seatAvailabilityMatrix.setArrivalAiport(legDetail.getDestination());
																seatAvailabilityMatrix.setDepartureAiport(legDetail.getOrigin());
																seatAvailabilityMatrix.setFlightNumber(legDetail.getFlightNo());
																seatAvailabilityMatrix.setDepartureDateTime(legDetail.getDeptDate()+"T"+legDetail.getDeptTime());
																seatAvailabilityMatrix.setArrivalDateTime(legDetail.getArrDate()+"T"+legDetail.getArrTime());
																List<Map<String, List<SeatRows>>> seatRowsList = new ArrayList<Map<String, List<SeatRows>>>();
																Map<String, List<SeatRows>> map = new LinkedHashMap<String, List<SeatRows>>();
																List<SeatRows> seatList = new ArrayList<SeatRows>();
																SeatRows seatRows = new SeatRows();
																seatRows.setSeatDescription(ssr.getDescription());
																seatRows.setSeatPrice(String.valueOf(ssr.getSsrAmount()));
																seatRows.setSeatNumber(ssr.getSsrCode());
																seatList.add(seatRows);
																map.put("0", seatList);
																seatRowsList.add(map);
																seatAvailabilityMatrix.setSeatRowsList(seatRowsList);
																seatMatrixList.add(seatAvailabilityMatrix);
																spp.setSeatMatrixList(seatMatrixList);
															}
															spp.setServiceType("SeatMap");
														}
													}
												}
											}	
										}
									}
								}
							}
							// The option list is set even when empty, so passengers without SSRs
							// carry an empty list.
							pass.setSpecialServiceOption(specialServiceOptions);
							passengerListNew.add(pass);
						}
					}
					
					// Counts are passed as strings and reflect only passenger types 0, 1 and 2.
					flightWidget.setNoOfAdults(String.valueOf(adultCount));
					flightWidget.setNoOfChilds(String.valueOf(childCount));
					flightWidget.setNoOfInfants(String.valueOf(infantCount));	
					// Passengers are handed on as JSON text rather than as objects.
					flightBookingBean.setPassengerJson(CommonPortalUtil.convertObjectIntoJson(passengerListNew));
					flightBookingBean.setFlightWidget(flightWidget);
					flightBookingBean.setFlightOption(flightOption);
					// The round-trip option is attached only for trip type 2. Other trips use the
					// onward option alone.
					if(ttFlightBook.getTripType() == 2){
						flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
					}							
					// The bean's PNR comes from the first segment's spPNR, while the onward
					// option's airline PNR came from getAirlinePNR. A null spPNR gives an empty
					// string.
					flightBookingBean.setAirlinePNR((ttFlightBook.getTtFlightSegmentDetails() != null && ttFlightBook.getTtFlightSegmentDetails().get(0) != null && ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR() != null) ? ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR() : "");		
					flightBookingBean.setFbBookingReference(ttFlightBook.getBookingRefNo());
					flightBookingBean.setOrderId(ttFlightBook.getOrderId());
					flightBookingBean.setTicketingPCCId((ttFlightBook.getTtFlightInvoiceDetails() != null && ttFlightBook.getTtFlightInvoiceDetails().get(0) != null && ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId() != 0 ) ? String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()) : "0");
					// bookingOrderId must parse as an int. Otherwise the exception goes to the
					// catch below, and the onward result is left unset.
					flightBookingBean.setAgentOrderModalId(Integer.parseInt(bookingOrderId));
					flightBookingBean.setOnwardResult(ttFlightBook.getContentId()); 
				}
			}
		} catch (Exception e) {
			// Failures are only logged. The caller receives whatever was filled before the failing
			// step.
			TTPortalLog.printStackTrace(0, e);
		}
		return flightBookingBean;
	}

}
