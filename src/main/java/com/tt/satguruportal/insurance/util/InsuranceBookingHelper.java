/*
 * Builds the records that store an insurance booking: an agent order with customer and
 * product-reference children, an insurance booking entity with insured, plan and invoice children,
 * and one insured-to-plan mapping row per plan and insured. The usual order is processAgentDetail,
 * then makeInsuranceEntity, which copies the order id, agency, branch and currency from that
 * order. Next comes prepareMappedModel, which reads the entity's plan and insured lists. After
 * policy issue, processMappedInsuranceBean marks each mapping row issued (2) or failed (4). Static
 * helpers total the consolidated price entries and build failure log notes, and the converters
 * turn JSON into widget, option, passenger and policy beans. Most methods catch exceptions, log
 * them with a numeric code and return whatever was built so far.
 */
package com.tt.satguruportal.insurance.util;

import com.tt.nc.core.config.ApplicationContextProvider;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.flight.manager.FlightBookingManager;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderCustomerModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderLogNotes;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderModal;
import com.tt.satguruportal.flight.model.agentorder.AgentOrderProductRef;
import com.tt.satguruportal.insurance.dao.InsuranceDao;
import com.tt.satguruportal.insurance.model.InsuranceBookEntity;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.insurance.model.InsuranceInvoiceEntity;
import com.tt.satguruportal.insurance.model.InsuranceOption;
import com.tt.satguruportal.insurance.model.InsurancePlanEntity;
import com.tt.satguruportal.insurance.model.InsuranceWidget;
import com.tt.satguruportal.insurance.model.InsuredBean;
import com.tt.satguruportal.insurance.model.InsuredEntity;
import com.tt.satguruportal.insurance.model.InsuredPlanMappingEntity;
import com.tt.satguruportal.login.bean.UserSessionBean;
import com.tt.satguruportal.util.common.TTPortalLog;
import com.tt.ts.geolocations.model.CountryBean;
import com.ws.services.insurance.bean.policy.PolicyIssueResponseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so instances keep no state between calls; the static helpers can be called
 * without an instance.
 */
public class InsuranceBookingHelper {
	
