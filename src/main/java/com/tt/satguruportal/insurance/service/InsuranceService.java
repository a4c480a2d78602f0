/*
 * Stores insurance bookings against agent orders, updates them once payment and policy-issue
 * results are known, registers travellers as passenger records, and e-mails policy documents.
 * saveInsuranceBookingDB creates or extends an agent order and saves the booking with its plan
 * mappings, while saveInsuranceBookingCrossSell attaches a booking to an order that already
 * exists. saveAndUpdateInsuranceMapping reloads a booking by the id held in the bean and writes
 * status code "2" when the policy was issued or "4" when it was not. sendMailForListner acts only
 * on bookings in status "2"; it mails policy PDFs grouped by recipient, or a failure notice,
 * through sendMailWithAttachment or sendMail, which share the injected JavaMailSender. Most public
 * methods catch their own exceptions, log them, and report failure through a ResultBean flag or a
 * null return instead of throwing.
 */
package com.tt.satguruportal.insurance.service;

import com.tt.nc.user.model.User;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.EmailNotificationEntity;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.insurance.model.InsuredBean;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.insurance.util.InsuranceBookingHelper;
import com.tt.satguruportal.insurance.util.InsuranceHelperUtil;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.manager.GeoLocationManager;
import com.tt.ts.geolocations.model.CountryBean;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.rest.corporate.manager.CorporateManager;
import com.tt.ts.rest.corporate.model.CorporateModel;
import com.tt.ts.rest.corporate.service.CorporateService;
import com.tt.ts.rest.organization.service.OrganizationService;
import com.tt.ts.rest.pax.model.PaxModel;
import com.tt.ts.rest.pax.service.PaxService;
import com.tt.ts.staff.manager.StaffManager;
import com.tt.ts.validation.StringValidation;
import com.tt.ws.rest.insurance.service.InsuranceWSService;
import com.ws.services.flight.config.ServiceConfigModel;
import com.ws.services.insurance.bean.policy.Insured;
import com.ws.services.insurance.bean.policy.Policy;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;
import com.ws.services.insurance.bean.policy.PolicyResendRequestBean;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class InsuranceService {

	@Autowired
	InsuranceManager insuranceManager;
	
	@Autowired
	private GeoLocationManager geoLocationManager;
	
	@Autowired
	private FlightBookingManager flightBookingManager;

	@Autowired
	MessageSource messageSource;
	
	@Autowired
	private PaxService paxService;
	
	@Autowired
	private MyBookingManager myBookingManager;
	
	@Autowired
	private CorporateManager corporateManager;
	
	@Autowired
	private CorporateService corporateService;
	
	@Autowired
	private JavaMailSender mailSender;
	
	@Autowired
    private InsuranceWSService insuranceWSService;
    
	@Autowired
	private OrganizationService orgService;
	
	/**
	 * Read once when the class loads. The path builders wrap it in String.valueOf, so a missing
	 * property gives the prefix "null" instead of throwing.
	 */
	static private String serverFilePath = System.getProperty("jboss.home.dir");

	/**
	 * Builds the agent order from the session and booking, then either merges it into
	 * previousOrderId or saves it as a new order. It converts currencies, saves the insurance
	 * entity with its plan mappings, and stamps the new booking reference on the newest insurance
	 * product ref. On success the result holds: resultInteger as the insurance id, resultInteger2
	 * as the agent order id, resultString as the order id, resultString2 as the booking reference,
	 * resultString3 as the order currency, and resultDouble as the amount to pay.
	 */
	public ResultBean saveInsuranceBookingDB(InsuranceBooking insuranceBooking, UserSessionBean sessionBean, String previousOrderId, String bookingViaSearch, String bookedFrom){	
			Integer id = null;
			ResultBean resultBean = new ResultBean();
			AgentOrderModal agentOrderModal = null;
			AgentOrderModal agentOrderRefModal = null;
			InsuranceBookEntity insuranceBookEntity=new InsuranceBookEntity();	
			InsuranceBookingHelper insuranceBookingHelperr = new InsuranceBookingHelper();
			List<InsuredPlanMappingEntity> insuredPlanMappingEntityListt=null;
			int agentOrderModalId = 0;
				try{
					AgentOrderModal agentProcessModal = insuranceBookingHelperr.processAgentDetail(sessionBean, flightBookingManager, insuranceBooking, bookedFrom);
					if(agentProcessModal != null) {
						List<AgentOrderCustomerModal> customerList = agentProcessModal.getAgentOrderCustomerModals();
						if(customerList != null && !customerList.isEmpty()) {
							for(AgentOrderCustomerModal passenger : customerList) {
								// The company name stays "" unless the corporate id is numeric and
								// the corporate search returns at least one match; in that case
								// the first match's name is used.
								String companyName = "";
								if(passenger.getCorporateId() != null && !passenger.getCorporateId().isEmpty()) {
									if(StringValidation.IsNumericString(passenger.getCorporateId())) {
										CorporateModel corporateModel = new CorporateModel();
										corporateModel.setCorpId(Integer.parseInt(passenger.getCorporateId()));
										List<CorporateModel> corporateList = corporateManager.searchCorporateList(corporateModel);
										if(corporateList != null && !corporateList.isEmpty()) {
											companyName = corporateList.get(0).getCorporateName();
										}
									}
								}
								passenger.setCompanyName(companyName);
							}
						}
					}
					// This branch adds the insurance to an existing order. The order id is
					// overwritten only when booking came from search ("true", in any case) and the
					// ids differ.
					if(previousOrderId != null && !previousOrderId.isEmpty() && bookingViaSearch !=null){
						if(!agentProcessModal.getOrderId().equals(previousOrderId) && bookingViaSearch.equalsIgnoreCase("true")){
							agentProcessModal.setOrderId(previousOrderId);
						}
						// If no order matches previousOrderId, get(0) throws and the whole call
						// reports an error.
						agentOrderModal = myBookingManager.fetchAgentOrderByOrderId(previousOrderId).get(0);
						agentOrderModal.setLastModTime(new Date());
						// The totals are summed, so an existing order of 100 plus insurance of 40
						// is stored as 140.
						agentOrderModal.setOrderTotal(agentOrderModal.getOrderTotal()+agentProcessModal.getOrderTotal());
						agentOrderRefModal = insuranceBookingHelperr.processOrderRefDetail(agentOrderModal, sessionBean);
						flightBookingManager.updateAgentModal(agentOrderRefModal);
						agentOrderModalId = agentOrderRefModal.getContentId();
						// The order is reloaded by its id so that the later steps and the
						// product-ref update work on the stored copy.
						agentOrderModal = geoLocationManager.fetchObjectById(agentOrderModalId, AgentOrderModal.class);
					}else{
						agentOrderModalId = flightBookingManager.saveAgentOrderInfo(agentProcessModal);					
						agentOrderModal = geoLocationManager.fetchObjectById(agentOrderModalId, AgentOrderModal.class);
					}
					
					// Two rates are fetched, both starting from the agency currency: one to USD
					// and one to the currency of the first insurance option's supplier.
					// makeInsuranceEntity and prepareMappedModel receive them as strings.
					com.tt.ts.common.modal.ResultBean resultBeanFromCurrency = new com.tt.ts.common.modal.ResultBean();
					com.tt.ts.common.modal.ResultBean resultBeanToCurrency = new com.tt.ts.common.modal.ResultBean();
					com.tt.ts.common.modal.ResultBean resultBeanSupplierCurrency = new com.tt.ts.common.modal.ResultBean();
					resultBeanFromCurrency = corporateService.getCurrencyId(sessionBean.getAgencyCurrency());
					resultBeanToCurrency = corporateService.getCurrencyId("USD");
					resultBeanSupplierCurrency = corporateService.getCurrencyId(insuranceBooking.getInsuranceOption().get(0).getSupplierCurrency());
					com.tt.ts.common.modal.ResultBean currencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());
					com.tt.ts.common.modal.ResultBean supplierCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanSupplierCurrency.getResultString());

					insuranceBookEntity=insuranceBookingHelperr.makeInsuranceEntity(insuranceBookEntity,insuranceBooking.getInsuranceWidget(),insuranceBooking,agentOrderModal,flightBookingManager,currencyRate.getResultString(), supplierCurrencyRate.getResultString(), sessionBean);
					insuredPlanMappingEntityListt= insuranceBookingHelperr.prepareMappedModel(insuranceBookEntity, insuranceBooking,supplierCurrencyRate.getResultString());
					id= insuranceManager.saveInsuranceBookingDB1(insuranceBookEntity,insuredPlanMappingEntityListt);
					resultBean.setResultString3(agentProcessModal.getOrderCurrency());
					resultBean.setResultInteger(id);
					resultBean.setResultInteger2(agentOrderModalId);
					resultBean.setResultString(agentOrderModal.getOrderId());
					resultBean.setResultString2(insuranceBookEntity.getBookingRefNo());
					 // A positive amount from the options takes priority; null or zero falls back
					 // to the entity's total.
					 Double amountToPay = InsuranceBookingHelper.getAmountToPay(insuranceBooking.getInsuranceOption());
					 if (amountToPay != null && amountToPay > 0) {
						 resultBean.setResultDouble(amountToPay);	
					 } else {
						 resultBean.setResultDouble(insuranceBookEntity.getTotalAmount());
					 }
					resultBean.setIserror(false);
					
					if(agentOrderModal != null) {
						Set<AgentOrderProductRef> productRef = agentOrderModal.getAgentOrderProductRef();
						if(productRef != null && !productRef.isEmpty())
						{					
							// Scans only product type 3 refs. For example, type-3 refs at
							// sequences 1 and 3 plus a type-1 ref at sequence 2 give latestSeq 3.
							// If no type-3 ref exists, latestSeq stays 0 and none is updated.
							int latestSeq = 0;
							for(AgentOrderProductRef agentOrderProductRef  : productRef){
								if(agentOrderProductRef != null && agentOrderProductRef.getProductType() == 3 && agentOrderProductRef.getSequence() > latestSeq){
									latestSeq = agentOrderProductRef.getSequence();
								}
							}
							for(AgentOrderProductRef agentOrderProductRef  : productRef){
								// Only the type 3 product ref with the highest sequence, the one
								// for the insurance just booked, gets this booking reference.
								if(agentOrderProductRef != null && agentOrderProductRef.getProductType() == 3 && agentOrderProductRef.getSequence() == latestSeq && insuranceBookEntity != null){
									agentOrderProductRef.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
								}
							}
						}
						flightBookingManager.updateAgentModal(agentOrderModal);
					}

				}catch(Exception e){
					// Writes made before the failure, such as the agent order save, are not rolled
					// back here; the caller sees only the error flag.
					resultBean.setIserror(true);
					TTPortalLog.printStackTrace(109,e);
				}
		return resultBean;
	}
	
	/**
	 * Loads the booking by the bean's saved id, merges the plan mappings, and sets booking, plan,
	 * and invoice state from the policy-issue result. It then updates the agent order's status and
	 * its insurance product ref, and writes a log note when issuing or payment failed.
	 */
	public ResultBean saveAndUpdateInsuranceMapping(InsuranceBooking insuranceBooking, String bookedFrom) {
		
		ResultBean resultBean=new ResultBean();
		try {
			InsuranceBookingHelper insuranceBookingHelper=new InsuranceBookingHelper();
			InsuranceBookEntity insuranceBookEntity=insuranceManager.getObject(insuranceBooking.getSavedId());
			List<InsuredPlanMappingEntity> mappedRecords = insuranceManager.getMappedRecord(insuranceBookEntity.getBookingRefNo());
			List<InsuredPlanMappingEntity> mappedEntities=insuranceBookingHelper.processMappedInsuranceBean(insuranceBookEntity,insuranceBooking,mappedRecords);
			// Issued gives booking status "2" with transaction status "1"; not issued gives "4"
			// with "2". Each plan entity below receives the same "2" or "4".
			if(insuranceBooking.isPolicyIssued()) {
				insuranceBookEntity.setBookingStatus("2");
				insuranceBookEntity.setTransactionStatus("1");
			}else {
				insuranceBookEntity.setBookingStatus("4");
				insuranceBookEntity.setTransactionStatus("2");
			}
			
			for(int p=0;p<insuranceBookEntity.getInsurancePlanEntity().size();p++){
				if(insuranceBooking.isPolicyIssued()) {
					insuranceBookEntity.getInsurancePlanEntity().get(p).setStatus("2");
				} else {
					insuranceBookEntity.getInsurancePlanEntity().get(p).setStatus("4");
				}

		}
			for(int p=0;p<insuranceBookEntity.getInvoiceEntity().size();p++){
				// Without a payment response, every invoice gets an empty transaction id rather
				// than null.
				insuranceBookEntity.getInvoiceEntity().get(p).setTransactionId(insuranceBooking.getPaymentResponse()!=null?insuranceBooking.getPaymentResponse().getTransactionID():"");
			}
			
			insuranceManager.updateInsuranceEntity1(insuranceBookEntity,mappedEntities);
			PolicyIssueResponseBean policyIssueResponse = null;
			String paymentErr = null;
			// The issue response is kept only for a failed issue, and the payment error only for a
			// failed payment that has a response. Either one, when non-null, triggers the log note
			// below.
			if(insuranceBooking.isPolicyIssued() == false) {
				policyIssueResponse = insuranceBooking.getPolicyIssueResponseBean();
			}
			if(insuranceBooking.isPaymentStatus() == false && insuranceBooking.getPaymentResponse() !=null) {
				paymentErr = insuranceBooking.getPaymentResponse().getResultExplanation();
			}
			AgentOrderModal agentOrder = geoLocationManager.fetchObjectById(insuranceBooking.getAgentOrderModalId(),
				AgentOrderModal.class);
			// Order-level statuses change only for a null or empty bookedFrom or for
			// "TTNCNewFBooking"; other sources leave them unchanged.
			if (bookedFrom == null || bookedFrom.isEmpty()
					|| bookedFrom.equalsIgnoreCase("TTNCNewFBooking")) {
				if (insuranceBooking.isPolicyIssued()) {
					agentOrder.setAgentBookingStatus(2);
					agentOrder.setOrderStatus(2);
				} else {
					agentOrder.setAgentBookingStatus(4);
					agentOrder.setOrderStatus(4);
				}
			}
			Set<AgentOrderProductRef> productRefs = agentOrder.getAgentOrderProductRef();
			if(productRefs != null && !productRefs.isEmpty())
			{
				// highest product sequence belongs to the insurance just booked
				int seq = 0;
				for(AgentOrderProductRef agentOrderProductRef  : productRefs) {
					// The maximum is taken over refs of every product type. The update below
					// therefore applies only when the highest-sequence ref is itself type 3.
					if(seq == 0 || seq < agentOrderProductRef.getSequence()) {
						seq = agentOrderProductRef.getSequence();
					}
				}
				for(AgentOrderProductRef agentOrderProductRef  : productRefs){
					if(agentOrderProductRef != null && agentOrderProductRef.getProductType() == 3 && agentOrderProductRef.getSequence() == seq){
						agentOrderProductRef.setBookingRefNo(insuranceBookEntity.getBookingRefNo());
						agentOrderProductRef.setTransactionId(insuranceBooking.getPaymentResponse()!=null?insuranceBooking.getPaymentResponse().getTransactionID():"");
					}
				}
			}
			agentOrder.setAgentOrderProductRef(productRefs);
			myBookingManager.updateAgentOrderStatus(agentOrder);
			if(policyIssueResponse != null || paymentErr != null) {
				AgentOrderLogNotes agentModLogNotes = myBookingManager.fetchAgentObjectById(insuranceBooking.getAgentOrderModalId());
				// The helper may return null, and in that case no note is sent.
				AgentOrderLogNotes agentLogNotes = InsuranceBookingHelper.processAgentOrderLogNotes(insuranceBookEntity,agentModLogNotes, policyIssueResponse, insuranceBooking.getAgentOrderModalId(), paymentErr, insuranceBookEntity);
				if(agentLogNotes != null) {
					myBookingManager.sendLogNotes(agentLogNotes);
				}
			}
			resultBean.setIserror(false);
			return resultBean;

		} catch (Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(109,e);
		}

		return resultBean;
		
	}
	
	/**
	 * Attaches an insurance booking to an existing agent order, whose id this method reads from
	 * getSavedId. It saves the entity through saveInsuranceBookingDB without plan mappings.
	 * resultDouble is always the entity total here.
	 */
	public ResultBean saveInsuranceBookingCrossSell(InsuranceBooking insuranceBooking) {
		Integer id = null;
		ResultBean resultBean = new ResultBean();
		InsuranceBookEntity insuranceBookEntity=new InsuranceBookEntity();	
		int agentOrderModalId = insuranceBooking.getSavedId();
		InsuranceBookingHelper insuranceBookingHelperr = new InsuranceBookingHelper();
		try{
			// An empty session bean is passed to makeInsuranceEntity, so nothing session-derived
			// is available on this path.
			UserSessionBean sessionBean = new UserSessionBean();
			AgentOrderModal agentOrderModal = geoLocationManager.fetchObjectById(agentOrderModalId, AgentOrderModal.class);
			com.tt.ts.common.modal.ResultBean resultBeanFromCurrency = new com.tt.ts.common.modal.ResultBean();
			com.tt.ts.common.modal.ResultBean resultBeanToCurrency = new com.tt.ts.common.modal.ResultBean();
			com.tt.ts.common.modal.ResultBean resultBeanSupplierCurrency = new com.tt.ts.common.modal.ResultBean();
			// Conversion starts from the order's currency rather than the agency currency used by
			// saveInsuranceBookingDB.
			resultBeanFromCurrency = corporateService.getCurrencyId(agentOrderModal.getOrderCurrency());
			resultBeanToCurrency = corporateService.getCurrencyId("USD");
			resultBeanSupplierCurrency = corporateService.getCurrencyId(insuranceBooking.getInsuranceOption().get(0).getSupplierCurrency());
			com.tt.ts.common.modal.ResultBean supplierCurrencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanSupplierCurrency.getResultString());
			com.tt.ts.common.modal.ResultBean currencyRate = corporateService.getCurrencyRate(resultBeanFromCurrency.getResultString(), resultBeanToCurrency.getResultString());

			insuranceBookEntity=insuranceBookingHelperr.makeInsuranceEntity(insuranceBookEntity,insuranceBooking.getInsuranceWidget(),insuranceBooking,agentOrderModal,flightBookingManager,currencyRate.getResultString(), supplierCurrencyRate.getResultString(), sessionBean);
			id= insuranceManager.saveInsuranceBookingDB(insuranceBookEntity);
			resultBean.setResultInteger(id);
			resultBean.setResultString(agentOrderModal.getOrderId());
			resultBean.setResultString2(insuranceBookEntity.getBookingRefNo());
			resultBean.setResultDouble(insuranceBookEntity.getTotalAmount());
			resultBean.setIserror(false);
		}catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(109,e);
		}
	return resultBean;
	}
	
	/**
	 * Creates or updates one passenger record per traveller and writes the resulting pax id back
	 * onto each InsuredBean. When the list is null or empty, the returned bean has no list and no
	 * error flag.
	 */
	public ResultBean checkSaveTravellerDetail(List<InsuredBean> passengerList, UserSessionBean sessionBean) {
		ResultBean resultBean = new ResultBean();
		try {
			List<CountryBean>countryBean = geoLocationManager.fetchCountry();
		if(passengerList != null && !passengerList.isEmpty()) {
			for (InsuredBean p : passengerList) {
				PaxModel pax = new PaxModel();
				pax.setTitle(CommonPortalUtil.calTitleEnum(p.getTitle()));
				pax.setFirstName(p.getFirstname());
				pax.setLastName(p.getSurname());
				// Dates must be "dd-MM-yyyy", for example "05-03-1990". A parse failure or a
				// non-numeric company id aborts the loop; passengers already saved stay saved, and
				// the error flag is set.
				SimpleDateFormat format  = new SimpleDateFormat("dd-MM-yyyy");
				pax.setDob(format.parse(p.getDob()));
				pax.setPassportNumber(p.getPassportNumber());
				pax.setPassportExpiryDate( format.parse(p.getPassportExpiry()));
				pax.setEmail(p.getEmail());
				pax.setPhone(p.getNumber());
				pax.setAddress(p.getText());
				pax.setNationality(CommonPortalUtil.fetchCountryIdByCode(countryBean, p.getNationalID()));
				pax.setCompanyId(p.getCompanyId() !=null && !p.getCompanyId().isEmpty() ?Integer.valueOf(Integer.parseInt(p.getCompanyId())):null);
				pax.setCreatedBy(sessionBean.getUserId());
				pax.setCreatedDate(new Date());
				pax.setUpdateDate(new Date());
				pax.setStatus(1);
				pax.setAgencyId(sessionBean.getAgencyCode());
				pax.setBranchId(sessionBean.getBranchCode());
				// A false validation result means no matching passenger, so a new record is saved.
				// Otherwise the matched id and gender are reused, and savePax updates that record.
				com.tt.ts.common.modal.ResultBean paxValidation = paxService.paxValidation(pax);
				boolean validatePassen = paxValidation.getResultBoolean();
				if (!validatePassen) {
					com.tt.ts.common.modal.ResultBean resultBean2 = paxService.savePax(pax);
					PaxModel paxObject = (PaxModel) resultBean2.getResultObject();
					p.setPaxId(paxObject.getId());
				}else {
					PaxModel pp = (PaxModel) paxValidation.getResultObject();
					if(pp !=null) {
						pax.setGender(pp.getGender());
					}
					pax.setId(paxValidation.getResultInteger());
					com.tt.ts.common.modal.ResultBean resultBean2 = paxService.savePax(pax);
					PaxModel paxObject = (PaxModel) resultBean2.getResultObject();
					p.setPaxId(paxObject.getId());
				}
			}
			resultBean.setResultList(passengerList);
			return resultBean;
		}
		} catch(Exception e) {
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(109,e);
		}
		return resultBean;
	}
	
	/**
	 * Parses the three JSON fields of the bean into options, widget, and passengers, and sets them
	 * on the same instance it returns. Parsing errors are not caught here.
	 */
	public InsuranceBooking processInsuranceBean(InsuranceBooking insuranceBookingBean) {
		InsuranceBookingHelper insuranceHelper = new InsuranceBookingHelper();
		List<InsuranceOption> insuranceOptions= insuranceHelper.convertJsonIntoInsuranceOption(insuranceBookingBean.getInsuranceOptionJson());
		InsuranceWidget iWidget = insuranceHelper.convertJsonIntoObject(insuranceBookingBean.getRequestBean());
		List<InsuredBean> passengerList = insuranceHelper.convertJsonIntoPassenger(insuranceBookingBean.getPassengerJson());
		insuranceBookingBean.setInsuranceOption(insuranceOptions);
		insuranceBookingBean.setInsuranceWidget(iWidget);
		insuranceBookingBean.setPassengerList(passengerList);
		return insuranceBookingBean;
	}
	
	/**
	 * Looks up the first agent order with this order reference, then the insurance entity stored
	 * under that order id, then its plan mappings. The error flag is set to false only when
	 * mappings are found; exceptions are only logged.
	 */
	public ResultBean getInsuranceBookingBean(String orderReference) {
		AgentOrderModal agentOrderModal = null;
		ResultBean resultBean = new ResultBean();
		try {
			List<AgentOrderModal> agentOrderModals = myBookingManager.fetchAgentOrderByOrderId(orderReference);
			if(agentOrderModals != null && !agentOrderModals.isEmpty()) {
				agentOrderModal = agentOrderModals.get(0);
				InsuranceBookEntity insuranceBookEntity=insuranceManager.getObject(agentOrderModal.getOrderId());
				resultBean.setResultObject(insuranceBookEntity);
				List<InsuredPlanMappingEntity> insuList = myBookingManager.getMappedRecord(insuranceBookEntity.getBookingRefNo());
				if(insuList != null && !insuList.isEmpty()) {
					resultBean.setResultList(insuList);
					resultBean.setIserror(false);
				}
			}
		}
		catch(Exception e) {
			TTPortalLog.printStackTrace(109,e);
		}
		return resultBean;
	}
	
	/**
	 * Returns the booking user's organisation e-mail, or null if the lookup fails.
	 */
	public String getOrgList(User bookingUser) {
		String email = null;
		try {
			email = insuranceManager.getOrgList(bookingUser);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109,e);
		}
		return email;
	}
	
	/**
	 * Returns the saved notification id, or null on failure.
	 */
	public Integer saveEmailNotifaication(EmailNotificationEntity mailNotificationEntity) {
		Integer id = null;
		try {
			id = insuranceManager.saveEmailNotifaication(mailNotificationEntity);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109,e);
		}
		return id;
	}
	
	/**
	 * Returns null when the lookup fails or finds nothing.
	 */
	public EmailNotificationEntity getEmailNotifaication(String agencyCode, String subject, int optType) {
		EmailNotificationEntity emailNotification = null;
		try {
			emailNotification = insuranceManager.getEmailNotifaication(agencyCode, subject, optType);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109,e);
		}
		return emailNotification;
	}
	
	/**
	 * Asks the insurance web service for the schedules of the given policy numbers into the folder
	 * for location. The supplier configuration comes from the session's product-supplier JSON.
	 * Failures are logged and not reported to the caller.
	 */
	public void downloadSchedule( List<String> policyNumber ,String location , UserSessionBean userSessionBean) 
	{
		InsuranceHelperUtil<Object> insuranceHelperUtil = new InsuranceHelperUtil<>();
		try {
			PolicyResendRequestBean productPriceRequestBean = null;
			String serverHomePath = new StringBuilder(String.valueOf(serverFilePath)).append("/fstore/Insurance/Policy/").append(location).append("/").toString();
			TTPortalLog.info(109, "serverHomePath ::::::::::::::::::::::::::::"+serverHomePath+"  getPolicyNumber ::::::::::::::::::::::"+policyNumber);
			String suppProductJson= userSessionBean.getProductSupplierJson();
			ServiceConfigModel configModel = InsuranceHelperUtil.processServiceConf(suppProductJson);
			productPriceRequestBean = insuranceHelperUtil.createScheduleDownloaRequest(policyNumber, serverHomePath);
			productPriceRequestBean.setServiceConfigModel(configModel);
			TTPortalLog.info(109, "productPriceRequestBean :::::::::::::::::::::::::::::::::::"+productPriceRequestBean.toString());
			insuranceWSService.downloadSchedule(productPriceRequestBean);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
	}
	
	/**
	 * Mails policy documents for a booking whose status is "2". The issue response is parsed,
	 * policies are grouped by e-mail, and one mail goes to each group with its policy and rules
	 * PDFs attached. If the response has no policies but carries an error message, a failure
	 * notice goes instead to the first insured. The agent, and the agency when it differs, are
	 * always in BCC.
	 */
	public ResultBean sendMailForListner(InsuranceBookEntity iBook, HttpServletRequest request, UserSessionBean userSessionBean, List<InsuredPlanMappingEntity> insuredPlanMappingEntities , String productType ,InsuranceBooking insuranceBooking, StaffManager staffManager, InsuranceService insuranceService, String mailBody) {
		ResultBean		resultBean		= new ResultBean();
		new MessageBean();
		try{
		if(iBook != null && "2".equals(iBook.getBookingStatus())) {
			InsuranceHelperUtil<Object> ihelper = new InsuranceHelperUtil<>();
			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
			PolicyIssueResponseBean p = null;
			if(productType.equals("flight")) {
				// For "flight" the stored response is parsed by the array-only converter; every
				// other product type uses the object converter.
				p = ihelper.convertStrinngPolicyToArrayOnly(insuranceBooking.getIssueReponseJson(),ihelper);
			}
			else {
				p = ihelper.convertStrinngPolicyToObject(insuranceBooking.getIssueReponseJson(),ihelper);
			}
			String path = new StringBuilder(String.valueOf(serverFilePath)).append("/fstore/Insurance/Policy/").append(iBook.getOrderId()).append("/").toString();
			String policyNo = null;
			String email = null;
			String clientName = null;
			String agentEmail = userSessionBean.getEmail();
			User bookingUser = null;
			try {
				// If the staff lookup fails, bookingUser stays null and is still passed to
				// getOrgList.
				bookingUser = staffManager.getUserById(userSessionBean.getUserId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String agencyEmail = insuranceService.getOrgList(bookingUser);
			String []bccArray;
			// The agency address is dropped when it is null or equals the agent's address ignoring
			// case. This way the agent never receives two BCC copies.
			if(agencyEmail == null || agentEmail.equalsIgnoreCase(agencyEmail)) {
				bccArray = new String[] {agentEmail};
			} else {
				bccArray = new String[] {agentEmail,agencyEmail};
			}
			if(p.getPolicies() != null) {
				// group the issued policies by recipient e-mail
				Map<String, List<Policy>> senderMap = new HashMap<String, List<Policy>>();
				List<Policy> policyList = new ArrayList<>();
				List<Policy> policyListAlready = new ArrayList<>();
				// The first policy's address is seeded with a null list. Its policy then falls
				// into the else branch below and starts the initial policyList.
				senderMap.put(p.getPolicies().get(0).getEmail(),null);
				for(int i=0;i < p.getPolicies().size();i++) {
					boolean found = false;
					// The address is seen again and already has policies, so this policy joins
					// that address's list.
					if(senderMap.containsKey(p.getPolicies().get(i).getEmail())) {
						found = true;
						policyListAlready = senderMap.get(p.getPolicies().get(i).getEmail());
						if(policyListAlready != null && policyListAlready.size() > 0) {
							policyListAlready.add(p.getPolicies().get(i));
							senderMap.put(p.getPolicies().get(i).getEmail(), policyListAlready);
						} else {
							policyList.add(p.getPolicies().get(i));
							senderMap.put(p.getPolicies().get(i).getEmail(), policyList);
						}
					}
					// A new address gets its own fresh list. For example, policies to a, a, b end
					// as a → [p1, p2] and b → [p3].
					if(!found) {
						policyList = new ArrayList<>();
						policyList.add(p.getPolicies().get(i));
						senderMap.put(p.getPolicies().get(i).getEmail(), policyList);
					}
				}
				// Groups are visited through a fresh keySet array on each pass. The map is not
				// modified inside the loop, so the index keeps addressing the same keys in order.
				for(int i=0;i<senderMap.size();i++) {
					List<File> policyRuleAttachmentList = new ArrayList<File>();
					List<File> attachmentPolicyList = new ArrayList<File>();
					List<String> policyNoList = new ArrayList<String>();
					List<Policy> policyList1 = new ArrayList<Policy>();
					policyList1 = senderMap.get(senderMap.keySet().toArray()[i]);
					// Sorts ascending by the first insured's age; for ages 40, 12, 35 the order
					// becomes 12, 35, 40.
					Collections.sort(policyList1, new Comparator<Policy>() {
						@Override
						public int compare(Policy s1,
								Policy s2) {
							int age1 = s1.getInsured().get(0).getAge();
							int age2 = s2.getInsured().get(0).getAge();
							return   age1- age2;
						}
					});
					for(int o1=0;o1<policyList1.size();o1++) {
				    policyNo = policyList1.get(o1).getPolicyInformation().getPolicyNumber();
				    email = policyList1.get(o1).getEmail();
				    // Overwritten for each policy, so the mail is addressed with the name from the
				    // last policy after sorting, which has the greatest first-insured age.
				    clientName = new StringBuilder(String.valueOf(policyList1.get(o1).getInsured().get(0).getTitle())).append(". ").append(policyList1.get(o1).getInsured().get(0).getFirstname()).append(" ").append(policyList1.get(o1).getInsured().get(0).getSurname()).toString();
				    policyNoList.add(policyNo);
					// For each policy number, two files sit in the order's folder:
					// "<policyNo>-0.pdf" for the rules and "<policyNo>.pdf" for the policy. Both
					// paths are checked to stay inside that folder.
					Path policyRulePath = resolveInFolder(path, new StringBuilder(String.valueOf(policyNo)).append("-0.pdf").toString());
					Path policyPath = resolveInFolder(path, new StringBuilder(String.valueOf(policyNo)).append(".pdf").toString());
					URL url = new URL(policyList1.get(o1).getPolicyInformation().getPolicyRulesURL());
					String protocol = url.getProtocol();
					// Only http and https rules URLs are downloaded; any other protocol throws.
					// The exception ends the whole method with the error flag set.
					if(!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
						throw new IllegalArgumentException("Unsupported policy rules URL protocol: " + protocol);
					}
					// Only the rules PDF is fetched here; it overwrites any earlier copy, and the
					// stream is closed even if the copy fails. The policy PDF path is only
					// resolved, and its file is read when the mail is built.
					InputStream in = url.openStream();
					try {
						Files.copy(in, policyRulePath, StandardCopyOption.REPLACE_EXISTING);
					} finally {
						in.close();
					}
					File policyRuleAttachment = policyRulePath.toFile();
					policyRuleAttachmentList.add(policyRuleAttachment);
					File attachmentPolicy = policyPath.toFile();
					attachmentPolicyList.add(attachmentPolicy);
					}
				MessageBean beanMessage = ihelper.prepareMessageBeanForPdf(request, fromAddr, email, mailBody, clientName, iBook, userSessionBean , orgService);
				// A failed send sets the error flag but does not stop the remaining groups.
				if(!sendMailWithAttachment(beanMessage, attachmentPolicyList, policyRuleAttachmentList, bccArray)) {
					resultBean.setIserror(true);
				}
			}
		}
			else {
				if(p.getPolicies() == null && p.getErrorResponseMsg() != null){
				for(InsuredEntity insured : iBook.getInsuredEntity()) {
					// The failure notice goes to the insured with seq 1. If there is none, the
					// e-mail and name stay null.
					if(insured.getSeq() == 1) {
						email = insured.getEmail();
						clientName = new StringBuilder(String.valueOf(insured.getFirstName())).append(" ").append(insured.getLastName()).toString();
					}
				}
				MessageBean beanMessage = ihelper.prepareMessageBeanForFailedInsurance(request, fromAddr, email, mailBody, clientName, userSessionBean, iBook.getBookingRefNo() ,orgService);
					sendMail(beanMessage, bccArray);
				}
			}
		}
		} catch(Exception e){
			resultBean.setIserror(true);
			TTPortalLog.printStackTrace(107, e);
		}
		return resultBean;
	}
	
	/**
	 * Normalises both paths and rejects any name that resolves outside folder or to folder itself.
	 * For example, "../x.pdf" or "." throws IllegalArgumentException, while "P123.pdf" resolves to
	 * folder/P123.pdf.
	 */
	private static Path resolveInFolder(String folder, String fileName) {
		Path base = Paths.get(folder).toAbsolutePath().normalize();
		Path target = base.resolve(fileName).normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Invalid policy file name: " + fileName);
		}
		return target;
	}
	
	/**
	 * Builds a multipart mail with the HTML body first, then every rules file under the same name
	 * "Policy Wordings.pdf", then each policy file under its own file name. Returns false instead
	 * of throwing when building or sending fails.
	 */
	public boolean sendMailWithAttachment(MessageBean beanMessage,List<File> attachmentPolicyList, List<File> policyRuleAttachmentList, String [] bccArray)
	{ 
		TTPortalLog.info(109, "Inside sendmail Method");
		boolean  mailSent =true;
		try{
			TTPortalLog.info(109, "mailSender :::::::::::::  "+mailSender.toString());
			// The content set on the next lines is replaced by the multipart below, so the body
			// actually sent is its first part.
			MimeMessage mimeMessage = mailSender.createMimeMessage();
			mimeMessage.setSubject(beanMessage.getSubject());                                       
			mimeMessage.setContent(beanMessage.getMsgText(), "text/html; charset=utf-8");
			MimeMessageHelper helper = new MimeMessageHelper(mimeMessage);

			helper.setTo(beanMessage.getToAddr());                     
			helper.setFrom(beanMessage.getFromAddr()); 
			helper.setBcc(bccArray);
			
			Properties javaMailProperties = new Properties();
			javaMailProperties.put("mail.smtp.starttls.enable", "true");
			javaMailProperties.put("mail.smtp.auth", "true");
			javaMailProperties.put("mail.transport.protocol", "smtp");
			
			BodyPart messageBodyPart;
			messageBodyPart = new MimeBodyPart(); 
			messageBodyPart.setText(beanMessage.getMsgText());
			Multipart multipart = new MimeMultipart();
			// Without this header, setText would leave the body part as plain text and the HTML
			// would show as markup.
			messageBodyPart.addHeader("Content-Type", "text/html; charset=utf-8");
			multipart.addBodyPart(messageBodyPart);
			
			if(policyRuleAttachmentList!=null && policyRuleAttachmentList.size()>0)
			{
				for(int i=0;i<policyRuleAttachmentList.size();i++)
				{
					messageBodyPart = new MimeBodyPart(); 
					DataSource source1 = new FileDataSource(policyRuleAttachmentList.get(i));
					messageBodyPart.setDataHandler(new DataHandler(source1));
					messageBodyPart.setFileName("Policy Wordings.pdf");
					multipart.addBodyPart(messageBodyPart);
				}
			}
			if(attachmentPolicyList!=null && attachmentPolicyList.size()>0)
			{
				for(int j=0;j<attachmentPolicyList.size();j++)
				{
					messageBodyPart = new MimeBodyPart(); 
					DataSource source = new FileDataSource(attachmentPolicyList.get(j));
					messageBodyPart.setDataHandler(new DataHandler(source));
					// Policy attachments keep their file names, such as "P123.pdf", so recipients
					// can tell policies apart.
					messageBodyPart.setFileName(attachmentPolicyList.get(j).getName());
					multipart.addBodyPart(messageBodyPart);
				}
			}
			mimeMessage.setContent(multipart);
			mailSender.send(mimeMessage);
			TTPortalLog.info(109,"Mail sent successfully to "+beanMessage.getToAddr().toString());
		}catch(Exception e){
			mailSent =false;
			TTPortalLog.info(109, "Exception while sending Email to "+beanMessage.getToAddr()+" .Error cause:::" +e);
			TTPortalLog.printStackTrace(109,e);
		}

		return mailSent;
	}
	
	/**
	 * Sends the same HTML mail as sendMailWithAttachment but with no attachments; it is used for
	 * the failed-insurance notice. Returns false on any failure.
	 */
	public boolean sendMail(MessageBean beanMessage, String [] bccArray)
	{ 
		TTPortalLog.info(109, "Inside sendmail Method");
		boolean  mailSent =true;
		try{
			TTPortalLog.info(109, "mailSender :::::::::::::  "+mailSender.toString());
			MimeMessage mimeMessage = mailSender.createMimeMessage();
			mimeMessage.setSubject(beanMessage.getSubject());                                       
			mimeMessage.setContent(beanMessage.getMsgText(), "text/html; charset=utf-8");
			MimeMessageHelper helper = new MimeMessageHelper(mimeMessage);

			helper.setTo(beanMessage.getToAddr());                     
			helper.setFrom(beanMessage.getFromAddr()); 
			helper.setBcc(bccArray);
			
			Properties javaMailProperties = new Properties();
			javaMailProperties.put("mail.smtp.starttls.enable", "true");
			javaMailProperties.put("mail.smtp.auth", "true");
			javaMailProperties.put("mail.transport.protocol", "smtp");
			
			BodyPart messageBodyPart;
			messageBodyPart = new MimeBodyPart(); 
			messageBodyPart.setText(beanMessage.getMsgText());
			Multipart multipart = new MimeMultipart();
			messageBodyPart.addHeader("Content-Type", "text/html; charset=utf-8");
			multipart.addBodyPart(messageBodyPart);
			
			mimeMessage.setContent(multipart);
			mailSender.send(mimeMessage);
			TTPortalLog.info(109,"Mail sent successfully to "+beanMessage.getToAddr().toString());
			}catch(Exception e){
			mailSent =false;
			TTPortalLog.info(109, "Exception while sending Email to "+beanMessage.getToAddr()+" .Error cause:::" +e);
			TTPortalLog.printStackTrace(109,e);
		}

		return mailSent;
	}
}
