package com.tt.satguruportal.mybooking.service;
import com.tt.nc.common.util.TTLog;
import com.tt.satguruportal.flight.service.FlightRestService;
import com.tt.satguruportal.hotel.model.HotelBookModel;
import com.tt.satguruportal.hotel.model.HotelBookPaxModel;
import com.tt.satguruportal.hotel.util.HotelHelperUtil;
import com.tt.satguruportal.payment.model.transaction.PGTransactionModal;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.airport.model.AirportModal;
import com.tt.ts.organization.manager.OrganizationManager;
import com.tt.ts.organization.model.OrganizationModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "portalService")
public class MyBookingService {
	
	@Autowired OrganizationManager orgManager;
	@Autowired private FlightRestService flightRestService;
	@Autowired private HotelHelperUtil hotelHelperUtil;
		
	@SuppressWarnings({ "unchecked" })
	public JSONObject getHotelOrderJson(HotelBookModel hotelBook, PGTransactionModal pgTransactionModel) {
		String logStr = new StringBuilder("[MyBookingService][getHotelOrderJson][")
				.append(hotelBook.getOrderId()).append("][").append(hotelBook.getBookingRef()).append("]").toString();
		
		JSONObject innerObject = new JSONObject();
		JSONObject innObject = new JSONObject();
		OrganizationModel orgModel = null;
		
		innerObject.put("ServiceType","HOTEL");
		try {
			OrganizationModel branchOrgModel = null;
			// The literal string "null" counts as no agency, the same as a null or empty id.
			if(hotelBook.getAgencyId()!=null && !hotelBook.getAgencyId().isEmpty() && !hotelBook.getAgencyId().equalsIgnoreCase("null")){
				// With an agency, orgModel is the agency and the branch is fetched separately.
				// Without one, both point to the same branch model.
				orgModel = orgManager.fetchBranchById(hotelBook.getAgencyId(),OrganizationModel.class);
				branchOrgModel = orgManager.fetchBranchById(hotelBook.getBranchId(),OrganizationModel.class);
			} else{
				orgModel = orgManager.fetchBranchById(hotelBook.getBranchId(),OrganizationModel.class);
				branchOrgModel = orgModel;
			}
		
			if(!hotelBook.getHotelBookPaxModel().isEmpty())	{
				int travellerID = 0;
				Set<HotelBookPaxModel> hotelPaxDetails1 = hotelBook.getHotelBookPaxModel();
				// If several pax are marked lead, the last one in iteration order wins.
				// travellerID stays 0 when none is marked.
				for(HotelBookPaxModel paxDetail : hotelPaxDetails1) {
					 if("Yes".equalsIgnoreCase(paxDetail.getIsLeadPax())) {
			    		  travellerID = paxDetail.getTravellerId();
			    	  }
				}
				
				int ticketPccId = 0;
				if(hotelBook.getSearchPccID()!=null){
					ticketPccId = hotelBook.getSearchPccID();
				}
				TTLog.info(29, logStr+"-----------Checking InterBranch Booking For PCC["+ticketPccId+"]-------------------");
				int bkgBranchSupplierCredentialFactId = getPccFactObjectId(branchOrgModel, ticketPccId);
				String bkgBranchFactObjectId = "";
				if(branchOrgModel!=null && branchOrgModel.getFactObjectId()!=null && !branchOrgModel.getFactObjectId().isEmpty()){
					bkgBranchFactObjectId = branchOrgModel.getFactObjectId();
				}
				
				boolean isInterBranchBooking = false;
				String ticketPccFactId = "";
				String baseBranchFactId = "";
				// A null search PCC leaves ticketPccId at 0. That skips the base-branch lookup, so
				// the booking counts as same-branch.
				if(ticketPccId>0){
					List<Map<String, String>> baseBranchDetailsMapList = getBaseBranchDetailsByCredentialId(ticketPccId);
					TTLog.info(29, logStr+"baseBranchDetailsMapList="+baseBranchDetailsMapList);
					Map<String, String> baseBranchDetailsMap = null;
					if(baseBranchDetailsMapList!=null && !baseBranchDetailsMapList.isEmpty()){
						boolean isMappingFound = false;
						// Prefers the base-branch row whose ORGANIZATION_ID matches the booking
						// branch.
						for(Map<String, String> baseBrnDtlsMap : baseBranchDetailsMapList){
							if(baseBrnDtlsMap!=null && !baseBrnDtlsMap.isEmpty()){
								if(branchOrgModel.getOrganizationId().equals(baseBrnDtlsMap.get("ORGANIZATION_ID"))){
									isMappingFound = true;
									baseBranchDetailsMap = baseBrnDtlsMap;
									break;
								}
							}
						}
						// No row matched the booking branch, so the first listed base branch is
						// used. That makes the booking inter-branch below.
						if(!isMappingFound){ 
							baseBranchDetailsMap = baseBranchDetailsMapList.get(0); // First Base Branch If the Current Branch mapping Not Found ...
						}
					}
					TTLog.info(29, logStr+"baseBranchDetailsMap="+baseBranchDetailsMap);
					if(baseBranchDetailsMap!=null && !baseBranchDetailsMap.isEmpty()){
						String baseBranchOrgId = baseBranchDetailsMap.get("ORGANIZATION_ID");
						ticketPccFactId = baseBranchDetailsMap.get("SUPP_CREDENTIAL_FACT_ID");
						baseBranchFactId = baseBranchDetailsMap.get("BASE_BRANCH_FACT_ID");
						TTLog.info(29, logStr+"Branch Id="+branchOrgModel.getOrganizationId()+"||baseBranchOrgId="+baseBranchOrgId);
						// The booking is inter-branch only when the PCC's base branch differs from
						// the booking branch. Then from/to branch office ids differ.
						if(branchOrgModel.getOrganizationId().equals(baseBranchOrgId)){
							isInterBranchBooking = false;
						}
						else {
							isInterBranchBooking = true;
						}
					}
				}
				
				TTLog.info(29, logStr+"isInterBranchBooking="+isInterBranchBooking+"||ticketPccFactId="+ticketPccFactId+"|baseBranchFactId="+baseBranchFactId);
				
				TTLog.info(29, logStr+"isInterBranchBooking="+isInterBranchBooking+
						"||bkgBranchSupplierCredentialFactId="+bkgBranchSupplierCredentialFactId+"|bkgBranchFactObjectId="+bkgBranchFactObjectId);
				
				int customerFopNo = 0;
				String lpoNumber = "";
				String ibrNumber = "";

				// Wallet type 1 fills only lpo_no and type 2 only ibr_no. Any other type, or no
				// transaction, leaves both empty.
				if(pgTransactionModel!=null){ // Customer Fop Details
					customerFopNo =  pgTransactionModel.getFopCustomer();
					if(pgTransactionModel.getWalletPaymentType()==1){ // Corporate LPO
						lpoNumber = pgTransactionModel.getWalletPaymentRef();
						lpoNumber = (lpoNumber==null)?"":lpoNumber.trim();
						ibrNumber = "";
					}
					else if(pgTransactionModel.getWalletPaymentType()==2){ // B2B IBR
						ibrNumber = pgTransactionModel.getWalletPaymentRef();
						ibrNumber = (ibrNumber==null)?"":ibrNumber.trim();
						lpoNumber = "";
					}
				}
				
				innObject.put("invoice_bill_date", hotelBook.getCreationTime());
				if(hotelBook.getAgencyId()!=null && !hotelBook.getAgencyId().isEmpty() && !hotelBook.getAgencyId().equalsIgnoreCase("null")){
					// Sends the string "NULL" when the agency has no fact object id.
					innObject.put("account_id", orgModel!=null && (orgModel.getFactObjectId()==null || orgModel.getFactObjectId()!=null && orgModel.getFactObjectId().isEmpty())?"NULL":orgModel.getFactObjectId());
				} else if(travellerID != 0) {
					String corporate_id = get_Corporate_Id(travellerID);
					if(corporate_id!=null && !corporate_id.isEmpty()) {
						innObject.put("account_id", get_Fact_Object_Id(Integer.parseInt(corporate_id)));
					} else {
						innObject.put("account_id",orgModel.getWalkInClientFactId());
					}
				}
				else{
					innObject.put("account_id",orgModel.getWalkInClientFactId());
				}
				innObject.put("account_supplier_id",bkgBranchSupplierCredentialFactId); // Ticket PCC 
				
				boolean isBranchOnTheFlyMarkUpCase = false;
				boolean isBranchOnTheFlyMarkDownCase = false;
				Double branchOnTheFlyAmount = 0.0;
				// Flag 0 adds branchMarkup to markup_amount and flag 1 adds it to discount_amount.
				// Any other value adds it to neither.
				if(hotelBook.getBranchMarkDownFlag()==0){
					isBranchOnTheFlyMarkUpCase = true;
				} else if(hotelBook.getBranchMarkDownFlag()==1){
					isBranchOnTheFlyMarkDownCase = true;
				}
				branchOnTheFlyAmount = hotelBook.getBranchMarkup();
				
				TTLog.info(29, logStr+"isBranchOnTheFlyMarkUpCase="+isBranchOnTheFlyMarkUpCase+
						"||isBranchOnTheFlyMarkDownCase="+isBranchOnTheFlyMarkDownCase+"|branchOnTheFlyAmount="+branchOnTheFlyAmount);
				
				innObject.put("invoice_amount", hotelBook.getTotalAmtToPay());
				innObject.put("no_of_passenger", hotelBook.getTotalGuests());
				// The supplier total is converted with float arithmetic. For example, 100 at rate
				// 1.5 gives 150.0. Without a positive rate the unconverted total is sent.
				if(hotelBook.getCurrConvertRate() > 0){
					innObject.put("basic_amount", hotelBook.getTotalSupplierAmtToPay().floatValue()*Float.parseFloat(hotelBook.getCurrConvertRate().toString()));
					innObject.put("supplier_amount", hotelBook.getTotalSupplierAmtToPay().floatValue()*Float.parseFloat(hotelBook.getCurrConvertRate().toString()));
				}
				else{
					innObject.put("basic_amount", hotelBook.getTotalSupplierAmtToPay());
					innObject.put("supplier_amount", hotelBook.getTotalSupplierAmtToPay());
				}
				innObject.put("other_charge_amount", "");
				innObject.put("commission_amount", "0");
				innObject.put("commission_percent", "0");
				if(isBranchOnTheFlyMarkDownCase && branchOnTheFlyAmount!=null){
					innObject.put("discount_amount", hotelBook.getTotalTThreeDisc()+branchOnTheFlyAmount);
				}else {
					innObject.put("discount_amount", hotelBook.getTotalTThreeDisc());
				}
				innObject.put("discount_percent", "0");
				if(isBranchOnTheFlyMarkUpCase && branchOnTheFlyAmount!=null){
					innObject.put("markup_amount", hotelBook.getTotalTThreeSatMarkup()+branchOnTheFlyAmount);
				}else{
					innObject.put("markup_amount", hotelBook.getTotalTThreeSatMarkup());
				}
				innObject.put("service_fee_amount", hotelBook.getTotalTThreeServiceCharge());
				innObject.put("client_amount", hotelBook.getTotalAmtToPay());
				StringBuilder paxArray = new StringBuilder();
				// Getting Lead Pax Name and email Mobile no
				Set<HotelBookPaxModel> hotelPaxDetails = hotelBook.getHotelBookPaxModel();
				// The lead pax fills the passenger name, email and mobile fields. Every other pax
				// goes into particular as "First Last,".
				for(HotelBookPaxModel paxDetail : hotelPaxDetails) {
					if("Yes".equalsIgnoreCase(paxDetail.getIsLeadPax())) {
						innObject.put("passenger_name", paxDetail.getfName()+" "+paxDetail.getlName());
						innObject.put("passenger_email_id", paxDetail.getEmailId());
						innObject.put("passenger_mobile_no", paxDetail.getMobileNo());
					} else { //Adding other pax name with lead 
						paxArray.append(paxDetail.getfName()).append(" ").append(paxDetail.getlName()).append(",");
					}
				}	
				String particularStr = paxArray.toString();
				// Drops the trailing comma, so "A B,C D," becomes "A B,C D". When only the lead
				// pax exists, particular is empty.
				if(particularStr.contains(","))		{
					particularStr = particularStr.substring(0, particularStr.length()-1); // Remove Last ,
				}
				innObject.put("particular", particularStr);
				innObject.put("confirmation_no", hotelBook.getSuppConfNumber());
				innObject.put("booking_id", hotelBook.getBookingRef());
				innObject.put("passport_no", "");
				innObject.put("taxs_amount", hotelBook.getTotalFeeNTaxes());
				innObject.put("booking_date", hotelBook.getCreationTime());
				innObject.put("booking_from_date", hotelBook.getCheckInDate());
				innObject.put("booking_to_date", hotelBook.getCheckOutDate());
				innObject.put("branch_id",bkgBranchFactObjectId);
			    innObject.put("currency_account_id", hotelHelperUtil.getCurrencyId(hotelBook.getAgencyCurrency()));
			    innObject.put("currency_ratio", "1");
			    innObject.put("supplier_currency_id", hotelHelperUtil.getCurrencyId(hotelBook.getSupplierCurrency()));
			    innObject.put("supplier_currency_ratio", "1");
			    innObject.put("service", "2");
			    innObject.put("service_id", "7");
			    innObject.put("service_details", hotelBook.getHotelName());
			    innObject.put("tax_supplier_amt", hotelBook.getTotalFeeNTaxes());
			    innObject.put("tour_code_invoice", "1");
			    innObject.put("multicurrency", "0");
			    // For an inter-branch booking, the supplier PCC base branch is the from office and
			    // the booking branch is the to office.
			    if(isInterBranchBooking){
			    	innObject.put("from_branch_office_id", baseBranchFactId); // Supplier Pcc Base Branch
			    	innObject.put("to_branch_office_id", bkgBranchFactObjectId); // Login  Branch(Branch Booking)
			    }
			    else{
			    	innObject.put("from_branch_office_id", bkgBranchFactObjectId);
			    	innObject.put("to_branch_office_id", bkgBranchFactObjectId);
			    }
			    innObject.put("auto_update_flag", "1");
			    innObject.put("currency_auto_flag", "1");
			    innObject.put("auto_commission", "1");
			    innObject.put("form_of_payment_id", customerFopNo); // Customer Fop Type
			    innObject.put("lpo_no", lpoNumber);
			    innObject.put("ibr_no", ibrNumber);
			    innObject.put("order_id", hotelBook.getOrderId());
			    innObject.put("tax1", hotelBook.getTotalFeeNTaxes());	
			}
			// Any exception before this point is only logged, so the caller gets the JSON without
			// MASTER_FIELDS.
			innerObject.put("MASTER_FIELDS", innObject);
		} catch (Exception e) {
			TTLog.printStackTrace(29, e);
		}
		return innerObject;
	}
	
