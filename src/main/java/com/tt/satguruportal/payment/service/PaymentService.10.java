package com.tt.satguruportal.payment.service;

import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.FlightWidgetElement;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.util.InsuranceBookingHelper;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ws.rest.air.service.FlightWSService;
import com.tt.ws.rest.insurance.service.InsuranceWSService;
import com.ws.payment.bean.PaymentRequest;
import com.ws.services.flight.bean.booking.FlightBookingRequestBean;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.insurance.bean.policy.PolicyIssueRequestBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import java.text.DecimalFormat;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that issues flight tickets after payment, works out the gateway amount for flight
 * payments, maps card numbers to card type codes and writes agent order log notes when a booking
 * goes to the queue.
 */
@Service
public class PaymentService {

    @Autowired
    private MyBookingManager myBookingManager;
    @Autowired
    private GeoLocationManager geoLocationManager;
    @Autowired
    private FlightBookingManager flightBookingManager;
    @Autowired
    private FlightRestService flightRestService;
    @Autowired
    private FlightWSService flightWsService;
    @Autowired
    private InsuranceWSService insuranceWSService;
    @Autowired
    HotelBookManager hotelBookManager;

    /**
     * Works on the caller's ResultBean in place, so the caller's object is changed as well. Any
     * exception is logged and swallowed, and the bean comes back as far as it got, which may be
     * without a ticket response.
     */
    public ResultBean processTicketForFlight(ResultBean bookingResultBean, BookingRequestBean bookingBean, UserSessionBean userSessionBean) {
        ResultBean resultBean = bookingResultBean;
        try {
            FlightHelperUtil<Object> flightUtil = new FlightHelperUtil<>();
            // Both ticketing calls read the request from result object 3. The plain ticketing call
            // also reads the earlier booking response from result object 1, which is why it runs
            // before line 71 replaces that object.
            FlightBookingRequestBean flightBookingRequestBean = (FlightBookingRequestBean) bookingResultBean.getResultObject3();
            String jsonString;

            if (bookingBean.getFlightBookingBean().isBookAndHoldTicketing()) {
                jsonString = flightWsService.issueTicketForAmadeous(flightBookingRequestBean);
            } else {
                jsonString = flightWsService.doTicketingForFlight(flightBookingRequestBean, (FlightBookingResponseBean) bookingResultBean.getResultObject());
            }

            FlightBookingResponseBean flightBookingResponseBean = (FlightBookingResponseBean) flightUtil.convertJSONIntoObject(jsonString, FlightBookingResponseBean.class);
            resultBean.setResultObject(flightBookingResponseBean);
            resultBean.setResultString(jsonString);

            if (bookingResultBean.getResultString2() != null) {
                resultBean.setResultString2(bookingResultBean.getResultString2());
                resultBean.setResultObject2(bookingResultBean.getResultObject2());
            }

            // The product counts as booked only when the ticketing response reports ticketing
            // done. A null response from the JSON conversion leaves the flag unchanged.
            if (flightBookingResponseBean != null && flightBookingResponseBean.isTicketingDone()) {
                resultBean.setProductBooked(true);
            }
            // For product type 11, insurance is issued only after the flight is ticketed, so a
            // failed ticket never leads to a policy request.
            if (bookingBean.getProductType() == 11 && flightBookingResponseBean != null && flightBookingResponseBean.isTicketingDone()) {
                InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
                FlightBookingBean flightBookingBean = bookingBean.getFlightBookingBean();
                String suppProductJson = userSessionBean.getProductSupplierJson();
                ServiceConfigModel configModel = InsuranceHelperUtil.processServiceConf(suppProductJson);

                // The insurance request needs a departure country. When the first widget element
                // has none, it is filled from the first airport that matches its starting airport
                // code. If no airport matches, the country stays null.
                if (((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).getDepCountry() == null) {
                    String destinationAirportCode = ((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).getStartingFrom();
                    List<AirportModal> airportModalListDestination = flightRestService.getAirportModelListByAirportCode(destinationAirportCode);
                    if (airportModalListDestination != null && !airportModalListDestination.isEmpty()) {
                        ((FlightWidgetElement) flightBookingBean.getFlightWidget().getFlightwidgetElement().get(0)).setDepCountry(airportModalListDestination.get(0).getUpdatedCountryName());
                    }
                }
                PolicyIssueRequestBean policyIssueRequestBean = (new InsuranceHelperUtil<>()).createInsuranceIssueRequestCrossSell(flightBookingBean, configModel.getCurrencyCode(), insuranceBooking);
                policyIssueRequestBean.setServiceConfigModel(configModel);

                // The policy response replaces result object 2 and result string 2 that were
                // carried over from the booking step.
                jsonString = this.insuranceWSService.issueProduct(policyIssueRequestBean);
                PolicyIssueResponseBean policyResponseBean = (PolicyIssueResponseBean) flightUtil.convertJSONIntoObject(jsonString, PolicyIssueResponseBean.class);
                resultBean.setResultObject2(policyResponseBean);
                resultBean.setResultString2(CommonPortalUtil.convertObjectIntoJson(jsonString));
            }
        } catch (Exception ex) {
            TTPortalLog.printStackTrace(113, ex);
        }
        return resultBean;

    }

    /**
     * Returns the same PaymentRequest with the gateway amount set. verifyCardDetails must be
     * non-null whenever isUCCFPayment is true, and branchMarkup must be non-null because it is
     * unboxed below. When isUCCFPayment is false, the amount is only the branch markup, or zero.
     */
    public PaymentRequest processAmtToPay(FlightBookingRequestBean flightBookingRequestBean, PaymentRequest paymentRequest, boolean isUCCFPayment, String verifyCardDetails, FlightBookingBean flightBooking, Double branchMarkup, boolean markDownFlag) {
        double mealandBaggageAmount = 0.0;
        double amtToPay = 0.0;
        double mealandBaggageAmount1 = flightBooking.getBaggageValue();
        double mealandBaggageAmount2 = flightBooking.getMealValue();
        mealandBaggageAmount = mealandBaggageAmount1 + mealandBaggageAmount2;
        double seatAmount = flightBooking.getSeatValue();
        double paymentSurcharge = flightBooking.getSurchargeAmount();
        // Card payment: only the gap between the T3 price plus extras and the journey fare is
        // charged. For a one-way trip with T3 1200, baggage plus meal 50, seat 20, surcharge 30,
        // fare 1000 and discount 0, the amount is 1200 + 50 + 20 + 30 - 1000 - 0 = 300.
        if (isUCCFPayment && !verifyCardDetails.equals("CASH") && !verifyCardDetails.equals("Mobile")) {
            TTPortalLog.info(112, "UCCF Card Payment");
            if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                double t3Price = flightBookingRequestBean.getRoundTripFlightOption().getT3Price();
                double totalfare = flightBookingRequestBean.getRoundTripFlightOption().getTotalJourneyFare();
                double discountPrice = flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice();
                amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - totalfare - discountPrice;
            } else {
                double t3Price = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price();
                double totalfare = flightBookingRequestBean.getOnwardFlightOption().getTotalFare();
                double discountPrice = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice();
                amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - totalfare - discountPrice;
            }

            // A negative gap is charged in full without subtracting the fare, and the request is
            // marked as a supplier card and markdown case. For example, T3 900 against fare 1000
            // with no extras gives -100, so the amount becomes 900.
            if (amtToPay < 0.0) {
                if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                    double t3Price = flightBookingRequestBean.getRoundTripFlightOption().getT3Price();
                    double discountPrice = flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                } else {
                    double t3Price = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price();
                    double discountPrice = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                }
                paymentRequest.setSupplierCardPayment(true);
                paymentRequest.setMarkDownCase(true);
            } else if (amtToPay == 0.0 && paymentRequest.getPaymentGatewayId() == 2) {
                if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                    double t3Price = flightBookingRequestBean.getRoundTripFlightOption().getT3Price();
                    double discountPrice = flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                } else {
                    double t3Price = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price();
                    double discountPrice = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice();
                    amtToPay = t3Price + mealandBaggageAmount + seatAmount + paymentSurcharge - discountPrice;
                }

                paymentRequest.setNoMarkUpFraudCheckCase(true);
            }
        } else if (isUCCFPayment && (verifyCardDetails.equalsIgnoreCase("CASH") || verifyCardDetails.equalsIgnoreCase("Mobile"))) {
            if (verifyCardDetails.equals("Mobile")) {
                if (flightBookingRequestBean.getTripType().equals("RoundTrip")) {
                    amtToPay = flightBookingRequestBean.getRoundTripFlightOption().getT3Price() + flightBooking.getSurchargeAmount() - flightBookingRequestBean.getRoundTripFlightOption().getDiscountPrice() + flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue();
                    TTPortalLog.info(112, "Uccf mobile payment");
                } else {
                    amtToPay = flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getT3Price() + flightBooking.getSurchargeAmount() - flightBookingRequestBean.getOnwardFlightOption().getFlightFare().getDiscountPrice() + flightBooking.getBaggageValue() + flightBooking.getMealValue() + flightBooking.getSeatValue();
                    TTPortalLog.info(112, "Uccf mobile payment");
                }
            }
            paymentRequest.setSupplierCardPayment(true);
            TTPortalLog.info(112, "UCCF Wallet Payment");
        }

