/*
 * Implements FlightBookingDao on top of GenericDAOImpl, delegating simple saves, updates and HQL
 * lookups to the inherited helpers. The combined flight-and-insurance methods open their own
 * Hibernate session and transaction so booking and insurance rows are committed or rolled back
 * together, closing the session in finally. Sequence ids come from a stored procedure called on a
 * session's JDBC connection. Fare updates first delete a booking's child rows by its content id,
 * then save or update the booking itself.
 */
package com.tt.satguruportal.flight.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightInvoiceDetail;
import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Repository;

@Repository
public class FlightBookingDaoImpl extends GenericDAOImpl<Object, Long> implements FlightBookingDao {

    @Override
    public int saveFlightBookingData(TTFlightBook ttFlightBook) throws Exception {
        // The cast assumes the entity's generated id is an Integer and throws ClassCastException
        // otherwise.
        int id = (Integer) this.makePersistent(ttFlightBook);
        return id;
    }

    @Override
    public boolean updateBookingRecord(TTFlightBook ttFlightBook) throws Exception {
        // Returns true when saveorupdate hands back a non-null object and false otherwise; its
        // exceptions propagate.
        if(this.saveorupdate(ttFlightBook) != null) {
            return true;
        }
        return false;
    }

    @Override
    public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception {
        Integer id = (Integer) this.makePersistent(agentProcessModal);
        return id.intValue();
    }

    /**
     * Synchronized on this DAO instance, so concurrent calls through it run one at a time. It
     * opens a separate session, unwraps its JDBC connection, and calls GET_SEQ_VALUE with the
     * sequence name as input and an INTEGER output in slot 2.
     */
    @Override
    public synchronized int getNextIdForOrder(String seqName) {
        int id = 0;
        CallableStatement callable = null;
        Session session = null;
        session = this.getSessionFactory().openSession();
        try {
            Connection con = ((org.hibernate.engine.spi.SessionImplementor) session).connection();
            // If the connection is null or any exception occurs, id stays 0 and is returned,
            // because errors are only logged here.
            if (con != null) {
                callable = con.prepareCall("{call GET_SEQ_VALUE(?,?)}");
                callable.setString(1, seqName);
                callable.registerOutParameter(2, Types.INTEGER);
                callable.execute();
                id = callable.getInt(2);
            }
        } catch (SQLException e) {
            TTPortalLog.printStackTrace(13, e);
        } catch (Exception e) {
            TTPortalLog.printStackTrace(13, e);
        } finally {
            if (callable != null) {
                try {
                    callable.close();
                } catch (SQLException e) {
                    TTPortalLog.printStackTrace(13, e);
                }
            }
            // Closes the statement first, then flushes and closes the session opened above, on
            // success and on failure.
            session.flush();
            session.close();
        }
        return id;
    }

    @Override
    public TTFlightTransactionModal saveTransactionDetail(TTFlightTransactionModal ttFlightTransactionModal) throws Exception {
        TTFlightTransactionModal transactionModal1 = (TTFlightTransactionModal) this.saveorupdate(ttFlightTransactionModal);
        return transactionModal1;
    }

    @Override
    public TTFlightPGResponsesModal saveTransactionResponses(TTFlightPGResponsesModal ttFlightPGResponsesModal) throws Exception {

       TTFlightPGResponsesModal modal= (TTFlightPGResponsesModal) this.saveorupdate(ttFlightPGResponsesModal);
        return modal;
    }

    @Override
    public int[] saveFlightBookingData(TTFlightBook ttFlightBook, InsuranceBookEntity insuranceBookEntity,
                                       List<InsuredPlanMappingEntity> insuredPlanMappingEntityList) throws Exception {
        int flightId;
        int insuranceId;
        // Three slots are allocated but only indexes 0 and 1 are filled, so index 2 stays 0.
        int []  array = new int[3];
        Session session = this.getSessionFactory().openSession();
        Transaction tx = session.beginTransaction();
        try {
            if (tx != null) {
                // Booking and insurance are saved in one transaction on this session, so any
                // exception rolls both back.
                flightId = (Integer) session.save(ttFlightBook);
                insuranceId = (Integer)session.save(insuranceBookEntity);
                // Plan mappings are saved through the inherited makePersistent only when the
                // insurance id is positive; the list must then be non-null.
                if(insuranceId > 0) {
                    for (int i = 0; i < insuredPlanMappingEntityList.size(); i++) {
                        this.makePersistent(insuredPlanMappingEntityList.get(i));
                    }
                }
                array[0] = flightId;
                array[1] = insuranceId;
                // Commit runs after both ids are recorded. Any exception triggers rollback
                // before it leaves through finally.
                tx.commit();
            }
        } catch (Exception e) {
            // The exception is rethrown after rollback and logging, so callers still see the
            // failure and get no array.
            tx.rollback();
            TTPortalLog.printStackTrace(13, e);
            throw e;
        } finally {
            // After commit or rollback the transaction is no longer active, so the flush only runs
            // if neither happened.
            if (tx.isActive()) {
                session.flush();
            }
            session.close();
        }
        return array;
    }

