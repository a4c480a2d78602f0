/*
 * Static helpers shared across the portal. They serialize and parse JSON with Jackson's
 * ObjectMapper, gzip strings to and from ISO-8859-1 text, and map titles, cabins, genders and
 * passenger types between strings and integer codes. They also read balances from the first
 * financial record in a ResultBean, and format, parse and shift dates. Most methods catch their
 * own exceptions, log them and return a default such as null, "0", 0 or an empty list, so callers
 * must check results instead of relying on exceptions. calculateTicketingDate chains
 * compareDateDates, findDaysBeforeDate and addCurrentTimeinDate, which is why those three are
 * instance or shared members.
 */
package com.tt.satguruportal.common.util;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.util.FlightHelperUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.model.OrganizationFinancialModel;
import com.tt.ts.payment.model.PaymentMode;
import com.tt.ts.rest.corporate.model.CorporateModel;
import com.tt.ts.rest.pax.model.PaxFrequentFlyer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonPortalUtil<T> {
	
	/**
	 * ISO-8859-1 maps each byte 0 to 255 to exactly one char and back, so compressed bytes survive
	 * the String round trip; compress and decompress must keep using the same charset or
	 * decompression fails.
	 */
	private static final String ISO_FORMAT = "ISO-8859-1";
	/**
	 * Pattern read only by compareDates; the other yyyy-MM-dd helpers repeat the literal.
	 */
	private static final String DATEFORMAT="yyyy-MM-dd";
	/**
	 * Set by the constructor or setter and returned by getType; no other method reads it.
	 */
	@SuppressWarnings("unused")
	private Class<T> type;
	
	public CommonPortalUtil()
	{
		
	}
	public CommonPortalUtil(Class<T> clazz)
	{
		this.setType(clazz);
	}
	
	
	public Class<T> getType() {
		return type;
	}


	public void setType(Class<T> type) {
		this.type = type;
	}

	/**
	 * @description : method will convert object into JSON string
	 * @param object
	 * @return
	 */
	public static String convertObjectIntoJson(Object object)
	{
		String jsonString = null;
		try{
			ObjectMapper mapper = new ObjectMapper();
			// Any serialization failure is logged and null is returned instead of throwing.
			jsonString = mapper.writeValueAsString(object);
		}catch(Exception e){
			TTPortalLog.printStackTrace(107, e);
		}
		return jsonString;
	}
	
	/**
	 * Gzips the UTF-8 bytes of str and returns them as ISO-8859-1 text; null or empty input is
	 * returned unchanged.
	 */
	public static String compress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		TTLog.info(0,
				"String Length in compress:: " + str.length());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes(StandardCharsets.UTF_8));
		// Closing before reading the buffer is required, because close flushes the remaining
		// deflate data and writes the gzip trailer; reading earlier yields a truncated stream.
		gzip.close();
		String outStr = out.toString(ISO_FORMAT);
		TTLog.info(0,
				"Output String Length in compress:: " + outStr.length());
		return outStr;
	}

	public static String decompress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		TTLog.info(0,
				"Input String Length in decompress:: " + str.length());
		// Recovers the exact compressed bytes; text that was not produced by compress makes
		// GZIPInputStream throw an IOException to the caller.
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(str.getBytes(ISO_FORMAT)));
		BufferedReader bf = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8));
		char[] buf = new char[4096];
		int n;
		StringBuilder outStr = new StringBuilder();
		// Reads 4096 chars at a time until the reader returns -1, so input of any length is
		// handled.
		while ((n = bf.read(buf)) != -1) {
			outStr.append(buf, 0, n);
		}
		TTLog.info(0,
				"Output String Length in decompress:: " + outStr.length());
		return outStr.toString();
	}
	/**
	 * Linear, case-insensitive search on country code; the first match's id is returned as text,
	 * and "0" is returned when nothing matches or the list is empty.
	 */
	public static String fetchCountryIdByCode(List<CountryBean>countryBean,String nationality){
		String countryId="0";
		for(CountryBean country:countryBean){
			if(country.getCountryCode().equalsIgnoreCase(nationality)){
				countryId=String.valueOf(country.getCountryId());
				break;
			}
		}
		return countryId;
	}
	/**
	 * Same search as fetchCountryIdByCode but on the country name, with "0" when nothing matches.
	 */
	public static String fetchCountryIdByName(List<CountryBean>countryBean,String nationality){
		String countryId="0";
		for(CountryBean country:countryBean){
			if(country.getCountryName().equalsIgnoreCase(nationality)){
				countryId=String.valueOf(country.getCountryId());
				break;
			}
		}
		return countryId;
	}
	/**
	 * Case-insensitive; "Mr", null and any unrecognised title all give 0, so 0 cannot tell them
	 * apart. Example: "mstr" and "MASTER" both give 4.
	 */
	public static int calTitleEnum(String title){
		int tit = 0;
		if("Mr".equalsIgnoreCase(title)){
			tit = 0;
		}else if("Ms".equalsIgnoreCase(title)){
			tit = 1;
		}else if("Mrs".equalsIgnoreCase(title)){
			tit = 2;
		}else if("Miss".equalsIgnoreCase(title)){
			tit = 3;
		}else if("Master".equalsIgnoreCase(title) || "Mstr".equalsIgnoreCase(title)){
			tit = 4;
		}else if("Infant".equalsIgnoreCase(title)){
			tit = 5;
		}
		return tit;
	}
	/**
	 * Codes are not in declaration order: economy 1, premium economy 2, business 3, first class 4;
	 * unknown or null gives 0.
	 */
	public static int calCabinType(String cabin){
		int tit = 0;
		if("ECONOMY".equalsIgnoreCase(cabin)){
			tit = 1;
		}else if("FIRSTCLASS".equalsIgnoreCase(cabin)){
			tit = 4;
		}else if("PREMIUMECONOMY".equalsIgnoreCase(cabin)){
			tit = 2;
		}else if("BUSINESS".equalsIgnoreCase(cabin)){
			tit = 3;
		}

		return tit;
	}
	
	/**
	 * Inverse of calCabinType; 0 or any other unknown code gives the empty string.
	 */
	public static String calCabinTypeString(int cabin){
		String tit = "";
		if(1 == cabin){
			tit = "ECONOMY";
		}else if(4 == cabin){
			tit = "FIRSTCLASS";
		}else if(2 == cabin){
			tit = "PREMIUMECONOMY";
		}else if(3 == cabin){
			tit = "BUSINESS";
		}

		return tit;
	}
	
	/**
	 * Inverse of the string overload, but 4 always comes back as "Master", so "Mstr" does not
	 * round-trip; unknown codes give "0".
	 */
	public static String calTitleEnum(int title){
		String tit = "0";
		if(title == 0){
			tit = "Mr";
		}else if(1 == title){
			tit = "Ms";
		}else if(2 == title){
			tit = "Mrs";
		}else if(3 == title){
			tit = "Miss";
		}else if(4 == title){
			tit = "Master";
		}else if(5 == title){
			tit = "Infant";
		}
		return tit;
	}
	/**
	 * Male, null and any other value all map to 0; only "Female" gives 1.
	 */
	public static Integer calGender(String gender){
		int gen = 0;
		if("Female".equalsIgnoreCase(gender)){
			gen = 1;
		}else if("Male".equalsIgnoreCase(gender)){
			gen = 0;
		}
		return gen;
	}
	/**
	 * Inverse of the string overload; codes other than 0 and 1 give the empty string.
	 */
	public static String calGender(int gender){
		String gen="";
		if(gender == 0){
			gen = "Male";
		}else if( 1 == gender ){
			gen = "Female";
		}
		return gen;
	}
	
	/**
	 * Builds one PaxFrequentFlyer per entry whose key and value are both non-null and non-empty,
	 * storing the key through setFreqFlyr and the value as the number. Returns an empty list,
	 * never null, for a null or empty map.
	 */
	public static List<PaxFrequentFlyer>setPaxFrequentFlyerList(Map<String, String> frequentFlyerNumberMap){
		List<PaxFrequentFlyer>paxFrequentFlyer = new ArrayList<PaxFrequentFlyer>();
		if(frequentFlyerNumberMap != null && !frequentFlyerNumberMap.isEmpty()){
			for (Map.Entry<String, String> entry : frequentFlyerNumberMap .entrySet()) {
				PaxFrequentFlyer paxF = new PaxFrequentFlyer();
				if(entry.getKey()!= null && !"".equalsIgnoreCase(entry.getKey())
						&& entry.getValue() != null && !"".equalsIgnoreCase(entry.getValue())){
				paxF.setFreqFlyr(entry.getKey());
				paxF.setFrequentFlyerNumber(entry.getValue());
				paxFrequentFlyer.add(paxF);
				}
			}
			return paxFrequentFlyer;
		}
		return paxFrequentFlyer;
	}
	/**
	 * Exact, case-sensitive match, unlike the title mapping; "adt" or any unknown type gives 0,
	 * the same code as "ADT".
	 */
	public static int setPassengerTypeInToBean(String type){
		int passType = 0;
		if("ADT".equals(type) || "A".equals(type)){
			passType = 0;
		}else if("CHD".equals(type) || "C".equals(type)){
			passType = 1;
		}else if("INF".equals(type) || "I".equals(type) || "IN".equals(type)){
			passType = 2;
		}
		return passType;
	}
	
	
	/**
	 * Counts whole years up to today, so a birthday still to come this year is not counted. An
	 * invalid date such as month 13 throws inside the try, is logged and yields "0".
	 */
	public static String calAgeByDOB(int years, int month, int date) {
		long age = 0;
		try {
			LocalDate start = LocalDate.of(years, month, date);
			LocalDate end = LocalDate.now();
			age = ChronoUnit.YEARS.between(start, end);
		} catch (Exception ex) {
			TTPortalLog.printStackTrace(0, ex);
		}
		return String.valueOf(age);
	}
	@SuppressWarnings("unchecked")
	public static Double fetchCreditLimitFromList(ResultBean financialModels){
		double credit=0.0;
		List<OrganizationFinancialModel> orgFinancialModels = (List<OrganizationFinancialModel>) financialModels.getResultList();
		if(orgFinancialModels != null && !orgFinancialModels.isEmpty()){
			OrganizationFinancialModel finModel=orgFinancialModels.get(0);
			if(finModel != null && finModel.getWalletAmount() != null ){
				credit=finModel.getWalletAmount();
			}
		}
		
		return credit;
	}
		@SuppressWarnings("unchecked")
		public static Double fetchCreditLimitBalance(ResultBean financialModels){
			double creditLimitBalance=0.0;
			List<OrganizationFinancialModel> orgFinancialModels = (List<OrganizationFinancialModel>) financialModels.getResultList();
			if(orgFinancialModels != null && !orgFinancialModels.isEmpty()){
				OrganizationFinancialModel finModel=orgFinancialModels.get(0);
				if(finModel != null && finModel.getCreditLimitBalance() != null ){
					creditLimitBalance=finModel.getCreditLimitBalance();
				}
			}
			
			return creditLimitBalance;
		}
		@SuppressWarnings("unchecked")
		public static Double fetchTopUpBalance(ResultBean financialModels){
			double topUpBalance=0.0;
			List<OrganizationFinancialModel> orgFinancialModels = (List<OrganizationFinancialModel>) financialModels.getResultList();
			if(orgFinancialModels != null && !orgFinancialModels.isEmpty()){
				OrganizationFinancialModel finModel=orgFinancialModels.get(0);
				if(finModel != null && finModel.getTopupBalance() != null ){
					topUpBalance=finModel.getTopupBalance();
				}
			}
			
			return topUpBalance;
		}
	/**
	 * Without a target class, Jackson yields maps, lists, strings, numbers or booleans that mirror
	 * the JSON; a parse failure is logged and gives null.
	 */
	public static Object convertJSONIntoObject(String json) {
		Object object=null;
		try{
			ObjectMapper mapper = new ObjectMapper();
			object = mapper.readValue(json, Object.class);
		}catch(Exception e ) {
			TTPortalLog.printStackTrace(107, e);
		}
		return object;
	}
	// the entity argument is expected to be the target Class
	@SuppressWarnings("unchecked")
	public T convertJSONIntoObject(String json,T t) {
		T t2=null;
		try{
			ObjectMapper mapper = new ObjectMapper();
			// If t is an instance of T rather than a Class, the cast throws ClassCastException,
			// which is caught, logged and turned into a null result.
			t2 = mapper.readValue(json, (Class<T>) t);
		}catch(Exception e ) {
			TTPortalLog.printStackTrace(107, e);
		}
		return t2;
	}
	
	@SuppressWarnings("unchecked")
	public static Double fetchCreditLimit(ResultBean financialModels){
		double creditLimit=0.0;
		List<OrganizationFinancialModel> orgFinancialModels = (List<OrganizationFinancialModel>) financialModels.getResultList();
		
		if(orgFinancialModels != null && !orgFinancialModels.isEmpty()){
			OrganizationFinancialModel finModel=orgFinancialModels.get(0);
			if(finModel != null && finModel.getWalletAmount() != null ){
				creditLimit=finModel.getCreditLimit();
			}
		}
		
		return creditLimit;
	}
	/**
	 * Formats date with the source pattern, parses that text back to a LocalDate with the same
	 * pattern, then prints it with the target pattern. The source pattern must hold year, month
	 * and day, or the parse fails and null is returned.
	 */
	public static String convertSqlDateToString(String dateFormatFrom ,String dateFormatTo,Date date){
		String convertedDate=null;
		try{
			SimpleDateFormat dff = new SimpleDateFormat(dateFormatFrom);
			DateTimeFormatter dtf = DateTimeFormatter.ofPattern(dateFormatFrom,Locale.ENGLISH);
			String dd=dff.format(date);
			DateTimeFormatter dtf2 = DateTimeFormatter.ofPattern(dateFormatTo,Locale.ENGLISH);
			LocalDate ld=LocalDate.parse(dd,dtf);
			convertedDate=	dtf2.format(ld);
		}catch(Exception e ){
			TTPortalLog.printStackTrace(107, e);
		}

		return convertedDate;
	}
	
	/**
	 * Each row is read as object[0] mode id, object[1] key part, object[2] and object[3] value
	 * parts. Rows whose id equals the mode's id are grouped under the key "modeId-object[1]" with
	 * the value "object[3]-object[2]". Example: for mode 2, row {"2","X","G","7"} adds "7-G" under
	 * "2-X". The map passed in is changed and returned.
	 */
	public static Map<String,List<String>> preparePaymentMap(List<Object[]>paymentGateway, PaymentMode mode,
			Map<String,List<String>>paymentMap){
		if(paymentGateway != null && !paymentGateway.isEmpty()){
			for (Object[] object : paymentGateway) {
				if(object!=null){
					if(Integer.parseInt(object[0].toString()) == mode.getPaymentModeId().intValue()){
						if(paymentMap.containsKey(mode.getPaymentModeId()+"-"+object[1].toString())){
							List<String> gate = paymentMap.get(mode.getPaymentModeId()+"-"+object[1].toString());
							gate.add( object[3].toString()+"-"+object[2].toString() );	
							paymentMap.put(mode.getPaymentModeId()+"-"+object[1].toString(), gate);
						}else{
							List<String> gatewayList = new ArrayList<String>();
							gatewayList.add( object[3].toString()+"-"+object[2].toString() );
							paymentMap.put(mode.getPaymentModeId()+"-"+object[1].toString(), gatewayList);
						}
					}
				}
			}
			return paymentMap;
		}
		return paymentMap;

	}

	/**
	 * Returns false only when both strings parse to the same yyyy-MM-dd day; differing days and
	 * parse failures both return true.
	 */
	public static boolean compareDates(String dateFormatFrom,String dateFormatTo){
		boolean dateFlag=true;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
			Date date1 = sdf.parse(dateFormatFrom);
			Date date2 = sdf.parse(dateFormatTo);

			if (date1.compareTo(date2) > 0) {
				dateFlag = true;
			} else if (date1.compareTo(date2) < 0) {
				dateFlag = true;
			} else if (date1.compareTo(date2) == 0) {
				dateFlag = false;
			}
		}catch(Exception e ){
			TTPortalLog.printStackTrace(107, e);
		}
		return dateFlag;
	}
	
	/**
	 * Moves curDate by noOfDays calendar days in the default time zone, backwards when negative;
	 * any failure is logged and null is returned.
	 */
	public static Date getNextDate(Date curDate,int noOfDays){
		Date nextDate=null;
		try{
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(curDate);
	        calendar.add(Calendar.DAY_OF_MONTH, noOfDays);
	        nextDate=new Date(calendar.getTimeInMillis()); 
		}catch(Exception e){
			TTPortalLog.printStackTrace(0, e);
		}
		return nextDate;
	}
	/**
	 * Returns 2 when date1 is later, 1 when earlier, and 0 when equal. It also returns 0 when a
	 * null argument makes compareTo throw, which calculateTicketingDate then treats as equal.
	 */
	public int compareDateDates(Date date1,Date date2){
		int dateFlag=0;
		try {
			
			if (date1.compareTo(date2) > 0) {
				dateFlag = 2;
			} else if (date1.compareTo(date2) < 0) {
				dateFlag = 1;
			} else if (date1.compareTo(date2) == 0) {
				dateFlag = 0;
			}
		}catch(Exception e ){
			TTPortalLog.printStackTrace(107, e);
		}
		return dateFlag;
	}
	
	
	/**
	 * Truncates to local midnight in the default time zone.
	 */
	public static Date removeTime(Date date) {    
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    return cal.getTime();
	}
	
	 public int daysBetween(Date d1, Date d2){
	        // Milliseconds divided by 86,400,000 and truncated toward zero, so 36 hours gives 1
	        // and a 23-hour daylight-saving day gives 0; the result is negative when d2 is before
	        // d1.
	        return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
	        
	    }
	 
	 public static String convertDateToString(Date date)
	    {
	    	
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        String strDate = sdf.format(date);
	        return strDate;
	    }
	 
	 /**
	  * SimpleDateFormat is lenient by default, so out-of-range fields roll over and trailing text
	  * is ignored; a ParseException gives null, while other exceptions propagate.
	  */
	 public static Date convertStringToDate(String date) {

		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date startDate = null;
			try {
				startDate = sdf.parse(date);
			} catch (ParseException e) {
				TTLog.printStackTrace(0, e);
			}
			return startDate;
			
				}
	
	/**
	 * Expects day/month/year with slashes; any failure, including null input, is logged and gives
	 * null.
	 */
	public Date convertStringIntoDate(String d)
	{
		Date startDate = null;
		try{
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			startDate = (Date) formatter.parse(d);
		}catch(Exception e){
			TTLog.printStackTrace(0, e);			
		}
		return startDate;
	}
	

	
