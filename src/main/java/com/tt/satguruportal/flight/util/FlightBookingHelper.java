package com.tt.satguruportal.flight.util;

import com.tt.nc.core.config.ApplicationContextProvider;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidget;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightErrorDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightLegDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerSsr;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightTaxFeeBreakUp;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.insurance.dao.InsuranceDao;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.model.CorporateModel;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.validation.StringValidation;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.booking.MealOption;
import com.ws.services.flight.bean.booking.OnwardFlightBooking;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.booking.SeatAvailabilityMatrix;
import com.ws.services.flight.bean.booking.SeatRows;
import com.ws.services.flight.bean.booking.SpecialServiceOption;
import com.ws.services.flight.bean.flightsearch.FlightFeesBreakup;
import com.ws.services.flight.bean.flightsearch.FlightLegs;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.flight.bean.flightsearch.FlightTaxBreakup;
import com.ws.services.flight.bean.flightsearch.IncludedServiesBean;
import com.ws.services.flight.bean.flightsearch.OptionSegmentBean;
import com.ws.services.flight.bean.flightsearch.RoundTripFlightOption;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import com.ws.services.insurance.bean.product.InsuredPriceDetail;
import com.ws.services.insurance.bean.product.PriceDetail;
import com.ws.services.insurance.bean.product.PriceDetailPaxWise;
import com.ws.services.util.WsErrorBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;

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

    /**
     * Converts booking results into the status, ticket and invoice fields of a TTFlightBook and its
     * child rows. Each method logs any exception and returns whatever it had set so far.
     */

    // Returns the value, or an empty string when it is null or empty
    public String checkNullValue(String checkVal) {
        String result = "";
        if (checkVal == null || checkVal.isEmpty())
            result = "";
        else
            result = checkVal;
        return result;
    }

    // Update flight booking DB entries with response received from processor
    public TTFlightBook processDBDetailsFlight(FlightBookingResponseBean flightBookingResponseBean,
            TTFlightBook ttFlightBook, boolean bookingFlag) {
        // Any exception below is caught at the end, so the caller gets a booking that may be only
        // partly updated.
        try {
            PaymentResponse paymentResponse = null;
            OnwardFlightBooking onwardFlightBooking = null;
            if (flightBookingResponseBean != null && flightBookingResponseBean.getOnwardFlightBooking() != null) {
                onwardFlightBooking = flightBookingResponseBean.getOnwardFlightBooking();
            }
            if (flightBookingResponseBean != null) {
                paymentResponse = flightBookingResponseBean.getTransactionResponse();
            }
            // Status 3 is set when ticketing is on hold and 2 when booked; a false bookingFlag or
            // a null response gives 4, which later triggers the generic error row.
            if (bookingFlag && flightBookingResponseBean != null) {
                if (flightBookingResponseBean.isTicketingOnHold()) {
                    ttFlightBook.setBookingStatus(3);
                } else {
                    // Supplier payment mode is 3 only when the payment response reports a supplier
                    // card payment; otherwise it is 1, including when there is no payment
                    // response.
                    if (paymentResponse != null && paymentResponse.isSupplierCardPayment()) {
                        ttFlightBook.setSupplierPaymentMode(3);
                    } else {
                        ttFlightBook.setSupplierPaymentMode(1);
                    }
                    ttFlightBook.setBookingStatus(2);
                    ttFlightBook.setTransactionStatus(1);
                }
            } else {
                ttFlightBook.setBookingStatus(4);
                ttFlightBook.setTransactionStatus(2);
            }
            // Stored as 1 or 0; a missing payment response counts as 0.
            ttFlightBook.setMarkDownCase(paymentResponse != null && paymentResponse.isMarkDownCase() ? 1 : 0);
            List<TTFlightSegmentDetail> segmentDetail = ttFlightBook.getTtFlightSegmentDetails();
            boolean conditionCheckFlightDetail = (segmentDetail != null && !segmentDetail.isEmpty());
            if (conditionCheckFlightDetail) {
                for (Iterator iterator = segmentDetail.iterator(); iterator.hasNext();) {
                    TTFlightSegmentDetail segment = (TTFlightSegmentDetail) iterator.next();
                    // Every segment gets the same airline and service provider PNR, or an empty
                    // string when the response has none.
                    segment.setAirlinePNR((onwardFlightBooking != null && onwardFlightBooking.getAirlinePNR() != null)
                            ? onwardFlightBooking.getAirlinePNR() : "");
                    segment.setSpPNR((flightBookingResponseBean != null
                            && flightBookingResponseBean.getServiceProviderPNR() != null)
                                    ? flightBookingResponseBean.getServiceProviderPNR() : "");
                    // Segment status follows the same 3, 2 or 4 rule as the booking header.
                    if (bookingFlag && flightBookingResponseBean != null) {
                        if (flightBookingResponseBean.isTicketingOnHold()) {
                            segment.setBookingStatus(3);
                        } else {
                            segment.setBookingStatus(2);
                        }
                    } else {
                        segment.setBookingStatus(4);
                    }
                    // The back-reference is set on each child row so it stays linked to this
                    // booking.
                    segment.setTtFlightBook(ttFlightBook);
                }
            }
            List<TTFlightPaxSegmentBookDetail> ttPassengerSegmentDetails = ttFlightBook
                    .getTtFlightPaxSegmentBookDetails();
            List<TTFlightPassengerDetail> ttPassengerDetails = ttFlightBook.getTtFlightPassengerDetails();
            List<Passenger> passengers = null;
            if (onwardFlightBooking != null && onwardFlightBooking.getPassengerList() != null) {
                passengers = onwardFlightBooking.getPassengerList();
            }
            // paxNo is reset for each response passenger, and 0 means no stored passenger matched.
            // passengerNo counts positions for the fallback pass.
            int paxNo = 0;
            boolean isPassengerRecordFound = false;
            int passengerNo = 0;
            if ((passengers != null && !passengers.isEmpty())) {
                for (Iterator iterator = passengers.iterator(); iterator.hasNext();) {
                    Passenger eachPassenger = (Passenger) iterator.next();
                    paxNo = 0;
                    if (ttPassengerDetails != null && !ttPassengerDetails.isEmpty()) {
                        for (Iterator iterator2 = ttPassengerDetails.iterator(); iterator2.hasNext();) {
                            TTFlightPassengerDetail passengerDetail = (TTFlightPassengerDetail) iterator2.next();
                            // Names are compared ignoring case, and the first stored passenger
                            // with matching first and last name wins.
                            if (passengerDetail.getFirstName().equalsIgnoreCase(eachPassenger.getFirstName())
                                    && passengerDetail.getLastName().equalsIgnoreCase(eachPassenger.getLastName())) {
                                paxNo = passengerDetail.getPassengerNo();
                                break;

                            }
                        }
                    }

                    if (paxNo > 0) {
                        if (ttPassengerSegmentDetails != null && !ttPassengerSegmentDetails.isEmpty()) {
                            // Set on the first name match that has segment rows. Once set, the
                            // positional pass below is skipped for everyone, so passengers that
                            // did not match get no ticket number.
                            isPassengerRecordFound = true;
                            for (Iterator iterator2 = ttPassengerSegmentDetails.iterator(); iterator2.hasNext();) {
                                TTFlightPaxSegmentBookDetail passenger = (TTFlightPaxSegmentBookDetail) iterator2
                                        .next();
                                // A passenger with several segments gets the same ticket number on
                                // each segment row.
                                if (passenger.getPassengerNo() == paxNo) {
                                    passenger.setTicketNo(eachPassenger.getTicketNumber());
                                }
                            }
                        }

                    }
                }
                // No passenger matched by name: assign ticket numbers by position instead
                if (!isPassengerRecordFound) {
                    for (Iterator iterator = passengers.iterator(); iterator.hasNext();) {
                        Passenger eachPassenger = (Passenger) iterator.next();
                        // Positions are 1-based: the first response passenger fills rows with
                        // passenger number 1, the second fills rows with 2, and so on.
                        passengerNo = passengerNo + 1;
                        if (passengerNo > 0) {
                            if (ttPassengerSegmentDetails != null && !ttPassengerSegmentDetails.isEmpty()) {
                                for (Iterator iterator2 = ttPassengerSegmentDetails.iterator(); iterator2.hasNext();) {
                                    TTFlightPaxSegmentBookDetail passenger = (TTFlightPaxSegmentBookDetail) iterator2
                                            .next();
                                    if (passenger.getPassengerNo() == passengerNo) {
                                        passenger.setTicketNo(eachPassenger.getTicketNumber());
                                    }
                                }
                            }

                        }
                    }

                }
            }
            if (ttPassengerSegmentDetails != null && !ttPassengerSegmentDetails.isEmpty()) {
                for (Iterator iterator = ttPassengerSegmentDetails.iterator(); iterator.hasNext();) {
                    TTFlightPaxSegmentBookDetail passenger = (TTFlightPaxSegmentBookDetail) iterator.next();
                    // Ticket status uses the same 3, 2 or 4 rule as the booking.
                    if (bookingFlag) {
                        if (flightBookingResponseBean.isTicketingOnHold()) {
                            passenger.setTicketBookingStatus(3);
                        } else {
                            passenger.setTicketBookingStatus(2);
                        }
                    } else {
                        passenger.setTicketBookingStatus(4);
                    }
                    passenger.setTtFlightBook(ttFlightBook);
                }
            }
            List<TTFlightPassengerSsr> passengerSSR = ttFlightBook.getTtFlightPassengerSsrs();
            // SSR rows are only updated when the response carries an airline PNR; otherwise they
            // keep their previous status.
            boolean conditionCheckFareDetails = (passengerSSR != null && !passengerSSR.isEmpty()
                    && onwardFlightBooking != null && onwardFlightBooking.getAirlinePNR() != null);
            if (conditionCheckFareDetails) {
                for (Iterator iterator = passengerSSR.iterator(); iterator.hasNext();) {
                    TTFlightPassengerSsr ssr = (TTFlightPassengerSsr) iterator.next();
                    if (bookingFlag && flightBookingResponseBean != null) {
                        if (flightBookingResponseBean.isTicketingOnHold()) {
                            ssr.setBookingStatus(3);
                        } else {
                            ssr.setBookingStatus(2);
                        }
                    } else {
                        ssr.setBookingStatus(4);
                    }
                    ssr.setTtFlightBook(ttFlightBook);
                }
            }
            List<TTFlightInvoiceDetail> invoiceDetails = ttFlightBook.getTtFlightInvoiceDetails();
            if (invoiceDetails != null && !invoiceDetails.isEmpty()) {

                // Invoice rows are only touched when there is a payment response, and this
                // includes the PCC id below.
                if (paymentResponse != null) {
                    for (Iterator iterator = invoiceDetails.iterator(); iterator.hasNext();) {
                        TTFlightInvoiceDetail ttFlightInvoiceDetail = (TTFlightInvoiceDetail) iterator.next();
                        if (paymentResponse != null) {
                            ttFlightInvoiceDetail.setTransactionId(paymentResponse.getTransactionID());
                            ttFlightInvoiceDetail.setUccfTransactionCharge(paymentResponse.getUccfTxnCharge());
                            ttFlightInvoiceDetail.setUccfTransactionOn(paymentResponse.getUccfTxnOn());
                            ttFlightInvoiceDetail.setTthreeBspCommision(paymentResponse.getBspAdultComssionAmount());
                            ttFlightInvoiceDetail
                                    .setTthreeBspCommisionPer(paymentResponse.getBspAdultComssionPercentage());
                            ttFlightInvoiceDetail.setTthreeBspCommisionOn(paymentResponse.getBspAdultComssionOn());
                            ttFlightInvoiceDetail.setTthreeBspCommisionChild(paymentResponse.getBspChildComssionAmount());
                            ttFlightInvoiceDetail
                                    .setTthreeBspCommisionPerChild(paymentResponse.getBspChildComssionPercentage());
                            ttFlightInvoiceDetail.setTthreeBspCommisionOnChild(paymentResponse.getBspChildComssionOn());
                            ttFlightInvoiceDetail.setSupplierApprovalCode(
                                    (flightBookingResponseBean != null
                                            && flightBookingResponseBean.getSupplierApprovalCode() != null)
                                                    ? flightBookingResponseBean.getSupplierApprovalCode() : "");
                        }
                        // An existing non-zero ticketing PCC id is kept. A non-numeric booking PCC
                        // id throws here, the outer catch logs it, and the error rows below are
                        // not written.
                        if (onwardFlightBooking != null && onwardFlightBooking.getBookingPCCId() != null
                                && ttFlightInvoiceDetail.getTicketingPccId() == 0) {
                            ttFlightInvoiceDetail
                                    .setTicketingPccId(Integer.parseInt(onwardFlightBooking.getBookingPCCId()));
                        }
                    }
                }
            }
            List<WsErrorBean> errorList = (flightBookingResponseBean != null) ? flightBookingResponseBean.getErrorList()
                    : null;
            // Only the first response error is recorded. It replaces any error rows already on the
            // booking.
            if ((errorList != null && !errorList.isEmpty())) {
                List<TTFlightErrorDetail> flightErrDetailList = new ArrayList<>();
                TTFlightErrorDetail ttFlightErrorDetail = new TTFlightErrorDetail();
                ttFlightErrorDetail.setBookingErrorCode(errorList.get(0).getErrorCode());
                ttFlightErrorDetail.setBookingErrorMsg(errorList.get(0).getErrorDesc());
                ttFlightErrorDetail.setBookingRefNo(ttFlightBook.getBookingRefNo());
                ttFlightErrorDetail.setErrorSequence(1);
                ttFlightErrorDetail.setLastModTime(new Date());
                ttFlightErrorDetail.setSegmentRefNo(1);
                ttFlightErrorDetail.setTtFlightBook(ttFlightBook);
                flightErrDetailList.add(ttFlightErrorDetail);
                if ((flightErrDetailList != null && !flightErrDetailList.isEmpty())) {
                    ttFlightBook.setTtFlightErrorDetails(flightErrDetailList);
                }
            } else if (ttFlightBook.getBookingStatus() == 4
                    && (errorList == null || errorList.isEmpty())) {
                List<TTFlightErrorDetail> flightErrDetailList = new ArrayList<>();
                TTFlightErrorDetail ttFlightErrorDetail = new TTFlightErrorDetail();

                {
                    ttFlightErrorDetail.setBookingErrorCode("ERR");
                    ttFlightErrorDetail.setBookingErrorMsg("Technical Issue");
                    ttFlightErrorDetail.setBookingRefNo(ttFlightBook.getBookingRefNo());
                    ttFlightErrorDetail.setErrorSequence(1);
                    ttFlightErrorDetail.setLastModTime(new Date());
                    ttFlightErrorDetail.setSegmentRefNo(1);
                    ttFlightErrorDetail.setTtFlightBook(ttFlightBook);
                    flightErrDetailList.add(ttFlightErrorDetail);
                    if ((flightErrDetailList != null && !flightErrDetailList.isEmpty())) {
                        ttFlightBook.setTtFlightErrorDetails(flightErrDetailList);
                    }
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(107, e);
        }
        return ttFlightBook;
    }

    // Update flight booking DB entries with booking segment/passenger with status as
    // release

    public TTFlightBook processUpdateReleaseFlight(TTFlightBook ttFlightBook) {
        try {
            ttFlightBook.setBookingStatus(8);
            List<TTFlightSegmentDetail> segmentDetail = ttFlightBook.getTtFlightSegmentDetails();
            boolean conditionCheckFlightDetail = (segmentDetail != null && !segmentDetail.isEmpty());
            if (conditionCheckFlightDetail) {
                for (Iterator iterator = segmentDetail.iterator(); iterator.hasNext();) {
                    TTFlightSegmentDetail segment = (TTFlightSegmentDetail) iterator.next();
                    segment.setBookingStatus(8);
                    segment.setTtFlightBook(ttFlightBook);
                }
            }
            List<TTFlightPaxSegmentBookDetail> ttPassengerSegmentDetails = ttFlightBook
                    .getTtFlightPaxSegmentBookDetails();
            if (ttPassengerSegmentDetails != null && !ttPassengerSegmentDetails.isEmpty()) {
                for (Iterator iterator = ttPassengerSegmentDetails.iterator(); iterator.hasNext();) {
                    TTFlightPaxSegmentBookDetail passenger = (TTFlightPaxSegmentBookDetail) iterator.next();
                    passenger.setTicketBookingStatus(8);
                    passenger.setTtFlightBook(ttFlightBook);
                }
            }
            List<TTFlightPassengerSsr> passengerSSR = ttFlightBook.getTtFlightPassengerSsrs();
            boolean conditionCheckFareDetails = (passengerSSR != null && !passengerSSR.isEmpty());
            if (conditionCheckFareDetails) {
                for (Iterator iterator = passengerSSR.iterator(); iterator.hasNext();) {
                    TTFlightPassengerSsr ssr = (TTFlightPassengerSsr) iterator.next();
                    ssr.setBookingStatus(8);
                    ssr.setTtFlightBook(ttFlightBook);
                }
            }
        } catch (Exception e) {
            TTPortalLog.printStackTrace(107, e);
        }
        return ttFlightBook;
    }

    // Build the agent order from the flight option and session details
    public AgentOrderModal processAgentDetail(FlightOption flightOption, UserSessionBean sessionBean,
            FlightBookingManager flightBookingManager, FlightBookingBean flightBooking,
            CorporateManager corporateManager, String bookedfrom) {

        // Any exception below is logged and the order is returned with only the fields set before
        // it.
        AgentOrderModal agentOrderModal = new AgentOrderModal();
        try {
            List<Passenger> passengerList = flightBooking.getPassengerList();
            String agencyDetailJson = sessionBean.getAgencyDetailsJson();
            // The agency details are read as an array of arrays, and only the first row is used.
            JSONArray jsonArray = new JSONArray(agencyDetailJson);
            JSONArray newJsonArray = jsonArray.getJSONArray(0);
            String agencyCode = sessionBean.getAgencyCode();
            Object agencyNameObj = null;
            Object agencyIdobj = null;
            // Agency name (index 1) and agency id (index 9) are read only when there is an agency
            // code. Branch name (index 3) and branch id (index 10) are always read.
            if (agencyCode != null) {
                agencyNameObj = newJsonArray.get(1);
                agencyIdobj = newJsonArray.get(9);
            }
            Object branchNameObj = newJsonArray.get(3);
            Object branchIdobj = newJsonArray.get(10);
            // Whitespace is stripped before taking the first three characters, e.g. "Ab Cd Ef"
            // becomes "AbCdEf" and then "AbC". Names shorter than four characters are used whole.
            String agencyName = (agencyNameObj != null) ? String.valueOf(agencyNameObj).replaceAll("\\s", "") : "";
            String branchName = (branchNameObj != null) ? String.valueOf(branchNameObj).replaceAll("\\s", "") : "";
            String agencySub = (agencyName.length() > 3) ? agencyName.substring(0, 3) : agencyName;
            String branchSub = (branchName.length() > 3) ? branchName.substring(0, 3) : branchName;
            String orderId = "";
            // With an agency code the prefix is the agency code plus the agency abbreviation.
            // Otherwise it is the branch code. The second part is the branch abbreviation plus
            // "ORD", e.g. "Mai" gives "MaiORD".
            if (agencyCode != null) {
                orderId = generateOrderId(agencyCode + agencySub, branchSub + "ORD", flightBookingManager);
            } else {
                orderId = generateOrderId(sessionBean.getBranchCode(), branchSub + "ORD", flightBookingManager);
            }
            int loginUserID = sessionBean.getLoginUserId();
            // The login user id is used when positive; otherwise the session user id is used.
            if (loginUserID > 0) {
                agentOrderModal.setCreatedBy(sessionBean.getLoginUserId());
            } else {
                agentOrderModal.setCreatedBy(sessionBean.getUserId());
            }
            double branchMarkuppx = 0;
            double markdown = 0;
            // A branch markup is subtracted when flagged as markdown and added when flagged as
            // markup. If both flags are set, the two cancel out.
            if (flightOption.getFlightFare().getBranchMarkup() > 0) {
                if (flightOption.getFlightFare().isMarkdown()) {
                    markdown = flightOption.getFlightFare().getBranchMarkup();
                } // Add Markdown
                if (flightOption.getFlightFare().isMarkup()) {
                    branchMarkuppx = flightOption.getFlightFare().getBranchMarkup(); // Add Markup
                }
            }
            agentOrderModal.setCreationTime(new Date());
            agentOrderModal.setLastUpdatedBy(sessionBean.getUserId());
            agentOrderModal.setLastModTime(new Date());
            agentOrderModal.setOrderCurrency(flightOption.getFlightFare().getCurrency());
            // Example: T3 price 1000, discount 50, agency markup 20, agent markup 10, meal 5, seat
            // 0, baggage 15 and a branch markup of 30 gives 1030. If that 30 is a markdown
            // instead, the total is 970.
            agentOrderModal.setOrderTotal((flightOption.getFlightFare().getT3Price())
                    - (flightOption.getFlightFare().getDiscountPrice()) + flightOption.getFlightFare().getAgencyMarkup()
                    + flightOption.getFlightFare().getAgentMarkup() + flightBooking.getMealValue()
                    + flightBooking.getSeatValue() + flightBooking.getBaggageValue() + branchMarkuppx - markdown);
            // When there is no agency code, agencyIdobj is null and String.valueOf stores the text
            // "null".
            agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
            agentOrderModal.setBranchId(String.valueOf(branchIdobj));
            // Only non-empty ids are upper-cased; a null id is stored as null.
            agentOrderModal.setOrderId((orderId != null && !orderId.isEmpty()) ? orderId.toUpperCase() : orderId);
            agentOrderModal.setFactsId("0");
            agentOrderModal.setOrderStatus(0);
            agentOrderModal.setAgentBookingStatus(1);
            agentOrderModal.setOrderType(0);
            agentOrderModal.setAgentManagerId(sessionBean.getUserId());
            // Customers and product refs are built after the order fields are set, because they
            // receive the order itself.
            List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(passengerList, sessionBean,
                    agentOrderModal, corporateManager);
            agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
            Set<AgentOrderProductRef> agentOrderProductRefModals = makeProductRef(agentOrderModal, sessionBean,
                    bookedfrom);
            agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
        } catch (Exception e) {
            TTPortalLog.printStackTrace(111, e);
        }
        return agentOrderModal;

    }

	/**
	 * Builds agent order records for flight bookings. Public entry points log any exception and still
	 * return the order object, which may be only partly filled.
	 */

	/**
	 * Adds one product ref numbered one above the highest sequence already in the order's set. An
	 * empty set gives sequence 1.
	 */
	public AgentOrderModal processOrderRefDetail(AgentOrderModal agentOrderModal, UserSessionBean userSessionBean) {
		try {
			int sequence = 0;
			Set<AgentOrderProductRef> agentOrderProductRefModals = agentOrderModal.getAgentOrderProductRef();
			for (AgentOrderProductRef agentOrderProductRef : agentOrderProductRefModals) {
				// The zero check lets the first element's sequence be taken as the starting value,
				// whatever its sign.
				if (sequence == 0 || sequence < agentOrderProductRef.getSequence()) {
					sequence = agentOrderProductRef.getSequence();
				}
			}

			AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
			agentOrderProductRefModal.setAgentModal(agentOrderModal);

			agentOrderProductRefModal.setOrderType(0);
			agentOrderProductRefModal.setProductType(0);
			agentOrderProductRefModal.setSequence(sequence + 1);
			// User type 3 marks the ref as booked from 0; every other user type, or no session,
			// gives 1.
			if (userSessionBean != null && userSessionBean.getUserType().intValue() == 3) {
				agentOrderProductRefModal.setBookedFrom(0);
			} else {
				agentOrderProductRefModal.setBookedFrom(1);
			}
			agentOrderProductRefModal.setCreationTime(new Date());

			agentOrderProductRefModal.setCreatedBy(userSessionBean.getLoginUserId());
			// The new ref is added to the set returned by the getter and then set back on the
			// order.
			agentOrderProductRefModals.add(agentOrderProductRefModal);

			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);

		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}

	/**
	 * Like processOrderRefDetail, but bookedFrom is always 1, and order type 11 adds a second ref.
	 */
	public AgentOrderModal processOrderRefRoundDetail(AgentOrderModal agentOrderModal, UserSessionBean userSessionBean) {
		try {
			int sequence = 0;
			Set<AgentOrderProductRef> agentOrderProductRefModals = agentOrderModal.getAgentOrderProductRef();
			for (AgentOrderProductRef agentOrderProductRef : agentOrderProductRefModals) {
				if (sequence == 0 || sequence < agentOrderProductRef.getSequence()) {
					sequence = agentOrderProductRef.getSequence();
				}
			}

			AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
			agentOrderProductRefModal.setAgentModal(agentOrderModal);

			agentOrderProductRefModal.setOrderType(0);
			agentOrderProductRefModal.setProductType(0);
			agentOrderProductRefModal.setSequence(sequence + 1);
			agentOrderProductRefModal.setBookedFrom(1);
			agentOrderProductRefModal.setCreationTime(new Date());
			agentOrderProductRefModal.setCreatedBy(userSessionBean.getLoginUserId());
			agentOrderProductRefModals.add(agentOrderProductRefModal);

			if (agentOrderModal.getOrderType() == 11) {
				// This second ref gets the same sequence number as the first ref added above.
				agentOrderProductRefModal = new AgentOrderProductRef();
				agentOrderProductRefModal.setAgentModal(agentOrderModal);

				agentOrderProductRefModal.setOrderType(0);
				agentOrderProductRefModal.setProductType(3);
				agentOrderProductRefModal.setSequence(sequence + 1);
				agentOrderProductRefModal.setBookedFrom(1);
				agentOrderProductRefModal.setCreationTime(new Date());
				agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
				agentOrderProductRefModals.add(agentOrderProductRefModal);
			}
			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}

	private Set<AgentOrderProductRef> makeProductRef(AgentOrderModal agentOrderModal, UserSessionBean userSessionBean,
			String bookedFrom) {

		Set<AgentOrderProductRef> agentOrderProductRef = new HashSet<AgentOrderProductRef>();

		AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
		agentOrderProductRefModal.setAgentModal(agentOrderModal);
		agentOrderProductRefModal.setOrderType(0);
		agentOrderProductRefModal.setProductType(0);
		agentOrderProductRefModal.setSequence(1);
		if (bookedFrom != null && !bookedFrom.isEmpty()) {
			if (bookedFrom != null && !bookedFrom.isEmpty() && bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
				agentOrderProductRefModal.setBookedFrom(1);
				agentOrderProductRefModal.setCreatedBy(userSessionBean.getLoginUserId());
			}
		} else {
			agentOrderProductRefModal.setBookedFrom(0);
			agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
		}
		agentOrderProductRefModal.setCreationTime(new Date());
		agentOrderProductRef.add(agentOrderProductRefModal);
		return agentOrderProductRef;

	}

	/**
	 * A null or empty list gives an empty list. Exceptions from the country or corporate lookups
	 * propagate to the caller.
	 */
	private List<AgentOrderCustomerModal> makeCustomerModal(List<Passenger> passengerList,
			UserSessionBean userSessionBean, AgentOrderModal agentOrderModal, CorporateManager corporateManager)
			throws Exception {
		List<AgentOrderCustomerModal> agentOrderCustomerModals = new ArrayList<AgentOrderCustomerModal>();
		if (passengerList != null && !passengerList.isEmpty()) {
			Iterator iterator = passengerList.iterator();
			// only the first passenger is recorded as customer
			if (iterator.hasNext()) {
				Passenger passenger = (Passenger) iterator.next();
				AgentOrderCustomerModal agentOrderCustomerModal = new AgentOrderCustomerModal();
				agentOrderCustomerModal = setAgentCustomerDetail(passenger, agentOrderCustomerModal, userSessionBean, corporateManager);
				agentOrderCustomerModal.setAgentModal(agentOrderModal);
				agentOrderCustomerModals.add(agentOrderCustomerModal);
			}

		}
		return agentOrderCustomerModals;

	}

	private AgentOrderCustomerModal setAgentCustomerDetail(Passenger passenger, AgentOrderCustomerModal agentOrderCustomerModal,
			UserSessionBean userSessionBean, CorporateManager corporateManager) throws Exception {
		agentOrderCustomerModal.setCorporateId(passenger.getCompanyId());
		agentOrderCustomerModal.setTravellerId(passenger.getPaxId());
		agentOrderCustomerModal.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle()));
		agentOrderCustomerModal.setFirstName(passenger.getFirstName());
		agentOrderCustomerModal.setAddress("");
		agentOrderCustomerModal.setCity("");
		InsuranceDao dao = ApplicationContextProvider.getApplicationContext().getBean(InsuranceDao.class);
		CountryBean countryBean = dao.getCountryByCode(passenger.getNationality());

		// Country is set only when the nationality code resolves to a nonzero country id;
		// otherwise it is left as it was.
		if (countryBean != null && countryBean.getCountryId() != 0) {
			agentOrderCustomerModal.setCountry(String.valueOf((countryBean != null ? countryBean.getCountryId() : "")));
		}
		agentOrderCustomerModal.setMobileNo(passenger.getContactNumber());
		agentOrderCustomerModal.setEmailId(passenger.getEmail());
		agentOrderCustomerModal.setCustomerRefId(passenger.getPaxId());
		agentOrderCustomerModal.setCustomerSeq(1);
		// A non-empty company id marks the customer as type 1; otherwise type 0.
		if (passenger.getCompanyId() != null && !"".equalsIgnoreCase(passenger.getCompanyId())) {
			agentOrderCustomerModal.setCustomerType(1);
		} else {
			agentOrderCustomerModal.setCustomerType(0);
		}
		String companyName = "";
		// The corporate name is looked up only for a numeric id, and the first match is used. With
		// no match, or a non-numeric id, the company name is "".
		if (agentOrderCustomerModal.getCorporateId() != null && !agentOrderCustomerModal.getCorporateId().isEmpty()
				&& StringValidation.IsNumericString(agentOrderCustomerModal.getCorporateId())) {
			CorporateModel corporateModel = new CorporateModel();
			corporateModel.setCorpId(Integer.parseInt(agentOrderCustomerModal.getCorporateId()));
			List<CorporateModel> corporateModel_list = corporateManager.searchCorporateList(corporateModel);
			if (corporateModel_list != null && !corporateModel_list.isEmpty()) {
				companyName = corporateModel_list.get(0).getCorporateName();
			}
		}
		agentOrderCustomerModal.setCompanyName(companyName);

		agentOrderCustomerModal.setLastName(passenger.getLastName());
		agentOrderCustomerModal.setIdentityNo(passenger.getPassportNumber());

		return agentOrderCustomerModal;

	}

	public AgentOrderModal processAgentDetailRoundTrip(RoundTripFlightOption roundTripFlightOption,
			UserSessionBean userSessionBean, FlightBookingManager flightBookingManager, boolean hasInsurance,
			Double insuranceAmount, FlightBookingBean flightBookingBean, CorporateManager corporateManager,
			String bookedFrom) {

		AgentOrderModal agentOrderModal = new AgentOrderModal();
		try {
			List<Passenger> passengerList = flightBookingBean.getPassengerList();

			String agencyDetailJSonArray = userSessionBean.getAgencyDetailsJson();
			JSONArray jsonArray = new JSONArray(agencyDetailJSonArray);
			JSONArray newjsonArray = null;
			
			String agencyCode=userSessionBean.getAgencyCode();

			// Only the first row of the agency details JSON is read. Positions 1 and 9 give the
			// agency name and id, and 3 and 10 give the branch name and id.
			newjsonArray = jsonArray.getJSONArray(0);
			Object agencyNameObj = null, agencyIdobj = null;
		
			if (agencyCode != null) {
				agencyNameObj = newjsonArray.get(1);
				agencyIdobj = newjsonArray.get(9);
			}
			Object branchNameObj = newjsonArray.get(3), branchIdobj = newjsonArray.get(10);

			// Whitespace is removed and then the first three characters are kept. For example,
			// "Blue Sky Tours" becomes "BlueSkyTours" and then "Blu".
			String agencyName = ((agencyNameObj != null) ? String.valueOf(agencyNameObj).replaceAll("\\s", "") : "");
			String branchName = ((branchNameObj != null) ? String.valueOf(branchNameObj).replaceAll("\\s", "") : "");

			agencyName = ((agencyName.length() > 3) ? agencyName.substring(0, 3) : agencyName);
			branchName = ((branchName.length() > 3) ? branchName.substring(0, 3) : branchName);
			
			
			String orderId = "";
			// With an agency code the prefix is agency code plus agency name. Without one it is
			// the branch code. Either way the branch part is branch name plus "ORD".
			if(agencyCode != null) {
			 orderId = generateOrderId(((agencyCode) + agencyName), ((branchName) + "ORD"),
					flightBookingManager);
			}else {
				orderId = generateOrderId((userSessionBean.getBranchCode()), ((branchName) + "ORD"),
						flightBookingManager);
			}

			int loginUserID = userSessionBean.getLoginUserId();
			if (loginUserID > 0) {
				agentOrderModal.setCreatedBy(userSessionBean.getLoginUserId());
			} else {
				agentOrderModal.setCreatedBy(userSessionBean.getUserId());
			}

			double branchMarkuppx = 0.0;
			double markdown = 0.0;

			// A positive branch markup is added when flagged as markup and subtracted when flagged
			// as markdown. For example, 50 gives +50 or -50, and if both flags are set the two
			// cancel.
			if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup() > 0) {
				if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkdown()) {
					markdown = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
				}
				if (roundTripFlightOption.getOnwardFlightOption().getFlightFare().isMarkup()) {
					branchMarkuppx = roundTripFlightOption.getOnwardFlightOption().getFlightFare().getBranchMarkup();
				}
			}
			agentOrderModal.setCreationTime(new Date());
			agentOrderModal.setLastUpdatedBy(userSessionBean.getUserId());
			agentOrderModal.setLastModTime(new Date());
			agentOrderModal.setOrderCurrency(roundTripFlightOption.getOnwardFlightOption().getFlightFare().getCurrency());
			// T3 price minus discount, plus meal, seat and baggage, agency and agent markup,
			// insurance and branch markup, minus markdown. For example, 1000 - 100 + 20 + 30 + 0 +
			// 10 + 5 + 50 + 0 - 0 = 1015. A null insuranceAmount fails unboxing here, and the
			// order is returned without a total.
			agentOrderModal.setOrderTotal((roundTripFlightOption.getT3Price() - roundTripFlightOption.getDiscountPrice())
					+ flightBookingBean.getMealValue()+ flightBookingBean.getSeatValue()+flightBookingBean.getBaggageValue()
					+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgencyMarkup()
					+ roundTripFlightOption.getOnwardFlightOption().getFlightFare().getAgentMarkup() + insuranceAmount
					+ branchMarkuppx - markdown);
			agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
			agentOrderModal.setBranchId(String.valueOf(branchIdobj));
			agentOrderModal.setFactsId("0");
			// generateOrderId returns null on failure, so the order id is upper-cased only when
			// present.
			agentOrderModal.setOrderId((orderId != null && !orderId.isEmpty() ? orderId.toUpperCase() : orderId));
			agentOrderModal.setOrderStatus(0);
			agentOrderModal.setAgentManagerId(userSessionBean.getUserId());
			agentOrderModal.setAgentBookingStatus(1);
			int orderType;
			// Order type 11 means insurance is included. It must be set before
			// makeProductRefRoundTrip, which reads it.
			if (hasInsurance) {
				orderType = 11;
			} else {
				orderType = 0;
			}
			agentOrderModal.setOrderType(orderType);

			// setting customer detail
			List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(passengerList, userSessionBean,
					agentOrderModal, corporateManager);
			agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);

			// setting product ref detail
			Set<AgentOrderProductRef> agentOrderProductRefModals = makeProductRefRoundTrip(agentOrderModal,
					userSessionBean, bookedFrom);
			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);

		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}

		return agentOrderModal;
	}

	/**
	 * Always adds a flight ref with product type 0. For order type 11 it also adds product type 3,
	 * and both refs carry sequence 1.
	 */
	private Set<AgentOrderProductRef> makeProductRefRoundTrip(AgentOrderModal agentOrderModal,
			UserSessionBean userSessionBean, String bookedFrom) {

		Set<AgentOrderProductRef> agentOrderProductRef = new HashSet<AgentOrderProductRef>();

		AgentOrderProductRef agentOrderProductRefModal = new AgentOrderProductRef();
		agentOrderProductRefModal.setAgentModal(agentOrderModal);
		agentOrderProductRefModal.setOrderType(agentOrderModal.getOrderType());
		agentOrderProductRefModal.setProductType(0);
		agentOrderProductRefModal.setSequence(1);
		// Only "TTNCNewFBooking", in any case, sets bookedFrom to 1, and null or empty sets 0. Any
		// other value leaves bookedFrom unset.
		if (bookedFrom != null && !bookedFrom.isEmpty()) {
			if (bookedFrom != null && !bookedFrom.isEmpty() && bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
				agentOrderProductRefModal.setBookedFrom(1);
			}
		} else {
			agentOrderProductRefModal.setBookedFrom(0);
		}
		agentOrderProductRefModal.setCreationTime(new Date());
		agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
		agentOrderProductRef.add(agentOrderProductRefModal);

		if (agentOrderModal.getOrderType() == 11) {
			agentOrderProductRefModal = new AgentOrderProductRef();
			agentOrderProductRefModal.setAgentModal(agentOrderModal);
			agentOrderProductRefModal.setOrderType(agentOrderModal.getOrderType());
			agentOrderProductRefModal.setProductType(3);
			agentOrderProductRefModal.setSequence(1);
			if (bookedFrom != null && !bookedFrom.isEmpty()) {
				if (bookedFrom != null && !bookedFrom.isEmpty() && bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
					agentOrderProductRefModal.setBookedFrom(1);
				}
			} else {
				agentOrderProductRefModal.setBookedFrom(0);
			}
			agentOrderProductRefModal.setCreationTime(new Date());
			agentOrderProductRefModal.setCreatedBy(userSessionBean.getUserId());
			agentOrderProductRef.add(agentOrderProductRefModal);
		}

		return agentOrderProductRef;

	}

	/**
	 * The id is the prefix followed by the manager's next number for that same prefix. For
	 * example, "ABCBlu" + "DelORD" + 42 gives "ABCBluDelORD42". Returns null if the lookup throws.
	 */
	public static String generateOrderId(String agencyDetails, String branchDetails, FlightBookingManager flightBookingManager) {
		String orderId = null;
		try {
			if(agencyDetails != null) {
			orderId = (agencyDetails) + (branchDetails) + (flightBookingManager.getNextIdForOrder((agencyDetails) + branchDetails));
		}else {
			orderId = (branchDetails) + (flightBookingManager.getNextIdForOrder(branchDetails));
		}	
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return orderId;
	}


	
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
			// the agency currency id is not looked up yet when the agency currency is USD
			if(resultBeanFromCurrency.getResultString() == null){
				resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
			}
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
		ttFlightSegmentDetail.setDealCode(roundTripFlightOption.getReturnFlightOption().getFlightFare().getCorporateDealCode()!=null?roundTripFlightOption.getReturnFlightOption().getFlightFare().getCorporateDealCode():"");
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
				// is stored as "" too.
				ttFlightLegDetail.setArrTerminal(flightLegs2.getArrTerminal()!=null && !flightLegs2.getArrTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getArrTerminal():"");
				ttFlightLegDetail.setArrTime(flightLegs2.getArrTime());
				ttFlightLegDetail.setDeptDate(flightLegs2.getDepDate());
				ttFlightLegDetail.setDeptTerminal((flightLegs2.getDepTerminal()!=null && !flightLegs2.getDepTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getDepTerminal():""));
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
				ttFlightLegDetail.setArrTerminal(flightLegs2.getArrTerminal()!=null && !flightLegs2.getArrTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getArrTerminal():"");
				ttFlightLegDetail.setArrTime(flightLegs2.getArrTime());
				ttFlightLegDetail.setDeptDate(flightLegs2.getDepDate());
				ttFlightLegDetail.setDeptTerminal((flightLegs2.getDepTerminal()!=null && !flightLegs2.getDepTerminal().equalsIgnoreCase("Terminal")?flightLegs2.getDepTerminal():""));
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
			if(serviceOptions!=null && !serviceOptions.isEmpty() && serviceOptions.get(0)!=null && passengersssr.isBaggageServiceOpted()){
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

	/**
	 * The helper turns a priced multi-city flight option and the passenger input into an unsaved
	 * booking graph.
	 */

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

    // Builds flight transaction records and insurance booking, invoice, plan and plan-mapping entities
    // from booking data.

    /**
     * Fills a transaction record for the onward booking. getOnwardFlightBooking() must be
     * non-null. If it has no payment detail, only the transaction id is set.
     */
    public TTFlightTransactionModal processDBDetailsFlightTransaction (FlightBookingResponseBean bookingResponseBean, TTFlightBook ttFlightBook, UserSessionBean sessionBean, FlightBookingManager flightBookingManager) {
        TTFlightTransactionModal transactionModal= new TTFlightTransactionModal();
        PaymentResponse paymentDetail = bookingResponseBean.getOnwardFlightBooking().getPaymentDetail();
        // The id is generated before the payment check, so the returned modal always carries one,
        // even when the rest is left unset.
        String transactionId = FlightBookingHelper.generateOrderId("T3", "TRAN", flightBookingManager);
        transactionModal.setTransactionId(transactionId);
        if (paymentDetail != null) {
            transactionModal.setAccref("");
            transactionModal.setBookerId(sessionBean.getUserId());
            transactionModal.setBookingRefNo(ttFlightBook.getBookingRefNo());
            transactionModal.setOrderId(ttFlightBook.getOrderId());
            transactionModal.setTransactionType(0);
            transactionModal.setFactsId("ss");
            transactionModal.setDocReferenceNo("");
            transactionModal.setProductType(1);
            transactionModal.setPaymentGatewayId(paymentDetail.getPaymentGatewayId());
            transactionModal.setPaymentGatwayName("");
            transactionModal.setPaymentMode(paymentDetail.getPaymentMode());
            transactionModal.setTransToken("");
            transactionModal.setPaymentCurrency("");
            transactionModal.setPgServiceType("");
            transactionModal.setResponseCode("");
            transactionModal.setResponseDesc("");
            transactionModal.setResult("");
            transactionModal.setResultExplanation("");
            transactionModal.setTransRef("");
            transactionModal.setCustomerName("");
            transactionModal.setCustomerCredit("");
            transactionModal.setTxnApprovalCode("");
            transactionModal.setFraudAlert("");
            transactionModal.setFraudExplanation("");
            transactionModal.setTotalAmount(100d);
            // The payment amount arrives as text and must be numeric, or Double.parseDouble throws
            // NumberFormatException.
            transactionModal.setPaymentAmount(Double.parseDouble(paymentDetail.getPaymentAmount()));
            transactionModal.setTransactionAmount(23214d);
            transactionModal.setPaymentStatus(0);
            transactionModal.setReservationStatus(0);
            transactionModal.setSupplierId(1);
            transactionModal.setSettlementId("");
            transactionModal.setSettlementDate(new Date());
            transactionModal.setTransactionRemark("");
            transactionModal.setCreationTime(new Date());
            transactionModal.setCreatedBy(sessionBean.getUserId());
            transactionModal.setLastUpdatedBy(sessionBean.getUserId());
            transactionModal.setLastModTime(new Date());
        }
        return transactionModal;
    }

    /**
     * Stamps the saved transaction id on every segment and points each segment back at its
     * booking. A null or empty segment list leaves the booking untouched. The same instance is
     * returned either way.
     */
    public TTFlightBook processUpdateTransactionSeg (TTFlightTransactionModal saveTransactionModal, TTFlightBook ttFlightBook) {
        List<TTFlightSegmentDetail>  ttFlightSegmentDetails = ttFlightBook.getTtFlightSegmentDetails();
        if (ttFlightSegmentDetails!=null && !ttFlightSegmentDetails.isEmpty()) {
            for (TTFlightSegmentDetail segment : ttFlightSegmentDetails) {
                segment.setTransactionId(saveTransactionModal.getTransactionId());
                segment.setTtFlightBook(ttFlightBook);
            }
            return ttFlightBook;
        }
        return ttFlightBook;
    }

    public InsuranceOption getInsuranceAmount(InsuranceBooking insuranceBooking) {
        return FlightBookingHelper.convertJSONIntoObject(insuranceBooking.getInsuranceOptionJson(), InsuranceOption.class);
    }

    /**
     * Populates the given entity in place and returns it, with its insured, invoice and plan
     * children attached. Throws ParseException when a journey date can't be parsed.
     */
    public InsuranceBookEntity makeInsuranceEntity(InsuranceBookEntity insuranceBookEntity, FlightWidget iWidget, FlightBookingBean flightBooking, AgentOrderModal agentOrderModal, FlightBookingManager flightBookingManager, InsuranceOption insuranceOption, String usdExchangeRate, String agencyToSupplierCurrencyRate, UserSessionBean sessionBean) throws ParseException {

        // A new booking reference is generated on every call. The book, each insured, the invoice
        // and the plan all share it.
        String bookingRefNo = FlightBookingHelper.generateOrderId("I3", "IN-F", flightBookingManager);
        insuranceBookEntity.setOrderId(agentOrderModal.getOrderId());
        insuranceBookEntity.setAgencyId(agentOrderModal.getAgencyId());
        insuranceBookEntity.setBookingRefNo(bookingRefNo);
        insuranceBookEntity.setBookingStatus("0");
        insuranceBookEntity.setBranchId(agentOrderModal.getBranchId());
        // Only the first widget element is read for countries and dates, so the element list must
        // be non-empty.
        insuranceBookEntity.setCoverCountry(iWidget.getFlightwidgetElement().get(0).getDestCountryId());
        insuranceBookEntity.setCreatedBy(agentOrderModal.getAgentManagerId());
        // A positive login user id takes precedence. Otherwise the session user id is recorded as
        // the login.
        if(sessionBean.getLoginUserId() > 0)
            insuranceBookEntity.setLoginId(sessionBean.getLoginUserId());
        else
            insuranceBookEntity.setLoginId(sessionBean.getUserId());
        insuranceBookEntity.setCreationTime(new Date());
        insuranceBookEntity.setCurrencyId(agentOrderModal.getOrderCurrency());
        insuranceBookEntity.setDestination(iWidget.getFlightwidgetElement().get(0).getDestCountryId());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The return date becomes the policy end date. The converted text must start with a
        // yyyy-MM-dd date, or parse throws ParseException.
        Date travelDate = sdf.parse(CommonPortalUtil.convertDateToUSFormat(iWidget.getFlightwidgetElement().get(0).getReturnDateOfJourney()));
        insuranceBookEntity.setEndDate(travelDate);
        insuranceBookEntity.setLastModTime(new Date());
        insuranceBookEntity.setLastUpdatedBy(agentOrderModal.getCreatedBy());
        insuranceBookEntity.setOrderNo(agentOrderModal.getOrderId());
        insuranceBookEntity.setOrigin(iWidget.getFlightwidgetElement().get(0).getOriginCountryId());
        insuranceBookEntity.setResidency(iWidget.getFlightwidgetElement().get(0).getOriginCountryId());
        insuranceBookEntity.setStartDate(sdf.parse(CommonPortalUtil.convertDateToUSFormat(iWidget.getFlightwidgetElement().get(0).getDateOfJourney())));
        // Only the first consolidated price detail is used, here and for every invoice and plan
        // amount below.
        double baseAmount = insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount();
        insuranceBookEntity.setTotalAmount(baseAmount);
        insuranceBookEntity.setTotalInsured(flightBooking.getPassengerList().size());
        insuranceBookEntity.setTotalTax(0.0);
        insuranceBookEntity.setSupplierCurrency(insuranceOption.getSupplierCurrency());
        // USD orders store a rate of 1 and ignore usdExchangeRate. Other currencies need a numeric
        // rate string. The order currency must be non-null for equals.
        if(agentOrderModal.getOrderCurrency().equals("USD")) {
            insuranceBookEntity.setUsdExchangeRate(1F);
        } else {
            insuranceBookEntity.setUsdExchangeRate(Float.parseFloat(usdExchangeRate));
        }
        insuranceBookEntity.setCurrExchangeRate(insuranceOption.getExchangeRate());
        // A null rate is stored as 0, because parseFloat accepts the float suffix in "0F".
        // Non-numeric text throws NumberFormatException.
        insuranceBookEntity.setAgencyToSupplierRoe(Float.parseFloat((agencyToSupplierCurrencyRate!=null) ? agencyToSupplierCurrencyRate : "0F"));
        List<InsuredEntity> insuredSet = new ArrayList<InsuredEntity>();

        for(int i=0; i<flightBooking.getPassengerList().size(); i++) {
            Passenger insuredBean = flightBooking.getPassengerList().get(i);
            InsuredEntity insuredEntity = new InsuredEntity();
            insuredEntity.setPhone(insuredBean.getContactNumber());
            // Seq is 1-based. prepareMappedModel uses it as the insured id.
            insuredEntity.setSeq(i+1);
            insuredEntity.setBookingRefNo(bookingRefNo);
            insuredEntity.setCountryCode(insuredBean.getNationality());
            insuredEntity.setDob(CommonUtil.convertStringToDateIndianFormat(insuredBean.getDob(), "yyyy-MM-dd"));
            insuredEntity.setEmail(insuredBean.getEmail());
            insuredEntity.setFirstName(insuredBean.getFirstName());
            insuredEntity.setLastName(insuredBean.getLastName());
            insuredEntity.setPassportExpiry(insuredBean.getPassportDateOfExpiry());
            insuredEntity.setPassportNumber(insuredBean.getPassportNumber());
            insuredEntity.setTitle(insuredBean.getTitle());
            insuredEntity.setInsuranceBookEntity(insuranceBookEntity);
            insuredSet.add(insuredEntity);
        }
        insuranceBookEntity.setInsuredEntity(insuredSet);

        List<InsuranceInvoiceEntity> insuranceInvoiceDetailList = new ArrayList<InsuranceInvoiceEntity>();
        InsuranceInvoiceEntity insuranceInvoiceDetail = new InsuranceInvoiceEntity();
        Double applyMarkup= 0.0;
        // The on-the-fly markup comes from the onward leg of a round-trip option. It stays 0.0
        // when there is no round-trip option or no fare.
        if (flightBooking.getRoundTripFlightOption()!=null && flightBooking.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare()!=null) {
            applyMarkup= flightBooking.getRoundTripFlightOption().getOnwardFlightOption().getFlightFare().getAgentMarkup();
        }
        insuranceInvoiceDetail.setInBookingRef(bookingRefNo);
        insuranceInvoiceDetail.setBookingPccId(insuranceOption.getPccId());
        insuranceInvoiceDetail.setPlanId(insuranceOption.getId());
        insuranceInvoiceDetail.setBaseFare(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());
        insuranceInvoiceDetail.setFeeNTaxes(0.0);
        insuranceInvoiceDetail.setInsuranceFare(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());
        insuranceInvoiceDetail.setTthreeSatguruMarkup(insuranceOption.getConsolidatedPriceDetail().get(0).getMarkupPrice());
        insuranceInvoiceDetail.setTthreeServiceCharge(insuranceOption.getConsolidatedPriceDetail().get(0).getServiceChargePrice());
        // The T3 fare is stored net of discount, e.g. a T3 price of 120 with a discount of 10
        // gives 110.
        insuranceInvoiceDetail.setTthreeFare(insuranceOption.getConsolidatedPriceDetail().get(0).getT3Price() - insuranceOption.getConsolidatedPriceDetail().get(0).getDiscountPrice());
        insuranceInvoiceDetail.setTthreeDiscount(insuranceOption.getConsolidatedPriceDetail().get(0).getDiscountPrice());
        insuranceInvoiceDetail.setTthreeAgencyMarkup(insuranceOption.getConsolidatedPriceDetail().get(0).getAgencyMarkup());
        insuranceInvoiceDetail.setTthreeAgencyOnflyMarkup(applyMarkup);
        double agentAmtToReceive = (insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount()
                + insuranceOption.getConsolidatedPriceDetail().get(0).getMarkupPrice()
                + insuranceOption.getConsolidatedPriceDetail().get(0).getServiceChargePrice()
                - insuranceOption.getConsolidatedPriceDetail().get(0).getDiscountPrice() + applyMarkup);
        // Rounds to two decimals. For example, 100 + 5.5 + 2.25 − 1 + 0.333 = 107.083, which
        // becomes 10708.3, rounds to 10708, and gives 107.08.
        agentAmtToReceive = Math.round(agentAmtToReceive * 100.0) / 100.0;
        insuranceInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);
        insuranceInvoiceDetail.setSupplierAmtToPay(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());
        insuranceInvoiceDetail.setTthreeStaffMarkDown(0.0);
        // Adds agency and agent markup to the already rounded amount. The sum is not rounded
        // again.
        insuranceInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive
                + insuranceOption.getConsolidatedPriceDetail().get(0).getAgencyMarkup()
                + insuranceOption.getConsolidatedPriceDetail().get(0).getAgentMarkup());
        insuranceInvoiceDetail.setCurrency(agentOrderModal.getOrderCurrency());
        insuranceInvoiceDetail.setCreatedBy(agentOrderModal.getCreatedBy());
        insuranceInvoiceDetail.setCreationTime(new Date());
        insuranceInvoiceDetail.setLastUpdatedBy(agentOrderModal.getCreatedBy());
        insuranceInvoiceDetail.setLastModTime(new Date());
        insuranceInvoiceDetail.setTransactionId("0");
        insuranceInvoiceDetail.setNoOfInsured(flightBooking.getPassengerList().size());
        insuranceInvoiceDetail.setInsuranceBookEntity(insuranceBookEntity);
        insuranceInvoiceDetailList.add(insuranceInvoiceDetail);
        insuranceBookEntity.setInvoiceEntity(insuranceInvoiceDetailList);

        List<InsurancePlanEntity> insurancePlanEntitySet = new ArrayList<InsurancePlanEntity>();
        InsurancePlanEntity insurancePlanEntity = new InsurancePlanEntity();
        insurancePlanEntity.setBookingRefNo(bookingRefNo);
        insurancePlanEntity.setDiscount("00");
        insurancePlanEntity.setSeq(1);
        insurancePlanEntity.setInsurerName(insuranceOption.getInsurer().getInsurerName());
        insurancePlanEntity.setPlanAmount(
                String.valueOf(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount()));
        insurancePlanEntity.setPlanId(insuranceOption.getId());
        insurancePlanEntity.setPlanTax("00");
        insurancePlanEntity.setPlanType(insuranceOption.getType());
        insurancePlanEntity.setPolicyWording(insuranceOption.getPolicyWording());
        insurancePlanEntity.setProductName(insuranceOption.getName());
        insurancePlanEntity.setProductScope(insuranceOption.getScope());
        insurancePlanEntity.setStatus("0");
        insurancePlanEntity.setInsuranceBookEntity(insuranceBookEntity);
        insurancePlanEntitySet.add(insurancePlanEntity);
        insuranceBookEntity.setInsurancePlanEntity(insurancePlanEntitySet);

        return insuranceBookEntity;
    }

    /**
     * Builds one mapping row per plan and passenger pair, e.g. 1 plan with 3 passengers gives 3
     * rows. An empty insured or plan list yields an empty result. Every row gets the same base
     * fare, whatever the passenger.
     */
    public List<InsuredPlanMappingEntity> prepareMappedModel(InsuranceBookEntity insuranceBookEntity, InsuranceOption insuranceOption) {
        List<InsuredPlanMappingEntity> insuredPlanMappingEntityList= new ArrayList<InsuredPlanMappingEntity>();
        List<InsuredEntity> insuredEntityList = insuranceBookEntity.getInsuredEntity();
        List<InsurancePlanEntity> planList = insuranceBookEntity.getInsurancePlanEntity();
        int totalPlan=insuranceBookEntity.getInsurancePlanEntity().size();
        int totalPax=insuranceBookEntity.getInsuredEntity().size();
        for (int plan=0; plan<totalPlan;plan++) {
            for (int pax=0; pax<totalPax; pax++) {
                InsuredPlanMappingEntity insuredPlanMappingEntity= new InsuredPlanMappingEntity();
                insuredPlanMappingEntity.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
                insuredPlanMappingEntity.setCreatedBy(insuranceBookEntity.getCreatedBy());
                insuredPlanMappingEntity.setCreationTime(new Date());
                insuredPlanMappingEntity.setPlanId(planList.get(plan).getPlanId());
                insuredPlanMappingEntity.setLastModTime(new Date());
                insuredPlanMappingEntity.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
                // The insured id is the passenger's 1-based seq from makeInsuranceEntity.
                insuredPlanMappingEntity.setInsuredId(insuredEntityList.get(pax).getSeq());
                insuredPlanMappingEntity.setIssueDate(null);
                insuredPlanMappingEntity.setPolicyNumber("-");
                insuredPlanMappingEntity.setStatus("0");
                insuredPlanMappingEntity.setTransactionNo(null);
                // The double base amount is narrowed to float by going through its text form.
                Float bAmount = Float.parseFloat(String.valueOf(insuranceOption.getConsolidatedPriceDetail().get(0).getBaseAmount()));
                insuredPlanMappingEntity.setPaxBaseFare(bAmount);
                insuredPlanMappingEntity.setPaxTax(0.0F);
                // The total fare comes from the first pax-wise price of the passenger's own insured
                // price detail.
                insuredPlanMappingEntity.setPaxTotalFare(insuranceOption.getInsuredPriceDetailList().get(pax).getPaxWisePrice().get(0).getBaseAmount());
                insuredPlanMappingEntityList.add(insuredPlanMappingEntity);
            }
        }
        return insuredPlanMappingEntityList;
    }


	public static InsuranceOption convertJSONIntoObject(String str,Class<InsuranceOption> myClass) {
        ObjectMapper mapper = null;
        InsuranceOption retValue = null;
        try{
            mapper = new ObjectMapper();
            // Any parse error is logged, and null is returned.
            retValue = (InsuranceOption) mapper.readValue(str, InsuranceOption.class);
        }catch(Exception ex){
            TTPortalLog.printStackTrace(109, ex);
        }
        return retValue;
    }
	
	public static AgentOrderLogNotes processAgentOrderLogNotes(TTFlightBook ttFlightBook,
			AgentOrderLogNotes agentMod, FlightBookingResponseBean responseBean,
			AgentOrderModal aMod, String resultExp, int operationType) {
		AgentOrderLogNotes log = new AgentOrderLogNotes();
		log.setId(aMod.getContentId());
		log.setLastModBy(0);
		log.setCreationTime(new Date());
		// For other booking statuses, neither the operation type nor the note text is set.
		if (ttFlightBook != null && (ttFlightBook.getBookingStatus() == 3 || ttFlightBook.getBookingStatus() == 4)) {
			log.setOperationType(ttFlightBook.getBookingStatus());
			if (ttFlightBook.getBookingStatus() == 3 && responseBean != null)
				log.setNoteText("Booking has been on hold with PNR Number: "
						+ responseBean.getServiceProviderPNR());
			else if (responseBean == null && resultExp != null)
				log.setNoteText("Payment has been Failed due to " + resultExp);
			else
				log.setNoteText("Booking has been failed.");
		} else if (ttFlightBook == null) {
			log.setOperationType(operationType);
			log.setNoteText("Payment has been Failed due to " + resultExp);
		}
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		log.setTimeGMT(now.getTime().toGMTString());
		log.setLoggedBy(0);
		int logSeg = 1;
		if (agentMod == null)
			log.setLogSeg(1);
		else {
			// The segment number is one more than the previous log's, or 1 when there is no
			// previous log.
			logSeg += agentMod.getLogSeg();
			log.setLogSeg(logSeg);
		}
		log.setLastModTime(new Date());
		log.setLoggedUsrType(5);
		return log;
	}
	
	public TTFlightBook processPaymentStatus(TTFlightBook tTFlightBook) {
		// This changes the given booking in place and returns the same instance.
		tTFlightBook.setBookingStatus(4);
		tTFlightBook.setTransactionStatus(2);
		return tTFlightBook;
	}
	
	public List<InsuredPlanMappingEntity> processMappedInsuranceBean(InsuranceBookEntity insuranceBookEntity, PolicyIssueResponseBean policy,
			List<InsuredPlanMappingEntity> insuredPlanMappingEntities){
		InsuredPlanMappingEntity map = null;
		// With a null policy the list is returned untouched.
		if(policy != null){
			try {
				List<InsuredEntity> paxEntities = insuranceBookEntity.getInsuredEntity();
				String paxFirstName = "",paxLastname = "";
				if(policy != null && policy.getPolicies() != null){
					for (int j = 0;j < insuredPlanMappingEntities.size();j++) {
						boolean isFound = false;
						for (int i = 0;i < policy.getPolicies().size();i++) {
							map = insuredPlanMappingEntities.get(j);
							int paxId = map.getInsuredId();
							for (InsuredEntity entity : paxEntities)
								if(entity.getSeq() == paxId){
									paxFirstName = entity.getFirstName();
									paxLastname = entity.getLastName();
									break;
								}
							// A mapping matches a policy only when the plan id equals the product
							// code and the first insured on the policy has the passenger's first
							// and last name.
							if(map.getPlanId().equals(policy.getPolicies().get(i).getPolicyInformation().getProductCode())
									&& paxFirstName.equals(policy.getPolicies().get(i).getInsured().get(0).getFirstname())
									&& paxLastname.equals(policy.getPolicies().get(i).getInsured().get(0).getSurname())){
								map.setPolicyNumber(policy.getPolicies().get(i).getPolicyInformation().getPolicyNumber());
								map.setStatus("2");
								map.setTransactionNo(policy.getPolicies().get(i).getPolicyInformation().getTransactionReference());
								map.setIssueDate(new Date());
								map.setLastModTime(new Date());
								map.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
								isFound = true;
							} 
						}
						// A mapping that matches no returned policy gets status 4.
						if(!isFound)
							map.setStatus("4");
					}
				} else{
					for (int j = 0;j < insuredPlanMappingEntities.size();j++) {
						map = insuredPlanMappingEntities.get(j);
						map.setStatus("4");
						map.setLastModTime(new Date());
						map.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
					}
				}
			} catch (Exception e) {
				TTPortalLog.printStackTrace(109, e);
			}
		} 
		return insuredPlanMappingEntities;
	}

	// The due date is today plus 0 to 3 days, depending on how far away the onward journey is.
	public Date getPaymentDueDate(FlightWidget widget){
		Date newDate = null;
		String onwarDate =  widget.getFlightwidgetElement().get(0).getDateOfJourney();
		SimpleDateFormat old = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		Date onwarDate1 = null;
		try {
			// The journey date must be in dd-MM-yyyy format. On a parse failure the method logs it
			// and returns null.
			onwarDate1 = new SimpleDateFormat("dd-MM-yyyy").parse(onwarDate);
			// Whole days are truncated, and today includes the current time while the journey date
			// is midnight, so the count can run one short. For example, at 15:00 a journey three
			// calendar days ahead gives 2.375, which becomes 2 and makes the payment due today. A
			// past date gives a negative count, which also falls in the first branch.
			int between = (int) ((onwarDate1.getTime() - today.getTime()) / 86400000L);
			if(between < 3){
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 0);
				// Formatting and re-parsing with yyyy-MM-dd drops the time of day, so the due date
				// is local midnight.
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
			else if(between >= 3 && between <= 7){
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 1);
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
			else if(between >= 8 && between <= 10){
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 2);
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
			else{
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				cal1.add(Calendar.DATE, 3);
				String before3Days = old.format(cal1.getTime());
				newDate =  new SimpleDateFormat("yyyy-MM-dd").parse(before3Days);
			}
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(0,e);
		}
		return newDate;
	}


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
				 // the agency currency id is not looked up yet when the agency currency is USD
				 if (resultBeanFromCurrency.getResultString() == null) {
					 resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
				 }
				 ResultBean resultBeanToCurrency = corporateService.getCurrencyId(ttFlightBook.getSupplierCurrency());
				 // This reuses the agency currency id looked up for the USD rate. When the agency
				 // currency is USD, that lookup is skipped, so the id is looked up just above
				 // instead.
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

	/**
	 * Maps a priced round-trip option onto an already stored flight booking and its child rows.
	 */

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
				ttFlightBook.setTotalFeeNTaxes(roundTripFlightOption.getTotalTax()+roundTripFlightOption.getTotalFee());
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

	/**
	 * Rebuilds the pricing, segment, passenger and tax/fee data of a stored multi-city booking from a
	 * repriced flight option.
	 */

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
				// reads its currency id. On the USD path that id is looked up there instead.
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
					// the agency currency id is not looked up yet when the agency currency is USD
					if (resultBeanFromCurrency.getResultString() == null) {
						resultBeanFromCurrency = corporateService.getCurrencyId(ttFlightBook.getCurrency());
					}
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
