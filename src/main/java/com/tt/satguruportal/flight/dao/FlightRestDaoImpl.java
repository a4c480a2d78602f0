/*
 * Persists and reads flight-portal data through the inherited HQL and SQL helpers of
 * GenericDAOImpl. Most of the code keeps a per-user history of recent searches. saveLastSearchs
 * loads the user's stored searches newest first and checks them segment by segment with
 * isLastFiveSearchExistInDB to skip duplicates. It then trims the history and persists the new
 * search, and fetchLastSearches reads back the five newest that still have an upcoming journey
 * date. The remaining methods are independent lookups of payment gateways, credit wallet records,
 * airport details, airline rule maps, passport requirement, fare rules and countries. Each builds
 * a query and a bind list and returns the raw result.
 */
package com.tt.satguruportal.flight.dao;

import com.tt.satguruportal.core.dao.GenericDAOImpl;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchMapModal;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.ruleengine.model.farerule.FareRuleAirlineModal;
import com.tt.ts.ruleengine.model.farerule.FareRuleCountryModel;
import com.tt.ts.ruleengine.model.farerule.FareRuleMasterModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.stereotype.Repository;

@SuppressWarnings("rawtypes")
@Repository
public class FlightRestDaoImpl extends GenericDAOImpl<Object, Long> implements FlightRestDao {

