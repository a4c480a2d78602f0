/*
 * Declares data access for saving and fetching an organization's recent searches, payment gateway
 * rows, credit wallet records by organization type, airport and country data, fare rule masters
 * and rule-map existence checks. Untyped results come back as Object or Object[] rows whose layout
 * the implementing queries decide.
 */
package com.tt.satguruportal.flight.dao;

import com.tt.satguruportal.flight.model.fivesearch.FiveSearchModal;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.ruleengine.model.farerule.FareRuleMasterModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface FlightRestDao {

    public void saveLastSearchs(FiveSearchModal fiveSearchModal) throws Exception;

    public List<Object> fetchLastSearches(int organizationId) throws Exception;

    public List<Object[]> fetchPaymentGateway() throws Exception;

    public List<OrganizationFinancialModel> getCreditWallet(String orgType) throws Exception;

    /**
     * Takes complete query text from the caller, since the signature has no parameter list.
     */
    public List<Object> getAirportDetailBySql(String query)throws Exception;

    public List<Object> checkExistanceRuleMap(String orgCode,String domType,String ruleName,String validTill,String cumulativeAmt) throws Exception ;

    public List<Object> fetchCountryPassById(String countryId)throws Exception;

    public List<Object[]> fetchPaymentGatewayData(String modeId)throws Exception;

    public List<FareRuleMasterModel> searchFareRuleMaster(FareRuleMasterModel searchObj)throws Exception;

    public List<Object[]> fetchCountryList() throws Exception;

}
