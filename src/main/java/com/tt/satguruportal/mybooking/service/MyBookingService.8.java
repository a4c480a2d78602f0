package com.tt.satguruportal.mybooking.service;

import com.tt.ts.common.modal.ResultBean;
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
import com.tt.satguruportal.mybooking.modal.MyBookingModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.airline.service.AirlineService;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.currency.model.CurrencyBean;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.service.GeoLocationService;
import com.tt.ts.suppliercredential.modal.SupplierCredentialModal;
import com.tt.ts.suppliercredential.service.SupplierCredentialService;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightFare;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "portalService", so injection by name must use that name, not the
 * class name.
 */
@Service(value = "portalService")
public class MyBookingService {
    
	@Autowired AirlineService airlineService;
	@Autowired GeoLocationManager geoLocationManager;
	@Autowired private SupplierCredentialService supplierCredentialService;
	@Autowired private GeoLocationService geoLocationService;

    
    // Builds a FlightBookingBean from a stored flight booking: fares, passengers,
    // and the per-segment and per-leg flight options.
    public FlightBookingBean getFlightBookingBean(MyBookingModal myBookingModal) {
		
		FlightBookingBean flightBookingBean = new FlightBookingBean();
		try {
			// With no flight id, or no booking found for it, an empty FlightBookingBean is
			// returned.
			if (myBookingModal.getFlightId() != null) {
				TTFlightBook ttFlightBook=(TTFlightBook)geoLocationManager.fetchObjectById(myBookingModal.getFlightId(), TTFlightBook.class);
				
				FlightOption flightOption = new FlightOption();
				FlightOption returnflightOption = null;
				RoundTripFlightOption roundTripFlightOption =null;
				double mealValue = 0;
				double baggageValue = 0;
				double seatValue = 0;
				if(ttFlightBook!=null){
					
					FlightWidget flightWidget = new FlightWidget();
					// Trip type codes are 1 one-way, 2 round trip and 3 multi-city. Any other
					// value leaves the trip type null, so option keys then begin with "null|".
					if(ttFlightBook.getTripType() == 1){
						flightWidget.setTripType("OneWay");
					}else if(ttFlightBook.getTripType() == 2){
						flightWidget.setTripType("RoundTrip");
						returnflightOption = new FlightOption();
						roundTripFlightOption = new RoundTripFlightOption();
						roundTripFlightOption.setMultiAirline(ttFlightBook.isMultiCarrier() == 1?true:false);
					}else if(ttFlightBook.getTripType() == 3){
						flightWidget.setTripType("MultiCity");
					}	
					List<FlightWidgetElement> flightwidgetElementList = new ArrayList<>();
					List<OptionSegmentBean> optionSegmentBeanList = new ArrayList<>();
					int i = 0;					
					// Sorts the booking's own segment list in place. Everything after this depends
					// on that order: the counter i treats index 0 as the first segment and
					// size()-1 as the last, and every later get(0) on this list (plating carrier,
					// per-pax fares, deal code, PNR) reads the first segment after sorting.
					Collections.sort(ttFlightBook.getTtFlightSegmentDetails(), TTFlightSegmentDetail.sortedSegment);
					boolean isMultiCarrierForApplyRule = false;
					Set<String> airlineSet = new HashSet<>();
					for (TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightBook.getTtFlightSegmentDetails()) {
						AirlineModel  platingCarrierModel = new AirlineModel();
						platingCarrierModel.setAirlineCode(ttFlightSegmentDetail.getPlatingCarrier());
						platingCarrierModel.setStatus(1);
						// The lookup uses active status 1. When the result is null, the model
						// keeps only the code, so the plating carrier name later is null.
						ResultBean resultBeanAir = airlineService.getAirlinesNew(platingCarrierModel);
						if (resultBeanAir != null && resultBeanAir.getResultList() != null) {
							platingCarrierModel = (AirlineModel) resultBeanAir.getResultList().get(0);
						}
						
						FlightWidgetElement flightwidgetElement = new FlightWidgetElement();
						flightwidgetElement.setGoingTo(ttFlightSegmentDetail.getDestination().trim());					
						flightwidgetElement.setStartingFrom(ttFlightSegmentDetail.getOrigin().trim());
						
						List<AirportModal> airportModalListOrigin = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
                        if(airportModalListOrigin != null && !airportModalListOrigin.isEmpty()){
                        	AirportModal airportModal = airportModalListOrigin.get(0);
                        	flightwidgetElement.setOriginCountryId(airportModal.getCountryID());
							flightwidgetElement.setStartingFromName(airportModal.getAirportName());
							flightwidgetElement.setSourceCityId(airportModal.getCityId());	
							flightwidgetElement.setStartingFromCity(airportModal.getCityName());
							
							// In a round trip, segment trip type 1 marks a return segment and
							// fills returnflightOption. Any other segment only sets the onward
							// origin when it is the first segment.
							if(ttFlightBook.getTripType() == 2 && returnflightOption != null && ttFlightSegmentDetail.getSegmentTripType() == 1){
								returnflightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());
								returnflightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
							}else if(i == 0){
								flightOption.setOriginCity(String.valueOf(airportModal.getCityId()));
								flightOption.setOrigin(ttFlightSegmentDetail.getOrigin().trim());
								flightOption.setOriginCountry(String.valueOf(airportModal.getCountryID()));
							}
                        }              
                        
                        List<AirportModal> airportModalListDestination = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
                        if(airportModalListDestination != null && !airportModalListDestination.isEmpty()){
                        	AirportModal airportModal = airportModalListDestination.get(0);
                        	flightwidgetElement.setDestCountryId(airportModal.getCountryID());
							flightwidgetElement.setGoingToName(airportModal.getAirportName());
							flightwidgetElement.setDestinationCityId(airportModal.getCityId());
							flightwidgetElement.setGoingToCity(airportModal.getCityName());
							
							if(ttFlightBook.getTripType() == 2 && returnflightOption != null && ttFlightSegmentDetail.getSegmentTripType() == 1){
								returnflightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());
								returnflightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								returnflightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
								returnflightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1?true:false);
							}else if((i == (ttFlightBook.getTtFlightSegmentDetails().size() - 1)) || ttFlightSegmentDetail.getSegmentTripType() == 0){
								flightOption.setDestinationCity(String.valueOf(airportModal.getCityId()));
								flightOption.setDestination(ttFlightSegmentDetail.getDestination().trim());
								flightOption.setDestinationCountry(String.valueOf(airportModal.getCountryID()));
							}
                        }
						
						flightwidgetElement.setCabinClass(String.valueOf(ttFlightSegmentDetail.getCabinClass()));
						flightwidgetElement.setDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						if (ttFlightBook.getTripType() == 2) {
							// Each element's return date is the travel date of its own segment,
							// not that of a return segment.
							flightwidgetElement.setReturnDateOfJourney(CommonPortalUtil.convertDateToUSFormat(CommonPortalUtil.removeTimeNew(ttFlightSegmentDetail.getTravelDate()))+"");
						}
						
						// Any vendor type other than 1 is treated as LCC. Its service vendor is
						// the supplier name of the credential found from the first invoice's
						// search PCC, or "" when that lookup finds nothing. Vendor type 1 uses the
						// fixed name "Amadeus".
						if (ttFlightSegmentDetail.getVendorType() != 1)  {
							String serviceVendor="";
							
							if(ttFlightBook.getTtFlightInvoiceDetails() != null && !ttFlightBook.getTtFlightInvoiceDetails().isEmpty()){
								int pccId = ttFlightBook.getTtFlightInvoiceDetails().get(0).getSearchPccID();
								final SupplierCredentialModal supplierCredentialModal=new SupplierCredentialModal();
								supplierCredentialModal.setCredentialId(pccId);
								supplierCredentialModal.setStatus(1);
								ResultBean resultBeanCredential = supplierCredentialService.searchSupplierCredential(supplierCredentialModal);
								if (resultBeanCredential != null && !resultBeanCredential.isError() && resultBeanCredential.getResultList() != null  && !resultBeanCredential.getResultList().isEmpty()) {
									SupplierCredentialModal credential = (SupplierCredentialModal) resultBeanCredential.getResultList().get(0);
									serviceVendor=credential.getSupplierName();
									
								}
							}
						
							// These booking-level flags are only ever set to true and never
							// cleared. One LCC segment is enough to mark the whole booking.
							flightBookingBean.setBookAndHoldTicketing(true);
							flightBookingBean.setLccFlag(true);
							if(ttFlightBook.getTripType() == 2 && ttFlightSegmentDetail.getSegmentTripType() == 1 && returnflightOption != null){
								returnflightOption.setLCCFlight(true);
								returnflightOption.setServiceVendor(serviceVendor);
							}else if(i == 0){
								flightOption.setServiceVendor(serviceVendor);
								flightOption.setLCCFlight(true);
							}
						}else{
							if(ttFlightBook.getTripType() == 2 && ttFlightSegmentDetail.getSegmentTripType() == 1){
								returnflightOption.setServiceVendor("Amadeus");
							}else if(i == 0){
								flightBookingBean.setBookAndHoldTicketing(true);
								flightOption.setLCCFlight(false);
								flightOption.setServiceVendor("Amadeus");
							}
						}
						
						// The ticketing PCC id comes from the first invoice. It is written as "0"
						// when that id is 0, and the same value is rewritten for every segment.
						flightOption.setTicketingPCCId(ttFlightBook.getTtFlightInvoiceDetails()!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0)!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()!=0
								?String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()):"0");
		
