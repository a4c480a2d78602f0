/*
 * Gathers unrelated helpers: elapsed-time labels from date strings, reformatting of
 * slash-separated dates, cabin class codes, JSON POST calls, Jackson conversions and a
 * product-type enum lookup. The generic T and the type field serve only the typed conversion
 * methods. getListObjectByJsonString needs setType to have been called first. Most helpers print
 * the exception and return null or their input, while getListObjectByJsonString and the
 * RestTemplate call pass exceptions on.
 */
package com.tt.satguruportal.util.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.tt.ts.common.enums.model.EnumModel;
import com.tt.ts.common.enums.service.EnumService;
import com.tt.ts.common.modal.ResultBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

public class HelperUtil<T> {
	private static final String PRODUCTTYPE = "PRODUCT_TYPE";
	private Class<T> type;
	public Class<T> getType() {
		return type;
	}
	public void setType(Class<T> type) {
		this.type = type;
	}
	// Inputs are expected as "dd-MM-yyyyTHH:mm..."; seconds are ignored.
	public static String calculateTimeDifference(String firstDate,String nextDate,int logNumber){
		
		// The part before "T" is split on "-" as day, month and year, and the part after is split
		// on ":" as hours and minutes. A missing "T" or field throws here, and nothing catches it.
		String[] parseFirstdate = firstDate.split("T");
		String[] splitDate = parseFirstdate[0].split("-");
		String[] splitTime = parseFirstdate[1].split(":");
		int _y = Integer.parseInt(splitDate[2]);
		int _m = Integer.parseInt(splitDate[1]);
		int _d = Integer.parseInt(splitDate[0]);
		int _hr =Integer.parseInt(splitTime[0]);
		int _mi = Integer.parseInt(splitTime[1]);
		int _se = Integer.parseInt("00");
		// The deprecated Date constructor takes the year minus 1900 and a zero-based month, and
		// reads the fields in the default time zone.
		Date newFirstDate = new Date(_y - 1900,_m - 1,_d,_hr,_mi,_se);
		String[] parseNextdate = nextDate.split("T");
		splitDate = parseNextdate[0].split("-");
		splitTime = parseNextdate[1].split(":");
		_y = Integer.parseInt(splitDate[2]);
		_m = Integer.parseInt(splitDate[1]);
		_d = Integer.parseInt(splitDate[0]);
		_hr =Integer.parseInt(splitTime[0]);
		_mi = Integer.parseInt(splitTime[1]);
		_se = Integer.parseInt("00");
		Date newNextDate = new Date(_y - 1900,_m - 1,_d,_hr,_mi,_se);

		return getTimeDifference(newFirstDate, newNextDate);
	}
	/**
	 * The millisecond difference is split by long division into whole days, hours and minutes, and
	 * any leftover seconds are dropped. For 90061000 ms the result is "1.0 days,1h 1m". Days are
	 * printed as a double, while hours and minutes are printed as ints. A zero or negative
	 * difference gives an empty string.
	 */
	public static String getTimeDifference(Date firstDate,Date nextDate){
		String result="";
		long nTotalDiff = nextDate.getTime() - firstDate.getTime();
		double _days = Math.floor(nTotalDiff/(1000*60*60*24));
		nTotalDiff = (long) (nTotalDiff-(_days*1000*60*60*24));
		double _hours = Math.floor(nTotalDiff/(1000*60*60));
		nTotalDiff = (long) (nTotalDiff-(_hours*1000*60*60));
		double _minutes = Math.floor(nTotalDiff/(1000*60));
		nTotalDiff = (long) (nTotalDiff-(_minutes*1000*60));
		if(_days>0){result+=""+(_days)+" days,";}
		if(_hours>0){result+=(int)_hours+"h";}
		if(_minutes>0){result+=" "+(int)_minutes+"m";}
		return result;
	}
	/**
	 * "dd/MM/yyyy" becomes "yyyy-MM-dd" by reversing the three parts. Null input or fewer than
	 * three parts is caught, and null is returned.
	 */
	public static String  convertDateToUSFormat(String date){
	 String finalDate =null;
		try {
			String[] d = date.split("/");
			finalDate = d[2]+"-"+d[1]+"-"+d[0];
		}catch (Exception e) {
			e.printStackTrace();
		}
		return finalDate;
	}
	/**
	 * Matching ignores case. Any other name, or null, returns null.
	 */
	public static String fareClassCode(String className){
			String classVal = null;
		try {
		  	if(className.equalsIgnoreCase("Economy")){
		  		classVal = "E";
		  	}else if(className.equalsIgnoreCase("Business")){
		  		classVal = "B";
		  	}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return classVal;
		
	}
	
	/**
	 * POSTs the body as JSON with a 20-second connect timeout and no read timeout set. The body is
	 * encoded with the platform default charset. Returns null on failure or on an empty response.
	 */
	public String restCommunicator(String urll, String requestData) {
		String outputJson = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urll);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			String input = requestData;
			try (OutputStream os = conn.getOutputStream()) {
				if (input != null)
					os.write(input.getBytes());
				os.flush();
			}
			try (BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())))) {
				String output = null;
				// All lines of the response are joined in order.
				while ((output = br.readLine()) != null) {
					// Lines are joined with no separator, so the line breaks of the response are
					// lost.
					outputJson = outputJson == null ? output : outputJson + output;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			TTPortalLog.printStackTrace(103, e);
		} catch (IOException e) {
			e.printStackTrace();
			TTPortalLog.printStackTrace(103, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return outputJson;

	}
	
	public static String convertObjectIntoJson(Object object){
			String jsonString = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			jsonString = mapper.writeValueAsString(object);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	public static Object convertJSONIntoObject(String json){
		Object object = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			object= mapper.readValue(json, Object.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	// The entity argument is used as the target class.
	public T convertJSONIntoObject(String json, T entity){
		try {
			ObjectMapper mapper = new ObjectMapper();
			entity= (T) mapper.readValue(json, (Class) entity);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	// The entity argument is used as the target class.
	public T convertJSONIntoObjectCar(String json, T entity){
		try {
			com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			entity= (T) mapper.readValue(json, (Class) entity);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	/**
	 * Builds a List type whose element class is the type field, so setType must be called first.
	 * Errors are printed and then rethrown.
	 */
	public List<T> getListObjectByJsonString(String jsonString) throws Exception {
		List<T> tt = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			tt = (List<T>) mapper.readValue(jsonString, TypeFactory.collectionType(List.class, type));
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return tt;
	}
	
	/**
	 * Unlike the other restCommunicator, any failure from RestTemplate reaches the caller.
	 */
	public String restCommunicator(String url, HttpHeaders headers, String jsonInput) {
		RestTemplate restTemplate = new RestTemplate();
		HttpEntity<String> entity = new HttpEntity(jsonInput, headers);
		String outputJson =restTemplate.postForObject(url,entity, String.class); 
		return outputJson;
	}
	/**
	 * Takes the value of the first enum entry for the product type and splits it on "_". The array
	 * can have any length. When no entries exist, a two-element array of nulls is returned.
	 */
	public String[] fetchProductTypeDescEnum(EnumService enumService, Integer productType) {
		ResultBean resultBean = enumService.getEnumList(PRODUCTTYPE, productType);
		List<EnumModel> productTypeList = resultBean.getResultList();
		String[] quotationTypeCodeDesc= new String[2];
		if(productTypeList!=null && !productTypeList.isEmpty()){
			String quotationTypeCodeDescString = productTypeList.get(0).getValue();
			quotationTypeCodeDesc = quotationTypeCodeDescString.split("_");
		}
		return quotationTypeCodeDesc;
	}
	/**
	 * The input must be a JSON object with a "resultList" array. Otherwise the JSON library
	 * throws.
	 */
	public static JSONArray fetchJSONArrayByString(String jsonStringTitle) {
		JSONObject jsonObject=new JSONObject(jsonStringTitle);
		JSONArray jsonArray=jsonObject.getJSONArray("resultList");
		return jsonArray;
	}
}
