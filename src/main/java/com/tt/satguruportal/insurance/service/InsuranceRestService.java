/*
 * Builds the insurance price request from the search widget and the logged-in session. Agency,
 * branch and country come from the session. The request gets one cover country, travel dates
 * converted to US format and one Insured entry per traveller. Agency markup rows come from
 * AgentManager, filtered by agency and, for corporate searches, corporate id. The forEx flag marks
 * a supplier currency that differs from the agency currency. Any exception along the way is logged
 * and the method returns null, so callers must handle a null result.
 */
package com.tt.satguruportal.insurance.service;

import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.rest.agent.manager.AgentManager;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.ws.services.insurance.bean.policy.CoverCountry;
import com.ws.services.insurance.bean.policy.Insured;
import com.ws.services.insurance.bean.policy.TravelInformation;
import com.ws.services.insurance.bean.product.ProductPriceRequestBean;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/***
 * 
 * <p>
 * Service for converting input data to rest call parameters
 * </p>
 * 
 *
 */
@Service
public class InsuranceRestService {

	/**
	 * Used only to look up the agency markup rows attached to the request.
	 */
	@Autowired
	private AgentManager agentManager;

	/***
	 * @param insuranceWidget,agencyCurrency, userSessionBean,supplierCurrency
	 * @return ProductPriceRequestBean
	 */
	public ProductPriceRequestBean processPriceRequestBean(InsuranceWidget insuranceWidget,
			String agencyCurrency, UserSessionBean userSessionBean, String supplierCurrency) {

		// Created before the try; when a step below throws, null is returned instead of a partly
		// filled bean.
		ProductPriceRequestBean productPriceRequestBean = new ProductPriceRequestBean();
		try{
		productPriceRequestBean.setAgencyId(userSessionBean.getAgentId());
		productPriceRequestBean.setBranchId(userSessionBean.getBranchId());
		productPriceRequestBean.setCountryId(userSessionBean.getCountryId());

		CoverCountry coverCountry = new CoverCountry();
		coverCountry.setCountryCode(insuranceWidget.getCoverCountry());
		List<CoverCountry> coverCountries = new ArrayList<CoverCountry>();
		// Only the widget's single cover country is sent.
		coverCountries.add(coverCountry);
		

		TravelInformation travelInformation = new TravelInformation();
		travelInformation.setStartDate(CommonPortalUtil.convertDateToUSFormat(insuranceWidget.getStartDate()));
		travelInformation.setEndDate(CommonPortalUtil.convertDateToUSFormat(insuranceWidget.getEndDate()));
		travelInformation.setCoverCountries(coverCountries);
		travelInformation.setDeparturecountry(insuranceWidget.getOriginCity());

		Insured insured;
		List<Insured> insuredList = new ArrayList<Insured>();
		// The loop reads one age per insured, so a non-empty age list needs at least adults + children +
		// infants entries; an empty list leaves the ages unset.
		int totalInsured = insuranceWidget.getNoOfInsuredAdult() + insuranceWidget.getNoOfInsureChild()
				+ insuranceWidget.getNoOfInsureInfant();
		for (int i = 0; i < totalInsured; i++) {
			insured = new Insured();
			// An age of 0 is sent as 1: ages [30, 0] give insured ages 30 and 1.
			if(!insuranceWidget.getAge().isEmpty() && insuranceWidget.getAge().get(i) == 0){
				insured.setAge(1);
			}else if(!insuranceWidget.getAge().isEmpty()){
				insured.setAge(insuranceWidget.getAge().get(i));
			}
			// Ids are 1-based strings, so three travellers get "1", "2" and "3".
			insured.setId(String.valueOf(i + 1));
			insured.setResidency(insuranceWidget.getResidency());
			insuredList.add(insured);
		}

		productPriceRequestBean.setCurrency(agencyCurrency);
		productPriceRequestBean.setInsured(insuredList);
		productPriceRequestBean.setTravelInformation(travelInformation);

		AgencyMarkupModel agencyMarkupModel = new AgencyMarkupModel();
		// Fixed filter values on the markup lookup; only the agency and corporate ids vary between
		// calls.
		agencyMarkupModel.setStatus(1);
		agencyMarkupModel.setProductRefId(4);
		agencyMarkupModel.setDomOrInternational(-1);
		
		// Stays -1 when the passenger type is neither c-passenger nor corporate; the branches
		// below set it to 0 when no usable id is found.
		int corporateId = -1;
		String agencyType = insuranceWidget.getPassengerType();
		if (agencyType != null && "c-passenger".equalsIgnoreCase(agencyType)) {
			List<String> passengerIdList = insuranceWidget.getPassengerIdList();
			if (passengerIdList != null && !passengerIdList.isEmpty()) {
				// The corporate id is the second "-"-separated part of the first passenger id:
				// "x-25" gives 25 and "x-" gives 0. An id with no "-" throws, so the method
				// returns null.
				boolean condition = (passengerIdList.get(0).split("-")[1] != null && !""
						.equalsIgnoreCase(passengerIdList.get(0).split("-")[1]));
				corporateId = condition ? Integer.parseInt(passengerIdList.get(0).split("-")[1]) : 0;
			}
		} else if (agencyType != null && "corporate".equalsIgnoreCase(agencyType)) {
			List<String> corporateList = insuranceWidget.getCorporateIdList();
			// Only the first corporate id is used; a null or empty list or null first entry gives 0.
			corporateId = corporateList != null && !corporateList.isEmpty() && corporateList.get(0) != null
					? Integer.parseInt(corporateList.get(0)) : 0;
		}
		
		// A null agent id gives 0; a non-numeric one throws NumberFormatException, so the method
		// returns null.
		agencyMarkupModel.setAgencyId(userSessionBean
				.getAgentId() != null ? Integer.parseInt(userSessionBean
				.getAgentId()) : 0);	
		
		agencyMarkupModel.setCorporateId(corporateId);
		
		List<Object> agencyMarkupList = agentManager.fetchAgencyMarkup(agencyMarkupModel);
		
		

		productPriceRequestBean.setListAgencyMarkup(agencyMarkupList);
		productPriceRequestBean.setCrossSell(false);
		// The comparison ignores case, so "INR" and "inr" give forEx false. A null supplier
		// currency throws, so the method returns null.
		if (!supplierCurrency.equalsIgnoreCase(agencyCurrency)) {
			productPriceRequestBean.setForEx(true);
		} else {
			productPriceRequestBean.setForEx(false);
		}
		}catch(Exception e){
			// Every failure is logged under code 109 and gives null.
			TTPortalLog.printStackTrace(109, e);
			return null;
		}
		return productPriceRequestBean;
	}
}