	/**
	 * Stores a search unless an identical one is already in the user's history, and keeps the
	 * history at five entries. A stored search counts as identical when its searchType matches
	 * ignoring case, it has the same number of segments, and every segment at the same index
	 * passes isLastFiveSearchExistInDB. When both sides have zero segments the inner loop never
	 * runs, so the search is not treated as a duplicate and is saved.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void saveLastSearchs(FiveSearchModal fiveSearchModal) throws Exception {

		TTPortalLog.info(116, "Going to saveLastSearchs FlightRestDaoImpl");
		String fetchQuery = "FROM FiveSearchModal fs where fs.lastModifiedBy =? order by fs.lastModifiedTime desc";
		List<Object> paraList = new ArrayList<Object>();
		// The new search's createdBy is matched against lastModifiedBy of the stored rows.
		// Ordering by lastModifiedTime descending puts the newest at index 0, and the trimming
		// below relies on that order.
		paraList.add(Integer.valueOf(fiveSearchModal.getCreatedBy()));
		List<FiveSearchModal> fiveSearchModalList = fetchWithHQL(fetchQuery, paraList);
		TTPortalLog.info(116,
				"fetch Query with list object size::: " + fiveSearchModalList.size());
		// checking the from date to date and cabineType or last five search
		// exists

		boolean existInDB = false;
		for (int j = 0; j < fiveSearchModalList.size(); j++) {
			FiveSearchModal fiveSearchModalTested = fiveSearchModalList.get(j);
			if (fiveSearchModal.getSearchType().equalsIgnoreCase(fiveSearchModalTested.getSearchType())
					&& fiveSearchModalList.get(j).getFiveSearchMapModals()
							.size() == fiveSearchModal.getFiveSearchMapModals().size()) {
				// checking each segment data saved in userSearch is equal to
				// tested search or not
				for (int k = 0; k < fiveSearchModalTested.getFiveSearchMapModals().size(); k++) {
					FiveSearchMapModal fiveSearchMapModalTested = (FiveSearchMapModal) fiveSearchModalList.get(j)
							.getFiveSearchMapModals().get(k);
					FiveSearchMapModal fiveSearchMapModalUser = (FiveSearchMapModal) fiveSearchModal
							.getFiveSearchMapModals().get(k);
					boolean exist = isLastFiveSearchExistInDB(fiveSearchMapModalUser, fiveSearchMapModalTested);
					if (exist) {
						existInDB = true;
					} else {
						// One differing segment clears the flag and stops comparing against this
						// stored search, so a partial match never counts as a duplicate.
						existInDB = false;
						break;
					}
				}
			}
			// Stop at the first stored search that fully matches; the flag then skips the whole
			// save.
			if (existInDB) {
				break;
			}
		}
		if (!existInDB) {
			// to save in database
			if (fiveSearchModalList.size() < 5) {
				// Fewer than five stored rows means the new search is appended without deleting
				// anything.
				makePersistent(fiveSearchModal);
				TTPortalLog.info(116,
						"After  saveLastSearchs save calculation FlightRestDaoImpl" + "");
			} else {
				// With more than five stored, every row from index 4 onward is deleted, leaving
				// the four newest plus the new one. For example, seven stored rows lose indices 4,
				// 5 and 6, and the history ends at five.
				if (fiveSearchModalList.size() != 5) {
					// to delete extra record from database by comparing with 4
					// record see in fiveSearchModalList
					for (int i = 4; i < fiveSearchModalList.size(); i++) {
						TTPortalLog.info(116, "number of record deleted==" + i);
						// For each removed search, its detail rows are deleted before the parent
						// row in TT_TS_LAST_FIVE_SEARCH.
						String childQuery = "select count(*) from TT_TS_LAST_FIVE_SEARCH_DETAILS where search_id="
								+ fiveSearchModalList.get(i).getSearchId();
						List childCountList = fetchWithSQL(childQuery, null);
						if ( childCountList  != null && !childCountList.isEmpty() ) {
							List<Integer> paramListDelete = new ArrayList<Integer>();
							paramListDelete.add(fiveSearchModalList.get(i).getSearchId());
							int count = executeSQLQuery("DELETE FROM TT_TS_LAST_FIVE_SEARCH_DETAILS WHERE search_id = ?",
									paramListDelete);
									TTPortalLog.info(116,
									"No of rec deleted child " + count);
						}

						String parentQuery = "select count(*) from TT_TS_LAST_FIVE_SEARCH where search_id="
								+ fiveSearchModalList.get(i).getSearchId();
						
						List parentCountList = fetchWithSQL(parentQuery, null);
						if (  parentCountList  != null &&  !parentCountList.isEmpty() ) {
							List<Integer> paramListDelete = new ArrayList<Integer>();
							paramListDelete.add(fiveSearchModalList.get(i).getSearchId());
							int count = executeSQLQuery("DELETE FROM TT_TS_LAST_FIVE_SEARCH WHERE search_id = ?",
									paramListDelete);
									TTPortalLog.info(116,
									"No of rec deleted parent " + count);
						}
					}
					// Persisted once, after the loop, however many rows were removed.
					makePersistent(fiveSearchModal);
					TTPortalLog.info(114, "After  saveLastSearchs FlightRestDaoImpl");
				} else {
					// to delete extra record from database by comparing with 4
					// record see in fiveSearchModalList
					String childQuery = "select count(*) from TT_TS_LAST_FIVE_SEARCH_DETAILS where search_id="
							+ fiveSearchModalList.get(4).getSearchId();
					// With exactly five stored, only the oldest at index 4 is removed, detail rows
					// first, so the history is back at five after the save.
					List childCountList = fetchWithSQL(childQuery, null);
					if (  childCountList  != null && !childCountList.isEmpty() ) {
						List<Integer> paramListDelete = new ArrayList<Integer>();
						paramListDelete.add(fiveSearchModalList.get(4).getSearchId());
						int count = executeSQLQuery("DELETE FROM TT_TS_LAST_FIVE_SEARCH_DETAILS WHERE search_id = ?",
								paramListDelete);
								TTPortalLog.info(116,
								"No of rec deleted child ===>" + count);
					}

					String parentQuery = "select count(*) from TT_TS_LAST_FIVE_SEARCH where search_id="
							+ fiveSearchModalList.get(4).getSearchId();
					List parentCountList = fetchWithSQL(parentQuery, null);
					if (  parentCountList  != null &&  !parentCountList.isEmpty() ) {
						List<Integer> paramListDelete = new ArrayList<Integer>();
						paramListDelete.add(fiveSearchModalList.get(4).getSearchId());
						int count = executeSQLQuery("DELETE FROM TT_TS_LAST_FIVE_SEARCH WHERE search_id = ?",
								paramListDelete);
								TTPortalLog.info(116,
								"No of rec deleted parent===> " + count);
					}
					makePersistent(fiveSearchModal);
					TTPortalLog.info(114, "After  saveLastSearchs FlightRestDaoImpl");
				}
			}
		}
	}

	/**
	 * Compares one user segment with one stored segment and returns true only when every search
	 * criterion agrees. A ParseException on the stored dates is logged and yields false.
	 */
	public boolean isLastFiveSearchExistInDB(FiveSearchMapModal fiveSearchMapModalUser,
			FiveSearchMapModal fiveSearchMapModalTested) {
		boolean status = false;
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
		Date dateTested = null;
		Date returnDate = null;
		try {
			// Stored dates are turned back into Date values through their toString form, so only
			// values whose string follows the pattern above will parse.
			dateTested = dateformat.parse(fiveSearchMapModalTested.getJourneyDate().toString());
			if (fiveSearchMapModalTested.getReturnJourneyDate() != null) {
				returnDate = dateformat.parse(fiveSearchMapModalTested.getReturnJourneyDate().toString());
			}
			// Text fields are compared ignoring case and the other fields with ==. The journey
			// date must compare equal to the parsed stored date.
			boolean flag1 = fiveSearchMapModalUser.getOrigin().equalsIgnoreCase(fiveSearchMapModalTested.getOrigin())
					&& fiveSearchMapModalUser.getDestination().equalsIgnoreCase(fiveSearchMapModalTested.getDestination())
					&& fiveSearchMapModalUser.getCabinClass().equalsIgnoreCase(fiveSearchMapModalTested.getCabinClass())
					&& fiveSearchMapModalUser.getNoOfAdults() == fiveSearchMapModalTested.getNoOfAdults()
					&& fiveSearchMapModalUser.getNoOfChilds() == fiveSearchMapModalTested.getNoOfChilds()
					&& fiveSearchMapModalUser.getNoOfInfants() == fiveSearchMapModalTested.getNoOfInfants()
					&& fiveSearchMapModalUser.isDateFlexible() == fiveSearchMapModalTested.isDateFlexible()
					&& fiveSearchMapModalUser.isNearByAirport() == fiveSearchMapModalTested.isNearByAirport()
					&& fiveSearchMapModalUser.isNonStop() == fiveSearchMapModalTested.isNonStop()
					&& fiveSearchMapModalUser.isExcludeLcc() == fiveSearchMapModalTested.isExcludeLcc()
					&& fiveSearchMapModalUser.getSequence() == fiveSearchMapModalTested.getSequence()
					&& (dateTested != null && fiveSearchMapModalUser.getJourneyDate().compareTo(dateTested) == 0);

			// Return dates are checked only when the stored segment has one; if it has none, any
			// return date on the user segment is ignored.
			if (flag1 && returnDate != null) {
				flag1 = (fiveSearchMapModalUser.getReturnJourneyDate() != null
						&& fiveSearchMapModalUser.getReturnJourneyDate().compareTo(returnDate) == 0);
			}

			// Multi-origin list and alliance count only when the user segment sets them, and then
			// a null on the stored side means no match.
			if (flag1 && fiveSearchMapModalUser.getMultiOriginList() != null) {
				flag1 = (fiveSearchMapModalTested.getMultiOriginList() != null
						&& fiveSearchMapModalUser.getMultiOriginList()
								.equalsIgnoreCase(fiveSearchMapModalTested.getMultiOriginList()));
			}
			if (flag1 && fiveSearchMapModalUser.getAlliance() != null) {
				flag1 = (fiveSearchMapModalTested.getAlliance() != null && fiveSearchMapModalUser.getAlliance()
						.equalsIgnoreCase(fiveSearchMapModalTested.getAlliance()));
			}
			// A null preferred airline on the stored side makes equalsIgnoreCase return false.
			if (flag1 && fiveSearchMapModalUser.getPrefferedAirline() != null) {
				flag1 = (fiveSearchMapModalUser.getPrefferedAirline()
						.equalsIgnoreCase(fiveSearchMapModalTested.getPrefferedAirline()));
			}
			if (flag1) {
				status = true;
			}
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(102, e);
		}
		return status;
	}

