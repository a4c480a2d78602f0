package com.tt.satguruportal.mybooking.service;
import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.insurance.manager.InsuranceManager;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.mybooking.manager.MyBookingManager;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.email.EmailSenderService;
import com.tt.ts.jms.model.MessageBean;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationModel;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service("portalService")
public class MyBookingService
{
	@Autowired
	private MyBookingManager myBookingManager;

	@Autowired OrganizationManager orgManager;

	@Autowired
	MessageSource messageSource;

	@Autowired
	private HotelHelperUtil hotelHelperUtil;

	@Autowired
	private EmailSenderService emailSenderService;
	
	@Autowired
	private InsuranceManager insuranceManager;
	
	/**
	 * Builds the accounting order JSON for an insurance booking: ServiceType plus a MASTER_FIELDS
	 * object holding amounts, accounts, branches and payment references.
	 */
	public JSONObject getInsuranceOrderJson(InsuranceBookEntity insuranceBookEntity,PGTransactionModal pgTransactionModel){
		final String logStr = "[MyBookingService][getInsuranceOrderJson]["+insuranceBookEntity.getOrderId()+"]["+insuranceBookEntity.getBookingRefNo()+"]";
		JSONObject innerObject = new JSONObject();
		JSONObject innObject = new JSONObject();

		innerObject.put("ServiceType", "INSURANCE");
		try{
			if(insuranceBookEntity != null ){
				OrganizationModel orgModel = null,branchOrgModel = null ;
				// The literal text "null" counts as no agency. In that case the branch serves as
				// both the organization and the booking branch.
				if(insuranceBookEntity.getAgencyId()!=null && !insuranceBookEntity.getAgencyId().isEmpty() && !insuranceBookEntity.getAgencyId().equalsIgnoreCase("null")){
					orgModel=orgManager.fetchBranchById(insuranceBookEntity.getAgencyId(), OrganizationModel.class);
					branchOrgModel = orgManager.fetchBranchById(insuranceBookEntity.getBranchId(), OrganizationModel.class);
				}else{
					orgModel=orgManager.fetchBranchById(insuranceBookEntity.getBranchId(), OrganizationModel.class);
					branchOrgModel = orgModel;
				}
				
				int ticketPccId = 0;
				if (insuranceBookEntity.getInvoiceEntity() != null && !insuranceBookEntity.getInvoiceEntity().isEmpty()) {
					ticketPccId = insuranceBookEntity.getInvoiceEntity().get(0).getBookingPccId();
				}
				TTLog.info(29, logStr+"-----------Checking InterBranch Booking For PCC["+ticketPccId+"]-------------------");
				//Fetch PCC Fact Object Id from Organization Model.
				int bkgBranchSupplierCredentialFactId = getPccFactObjectId(branchOrgModel,ticketPccId);

				String bkgBranchFactObjectId = "";
				if(branchOrgModel != null && branchOrgModel.getFactObjectId() != null && !branchOrgModel.getFactObjectId().isEmpty()){
					bkgBranchFactObjectId = branchOrgModel.getFactObjectId();
				}

				boolean isInterBranchBooking = false;
				String ticketPccFactId = "", baseBranchFactId = "";

				// A PCC id of 0 means there is no invoice, so the base-branch lookup is skipped
				// and the booking stays non-inter-branch with empty fact ids.
				if(ticketPccId > 0){
					List<Map<String, String>> baseBranchDetailsMapList = getBaseBranchDetailsByCredentialId(ticketPccId);
					TTLog.info(29,logStr + "baseBranchDetailsMapList="+baseBranchDetailsMapList);

					Map<String, String> baseBranchDetailsMap = null;
					if (baseBranchDetailsMapList != null && !baseBranchDetailsMapList.isEmpty()) {
						boolean isMappingFound = false;
						for (Map<String, String> baseBrnDtlsMap : baseBranchDetailsMapList) {
							if (baseBrnDtlsMap != null && !baseBrnDtlsMap.isEmpty()) {
								if (branchOrgModel.getOrganizationId().equals(baseBrnDtlsMap.get("ORGANIZATION_ID"))) {
									isMappingFound = true;
									baseBranchDetailsMap = baseBrnDtlsMap;
									break;
								}
							}
						}
						// When no row belongs to the booking branch, the first row is used. Its
						// organization then differs from the branch, so the booking counts as
						// inter-branch.
						if (!isMappingFound) {
							baseBranchDetailsMap = baseBranchDetailsMapList.get(0);
						}
					}
					TTLog.info(29,logStr + "baseBranchDetailsMap="+baseBranchDetailsMap);

					if(baseBranchDetailsMap != null && !baseBranchDetailsMap.isEmpty()){
						String baseBranchOrgId = baseBranchDetailsMap.get("ORGANIZATION_ID");
						ticketPccFactId = baseBranchDetailsMap.get("SUPP_CREDENTIAL_FACT_ID");
						baseBranchFactId = baseBranchDetailsMap.get("BASE_BRANCH_FACT_ID");
						TTLog.info(29,logStr + "Branch Id="+branchOrgModel.getOrganizationId()+"||baseBranchOrgId="+baseBranchOrgId);

						// Inter-branch bookings send the base branch fact id as
						// from_branch_office_id. Otherwise both from and to are the booking
						// branch.
						if(branchOrgModel.getOrganizationId().equals(baseBranchOrgId)){
							isInterBranchBooking = false;
						}else{
							isInterBranchBooking = true;
						}
					}

				}
				TTLog.info(29,logStr + "isInterBranchBooking="+isInterBranchBooking+"||ticketPccFactId="+ticketPccFactId+"|baseBranchFactId="+baseBranchFactId);
				TTLog.info(29,logStr + "isInterBranchBooking="+isInterBranchBooking+"||bkgBranchSupplierCredentialFactId="+bkgBranchSupplierCredentialFactId+"|bkgBranchFactObjectId="+bkgBranchFactObjectId);
				int customerFopNo = 0;
				String lpoNumber = "";
				String ibrNumber = "";
				
				if(pgTransactionModel != null){
					customerFopNo = pgTransactionModel.getFopCustomer();
					// Payment type 1 carries an LPO reference and type 2 an IBR reference. Any
					// other type leaves both empty. References are trimmed, and null becomes "".
					if(pgTransactionModel.getWalletPaymentType() == 1){
						lpoNumber = pgTransactionModel.getWalletPaymentRef();
						lpoNumber = lpoNumber == null ? "" : lpoNumber.trim();
						ibrNumber = "";
					}else if(pgTransactionModel.getWalletPaymentType() == 2){
						ibrNumber = pgTransactionModel.getWalletPaymentRef();
						ibrNumber = ibrNumber == null ? "" : ibrNumber.trim();
						lpoNumber = "";
					}
				}

				Double invoiceAmount = 0D;
				Double baseAmountInAgencyCurrency = 0D;
				Double discountAmount = 0D;
				Double markupAmount = 0D;
				Double serviceCharge = 0D;
				Double t3Amount = 0D;
				Double supplierAmount = 0D;
				Double taxAmount = 0D;
				boolean isBranchOnTheFlyMarkUpCase = false,isBranchOnTheFlyMarkDownCase = false;
				
				Double branchOnTheFlyAmount = 0D;
				if (!insuranceBookEntity.getInvoiceEntity().isEmpty()) {
					for (InsuranceInvoiceEntity i : insuranceBookEntity.getInvoiceEntity()) {
						invoiceAmount = invoiceAmount+i.getAgencyInvoiceAmt();
						// Base fare is converted into agency currency per invoice; for example, a
						// base fare of 100 at rate 3.5 adds 350.
						baseAmountInAgencyCurrency = (baseAmountInAgencyCurrency + (i.getBaseFare()* insuranceBookEntity.getCurrExchangeRate()));
						discountAmount = discountAmount + i.getTthreeDiscount();
						markupAmount = markupAmount+i.getTthreeSatguruMarkup();
						serviceCharge = serviceCharge + i.getTthreeServiceCharge();
						t3Amount = t3Amount+i.getTthreeFare();
						supplierAmount = supplierAmount + i.getSupplierAmtToPay();
						taxAmount = taxAmount+i.getFeeNTaxes();
						
						// Flag 0 marks branch markup and 1 marks markdown. The branch amount is
						// summed over every invoice whatever its flag, so mixed flags add the same
						// total to both discount and markup.
						if(i.getBranchMarkDownFlag()==0){
							isBranchOnTheFlyMarkUpCase = true;
						}else if(i.getBranchMarkDownFlag()==1){
							isBranchOnTheFlyMarkDownCase = true;
						}
						
						branchOnTheFlyAmount = branchOnTheFlyAmount + (i.getBranchMarkup() == null ? 0D : i.getBranchMarkup());
					}
				}

				Integer corporate_id = 0;
				if (!insuranceBookEntity.getInsuredEntity().isEmpty()) {
					for (InsuredEntity i : insuranceBookEntity.getInsuredEntity()) {
						// The corporate id comes from the insured with sequence 1. If several
						// carry sequence 1, the last one wins.
						if (i.getSeq() == 1) {
							corporate_id = i.getCorporateId();
						}
					}
				}
				innObject.put("invoice_bill_date",insuranceBookEntity.getCreationTime());
				if(insuranceBookEntity.getAgencyId()!=null && !insuranceBookEntity.getAgencyId().isEmpty() && !insuranceBookEntity.getAgencyId().equalsIgnoreCase("null")){
					// With an agency, this uses the agency fact id, or the literal "NULL" when it
					// is blank. Without one, it uses the corporate fact id, then the branch
					// walk-in client fact id.
					innObject.put("account_id", (orgModel != null && (orgModel.getFactObjectId() == null || (orgModel.getFactObjectId()!= null && orgModel.getFactObjectId().isEmpty()))) ? "NULL" : orgModel.getFactObjectId());
				}else if(corporate_id != null && corporate_id != 0){
					innObject.put("account_id", get_Fact_Object_Id(corporate_id));
				}
				else{
					innObject.put("account_id", (orgModel.getWalkInClientFactId()));
				}
				innObject.put("account_supplier_id", bkgBranchSupplierCredentialFactId);
				innObject.put("invoice_amount", invoiceAmount);
				innObject.put("basic_amount", baseAmountInAgencyCurrency);
				innObject.put("other_charge_amount", "0");
				innObject.put("commission_amount", "0");
				innObject.put("commission_percent", "0");
				
				// For example, a discount of 10 with a branch amount of 5 in the markdown case
				// gives discount_amount 15.
				if(isBranchOnTheFlyMarkDownCase)
					innObject.put("discount_amount", discountAmount+branchOnTheFlyAmount);
				else
					innObject.put("discount_amount", discountAmount);
				
				innObject.put("discount_percent", "0");
				
				if(isBranchOnTheFlyMarkUpCase)
					innObject.put("markup_amount", markupAmount+branchOnTheFlyAmount);
				else
					innObject.put("markup_amount", markupAmount);
				
				innObject.put("service_fee_amount", serviceCharge);
				innObject.put("client_amount", t3Amount);
				innObject.put("supplier_amount", supplierAmount);
				
				String policyNumber="";
				StringBuilder paxArray = new StringBuilder();

				// The insured with sequence 1 fills the lead passenger fields, and the others are
				// listed in particular. Policies are matched where sequence equals insured id and
				// are built as "1-P1,2-P2,".
				if (!insuranceBookEntity.getInsuredEntity().isEmpty()) {
					List<InsuredPlanMappingEntity> insuredPlanMappingEntities = insuranceManager.getMappedRecord(insuranceBookEntity.getBookingRefNo());
					for (InsuredEntity i : insuranceBookEntity.getInsuredEntity()) {
						if (i.getSeq() == 1) {
							innObject.put("passenger_name", i.getFirstName() + " " + i.getLastName());
							innObject.put("passenger_email_id", i.getEmail());
							innObject.put("passenger_mobile_no", i.getPhone());
							try{
								if(insuredPlanMappingEntities != null && !insuredPlanMappingEntities.isEmpty()){
									for (InsuredPlanMappingEntity insEntity : insuredPlanMappingEntities) {
										if (i.getSeq() == insEntity.getInsuredId()) {      
											policyNumber += insEntity.getInsuredId() +"-"+ insEntity.getPolicyNumber()+",";
										}
									}
								}
							}catch(Exception e){
								
							}
							
						} else {
							paxArray.append(i.getFirstName()).append(" ").append(i.getLastName()).append(",");
							try{
								if(insuredPlanMappingEntities != null && !insuredPlanMappingEntities.isEmpty()){
									for (InsuredPlanMappingEntity insEntity : insuredPlanMappingEntities) {
										if (i.getSeq() == insEntity.getInsuredId()) {      
											policyNumber += insEntity.getInsuredId() +"-"+ insEntity.getPolicyNumber()+",";
										}
									}
								}
							}catch(Exception e){
								
							}
						}
					}
				}
				
				// This drops the trailing comma, so "1-P1,2-P2," becomes "1-P1,2-P2". The same
				// applies to the passenger list below.
				if (policyNumber.contains(",")) {
					policyNumber = policyNumber.substring(0, policyNumber.length() - 1);
				}
				
				String particularStr = paxArray.toString();
				if(particularStr.contains(",")){
					particularStr = particularStr.substring(0, particularStr.length() - 1);
				}
				
				innObject.put("particular", particularStr);
				innObject.put("no_of_passenger", insuranceBookEntity.getInsuredEntity().size());
				innObject.put("confirmation_no",  policyNumber);
				innObject.put("booking_id",insuranceBookEntity.getBookingRefNo());
				innObject.put("passport_no", insuranceBookEntity.getInsuredEntity().get(0).getPassportNumber());
				innObject.put("taxs_amount", insuranceBookEntity.getTotalTax());
				innObject.put("booking_date", insuranceBookEntity.getCreationTime());
				innObject.put("booking_from_date", insuranceBookEntity.getStartDate());
				innObject.put("booking_to_date", insuranceBookEntity.getEndDate());
				innObject.put("branch_id",bkgBranchFactObjectId);
				innObject.put("currency_account_id",hotelHelperUtil.getCurrencyId(insuranceBookEntity.getCurrencyId()));
				innObject.put("currency_ratio", "1");
				innObject.put("supplier_currency_id",hotelHelperUtil.getCurrencyId(insuranceBookEntity.getSupplierCurrency()));
				innObject.put("supplier_currency_ratio", "1");
				innObject.put("service", "12");
				innObject.put("service_id", "2050");
				innObject.put("service_details", "HEPSTAR");
				innObject.put("tax_supplier_amt", taxAmount);
				innObject.put("tour_code_invoice", "1");
				innObject.put("multicurrency", "0");
				if(isInterBranchBooking){
					innObject.put("from_branch_office_id", baseBranchFactId);
					innObject.put("to_branch_office_id", bkgBranchFactObjectId);
				}else{
					innObject.put("from_branch_office_id", bkgBranchFactObjectId);
					innObject.put("to_branch_office_id", bkgBranchFactObjectId);
				}
				innObject.put("auto_update_flag", "1");
				innObject.put("currency_auto_flag", "1");
				innObject.put("auto_commission", "1");
				innObject.put("tax1", taxAmount);
				innObject.put("form_of_payment_id", customerFopNo);
				innObject.put("lpo_no", lpoNumber);
				innObject.put("ibr_no", ibrNumber);
				innObject.put("order_id", insuranceBookEntity.getOrderId());
				
			}
			// Any exception before this point is logged only. The caller still receives
			// ServiceType, but MASTER_FIELDS is missing.
			innerObject.put("MASTER_FIELDS", innObject);

		}catch(Exception e){
			TTLog.info(29,logStr + "Exception Inside Method="+e.getMessage());
			TTLog.printStackTrace(29, e);
		}

		return innerObject;
	}
	
