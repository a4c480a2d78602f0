package com.tt.satguruportal.hotel.util;

import com.tt.satguruportal.agent.model.AgencyMarkup;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.hotel.model.ChildBean;
import com.tt.satguruportal.hotel.model.HotelResultsRequestBean;
import com.tt.satguruportal.hotel.model.HotelSearchRequestBean;
import com.tt.satguruportal.hotel.model.HotelWidget;
import com.tt.satguruportal.hotel.model.HotelWidgetElement;
import com.tt.satguruportal.hotel.model.RoomRequestBean;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.rest.agent.model.AgencyMarkupModel;
import com.tt.ts.rest.agent.service.AgentService;
import com.tt.ts.rest.ruleengine.service.RuleSimulationService;
import com.tt.ws.rest.hotel.model.HotelSatMappingModel;
import com.tt.ws.rest.hotel.model.HotelSatguruModel;
import com.tt.ws.rest.hotel.services.HotelServices;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.hotel.bean.HotelRoomAvailRequestBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

/**
 * Static helpers work without this bean; the instance methods need the Spring-injected
 * MessageSource, which the currency mail uses for the header email and contact.
 */
@Component
public class HotelHelperUtil<T> {

	@Autowired
	MessageSource messageSource;

	public static HotelResultsRequestBean fetchAgencyMarkup(
			HotelResultsRequestBean hotelResultBean,
			AgentService agentServices, UserSessionBean userSessionBean) {

		AgencyMarkup agencyMarkup = hotelResultBean.getAgencyMarkup();
		AgencyMarkupModel agencyMarkupModel = new AgencyMarkupModel();
		agencyMarkupModel.setStatus(1);
		agencyMarkupModel.setProductRefId(1);
		int corporateId = agencyMarkup.getCorporateId();
		String agencyType = agencyMarkup.getPassengerType();
		if (agencyType != "" && agencyType != null
				&& "c-passenger".equalsIgnoreCase(agencyType)) {
			List<String> passengerIdList = agencyMarkup
					.getPassengerIdList();
			if (passengerIdList != null && passengerIdList.isEmpty() == false) {
				// The corporate id is the part after the first "-" of the first passenger id, so
				// "P-45" gives 45; an empty second part gives 0.
				boolean condition = (passengerIdList.get(0)
						.split("-")[1] != null)
						&& ("".equalsIgnoreCase(passengerIdList.get(0)
								.split("-")[1]) == false);
				corporateId = (condition) ? Integer
						.parseInt(passengerIdList.get(0).split("-")[1])
						: 0;
			}
		} else {
			if ((agencyType != null)
					&& "corporate".equalsIgnoreCase(agencyType)) {
				List<String> corporateList = agencyMarkup.getCorporateIdList();
				// For "corporate" only the first list entry is used and must be a numeric string;
				// for any other type the markup's own corporate id is kept.
				corporateId = (corporateList != null && corporateList.get(0) != null) ? Integer
						.parseInt(corporateList.get(0)) : 0;
			}
		}
		// Mutates the caller's AgencyMarkup as well as the request model; the agent id must be a
		// numeric string.
		agencyMarkup.setAgencyId(Integer.parseInt(userSessionBean.getAgentId()));
		agencyMarkupModel.setCorporateId(corporateId);
		agencyMarkupModel.setDomOrInternational(agencyMarkup.getDomInt());
		agencyMarkupModel.setStatus(agencyMarkup.getStatus());
		agencyMarkupModel.setProductRefId(agencyMarkup.getProductRefId());
		agencyMarkupModel
				.setAgencyId(Integer.parseInt(userSessionBean.getAgentId()));
		com.tt.ts.common.modal.ResultBean resultBean = agentServices
				.fetchAgencyMarkup(agencyMarkupModel);
		Object[] markUpArr;

		if (resultBean.getResultList() != null
				&& resultBean.getResultList().isEmpty() == false) {
			// Only the first result row is used: index 1 is the markup type and index 2 the total
			// agency markup, parsed through String.valueOf so numbers and numeric strings both
			// work. On an empty result the bean is returned unchanged.
			markUpArr = (Object[]) resultBean.getResultList().get(0);
			hotelResultBean.setMarkUpType(Integer.parseInt(String
					.valueOf(markUpArr[1])));
			hotelResultBean.setTotalAgencyMarkUp(Integer.parseInt(String
					.valueOf(markUpArr[2])));
		}
		return hotelResultBean;
	}

