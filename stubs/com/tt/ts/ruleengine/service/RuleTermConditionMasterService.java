// Stand-in for the back-office library's terms and conditions service: finds, in the portal's database, the terms
// and conditions of the products of an order (TT_TS_RULE_TERM_CONDITION) for a mail event.
package com.tt.ts.ruleengine.service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.ruleengine.model.RuleTermConditionMasterModel;

@Service
public class RuleTermConditionMasterService extends GenericDAOImpl<RuleTermConditionMasterModel, Integer> {

	private static final Logger LOGGER = Logger.getLogger(RuleTermConditionMasterService.class);

	private static final String LOGGEDIN_USER = "LOGGEDIN_USER";

	/**
	 * The active terms and conditions of the order's products (by the product types of its
	 * product references) for the mail event, in the country of the logged-in agent's point of
	 * sale or for every country; joined by line breaks, the texts of a product in the order they
	 * were saved. Empty when the order is unknown or has none, or the read fails (logged).
	 */
	@SuppressWarnings("unchecked")
	public String getTermAndConditionByProduct(HttpServletRequest request, String orderId, int emailEventType) {
		if (orderId == null || orderId.trim().isEmpty()) {
			return "";
		}
		try {
			List<Object> orderParams = new ArrayList<Object>();
			orderParams.add(orderId.trim());
			List<Object> productTypes = fetchWithSQL("SELECT DISTINCT r.PRODUCT_TYPE FROM TT_TS_AGENT_ORDER o"
					+ " JOIN TT_TS_AGENT_ORDER_PRODUCT_REF r ON r.ID = o.ID WHERE o.ORDER_ID = ? ORDER BY r.PRODUCT_TYPE", orderParams);
			if (productTypes == null || productTypes.isEmpty()) {
				return "";
			}
			Set<Integer> types = new LinkedHashSet<Integer>();
			for (Object type : productTypes) {
				if (type != null) {
					types.add(Integer.valueOf(type.toString().trim()));
				}
			}
			Integer countryId = sessionCountryId(request);
			StringBuilder text = new StringBuilder();
			for (Integer type : types) {
				StringBuilder hql = new StringBuilder("from RuleTermConditionMasterModel t where t.productType = ? and t.emailEventType = ?"
						+ " and (t.status is null or t.status = 1)");
				List<Object> params = new ArrayList<Object>();
				params.add(type);
				params.add(emailEventType);
				if (countryId != null) {
					hql.append(" and (t.countryId is null or t.countryId = 0 or t.countryId = ?)");
					params.add(countryId);
				} else {
					hql.append(" and (t.countryId is null or t.countryId = 0)");
				}
				hql.append(" order by t.id");
				List<RuleTermConditionMasterModel> terms = fetchWithHQL(hql.toString(), params);
				for (RuleTermConditionMasterModel term : terms) {
					if (term.getTermCondition() == null || term.getTermCondition().trim().isEmpty()) {
						continue;
					}
					if (text.length() > 0) {
						text.append("<br/>");
					}
					text.append(term.getTermCondition().trim());
				}
			}
			return text.toString();
		} catch (Exception e) {
			LOGGER.error("Reading the terms and conditions of order " + orderId + " failed: " + e.getMessage(), e);
			return "";
		}
	}

	/** The point-of-sale country of the logged-in agent, or null without one. */
	private static Integer sessionCountryId(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		HttpSession session = request.getSession(false);
		Object user = session != null ? session.getAttribute(LOGGEDIN_USER) : null;
		if (user instanceof UserSessionBean && ((UserSessionBean) user).getCountryId() != null) {
			try {
				return Integer.valueOf(((UserSessionBean) user).getCountryId().trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
