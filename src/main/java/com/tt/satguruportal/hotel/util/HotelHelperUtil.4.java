package com.tt.satguruportal.hotel.util;

import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.hotel.manager.HotelBookManager;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.hotel.model.HotelSearchRequestBean;
import com.tt.satguruportal.hotel.model.HtlApiCountryCityDetails;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.rest.pax.model.PaxModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class HotelHelperUtil<T> {
	
	@Autowired
	MessageSource messageSource;
	
	public MessageBean prepareMessageBeanForInValCurrencyMail(String supplier,HttpServletRequest request, String fromAddr, String toEmail, String supplierCredCurr, String supplierRespCurr, UserSessionBean userSessionBean) {
		MessageBean messageBean = new MessageBean();
		messageBean.setSubject(supplier +", Currency Mis-Match Occurred!");
		StringBuilder msg = new StringBuilder();
		Map<String, String> input = new HashMap<String, String>();
		String date = CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
		String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		String headerEmail = messageSource.getMessage("satguru.admin.emailid", null, null, null);
		String headerContact = messageSource.getMessage("satguru.admin.contact", null, null, null);
		input.put("xxdatexx", date);
		input.put("xxdayxx", day);
		input.put("xxyearxx", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
		input.put("xxagentNamexx", userSessionBean.getUserObject().getFirstName());
		input.put("xxphoneNumberxx", headerContact);
		input.put("xxuserEmailxx", headerEmail);
		input.put("xxagencyNamexx", userSessionBean.getAgencyName());
		input.put("xxsupplierCredCurrencyxx", supplierCredCurr);
		input.put("xxsupplierRespCurrencyxx", supplierRespCurr);
		String agencyDetailJson = userSessionBean.getAgencyDetailsJson();
		JSONArray jsonArray = new JSONArray(agencyDetailJson);
		JSONArray newJsonArray = jsonArray.getJSONArray(0);
		Object branchName = newJsonArray.get(3);
		input.put("xxbranchNamexx", branchName.toString());
		input.put("xxproductxx", "Hotel");
		ServletContext context = request.getServletContext();
		String scheme = request.getScheme();
		String pathTotal ="";
		String serverName = request.getServerName();
		int portNumber = request.getServerPort();
		String contextPath = request.getContextPath();
		if(scheme.equals("https")){
			pathTotal = scheme +"://"+serverName+contextPath;
		}else{
			pathTotal = scheme +"://"+serverName+":"+portNumber+contextPath;
		}
		
		String htmlFilePath= context.getRealPath("/static/html/hotel/currencyMis-Match.html");
		input.put("xxphonImgxx",pathTotal+"/static/images/hotels/phn.png" );
		input.put("xxmailImgxx",pathTotal+"/static/images/hotels/mail.png");
		String dashBoardImgPath = pathTotal+"/static/images/hotels/dashboard_logo.jpg";
		input.put("xxdashboardImgxx", dashBoardImgPath);
		String shadowImgPath = pathTotal+"/static/images/hotels/shadow.jpg";
		input.put("xxshadowImgxx",shadowImgPath);
		String imgPath = pathTotal+"/static/images/hotels/image_03.jpg";
		input.put("xxImg6xx",imgPath);
	    String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);
        msg.append(text);
		StringBuilder finalMailcontent = new StringBuilder();
	    finalMailcontent.append(msg.toString());
		messageBean.setMsgText(finalMailcontent.toString());
		String[] array = {toEmail};
		messageBean.setToAddr(array);
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}
	public static String getFormatedDate(String date ){
		String reformattedStr = null;
		  SimpleDateFormat fromUser = new SimpleDateFormat("dd/MM/yyyy");
		  SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM, yyyy");
		  		 try {
					reformattedStr = myFormat.format(fromUser.parse(date));
				} catch (ParseException e) {
					TTPortalLog.printStackTrace(103, e);
				}
		  		 return reformattedStr;
	}
	public static Date getParsedDate(String format, String datestr){
		Date date = null;
		try{
			SimpleDateFormat dateformat = new SimpleDateFormat(format);
			date = dateformat.parse(datestr);
		}
		catch(Exception ex){
			TTPortalLog.printStackTrace(103, ex);
		}
		return date;
   }
	public static String getFormattedDate(String date ){
		String reformattedStr = null;
			  SimpleDateFormat fromUser = new SimpleDateFormat("dd/MM/yyyy");
			  SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
			  		 try {
						reformattedStr = myFormat.format(fromUser.parse(date));
					} catch (ParseException e) {
						TTPortalLog.printStackTrace(103, e);
					}
			  		 return reformattedStr;
 }
	public static String formatDate(String date, String initDateFormat, String endDateFormat) throws ParseException {
		Date initDate = new SimpleDateFormat(initDateFormat).parse(date);
		SimpleDateFormat formatter = new SimpleDateFormat(endDateFormat);
		String parsedDate = formatter.format(initDate);

		return parsedDate;
	}
	
	public static String getFormattedDate(Date date, String toFormat, String timeZone) {
		SimpleDateFormat gmtDateFormat = new SimpleDateFormat(toFormat);
		gmtDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
		if(date!=null)
			return gmtDateFormat.format(date);
		return "";
	}

	public static Date convertStringToDate(String dateInString,String format) {
		Date parsedDate = null;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			parsedDate = sdf.parse(sdf.format(new Date(dateInString)));
		}catch(ParseException e){
			TTLog.printStackTrace(0,e);
		}
		return parsedDate;
	}
	
	@SuppressWarnings("unchecked")
	public T convertJSONIntoObject(String json, T entity) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			if(json != null)
			entity = (T) mapper.readValue(json, (Class<T>) entity);
		} catch(Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return entity;
	}
	public static String convertObjectIntoJson(Object object) {
		String jsonString = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			jsonString = mapper.writeValueAsString(object);
			// escape single quotes as a unicode sequence
			jsonString = jsonString.replace("'", "\\"+"u0027");
		} catch(Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}
		return jsonString;
	}
	
	public static Map<Integer, Integer> prepareAdultMap(String adultVal) {
		
		Map<Integer, Integer> adultmap = new LinkedHashMap<Integer, Integer>();
		
		for(int i = 1; i < Integer.parseInt(adultVal); i++) {
			adultmap.put(i, i);
		}
		
		return adultmap;
	}
	
	public static Date formatDate(String date) {
		Date formatDate = new Date();
		try {
			SimpleDateFormat dt1 = new SimpleDateFormat("d MMM ,yyyy");
			formatDate = dt1.parse(date);
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(103, e);
		}
		
		return formatDate;
	}
	
	public static HotelSearchRequestBean setCountryCityDetails(HotelSearchRequestBean reqBean,List<HtlApiCountryCityDetails> htlCountryCityList)
	{
		try
		{
			if(htlCountryCityList!=null && !htlCountryCityList.isEmpty()){
				for(HtlApiCountryCityDetails htlObj : htlCountryCityList){
					if("TVC".equalsIgnoreCase(htlObj.getSuppCode()))
					{
						reqBean.setTvcCityCode(htlObj.getCityCode());
						reqBean.setTvcCountryCode(htlObj.getCountryCode());
					}
					if(htlObj.getSuppCode().equalsIgnoreCase("TBO")||htlObj.getSuppCode().equalsIgnoreCase("THO"))
					{
						reqBean.setTboCityCode(htlObj.getCityCode());
						reqBean.setTboCityName(htlObj.getCityName());
						reqBean.setTboCountryName(htlObj.getCountryName());
					}
					if(htlObj.getSuppCode().equalsIgnoreCase("GTA")||htlObj.getSuppCode().equalsIgnoreCase("GDI"))
					{
						reqBean.setGtaCityCode(htlObj.getCityCode());
					}
				}
			}
			return reqBean;
		}
		catch (Exception e) 
		{
			TTPortalLog.printStackTrace(103, e);
		}
		return reqBean;
	}
	
	public static String prepareKeyForAutoSuggest(String searchInput) {

		String hotelSearchKey = null;
		if(searchInput != null && !("").equalsIgnoreCase(searchInput) && searchInput.length()>=3) {
			try {
				StringBuilder searchKeyBuilder = new StringBuilder("");
				searchKeyBuilder.append(searchInput.replaceAll("\\s","")); 
				hotelSearchKey = searchKeyBuilder.toString();
			} catch (Exception e) {
				TTPortalLog.printStackTrace(103, e);
			}

		}
		return hotelSearchKey;
	}
	
	public static String setGuestTitles(String titleName) {
		String titleId = null;
		
			if(("Mr").equalsIgnoreCase(titleName)||("Mr.").equalsIgnoreCase(titleName)) {
				titleId = "147";
			} else
			if(("Ms").equalsIgnoreCase(titleName)||("Ms.").equalsIgnoreCase(titleName)) {
				titleId = "148";
			} else
			if(("Mrs").equalsIgnoreCase(titleName)||("Mrs.").equalsIgnoreCase(titleName)) {
				titleId = "149";
			} else
			if(("Miss").equalsIgnoreCase(titleName)||("Miss.").equalsIgnoreCase(titleName)) {
				titleId = "15134";
			} else
			if(("Dr").equalsIgnoreCase(titleName)||("Dr.").equalsIgnoreCase(titleName)) {
				titleId = "558";
			} else
			if(("Madam").equalsIgnoreCase(titleName)) {
				titleId = "1671";
			} else
			if(("Sir").equalsIgnoreCase(titleName)) {
				titleId = "1328";
			} else
			if(("Sir/Madam").equalsIgnoreCase(titleName)) {
				titleId = "3801";
			} else
			if(("Child").equalsIgnoreCase(titleName)) {
				titleId = "14632";
			} else
			if(("Messrs").equalsIgnoreCase(titleName)||("Messrs.").equalsIgnoreCase(titleName)) {
				titleId = "9234";
			}
			
		return titleId;
	}
	
	public static String setGuestRemarks(String remarkId) {
		String remarks = null;
		if(("EA").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note early arrival"))) {
			remarks = "Please note early arrival";
		} else
		if(("LA").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note late arrival (after 7 pm)"))) {
			remarks = "Please note late arrival (after 7 pm)";
		} else
		if(("LD").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note late check out"))) {
			remarks = "Please note late check out";
		} else
		if(("RA").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible, please provide adjoining rooms"))) {
			remarks = "If possible, please provide adjoining rooms";
		} else
		if(("RC").equalsIgnoreCase(remarkId) || (remarkId.contains("Please provide inter-connecting rooms"))) {
			remarks = "Please provide inter-connecting rooms";
		} else
		if(("HM").equalsIgnoreCase(remarkId) || (remarkId.contains("Please note passengers are honeymooners"))) {
			remarks = "Please note passengers are honeymooners";
		} else
		if(("LO").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide room on lowest floor available"))) {
			remarks = "If possible please provide room on lowest floor available";
		} else
		if(("QUI").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide quiet room"))) {
			remarks = "If possible please provide quiet room";
		} else
		if(("BT1").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide room with bathtub"))) {
			remarks = "If possible please provide room with bathtub";
		} else
		if(("SRM").equalsIgnoreCase(remarkId) || (remarkId.contains("If possible please provide smoking room"))) {
			remarks = "If possible please provide smoking room";
		} else
		if(("eciro").equalsIgnoreCase(remarkId) || (remarkId.contains("Early Check-in (Request Only)"))) {
			remarks = "Early Check-in (Request Only)";
		} else
		if(("nsrro").equalsIgnoreCase(remarkId) || (remarkId.contains("Non-Smoking Room (Request Only)"))) {
			remarks = "Non-Smoking Room (Request Only)";
		} else
		if(("srro").equalsIgnoreCase(remarkId) || (remarkId.contains("Smoking Room (Request Only)"))) {
			remarks = "Smoking Room (Request Only)";
		} else
		if(("lcoro").equalsIgnoreCase(remarkId) || (remarkId.contains("Late Check-out (Request Only)"))) {
			remarks = "Late Check-out (Request Only)";
		}
		
		return remarks;
	}
	
	public AgentOrderModal processAgentDetail( HotelBookingBean hotelBooking ,UserSessionBean sessionBean,HotelBookManager hotelBookManager,List<PaxModel> guestModelList) {
		AgentOrderModal agentOrderModal = new AgentOrderModal();
		
		JSONObject selectHotelObj = new JSONObject(hotelBooking.getHotelSelect());
		try {
			if(selectHotelObj.optString("bookFrom")!=null && !("MidOfficeSearchBook").equalsIgnoreCase(selectHotelObj.optString("bookFrom"))) {
			String agencyDetailJson = sessionBean.getAgencyDetailsJson();
			JSONArray jsonArray = new JSONArray(agencyDetailJson);
			JSONArray newJsonArray = jsonArray.getJSONArray(0);
			String agencyCode = sessionBean.getAgencyCode();
			Object agencyNameObj = null;
			Object agencyIdobj = null;
			if(agencyCode != null) {
				agencyNameObj = newJsonArray.get(1);
				agencyIdobj = newJsonArray.get(9);
			}
			Object branchNameObj = newJsonArray.get(3);
			Object branchIdobj = newJsonArray.get(10);
			String agencyName = agencyNameObj != null ? String.valueOf(agencyNameObj).replaceAll("\\s","") : "";
			String branchName = branchNameObj != null ? String.valueOf(branchNameObj).replaceAll("\\s","") : "";
			String agencySub = agencyName.length() > 3 ? agencyName.substring(0, 3) : agencyName;
			String branchSub = branchName.length() > 3 ? branchName.substring(0, 3) : branchName;
			String orderId ="";
			
			if(agencyCode != null) {
				orderId = generateOrderId(agencyCode+agencySub, branchSub+"ORD", hotelBookManager);
			}else {
				orderId = generateOrderId(sessionBean.getBranchCode(), branchSub+"ORD", hotelBookManager);
			}
			int loginUserID = sessionBean.getLoginUserId();
			if(loginUserID > 0) {
			 agentOrderModal.setCreatedBy(sessionBean.getLoginUserId());
			}else {
			 agentOrderModal.setCreatedBy(sessionBean.getUserId());
			}
			 agentOrderModal.setCreationTime(new Date());
			 agentOrderModal.setLastUpdatedBy(sessionBean.getUserId());
			 agentOrderModal.setLastModTime(new Date());
			 agentOrderModal.setOrderCurrency(selectHotelObj.getString("currencyCode"));
			 agentOrderModal.setOrderTotal(selectHotelObj.getDouble("grossPrice"));
			 agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
			 agentOrderModal.setBranchId(String.valueOf(branchIdobj));
			 agentOrderModal.setFactsId("0");
			 agentOrderModal.setFactsInvoiceLink("wwww");
			 agentOrderModal.setFactsInvoiceNo("dff");
			 agentOrderModal.setOrderId(orderId!=null && !orderId.isEmpty() ? orderId.toUpperCase(): orderId);
			 agentOrderModal.setOrderStatus(0);
			 agentOrderModal.setAgentManagerId(sessionBean.getUserId());
			 agentOrderModal.setAgentBookingStatus(1);
			 agentOrderModal.setOrderType(1);
			 
			 List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(sessionBean, agentOrderModal,guestModelList);
			agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
			 
			 Set<AgentOrderProductRef> agentOrderProductRefModals =makeProductModal(agentOrderModal,hotelBookManager,sessionBean,selectHotelObj.getString("bookFrom"));
			agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
			}else {
				List<AgentOrderModal> agentOrderList =hotelBookManager.getAgentOrderByOrderId(selectHotelObj.getString("orderId"));
				agentOrderModal = agentOrderList.get(0);
				 List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(sessionBean, agentOrderModal, guestModelList);
				agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
				 
				 Set<AgentOrderProductRef> agentOrderProductRefModals =makeProductModal(agentOrderModal,hotelBookManager,sessionBean,selectHotelObj.getString("bookFrom"));
				agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
			}
		
		} catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return agentOrderModal;
	}
	
	
	public String generateOrderId(String agency,String branch,HotelBookManager hotelBookManager) {
		String orderId = null;
		try {
			if(agency!=null) {
				orderId = agency+branch+hotelBookManager.getNextIdForOrder(agency+branch);
			}else {
				orderId = branch+hotelBookManager.getNextIdForOrder(branch);
			}
		}catch (Exception e) {
			TTPortalLog.printStackTrace(111, e);
		}
		return orderId;
	}

}
