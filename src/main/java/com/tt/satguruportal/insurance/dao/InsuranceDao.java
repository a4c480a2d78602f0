/*
 * Declares the persistence operations for insurance bookings. They save, update and look up a
 * booking record and its insured-plan mapping rows, store and find email notification records, and
 * look up organisation contacts, transaction ids and countries. InsuranceDaoImpl implements it
 * over Hibernate, and InsuranceManager calls each method one-to-one, so a signature changed here
 * must change in both.
 */
package com.tt.satguruportal.insurance.dao;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.ts.geolocations.model.CountryBean;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface InsuranceDao {

    public int saveInsuranceBookingDB(InsuranceBookEntity insuranceBookEntity) throws Exception;

    public boolean updateBookingRecord(InsuranceBookEntity insuranceBookEntity) throws Exception;

    public InsuranceBookEntity getObject(Integer id) throws Exception;

    /**
     * Persists each mapping row on its own, with no shared transaction; saveInsuranceBookingDB1 is
     * the variant that saves the booking and its mappings together.
     */
    public void saveInsuranceBookingMappedDB1(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception;

    /**
     * The implementation matches this value against the booking's orderId field, not against
     * bookingRefNo, despite the parameter name.
     */
    public InsuranceBookEntity getObject(String bookingRef) throws Exception;

    public List<InsuredPlanMappingEntity> getMappedRecord(String bookingRef) throws Exception;

    public void updateInsuranceBookingMappedDB(List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception;

    public int saveInsuranceBookingDB1(InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception;

    public int updateInsuranceEntity1(InsuranceBookEntity insuranceBookEntity, List<InsuredPlanMappingEntity> insuredPlanMappingEntity) throws Exception;

    public String getOrgList(User bookingUser) throws Exception;

    public Integer saveEmailNotifaication(EmailNotificationEntity mailNotificationEntity) throws Exception;

    /**
     * Finds a notification inserted today only, matched on subject, agency code and operation
     * type; returns null when none matches.
     */
    public EmailNotificationEntity getEmailNotifaication(String agencyCode, String subject, int optType) throws Exception;

    public void updateAgentModalStatus(AgentOrderModal agentOrder) throws Exception;

    public List<Object> getOrgList1(User bookingUser) throws Exception;

    public List<String> getTransactionIdByOrderId(String orderId) throws Exception;

    public CountryBean getCountryByCode(String countryCode) throws Exception;

    public String getObjectByRefNo(String bookingRef) throws Exception;
}