	/**
	 * Returns at most five of the agent's stored searches, newest first, that have at least one
	 * segment with a journey date from today onward. The distinct in the query keeps a search with
	 * several qualifying segments from appearing once per segment.
	 */
	@Override
	public List<Object> fetchLastSearches(int agentId) throws Exception {
		// to fetch last dashboard record from tt_ts_last_five_search and
		// tt_ts_last_five_search_details table
		String fetchQuery = "select distinct fs FROM FiveSearchModal fs join fs.fiveSearchMapModals fsm where fs.lastModifiedBy =? and fsm.journeyDate >= ? order by fs.lastModifiedTime desc";
		List<Object> paraList = new ArrayList<Object>();
		paraList.add(agentId);
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		// Formatting and re-parsing with a date-only pattern drops the time of day, so segments
		// dated earlier today still qualify.
		Date todayWithZeroTime = formatter.parse(formatter.format(today));
		paraList.add(todayWithZeroTime );
		TTPortalLog.info(114, "fetchQuery with limit::: " + fetchQuery);
		return fetchWithHQLLIMIT(fetchQuery, paraList, 5);
	}

	/**
	 * Each row holds payment mode id, payment mode name, gateway name and gateway id. Only pairs
	 * whose mapping, mode and gateway are all active are returned, and no parameters are bound.
	 */
	@Override
	public List<Object[]> fetchPaymentGateway() throws Exception {
		// to fetch payment option by joining other table depend on payement mode
		String fetchQuery = "SELECT payMode.PAYMENT_MODE_ID, payMode.PAYMENT_MODE_NAME,PAYMENT_GATEWAY_NAME,gateway.PAYMENT_GATEWAY_ID FROM TT_TS_PAYMENT_MODE as payMode,  TT_TS_PAYMENT_GATEWAY as gateway , TT_TS_PG_PAYMENT_MODE_MAPPING as mapping "
				+ " WHERE mapping.PAYMENT_GATEWAY_ID=gateway.PAYMENT_GATEWAY_ID AND mapping.PAYMENT_MODE_ID=  payMode.PAYMENT_MODE_ID "
				+ "AND  mapping.STATUS=1 AND payMode.STATUS=1 AND gateway.ENABLE_STATUS=1";
		return fetchWithSQL(fetchQuery);
	}

