/*
 * Passes insurance persistence calls straight to the injected InsuranceDao, adding behaviour in
 * two places. updateAgentModalStatus marks the order as queued before saving it, and
 * updateInsuranceEntity1 drops the DAO's int result. Nothing here catches exceptions, so callers
 * receive the DAO's exceptions unchanged.
 */
package com.tt.satguruportal.insurance.manager;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.dao.InsuranceDao;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InsuranceManager {

    @Autowired
    private InsuranceDao insuranceBookingDao;

    public int saveInsuranceBookingDB(InsuranceBookEntity insuranceBookEntity) throws Exception {
        return insuranceBookingDao.saveInsuranceBookingDB(insuranceBookEntity);
    }

    public boolean updateBookingRecord(InsuranceBookEntity insuranceBookEntity) throws Exception {
        return insuranceBookingDao.updateBookingRecord(insuranceBookEntity);
    }

    public InsuranceBookEntity getObject(Integer id) throws Exception {
        return insuranceBookingDao.getObject(id);
    }

    /**
     * Only reads the booking by id through getObject(Integer) and returns it; nothing is written.
     */
    public InsuranceBookEntity saveIssuedInsuranceMapping(Integer id) throws Exception {
        return insuranceBookingDao.getObject(id);
    }

    /**
     * Delegates to saveInsuranceBookingMappedDB1, which saves each row separately; use
     * saveInsuranceBookingDB1 when the booking and its rows must commit together.
     */
    public void saveInsuranceBookingMappedDB(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {
        insuranceBookingDao.saveInsuranceBookingMappedDB1(insuredPlanMappingEntity);
    }

    /**
     * Looks up by orderId and throws IndexOutOfBoundsException when no booking matches, because
     * the DAO takes the first list element.
     */
    public InsuranceBookEntity getObject(String orderReference) throws Exception {
        return insuranceBookingDao.getObject(orderReference);
    }

    public List<InsuredPlanMappingEntity> getMappedRecord(String bookingRef) throws Exception {
        return insuranceBookingDao.getMappedRecord(bookingRef);
    }

    public void updateInsuranceBookingMappedDB(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {
        insuranceBookingDao.updateInsuranceBookingMappedDB(insuredPlanMappingEntity);
    }

    public int saveInsuranceBookingDB1(InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {
        return insuranceBookingDao.saveInsuranceBookingDB1(insuranceBookEntity, insuredPlanMappingEntity);
    }

    /**
     * The DAO's int result is discarded, so callers learn of a failure only through an exception.
     */
    public void updateInsuranceEntity1(InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception {
        insuranceBookingDao.updateInsuranceEntity1(insuranceBookEntity, insuredPlanMappingEntity);
    }

    public String getOrgList(User bookingUser) throws Exception {
        return insuranceBookingDao.getOrgList(bookingUser);
    }

    public Integer saveEmailNotifaication(EmailNotificationEntity mailNotificationEntity) throws Exception {
        return insuranceBookingDao.saveEmailNotifaication(mailNotificationEntity);
    }

    public EmailNotificationEntity getEmailNotifaication(String agencyCode, String subject, int optType) throws Exception {
        return insuranceBookingDao.getEmailNotifaication(agencyCode, subject, optType);
    }

    public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception {
        // Sets placedInQueue to 1 on the caller's object before persisting, so that instance shows
        // the new value even if the update then fails.
        agentOrder.setPlacedInQueue(1);
        insuranceBookingDao.updateAgentModalStatus(agentOrder);
    }

    public List<Object> getOrgList1(User bookingUser) throws Exception {
        return insuranceBookingDao.getOrgList1(bookingUser);
    }

    public List<String> getTransactionIdByOrderId(String orderId) throws Exception {
        return insuranceBookingDao.getTransactionIdByOrderId(orderId);
    }

	/**
	 * Returns the orderId of a booking with this reference, or null when none matches; a null
	 * reference returns the first orderId found across all bookings.
	 */
	public String getObjectByRefNo(String bookingRef) throws Exception {
		return  insuranceBookingDao.getObjectByRefNo(bookingRef);
	}
}
