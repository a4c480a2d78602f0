package com.tt.satguruportal.flight.util;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightTaxFeeBreakUp;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightFeesBreakup;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps a priced round-trip option onto an already stored flight booking and its child rows.
 */
public class FlightBookingHelper {

	/**
	 * Updates an existing round-trip flight booking from the selected round-trip option: amounts,
	 * currency rates, segment and passenger details, tax and fee breakups, and invoice details.
	 */
	public TTFlightBook processRoundtripFlightDetailsForUpdate(FlightBookingBean flightBooking, UserSessionBean sessionBean, RoundTripFlightOption roundTripFlightOption, FlightBookingManager flightBookingManager, GeoLocationManager geoLocationManager, CorporateService corporateService) {
		TTFlightBook ttFlightBook = new TTFlightBook();
		try{
			// The booking is loaded by the onward result id. When nothing is found, ttFlightBook
			// becomes null, none of the steps below run, and null is returned.
			ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(), TTFlightBook.class);
			if(ttFlightBook != null){
				ttFlightBook.setLastModTime(new Date());
				String bookingRef = ttFlightBook.getBookingRefNo();
				ttFlightBook.setLastUpdatedBy(sessionBean.getUserId());
				// The stored T3 amount is net of discount. For example, 1000.0 - 50.0 = 950.0.
				ttFlightBook.setT3Amount(roundTripFlightOption.getT3Price()-roundTripFlightOption.getDiscountPrice());
				ttFlightBook.setT3ServiceCharge(roundTripFlightOption.getServiceChargePrice());
				ttFlightBook.setT3Discount(roundTripFlightOption.getDiscountPrice());
				ttFlightBook.setTotalFeeNTaxes(roundTripFlightOption.getTotalTax());
				ttFlightBook.setTotalAmount(roundTripFlightOption.getTotalJourneyFare());
				ttFlightBook.setTotalBaseFare(roundTripFlightOption.getTotalBaseFare());
				ttFlightBook.setTotalTthreeAgencyMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup());
				// Supplier amount is base fare plus tax plus fee. For example, 800 + 150 + 25 =
				// 975.
				ttFlightBook.setTotalSupplierAmtToPay(roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getTotalFee()-0.0);
				ttFlightBook.setTotalTthreeStaffMarkdown(0.0);
				ttFlightBook.setTotalTthreeAgentMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup());
				ttFlightBook.setTotaltthreesatguruMarkup(roundTripFlightOption.getMarkupPrice());
				// Agent amount is base fare plus tax, markup and service charge, minus discount,
				// plus baggage, meal and seat values. Fees are not included. For example, 800 +
				// 150 + 20 + 10 - 5 + 30 = 1005.
				double agentAmtToReceive = roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getMarkupPrice()+roundTripFlightOption.getServiceChargePrice()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
				ttFlightBook.setTotalAmtToReceive(agentAmtToReceive);
				// Only the onward fare's agency and agent markups are added on top of the agent
				// amount, even on a round trip.
				ttFlightBook.setTotalAgencyInvoiceAmt(agentAmtToReceive+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup());
				ttFlightBook.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				// Falls back to the fare currency when the option carries no supplier currency, so
				// the currency comparison below always has a value when the fare currency is set.
				if(roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency() != null && !roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency().isEmpty()){
					ttFlightBook.setSupplierCurrency(roundTripFlightOption.getOnwardFlightOption().getSupplierCurrency());
				}else{
					ttFlightBook.setSupplierCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
				}
				if(roundTripFlightOption.getOnwardFlightOption().getCurrencyRate() != 0.0){
					ttFlightBook.setCurrencyExchangeRate(roundTripFlightOption.getOnwardFlightOption().getCurrencyRate());
				}else{
					ttFlightBook.setCurrencyExchangeRate(0.0);
				}
				// This is declared outside the USD check so that the currency id looked up in the
				// else branch can be reused for the supplier rate below.
				ResultBean resultBeanFromCurrency = new ResultBean();
				// A USD agency currency gets a rate of 1.0 with no service call. A null currency
				// falls through to the lookup.
				if(ttFlightBook.getCurrency()!= null && ttFlightBook.getCurrency().equalsIgnoreCase("USD")){
					ttFlightBook.setUsdXChngeRate(1.0);
				}else{
					resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
					ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
					ResultBean usdCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
					// A missing or empty rate result is stored as 0.0. A non-numeric result makes
					// Double.parseDouble throw, which ends the whole update at the catch below.
					ttFlightBook.setUsdXChngeRate((usdCurrencyRate != null && usdCurrencyRate.getResultString() != null && !usdCurrencyRate.getResultString().isEmpty())?Double.parseDouble(usdCurrencyRate.getResultString()):0.0);
				}
				// When the agency and supplier currencies match, ignoring case, the rate is fixed
				// at 1.0 and no lookup is made.
				if(ttFlightBook.getCurrency()!= null && ttFlightBook.getSupplierCurrency() != null && ttFlightBook.getCurrency().equalsIgnoreCase(ttFlightBook.getSupplierCurrency())){
					ttFlightBook.setAgencyToSupplierRoe(1.0);
				}else{
					// the agency currency id is not looked up yet when the agency currency is USD
					if(resultBeanFromCurrency.getResultString() == null){
						resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
					}
					ResultBean resultBeanToCurrency = corporateService.getCurrencyId(ttFlightBook.getSupplierCurrency());
					ResultBean agnToSuppCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
					ttFlightBook.setAgencyToSupplierRoe((agnToSuppCurrencyRate != null && agnToSuppCurrencyRate.getResultString() != null && !agnToSuppCurrencyRate.getResultString().isEmpty())?Double.parseDouble(agnToSuppCurrencyRate.getResultString()):0.0);
				}
				// Segment rows are updated in place. Segment number 1 takes onward-fare values and
				// 2 takes return-fare values; any other number is left unchanged.
				List<TTFlightSegmentDetail> ttFlightDetailSet = ttFlightBook.getTtFlightSegmentDetails();
				if(ttFlightDetailSet != null && !ttFlightDetailSet.isEmpty()){
					for(TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightDetailSet){
						if(ttFlightSegmentDetail.getSegmentNo() == 1){
							// Both segments take deal code and currency from the onward fare.
							ttFlightSegmentDetail.setDealCode((roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode() != null) ? roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode() : "");
							ttFlightSegmentDetail.setAdultBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAdultBaseFare());
							ttFlightSegmentDetail.setAdultFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAdultFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAdultTax());
							if(!roundTripFlightOption.getOnwardFlightOption().getFlightlegs().isEmpty()){
									// With several legs, the booking classes are joined in leg
									// order. For example, legs in Y and M give "Y, M".
									if(roundTripFlightOption.getOnwardFlightOption().getFlightlegs().size() != 1){
										StringBuilder bookingClass = new StringBuilder();
										for(FlightLegs fl : roundTripFlightOption.getOnwardFlightOption().getFlightlegs()){
											bookingClass.append(fl.getBookingClass()+", ");
										}
										// Drops the trailing ", " left by the last append. The
										// size check above guarantees at least one separator is
										// present.
										String booking = bookingClass.substring(0, bookingClass.length()-2);
										ttFlightSegmentDetail.setBookingClass((booking != null) ? booking : "");
									}else{
										ttFlightSegmentDetail.setBookingClass((roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getBookingClass() != null) ? roundTripFlightOption.getOnwardFlightOption().getFlightlegs().get(0).getBookingClass() : "");
									}
							}
							ttFlightSegmentDetail.setBookingDate(new Date());
							ttFlightSegmentDetail.setChildBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getChildBaseFare());
							ttFlightSegmentDetail.setChildFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getChildFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getChildTax());
							ttFlightSegmentDetail.setInclCheckInBaggAllowance(roundTripFlightOption.getOnwardFlightOption().getAdultCheckinBaggage());
							ttFlightSegmentDetail.setChildInclChkInBagAllowance(roundTripFlightOption.getOnwardFlightOption().getChildCheckinBaggage());
							ttFlightSegmentDetail.setInfantInclChkInBagAllowance(roundTripFlightOption.getOnwardFlightOption().getInfantCheckinBaggage());
							ttFlightSegmentDetail.setInfantBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getInfantBaseFare());
							ttFlightSegmentDetail.setInfantFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getInfantFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getInfantTax());
							ttFlightSegmentDetail.setTotalAmount(roundTripFlightOption.getOnwardFlightOption().getTotalFare());
							ttFlightSegmentDetail.setTotalBaseFare(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getTotalBaseFare());
							ttFlightSegmentDetail.setTotalFeeNTaxes(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getTotalFees()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getTotalTax());
							ttFlightSegmentDetail.setLastModTime(new Date());
							ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
							ttFlightSegmentDetail.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
						}else if(ttFlightSegmentDetail.getSegmentNo() == 2){
							ttFlightSegmentDetail.setDealCode((roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode() != null) ? roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCorporateDealCode() : "");
							ttFlightSegmentDetail.setAdultBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAdultBaseFare());
							ttFlightSegmentDetail.setAdultFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAdultFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getAdultTax());
							ttFlightSegmentDetail.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
							if(!roundTripFlightOption.getReturnFlightOption().getFlightlegs().isEmpty()){
								if(roundTripFlightOption.getReturnFlightOption().getFlightlegs().size() != 1){
									StringBuilder bookingClass = new StringBuilder();
									for(FlightLegs fl : roundTripFlightOption.getReturnFlightOption().getFlightlegs()){
										bookingClass.append(fl.getBookingClass()+", ");
									}
									String booking = bookingClass.substring(0, bookingClass.length()-2);
									ttFlightSegmentDetail.setBookingClass((booking != null) ? booking : "");
								}else{
									ttFlightSegmentDetail.setBookingClass((roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getBookingClass() != null) ? roundTripFlightOption.getReturnFlightOption().getFlightlegs().get(0).getBookingClass() : "");
								}
							}
							ttFlightSegmentDetail.setBookingDate(new Date());
							ttFlightSegmentDetail.setChildBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getChildBaseFare());
							ttFlightSegmentDetail.setChildFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getChildFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getChildTax());
							ttFlightSegmentDetail.setInclCheckInBaggAllowance(roundTripFlightOption.getReturnFlightOption().getAdultCheckinBaggage());
							ttFlightSegmentDetail.setChildInclChkInBagAllowance(roundTripFlightOption.getReturnFlightOption().getChildCheckinBaggage());
							ttFlightSegmentDetail.setInfantInclChkInBagAllowance(roundTripFlightOption.getReturnFlightOption().getInfantCheckinBaggage());
							ttFlightSegmentDetail.setInfantBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getInfantBaseFare());
							ttFlightSegmentDetail.setInfantFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getInfantFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getInfantTax());
							ttFlightSegmentDetail.setTotalAmount(roundTripFlightOption.getReturnFlightOption().getTotalFare());
							ttFlightSegmentDetail.setTotalBaseFare(roundTripFlightOption.getReturnFlightOption().getFlightFare().getTotalBaseFare());
							ttFlightSegmentDetail.setTotalFeeNTaxes(roundTripFlightOption.getReturnFlightOption().getFlightFare().getTotalFees()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getTotalTax());
							ttFlightSegmentDetail.setLastModTime(new Date());
							ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
							ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);
						}
					}
				}
				ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);
				// Passenger and pax-segment lists are rebuilt from scratch and replace the
				// booking's existing ones. A null passenger list results in both lists being set
				// empty.
				List<TTFlightPassengerDetail> ttFlightPassSet = new ArrayList<TTFlightPassengerDetail>();
				List<TTFlightPaxSegmentBookDetail> ttflightPaxSegmentbooks = new ArrayList<TTFlightPaxSegmentBookDetail>();
				// This is declared outside the passenger loop, so after the loop it holds the
				// value set for the last passenger. The invoice section below uses that value to
				// decide whether the branch amount is a markup or a markdown.
				int markDownFlag = 0;
				List<Passenger> passengers = flightBooking.getPassengerList();
				if(passengers != null){
				    // Passenger numbers start at 1 in list order. Number 1 is the lead passenger,
				    // and the pax-segment rows use the same number.
				    int p = 1;
					for(Passenger passenger : passengers){
						//Passenger Details
						TTFlightPassengerDetail pass = new TTFlightPassengerDetail();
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
						// A null or empty company or pax id is stored as 0. A non-numeric value
						// throws NumberFormatException and ends the update at the catch below.
						pass.setCorporateId((passenger.getCompanyId() != null && !"".equalsIgnoreCase(passenger.getCompanyId())) ? Integer.parseInt(passenger.getCompanyId()) : 0);
						pass.setTravellerId((passenger.getPaxId() != null && !"".equalsIgnoreCase(passenger.getPaxId())) ? Integer.parseInt(passenger.getPaxId()) : 0);
						pass.setPassportExpiryDate(passenger.getPassportDateOfExpiry());
						pass.setPolicyNumber("");
						pass.setPassengerType(CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()));
						pass.setLeadPassenger((p == 1) ? 1 : 0);
						pass.setNationality(passenger.getNationality());
						pass.setLastName(passenger.getLastName());
						pass.setAddres1("");
						pass.setAddres2("");
						pass.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle()));
						pass.setPassportNo(passenger.getPassportNumber());
						pass.setTtFlightBook(ttFlightBook);
						ttFlightPassSet.add(pass);