	/**
	 * Loads the financial records whose organizationModel equals agencyCode. Because the method is
	 * synchronized, concurrent calls on this bean run one at a time.
	 */
	@Override
	public synchronized List<OrganizationFinancialModel> getCreditWallet(String agencyCode) throws Exception {

		String fetchQuery = "FROM OrganizationFinancialModel WHERE organizationModel=?";
		List<String> parList = new ArrayList<String>();
		parList.add(agencyCode);
		return fetchWithHQL(fetchQuery, parList);

	}

	/**
	 * A null or empty airportCode leaves out the code filter and passes a null parameter list, so
	 * every airport joined with its country and city is returned.
	 */
	@Override
	public List<Object> getAirportDetailBySql(String airportCode) throws Exception {
		// fetch the airport detail last by airport code
		String query = "select a.AIRPORT_ID,a.AIRPORT_NAME,a.AIRPORT_CODE,a.CITY_ID,c.CITY_NAME,c.CITY_CODE,a.COUNTRY_ID,b.country_name,b.COUNTRY_CODE,a.GMT,a.FLIGHT_SUPPLIER_ID from TT_AIRPORT_DETAILS a,TT_COUNTRY b,TT_CITY c where a.COUNTRY_ID=b.COUNTRY_ID and a.CITY_ID=c.CITY_ID ";
		List<String> paramList = null;
		if (airportCode != null && !"".equals(airportCode)) {
			query += " and a.airport_code = ?";
			paramList = new ArrayList<String>();
			paramList.add(airportCode);
		}

		return fetchWithSQL(query, paramList);
	}