						List<FlightLegs> flightLegsList = new ArrayList<FlightLegs>();
						
						// The option key is the trip type followed by one block per matching leg,
						// for example "OneWay|AAA|d1|XX|101|Y|d2|BBB_". Legs are appended in
						// stored leg order, before the sort further down, so the key follows that
						// order rather than leg sequence.
						StringBuilder optionKey = new StringBuilder();
						optionKey.append(flightWidget.getTripType()+"|");
						
						for (TTFlightLegDetail ttFlightLegDetail : ttFlightBook.getTtFlightLegDetails()) {
							// Legs belong to this segment when their segment reference equals the
							// segment number. A segment with no matching leg gets an empty leg
							// list, and its stop count becomes -1.
							if(ttFlightLegDetail.getSegmentRefNo()==ttFlightSegmentDetail.getSegmentNo())
							{
								FlightLegs flightLegs = new FlightLegs();
								
								optionKey.append(ttFlightLegDetail.getOrigin()+"|"+ttFlightLegDetail.getDeptDate()+"|");
								optionKey.append(ttFlightLegDetail.getAirlineCode()+"|"+ttFlightLegDetail.getFlightNo()+"|");
								optionKey.append(ttFlightLegDetail.getBookingClass()+"|"+ttFlightLegDetail.getArrDate()+"|");
								optionKey.append(ttFlightLegDetail.getDestination()+"_");
								
								flightLegs.setLegSequence(ttFlightLegDetail.getLegOrder());
								AirlineModel  airlineModel = new AirlineModel();
								airlineModel.setAirlineCode(ttFlightLegDetail.getAirlineCode());
								airlineModel.setStatus(1);
								ResultBean resultBean = airlineService.getAirlinesNew(airlineModel);
								if (resultBean != null && resultBean.getResultList() != null) {
									airlineModel = (AirlineModel) resultBean.getResultList().get(0);
								}
								AirlineModel  operatingAirlineModel = new AirlineModel();
								operatingAirlineModel.setAirlineCode(ttFlightLegDetail.getOperatingCarrier());
								operatingAirlineModel.setStatus(1);
								
								ResultBean resultBeanOpr = airlineService.getAirlinesNew(operatingAirlineModel);
								if (resultBeanOpr != null && resultBeanOpr.getResultList() != null) {
									operatingAirlineModel = (AirlineModel) resultBeanOpr.getResultList().get(0);
								}
								
								
								flightLegs.setOrigin(ttFlightLegDetail.getOrigin());
								flightLegs.setDestination(ttFlightLegDetail.getDestination());
								
								 List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightLegDetail.getOrigin().trim());
		                        if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()){
		                        	AirportModal originDetails = airportModalListOrigin1.get(0);
		                        	flightLegs.setOriginName(originDetails.getAirportName());
		                        	flightLegs.setOriginCountry(String.valueOf(originDetails.getCountryID()));
		                        	flightLegs.setOriginCityName(originDetails.getCityName());
		                        }	
		                        
