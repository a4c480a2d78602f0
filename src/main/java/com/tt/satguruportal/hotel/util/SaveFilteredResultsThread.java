/*
 * Packs a results request, the hotel and rule-simulation services, the user session and a
 * record-count label into a Runnable, taking each reference as given to the constructor.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.services.HotelServices;

public class SaveFilteredResultsThread implements Runnable
{
	private HotelResultsRequestBean resultsReqBean;
	private HotelServices			hotelRestServices;
	private RuleSimulationService	ruleSimulationService;
	private UserSessionBean			userSessionBean;
	private String					noOfRecords;
		
	
	/**
	 * Stores references only; no argument is checked, so nulls are kept as given.
	 */
	public SaveFilteredResultsThread(HotelResultsRequestBean resultsReqBean,HotelServices hotelRestServices,
			RuleSimulationService ruleSimulationService,UserSessionBean userSessionBean,String noOfRecords)
	{
		this.resultsReqBean =resultsReqBean;
		this.hotelRestServices = hotelRestServices;
		this.ruleSimulationService=ruleSimulationService;
		this.userSessionBean = userSessionBean;
		this.noOfRecords = noOfRecords;
	}

	@Override
	public void run()
	{
	}

}