	/**
	 * Picks one of several rule-map queries from bookingFlag and binds three values in placeholder
	 * order: a rule type, the marketing carrier, then agentId.
	 */
	@Override
	public List<Object> checkExistanceRuleMap(String marketingCarrier, String agencyCode, String branchCode,
			String agentId, String bookingFlag) throws Exception {
		StringBuffer query = new StringBuffer();
		List<String> paramList = new ArrayList<String>();
		// hold uses rule type 0, book 2, seat 1 and cancel 3.
		if ("hold".equalsIgnoreCase(bookingFlag)) {
			// The branch query is chosen only when branchCode is set and agencyCode is null; every
			// other combination takes the agency query.
			if (branchCode != null && (branchCode == null || agencyCode == null)) {
				query.append(
						"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_BRANCH as branch on branch.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND branch.SEQUENCE=rule.SEQUENCE AND branch.BRANCH_ID=?");
				paramList.add("0");
			} else {

				query.append(
						"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_AGENCY as agency on agency.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND agency.SEQUENCE=rule.SEQUENCE AND agency.AGENCY_ID=?");
				paramList.add("0");
			}
		} else if ("book".equalsIgnoreCase(bookingFlag)) {
			if (branchCode != null && (branchCode == null || agencyCode == null)) {
				query.append(
						"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_BRANCH as branch on branch.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND branch.SEQUENCE=rule.SEQUENCE AND branch.BRANCH_ID=?");
				paramList.add("2");
			} else {

				query.append(
						"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_AGENCY as agency on agency.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND agency.SEQUENCE=rule.SEQUENCE AND agency.AGENCY_ID=?");
				paramList.add("2");
			}
		}

		else if ("cancel".equalsIgnoreCase(bookingFlag)) {
			// cancel always joins the airline country table, whatever branchCode and agencyCode
			// hold.
			query.append(
					"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_COUNTRY as agency on agency.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=?  AND agency.COUNTRY_ID=?");
			paramList.add("3");
		} else if ("seat".equalsIgnoreCase(bookingFlag)) {

			if (branchCode != null && (branchCode == null || agencyCode == null)) {
				query.append(
						"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_BRANCH as branch on branch.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND branch.SEQUENCE=rule.SEQUENCE AND branch.BRANCH_ID=?");
				paramList.add("1");
			} else {

				query.append(
						"SELECT IS_DOMESTIC,IS_INTERNATIONAL,INT_VALUE,DOM_VALUE FROM TT_TS_AIRLINE_RULES_MAP as rule LEFT JOIN TT_TS_AIRLINES as air on air.CONTENT_ID=rule.CONTENT_ID LEFT JOIN TT_TS_AIRLINE_AGENCY as agency on agency.CONTENT_ID=rule.CONTENT_ID WHERE rule.RULE_TYPE = ? AND air.AIRLINE_CODE=? AND agency.SEQUENCE=rule.SEQUENCE AND agency.AGENCY_ID=?");
				paramList.add("1");
			}
		}
		paramList.add(marketingCarrier);
		paramList.add(agentId);
		return fetchWithSQL(query.toString(), paramList);
	}

	/**
	 * originCountry must be a numeric id; otherwise Integer.parseInt throws NumberFormatException
	 * before any query runs.
	 */
	@Override
	public List<Object> fetchCountryPassById(String originCountry) throws Exception {
		String quString = " SELECT isPassportRequired FROM CountryBean WHERE countryId =? ";
		List<Integer> paramList = new ArrayList<Integer>();
		paramList.add(Integer.parseInt(originCountry));
		return fetchWithHQL(quString, paramList);
	}

	/**
	 * Same row shape as fetchPaymentGateway, but modes and gateways come from the given
	 * organization's mapping, and the mapping itself has no status filter.
	 */
	@Override
	public List<Object[]> fetchPaymentGatewayData(String agencyCode) throws Exception {
		String fetchQuery = "SELECT payMode.PAYMENT_MODE_ID, payMode.PAYMENT_MODE_NAME,PAYMENT_GATEWAY_NAME,gateway.PAYMENT_GATEWAY_ID FROM TT_TS_PAYMENT_MODE as payMode,  TT_TS_PAYMENT_GATEWAY as gateway , TT_ORG_PAYMENT_METHOD_PG as mapping "
				+ " WHERE mapping.PAYMENT_GATEWAY_ID=gateway.PAYMENT_GATEWAY_ID AND mapping.PAYMENT_OPTION=  payMode.PAYMENT_MODE_ID "
				+ " AND payMode.STATUS=1 AND gateway.ENABLE_STATUS=1 AND mapping.ORGANIZATION_ID=?";
		List<String> paramList = new ArrayList<String>();
		paramList.add(agencyCode);

		return fetchWithSQL(fetchQuery, paramList);
	}