	/**
	 * For setting the filtered HotelSupplier Code
	 */
	public static List<HotelSatguruModel> getFilteredSuppModel(
			List<HotelSatguruModel> hotelRecommList) {
		for (HotelSatguruModel hotelModel : hotelRecommList) {
			Set<HotelSatMappingModel> hotelSatSuppModel = hotelModel
					.getHotelSatSuppModel();
			// Matching is a substring test against the uppercased provider code, so a supplier
			// code must be upper case to match and is kept if it appears anywhere in that string.
			// The sets are changed in place and the same list is returned.
			hotelSatSuppModel.removeIf(s -> !hotelModel.getServiceProviderCode().toUpperCase()
					.contains(s.getSuppCode()));
		}
		return hotelRecommList;
	}

	/**
	 * Set Filtered Result list in Cache
	 */
	public static void setFilteredResultsCache(HotelResultsRequestBean resultsReqBean,
			HotelServices hotelRestServices, RuleSimulationService ruleSimulationService,
			UserSessionBean userSessionBean, List<HotelSatguruModel> hotelRecommList,
			String records) {
		String filteredSetResponse = null;
		try {
			com.ws.services.hotel.bean.HotelSearchRequestBean reqBean = resultsReqBean
					.getSearchPriceRequestBean();
			String suppProductJson = userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel = HotelRestUtil
					.prepareServiceConf(suppProductJson);
			reqBean.setServiceConfigModel(configModel);
			reqBean.setBranchId(userSessionBean.getBranchId());
			// Only "allRec", in any case, stores the full filtered set; every other value, null
			// included, takes the ten-result path and fills a different cache key field.
			if("allRec".equalsIgnoreCase(records)){
			filteredSetResponse = hotelRestServices.setFilteredResult(reqBean,
					userSessionBean.getCountryId(), userSessionBean.getAgentId(),
					userSessionBean.getBranchId(), ruleSimulationService,
					hotelRecommList);
			String cacheKey = reqBean.getHotelSearchKey();
			TTPortalLog.info(103,
					"HotelHelperUtil.java Filtered Result Key:::" + cacheKey);
			resultsReqBean.setFilteredResultCacheKey(cacheKey);
			}else{
			filteredSetResponse = hotelRestServices.setTenFilteredResult(reqBean,
					userSessionBean.getCountryId(), userSessionBean.getAgentId(),
					userSessionBean.getBranchId(), ruleSimulationService,
					hotelRecommList);
			String cacheKey = reqBean.getHotelSearchKey();
			TTPortalLog.info(103,
					"HotelHelperUtil.java Ten Filtered Result Key:::" + cacheKey);
			resultsReqBean.setFilteredTenResultCacheKey(cacheKey);
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103, e);
			TTPortalLog
					.info(103,
							"filteredSetResponse after setting filtered results of Hotels::::::::: '"
									+ filteredSetResponse + "'");
		}
	}

