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
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightFeesBreakup;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The helper turns a priced multi-city flight option and the passenger input into an unsaved
 * booking graph.
 */
public class FlightBookingHelper {

	/*****************************************************************************************
	 * Method : processFlightDetailsForMultiCity   
	 * Description : This method is used to return the flight details for multi city.
	 * @param flightBooking   
	 * @param sessionBean
	 * @param flightOption
	 * @param agentOrderModal
	 *****************************************************************************************/

	public TTFlightBook processFlightDetailsForMultiCity(FlightBookingBean flightBooking,
			UserSessionBean sessionBean, FlightOption flightOption,
			AgentOrderModal agentOrderModal,
			FlightBookingManager flightBookingManager,
			CorporateService corporateService)

	{
		// The multi-city booking is built as one object graph. It holds segments, passengers,
		// SSRs, passenger-segment rows, legs, tax and fee breakups and one invoice detail. Every
		// child row points back to this booking and carries the same booking reference.
		TTFlightBook ttFlightBook = new TTFlightBook();
		try {
			ttFlightBook.setCreationTime(new Date());
			ttFlightBook.setLastModTime(new Date());
			// This booking reference is copied onto every child row built below.
			String bookingRef = generateOrderId("T3", "BR-F",
					flightBookingManager);
			ttFlightBook.setBookingRefNo(bookingRef);
			ttFlightBook.setCreatedBy(sessionBean.getUserId());
			ttFlightBook.setLastUpdatedBy(sessionBean.getUserId());
			ttFlightBook
			.setNoOfSegments(flightOption.getOptionSegmentBean().size());
			// Index 3 of the passenger counts is used as the total passenger count.
			ttFlightBook
			.setNoOfPassenger(calculateNoOfPassenger(flightBooking)[3]);
			// Origin is the first widget element's start and destination is the last element's
			// end. At least one widget element is required.
			ttFlightBook.setOrigin(flightBooking.getFlightWidget()
					.getFlightwidgetElement().get(0).getStartingFrom());
			ttFlightBook.setDestination(flightBooking.getFlightWidget()
					.getFlightwidgetElement()
					.get(flightBooking.getFlightWidget()
							.getFlightwidgetElement().size() - 1).getGoingTo());
			ttFlightBook.setTripType(3);
			ttFlightBook.setAgencyId(agentOrderModal.getAgencyId());
			ttFlightBook.setBranchId(agentOrderModal.getBranchId());
			ttFlightBook.setBookingStatus(0);
			ttFlightBook.setBookingType(0);

			ttFlightBook.setBspCommisionPer(0.0);
			;
			ttFlightBook.setBspCommision(0.0);
			ttFlightBook.setBspCommisionOn(0.0);
			// The T3 amount is net of discount. For example, a T3 price of 5000 with a 200
			// discount gives 4800.
			ttFlightBook.setT3Amount((flightOption.getFlightFare()
					.getT3Price() - flightOption.getFlightFare()
					.getDiscountPrice()));
			;
			ttFlightBook.setT3ServiceCharge(flightOption.getFlightFare()
					.getServiceChargePrice());
			;
			ttFlightBook.setT3Discount(flightOption.getFlightFare()
					.getDiscountPrice());
			ttFlightBook.setTransactionStatus(0);
			ttFlightBook
			.setTotalFeeNTaxes((flightOption.getFlightFare()
					.getTotalFees() + flightOption.getFlightFare()
					.getTotalTax()));
			ttFlightBook.setTotalAmount(flightOption.getTotalFare());
			ttFlightBook.setOrderId(agentOrderModal.getOrderId());
			ttFlightBook.setUpgradeBooking(flightBooking.getFlightWidget()
					.getUpgradeBooking());
			ttFlightBook.setFareMismatch(flightBooking.getFlightWidget()
					.getFareMismatch());

			ttFlightBook.setTravelAgentName("");
			ttFlightBook.setAgencyClientName("");

			ttFlightBook.setTotalBaseFare(flightOption.getFlightFare()
					.getTotalBaseFare());
			ttFlightBook.setTotalTthreeAgencyMarkup(flightOption
					.getFlightFare().getAgencyMarkup());
			// The booking-level supplier amount is base + fees + tax. For example, 10000 + 500 +
			// 1500 gives 12000.
			ttFlightBook.setTotalSupplierAmtToPay((flightOption
					.getFlightFare().getTotalBaseFare()
					+ flightOption.getFlightFare().getTotalFees()
					+ flightOption.getFlightFare().getTotalTax() - 0.0));
			ttFlightBook.setTotalTthreeStaffMarkdown(0.0);
			ttFlightBook.setTotalTthreeAgentMarkup(flightOption
					.getFlightFare().getAgentMarkup());
			ttFlightBook.setTotaltthreesatguruMarkup(flightOption
					.getFlightFare().getMarkupPrice());
			// The amount due from the agent is base + fees + tax + markup + service charge -
			// discount + baggage, meal and seat values. For example, 10000 + 500 + 1500 + 300 +
			// 200 - 100 + 400 + 0 + 0 gives 12800. The invoice detail below stores this same
			// figure.
			double agentAmtToReceive = (flightOption.getFlightFare()
					.getTotalBaseFare()
					+ flightOption.getFlightFare().getTotalFees()
					+ flightOption.getFlightFare().getTotalTax()
					+ flightOption.getFlightFare().getMarkupPrice()
					+ flightOption.getFlightFare()
					.getServiceChargePrice() - flightOption
					.getFlightFare().getDiscountPrice()
					+ flightBooking.getBaggageValue()
					+ flightBooking.getMealValue() + flightBooking
					.getSeatValue());

			ttFlightBook.setTotalAmtToReceive(agentAmtToReceive);
			// The agency invoice amount adds the agency markup and the agent markup on top of the
			// agent amount. With 250 and 150 on 12800 this gives 13200. The invoice detail repeats
			// this formula, so both places must change together.
			ttFlightBook.setTotalAgencyInvoiceAmt(agentAmtToReceive
					+ flightOption.getFlightFare().getAgencyMarkup()
					+ flightOption.getFlightFare().getAgentMarkup());

			ttFlightBook.setUccfTransactionCharge(0.0);
			ttFlightBook.setUccfTransactionOn(0);
			ttFlightBook.setCurrency(flightOption.getFlightFare()
					.getCurrency());

			// A null or empty supplier currency falls back to the fare currency. In that case the
			// two currencies match and the ROE below becomes 1.
			ttFlightBook
			.setSupplierCurrency(flightOption.getSupplierCurrency()!=null && !flightOption.getSupplierCurrency().isEmpty()?flightOption
					.getSupplierCurrency():flightOption.getFlightFare()
					.getCurrency());

			// A currency rate of exactly 0.0 is treated as unset and stored as 1.0.
			ttFlightBook
			.setCurrencyExchangeRate(flightOption.getCurrencyRate()!=0.0?flightOption
					.getCurrencyRate():1.0);
			ttFlightBook.setImportPnrCase(flightBooking.getFlightOption()
					.isImportPnr() ? 1 : 0);
			ttFlightBook.setMultiCarrier(flightBooking.getFlightOption()
					.isMultiCarrier() ? 1 : 0);
			// The login id falls back to the user id when no positive login user id is present.
			if (sessionBean.getLoginUserId() > 0) {
				ttFlightBook.setLoginId(sessionBean.getLoginUserId());
			} else {
				ttFlightBook.setLoginId(sessionBean.getUserId());
			}
			ResultBean resultBeanFromCurrency = new ResultBean();
			// USD fares get a USD rate of 1 with no lookup. Other currencies look up both currency
			// ids, then the rate between them.
			if (ttFlightBook.getCurrency() != null
					&& ttFlightBook.getCurrency().equalsIgnoreCase("USD")) {
				ttFlightBook.setUsdXChngeRate((double) 1);
			} else {
				resultBeanFromCurrency = corporateService
						.getCurrencyId(ttFlightBook.getCurrency());
				ResultBean resultBeanToCurrency = corporateService
						.getCurrencyId("USD");
				ResultBean usdCurrencyRate = corporateService
						.getCurrencyRate(resultBeanFromCurrency.getResultString(),
								resultBeanToCurrency.getResultString());
				// A missing, null or empty rate result is stored as 0.0 rather than failing. A
				// non-numeric result throws and is caught by the outer catch.
				ttFlightBook.setUsdXChngeRate(usdCurrencyRate != null
						&& usdCurrencyRate.getResultString() != null
						&& !usdCurrencyRate.getResultString().isEmpty() ? Double
								.parseDouble(usdCurrencyRate.getResultString()) : 0.0);
			}
			// The agency-to-supplier ROE is 1 when both currencies are present and equal ignoring
			// case. Otherwise it is looked up from the agency currency to the supplier currency.
			if (ttFlightBook.getCurrency() != null
					&& ttFlightBook.getSupplierCurrency() != null
					&& ttFlightBook
					.getCurrency()
					.equalsIgnoreCase(
							ttFlightBook.getSupplierCurrency())) {
				ttFlightBook.setAgencyToSupplierRoe((double) 1);
			} else {
				// the agency currency id is not looked up above when it is USD
				if (ttFlightBook.getCurrency() != null
						&& ttFlightBook.getCurrency().equalsIgnoreCase("USD")) {
					resultBeanFromCurrency = corporateService
							.getCurrencyId(ttFlightBook.getCurrency());
				}
				ResultBean resultBeanToCurrency = corporateService
						.getCurrencyId(ttFlightBook.getSupplierCurrency());
				ResultBean agnToSuppCurrencyRate = corporateService
						.getCurrencyRate(resultBeanFromCurrency.getResultString(),
								resultBeanToCurrency.getResultString());
				ttFlightBook.setAgencyToSupplierRoe(agnToSuppCurrencyRate != null
						&& agnToSuppCurrencyRate.getResultString() != null
						&& !agnToSuppCurrencyRate.getResultString().isEmpty() ? Double
								.parseDouble(agnToSuppCurrencyRate.getResultString()) : 0.0);
			}

			// setting segment details for flight
			List<TTFlightSegmentDetail> ttFlightDetailSet = new ArrayList<TTFlightSegmentDetail>();
			List<OptionSegmentBean> optionSegmentBeans = flightOption
					.getOptionSegmentBean();
			if (optionSegmentBeans != null && !optionSegmentBeans.isEmpty()) {
				// Segment numbers start at 1 and rise by one per option segment. Passenger-segment
				// rows and leg rows refer back to these numbers.
				int o = 1;
				for (OptionSegmentBean osb : optionSegmentBeans) {
					TTFlightSegmentDetail ttFlightSegmentDetail = new TTFlightSegmentDetail();
					// A null corporate deal code is stored as an empty string on every segment.
					ttFlightSegmentDetail
					.setDealCode(flightOption.getFlightFare()
							.getCorporateDealCode() != null ? flightOption
									.getFlightFare().getCorporateDealCode() : "");
					ttFlightSegmentDetail.setOrigin(osb.getOrigin());
					ttFlightSegmentDetail
					.setDestination(osb.getDestination());
					ttFlightSegmentDetail.setAdultBaseFare(flightOption
							.getFlightFare().getAdultBaseFare());
					// Segment fee and tax figures are fare-level totals, so every segment of the
					// booking carries the same values.
					ttFlightSegmentDetail.setAdultFeeNTaxes((flightOption
							.getFlightFare().getAdultFees() + flightOption
							.getFlightFare().getAdultTax()));
					ttFlightSegmentDetail.setAirlinePNR("");
					ttFlightSegmentDetail.setSpPNR("");
					ttFlightSegmentDetail.setBookerCity("Delhi");
					ttFlightSegmentDetail.setBookerId(sessionBean
							.getUserId());

					// When a segment has no legs, its booking class is left unset.
					if (!osb.getFlightlegs().isEmpty()) {
						if (osb.getFlightlegs().size() != 1) {
							StringBuilder bookingClass = new StringBuilder();
							for (FlightLegs fl : osb.getFlightlegs()) {

								bookingClass.append(fl.getBookingClass()
										+ ", ");
							}
							// Booking classes of a multi-leg segment are joined with ", " and the
							// trailing separator is cut. For example, "Y, M, " becomes "Y, M".
							String booking = bookingClass.substring(0,
									bookingClass.length() - 2);

							ttFlightSegmentDetail
							.setBookingClass(booking != null ? booking
									: "");
						} else {

							// A single leg's null booking class is stored as an empty string.
							ttFlightSegmentDetail
							.setBookingClass(osb.getFlightlegs()
									.get(0)
									.getBookingClass() != null ? osb
											.getFlightlegs()
											.get(0)
											.getBookingClass() : "");
						}

					}

					ttFlightSegmentDetail.setPlatingCarrier(flightOption
							.getPlatingCarrier());
					ttFlightSegmentDetail.setBookingCountry(sessionBean
							.getCountryId());
					ttFlightSegmentDetail.setBookingDate(new Date());
					ttFlightSegmentDetail.setBookingStatus(0);
					ttFlightSegmentDetail.setCabinClass(CommonPortalUtil
							.calCabinType(osb.getCabinClass()));

					ttFlightSegmentDetail.setChildBaseFare(flightOption
							.getFlightFare().getChildBaseFare());
					ttFlightSegmentDetail
					.setChildFeeNTaxes((flightOption
							.getFlightFare().getChildFees() + flightOption
							.getFlightFare().getChildTax()));
					ttFlightSegmentDetail.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightSegmentDetail
					.setInclCheckInBaggAllowance(osb
							.getAdultCheckinBaggage());

					// Amadeus segments always get "5-7 Kg" cabin baggage. airarbia segments get it
					// only when the adult hand baggage is null or empty, and other vendors keep
					// the segment's own value.
					ttFlightSegmentDetail
					.setAdultCabinBagAllowance(flightOption
							.getServiceVendor().equalsIgnoreCase(
									"Amadeus")
									|| (flightOption.getServiceVendor()
									.equalsIgnoreCase("airarbia") && (osb
											.getAdultHandBaggage() == null || (osb
													.getAdultHandBaggage() != null && osb
													.getAdultHandBaggage()
													.equalsIgnoreCase("")))) ? "5-7 Kg"
															: osb.getAdultHandBaggage());

					// Child allowances are written only when the child count string parses to more
					// than 0. A non-numeric count throws and ends the build through the outer
					// catch.
					if (flightBooking.getFlightWidget().getNoOfChilds() != null
							&& !"".equalsIgnoreCase(flightBooking
									.getFlightWidget().getNoOfChilds())
									&& Integer.parseInt(flightBooking
											.getFlightWidget().getNoOfChilds()) > 0) {
						ttFlightSegmentDetail
						.setChildCabinBagAllowance(flightOption
								.getServiceVendor()
								.equalsIgnoreCase("Amadeus")
								|| (flightOption.getServiceVendor()
										.equalsIgnoreCase("airarbia") && (osb
												.getChildHandBaggage() == null || (osb
														.getChildHandBaggage() != null && osb
														.getChildHandBaggage()
														.equalsIgnoreCase("")))) ? "5-7 Kg"
																: osb.getChildHandBaggage());
						ttFlightSegmentDetail
						.setChildInclChkInBagAllowance(osb
								.getChildCheckinBaggage());
					}
					// Infant allowances follow the same count rule as children, using the infant
					// count string.
					if (flightBooking.getFlightWidget().getNoOfInfants() != null
							&& !"".equalsIgnoreCase(flightBooking
									.getFlightWidget().getNoOfInfants())
									&& Integer.parseInt(flightBooking
											.getFlightWidget().getNoOfInfants()) > 0) {
						ttFlightSegmentDetail
						.setInfantCabinBagAllowance(osb
								.getInfantHandBaggage());
						ttFlightSegmentDetail
						.setInfantInclChkInBagAllowance(osb
								.getInfantCheckinBaggage());
					}

					ttFlightSegmentDetail
					.setAdultCabinBagAllowance(flightOption
							.getServiceVendor().equalsIgnoreCase(
									"Amadeus")
									|| (flightOption.getServiceVendor()
									.equalsIgnoreCase("airarbia") && osb
									.getAdultHandBaggage() == null) ? "5-7 Kg"
											: osb.getAdultHandBaggage());

					if (flightBooking.getFlightWidget().getNoOfChilds() != null
							&& !"".equalsIgnoreCase(flightBooking
									.getFlightWidget().getNoOfChilds())
									&& Integer.parseInt(flightBooking
											.getFlightWidget().getNoOfChilds()) > 0) {
						ttFlightSegmentDetail
						.setChildCabinBagAllowance(flightOption
								.getServiceVendor()
								.equalsIgnoreCase("Amadeus")
								|| (flightOption.getServiceVendor()
										.equalsIgnoreCase("airarbia") && osb
										.getChildHandBaggage() == null) ? "5-7 Kg"
												: osb.getChildHandBaggage());
					}
					if (flightBooking.getFlightWidget().getNoOfInfants() != null
							&& !"".equalsIgnoreCase(flightBooking
									.getFlightWidget().getNoOfInfants())
									&& Integer.parseInt(flightBooking
											.getFlightWidget().getNoOfInfants()) > 0) {
						ttFlightSegmentDetail
						.setInfantCabinBagAllowance(osb
								.getInfantHandBaggage());
					}

					ttFlightSegmentDetail.setInfantBaseFare(flightOption
							.getFlightFare().getInfantBaseFare());
					ttFlightSegmentDetail
					.setInfantFeeNTaxes((flightOption
							.getFlightFare().getInfantFees() + flightOption
							.getFlightFare().getInfantTax()));
					// Vendor type is 1 for Amadeus segments and 0 for every other vendor, compared
					// case-insensitively.
					ttFlightSegmentDetail
					.setVendorType(flightOption.getServiceVendor()
							.equalsIgnoreCase("Amadeus") ? 1 : 0);

					ttFlightSegmentDetail.setJourneyDuration(osb
							.getTotalJourneyDuration());

					DateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd");
					// The travel date of segment o comes from widget element o-1. The widget list
					// must hold at least as many elements, in the same order as the option
					// segments. The converted date must match yyyy-MM-dd, or the parse fails and
					// the outer catch stops the build.
					Date travelDate = sdf
							.parse(CommonPortalUtil.convertDateToUSFormat(flightBooking
									.getFlightWidget()
									.getFlightwidgetElement()
									.get(o - 1)
									.getDateOfJourney()));
					ttFlightSegmentDetail.setTravelDate(travelDate);

					ttFlightSegmentDetail.setTotalAmount((double) flightOption.getTotalFare());
					ttFlightSegmentDetail.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
					ttFlightSegmentDetail.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees()+flightOption.getFlightFare().getTotalTax());

					ttFlightSegmentDetail.setFbBookingRef(bookingRef);
					ttFlightSegmentDetail.setSegmentNo(o);
					ttFlightSegmentDetail.setSegmentTripType(0);
					ttFlightSegmentDetail.setSsrTotalAmount((double) 0);
					ttFlightSegmentDetail.setQueueRef("");
					ttFlightSegmentDetail.setQueuePcc("");
					ttFlightSegmentDetail.setLastModTime(new Date());
					ttFlightSegmentDetail.setLastUpdatedBy(sessionBean
							.getUserId());
					ttFlightSegmentDetail.setMarketingCarrier(osb
							.getMarketingCarrier());
					// The operating carrier is taken from the first leg. It falls back to the
					// marketing carrier when that leg's operating airline is null or empty.
					if ((osb.getFlightlegs().get(0)
							.getOperatedByAirline()) != null
							&& !"".equalsIgnoreCase(osb.getFlightlegs()
									.get(0).getOperatedByAirline())) {

						ttFlightSegmentDetail.setOperatingCarrier(osb
								.getFlightlegs().get(0)
								.getOperatedByAirline());
					} else {

						ttFlightSegmentDetail.setOperatingCarrier(osb
								.getMarketingCarrier());
					}

					ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);
					ttFlightDetailSet.add(ttFlightSegmentDetail);
					o++;
				}
			}
			ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);

			// setting passengers details for ttflight
			List<TTFlightPassengerDetail> ttFlightPassSet = new ArrayList<TTFlightPassengerDetail>();
			List<TTFlightPassengerSsr> ttFlightPassengerSsrs = new ArrayList<TTFlightPassengerSsr>();
			List<TTFlightPaxSegmentBookDetail> ttflightPaxSegmentbooks = new ArrayList<TTFlightPaxSegmentBookDetail>();
			double actualSsrBaggage = 0;
			double actualSsrMeal = 0;
			double actualSsrSeat = 0;
			// markDownFlag is overwritten on every passenger-segment row, and the value left by
			// the last row is read at the invoice step. That value decides whether the whole
			// branch markup counts there as markup or markdown. It stays 0 when there is no branch
			// markup or no rows were built.
			int markDownFlag = 0;
			List<Passenger> passengers = flightBooking.getPassengerList();
			// Passenger numbers start at 1 in list order. They link passenger details to their SSR
			// and passenger-segment rows.
			if (passengers != null && flightOption != null) {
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
					pass.setGender(CommonPortalUtil.calGender(passenger
							.getGender()));
					pass.setMiddleName(passenger.getMiddleName());
					pass.setMobileNo(passenger.getContactNumber());
					pass.setIssuingAuthority("");
					// Company and traveller ids are parsed from strings, and null or empty becomes
					// 0. Non-numeric text throws and is caught by the outer catch.
					pass.setCorporateId(passenger.getCompanyId() != null
							&& !"".equalsIgnoreCase(passenger.getCompanyId()) ? Integer
									.parseInt(passenger.getCompanyId())
									: 0);
					pass.setTravellerId(passenger.getPaxId() != null
							&& !"".equalsIgnoreCase(passenger.getPaxId()) ? Integer
									.parseInt(passenger.getPaxId())
									: 0);
					pass.setPassportExpiryDate(passenger
							.getPassportDateOfExpiry());

					pass.setPolicyNumber("");
					pass.setPassengerType(CommonPortalUtil
							.setPassengerTypeInToBean(passenger
									.getType()));

					// Only the first passenger in the list is marked as lead.
					pass.setLeadPassenger((p == 1 ? 1 : 0));

					pass.setNationality(passenger.getNationality());
					pass.setLastName(passenger.getLastName());
					pass.setAddres1("");
					pass.setAddres2("");
					pass.setTitle(CommonPortalUtil.calTitleEnum(passenger
							.getTitle()));
					pass.setPassportNo(passenger.getPassportNumber());
					pass.setTtFlightBook(ttFlightBook);
					ttFlightPassSet.add(pass);

					// setting SSR for ttflight

					List<SpecialServiceOption> serviceOptions = passenger
							.getSpecialServiceOption();
					if (serviceOptions != null && !serviceOptions.isEmpty()) {
						int w = 1;

						for (SpecialServiceOption specialServiceOption : serviceOptions) {
							// Only options with a description become SSR rows. The ssrNo counter w
							// counts kept options only and restarts at 1 for each passenger.
							if (specialServiceOption.getDescription() != null) {
								TTFlightPassengerSsr ttFlightPassengerSsr = new TTFlightPassengerSsr();
								ttFlightPassengerSsr
								.setBookingRefNo(bookingRef);
								ttFlightPassengerSsr.setBookingStatus(0);
								ttFlightPassengerSsr.setCurrency(flightOption
										.getFlightFare().getCurrency());
								ttFlightPassengerSsr
								.setDescription(specialServiceOption
										.getDescription());
								ttFlightPassengerSsr.setPassengerNo(p);
								// Every SSR row is tied to segment 1 and leg 1, whichever segment
								// the option belongs to.
								ttFlightPassengerSsr.setSegmentRefNo(1);

								// Every kept option's actual amount is added to actualSsrBaggage,
								// whatever the option is. actualSsrMeal and actualSsrSeat are
								// never raised, so the invoice SSR sums equal this one total.
								actualSsrBaggage = actualSsrBaggage
										+ specialServiceOption
										.getActualAmount();
								// A null or empty amount leaves both SSR amounts unset. A
								// non-numeric amount throws NumberFormatException, which ends the
								// build through the outer catch.
								if (specialServiceOption.getAmount() != null
										&& !specialServiceOption.getAmount()
										.equalsIgnoreCase("")) {
									ttFlightPassengerSsr
									.setSsrAmount(Double
											.parseDouble(specialServiceOption
													.getAmount()));
									ttFlightPassengerSsr
									.setUpdatedSsrAmount(Double
											.parseDouble(specialServiceOption
													.getAmount()));
								}
								ttFlightPassengerSsr
								.setSsrCode(specialServiceOption
										.getSsrCode());
								ttFlightPassengerSsr.setSsrNo(w);
								ttFlightPassengerSsr.setLegNo(1);
								ttFlightPassengerSsr.setSsrType(0);

								ttFlightPassengerSsr
								.setTtFlightBook(ttFlightBook);
								ttFlightPassengerSsrs
								.add(ttFlightPassengerSsr);
								w++;
							}
						}
					}
					p++;
				}
			}
			ttFlightBook.setTtFlightPassengerDetails(ttFlightPassSet);
			ttFlightBook.setTtFlightPassengerSsrs(ttFlightPassengerSsrs);

			// setting ttpassenger segmentbook

			int pas = 1;
			if (ttFlightBook.getTtFlightPassengerDetails() != null
					&& ttFlightBook.getTtFlightSegmentDetails() != null
					&& passengers != null) {
				// One row is built for every passenger and segment pair, so 2 passengers and 3
				// segments give 6 rows. The passenger number pas follows the same list order as p
				// above, so row numbers match the passenger detail numbers.
				for (Passenger passenger : passengers) {
					for (TTFlightSegmentDetail segment : ttFlightBook
							.getTtFlightSegmentDetails()) {
						TTFlightPaxSegmentBookDetail ttflightPaxSegmentbookDetail = new TTFlightPaxSegmentBookDetail();
						ttflightPaxSegmentbookDetail
						.setBookingRefNo(bookingRef);
						ttflightPaxSegmentbookDetail
						.setSegmentRefNo(segment.getSegmentNo());
						ttflightPaxSegmentbookDetail
						.setPassengerNo(pas);
						ttflightPaxSegmentbookDetail.setTicketNo("");
						ttflightPaxSegmentbookDetail
						.setTicketBookingStatus(0);
						ttflightPaxSegmentbookDetail.setPreferedMeal("");
						ttflightPaxSegmentbookDetail.setPreferedSeat("");
						ttflightPaxSegmentbookDetail.setCreationTime(new Date());
						ttflightPaxSegmentbookDetail.setLastModTime(new Date());

						// Per-passenger shares divide fare totals by counts from
						// calculateNoOfPassenger. Index 3 is used as the total. Indexes 0, 1 and 2
						// are used as the counts for passenger types 0, 1 and 2 in the blocks
						// below.
						int totalPax = calculateNoOfPassenger(flightBooking)[3];
						double branchMarkuppx = 0;
						double markdown = 0;
						// Branch markup is split evenly over all passengers, and the same share
						// goes on every segment row of a passenger. For example, 300 over 3
						// passengers gives 100 on each row.
						if (flightOption.getFlightFare().getBranchMarkup() > 0) {
							double branchMarkup = flightOption
									.getFlightFare().getBranchMarkup()
									/ totalPax;
							ttflightPaxSegmentbookDetail
							.setPaxBranchMarkup(branchMarkup);
							if (flightOption.getFlightFare().isMarkdown()) {
								markdown = branchMarkup;
								branchMarkuppx = 0;
								markDownFlag = 1;
							}
							// This check runs after the markdown check, so when both flags are
							// true the markup side wins and markdown and markDownFlag end as 0.
							if (flightOption.getFlightFare().isMarkup()) {
								branchMarkuppx = branchMarkup;
								markdown = 0;
								markDownFlag = 0;
							}
						}

						// Exactly one of the three type blocks below fills the fare fields. A row
						// whose type converts to anything other than 0, 1 or 2 keeps no
						// per-passenger fare values.
						if (CommonPortalUtil
								.setPassengerTypeInToBean(passenger
										.getType()) == 0) {
							int adult = calculateNoOfPassenger(flightBooking)[0];
							// The fare's adult amounts are totals across all adults, so each row
							// takes a 1/adult share. For example, an adult base fare of 2000 with
							// 2 adults gives 1000 per row.
							ttflightPaxSegmentbookDetail
							.setPaxBaseFare(flightOption
									.getFlightFare()
									.getAdultBaseFare()
									/ adult);
							ttflightPaxSegmentbookDetail
							.setPaxFeeNTaxes((flightOption
									.getFlightFare()
									.getAdultFees()
									/ adult + flightOption
									.getFlightFare()
									.getAdultTax()
									/ adult));
							ttflightPaxSegmentbookDetail
							.setPaxFlightFare(((flightOption
									.getFlightFare()
									.getAdultBaseFare()
									+ flightOption
									.getFlightFare()
									.getAdultFees() + flightOption
									.getFlightFare()
									.getAdultTax())
									/ adult));
							ttflightPaxSegmentbookDetail
							.setPaxTThreeSatguruMarkup(flightOption
									.getFlightFare()
									.getAdultMarkupPrice()
									/ adult);
							ttflightPaxSegmentbookDetail
							.setPaxTThreeDiscount(flightOption
									.getFlightFare()
									.getAdultDiscountPrice()
									/ adult);
							ttflightPaxSegmentbookDetail
							.setPaxTThreeServiceCharge(flightOption
									.getFlightFare()
									.getAdultServiceChargePrice()
									/ adult);

							if (ttflightPaxSegmentbookDetail
									.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeDiscount() != null) {
								// Passenger T3 fare = flight fare + service charge + markup -
								// discount + branch markup share - markdown share. For example,
								// 1150 + 50 + 100 - 20 + 100 - 0 = 1380.
								ttflightPaxSegmentbookDetail
								.setPaxTThreeFare(ttflightPaxSegmentbookDetail
										.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail
										.getPaxTThreeDiscount()
										+ branchMarkuppx - markdown);
							}
							// setting updated pax values

							ttflightPaxSegmentbookDetail
							.setUpdatedPaxBaseFare(flightOption
									.getFlightFare()
									.getAdultBaseFare()
									/ adult);
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxFeeNTaxes((flightOption
									.getFlightFare()
									.getAdultFees()
									/ adult + flightOption
									.getFlightFare()
									.getAdultTax()
									/ adult));
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxFlightFare(((flightOption
									.getFlightFare()
									.getAdultBaseFare()
									+ flightOption
									.getFlightFare()
									.getAdultFees() + flightOption
									.getFlightFare()
									.getAdultTax())
									/ adult));
							// The updated T3 fare reuses the booked service charge, markup and
							// discount. At creation it therefore carries the same number as
							// PaxTThreeFare.
							if (ttflightPaxSegmentbookDetail
									.getUpdatedPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeDiscount() != null) {
								ttflightPaxSegmentbookDetail
								.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail
										.getUpdatedPaxFlightFare()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail
										.getPaxTThreeDiscount()
										+ branchMarkuppx - markdown);
							}
						}
						if (CommonPortalUtil
								.setPassengerTypeInToBean(passenger
										.getType()) == 1) {
							// Child shares follow the same per-head split as adults, using the
							// child count at index 1.
							int child = calculateNoOfPassenger(flightBooking)[1];
							ttflightPaxSegmentbookDetail
							.setPaxBaseFare(flightOption
									.getFlightFare()
									.getChildBaseFare()
									/ child);
							ttflightPaxSegmentbookDetail
							.setPaxFeeNTaxes((flightOption
									.getFlightFare()
									.getChildFees()
									/ child + flightOption
									.getFlightFare()
									.getChildTax()
									/ child));
							ttflightPaxSegmentbookDetail
							.setPaxFlightFare(((flightOption
									.getFlightFare()
									.getChildBaseFare()
									+ flightOption
									.getFlightFare()
									.getChildFees() + flightOption
									.getFlightFare()
									.getChildTax())
									/ child));
							ttflightPaxSegmentbookDetail
							.setPaxTThreeSatguruMarkup(flightOption
									.getFlightFare()
									.getChildMarkupPrice()
									/ child);
							ttflightPaxSegmentbookDetail
							.setPaxTThreeDiscount(flightOption
									.getFlightFare()
									.getChildDiscountPrice()
									/ child);
							ttflightPaxSegmentbookDetail
							.setPaxTThreeServiceCharge(flightOption
									.getFlightFare()
									.getChildServiceChargePrice()
									/ child);
							if (ttflightPaxSegmentbookDetail
									.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeDiscount() != null) {
								ttflightPaxSegmentbookDetail
								.setPaxTThreeFare(ttflightPaxSegmentbookDetail
										.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail
										.getPaxTThreeDiscount()
										+ branchMarkuppx - markdown);
							}
							// setting updated values
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxBaseFare(flightOption
									.getFlightFare()
									.getChildBaseFare()
									/ child);
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxFeeNTaxes((flightOption
									.getFlightFare()
									.getChildFees()
									/ child + flightOption
									.getFlightFare()
									.getChildTax()
									/ child));
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxFlightFare(((flightOption
									.getFlightFare()
									.getChildBaseFare()
									+ flightOption
									.getFlightFare()
									.getChildFees() + flightOption
									.getFlightFare()
									.getChildTax())
									/ child));

							if (ttflightPaxSegmentbookDetail
									.getUpdatedPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeDiscount() != null) {
								ttflightPaxSegmentbookDetail
								.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail
										.getUpdatedPaxFlightFare()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail
										.getPaxTThreeDiscount()
										+ branchMarkuppx - markdown);
							}

						}

						if (CommonPortalUtil
								.setPassengerTypeInToBean(passenger
										.getType()) == 2) {
							// Infant shares follow the same per-head split, using the infant count
							// at index 2.
							int infant = calculateNoOfPassenger(flightBooking)[2];
							ttflightPaxSegmentbookDetail
							.setPaxBaseFare(flightOption
									.getFlightFare()
									.getInfantBaseFare()
									/ infant);
							ttflightPaxSegmentbookDetail
							.setPaxFeeNTaxes((flightOption
									.getFlightFare()
									.getInfantFees()
									/ infant + flightOption
									.getFlightFare()
									.getInfantTax()
									/ infant));
							ttflightPaxSegmentbookDetail
							.setPaxFlightFare(((flightOption
									.getFlightFare()
									.getInfantBaseFare()
									+ flightOption
									.getFlightFare()
									.getInfantFees() + flightOption
									.getFlightFare()
									.getInfantTax())
									/ infant));

							ttflightPaxSegmentbookDetail
							.setPaxTThreeSatguruMarkup(flightOption
									.getFlightFare()
									.getInfantMarkupPrice()
									/ infant);
							ttflightPaxSegmentbookDetail
							.setPaxTThreeDiscount(flightOption
									.getFlightFare()
									.getInfantDiscountPrice()
									/ infant);
							ttflightPaxSegmentbookDetail
							.setPaxTThreeServiceCharge(flightOption
									.getFlightFare()
									.getInfantServiceChargePrice()
									/ infant);

							if (ttflightPaxSegmentbookDetail
									.getPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeDiscount() != null) {
								ttflightPaxSegmentbookDetail
								.setPaxTThreeFare(ttflightPaxSegmentbookDetail
										.getPaxFlightFare()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail
										.getPaxTThreeDiscount()
										+ branchMarkuppx - markdown);
							}

							// setting updated values
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxBaseFare(flightOption
									.getFlightFare()
									.getInfantBaseFare()
									/ infant);
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxFeeNTaxes((flightOption
									.getFlightFare()
									.getInfantFees()
									/ infant + flightOption
									.getFlightFare()
									.getInfantTax()
									/ infant));
							ttflightPaxSegmentbookDetail
							.setUpdatedPaxFlightFare(((flightOption
									.getFlightFare()
									.getInfantBaseFare()
									+ flightOption
									.getFlightFare()
									.getInfantFees() + flightOption
									.getFlightFare()
									.getInfantTax())
									/ infant));
							if (ttflightPaxSegmentbookDetail
									.getUpdatedPaxFlightFare() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeServiceCharge() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeSatguruMarkup() != null
									&& ttflightPaxSegmentbookDetail
									.getPaxTThreeDiscount() != null) {
								ttflightPaxSegmentbookDetail
								.setUpdatedPaxTThreeFare(ttflightPaxSegmentbookDetail
										.getUpdatedPaxFlightFare()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeServiceCharge()
										+ ttflightPaxSegmentbookDetail
										.getPaxTThreeSatguruMarkup()
										- ttflightPaxSegmentbookDetail
										.getPaxTThreeDiscount()
										+ branchMarkuppx - markdown);
							}

						}

						// The frequent flyer field stores the map's toString text, or an empty
						// string when the map is null or empty.
						if (passenger.getFrequentFlyerNumberMap() != null
								&& passenger.getFrequentFlyerNumberMap()
								.size() > 0) {
							ttflightPaxSegmentbookDetail
							.setFrequentFlyerNo(passenger
									.getFrequentFlyerNumberMap()
									.toString());
						} else {
							ttflightPaxSegmentbookDetail
							.setFrequentFlyerNo("");
						}
						ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);
						ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
					}
					pas++;
				}
			}
			ttFlightBook.setTtFlightPaxSegmentBookDetails(ttflightPaxSegmentbooks);

			// setting ttFlight leg

			List<TTFlightLegDetail> ttFlightLegDetails = new ArrayList<TTFlightLegDetail>();
			if (optionSegmentBeans != null && !optionSegmentBeans.isEmpty()) {
				// osCount advances for every option segment, even one with no legs. This keeps
				// each leg's segment reference equal to the segment number assigned in the first
				// loop.
				int osCount = 1;
				for (OptionSegmentBean osb : optionSegmentBeans) {
					int l = 1;
					List<FlightLegs> flightLegs = osb.getFlightlegs();
					if (flightLegs != null && !flightLegs.isEmpty()) {
						for (FlightLegs flightLegs2 : flightLegs) {
							TTFlightLegDetail ttFlightLegDetail = new TTFlightLegDetail();
							ttFlightLegDetail.setAirlineCode(flightLegs2
									.getCarrier());
							ttFlightLegDetail
							.setArrDate(flightLegs2.getArrDate());
							// A terminal given only as the literal word Terminal, in any case, is
							// stored as an empty string, as is a null terminal.
							ttFlightLegDetail.setArrTerminal(flightLegs2
									.getArrTerminal() != null
									&& !flightLegs2.getArrTerminal()
									.equalsIgnoreCase(
											"Terminal") ? flightLegs2
													.getArrTerminal() : "");
							ttFlightLegDetail.setArrTime(flightLegs2
									.getArrTime());
							ttFlightLegDetail
							.setDeptDate(flightLegs2.getDepDate());
							ttFlightLegDetail.setDeptTerminal(flightLegs2
									.getDepTerminal() != null
									&& !flightLegs2.getDepTerminal()
									.equalsIgnoreCase(
											"Terminal") ? flightLegs2
													.getDepTerminal() : "");
							ttFlightLegDetail.setDeptTime(flightLegs2
									.getDepTime());
							ttFlightLegDetail.setEquipmentType(flightLegs2
									.getEquipment());
							ttFlightLegDetail.setFbBookingRef(bookingRef);
							ttFlightLegDetail.setLegOrder(l);
							ttFlightLegDetail.setSegmentRefNo(osCount);
							ttFlightLegDetail.setFlightNo(flightLegs2
									.getFlightNumber());
							ttFlightLegDetail.setFlightDuration(flightLegs2
									.getJourneyDuration());
							// The stop count stored on each leg is the number of legs in its
							// segment. A segment with 2 legs stores 2 on both of them.
							ttFlightLegDetail.setNoOfStops(flightLegs.size());
							ttFlightLegDetail
							.setOrigin(flightLegs2.getOrigin());
							ttFlightLegDetail.setDestination(flightLegs2
									.getDestination());
							ttFlightLegDetail.setBookingClass(flightLegs2
									.getBookingClass());
							ttFlightLegDetail.setFareBasisCode(flightLegs2
									.getFareBasisCode());
							ttFlightLegDetail
							.setOperatingCarrier(flightLegs2
									.getOperatedByAirline());
							ttFlightLegDetail.setTtFlightBook(ttFlightBook);
							ttFlightLegDetails.add(ttFlightLegDetail);
							l++;
						}
					}
					osCount++;
				}
			}
			ttFlightBook.setTtFlightLegDetails(ttFlightLegDetails);

			// setting TaxfeeBreakups

			List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
			List<FlightTaxBreakup> adultBreakups = flightOption.getFlightFare().getPaxAdtTaxBreakup();
			List<FlightTaxBreakup> childBreakups = flightOption.getFlightFare().getPaxChdTaxBreakup();
			List<FlightTaxBreakup> infantBreakups = flightOption.getFlightFare().getPaxInfTaxBreakup();
			List<FlightFeesBreakup> aduBreakups = flightOption.getFlightFare().getPaxAdtFeesBreakup();
			List<FlightFeesBreakup> childBreakups_ = flightOption.getFlightFare().getPaxChdFeesBreakup();
			List<FlightFeesBreakup> infaBreakups = flightOption.getFlightFare().getPaxInfFeesBreakup();
			// f is shared by all six breakup lists, so taxFeeSeq is unique across the booking.
			// With 3 adult taxes and 2 child taxes, the child rows get 4 and 5. PaxType 0, 1 and 2
			// mark adult, child and infant, and TaxFeeType 0 marks taxes and 1 marks fees.
			int f = 1;

			if (adultBreakups != null && !adultBreakups.isEmpty()) {

				for (FlightTaxBreakup flightAdultTax : adultBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightAdultTax
							.getTaxDesc());
					ttFlightTaxFeeBreakUp.setPaxType(0);
					// Every tax and fee row is tied to segment 1.
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightAdultTax
							.getTaxAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightAdultTax
							.getTaxCode());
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
					ttFlightTaxFeeBreakUp.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightChildTax
							.getTaxDesc());
					ttFlightTaxFeeBreakUp.setPaxType(1);
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightChildTax
							.getTaxAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightChildTax
							.getTaxCode());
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
					ttFlightTaxFeeBreakUp.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightInfantTax
							.getTaxDesc());
					ttFlightTaxFeeBreakUp.setPaxType(2);
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightInfantTax
							.getTaxAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightInfantTax
							.getTaxCode());
					ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
					ttFlightTaxFeeBreakUp.setTaxFeeType(0);
					ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
					ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
					f++;
				}
			}

			// setting fees breakups values

			if (aduBreakups != null && !aduBreakups.isEmpty()) {
				for (FlightFeesBreakup flightFeesBreakup : aduBreakups) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup
							.getFeesDesc());
					ttFlightTaxFeeBreakUp.setPaxType(0);
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup
							.getFeesAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup
							.getFeesCode());
					ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
					ttFlightTaxFeeBreakUp.setTaxFeeType(1);
					ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
					ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
					f++;
				}

			}
			if (childBreakups_ != null && !childBreakups_.isEmpty()) {
				for (FlightFeesBreakup flightFeesBreakup : childBreakups_) {
					TTFlightTaxFeeBreakUp ttFlightTaxFeeBreakUp = new TTFlightTaxFeeBreakUp();
					ttFlightTaxFeeBreakUp.setBookingRefNo(bookingRef);
					ttFlightTaxFeeBreakUp.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup
							.getFeesDesc());
					ttFlightTaxFeeBreakUp.setPaxType(1);
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup
							.getFeesAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup
							.getFeesCode());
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
					ttFlightTaxFeeBreakUp.setCurrency(flightOption
							.getFlightFare().getCurrency());
					ttFlightTaxFeeBreakUp.setDescription(flightFeesBreakup
							.getFeesDesc());
					ttFlightTaxFeeBreakUp.setPaxType(2);
					ttFlightTaxFeeBreakUp.setSegRefNo(1);
					ttFlightTaxFeeBreakUp.setTaxFeeAmount(flightFeesBreakup
							.getFeesAmount());
					ttFlightTaxFeeBreakUp.setTaxFeeCode(flightFeesBreakup
							.getFeesCode());
					ttFlightTaxFeeBreakUp.setTaxFeeSeq(f);
					ttFlightTaxFeeBreakUp.setTaxFeeType(1);
					ttFlightTaxFeeBreakUp.setTtFlightBook(ttFlightBook);
					ttFlightTaxFeeBreakUps.add(ttFlightTaxFeeBreakUp);
					f++;
				}

			}
			ttFlightBook.setTtFlightTaxFeeBreakUps(ttFlightTaxFeeBreakUps);
			// setting Invoice details

			TTFlightInvoiceDetail ttFlightInvoiceDetail = new TTFlightInvoiceDetail();
			List<TTFlightInvoiceDetail> ttFlightInvoiceDetailSet = new ArrayList<TTFlightInvoiceDetail>();
			double markupValue = 0;
			double markdownValue = 0;
			// The full branch markup is recorded on the invoice only when it is positive. Its
			// direction comes from the markDownFlag left by the passenger-segment loop.
			if (flightOption.getFlightFare().getBranchMarkup() > 0) {
				ttFlightInvoiceDetail.setBranchMarkup(flightOption
						.getFlightFare().getBranchMarkup());
				ttFlightInvoiceDetail.setBranchMarkDownFlag(markDownFlag);
				if (markDownFlag == 1) {
					markdownValue = flightOption.getFlightFare()
							.getBranchMarkup();
				}
				if (markDownFlag == 0) {
					markupValue = flightOption.getFlightFare().getBranchMarkup();
				}
			}
			ttFlightInvoiceDetail.setFbBookingRef(bookingRef);
			ttFlightInvoiceDetail.setVendorSeq(1);
			// On the invoice, vendor type is 0 for LCC flights and 1 otherwise.
			ttFlightInvoiceDetail.setVendorType(flightOption.isLCCFlight() ? 0
					: 1);
			ttFlightInvoiceDetail.setAirlineCode(flightOption
					.getMarketingCarrier());
			ttFlightInvoiceDetail.setBaseFare((double)flightOption.getFlightFare()
					.getActualTotalBaseFare());
			
			ttFlightInvoiceDetail.setFeeNTaxes((double)flightOption.getFlightFare()
					.getActualTotalTaxFare());
			
			// Invoice flight fare and supplier amount are both the actual total fare plus the SSR
			// actual amounts. They are not built from the booking-level supplier total set
			// earlier.
			ttFlightInvoiceDetail.setFlightFare((double) flightOption
					.getFlightFare().getActualTotalFare()
					+ actualSsrBaggage + actualSsrMeal + actualSsrSeat);
			ttFlightInvoiceDetail.setTthreeSatguruMarkup((double)flightOption
					.getFlightFare().getMarkupPrice());
			ttFlightInvoiceDetail.setTthreeServiceCharge((double)flightOption
					.getFlightFare().getServiceChargePrice());
			
			
			// The invoice T3 fare is T3 price - discount + baggage, meal and seat values, then
			// plus the branch markup or minus it when the last row marked it down. For example,
			// 12000 - 100 + 400 + 300 gives 12600.
			ttFlightInvoiceDetail.setTthreeFare((double)((flightOption
					.getFlightFare().getT3Price() - flightOption
					.getFlightFare().getDiscountPrice())
					+ flightBooking.getBaggageValue()
					+ flightBooking.getMealValue()
					+ flightBooking.getSeatValue() + markupValue - markdownValue));
			ttFlightInvoiceDetail.setTthreeDiscount((double)flightOption
					.getFlightFare().getDiscountPrice());
			ttFlightInvoiceDetail.setTthreeBspCommision(0.0);
			ttFlightInvoiceDetail.setTthreeBspCommisionPer(0.0);
			ttFlightInvoiceDetail.setTthreeBspCommisionOn(0);
			ttFlightInvoiceDetail.setTthreeAgencyMarkup((double)flightOption
					.getFlightFare().getAgencyMarkup());
			ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup((double)flightOption
					.getFlightFare().getAgentMarkup());
			ttFlightInvoiceDetail.setAgentAmtToReceive((double) agentAmtToReceive);
			ttFlightInvoiceDetail.setSupplierAmtToPay((double)flightOption
					.getFlightFare().getActualTotalFare()
					+ actualSsrBaggage + actualSsrMeal + actualSsrSeat);
			ttFlightInvoiceDetail.setTthreeStaffMarkDown((double)0);
			ttFlightInvoiceDetail.setAgencyInvoiceAmt((double)(agentAmtToReceive
					+ flightOption.getFlightFare().getAgencyMarkup() + flightOption
					.getFlightFare().getAgentMarkup()));
			ttFlightInvoiceDetail.setUccfTransactionCharge((double)0);
			ttFlightInvoiceDetail.setUccfTransactionOn(0);
			// PCC ids are parsed from strings, and null or empty becomes 0. Non-numeric text
			// throws and is caught by the outer catch.
			ttFlightInvoiceDetail
			.setSearchPccID(flightOption.getSearchPCCId() != null
			&& !flightOption.getSearchPCCId()
			.equalsIgnoreCase("") ? Integer.parseInt(flightOption
					.getSearchPCCId()) : 0);
			ttFlightInvoiceDetail
			.setTicketingPccId(flightOption.getTicketingPCCId() != null
			&& !flightOption.getTicketingPCCId()
			.equalsIgnoreCase("") ? Integer.parseInt(flightOption
					.getTicketingPCCId()) : 0);
			ttFlightInvoiceDetail.setCurrency(flightOption.getFlightFare()
					.getCurrency());
			ttFlightInvoiceDetail.setCreatedBy(sessionBean.getUserId());
			ttFlightInvoiceDetail.setCreationTime(new Date());
			ttFlightInvoiceDetail
			.setLastUpdatedBy(sessionBean.getUserId());
			ttFlightInvoiceDetail.setLastModTime(new Date());
			ttFlightInvoiceDetail.setTransactionId("0");
			// The stored SSR amount is the same actual SSR total that is added to the invoice fare
			// and supplier amount.
			ttFlightInvoiceDetail.setSrrAmount((double)actualSsrBaggage + actualSsrMeal
					+ actualSsrSeat);
			ttFlightInvoiceDetail.setFareType(flightOption.getFlightFare().getFareTypeCode());

			ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
			ttFlightInvoiceDetailSet.add(ttFlightInvoiceDetail);
			// The booking carries exactly one invoice detail, numbered vendor sequence 1.
			ttFlightBook.setTtFlightInvoiceDetails(ttFlightInvoiceDetailSet);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		// The method never throws. Any exception above is logged under code 107, and this booking
		// is still returned with only the fields set before the failure. Such exceptions include a
		// failed date or number parse and a failed rate lookup.
		return ttFlightBook;

	}


}