/**
 * days selects a band (1–3, 4–7, 8–15, 16–30, over 30). GDS/LCC bookings shift currentDate by 0,
 * 2, 5, 7 or 10 days through findDaysBeforeDate; every other booking uses a one-day shift with the
 * current time of day added. Day 15 lands in the 8–15 band because it is checked first. When days
 * is 0 or less, ticketingDate stays null.
 */
public Date calculateTicketingDate(int days,Date currentDate,Date lastTicketingDate,boolean isGdsLcc){
		
		Date ticketingDate=null;
		try{
			
		if(days>=1 && days<=3)
		{
			if(isGdsLcc)
			{
				ticketingDate=currentDate;
			}
			else{
				ticketingDate=addCurrentTimeinDate(findDaysBeforeDate(currentDate, 1));
			}
		}
		else if(days>=4 && days<=7)
		{
			if(isGdsLcc)
			{
				ticketingDate=findDaysBeforeDate(currentDate, 2);
			}else{
				ticketingDate=addCurrentTimeinDate(findDaysBeforeDate(currentDate, 1));
			}
		}
		else if(days>=8 && days<=15)
		{
			if(isGdsLcc)
			{
				ticketingDate=findDaysBeforeDate(currentDate, 5);
			}else{
				ticketingDate=addCurrentTimeinDate(findDaysBeforeDate(currentDate, 1));
			}
		}
		else if(days>=15 && days<=30)
		{
			if(isGdsLcc)
			{
				ticketingDate=findDaysBeforeDate(currentDate, 7);
			}else{
				ticketingDate=addCurrentTimeinDate(findDaysBeforeDate(currentDate, 1));
			}
		}else if(days>30)
		{
			if(isGdsLcc)
			{
				ticketingDate=findDaysBeforeDate(currentDate, 10);
			}else{
				ticketingDate=addCurrentTimeinDate(findDaysBeforeDate(currentDate, 1));
			}
		}
		
		// When lastTicketingDate is not after the computed date (count 1 or 0), it replaces the
		// computed one. A null computed date also gives count 0 through compareDateDates, so
		// lastTicketingDate is used.
		if(lastTicketingDate!=null)
		{
			int count=compareDateDates(lastTicketingDate,ticketingDate);
			if(count==1 || count==0){
				if(isGdsLcc)
				{
					ticketingDate=lastTicketingDate;
				}else{
					// A last ticketing date at exact local midnight gets the current time of day
					// added, so non-GDS results always carry a clock time.
					if(lastTicketingDate.getHours()==0 && lastTicketingDate.getMinutes()==0 
							&& lastTicketingDate.getSeconds()==0){
						ticketingDate=	addCurrentTimeinDate(lastTicketingDate);
					}else{
						ticketingDate=lastTicketingDate;
					}
				}
			}
			}
		}catch(Exception e){
			TTLog.printStackTrace(0, e);
		}
		return ticketingDate ;
	}

