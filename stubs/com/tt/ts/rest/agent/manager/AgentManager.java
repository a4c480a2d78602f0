// Stand-in for the back-office library's agent manager: reads the markups an agency saved through the portal
// (TT_AGENCY_MARKUP) from the portal's database.
package com.tt.ts.rest.agent.manager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;

@Component
public class AgentManager extends GenericDAOImpl<AgencyMarkupModel, Integer> {

	/** Product reference of flights: their markup rows name an airline by its content id. */
	private static final int FLIGHT_PRODUCT_REF = 1;

	/**
	 * The saved markup rows of the agency for the model's product reference, status and domestic
	 * (0) or international (1) flag (-1 for products without one). A corporate id above 0 gives
	 * that corporate's rows, any other the agency's own rows. Each row is an Object[]: 0 markup
	 * id, 1 markup type (1 percent, 0 fixed amount per passenger), 2 markup value, 3 airline code
	 * (flights only, else null), 4 product id, 5 corporate id, 6 domestic or international flag;
	 * newest first. Empty when the agency saved none.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> fetchAgencyMarkup(AgencyMarkupModel agencyMarkupModel) {
		if (agencyMarkupModel == null) {
			return new ArrayList<Object>();
		}
		StringBuilder sql = new StringBuilder("SELECT m.MARKUP_ID, m.MARKUP_TYPE, m.MARKUP_VALUE, a.AIRLINE_CODE, m.PRODUCT_ID,"
				+ " m.CORPORATE_ID, m.DOM_INTERNATIONAL FROM TT_AGENCY_MARKUP m"
				+ " LEFT JOIN TT_TS_AIRLINES a ON a.CONTENT_ID = m.PRODUCT_ID AND m.PRODUCT_REF_ID = ?"
				+ " WHERE m.AGENCY_ID = ? AND m.PRODUCT_REF_ID = ? AND m.STATUS = ? AND m.DOM_INTERNATIONAL = ?");
		List<Object> params = new ArrayList<Object>();
		params.add(FLIGHT_PRODUCT_REF);
		params.add(agencyMarkupModel.getAgencyId());
		params.add(agencyMarkupModel.getProductRefId());
		params.add(agencyMarkupModel.getStatus());
		params.add(agencyMarkupModel.getDomOrInternational());
		if (agencyMarkupModel.getCorporateId() > 0) {
			sql.append(" AND m.CORPORATE_ID = ?");
			params.add(agencyMarkupModel.getCorporateId());
		} else {
			sql.append(" AND (m.CORPORATE_ID IS NULL OR m.CORPORATE_ID <= 0)");
		}
		sql.append(" ORDER BY COALESCE(m.UPDATED_DATE, m.CREATED_DATE) DESC, m.MARKUP_ID DESC");
		try {
			List<Object> rows = fetchWithSQL(sql.toString(), params);
			return rows != null ? rows : new ArrayList<Object>();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Reading the markups of agency " + agencyMarkupModel.getAgencyId() + " failed: " + e.getMessage(), e);
		}
	}
}