	/**
	 * Builds the JSON that the static overload below parses back into a room availability request.
	 */
	public String prepareRoomAvailReq(HotelWidget hotelWidget) {
		JSONObject availObj = new JSONObject();

		// The hotel ID is sent empty.
		availObj.put("hotelID", "");
		availObj.put("checkInDate", hotelWidget.getCheckInDate());
		availObj.put("checkOutDate", hotelWidget.getCheckOutDate());
		availObj.put("userAgentData", hotelWidget.getUserAgent());
		availObj.put("language", "ENG");
		availObj.put("upselling", "true");

		// Built from the bean's getters, so the "hotelWidgetElement" key exists only while that
		// getter is named as it is.
		JSONObject hotelReqBeanObj = new JSONObject(hotelWidget);

		if (!hotelReqBeanObj.isNull("hotelWidgetElement")) {
			JSONArray roomArr = hotelReqBeanObj
					.getJSONArray("hotelWidgetElement");
			JSONArray roomListArr = new JSONArray();

			for (int i = 0; i < roomArr.length(); i++) {
				JSONObject roomListObj = new JSONObject();
				JSONObject htlObj = roomArr.getJSONObject(i);

				int totalAdults = htlObj.getInt("noOfAdults");
				int totalChildren;
				if (!htlObj.isNull("noOfChilds")) {
					totalChildren = htlObj.getInt("noOfChilds");
				} else {
					totalChildren = 0;
				}

				roomListObj.put("adults", totalAdults);
				roomListObj.put("children", totalChildren);

				int[] childAges = new int[totalChildren];
				for (int k = 0; k < totalChildren; k++) {
					// Ages come from the bean rather than the JSON copy, so each element's
					// child-age list must hold at least noOfChilds entries.
					childAges[k] = hotelWidget.getHotelWidgetElement().get(i)
							.getChildAges().get(k).getAge();

				}
				roomListObj.put("childrenAge", childAges);
				roomListArr.put(roomListObj);
			}

			availObj.put("roomList", roomListArr);
		}

		return availObj.toString();
	}

	public static HotelRoomAvailRequestBean prepareRoomAvailReq(String availJson, HttpServletRequest request)
			throws SocketException {
		HotelRoomAvailRequestBean hotelRoomRequestBean = new HotelRoomAvailRequestBean();
		String ipAddr;
		ipAddr = getClientIp(request);

		try {

			JSONObject availObj = new JSONObject(availJson);
			hotelRoomRequestBean.setCheckInDate(availObj.getString("checkInDate"));
			hotelRoomRequestBean.setCheckOutDate(availObj.getString("checkOutDate"));
			hotelRoomRequestBean.setHotelID(availObj.getString("hotelID"));

			// Without a "roomList" the bean carries only dates and hotel ID: no session, IP,
			// config or currency is set. A JSONException also returns whatever was set up to that
			// point.
			if (!availObj.isNull("roomList")) {
				JSONArray roomArr = availObj.getJSONArray("roomList");

				List<com.ws.services.hotel.bean.RoomRequestBean> roomList = new ArrayList<com.ws.services.hotel.bean.RoomRequestBean>();

				for (int i = 0; i < roomArr.length(); i++) {

					com.ws.services.hotel.bean.RoomRequestBean roomRequestBean = new com.ws.services.hotel.bean.RoomRequestBean();
					roomRequestBean.setAdults(roomArr.getJSONObject(i).getString("adults"));

					if (roomArr.getJSONObject(i).getInt("children") > 0) {
						roomRequestBean.setChildren(
								(String.valueOf(roomArr.getJSONObject(i).getInt("children"))));
					} else {
						roomRequestBean.setChildren("0");
					}

					// Child ages are not read from the JSON "childrenAge" field; each room gets
					// ages 1 to n by position, so children = 3 gives [1, 2, 3], and 0 gives an
					// empty array.
					int[] childAges = new int[roomArr.getJSONObject(i).getInt("children")];

					for (int k = 0; k < roomArr.getJSONObject(i).getInt("children"); k++) {
						childAges[k] = k + 1;
					}

					roomRequestBean.setChildrenAge(childAges);
					roomList.add(roomRequestBean);

				}

				// Needs a logged-in user stored under "LOGGEDIN_USER" in the session.
				UserSessionBean userSessionBean = (UserSessionBean) request.getSession().getAttribute("LOGGEDIN_USER");
				String suppProductJson = userSessionBean.getProductSupplierJson();
				ServiceConfigModel configModel = HotelRestUtil.prepareServiceConf(suppProductJson);

				hotelRoomRequestBean.setServiceConfigModel(configModel);
				// The currency is copied only when the supplier configuration supplies one.
				if (configModel.getCurrencyCode() != null) {
					hotelRoomRequestBean.setCurrencyCode(configModel.getCurrencyCode());
				}
				hotelRoomRequestBean.setSessionId(request.getSession(true).getId());
				hotelRoomRequestBean.setIpAddr(ipAddr);
				hotelRoomRequestBean.setUserAgentData(availObj.getString("userAgentData"));
				hotelRoomRequestBean.setRoomList(roomList);

				return hotelRoomRequestBean;
			}

		} catch (JSONException e) {
			TTPortalLog.printStackTrace(103, e);
		}

		return hotelRoomRequestBean;

	}
	