	//prepare the basic section of insurance entity
	public InsuranceBookEntity makeInsuranceEntity(InsuranceBookEntity insuranceBookEntity, InsuranceWidget iWidget, InsuranceBooking iBook, AgentOrderModal agentOrderModal, FlightBookingManager flightBookingManager, String usdExchangeRate, String agencyToSupplierCurrencyRate, UserSessionBean sessionBean) throws ParseException{  
		
			// The booking reference is the fixed prefix "I3" + "IN-F" followed by the next id for
			// the key "I3IN-F"; if that id were 57 the reference would be "I3IN-F57". The same
			// reference is stamped on the entity and on every insured, plan and invoice row. If
			// the id lookup throws, generateOrderId returns null and every row gets a null
			// reference. The entity passed in is filled in place and returned.
			String bookingRefNo=generateOrderId("I3", "IN-F", flightBookingManager);
           
			// The order id goes into both orderId and orderNo, so the AgentOrderModal must already
			// hold its generated id, as processAgentDetail sets it.
			insuranceBookEntity.setOrderId(agentOrderModal.getOrderId());                       //1
            insuranceBookEntity.setAgencyId(agentOrderModal.getAgencyId());                     //2
            insuranceBookEntity.setBookingRefNo(bookingRefNo);                 //3
            // New bookings start at status "0"; processAgentOrderLogNotes writes a note only when
            // this status is "4".
            insuranceBookEntity.setBookingStatus("0");                                          //4
            insuranceBookEntity.setBranchId(agentOrderModal.getBranchId());                     //5
            insuranceBookEntity.setCoverCountry(iWidget.getDestinationId());                                             //6
            insuranceBookEntity.setCreatedBy(agentOrderModal.getAgentManagerId());              //7
            // Uses the login user id when it is positive and otherwise the session user id, the
            // same rule processAgentDetail applies to the order's createdBy.
            if(sessionBean.getLoginUserId() > 0){
            	insuranceBookEntity.setLoginId(sessionBean.getLoginUserId());                	    //8
            }else{
            	insuranceBookEntity.setLoginId(sessionBean.getUserId());
            }
            insuranceBookEntity.setCreationTime(new Date());                                    //9
            insuranceBookEntity.setCurrencyId(agentOrderModal.getOrderCurrency());              //10
            insuranceBookEntity.setDestination(iWidget.getDestinationId());                    //11
            // One yyyy-MM-dd formatter parses the widget's start and end dates and each insured's
            // date of birth, after CommonPortalUtil.convertDateToUSFormat has reshaped the input;
            // a value that does not parse throws ParseException out of this method.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Despite its name, travelDate holds the widget's end date and is stored as the
            // entity's end date.
            Date travelDate=sdf.parse(CommonPortalUtil.convertDateToUSFormat(iWidget.getEndDate()));
            // Sums base amounts over all options, as worked through in getTotalAmount, rounded to
            // two decimals.
            Double totalAmount=getTotalAmount(iBook.getInsuranceOption());
            insuranceBookEntity.setEndDate(travelDate);     //12
            insuranceBookEntity.setLastModTime(new Date());                                     //13
            insuranceBookEntity.setLastUpdatedBy(agentOrderModal.getCreatedBy());               //14
            insuranceBookEntity.setOrderNo(agentOrderModal.getOrderId());                       //15
            insuranceBookEntity.setOrigin(iWidget.getOriginId());                              //16
            insuranceBookEntity.setResidency(iWidget.getResidencyId());                        //17
            insuranceBookEntity.setStartDate(sdf.parse(CommonPortalUtil.convertDateToUSFormat(iWidget.getStartDate())));                        //18
            insuranceBookEntity.setTotalAmount(totalAmount);                                    //19
            insuranceBookEntity.setTotalInsured(iWidget.getTotalInsured());                    //20
            insuranceBookEntity.setTotalTax(0.0);                                               //21
            // Supplier currency and the exchange rate come from the first option only, so the
            // option list must not be empty, or index 0 throws.
            insuranceBookEntity.setSupplierCurrency(iBook.getInsuranceOption().get(0).getSupplierCurrency());//23 
            // An order in USD gets a rate of 1.0. Any other currency parses the passed rate, with
            // null giving 0.0 and non-numeric text throwing NumberFormatException. The order
            // currency must not be null here.
            if(agentOrderModal.getOrderCurrency().equals("USD")){
            	insuranceBookEntity.setUsdExchangeRate((float) 1.0);                //24
            }else{
            	insuranceBookEntity.setUsdExchangeRate(usdExchangeRate == null ? 0.0F : Float.parseFloat(usdExchangeRate)); // 24
            }
            insuranceBookEntity.setCurrExchangeRate((iBook.getInsuranceOption().get(0).getExchangeRate()));	// 25																											
            // A null rate falls back to the text "0F", which Float.parseFloat accepts as 0.0
            // because Java float literals may end in F.
            insuranceBookEntity.setAgencyToSupplierRoe((Float.parseFloat(agencyToSupplierCurrencyRate != null ? agencyToSupplierCurrencyRate:"0F")));
            List<InsuredEntity> insuredSet=new ArrayList<InsuredEntity>();
            // Creates one InsuredEntity per passenger in list order, with seq running 1, 2, 3 and
            // so on. prepareMappedModel stores that seq as the mapping row's insuredId, and
            // processMappedInsuranceBean finds the insured again by it.
            for(int passengerCounter=0; passengerCounter<iBook.getPassengerList().size(); passengerCounter++){
            	InsuredBean insuredBean=iBook.getPassengerList().get(passengerCounter);
            	InsuredEntity insuredEntity=new InsuredEntity();
                   insuredEntity.setPhone(insuredBean.getNumber());                                    //1
                   insuredEntity.setBookingRefNo(bookingRefNo);                       //2 
                   insuredEntity.setCity(insuredBean.getCity());                                       //3
                   insuredEntity.setCountryCode(insuredBean.getNationalID());                            //5
                   insuredEntity.setDob(sdf.parse(CommonPortalUtil.convertDateToUSFormat(insuredBean.getDob())));
                   insuredEntity.setEmail(insuredBean.getEmail());                                     //7
                   insuredEntity.setFirstName(insuredBean.getFirstname());                                     //8
                   insuredEntity.setLastName(insuredBean.getSurname());                                     //9
                   insuredEntity.setPassportExpiry(insuredBean.getPassportExpiry());                                    //10
                   insuredEntity.setPassportNumber(insuredBean.getPassportNumber());                                   //11
                   insuredEntity.setTitle(insuredBean.getTitle());                                    //12
                   insuredEntity.setAddress(insuredBean.getText());                                                //13
                   insuredEntity.setProvience(insuredBean.getProvince());                                 //15
                   insuredEntity.setInsuranceBookEntity(insuranceBookEntity);                          //18
                   insuredEntity.setLastModTime(new Date());                             //19
                   insuredEntity.setLastUpdatedBy(agentOrderModal.getCreatedBy());// 20
                   insuredEntity.setAddedFromBackOffice(0);                             //21
                   // A non-empty company id must be numeric, or Integer.parseInt throws an
                   // unchecked NumberFormatException that leaves this method.
                   if(insuredBean.getCompanyId()!=null && !insuredBean.getCompanyId().equalsIgnoreCase("")){
                       insuredEntity.setCorporateId(Integer.parseInt(insuredBean.getCompanyId()));  //22
                   }
                   // travellerId is left unset when the passenger has no pax id.
                   if(insuredBean.getPaxId()!=null){
                	   insuredEntity.setTravellerId(insuredBean.getPaxId());                              //23
                   }
                   // seq is the 1-based list position, so the first passenger is 1.
                   insuredEntity.setSeq(passengerCounter+1);
                   insuredSet.add(insuredEntity);
            }
            insuranceBookEntity.setInsuredEntity(insuredSet);
            // After the plan loop this holds the id of the last option whose type equals "Travel",
            // ignoring case. The invoice loop compares against it to pick the invoice that gets
            // the agency markups.
            String travelPlainId=null;
            List<InsurancePlanEntity> insurancePlanEntitySet=new ArrayList<InsurancePlanEntity>();
            // Null options are skipped, but seq still follows the loop index, so options [A, null,
            // B] give plan seqs 1 and 3.
            for(int productCounter=0; productCounter<iBook.getInsuranceOption().size(); productCounter++){
            	if(iBook.getInsuranceOption().get(productCounter)!=null){
            		InsurancePlanEntity insurancePlanEntity=new InsurancePlanEntity();
               		insurancePlanEntity.setBookingRefNo(bookingRefNo);                                 // 1
               		insurancePlanEntity.setDiscount("00");                                              // 2  ***
               		insurancePlanEntity.setInsurerName(iBook.getInsuranceOption().get(productCounter).getInsurer().getInsurerName());                                          // 3
               		// The plan amount is the base amount of the option's first consolidated price
               		// entry, stored as text.
               		insurancePlanEntity.setPlanAmount(String.valueOf(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBaseAmount()));                                      // 4
               		insurancePlanEntity.setPlanId(iBook.getInsuranceOption().get(productCounter).getId());                                   // 5
               		insurancePlanEntity.setPlanTax("00");                                              // 6  ***
               		insurancePlanEntity.setPlanType(iBook.getInsuranceOption().get(productCounter).getType());                                     // 7
               		if(iBook.getInsuranceOption().get(productCounter).getType().equalsIgnoreCase("Travel")){
               			travelPlainId=iBook.getInsuranceOption().get(productCounter).getId();
               		}
               		insurancePlanEntity.setPolicyWording(iBook.getInsuranceOption().get(productCounter).getPolicyWording());                               // 8  ***
               		insurancePlanEntity.setProductName(iBook.getInsuranceOption().get(productCounter).getName());                                 // 9
               		insurancePlanEntity.setProductScope(iBook.getInsuranceOption().get(productCounter).getScope());                                 // 11
               		insurancePlanEntity.setStatus("0");                                               // 12
               		insurancePlanEntity.setInsuranceBookEntity(insuranceBookEntity);                              // 13
               		insurancePlanEntitySet.add(insurancePlanEntity);
               		insurancePlanEntity.setSeq(productCounter+1);
            	}
            }
            insuranceBookEntity.setInsurancePlanEntity(insurancePlanEntitySet);
            List<InsuranceInvoiceEntity> insuranceInvoiceDetailList=new ArrayList<InsuranceInvoiceEntity>();
            // on fly mark up
            int markdownFlag=0;
            Double applyMarkup=0.0;
            // The on-the-fly markup comes from the widget as text and must be numeric when
            // present; without one it stays 0.0.
            if(iWidget.getApplyMarkup() != null)
            applyMarkup=Double.parseDouble(iWidget.getApplyMarkup() !=null ?  iWidget.getApplyMarkup() : "0");
            for(int productCounter=0; productCounter<iBook.getInsuranceOption().size(); productCounter++){
            	if(iBook.getInsuranceOption().get(productCounter)!=null){
            		double branchMarkUp=0.0;
            		double branchMarkDown=0.0;
            		InsuranceInvoiceEntity insuranceInvoiceDetail=new InsuranceInvoiceEntity();
        // branch markup / markdown on the travel plan
            		if((iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBranchMarkup() > 0 ) && (iBook.getInsuranceOption().get(productCounter).getType().equalsIgnoreCase("Travel"))){
            			insuranceInvoiceDetail.setBranchMarkup(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBranchMarkup());
            			
            			if(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).isMarkdown()){	// true for markdown
            				markdownFlag=1;
            			}
            			if(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).isMarkup()){ // true for markup
            				markdownFlag=0;
            			}
            			// The same branch markup value lands in exactly one of branchMarkUp or
            			// branchMarkDown. With a branch markup of 4 and the flag at 1,
            			// branchMarkDown becomes 4 and branchMarkUp stays 0.
            			if(markdownFlag==1){
            			branchMarkDown=(double) insuranceInvoiceDetail.getBranchMarkup(); // in case of branch markdown
            			}
            			if(markdownFlag==0){
            			branchMarkUp=(double) insuranceInvoiceDetail.getBranchMarkup(); // in case of branch markup
            			}
            				
            			insuranceInvoiceDetail.setBranchMarkDownFlag(markdownFlag);
            			}
            		
            		
                    // Each non-null option gets one invoice row under the shared booking
                    // reference.
                    insuranceInvoiceDetail.setInBookingRef(bookingRefNo);                        // 1
                    insuranceInvoiceDetail.setBookingPccId(iBook.getInsuranceOption().get(productCounter).getPccId());                              // 2
                    insuranceInvoiceDetail.setPlanId(iBook.getInsuranceOption().get(productCounter).getId());                                  // 3  
                    // Base fare, insurance fare and supplier amount to pay all take the
                    // supplier-side base amount of the first price entry.
                    insuranceInvoiceDetail.setBaseFare(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());  //base fare
                    insuranceInvoiceDetail.setFeeNTaxes(0.00);                                        // 6  ***
                    insuranceInvoiceDetail.setInsuranceFare(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());     //tt insurance fare
                    insuranceInvoiceDetail.setTthreeSatguruMarkup(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getMarkupPrice());    //tt markup price
                    // The T3 fare set next is t3Price minus discount plus branchMarkUp minus
                    // branchMarkDown. For example, 100 - 5 + 3 - 0 = 98 for a Travel option with a
                    // branch markup of 3.
                    insuranceInvoiceDetail.setTthreeServiceCharge(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getServiceChargePrice());
                    // includes the branch markup / markdown
                    insuranceInvoiceDetail.setTthreeFare((iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getT3Price() - iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getDiscountPrice()+branchMarkUp-branchMarkDown));       //tt fare
                    insuranceInvoiceDetail.setTthreeDiscount(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getDiscountPrice());                  //as discounted by t3 
                    
                    // Only the invoice whose plan id matches the Travel plan id gets the agency
                    // markup and the on-the-fly markup; the other invoices leave both unset.
                    if(travelPlainId.equalsIgnoreCase(iBook.getInsuranceOption().get(productCounter).getId())){
                    	insuranceInvoiceDetail.setTthreeAgencyMarkup((iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getAgencyMarkup()));   //agency markup
                    	// on fly mark up option
                    	insuranceInvoiceDetail.setTthreeAgencyOnflyMarkup(applyMarkup);
                    }
                    
                    // The agent amount is base + markup + service charge - discount + on-the-fly
                    // markup. For example, 50 + 5 + 2 - 3 + 10 = 64.
                    double agentAmtToReceive=iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBaseAmount()
  					    +iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getMarkupPrice()
  					    +iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getServiceChargePrice()
  					    -iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getDiscountPrice()+applyMarkup;
					// Rounds to two decimals: 12.3456 becomes 1234.56, which rounds to 1235 and
					// divides back to 12.35.
					agentAmtToReceive = Math.round(agentAmtToReceive * 100.0) / 100.0;
                    insuranceInvoiceDetail.setAgentAmtToReceive(agentAmtToReceive);  // 13
                    insuranceInvoiceDetail.setSupplierAmtToPay(iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getBaseAmountBySupplier());      // 14
                    insuranceInvoiceDetail.setTthreeStaffMarkDown(0.0);                            // 15                   ***
                    // This exact, case-sensitive "Travel" match adds the agency and agent markups
                    // to the agency invoice amount; other products invoice the agent amount alone.
                    if(iBook.getInsuranceOption().get(productCounter).getType().equals("Travel")){
                    	insuranceInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive+iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getAgencyMarkup()+iBook.getInsuranceOption().get(productCounter).getConsolidatedPriceDetail().get(0).getAgentMarkup()); 
                    }else{
                    	insuranceInvoiceDetail.setAgencyInvoiceAmt(agentAmtToReceive); 
                    }

