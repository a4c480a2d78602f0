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
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import com.ws.services.flight.bean.flightsearch.IncludedServiesBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

// Builds a flight booking record and its related segment, passenger, leg, service, tax and
// invoice records from the booking input.
public class FlightBookingHelper {
    private static final String DATEFORMAT = "yyyy-MM-dd";
    private static final String AMADEOUS = "Amadeus";
    private static final String TERMINAL = "Terminal";

    /**
     * Builds the booking and its segment, passenger, per-passenger fare, leg, service, tax/fee and
     * invoice records, all keyed by one booking reference. Any exception inside the try block is
     * only logged. The caller then gets back the partly filled booking, which has only the fields
     * set before the failure and none of the child lists.
     */
    public TTFlightBook processFlightDetails(FlightBookingBean flightBooking, UserSessionBean sessionBean, FlightOption flightOption, AgentOrderModal agentOrderModal, FlightBookingManager flightBookingManager, CorporateService corporateService) {
        TTFlightBook ttFlightBook = new TTFlightBook();
        try {
            //TTFlightBook
            ttFlightBook.setCreationTime(new Date());
            ttFlightBook.setLastModTime(new Date());
            // This reference is copied onto every child record built below and ties them to this
            // booking.
            String bookingRef = FlightBookingHelper.generateOrderId("T3", "BR-F", flightBookingManager);
            ttFlightBook.setBookingRefNo(bookingRef);
            ttFlightBook.setCreatedBy(sessionBean.getUserId());
            ttFlightBook.setLastUpdatedBy(sessionBean.getUserId());
            ttFlightBook.setNoOfSegments(1);
            // Index 3 of the count array is used as the total passenger count here and again when
            // splitting branch markup. Indexes 0, 1 and 2 are used as the adult, child and infant
            // counts further down.
            ttFlightBook.setNoOfPassenger(calculateNoOfPassenger(flightBooking)[3]);
            // Only the first widget element supplies origin, destination and travel date. The
            // booking is stored as a single segment, and every child row uses segment number 1.
            ttFlightBook.setOrigin(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getStartingFrom());
            ttFlightBook.setDestination(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getGoingTo());
            ttFlightBook.setTripType(1);
            ttFlightBook.setAgencyId(agentOrderModal.getAgencyId());
            ttFlightBook.setBranchId(agentOrderModal.getBranchId());
            ttFlightBook.setBookingStatus(0);
            ttFlightBook.setBookingType(0);
            ttFlightBook.setBspCommisionPer(1.0);
            ttFlightBook.setBspCommisionOn(0.0);
            ttFlightBook.setBspCommision(0.0);
            // The stored T3 amount is already net of discount. For example, a T3 price of 1200
            // with a discount of 5 gives 1195.
            ttFlightBook.setT3Amount(flightOption.getFlightFare().getT3Price() - flightOption.getFlightFare().getDiscountPrice());
            ttFlightBook.setT3ServiceCharge(flightOption.getFlightFare().getServiceChargePrice());
            ttFlightBook.setT3Discount(flightOption.getFlightFare().getDiscountPrice());
            ttFlightBook.setTransactionStatus(0);
            ttFlightBook.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees() + flightOption.getFlightFare().getTotalTax());
            ttFlightBook.setTotalAmount(flightOption.getTotalFare());
            ttFlightBook.setOrderId(agentOrderModal.getOrderId());
            ttFlightBook.setUpgradeBooking(flightBooking.getFlightWidget().getUpgradeBooking());
            ttFlightBook.setFareMismatch(flightBooking.getFlightWidget().getFareMismatch());

            ttFlightBook.setTravelAgentName("");
            ttFlightBook.setAgencyClientName("");
            ttFlightBook.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
            ttFlightBook.setTotalTthreeAgencyMarkup(flightOption.getFlightFare().getAgencyMarkup());
            // Supplier amount here is base fare + fees + tax. For example, 1000 + 50 + 150 = 1200.
            ttFlightBook.setTotalSupplierAmtToPay(flightOption.getFlightFare().getTotalBaseFare() + flightOption.getFlightFare().getTotalFees() + flightOption.getFlightFare().getTotalTax() - 0.0);
            ttFlightBook.setTotalTthreeStaffMarkdown(0.0);
            ttFlightBook.setTotalTthreeAgentMarkup(flightOption.getFlightFare().getAgentMarkup());
            ttFlightBook.setTotaltthreesatguruMarkup(flightOption.getFlightFare().getMarkupPrice());

            // Amount the agent receives is base + fees + tax + markup + service charge - discount
            // + baggage, meal and seat values. For example, 1000 + 50 + 150 + 20 + 10 - 5 + 30 =
            // 1255. The agency invoice then adds agency and agent markup, so with 15 and 10 it
            // becomes 1280. The invoice record below repeats both figures.
            double agentAmtToReceive = flightOption.getFlightFare().getTotalBaseFare() + flightOption.getFlightFare().getTotalFees()
                    + flightOption.getFlightFare().getTotalTax() + flightOption.getFlightFare().getMarkupPrice() + flightOption.getFlightFare().getServiceChargePrice()
                    - flightOption.getFlightFare().getDiscountPrice() + flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue();
            ttFlightBook.setTotalAmtToReceive(agentAmtToReceive);
            ttFlightBook.setTotalAgencyInvoiceAmt(agentAmtToReceive + flightOption.getFlightFare().getAgencyMarkup() + flightOption.getFlightFare().getAgentMarkup());

            ttFlightBook.setUccfTransactionCharge(0.0);
            ttFlightBook.setUccfTransactionOn(0);

            ttFlightBook.setCurrency(flightOption.getFlightFare().getCurrency());
            // An empty or null supplier currency falls back to the fare currency.
            ttFlightBook.setSupplierCurrency((flightOption.getSupplierCurrency()==null || flightOption.getSupplierCurrency().isEmpty())?
                    flightOption.getFlightFare().getCurrency():flightOption.getSupplierCurrency());
            ttFlightBook.setCurrencyExchangeRate(flightOption.getCurrencyRate()==0.0?0.0:flightOption.getCurrencyRate());

            ttFlightBook.setImportPnrCase(flightBooking.getFlightOption().isImportPnr()?1:0);
            ttFlightBook.setMultiCarrier(flightBooking.getFlightOption().isMultiCarrier()?1:0);

            // A login user id of zero or less falls back to the session user id.
            if (sessionBean.getLoginUserId()> 0) {
                ttFlightBook.setLoginId(sessionBean.getLoginUserId());
            } else {
                ttFlightBook.setLoginId(sessionBean.getUserId());
            }

            // The currency id result is declared outside the USD branch so that the supplier-rate
            // step can reuse it. It starts empty, which is what the null check below relies on.
            ResultBean resultBeanFromCurrency = new ResultBean();
            //USD Exchange rate Conversion
            if(ttFlightBook.getCurrency()!=null && ttFlightBook.getCurrency().equalsIgnoreCase("USD")){
                ttFlightBook.setUsdXChngeRate(1.0);
            }else{
                resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
                ResultBean resultBeanToCurrency = corporateService.getCurrencyId("USD");
                ResultBean usdCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
                // A missing or empty rate is stored as 0.0. Rate text that is not a number throws
                // NumberFormatException and ends the build.
                ttFlightBook.setUsdXChngeRate((usdCurrencyRate!=null && usdCurrencyRate.getResultString()!=null && !usdCurrencyRate.getResultString().isEmpty())?Double.parseDouble(usdCurrencyRate.getResultString()):0.0);
            }
            // When the supplier currency was missing it has already fallen back to the fare
            // currency, so this check sees equal currencies and the rate of exchange is 1.0.
            if(ttFlightBook.getCurrency()!=null && ttFlightBook.getSupplierCurrency()!=null && ttFlightBook.getCurrency().equalsIgnoreCase(ttFlightBook.getSupplierCurrency())){
                ttFlightBook.setAgencyToSupplierRoe(1.0);
            }else{
                // the booking currency id is not looked up yet when the booking currency is USD
                if (resultBeanFromCurrency.getResultString() == null) {
                    resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
                }
                ResultBean resultBeanToCurrency = corporateService.getCurrencyId(ttFlightBook.getSupplierCurrency());
                ResultBean agnToSuppCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
                ttFlightBook.setAgencyToSupplierRoe((agnToSuppCurrencyRate!=null && agnToSuppCurrencyRate.getResultString()!=null && !agnToSuppCurrencyRate.getResultString().isEmpty())?Double.parseDouble(agnToSuppCurrencyRate.getResultString()):0.0);
            }
            //TTFlightSegmentDetail

            TTFlightSegmentDetail ttFlightSegmentDetail = new TTFlightSegmentDetail();
            List<TTFlightSegmentDetail> ttFlightDetailSet = new ArrayList<TTFlightSegmentDetail>();

            ttFlightSegmentDetail.setDealCode(flightOption.getFlightFare().getCorporateDealCode() != null ? flightOption.getFlightFare().getCorporateDealCode() : "");
            ttFlightSegmentDetail.setOrigin(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getStartingFrom());
            ttFlightSegmentDetail.setDestination(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getGoingTo());
            ttFlightSegmentDetail.setAdultBaseFare(flightOption.getFlightFare().getAdultBaseFare());
            ttFlightSegmentDetail.setAdultFeeNTaxes(flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax());
            ttFlightSegmentDetail.setBookerCity("Delhi");
            ttFlightSegmentDetail.setBookerId(sessionBean.getUserId());
            // With more than one leg, booking classes are joined with ", ". For example, legs in Y
            // and M give "Y, M". The substring drops the trailing separator.
            if (!(flightOption.getFlightlegs().isEmpty())) {
                if (flightOption.getFlightlegs().size() != 1) {
                    StringBuilder bookingClass = new StringBuilder();
                    for (FlightLegs fl : flightOption.getFlightlegs()) {
                        bookingClass.append(fl.getBookingClass() + ", ");

                    }
                    String booking = bookingClass.substring(0, bookingClass.length() - 2);
                    ttFlightSegmentDetail.setBookingClass(booking != null ? booking : "");
                } else {
                    ttFlightSegmentDetail.setBookingClass((flightOption.getFlightlegs().get(0).getBookingClass() != null) ? flightOption.getFlightlegs().get(0).getBookingClass() : "");
                }
            }

            ttFlightSegmentDetail.setPlatingCarrier(flightOption.getPlatingCarrier());
            ttFlightSegmentDetail.setBookingCountry(sessionBean.getCountryId());
            ttFlightSegmentDetail.setBookingDate(new Date());
            ttFlightSegmentDetail.setBookingStatus(0);
            ttFlightSegmentDetail.setJourneySellKey(flightOption.getJourneySellKey());
            ttFlightSegmentDetail.setFareSellKey(flightOption.getFlightFare().getFareSellKey());
            ttFlightSegmentDetail.setCabinClass(CommonPortalUtil.calCabinType(flightOption.getFlightFare().getCabinClass()));
            ttFlightSegmentDetail.setChildBaseFare(flightOption.getFlightFare().getChildBaseFare());
            ttFlightSegmentDetail.setChildFeeNTaxes(flightOption.getFlightFare().getChildFees() + flightOption.getFlightFare().getChildTax());
            ttFlightSegmentDetail.setCurrency(flightOption.getFlightFare().getCurrency());

            ttFlightSegmentDetail.setInclCheckInBaggAllowance(flightOption.getAdultCheckinBaggage());
            // Amadeus always gets "5-7 Kg". Airarbia gets the supplier hand baggage only when it
            // is non-null and non-empty. Every other vendor gets the supplier value as it is.
            ttFlightSegmentDetail.setAdultCabinBagAllowance(
                    (!flightOption.getServiceVendor().equalsIgnoreCase(AMADEOUS)) && ((!(flightOption.getServiceVendor().equalsIgnoreCase("airarbia"))) || (flightOption.getAdultHandBaggage() != null && !(flightOption.getAdultHandBaggage().equalsIgnoreCase(""))))
                            ? flightOption.getAdultHandBaggage() : "5-7 Kg");

            // The child count is text. A non-numeric value makes parseInt throw and ends the whole
            // build through the catch.
            if (flightBooking.getFlightWidget().getNoOfChilds() != null && !("".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds()))
                    && Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds()) > 0) {
                ttFlightSegmentDetail.setChildInclChkInBagAllowance(flightOption.getChildCheckinBaggage());
                ttFlightSegmentDetail.setChildCabinBagAllowance(
                        (!(flightOption.getServiceVendor().equalsIgnoreCase(AMADEOUS))) && (((!(flightOption.getServiceVendor().equalsIgnoreCase("airarbia"))) || (flightOption.getChildHandBaggage() != null) && (!(flightOption.getChildHandBaggage().equalsIgnoreCase("")))))
                                ? flightOption.getChildHandBaggage() : "5-7 Kg");
            }
            if (flightBooking.getFlightWidget().getNoOfInfants() != null && !("".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants()))
                    && Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants()) > 0) {
                ttFlightSegmentDetail.setInfantInclChkInBagAllowance(flightOption.getInfantCheckinBaggage());
                ttFlightSegmentDetail.setInfantCabinBagAllowance(flightOption.getInfantHandBaggage());
            }

            // This value replaces the adult cabin allowance set above, so this is the condition
            // that decides what is stored. Here, airarbia falls back to "5-7 Kg" only when the
            // hand baggage is null, and an empty value is kept.
            ttFlightSegmentDetail.setAdultCabinBagAllowance(
                    (!(flightOption.getServiceVendor().equalsIgnoreCase(AMADEOUS))) && (((!(flightOption.getServiceVendor().equalsIgnoreCase("airarbia"))) || (flightOption.getAdultHandBaggage() != null)))
                            ? flightOption.getAdultHandBaggage() : "5-7 Kg");

            if (flightBooking.getFlightWidget().getNoOfChilds() != null && !("".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfChilds()))
                    && Integer.parseInt(flightBooking.getFlightWidget().getNoOfChilds()) > 0) {
                // This likewise replaces the child cabin allowance set above, with the same
                // null-only fallback for airarbia.
                ttFlightSegmentDetail.setChildCabinBagAllowance(
                        (!(flightOption.getServiceVendor().equalsIgnoreCase(AMADEOUS))) && (((!(flightOption.getServiceVendor().equalsIgnoreCase("airarbia"))) || (flightOption.getChildHandBaggage() != null)))
                                ? flightOption.getChildHandBaggage() : "5-7 Kg");

            }
            if (flightBooking.getFlightWidget().getNoOfInfants() != null && !("".equalsIgnoreCase(flightBooking.getFlightWidget().getNoOfInfants()))
                    && Integer.parseInt(flightBooking.getFlightWidget().getNoOfInfants()) > 0) {
                ttFlightSegmentDetail.setInfantCabinBagAllowance(flightOption.getInfantHandBaggage());
            }

            ttFlightSegmentDetail.setInfantBaseFare(flightOption.getFlightFare().getInfantBaseFare());
            ttFlightSegmentDetail.setInfantFeeNTaxes(flightOption.getFlightFare().getInfantFees() + flightOption.getFlightFare().getInfantTax());
            // Amadeus options are stored as vendor type 1 and all other vendors as 0.
            ttFlightSegmentDetail.setVendorType((flightOption.getServiceVendor().equalsIgnoreCase(AMADEOUS)) ? 1 : 0);
            DateFormat sdf = new SimpleDateFormat(DATEFORMAT);
            // The converted date string must match yyyy-MM-dd, or parse throws ParseException and
            // the build stops.
            Date travelDate = sdf.parse(CommonPortalUtil.convertDateToUSFormat(flightBooking.getFlightWidget().getFlightwidgetElement().get(0).getDateOfJourney()));
            ttFlightSegmentDetail.setTravelDate(travelDate);
            ttFlightSegmentDetail.setTotalAmount(flightOption.getTotalFare());
            ttFlightSegmentDetail.setTotalBaseFare(flightOption.getFlightFare().getTotalBaseFare());
            ttFlightSegmentDetail.setTotalFeeNTaxes(flightOption.getFlightFare().getTotalFees() + flightOption.getFlightFare().getTotalTax());
            ttFlightSegmentDetail.setFbBookingRef(bookingRef);
            ttFlightSegmentDetail.setSegmentNo(1);
            ttFlightSegmentDetail.setSegmentTripType(0);
            ttFlightSegmentDetail.setSsrTotalAmount(0.0);
            ttFlightSegmentDetail.setQueueRef("");
            ttFlightSegmentDetail.setQueuePcc("");
            ttFlightSegmentDetail.setJourneyDuration(flightOption.getTotalJourneyDuration());
            ttFlightSegmentDetail.setLastModTime(new Date());
            ttFlightSegmentDetail.setLastUpdatedBy(sessionBean.getUserId());
            ttFlightSegmentDetail.setMarketingCarrier(flightOption.getMarketingCarrier());
            // The operating carrier comes from the first leg and falls back to the marketing
            // carrier when that is blank. An empty leg list throws at get(0) here.
            if (flightOption.getFlightlegs().get(0).getOperatedByAirline() != null && !("".equalsIgnoreCase(flightOption.getFlightlegs().get(0).getOperatedByAirline()))) {
                ttFlightSegmentDetail.setOperatingCarrier(flightOption.getFlightlegs().get(0).getOperatedByAirline());
            } else {
                ttFlightSegmentDetail.setOperatingCarrier(flightOption.getMarketingCarrier());
            }
            ttFlightSegmentDetail.setTtFlightBook(ttFlightBook);

            ttFlightDetailSet.add(ttFlightSegmentDetail);

            //TTFlightPassengerDetail Bean

            List<TTFlightPassengerDetail> ttFlightPassSet = new ArrayList<TTFlightPassengerDetail>();
            //TTFlightPaxSegmentBook
            List<TTFlightPaxSegmentBookDetail> ttflightPaxSegmentbooks = new ArrayList<TTFlightPaxSegmentBookDetail>();
            double actualSsrBaggage = 0.0;
            double actualSsrMeal = 0.0;
            double actualSsrSeat = 0.0;
            // markDownFlag is rewritten for every passenger, and the invoice below reads the value
            // left by the last one. When both isMarkdown and isMarkup are true, the markup branch
            // runs second and wins. When neither is true, the flag stays 0, and the invoice then
            // adds the branch markup rather than subtracting it.
            int markDownFlag = 0;
            List<Passenger> passengers = flightBooking.getPassengerList();
            if (passengers != null && flightOption != null) {
                // Passenger numbers start at 1 in list order, and only passenger 1 is marked as
                // lead.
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
                    // A blank company or traveller id is stored as 0. Non-numeric text throws and
                    // stops the build.
                    pass.setCorporateId(
                            (passenger.getCompanyId() != null && !("".equalsIgnoreCase(passenger.getCompanyId())))
                                    ? Integer.parseInt(passenger.getCompanyId()) : 0);
                    pass.setTravellerId((passenger.getPaxId() != null && !("".equalsIgnoreCase(passenger.getPaxId()))) ? Integer.parseInt(passenger.getPaxId())
                            : 0);
                    pass.setPassportExpiryDate(passenger.getPassportDateOfExpiry());
                    pass.setPolicyNumber("");
                    pass.setPassengerType(CommonPortalUtil.setPassengerTypeInToBean(passenger.getType()));
                    pass.setLeadPassenger(((p == 1) ? 1 : 0));
                    pass.setNationality(passenger.getNationality());
                    pass.setLastName(passenger.getLastName());
                    pass.setAddres1("");
                    pass.setAddres2("");
                    pass.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle()));
                    pass.setPassportNo(passenger.getPassportNumber());
                    pass.setTtFlightBook(ttFlightBook);

                    ttFlightPassSet.add(pass);
                    //ttFlightPaxSegmentbooks Bean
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

                    int totalPax = calculateNoOfPassenger(flightBooking)[3];

                    double branchMarkuppx = 0;
                    double markdown = 0;
                    if (flightOption.getFlightFare().getBranchMarkup() > 0) {
                        // The fare's branch markup is a booking total, so it is split evenly over
                        // all passengers. For example, 300 over 3 passengers gives 100 per
                        // passenger. Only one of branchMarkuppx and markdown ends up non-zero, so
                        // the per-passenger fare gets either +100 or -100.
                        double branchMarkup = flightOption.getFlightFare().getBranchMarkup() / totalPax;
                        ttflightPaxSegmentbookDetail.setPaxBranchMarkup(branchMarkup);
                        if (flightOption.getFlightFare().isMarkdown()) {
                            markdown = branchMarkup;
                            branchMarkuppx = 0;
                            markDownFlag = 1;
                        }

                        if (flightOption.getFlightFare().isMarkup()) {
                            branchMarkuppx = branchMarkup;
                            markdown = 0;
                            markDownFlag = 0;
                        }
                    }
                    // Passenger types 0, 1 and 2 match the adult, child and infant tax rows below.
                    // Each type's fare fields are totals for all passengers of that type, so they
                    // are divided by that type's count. For example, an adult base fare of 2000
                    // with 2 adults gives 1000 per adult.
                    if (pass.getPassengerType() == 0) {
                        int adult = calculateNoOfPassenger(flightBooking)[0];
                        ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getAdultBaseFare() / (adult));
                        ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((flightOption.getFlightFare().getAdultFees() / (adult)) + (flightOption.getFlightFare().getAdultTax() / (adult)));
                        ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getAdultBaseFare()
                                + flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax()) / (adult));
                        ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(flightOption.getFlightFare().getAdultMarkupPrice() / (adult));
                        ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(flightOption.getFlightFare().getAdultDiscountPrice() / (adult));
                        ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(flightOption.getFlightFare().getAdultServiceChargePrice() / (adult));

                        // The T3 fare is derived only when all four parts are non-null. Otherwise
                        // it stays unset for this passenger.
                        if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
                                && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {

                            // Per-passenger T3 fare is flight fare + service charge + markup -
                            // discount, plus the branch markup share or minus the markdown share.
                            // For example, 1100 + 10 + 20 - 5 + 100 = 1225.
                            ttflightPaxSegmentbookDetail
                                    .setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
                                            + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown);
                        }
                        // The "updated" per-passenger values start out equal to the original ones
                        // computed just above.
                        ttflightPaxSegmentbookDetail
                                .setUpdatedPaxBaseFare((flightOption.getFlightFare().getAdultBaseFare()) / (adult));
                        ttflightPaxSegmentbookDetail
                                .setUpdatedPaxFeeNTaxes((flightOption.getFlightFare().getAdultFees()) / (adult) + (flightOption.getFlightFare().getAdultTax()) / (adult));
                        ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare(
                                (flightOption.getFlightFare().getAdultBaseFare() + flightOption.getFlightFare().getAdultFees() + flightOption.getFlightFare().getAdultTax())
                                        / (adult));

                        if (ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
                                && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {

                            ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(
                                    ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
                                            + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown);
                        }
                    }
                    if (pass.getPassengerType() == 1) {
                        int child = calculateNoOfPassenger(flightBooking)[1];
                        ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getChildBaseFare() / (child));
                        ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((flightOption.getFlightFare().getChildFees() / (child)) + (flightOption.getFlightFare().getChildTax() / (child)));
                        ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getChildBaseFare()
                                + flightOption.getFlightFare().getChildFees() + flightOption.getFlightFare().getChildTax()) / (child));
                        ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(flightOption.getFlightFare().getChildMarkupPrice() / (child));
                        ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(flightOption.getFlightFare().getChildDiscountPrice() / (child));
                        ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(flightOption.getFlightFare().getChildServiceChargePrice() / (child));

                        if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
                                && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
                            ttflightPaxSegmentbookDetail
                                    .setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
                                            + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown);
                        }
                        ttflightPaxSegmentbookDetail
                                .setUpdatedPaxBaseFare((flightOption.getFlightFare().getChildBaseFare()) / (child));
                        ttflightPaxSegmentbookDetail
                                .setUpdatedPaxFeeNTaxes((flightOption.getFlightFare().getChildFees()) / (child) + (flightOption.getFlightFare().getChildTax()) / (child));
                        ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare(
                                (flightOption.getFlightFare().getChildBaseFare() + flightOption.getFlightFare().getChildFees() + flightOption.getFlightFare().getChildTax())
                                        / (child));
                        if (ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
                                && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
                            ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(
                                    ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
                                            + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown);
                        }

                    }
                    if (pass.getPassengerType() == 2) {
                        int infant = calculateNoOfPassenger(flightBooking)[2];
                        ttflightPaxSegmentbookDetail.setPaxBaseFare(flightOption.getFlightFare().getInfantBaseFare() / (infant));
                        ttflightPaxSegmentbookDetail.setPaxFeeNTaxes((flightOption.getFlightFare().getInfantFees() / (infant)) + (flightOption.getFlightFare().getInfantTax() / (infant)));
                        ttflightPaxSegmentbookDetail.setPaxFlightFare((flightOption.getFlightFare().getInfantBaseFare()
                                + flightOption.getFlightFare().getInfantFees() + flightOption.getFlightFare().getInfantTax()) / (infant));
                        ttflightPaxSegmentbookDetail.setPaxTThreeSatguruMarkup(flightOption.getFlightFare().getInfantMarkupPrice() / (infant));
                        ttflightPaxSegmentbookDetail.setPaxTThreeDiscount(flightOption.getFlightFare().getInfantDiscountPrice() / (infant));
                        ttflightPaxSegmentbookDetail.setPaxTThreeServiceCharge(flightOption.getFlightFare().getInfantServiceChargePrice() / (infant));

                        if (ttflightPaxSegmentbookDetail.getPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
                                && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
                            ttflightPaxSegmentbookDetail
                                    .setPaxTThreeFare(ttflightPaxSegmentbookDetail.getPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
                                            + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown);
                        }
                        ttflightPaxSegmentbookDetail
                                .setUpdatedPaxBaseFare((flightOption.getFlightFare().getInfantBaseFare()) / (infant));
                        ttflightPaxSegmentbookDetail
                                .setUpdatedPaxFeeNTaxes((flightOption.getFlightFare().getInfantFees()) / (infant) + (flightOption.getFlightFare().getInfantTax()) / (infant));
                        ttflightPaxSegmentbookDetail.setUpdatedPaxFlightFare(
                                (flightOption.getFlightFare().getInfantBaseFare() + flightOption.getFlightFare().getInfantFees() + flightOption.getFlightFare().getInfantTax())
                                        / (infant));
                        if (ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare() != null && ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge() != null
                                && ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() != null && ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() != null) {
                            ttflightPaxSegmentbookDetail.setUpdatedPaxTThreeFare(
                                    ttflightPaxSegmentbookDetail.getUpdatedPaxFlightFare() + ttflightPaxSegmentbookDetail.getPaxTThreeServiceCharge()
                                            + ttflightPaxSegmentbookDetail.getPaxTThreeSatguruMarkup() - ttflightPaxSegmentbookDetail.getPaxTThreeDiscount() + branchMarkuppx - markdown);
                        }
                    }
                    // Frequent flyer numbers are stored as the map's string form, or as an empty
                    // string when the map is null or empty.
                    ttflightPaxSegmentbookDetail.setFrequentFlyerNo(
                            ((passenger.getFrequentFlyerNumberMap() != null && passenger.getFrequentFlyerNumberMap().size() > 0))
                                    ? passenger.getFrequentFlyerNumberMap().toString() : "");
                    ttflightPaxSegmentbookDetail.setTtFlightBook(ttFlightBook);

                    ttflightPaxSegmentbooks.add(ttflightPaxSegmentbookDetail);
                    p++;
                }
            }
            //TTFlightLegDetails

            List<TTFlightLegDetail> ttFlightLegDetails = new ArrayList<TTFlightLegDetail>();
            List<FlightLegs> flightLegs = flightOption.getFlightlegs();
            if (flightLegs != null && !flightLegs.isEmpty()) {

                int ll = 1;
                for (FlightLegs flightLegItem : flightLegs) {
                    TTFlightLegDetail ttFlightLegDetail = new TTFlightLegDetail();
                    ttFlightLegDetail.setAirlineCode(flightLegItem.getCarrier());
                    ttFlightLegDetail.setArrDate(flightLegItem.getArrDate());
                    // A terminal value equal to "Terminal" in any case is treated as no terminal
                    // and stored as empty.
                    ttFlightLegDetail.setArrTerminal((flightLegItem.getArrTerminal() != null && !(flightLegItem.getArrTerminal().equalsIgnoreCase(TERMINAL)))
                            ? flightLegItem.getArrTerminal() : "");
                    ttFlightLegDetail.setArrTime(flightLegItem.getArrTime());
                    ttFlightLegDetail.setDeptDate(flightLegItem.getDepDate());
                    ttFlightLegDetail.setDeptTerminal((flightLegItem.getDepTerminal() != null && !(flightLegItem.getDepTerminal().equalsIgnoreCase(TERMINAL)))
                            ? flightLegItem.getDepTerminal() : "");
                    ttFlightLegDetail.setDeptTime(flightLegItem.getDepTime());
                    ttFlightLegDetail.setEquipmentType(flightLegItem.getEquipment());
                    ttFlightLegDetail.setFbBookingRef(bookingRef);
                    ttFlightLegDetail.setLegOrder(ll);
                    ttFlightLegDetail.setRph(flightLegItem.getRph());
                    ttFlightLegDetail.setSegmentRefNo(1);
                    ttFlightLegDetail.setFlightNo(flightLegItem.getFlightNumber());
                    ttFlightLegDetail.setFlightDuration(flightLegItem.getJourneyDuration());
                    // The stop count is set to the number of legs on the option, so a two-leg
                    // journey stores 2.
                    ttFlightLegDetail.setNoOfStops(flightOption.getFlightlegs().size());
                    ttFlightLegDetail.setOrigin(flightLegItem.getOrigin());
                    ttFlightLegDetail.setDestination(flightLegItem.getDestination());
                    ttFlightLegDetail.setBookingClass(flightLegItem.getBookingClass());
                    ttFlightLegDetail.setFareBasisCode(flightLegItem.getFareBasisCode());
                    ttFlightLegDetail.setOperatingCarrier(flightLegItem.getOperatedByAirline());
                    ttFlightLegDetail.setTtFlightBook(ttFlightBook);

                    ttFlightLegDetails.add(ttFlightLegDetail);
                    ll++;
                }
            }
            //TTFlightPassengerSsr
            int w = 1;
            List<TTFlightPassengerSsr> ttFlightPassengerSsrs = new ArrayList<TTFlightPassengerSsr>();
            int p = 1;

            if (passengers != null && !(passengers.isEmpty())) {
                for (Passenger passenger : passengers) {
                    List<SpecialServiceOption> serviceOptions = passenger.getSpecialServiceOption();
                    // Baggage is read only from the first special service option. The list is
                    // checked for null but not for emptiness, so an empty list throws here and
                    // ends the build.
                    if (serviceOptions != null && passenger.isBaggageServiceOpted() && serviceOptions.get(0) != null
                            && serviceOptions.get(0).getDescription() != null) {
                        TTFlightPassengerSsr ttFlightPassengerSsr = new TTFlightPassengerSsr();
                        ttFlightPassengerSsr.setBookingRefNo(bookingRef);
                        ttFlightPassengerSsr.setBookingStatus(0);
                        ttFlightPassengerSsr.setCurrency(flightOption.getFlightFare().getCurrency());
                        ttFlightPassengerSsr.setDescription(passenger.getSpecialServiceOption().get(0).getDescription());
                        ttFlightPassengerSsr.setPassengerNo(p);
                        ttFlightPassengerSsr.setSegmentRefNo(1);
                        // The supplier-side actual amount is summed for the invoice, while the SSR
                        // row itself stores the displayed amount parsed from text. A non-numeric
                        // text amount throws NumberFormatException.
                        actualSsrBaggage = actualSsrBaggage + passenger.getSpecialServiceOption().get(0).getActualAmount();
                        ttFlightPassengerSsr.setSsrAmount(
                                (passenger.getSpecialServiceOption().get(0).getAmount() != null && (!(passenger.getSpecialServiceOption().get(0).getAmount().equalsIgnoreCase(""))))
                                        ? Double.parseDouble(passenger.getSpecialServiceOption().get(0).getAmount()) : 0.0);
                        ttFlightPassengerSsr.setSsrCode(passenger.getSpecialServiceOption().get(0).getSsrCode());
                        ttFlightPassengerSsr.setSsrNo(w);
                        ttFlightPassengerSsr.setLegNo(1);
                        ttFlightPassengerSsr.setSsrType(0);
                        ttFlightPassengerSsr.setUpdatedSsrAmount(
                                (passenger.getSpecialServiceOption().get(0).getAmount() != null && (!(passenger.getSpecialServiceOption().get(0).getAmount().equalsIgnoreCase(""))))
                                        ? Double.parseDouble(passenger.getSpecialServiceOption().get(0).getAmount()) : 0.0);
                        ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
                        ttFlightPassengerSsrs.add(ttFlightPassengerSsr);

                        w++;
                    }
                    // When the option has a bundled service, one bundled row is built for each
                    // passenger, and included services are joined as "A, B".
                    if(flightOption.getBundledServiceId()!=null && !(flightOption.getBundledServiceId().equals(""))){
                        TTFlightPassengerSsr ttFlightPassengerSsr = new TTFlightPassengerSsr();
                        ttFlightPassengerSsr.setBookingRefNo(bookingRef);
                        ttFlightPassengerSsr.setBookingStatus(0);
                        ttFlightPassengerSsr.setCurrency(flightOption.getFlightFare().getCurrency());
                        StringBuilder s = new StringBuilder();
                        if(flightOption.getIncludedServies()!=null && !(flightOption.getIncludedServies().isEmpty())){
                            int index=0;
                            for(IncludedServiesBean service: flightOption.getIncludedServies()){

                                if(index==0){
                                    s = s.append(service.getIncludedServies());
                                }else
                                    s = s.append(", "+ service.getIncludedServies());
                                index ++;
                            }
                        }
                        ttFlightPassengerSsr.setDescription(s.toString());
                        ttFlightPassengerSsr.setPassengerNo(p);
                        ttFlightPassengerSsr.setSegmentRefNo(1);
                        // The bundled charge is split only over non-infant passengers, because
                        // infant rows are not added below. For example, a charge of 300 with 3
                        // passengers of whom 1 is an infant gives 150 per adult or child.
                        ttFlightPassengerSsr.setSsrAmount(flightOption.getFlightFare().getBundledServiceCharge() / (flightBooking.getPassengerList().size()
                                - calculateNoOfPassenger(flightBooking)[2]));
                        ttFlightPassengerSsr.setSsrCode(flightOption.getBundledServiceName());
                        ttFlightPassengerSsr.setSsrNo(w);
                        ttFlightPassengerSsr.setLegNo(1);
                        ttFlightPassengerSsr.setSsrType(4);
                        ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
                        if(!(passenger.getType().equalsIgnoreCase("INF"))){
                            ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
                        }

                        // The SSR sequence still advances for an infant whose bundled row was
                        // skipped. Stored ssrNo values can therefore jump over a number.
                        w++;
                    }
                    // Meal and seat choices are matched to each stored leg by origin and
                    // destination, and the row takes that leg's order as its leg number. A choice
                    // that matches no leg creates no row and adds nothing to the actual SSR
                    // totals.
                    for (TTFlightLegDetail legs : ttFlightLegDetails) {
                        if (serviceOptions != null && !(serviceOptions.isEmpty()) && passenger.isMealServiceOpted()) {
                            List<MealOption> mealOptions = serviceOptions.get(0).getMealOptionList();
                            if (mealOptions != null && !(mealOptions.isEmpty())) {
                                for (MealOption mealOption : mealOptions) {
                                    if (mealOption.getDepartureAiport().equalsIgnoreCase(legs.getOrigin())
                                            && mealOption.getArrivalAiport().equalsIgnoreCase(legs.getDestination())) {
                                        TTFlightPassengerSsr ttFlightPassengerSsr = new TTFlightPassengerSsr();
                                        ttFlightPassengerSsr.setBookingRefNo(bookingRef);
                                        ttFlightPassengerSsr.setBookingStatus(0);
                                        ttFlightPassengerSsr.setCurrency(flightOption.getFlightFare().getCurrency());
                                        ttFlightPassengerSsr.setDescription(mealOption.getMealDescription());
                                        ttFlightPassengerSsr.setPassengerNo(p);
                                        ttFlightPassengerSsr.setSegmentRefNo(1);
                                        actualSsrMeal = actualSsrMeal + mealOption.getActualMealCharge();
                                        ttFlightPassengerSsr.setSsrAmount(
                                                (mealOption.getMealCharge() != null && (!(mealOption.getMealCharge().equalsIgnoreCase(""))))
                                                        ? Double.parseDouble(mealOption.getMealCharge()) : 0.0);
                                        ttFlightPassengerSsr.setSsrCode(mealOption.getMealCode());
                                        ttFlightPassengerSsr.setSsrNo(w);
                                        ttFlightPassengerSsr.setLegNo(legs.getLegOrder());
                                        ttFlightPassengerSsr.setUpdatedSsrAmount(
                                                (mealOption.getMealCharge() != null && (!(mealOption.getMealCharge() .equalsIgnoreCase(""))))
                                                        ? Double.parseDouble(mealOption.getMealCharge())  : 0.0);
                                        ttFlightPassengerSsr.setSsrType(1);
                                        ttFlightPassengerSsr.setTtFlightBook(ttFlightBook);
                                        ttFlightPassengerSsrs.add(ttFlightPassengerSsr);
                                        w++;
                                    }
                                }
                            }

                        }
                        if (serviceOptions != null && !(serviceOptions.isEmpty()) && passenger.isSeatMapOpted()) {
                            List<SeatAvailabilityMatrix> seatAvailabilityMatrixs = serviceOptions.get(0).getSeatMatrixList();
                            if (seatAvailabilityMatrixs != null && !(seatAvailabilityMatrixs.isEmpty())) {
                                for (SeatAvailabilityMatrix seaMatrix : seatAvailabilityMatrixs) {
                                    if (seaMatrix.getDepartureAiport().equalsIgnoreCase(legs.getOrigin())
                                            && seaMatrix.getArrivalAiport().equalsIgnoreCase(legs.getDestination())) {
                                        List<Map<String, List<SeatRows>>> seList = seaMatrix.getSeatRowsList();
                                        if (seList != null && !(seList.isEmpty())) {
                                            // Every seat in every row-map entry of the matched
                                            // matrix becomes its own seat SSR row, with its actual
                                            // price added to the seat total.
                                            for (Map<String, List<SeatRows>> map : seList) {
                                                for (Map.Entry<String, List<SeatRows>> entry : map.entrySet()) {
                                                    for (SeatRows seat : entry.getValue()) {
                                                        TTFlightPassengerSsr ttFlightPassengerSsr = new TTFlightPassengerSsr();
                                                        ttFlightPassengerSsr.setBookingRefNo(bookingRef);
                                                        ttFlightPassengerSsr.setBookingStatus(0);
                                                        ttFlightPassengerSsr.setCurrency(flightOption.getFlightFare().getCurrency());
                                                        ttFlightPassengerSsr.setDescription(seat.getSeatAvailabiltyType());
                                                        ttFlightPassengerSsr.setPassengerNo(p);
                                                        ttFlightPassengerSsr.setSegmentRefNo(1);
                                                        actualSsrSeat = actualSsrSeat + seat.getActualSeatPrice();
                                                        ttFlightPassengerSsr.setSsrAmount(
                                                                (seat.getSeatPrice() != null && !("".equalsIgnoreCase(seat.getSeatPrice())))
                                                                        ? Double.parseDouble(seat.getSeatPrice()) : 0.0);
                                                        ttFlightPassengerSsr.setSsrCode(seat.getSeatNumber());
                                                        ttFlightPassengerSsr.setSsrNo(w);
                                                        ttFlightPassengerSsr.setLegNo(legs.getLegOrder());
                                                        ttFlightPassengerSsr.setSsrType(2);
                                                        ttFlightPassengerSsr.setUpdatedSsrAmount(
                                                                (seat.getSeatPrice() != null && !("".equalsIgnoreCase(seat.getSeatPrice())))
                                                                        ? Double.parseDouble(seat.getSeatPrice()) : 0.0);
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
                    p++;
                }
            }
            //TTFlightTaxFee
            List<TTFlightTaxFeeBreakUp> ttFlightTaxFeeBreakUps = new ArrayList<TTFlightTaxFeeBreakUp>();
            List<FlightTaxBreakup> adultBreakups = flightOption.getFlightFare().getPaxAdtTaxBreakup();
            List<FlightTaxBreakup> childBreakups = flightOption.getFlightFare().getPaxChdTaxBreakup();
            List<FlightTaxBreakup> infantBreakups = flightOption.getFlightFare().getPaxInfTaxBreakup();
            List<FlightFeesBreakup> aduBreakups = flightOption.getFlightFare().getPaxAdtFeesBreakup();
            List<FlightFeesBreakup> childFeesBreakups = flightOption.getFlightFare().getPaxChdFeesBreakup();
            List<FlightFeesBreakup> infaBreakups = flightOption.getFlightFare().getPaxInfFeesBreakup();
            // f is one running sequence across all six lists, in this order: adult, child and
            // infant taxes, then adult, child and infant fees. For example, 2 adult taxes, 1 child
            // tax and 1 adult fee get sequences 1, 2, 3 and 4. Type 0 marks a tax and type 1 marks
            // a fee.
            int f = 1;
            if (adultBreakups != null && !(adultBreakups.isEmpty())) {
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
            if (childBreakups != null && !(childBreakups.isEmpty())) {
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
            if (infantBreakups != null && !(infantBreakups.isEmpty())) {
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
            if (aduBreakups != null && !(aduBreakups.isEmpty())) {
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
            if (childFeesBreakups != null && !(childFeesBreakups.isEmpty())) {
                for (FlightFeesBreakup flightFeesBreakup : childFeesBreakups) {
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
            if (infaBreakups != null && !(infaBreakups.isEmpty())) {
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
            //TTFlightInvoiceDetails
            TTFlightInvoiceDetail ttFlightInvoiceDetail = new TTFlightInvoiceDetail();
            List<TTFlightInvoiceDetail> ttFlightInvoiceDetailSet = new ArrayList<TTFlightInvoiceDetail>();
            double markupValue = 0;
            double markdownValue = 0;
            // The invoice carries the whole branch markup, not the per-passenger share. Whether it
            // is added to or subtracted from the T3 fare depends on the last markDownFlag set in
            // the passenger loop.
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
            ttFlightInvoiceDetail.setFbBookingRef(bookingRef);
            ttFlightInvoiceDetail.setVendorSeq(1);
            // The invoice vendor type is 0 for LCC flights and 1 otherwise.
            ttFlightInvoiceDetail.setVendorType((flightOption.isLCCFlight()) ? 0 : 1);
            ttFlightInvoiceDetail.setAirlineCode(flightOption.getMarketingCarrier());
            ttFlightInvoiceDetail.setBaseFare(flightOption.getFlightFare().getActualTotalBaseFare());
            ttFlightInvoiceDetail.setFeeNTaxes(flightOption.getFlightFare().getActualTotalTaxFare() + flightOption.getFlightFare().getActualTotalFee());
            // Flight fare and supplier amount both use the actual supplier fare plus the actual
            // SSR sums collected above. The SSR loops must therefore run before this point.
            ttFlightInvoiceDetail.setFlightFare(flightOption.getFlightFare().getActualTotalFare() + actualSsrBaggage + actualSsrMeal + actualSsrSeat);
            ttFlightInvoiceDetail.setTthreeSatguruMarkup(flightOption.getFlightFare().getMarkupPrice());
            ttFlightInvoiceDetail.setTthreeServiceCharge(flightOption.getFlightFare().getServiceChargePrice());
            // Invoice T3 fare is T3 price - discount + baggage + meal + seat values, plus branch
            // markup or minus markdown. For example, 1200 - 5 + 30 + 0 + 0 + 300 = 1525.
            ttFlightInvoiceDetail.setTthreeFare(
                    flightOption.getFlightFare().getT3Price() - flightOption.getFlightFare().getDiscountPrice() + flightBooking.getBaggageValue() + flightBooking.getMealValue()
                            + flightBooking.getSeatValue() + markupValue - markdownValue);
            ttFlightInvoiceDetail.setTthreeDiscount(flightOption.getFlightFare().getDiscountPrice());
            ttFlightInvoiceDetail.setTthreeBspCommision(0.0);
            ttFlightInvoiceDetail.setTthreeBspCommisionPer(0.0);
            ttFlightInvoiceDetail.setTthreeBspCommisionOn(0);
            ttFlightInvoiceDetail.setTthreeAgencyMarkup(flightOption.getFlightFare().getAgencyMarkup());
            ttFlightInvoiceDetail.setTthreeAgencyOnflyMarkup(flightOption.getFlightFare().getAgentMarkup());
            ttFlightInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
            ttFlightInvoiceDetail.setSupplierAmtToPay(flightOption.getFlightFare().getActualTotalFare() + actualSsrBaggage + actualSsrMeal + actualSsrSeat);
            ttFlightInvoiceDetail.setTthreeStaffMarkDown(0.0);
            ttFlightInvoiceDetail.setAgencyInvoiceAmt(
                    agentAmtToReceive + flightOption.getFlightFare().getAgencyMarkup() + flightOption.getFlightFare().getAgentMarkup());
            ttFlightInvoiceDetail.setUccfTransactionCharge(0.0);
            ttFlightInvoiceDetail.setUccfTransactionOn(0);
            // PCC ids are parsed as integers, with blank text stored as 0. Non-numeric text throws
            // and stops the build.
            ttFlightInvoiceDetail.setSearchPccID(
                    (flightOption.getSearchPCCId() != null && (!(flightOption.getSearchPCCId().equalsIgnoreCase(""))))
                            ? Integer.parseInt(flightOption.getSearchPCCId()) : 0);
            ttFlightInvoiceDetail.setTicketingPccId(
                    (flightOption.getTicketingPCCId() != null && (!(flightOption.getTicketingPCCId().equalsIgnoreCase(""))))
                            ? Integer.parseInt(flightOption.getTicketingPCCId()) : 0);
            ttFlightInvoiceDetail.setCurrency(flightOption.getFlightFare().getCurrency());
            ttFlightInvoiceDetail.setCreatedBy(sessionBean.getUserId());
            ttFlightInvoiceDetail.setCreationTime(new Date());
            ttFlightInvoiceDetail.setLastUpdatedBy(sessionBean.getUserId());
            ttFlightInvoiceDetail.setLastModTime(new Date());
            ttFlightInvoiceDetail.setTransactionId("0");
            // The SSR amount on the invoice is the sum of actual baggage, meal and seat charges
            // collected in the passenger loop.
            ttFlightInvoiceDetail.setSrrAmount(actualSsrBaggage + actualSsrMeal + actualSsrSeat);
            ttFlightInvoiceDetail.setFareType(flightOption.getFlightFare().getFareTypeCode());
            ttFlightInvoiceDetail.setTtFlightBook(ttFlightBook);
            ttFlightInvoiceDetailSet.add(ttFlightInvoiceDetail);
            //SetLists to Main Table

            ttFlightBook.setTtFlightSegmentDetails(ttFlightDetailSet);
            ttFlightBook.setTtFlightPassengerDetails(ttFlightPassSet);
            ttFlightBook.setTtFlightPassengerSsrs(ttFlightPassengerSsrs);
            ttFlightBook.setTtFlightPaxSegmentBookDetails(ttflightPaxSegmentbooks);
            ttFlightBook.setTtFlightTaxFeeBreakUps(ttFlightTaxFeeBreakUps);
            ttFlightBook.setTtFlightLegDetails(ttFlightLegDetails);
            // The child lists are attached only here, at the very end. A failure at any earlier
            // step therefore leaves the returned booking with no child records at all.
            ttFlightBook.setTtFlightInvoiceDetails(ttFlightInvoiceDetailSet);

        } catch (Exception e) {
            // Exceptions are not rethrown. A failed NumberFormatException, ParseException or index
            // error is visible to the caller only as a booking with missing fields.
            TTPortalLog.printStackTrace(107, e);
        }
        return ttFlightBook;
    }
}
