/*
 * Spring component that forwards flight support lookups to FlightRestDao: last searches, payment
 * gateways, credit wallet, airport details, rule maps, fare rules and country data. Each method
 * passes its arguments through unchanged and returns the DAO result. fetchLastSearches is the only
 * one that also logs.
 */
package com.tt.satguruportal.flight.manager;

import com.tt.satguruportal.flight.dao.FlightRestDao;
import com.tt.satguruportal.flight.model.fivesearch.FiveSearchModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.ruleengine.model.farerule.FareRuleMasterModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FlightRestManager {

    @Autowired
    private FlightRestDao flightRestDao;

    public void saveLastSearchs(FiveSearchModal fiveSearchModal) throws Exception {
        flightRestDao.saveLastSearchs(fiveSearchModal);
    }

    /**
     * Logs the call under code 116 before delegating the lookup, which is keyed by the agent id.
     */
    public List<Object> fetchLastSearches(int agentId) throws Exception {
        TTPortalLog.info(116, "fetchLastSearches method call ");
        return flightRestDao.fetchLastSearches(agentId);
    }

    public List<Object[]> fetchPaymentGateway() throws Exception {
        return flightRestDao.fetchPaymentGateway();
    }

    public List<OrganizationFinancialModel> getCreditWallet(String agencyCode) throws Exception {
        return flightRestDao.getCreditWallet(agencyCode);
    }

    public List<Object> getAirportDetailBySql(String airportCode) throws Exception {
        return flightRestDao.getAirportDetailBySql(airportCode);
    }

    /**
     * All five filters, bookingFlag included, reach the DAO in the order received, and none are
     * checked here.
     */
    public List<Object> checkExistanceRuleMap(String marketingCarrier, String agencyCode, String branchCode,
                                              String agentID, String bookingFlag) throws Exception {
        return flightRestDao.checkExistanceRuleMap(marketingCarrier, agencyCode, branchCode, agentID, bookingFlag);
    }

    public List<Object> fetchCountryPassById(String originCountry) throws Exception {
        return flightRestDao.fetchCountryPassById(originCountry);
    }

    /**
     * Unlike fetchPaymentGateway, which takes no argument, this variant is scoped to one agency
     * code.
     */
    public List<Object[]> fetchPaymentGatewayData(String agencyCode) throws Exception {

        return flightRestDao.fetchPaymentGatewayData(agencyCode);

    }

    public List<FareRuleMasterModel> searchFareRuleMaster(FareRuleMasterModel fareRuleMasterModel) throws Exception {
        return flightRestDao.searchFareRuleMaster(fareRuleMasterModel);
    }

    public List<Object[]> fetchCountryList() throws Exception {
        return flightRestDao.fetchCountryList();
    }

}