//segment 1
						TTFlightPaxSegmentBookDetail ttflightPaxSegmentbookDetail = new TTFlightPaxSegmentBookDetail();
						ttflightPaxSegmentbookDetail.setBookingRefNo(bookingRef);
						ttflightPaxSegmentbookDetail.setSegmentRefNo(1);
						ttflightPaxSegmentbookDetail.setPassengerNo(p);
						ttflightPaxSegmentbookDetail.setTicketNo("");
						ttflightPaxSegmentbookDetail.setTicketBookingStatus(0);
						ttflightPaxSegmentbookDetail.setPreferedMeal("");
						ttflightPaxSegmentbookDetail.setPreferedSeat("");
						ttflightPaxSegmentbookDetail.setCreationTime(new Date());
						ttflightPaxSegmentbookDetail.setLastModTime(new Date());
						int totalPax = calculateNoOfPassenger(flightBooking)[3];//add branch markup
						double branchMarkuppx = 0.0;
						double markdown = 0.0;
						if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup() > 0.0) {
							// The branch markup for the whole booking is split evenly across all
							// passengers, using index 3 of calculateNoOfPassenger as the count.
							// For example, 300.0 over 3 passengers gives 100.0 each.
							double branchMarkup = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup() / totalPax;
							ttflightPaxSegmentbookDetail.setPaxBranchMarkup(branchMarkup);
							// Markup is checked after markdown, so a fare flagged as both ends up
							// as a markup with markDownFlag 0. When neither flag is set, the
							// amount is still stored on the pax record but is neither added nor
							// subtracted.
							if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkdown()) {
								markdown = branchMarkup;
								branchMarkuppx = 0.0;
								markDownFlag = 1;
							}
							if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkup()) {
								branchMarkuppx = branchMarkup;
								markdown = 0.0;
								markDownFlag = 0;
							}
						}
						// Per-passenger values are the round-trip totals for that type divided by
						// that type's count. Types are 0 adult, 1 child and 2 infant, matching
						// indexes 0 to 2 of calculateNoOfPassenger. For example, an adult base
						// fare of 900.0 with 3 adults gives 300.0 each.
						if(pass.getPassengerType() == 0){
							int adult = calculateNoOfPassenger(flightBooking)[0];
							ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getAdultBaseFare()/adult);
							ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
							ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getAdultBaseFare()+roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
							ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getAdultMarkupPrice()/adult);
							ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getAdultDiscountPrice()/adult);
							ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getAdultServiceChargePrice()/adult);
							if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) { //add branch markup
								// Per-pax T3 fare is flight fare plus service charge plus markup,
								// minus discount, plus this passenger's branch markup share or
								// minus the markdown share. For example, 400 + 10 + 20 - 5 + 100 =
								// 525.
								ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()) + branchMarkuppx - markdown);
							}
						}
						if(pass.getPassengerType() == 1){
							int child = calculateNoOfPassenger(flightBooking)[1];
							ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getChildBaseFare()/child);
							ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
							ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getChildBaseFare()+roundTripFlightOption.getChildFee()+roundTripFlightOption.getChildTax())/child);
							ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getChildMarkupPrice()/child);
							ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getChildDiscountPrice()/child);
							ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getChildServiceChargePrice()/child);
							if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {//add branch markup
								ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount())	+ branchMarkuppx - markdown);
							}
						}
						if(pass.getPassengerType() == 2){
							int infant = calculateNoOfPassenger(flightBooking)[2];
							ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getInfantBaseFare()/infant);
							ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
							ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getInfantBaseFare()+roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
							ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getInfantMarkupPrice()/infant);
							ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getInfantDiscountPrice()/infant);
							ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getInfantServiceChargePrice()/infant);
							if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {//add branch markup
								ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()) + branchMarkuppx - markdown);
							}
						}
						// Frequent flyer numbers are stored as the map's toString text. An empty
						// or null map is stored as "".
						ttflightPaxSegmentbookDetail.setFrequentFlyerNo((passenger.getFrequentFlyerNumberMap() != null && passenger.getFrequentFlyerNumberMap().size() > 0) ? passenger.getFrequentFlyerNumberMap().toString() : "");
						ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
						ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