	public static String restCommunicator(String urll, String requestData) {
		
		String output = null;
		String outputJson = null;
		
		try {

			URL url = new URL(urll);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");

			String input = requestData;

			OutputStream os = conn.getOutputStream();
			if (input != null) {
				os.write(input.getBytes());
			}
			os.flush();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					(conn.getInputStream())));
			// Each read overwrites the previous line, so only the last line of the response body
			// is returned; a body of "a\nb" yields "b".
			while ((output = br.readLine()) != null) {
				outputJson = output;
			}

			conn.disconnect();
		} catch (Exception e) {
			TTPortalLog.printStackTrace(107, e);
		}
		
		return outputJson;

	}

	public static AgentOrderLogNotes hotelAgentOrderLogNotes(
			AgentOrderLogNotes agentMod, AgentOrderModal agentOrder,
			String resultExp, int operationType) {
		AgentOrderLogNotes agentNotes = new AgentOrderLogNotes();
		agentNotes.setId(agentOrder.getContentId());
		agentNotes.setLastModBy(0);
		agentNotes.setCreationTime(new Date());
		agentNotes.setOperationType(operationType);
		agentNotes.setNoteText("Payment has been Failed due to " + resultExp);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		agentNotes.setTimeGMT(cal.getTime().toGMTString());
		agentNotes.setLoggedBy(0);
		if (agentMod == null) {
			agentNotes.setLogSeg(1);
		} else {
			int seq = 1;
			// The sequence continues from the previous note: a previous logSeg of 4 gives 5, and
			// no previous note gives 1.
			seq = seq + agentMod.getLogSeg();
			agentNotes.setLogSeg(seq);
		}
		agentNotes.setLastModTime(new Date());
		agentNotes.setLoggedUsrType(5);
		return agentNotes;
	}

	public EmailNotificationEntity prepareEmailNotificationEntity(
			String supplier, String supplierCurrency, String agencyCurrency,
			EmailNotificationEntity e, UserSessionBean userSessionBean,
			String ccEmail, String fromAddr) {
		// The passed entity is replaced by a new one, so the caller's instance is never filled.
		e = new EmailNotificationEntity();
		// Falls back to the branch code when the session has no agency code.
		if (userSessionBean.getAgencyCode() != null) {
			e.setOrganztionId(userSessionBean.getAgencyCode());
		} else {
			e.setOrganztionId(userSessionBean.getBranchCode());
		}

		e.setEmailOperationType(16);
		e.setMailSubject(supplier + ", " + supplierCurrency + " to "
				+ agencyCurrency + " Currency Conversion not found!");
		e.setMailCCAddress(ccEmail);
		e.setMailFromAddress(fromAddr);
		e.setMailText("");
		e.setMailInsertDate(new Date());
		e.setMailSendDate(new Date());
		e.setMailStatus(0);

		return e;
	}

	public EmailNotificationEntity prepareInValCurEmailNotifyEntity(
			String supplier, String supplierCurrency, String agencyCurrency,
			EmailNotificationEntity e, UserSessionBean userSessionBean,
			String ccEmail, String fromAddr) {
		// Same as the conversion-failure mail except for operation type 22 and the subject.
		e = new EmailNotificationEntity();
		if (userSessionBean.getAgencyCode() != null) {
			e.setOrganztionId(userSessionBean.getAgencyCode());
		} else {
			e.setOrganztionId(userSessionBean.getBranchCode());
		}
		e.setEmailOperationType(22);
		e.setMailSubject(supplier + ", Currency Mis-Match Occurred!");
		e.setMailCCAddress(ccEmail);
		e.setMailFromAddress(fromAddr);
		e.setMailText("");
		e.setMailInsertDate(new Date());
		e.setMailSendDate(new Date());
		e.setMailStatus(0);

		return e;
	}

	public MessageBean prepareMessageBeanForCurrencyMail(String supplier,
			HttpServletRequest request, String fromAddr, String toEmail,
			String supplierCurrency, UserSessionBean userSessionBean) {
		MessageBean messageBean = new MessageBean();

		messageBean.setSubject(supplier + ", " + supplierCurrency + " to "
				+ userSessionBean.getAgencyCurrency()
				+ " Currency Conversion not found!");
		StringBuilder msg = new StringBuilder();
		Map<String, String> input = new HashMap<>();

		String date = CommonUtil.changeDateToStrByFormat(new Date(),
				"dd MMM yyyy");
		String day = CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
		String headerEmail = messageSource.getMessage("satguru.admin.emailid",
				null, null, null);
		String headerContact = messageSource.getMessage(
				"satguru.admin.contact", null, null, null);

		input.put("xxdatexx", date);
		input.put("xxdayxx", day);
		input.put("xxyearxx",
				CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
		input.put("xxagentNamexx", userSessionBean.getUserObject()
				.getFirstName());
		input.put("xxphoneNumberxx", headerContact);
		input.put("xxuserEmailxx", headerEmail);
		input.put("xxagencyNamexx", userSessionBean.getAgencyName());
		input.put("xxagencyCurrencyxx", userSessionBean.getAgencyCurrency());
		input.put("xxsupplierCurrencyxx", supplierCurrency);
		input.put("xxsupplierCurrencyxx", supplierCurrency);

		String agencyDetailJson = userSessionBean.getAgencyDetailsJson();
		// Agency details must be a nested array; the branch name is element 3 of the first inner
		// array, as in [[a, b, c, "Branch"]].
		JSONArray jsonArray = new JSONArray(agencyDetailJson);
		jsonArray = jsonArray.getJSONArray(0);
		Object branchName = jsonArray.get(3);

		input.put("xxbranchNamexx", branchName.toString());
		input.put("xxproductxx", "Hotel");

		ServletContext context = request.getServletContext();
		String scheme = request.getScheme();
		String pathTotal = "";
		String serverName = request.getServerName();
		int portNumber = request.getServerPort();
		String contextPath = request.getContextPath();

		if (scheme.equals("https")) {
			pathTotal = scheme + "://" + serverName + contextPath;
		} else {
			pathTotal = scheme + "://" + serverName + ":" + portNumber
					+ contextPath;
		}

		// The template is read from the deployed web root; getRealPath can return null when the
		// application is not deployed as a directory.
		String htmlFilePath = context
				.getRealPath("/static/html/hotel/currencyConversionFailedMailTmp.html");
		input.put("xxphonImgxx", pathTotal + "/static/images/hotels/phn.png");
		input.put("xxmailImgxx", pathTotal + "/static/images/hotels/mail.png");
		String dashBoardImgPath = pathTotal
				+ "/static/images/hotels/dashboard_logo.jpg";
		input.put("xxdashboardImgxx", dashBoardImgPath);
		String shadowImgPath = pathTotal
				+ "/static/images/hotels/shadow.jpg";
		input.put("xxshadowImgxx", shadowImgPath);
		String imgPath = pathTotal + "/static/images/hotels/image_03.jpg";
		input.put("xxImg6xx", imgPath);

		String text = CommonUtil.replaceHtmlInputs(htmlFilePath, input);
		msg.append(text);

		StringBuilder finalMailcontent = new StringBuilder();
		finalMailcontent.append(msg.toString());
		messageBean.setMsgText(finalMailcontent.toString());
		String array[] = { toEmail };
		messageBean.setToAddr(array);
		messageBean.setFromAddr(fromAddr);
		return messageBean;
	}

}
