/*
 * Builds the records for an agency top-up: an agent order, the top-up entity with one invoice
 * line, and later status changes on both. processAgentDetail reads agency details and currency
 * from session JSON, generates an order id and returns an AgentOrderModal holding one product
 * reference. makeTopupEntity copies that order's id, agency and currency into the given
 * TopupEntity and adds one invoice under a second generated reference. processTopupRequestBean
 * copies saved ids back into the request bean. makeTopupEntityUpdate then applies the payment
 * result, and makeTopupEntityFactStatusUpdate records the outcome of a later JSON response.
 */
package com.tt.satguruportal.topup.util;

import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.topup.model.TopupEntity;
import com.tt.satguruportal.topup.model.TopupInvoiceEntity;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.tt.satguruportal.util.common.TTPortalLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopupUtil {
	private static final String SUCCESS="Success";
	private static final String TWOHUNDRED="200";
public AgentOrderModal processAgentDetail(UserSessionBean sessionBean,FlightBookingManager flightBookingManager,TopupRequestBean topupRequestBean) {
	AgentOrderModal agentOrderModal=new AgentOrderModal();
	try {
		// The agency details are a JSON array of arrays, read by position from the first inner
		// array: 1 is the agency name, 3 the branch name, 9 the agency id and 10 the branch id. A
		// missing index throws, the catch below logs it, and the caller gets a modal with no
		// fields set, because every setter runs after this parsing.
		String agencyDetailJson=sessionBean.getAgencyDetailsJson();
		JSONArray jsonArray=null;
		jsonArray=new JSONArray(agencyDetailJson);
		JSONArray newJsonArray=jsonArray.getJSONArray(0);
		Object agencyNameObj=newJsonArray.get(1);
		Object branchNameObj=newJsonArray.get(3);
		Object agencyIdobj=newJsonArray.get(9);
		Object branchIdobj=newJsonArray.get(10);
		// The first product supplier entry must be a JSON object with a currencyCode key, and that
		// code becomes the order currency.
		JSONArray agentList=new JSONArray(sessionBean.getProductSupplierJson());
		String agentStr=(String)agentList.get(0).toString();
		JSONObject obj=new JSONObject(agentStr);
		String curr=obj.get("currencyCode").toString();
		
		
		// Whitespace is removed before the three-character cut, so "Ab Cd Ef" becomes "AbCdEf" and
		// then "AbC". A null or shorter name is used whole.
		String agencyName = agencyNameObj!=null?String.valueOf(agencyNameObj).replaceAll("\\s", ""):"";
		String branchName = branchNameObj!=null?String.valueOf(branchNameObj).replaceAll("\\s", ""):"";
		
		String agencySub = agencyName.length()>3?agencyName.substring(0, 3):agencyName;
		String branchSub = branchName.length()>3?branchName.substring(0, 3):branchName;
		
		
		
		String orderId="";
		String agencyCode = sessionBean.getAgencyCode();
		// The order id prefix is the agency code plus the agency-name fragment, or the branch code
		// alone when the agency code is null. With agency code "X1", fragment "AbC" and branch
		// fragment "Mai", the prefix is "X1AbC", the suffix "MaiORD", and the id starts
		// "X1AbCMaiORD" followed by the next number.
		if(agencyCode != null) {
			orderId = generateOrderId(agencyCode+agencySub, String.valueOf(branchSub)+"ORD", flightBookingManager);
		}else {
			orderId = generateOrderId(sessionBean.getBranchCode(), String.valueOf(branchSub)+"ORD", flightBookingManager);
		}
	
		agentOrderModal.setCreatedBy(sessionBean.getUserId());
		agentOrderModal.setCreationTime(new Date());
		agentOrderModal.setLastUpdatedBy(sessionBean.getUserId());
		agentOrderModal.setLastModTime(new Date());
		agentOrderModal.setOrderCurrency(curr);
		agentOrderModal.setOrderTotal(topupRequestBean.getAmount());
		agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
		agentOrderModal.setBranchId(String.valueOf(branchIdobj));
		agentOrderModal.setFactsId("");
		agentOrderModal.setFactsInvoiceLink("");
		agentOrderModal.setFactsInvoiceNo("");
		// Continuing the example, the id is stored as "X1ABCMAIORD" plus the number. A null id,
		// returned when generation fails, is stored unchanged.
		agentOrderModal.setOrderId(orderId!=null && !orderId.isEmpty()?orderId.toUpperCase():orderId);
		agentOrderModal.setOrderStatus(0);
		agentOrderModal.setOrderType(28);
		// The product reference points back to this modal, so the set is attached only after the
		// modal is filled.
		Set<AgentOrderProductRef> AgentOrderProductRefModals=makeProductRef(agentOrderModal,sessionBean);
		agentOrderModal.setAgentOrderProductRef(AgentOrderProductRefModals);
		
	} catch (Exception e) {
		TTPortalLog.printStackTrace(115, e);
	}
	
	return agentOrderModal;
}	

/**
 * Returns a one-element set whose reference has sequence 1 and uses for both order and product
 * type the same code as the order type set in processAgentDetail.
 */
private Set<AgentOrderProductRef> makeProductRef(AgentOrderModal agentOrderModal, UserSessionBean sessionBean) {
	Set<AgentOrderProductRef> agentOrderProductRef=new HashSet<AgentOrderProductRef>();
	AgentOrderProductRef productRef=new AgentOrderProductRef();
	productRef.setAgentModal(agentOrderModal);
	productRef.setOrderType(28);
	productRef.setProductType(28);
	productRef.setSequence(1);
	productRef.setBookedFrom(0);
	productRef.setCreationTime(new Date());
	productRef.setCreatedBy(sessionBean.getUserId());
	agentOrderProductRef.add(productRef);
	return agentOrderProductRef;
	
}

/**
 * Fills and returns the entity that was passed in. Its top-up reference comes from
 * generateOrderId("I3", "TOP-F", ...), so it reads "I3TOP-F" plus the next number, and the single
 * invoice shares that reference. Order id, agency and currency come from the order modal.
 */
public TopupEntity makeTopupEntity(TopupEntity topupEntity, TopupRequestBean topupReqBean,
		AgentOrderModal agentOrderModal, FlightBookingManager flightBookingManager,UserSessionBean sessionBean) {
	String bookingRefNo =  generateOrderId("I3", "TOP-F", flightBookingManager);
	topupEntity.setOrderId(agentOrderModal.getOrderId());
	topupEntity.setAgencyId(agentOrderModal.getAgencyId());
	topupEntity.setTpRefNo(bookingRefNo);
	topupEntity.setAgentId(sessionBean.getUserId());
	topupEntity.setBranchId(sessionBean.getBranchId());
	topupEntity.setCreatedBy(agentOrderModal.getAgentManagerId());
	topupEntity.setCreationTime(new Date());
	topupEntity.setCurrencyCode(agentOrderModal.getOrderCurrency());
	topupEntity.setLastModTime(new Date());
	topupEntity.setLastUpdatedBy(agentOrderModal.getAgentManagerId());
	topupEntity.setOrderId(agentOrderModal.getOrderId());
	topupEntity.setAmount(topupReqBean.getAmount());
	topupEntity.setStatus("0");
	topupEntity.setTransactionStatus("0");
	topupEntity.setRecieptNumber(topupReqBean.getRecieptNumber());
	
	// The invoice starts with transaction amount 0 and an empty transaction id.
	// makeTopupEntityUpdate fills both later. The invoice and the entity are linked in both
	// directions.
	List<TopupInvoiceEntity> topupInvoiceEntityList=new ArrayList<TopupInvoiceEntity>();
	TopupInvoiceEntity topupInvoiceEntity=new TopupInvoiceEntity();
	topupInvoiceEntity.setTpRefNo(bookingRefNo);
	topupInvoiceEntity.setTopupAmount(topupReqBean.getAmount());
	topupInvoiceEntity.setTxnAmount(0.0);
	topupInvoiceEntity.setAgencyInvoiceAmount(topupReqBean.getAmount());
	topupInvoiceEntity.setTransactionId("");
	topupInvoiceEntity.setCurrency(agentOrderModal.getOrderCurrency());
	topupInvoiceEntity.setStatus(0);
	topupInvoiceEntity.setCreatedBy(agentOrderModal.getAgentManagerId());
	topupInvoiceEntity.setCreationTime(new Date());
	topupInvoiceEntity.setLastModTime(new Date());
	topupInvoiceEntity.setLastUpdatedBy(agentOrderModal.getAgentManagerId());
	topupInvoiceEntityList.add(topupInvoiceEntity);
	topupInvoiceEntity.setTopupEntity(topupEntity);
	topupEntity.setTopupInvoiceEntity(topupInvoiceEntityList);
	
	
	return topupEntity;
	
}	
/**
 * Concatenates the two codes, then appends the manager's next number for that same concatenated
 * key. A null code appears as the text "null". Any exception is logged and null is returned.
 */
public static String generateOrderId(String comanyCode, String branchCode, FlightBookingManager manager){
	String orderId = null;
	try{
		orderId = String.valueOf(comanyCode) + String.valueOf(branchCode)+manager.getNextIdForOrder(String.valueOf(comanyCode)+String.valueOf(branchCode));
	}catch (Exception e) {
		TTPortalLog.printStackTrace(115, e);
	}
	return orderId;
}

/**
 * The status check is a case-sensitive equals against "Success". "Success" gives entity and
 * transaction status "2" and flag 3; any other value, including "success", gives "4" and flag 0. A
 * null status throws, because there is no catch here.
 */
public TopupEntity makeTopupEntityUpdate(TopupEntity topupEntity, TopupRequestBean topupReqBean,UserSessionBean sessionBean) {
	topupEntity.setLastModTime(new Date());
	topupEntity.setLastUpdatedBy(sessionBean.getUserId());
	topupEntity.setStatus(topupReqBean.getStatus().equals(SUCCESS)?"2":"4");
	topupEntity.setTransactionStatus(topupReqBean.getStatus().equals(SUCCESS)?"2":"4");
	topupEntity.setFactWsCommFlag(topupReqBean.getStatus().equals(SUCCESS)?3:0);
	topupEntity.setFactTransactionId(topupReqBean.getTransactionRef());
	// The id is read as it is now, so an entity whose id is not yet assigned gets "TOPUP_null".
	topupEntity.setPosObjectId("TOPUP_"+topupEntity.getId());
	
	
	List<TopupInvoiceEntity> topupInvoiceEntityList=topupEntity.getTopupInvoiceEntity();
	// get(0) needs at least one invoice. makeTopupEntity creates exactly one.
	TopupInvoiceEntity topupInvoiceEntity=topupInvoiceEntityList.get(0);
	topupInvoiceEntity.setTxnAmount(topupEntity.getAmount());
	topupInvoiceEntity.setTransactionId(topupReqBean.getTransactionRef());
	topupInvoiceEntity.setStatus(topupReqBean.getStatus().equals(SUCCESS)?2:4);
	topupInvoiceEntity.setLastModTime(new Date());
	topupInvoiceEntity.setLastUpdatedBy(sessionBean.getUserId());
	topupInvoiceEntityList.set(0, topupInvoiceEntity);
	topupEntity.setTopupInvoiceEntity(topupInvoiceEntityList);
	return topupEntity;
}

/**
 * Expects {"Response":{"ResponseCode":...,"ResponseMessage":...}}. The flag becomes 1 only when
 * the code is "200" and the message is "success" in any case, and 2 otherwise. If parsing fails,
 * the flag and posObjectId stay unchanged, but the modification time is still refreshed.
 */
public TopupEntity makeTopupEntityFactStatusUpdate(TopupEntity topupEntity,String factOutput,String posId) {
	try {
		JSONObject jsonObject = new JSONObject(factOutput);
        JSONObject factResponseJsonObj = (JSONObject) jsonObject.get("Response");
		String responseCode = factResponseJsonObj.get("ResponseCode").toString();
		String responseMessage = factResponseJsonObj.get("ResponseMessage").toString();
		topupEntity.setPosObjectId(posId);
		if(responseCode.equalsIgnoreCase(TWOHUNDRED) && responseMessage.equalsIgnoreCase(SUCCESS)) {
			topupEntity.setFactWsCommFlag(1);
		}else {
			topupEntity.setFactWsCommFlag(2);
		}
	}catch (Exception e) {
		TTPortalLog.printStackTrace(115, e);
	}
	
	topupEntity.setLastModTime(new Date());
	return topupEntity;
	
}
/**
 * Copies the ids from a save result into the request bean: the second string becomes the booking
 * reference, the first the order id, and the second integer the saved id. The branch and agent ids
 * are taken from the session.
 */
public static TopupRequestBean processTopupRequestBean(ResultBean resultBean, TopupRequestBean topupRequestBean,UserSessionBean sessionBean) {
	topupRequestBean.setBookingRef(resultBean.getResultString2());
	topupRequestBean.setOrderId(resultBean.getResultString());
	topupRequestBean.setBranchId(sessionBean.getBranchFactId());
	topupRequestBean.setAgentId(sessionBean.getAgencyFactId());
	topupRequestBean.setSavedId(resultBean.getResultInteger2());
	return topupRequestBean;
	
}
}
