// Stand-in for the supplier library's activities result service: applies the supplier-side rules to a search of stubs/inventory/activities.json and keeps the priced result lists in memory under a key.
package com.tt.ws.rest.Activities.services;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.common.modal.ResultBean;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.Activities.model.ActivitiesResultRequestBean;
import com.ws.services.activities.bean.ActivitiesSearchRequestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The activities result calls as the portal makes them.
 * <ul>
 * <li>applyRuleEngineOnResult gives every activity and modality of a search answer its T3
 * markup, service charge and discount. The supplier side keeps no such rule for activities, so
 * each figure stays what the answer already carries, or 0.</li>
 * <li>setFilteredResult and setTenFilteredResult keep a priced result list (all activities, or
 * the ten first) under a key built from the search (destination, dates, agency) and the agent
 * and branch, set that key on the search request as its activitiesSearchKey and answer it. The
 * ten-list kept is the request's tenFilteredResult when it has one.</li>
 * <li>getFilteredResult and getTenFilteredResult answer the list kept for the search and the
 * session's agent and branch; when none is kept, they search, price and keep it first.</li>
 * </ul>
 * A priced list is a JSON array of the activities with the figures the portal shows: total to
 * pay, the agency markup (from the request, or from the agency markup rows of the agent when the
 * request carries none: type 1 is a percentage, any other type a fixed amount) and the gross
 * price, cheapest first.
 */
@Service
public class ActivitiesServices {

	private static final Logger LOGGER = Logger.getLogger(ActivitiesServices.class);

	private static final String ALL = "ALL";
	private static final String TEN = "TEN";
	private static final String[] RULE_FIGURES = { "t3Markup", "serviceChargePrice", "discountPrice" };

	@Autowired
	private HBDActivitiesService hbdActivitiesService;

	private final Map<String, String> resultLists = new ConcurrentHashMap<String, String>();

	/** Applies the supplier-side rules to a search answer; see the class comment. */
	public String applyRuleEngineOnResult(String jsonString, ActivitiesSearchRequestBean activitiesSearchRequestBean, UserSessionBean userSessionBean,
			RuleSimulationService ruleSimulationService) {
		try {
			JSONObject answer = jsonString != null && !jsonString.trim().isEmpty() ? new JSONObject(jsonString) : new JSONObject();
			JSONArray activities = answer.optJSONArray("activitiesList");
			if (activities == null) {
				activities = new JSONArray();
				answer.put("activitiesList", activities);
			}
			for (int i = 0; i < activities.length(); i++) {
				JSONObject activity = activities.getJSONObject(i);
				applyRules(activity);
				JSONArray modalities = activity.optJSONArray("modalities");
				for (int m = 0; modalities != null && m < modalities.length(); m++) {
					applyRules(modalities.getJSONObject(m));
				}
			}
			return answer.toString();
		} catch (Exception e) {
			LOGGER.error("Activities rules could not be applied: " + e.getMessage(), e);
			return jsonString;
		}
	}

	/** Keeps the priced list of all activities of the request's search; answers its key. */
	public String setFilteredResult(ActivitiesResultRequestBean activitiesResultRequestBean, String agentId, String branchId,
			RuleSimulationService ruleSimulationService) {
		return keep(ALL, activitiesResultRequestBean, agentId, branchId, null, null);
	}

	/** Keeps the priced list of the ten first activities of the request's search; answers its key. */
	public String setTenFilteredResult(ActivitiesResultRequestBean activitiesResultRequestBean, String agentId, String branchId,
			RuleSimulationService ruleSimulationService) {
		return keep(TEN, activitiesResultRequestBean, agentId, branchId, null, null);
	}

	/** Answers the priced list of all activities of the request's search. */
	public String getFilteredResult(ActivitiesResultRequestBean activitiesResultRequestBean, UserSessionBean userSessionBean,
			RuleSimulationService ruleSimulationService, AgentService agentService) {
		return kept(ALL, activitiesResultRequestBean, userSessionBean, agentService);
	}

	/** Answers the priced list of the ten first activities of the request's search. */
	public String getTenFilteredResult(ActivitiesResultRequestBean activitiesResultRequestBean, UserSessionBean userSessionBean,
			RuleSimulationService ruleSimulationService, AgentService agentService) {
		return kept(TEN, activitiesResultRequestBean, userSessionBean, agentService);
	}

	private String kept(String which, ActivitiesResultRequestBean resultRequest, UserSessionBean userSessionBean, AgentService agentService) {
		if (resultRequest == null || resultRequest.getSearchRequestBean() == null || userSessionBean == null) {
			return null;
		}
		String key = key(which, resultRequest.getSearchRequestBean(), userSessionBean.getAgentId(), userSessionBean.getBranchId());
		String list = resultLists.get(key);
		if (list == null) {
			key = keep(which, resultRequest, userSessionBean.getAgentId(), userSessionBean.getBranchId(), userSessionBean.getAgencyCurrency(),
					agentService);
			list = key != null ? resultLists.get(key) : null;
		} else {
			resultRequest.getSearchRequestBean().setActivitiesSearchKey(key);
		}
		return list;
	}

