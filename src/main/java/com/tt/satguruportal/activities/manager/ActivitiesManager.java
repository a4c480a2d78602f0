/*
 * Exposes activity booking operations to other components by passing each call straight to the
 * injected ActivitiesDao. Most methods pass on the DAO's results and checked exceptions unchanged.
 * updateBookingStatus is the one exception: it turns any failure into an unchecked
 * IllegalStateException.
 */
package com.tt.satguruportal.activities.manager;

import com.tt.satguruportal.activities.dao.ActivitiesDao;
import com.tt.satguruportal.activities.model.ActivitiesBookModel;
import com.tt.satguruportal.activities.model.ActivitiesBookingBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.ts.rest.pax.model.PaxModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("portalActivitiesManager")
public class ActivitiesManager {
	/**
	 * Injected by Spring, so it is null in an instance built with new outside the container.
	 */
	@Autowired
	ActivitiesDao activitiesDao;

	public List<Object[]> getAutoSuggest(String search) throws Exception {
		return activitiesDao.getAutoSuggest(search);
	}

	public int saveBookedActivityData(ActivitiesBookModel activitiesBookModel) throws Exception {
		return activitiesDao.saveBookedActivityData(activitiesBookModel);
	}

	public List<PaxModel> getPaxDetails(int paxId) {
		return activitiesDao.getPaxDetails(paxId);
	}

	public List<Object[]> getFactCurrencyRate(String baseCurrency, String flightCurrency) throws Exception {
		return activitiesDao.getFactCurrencyRate(baseCurrency, flightCurrency);
	}

	public List<Object> getCurrencyId(String currencyCode) throws Exception {
		return activitiesDao.getCurrencyId(currencyCode);
	}

	/**
	 * When the DAO cannot get a sequence value it returns 0 instead of throwing, so callers should
	 * check for 0.
	 */
	public int getNextIdForOrder(String sequenceFormat) throws Exception {
		return activitiesDao.getNextIdForOrder(sequenceFormat);
	}

	public void updateBookingStatus(ActivitiesBookingBean activitiesBookingBean, int bookingStatus,
			String confirmResJson, int adminUseId) {
		// Exceptions are printed and rethrown unchecked, so a caller learns that the status
		// update did not happen.
		try {
			activitiesDao.updateBookingStatus(activitiesBookingBean, bookingStatus, confirmResJson, adminUseId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Booking status update failed", e);
		}
	}

	public int saveAgentOrderInfo(AgentOrderModal agentProcessModal) throws Exception {
		return activitiesDao.saveAgentOrderInfo(agentProcessModal);
	}

}