public Date findDaysBeforeDate(Date date,int n)
{
	Date dateBefore=null;
	try{
		Date d=date;
		// Adds n days of milliseconds; the 1000L makes the final product long, so n=2 adds
		// 172,800,000 ms. n*24*3600 is still int arithmetic.
		dateBefore=new Date(d.getTime()+(n*24 * 3600*1000L));
	}catch(Exception e)
	{
		TTLog.printStackTrace(0, e);
	}
	return dateBefore;

}

/**
 * Reverses the first three dash-separated parts, so "yyyy-MM-dd" text becomes "dd-MM-yyyy". Fewer
 * than three parts throws inside the try and gives null.
 */
public static String convertDateToUSFormat(String date)
{
	String finalDate = null;
	try {
		if (date != null) {

			String[] d = date.split("-");
			finalDate = d[2] + "-" + d[1] + "-" + d[0];
		}
	} catch (Exception e) {
		TTPortalLog.printStackTrace(107, e);
	}
	return finalDate;

}

/**
 * Rejoins the first three dash parts in their original order, dropping any extra parts; fewer than
 * three parts gives null.
 */
public static String convertDateToIndianFormat(String date)
{
	String finalDate = null;
	try {
		if (date != null) {

			String[] d = date.split("-");
			finalDate = d[0] + "-" + d[1] + "-" + d[2];
		}
	} catch (Exception e) {
		TTPortalLog.printStackTrace(107, e);
	}
	return finalDate;

}

