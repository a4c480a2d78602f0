/*
 * Saves a given hotel list to the filtered-results cache on its own thread and logs how long it
 * took. run hands every stored field to HotelHelperUtil.setFilteredResultsCache, then writes two
 * timing lines, one labelled for all records and one for the first ten.
 */
package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.ws.services.util.CallLog;

import java.util.List;

public class SaveAllFilteredResultsThread implements Runnable
{
	private HotelResultsRequestBean	resultsReqBean;
	private HotelServices			hotelRestServices;
	private RuleSimulationService	ruleSimulationService;
	private UserSessionBean			userSessionBean;
	/**
	 * Record-count label such as allRec or tenRec, passed to the cache save unchanged.
	 */
	private String					noOfRecords;
	private List<HotelSatguruModel>	satModelListResult;
	
	
	public SaveAllFilteredResultsThread(HotelResultsRequestBean resultsReqBean,HotelServices hotelRestServices,
			RuleSimulationService ruleSimulationService,UserSessionBean userSessionBean,List<HotelSatguruModel> satModelListResult,String noOfRecords)
	{
		this.resultsReqBean =resultsReqBean;
		this.hotelRestServices = hotelRestServices;
		this.ruleSimulationService=ruleSimulationService;
		this.userSessionBean = userSessionBean;
		this.noOfRecords = noOfRecords;
		this.satModelListResult=satModelListResult;
	}

	@Override
	public void run()
	{
		// Start time is taken before the save so the logged total covers the whole cache write.
		long filterationStartTime = System.currentTimeMillis();
		HotelHelperUtil.setFilteredResultsCache(resultsReqBean, this.hotelRestServices, ruleSimulationService, userSessionBean, satModelListResult,noOfRecords);
		if("allRec".equalsIgnoreCase(noOfRecords)){
			
		}
		// Both timing lines are logged for every noOfRecords value; the total is whole seconds by
		// integer division, so 2,750 ms logs 2.
		CallLog.info(103,new StringBuilder("Hotel Filteration Start Time for All Records ::::")
		.append(filterationStartTime/1000).append("  Hotel Filteration End Time::::")
		.append(System.currentTimeMillis()).append("  Hotel Filteration Total Time (s)::")
		.append((System.currentTimeMillis()-filterationStartTime)/1000).toString());
		if("tenRec".equalsIgnoreCase(noOfRecords)){
			
		}
		CallLog.info(103,new StringBuilder("Hotel Filteration Start Time for First Ten Records ::::")
		.append(filterationStartTime/1000).append("  Hotel Filteration End Time::::")
		.append(System.currentTimeMillis()).append("  Hotel Filteration Total Time (s)::")
		.append(((System.currentTimeMillis()-filterationStartTime)/1000)).toString());
		try	{
			Thread.currentThread().interrupt();
		}
		catch (Exception e)
		{
			CallLog.info(103, "CACHE INSERTION THREAD OF FILTERED INTRUPTTED AFTER SAVE");
		}
	}

}
