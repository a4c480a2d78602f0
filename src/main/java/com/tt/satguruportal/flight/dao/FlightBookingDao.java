/*
 * Declares the persistence contract for flight bookings: saving and updating TTFlightBook records,
 * storing agent orders and payment-gateway transactions, drawing ids from named sequences, and
 * finding bookings by reference or ticketing date. Two methods save or update a booking together
 * with an insurance booking and its plan mappings as one unit. FlightBookingDaoImpl supplies the
 * Hibernate implementation.
 */
package com.tt.satguruportal.flight.dao;

import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.transaction.TTFlightPGResponsesModal;
import com.tt.satguruportal.flight.model.transaction.TTFlightTransactionModal;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface FlightBookingDao {

    public int saveFlightBookingData(TTFlightBook ttFlightBook) throws Exception;

    public boolean updateBookingRecord(TTFlightBook ttFlightBook) throws Exception;

    public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception;

    /**
     * Returns the next value of the named sequence; the implementation returns 0 instead of
     * throwing when it cannot get one.
     */
    public int getNextIdForOrder(String seqName);

    public TTFlightTransactionModal saveTransactionDetail(TTFlightTransactionModal ttFlightTransactionModal)throws Exception;

    public TTFlightPGResponsesModal saveTransactionResponses(TTFlightPGResponsesModal ttFlightPGResponsesModal)throws Exception;

    /**
     * Returns the generated flight id at index 0 and the insurance id at index 1.
     */
    public int[] saveFlightBookingData(TTFlightBook ttFlightBook, InsuranceBookEntity insuranceBookEntity,
                                       List<InsuredPlanMappingEntity> insuredPlanMappingEntityList) throws Exception;

    public void updateBookingRecordCrossSell(TTFlightBook ttFlightBook,
                                             InsuranceBookEntity insuranceBookEntity,
                                             List<InsuredPlanMappingEntity> insuredPlanMappingEntityList) throws Exception;

    public AgentOrderModal fetchAgentModalByOrderId(String orderId) throws Exception;

    public void updateAgentModalStatus(AgentOrderModal agentModal) throws Exception;

    public List<TTFlightBook> getFlightMappedRecord(String bookingRefNo) throws Exception;

    /**
     * Matches bookings whose last ticketing date equals the given date exactly.
     */
    public List<TTFlightBook> fetchTicketingDueData(Date date) throws Exception;

    public void updateAgentOrderStatusReleasePNR(String orderId) throws Exception;

    public boolean updateFlightBookingFareData(TTFlightBook ttFlightBook) throws Exception;

}