public static String differenceBetweenDate(String dateStart,String dateStop)
{
	// The pattern is chosen from dateStart only: a time with two colon-separated fields switches
	// to HH:mm, and dateStop must match it. A dateStart without a space throws
	// ArrayIndexOutOfBoundsException, which is not caught.
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String checkDate[]=dateStart.split(" ");
	String ch=checkDate[1];
	String[] a=ch.split(":");
	if(a!=null && a.length==2)
	{
	    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
	Date d1 = null;
	Date d2 = null;
	String diffBwTime = null;

	try {
	    d1 = format.parse(dateStart);
	    d2 = format.parse(dateStop);

	    //in milliseconds
	    long diff = d2.getTime() - d1.getTime();

	    // Hours are total and not capped at 24, with minutes as the remainder; a 26 hour 5 minute
	    // gap gives "26 h 5 m".
	    long diffMinutes = diff / (60 * 1000) % 60;
	    long diffHours = diff / (60 * 60 * 1000);

	   diffBwTime=diffHours+" h "+diffMinutes+" m";
	} catch (ParseException e) {
		
		TTPortalLog.printStackTrace(0, e);
	}
return diffBwTime;
}



/**
 * Reads the "resultList" array and converts each element with CorporateModel.class through
 * fHelperUtil. On any failure, the error is logged and the elements converted so far are returned.
 */
public static List<CorporateModel> convertListObjectToStringCorportae(String outputCompanyListJson,FlightHelperUtil<Object>fHelperUtil) {
	
	List<CorporateModel> listObj = new ArrayList<CorporateModel>();
	try{
		JSONObject jObject = new JSONObject(outputCompanyListJson);
		JSONArray  corObject = jObject.getJSONArray("resultList");
		for(int i=0;i<corObject.length();i++){
			JSONObject obj =  corObject.getJSONObject(i);
			CorporateModel corporate = (CorporateModel) fHelperUtil.convertJSONIntoObject(obj.toString(), CorporateModel.class);
			listObj.add(corporate);
		}
		return listObj;
	}catch(Exception e ) {
		TTPortalLog.printStackTrace(107, e);
	}
	return listObj;
}
/**
 * Uses only the part before the first space and reverses it when it has exactly three dash parts;
 * otherwise it returns the empty string, not null.
 */
public static String convertDateTimeStringToUSFormat(String date)
{
	String finalDate = "";
	try {
		if (date != null && !date.isEmpty()) {
			String[] dt = date.trim().split(" ");
			if(dt != null && dt.length>0){
				String[] d = dt[0].split("-");
				if(d != null && d.length==3){
					finalDate = d[2] + "-" + d[1] + "-" + d[0];
				}
			}

		}
	} catch (Exception e) {
		TTPortalLog.printStackTrace(107, e);
	}
	return finalDate;

}

/**
 * Cipher.getInstance("AES") uses the provider's default mode and padding. The key's
 * platform-charset bytes must be 16, 24 or 32 long, or InvalidKeyException is logged and null
 * returned. The output is Base64 text.
 */
public static String encryptMsg(String msg,String key) {
	byte[] dataToSend = msg.getBytes();
    Cipher c = null;
    byte[] byteKeyArr;
    byte[] encryptedByteValue = null;
    try {
    	byteKeyArr = key.getBytes();
	      c = Cipher.getInstance("AES");
	      SecretKeySpec k = new SecretKeySpec(byteKeyArr, "AES");
	      c.init(Cipher.ENCRYPT_MODE, k);

	      byte[] encryptedData = c.doFinal(dataToSend);
	      
	      Base64 enc = new Base64();
	       encryptedByteValue = enc.encode(encryptedData); 
	 }
	 catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
			| IllegalBlockSizeException | BadPaddingException e) {
		TTPortalLog.printStackTrace(107, e);
	}
	return encryptedByteValue != null ? new String(encryptedByteValue) : null;
}

 /**
  * Expects the Base64 bytes produced by encryptMsg, for example its result's getBytes(), and the
  * same key. A wrong key usually fails padding checks and gives null.
  */
 public static String decryptMsg(byte[] msg,String key) {

	 // here msg is encrypted message
	 byte[] encryptedData = new Base64().decode(msg);
	 Cipher c = null;
	 String decryptedMsg = null;
	 byte[] byteKeyArr;
     try {
     	byteKeyArr = key.getBytes();
	      	c = Cipher.getInstance("AES");
	      	SecretKeySpec k = new SecretKeySpec(byteKeyArr, "AES");
	      	c.init(Cipher.DECRYPT_MODE, k);
		    byte[] decrypted = c.doFinal(encryptedData);
		    decryptedMsg = new String(decrypted);
	 }
	 catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
			| IllegalBlockSizeException | BadPaddingException e) {
		TTPortalLog.printStackTrace(107, e);
	}
	return decryptedMsg ;

	}

