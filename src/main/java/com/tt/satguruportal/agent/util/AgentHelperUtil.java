/*
 * Static helpers for agent markup and agent data. The markup path takes an AgencyMarkup whose
 * fields are parallel string lists, builds an AgencyMarkupNew from it, then builds
 * AgencyMarkupModel records stamped with session user data. The JSON helpers read the "resultList"
 * array from a response and convert its entries through FlightHelperUtil.convertJSONIntoObject.
 * Those helpers log failures and return whatever they had gathered instead of throwing. The
 * generic type field is only stored, and no static method uses it.
 */
package com.tt.satguruportal.agent.util;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.agent.model.AgencyMarkupNew;
import com.tt.satguruportal.agent.model.Agent;
import com.tt.satguruportal.agent.model.AgentCreditLimit;
import com.tt.satguruportal.corporate.model.Corporate;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airline.model.AirlineModel;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentHelperUtil<T> {
	private Class<T> type;
	/**
	 * The JSON key read by all four converters; a response without it makes getJSONArray throw,
	 * and each converter's catch block handles that.
	 */
	private final static String RESULTLIST = "resultList";
	
	public AgentHelperUtil() {
		}

	public AgentHelperUtil(Class<T> cls) {
		setType(cls);
	}

	/*Removes null and "null" entries from the markup lists*/
	public static AgencyMarkup removeNullFromList(AgencyMarkup am) {
		// Each of the four lists is filtered in place on its own, so they must be mutable and
		// non-null. After a removal, s steps back so the element that shifted into slot s is
		// checked too. For example, [a, null, null, b] loses the null at index 1, re-tests index
		// 1, and ends as [a, b]. If nulls sit at different positions in different lists, equal
		// indexes no longer line up across the lists.
		List<String>pro=am.getProdId();
		List<String>mt=am.getMarkupType();
		List<String>mv=am.getMarkupValue();
		List<String>di=am.getDomOrInternational();
		
		 for( int s =0; s<pro.size(); s++){
	            if( pro.get(s) == null  || "null".equals(pro.get(s)) || pro.get(s).equals(null)){
	            	pro.remove(s);
	            	s--;
	            }
	        }
	        for( int s =0; s<mt.size(); s++){
	            if( mt.get(s) == null  || "null".equals(mt.get(s)) || mt.get(s).equals(null)){
	            	mt.remove(s);
	            	s--;
	            }
	        }        
	        for( int s =0; s<mv.size(); s++){
	            if( mv.get(s) == null  || "null".equals(mv.get(s)) || mv.get(s).equals(null)){
	            	mv.remove(s);
	            	s--;
	            }
	        }
	        for( int s =0; s<di.size(); s++){
	            if( di.get(s) == null  || "null".equals(di.get(s)) || di.get(s).equals(null)){
	            	di.remove(s);
	            	s--;
	            }
	        }
		return am;
	}
	/*Create New Agency Markup Model for single entity*/
	public static AgencyMarkupNew createNewMarkupModelAllFlights(AgencyMarkup am, int i) {
		// Builds the model from the i-th entry of each parallel list, but only when the
		// domOrInternational list is non-empty; otherwise a blank model is returned. A non-numeric
		// or empty entry makes Integer.parseInt throw a NumberFormatException, and any list
		// shorter than i+1 makes get(i) throw. Neither exception is caught here.
		AgencyMarkupNew  newModel= new AgencyMarkupNew();
		if(am.getDomOrInternational()!=null && !am.getDomOrInternational().isEmpty()){
			newModel.setAgencyId(am.getAgencyId());
			newModel.setCorporateId(am.getCorporateId());
			newModel.setDomOrInternational(Integer.parseInt(am.getDomOrInternational().get(i)));
			newModel.setMarkingFor(am.getMarkingFor()); 
			newModel.setMarkupType(Integer.parseInt(am.getMarkupType().get(i))); 
			newModel.setMarkupValue(Integer.parseInt(am.getMarkupValue().get(i)));
			newModel.setProdId(Integer.parseInt(am.getProdId().get(i)));
			newModel.setProductRefId(am.getProductRefId());
			newModel.setUserId(am.getUserId());
		}
		return newModel;
	}
	
	/*Create New Agency Markup Model for single entity*/
	public static AgencyMarkupNew createNewMarkupModel(AgencyMarkup am) {
		// The loop writes every index into the same model, so the result holds only the last
		// index's values. With three products, for example, index 2 wins, and an empty prodId list
		// returns a blank model.
		AgencyMarkupNew  newModel= new AgencyMarkupNew();
		try {
			for(int i=0;i<am.getProdId().size();i++){
				newModel.setAgencyId(am.getAgencyId());
				newModel.setCorporateId(am.getCorporateId());
				// A null or empty domOrInternational entry becomes -1, and an empty prodId entry
				// likewise becomes -1. A null prodId entry, however, reaches isEmpty and throws,
				// which the catch below wraps.
				newModel.setDomOrInternational(am.getDomOrInternational().get(i)==null
						|| am.getDomOrInternational().get(i).isEmpty()?-1:Integer.parseInt(am.getDomOrInternational().get(i)));
				newModel.setMarkingFor(am.getMarkingFor());
				newModel.setMarkupType(Integer.parseInt(am.getMarkupType().get(i)));
				newModel.setMarkupValue(Integer.parseInt(am.getMarkupValue().get(i)));
				newModel.setProdId(am.getProdId().get(i).isEmpty()?-1:Integer.parseInt(am.getProdId().get(i)));
				newModel.setProductRefId(am.getProductRefId());
				newModel.setUserId(am.getUserId());
				// The markup id is copied only when present, so the new model otherwise keeps its
				// default id.
				if(am.getMarkupId()!=null){
				newModel.setMarkupId(am.getMarkupId());
				}
			}
			} catch (Exception e) {
				// Any parse or index failure is logged and then rethrown as an
				// IllegalArgumentException wrapping the cause, so callers see an unchecked
				// exception.
				TTPortalLog.printStackTrace(107, e);
				throw new IllegalArgumentException(e);
			}
		return newModel;
	}

	
	/**
	 * Reads only the first element of resultList, expects it to be a JSON array itself, and
	 * converts that whole array into one Object. The result therefore has at most one entry. A
	 * missing key, an empty array or a non-array first element is logged and yields an empty list.
	 */
	public static List<Object> convertListObjectToString(String outputAgencydetailtJson,FlightHelperUtil<Object> fHelperUtil) {
		List<Object>listObj=new ArrayList<Object>();
		try {
				JSONObject jObject = new JSONObject (outputAgencydetailtJson);
				JSONArray corObject = jObject.getJSONArray (RESULTLIST);
				JSONArray jobj = (JSONArray) corObject.get(0);
				Object object =(Object) fHelperUtil.convertJSONIntoObject(jobj.toString(), Object.class);
				listObj.add(object);
			} catch (Exception e) {
				TTPortalLog.printStackTrace(107, e);
			}
		
			return listObj;
		}
	public Class<T> getType() {
		return type;
	}
	/**
	 * @param type
	 */
	public void setType(Class<T> type) {
		this.type = type;
	}
	
	
	/**
	 * Converts each object in resultList into a Corporate in order. If the third element fails,
	 * for example, the catch logs it and the first two converted entries are still returned. The
	 * Agent and AgentCreditLimit versions below behave the same way.
	 */
	public static List<Corporate> convertListObjectToStringCorportae(String outputCompanyListJson,FlightHelperUtil<Object> fHelperUtil) {
			List<Corporate>listObj = new ArrayList<Corporate>();
			try {
				JSONObject jObject = new JSONObject (outputCompanyListJson);
				JSONArray corObject = jObject.getJSONArray (RESULTLIST);
				for (int i=0;i<corObject.length();i++)
				{
					JSONObject obj = corObject.getJSONObject(i);
					Corporate corporate = (Corporate) fHelperUtil.convertJSONIntoObject(obj.toString(), Corporate.class);
					listObj.add(corporate);
				}
				return listObj;
			} catch (Exception e) {
				TTPortalLog.printStackTrace(107, e);
			}
			return listObj;
			
	}
	public static List<Agent> convertListObjectToStringAgent(String resultJson,FlightHelperUtil<Object> fHelperUtil) {
		List<Agent>listObj = new ArrayList<Agent>();
		try {
			JSONObject jObject = new JSONObject (resultJson);
			JSONArray corObject = jObject.getJSONArray (RESULTLIST);
			for (int i=0;i<corObject.length();i++)
			{
				JSONObject obj = corObject.getJSONObject(i);
				Agent agent = (Agent) fHelperUtil.convertJSONIntoObject(obj.toString(), Agent.class);
				listObj.add(agent);
			}
			return listObj;
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return listObj;
		
}
	public static List<AgentCreditLimit> convertListObjectToStringAgentCredit(String resultJson,FlightHelperUtil<Object> fHelperUtil) {
		List<AgentCreditLimit>listObj = new ArrayList<AgentCreditLimit>();
		try {
			JSONObject jObject = new JSONObject (resultJson);
			JSONArray corObject = jObject.getJSONArray (RESULTLIST);
			for (int i=0;i<corObject.length();i++)
			{
				JSONObject obj = corObject.getJSONObject(i);
				AgentCreditLimit agentCredit =(AgentCreditLimit) fHelperUtil.convertJSONIntoObject(obj.toString(), AgentCreditLimit.class);
				listObj.add(agentCredit);
			}
			return listObj;
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		return listObj;
		
}
	/**
	 * Creates one record per airline, taking prodId from the airline's content id and every other
	 * value from the shared markup and session; an empty airline list gives an empty result. The
	 * created date is set only for new records (alreadySaved false), while the updated date is
	 * always set. A non-numeric session agent id makes parseInt throw.
	 */
	public static List<AgencyMarkupModel> prepareAgentMarkupBean(AgencyMarkupNew agencyMarkupNew, List<AirlineModel> airlineList, UserSessionBean bean,boolean alreadySaved) {
		List<AgencyMarkupModel> agencyEntityList = new ArrayList<AgencyMarkupModel>();
		AgencyMarkupModel agencyMarkup = null;
		for (AirlineModel am : airlineList) {
			agencyMarkup = new AgencyMarkupModel();

			agencyMarkup.setAgencyId(Integer.parseInt(bean.getAgentId()));
			agencyMarkup.setCorporateId(agencyMarkupNew.getCorporateId());
			if(!alreadySaved){
				agencyMarkup.setCreatedDate(new Date());
			}
			agencyMarkup.setDomOrInternational(agencyMarkupNew.getDomOrInternational());
			agencyMarkup.setMarkingFor(agencyMarkupNew.getMarkingFor());
			agencyMarkup.setMarkupType(agencyMarkupNew.getMarkupType());
			agencyMarkup.setMarkupValue(agencyMarkupNew.getMarkupValue());
			agencyMarkup.setProdId(am.getContentId());
			agencyMarkup.setProductRefId(agencyMarkupNew.getProductRefId());
			agencyMarkup.setStatus(agencyMarkupNew.getStatus());
			agencyMarkup.setUserId(bean.getUserId());
			agencyMarkup.setUpdatedDate(new Date());
			agencyEntityList.add(agencyMarkup);
		}
		return agencyEntityList;
	}
	/**
	 * The single-record version always sets the created date, takes prodId from the markup itself
	 * and copies its markupId. It therefore suits a record identified by that id, rather than one
	 * record per airline.
	 */
	public static AgencyMarkupModel prepareAgentMarkupBean(AgencyMarkupNew agencyMarkupNew, UserSessionBean bean) {
		AgencyMarkupModel agencyMarkup = new AgencyMarkupModel();

			agencyMarkup.setAgencyId(Integer.parseInt(bean.getAgentId()));
			agencyMarkup.setCorporateId(agencyMarkupNew.getCorporateId());
			agencyMarkup.setCreatedDate(new Date());
			agencyMarkup.setDomOrInternational(agencyMarkupNew.getDomOrInternational());
			agencyMarkup.setMarkingFor(agencyMarkupNew.getMarkingFor());
			agencyMarkup.setMarkupType(agencyMarkupNew.getMarkupType());
			agencyMarkup.setMarkupValue(agencyMarkupNew.getMarkupValue());
			agencyMarkup.setProdId(agencyMarkupNew.getProdId());
			agencyMarkup.setProductRefId(agencyMarkupNew.getProductRefId());
			agencyMarkup.setStatus(agencyMarkupNew.getStatus());
			agencyMarkup.setUserId(bean.getUserId());
			agencyMarkup.setMarkupId(agencyMarkupNew.getMarkupId());
			agencyMarkup.setUpdatedDate(new Date());
		return agencyMarkup;
	}
}
