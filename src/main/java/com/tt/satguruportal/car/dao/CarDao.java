/*
 * Declares the persistence operations behind car orders: location suggestions, saving booking rows
 * and changing their status, storing and listing suppliers, and looking up the agent orders,
 * countries, payment transactions, currencies, organizations and email notifications linked to an
 * order. CarDaoImpl carries them out on top of the generic DAO base class.
 */
package com.tt.satguruportal.car.dao;

import com.tt.satguruportal.car.model.CarBookModel;
import com.tt.satguruportal.car.model.CarbookingLocationModel;
import com.tt.satguruportal.car.model.SupplierInfoBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationModel;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface CarDao{
	/**
	 * Returns locations whose country, city or location name contains the first argument, ignoring
	 * case.
	 */
	List<CarbookingLocationModel> getAutoSuggest(String locSearch, String value, String locPickups) throws Exception;

	Integer saveCarBookingDB(CarBookModel carBookDBObject)throws Exception;

	/**
	 * Marks the booking whose reference is id with status 2 and stores bookingId as its supplier
	 * confirmation number; the implementation returns 0 whatever the outcome.
	 */
	int updateCarStatus(String id, String bookingId) throws Exception;

	int updateCarStatus1(String id) throws Exception;

    List<Object> getMaxBookSeq(Integer integer)throws Exception;

	void updateAgentModalStatus(AgentOrderModal agentOrderModal)throws Exception;


	int addSupplier(ArrayList<SupplierInfoBean> suppList, int userid) throws Exception;
	
	List<SupplierInfoBean> carSuppliers() throws Exception;

	List<AgentOrderModal> fetchAgentOrderByOrderId(String orderId)throws Exception;

	List<CountryBean> fetchCountry(String countryId)throws Exception;

	List<CarBookModel> fetchCarBookDetailByOrderId(String oid)throws Exception;

	List<PGTransactionModal> getOrderTransactionDetails(String orderId)throws Exception;

	void updateAgentOrderStatus(AgentOrderModal agentOrderModal)throws Exception;
	
	List<Object> getCurrencyId(String currencyCode) throws Exception;

	List<CarBookModel> carFirstViaSearch(String orderId)throws Exception;

	OrganizationModel getOrgnizationFromId(String agencyCode)throws Exception;

	/**
	 * The implementation matches the first argument against the organization id, the second
	 * against the mail subject and the int against the operation type, limited to rows inserted
	 * today, and returns null when nothing matches.
	 */
	EmailNotificationEntity getEmailNotification(String orderId, String string, int i)throws Exception;

	Integer saveEmailNotification(EmailNotificationEntity emailNotificationEntity)throws Exception;

	List<CarBookModel> getCarRecordByBookingRef(String bookingReference) throws Exception;

	/**
	 * Unlike the other writers here, the implementation does not throw: a failed update is printed
	 * and 0 is returned.
	 */
	int updateCarAmendStatus(String bookingReference, String mybookingId, int amended);

	void cancelOldBookingStatus(String bookingRef, int amendementStutus);
	
}
