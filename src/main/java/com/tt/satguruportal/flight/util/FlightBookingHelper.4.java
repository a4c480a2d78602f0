package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerSsr;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightTaxFeeBreakUp;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightFeesBreakup;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import com.ws.services.flight.bean.flightsearch.IncludedServiesBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FlightBookingHelper {

	
	/**
	 * Builds the full booking graph for one round trip in memory: the booking, two segments,
	 * per-passenger rows, legs, SSRs, tax and fee breakups, and invoice rows. Every child holds a
	 * back reference to ttFlightBook and carries bookingRef. The onward option supplies the
	 * booking-wide currency, agency and agent markup and branch markup.
	 */
	public TTFlightBook processFlightDetailsRoundTrip(FlightBookingBean flightBooking, UserSessionBean sessionBean,
			   RoundTripFlightOption roundTripFlightOption,AgentOrderModal agentOrderModal, FlightBookingManager flightBookingManager, 
			   CorporateService corporateService) {
		TTFlightBook ttFlightBook = new TTFlightBook();
		try{
		//First create the booking ref no.
		ttFlightBook.setCreationTime(new Date());
		ttFlightBook.setLastModTime(new Date());
		// Generated first because every child record built below carries it as bookingRefNo or
		// fbBookingRef.
		String bookingRef = generateOrderId("T3","BR-F", flightBookingManager);
		ttFlightBook.setBookingRefNo(bookingRef);
		ttFlightBook.setCreatedBy(sessionBean.getUserId());
		ttFlightBook.setLastUpdatedBy(sessionBean.getUserId());
		// A round trip always has two segments. Onward is segment 1 and return is segment 2. These
		// numbers are the segmentRefNo or segRefNo values on pax rows, legs, SSRs and breakups.
		ttFlightBook.setNoOfSegments(2);
		// Index 3 is the total of adults, children and infants from the widget, not the size of
		// the passenger list.
		ttFlightBook.setNoOfPassenger(calculateNoOfPassenger(flightBooking)[3]);
		// Widget element 0 describes both directions. The return segment swaps its origin and
		// destination.
		ttFlightBook.setOrigin(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getStartingFrom());
		ttFlightBook.setDestination(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getGoingTo());
		ttFlightBook.setTripType(2);
		ttFlightBook.setAgencyId(agentOrderModal.getAgencyId());
		ttFlightBook.setBranchId(agentOrderModal.getBranchId());
		ttFlightBook.setBookingStatus(0);
		ttFlightBook.setBookingType(0);
		ttFlightBook.setBspCommisionPer(0d);
		ttFlightBook.setBspCommisionOn(0d);
		ttFlightBook.setBspCommision(0d);
		// Example: T3 price 12000 less discount 200 stores 11800.
		ttFlightBook.setT3Amount(roundTripFlightOption.getT3Price()-roundTripFlightOption.getDiscountPrice());
		ttFlightBook.setT3ServiceCharge(roundTripFlightOption.getServiceChargePrice());
		ttFlightBook.setT3Discount(roundTripFlightOption.getDiscountPrice());
		ttFlightBook.setTransactionStatus(0);
		ttFlightBook.setTotalFeeNTaxes(roundTripFlightOption.getTotalTax()+roundTripFlightOption.getTotalFee());
		ttFlightBook.setTotalAmount(roundTripFlightOption.getTotalJourneyFare());
		ttFlightBook.setOrderId(agentOrderModal.getOrderId());
		ttFlightBook.setUpgradeBooking(flightBooking.getFlightWidget().getUpgradeBooking());
		ttFlightBook.setFareMismatch(flightBooking.getFlightWidget().getFareMismatch());
		ttFlightBook.setTravelAgentName(""); // need to cross check
		ttFlightBook.setAgencyClientName(""); // need to cross check	
		
		ttFlightBook.setTotalBaseFare(roundTripFlightOption.getTotalBaseFare());		
		// Only the onward fare's agency and agent markup reach the booking totals.
		ttFlightBook.setTotalTthreeAgencyMarkup((roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()));		
		// Example: base 10000 + tax 2000 + fee 500 = 12500.
		ttFlightBook.setTotalSupplierAmtToPay(roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getTotalFee()-0d);
		ttFlightBook.setTotalTthreeStaffMarkdown(0d);			
		ttFlightBook.setTotalTthreeAgentMarkup((roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup()));	
		ttFlightBook.setTotaltthreesatguruMarkup(roundTripFlightOption.getMarkupPrice());
		// Example: base 10000 + tax 2000 + fee 500 + markup 300 + service charge 200 - discount
		// 100 + baggage 400 + meal 0 + seat 0 = 13300.
		double agentAmtToReceive = roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getTotalFee()
				+ roundTripFlightOption.getMarkupPrice()+roundTripFlightOption.getServiceChargePrice()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
		ttFlightBook.setTotalAmtToReceive(agentAmtToReceive);		
		// Adds the onward agency and agent markup. Example: 13300 + 250 + 50 = 13600.
		ttFlightBook.setTotalAgencyInvoiceAmt(agentAmtToReceive+(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup())+(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup()));		
		ttFlightBook.setUccfTransactionCharge(0d); // need to cross check		
		ttFlightBook.setUccfTransactionOn(0); // need to cross check
		// The login user id is used only when positive; zero or negative falls back to the session
		// user id.
		if(sessionBean.getLoginUserId()>0){
			ttFlightBook.setLoginId(sessionBean.getLoginUserId());
		}else{
			ttFlightBook.setLoginId(sessionBean.getUserId());
		}

		ttFlightBook.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
		// A null or empty supplier currency falls back to the fare currency. When that is set, the
		// comparison below then yields a rate of 1.
		if(roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency()!=null && !roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency().isEmpty()){
			ttFlightBook.setSupplierCurrency(roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency());
		}else{
			ttFlightBook.setSupplierCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
		}

		if(roundTripFlightOption.getOnwardFlightOption().getCurrencyRate()!=0){
			ttFlightBook.setCurrencyExchangeRate(roundTripFlightOption.getOnwardFlightOption().getCurrencyRate());
		}else{
			ttFlightBook.setCurrencyExchangeRate(0d);
		}		
		ttFlightBook.setImportPnrCase(0);
		ttFlightBook.setMultiCarrier(roundTripFlightOption.isMultiAirline()?1:0);
		// Declared outside the branch so that the supplier-rate lookup below can reuse the agency
		// currency id.
		ResultBean resultBeanFromCurrency = new ResultBean();
		// USD is compared case-insensitively and needs no lookup. Otherwise the rate from the
		// agency currency to USD is fetched. A missing or empty rate string stores 0, and a
		// non-numeric one throws into the catch.
		if(ttFlightBook.getCurrency()!=null && ttFlightBook.getCurrency().equalsIgnoreCase("USD")){
			ttFlightBook.setUsdXChngeRate(1d);
		}else{
			resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
			ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
			ResultBean usdCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
			ttFlightBook.setUsdXChngeRate(usdCurrencyRate!=null && usdCurrencyRate.getResultString()!=null && !usdCurrencyRate.getResultString().isEmpty()?Double.parseDouble(usdCurrencyRate.getResultString()):0d);
		}
		// Equal currencies, ignoring case, give 1. Otherwise the agency-to-supplier rate is looked
		// up, with the same 0 fallback for a missing or empty result.
		if(ttFlightBook.getCurrency()!=null && ttFlightBook.getSupplierCurrency()!=null && ttFlightBook.getCurrency().equalsIgnoreCase(ttFlightBook.getSupplierCurrency())){
			ttFlightBook.setAgencyToSupplierRoe(1d);
		}else{
			ResultBean resultBeanToCurrency	= corporateService.getCurrencyId(ttFlightBook.getSupplierCurrency());
			ResultBean agnToSuppCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
			ttFlightBook.setAgencyToSupplierRoe(agnToSuppCurrencyRate!=null && agnToSuppCurrencyRate.getResultString()!=null && !agnToSuppCurrencyRate.getResultString().isEmpty()?Double.parseDouble(agnToSuppCurrencyRate.getResultString()):0d);
		}
		DateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");	
		List<TTFlightSegmentDetail> ttFlightDetailSet = new ArrayList<TTFlightSegmentDetail>();		
		TTFlightSegmentDetail ttFlightSegmentDetail = new TTFlightSegmentDetail();
		// The deal code is set only when the onward fare has one; otherwise it stays unset.
		if(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode()!=null)
			ttFlightSegmentDetail.setDealCode(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode());
		ttFlightSegmentDetail.setOrigin(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getStartingFrom());
		ttFlightSegmentDetail.setDestination(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getGoingTo());		
		ttFlightSegmentDetail.setAdultBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAdultBaseFare());
		ttFlightSegmentDetail.setAdultFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAdultFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAdultTax());
		ttFlightSegmentDetail.setAirlinePNR("");
		ttFlightSegmentDetail.setSpPNR("");
		ttFlightSegmentDetail.setBookerCity("Delhi");
		ttFlightSegmentDetail.setBookerId(sessionBean.getUserId()); // sequence needed to crosscheck
		// With several legs the classes are joined with ", " and the trailing separator is
		// dropped. Legs Y and M build "Y, M, ", and the substring gives "Y, M". A single leg
		// stores its class, or "" when that is null. With no legs the field stays unset.
		if(!roundTripFlightOption.getOnwardFlightOption().getFlightlegs().isEmpty()){
			if(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().size()!=1){
				StringBuilder bookingClass = new StringBuilder();
				for(FlightLegs fl : roundTripFlightOption.getOnwardFlightOption().getFlightlegs()){
					bookingClass.append(fl.getBookingClass()+", ");
				}
				String booking = bookingClass.substring(0, bookingClass.length()-2);
				ttFlightSegmentDetail.setBookingClass(booking!=null?booking:"");  
			}else{
				ttFlightSegmentDetail.setBookingClass(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getBookingClass()!=null?roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getBookingClass():"");
			}
		}
		ttFlightSegmentDetail.setPlatingCarrier(roundTripFlightOption.getOnwardFlightOption().getPlatingCarrier());
		ttFlightSegmentDetail.setBookingCountry(sessionBean.getCountryId());
		ttFlightSegmentDetail.setBookingDate(new Date());    		
		ttFlightSegmentDetail.setBookingStatus(0);
		ttFlightSegmentDetail.setCabinClass(CommonPortalUtil.calCabinType(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCabinClass()));
		ttFlightSegmentDetail.setChildBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getChildBaseFare());
		ttFlightSegmentDetail.setChildFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getChildFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getChildTax());
		ttFlightSegmentDetail.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
		ttFlightSegmentDetail.setInclCheckInBaggAllowance(roundTripFlightOption.getOnwardFlightOption().getAdultCheckinBaggage()); // adult child same need to crossCheck
		ttFlightSegmentDetail.setJourneySellKey(roundTripFlightOption.getOnwardFlightOption().getJourneySellKey());
		ttFlightSegmentDetail.setFareSellKey(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getFareSellKey());
		// Cabin bag rule: for the vendor tagged with vendorType 1 the value is always "5-7 Kg".
		// For "airarbia" it is the hand baggage, or "5-7 Kg" when that is null or empty. For any
		// other vendor it is the hand baggage as given. The vendor must not be null.
		ttFlightSegmentDetail.setAdultCabinBagAllowance(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage():(roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage()!=null && !roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage().equalsIgnoreCase("")?roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage():"5-7 Kg")):"5-7 Kg");
		// The child count must be non-empty, numeric and above zero. A non-numeric value throws
		// into the catch.
		if(flightBooking.getFlightWidget().getNoOfChilds()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds())>0){
			ttFlightSegmentDetail.setChildCabinBagAllowance(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage():(roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage()!=null && !roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage().equalsIgnoreCase("")?roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage():"5-7 Kg")):"5-7 Kg");
			ttFlightSegmentDetail.setChildInclChkInBagAllowance(roundTripFlightOption.getOnwardFlightOption().getChildCheckinBaggage());
		}
		// Same rule for infants. With no infants the infant allowances stay unset.
		if(flightBooking.getFlightWidget().getNoOfInfants()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants())>0){
			ttFlightSegmentDetail.setInfantCabinBagAllowance(roundTripFlightOption.getOnwardFlightOption().getInfantHandBaggage());
			ttFlightSegmentDetail.setInfantInclChkInBagAllowance(roundTripFlightOption.getOnwardFlightOption().getInfantCheckinBaggage());
		}
		ttFlightSegmentDetail.setAdultCabinBagAllowance(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage():(roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage()!=null?roundTripFlightOption.getOnwardFlightOption().getAdultHandBaggage():"5-7 Kg")):"5-7 Kg");
		if(flightBooking.getFlightWidget().getNoOfChilds()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds())>0){
			ttFlightSegmentDetail.setChildCabinBagAllowance(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage():(roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage()!=null?roundTripFlightOption.getOnwardFlightOption().getChildHandBaggage():"5-7 Kg")):"5-7 Kg");
		}
		if(flightBooking.getFlightWidget().getNoOfInfants()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants())>0){
			ttFlightSegmentDetail.setInfantCabinBagAllowance(roundTripFlightOption.getOnwardFlightOption().getInfantHandBaggage());
		}
		ttFlightSegmentDetail.setInfantBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getInfantBaseFare());
		ttFlightSegmentDetail.setInfantFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getInfantFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getInfantTax());
		ttFlightSegmentDetail.setVendorType(roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?1:0); // Amadeus 1, else 0
		// The converted string must begin with a yyyy-MM-dd date. SimpleDateFormat.parse throws
		// ParseException otherwise, which ends in the catch.
		Date travelDate = sdf.parse(CommonPortalUtil.convertDateToUSFormat(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getDateOfJourney()));
		ttFlightSegmentDetail.setTravelDate(travelDate);
		ttFlightSegmentDetail.setTotalAmount(roundTripFlightOption.getOnwardFlightOption().getTotalFare());
		ttFlightSegmentDetail.setTotalBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getTotalBaseFare());
		ttFlightSegmentDetail.setTotalFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getTotalFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getTotalTax());
		ttFlightSegmentDetail.setFbBookingRef(bookingRef);
		// Onward is segment 1 with trip type 0; the return written below is segment 2 with trip
		// type 1.
		ttFlightSegmentDetail.setSegmentNo(1);
		ttFlightSegmentDetail.setSegmentTripType(0);
		ttFlightSegmentDetail.setSsrTotalAmount(0d);
		ttFlightSegmentDetail.setQueueRef("");
		ttFlightSegmentDetail.setQueuePcc("");
		ttFlightSegmentDetail.setJourneyDuration(roundTripFlightOption.getOnwardFlightOption().getTotalJourneyDuration());
		ttFlightSegmentDetail.setLastModTime(new Date());
		ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
		ttFlightSegmentDetail.setMarketingCarrier(roundTripFlightOption.getOnwardFlightOption().getMarketingCarrier());
		// The operating carrier is taken from the first leg, falling back to the marketing carrier
		// when that is null or empty. get(0) requires at least one leg.
		if(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getOperatedByAirline()!=null && !"".equalsIgnoreCase(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getOperatedByAirline())){
			ttFlightSegmentDetail.setOperatingCarrier(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getOperatedByAirline());
		}else{
			ttFlightSegmentDetail.setOperatingCarrier(roundTripFlightOption.getOnwardFlightOption().getMarketingCarrier());
		}
		ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);
		ttFlightDetailSet.add(ttFlightSegmentDetail);			

		ttFlightSegmentDetail = new TTFlightSegmentDetail();
		ttFlightSegmentDetail.setDealCode(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode()!=null?roundTripFlightOption.getReturnFlightOption().getFlightFare().getCorporateDealCode():"");
		// Same widget element as the onward segment, with origin and destination swapped.
		ttFlightSegmentDetail.setOrigin(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getGoingTo());
		ttFlightSegmentDetail.setDestination(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getStartingFrom());		
		ttFlightSegmentDetail.setAdultBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAdultBaseFare());
		ttFlightSegmentDetail.setAdultFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAdultFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getAdultTax());
		ttFlightSegmentDetail.setBookerCity("Delhi");
		ttFlightSegmentDetail.setBookerId(sessionBean.getUserId()); // sequence needed to crosscheck
		if(!roundTripFlightOption.getReturnFlightOption().getFlightlegs().isEmpty()){
			if(roundTripFlightOption.getReturnFlightOption().getFlightlegs().size()!=1){
				StringBuilder bookingClass = new StringBuilder();
				for(FlightLegs fl : roundTripFlightOption.getReturnFlightOption().getFlightlegs()){
					bookingClass.append(fl.getBookingClass()+", ");
				}
				String booking = bookingClass.substring(0, bookingClass.length()-2);
				ttFlightSegmentDetail.setBookingClass(booking!=null?booking:"");
			}else{
				ttFlightSegmentDetail.setBookingClass(roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getBookingClass()!=null?roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getBookingClass():"");
			}
		}
		ttFlightSegmentDetail.setPlatingCarrier(roundTripFlightOption.getReturnFlightOption().getPlatingCarrier());
		ttFlightSegmentDetail.setBookingCountry(sessionBean.getCountryId());				
		ttFlightSegmentDetail.setBookingDate(new Date());    		
		ttFlightSegmentDetail.setBookingStatus(0);
		ttFlightSegmentDetail.setCabinClass(CommonPortalUtil.calCabinType(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCabinClass()));
		ttFlightSegmentDetail.setChildBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getChildBaseFare());
		ttFlightSegmentDetail.setChildFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getChildFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getChildTax());
		ttFlightSegmentDetail.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
		ttFlightSegmentDetail.setInclCheckInBaggAllowance(roundTripFlightOption.getReturnFlightOption().getAdultCheckinBaggage()); // adult child same need to crossCheck
		ttFlightSegmentDetail.setJourneySellKey(roundTripFlightOption.getReturnFlightOption().getJourneySellKey());
		ttFlightSegmentDetail.setFareSellKey(roundTripFlightOption.getReturnFlightOption().getFlightFare().getFareSellKey());
		ttFlightSegmentDetail.setAdultCabinBagAllowance(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage():(roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage()!=null && !roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage().equalsIgnoreCase("")?roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage():"5-7 Kg")):"5-7 Kg");
		if(flightBooking.getFlightWidget().getNoOfChilds()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds())>0){
			ttFlightSegmentDetail.setChildCabinBagAllowance(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getReturnFlightOption().getChildHandBaggage():(roundTripFlightOption.getReturnFlightOption().getChildHandBaggage()!=null && !roundTripFlightOption.getReturnFlightOption().getChildHandBaggage().equalsIgnoreCase("")?roundTripFlightOption.getReturnFlightOption().getChildHandBaggage():"5-7 Kg")):"5-7 Kg");
			ttFlightSegmentDetail.setChildInclChkInBagAllowance(roundTripFlightOption.getReturnFlightOption().getChildCheckinBaggage());
		}
		if(flightBooking.getFlightWidget().getNoOfInfants()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants())>0){
			ttFlightSegmentDetail.setInfantCabinBagAllowance(roundTripFlightOption.getReturnFlightOption().getInfantHandBaggage());
			ttFlightSegmentDetail.setInfantInclChkInBagAllowance(roundTripFlightOption.getReturnFlightOption().getInfantCheckinBaggage());
		}
		ttFlightSegmentDetail.setAdultCabinBagAllowance(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage():(roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage()!=null?roundTripFlightOption.getReturnFlightOption().getAdultHandBaggage():"5-7 Kg")):"5-7 Kg");
		if(flightBooking.getFlightWidget().getNoOfChilds()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds())>0){
			ttFlightSegmentDetail.setChildCabinBagAllowance(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("airarbia")?roundTripFlightOption.getReturnFlightOption().getChildHandBaggage():(roundTripFlightOption.getReturnFlightOption().getChildHandBaggage()!=null?roundTripFlightOption.getReturnFlightOption().getChildHandBaggage():"5-7 Kg")):"5-7 Kg");
		}
		if(flightBooking.getFlightWidget().getNoOfInfants()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants()) && Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants())>0){
			ttFlightSegmentDetail.setInfantCabinBagAllowance(roundTripFlightOption.getReturnFlightOption().getInfantHandBaggage());
		}
		ttFlightSegmentDetail.setInfantBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getInfantBaseFare());
		ttFlightSegmentDetail.setInfantFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getInfantFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getInfantTax());
		ttFlightSegmentDetail.setVendorType(roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")?1:0); // Amadeus 1, else 0
		// The return date comes from the same widget element, and the same parse rule applies.
		Date travelDate1 = sdf.parse(CommonPortalUtil.convertDateToUSFormat(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getReturnDateOfJourney()));
		ttFlightSegmentDetail.setTravelDate(travelDate1);
		ttFlightSegmentDetail.setQueueRef("");
		ttFlightSegmentDetail.setTotalAmount(roundTripFlightOption.getReturnFlightOption().getTotalFare());
		ttFlightSegmentDetail.setTotalBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getTotalBaseFare());
		ttFlightSegmentDetail.setTotalFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getTotalFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getTotalTax());
		ttFlightSegmentDetail.setFbBookingRef(bookingRef);
		ttFlightSegmentDetail.setSegmentNo(2);
		ttFlightSegmentDetail.setSegmentTripType(1);
		ttFlightSegmentDetail.setSsrTotalAmount(0d);
		ttFlightSegmentDetail.setQueuePcc("");
		ttFlightSegmentDetail.setLastModTime(new Date());
		ttFlightSegmentDetail.setJourneyDuration(roundTripFlightOption.getReturnFlightOption().getTotalJourneyDuration());
		ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
		ttFlightSegmentDetail.setMarketingCarrier(roundTripFlightOption.getReturnFlightOption().getMarketingCarrier());
		if(roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getOperatedByAirline()!=null && !"".equalsIgnoreCase(roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getOperatedByAirline())){
			ttFlightSegmentDetail.setOperatingCarrier(roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getOperatedByAirline());
		}else{
			ttFlightSegmentDetail.setOperatingCarrier(roundTripFlightOption.getReturnFlightOption().getMarketingCarrier());
		}
		ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);
		ttFlightDetailSet.add(ttFlightSegmentDetail);		
		// The list holds onward then return, matching segment numbers 1 and 2.
		ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);

		List<TTFlightPassengerDetail> ttFlightPassSet = new ArrayList<TTFlightPassengerDetail>();
		List<TTFlightPassengerSsr> ttFlightPassengerSsrs = new ArrayList<TTFlightPassengerSsr>();
		List<TTFlightPaxSegmentBookDetail> ttflightPaxSegmentbooks = new ArrayList<TTFlightPaxSegmentBookDetail>();
		// Supplier-side actual SSR amounts, summed across all passengers and SSR types. They are
		// added to the invoice flight fare, supplier amount and srrAmount, unlike the priced
		// ssrAmount stored on each SSR.
		double actualSsrBaggage=0d,actualSsrMeal=0d,actualSsrSeat=0d;
		// Set inside the passenger loop and read after it by the invoice. Each passenger sets the
		// same value because the flags come from the onward fare. It stays 0 when there are no
		// passengers or the branch markup is not positive.
		int markDownFlag = 0;	
		
		TTFlightPassengerDetail pass = null;
		TTFlightPaxSegmentBookDetail ttflightPaxSegmentbookDetail = null;
		List<Passenger> passengers = flightBooking.getPassengerList();
		if (passengers != null) {
			// p numbers passengers from 1 in list order. The first passenger becomes lead
			// passenger, and the same number links the two pax-segment rows built for that
			// passenger.
			int p=1;
			int totalPax=0;
			for (Passenger passenger : passengers) {	
				
				pass = new TTFlightPassengerDetail();
				pass.setBookingRefNo(bookingRef);
				pass.setPassengerNo(p);
				pass.setAge(passenger.getAge());
				pass.setLastUpdatedBy(sessionBean.getUserId());
				pass.setAssociatedTo(passenger.getAssignedTo());
				pass.setLastModTime(new Date());
				pass.setEmailId(passenger.getEmail());
				pass.setDob(passenger.getDob());
				pass.setFirstName(passenger.getFirstName());
				pass.setGender(CommonPortalUtil.calGender(passenger.getGender()));
				pass.setMiddleName(passenger.getMiddleName());
				pass.setMobileNo(passenger.getContactNumber());
				pass.setIssuingAuthority("");
				// The company and traveller ids are parsed from strings. Null or empty stores 0;
				// non-numeric throws into the catch.
				pass.setCorporateId(passenger.getCompanyId()!=null && !"".equalsIgnoreCase(passenger.getCompanyId())?Integer.parseInt(passenger.getCompanyId()):0);
				pass.setTravellerId(passenger.getPaxId()!=null && !"".equalsIgnoreCase(passenger.getPaxId())?Integer.parseInt(passenger.getPaxId()):0);
				pass.setPassportExpiryDate(passenger.getPassportDateOfExpiry());
				pass.setPolicyNumber("");	// need to crosscheck			
				pass.setPassengerType(CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()));
				pass.setLeadPassenger(p==1?1:0);
				pass.setNationality(passenger.getNationality());
				pass.setLastName(passenger.getLastName());					    	
				pass.setAddres1("");
				pass.setAddres2("");
				pass.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle())); 
				pass.setPassportNo(passenger.getPassportNumber());
				pass.setTtFlightBook(ttFlightBook);
				ttFlightPassSet.add(pass);
				// First pax-segment row for this passenger, tied to segment 1 by segmentRefNo and
				// to the passenger by passengerNo.
				ttflightPaxSegmentbookDetail = new TTFlightPaxSegmentBookDetail();
				ttflightPaxSegmentbookDetail.setBookingRefNo(bookingRef);
				ttflightPaxSegmentbookDetail.setSegmentRefNo(1);
				ttflightPaxSegmentbookDetail.setPassengerNo(p);
				ttflightPaxSegmentbookDetail.setTicketNo("");
				ttflightPaxSegmentbookDetail.setTicketBookingStatus(0);
				ttflightPaxSegmentbookDetail.setPreferedMeal("");
				ttflightPaxSegmentbookDetail.setPreferedSeat("");
				ttflightPaxSegmentbookDetail.setCreationTime(new Date());
				ttflightPaxSegmentbookDetail.setLastModTime(new Date());
				// Recomputed for every passenger; the value is the same each time.
				totalPax = calculateNoOfPassenger(flightBooking)[3];
				double branchMarkuppx = 0d;
				double markdown = 0d;
				// Branch markup is a total over all passengers, infants included, and is split
				// evenly. For example, 300 over 3 passengers is 100 each. The markup flag is
				// tested after the markdown flag, so when both are true the amount counts as
				// markup and markDownFlag ends at 0.
				if(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup()>0){
					double branchMarkup = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup()/totalPax;
					ttflightPaxSegmentbookDetail.setPaxBranchMarkup(branchMarkup);
					if(roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkdown()){
						markdown = branchMarkup;
						branchMarkuppx = 0d;
						markDownFlag = 1;
					}
					if(roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkup()){
						branchMarkuppx = branchMarkup;
						markdown = 0d;
						markDownFlag=0;
				   }
				}
				// Passenger type 0 is adult, 1 child and 2 infant, as mapped by
				// setPassengerTypeInToBean. Any other value leaves the fare fields of this row
				// unset. Each amount is the round-trip total for the type divided by that type's
				// count from the widget. For example, an adult base fare of 1000 with 2 adults
				// gives 500.
				if(pass.getPassengerType()==0){
		    		int adult = calculateNoOfPassenger(flightBooking)[0];
					ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getAdultBaseFare()/adult);
					ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getAdultBaseFare()+roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getAdultMarkupPrice()/adult);
					ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getAdultDiscountPrice()/adult);
					ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getAdultServiceChargePrice()/adult);
					// The getters return boxed values. If any of the four is null, PaxTThreeFare
					// stays unset. Example: flight fare 6000 + service charge 100 + markup 150 -
					// discount 50 + branch markup 100 gives 6300; with the branch amount as
					// markdown it gives 6100.
					if(ttflightPaxSegmentbookDetail.getPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
					// The Updated* fields start equal to the original per-passenger values and use
					// the same formula.
					ttflightPaxSegmentbookDetail.setUpdatedPaxBaseFare(roundTripFlightOption.getAdultBaseFare()/adult);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFeeNTaxes((roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare((roundTripFlightOption.getAdultBaseFare()+roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					if(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
		    	}
		    	// Child row: same rules as the adult block, divided by the child count.
		    	if(pass.getPassengerType()==1){
		    		int child = calculateNoOfPassenger(flightBooking)[1];
		    		ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getChildBaseFare()/child);
					ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getChildBaseFare()+roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getChildMarkupPrice()/child);
					ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getChildDiscountPrice()/child);
					ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getChildServiceChargePrice()/child);
					if(ttflightPaxSegmentbookDetail.getPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
					ttflightPaxSegmentbookDetail.setUpdatedPaxBaseFare(roundTripFlightOption.getChildBaseFare()/child);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFeeNTaxes((roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare((roundTripFlightOption.getChildBaseFare()+roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					if(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
		    	}
		    	// Infant row: same rules as the adult block, divided by the infant count.
		    	if(pass.getPassengerType()==2){
		    		int infant = calculateNoOfPassenger(flightBooking)[2];
		    		ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getInfantBaseFare()/infant);
					ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getInfantBaseFare()+roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getInfantMarkupPrice()/infant);
					ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getInfantDiscountPrice()/infant);
					ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getInfantServiceChargePrice()/infant);
					if(ttflightPaxSegmentbookDetail.getPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
					ttflightPaxSegmentbookDetail.setUpdatedPaxBaseFare(roundTripFlightOption.getInfantBaseFare()/infant);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFeeNTaxes((roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare((roundTripFlightOption.getInfantBaseFare()+roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					if(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
		    	}
				// Stored as the map's toString form, "{key=value, ...}". An absent or empty map
				// stores "".
				ttflightPaxSegmentbookDetail.setFrequentFlyerNo(passenger.getFrequentFlyerNumberMap()!=null && passenger.getFrequentFlyerNumberMap().size()>0?passenger.getFrequentFlyerNumberMap().toString():"");
				ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
				ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
				
				// Second row of the pair, for segment 2. It carries the same per-passenger amounts
				// from the round-trip totals, and branchMarkuppx and markdown are reused from the
				// first row.
				ttflightPaxSegmentbookDetail = new TTFlightPaxSegmentBookDetail();
				ttflightPaxSegmentbookDetail.setBookingRefNo(bookingRef);
				ttflightPaxSegmentbookDetail.setSegmentRefNo(2);
				ttflightPaxSegmentbookDetail.setPassengerNo(p);
				ttflightPaxSegmentbookDetail.setTicketNo("");
				ttflightPaxSegmentbookDetail.setTicketBookingStatus(0);
				ttflightPaxSegmentbookDetail.setPreferedMeal("");
				ttflightPaxSegmentbookDetail.setPreferedSeat("");
				ttflightPaxSegmentbookDetail.setCreationTime(new Date());
				ttflightPaxSegmentbookDetail.setLastModTime(new Date());
				if(pass.getPassengerType()==0){
		    		int adult = calculateNoOfPassenger(flightBooking)[0];
					ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getAdultBaseFare()/adult);
					ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getAdultBaseFare()+roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getAdultMarkupPrice()/adult);
					ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getAdultDiscountPrice()/adult);
					ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getAdultServiceChargePrice()/adult);
					if(ttflightPaxSegmentbookDetail.getPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
					ttflightPaxSegmentbookDetail.setUpdatedPaxBaseFare(roundTripFlightOption.getAdultBaseFare()/adult);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFeeNTaxes((roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare((roundTripFlightOption.getAdultBaseFare()+roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
					if(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
		    	}
		    	if(pass.getPassengerType()==1){
		    		int child = calculateNoOfPassenger(flightBooking)[1];
		    		ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getChildBaseFare()/child);
					ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getChildBaseFare()+roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getChildMarkupPrice()/child);
					ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getChildDiscountPrice()/child);
					ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getChildServiceChargePrice()/child);
					if(ttflightPaxSegmentbookDetail.getPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
					ttflightPaxSegmentbookDetail.setUpdatedPaxBaseFare(roundTripFlightOption.getChildBaseFare()/child);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFeeNTaxes((roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare((roundTripFlightOption.getChildBaseFare()+roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
					if(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);		
		    	}
		    	if(pass.getPassengerType()==2){
		    		int infant = calculateNoOfPassenger(flightBooking)[2];
		    		ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getInfantBaseFare()/infant);
					ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getInfantBaseFare()+roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getInfantMarkupPrice()/infant);
					ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getInfantDiscountPrice()/infant);
					ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getInfantServiceChargePrice()/infant);
					if(ttflightPaxSegmentbookDetail.getPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);
					ttflightPaxSegmentbookDetail.setUpdatedPaxBaseFare(roundTripFlightOption.getInfantBaseFare()/infant);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFeeNTaxes((roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare((roundTripFlightOption.getInfantBaseFare()+roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
					if(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()!=null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()!=null)
						ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare()+ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()+ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()-ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()+branchMarkuppx-markdown);
		    	}
				ttflightPaxSegmentbookDetail.setFrequentFlyerNo(passenger.getFrequentFlyerNumberMap()!=null && passenger.getFrequentFlyerNumberMap().size()>0?passenger.getFrequentFlyerNumberMap().toString():"");
				ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
				ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
				p++;	
			}
		}
		
		// Legs of both segments share one list, onward first. The meal and seat matching below
		// walks this combined list.
		TTFlightLegDetail ttFlightLegDetail = null;
		ttFlightBook.setTtFlightPassengerDetails(ttFlightPassSet);
		ttFlightBook.setTtFlightPassengerSsrs(ttFlightPassengerSsrs);
		ttFlightBook.setTtFlightPaxSegmentBookDetails(ttflightPaxSegmentbooks);
		
		//Onward Flight Leg Info
		List<TTFlightLegDetail> ttFlightLegDetails = new ArrayList<TTFlightLegDetail>();
		List<FlightLegs> flightLegs = roundTripFlightOption.getOnwardFlightOption().getFlightlegs();
		int ll=1;
		if(flightLegs!=null && !flightLegs.isEmpty()){
			for (FlightLegs flightLegs2 : flightLegs) {
				ttFlightLegDetail = new TTFlightLegDetail();
				ttFlightLegDetail.setAirlineCode(flightLegs2.getCarrier());
				ttFlightLegDetail.setArrDate(flightLegs2.getArrDate());
				// The bare literal "Terminal", in any case, is stored as "". A null terminal
				// throws.
				ttFlightLegDetail.setArrTerminal(!flightLegs2.getArrTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getArrTerminal():"");
				ttFlightLegDetail.setArrTime(flightLegs2.getArrTime());
				ttFlightLegDetail.setDeptDate(flightLegs2.getDepDate());
				ttFlightLegDetail.setDeptTerminal((!flightLegs2.getDepTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getDepTerminal():""));
				ttFlightLegDetail.setDeptTime(flightLegs2.getDepTime());
				ttFlightLegDetail.setEquipmentType(flightLegs2.getEquipment());
				ttFlightLegDetail.setFbBookingRef(bookingRef);
				// legOrder counts from 1 within each segment and is reset before the return legs.
				ttFlightLegDetail.setLegOrder(ll);
				ttFlightLegDetail.setRph(flightLegs2.getRph());
				ttFlightLegDetail.setSegmentRefNo(1);
				ttFlightLegDetail.setFlightNo(flightLegs2.getFlightNumber());
				ttFlightLegDetail.setFlightDuration(flightLegs2.getJourneyDuration());
				// Stored as the leg count of this segment. For example, a segment of 2 legs stores
				// 2 on each of its legs.
				ttFlightLegDetail.setNoOfStops(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().size());
				ttFlightLegDetail.setOrigin(flightLegs2.getOrigin());
				ttFlightLegDetail.setDestination(flightLegs2.getDestination());
				ttFlightLegDetail.setBookingClass(flightLegs2.getBookingClass());
				ttFlightLegDetail.setFareBasisCode(flightLegs2.getFareBasisCode());
				ttFlightLegDetail.setOperatingCarrier(flightLegs2.getOperatedByAirline());
				ttFlightLegDetail.setTtFlightBook(ttFlightBook);
				ttFlightLegDetails.add(ttFlightLegDetail);
				ll++;
			} 
		}
		ll =1;
		//Return Flight Leg Info
		List<FlightLegs> flightLegs1 = roundTripFlightOption.getReturnFlightOption().getFlightlegs();
		if(flightLegs1!=null && !flightLegs1.isEmpty()){
			for (FlightLegs flightLegs2 : flightLegs1) {
				ttFlightLegDetail = new TTFlightLegDetail();
				ttFlightLegDetail.setAirlineCode(flightLegs2.getCarrier());
				ttFlightLegDetail.setArrDate(flightLegs2.getArrDate());
				ttFlightLegDetail.setArrTerminal(!flightLegs2.getArrTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getArrTerminal():"");
				ttFlightLegDetail.setArrTime(flightLegs2.getArrTime());
				ttFlightLegDetail.setDeptDate(flightLegs2.getDepDate());
				ttFlightLegDetail.setDeptTerminal((!flightLegs2.getDepTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getDepTerminal():""));
				ttFlightLegDetail.setDeptTime(flightLegs2.getDepTime());
				ttFlightLegDetail.setEquipmentType(flightLegs2.getEquipment());
				ttFlightLegDetail.setFbBookingRef(bookingRef);
				ttFlightLegDetail.setLegOrder(ll);
				ttFlightLegDetail.setRph(flightLegs2.getRph());
				ttFlightLegDetail.setSegmentRefNo(2);
				ttFlightLegDetail.setFlightNo(flightLegs2.getFlightNumber());
				ttFlightLegDetail.setFlightDuration(flightLegs2.getJourneyDuration());
				ttFlightLegDetail.setNoOfStops(roundTripFlightOption.getReturnFlightOption().getFlightlegs().size());
				ttFlightLegDetail.setOrigin(flightLegs2.getOrigin());
				ttFlightLegDetail.setDestination(flightLegs2.getDestination());
				ttFlightLegDetail.setBookingClass(flightLegs2.getBookingClass());
				ttFlightLegDetail.setFareBasisCode(flightLegs2.getFareBasisCode());
				ttFlightLegDetail.setOperatingCarrier(flightLegs2.getOperatedByAirline());
				ttFlightLegDetail.setTtFlightBook(ttFlightBook);
				ttFlightLegDetails.add(ttFlightLegDetail);
				ll++;
			} 
		}
		ttFlightBook.setTtFlightLegDetails(ttFlightLegDetails);
		int w =1;
    	int p=1;
    	TTFlightPassengerSsr ttFlightPassengerSsr = null;
		// p restarts at 1 and walks the same list in the same order as the passenger loop above.
		// This keeps passengerNo on each SSR equal to passengerNo on the passenger and pax-segment
		// rows. w restarts only at baggage, so one passenger's baggage, meal and seat SSRs share
		// one rising ssrNo sequence. For example, 2 baggage, 1 meal and 1 seat give ssrNo 1, 2, 3,
		// 4.
		for (Passenger passengersssr : passengers) {
			List<SpecialServiceOption> serviceOptions = passengersssr.getSpecialServiceOption();
			//Baggage
			w=1;
			// Each option with a non-null description becomes one baggage SSR, type 0, only when
			// the passenger opted for baggage.
			if(serviceOptions!=null && serviceOptions.get(0)!=null && passengersssr.isBaggageServiceOpted()){ 	    	    	
			for (SpecialServiceOption specialServiceOption : serviceOptions) {
				if(specialServiceOption.getDescription()!=null){
					ttFlightPassengerSsr = new TTFlightPassengerSsr();
					ttFlightPassengerSsr.setBookingRefNo(bookingRef);
					ttFlightPassengerSsr.setBookingStatus(0);
					ttFlightPassengerSsr.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
					ttFlightPassengerSsr.setDescription(specialServiceOption.getDescription());
					ttFlightPassengerSsr.setPassengerNo(p);
					// Only "Onward", ignoring case, maps to segment 1. Any other value, null
					// included, maps to segment 2.
					if("Onward".equalsIgnoreCase(specialServiceOption.getSegmentType())){
						ttFlightPassengerSsr.setSegmentRefNo(1);
					}else{
						ttFlightPassengerSsr.setSegmentRefNo(2);
					}
					// The actual amount feeds the supplier totals. The priced amount string is
					// stored as ssrAmount, with null or empty giving 0 and non-numeric throwing.
					actualSsrBaggage = actualSsrBaggage+specialServiceOption.getActualAmount();
					ttFlightPassengerSsr.setSsrAmount(specialServiceOption.getAmount()!=null && !specialServiceOption.getAmount().equalsIgnoreCase("")?Double.parseDouble(specialServiceOption.getAmount()):0d);
					ttFlightPassengerSsr.setUpdatedSsrAmount(specialServiceOption.getAmount()!=null && !specialServiceOption.getAmount().equalsIgnoreCase("")?Double.parseDouble(specialServiceOption.getAmount()):0d);
					ttFlightPassengerSsr.setSsrCode(specialServiceOption.getSsrCode());
					ttFlightPassengerSsr.setSsrNo(w);
					// Baggage SSRs are always recorded against leg 1 of their segment.
					ttFlightPassengerSsr.setLegNo(1);
					ttFlightPassengerSsr.setSsrType(0);
					ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
					ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
				w++;
				} 
			}
			
			}
			//Meal
			for (TTFlightLegDetail legs : ttFlightLegDetails) {
			// For each leg, every meal option in every service option whose airports match that
			// leg becomes a type 1 SSR. Output is therefore grouped by leg, onward legs first.
			if(serviceOptions!=null && !serviceOptions.isEmpty() && passengersssr.isMealServiceOpted()){ 	    	    	
				for (SpecialServiceOption specialServiceOption : serviceOptions) {
					List<MealOption> mealOptions = specialServiceOption.getMealOptionList();
					if(mealOptions!=null && !mealOptions.isEmpty()){ 	    	    	
					for (MealOption mealOption : mealOptions) {
						// Airports are matched case-insensitively on both ends. An option matching
						// no leg is dropped, and one matching several legs is recorded once per
						// leg.
						if(mealOption.getDepartureAiport().equalsIgnoreCase(legs.getOrigin()) && mealOption.getArrivalAiport().equalsIgnoreCase(legs.getDestination())){
							ttFlightPassengerSsr = new TTFlightPassengerSsr();
							ttFlightPassengerSsr.setBookingRefNo(bookingRef);
							ttFlightPassengerSsr.setBookingStatus(0);
							ttFlightPassengerSsr.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
							ttFlightPassengerSsr.setDescription(mealOption.getMealDescription());
							ttFlightPassengerSsr.setPassengerNo(p);
							// The segment and leg numbers come from the matched leg, not from the
							// service option.
							ttFlightPassengerSsr.setSegmentRefNo(legs.getSegmentRefNo());
							actualSsrMeal = actualSsrMeal+mealOption.getActualMealCharge();
							ttFlightPassengerSsr.setSsrAmount(mealOption.getMealCharge()!=null && !"".equalsIgnoreCase(mealOption.getMealCharge())?Double.parseDouble(mealOption.getMealCharge()):0d);
							ttFlightPassengerSsr.setSsrCode(mealOption.getMealCode());
							ttFlightPassengerSsr.setSsrNo(w);
							ttFlightPassengerSsr.setLegNo(legs.getLegOrder());
							ttFlightPassengerSsr.setSsrType(1);
							ttFlightPassengerSsr.setUpdatedSsrAmount(mealOption.getMealCharge()!=null && !"".equalsIgnoreCase(mealOption.getMealCharge())?Double.parseDouble(mealOption.getMealCharge()):0d);
							ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
							ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
						w++;
						} 
					}
				 }
				}
				}
			}
			
			//SeatMap
				if(serviceOptions!=null && !serviceOptions.isEmpty() && passengersssr.isSeatMapOpted()){ 	    	    	
					for (SpecialServiceOption specialServiceOption : serviceOptions) {
				List<SeatAvailabilityMatrix> seatAvailabilityMatrixs = specialServiceOption.getSeatMatrixList();
				if(seatAvailabilityMatrixs!=null && !seatAvailabilityMatrixs.isEmpty()){ 	    	    	
				// Every seat row under a matrix whose airports match a leg becomes a type 2 SSR,
				// with the seat number as its code. Output is grouped by matrix, then by leg.
				for (SeatAvailabilityMatrix seaMatrix : seatAvailabilityMatrixs) {
					for (TTFlightLegDetail legs : ttFlightLegDetails) {
						
						if(seaMatrix.getDepartureAiport().equalsIgnoreCase(legs.getOrigin()) && seaMatrix.getArrivalAiport().equalsIgnoreCase(legs.getDestination())){
							List<Map<String, List<SeatRows>>> seList = seaMatrix.getSeatRowsList();
							if(seList!=null && !seList.isEmpty()){ 	    	    	
							for (Map<String, List<SeatRows>> map : seList) {
								for (Map.Entry<String, List<SeatRows>> entry : map.entrySet()) {
									for (SeatRows seat : entry.getValue()) {
										ttFlightPassengerSsr = new TTFlightPassengerSsr();
										ttFlightPassengerSsr.setBookingRefNo(bookingRef);
										ttFlightPassengerSsr.setBookingStatus(0);
										ttFlightPassengerSsr.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
										ttFlightPassengerSsr.setDescription(seat.getSeatAvailabiltyType());
										ttFlightPassengerSsr.setPassengerNo(p);
										ttFlightPassengerSsr.setSegmentRefNo(legs.getSegmentRefNo());
										actualSsrSeat = actualSsrSeat+seat.getActualSeatPrice();
										ttFlightPassengerSsr.setSsrAmount(seat.getSeatPrice()!=null && !"".equalsIgnoreCase(seat.getSeatPrice())?Double.parseDouble(seat.getSeatPrice()):0d);
										ttFlightPassengerSsr.setSsrCode(seat.getSeatNumber());
										ttFlightPassengerSsr.setSsrNo(w);
										ttFlightPassengerSsr.setLegNo(legs.getLegOrder());
										ttFlightPassengerSsr.setUpdatedSsrAmount(seat.getSeatPrice()!=null && !"".equalsIgnoreCase(seat.getSeatPrice())?Double.parseDouble(seat.getSeatPrice()):0d);
										ttFlightPassengerSsr.setSsrType(2);
										ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
										ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
									 w++;
									}	
								}
							}
							}
						}
					}
				 }
				}
				}
				}
				
			p++;
		}	
		
		//Bundled
		int ssrNo = ttFlightPassengerSsrs.size()+1;
		// ssrNo starts one past the SSRs already collected and runs on through both bundled loops.
		// It advances once per passenger even when the infant record is not added. Example: 4
		// earlier SSRs and 3 passengers give onward numbers 5, 6, 7 and return numbers 8, 9, 10.
		int ssrPass = 1;
		for (Passenger passengersssr : passengers) {
		// Type 4 bundle SSRs are written only when the onward bundled service id is non-empty.
		if(roundTripFlightOption.getOnwardFlightOption().getBundledServiceId()!=null && !roundTripFlightOption.getOnwardFlightOption().getBundledServiceId().equals("")){			
			ttFlightPassengerSsr = new TTFlightPassengerSsr();
			ttFlightPassengerSsr.setBookingRefNo(bookingRef);
			ttFlightPassengerSsr.setBookingStatus(0);
			ttFlightPassengerSsr.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
			ttFlightPassengerSsr.setPassengerNo(ssrPass);
			ttFlightPassengerSsr.setSegmentRefNo(1);
			// The bundled charge is spread over non-infant passengers times two segments. Example:
			// charge 800, 3 passengers of whom 1 is an infant, gives 800 / ((3 - 1) * 2) = 200 per
			// record.
			ttFlightPassengerSsr.setSsrAmount(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBundledServiceCharge()/((passengers.size()-calculateNoOfPassenger(flightBooking)[2])*2));
			ttFlightPassengerSsr.setSsrCode(roundTripFlightOption.getOnwardFlightOption().getBundledServiceName());
			ttFlightPassengerSsr.setSsrNo(ssrNo);
			if(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().size()>2){
		    	ttFlightPassengerSsr.setLegNo(1);
			}
			ttFlightPassengerSsr.setSsrType(4);
			StringBuffer s = new StringBuffer();
	    	// Included services are joined with ", ". For example, A and B give "A, B"; none gives
	    	// "".
	    	if(!roundTripFlightOption.getOnwardFlightOption().getIncludedServies().isEmpty() && roundTripFlightOption.getOnwardFlightOption().getIncludedServies().size()>0){
		    	int index=0;
		    	for (IncludedServiesBean service : roundTripFlightOption.getOnwardFlightOption().getIncludedServies()) {
		    		if(index==0){
		    			s = s.append(service.getIncludedServies());
		    		}else{
		    			s = s.append(", "+service.getIncludedServies());
		    		}
		    		index++;
				}
			}
			ttFlightPassengerSsr.setDescription(s.toString());
			ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
			// Infants, with type "INF" in any case, get no bundle record, but still consume a
			// passenger number and an ssrNo.
			if(!passengersssr.getType().equalsIgnoreCase("INF"))
			ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
		}	
		ssrPass++;
		ssrNo++;
		}
		// Passenger numbering restarts for the return-segment bundle records so they line up with
		// the onward ones.
		ssrPass = 1;
		for (Passenger passengersssr : passengers) {
		if(roundTripFlightOption.getReturnFlightOption().getBundledServiceId()!=null && !roundTripFlightOption.getReturnFlightOption().getBundledServiceId().equals("")){			
			ttFlightPassengerSsr = new TTFlightPassengerSsr();
			ttFlightPassengerSsr.setBookingRefNo(bookingRef);
			ttFlightPassengerSsr.setBookingStatus(0);
			ttFlightPassengerSsr.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
			ttFlightPassengerSsr.setPassengerNo(ssrPass);
			ttFlightPassengerSsr.setSegmentRefNo(2);
			ttFlightPassengerSsr.setSsrAmount(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBundledServiceCharge()/((passengers.size()-calculateNoOfPassenger(flightBooking)[2])*2));
			ttFlightPassengerSsr.setSsrCode(roundTripFlightOption.getOnwardFlightOption().getBundledServiceName());
			ttFlightPassengerSsr.setSsrNo(ssrNo);
			if(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().size()>2){
		    	ttFlightPassengerSsr.setLegNo(1);
			}
			ttFlightPassengerSsr.setSsrType(4);
			StringBuffer s = new StringBuffer();
	    	if(!roundTripFlightOption.getOnwardFlightOption().getIncludedServies().isEmpty() && roundTripFlightOption.getOnwardFlightOption().getIncludedServies().size()>0){
		    	int index=0;
		    	for (IncludedServiesBean service : roundTripFlightOption.getOnwardFlightOption().getIncludedServies()) {
		    		if(index==0){
		    			s = s.append(service.getIncludedServies());
		    		}else{
		    			s = s.append(", "+service.getIncludedServies());
		    		}
		    		index++;
				}
			}
			ttFlightPassengerSsr.setDescription(s.toString());
			ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
			if(!passengersssr.getType().equalsIgnoreCase("INF"))
			ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
		}	
		ssrPass++;
		ssrNo++;
		}
		
		//set tax & Fee List
		TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = null;
		// Onward breakups are always added; return breakups are added under the vendor condition
		// below.
		List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
		List<FlightTaxBreakup> adultBreakups= roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxAdtTaxBreakup();
		List<FlightTaxBreakup> childBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxChdTaxBreakup();
		List<FlightTaxBreakup> infantBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxInfTaxBreakup();
		List<FlightFeesBreakup> aduBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxAdtFeesBreakup();
		List<FlightFeesBreakup> childBreakups2 = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxChdFeesBreakup();
		List<FlightFeesBreakup> infaBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxInfFeesBreakup();
		// One running sequence across taxes then fees, onward then return, so taxFeeSeq never
		// repeats within the booking.
		int f=1;
		if(adultBreakups!=null && !adultBreakups.isEmpty()){
			for (FlightTaxBreakup flightAdultTax : adultBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightAdultTax.getTaxDesc());
				ttFlightTaxFeeBreakUp.setPaxType(0);
				ttFlightTaxFeeBreakUp.setSegRefNo(1);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightAdultTax.getTaxAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightAdultTax.getTaxCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				// taxFeeType 0 marks a tax row and 1 a fee row. paxType 0, 1 and 2 follow the
				// passenger type codes.
				ttFlightTaxFeeBreakUp.setTaxFeeType(0);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(childBreakups!=null && !childBreakups.isEmpty()){
			for (FlightTaxBreakup flightChildTax : childBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightChildTax.getTaxDesc());
				ttFlightTaxFeeBreakUp.setPaxType(1);
				ttFlightTaxFeeBreakUp.setSegRefNo(1);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightChildTax.getTaxAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightChildTax.getTaxCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(0);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(infantBreakups!=null && !infantBreakups.isEmpty()){
			for (FlightTaxBreakup flightInfantTax : infantBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightInfantTax.getTaxDesc());
				ttFlightTaxFeeBreakUp.setPaxType(2);
				ttFlightTaxFeeBreakUp.setSegRefNo(1);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightInfantTax.getTaxAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightInfantTax.getTaxCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(0);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(aduBreakups!=null && !aduBreakups.isEmpty()){
			for (FlightFeesBreakup flightFeesBreakup : aduBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup.getFeesDesc());
				ttFlightTaxFeeBreakUp.setPaxType(0);
				ttFlightTaxFeeBreakUp.setSegRefNo(1);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup.getFeesAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup.getFeesCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(1);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(childBreakups2!=null && !childBreakups2.isEmpty()){
			for (FlightFeesBreakup flightFeesBreakup : childBreakups2) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup.getFeesDesc());
				ttFlightTaxFeeBreakUp.setPaxType(1);
				ttFlightTaxFeeBreakUp.setSegRefNo(1);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup.getFeesAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup.getFeesCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(1);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(infaBreakups!=null && !infaBreakups.isEmpty()){
			for (FlightFeesBreakup flightFeesBreakup : infaBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup.getFeesDesc());
				ttFlightTaxFeeBreakUp.setPaxType(2);
				ttFlightTaxFeeBreakUp.setSegRefNo(1);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup.getFeesAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup.getFeesCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(1);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		// Return-segment tax and fee rows are added only when the return vendor is not the value
		// that the segments tag with vendorType 1. f continues from the onward rows.
		if(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")){
		adultBreakups= roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxAdtTaxBreakup();
		childBreakups = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxChdTaxBreakup();
		infantBreakups = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxInfTaxBreakup();
		aduBreakups = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxAdtFeesBreakup();
		childBreakups2 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxChdFeesBreakup();
		infaBreakups = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxInfFeesBreakup();
		if(adultBreakups!=null && !adultBreakups.isEmpty()){
			for (FlightTaxBreakup flightAdultTax : adultBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightAdultTax.getTaxDesc());
				ttFlightTaxFeeBreakUp.setPaxType(0);
				ttFlightTaxFeeBreakUp.setSegRefNo(2);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightAdultTax.getTaxAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightAdultTax.getTaxCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(0);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(childBreakups!=null && !childBreakups.isEmpty()){
			for (FlightTaxBreakup flightChildTax : childBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightChildTax.getTaxDesc());
				ttFlightTaxFeeBreakUp.setPaxType(1);
				ttFlightTaxFeeBreakUp.setSegRefNo(2);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightChildTax.getTaxAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightChildTax.getTaxCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(0);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(infantBreakups!=null && !infantBreakups.isEmpty()){
			for (FlightTaxBreakup flightInfantTax : infantBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightInfantTax.getTaxDesc());
				ttFlightTaxFeeBreakUp.setPaxType(2);
				ttFlightTaxFeeBreakUp.setSegRefNo(2);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightInfantTax.getTaxAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightInfantTax.getTaxCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(0);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(aduBreakups!=null && !aduBreakups.isEmpty()){
			for (FlightFeesBreakup flightFeesBreakup : aduBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup.getFeesDesc());
				ttFlightTaxFeeBreakUp.setPaxType(0);
				ttFlightTaxFeeBreakUp.setSegRefNo(2);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup.getFeesAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup.getFeesCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(1);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(childBreakups2!=null && !childBreakups2.isEmpty()){
			for (FlightFeesBreakup flightFeesBreakup : childBreakups2) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup.getFeesDesc());
				ttFlightTaxFeeBreakUp.setPaxType(1);
				ttFlightTaxFeeBreakUp.setSegRefNo(2);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup.getFeesAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup.getFeesCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(1);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		if(infaBreakups!=null && !infaBreakups.isEmpty()){
			for (FlightFeesBreakup flightFeesBreakup : infaBreakups) {
				ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
				ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
				ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
				ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup.getFeesDesc());
				ttFlightTaxFeeBreakUp.setPaxType(2);
				ttFlightTaxFeeBreakUp.setSegRefNo(2);
				ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup.getFeesAmount());
				ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup.getFeesCode());
				ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
				ttFlightTaxFeeBreakUp.setTaxFeeType(1);
				ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
				ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
				f++;
			}
		}
		}
		
		ttFlightBook.setTtFlightTaxFeeBreakUps(ttFlightTaxFeeBreakUps);
		
		//If different service vendor
		TTFlightInvoiceDetail ttFlightInvoiceDetail = new TTFlightInvoiceDetail();
		// True when the onward and return vendors differ, ignoring case.
		boolean flag = false;
		if(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase(roundTripFlightOption.getReturnFlightOption().getServiceVendor())){
			flag = true;
		}
		//Set Invoice Details
		double markdownValue = 0d;
		double markupValue = 0d;
		// The branch markup is recorded only when positive. markDownFlag decides whether it raises
		// or lowers the T3 fare below.
		if(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup()>0){
			ttFlightInvoiceDetail.setBranchMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup());
			ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
			if(markDownFlag ==1){
				markdownValue = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
			}
			if(markDownFlag ==0){
				markupValue = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
			}
		}
		List<TTFlightInvoiceDetail> ttFlightInvoiceDetailSet = new ArrayList<TTFlightInvoiceDetail>();
		ttFlightInvoiceDetail.setFbBookingRef(bookingRef);
		ttFlightInvoiceDetail.setVendorSeq(1);
		// LCC flights are vendor type 0 and all others 1. This mapping is separate from the
		// segment vendorType set earlier.
		if(roundTripFlightOption.getOnwardFlightOption().isLCCFlight()){
			ttFlightInvoiceDetail.setVendorType(0);
		}else{
			ttFlightInvoiceDetail.setVendorType(1);
		}
		ttFlightInvoiceDetail.setAirlineCode(roundTripFlightOption.getOnwardFlightOption().getMarketingCarrier());
		ttFlightInvoiceDetail.setBaseFare(roundTripFlightOption.getActualTotalBaseFare());
		// Tax comes from the round trip and the fee from the onward fare only.
		ttFlightInvoiceDetail.setFeeNTaxes(roundTripFlightOption.getActualTotalTaxFare()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getActualTotalFee());
		// The supplier fare plus the actual baggage, meal and seat totals from all passengers.
		ttFlightInvoiceDetail.setFlightFare(roundTripFlightOption.getActualTotalFare()+actualSsrBaggage+actualSsrMeal+actualSsrSeat);
		ttFlightInvoiceDetail.setTthreeSatguruMarkup(roundTripFlightOption.getMarkupPrice());
		ttFlightInvoiceDetail.setTthreeServiceCharge(roundTripFlightOption.getServiceChargePrice());
		// Example: T3 price 12000 - discount 200 + baggage 400 + meal 0 + seat 0 + branch markup
		// 300 = 12500.
		ttFlightInvoiceDetail.setTthreeFare(roundTripFlightOption.getT3Price()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue()+markupValue-markdownValue);
		ttFlightInvoiceDetail.setTthreeDiscount(roundTripFlightOption.getDiscountPrice());
		ttFlightInvoiceDetail.setTthreeBspCommision(0d); // Need to add
		ttFlightInvoiceDetail.setTthreeBspCommisionPer(0d); // Need to add
		ttFlightInvoiceDetail.setTthreeBspCommisionOn(0); // need to crosscheck
		ttFlightInvoiceDetail.setTthreeAgencyMarkup((roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()));
		ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup((roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup()));
		agentAmtToReceive = roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getTotalFee()
				+ roundTripFlightOption.getMarkupPrice()+roundTripFlightOption.getServiceChargePrice()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
		ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
		// Equal to the invoice flight fare: actual fare plus actual SSR totals.
		ttFlightInvoiceDetail.setSupplierAmtToPay(roundTripFlightOption.getActualTotalFare()+actualSsrBaggage+actualSsrMeal+actualSsrSeat);
		ttFlightInvoiceDetail.setTthreeStaffMarkDown(0d);
		ttFlightInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive+(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup())+(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup()));
		ttFlightInvoiceDetail.setUccfTransactionCharge(0d); // need to check
		ttFlightInvoiceDetail.setUccfTransactionOn(0); // need to check
		// The PCC ids are parsed from strings. Null or empty stores 0; non-numeric throws into the
		// catch.
		ttFlightInvoiceDetail.setSearchPccID(roundTripFlightOption.getOnwardFlightOption().getSearchPCCId()!=null && !"".equalsIgnoreCase(roundTripFlightOption.getOnwardFlightOption().getSearchPCCId())?Integer.parseInt(roundTripFlightOption.getOnwardFlightOption().getSearchPCCId()):0);
		ttFlightInvoiceDetail.setTicketingPccId(roundTripFlightOption.getOnwardFlightOption().getTicketingPCCId()!=null && !"".equalsIgnoreCase(roundTripFlightOption.getOnwardFlightOption().getTicketingPCCId())?Integer.parseInt(roundTripFlightOption.getOnwardFlightOption().getTicketingPCCId()):0);
		ttFlightInvoiceDetail.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
		ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
		ttFlightInvoiceDetail.setLastModTime(new Date());
		ttFlightInvoiceDetail.setTransactionId("0");
		// The sum of the actual SSR amounts, not the priced ones.
		ttFlightInvoiceDetail.setSrrAmount(actualSsrBaggage+actualSsrMeal+actualSsrSeat);
		ttFlightInvoiceDetail.setCreatedBy(sessionBean.getUserId());
		ttFlightInvoiceDetail.setCreationTime(new Date());
		ttFlightInvoiceDetail.setFareType(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getFareTypeCode());
		ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
		ttFlightInvoiceDetailSet.add(ttFlightInvoiceDetail);
		
		if(flag){
			ttFlightInvoiceDetailSet = new ArrayList<TTFlightInvoiceDetail>();
			ttFlightInvoiceDetail.setFbBookingRef(bookingRef);
			ttFlightInvoiceDetail.setVendorSeq(2);
			ttFlightInvoiceDetail.setVendorType(roundTripFlightOption.getOnwardFlightOption().isLCCFlight()?0:1);
			ttFlightInvoiceDetail.setAirlineCode(roundTripFlightOption.getReturnFlightOption().getMarketingCarrier());
			ttFlightInvoiceDetail.setBaseFare(roundTripFlightOption.getActualTotalBaseFare());
			ttFlightInvoiceDetail.setFeeNTaxes(roundTripFlightOption.getActualTotalTaxFare());
			ttFlightInvoiceDetail.setFlightFare(roundTripFlightOption.getActualTotalFare()+actualSsrBaggage+actualSsrMeal+actualSsrSeat);
			ttFlightInvoiceDetail.setTthreeSatguruMarkup(roundTripFlightOption.getMarkupPrice());
			ttFlightInvoiceDetail.setTthreeServiceCharge(roundTripFlightOption.getServiceChargePrice());
			ttFlightInvoiceDetail.setTthreeFare(roundTripFlightOption.getT3Price()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue()+markupValue-markdownValue);
			ttFlightInvoiceDetail.setTthreeDiscount(roundTripFlightOption.getDiscountPrice());
			ttFlightInvoiceDetail.setTthreeBspCommision(0d); 
			ttFlightInvoiceDetail.setTthreeBspCommisionPer(0d);
			ttFlightInvoiceDetail.setTthreeBspCommisionOn(0); // need to crosscheck
			ttFlightInvoiceDetail.setTthreeAgencyMarkup((roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgencyMarkup()));
			ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup((roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgentMarkup()));
			agentAmtToReceive = roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getMarkupPrice()+roundTripFlightOption.getServiceChargePrice()-roundTripFlightOption.getDiscountPrice();
			ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
			ttFlightInvoiceDetail.setSupplierAmtToPay(roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()-0d);
			ttFlightInvoiceDetail.setTthreeStaffMarkDown(0d);
			ttFlightInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive+(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgencyMarkup())+(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgentMarkup()));
			ttFlightInvoiceDetail.setUccfTransactionCharge(0d); // need to check
			ttFlightInvoiceDetail.setUccfTransactionOn(0); // need to check
			ttFlightInvoiceDetail.setSearchPccID(roundTripFlightOption.getOnwardFlightOption().getSearchPCCId()!=null && !roundTripFlightOption.getOnwardFlightOption().getSearchPCCId().equalsIgnoreCase("")?Integer.parseInt(roundTripFlightOption.getOnwardFlightOption().getSearchPCCId()):0);
			ttFlightInvoiceDetail.setTicketingPccId(roundTripFlightOption.getOnwardFlightOption().getTicketingPCCId()!=null && !roundTripFlightOption.getOnwardFlightOption().getTicketingPCCId().equalsIgnoreCase("")?Integer.parseInt(roundTripFlightOption.getOnwardFlightOption().getTicketingPCCId()):0);
			ttFlightInvoiceDetail.setCurrency(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCurrency());
			ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
			ttFlightInvoiceDetail.setLastModTime(new Date());
			ttFlightInvoiceDetail.setTransactionId("0");
			ttFlightInvoiceDetail.setSrrAmount(actualSsrBaggage+actualSsrMeal+actualSsrSeat);
			ttFlightInvoiceDetail.setCreatedBy(sessionBean.getUserId());
			ttFlightInvoiceDetail.setCreationTime(new Date());
			ttFlightInvoiceDetail.setFareType(roundTripFlightOption.getReturnFlightOption().getFlightFare().getFareTypeCode());
			if(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup()>0){
				ttFlightInvoiceDetail.setBranchMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup());
				ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
			}
			ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
			ttFlightInvoiceDetailSet.add(ttFlightInvoiceDetail);
		}
		ttFlightBook.setTtFlightInvoiceDetails(ttFlightInvoiceDetailSet);
		}catch(Exception e){
			// Every exception in the method lands here: NumberFormatException from the count, id
			// and amount parses, ParseException from the travel dates, and
			// IndexOutOfBoundsException from get(0) when a segment has no legs. Nothing is
			// rethrown. The caller still receives ttFlightBook holding only what was set before
			// the failure, and child lists that are attached later in the method stay unset.
			TTPortalLog.printStackTrace(107,e);
		}
		return ttFlightBook;
	}
	
	
	/**
	 * Returns {adults, children, infants, total} parsed from the widget strings, not counted from
	 * the passenger list. Example: "2", "1" and "" give {2, 1, 0, 3}. A non-numeric count throws
	 * NumberFormatException to the caller.
	 */
	private int[] calculateNoOfPassenger(FlightBookingBean flightBooking){
		int adult = 0;
		int child = 0;
		int infant = 0;
		int[] passengerInfo = new int[4];
		int noOfPass = 0;
		
		// A null or empty count leaves that type at 0 and adds nothing to the total.
		if(flightBooking.getFlightWidget().getNoOfAdults()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfAdults())){
			adult = Integer.parseInt(flightBooking.getFlightWidget().getNoOfAdults());
			noOfPass = noOfPass+adult;
		}
		if(flightBooking.getFlightWidget().getNoOfChilds()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds())){
			child = Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds());
			noOfPass = noOfPass+child;
		}
		if(flightBooking.getFlightWidget().getNoOfInfants()!=null && !"".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants())){
			infant = Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants());
			noOfPass = noOfPass+infant;
		}
		passengerInfo[0] = adult;
		passengerInfo[1] = child;
		passengerInfo[2] = infant;
		passengerInfo[3] = noOfPass;
		
		return passengerInfo;
	}
	}