                    insuranceInvoiceDetail.setCurrency(agentOrderModal.getOrderCurrency());      // 16
                    insuranceInvoiceDetail.setCreatedBy(agentOrderModal.getCreatedBy());         // 18
                    insuranceInvoiceDetail.setCreationTime(new Date());                              // 19
                    insuranceInvoiceDetail.setLastUpdatedBy(agentOrderModal.getCreatedBy());     // 20
                    insuranceInvoiceDetail.setLastModTime(new Date());                               // 21
                    insuranceInvoiceDetail.setTransactionId("0");                              // 23   ***
                    // Every invoice records the full passenger count, since each plan covers all
                    // insured.
                    insuranceInvoiceDetail.setNoOfInsured(iBook.getPassengerList().size());                     // 24
                    insuranceInvoiceDetail.setInsuranceBookEntity(insuranceBookEntity);                 // 25
                    insuranceInvoiceDetailList.add(insuranceInvoiceDetail);
            	}
            }
            insuranceBookEntity.setInvoiceEntity(insuranceInvoiceDetailList);
	    return insuranceBookEntity;
	}
	
	/**
	 * Builds one pending mapping row for each plan and insured pair, plans in the outer loop, so 2
	 * plans and 3 insured give 6 rows. Plan index r and insured index p are also used to read
	 * insuranceBooking's option r and that option's insured price entry p, so both lists must
	 * follow the same order as the entity's lists.
	 */
	public List<InsuredPlanMappingEntity> prepareMappedModel(InsuranceBookEntity insuranceBookEntity, InsuranceBooking insuranceBooking, String agencyToSupplierCurrencyRate){
		/**
		 * Prepare the insured plans mapped model
		 */
		List<InsuredPlanMappingEntity> insuredPlanMappingEntityList=new ArrayList<InsuredPlanMappingEntity>();
		InsuredPlanMappingEntity insuredPlanMappingEntity=null;
		List<InsuredEntity> insuredEntityList=insuranceBookEntity.getInsuredEntity();
		List<InsurancePlanEntity> planList=insuranceBookEntity.getInsurancePlanEntity();
		
		// Both counts come from the entity built by makeInsuranceEntity, so that method must run
		// first.
		int totalPlan=insuranceBookEntity.getInsurancePlanEntity().size();
		int totalPax=insuranceBookEntity.getInsuredEntity().size();
		for(int rowCounter=0; rowCounter<totalPlan; rowCounter++){
			for(int rowCounter1=0; rowCounter1<totalPax; rowCounter1++){
				insuredPlanMappingEntity=new InsuredPlanMappingEntity();
                insuredPlanMappingEntity.setBookingRefNo(insuranceBookEntity.getBookingRefNo()); // constant
                insuredPlanMappingEntity.setCreatedBy(insuranceBookEntity.getCreatedBy()); // constant
                insuredPlanMappingEntity.setCreationTime(new Date());
                insuredPlanMappingEntity.setPlanId(planList.get(rowCounter).getPlanId()); // constant
                insuredPlanMappingEntity.setLastModTime(new Date());
                insuredPlanMappingEntity.setLastUpdatedBy(insuranceBookEntity.getCreatedBy()); // constant
                // insuredId holds the insured's 1-based seq, not a database key.
                insuredPlanMappingEntity.setInsuredId(insuredEntityList.get(rowCounter1).getSeq()); // constant
                insuredPlanMappingEntity.setIssueDate(null);  
                insuredPlanMappingEntity.setPolicyNumber("-"); // pending, will update later
                insuredPlanMappingEntity.setStatus("0"); // 0 until issued; 2 on success, 4 on failure
                insuredPlanMappingEntity.setTransactionNo(null); // pending, will update later
                // The rate is parsed again for each row, and a null rate gives 0, which makes
                // every pax fare 0.
                Float agencyToSupplierCurrencyRate1 = Float.parseFloat(agencyToSupplierCurrencyRate != null ? agencyToSupplierCurrencyRate:"0F");
                // The pax fare is the insured's base amount times the agency-to-supplier rate, so
                // 40 at a rate of 1.5 gives 60. Tax is fixed at 0, so the total equals the base.
                Float paxFare = insuranceBooking.getInsuranceOption().get(rowCounter).getInsuredPriceDetailList().get(rowCounter1).getPaxWisePrice().get(0).getBaseAmount()*agencyToSupplierCurrencyRate1;
                insuredPlanMappingEntity.setPaxBaseFare(paxFare);
                insuredPlanMappingEntity.setPaxTax(0.0f);
                insuredPlanMappingEntity.setPaxTotalFare(paxFare);
                
                insuredPlanMappingEntityList.add(insuredPlanMappingEntity);
			}
		}
		return insuredPlanMappingEntityList;
	}
	
	/**
	 * Creates the agent order from the session: agency and branch from the session's agency JSON,
	 * an order id, the total from getTotalT3Amount, the first passenger as customer and one
	 * product reference. Any exception is logged and the partly filled order is still returned.
	 */
	public AgentOrderModal processAgentDetail(UserSessionBean sessionBean, FlightBookingManager flightBookingManager, InsuranceBooking insuranceBooking, String bookedfrom){
		AgentOrderModal agentOrderModal=new AgentOrderModal();
		try{
			String agencyDetailJson=sessionBean.getAgencyDetailsJson();
			// The agency details are expected as an outer JSON array whose first element is itself
			// an array. Positions 1 and 9 hold agency name and id, and 3 and 10 hold branch name
			// and id.
			JSONArray  jsonArray = new JSONArray(agencyDetailJson);
	        // Agency name and id are read only when the session has an agency code; otherwise they
	        // stay null.
	        JSONArray newJsonArray  = jsonArray.getJSONArray(0);
	        Object agencyNameObj = null;
	        Object agencyIdobj = null;
	        String agencyCode = sessionBean.getAgencyCode();
	        if(agencyCode != null){
	         agencyNameObj = newJsonArray.get(1);
	         agencyIdobj = newJsonArray.get(9);
	        }
	        
	        // Branch name and id are read in every case, so the inner array needs at least 11
	        // elements.
	        Object branchNameObj = newJsonArray.get(3);
			Object branchIdobj = newJsonArray.get(10);
			String agencyName =  agencyNameObj != null? String.valueOf(agencyNameObj).replaceAll("\\s", ""):""; 
			String branchName = branchNameObj != null? String.valueOf(branchNameObj).replaceAll("\\s", ""):"";
			// Whitespace is removed and at most the first three characters are kept, so "Alpha
			// Beta" becomes "Alp" and "Mai" comes from "Main Office".
			String agencySub = agencyName.length() > 3? agencyName.substring(0, 3) : agencyName ;
			String branchSub = branchName.length() > 3? branchName.substring(0, 3) : branchName ;
			String orderId = "";
			// With agency code "AB", the prefix is "ABAlp" plus "MaiORD" and then the next id.
			// Without an agency code, the session's branch code replaces the agency part.
			if(agencyCode != null){
	         orderId = generateOrderId(agencyCode + agencySub, (branchSub+"ORD"), flightBookingManager);
			}else{
				orderId = generateOrderId(sessionBean.getBranchCode(), (branchSub+"ORD"), flightBookingManager);
			}
			// createdBy prefers a positive login user id and otherwise uses the session user id.
			// lastUpdatedBy and agentManagerId always take the session user id.
			int loginUserID = sessionBean.getLoginUserId();
			if(loginUserID > 0){
				agentOrderModal.setCreatedBy(sessionBean.getLoginUserId());
			}else{
				agentOrderModal.setCreatedBy(sessionBean.getUserId());
			}
	        agentOrderModal.setCreationTime(new Date());
	        agentOrderModal.setLastUpdatedBy(sessionBean.getUserId());
	        agentOrderModal.setLastModTime(new Date());
	        agentOrderModal.setOrderCurrency(sessionBean.getAgencyCurrency());
	        // The total is the whole-number T3 amount over all options, including agency, branch
	        // and on-the-fly markups.
	        Double orderTotal=getTotalT3Amount(insuranceBooking.getInsuranceOption(), insuranceBooking.getInsuranceWidget()); //group amount of all products and sub products
	        agentOrderModal.setOrderTotal((double) orderTotal); 
	        agentOrderModal.setAgencyId(String.valueOf(agencyIdobj));
	        agentOrderModal.setBranchId(String.valueOf(branchIdobj));
	        agentOrderModal.setFactsId("1");
	        agentOrderModal.setFactsInvoiceLink("wwww");
	        agentOrderModal.setFactsInvoiceNo("INS");
	        // A non-empty order id is upper-cased, so "ABAlpMaiORD12" becomes "ABALPMAIORD12";
	        // null or empty is kept as is.
	        agentOrderModal.setOrderId(orderId != null && !orderId.isEmpty() ? orderId.toUpperCase() : orderId);
	        agentOrderModal.setOrderStatus(0);
	        agentOrderModal.setAgentManagerId(sessionBean.getUserId());
            agentOrderModal.setAgentBookingStatus(1);
            agentOrderModal.setOrderType(3);/** Order Type -> 0 FlightBooking,1 HotelBooking,2  PKG 3 Insurance*/
            
            // The customer list holds at most one entry, built from the first passenger.
            List<AgentOrderCustomerModal> agentOrderCustomerModals = makeCustomerModal(insuranceBooking.getPassengerList(),sessionBean,agentOrderModal);	    	    
        	
    	    /**
    	     * customer references for the child table
    	     * ***/
    	    agentOrderModal.setAgentOrderCustomerModals(agentOrderCustomerModals);
            
    	    /*===================== 
            Product ref table
            =====================*/
            Set<AgentOrderProductRef> agentOrderProductRefModals = makeProductRef(agentOrderModal,sessionBean,bookedfrom);
            
            agentOrderModal.setAgentOrderProductRef(agentOrderProductRefModals);
		}catch(Exception e){
			// The failure is only logged, so callers get an order that may lack its id, total or
			// child records.
			TTPortalLog.printStackTrace(109, e);
		}
		return agentOrderModal;
	}
	
	// Product ref table entry for the order
    private Set<AgentOrderProductRef> makeProductRef(AgentOrderModal agentOrderModal,
			UserSessionBean sessionBean, String bookedfrom) {
		// Always returns a set with a single reference at sequence 1, for order and product type
		// 3.
		Set<AgentOrderProductRef> agentOrderProductRef=new HashSet<AgentOrderProductRef>();
		AgentOrderProductRef pRef=new AgentOrderProductRef();
		pRef.setAgentModal(agentOrderModal);
		pRef.setOrderType(3);/** Order Type -> 0 FlightBooking,1 HotelBooking,2  PKG 3 Insurance*/
		pRef.setProductType(3);/** Product Type ->> 0 FlightBooking; //1 Hotel ; // 2 vouchers; //3 Insurance*/
		pRef.setSequence(1);
		
	    // Three outcomes. A non-empty "TTNCNewFBooking", ignoring case, gives bookedFrom 1 and
	    // createdBy from the login user id. Any other non-empty value leaves both unset. Null or
	    // empty gives bookedFrom 0 and createdBy from the session user id.
	    if(bookedfrom!=null && !bookedfrom.isEmpty()){
			if(bookedfrom!=null && !bookedfrom.isEmpty() && bookedfrom.equalsIgnoreCase("TTNCNewFBooking")){
			 pRef.setBookedFrom(1);
			 pRef.setCreatedBy(sessionBean.getLoginUserId());
			}
		 }else{
			pRef.setBookedFrom(0);
			pRef.setCreatedBy(sessionBean.getUserId());
		 }
		
		pRef.setCreationTime(new Date());
		agentOrderProductRef.add(pRef);
		return agentOrderProductRef;
	}
    
    /**
     * Appends one more insurance product reference to an existing order, numbered one past the
     * highest current sequence. The order's own set is changed in place and set back. Any
     * exception, for example from a null set, is logged and the order is returned as it stood.
     */
    public AgentOrderModal processOrderRefDetail(AgentOrderModal agentOrderModal, UserSessionBean sessionBean){
		try{
			int seq=0;
			Set<AgentOrderProductRef> agentOrderProductRefs = agentOrderModal.getAgentOrderProductRef();
			for(AgentOrderProductRef agentOrderProductRef: agentOrderProductRefs){
				// Keeps the largest sequence seen, so sequences 1 and 2 lead to a new reference at
				// 3; an empty set leaves seq at 0, giving 1.
				if(seq==0 || seq < agentOrderProductRef.getSequence()){
					seq=agentOrderProductRef.getSequence();
				}
			}
			AgentOrderProductRef pRef=new AgentOrderProductRef();
			pRef.setAgentModal(agentOrderModal);
			pRef.setOrderType(3);/** Order Type -> 0 FlightBooking,1 HotelBooking,2  PKG 3 Insurance*/
			pRef.setProductType(3);/** Product Type ->> 0 FlightBooking; //1 Hotel ; // 2 vouchers; //3 Insurance*/
			// The new reference is always marked bookedFrom 1 and is created by the login user id.
			pRef.setSequence(seq+1);
			pRef.setBookedFrom(1);
            pRef.setCreationTime(new Date());
            pRef.setCreatedBy(sessionBean.getLoginUserId());
            agentOrderProductRefs.add(pRef);
            agentOrderModal.setAgentOrderProductRef(agentOrderProductRefs);
			return agentOrderModal;
		}catch(Exception e){
			TTPortalLog.printStackTrace(111, e);
		}
	
		return agentOrderModal;
	}
    
    @SuppressWarnings("null")
	private List<AgentOrderCustomerModal> makeCustomerModal(List<InsuredBean> passengerList,
			UserSessionBean sessionBean, AgentOrderModal agentOrderModal) throws Exception {
    	// A null or empty passenger list gives an empty list; otherwise the loop stops after the
    	// first passenger.
    	List<AgentOrderCustomerModal> agentOrderCustomerModals =new ArrayList<AgentOrderCustomerModal>();
		if(passengerList!=null && !passengerList.isEmpty()){
   	     for(InsuredBean passenger:passengerList){
   	          AgentOrderCustomerModal agentOrderCustomerModal= new AgentOrderCustomerModal();
   	           agentOrderCustomerModal = setAgentCustomerDetail(passenger,agentOrderCustomerModal,sessionBean);
   	           agentOrderCustomerModal.setAgentModal(agentOrderModal);
   	           agentOrderCustomerModals.add(agentOrderCustomerModal);
   	           // only the first passenger is recorded as customer
   	           break;
   	       }
       }
		return agentOrderCustomerModals;
	}
	
	/**
	 * Copies the passenger into the customer record at customer sequence 1. Traveller id and
	 * customer ref id are both the pax id as text.
	 */
	private AgentOrderCustomerModal setAgentCustomerDetail(InsuredBean passenger,
			AgentOrderCustomerModal agentOrderCustomerModal, UserSessionBean sessionBean) throws Exception {
        agentOrderCustomerModal.setCorporateId(passenger.getCompanyId());
        agentOrderCustomerModal.setTravellerId(String.valueOf(passenger.getPaxId()));
        agentOrderCustomerModal.setTitle(CommonPortalUtil.calTitleEnum(passenger.getTitle()));
        agentOrderCustomerModal.setFirstName(passenger.getFirstname());
        agentOrderCustomerModal.setAddress(passenger.getText());
        agentOrderCustomerModal.setCity(passenger.getCity());
        // Looks up the DAO from the Spring application context on each call and resolves the
        // country from the passenger's national id.
        InsuranceDao dao=ApplicationContextProvider.getApplicationContext().getBean(InsuranceDao.class);
        CountryBean countryBean=dao.getCountryByCode(passenger.getNationalID());
        // When no country matches, the country is stored as the empty string; otherwise it is the
        // country id as text.
        agentOrderCustomerModal.setCountry(String.valueOf(countryBean != null? countryBean.getCountryId() : ""));
        agentOrderCustomerModal.setMobileNo(passenger.getNumber());
        agentOrderCustomerModal.setEmailId(passenger.getEmail());
        agentOrderCustomerModal.setCustomerRefId(String.valueOf(passenger.getPaxId()));
        agentOrderCustomerModal.setCustomerSeq(1);
        agentOrderCustomerModal.setLastName(passenger.getSurname());
        // Customer type is 1 when a non-empty company id is present and 0 otherwise, the same test
        // makeInsuranceEntity uses for the corporate id.
        if(passenger.getCompanyId()!=null && !"".equalsIgnoreCase(passenger.getCompanyId())){
            agentOrderCustomerModal.setCustomerType(1);
    	  }else{
    		 agentOrderCustomerModal.setCustomerType(0);
    	  }
        agentOrderCustomerModal.setIdentityNo(passenger.getPassportNumber());
		return agentOrderCustomerModal;
	}

	/**
	 * The id is the agency and branch text followed by the next counter value for that same
	 * combined key, from the flight booking manager. A null agency uses the branch alone as both
	 * prefix and key.
	 */
	public static String generateOrderId(String agency, String branch, FlightBookingManager flightBookingManager){
		String orderId = null;
		try{
		if(agency != null){
			orderId = agency + branch+flightBookingManager.getNextIdForOrder(agency+branch);
		}else{
			orderId = branch+flightBookingManager.getNextIdForOrder(branch);
		}
		}catch(Exception e){
			// On failure the exception is logged and null is returned.
			TTPortalLog.printStackTrace(109, e);
		}
		return orderId; 
	}
	
	/**
	 * Updates the given mapping rows in place from a policy issue response and returns the same
	 * list. A row is issued (status 2) when some policy has a product code equal to the row's plan
	 * id and its first insured matches the row's insured on first name, surname and passport
	 * number, compared exactly. A row with no such policy is set to status 4.
	 */
	public List<InsuredPlanMappingEntity> processMappedInsuranceBean(InsuranceBookEntity insuranceBookEntity, InsuranceBooking insuranceBooking, List<InsuredPlanMappingEntity> mappingDbList){
		/**
		 * Prepare the mapped model
		 */
		InsuredPlanMappingEntity insuredPlanMappingEntity=null;
		try{
			// A null response, or one with no policy list, takes the else branch and fails every
			// row.
			PolicyIssueResponseBean policy=insuranceBooking.getPolicyIssueResponseBean();
			List<InsuredEntity> insuredEntityList=insuranceBookEntity.getInsuredEntity();
			int paxIndex=0;
			String paxFName="", paxLName="", pptNo="";
			boolean isFound=false;
			if(policy !=null && policy.getPolicies()!=null){
				for(int rowCounter=0; rowCounter<mappingDbList.size(); rowCounter++){
	            	isFound=false;
	            	insuredPlanMappingEntity=mappingDbList.get(rowCounter);
	            	for(int policyCounter=0; policyCounter<policy.getPolicies().size(); policyCounter++){
					insuredPlanMappingEntity=mappingDbList.get(rowCounter);
					// The insured's seq, stored as insuredId by prepareMappedModel, is used to
					// fetch the name and passport to compare.
					paxIndex=insuredPlanMappingEntity.getInsuredId();
					for(InsuredEntity i : insuredEntityList){
						if(i.getSeq()==paxIndex){
							paxFName=i.getFirstName();
							paxLName=i.getLastName();
							pptNo=i.getPassportNumber();
							break;
						}
					}
					// Plan id is compared with the policy's product code; with two plans and one
					// insured, each row can match only the policy for its own plan.
					if(insuredPlanMappingEntity.getPlanId().equals(policy.getPolicies().get(policyCounter).getPolicyInformation().getProductCode())){
						// Only the first insured listed in each policy is compared, so each policy
						// is treated as covering one insured.
						if(paxFName.equals(policy.getPolicies().get(policyCounter).getInsured().get(0).getFirstname()) 
								&& paxLName.equals(policy.getPolicies().get(policyCounter).getInsured().get(0).getSurname())
								&& pptNo.equals(policy.getPolicies().get(policyCounter).getInsured().get(0).getPassportNumber())){
							insuredPlanMappingEntity.setPolicyNumber(policy.getPolicies().get(policyCounter).getPolicyInformation().getPolicyNumber());
							insuredPlanMappingEntity.setStatus("2");
							insuredPlanMappingEntity.setTransactionNo(policy.getPolicies().get(policyCounter).getPolicyInformation().getTransactionReference());
							insuredPlanMappingEntity.setIssueDate(new Date());
							insuredPlanMappingEntity.setLastModTime(new Date());
							insuredPlanMappingEntity.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
							isFound=true;
						}
						}
	            	}
	            	// isFound is reset for each row, so a row stays at status 2 only if at least
	            	// one policy matched it.
	            	if(isFound==false){
						insuredPlanMappingEntity.setStatus("4");
					}
				}
			}else{
				// With no usable response, every row is set to status 4 and stamped with the
				// modification time and the booking's creator.
				for(int rowCounter=0; rowCounter<mappingDbList.size(); rowCounter++){
					insuredPlanMappingEntity=mappingDbList.get(rowCounter);
					insuredPlanMappingEntity.setStatus("4");
					insuredPlanMappingEntity.setLastModTime(new Date());
					insuredPlanMappingEntity.setLastUpdatedBy(insuranceBookEntity.getCreatedBy());
				}
			}
		}catch(Exception e){
			TTPortalLog.printStackTrace(109, e);
		}
		return mappingDbList;
	}
	
	/**
	 * For each option, walks its consolidated price entries in order and adds each base amount up
	 * to and including the first "ConvertedCurrency" entry, then stops. Entries [Supplier 30,
	 * ConvertedCurrency 45, Other 10] add 75. When ConvertedCurrency comes first, only it is
	 * counted.
	 */
	public static Double getTotalAmount(List<InsuranceOption> insuranceOptions){
		Double totalAmount=0.0;
		try{
		for(int rowCounter=0; rowCounter<insuranceOptions.size(); rowCounter++){ //row counter represent the products count
			for(int rowCounter1=0; rowCounter1<insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().size(); rowCounter1++){
				if(insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getType().equalsIgnoreCase("ConvertedCurrency")){
					totalAmount=totalAmount+ insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getBaseAmount();
					break;
				}else{
					totalAmount=totalAmount+ insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getBaseAmount();
				}
			}
		 }
		// Rounds to two decimals by scaling by 100, rounding and dividing back.
		totalAmount = Math.round(totalAmount * 100.0) / 100.0;
		}catch(Exception e){
			// An exception, such as an entry with a null type, is logged and the sum reached so
			// far is returned, not rounded.
			TTPortalLog.printStackTrace(109, e);
		}
		return totalAmount;
	}
	
	/**
	 * On a parse failure the freshly constructed empty bean is returned, not null.
	 */
	public PolicyIssueResponseBean convertPolicyIssueResponseBeanObject(String jsonString){
		PolicyIssueResponseBean policy=new PolicyIssueResponseBean();
		try{
			ObjectMapper mapper = new ObjectMapper();
			policy=mapper.readValue(jsonString, PolicyIssueResponseBean.class);
			
		}catch(Exception e){
			TTPortalLog.printStackTrace(109, e);
		}
		return policy;
	}
	
	/**
	 * As with the policy converter, a parse failure returns an empty widget instead of null.
	 */
	public InsuranceWidget convertRequestBeanObject(String jsonString){
		InsuranceWidget widget=new InsuranceWidget();
		try{
			ObjectMapper mapper = new ObjectMapper();
			widget=mapper.readValue(jsonString, InsuranceWidget.class);
			
		}catch(Exception e){
			TTPortalLog.printStackTrace(109, e);
		}
		return widget;
	}
	/**
	 * Adds t3Price + agencyMarkup - discount + on-the-fly markup for each price entry, with the
	 * same stop at the first "ConvertedCurrency" entry as getTotalAmount. The on-the-fly markup is
	 * added once for each entry counted. One branch markup or markdown from a Travel option is
	 * applied at the end, and the result is rounded to a whole number.
	 */
	public static Double getTotalT3Amount(List<InsuranceOption> insuranceOptions, InsuranceWidget iWidget){
		Double totalAmount=0.0;
		Double applyMarkup=0.0;
		// This parse sits outside the try, so a non-numeric markup throws NumberFormatException to
		// the caller.
		applyMarkup=Double.parseDouble(iWidget.getApplyMarkup() !=null ?  iWidget.getApplyMarkup() : "0");
		try{
			double branchMarkUp=0.0;
			double branchMarkDown=0.0;
		for(int rowCounter=0; rowCounter<insuranceOptions.size(); rowCounter++){ //row counter represent the products count
			if(insuranceOptions.get(rowCounter).getType().equalsIgnoreCase("Travel")){
			  // Checks markup before markdown, and a later Travel option with a branch markup
			  // overwrites the value from an earlier one.
			  if(insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(0).getBranchMarkup() > 0 && insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(0).isMarkup()){
				branchMarkUp=insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(0).getBranchMarkup();
			  }else if(insuranceOptions.get(rowCounter).getType().equalsIgnoreCase("Travel") && insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(0).getBranchMarkup() > 0 && insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(0).isMarkdown()){
		   	  	branchMarkDown=insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(0).getBranchMarkup();
			  }
			}
			// For a single ConvertedCurrency entry with t3 100, agency markup 10, discount 5 and
			// on-the-fly markup 2, this adds 107.
			for(int rowCounter1=0; rowCounter1<insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().size(); rowCounter1++){
				if(insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getType().equalsIgnoreCase("ConvertedCurrency")){
					totalAmount=totalAmount+ (insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getT3Price()+insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getAgencyMarkup()
							-insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getDiscountPrice()+applyMarkup);
					break;
				}else{
					totalAmount=totalAmount+ (insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getT3Price()+insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getAgencyMarkup()
											-insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getDiscountPrice()+applyMarkup);
				}
			}
		 }
			// Continuing the example, a branch markup of 3 gives 110.
			totalAmount=totalAmount+branchMarkUp-branchMarkDown;
			// Math.round rounds half up, so 110.4 becomes 110 and 110.5 becomes 111.
			totalAmount=new Double(Math.round(totalAmount));
		}catch(Exception e){
			TTPortalLog.printStackTrace(109, e);
		}
		return totalAmount;
	}
	/**
	 * Uses the same entry walk as getTotalAmount but adds t3Price minus discount, without any
	 * markups, and rounds up to the next whole number.
	 */
	public static Double getAmountToPay(List<InsuranceOption> insuranceOptions){
		Double totalAmount=0.0;
		try{
		for(int rowCounter=0; rowCounter<insuranceOptions.size(); rowCounter++){ //row counter represent the products count
			for(int rowCounter1=0; rowCounter1<insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().size(); rowCounter1++){
				if(insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getType().equalsIgnoreCase("ConvertedCurrency")){
					totalAmount=totalAmount+ (insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getT3Price()
							-insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getDiscountPrice());
					break;
				}else{
					totalAmount=totalAmount+ (insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getT3Price()
											-insuranceOptions.get(rowCounter).getConsolidatedPriceDetail().get(rowCounter1).getDiscountPrice());
				}
			}
		 }
		// Math.ceil turns 99.2 into 100 and leaves 99.0 as is.
		totalAmount=Math.ceil(totalAmount);
		}catch(Exception e){
			TTPortalLog.printStackTrace(109, e);
		}
		return totalAmount;
	}
	/**
	 * for log notes on issue
	 */
	public static  AgentOrderLogNotes processAgentOrderLogNotes1(AgentOrderLogNotes agentMod,
			PolicyIssueResponseBean policy ,
			Integer agentOrderId ,
			String resultExp,int userId ,
			int operationType) {
		// Always builds a failure note, unlike processAgentOrderLogNotes, and takes the user id
		// and operation type as given.
		AgentOrderLogNotes agentNotes = null;
		
			 agentNotes = new AgentOrderLogNotes();
				agentNotes.setId(agentOrderId);
				agentNotes.setLastModBy(userId);

				agentNotes.setCreationTime(new Date());
				agentNotes.setOperationType(operationType);
				String errMsg = ""; 
				// A warning takes priority and its full text is used. Otherwise the first error is
				// used if the list is non-empty, which needs getError() to be non-null whenever
				// the warning is null.
				if(policy !=null && policy.getErrorResponseMsg() !=null && policy.getErrorResponseMsg().getWarning() != null){
					errMsg = policy.getErrorResponseMsg().getWarningFull();   
				}else if(policy !=null && policy.getErrorResponseMsg() !=null && !policy.getErrorResponseMsg().getError().isEmpty() &&  policy.getErrorResponseMsg().getError().get(0) != null){
					errMsg =policy.getErrorResponseMsg().getError().get(0);
				}
				
				// The note text chooses, in order: provider failure with errMsg when a warning or
				// first error exists, then payment failure with resultExp when that is non-null,
				// then a generic failure.
				if(policy !=null && policy.getErrorResponseMsg() !=null && (policy.getErrorResponseMsg().getWarning() != null ||(!policy.getErrorResponseMsg().getError().isEmpty() && policy.getErrorResponseMsg().getError().get(0) != null))){
					agentNotes.setNoteText("Booking has been on failed from service provider :: "+errMsg );
				}else if(resultExp !=null){
				  agentNotes.setNoteText("Payment has been Failed due to :: "+resultExp);	
				}else{
					agentNotes.setNoteText("Booking has been failed.");
				}
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				// Date.toGMTString always renders in GMT, so the note carries the current moment
				// in GMT text.
				agentNotes.setTimeGMT(cal.getTime().toGMTString());
				agentNotes.setLoggedBy(userId);
				// The log sequence continues from the previous note: none gives 1, and a previous
				// logSeg of 3 gives 4.
				if(agentMod == null)
				agentNotes.setLogSeg(1);
				else{
					int seq= 1;
					seq += agentMod.getLogSeg();
				agentNotes.setLogSeg(seq);
				}
				agentNotes.setLastModTime(new Date());
				agentNotes.setLoggedUsrType(5);
		return agentNotes;
	}
	/**
	 * Returns a note only when the first entity's booking status is "4" and null for any other
	 * status. The second entity supplies the user recorded as modifier and logger.
	 */
	public static  AgentOrderLogNotes processAgentOrderLogNotes(InsuranceBookEntity insuranceEntity ,AgentOrderLogNotes agentMod, PolicyIssueResponseBean policy ,Integer agentOrderId ,String resultExp, InsuranceBookEntity insuranceBookEntity) {
		AgentOrderLogNotes agentNotes = null;
		if(insuranceEntity.getBookingStatus().equals("4")){
			 agentNotes = new AgentOrderLogNotes();
				agentNotes.setId(agentOrderId);
				agentNotes.setLastModBy(insuranceBookEntity.getCreatedBy());

				agentNotes.setCreationTime(new Date());
				// The operation type is the status parsed as a number, so it is always 4 here.
				agentNotes.setOperationType(Integer.parseInt(insuranceEntity.getBookingStatus()));
				String errMsg = "";
				// Here the short warning text is used. The error list is read at index 0 only
				// when it is not empty.
				if(policy !=null && policy.getErrorResponseMsg() !=null && policy.getErrorResponseMsg().getWarning() != null){
					errMsg = policy.getErrorResponseMsg().getWarning();
				}else if(policy !=null && policy.getErrorResponseMsg() !=null && !policy.getErrorResponseMsg().getError().isEmpty() && policy.getErrorResponseMsg().getError().get(0) != null){
					errMsg =policy.getErrorResponseMsg().getError().get(0);
				}
				
				// Uses the same text choice as processAgentOrderLogNotes1: provider error, then
				// payment failure, then generic.
				if(policy !=null && policy.getErrorResponseMsg() !=null && (policy.getErrorResponseMsg().getWarning() != null ||(!policy.getErrorResponseMsg().getError().isEmpty() && policy.getErrorResponseMsg().getError().get(0) != null))){
					agentNotes.setNoteText("Booking has been on failed from service provider :: "+errMsg );
				}else if(resultExp !=null){
				  agentNotes.setNoteText("Payment has been Failed due to :: "+resultExp);	
				}else{
					agentNotes.setNoteText("Booking has been failed.");
				}
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				agentNotes.setTimeGMT(cal.getTime().toGMTString());
				agentNotes.setLoggedBy(insuranceBookEntity.getCreatedBy());
				// Sequence rule is the same: 1 with no previous note, otherwise the previous
				// logSeg plus 1.
				if(agentMod == null)
				agentNotes.setLogSeg(1);
				else{
					int seq= 1;
					seq += agentMod.getLogSeg();
				agentNotes.setLogSeg(seq);
				}
				agentNotes.setLastModTime(new Date());
				agentNotes.setLoggedUsrType(5);
		}
		return agentNotes;
	}

	/**
	 * Unlike convertRequestBeanObject, this returns null when the JSON does not parse or does not
	 * map.
	 */
	public InsuranceWidget convertJsonIntoObject(String json){
		InsuranceWidget object=null;
		try {
			// The text is first read by org.json and written back out before Jackson maps it, so
			// it must be a single JSON object.
			JSONObject obj=new JSONObject(json);
			ObjectMapper mapper = new ObjectMapper();
			object=mapper.readValue(obj.toString(), InsuranceWidget.class);
		}catch(Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return object;
	}
	/**
	 * Maps each element of a JSON array to an InsuranceOption in array order.
	 */
	public List<InsuranceOption> convertJsonIntoInsuranceOption(String json){
		// This parse is outside the try, so text that is not a JSON array throws to the caller.
		JSONArray array=new JSONArray(json);
		List<InsuranceOption> insuranceOptionList=new ArrayList<InsuranceOption>();
		try {  
			for(int i=0; i<array.length(); i++){
				JSONObject obj=array.getJSONObject(i);
				ObjectMapper mapper = new ObjectMapper();
				// If one element fails to map, the loop stops and the options mapped before it are
				// returned.
				InsuranceOption opt=mapper.readValue(obj.toString(), InsuranceOption.class);
				insuranceOptionList.add(opt);
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return insuranceOptionList;
	}

/**
 * Maps each element of a JSON array to an InsuredBean, keeping array order, which later sets each
 * insured's seq.
 */
public List<InsuredBean> convertJsonIntoPassenger(String json){
		// Text that is not a JSON array throws to the caller; a failure while mapping an element
		// returns the passengers mapped so far.
		JSONArray array=new JSONArray(json);
		List<InsuredBean> passengerList=new ArrayList<InsuredBean>();
		try {  
			for(int i=0; i<array.length(); i++){
				JSONObject obj=array.getJSONObject(i);
				ObjectMapper mapper = new ObjectMapper();
				InsuredBean opt=mapper.readValue(obj.toString(), InsuredBean.class);
				passengerList.add(opt);
			}
		}catch(Exception e) {
			TTPortalLog.printStackTrace(109, e);
		}
		return passengerList;
	}
}