	private String keep(String which, ActivitiesResultRequestBean resultRequest, String agentId, String branchId, String agencyCurrency,
			AgentService agentService) {
		try {
			if (resultRequest == null || resultRequest.getSearchRequestBean() == null) {
				return null;
			}
			ActivitiesSearchRequestBean searchRequest = resultRequest.getSearchRequestBean();
			String key = key(which, searchRequest, agentId, branchId);
			String list;
			if (TEN.equals(which) && resultRequest.getTenFilteredResult() != null && !resultRequest.getTenFilteredResult().trim().isEmpty()) {
				list = new JSONArray(resultRequest.getTenFilteredResult()).toString();
			} else {
				if (agentService != null) {
					fetchAgencyMarkup(resultRequest, agentId, agentService);
				}
				List<JSONObject> priced = priced(resultRequest, agencyCurrency);
				JSONArray array = new JSONArray();
				for (int i = 0; i < priced.size() && (ALL.equals(which) || i < 10); i++) {
					priced.get(i).put("totalResults", priced.size());
					array.put(priced.get(i));
				}
				list = array.toString();
			}
			resultLists.put(key, list);
			searchRequest.setActivitiesSearchKey(key);
			LOGGER.info("Activities result list kept under " + key);
			return key;
		} catch (Exception e) {
			LOGGER.error("Activities result list could not be kept: " + e.getMessage(), e);
			return null;
		}
	}

	/** Searches, applies the rules and prices every activity found, cheapest first. */
	private List<JSONObject> priced(ActivitiesResultRequestBean resultRequest, String agencyCurrency) {
		ActivitiesSearchRequestBean searchRequest = resultRequest.getSearchRequestBean();
		String key = searchRequest.getActivitiesSearchKey();
		JSONObject answer = new JSONObject(applyRuleEngineOnResult(hbdActivitiesService.searchActivities(searchRequest), searchRequest, null, null));
		searchRequest.setActivitiesSearchKey(key);
		JSONArray activities = answer.optJSONArray("activitiesList");
		double agencyMarkup = resultRequest.getTotalAgencyMarkUp() > 0 ? resultRequest.getTotalAgencyMarkUp() : 0.0;
		List<JSONObject> priced = new ArrayList<JSONObject>();
		for (int i = 0; activities != null && i < activities.length(); i++) {
			JSONObject activity = activities.getJSONObject(i);
			double price = Double.parseDouble(activity.getString("price"));
			double t3Markup = activity.getDouble("t3Markup");
			double serviceCharge = activity.getDouble("serviceChargePrice");
			double discount = activity.getDouble("discountPrice");
			double totalAmtToPay = price + t3Markup + serviceCharge + discount;
			double totalPrice = price + serviceCharge + t3Markup;
			double markup;
			double grossPrice;
			if (resultRequest.getMarkUpType() == 1) {
				markup = (totalPrice - discount) * (agencyMarkup / 100);
				grossPrice = totalPrice + markup - discount;
			} else {
				markup = agencyMarkup;
				grossPrice = totalAmtToPay + markup;
			}
			activity.put("grossPrice", grossPrice);
			activity.put("totalAgencyMarkup", markup);
			activity.put("totalAmtToPay", totalAmtToPay);
			activity.put("priceWithT3Markup", price + t3Markup);
			activity.put("priceWithoutServiceCharge", price + t3Markup - discount);
			activity.put("supplierPrice", price);
			activity.put("supplierCurrency", activity.optString("currencyName"));
			if (agencyCurrency != null) {
				activity.put("agencyCurrency", agencyCurrency);
			}
			priced.add(activity);
		}
		priced.sort((first, second) -> {
			int byPrice = Double.compare(Math.ceil(first.getDouble("totalAmtToPay")), Math.ceil(second.getDouble("totalAmtToPay")));
			return byPrice != 0 ? byPrice : first.optString("activityName").compareToIgnoreCase(second.optString("activityName"));
		});
		return priced;
	}

	/** Reads the agent's activity markup row when the request carries no markup yet. */
	private static void fetchAgencyMarkup(ActivitiesResultRequestBean resultRequest, String agentId, AgentService agentService) {
		AgencyMarkup agencyMarkup = resultRequest.getAgencyMarkup();
		if (resultRequest.getTotalAgencyMarkUp() > 0 || agencyMarkup == null || agentId == null || !agentId.trim().matches("\\d+")) {
			return;
		}
		AgencyMarkupModel model = new AgencyMarkupModel();
		model.setAgencyId(Integer.parseInt(agentId.trim()));
		model.setCorporateId(agencyMarkup.getCorporateId());
		model.setDomOrInternational(agencyMarkup.getDomInt());
		model.setStatus(agencyMarkup.getStatus());
		model.setProductRefId(agencyMarkup.getProductRefId());
		ResultBean rows = agentService.fetchAgencyMarkup(model);
		if (rows != null && rows.getResultList() != null && !rows.getResultList().isEmpty() && rows.getResultList().get(0) instanceof Object[]) {
			Object[] row = (Object[]) rows.getResultList().get(0);
			try {
				resultRequest.setMarkUpType((int) Double.parseDouble(String.valueOf(row[1])));
				resultRequest.setTotalAgencyMarkUp((int) Double.parseDouble(String.valueOf(row[2])));
			} catch (Exception e) {
				LOGGER.info("Agency markup row without a type and value: " + e.getMessage());
			}
		}
	}

	private static void applyRules(JSONObject priced) {
		for (String figure : RULE_FIGURES) {
			double value = priced.optDouble(figure, 0.0);
			priced.put(figure, Double.isNaN(value) || Double.isInfinite(value) ? 0.0 : value);
		}
	}

	private static String key(String which, ActivitiesSearchRequestBean searchRequest, String agentId, String branchId) {
		return HBDActivitiesService.searchKey(searchRequest) + "_" + agentId + "_" + branchId + "_" + which;
	}
}
