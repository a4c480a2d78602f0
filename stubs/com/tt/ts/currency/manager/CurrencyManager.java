// Stand-in for the back-office library's currency manager: reads the currencies from the portal's currency table.
package com.tt.ts.currency.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.currency.model.CurrencyBean;

@Component
public class CurrencyManager extends GenericDAOImpl<CurrencyBean, Integer> {

	/** Every currency, by code. */
	@SuppressWarnings("unchecked")
	public List<CurrencyBean> fetchCurrency() {
		try {
			List<CurrencyBean> currencies = fetchWithHQL("from CurrencyBean c order by c.currencyCode", null);
			return currencies != null ? currencies : new ArrayList<CurrencyBean>();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading currencies failed: " + e.getMessage(), e);
		}
	}
}