		                        List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightLegDetail.getDestination().trim());
		                        if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()){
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
								flightLegs.setEquipment(ttFlightLegDetail.getEquipmentType());
								flightLegs.setOperatedByAirline(operatingAirlineModel.getAirlineCode());
								flightLegs.setOperatedByAirlineName(operatingAirlineModel.getAirlineName());
								flightLegs.setCabinClass(CommonPortalUtil.calCabinTypeString(ttFlightSegmentDetail.getCabinClass()));
								
								
								flightLegs.setJourneyDuration(ttFlightLegDetail.getFlightDuration());
									

							
								// A leg counts as single-carrier only when its carrier equals its
								// operating carrier and also the plating carrier of the first
								// sorted segment. Any other leg sets the multi-carrier rule flag.
								// Every carrier goes into airlineSet either way.
								if(flightLegs.getCarrier().equalsIgnoreCase(flightLegs.getOperatedByAirline()) && 
										flightLegs.getCarrier().equalsIgnoreCase(ttFlightBook.getTtFlightSegmentDetails().get(0).getPlatingCarrier())){
									airlineSet.add(flightLegs.getCarrier());
								}else{
									isMultiCarrierForApplyRule = true;
									airlineSet.add(flightLegs.getCarrier());
								}
								
								flightLegsList.add(flightLegs);
							}
								
						}
						
						// Legs are put in leg-sequence order only after the option key was built.
						// The stop count is the number of legs minus one, so two legs give one
						// stop.
						Collections.sort(flightLegsList, FlightLegs.sortedFlightLegs);
						
						if (ttFlightSegmentDetail.getSegmentTripType() == 1 && ttFlightBook.getTripType() == 2 && returnflightOption != null) {
							
							returnflightOption.setFlightlegs(flightLegsList);
							returnflightOption.setNoOfTotalStops(flightLegsList.size()-1);
							returnflightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							returnflightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							returnflightOption.setFlightOptionKey(optionKey.toString());
							returnflightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							returnflightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							returnflightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							returnflightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							returnflightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							returnflightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							returnflightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						
						
						// Only the first sorted segment fills flightOption. Legs of any further
						// onward segments never reach flightOption.getFlightlegs().
						if (i == 0) {
							flightOption.setAirlinePNR(ttFlightSegmentDetail.getAirlinePNR());
							flightOption.setPlatingCarrier(ttFlightSegmentDetail.getPlatingCarrier());
							flightOption.setPlatingCarrierName(platingCarrierModel.getAirlineName());
							
							flightOption.setMarketingCarrier(ttFlightSegmentDetail.getMarketingCarrier());
							flightOption.setMultiCarrier(ttFlightBook.isMultiCarrier() == 1?true:false);
							flightOption.setFlightlegs(flightLegsList);
							flightOption.setNoOfTotalStops(flightLegsList.size()-1);
							flightOption.setFlightOptionKey(optionKey.toString());
							flightOption.setAdultCheckinBaggage(ttFlightSegmentDetail.getInclCheckInBaggAllowance());
							flightOption.setAdultHandBaggage(ttFlightSegmentDetail.getAdultCabinBagAllowance());
							flightOption.setChildCheckinBaggage(ttFlightSegmentDetail.getChildInclChkInBagAllowance());
							flightOption.setChildHandBaggage(ttFlightSegmentDetail.getChildCabinBagAllowance());
							flightOption.setInfantCheckinBaggage(ttFlightSegmentDetail.getInfantInclChkInBagAllowance());
							flightOption.setInfantHandBaggage(ttFlightSegmentDetail.getInfantCabinBagAllowance());
							flightOption.setSupplierCurrency(ttFlightBook.getSupplierCurrency());
						}
						// Multi-city keeps one OptionSegmentBean per segment in sorted order. The
						// same growing list is set on flightOption on every pass, so after the
						// loop it holds all segments.
						if (ttFlightBook.getTripType() == 3) {
							OptionSegmentBean optionSegmentBean = new OptionSegmentBean();
							optionSegmentBean.setOrigin(ttFlightSegmentDetail.getOrigin());
							optionSegmentBean.setDestination(ttFlightSegmentDetail.getDestination());
							
							List<AirportModal> airportModalListOrigin1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getOrigin().trim());
                            if(airportModalListOrigin1 != null && !airportModalListOrigin1.isEmpty()){
                            	AirportModal originDetails = airportModalListOrigin1.get(0);
                            	optionSegmentBean.setOriginCity(String.valueOf(originDetails.getCityId()));
								optionSegmentBean.setOriginCountry(String.valueOf(originDetails.getCountryID())); 
                            }
                            List<AirportModal> airportModalListDestination1 = getAirportModelListByAirportCode(ttFlightSegmentDetail.getDestination().trim());
                            if(airportModalListDestination1 != null && !airportModalListDestination1.isEmpty()){
                            	AirportModal destinationDetails = airportModalListDestination1.get(0);
                            	optionSegmentBean.setDestinationCity(String.valueOf(destinationDetails.getCityId()));
								optionSegmentBean.setDestinationCountry(String.valueOf(destinationDetails.getCountryID())); 
                            }
							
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
						// The same element list is set again on every pass. After the loop it
						// holds one element per segment, in sorted order.
						flightWidget.setFlightwidgetElement(flightwidgetElementList);
						i++;
					}

					// Even when every leg passed the check above, more than one distinct carrier
					// across all segments still marks the booking multi-carrier for rules.
					if (!isMultiCarrierForApplyRule && airlineSet.size() >1 ) {
						isMultiCarrierForApplyRule = true;
					}
					
					// One-way and multi-city get the rule flags here. Round trip receives them
					// inside the invoice loop, so a round trip with no invoices never gets them
					// set.
					if(ttFlightBook.getTripType() == 1 || ttFlightBook.getTripType() == 3){
						flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
						if (airlineSet.size() >1) {
							flightOption.setMultiCarrier(true);
						}
					}
					
					// SSR type 1 adds to meal, 0 to baggage and 2 to seat. Any other type is
					// ignored. The totals feed the T3 price below.
					if(ttFlightBook.getTtFlightPassengerSsrs()!=null&&!ttFlightBook.getTtFlightPassengerSsrs().isEmpty())
					{
						for (TTFlightPassengerSsr ttFlightPassengerSsr : ttFlightBook.getTtFlightPassengerSsrs()) {
							if(ttFlightPassengerSsr.getSsrType()==1)
							{
								mealValue+=ttFlightPassengerSsr.getSsrAmount();
								continue;
							}
							if(ttFlightPassengerSsr.getSsrType()==0)
							{
								baggageValue+=ttFlightPassengerSsr.getSsrAmount();
								continue;
							}
							if(ttFlightPassengerSsr.getSsrType()==2)
							{
								seatValue+=ttFlightPassengerSsr.getSsrAmount();
							}
						}
					}
					
					flightBookingBean.setMealValue(mealValue);
					flightBookingBean.setBaggageValue(baggageValue);
					flightBookingBean.setSeatValue(seatValue);

					// Each invoice builds a new FlightFare and replaces the one on flightOption,
					// returnflightOption and roundTripFlightOption. With several invoices the last
					// one in list order is what remains, and so does its supplier currency.
					for (TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightBook.getTtFlightInvoiceDetails()) {
						
						FlightFare flightFare = new FlightFare();
						
						flightFare.setCurrency(ttFlightInvoiceDetail.getCurrency());
						// Total values are multiplied by the booking's exchange rate, while the
						// "actual" values keep the stored amounts. For example, base 100 at rate
						// 1.5 gives total base 150 and actual base 100.
						flightFare.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare()*ttFlightBook.getCurrencyExchangeRate());
						flightFare.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes()*ttFlightBook.getCurrencyExchangeRate());
						flightFare.setActualTotalBaseFare(ttFlightInvoiceDetail.getBaseFare());
						flightFare.setActualTotalTaxFare(ttFlightInvoiceDetail.getFeeNTaxes());
						flightFare.setActualTotalFare(ttFlightInvoiceDetail.getFlightFare());
						// T3 price is the stored T3 fare less all SSR charges, plus the T3
						// discount. For example, 1000 - 50 meal - 30 baggage - 20 seat + 40
						// discount = 940. The SSR sums cover every passenger, so they are
						// subtracted once per invoice, not per pax.
						flightFare.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-mealValue-baggageValue-seatValue+ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
						flightFare.setMarkupPrice(ttFlightInvoiceDetail.getTthreeSatguruMarkup());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						flightFare.setAgentMarkup(ttFlightInvoiceDetail.getTthreeAgencyOnflyMarkup());
						flightFare.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
						flightFare.setAgencyMarkup(ttFlightInvoiceDetail.getTthreeAgencyMarkup());
						
						flightFare.setAdultAllowedCheckinBaggage(ttFlightBook.getTtFlightSegmentDetails().get(0).getInclCheckInBaggAllowance());
						
						flightFare.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
						// The combined fee-and-tax figure is split evenly into fees and tax, so 80
						// gives 40 and 40. The round-trip option below takes the full figure as
						// tax instead.
						flightFare.setAdultFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						flightFare.setAdultTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultFeeNTaxes()/2.0);
						
						flightFare.setChildBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildBaseFare());
						flightFare.setChildTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						flightFare.setChildFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getChildFeeNTaxes()/2.0);
						
						flightFare.setInfantTax(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantFees(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantFeeNTaxes()/2.0);
						flightFare.setInfantBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getInfantBaseFare());
						flightFare.setFareTypeCode(ttFlightInvoiceDetail.getFareType());
						
						boolean flagLeg = flightOption != null && flightOption.getFlightlegs() != null && !flightOption.getFlightlegs().isEmpty();
						flightFare.setCabinClass(flagLeg ? flightOption.getFlightlegs().get(0).getCabinClass() : "");
						
						flightFare.setFareType(ttFlightInvoiceDetail.getFareType());
						flightFare.setCorporateDealCode(ttFlightBook.getTtFlightSegmentDetails().get(0).getDealCode());
						
						flightOption.setFlightFare(flightFare);
						// The total fare is the converted base plus the converted tax, for example
						// 150 + 45 = 195.
						flightOption.setTotalFare(flightFare.getTotalBaseFare() + flightFare.getTotalTax());
						
						if (ttFlightBook.getTripType() == 2 && returnflightOption != null) {
							
							boolean flagLegReturn = returnflightOption !=null && returnflightOption.getFlightlegs()!=null && !returnflightOption.getFlightlegs().isEmpty();
							// The same FlightFare instance is set on both flightOption and
							// returnflightOption. Setting the cabin class here therefore also
							// changes what flightOption's fare shows, so the return leg's cabin
							// class wins.
							flightFare.setCabinClass(flagLegReturn ? returnflightOption.getFlightlegs().get(0).getCabinClass() : "");
							
							returnflightOption.setFlightFare(flightFare);
							
							roundTripFlightOption.setCurrency(ttFlightInvoiceDetail.getCurrency());
							
							
							roundTripFlightOption.setTotalBaseFare(ttFlightInvoiceDetail.getBaseFare()*ttFlightBook.getCurrencyExchangeRate());
							roundTripFlightOption.setTotalTax(ttFlightInvoiceDetail.getFeeNTaxes()*ttFlightBook.getCurrencyExchangeRate());
							roundTripFlightOption.setTotalJourneyFare(roundTripFlightOption.getTotalBaseFare() + roundTripFlightOption.getTotalTax());
							
							roundTripFlightOption.setAdultBaseFare(ttFlightBook.getTtFlightSegmentDetails().get(0).getAdultBaseFare());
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
							roundTripFlightOption.setT3Price(ttFlightInvoiceDetail.getTthreeFare()-mealValue-baggageValue-seatValue+ttFlightInvoiceDetail.getTthreeDiscount());
							roundTripFlightOption.setDiscountPrice(ttFlightInvoiceDetail.getTthreeDiscount());
							roundTripFlightOption.setServiceChargePrice(ttFlightInvoiceDetail.getTthreeServiceCharge());
							
							flightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
							returnflightOption.setMultiCarrierForApplyRule(isMultiCarrierForApplyRule);
							if(airlineSet.size()>1){
								flightOption.setMultiCarrier(true);
								returnflightOption.setMultiCarrier(true);
							}
						}
						
						// calculate currency Code.
						
						String currrentSupplierCurrency = null;
						// The supplier currency is resolved as search PCC, then credential, then
						// currency id, then currency code. It stays null if any step fails or
						// returns nothing.
						ResultBean resultBeanPcc = geoLocationService.fetchObjectById(ttFlightInvoiceDetail.getSearchPccID(), SupplierCredentialModal.class);
						if (resultBeanPcc != null && !resultBeanPcc.isError() && resultBeanPcc.getResultObject() != null) {
							SupplierCredentialModal supplierCredentialModal = (SupplierCredentialModal) resultBeanPcc.getResultObject();
							if (supplierCredentialModal != null && supplierCredentialModal.getCurrencyId() != null) {
								ResultBean resultBeanCurr = geoLocationService.fetchObjectById(supplierCredentialModal.getCurrencyId(), CurrencyBean.class);
								if (resultBeanCurr != null && !resultBeanCurr.isError() && resultBeanCurr.getResultObject() != null) {
									CurrencyBean currBean = (CurrencyBean) resultBeanCurr.getResultObject();
									if (currBean != null) {
										currrentSupplierCurrency = currBean.getCurrencyCode();
									}
								}
							}
						}
						
						flightBookingBean.setSupplierCurrency(currrentSupplierCurrency);
					}
					// Wraps both options only for round trips. Only trip type 2 ever creates
					// roundTripFlightOption and returnflightOption.
					if (ttFlightBook.getTripType() == 2 && roundTripFlightOption != null) {						
						
						roundTripFlightOption.setOnwardFlightOption(flightOption);
						roundTripFlightOption.setReturnFlightOption(returnflightOption);
					}
					
				
					int adultCount=0;
					int childCount=0;
					int infantCount=0;
					
					List<Passenger> passengerListNew=new ArrayList<Passenger>();
					
					List<TTFlightPassengerDetail> passengerList=ttFlightBook.getTtFlightPassengerDetails();
					if(passengerList!=null && !passengerList.isEmpty())
					{
						for (TTFlightPassengerDetail ttFlightPassengerDetail : passengerList) {
							
							Passenger pass = new Passenger();							
							// Passenger type 0 is ADT, 1 is CHD and 2 is INF. Any other value is
							// not counted and leaves the type unset, but the passenger is still
							// added to the list.
							if (ttFlightPassengerDetail.getPassengerType() == 0) {
								adultCount++;
								pass.setType("ADT");
							}else if(ttFlightPassengerDetail.getPassengerType()==1){
								childCount++;
								pass.setType("CHD");
							}else if(ttFlightPassengerDetail.getPassengerType()==2){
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
							pass.setLeadPassenger((ttFlightPassengerDetail.getLeadPassenger()==1)?true:false);
							pass.setContactNumber(ttFlightPassengerDetail.getMobileNo());
							pass.setEmail(ttFlightPassengerDetail.getEmailId());
							pass.setPassportNumber(ttFlightPassengerDetail.getPassportNo());
							pass.setNationality(ttFlightPassengerDetail.getNationality());
							pass.setPassportDateOfExpiry(ttFlightPassengerDetail.getPassportExpiryDate());
							pass.setPaxId(String.valueOf(ttFlightPassengerDetail.getTravellerId()));
							passengerListNew.add(pass);
						}
					}					
									
		
					flightWidget.setNoOfAdults(String.valueOf(adultCount));
					flightWidget.setNoOfChilds(String.valueOf(childCount));
					flightWidget.setNoOfInfants(String.valueOf(infantCount));
					
					// Passengers are passed on as JSON text, in the stored passenger order.
					flightBookingBean.setPassengerJson(CommonPortalUtil.convertObjectIntoJson(passengerListNew));
					
					flightBookingBean.setFlightWidget(flightWidget);
					flightBookingBean.setFlightOption(flightOption);
					
					if (ttFlightBook.getTripType() == 2) {
						flightBookingBean.setRoundTripFlightOption(roundTripFlightOption);
					}
					
					// The airline PNR comes from the first sorted segment's SP PNR, and is "" when
					// that is null.
					flightBookingBean.setAirlinePNR(ttFlightBook.getTtFlightSegmentDetails()!=null&&ttFlightBook.getTtFlightSegmentDetails().get(0)!=null&&ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR()!=null?ttFlightBook.getTtFlightSegmentDetails().get(0).getSpPNR():"");
					flightBookingBean.setFbBookingReference(ttFlightBook.getBookingRefNo());
					flightBookingBean.setOrderId(ttFlightBook.getOrderId());
					
					flightBookingBean.setTicketingPCCId(ttFlightBook.getTtFlightInvoiceDetails()!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0)!=null&&ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()!=0
							?String.valueOf(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTicketingPccId()):"0");
					
					
					// The order id must be numeric. Otherwise the parse throws, the catch below
					// logs it, and the bean is returned without the last two fields.
					flightBookingBean.setAgentOrderModalId(Integer.parseInt(myBookingModal.getOrderId()));
					flightBookingBean.setOnwardResult(ttFlightBook.getContentId());
				}
		   }	
		} catch (Exception e) {
			// Every exception ends here. The caller gets the bean with whatever was filled before
			// the failure, and cannot tell it apart from a complete one.
			TTPortalLog.printStackTrace(0, e);
		}
		
		return flightBookingBean;
	}

    
}