    @Override
    public void updateBookingRecordCrossSell(TTFlightBook ttFlightBook, InsuranceBookEntity insuranceBookEntity,
                                             List<InsuredPlanMappingEntity> insuredPlanMappingEntityList) throws Exception {
        Session session = this.getSessionFactory().openSession();
        Transaction tx = session.beginTransaction();
        try {
            if (tx != null) {
                // saveOrUpdate inserts the booking if it is new, while the insurance entity goes
                // through update and must already exist.
                session.saveOrUpdate(ttFlightBook);
                session.update(insuranceBookEntity);
                // Unlike the save path, a null mapping list is tolerated here and simply skipped;
                // each mapping is updated through the inherited update helper.
                if(insuredPlanMappingEntityList != null) {
                    for (int i = 0; i < insuredPlanMappingEntityList.size(); i++) {
                        this.update(insuredPlanMappingEntityList.get(i));
                    }
                }
                tx.commit();
            }
        } catch (Exception e) {
            // Same rollback, log and rethrow pattern as saveFlightBookingData; the finally block
            // flushes only while the transaction is still active and then closes the session.
            tx.rollback();
            TTPortalLog.printStackTrace(13, e);
            throw e;
        } finally {
            if (tx.isActive()) {
                session.flush();
            }
            session.close();
        }
    }

    @Override
    public AgentOrderModal fetchAgentModalByOrderId(String orderId) throws Exception {
        AgentOrderModal agentModal = null;
        String query = "FROM AgentOrderModal WHERE orderId =?";
        List<String> paramList = new ArrayList<String>();
        paramList.add(orderId);
        List<AgentOrderModal> agentOrderModals = this.fetchWithHQL(query, paramList);
        // Returns the first matching agent order, or null when none matches; further matches are
        // ignored.
        if (agentOrderModals != null && !agentOrderModals.isEmpty()) {
            agentModal = agentOrderModals.get(0);
        }
        return agentModal;
    }

    @Override
    public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception {
        this.update(agentOrder);
    }

    @Override
    public List<TTFlightBook> getFlightMappedRecord(String bookingRef) throws Exception {
        // Hands back fetchWithHQL's list of all bookings with this reference number, unfiltered.
        String query = "FROM TTFlightBook where bookingRefNo=? ";
        List<Object> parameterList = new ArrayList<Object>();
        parameterList.add(bookingRef);
        return this.fetchWithHQL(query, parameterList);
    }

    @Override
    public List<TTFlightBook> fetchTicketingDueData(Date nextDateUS) throws Exception {
        // Compares lastTicketingDate for equality, so the given Date must match the stored value
        // exactly, including any time part the column keeps.
        String query = "FROM TTFlightBook WHERE lastTicketingDate=?";
        List<Object> parameterList = new ArrayList<Object>();
        parameterList.add(nextDateUS);
        return this.fetchWithHQL(query, parameterList);
    }

    @Override
    public void updateAgentOrderStatusReleasePNR(String orderId) throws Exception {
        // Native SQL on the agent order table sets AGENT_BOOKING_STATUS to the fixed code 8 for
        // the given order id; parameters are added in placeholder order.
        String query = "update TT_TS_AGENT_ORDER  set AGENT_BOOKING_STATUS = ? where ORDER_ID = ?";
        List<Object> parameterList = new ArrayList<Object>();
        parameterList.add(8);
        parameterList.add(orderId);
        this.executeSQLQuery(query, parameterList);
    }

    @Override
    public boolean updateFlightBookingFareData(TTFlightBook ttFlightBook) throws Exception {
        List<String> queryList = new ArrayList<String>();
        List<Object> paramList = new ArrayList<Object>();
        // Tax and fee breakup rows are deleted only when the first invoice detail has vendor type
        // 1; passenger and segment rows are deleted for every booking.
        if (ttFlightBook != null && ttFlightBook.getTtFlightInvoiceDetails() != null &&
                !ttFlightBook.getTtFlightInvoiceDetails().isEmpty() &&
                ((TTFlightInvoiceDetail) ttFlightBook.getTtFlightInvoiceDetails().get(0)).getVendorType() == 1) {
            String flightTaxFeeBreakup = "delete from TTFlightTaxFeeBreakUp tft where tft.ttFlightBook = ?";
            if (flightTaxFeeBreakup != null && !flightTaxFeeBreakup.isEmpty()) {
                queryList.add(flightTaxFeeBreakup);
            }
        }
        String flightPaxDetail = "delete from TTFlightPassengerDetail tfp where tfp.ttFlightBook = ?";
        String flightPaxSegmentBookDetail = "delete from TTFlightPaxSegmentBookDetail tfps where tfps.ttFlightBook = ?";

        if (flightPaxDetail != null && !flightPaxDetail.isEmpty()) {
            queryList.add(flightPaxDetail);
        }

        if (flightPaxSegmentBookDetail != null && !flightPaxSegmentBookDetail.isEmpty()) {
            queryList.add(flightPaxSegmentBookDetail);
        }
        // A single parameter list holding only the booking's content id is passed with every
        // delete query.
        paramList.add(ttFlightBook.getContentId());
        this.deleteChildTableListItem(queryList, paramList);
        // After the child rows are deleted the booking is saved or updated, and the method returns
        // true unless an exception is thrown.
        this.saveorupdate(ttFlightBook);
        return true;
    }
}
