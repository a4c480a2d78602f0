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
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightBookingHelper {

	/*
	 * Refreshes an existing one-way booking, its segments, passengers,
	 * tax and fee breakups and invoice details from the selected flight option.
	 */
	public TTFlightBook processOneWayFlightDetailsForUpdate(FlightBookingBean flightBooking, UserSessionBean sessionBean,
			FlightOption flightOption, FlightBookingManager flightBookingManager,GeoLocationManager geoLocationManager,CorporateService corporateService) {
		TTFlightBook ttFlightBook = null;
		try {
			 // A null result means no booking is stored under the onward result, and the method
			 // then returns null without touching anything else.
			 ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(
					flightBooking.getOnwardResult(), TTFlightBook.class);
			if(ttFlightBook!=null){
			ttFlightBook.setLastModTime(new Date());
			ttFlightBook.setLastUpdatedBy(sessionBean.getUserId());
			// The stored T3 amount is net of discount, while the discount itself is kept
			// separately below.
			ttFlightBook.setT3Amount(flightOption.getFlightFare().getT3Price()-flightOption.getFlightFare().getDiscountPrice());
			ttFlightBook.setT3ServiceCharge(flightOption.getFlightFare().getServiceChargePrice());
			ttFlightBook.setT3Discount(flightOption.getFlightFare().getDiscountPrice());
			ttFlightBook.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees() + flightOption.getFlightFare().getTotalTax());
			ttFlightBook.setTotalAmount(flightOption.getTotalFare());
			ttFlightBook.setFareMismatch(flightBooking.getFlightWidget().getFareMismatch());
			ttFlightBook.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
			ttFlightBook.setTotalTthreeAgencyMarkup(flightOption.getFlightFare().getAgencyMarkup());
			ttFlightBook.setTotalSupplierAmtToPay(
					flightOption.getFlightFare().getTotalBaseFare() + flightOption.getFlightFare().getTotalFees()+flightOption.getFlightFare().getTotalTax()-0.0);
			ttFlightBook.setTotalTthreeStaffMarkdown(0.0);
			ttFlightBook.setTotalTthreeAgentMarkup(flightOption.getFlightFare().getAgentMarkup());
			ttFlightBook.setTotaltthreesatguruMarkup(flightOption.getFlightFare().getMarkupPrice());
			// This is the amount owed by the agent: base fare, fees and tax, plus markup and
			// service charge, less discount, plus baggage, meal and seat. The same value is reused
			// for every invoice row.
			double agentAmtToReceive=flightOption.getFlightFare().getTotalBaseFare()+ flightOption.getFlightFare().getTotalFees()+flightOption.getFlightFare().getTotalTax()
					+ flightOption.getFlightFare().getMarkupPrice()+ flightOption.getFlightFare().getServiceChargePrice()-flightOption.getFlightFare().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue();
			ttFlightBook.setTotalAmtToReceive(agentAmtToReceive);
			// The agency invoice adds the agency and agent markups on top. For example, 1000 to
			// receive plus 20 and 10 gives 1030.
			ttFlightBook.setTotalAgencyInvoiceAmt(agentAmtToReceive + flightOption.getFlightFare().getAgencyMarkup()+ flightOption.getFlightFare().getAgentMarkup());
			ttFlightBook.setMultiCarrier(flightBooking.getFlightOption().isMultiCarrier() ? 1 : 0);
			ttFlightBook.setCurrency(flightOption.getFlightFare().getCurrency());
			// An empty or missing supplier currency falls back to the fare currency.
			ttFlightBook.setSupplierCurrency((flightOption.getSupplierCurrency() != null && !flightOption.getSupplierCurrency().isEmpty()) ? flightOption.getSupplierCurrency() : flightOption.getFlightFare().getCurrency());
			ttFlightBook.setCurrencyExchangeRate((flightOption.getCurrencyRate() != 0.0) ? flightOption.getCurrencyRate() : 0.0);
			ResultBean  resultBeanFromCurrency=new ResultBean();
			if (ttFlightBook.getCurrency() != null && ttFlightBook.getCurrency().equalsIgnoreCase("USD")) {
    			ttFlightBook.setUsdXChngeRate(1.0);
    		} else {
    		    resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
    			ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
    			ResultBean usdCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
    			// An empty or missing rate is stored as 0.0 rather than raising an error. A
    			// non-numeric rate string makes parseDouble throw, which ends the update early.
    			ttFlightBook.setUsdXChngeRate((usdCurrencyRate != null && usdCurrencyRate.getResultString() != null && !usdCurrencyRate.getResultString().isEmpty()) ? Double.parseDouble(usdCurrencyRate.getResultString()) : 0.0);
    		}
			// The supplier currency has already fallen back to the fare currency, so an empty
			// supplier currency gives a rate of 1.0 here. The comparison ignores case.
			if (ttFlightBook.getCurrency() != null && ttFlightBook.getSupplierCurrency() != null 
    				&& ttFlightBook.getCurrency().equalsIgnoreCase(ttFlightBook.getSupplierCurrency())) {
				ttFlightBook.setAgencyToSupplierRoe(1.0);
			} else {
				 ResultBean resultBeanToCurrency = corporateService.getCurrencyId(ttFlightBook.getSupplierCurrency());
				 // This reuses the agency currency id looked up for the USD rate. When the agency
				 // currency is USD, that lookup is skipped, and the bean created before the USD
				 // check is passed here as it was built.
				 ResultBean agnToSuppCurrencyRate=corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(),resultBeanToCurrency.getResultString());
				 ttFlightBook.setAgencyToSupplierRoe((agnToSuppCurrencyRate != null && agnToSuppCurrencyRate.getResultString() != null && !agnToSuppCurrencyRate.getResultString().isEmpty()) ? Double.parseDouble(agnToSuppCurrencyRate.getResultString()) : 0.0);
			}
			List<TTFlightSegmentDetail> ttFlightDetailSet = ttFlightBook.getTtFlightSegmentDetails();
			if (ttFlightDetailSet != null && !ttFlightDetailSet.isEmpty()) {
				for (TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightDetailSet) {
					// Every segment row receives the same fare totals for the whole option; the
					// amounts are not split by segment.
					ttFlightSegmentDetail.setAdultFeeNTaxes(flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax());
					// With no legs, the segment keeps its previous booking class.
					if (!flightOption.getFlightlegs().isEmpty()) {
						if (flightOption.getFlightlegs().size() != 1) {
							StringBuilder bookingClass = new StringBuilder();
							for (FlightLegs fl : flightOption.getFlightlegs()) {
								bookingClass.append(fl.getBookingClass() + ", ");
							}
							// This removes the trailing separator. For example, legs with classes
							// Y and Q build "Y, Q, " and store "Y, Q".
							String booking = bookingClass.substring(0, bookingClass.length() - 2);
							ttFlightSegmentDetail.setBookingClass((booking != null) ? booking : "");
						} else {
							ttFlightSegmentDetail.setBookingClass((flightOption.getFlightlegs().get(0).getBookingClass() != null) ? flightOption.getFlightlegs().get(0).getBookingClass() : "");
						}
					}
					ttFlightSegmentDetail.setPlatingCarrier(flightOption.getPlatingCarrier());
					ttFlightSegmentDetail.setChildBaseFare(flightOption.getFlightFare().getChildBaseFare());
					ttFlightSegmentDetail.setChildFeeNTaxes(flightOption.getFlightFare().getChildFees() + flightOption.getFlightFare().getChildTax());
					ttFlightSegmentDetail.setCurrency(flightOption.getFlightFare().getCurrency());
					ttFlightSegmentDetail.setInfantBaseFare(flightOption.getFlightFare().getInfantBaseFare());
					ttFlightSegmentDetail.setInfantFeeNTaxes(flightOption.getFlightFare().getInfantFees() + flightOption.getFlightFare().getInfantTax());
					ttFlightSegmentDetail.setTotalAmount(flightOption.getTotalFare());
					ttFlightSegmentDetail.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
					ttFlightSegmentDetail.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees()+ flightOption.getFlightFare().getTotalTax());
					ttFlightSegmentDetail.setDealCode((flightOption.getFlightFare().getCorporateDealCode() != null) ? flightOption.getFlightFare().getCorporateDealCode() : "");
					ttFlightSegmentDetail.setSsrTotalAmount(0.0);
					ttFlightSegmentDetail.setLastModTime(new Date());
					ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
					// Each child row points back to this booking so that it is saved with it.
					ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);

				}
			}
			ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);
			String bookingRef = ttFlightBook.getBookingRefNo();
			// Passenger and passenger-segment rows are built as new objects and replace the stored
			// lists at the end, rather than being updated in place.
			List<TTFlightPassengerDetail> ttFlightPassSet = new ArrayList<TTFlightPassengerDetail>();
			List<TTFlightPaxSegmentBookDetail> ttflightPaxSegmentbooks = new ArrayList<TTFlightPaxSegmentBookDetail>();
			int markDownFlag =0;
			List<Passenger> passengers = flightBooking.getPassengerList();
			if (passengers != null && flightOption != null) {
				// Passenger numbers start at 1, and only passenger 1 is marked as the lead.
				int p = 1;
				for (Passenger passenger : passengers) {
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
					// A non-empty id that is not numeric makes parseInt throw, which stops the
					// update from this point on.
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
					// The passenger counts are recomputed for every passenger. Index 3 is the
					// divisor for the branch markup; indexes 0, 1 and 2 are the divisors for the
					// passenger types 0, 1 and 2 below.
					int totalPax = calculateNoOfPassenger(flightBooking)[3];
					double branchMarkuppx =0;
					double markdown=0;
					// the branch markup is split evenly across all passengers
					if(flightOption.getFlightFare().getBranchMarkup() > 0) {
					double branchMarkup = flightOption.getFlightFare().getBranchMarkup()/totalPax;	
					ttflightPaxSegmentbookDetail.setPaxBranchMarkup(branchMarkup);
					if(flightOption.getFlightFare().isMarkdown()) {
						markdown = branchMarkup;
						branchMarkuppx=0;
						// The flag is overwritten by each passenger that has a branch markup, so
						// the invoices receive the last passenger's value. It keeps its previous
						// value when the branch markup is zero or less.
						markDownFlag = 1;
					}
					if(flightOption.getFlightFare().isMarkup()) {
						branchMarkuppx = branchMarkup;
						markdown =0;
						markDownFlag = 0;
					}
					}
					// Each type's fare totals are divided by that type's head count. For example,
					// an adult base fare of 600 with 2 adults stores 300 per adult. A passenger
					// type other than 0, 1 or 2 gets none of these fare fields.
					if (pass.getPassengerType() == 0) {
						int adult = calculateNoOfPassenger(flightBooking)[0];
						ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getAdultBaseFare() /adult);
						ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((flightOption.getFlightFare().getAdultFees() / adult)+ (flightOption.getFlightFare().getAdultTax() / adult));
						ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getAdultBaseFare()+ flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax()) / adult);
						ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(flightOption.getFlightFare().getAdultMarkupPrice() / adult);
						ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(flightOption.getFlightFare().getAdultDiscountPrice() / adult);
						ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(flightOption.getFlightFare().getAdultServiceChargePrice() / adult);
						// The per-passenger total is written only when all four parts are
						// non-null; otherwise it is left unset.
						if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null &&
								ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
							ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
									+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
									+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
									- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount())+branchMarkuppx-markdown);
						} 
					} 
					if (pass.getPassengerType() == 1) {
						int child = calculateNoOfPassenger(flightBooking)[1];
						ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getChildBaseFare()/child);
						ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((flightOption.getFlightFare().getChildFees() /child)+ (flightOption.getFlightFare().getChildTax() / child));
						ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getChildBaseFare()
														+ flightOption.getFlightFare().getChildFees()+ flightOption.getFlightFare().getChildTax())/child);
						ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(flightOption.getFlightFare().getChildMarkupPrice() / child);
						ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(flightOption.getFlightFare().getChildDiscountPrice() / child);
						ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(flightOption.getFlightFare().getChildServiceChargePrice() / child);
						if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null
								&& ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
								&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
								&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
							ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
									+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
									+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
									- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount())+branchMarkuppx-markdown);
						}
					} 
					if (pass.getPassengerType() == 2) {
						int infant = calculateNoOfPassenger(flightBooking)[2];
						ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getInfantBaseFare() /infant);
						ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((flightOption.getFlightFare().getInfantFees()/infant) + ( flightOption.getFlightFare().getInfantTax() /infant));
						ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getInfantBaseFare()+ flightOption.getFlightFare().getInfantFees()+ flightOption.getFlightFare().getInfantTax())/infant);
						ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(flightOption.getFlightFare().getInfantMarkupPrice() /infant);
						ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(flightOption.getFlightFare().getInfantDiscountPrice() /infant);
						ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(flightOption.getFlightFare().getInfantServiceChargePrice() /infant);
						if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null &&
								ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
							ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
									+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
									+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
									- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount())+branchMarkuppx-markdown);				
						} 
					} 
					// The whole frequent-flyer map is stored in its toString form, or as an empty
					// string when there is none.
					ttflightPaxSegmentbookDetail.setFrequentFlyerNo((passenger.getFrequentFlyerNumberMap()!= null && passenger.getFrequentFlyerNumberMap().size()>0)
							?passenger.getFrequentFlyerNumberMap().toString():"");
					ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
					ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
					p++;
				}
			}
			List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
			List<FlightTaxBreakup> adultBreakups = flightOption.getFlightFare().getPaxAdtTaxBreakup();
			List<FlightTaxBreakup> childBreakups = flightOption.getFlightFare().getPaxChdTaxBreakup();
			List<FlightTaxBreakup> infantBreakups = flightOption.getFlightFare().getPaxInfTaxBreakup();

			List<FlightFeesBreakup> aduBreakups = flightOption.getFlightFare().getPaxAdtFeesBreakup();
			List<FlightFeesBreakup> childBreakups2 = flightOption.getFlightFare().getPaxChdFeesBreakup();
			List<FlightFeesBreakup> infaBreakups = flightOption.getFlightFare().getPaxInfFeesBreakup();
			// The sequence runs on across all six lists, so tax and fee rows in one booking never
			// share a number. For example, 2 adult taxes, 1 child tax and 1 adult fee are numbered
			// 1, 2, 3 and 4, in the order adult, child and infant taxes first, then fees.
			int f = 1;
			if (adultBreakups != null && !adultBreakups.isEmpty()) {
				for (FlightTaxBreakup flightAdultTax : adultBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightAdultTax.getTaxDesc());
					ttFlightTaxFeeBreakUp.setPaxType(0);
					// Every row is tied to segment 1, because this path handles a single onward
					// journey.
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightAdultTax.getTaxAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightAdultTax.getTaxCode());
					ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
					// Type 0 marks a tax row. The fee loops below use 1.
					ttFlightTaxFeeBreakUp.setTaxFeeType(0);
					ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
					ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
					f++;
				}
			}
			if (childBreakups != null && !childBreakups.isEmpty()) {
				for (FlightTaxBreakup flightChildTax : childBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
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
			if (infantBreakups != null && !infantBreakups.isEmpty()) {
				for (FlightTaxBreakup flightInfantTax : infantBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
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
			if (aduBreakups != null && !aduBreakups.isEmpty()) {
				for (FlightFeesBreakup flightFeesBreakup : aduBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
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
			if (childBreakups2 != null && !childBreakups2.isEmpty()) {
				for (FlightFeesBreakup flightFeesBreakup : childBreakups2) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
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
			if (infaBreakups != null && !infaBreakups.isEmpty()) {
				for (FlightFeesBreakup flightFeesBreakup : infaBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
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
			// When the option has no tax or fee breakups, the booking keeps its existing breakup
			// rows instead of having them cleared.
			if (ttFlightTaxFeeBreakUps != null && !ttFlightTaxFeeBreakUps.isEmpty()) {
				ttFlightBook.setTtFlightTaxFeeBreakUps(ttFlightTaxFeeBreakUps);
			}
			List<TTFlightInvoiceDetail> ttFlightInvoiceDetailSet = ttFlightBook.getTtFlightInvoiceDetails();
			if (ttFlightInvoiceDetailSet != null && !ttFlightInvoiceDetailSet.isEmpty()) {
				for (TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightInvoiceDetailSet) {
					double markupValue =0;
					double markdownValue = 0;
					if(flightOption.getFlightFare().getBranchMarkup() > 0) {
					ttFlightInvoiceDetail.setBranchMarkup(flightOption.getFlightFare().getBranchMarkup());
					ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
					// The invoice applies the whole branch markup, not the per-passenger share, in
					// the direction chosen by the last passenger's flag.
					if(markDownFlag==1) {
						markdownValue = flightOption.getFlightFare().getBranchMarkup();
					}
					if(markDownFlag==0) {
						markupValue = flightOption.getFlightFare().getBranchMarkup();	
					}
					}
					ttFlightInvoiceDetail.setBaseFare(flightOption.getFlightFare().getActualTotalBaseFare());
					ttFlightInvoiceDetail.setFeeNTaxes(flightOption.getFlightFare().getActualTotalTaxFare());
					// The invoice's existing SSR amount is carried into both the flight fare and
					// the supplier amount, so it must already be set on the stored invoice row.
					ttFlightInvoiceDetail.setFlightFare(flightOption.getFlightFare().getActualTotalFare()+ttFlightInvoiceDetail.getSrrAmount());
					ttFlightInvoiceDetail.setTthreeSatguruMarkup(flightOption.getFlightFare().getMarkupPrice());
					ttFlightInvoiceDetail.setTthreeServiceCharge(flightOption.getFlightFare().getServiceChargePrice());
					// The net fare plus ancillaries plus or minus the full branch markup. For
					// example, a T3 price of 1000, a discount of 50, 30 of baggage and a branch
					// markup of 90 gives 1070.
					ttFlightInvoiceDetail.setTthreeFare(flightOption.getFlightFare().getT3Price()-flightOption.getFlightFare().getDiscountPrice()+flightBooking.getBaggageValue()+flightBooking.getMealValue()+flightBooking.getSeatValue()+markupValue-markdownValue);
					ttFlightInvoiceDetail.setTthreeDiscount(flightOption.getFlightFare().getDiscountPrice());
					ttFlightInvoiceDetail.setTthreeBspCommision(0.0);
					ttFlightInvoiceDetail.setTthreeBspCommisionPer(0.0);
					ttFlightInvoiceDetail.setTthreeBspCommisionOn(0);
					ttFlightInvoiceDetail.setTthreeAgencyMarkup(flightOption.getFlightFare().getAgencyMarkup());
					ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup(flightOption.getFlightFare().getAgentMarkup());
					ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
					ttFlightInvoiceDetail.setSupplierAmtToPay(flightOption.getFlightFare().getActualTotalFare()+ttFlightInvoiceDetail.getSrrAmount());
					ttFlightInvoiceDetail.setTthreeStaffMarkDown(0.0);
					ttFlightInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive + flightOption.getFlightFare().getAgencyMarkup()
							+ flightOption.getFlightFare().getAgentMarkup());
					ttFlightInvoiceDetail.setCurrency(flightOption.getFlightFare().getCurrency());
					ttFlightInvoiceDetail.setFareType(flightOption.getFlightFare().getFareTypeCode());
					ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
					ttFlightInvoiceDetail.setLastModTime(new Date());
					ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
				}
			}
			ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);
			ttFlightBook.setTtFlightPassengerDetails(ttFlightPassSet);
			ttFlightBook.setTtFlightPaxSegmentBookDetails(ttflightPaxSegmentbooks);
			ttFlightBook.setTtFlightInvoiceDetails(ttFlightInvoiceDetailSet);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return ttFlightBook;
	}

}
