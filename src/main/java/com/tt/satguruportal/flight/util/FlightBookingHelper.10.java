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
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rebuilds the pricing, segment, passenger and tax/fee data of a stored multi-city booking from a
 * repriced flight option.
 */
public class FlightBookingHelper {

	/**
	 * Process multi city flight details for update.
	 *
	 * @param flightBooking
	 *            the flight booking
	 * @param sessionBean
	 *            the session bean
	 * @param flightOption
	 *            the flight option
	 * @param flightBookingManager
	 *            the flight booking manager
	 * @param geoLocationManager
	 *            the manager used to load the stored booking
	 * @param corporateService
	 *            the service used for currency lookups
	 * @return the TT Flight Book object
	 */
	public TTFlightBook processMultiCityFlightDetailsForUpdate(FlightBookingBean flightBooking, UserSessionBean sessionBean, FlightOption flightOption,
			FlightBookingManager flightBookingManager, GeoLocationManager geoLocationManager, CorporateService corporateService) {
		// Stays null when no booking matches the id. If a later step throws, the booking is
		// returned with only the fields set before the failure.
		TTFlightBook ttFlightBook = null;
		try {
			// The stored booking is looked up by the id held in the onward result of the booking
			// bean.
			ttFlightBook = (TTFlightBook) geoLocationManager.fetchObjectById(flightBooking.getOnwardResult(), TTFlightBook.class);
			if (ttFlightBook != null) {
				ttFlightBook.setLastModTime(new Date());
				String bookingRef = ttFlightBook.getBookingRefNo();
				ttFlightBook.setLastUpdatedBy(sessionBean.getUserId());
				// The stored T3 amount already has the discount taken off. Discount and service
				// charge are also kept separately on the next lines.
				ttFlightBook.setT3Amount(flightOption.getFlightFare().getT3Price() - flightOption.getFlightFare().getDiscountPrice());
				ttFlightBook.setT3ServiceCharge(flightOption.getFlightFare().getServiceChargePrice());
				ttFlightBook.setT3Discount(flightOption.getFlightFare().getDiscountPrice());
				ttFlightBook.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees() + flightOption.getFlightFare().getTotalTax());
				ttFlightBook.setTotalAmount(flightOption.getTotalFare());
				ttFlightBook.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
				ttFlightBook.setTotalTthreeAgencyMarkup(flightOption.getFlightFare().getAgencyMarkup());
				// The supplier is paid only base fare, fees and tax, with no markups or service
				// charge.
				ttFlightBook.setTotalSupplierAmtToPay(flightOption.getFlightFare().getTotalBaseFare() + flightOption.getFlightFare().getTotalFees()
						+ flightOption.getFlightFare().getTotalTax() - 0);
				ttFlightBook.setTotalTthreeStaffMarkdown(0d);
				ttFlightBook.setTotalTthreeAgentMarkup(flightOption.getFlightFare().getAgentMarkup());
				ttFlightBook.setTotaltthreesatguruMarkup(flightOption.getFlightFare().getMarkupPrice());
				// For example: base 1000 + fees 50 + tax 150 + markup 20 + service 10 - discount
				// 30 + baggage 5 + meal 0 + seat 0 gives 1205. The same value is written again to
				// every invoice row below.
				double agentAmtToReceive = flightOption.getFlightFare().getTotalBaseFare() + flightOption.getFlightFare().getTotalFees()
						+ flightOption.getFlightFare().getTotalTax() + flightOption.getFlightFare().getMarkupPrice()
						+ flightOption.getFlightFare().getServiceChargePrice() - flightOption.getFlightFare().getDiscountPrice()
						+ flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue();
				ttFlightBook.setTotalAmtToReceive(agentAmtToReceive);
				// Agency and agent markups are added on top of the amount to receive. With 15 and
				// 5 added to the example above, this gives 1225.
				ttFlightBook.setTotalAgencyInvoiceAmt(
						agentAmtToReceive + flightOption.getFlightFare().getAgencyMarkup() + flightOption.getFlightFare().getAgentMarkup());
				ttFlightBook.setCurrency(flightOption.getFlightFare().getCurrency());
				// A null or empty supplier currency falls back to the fare currency, so the two
				// then compare equal below.
				ttFlightBook.setSupplierCurrency((flightOption.getSupplierCurrency() != null && !flightOption.getSupplierCurrency().isEmpty())
						? flightOption.getSupplierCurrency()
						: flightOption.getFlightFare().getCurrency());
				// A rate of 0 is stored as 1.
				ttFlightBook.setCurrencyExchangeRate(flightOption.getCurrencyRate() != 0 ? flightOption.getCurrencyRate() : 1);
				if (sessionBean.getLoginUserId() > 0) {
					ttFlightBook.setLoginId(sessionBean.getLoginUserId());
				} else {
					ttFlightBook.setLoginId(sessionBean.getUserId());
				}
				// This is declared outside the branch because the agency-to-supplier lookup below
				// reads its currency id. On the USD path it stays a fresh ResultBean.
				ResultBean resultBeanFromCurrency = new ResultBean();
				if (ttFlightBook.getCurrency() != null && ttFlightBook.getCurrency().equalsIgnoreCase("USD")) {
					ttFlightBook.setUsdXChngeRate(1d);
				} else {
					resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
					ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
					ResultBean usdCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(),
							resultBeanToCurrency.getResultString());
					// A missing or empty rate is stored as 0, not 1. A non-numeric rate makes
					// parseDouble throw, which ends the update at the outer catch.
					ttFlightBook.setUsdXChngeRate(usdCurrencyRate != null && usdCurrencyRate.getResultString() != null
							&& !usdCurrencyRate.getResultString().isEmpty() ? Double.parseDouble(usdCurrencyRate.getResultString()) : 0);
				}
				// Matching currencies, compared without case, give a rate of 1. A null on either
				// side goes to the lookup instead.
				if (ttFlightBook.getCurrency() != null && ttFlightBook.getSupplierCurrency() != null
						&& ttFlightBook.getCurrency().equalsIgnoreCase(ttFlightBook.getSupplierCurrency())) {
					ttFlightBook.setAgencyToSupplierRoe(1d);
				} else {
					ResultBean resultBeanToCurrency = corporateService.getCurrencyId(ttFlightBook.getSupplierCurrency());
					ResultBean agnToSuppCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(),
							resultBeanToCurrency.getResultString());
					ttFlightBook.setAgencyToSupplierRoe(agnToSuppCurrencyRate != null && agnToSuppCurrencyRate.getResultString() != null
							&& !agnToSuppCurrencyRate.getResultString().isEmpty() ? Double.parseDouble(agnToSuppCurrencyRate.getResultString()) : 0);
				}
				List<TTFlightSegmentDetail> ttFlightDetailSet = ttFlightBook.getTtFlightSegmentDetails();
				List<OptionSegmentBean> optionSegmentBeans = flightOption.getOptionSegmentBean();
				// Segments are updated only when both lists are non-empty and the same size.
				// Otherwise the stored segments keep their previous values.
				if (optionSegmentBeans != null && !optionSegmentBeans.isEmpty() && ttFlightDetailSet != null && !ttFlightDetailSet.isEmpty()
						&& optionSegmentBeans.size() == ttFlightDetailSet.size()) {
					for (TTFlightSegmentDetail ttFlightSegmentDetail : ttFlightDetailSet) {
						int segmentNo = ttFlightSegmentDetail.getSegmentNo();
						// The segment number is used as a 1-based index into the option segments.
						// A number outside 1..size throws and is caught by the outer catch.
						OptionSegmentBean osb = optionSegmentBeans.get(segmentNo - 1);
						// The fare totals here are whole-booking values and are copied unchanged
						// to every segment, not split between them.
						ttFlightSegmentDetail.setAdultBaseFare(flightOption.getFlightFare().getAdultBaseFare());
						ttFlightSegmentDetail
								.setAdultFeeNTaxes(flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax());
						// With no legs, the stored booking class is left as it was.
						if (!osb.getFlightlegs().isEmpty()) {
							// Booking classes from several legs are joined with ", ", and the last
							// separator is cut off. For example, legs Y and M give "Y, M".
							if (osb.getFlightlegs().size() != 1) {
								StringBuilder bookingClass = new StringBuilder();
								for (FlightLegs fl : osb.getFlightlegs()) {
									bookingClass.append(fl.getBookingClass() + ", ");
								}
								String booking = bookingClass.substring(0, bookingClass.length() - 2);
								ttFlightSegmentDetail.setBookingClass(booking != null ? booking : "");
							} else {
								ttFlightSegmentDetail.setBookingClass(
										osb.getFlightlegs().get(0).getBookingClass() != null ? osb.getFlightlegs().get(0).getBookingClass() : "");
							}
						}
						ttFlightSegmentDetail.setBookingDate(new Date());
						ttFlightSegmentDetail.setChildBaseFare(flightOption.getFlightFare().getChildBaseFare());
						ttFlightSegmentDetail
								.setChildFeeNTaxes(flightOption.getFlightFare().getChildFees() + flightOption.getFlightFare().getChildTax());
						ttFlightSegmentDetail.setInclCheckInBaggAllowance(osb.getAdultCheckinBaggage());
						ttFlightSegmentDetail.setChildInclChkInBagAllowance(osb.getChildCheckinBaggage());
						ttFlightSegmentDetail.setInfantInclChkInBagAllowance(osb.getInfantCheckinBaggage());
						ttFlightSegmentDetail.setInfantBaseFare(flightOption.getFlightFare().getInfantBaseFare());
						ttFlightSegmentDetail
								.setInfantFeeNTaxes(flightOption.getFlightFare().getInfantFees() + flightOption.getFlightFare().getInfantTax());
						ttFlightSegmentDetail.setTotalAmount(flightOption.getTotalFare());
						ttFlightSegmentDetail.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
						ttFlightSegmentDetail
								.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees() + flightOption.getFlightFare().getTotalTax());
						ttFlightSegmentDetail.setFbBookingRef(bookingRef);
						ttFlightSegmentDetail.setDealCode(
								flightOption.getFlightFare().getCorporateDealCode() != null ? flightOption.getFlightFare().getCorporateDealCode() : "");
						ttFlightSegmentDetail.setCurrency(flightOption.getFlightFare().getCurrency());
						ttFlightSegmentDetail.setLastModTime(new Date());
						ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
						ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);
					}
				}
				ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);
				// The passenger, pax-segment and tax/fee lists are built from scratch and replace
				// the stored ones. Invoice rows are updated in place instead.
				List<TTFlightPassengerDetail> ttFlightPassSet = new ArrayList<TTFlightPassengerDetail>();
				List<TTFlightPaxSegmentBookDetail> ttflightPaxSegmentbooks = new ArrayList<>();
				// This flag keeps the markup/markdown choice of the last pax-segment row
				// processed. The invoice loop below reads it.
				int markDownFlag = 0;
				List<Passenger> passengers = flightBooking.getPassengerList();
				if (passengers != null && flightOption != null) {
					// Passenger numbers are 1-based and follow list order. The first passenger is
					// always marked as the lead.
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
						// A non-empty company id or pax id must be numeric. Otherwise parseInt
						// throws and the update stops at the outer catch.
						pass.setCorporateId(
								passenger.getCompanyId() != null && !"".equalsIgnoreCase(passenger.getCompanyId()) ? Integer.parseInt(passenger.getCompanyId())
										: 0);
						pass.setTravellerId(
								passenger.getPaxId() != null && !"".equalsIgnoreCase(passenger.getPaxId()) ? Integer.parseInt(passenger.getPaxId()) : 0);
						pass.setPassportExpiryDate(passenger.getPassportDateOfExpiry());
						pass.setPolicyNumber("");
						pass.setPassengerType(CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()));
						pass.setLeadPassenger(p == 1 ? 1 : 0);
						pass.setNationality(passenger.getNationality());
						pass.setLastName(passenger.getLastName());
						pass.setAddres1("");
						pass.setAddres2("");
						pass.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle()));
						pass.setPassportNo(passenger.getPassportNumber());
						pass.setTtFlightBook(ttFlightBook);
						ttFlightPassSet.add(pass);
						p++;
					}
				}
				ttFlightBook.setTtFlightPassengerDetails(ttFlightPassSet);

				// passenger segment

				int pas = 1;
				// One row is made per passenger per segment. For example, 2 passengers on 3
				// segments give 6 rows, each carrying a segment number and a passenger number.
				if (ttFlightBook.getTtFlightPassengerDetails() != null && ttFlightBook.getTtFlightSegmentDetails() != null && passengers != null) {
					for (Passenger passenger : passengers) {
						for (TTFlightSegmentDetail segment : ttFlightBook.getTtFlightSegmentDetails()) {
							TTFlightPaxSegmentBookDetail ttflightPaxSegmentbookDetail = new TTFlightPaxSegmentBookDetail();
							ttflightPaxSegmentbookDetail.setBookingRefNo(bookingRef);
							ttflightPaxSegmentbookDetail.setSegmentRefNo(segment.getSegmentNo());
							ttflightPaxSegmentbookDetail.setPassengerNo(pas);
							ttflightPaxSegmentbookDetail.setTicketNo("");
							ttflightPaxSegmentbookDetail.setTicketBookingStatus(0);
							ttflightPaxSegmentbookDetail.setPreferedMeal("");
							ttflightPaxSegmentbookDetail.setPreferedSeat("");
							ttflightPaxSegmentbookDetail.setCreationTime(new Date());
							ttflightPaxSegmentbookDetail.setLastModTime(new Date());
							// Index 3 of the counts is used as the total passenger count. Indices
							// 0, 1 and 2 are used below as the adult, child and infant counts.
							int totalPax = calculateNoOfPassenger(flightBooking)[3];
							double branchMarkup = 0f;
							double branchMarkuppx = 0f;
							double markdown = 0f;
							if (flightOption.getFlightFare().getBranchMarkup() > 0) {
								// The branch markup is split evenly over all passengers. For
								// example, 300 over 3 passengers gives 100 on each row.
								branchMarkup = flightOption.getFlightFare().getBranchMarkup() / totalPax;
								ttflightPaxSegmentbookDetail.setPaxBranchMarkup(branchMarkup);
								// If both markdown and markup are set, markup wins because it is
								// checked second. If neither is set, both adjustments stay 0 and
								// the flag keeps its earlier value.
								if (flightOption.getFlightFare().isMarkdown()) {
									markdown = branchMarkup;
									branchMarkuppx = 0f;
									markDownFlag = 1;
								}
								if (flightOption.getFlightFare().isMarkup()) {
									branchMarkuppx = branchMarkup;
									markdown = 0f;
									markDownFlag = 0;
								}
							}
							// Type 0 is adult. Per-type totals are divided by that type's count.
							// For example, an adult base fare of 600 with 2 adults gives 300 per
							// row.
							if (CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()) == 0) {
								int adult = calculateNoOfPassenger(flightBooking)[0];
								ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getAdultBaseFare() / adult);
								ttflightPaxSegmentbookDetail.setPaxFeeNTaxes(
										(flightOption.getFlightFare().getAdultFees() / adult) + ((flightOption.getFlightFare().getAdultTax()) / adult));
								ttflightPaxSegmentbookDetail.setPaxFlightFare(((flightOption.getFlightFare().getAdultBaseFare()
										+ flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax()) / adult));
								ttflightPaxSegmentbookDetail
										.setPaxTThreeSatguruMarkup((flightOption.getFlightFare().getAdultMarkupPrice() / adult));
								ttflightPaxSegmentbookDetail
										.setPaxTThreeDiscount((flightOption.getFlightFare().getAdultDiscountPrice() / adult));
								ttflightPaxSegmentbookDetail
										.setPaxTThreeServiceCharge((flightOption.getFlightFare().getAdultServiceChargePrice() / adult));
								if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
										&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
										&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
									// Pax T3 fare = flight fare + service charge + markup -
									// discount + branch markup - markdown. For example: 360 + 10 +
									// 20 - 5 + 100 - 0 = 485.
									ttflightPaxSegmentbookDetail
											.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
													+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()
													+ branchMarkuppx - markdown));
								}
							}
							// Type 1 is child. It is split by the child count the same way as
							// adults.
							if (CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()) == 1) {
								int child = calculateNoOfPassenger(flightBooking)[1];
								ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getChildBaseFare() / child);
								ttflightPaxSegmentbookDetail.setPaxFeeNTaxes(
										(flightOption.getFlightFare().getChildFees() / child) + ((flightOption.getFlightFare().getChildTax()) / child));
								ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getChildBaseFare()
										+ flightOption.getFlightFare().getChildFees() + flightOption.getFlightFare().getChildTax()) / child);
								ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup((flightOption.getFlightFare().getChildMarkupPrice() / child));
								ttflightPaxSegmentbookDetail.setPaxTThreeDiscount((flightOption.getFlightFare().getChildDiscountPrice() / child));
								ttflightPaxSegmentbookDetail
										.setPaxTThreeServiceCharge((flightOption.getFlightFare().getChildServiceChargePrice() / child));
								if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
										&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
										&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
									ttflightPaxSegmentbookDetail
											.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
													+ ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount()
													+ branchMarkuppx - markdown));

								}
							}
							// Type 2 is infant. It is split by the infant count the same way as
							// adults.
							if (CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()) == 2) {
								int infant = calculateNoOfPassenger(flightBooking)[2];
								ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getInfantBaseFare() / infant);
								ttflightPaxSegmentbookDetail.setPaxFeeNTaxes(
										(flightOption.getFlightFare().getInfantFees() / infant) + ((flightOption.getFlightFare().getInfantTax()) / infant));
								ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getInfantBaseFare()
										+ flightOption.getFlightFare().getInfantFees() + flightOption.getFlightFare().getInfantTax()) / infant);
								ttflightPaxSegmentbookDetail
										.setPaxTThreeSatguruMarkup((flightOption.getFlightFare().getInfantMarkupPrice() / infant));
								ttflightPaxSegmentbookDetail
										.setPaxTThreeDiscount((flightOption.getFlightFare().getInfantDiscountPrice() / infant));
								ttflightPaxSegmentbookDetail
										.setPaxTThreeServiceCharge((flightOption.getFlightFare().getInfantServiceChargePrice() / infant));
								if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
										&& ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null
										&& ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
									ttflightPaxSegmentbookDetail.setPaxTThreeFare((ttflightPaxSegmentbookDetail.getPaxFlightFare()
											+ ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup()
											- ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown));
								}
							}
							// Frequent flyer numbers are stored as the map's toString text. An
							// empty or null map stores "".
							ttflightPaxSegmentbookDetail.setFrequentFlyerNo(
									passenger.getFrequentFlyerNumberMap() != null && passenger.getFrequentFlyerNumberMap().size() > 0
											? passenger.getFrequentFlyerNumberMap().toString() : "");
							ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
							ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
						}
						pas++;
					}
				}
				ttFlightBook.setTtFlightPaxSegmentBookDetails(ttflightPaxSegmentbooks);

				// TTFlightTaxFeeBreakUp
				List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
				List<FlightTaxBreakup> adultBreakups = flightOption.getFlightFare().getPaxAdtTaxBreakup();
				List<FlightTaxBreakup> childBreakups = flightOption.getFlightFare().getPaxChdTaxBreakup();
				List<FlightTaxBreakup> infantBreakups = flightOption.getFlightFare().getPaxInfTaxBreakup();
				List<FlightFeesBreakup> aduBreakups = flightOption.getFlightFare().getPaxAdtFeesBreakup();
				List<FlightFeesBreakup> childBreakups2 = flightOption.getFlightFare().getPaxChdFeesBreakup();
				List<FlightFeesBreakup> infaBreakups = flightOption.getFlightFare().getPaxInfFeesBreakup();
				int f = 1;
				if (adultBreakups != null && !adultBreakups.isEmpty()) {
					for (FlightTaxBreakup flightAdultTax : adultBreakups) {
						TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
						ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
						ttFlightTaxFeeBreakUp.setCurrency(flightOption.getFlightFare().getCurrency());
						ttFlightTaxFeeBreakUp.setDescription(flightAdultTax.getTaxDesc());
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
				// Fee rows continue the same sequence after the last tax row.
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
				// When there are no breakups at all, the stored tax/fee rows are left as they
				// were.
				if (ttFlightTaxFeeBreakUps != null && !ttFlightTaxFeeBreakUps.isEmpty()) {
					ttFlightBook.setTtFlightTaxFeeBreakUps(ttFlightTaxFeeBreakUps);
				}

				// Each existing invoice row gets the same booking-level totals. If the booking has
				// no invoice rows, nothing is added.
				List<TTFlightInvoiceDetail> ttFlightInvoiceDetailSet = ttFlightBook.getTtFlightInvoiceDetails();
				if (ttFlightInvoiceDetailSet != null && !ttFlightInvoiceDetailSet.isEmpty()) {
					for (TTFlightInvoiceDetail ttFlightInvoiceDetail : ttFlightInvoiceDetailSet) {
						double markupValue = 0f;
						double markdownValue = 0f;
						// The branch markup is recorded in full here, not per passenger. Whether
						// it counts as markup or markdown depends on the flag left by the last
						// pax-segment row.
						if (flightOption.getFlightFare().getBranchMarkup() > 0) {
							ttFlightInvoiceDetail.setBranchMarkup(flightOption.getFlightFare().getBranchMarkup());
							ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
							if (markDownFlag == 1) {
								markdownValue = flightOption.getFlightFare().getBranchMarkup();
							}
							if (markDownFlag == 0) {
								markupValue = flightOption.getFlightFare().getBranchMarkup();
							}
						}
						ttFlightInvoiceDetail.setBaseFare(flightOption.getFlightFare().getActualTotalBaseFare());
						ttFlightInvoiceDetail.setFeeNTaxes(flightOption.getFlightFare().getActualTotalTaxFare());
						// The flight fare and the supplier amount both use the actual total fare
						// plus the SRR amount already stored on the row.
						ttFlightInvoiceDetail.setFlightFare((flightOption.getFlightFare().getActualTotalFare()) + (ttFlightInvoiceDetail.getSrrAmount()));
						ttFlightInvoiceDetail.setTthreeSatguruMarkup(flightOption.getFlightFare().getMarkupPrice());
						ttFlightInvoiceDetail.setTthreeServiceCharge(flightOption.getFlightFare().getServiceChargePrice());
						// T3 fare = T3 price - discount + baggage + meal + seat + branch markup -
						// branch markdown. For example: 1230 - 30 + 5 + 0 + 0 + 300 - 0 = 1505.
						ttFlightInvoiceDetail.setTthreeFare((flightOption.getFlightFare().getT3Price()) - (flightOption.getFlightFare().getDiscountPrice())
								+ flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue() + markupValue - markdownValue);
						ttFlightInvoiceDetail.setTthreeDiscount(flightOption.getFlightFare().getDiscountPrice());
						ttFlightInvoiceDetail.setTthreeAgencyMarkup(flightOption.getFlightFare().getAgencyMarkup());
						ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup(flightOption.getFlightFare().getAgentMarkup());
						ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
						ttFlightInvoiceDetail
								.setSupplierAmtToPay((flightOption.getFlightFare().getActualTotalFare()) + (ttFlightInvoiceDetail.getSrrAmount()));
						ttFlightInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive + flightOption.getFlightFare().getAgencyMarkup()
								+ flightOption.getFlightFare().getAgentMarkup());
						ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
						ttFlightInvoiceDetail.setLastModTime(new Date());
						ttFlightInvoiceDetail.setFareType(flightOption.getFlightFare().getFareTypeCode());
						ttFlightInvoiceDetail.setCurrency(flightOption.getFlightFare().getCurrency());
						ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
					}
				}
				ttFlightBook.setTtFlightInvoiceDetails(ttFlightInvoiceDetailSet);
			}
		} catch (Exception e) {
			// Any failure is only logged. The caller still gets the booking object, with only the
			// fields set before the failure, or null.
			TTPortalLog.printStackTrace(107, e);
		}
		return ttFlightBook;
	}

}
