package com.tt.satguruportal.mybooking.service;
import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ws.rest.facts.controller.FactWSRequestUtil;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService {
	@Autowired
	private MyBookingManager myBookingManager;
	
	@Autowired
	MessageSource messageSource;
	
	/**
	 * Sends a FACT invoice request for one insurance booking on the order. Any exception marks the
	 * result as an error, and flags already saved stay as they are. The result list is the fetched
	 * order list, even when no invoice was sent.
	 */
	public ResultBean fetchInsuranceFactInvoice(String orderId,String bkgRefNumber){
		String logStr = "[MyBookingService][fetchInsuranceFactInvoice]["+orderId+"]["+bkgRefNumber+"]";
		
		TTLog.info(29,logStr+"*****************************************************************");
		TTLog.info(29,logStr+"*******Creating FACT Json For Insurance Invoice *****************");
		TTLog.info(29,logStr+"*****************************************************************");
		ResultBean resultBean = new ResultBean();
		JSONObject outerInnObject = null;
		JSONObject mainOuterObject = null;
		
		try{
			AgentOrderModal agentOrderModal = null;
			List<AgentOrderModal> agentOrderModals = null;
			agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			// Only the first order returned for the id is used.
			if(agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null){	
				PGTransactionModal pgTransactionModel= getProductTransactionData(orderId,bkgRefNumber);
				// getProductTransactionData runs before the order is read, so its result is
				// fetched even when the booking turns out not to qualify.
				agentOrderModal = agentOrderModals.get(0);
				Iterator<AgentOrderCustomerModal> itr = agentOrderModal.getAgentOrderCustomerModals().iterator();
				String countryId="";
				// the country of the last customer on the order is used
				while(itr.hasNext()){
					AgentOrderCustomerModal agentOrderCustomerModal = itr.next();
					countryId = agentOrderCustomerModal.getCountry();
				}
				
				// If there are no customers, countryId stays empty and the country is not looked
				// up. An empty country lookup makes get(0) throw, which ends up in the catch
				// block.
				if(countryId != null && !countryId.isEmpty()){
					List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
					agentOrderModal.setCountryName(countrybean.get(0).getCountryName());
				}
				  
				List<InsuranceBookEntity> insuranceBookEntityList = myBookingManager.fetchInsuranceDetailByOrderId(agentOrderModal.getOrderId());
				InsuranceBookEntity insuranceBookEntity = null;
				if(insuranceBookEntityList != null && !insuranceBookEntityList.isEmpty()) {
					for (InsuranceBookEntity insEntity : insuranceBookEntityList) {
						// The first booking whose reference matches, ignoring case, is used.
						if(insEntity.getBookingRefNo().equalsIgnoreCase(bkgRefNumber)) {
							insuranceBookEntity = insEntity;
							break;
						}
					}
				}
				// Only bookings with status "2" are invoiced. Any other status is logged and is
				// not treated as an error.
				if(insuranceBookEntity != null && insuranceBookEntity.getBookingStatus()!=null && insuranceBookEntity.getBookingStatus().equals("2")) {
						outerInnObject =  new JSONObject();
						mainOuterObject = new JSONObject();
				
						// One timestamp is used as TransactionId in the request and is also stored
						// on the order and the product refs, which ties the saved rows to this
						// request.
						Long currentTime = System.currentTimeMillis();
						// Hyphens are removed, e.g. "AB-12-3" becomes "AB123".
						String posObjectId = insuranceBookEntity.getBookingRefNo().replaceAll("-", "");
						
						outerInnObject.put("AutoInvoice", "1");
						outerInnObject.put("SourceChannel", "3");
						outerInnObject.put("TransactionId", currentTime);	
						outerInnObject.put("pos_object_id",posObjectId);
					
						JSONObject orderJson = getInsuranceOrderJson(insuranceBookEntity, pgTransactionModel);
						
						
						// append stores MASTER as a JSON array holding one object, not as a plain
						// object.
						outerInnObject.append("MASTER", orderJson);						
						mainOuterObject.put("DataSet",outerInnObject);
						TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"] Invoice Fact Json Request:"+mainOuterObject.toString());
						
						if(mainOuterObject != null && !mainOuterObject.toString().isEmpty()){
						
						/*------ Mark the order as pending (flag 3) before calling FACT ------ */
						agentOrderModal.setPosObjectId(posObjectId);
						agentOrderModal.setTransactionId(currentTime);
						agentOrderModal.setFactWsCommFlag(3);
						
						if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
							for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
								// Every product ref whose trimmed reference matches, ignoring
								// case, is updated, not just the first.
								if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(insuranceBookEntity.getBookingRefNo().trim())){
									orderProductRef.setPosObjectId(posObjectId);
									orderProductRef.setPosTransactionId(currentTime+"");
									orderProductRef.setFactWsCommFlag(3);
								}
							}
						}
				
						// The pending state is saved before the HTTP call, so a call that fails or
						// never returns leaves flag 3 on record.
						myBookingManager.updateAgentOrderStatus(agentOrderModal);
						TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Order updated with com flag 3");
						
						String response = new FactWSRequestUtil().handleRequestHttp(mainOuterObject.toString(),"invoice",messageSource);
						// A null or empty response, or one without "Response", leaves flag 3 in
						// place.
						if(response != null && !response.isEmpty()){
							TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Invoice Fact Json Response:"+response);
							JSONObject myObject = new JSONObject(response);
							if(myObject != null && myObject.has("Response")){
								String responseCode = myObject.getJSONObject("Response").getString("ResponseCode");
								String responseMessage = myObject.getJSONObject("Response").getString("ResponseMessage");
								// Both the code and the message must match. Any other pair counts
								// as a failure.
								if("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)){					
									/*--------- Success: store invoice details (flag 1) ---- */
									agentOrderModal.setFactsInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
									agentOrderModal.setFactsInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
									agentOrderModal.setFactWsCommFlag(1);
									if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
										for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
											if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(insuranceBookEntity.getBookingRefNo().trim())){
												orderProductRef.setFactInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
												orderProductRef.setFactInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
												orderProductRef.setFactWsCommFlag(1);
											}
										}
									}
							
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Fact Invoice["+agentOrderModal.getFactsInvoiceNo()+"] successfully updated .");
								}else{
									/*--------- Failure: store the response message (flag 2) ---- */
									agentOrderModal.setFactsInvoiceLink(responseMessage);
									agentOrderModal.setFactsInvoiceNo("");
									agentOrderModal.setFactWsCommFlag(2);
									if(agentOrderModal.getAgentOrderProductRef()!=null && !agentOrderModal.getAgentOrderProductRef().isEmpty()){
										for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()){
											if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(insuranceBookEntity.getBookingRefNo().trim())){
												orderProductRef.setFactInvoiceLink(responseMessage);
												orderProductRef.setFactInvoiceNo("");
												orderProductRef.setFactWsCommFlag(2);
											}
										}
									}
							
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29,logStr+"["+insuranceBookEntity.getBookingRefNo()+"]Order updated with com flag 2");
								}
							}
						}
						}
				}else {
					TTLog.info(29,logStr+"Insurance book entity not found or Booking Failed Case.");
				}
			}
			
			resultBean.setIserror(false);
			resultBean.setResultList(agentOrderModals);
		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(112, e);
		}
		return resultBean;
	}
	
}