        // Branch markup is applied only when it is positive. It is added normally and subtracted
        // when markDownFlag is set, so a markup of 25 on 300 gives 325 or 275.
        if (branchMarkup > 0.0 && !markDownFlag) {
            amtToPay += branchMarkup;
        } else if (branchMarkup > 0.0 && markDownFlag) {
            amtToPay -= branchMarkup;
        }

        // Rounds to two decimals using DecimalFormat's default HALF_EVEN mode and parses the text
        // back. For example, 299.999 formats as "300.00" and becomes 300.0.
        DecimalFormat df = new DecimalFormat("#.00");
        String amtPay = df.format(amtToPay);
        paymentRequest.setPgPaymentAmount(Double.parseDouble(amtPay));
        return paymentRequest;
    }

    private void setUccfCardDetails(PaymentRequest paymentRequest) {
        boolean condBranch = paymentRequest.getBranchCardHolderName() != null && !"".equalsIgnoreCase(paymentRequest.getBranchCardHolderName()) && paymentRequest.getBranchCardNumber() != null && !"".equalsIgnoreCase(paymentRequest.getBranchCardNumber());
        boolean condBranch2 = paymentRequest.getBranchExpDate() != null && !"".equalsIgnoreCase(paymentRequest.getBranchExpDate()) && !"-1-1".equalsIgnoreCase(paymentRequest.getBranchExpDate());
        if (condBranch && condBranch2) {
            paymentRequest.setUccfCardHolderName(paymentRequest.getBranchCardHolderName());
            paymentRequest.setUccfCardNumber(paymentRequest.getBranchCardNumber());
            paymentRequest.setUccfCvvNumber(paymentRequest.getBranchCvvNumber());

            int expDateLen = paymentRequest.getBranchExpDate().length();
            if (expDateLen == 5) {
                paymentRequest.setUccfExpDate("0" + paymentRequest.getBranchExpDate().substring(0, 1) + paymentRequest.getBranchExpDate().substring(3, 5));
            } else {
                paymentRequest.setUccfExpDate(paymentRequest.getBranchExpDate().substring(0, 2) + paymentRequest.getBranchExpDate().substring(4, 6));
            }
            paymentRequest.setUccfCardType(findCardType(paymentRequest.getBranchCardNumber()));
            paymentRequest.setSupplierCardPayment(true);
        } else {
            if (paymentRequest.getSupplierPaymentMode() != 3) {
                paymentRequest.setUccfCardHolderName(paymentRequest.getSupplierCardHolderName());
                paymentRequest.setUccfCardNumber(paymentRequest.getSupplierCardNumber());
                paymentRequest.setUccfCvvNumber(paymentRequest.getSupplierCvvNumber());

                if (paymentRequest.getSupplierExpDate() != null && !"".equalsIgnoreCase(paymentRequest.getSupplierExpDate()) && !"-1-1".equalsIgnoreCase(paymentRequest.getSupplierExpDate())) {
                    int expDateLen = paymentRequest.getSupplierExpDate().length();

                    if (expDateLen == 5) {
                        paymentRequest.setUccfExpDate("0" + paymentRequest.getSupplierExpDate().substring(0, 1) + paymentRequest.getSupplierExpDate().substring(3, 5));
                    } else {
                        paymentRequest.setUccfExpDate(paymentRequest.getSupplierExpDate().substring(0, 2) + paymentRequest.getSupplierExpDate().substring(4, 6));
                    }
                }
                paymentRequest.setUccfCardType(findCardType(paymentRequest.getSupplierCardNumber()));
                paymentRequest.setSupplierCardPayment(true);
            } else {
                paymentRequest.setSupplierCardPayment(false);
            }

        }
    }

    private void setUccfCustomerCardDetails(PaymentRequest paymentRequest) {
        if (paymentRequest.getCardHolderName() != null && paymentRequest.getCardNumber() != null && !"".equalsIgnoreCase(paymentRequest.getCardNumber()) && !"".equalsIgnoreCase(paymentRequest.getCardHolderName())) {
            paymentRequest.setUccfCardHolderName(paymentRequest.getCardHolderName());
            paymentRequest.setUccfCardNumber(paymentRequest.getCardNumber());
            paymentRequest.setUccfCvvNumber(paymentRequest.getCvvNumber());
            String expYear = paymentRequest.getExpYear();

            if (expYear.length() == 4) {
                expYear = expYear.substring(2, 4);
            }

            paymentRequest.setUccfExpDate(paymentRequest.getExpMonth() + expYear);
            paymentRequest.setUccfCardType(paymentRequest.getCardType());
            paymentRequest.setSupplierCardPayment(true);
        }

    }

    // Maps the card number prefix to the card type code used for payment.
    public String findCardType(String cardNumber) {
        // A null or empty number, or any prefix not matched below, returns the empty string.
        String cardType = "";
        if (cardNumber != null && !cardNumber.equals("")) {
            // A number starting with "4" passes every later test without matching, so "001" is
            // kept.
            if (cardNumber.startsWith("4")) {
                cardType = "001";
            }

            // Numbers starting with any of these prefixes map to "002". "222100" and "272099" are
            // matched as exact six-digit prefixes, so "2221005…" gives "002" while "2221015…"
            // gives "".
            if (!cardNumber.startsWith("50") && !cardNumber.startsWith("51") && !cardNumber.startsWith("52") && !cardNumber.startsWith("53") && !cardNumber.startsWith("54") && !cardNumber.startsWith("55") && !cardNumber.startsWith("56") && !cardNumber.startsWith("5018") && !cardNumber.startsWith("5020") && !cardNumber.startsWith("5038") && !cardNumber.startsWith("5893") && !cardNumber.startsWith("63") && !cardNumber.startsWith("67") && !cardNumber.startsWith("222100") && !cardNumber.startsWith("272099")) {
                if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) {
                    cardType = "003";
                }

                // "6011", "622", "64" and "65" map to "004". This check comes after the "34"/"37"
                // test, but those numbers can never match it, so "003" stands.
                if (!cardNumber.startsWith("6011") && !cardNumber.startsWith("622") && !cardNumber.startsWith("64") && !cardNumber.startsWith("65")) {
                    if (cardNumber.startsWith("36")) {
                        cardType = "005";
                    }
                    if (cardNumber.startsWith("30")) {
                        cardType = "006";
                    }
                    if (cardNumber.startsWith("35")) {
                        cardType = "007";
                    }
                } else {
                    cardType = "004";
                }
            } else {
                cardType = "002";
            }
        }

        return cardType;
    }

    /**
     * Runs only for product types 0, 11, 3 and 1, and does nothing for any other type. Each checks
     * its own booking bean for the agent order id. Exceptions are printed and swallowed, so a log
     * note that was already sent stays sent even if the status update then fails.
     */
    public void addToQueue(BookingRequestBean bookingBean, String errorMessage, int queueStatus) {

        try {
            if (bookingBean.getProductType() == 0 || bookingBean.getProductType() == 11) {
                FlightBookingBean flightBooking = bookingBean.getFlightBookingBean();
                AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(flightBooking.getAgentOrderModalId(), AgentOrderModal.class);
                AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(flightBooking.getAgentOrderModalId());
                AgentOrderLogNotes agentLogNotes = FlightBookingHelper.processAgentOrderLogNotes(null, agentModLogNotes, null, agentOrder, errorMessage, queueStatus);
                // A log note is sent only when the helper builds one, but the agent order status
                // is updated in either case.
                if (agentLogNotes != null) {
                    myBookingManager.sendLogNotes(agentLogNotes);
                }
                this.flightBookingManager.updateAgentModalStatus(agentOrder, null, null, null, null);
            }
            if (bookingBean.getProductType() == 3) {
                InsuranceBooking insuranceBooking = bookingBean.getInsurancebookingBean();
                AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(insuranceBooking.getAgentOrderModalId(), AgentOrderModal.class);
                AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(insuranceBooking.getAgentOrderModalId());
                // Dereferences the fetched agent order for its content id before anything is sent,
                // so a missing order ends this branch before any note goes out.
                AgentOrderLogNotes agentLogNotes = InsuranceBookingHelper.processAgentOrderLogNotes1(agentModLogNotes, insuranceBooking.getPolicyIssueResponseBean(), agentOrder.getContentId(), errorMessage, 29, queueStatus);
                if (agentLogNotes != null) {
                    myBookingManager.sendLogNotes(agentLogNotes);
                }
                this.flightBookingManager.updateAgentModalStatus(agentOrder, null, null, null, null);
            }
            if (bookingBean.getProductType() == 1) {
                HotelBookingBean hotelBookingBean = bookingBean.getHotelbookingBean();
                AgentOrderModal agentOrder = (AgentOrderModal) geoLocationManager.fetchObjectById(hotelBookingBean.getAgentOrderModalId(), AgentOrderModal.class);
                AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(hotelBookingBean.getAgentOrderModalId());
                AgentOrderLogNotes agentLogNotes = HotelHelperUtil.hotelAgentOrderLogNotes(agentModLogNotes, agentOrder, errorMessage, queueStatus);
                if (agentLogNotes != null) {
                    myBookingManager.sendLogNotes(agentLogNotes);
                }
                this.hotelBookManager.updateAgentModalStatus(agentOrder);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