//segment2
						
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
						if(pass.getPassengerType() == 0){
							int adult = calculateNoOfPassenger(flightBooking)[0];
							ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getAdultBaseFare()/adult);
							ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
							ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getAdultBaseFare()+roundTripFlightOption.getAdultTax()+roundTripFlightOption.getAdultFee())/adult);
							ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getAdultMarkupPrice()/adult);
							ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getAdultDiscountPrice()/adult);
							ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getAdultServiceChargePrice()/adult);
							if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {//add branch markup
								ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()) + branchMarkuppx - markdown);
							}
						}
						if(pass.getPassengerType() == 1){
							int child = calculateNoOfPassenger(flightBooking)[1];
							ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getChildBaseFare()/child);
							ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
							ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getChildBaseFare()+roundTripFlightOption.getChildTax()+roundTripFlightOption.getChildFee())/child);
							ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getChildMarkupPrice()/child);
							ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getChildDiscountPrice()/child);
							ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getChildServiceChargePrice()/child);
							if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {//add branch markup
								ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()) + branchMarkuppx - markdown);
							}
						}
						if(pass.getPassengerType() == 2){
							int infant = calculateNoOfPassenger(flightBooking)[2];
							ttflightPaxSegmentbookDetail.setPaxBaseFare(roundTripFlightOption.getInfantBaseFare()/infant);
							ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
							ttflightPaxSegmentbookDetail.setPaxFlightFare((roundTripFlightOption.getInfantBaseFare()+roundTripFlightOption.getInfantTax()+roundTripFlightOption.getInfantFee())/infant);
							ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(roundTripFlightOption.getInfantMarkupPrice()/infant);
							ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(roundTripFlightOption.getInfantDiscountPrice()/infant);
							ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(roundTripFlightOption.getInfantServiceChargePrice()/infant);
							if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {//add branch markup
								ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()) + branchMarkuppx - markdown);
							}
						}
						ttflightPaxSegmentbookDetail.setFrequentFlyerNo((passenger.getFrequentFlyerNumberMap() != null && passenger.getFrequentFlyerNumberMap().size() > 0) ? passenger.getFrequentFlyerNumberMap().toString() : "");
						ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
						ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
						p++;
					}
				}
				ttFlightBook.setTtFlightPassengerDetails(ttFlightPassSet);
				ttFlightBook.setTtFlightPaxSegmentBookDetails(ttflightPaxSegmentbooks);
				/*--------------------Setting TTFlightTaxFeeBreakUps Obj----------------------------*/
				List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
						List<FlightTaxBreakup> adultBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxAdtTaxBreakup();
						List<FlightTaxBreakup>childBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxChdTaxBreakup();
						List<FlightTaxBreakup> infantBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxInfTaxBreakup();
						List<FlightFeesBreakup> aduBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxAdtFeesBreakup();
						List<FlightFeesBreakup> childBreakups2 = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxChdFeesBreakup();
						List<FlightFeesBreakup> infaBreakups = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getPaxInfFeesBreakup();
						
						// One running sequence numbers every tax and fee row of both segments. The
						// order is onward adult, child and infant taxes, then onward fees, then
						// the same for the return. Moving or dropping a block renumbers everything
						// after it.
						int f = 1;
						if(adultBreakups != null && !adultBreakups.isEmpty()){
							for(FlightTaxBreakup flightAdultTax : adultBreakups){
								TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
								ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
								ttFlightTaxFeeBreakUp.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
								ttFlightTaxFeeBreakUp.setDescription(flightAdultTax.getTaxDesc());
								// Pax type 0, 1 and 2 mark adult, child and infant rows. Tax fee
								// type 0 marks a tax and 1 marks a fee.
								ttFlightTaxFeeBreakUp.setPaxType(0);
								ttFlightTaxFeeBreakUp.setSegRefNo(1);
								ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightAdultTax.getTaxAmount());
								ttFlightTaxFeeBreakUp.setTaxFeeCode(flightAdultTax.getTaxCode());
								ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
								ttFlightTaxFeeBreakUp.setTaxFeeType(0);
								ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
								ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
								f++;
							}
						}
						if(childBreakups != null && !childBreakups.isEmpty()){
							for(FlightTaxBreakup flightChildTax : childBreakups){
								TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
						if(infantBreakups != null && !infantBreakups.isEmpty()){
							for(FlightTaxBreakup flightInfantTax : infantBreakups){
								TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
					//AdultFee
						if(aduBreakups != null && !aduBreakups.isEmpty()){
							for(FlightFeesBreakup flightFeesBreakup : aduBreakups){
								TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
						if(childBreakups2 != null && !childBreakups2.isEmpty()){
							for(FlightFeesBreakup flightFeesBreakup : childBreakups2){
								TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
						if(infaBreakups != null && !infaBreakups.isEmpty()){
							for(FlightFeesBreakup flightFeesBreakup : infaBreakups){
								TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
						// Return-segment taxes and fees are added only when the return vendor is
						// not "Amadeus" (case-insensitive). For that vendor, only the onward
						// breakups are stored.
						if(!roundTripFlightOption.getReturnFlightOption().getServiceVendor().equalsIgnoreCase("Amadeus")){
						List<FlightTaxBreakup> adultBreakups1 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxAdtTaxBreakup();
						List<FlightTaxBreakup>childBreakups1 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxChdTaxBreakup();
						List<FlightTaxBreakup> infantBreakups1 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxInfTaxBreakup();
						List<FlightFeesBreakup> aduBreakups1 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxAdtFeesBreakup();
						List<FlightFeesBreakup> childBreakups21 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxChdFeesBreakup();
						List<FlightFeesBreakup> infaBreakups1 = roundTripFlightOption.getReturnFlightOption().getFlightFare().getPaxInfFeesBreakup();
							if(adultBreakups1 != null && !adultBreakups1.isEmpty()){
								for(FlightTaxBreakup flightAdultTax : adultBreakups1){
									TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
							if(childBreakups1 != null && !childBreakups1.isEmpty()){
								for(FlightTaxBreakup flightChildTax : childBreakups1){
									TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
							if(infantBreakups1 != null && !infantBreakups1.isEmpty()){
								for(FlightTaxBreakup flightInfantTax : infantBreakups1){
									TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
						//AdultFee
							if(aduBreakups1 != null && !aduBreakups1.isEmpty()){
								for(FlightFeesBreakup flightFeesBreakup : aduBreakups1){
									TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
							if(childBreakups21 != null && !childBreakups21.isEmpty()){
								for(FlightFeesBreakup flightFeesBreakup : childBreakups21){
									TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
							if(infaBreakups1 != null && !infaBreakups1.isEmpty()){
								for(FlightFeesBreakup flightFeesBreakup : infaBreakups1){
									TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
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
					// The breakup list is replaced only when at least one row was built. An empty
					// result leaves the booking's existing breakups in place.
					if(ttFlightTaxFeeBreakUps != null && !ttFlightTaxFeeBreakUps.isEmpty()){
						ttFlightBook.setTtFlightTaxFeeBreakUps(ttFlightTaxFeeBreakUps);
					}
					// The flag is true when onward and return were priced by different vendors
					// (case-insensitive compare). It selects vendor sequence 2 below, which takes
					// markups and fare type from the return fare.
					boolean flag =  false;
					if(!roundTripFlightOption.getOnwardFlightOption().getServiceVendor().equalsIgnoreCase(roundTripFlightOption.getReturnFlightOption().getServiceVendor())){
						flag = true;
					}
				/*-----------Setting TTFlightInvoiceDetail Obj-----------*/
				List<TTFlightInvoiceDetail> ttFlightInvoiceDetailSet = ttFlightBook.getTtFlightInvoiceDetails();
				if(ttFlightInvoiceDetailSet != null && !ttFlightInvoiceDetailSet.isEmpty()){
				for(TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightInvoiceDetailSet){
					double markdownValue = 0.0;
					double markupValue = 0.0;
					// The whole branch markup, not a per-passenger share, goes on each invoice
					// row. Whether it is treated as markup or markdown follows the markDownFlag
					// left by the passenger loop.
					if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup() > 0.0) {
						ttFlightInvoiceDetail.setBranchMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup());
						ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
						if (markDownFlag == 1) {
							markdownValue = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
						}
						if (markDownFlag == 0) {
							markupValue = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
						}
					}
					if(!flag) {
						ttFlightInvoiceDetail.setVendorSeq(1);
						ttFlightInvoiceDetail.setBaseFare(roundTripFlightOption.getActualTotalBaseFare());
						ttFlightInvoiceDetail.setFeeNTaxes(roundTripFlightOption.getActualTotalTaxFare());
						// The row's current SRR amount is read before any overwrite and added on
						// top of the actual total fare. For example, 1200.0 plus an SRR amount of
						// 25.0 gives 1225.0.
						ttFlightInvoiceDetail.setFlightFare(roundTripFlightOption.getActualTotalFare()+ttFlightInvoiceDetail.getSrrAmount());
						ttFlightInvoiceDetail.setTthreeSatguruMarkup(roundTripFlightOption.getMarkupPrice());
						ttFlightInvoiceDetail.setTthreeServiceCharge(roundTripFlightOption.getServiceChargePrice());
						// The branch amount is applied once at booking level here. For example, T3
						// price 1000.0 minus discount 50.0, plus baggage 30.0, plus a branch
						// markup of 100.0, gives 1080.0. With a markdown, the 100.0 is subtracted
						// instead.
						ttFlightInvoiceDetail.setTthreeFare((roundTripFlightOption.getT3Price()-roundTripFlightOption.getDiscountPrice())+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue() + markupValue-markdownValue);//add branch markup
						ttFlightInvoiceDetail.setTthreeDiscount(roundTripFlightOption.getDiscountPrice());
						ttFlightInvoiceDetail.setTthreeAgencyMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup());
						ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup());
						 // This uses the same formula as the booking-level agent amount above, so
						 // the invoice row and the booking agree.
						 agentAmtToReceive = roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getMarkupPrice()+roundTripFlightOption.getServiceChargePrice()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
						ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
						ttFlightInvoiceDetail.setSupplierAmtToPay(roundTripFlightOption.getActualTotalFare()+ttFlightInvoiceDetail.getSrrAmount());
						ttFlightInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()+roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup());
						ttFlightInvoiceDetail.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
						ttFlightInvoiceDetail.setFareType(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getFareTypeCode());
						ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
						ttFlightInvoiceDetail.setLastModTime(new Date());
						ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
					}else{
						ttFlightInvoiceDetail.setVendorSeq(2);
						ttFlightInvoiceDetail.setBaseFare(roundTripFlightOption.getActualTotalBaseFare());
						ttFlightInvoiceDetail.setFeeNTaxes(roundTripFlightOption.getActualTotalTaxFare());
						ttFlightInvoiceDetail.setFlightFare(roundTripFlightOption.getActualTotalFare()+ttFlightInvoiceDetail.getSrrAmount());
						ttFlightInvoiceDetail.setTthreeSatguruMarkup(roundTripFlightOption.getMarkupPrice());
						ttFlightInvoiceDetail.setTthreeServiceCharge(roundTripFlightOption.getServiceChargePrice());
						ttFlightInvoiceDetail.setTthreeFare((roundTripFlightOption.getT3Price()-roundTripFlightOption.getDiscountPrice())+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue() + markupValue - markdownValue);//add branch markup
						ttFlightInvoiceDetail.setTthreeDiscount(roundTripFlightOption.getDiscountPrice());
						ttFlightInvoiceDetail.setTthreeAgencyMarkup(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgencyMarkup());
						ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup(roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgentMarkup());
						 agentAmtToReceive = roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()+roundTripFlightOption.getMarkupPrice()+roundTripFlightOption.getServiceChargePrice()-roundTripFlightOption.getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
						ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
						// In the split-vendor case the supplier amount is base fare plus tax only,
						// with no fees and no SRR amount. The single-vendor branch instead uses
						// actual total fare plus SRR.
						ttFlightInvoiceDetail.setSupplierAmtToPay(roundTripFlightOption.getTotalBaseFare()+roundTripFlightOption.getTotalTax()-0.0);
						ttFlightInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive+roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgencyMarkup()+roundTripFlightOption.getReturnFlightOption().getFlightFare().getAgentMarkup());
						ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
						ttFlightInvoiceDetail.setCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
						ttFlightInvoiceDetail.setFareType(roundTripFlightOption.getReturnFlightOption().getFlightFare().getFareTypeCode());
						ttFlightInvoiceDetail.setLastModTime(new Date());
						// add branch markup
						if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup() > 0.0) {
							ttFlightInvoiceDetail.setBranchMarkup(
									roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup());
							ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
						}
						ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
					}
				}
				}
				ttFlightBook.setTtFlightInvoiceDetails(ttFlightInvoiceDetailSet);
				
				
			}
		}catch(Exception e){
			// Any exception is only logged, and the method still returns the booking, which may by
			// then be partly updated. If fetchObjectById itself throws, the empty TTFlightBook
			// created above is returned instead. Callers therefore cannot tell a failed update
			// from a successful one by the return value.
			TTPortalLog.printStackTrace(107, e);
		}
		return ttFlightBook;
	}
}
