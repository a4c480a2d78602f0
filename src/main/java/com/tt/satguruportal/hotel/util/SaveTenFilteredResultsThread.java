/*
 * Saves a given hotel list to the filtered-results cache on a separate thread: run passes every
 * stored field to HotelHelperUtil.setFilteredResultsCache with no timing or logging of its own.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.HotelServices;

import java.util.List;

public class SaveTenFilteredResultsThread implements Runnable
{
	private HotelResultsRequestBean	resultsReqBean;
	private HotelServices			hotelRestServices;
	private RuleSimulationService	ruleSimulationService;
	private UserSessionBean			userSessionBean;
	private String					noOfRecords;
	/**
	 * Kept by reference, not copied, so edits the caller makes to the list before or during run
	 * reach the save.
	 */
	private List<HotelSatguruModel>	hotelTenRecommList;
	
	
	public SaveTenFilteredResultsThread(HotelResultsRequestBean resultsReqBean,HotelServices hotelRestServices,
			RuleSimulationService ruleSimulationService,UserSessionBean userSessionBean,List<HotelSatguruModel> hotelTenRecommList,String noOfRecords)
			
	{
		this.resultsReqBean =resultsReqBean;
		this.hotelRestServices = hotelRestServices;
		this.ruleSimulationService=ruleSimulationService;
		this.userSessionBean = userSessionBean;
		this.noOfRecords = noOfRecords;
		this.hotelTenRecommList=hotelTenRecommList;
	}

	@Override
	public void run() {
		// Runs on whatever thread executes this Runnable; an exception from the save ends run and
		// is not caught here.
		HotelHelperUtil.setFilteredResultsCache(resultsReqBean, this.hotelRestServices, ruleSimulationService, userSessionBean, hotelTenRecommList,noOfRecords);
	}

}
