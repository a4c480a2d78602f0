package com.tt.satguruportal.mybooking.service;
import com.tt.nc.common.util.TTLog;
import com.tt.nc.group.model.GroupModal;
import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.flight.model.booking.TTFlightBook;
import com.tt.satguruportal.flight.model.booking.TTFlightPassengerDetail;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionDetailsModal;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationModel;
import com.tt.ts.organization.model.OrganizationPccModel;
import com.tt.ts.organization.model.OrganizationProductSupplierModel;
import com.tt.ts.organization.model.OrganizationTicketPccModal;
import com.tt.ws.rest.facts.controller.FactWSRequestUtil;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

 @Service("portalService")
 public class MyBookingService {
 	
	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired 
    OrganizationManager orgManager;
	
 	@Autowired
	MessageSource messageSource;
 	
 	@Autowired
 	GeoLocationManager geoLocationManager;
 	
 	/**
 	 * Returns the customer FOP of the first transaction that has a detail row for this booking ref
 	 * (case-insensitive); 0 when none matches or any exception occurs.
 	 */
 	public int getCustomerFOPNumber(String orderId,String bkgRefNumber) {
		int fopNumber=0;
		try {
			@SuppressWarnings("unchecked")
			List<PGTransactionModal> pgTransactionModals = (List<PGTransactionModal>) myBookingManager.getOrderTransactionDetails(orderId);
			if(pgTransactionModals != null && !pgTransactionModals.isEmpty()) {
				for(PGTransactionModal pgTxnModel : pgTransactionModals) {
					boolean isProductRefFound=false;
					if(pgTxnModel.getPgTransactionDetailsModalList() != null && !pgTxnModel.getPgTransactionDetailsModalList().isEmpty()) {
						for(PGTransactionDetailsModal pgTxnDtlsModel : pgTxnModel.getPgTransactionDetailsModalList()) {
							if(bkgRefNumber.equalsIgnoreCase(pgTxnDtlsModel.getProductBookingRef())){
								isProductRefFound=true;
								break;
							}
						}
					}
					if(isProductRefFound){
						fopNumber = pgTxnModel.getFopCustomer();
						break;
					}
				}
			}
		}
		catch (Exception e) {
		}
		return fopNumber;
	}
 	
 	/**
 	 * Same match as getCustomerFOPNumber, but returns the whole transaction; null when none
 	 * matches or any exception occurs.
 	 */
 	public PGTransactionModal getProductTransactionData(String orderId,String bkgRefNumber) {
 		PGTransactionModal pgTransactionModel=null;
		try {
			@SuppressWarnings("unchecked")
			List<PGTransactionModal> pgTransactionModals = (List<PGTransactionModal>) myBookingManager.getOrderTransactionDetails(orderId);
			if(pgTransactionModals != null && !pgTransactionModals.isEmpty()) {
				for(PGTransactionModal pgTxnModel : pgTransactionModals) {
					boolean isProductRefFound=false;
					if(pgTxnModel.getPgTransactionDetailsModalList() != null && !pgTxnModel.getPgTransactionDetailsModalList().isEmpty()) {
						for(PGTransactionDetailsModal pgTxnDtlsModel : pgTxnModel.getPgTransactionDetailsModalList()) {
							if(bkgRefNumber.equalsIgnoreCase(pgTxnDtlsModel.getProductBookingRef())){
								isProductRefFound=true;
								break;
							}
						}
					}
					if(isProductRefFound){
						pgTransactionModel = pgTxnModel;
						break;
					}
				}
			}
		}
		catch (Exception e) {
		}
		return pgTransactionModel;
	}
 	
 	/**
 	 * Builds the FACT invoice JSON for one flight booking, sends it and records the outcome on the
 	 * order and its matching product refs. The result is true only when FACT answers 200 with
 	 * "Success".
 	 */
 	public ResultBean fetchFlightFactInvoice(String orderId,String bkgRefNumber, UserSessionBean userSessionBean) {
 		String responseMessage;
 		ResultBean resultBean=new ResultBean();
 		boolean reslut=false;
		try {
			String logStr = "";
			// A null session means the call did not come from a user, so the log lines get a
			// SCHEDULER prefix.
			if(userSessionBean!=null) {
				logStr="[MyBookingService][fetchFlightFactInvoice]["+ orderId + "][" + bkgRefNumber + "]";
			}
			else {
				logStr="[SCHEDULER][MyBookingService][fetchFlightFactInvoice]["+ orderId + "][" + bkgRefNumber + "]";
			}
			TTLog.info(29, logStr + "*****************************************************************");
			TTLog.info(29, logStr + "*********Creating FACT Json For Flight Invoice ******************");
			TTLog.info(29, logStr + "*****************************************************************");
			
			JSONObject mainouterObject =null;
			PGTransactionModal pgTransactionModel=null;
			AgentOrderModal agentOrderModal=null;
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderId);
			if(agentOrderModals != null && !agentOrderModals.isEmpty() && agentOrderModals.get(0) != null) {
				pgTransactionModel = getProductTransactionData(orderId,bkgRefNumber);
				agentOrderModal = agentOrderModals.get(0);
				
				User user = myBookingManager.getUserById(agentOrderModal.getAgentManagerId());
				agentOrderModal.setCreatedByName(user.getFirstName());
				OrganizationModel orgnization = null;
               
				// The agency id may hold the literal text "null"; that case also falls back to the
				// branch id.
				if (agentOrderModal.getAgencyId() != null
						&& !agentOrderModal.getAgencyId().isEmpty() && !agentOrderModal.getAgencyId().equalsIgnoreCase("null")) {
					orgnization = fetchAgencyId(agentOrderModal.getAgencyId());
				} else {
					orgnization = fetchAgencyId(agentOrderModal.getBranchId());
				}

				GroupModal gmodel = null;
				
				// A failed group lookup is ignored, leaving the agency name and phone unset while
				// the invoice still goes out.
				try {
					gmodel = (GroupModal) geoLocationManager.fetchObjectById(
							orgnization.getGroupId(), GroupModal.class);
                    agentOrderModal.setCreatedByAgencyName(gmodel.getGroupName());
                    agentOrderModal.setCreatedByAgencyPhone(orgnization.getPhone());
				} catch (Exception e) {
				}
			
				String countryId="";
				// Only the last customer's country is kept.
				Iterator<AgentOrderCustomerModal> itr=agentOrderModal.getAgentOrderCustomerModals().iterator();
		        while(itr.hasNext()){
		        	 countryId=itr.next().getCountry();
		        }
		        if(countryId !=null && !countryId.isEmpty()){
		           List<CountryBean> countrybean = myBookingManager.fetchCountry(countryId);
		           agentOrderModal.setCountryName(countrybean.get(0).getCountryName());
		        }
				
				Long currentTime = System.currentTimeMillis();
								
				TTFlightBook flightBook = null;
				List<TTFlightBook> flightBookList = myBookingManager.fetchFlightBookByOrderId(orderId);
				// flightBook is set only for a type 0 ref with this booking ref and no FACT
				// invoice number yet. An already invoiced ref leaves it null, so no second invoice
				// is sent and the "not Found" line is logged.
				if(agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
					for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
						if((orderProductRef.getFactInvoiceNo()==null || orderProductRef.getFactInvoiceNo().isEmpty()) && orderProductRef.getProductType()==0
								&& orderProductRef.getBookingRefNo().equalsIgnoreCase(bkgRefNumber)) {
							if(flightBookList != null && !flightBookList.isEmpty()) {
								for(TTFlightBook ttFlightBook : flightBookList) {
									if(ttFlightBook.getBookingRefNo().equalsIgnoreCase(bkgRefNumber)) {
										flightBook=ttFlightBook;
										break;
									}
								}
							}
							if(flightBook != null) {
								/* Update Order Object Id and Transaction ID at order product Ref Table */
								orderProductRef.setPosObjectId(flightBook.getContentId() + flightBook.getBookingRefNo().replaceAll("-", ""));
								orderProductRef.setPosTransactionId(String.valueOf(currentTime));
								break;
							}
						}
					}
				}
				// Only bookings with status 2 and at least one passenger are invoiced.
				if (flightBook != null && !flightBook.getTtFlightPassengerDetails().isEmpty() && flightBook.getBookingStatus() == 2) {
					JSONObject outerInnObject = new JSONObject();
					mainouterObject = new JSONObject();
					String posObjectId = flightBook.getContentId() + flightBook.getBookingRefNo().replaceAll("-", "");
					outerInnObject.put("AutoInvoice", "1");
					outerInnObject.put("SourceChannel", "3");
					// The same currentTime value is used as the FACT TransactionId and stored on
					// the order and product refs, so they can be matched later.
					outerInnObject.put("TransactionId", String.valueOf(currentTime));
					outerInnObject.put("pos_object_id", posObjectId);
					for (TTFlightPassengerDetail ttFlightPsngr : flightBook.getTtFlightPassengerDetails()) {
						// append turns MASTER into a JSON array, one ticket entry per passenger,
						// even when there is only one passenger.
						outerInnObject.append("MASTER",getTicketJson(flightBook, ttFlightPsngr, userSessionBean, pgTransactionModel));
					}
					mainouterObject.put("DataSet", outerInnObject);
					TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "] Invoice Fact Json Request:" + mainouterObject.toString());
					if(mainouterObject != null && !mainouterObject.toString().isEmpty()) {
						agentOrderModal.setPosObjectId(posObjectId);
						agentOrderModal.setTransactionId(currentTime);
						// Flag 3 is persisted before the HTTP call. An empty response or an
						// exception thrown during the request leaves the order at 3, because
						// neither path updates it again.
						agentOrderModal.setFactWsCommFlag(3);
						if(agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
							for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
								if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(flightBook.getBookingRefNo().trim())) {
									orderProductRef.setPosObjectId(posObjectId);
									orderProductRef.setPosTransactionId(String.valueOf(currentTime));
									orderProductRef.setFactWsCommFlag(3);
								}
							}
						}
						myBookingManager.updateAgentOrderStatus(agentOrderModal);
						TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Order updated with com flag 3");
						String response=new FactWSRequestUtil().handleRequestHttp(mainouterObject.toString(),"invoice",messageSource);
						if(response != null && !response.isEmpty()) {
							TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Invoice Fact Json Resposne:" + response);
							JSONObject myObject = new JSONObject(response);
							if(myObject != null && myObject.has("Response")) {
								String responseCode=myObject.getJSONObject("Response").getString("ResponseCode");
								responseMessage=myObject.getJSONObject("Response").getString("ResponseMessage");
								
								// Both the code "200" and the message "Success" are required; any
								// other reply is stored as a failure with flag 2.
								if("200".equals(responseCode) && "Success".equalsIgnoreCase(responseMessage)) {
									agentOrderModal.setFactsInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
									agentOrderModal.setFactsInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
									agentOrderModal.setFactWsCommFlag(1);
									if(agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
										for(AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
											if(orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(flightBook.getBookingRefNo().trim())) {
												orderProductRef.setFactInvoiceLink(myObject.getJSONObject("Response").getString("PrintUrl"));
												orderProductRef.setFactInvoiceNo(myObject.getJSONObject("Response").getString("InvoiceId"));
												orderProductRef.setFactWsCommFlag(1);
											}
										}
									}
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Fact Invoice["+ 
															agentOrderModal.getFactsInvoiceNo() +"] successfully updated .");
									reslut=true;
								}
								else {
									// On failure, the FACT message is kept in the invoice link
									// field and the invoice number is cleared.
									agentOrderModal.setFactsInvoiceLink(responseMessage);
									agentOrderModal.setFactsInvoiceNo("");
									agentOrderModal.setFactWsCommFlag(2);
									if (agentOrderModal.getAgentOrderProductRef() != null && !agentOrderModal.getAgentOrderProductRef().isEmpty()) {
										for (AgentOrderProductRef orderProductRef : agentOrderModal.getAgentOrderProductRef()) {
											if (orderProductRef.getBookingRefNo().trim().equalsIgnoreCase(flightBook.getBookingRefNo().trim())) {
												orderProductRef.setFactInvoiceLink(responseMessage);
												orderProductRef.setFactInvoiceNo("");
												orderProductRef.setFactWsCommFlag(2);
											}
										}
									}
									myBookingManager.updateAgentOrderStatus(agentOrderModal);
									TTLog.info(29, logStr + "[" + flightBook.getBookingRefNo() + "]Order updated with com flag 2");
								}
							}
						}
					}
				}
				else {
					TTLog.info(29, logStr + "Flight Object not Found or Booking Failed Case.");
				}
			}
		}
		catch (Exception e) {
			TTLog.printStackTrace(29, e);
		}
		resultBean.setResultBoolean(reslut);
		return resultBean;
	}
 	
 	/**
 	 * Looks up bkgPccId in the product supplier list, then the PCC list, then the ticket PCC list.
 	 * The first credential match ends the search even when its fact object id is blank, and -1 is
 	 * returned then or when nothing matches. A non-numeric fact object id makes parseInt throw to
 	 * the caller.
 	 */
 	public int getPccFactObjectId(OrganizationModel branchOrgModel, int bkgPccId) {
		int pccFactObjectId=-1;
		boolean isFccFound=false;
		
		List<OrganizationProductSupplierModel> organizationProductSupplierModelList=branchOrgModel.getOrganizationProductSupplierModel();
		// The labeled break leaves this if block, skipping the rest of the list once a match is
		// found.
		outer:
		if(organizationProductSupplierModelList != null && !organizationProductSupplierModelList.isEmpty()) {
			for(OrganizationProductSupplierModel  orgProductSupplierModel : organizationProductSupplierModelList) {
				// getCredentialId is unboxed for the comparison, so the null check must come
				// first.
				if(orgProductSupplierModel.getCredentialId() != null && orgProductSupplierModel.getCredentialId() == bkgPccId) {
					if(orgProductSupplierModel.getFactObjectId() != null && !orgProductSupplierModel.getFactObjectId().isEmpty()) {
						pccFactObjectId = Integer.parseInt(orgProductSupplierModel.getFactObjectId());
					}
					isFccFound=true;
					break outer;
				}
			}
		}
		
		// This label is separate from the one above and is scoped to this if block.
		outer:
		if(!isFccFound) {
			List<OrganizationPccModel> organizationPccModelList=branchOrgModel.getOrganizationPccModel();
			if(organizationPccModelList != null && !organizationPccModelList.isEmpty()) {
				for(OrganizationPccModel  orgPccModel : organizationPccModelList) {
					if(orgPccModel.getCredentialId() != null && orgPccModel.getCredentialId() == bkgPccId) {
						if(orgPccModel.getFactObjectId() != null && !orgPccModel.getFactObjectId().isEmpty()) {
							  pccFactObjectId = Integer.parseInt(orgPccModel.getFactObjectId());
						}
						isFccFound=true;
						break outer;
					}
				}
			}
		}
		
		if(!isFccFound) {
			List<OrganizationTicketPccModal> organizationTicketPccModalList = branchOrgModel.getOrganizationTicketPccModal();
			if(organizationTicketPccModalList != null && !organizationTicketPccModalList.isEmpty()) {
				for(OrganizationTicketPccModal  orgTktPccModel : organizationTicketPccModalList) {
					if(orgTktPccModel.getCredentialId() != null && orgTktPccModel.getCredentialId() == bkgPccId) {
						if(orgTktPccModel.getFactObjectId() != null && !orgTktPccModel.getFactObjectId().isEmpty()) {
							pccFactObjectId = Integer.parseInt(orgTktPccModel.getFactObjectId());
						}
						isFccFound=true;
						break;
					}
				}
			}
		}
		return pccFactObjectId;
	}
 	
 	/**
 	 * Returns null after logging when the lookup throws, so callers must handle null.
 	 */
 	public List<Map<String, String>> getBaseBranchDetailsByCredentialId(int bkgPccId) {
 		try {
			return orgManager.getBaseBranchDetailsByCredentialId(bkgPccId);
		} catch (Exception e) {
			TTLog.info(29,"Exception while getting Base Branch details"+e.getMessage());
			TTLog.printStackTrace(29, e);
		}
 		return null;
 	}
}
