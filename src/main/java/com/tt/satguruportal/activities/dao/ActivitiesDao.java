/*
 * Declares the data access used for activity bookings: destination search, saving booking and
 * agent order records, passenger lookup, currency rate and id queries, order sequence numbers and
 * booking status updates.
 */
package com.tt.satguruportal.activities.dao;

import com.tt.satguruportal.activities.model.ActivitiesBookModel;
import com.tt.satguruportal.activities.model.ActivitiesBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.ts.rest.pax.model.PaxModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ActivitiesDao {

	/**
	 * Each returned row is an Object array of query columns, not a mapped entity.
	 */
	List<Object[]> getAutoSuggest(String search) throws Exception;

	int saveBookedActivityData(ActivitiesBookModel activitiesBookModel) throws Exception;

	List<PaxModel> getPaxDetails(int paxId);

	List<Object[]> getFactCurrencyRate(String baseCurrency, String flightCurrency) throws Exception;

	List<Object> getCurrencyId(String currencyCode) throws Exception;

	/**
	 * Returns the next value of the named database sequence, used to number orders.
	 */
	int getNextIdForOrder(String seqName);

	void updateBookingStatus(ActivitiesBookingBean activitiesBookingBean, int bookingSuccess, String confirmResJson, int adminUserId) throws Exception;

	int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception;

}