	/**
	 * Finds fare rules matching the filled fields of the given model. Each filter is appended
	 * together with its bind value only when the field is set, which keeps placeholders and
	 * parameters aligned. The distinct removes the duplicates that joining each rule with its
	 * country and airline rows would create.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FareRuleMasterModel> searchFareRuleMaster(FareRuleMasterModel fareRuleMasterModel) throws Exception {

		StringBuilder fetchQuery = new StringBuilder(
				"SELECT distinct a from FareRuleMasterModel a , FareRuleCountryModel c,FareRuleAirlineModal air where a.fareRuleId= c.fareRuleMasterModal and a.fareRuleId= air.fareRuleMasterModal ");
		List<Object> paramList = new ArrayList<Object>();
		// Entry 0 is matched as isSource 0 and entry 1, when there is one, as isSource 1, and
		// either match is enough.
		if (fareRuleMasterModel != null && fareRuleMasterModel.getFareRuleCountryModal() != null
				&& !fareRuleMasterModel.getFareRuleCountryModal().isEmpty()) {
			fetchQuery.append(" and ((c.countryId = ? and c.isSource  = 0) ");
			paramList.add(((FareRuleCountryModel) fareRuleMasterModel.getFareRuleCountryModal().get(0)).getCountryId());
			if (fareRuleMasterModel.getFareRuleCountryModal().size() > 1) {
				fetchQuery.append(" or (c.countryId = ? and c.isSource = 1))");
				paramList.add(((FareRuleCountryModel) fareRuleMasterModel.getFareRuleCountryModal().get(1)).getCountryId());
			} else {
				fetchQuery.append(")");
			}
		}
		if (fareRuleMasterModel.getSupplierID() != null) {
			fetchQuery.append(" and a.supplierID = ?");
			paramList.add(fareRuleMasterModel.getSupplierID());
		}
		if (fareRuleMasterModel.getApprovalRemarks() != null) {
			// getApprovalRemarks is bound as the date string that validFrom must not exceed, and
			// getClientIpAddress below as the one validTo must reach, so the two together select
			// rules valid across that range.
			fetchQuery.append(" and a.validFrom <= DATE(?)");
			paramList.add(fareRuleMasterModel.getApprovalRemarks());
		}
		if (fareRuleMasterModel.getClientIpAddress() != null) {
			fetchQuery.append(" and a.validTo >= DATE(?)");
			paramList.add(fareRuleMasterModel.getClientIpAddress());
		}
		if (fareRuleMasterModel.getStatus() != null) {
			fetchQuery.append(" and a.status = ?");
			paramList.add(fareRuleMasterModel.getStatus());
		}
		if (fareRuleMasterModel != null && fareRuleMasterModel.getFareRuleAirlineModal() != null
				&& !fareRuleMasterModel.getFareRuleAirlineModal().isEmpty()) {
			// Only the first airline entry is matched.
			fetchQuery.append(" and air.airlineId = ?");
			paramList.add(((FareRuleAirlineModal) fareRuleMasterModel.getFareRuleAirlineModal().get(0)).getAirlineId());
		}
		return fetchWithHQL(fetchQuery.toString(), paramList);
	}

	/**
	 * Returns code and name rows, sorted by name, for countries with status and approval status 1,
	 * a facts object id and a country code.
	 */
	@Override
	public List<Object[]> fetchCountryList() throws Exception {
		String fetchQuery = "SELECT CL.COUNTRY_CODE, CL.COUNTRY_NAME FROM TT_COUNTRY CL WHERE CL.FACTS_OBJECT_ID IS NOT NULL";
		List<Object> parameterList = new ArrayList<Object>();
		fetchQuery += " AND  CL.STATUS=? AND CL.APPROVAL_STATUS=? AND CL.COUNTRY_CODE IS NOT NULL ";
		fetchQuery += " ORDER BY CL.COUNTRY_NAME ASC ";
		parameterList.add(1);
		parameterList.add(1);
		return fetchWithSQL(fetchQuery, parameterList);
	}

}