/**
 * Returns the yyyy-MM-dd text of travelDate, or null when it is null.
 */
public static String removeTimeNew(Date travelDate){
	String date1=null;
	try{
		if(travelDate!=null){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(travelDate);
        date1=strDate.split(" ")[0];
		}
	}catch(Exception e ){
		TTPortalLog.printStackTrace(107, e);
	}
	return date1;
}

public static int calculateAge(LocalDate birthDate, LocalDate currentDate) {
    if ((birthDate != null) && (currentDate != null)) {
        // Whole years per Period; negative when birthDate is after currentDate.
        return Period.between(birthDate, currentDate).getYears();
    } else {
        return 0;
    }
}

/**
 * Adds the current clock's hours, minutes and seconds onto date, or onto now when date is null. At
 * midnight this sets today's time, but an existing time is summed: 10:00 plus a current 15:30:00
 * gives 01:30 the next day.
 */
public static Date addCurrentTimeinDate(Date date) {
	Calendar calendar = Calendar.getInstance();
	calendar.setTime(date != null ? date : new Date());
	Calendar cal = Calendar.getInstance();
	cal.setTime(new Date());
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	String currentdate = sdf.format(cal.getTime());
	String hh= currentdate.split(":")[0];
	String mm= currentdate.split(":")[1];
	String ss= currentdate.split(":")[2];
	calendar.add(Calendar.HOUR_OF_DAY, hh!=null && !hh.isEmpty()?Integer.parseInt(hh):0);
	calendar.add(Calendar.MINUTE, mm!=null && !mm.isEmpty()?Integer.parseInt(mm):0);
	calendar.add(Calendar.SECOND, ss!=null && !ss.isEmpty()?Integer.parseInt(ss):0);
	return calendar.getTime();
}

/**
 * Same as the single-argument overload but with a caller-supplied pattern.
 */
public static Date convertStringToDate(String date, String format) {
	 SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date startDate = null;
		try {
			startDate = sdf.parse(date);
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return startDate;
			}

public static  String getActualUserAlias(String userAlias) {
	
	// For an "AGN" prefix, returns the untrimmed text after the first colon, so "AGNx:abc" gives
	// "abc". A prefixed alias without a colon throws ArrayIndexOutOfBoundsException.
	if(userAlias!= null && userAlias.startsWith("AGN")) {
		return userAlias.split(":")[1];
	}
	return userAlias != null ? userAlias.trim() : null;
}

	
	
}
