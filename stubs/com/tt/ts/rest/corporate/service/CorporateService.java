// Stand-in for the back-office library's corporate service: the accounting ids of currencies (TT_CURRENCY) and the
// exchange rates between them (TT_FACTS_CURR_RATE_DUMP), from the portal's database.
package com.tt.ts.rest.corporate.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.common.modal.ResultBean;

@Service
public class CorporateService extends GenericDAOImpl<Object, Integer> {

	/**
	 * The accounting id of the currency with this code (e.g. "USD"), as the result string: the id
	 * that the exchange rates are keyed by. No result string, with an error, for an empty or
	 * unknown code.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean getCurrencyId(String currencyCode) {
		ResultBean resultBean = new ResultBean();
		if (currencyCode == null || currencyCode.trim().isEmpty()) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No currency code given");
			return resultBean;
		}
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(currencyCode.trim().toUpperCase());
			List<Object> ids = fetchWithHQL("select c.factsObjectId from CurrencyBean c where upper(c.currencyCode) = ? and c.factsObjectId is not null", params);
			if (ids != null && !ids.isEmpty()) {
				resultBean.setResultString(ids.get(0).toString().trim());
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("Unknown currency " + currencyCode);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}

	/**
	 * The rate of exchange from one currency to the other (both given by accounting id), as the
	 * result string and the result double: "1.0" for the same currency, else the selling rate
	 * saved for the pair. No result string, with an error, when either id is empty or no rate is
	 * saved.
	 */
	@SuppressWarnings("unchecked")
	public ResultBean getCurrencyRate(String fromCurrencyId, String toCurrencyId) {
		ResultBean resultBean = new ResultBean();
		if (fromCurrencyId == null || fromCurrencyId.trim().isEmpty() || toCurrencyId == null || toCurrencyId.trim().isEmpty()) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage("No currency given");
			return resultBean;
		}
		if (fromCurrencyId.trim().equals(toCurrencyId.trim())) {
			resultBean.setResultString("1.0");
			resultBean.setResultDouble(1.0);
			resultBean.setIserror(false);
			return resultBean;
		}
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(fromCurrencyId.trim());
			params.add(toCurrencyId.trim());
			List<Object> rates = fetchWithSQL("SELECT ROE FROM TT_FACTS_CURR_RATE_DUMP WHERE FROM_CURR_ID = ? AND TO_CURR_ID = ?"
					+ " AND FLAG_BUYER_SELLER = '1' AND ROE IS NOT NULL", params);
			if (rates != null && !rates.isEmpty()) {
				double rate = Double.parseDouble(rates.get(0).toString().trim());
				resultBean.setResultString(String.valueOf(rate));
				resultBean.setResultDouble(rate);
				resultBean.setIserror(false);
			} else {
				resultBean.setIserror(true);
				resultBean.setErrorMessage("No rate saved from " + fromCurrencyId + " to " + toCurrencyId);
			}
		} catch (Exception e) {
			resultBean.setIserror(true);
			resultBean.setErrorMessage(e.getMessage());
		}
		return resultBean;
	}
}
