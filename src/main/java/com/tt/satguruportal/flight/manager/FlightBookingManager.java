/*
 * Spring component between callers and FlightBookingDao for flight booking persistence, where most
 * methods pass their arguments straight through and return the DAO result. updateAgentModalStatus
 * is the exception: it copies the queue flag, booking status, payment due date and order status
 * from the flight booking onto the agent order. It also stamps booking refs and transaction ids
 * onto the order's latest product refs, and only then hands the order to the DAO. makeMailContent
 * builds an HTML hold-booking mail body and never touches the DAO.
 */
package com.tt.satguruportal.flight.manager;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.dao.FlightBookingDao;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.flight.util.FlightBookingHelper;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FlightBookingManager {

    @Autowired
    private FlightBookingDao flightBookingDao;


    /**
     * Flight-only save. The overload below also takes an insurance booking and its plan mappings,
     * and it returns an int array.
     */
    public int saveFlightBookingData(TTFlightBook ttFlightBook) throws Exception {
        return flightBookingDao.saveFlightBookingData(ttFlightBook);
    }

    public boolean updateBookingRecord(TTFlightBook ttFlightBook) throws Exception {
        return flightBookingDao.updateBookingRecord(ttFlightBook);
    }

    public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception {
        return flightBookingDao.saveAgentOrderInfo(agentProcessModal);
    }

    public int getNextIdForOrder(String sequenceFormat) throws Exception {
        return flightBookingDao.getNextIdForOrder(sequenceFormat);
    }

    public TTFlightTransactionModal saveTransactionDetail(TTFlightTransactionModal transactionModal) throws Exception {
        return flightBookingDao.saveTransactionDetail(transactionModal);
    }

    public TTFlightPGResponsesModal saveTransactionResponses(TTFlightPGResponsesModal ttFlightPGResponsesModal) throws Exception {
        return flightBookingDao.saveTransactionResponses(ttFlightPGResponsesModal);
    }

    public int[] saveFlightBookingData(TTFlightBook ttFlightBook, InsuranceBookEntity insuranceBookEntity,
                                       List<InsuredPlanMappingEntity> insuredPlanMappingEntityList) throws Exception {
        return flightBookingDao.saveFlightBookingData(ttFlightBook, insuranceBookEntity, insuredPlanMappingEntityList);
    }

    public void updateBookingRecordCrossSell(TTFlightBook ttFlightBook, InsuranceBookEntity insuranceBookEntity,
                                             List<InsuredPlanMappingEntity> insuredPlanMappingEntityList)
            throws Exception {
        flightBookingDao.updateBookingRecordCrossSell(ttFlightBook, insuranceBookEntity, insuredPlanMappingEntityList);
    }

    public AgentOrderModal fetchAgentModalByOrderId(String orderId) throws Exception {
        return flightBookingDao.fetchAgentModalByOrderId(orderId);
    }

    /**
     * Enrichment runs only when agentOrder, ttFlightBook and flightBooking are all non-null.
     * insuranceBookEntity may be null, and then insurance refs are left alone. The DAO update runs
     * in every case, even when agentOrder is null.
     */
    public void updateAgentModalStatus(AgentOrderModal agentOrder, TTFlightBook ttFlightBook,
                                       FlightBookingBean flightBooking, InsuranceBookEntity insuranceBookEntity, String bookedFrom) throws Exception {

        if (agentOrder != null && ttFlightBook != null && flightBooking != null) {

            // Booking status 3 or 4 sets placedInQueue to 1. Any other status leaves the existing
            // value.
            if (ttFlightBook.getBookingStatus() == 3 || ttFlightBook.getBookingStatus() == 4) {
                agentOrder.setPlacedInQueue(1);
            }

            // The agent booking status is overwritten only when bookedFrom is null, empty or equal
            // to TTNCNewFBooking ignoring case. Any other source keeps the old value.
            if (bookedFrom == null || bookedFrom.isEmpty() || bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
                agentOrder.setAgentBookingStatus(ttFlightBook.getBookingStatus());
            }

            Date paymentDueDate = new FlightBookingHelper().getPaymentDueDate(flightBooking.getFlightWidget());

            // The order status moves with the due date. When the widget yields no due date,
            // neither field changes.
            if (paymentDueDate != null) {
                agentOrder.setPaymentDueDate(paymentDueDate);
                agentOrder.setOrderStatus(ttFlightBook.getBookingStatus());
            }

            Set<AgentOrderProductRef> productRefs = agentOrder.getAgentOrderProductRef();

            // seq stays 0 when there are no product refs, and then no ref is stamped.
            int seq = 0;
            if (productRefs != null && !productRefs.isEmpty()) {

                // Find the highest product sequence of the order
                for (AgentOrderProductRef agentOrderProductRef : productRefs) {

                    // The seq == 0 test lets the first ref's sequence replace the starting 0, so
                    // the loop ends on the largest sequence. For sequences 1, 3 and 2, seq becomes
                    // 3, and only refs with sequence 3 are stamped below.
                    if (seq == 0 || seq < agentOrderProductRef.getSequence()) {
                        seq = agentOrderProductRef.getSequence();
                    }

                }

                for (AgentOrderProductRef agentOrderProductRef : productRefs) {

                    // An insurance ref (product type 3, order type 11) in the latest sequence gets
                    // the insurance booking ref and the transaction id of the first entry in its
                    // invoice list.
                    if (agentOrderProductRef != null && insuranceBookEntity != null && agentOrderProductRef.getSequence() == seq &&
                            agentOrderProductRef.getOrderType() == 11 && agentOrderProductRef.getProductType() == 3) {
                        agentOrderProductRef.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
                        agentOrderProductRef.setTransactionId(insuranceBookEntity.getInvoiceEntity().get(0).getTransactionId());
                    }

                    // A product type 0 ref in the latest sequence gets the flight booking ref and
                    // the first flight invoice's transaction id. Both checks run on every ref, so
                    // one pass fills both kinds.
                    if (agentOrderProductRef != null && agentOrderProductRef.getProductType() == 0
                            && agentOrderProductRef.getSequence() == seq) {
                        agentOrderProductRef.setBookingRefNo(ttFlightBook.getBookingRefNo());
                        agentOrderProductRef.setTransactionId(ttFlightBook.getTtFlightInvoiceDetails().get(0).getTransactionId());
                    }

                }

            }

        }

        // With no flight booking, the order is still flagged as placed in queue, and every other
        // update is skipped.
        if (ttFlightBook == null && agentOrder != null) {
            agentOrder.setPlacedInQueue(1);
        }

        flightBookingDao.updateAgentModalStatus(agentOrder);

    }

    /**
     * Persists the order as given, through the same DAO call as updateAgentModalStatus but with no
     * enrichment.
     */
    public void updateAgentModal(AgentOrderModal agentOrder) throws Exception {
        flightBookingDao.updateAgentModalStatus(agentOrder);
    }


    public List<TTFlightBook> getFlightMappedRecord(String bookingRef) throws Exception {
        return flightBookingDao.getFlightMappedRecord(bookingRef);
    }


    /**
     * Builds one table row per booking with booking ref, PNR, travel date, creation date and last
     * ticketing date. The table sits inside a greeting to the user's first name and a fixed
     * sign-off. An empty list yields a table with headers only.
     */
    public String makeMailContent(List<TTFlightBook> ttFlightBook, User user) {

        StringBuilder tableContent = new StringBuilder();

        tableContent.append("<table width='100%'><thead>"
                + "<tr><th style='text-align :left;'>Booking Ref</th>"
                + "<th style='text-align :left;'>PNR Number</th>"
                + "<th style='text-align :left;'>Travel Date</th>"
                + "<th style='text-align :left;'>Creation Date</th>"
                + "<th style='text-align :left;'>Last Ticketing Date</th>"
                + "</tr>"
                + "</thead>");

        tableContent.append("<tbody>");

        for (TTFlightBook ttFlightBook2 : ttFlightBook) {
            tableContent.append("<tr><td>" + ttFlightBook2.getBookingRefNo() + "</td>");

            // PNR and travel date come from the first segment only. The cell shows -- when the
            // segment list is null or empty, or when the value is null.
            if (ttFlightBook2.getTtFlightSegmentDetails() != null && !ttFlightBook2.getTtFlightSegmentDetails().isEmpty() &&
                    ttFlightBook2.getTtFlightSegmentDetails().get(0).getSpPNR() != null) {
                tableContent.append("<td>" + ttFlightBook2.getTtFlightSegmentDetails().get(0).getSpPNR() + "</td>");
            } else {
                tableContent.append("<td>--</td>");
            }

            if (ttFlightBook2.getTtFlightSegmentDetails() != null && !ttFlightBook2.getTtFlightSegmentDetails().isEmpty() &&
                    ttFlightBook2.getTtFlightSegmentDetails().get(0).getTravelDate() != null) {
                tableContent.append("<td>" + CommonPortalUtil.convertDateToIndianFormat(CommonPortalUtil.convertDateToString(ttFlightBook2.getTtFlightSegmentDetails().get(0).getTravelDate())) + "</td>");
            } else {
                tableContent.append("<td>--</td>");
            }

            tableContent.append("<td>" + CommonPortalUtil.convertDateToIndianFormat(CommonPortalUtil.convertDateToString(ttFlightBook2.getCreationTime())) + "</td>");

            tableContent.append("<td>" + CommonPortalUtil.convertDateToIndianFormat(CommonPortalUtil.convertDateToString(ttFlightBook2.getLastTicketingDate())) + "</td>");

            tableContent.append("</tr>");
        }

        tableContent.append("</tbody>");

        tableContent.append("</table>");

        StringBuilder msgBody = new StringBuilder();

        msgBody.append(""
                + "<html><body> Dear " + user.getFirstName() + ","
                + "<br/> Below are the references of hold bookings which are actionable from your side.<br/><br/>"
                + "" + tableContent.toString() + "."
                + "<br/>"
                + "This is auto generated mail please do not reply.<br/>"

                + "<br/>Thanks,<br/><br/>"
                + "Northwind Journeys"
                + "</body></html>");


        return msgBody.toString();
    }


    public List<TTFlightBook> fetchTicketingDueData(Date nextDateUS) throws Exception {
        return flightBookingDao.fetchTicketingDueData(nextDateUS);
    }

    public void updateAgentOrderStatusReleasePNR(String orderId) throws Exception {
        flightBookingDao.updateAgentOrderStatusReleasePNR(orderId);
    }


    public boolean updateFlightBookingFareData(TTFlightBook ttFlightBook) throws Exception {
        return flightBookingDao.updateFlightBookingFareData(ttFlightBook);
    }


}
