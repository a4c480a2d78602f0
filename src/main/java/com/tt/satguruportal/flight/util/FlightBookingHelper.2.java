package com.tt.satguruportal.flight.util;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightErrorDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerSsr;
import com.tt.satguruportal.flight.model.booking.TTFlightPaxSegmentBookDetail;
import com.tt.satguruportal.flight.model.booking.TTFlightSegmentDetail;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.ws.payment.bean.PaymentResponse;
import com.ws.services.flight.bean.booking.FlightBookingResponseBean;
import com.ws.services.flight.bean.booking.OnwardFlightBooking;
import com.ws.services.flight.bean.booking.Passenger;
import com.ws.services.flight.bean.flightsearch.FlightOption;
import com.ws.services.util.WsErrorBean;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;

/**
 * Converts booking results into the status, ticket and invoice fields of a TTFlightBook and its
 * child rows. Each method logs any exception and returns whatever it had set so far.
 */
public class FlightBookingHelper {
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

}
