/*
 * Drives the agent top-up flow. It builds the payment tabs, saves a new agent order with its
 * top-up record, and updates both after payment. It also posts the top-up to FACT as a JSON
 * request, stores FACT's reply on the record, reads the user's recent transactions and stores a
 * notification email. Records are loaded through GeoLocationManager's generic fetch by id and
 * written through TopupManager. processFactTopUp returns FACT's reply and the pos object id in
 * resultString and resultString2, the same two values updateTopupStatusBookingDB takes. Each
 * method catches every exception and logs it, and methods returning a ResultBean report failure
 * through its error flag instead of throwing.
 */
package com.tt.satguruportal.topup.service;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.manager.FlightRestManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.payment.manager.PaymentManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.topup.manager.TopupManager;
import com.tt.satguruportal.topup.model.TopupEntity;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.topup.util.TopupUtil;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.common.util.CommonUtil;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.jms.model.EmailNotificationBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationContactModel;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.service.OrganizationService;
import com.tt.ts.payment.model.PaymentMode;
import com.tt.ws.rest.facts.controller.FactWSRequestUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class TopupService {
	@Autowired
	TopupManager topupManager;
	@Autowired
	private GeoLocationManager geoLocationManager;
	@Autowired
	private FlightBookingManager flightBookingManager;
	@Autowired
	private FlightRestManager flightRestManager;
	@Autowired
	private PaymentManager paymentManager;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private OrganizationService orgService;
	@Autowired
	private OrganizationManager orgManager;
	/**
	 * Compared case-insensitively with payment mode names, and used as the suffix of a cash tab's
	 * key.
	 */
	public static final String CASH="Cash";
	public static final String SUCCESS="Success";
	
	/**
	 * Tabs keep paymentModeList order because the map is a LinkedHashMap. A null or empty list
	 * returns an empty map without calling the gateway service. Modes that are neither cash
	 * without a gateway nor routed through one add nothing.
	 */
	public Map<String, List<String>> makePaymentTabs(
			List<PaymentMode> paymentModeList, String agencyCode) {
		Map<String, List<String>> paymentMap = new LinkedHashMap<String, List<String>>();
		if ((paymentModeList == null) || (paymentModeList.isEmpty()))
			return paymentMap;
		try{
			// Call Payment Gateway Rest Service
			List<Object[]> paymentGateway = this.flightRestManager.fetchPaymentGatewayData(agencyCode);
			for (PaymentMode mode : paymentModeList)
			{
				List<String> gatewayList = new ArrayList<String>();
				// A cash mode with throughPg 0 gets its own tab whose list holds just its key;
				// e.g. mode id 4 gives key "4-Cash" mapped to ["4-Cash"]. A null throughPg throws
				// here and is caught below.
				if ((CASH.equalsIgnoreCase(mode.getPaymentModeName())) && (mode.getThroughPg().intValue() == 0))
				{
					gatewayList.add(mode.getPaymentModeId() + "-" + CASH);
					paymentMap.put(mode.getPaymentModeId() + "-" + CASH, gatewayList);
				}
				else if(mode.getThroughPg()==1){
					// preparePaymentMap returns the map to use next, so the result is reassigned
					// rather than assumed to be filled in place.
					paymentMap=CommonPortalUtil.preparePaymentMap(paymentGateway,mode,paymentMap);
				}
			}
		}
		catch (Exception e){
			// A failure part-way returns the tabs built so far rather than an empty map.
			TTPortalLog.printStackTrace(0, e);
		}
		return paymentMap;
	}
	
	/**
	 * Saves the agent order first, because the top-up entity is built from the stored order. On
	 * success the bean carries the top-up id, the order's content id and order id, the top-up
	 * reference, the amount and the order currency; on failure only the error flag is set.
	 */
	public ResultBean saveTopupBookingDB(TopupRequestBean topupRequestBean, UserSessionBean sessionBean) 
	{
		Integer id = null;
		ResultBean resultBean= new ResultBean();
		TopupEntity topupEntity= new TopupEntity();
		TopupUtil topupUtil= new TopupUtil();
		try {
			AgentOrderModal agentProcessModal =topupUtil.processAgentDetail(sessionBean,
				flightBookingManager,topupRequestBean);
			int agentOrderModalId = this.flightBookingManager.saveAgentOrderInfo(agentProcessModal);
			// Re-reads the order by the id just returned, so makeTopupEntity and the result fields
			// work from the stored order rather than the unsaved one built above.
			AgentOrderModal agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(agentOrderModalId,AgentOrderModal.class);
			
			topupEntity= topupUtil.makeTopupEntity(topupEntity,
					topupRequestBean, agentOrderModal, flightBookingManager,sessionBean);
			id =topupManager.saveInsuranceBookingDB(topupEntity);
			resultBean.setResultInteger(id);
			resultBean.setResultInteger2(agentOrderModal.getContentId());
			resultBean.setResultString(agentOrderModal.getOrderId());
			resultBean.setResultString2(topupEntity.getTpRefNo());
			resultBean.setResultDouble(topupEntity.getAmount());
			// The currency is taken from the unsaved order built above, not from the re-read one.
			resultBean.setResultString3(agentProcessModal.getOrderCurrency());
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(115, e);
		}  
		return resultBean;
	}

	/**
	 * The top-up is loaded by topupId, changed and saved before the agent order is loaded by
	 * savedId. The manager therefore copies the already-saved status and references onto the
	 * order.
	 */
	public ResultBean updateTopupBookingDB(TopupRequestBean topupRequestBean, UserSessionBean sessionBean) {
		ResultBean resultBean= new ResultBean();
		TopupUtil topupUtil= new TopupUtil();
		try {
			TopupEntity topupEntity=(TopupEntity)this.geoLocationManager.fetchObjectById(topupRequestBean.getTopupId(),TopupEntity.class);
			topupEntity=topupUtil.makeTopupEntityUpdate(topupEntity,topupRequestBean,sessionBean);
			topupManager.updateTopupEntity(topupEntity);
			AgentOrderModal agentOrderModal = (AgentOrderModal) geoLocationManager.fetchObjectById(topupRequestBean.getSavedId(),AgentOrderModal.class);
			topupManager.updateAgentModalStatus(agentOrderModal, topupEntity);
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(115, e);
		}  
		return resultBean;
	}
	public ResultBean updateTopupStatusBookingDB(
			TopupRequestBean topupRequestBean,String factOutput, String posId) {
		ResultBean resultBean= new ResultBean();
		TopupUtil topupUtil= new TopupUtil();
		try {
			// Only the top-up record changes here; the agent order is left as it is.
			TopupEntity topupEntity=(TopupEntity)this.geoLocationManager.fetchObjectById(topupRequestBean.getTopupId(),TopupEntity.class);
			topupEntity=topupUtil.makeTopupEntityFactStatusUpdate(topupEntity,factOutput, posId);
			topupManager.updateTopupEntity(topupEntity);
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(115, e);
		}  
		return resultBean;
	}
	
	/**
	 * Wraps the manager's newest-five query and puts the list in resultList.
	 */
	public ResultBean fetchLastFiveTransaction(int userId) {
		ResultBean resultBean= new ResultBean();
		try {
			List<PGTransactionModal> pgTransaction=topupManager.fetchLastFiveTransaction(userId);
			resultBean.setResultList(pgTransaction);
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(115, e);
		}  
		return resultBean;
	}
	public ResultBean processFactTopUp(TopupRequestBean topupRequestBean,
			UserSessionBean userSessionBean) {
		ResultBean resultBean = new ResultBean();
		try{
			// Null remarks and receipt numbers become empty strings because escapeJson calls
			// replace on its argument and would throw on null.
			String remarks=(topupRequestBean.getRemarks()!=null) ? topupRequestBean.getRemarks(): "";
			String recieptNo=(topupRequestBean.getRecieptNumber()!=null) ? topupRequestBean.getRecieptNumber(): "";
			// Links the FACT entry to the local record; e.g. top-up id 42 gives "TOPUP_42", which
			// the caller gets back in resultString2.
			String posId = "TOPUP_"+topupRequestBean.getTopupId();
			
			// Build the FACT top-up request payload
			StringBuilder topupSb=new StringBuilder(); 
			topupSb.append("{");
			topupSb.append("\"DataSet\": {");
			topupSb.append("\"SourceChannel\": \"3\",");
			// String.valueOf writes a null transaction reference as the text "null", and
			// escapeJson passes that through unchanged.
			topupSb.append("\"TransactionId\": \"").append(escapeJson(String.valueOf(topupRequestBean.getTransactionRef()))).append("\",");
			topupSb.append("\"MASTER\": [{ \"ServiceType\": \"TOPUP\",");
			topupSb.append("\"MASTER_FIELDS\": {");
			// Branch, account, amount, creator and form of payment are appended without quotes or
			// escaping, so they go in as bare JSON values.
			topupSb.append("\"branch_id\": ").append(topupRequestBean.getBranchId()).append(",");
			topupSb.append("\"account_id\": ").append(topupRequestBean.getAgentId()).append(",");
			topupSb.append("\"credit_amount\": ").append(topupRequestBean.getAmount()).append(",");
			topupSb.append("\"created_by\": ").append(userSessionBean.getUserId()).append(",");
			topupSb.append("\"remark\": \"").append(escapeJson(remarks)).append("\",");
			topupSb.append("\"form_of_payment\": ").append(topupRequestBean.getFopCustomer()).append(",");
			topupSb.append("\"transaction_id\": \"").append(escapeJson(String.valueOf(topupRequestBean.getTransactionRef()))).append("\",");
			topupSb.append("\"booking_id\": \"").append(escapeJson(String.valueOf(topupRequestBean.getBookingRef()))).append("\",");
			topupSb.append("\"receipt_no\": \"").append(escapeJson(recieptNo)).append("\",");
			topupSb.append("\"ret_count\": \"1\",");
			topupSb.append("\"DMLFlag\": \"I\",");
			// posId is built only from the top-up id, so it is written without escaping.
			topupSb.append("\"pos_object_id\": \"").append(posId).append("\"");
			// Closes, in order, MASTER_FIELDS, the single MASTER element, the MASTER array,
			// DataSet and the root object.
			topupSb.append("}}]}}");
			String topupRequestJson=topupSb.toString();
			TTPortalLog.info(115, "[TopupService][processFactTopUp]TopupRequestJson="+topupRequestJson);
			FactWSRequestUtil reqUtil = new FactWSRequestUtil();
			// The request is sent as the "setTopup" operation, and the raw reply is logged and
			// returned in resultString without being parsed.
			String topupResponseJson = reqUtil.handleRequestHttp(topupRequestJson, "setTopup",messageSource);
			TTPortalLog.info(115, "[TopupService][processFactTopUp]TopupResponseJson="+topupResponseJson);
			resultBean.setResultString(topupResponseJson);
			resultBean.setResultString2(posId);
		}catch(Exception e)
		{
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(115, e);
			TTPortalLog.info(115, "[TopupService][processFactTopUp]Failed to Send TOPUP Details to FACT="+e.getMessage());
		}
		return resultBean;
	}

	// Escapes free text so it cannot break out of a JSON string value
	private static String escapeJson(String value) {
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; e.g. a"b becomes a\"b, while the other order would give a\\"b and end
		// the string early.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Builds and stores a notification email for a top-up. bodyMsgFlag "SUCCESS" or "FACT-FAIL"
	 * picks the body text; any other value leaves it empty, and null throws. Without a request,
	 * the base URL and template path come from configuration.
	 */
	public void sendTopupCreationEmail(HttpServletRequest request,
			TopupRequestBean topupRequestBean, String bodyMsgFlag) {
		
		try{
			String pathTotal="";
			if(request!=null){
				String scheme = request.getScheme();             
				String serverName = request.getServerName();     
				int portNumber = request.getServerPort();        
				String contextPath=request.getContextPath();
				
				if (scheme.equals("https")) {
					pathTotal = scheme+"://" + serverName + contextPath;		
				}else {
					pathTotal = scheme+"://" + serverName + ":" + portNumber + contextPath;		
				} 
			}else{
				// With no request, the base URL is read from the portal.login.path message.
				pathTotal=messageSource.getMessage("portal.login.path", null, null, null);	
			}
			TopupEntity topupEntity = null;
			// A failed fetch is only logged. topupEntity then stays null, the next use throws, and
			// the outer catch ends the method without storing an email.
			try{
				topupEntity=(TopupEntity)this.geoLocationManager.fetchObjectById(topupRequestBean.getTopupId(), TopupEntity.class);
			}
			catch(Exception e){
				TTPortalLog.printStackTrace(115, e);
			}  
			String agencyName=orgService.getOrgNameFromOrgId(topupEntity.getAgencyId());
			OrganizationModel organizationModel=(OrganizationModel)this.orgManager.fetchBranchById(topupEntity.getAgencyId(), OrganizationModel.class);
			String emailCcAdd="";
			if(organizationModel!=null && organizationModel.getOrganizationContactModel()!=null && !organizationModel.getOrganizationContactModel().isEmpty()){
				// Only the first organisation contact's email is copied; with no contacts the
				// value stays empty.
				emailCcAdd=((OrganizationContactModel)organizationModel.getOrganizationContactModel().get(0)).getEmail();
			}
			String bodyMsg="";
			if (bodyMsgFlag.equals("SUCCESS")) {
				bodyMsg="Your Top up request has been created and send to fact for approval!!";
			}
			if (bodyMsgFlag.equals("FACT-FAIL")) {
				bodyMsg="Your Top up request has been created but failed to send details to fact!!";
			}
			String bankReceiptNo="Topup Reference Number:"+topupEntity.getTpRefNo();
			
			// The top-up's agent id is used as the user id, and a null one becomes 0.
			Integer userId = topupEntity.getAgentId()!=null ? topupEntity.getAgentId().intValue():0;
			User user=(User)this.geoLocationManager.
					fetchObjectById(userId, User.class);
		
			String emailToAdd="";
			String userName="";
			// Without a user alias, the To address and contact name stay empty.
			if(user!=null && user.getUserAlias()!=null && !user.getUserAlias().isEmpty()){
            	emailToAdd=CommonPortalUtil.getActualUserAlias(user.getUserAlias());
            	userName=user.getFirstName()+" "+((user.getLastName()!=null) ? user.getLastName():"");
            }
			EmailNotificationBean emailBean = new EmailNotificationBean();
			emailBean.setMailToAddress(emailToAdd);
			// The organisation contact email is appended after a fixed copy list; when it is
			// empty, the list ends with a comma.
			emailBean.setMailCCAddress("cc.one@mail.example,cc.two@mail.example,cc.three@mail.example,cc.four@mail.example,cc.five@mail.example,"+emailCcAdd);
			emailBean.setMailInsertDate(new Date());
			emailBean.setMailStatus(0);
			emailBean.setEmailOprnType(19);
			
			emailBean.setOrgId(topupEntity.getAgencyId());
			emailBean.setMailSubject("Regarding TopUp Update for Agency " +agencyName);
			// The sender address is read from the smtp.userName message.
			emailBean.setMailFromAddress(messageSource.getMessage("smtp.userName", null, null, null));
			StringBuilder msg = new StringBuilder();
			// The keys are placeholder names, passed with the template path to replaceHtmlInputs.
			Map<String, String> input = new HashMap<String, String>();
			String date=CommonUtil.changeDateToStrByFormat(new Date(), "dd MMM yyyy");
			String day=CommonUtil.changeDateToStrByFormat(new Date(), "EEEE");
			input.put("xxxCreationDate", date);
			input.put("xxxCreationDay", day);
			input.put("xxxCurrentYear", CommonUtil.changeDateToStrByFormat(new Date(), "yyyy"));
			input.put("xxxAccountName", "Agency Name:"+agencyName);
			input.put("xxxContactPersonName", userName);
			input.put("xxxBodyMsg", bodyMsg);
			input.put("xxxTransactionId", (topupEntity.getFactTransactionId()!=null) ? topupEntity.getFactTransactionId() : "");
			input.put("xxxBankReceiptId",bankReceiptNo);
			// Shown as the currency code, a space and the amount.
			input.put("xxxTopUpAmt",topupEntity.getCurrencyCode()+" "+topupEntity.getAmount());
			input.put("xxxContactNo","000000-0000000");
			input.put("xxxContactEmailId","topup@mail.example");
			// Image links are built from the same base URL as the portal path above.
			String dashBoardImgPath=pathTotal+"/static/images/dashboard_logo.jpg";
			input.put("xxxDashboardLogoImg",dashBoardImgPath);
			String shadowImgPath=pathTotal+"/static/images/shadow.jpg";
			input.put("xxxShadowImg",shadowImgPath);
			String img01Path=pathTotal+"/static/images/image_06.jpg";
			input.put("xximage06xx",img01Path);
			String mailImgPath=pathTotal+"/static/images/mail.png";
			input.put("xxxMailImg",mailImgPath);
			String phnImgPath=pathTotal+"/static/images/phn.png";
			input.put("xxxPhoneImg",phnImgPath);
			String actualPath="";
			
			if (request != null){
				// With a request, the template is read from the web application's own copy;
				// otherwise it comes from jboss.home.dir plus the configured templates path.
				actualPath=request.getServletContext().getRealPath("/static/html/topup/topUpRequest.html");
				
			}else{
				actualPath = System.getProperty("jboss.home.dir") + messageSource.getMessage("tt.mail.templates.path", null, null, null)+"topUpRequest.html";
			}
			String text=CommonUtil.replaceHtmlInputs(actualPath,input);
			msg.append(text);
			emailBean.setMailText(msg.toString());
			List<Object> objectList = new ArrayList<Object>();
			objectList.add(emailBean);
			// The email is stored as a record through orgService.saveObjects; this method sends
			// nothing itself.
			this.orgService.saveObjects(objectList);
		}catch(Exception e)
		{
			TTPortalLog.printStackTrace(115, e);
			TTPortalLog.info(115, "[TopupService][processFactTopUp]Failed to Send TOPUP Details to FACT="+e.getMessage());
		}
	}
}