	/**
	 * Looks up each code and uses only the first airport match. Returns 0 when either country id
	 * is missing or 0.
	 */
	public int checkJourneyType(String origin, String destination) { // 1. Domestic 2. International 0. Undefined
		int journeyType = 0;
		int originCountryId = 0;
		int destinationCountryId = 0;
		List<AirportModal> airportModalListOrigin = flightRestService.getAirportModelListByAirportCode(origin);
		if(airportModalListOrigin!=null && !airportModalListOrigin.isEmpty()){
			AirportModal airportModal = airportModalListOrigin.get(0);
			originCountryId = airportModal.getCountryID();
		}
		List<AirportModal> airportModalListDestination = flightRestService.getAirportModelListByAirportCode(destination);
		if(airportModalListDestination!=null && !airportModalListDestination.isEmpty()){
			AirportModal airportModal = airportModalListDestination.get(0);
			destinationCountryId = airportModal.getCountryID();
		}
		if(originCountryId!=0 && destinationCountryId!=0){
			if(originCountryId==destinationCountryId){
				journeyType = 1;
			}
			else {
				journeyType = 2;
			}
		}
		return journeyType;
	}
	
	/**
	 * Returns whole hours from the current date and time to the departure, truncated toward zero.
	 * For example, 90 minutes gives 1. The result is negative once departure has passed, and 0 if
	 * either string fails to parse.
	 */
	public long validateCancelDate(String deptDate, String currDate,String deptTime,String currTime) {
		Date d1 = null;
		Date d2 = null;
		long diffHours = 0;

		// Dates must be yyyy-MM-dd and times HH:mm:ss, because they are joined with a space and
		// parsed together.
		deptDate = deptDate+" "+deptTime;
		currDate = currDate+" "+currTime;
		try {
			d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currDate);
			d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(deptDate);
			//in milliseconds
			long diff = d2.getTime() - d1.getTime();
			diffHours = diff / (60 * 60 * 1000);		
		} catch (ParseException e) {
			TTPortalLog.printStackTrace(0, e);
		} 
		return diffHours;
	}

}
