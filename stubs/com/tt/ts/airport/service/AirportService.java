// Stand-in for the back-office library's airport service: looks airports up in the portal's airport table.
package com.tt.ts.airport.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.common.modal.ResultBean;

@Service
public class AirportService extends GenericDAOImpl<AirportModal, Integer> {

	/**
	 * The airport with this code (ignoring case and spaces) in the result object. An error with a
	 * message when the code is empty, no airport has it, or the look-up fails.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean getAirportByAirportCode(String airportCode) {
		ResultBean resultBean = new ResultBean();
		try {
			if (airportCode == null || airportCode.trim().isEmpty()) {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No airport code given");
				return resultBean;
			}
			List<Object> params = new ArrayList<Object>();
			params.add(airportCode.trim().toUpperCase(Locale.ROOT));
			List airports = fetchWithHQL("from AirportModal a where upper(a.airportCode) = ? order by a.airportId", params);
			if (airports != null && !airports.isEmpty()) {
				resultBean.setResultObject(airports.get(0));
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No airport with code " + airportCode);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The airports that match the fields set on the model (code, city, country), by code; every
	 * airport for a null or empty model. The list is empty, not an error, when none matches.
	 */
	@SuppressWarnings("rawtypes")
	public ResultBean searchAirport(AirportModal airportModal) {
		ResultBean resultBean = new ResultBean();
		try {
			StringBuilder hql = new StringBuilder("from AirportModal a where 1 = 1");
			List<Object> params = new ArrayList<Object>();
			if (airportModal != null) {
				if (airportModal.getAirportCode() != null && !airportModal.getAirportCode().trim().isEmpty()) {
					hql.append(" and upper(a.airportCode) = ?");
					params.add(airportModal.getAirportCode().trim().toUpperCase(Locale.ROOT));
				}
				if (airportModal.getCityId() > 0) {
					hql.append(" and a.cityId = ?");
					params.add(airportModal.getCityId());
				}
				if (airportModal.getCountryID() > 0) {
					hql.append(" and a.countryID = ?");
					params.add(airportModal.getCountryID());
				}
			}
			hql.append(" order by a.airportCode");
			List airports = fetchWithHQL(hql.toString(), params);
			resultBean.setResultList(airports != null ? airports : new ArrayList<Object>());
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