	/**
	 * Returns the string of the last non-null element fetched for the corporate id. It returns
	 * null when the list is empty, all elements are null, or the fetch fails.
	 */
	public String get_Fact_Object_Id(int corporateID) {
		List<Object> corp_id_List = new ArrayList<Object>();
		String fact_objectID = null;
		try {
			corp_id_List = myBookingManager.fetchCorporateID(corporateID);
			if(corp_id_List != null && !corp_id_List.isEmpty()){
				Iterator<Object> it= corp_id_List.iterator();
				while(it.hasNext()) {
					Object o = it.next();
					if(o != null){
						fact_objectID = o.toString();
					}
				}
				return fact_objectID;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		return fact_objectID;
	}
	
	/**
	 * Same rule as get_Fact_Object_Id, applied to the corporate id fetched for a traveller.
	 */
	public String get_Corporate_Id(int travellerID) {
		List<Object> corp_id_List = new ArrayList<Object>();
		String corporateID = null;
		try {
			corp_id_List = myBookingManager.fetchCorporateIDHotel(travellerID);
			if(corp_id_List != null && !corp_id_List.isEmpty()){
				Iterator<Object> it= corp_id_List.iterator();
				while(it.hasNext()) {
					Object o = it.next();
					if(o != null){
						corporateID= o.toString();
					}
				}
				return corporateID;
			}
		} catch (Exception e) {
			TTPortalLog.printStackTrace(103,e);
		}
		return corporateID;
	}
	
	
	public ResultBean sendEmailWithAttachmentForVouchers(List<String> sequences, HttpServletRequest request, String orderId, String toEmailIds, String ccEmailIds) throws Exception {
		ResultBean resultBean = new ResultBean();
		Boolean isMailSent = Boolean.FALSE;
		List<File> attachmentList = new ArrayList<File>();
		try {
			if (sequences != null && !sequences.isEmpty()) {
				for (String docSeq : sequences) {
					File attachFile = null;
					// Each sequence is "<type>_<name>". The type is matched by contains in the
					// order F, H, I, so a type holding both F and H is treated as flight. A
					// sequence without "_" throws on index 1, which ends in iserror true.
					if (docSeq.split("_")[0].contains("F")) {
						attachFile = resolveVoucherFile(System.getProperty("jboss.home.dir") + "/fstore/FlightETicket/", docSeq.split("_")[1] + ".pdf");
					} else if (docSeq.split("_")[0].contains("H")) {
						attachFile = resolveVoucherFile(System.getProperty("jboss.home.dir") + "/fstore/HotelETicket/", docSeq.split("_")[1] + ".pdf");
					}else if (docSeq.split("_")[0].contains("I")) {
						attachFile = resolveVoucherFile(System.getProperty("jboss.home.dir") + "/fstore/Insurance/Policy/", docSeq.split("_")[1] + ".pdf");
					}
					// One entry is added per sequence. It is null when the type matches none of F,
					// H or I, or when the name escapes the base folder.
					attachmentList.add(attachFile);
				}
			}
			MessageBean beanMessage = new MessageBean();
			beanMessage.setSubject("Issued Voucher for order #" + orderId);
			// The sender is read from the message key smtp.userName with a null locale.
			String fromAddr = messageSource.getMessage("smtp.userName", null, null, null);
			beanMessage.setFromAddr(fromAddr);
			if (toEmailIds != null && !toEmailIds.isEmpty()) {
				// Comma-separated addresses are split without trimming. A single address is passed
				// as it is, and null or empty input leaves the field unset.
				if (toEmailIds.contains(",")) {
					String toMailArry[] = toEmailIds.split(",");
					beanMessage.setToAddr(toMailArry);
				} else {
					beanMessage.setToAddr(new String[] { toEmailIds });
				}
			}
			if (ccEmailIds != null && !ccEmailIds.isEmpty()) {
				if (ccEmailIds.contains(",")) {
					String ccMailArry[] = ccEmailIds.split(",");
					beanMessage.setCcAddr(ccMailArry);
				} else {
					beanMessage.setCcAddr(new String[] { ccEmailIds });
				}
			}
			String bodyMsg = "Please find attached issued vouchers for order #" + orderId;
			beanMessage.setMsgText(makeMailContentForAttachmentsForVoucher(request, bodyMsg));
			isMailSent = emailSenderService.sendMailWithAttachments(beanMessage, attachmentList);
			// iserror false means sending was attempted, and resultBoolean holds the service's
			// answer. Any exception sets iserror true and leaves resultBoolean unset.
			resultBean.setResultBoolean(isMailSent);
			resultBean.setIserror(false);
		} catch (Exception e) {
			resultBean.setIserror(true);
		}
		return resultBean;
	}

	private File resolveVoucherFile(String baseDir, String fileName) throws IOException {
		File base = new File(baseDir);
		File file = new File(base, fileName);
		String basePath = base.getCanonicalPath() + File.separator;
		// Canonical paths resolve "..", so a name such as "../x.pdf" that lands outside the base
		// directory is rejected with null. The trailing separator stops a sibling folder sharing
		// the prefix, like "HotelETicketOld", from passing.
		if (!file.getCanonicalPath().startsWith(basePath)) {
			return null;
		}
		return file;
	}

}
